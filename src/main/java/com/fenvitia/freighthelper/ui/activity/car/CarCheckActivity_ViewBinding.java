/*
 * Connects CarCheckActivity to its layout through Butter Knife. The constructor looks up each
 * required view by resource id in the given root view and stores it in the activity's fields. It
 * also attaches debounced click listeners to five views, all forwarding to the activity's single
 * onClick method. unbind later clears those fields and listeners, so it must come after the
 * constructor and may run only once.
 */
package com.fenvitia.freighthelper.ui.activity.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class CarCheckActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity while bindings are live; unbind sets it to null, which also marks the
   * bindings as cleared.
   */
  private CarCheckActivity target;

  /**
   * The five View fields keep the clickable views so unbind can remove their listeners, since the
   * activity's own fields are nulled first.
   */
  private View tvRecheckView;

  private View tvRecheck2View;

  private View ivTitleleftView;

  private View ivTitleleft2View;

  private View tvRightrightView;

  public CarCheckActivity_ViewBinding(CarCheckActivity target, View source) {
    this.target = target;

    // A required lookup fails with an exception if the id is missing from source or the view has
    // another type, so a layout change is caught when binding rather than later as a null field.
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", PercentRelativeLayout.class);
    target.ivCarCenter = Utils.findRequiredViewAsType(source, R.id.iv_car_center, "field 'ivCarCenter'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    View view;
    // The description names both the field and the click method, and it only appears in the error
    // message if the view is not found.
    view = Utils.findRequiredView(source, R.id.tv_recheck, "field 'tvRecheck' and method 'onClick'");
    // castView checks the already-found view against TextView, so one lookup serves both the field
    // and the listener.
    target.tvRecheck = Utils.castView(view, R.id.tv_recheck, "field 'tvRecheck'", TextView.class);
    tvRecheckView = view;
    // The debouncing listener drops clicks that arrive before clicks are enabled again on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view to the same onClick, so the activity must tell
        // the five buttons apart by that view's id.
        target.onClick(p0);
      }
    });
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
    target.llCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'llCheck'", PercentRelativeLayout.class);
    target.ivCarTop = Utils.findRequiredViewAsType(source, R.id.iv_car_top, "field 'ivCarTop'", ImageView.class);
    // Stored as a plain View, so no type check is done beyond finding it.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    target.ivResultdescError = Utils.findRequiredViewAsType(source, R.id.iv_resultdesc_error, "field 'ivResultdescError'", ImageView.class);
    target.ivScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    target.tvResultdescTitle = Utils.findRequiredViewAsType(source, R.id.tv_resultdesc_title, "field 'tvResultdescTitle'", TextView.class);
    target.tvResultdescDetail = Utils.findRequiredViewAsType(source, R.id.tv_resultdesc_detail, "field 'tvResultdescDetail'", TextView.class);
    target.llResultdesc = Utils.findRequiredViewAsType(source, R.id.ll_resultdesc, "field 'llResultdesc'", PercentLinearLayout.class);
    target.lvResult = Utils.findRequiredViewAsType(source, R.id.lv_result, "field 'lvResult'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_recheck2, "field 'tvRecheck2' and method 'onClick'");
    target.tvRecheck2 = Utils.castView(view, R.id.tv_recheck2, "field 'tvRecheck2'", TextView.class);
    tvRecheck2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRecheck = Utils.findRequiredViewAsType(source, R.id.ll_recheck, "field 'llRecheck'", PercentLinearLayout.class);
    target.llCheckresult = Utils.findRequiredViewAsType(source, R.id.ll_checkresult, "field 'llCheckresult'", PercentRelativeLayout.class);
    target.pbWaiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pbWaiting'", PercentRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onClick'");
    target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
    ivTitleleftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_titleleft2, "field 'ivTitleleft2' and method 'onClick'");
    target.ivTitleleft2 = Utils.castView(view, R.id.iv_titleleft2, "field 'ivTitleleft2'", ImageView.class);
    ivTitleleft2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_rightright, "field 'tvRightright' and method 'onClick'");
    target.tvRightright = Utils.castView(view, R.id.tv_rightright, "field 'tvRightright'", TextView.class);
    tvRightrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", PercentRelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is kept so the fields can still be cleared after this.target is set to null
    // below.
    CarCheckActivity target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields keeps the activity from holding views after unbinding.
    target.ll_root = null;
    target.ivCarCenter = null;
    target.tvState = null;
    target.tvRecheck = null;
    target.tvProgress = null;
    target.llCheck = null;
    target.ivCarTop = null;
    target.vLine = null;
    target.ivResultdescError = null;
    target.ivScan = null;
    target.tvResultdescTitle = null;
    target.tvResultdescDetail = null;
    target.llResultdesc = null;
    target.lvResult = null;
    target.tvRecheck2 = null;
    target.llRecheck = null;
    target.llCheckresult = null;
    target.pbWaiting = null;
    target.ivTitleleft = null;
    target.ivTitleleft2 = null;
    target.tvTitle = null;
    target.tvRightright = null;
    target.llTitle = null;

    // Each anonymous listener captured the constructor's target parameter, not this field, so it
    // must be removed for the views to stop referring to the activity.
    tvRecheckView.setOnClickListener(null);
    tvRecheckView = null;
    tvRecheck2View.setOnClickListener(null);
    tvRecheck2View = null;
    ivTitleleftView.setOnClickListener(null);
    ivTitleleftView = null;
    ivTitleleft2View.setOnClickListener(null);
    ivTitleleft2View = null;
    tvRightrightView.setOnClickListener(null);
    tvRightrightView = null;
  }
}
