/*
 * Binds StoreListUnMarkActivity to its layout. Required views are found under the root and stored
 * in the activity, and five views get listeners that forward clicks to the activity's one
 * onClick(View). Compared with StoreListActivity's binding, the title text is clickable here, and
 * no filter spinners or resource arrays are bound. unbind() clears all stored views and listeners,
 * and throws if called again.
 */
package com.fenvitia.freighthelper.ui.activity.me.contact;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.customview.ClearEditGrayText;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class StoreListUnMarkActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind() so that a repeated call can be detected.
   */
  private StoreListUnMarkActivity target;

  /**
   * These five view fields exist so unbind() can remove the click listeners set in the
   * constructor.
   */
  private View view2131689645;

  private View view2131689646;

  private View view2131689647;

  private View view2131690134;

  private View view2131690143;

  public StoreListUnMarkActivity_ViewBinding(StoreListUnMarkActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with this description when the id is absent under source, which
    // exposes a layout mismatch during binding.
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onClick'");
    target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
    view2131689645 = view;
    // The debounced listener drops clicks that follow another before the main thread re-enables
    // clicking. It also keeps a reference to target until unbind() clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title text also routes clicks to onClick, so onClick receives it alongside the title
    // images and must tell them apart by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view2131689646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_titleright, "field 'ivTitleright' and method 'onClick'");
    target.ivTitleright = Utils.castView(view, R.id.iv_titleright, "field 'ivTitleright'", ImageView.class);
    view2131689647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_selectcompany, "field 'ivSelectcompany' and method 'onClick'");
    target.ivSelectcompany = Utils.castView(view, R.id.iv_selectcompany, "field 'ivSelectcompany'", ImageView.class);
    view2131690134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", PercentLinearLayout.class);
    target.tvSearchNum = Utils.findRequiredViewAsType(source, R.id.tv_search_num, "field 'tvSearchNum'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditGrayText.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", PercentRelativeLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", ListView.class);
    target.rvListsearch = Utils.findRequiredViewAsType(source, R.id.rv_listsearch, "field 'rvListsearch'", ListView.class);
    // Obtained as a plain View with no type check.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    view = Utils.findRequiredView(source, R.id.ll_notmark, "field 'llNotmark' and method 'onClick'");
    target.llNotmark = Utils.castView(view, R.id.ll_notmark, "field 'llNotmark'", PercentRelativeLayout.class);
    view2131690143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views are only stored; none of them gets a listener here.
    target.lvCompany = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'lvCompany'", ListView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", PercentRelativeLayout.class);
    target.pbWaiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pbWaiting'", PercentRelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", PercentLinearLayout.class);
    target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'tvEmptyHint'", TextView.class);
  }

  @Override
  public void unbind() {
    StoreListUnMarkActivity target = this.target;
    // Throws on a second unbind(), because the first one set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that reads them after teardown
    // gets a NullPointerException.
    target.ivTitleleft = null;
    target.tvTitle = null;
    target.ivTitleright = null;
    target.ivSelectcompany = null;
    target.llSearch = null;
    target.tvSearchNum = null;
    target.etSearch = null;
    target.ll1 = null;
    target.rvList = null;
    target.rvListsearch = null;
    target.vLine = null;
    target.llNotmark = null;
    target.lvCompany = null;
    target.llCompany = null;
    target.pbWaiting = null;
    target.mRefreshLayout = null;
    target.llEmpty = null;
    target.tvEmptyHint = null;

    // Removing the listeners breaks the link from each view back to the activity captured in the
    // listener.
    view2131689645.setOnClickListener(null);
    view2131689645 = null;
    view2131689646.setOnClickListener(null);
    view2131689646 = null;
    view2131689647.setOnClickListener(null);
    view2131689647 = null;
    view2131690134.setOnClickListener(null);
    view2131690134 = null;
    view2131690143.setOnClickListener(null);
    view2131690143 = null;
  }
}
