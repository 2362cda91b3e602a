// Stand-in for Fabric API's client level events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public class ClientLevelEvents {

    public static final Event<BiConsumer<Minecraft, ClientLevel>> AFTER_CLIENT_LEVEL_CHANGE = new Event<>();
}
