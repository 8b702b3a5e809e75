/*
 * Binds the order detail screen's views onto the fields of a FastLineOrderDetailActivity and sends
 * clicks on four of them to the activity's onClick. The constructor looks up each view by id under
 * the source root. Through ButterKnife's Utils, a missing view or one of the wrong type makes it
 * throw, so the layout must contain every id used here. Views that get a click listener are also
 * kept in fields here. unbind() then nulls the activity's fields, detaches those listeners and
 * marks the binding as cleared. A binding can be unbound only once.
 */
package com.fenvitia.fastline.ui.activity.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Implements ButterKnife's Unbinder, so the owner calls unbind() when its views go away, usually
 * in onDestroy.
 */
public class FastLineOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null is the only thing that tells a second unbind() call the
   * bindings are already gone.
   */
  private FastLineOrderDetailActivity target;

  /**
   * Each view with a listener is held here as well as on the activity, so unbind() can still reach
   * it to detach the listener after it has nulled the activity's fields.
   */
  private View tvSendPhoneView;
  private View tvReceivePhoneView;
  private View btnGatheringView;
  /**
   * The back view has no matching field on the activity, so this reference is the only way
   * unbind() can reach it.
   */
  private View backView;

  public FastLineOrderDetailActivity_ViewBinding(FastLineOrderDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have set its
    // content view, or the required lookups below will throw.
    this(target, target.getWindow().getDecorView());
  }

  public FastLineOrderDetailActivity_ViewBinding(final FastLineOrderDetailActivity target,
      View source) {
    this.target = target;

    // Reused for the four clickable views, which are found first as plain Views so the same object
    // can be stored, cast and given a listener.
    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.ivDeliveryStatus = Utils.findRequiredViewAsType(source, R.id.iv_delivery_status, "field 'ivDeliveryStatus'", ImageView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.rlBg = Utils.findRequiredViewAsType(source, R.id.rl_bg, "field 'rlBg'", PercentRelativeLayout.class);
    target.tvWaybillnum = Utils.findRequiredViewAsType(source, R.id.tv_waybillnum, "field 'tvWaybillnum'", TextView.class);
    target.tvRemarkContent = Utils.findRequiredViewAsType(source, R.id.tv_remark_content, "field 'tvRemarkContent'", TextView.class);
    target.rlStatusremark = Utils.findRequiredViewAsType(source, R.id.rl_statusremark, "field 'rlStatusremark'", ViewGroup.class);
    target.tvStatusType = Utils.findRequiredViewAsType(source, R.id.tv_status_type, "field 'tvStatusType'", TextView.class);
    target.tvStatusRemark = Utils.findRequiredViewAsType(source, R.id.tv_status_remark, "field 'tvStatusRemark'", TextView.class);
    target.tvSendName = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tvSendName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_phone, "field 'tvSendPhone' and method 'onClick'");
    target.tvSendPhone = Utils.castView(view, R.id.tv_send_phone, "field 'tvSendPhone'", TextView.class);
    tvSendPhoneView = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before forwarding to
    // doClick, so fast double taps reach the activity's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share the activity's single onClick, which must tell them apart
        // by view id.
        target.onClick(p0);
      }
    });
    target.tvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'tvSendAddress'", TextView.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_receive_phone, "field 'tvReceivePhone' and method 'onClick'");
    target.tvReceivePhone = Utils.castView(view, R.id.tv_receive_phone, "field 'tvReceivePhone'", TextView.class);
    tvReceivePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
    target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
    target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
    target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvCollector = Utils.findRequiredViewAsType(source, R.id.tv_collector, "field 'tvCollector'", TextView.class);
    target.tvCollectorPhone = Utils.findRequiredViewAsType(source, R.id.tv_collector_phone, "field 'tvCollectorPhone'", TextView.class);
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.tvReceiveTime = Utils.findRequiredViewAsType(source, R.id.tv_receive_time, "field 'tvReceiveTime'", TextView.class);
    target.rlReceiveInfo = Utils.findRequiredViewAsType(source, R.id.rl_receive_info, "field 'rlReceiveInfo'", ViewGroup.class);
    target.rlgoodsMoney = Utils.findRequiredViewAsType(source, R.id.rl_goods_money, "field 'rlgoodsMoney'", ViewGroup.class);
    target.tvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_goods_money, "field 'tvGoodsMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_gathering, "field 'btnGathering' and method 'onClick'");
    target.btnGathering = Utils.castView(view, R.id.btn_gathering, "field 'btnGathering'", Button.class);
    btnGatheringView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rlGathering = Utils.findRequiredViewAsType(source, R.id.rl_gathering, "field 'rlGathering'", ViewGroup.class);
    // The back view is bound only for its click, so there is no castView step and no field
    // assignment on the activity.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and cleared before the activity's fields are nulled, so the
    // binding counts as unbound even though the work continues on the local.
    FastLineOrderDetailActivity target = this.target;
    // A second unbind() call fails here instead of running into null view references further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.ivDeliveryStatus = null;
    target.tvStatus = null;
    target.rlBg = null;
    target.tvWaybillnum = null;
    target.tvRemarkContent = null;
    target.rlStatusremark = null;
    target.tvStatusType = null;
    target.tvStatusRemark = null;
    target.tvSendName = null;
    target.tvSendPhone = null;
    target.tvSendAddress = null;
    target.tvReceiveName = null;
    target.tvReceivePhone = null;
    target.tvReceiveAddress = null;
    target.tvGoods = null;
    target.tvPackage = null;
    target.tvVolume = null;
    target.tvWeight = null;
    target.tvPay = null;
    target.tvMoney = null;
    target.tvCollector = null;
    target.tvCollectorPhone = null;
    target.tvOrderTime = null;
    target.tvReceiveTime = null;
    target.rlReceiveInfo = null;
    target.rlgoodsMoney = null;
    target.tvGoodsMoney = null;
    target.btnGathering = null;
    target.rlGathering = null;

    // Listeners are detached through the held views, because the activity's own fields were nulled
    // just above and the back view never had one.
    tvSendPhoneView.setOnClickListener(null);
    tvSendPhoneView = null;
    tvReceivePhoneView.setOnClickListener(null);
    tvReceivePhoneView = null;
    btnGatheringView.setOnClickListener(null);
    btnGatheringView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
