/*
 * Binds the task point detail layout to a TaskPointDetailActivity. The constructor looks up each
 * view by id in a given root, casts it to the field's declared type and stores it on the activity.
 * For eighteen of those views it also installs a click listener that forwards to the activity's
 * single onClick(View) method. The clickable views are kept in separate fields here so unbind()
 * can later detach their listeners. Construction comes first and unbind() may run only once; after
 * it, target is null and every activity field set here is cleared.
 */
package com.fenvitia.freighthelper.ui.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.customview.NoScrollGridView;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * Holds the activity and the clickable views between binding and unbinding. An instance serves one
 * binding only, since unbind() clears target and a second call throws.
 */
public class TaskPointDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled in. It is non-null from construction until unbind(),
     * and unbind() relies on that to tell a first call from a repeat.
     */
    private TaskPointDetailActivity target;

    /**
     * Each of these eighteen fields keeps one view that got a click listener in the constructor,
     * so unbind() can call setOnClickListener(null) on it. Views that only fill activity fields
     * have no field here.
     */
    private View view2131689645;
    private View view2131690169;
    private View view2131690168;
    private View view2131689647;
    private View view2131690129;
    private View view2131690189;
    private View view2131690196;
    private View view2131690210;
    private View view2131690222;
    private View view2131690224;
    private View view2131690225;
    private View view2131690175;
    private View view2131690159;
    private View view2131690151;
    private View view2131689713;
    private View view2131690135;
    private View view2131690148;
    private View view2131690219;

    /**
     * Runs every lookup in order against source. If any required id is absent, or its view has the
     * wrong type, Butter Knife's Utils throws IllegalStateException with the field name from the
     * description string. Binding then stops partway, with the earlier fields already set on
     * target.
     */
    public TaskPointDetailActivity_ViewBinding(TaskPointDetailActivity target, View source) {
        this.target = target;

        // Reused scratch variable. For each clickable view it holds the found view long enough to
        // cast it into the activity field, store it in a listener field and attach the listener.
        View view;
        // findRequiredView returns a plain View and fails if the id is missing. The description
        // mentions both the field and onClick, so the error names both bindings that depend on
        // this id.
        view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onClick'");
        // castView checks the found view against ImageView and fails with the field name if the
        // layout declares a different type. A layout change that swaps the widget type therefore
        // surfaces here, at bind time.
        target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
        // The same view object goes into both the activity field and this listener field. unbind()
        // clears them separately, so the listener can still be removed after the activity field
        // has been nulled.
        view2131689645 = view;
        // DebouncingOnClickListener drops a click that arrives before its posted re-enable has
        // run, so a rapid double tap reaches doClick once. doClick receives the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view routes here with itself as p0, so the activity's onClick
                // can tell the eighteen sources apart only through the view it receives. The
                // anonymous listener captures the constructor parameter target, not this.target,
                // so it keeps a reference to the activity until unbind() removes the listener.
                target.onClick(p0);
            }
        });
        // Views that the activity only reads or updates are found and cast in one
        // findRequiredViewAsType call and are not remembered here. For these, unbind() only nulls
        // the activity field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Same pattern as the left title icon: find, cast to TextView, store for unbinding, then
        // attach the forwarding listener.
        view = Utils.findRequiredView(source, R.id.tv_getpostion, "field 'tvGetpostion' and method 'onClick'");
        target.tvGetpostion = Utils.castView(view, R.id.tv_getpostion, "field 'tvGetpostion'", TextView.class);
        view2131690169 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_startnavi, "field 'tvStartnavi' and method 'onClick'");
        target.tvStartnavi = Utils.castView(view, R.id.tv_startnavi, "field 'tvStartnavi'", TextView.class);
        view2131690168 = view;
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
        target.ivType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'ivType'", ImageView.class);
        target.tvPointname = Utils.findRequiredViewAsType(source, R.id.tv_pointname, "field 'tvPointname'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_kcode, "field 'tvKcode' and method 'onClick'");
        target.tvKcode = Utils.castView(view, R.id.tv_kcode, "field 'tvKcode'", TextView.class);
        view2131690129 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
        target.ivsimplephone = Utils.findRequiredViewAsType(source, R.id.iv_simplephone, "field 'ivsimplephone'", ImageView.class);
        // PercentLinearLayout and PercentRelativeLayout come from the percent-support library. The
        // cast requires the layout to declare these classes or subclasses of them.
        target.pllNavi = Utils.findRequiredViewAsType(source, R.id.pll_navi, "field 'pllNavi'", PercentLinearLayout.class);
        target.tvOrdernumber = Utils.findRequiredViewAsType(source, R.id.tv_ordernumber, "field 'tvOrdernumber'", TextView.class);
        target.tvSendtitle = Utils.findRequiredViewAsType(source, R.id.tv_sendtitle, "field 'tvSendtitle'", TextView.class);
        target.tvSendname = Utils.findRequiredViewAsType(source, R.id.tv_sendname, "field 'tvSendname'", TextView.class);
        // tvSendphone and tvTophone, like tvsimplephone and tvsimplephone2 further down, are text
        // views that take clicks. The ImageView ivsimplephone bound above gets no listener.
        view = Utils.findRequiredView(source, R.id.tv_sendphone, "field 'tvSendphone' and method 'onClick'");
        target.tvSendphone = Utils.castView(view, R.id.tv_sendphone, "field 'tvSendphone'", TextView.class);
        view2131690189 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTotitle = Utils.findRequiredViewAsType(source, R.id.tv_totitle, "field 'tvTotitle'", TextView.class);
        target.tvToname = Utils.findRequiredViewAsType(source, R.id.tv_toname, "field 'tvToname'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_tophone, "field 'tvTophone' and method 'onClick'");
        target.tvTophone = Utils.castView(view, R.id.tv_tophone, "field 'tvTophone'", TextView.class);
        view2131690196 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTotime = Utils.findRequiredViewAsType(source, R.id.tv_totime, "field 'tvTotime'", TextView.class);
        target.tvTotime2 = Utils.findRequiredViewAsType(source, R.id.tv_totime2, "field 'tvTotime2'", TextView.class);
        target.tvOvertime = Utils.findRequiredViewAsType(source, R.id.tv_overtime, "field 'tvOvertime'", TextView.class);
        target.tvOvertime2 = Utils.findRequiredViewAsType(source, R.id.tv_overtime2, "field 'tvOvertime2'", TextView.class);
        target.tvShouldpay = Utils.findRequiredViewAsType(source, R.id.tv_shouldpay, "field 'tvShouldpay'", TextView.class);
        target.tvRefund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tvRefund'", TextView.class);
        target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
        target.tvPayway = Utils.findRequiredViewAsType(source, R.id.tv_payway, "field 'tvPayway'", TextView.class);
        target.tvRealpay = Utils.findRequiredViewAsType(source, R.id.tv_realpay, "field 'tvRealpay'", TextView.class);
        // The field name and the id differ here (pllFinishFeeInfo and pll_fee_finish), so
        // searching the code by one will not find the other. The description string carries the
        // field name.
        target.pllFinishFeeInfo = Utils.findRequiredViewAsType(source, R.id.pll_fee_finish, "field 'pllFinishFeeInfo'", PercentLinearLayout.class);
        target.pllSimpleinfofoot = Utils.findRequiredViewAsType(source, R.id.pll_simpleinfofoot, "field 'pllSimpleinfofoot'", PercentLinearLayout.class);
        target.pllSimpleinfofoot2 = Utils.findRequiredViewAsType(source, R.id.pll_simpleinfofoot2, "field 'pllSimpleinfofoot2'", PercentLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_checkscanrecord, "field 'tvCheckscanrecord' and method 'onClick'");
        target.tvCheckscanrecord = Utils.castView(view, R.id.tv_checkscanrecord, "field 'tvCheckscanrecord'", TextView.class);
        view2131690210 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // lvGoodinfo, gvGoodreceipt and gvGoodpic all use NoScrollGridView from the app's custom
        // view package. The cast fails at bind time if the layout declares a plain GridView for
        // any of them.
        target.lvGoodinfo = Utils.findRequiredViewAsType(source, R.id.lv_goodinfo, "field 'lvGoodinfo'", NoScrollGridView.class);
        target.gvGoodreceipt = Utils.findRequiredViewAsType(source, R.id.gv_goodreceipt, "field 'gvGoodreceipt'", NoScrollGridView.class);
        target.gvGoodpic = Utils.findRequiredViewAsType(source, R.id.gv_goodpic, "field 'gvGoodpic'", NoScrollGridView.class);
        target.pllPic = Utils.findRequiredViewAsType(source, R.id.pll_pic, "field 'pllPic'", PercentLinearLayout.class);
        target.pllRemark = Utils.findRequiredViewAsType(source, R.id.pll_remark, "field 'pllRemark'", PercentLinearLayout.class);
        target.cupllRemark = Utils.findRequiredViewAsType(source, R.id.cupll_remark, "field 'cupllRemark'", PercentLinearLayout.class);
        // tvStarttrans, tvStoptrans and tvFinishtrans are three separate clickable views, each
        // with its own listener field, though all three call the same onClick.
        view = Utils.findRequiredView(source, R.id.tv_starttrans, "field 'tvStarttrans' and method 'onClick'");
        target.tvStarttrans = Utils.castView(view, R.id.tv_starttrans, "field 'tvStarttrans'", TextView.class);
        view2131690222 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The id is spelled pll_starttranspotingbtn while the field reads Transporting. Keep both
        // spellings in step when renaming either.
        target.pllStarttransportingBtn = Utils.findRequiredViewAsType(source, R.id.pll_starttranspotingbtn, "field 'pllStarttransportingBtn'", PercentLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_stoptrans, "field 'tvStoptrans' and method 'onClick'");
        target.tvStoptrans = Utils.castView(view, R.id.tv_stoptrans, "field 'tvStoptrans'", TextView.class);
        view2131690224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_finishtrans, "field 'tvFinishtrans' and method 'onClick'");
        target.tvFinishtrans = Utils.castView(view, R.id.tv_finishtrans, "field 'tvFinishtrans'", TextView.class);
        view2131690225 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.pllTransportingBtn = Utils.findRequiredViewAsType(source, R.id.pll_TransportingBtn, "field 'pllTransportingBtn'", PercentLinearLayout.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvCuRemark = Utils.findRequiredViewAsType(source, R.id.tv_curemark, "field 'tvCuRemark'", TextView.class);
        target.tvGoodinfo = Utils.findRequiredViewAsType(source, R.id.tv_goodinfo, "field 'tvGoodinfo'", TextView.class);
        target.tvFeeinfo = Utils.findRequiredViewAsType(source, R.id.tv_feeinfo, "field 'tvFeeinfo'", TextView.class);
        target.tvsimplename = Utils.findRequiredViewAsType(source, R.id.tv_simplename, "field 'tvsimplename'", TextView.class);
        target.tvsimplename2 = Utils.findRequiredViewAsType(source, R.id.tv_simplename2, "field 'tvsimplename2'", TextView.class);
        target.tvsimplenamehint = Utils.findRequiredViewAsType(source, R.id.tv_simplenamehint, "field 'tvsimplenamehint'", TextView.class);
        target.tvsimplenamehint2 = Utils.findRequiredViewAsType(source, R.id.tv_simplenamehint2, "field 'tvsimplenamehint2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_simplephone, "field 'tvsimplephone' and method 'onClick'");
        target.tvsimplephone = Utils.castView(view, R.id.tv_simplephone, "field 'tvsimplephone'", TextView.class);
        view2131690175 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_simplephone2, "field 'tvsimplephone2' and method 'onClick'");
        target.tvsimplephone2 = Utils.castView(view, R.id.tv_simplephone2, "field 'tvsimplephone2'", TextView.class);
        view2131690159 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // pllorderinfo is a PercentRelativeLayout while its neighbours are PercentLinearLayout.
        // Changing the container type in the layout requires changing the field type in the
        // activity too, or castView fails.
        target.pllorderinfo = Utils.findRequiredViewAsType(source, R.id.pll_orderinfo, "field 'pllorderinfo'", PercentRelativeLayout.class);
        target.pllgoodinfo = Utils.findRequiredViewAsType(source, R.id.pll_goodinfo, "field 'pllgoodinfo'", PercentLinearLayout.class);
        target.pllfeeinfo = Utils.findRequiredViewAsType(source, R.id.pll_feeinfo, "field 'pllfeeinfo'", PercentLinearLayout.class);
        target.pllScaninfo = Utils.findRequiredViewAsType(source, R.id.pll_scaninfo, "field 'pllScaninfo'", PercentLinearLayout.class);
        target.svroot = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'svroot'", ScrollView.class);
        target.pllsimpleinfo = Utils.findRequiredViewAsType(source, R.id.pll_simpleinfo, "field 'pllsimpleinfo'", PercentLinearLayout.class);
        target.pllsimpleinfo2 = Utils.findRequiredViewAsType(source, R.id.pll_simpleinfo2, "field 'pllsimpleinfo2'", PercentLinearLayout.class);
        // The container prl_taskpoint itself is clickable, not just a text view inside it, and
        // like the others it forwards to onClick.
        view = Utils.findRequiredView(source, R.id.prl_taskpoint, "field 'prltaskpoint' and method 'onClick'");
        target.prltaskpoint = Utils.castView(view, R.id.prl_taskpoint, "field 'prltaskpoint'", PercentRelativeLayout.class);
        view2131690151 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvRecnumhint = Utils.findRequiredViewAsType(source, R.id.tv_recnumhint, "field 'tvRecnumhint'", TextView.class);
        target.tvPicnumhint = Utils.findRequiredViewAsType(source, R.id.tv_picnumhint, "field 'tvPicnumhint'", TextView.class);
        // vLink is kept as a plain View with no cast, so a widget of any type with id v_link
        // satisfies it. It gets no listener.
        target.vLink = Utils.findRequiredView(source, R.id.v_link, "field 'vLink'");
        // pb_waiting is a PercentRelativeLayout that also takes clicks, so taps on it reach
        // onClick. pb_waiting2, bound next, has no listener, so taps on it are not forwarded
        // through this binding.
        view = Utils.findRequiredView(source, R.id.pb_waiting, "field 'pb_waiting' and method 'onClick'");
        target.pb_waiting = Utils.castView(view, R.id.pb_waiting, "field 'pb_waiting'", PercentRelativeLayout.class);
        view2131689713 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.pb_waiting2 = Utils.findRequiredViewAsType(source, R.id.pb_waiting2, "field 'pb_waiting2'", PercentRelativeLayout.class);
        // tvTitleright and tvTitleright2 each get their own listener, alongside the ivTitleright
        // image. All three call the same onClick.
        view = Utils.findRequiredView(source, R.id.tv_titleright, "field 'tvTitleright' and method 'onClick'");
        target.tvTitleright = Utils.castView(view, R.id.tv_titleright, "field 'tvTitleright'", TextView.class);
        view2131690135 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_titleright2, "field 'tvTitleright2' and method 'onClick'");
        target.tvTitleright2 = Utils.castView(view, R.id.tv_titleright2, "field 'tvTitleright2'", TextView.class);
        view2131690148 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_looklookfeedback fills tvLookFeedback, and prl_looklookfeedback fills
        // prlLookFeedback. The text view is not clickable, but its container is.
        target.tvLookFeedback = Utils.findRequiredViewAsType(source, R.id.tv_looklookfeedback, "field 'tvLookFeedback'", TextView.class);
        target.tvKcodehint = Utils.findRequiredViewAsType(source, R.id.tv_kcodehint, "field 'tvKcodehint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.prl_looklookfeedback, "field 'prlLookFeedback' and method 'onClick'");
        target.prlLookFeedback = Utils.castView(view, R.id.prl_looklookfeedback, "field 'prlLookFeedback'", PercentRelativeLayout.class);
        view2131690219 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Clears the activity's references in three steps. It takes target and nulls the field so a
     * repeat call is detected, nulls each activity field the constructor set, then removes and
     * forgets each click listener. It must run at most once, and only after a constructor that
     * completed.
     */
    @Override
    public void unbind() {
        TaskPointDetailActivity target = this.target;
        // A second unbind() finds target null and throws instead of succeeding silently, so
        // callers must track that they already unbound.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first. From here on the binding holds no activity reference, and the local copy
        // is what the field clearing below writes through.
        this.target = null;

        // After these assignments the activity's view fields read null, so any activity code that
        // touches them after unbind() gets a NullPointerException. The views themselves are not
        // changed by this block.
        target.ivTitleleft = null;
        target.tvTitle = null;
        target.tvGetpostion = null;
        target.tvStartnavi = null;
        target.ivTitleright = null;
        target.ivType = null;
        target.tvPointname = null;
        target.tvAddress = null;
        target.tvKcode = null;
        target.tvStatus = null;
        target.ivSelect = null;
        target.ivsimplephone = null;
        target.pllNavi = null;
        target.tvOrdernumber = null;
        target.tvSendtitle = null;
        target.tvSendname = null;
        target.tvSendphone = null;
        target.tvTotitle = null;
        target.tvToname = null;
        target.tvTophone = null;
        target.tvTotime = null;
        target.tvTotime2 = null;
        target.tvOvertime = null;
        target.tvOvertime2 = null;
        target.tvShouldpay = null;
        target.tvRefund = null;
        target.tvRefundReason = null;
        target.tvPayway = null;
        target.tvRealpay = null;
        target.pllFinishFeeInfo = null;
        target.pllSimpleinfofoot = null;
        target.pllSimpleinfofoot2 = null;
        target.tvCheckscanrecord = null;
        target.lvGoodinfo = null;
        target.gvGoodreceipt = null;
        target.gvGoodpic = null;
        target.pllPic = null;
        target.pllRemark = null;
        target.cupllRemark = null;
        target.tvStarttrans = null;
        target.pllStarttransportingBtn = null;
        target.tvStoptrans = null;
        target.tvFinishtrans = null;
        target.pllTransportingBtn = null;
        target.tvRemark = null;
        target.tvCuRemark = null;
        target.tvGoodinfo = null;
        target.tvFeeinfo = null;
        target.tvsimplename = null;
        target.tvsimplename2 = null;
        target.tvsimplenamehint = null;
        target.tvsimplenamehint2 = null;
        target.tvsimplephone = null;
        target.tvsimplephone2 = null;
        target.pllorderinfo = null;
        target.pllgoodinfo = null;
        target.pllfeeinfo = null;
        target.pllScaninfo = null;
        target.svroot = null;
        target.pllsimpleinfo = null;
        target.pllsimpleinfo2 = null;
        target.prltaskpoint = null;
        target.tvRecnumhint = null;
        target.tvPicnumhint = null;
        target.vLink = null;
        target.pb_waiting = null;
        target.pb_waiting2 = null;
        target.tvTitleright = null;
        target.tvTitleright2 = null;
        target.tvLookFeedback = null;
        target.tvKcodehint = null;
        target.prlLookFeedback = null;

        // Setting the listener to null drops the anonymous listener and, with it, its captured
        // reference to the activity. The field is then nulled so the binding keeps no view either.
        // The order of these eighteen pairs does not matter, since each touches only its own view.
        view2131689645.setOnClickListener(null);
        view2131689645 = null;
        view2131690169.setOnClickListener(null);
        view2131690169 = null;
        view2131690168.setOnClickListener(null);
        view2131690168 = null;
        view2131689647.setOnClickListener(null);
        view2131689647 = null;
        view2131690129.setOnClickListener(null);
        view2131690129 = null;
        view2131690189.setOnClickListener(null);
        view2131690189 = null;
        view2131690196.setOnClickListener(null);
        view2131690196 = null;
        view2131690210.setOnClickListener(null);
        view2131690210 = null;
        view2131690222.setOnClickListener(null);
        view2131690222 = null;
        view2131690224.setOnClickListener(null);
        view2131690224 = null;
        view2131690225.setOnClickListener(null);
        view2131690225 = null;
        view2131690175.setOnClickListener(null);
        view2131690175 = null;
        view2131690159.setOnClickListener(null);
        view2131690159 = null;
        view2131690151.setOnClickListener(null);
        view2131690151 = null;
        view2131689713.setOnClickListener(null);
        view2131689713 = null;
        view2131690135.setOnClickListener(null);
        view2131690135 = null;
        view2131690148.setOnClickListener(null);
        view2131690148 = null;
        view2131690219.setOnClickListener(null);
        // This is the last listener field. After it the binding object holds no references and
        // cannot be used again, since target is already null.
        view2131690219 = null;
    }
}
