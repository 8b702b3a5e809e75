/*
 * Shows a pickup-success screen and lets the user print the order. The order detail arrives as
 * JSON in the "express_detail" intent extra and is parsed once in onCreate. The print click hands
 * it to PrintOrderManager, as null if the extra was missing or empty.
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

public class FastLinePickupStatusActivity extends BaseButterKnifeNaviActivity {

    @BindView(R.id.title)
    TextView mTitle;
    private CldSapKDeliveryParam.ExpressDetial mExpressDetial;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fastline_pickup_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView only sets a fixed title, so running it before the detail is parsed changes
        // nothing.
        initData();
    }

    private void initView() {
        mTitle.setText("揽件成功");
    }

    private void initData() {
        String strbean = getIntent().getStringExtra("express_detail");
        // When the extra is missing or empty, mExpressDetial stays null and is passed as-is to
        // printOrder.
        if (!TextUtils.isEmpty(strbean)) {
            mExpressDetial = GsonTool.getInstance().fromJson(strbean, CldSapKDeliveryParam.ExpressDetial.class);
        }
    }

    /**
     * The second clickable view is bound by a literal resource id, which must equal the case label
     * below for its click to reach printOrder.
     */
    @OnClick({R.id.back, 2131689979})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case 2131689979:
                PrintOrderManager.getInstance().printOrder(this, mExpressDetial);
                break;
        }
    }
}
