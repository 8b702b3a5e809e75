package com.fenvitia.freighthelper.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times the server sends as seconds since 1970.
 */
public class TimeUtils {

    /**
     * @param stamp seconds since 1970, as text
     * @return e.g. "2019-03-08 14:05"; "" when the text is no number
     */
    public static String stampToYMDHM(String stamp) {
        long seconds;
        try {
            // stamp must not be null. Surrounding spaces are allowed.
            seconds = Long.parseLong(stamp.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        // Seconds times 1000 give Date's milliseconds. The text is in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(seconds * 1000));
    }
}
