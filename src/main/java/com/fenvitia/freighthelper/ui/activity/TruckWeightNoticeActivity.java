/*
 * Lets the user choose one of three truck weight-limit modes, kept in the CldRouteLimit singleton,
 * and marks the active one with a check image. initViews binds the views, initData sets the title
 * and redraws the marks from the stored mode, and setListener sends taps to onClick. onClick
 * stores mode 0, 2 or 3 and calls initData again, and the back arrow closes the screen. The view
 * fields are null until initViews runs, so initData and setListener rely on it having run first.
 */
package com.fenvitia.freighthelper.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetra.nv.hy.main.CldRouteLimit;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.eventbus.AccountEvent;
import com.fenvitia.freighthelper.ui.activity.base.BaseActivity;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class TruckWeightNoticeActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitle;
    private PercentRelativeLayout layout_weight_no_notice;
    private PercentRelativeLayout layout_weight_notice;
    private PercentRelativeLayout layout_limit_weight;
    private ImageView img_first;
    private ImageView img_second;
    private ImageView img_third;
    private ImageView title_left_img;

    @Override
    public void onMessageEvent(AccountEvent event) {
        super.onMessageEvent(event);
    }

    @Override
    protected void initViews() {
        mTitle = (TextView) findViewById(R.id.title_tv);
        layout_weight_no_notice = (PercentRelativeLayout) findViewById(R.id.layout_weight_no_notice);
        layout_weight_notice = (PercentRelativeLayout) findViewById(R.id.layout_weight_notice);
        layout_limit_weight = (PercentRelativeLayout) findViewById(R.id.layout_limit_weight);
        img_first = (ImageView) findViewById(R.id.img_first);
        img_second = (ImageView) findViewById(R.id.img_second);
        img_third = (ImageView) findViewById(R.id.img_third);
        title_left_img = (ImageView) findViewById(R.id.title_left_img);
        // The back arrow is shown here because onClick treats a tap on it as the way to leave the
        // screen.
        title_left_img.setVisibility(View.VISIBLE);
    }

    @Override
    protected void messageEvent(AccountEvent event) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void initData() {
        mTitle.setText(R.string.mine_weight_notice);
        // All three marks are hidden first because initData runs again after every selection;
        // without this, the previous mark would stay visible next to the new one.
        img_first.setVisibility(View.GONE);
        img_second.setVisibility(View.GONE);
        img_third.setVisibility(View.GONE);
        // Show the check mark for the currently selected weight-limit mode
        int wtSelect = CldRouteLimit.getIns().getWtSelect();
        // Only 0, 2 and 3 are handled, matching what onClick writes; any other stored value, such
        // as 1, leaves every mark hidden.
        if (wtSelect == 3) {
            img_third.setVisibility(View.VISIBLE);
        } else if (wtSelect == 2) {
            img_second.setVisibility(View.VISIBLE);
        } else if (wtSelect == 0) {
            img_first.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        layout_weight_no_notice.setOnClickListener(this);
        layout_weight_notice.setOnClickListener(this);
        layout_limit_weight.setOnClickListener(this);
        title_left_img.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_truck_weight_notice;
    }

    @Override
    public void onClick(View v) {
        // For example, tapping layout_limit_weight stores 3, and the initData call that follows
        // shows img_third and hides the other two marks.
        switch (v.getId()) {
            case R.id.layout_weight_no_notice:
                CldRouteLimit.getIns().setWtSelect(0);
                initData();
                break;
            case R.id.layout_weight_notice:
                CldRouteLimit.getIns().setWtSelect(2);
                initData();
                break;
            case R.id.layout_limit_weight:
                CldRouteLimit.getIns().setWtSelect(3);
                initData();
                break;
            case R.id.title_left_img:
                finish();
                break;
            default:
                initData();
                break;
        }
    }
}
