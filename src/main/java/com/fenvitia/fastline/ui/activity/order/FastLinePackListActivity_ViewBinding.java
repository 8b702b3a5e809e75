package com.fenvitia.fastline.ui.activity.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

/**
 * Binds the pack list's refresh layout, list and search box; back, already-packed, scan and
 * my-fast-order clicks share onClick, which tells them apart by view id.
 */
public class FastLinePackListActivity_ViewBinding implements Unbinder {
  private FastLinePackListActivity target;

  private View mBackView;

  private View mAlreadyPackView;

  private View mIvScanView;

  private View mTvMyFastOrderView;

  /**
   * Must follow setContentView; views come from the decor view and a missing one throws.
   */
  public FastLinePackListActivity_ViewBinding(FastLinePackListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FastLinePackListActivity_ViewBinding(final FastLinePackListActivity target, View source) {
    this.target = target;

    View view;
    // The ids tab_list_refresh and recylerView differ from the field names they fill.
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.tab_list_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    mBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.already_pack, "method 'onClick'");
    mAlreadyPackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onClick'");
    mIvScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_fast_order, "method 'onClick'");
    mTvMyFastOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FastLinePackListActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefresh = null;
    target.mRecyclerView = null;
    target.etSearch = null;

    // Each listener is cleared so no view keeps the screen reachable.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mAlreadyPackView.setOnClickListener(null);
    mAlreadyPackView = null;
    mIvScanView.setOnClickListener(null);
    mIvScanView = null;
    mTvMyFastOrderView.setOnClickListener(null);
    mTvMyFastOrderView = null;
  }
}
