// Stand-in for Minecraft's Identifier: a namespace and a path, checked as vanilla checks them.
package net.minecraft;

public final class class_2960 implements Comparable<class_2960> {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        this.namespace = namespace;
        this.path = path;
    }

    /** tryOf: null when either part has a character vanilla does not allow. */
    public static class_2960 method_43902(String namespace, String path) {
        return valid(namespace, "_-.") && valid(path, "_-./") ? new class_2960(namespace, path) : null;
    }

    /** of: throws on an invalid id. */
    public static class_2960 method_60655(String namespace, String path) {
        class_2960 id = method_43902(namespace, path);
        if (id == null) {
            throw new IllegalArgumentException("Invalid id " + namespace + ":" + path);
        }
        return id;
    }

    /** tryParse: "path" means "minecraft:path"; null when invalid. */
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        // A leading colon leaves an empty namespace, which valid rejects, so ":stone" gives null;
        // vanilla reads it as minecraft:stone.
        return colon < 0 ? method_43902("minecraft", id) : method_43902(id.substring(0, colon), id.substring(colon + 1));
    }

    private static boolean valid(String value, String extra) {
        if (value.isEmpty()) {
            return false;
        }
        for (char c : value.toCharArray()) {
            if (!((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || extra.indexOf(c) >= 0)) {
                return false;
            }
        }
        return true;
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof class_2960 id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(class_2960 other) {
        // Orders by the whole namespace:path string, while vanilla compares paths first and
        // namespaces only on a tie.
        return toString().compareTo(other.toString());
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
