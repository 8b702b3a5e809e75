/*
 * Builds display text for a search result in which the part matching a typed keyword is styled by
 * MyStyleSpan, bold or normal according to isBold, with resId passed to the span.
 */
package com.fenvitia.freighthelper.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.belbetra.utils.CldGBK2Alpha;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {
    public static Spannable formateName(int resId, String keywordStr, String fullStr, boolean isBold) {
        SpannableStringBuilder ssb;
        // If either string is null, no span is set and the result is fullStr, or empty text when
        // fullStr is null.
        if (keywordStr == null || fullStr == null) {
            if (fullStr != null) {
                ssb = new SpannableStringBuilder(fullStr);
            } else {
                ssb = new SpannableStringBuilder("");
            }
        } else {
            String keyPinyin;
            String fullPinyin;
            // A keyword containing any Chinese character is matched against fullStr directly.
            // Otherwise both strings go through CldGBK2Alpha.gbk2kp and lower-casing, and the
            // index found there is applied to the original fullStr.
            if (CommonUtils.isChinese(keywordStr)) {
                keyPinyin = keywordStr;
                fullPinyin = fullStr;
            } else {
                keyPinyin = CldGBK2Alpha.gbk2kp(keywordStr).toLowerCase();
                fullPinyin = CldGBK2Alpha.gbk2kp(fullStr).toLowerCase();
            }
            ssb = new SpannableStringBuilder(fullStr);
            int startIndex = fullPinyin.indexOf(keyPinyin);
            if (startIndex != -1) {
                // The span length is the keyword's own length, unless the keyword is longer than
                // fullStr, in which case keyPinyin's length is used. Example: keyword 北京 in 北京市
                // takes the direct branch and styles positions 0 to 2.
                int keywordlen = keywordStr.length();
                if (keywordStr.length() > fullStr.length()) {
                    keywordlen = keyPinyin.length();
                }
                if (isBold) {
                    ssb.setSpan(new MyStyleSpan(Typeface.BOLD, true, true, resId),
                            startIndex, startIndex + keywordlen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    ssb.setSpan(new MyStyleSpan(Typeface.NORMAL, false, true, resId), startIndex,
                            startIndex + keywordlen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return ssb;
    }

    /**
     * 判断是否有汉字
     */
    public static boolean isChinese(String name) {
        // The range covers the common CJK unified ideographs; one such character anywhere in name
        // makes the result true.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
        // 此处find（）每次被调用后，会偏移到下一个匹配
        return m.find();
    }

}
