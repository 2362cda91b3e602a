/*
 * Judges whether the player is fishing steadily. Over the last 200 ticks the hook must have been
 * present in at least 100 of them, and over the last 600 ticks a timer must have shown at least
 * once. FishingTimer ticks it once per level tick and resets it when a screen opens or an alert
 * fires.
 */
package dev.pelbebex.hsgfishingtimer.feature;

public class FishingStatusTracker {

    private static final int WINDOW_SIZE_HOOK_PRESENT = 200; // 10 secs
    private static final int WINDOW_SIZE_TIMER_SHOWED = 600; // 30 secs
    private static final int THRESH_SIZE_HOOK_PRESENT = WINDOW_SIZE_HOOK_PRESENT / 2;

    public final RingBooleanTracker trackerHookPresent = new RingBooleanTracker(WINDOW_SIZE_HOOK_PRESENT);
    public final RingBooleanTracker trackerTimerShowed = new RingBooleanTracker(WINDOW_SIZE_TIMER_SHOWED);

    public void tick(boolean isHookPresent, boolean isTimerShowed) {
        trackerHookPresent.tick(isHookPresent);
        trackerTimerShowed.tick(isTimerShowed);
    }

    public boolean isImmersiveFishing() {
        return trackerHookPresent.getSum() >= THRESH_SIZE_HOOK_PRESENT
                && trackerTimerShowed.getSum() > 0;
    }

    public void reset() {
        trackerHookPresent.reset();
        trackerTimerShowed.reset();
    }

}
