package com.welratro.notif;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Incoming calls as Android delivers them: the call state changes, then the PHONE_STATE broadcast
 * reaches the ScreenReceiver registered in the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CallTest.ShadowTelephonyInAndroidsOrder.class)
public class CallTest {

    private static final Intent PHONE_STATE = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
    private final Context app = RuntimeEnvironment.getApplication();

    /** Turns the app's System.exit into an exception, so that a test fails on it and the run goes on. */
    private static class ExitTrapped extends SecurityException {
        ExitTrapped() {
            super("the app ended its process");
        }
    }

    /** Android sends a new listener the call state after registering it, through the main looper; Robolectric sends it first. */
    @Implements(TelephonyManager.class)
    public static class ShadowTelephonyInAndroidsOrder extends ShadowTelephonyManager {
        @Override
        protected void initListener(PhoneStateListener listener, int flags) {
            new Handler(Looper.getMainLooper()).post(() -> super.initListener(listener, flags));
        }
    }

    /** The static fields at their first values; Robolectric keeps them from one test to the next. */
    private static void firstValues() {
        ScreenReceiver.ringing = true;
        ScreenReceiver.isremoved = false;
        ScreenReceiver.localWindowManager = null;
        ScreenReceiver.layoutPrincipale = null;
    }

    @Before
    public void trapExit() {
        firstValues();
        // Frames run only as the clock moves, so the endless slides don't keep the looper busy.
        ShadowChoreographer.setPaused(true);
        new sharedPref(app).SetSimCountry("fr");
        new sharedPref(app).setRValue(1);
        new sharedPref(app).setGValue(2);
        new sharedPref(app).setBValue(3);
        new DatabaseHandler(app).AddContact(new Contact("Alice", 612345678L, 10, 20, 30));
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ExitTrapped();
            }
        });
    }

    @After
    public void allowExit() {
        System.setSecurityManager(null);
    }

    private void callState(int state, String number) {
        // Android makes a receiver instance for each broadcast, where Robolectric keeps one.
        for (BroadcastReceiver old : shadowOf((Application) app).getReceiversForIntent(PHONE_STATE)) {
            app.unregisterReceiver(old);
        }
        app.registerReceiver(new ScreenReceiver(), new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, number);
        app.sendBroadcast(PHONE_STATE);
        Screens.idle();
    }

    private static List<ViewGroup> overlays() {
        List<ViewGroup> overlays = new ArrayList<>();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root instanceof RelativeLayout) {
                overlays.add((ViewGroup) root);
            }
        }
        return overlays;
    }

    /** The colour, without alpha, that the left strip shows, or that the front wave in it draws. */
    private static int leftColour() {
        ViewGroup left = (ViewGroup) overlays().get(0).getChildAt(0);
        if (left.getChildCount() > 0) {
            assertEquals(-90, ((RotateLayout) left.getChildAt(0)).getAngle());
            return leftWavePaint("mFrontPaint").getColor() & 0xFFFFFF;
        }
        return ((ColorDrawable) left.getBackground()).getColor() & 0xFFFFFF;
    }

    /** The front or behind paint of the wave in the left strip. */
    private static Paint leftWavePaint(String name) {
        ViewGroup left = (ViewGroup) overlays().get(0).getChildAt(0);
        return ReflectionHelpers.getField(((ViewGroup) left.getChildAt(0)).getChildAt(0), name);
    }

    @Test
    public void aSavedContactsCallShowsEachMethodsOverlayUntilItIsAnsweredOrEnded() {
        int contact = Color.rgb(10, 20, 30) & 0xFFFFFF;
        new sharedPref(app).setOpacityWave1(33);
        new sharedPref(app).setOpacityWave2(250);
        for (int method = 1; method <= 6; method++) {
            new sharedPref(app).setMethode(method);
            callState(TelephonyManager.CALL_STATE_RINGING, method % 2 == 0 ? "+33 6 12 34 56 78" : "06 12 34 56 78");
            assertEquals("method " + method, 1, overlays().size());
            Screens.waitFor(() -> leftColour() == contact);
            if (method == 6) {
                assertEquals(33, Color.alpha(leftWavePaint("mBehindPaint").getColor()));
                assertEquals(250, Color.alpha(leftWavePaint("mFrontPaint").getColor()));
            }

            callState(method % 2 == 0 ? TelephonyManager.CALL_STATE_OFFHOOK : TelephonyManager.CALL_STATE_IDLE, null);
            assertEquals("method " + method, 0, overlays().size());
        }
    }

    @Test
    public void anotherNumbersCallShowsTheDefaultColourOnlyWhenOtherCallsIsOn() {
        new sharedPref(app).setMethode(2);
        new sharedPref(app).setOtherCall(0);
        // An answered call from a saved contact leaves nothing for the next call to remove.
        callState(TelephonyManager.CALL_STATE_RINGING, "06 12 34 56 78");
        callState(TelephonyManager.CALL_STATE_OFFHOOK, null);
        callState(TelephonyManager.CALL_STATE_RINGING, "06 99 88 77 66");
        assertEquals(0, overlays().size());
        callState(TelephonyManager.CALL_STATE_IDLE, null);

        new sharedPref(app).setOtherCall(1);
        callState(TelephonyManager.CALL_STATE_RINGING, "06 99 88 77 66");
        // A second RINGING broadcast of the same call adds nothing.
        callState(TelephonyManager.CALL_STATE_RINGING, "06 99 88 77 66");
        assertEquals(1, overlays().size());
        assertEquals(Color.rgb(1, 2, 3) & 0xFFFFFF, leftColour());
        callState(TelephonyManager.CALL_STATE_IDLE, null);
        assertEquals(0, overlays().size());
    }

    @Test
    public void aCallWhoseOverlayIsRefusedShowsNothingAndEndsQuietly() {
        new sharedPref(app).setMethode(2);
        Screens.refuseOverlays();
        callState(TelephonyManager.CALL_STATE_RINGING, "06 12 34 56 78");
        assertEquals(0, overlays().size());
        callState(TelephonyManager.CALL_STATE_IDLE, null);
    }
}
