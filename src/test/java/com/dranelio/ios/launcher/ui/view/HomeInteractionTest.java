package com.dranelio.ios.launcher.ui.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.launcher.adapter.PopupMenuAdapter;
import app.launcher.model.LauncherItem;
import popup.HomePopups;
import testsupport.Device;

/** Home interactions: icon menu, edit mode, drag and drop, folders, rename, remove (J11-J16, J20, J21). */
@RunWith(RobolectricTestRunner.class)
public class HomeInteractionTest {

    /** Installs com.example.NAME for each name and starts Home with their icons on the desktop. */
    private Home startHome(String... names) {
        for (String name : names) Device.installApp("com.example." + name, name);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Device.idleUntil(() -> icon(home, names[names.length - 1]) != null);
        return home;
    }

    /** The desktop view of app com.example.NAME, or null. */
    private static View icon(Home home, String name) {
        for (CellContainer page : home.binding.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                if (view.getTag() instanceof LauncherItem
                        && ("com.example." + name).equals(((LauncherItem) view.getTag()).getPackageName3())) return view;
            }
        }
        return null;
    }

    private static void clickMenuRow(Constant.PopupItemType type) {
        RecyclerView rows = HomePopups.appMenuWindow.getContentView().findViewById(R.id.monitorsContainer);
        PopupMenuAdapter adapter = (PopupMenuAdapter) rows.getAdapter();
        for (int i = 0; i < adapter.items.size(); i++) {
            if (adapter.items.get(i).getType() == type) {
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        fail("no menu row " + type);
    }

    @Test
    public void iconMenuOffersTheHomeActions() {
        Home home = startHome("alpha");
        View alpha = icon(home, "alpha");
        alpha.performLongClick();
        Device.idleUntil(() -> HomePopups.appMenuWindow != null && HomePopups.appMenuWindow.isShowing());
        assertTrue(home.overlayShown);

        clickMenuRow(Constant.PopupItemType.Share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.alpha",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        alpha.performLongClick();
        Device.idleUntil(() -> HomePopups.appMenuWindow != null && HomePopups.appMenuWindow.isShowing());
        clickMenuRow(Constant.PopupItemType.EditHome);
        assertTrue(home.searchVisible);
    }
}
