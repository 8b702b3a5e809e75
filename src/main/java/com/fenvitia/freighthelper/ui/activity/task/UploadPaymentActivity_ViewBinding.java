/*
 * Wires the upload-payment screen's views from an inflated layout into the activity's fields, and
 * sends taps on seven of them to the activity's single onClick(View) handler. The constructor runs
 * once with the activity and the root view to search, and it must finish before the activity reads
 * any of those fields. Each clickable view is also kept in a private field so that unbind can
 * detach its listener later. unbind reverses the constructor: it nulls every field the constructor
 * set and removes every listener, and it may be called only once per instance.
 */
package com.fenvitia.freighthelper.ui.activity.task;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.customview.NoScrollGridView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class UploadPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and that is how a second unbind
   * call is detected.
   */
  private UploadPaymentActivity target;

  /**
   * Kept only so unbind can clear the click listener on this view. The six fields below do the
   * same for the other clickable views.
   */
  private View view2131689645;

  private View view2131689647;

  private View view2131690210;

  private View view2131690291;

  private View view2131690300;

  private View view2131690222;

  private View view2131690289;

  /**
   * source is the view searched for each id. target is final because every listener below captures
   * it and calls back into it directly, not through this.target. Those listeners therefore keep
   * reaching the activity until unbind removes them.
   */
  public UploadPaymentActivity_ViewBinding(final UploadPaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the quoted field and method, when the
    // id is absent from source. A layout missing any of these views therefore fails here at bind
    // time rather than with a NullPointerException later. The description string only feeds that
    // error message.
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onClick'");
    // castView checks the found view against ImageView and throws with the same kind of message on
    // a mismatch. The uncast view is still used below to attach the listener.
    target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
    view2131689645 = view;
    // DebouncingOnClickListener ignores a tap that lands before an earlier tap on any debounced
    // view has been processed on the main thread, so a double tap does not run onClick twice.
    // doClick passes on the tapped view, and onClick uses it to tell the seven views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click binding use findRequiredViewAsType, which does the lookup and the type
    // check in one call and fails the same way.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_titleright, "field 'ivTitleright' and method 'onClick'");
    target.ivTitleright = Utils.castView(view, R.id.iv_titleright, "field 'ivTitleright'", ImageView.class);
    view2131689647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGoodinfo = Utils.findRequiredViewAsType(source, R.id.tv_goodinfo, "field 'tvGoodinfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_checkscanrecord, "field 'tvCheckscanrecord' and method 'onClick'");
    target.tvCheckscanrecord = Utils.castView(view, R.id.tv_checkscanrecord, "field 'tvCheckscanrecord'", TextView.class);
    view2131690210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lvGoodinfo, gvGoodreceipt and gvGoodpic are bound as the project's NoScrollGridView. The
    // layout must declare that class, or a subclass, at these ids, or the type check throws.
    target.lvGoodinfo = Utils.findRequiredViewAsType(source, R.id.lv_goodinfo, "field 'lvGoodinfo'", NoScrollGridView.class);
    target.pllGoodinfo = Utils.findRequiredViewAsType(source, R.id.pll_goodinfo, "field 'pllGoodinfo'", PercentLinearLayout.class);
    target.tvPayway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'tvPayway'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pll_payway, "field 'pllPayway' and method 'onClick'");
    target.pllPayway = Utils.castView(view, R.id.pll_payway, "field 'pllPayway'", PercentLinearLayout.class);
    view2131690291 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvShouldreceive = Utils.findRequiredViewAsType(source, R.id.tv_shouldreceive, "field 'tvShouldreceive'", TextView.class);
    target.etRealreceive = Utils.findRequiredViewAsType(source, R.id.et_realreceive, "field 'etRealreceive'", EditText.class);
    target.pllFeeinfo = Utils.findRequiredViewAsType(source, R.id.pll_feeinfo, "field 'pllFeeinfo'", PercentLinearLayout.class);
    target.tvRefundamount = Utils.findRequiredViewAsType(source, R.id.tv_refundamount, "field 'tvRefundamount'", TextView.class);
    target.tvRefundreason = Utils.findRequiredViewAsType(source, R.id.tv_refundreason, "field 'tvRefundreason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pll_refundreason, "field 'pllRefundreason' and method 'onClick'");
    target.pllRefundreason = Utils.castView(view, R.id.pll_refundreason, "field 'pllRefundreason'", PercentLinearLayout.class);
    view2131690300 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gvGoodreceipt = Utils.findRequiredViewAsType(source, R.id.gv_goodreceipt, "field 'gvGoodreceipt'", NoScrollGridView.class);
    target.gvGoodpic = Utils.findRequiredViewAsType(source, R.id.gv_goodpic, "field 'gvGoodpic'", NoScrollGridView.class);
    target.pllPic = Utils.findRequiredViewAsType(source, R.id.pll_pic, "field 'pllPic'", PercentLinearLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.pllRemark = Utils.findRequiredViewAsType(source, R.id.pll_remark, "field 'pllRemark'", PercentLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_starttrans, "field 'tvStarttrans' and method 'onClick'");
    target.tvStarttrans = Utils.castView(view, R.id.tv_starttrans, "field 'tvStarttrans'", TextView.class);
    view2131690222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pllStarttransportingBtn = Utils.findRequiredViewAsType(source, R.id.pll_starttransportingBtn, "field 'pllStarttransportingBtn'", PercentLinearLayout.class);
    target.tvHintPayinfo = Utils.findRequiredViewAsType(source, R.id.tv_hint_payinfo, "field 'tvHintPayinfo'", TextView.class);
    target.tvHintReturninfo = Utils.findRequiredViewAsType(source, R.id.tv_hint_returninfo, "field 'tvHintReturninfo'", TextView.class);
    target.tvHintRecpic = Utils.findRequiredViewAsType(source, R.id.tv_hint_recpic, "field 'tvHintRecpic'", TextView.class);
    // pllRecpic is the only container here bound as PercentRelativeLayout; the others are
    // PercentLinearLayout. Changing a container's type in the layout without changing its class
    // here makes the type check fail.
    target.pllRecpic = Utils.findRequiredViewAsType(source, R.id.pll_recpic, "field 'pllRecpic'", PercentRelativeLayout.class);
    target.pllReturnInfo = Utils.findRequiredViewAsType(source, R.id.pll_returnInfo, "field 'pllReturnInfo'", PercentLinearLayout.class);
    target.tvRecnumhint = Utils.findRequiredViewAsType(source, R.id.tv_recnumhint, "field 'tvRecnumhint'", TextView.class);
    target.tvPicnumhint = Utils.findRequiredViewAsType(source, R.id.tv_picnumhint, "field 'tvPicnumhint'", TextView.class);
    target.tvWordcount = Utils.findRequiredViewAsType(source, R.id.tv_wordcount, "field 'tvWordcount'", TextView.class);
    target.tvInputHint = Utils.findRequiredViewAsType(source, R.id.tv_input_hint, "field 'tvInputHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_selectadr, "field 'tvSelectadr' and method 'onClick'");
    target.tvSelectadr = Utils.castView(view, R.id.tv_selectadr, "field 'tvSelectadr'", TextView.class);
    view2131690289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.svroot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svroot'", ScrollView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.pll_adrmark = Utils.findRequiredViewAsType(source, R.id.pll_adrmark, "field 'pll_adrmark'", PercentLinearLayout.class);
    target.iv_type = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'iv_type'", ImageView.class);
    target.tv_pointname = Utils.findRequiredViewAsType(source, R.id.tv_pointname, "field 'tv_pointname'", TextView.class);
    target.tv_kcode = Utils.findRequiredViewAsType(source, R.id.tv_kcode, "field 'tv_kcode'", TextView.class);
  }

  @Override
  public void unbind() {
    UploadPaymentActivity target = this.target;
    // Clearing target first means any later unbind on this instance throws instead of running
    // again on an activity that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field the constructor set, so the activity no longer holds views from a
    // layout that is being torn down. Activity code that reads these fields after unbind gets
    // null.
    target.ivTitleleft = null;
    target.tvTitle = null;
    target.ivTitleright = null;
    target.tvGoodinfo = null;
    target.tvCheckscanrecord = null;
    target.lvGoodinfo = null;
    target.pllGoodinfo = null;
    target.tvPayway = null;
    target.pllPayway = null;
    target.tvShouldreceive = null;
    target.etRealreceive = null;
    target.pllFeeinfo = null;
    target.tvRefundamount = null;
    target.tvRefundreason = null;
    target.pllRefundreason = null;
    target.gvGoodreceipt = null;
    target.gvGoodpic = null;
    target.pllPic = null;
    target.etRemark = null;
    target.pllRemark = null;
    target.tvStarttrans = null;
    target.pllStarttransportingBtn = null;
    target.tvHintPayinfo = null;
    target.tvHintReturninfo = null;
    target.tvHintRecpic = null;
    target.pllRecpic = null;
    target.pllReturnInfo = null;
    target.tvRecnumhint = null;
    target.tvPicnumhint = null;
    target.tvWordcount = null;
    target.tvInputHint = null;
    target.tvSelectadr = null;
    target.svroot = null;
    target.tvAddress = null;
    target.pll_adrmark = null;
    target.iv_type = null;
    target.tv_pointname = null;
    target.tv_kcode = null;

    // The listeners reach the activity through the captured constructor parameter, not through
    // this.target, so they must be removed explicitly. Otherwise a view that outlives the activity
    // keeps it reachable and can still call onClick.
    view2131689645.setOnClickListener(null);
    view2131689645 = null;
    view2131689647.setOnClickListener(null);
    view2131689647 = null;
    view2131690210.setOnClickListener(null);
    view2131690210 = null;
    view2131690291.setOnClickListener(null);
    view2131690291 = null;
    view2131690300.setOnClickListener(null);
    view2131690300 = null;
    view2131690222.setOnClickListener(null);
    view2131690222 = null;
    view2131690289.setOnClickListener(null);
    view2131690289 = null;
  }
}
