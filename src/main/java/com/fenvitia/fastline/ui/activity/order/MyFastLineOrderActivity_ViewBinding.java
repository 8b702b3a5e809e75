/*
 * Connects MyFastLineOrderActivity's frame layout, RecyclerView and SwipeRefreshLayout fields to
 * views found under a root view. It also sends clicks on the back button to the activity's
 * no-argument onClick. The constructor fills the fields and registers the listener, and unbind
 * undoes both; unbind may run only once per binding.
 */
package com.fenvitia.fastline.ui.activity.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

public class MyFastLineOrderActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  private MyFastLineOrderActivity target;

  private View view2131689645;

  public MyFastLineOrderActivity_ViewBinding(MyFastLineOrderActivity target) {
    // The window's decor view is the root, so the activity's content view must already be set, or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public MyFastLineOrderActivity_ViewBinding(final MyFastLineOrderActivity target, View source) {
    this.target = target;

    View view;
    target.flMyFastOrder = Utils.findRequiredViewAsType(source, R.id.fl_MyFastOrder, "field 'flMyFastOrder'", FrameLayout.class);
    target.mRecylerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecylerView'", RecyclerView.class);
    target.tabListRefresh = Utils.findRequiredViewAsType(source, R.id.tabListRefresh, "field 'tabListRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view2131689645 = view;
    // DebouncingOnClickListener ignores a click that comes too soon after an earlier one, so a
    // quick double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyFastLineOrderActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flMyFastOrder = null;
    target.mRecylerView = null;
    target.tabListRefresh = null;

    // The anonymous listener captures target, so removing it stops the view from keeping the
    // activity reachable after unbinding.
    view2131689645.setOnClickListener(null);
    view2131689645 = null;
  }
}
