// Stand-in for Minecraft's blocks, only those the script can place.
package net.minecraft.world.level.block;

public enum Blocks { AIR, WATER, LAVA }
