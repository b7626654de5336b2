/*
 * Draws a row of power-up slots over screens of type class_490 and turns a Q press or left click
 * on a hovered slot into an ActivatePowerUpPacket. register hooks each such screen as it
 * initialises, adding a render callback plus key and mouse listeners. The render pass doubles as
 * the hit test: it recomputes hoveredSlot every frame, and the input handlers only read it, so
 * input acts on the slot under the mouse at the last drawn frame. updateState supplies slot
 * contents and the armed power-up; while one is armed, the bar is dimmed and activation is
 * refused.
 */
package com.pellalix.client;

import com.pellalix.game.PlayerData;
import com.pellalix.network.ActivatePowerUpPacket;
import com.pellalix.powerup.PowerUpType;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenMouseEvents;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_490;
import org.lwjgl.glfw.GLFW;

public class PowerUpBarRenderer {

    private static final int BAR_TEX_WIDTH  = 122;
    private static final int BAR_TEX_HEIGHT = 22;
    private static final int SLOT_BORDER    = 2;
    private static final int SLOT_SIZE      = 20;
    private static final int SLOT_HEIGHT    = 18;
    /**
     * SLOT_COUNT comes from PlayerData, so changing it there changes how many hit boxes are laid
     * out across the fixed 122-pixel bar image.
     */
    private static final int SLOT_COUNT     = PlayerData.POWER_UP_SLOTS;

    private static final int BAR_WIDTH        = BAR_TEX_WIDTH;
    private static final int BAR_HEIGHT       = BAR_TEX_HEIGHT;
    private static final int ICON_SIZE        = 16;
    private static final int TOP_MARGIN       = 12;

    /**
     * These fields are shared by the render and input callbacks. powerUps holds one entry per
     * slot, with null meaning empty. A non-null armedPowerUp locks the bar. hoveredSlot is -1
     * unless a filled, unlocked slot is under the mouse.
     */
    private static PowerUpType[] powerUps    = new PowerUpType[SLOT_COUNT];
    private static PowerUpType   armedPowerUp = null;
    private static int           hoveredSlot  = -1;

    public static void register() {
        ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (!(screen instanceof class_490)) return;

            ScreenEvents.afterRender(screen).register(PowerUpBarRenderer::renderBar);

            ScreenKeyboardEvents.afterKeyPress(screen).register((s, key, scancode, modifiers) -> {
                if (key == GLFW.GLFW_KEY_Q) tryActivateHoveredSlot();
            });

            // A left click on a filled slot is consumed so the screen does not handle it
            ScreenMouseEvents.allowMouseClick(screen).register((s, mouseX, mouseY, button) -> {
                if (button == 0 && hoveredSlot != -1) {
                    tryActivateHoveredSlot();
                    return false;
                }
                return true;
            });
        });
    }

    /**
     * Stores the given array reference as-is. It must not be null, because renderBar reads its
     * length every frame, but it may be shorter than SLOT_COUNT.
     */
    public static void updateState(PowerUpType[] newPowerUps, PowerUpType newArmedPowerUp) {
        powerUps    = newPowerUps;
        armedPowerUp = newArmedPowerUp;
    }

    private static int barX(class_437 screen) {
        return (screen.field_22789 - BAR_TEX_WIDTH) / 2;
    }

    private static int barY() {
        return TOP_MARGIN;
    }

    private static void renderBar(class_437 screen, class_332 ctx,
                                  int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;

        int x = barX(screen);
        int y = barY();
        boolean locked = armedPowerUp != null;

        ctx.method_25290(ModTextures.POWER_UPS_BAR,
                x, y, 0f, 0f,
                BAR_TEX_WIDTH, BAR_TEX_HEIGHT,
                BAR_TEX_WIDTH, BAR_TEX_HEIGHT);

        // Cleared before the loop so that a slot hovered last frame is forgotten once the mouse
        // leaves or the bar locks.
        hoveredSlot = -1;

        for (int i = 0; i < SLOT_COUNT; i++) {
            // Example: on a screen 400 wide, barX is (400 - 122) / 2 = 139, so slot 1 starts at
            // 139 + 2 + 20 = 161. It is hit for mouseX 161 to 180 and mouseY 14 to 31, and its
            // icon is drawn at (163, 15).
            int slotX = x + SLOT_BORDER + i * SLOT_SIZE;
            int slotY = y + SLOT_BORDER;

            boolean hovered = mouseX >= slotX && mouseX < slotX + SLOT_SIZE
                    && mouseY >= slotY && mouseY < slotY + SLOT_HEIGHT;
            PowerUpType type = i < powerUps.length ? powerUps[i] : null;

            if (hovered && type != null && !locked) {
                ctx.method_25294(slotX + 1, slotY + 1,
                        slotX + SLOT_SIZE - 1, slotY + SLOT_HEIGHT - 1,
                        0x55FFFFFF);
                hoveredSlot = i;
            }

            if (type != null) {
                int iconX = slotX + (SLOT_SIZE - ICON_SIZE) / 2;
                int iconY = slotY + (SLOT_HEIGHT - ICON_SIZE) / 2;

                ctx.method_25290(
                        ModTextures.getPowerUpTexture(type),
                        iconX, iconY,
                        0f, 0f,
                        ICON_SIZE, ICON_SIZE,
                        ICON_SIZE, ICON_SIZE);

                if (locked) {
                    ctx.method_25294(slotX + 1, slotY + 1,
                            slotX + SLOT_SIZE - 1, slotY + SLOT_HEIGHT - 1,
                            0x99000000);
                }
            }
        }

        if (locked) {
            ctx.method_27534(client.field_1772,
                    class_2561.method_43470("§b" + powerUpDisplayName(armedPowerUp) + " armed"),
                    x + BAR_WIDTH / 2, y + BAR_HEIGHT + 3, 0x55DDFF);
        } else if (hoveredSlot != -1) {
            // hoveredSlot was set in this same frame only for a non-null entry inside the array,
            // so this lookup needs no extra check.
            PowerUpType type = powerUps[hoveredSlot];
            String name = powerUpDisplayName(type);
            ctx.method_27534(client.field_1772,
                    class_2561.method_43470("§f" + name + " §7(Q to use)"),
                    x + BAR_WIDTH / 2, y + BAR_HEIGHT + 3, 0xFFFFFF);
        }
    }

    private static String powerUpDisplayName(PowerUpType type) {
        return switch (type) {
            case CANCEL -> "Cancel Next Card";
            case DRAW   -> "Draw";
            case REVIVE -> "Revive";
            case COIN_FLIP -> "Coin Flip";
        };
    }

    /**
     * Re-checks every condition because updateState can replace the array or the armed power-up
     * between the frame that set hoveredSlot and this input event. Only the slot index is sent,
     * not the type.
     */
    private static void tryActivateHoveredSlot() {
        if (armedPowerUp != null) return;
        if (hoveredSlot == -1) return;
        if (hoveredSlot >= powerUps.length || powerUps[hoveredSlot] == null) return;
        ClientPlayNetworking.send(new ActivatePowerUpPacket(hoveredSlot));
    }
}
