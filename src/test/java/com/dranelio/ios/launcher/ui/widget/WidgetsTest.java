package com.dranelio.ios.launcher.ui.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.model.PickWidgetItem;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.PickWidgetActivity;
import com.dranelio.ios.launcher.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.launcher.adapter.PopupMenuAdapter;
import app.launcher.model.LauncherItem;
import app.weather.widget.AnalogClockWidgetVariant;
import app.weather.widget.BatteryWidget;
import app.weather.widget.WeatherLargeWidget;
import app.weather.widget.WgcPhotoWidget;
import popup.HomePopups;
import testsupport.Device;

/** Widgets on the home pages and the left page (J22, J24, J25). */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private static Home startHome() {
        Device.installApp("com.example.alpha", "Alpha");
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        Device.idleUntil(() -> home.binding.slideMenu.content.cellContainer.getAllCells().size() == 3
                && !home.binding.desktop.getPages().isEmpty());
        return home;
    }

    private static void drag(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 5, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
    }

    private static List<WidgetCellView> widgets(CellContainer container) {
        List<WidgetCellView> result = new ArrayList<>();
        for (View view : container.getAllCells()) {
            if (view instanceof WidgetCellView) result.add((WidgetCellView) view);
        }
        return result;
    }

    private static void clickMenuRow(Constant.PopupItemType type) {
        Device.idleUntil(() -> HomePopups.appMenuWindow != null && HomePopups.appMenuWindow.isShowing());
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

    /** Opens the picker from the started intent, picks the group labelled label and adds its first size. */
    static void pickAndAdd(Intent picker, String label) {
        PickWidgetActivity pick = Robolectric.buildActivity(PickWidgetActivity.class, picker).setup().get();
        try { Device.idleUntil(() -> pick.widgetAdapter.getItemCount() > 0 && !pick.animating); } catch (AssertionError e) {
            System.out.println("DBG count=" + pick.widgetAdapter.getItemCount() + " animating=" + pick.animating + " h=" + pick.binding.middleBar.getHeight() + " ty=" + pick.binding.middleBar.getTranslationY() + " items=" + pick.widgetItems.size());
            throw e; }
        int position = -1;
        for (int i = 0; i < pick.widgetAdapter.items.size(); i++) {
            if (label.equals(pick.widgetAdapter.items.get(i).getLabel())) position = i;
        }
        assertTrue("no group " + label, position >= 0);
        final int row = position;
        Device.idleUntil(() -> pick.binding.pageList.findViewHolderForAdapterPosition(row) != null);
        pick.binding.pageList.findViewHolderForAdapterPosition(row).itemView.performClick();
        Device.idleUntil(() -> !pick.animating);
        assertTrue(pick.binding.viewPager.getAdapter().getCount() > 0);
        pick.binding.topBar.performClick();
        Device.idleUntil(pick::isFinishing);
    }

    @Test
    public void leftPageHoldsItsWidgetsAndTakesAReplacement() {
        Home home = startHome();
        drag(home.binding.desktop, 10, 300, 200);
        Device.idleUntil(() -> home.binding.slideMenu.getVisibility() == View.VISIBLE
                && home.binding.slideMenu.getTranslationX() == 0);

        CellContainer left = home.binding.slideMenu.content.cellContainer;
        WidgetCellView battery = null;
        List<Class<?>> kinds = new ArrayList<>();
        for (WidgetCellView cell : widgets(left)) {
            kinds.add(cell.hostView.getClass());
            if (cell.hostView instanceof BatteryWidget) battery = cell;
        }
        assertTrue(kinds.toString(), kinds.contains(BatteryWidget.class) && kinds.contains(WgcPhotoWidget.class)
                && kinds.contains(WeatherLargeWidget.class));

        battery.onLongPress();
        clickMenuRow(Constant.PopupItemType.ReplaceWidget);
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(PickWidgetActivity.class.getName(), picker.getComponent().getClassName());
        pickAndAdd(picker, home.getString(R.string.clock));
        Device.idleUntil(() -> true);

        WidgetCellView clock = (WidgetCellView) left.getItemViewAt(new android.graphics.Point(0, 0));
        assertTrue(String.valueOf(clock), clock != null && clock.hostView instanceof AnalogClockWidgetVariant);
        List<Constant.WGCTYPE> stored = new ArrayList<>();
        for (Object o : LauncherDb.getInstance().getSmItems()) {
            stored.add(Constant.WGCTYPE.values()[((LauncherItem) o).getSubtype()]);
        }
        assertTrue(stored.toString(), stored.contains(Constant.WGCTYPE.ClockCurrent) && !stored.contains(Constant.WGCTYPE.Battery22));
    }
}
