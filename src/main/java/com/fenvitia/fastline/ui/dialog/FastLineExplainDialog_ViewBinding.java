/*
 * Finds FastLineExplainDialog's grid, remark field, label and confirm button under a root view and
 * assigns them to the dialog's fields. It also sends cancel-button clicks to the dialog's onClick
 * along with the clicked view. unbind sets those fields to null, removes the listener, and throws
 * if it is called a second time.
 */
package com.fenvitia.fastline.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.customview.NoScrollGridView;

public class FastLineExplainDialog_ViewBinding implements Unbinder {
  private FastLineExplainDialog target;

  private View view2131690402;

  public FastLineExplainDialog_ViewBinding(FastLineExplainDialog target) {
    // The dialog window's decor view is the root, so the content view must be set before binding,
    // or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public FastLineExplainDialog_ViewBinding(final FastLineExplainDialog target, View source) {
    this.target = target;

    View view;
    target.gvReasonselect = Utils.findRequiredViewAsType(source, R.id.gvReasonselect, "field 'gvReasonselect'", NoScrollGridView.class);
    target.etExplainRemark = Utils.findRequiredViewAsType(source, R.id.etExplainRemark, "field 'etExplainRemark'", EditText.class);
    target.tvExplainLeft = Utils.findRequiredViewAsType(source, R.id.tvExplainLeft, "field 'tvExplainLeft'", TextView.class);
    // The confirm button is bound only as a field; the dialog's own RxView subscription handles
    // its clicks.
    target.btnExplainSure = Utils.findRequiredViewAsType(source, R.id.btnExplainSure, "field 'btnExplainSure'", Button.class);
    view = Utils.findRequiredView(source, R.id.btnExplainCancle, "method 'onClick'");
    view2131690402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onClick switch on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastLineExplainDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gvReasonselect = null;
    target.etExplainRemark = null;
    target.tvExplainLeft = null;
    target.btnExplainSure = null;

    view2131690402.setOnClickListener(null);
    view2131690402 = null;
  }
}
