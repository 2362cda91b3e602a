// Stand-in for the packet of this name, with entity ids only.
package net.minecraft.network.protocol.game;

public record ClientboundMoveEntityPacket(int id) {}
