package com.fenvitia.fastline.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

/**
 * Binds the dialog's text and both buttons; cancel and confirm are fields and click targets at
 * once, both routed to onClick.
 */
public class FastLineCommonDialog_ViewBinding implements Unbinder {
  private FastLineCommonDialog target;

  private View mBtnCancleView;

  private View mBtnConfirmView;

  /**
   * Uses the dialog window's decor view, so the dialog's content must be set before this runs.
   */
  public FastLineCommonDialog_ViewBinding(FastLineCommonDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public FastLineCommonDialog_ViewBinding(final FastLineCommonDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancle, "field 'btnCancle' and method 'onClick'");
    target.btnCancle = Utils.castView(view, R.id.btnCancle, "field 'btnCancle'", Button.class);
    mBtnCancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    mBtnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastLineCommonDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.btnCancle = null;
    target.btnConfirm = null;

    // Clearing the listeners keeps the buttons from holding the dialog.
    mBtnCancleView.setOnClickListener(null);
    mBtnCancleView = null;
    mBtnConfirmView.setOnClickListener(null);
    mBtnConfirmView = null;
  }
}
