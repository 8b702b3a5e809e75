/*
 * Binds the address list fragment's RecyclerView and SwipeRefreshLayout fields from its view, and
 * nulls them on unbind.
 */
package com.fenvitia.fastline.ui.activity.delivery.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

public class FastLineAddressListFragment_ViewBinding implements Unbinder {
  private FastLineAddressListFragment target;

  public FastLineAddressListFragment_ViewBinding(FastLineAddressListFragment target,
      View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong type makes binding throw with the field
    // name.
    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.base_recyleview, "field 'mRecylerView'", RecyclerView.class);
    target.tabListRefresh = Utils.findRequiredViewAsType(source, R.id.tab_list_refresh, "field 'tabListRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FastLineAddressListFragment target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecylerView = null;
    target.tabListRefresh = null;
  }
}
