/*
 * Builds the whole control-center panel in its constructor. It reads SettingsStore for the
 * background mode, the app slots and the cached music info, and wires each view to QuickToggles.
 * show adds the root as a full-screen overlay window, vibrates if enabled and binds the
 * notification listener service. Once connected, this object becomes the RemoteController client
 * listener, and playback and metadata callbacks store their values in settings before redrawing
 * the music tile. hide unbinds, drops media and removes the window, guarded by shown.
 */
package app.controlcenter.toggles;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.os.IBinder;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dranelio.ios.launcher.controlcenter.IOSMyNotificationListenerService;
import com.dranelio.ios.launcher.controlcenter.IOSMySeekbar;

import popup.WallpaperBlurManager;

/**
 * The control-center panel, built in code on a RootLayout and shown in its own overlay window: the
 * quick toggles, the music tile (through the notification listener's LocalBinder), the brightness
 * and volume sliders and the four app slots, over the background INDEX_BACKGROUND chooses.
 * OverlayView opens it; a tap on the background closes it.
 */
public class ControlPanel implements ServiceConnection, RemoteController.OnClientUpdateListener {
    public final Context context;
    public final SettingsStore settings;
    public final QuickToggles toggles;
    public final WindowManager windowManager;
    public final RootLayout root;
    public final LinearLayout content;
    /**
     * Null until onServiceConnected and again after hide or a disconnect; every media button and
     * the seek bar check it before use.
     */
    public IOSMyNotificationListenerService media;
    public TextView musicName;
    public TextView singerName;
    public ImageView artwork;
    public ImageView playButton;
    public SeekBar positionBar;
    /**
     * True only while root is in the window manager; hide relies on it so unbindService and
     * removeView run once per show.
     */
    public boolean shown = false;

    public ControlPanel(Context context) {
        this.context = context;
        settings = new SettingsStore(context);
        toggles = new QuickToggles(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        root = new RootLayout(context);
        // Background modes: 1 uses the blurred wallpaper bitmap that WallpaperBlurManager holds, 3
        // a dark fill with alpha 0xE0, 4 the image file at the stored path, and any other value a
        // light fill with the same alpha.
        switch (settings.getIndexBackground()) {
            case 1:
                root.setBackground(new BitmapDrawable(context.getResources(), WallpaperBlurManager.getInstance().blurredBitmap));
                break;
            case 3:
                root.setBackgroundColor(0xE0000000);
                break;
            case 4:
                // decodeFile returns null when the file is missing or cannot be decoded.
                root.setBackground(new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(settings.getPathBackground())));
                break;
            default:
                root.setBackgroundColor(0xE0FFFFFF);
                break;
        }
        // Taps on the root, or on any child that does not handle them, close the panel.
        root.setOnClickListener(v -> hide());

        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // The content column is centered in the full-screen root.
        RootLayout.LayoutParams centered = new RootLayout.LayoutParams(RootLayout.LayoutParams.WRAP_CONTENT, RootLayout.LayoutParams.WRAP_CONTENT);
        centered.addRule(RootLayout.CENTER_IN_PARENT);
        root.addView(content, centered);

        LinearLayout row = addRow();
        // Each toggle button is created with its click handler, then given its current icon by the
        // matching update call.
        ImageView wifi = addButton(row, v -> toggles.toggleWifi((ImageView) v));
        toggles.updateWifiIcon(wifi);
        ImageView bluetooth = addButton(row, v -> {
            // Switching Bluetooth off refreshes the icon here; switching it on hands the view to
            // enableBluetooth instead.
            if (toggles.isBluetoothEnabled()) {
                toggles.disableBluetooth();
                toggles.updateBluetoothIcon((ImageView) v);
            } else {
                toggles.enableBluetooth((ImageView) v);
            }
        });
        // A long press opens the Bluetooth settings, and returning true stops a click from
        // following.
        bluetooth.setOnLongClickListener(v -> {
            toggles.openBluetoothSettings();
            return true;
        });
        toggles.updateBluetoothIcon(bluetooth);
        // Mobile data is not switched from here; a tap only opens its settings.
        toggles.updateMobileDataIcon(addButton(row, v -> toggles.openMobileDataSettings()));
        toggles.updateAirplaneIcon(addButton(row, v -> {
            toggles.toggleAirplaneMode(context);
            toggles.updateAirplaneIcon((ImageView) v, context);
        }), context);

        row = addRow();
        toggles.updateFlashIcon(addButton(row, v -> {
            // warnNoFlash is called before every flash toggle.
            toggles.warnNoFlash();
            toggles.toggleFlash((ImageView) v);
        }));
        toggles.updateAutoRotateIcon(addButton(row, v -> toggles.toggleAutoRotate((ImageView) v)));
        toggles.updateRingerIcon(addButton(row, v -> toggles.toggleRingerMode((ImageView) v)));

        // Music tile: filled from the settings the media callbacks store.
        row = addRow();
        // The artwork view gets no click listener, so taps on it fall through to the root and
        // close the panel.
        artwork = addButton(row, null);
        LinearLayout names = new LinearLayout(context);
        names.setOrientation(LinearLayout.VERTICAL);
        musicName = new TextView(context);
        singerName = new TextView(context);
        names.addView(musicName);
        names.addView(singerName);
        row.addView(names);
        addButton(row, v -> {
            if (media != null) media.skipPrevious();
        }).setImageResource(android.R.drawable.ic_media_previous);
        // Play or pause is chosen from the stored play state, not the live player, so it depends
        // on onClientPlaybackStateUpdate having stored the latest state.
        playButton = addButton(row, v -> {
            if (media == null) return;
            if (settings.isStatusPlay()) media.pause();
            else media.play();
        });
        addButton(row, v -> {
            if (media != null) media.skipNext();
        }).setImageResource(android.R.drawable.ic_media_next);
        positionBar = new SeekBar(context);
        positionBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek. Progress set in onClientPlaybackStateUpdate arrives
                // with fromUser false and is ignored. The units are milliseconds, matching the
                // duration max set in onClientMetadataUpdate.
                if (fromUser && media != null) media.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        content.addView(positionBar, new LinearLayout.LayoutParams(dp(240), LinearLayout.LayoutParams.WRAP_CONTENT));
        // This must come after playButton is created, since showMusic sets its icon. It fills the
        // tile from the last stored track before any service callback arrives.
        showMusic();

        // Brightness and ring volume: vertical bars, each with its icon.
        row = addRow();
        final ImageView brightnessIcon = addButton(row, null);
        IOSMySeekbar brightness = addSlider(row);
        // A SeekBar's default max is 100; brightness uses 0 to 255 instead.
        brightness.setMax(255);
        toggles.initBrightnessSeekbar(brightness, brightnessIcon);
        // The listener is attached only after initBrightnessSeekbar, so any progress that call
        // sets does not reach setBrightness.
        brightness.setOnSeekBarChangeListener(new SliderListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change, by the user or not, is passed to setBrightness.
                toggles.setBrightness(progress, brightnessIcon);
            }
        });
        final ImageView volumeIcon = addButton(row, null);
        IOSMySeekbar volume = addSlider(row);
        // No max is set here, so the volume bar keeps whatever range initVolumeSeekbar leaves. Its
        // listener, like the brightness one, is attached after the init call.
        toggles.initVolumeSeekbar(volume, volumeIcon);
        volume.setOnSeekBarChangeListener(new SliderListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                toggles.setVolume(progress, volumeIcon);
            }
        });

        // The four app slots; an empty slot (NON_APP) shows nothing.
        row = addRow();
        // Slots are read in order 1 to 4. A slot holding nonAppKey is skipped without a
        // placeholder, so the apps after it move left.
        for (final AppItem app : new AppItem[]{settings.getItemApp1(), settings.getItemApp2(), settings.getItemApp3(), settings.getItemApp4()}) {
            if (PrefKeys.nonAppKey.equals(app.getPackageName())) continue;
            ImageView slot = addButton(row, v -> {
                // The launch intent is resolved at tap time; for a package with no launch intent,
                // such as one since uninstalled, the tap does nothing and the panel stays open.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (launch == null) return;
                // NEW_TASK is required because context may not be an Activity when an activity is
                // started from it.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launch);
                hide();
            });
            slot.setTag(app.getPackageName());
            try {
                // getApplicationIcon throws for an unknown package, and the launcher logo is shown
                // instead.
                slot.setImageDrawable(context.getPackageManager().getApplicationIcon(app.getPackageName()));
            } catch (Exception e) {
                slot.setImageResource(com.dranelio.ios.launcher.R.drawable.logo);
            }
        }
    }

    public void show() {
        // A full-screen window of TYPE_APPLICATION_OVERLAY, which needs the draw-over-other-apps
        // permission, and the window manager refuses the view without it. TRANSLUCENT lets the
        // background's alpha show what is beneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        // Call show only while hidden, because root can be added to the window manager only once
        // at a time.
        windowManager.addView(root, params);
        shown = true;
        if (settings.isStatusVibration()) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE))
                    .vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
        }
        // The service class is set explicitly. onServiceConnected casts the returned binder to
        // LocalBinder, so the service must hand that binder back for this intent.
        context.bindService(new Intent("com.dranelio.ios.launcher.BIND_RC_CONTROL_SERVICE")
                .setClass(context, IOSMyNotificationListenerService.class), this, Context.BIND_AUTO_CREATE);
    }

    public void hide() {
        if (!shown) return;
        shown = false;
        // Unbinding and clearing media come before the window is removed, so no control acts on a
        // released service.
        context.unbindService(this);
        media = null;
        windowManager.removeView(root);
    }

    public void showMusic() {
        musicName.setText(settings.getMusicName());
        singerName.setText(settings.getSingerName());
        artwork.setImageBitmap(settings.getBitmapImage());
        // The icon shows the action a tap would take: pause while playing, play otherwise.
        playButton.setImageResource(settings.isStatusPlay() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    public LinearLayout addRow() {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(0, dp(8), 0, dp(8));
        content.addView(row);
        return row;
    }

    public ImageView addButton(LinearLayout row, View.OnClickListener listener) {
        ImageView button = new ImageView(context);
        // Without a listener the ImageView stays non-clickable, so its taps reach the root and
        // close the panel.
        if (listener != null) button.setOnClickListener(listener);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(56), dp(56));
        params.setMargins(dp(6), 0, dp(6), 0);
        row.addView(button, params);
        return button;
    }

    public IOSMySeekbar addSlider(LinearLayout row) {
        IOSMySeekbar slider = new IOSMySeekbar(context);
        row.addView(slider, new LinearLayout.LayoutParams(dp(56), dp(140)));
        return slider;
    }

    public int dp(int value) {
        // Converts dp to pixels with rounding: at density 2.625, 56 dp becomes 147 px.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the bound service to return its LocalBinder.
        media = ((IOSMyNotificationListenerService.LocalBinder) service).getService();
        // The client listener is set before registerController is called.
        media.setClientListener(this);
        media.registerController();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only media is cleared; the panel stays open and its media controls do nothing until the
        // next show binds again.
        media = null;
    }

    @Override
    public void onClientChange(boolean clearing) {
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        // Any state other than PLAYSTATE_PLAYING, such as paused, buffering or stopped, is stored
        // as not playing.
        settings.setStatusPlay(state == RemoteControlClient.PLAYSTATE_PLAYING);
        showMusic();
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs, float speed) {
        onClientPlaybackStateUpdate(state);
        // The millisecond position is cast to int to match the max set from the duration.
        positionBar.setProgress((int) currentPosMs);
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        // When the metadata lacks them, the title falls back to the stored one, the artist to an
        // empty string and the artwork to null.
        settings.setMusicName(metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_TITLE, settings.getMusicName()));
        settings.setSingerName(metadataEditor.getString(MediaMetadataRetriever.METADATA_KEY_ARTIST, ""));
        settings.setBitmapImage(metadataEditor.getBitmap(RemoteController.MetadataEditor.BITMAP_KEY_ARTWORK, null));
        // A missing duration gives 0, which makes the bar's max 0.
        positionBar.setMax((int) metadataEditor.getLong(MediaMetadataRetriever.METADATA_KEY_DURATION, 0));
        showMusic();
    }

    /** A slider's listener needs only the progress. */
    public abstract static class SliderListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
