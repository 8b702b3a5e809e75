/*
 * Wires the views of a TaskAskPopUpDialog layout into that dialog's fields and later clears them.
 * The constructor looks up each id under the given source view and casts it to the field's type,
 * and fails if a view is absent or of another type. unbind nulls the same fields and may run only
 * once per binding.
 */
package com.fenvitia.freighthelper.ui.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;
import com.zhy.android.percent.support.PercentLinearLayout;

public class TaskAskPopUpDialog_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private TaskAskPopUpDialog target;

  public TaskAskPopUpDialog_ViewBinding(TaskAskPopUpDialog target, View source) {
    this.target = target;

    // Each quoted string names the field in the error raised when the id is missing from source.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHintCenter = Utils.findRequiredViewAsType(source, R.id.tv_hint_center, "field 'tvHintCenter'", TextView.class);
    target.tvHintSp = Utils.findRequiredViewAsType(source, R.id.tv_hint_sp, "field 'tvHintSp'", TextView.class);
    target.tvHintSp2 = Utils.findRequiredViewAsType(source, R.id.tv_hint_sp2, "field 'tvHintSp2'", TextView.class);
    target.tvHintSp3 = Utils.findRequiredViewAsType(source, R.id.tv_hint_sp3, "field 'tvHintSp3'", TextView.class);
    target.tvHintSp4 = Utils.findRequiredViewAsType(source, R.id.tv_hint_sp4, "field 'tvHintSp4'", TextView.class);
    target.tvHintSp5 = Utils.findRequiredViewAsType(source, R.id.tv_hint_sp5, "field 'tvHintSp5'", TextView.class);
    target.tvHintSp6 = Utils.findRequiredViewAsType(source, R.id.tv_hint_sp6, "field 'tvHintSp6'", TextView.class);
    // This is the one binding that is not a TextView, so the layout's pll_sp view must be a
    // PercentLinearLayout or the cast fails.
    target.pllSp = Utils.findRequiredViewAsType(source, R.id.pll_sp, "field 'pllSp'", PercentLinearLayout.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  public void unbind() {
    TaskAskPopUpDialog target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the guard above trips on any
    // later call.
    this.target = null;

    // Nulling every bound field releases the views; the dialog must not use these fields after
    // unbind.
    target.tvTitle = null;
    target.tvHintCenter = null;
    target.tvHintSp = null;
    target.tvHintSp2 = null;
    target.tvHintSp3 = null;
    target.tvHintSp4 = null;
    target.tvHintSp5 = null;
    target.tvHintSp6 = null;
    target.pllSp = null;
    target.tvLeft = null;
    target.tvRight = null;
  }
}
