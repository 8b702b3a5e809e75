/*
 * Binds the waybill-scan screen's views, including a SurfaceView and a ViewfinderView, into
 * WaybillScanActivity, and routes taps on three views to its onClick(View). mImgRight is clickable
 * here. Of the two containers, only mInputLayout gets a listener. unbind runs once, nulling seven
 * fields and detaching three listeners.
 */
package com.fenvitia.freighthelper.ui.activity.task;

import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;
import com.zxing.view.ViewfinderView;

public class WaybillScanActivity_ViewBinding implements Unbinder {
  private WaybillScanActivity target;

  private View view2131689985;

  private View view2131689986;

  private View view2131690946;

  public WaybillScanActivity_ViewBinding(final WaybillScanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mImgBack, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.mImgBack, "field 'mImgBack'", ImageView.class);
    view2131689985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgRight, "field 'mImgRight' and method 'onClick'");
    target.mImgRight = Utils.castView(view, R.id.mImgRight, "field 'mImgRight'", ImageView.class);
    view2131689986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.mSurfaceView, "field 'mSurfaceView'", SurfaceView.class);
    // ViewfinderView comes from the com.zxing.view package. The layout must use that class at this
    // id, or the type check throws.
    target.mViewfinderView = Utils.findRequiredViewAsType(source, R.id.mViewfinderView, "field 'mViewfinderView'", ViewfinderView.class);
    view = Utils.findRequiredView(source, R.id.mInputLayout, "field 'mInputLayout' and method 'onClick'");
    target.mInputLayout = Utils.castView(view, R.id.mInputLayout, "field 'mInputLayout'", ViewGroup.class);
    view2131690946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // mScanLayout is bound without a click listener, so taps on it do not reach onClick.
    target.mScanLayout = Utils.findRequiredViewAsType(source, R.id.mScanLayout, "field 'mScanLayout'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    WaybillScanActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mImgRight = null;
    target.mTvTitle = null;
    target.mSurfaceView = null;
    target.mViewfinderView = null;
    target.mInputLayout = null;
    target.mScanLayout = null;

    // The listeners captured the constructor's target, so each must be cleared before the activity
    // can be released.
    view2131689985.setOnClickListener(null);
    view2131689985 = null;
    view2131689986.setOnClickListener(null);
    view2131689986 = null;
    view2131690946.setOnClickListener(null);
    view2131690946 = null;
  }
}
