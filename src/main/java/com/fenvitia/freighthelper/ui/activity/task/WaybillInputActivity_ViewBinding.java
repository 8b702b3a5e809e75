/*
 * Binds the waybill-input screen's views into WaybillInputActivity and routes taps on five views
 * to its onClick(View). Both containers, mInputLayout and mScanLayout, are clickable here. onClick
 * must therefore tell them apart by the passed view, along with the back, record and upload
 * controls. unbind may run once; it nulls all ten fields and detaches the five listeners.
 */
package com.fenvitia.freighthelper.ui.activity.task;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

public class WaybillInputActivity_ViewBinding implements Unbinder {
  private WaybillInputActivity target;

  /**
   * Holds the mTvCheckRecord view until unbind. The four fields below do the same for the other
   * clickable views.
   */
  private View view2131690362;

  private View view2131689985;

  private View view2131690360;

  private View view2131690946;

  private View view2131690944;

  public WaybillInputActivity_ViewBinding(final WaybillInputActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mTvCheckRecord, "field 'mTvCheckRecord' and method 'onClick'");
    target.mTvCheckRecord = Utils.castView(view, R.id.mTvCheckRecord, "field 'mTvCheckRecord'", TextView.class);
    view2131690362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mImgBack, "field 'mImgBack' and method 'onClick'");
    target.mImgBack = Utils.castView(view, R.id.mImgBack, "field 'mImgBack'", ImageView.class);
    view2131689985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnUpload, "field 'mBtnUpload' and method 'onClick'");
    target.mBtnUpload = Utils.castView(view, R.id.mBtnUpload, "field 'mBtnUpload'", Button.class);
    view2131690360 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEdtNumber = Utils.findRequiredViewAsType(source, R.id.mEdtNumber, "field 'mEdtNumber'", EditText.class);
    // mImgRight gets no click listener on this screen, so taps on it never reach onClick.
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.mImgRight, "field 'mImgRight'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    // The containers are bound as plain ViewGroup, so any layout class at these ids passes this
    // cast.
    view = Utils.findRequiredView(source, R.id.mInputLayout, "field 'mInputLayout' and method 'onClick'");
    target.mInputLayout = Utils.castView(view, R.id.mInputLayout, "field 'mInputLayout'", ViewGroup.class);
    view2131690946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mScanLayout, "field 'mScanLayout' and method 'onClick'");
    target.mScanLayout = Utils.castView(view, R.id.mScanLayout, "field 'mScanLayout'", ViewGroup.class);
    view2131690944 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgScan = Utils.findRequiredViewAsType(source, R.id.mImgScan, "field 'mImgScan'", ImageView.class);
    target.mImgInput = Utils.findRequiredViewAsType(source, R.id.mImgInput, "field 'mImgInput'", ImageView.class);
  }

  @Override
  public void unbind() {
    WaybillInputActivity target = this.target;
    // target is nulled before anything else so that a repeated unbind fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCheckRecord = null;
    target.mImgBack = null;
    target.mBtnUpload = null;
    target.mEdtNumber = null;
    target.mImgRight = null;
    target.mTvTitle = null;
    target.mInputLayout = null;
    target.mScanLayout = null;
    target.mImgScan = null;
    target.mImgInput = null;

    // The listeners are removed after the fields are nulled. They reference the activity through
    // the captured constructor argument, so this step is needed on its own.
    view2131690362.setOnClickListener(null);
    view2131690362 = null;
    view2131689985.setOnClickListener(null);
    view2131689985 = null;
    view2131690360.setOnClickListener(null);
    view2131690360 = null;
    view2131690946.setOnClickListener(null);
    view2131690946 = null;
    view2131690944.setOnClickListener(null);
    view2131690944 = null;
  }
}
