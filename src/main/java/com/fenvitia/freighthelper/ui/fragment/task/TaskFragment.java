package com.fenvitia.freighthelper.ui.fragment.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.fenvitia.fastline.bean.eventbus.MainActivityHideProgressEvent;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseMainFragment;
import com.fenvitia.freighthelper.ui.activity.me.ScanActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The whole-car task list of the driver's company. The delivery service offers no whole-car task
 * list here, so the list shows its empty state, or the network failure state without a network;
 * both offer a reload. Once shown, the hosting screen's waiting progress is closed.
 */
public class TaskFragment extends BaseMainFragment {

    @BindView(R.id.lv_task)
    ListView rv_list;
    @BindView(R.id.tv_mcompany)
    TextView tv_mcompany;
    @BindView(R.id.rll_company)
    RelativeLayout rll_company;
    @BindView(R.id.icon_select)
    ImageView iv_select;
    @BindView(R.id.iv_scan)
    ImageView iv_scan;
    @BindView(R.id.pb_waiting)
    View pb_waiting;
    @BindView(R.id.prl_warning)
    View prl_warning;
    @BindView(R.id.pll_gotosearchtask)
    View pll_gotosearchtask;
    @BindView(R.id.prl_netfail)
    View prl_netfail;
    @BindView(R.id.prl_emptytask)
    View prl_emptytask;
    @BindView(R.id.prl_netwarning)
    View prl_netwarning;
    @BindView(R.id.tv_warning)
    TextView tv_warning;
    @BindView(R.id.mRefreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_check_finishtask2)
    TextView tv_check_finishtask2;
    @BindView(R.id.tv_reload)
    TextView tv_reload;
    @BindView(R.id.tv_reload3)
    TextView tv_reload3;

    public static TaskFragment newInstance() {
        Bundle args = new Bundle();
        TaskFragment fragment = new TaskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        ButterKnife.bind(this, view);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTasks();
            }
        });
        loadTasks();
        return view;
    }

    private void loadTasks() {
        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        tv_mcompany.setText(TextUtils.isEmpty(corpid) ? "暂无企业" : corpid);
        boolean online = CldPhoneNet.isNetConnected();
        prl_netfail.setVisibility(online ? View.GONE : View.VISIBLE);
        prl_emptytask.setVisibility(online ? View.VISIBLE : View.GONE);
        prl_netwarning.setVisibility(View.GONE);
        prl_warning.setVisibility(View.GONE);
        pb_waiting.setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
        EventBus.getDefault().post(new MainActivityHideProgressEvent(getActivity().getClass().getSimpleName()));
    }

    /**
     * The driver's company is the first one the delivery service names; there is no other to choose.
     */
    void JumpToSelectCompanyActivity() {
        Toast.makeText(getContext(), tv_mcompany.getText(), Toast.LENGTH_SHORT).show();
    }

    void JumpToScanActivity() {
        startActivity(new Intent(getActivity(), ScanActivity.class));
    }

    void JumpToSearchTaskActivity() {
        Toast.makeText(getContext(), "暂无任务", Toast.LENGTH_SHORT).show();
    }

    void JumpToFinishActivity() {
        Toast.makeText(getContext(), "暂无已完成任务", Toast.LENGTH_SHORT).show();
    }

    void netReLoad() {
        loadTasks();
    }

    void netReLoad3() {
        loadTasks();
    }
}
