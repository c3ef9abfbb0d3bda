/*
 * Hosts an OverlayView for as long as the service runs. Each start command stops the service if
 * overlay permission is missing, and otherwise replaces the current view with a new one. The
 * static instance points at the live service, and onDestroy clears it only if it still points at
 * this one.
 */
package com.dranelio.ios.launcher.test;

import util.DateFormatter;
import common.Logger;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;

import overlay.OverlayView;

public class OverlayService extends Service {
	public static OverlayService instance = null;
	public OverlayView overlayView = null;

	public final void showOverlay() {
		try {
			// Removing first keeps repeated start commands from stacking several overlay views.
			removeOverlay();
			overlayView = new OverlayView(this);
		} catch (Exception e) {
			Logger.error("draw touch: " + e.getMessage());
		}
	}

	public final void removeOverlay() {
		try {
			if (overlayView != null) {
				overlayView.setVisibility(View.GONE);
				overlayView.destroy();
				overlayView = null;
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!DateFormatter.hasOverlayPermission(this)) {
			stopSelf();
			return START_NOT_STICKY;
		}
		instance = this;
		showOverlay();
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		removeOverlay();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
