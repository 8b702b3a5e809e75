/*
 * Binds the waybill-record screen's back image, title and record list into WaybillRecordActivity,
 * and makes a tap on the back image call onReturn(). unbind, allowed once, nulls the three fields
 * and removes that listener.
 */
package com.fenvitia.freighthelper.ui.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

public class WaybillRecordActivity_ViewBinding implements Unbinder {
  private WaybillRecordActivity target;

  private View view2131689985;

  public WaybillRecordActivity_ViewBinding(final WaybillRecordActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.mImgBack, "field 'mImgBack' and method 'onReturn'");
    target.mImgBack = Utils.castView(view, R.id.mImgBack, "field 'mImgBack'", ImageView.class);
    view2131689985 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onReturn takes no argument, so the tapped view passed to doClick is discarded.
        target.onReturn();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.mTvTitle, "field 'mTvTitle'", TextView.class);
    target.mLvRecord = Utils.findRequiredViewAsType(source, R.id.mLvRecord, "field 'mLvRecord'", ListView.class);
  }

  @Override
  public void unbind() {
    WaybillRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgBack = null;
    target.mTvTitle = null;
    target.mLvRecord = null;

    // Removing the listener drops the view's reference to the activity captured by the
    // constructor.
    view2131689985.setOnClickListener(null);
    view2131689985 = null;
  }
}
