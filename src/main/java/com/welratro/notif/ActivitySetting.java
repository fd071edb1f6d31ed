/*
 * Builds a settings screen whose controls take their start state from sharedPref and write each
 * change straight back to it. There is a speed bar stored with a +50 offset, a radio group
 * choosing one of six animation modes that also shows or hides the controls that go with it, a
 * radio group storing a size in pixels as a percentage of screen width, and two opacity bars. The
 * floating button and the play button both open PreviewActivity and bump a static counter, which
 * onResume checks. On API 23 and above each resume checks the overlay permission, asks for it
 * through a dialog that leads to the system settings screen, and reports a refusal when that
 * screen returns.
 */
package com.welratro.notif;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class ActivitySetting extends AppCompatActivity {


    Button buttonPlay;


    RadioGroup radioAnimation;

    RadioGroup radiosize;
    private SeekBar seekBar;
    private SeekBar seekBarWave1;
    private SeekBar seekBarWave2;
    private TextView textFPS;
    private TextView textWave1;
    private TextView textWave2;
    LinearLayout layoutwave;
    LinearLayout txtLayoutFlashing;
    public boolean isAdShow = false;
    /**
     * Static, so the count of preview openings outlives each instance of this activity for as long
     * as the process runs; onResume acts on it and resets it.
     */
    public static int nbOpen =0;

    /**
     * Passed with the overlay settings intent so onActivityResult can tell that screen's return
     * apart from any other result.
     */
    public static int OVERLAY_PERMISSION_REQ_CODE = 1234;

    private int mBorderColor = 0;

    private WaveHelper mWaveHelper;

    /**
     * Appended to the market details URI by the rating button.
     */
    public String PACKAGE_NAMERATING = "com.welratro.notif";




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.action_settings));
        setSupportActionBar(toolbar);

        buttonPlay = findViewById(R.id.buttonPlay);


        layoutwave= findViewById(R.id.layoutwave);


         //for ad
        isAdShow = true;

        txtLayoutFlashing = findViewById(R.id.txtLayoutFlashing);

        seekBar = findViewById(R.id.seekBar1);
        textFPS = findViewById(R.id.edgeFps);


        // The saved value already carries the +50 offset, so it is taken off here to put the bar
        // back where it was when the value was saved.
        seekBar.setProgress(new sharedPref(getApplicationContext()).getFpsValue() - 50);
        // The label shows the saved value over the maximum plus 50, as the listener does.
        textFPS.setText(new sharedPref(getApplicationContext()).getFpsValue()+"/"+(seekBar.getMax()+50));
        // The listener keeps its own copy of the stored value, already offset by 50, so a bar at 0
        // stores 50. For example, releasing the thumb at 30 saves 80 and shows 80/(max+50). Only
        // onStopTrackingTouch writes, so a drag costs one save rather than one per step, and the
        // label lags the thumb until release.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Seeded from the restored position, so releasing without moving the thumb saves the
            // same value again.
            int progress = seekBar.getProgress() + 50;
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue+50;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {

                textFPS.setText(progress + "/"+(seekBar.getMax()+50));
                new sharedPref(getApplicationContext()).setFpsValue(progress);

            }
        });

        Button buttonRating = findViewById(R.id.buttonrating);
        buttonRating.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent i =   new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+PACKAGE_NAMERATING));
                ActivitySetting.this.startActivity(i);
            }
        });




        radioAnimation = findViewById(R.id.radioAnim);
        // Mode codes 1 to 6 map to the six radio buttons. Modes 1, 3 and 5 show the speed bar and
        // its label, mode 6 shows the wave section instead, and 2 and 4 hide all three. Any other
        // stored value checks no button and leaves each view as the layout set it.
        int animationpref = new sharedPref(getApplicationContext()).GetMethode();

        if (animationpref == 1) {radioAnimation.check(R.id.flashing); seekBar.setVisibility(View.VISIBLE); layoutwave.setVisibility(View.GONE); txtLayoutFlashing.setVisibility(View.VISIBLE); }
        else if (animationpref == 2) {radioAnimation.check(R.id.translate); seekBar.setVisibility(View.GONE); layoutwave.setVisibility(View.GONE); txtLayoutFlashing.setVisibility(View.GONE);}
        else if (animationpref == 3) {radioAnimation.check(R.id.both); seekBar.setVisibility(View.VISIBLE); layoutwave.setVisibility(View.GONE); txtLayoutFlashing.setVisibility(View.VISIBLE);}
        else if (animationpref == 4) {radioAnimation.check(R.id.out_in); seekBar.setVisibility(View.GONE); layoutwave.setVisibility(View.GONE); txtLayoutFlashing.setVisibility(View.GONE);}
        else if (animationpref == 5) {radioAnimation.check(R.id.flash_out_in); seekBar.setVisibility(View.VISIBLE); layoutwave.setVisibility(View.GONE); txtLayoutFlashing.setVisibility(View.VISIBLE);}
        else if (animationpref == 6) {radioAnimation.check(R.id.waveRadio); seekBar.setVisibility(View.GONE); layoutwave.setVisibility(View.VISIBLE); txtLayoutFlashing.setVisibility(View.GONE);}


        // Attached only after the restore above, so the initial check() does not fire it and
        // rewrite the stored mode. Its visibility rules repeat the restore branch, so a new mode
        // has to be added in both places.
        radioAnimation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                switch (id) {
                    case R.id.flashing:
                        new sharedPref(getApplicationContext()).setMethode(1);
                        seekBar.setVisibility(View.VISIBLE); txtLayoutFlashing.setVisibility(View.VISIBLE); layoutwave.setVisibility(View.GONE); break;
                    case R.id.translate:
                        new sharedPref(getApplicationContext()).setMethode(2);seekBar.setVisibility(View.GONE); txtLayoutFlashing.setVisibility(View.GONE); layoutwave.setVisibility(View.GONE);   break;
                    case R.id.both:
                        new sharedPref(getApplicationContext()).setMethode(3);seekBar.setVisibility(View.VISIBLE); txtLayoutFlashing.setVisibility(View.VISIBLE); layoutwave.setVisibility(View.GONE); break;
                    case R.id.out_in:
                        new sharedPref(getApplicationContext()).setMethode(4);seekBar.setVisibility(View.GONE); txtLayoutFlashing.setVisibility(View.GONE); layoutwave.setVisibility(View.GONE); break;
                    case R.id.flash_out_in:
                        new sharedPref(getApplicationContext()).setMethode(5);seekBar.setVisibility(View.VISIBLE); txtLayoutFlashing.setVisibility(View.VISIBLE); layoutwave.setVisibility(View.GONE); break;
                    case R.id.waveRadio:
                        new sharedPref(getApplicationContext()).setMethode(6);seekBar.setVisibility(View.GONE); txtLayoutFlashing.setVisibility(View.GONE); layoutwave.setVisibility(View.VISIBLE);break;

                }
            }
        });


        radiosize = findViewById(R.id.radiosize);
        // The size is stored as a pixel count, not as a choice, so the button to check is found by
        // working out each percentage of the current width again. On a 1080-pixel-wide screen the
        // values are 32, 54, 75 and 108. If the width differs from when the value was saved,
        // nothing matches and no button is checked.
        int sizepref = new sharedPref(getApplicationContext()).GetSize();
        if (sizepref == get3percent(getApplicationContext())) radiosize.check(R.id.verysmall);
        else if (sizepref == get5percent(getApplicationContext())) radiosize.check(R.id.small);
        else if  (sizepref ==  get7percent(getApplicationContext())) radiosize.check(R.id.medium);
        else if (sizepref ==  get10percent(getApplicationContext())) radiosize.check(R.id.big);



        // Also attached after the restore check so that check() does not store the size again.
        radiosize.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int id) {
                switch (id) {
                    case R.id.verysmall: new sharedPref(getApplicationContext()).setSize(get3percent(getApplicationContext())); break;
                    case R.id.small: new sharedPref(getApplicationContext()).setSize(get5percent(getApplicationContext()));  break;
                    case R.id.medium: new sharedPref(getApplicationContext()).setSize(get7percent(getApplicationContext())); break;
                    case R.id.big: new sharedPref(getApplicationContext()).setSize(get10percent(getApplicationContext())); break;

                }
            }
        });


        // A first-open flag of 1 is moved to 2 on the first visit to this screen; any other value
        // is left as it is.
        if (new sharedPref(getApplicationContext()).getFirstOpen() == 1) {

            new sharedPref(getApplicationContext()).setFirstOpen(2);

        }


        // Both buttons go through FabClick, so the counter and the preview launch live in one
        // place.
        FloatingActionButton fb = findViewById(R.id.fabSetting);
            fb.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    FabClick();
                }
            });

        buttonPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                FabClick();
            }
        });




        seekBarWave1 = findViewById(R.id.seekBarWave1);
        textWave1 = findViewById(R.id.TextViewWave1);

        seekBarWave2 = findViewById(R.id.seekBarWave2);
        textWave2 = findViewById(R.id.TextViewWave2);


        // The opacity bars store their progress as is, with no offset, unlike the speed bar.
        seekBarWave1.setProgress(new sharedPref(getApplicationContext()).getOpacityWave1());
        seekBarWave2.setProgress(new sharedPref(getApplicationContext()).getOpacityWave2());



        // The label is the string resource plus " (value/max)", e.g. progress 40 on a bar with max
        // 100 gives " (40/100)".
        textWave1.setText(getString(R.string.waveText1)+" ("+new sharedPref(getApplicationContext()).getOpacityWave1()+"/"+seekBarWave1.getMax()+")");
        textWave2.setText(getString(R.string.waveText2)+" ("+new sharedPref(getApplicationContext()).getOpacityWave2()+"/"+seekBarWave2.getMax()+")");

        // Same pattern as the speed bar: progress is tracked on each step, and the label and
        // stored value change only when the thumb is released.
        seekBarWave1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progress = seekBarWave1.getProgress();
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;
            }

            public void onStartTrackingTouch(SeekBar seekBarWave1) {
            }

            public void onStopTrackingTouch(SeekBar seekBarWave1) {

                textWave1.setText(getString(R.string.waveText1)+" ("+progress + "/"+seekBarWave1.getMax()+")");
                new sharedPref(getApplicationContext()).setOpacityWave1(progress);

            }
        });

        seekBarWave2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            int progress = seekBarWave2.getProgress();
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                progress = progresValue;

            }

            public void onStartTrackingTouch(SeekBar seekBarWave2) {
            }

            public void onStopTrackingTouch(SeekBar seekBarWave2) {
                textWave2.setText(getString(R.string.waveText2)+" ("+progress + "/"+seekBarWave2.getMax()+")");
                new sharedPref(getApplicationContext()).setOpacityWave2(progress);
            }
        });

    }
    /**
     * The counter goes up before the preview starts, so the onResume that follows the return to
     * this screen already sees the new count.
     */
    private void FabClick() {


        nbOpen++;


        isAdShow = true;
        Intent i = new Intent(getApplicationContext(),PreviewActivity.class);
        startActivity(i);
    }

    /**
     * A percentage of the default display's width in pixels, rounded down by integer division;
     * e.g. 720 pixels gives 720 * 3 / 100 = 21. The 5, 7 and 10 percent versions below differ only
     * in the multiplier.
     */
    private static int get3percent(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        return width * 3 / 100;
    }
    private static int get5percent(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        return width * 5 / 100;
    }


    private static int get7percent(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        return width * 7 / 100;
    }

    private static int get10percent(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        return width * 10 / 100;
    }


    @Override
    public void onResume() {

        // canDrawOverlays only exists from API 23, so the runtime check is gated on that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkOverlayPermission();
        }
        // LOLLIPOP is API 21, so the play button is visible only up to 21 and hidden from 22 on.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
            buttonPlay.setVisibility(View.GONE);
        else buttonPlay.setVisibility(View.VISIBLE);
        super.onResume();

        // Every third preview opening calls both hook methods once and restarts the count. If
        // several openings pile up between resumes and the count passes 3, the second test resets
        // it without calling them.
        if (nbOpen == 3) {
            nbOpen = 0;
            ShowMopub();
            ShowAppoDeal();
        }
        if (nbOpen > 3) nbOpen = 0;
    }

    public void ShowAppoDeal() {
    }
    public void ShowMopub() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @TargetApi(Build.VERSION_CODES.M)
    public void checkOverlayPermission() {
        // This runs on every resume, so the dialog comes back each time the screen returns while
        // the permission is still missing.
        if (!Settings.canDrawOverlays(getApplicationContext()))
            PermissionDilog();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void PermissionDilog() {
        // Only the positive button continues to the settings screen; the negative button has no
        // listener and just closes the dialog.
        showMessageOKCancel(getString(R.string.savepermissiondesc),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions();
                    }
                });
    }

    /**
     * Opens the system screen where the user can grant the overlay permission.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void requestPermissions() {

        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        // Started for a result so that this activity is called back when the user leaves the
        // settings screen.
        startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
    }

    /**
     * Dialog box to ask the user his permission
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        // Built on the activity rather than the application context, because a dialog needs an
        // activity window to show in.
        new AlertDialog.Builder(ActivitySetting.this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.permissionok), okListener)
                .setNegativeButton(getString(R.string.permissionnon), null)
                .create()
                .show();
    }



    /**
     * This request code only comes from requestPermissions, which needs API 23, so canDrawOverlays
     * can be called here.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The grant is read again with canDrawOverlays rather than taken from resultCode.
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            // Only a refusal shows a message; the onResume that runs next will show the permission
            // dialog again.
            if (!Settings.canDrawOverlays(getApplicationContext())) {

                Toast.makeText(this,getString(R.string.savepermissionnotaccepted),Toast.LENGTH_LONG).show();
            }
        }
    }
}
