/*
 * Checks the store screen against a local WallpaperServer, with the network marked validated. The
 * grid is expected to show three wallpapers. The first tap on an item downloads it as 1.png, and
 * the next tap opens UCropActivity for a result. The crop's result is fed back so the store opens
 * WallpaperSetActivity with the cropped path.
 */
package com.dranelio.ios.launcher.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.R;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;

import app.wallpaper.ui.AppStorage;
import app.wallpaper.ui.WallpaperUtils;
import server.WallpaperServer;
import testsupport.Device;

@RunWith(RobolectricTestRunner.class)
public class WallpaperStoreTest {
    @Test
    public void listDownloadsAndOpensTheSetScreen() throws Exception {
        WallpaperServer.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        // A validated capability is what a network with working internet reports; it is set on the
        // active network of the shadow ConnectivityManager.
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
        // SplashActivity writes the store's address on every start
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(WallpaperUtils.baseUrlKey, app.getString(R.string.base_url)).commit();

        WallpaperActivity store = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        RecyclerView grid = store.findViewById(R.id.wallpaper_recycler_view);
        // Both conditions are needed: the list holding three entries and the grid having laid out
        // at least one child to tap.
        Device.idleUntil(() -> store.displayedWallpapers.size() == 3 && grid.getChildCount() > 0);

        View first = grid.getChildAt(0).findViewById(2131296392);
        first.performClick();
        File downloaded = new File(AppStorage.getWallpaperPath(), "1.png");
        // The wait needs both the file to have bytes and the adapter's isDownloading flag to be
        // cleared, so the next tap is handled as an already downloaded item.
        Device.idleUntil(() -> downloaded.length() > 0 && !store.wallpaperAdapter.isDownloading);

        // The same item is tapped again, and it now starts the cropper for a result instead of
        // downloading.
        first.performClick();
        Intent crop = shadowOf(store).getNextStartedActivityForResult().intent;
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        // Running the real UCropActivity on the intent must finish with RESULT_OK and a non-empty
        // output file.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        String cropped = UCrop.getOutput(shadowOf(cropper).getResultIntent()).getPath();
        assertTrue(new File(cropped).length() > 0);
        // Handing the crop's result back to the store is what triggers its start of the set
        // screen.
        shadowOf(store).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        Intent set = shadowOf(store).getNextStartedActivity();
        assertEquals(WallpaperSetActivity.class.getName(), set.getComponent().getClassName());
        // the set screen gets the crop's output, not the download
        assertEquals(cropped, WallpaperUtils.baseUrl);
    }
}
