package com.fenvitia.freighthelper.base;

import android.os.Bundle;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.utils.ActivityStateUtil;

/**
 * Base of the screens with the app's own title bar: a ButterKnife screen whose status bar takes
 * the title bar's colour.
 */
public abstract class BaseButterKnifeNaviActivity extends BaseButterKnifeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After super, so the layout is set and bound before the colour changes.
        ActivityStateUtil.setStatusBarColor(this, R.color.messagebar_bg);
    }
}
