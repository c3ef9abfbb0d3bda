/*
 * Chooses the view by the item's type; app and folder views also subscribe to notification counts
 * through IOSMyNotificationListenerService, and platform widgets get a host view from
 * WidgetManager's AppWidgetHost. Widget views return straight from the switch, so only app,
 * shortcut and folder views reach the long-press handler at the end. Unknown types and widgets
 * with no provider info return null, so callers have to handle null.
 */
package popup;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.view.View;

import app.launcher.model.AppInfo;
import app.launcher.model.LauncherItem;

import com.dranelio.ios.launcher.controlcenter.IOSMyNotificationListenerService;
import com.dranelio.ios.launcher.manager.WidgetManager;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.widget.AppItemViewLite;
import com.dranelio.ios.launcher.ui.widget.WidgetCellView;
import com.dranelio.ios.launcher.util.Constant;

/**
 * Builds the view of a launcher item: an AppItemViewLite for apps, shortcuts and folders, a
 * WidgetCellView for widgets. target is the ItemDragTarget the view sits on (null where items
 * can't be dragged); size is the icon size.
 */
public class ItemViewFactory {

    public static View createView(Context context, final ItemDragTarget target, final LauncherItem item, boolean showLabel, int size) {
        final View view;
        switch (item.getType()) {
            case APP:
                view = new AppItemViewLite.AppItemViewBuilder(context).withIconSize(size).withLabelShown(showLabel).withAppInfo(item).build();
                // Registered by package name, so the icon's badge follows that app's notification
                // count.
                IOSMyNotificationListenerService.registerPackageListener(item.getPackageName(), ((AppItemViewLite) view)::setNotificationCount);
                break;
            case SHORTCUT:
                view = new AppItemViewLite.AppItemViewBuilder(context).withIconSize(size).withLabelShown(showLabel).withShortcutInfo(item).build();
                break;
            case FOLDER:
                // The builder gets no app or shortcut info here, so tag, label and icon are set by
                // hand below.
                final AppItemViewLite folderView = new AppItemViewLite.AppItemViewBuilder(context).withIconSize(size).withLabelShown(showLabel).build();
                folderView.setTag(item);
                folderView.setLabel(item.getTitle());
                folderView.setIcon(item.getIcon());
                folderView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Goes through the dock panel of the single Home instance, passing this
                        // view and the drag target along to openFolder.
                        Home.homeInstance.binding.dockPanel.openFolder(item, folderView, target);
                    }
                });
                // Registered on the folder item as a whole rather than on one package.
                IOSMyNotificationListenerService.registerFolderListener(item, folderView::setNotificationCount);
                view = folderView;
                break;
            case WIDGET:
                AppWidgetProviderInfo info = WidgetManager.getInstance().getAppWidgetManager().getAppWidgetInfo(item.getSubtype());
                // AppWidgetManager returns null for a widget id that is no longer bound, and such
                // an item then gets no view.
                if (info == null) return null;
                AppWidgetHostView hostView = WidgetManager.getInstance().getAppWidgetHost().createView(context, item.getSubtype(), info);
                view = new WidgetCellView(context, hostView, item, target, showLabel);
                view.setTag(item);
                // Returns early, skipping the long-press handler below; WidgetCellView receives
                // the target itself.
                return view;
            case WGC:
                view = new WidgetCellView(context, item, target, showLabel);
                view.setTag(item);
                return view;
            default:
                return null;
        }

        // On the home screen a long press opens the home menu, and drags in edit mode
        if (target != null) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // While search is visible a long press starts a drag at once and records the
                    // view as the target's last item; otherwise the home long press starts and the
                    // icon menu opens.
                    if (Home.homeInstance.searchVisible) {
                        Home.homeInstance.binding.itemOption.startDrag(v, item);
                        target.setLastItem(v);
                    } else {
                        Home.homeInstance.startLongPress(v, item, target);
                        HomePopups.showIconMenu(Home.homeInstance, v, item, Constant.PopupLocation.Home, true);
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
        return view;
    }

    /**
     * An icon for an installed app that is not (yet) a launcher item.
     */
    public static View createItemView(Context context, ItemDragTarget target, AppInfo app, boolean showLabel, int size) {
        // Unlike createView, no notification listener or long-press handler is attached here.
        return new AppItemViewLite.AppItemViewBuilder(context).withIconSize(size).withLabelShown(showLabel).withAppItem(app).build();
    }
}
