package com.dranelio.ios.launcher.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CategoryFolderBinding;
import app.binding.LineItemBinding;

import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.widget.ALCategoryFolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.launcher.model.AppCategory;
import app.launcher.model.AppInfo;
import app.settings.AppSettings;
import core.AppContext;
import popup.HomeAnimator;
import server.SearchServer;
import testsupport.Device;

/** The App Library page (J18) and the pull-down search (J19), with the local search server. */
@RunWith(RobolectricTestRunner.class)
public class AppLibrarySearchTest {

    @Before
    public void startServer() throws Exception {
        SearchServer.start();
    }

    private static void install(String pkg, String label, int flags, int category) {
        Device.installApp(pkg, label);
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo info = context.getSystemService(LauncherApps.class)
                .getActivityList(pkg, Process.myUserHandle()).get(0).getApplicationInfo();
        info.flags |= flags;
        info.category = category;
    }

    private static List<String> titles(AppLibrary library) {
        List<String> titles = new ArrayList<>();
        for (AppCategory category : library.gridAdapter.getCategories()) {
            titles.add(category.getSortKey() + "=" + category.getApps().size());
        }
        return titles;
    }

    @Test
    public void appLibraryGroupsAppsByCategory() {
        install("com.example.clock", "Clock", ApplicationInfo.FLAG_SYSTEM, ApplicationInfo.CATEGORY_UNDEFINED);
        install("com.example.game", "Game", 0, ApplicationInfo.CATEGORY_GAME);
        install("com.example.chat", "Chat", 0, ApplicationInfo.CATEGORY_UNDEFINED);
        install("com.example.learn", "Learn", 0, ApplicationInfo.CATEGORY_UNDEFINED);
        for (String name : new String[]{"Alpha", "Beta", "Delta", "Omega", "Zulu"}) {
            install("com.example." + name.toLowerCase(), name, 0, ApplicationInfo.CATEGORY_UNDEFINED);
        }
        System.out.println("T start " + System.currentTimeMillis());
        ActivityController<Home> controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        System.out.println("T setup " + System.currentTimeMillis());
        android.content.pm.LauncherActivityInfo lai = RuntimeEnvironment.getApplication().getSystemService(LauncherApps.class).getActivityList("com.example.zulu", Process.myUserHandle()).get(0);
        System.out.println("LABEL " + lai.getLabel() + " / " + lai.getActivityInfo().nonLocalizedLabel + " / " + lai.getApplicationInfo().nonLocalizedLabel+ " / " + lai.getActivityInfo().loadLabel(RuntimeEnvironment.getApplication().getPackageManager()));
        AppLibrary library = home.binding.library;
        Device.idleUntil(() -> library.gridAdapter.getItemCount() > 0);
        System.out.println("T loaded " + System.currentTimeMillis());
        System.out.println("categories " + titles(library));

        // swipe left past the last page
        HomeAnimator.handleDrag(-AppContext.getScreenWidth() / 2f);
        HomeAnimator.settlePages(false, true);
        Device.idleUntil(() -> library.getTranslationX() == 0);
        assertEquals(View.VISIBLE, library.getVisibility());
        RecyclerView grid = library.binding.recyclerView;
        assertEquals(titles(library).toString(), grid.getAdapter().getItemCount(), grid.getChildCount());
        assertEquals("[Suggestions=4, Utilities=1, Social=1, Games=1, Education=1, Other=5]", titles(library).toString());

        // a tap on the "Other" folder opens the category popup with its five apps
        ALCategoryFolder other = null;
        for (int i = 0; i < grid.getChildCount(); i++) {
            CategoryFolderBinding tile = CategoryFolderBinding.bind(grid.getChildAt(i));
            if ("Other".contentEquals(tile.title.getText())) other = tile.folder;
        }
        other.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, library.binding.bottomFrame.getVisibility());
        assertEquals("Other", library.binding.subtitleText.getText().toString());
        assertEquals(5, library.binding.cellContainer.getAllCells().size());
        library.binding.bottomFrame.performClick();
        Device.idleUntil(() -> library.binding.bottomFrame.getVisibility() == View.GONE);

        // the A-Z list, then its search
        System.out.println("T before az " + System.currentTimeMillis());
        library.binding.overlayFrame.performClick();
        ShadowLooper.idleMainLooper();
        System.out.println("T az " + System.currentTimeMillis() + " " + grid.getAdapter() + " " + library.searchAdapter.getItems());
        Device.idleUntil(() -> grid.getAdapter() == library.searchAdapter && library.searchAdapter.getItemCount() == 9);
        library.binding.editText.setText("lu");
        Device.idleUntil(() -> library.searchAdapter.getItemCount() == 1);
        ShadowLooper.idleMainLooper();
        assertEquals("Zulu", LineItemBinding.bind(grid.getChildAt(0)).titleText.getText().toString());

        // launching Zulu from the list makes it the first suggestion at the next return home
        grid.getChildAt(0).performClick();
        assertEquals("com.example.zulu", Shadows.shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        AppSettings.getInstance().putString(2131755329, "");
        controller.pause().resume();
        Device.idleUntil(() -> library.gridAdapter.getCategories().get(0).getApps().get(0).getLabel().equals("Zulu"));
    }
}
