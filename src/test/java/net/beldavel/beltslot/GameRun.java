package net.beldavel.beltslot;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.beldavel.beltslot.bootstrap.NeoForge121xBeltServices;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.client.main.StandInGame;

/**
 * The stand-in game started once for a test class (the mod reads its config and registers its hooks
 * once a run), driven by the same action lines a player types.
 */
public final class GameRun {
    public final StandInGame game;
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private final Path gameDir;
    private int worlds;

    public GameRun(Path gameDir, String configToml) throws IOException {
        this.gameDir = gameDir;
        if (configToml != null) {
            // Written before the game starts, since the mod reads its config once a run.
            Files.createDirectories(gameDir.resolve("config"));
            Files.writeString(gameDir.resolve("config/beltslot-common.toml"), configToml);
        }
        game = new StandInGame(gameDir, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    /** Stops the running world, if any, and starts a new one. */
    public String newWorld() {
        if (game.server() != null) {
            // Stops first so two worlds never run at once.
            run("stop");
        }
        // Each world gets a new folder, world1, world2, and so on, so no saved state carries over.
        worlds++;
        return run("start world" + worlds);
    }

    public Path worldFolder() {
        return gameDir.resolve("saves/world" + worlds);
    }

    /** Stops and starts the current world again. */
    public String restart() {
        return run("stop", "start world" + worlds);
    }

    /** Runs the lines and gives back what they printed; an action that failed fails the test. */
    public String run(String... lines) {
        // Cleared so only output from these lines is returned.
        output.reset();
        for (String line : lines) {
            game.run(line);
        }
        String printed = output.toString(StandardCharsets.UTF_8);
        // Any "error: " printed by an action fails the test, with the full output as the message.
        assertFalse(printed.contains("error: "), printed);
        return printed;
    }

    public static class_1799 belt(class_3222 player) {
        return NeoForge121xBeltServices.beltMutationService().get(player);
    }

    public static class_1799 stack(String id, int count) {
        // "air" is special-cased; every other id goes through the registry lookup.
        return new class_1799(id.equals("air") ? class_1802.field_8162 : class_7923.field_41178.method_63535(class_2960.method_12829(id)), count);
    }

    public static int count(String text, String part) {
        // Limit -1 keeps trailing empty pieces, so a match at the end still counts. Example:
        // "abab" with "ab" splits into 3 pieces, giving 2.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }
}
