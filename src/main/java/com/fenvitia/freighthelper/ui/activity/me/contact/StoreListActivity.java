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

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.bean.MtqStore;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.eventbus.StoreMarkSuccessEvent;
import com.fenvitia.freighthelper.ui.customview.ClearEditGrayText;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.angmarch.views.NiceSpinner;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;
import java.util.List;

/**
 * The stores (delivery points) of the company chosen among the driver's companies, from the delivery
 * service, filtered by marked and confirmed state and searched by name; a store opens its detail.
 * From here the driver adds a store, or goes to the stores still to mark; a marked store reloads
 * the lists.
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

    private String mCorpId;
    private final StoreAdapter mStores = new StoreAdapter();
    private final StoreAdapter mFound = new StoreAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_list);
        ButterKnife.bind(this);
        tvTitle.setText("门店");
        spStoresMarkedFilter.attachDataSource(Arrays.asList(lstStoresMarkedFilterItem));
        spStoresComfirmedFilter.attachDataSource(Arrays.asList(lstStoresConfirmedFilterItem));
        AdapterView.OnItemClickListener filter = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showStores();
            }
        };
        spStoresMarkedFilter.addOnItemClickListener(filter);
        spStoresComfirmedFilter.addOnItemClickListener(filter);
        // The first of the driver's companies until another is picked.
        mCorpId = CldDalKDelivery.getInstance().getFirstCorpId();
        final List<String> corps = CldDalKDelivery.getInstance().getCorpIds();
        // Names are in the order of corps, so onItemClick can map position straight to corps.
        lvCompany.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, StoreAdapter.corpNames(corps)));
        lvCompany.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a company hides the list and its mask together, then reloads everything
                // for it.
                mCorpId = corps.get(position);
                llCompany.setVisibility(View.GONE);
                plMask.setVisibility(View.GONE);
                showStores();
            }
        });
        rvList.setAdapter(mStores);
        rvListsearch.setAdapter(mFound);
        AdapterView.OnItemClickListener open = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition is used so one listener serves both the full list and the
                // search results.
                startActivity(StoreDetailActivity.storeIntent(StoreListActivity.this,
                        (MtqStore) parent.getItemAtPosition(position)));
            }
        };
        rvList.setOnItemClickListener(open);
        rvListsearch.setOnItemClickListener(open);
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
        // Registered so a store marked in the form (StoreMarkSuccessEvent) reloads the lists. It
        // is unregistered in onDestroy.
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
        showStores();
    }

    /**
     * The filter's choice (all, yes, no) as the service takes it (-1, 1, 0).
     */
    private static int filter(NiceSpinner spinner) {
        // Index 0 gives -1 (either), index 1 gives 2 - 1 = 1 (yes), index 2 gives 2 - 2 = 0 (no).
        // This relies on the arrays listing all, yes, no in that order.
        return spinner.getSelectedIndex() == 0 ? -1 : 2 - spinner.getSelectedIndex();
    }

    private void showStores() {
        pbWaiting.setVisibility(View.VISIBLE);
        mStores.load(this, mCorpId, filter(spStoresMarkedFilter), filter(spStoresComfirmedFilter), "",
                new StoreAdapter.OnLoaded() {
                    @Override
                    public void onLoaded(int count) {
                        mRefreshLayout.setRefreshing(false);
                        pbWaiting.setVisibility(View.GONE);
                        // count <= 0 covers both no stores (0) and a failed load (-1).
                        llEmpty.setVisibility(count <= 0 ? View.VISIBLE : View.GONE);
                        tvEmptyHint.setText("暂无门店");
                    }
                });
        // the count of the stores to mark
        CldKDeliveryAPI.getInstance().getStoreList(mCorpId, 0, -1, "", 1, 1, new CldKDeliveryAPI.IGetStoreListListener() {
            @Override
            public void onGetResult(int errCode, String errMsg, List<MtqStore> list, int count) {
                if (errCode == 0) {
                    tvWaitmark.setText(String.valueOf(count));
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }
        });
        // The search is rerun so the results follow a new company or filter, or a reload after a
        // mark.
        search();
    }

    /**
     * The stores under the filters whose name holds what the search field holds, in place of the
     * list while it holds something.
     */
    private void search() {
        // The refresh layout is the view hidden while a search is shown, so the whole refreshable
        // list gives way to the results.
        mFound.search(this, mCorpId, filter(spStoresMarkedFilter), filter(spStoresComfirmedFilter),
                etSearch.getText().toString().trim(), mRefreshLayout, rvListsearch, tvSearchNum);
    }

    @OnClick({R.id.iv_titleleft, R.id.tv_title_right, R.id.iv_selectcompany, R.id.ll_notmark, R.id.iv_titleright})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_titleleft:
                finish();
                break;
            case R.id.tv_title_right:
            case R.id.ll_notmark:
                // The current company is passed on, so the stores to mark start with it.
                startActivity(new Intent(this, StoreListUnMarkActivity.class).putExtra("corpid", mCorpId));
                break;
            case R.id.iv_selectcompany:
                // The company list and its mask are toggled together.
                boolean show = llCompany.getVisibility() != View.VISIBLE;
                llCompany.setVisibility(show ? View.VISIBLE : View.GONE);
                plMask.setVisibility(show ? View.VISIBLE : View.GONE);
                break;
            case R.id.iv_titleright:
                // Only "corpid" is passed, without "storename", so the form opens as a new store.
                startActivity(new Intent(this, StoreUploadActivity.class).putExtra("corpid", mCorpId));
                break;
        }
    }
}
