/*
 * Shows a centered, non-cancellable dialog over an activity with the application-process message.
 * The content view is inflated once and reused. Each show dismisses the previous dialog, detaches
 * the view, and wraps it in a new Dialog; dismiss closes only the latest one.
 */
package com.dranelio.ios.launcher;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.settings.LauncherUtils;

import app.wallpaper.ui.WallpaperUtils;

import androidx.core.content.ContextCompat;

public class LoadingDialog {

    public Activity activity;
    public TextView messageView;
    public View view;
    public Dialog dialog;

    public LoadingDialog(Activity activity) {
        this.activity = activity;
        // Inflated with the application context and a null parent, so the same view instance is
        // reused across show calls.
        view = View.inflate(activity.getApplicationContext(), R.layout.dialog_loading, null);
        messageView = view.findViewById(R.id.message_view);
    }


    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void show() {
        // Any exception while building or showing the dialog is swallowed, so show never throws.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            dialog = new Dialog(activity);
            dialog.setContentView(view);
            Window dialogWindow = dialog.getWindow();
            LauncherUtils.hideSystemUi(dialogWindow);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // 88% of screen width, truncated to an int: a 1080 px screen gives 950 (from 950.4).
            lp.width = (int) (WallpaperUtils.getScreenWidth(activity) * 0.88);
            lp.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.bg_loading_dialog));
            dialog.show();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            messageView.setText(activity.getResources().getString(R.string.msg_application_process));
            dialog.show();
        } catch (Exception ignored) {

        }
    }
}
