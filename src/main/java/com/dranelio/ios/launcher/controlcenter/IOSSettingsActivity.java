/*
 * Settings screen with sliders for size, colour temperature and intensity, plus a two-choice mode
 * group, all read from and written to SettingsStore. Each change is saved right away and
 * Home.homeInstance.initComponents is called so Home rebuilds with the new value. onCreate must
 * create the store before findViews, which reads the saved mode, and findViews must run before
 * syncFromSettings, which uses the views and slider ranges it sets up.
 */
package com.dranelio.ios.launcher.controlcenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.controlcenter.toggles.SettingsStore;

import app.settings.AppSettings;
import app.settings.LocaleHelper;

import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.R;

import androidx.annotation.IdRes;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

@SuppressLint("NewApi")
public class IOSSettingsActivity extends AppCompatActivity implements DiscreteSeekBar.OnProgressChangeListener {

    public SettingsStore settings;
    public CardView previewCard;
    public CardView sliderCard;

    public RadioGroup modeGroup;
    public RadioButton firstModeButton;
    public RadioButton secondModeButton;

    public DiscreteSeekBar sizeSeekBar;
    public DiscreteSeekBar colorSeekBar;
    public DiscreteSeekBar alphaSeekBar;
    public ImageView colorPreview;
    public ImageView alphaPreview;
    public TextView alphaLabel, colorLabel;

    /**
     * Static accessor used by CheckedListener to reach the outer activity's store.
     */
    public static SettingsStore getSettings(IOSSettingsActivity settingsActivity) {
        return settingsActivity.settings;
    }

    private void syncFromSettings() {
        // The size bar gets its value before its listener is attached, while the other two bars
        // get their listeners first.
        sizeSeekBar.setProgress(settings.getSizeView());
        sizeSeekBar.setOnProgressChangeListener(this);
        colorSeekBar.setOnProgressChangeListener(this);
        colorSeekBar.setProgress(settings.getTemperature());
        alphaSeekBar.setOnProgressChangeListener(this);
        alphaSeekBar.setProgress(settings.getIntensity());

        int pixel = getColorAt(settings.getTemperature());

        // Formatting only red, green and blue drops the pixel's alpha, so the parsed colour is
        // always opaque. Example: a half-transparent 0x80336699 becomes #336699, read back as
        // 0xFF336699.
        @SuppressLint("DefaultLocale") String hex = "#" + String.format("%02x%02x%02x",
                Color.red(pixel), Color.green(pixel), Color.blue(pixel));
        int selectedColor = Color.parseColor(hex);
        colorPreview.setBackgroundColor(selectedColor);
        alphaPreview.setBackgroundColor(selectedColor);
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    }

    // Samples the colour gradient drawable at the given percentage of its width
    public final int getColorAt(float values) {
        // Decodes the gradient bitmap again on every call.
        Bitmap bitmap = BitmapFactory.decodeResource(
                getResources(),
                R.drawable.ios_seekbar_color);
        float scaledX = ((bitmap.getWidth() * values) / 100);
        float posX;
        // At 100 percent, scaledX equals the width, one past the last column, so it is clamped to
        // width - 1. Example: width 200 at 50 percent samples x 100 on the middle row.
        if (scaledX >= bitmap.getWidth()) {
            posX = bitmap.getWidth() - 1;
        } else {
            posX = scaledX;
        }
        return bitmap.getPixel((int) posX, bitmap.getHeight() / 2);
    }

    public final void findViews() {
        modeGroup = findViewById(R.id.mode_group);
        firstModeButton = findViewById(R.id.first_mode_button);
        secondModeButton = findViewById(R.id.second_mode_button);

        // The saved mode is applied before the listener is attached, so restoring it does not
        // write back or rebuild Home. Any value other than 0 or 1 leaves both buttons unchecked.
        int mode = settings.getIndexPosition();
        switch (mode) {
            case 0:
                firstModeButton.setChecked(true);
                break;
            case 1:
                secondModeButton.setChecked(true);
                break;
        }
        modeGroup.setOnCheckedChangeListener(new IOSSettingsActivity.CheckedListener());

        sizeSeekBar = findViewById(R.id.backlight_brightness);
        colorSeekBar = findViewById(R.id.color_temperature);
        alphaSeekBar = findViewById(R.id.alpha_level);
        if(AppSettings.getInstance().isDarkTheme()) {
            firstModeButton.setTextColor(getResources().getColor(R.color.colorWhite, null));
            secondModeButton.setTextColor(getResources().getColor(R.color.colorWhite, null));
        } else {
            firstModeButton.setTextColor(getResources().getColor(R.color.colorBackground, null));
            secondModeButton.setTextColor(getResources().getColor(R.color.colorBackground, null));
        }

        colorPreview = findViewById(R.id.color_temp_preview);
        alphaPreview = findViewById(R.id.alpha_preview);
        alphaLabel = findViewById(R.id.alpha_level_label);
        colorLabel = findViewById(R.id.color_temperature_label);

        // Ranges: size 100 to 200, colour 0 to 100, intensity 1 to 100. They are set here, before
        // syncFromSettings applies the stored values.
        sizeSeekBar.setMax(200);
        sizeSeekBar.setMin(100);
        colorSeekBar.setMax(100);
        colorSeekBar.setMin(0);
        alphaSeekBar.setMax(100);
        alphaSeekBar.setMin(1);
    }

    @Override
    public void attachBaseContext(Context context) {
        // Wraps the base context in the saved language so that resources load in that locale.
        String lang = LocaleHelper.getLanguage(context);
        super.attachBaseContext(LocaleHelper.setLocale(context, lang));
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean byUser) {
        // byUser is ignored, so any change the bars report, including ones set from code, is saved
        // and rebuilds Home.
        switch (seekBar.getId()) {
            case R.id.backlight_brightness:
                settings.setSizeView(value);
                Home.homeInstance.initComponents();

                break;
            case R.id.color_temperature:
                int pixel = getColorAt(value);

                @SuppressLint("DefaultLocale") String hex = String.format("%02x%02x%02x",
                        Color.red(pixel), Color.green(pixel), Color.blue(pixel));
                int finalColor = Color.parseColor("#" + hex);
                colorPreview.setBackgroundColor(finalColor);
                alphaPreview.setBackgroundColor(finalColor);

                settings.setTemperature(value);
                // Example: 60 is labelled Relaxing and 61 is labelled Energizing.
                if(value <= 60){
                    colorLabel.setText("#" + hex + " Relaxing");
                } else {
                    colorLabel.setText("#" + hex + " Energizing");
                }
                Home.homeInstance.initComponents();

                break;
            case R.id.alpha_level:
                // Opacity falls as the value rises: 1 gives 0.99 and 100 makes the preview fully
                // transparent.
                alphaPreview.setAlpha((100 - value) / 100f);
                alphaLabel.setText(value + "%");
                settings.setIntensity(value);
                Home.homeInstance.initComponents();

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(AppSettings.getInstance().isDarkTheme()) {
            // The theme is set after super.onCreate but before setContentView, so the layout
            // inflates with it.
            setTheme(R.style.AppThemeDard);
        } else {
            // In light mode, dark status bar icons are requested, plus dark navigation bar icons
            // from API 26.
            int flags = getWindow().getDecorView().getSystemUiVisibility(); // get current flag
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;    // add light status and navigation bar flags
            } else {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;    // add LIGHT_STATUS_BAR flag to current flag
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        // The orientation is left unspecified on API 26 exactly and locked to portrait on every
        // other version.
        if(Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.setContentView(R.layout.activity_ios_settings);
        previewCard = findViewById(R.id.preview_card);
        sliderCard = findViewById(R.id.slider_card);
        if(AppSettings.getInstance().isDarkTheme()) {
            previewCard.setCardBackgroundColor(getResources().
                    getColor(R.color.colorBlack, null));
            sliderCard.setCardBackgroundColor(getResources().
                    getColor(R.color.colorBlack, null));
        } else {
            previewCard.setCardBackgroundColor(getResources().
                    getColor(R.color.colorWhite, null));
            sliderCard.setCardBackgroundColor(getResources().
                    getColor(R.color.colorWhite, null));
        }

        settings = new SettingsStore(this);
        findViews();
        syncFromSettings();
    }

    /**
     * The second button maps to mode 1; the first button and any other id map to 0. The choice is
     * saved and Home rebuilt.
     */
    public class CheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            int mode;
            switch (checkedId) {
                case R.id.first_mode_button:
                default:
                    mode = 0;
                    break;
                case R.id.second_mode_button:
                    mode = 1;
                    break;
            }
            IOSSettingsActivity.getSettings(IOSSettingsActivity.this).setIndexPosition(mode);
            Home.homeInstance.initComponents();
        }
    }
}
