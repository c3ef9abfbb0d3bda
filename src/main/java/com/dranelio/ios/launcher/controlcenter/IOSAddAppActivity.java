/*
 * Lets the user assign an app to each of four slots and shows each slot's current icon. onCreate
 * binds four clickable slot rows and four icon views, then draws every icon from the apps stored
 * in SettingsStore. Tapping a row records its index in selectedSlot and starts
 * IOSChooseApplication, passing the index both as the EXTRA_POS extra and as the request code.
 * When that screen replies RESULT_OK, onActivityResult maps the request code 0 to 3 back to the
 * matching refresh method, which rereads that slot's stored app and redraws only that icon.
 */
package com.dranelio.ios.launcher.controlcenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.dranelio.ios.launcher.R;

import app.controlcenter.toggles.SettingsStore;

import app.settings.AppSettings;
import app.settings.LocaleHelper;

public class IOSAddAppActivity extends AppCompatActivity
        implements View.OnClickListener {

    // Layouts for selecting apps
    public RelativeLayout slotLayout1;
    public RelativeLayout slotLayout2;
    public RelativeLayout slotLayout3;
    public RelativeLayout slotLayout4;

    // ImageViews for displaying app icons
    public ImageView firstAppIcon;
    public ImageView secondAppIcon;
    public ImageView thirdAppIcon;
    public ImageView fourthAppIcon;

    public SettingsStore appPrefs;
    /**
     * Zero-based index of the last tapped row. It doubles as the request code, so it must stay in
     * 0 to 3 for onActivityResult to find a matching slot.
     */
    public int selectedSlot = 0;

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the stored language before the activity uses it, so
        // resources load in the chosen locale.
        super.attachBaseContext(LocaleHelper.applyLanguage(newBase, LocaleHelper.getLanguage(newBase)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super has finished the activity, so the reverse slide replaces the default
        // exit animation.
        overridePendingTransition(R.anim.share_left_out, R.anim.share_right_in);
    }

    @Override
    public void onClick(View view) {
        // The switch has no default, so a view other than the four rows would open the chooser
        // with whichever slot was picked last.
        switch (view.getId()) {
            case R.id.slotLayout1:
                selectedSlot = 0;
                break;
            case R.id.slotLayout2:
                selectedSlot = 1;
                break;
            case R.id.slotLayout3:
                selectedSlot = 2;
                break;
            case R.id.slotLayout4:
                selectedSlot = 3;
                break;
        }

        Intent intent = new Intent(this, IOSChooseApplication.class);
        intent.putExtra("EXTRA_POS", selectedSlot);
        // The request code equals the slot. For example, tapping slotLayout3 sends 2, and a
        // RESULT_OK reply then calls refreshSlot3Icon.
        startActivityForResult(intent, selectedSlot);
        overridePendingTransition(R.anim.share_right_out, R.anim.share_left_in);
    }

    /* Refresh the icon for the first selected app */
    public final void refreshSlot1Icon() {
        // Looks up the package name saved for slot one and asks the package manager for its icon.
        // Any exception, such as NameNotFoundException for a package that is no longer installed,
        // falls back to the app logo. The other three refresh methods follow the same pattern for
        // their own slot and view.
        try {
            firstAppIcon.setImageDrawable(
                getPackageManager().getApplicationIcon(
            appPrefs.getItemApp1().getPackageName()));
        } catch (Exception e) {
            firstAppIcon.setImageResource(R.drawable.logo);
            e.printStackTrace();
        }
    }

    /* Refresh the icon for the second selected app */
    public final void refreshSlot2Icon() {
        try {
            secondAppIcon.setImageDrawable(getPackageManager()
                    .getApplicationIcon(appPrefs.getItemApp2().getPackageName()));
        } catch (Exception e) {
            secondAppIcon.setImageResource(R.drawable.logo);
            e.printStackTrace();
        }
    }

    /* Refresh the icon for the third selected app */
    public final void refreshSlot3Icon() {
        try {
            thirdAppIcon.setImageDrawable(getPackageManager()
                    .getApplicationIcon(appPrefs.getItemApp3().getPackageName()));
        } catch (Exception e) {
            thirdAppIcon.setImageResource(R.drawable.logo);
            e.printStackTrace();
        }
    }

    /* Refresh the icon for the fourth selected app */
    public final void refreshSlot4Icon() {
        try {
            fourthAppIcon.setImageDrawable(getPackageManager()
                    .getApplicationIcon(appPrefs.getItemApp4().getPackageName()));
        } catch (Exception e) {
            fourthAppIcon.setImageResource(R.drawable.logo);
            e.printStackTrace();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result codes other than RESULT_OK leave the icon unchanged. IOSChooseApplication replies
        // RESULT_OK when left with Back, so returning that way always triggers a refresh.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                refreshSlot1Icon();
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                refreshSlot2Icon();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                refreshSlot3Icon();
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                refreshSlot4Icon();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Apply theme based on preference
        if (AppSettings.getInstance().isDarkTheme()) {
            // setTheme runs after super.onCreate but before setContentView, so the inflated layout
            // picks up the dark style.
            setTheme(R.style.Theme_Indicator_Translucent_Dark);
        } else {
            // Light mode instead asks for dark status-bar icons by OR-ing a flag into the existing
            // visibility bits. On Android 8.0 and later it also asks for dark navigation-bar
            // icons.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().getDecorView().setSystemUiVisibility(
                        getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(
                        getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Orientation is left unspecified only on API 26 exactly; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_add_apps);

        // Must exist before the refresh calls below, which read each slot's stored app from it.
        appPrefs = new SettingsStore(this);

        // Initialize layouts
        slotLayout1 = findViewById(R.id.slotLayout1);
        slotLayout2 = findViewById(R.id.slotLayout2);
        slotLayout3 = findViewById(R.id.slotLayout3);
        slotLayout4 = findViewById(R.id.slotLayout4);

        // Initialize icon views
        firstAppIcon = findViewById(R.id.firstAppIcon);
        secondAppIcon = findViewById(R.id.secondAppIcon);
        thirdAppIcon = findViewById(R.id.thirdAppIcon);
        fourthAppIcon = findViewById(R.id.fourthAppIcon);

        // Set click listeners
        slotLayout1.setOnClickListener(this);
        slotLayout2.setOnClickListener(this);
        slotLayout3.setOnClickListener(this);
        slotLayout4.setOnClickListener(this);

        // Load initial slot icons
        refreshSlot1Icon();
        refreshSlot2Icon();
        refreshSlot3Icon();
        refreshSlot4Icon();
    }
}
