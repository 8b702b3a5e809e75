/*
 * Butter Knife-style binder that fills a feedback dialog's view fields from its layout and nulls
 * them on unbind; the constructor must run before those fields are used, and unbind works only
 * once.
 */
package com.fenvitia.freighthelper.ui.activity.task.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

public class FeedBackDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind; null afterwards marks the bindings as cleared.
   */
  private FeedBackDialog target;

  public FeedBackDialog_ViewBinding(FeedBackDialog target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type; the quoted text
    // names the field in that error.
    target.gv_reasonselect = Utils.findRequiredViewAsType(source, R.id.gv_reasonselect, "field 'gv_reasonselect'", GridView.class);
    target.gv_pic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gv_pic'", GridView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_wordcount = Utils.findRequiredViewAsType(source, R.id.tv_wordcount, "field 'tv_wordcount'", TextView.class);
    target.tvPicnumhint = Utils.findRequiredViewAsType(source, R.id.tv_picnumhint, "field 'tvPicnumhint'", TextView.class);
    target.dialog_confiem_ok = Utils.findRequiredViewAsType(source, R.id.dialog_confiem_ok, "field 'dialog_confiem_ok'", Button.class);
  }

  @Override
  public void unbind() {
    FeedBackDialog target = this.target;
    // A second unbind finds target null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binder no longer holds the dialog.
    this.target = null;

    target.gv_reasonselect = null;
    target.gv_pic = null;
    target.iv_close = null;
    target.et_remark = null;
    target.tv_wordcount = null;
    target.tvPicnumhint = null;
    target.dialog_confiem_ok = null;
  }
}
