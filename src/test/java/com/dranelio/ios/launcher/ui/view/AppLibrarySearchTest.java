/*
 * Robolectric tests for the App Library page and the pull-down search on Home. Before each test
 * the device is reset to a new process and the local search server is started; after each test the
 * Home that the test built is torn down. The first test installs apps with chosen flags and
 * categories and swipes to the library. It then checks the folder tiles, the category popup, the
 * A–Z list and its search, and that a launched app becomes the first suggestion after the next
 * refresh. The second test adds a fake contacts provider and registers handlers for dial, web,
 * store and maps intents. It then drives the search field through recent apps, an app match, a
 * query with contact, suggestion and dictionary results, and the intent each result starts.
 */
package com.dranelio.ios.launcher.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.SearchManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.os.Process;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.CategoryFolderBinding;
import app.binding.ContactItemBinding;
import app.binding.LineItemBinding;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.activity.DictionaryActivity;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.util.Constant;
import com.dranelio.ios.launcher.ui.widget.ALCategoryFolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.List;

import app.launcher.model.AppInfo;
import app.settings.AppSettings;
import core.AppContext;
import popup.HomeAnimator;
import popup.HomePopups;
import widget.MeaningView;
import server.SearchServer;
import testsupport.Device;
import testsupport.LauncherAppsStart;

/** The App Library page and the pull-down search, with the local search server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LauncherAppsStart.class)
public class AppLibrarySearchTest {

    /**
     * Kept in a field so closeHome can tear down whichever Home the test built; each test assigns
     * it before driving Home.
     */
    private ActivityController<Home> controller;

    @After
    public void closeHome() {
        // Home's onDestroy takes the App Library off the EventBus, which outlives the test
        controller.pause().stop().destroy();
    }

    @Before
    public void startServer() throws Exception {
        Device.newProcess();
        SearchServer.start();
    }

    /**
     * Installs the app, then edits the ApplicationInfo of its first launcher activity so the App
     * Library sees the given flags and category.
     */
    private static void install(String pkg, String label, int flags, int category) {
        Device.installApp(pkg, label);
        Context context = RuntimeEnvironment.getApplication();
        ApplicationInfo info = context.getSystemService(LauncherApps.class)
                .getActivityList(pkg, Process.myUserHandle()).get(0).getApplicationInfo();
        // OR-ing keeps the flags set at install and adds the requested ones, such as FLAG_SYSTEM
        // for the clock.
        info.flags |= flags;
        info.category = category;
    }

    /** The folder tiles the App Library shows: each title with the number of apps in its folder. */
    private static List<String> tiles(RecyclerView grid) {
        // Reads only the grid's attached children, so a tile scrolled out of view would be missing
        // from the list.
        List<String> tiles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            CategoryFolderBinding tile = CategoryFolderBinding.bind(grid.getChildAt(i));
            tiles.add(tile.title.getText() + "=" + tile.folder.categoryItem.getApps().size());
        }
        return tiles;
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
        controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        AppLibrary library = home.binding.library;
        // Categories are filled asynchronously, so the swipe waits until the grid adapter has
        // items.
        Device.idleUntil(() -> library.gridAdapter.getItemCount() > 0);

        // swipe left past the last page
        HomeAnimator.handleDrag(-AppContext.getScreenWidth() / 2f);
        // Finishes the half-screen drag so the page settles on the library.
        HomeAnimator.settlePages(false, true);
        // A translation of 0 marks the end of the slide-in, after which visibility and tiles are
        // stable.
        Device.idleUntil(() -> library.getTranslationX() == 0);
        assertEquals(View.VISIBLE, library.getVisibility());
        RecyclerView grid = library.binding.recyclerView;
        // The single-category tiles (1 + 1 + 1 + 1) plus Other (5) add up to the nine installed
        // apps; Suggestions, with its four apps, is listed on top of that.
        assertEquals("[Suggestions=4, Utilities=1, Social=1, Games=1, Education=1, Other=5]", tiles(grid).toString());

        // a tap on the "Other" folder opens the category popup with its five apps
        ALCategoryFolder other = null;
        // Finds the tile by its title rather than its position; if no attached tile reads "Other",
        // other stays null and the click below fails.
        for (int i = 0; i < grid.getChildCount(); i++) {
            CategoryFolderBinding tile = CategoryFolderBinding.bind(grid.getChildAt(i));
            if ("Other".contentEquals(tile.title.getText())) other = tile.folder;
        }
        other.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, library.binding.bottomFrame.getVisibility());
        assertEquals("Other", library.binding.subtitleText.getText().toString());
        // The popup's cell count matches the Other=5 tile.
        assertEquals(5, library.binding.cellContainer.getAllCells().size());
        library.binding.bottomFrame.performClick();
        // Hiding the popup does not finish within the click, so the check waits for GONE.
        Device.idleUntil(() -> library.binding.bottomFrame.getVisibility() == View.GONE);

        // the A-Z list, then its search
        library.binding.overlayFrame.performClick();
        ShadowLooper.idleMainLooper();
        // The overlay tap swaps the grid's adapter to searchAdapter; 9 is every installed app in
        // the A–Z list.
        Device.idleUntil(() -> grid.getAdapter() == library.searchAdapter && library.searchAdapter.getItemCount() == 9);
        library.binding.editText.setText("zulu");
        Device.idleUntil(() -> library.searchAdapter.getItemCount() == 1);
        // Idles once more so the single filtered row is laid out before grid child 0 is clicked.
        ShadowLooper.idleMainLooper();

        // launching Zulu from the list makes it the first suggestion at the next return home
        grid.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("com.example.zulu", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        AppSettings.getInstance().putString(2131755329, ""); // the hour of the last refresh: an hour has passed
        // Pausing and resuming stands in for returning home, which is when the suggestions
        // refresh.
        controller.pause().resume();
        Device.idleUntil(() -> {
            // Copies the first category's apps on each poll; that category is the Suggestions
            // tile.
            List<AppInfo> suggestions = new ArrayList<>(library.gridAdapter.getCategories().get(0).getApps());
            return !suggestions.isEmpty() && suggestions.get(0).getPackageName().equals("com.example.zulu");
        });
    }

    /** The system's contacts as the search reads them: Ann with two phone numbers, Bob with none. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Phone lookups come in on a path starting with "/data"; args[0] is the key of the
            // looked-up contact, so "ann" gets two numbers and "bob" gets an empty cursor.
            if (uri.getPath().startsWith("/data")) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                if ("ann".equals(args[0])) {
                    phones.addRow(new Object[]{"555-0101"});
                    phones.addRow(new Object[]{"555-0102"});
                }
                return phones;
            }
            // The five values fill whatever columns the caller asked for, so these rows assume a
            // five-column projection in the order the search uses.
            MatrixCursor contacts = new MatrixCursor(projection);
            contacts.addRow(new Object[]{7, "ann", "Ann Whale", null, 1});
            contacts.addRow(new Object[]{8, "bob", "Bob Stone", null, 1});
            return contacts;
        }

        /**
         * Creation succeeds and the write methods do nothing, because the search only queries this
         * provider.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Lets an app on the device answer intents like this one. */
    private static void handled(Intent intent) {
        // Registers one handler for intents matching this one, so resolving such an intent finds
        // an app to start.
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.handler";
        handler.activityInfo.name = "Handler";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, handler);
    }

    private static Intent nextStarted() {
        // Idles first so a start that was posted from a click has run before the next started
        // activity is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pullDownSearchFindsAppsContactsSuggestionsAndWords() {
        for (String name : new String[]{"Alpha", "Beta", "Delta", "Omega", "Weather", "Zulu"}) {
            Device.installApp("com.example." + name.toLowerCase(), name);
        }
        Application app = RuntimeEnvironment.getApplication();
        // Contacts can be searched only with this permission, and the Contacts provider is
        // registered under ContactsContract.AUTHORITY.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AppSettings.getInstance().setHapticEnabled(true);
        // ShadowMediaPlayer needs media info registered for a data source before a player can load
        // it, so the word's audio URL gets an empty MediaInfo.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8324/audio/whale.mp3"), new ShadowMediaPlayer.MediaInfo());
        handled(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:555-0102")));
        handled(new Intent(Intent.ACTION_WEB_SEARCH));
        handled(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=whale")));
        // The maps intent carries an explicit package, so the handler is registered for that
        // package-bound form.
        handled(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=whale")).setPackage("com.google.android.apps.maps"));
        controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        SearchHome search = home.binding.searchHome;
        Device.idleUntil(() -> home.binding.desktop.getPages().size() > 0);

        // pull down on the desktop: the recent apps, four, then eight after a tap on the header
        HomeAnimator.updatePullSearch(Constant.cellHeight + Constant.iconSize);
        HomeAnimator.settleSearchBar(false);
        // An empty query shows recent apps; six are installed, so the wait is for six items.
        search.binding.searchInput.setText("");
        Device.idleUntil(() -> search.appAdapter.items.size() == 6);
        assertEquals(View.VISIBLE, search.getVisibility());
        assertEquals(home.getString(R.string.result_recent), search.binding.titleText.getText().toString());
        // The collapsed recent list shows four of the six; the header tap expands it to all six.
        assertEquals(4, search.binding.recyclerOne.getChildCount());
        search.binding.headerLayout.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(6, search.binding.recyclerOne.getChildCount());

        // an app found by its name starts with the keyboard's Go
        search.binding.searchInput.setText("weat");
        Device.idleUntil(() -> search.appAdapter.items.size() == 1);
        // The keyboard's Go launches the single matching app.
        search.binding.searchInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("com.example.weather", nextStarted().getComponent().getPackageName());

        // a query: the contact, the suggestions and the dictionary entry
        search.binding.searchInput.setText("whal");
        // "whal" matches no app, one contact (Ann Whale) and the server suggestion "whale"; the
        // two sections are shown only once their results arrive.
        Device.idleUntil(() -> search.binding.linearSix.getVisibility() == View.VISIBLE
                && search.binding.linearSeven.getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("whale"), search.suggestionAdapter.getItems());
        assertEquals(1, search.contactAdapter.items.size());
        assertEquals(0, search.appAdapter.items.size());
        search.binding.searchInput.setText("whale");
        Device.idleUntil(() -> search.binding.linearNine.getVisibility() == View.VISIBLE);
        // Runs delayed tasks for one second, then checks that the dictionary row is still shown.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, search.binding.linearNine.getVisibility());
        // The label joins the word, its phonetic form and its part of speech with "  |  ".
        assertEquals("whale  |  /weɪl/  |  noun", search.binding.labelOne.getText().toString());

        // the contact's call button: a menu of its two numbers, then the dialer
        ContactItemBinding contact = ContactItemBinding.bind(search.binding.recyclerThree.getChildAt(0));
        assertEquals("Ann Whale", contact.textView.getText().toString());
        contact.imageTwo.performClick();
        // The call button opens a menu of the numbers from the "/data" query; child 1 is the
        // second number, 555-0102, which matches the registered dial handler.
        RecyclerView numbers = HomePopups.contactMenuWindow.getContentView().findViewById(R.id.monitorsContainer);
        ShadowLooper.idleMainLooper();
        numbers.getChildAt(1).performClick();
        assertEquals("tel:555-0102", nextStarted().getDataString());

        // web, store and maps searches
        search.binding.linearOne.performClick();
        assertEquals("whale", nextStarted().getStringExtra(SearchManager.QUERY));
        search.binding.linearThree.performClick();
        assertEquals("market://search?q=whale", nextStarted().getDataString());
        search.binding.linearTwo.performClick();
        assertEquals("geo:0,0?q=whale", nextStarted().getDataString());

        // the dictionary entry opens the dictionary page
        search.binding.linearNine.performClick();
        // The dictionary page is started from Home, so its intent is read from Home's shadow and
        // then used to build the page itself.
        Intent dictionary = shadowOf(home).getNextStartedActivity();
        DictionaryActivity page = Robolectric.buildActivity(DictionaryActivity.class, dictionary).setup().get();
        assertEquals("whale", page.binding.extraTextThree.getText().toString());
        assertEquals("/weɪl/", page.binding.extraTextOne.getText().toString());
        assertEquals("/weɪl/ | /ʍeɪl/", page.binding.extraTextTwo.getText().toString());
        // Two meaning views are shown, one for each part of speech; child 1 is the verb, holding
        // its part of speech, a numbered sense and an example.
        assertEquals(2, page.binding.topPanel.getChildCount());
        MeaningView verb = (MeaningView) page.binding.topPanel.getChildAt(1);
        assertEquals("verb", ((TextView) verb.getChildAt(0)).getText().toString());
        assertEquals("1. To hunt whales.", ((TextView) verb.getChildAt(1)).getText().toString());
        assertEquals("\"The town once lived by whaling.\"", ((TextView) verb.getChildAt(2)).getText().toString());
        assertEquals("Old English hwæl.", page.binding.footerText.getText().toString());
    }
}
