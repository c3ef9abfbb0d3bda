/*
 * Builds and positions the home screen's popup menus: a background menu with camera, gallery and
 * app-picker actions, a phone-number picker for a contact, and a long-press menu for icons and
 * widgets. The background and icon menus share the static appMenuWindow, so opening either first
 * dismisses the other through hideAppMenu; the contact picker has its own window field. Each
 * window's dismiss listener clears its field, so a null field means no menu of that kind is open.
 * showIconMenu computes popupX and popupY before showing, and a deferred show reads them back
 * through the getters.
 */
package popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.adapter.ContactAdapter;
import app.launcher.adapter.PopupActionListener;
import app.launcher.adapter.PopupMenuAdapter;
import androidx.core.content.ContextCompat;
import core.AppContext;
import util.DateFormatter;
import common.Logger;
import app.launcher.model.AppInfo;
import app.launcher.model.ContactInfo;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import app.settings.LauncherUtils;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.manager.AppManager;
import com.dranelio.ios.launcher.manager.WidgetManager;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.activity.SelectAppActivity;
import com.dranelio.ios.launcher.ui.view.OverlayHome;
import com.dranelio.ios.launcher.ui.widget.AppItemViewLite;
import com.dranelio.ios.launcher.ui.widget.CellContainer;
import com.dranelio.ios.launcher.ui.widget.WidgetCellView;
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewWallpaper;
import com.dranelio.ios.launcher.util.Constant;

import java.util.Iterator;

/**
 * Popup menus shown from the home screen.
 */
public class HomePopups {

    /**
     * The single open background or icon menu, or null; set by showAppMenu and showIconMenu,
     * cleared by hidePopup and by the window's own dismiss listener.
     */
    public static PopupWindow appMenuWindow;
    /**
     * The open phone-number picker, or null; only showContactMenu and its dismiss listener write
     * it.
     */
    public static PopupWindow contactMenuWindow;
    /**
     * Screen coordinates of the icon menu's top-left corner, written by showIconMenu just before
     * the window is shown and read when a deferred show runs.
     */
    public static int popupX, popupY;

    public static int getPopupX() {
        return popupX;
    }

    public static int getPopupY() {
        return popupY;
    }

    /**
     * Dismisses without swapping the dismiss listener, so an icon menu's listener still runs and
     * hides the overlay.
     */
    public static void hideAppMenu() {
        hidePopup(false);
    }

    /**
     * Dismisses the current app or icon menu if there is one and clears the field; a no-op when
     * the field is already null.
     */
    public static void hidePopup(boolean delaySetListener) {
        if (null != appMenuWindow) {
            // With true, the icon menu's listener that hides the home overlay is dropped, so the
            // window closes but the overlay stays up.
            if (delaySetListener) {
                // Replaces the dismiss listener so dismissing runs no callback
                appMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
            }
            appMenuWindow.dismiss();
            // Cleared here as well as in the listener, since the no-op listener set above would
            // not clear it.
            appMenuWindow = null;
        }
    }

    /**
     * Shows the menu for the home background anchored below the given view; the refresh-icon entry
     * is wired only when the item is an app.
     */
    public static void showAppMenu(LauncherItem item, View image) {
        // Only one app or icon menu may exist, so any earlier one is dismissed before the field is
        // replaced.
        hideAppMenu();
        appMenuWindow = new PopupWindow(Home.homeInstance);
        View layout = Home.homeInstance.getLayoutInflater()
                .inflate(R.layout.pu_home_screen, null);
        // In dark mode the blurred background gets a darker overlay and four icons are tinted
        // white to stay visible.
        if (AppSettings.getInstance().isDarkMode()) {
            BlurViewWallpaper blur = layout.findViewById(R.id.background);
            blur.setOverlayColor(ContextCompat.getColor(Home.homeInstance, R.color.black_20));
            ImageView iv = layout.findViewById(2131297134);
            iv.setColorFilter(ContextCompat.getColor(Home.homeInstance, R.color.white));
            iv = layout.findViewById(2131296586);
            iv.setColorFilter(ContextCompat.getColor(Home.homeInstance, R.color.white));
            iv = layout.findViewById(2131296364);
            iv.setColorFilter(ContextCompat.getColor(Home.homeInstance, R.color.white));
            iv = layout.findViewById(2131296511);
            iv.setColorFilter(ContextCompat.getColor(Home.homeInstance, R.color.white));
        }
        appMenuWindow.setContentView(layout);
        appMenuWindow.setOutsideTouchable(true);
        appMenuWindow.setFocusable(true);
        // A non-null background lets outside touches and the back key dismiss the window on older
        // platform versions.
        appMenuWindow.setBackgroundDrawable(new BitmapDrawable());

        LinearLayout mainLayout = layout.findViewById(2131296760);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mainLayout.getLayoutParams();
        // The menu is 60% of the screen width, for example 648 px on a 1080 px wide screen.
        params.width = (int) (0.6f * AppContext.getScreenWidth());
        mainLayout.setLayoutParams(params);

        // Each action first closes the menu, then launches its activity; the result arrives in the
        // home activity under the request code given here.
        layout.findViewById(2131296985).setOnClickListener(view -> {
            hideAppMenu();
            Intent mediaStoreIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // resolveActivity returns null when no installed app handles the intent, and then
            // nothing is launched instead of throwing.
            if (mediaStoreIntent.resolveActivity(Home.homeInstance.getPackageManager()) != null) {
                Home.homeInstance.startActivityForResult(mediaStoreIntent, 1238);
            }
        });

        layout.findViewById(2131296970).setOnClickListener(view -> {
            hideAppMenu();
            Uri uri;
            // From Android 10 the external images collection is addressed by volume name; older
            // versions use the fixed external content URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                uri = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL);
            } else {
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            Intent uploadIntent = new Intent(Intent.ACTION_PICK, uri);
            if (uploadIntent.resolveActivity(Home.homeInstance.getPackageManager()) != null) {
                Home.homeInstance.startActivityForResult(uploadIntent, 1239);
            }
        });

        layout.findViewById(2131296961).setOnClickListener(view -> {
            hideAppMenu();
            Intent i = new Intent(Home.homeInstance, SelectAppActivity.class);
            // Tells the picker activity it was opened from the home screen.
            i.putExtra("home", true);
            Home.homeInstance.startActivityForResult(i, 1240);
        });

        // Items other than apps get neither the refresh-icon entry nor the hide button.
        if (item.getType() == Constant.ItemType.APP) {
            layout.findViewById(2131296966).setOnClickListener(view -> {
                hideAppMenu();
                Home.homeInstance.binding.overlayHome.refreshIcon();
            });
        } else {
            layout.findViewById(2131296966).setVisibility(View.GONE);
            layout.findViewById(R.id.hideSoftwareBtn).setVisibility(View.GONE);
        }

        // Clears the shared field when the window closes by any route, including outside taps.
        appMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                appMenuWindow = null;
            }
        });
        appMenuWindow.showAsDropDown(image);
    }

    /**
     * Shows a list of the contact's phone numbers; picking one opens the dialer when isCall is
     * true, otherwise a messaging screen for that number.
     */
    public static void showContactMenu(View image, ContactInfo contact, boolean isCall) {
        // A picker that is still open is closed before a new one replaces it.
        if (contactMenuWindow != null) {
            contactMenuWindow.dismiss();
            contactMenuWindow = null;
        }
        contactMenuWindow = new PopupWindow(Home.homeInstance);

        View layout = Home.homeInstance.getLayoutInflater()
                .inflate(R.layout.pu_contact_menu, null);
        if (AppSettings.getInstance().isDarkMode()) {
            BlurViewWallpaper blur = layout.findViewById(R.id.background);
            blur.setOverlayColor(ContextCompat.getColor(Home.homeInstance, R.color.black_20));
        }

        contactMenuWindow.setContentView(layout);
        contactMenuWindow.setOutsideTouchable(true);
        contactMenuWindow.setFocusable(true);
        contactMenuWindow.setBackgroundDrawable(new BitmapDrawable());
        RecyclerView recyclerView = layout.findViewById(R.id.monitorsContainer);
        recyclerView.setLayoutManager(new LinearLayoutManager(Home.homeInstance));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                recyclerView.getLayoutParams();
        params.width = (int) (0.6f * AppContext.getScreenWidth());
        recyclerView.setLayoutParams(params);

        // The title is changed only for calls; otherwise it keeps the text from the layout.
        TextView callTxt = layout.findViewById(R.id.tv_title);
        if (isCall) {
            callTxt.setText(R.string.call);
        }

        ContactAdapter adapter = new ContactAdapter(Home.homeInstance);
        // The numbers are added before the adapter is attached, so the list is full on first
        // layout.
        adapter.getItems().addAll(contact.getPhoneNumbers());
        adapter.setOnContactSelectedListener(new ContactAdapter.OnContactSelectedListener() {
            @Override
            public void onContactSelected(String number) {
                // The window is closed before the launch; its dismiss listener clears the field.
                contactMenuWindow.dismiss();
                if (isCall) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + number));
                    if (intent.resolveActivity(Home.homeInstance.getPackageManager()) != null) {
                        Home.homeInstance.startActivity(intent);
                    }
                } else {
                    // An "sms" URI with the number as its scheme-specific part asks a messaging
                    // app to open a conversation with that number.
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.fromParts("sms", number, null));
                    if (intent.resolveActivity(Home.homeInstance.getPackageManager()) != null) {
                        Home.homeInstance.startActivity(intent);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);

        contactMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                contactMenuWindow = null;
            }
        });
        contactMenuWindow.showAsDropDown(image);
    }

    /**
     * Shows the long-press menu for an icon or widget, wires each menu action, then places the
     * window next to the view's visible bounds; with simple set, the show waits for a tap
     * animation.
     */
    public static void showIconMenu(Activity activity, View image, LauncherItem item,
                                    Constant.PopupLocation from, boolean simple) {

        hideAppMenu();
        // Marks the pager as showing a menu; nothing in this class resets the flag.
        Home.homeInstance.binding.pager.menuShowing = true;
        appMenuWindow = new PopupWindow(activity);

        View layout = activity.getLayoutInflater().inflate(R.layout.pu_icon_menu, null);
        appMenuWindow.setContentView(layout);
        appMenuWindow.setOutsideTouchable(true);
        appMenuWindow.setFocusable(true);
        appMenuWindow.setBackgroundDrawable(new BitmapDrawable());

        RecyclerView recyclerView = layout.findViewById(R.id.monitorsContainer);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        params.width = (int) (0.6f * AppContext.getScreenWidth());
        recyclerView.setLayoutParams(params);

        if (AppSettings.getInstance().isDarkMode()) {
            BlurViewWallpaper bg = layout.findViewById(R.id.background);
            bg.setOverlayColor(ContextCompat.getColor(activity, R.color.black_20));
        }

        // Each override calls super first, then runs its action against the home activity and this
        // item.
        PopupMenuAdapter adapter = new PopupMenuAdapter(activity, item, from, new PopupActionListener() {
            @Override
            public void onAppInfo() {
                super.onAppInfo();
                try {
                    // Looks up the installed app by package and class so the details screen can be
                    // opened for the right user profile.
                    AppInfo app = AppManager.getInstance().getAppByComponent(item.getPackageName(), item.getClassName());
                    // Below Android 8, or when the app or its user handle is unknown, the generic
                    // settings screen is opened by package name instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || app == null || app.getUserHandle() == null) {
                        Home.homeInstance.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + item.getIntent().getComponent().getPackageName())));
                    } else {
                        // LauncherApps opens the details screen for the given user, so apps in
                        // another profile show their own entry.
                        LauncherApps launcher = (LauncherApps) Home.homeInstance.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                        launcher.startAppDetailsActivity(app.getComponentName(), app.getUserHandle(),
                                null, null);
                    }
                } catch (Exception e) {
                    // Any failure, including a missing intent or component on the item, is logged
                    // and reported with a short toast rather than thrown.
                    Logger.log("appInfo " + e.getMessage());
                    LauncherUtils.showToastResId(Home.homeInstance, R.string.open_failed);
                }
            }


            @Override
            public void onAddToHome() {
                super.onAddToHome();
                if (Home.homeInstance != null) {
                    // Leaves the current state through the home back action before the item is
                    // placed.
                    Home.homeInstance.handleBackAction(false, false);
                    // The item goes onto the last page, and its page and grid cell are read back
                    // right after, so this call must set them on the item.
                    Home.homeInstance.binding.pager.placeItemOnLastPage(item);
                    Home.homeInstance.binding.pager.setCurrentItem(item.getPage(), true);
                    CellContainer pageView = Home.homeInstance.binding.pager.getPages().get(item.getPage());
                    // Looks up the view at the item's grid cell on the page it was placed on and
                    // bounces it so the user can find it.
                    LauncherUtils.bounceView(pageView.getItemViewAt(new Point(item.getGridX(), item.getGridY())));
                }
            }

            @Override
            public void onResize() {
                super.onResize();
                // Resizing applies only to widgets; for other views the action does nothing.
                if (image instanceof WidgetCellView wcv) {
                    wcv.startEditMode();
                }
            }

            @Override
            public void onLocate() {
                super.onLocate();
                // Search bar and right page are hidden so the pages are visible while the pager
                // moves.
                HomeAnimator.hideSearchBar();
                HomeAnimator.hideRightPage();
                // Pages are searched in order and the first match wins; the dock is searched only
                // if no page holds the app.
                for (int pageNumber = 0; pageNumber < Home.homeInstance.binding.pager.getPages().size(); pageNumber++) {
                    CellContainer cellContainer = Home.homeInstance.binding.pager.getPages().get(pageNumber);
                    for (View v : cellContainer.getAllCells()) {
                        Object tag = v.getTag();
                        // Only icon views tagged with a LauncherItem are checked; other cells,
                        // such as widgets, are skipped.
                        if (v instanceof AppItemViewLite && (tag instanceof LauncherItem)) {
                            LauncherItem placed = (LauncherItem) tag;
                            if (placed.getType() == Constant.ItemType.APP) {
                                // An app matches on both package and class name, so two activities
                                // of one package are told apart.
                                if (placed.getPackageName().equals(item.getPackageName()) && placed.getClassName().equals(item.getClassName())) {
                                    Home.homeInstance.binding.pager.setCurrentItem(pageNumber);
                                    LauncherUtils.bounceView(v);
                                    return;
                                }
                            } else if (placed.getType() == Constant.ItemType.FOLDER) {
                                // Inside a folder, only app children are compared; a match bounces
                                // the folder and names it in a toast.
                                Iterator<LauncherItem> it = placed.getChildren().iterator();
                                while (it.hasNext()) {
                                    LauncherItem child = it.next();
                                    if (child.getType() == Constant.ItemType.APP && child.getPackageName().equals(item.getPackageName()) && child.getClassName().equals(item.getClassName())) {
                                        Toast.makeText(activity, child.getTitle() + " " + activity.getString(R.string.found_in) + " " + placed.getTitle(), Toast.LENGTH_SHORT).show();
                                        Home.homeInstance.binding.pager.setCurrentItem(pageNumber);
                                        LauncherUtils.bounceView(v);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Dock cells do not change the pager page, since the dock is visible on every
                // page.
                for (View v2 : Home.homeInstance.binding.dock.getAllCells()) {
                    Object tag = v2.getTag();
                    if (v2 instanceof AppItemViewLite && (tag instanceof LauncherItem)) {
                        LauncherItem placed = (LauncherItem) tag;
                        if (placed.getType() == Constant.ItemType.APP) {
                            if (placed.getPackageName().equals(item.getPackageName()) && placed.getClassName().equals(item.getClassName())) {
                                LauncherUtils.bounceView(v2);
                                return;
                            }
                        } else if (placed.getType() == Constant.ItemType.FOLDER) {
                            Iterator<LauncherItem> it2 = placed.getChildren().iterator();
                            while (it2.hasNext()) {
                                LauncherItem child2 = it2.next();
                                if (child2.getType() == Constant.ItemType.APP && child2.getPackageName().equals(item.getPackageName()) && child2.getClassName().equals(item.getClassName())) {
                                    Toast.makeText(activity, item.getTitle() + " " + activity.getString(R.string.found_in) + " " + placed.getTitle(), Toast.LENGTH_SHORT).show();
                                    LauncherUtils.bounceView(v2);
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onShortcutSelected(ShortcutInfo shortcut) {
                super.onShortcutSelected(shortcut);
                // Pinned and dynamic shortcuts can be started through LauncherApps only from
                // Android 7.1.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    LauncherApps launcher = (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                    if (null != launcher) {
                        launcher.startShortcut(shortcut, null, null);
                    }
                }
            }

            @Override
            public void onRename() {
                super.onRename();
                HomeAnimator.hideSearchBar();
                // The overlay is shown for this item; when it reports done, the item is taken off
                // its current home position.
                Home.homeInstance.binding.overlayHome.showForItem(item, new OverlayHome.Callback() {
                    @Override
                    public void onDone() {
                        // onDone may arrive off the main thread, so the view change is posted to
                        // the UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Home.homeInstance.removeItemFromLocation(item);
                            }
                        });
                    }
                });
            }

            @Override
            public void onReplaceWidget() {
                super.onReplaceWidget();
                // The item and its view are parked in the widget manager before the picker opens,
                // so the chosen widget can replace them when the result comes back.
                WidgetManager.getInstance().pendingItem = item;
                WidgetManager.getInstance().pendingView = image;
                WidgetManager.getInstance().pickWidget();
            }

            @Override
            public void onEditHome() {
                super.onEditHome();
                Home.homeInstance.enterEditMode();
            }

            @Override
            public void onRemove() {
                super.onRemove();
                // Removal is confirmed in a separate dialog, which gets the item and where the
                // menu was opened from.
                PopupDialogs.showItemPopup(activity, item, from);
            }

            @Override
            public void onShare() {
                super.onShare();
                // Shares a store page address built from the item's package name, with an empty
                // second argument and a localized chooser title.
                DateFormatter.share(activity,
                        "https://play.google.com/store/apps/details?id=" + item.getPackageName(), "",
                        activity.getString(R.string.share_with));
            }
        });
        recyclerView.setAdapter(adapter);

        // Closing the menu by any route also hides the dimming overlay and clears the shared
        // field.
        appMenuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Home.homeInstance.binding.overlayHome.hideOverlay();
                appMenuWindow = null;
            }
        });

        // h is the menu's height in pixels, derived from the adapter's shortcut position; the fit
        // checks below use it.
        int h = DateFormatter.getMenuHeight(activity, adapter.getShortcutPosition());
        int vOffset = activity.getResources().getDimensionPixelSize(R.dimen.menu_y_offset);
        // The popup width equals the list width set above, 60% of the screen.
        int itemWidth = params.width;
        int[] loc = new int[2];
        int distX;
        int rightX;
        int position;
        int viewHeight;
        // Each branch yields the left and right edges, the top, and the height of the visible
        // part: the icon inside its padding for app icons, the hosted view for widgets, and the
        // whole view otherwise.
        if (image instanceof AppItemViewLite) {
            AppItemViewLite ap = (AppItemViewLite) image;
            ap.getLocationOnScreen(loc);
            // Padding is added so the menu lines up with the icon rather than the cell around it.
            distX = loc[0] + (int) ap.getPaddingLR();
            rightX = ap.getIconSize() + distX;
            position = loc[1] + (int) ap.getPaddingTB();
            viewHeight = ap.getIconSize();
        } else if (image instanceof WidgetCellView) {
            View rv = ((WidgetCellView) image).hostView;
            rv.getLocationOnScreen(loc);
            distX = loc[0];
            rightX = rv.getWidth() + distX;
            position = loc[1];
            viewHeight = rv.getHeight();
        } else {
            image.getLocationOnScreen(loc);
            distX = loc[0];
            rightX = distX + image.getWidth();
            position = loc[1];
            viewHeight = image.getHeight();
        }

        // distY is the bottom edge of the visible part, where a menu placed below would start.
        int distY = viewHeight + position;
        // Three distinct markers for the horizontal placement; they only select the animation
        // style below.
        final int SHOW_MODE_TO_RIGHT = 65535;
        final int SHOW_MODE_TO_LEFT = 1;
        final int SHOW_MODE_CENTER = 0;

        int showMode = SHOW_MODE_CENTER;
        // Prefer opening to the right from the left edge: with a 1080 px screen and 648 px menu, a
        // view at x=300 gives 948 < 1080, so popupX=300.
        if (distX + itemWidth < AppContext.getScreenWidth()) { // extends to the right
            popupX = distX;
            showMode = SHOW_MODE_TO_RIGHT;
        } else {
            // Otherwise align the menu's right edge with the view's right edge: left 600, right
            // 750 gives popupX=102, which is above 0, so it opens to the left.
            popupX = rightX - itemWidth;
            if (popupX > 0) { // extends to the left
                showMode = SHOW_MODE_TO_LEFT;
            } else { // centered on the view
                // If neither fits, center on the view: left 450, right 600 gives 750-648=-48, so
                // popupX=525-324=201.
                popupX = ((distX + rightX) / 2) - (itemWidth / 2);
            }
        }

        // Prefer below the view when the menu and offset end above the navigation bar: screen
        // 2000, bar 100, h 500, offset 20, bottom 1350 gives 1870 < 1900, so popupY=1370.
        if (distY + h + vOffset < AppContext.getScreenHeight() - AppSettings.getInstance().getNavigationBarHeight()) {
            popupY = distY + vOffset;
            if (showMode == SHOW_MODE_TO_RIGHT) {
                appMenuWindow.setAnimationStyle(R.style.PopupShowCenterDown);
            } else if (showMode == SHOW_MODE_CENTER) {
                appMenuWindow.setAnimationStyle(R.style.PopupShowEvenDown);
            } else if (showMode == SHOW_MODE_TO_LEFT) {
                appMenuWindow.setAnimationStyle(R.style.PopupShowTopLeft);
            }
        } else {
            // Otherwise place it above: top 1500 gives popupY=1500-20-500=980, used if it clears
            // the status bar.
            popupY = position - vOffset - h;
            if (popupY > AppSettings.getInstance().getStatusBarHeight()) {
                if (showMode == SHOW_MODE_TO_RIGHT) {
                    appMenuWindow.setAnimationStyle(R.style.PopupShowCenterUP);
                } else if (showMode == SHOW_MODE_CENTER) {
                    appMenuWindow.setAnimationStyle(R.style.PopupShowEvenUp);
                } else if (showMode == SHOW_MODE_TO_LEFT) {
                    appMenuWindow.setAnimationStyle(R.style.PopupShowTopRight);
                }
            } else {
                // When neither fits, for example a 1600 px menu over a view at 800, the menu
                // starts at the view's top and opens downward.
                popupY = position;
                if (showMode == SHOW_MODE_TO_RIGHT) {
                    appMenuWindow.setAnimationStyle(R.style.PopupShowCenterDown);
                } else if (showMode == SHOW_MODE_CENTER) {
                    appMenuWindow.setAnimationStyle(R.style.PopupShowEvenDown);
                } else if (showMode == SHOW_MODE_TO_LEFT) {
                    appMenuWindow.setAnimationStyle(R.style.PopupShowTopLeft);
                }
            }
        }

        // Haptic feedback fires once, before the menu appears in either path.
        LauncherUtils.vibrateShort();
        // In simple mode the overlay and window appear only after the tap animation, so the
        // coordinates are read back through the getters at that time.
        if (simple) {
            LauncherUtils.animateTap(image, new Runnable() {
                @Override
                public void run() {
                    Home.homeInstance.binding.overlayHome.showFromView(image);

                    // Skips the show if the menu was hidden while the animation ran, which clears
                    // the field, or if it is already showing.
                    if (appMenuWindow != null && !appMenuWindow.isShowing()) {
                        appMenuWindow.showAtLocation(Home.homeInstance.binding.rootView, Gravity.TOP | Gravity.LEFT, getPopupX(), getPopupY());
                    }
                }
            });
        } else {
            // Without the tap animation, the overlay and menu appear at once, anchored to the root
            // view's top-left corner with absolute coordinates.
            Home.homeInstance.binding.overlayHome.showFromView(image);
            if (appMenuWindow != null && !appMenuWindow.isShowing()) {
                appMenuWindow.showAtLocation(Home.homeInstance.binding.rootView, Gravity.TOP | Gravity.LEFT, popupX, popupY);
            }
        }
    }
}
