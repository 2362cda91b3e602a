// Stand-in for Minecraft's client main, and for Mod Menu's button: runs the client on an event script (the README
// lists the commands), then closes it.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.pelbebex.blandui.screen.BlandScreen;
import dev.pelbebex.blandui.widget.BlandSlider;
import dev.pelbebex.blandui.widget.BlandSwitch;
import dev.pelbebex.blandui.widget.BlandWidget;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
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
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

public class Main {

    /**
     * Reads args[0] as the path of a command script, skipping blank lines and lines that start
     * with #, and runs each line split on whitespace; the game's Main parses launch options
     * instead.
     */
    public static void main(String[] args) throws Exception {
        Minecraft minecraft = new Minecraft();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            if (!line.isBlank() && !line.startsWith("#")) run(minecraft, line.trim().split("\\s+"));
        }
        minecraft.close();
    }

    private static void run(Minecraft minecraft, String[] w) throws Exception {
        Screen screen = minecraft.gui.screen();
        switch (w[0]) {
            case "window" -> {
                minecraft.getWindow().width = Integer.parseInt(w[1]);
                minecraft.getWindow().height = Integer.parseInt(w[2]);
                minecraft.getWindow().guiScale = Integer.parseInt(w[3]);
            }
            case "join" -> minecraft.join();
            case "block" -> minecraft.level.blocks.put(BlockPos.containing(position(w)), Blocks.valueOf(w[4].toUpperCase()));
            case "hook" -> spawn(minecraft, new FishingHook(w.length > 4 ? new Player() : minecraft.player), w);
            case "label" -> {
                ArmorStand label = new ArmorStand();
                label.customName = Component.literal(rest(w, 4));
                label.customNameVisible = true;
                spawn(minecraft, label, w);
            }
            case "mob" -> spawn(minecraft, new Entity(), w);
            case "name" -> entity(minecraft, w[1]).customName = Component.literal(rest(w, 2));
            case "catch" -> {
                for (Entity entity : minecraft.level.entities.values()) {
                    if (entity instanceof FishingHook hook && hook.getOwner() == minecraft.player) {
                        hook.hookedIn = w[1].equals("none") ? null : entity(minecraft, w[1]);
                    }
                }
            }
            case "remove" -> minecraft.level.removeEntity(Integer.parseInt(w[1]));
            case "look" -> minecraft.gameRenderer.mainCamera().lookAt(position(w));
            case "packet" -> packet(minecraft.connection, w[1], w.length > 2 ? Integer.parseInt(w[2]) : -1, w);
            case "screen" -> {
                if (w[1].equals("open")) minecraft.gui.setScreen(new Screen());
                else if (screen != null) screen.onClose();
            }
            case "tick" -> {
                for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) minecraft.tick();
            }
            case "modmenu" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    // Each entrypoint's screen replaces the one before it, so the last one listed
                    // stays open; Mod Menu opens only the screen of the mod whose button was
                    // pressed.
                    minecraft.gui.setScreen(api.getModConfigScreenFactory().create(screen));
                }
            }
            case "switch" -> {
                if (widget(screen, rest(w, 1)) instanceof BlandSwitch toggle) toggle.click();
            }
            case "slider" -> {
                if (widget(screen, String.join(" ", Arrays.copyOfRange(w, 1, w.length - 1))) instanceof BlandSlider slider) {
                    slider.moveTo(Double.parseDouble(w[w.length - 1]));
                }
            }
            default -> System.out.println("unknown command " + w[0]);
        }
    }

    private static void packet(ClientPacketListener connection, String kind, int id, String[] w) {
        switch (kind) {
            case "move-entity" -> connection.handleMoveEntity(new ClientboundMoveEntityPacket(id));
            case "player-position" -> connection.handleMovePlayer(new ClientboundPlayerPositionPacket());
            case "player-rotation" -> connection.handleRotatePlayer(new ClientboundPlayerRotationPacket());
            case "rotate-head" -> connection.handleRotateMob(new ClientboundRotateHeadPacket(id));
            case "motion" -> connection.handleSetEntityMotion(new ClientboundSetEntityMotionPacket(id));
            case "position-sync" -> connection.handleEntityPositionSync(new ClientboundEntityPositionSyncPacket(id));
            case "teleport" -> connection.handleTeleportEntity(new ClientboundTeleportEntityPacket(id));
            case "camera" -> connection.handleSetCamera(new ClientboundSetCameraPacket(id));
            case "passengers" -> connection.handleSetEntityPassengersPacket(new ClientboundSetPassengersPacket(id, Integer.parseInt(w[3])));
            case "move-vehicle" -> connection.handleMoveVehicle(new ClientboundMoveVehiclePacket());
            case "look-at" -> connection.handleLookAt(new ClientboundPlayerLookAtPacket(id));
            default -> System.out.println("unknown packet " + kind);
        }
    }

    private static void spawn(Minecraft minecraft, Entity entity, String[] w) {
        entity.position = position(w);
        minecraft.level.addEntity(entity);
        System.out.println("spawned " + entity.getClass().getSimpleName() + " " + entity.id);
    }

    private static Entity entity(Minecraft minecraft, String id) {
        return minecraft.level.getEntity(Integer.parseInt(id));
    }

    private static BlandWidget widget(Screen screen, String label) {
        if (screen instanceof BlandScreen blandScreen) {
            for (var panel : blandScreen.panels) {
                for (BlandWidget widget : panel.widgets) {
                    if (widget.label.equals(label)) return widget;
                }
            }
        }
        System.out.println("no widget " + label);
        return null;
    }

    private static Vec3 position(String[] w) {
        return new Vec3(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
    }

    private static String rest(String[] w, int from) {
        return String.join(" ", Arrays.copyOfRange(w, from, w.length));
    }
}
