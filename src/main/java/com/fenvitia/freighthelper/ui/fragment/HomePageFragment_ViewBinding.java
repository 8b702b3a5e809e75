package com.fenvitia.freighthelper.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

/**
 * Binds HomePageFragment's title and "new" markers and sends the four task entries' clicks to
 * OnClick.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private HomePageFragment target;

  private View viewWholeCar;

  private View viewDelivery;

  private View viewFastPickUp;

  private View viewPickUp;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws on bind if the layout lacks the id, and the message names the
    // field.
    target.mLeft = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'mLeft'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTitle'", TextView.class);
    target.ivCarDeliveryNew = Utils.findRequiredViewAsType(source, R.id.iv_whole_car_new, "field 'ivCarDeliveryNew'", ImageView.class);
    target.ivFastDeliveryNew = Utils.findRequiredViewAsType(source, R.id.iv_delivery_new, "field 'ivFastDeliveryNew'", ImageView.class);
    target.ivFastPickUpNew = Utils.findRequiredViewAsType(source, R.id.iv_pick_up_new, "field 'ivFastPickUpNew'", ImageView.class);
    // The four entries get no fields, only clicks. One OnClick serves all four, so it must tell
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.ll_whole_car_delivery, "method 'OnClick'");
    viewWholeCar = view;
    // The debouncing listener passes only the first of rapid repeated taps on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delevery, "method 'OnClick'");
    viewDelivery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fast_pick_up, "method 'OnClick'");
    viewFastPickUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_pick_up, "method 'OnClick'");
    viewPickUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    // Unbinding runs once only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLeft = null;
    target.mTitle = null;
    target.ivCarDeliveryNew = null;
    target.ivFastDeliveryNew = null;
    target.ivFastPickUpNew = null;

    // Listeners are removed so the entries no longer reach the fragment after unbind.
    viewWholeCar.setOnClickListener(null);
    viewWholeCar = null;
    viewDelivery.setOnClickListener(null);
    viewDelivery = null;
    viewFastPickUp.setOnClickListener(null);
    viewFastPickUp = null;
    viewPickUp.setOnClickListener(null);
    viewPickUp = null;
  }
}
