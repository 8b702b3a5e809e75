package com.fenvitia.freighthelper.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The search screen's input field: the clearable field of the app.
 */
public class SearchCleanEditText extends ClearEditGrayText {

    /**
     * Only the two-argument form is provided, which is the one layout inflation calls.
     */
    public SearchCleanEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
