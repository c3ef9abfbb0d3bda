/*
 * Wraps Android system services and settings behind control-panel actions. Each toggle reads the
 * current state from a system service or Settings, writes the opposite state and sets a matching
 * drawable on the ImageView the caller passes. The constructor resolves the Wi-Fi, Bluetooth,
 * notification and audio services once, and later calls share those fields plus the mutable flash
 * and camera state. Where a direct write is not possible, the code opens a system settings screen
 * or panel instead; airplane mode on rooted devices goes through runSuCommand. The flash-mode
 * reads in isFlashOn and updateFlashState use cameraParameters, which only openCamera fills.
 */
package app.controlcenter.toggles;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.controlcenter.IOSMySeekbar;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class QuickToggles {
    /**
     * toggleAirplaneMode appends " 0" or " 1" to this and runs it through su, so the global
     * airplane setting is written from a root shell.
     */
    public final String airplaneOnCommand = "settings put global airplane_mode_on";
    /**
     * Gets the same appended 0 or 1 as the settings command and is launched after it, so listeners
     * are told the new state only after the write has been started.
     */
    public final String airplaneBroadcastCommand =
            "am broadcast -a android.intent.action.AIRPLANE_MODE --ez state";
    /**
     * Read once in the constructor and never refreshed; toggles call isAirplaneModeOn for the live
     * value.
     */
    public final boolean airplaneModeOn;
    /**
     * Ring-stream maximum read once; initVolumeSeekbar uses it as the seekbar max and
     * updateVolumeIcon splits it into quarters.
     */
    public final int maxVolume;
    public final Context context;
    public final WifiManager wifiManager;
    public final NotificationManager notificationManager;
    public Camera camera;
    /**
     * The class's own record of the torch, set only by turnFlashOn and turnFlashOff; it is not
     * read back from the camera service, so a torch switched elsewhere is not seen here.
     */
    public boolean flashOn;
    public boolean flashAvailable;
    /**
     * True after a failed brightness write has already been reported; setBrightness clears it on
     * the next success.
     */
    public boolean brightnessWarned;
    /**
     * Null until openCamera succeeds; the readers catch the resulting exception instead of
     * checking for null.
     */
    public Camera.Parameters cameraParameters;
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter bluetoothAdapter;
    public AudioManager audioManager = null;
    public CameraManager cameraManager;

    public QuickToggles(Context context) {
        this.context = context;
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // If the Bluetooth lookup throws, a toast is shown and both Bluetooth fields stay null;
        // isBluetoothEnabled then returns false through its catch.
        try {
            bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } catch (Exception e) {
            Toast.makeText(context, "No Bluetooth!", Toast.LENGTH_SHORT).show();
        }
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.airplaneModeOn = Settings.System.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;

        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    }

    /**
     * Returns true once the launched process has finished, without reading its exit status.
     * False means only that exec or the wait threw.
     */
    public static boolean execCommand(final String command) {
        try {
            runToExit(command);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Blocks the calling thread until the process ends and returns its exit status; the finally
     * destroys the process whether waitFor returns or is interrupted.
     */
    private static int runToExit(String command) throws IOException, InterruptedException {
        Process process = Runtime.getRuntime().exec(command);
        try {
            return process.waitFor();
        } finally {
            process.destroy();
        }
    }

    /**
     * An exec or wait failure, such as the binary not existing, counts as not found.
     */
    private static boolean probeSucceeds(String command) {
        try {
            return runToExit(command) == 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Three checks in order, the first hit wins: build tags containing "test-keys", an installed
     * Superuser.apk, then which-su probes. Each probe starts a process and waits for it, so a call
     * can block on up to three processes.
     */
    public static boolean isDeviceRooted() {
        String buildTags = Build.TAGS;
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true;
        }
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each probe counts as found only when its process exits with status 0.
        return probeSucceeds("/system/xbin/which su")
                || probeSucceeds("/system/bin/which su")
                || probeSucceeds("which su");
    }

    public void updateAirplaneIcon(ImageView imageView, Context context) {
        if (isAirplaneModeOn(context)) {
            imageView.setImageResource(R.drawable.ic_airplane_on);
        } else {
            imageView.setImageResource(R.drawable.ic_airplane_off);
        }
    }

    public void setOnLabel(TextView textView) {
        textView.setText(" ON");
    }

    /**
     * A missing setting defaults to 0, which reads as auto-rotate off.
     */
    public final Boolean isAutoRotate() {
        int flipStatus = Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION,
                0);
        return flipStatus == 1;
    }

    /**
     * Writes the raw level to the system brightness setting; any exception from the write, for
     * example a missing write-settings permission, lands in the catch. The flag resets on success,
     * so the sequence fail, fail, succeed, fail shows a toast on the first and fourth calls only.
     */
    public void setBrightness(int level, ImageView brightnessIcon) {
        try {
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, level);
            updateBrightnessIcon(brightnessIcon, level);
            brightnessWarned = false;
        } catch (Exception ignored) {
            // Told once per run of failed writes, not on every step of the slider.
            if (!brightnessWarned) PrefKeys.showToast(context, "Setting Fail, Try Again!");
            brightnessWarned = true;
        }
    }

    public void toggleAirplaneMode(Context context) {
        if (isDeviceRooted()) {
            // Inverts the live state: on gives 0 and off gives 1, the value appended to both
            // commands.
            int newAirplaneModeStatus = isAirplaneModeOn(context) ? 0 : 1;
            // runSuCommand returns as soon as a process starts and does not wait for it, so the
            // broadcast is launched without waiting for the settings write to finish.
            runSuCommand(context, "-c", airplaneOnCommand + " " + newAirplaneModeStatus);
            runSuCommand(context, "-c", airplaneBroadcastCommand + " " + newAirplaneModeStatus);
        } else {
            // Without root the app cannot write the setting, so the system airplane screen is
            // opened; a missing screen is only logged.
            try {
                Intent airplaneIntent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                airplaneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(airplaneIntent);
            } catch (ActivityNotFoundException e) {
                Log.e("ContentValues", "Setting screen not found due to: " + e.fillInStackTrace());
            }

        }
    }

    /**
     * Starts the settings activity by explicit component name; nothing is caught, so an
     * ActivityNotFoundException reaches the caller if that activity does not exist.
     */
    public final void openDataUsageSettings() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(new ComponentName(
                "com.android.settings",
                "com.android.settings.Settings$DataUsageSummaryActivity"
        ));
        context.startActivity(intent);
    }

    /**
     * Reads ConnectivityManager's private mService field to reach the service object, then invokes
     * that object's setMobileDataEnabled(boolean). Any failure along the way is printed and
     * swallowed, and the caller gets no result.
     */
    public void setMobileDataReflective(boolean enabled) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            final Class conmanClass = Class.forName(connectivityManager.getClass().getName());
            final Field connectivityManagerField = conmanClass.getDeclaredField("mService");
            connectivityManagerField.setAccessible(true);
            final Object connectivityService = connectivityManagerField
                    .get(connectivityManager);
            final Class connectivityManagerClass = Class
                    .forName(connectivityService.getClass().getName());
            final Method setMobileDataEnabledMethod = connectivityManagerClass
                    .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);

            setMobileDataEnabledMethod.invoke(connectivityService, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflective path as setMobileDataReflective but with the passed context. Only the listed
     * reflective exceptions are caught, so others, such as a SecurityException or a
     * NullPointerException, reach the caller.
     */
    public final void setMobileDataWithContext(Context context, boolean enabled) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final Class conmanClass;
        try {
            conmanClass = Class.forName(connectivityManager.getClass().getName());

            final Field connectivityManagerField = conmanClass
                    .getDeclaredField("mService");
            connectivityManagerField.setAccessible(true);

            final Object connectivityService = connectivityManagerField
                    .get(connectivityManager);
            final Class connectivityManagerClass = Class
                    .forName(connectivityService.getClass().getName());

            final Method setMobileDataEnabledMethod = connectivityManagerClass
                    .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.setAccessible(true);

            setMobileDataEnabledMethod.invoke(connectivityService, enabled);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    public void updateBluetoothIcon(ImageView ivBluettoooh) {
        if (isBluetoothEnabled()) {
            ivBluettoooh.setImageResource(R.drawable.ic_bt_on);
        } else {
            ivBluettoooh.setImageResource(R.drawable.ic_bt_off);
        }
    }

    /**
     * progress is a ring-stream index from 0 to maxVolume; FLAG_ALLOW_RINGER_MODES lets the volume
     * change also move the ringer mode.
     */
    public void setVolume(int progress, ImageView volumeIcon) {
        audioManager.setStreamVolume(AudioManager.STREAM_RING, progress, AudioManager.FLAG_ALLOW_RINGER_MODES);
        updateVolumeIcon(volumeIcon, progress);
    }

    public void setWifiEnabled(Boolean isEnabled) {
        wifiManager.setWifiEnabled(isEnabled);
    }

    /**
     * Besides the label, this switches screen brightness to manual mode.
     */
    public void setOffLabel(TextView textView) {
        setManualBrightness();
        textView.setText(" OFF");
    }

    /**
     * Vibrate counts as ringing, so normal or vibrate both go to silent, and silent always returns
     * to normal rather than to vibrate. The icon is set before the mode is written.
     */
    public void toggleRingerMode(ImageView imageView) {
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
            case AudioManager.RINGER_MODE_VIBRATE:
                imageView.setImageResource(R.drawable.ic_ring_off);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                break;
            case AudioManager.RINGER_MODE_SILENT:
                imageView.setImageResource(R.drawable.ic_ring_on);
                audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                break;
        }
    }

    /**
     * Brightness levels map to five bands: 0 to 60, 61 to 130, 131 to 190, 191 to 254, and 255 or
     * above. For example, level 100 shows brightness6 and level 255 shows brightness4.
     */
    public final void updateBrightnessIcon(ImageView brightnessIcon, int level) {
        if (level <= 60)
            brightnessIcon.setImageResource(R.drawable.ic_slider_brightness7);
        else if (level <= 130)
            brightnessIcon.setImageResource(R.drawable.ic_slider_brightness6);
        else if (level <= 190)
            brightnessIcon.setImageResource(R.drawable.ic_slider_brightness5);
        else if (level <= 254)
            brightnessIcon.setImageResource(R.drawable.ic_slider_brightness8);
        else
            brightnessIcon.setImageResource(R.drawable.ic_slider_brightness4);
    }

    /**
     * Bands use integer division of maxVolume. With maxVolume 7 the limits are 1, 3 and 5: 0 is
     * mute, 1 is level_3, 2 to 3 is level_4, 4 to 5 is level_2, and 6 to 7 is level_1.
     */
    public final void updateVolumeIcon(ImageView volumeIcon, int progress) {
        if (progress == 0) {
            volumeIcon.setImageResource(R.drawable.ic_mute);
        } else if (progress <= maxVolume / 4) {
            volumeIcon.setImageResource(R.drawable.ic_volume_level_3);
        } else if (progress <= maxVolume / 2) {
            volumeIcon.setImageResource(R.drawable.ic_volume_level_4);
        } else if (progress <= maxVolume * 3 / 4) {
            volumeIcon.setImageResource(R.drawable.ic_volume_level_2);
        } else {
            volumeIcon.setImageResource(R.drawable.ic_volume_level_1);
        }
    }

    /**
     * Nulling the field lets openCamera open a fresh camera on its next call; exceptions from
     * release are ignored.
     */
    public void releaseCamera() {
        try {
            if (camera != null) {
                camera.release();
                camera = null;
            }
        } catch (Exception ignored) {
        }
    }

    public final void updateFlashIcon(ImageView flashlightButton) {
        if (flashOn) {
            flashlightButton.setImageResource(R.drawable.ic_flashlight_on);
            flashlightButton.setBackgroundResource(R.drawable.iqa_slidebar_selected);
        } else {
            flashlightButton.setImageResource(R.drawable.ic_flashlight_off);
            flashlightButton.setBackgroundResource(R.drawable.iqa_slidebar_normal);
        }
    }

    /**
     * Uses the first camera id; an empty id list or a torch error is swallowed, leaving flashOn
     * and the icon unchanged. The icon only changes after the torch write succeeds, and only when
     * flashOn says the torch is on.
     */
    public final void turnFlashOff(ImageView flashlightButton) {
        try {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String cameraId = cameraManager.getCameraIdList()[0];
            if (flashOn) {
                cameraManager.setTorchMode(cameraId, false);
                flashOn = false;
                updateFlashIcon(flashlightButton);
            }
        } catch (Exception ignored) {
        }
    }

    public final void disableAutoRotate() {
        Settings.System.putInt(
                context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    /**
     * Mirror of turnFlashOff: acts only while flashOn is false, and any failure leaves flashOn and
     * the icon unchanged.
     */
    public final void turnFlashOn(ImageView flashlightButton) {
        try {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            String cameraId = cameraManager.getCameraIdList()[0];
            if (!flashOn) {
                cameraManager.setTorchMode(cameraId, true);
                flashOn = true;
                updateFlashIcon(flashlightButton);
            }
        } catch (Exception ignored) {
        }
    }

    public final void enableAutoRotate() {
        Settings.System.putInt(
                context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
    }

    public void toggleWifi(ImageView ivWifi) {
        // Apps can no longer switch Wi-Fi directly from API 29, so the system panel is shown instead
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On API 29 and above only the panel opens; the icon is left for the caller to refresh
            // after the user acts.
            Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
            panelIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(panelIntent);
        } else {
            // Below API 29 the live Wi-Fi state is flipped and the icon is set to the requested
            // state without checking the result of setWifiEnabled.
            if (isWifiEnabled()) {
                setWifiEnabled(false);
                ivWifi.setImageResource(R.drawable.ic_wifi_off);
            } else {
                setWifiEnabled(true);
                ivWifi.setImageResource(R.drawable.ic_wifi_on);
            }
        }
    }

    public final void setManualBrightness() {
        Settings.System.putInt(
                context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    @SuppressLint("MissingPermission")
    public void disableBluetooth() {
        // Nothing is caught here, so a null adapter left by a failed constructor lookup throws to
        // the caller.
        bluetoothAdapter.disable();
    }

    public final void setAutoBrightness() {
        Settings.System.putInt(
                context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    @SuppressLint("MissingPermission")
    public void enableBluetooth(ImageView btIcon) {
        try {
            // The on icon is set whenever enable returns without throwing, whatever boolean it
            // returns; only an exception shows the toast and the off icon.
            bluetoothAdapter.enable();
            btIcon.setImageResource(R.drawable.ic_bt_on);
        } catch (Exception e) {
            Toast.makeText(context, "Enable Bluetooth Fail, Try again!", Toast.LENGTH_SHORT).show();
            btIcon.setImageResource(R.drawable.ic_bt_off);
        }
    }

    /**
     * Reads the live setting and writes the opposite; a failed write, for example without
     * write-settings permission, shows a toast and leaves the icon as it was.
     */
    public void toggleAutoRotate(ImageView autoRotationButton) {
        try {
            if (isAutoRotate()) {
                disableAutoRotate();
                autoRotationButton.setImageResource(R.drawable.ic_auto_rotate_on);
            } else {
                enableAutoRotate();
                autoRotationButton.setImageResource(R.drawable.ic_auto_rotate_off);
            }
        } catch (Exception ignored) {
            PrefKeys.showToast(context, "Setting Fail, Try Again!");
        }
    }

    public void openBluetoothSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public final Boolean isBluetoothEnabled() {
        try {
            // A null adapter throws here and the catch turns it into false, so false means off or
            // unavailable.
            return bluetoothAdapter.isEnabled();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Each call queries the package manager and overwrites the cached flashAvailable field.
     */
    public Boolean hasFlash() {
        flashAvailable = context.getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        return flashAvailable;
    }

    public void updateMobileDataIcon(ImageView mobileDataButton) {
        if (isMobileDataEnabled()) {
            mobileDataButton.setImageResource(R.drawable.ic_mobile_data_on);
        } else {
            mobileDataButton.setImageResource(R.drawable.ic_mobile_data_off);
        }
    }

    /**
     * Needs openCamera first: while cameraParameters is null, the exception is caught, the camera
     * is released and false is returned.
     */
    public boolean isFlashOn() {
        try {
            return "on".equals(cameraParameters.getFlashMode());
        } catch (Exception ex) {
            Log.e("ContentValues", ex.toString());
            releaseCamera();
            return false;
        }
    }

    public final Boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    /**
     * Branches on the class's own flashOn record, not on the hardware state.
     */
    public void toggleFlash(ImageView flashlightButton) {
        if (flashOn) turnFlashOff(flashlightButton);
        else turnFlashOn(flashlightButton);
    }

    public void warnNoFlash() {
        if (!hasFlash()) {
            PrefKeys.showToast(context, "No Flash!");
        }
    }

    public void openMobileDataSettings() {
        if (isMobileDataEnabled()) {
            openDataUsageSettings();
        } else {
            openDataUsageSettings();
        }
    }

    // Runs the command through su, trying each of the usual su locations in turn
    public final void runSuCommand(Context context, String option, String append) {
        // Tries "su" from the PATH first, then /system/xbin/su, then /system/bin/su. The first
        // exec that starts returns at once; the su exit status is never read, so a started su that
        // refuses still counts as done.
        String command = "su";
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 1:
                    command = "/system/xbin/su";
                    break;
                case 2:
                    command = "/system/bin/su";
                    break;
            }
            try {
                // The array form passes the option and the whole command string as separate
                // arguments, so "-c" receives the full command intact without shell splitting.
                Runtime.getRuntime().exec(new String[]{command, option, append});
                return;
            } catch (IOException e) {
                // If no su path can be started, the airplane mode settings screen opens, so
                // the user can change it by hand.
                Log.e("ContentValues", "su command has failed due to: " + e.fillInStackTrace());
                // Only after the third path fails does the loop fall through to the settings
                // screen; earlier failures move on to the next path.
                if (i < 2) continue;
                Intent airplaneIntent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                airplaneIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(airplaneIntent);
            }
        }
    }

    /**
     * Opens the camera only when none is held. On a RuntimeException, such as the camera being in
     * use, camera stays null and cameraParameters keeps its previous value.
     */
    public void openCamera() {
        if (camera == null) {
            try {
                camera = Camera.open();
                cameraParameters = camera.getParameters();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * getInt without a default throws when the setting is absent; that case is printed and the
     * seekbar and icon are left untouched.
     */
    public void initBrightnessSeekbar(IOSMySeekbar brightnessSeekbar, ImageView brightnessIcon) {
        try {
            int level = Settings.System.getInt(
                    context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            brightnessSeekbar.setProgress(level);
            updateBrightnessIcon(brightnessIcon, level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the live ring volume and sizes the seekbar to the cached maxVolume before showing the
     * level on the seekbar and the icon.
     */
    public void initVolumeSeekbar(IOSMySeekbar volumeSeekbar, ImageView volumeIcon) {
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        volumeSeekbar.setMax(maxVolume);
        volumeSeekbar.setProgress(currentVolume);
        volumeSeekbar.setMax(maxVolume);
        volumeSeekbar.setProgress(currentVolume);
        updateVolumeIcon(volumeIcon, currentVolume);
    }

    public void updateRingerIcon(ImageView imageView) {

        // Vibrate shows as ringing, the same grouping toggleRingerMode uses.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
            case AudioManager.RINGER_MODE_VIBRATE:
                imageView.setImageResource(R.drawable.ic_ring_on);
                break;
            case AudioManager.RINGER_MODE_SILENT:
                imageView.setImageResource(R.drawable.ic_ring_off);
                break;
        }
    }

    public void updateFlashState(ImageView flashlightButton) {
        try {
            // The torch state in flashOn is checked first; otherwise same dependency on openCamera
            // as isFlashOn. Any failure releases the camera and shows the off icon and background.
            if (flashOn || "on".equals(cameraParameters.getFlashMode())) {
                flashlightButton.setImageResource(R.drawable.ic_flashlight_on);
                flashlightButton.setBackgroundResource(R.drawable.iqa_slidebar_selected);
            } else {
                flashlightButton.setImageResource(R.drawable.ic_flashlight_off);
                flashlightButton.setBackgroundResource(R.drawable.iqa_slidebar_normal);
            }
        } catch (Exception ex) {
            Log.e("ContentValues", ex.toString());
            releaseCamera();
            flashlightButton.setImageResource(R.drawable.ic_flashlight_off);
            flashlightButton.setBackgroundResource(R.drawable.iqa_slidebar_normal);
        }
    }

    public void updateAutoRotateIcon(ImageView autoRotationButton) {
        if (isAutoRotate()) {
            autoRotationButton.setImageResource(R.drawable.ic_auto_rotate_off);
        } else {
            autoRotationButton.setImageResource(R.drawable.ic_auto_rotate_on);
        }
    }

    public void updateWifiIcon(ImageView imageView) {
        if (isWifiEnabled()) {
            imageView.setImageResource(R.drawable.ic_wifi_on);
        } else {
            imageView.setImageResource(R.drawable.ic_wifi_off);
        }
    }

    /**
     * Live read from the global setting; a missing value defaults to 0, meaning off.
     */
    public final boolean isAirplaneModeOn(Context context) {
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) == 1;
    }

    /**
     * Reflectively calls ConnectivityManager's getMobileDataEnabled. Any failure is logged and
     * false is returned, so false means off or unknown.
     */
    public final boolean isMobileDataEnabled() {
        boolean mobileDataEnabled = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            Class<?> cmClass = Class.forName(cm.getClass().getName());
            Method method = cmClass.getDeclaredMethod("getMobileDataEnabled");
            // Needed because getDeclaredMethod can return a method that is not public.
            method.setAccessible(true); // Make the method callable
            // get the setting for "mobile data"
            mobileDataEnabled = (Boolean) method.invoke(cm);
        } catch (Exception e) {
            // Some problem accessible private API
            Log.e("Arlen", "BUG: " + e.getMessage());
        }
        return mobileDataEnabled;
    }
}
