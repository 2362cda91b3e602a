/*
 * Shows a bite countdown bar and plays sounds, reading the timer from floating name-tag armor
 * stands near the local player's hook, and can sound alerts when fishing seems interrupted. Entity
 * load and unload events only fill buffers. Each level tick start applies those buffers, parses
 * the nearby labels into a timer in tenths of a second and plays sounds on changes; each tick end
 * stores the previous timer and feeds the fishing-status tracker. The HUD callback draws the
 * texture for the current timer. initResources must run before any tick or draw, since the sound
 * and texture fields start out null.
 */
package dev.pelbebex.hsgfishingtimer.feature;

import com.mojang.blaze3d.platform.Window;

import dev.pelbebex.hsgfishingtimer.HSGFishingTimer;
import dev.pelbebex.hsgfishingtimer.config.CfgFishingTimer;
import dev.pelbebex.hsgfishingtimer.config.ModConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3x2fStack;
import org.jspecify.annotations.Nullable;

public class FishingTimer {

    /**
     * Timer values are tenths of a second: a label reading 3.5 becomes 35, 0 stands for the bite
     * label, and only 0 to 40 are accepted.
     */
    private static final int MIN_TIMER = 0;
    private static final int MAX_TIMER = 40;
    private static final int MIN_TICK_TIMER = 1;
    private static final int MAX_TICK_TIMER = 10;
    private static final int MIN_HINT_TIMER = 11;
    private static final int BITE_TIMER = 0;
    private static final int TICKS_COUNT = MAX_TICK_TIMER;
    /**
     * The pattern requires exactly one digit, a dot and one digit, so 3.5 matches while 10.0 or
     * 3.50 do not.
     */
    private static final Pattern TIMER_PATTERN = Pattern.compile("^[0-9]\\.[0-9]$");
    private static final String BITE_PATTERN = "!!!";
    private static final double LABEL_OFFSET_Y = 0.35;
    /**
     * This value is compared with squared distances, so labels up to 12 blocks from the hook are
     * kept.
     */
    private static final int LABEL_RADIUS_SQR = 144;
    private static final int MAX_VIEW_DISTANCE = 32;
    private static final int HOOK_IN_VIEW_TEST_DELAY = 20;
    private static final int TIMES_TEN = 10;
    private static final int DEMO_TIMER = 5;
    private static final int STUCK_TICKS = 4;

    public static final FishingTimer INSTANCE = new FishingTimer();

    /**
     * These buffer the local player's hook load and unload events since the last tick start;
     * handleHookPacketBuffer reads and clears both.
     */
    private @Nullable FishingHook hookAdded;
    private boolean hookRemoved;

    /**
     * Collects every armor stand loaded since the last tick start; they are filtered by distance
     * to the hook later.
     */
    private final List<ArmorStand> labelsToAdd = new ArrayList<>();

    private @Nullable FishingHook hook;

    private final List<ArmorStand> labels = new ArrayList<>();

    /**
     * -1 means no valid timer. prevTimer holds the value from the end of the previous tick, so
     * sounds fire only when the timer changes.
     */
    private int currTimer = -1;
    private int prevTimer = -1;

    private int hookInViewTestDelayTimer = HOOK_IN_VIEW_TEST_DELAY;
    private boolean timerShown;
    /**
     * hasWatered latches once the hook is in water or lava, so the cast sound plays once per hook
     * until a reset.
     */
    private boolean hasWatered;
    private boolean hadWatered;
    private boolean wasHookInView = true;

    private final FishingStatusTracker fishingStatusTracker = new FishingStatusTracker();
    private boolean hadScreen;

    /**
     * Set when a new hook replaced the old one before the old hook's unload arrived, so that one
     * later unload is ignored.
     */
    private boolean delayedRemovePacket;

    private int stuckTimer;
    /**
     * The entity the hook held on the previous tick, used to tell a continued catch from a switch
     * to another entity.
     */
    private @Nullable Entity hookedIn;

    /**
     * Buffers are applied first so the hook and labels are current. Each later early return skips
     * the features the config turned off, in the order timer, sounds, then alerts.
     */
    public void onLevelTickStart(ClientLevel level) {
        this.handleHookPacketBuffer();
        this.assignLabelsFromPacketBuffer();

        if (this.hook == null) return;

        CfgFishingTimer config = ModConfig.getInstance().cfgFishingTimer;
        if (!config.bar && !config.sound) return;

        // Labels unloaded since they were collected are dropped before parsing.
        this.labels.removeIf(Entity::isRemoved);

        List<Integer> result = getTimersFromLabels();
        // Exactly one readable label is required; none or several leave the timer ambiguous, so it
        // falls back to -1.
        if (result.size() == 1) this.currTimer = result.getFirst();
        else this.resetOnInvalidLabelCount();

        if (!config.sound) return;

        this.tickCastIntoWaterSound(level, this.hook);
        this.tickOtherSounds();

        if (!config.macroCheckAlert) return;

        this.tickHookInViewTest(this.hook);
        this.tickHookStuckTest(this.hook);
    }

    private void tickHookStuckTest(FishingHook hook) {
        // sea creature stuck waiting test
        Entity current = hook.getHookedIn();

        // Counts ticks on one non-armor-stand entity. Hooked on mob A for four ticks, stuckTimer
        // goes 1, 2, 3, 4 and the alert plays once at 4; the count then stops at 5, so the alert
        // does not repeat. Moving straight from A to mob B resets the count to 0.
        if (isStuckOnSeaCreature(current) && (!isStuckOnSeaCreature(this.hookedIn) || this.hookedIn == current)) {
            if (this.stuckTimer <= STUCK_TICKS) this.stuckTimer++;
            if (this.stuckTimer == STUCK_TICKS) this.playSound(SOUND_ALERT);
        } else {
            this.stuckTimer = 0;
        }

        this.hookedIn = current;
    }

    private boolean isStuckOnSeaCreature(Entity hookedIn) {
        return hookedIn != null && !(hookedIn instanceof ArmorStand);
    }

    public void onLevelTickEnd(final ClientLevel level) {
        CfgFishingTimer config = ModConfig.getInstance().cfgFishingTimer;
        if (!config.bar && !config.sound) return;

        // Copied at tick end so the next tick start compares the freshly parsed timer with this
        // tick's value.
        this.prevTimer = this.currTimer;

        if (!config.sound || !config.macroCheckAlert) return;

        // The tracker only advances while alerts are enabled, so its windows cover only
        // alert-enabled ticks.
        this.fishingStatusTracker.tick(this.hook != null, this.timerShown);

        // opening a screen resets the immersive fishing tracking
        boolean hasScreen = Minecraft.getInstance().gui.screen() != null;
        // Only the moment a screen opens resets the tracker; a screen that stays open does not
        // keep clearing it.
        if (hasScreen && !this.hadScreen) {
            this.fishingStatusTracker.reset();
        }
        this.hadScreen = hasScreen;
    }

    // tests whether the hook is within the camera frustum and alerts when it leaves the view
    private void tickHookInViewTest(FishingHook hook) {
        // The first check waits 20 ticks after a cast or reset. After that it runs every tick and
        // alerts only on the change from visible to not visible.
        if (this.hookInViewTestDelayTimer == 0) {
            boolean isHookInView = canSeeOnScreen(hook.position());
            if (!isHookInView && this.wasHookInView) this.playSound(SOUND_ALERT);

            this.wasHookInView = isHookInView;
        }

        if (this.hookInViewTestDelayTimer > 0) {
            this.hookInViewTestDelayTimer--;
        }
    }

    /**
     * Checks the block containing the hook's position until it first finds water or lava.
     */
    private void tickCastIntoWaterSound(ClientLevel level, FishingHook hook) {
        if (!this.hasWatered) {
            BlockState block = level.getBlockState(BlockPos.containing(hook.position()));

            if (block.is(Blocks.WATER) || block.is(Blocks.LAVA)) {
                this.hasWatered = true;

                if (!this.hadWatered) this.playSound(SOUND_CAST);
            }
        }

        this.hadWatered = this.hasWatered;
    }

    private void tickOtherSounds() {
        // Sounds play only when the timer changes to a valid value, so a steady label plays
        // nothing.
        if (this.currTimer == this.prevTimer || this.currTimer == -1) {
            return;
        }

        // 0 plays the bite sound. Values 1 to 10 map to array slots 0 to 9, so 7 plays
        // SOUND_TICKS[6]. Values 11 to 40 play the hint sound once, until timerShown is cleared.
        if (this.currTimer == BITE_TIMER) {
            this.playSound(SOUND_BITE);
        } else if (this.currTimer <= MAX_TICK_TIMER) {
            this.playSound(SOUND_TICKS[this.currTimer - MIN_TICK_TIMER]);
        } else if (!this.timerShown) {
            this.playSound(SOUND_HINT);
            this.timerShown = true;
        }
    }

    /**
     * Runs first in each tick start so all loads and unloads seen since the last tick are resolved
     * together. Both buffers are cleared at the end, so events never carry over to a later tick.
     */
    private void handleHookPacketBuffer() {
        boolean add = this.hookAdded != null;
        boolean remove = this.hookRemoved;

        if (this.hook == null) {
            // universe: nothing -> something
            if (add) {
                this.hook = this.hookAdded;
            }
        } else if (!add && remove) {
            // universe: something -> nothing
            if (this.delayedRemovePacket) {
                this.delayedRemovePacket = false;
            } else {
                this.hook = null;
                this.resetOnHookRetrieve();
            }
        } else if (add) {
            // universe: something -> something else
            // if the old hook's removal did not arrive in this tick,
            // the next removal belongs to the old hook and is skipped once
            this.delayedRemovePacket = !remove;

            this.hook = this.hookAdded;
            this.resetOnHookRetrieve();
        }
        this.hookAdded = null;
        this.hookRemoved = false;
    }

    /**
     * Labels loaded while no hook is tracked are discarded, since the buffer is cleared either
     * way.
     */
    private void assignLabelsFromPacketBuffer() {
        if (this.hook != null) {
            // keep only the newly loaded labels near the hook
            for (final ArmorStand label : this.labelsToAdd) {
                if (label.position().distanceToSqr(this.hook.position()) <= LABEL_RADIUS_SQR) this.labels.add(label);
            }
        }
        this.labelsToAdd.clear();
    }

    /**
     * Clears per-hook state but keeps the fishing-status tracker, hadScreen and
     * delayedRemovePacket, which span several hooks.
     */
    private void resetOnHookRetrieve() {
        this.currTimer = -1;
        this.prevTimer = -1;
        this.timerShown = false;
        this.hasWatered = false;
        this.hadWatered = false;
        this.wasHookInView = true;
        this.hookInViewTestDelayTimer = HOOK_IN_VIEW_TEST_DELAY;
        this.labels.clear();
        this.stuckTimer = 0;
        this.hookedIn = null;
    }

    /**
     * Keeps the hook and its water state; clearing timerShown lets the hint sound play again when
     * a single label returns.
     */
    private void resetOnInvalidLabelCount() {
        this.currTimer = -1;
        this.prevTimer = -1;
        this.timerShown = false;
    }

    /**
     * Only hooks owned by the local player are buffered, but every armor stand is, since labels
     * are matched to the hook later by distance.
     */
    public void onEntityLoad(Entity entity, ClientLevel level) {
        if (entity instanceof FishingHook fishingHook) {
            LocalPlayer player = Minecraft.getInstance().player;
            if (player != null && fishingHook.getOwner() == player) {
                this.hookAdded = fishingHook;
            }
        }

        if (entity instanceof ArmorStand label) {
            this.labelsToAdd.add(label);
        }
    }

    public void onEntityUnload(Entity entity, ClientLevel level) {
        if (entity instanceof FishingHook fishingHook) {
            LocalPlayer player = Minecraft.getInstance().player;
            if (player != null && fishingHook.getOwner() == player) {
                this.hookRemoved = true;
            }
        }
    }

    public void afterLevelChange(Minecraft client, ClientLevel level) {
        this.resetAll();
    }

    /**
     * Performs a full reset that also clears the buffers, the tracker and the delayed-unload flag.
     * The hook is forgotten, so tracking restarts only with the next hook load event.
     */
    public void resetAll() {
        this.hook = null;

        this.currTimer = -1;
        this.prevTimer = -1;
        this.timerShown = false;
        this.hasWatered = false;
        this.hadWatered = false;
        this.wasHookInView = true;
        this.labels.clear();

        this.hookAdded = null;
        this.hookRemoved = false;
        this.labelsToAdd.clear();

        this.hookInViewTestDelayTimer = HOOK_IN_VIEW_TEST_DELAY;

        this.fishingStatusTracker.reset();
        this.hadScreen = false;
        this.delayedRemovePacket = false;

        this.stuckTimer = 0;
        this.hookedIn = null;
    }

    /**
     * Alerts only for the local player while the tracker reports steady fishing. The tracker is
     * then reset, so another alert needs at least 100 more hook-present ticks and a shown timer.
     */
    public void onSuspiciousEvent(Entity entity, String eventName) {
        if (!(entity instanceof LocalPlayer)) return;
        if (!this.fishingStatusTracker.isImmersiveFishing()) return;
        if (!ModConfig.getInstance().cfgFishingTimer.macroCheckAlert) return;

        HSGFishingTimer.LOGGER.info("[{}] suspicious event during immersive fishing: {}", HSGFishingTimer.MOD_ID, eventName);
        this.playSound(SOUND_ALERT);
        this.fishingStatusTracker.reset();
    }

    private void playSound(SoundEvent sound) {
        // Plays on the master channel with no attenuation and a relative position, so the volume
        // does not depend on distance; the config volume is read on each call.
        SimpleSoundInstance instance = new SimpleSoundInstance(
                sound.location(),
                SoundSource.MASTER,
            (float) ModConfig.getInstance().cfgFishingTimer.volume,
                1.0f,
                SoundInstance.createUnseededRandom(),
                false, 0,
                SoundInstance.Attenuation.NONE,
                0d, 0d, 0d,
                true
        );

        Minecraft.getInstance().getSoundManager().play(instance);
    }

    private List<Integer> getTimersFromLabels() {
        final List<Integer> result = new ArrayList<>();
        final Vec3 camPos = Minecraft.getInstance().gameRenderer.mainCamera().position();

        for (final ArmorStand label : this.labels) {
            final Component name = label.getCustomName();
            if (name != null && label.isCustomNameVisible()) {
                // Each label is tested at a point 0.35 above its position and skipped if it is
                // over 32 blocks from the camera or outside the view.
                final Vec3 labelPos = label.position().add(0, LABEL_OFFSET_Y, 0);
                if (labelPos.distanceTo(camPos) > MAX_VIEW_DISTANCE || !canSeeOnScreen(labelPos)) continue;

                int timer = -1;
                if (TIMER_PATTERN.matcher(name.getString()).matches()) {
                    // "3.5" parses to 35; "5.0" gives 50, which the range check below drops.
                    timer = (int)(Double.parseDouble(name.getString()) * TIMES_TEN);
                } else if (name.getString().equals(BITE_PATTERN)) {
                    timer = BITE_TIMER;
                }

                if (timer >= MIN_TIMER && timer <= MAX_TIMER) result.add(timer);
            }
        }

        return result;
    }

    public void extractDemoBar(GuiGraphicsExtractor graphics) {
        extractBar(graphics, getBarTextureByTimer(DEMO_TIMER), ModConfig.getInstance().cfgFishingTimer);
    }

    private void extractBar(GuiGraphicsExtractor graphics, Identifier texture, CfgFishingTimer config) {
        final Matrix3x2fStack matrixStack = graphics.pose();
        final Window window = Minecraft.getInstance().getWindow();
        // Undoing the GUI scale makes the coordinates below raw window pixels.
        final float resetScale = 1f / window.getGuiScale();

        matrixStack.pushMatrix();
        matrixStack.scale(resetScale);

        // Centers the scaled texture on the configured fraction of the window: a width of 1920, x
        // of 0.5 and scale of 8 give 960 - 128 * 8 / 2 = 448.
        float x = (float)(window.getWidth() * config.x - TEXTURE_WIDTH * config.scale / 2);
        float y = (float)(window.getHeight() * config.y - TEXTURE_HEIGHT * config.scale / 2);
        matrixStack.translate(x, y);
        matrixStack.scale((float)config.scale);

        // When mirrored, the source region starts at u 128 with width -128, so the texture is read
        // right to left.
        int u = 0;
        int regionWidth = TEXTURE_WIDTH;
        if (config.mirror) {
            // solution to moving the drawing origin to the right side
            u += regionWidth;
            regionWidth *= -1;
        }

        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, 0, 0, u, 0f, TEXTURE_WIDTH, TEXTURE_HEIGHT, regionWidth, TEXTURE_HEIGHT);
        matrixStack.popMatrix();
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        CfgFishingTimer config = ModConfig.getInstance().cfgFishingTimer;
        // Nothing is drawn while the timer is -1 or the bar is disabled.
        if (!config.bar || this.currTimer < MIN_TIMER || this.currTimer > MAX_TIMER) return;

        extractBar(graphics, getBarTextureByTimer(this.currTimer), config);
    }

    private Identifier getBarTextureByTimer(int timer) {
        if (timer == BITE_TIMER)
            return TEXTURE_BITE;
        // Timer 0 gives the bite texture, 11 and up give the hint texture, and 1 to 10 use slots 0
        // to 9, so 10 uses TEXTURE_TICKS[9].
        return timer >= MIN_HINT_TIMER ? TEXTURE_HINT : TEXTURE_TICKS[timer - MIN_TICK_TIMER];
    }

    private boolean canSeeOnScreen(final Vec3 targetPos) {
        final Camera camera = Minecraft.getInstance().gameRenderer.mainCamera();
        // Tests a single point against the camera's culling frustum, so an entity that is partly
        // on screen can still count as out of view.
        return camera.getCullFrustum().pointInFrustum(targetPos.x, targetPos.y, targetPos.z);
    }

    private FishingTimer() {}

    /**
     * Filled by initResources; the entries are null until it runs.
     */
    public static SoundEvent[] SOUND_TICKS = new SoundEvent[TICKS_COUNT];
    public static Identifier TEXTURE_HINT;
    public static Identifier TEXTURE_BITE;
    public static Identifier[] TEXTURE_TICKS = new Identifier[TICKS_COUNT];
    public static final int TEXTURE_WIDTH = 128;
    public static final int TEXTURE_HEIGHT = 32;

    public static SoundEvent SOUND_ALERT;
    public static SoundEvent SOUND_CAST;
    public static SoundEvent SOUND_HINT;
    public static SoundEvent SOUND_BITE;
    /**
     * Registers each sound event under the mod namespace. Tick sounds are named tick_1 to tick_10,
     * so slot i holds tick_(i + 1), matching the textures.
     */
    public static void initResources() {
        SOUND_ALERT = registerSoundEvent("alert");
        SOUND_CAST = registerSoundEvent("cast");
        SOUND_HINT = registerSoundEvent("hint");
        SOUND_BITE = registerSoundEvent("bite");

        for (int i = 0; i < TICKS_COUNT; i++) {
            SOUND_TICKS[i] = registerSoundEvent("tick_" + (i + 1));
        }

        TEXTURE_BITE = HSGFishingTimer.id("textures/bite.png");
        TEXTURE_HINT = HSGFishingTimer.id("textures/hint.png");

        for (int i = 0; i < TICKS_COUNT; i++) {
            TEXTURE_TICKS[i] = HSGFishingTimer.id("textures/tick_" + (i + 1) + ".png");
        }
    }

    private static SoundEvent registerSoundEvent(String path) {
        Identifier id = HSGFishingTimer.id(path);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }

}
