/*
 * Connects FastLineSearchPoiActivity's annotated fields and its back-arrow click to views found
 * under a root view, and undoes that wiring in unbind. The single-argument constructor uses the
 * activity window's decor view as the root. Each lookup throws if its view is missing or has
 * another type, so the layout must contain all five ids.
 */
package com.fenvitia.fastline.ui.activity.delivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.customview.ClearEditGrayText;

public class FastLineSearchPoiActivity_ViewBinding implements Unbinder {
    private FastLineSearchPoiActivity target;

    /**
     * Kept so that unbind can detach the click listener from the back arrow.
     */
    private View view2131689645;

    @UiThread
    public FastLineSearchPoiActivity_ViewBinding(FastLineSearchPoiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FastLineSearchPoiActivity_ViewBinding(final FastLineSearchPoiActivity target, View source) {
        this.target = target;

        View view;
        target.etSearchpoi = Utils.findRequiredViewAsType(source, R.id.et_searchpoi, "field 'etSearchpoi'", ClearEditGrayText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.rlSearcharesult = Utils.findRequiredViewAsType(source, R.id.rl_searcharesult, "field 'rlSearcharesult'", ViewGroup.class);
        target.tvSearcharesult = Utils.findRequiredViewAsType(source, R.id.tv_searcharesult, "field 'tvSearcharesult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_titleleft, "method 'onClick'");
        view2131689645 = view;
        // The debouncing listener ignores further clicks until its posted re-enable runs on the
        // main thread, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FastLineSearchPoiActivity target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearchpoi = null;
        target.mRecyclerView = null;
        target.rlSearcharesult = null;
        target.tvSearcharesult = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        view2131689645.setOnClickListener(null);
        view2131689645 = null;
    }
}
