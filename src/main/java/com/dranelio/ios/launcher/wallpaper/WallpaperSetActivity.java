/*
 * Shows a preview of the image whose path or URL is in WallpaperUtils.baseUrl, which
 * WallpaperActivity sets before starting this screen. The apply button sends that image through an
 * ACTION_ATTACH_DATA chooser so another app can set it as the wallpaper. Theme, locale and
 * orientation are handled the same way as on the wallpaper list screen.
 */
package com.dranelio.ios.launcher.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.dranelio.ios.launcher.R;

import app.settings.AppSettings;
import app.settings.LocaleHelper;
import app.wallpaper.ui.WallpaperUtils;

public class WallpaperSetActivity extends androidx.appcompat.app.AppCompatActivity {

    public ImageView previewImage;
    public Button applyButton;


    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.getLanguage(newBase)));
    }

    @Override
    public void onBackPressed() {
        // Back simply closes this screen and returns to the list or crop flow below it.
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppSettings.getInstance().isDarkTheme()) {
            setTheme(R.style.AppTheme);
        } else {
            int flags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
        // Orientation is unspecified only on API 26 exactly and portrait elsewhere, matching
        // WallpaperActivity.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.activity_wallpaper_set);
        previewImage = findViewById(R.id.image_preview);
        applyButton = findViewById(R.id.btn_apply_wallpaper);
        // Glide loads the path or URL left in WallpaperUtils.baseUrl, using the application
        // context rather than the activity.
        com.bumptech.glide.Glide.with(this.getApplicationContext()).load(WallpaperUtils.baseUrl).into(previewImage);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Let the user pick an app to set the image as wallpaper
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // The read grant lets whichever app the user picks open the image Uri built by
                // WallpaperUtils.getFileUri.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(WallpaperUtils.getFileUri(WallpaperSetActivity.this, WallpaperUtils.baseUrl), "image/*");
                intent.putExtra("mimeType", "image/*");
                startActivity(Intent.createChooser(intent, "Set Image"));
            }
        });
    }
}
