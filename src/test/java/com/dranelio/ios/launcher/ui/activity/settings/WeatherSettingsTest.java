/*
 * Robolectric tests drive the weather places list and the weather units screen against a local
 * weather server that is started before each test. setUp clears the LauncherDb and AppSettings
 * instances before seeding, so stored places and settings from an earlier test do not carry over.
 * It then stores key 1001 as the current location with its cached place record, which the list
 * shows as its fixed first row. The first test adds two places through the search field, then
 * reorders and deletes them through WeatherSwipeCallback, checking the stored key order after each
 * step. The second picks imperial units and a 12-hour interval, then checks the settings, the
 * cached values and the temperature a list row shows.
 */
package com.dranelio.ios.launcher.ui.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.manager.CacheStore;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WeatherManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.adapter.WeatherAdapter;
import app.adapter.WeatherSwipeCallback;
import app.launcher.model.LocationEntry;
import app.settings.AppSettings;
import server.WeatherServer;
import testsupport.Device;

/** The weather places list and the weather units and refresh interval. */
@RunWith(RobolectricTestRunner.class)
public class WeatherSettingsTest {

    @Before
    public void setUp() throws Exception {
        WeatherServer.start();
        LauncherDb.instance = null;
        AppSettings.instance = null;
        // the current location as the weather fetch leaves it (Berlin)
        LauncherDb.getInstance().updateWeatherKey("1001");
        CacheStore.writeWeatherLocation("1001", "{\"Key\":\"1001\",\"LocalizedName\":\"Berlin\",\"Country\":{\"LocalizedName\":\"Germany\"}}");
    }

    /**
     * Reads the order from the database rather than the adapter, so each assertion checks what was
     * persisted.
     */
    private static List<String> savedKeys() {
        List<String> keys = new ArrayList<>();
        for (LocationEntry entry : LauncherDb.getInstance().getWeatherLocations()) keys.add(entry.getKey());
        return keys;
    }

    /**
     * Types a query, waits for results, then taps the first result; the final idle lets the add
     * finish before the caller reads the database.
     */
    private static void addPlace(SettingsWeatherList list, String search) {
        list.binding.searchInput.requestFocus();
        list.binding.searchInput.setText(search);
        // Both conditions are needed: waiting on the loading bar alone could pass before any
        // result row is bound.
        Device.idleUntil(() -> list.binding.loadingBar.getVisibility() == View.GONE
                && list.binding.resultList.findViewHolderForAdapterPosition(0) != null);
        list.binding.resultList.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns null while the row is not laid out, so callers wrap it in idleUntil before reading
     * its views.
     */
    private static WeatherAdapter.WeatherViewHolder row(SettingsWeatherList list, int position) {
        return (WeatherAdapter.WeatherViewHolder) list.binding.resultList.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void placesAreSearchedAddedReorderedAndDeleted() {
        ActivityController<SettingsWeatherList> controller = Robolectric.buildActivity(SettingsWeatherList.class).setup();
        SettingsWeatherList list = controller.get();
        addPlace(list, "par");
        addPlace(list, "tok");
        // The current location stays first, and the two picks follow in the order they were added;
        // 1003 and 1007 are the first results the server gives for "par" and "tok".
        assertEquals(List.of("1001", "1003", "1007"), savedKeys());
        // the rows fill in as the weather of each new place arrives
        Device.idleUntil(() -> row(list, 2) != null && !row(list, 2).binding.priceText.getText().toString().isEmpty());
        assertEquals("My Location", row(list, 0).binding.subtitleText.getText().toString());
        assertEquals("Tokyo, Japan", row(list, 2).binding.subtitleText.getText().toString());
        // The expected text is built from the cached reading for 1007 plus a degree sign, so the
        // check follows whatever the server returned.
        assertEquals(CacheStore.readWeatherCurrent("1007").getTemperature() + "°", row(list, 2).binding.priceText.getText().toString());

        RecyclerView recycler = list.binding.resultList;
        WeatherSwipeCallback callback = new WeatherSwipeCallback(list.locationAdapter);
        RecyclerView.ViewHolder first = recycler.findViewHolderForAdapterPosition(0);
        // The current-location row reports zero movement flags, so it can be neither dragged nor
        // swiped.
        assertEquals(0, callback.getMovementFlags(recycler, first));
        // Dropping another row onto the current location is refused, so that row stays at position
        // 0.
        assertFalse(callback.onMove(recycler, recycler.findViewHolderForAdapterPosition(1), first));
        // Moving row 2 onto row 1 swaps them in the database, giving 1001, 1007, 1003.
        callback.onMove(recycler, recycler.findViewHolderForAdapterPosition(2), recycler.findViewHolderForAdapterPosition(1));
        assertEquals(List.of("1001", "1007", "1003"), savedKeys());
        // Waits for row 2 to be rebound after the move before it is swiped.
        Device.idleUntil(() -> row(list, 2) != null);
        // A swipe toward START deletes the place from both the database and the adapter.
        callback.onSwiped(recycler.findViewHolderForAdapterPosition(2), ItemTouchHelper.START);
        assertEquals(List.of("1001", "1007"), savedKeys());
        assertEquals(2, list.locationAdapter.getItemCount());

        Device.idleUntil(() -> row(list, 1) != null);
        // Tapping a saved place ends the screen with RESULT_OK and the tapped position (1) as the
        // "position" extra.
        row(list, 1).itemView.performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(1, shadowOf(list).getResultIntent().getIntExtra("position", -1));
        controller.destroy();
    }

    @Test
    public void unitsAndIntervalAreChosenAndShown() {
        Application app = RuntimeEnvironment.getApplication();
        // Requests weather for the current place first, so the cache holds a record for key 1001
        // that the checks below read.
        WeatherManager.requestData(app, -1, true);
        SettingsWeather settings = Robolectric.buildActivity(SettingsWeather.class).setup().get();

        settings.binding.textOne.performClick();   // °F
        settings.binding.textFive.performClick();  // miles
        settings.binding.textEight.performClick(); // inches
        settings.binding.layoutFour.performClick(); // every 12 hours
        // Tapping the option that is already selected changes nothing, so the temperature stays in
        // °F.
        settings.binding.textOne.performClick();   // already chosen: no change
        assertFalse(AppSettings.getInstance().isMetricTemperature());
        assertFalse(AppSettings.getInstance().isMetricDistance());
        assertFalse(AppSettings.getInstance().isMetricPrecipitation());
        assertEquals(12, AppSettings.getInstance().getWeatherUpdateHours());
        // The check mark moves to the chosen interval row and leaves the row that was selected
        // before.
        assertEquals(View.VISIBLE, settings.binding.imageFour.getVisibility());
        assertEquals(View.GONE, settings.binding.imageTwo.getVisibility());

        WeatherManager.WeatherCurrent current = CacheStore.readWeatherCurrent("1001");
        // Cached readings are rewritten in the chosen units: visibility ends in " mi" and 24-hour
        // precipitation in " in".
        assertTrue(current.getVisibility().endsWith(" mi"));
        assertTrue(current.PrecipitationSummary.getPast24Hours().endsWith(" in"));
        // the places list shows the temperature in °F
        WeatherAdapter adapter = new WeatherAdapter(app);
        adapter.getItems().addAll(LauncherDb.getInstance().getWeatherLocations());
        WeatherAdapter.WeatherViewHolder holder = (WeatherAdapter.WeatherViewHolder) adapter.onCreateViewHolder(new FrameLayout(settings), 0);
        adapter.onBindViewHolder(holder, 0);
        // The expected value assumes a cached Celsius reading of 8.5: 8.5 × 1.8 + 32 = 47.3, which
        // rounds to 47, so the row shows "47°".
        assertEquals(Math.round(8.5 * 1.8 + 32) + "°", holder.binding.priceText.getText().toString());
    }
}
