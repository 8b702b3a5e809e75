package com.fenvitia.fastline.ui.activity.order;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

/**
 * Binds the address manager's search box, tabs and pager, and sends back and add-address clicks to
 * its onClick.
 */
public class FastLineAddressManagerActivity_ViewBinding implements Unbinder {
  private FastLineAddressManagerActivity target;

  private View mBackView;

  private View mTvAddAddressView;

  /**
   * Needs setContentView done first; the views are found in the decor view, and a missing one
   * throws.
   */
  public FastLineAddressManagerActivity_ViewBinding(FastLineAddressManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FastLineAddressManagerActivity_ViewBinding(final FastLineAddressManagerActivity target, View source) {
    this.target = target;

    View view;
    target.etAddressManager = Utils.findRequiredViewAsType(source, R.id.et_address_manager, "field 'etAddressManager'", EditText.class);
    target.tabAddressManager = Utils.findRequiredViewAsType(source, R.id.tab_address_manager, "field 'tabAddressManager'", TabLayout.class);
    target.vpAddressManager = Utils.findRequiredViewAsType(source, R.id.vp_address_manager, "field 'vpAddressManager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addAddress, "method 'onClick'");
    mTvAddAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastLineAddressManagerActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddressManager = null;
    target.tabAddressManager = null;
    target.vpAddressManager = null;

    // Clearing the listeners lets the views outlive the screen without holding it.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mTvAddAddressView.setOnClickListener(null);
    mTvAddAddressView = null;
  }
}
