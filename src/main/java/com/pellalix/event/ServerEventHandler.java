package com.pellalix.event;

import com.pellalix.game.DeathRaceGameData;
import com.pellalix.game.GameState;
import com.pellalix.game.Lobby;
import com.pellalix.game.ServerGameHandler;
import com.pellalix.powerup.PowerUpManager;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/**
 * Handles server-side events: player deaths and the Revive power-up.
 *
 * Intercepts death via ALLOW_DEATH when an in-game player has a Revive
 * power-up armed, consumes it, and restores the player in place.
 */
public class ServerEventHandler {

    public static void register() {
        // Fired when any entity dies. Returning false CANCELS the death; the
        // entity survives, and AFTER_DEATH does not fire.
        ServerLivingEntityEvents.ALLOW_DEATH.register((entity, damageSource, damageAmount) -> {
            // Non-players, and players outside a server world, always die normally.
            if (!(entity instanceof class_3222 player)) return true;

            if (!(player.method_37908() instanceof class_3218 world)) return true;

            Lobby lobby = DeathRaceGameData.getCurrentLobby();
            // Only intercept deaths of players in an active game.
            if (lobby == null || lobby.getState() != GameState.PLAYING
                    || !lobby.hasPlayer(player.method_5667())) {
                return true;
            }

            // Uses getPlayerData rather than getOrCreatePlayerData, so a death never creates a
            // record.
            com.pellalix.game.PlayerData data =
                DeathRaceGameData.getPlayerData(player.method_5667());

            // Revive power-up: save the player instead of letting them die.
            if (data != null && data.isReviveArmed()) {
                // Only an armed Revive cancels the death; any other armed power-up lets the death
                // proceed.
                reviveInPlace(player, world, data);
                return false; // cancel this death
            }

            return true;
        });

        // AFTER_DEATH fires only when the death wasn't cancelled above, so
        // our score/swap logic runs only when the player really died.
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, damageSource) -> {
            // Unlike ALLOW_DEATH, there is no lobby check here: every uncancelled player death in
            // a server world reaches handlePlayerDeath.
            if (entity instanceof class_3222 player) {
                if (player.method_37908() instanceof class_3218 world) {
                    ServerGameHandler.handlePlayerDeath(player, world);
                }
            }
        });
    }

    /**
     * Revives the player at their current position with 1 HP, cleared
     * effects followed by the totem-of-undying effects, totem particles and
     * sound, and a chat message, then syncs the consumed power-up to the client.
     */
    private static void reviveInPlace(class_3222 player, class_3218 world, com.pellalix.game.PlayerData data) {
        // Consume the armed power-up — each Revive pickup is a one-time save.
        data.setArmedPowerUp(null);

        // Set HP to 1 and clear existing effects.
        player.method_6033(1.0f);
        // Effects are cleared before the new ones are added, so nothing active at the moment of
        // death carries over or merges with them.
        player.method_6012(); // clear existing status effects
        // Same effects a totem of undying grants.
        player.method_6092(new class_1293(class_1294.field_5924, /*duration*/ 900, /*amplifier*/ 1)); // Regeneration II
        player.method_6092(new class_1293(class_1294.field_5898, /*duration*/ 100, /*amplifier*/ 1)); // Absorption II
        player.method_6092(new class_1293(class_1294.field_5918, /*duration*/ 800, 0));               // Fire Resistance

        // Small telegraph: a cluster of totem-of-undying particles at the
        // player's position + a totem-use sound.
        world.method_14199(
            net.minecraft.class_2398.field_11220, // TOTEM_OF_UNDYING
            player.method_23317(), player.method_23318() + 1.0, player.method_23321(),
            30, 0.5, 0.5, 0.5, 0.3);
        world.method_47967(
            null, player.method_23317(), player.method_23318(), player.method_23321(),
            class_3417.field_14931, // ITEM_TOTEM_USE
            class_3419.field_15248,
            1.0f, 1.0f, 0L);

        // Tell the player they were revived.
        player.method_7353(
            class_2561.method_43470(
                "\u00a7a\u00a7lRevived! \u00a7rYour Revive power-up saved you."),
            false);

        // Sync the consumed power-up to the client.
        PowerUpManager.syncToClient(player, data);
    }
}
