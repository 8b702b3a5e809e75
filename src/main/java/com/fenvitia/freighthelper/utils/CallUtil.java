package com.fenvitia.freighthelper.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Phone numbers: opening the dialer with one and checking one the user typed.
 */
public class CallUtil {

    /** A mobile number (11 digits starting with 1) or a fixed line with an optional area code. */
    private static final Pattern PHONE = Pattern.compile("^(1\\d{10}|(0\\d{2,3}-?)?\\d{7,8})$");

    public static void call(Activity activity, String phoneNumber) {
        // ACTION_DIAL only fills in the dialer and the user places the call, so no call permission
        // is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }

    public static boolean isNumberLegal(String phoneNumber) {
        // Null or empty fails before the pattern. "13800000000" and "010-12345678" pass; "138"
        // fails.
        return !TextUtils.isEmpty(phoneNumber) && PHONE.matcher(phoneNumber).matches();
    }
}
