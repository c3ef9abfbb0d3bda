/*
 * Exercises how Home places widgets and pinned items. One path goes through the widget picker,
 * with its bind and configure results; the other goes through ConfirmPinActivity answering pin
 * requests for a shortcut and for a widget. Each test starts from a fresh process state, installs
 * one app, and waits until Home's first desktop page has cells; the controller field lets
 * closeHome tear Home down afterwards. pinRequest builds the request intent a launcher receives,
 * backed by a stub that records acceptance and adds accepted shortcuts to LauncherAppsStart's
 * pinned list. Placed items are found by walking every cell of every desktop page.
 */
package com.dranelio.ios.launcher.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.IPinItemRequest;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WidgetConstants;
import com.dranelio.ios.launcher.manager.WidgetManager;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.ui.widget.WidgetCellView;
import com.dranelio.ios.launcher.ui.widget.WidgetsTest;
import com.dranelio.ios.launcher.util.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;

import popup.HomePopups;
import app.launcher.model.LauncherItem;
import testsupport.Device;
import testsupport.LauncherAppsStart;

/** The widget picker and pinned items. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LauncherAppsStart.class)
public class WidgetPickerTest {

    /**
     * Kept so that closeHome can run Home's lifecycle through to destroy; it is null when a test
     * never started Home.
     */
    private ActivityController<Home> controller;

    @Before
    public void newProcess() {
        Device.newProcess();
        // Cleared so that a popup window held statically from an earlier test is not carried over.
        HomePopups.appMenuWindow = null;
    }

    @After
    public void closeHome() {
        // Home's onDestroy takes its widgets and the App Library off the EventBus, which outlives the test
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * Waits until the desktop has a page with at least one cell, so tests only look for placed
     * items after Home has finished loading.
     */
    private Home startHome() {
        Device.installApp("com.example.alpha", "Alpha");
        controller = Robolectric.buildActivity(Home.class).setup();
        Home home = controller.get();
        Device.idleUntil(() -> !home.binding.desktop.getPages().isEmpty()
                && !home.binding.desktop.getPages().get(0).getAllCells().isEmpty());
        return home;
    }

    @Test
    public void addActionBindsAndConfiguresAPlatformWidgetOntoThePage() {
        // Installed with the flag set to true; the setup step below expects provider.configure,
        // the component this provider declares.
        AppWidgetProviderInfo provider = WidgetsTest.installProvider("com.example.alpha", true);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // Binding is not allowed up front, so Home has to ask through ACTION_APPWIDGET_BIND.
        widgets.setAllowedToBindAppWidgets(false);
        Home home = startHome();

        WidgetManager.getInstance().pickWidget();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(PickWidgetActivity.class.getName(), picker.getComponent().getClassName());
        WidgetsTest.pickAndAdd(picker, "com.example.alpha", "alpha");

        // The system asks the user to allow the binding, then the provider's setup runs
        ShadowActivity.IntentForResult bind = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_BIND, bind.intent.getAction());
        assertEquals(WidgetConstants.REQUEST_CREATE_APPWIDGET, bind.requestCode);
        // The widget id that Home allocated travels in the bind request; -1 would mean the extra
        // was absent.
        int id = bind.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        // Bound by hand, as the system would do once the user agrees, before the OK result is
        // delivered.
        widgets.bindAppWidgetId(id, provider.provider);
        shadowOf(home).receiveResult(bind.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));

        ShadowActivity.IntentForResult setup = shadowOf(home).getNextStartedActivityForResult();
        // After a successful bind, Home starts the provider's configure activity for the same
        // request.
        assertEquals(provider.configure, setup.intent.getComponent());
        assertEquals(WidgetConstants.REQUEST_CREATE_WIDGET, setup.requestCode);
        shadowOf(home).receiveResult(setup.intent, Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));
        // Called with a condition that is already true, only to give queued work a turn before the
        // desktop is searched.
        Device.idleUntil(() -> true);

        WidgetCellView placed = null;
        for (CellContainer page : home.binding.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                // Only a cell whose hostView is an AppWidgetHostView counts, which separates
                // platform widgets from other WidgetCellView contents.
                if (view instanceof WidgetCellView && ((WidgetCellView) view).hostView instanceof AppWidgetHostView) placed = (WidgetCellView) view;
            }
        }
        assertNotNull(placed);
        assertEquals(id, ((AppWidgetHostView) placed.hostView).getAppWidgetId());
        // The stored item keeps the appwidget id as its subtype.
        assertEquals(id, LauncherDb.getInstance().getItemById(placed.item.getId()).getSubtype());
    }

    /** What the system hands a launcher when an app asks to pin item: its request, recording the acceptance. */
    static Intent pinRequest(String action, int type, ShortcutInfo shortcut, AppWidgetProviderInfo widget, boolean[] accepted) {
        // Stub of the system interface: it is always valid, and accept sets accepted[0] and, for a
        // shortcut, adds it to the pinned list so that a later lookup of pinned shortcuts finds
        // it.
        IPinItemRequest inner = new IPinItemRequest.Stub() {
            @Override public boolean isValid() { return true; }
            @Override public boolean accept(Bundle options) {
                accepted[0] = true;
                if (shortcut != null) LauncherAppsStart.pinned.add(shortcut);
                return true;
            }
            @Override public ShortcutInfo getShortcutInfo() { return shortcut; }
            @Override public AppWidgetProviderInfo getAppWidgetProviderInfo() { return widget; }
            @Override public Bundle getExtras() { return null; }
        };
        // Wrapped as a PinItemRequest of the given type, under the extra a launcher reads.
        return new Intent(action).putExtra(LauncherApps.EXTRA_PIN_ITEM_REQUEST, new LauncherApps.PinItemRequest(inner, type));
    }

    @Test
    public void pinnedShortcutAndWidgetArePlacedOnTheHomeScreen() {
        AppWidgetProviderInfo provider = WidgetsTest.installProvider("com.example.alpha", false);
        // Binding is allowed this time, so the pinned widget needs no bind request.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setAllowedToBindAppWidgets(true);
        Home home = startHome();
        ShortcutInfo shortcut = new ShortcutInfo.Builder(home, "compose").setShortLabel("Compose").setActivity(new ComponentName(home, Home.class))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:a@example.com")))
                .setIcon(Icon.createWithBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))).build();

        // Shared by both requests; only the first slot is ever written, by accept.
        boolean[] accepted = {false, false};
        ConfirmPinActivity confirm = Robolectric.buildActivity(ConfirmPinActivity.class, pinRequest(LauncherApps.ACTION_CONFIRM_PIN_SHORTCUT,
                LauncherApps.PinItemRequest.REQUEST_TYPE_SHORTCUT, shortcut, null, accepted)).setup().get();
        // The confirm screen shows the shortcut's short label.
        assertEquals("Compose", confirm.binding.textThree.getText().toString());
        // textOne is the confirm action: tapping it accepts the request and then closes the
        // screen.
        confirm.binding.textOne.performClick();
        assertTrue(accepted[0]);
        Device.idleUntil(confirm::isFinishing);

        ConfirmPinActivity confirmWidget = Robolectric.buildActivity(ConfirmPinActivity.class, pinRequest(LauncherApps.ACTION_CONFIRM_PIN_APPWIDGET,
                LauncherApps.PinItemRequest.REQUEST_TYPE_APPWIDGET, null, provider, accepted)).setup().get();
        // The same confirm action, this time for the widget request.
        confirmWidget.binding.textOne.performClick();
        Device.idleUntil(confirmWidget::isFinishing);

        LauncherItem pinned = null;
        View pinnedView = null;
        WidgetCellView widget = null;
        for (CellContainer page : home.binding.desktop.getPages()) {
            for (View view : page.getAllCells()) {
                // Every desktop cell carries its LauncherItem as its tag; the shortcut is found by
                // its type and title.
                LauncherItem item = (LauncherItem) view.getTag();
                if (item.getType() == Constant.ItemType.SHORTCUT && "Compose".equals(item.getTitle())) {
                    pinned = item;
                    pinnedView = view;
                }
                if (view instanceof WidgetCellView && ((WidgetCellView) view).hostView instanceof AppWidgetHostView) widget = (WidgetCellView) view;
            }
        }
        assertNotNull(pinned);
        // The pinned shortcut was also saved to the database under its id.
        assertEquals(pinned.getTitle(), LauncherDb.getInstance().getItemById(pinned.getId()).getTitle());
        // a tap starts the pinned shortcut, which its app publishes as pinned only
        pinnedView.performClick();
        Intent[] started = new Intent[1];
        // The start goes through the application, so the intent is read from the application's
        // shadow rather than Home's; the assignment inside the lambda keeps the intent it found.
        Device.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Uri.parse("mailto:a@example.com"), started[0].getData());
        assertNotNull(widget);
        // The widget's subtype is its appwidget id, and the manager maps that id back to the
        // pinned provider.
        assertEquals(provider.provider, AppWidgetManager.getInstance(home).getAppWidgetInfo(widget.item.getSubtype()).provider);
    }
}
