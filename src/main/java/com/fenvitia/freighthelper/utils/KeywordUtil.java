package com.fenvitia.freighthelper.utils;

import android.text.Spannable;

/**
 * Marks the searched keyword in a result's text.
 */
public class KeywordUtil {

    /**
     * @return the text with the keyword's first match in the given colour, as the search lists
     * show it (see {@link CommonUtils#formateName})
     */
    public static Spannable matcherSearchTitle(int color, String text, String keyword) {
        // formateName takes the keyword before the text, the reverse of this method's order.
        return CommonUtils.formateName(color, keyword, text, false);
    }
}
