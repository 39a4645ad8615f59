// Stand-in for the Minecraft game itself: an integrated server and one client in one process, the
// local player (and a second player when asked), game ticks, and player actions given as lines of
// text, each printing what it did. The mod is started through the stand-in Fabric Loader.
package net.minecraft.client.main;

import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import net.caffeinemc.mods.sodium.client.model.light.data.ArrayLightDataCache;
import net.caffeinemc.mods.sodium.client.model.light.data.LightDataAccess;
import net.caffeinemc.mods.sodium.client.model.light.flat.FlatLightPipeline;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1306;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2658;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_481;
import net.minecraft.class_490;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_7923;
import net.minecraft.class_745;
import net.minecraft.class_746;
import net.minecraft.class_7924;
import net.minecraft.class_8710;
import net.minecraft.class_897;
import net.minecraft.server.MinecraftServer;

/**
 * Runs an integrated server and one client on the caller's thread and prints each action. Unlike
 * Minecraft, neither side has its own thread or timer. Packets move and queued tasks run only
 * inside flush, and game time passes only through tick. The local player exists as a server object
 * and a separate client object, kept level by direct copies rather than by packets.
 */
public final class StandInGame {
    public static final String LOCAL_NAME = "Player";
    public static final String SECOND_NAME = "Second";
    private static final int GLFW_KEY_A = 65;

    private final Path gameDir;
    private final PrintStream out;
    private final class_310 client;
    private MinecraftServer server;
    private class_3222 player;
    private class_3222 second;

    public StandInGame(Path gameDir, PrintStream out) {
        this.gameDir = gameDir;
        this.out = out;
        this.client = new class_310();
        StandInLoader.launch(gameDir);
        ClientPlayNetworking.receivedLog = payload -> out.println("  " + LOCAL_NAME + " client <- " + brief(payload));
        ServerPlayNetworking.receivedLog = (sender, payload) -> out.println("  server <- " + name(sender) + ": " + brief(payload));
    }

    public class_310 client() {
        return client;
    }

    public MinecraftServer server() {
        return server;
    }

    /** The local player's server-side object. */
    public class_3222 player() {
        return player;
    }

    public class_3222 second() {
        return second;
    }

    /** Runs one line of input; unknown or malformed lines print how to use them. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].isEmpty() || words[0].startsWith("#")) {
            return;
        }
        try {
            if (words[0].equals("p2")) {
                if (words.length > 1 && words[1].equals("join")) {
                    joinSecond();
                } else if (second == null) {
                    out.println("no second player; type: p2 join");
                } else {
                    act(second, java.util.Arrays.copyOfRange(words, 1, words.length));
                }
            } else {
                act(player, words);
            }
        } catch (RuntimeException exception) {
            out.println("error: " + exception);
            exception.printStackTrace(out);
        }
    }

    private void act(class_3222 actor, String[] words) {
        boolean local = actor == player;
        switch (words[0]) {
            case "help" -> help();
            case "start" -> start(words.length > 1 ? words[1] : "world");
            case "stop" -> stop();
            case "save" -> {
                server.save();
                out.println("saved");
            }
            case "give" -> give(actor, item(words[1]), words.length > 2 ? Integer.parseInt(words[2]) : 1, words.length > 3 ? Integer.parseInt(words[3]) : -1);
            case "select" -> {
                int slot = Integer.parseInt(words[1]);
                actor.method_31548().method_61496(slot);
                if (local) {
                    client.field_1724.method_31548().method_61496(slot);
                }
                out.println(name(actor) + " selects hotbar slot " + slot);
                flush();
            }
            case "open" -> open(words.length > 1 ? words[1] : "inventory");
            case "tab" -> {
                if (client.field_1755 instanceof class_481 creative) {
                    creative.method_47423(words[1].equals("inventory"));
                    out.println("creative tab " + words[1]);
                } else {
                    out.println("no creative screen open");
                }
            }
            case "close" -> close();
            case "click" -> click(actor, Integer.parseInt(words[1]), words.length > 2 && words[2].equals("right") ? 1 : 0);
            case "press", "release" -> key(words[1], words[0].equals("press"));
            case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
            case "gamemode" -> gamemode(actor, words[1]);
            case "gamerule" -> {
                server.gameRules().set(class_1928.field_19389, Boolean.parseBoolean(words[2]));
                out.println("gamerule keepInventory is " + server.gameRules().method_8355(class_1928.field_19389));
            }
            case "die" -> {
                server.kill(actor);
                out.println(name(actor) + " died");
                flush();
            }
            case "respawn" -> respawn(actor);
            case "dimension" -> dimension(actor, words[1]);
            case "move" -> move(actor, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "leave" -> {
                server.disconnect(actor);
                out.println(name(actor) + " left");
                if (local) {
                    client.disconnect();
                    player = null;
                } else {
                    second = null;
                }
                flush();
            }
            case "setblock" -> {
                class_2338 pos = new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
                class_2248 block = class_2246.BY_ID.get(class_2960.method_12829(words[4]).toString());
                actor.method_51469().method_8652(pos, block.method_9564(), 3);
                out.println("set " + pos + " to " + block);
            }
            case "hud" -> {
                client.field_1690.field_1842 = words[1].equals("hide");
                out.println("HUD " + (client.field_1690.field_1842 ? "hidden" : "shown"));
            }
            case "arm" -> {
                class_1306 arm = words[1].equals("left") ? class_1306.field_6182 : class_1306.field_6183;
                actor.setMainArm(arm);
                if (local) {
                    client.field_1724.setMainArm(arm);
                }
                out.println(name(actor) + " main arm " + words[1]);
            }
            case "render" -> render(words);
            case "state" -> state();
            case "light" -> light(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "sections" -> {
                List<String> sections = new ArrayList<>(client.field_1769.takeScheduled());
                out.println(sections.size() + " sections marked for redraw" + (sections.isEmpty() ? "" : ": " + String.join(", ", sections)));
            }
            default -> out.println("unknown action '" + words[0] + "'; type help");
        }
    }

    private void help() {
        out.println("""
                actions (one a line; 'p2 <action>' acts as the second player on the server side):
                  start [world] | stop | save
                  give <item> [count] [inventory slot] | select <0-8> | gamemode <survival|creative|spectator>
                  open [inventory|items] | tab <inventory|items> | close | click <menu slot> [right]
                  press <key> | release <key> | tick [n]
                  gamerule keepInventory <true|false> | die | respawn | dimension <overworld|the_nether|the_end>
                  move <x> <y> <z> | setblock <x> <y> <z> <block> | p2 join | leave
                  hud <hide|show> | arm <left|right> | render [hover <menu slot> | <mouse x> <mouse y>]
                  state | light <x> <y> <z> | sections""");
    }

    public void start(String world) {
        server = new MinecraftServer(gameDir.resolve("saves").resolve(world), new MinecraftServer.TrackingListener() {
            @Override
            public void startTracking(class_3222 viewer, class_3222 tracked) {
                if (viewer == player && client.field_1687 != null) {
                    spawnOnClient(tracked);
                }
            }

            @Override
            public void stopTracking(class_3222 viewer, class_3222 tracked) {
                if (viewer == player && client.field_1687 != null) {
                    client.field_1687.removeEntity(tracked.method_5628());
                }
            }
        });
        player = server.addPlayer(LOCAL_NAME, 0.5D, 64.0D, 0.5D);
        class_638 clientWorld = new class_638(player.method_51469().method_27983());
        // The client player is built here from the server player's id and position, whereas
        // Minecraft's client builds its player from the join packet the server sends.
        class_746 clientPlayer = new class_746(clientWorld, LOCAL_NAME, player.method_5628());
        clientPlayer.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
        out.println("started world '" + world + "'; " + LOCAL_NAME + " joins as entity " + player.method_5628());
        client.join(player.field_13987, clientWorld, clientPlayer);
        server.playReady(player);
        flush();
    }

    private void stop() {
        if (second != null) {
            server.disconnect(second);
            second = null;
        }
        client.disconnect();
        server.disconnect(player);
        server.save();
        server = null;
        player = null;
        out.println("server stopped and saved");
    }

    private void joinSecond() {
        second = server.addPlayer(SECOND_NAME, player.method_23317() + 1.0D, player.method_23318(), player.method_23321());
        out.println(SECOND_NAME + " joins as entity " + second.method_5628() + " next to " + LOCAL_NAME);
        server.playReady(second);
        flush();
    }

    private void spawnOnClient(class_3222 tracked) {
        class_745 other = new class_745(client.field_1687, tracked.method_5477().getString(), tracked.method_5628());
        other.method_5814(tracked.method_23317(), tracked.method_23318(), tracked.method_23321());
        client.field_1687.method_8649(other);
    }

    private void give(class_3222 actor, net.minecraft.class_1792 item, int count, int slot) {
        class_1661 inventory = actor.method_31548();
        int target = slot;
        // With no slot given, the first empty slot from 0 to 35 is taken, and the new stack
        // replaces whatever that slot holds. Minecraft's give command instead merges into matching
        // stacks and drops what does not fit.
        for (int i = 0; target < 0 && i < 36; i++) {
            if (inventory.method_5438(i).method_7960()) {
                target = i;
            }
        }
        inventory.method_5447(target, new class_1799(item, count));
        out.println("gave " + count + " " + item + " to " + name(actor) + "'s inventory slot " + target);
        flush();
    }

    private void open(String tab) {
        boolean creative = client.field_1724.method_68878();
        client.method_1507(creative ? new class_481(client.field_1724, !tab.equals("items")) : new class_490(client.field_1724));
        out.println("opened " + client.field_1755.getClass().getSimpleName() + (creative ? " on the " + tab + " tab" : ""));
        printMenu(((class_465<?>) client.field_1755).method_17577(), "client menu");
        flush();
    }

    private void close() {
        class_1799 cursor = client.field_1724.field_7498.method_34255();
        client.field_1724.field_7498.method_34254(class_1799.field_8037);
        if (client.field_1755 instanceof class_481) {
            client.field_1724.method_31548().method_7394(cursor.method_7972());
            creativeInventoryToServer();
        }
        client.method_1507(null);
        class_1799 serverCursor = player.field_7512.method_34255();
        player.field_7512.method_34254(class_1799.field_8037);
        player.method_31548().method_7398(serverCursor);
        out.println("closed the screen" + (cursor.method_7960() ? "" : "; " + cursor + " went back from the cursor"));
        flush();
    }

    private void click(class_3222 actor, int slot, int button) {
        if (actor != player) {
            actor.field_7512.method_7593(slot, button, class_1713.field_7790, actor);
            out.println(name(actor) + " clicks menu slot " + slot + ": server slot " + describe(actor.field_7512, slot));
            flush();
            return;
        }
        if (!(client.field_1755 instanceof class_465<?> screen)) {
            out.println("no screen open; type: open");
            return;
        }
        class_1703 menu = screen.method_17577();
        menu.method_7593(slot, button, class_1713.field_7790, client.field_1724);
        out.println("client clicks slot " + slot + (button == 1 ? " (right)" : "") + ": it shows " + describe(menu, slot));
        if (screen instanceof class_481) {
            creativeInventoryToServer();
        } else {
            // The same slot and button are replayed on the server's menu as a queued task, whereas
            // Minecraft sends a click packet that also carries the stacks the client changed.
            server.execute(() -> player.field_7512.method_7593(slot, button, class_1713.field_7790, player));
        }
        flush();
        if (!(screen instanceof class_481)) {
            out.println("server slot " + describe(player.field_7512, slot));
        }
        out.println("client slot " + describe(menu, slot));
    }

    /** Creative clients set the server's inventory slots directly. */
    private void creativeInventoryToServer() {
        // Copies every slot from 0 through the offhand onto the server player, with no check and
        // no packet. Minecraft's creative screen instead sends one packet for each changed slot,
        // and the server validates it.
        for (int i = 0; i < class_1661.OFF_HAND_SLOT + 1; i++) {
            player.method_31548().method_5447(i, client.field_1724.method_31548().method_5438(i).method_7972());
        }
    }

    private void key(String name, boolean down) {
        int code = name.length() == 1 ? Character.toUpperCase(name.charAt(0)) - 'A' + GLFW_KEY_A : -1;
        boolean bound = false;
        for (class_304 binding : KeyBindingHelper.registered()) {
            if (binding.code() == code) {
                binding.method_23481(down);
                bound = true;
                out.println((down ? "pressed " : "released ") + name.toUpperCase(Locale.ROOT) + " (" + binding.method_1431() + ")");
            }
        }
        if (!bound) {
            out.println("nothing is bound to " + name);
        }
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Each server tick is followed by its deliveries and then by one client tick, strictly
            // in turn, whereas Minecraft runs the two sides on separate threads at their own pace.
            server.tick();
            flush();
            client.method_1574();
            flush();
        }
        out.println("ticked " + count);
    }

    private void gamemode(class_3222 actor, String mode) {
        class_1934 gameMode = switch (mode) {
            case "creative" -> class_1934.field_9220;
            case "spectator" -> class_1934.field_9216;
            default -> class_1934.field_9215;
        };
        actor.field_13974.setGameMode(gameMode);
        if (actor == player) {
            client.field_1724.method_31549().field_7477 = gameMode == class_1934.field_9220;
        }
        out.println(name(actor) + " is in " + mode + " mode");
    }

    private void respawn(class_3222 actor) {
        class_3222 respawned = server.respawn(actor, false);
        replace(actor, respawned);
        out.println(name(respawned) + " respawned in the overworld");
        flush();
    }

    private void dimension(class_3222 actor, String dimension) {
        class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, class_2960.method_60655("minecraft", dimension));
        class_3222 moved = server.changeDimension(actor, key);
        replace(actor, moved);
        out.println(name(moved) + " is now in " + dimension + (moved == actor ? "" : " (a new player object)"));
        flush();
    }

    /** The client gets a new world and a new player object, and the players it tracks again. */
    private void replace(class_3222 oldPlayer, class_3222 newPlayer) {
        if (oldPlayer == second) {
            second = newPlayer;
            return;
        }
        player = newPlayer;
        class_638 world = new class_638(player.method_51469().method_27983());
        class_746 clientPlayer = new class_746(world, LOCAL_NAME, player.method_5628());
        clientPlayer.method_5814(player.method_23317(), player.method_23318(), player.method_23321());
        clientPlayer.method_31549().field_7477 = player.method_31549().field_7477;
        client.method_1507(null);
        client.setWorld(world, clientPlayer);
        for (class_3222 other : server.method_3760().method_14571()) {
            if (server.trackers(other).contains(player)) {
                spawnOnClient(other);
            }
        }
    }

    private void move(class_3222 actor, double x, double y, double z) {
        actor.method_5814(x, y, z);
        // The client's copy of the entity is moved directly, whereas Minecraft moves it only when
        // the server sends a position update.
        class_1297 seen = client.field_1687 == null ? null : client.field_1687.method_8469(actor.method_5628());
        if (seen != null) {
            seen.method_5814(x, y, z);
        }
        server.updateTracking();
        out.println(name(actor) + " moved to " + x + " " + y + " " + z);
        flush();
    }

    private void render(String[] words) {
        int mouseX = -1;
        int mouseY = -1;
        if (words.length > 2 && words[1].equals("hover") && client.field_1755 instanceof class_465<?> screen) {
            class_1735 slot = screen.method_17577().field_7761.get(Integer.parseInt(words[2]));
            mouseX = screen.left() + slot.field_7873 + 1;
            mouseY = screen.top() + slot.field_7872 + 1;
        } else if (words.length > 2 && !words[1].equals("hover")) {
            mouseX = Integer.parseInt(words[1]);
            mouseY = Integer.parseInt(words[2]);
        }
        class_332 context = new class_332(out);
        out.println("frame " + client.method_22683().method_4486() + "x" + client.method_22683().method_4502() + ", mouse at " + mouseX + "," + mouseY);
        out.println(" HUD:");
        HudRenderCallback.EVENT.invoker().onHudRender(context, new net.minecraft.class_9779() {
        });
        if (client.field_1755 != null) {
            out.println(" screen:");
            client.field_1755.method_25394(context, mouseX, mouseY, 1.0F);
        }
    }

    private void state() {
        for (class_3222 each : server.method_3760().method_14571()) {
            out.println("server " + name(each) + " (entity " + each.method_5628() + ") in " + each.method_51469().method_27983() + " at "
                    + each.method_24515() + ", " + each.field_13974.method_14257() + ", hotbar slot " + each.method_31548().method_67532());
            printPlayer(each);
        }
        class_746 local = client.field_1724;
        if (local != null) {
            out.println("client " + LOCAL_NAME + " (entity " + local.method_5628() + ") in " + client.field_1687.method_27983());
            printPlayer(local);
            for (class_1657 seen : client.field_1687.method_18456()) {
                if (seen != local) {
                    out.println("  client sees " + seen.method_5477().getString() + " (entity " + seen.method_5628() + "): main hand "
                            + seen.method_6047() + (seen.method_6115() ? ", using " + seen.method_6030() : ""));
                }
            }
        }
        for (class_3218 world : server.worlds()) {
            Map<String, String> lights = new TreeMap<>();
            for (Map.Entry<class_2338, class_2680> block : world.blockStates().entrySet()) {
                if (block.getValue().method_27852(class_2246.field_31037)) {
                    lights.put(block.getKey().toString(), block.getValue().toString());
                }
            }
            if (!lights.isEmpty()) {
                out.println("light blocks in " + world.method_27983() + ": " + lights);
            }
            for (class_1297 entity : world.entities()) {
                out.println("in " + world.method_27983() + ": " + entity);
            }
        }
    }

    private void printPlayer(class_1657 each) {
        class_1661 inventory = each.method_31548();
        List<String> stacks = new ArrayList<>();
        for (int slot = 0; slot < inventory.method_5439(); slot++) {
            if (!inventory.method_5438(slot).method_7960()) {
                stacks.add(slot + ": " + inventory.method_5438(slot));
            }
        }
        out.println("  inventory " + (stacks.isEmpty() ? "empty" : String.join(", ", stacks)));
        for (class_1735 slot : each.field_7498.field_7761) {
            if (slot.field_7874 > 45) {
                out.println("  menu slot " + slot.field_7874 + " (" + slot.getClass().getSimpleName() + "): " + slot.method_7677());
            }
        }
        out.println("  cursor " + each.field_7498.method_34255() + "; main hand " + each.method_6047()
                + (each.method_6115() ? "; using " + each.method_6030() + ", " + each.method_6014() + " ticks left" : "; not using an item"));
    }

    private void light(double x, double y, double z) {
        class_638 world = client.field_1687;
        class_1542 probe = new class_1542(world, x, y, z, class_1799.field_8037);
        int entityLight = new class_897<class_1297>().method_24088(probe, 1.0F);
        class_2338 pos = class_2338.method_49637(x, y, z);
        ArrayLightDataCache cache = new ArrayLightDataCache(world);
        int word = cache.get(pos.method_10263(), pos.method_10264(), pos.method_10260());
        out.println("light at " + pos + ": entity renderer " + blockLight(entityLight)
                + ", sodium lightmap " + blockLight(LightDataAccess.getLightmap(word))
                + ", sodium emissive word " + blockLight(LightDataAccess.getLightmap(word | LightDataAccess.EMISSIVE_BIT))
                + ", sodium flat face " + blockLight(new FlatLightPipeline(cache).lightmapFor(new class_2338(pos.method_10263(), pos.method_10264() - 1, pos.method_10260()), class_2350.field_11036)));
    }

    private static String blockLight(int packed) {
        return "block " + (packed & 0xFFFFF) / 16.0D + " sky " + (packed >>> 20 & 0xF);
    }

    /** Delivers packets and runs queued tasks on both sides until nothing is left, then the server's inventory reaches the client. */
    private void flush() {
        boolean worked = true;
        while (worked) {
            worked = server.processNetwork();
            worked |= client.processNetwork();
            if (second != null) {
                while (!second.field_13987.sent.isEmpty()) {
                    class_2658 packet = second.field_13987.sent.poll();
                    // The second player has no client, so what the server sends it is decoded,
                    // printed and then dropped from the queue.
                    out.println("  " + SECOND_NAME + " client <- " + brief(PayloadTypeRegistry.playS2C().decode(packet.id(), packet.data())));
                }
            }
        }
        // The server's slots through the offhand are copied onto the client player instead of
        // arriving as slot-update packets. While a creative screen is open, this copy does not
        // happen.
        if (player != null && client.field_1724 != null && !(client.field_1755 instanceof class_481)) {
            for (int slot = 0; slot < class_1661.OFF_HAND_SLOT + 1; slot++) {
                client.field_1724.method_31548().method_5447(slot, player.method_31548().method_5438(slot).method_7972());
            }
        }
    }

    private void printMenu(class_1703 menu, String label) {
        // The offhand slot and what follows it, which is what mods add.
        for (int index = 45; index < menu.field_7761.size(); index++) {
            class_1735 slot = menu.field_7761.get(index);
            out.println("  " + label + " slot " + index + " (" + slot.getClass().getSimpleName() + ") at " + slot.field_7873 + "," + slot.field_7872);
        }
    }

    private static String describe(class_1703 menu, int slot) {
        return slot + " holds " + menu.field_7761.get(slot).method_7677() + ", cursor " + menu.method_34255();
    }

    private static String name(class_1657 each) {
        return each.method_5477().getString();
    }

    private static net.minecraft.class_1792 item(String id) {
        net.minecraft.class_1792 item = class_7923.field_41178.method_63535(class_2960.method_12829(id));
        if (item == null) {
            throw new IllegalArgumentException("no item " + id);
        }
        return item;
    }

    private static String brief(class_8710 payload) {
        String text = payload.toString();
        return text.length() > 160 ? text.substring(0, 160).replace('\n', ' ') + "..." : text.replace('\n', ' ');
    }
}
