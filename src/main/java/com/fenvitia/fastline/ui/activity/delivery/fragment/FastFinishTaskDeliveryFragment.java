/*
 * Lists finished orders from FastLineOrderManager's finish list in a RecyclerView, with
 * pull-to-refresh turned off. It redraws whenever UpdateFastTaskListEvent is posted. It has no
 * fetch of its own and relies on the activity or the in-delivery tab to reload the data.
 */
package com.fenvitia.fastline.ui.activity.delivery.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.fenvitia.fastline.adapter.FastTaskListAdapter;
import com.fenvitia.fastline.bean.eventbus.UpdateFastTaskListEvent;
import com.fenvitia.fastline.manager.FastLineOrderManager;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseButterKnifeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 运单已完成页面
 */

public class FastFinishTaskDeliveryFragment extends BaseButterKnifeFragment {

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
        EventBus.getDefault().register(this);
        // Pull-to-refresh is off here; reloading happens through the in-delivery tab or the
        // activity.
        mRefreshLayout.setEnabled(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adapter mode 2 is used for finished orders; the in-delivery fragment passes 1.
        mAdapter = new FastTaskListAdapter(getActivity(),2, FastLineOrderManager.getInsance().getFinishList());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UpdateFastTaskListEvent event){
        // Only a redraw is requested; no new list is handed to the adapter.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Unregisters together with the view, so events stop once the RecyclerView and adapter are
        // released.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
