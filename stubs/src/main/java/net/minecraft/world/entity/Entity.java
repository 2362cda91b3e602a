// Stand-in for Minecraft's entity: id, position, custom name, riding and removal.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public class Entity {

    public int id;
    public Vec3 position = new Vec3(0, 0, 0);
    public Component customName;
    public boolean customNameVisible;
    public boolean removed;
    private Entity vehicle;

    public Vec3 position() {
        return this.position;
    }

    public Component getCustomName() {
        return this.customName;
    }

    public boolean isCustomNameVisible() {
        return this.customNameVisible;
    }

    public boolean isRemoved() {
        return this.removed;
    }

    public boolean startRiding(Entity vehicle, boolean force, boolean sendEvent) {
        // Always succeeds and keeps no passenger list on the vehicle, unlike the game.
        this.vehicle = vehicle;
        return true;
    }

    public Entity getRootVehicle() {
        return this.vehicle == null ? this : this.vehicle.getRootVehicle();
    }
}
