/*
 * Shows whether placing an order succeeded or failed, based on the boolean "orderStatus" intent
 * extra, and offers to print it. onCreate reads the flag, uses initView to show one of the two
 * status panels with a matching title, then uses initData to parse the order detail from the
 * "express_detail" JSON extra. A print click passes that parsed detail to PrintOrderManager.
 */
package com.fenvitia.fastline.ui.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.manager.PrintOrderManager;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseButterKnifeNaviActivity;
import com.fenvitia.freighthelper.utils.GsonTool;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class FastLineOrderStatusActivity extends BaseButterKnifeNaviActivity {
    /**
     * Null until initData parses a non-empty "express_detail" extra, and stays null when the extra
     * is missing or empty.
     */
    private CldSapKDeliveryParam.ExpressDetial mExpressDetial;
    @BindView(R.id.rl_status_success)
    PercentRelativeLayout rlStatusSuccess;
    @BindView(R.id.rl_status_fail)
    PercentRelativeLayout rlStatusFail;
    @BindView(R.id.title)
    TextView mTitle;
    private boolean orderStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fastlineorder_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is absent it defaults to true, so the success panel is shown.
        orderStatus = getIntent().getBooleanExtra("orderStatus", true);
        // initView needs only orderStatus, so it can run before initData parses the order detail.
        initView();
        initData();
    }

    private void initData() {
        String strbean = getIntent().getStringExtra("express_detail");
        // With no detail string, nothing is parsed and a later print click passes null to
        // printOrder.
        if (!TextUtils.isEmpty(strbean)) {
            mExpressDetial = GsonTool.getInstance().fromJson(strbean, CldSapKDeliveryParam.ExpressDetial.class);
        }
    }

    private void initView() {
        if (this.orderStatus) {
            this.mTitle.setText("下单成功");
            this.rlStatusSuccess.setVisibility(View.VISIBLE);
            // 4 is View.INVISIBLE, so the hidden panel still takes up its layout space instead of
            // collapsing as GONE would.
            this.rlStatusFail.setVisibility(4);
            return;
        }
        this.mTitle.setText("下单失败");
        this.rlStatusSuccess.setVisibility(4);
        this.rlStatusFail.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.back, R.id.btn_print, R.id.btn_continue})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.btn_print:
                // Prints whatever initData parsed, which may be null if no detail was passed in.
                PrintOrderManager.getInstance().printOrder(this, mExpressDetial);
                return;
            default:
                return;
        }
    }
}
