/*
 * Connects FastLineSignForActivity's fields to views found under a root view. It routes clicks on
 * twelve views to the activity's onClick(View), passing the clicked view so that one handler can
 * tell them apart by id. Nine of the clickable views also fill a typed field; tv_chooseimg,
 * tv_zhidaodanhao and rl_waybillnum only get a listener. unbind nulls every field and removes all
 * twelve listeners, and it can run only once per binding.
 */
package com.fenvitia.fastline.ui.activity.delivery;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

public class FastLineSignForActivity_ViewBinding implements Unbinder {
    private FastLineSignForActivity target;

    /**
     * Each of these twelve fields holds one clickable view so that unbind can detach its listener;
     * they carry no other state.
     */
    private View view2131689645;
    private View view2131689854;
    private View view2131689858;
    private View view2131689885;
    private View view2131689874;
    private View view2131689882;
    private View view2131689881;
    private View view2131689877;
    private View view2131689878;
    private View view2131689879;
    private View view2131689884;
    private View view2131689860;

    /**
     * Uses the activity window's decor view as the root, so the lookups succeed only once the
     * layout holding these ids is attached to the window.
     */
    @UiThread
    public FastLineSignForActivity_ViewBinding(FastLineSignForActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FastLineSignForActivity_ViewBinding(final FastLineSignForActivity target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
        // A view that has both a field and a click handler is found once, untyped. It is then cast
        // for the field and also stored for unbind.
        view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onClick'");
        target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
        view2131689645 = view;
        // p0 is the clicked view. Every one of the twelve listeners calls the same onClick(View),
        // so the activity must branch on p0's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views used only for display get a field and no listener.
        target.tvWaybillnum = Utils.findRequiredViewAsType(source, R.id.tv_waybillnum, "field 'tvWaybillnum'", TextView.class);
        target.tvRemarkContent = Utils.findRequiredViewAsType(source, R.id.tv_remarkContent, "field 'tvRemarkContent'", TextView.class);
        target.tvSendName = Utils.findRequiredViewAsType(source, R.id.tv_sendName, "field 'tvSendName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_sendPhone, "field 'tvSendPhone' and method 'onClick'");
        target.tvSendPhone = Utils.castView(view, R.id.tv_sendPhone, "field 'tvSendPhone'", TextView.class);
        view2131689854 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_sendaddress, "field 'tvSendAddress'", TextView.class);
        target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receiveName, "field 'tvReceiveName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_receivePhone, "field 'tvReceivePhone' and method 'onClick'");
        target.tvReceivePhone = Utils.castView(view, R.id.tv_receivePhone, "field 'tvReceivePhone'", TextView.class);
        view2131689858 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receiveaddress, "field 'tvReceiveAddress'", TextView.class);
        target.tvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'tvGoods'", TextView.class);
        target.tvPackage = Utils.findRequiredViewAsType(source, R.id.tv_package, "field 'tvPackage'", TextView.class);
        target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
        target.tvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'tvVolume'", TextView.class);
        target.tvFreight = Utils.findRequiredViewAsType(source, R.id.tv_freight, "field 'tvFreight'", TextView.class);
        target.tvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_goodsmoney, "field 'tvGoodsMoney'", TextView.class);
        // rlGoodsMoney and rlTotalMoney are bound as ViewGroup, so any layout subclass with these
        // ids is accepted.
        target.rlGoodsMoney = Utils.findRequiredViewAsType(source, R.id.rl_goodsmoney, "field 'rlGoodsMoney'", ViewGroup.class);
        target.rlTotalMoney = Utils.findRequiredViewAsType(source, R.id.rl_totalmoney, "field 'rlTotalMoney'", ViewGroup.class);
        // lineToatlMoney is bound as a plain View with no type check, so any view with that id
        // fits.
        target.lineToatlMoney = Utils.findRequiredView(source, R.id.line_toatlmoney, "field 'lineToatlMoney'");
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_totalmoney, "field 'tvTotalMoney'", TextView.class);
        target.tvTotalMoneyStatus = Utils.findRequiredViewAsType(source, R.id.tv_totalmoney_status, "field 'tvTotalMoneyStatus'", TextView.class);
        target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
        // btnReceivables, like the other buttons below, is both a field and a click source.
        view = Utils.findRequiredView(source, R.id.btn_receivables, "field 'btnReceivables' and method 'onClick'");
        target.btnReceivables = Utils.castView(view, R.id.btn_receivables, "field 'btnReceivables'", Button.class);
        view2131689874 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The three image views share the one handler; the id of p0 tells which image was tapped.
        view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
        target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        view2131689877 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic1, "field 'ivPic1' and method 'onClick'");
        target.ivPic1 = Utils.castView(view, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
        view2131689878 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic2, "field 'ivPic2' and method 'onClick'");
        target.ivPic2 = Utils.castView(view, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
        view2131689879 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refuse, "field 'btnRefuse' and method 'onClick'");
        target.btnRefuse = Utils.castView(view, R.id.btn_refuse, "field 'btnRefuse'", Button.class);
        view2131689885 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onClick'");
        target.btnSign = Utils.castView(view, R.id.btn_sign, "field 'btnSign'", Button.class);
        view2131689882 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // gvPic gets a field only; no click listener is set on the grid itself here.
        target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", GridView.class);
        // From here on, views get a listener but no field, so the activity can reach them only
        // through the p0 passed to onClick.
        view = Utils.findRequiredView(source, R.id.tv_chooseimg, "method 'onClick'");
        view2131689881 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_zhidaodanhao, "method 'onClick'");
        view2131689884 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_waybillnum, "method 'onClick'");
        view2131689860 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FastLineSignForActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared so that the activity no longer holds its views after unbinding; any
        // later use of them in the activity meets null.
        target.mTitle = null;
        target.ivTitleleft = null;
        target.tvWaybillnum = null;
        target.tvRemarkContent = null;
        target.tvSendName = null;
        target.tvSendPhone = null;
        target.tvSendAddress = null;
        target.tvReceiveName = null;
        target.tvReceivePhone = null;
        target.tvReceiveAddress = null;
        target.tvGoods = null;
        target.tvPackage = null;
        target.tvWeight = null;
        target.tvVolume = null;
        target.tvFreight = null;
        target.tvGoodsMoney = null;
        target.rlGoodsMoney = null;
        target.rlTotalMoney = null;
        target.lineToatlMoney = null;
        target.tvTotalMoney = null;
        target.tvTotalMoneyStatus = null;
        target.tvPay = null;
        target.btnReceivables = null;
        target.ivPic = null;
        target.ivPic1 = null;
        target.ivPic2 = null;
        target.btnRefuse = null;
        target.btnSign = null;
        target.gvPic = null;

        // Listeners are removed in a different order from the one they were set in. That does not
        // matter, since each of the twelve views is detached exactly once.
        view2131689645.setOnClickListener(null);
        view2131689645 = null;
        view2131689854.setOnClickListener(null);
        view2131689854 = null;
        view2131689858.setOnClickListener(null);
        view2131689858 = null;
        view2131689885.setOnClickListener(null);
        view2131689885 = null;
        view2131689874.setOnClickListener(null);
        view2131689874 = null;
        view2131689882.setOnClickListener(null);
        view2131689882 = null;
        view2131689881.setOnClickListener(null);
        view2131689881 = null;
        view2131689877.setOnClickListener(null);
        view2131689877 = null;
        view2131689878.setOnClickListener(null);
        view2131689878 = null;
        view2131689879.setOnClickListener(null);
        view2131689879 = null;
        view2131689884.setOnClickListener(null);
        view2131689884 = null;
        view2131689860.setOnClickListener(null);
        view2131689860 = null;
    }
}
