/*
 * Draws a centered card shop panel and turns mouse and key input into tab changes, purchase
 * requests and a draggable inspect overlay. Each frame, method_25394 lays out the title, the coin
 * and swap-timer status bar, one tab per rarity and a grid of the selected rarity's cards. It also
 * stores the card under the mouse in hoveredCard, which its tooltip then reads. findCardAt repeats
 * the grid arithmetic of the render loop, so mouse hits land on the card drawn there. While
 * inspectedCard is set, the overlay is drawn over everything and takes every click and the first
 * ESC. The inspectX, inspectY and draggingInspect fields carry its position and drag state between
 * the press, drag and release handlers.
 */
package com.pellalix.screen;

import com.pellalix.card.CardRarity;
import com.pellalix.card.CardType;
import com.pellalix.client.ClientGameState;
import com.pellalix.client.ModTextures;
import com.pellalix.network.BuyCardPacket;

import java.util.Arrays;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public class CardShopScreen extends class_437 {

    /**
     * Each grid cell is 64 by 82 with a 48-pixel icon, so the name and the 14-pixel cost strip
     * share the remaining height.
     */
    private static final int CARD_W = 64;
    private static final int CARD_H = 82;
    private static final int CARD_PAD = 6;
    private static final int CARD_TEX = 48;

    /**
     * The title, status and tab bands stack in that order, so the grid starts 22 + 20 + 24 + 6 =
     * 72 pixels below the panel top.
     */
    private static final int TAB_H = 24;
    private static final int TITLE_H = 22;
    private static final int STATUS_H = 20;

    /**
     * Only this value decides which cards cardsForTab returns, and it lasts as long as this screen
     * instance.
     */
    private CardRarity selectedTab = CardRarity.SIMPLE;
    /**
     * This is rewritten on every frame by method_25394 and set to null while the overlay is open,
     * so the tooltip reads this frame's value.
     */
    private CardType hoveredCard = null;
    /**
     * When this is non-null, the overlay is open and the mouse and key handlers skip their normal
     * grid behaviour.
     */
    private CardType inspectedCard = null;
    // null = not yet positioned (center on first open)
    private Integer inspectX = null;
    private Integer inspectY = null;
    private boolean draggingInspect = false;
    /**
     * These hold the mouse position relative to the box corner at the moment the drag starts, so
     * the box does not jump to the cursor.
     */
    private double dragGrabOffsetX;
    private double dragGrabOffsetY;
    /**
     * The same height sets where the drag handle is drawn, the hit area for starting a drag, and
     * where the description block begins.
     */
    private static final int INSPECT_TITLEBAR_H = 16;

    public CardShopScreen() {
        super(class_2561.method_43470("Card Shop"));
    }

    // Disable background blur
    @Override
    protected void method_57734(float delta) {}

    /**
     * The panel is at most 510 by 300 and shrinks to leave 10 pixels on each side. px and py
     * center it, so a 600-wide field_22789 gives px = 45.
     */
    private int pw() { return Math.min(510, this.field_22789 - 20); }
    private int ph() { return Math.min(300, this.field_22790 - 20); }
    private int px() { return (this.field_22789 - pw()) / 2; }
    private int py() { return (this.field_22790 - ph()) / 2; }

    /**
     * The order of CardType.values() is kept, and that order is the left-to-right, top-to-bottom
     * order of the grid.
     */
    private List<CardType> cardsForTab() {
        return Arrays.stream(CardType.values())
                .filter(c -> c.rarity == selectedTab)
                .toList();
    }

    /**
     * This is clamped to at least one column. For pw = 510 it gives (510 - 6) / 70 = 7 columns.
     */
    private int cols() {
        return Math.max(1, (pw() - CARD_PAD) / (CARD_W + CARD_PAD));
    }

    private int cardsAreaY() {
        return py() + TITLE_H + STATUS_H + TAB_H + CARD_PAD;
    }

    /**
     * This must match the layout loop in method_25394 line for line, including the row cutoff, or
     * clicks would hit cards that are not drawn. With 7 columns, gridW is 7*64 + 6*6 = 484, so the
     * grid starts 13 pixels inside a 510-wide panel.
     */
    private CardType findCardAt(double mx, double my) {
        var cards = cardsForTab();
        int cols = cols();
        int gridW = cols * CARD_W + (cols - 1) * CARD_PAD;
        int startX = px() + (pw() - gridW) / 2;
        int startY = cardsAreaY();
        for (int i = 0; i < cards.size(); i++) {
            CardType card = cards.get(i);
            int col = i % cols;
            int row = i / cols;
            int cx = startX + col * (CARD_W + CARD_PAD);
            int cy = startY + row * (CARD_H + CARD_PAD);
            // Rows whose bottom would pass 16 pixels above the panel bottom are neither drawn nor
            // clickable. With ph = 300, only rows 0 and 1 fit, which is 14 cards at 7 columns.
            if (cy + CARD_H > py() + ph() - 16) break;
            if (mx >= cx && mx < cx + CARD_W && my >= cy && my < cy + CARD_H) {
                return card;
            }
        }
        return null;
    }

    /**
     * The switch has no default, so the compiler requires every CardRarity constant to be covered
     * here.
     */
    private int rarityBg(CardRarity r) {
        return switch (r) {
            case SIMPLE -> 0xFF1A2E1A;
            case FINE   -> 0xFF1A1A3A;
            case OK     -> 0xFF2E2E1A;
            case GOOD   -> 0xFF2E1E0A;
            case OP     -> 0xFF2E1A1A;
        };
    }

    private int rarityAccent(CardRarity r) {
        return switch (r) {
            case SIMPLE -> 0xFF44AA44;
            case FINE   -> 0xFF4466DD;
            case OK     -> 0xFFDDDD44;
            case GOOD   -> 0xFFDD8844;
            case OP     -> 0xFFDD4444;
        };
    }

    /**
     * Four one-pixel strips along the edges of the w by h rectangle, so the outline stays inside
     * the given bounds.
     */
    private void border(class_332 ctx, int x, int y, int w, int h, int col) {
        ctx.method_25294(x, y, x + w, y + 1, col);
        ctx.method_25294(x, y + h - 1, x + w, y + h, col);
        ctx.method_25294(x, y, x + 1, y + h, col);
        ctx.method_25294(x + w - 1, y, x + w, y + h, col);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        // Later draws cover earlier ones: backdrop, panel, status, tabs, grid, tooltip, footer,
        // then the overlay, and finally super.
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xC2030310);

        int px = px(), py = py(), pw = pw(), ph = ph();

        // Panel
        ctx.method_25294(px, py, px + pw, py + ph, 0xFF10101E);
        border(ctx, px, py, pw, ph, 0xFF7733CC);

        // Title
        ctx.method_27534(field_22793,
                class_2561.method_43470("§d§l✦ Card Shop ✦"), this.field_22789 / 2, py + 7, 0xFF99FF);

        // Status
        int statusY = py + TITLE_H;
        ctx.method_25294(px, statusY, px + pw, statusY + STATUS_H, 0xFF0A0A18);
        // The coins and the timer are drawn only when both field_22787 and its field_1724 are
        // non-null.
        if (field_22787 != null && field_22787.field_1724 != null) {
            ctx.method_25290(ModTextures.COIN, px + 8, statusY + 2, 0.0F, 0.0F, 16, 16, 16, 16);
            ctx.method_27535(field_22793, class_2561.method_43470("§6" + ClientGameState.getCoins()), px + 28, statusY + 6, 0xFFD700);

            if (ClientGameState.hasLobby()) {
                // The milliseconds are truncated to whole seconds. For example, 125000 ms gives
                // "2m 05s", because the seconds are zero-padded to two digits.
                long sec = ClientGameState.getTimeUntilSwapMs() / 1000;
                String timer = "§b⏱ " + (sec / 60) + "m " + String.format("%02d", sec % 60) + "s";
                ctx.method_27535(field_22793, class_2561.method_43470(timer), px + pw - 80, statusY + 6, 0x55DDFF);
            }
        }

        int tabY = statusY + STATUS_H;

        // Tabs
        int tabW = pw / CardRarity.values().length;
        // The tabs split the panel width evenly among the five rarities; any remainder is left at
        // the right edge. For example, 510 / 5 gives 102-pixel tabs.
        CardRarity[] rarities = CardRarity.values();
        for (int i = 0; i < rarities.length; i++) {
            CardRarity r = rarities[i];
            int tx = px + i * tabW;
            boolean active = r == selectedTab;

            // Only the active tab gets its rarity background and accent outline; the others share
            // one dark fill.
            int bg = active ? rarityBg(r) : 0xFF0A0A14;
            ctx.method_25294(tx, tabY, tx + tabW, tabY + TAB_H, bg);
            if (active) {
                border(ctx, tx, tabY, tabW, TAB_H, rarityAccent(r));
                // This second strip along the bottom edge makes the active tab's lower line two
                // pixels thick.
                ctx.method_25294(tx, tabY + TAB_H - 1, tx + tabW, tabY + TAB_H, rarityAccent(r));
            }
            ctx.method_25290(ModTextures.getRarityTexture(r), tx + 3, tabY + 4, 0.0F, 0.0F, 16, 16, 16, 16);
            String label = switch (r) {
                case SIMPLE -> "Simple";
                case FINE   -> "Fine";
                case OK     -> "OK";
                case GOOD   -> "Good";
                case OP     -> "OP";
            };
            ctx.method_27535(field_22793, class_2561.method_43470(label), tx + 22, tabY + 8,
                    active ? 0xFFFFFF : 0x888888);
        }

        // Divider
        int cardY0 = tabY + TAB_H;
        // The divider takes its color from the selected rarity, so it changes whenever a tab is
        // clicked.
        ctx.method_25294(px, cardY0, px + pw, cardY0 + 1, rarityAccent(selectedTab));

        // Card grid
        var cards = cardsForTab();
        int cols = cols();
        int gridW = cols * CARD_W + (cols - 1) * CARD_PAD;
        int startX = px + (pw - gridW) / 2;
        int startY = cardY0 + CARD_PAD;

        // Don't show grid hover when inspect is open (prevents stacking)
        hoveredCard = inspectedCard == null ? findCardAt(mouseX, mouseY) : null;

        // This uses the same column, row, offset and cutoff rules as findCardAt.
        for (int i = 0; i < cards.size(); i++) {
            CardType card = cards.get(i);
            int col = i % cols;
            int row = i / cols;
            int cx = startX + col * (CARD_W + CARD_PAD);
            int cy = startY + row * (CARD_H + CARD_PAD);
            if (cy + CARD_H > py + ph - 16) break;

            boolean hovered = card == hoveredCard;
            renderCard(ctx, card, cx, cy, hovered);
        }

        // Tooltip (only when not inspecting)
        if (hoveredCard != null && inspectedCard == null) {
            // The tooltip is two lines. The second shows a ban notice in place of the price when
            // the card is banned.
            boolean banned = ClientGameState.isCardBanned(hoveredCard);
            String line1 = "§f" + hoveredCard.displayName;
            String line2 = banned
                    ? "§c§lBANNED in Card Paradise"
                    : "§6Cost: " + hoveredCard.rarity.coins + " coins";

            int tw = Math.max(field_22793.method_27525(class_2561.method_43470(line1)),
                              field_22793.method_27525(class_2561.method_43470(line2))) + 10;
            // The box is pushed left so its right edge stays 4 pixels inside field_22789. It sits
            // 30 pixels above the cursor and is not clamped at the top.
            int tx = Math.min(mouseX + 6, this.field_22789 - tw - 4);
            int ty = mouseY - 30;

            ctx.method_25294(tx - 2, ty - 2, tx + tw + 2, ty + 26, 0xFF080818);
            border(ctx, tx - 2, ty - 2, tw + 4, 28, banned ? 0xFFAA0000 : rarityAccent(hoveredCard.rarity));
            ctx.method_27535(field_22793, class_2561.method_43470(line1), tx + 2, ty + 2, 0xFFFFFF);
            ctx.method_27535(field_22793, class_2561.method_43470(line2), tx + 2, ty + 14, banned ? 0xFF5555 : 0xFFD700);
        }

        // Footer
        ctx.method_27534(field_22793,
                class_2561.method_43470("§8Left-click to buy  •  Right-click to inspect  •  ESC to close"),
                this.field_22789 / 2, py + ph - 12, 0x666666);

        // Inspect overlay on top of everything
        if (inspectedCard != null) {
            // The overlay is drawn after the grid and tooltip so that its dim layer covers them.
            renderInspectOverlay(ctx, inspectedCard);
        }

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    /**
     * Positions are computed before drawing. A null position is centered once, then clamped every
     * frame, so a resize can never leave the box off the edge.
     */
    private void renderInspectOverlay(class_332 ctx, CardType card) {
        int accent = rarityAccent(card.rarity);

        int[] size = inspectBoxSize(card);
        int boxW = size[0];
        int boxH = size[1];
        int innerW = boxW - 16;

        // This uses the same inner width, 220 - 16, as inspectBoxSize, so the text wraps to
        // exactly the height the box was sized for.
        int descHeight = field_22793.method_44378(class_2561.method_43470(card.description), innerW);

        // Center on first open
        if (inspectX == null || inspectY == null) {
            // This runs on the first frame after a right-click, because that click resets both
            // coordinates to null.
            inspectX = (this.field_22789 - boxW) / 2;
            inspectY = (this.field_22790 - boxH) / 2;
        }
        clampInspectPosition(boxW, boxH);
        int bx = inspectX;
        int by = inspectY;

        // Dim background
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0x66000000);

        // Box + border + titlebar
        ctx.method_25294(bx, by, bx + boxW, by + boxH, 0xFF10101E);
        border(ctx, bx, by, boxW, boxH, accent);
        // An inner black outline one pixel inside the accent border gives a two-tone frame.
        border(ctx, bx + 1, by + 1, boxW - 2, boxH - 2, 0xFF000000);

        // The titlebar turns a lighter shade while draggingInspect is true, to show the drag is
        // active.
        ctx.method_25294(bx + 2, by + 2, bx + boxW - 2, by + INSPECT_TITLEBAR_H,
                draggingInspect ? 0xFF332244 : 0xFF1A1A2E);
        ctx.method_27535(field_22793, class_2561.method_43470("§8✥ drag"), bx + 6, by + 5, 0x666666);
        ctx.method_27535(field_22793, class_2561.method_43470("§7✕"), bx + boxW - 14, by + 5, 0xAAAAAA);

        // Fixed rows follow: 16 titlebar + 6 + 36 icon + 12 name + 14 rarity line + 6 divider gap
        // = 90. That is the constant that inspectBoxSize adds before the description.
        int cy = by + INSPECT_TITLEBAR_H + 6;

        class_2960 tex = ModTextures.getCardTexture(card);
        ctx.method_25293(tex,
                bx + boxW / 2 - 16, cy, 32, 32, 0.0F, 0.0F, 16, 16, 16, 16);
        cy += 36;

        ctx.method_27534(field_22793,
                class_2561.method_43470("§f§l" + card.displayName), bx + boxW / 2, cy, 0xFFFFFF);
        cy += 12;

        String rarityLabel = switch (card.rarity) {
            case SIMPLE -> "Simple"; case FINE -> "Fine"; case OK -> "OK";
            case GOOD -> "Good"; case OP -> "OP";
        };
        ctx.method_27534(field_22793,
                class_2561.method_43470("§7" + rarityLabel + " §8• §6" + card.rarity.coins + " coins"),
                bx + boxW / 2, cy, 0xAAAAAA);
        cy += 14;

        ctx.method_25294(bx + 8, cy, bx + boxW - 8, cy + 1, accent);
        cy += 6;

        ctx.method_51440(field_22793, class_2561.method_43470("§f" + card.description),
                bx + 8, cy, innerW, 0xDDDDDD);
        cy += descHeight + 8;

        ctx.method_27534(field_22793,
                class_2561.method_43470("§8Click ✕ or ESC to close"), bx + boxW / 2, by + boxH - 12, 0x666666);
    }

    // -------------------------------------------------------------------------
    // Inspect overlay dragging
    // -------------------------------------------------------------------------
    private void clampInspectPosition(int boxW, int boxH) {
        // Both axes keep a 4-pixel margin. If the box is wider or taller than the space minus 8,
        // Math.max wins and the box is pinned at 4.
        inspectX = Math.max(4, Math.min(inspectX, this.field_22789 - boxW - 4));
        inspectY = Math.max(4, Math.min(inspectY, this.field_22790 - boxH - 4));
    }

    /**
     * This returns false until the overlay has been positioned once, because the coordinates are
     * still null before that.
     */
    private boolean isOverInspectTitlebar(double mx, double my, int boxW) {
        if (inspectX == null || inspectY == null) return false;
        return mx >= inspectX && mx < inspectX + boxW
            && my >= inspectY && my < inspectY + INSPECT_TITLEBAR_H;
    }

    /**
     * The hit area is 12 by 10 pixels, starting 16 from the right edge and lying wholly inside the
     * titlebar, so a hit here is always checked inside a titlebar hit.
     */
    private boolean isOverInspectCloseButton(double mx, double my, int boxW) {
        if (inspectX == null || inspectY == null) return false;
        int closeX = inspectX + boxW - 16;
        return mx >= closeX && mx < closeX + 12
            && my >= inspectY + 3 && my < inspectY + 13;
    }

    /**
     * A banned card is never highlighted on hover, and the dark banned layer is painted last so it
     * covers the icon, name and cost.
     */
    private void renderCard(class_332 ctx, CardType card, int x, int y, boolean hovered) {
        int accent = rarityAccent(card.rarity);
        int bg = rarityBg(card.rarity);
        boolean banned = ClientGameState.isCardBanned(card);

        ctx.method_25294(x, y, x + CARD_W, y + CARD_H, bg);

        // Hover highlight when not banned
        if (hovered && !banned) {
            ctx.method_25294(x, y, x + CARD_W, y + CARD_H, 0x33FFFFFF);
        }

        // On hover, the outer outline turns white and the accent moves one pixel inward.
        border(ctx, x, y, CARD_W, CARD_H, hovered && !banned ? 0xFFFFFFFF : accent);
        if (hovered && !banned) {
            border(ctx, x + 1, y + 1, CARD_W - 2, CARD_H - 2, accent);
        }

        class_2960 tex = ModTextures.getCardTexture(card);
        int texX = x + (CARD_W - CARD_TEX) / 2;
        ctx.method_25293(tex,
                texX, y + 4, CARD_TEX, CARD_TEX, 0.0F, 0.0F, 16, 16, 16, 16);

        // Card name split at word boundaries into two lines;
        // the first line stays within the available width.
        String name = card.displayName;
        // Words fill the first line while they fit in 60 pixels. After the first word that does
        // not fit, all later words go to the second line, which has no width limit.
        String[] words = name.split(" ");
        int maxTextW = CARD_W - 4;
        StringBuilder line1 = new StringBuilder();
        StringBuilder line2 = new StringBuilder();
        for (String w : words) {
            String test = line1.isEmpty() ? w : line1 + " " + w;
            // The line2.isEmpty() check keeps the word order. If the first word alone is wider
            // than 60 pixels, the first line stays empty and the whole name goes to the second
            // line.
            if (line2.isEmpty() && field_22793.method_1727(test) <= maxTextW) {
                line1 = new StringBuilder(test);
            } else {
                line2.append(line2.isEmpty() ? w : " " + w);
            }
        }
        // The name starts 2 pixels below the icon, which ends at y + 52, and the second line is 9
        // pixels lower.
        int nameY = y + 4 + CARD_TEX + 2;
        ctx.method_27534(field_22793, class_2561.method_43470("§f" + line1), x + CARD_W / 2, nameY, 0xFFFFFF);
        if (!line2.isEmpty()) {
            ctx.method_27534(field_22793, class_2561.method_43470("§f" + line2), x + CARD_W / 2, nameY + 9, 0xFFFFFF);
        }

        // Cost strip
        ctx.method_25294(x, y + CARD_H - 14, x + CARD_W, y + CARD_H - 1, 0x55000000);
        // The price comes from the card's rarity, so every card in a tab shows the same cost.
        String cost = card.rarity.coins + "c";
        ctx.method_25290(ModTextures.COIN, x + 4, y + CARD_H - 13, 0.0F, 0.0F, 11, 11, 16, 16);
        ctx.method_27535(field_22793, class_2561.method_43470("§6" + cost), x + 4 + 13, y + CARD_H - 12, 0xFFD700);

        // Banned overlay
        if (banned) {
            // This layer is drawn after the cost strip, so a banned card shows no readable price,
            // only the centered label.
            ctx.method_25294(x, y, x + CARD_W, y + CARD_H, 0xB0000000);
            border(ctx, x, y, CARD_W, CARD_H, 0xFF880000);
            ctx.method_27534(field_22793,
                    class_2561.method_43470("§4§lBANNED"), x + CARD_W / 2, y + CARD_H / 2 - 4, 0xFF5555);
        }
    }

    /** Returns {width, height} of the inspect overlay box. */
    private int[] inspectBoxSize(CardType card) {
        // The width is fixed at 220. The height is 90 for the fixed rows, plus the wrapped
        // description height, plus 26 for the closing hint. A description 27 pixels tall gives
        // 143.
        int boxW = 220;
        int innerW = boxW - 16;
        int descHeight = field_22793.method_44378(class_2561.method_43470(card.description), innerW);
        // The hint is drawn at by + boxH - 12, so this 26-pixel tail is what keeps it clear of the
        // description.
        int boxH = 90 + descHeight + 26;
        return new int[]{boxW, boxH};
    }

    // -------------------------------------------------------------------------
    // Mouse
    // -------------------------------------------------------------------------
    @Override
    public boolean method_25402(double mx, double my, int btn) {
        // Inspect overlay is open → handle drag / close / click-outside
        if (inspectedCard != null) {
            // While the overlay is open, every click returns true. Nothing reaches the tabs or the
            // grid, whatever button is pressed.
            int[] size = inspectBoxSize(inspectedCard);
            int boxW = size[0];
            int boxH = size[1];

            // Left-click on titlebar: drag or close button
            if (btn == 0 && isOverInspectTitlebar(mx, my, boxW)) {
                // A close-button click also lies on the titlebar, so it must be tested first or it
                // would start a drag.
                if (isOverInspectCloseButton(mx, my, boxW)) {
                    inspectedCard = null;
                    return true;
                }
                // The offset from the box corner is recorded here. method_25403 then moves the box
                // by subtracting it from each new mouse position.
                draggingInspect = true;
                dragGrabOffsetX = mx - inspectX;
                dragGrabOffsetY = my - inspectY;
                return true;
            }

            // Click inside the box but not titlebar — swallow so it doesn't
            // click grid cards underneath
            boolean insideBox = inspectX != null
                && mx >= inspectX && mx < inspectX + boxW
                && my >= inspectY && my < inspectY + boxH;
            // A click inside the box body, with any button, is swallowed. Only a click outside the
            // box closes the overlay.
            if (!insideBox) inspectedCard = null; // click outside box → close
            return true;
        }

        // Only left and right clicks are handled. Any other button goes straight to the
        // superclass.
        if (btn != 0 && btn != 1) return super.method_25402(mx, my, btn);

        int px = px(), py = py(), pw = pw();
        int statusY = py + TITLE_H;
        int tabY = statusY + STATUS_H;

        int tabW = pw / CardRarity.values().length;
        CardRarity[] rarities = CardRarity.values();
        // Only a left click changes tabs, so a right click on a tab falls through to the card
        // lookup.
        if (btn == 0) {
            for (int i = 0; i < rarities.length; i++) {
                int tx = px + i * tabW;
                if (mx >= tx && mx < tx + tabW && my >= tabY && my < tabY + TAB_H) {
                    selectedTab = rarities[i];
                    return true;
                }
            }
        }

        // A right click opens the overlay. A left click either shows the ban message via
        // method_7353 or buys the card.
        CardType card = findCardAt(mx, my);
        if (card != null) {
            if (btn == 1) {
                inspectedCard = card;
                // Reset so it re-centers each time a new card is inspected
                inspectX = null;
                inspectY = null;
            } else if (ClientGameState.isCardBanned(card)) {
                if (field_22787 != null && field_22787.field_1724 != null) {
                    field_22787.field_1724.method_7353(
                        class_2561.method_43470("§cThis card is banned in Card Paradise!"), true);
                }
            } else {
                // This sends the purchase with an empty second argument and then calls
                // method_25419. No coin check is made here.
                ClientPlayNetworking.send(new BuyCardPacket(card, ""));
                method_25419();
            }
            return true;
        }

        return super.method_25402(mx, my, btn);
    }

    @Override
    public boolean method_25403(double mx, double my, int button, double deltaX, double deltaY) {
        // Each drag event places the box at the mouse minus the grab offset and clamps it right
        // away, so the stored position is always on screen.
        if (draggingInspect && inspectedCard != null) {
            inspectX = (int) Math.round(mx - dragGrabOffsetX);
            inspectY = (int) Math.round(my - dragGrabOffsetY);
            int[] size = inspectBoxSize(inspectedCard);
            clampInspectPosition(size[0], size[1]);
            return true;
        }
        return super.method_25403(mx, my, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        // A release while dragging ends the drag and is consumed, whichever button was released.
        if (draggingInspect) {
            draggingInspect = false;
            return true;
        }
        return super.method_25406(mx, my, button);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // ESC closes inspect overlay first, then the whole screen
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && inspectedCard != null) {
            // The first ESC only closes the overlay. Once inspectedCard is null, the next ESC goes
            // to the superclass.
            inspectedCard = null;
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25422() { return true; }
}
