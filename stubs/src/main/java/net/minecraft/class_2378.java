// Stand-in for Minecraft's Registry: values by id, and item tags read from data/<ns>/tags/<registry>/<path>.json
// on the class path and in the data packs of the running world.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class class_2378<T> {
    private static Path dataPacks;
    private final String tagFolder;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final Map<class_2960, Set<class_2960>> tags = new HashMap<>();

    public class_2378(String tagFolder) {
        this.tagFolder = tagFolder;
    }

    /** Points tag reading at a world's datapacks folder (null for none) and drops what was read. */
    public static void setDataPacks(Path folder) {
        dataPacks = folder;
        ((class_2378<?>) class_7923.field_41178).tags.clear();
    }

    public <V extends T> V register(class_2960 id, V value) {
        // A repeated id silently replaces the earlier value here; Minecraft's registries throw on
        // a duplicate key.
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    /** getId */
    public class_2960 method_10221(T value) {
        return ids.get(value);
    }

    /** stream */
    public Stream<T> method_10220() {
        return byId.values().stream();
    }

    /** containsId */
    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    /** getValue */
    public T method_63535(class_2960 id) {
        // Unknown ids give null here; Minecraft's item registry is defaulted and gives air.
        return byId.get(id);
    }

    public boolean isInTag(T value, class_2960 tag) {
        return tagMembers(tag).contains(method_10221(value));
    }

    private Set<class_2960> tagMembers(class_2960 tag) {
        Set<class_2960> members = tags.get(tag);
        if (members == null) {
            members = readTag(tag);
            tags.put(tag, members);
        }
        return members;
    }

    private Set<class_2960> readTag(class_2960 tag) {
        Set<class_2960> members = new HashSet<>();
        String file = "data/" + tag.method_12836() + "/tags/" + tagFolder + "/" + tag.method_12832() + ".json";
        try {
            Enumeration<URL> resources = class_2378.class.getClassLoader().getResources(file);
            while (resources.hasMoreElements()) {
                try (InputStream in = resources.nextElement().openStream()) {
                    readValues(in, members);
                }
            }
            if (dataPacks != null && Files.isDirectory(dataPacks)) {
                List<Path> packs = new ArrayList<>();
                try (Stream<Path> list = Files.list(dataPacks)) {
                    list.sorted().forEach(packs::add);
                }
                // Every folder counts, enabled or not, and zip packs are skipped; Minecraft reads
                // only enabled packs, zipped or not.
                for (Path pack : packs) {
                    Path tagFile = pack.resolve(file);
                    if (Files.isRegularFile(tagFile)) {
                        try (InputStream in = Files.newInputStream(tagFile)) {
                            readValues(in, members);
                        }
                    }
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Could not read tag " + tag, exception);
        }
        return Collections.unmodifiableSet(members);
    }

    private void readValues(InputStream in, Set<class_2960> members) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            // Entries must be plain strings and "replace" is ignored; Minecraft also accepts
            // objects with "id" and "required" and honours replace.
            for (JsonElement value : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("values")) {
                String entry = value.getAsString();
                if (entry.startsWith("#")) {
                    members.addAll(tagMembers(class_2960.method_12829(entry.substring(1))));
                } else {
                    members.add(class_2960.method_12829(entry));
                }
            }
        }
    }
}
