package dev.pelbebex.hsgfishingtimer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test starts the stand-in client with the mod through the launcher on an event script, its commands split by
 * "; ", and reads what it printed.
 */
class HSGFishingTimerTest {

    /** The own hook is entity 1, its label entity 2. */
    private static final String FISH = "join; hook 0 62 8; label 0 63 8 3.0; ";
    private static final String HINT = "draw hsgfishingtimer:textures/hint.png at 448,574 size 1024x256";
    private static final String ALERT = "sound hsgfishingtimer:alert";

    @TempDir
    Path gameDir;

    private String launch(String script) throws Throwable {
        Path file = Files.writeString(this.gameDir.resolve("script.txt"), script.replace("; ", "\n"));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            FabricLoader.main(new String[] {file.toString(), "--gameDir", this.gameDir.toString()});
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    private static List<String> lines(String printed, String start) {
        return printed.lines().filter(line -> line.startsWith(start)).toList();
    }

    private int alerts(String script) throws Throwable {
        return lines(launch(script), ALERT).size();
    }

    @Test
    void loadRegistersSoundsAndSavesOnClose() throws Throwable {
        assertEquals(14, lines(launch(""), "registered sound_event hsgfishingtimer:").size());
        assertTrue(Files.exists(this.gameDir.resolve("config/hsgfishingtimer.json5")));
    }

    @Test
    void timerBarShowsTheStage() throws Throwable {
        assertEquals(List.of(HINT, "draw hsgfishingtimer:textures/tick_5.png at 448,574 size 1024x256",
                "draw hsgfishingtimer:textures/bite.png at 448,574 size 1024x256"),
                lines(launch(FISH + "tick; name 2 0.5; tick; name 2 !!!; tick"), "draw"));
    }

    @Test
    void noTimerBarWithoutOneReadableLabelNearOwnHook() throws Throwable {
        assertEquals(List.of(), lines(launch(FISH + "label 1 63 8 2.0; tick"), "draw"), "two labels");
        assertEquals(List.of(), lines(launch(FISH + "name 2 5.0; tick"), "draw"), "over 4.0");
        assertEquals(List.of(), lines(launch("join; hook 0 62 8; label 0 63 21 3.0; tick"), "draw"), "13 blocks away");
        assertEquals(List.of(), lines(launch("join; hook 0 62 8 other; label 0 63 8 3.0; tick"), "draw"), "other's hook");
        assertEquals(List.of(), lines(launch("join; label 0 63 8 3.0; tick; hook 0 62 8; tick"), "draw"), "label first");
        assertEquals(List.of(HINT, "draw nothing"), lines(launch(FISH + "tick; remove 1; tick"), "draw"), "retrieved");
    }

    @Test
    void soundsFollowCastHintTicksAndBite() throws Throwable {
        String printed = launch(FISH + "block 0 62 8 water; tick 2; name 2 2.9; tick; name 2 0.5; tick 2; name 2 0.4; tick; "
                + "name 2 !!!; tick");
        assertEquals(List.of("cast", "hint", "tick_5", "tick_4", "bite"),
                lines(printed, "sound").stream().map(line -> line.split("[: ]")[2]).toList());
        assertTrue(printed.contains("sound hsgfishingtimer:bite volume 1.0 file assets/hsgfishingtimer/sounds/bite.ogg"));
    }

    @Test
    void localPlayerPacketDuringSteadyFishingAlerts() throws Throwable {
        String printed = launch(FISH + "mob 0 62 10; tick 99; packet player-position; tick; packet move-entity 3; "
                + "packet player-position; packet player-position; tick 100; screen open; tick; packet teleport 0");
        assertEquals(1, lines(printed, ALERT).size());
        assertEquals(1, printed.lines().filter(line -> line.endsWith("immersive fishing: Move Player")).count());
    }

    @Test
    void steadyFishingWindows() throws Throwable {
        // The hint stage counts for 600 ticks; the hook must be there in 100 of the last 200.
        assertEquals(1, alerts(FISH + "tick; remove 2; tick 599; packet player-position"));
        assertEquals(0, alerts(FISH + "tick; remove 2; tick 600; packet player-position"));
        assertEquals(1, alerts(FISH + "tick 100; remove 1; tick 100; packet player-position"));
        assertEquals(0, alerts(FISH + "tick 100; remove 1; tick 101; packet player-position"));
    }

    @Test
    void hookLeavingViewAlertsOncePerLeave() throws Throwable {
        assertEquals(2, alerts(FISH + "tick 21; look 0 64 -10; tick 3; look 0 62 8; tick; look 0 64 -10; tick"));
    }

    @Test
    void hookStuckOnACreatureForFourTicksAlertsOnce() throws Throwable {
        assertEquals(1, alerts(FISH + "mob 0 62 9; catch 2; tick 10; catch 3; tick 3; catch none; tick; catch 3; tick 9"));
    }

    @Test
    void recastWithLateRemovalKeepsTheNewHook() throws Throwable {
        assertEquals(List.of(HINT, "draw nothing", HINT),
                lines(launch(FISH + "tick; hook 0 62 9; tick; remove 1; tick; label 0 63 9 3.0; tick"), "draw"));
    }

    @Test
    void levelChangeResetsEverything() throws Throwable {
        String printed = launch(FISH + "tick 150; join; packet player-position; tick");
        assertEquals(List.of(HINT, "draw nothing"), lines(printed, "draw"));
        assertEquals(0, lines(printed, ALERT).size());
    }

    @Test
    void configScreenChangesLiveConfig() throws Throwable {
        String printed = launch("join; modmenu; tick; switch Mirror; slider Scale 4; slider X 0.25; tick; "
                + "switch Show Timer Bar; switch Enable Sound Effect; screen close; hook 0 62 8; label 0 63 8 3.0; tick");
        assertTrue(printed.contains("draw hsgfishingtimer:textures/tick_5.png at 448,574 size 1024x256\nShow Timer Bar: on\n"
                + "Enable Sound Effect: on\nAlert Sounds: on\nMirror: off\nX: 0.5\nY: 0.65\nScale: 8.0\nVolume: 1.0\n"));
        assertTrue(printed.contains("draw hsgfishingtimer:textures/tick_5.png at 224,638 size 512x128 mirrored\n"));
        assertTrue(printed.endsWith("draw nothing\nStopping!\n") && !printed.contains("sound "), printed);
    }

    @Test
    void alertSwitchResetsTracking() throws Throwable {
        assertEquals(0, alerts(FISH + "tick 100; modmenu; switch Alert Sounds; switch Alert Sounds; screen close; "
                + "packet player-position"));
    }

    @Test
    void settingsAreSavedOnCloseAndReadOnNextStart() throws Throwable {
        launch("modmenu; switch Mirror; slider Scale 4");
        String saved = Files.readString(this.gameDir.resolve("config/hsgfishingtimer.json5"));
        assertTrue(saved.contains("\"mirror\": true") && saved.contains("\"scale\": 4.0"), saved);
        assertEquals(List.of("draw hsgfishingtimer:textures/hint.png at 704,638 size 512x128 mirrored"),
                lines(launch(FISH + "tick"), "draw"));
    }
}
