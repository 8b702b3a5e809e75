/*
 * Binds StoreListActivity to its layout in three steps. It looks up each required view under the
 * root and stores it in the activity. It gives five views click listeners that all call the
 * activity's onClick(View), and it reads two string arrays from resources into the activity. Every
 * lookup throws with the field's description when an id is missing or has the wrong type, so a
 * layout lacking any of these ids fails while binding. unbind() clears the view fields and the
 * listeners exactly once; the string arrays are left in place.
 */
package com.fenvitia.freighthelper.ui.activity.me.contact;

import android.content.Context;
import android.content.res.Resources;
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

import org.angmarch.views.NiceSpinner;

public class StoreListActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(), which uses the null to reject a second call.
   */
  private StoreListActivity target;

  /**
   * This and the four fields after it keep the clickable views so unbind() can remove their
   * listeners; only some of those views are also stored in the activity.
   */
  private View view2131689645;

  private View view2131690135;

  private View view2131690134;

  private View view2131690143;

  private View view2131689647;

  public StoreListActivity_ViewBinding(StoreListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onClick'");
    target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
    view2131689645 = view;
    // Debounced, so rapid repeat taps reach onClick once; the listener captures target and must
    // therefore be removed in unbind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvWaitmark = Utils.findRequiredViewAsType(source, R.id.tv_waitmark, "field 'tvWaitmark'", TextView.class);
    // tvTitleRight is both an activity field and a click source; onClick must tell it apart from
    // the other four by the view passed in.
    view = Utils.findRequiredView(source, R.id.tv_title_right, "field 'tvTitleRight' and method 'onClick'");
    target.tvTitleRight = Utils.castView(view, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    view2131690135 = view;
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
    // Looked up without a cast, so a view of any type with this id is accepted.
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
    target.lvCompany = Utils.findRequiredViewAsType(source, R.id.lv_company, "field 'lvCompany'", ListView.class);
    target.llCompany = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'llCompany'", PercentRelativeLayout.class);
    target.pbWaiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pbWaiting'", PercentRelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", PercentLinearLayout.class);
    target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.tv_empty_hint, "field 'tvEmptyHint'", TextView.class);
    target.plMask = Utils.findRequiredViewAsType(source, R.id.pl_mask, "field 'plMask'", PercentRelativeLayout.class);
    target.prlFilter = Utils.findRequiredViewAsType(source, R.id.prl_filter, "field 'prlFilter'", PercentLinearLayout.class);
    // Both spinners are only stored here; this binding sets no listener on them.
    target.spStoresMarkedFilter = Utils.findRequiredViewAsType(source, R.id.sp_stores_marked_filter, "field 'spStoresMarkedFilter'", NiceSpinner.class);
    target.spStoresComfirmedFilter = Utils.findRequiredViewAsType(source, R.id.sp_stores_comfirmed_filter, "field 'spStoresComfirmedFilter'", NiceSpinner.class);
    // Bound for its click only: the description names no field, so this view is reachable
    // afterwards only through view2131689647 and the argument passed to onClick.
    view = Utils.findRequiredView(source, R.id.iv_titleright, "method 'onClick'");
    view2131689647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The arrays are read through the root view's context, so they are already in the activity
    // when the constructor returns, together with the views.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.lstStoresMarkedFilterItem = res.getStringArray(R.array.stores_marked_filter_item);
    target.lstStoresConfirmedFilterItem = res.getStringArray(R.array.stores_confirmed_filter_item);
  }

  @Override
  public void unbind() {
    StoreListActivity target = this.target;
    // A second unbind() throws, because the first one nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are cleared; lstStoresMarkedFilterItem and lstStoresConfirmedFilterItem
    // keep their arrays after unbind().
    target.ivTitleleft = null;
    target.tvTitle = null;
    target.tvWaitmark = null;
    target.tvTitleRight = null;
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
    target.plMask = null;
    target.prlFilter = null;
    target.spStoresMarkedFilter = null;
    target.spStoresComfirmedFilter = null;

    // Detaching each listener releases the captured activity, and the view fields are nulled so
    // the binding holds no views either.
    view2131689645.setOnClickListener(null);
    view2131689645 = null;
    view2131690135.setOnClickListener(null);
    view2131690135 = null;
    view2131690134.setOnClickListener(null);
    view2131690134 = null;
    view2131690143.setOnClickListener(null);
    view2131690143 = null;
    view2131689647.setOnClickListener(null);
    view2131689647 = null;
  }
}
