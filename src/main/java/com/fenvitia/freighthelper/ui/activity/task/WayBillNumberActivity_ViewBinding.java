/*
 * Binds the waybill-number screen's views into WayBillNumberActivity and sends taps on four views
 * to its onclick(View) method. Three of the clickable views are also stored in activity fields.
 * unbind, allowed once, nulls the seven fields and detaches all four listeners.
 */
package com.fenvitia.freighthelper.ui.activity.task;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

public class WayBillNumberActivity_ViewBinding implements Unbinder {
  private WayBillNumberActivity target;

  private View view2131690368;

  private View view2131690362;

  private View view2131689985;

  private View view2131690369;

  public WayBillNumberActivity_ViewBinding(final WayBillNumberActivity target, View source) {
    this.target = target;

    View view;
    // The handler name here is onclick in lower case, and it appears in the error message if this
    // view is missing.
    view = Utils.findRequiredView(source, R.id.mBtnAutoScan, "field 'mBtnAutoScan' and method 'onclick'");
    target.mBtnAutoScan = Utils.castView(view, R.id.mBtnAutoScan, "field 'mBtnAutoScan'", Button.class);
    view2131690368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mTvScanNum = Utils.findRequiredViewAsType(source, R.id.mTvScanNum, "field 'mTvScanNum'", TextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, R.id.mTvTotalNum, "field 'mTvTotalNum'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.mProgressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.mTvCheckRecord, "field 'mTvCheckRecord' and method 'onclick'");
    target.mTvCheckRecord = Utils.castView(view, R.id.mTvCheckRecord, "field 'mTvCheckRecord'", TextView.class);
    view2131690362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgBack, "field 'mImgBack' and method 'onclick'");
    target.mImgBack = Utils.castView(view, R.id.mImgBack, "field 'mImgBack'", ImageView.class);
    view2131689985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // mClickable is bound for its click only, so the activity gets no field for it. view2131690369
    // is the only reference to it, kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.mClickable, "method 'onclick'");
    view2131690369 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WayBillNumberActivity target = this.target;
    // A second unbind throws IllegalStateException because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnAutoScan = null;
    target.mTvScanNum = null;
    target.mTvTotalNum = null;
    target.mProgressBar = null;
    target.mTvCheckRecord = null;
    target.mImgBack = null;
    target.mTvTitle = null;

    // Each listener captured target directly, so removing them is what cuts the views' path back
    // to the activity.
    view2131690368.setOnClickListener(null);
    view2131690368 = null;
    view2131690362.setOnClickListener(null);
    view2131690362 = null;
    view2131689985.setOnClickListener(null);
    view2131689985 = null;
    view2131690369.setOnClickListener(null);
    view2131690369 = null;
  }
}
