// Part of the stand-in game: one player's game client, loaded in its own ClientLoader. It runs the mod's
// entrypoints, receives the server's payloads and takes the player's keys and mouse on the open screen.
// The console talks to it only in JDK types: apply(command, arguments).
package standin;

import com.mojang.authlib.GameProfile;

import java.io.PrintStream;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_490;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;

public class GameClient implements BiFunction<String, Object[], Object> {
    private static final int KEY_E = 69;

    private final class_310 client;
    private int mouseX, mouseY;

    public GameClient(String name, UUID uuid, PrintStream out, BiConsumer<String, byte[]> toServer) throws Exception {
        Console.out = out;
        client = new class_310((id, bytes) -> toServer.accept(id.toString(), bytes));
        client.field_1687 = new class_638();
        client.field_1724 = new class_746(client.field_1687, new GameProfile(uuid, name));
        ModLoader.run("main");
        ModLoader.run("client");
    }

    @Override
    public Object apply(String command, Object[] args) {
        switch (command) {
            case "players" -> players(args);
            case "packet" -> ClientPlayNetworking.receive(class_2960.method_60654((String) args[0]), (byte[]) args[1]);
            case "tick" -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            case "key" -> key((Integer) args[0]);
            case "move" -> move((Integer) args[0], (Integer) args[1]);
            case "click" -> click((Integer) args[0], (Integer) args[1], (Integer) args[2]);
            case "drag" -> drag((Integer) args[0], (Integer) args[1], (Integer) args[2], (Integer) args[3]);
            case "scroll" -> {
                if (screen() != null) screen().method_25401((Integer) args[0], (Integer) args[1], 0, (Double) args[2]);
            }
            case "type" -> {
                for (char c : ((String) args[0]).toCharArray()) {
                    if (screen() != null) screen().method_25400(c, 0);
                }
            }
            case "screen" -> printScreen();
            default -> throw new IllegalArgumentException("unknown client command " + command);
        }
        return null;
    }

    private class_437 screen() {
        return client.field_1755;
    }

    private void players(Object[] list) {
        client.field_1687.players.clear();
        client.method_1562().playerList.clear();
        for (Object entry : list) {
            Object[] player = (Object[]) entry;
            GameProfile profile = new GameProfile((UUID) player[0], (String) player[1]);
            client.field_1687.players.put(profile.getId(), profile.getId().equals(client.field_1724.uuid)
                    ? client.field_1724 : new class_742(client.field_1687, profile));
            client.method_1562().playerList.put(profile.getId(), new class_640(profile));
        }
    }

    private void key(int code) {
        class_437 screen = screen();
        if (screen == null) {
            if (code == KEY_E) {
                client.method_1507(new class_490(client.field_1724));
            } else {
                class_304.press(code);
                // The tick runs at once so the press is polled now; Minecraft counts the press and
                // polls it on its next client tick.
                apply("tick", null);
            }
            return;
        }
        if (!screen.method_25404(code, 0, 0) && code == KEY_E && screen instanceof class_490) {
            client.method_1507(null);
        }
        // Only afterKeyPress is fired; Fabric also fires allowKeyPress and beforeKeyPress around
        // the screen's handler.
        ScreenKeyboardEvents.afterKeyPress(screen).invoker().afterKeyPress(screen, code, 0, 0);
    }

    private class_332 render() {
        class_332 context = new class_332();
        class_437 screen = screen();
        if (screen != null) {
            screen.method_25394(context, mouseX, mouseY, 0);
            ScreenEvents.afterRender(screen).invoker().afterRender(screen, context, mouseX, mouseY, 0);
        }
        return context;
    }

    private void move(int x, int y) {
        mouseX = x;
        mouseY = y;
        render();
    }

    private void press(int x, int y, int button) {
        move(x, y);
        class_437 screen = screen();
        // Only allowMouseClick is fired; Fabric also fires beforeMouseClick and afterMouseClick
        // around the screen's handler.
        if (screen != null && ScreenMouseEvents.allowMouseClick(screen).invoker().allowMouseClick(screen, x, y, button)) {
            screen.method_25402(x, y, button);
        }
    }

    private void click(int x, int y, int button) {
        press(x, y, button);
        if (screen() != null) screen().method_25406(x, y, button);
    }

    private void drag(int x1, int y1, int x2, int y2) {
        press(x1, y1, 0);
        if (screen() != null) screen().method_25403(x2, y2, 0, x2 - x1, y2 - y1);
        move(x2, y2);
        if (screen() != null) screen().method_25406(x2, y2, 0);
    }

    private void printScreen() {
        String name = client.field_1724.name;
        class_437 screen = screen();
        if (screen == null) {
            Console.print(name, "no screen open");
            return;
        }
        List<String> drawn = render().drawn;
        Console.print(name, "screen " + screen.method_25440().getString() + " (" + screen.getClass().getSimpleName() + ")");
        drawn.forEach(line -> Console.out.println("    " + line));
    }
}
