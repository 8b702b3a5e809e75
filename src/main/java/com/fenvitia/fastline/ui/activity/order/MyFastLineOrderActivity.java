/*
 * Lists the current user's fast-line orders from the last 15 days for the first corp id, and
 * reloads them on pull-to-refresh or an UpdateMyFastLineOrderEvent. myOrderList is shared with the
 * adapter and is cleared and refilled in place after each successful query. Before the copy,
 * results are sorted so orders with pay_from 2 and fee_status 0 come first, and within each group
 * the newest ordertime comes first. The activity stays registered on EventBus from initData until
 * onDestroy.
 */
package com.fenvitia.fastline.ui.activity.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.adapter.MyFastLineOrderAdapter;
import com.fenvitia.fastline.bean.eventbus.UpdateMyFastLineOrderEvent;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseButterKnifeNaviActivity;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的快车订单
 */
public class MyFastLineOrderActivity extends BaseButterKnifeNaviActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.fl_my_fast_order)
    FrameLayout flMyFastOrder;
    /**
     * The adapter holds this exact list object, so it must be changed in place, never replaced by
     * assignment.
     */
    private ArrayList<CldSapKDeliveryParam.ExpressBean> myOrderList = new ArrayList<>();
    @BindView(R.id.tab_list_refresh)
    SwipeRefreshLayout tabListRefresh;
    /**
     * Bound by a literal resource id, which must match the RecyclerView in activity_my_fast_order.
     */
    @BindView(2131690584)
    RecyclerView mRecylerView;
    private MyFastLineOrderAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_fast_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getOrderList starts before initView, so its callback depends on running later, after
        // mAdapter and tabListRefresh are set up.
        initData();
        initView();
    }

    private void initData() {
        EventBus.getDefault().register(this);
        WaitingProgressTool.showProgress(this);
        getOrderList();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecylerView.setLayoutManager(layoutManager);
        mAdapter = new MyFastLineOrderAdapter(this, myOrderList, 2);
        mRecylerView.setAdapter(mAdapter);
        tabListRefresh.setOnRefreshListener(this);
        tabListRefresh.setColorSchemeResources(R.color.map_title_press);
    }

    @OnClick({R.id.back})
    public void onClick() {
        finish();
    }

    private void getOrderList() {
        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        // Times are in whole seconds, so the millisecond clock is divided by 1000.
        long endtime = System.currentTimeMillis() / 1000;
        // 查询最近15天的订单
        long starttime = endtime - 1296000L + 1;
        CldKDeliveryAPI.getInstance().getKorderList(corpid, 2, "", "", starttime, endtime, 200, 1, new CldKDeliveryAPI.IGetOrderListListener() {
            @Override
            public void onGetReqKey(String reqKey) {

            }

            @Override
            public void onGetResult(int errCode, List<CldSapKDeliveryParam.ExpressBean> result, Map<Integer, CldSapKDeliveryParam.CarInfo> carinfo) {
                if (errCode == 0) {
                    myOrderList.clear();
                    // The result list is sorted in place before being copied, so the adapter
                    // always receives the already-ordered list.
                    Collections.sort(result, new Comparator<CldSapKDeliveryParam.ExpressBean>() {
                        @Override
                        public int compare(CldSapKDeliveryParam.ExpressBean expressBean, CldSapKDeliveryParam.ExpressBean t1) {
                            int weight1 = 0;//快车以后并且待支付
                            int weight2 = 0;
                            if (expressBean.pay_from == 2 && expressBean.fee_status == 0) {
                                weight1 = 1;
                            }
                            if (t1.pay_from == 2 && t1.fee_status == 0) {
                                weight2 = 1;
                            }
                            if (weight1 != weight2) {
                                // A pending order gets weight 1. With weight1 = 1 and weight2 = 0
                                // this returns -1, so expressBean, the pending one, sorts first.
                                return weight2 - weight1;
                            } else {
                                // Newest first: ordertimes 100 and 200 give 200 - 100 = 100, which
                                // is positive, so the order at 200 comes before the one at 100.
                                return (int) (t1.ordertime - expressBean.ordertime);
                            }
                        }
                    });
                    myOrderList.addAll(result);
                    mAdapter.notifyDataSetChanged();
                }
                // The dialog and the refresh spinner are reset whatever errCode is. On an error
                // the previous list stays on screen unchanged.
                WaitingProgressTool.closeshowProgress();
                tabListRefresh.setRefreshing(false);
            }
        });
    }

    @Override
    public void onRefresh() {
        getOrderList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, which pairs with the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateList(UpdateMyFastLineOrderEvent event) {
        // Event-driven reloads show the blocking dialog, which is closed in getOrderList's
        // callback. Pull-to-refresh relies on the swipe spinner instead.
        WaitingProgressTool.showProgress(this);
        getOrderList();
    }
}
