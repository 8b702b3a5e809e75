/*
 * Binds StoreUploadActivity to its layout. It looks up the form's text, input, grid and layout
 * views under the root and stores each one in the activity. It also routes clicks on three of them
 * to the activity's onClick(View). The lookups are required, so a missing id or a view of another
 * type throws during binding with the field's description. unbind() may be called at most once; it
 * clears every stored view and detaches the three listeners.
 */
package com.fenvitia.freighthelper.ui.activity.me.contact;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.customview.NoScrollGridView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class StoreUploadActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind(), which makes a second call throw.
   */
  private StoreUploadActivity target;

  /**
   * These three fields keep the clickable views for unbind(), which removes their listeners.
   */
  private View view2131689645;

  private View view2131689716;

  private View view2131690315;

  public StoreUploadActivity_ViewBinding(StoreUploadActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onClick'");
    target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
    view2131689645 = view;
    // Debounced: a tap that follows another before the main thread re-enables clicking is dropped.
    // The listener captures target, which is why unbind() detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // tvRightright is one of three click sources sharing target.onClick, which tells them apart by
    // the view it is given.
    view = Utils.findRequiredView(source, R.id.tv_rightright, "field 'tvRightright' and method 'onClick'");
    target.tvRightright = Utils.castView(view, R.id.tv_rightright, "field 'tvRightright'", TextView.class);
    view2131689716 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvPcd = Utils.findRequiredViewAsType(source, R.id.tv_pcd, "field 'tvPcd'", TextView.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv_11, "field 'tv11'", TextView.class);
    target.tvStoreinputhint = Utils.findRequiredViewAsType(source, R.id.tv_storeinputhint, "field 'tvStoreinputhint'", TextView.class);
    target.tvStorecodeinputhint = Utils.findRequiredViewAsType(source, R.id.tv_storecodeinputhint, "field 'tvStorecodeinputhint'", TextView.class);
    target.etStore = Utils.findRequiredViewAsType(source, R.id.et_store, "field 'etStore'", EditText.class);
    // tvPosition is type-checked as EditText here, so the view with this id must be an EditText or
    // a subclass.
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", EditText.class);
    target.etStorecode = Utils.findRequiredViewAsType(source, R.id.et_storecode, "field 'etStorecode'", EditText.class);
    // ivSelectposition is the last of the three views given a click listener.
    view = Utils.findRequiredView(source, R.id.iv_selectposition, "field 'ivSelectposition' and method 'onClick'");
    target.ivSelectposition = Utils.castView(view, R.id.iv_selectposition, "field 'ivSelectposition'", ImageView.class);
    view2131690315 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvKcode = Utils.findRequiredViewAsType(source, R.id.tv_kcode, "field 'tvKcode'", TextView.class);
    target.llKcode = Utils.findRequiredViewAsType(source, R.id.ll_kcode, "field 'llKcode'", PercentLinearLayout.class);
    target.tv13 = Utils.findRequiredViewAsType(source, R.id.tv_13, "field 'tv13'", TextView.class);
    target.tvNameinputhint = Utils.findRequiredViewAsType(source, R.id.tv_nameinputhint, "field 'tvNameinputhint'", TextView.class);
    target.tv_pichint = Utils.findRequiredViewAsType(source, R.id.tv_pichint, "field 'tv_pichint'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tv14 = Utils.findRequiredViewAsType(source, R.id.tv_14, "field 'tv14'", TextView.class);
    target.tvPhoneinputhint = Utils.findRequiredViewAsType(source, R.id.tv_phoneinputhint, "field 'tvPhoneinputhint'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // NoScrollGridView is a project view class; the binding only checks the type and stores the
    // view.
    target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", NoScrollGridView.class);
    target.tvPicnumhint = Utils.findRequiredViewAsType(source, R.id.tv_picnumhint, "field 'tvPicnumhint'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvWordcount = Utils.findRequiredViewAsType(source, R.id.tv_wordcount, "field 'tvWordcount'", TextView.class);
    target.pllRemark = Utils.findRequiredViewAsType(source, R.id.pll_remark, "field 'pllRemark'", PercentLinearLayout.class);
    // The last lookup: if pb_waiting is missing, binding throws here, after all the earlier fields
    // have already been assigned.
    target.pbWaiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pbWaiting'", PercentRelativeLayout.class);
  }

  @Override
  public void unbind() {
    StoreUploadActivity target = this.target;
    // Throws if unbind() already ran, since the first call clears this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, 27 in all, so the activity keeps no view
    // references after teardown.
    target.ivTitleleft = null;
    target.tvTitle = null;
    target.tvRightright = null;
    target.tvCompany = null;
    target.tvPcd = null;
    target.tv11 = null;
    target.tvStoreinputhint = null;
    target.tvStorecodeinputhint = null;
    target.etStore = null;
    target.tvPosition = null;
    target.etStorecode = null;
    target.ivSelectposition = null;
    target.tvKcode = null;
    target.llKcode = null;
    target.tv13 = null;
    target.tvNameinputhint = null;
    target.tv_pichint = null;
    target.etName = null;
    target.tv14 = null;
    target.tvPhoneinputhint = null;
    target.etPhone = null;
    target.gvPic = null;
    target.tvPicnumhint = null;
    target.etRemark = null;
    target.tvWordcount = null;
    target.pllRemark = null;
    target.pbWaiting = null;

    // Detaching the listeners drops their captured reference to the activity before the held views
    // are released.
    view2131689645.setOnClickListener(null);
    view2131689645 = null;
    view2131689716.setOnClickListener(null);
    view2131689716 = null;
    view2131690315.setOnClickListener(null);
    view2131690315 = null;
  }
}
