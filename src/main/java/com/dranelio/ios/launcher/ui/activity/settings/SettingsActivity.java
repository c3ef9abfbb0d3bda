/*
 * Serves as the launcher's main settings screen. onCreate inflates the binding and wires the rows
 * it finds by ID, shows an update button when a stored version code is newer than the installed
 * one, and starts an inline native ad behind a skeleton placeholder. Most navigation goes through
 * AdManager.showInterstitialTimed or showInterstitialOnBack and happens only inside the
 * AdCloseListener callback, so a screen opens only when that callback runs. Two switches mirror
 * AppSettings values; the notification switch also checks system notification-listener access and
 * is synced back to it on resume. Opening the control center needs the write-settings permission,
 * which is requested through the system screen and checked again in onActivityResult.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.binding.MainSettingsBinding;

import app.settings.AppSettings;
import app.settings.LauncherUtils;
import app.settings.LocaleHelper;

import ads.AdCloseListener;

import base.BaseActivity;

import androidx.core.content.ContextCompat;

import com.dranelio.ios.launcher.AdManager;
import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.controlcenter.IOSMainActivity;
import com.dranelio.ios.launcher.controlcenter.IOSMyNotificationListenerService;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WidgetManager;
import com.dranelio.ios.launcher.ui.activity.AppLanguageActivity;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.TransformationActivity;
import com.dranelio.ios.launcher.wallpaper.WallpaperActivity;

import androidx.core.app.NotificationManagerCompat;

import popup.PopupDialogs;

import util.DateFormatter;

import java.io.File;

public class SettingsActivity extends BaseActivity {

    /**
     * Set in onCreate; refreshPermissionStates returns early while it is still null.
     */
    public MainSettingsBinding binding;
    public RelativeLayout wallpaperRow;
    public RelativeLayout transformationRow;
    public RelativeLayout controlCenterRow;
    public RelativeLayout languageRow;
    /**
     * Default shared preferences of the application context; onCreate reads VERSION_CODE from
     * them.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public AdManager adManager;
    /**
     * Taken from the FromSplash intent extra; stays false when the extra is absent or reading the
     * intent throws.
     */
    public boolean fromSplash = false;

    /**
     * Opens this package's store page. It tries the market: scheme first, then the https store
     * page if no activity handles that, and shows a short toast if both fail. Only
     * ActivityNotFoundException triggers the fallback from the first attempt, while any exception
     * on the second attempt is caught.
     */
    public final void openAppStore() {
        try {
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            startActivity(goToMarket);

        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            } catch (Exception ex) {
                Toast.makeText(getApplicationContext(), "" + getResources().getString(R.string.could_not_open_application_store), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The result returns to onActivityResult under request code 1905, and IOSMainActivity opens
     * there only once the permission is granted. Keep both codes equal.
     */
    public final void requestWriteSettings() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package: data URI names this app so the system screen can show its own
        // write-settings toggle.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 1905);
    }

    public final boolean canWriteSettings() {
        // Reports whether the user has allowed this app to change system settings; the
        // control-center row and onActivityResult both gate on it.
        return Settings.System.canWrite(this);
    }

    /**
     * Builds a bottom-anchored, non-cancelable dialog with a transparent window and no dim, so
     * only its two buttons close it. The button with the first ID just dismisses; the other opens
     * the store page and then dismisses.
     */
    public void showUpdateDialog() {
        Dialog dialog = new Dialog(this, 2131821603);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowAttribute = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable(0));
        windowAttribute.gravity = Gravity.BOTTOM;
        // ANDing with the complement of FLAG_DIM_BEHIND clears only that flag and leaves every
        // other window flag unchanged.
        windowAttribute.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowAttribute);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.update_app_confirmation_dialog);

        Button buttonOk = dialog.findViewById(2131296722);
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button buttonCancel = dialog.findViewById(2131296725);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppStore();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before anything below touches its views, and before onResume
        // reads it.
        binding = MainSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        LauncherUtils.hideSystemUi(getWindow());

        try {
            Intent i = getIntent();
            fromSplash = i.getBooleanExtra("FromSplash", false);
        } catch (Exception ignored) {
            fromSplash = false;
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        preferencesEditor = preferences.edit();

        adManager = new AdManager(getApplicationContext());

        // Show the update button when a newer version code has been stored
        try {
            // Parsing the String of an int gives back the same int; a failed package lookup lands
            // in the catch, which hides the button.
            int myVersionCode = Integer.parseInt(String.valueOf(getPackageManager().getPackageInfo(getPackageName(), 0).versionCode));
            // VERSION_CODE defaults to 1, so with nothing stored the button shows only if the
            // installed code is below 1. For example, stored 12 with installed 10 makes it
            // visible, while stored 10 with installed 10 keeps it hidden.
            int newsVersionCode = preferences.getInt("VERSION_CODE", 1);

            if (newsVersionCode > myVersionCode) {
                binding.button.setVisibility(View.VISIBLE);
            } else {
                binding.button.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            binding.button.setVisibility(View.GONE);
        }

        binding.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateDialog();
            }
        });

        // These rows are looked up by ID instead of through the binding; each cast assumes the
        // view is a RelativeLayout, and a null result would make the setOnClickListener calls
        // below throw.
        wallpaperRow = (RelativeLayout) findViewById(R.id.probableSoketRhomb3);
        transformationRow = (RelativeLayout) findViewById(R.id.probableSoketRhomb5);
        controlCenterRow = (RelativeLayout) findViewById(R.id.parishablePuntatersFlushAsis);
        languageRow = (RelativeLayout) findViewById(R.id.antilochusAkankS);

        wallpaperRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent wallpaperActivity = new Intent(SettingsActivity.this, WallpaperActivity.class);
                // The intent is built up front and startActivity runs only from onAdClosed, as in
                // the other rows, so nothing opens unless AdManager calls that callback; its
                // boolean is ignored.
                adManager.showInterstitialTimed(SettingsActivity.this, "SettingFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean nextAction) {
                        startActivity(wallpaperActivity);
                    }
                });
            }
        });

        transformationRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent transParentActivity = new Intent(SettingsActivity.this, TransformationActivity.class);
                adManager.showInterstitialTimed(SettingsActivity.this, "SettingFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean nextAction) {
                        startActivity(transParentActivity);
                    }
                });
            }
        });

        controlCenterRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the write-settings permission the control center opens after the ad
                // callback; without it, a dialog offers to open the system permission screen.
                if (canWriteSettings()) {
                    Intent iOSMainActivity = new Intent(SettingsActivity.this, IOSMainActivity.class);
                    adManager.showInterstitialTimed(SettingsActivity.this, "SettingFull", new AdCloseListener() {
                        @Override
                        public void onAdClosed(boolean nextAction) {
                            startActivity(iOSMainActivity);
                        }
                    });
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder;
                    // The builder gets one of two style IDs depending on AppSettings' dark-theme
                    // flag.
                    if (AppSettings.getInstance().isDarkTheme()) {
                        builder = new androidx.appcompat.app.AlertDialog.Builder(SettingsActivity.this, 2131821603);
                    } else {
                        builder = new androidx.appcompat.app.AlertDialog.Builder(SettingsActivity.this, 2131821604);
                    }
                    builder.setTitle(R.string.information)
                            .setMessage(R.string.please_allow_overlay_permission)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestWriteSettings();
                                    // Dismissing after starting the system screen leaves no dialog
                                    // behind when the user comes back.
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });

        languageRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adManager.showInterstitialTimed(SettingsActivity.this, "SettingFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean success) {
                        startActivity(new Intent(SettingsActivity.this, AppLanguageActivity.class));
                    }
                });
            }
        });

        // Sets both switches from AppSettings; if their change listeners are already attached,
        // setChecked fires them whenever the state actually changes.
        refreshSwitches();
        // The skeleton placeholder over layoutRoot is shown before the native ad load starts, then
        // handed to loadNativeAdInline together with the banner container and the SettingBanner
        // placement.
        com.faltenreich.skeletonlayout.Skeleton skeleton1 = com.faltenreich.skeletonlayout.SkeletonLayoutUtils.createSkeleton((RelativeLayout) findViewById(R.id.layoutRoot));
        skeleton1.showSkeleton();
        adManager.loadNativeAdInline(SettingsActivity.this, (RelativeLayout) findViewById(R.id.banner), skeleton1, "SettingBanner");
    }

    private void refreshSwitches() {
        // switchView2 mirrors the notifications setting and switchView1 mirrors the search-bar
        // setting.
        binding.switchView2.setChecked(AppSettings.getInstance().isNotificationsEnabled());
        binding.switchView1.setChecked(AppSettings.getInstance().isSearchBarVisible());
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (AppSettings.getInstance().isDarkTheme()) {
            binding.requestDefault.setBackgroundColor(getCardColor());
            binding.requestDefault.
                    binding.txt.setTextColor(
                            ContextCompat.getColor(context, R.color.colorWhite));
        } else {
            binding.requestDefault.
                    binding.txt.setTextColor(
                            ContextCompat.getColor(context, R.color.colorTextPrimary));
        }
    }

    @Override
    public void bindActionBarListener() {
        super.bindActionBarListener();

        // Each row below opens one settings sub-screen with the same SettingFull placement, and
        // the start is deferred to onAdClosed.
        binding.rowLayout4.setOnClickListener(
                view -> adManager.showInterstitialTimed(this, "SettingFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean success) {
                        startActivity(new Intent(context, SettingsGeneral.class));
                    }
                }));

        binding.rowLayout7.setOnClickListener(
                view -> adManager.showInterstitialTimed(this, "SettingFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean b) {
                        startActivity(new Intent(context, SettingsHomeScreen.class));
                    }
                }));

        binding.rowLayout13.setOnClickListener(
                view -> adManager.showInterstitialTimed(this, "SettingFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean b) {
                        startActivity(new Intent(context, SettingsSearch.class));
                    }
                }));

        binding.rowAppLibrary.setOnClickListener(
                view -> adManager.showInterstitialTimed(this, "SettingFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean b) {
                        startActivity(new Intent(context, SettingsAL.class));
                    }
                }));

        binding.rowLayout8.setOnClickListener(
                view -> adManager.showInterstitialTimed(this, "SettingFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean b) {
                        startActivity(new Intent(context, SettingsIconStyle.class));
                    }
                }));

        binding.rowLayout3.setOnClickListener(
                view -> adManager.showInterstitialTimed(this, "SettingFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean b) {
                        startActivity(new Intent(context, SettingsDisplay.class));
                    }
                }));

        binding.rowLayout6.setOnClickListener(
                view -> adManager.showInterstitialTimed(this, "SettingFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean b) {
                        startActivity(new Intent(context, SettingsHideApp.class));
                    }
                }));

        binding.switchView2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stores the new value first, then checks whether the system lists this package
                // among those with notification-listener access.
                AppSettings.getInstance().setNotificationsEnabled(isChecked);
                boolean isEnabled = false;
                // The loop stops at the first match; if the enabled set holds only other packages,
                // isEnabled stays false.
                for (String pkg : NotificationManagerCompat.getEnabledListenerPackages(context)) {
                    if (pkg.equals(getPackageName())) {
                        isEnabled = true;
                        break;
                    }
                }
                // With access granted, either state change is broadcast to the listener service,
                // and setPackage limits delivery to this app's own receivers.
                if (isEnabled) {
                    // Notification send to service that it has been unbind or bind
                    Intent intent = new Intent(IOSMyNotificationListenerService.UPDATE_ACTION);
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);
                } else if (isChecked) {
                    PopupDialogs.showDialog(
                            context,
                            getString(R.string.notification_access),
                            getString(R.string.popup_message_notification_access),
                            getString(R.string.grant),
                            new Runnable() {
                                public void run() {
                                    // The toast text has its xxxxxx placeholder replaced by the
                                    // app name, and the system notification-listener settings open
                                    // after it.
                                    Toast.makeText(context,
                                            getString(R.string.string_toast_notification).replace("xxxxxx",
                                                    getString(R.string.app_name)),
                                            Toast.LENGTH_LONG).show();

                                    Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                    startActivity(intent);
                                }
                            },
                            new Runnable() {
                                public void run() {
                                    // Declining unchecks the switch, which fires this listener
                                    // again with false. That stores false and, since there is
                                    // still no access, does nothing more.
                                    binding.switchView2.setChecked(false);
                                }
                            });
                }
            }
        });

        binding.switchView1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AppSettings.getInstance().setSearchBarVisible(b);
            }
        });

        binding.rowLayout10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row only shows a coming-soon message.
                DateFormatter.showMessage(context, SettingsActivity.this.getResources().getString(R.string.coming_soon));
            }
        });

        binding.rowDefaultLauncher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome is picked up by refreshPermissionStates when the screen resumes.
                LauncherUtils.requestDefaultLauncher(context, true);
            }
        });

        binding.rowRestartLauncher.setOnClickListener(
                view -> adManager.showInterstitialTimed(this, "SettingFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean b) {
                        // After the ad callback a confirmation appears. Only confirming flags Home
                        // for recreation, when a Home instance exists, and closes this screen.
                        PopupDialogs.showConfirmDialog(context, getString(2131755407), getString(2131755406),
                                new Runnable() {
                                    public void run() {
                                        Home mHomeInstance = Home.homeInstance;
                                        if (mHomeInstance != null) {
                                            mHomeInstance.needsRecreate = true;
                                        }
                                        finish();
                                    }
                                });
                    }
                }));

        binding.rowResetSettings.setOnClickListener(
                view -> adManager.showInterstitialTimed(this, "SettingFull", new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean b) {
                        PopupDialogs.showConfirmDialog(context, getString(2131755405), getString(2131755404),
                                new Runnable() {
                                    public void run() {
                                        // resetApp runs only when the reset confirmation is
                                        // accepted.
                                        resetApp();
                                    }
                                });
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pairs with requestWriteSettings. Without the permission the user stays on this screen.
        if (requestCode == 1905 && canWriteSettings()) {
            startActivity(new Intent(this, IOSMainActivity.class));
        }
    }

    @Override
    public View getContentRoot() {
        return binding.linearLayout;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so the saved locale is applied to the base
        // context before this screen loads any resources or layouts.
        String lang = LocaleHelper.getSavedLocale(newBase);
        Context context = LocaleHelper.applyLocale(newBase, lang);
        super.attachBaseContext(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes back, including after the system default-launcher,
        // write-settings or notification-access screens, so the UI reflects changes made there.
        refreshPermissionStates();
    }

    public final void refreshPermissionStates() {
        // Guards calls made before onCreate has set the binding.
        if (binding == null) return;

        // The callback's requestCode is not used. Instead, the default-launcher state is queried
        // again and applied through runOnUiThread, whatever thread the callback runs on.
        LauncherUtils.checkDefaultLauncher(context, new LauncherUtils.DefaultLauncherCallback() {
            @Override
            public void onResult(int requestCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isDefault = LauncherUtils.isDefaultLauncher(getApplicationContext());
                        // requestDefault shows only while this app is not the default launcher.
                        if (isDefault) {
                            binding.requestDefault.setVisibility(View.GONE);
                        } else {
                            binding.requestDefault.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });

        // The switch is synced to the real access state only when the stored setting is on. For
        // example, if the setting is stored on but access was revoked in system settings, the
        // switch is unchecked, and if its listener is attached that also stores false.
        if (AppSettings.getInstance().isNotificationsEnabled()) {
            boolean isEnabled = false;
            for (String pkg : NotificationManagerCompat.getEnabledListenerPackages(context)) {
                if (pkg.equals(getPackageName())) {
                    isEnabled = true;
                    break;
                }
            }
            binding.switchView2.setChecked(isEnabled);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first goes through the AllOtherFull interstitial, then asks for confirmation
        // instead of finishing directly.
        adManager.showInterstitialOnBack(this, "AllOtherFull", new AdCloseListener() {
            @Override
            public void onAdClosed(boolean success) {
                showExitDialog();
            }
        });
    }

    /**
     * Uses the same bottom, transparent, undimmed, non-cancelable window setup as
     * showUpdateDialog. One button only dismisses; the other dismisses and finishes the activity.
     */
    public void showExitDialog() {
        Dialog dialog = new Dialog(this, 2131821603);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        window.setBackgroundDrawable(new ColorDrawable(0));
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.app_exit_layout);

        Button buttonCancel = dialog.findViewById(2131296722);
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                dialog.dismiss();
            }
        });

        Button buttonExit = dialog.findViewById(2131296725);
        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.show();
    }

    public void resetApp() {
        // The haptic and notification values are read before resetAll and written back after it,
        // so they survive the reset; for example, notifications that were on stay on.
        boolean isShowOnboard = AppSettings.getInstance().isHapticEnabled();
        boolean isNotificationsEnabled = AppSettings.getInstance().isNotificationsEnabled();
        AppSettings.getInstance().resetAll();
        AppSettings.getInstance().setHapticEnabled(isShowOnboard);
        AppSettings.getInstance().setNotificationsEnabled(isNotificationsEnabled);
        LauncherDb.getInstance().restoreBackup();
        // Deletes the entries directly inside files/icons. File.delete does not remove a
        // subdirectory that still has contents, and failed deletes are ignored.
        File file = new File(context.getFilesDir() + "/icons/");
        if (file.exists() && file.isDirectory() && file.listFiles() != null) {
            for (File pack : file.listFiles()) {
                pack.delete();
            }
        }
        // Deletes the app-widget host, then flags Home for recreation if an instance exists and
        // closes this screen.
        WidgetManager.getInstance().getAppWidgetHost().deleteHost();
        Home mHomeInstance = Home.homeInstance;
        if (mHomeInstance != null) {
            mHomeInstance.needsRecreate = true;
        }
        finish();
    }
}
