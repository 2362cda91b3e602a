// Stand-in for Minecraft's player, the client's own or another.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;

public class Player extends Entity {}
