package com.melratra.ucar.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * Short messages and the one loading dialog of the app.
 */
public class Prompt {
    /**
     * Seconds a message stays up (Toast.LENGTH_SHORT); screens that close after a message wait
     * this long.
     */
    public static final int showTime = 2;

    private static final Prompt INSTANCE = new Prompt();

    /**
     * At most one loading dialog exists in the app. A second showLoading replaces the first,
     * whichever activity owns it.
     */
    private Dialog loading;

    public static Prompt getInstance() {
        return INSTANCE;
    }

    /**
     * An empty message shows nothing.
     */
    public void toast(Activity activity, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows a spinner over the activity; one already shown (for any activity) is replaced.
     */
    public void showLoading(Activity activity) {
        closeLoading();
        // The old dialog is closed even when no new one is shown.
        if (MyUtils.activityIsFinished(activity)) {
            return;
        }
        loading = new Dialog(activity, R.style.utils_circle_dialog);
        loading.setContentView(new ProgressBar(activity));
        loading.setCanceledOnTouchOutside(false);
        // The owner lets dismissAllDialog close the dialog only for the activity that showed it.
        loading.setOwnerActivity(activity);
        loading.show();
    }

    public void closeLoading() {
        if (loading != null) {
            loading.dismiss();
            // Cleared, so repeated closes and closes from other screens do nothing.
            loading = null;
        }
    }

    /**
     * Called when the activity goes away, so its loading dialog does not outlive it.
     */
    public void dismissAllDialog(Activity activity) {
        if (loading != null && loading.getOwnerActivity() == activity) {
            closeLoading();
        }
    }
}
