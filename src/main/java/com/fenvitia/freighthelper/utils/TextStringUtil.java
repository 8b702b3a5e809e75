package com.fenvitia.freighthelper.utils;

/**
 * Text from the server that may carry HTML markup.
 */
public class TextStringUtil {

    /**
     * Drops the tags and turns the common entities back into characters:
     * "&lt;b&gt;A&lt;/b&gt;&amp;nbsp;1" gives "A 1".
     */
    public static String ReplaceHtmlTag(String html) {
        if (html == null) {
            return "";
        }
        // &amp; is replaced last, so "&amp;lt;" becomes the text "&lt;" and not "<".
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }
}
