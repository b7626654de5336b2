/*
 * Shows a centered lobby panel. Each frame it draws the players, a hint and the buttons from the
 * current `ClientGameState`, so the panel follows server updates without being rebuilt.
 * `method_25426` creates the buttons and keeps the settings buttons in fields. `method_25394` then
 * relabels those buttons each frame and shows or hides them. Join, Leave and Start send a
 * `LobbyActionPacket` and then call `method_25419`. Mode, round time and points send a cycle
 * action and leave the screen open, so the new value shows up in the label once the client state
 * changes. Ban Cards opens `CardBanScreen` instead of sending anything.
 */
package com.pellalix.screen;

import com.pellalix.client.ClientGameState;
import com.pellalix.game.GameMode;
import com.pellalix.game.Lobby;
import com.pellalix.network.LobbyActionPacket;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_634;
import net.minecraft.class_640;

public class LobbyScreen extends class_437 {
    /**
     * Buttons, hint and divider are placed by offsets up from the panel bottom. From the bottom
     * they sit at -40 (mode/start), -68 (join/leave), -78 (divider), -134 (ban), -160
     * (time/points) and -184 (hint), so rows stack upward without overlapping.
     */
    private static final int PANEL_W = 360, PANEL_H = 290, HEAD_SZ = 24, HEAD_GAP = 3;
    private class_4185 modeButton;
    private class_4185 roundTimeButton;
    private class_4185 pointsToWinButton;
    private class_4185 banCardsButton;

    public LobbyScreen() {
        super(class_2561.method_43470("Death Race Lobby"));
    }

    // Suppress the built-in blur — we paint our own overlay in render()
    protected void method_57734(float delta) {}

    /**
     * Centers the panel on the screen, e.g. width 480 gives (480 - 360) / 2 = 60. A screen smaller
     * than the panel gives a negative origin, and the panel is clipped.
     */
    private int px() { return (this.field_22789  - PANEL_W) / 2; }
    private int py() { return (this.field_22790 - PANEL_H) / 2; }

    /**
     * The button fields set here are read by the render method, which changes their labels and
     * visibility every frame instead of rebuilding them.
     */
    protected void method_25426() {
        int px = px(), py = py();

        // Join / Leave
        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Join"), btn -> {
                // Sends the request and then closes the screen, so the lobby change is not shown
                // here.
                ClientPlayNetworking.send(new LobbyActionPacket(LobbyActionPacket.Action.JOIN));
                this.method_25419();
            })
            .method_46434(px + 16, py + PANEL_H - 68, 96, 20).method_46431());

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("Leave"), btn -> {
                ClientPlayNetworking.send(new LobbyActionPacket(LobbyActionPacket.Action.LEAVE));
                this.method_25419();
            })
            .method_46434(px + 120, py + PANEL_H - 68, 96, 20).method_46431());

        // Round Time + Points to Win (same row)
        roundTimeButton = this.method_37063(class_4185.method_46430(
            roundTimeLabel(),
            btn -> ClientPlayNetworking.send(new LobbyActionPacket(LobbyActionPacket.Action.CYCLE_ROUND_TIME)))
            .method_46434(px + 12, py + PANEL_H - 160, 165, 20).method_46431());

        // The x offset 12 + 165 + 6 = 183 puts this second 165-wide button 6 px right of the
        // first, so the row spans 12..348 inside the 360-wide panel.
        pointsToWinButton = this.method_37063(class_4185.method_46430(
            pointsToWinLabel(),
            btn -> ClientPlayNetworking.send(new LobbyActionPacket(LobbyActionPacket.Action.CYCLE_POINTS_TO_WIN)))
            .method_46434(px + 12 + 165 + 6, py + PANEL_H - 160, 165, 20).method_46431());

        // Ban Cards (full width, Card Paradise mode only — hidden otherwise)
        banCardsButton = this.method_37063(class_4185.method_46430(
            class_2561.method_43470("🚫 Ban Cards…"),
            btn -> {
                // Needs the `field_22787` reference to switch screens; when it is null the click
                // does nothing.
                if (this.field_22787 != null) this.field_22787.method_1507(new CardBanScreen());
            })
            .method_46434(px + 12, py + PANEL_H - 134, PANEL_W - 24, 20).method_46431());

        // Game mode + start
        modeButton = this.method_37063(class_4185.method_46430(
            modeLabel(),
            btn -> ClientPlayNetworking.send(new LobbyActionPacket(LobbyActionPacket.Action.CYCLE_MODE)))
            .method_46434(px + 57, py + PANEL_H - 40, 110, 20).method_46431());

        // Placed right of the 110-wide mode button with a 6 px gap, at 57 + 116 = 173, so it ends
        // at 303.
        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("▶ Start Game"), btn -> {
                ClientPlayNetworking.send(new LobbyActionPacket(LobbyActionPacket.Action.START));
                this.method_25419();
            })
            .method_46434(px + 57 + 110 + 6, py + PANEL_H - 40, 130, 20).method_46431());
    }

    private class_2561 modeLabel() {
        return class_2561.method_43470("Mode: " + ClientGameState.getGameMode().displayName);
    }

    /**
     * Truncates the milliseconds to whole seconds and drops the minutes part of the text only when
     * seconds remain. For example 120000 gives "2m", 90000 gives "1m 30s", and 59999 gives "0m
     * 59s".
     */
    private class_2561 roundTimeLabel() {
        long ms = ClientGameState.getRoundTimeMs();
        long totalSeconds = ms / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        String timeStr = seconds == 0 ? minutes + "m" : minutes + "m " + seconds + "s";
        return class_2561.method_43470("Round Time: " + timeStr);
    }

    private class_2561 pointsToWinLabel() {
        return class_2561.method_43470("Points to Win: " + ClientGameState.getPointsToWin());
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Settings are shown only when a lobby exists with at least one player, and Ban Cards also
        // needs Card Paradise mode. Refreshing the labels here lets a server-side cycle appear on
        // the next frame.
        boolean hasPlayers = ClientGameState.hasLobby() && ClientGameState.getPlayerCount() > 0;
        boolean isCardParadise = ClientGameState.getGameMode() == GameMode.CARD_PARADISE;
        if (modeButton != null) {
            modeButton.field_22764 = hasPlayers;
            modeButton.method_25355(modeLabel());
        }
        if (roundTimeButton != null) {
            roundTimeButton.field_22764 = hasPlayers;
            roundTimeButton.method_25355(roundTimeLabel());
        }
        if (pointsToWinButton != null) {
            pointsToWinButton.field_22764 = hasPlayers;
            pointsToWinButton.method_25355(pointsToWinLabel());
        }
        if (banCardsButton != null) {
            banCardsButton.field_22764 = hasPlayers && isCardParadise;
        }

        // --- Semi-transparent dark background ---
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xC2030310);

        // Drawing runs in painter's order: overlay, panel fill, border, title bar, text, then
        // widgets, so each later layer covers the earlier one.
        int px = px(), py = py();

        // Panel background + border
        ctx.method_25294(px,       py,       px + PANEL_W, py + PANEL_H, 0xFF10101E);
        // Drawn after the fill so the 1 px border sits on top of it.
        border(ctx, px, py, PANEL_W, PANEL_H, 0xFFCC3333);

        // Title bar
        ctx.method_25294(px, py, px + PANEL_W, py + 28, 0xFF1E0808);
        border(ctx, px, py, PANEL_W, 28, 0xFFCC3333);
        ctx.method_27534(field_22793,
            class_2561.method_43470("§c§l☠ Death Race ☠"), this.field_22789 / 2, py + 9, 0xFF5555);

        // Players section
        int headColX = px + PANEL_W - HEAD_SZ - 8;
        // The heads column hugs the right edge at px + 360 - 24 - 8 = px + 328. Each head is 27 px
        // below the last, so four heads run from py + 32 to py + 137.
        int headColY = py + 32;

        if (ClientGameState.hasLobby()) {
            List<UUID> players = ClientGameState.getPlayers();

            ctx.method_27535(field_22793,
                class_2561.method_43470("§7Players: §f" + players.size()), px + 14, py + 36, 0xAAAAAA);

            // Heads (up to 4)
            int maxHeads = Math.min(players.size(), 4);
            // Only the first four players get a head. The header still counts all of them.
            for (int i = 0; i < maxHeads; i++) {
                renderHead(ctx, players.get(i), headColX,
                    headColY + i * (HEAD_SZ + HEAD_GAP));
            }

            // Names (up to 6)
            int nameX = px + 14, nameY = py + 52;
            // At most six names are listed, 13 px apart from py + 52, so the last one sits at py +
            // 117, above the hint row.
            int maxNames = Math.min(players.size(), 6);
            for (int i = 0; i < maxNames; i++) {
                String name = getPlayerName(players.get(i));
                ctx.method_27535(field_22793, class_2561.method_43470("§7▸ §f" + name),
                    nameX, nameY, 0xDDDDDD);
                nameY += 13;
            }

            // Hints above the settings buttons
            if (!hasPlayers) {
                ctx.method_27535(field_22793,
                    class_2561.method_43470("§8Join the lobby to choose a game mode and settings"),
                    px + 14, py + PANEL_H - 184, 0x777777);
            } else if (isCardParadise) {
                // Shows the client's banned count against the `Lobby` limit, e.g. "3/…".
                int banned = ClientGameState.getBannedCards().size();
                ctx.method_27535(field_22793,
                    class_2561.method_43470("§7Card Paradise: §f" + banned + "/" + Lobby.MAX_BANNED_CARDS + " §7cards banned"),
                    px + 14, py + PANEL_H - 184, 0xAAAAAA);
            }
        } else {
            ctx.method_27534(field_22793,
                class_2561.method_43470("§cNo active lobby"), this.field_22789 / 2, py + 70, 0xFF5555);
        }

        // Divider above buttons
        ctx.method_25294(px + 8, py + PANEL_H - 78, px + PANEL_W - 8, py + PANEL_H - 77, 0xFF333355);

        // Calls super last so the buttons draw above the hand-drawn panel.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    /**
     * Looks up the player's list entry by UUID on the client connection. If the connection or
     * entry is missing, or any call throws, it draws the placeholder instead. When `field_22787`
     * is null it draws nothing at all.
     */
    private void renderHead(class_332 ctx, UUID uuid, int x, int y) {
        if (this.field_22787 == null) return;
        try {
            class_634 nh = this.field_22787.method_1562();
            if (nh == null) { fallbackHead(ctx, x, y); return; }
            class_640 entry = nh.method_2871(uuid);
            if (entry == null) { fallbackHead(ctx, x, y); return; }

            // The skin texture drawn from below is treated as a 64x64 image. The face sits at
            // (8,8) and the hat layer at (40,8), each 8x8 and scaled to 24x24. The hat is drawn
            // second so it overlays the face.
            class_2960 skin = entry.method_52810().comp_1626();

            // Border
            ctx.method_25294(x - 1, y - 1, x + HEAD_SZ + 1, y + HEAD_SZ + 1, 0xFF444466);

            // Face layer
            ctx.method_25293(skin,
                x, y, HEAD_SZ, HEAD_SZ, 8f, 8f, 8, 8, 64, 64);
            // Hat overlay
            ctx.method_25293(skin,
                x, y, HEAD_SZ, HEAD_SZ, 40f, 8f, 8, 8, 64, 64);
        } catch (Exception ignored) {
            fallbackHead(ctx, x, y);
        }
    }

    /**
     * Placeholder head: a blue square with a "?" centered horizontally, and lifted 4 px to sit
     * roughly mid-height.
     */
    private void fallbackHead(class_332 ctx, int x, int y) {
        ctx.method_25294(x, y, x + HEAD_SZ, y + HEAD_SZ, 0xFF336699);
        ctx.method_27534(field_22793,
            class_2561.method_43470("?"), x + HEAD_SZ / 2, y + HEAD_SZ / 2 - 4, 0xFFFFFF);
    }

    /**
     * Returns the profile name from the player list entry when there is one. Otherwise it returns
     * the first 8 characters of the UUID text, e.g. "123e4567-e89b-…" becomes "123e4567".
     */
    private String getPlayerName(UUID uuid) {
        if (this.field_22787 != null && this.field_22787.method_1562() != null) {
            class_640 e =
                this.field_22787.method_1562().method_2871(uuid);
            if (e != null && e.method_2966() != null) return e.method_2966().getName();
            return uuid.toString().substring(0, 8);
        }
        return uuid.toString().substring(0, 8);
    }

    /**
     * Draws four 1 px lines just inside the rectangle's edges, so the border covers the outer
     * pixels of the fill rather than growing the box.
     */
    private void border(class_332 ctx, int x, int y, int w, int h, int col) {
        ctx.method_25294(x,         y,         x + w,     y + 1,     col); // top
        ctx.method_25294(x,         y + h - 1, x + w,     y + h,     col); // bottom
        ctx.method_25294(x,         y,         x + 1,     y + h,     col); // left
        ctx.method_25294(x + w - 1, y,         x + w,     y + h,     col); // right
    }

    /**
     * Returns true, so Esc can close this screen, unlike the swap picker.
     */
    public boolean method_25422() { return true; }
}
