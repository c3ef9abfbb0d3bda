/*
 * Counts the active notifications of other apps per package and pushes those counts to badge
 * listeners registered for single packages or for folders, where a folder gets the sum of its
 * children. It also drives media playback through a RemoteController and forwards that
 * controller's client updates to one client listener, reachable from inside the process through
 * LocalBinder. Counting runs on BackgroundExecutor and each result is posted to the main looper,
 * where updateCount reads and writes the static maps. onListenerConnected must run before
 * refreshCounts does any work, and onCreate must run before the media methods, which use
 * remoteController.
 */
package com.dranelio.ios.launcher.controlcenter;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.RemoteController;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcelable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.dranelio.ios.launcher.util.Constant;

import core.AppContext;
import common.BackgroundExecutor;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

@TargetApi(19)
public class IOSMyNotificationListenerService extends NotificationListenerService
        implements RemoteController.OnClientUpdateListener {

    /**
     * A package may have several listeners, each called with that package's own count; entries are
     * appended on registration.
     */
    public static HashMap<String, ArrayList<CountListener>> packageListeners = new HashMap<>();
    /**
     * One listener per folder; registering again for an equal folder replaces the earlier
     * listener.
     */
    public static HashMap<LauncherItem, CountListener> folderListeners = new HashMap<>();
    /**
     * Last count stored per package by updateCount; used to seed new listeners and to sum folder
     * totals, where a package without an entry adds nothing.
     */
    public static final HashMap<String, Integer> packageCounts = new HashMap<>();

    public final static int ARTWORK_WIDTH = 1024;
    public final static int ARTWORK_HEIGHT = 1024;
    public RemoteController remoteController;
    public RemoteController.OnClientUpdateListener clientListener;
    public Context appContext;
    /**
     * Broadcast action handled by ResetReceiver, which zeroes every badge and then rescans.
     */
    public static String UPDATE_ACTION = "update-notifications";
    public ResetReceiver resetReceiver;
    /**
     * Returned from onBind only for the BIND_RC_CONTROL_SERVICE action.
     */
    public final IBinder binder = new LocalBinder();
    /**
     * Set in onListenerConnected; until then refreshCounts returns at once, because
     * getActiveNotifications needs a connected listener.
     */
    public boolean connected = false;

    /**
     * Rejects this app's own notifications, then accepts one that has a title from any of three
     * extras, text from any of five, or a non-empty EXTRA_MESSAGES array. Bundle.getString yields
     * null for values that are not Strings, so those keys count as empty and the next one is
     * tried. Example: no title and no text but two messages gives true.
     */
    public static boolean isNotifiable(StatusBarNotification n){
        if(n.getPackageName().equals(AppContext.get().getPackageName()))
            return false;
        Bundle extra = n.getNotification().extras;
        String title = extra.getString(Notification.EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            title = extra.getString(Notification.EXTRA_TITLE_BIG);
        }
        if (TextUtils.isEmpty(title)) {
            title = extra.getString(Notification.EXTRA_CONVERSATION_TITLE);
        }
        String msg = extra.getString(Notification.EXTRA_TEXT);
        if (TextUtils.isEmpty(msg)) {
            msg = extra.getString(Notification.EXTRA_BIG_TEXT);
        }
        if (TextUtils.isEmpty(msg)) {
            msg = extra.getString(Notification.EXTRA_SUB_TEXT);
        }
        if (TextUtils.isEmpty(msg)) {
            msg = extra.getString(Notification.EXTRA_INFO_TEXT);
        }
        if (TextUtils.isEmpty(msg)) {
            msg = extra.getString(Notification.EXTRA_SUMMARY_TEXT);
        }
        if (TextUtils.isEmpty(msg)) {
            Parcelable[] messages = extra.getParcelableArray(Notification.EXTRA_MESSAGES);
            if (messages != null && messages.length > 0)
                return true;
        }
        return !TextUtils.isEmpty(title) || !TextUtils.isEmpty(msg);
    }

    /**
     * Ignores non-folder items and null listeners, then reports the current sum at once so a new
     * badge does not wait for the next notification. Example: children A at 2 and B with no stored
     * count report 2.
     */
    public static void registerFolderListener(LauncherItem folder, CountListener listener){
        if(folder.getType() != Constant.ItemType.FOLDER || listener==null)
            return;
        // An equal folder (same id) built again after Home is rebuilt becomes the key.
        folderListeners.remove(folder);
        folderListeners.put(folder, listener);
        int totalCount = 0;
        for(LauncherItem folderItem : new ArrayList<>(folder.getChildren())){
            if(packageCounts.get(folderItem.getPackageName())!=null)
                totalCount += packageCounts.get(folderItem.getPackageName());
        }
        listener.onCountChanged(totalCount);
    }

    /**
     * A new package gets a fresh list on its first registration. The stored count is reported at
     * once only when one exists; otherwise the listener first hears from the next updateCount for
     * that package.
     */
    public static void registerPackageListener(String pkg, CountListener listener){
        ArrayList<CountListener> listeners = packageListeners.get(pkg);
        if(listeners != null)
            listeners.add(listener);
        else{
            listeners = new ArrayList<>();
            listeners.add(listener);
            packageListeners.put(pkg, listeners);
        }
        if(packageCounts.get(pkg)!=null && listener!=null)
            listener.onCountChanged(packageCounts.get(pkg));
    }

    /**
     * Reads the controller's estimate of the current position rather than a stored value.
     */
    public long getPlaybackPosition(){
        return remoteController.getEstimatedMediaPosition();
    }

    /**
     * The count must be stored before the folder loop, because the folder sums read packageCounts.
     * Only folders with a child of pkg are notified. Example: a folder holding A at 2 and B at 3
     * gets 7 after updateCount(A, 4). With badges turned off in Settings every count is 0.
     */
    public void updateCount(String pkg, int count){
        if (!AppSettings.getInstance().isNotificationsEnabled()) count = 0;
        ArrayList<CountListener> listeners = packageListeners.get(pkg);
        if(listeners != null){
            for(CountListener listener : listeners){
                listener.onCountChanged(count);
            }
        }
        packageCounts.put(pkg, count);

        for(LauncherItem folder : folderListeners.keySet()){
            int totalCount = 0;
            boolean containsPkg = false;
            for(LauncherItem folderItem : new ArrayList<>(folder.getChildren())){
                if(packageCounts.get(folderItem.getPackageName())!=null)
                    totalCount += packageCounts.get(folderItem.getPackageName());
                // Two children of the same package each add that package's count to the total.
                if(folderItem.getPackageName().equals(pkg))
                    containsPkg = true;
            }
            if(containsPkg)
                folderListeners.get(folder).onCountChanged(totalCount);
        }
    }

    public void seekTo(long pos){
        remoteController.seekTo(pos);
    }

    /**
     * Sends the press and the release even if the press is refused, and reports success only if
     * both were accepted.
     */
    public boolean sendMediaKey(int code) {
        KeyEvent keyDown = new KeyEvent(KeyEvent.ACTION_DOWN, code);
        KeyEvent keyUp = new KeyEvent(KeyEvent.ACTION_UP, code);

        boolean res1 = remoteController.sendMediaKeyEvent(keyDown);
        boolean res2 = remoteController.sendMediaKeyEvent(keyUp);

        return res1 && res2;
    }

    public void skipNext() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
    }

    /**
     * When the player accepts no PAUSE key, the PLAY_PAUSE toggle is sent instead; play does the
     * same with PLAY.
     */
    public void pause() {
        if (!sendMediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE)) {
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        }
    }

    public void play() {
        if (!sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY)) {
            sendMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        }
    }

    public void skipPrevious() {
        sendMediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }

    public void setClientListener(RemoteController.OnClientUpdateListener clientListener) {
        this.clientListener = clientListener;
    }

    public void unregisterController() {
        ((AudioManager) appContext.getSystemService(AUDIO_SERVICE)).unregisterRemoteController(
                remoteController);
    }

    /**
     * On success the controller asks for 1024 by 1024 artwork and turns on position sync. On
     * failure the exception is built and caught on the spot, so the caller hears nothing and those
     * settings are not applied.
     */
    public void registerController() {
        AudioManager audioManager = ((AudioManager) appContext.getSystemService(AUDIO_SERVICE));
        if (audioManager.registerRemoteController(remoteController)) {
            remoteController.setArtworkConfiguration(ARTWORK_WIDTH, ARTWORK_HEIGHT);
            setSyncMode(remoteController, RemoteController.POSITION_SYNCHRONIZATION_CHECK);
        } else {
            try {
                throw new RuntimeException("Error while registering RemoteController!");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only CHECK and NONE pass the check. The call then passes the service controller's mRcd
     * display object and true to the hidden method through reflection. Every reflection failure is
     * caught, and only a missing class is logged, so sync can stay off without notice.
     */
    public void setSyncMode(RemoteController remote, int sync) {
        if(sync != RemoteController.POSITION_SYNCHRONIZATION_CHECK && sync != RemoteController.POSITION_SYNCHRONIZATION_NONE)
            throw new IllegalArgumentException("Unknown synchronization mode " + sync);
        AudioManager audioManager = ((AudioManager) appContext.getSystemService(AUDIO_SERVICE));

        // Turns on playback position sync through the hidden AudioManager API
        try {
            Method remoteControlDisplayWantsPlaybackPositionSync =
                    AudioManager.class
                            .getDeclaredMethod("remoteControlDisplayWantsPlaybackPositionSync",
                                    Class.forName("android.media.IRemoteControlDisplay"),
                                    boolean.class);

            remoteControlDisplayWantsPlaybackPositionSync.setAccessible(true);

            Field mRcd = RemoteController.class.getDeclaredField("mRcd");
            mRcd.setAccessible(true);
            Class<?> remoteControlDisplayWeakClass = Class.forName("android.media.IRemoteControlDisplay");

            remoteControlDisplayWantsPlaybackPositionSync.invoke(audioManager,
                    remoteControlDisplayWeakClass.cast(mRcd.get(remoteController)), true);

        } catch (ClassNotFoundException e) {
            Log.e("Mira", "setSynchronizationMode: " + e.getException());
        } catch (NoSuchMethodException e) {
        } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException |
                InvocationTargetException e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Other intents, such as the system binding the notification listener, get
        // NotificationListenerService's own binder.
        if ("com.dranelio.ios.launcher.BIND_RC_CONTROL_SERVICE".equals(intent.getAction())) {
            return binder;
        }
        return super.onBind(intent);
    }

    @Override
    public void onClientChange(boolean clearing) {
        // Each RemoteController callback below is passed on only while a client listener is set;
        // updates that arrive before setClientListener are dropped.
        if (clientListener != null) {
            clientListener.onClientChange(clearing);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state) {
        if (clientListener != null) {
            clientListener.onClientPlaybackStateUpdate(state);
        }
    }

    @Override
    public void onClientPlaybackStateUpdate(int state, long stateChangeTimeMs, long currentPosMs,
                                            float speed) {
        if (clientListener != null) {
            clientListener.onClientPlaybackStateUpdate(state, stateChangeTimeMs, currentPosMs,
                    speed);
        }
    }

    @Override
    public void onClientTransportControlUpdate(int transportControlFlags) {
        if (clientListener != null) {
            clientListener.onClientTransportControlUpdate(transportControlFlags);
        }
    }

    @Override
    public void onClientMetadataUpdate(RemoteController.MetadataEditor metadataEditor) {
        if (clientListener != null) {
            clientListener.onClientMetadataUpdate(metadataEditor);
        }
    }

    @Override
    public void onCreate() {
        appContext = getApplicationContext();
        // Passing this as the listener routes controller updates through the forwarding methods
        // above. The controller is created here but registered only when registerController is
        // called.
        remoteController = new RemoteController(appContext, this);
        if(resetReceiver == null) {
            resetReceiver = new ResetReceiver();
            // From API 26 the receiver is registered with RECEIVER_NOT_EXPORTED; older versions
            // use the overload without flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                registerReceiver(resetReceiver, new IntentFilter(UPDATE_ACTION), Context.RECEIVER_NOT_EXPORTED);
            else
                registerReceiver(resetReceiver, new IntentFilter(UPDATE_ACTION));
        }
    }

    @Override
    public void onDestroy() {
        unregisterController();

        unregisterReceiver(resetReceiver);
        // Cleared so that a later onCreate registers a new receiver, which the null check there
        // requires.
        resetReceiver = null;
    }

    @Override
    public void onListenerConnected() {
        connected = true;
        // The flag must be set first, because refreshCounts returns early while it is false.
        refreshCounts();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification n){
        // Each posted notification triggers a full rescan of all active notifications, not just an
        // update for n.
        refreshCounts();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification n) {
        // A package whose last notification is gone does not appear in the rescan, so its badges
        // are zeroed here first. updateCount also stores 0 and refreshes the folder totals, and
        // the rescan then restores the counts of packages that still show notifications.
        if(!TextUtils.isEmpty(n.getPackageName())) {
            ArrayList<CountListener> listeners = packageListeners.get(n.getPackageName());
            if (listeners != null) {
                for (CountListener listener : listeners) {
                    listener.onCountChanged(0);
                }
            }
            updateCount(n.getPackageName(), 0);
        }
        refreshCounts();
    }

    /**
     * Counts runs of consecutive notifications from the same package: A, A, B posts A=1, A=2, B=1.
     * If a package shows up again after another one, its count starts over and the last run wins.
     * A notification's number field, when it is not 0 or 1, raises the running count to that
     * number before the increment: one notification with number 5 posts 5 and then 6. Packages
     * with no active notifications get no post here.
     */
    public void refreshCounts(){
        if(!connected)
            return;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try{
                    String currPkg = "";
                    int notifCount = 0;
                    for (StatusBarNotification n : getActiveNotifications()) {
                        try {
                            if(isNotifiable(n)){
                                String pkg = n.getPackageName();
                                if(!currPkg.equals(pkg)) {
                                    notifCount = 0;
                                    currPkg = pkg;
                                }
                                int number = n.getNotification().number;
                                if(number != 0 && number != 1) {
                                    notifCount = Math.max(notifCount, number);
                                    postCount(currPkg, notifCount);
                                }
                                notifCount++;
                                postCount(currPkg, notifCount);
                            }
                        } catch(Exception e){
                            // A failure on one notification is logged and skipped, so the scan
                            // goes on with the rest.
                            Log.e("Mira", "refreshCounts: " + e);
                        }
                    }
                }
                catch(Exception e){}
            }
        });
    }

    /**
     * Sends each count to the main looper so updateCount runs on the UI thread. Posts keep their
     * order, so the last count posted for a package is the one stored.
     */
    private void postCount(final String pkg, final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                updateCount(pkg, count);
            }
        });
    }

    /**
     * A client bound with the BIND_RC_CONTROL_SERVICE action gets the service instance here and
     * calls the media methods and setClientListener on it directly.
     */
    public class LocalBinder extends android.os.Binder {
        public IOSMyNotificationListenerService getService() {
            return IOSMyNotificationListenerService.this;
        }
    }

    /**
     * Zeroes every package and folder badge without changing packageCounts, then rescans so that
     * packages with active notifications get their counts again.
     */
    public class ResetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            for(String pkg : packageListeners.keySet()){
                for(CountListener listener : packageListeners.get(pkg)){
                    listener.onCountChanged(0);
                }
            }
            for(LauncherItem folder : folderListeners.keySet()){
                folderListeners.get(folder).onCountChanged(0);
            }
            refreshCounts();
        }
    }

    public interface CountListener {
        void onCountChanged(Integer count);
    }
}
