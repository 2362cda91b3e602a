/*
 * Client entry point that loads the timer's sounds and texture identifiers, then connects the
 * single FishingTimer instance to level tick start and end, entity load and unload, level change
 * and HUD drawing. All the timer's state lives in that instance, and the events only feed it.
 */
package dev.pelbebex.hsgfishingtimer;

import dev.pelbebex.hsgfishingtimer.feature.FishingTimer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLevelEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HSGFishingTimer implements ClientModInitializer {

    public static final String MOD_ID = "hsgfishingtimer";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        // Resources must be set before any callback runs, because the tick, sound and bar code
        // read the static sound and texture fields that this call fills.
        FishingTimer.initResources();
        ClientTickEvents.START_LEVEL_TICK.register(FishingTimer.INSTANCE::onLevelTickStart);
        ClientTickEvents.END_LEVEL_TICK.register(FishingTimer.INSTANCE::onLevelTickEnd);
        ClientEntityEvents.ENTITY_LOAD.register(FishingTimer.INSTANCE::onEntityLoad);
        ClientEntityEvents.ENTITY_UNLOAD.register(FishingTimer.INSTANCE::onEntityUnload);
        ClientLevelEvents.AFTER_CLIENT_LEVEL_CHANGE.register(FishingTimer.INSTANCE::afterLevelChange);
        // The bar is drawn as a HUD layer placed right after the vanilla misc overlays.
        HudElementRegistry.attachElementAfter(VanillaHudElements.MISC_OVERLAYS, id("main"), FishingTimer.INSTANCE::extractRenderState);
    }

    public static Identifier id(final String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

}
