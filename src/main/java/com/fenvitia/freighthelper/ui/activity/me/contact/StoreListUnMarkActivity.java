package com.fenvitia.freighthelper.ui.activity.me.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.bean.MtqStore;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.eventbus.OnStoreMarkClickEvent;
import com.fenvitia.freighthelper.bean.eventbus.StoreMarkSuccessEvent;
import com.fenvitia.freighthelper.ui.customview.ClearEditGrayText;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The company's stores whose position is not marked yet, from the delivery service, searched by name
 * as in StoreListActivity. A store tapped, listed or found, goes to the store form to be marked
 * (OnStoreMarkClickEvent); a marked store reloads the list. The driver can also add a store with its
 * position.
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

    private String mCorpId;
    private final StoreAdapter mStores = new StoreAdapter();
    private final StoreAdapter mFound = new StoreAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list_unmark);
        ButterKnife.bind(this);
        tvTitle.setText("待标注门店");
        // Opens on the company handed over by the store list, else on the driver's first company.
        mCorpId = getIntent().hasExtra("corpid") ? getIntent().getStringExtra("corpid")
                : CldDalKDelivery.getInstance().getFirstCorpId();
        final List<String> corps = CldDalKDelivery.getInstance().getCorpIds();
        lvCompany.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, StoreAdapter.corpNames(corps)));
        lvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No mask is shown on this screen, so only the company list is hidden.
                mCorpId = corps.get(position);
                llCompany.setVisibility(View.GONE);
                showStores();
            }
        });
        rvList.setAdapter(mStores);
        rvListsearch.setAdapter(mFound);
        AdapterView.OnItemClickListener mark = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Posted sticky because the form registers in its onCreate, after this call. A
                // plain post would reach no subscriber. The form removes the event once it has
                // taken it.
                EventBus.getDefault().postSticky(new OnStoreMarkClickEvent((MtqStore) parent.getItemAtPosition(position)));
                // Started without extras. The form first shows as a new store until the sticky
                // event fills it with this store.
                startActivity(new Intent(StoreListUnMarkActivity.this, StoreUploadActivity.class));
            }
        };
        rvList.setOnItemClickListener(mark);
        rvListsearch.setOnItemClickListener(mark);
        StoreAdapter.searchOn(etSearch, new Runnable() {
            @Override
            public void run() {
                search();
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showStores();
            }
        });
        EventBus.getDefault().register(this);
        showStores();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoreMarkSuccess(StoreMarkSuccessEvent event) {
        // Reloads so the store just marked drops out of the list.
        showStores();
    }

    private void showStores() {
        pbWaiting.setVisibility(View.VISIBLE);
        // Fixed filters: not marked (0), confirmed or not (-1).
        mStores.load(this, mCorpId, 0, -1, "", new StoreAdapter.OnLoaded() {
            @Override
            public void onLoaded(int count) {
                mRefreshLayout.setRefreshing(false);
                pbWaiting.setVisibility(View.GONE);
                // count <= 0 covers both no stores to mark (0) and a failed load (-1).
                llEmpty.setVisibility(count <= 0 ? View.VISIBLE : View.GONE);
                tvEmptyHint.setText("暂无待标注门店");
            }
        });
        search();
    }

    private void search() {
        // Same fixed filters as showStores, so the search covers only stores still to mark.
        mFound.search(this, mCorpId, 0, -1, etSearch.getText().toString().trim(), mRefreshLayout, rvListsearch,
                tvSearchNum);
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
                // Adds a store to the current company. The form opens as a new store because there
                // is no "storename".
                startActivity(new Intent(this, StoreUploadActivity.class).putExtra("corpid", mCorpId));
                break;
        }
    }
}
