// Stand-in for Minecraft's Language: en_us only, merged from assets/<namespace>/lang/en_us.json on the
// class path for minecraft and for each mod that a fabric.mod.json names.
package net.minecraft;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class class_2477 {
    private static final class_2477 INSTANCE = new class_2477();
    private final Map<String, String> entries = new HashMap<>();

    private class_2477() {
        ClassLoader loader = class_2477.class.getClassLoader();
        try {
            load(loader.getResources("assets/minecraft/lang/en_us.json"));
            Enumeration<URL> mods = loader.getResources("fabric.mod.json");
            while (mods.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(mods.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    String modId = new JsonParser().parse(reader).getAsJsonObject().get("id").getAsString();
                    load(loader.getResources("assets/" + modId + "/lang/en_us.json"));
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    private void load(Enumeration<URL> files) throws IOException {
        while (files.hasMoreElements()) {
            try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                JsonObject object = new JsonParser().parse(reader).getAsJsonObject();
                for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                    entries.put(entry.getKey(), entry.getValue().getAsString());
                }
            }
        }
    }

    /**
     * Always this one instance, built once when the class loads; vanilla's getInstance returns
     * whichever language was last set.
     */
    public static class_2477 method_10517() {
        return INSTANCE;
    }

    /** get: the key itself when it has no entry, as vanilla shows it. */
    public String method_4679(String key) {
        return entries.getOrDefault(key, key);
    }

    public boolean method_4678(String key) {
        return entries.containsKey(key);
    }
}
