/*
 * Groups entries for a widget picker, in one of two kinds: system widget providers from one
 * package, or the launcher's own built-in widget types named by a Constant.WGCTYPE. The provider
 * constructor takes icon, label and search key from AppManager when it knows the package, and
 * otherwise loads icon and label from the provider info. Label and search key are filled lazily by
 * their getters while still empty, and the search key is then cached. getList and getListWgcs
 * return the fields themselves, so callers add further entries straight into this item.
 */
package com.dranelio.ios.launcher.model;


import util.DateFormatter;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import app.launcher.model.AppInfo;

import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.util.Constant;

import java.io.Serializable;
import java.util.ArrayList;

import launcher.drawable.IconMaskDrawable;

import core.AppContext;

import androidx.core.content.ContextCompat;

public class PickWidgetItem implements Serializable { //原生自定义的一种Item
	private final String packageName;
	private Drawable icon;
	private String label = ""; //名称
	private String labelSearch = ""; //labelSearch
	private final ArrayList<AppWidgetProviderInfo> list; //原生Widget
	private final ArrayList<Constant.WGCTYPE> listWgcs; //我们自己的本地Widget

	public PickWidgetItem(AppWidgetProviderInfo appWidgetProviderInfo) {
		list = new ArrayList<>();
		listWgcs = new ArrayList<>();
		packageName = appWidgetProviderInfo.provider.getPackageName(); //pkg
		list.add(appWidgetProviderInfo); //Add
		// A known app supplies all three values; on a miss only icon and label are set, so
		// labelSearch stays empty until getLabelSearch derives it.
		AppInfo appInfo = AppManager.getInstance().getAppByPackage(packageName); //Check AppManager
		if (appInfo != null) { //获取Drawable
			icon = appInfo.getIcon();
			label = appInfo.getLabel();
			labelSearch = appInfo.getSearchKey();
		} else {
			// The fallback icon is loaded from the first provider at XHIGH density and wrapped in
			// an IconMaskDrawable.
			icon = new IconMaskDrawable(list.get(0).loadIcon(AppContext.getContext(), DisplayMetrics.DENSITY_XHIGH)); //转化为Drawable
			label = appWidgetProviderInfo.loadLabel(AppContext.getContext().getPackageManager());
		}
	}

	public Drawable getIcon() {
		return icon;
	}

	// Get Label和LabelSearch
	public String getLabel() {
		// Retries the first provider's label whenever it is empty. For built-in items the list is
		// empty, so get(0) throws, the exception is swallowed, and the empty label is returned.
		if (TextUtils.isEmpty(label)) {
			try {
				label = list.get(0).loadLabel(AppContext.getContext().getPackageManager());
			} catch (Exception ignored) {
			}
		}
		return label;
	}

	public String getLabelSearch() {
		if (TextUtils.isEmpty(labelSearch)) {
			// The key is derived from getLabel(), so it may trigger that label load first.
			labelSearch = DateFormatter.normalize(getLabel(), true, true);
		}
		return labelSearch;
	}

	public ArrayList<AppWidgetProviderInfo> getList() {
		return list;
	}

	public ArrayList<Constant.WGCTYPE> getListWgcs() {
		return listWgcs;
	}

	public String getPackageName() {
		return packageName;
	}

	public PickWidgetItem(Constant.WGCTYPE type) { //我们自定义的Item
		// Built-in items use this app's own package name and leave both lists empty.
		packageName = AppContext.getContext().getPackageName();
		list = new ArrayList<>();
		listWgcs = new ArrayList<>();
		// Each size of one family, such as the three Weather sizes, shares one label and icon. Any
		// other type leaves label as "" and icon null.
		switch (type) {
			case Weather22:
			case Weather42:
			case Weather44:
				label = AppContext.getContext().getString(2131755498);
				icon = ContextCompat.getDrawable(AppContext.getContext(), 2131231522);
				break; //天气

			case Photos22:
			case Photos42:
			case Photos44:
				label = AppContext.getContext().getString(2131755496);
				icon = ContextCompat.getDrawable(AppContext.getContext(), 2131231146);
				break; //Photos

			case Calendar22:
			case Calendar42:
			case Calendar44:
				label = AppContext.getContext().getString(2131755485);
				icon = ContextCompat.getDrawable(AppContext.getContext(), 2131231016);
				break;//日历

			case Battery22: //电池
				label = AppContext.getContext().getString(2131755480);
				icon = ContextCompat.getDrawable(AppContext.getContext(), 2131230957);
				break;
			case ClockCurrent: //实时时间
				label = AppContext.getContext().getString(2131755492);
				icon = ContextCompat.getDrawable(AppContext.getContext(), 2131231052);
				break;
		}
	}
}
