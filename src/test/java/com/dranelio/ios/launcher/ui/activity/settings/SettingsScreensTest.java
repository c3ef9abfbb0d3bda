/*
 * Drives each settings screen in a Robolectric process and checks what it stores in AppSettings or
 * LauncherDb, and how a running Home reacts. Every test starts from Device.newProcess. Helpers
 * start Home with named apps installed, scroll a RecyclerView until a row is bound, and tap a
 * button in the newest dialog. They also act as the user in SelectAppActivity and
 * SettingsIconPacks: each builds the started screen from its request intent, taps a row and feeds
 * the result back to the caller. Several tests keep Home alive while a settings screen runs,
 * because they check Home's needsRecreate flag, desktop pages or search results after the change.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.controlcenter.IOSMyNotificationListenerService;
import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.IconPackManager;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.SelectAppActivity;
import com.dranelio.ios.launcher.ui.activity.TransformationActivity;
import com.dranelio.ios.launcher.ui.view.SearchHome;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.ui.widget.AppItemViewLite;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import n4.CubeInTransition;
import testsupport.Device;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    @Before
    public void newProcess() {
        Device.newProcess();
    }

    /**
     * Idles before the tap so the dialog is showing, and after it so the button's effects have run
     * before the caller asserts.
     */
    private static void tapDialog(int buttonId) {
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Home running with the given apps installed, its desktop filled. */
    private static Home startHome(String... labels) {
        // Each label becomes the package com.example. plus the label in lower case, the form the
        // tests later pick apps by.
        for (String label : labels) Device.installApp("com.example." + label.toLowerCase(), label);
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        // Waits until the app list holds at least as many entries as labels, since it may also
        // hold other apps.
        Device.idleUntil(() -> AppManager.getInstance().getApps().size() >= labels.length);
        return home;
    }

    /**
     * Scrolls first, because a RecyclerView binds only rows near the viewport, then waits until
     * the position has a view holder.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        Device.idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the app in the SelectAppActivity that caller started (labels here are package names), and hands back the result. */
    private static void pickApp(Activity caller, String pkg) {
        // The picker is built from the exact intent the caller started for a result, so it gets
        // the same extras; its result code and intent then go back to the caller under that
        // request.
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        SelectAppActivity picker = Robolectric.buildActivity(SelectAppActivity.class, request).setup().get();
        View[] app = new View[1];
        Device.idleUntil(() -> {
            // Polls the picker's cells until one of them is an AppItemViewLite whose label equals
            // pkg.
            for (View v : picker.binding.scrollContainer.getAllCells()) {
                if (v instanceof AppItemViewLite && pkg.equals(((AppItemViewLite) v).getLabel())) app[0] = v;
            }
            return app[0] != null;
        });
        app[0].performClick();
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void hubRowsSwitchesDefaultLauncherResetAndExit() {
        SettingsActivity hub = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // LinkedHashMap keeps the rows in insertion order, so the taps and their checks run top to
        // bottom.
        Map<View, Class<?>> rows = new LinkedHashMap<>();
        rows.put(hub.binding.rowLayout4, SettingsGeneral.class);
        rows.put(hub.binding.rowLayout7, SettingsHomeScreen.class);
        rows.put(hub.binding.rowLayout13, SettingsSearch.class);
        rows.put(hub.binding.rowAppLibrary, SettingsAL.class);
        rows.put(hub.binding.rowLayout8, SettingsIconStyle.class);
        rows.put(hub.binding.rowLayout3, SettingsDisplay.class);
        rows.put(hub.binding.rowLayout6, SettingsHideApp.class);
        for (Map.Entry<View, Class<?>> row : rows.entrySet()) {
            row.getKey().performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(row.getValue().getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
            // Each row must start exactly one screen, or a leftover intent would be credited to
            // the next row.
            assertNull(shadowOf(hub).getNextStartedActivity());
        }

        // haptics
        boolean haptics = AppSettings.getInstance().isSearchBarVisible();
        // switchView1 flips the value that isSearchBarVisible returns.
        hub.binding.switchView1.performClick();
        assertEquals(!haptics, AppSettings.getInstance().isSearchBarVisible());

        // notification badges, with listener access granted: stored and the listener told
        Settings.Secure.putString(hub.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(hub, IOSMyNotificationListenerService.class).flattenToString());
        // Listener access is recorded first, so this switch both stores the setting and broadcasts
        // UPDATE_ACTION.
        hub.binding.switchView2.performClick();
        assertTrue(AppSettings.getInstance().isNotificationsEnabled());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> IOSMyNotificationListenerService.UPDATE_ACTION.equals(i.getAction())));

        // make default launcher: the home chooser
        hub.binding.rowDefaultLauncher.performClick();
        Intent[] home = new Intent[1];
        // The home chooser may only start after posted work has run, so the test polls for it.
        Device.idleUntil(() -> (home[0] = shadowOf(hub).getNextStartedActivity()) != null);
        assertTrue(home[0].hasCategory(Intent.CATEGORY_HOME));

        // full reset: settings back to their defaults, the screen closes
        AppSettings.getInstance().setIconScale(80);
        // Icon scale was moved off 100 first, so that the reset visibly restores it.
        hub.binding.rowResetSettings.performClick();
        tapDialog(R.id.ok);
        assertEquals(100, AppSettings.getInstance().getIconScale());
        // The reset leaves notifications enabled, which is the value the earlier switch had
        // already set.
        assertTrue(AppSettings.getInstance().isNotificationsEnabled());
        assertTrue(hub.isFinishing());

        // restart: confirmed, the screen closes (Home, when running, recreates on resume)
        SettingsActivity restart = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        restart.binding.rowRestartLauncher.performClick();
        tapDialog(R.id.ok);
        assertTrue(restart.isFinishing());

        // exit: back, then the exit button of the dialog
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Back only shows the exit dialog; the screen stays open until the dialog's exit button is
        // tapped.
        again.onBackPressed();
        assertFalse(again.isFinishing());
        tapDialog(2131296725);
        assertTrue(again.isFinishing());
    }

    @Test
    public void themeFlipsHomeOnlyWhenDarknessChangesAndGeneralCloses() {
        Home home = startHome("Alpha");
        SettingsDisplay display = Robolectric.buildActivity(SettingsDisplay.class).setup().get();
        display.binding.linearLayout3.performClick();   // light, while the system mode was light too
        // Light is stored as mode 0, and choosing it while the system is also light leaves Home
        // without a recreate.
        assertEquals(0, AppSettings.getInstance().getThemeMode());
        assertFalse(home.needsRecreate);
        display.binding.linearLayout2.performClick();   // dark
        assertTrue(AppSettings.getInstance().isDarkTheme());
        assertTrue(display.binding.checkBox1.isChecked());
        // Going dark changes the darkness, so Home is flagged to recreate.
        assertTrue(home.needsRecreate);
        display.binding.switchView.performClick();      // follow the system (light)
        // Following the system stores mode 2; with the system light, isDarkTheme turns false.
        assertEquals(2, AppSettings.getInstance().getThemeMode());
        assertFalse(AppSettings.getInstance().isDarkTheme());

        SettingsGeneral general = Robolectric.buildActivity(SettingsGeneral.class).setup().get();
        // Back on the general screen finishes it directly, unlike the hub, which first asks
        // through its exit dialog.
        general.onBackPressed();
        assertTrue(general.isFinishing());
    }

    @Test
    public void gridAndIconSizeSaveRebuildsTheDesktop() {
        Home home = startHome("Alpha");
        SettingsHomeScreen screen = Robolectric.buildActivity(SettingsHomeScreen.class).setup().get();
        // the pickers as a fling would move them: rows 7, columns 3 reach the preview
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, screen.findViewById(R.id.mNPRow), "setValueInternal",
                ClassParameter.from(int.class, 7), ClassParameter.from(boolean.class, true));
        // Passing true as setValueInternal's second argument notifies the change listener, which
        // is how these values reach AppSettings without a real fling.
        ReflectionHelpers.callInstanceMethod(NumberPicker.class, screen.findViewById(R.id.mNPColumn), "setValueInternal",
                ClassParameter.from(int.class, 3), ClassParameter.from(boolean.class, true));
        // The pickers write rows and menu columns at once; the desktop rows and columns change
        // only on save.
        assertEquals(7, AppSettings.getInstance().getRowCount());
        assertEquals(3, AppSettings.getInstance().getMenuColumns());
        screen.binding.seekBar.setProgress(90);
        assertEquals(90, AppSettings.getInstance().getIconScale());

        // Saving copies the preview values to the desktop settings and flags Home to recreate.
        screen.saveButton.performClick();
        assertEquals(7, AppSettings.getInstance().getDesktopRows());
        assertEquals(3, AppSettings.getInstance().getDesktopColumns());
        assertTrue(home.needsRecreate);
        // Waits for the rebuilt desktop, whose first page must have 7 rows.
        Device.idleUntil(() -> home.binding.desktop.getPages().size() > 0
                && home.binding.desktop.getPages().get(0).rows == 7);
        CellContainer page = home.binding.desktop.getPages().get(0);
        assertEquals(3, page.columns);
        // the left page keeps its widgets, 4 cells wide
        assertEquals(LauncherDb.getInstance().getSmItems().size(), home.binding.slideMenu.content.cellContainer.getAllCells().size());
        assertEquals(4, home.binding.slideMenu.content.cellContainer.columns);
    }

    @Test
    public void searchSwitchesStoreAndContactsAsksPermission() {
        Home home = startHome("Alpha");
        SearchHome search = home.binding.searchHome;
        // A search before any change gives one app result, the baseline for the switch below.
        search.search("alpha");
        Device.idleUntil(() -> search.appAdapter.items.size() == 1);
        SettingsSearch screen = Robolectric.buildActivity(SettingsSearch.class).setup().get();
        screen.binding.switchOne.performClick();
        assertFalse(AppSettings.getInstance().isLabelsVisible());      // app results: search follows
        search.search("alpha");
        // After switchOne the same query gives no app results, so the running Home's search picks
        // up the change without a restart.
        Device.idleUntil(() -> search.appAdapter.items.isEmpty());
        screen.binding.switchTwo.performClick();
        assertTrue(AppSettings.getInstance().isHapticEnabled());       // contacts
        // Turning contacts on requests READ_CONTACTS from this screen.
        assertEquals("android.permission.READ_CONTACTS", shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        screen.binding.switchThree.performClick();
        assertFalse(AppSettings.getInstance().isSoundEnabled());       // dictionary
        screen.binding.switchFour.performClick();
        assertFalse(AppSettings.getInstance().isShadowEnabled());      // left-panel swipe
        screen.binding.switchFive.performClick();
        assertFalse(AppSettings.getInstance().isBadgeEnabled());       // web suggestions
    }

    @Test
    public void appLibraryCategoriesMembersAndFolders() {
        startHome("Alpha", "Beta", "Gamma");
        SettingsAL screen = Robolectric.buildActivity(SettingsAL.class).setup().get();
        RecyclerView list = screen.binding.recyclerView;
        int social = -1;
        // Waits until more than five categories have loaded before looking for Social; social
        // stays -1 if no row matches.
        Device.idleUntil(() -> screen.adapter.getItems().size() > 5);
        for (int i = 0; i < screen.adapter.getItems().size(); i++) {
            // Matched by its default name, which the rename further down does not change.
            if ("Social".equals(screen.adapter.getItems().get(i).getDefaultName())) social = i;
        }
        // members: add both apps to Social through the app picker
        row(list, social).performClick();
        Intent childIntent = shadowOf(screen).getNextStartedActivity();
        SettingsALChild child = Robolectric.buildActivity(SettingsALChild.class, childIntent).setup().get();
        for (String pkg : new String[]{"com.example.alpha", "com.example.beta"}) {
            // The add cell sits right after the member rows, at index apps.size().
            row(child.binding.recyclerView, child.adapter.apps.size()).performClick();   // the add cell
            pickApp(child, pkg);
        }
        // The category lookup for Beta now gives Social.
        assertEquals("Social", LauncherDb.getInstance().getChildUsingId("com.example.beta"));

        // group into folders: both apps go into a desktop folder named after their category; an app with none stays
        screen.binding.cardView.performClick();
        tapDialog(R.id.ok);
        // Grouping builds a Social folder holding both members.
        assertEquals(2, LauncherDb.getInstance().getFolderByLabel("Social").getChildren().size());
        List<String> desktop = new ArrayList<>();
        for (Object page : LauncherDb.getInstance().getDesktopPages()) {
            // The desktop pages come back untyped, hence the cast; Gamma has no category and stays
            // a loose desktop item.
            for (LauncherItem item : (List<LauncherItem>) page) desktop.add(item.getPackageName());
        }
        assertTrue(desktop.contains("com.example.gamma"));

        // rename and hide Social, swipe off, then back saves them
        row(list, social).findViewById(R.id.icon_second).performClick();
        ShadowLooper.idleMainLooper();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit)).setText("Friends");
        tapDialog(R.id.done);
        // icon_third changes the category's shown state.
        row(list, social).findViewById(R.id.icon_third).performClick();
        screen.binding.switchToggle.performClick();
        assertFalse(AppSettings.getInstance().isAppLibraryEnabled());
        // The changes are saved when the screen is left with back.
        screen.onBackPressed();
        assertEquals("Friends", LauncherDb.getInstance().getCategoryName("Social"));
        // The state saved while Social is hidden, kept for comparison after the reset.
        int hiddenState = LauncherDb.getInstance().getCategoryState("Social");

        // reset order brings the name and state back
        screen.binding.iconImage.performClick();
        tapDialog(R.id.ok);
        assertEquals("Social", LauncherDb.getInstance().getCategoryName("Social"));
        // The reset brings back state 1, which the hidden state must differ from.
        assertEquals(1, LauncherDb.getInstance().getCategoryState("Social"));
        assertTrue(hiddenState != 1);
    }

    @Test
    public void hidingAnAppRemovesItFromTheDesktop() {
        startHome("Alpha", "Beta");
        // The launch intent is the key under which the desktop item is stored and looked up.
        Intent alpha = AppManager.getInstance().getAppByPackage("com.example.alpha").getLaunchIntent();
        // Waits until Alpha is on the desktop, so that its removal can be observed.
        Device.idleUntil(() -> LauncherDb.getInstance().getItemByIntent(alpha) != null);
        SettingsHideApp screen = Robolectric.buildActivity(SettingsHideApp.class).setup().get();
        // With no hidden apps, the list holds only the add cell, at position 0.
        row(screen.binding.recyclerView, 0).performClick();   // the add cell
        pickApp(screen, "com.example.alpha");
        assertTrue(AppManager.getInstance().getAppByPackage("com.example.alpha").isHidden());
        assertNull(LauncherDb.getInstance().getItemByIntent(alpha));
        // The list then shows the hidden app plus the add cell.
        assertEquals(2, screen.adapter.getItemCount());
    }

    @Test
    public void iconPacksSystemBuiltInAndInstalled() {
        // an installed pack whose appfilter gives Alpha its own icon
        ComponentName pack = Device.installApp("com.example.pack", "Pack");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The THEMES intent filter is what lists this package among the icon packs.
        pm.addIntentFilterForActivity(pack, new IntentFilter("org.adw.launcher.THEMES"));
        Drawable packIcon = new ColorDrawable(0xff00ff00);
        Resources app = RuntimeEnvironment.getApplication().getResources();
        // The pack's resources are replaced: appfilter (raw) resolves to id 1, alpha_icon to 2 and
        // everything else to 0; every raw read returns an appfilter that maps Alpha's main
        // component to alpha_icon, and every drawable is packIcon.
        ShadowPackageManager.resources.put("com.example.pack",
                new Resources(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration()) {
                    @Override
                    public int getIdentifier(String name, String type, String pkg) {
                        return "appfilter".equals(name) && "raw".equals(type) ? 1 : "alpha_icon".equals(name) ? 2 : 0;
                    }

                    @Override
                    public InputStream openRawResource(int id) {
                        return new ByteArrayInputStream(("<resources><item component=\"ComponentInfo{com.example.alpha/com.example.alpha.Main}\""
                                + " drawable=\"alpha_icon\"/></resources>").getBytes(StandardCharsets.UTF_8));
                    }

                    @Override
                    public Drawable getDrawable(int id, Resources.Theme theme) {
                        return packIcon;
                    }
                });
        startHome("Alpha", "Beta");
        SettingsIconStyle style = Robolectric.buildActivity(SettingsIconStyle.class).setup().get();

        // system icons, with fewer than six apps
        pickPack(style, "");
        // An empty key selects the system icons, state NONE.
        assertEquals(IconPackManager.STATE_NONE, IconPackManager.getInstance().getState());
        assertEquals(style.getString(2131755400), style.binding.titleText.getText().toString());
        // built-in icons
        pickPack(style, style.getPackageName());
        assertEquals(IconPackManager.STATE_INTERNAL, IconPackManager.getInstance().getState());
        // the installed pack
        pickPack(style, "com.example.pack");
        assertEquals("com.example.pack", AppSettings.getInstance().getIconPackPackage());
        assertEquals(AppManager.getInstance().getAppByPackage("com.example.pack").getLabel(), style.binding.titleText.getText().toString());
        // Alpha's preview icon is the same drawable object that the pack's resources hand out.
        assertSame(packIcon, style.binding.appItemOne.getIcon());
    }

    /**
     * Opens the pack picker for a result, waits for its three entries (system, built-in and the
     * installed pack), taps the entry whose key equals key, and hands its result back to the style
     * screen.
     */
    private static void pickPack(SettingsIconStyle style, String key) {
        style.binding.gridLayout.performClick();
        Intent request = shadowOf(style).getNextStartedActivityForResult().intent;
        SettingsIconPacks packs = Robolectric.buildActivity(SettingsIconPacks.class, request).setup().get();
        Device.idleUntil(() -> packs.adapter.getItems().size() == 3);
        int position = 0;
        while (!packs.adapter.getItems().get(position).getKey().equals(key)) position++;
        row(packs.binding.recyclerView, position).performClick();
        shadowOf(style).receiveResult(request, shadowOf(packs).getResultCode(), shadowOf(packs).getResultIntent());
    }

    @Test
    public void pageTransitionIsStoredAndAppliedToHome() {
        Home home = startHome("Alpha");
        TransformationActivity screen = Robolectric.buildActivity(TransformationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_language);
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(screen);
        row(list, 0).performClick();   // "Default", already the one in use
        // Choosing the transition already in use writes nothing to the preferences.
        assertFalse(prefs.contains("currTrans"));
        int cubeIn = screen.languages.indexOf("CubeIn");
        row(list, cubeIn).performClick();
        assertEquals("CubeIn", prefs.getString("currTrans", null));
        // The screen's own preview pager gets the CubeIn transformer at once.
        assertTrue(ReflectionHelpers.getField(screen.viewPager, "mPageTransformer") instanceof CubeInTransition);
        // Home's desktop takes the transformer later, so the test polls its private
        // mPageTransformer field.
        Device.idleUntil(() -> ReflectionHelpers.getField(home.binding.desktop, "mPageTransformer") instanceof CubeInTransition);
    }
}
