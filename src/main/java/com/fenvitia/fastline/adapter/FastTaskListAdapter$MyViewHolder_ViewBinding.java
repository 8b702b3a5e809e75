/*
 * Connects each view field of a task-list row holder to a child of the row's view, and later
 * clears those fields. The constructor looks up every field by view id with a required,
 * type-checked lookup, so a row layout that lacks any of these children, or holds one of another
 * type, fails at construction. unbind drops the holder reference first and then nulls each field,
 * and it can run only once.
 */
package com.fenvitia.fastline.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FastTaskListAdapter$MyViewHolder_ViewBinding
  implements Unbinder
{
  private FastTaskListAdapter.MyViewHolder target;
  
  /**
   * Keeps the holder so unbind can later clear the same fields; each lookup's text names the field
   * for the error raised when its view is absent.
   */
  public FastTaskListAdapter$MyViewHolder_ViewBinding(FastTaskListAdapter.MyViewHolder target, View source)
  {
    this.target = target;
    target.btnSign = Utils.findRequiredViewAsType(source, 2131690680, "field 'btnSign'", Button.class);
    target.btnNavigate = Utils.findRequiredViewAsType(source, 2131690683, "field 'btnNavigate'", Button.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, 2131690682, "field 'imgArrow'", ImageView.class);
    target.tvReceivePhone = Utils.findRequiredViewAsType(source, 2131690666, "field 'tvReceivePhone'", TextView.class);
    target.tvSeeDetail = Utils.findRequiredViewAsType(source, 2131690681, "field 'tvSeeDetail'", TextView.class);
    target.tvWaybill = Utils.findRequiredViewAsType(source, 2131690663, "field 'tvWaybill'", TextView.class);
    target.tvReceiveAddress = Utils.findRequiredViewAsType(source, 2131690667, "field 'tvReceiveAddress'", TextView.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, 2131690665, "field 'tvReceiveName'", TextView.class);
    target.tvTaskStatus = Utils.findRequiredViewAsType(source, 2131690676, "field 'tvTaskStatus'", TextView.class);
    target.rlSeeDetail = Utils.findRequiredViewAsType(source, 2131690679, "field 'rlSeeDetail'", RelativeLayout.class);
  }
  
  @Override
  public void unbind()
  {
    FastTaskListAdapter.MyViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields means a second unbind call hits the check above and
    // throws instead of clearing again.
    this.target = null;
    
    target.btnSign = null;
    target.btnNavigate = null;
    target.imgArrow = null;
    target.tvReceivePhone = null;
    target.tvSeeDetail = null;
    target.tvWaybill = null;
    target.tvReceiveAddress = null;
    target.tvReceiveName = null;
    target.tvTaskStatus = null;
    target.rlSeeDetail = null;
  }
}
