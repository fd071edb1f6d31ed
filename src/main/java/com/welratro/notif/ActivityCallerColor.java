/*
 * Main screen that keeps a list of contacts, each with its own RGB color, plus one default color,
 * and turns the ScreenReceiver component on or off. Adding a contact needs READ_CONTACTS
 * permission and then runs the system phone picker. The number is parsed with libphonenumber,
 * checked for duplicates in DatabaseHandler, stored, and the list is reloaded in the background.
 * One color picker dialog serves both the default color and per-contact colors. OpenColorDialog
 * stores the target in colorContact, and onColorChanged reads it to choose between sharedPref RGB
 * values and a database row. The master switch state lives under "isregister" in the "ColorPref"
 * preferences and depends on READ_PHONE_STATE being granted.
 */
package com.welratro.notif;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import net.hockeyapp.android.CrashManager;

import org.dmfs.android.colorpicker.ColorPickerDialogFragment;
import org.dmfs.android.colorpicker.palettes.AbstractPalette;
import org.dmfs.android.colorpicker.palettes.ArrayPalette;
import org.dmfs.android.colorpicker.palettes.ColorFactory;
import org.dmfs.android.colorpicker.palettes.FactoryPalette;
import org.dmfs.android.colorpicker.palettes.RandomPalette;
import org.dmfs.android.retentionmagic.annotations.Retain;

public class ActivityCallerColor extends AppCompatActivity implements
        ColorPickerDialogFragment.ColorDialogResultListener, AdapterView.OnItemSelectedListener {

    /**
     * Counts contact-picker launches across instances, because it is static. onResume resets it to
     * 0 when it reaches exactly 3, also calling ShowAppoDeal, and when it has passed 3.
     */
    private static int nbOpen = 0;
    /**
     * Set in onCreate to the most recently created instance and handed out by getInstance.
     */
    static ActivityCallerColor mActivityCallerColor;
    private CustomCursorAdapter mCustomAdapter;
    private Switch mySwitch, othercall;
    private Button DefaultColor, buttonAddContact;
    private FloatingActionButton mFloatingActionButton;
    private Toolbar toolbar;
    private SharedPreferences mSharedPreferences;
    private ListView mListView;
    /**
     * Built during field initialisation, before onCreate runs, with this activity as its context.
     */
    private final DatabaseHandler databaseHandler = new DatabaseHandler(this);
    /**
     * Target of the open color dialog: null means the default color, otherwise that contact's row.
     * OpenColorDialog writes it and onColorChanged reads it, so it must be set before the dialog
     * is shown.
     */
    private Contact colorContact;
    private Boolean buttonClicked = true;
    /**
     * Palette id passed to selectPaletteId each time the picker opens.
     */
    @Retain(permanent = true, classNS = "DemoActivity")
    private String mSelectedPalette = null;
    /**
     * Set when the settings screen is opened. onResume clears it and calls ShowAppoDeal once on
     * return.
     */
    public boolean isAfterSetting = false;


    public static ActivityCallerColor getInstance() {
        return mActivityCallerColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkForCrashes();
        if (isFirstOpen()) {
        }
        initApoDeal();
        // Must be assigned before requestPermissionToRunApp below and before any switch or button
        // handler uses it.
        rxPermissions = new RxPermissions(this);

        requestPermissionToRunApp();
        mActivityCallerColor = this;
        setContentView(R.layout.main_activity);
        // Must run after setContentView, or every findViewById returns null. It must also run
        // before the toolbar and switches are used on the following lines.
        initView();
        setSupportActionBar(toolbar);
        // This must be assigned before the else branch, because unregisterBroadcastReceiver writes
        // through it.
        mSharedPreferences = getSharedPreferences("ColorPref", MODE_PRIVATE);
        // The switch starts on only if the stored value is "on" (the default when never written)
        // and READ_PHONE_STATE is already granted. Otherwise the receiver is disabled and "off" is
        // stored. So a fresh install without the permission persists "off" and shows the disabled
        // toast.
        if (mSharedPreferences.getString("isregister", "on").equals("on") && isReadPhoneStatePermissionGranted()) {
            mySwitch.setChecked(true);
            othercall.setEnabled(true);
        } else {
            unregisterBroadcastReceiver();
            mySwitch.setChecked(false);
            othercall.setEnabled(false);
        }
        // Attached after the initial setChecked above, so restoring the saved state does not fire
        // this listener or toggle the receiver again.
        mySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                othercall.setEnabled(true);
                // Without the permission, requestPhoneStatePermision asks for it. A denial there
                // unchecks this switch, which re-enters this listener with false and disables the
                // receiver.
                if (isReadPhoneStatePermissionGranted()) {
                    othercall.setEnabled(true);
                    registerBroadcastReceiver();
                } else {
                    requestPhoneStatePermision();
                }
            } else {
                othercall.setEnabled(false);
                unregisterBroadcastReceiver();
            }
        });

        // The default color is rebuilt from the three stored channels with alpha forced to 255, so
        // any stored transparency never shows.
        DefaultColor.setBackgroundColor(Color.argb(255, new sharedPref(getApplicationContext()).getRValue(),
                new sharedPref(getApplicationContext()).getGValue(),
                new sharedPref(getApplicationContext()).getBValue()));

        // Passing null makes the picker result update the default color rather than a contact.
        DefaultColor.setOnClickListener(v -> OpenColorDialog(null));

        // Stored as an int flag: only 1 means checked, so any other value, including an unset one,
        // shows unchecked. The listener below is attached afterwards, so this initial setChecked
        // does not write back.
        if (new sharedPref(getApplicationContext()).getOtherCall() == 1) {
            othercall.setChecked(true);
        } else {
            othercall.setChecked(false);
        }
        othercall.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                new sharedPref(getApplicationContext()).setOtherCall(1);
            } else {
                new sharedPref(getApplicationContext()).setOtherCall(0);
            }
        });
        mFloatingActionButton.setOnClickListener(view -> fabClick());

        // Both the floating button and the plain button lead to the same picker. onResume hides
        // one of them depending on the API level.
        buttonAddContact.setOnClickListener(view -> fabClick());

        ReLoadListView();
    }

    /**
     * Has a side effect: it returns true only while the stored flag is 0, and flips the flag to 1.
     * Every later call, even in the same session, returns false.
     */
    public boolean isFirstOpen() {
        boolean isFirstOpen = true;
        if (new sharedPref(getApplicationContext()).getFirstOpen() == 0) {
            new sharedPref(getApplicationContext()).setFirstOpen(1);
        } else {
            isFirstOpen = false;
        }

        return isFirstOpen;
    }

    public void initView() {
        mySwitch = findViewById(R.id.switch1);
        DefaultColor = findViewById(R.id.defautcolor);
        buttonAddContact = findViewById(R.id.buttonAddContact);
        toolbar = findViewById(R.id.toolbar);
        othercall = findViewById(R.id.switch2);
        mListView = findViewById(R.id.list);
        mFloatingActionButton = findViewById(R.id.fab);
    }

    public void initApoDeal() {
    }

    public void fabClick() {
        // Incremented before the permission request, so a denied request still counts toward the
        // onResume threshold.
        nbOpen++;
        openContactIntent();
    }

    RxPermissions rxPermissions;

    /**
     * The picker starts only once READ_CONTACTS is granted. It uses the phone-number content URI,
     * so the returned row carries NUMBER and DISPLAY_NAME. Request code 1 is what onActivityResult
     * matches.
     */
    public void openContactIntent() {
        // Ask for permission
        rxPermissions.request(Manifest.permission.READ_CONTACTS)
                .subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(intent, 1);
                    }
                });

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only request code 1, the contact picker, is handled. Cancelled picks and null intents
        // fall through silently.
        switch (reqCode) {
            case (1):
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri contactData = data.getData();
                        Cursor c = getContentResolver().query(contactData, null, null, null, null);
                        if (c != null) {
                            final int phoneNumberIdx = c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            // moveToFirst decides whether a row exists; an empty cursor skips all
                            // processing.
                            if (c.moveToFirst()) {

                                String name = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                String phoneNumber = c.getString(phoneNumberIdx);

                                // The SIM country ISO code is saved to sharedPref and used as the
                                // fallback region for parsing.
                                String country = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
                                new sharedPref(getApplicationContext()).SetSimCountry(country);

                                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                                Phonenumber.PhoneNumber number = new Phonenumber.PhoneNumber();
                                // Parsing with an empty region only succeeds for numbers written
                                // in international form with a leading plus. Otherwise
                                // NumberParseException triggers a retry with the upper-cased SIM
                                // country. For example, "+33 6 12 34 56 78" parses on the first
                                // try, while "06 12 34 56 78" with SIM "fr" parses on the retry as
                                // region "FR". If both fail, number stays the empty PhoneNumber
                                // built above, which fails isValidNumber.
                                try {
                                    number = phoneUtil.parse(phoneNumber, "");
                                } catch (NumberParseException e) {

                                    try {
                                        number = phoneUtil.parse(phoneNumber, country.toUpperCase(Locale.US));
                                    } catch (NumberParseException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                                boolean isValid = phoneUtil.isValidNumber(number);
                                if (isValid) {
                                    // Only the national part is kept, so the country code is
                                    // dropped. For example, +33 6 12 34 56 78 becomes 612345678.
                                    // The same national digits from two countries therefore count
                                    // as one existing contact.
                                    long phone = number.getNationalNumber();
                                    if (!databaseHandler.IsContactExist(phone)) {
                                        // Null or empty display names get a placeholder built from
                                        // the national number. New contacts start with color
                                        // 255,255,255.
                                        if (name == null || name.isEmpty()) {
                                            name = "No name " + phone;
                                        }
                                        databaseHandler.AddContact(new Contact(name, phone, 255, 255, 255));
                                        ReLoadListView();
                                    } else {
                                        Toast.makeText(getApplicationContext(), getString(R.string.contact_exist), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(this, getString(R.string.notValid), Toast.LENGTH_SHORT).show();
                                }
                            }
                            c.close();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Loads every contact on the computation scheduler and builds a fresh adapter on the main
     * thread. The list therefore updates after this method returns. The cast requires
     * GetAllContacts to return an ArrayList.
     */
    public void ReLoadListView() {
        Flowable.fromCallable(new Callable<ArrayList<Contact>>() {
            @Override
            public ArrayList<Contact> call() throws Exception {
                return (ArrayList<Contact>) databaseHandler.GetAllContacts();

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation()).subscribe(x -> {
            mCustomAdapter = new CustomCursorAdapter(getApplicationContext(), R.layout.single_row_item, x);
            mListView.setAdapter(mCustomAdapter);
        });

    }

    /**
     * Static time of the last back press in milliseconds. It starts at 0, so the first press
     * always shows the toast.
     */
    private static long back_pressed;

    @Override
    public void onBackPressed() {
        // Leaves only when this press comes within 2000 ms of the previous one. For example, a
        // press at 10000 shows the toast and stores 10000; a press at 11500 passes, because 12000
        // > 11500.
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), R.string.txtrate6,
                    Toast.LENGTH_SHORT).show();
            if (buttonClicked) {
                buttonClicked = false;

            }

        }
        // Updated on every press, including the one that leaves.
        back_pressed = System.currentTimeMillis();

    }

    @Override
    public void onResume() {
        super.onResume();
        // API 21 and above shows only the floating button; older versions show only the plain
        // button.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            buttonAddContact.setVisibility(View.GONE);
        } else {
            mFloatingActionButton.setVisibility(View.GONE);
        }

        // onResume runs after each return from the picker, so launches normally count 1, 2, 3. The
        // third return resets the count and calls ShowAppoDeal; the branch below catches counts
        // that jumped past 3.
        if (nbOpen == 3) {
            nbOpen = 0;
            ShowAppoDeal();
        }

        if (nbOpen > 3) {
            nbOpen = 0;
        }
        // Consumes the flag set in onOptionsItemSelected, so ShowAppoDeal runs once per return
        // from settings.
        if (isAfterSetting) {
            isAfterSetting = false;
            ShowAppoDeal();
        }

    }

    public void ShowAppoDeal() {
    }

    @Override
    public void onColorChanged(int color, String paletteId, String colorName, String paletteName) {
        // Null means the dialog was opened for the default color. Only the RGB channels are saved
        // and alpha is dropped in both branches.
        if (colorContact == null) {
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            new sharedPref(getApplicationContext()).setRValue(r);
            new sharedPref(getApplicationContext()).setGValue(g);
            new sharedPref(getApplicationContext()).setBValue(b);
            DefaultColor.setBackgroundColor(Color.argb(255, r, g, b));
        } else {
            int r = Color.red(color);
            int g = Color.green(color);
            int b = Color.blue(color);
            // The row is matched by both name and phone number, then the list is reloaded so the
            // row shows its new color.
            databaseHandler.updateRGB(colorContact.getName(), colorContact.getPhoneNumber(), r, g, b);
            ReLoadListView();
        }
    }

    @Override
    public void onColorDialogCancelled() {
        // Called when the dialog was cancelled.
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.appmenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isSelected = true;
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent i;
                // Set before starting the settings screen, so the following onResume sees it.
                isAfterSetting = true;
                i = new Intent(getApplicationContext(), ActivitySetting.class);
                startActivity(i);
                break;

            default:
                isSelected = super.onOptionsItemSelected(item);
                break;
        }

        return isSelected;
    }

    /**
     * Stores the target before building and showing the dialog, because onColorChanged reads
     * colorContact when the pick arrives. Null means the default color. The palette list is
     * rebuilt on every call, so the RandomPalette entries may give new colors each time.
     */
    public void OpenColorDialog(Contact contact) {

        colorContact = contact;
        ColorPickerDialogFragment d = new ColorPickerDialogFragment();

        final List<AbstractPalette> palettes = new ArrayList<>();

        palettes.add(ArrayPalette.fromResources(this, "base", R.string.base_palette_name,
                R.array.base_palette_colors, R.array.base_palette_color_names));

        palettes.add(new ArrayPalette("base2", "Base 2", Constans.COLORS));

        palettes.add(new ArrayPalette("Material", "Material", Constans.MATERIAL_COLORS));

        palettes.add(new FactoryPalette("rainbow", "Rainbow", ColorFactory.RAINBOW, 20));

        palettes.add(new FactoryPalette("rainbow2", "Dirty Rainbow", new ColorFactory.RainbowColorFactory(0.5f, 0.5f), 16));

        palettes.add(new FactoryPalette("pastel", "Pastel", ColorFactory.PASTEL, 16));

        palettes.add(new FactoryPalette("red/orange", "Red/Orange", new ColorFactory.CombinedColorFactory(ColorFactory.RED, ColorFactory.ORANGE), 16));

        palettes.add(new FactoryPalette("yellow/green", "Yellow/Green", new ColorFactory.CombinedColorFactory(ColorFactory.YELLOW, ColorFactory.GREEN), 16));

        palettes.add(new FactoryPalette("cyan/blue", "Cyan/Blue", new ColorFactory.CombinedColorFactory(ColorFactory.CYAN, ColorFactory.BLUE), 16));

        palettes.add(new FactoryPalette("purble/pink", "Purple/Pink", new ColorFactory.CombinedColorFactory(ColorFactory.PURPLE, ColorFactory.PINK), 16));

        palettes.add(new FactoryPalette("red", "Red", ColorFactory.RED, 16));

        palettes.add(new FactoryPalette("green", "Green", ColorFactory.GREEN, 16));

        palettes.add(new FactoryPalette("blue", "Blue", ColorFactory.BLUE, 16));

        palettes.add(new RandomPalette("random1", "Random 1", 1));

        palettes.add(new RandomPalette("random4", "Random 4", 4));

        palettes.add(new RandomPalette("random9", "Random 9", 9));

        palettes.add(new RandomPalette("random16", "Random 16", 16));

        palettes.add(new RandomPalette("random25", "Random 25", 25));

        palettes.add(new RandomPalette("random81", "Random 81", 81));

        palettes.add(new FactoryPalette("secondary1", "Secondary 1", new ColorFactory.CombinedColorFactory((new ColorFactory.ColorShadeFactory(18)), (new ColorFactory.ColorShadeFactory(53)), (new ColorFactory.ColorShadeFactory(80)),
                (new ColorFactory.ColorShadeFactory(140))), 16, 4));

        palettes.add(new FactoryPalette("secondary2", "Secondary 2", new ColorFactory.CombinedColorFactory((new ColorFactory.ColorShadeFactory(210)), (new ColorFactory.ColorShadeFactory(265)), (new ColorFactory.ColorShadeFactory(300)),
                (new ColorFactory.ColorShadeFactory(340))), 16, 4));
        // The picker takes an array, so the list is converted once after every palette has been
        // added.
        d.setPalettes(palettes.toArray(new AbstractPalette[palettes.size()]));

        d.selectPaletteId(mSelectedPalette);

        d.show(getSupportFragmentManager(), "");

    }

    /**
     * Enables ScreenReceiver through PackageManager instead of registering it at runtime, so the
     * state persists beyond this activity. DONT_KILL_APP keeps the process alive during the
     * change. Without the phone-state permission, it falls back to asking for the startup
     * permission set and writes nothing.
     */
    public void registerBroadcastReceiver() {
        if (isReadPhoneStatePermissionGranted()) {
            ComponentName mReceiver = new ComponentName(ActivityCallerColor.this,
                    ScreenReceiver.class);
            PackageManager pm = ActivityCallerColor.this.getPackageManager();
            pm.setComponentEnabledSetting(mReceiver,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            Toast.makeText(this, getString(R.string.Caller_Color_Enabled), Toast.LENGTH_SHORT)
                    .show();
            SharedPreferences.Editor editor = mSharedPreferences.edit();
            editor.putString("isregister", "on");
            // commit writes synchronously, so the stored "on" is in place before the next onCreate
            // reads it.
            editor.commit();
        } else {
            requestPermissionToRunApp();
        }
    }

    /**
     * Runs unconditionally, including at startup from onCreate, so the disabled toast also shows
     * whenever the app opens in the off state.
     */
    public void unregisterBroadcastReceiver() {
        ComponentName mReceiver = new ComponentName(ActivityCallerColor.this,
                ScreenReceiver.class);
        PackageManager pm = ActivityCallerColor.this.getPackageManager();
        pm.setComponentEnabledSetting(mReceiver,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        Toast.makeText(this, getString(R.string.Caller_Color_Disables), Toast.LENGTH_SHORT).show();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("isregister", "off");
        editor.commit();
    }

    public void requestPermissionToRunApp() {
        // RxPermissions emits a single boolean for the whole group, true only if all three
        // permissions are granted.
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        Log.d("eee", "ddd");
                    }
                });
    }

    /**
     * On denial, unchecking the switch fires its listener, which disables the receiver and stores
     * "off". The switch, preference and component therefore stay in step.
     */
    public void requestPhoneStatePermision() {
        rxPermissions.request(Manifest.permission.READ_PHONE_STATE)
                .subscribe(granted -> {
                    if (granted) {
                        registerBroadcastReceiver();
                    } else {
                        mySwitch.setChecked(false);
                    }
                });
    }

    public boolean isReadPhoneStatePermissionGranted() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Any exception from registering the crash reporter is swallowed, so startup carries on
     * without it.
     */
    private void checkForCrashes() {
        try {
            CrashManager.register(this);
        } catch (Exception e) {
        }
    }

}
