package com.fenvitia.freighthelper.base;

import android.os.Bundle;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the screens made of fragments: sets the layout, puts the fragments in (and binds the
 * views), then sets up the views and listeners.
 */
public abstract class BaseMainActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        // The order is fixed: layout, fragments, views, listeners, then afterInit.
        // savedInstanceState is null on a fresh start.
        initFragment(savedInstanceState);
        initViews();
        setListener();
        afterInit();
    }

    protected abstract int getLayoutResID();

    protected abstract void initFragment(Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void setListener();

    protected abstract void afterInit();
}
