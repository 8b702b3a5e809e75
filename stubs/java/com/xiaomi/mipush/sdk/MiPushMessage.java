package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the push service's message: the title and the extra key/values a pushed
 * notification carries.
 */
public class MiPushMessage implements Serializable {

    private String title;
    private final HashMap<String, String> extra = new HashMap<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
