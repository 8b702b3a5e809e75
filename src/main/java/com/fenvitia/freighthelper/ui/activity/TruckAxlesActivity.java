/*
 * Lets the user choose a truck axle count from 2 to 6, one row per count, stored through
 * CldTruckUtil. initData reads the saved count, hides all five check images and shows the one for
 * that count; a stored value outside 2 to 6 shows none. Each row tap saves its count and calls
 * initData again to move the check mark, while the back image finishes the screen.
 */
package com.fenvitia.freighthelper.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.eventbus.AccountEvent;
import com.fenvitia.freighthelper.ui.activity.base.BaseActivity;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class TruckAxlesActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitle;
    private ImageView title_left_img;

    /**
     * Rows for 2, 3, 4, 5 and 6 axles in order; the img_ fields are their check images.
     */
    private PercentRelativeLayout layout_first, layout_second, layout_third, layout_fourth, layout_fifth;

    private ImageView img_first, img_second, img_third, img_fourth, img_fifth;

    @Override
    public void onMessageEvent(AccountEvent event) {
        super.onMessageEvent(event);
    }

    @Override
    protected void initViews() {
        mTitle = (TextView) findViewById(R.id.title_top_text);
        layout_first = (PercentRelativeLayout) findViewById(R.id.layout_first);
        layout_second = (PercentRelativeLayout) findViewById(R.id.layout_second);
        layout_third = (PercentRelativeLayout) findViewById(R.id.layout_third);
        layout_fourth = (PercentRelativeLayout) findViewById(R.id.layout_fourth);
        layout_fifth = (PercentRelativeLayout) findViewById(R.id.layout_fifth);
        img_first = (ImageView) findViewById(R.id.img_first);
        img_second = (ImageView) findViewById(R.id.img_second);
        img_third = (ImageView) findViewById(R.id.img_third);
        img_fourth = (ImageView) findViewById(R.id.img_fourth);
        img_fifth = (ImageView) findViewById(R.id.img_fifth);
        title_left_img = (ImageView) findViewById(R.id.title_top_leftImg);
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
        mTitle.setText(R.string.truth_axles);
        int axles = CldTruckUtil.getTruckCarAxles();
        // initData runs again after every row tap, so all five images are reset before one is
        // shown.
        img_first.setVisibility(View.GONE);
        img_second.setVisibility(View.GONE);
        img_third.setVisibility(View.GONE);
        img_fourth.setVisibility(View.GONE);
        img_fifth.setVisibility(View.GONE);
        // A stored count of 4, for example, shows only img_third.
        if (axles == 2) {
            img_first.setVisibility(View.VISIBLE);
        } else if (axles == 3) {
            img_second.setVisibility(View.VISIBLE);
        } else if (axles == 4) {
            img_third.setVisibility(View.VISIBLE);
        } else if (axles == 5) {
            img_fourth.setVisibility(View.VISIBLE);
        } else if (axles == 6) {
            img_fifth.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        layout_first.setOnClickListener(this);
        layout_second.setOnClickListener(this);
        layout_third.setOnClickListener(this);
        layout_fourth.setOnClickListener(this);
        layout_fifth.setOnClickListener(this);
        title_left_img.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_truck_axles;
    }

    @Override
    public void onClick(View v) {
        // Rows map in order to counts 2 to 6; tapping layout_fifth saves 6, and the refresh below
        // shows img_fifth.
        if (v.getId() == R.id.layout_first) {
            CldTruckUtil.saveTruckCarAxles(2);
        } else if (v.getId() == R.id.layout_second) {
            CldTruckUtil.saveTruckCarAxles(3);
        } else if (v.getId() == R.id.layout_third) {
            CldTruckUtil.saveTruckCarAxles(4);
        } else if (v.getId() == R.id.layout_fourth) {
            CldTruckUtil.saveTruckCarAxles(5);
        } else if (v.getId() == R.id.layout_fifth) {
            CldTruckUtil.saveTruckCarAxles(6);
        } else if (v.getId() == R.id.title_top_leftImg) {
            finish();
            // Returns so that initData does not run again on a finishing screen.
            return;
        }
        // Reloads from storage rather than from the tapped row, so the check mark follows the
        // value read back.
        initData();
    }
}
