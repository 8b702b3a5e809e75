package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Small replacement for the percent layout library's PercentLinearLayout: the app only inflates,
 * finds and clicks it, and its layouts give plain sizes, so it lays out as a LinearLayout.
 */
public class PercentLinearLayout extends LinearLayout {

    /**
     * Percent size attributes are ignored here, unlike the library.
     */
    public PercentLinearLayout(Context context) {
        super(context);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
