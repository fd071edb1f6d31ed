/*
 * Robolectric tests of the main screen against the app's real DatabaseHandler and sharedPref
 * stores on the application context. Each test seeds those stores, and sometimes ContactsHost,
 * then launches the screen through Screens and drives it with clicks. It then checks the screen,
 * the stored rows, the preferences, the toasts and the started activities. Views fill in through
 * posted work, so the helpers idle the main looper and wait with Screens.waitFor before reading
 * list children. pick and startedPicker walk the contact picker flow, and pickColour and findGrid
 * drive the colour-picker dialog.
 */
package com.welratro.notif;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application context that the activity uses, so rows added here are the
     * ones it lists, and its writes can be read back here.
     */
    private final DatabaseHandler db = new DatabaseHandler(app);

    private ListView list(Activity activity) {
        ListView list = activity.findViewById(R.id.list);
        // The looper is idled for 100 ms so that posted work has run. The children may still
        // arrive later, which is why callers wait on the child count afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    /** The main screen listing Alice and Bob, both in white. */
    private ListView listOfTwo() {
        // Both rows start in white, so a later colour change on one row shows up against the row
        // that was left alone.
        db.AddContact(new Contact("Alice", 612345678L, 255, 255, 255));
        db.AddContact(new Contact("Bob", 698765432L, 255, 255, 255));
        ListView list = list(Screens.launchMain());
        Screens.waitFor(() -> list.getChildCount() == 2);
        return list;
    }

    private static int color(View view) {
        // Assumes the background is a ColorDrawable; any other drawable makes the cast throw.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Picks the swatch at that place of the colour picker's first palette. */
    private static int pickColour(int position) {
        // The latest dialog is the picker that the preceding click opened. The first GridView met
        // depth-first is taken as its first palette, and its item at that position is the colour
        // that the click should store.
        GridView grid = findGrid(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int colour = (Integer) grid.getAdapter().getItem(position);
        grid.performItemClick(null, position, position);
        return colour;
    }

    private static GridView findGrid(View view) {
        // Depth-first search that returns the first GridView under the view, or null when there is
        // none.
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                GridView grid = findGrid(((android.view.ViewGroup) view).getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void startListsSavedContactsWithTheStoredSettings() {
        db.AddContact(new Contact("Alice", 612345678L, 10, 20, 30));
        db.AddContact(new Contact("Bob", 698765432L, 200, 100, 0));
        new sharedPref(app).setRValue(1);
        new sharedPref(app).setGValue(2);
        new sharedPref(app).setBValue(3);
        // The provider is created before Bob is added, because its onCreate empties the people
        // list.
        Robolectric.buildContentProvider(ContactsHost.class).create("com.android.contacts");
        // Only Bob is known to the provider, with a photo, so only his row should leave the
        // default image.
        ContactsHost.add(7, "Bob", "+33 6 98 76 54 32", true);
        ActivityCallerColor activity = Screens.launchMain();

        ListView list = list(activity);
        Screens.waitFor(() -> list.getChildCount() == 2);
        View alice = list.getChildAt(0);
        assertEquals("Alice", ((TextView) alice.findViewById(R.id.name)).getText().toString());
        assertEquals("612345678", ((TextView) alice.findViewById(R.id.number)).getText().toString());
        // rgb(10, 20, 30) with full alpha: 10 is 0x0A, 20 is 0x14 and 30 is 0x1E, giving
        // 0xFF0A141E.
        assertEquals(0xFF0A141E, color(alice.findViewById(R.id.color)));
        assertEquals(R.drawable.userdefault, shadowOf(((ImageView) alice.findViewById(R.id.imagecontact)).getDrawable()).getCreatedFromResId());
        ImageView bob = list.getChildAt(1).findViewById(R.id.imagecontact);
        // Bob's photo row means his image must be something other than the default drawable, or no
        // drawable at all.
        assertFalse(bob.getDrawable() != null && shadowOf(bob.getDrawable()).getCreatedFromResId() == R.drawable.userdefault);
        // A non-empty served list shows that the provider was queried, and every cursor in it has
        // to be closed by now.
        assertTrue(!ContactsHost.served.isEmpty() && ContactsHost.served.stream().allMatch(Cursor::isClosed));
        // The stored default parts 1, 2, 3 should show as 0xFF010203 on the default-colour button.
        assertEquals(0xFF010203, color(activity.findViewById(R.id.defautcolor)));
        assertTrue(((Switch) activity.findViewById(R.id.switch1)).isChecked());
        assertTrue(activity.findViewById(R.id.switch2).isEnabled());
        List<String> asked = java.util.Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(asked.contains(Manifest.permission.READ_PHONE_STATE) && asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    /** The contact picker that the app started, past the permission requests. */
    private static ShadowActivity.IntentForResult startedPicker(Activity activity) {
        ShadowActivity.IntentForResult started;
        do {
            // Started activities other than ACTION_PICK are skipped. The loop returns null once
            // none are left.
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started != null && !Intent.ACTION_PICK.equals(started.intent.getAction()));
        return started;
    }

    /** Picks a contact from the floating button, granting READ_CONTACTS when the app asks first. */
    private void pick(ActivityCallerColor activity, Uri picked) {
        // Read before the click, because the click itself may be what asks for the permission.
        boolean granted = app.checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        activity.findViewById(R.id.fab).performClick();
        if (!granted) {
            assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
            // While the request is unanswered, no picker may have been started yet.
            assertNull("picker opened before the permission", startedPicker(activity));
            Screens.answerPermission(activity, true);
        }
        ShadowActivity.IntentForResult picker = startedPicker(activity);
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, picker.intent.getData());
        // The result carries the URI from ContactsHost.add, so the app's follow-up query lands on
        // the provider's picker-row branch.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void addingAPickedContactStoresItsNationalNumberInWhiteAndListsIt() {
        ActivityCallerColor activity = Screens.launchMain();
        // The international form should be stored as the national number 612345678, without the
        // country code.
        pick(activity, ContactsHost.add(5, "Alice", "+33 6 12 34 56 78", false));

        ListView list = list(activity);
        Screens.waitFor(() -> list.getCount() == 1);
        Contact stored = db.GetAllContacts().get(0);
        assertEquals("Alice", stored.getName());
        assertEquals(612345678L, stored.getPhoneNumber());
        // All three parts at 255 combine to 0xFFFFFFFF.
        assertEquals(0xFFFFFFFF, Color.rgb(stored.get_R(), stored.get_G(), stored.get_B()));
        assertEquals("Alice", ((Contact) list.getItemAtPosition(0)).getName());
    }

    @Test
    public void addingAContactFallsBackToTheSimCountryAndRefusesStoredOrInvalidNumbers() {
        // With the SIM country set to fr, a number without a country code, such as "06 12 34 56
        // 78", can still be read as 612345678.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("fr");
        ActivityCallerColor activity = Screens.launchMain();
        pick(activity, ContactsHost.add(5, "", "06 12 34 56 78", false));
        Screens.waitFor(() -> db.GetAllContacts().size() == 1);
        // An empty name is stored as "No name " followed by the national number.
        assertEquals("No name 612345678", db.GetAllContacts().get(0).getName());

        // A different name and the +33 form still reduce to the stored 612345678, so the app only
        // shows the contact_exist toast.
        pick(activity, ContactsHost.add(6, "Alice", "+33 6 12 34 56 78", false));
        assertEquals(app.getString(R.string.contact_exist), ShadowToast.getTextOfLatestToast());
        pick(activity, ContactsHost.add(7, "Carl", "12", false));
        assertEquals(app.getString(R.string.notValid), ShadowToast.getTextOfLatestToast());
        // Neither refused pick adds a row.
        assertEquals(1, db.GetAllContacts().size());
    }

    @Test
    public void theDefaultColourPickedIsStoredAndShownOnItsButton() {
        ActivityCallerColor activity = Screens.launchMain();
        activity.findViewById(R.id.defautcolor).performClick();
        // Idling lets the colour dialog open before its grid is searched.
        Screens.idle();
        int picked = pickColour(1);

        assertEquals(0xFFFF0000, picked);
        sharedPref prefs = new sharedPref(app);
        // The picked colour is stored as separate R, G and B preferences; recombining them must
        // give it back.
        assertEquals(picked, Color.rgb(prefs.getRValue(), prefs.getGValue(), prefs.getBValue()));
        assertEquals(picked, color(activity.findViewById(R.id.defautcolor)));
    }

    @Test
    public void aContactsPickedColourIsStoredInItsRowAndListed() {
        ListView list = listOfTwo();
        // Row 1 is Bob, because GetAllContacts orders rows by id and Bob was added second.
        list.getChildAt(1).findViewById(R.id.color).performClick();
        Screens.idle();
        int picked = pickColour(6);

        // The wait lasts until the list has been redrawn with Bob's new colour. Alice's row,
        // checked next, has to stay white.
        Screens.waitFor(() -> list.getChildCount() == 2 && color(list.getChildAt(1).findViewById(R.id.color)) == picked);
        Contact bob = db.GetAllContacts().get(1);
        assertEquals(picked, Color.rgb(bob.get_R(), bob.get_G(), bob.get_B()));
        assertEquals(0xFFFFFFFF, color(list.getChildAt(0).findViewById(R.id.color)));
    }

    @Test
    public void deletingAContactAsksAndOnlyYesRemovesIt() {
        ListView list = listOfTwo();

        list.getChildAt(0).findViewById(R.id.del).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.Comfirm_delete), shadowOf(ask).getMessage().toString());
        // The negative button must leave both rows in place.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertEquals(2, db.GetAllContacts().size());

        list.getChildAt(0).findViewById(R.id.del).performClick();
        // Yes removes the contact of row 0, Alice, so only Bob is left in the database and then in
        // the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals(1, db.GetAllContacts().size());
        assertEquals("Bob", db.GetAllContacts().get(0).getName());
        Screens.waitFor(() -> list.getChildCount() == 1);
        assertEquals("Bob", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void theMasterSwitchTurnsTheCallReceiverOnAndOff() {
        // The activity is built directly, so its startup permission request can be answered with a
        // refusal.
        ActivityCallerColor activity = Robolectric.buildActivity(ActivityCallerColor.class).setup().get();
        Screens.answerPermission(activity, false);
        ComponentName receiver = new ComponentName(app, ScreenReceiver.class);
        PackageManager pm = app.getPackageManager();
        Switch master = activity.findViewById(R.id.switch1);
        View otherCalls = activity.findViewById(R.id.switch2);
        // Without READ_PHONE_STATE the app opens with the receiver off.
        assertFalse(master.isChecked());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(receiver));
        assertFalse(otherCalls.isEnabled());

        master.performClick();
        // Refusing the request keeps the switch off and stores "off" under isregister in
        // ColorPref.
        Screens.answerPermission(activity, false);
        assertFalse(master.isChecked());
        assertFalse(otherCalls.isEnabled());
        assertEquals("off", app.getSharedPreferences("ColorPref", 0).getString("isregister", null));

        master.performClick();
        // Granting turns the receiver component on, enables the other-calls switch and stores
        // "on".
        Screens.answerPermission(activity, true);
        assertTrue(master.isChecked());
        assertTrue(otherCalls.isEnabled());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(receiver));
        assertEquals("on", app.getSharedPreferences("ColorPref", 0).getString("isregister", null));
        assertEquals(app.getString(R.string.Caller_Color_Enabled), ShadowToast.getTextOfLatestToast());

        // Turning the switch off asks for no permission; it disables the receiver again straight
        // away.
        master.performClick();
        assertFalse(otherCalls.isEnabled());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(receiver));
        assertEquals("off", app.getSharedPreferences("ColorPref", 0).getString("isregister", null));
        assertEquals(app.getString(R.string.Caller_Color_Disables), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOtherCallsSwitchStoresOneOrZero() {
        ActivityCallerColor activity = Screens.launchMain();
        Switch otherCalls = activity.findViewById(R.id.switch2);
        // Each click toggles the switch: the first stores 1 and the second stores 0.
        otherCalls.performClick();
        assertEquals(1, new sharedPref(app).getOtherCall());
        otherCalls.performClick();
        assertEquals(0, new sharedPref(app).getOtherCall());
    }

    @Test
    public void theMenuOpensTheSettingsScreen() {
        ActivityCallerColor activity = Screens.launchMain();
        // clickMenuItem returns true only when the activity handled the item.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_settings));
        assertEquals(ActivitySetting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backLeavesOnlyOnASecondPressWithinTwoSeconds() {
        ActivityCallerColor activity = Screens.launchMain();
        // The clock is not advanced between the two presses, so the second falls inside the
        // two-second window and finishes the activity.
        activity.onBackPressed();
        assertEquals(app.getString(R.string.txtrate6), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
