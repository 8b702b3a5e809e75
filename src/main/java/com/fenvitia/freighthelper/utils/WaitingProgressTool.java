package com.fenvitia.freighthelper.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.fenvitia.freighthelper.R;

/**
 * The one waiting dialog of the app: shown while a request runs, closed by its callback.
 */
public class WaitingProgressTool {

    /**
     * One dialog for the whole app, held statically across screens.
     */
    private static Dialog mDialog;

    /**
     * Shows the waiting dialog over the given screen, replacing one that is still open.
     */
    public static void showProgress(Context context) {
        closeshowProgress();
        // A finishing activity cannot take a new window, so nothing is shown.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        mDialog = new Dialog(context, R.style.CustomDialog);
        mDialog.setContentView(new ProgressBar(context));
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    public static void closeshowProgress() {
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            // Cleared even when already hidden, so a second close does nothing.
            mDialog = null;
        }
    }
}
