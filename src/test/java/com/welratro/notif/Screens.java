package com.welratro.notif;

import android.Manifest;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the tests: the host's contacts provider, the main screen launched as Android
 * launches it, and waiting for the list that the app loads in the background.
 */
final class Screens {

    private Screens() {
    }

    /** Runs the main looper until the app's background work has posted its results. */
    static void idle() {
        waitFor(() -> false, 300);
    }

    static void waitFor(BooleanSupplier done) {
        assertTrue("timed out", waitFor(done, 5000));
    }

    private static boolean waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** The main screen with the contacts provider in place and the phone-state permission given. */
    static ActivityCallerColor launchMain() {
        Robolectric.buildContentProvider(ContactsHost.class).create("com.android.contacts");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityCallerColor activity = Robolectric.buildActivity(ActivityCallerColor.class).setup().get();
        idle();
        return activity;
    }
}
