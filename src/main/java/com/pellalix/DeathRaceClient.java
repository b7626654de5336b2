/*
 * Wires the client side of the game: it registers the power-up bar renderer, one receiver per
 * server packet, and three key bindings polled at the end of every client tick. Sync packets only
 * refresh cached state (ClientGameState and PowerUpBarRenderer) that screens and the bar read
 * later. The other packets open a screen or feed one that is already open. The coin flip result
 * only reaches a CoinFlipScreen opened earlier by the prompt packet. Key presses either open a
 * local screen or ask the server to open the ender chest.
 */
package com.pellalix;

import com.pellalix.client.ClientGameState;
import com.pellalix.client.PowerUpBarRenderer;
import com.pellalix.network.CoinFlipPromptPacket;
import com.pellalix.network.CoinFlipResultPacket;
import com.pellalix.network.GameSyncPacket;
import com.pellalix.network.HotbarSyncPacket;
import com.pellalix.network.OpenEnderChestPacket;
import com.pellalix.network.OpenItemPickerPacket;
import com.pellalix.network.PowerUpSyncPacket;
import com.pellalix.network.WinAnnouncePacket;
import com.pellalix.screen.CardShopScreen;
import com.pellalix.screen.CoinFlipScreen;
import com.pellalix.screen.GameEndScreen;
import com.pellalix.screen.ItemPickerScreen;
import com.pellalix.screen.LobbyScreen;
import com.pellalix.screen.SwapHotbarScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

public class DeathRaceClient implements ClientModInitializer {
	/**
	 * Shared category label passed as the last constructor argument of all three bindings built by
	 * register.
	 */
	private static final String KEY_CATEGORY = "Death Race";

	@Override
	public void onInitializeClient() {
		PowerUpBarRenderer.register();

		// Replaces the cached game state wholesale; nothing is merged with the previous sync.
		ClientPlayNetworking.registerGlobalReceiver(GameSyncPacket.ID, (packet, context) -> ClientGameState.update(packet));
		ClientPlayNetworking.registerGlobalReceiver(PowerUpSyncPacket.ID, (packet, context) ->
				PowerUpBarRenderer.updateState(packet.getPowerUps(), packet.getArmedPowerUp()));
		// The swap screen is built from the packet alone, showing both hotbars and the opponent's
		// name without reading any client state.
		ClientPlayNetworking.registerGlobalReceiver(HotbarSyncPacket.ID, (packet, context) -> context.client().method_1507(
				new SwapHotbarScreen(packet.myHotbar(), packet.opponentHotbar(), packet.opponentName())));
		ClientPlayNetworking.registerGlobalReceiver(OpenItemPickerPacket.ID, (packet, context) ->
				context.client().method_1507(new ItemPickerScreen()));
		ClientPlayNetworking.registerGlobalReceiver(CoinFlipPromptPacket.ID, (packet, context) ->
				context.client().method_1507(new CoinFlipScreen()));
		ClientPlayNetworking.registerGlobalReceiver(CoinFlipResultPacket.ID, (packet, context) -> {
			// The result is applied only while a CoinFlipScreen is the open screen. If the player
			// closed it or another screen replaced it, the packet is silently ignored.
			if (context.client().field_1755 instanceof CoinFlipScreen screen) {
				screen.onServerResult(packet.guessedHeads(), packet.landedHeads(), packet.won());
			}
		});
		ClientPlayNetworking.registerGlobalReceiver(WinAnnouncePacket.ID, (packet, context) ->
				context.client().method_1507(new GameEndScreen(packet.winnerUuid(), packet.winnerName())));

		// The bindings are created once here and captured by the tick listener below, which is the
		// only place they are polled; default keys are G, H and B.
		class_304 lobbyKey = register("key.death-race.lobby", GLFW.GLFW_KEY_G);
		class_304 shopKey = register("key.death-race.card_shop", GLFW.GLFW_KEY_H);
		class_304 enderChestKey = register("key.death-race.ender_chest", GLFW.GLFW_KEY_B);
		// Each while loop consumes every press queued since the last poll. Two presses in one tick
		// open the screen twice, the second replacing the first, or send two ender chest requests.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			while (lobbyKey.method_1436()) client.method_1507(new LobbyScreen());
			while (shopKey.method_1436()) client.method_1507(new CardShopScreen());
			while (enderChestKey.method_1436()) ClientPlayNetworking.send(new OpenEnderChestPacket());
		});
	}

	/**
	 * Builds a binding in the Death Race category for the given default key and registers it
	 * through Fabric, returning the registered binding for polling.
	 */
	private static class_304 register(String translationKey, int key) {
		return KeyBindingHelper.registerKeyBinding(new class_304(translationKey, class_3675.class_307.field_1668, key, KEY_CATEGORY));
	}
}
