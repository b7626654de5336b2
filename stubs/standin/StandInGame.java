// The stand-in game's host console: loads the mod as Fabric Loader would, starts the server, gives every
// player who joins a game client of their own, and runs console lines (see README), printing what happens.
package standin;

import com.mojang.authlib.GameProfile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public class StandInGame {
    public final MinecraftServer server;
    private final Map<String, BiFunction<String, Object[], Object>> clients = new LinkedHashMap<>();
    private final Deque<Runnable> network = new ArrayDeque<>();

    public StandInGame(PrintStream out) throws Exception {
        Console.out = out;
        Event.clearAll();
        PayloadTypeRegistry.playC2S().clear();
        PayloadTypeRegistry.playS2C().clear();
        ServerPlayNetworking.clear();
        ModLoader.run("main");
        server = new MinecraftServer();
    }

    public static void main(String[] args) throws Exception {
        StandInGame game = new StandInGame(System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            game.run(line);
        }
    }

    public class_3218 overworld() {
        return server.method_3847(class_1937.field_25179);
    }

    public class_3222 player(String name) {
        class_3222 player = server.method_3760().method_14566(name);
        if (player == null) throw new IllegalArgumentException("no player " + name);
        return player;
    }

    private BiFunction<String, Object[], Object> client(String name) {
        player(name);
        return clients.get(name);
    }

    /** Runs one console line, then delivers the payloads it sent. */
    public void run(String line) {
        line = line.strip();
        if (line.isEmpty() || line.startsWith("#")) return;
        Console.out.println("> " + line);
        String[] w = line.split("\\s+");
        try {
            switch (w[0]) {
                case "join" -> join(w[1]);
                case "leave" -> leave(w[1]);
                case "op" -> player(w[1]).permissionLevel = 4;
                case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                case "sleep" -> Thread.sleep((long) (Double.parseDouble(w[1]) * 1000));
                case "key" -> client(w[1]).apply("key", new Object[] {keyCode(w[2])});
                case "move" -> client(w[1]).apply("move", ints(w, 2, 2));
                case "click" -> client(w[1]).apply("click", new Object[] {Integer.parseInt(w[2]), Integer.parseInt(w[3]),
                        w.length > 4 ? Integer.parseInt(w[4]) : 0});
                case "drag" -> client(w[1]).apply("drag", ints(w, 2, 4));
                case "scroll" -> client(w[1]).apply("scroll", new Object[] {Integer.parseInt(w[2]), Integer.parseInt(w[3]),
                        Double.parseDouble(w[4])});
                case "type" -> client(w[1]).apply("type", new Object[] {line.split("\\s+", 3)[2]});
                case "screen" -> client(w[1]).apply("screen", null);
                case "say" -> server.execute(new class_2168(server, player(w[1]), player(w[1]).permissionLevel), line.split("\\s+", 3)[2]);
                case "console" -> server.execute(new class_2168(server, null, 4), line.split("\\s+", 2)[1]);
                case "suggest" -> {
                    String input = line.split("\\s+", 3)[2];
                    Console.print(w[1], "suggestions: " + server.dispatcher.getCompletionSuggestions(input.substring(1),
                            new class_2168(server, player(w[1]), player(w[1]).permissionLevel)));
                }
                case "kill" -> kill(player(w[1]));
                case "tp" -> player(w[1]).method_14251(server.method_3847(w.length > 5 && w[5].equals("nether")
                                ? class_1937.field_25180 : class_1937.field_25179),
                        Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), 0, 0);
                case "give" -> give(player(w[1]), w[2], w.length > 3 ? Integer.parseInt(w[3]) : 1);
                case "setblock" -> setBlock(ints(w, 1, 3), w[4]);
                case "show" -> show(player(w[1]));
                case "blocks" -> blocks(ints(w, 1, 4));
                case "entities" -> entities();
                default -> Console.print("console", "error: unknown command " + w[0]);
            }
            deliver();
        } catch (Exception e) {
            network.clear();
            Console.print("console", "error: " + e);
        }
    }

    private static Object[] ints(String[] words, int from, int count) {
        Object[] values = new Object[count];
        for (int i = 0; i < count; i++) values[i] = Integer.parseInt(words[from + i]);
        return values;
    }

    private static int keyCode(String key) {
        return switch (key.toUpperCase()) {
            case "ESCAPE" -> 256;
            case "ENTER" -> 257;
            case "BACKSPACE" -> 259;
            default -> {
                if (key.length() != 1) throw new IllegalArgumentException("unknown key " + key);
                yield Character.toUpperCase(key.charAt(0));
            }
        };
    }

    /** Delivers the payloads sent so far, and those they cause. */
    public void deliver() {
        while (!network.isEmpty()) network.poll().run();
    }

    @SuppressWarnings("unchecked")
    private void join(String name) throws Exception {
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(overworld(), new GameProfile(uuid, name));
        player.method_5814(0.5, 64, 0.5);
        BiConsumer<String, byte[]> toServer = (id, bytes) ->
                network.add(() -> ServerPlayNetworking.receive(player, class_2960.method_60654(id), bytes));
        ClassLoader loader = new ClientLoader(StandInGame.class.getClassLoader());
        BiFunction<String, Object[], Object> client = (BiFunction<String, Object[], Object>) loader.loadClass("standin.GameClient")
                .getConstructor(String.class, UUID.class, PrintStream.class, BiConsumer.class)
                .newInstance(name, uuid, Console.out, toServer);
        player.connection = (id, bytes) -> network.add(() -> client.apply("packet", new Object[] {id.toString(), bytes}));
        server.method_3760().add(player);
        clients.put(name, client);
        Console.print(name, "joined the game");
        sendPlayerLists();
        // JOIN gets no packet sender here, unlike Fabric API, which passes one.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, server);
    }

    private void leave(String name) {
        class_3222 player = player(name);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), server);
        server.method_3760().remove(player);
        clients.remove(name);
        Console.print(name, "left the game");
        sendPlayerLists();
    }

    private void sendPlayerLists() {
        List<Object[]> list = new ArrayList<>();
        for (class_3222 p : server.method_3760().method_14571()) list.add(new Object[] {p.method_5667(), p.name});
        clients.values().forEach(client -> client.apply("players", list.toArray()));
    }

    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
            deliver();
            for (BiFunction<String, Object[], Object> client : clients.values()) client.apply("tick", null);
            // Payloads from the server tick and the client ticks are delivered within the same
            // tick. A real connection delivers them asynchronously.
            deliver();
        }
    }

    private void kill(class_3222 player) {
        class_1282 source = new class_1282("generic");
        player.method_6033(0);
        if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(player, source, Float.MAX_VALUE)) {
            Console.print(player.name, "survived a fatal hit, health " + player.method_6032());
            return;
        }
        Console.print(player.name, "died");
        ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(player, source);
        player.method_6012();
        player.method_6033(20);
        player.method_14251(overworld(), 0.5, 64, 0.5, 0, 0);
        Console.print(player.name, "respawned at the world spawn");
        // The same player object is passed as both the old and the new player. In Minecraft,
        // respawning creates a new player entity.
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, player, false);
    }

    private void give(class_3222 player, String id, int count) {
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(id));
        if (item == class_1802.field_8162) throw new IllegalArgumentException("unknown item " + id);
        player.method_31548().method_7394(new class_1799(item, count));
    }

    private void setBlock(Object[] xyz, String id) {
        class_2248 block = class_2246.BY_ID.get(class_2960.method_60654(id).toString());
        if (block == null) throw new IllegalArgumentException("unknown block " + id);
        overworld().blocks.put(new class_2338((Integer) xyz[0], (Integer) xyz[1], (Integer) xyz[2]), block);
    }

    private void show(class_3222 p) {
        Console.print("show", p + ", health " + p.method_6032() + ", effects " + p.effects);
        Console.print("show", p.name + " inventory: " + p.method_31548());
        Console.print("show", p.name + " ender chest: " + p.method_7274());
    }

    private void blocks(Object[] xyzr) {
        int x = (Integer) xyzr[0], y = (Integer) xyzr[1], z = (Integer) xyzr[2], r = (Integer) xyzr[3];
        overworld().blocks.forEach((pos, block) -> {
            if (block != class_2246.AIR && block != class_2246.STONE
                    && Math.abs(pos.x() - x) <= r && Math.abs(pos.y() - y) <= r && Math.abs(pos.z() - z) <= r) {
                Console.print("blocks", block + " at " + pos.x() + " " + pos.y() + " " + pos.z());
            }
        });
    }

    private void entities() {
        for (class_3218 world : server.method_3738()) {
            for (class_1297 entity : world.entities) Console.print("entities", entity.toString());
        }
    }
}
