package com.belbetra.utils;

import android.icu.text.Transliterator;

/**
 * 简繁转换，使用系统ICU的转换规则。
 */
public class CldSTConvert {
    /**
     * Created once on the first call under the class lock; later calls reuse it.
     */
    private static Transliterator mS2T = null;

    /**
     * 简体转繁体
     * @param src 简体串，null原样返回
     * @return 繁体串
     */
    public static synchronized String simplifiedToTraditional(String src) {
        if (src == null) {
            return null;
        }
        if (mS2T == null) {
            mS2T = Transliterator.getInstance("Simplified-Traditional");
        }
        return mS2T.transliterate(src);
    }
}
