/*
 * Mod entry point: when the mod loader initializes it, it logs a startup message, then registers
 * the network handlers, the server game handler, the server event handlers and the command, in
 * that order.
 */
package com.pellalix;

import com.pellalix.command.DeathRaceCommand;
import com.pellalix.event.ServerEventHandler;
import com.pellalix.game.ServerGameHandler;
import com.pellalix.network.NetworkHandler;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeathRace implements ModInitializer {
	public static final String MOD_ID = "death-race";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Initializing Death Race mod");

		NetworkHandler.registerHandlers();
		ServerGameHandler.register();
		ServerEventHandler.register();
		DeathRaceCommand.register();
	}
}
