/*
 * Binds the in-delivery fragment's RecyclerView and SwipeRefreshLayout fields from its view, and
 * nulls them on unbind.
 */
package com.fenvitia.fastline.ui.activity.delivery.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

public class FastTaskDeliveryFragment_ViewBinding implements Unbinder {
  private FastTaskDeliveryFragment target;

  public FastTaskDeliveryFragment_ViewBinding(FastTaskDeliveryFragment target, View source) {
    this.target = target;

    // Both views must be in the layout with these types, or binding throws and names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recyleview, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.tab_list_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FastTaskDeliveryFragment target = this.target;
    // A second unbind throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
