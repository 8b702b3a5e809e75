/*
 * Treats null, zero-length text or the exact String "null" as empty.
 */
package com.belbetra.nv.util;

public class CldNaviTextUtils {
	
	static public boolean isEmpty(CharSequence str) {
        if ((str == null || str.length() == 0) || "null".equals(str)) {
            return true;
        } else {
            return false;
        }
    }

}
