package com.fenvitia.freighthelper.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.eventbus.AccountEvent;
import com.fenvitia.freighthelper.ui.activity.base.BaseActivity;
import com.fenvitia.freighthelper.ui.adapter.ProvinceSelectorAdapter;

/**
 * Picks the province abbreviation of the truck's plate; a tap saves it and closes the screen.
 */
public class CarProSelectorActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitle;
    private ImageView title_left_img;
    private RecyclerView rv_province;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_car_pro_selector;
    }

    @Override
    protected void initViews() {
        mTitle = (TextView) findViewById(R.id.title_text_content);
        title_left_img = (ImageView) findViewById(R.id.title_left_img);
        title_left_img.setVisibility(View.VISIBLE);
        rv_province = (RecyclerView) findViewById(R.id.rv_province);
    }

    @Override
    protected void initData() {
        mTitle.setText("选择车牌省份");
        rv_province.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given this activity. Province taps go through the adapter; onClick below
        // only serves the back arrow.
        rv_province.setAdapter(new ProvinceSelectorAdapter(this));
    }

    @Override
    protected void setListener() {
        title_left_img.setOnClickListener(this);
    }

    /**
     * Nothing to load, refresh or react to: the list is fixed once initData has set it.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void updateUI() {
    }

    @Override
    protected void messageEvent(AccountEvent event) {
    }

    /**
     * Only the back arrow uses this listener, so every click closes the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }
}
