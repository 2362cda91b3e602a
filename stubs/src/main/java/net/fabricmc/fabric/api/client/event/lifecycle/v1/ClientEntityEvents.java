// Stand-in for Fabric API's client entity events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

public class ClientEntityEvents {

    public static final Event<BiConsumer<Entity, ClientLevel>> ENTITY_LOAD = new Event<>();
    public static final Event<BiConsumer<Entity, ClientLevel>> ENTITY_UNLOAD = new Event<>();
}
