package com.fenvitia.fastline.ui.activity.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

/**
 * Binds the pick-up status title and sends back and print-order clicks to onClick.
 */
public class FastLinePickupStatusActivity_ViewBinding implements Unbinder {
  private FastLinePickupStatusActivity target;

  private View mBackView;

  private View mBtnPrintOrderView;

  /**
   * Run after setContentView; a missing view id throws.
   */
  public FastLinePickupStatusActivity_ViewBinding(FastLinePickupStatusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FastLinePickupStatusActivity_ViewBinding(final FastLinePickupStatusActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_print_order, "method 'onClick'");
    mBtnPrintOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastLinePickupStatusActivity target = this.target;
    // Throws if unbound twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;

    // The listeners are cleared so the views drop the screen.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mBtnPrintOrderView.setOnClickListener(null);
    mBtnPrintOrderView = null;
  }
}
