// Stand-in for Minecraft's block state: the block at a position.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Blocks;

public record BlockState(Blocks block) {

    public boolean is(Blocks block) {
        return this.block == block;
    }
}
