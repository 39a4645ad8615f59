// Stand-in for Minecraft's PersistentStateManager: each state is written through its codec into
// <world>/data/<id>.json on save and read back on first use after a start.
package net.minecraft;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class class_26 {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path folder;
    private final Map<String, class_18> loaded = new HashMap<>();
    private final Map<String, class_10741<?>> types = new HashMap<>();

    public class_26(Path folder) {
        this.folder = folder;
    }

    /** getOrCreate */
    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_10741<T> type) {
        types.put(type.id(), type);
        return (T) loaded.computeIfAbsent(type.id(), id -> read(type));
    }

    private <T extends class_18> T read(class_10741<T> type) {
        Path file = folder.resolve(type.id() + ".json");
        if (!Files.isRegularFile(file)) {
            return type.constructor().get();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            return type.codec().decode(GSON.fromJson(reader, Object.class));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    /** save: writes the states marked dirty. */
    @SuppressWarnings("unchecked")
    public void method_125() {
        loaded.forEach((id, state) -> {
            if (!state.method_79()) {
                return;
            }
            class_10741<class_18> type = (class_10741<class_18>) types.get(id);
            try {
                Files.createDirectories(folder);
                try (Writer writer = Files.newBufferedWriter(folder.resolve(id + ".json"))) {
                    GSON.toJson(type.codec().encode(state), writer);
                }
            } catch (IOException exception) {
                // A failed write throws and ends the save here, while vanilla logs the error and
                // goes on.
                throw new UncheckedIOException(exception);
            }
            state.method_78(false);
        });
    }
}
