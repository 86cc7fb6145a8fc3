/*
 * Common mod entry point that only logs a startup line; the client code reuses its mod id logger
 * for its own messages.
 */
package me;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Sentinel implements ModInitializer {
    public static final String MOD_ID = "sentinel";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Sentinel core initialized");
    }
}
