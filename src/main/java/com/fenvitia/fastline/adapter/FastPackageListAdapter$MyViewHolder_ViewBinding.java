/*
 * Binds the seven views of FastPackageListAdapter.MyViewHolder for ButterKnife. The constructor
 * looks up each view by ID in source and assigns it to the holder field.
 * Utils.findRequiredViewAsType fails if a view is missing or of the wrong type. unbind nulls the
 * same fields and may run only once.
 */
package com.fenvitia.fastline.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

public class FastPackageListAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private FastPackageListAdapter.MyViewHolder target;

  public FastPackageListAdapter$MyViewHolder_ViewBinding(FastPackageListAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.btnPackage = Utils.findRequiredViewAsType(source, R.id.btn_package, "field 'btnPackage'", Button.class);
    target.tvReceivePhone = Utils.findRequiredViewAsType(source, R.id.tv_receive_phone, "field 'tvReceivePhone'", TextView.class);
    target.tvWaybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'tvWaybill'", TextView.class);
    target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvRemarkContent = Utils.findRequiredViewAsType(source, R.id.tv_remark_content, "field 'tvRemarkContent'", TextView.class);
  }

  @Override
  public void unbind() {
    FastPackageListAdapter.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing it again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPackage = null;
    target.tvReceivePhone = null;
    target.tvWaybill = null;
    target.tvReceiveAddress = null;
    target.tvReceiveName = null;
    target.tvRemark = null;
    target.tvRemarkContent = null;
  }
}
