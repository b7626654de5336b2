package com.pellalix.screen;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_2561;
import net.minecraft.class_308;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4587;
import net.minecraft.class_898;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Full-screen "GAME OVER" takeover shown when a round ends. Displays a giant
 * title announcing the winner's name, beneath which the winner's own player
 * model slowly rotates. The overlay closes on its own after
 * {@link #DURATION_MS} milliseconds, or immediately when the user clicks or
 * presses ESC.
 *
 * The screen renders the winner as a 3D entity so the actual skin shows
 * (steve/alex, hat layers, etc) instead of just the player head.
 */
public class GameEndScreen extends class_437 {

    /**
     * Counted from construction (openedAt), not from the first frame drawn.
     */
    private static final long DURATION_MS = 8_000L;
    private static final float SPIN_DEGREES_PER_SEC = 90f;

    private final UUID winnerUuid;
    private final String winnerName;
    private final long openedAt;

    public GameEndScreen(UUID winnerUuid, String winnerName) {
        super(class_2561.method_43470(winnerName + " Won!"));
        this.winnerUuid = winnerUuid;
        this.winnerName = winnerName;
        this.openedAt = System.currentTimeMillis();
    }

    @Override
    protected void method_57734(float delta) {
        // We draw our own dark backdrop, so vanilla blur is unnecessary.
    }

    @Override
    public boolean method_25421() { return false; }

    @Override
    public boolean method_25422() { return true; }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        long elapsed = System.currentTimeMillis() - openedAt;
        // Auto-close; returning skips drawing on the closing frame.
        if (elapsed >= DURATION_MS) {
            this.method_25419();
            return;
        }

        renderBackdrop(ctx, elapsed);
        renderTitle(ctx, elapsed);
        renderWinnerModel(ctx, elapsed);
        renderHint(ctx);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Any mouse button dismisses the screen, wherever the click lands.
        this.method_25419();
        return true;
    }

    private void renderBackdrop(class_332 ctx, long elapsed) {
        // Flat dark fill — no vanilla blur, no gradient.
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xE6050208);

        // Subtle pulsing gold band horizontally to draw attention
        float pulse = (float) (0.5 + 0.5 * Math.sin(elapsed / 350.0));
        // Alpha swings between 40 and 70. At pulse 0.5 it is 55, giving 0x37FFD700.
        int glowAlpha = (int) (40 + pulse * 30);
        int glowColor = (glowAlpha << 24) | 0xFFD700;
        int bandH = 180;
        // The band is centred 10 px below mid-screen. With height 720 it covers y 280 to 460.
        int bandY = this.field_22790 / 2 - bandH / 2 + 10;
        ctx.method_25294(0, bandY, this.field_22789, bandY + bandH, glowColor);
    }

    private void renderTitle(class_332 ctx, long elapsed) {
        class_310 client = class_310.method_1551();

        // Pulse a pale highlight on the title so it grabs the eye
        float pulse = (float) (0.5 + 0.5 * Math.sin(elapsed / 250.0));
        // pulse is in 0..1, which is the range interpolateColor expects for t.
        int gold = interpolateColor(0xFFD700, 0xFFFFAA, pulse);

        String line = winnerName + " WON!";

        // Render the title at 3× scale, anchored on screen center.
        ctx.method_51448().method_22903();
        float scale = 3.0f;
        // Translate before scaling so the 3x text stays centred on the screen's middle rather than
        // drifting right.
        ctx.method_51448().method_22904(this.field_22789 / 2.0, 38.0, 0.0);
        ctx.method_51448().method_22905(scale, scale, scale);
        ctx.method_27534(client.field_1772, class_2561.method_43470(line), 0, 0, gold);
        ctx.method_51448().method_22909();
    }

    private void renderHint(class_332 ctx) {
        class_310 client = class_310.method_1551();
        ctx.method_27534(client.field_1772,
            class_2561.method_43470("§7Click or ESC to dismiss"),
            this.field_22789 / 2, this.field_22790 - 24, 0x888888);
    }

    private void renderWinnerModel(class_332 ctx, long elapsed) {
        class_310 client = class_310.method_1551();
        if (client.field_1687 == null) {
            return;
        }

        class_1309 winner = resolveWinnerEntity(client);
        if (winner == null) {
            return;
        }

        int centerX = this.field_22789 / 2;
        int centerY = this.field_22790 / 2 + 30;
        int size = 90;

        // At 90°/s one full turn takes 4 s, so the model turns twice before auto-close.
        float spinRadians = (float) Math.toRadians(
            (elapsed / 1000.0) * SPIN_DEGREES_PER_SEC
        );
        // Gentle vertical bob
        float bob = (float) Math.sin(elapsed / 400.0) * 4.0f;

        drawSpinningEntity(ctx, centerX, centerY + bob, size, spinRadians, winner);
    }

    private class_1309 resolveWinnerEntity(class_310 client) {
        // Looked up by UUID on every frame, so the model appears as soon as the winner becomes
        // loaded.
        class_1309 tracked = client.field_1687.method_18470(winnerUuid);
        if (tracked != null) {
            return tracked;
        }
        // Fallback: if the winner isn't loaded on the client (e.g. they
        // teleported to another dimension), show the local player so we
        // still have something to render.
        return client.field_1724;
    }

    /**
     * Renders a living entity at the given on-screen position, scaled to fit,
     * with a continuous Y-axis rotation so the model spins. Mirrors the
     * standard 3D inventory entity-drawing pattern.
     */
    private void drawSpinningEntity(class_332 ctx, float x, float y, float size,
                                    float yawRadians, class_1309 entity) {
        class_4587 matrices = ctx.method_51448();
        matrices.method_22903();
        matrices.method_22904(x, y, 50.0);
        matrices.method_22905(size, size, -size);

        Vector3f anchorOffset = new Vector3f(0.0f, entity.method_17682() / 2.0f, 0.0f);
        matrices.method_46416(anchorOffset.x, anchorOffset.y, anchorOffset.z);

        // Flip 180° around Z so the model is upright (same baseline the
        // inventory entity rendering uses), then spin around Y for the
        // continuous turn.
        Quaternionf flip = new Quaternionf().rotateZ((float) Math.PI);
        Quaternionf spin = new Quaternionf().rotateY(yawRadians);
        // flip * spin applies the spin first, about the model's own Y, and then the flip.
        // Reversing the order reverses the apparent spin direction.
        Quaternionf finalRotation = new Quaternionf(flip).mul(spin);
        matrices.method_22907(finalRotation);

        // Saved and zeroed so the model faces forward and all turning comes from the matrix. Every
        // field zeroed here must be restored below.
        float savedBodyYaw = entity.field_6283;
        float savedYaw = entity.method_36454();
        float savedPitch = entity.method_36455();
        float savedPrevHeadYaw = entity.field_6259;
        float savedHeadYaw = entity.field_6241;
        entity.field_6283 = 0f;
        entity.method_36456(0f);
        entity.method_36457(0f);
        entity.field_6241 = 0f;
        entity.field_6259 = 0f;

        class_308.method_34742();
        class_898 dispatcher = class_310.method_1551().method_1561();
        // Turned off only around this one draw. It must be turned back on even if more drawing is
        // added here.
        dispatcher.method_3948(false);
        RenderSystem.runAsFancy(() -> {
            dispatcher.method_3954(entity, 0.0, 0.0, 0.0, 0f, 1f, matrices,
                ctx.method_51450(), 15728880);
        });
        ctx.method_51452();
        dispatcher.method_3948(true);

        // Restore yaw state so we don't disturb the world's own entity rendering
        entity.field_6283 = savedBodyYaw;
        entity.method_36456(savedYaw);
        entity.method_36457(savedPitch);
        entity.field_6241 = savedHeadYaw;
        entity.field_6259 = savedPrevHeadYaw;

        matrices.method_22909();
        // Pairs with the lighting call before the draw.
        class_308.method_24211();
    }

    private static int interpolateColor(int from, int to, float t) {
        // Inputs are 0xRRGGBB, any alpha bits are ignored, and the result is always opaque.
        // Example: from 0xFFD700 to 0xFFFFAA at t=0.5 gives 0xFFFFEB55.
        int fr = (from >> 16) & 0xFF, fg = (from >> 8) & 0xFF, fb = from & 0xFF;
        int tr = (to >> 16) & 0xFF,   tg = (to >> 8) & 0xFF,   tb = to & 0xFF;
        int r = (int) (fr + (tr - fr) * t);
        int g = (int) (fg + (tg - fg) * t);
        int b = (int) (fb + (tb - fb) * t);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
