package com.fenvitia.freighthelper.ui.activity.me.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.customview.ClearEditGrayText;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.angmarch.views.NiceSpinner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The stores (delivery points) of the driver's company, filtered by marked and confirmed state and
 * searched by name. The delivery service offers no store list here, so the list shows its empty
 * state. From here the driver adds a store, or goes to the stores still to mark.
 */
public class StoreListActivity extends AppCompatActivity {

    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_waitmark)
    TextView tvWaitmark;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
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
    @BindView(R.id.pl_mask)
    PercentRelativeLayout plMask;
    @BindView(R.id.prl_filter)
    PercentLinearLayout prlFilter;
    @BindView(R.id.sp_stores_marked_filter)
    NiceSpinner spStoresMarkedFilter;
    @BindView(R.id.sp_stores_comfirmed_filter)
    NiceSpinner spStoresComfirmedFilter;
    @BindArray(R.array.stores_marked_filter_item)
    String[] lstStoresMarkedFilterItem;
    @BindArray(R.array.stores_confirmed_filter_item)
    String[] lstStoresConfirmedFilterItem;
    @BindView(R.id.v_line)
    View vLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        ButterKnife.bind(this);
        tvTitle.setText("门店");
        spStoresMarkedFilter.attachDataSource(Arrays.asList(lstStoresMarkedFilterItem));
        spStoresComfirmedFilter.attachDataSource(Arrays.asList(lstStoresConfirmedFilterItem));
        lvCompany.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                Collections.singletonList(CldDalKDelivery.getInstance().getFirstCorpId())));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean searching = s.length() > 0;
                rvListsearch.setVisibility(searching ? View.VISIBLE : View.GONE);
                rvList.setVisibility(searching ? View.GONE : View.VISIBLE);
                tvSearchNum.setText(searching ? "找到0个门店" : "");
            }
        });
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
        tvEmptyHint.setText("暂无门店");
        tvWaitmark.setText("0");
    }

    @OnClick({R.id.iv_titleleft, R.id.tv_title_right, R.id.iv_selectcompany, R.id.ll_notmark, R.id.iv_titleright})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.tv_title_right:
            case R.id.ll_notmark:
                startActivity(new Intent(this, StoreListUnMarkActivity.class));
                break;
            case R.id.iv_selectcompany:
                boolean show = llCompany.getVisibility() != View.VISIBLE;
                llCompany.setVisibility(show ? View.VISIBLE : View.GONE);
                plMask.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            case R.id.iv_titleright:
                startActivity(new Intent(this, StoreUploadActivity.class));
                break;
        }
    }
}
