// Stand-in for the Minecraft client: holds the level, player, camera, window, GUI and sound manager, starts the
// mods' client entrypoints and runs ticks and frames.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLevelEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.phys.Vec3;

public class Minecraft {

    private static Minecraft instance;

    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer();
    public ClientLevel level;
    public LocalPlayer player;
    public ClientPacketListener connection;
    private final Window window = new Window();
    private final SoundManager soundManager = new SoundManager();
    private List<String> lastFrame = List.of();

    public Minecraft() throws ReflectiveOperationException {
        instance = this;
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return this.window;
    }

    public SoundManager getSoundManager() {
        return this.soundManager;
    }

    /**
     * A new level with the player at 0 64 0, the camera at its eyes facing +Z.
     */
    public void join() {
        this.level = new ClientLevel();
        this.connection = new ClientPacketListener(this, this.level);
        this.player = new LocalPlayer();
        this.player.position = new Vec3(0, 64, 0);
        this.level.addEntity(this.player);
        this.gameRenderer.mainCamera().setPosition(new Vec3(0, 65.62, 0));
        ClientLevelEvents.AFTER_CLIENT_LEVEL_CHANGE.forEach(listener -> listener.accept(this, this.level));
    }

    /**
     * One client tick, then one frame, printed when it differs from the last.
     */
    public void tick() {
        if (this.level != null) {
            ClientTickEvents.START_LEVEL_TICK.forEach(listener -> listener.accept(this.level));
            ClientTickEvents.END_LEVEL_TICK.forEach(listener -> listener.accept(this.level));
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        HudElementRegistry.extractRenderState(graphics, new DeltaTracker() {});
        if (this.gui.screen() != null) this.gui.screen().extractRenderState(graphics, 0, 0, 1f);
        if (!graphics.lines.equals(this.lastFrame)) {
            System.out.println(graphics.lines.isEmpty() ? "draw nothing" : String.join("\n", graphics.lines));
            this.lastFrame = graphics.lines;
        }
    }

    public void close() {
        System.out.println("Stopping!");
    }
}
