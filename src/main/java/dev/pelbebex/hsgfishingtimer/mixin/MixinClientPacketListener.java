package dev.pelbebex.hsgfishingtimer.mixin;

import com.llamalad7.mixinextras.sugar.Local;

import dev.pelbebex.hsgfishingtimer.feature.FishingTimer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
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

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Each hook runs after vanilla has applied the packet, so the entity passed on already reflects
 * the server's change.
 */
@Mixin(ClientPacketListener.class)
public abstract class MixinClientPacketListener {
    /**
     * Shifted after startRiding, so the passenger is already mounted when reported; this fires
     * once per startRiding call the handler makes.
     */
    @Inject(method = "handleSetEntityPassengersPacket", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Entity;startRiding(Lnet/minecraft/world/entity/Entity;ZZ)Z", shift = At.Shift.AFTER))
    private void hsgfishingtimer$handleSetEntityPassengersPacket(ClientboundSetPassengersPacket packet, CallbackInfo ci, @Local(name = "passenger") Entity passenger) {
        FishingTimer.INSTANCE.onSuspiciousEvent(passenger, "Ride Vehicle");
    }

    @Inject(method = "handleMoveEntity", at = @At("TAIL"))
    private void hsgfishingtimer$handleMoveEntity(ClientboundMoveEntityPacket packet, CallbackInfo ci, @Local(name = "entity") Entity entity) {
        // Any moved entity is reported under the player label, not just the local player.
        FishingTimer.INSTANCE.onSuspiciousEvent(entity, "Move Player");
    }

    @Inject(method = "handleMovePlayer", at = @At("TAIL"))
    private void hsgfishingtimer$handleMovePlayer(ClientboundPlayerPositionPacket packet, CallbackInfo ci, @Local(name = "player") Player player) {
        FishingTimer.INSTANCE.onSuspiciousEvent(player, "Move Player");
    }

    @Inject(method = "handleRotatePlayer", at = @At("TAIL"))
    private void hsgfishingtimer$handleRotatePlayer(ClientboundPlayerRotationPacket packet, CallbackInfo ci, @Local(name = "player") Player player) {
        FishingTimer.INSTANCE.onSuspiciousEvent(player, "Rotate Player");
    }

    @Inject(method = "handleRotateMob", at = @At("TAIL"))
    private void hsgfishingtimer$handleRotateMob(ClientboundRotateHeadPacket packet, CallbackInfo ci, @Local(name = "entity") Entity entity) {
        // Head rotation of any entity shares the "Rotate Player" label with real player rotation.
        FishingTimer.INSTANCE.onSuspiciousEvent(entity, "Rotate Player");
    }

    @Inject(method = "handleSetEntityMotion", at = @At("TAIL"))
    private void hsgfishingtimer$handleSetEntityMotion(ClientboundSetEntityMotionPacket packet, CallbackInfo ci, @Local(name = "entity") Entity entity) {
        FishingTimer.INSTANCE.onSuspiciousEvent(entity, "Set Motion");
    }

    @Inject(method = "handleEntityPositionSync", at = @At("TAIL"))
    private void hsgfishingtimer$handleEntityPositionSync(ClientboundEntityPositionSyncPacket packet, CallbackInfo ci, @Local(name = "entity") Entity entity) {
        FishingTimer.INSTANCE.onSuspiciousEvent(entity, "Sync Position");
    }

    @Inject(method = "handleTeleportEntity", at = @At("TAIL"))
    private void hsgfishingtimer$handleTeleportEntity(ClientboundTeleportEntityPacket packet, CallbackInfo ci, @Local(name = "entity") Entity entity) {
        FishingTimer.INSTANCE.onSuspiciousEvent(entity, "Teleport Player");
    }

    @Inject(method = "handleSetCamera", at = @At("TAIL"))
    private void hsgfishingtimer$handleSetCamera(ClientboundSetCameraPacket packet, CallbackInfo ci) {
        // This packet has no entity local to capture, so the current client player is reported
        // instead.
        FishingTimer.INSTANCE.onSuspiciousEvent(Minecraft.getInstance().player, "Set Camera");
    }

    @Inject(method = "handleMoveVehicle", at = @At("TAIL"))
    private void hsgfishingtimer$handleMoveVehicle(ClientboundMoveVehiclePacket packet, CallbackInfo ci, @Local(name = "vehicle") Entity vehicle) {
        // Only reported when the moved vehicle is not the player itself.
        if (vehicle != Minecraft.getInstance().player) FishingTimer.INSTANCE.onSuspiciousEvent(Minecraft.getInstance().player, "Move Vehicle");
    }

    @Inject(method = "handleLookAt", at = @At(value = "TAIL"))
    private void hsgfishingtimer$handleLookAt(ClientboundPlayerLookAtPacket packet, CallbackInfo ci, @Local(name = "pos") Vec3 pos) {
        // Reported only when the handler resolved a target position; a null pos reports nothing.
        if (pos != null) FishingTimer.INSTANCE.onSuspiciousEvent(Minecraft.getInstance().player, "Look At");
    }
}
