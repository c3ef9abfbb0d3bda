package com.dranelio.ios.launcher.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.binding.ScrollPageBinding;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import core.AppContext;

import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.manager.WidgetManager;
import com.dranelio.ios.launcher.util.Constant;

import popup.ItemViewFactory;

/**
 * The widget page left of the first desktop page: a scrolling cell grid holding the items stored
 * with location SM, below the "set as default launcher" banner.
 */
public class SlideMenu extends FrameLayout {

    public ScrollPageBinding content;
    public ScrollPageBinding binding;

    public SlideMenu(Context context) {
        super(context);
        initViews();
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {
        content = ScrollPageBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding = content;
        content.cellContainer.setSvParentView(content.rootScroll);
        // After the first layout pass it is parked one screen width to the left and hidden until
        // HomeAnimator slides it in.
        post(new Runnable() {
            @Override
            public void run() {
                setTranslationX(-AppContext.getScreenWidth());
                setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds the grid from the database: the grid is a desktop page high and wide, or as high as
     * the lowest item and as wide as the widest, plus extraRows.
     */
    public void loadItems(int extraRows) {
        ArrayList<LauncherItem> items = LauncherDb.getInstance().getSmItems();
        int rows = AppSettings.getInstance().getColumnCount();
        int columns = AppSettings.getInstance().getDockColumns();
        for (LauncherItem item : items) {
            rows = Math.max(rows, item.getGridY() + item.getSpanY());
            columns = Math.max(columns, item.getGridX() + item.getSpanX());
        }
        content.cellContainer.setGridSize(columns, rows + extraRows);
        for (LauncherItem item : items) {
            placeView(item);
        }
    }

    public void placeView(LauncherItem item) {
        View view = ItemViewFactory.createView(getContext(), null, item, true, AppSettings.getInstance().getCellHeight());
        if (view != null) {
            content.cellContainer.addItemAt(view, item.getGridX(), item.getGridY(), item.getSpanX(), item.getSpanY());
        }
    }

    /**
     * Puts the item in the first free region, adding rows at the bottom when the grid is full.
     */
    public void addItem(LauncherItem item) {
        Point pos = content.cellContainer.findEmptyRegion(item.getSpanX(), item.getSpanY());
        if (pos == null) {
            loadItems(item.getSpanY());
            pos = content.cellContainer.findEmptyRegion(item.getSpanX(), item.getSpanY());
            if (pos == null) return;
        }
        item.setLocation(Constant.ItemLocation.SM);
        item.setPage(0);
        item.setGridX(pos.x);
        item.setGridY(pos.y);
        item.setState(Constant.ItemState.Visible);
        LauncherDb.getInstance().saveItemWithChildren(item);
        placeView(item);
    }

    /**
     * The new item takes the cell and span of the item it replaces, whose view and widget go.
     */
    public void moveItemFromFolder(LauncherItem item, LauncherItem oldItem, View oldView) {
        item.setGridX(oldItem.getGridX());
        item.setGridY(oldItem.getGridY());
        item.setSpanX(oldItem.getSpanX());
        item.setSpanY(oldItem.getSpanY());
        item.setPage(0);
        item.setLocation(Constant.ItemLocation.SM);
        item.setState(Constant.ItemState.Visible);

        content.cellContainer.removeView(oldView);
        WidgetManager.getInstance().deleteWidget(oldItem.getSubtype());
        LauncherDb.getInstance().deleteItem(oldItem, false);
        LauncherDb.getInstance().saveItemWithChildren(item);
        placeView(item);
    }
}
