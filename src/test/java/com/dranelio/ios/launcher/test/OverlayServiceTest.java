/*
 * Checks that Home starts OverlayService while the control-center status setting is on, and that
 * the service adds its overlay only when the app may draw overlays. Without that permission the
 * service stops itself and never creates a view. With it, the view is added to the window manager
 * as an application overlay and removed again when the service is destroyed.
 */
package com.dranelio.ios.launcher.test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.WindowManager;

import com.dranelio.ios.launcher.ui.activity.Home;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import app.controlcenter.toggles.SettingsStore;
import overlay.OverlayView;
import testsupport.Device;

/** The overlay service Home starts while the control center is on. */
@RunWith(RobolectricTestRunner.class)
public class OverlayServiceTest {

    @Before
    public void newProcess() {
        Device.newProcess();
    }

    @Test
    public void overlayShownOnlyWithPermissionAndRemovedOnDestroy() {
        Application app = RuntimeEnvironment.getApplication();
        // The control-center setting is switched on before Home is built, so the next service Home
        // starts should be OverlayService.
        new SettingsStore(app).setKeyStatusControl(true);
        Robolectric.buildActivity(Home.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(OverlayService.class.getName(), started.getComponent().getClassName());

        // Both service instances get the same start intent. This first one runs before
        // ShadowSettings allows drawing overlays.
        OverlayService denied = Robolectric.buildService(OverlayService.class, started).create().startCommand(0, 1).get();
        assertTrue(shadowOf(denied).isStoppedBySelf());
        assertNull(denied.overlayView);

        ShadowSettings.setCanDrawOverlays(true);
        ServiceController<OverlayService> service = Robolectric.buildService(OverlayService.class, started).create().startCommand(0, 1);
        OverlayView view = service.get().overlayView;
        // The shadow of the service's window manager records added views, so checking the view
        // before and after destroy shows both the add and the remove.
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(WindowManager.class));
        assertTrue(windows.getViews().contains(view));
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ((WindowManager.LayoutParams) view.getLayoutParams()).type);
        service.destroy();
        assertFalse(windows.getViews().contains(view));
    }
}
