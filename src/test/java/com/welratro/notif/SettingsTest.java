/*
 * Drives ActivitySetting as a user would, with clicks on radio buttons, releases on seek bars and
 * button presses. Each check reads what sharedPref stored and then opens a fresh activity to see
 * the stored value read back. Started activities are read from Robolectric's shadow, which hands
 * out each intent once, so consecutive calls to started() see successive launches. Overlay
 * permission is granted before each test, and only the permission test withdraws it to reach the
 * dialog path.
 */
package com.welratro.notif;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen as a user works it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final sharedPref prefs = new sharedPref(app);

    @Before
    public void allowOverlays() {
        // With the permission granted, opening the screen shows no dialog; the permission test
        // switches it off after checking that.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @Test
    public void animationChoiceIsStoredShowsItsPanelsAndIsCheckedOnOpening() {
        // Radio order follows the stored method numbers, so index i stores method i + 1.
        int[] radios = {R.id.flashing, R.id.translate, R.id.both, R.id.out_in, R.id.flash_out_in, R.id.waveRadio};
        // Rate bar, its label and the wave panel for methods 1 to 6: 0 shown, 8 gone.
        String[] panels = {"0 0 8", "8 8 8", "0 0 8", "8 8 8", "0 0 8", "8 8 0"};
        for (int i = 0; i < 6; i++) {
            Activity activity = open();
            activity.findViewById(radios[i]).performClick();
            // A click stores at once; no save button is needed.
            assertEquals(i + 1, prefs.GetMethode());
            assertEquals(panels[i], panels(activity));
            // A fresh activity checks the radio button and sets the panels from the stored method.
            activity = open();
            assertEquals(radios[i], ((RadioGroup) activity.findViewById(R.id.radioAnim)).getCheckedRadioButtonId());
            assertEquals(panels[i], panels(activity));
        }
    }

    @Test
    public void sizeChoiceStoresItsShareOfTheScreenWidthAndIsCheckedOnOpening() {
        int[] radios = {R.id.verysmall, R.id.small, R.id.medium, R.id.big};
        // Percent of the screen width for each size radio button, in the same order.
        int[] percents = {3, 5, 7, 10};
        for (int i = 0; i < 4; i++) {
            open().findViewById(radios[i]).performClick();
            // Integer arithmetic: a width of 320 at 7 percent gives 2240 / 100 = 22.
            assertEquals(app.getResources().getDisplayMetrics().widthPixels * percents[i] / 100, prefs.GetSize());
            assertEquals(radios[i], ((RadioGroup) open().findViewById(R.id.radiosize)).getCheckedRadioButtonId());
        }
    }

    @Test
    public void rateBarStoresAndShowsItsPositionPlus50AndReopensThere() {
        Activity activity = open();
        touch(activity.findViewById(R.id.seekBar1), 300);
        // The label shows the bar's position plus 50, so 300 reads "350/1000".
        assertEquals("350/1000", text(activity.findViewById(R.id.edgeFps)));
        Activity reopenedActivity = open();
        assertEquals("350/1000", text(reopenedActivity.findViewById(R.id.edgeFps)));
        SeekBar reopened = reopenedActivity.findViewById(R.id.seekBar1);
        // Releasing the reopened bar at its own position stores 350 again, which proves it
        // reopened at 300.
        touch(reopened, reopened.getProgress());
        assertEquals(350, prefs.getFpsValue());
    }

    @Test
    public void waveBarsStoreAndShowTheirPositionsAndReopenThere() {
        Activity activity = open();
        touch(activity.findViewById(R.id.seekBarWave1), 120);
        touch(activity.findViewById(R.id.seekBarWave2), 200);
        // The wave labels add the raw position out of 255, with no offset.
        assertEquals(app.getString(R.string.waveText1) + " (120/255)", text(activity.findViewById(R.id.TextViewWave1)));
        assertEquals(app.getString(R.string.waveText2) + " (200/255)", text(activity.findViewById(R.id.TextViewWave2)));
        activity = open();
        for (int id : new int[]{R.id.seekBarWave1, R.id.seekBarWave2}) {
            SeekBar bar = activity.findViewById(id);
            touch(bar, bar.getProgress());
        }
        assertEquals(120, prefs.getOpacityWave1());
        assertEquals(200, prefs.getOpacityWave2());
    }

    @Test
    public void previewButtonsOpenThePreviewAndPlayShowsOnlyUpToApi21() {
        // The controller is kept so that the activity can be paused and resumed later.
        ActivityController<ActivitySetting> controller = Robolectric.buildActivity(ActivitySetting.class).setup();
        View play = controller.get().findViewById(R.id.buttonPlay);
        // Under the test SDK, which is above 21, the play button starts hidden.
        assertEquals(View.GONE, play.getVisibility());
        controller.get().findViewById(R.id.fabSetting).performClick();
        assertEquals(PreviewActivity.class.getName(), started(controller.get()).getComponent().getClassName());
        // SDK_INT is forced to 21 only for the resume and restored in finally, so a failure cannot
        // leak the value into other tests.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 21);
        try {
            controller.pause().resume();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The button became visible during onResume under the forced level.
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        assertEquals(PreviewActivity.class.getName(), started(controller.get()).getComponent().getClassName());
    }

    @Test
    public void ratingButtonOpensTheMarketPage() {
        Activity activity = open();
        activity.findViewById(R.id.buttonrating).performClick();
        Intent intent = started(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("market://details?id=com.welratro.notif"), intent.getData());
    }

    @Test
    public void onlyWithoutOverlayPermissionOkAsksForItAndComingBackWithoutItIsToasted() {
        open();
        // The @Before step granted overlays, so no dialog has been shown.
        assertNull(ShadowDialog.getLatestDialog());
        ShadowSettings.setCanDrawOverlays(false);
        Activity activity = open();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.savepermissiondesc), text(dialog.findViewById(android.R.id.message)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work that the click posted run, including the request for a result.
        Screens.idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(1234, request.requestCode);
        // Cancelled with the permission still off, the activity shows the not-accepted toast.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(app.getString(R.string.savepermissionnotaccepted), ShadowToast.getTextOfLatestToast());
    }

    private static Activity open() {
        return Robolectric.buildActivity(ActivitySetting.class).setup().get();
    }

    /** Moves a bar, as a drag does, then ends the touch. */
    private static void touch(SeekBar bar, int progress) {
        // setProgress alone does not end a touch.
        bar.setProgress(progress);
        // Calling the listener's onStopTrackingTouch is the release that the screen stores on.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Visibility codes joined by spaces, 0 for VISIBLE and 8 for GONE, for example "8 8 0" when
     * only the wave panel shows.
     */
    private static String panels(Activity activity) {
        return activity.findViewById(R.id.seekBar1).getVisibility() + " " + activity.findViewById(R.id.txtLayoutFlashing).getVisibility()
                + " " + activity.findViewById(R.id.layoutwave).getVisibility();
    }
}
