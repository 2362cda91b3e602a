// Stand-in for Minecraft's armor stand, which servers use for floating labels.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.Entity;

public class ArmorStand extends Entity {}
