// Stand-in for Minecraft's client main: starts the stand-in game in a game folder (first argument,
// "run" by default), on the world "world", and reads player actions from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws IOException {
        StandInGame game = new StandInGame(Path.of(args.length > 0 ? args[0] : "run"), System.out);
        game.start("world");
        System.out.println("type help for the actions; quit to stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            System.out.println("> " + line);
            game.run(line);
        }
        game.run("stop");
    }
}
