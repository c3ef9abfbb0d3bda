/*
 * Default callbacks for the long-press popup menu; PopupMenuAdapter calls one per tapped entry.
 * Each default only closes the menu, so subclasses override the actions they support and can call
 * super to dismiss it.
 */
package app.launcher.adapter;

import android.content.pm.ShortcutInfo;

import popup.HomePopups;

public abstract class PopupActionListener {
    /**
     * Rename closes the menu with hidePopup(true), whereas every other callback here uses
     * hideAppMenu.
     */
    public void onRename() {
        HomePopups.hidePopup(true);
    }

    public void onResize() {
        HomePopups.hideAppMenu();
    }

    public void onReplaceWidget() {
        HomePopups.hideAppMenu();
    }

    public void onShare() {
        HomePopups.hideAppMenu();
    }

    public void onEditHome() {
        HomePopups.hideAppMenu();
    }

    public void onAddToHome() {
        HomePopups.hideAppMenu();
    }

    public void onRemove() {
        HomePopups.hideAppMenu();
    }

    public void onAppInfo() {
        HomePopups.hideAppMenu();
    }

    public void onLocate() {
        HomePopups.hideAppMenu();
    }

    public void onShortcutSelected(ShortcutInfo shortcutInfo) {
        HomePopups.hideAppMenu();
    }

}
