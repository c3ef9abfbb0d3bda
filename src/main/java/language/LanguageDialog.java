/*
 * Wraps PopupDialogs.showDialog with the restart title and message and an OK label, and turns its
 * two Runnable callbacks into calls on the confirm or cancel listener, each given this
 * LanguageDialog. The listeners are plain public fields, so a listener left null makes that answer
 * do nothing.
 */
package language;

import android.app.Activity;

import com.dranelio.ios.launcher.R;

import popup.PopupDialogs;

/**
 * Asks before a new language is applied, since applying it restarts the launcher.
 */
public class LanguageDialog {

    public interface OnConfirmListener {
        void onConfirm(LanguageDialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(LanguageDialog dialog);
    }

    public Activity activity;
    public OnConfirmListener onConfirmListener;
    public OnCancelListener onCancelListener;

    public LanguageDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        onConfirmListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
    }

    public void show() {
        PopupDialogs.showDialog(activity, activity.getString(R.string.restart_launcher_title),
                activity.getString(R.string.restart_launcher_message), activity.getString(R.string.ok),
                new Runnable() {
                    @Override
                    public void run() {
                        // The field is read when the user answers, not when show runs, so a
                        // listener set after show still gets the call.
                        if (onConfirmListener != null) onConfirmListener.onConfirm(LanguageDialog.this);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (onCancelListener != null) onCancelListener.onCancel(LanguageDialog.this);
                    }
                });
    }
}
