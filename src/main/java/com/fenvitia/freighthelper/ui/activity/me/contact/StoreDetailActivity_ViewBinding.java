/*
 * Looks up each view StoreDetailActivity needs under the given root, stores it in the activity's
 * fields, and routes clicks on four of them to the activity's single onClick(View) method. The
 * constructor must run once the layout is in place. Each lookup is required and throws with the
 * quoted field description when its id is missing or its view has another type. unbind() reverses
 * the binding once: it clears every stored view and detaches the four listeners, and a second call
 * throws.
 */
package com.fenvitia.freighthelper.ui.activity.me.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class StoreDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the activity; unbind() sets it to null, which is also how a
   * repeated unbind() is detected.
   */
  private StoreDetailActivity target;

  /**
   * Kept so unbind() can detach this view's click listener; the other three view fields below do
   * the same for their own clickable views.
   */
  private View view2131689985;

  private View view2131690125;

  private View view2131690126;

  private View view2131690127;

  public StoreDetailActivity_ViewBinding(StoreDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the id is not present under
    // source, so a layout without this id fails here, at bind time, instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.title_left_img, "field 'titleLeftImg' and method 'onClick'");
    target.titleLeftImg = Utils.castView(view, R.id.title_left_img, "field 'titleLeftImg'", ImageView.class);
    view2131689985 = view;
    // DebouncingOnClickListener drops a click that follows another before the main thread
    // re-enables clicking, so a quick double tap reaches onClick once; the listener captures
    // target, which is why unbind() must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler, so target.onClick has to tell them
        // apart by the view it receives.
        target.onClick(p0);
      }
    });
    // Plain lookups with no listener: findRequiredViewAsType does the lookup and the type check in
    // a single call.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.titleRightText = Utils.findRequiredViewAsType(source, R.id.title_right_text, "field 'titleRightText'", TextView.class);
    target.tvNamefirst = Utils.findRequiredViewAsType(source, R.id.tv_namefirst, "field 'tvNamefirst'", TextView.class);
    target.tvStorename = Utils.findRequiredViewAsType(source, R.id.tv_storename, "field 'tvStorename'", TextView.class);
    target.tvCorpname = Utils.findRequiredViewAsType(source, R.id.tv_corpname, "field 'tvCorpname'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvKcode = Utils.findRequiredViewAsType(source, R.id.tv_kcode, "field 'tvKcode'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'tvContact'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvRemake = Utils.findRequiredViewAsType(source, R.id.tv_remake, "field 'tvRemake'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_errorcorrection, "field 'llErrorcorrection' and method 'onClick'");
    target.llErrorcorrection = Utils.castView(view, R.id.ll_errorcorrection, "field 'llErrorcorrection'", PercentRelativeLayout.class);
    view2131690125 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_navi, "field 'llNavi' and method 'onClick'");
    target.llNavi = Utils.castView(view, R.id.ll_navi, "field 'llNavi'", PercentRelativeLayout.class);
    view2131690126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call, "field 'llCall' and method 'onClick'");
    target.llCall = Utils.castView(view, R.id.ll_call, "field 'llCall'", PercentRelativeLayout.class);
    view2131690127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only stored; it has no listener, so unbind() just nulls the field.
    target.ll_remark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'll_remark'", PercentLinearLayout.class);
  }

  @Override
  public void unbind() {
    StoreDetailActivity target = this.target;
    // Fails fast on a second unbind(), because the first call clears this.target just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views; any later read of these fields gets null.
    target.titleLeftImg = null;
    target.titleText = null;
    target.titleRightImg = null;
    target.titleRightText = null;
    target.tvNamefirst = null;
    target.tvStorename = null;
    target.tvCorpname = null;
    target.tvAddress = null;
    target.tvKcode = null;
    target.tvContact = null;
    target.tvPhone = null;
    target.tvRemake = null;
    target.llErrorcorrection = null;
    target.llNavi = null;
    target.llCall = null;
    target.ll_remark = null;

    // Removing each listener drops the reference it holds to the activity, and clearing the held
    // view field means the binding keeps no view either.
    view2131689985.setOnClickListener(null);
    view2131689985 = null;
    view2131690125.setOnClickListener(null);
    view2131690125 = null;
    view2131690126.setOnClickListener(null);
    view2131690126 = null;
    view2131690127.setOnClickListener(null);
    view2131690127 = null;
  }
}
