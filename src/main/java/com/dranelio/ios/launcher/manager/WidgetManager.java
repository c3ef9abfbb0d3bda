/*
 * Places app widgets on the home screen. bindWidget allocates a host id and gets bind permission.
 * configureWidget runs the provider's setup screen if it has one. createWidget sizes the new item
 * and puts it on the slide menu or the desktop. A step that needs a system or provider activity
 * starts it for a result with a WidgetConstants request code and stops there. Every step needs
 * Home.homeInstance and otherwise does nothing. pendingItem and pendingView, when set, make
 * createWidget move the widget out of that folder item instead of placing a new one.
 */
package com.dranelio.ios.launcher.manager;

import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.launcher.model.LauncherItem;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.PickWidgetActivity;
import com.dranelio.ios.launcher.ui.view.Desktop;
import com.dranelio.ios.launcher.ui.view.SlideMenu;

import core.AppContext;
import app.settings.AppSettings;
import common.Logger;

public class WidgetManager  {
	
	/**
	 * Created lazily by getInstance; the first call also opens the widget host.
	 */
	public static WidgetManager instance;
	public final AppWidgetManager appWidgetManager;
	public final AppWidgetHost appWidgetHost;
	/**
	 * When set before createWidget, the new widget goes through the moveFromFolder paths with
	 * these, and both are then cleared.
	 */
	public LauncherItem pendingItem = null;
	public View pendingView = null;

    public WidgetManager() {
		appWidgetManager = AppWidgetManager.getInstance(AppContext.get());
		appWidgetHost = new AppWidgetHost(AppContext.get(), 2131296367);
		// Listening starts at construction, so hosted widgets receive updates from the first use.
		appWidgetHost.startListening();
	}
	
	public static WidgetManager getInstance() {
		if (instance == null) {
			instance = new WidgetManager();
		}
		return instance;
	}

	public void bindWidget(AppWidgetProviderInfo info) {
		if (Home.homeInstance != null) {
			// An id is allocated only when Home exists. If direct binding is refused, the system
			// bind screen is launched for that same id.
			int appWidgetId = appWidgetHost.allocateAppWidgetId();

			Logger.debug("bindWidget ------- " + appWidgetId);

			// Returns false when this launcher may not bind the provider without asking the user.
			boolean allowed = appWidgetManager.bindAppWidgetIdIfAllowed(appWidgetId, info.provider);

			if (allowed) {
				configureWidget(appWidgetId);
			} else {
				Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_BIND);
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, info.provider);
				intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER_PROFILE, info.getProfile());
				Home.homeInstance.startActivityForResult(intent, WidgetConstants.REQUEST_CREATE_APPWIDGET);
			}
		}
	}

	public void configureWidget(int appWidgetId) {
		if (Home.homeInstance != null) {
			Logger.debug("configureWidget ------- " + appWidgetId);
			AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
			// Only providers that declare a configure activity get one. If starting it throws, the
			// widget is created directly instead.
			if (appWidgetInfo.configure != null) {
				try {
					Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
					intent.setComponent(appWidgetInfo.configure);
					intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
					Home.homeInstance.startActivityForResult(intent, WidgetConstants.REQUEST_CREATE_WIDGET);
					return;
				} catch (Exception e) {
					Logger.warn("configure widget " + e.getMessage());
				}
			}
			createWidget(appWidgetId);
		}
	}

	public void createWidget(int appWidgetId) {
		if (Home.homeInstance != null && Home.homeInstance.binding != null) {
			Logger.debug("createWidget --------- " + appWidgetId);

			AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);

			LauncherItem launcherItem = LauncherItem.createWidget(appWidgetInfo.loadLabel(Home.homeInstance.getPackageManager()), appWidgetId, appWidgetInfo.provider);

			int spanXX = 0;
			int spanYY = 0;
			// Target cell sizes exist only from API S; before that both spans start at 0 and are
			// derived below.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				spanXX = appWidgetInfo.targetCellWidth;
				spanYY = appWidgetInfo.targetCellHeight;
			}
			if (Home.homeInstance.binding.slideMenu.getVisibility() == View.VISIBLE) {
				SlideMenu slideMenu = Home.homeInstance.binding.slideMenu;
				if (pendingItem == null) {

					// Spans are clamped to the grid, and any span of 0 or less comes from the
					// provider's minimum size. A target of 5 by 2 on a 4-column grid becomes 4 by
					// 2.
					spanXX = Math.min(spanXX, slideMenu.content.cellContainer.columns);
					spanYY = Math.min(spanYY, slideMenu.content.cellContainer.rows);

					if (spanXX <= 0) {
						spanXX = AppSettings.getInstance().getSlideMenuSpanX(slideMenu, appWidgetInfo.minWidth);
					}
					if (spanYY <= 0) {
						spanYY = AppSettings.getInstance().getSlideMenuSpanY(slideMenu, appWidgetInfo.minHeight);
					}
					launcherItem.setSpanX(spanXX);
					launcherItem.setSpanY(spanYY);
					// A span of -1 on either axis means the widget cannot fit: the user is told
					// and deleteWidget gets the item's subtype.
					if (launcherItem.getSpanX() == -1 || launcherItem.getSpanY() == -1) {
						Toast.makeText(Home.homeInstance, R.string.cannot_place_widget, Toast.LENGTH_SHORT).show();
						deleteWidget(launcherItem.getSubtype());
					} else {
						slideMenu.addItem(launcherItem);
					}
				} else {
					slideMenu.moveItemFromFolder(launcherItem, pendingItem, pendingView);
					pendingItem = null;
					pendingView = null;
				}
			} else {
				Desktop desktop = Home.homeInstance.binding.desktop;

				if (pendingItem == null) {

					spanXX = Math.min(spanXX, AppSettings.getInstance().getDesktopColumns());
					spanYY = Math.min(spanYY, AppSettings.getInstance().getDesktopRows());

					if (spanXX <= 0) {
						spanXX = AppSettings.getInstance().getDesktopSpanX(desktop, appWidgetInfo.minWidth);
					}
					if (spanYY <= 0) {
						spanYY = AppSettings.getInstance().getDesktopSpanY(desktop, appWidgetInfo.minHeight);
					}
					launcherItem.setSpanX(spanXX);
					launcherItem.setSpanY(spanYY);
					if (launcherItem.getSpanX() == -1 || launcherItem.getSpanY() == -1) {
						Toast.makeText(Home.homeInstance, R.string.cannot_place_widget, Toast.LENGTH_SHORT).show();
						deleteWidget(launcherItem.getSubtype());
					} else {
						
						// Placement starts from the current page. A non-negative result is the
						// page used, which is then shown.
						int placedTo = desktop.placeItemFromPage(launcherItem, desktop.getCurrentItem());
						if (placedTo >= 0) {
							desktop.setCurrentItem(placedTo);
						}
					}
				} else {
					desktop.moveFromFolder(launcherItem, pendingItem, pendingView);
					pendingItem = null;
					pendingView = null;
				}
			}


		}
	}

	public AppWidgetHost getAppWidgetHost() {
		return appWidgetHost;
	}

	public AppWidgetManager getAppWidgetManager() {
		return appWidgetManager;
	}

	/**
	 * Opens the widget picker sliding in from the bottom; does nothing without Home.
	 */
	public void pickWidget() {
		if (Home.homeInstance != null) {
			Home.homeInstance.startActivity(new Intent(Home.homeInstance, PickWidgetActivity.class));
			Home.homeInstance.overridePendingTransition(R.anim.slide_in_bottom, 0);
		}
	}

	/**
	 * Releases the id from the host, as createWidget does after a failed placement.
	 */
	public void deleteWidget(int appWidgetId) {
		appWidgetHost.deleteAppWidgetId(appWidgetId);
	}
}
