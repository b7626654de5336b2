package com.pellalix.screen;

import com.pellalix.network.CoinFlipGuessPacket;
import com.pellalix.network.CoinFlipRewardPacket;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Single-flow coin-flip UI: Player picks Heads/Tails, server flips, screen
 * animates the coin, then the player (on a win) picks 1 of 3 rewards.
 *
 * Phase order:
 *   - GUESS: pick Heads or Tails (coin shows the heads face front-on).
 *   - FLIPPING: screen renders a spinning coin until the server result has
 *     arrived and the flip animation time has passed.
 *   - RESULT:
 *       - win: reward picker buttons appear; once one is claimed the screen
 *              closes after a short delay.
 *       - lose: brief flash, auto-close.
 */
public class CoinFlipScreen extends class_437 {

    /**
     * Minimum time spent in FLIPPING, counted from when the guess is sent. A server result that
     * arrives later keeps the coin spinning until it lands.
     */
    private static final long FLIP_ANIM_MS = 1400L;
    /**
     * How long a loss or a claimed reward stays on screen before auto-closing. It is counted from
     * the switch into that phase.
     */
    private static final long RESULT_LINGER_MS = 1600L;

    /**
     * REWARD_CHOSEN gets no buttons, so once a reward is sent nothing else can be clicked.
     */
    private enum Phase { GUESS, FLIPPING, RESULT, REWARD_CHOSEN }

    private Phase phase = Phase.GUESS;
    /** true = HEADS, false = TAILS, null = unset */
    private Boolean guessedHeads = null;
    /** true = HEADS, false = TAILS, set by server once guess is sent */
    private Boolean landedHeads = null;
    /**
     * Null until onServerResult runs. It is set together with landedHeads, so it is non-null
     * whenever RESULT has been reached.
     */
    private Boolean won = null;
    private long phaseStartedAt;

    public CoinFlipScreen() {
        super(class_2561.method_43470("Coin Flip"));
    }

    @Override
    public boolean method_25421() { return false; }

    @Override protected void method_57734(float delta) {}

    @Override
    protected void method_25426() {
        buildButtonsForPhase();
    }

    /**
     * Runs on every phase change as well as on init. GUESS gets the two calls, a won RESULT gets
     * three rewards, and every other phase adds none here.
     */
    private void buildButtonsForPhase() {
        this.method_37067();
        int cx = this.field_22789 / 2;
        int by = this.field_22790 / 2 + 50;

        if (phase == Phase.GUESS) {
            this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Heads"),
                btn -> chooseGuess(true)
            ).method_46434(cx - 84, by, 80, 20).method_46431());
            this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Tails"),
                btn -> chooseGuess(false)
            ).method_46434(cx + 4, by, 80, 20).method_46431());

        } else if (phase == Phase.RESULT && won != null && won) {
            // Worked example: totalW = 130*3 + 8*2 = 406, so the three buttons span cx-203 to
            // cx+203.
            int bw = 130, gap = 8;
            int totalW = bw * 3 + gap * 2;
            int startX = cx - totalW / 2;
            this.method_37063(class_4185.method_46430(
                class_2561.method_43470("+5 Coins"),
                btn -> chooseReward(CoinFlipRewardPacket.Choice.FIVE_COINS)
            ).method_46434(startX, by, bw, 20).method_46431());
            this.method_37063(class_4185.method_46430(
                class_2561.method_43470("+1 Point"),
                btn -> chooseReward(CoinFlipRewardPacket.Choice.ONE_POINT)
            ).method_46434(startX + bw + gap, by, bw, 20).method_46431());
            this.method_37063(class_4185.method_46430(
                class_2561.method_43470("Swap Inv. & Location"),
                btn -> chooseReward(CoinFlipRewardPacket.Choice.SWAP_INVENTORY_AND_LOCATION)
            ).method_46434(startX + (bw + gap) * 2, by, bw, 20).method_46431());
        }
    }

    private void setPhase(Phase newPhase) {
        this.phase = newPhase;
        this.phaseStartedAt = System.currentTimeMillis();
        buildButtonsForPhase();
    }

    private void chooseGuess(boolean heads) {
        // Ignores clicks that arrive after the phase has already moved on, so only one guess is
        // ever sent.
        if (phase != Phase.GUESS) return;
        this.guessedHeads = heads;
        ClientPlayNetworking.send(new CoinFlipGuessPacket(heads));
        // setPhase stamps phaseStartedAt here, so FLIP_ANIM_MS runs from the click, not from the
        // server reply.
        setPhase(Phase.FLIPPING);
    }

    /**
     * Server tells us the landing face once the guess is received - screen
     * holds FLIPPING until the local animation finishes, then transitions to
     * RESULT based on this value.
     */
    public void onServerResult(boolean serverGuessedHeads, boolean serverLandedHeads, boolean serverWon) {
        // Only stores the outcome. The move to RESULT happens in render, once the minimum spin
        // time has also passed.
        this.landedHeads = serverLandedHeads;
        this.won = serverWon;
    }

    private void chooseReward(CoinFlipRewardPacket.Choice choice) {
        ClientPlayNetworking.send(new CoinFlipRewardPacket(choice));
        // Leaving RESULT drops the reward buttons, so a second reward packet can't be sent from
        // this screen.
        setPhase(Phase.REWARD_CHOSEN);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        ctx.method_25294(0, 0, this.field_22789, this.field_22790, 0xC2030310);

        // Time since the current phase started. It drives both the spin angle and the linger
        // timer.
        long elapsed = System.currentTimeMillis() - phaseStartedAt;

        // Both conditions are needed: the result must be known and the spin must have run its
        // minimum time.
        if (phase == Phase.FLIPPING && landedHeads != null && elapsed >= FLIP_ANIM_MS) {
            setPhase(Phase.RESULT);
            // Reset so this frame draws the landed face, and so the linger countdown for a loss
            // starts at zero.
            elapsed = 0L;
        }

        // A won RESULT never auto-closes; it waits for a reward pick, which then lingers as
        // REWARD_CHOSEN.
        if ((phase == Phase.REWARD_CHOSEN)
                || (phase == Phase.RESULT && won != null && !won)) {
            if (elapsed >= RESULT_LINGER_MS) {
                this.method_25419();
                // Skip drawing on the frame the screen closes.
                return;
            }
        }

        drawCoin(ctx, elapsed);
        drawCaption(ctx);

        super.method_25394(ctx, mouseX, mouseY, delta);
    }

    /**
     * Draws a spinning coin: a rotating circle-ish metallic disc whose face
     * color alternates between HEADS (gold) and TAILS (bronze) halfway around
     * each flip. Once landed, shows the actual outcome colored accordingly.
     */
    private void drawCoin(class_332 ctx, long elapsed) {
        int cx = this.field_22789 / 2;
        int cy = this.field_22790 / 2 - 30;
        int radius = 40;

        // Determine currently-displayed face and a horizontal "squash" factor
        // that mimics a 3D rotation around the Y axis.
        float squashX;
        boolean showingHeadsFace;

        if (phase == Phase.GUESS) {
            // Neutral: heads face, always front-on (full width)
            squashX = 1.0f;
            showingHeadsFace = true;
        } else if (phase == Phase.FLIPPING) {
            // Spin at a constant rate around the Y axis
            double cyclesPerSec = 4.0;
            double t = elapsed / 1000.0;
            // Four turns per second. At t=0.0625 s the angle is π/2 and the coin is edge-on; at
            // t=0.125 s it shows tails at full width.
            double phaseAngle = t * cyclesPerSec * Math.PI * 2.0;
            squashX = (float) Math.abs(Math.cos(phaseAngle));
            // The face switches each time cos crosses zero, so heads and tails each show twice per
            // second.
            showingHeadsFace = Math.cos(phaseAngle) >= 0;
        } else {
            // RESULT / REWARD_CHOSEN: show the actual landed face, front-on
            squashX = 1.0f;
            // Falls back to heads while no result is stored.
            showingHeadsFace = landedHeads != null ? landedHeads : true;
        }

        // At least 2 px wide so an edge-on coin stays visible. For example, squash 0.01 gives
        // round(0.4)=0, which is raised to 2.
        int rx = Math.max(2, Math.round(radius * squashX));
        int ry = radius;

        int colRim = 0xFF8B6914;     // dark gold rim
        int colBody = 0xFFC9A227;
        int colFace = 0xFFE8C547;
        if (!showingHeadsFace) {
            colBody = 0xFFB08820;
            colFace = 0xFFCCA030;
        }

        // Pixel-ish ellipse fill: iterate rows around cy
        for (int dy = -ry; dy <= ry; dy++) {
            double ratio = (double) dy / ry;
            double innerRx = rx * Math.sqrt(1.0 - ratio * ratio);
            int dxi = (int) Math.round(innerRx);
            // Drops the pointed top and bottom rows that would round to zero width.
            if (dxi < 1) continue;
            int rowY = cy + dy;
            // rim (1px at each edge of the row)
            ctx.method_25294(cx - dxi, rowY, cx - dxi + 1, rowY + 1, colRim);
            ctx.method_25294(cx + dxi - 1, rowY, cx + dxi, rowY + 1, colRim);
            // body
            if (dxi > 2) {
                // The body fills only rows wider than the two 1 px rim pixels.
                ctx.method_25294(cx - dxi + 1, rowY, cx + dxi - 1, rowY + 1, colBody);
            }
        }

        // Inner face highlight ellipse (smaller)
        if (rx > 8) {
            // The highlight is inset 4 px on each axis (36 px tall for radius 40). It is skipped
            // while the coin is too narrow to hold it.
            int hrx = Math.max(1, rx - 4);
            int hry = ry - 4;
            for (int dy = -hry; dy <= hry; dy++) {
                double ratio = (double) dy / hry;
                double innerHrx = hrx * Math.sqrt(1.0 - ratio * ratio);
                int dxi = (int) Math.round(innerHrx);
                if (dxi < 1) continue;
                ctx.method_25294(cx - dxi, cy + dy, cx + dxi, cy + dy + 1, colFace);
            }
        }

        // Label (if face wide enough to read): "H" or "T" centered on the coin
        if (squashX > 0.45f) {
            String label = showingHeadsFace ? "H" : "T";
            int labelColor = showingHeadsFace ? 0xFF3A2000 : 0xFF1A1000;
            ctx.method_51448().method_22903();
            ctx.method_51448().method_46416(cx, cy - 5, 0.0f);
            ctx.method_51448().method_22905(2.5f, 2.5f, 1.0f);
            ctx.method_27534(
                this.field_22793,
                class_2561.method_43470("§l" + label),
                0, 0,
                labelColor
            );
            ctx.method_51448().method_22909();
        }
    }

    private void drawCaption(class_332 ctx) {
        int cx = this.field_22789 / 2;
        int capY = this.field_22790 / 2 + 20;

        String line;
        switch (phase) {
            case GUESS ->
                line = "§fCall it: Heads or Tails?";
            case FLIPPING ->
                line = "§7Flipping...";
            case RESULT -> {
                // A null guess reads as Tails, as does a null landing below.
                String guess = guessedHeads != null && guessedHeads ? "Heads" : "Tails";
                String landed = landedHeads != null && landedHeads ? "Heads" : "Tails";
                line = (won != null && won)
                    ? "§aYou called " + guess + " - it landed " + landed + "! Pick a reward:"
                    : "§cYou called " + guess + " - it landed " + landed + ". No luck.";
            }
            case REWARD_CHOSEN ->
                line = "§aReward claimed!";
            default ->
                line = "";
        }
        ctx.method_27534(this.field_22793, class_2561.method_43470(line), cx, capY, 0xFFFFFF);
    }

    @Override
    public boolean method_25422() { return phase == Phase.GUESS; }
}
