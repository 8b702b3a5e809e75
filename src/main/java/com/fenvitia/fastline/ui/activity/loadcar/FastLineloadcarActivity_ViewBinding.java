/*
 * Binds the load-car screen's views from a root view into fields of FastLineloadcarActivity and
 * sends clicks on seven of those views to the activity's single onClick(View). Every lookup is
 * required, so a missing id or a wrong view type makes the constructor throw with a message naming
 * the field. The seven clickable views are also kept here so that unbind can remove their
 * listeners. unbind may succeed only once: it clears the activity's fields and listeners, and a
 * second call throws IllegalStateException.
 */
package com.fenvitia.fastline.ui.activity.loadcar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.fenvitia.freighthelper.R;

public class FastLineloadcarActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private FastLineloadcarActivity target;

  /**
   * These view fields exist only so unbind can remove the click listeners that were set on the
   * same instances.
   */
  private View mTvRightView;

  private View mBtnAddView;

  private View mTvChooseView;

  private View mIvScanView;

  private View mBackView;

  private View mFirstActionView;

  private View mSecondActionView;

  public FastLineloadcarActivity_ViewBinding(FastLineloadcarActivity target) {
    // For an activity the decor view is the root of the whole window, so every id in the content
    // layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public FastLineloadcarActivity_ViewBinding(final FastLineloadcarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the id up under source and checks the type; the quoted text
    // only appears in the exception message when that fails.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    // Views that need both a field and a click handler are looked up once and then cast, so the
    // stored field and the view kept for unbind are the same instance.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onClick'");
    target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
    mTvRightView = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCarLicense = Utils.findRequiredViewAsType(source, R.id.tv_carLicense, "field 'tvCarLicense'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", Button.class);
    mBtnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_choose, "field 'tvChoose' and method 'onClick'");
    target.tvChoose = Utils.castView(view, R.id.tv_choose, "field 'tvChoose'", TextView.class);
    mTvChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etLicense = Utils.findRequiredViewAsType(source, R.id.et_license, "field 'etLicense'", EditText.class);
    target.etWaybill = Utils.findRequiredViewAsType(source, R.id.et_waybill, "field 'etWaybill'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'ivScan' and method 'onClick'");
    target.ivScan = Utils.castView(view, R.id.iv_scan, "field 'ivScan'", ImageView.class);
    mIvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mVpEdit = Utils.findRequiredViewAsType(source, R.id.vp_edit, "field 'mVpEdit'", ViewGroup.class);
    target.mVphint = Utils.findRequiredViewAsType(source, R.id.vp_hint, "field 'mVphint'", ViewGroup.class);
    target.mVpFinish = Utils.findRequiredViewAsType(source, R.id.vp_finish, "field 'mVpFinish'", ViewGroup.class);
    // back, first_action and second_action get only a click binding and no activity field; the
    // view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_action, "method 'onClick'");
    mFirstActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_action, "method 'onClick'");
    mSecondActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastLineloadcarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated call fails at the null check instead of touching the
    // views again.
    this.target = null;

    target.mTitle = null;
    target.mTvRight = null;
    target.tvCarLicense = null;
    target.btnAdd = null;
    target.tvChoose = null;
    target.etLicense = null;
    target.etWaybill = null;
    target.ivScan = null;
    target.mRecyclerView = null;
    target.mVpEdit = null;
    target.mVphint = null;
    target.mVpFinish = null;

    // Each listener captures target, so a listener left on a view would keep the activity
    // reachable from it.
    mTvRightView.setOnClickListener(null);
    mTvRightView = null;
    mBtnAddView.setOnClickListener(null);
    mBtnAddView = null;
    mTvChooseView.setOnClickListener(null);
    mTvChooseView = null;
    mIvScanView.setOnClickListener(null);
    mIvScanView = null;
    mBackView.setOnClickListener(null);
    mBackView = null;
    mFirstActionView.setOnClickListener(null);
    mFirstActionView = null;
    mSecondActionView.setOnClickListener(null);
    mSecondActionView = null;
  }
}
