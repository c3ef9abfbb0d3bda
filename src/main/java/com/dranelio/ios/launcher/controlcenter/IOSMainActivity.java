/*
 * Settings screen for the control center. Two switches save preferences in SettingsStore, rows
 * open other screens, a dialog picks the background style, and a pick-and-crop flow imports a
 * custom background image. onCreate applies theme and orientation, binds the views with this
 * activity as their listener, syncs the switches from stored values, then loads a banner ad. Every
 * switch change, whether from a tap, a row click or code, passes through onCheckedChanged, which
 * is the only place switch values are saved. The custom background goes through pick, then crop,
 * then save across two onActivityResult calls.
 */
package com.dranelio.ios.launcher.controlcenter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import com.faltenreich.skeletonlayout.Skeleton;
import com.faltenreich.skeletonlayout.SkeletonLayoutUtils;
import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.MyApplication;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.soundcloud.android.crop.Crop;

import androidx.annotation.IdRes;

import java.io.File;
import java.util.Calendar;

import app.controlcenter.toggles.SettingsStore;
import app.settings.AppSettings;
import app.settings.LocaleHelper;
import ads.AdCloseListener;

@SuppressLint("NewApi")
public class IOSMainActivity extends AppCompatActivity
        implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    // Switch components
    public SwitchCompat extraSwitch;
    public SwitchCompat notificationSwitch;

    // Layout sections
    public RelativeLayout accessSettingsLayout;
    public RelativeLayout addAppLayout;
    public RelativeLayout settingsLayout;
    public RelativeLayout themeLayout;
    public RelativeLayout settingsRowLayout;
    public RelativeLayout notificationRowLayout;
    public RelativeLayout toggleRowLayout;
    public RelativeLayout secondToggleRowLayout;

    // UI elements
    public TextView statusText;
    public CardView firstCard;
    public CardView secondCard;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public AdManager adManager;
    public Intent settingsIntent;
    public SettingsStore appPrefs;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy.
     */
    public static IOSMainActivity instance;

    /* Listener for disabling notifications */
    public class DisableNotificationListener
            implements DialogInterface.OnClickListener {

        public void onClick(DialogInterface dialog, int which) {
            // Unchecking the switch goes through onCheckedChanged, so the stored status-control
            // flag is turned off as well.
            notificationSwitch.setChecked(false);
            dialog.dismiss();
        }
    }

    /* Listener to open notification settings */
    public class OpenNotificationSettingsListener
            implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            // Opens the system page where the user grants notification-listener access; onResume
            // checks the grant again when the user comes back.
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /* Check if notification listener is enabled */
    public boolean isNotificationListenerEnabled() {
        // The secure setting holds the enabled listener components as one string. A substring
        // match on this package name counts as enabled, and a null value, meaning no listeners are
        // set, counts as disabled.
        return Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners") != null
                && Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners")
                .contains(getApplicationContext().getPackageName());
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLanguage(newBase, LocaleHelper.getLanguage(newBase)));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // First step of the custom background: an image picked through Crop.pickImage is passed on
        // for cropping. A cancelled pick does nothing.
        if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
            cropPickedImage(data.getData());
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCropResult(resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super. The activity finishes only when the ad manager reports that
        // its interstitial has closed.
        adManager.showInterstitialOnBack(this, "ExtraFull", new AdCloseListener() {
            @Override
            public void onAdClosed(boolean finish) {
                finish();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int id = compoundButton.getId();
        if (id == R.id.switchItemVenus) {
            onNotificationToggled(checked);
            // After saving, Home.homeInstance.initComponents is called so the home screen applies
            // the change. This also happens when the switch is changed from code.
            Home.homeInstance.initComponents();
        } else if (id == R.id.vibrationSwitch) {
            appPrefs.setStatusVibration(checked);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.rlThemeIOS:
                showThemeDialog();
                break;
            case R.id.rlSettingsIOS:
            case R.id.rlWallpaperIOS:
                intent = new Intent(IOSMainActivity.this, IOSSettingsActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.share_right_out, R.anim.share_left_in);
                break;
            case R.id.rlstatusIOS:
                // Row clicks set the switch to the opposite of the stored value and leave the
                // saving to onCheckedChanged, which fires only when the checked state actually
                // changes.
                notificationSwitch.setChecked(!appPrefs.isKeyStatusControl());
                break;
            case R.id.rlTextSizeIOS:
                extraSwitch.setChecked(!appPrefs.isStatusVibration());
                break;
            case R.id.rlNotificationIOS:
                // Opens the system notification-listener settings screen by its action string.
                settingsIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(settingsIntent);
                overridePendingTransition(R.anim.share_right_out, R.anim.share_left_in);
                break;
            case R.id.rlAddAppIOS:
                intent = new Intent(IOSMainActivity.this, IOSAddAppActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.share_right_out, R.anim.share_left_in);
                break;
            case R.id.rlGeneralAccess:
                settingsIntent = new Intent(IOSMainActivity.this, IOSSettingsActivity.class);
                startActivity(settingsIntent);
                overridePendingTransition(R.anim.share_right_out, R.anim.share_left_in);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The dark theme is set after super.onCreate but before setContentView so it applies to
        // the layout. Light mode instead asks for dark status-bar icons, and from Android 8.0 also
        // dark navigation-bar icons.
        if (AppSettings.getInstance().isDarkTheme()) {
            setTheme(R.style.Theme_Indicator_Translucent_Dark);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getWindow().getDecorView().setSystemUiVisibility(
                        getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(
                        getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Orientation is left free only on API 26 exactly; every other version is locked to
        // portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_integration);

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();
        adManager = new AdManager(getApplicationContext());

        statusText = (TextView) findViewById(R.id.statusStyleTextView);
        firstCard = (CardView) findViewById(R.id.card1);
        secondCard = (CardView) findViewById(R.id.card2);

        // Card backgrounds are colored in code to match the theme chosen above.
        if (AppSettings.getInstance().isDarkTheme()) {
            firstCard.setCardBackgroundColor(getResources().getColor(R.color.colorSlotDark, null));
            secondCard.setCardBackgroundColor(getResources().getColor(R.color.colorSlotDark, null));
        } else {
            firstCard.setCardBackgroundColor(getResources().getColor(R.color.colorSlot, null));
            secondCard.setCardBackgroundColor(getResources().getColor(R.color.colorSlot, null));
        }

        // Must exist before bindViews and syncSwitches, since switch events write to it.
        appPrefs = new SettingsStore(this);
        instance = this;

        bindViews();
        // Runs after bindViews has attached the listeners. A stored value that differs from the
        // layout's initial state therefore fires onCheckedChanged, which writes the same value
        // back and, for the status switch, calls initComponents on Home.
        syncSwitches();

        // Load banner ad
        Skeleton skeletonLayout = SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(R.id.rlMainAdParent));
        // The skeleton placeholder is shown over the ad area first, then handed to
        // loadBottomBanner together with the container that receives the banner.
        skeletonLayout.showSkeleton();
        RelativeLayout adContainer = findViewById(R.id.rlInterstital);
        adManager.loadBottomBanner(this, adContainer, skeletonLayout, "HomeBanner");
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points to this activity, so destroying an older instance cannot
        // null out a newer one that has already replaced it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /* Update switches based on current preferences */
    private void syncSwitches() {
        notificationSwitch.setChecked(appPrefs.isKeyStatusControl());
        extraSwitch.setChecked(appPrefs.isStatusVibration());
    }

    /* Bind all views and set listeners */
    private void bindViews() {
        notificationSwitch = (SwitchCompat) findViewById(R.id.switchItemVenus);
        addAppLayout = (RelativeLayout) findViewById(R.id.rlAddAppIOS);

        extraSwitch = (SwitchCompat) findViewById(R.id.vibrationSwitch);
        accessSettingsLayout = (RelativeLayout) findViewById(R.id.rlGeneralAccess);
        settingsLayout = (RelativeLayout) findViewById(R.id.rlSettingsIOS);
        settingsRowLayout = (RelativeLayout) findViewById(R.id.rlWallpaperIOS);
        notificationRowLayout = (RelativeLayout) findViewById(R.id.rlNotificationIOS);
        themeLayout = (RelativeLayout) findViewById(R.id.rlThemeIOS);
        toggleRowLayout = (RelativeLayout) findViewById(R.id.rlstatusIOS);
        secondToggleRowLayout = (RelativeLayout) findViewById(R.id.rlTextSizeIOS);

        notificationSwitch.setOnCheckedChangeListener(this);
        extraSwitch.setOnCheckedChangeListener(this);

        accessSettingsLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        settingsRowLayout.setOnClickListener(this);
        notificationRowLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
        secondToggleRowLayout.setOnClickListener(this);
        addAppLayout.setOnClickListener(this);
        toggleRowLayout.setOnClickListener(this);
    }

    /* Crop the picked image */
    public final void cropPickedImage(Uri uri) {
        // The previous custom background file and the stored path are replaced only after a
        // successful crop, in handleCropResult.

        File newFile = new File(MyApplication.getInstance()
                .getApplicationContext().getFilesDir(),
                "PixelHarbor" + Calendar.getInstance().getTimeInMillis());

        // Each crop writes to a new file in internal storage, named by a fixed prefix plus the
        // current milliseconds, and the crop is fixed to a 7:10 aspect ratio. The result returns
        // through onActivityResult with Crop.REQUEST_CROP.
        Crop.of(uri, Uri.fromFile(newFile))
                .withAspect(7, 10)
                .start(this);
    }

    /* Handle toggle of notification switch */
    public final void onNotificationToggled(boolean checked) {
        appPrefs.setKeyStatusControl(checked);
        // The flag is saved before the access check, so it stays on while the dialog is shown. The
        // dialog's No button, or onResume finding access missing, turns it off later.
        if (checked && !isNotificationListenerEnabled()) {
            showNotificationAccessDialog();
        }
    }

    /* Handle the crop result */
    public final void handleCropResult(int requestCode, Intent data) {
        // The parameter carries the activity result code despite its name. On RESULT_OK the old
        // background file is deleted, the new path and URI are stored, and the background index
        // becomes 4, the custom option in showThemeDialog. A cancelled crop changes nothing and
        // shows no message.
        if (requestCode == RESULT_OK) {
            File oldFile = new File(appPrefs.getPathBackground());
            if (oldFile.exists()) {
                oldFile.delete();
            }
            appPrefs.setPathBackground(Crop.getOutput(data).getPath());
            appPrefs.setUriPathBackground(Crop.getOutput(data).toString());
            Toast.makeText(this, getResources().getString(R.string.save_successfully), Toast.LENGTH_SHORT).show();
            appPrefs.setIndexBackground(4);
        } else if (requestCode == Crop.RESULT_ERROR) {
            // A failed crop, reported as Crop.RESULT_ERROR, only shows a read-error toast.
            Toast.makeText(this, getResources().getString(R.string.read_file_error), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("ResourceType")
    public void showNotificationAccessDialog() {
        // The dialog style follows the app theme, and its two buttons are wired to the listener
        // classes above.
        AlertDialog.Builder builder = AppSettings.getInstance().isDarkTheme()
                ? new AlertDialog.Builder(this, R.style.GeneralDlgDark)
                : new AlertDialog.Builder(this, R.style.GeneralDlgLight);

        builder.setTitle(getResources().getString(R.string.need_permission));
        builder.setMessage(getResources().getString(R.string.need_access_notification))
                .setPositiveButton(android.R.string.yes, new OpenNotificationSettingsListener())
                .setNegativeButton(android.R.string.no, new DisableNotificationListener())
                .show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after onCreate. If access is
        // missing, unchecking the switch also clears the stored flag through onCheckedChanged.
        if (!isNotificationListenerEnabled() && notificationSwitch != null) {
            notificationSwitch.setChecked(false);
        }
    }

    /* Show background theme selection dialog */
    public final void showThemeDialog() {
        Dialog themeDialog = AppSettings.getInstance().isDarkTheme()
                ? new Dialog(this, R.style.GeneralDlgDark)
                : new Dialog(this, R.style.GeneralDlgLight);

        themeDialog.requestWindowFeature(1);
        themeDialog.setCancelable(true);
        themeDialog.setContentView(R.layout.dialog_theme_choose);

        RadioButton blur = themeDialog.findViewById(R.id.rbt_bg);
        RadioButton light = themeDialog.findViewById(R.id.rbt_light);
        RadioButton dark = themeDialog.findViewById(R.id.rbt_dark);
        RadioButton custom = themeDialog.findViewById(R.id.rbt_other);

        // Index mapping: 1 is the blurred background, 2 light, 3 dark and 4 the custom image; any
        // other stored value leaves no button checked. The preselection happens before the
        // listener is attached, so it is not saved and does not close the dialog.
        switch (appPrefs.getIndexBackground()) {
            case 1: blur.setChecked(true); break;
            case 2: light.setChecked(true); break;
            case 3: dark.setChecked(true); break;
            case 4: custom.setChecked(true); break;
        }

        RadioGroup group = themeDialog.findViewById(R.id.rg_theme);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rbt_bg:
                        appPrefs.setIndexBackground(1);
                        break;
                    case R.id.rbt_light:
                        appPrefs.setIndexBackground(2);
                        break;
                    case R.id.rbt_dark:
                        appPrefs.setIndexBackground(3);
                        break;
                    case R.id.rbt_other:
                        // Choosing custom does not store index 4 yet. That happens only after the
                        // pick and crop succeed in handleCropResult, so a cancelled pick keeps the
                        // previous index even though the dialog still closes.
                        Crop.pickImage(IOSMainActivity.this);
                        break;
                }
                // The dialog closes after any change. Tapping the button that is already checked
                // fires no change, so the dialog stays open.
                themeDialog.dismiss();
            }
        });

        themeDialog.show();
    }
}
