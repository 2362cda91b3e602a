// Stand-in for the client level: entities by id and blocks by position; entities loading and leaving fire Fabric's
// entity events.
package net.minecraft.client.multiplayer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {

    public final Map<Integer, Entity> entities = new LinkedHashMap<>();
    public final Map<BlockPos, Blocks> blocks = new HashMap<>();
    private int nextId;

    public void addEntity(Entity entity) {
        // Ids count up from 0 here, while the game takes each entity's id from the server.
        entity.id = this.nextId++;
        this.entities.put(entity.id, entity);
        ClientEntityEvents.ENTITY_LOAD.forEach(listener -> listener.accept(entity, this));
    }

    public void removeEntity(int id) {
        Entity entity = this.entities.remove(id);
        entity.removed = true;
        ClientEntityEvents.ENTITY_UNLOAD.forEach(listener -> listener.accept(entity, this));
    }

    public Entity getEntity(int id) {
        return this.entities.get(id);
    }

    public BlockState getBlockState(BlockPos pos) {
        return new BlockState(this.blocks.getOrDefault(pos, Blocks.AIR));
    }
}
