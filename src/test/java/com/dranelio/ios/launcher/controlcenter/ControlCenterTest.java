/*
 * Exercises the control-center feature under Robolectric: its settings screens, the app chooser
 * for its four slots, the overlay handle and panel, notification badges, and the media remote.
 * Most tests set values through SettingsStore and build Home, which starts OverlayService. They
 * then read the same store back to see what the screens wrote. IOSMyNotificationListenerService
 * keeps its listener and count maps in static fields, so newProcess resets the device and clears
 * those maps before each test. bindMediaTo registers a service's binder so that a later bind
 * reaches that same instance. icon and folder search Home's desktop pages for a cell, by package
 * or by folder type.
 */
package com.dranelio.ios.launcher.controlcenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.RemoteControlClient;
import android.media.RemoteController;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.test.OverlayService;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.settings.SettingsActivity;
import com.dranelio.ios.launcher.ui.widget.AppItemViewLite;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.controlcenter.toggles.AppItem;
import app.controlcenter.toggles.ControlPanel;
import app.controlcenter.toggles.SettingsStore;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import overlay.OverlayView;
import testsupport.Device;

import java.io.File;

/** Control center: its settings screens, the panel, notification badges and the media remote. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The store is built on the test's application, and every test asserts on it what the screens
     * saved.
     */
    private final SettingsStore store = new SettingsStore(app);

    @Before
    public void newProcess() {
        Device.newProcess();
        // The static maps outlive a single test in the same JVM. Without clearing, entries from
        // earlier tests would carry over into the badge counts.
        IOSMyNotificationListenerService.packageListeners.clear();
        IOSMyNotificationListenerService.folderListeners.clear();
        IOSMyNotificationListenerService.packageCounts.clear();
    }

    @Test
    public void mainScreenStoresSwitchesAndCroppedBackground() throws Exception {
        // Home is built first, before any of the control-center screens.
        Robolectric.buildActivity(Home.class).setup();
        // Settings opens this screen once write access is granted; the system screen answers RESULT_CANCELED
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // requestWriteSettings starts the system screen for a result. WRITE_SETTINGS is granted
        // before the cancelled result comes back, and IOSMainActivity must still open.
        settings.requestWriteSettings();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivityForResult().intent, SettingsActivity.RESULT_CANCELED, null);
        assertEquals(new ComponentName(settings, IOSMainActivity.class), shadowOf(settings).getNextStartedActivity().getComponent());
        IOSMainActivity main = Robolectric.buildActivity(IOSMainActivity.class).setup().get();

        // Turning the control on stores the flag and starts OverlayService. It also shows a dialog
        // whose positive button opens the notification listener settings.
        main.findViewById(R.id.rlstatusIOS).performClick();
        assertTrue(store.isKeyStatusControl());
        assertEquals(OverlayService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        AlertDialog access = ShadowAlertDialog.getLatestAlertDialog();
        access.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the button posted, before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

        main.findViewById(R.id.rlTextSizeIOS).performClick();
        assertTrue(store.isStatusVibration());

        main.findViewById(R.id.rlThemeIOS).performClick();
        Dialog theme = ShadowDialog.getLatestDialog();
        ((RadioButton) theme.findViewById(R.id.rbt_dark)).performClick();
        // The dark option stores background index 3.
        assertEquals(3, store.getIndexBackground());

        // a cancelled crop keeps the custom background that was there; a finished one replaces it
        File previous = new File(app.getFilesDir(), "previous");
        // This file is registered as the current custom background. The loop checks whether it
        // still exists after each crop result.
        previous.createNewFile();
        store.setPathBackground(previous.getPath());
        ShadowActivity.IntentForResult crop = null;
        // The first round cancels the crop and the second finishes it. In each round, an image is
        // picked, which starts a crop for a result, and the crop is answered with its own output
        // URI.
        for (int result : new int[]{IOSMainActivity.RESULT_CANCELED, IOSMainActivity.RESULT_OK}) {
            main.findViewById(R.id.rlThemeIOS).performClick();
            ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rbt_other)).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
            shadowOf(main).receiveResult(pick.intent, IOSMainActivity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
            crop = shadowOf(main).getNextStartedActivityForResult();
            shadowOf(main).receiveResult(crop.intent, result, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, (Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
            assertEquals(result == IOSMainActivity.RESULT_CANCELED, previous.exists());
        }
        // The crop is asked for a 7:10 aspect. After the finished crop, the store holds the crop
        // output's path and URI, and background index 4.
        assertEquals(7, crop.intent.getIntExtra("aspect_x", 0));
        assertEquals(10, crop.intent.getIntExtra("aspect_y", 0));
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals(output.getPath(), store.getPathBackground());
        assertEquals(output.toString(), store.getUriPathBackground());
        assertEquals(4, store.getIndexBackground());
    }

    @Test
    public void settingsScreenStoresModeSizeColourAndIntensity() {
        store.setKeyStatusControl(true);
        Robolectric.buildActivity(Home.class).setup();
        IOSSettingsActivity screen = Robolectric.buildActivity(IOSSettingsActivity.class).setup().get();
        // Clears the services started while the screens were being built, so only the restarts
        // caused by the changes below are counted.
        shadowOf(app).clearStartedServices();

        screen.secondModeButton.performClick();
        assertEquals(1, store.getIndexPosition());
        screen.sizeSeekBar.setProgress(180);
        assertEquals(180, store.getSizeView());
        screen.colorSeekBar.setProgress(80);
        assertEquals(80, store.getTemperature());
        String label = screen.colorLabel.getText().toString();
        // The label is a colour string followed by a word. Its first token, parsed with
        // Color.parseColor, must equal the preview's background colour.
        assertTrue(label, label.endsWith(" Energizing"));
        assertEquals(android.graphics.Color.parseColor(label.split(" ")[0]), ((ColorDrawable) screen.colorPreview.getBackground()).getColor());
        screen.alphaSeekBar.setProgress(25);
        assertEquals(25, store.getIntensity());
        // Intensity 25 sets the preview's alpha to 1 - 25/100 = 0.75.
        assertEquals(0.75f, screen.alphaPreview.getAlpha(), 0.001f);
        // each change re-applies the control center through Home
        int restarts = 0;
        while (shadowOf(app).getNextStartedService() != null) restarts++;
        // Four changes (mode, size, colour and intensity) must give four service starts. Each
        // getNextStartedService call consumes one recorded intent.
        assertEquals(4, restarts);
    }
    @Test
    public void chosenAppsFillTheFourSlots() {
        Device.installApp("com.example.mail", "Mail");
        Device.installApp("com.example.maps", "Maps");
        Drawable mailIcon = new ColorDrawable(0xFF2196F3);
        // A distinct Drawable instance lets the end of the test check by identity that Mail's icon
        // reached the slot.
        shadowOf(app.getPackageManager()).setApplicationIcon("com.example.mail", mailIcon);
        IOSAddAppActivity slots = Robolectric.buildActivity(IOSAddAppActivity.class).setup().get();

        slots.slotLayout2.performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(slots).getNextStartedActivityForResult();
        // Tapping the second slot opens the chooser for a result with request code 1.
        assertEquals(1, chooser.requestCode);
        IOSChooseApplication choose = Robolectric.buildActivity(IOSChooseApplication.class, chooser.intent).setup().get();
        // The chooser loads its list in the background, so its adapter stays null until then.
        Device.idleUntil(() -> choose.adapter != null);
        int row = 0;
        while (!"com.example.mail".equals(((AppItem) choose.adapter.getItem(row)).getPackageName())) row++;
        // Finds Mail's row, then checks that Maps comes right after it.
        assertEquals("Maps", ((AppItem) choose.adapter.getItem(row + 1)).getLabel());
        choose.adapter.getView(row, null, choose.listView).findViewById(R.id.radio).performClick();
        // The back press stores the choice and sets the result that is passed on to the slots
        // screen below.
        choose.onBackPressed();

        assertEquals("com.example.mail", store.getItemApp2().getPackageName());
        // The stored JSON must read back with Gson as an AppItem.
        assertEquals(AppItem.class, new com.google.gson.Gson().fromJson(store.prefs.getString("ITEM_APP_2", null), AppItem.class).getClass());
        shadowOf(slots).receiveResult(chooser.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertSame(mailIcon, slots.secondAppIcon.getDrawable());
    }

    @Test
    public void panelOpensFromTheHandleAsTheSettingsSay() {
        Device.installApp("com.example.mail", "Mail");
        store.setKeyStatusControl(true);
        store.setIndexPosition(1);
        store.setSizeView(120);
        store.setStatusVibration(true);
        store.setIntensity(40);
        store.setIndexBackground(3);
        store.setItemApp3(new AppItem(true, "com.example.mail", "Mail", 0));
        // Overlay drawing is allowed, so that the service can add its handle window.
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(Home.class).setup();
        // Home started OverlayService. Here the service is built from that recorded intent, and
        // its start command is run by hand.
        OverlayService overlay = Robolectric.buildService(OverlayService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        bindMediaTo(Robolectric.buildService(IOSMyNotificationListenerService.class).create().get());

        OverlayView handle = overlay.overlayView;
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) handle.getLayoutParams();
        // Position index 1 puts the handle at the left edge, centred vertically.
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, params.gravity);
        // Size 120 is in dp, so the height is 120 × density rounded, for example 240 px at density
        // 2.
        assertEquals(Math.round(120 * app.getResources().getDisplayMetrics().density), params.height);
        // Intensity 40 gives the handle an alpha of 1 - 0.4 = 0.6.
        assertEquals(0.6f, handle.getAlpha(), 0.001f);
        // Clicking the handle adds the panel's root to the window manager and vibrates, because
        // vibration is on.
        handle.performClick();
        ControlPanel panel = handle.panel;
        ShadowWindowManagerImpl windows = Shadow.extract(overlay.getSystemService(WindowManager.class));
        assertTrue(windows.getViews().contains(panel.root));
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        // Background index 3 gives a black panel with 0xE0 alpha.
        assertEquals(0xE0000000, ((ColorDrawable) panel.root.getBackground()).getColor());

        ((ViewGroup) panel.content.getChildAt(1)).getChildAt(2).performClick();
        // The click just above targets the third control in the panel's second content row, which
        // must set the ringer to silent.
        assertEquals(AudioManager.RINGER_MODE_SILENT, app.getSystemService(AudioManager.class).getRingerMode());
        // App slots are tagged with their package name. Tapping slot three's app starts it and
        // removes the panel from the window manager.
        panel.root.findViewWithTag("com.example.mail").performClick();
        assertEquals("com.example.mail", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(windows.getViews().contains(panel.root));
    }

    @Test
    public void badgesCountNotificationsAndMediaReachesThePanel() {
        Device.installApp("com.example.chat", "Chat");
        Device.installApp("com.google.maps", "Maps");
        Device.installApp("com.google.mail", "Mail");
        AppSettings.getInstance().setNotificationsEnabled(true);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Home places its icons asynchronously, so this waits for both Chat's icon and a folder
        // cell on the desktop.
        Device.idleUntil(() -> icon(home, "com.example.chat") != null && folder(home) != null);
        AppItemViewLite chat = icon(home, "com.example.chat");
        AppItemViewLite googleFolder = folder(home);
        IOSMyNotificationListenerService service = Robolectric.buildService(IOSMyNotificationListenerService.class).create().get();
        shadowOf(service).addActiveNotification("com.google.mail", 1, message("Inbox"));
        shadowOf(service).addActiveNotification("com.example.chat", 2, message("Ann"));
        // onListenerConnected reads the active notifications: one for Chat, and one for Mail that
        // counts on the folder's badge.
        service.onListenerConnected();
        Device.idleUntil(() -> chat.notificationCount == 1 && googleFolder.notificationCount == 1);
        shadowOf(service).addActiveNotification("com.example.chat", 3, message("Bob"));
        // The update broadcast makes the service count again, so Chat's new notification raises
        // its badge to 2.
        app.sendBroadcast(new Intent(IOSMyNotificationListenerService.UPDATE_ACTION));
        Device.idleUntil(() -> chat.notificationCount == 2);

        // badges turned off in Settings (listener access granted): none shows; on again, the counts come back
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, IOSMyNotificationListenerService.class).flattenToString());
        // Listener access is already written into secure settings, so the switch turns badges off
        // and back on.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.binding.switchView2.performClick();
        // Turning badges off zeroes both the static count and the icon badges. Turning them on
        // again restores them from the active notifications.
        Device.idleUntil(() -> IOSMyNotificationListenerService.packageCounts.get("com.example.chat") == 0
                && chat.notificationCount == 0 && googleFolder.notificationCount == 0);
        settings.binding.switchView2.performClick();
        Device.idleUntil(() -> chat.notificationCount == 2 && googleFolder.notificationCount == 1);

        bindMediaTo(service);
        ControlPanel panel = new ControlPanel(app);
        // The panel is shown only after the service is bound, and once the looper idles, its media
        // field must be that same service instance.
        panel.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(service, panel.media);
        // what the RemoteController hands the service when the player changes track and starts
        RemoteController.MetadataEditor track = service.remoteController.editMetadata();
        track.putString(MediaMetadataRetriever.METADATA_KEY_TITLE, "Song");
        track.putString(MediaMetadataRetriever.METADATA_KEY_ARTIST, "Singer");
        service.onClientMetadataUpdate(track);
        service.onClientPlaybackStateUpdate(RemoteControlClient.PLAYSTATE_PLAYING, 0, 0, 1f);
        assertEquals("Song", panel.musicName.getText().toString());
        // The title appears on the panel, while the artist and the playing state must be saved in
        // the store.
        assertEquals("Singer", store.getSingerName());
        assertTrue(store.isStatusPlay());
    }

    private void bindMediaTo(IOSMyNotificationListenerService service) {
        // Any later bindService to the listener component gets this instance's binder from an
        // intent with the RC control action.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, IOSMyNotificationListenerService.class),
                service.onBind(new Intent("com.dranelio.ios.launcher.BIND_RC_CONTROL_SERVICE")));
    }

    private static Notification message(String title) {
        // Builds a notification on the "chat" channel with the given title and fixed text.
        return new Notification.Builder(RuntimeEnvironment.getApplication(), "chat").setContentTitle(title).setContentText("hi").build();
    }

    private static AppItemViewLite folder(Home home) {
        for (CellContainer page : home.binding.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                // Only cells whose tag is a LauncherItem are examined. The first folder found is
                // returned, or null if there is none.
                if (view.getTag() instanceof LauncherItem && ((LauncherItem) view.getTag()).getType() == Constant.ItemType.FOLDER) return (AppItemViewLite) view;
            }
        }
        return null;
    }

    private static AppItemViewLite icon(Home home, String pkg) {
        for (CellContainer page : home.binding.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                // Returns the first desktop cell whose LauncherItem has this package, or null if
                // no cell has it yet.
                if (view.getTag() instanceof LauncherItem && pkg.equals(((LauncherItem) view.getTag()).getPackageName())) return (AppItemViewLite) view;
            }
        }
        return null;
    }
}
