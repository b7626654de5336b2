/*
 * Runs a two-step picker over two 9-slot hotbars: the opponent's bar is drawn above the middle of
 * the screen and the player's own below it. Each render pass redraws both bars and recomputes the
 * hover indexes used for the item-name tooltip. A left click on a slot toggles that bar's
 * selection. After every click `maybeConfirm` checks whether both bars have a pick. If so, it
 * sends the two indexes in a `SwapHotbarSelectPacket` and closes the screen, which is the one
 * place this class closes itself.
 */
package com.pellalix.screen;

import com.pellalix.network.SwapHotbarSelectPacket;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

/**
 * Hotbar swap picker:
 *   pick one slot on the opponent's bar (shown at top) and
 *   one slot on your own bar (shown at bottom), in either order.
 * Once both are picked, the selections are sent to the server and this screen closes.
 */
public class SwapHotbarScreen extends class_437 {
    /**
     * Slot pitch and size in pixels; nine slots make a 180 px bar.
     */
    private static final int SLOT_SIZE  = 20;
    private static final int SLOT_INNER = 18;

    /**
     * Both lists are read at indexes 0..8 on every frame and for every tooltip, so each must hold
     * at least nine stacks or `get` throws.
     */
    private final List<class_1799> myHotbar;
    private final List<class_1799> opponentHotbar;
    private final String          opponentName;

    /**
     * -1 means no pick. The two hovered fields are rewritten on every render and only drive the
     * tooltips.
     */
    private int mySelected  = -1;
    private int oppSelected = -1;
    private int hoveredMy   = -1;
    private int hoveredOpp  = -1;

    public SwapHotbarScreen(List<class_1799> myHotbar,
                            List<class_1799> opponentHotbar,
                            String          opponentName) {
        super(class_2561.method_43470("Swap Hotbar Slot"));
        this.myHotbar       = myHotbar;
        this.opponentHotbar = opponentHotbar;
        this.opponentName   = opponentName;
    }

    // No blur / no pause / no closing on Esc
    protected void method_57734(float delta) {}
    /**
     * Returns false, which keeps the game running while the picker is open.
     */
    public boolean method_25421()       { return false; }
    public boolean method_25422()  { return false; }

    private int barWidth() { return 9 * SLOT_SIZE; }
    /**
     * Centers the bar horizontally, e.g. width 400 gives (400 - 180) / 2 = 110.
     */
    private int barX()     { return (this.field_22789 - barWidth()) / 2; }
    /**
     * With height 240 the opponent bar sits at y = 52, the step text at 108 and the own bar at
     * 140. That leaves room for the labels 14 px above each bar and the arrows between them.
     */
    private int oppBarY()  { return this.field_22790 / 2 - 68; }
    private int myBarY()   { return this.field_22790 / 2 + 20; }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Semi-transparent background (no blur)
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xC2030310);

        int bx = barX();

        // ── Opponent's hotbar ──────────────────────────────────────────────────
        int oppY = oppBarY();
        ctx.method_27534(field_22793,
                class_2561.method_43470("§c" + opponentName + "'s hotbar"),
                this.field_22789 / 2, oppY - 14, 0xFF5555);

        // Reset before the loop so a slot hovered last frame does not keep its tooltip after the
        // mouse leaves.
        hoveredOpp = -1;
        for (int i = 0; i < 9; i++) {
            int sx = bx + i * SLOT_SIZE;
            boolean sel  = (i == oppSelected);
            boolean hov  = isOverSlot(mouseX, mouseY, sx, oppY);
            if (hov) hoveredOpp = i;
            renderSlot(ctx, opponentHotbar.get(i), sx, oppY, sel, hov, true);
        }

        // ── Step label in the middle ───────────────────────────────────────────
        int arrowY = this.field_22790 / 2 - 12;
        String step;
        // The text follows which bar still needs a pick. The "Picking…" case shows only if the
        // screen is still drawn with both picks set.
        if (mySelected == -1 && oppSelected == -1) {
            step = "§7Pick a slot from each hotbar to swap";
        } else if (oppSelected != -1 && mySelected == -1) {
            step = "§eNow pick a slot from §fyour§e hotbar";
        } else if (mySelected != -1 && oppSelected == -1) {
            step = "§eNow pick a slot from §c" + opponentName + "§e's hotbar";
        } else {
            step = "§aPicking…";
        }
        ctx.method_27534(field_22793, class_2561.method_43470(step),
                this.field_22789 / 2, arrowY, 0xFFFFFF);

        // Draw small arrows pointing between the two hotbars
        if (oppSelected != -1) {
            // Centers the arrow on the picked slot, e.g. slot 3 gives bx + 60 + 10 = bx + 70, just
            // below the opponent bar.
            int ax = bx + oppSelected * SLOT_SIZE + SLOT_SIZE / 2;
            ctx.method_27534(field_22793,
                    class_2561.method_43470("§a▼"), ax, oppY + SLOT_SIZE + 2, 0x55FF55);
        }
        if (mySelected != -1) {
            int ax = bx + mySelected * SLOT_SIZE + SLOT_SIZE / 2;
            ctx.method_27534(field_22793,
                    class_2561.method_43470("§a▲"), ax, myBarY() - 10, 0x55FF55);
        }

        // ── My hotbar ──────────────────────────────────────────────────────────
        int myY = myBarY();
        ctx.method_27534(field_22793,
                class_2561.method_43470("§aYour hotbar"),
                this.field_22789 / 2, myY - 14, 0x55FF55);

        hoveredMy = -1;
        for (int i = 0; i < 9; i++) {
            int sx = bx + i * SLOT_SIZE;
            boolean sel  = (i == mySelected);
            boolean hov  = isOverSlot(mouseX, mouseY, sx, myY);
            if (hov) hoveredMy = i;
            renderSlot(ctx, myHotbar.get(i), sx, myY, sel, hov, false);
        }

        // ── Item name tooltips for hovered slots ──────────────────────────────
        if (hoveredOpp != -1) {
            // The bars are 88 px apart, so at most one hover index is set. The tooltip is skipped
            // for empty slots.
            class_1799 s = opponentHotbar.get(hoveredOpp);
            if (!s.method_7960()) ctx.method_51438(field_22793, s.method_7964(), mouseX, mouseY);
        } else if (hoveredMy != -1) {
            class_1799 s = myHotbar.get(hoveredMy);
            if (!s.method_7960()) ctx.method_51438(field_22793, s.method_7964(), mouseX, mouseY);
        }

        // ── Bottom hint ───────────────────────────────────────────────────────
        ctx.method_27534(field_22793,
                class_2561.method_43470("§8You must pick a slot from each hotbar"),
                this.field_22789 / 2, this.field_22790 - 20, 0x666666);

        // Super is called last so any widgets draw over the bars.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    private void renderSlot(class_332 ctx, class_1799 stack, int x, int y,
                            boolean selected, boolean hovered, boolean opponent) {
        // Opponent slots are red-tinted and own slots green. A selection colour overrides the
        // hover colour, so a picked slot stays highlighted under the mouse.
        int bg = opponent ? 0xFF2A0A0A : 0xFF0A1A0A;
        if (selected) bg = opponent ? 0xFF5A0000 : 0xFF005A00;
        else if (hovered) bg = 0xFF333355;

        ctx.method_25294(x, y, x + SLOT_SIZE, y + SLOT_SIZE, bg);

        // Border
        int border = 0xFF555566;
        if (selected) border = opponent ? 0xFFFF4444 : 0xFF44FF44;
        else if (hovered) border = 0xFFAAAAFF;
        drawBorder(ctx, x, y, SLOT_SIZE, SLOT_SIZE, border);

        // Empty stacks draw only the slot box. Items and their count text are inset 1 px inside
        // the border.
        if (!stack.method_7960()) {
            ctx.method_51427(stack, x + 1, y + 1);
            ctx.method_51431(field_22793, stack, x + 1, y + 1);
        }
    }

    private void drawBorder(class_332 ctx, int x, int y, int w, int h, int col) {
        ctx.method_25294(x,         y,         x + w,     y + 1,     col);
        ctx.method_25294(x,         y + h - 1, x + w,     y + h,     col);
        ctx.method_25294(x,         y,         x + 1,     y + h,     col);
        ctx.method_25294(x + w - 1, y,         x + w,     y + h,     col);
    }

    /**
     * Uses half-open bounds so neighbouring slots at a 20 px pitch never both match, e.g. mx = bx
     * + 20 hits slot 1, not slot 0.
     */
    private boolean isOverSlot(int mx, int my, int sx, int sy) {
        return mx >= sx && mx < sx + SLOT_SIZE && my >= sy && my < sy + SLOT_SIZE;
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Only left clicks (button 0) select. Any other button goes straight to super.
        if (button != 0) return super.method_25402(mx, my, button);
        int bx = barX();

        // Click opponent's bar
        for (int i = 0; i < 9; i++) {
            int sx = bx + i * SLOT_SIZE;
            // Mouse coordinates are truncated to int to match the integer slot bounds.
            if (isOverSlot((int) mx, (int) my, sx, oppBarY())) {
                // Clicking the picked slot again clears it, and clicking another slot replaces it.
                // `maybeConfirm` runs after either change.
                oppSelected = (oppSelected == i) ? -1 : i; // toggle
                maybeConfirm();
                return true;
            }
        }
        // Click my bar
        for (int i = 0; i < 9; i++) {
            int sx = bx + i * SLOT_SIZE;
            if (isOverSlot((int) mx, (int) my, sx, myBarY())) {
                mySelected = (mySelected == i) ? -1 : i; // toggle
                maybeConfirm();
                return true;
            }
        }
        return super.method_25402(mx, my, button);
    }

    /**
     * Sends the own slot index first and the opponent index second.
     */
    private void maybeConfirm() {
        if (mySelected != -1 && oppSelected != -1) {
            ClientPlayNetworking.send(new SwapHotbarSelectPacket(mySelected, oppSelected));
            this.method_25419();
        }
    }
}
