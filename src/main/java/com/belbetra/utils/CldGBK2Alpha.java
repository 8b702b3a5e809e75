package com.belbetra.utils;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音首字母（大写），拼音取自系统ICU的汉字转拉丁规则；
 * 其他字符原样保留，结果与原串等长，便于按位置对应原串。
 */
public class CldGBK2Alpha {
    /**
     * Built on the first call under the class lock, then shared by every later call.
     */
    private static Transliterator mHan2Latin = null;

    /**
     * 转换为拼音首字母
     * @param src 原串，null返回""
     * @return 首字母串，如"深圳市3号"为"SZS3H"
     */
    public static synchronized String gbk2kp(String src) {
        if (src == null) {
            return "";
        }
        if (mHan2Latin == null) {
            mHan2Latin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder sb = new StringBuilder(src.length());
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            // Only non-ASCII chars go through ICU. Each char yields exactly one char, so positions
            // stay aligned with src.
            if (c >= 0x80) {
                String py = mHan2Latin.transliterate(String.valueOf(c));
                char first = py.length() > 0 ? py.charAt(0) : c;
                // If the first output is not an ASCII letter, the original char is kept.
                if (first < 0x80 && Character.isLetter(first)) {
                    c = Character.toUpperCase(first);
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }
}
