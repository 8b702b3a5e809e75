package com.fenvitia.freighthelper.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads values out of a message's text.
 */
public class MsgParseTool {

    /**
     * Captures what lies between 【 and 】. Empty brackets do not match.
     */
    private static final Pattern BRACKETED = Pattern.compile("【([^】]+)】");
    private static final Pattern WAYBILL = Pattern.compile("[A-Za-z0-9]{6,}");

    /**
     * @return the waybill number in the text: the part in 【】 when there is one, else the first
     * run of six or more letters and digits; "" when there is none
     */
    public static String getCuOrderIdFromMsgContent(String content) {
        if (content == null) {
            return "";
        }
        Matcher m = BRACKETED.matcher(content);
        // A bracketed part wins even when a run of letters and digits comes earlier.
        if (m.find()) {
            return m.group(1);
        }
        m = WAYBILL.matcher(content);
        return m.find() ? m.group() : "";
    }
}
