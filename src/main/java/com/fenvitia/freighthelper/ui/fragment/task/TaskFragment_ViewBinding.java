/*
 * Binds a TaskFragment's views and click handlers to a root view, and releases them again. The
 * constructor looks up sixteen views by resource id and stores them in the fragment's fields. Six
 * of those views also get click listeners that call a no-argument method on the fragment. unbind
 * is meant to run once after construction: it clears the fragment's view fields and detaches those
 * six listeners.
 */
package com.fenvitia.freighthelper.ui.fragment.task;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class TaskFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private TaskFragment target;

  /**
   * Each of the six View fields keeps a clickable view so that unbind can remove its listener
   * after the fragment's own field has been nulled.
   */
  private View view2131690585;

  private View view2131689699;

  private View view2131690586;

  private View view2131690594;

  private View view2131689724;

  private View view2131690593;

  /**
   * Every lookup uses a required-view helper, so a layout lacking any of these ids makes
   * construction fail instead of leaving a field null. The description string only feeds that
   * failure message.
   */
  public TaskFragment_ViewBinding(final TaskFragment target, View source) {
    this.target = target;

    View view;
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.lv_task, "field 'rv_list'", ListView.class);
    target.tv_mcompany = Utils.findRequiredViewAsType(source, R.id.tv_mcompany, "field 'tv_mcompany'", TextView.class);
    // A view that needs both a field and a click handler is found once as a plain View and then
    // cast to the field's type. The same instance therefore gets the listener and is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.rll_company, "field 'rll_company' and method 'JumpToSelectCompanyActivity'");
    target.rll_company = Utils.castView(view, R.id.rll_company, "field 'rll_company'", RelativeLayout.class);
    view2131690585 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. The clicked
    // view p0 is unused because the handler method takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.JumpToSelectCompanyActivity();
      }
    });
    target.iv_select = Utils.findRequiredViewAsType(source, R.id.icon_select, "field 'iv_select'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_scan, "field 'iv_scan' and method 'JumpToScanActivity'");
    target.iv_scan = Utils.castView(view, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
    view2131689699 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.JumpToScanActivity();
      }
    });
    target.pb_waiting = Utils.findRequiredViewAsType(source, R.id.pb_waiting, "field 'pb_waiting'", PercentRelativeLayout.class);
    target.prl_warning = Utils.findRequiredViewAsType(source, R.id.prl_warning, "field 'prl_warning'", PercentRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.pll_gotosearchtask, "field 'pll_gotosearchtask' and method 'JumpToSearchTaskActivity'");
    target.pll_gotosearchtask = Utils.castView(view, R.id.pll_gotosearchtask, "field 'pll_gotosearchtask'", PercentLinearLayout.class);
    view2131690586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.JumpToSearchTaskActivity();
      }
    });
    target.prl_netfail = Utils.findRequiredViewAsType(source, R.id.prl_netfail, "field 'prl_netfail'", PercentRelativeLayout.class);
    target.prl_emptytask = Utils.findRequiredViewAsType(source, R.id.prl_emptytask, "field 'prl_emptytask'", PercentRelativeLayout.class);
    target.prl_netwarning = Utils.findRequiredViewAsType(source, R.id.prl_netwarning, "field 'prl_netwarning'", PercentRelativeLayout.class);
    target.tv_warning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tv_warning'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_check_finishtask2, "field 'tv_check_finishtask2' and method 'JumpToFinishActivity'");
    target.tv_check_finishtask2 = Utils.castView(view, R.id.tv_check_finishtask2, "field 'tv_check_finishtask2'", TextView.class);
    view2131690594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.JumpToFinishActivity();
      }
    });
    // tv_reload and tv_reload3 route to separate handlers, netReLoad and netReLoad3, so each
    // reload view can be changed on its own.
    view = Utils.findRequiredView(source, R.id.tv_reload, "field 'tv_reload' and method 'netReLoad'");
    target.tv_reload = Utils.castView(view, R.id.tv_reload, "field 'tv_reload'", TextView.class);
    view2131689724 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.netReLoad();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reload3, "field 'tv_reload3' and method 'netReLoad3'");
    target.tv_reload3 = Utils.castView(view, R.id.tv_reload3, "field 'tv_reload3'", TextView.class);
    view2131690593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.netReLoad3();
      }
    });
  }

  /**
   * The target is read and cleared before anything else, so a repeated call hits the null check
   * and throws.
   */
  @Override
  public void unbind() {
    TaskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the fragment's references to the view hierarchy that the
    // constructor handed it.
    target.rv_list = null;
    target.tv_mcompany = null;
    target.rll_company = null;
    target.iv_select = null;
    target.iv_scan = null;
    target.pb_waiting = null;
    target.prl_warning = null;
    target.pll_gotosearchtask = null;
    target.prl_netfail = null;
    target.prl_emptytask = null;
    target.prl_netwarning = null;
    target.tv_warning = null;
    target.mRefreshLayout = null;
    target.tv_check_finishtask2 = null;
    target.tv_reload = null;
    target.tv_reload3 = null;

    // Each anonymous listener captures the fragment, so removing it from the still-held view
    // breaks that link; the view field is then cleared too.
    view2131690585.setOnClickListener(null);
    view2131690585 = null;
    view2131689699.setOnClickListener(null);
    view2131689699 = null;
    view2131690586.setOnClickListener(null);
    view2131690586 = null;
    view2131690594.setOnClickListener(null);
    view2131690594 = null;
    view2131689724.setOnClickListener(null);
    view2131689724 = null;
    view2131690593.setOnClickListener(null);
    view2131690593 = null;
  }
}
