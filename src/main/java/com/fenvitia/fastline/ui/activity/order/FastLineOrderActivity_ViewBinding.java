/*
 * Connects the views of a FastLineOrderActivity to its fields and sends their clicks to the
 * activity. The constructor looks up each required view under a root view and stores it in the
 * matching field on the target. For 15 of these views it also attaches a debouncing listener that
 * calls target.onClick. It keeps its own reference to each of those clickable views. unbind later
 * uses these references to detach the listeners after it has nulled the 34 target fields. unbind
 * may run only once per instance.
 */
package com.fenvitia.fastline.ui.activity.order;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.customview.ClearEditGrayText;

/**
 * An Unbinder, so the owner can call unbind() when its views go away and drop every view reference
 * and click listener set up here.
 */
public class FastLineOrderActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null from construction until unbind. unbind treats null as the sign that the
     * bindings were already cleared.
     */
    private FastLineOrderActivity target;

    /**
     * These raw View references let unbind detach listeners after it has nulled the typed fields
     * on the target. Each clickable view needs one, and so does the head view, which has no target
     * field.
     */
    private View ivTitleleftView;
    private View ivSendarrowView;
    private View rlSendInfoView;
    private View tvSendhintView;
    private View ivReceivearrowView;
    private View tvReceiveHintView;
    private View rlReceiveInfoView;
    private View etGoodsTypeView;
    private View ivPicView;
    private View ivPic1View;
    private View ivPic2View;
    private View btnOrderView;
    private View btnRefusePackView;
    private View btnPackView;
    /**
     * Holds the R.id.head view. It is bound only for its click, so no field on the target points
     * to it.
     */
    private View clickView;

    /**
     * Uses the window's decor view as the lookup root. The activity's content must already be set,
     * or the required lookups below throw.
     */
    public FastLineOrderActivity_ViewBinding(FastLineOrderActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup here is required. A view that is missing, or has the wrong type, makes the
     * constructor throw. The quoted text only names the member in that error.
     */
    public FastLineOrderActivity_ViewBinding(final FastLineOrderActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType combines lookup and cast for views that need only a field and no
        // click handler.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        // Views that have both a field and a handler use two steps. The untyped view is found
        // once, cast for the field, and kept for the listener and for unbind.
        View view = Utils.findRequiredView(source, R.id.iv_titleleft, "field 'ivTitleleft' and method 'onClick'");
        target.ivTitleleft = Utils.castView(view, R.id.iv_titleleft, "field 'ivTitleleft'", ImageView.class);
        ivTitleleftView = view;
        // The debouncing listener drops repeat clicks that arrive too quickly, so a fast double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to the same target.onClick, so that
                // method must tell the views apart by v.getId().
                target.onClick(v);
            }
        });
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditGrayText.class);
        view = Utils.findRequiredView(source, R.id.iv_sendarrow, "field 'ivSendarrow' and method 'onClick'");
        target.ivSendarrow = Utils.castView(view, R.id.iv_sendarrow, "field 'ivSendarrow'", ImageView.class);
        ivSendarrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSendInfo = Utils.findRequiredViewAsType(source, R.id.tv_send_info, "field 'tvSendInfo'", TextView.class);
        // Cast to ViewGroup, so any layout container with this id works.
        view = Utils.findRequiredView(source, R.id.rl_send_info, "field 'rlSendInfo' and method 'onClick'");
        target.rlSendInfo = Utils.castView(view, R.id.rl_send_info, "field 'rlSendInfo'", ViewGroup.class);
        rlSendInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // A text view that is clickable as well as bound to a field, like the send-side row and
        // arrow above.
        view = Utils.findRequiredView(source, R.id.tv_sendhint, "field 'tvSendhint' and method 'onClick'");
        target.tvSendhint = Utils.castView(view, R.id.tv_sendhint, "field 'tvSendhint'", TextView.class);
        tvSendhintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_send_address, "field 'tvSendAddress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_receivearrow, "field 'ivReceivearrow' and method 'onClick'");
        target.ivReceivearrow = Utils.castView(view, R.id.iv_receivearrow, "field 'ivReceivearrow'", ImageView.class);
        ivReceivearrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvReceiveInfo = Utils.findRequiredViewAsType(source, R.id.tv_receive_info, "field 'tvReceiveInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_receive_hint, "field 'tvReceiveHint' and method 'onClick'");
        target.tvReceiveHint = Utils.castView(view, R.id.tv_receive_hint, "field 'tvReceiveHint'", TextView.class);
        tvReceiveHintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_receive_info, "field 'rlReceiveInfo' and method 'onClick'");
        target.rlReceiveInfo = Utils.castView(view, R.id.rl_receive_info, "field 'rlReceiveInfo'", ViewGroup.class);
        rlReceiveInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvReceiveAddress = Utils.findRequiredViewAsType(source, R.id.tv_receive_address, "field 'tvReceiveAddress'", TextView.class);
        // The edit text also gets a click listener, so a tap reaches target.onClick in addition to
        // normal text entry.
        view = Utils.findRequiredView(source, R.id.et_goods_type, "field 'etGoodsType' and method 'onClick'");
        target.etGoodsType = Utils.castView(view, R.id.et_goods_type, "field 'etGoodsType'", EditText.class);
        etGoodsTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here to the photo views, the fields are bound without listeners; the activity reads
        // or fills them directly.
        target.etPackageNum = Utils.findRequiredViewAsType(source, R.id.et_package_num, "field 'etPackageNum'", EditText.class);
        target.etGoodsWeight = Utils.findRequiredViewAsType(source, R.id.et_goods_weight, "field 'etGoodsWeight'", EditText.class);
        target.etPackageVolume = Utils.findRequiredViewAsType(source, R.id.et_package_volume, "field 'etPackageVolume'", EditText.class);
        target.etFreightMoney = Utils.findRequiredViewAsType(source, R.id.et_freight_money, "field 'etFreightMoney'", EditText.class);
        target.cbTopay = Utils.findRequiredViewAsType(source, R.id.cb_topay, "field 'cbTopay'", CheckBox.class);
        target.cbSendpay = Utils.findRequiredViewAsType(source, R.id.cb_sendpay, "field 'cbSendpay'", CheckBox.class);
        target.cbOtherpayYes = Utils.findRequiredViewAsType(source, R.id.cb_otherpay_yes, "field 'cbOtherpayYes'", CheckBox.class);
        target.cbOtherpayNo = Utils.findRequiredViewAsType(source, R.id.cb_otherpay_no, "field 'cbOtherpayNo'", CheckBox.class);
        target.etOtherpayMoney = Utils.findRequiredViewAsType(source, R.id.et_otherpay_money, "field 'etOtherpayMoney'", EditText.class);
        target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
        // The three photo views each get their own listener but share the one onClick. The ids
        // R.id.iv_pic, R.id.iv_pic1 and R.id.iv_pic2 are what tell them apart.
        view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onClick'");
        target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
        ivPicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic1, "field 'ivPic1' and method 'onClick'");
        target.ivPic1 = Utils.castView(view, R.id.iv_pic1, "field 'ivPic1'", ImageView.class);
        ivPic1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_pic2, "field 'ivPic2' and method 'onClick'");
        target.ivPic2 = Utils.castView(view, R.id.iv_pic2, "field 'ivPic2'", ImageView.class);
        ivPic2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The three buttons follow the same pattern. The activity decides by id whether an order,
        // refuse or pack action runs.
        view = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder' and method 'onClick'");
        target.btnOrder = Utils.castView(view, R.id.btn_order, "field 'btnOrder'", Button.class);
        btnOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_refuse_pack, "field 'btnRefusePack' and method 'onClick'");
        target.btnRefusePack = Utils.castView(view, R.id.btn_refuse_pack, "field 'btnRefusePack'", Button.class);
        btnRefusePackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pack, "field 'btnPack' and method 'onClick'");
        target.btnPack = Utils.castView(view, R.id.btn_pack, "field 'btnPack'", Button.class);
        btnPackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Two containers, a text view and a grid view are bound without handlers.
        target.rlOrder = Utils.findRequiredViewAsType(source, R.id.rl_order, "field 'rlOrder'", ViewGroup.class);
        target.rlPick = Utils.findRequiredViewAsType(source, R.id.rl_pick, "field 'rlPick'", ViewGroup.class);
        target.tvWaybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'tvWaybill'", TextView.class);
        target.gvPic = Utils.findRequiredViewAsType(source, R.id.gv_pic, "field 'gvPic'", GridView.class);
        // The message names only the method, because this view has no field on the target.
        view = Utils.findRequiredView(source, R.id.head, "method 'onClick'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local first, so the nulling below can run on the local after
        // this.target is cleared.
        FastLineOrderActivity target = this.target;
        // A second unbind call fails here instead of throwing a NullPointerException partway
        // through the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any view is touched, so the state reads as unbound even if a later step
        // throws.
        this.target = null;

        // Every field the constructor assigned is nulled here. A new binding added above must get
        // a matching line here, or the activity keeps holding that view.
        target.mTitle = null;
        target.ivTitleleft = null;
        target.etSearch = null;
        target.ivSendarrow = null;
        target.tvSendInfo = null;
        target.rlSendInfo = null;
        target.tvSendhint = null;
        target.tvSendAddress = null;
        target.ivReceivearrow = null;
        target.tvReceiveInfo = null;
        target.tvReceiveHint = null;
        target.rlReceiveInfo = null;
        target.tvReceiveAddress = null;
        target.etGoodsType = null;
        target.etPackageNum = null;
        target.etGoodsWeight = null;
        target.etPackageVolume = null;
        target.etFreightMoney = null;
        target.cbTopay = null;
        target.cbSendpay = null;
        target.cbOtherpayYes = null;
        target.cbOtherpayNo = null;
        target.etOtherpayMoney = null;
        target.etRemarks = null;
        target.ivPic = null;
        target.ivPic1 = null;
        target.ivPic2 = null;
        target.btnOrder = null;
        target.btnRefusePack = null;
        target.btnPack = null;
        target.rlOrder = null;
        target.rlPick = null;
        target.tvWaybill = null;
        target.gvPic = null;

        // Each listener is an anonymous class that captures the target, so detaching it breaks the
        // view-to-activity reference. The saved views are used here because the target's typed
        // fields are already null.
        ivTitleleftView.setOnClickListener(null);
        ivTitleleftView = null;
        ivSendarrowView.setOnClickListener(null);
        ivSendarrowView = null;
        rlSendInfoView.setOnClickListener(null);
        rlSendInfoView = null;
        tvSendhintView.setOnClickListener(null);
        tvSendhintView = null;
        ivReceivearrowView.setOnClickListener(null);
        ivReceivearrowView = null;
        tvReceiveHintView.setOnClickListener(null);
        tvReceiveHintView = null;
        rlReceiveInfoView.setOnClickListener(null);
        rlReceiveInfoView = null;
        etGoodsTypeView.setOnClickListener(null);
        etGoodsTypeView = null;
        ivPicView.setOnClickListener(null);
        ivPicView = null;
        ivPic1View.setOnClickListener(null);
        ivPic1View = null;
        ivPic2View.setOnClickListener(null);
        ivPic2View = null;
        btnOrderView.setOnClickListener(null);
        btnOrderView = null;
        btnRefusePackView.setOnClickListener(null);
        btnRefusePackView = null;
        btnPackView.setOnClickListener(null);
        btnPackView = null;
        // The head view is detached last. It is the one clickable view with no target field to
        // clear.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
