/*
 * Lists in-delivery orders from FastLineOrderManager and lets the user reload them.
 * Pull-to-refresh and UpdateFastTaskListAllDataEvent both fetch the order list with the same
 * arguments the task list activity uses. Each completed fetch posts UpdateFastTaskListEvent
 * instead of touching the adapter directly, so this fragment, the finished fragment and the
 * activity's tab title all update from that one event. The adapter reads the manager's in-delivery
 * list, and onUpdate only asks it to redraw.
 */
package com.fenvitia.fastline.ui.activity.delivery.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.adapter.FastTaskListAdapter;
import com.fenvitia.fastline.bean.eventbus.UpdateFastTaskListAllDataEvent;
import com.fenvitia.fastline.bean.eventbus.UpdateFastTaskListEvent;
import com.fenvitia.fastline.manager.FastLineOrderManager;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseButterKnifeFragment;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 运单配送中页面
 */
public class FastTaskDeliveryFragment extends BaseButterKnifeFragment {

    @BindView(R.id.base_recyleview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tab_list_refresh)
    SwipeRefreshLayout mRefreshLayout;

    private FastTaskListAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_base_tab_list;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Registered with the view and unregistered in onDestroyView.
        EventBus.getDefault().register(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adapter mode 1 marks in-delivery orders; the finished fragment uses 2.
        mAdapter = new FastTaskListAdapter(getActivity(),1, FastLineOrderManager.getInsance().getDiliveryingList());
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setColorSchemeResources(R.color.Blue_07A8E5);
        // A swipe reloads without opening the progress dialog; the swipe spinner is the indicator
        // and the callback stops it.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                FastLineOrderManager.getInsance().getdeliveryAndfinishOrderList(
                        3, "4,5,6", "",
                        0, 0, 200, 1, new CldKDeliveryAPI.IGetOrderListListener() {
                            @Override
                            public void onGetResult(int i, List<CldSapKDeliveryParam.ExpressBean> list, Map<Integer, CldSapKDeliveryParam.CarInfo> map) {
                                WaitingProgressTool.closeshowProgress();
                                // One post redraws this list, the finished list and the tab title
                                // together.
                                EventBus.getDefault().post(new UpdateFastTaskListEvent());
                                // The result code i is not checked, so the spinner stops whatever
                                // the outcome.
                                mRefreshLayout.setRefreshing(false);
                            }

                            @Override
                            public void onGetReqKey(String s) {

                            }
                        });

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UpdateFastTaskListEvent event){
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Reloads the order list on the main thread when this event is posted, keeping the progress
     * dialog up until the callback closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetData(UpdateFastTaskListAllDataEvent event){
        WaitingProgressTool.showProgress(getActivity());
        //获取所有订单列表
        FastLineOrderManager.getInsance().getdeliveryAndfinishOrderList(
                3, "4,5,6", "",
                0, 0, 200, 1, new CldKDeliveryAPI.IGetOrderListListener() {
                    @Override
                    public void onGetResult(int i, List<CldSapKDeliveryParam.ExpressBean> list, Map<Integer, CldSapKDeliveryParam.CarInfo> map) {
                        WaitingProgressTool.closeshowProgress();
                        EventBus.getDefault().post(new UpdateFastTaskListEvent());

                    }

                    @Override
                    public void onGetReqKey(String s) {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super, while the adapter still exists.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
