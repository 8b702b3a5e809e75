package com.fenvitia.fastline.ui.activity.delivery;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

public class FastTaskListActivity_ViewBinding implements Unbinder {
  private FastTaskListActivity target;

  private View mFastDeliveryBackView;

  private View mScanView;

  public FastTaskListActivity_ViewBinding(FastTaskListActivity target) {
    // The decor view is the search root, so ids anywhere in the activity's window resolve.
    this(target, target.getWindow().getDecorView());
  }

  public FastTaskListActivity_ViewBinding(final FastTaskListActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing from the layout, and the message names
    // the field.
    target.mTab = Utils.findRequiredViewAsType(source, R.id.tab_fast_task, "field 'mTab'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.vp_fast_task, "field 'mViewpager'", ViewPager.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_fast_task_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fast_delivery_back, "method 'onClick'");
    mFastDeliveryBackView = view;
    // DebouncingOnClickListener drops clicks that follow too quickly, so a double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan, "method 'onClick'");
    mScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastTaskListActivity target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTab = null;
    target.mViewpager = null;
    target.etSearch = null;

    // Listeners are cleared so the views stop holding the target through their click handlers.
    mFastDeliveryBackView.setOnClickListener(null);
    mFastDeliveryBackView = null;
    mScanView.setOnClickListener(null);
    mScanView = null;
  }
}
