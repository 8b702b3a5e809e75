package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Small replacement for the percent layout library's PercentRelativeLayout: the app only inflates,
 * finds and clicks it, and its layouts give plain sizes, so it lays out as a RelativeLayout.
 */
public class PercentRelativeLayout extends RelativeLayout {

    /**
     * Percent size attributes are ignored here, unlike the library.
     */
    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
