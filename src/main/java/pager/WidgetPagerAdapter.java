/*
 * Pages are indexed across two lists: positions below widgetInfos.size() map to a platform widget,
 * the rest to wgcTypes offset by that size. Both lists are public and filled by the caller.
 */
package pager;

import android.appwidget.AppWidgetProviderInfo;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dranelio.ios.launcher.util.Constant;

import java.util.ArrayList;

import app.ui.WidgetDetailFragment;

/**
 * The detail pages of one widget group in the picker: the platform widgets first, then the
 * built-in kinds.
 */
public class WidgetPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<AppWidgetProviderInfo> widgetInfos = new ArrayList<>();
    public ArrayList<Constant.WGCTYPE> wgcTypes = new ArrayList<>();

    public WidgetPagerAdapter(FragmentManager fm) {
        // With this behaviour only the page on screen is resumed; neighbouring pages stay merely
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        WidgetDetailFragment fragment = new WidgetDetailFragment();
        if (position < widgetInfos.size()) {
            fragment.setWidgetInfo(widgetInfos.get(position));
        } else {
            // Example: with 3 widgetInfos and 2 wgcTypes, position 4 shows wgcTypes.get(1).
            fragment.setWgcType(wgcTypes.get(position - widgetInfos.size()));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return widgetInfos.size() + wgcTypes.size();
    }
}
