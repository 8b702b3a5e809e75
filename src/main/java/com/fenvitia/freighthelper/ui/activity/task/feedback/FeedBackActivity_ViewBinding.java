/*
 * Connects FeedBackActivity fields to views found inside a source view, and routes debounced
 * clicks on the left title icon to the activity's Finish method. The constructor fills the fields
 * and installs the listener, and unbind reverses both so neither the activity nor the title view
 * is referenced from here afterwards.
 */
package com.fenvitia.freighthelper.ui.activity.task.feedback;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  private View titleLeftView;

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the ID is absent from source or the view has the wrong type,
    // so a layout mismatch fails at binding time.
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", ListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'iv_titleleft' and method 'Finish'");
    target.iv_titleleft = Utils.castView(view, R.id.iv_titleleft, "field 'iv_titleleft'", ImageView.class);
    // Kept so unbind can remove the click listener later.
    titleLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Finish();
      }
    });
    target.iv_titleright = Utils.findRequiredViewAsType(source, R.id.iv_titleright, "field 'iv_titleright'", ImageView.class);
    target.pb_waiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pb_waiting'", PercentRelativeLayout.class);
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind call throws because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_list = null;
    target.tv_title = null;
    target.iv_titleleft = null;
    target.iv_titleright = null;
    target.pb_waiting = null;

    titleLeftView.setOnClickListener(null);
    titleLeftView = null;
  }
}
