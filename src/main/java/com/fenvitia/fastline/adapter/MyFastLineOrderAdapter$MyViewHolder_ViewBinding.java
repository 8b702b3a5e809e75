/*
 * Wires a MyFastLineOrderAdapter.MyViewHolder to its order row. The constructor finds each of the
 * row's views by id, casts it to the field's type and stores it in the holder, and unbind() drops
 * those references again.
 */
package com.fenvitia.fastline.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

public class MyFastLineOrderAdapter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being bound. It is set to null on unbind, which is how a repeated unbind is
   * detected.
   */
  private MyFastLineOrderAdapter.MyViewHolder target;

  public MyFastLineOrderAdapter$MyViewHolder_ViewBinding(MyFastLineOrderAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails, naming the quoted field, if the id is
    // missing from the layout or the view has another type.
    target.btnSign = Utils.findRequiredViewAsType(source, R.id.btn_mfl_sign, "field 'btnSign'", Button.class);
    target.imgArrow = Utils.findRequiredViewAsType(source, R.id.iv_mfl_arrow, "field 'imgArrow'", ImageView.class);
    target.tvSeeDetail = Utils.findRequiredViewAsType(source, R.id.tv_mfl_see_detail, "field 'tvSeeDetail'", TextView.class);
    target.tvWaybill = Utils.findRequiredViewAsType(source, R.id.tv_mfl_waybill, "field 'tvWaybill'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_mfl_send_time, "field 'tvTime'", TextView.class);
    target.tvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_mfl_start_point, "field 'tvSendAddress'", TextView.class);
    target.tvSendName = Utils.findRequiredViewAsType(source, R.id.tv_mfl_start_user, "field 'tvSendName'", TextView.class);
    target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_mfl_end_point, "field 'tvReceiveAddress'", TextView.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_mfl_end_user, "field 'tvReceiveName'", TextView.class);
    target.tvTaskStatus = Utils.findRequiredViewAsType(source, R.id.tv_mfl_task_status, "field 'tvTaskStatus'", TextView.class);
    target.rlSeeDetail = Utils.findRequiredViewAsType(source, R.id.rl_mfl_see_detail, "field 'rlSeeDetail'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MyFastLineOrderAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means any later unbind call hits the check above and throws.
    this.target = null;

    // Each field set in the constructor is reset here, so the two lists must be kept in step when
    // a view is added.
    target.btnSign = null;
    target.imgArrow = null;
    target.tvSeeDetail = null;
    target.tvWaybill = null;
    target.tvTime = null;
    target.tvSendAddress = null;
    target.tvSendName = null;
    target.tvReceiveAddress = null;
    target.tvReceiveName = null;
    target.tvTaskStatus = null;
    target.rlSeeDetail = null;
  }
}
