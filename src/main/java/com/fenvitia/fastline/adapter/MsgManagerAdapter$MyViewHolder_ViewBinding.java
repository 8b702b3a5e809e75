/*
 * Wires a MsgManagerAdapter.MyViewHolder to its row view. The constructor finds the icon, type
 * label and content views by id and stores them in the holder's fields, and unbind() clears those
 * fields again.
 */
package com.fenvitia.fastline.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

public class MsgManagerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MsgManagerAdapter.MyViewHolder target;

  public MsgManagerAdapter$MyViewHolder_ViewBinding(MsgManagerAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.ivMsgType = Utils.findRequiredViewAsType(source, R.id.iv_msg_type, "field 'ivMsgType'", ImageView.class);
    target.tvMsgType = Utils.findRequiredViewAsType(source, R.id.tv_msg_type, "field 'tvMsgType'", TextView.class);
    target.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tvMsgContent'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgManagerAdapter.MyViewHolder target = this.target;
    // Unbinding twice fails fast. The first call nulls target, so a second call throws here
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMsgType = null;
    target.tvMsgType = null;
    target.tvMsgContent = null;
  }
}
