package com.fenvitia.freighthelper.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

/**
 * The look of a screen's window.
 */
public class ActivityStateUtil {

    /**
     * Colours the status bar (Android 5 and later; older systems keep theirs).
     */
    public static void setStatusBarColor(Activity activity, int colorResId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The status bar colour only takes effect while the window draws the system bar
            // backgrounds, so this flag is set first.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorResId));
        }
    }
}
