package com.fenvitia.freighthelper.ui.fragment.task;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.bean.MtqDeliTask;
import com.belbetra.ols.module.delivery.bean.MtqDeliStoreDetail;
import com.fenvitia.fastline.bean.eventbus.MainActivityHideProgressEvent;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseMainFragment;
import com.fenvitia.freighthelper.ui.activity.car.TravelDetialActivity;
import com.fenvitia.freighthelper.ui.activity.me.ScanActivity;
import com.fenvitia.freighthelper.ui.activity.task.TaskPointDetailActivity;
import com.fenvitia.freighthelper.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The whole-car task list of the driver's company, the unfinished tasks (or, asked for, the
 * finished ones) from the delivery service, reloaded whenever the screen shows again; a tap opens
 * the task's points, or a finished task's trip. A search lists instead the company's tasks that
 * hold what the driver typed. Without tasks it shows its empty state, without a network or an
 * answer the network failure state; both offer a reload. Once shown, the hosting screen's waiting
 * progress is closed.
 */
public class TaskFragment extends BaseMainFragment {

    private static final String UNFINISHED = "0,1,2";
    private static final String FINISHED = "3";
    private static final int PAGE_SIZE = 50;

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

    private final List<MtqDeliTask> mTasks = new ArrayList<>();
    private ArrayAdapter<MtqDeliTask> mAdapter;
    /** 列出的任务状态 */
    private String mStatus = UNFINISHED;
    /** 搜索的关键字，空时列出上面状态的任务 */
    private String mKeyword = "";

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
        mAdapter = new ArrayAdapter<MtqDeliTask>(getContext(), android.R.layout.simple_list_item_2,
                android.R.id.text1, mTasks) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                MtqDeliTask task = getItem(position);
                ((TextView) row.findViewById(android.R.id.text1)).setText(task.carlicense + "  "
                        + TaskPointDetailActivity.STATUS[task.status]);
                ((TextView) row.findViewById(android.R.id.text2)).setText(task.pdeliver + " → " + task.preceipt
                        + "  " + task.finish_count + "/" + task.store_count);
                return row;
            }
        };
        rv_list.setAdapter(mAdapter);
        rv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MtqDeliTask task = mTasks.get(position);
                if (FINISHED.equals(String.valueOf(task.status))) {
                    openTrip(task);
                    return;
                }
                startActivity(new Intent(getActivity(), TaskPointDetailActivity.class).putExtra("corpid", task.corpid)
                        .putExtra("taskid", task.taskid).putExtra("carlicense", task.carlicense));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mStatus = UNFINISHED;
        loadTasks();
    }

    private void loadTasks() {
        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        tv_mcompany.setText(TextUtils.isEmpty(corpid) ? "暂无企业" : CldDalKDelivery.getInstance().getCorpName(corpid));
        prl_netwarning.setVisibility(View.GONE);
        prl_warning.setVisibility(View.GONE);
        if (!CldPhoneNet.isNetConnected()) {
            showTasks(false, null);
            return;
        }
        pb_waiting.setVisibility(View.VISIBLE);
        CldKDeliveryAPI.IGetTaskListListener listener = new CldKDeliveryAPI.IGetTaskListListener() {
            @Override
            public void onGetResult(int errCode, String errMsg, List<MtqDeliTask> list) {
                if (isAdded()) {
                    showTasks(errCode == 0, list);
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }
        };
        if (mKeyword.isEmpty()) {
            CldKDeliveryAPI.getInstance().getDeliTaskList(corpid, mStatus, 1, PAGE_SIZE, listener);
        } else {
            CldKDeliveryAPI.getInstance().searchDeliTask(corpid, mKeyword, 1, PAGE_SIZE, listener);
        }
    }

    /**
     * @param loaded whether the service answered; list is then the tasks it named
     */
    private void showTasks(boolean loaded, List<MtqDeliTask> list) {
        mTasks.clear();
        if (list != null) {
            mTasks.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        if (!mTasks.isEmpty()) {
            tv_mcompany.setText(mTasks.get(0).corpname);
        }
        prl_netfail.setVisibility(loaded ? View.GONE : View.VISIBLE);
        prl_emptytask.setVisibility(loaded && mTasks.isEmpty() ? View.VISIBLE : View.GONE);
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

    /**
     * The driver types a task number, truck, store or waybill; the company's tasks that hold it take
     * the list's place. An empty search brings the list back.
     */
    void JumpToSearchTaskActivity() {
        final EditText input = new EditText(getContext());
        input.setSingleLine();
        input.setText(mKeyword);
        input.setHint("任务号、车牌、门店或运单号");
        new AlertDialog.Builder(getContext()).setTitle("搜索任务").setView(input)
                .setPositiveButton("搜索", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mKeyword = input.getText().toString().trim();
                        ((TextView) pll_gotosearchtask.findViewById(R.id.tv_searchtask))
                                .setText(mKeyword.isEmpty() ? "搜索任务" : "搜索：" + mKeyword);
                        loadTasks();
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * A finished task's trip: its times, truck, route and mileage, and the waybills of its points.
     */
    private void openTrip(final MtqDeliTask task) {
        CldKDeliveryAPI.getInstance().getDeliTaskDetail(task.corpid, task.taskid,
                new CldKDeliveryAPI.IGetTaskDetailListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, MtqDeliTask detail, List<MtqDeliStoreDetail> stores) {
                        if (!isAdded()) {
                            return;
                        }
                        if (errCode != 0) {
                            Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<String> waybills = new ArrayList<>();
                        for (MtqDeliStoreDetail store : stores) {
                            if (!TextUtils.isEmpty(store.waybill)) {
                                waybills.add(store.waybill);
                            }
                        }
                        startActivity(new Intent(getActivity(), TravelDetialActivity.class)
                                .putExtra("starttime", TimeUtils.stampToYMDHM("" + task.departtime))
                                .putExtra("desttime", TimeUtils.stampToYMDHM("" + task.dttime))
                                .putExtra("licence", task.carlicense).putExtra("waybill", TextUtils.join(",", waybills))
                                .putExtra("address", task.pdeliver + " → " + task.preceipt)
                                .putExtra("total_mileage", task.distance / 1000f + "公里"));
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
    }

    /**
     * The finished tasks take the list's place until the screen shows again.
     */
    void JumpToFinishActivity() {
        mStatus = FINISHED;
        loadTasks();
    }

    void netReLoad() {
        loadTasks();
    }

    void netReLoad3() {
        loadTasks();
    }
}
