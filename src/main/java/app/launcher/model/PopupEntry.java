/*
 * One entry of an app's popup menu: either a fixed action whose label is a string resource named
 * by its type, or an app shortcut labelled from its ShortcutInfo.
 */
package app.launcher.model;

import android.content.pm.ShortcutInfo;
import android.os.Build;
import android.text.TextUtils;

import com.dranelio.ios.launcher.util.Constant;

import core.AppContext;

public class PopupEntry {
    public ShortcutInfo shortcutInfo;
    public Constant.PopupItemType type;

    public PopupEntry(ShortcutInfo shortcutInfo, Constant.PopupItemType type) {
        this.shortcutInfo = shortcutInfo;
        this.type = type;
    }

    public PopupEntry(Constant.PopupItemType type) {
        this.type = type;
    }



    public String getLabel() {
        String label = type != Constant.PopupItemType.Shortcut ?  AppContext.get().getString(type.getName()) : "";

        // Shortcut labels need API 25 or higher and a ShortcutInfo, otherwise a Shortcut entry's
        // label stays empty; the short label is preferred and the long one is used when it is
        // empty.
        if (type == Constant.PopupItemType.Shortcut && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && shortcutInfo != null) {
            label = shortcutInfo.getShortLabel().toString();
            if (TextUtils.isEmpty(label)) label = shortcutInfo.getLongLabel().toString();
        }
        return label;
    }

    public ShortcutInfo getShortcutInfo() {
        return shortcutInfo;
    }

    public Constant.PopupItemType getType() {
        return type;
    }

    public void setShortcutInfo(ShortcutInfo shortcutInfo) {
        this.shortcutInfo = shortcutInfo;
    }

    public void setType(Constant.PopupItemType type) {
        this.type = type;
    }
}
