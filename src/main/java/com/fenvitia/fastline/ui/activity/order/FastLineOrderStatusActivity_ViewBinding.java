package com.fenvitia.fastline.ui.activity.order;

import android.view.View;
import android.widget.TextView;
import com.zhy.android.percent.support.PercentRelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

/**
 * Binds the success and fail panels and the title; both panels must be in the layout, since each
 * lookup is required. Back, print and continue clicks all go to onClick.
 */
public class FastLineOrderStatusActivity_ViewBinding implements Unbinder {
  private FastLineOrderStatusActivity target;

  private View mBackView;

  private View mBtnPrintView;

  private View mBtnContinueView;

  /**
   * Call after setContentView; the lookups go through the decor view.
   */
  public FastLineOrderStatusActivity_ViewBinding(FastLineOrderStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FastLineOrderStatusActivity_ViewBinding(final FastLineOrderStatusActivity target, View source) {
    this.target = target;

    View view;
    target.rlStatusSuccess = Utils.findRequiredViewAsType(source, R.id.rl_status_success, "field 'rlStatusSuccess'", PercentRelativeLayout.class);
    target.rlStatusFail = Utils.findRequiredViewAsType(source, R.id.rl_status_fail, "field 'rlStatusFail'", PercentRelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    mBackView = view;
    // Debounced: a tap that lands while the previous one is still being handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print, "method 'onClick'");
    mBtnPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
    mBtnContinueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastLineOrderStatusActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlStatusSuccess = null;
    target.rlStatusFail = null;
    target.mTitle = null;

    // The removed listeners stop the views from holding the screen after unbind.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mBtnPrintView.setOnClickListener(null);
    mBtnPrintView = null;
    mBtnContinueView.setOnClickListener(null);
    mBtnContinueView = null;
  }
}
