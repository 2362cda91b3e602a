// Stand-in for Minecraft's client packet handler: the handlers that the mod's mixin hooks, each finding its entity
// the way vanilla does and returning early where there is none.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundEntityPositionSyncPacket;
import net.minecraft.network.protocol.game.ClientboundMoveEntityPacket;
import net.minecraft.network.protocol.game.ClientboundMoveVehiclePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerLookAtPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerPositionPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerRotationPacket;
import net.minecraft.network.protocol.game.ClientboundRotateHeadPacket;
import net.minecraft.network.protocol.game.ClientboundSetCameraPacket;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.protocol.game.ClientboundSetPassengersPacket;
import net.minecraft.network.protocol.game.ClientboundTeleportEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public class ClientPacketListener {

    private final Minecraft minecraft;
    private final ClientLevel level;

    public ClientPacketListener(Minecraft minecraft, ClientLevel level) {
        this.minecraft = minecraft;
        this.level = level;
    }

    public void handleSetEntityPassengersPacket(ClientboundSetPassengersPacket packet) {
        Entity vehicle = this.level.getEntity(packet.vehicle());
        if (vehicle == null) return;
        for (int id : packet.passengers()) {
            Entity passenger = this.level.getEntity(id);
            if (passenger != null) passenger.startRiding(vehicle, true, false);
        }
    }

    /**
     * This handler, like the other movement handlers below, stops after the lookup, while the
     * game's handler goes on to move the entity.
     */
    public void handleMoveEntity(ClientboundMoveEntityPacket packet) {
        Entity entity = this.level.getEntity(packet.id());
        if (entity == null) return;
    }

    public void handleMovePlayer(ClientboundPlayerPositionPacket packet) {
        Player player = this.minecraft.player;
    }

    public void handleRotatePlayer(ClientboundPlayerRotationPacket packet) {
        Player player = this.minecraft.player;
    }

    public void handleRotateMob(ClientboundRotateHeadPacket packet) {
        Entity entity = this.level.getEntity(packet.id());
        if (entity == null) return;
    }

    public void handleSetEntityMotion(ClientboundSetEntityMotionPacket packet) {
        Entity entity = this.level.getEntity(packet.id());
        if (entity == null) return;
    }

    public void handleEntityPositionSync(ClientboundEntityPositionSyncPacket packet) {
        Entity entity = this.level.getEntity(packet.id());
        if (entity == null) return;
    }

    public void handleTeleportEntity(ClientboundTeleportEntityPacket packet) {
        Entity entity = this.level.getEntity(packet.id());
        if (entity == null) return;
    }

    public void handleSetCamera(ClientboundSetCameraPacket packet) {
        Entity entity = this.level.getEntity(packet.id());
        // This moves the camera to the entity's position, while the game makes that entity the
        // camera entity.
        if (entity != null) this.minecraft.gameRenderer.mainCamera().setPosition(entity.position());
    }

    public void handleMoveVehicle(ClientboundMoveVehiclePacket packet) {
        Entity vehicle = this.minecraft.player.getRootVehicle();
    }

    public void handleLookAt(ClientboundPlayerLookAtPacket packet) {
        Entity target = this.level.getEntity(packet.id());
        Vec3 pos = target == null ? null : target.position();
        // This turns the camera toward the target, while the game turns the player.
        if (pos != null) this.minecraft.gameRenderer.mainCamera().lookAt(pos);
    }
}
