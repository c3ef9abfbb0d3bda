package com.dranelio.ios.launcher.manager;

/**
 * Request codes passed to startActivityForResult by WidgetManager. Keep them distinct.
 */
public final class WidgetConstants {

	/**
	 * Request code used start an optional widget configuration Activity.
	 */
	public static final int REQUEST_CREATE_WIDGET = 1235;

	/**
	 * Request code used for creating a widget.
	 */
	public static final int REQUEST_CREATE_APPWIDGET = 1237;
}
