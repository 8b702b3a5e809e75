package com.fenvitia.freighthelper.ui.activity.me.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.customview.ClearEditGrayText;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.Collections;

/**
 * The company's stores whose position is not marked yet. The delivery service offers no store list
 * here, so the list shows its empty state; the driver can add a store with its position.
 */
public class StoreListUnMarkActivity extends AppCompatActivity {

    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_titleright)
    ImageView ivTitleright;
    @BindView(R.id.iv_selectcompany)
    ImageView ivSelectcompany;
    @BindView(R.id.ll_search)
    PercentLinearLayout llSearch;
    @BindView(R.id.tv_search_num)
    TextView tvSearchNum;
    @BindView(R.id.et_search)
    ClearEditGrayText etSearch;
    @BindView(R.id.ll1)
    PercentRelativeLayout ll1;
    @BindView(R.id.rv_list)
    ListView rvList;
    @BindView(R.id.rv_listsearch)
    ListView rvListsearch;
    @BindView(R.id.ll_notmark)
    PercentRelativeLayout llNotmark;
    @BindView(R.id.lv_company)
    ListView lvCompany;
    @BindView(R.id.ll_company)
    PercentRelativeLayout llCompany;
    @BindView(R.id.pb_waiting)
    PercentRelativeLayout pbWaiting;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_empty)
    PercentLinearLayout llEmpty;
    @BindView(R.id.tv_empty_hint)
    TextView tvEmptyHint;
    @BindView(R.id.v_line)
    View vLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list_unmark);
        ButterKnife.bind(this);
        tvTitle.setText("待标注门店");
        lvCompany.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                Collections.singletonList(CldDalKDelivery.getInstance().getFirstCorpId())));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showStores();
            }
        });
        showStores();
    }

    private void showStores() {
        mRefreshLayout.setRefreshing(false);
        pbWaiting.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        tvEmptyHint.setText("暂无待标注门店");
    }

    @OnClick({R.id.iv_titleleft, R.id.tv_title, R.id.iv_titleright, R.id.iv_selectcompany, R.id.ll_notmark})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.tv_title:
            case R.id.iv_selectcompany:
                llCompany.setVisibility(llCompany.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.iv_titleright:
            case R.id.ll_notmark:
                startActivity(new Intent(this, StoreUploadActivity.class));
                break;
        }
    }
}
