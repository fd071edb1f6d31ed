package com.welratro.notif;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.IWindowSession;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerGlobal;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

/**
 * Shared steps of the tests: the host's contacts provider, the main screen launched as Android
 * launches it, and waiting for the list that the app loads in the background.
 */
final class Screens {

    private Screens() {
    }

    /** Runs the main looper, its clock moving, until the app's background work has posted its results. */
    static void idle() {
        waitFor(() -> false, 300);
    }

    static void waitFor(BooleanSupplier done) {
        assertTrue("timed out", waitFor(done, 5000));
    }

    private static boolean waitFor(BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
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

    /** Answers the app's latest runtime-permission request the way the system delivers the user's choice. */
    static void answerPermission(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                from(String.class, "@android:requestPermissions:"), from(int.class, request.requestCode),
                from(int.class, Activity.RESULT_OK), from(Intent.class, answer), from(String.class, "user"));
    }

    /** Makes Android's window manager refuse the app's overlays, as it does when the app may not draw over others. */
    static void refuseOverlays() {
        IWindowSession session = WindowManagerGlobal.getWindowSession();
        ReflectionHelpers.setStaticField(ShadowWindowManagerGlobal.class, "windowSession", Proxy.newProxyInstance(
                IWindowSession.class.getClassLoader(), new Class<?>[]{IWindowSession.class}, (proxy, method, args) -> {
                    if (method.getName().startsWith("addToDisplay")
                            && ((WindowManager.LayoutParams) args[1]).type == WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY) {
                        return WindowManagerGlobal.ADD_PERMISSION_DENIED;
                    }
                    return method.invoke(session, args);
                }));
    }

    /**
     * The main screen with the contacts provider in place (a test may have set it up with its
     * people), after the user granted the start-up permissions.
     */
    static ActivityCallerColor launchMain() {
        if (RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("com.android.contacts") == null) {
            Robolectric.buildContentProvider(ContactsHost.class).create("com.android.contacts");
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        ActivityCallerColor activity = Robolectric.buildActivity(ActivityCallerColor.class).setup().get();
        answerPermission(activity, true);
        idle();
        return activity;
    }
}
