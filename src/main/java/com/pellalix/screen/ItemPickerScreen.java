/*
 * Shows a searchable, scrollable grid of registered items and, on a left click, sends the clicked
 * item's full registry id to the server in a PickItemPacket and closes. The search text is re-read
 * every frame, and the filtered list is rebuilt only when its trimmed, lowercased form changes;
 * typing also resets scrolling to the top. The render pass records the slot under the mouse in
 * hoveredIndex, and both the tooltip and the click handler read that value, so a click acts on the
 * slot hovered in the last drawn frame.
 */
package com.pellalix.screen;

import com.pellalix.network.PickItemPacket;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;
import net.minecraft.class_7923;

public class ItemPickerScreen extends class_437 {

    /**
     * The grid is 13 columns by 7 visible rows of 18 px slots, so 91 items show at once and the
     * panel is 10 + 234 + 10 = 254 px wide.
     */
    private static final int SLOT_SIZE = 18;
    private static final int COLS      = 13;
    private static final int ROWS_VISIBLE = 7;
    private static final int PANEL_PAD = 10;

    /**
     * Starts as the whole registry, but the first frame replaces it, because the initial null
     * lastQuery never equals the empty query.
     */
    private List<class_1792> filtered = new ArrayList<>();
    private String lastQuery = null;
    private int scrollRow = 0;
    /**
     * Index into filtered, or -1 when no slot is under the mouse; it is reset and recomputed on
     * every frame.
     */
    private int hoveredIndex = -1;

    private class_342 searchBox;

    public ItemPickerScreen() {
        super(class_2561.method_43470("Pick an Item"));
        filtered = new ArrayList<>(class_7923.field_41178.method_10220().toList());
    }

    @Override
    protected void method_57734(float delta) {}

    @Override public boolean method_25421() { return false; }
    @Override public boolean method_25422() { return false; }

    private int panelW() { return PANEL_PAD * 2 + COLS * SLOT_SIZE; }
    /**
     * A 46 px header for the title and search box, then the 126 px grid, then 14 px below it,
     * giving 186 px.
     */
    private int panelH() { return 46 + ROWS_VISIBLE * SLOT_SIZE + 14; }
    private int panelX() { return (this.field_22789 - panelW()) / 2; }
    private int panelY() { return (this.field_22790 - panelH()) / 2; }
    private int gridX() { return panelX() + PANEL_PAD; }
    private int gridY() { return panelY() + 46; }

    @Override
    protected void method_25426() {
        int px = panelX(), py = panelY();

        searchBox = new class_342(this.field_22793,
                px + PANEL_PAD, py + 24,
                panelW() - PANEL_PAD * 2, 16,
                class_2561.method_43470("Search…"));
        searchBox.method_1880(50);
        searchBox.method_1887("Search items…");
        // Jumps back to the top so a shorter result list does not start scrolled past its end.
        searchBox.method_1863(q -> scrollRow = 0);
        this.method_37063(searchBox);
        // Focusing the box lets typing go straight into the search.
        this.method_48265(searchBox);
    }

    // ── Render ────────────────────────────────────────────────────────────────
    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xC2030310);

        // Must run before anything below reads filtered.size() or indexes into filtered.
        rebuildFilteredIfNeeded();

        int px = panelX(), py = panelY();
        int pw = panelW(), ph = panelH();
        int gx = gridX(),  gy = gridY();

        // Panel background
        ctx.method_25294(px, py, px + pw, py + ph, 0xFF10101E);
        drawBorder(ctx, px, py, pw, ph, 0xFFAA8800);

        // Title
        ctx.method_27534(this.field_22793,
                class_2561.method_43470("§6§lPick an Item §7(card reward)"),
                this.field_22789 / 2, py + 7, 0xFFD700);

        // Item count right
        ctx.method_27535(this.field_22793,
                class_2561.method_43470("§8" + filtered.size() + " items"),
                px + pw - PANEL_PAD - this.field_22793.method_1727("9999 items"),
                py + 7, 0x888888);

        // Search box rendered by base screen as a drawable child

        // Grid — sync hoveredIndex before drawing so highlight is immediate
        hoveredIndex = -1;
        // Ceiling division: for example, 1000 items give (1000 + 12) / 13 = 77 rows and a
        // maxScroll of 70.
        int totalRows = (filtered.size() + COLS - 1) / COLS;
        int maxScroll = Math.max(0, totalRows - ROWS_VISIBLE);
        // Clamps in case a new search has shrunk the list since the last scroll.
        scrollRow = Math.min(scrollRow, maxScroll);
        int startIdx = scrollRow * COLS;
        // Draws at most 91 items, starting at the first item of the top visible row.
        int endIdx   = Math.min(filtered.size(), startIdx + COLS * ROWS_VISIBLE);

        for (int i = startIdx; i < endIdx; i++) {
            int col = (i - startIdx) % COLS;
            int row = (i - startIdx) / COLS;
            int sx = gx + col * SLOT_SIZE;
            int sy = gy + row * SLOT_SIZE;

            class_1792 item = filtered.get(i);
            class_1799 stack = new class_1799(item);

            boolean hov = mouseX >= sx && mouseX < sx + SLOT_SIZE
                    && mouseY >= sy && mouseY < sy + SLOT_SIZE;
            if (hov) hoveredIndex = i;

            ctx.method_25294(sx, sy, sx + SLOT_SIZE, sy + SLOT_SIZE,
                    hov ? 0xFF4A4A6A : 0xFF1A1A2E);
            if (hov) drawBorder(ctx, sx, sy, SLOT_SIZE, SLOT_SIZE, 0xFFDDAA00);
            ctx.method_51427(stack, sx + 1, sy + 1);
        }

        // Slot grid outline
        drawBorder(ctx, gx - 1, gy - 1,
                COLS * SLOT_SIZE + 2, ROWS_VISIBLE * SLOT_SIZE + 2, 0xFF444466);

        // Scrollbar
        if (totalRows > ROWS_VISIBLE) {
            int sbX = px + pw - 6;
            int sbH = ROWS_VISIBLE * SLOT_SIZE;
            int sbY = gy;
            // totalRows is above 7 here, so maxScroll is at least 1 and the division is safe.
            float pct = (float) scrollRow / maxScroll;
            // Thumb height is proportional to the visible share but at least 14 px; with 77 rows,
            // 126 * 7 / 77 = 11, which is raised to 14.
            int thumbH = Math.max(14, sbH * ROWS_VISIBLE / totalRows);
            int thumbY = sbY + (int) ((sbH - thumbH) * pct);
            ctx.method_25294(sbX, sbY, sbX + 4, sbY + sbH, 0xFF222233);
            ctx.method_25294(sbX, thumbY, sbX + 4, thumbY + thumbH, 0xFF8888AA);
        }

        // Tooltip (hoveredIndex already synced from grid draw pass above)
        if (hoveredIndex != -1) {
            class_1799 hoveredStack = new class_1799(filtered.get(hoveredIndex));
            ctx.method_51438(this.field_22793, hoveredStack.method_7964(), mouseX, mouseY);
        }

        // Hint below panel
        ctx.method_27534(this.field_22793,
                class_2561.method_43470("§8Click any item to receive a full stack — you must pick one"),
                this.field_22789 / 2, py + ph + 6, 0x666666);

        // The base render draws child widgets such as the search box.
        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    private void rebuildFilteredIfNeeded() {
        // Before init runs, searchBox is null, so the query is treated as empty.
        String query = searchBox != null ? searchBox.method_1882().trim().toLowerCase() : "";
        if (query.equals(lastQuery)) return;
        lastQuery = query;
        filtered.clear();
        for (class_1792 item : class_7923.field_41178.method_10220().toList()) {
            // This one item constant is left out even when the query is empty.
            if (item == class_1802.field_8162) continue;
            if (query.isEmpty()) { filtered.add(item); continue; }
            // Matches the query against the id path, without its namespace, or against the
            // lowercased display name.
            String id = class_7923.field_41178.method_10221(item).method_12832();
            String name = item.method_7848().getString().toLowerCase();
            if (id.contains(query) || name.contains(query)) filtered.add(item);
        }
    }

    // ── Mouse ─────────────────────────────────────────────────────────────────
    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Only the left button picks an item, and only when the last frame found a slot under the
        // mouse.
        if (button == 0 && hoveredIndex != -1) {
            class_1792 item = filtered.get(hoveredIndex);
            String id = class_7923.field_41178.method_10221(item).toString();
            ClientPlayNetworking.send(new PickItemPacket(id));
            this.method_25419();
            return true;
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double hScroll, double vScroll) {
        int totalRows = (filtered.size() + COLS - 1) / COLS;
        int maxScroll = Math.max(0, totalRows - ROWS_VISIBLE);
        // Moves exactly one row per scroll event whatever its size; positive vScroll moves up, and
        // the result is clamped between 0 and maxScroll.
        scrollRow = Math.max(0, Math.min(scrollRow - (int) Math.signum(vScroll), maxScroll));
        return true;
    }

    /**
     * Draws four 1 px lines lying inside the given rectangle, not around it.
     */
    private void drawBorder(class_332 ctx, int x, int y, int w, int h, int col) {
        ctx.method_25294(x, y, x + w, y + 1, col);
        ctx.method_25294(x, y + h - 1, x + w, y + h, col);
        ctx.method_25294(x, y, x + 1, y + h, col);
        ctx.method_25294(x + w - 1, y, x + w, y + h, col);
    }
}
