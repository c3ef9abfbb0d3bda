/*
 * Builds the launcher's alert, rename and item-action dialogs from inflated layouts, and starts
 * app uninstalls. Each dialog follows the same sequence: inflate a layout, fill its texts, apply
 * the dark-theme overlay to its blur view, create the AlertDialog with a transparent window, show
 * it, then wire the layout's buttons so each one dismisses before running its callback.
 * showItemPopup is the entry point for item actions and routes by item type to the home popup,
 * uninstallApp or showConfirmDialog.
 */
package popup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dranelio.ios.launcher.R;
import com.dranelio.ios.launcher.base.view.EditTextExt;
import com.dranelio.ios.launcher.base.view.TextViewExt;
import com.dranelio.ios.launcher.manager.LauncherDb;
import com.dranelio.ios.launcher.ui.activity.Home;
import com.dranelio.ios.launcher.ui.widget.blur.BlurViewWallpaper;
import com.dranelio.ios.launcher.util.Constant;

import java.util.Objects;

import common.Logger;
import app.launcher.model.LauncherItem;
import app.settings.AppSettings;
import androidx.core.content.ContextCompat;

public class PopupDialogs {
    /**
     * Confirmation variant of showDialog: the positive button shows the localized OK text, and
     * cancelling runs nothing.
     */
    public static void showConfirmDialog(Context con, String title, String message, Runnable onKey) {
        showDialog(con, title, message, con.getString(R.string.ok), onKey, null);
    }

    /**
     * key labels the positive button; onKey runs after that button dismisses the dialog, and
     * onCancel runs after the cancel button does; either may be null. Only the layout's own
     * buttons run callbacks, so any other dismissal runs neither.
     */
    public static void showDialog(Context con, String title, String message, String key,
           Runnable onKey, Runnable onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);

        LayoutInflater inf = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inf.inflate(R.layout.ios_dialog_alert, null);

        builder.setView(layout);

        TextViewExt tt = layout.findViewById(R.id.title);
        tt.setText(title);

        ((TextViewExt) layout.findViewById(R.id.hereyout)).setText(message);
        ((TextViewExt) layout.findViewById(R.id.ok)).setText(key);

        // Under the dark theme the blur view gets the dialogColorMat overlay; otherwise it keeps
        // the overlay its layout gives it.
        if (AppSettings.getInstance().isDarkTheme()) {
            ((BlurViewWallpaper) layout.findViewById(R.id.blur)).setOverlayColor(ContextCompat.getColor(con, R.color.dialogColorMat));
        }

        final AlertDialog t = builder.create();
        // A transparent window background leaves only the inflated layout to draw the dialog's
        // shape.
        t.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        t.show();

        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t.dismiss();
                if (onCancel != null) {
                    onCancel.run();
                }
            }
        });

        layout.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t.dismiss();
                if (onKey != null) {
                    onKey.run();
                }
            }
        });
    }

    /**
     * The title is the rename string with its xxxxxx placeholder replaced by name, and the field
     * is prefilled with value. Done passes the field's text as it is at click time, possibly empty
     * or unchanged, to callback; cancel closes the dialog without calling it.
     */
    public static void showRenameDialog(Context con, String name, String value, InputCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);

        LayoutInflater inf = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inf.inflate(R.layout.ios_dialog_edit_name, null);

        builder.setView(layout);

        TextViewExt tt = layout.findViewById(R.id.title);
        tt.setText(con.getString(R.string.rename).replace("xxxxxx", name));

        EditTextExt edit = layout.findViewById(R.id.edit);
        edit.setText(value);

        if (AppSettings.getInstance().isDarkTheme()) {
            ((BlurViewWallpaper) layout.findViewById(R.id.blur)).setOverlayColor(ContextCompat.getColor(con, R.color.dialogColorMat));
        }

        final AlertDialog t = builder.create();
        t.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        t.show();

        layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t.dismiss();
            }
        });

        layout.findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                t.dismiss();
                if (callback != null) {
                    callback.onInputConfirmed(edit.getText().toString());
                }
            }
        });
    }

    /**
     * Starts the system uninstall flow for APP items and ignores other types. System apps and this
     * launcher's own package get the cantres toast instead. A package that can't be looked up
     * throws NameNotFoundException, which is caught and logged, so nothing is shown.
     */
    public static void uninstallApp(Context con, LauncherItem li) {
        if (li.getType() == Constant.ItemType.APP) {
            try {
                ApplicationInfo ai = con.getPackageManager().getApplicationInfo(li.getPackageName(), 0);
                // FLAG_SYSTEM marks apps on the system image; these are refused here.
                if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    Toast.makeText(con, R.string.cantres, Toast.LENGTH_SHORT).show();
                } else {
                    if (Objects.equals(li.getPackageName(), con.getPackageName())) {
                        Toast.makeText(con, R.string.cantres, Toast.LENGTH_SHORT).show();
                    } else {
                        // ACTION_DELETE with a package: URI asks the platform installer to confirm
                        // the uninstall. con needs to be an activity context, since no
                        // FLAG_ACTIVITY_NEW_TASK is added; otherwise startActivity throws and the
                        // catch logs it.
                        Intent in = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + li.getPackageName()));
                        con.startActivity(in);
                    }
                }
            } catch (Exception e) {
                Logger.logError("deletePackageDialog " + e.getMessage());
            }
        }
    }

    /**
     * Before routing, it hides a visible home overlay and closes the dock folder. APP items at the
     * Home location get a popup with uninstall, hide-from-home and cancel; APP items elsewhere go
     * straight to uninstallApp; SHORTCUT, WIDGET and WGC items get a delete confirmation; other
     * types get no dialog.
     */
    public static void showItemPopup(Context con, LauncherItem li, Constant.PopupLocation location) {
        if (Home.homeInstance != null) {
            if (Home.homeInstance.binding.overlayHome.getVisibilityExt() == View.VISIBLE) {
                Home.homeInstance.binding.overlayHome.hideOverlay();
            }
            Home.homeInstance.binding.dockPanel.hideFolder();
        }

        if (li.getType() == Constant.ItemType.APP) {
            if (location == Constant.PopupLocation.Home) {
                AlertDialog.Builder builder = new AlertDialog.Builder(con);

                LayoutInflater inf = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inf.inflate(R.layout.ios_popup_item_home, null);

                builder.setView(layout);

                TextViewExt tt = layout.findViewById(R.id.title);
                // Uses the hereyou string with the item's title substituted for its xxxxxx
                // placeholder.
                tt.setText(con.getString(R.string.hereyou).replace("xxxxxx", li.getTitle()));

                TextViewExt hyt = layout.findViewById(R.id.hereyout);

                if (AppSettings.getInstance().isDarkTheme()) {
                    ((BlurViewWallpaper) layout.findViewById(R.id.blur)).setOverlayColor(ContextCompat.getColor(con, R.color.dialogColorMat));
                }
                final AlertDialog t = builder.create();
                t.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                t.show();

                layout.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        t.dismiss();
                        uninstallApp(con, li);
                    }
                });

                layout.findViewById(R.id.rem).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hiding only changes the item's state and saves it with its children; no
                        // deleteItem call is made. addItemToLocation runs after the HiddenHome
                        // state is already saved.
                        li.setState(Constant.ItemState.HiddenHome);
                        LauncherDb.getInstance().saveItemWithChildren(li);

                        if (Home.homeInstance != null) {
                            Home.homeInstance.addItemToLocation(li);
                        }
                        t.dismiss();
                    }
                });

                layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        t.dismiss();
                    }
                });
            } else {
                uninstallApp(con, li);
            }
        } else if (li.getType() == Constant.ItemType.SHORTCUT || li.getType() == Constant.ItemType.WIDGET
                    || li.getType() == Constant.ItemType.WGC) {
            // For a SHORTCUT titled Mail, the title becomes the delete string, then the shortcut
            // string, then Mail, all separated by spaces; WGC items get no type word.
            String text = con.getString(R.string.delete);
            if (li.getType() == Constant.ItemType.SHORTCUT) {
                text += " " + con.getString(R.string.shortcut);
            } else if (li.getType() == Constant.ItemType.WIDGET) {
                text += " " + con.getString(R.string.widget);
            }

            showConfirmDialog(con, text + " " + li.getTitle(), con.getString(R.string.nodel2), new Runnable() {
                @Override
                public void run() {
                    // Home is updated before the database delete, which runs with true.
                    if (Home.homeInstance != null) {
                        Home.homeInstance.addItemToLocation(li);
                    }
                    LauncherDb.getInstance().deleteItem(li, true);
                }
            });
        }
    }

    /**
     * Receives the text confirmed in showRenameDialog.
     */
    public interface InputCallback {
        void onInputConfirmed(String value);
    }
}
