/*
 * Runs PreviewActivity under Robolectric once per animation method and checks the overlay it adds,
 * the colour and width of its strips, their animations and the wave views. Before each test the
 * stored colour, size and rate are set and the static blink task is cleared. open() stores the
 * method, starts the activity and runs one frame. The test then reads the static views on
 * PreviewActivity, and close() presses back, destroys the activity and waits for any blink task to
 * finish. Because frames come only as the clock moves, play() samples an animation at exact times
 * instead of letting it run.
 */
package com.welratro.notif;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The preview as Android runs it: the stored method shown as an overlay until back. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {

    /**
     * The stored colour without its alpha byte, since blinking changes only alpha; the strips'
     * colours are masked the same way before comparing.
     */
    private static final int RGB = Color.rgb(10, 120, 200) & 0xFFFFFF;

    private final Context app = RuntimeEnvironment.getApplication();
    private final sharedPref prefs = new sharedPref(app);

    @Before
    public void storeColourAndSize() {
        prefs.setRValue(10);
        prefs.setGValue(120);
        prefs.setBValue(200);
        prefs.setSize(40);
        prefs.setFpsValue(500); // blinking frames 50 ms apart: the main looper can go idle
        ShadowChoreographer.setPaused(true); // frames only as the clock moves: the animations never end
        // A task left by an earlier test would make close() wait on it, and would fail the null
        // check for method 2 in onlyABlinkingPreviewBlinksAgainWhenItComesBack.
        PreviewActivity.AnimationCligonte = null;
    }

    @Test
    public void eachMethodShowsAnOverlayOfStoredColourAndSizeUntilBack() {
        // Methods 1 to 6 are every value that SettingsTest's radio buttons can store.
        for (int method = 1; method <= 6; method++) {
            ActivityController<PreviewActivity> preview = open(method);
            View overlay = PreviewActivity.layoutPrincipale;
            assertTrue(overlay.isAttachedToWindow());
            // Method 6's right strip is twice the stored size, 2 × 40 = 80; every other method
            // keeps it at 40.
            assertEquals(method == 6 ? 80 : 40, PreviewActivity.layoutRIGHT.getLayoutParams().width);
            // Method 6's strips hold waves, whose colours wavesStandTurned… checks through their
            // paints instead.
            if (method != 6) {
                assertEquals(RGB, colour(PreviewActivity.layoutLEFT) & 0xFFFFFF);
                assertEquals(RGB, colour(PreviewActivity.layoutRIGHT) & 0xFFFFFF);
            }
            close(preview);
            // Back removes the overlay from the window manager, so the view has no parent left.
            assertNull(overlay.getParent());
        }
    }

    @Test
    public void stripsFadeOrSlideInEndlessLoops() {
        // Integer division before widening, so an odd height of 471 gives 235, not 235.5.
        float half = app.getResources().getDisplayMetrics().heightPixels / 2;
        // Only these methods loop their strips; 3 and 5 blink, and 6 shows waves.
        int[] methods = {1, 2, 4};
        // Left and right strip: alpha, x, y at start and end of a loop's first half. Method 1's
        // strips share one animation, which the left strip's loop leaves fading out.
        float[][][] loops = {{{0, 0, 0, 1, 0, 0}, {1, 0, 0, 0, 0, 0}},
                {{1, 0, half, 1, 0, 0}, {1, 0, 0, 1, 0, half}},
                {{1, 0, 0, 1, -40, 0}, {1, 0, 0, 1, 40, 0}}};
        // Each method's row in loops is indexed by its position in methods.
        for (int i = 0; i < methods.length; i++) {
            ActivityController<PreviewActivity> preview = open(methods[i]);
            assertLoop(PreviewActivity.layoutLEFT, loops[i][0]);
            assertLoop(PreviewActivity.layoutRIGHT, loops[i][1]);
            close(preview);
        }
    }

    @Test
    public void blinkingStepsTheStripsAlphaUntilBack() {
        for (int method = 3; method <= 5; method += 2) {
            ActivityController<PreviewActivity> preview = open(method);
            View left = PreviewActivity.layoutLEFT;
            // Blinking has stepped once the alpha falls below 254; Screens.waitFor fails with
            // "timed out" after 5 s.
            Screens.waitFor(() -> Color.alpha(colour(left)) < 254);
            assertEquals(RGB, colour(left) & 0xFFFFFF);
            // Both strips step together, alpha included.
            assertEquals(colour(left), colour(PreviewActivity.layoutRIGHT));
            close(preview);
        }
    }

    @Test
    public void wavesStandTurnedInBothStripsWithTheStoredOpacitiesUntilBack() {
        prefs.setOpacityWave1(60);
        prefs.setOpacityWave2(180);
        ActivityController<PreviewActivity> preview = open(6);
        // Each strip's first child is a RotateLayout, and that layout's first child is the
        // WaveView.
        RotateLayout[] turns = {(RotateLayout) PreviewActivity.layoutLEFT.getChildAt(0), (RotateLayout) PreviewActivity.layoutRIGHT.getChildAt(0)};
        WaveView[] waves = {(WaveView) turns[0].getChildAt(0), (WaveView) turns[1].getChildAt(0)};
        assertEquals(-90, turns[0].getAngle());
        assertEquals(90, turns[1].getAngle());
        for (WaveView wave : waves) {
            // The stored opacity becomes the paint's alpha over the stored RGB, so 60 gives
            // argb(60, 10, 120, 200).
            assertEquals(Color.argb(60, 10, 120, 200), ((Paint) ReflectionHelpers.getField(wave, "mBehindPaint")).getColor());
            assertEquals(Color.argb(180, 10, 120, 200), ((Paint) ReflectionHelpers.getField(wave, "mFrontPaint")).getColor());
        }
        // Each call to shifts advances the clock 250 ms, so two calls that give different ratios
        // show that the waves run.
        float[] before = shifts(waves);
        float[] running = shifts(waves);
        assertTrue(before[0] != running[0] && before[1] != running[1]);
        close(preview);
        // After back, 250 more ms leave both ratios unchanged to the exact float.
        assertArrayEquals(running, shifts(waves), 0);
    }

    @Test
    public void aPreviewDestroyedWithoutBackTakesItsOverlayAndWavesAlong() {
        ActivityController<PreviewActivity> preview = open(6);
        View overlay = PreviewActivity.layoutPrincipale;
        WaveView[] waves = {(WaveView) ((ViewGroup) PreviewActivity.layoutLEFT.getChildAt(0)).getChildAt(0),
                (WaveView) ((ViewGroup) PreviewActivity.layoutRIGHT.getChildAt(0)).getChildAt(0)};
        // Without back, destroy alone must still remove the overlay and stop the waves.
        preview.pause().stop().destroy(); // as when the screen turns
        assertNull(overlay.getParent());
        float[] stopped = shifts(waves);
        assertArrayEquals(stopped, shifts(waves), 0);
    }

    @Test
    public void onlyABlinkingPreviewBlinksAgainWhenItComesBack() {
        // Method 2 slides and method 3 blinks.
        for (int method = 2; method <= 3; method++) {
            ActivityController<PreviewActivity> preview = open(method);
            // Leaving and returning through restart and resume is the only way a new blink task
            // can appear.
            preview.pause().stop().restart().resume();
            assertEquals(method == 3, PreviewActivity.AnimationCligonte != null);
            close(preview);
        }
    }

    @Test
    public void aRefusedOverlayShowsTheNeedPermissionToastAndBackStillCloses() {
        // The proxied window session answers ADD_PERMISSION_DENIED to every system-overlay add
        // that comes after this call.
        Screens.refuseOverlays();
        for (int method : new int[]{1, 6}) {
            ActivityController<PreviewActivity> preview = open(method);
            assertEquals("Need permission", ShadowToast.getTextOfLatestToast());
            preview.get().onBackPressed();
            preview.get().onBackPressed(); // a second press before the activity is gone
            // No close(): with the overlay refused there is nothing to remove.
            preview.pause().stop().destroy();
        }
    }

    private ActivityController<PreviewActivity> open(int method) {
        prefs.setMethode(method);
        // setup() takes the activity through create, start, resume and visible, so the stored
        // method must already be set.
        ActivityController<PreviewActivity> preview = Robolectric.buildActivity(PreviewActivity.class).setup();
        // One frame lays the overlay out and lifts the barrier that holds the blinking's messages.
        shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        return preview;
    }

    /** Presses back, then Android pauses, stops and destroys the finished activity; blinking ends. */
    private static void close(ActivityController<PreviewActivity> preview) {
        // Read before back so that the wait below watches the task that was running while the
        // preview was open.
        AsyncTask<?, ?, ?> blink = PreviewActivity.AnimationCligonte;
        preview.get().onBackPressed();
        preview.pause().stop().destroy();
        // Returns at once when no task was started; otherwise it runs the looper until the task
        // reports FINISHED.
        Screens.waitFor(() -> blink == null || blink.getStatus() == AsyncTask.Status.FINISHED);
    }

    /** Lets the clock run 250 ms, then gives the waves' shift. */
    private static float[] shifts(WaveView[] waves) {
        // With the choreographer paused, only this clock step draws wave frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        return new float[]{waves[0].getWaveShiftRatio(), waves[1].getWaveShiftRatio()};
    }

    private static int colour(View strip) {
        // Throws ClassCastException unless the strip's background is a plain colour.
        return ((ColorDrawable) strip.getBackground()).getColor();
    }

    /** The strip's animation goes from start to end, the next one back, and the next one again. */
    private static void assertLoop(View strip, float[] first) {
        // The next pass runs the other way: method 1's left strip {0,0,0,1,0,0} becomes
        // {1,0,0,0,0,0}.
        float[] back = {first[3], first[4], first[5], first[0], first[1], first[2]};
        // Each play() draws the last frame and so ends one pass; the following call therefore
        // samples the next pass, which alternates direction.
        assertArrayEquals(first, play(strip), 0.01f);
        assertArrayEquals(back, play(strip), 0.01f);
        assertArrayEquals(first, play(strip), 0.01f);
    }

    /** Draws the strip's animation at its first and last frame (which ends it): alpha, x, y at each. */
    private static float[] play(View strip) {
        Animation animation = strip.getAnimation();
        // getTransformation needs an initialized animation, and these translations are plain pixel
        // values that the sizes do not scale.
        animation.initialize(1, 1, 1, 1);
        // A start time of -1, meaning "start on first frame", is clamped to 0 so the sampled times
        // are real.
        long start = Math.max(animation.getStartTime(), 0);
        float[] seen = new float[6], matrix = new float[9];
        // end takes only the values 0 and 3, so end / 3 picks time start and then start +
        // duration; with a duration of 1000 that gives 0 and 1000.
        for (int end = 0; end < 6; end += 3) {
            Transformation frame = new Transformation();
            animation.getTransformation(start + end / 3 * animation.getDuration(), frame);
            frame.getMatrix().getValues(matrix);
            seen[end] = frame.getAlpha();
            // The matrix's translation entries give the strip's x and y shift at that time.
            seen[end + 1] = matrix[Matrix.MTRANS_X];
            seen[end + 2] = matrix[Matrix.MTRANS_Y];
        }
        return seen;
    }
}
