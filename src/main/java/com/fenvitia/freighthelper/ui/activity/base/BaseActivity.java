package com.fenvitia.freighthelper.ui.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.eventbus.AccountEvent;
import com.fenvitia.freighthelper.utils.ActivityStateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the truck and search screens: sets the layout, then finds the views, fills them, wires
 * the listeners and loads the data, in that order; refreshes on resume and hears account changes
 * while it lives.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first, so subclasses can find their views in initViews.
        setContentView(getLayoutResID());
        if (setTitleBarColor()) {
            ActivityStateUtil.setStatusBarColor(this, R.color.messagebar_bg);
        }
        // The order matters: views are found, then filled, then wired, then loaded.
        initViews();
        initData();
        setListener();
        loadData();
        // Registered only after the screen is built, so an account event never reaches views that
        // are not yet found.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first start, since onResume follows onCreate.
        updateUI();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no event lands in a screen being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so messageEvent may touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AccountEvent event) {
        messageEvent(event);
    }

    /**
     * @return false for a screen that colours its status bar itself
     */
    protected boolean setTitleBarColor() {
        return true;
    }

    protected abstract int getLayoutResID();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void setListener();

    protected abstract void loadData();

    protected abstract void updateUI();

    protected abstract void messageEvent(AccountEvent event);
}
