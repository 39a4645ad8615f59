// Stand-in for Fabric Loader: the loader itself (FabricLoaderImpl and Knot's start), in small. It reads
// fabric.mod.json from the class path and runs the "main" entry points, then the "client" ones.
package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

public final class StandInLoader implements FabricLoader {
    public static final StandInLoader INSTANCE = new StandInLoader();

    private static boolean launched;
    private volatile Path gameDir = Path.of("").toAbsolutePath();

    private StandInLoader() {
    }

    /**
     * Sets the game folder and, on the first call only, runs every mod's "main" entry points and
     * then its "client" ones. Later calls only change the game folder.
     */
    public static synchronized void launch(Path gameDir) {
        INSTANCE.gameDir = gameDir.toAbsolutePath();
        if (launched) {
            return;
        }
        launched = true;
        List<JsonObject> mods = modJsons();
        for (String name : entrypoints(mods, "main")) {
            ((ModInitializer) instantiate(name)).onInitialize();
        }
        for (String name : entrypoints(mods, "client")) {
            ((ClientModInitializer) instantiate(name)).onInitializeClient();
        }
    }

    public static synchronized boolean isLaunched() {
        return launched;
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    @Override
    public Path getConfigDir() {
        Path dir = gameDir.resolve("config");
        try {
            Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return dir;
    }

    /** Every fabric.mod.json on the class path, parsed. */
    static List<JsonObject> modJsons() {
        List<JsonObject> mods = new ArrayList<>();
        try {
            for (URL url : Collections.list(ClassLoader.getSystemResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    mods.add(new Gson().fromJson(reader, JsonElement.class).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return mods;
    }

    /** The strings of the array {@code key} in each of the json objects, in order. */
    static List<String> strings(List<JsonObject> mods, String key) {
        List<String> names = new ArrayList<>();
        for (JsonObject mod : mods) {
            JsonArray array = mod.getAsJsonArray(key);
            if (array != null) {
                for (JsonElement element : array) {
                    // Only plain strings work here; an entry written as an object, which Fabric
                    // Loader accepts for entry points and mixin configs, throws.
                    names.add(element.getAsString());
                }
            }
        }
        return names;
    }

    private static List<String> entrypoints(List<JsonObject> mods, String kind) {
        List<JsonObject> sections = new ArrayList<>();
        for (JsonObject mod : mods) {
            if (mod.has("entrypoints")) {
                sections.add(mod.getAsJsonObject("entrypoints"));
            }
        }
        return strings(sections, kind);
    }

    private static Object instantiate(String className) {
        try {
            // Only a public no-argument constructor is used here; Fabric Loader also accepts
            // "Class::member" references to a static field or method.
            return Class.forName(className, true, ClassLoader.getSystemClassLoader())
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entry point " + className, e);
        }
    }
}
