package com.fenvitia.freighthelper.base;

import android.os.Bundle;

import com.fenvitia.fastline.bean.eventbus.MainActivityHideProgressEvent;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the main screens: a fragment screen that shows its waiting progress while its first
 * fragment loads, until that fragment posts MainActivityHideProgressEvent with this screen's name.
 */
public abstract class MajorMainActivity extends BaseMainActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        showProgress();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no event arrives on a screen being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    protected abstract void showProgress();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideProgress(MainActivityHideProgressEvent event) {
        // Matches by simple class name only, so only the screen named in the event closes the
        // progress.
        if (getClass().getSimpleName().equals(event.ctxSimpleName)) {
            WaitingProgressTool.closeshowProgress();
        }
    }
}
