package com.fenvitia.fastline.ui.activity.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

/**
 * Binds the address edit screen's views to its fields and sends clicks on back, area, save, area
 * action and the address field to its onClick, which has to tell them apart by view id.
 */
public class FastLineAddressEditActivity_ViewBinding implements Unbinder {
  private FastLineAddressEditActivity target;

  private View mBackView;

  private View mRlAreaView;

  private View mTvSaveView;

  private View mTvAreaView;

  private View mTvAreaActionView;

  private View mEtFastAddressEditAddressView;

  /**
   * Looks the views up in the window's decor view, so it must run after setContentView; a missing
   * required id throws.
   */
  public FastLineAddressEditActivity_ViewBinding(FastLineAddressEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FastLineAddressEditActivity_ViewBinding(final FastLineAddressEditActivity target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.etFastAddressEditName = Utils.findRequiredViewAsType(source, R.id.et_fast_address_edit_name, "field 'etFastAddressEditName'", EditText.class);
    target.etFastAddressEditPhone = Utils.findRequiredViewAsType(source, R.id.et_fast_address_edit_phone, "field 'etFastAddressEditPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    mBackView = view;
    // Debounced, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_area, "method 'onClick'");
    mRlAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
    mTvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The area text is both a field and a click target; one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    mTvAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area_action, "method 'onClick'");
    mTvAreaActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_fast_address_edit_address, "field 'etFastAddressEditAddress' and method 'onClick'");
    target.etFastAddressEditAddress = Utils.castView(view, R.id.et_fast_address_edit_address, "field 'etFastAddressEditAddress'", EditText.class);
    mEtFastAddressEditAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastLineAddressEditActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.etFastAddressEditName = null;
    target.etFastAddressEditPhone = null;
    target.tvArea = null;
    target.etFastAddressEditAddress = null;

    // The listeners are dropped so the views no longer reach the screen after unbind.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mRlAreaView.setOnClickListener(null);
    mRlAreaView = null;
    mTvSaveView.setOnClickListener(null);
    mTvSaveView = null;
    mTvAreaView.setOnClickListener(null);
    mTvAreaView = null;
    mTvAreaActionView.setOnClickListener(null);
    mTvAreaActionView = null;
    mEtFastAddressEditAddressView.setOnClickListener(null);
    mEtFastAddressEditAddressView = null;
  }
}
