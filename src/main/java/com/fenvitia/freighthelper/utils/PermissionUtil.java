package com.fenvitia.freighthelper.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Tells whether a permission still has to be granted before a screen may use the camera or the
 * storage.
 */
public class PermissionUtil {

    public static boolean isNeedPermission(Context context, String permission) {
        // True means the permission is missing. This only checks and never asks the user.
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Pictures are read from and written to the storage, so both storage permissions count.
     */
    public static boolean isNeedPermissionForStorage(Context context) {
        // Write is checked only when read is already granted.
        return isNeedPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                || isNeedPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
