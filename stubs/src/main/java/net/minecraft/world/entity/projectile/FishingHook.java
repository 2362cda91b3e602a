// Stand-in for Minecraft's fishing hook: its owner and the entity it is caught on.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;

public class FishingHook extends Entity {

    private final Entity owner;
    public Entity hookedIn;

    public FishingHook(Entity owner) {
        this.owner = owner;
    }

    public Entity getOwner() {
        return this.owner;
    }

    public Entity getHookedIn() {
        return this.hookedIn;
    }
}
