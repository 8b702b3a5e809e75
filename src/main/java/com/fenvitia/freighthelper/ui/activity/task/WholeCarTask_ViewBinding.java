package com.fenvitia.freighthelper.ui.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

/**
 * Binds WholeCarTask's title bar and sends its two icons' clicks to onClick.
 */
public class WholeCarTask_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws instead of clearing views again.
   */
  private WholeCarTask target;

  private View viewTitleLeft;

  private View viewTitleRight;

  public WholeCarTask_ViewBinding(final WholeCarTask target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no such id, and the message names the field and
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'mLeft' and method 'onClick'");
    target.mLeft = Utils.castView(view, R.id.iv_titleleft, "field 'mLeft'", ImageView.class);
    viewTitleLeft = view;
    // The debouncing listener passes only the first of rapid repeated taps on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_titleright, "field 'mScanf' and method 'onClick'");
    target.mScanf = Utils.castView(view, R.id.iv_titleright, "field 'mScanf'", ImageView.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WholeCarTask target = this.target;
    // Unbinding runs once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeft = null;
    target.mTitle = null;
    target.mScanf = null;

    // Listeners are removed so the views no longer reach the activity after unbind.
    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}
