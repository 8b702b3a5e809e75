/*
 * Runs a truck route-planning screen with three parts: a list of start, pass and destination
 * points held by PositionItemAdapter, a panel of truck size and route preferences read from
 * CldTruckUtil and CldRoutePreUtil, and a paged list of past destinations read from
 * CldRouteHistoryDB. onCreateView builds the views, fills the title and runs updateUI, which runs
 * again on resume and whenever the hidden fragment is shown. routePlan gathers the points and
 * truck parameters and calls CldHYRoutePlaner; on success it saves the destination to history and
 * opens NavigatorActivity. History pages load on an AsyncTask that shares pageIndex,
 * isLoadingHistory and mHisList with the UI thread. EventBus subscribers are registered in
 * onCreateView and unregistered in onDestroyView, and they re-run initData or setData for account,
 * auth and company events.
 */
package com.fenvitia.freighthelper.ui.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.navisdk.hy.routeplan.CldHYRoutePlaner;
import com.belbetra.navisdk.hy.routeplan.HYRoutePlanParm;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.navisdk.routeplan.CldRoutePlaner;
import com.belbetra.navisdk.routeplan.RoutePlanNode;
import com.belbetra.navisdk.util.view.CldPromptDialog;
import com.belbetra.navisdk.utils.CldRoutePreUtil;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.route.CldRoute;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeItemLongClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.MajorMainFragment;
import com.fenvitia.freighthelper.bean.eventbus.AccountEvent;
import com.fenvitia.freighthelper.bean.eventbus.AuthEvent;
import com.fenvitia.freighthelper.bean.eventbus.CarVacantEvent;
import com.fenvitia.freighthelper.bean.eventbus.NewVersionEvent;
import com.fenvitia.freighthelper.bean.eventbus.SelectMyCompanyEvent;
import com.fenvitia.freighthelper.db.CldRouteHistoryDB;
import com.fenvitia.freighthelper.ui.activity.NavigatorActivity;
import com.fenvitia.freighthelper.ui.activity.TruckParamSettingActivity;
import com.fenvitia.freighthelper.ui.adapter.PositionItemAdapter;
import com.fenvitia.freighthelper.ui.adapter.RouteHistoryItemAdapter;
import com.fenvitia.freighthelper.ui.customview.DecorationNoDivider;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;
import com.zhy.android.percent.support.PercentLinearLayout;

import hmi.packages.HPHistoryPositionAPI.HPHistoryPositionItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 车辆frgment
 */
public class TruckFragment extends MajorMainFragment implements View.OnClickListener {
    private TextView mTitle;
    private ImageView mSetting;

    /**
     * Mirrors the rows shown by routeHistoryItemAdapter in the same order, so a click or
     * long-click position maps to its history item; a full reload replaces it and a page load
     * appends to it.
     */
    private List<HPHistoryPositionItem> mHisList = new ArrayList<HPHistoryPositionItem>();

    /**
     * The arguments bundle is empty, and the shown code never reads it back.
     */
    public static TruckFragment newInstance() {
        Bundle args = new Bundle();
        TruckFragment fragment = new TruckFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_truck, container, false);
        initViews(layout);
        setListener(layout);
        initData();
        updateUI();
        // Registration comes after the views and adapters exist because the subscribers call
        // initData and setData, which touch them; pairing it with unregister in onDestroyView
        // keeps it balanced when the view is rebuilt.
        EventBus.getDefault().register(this);
        return layout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) { // 隐藏或者显示的时候调用这个方法
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateUI();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void initViews(View v) {

        mTitle = (TextView) v.findViewById(R.id.title_text);
        mSetting = (ImageView) v.findViewById(R.id.title_right);
        title_right_text = (TextView) v.findViewById(R.id.title_right_text);
        title_right_text.setVisibility(View.VISIBLE);
        title_right_text.setText("搜索");
        title_right_text.setTextColor(getResources().getColorStateList(R.color.text_textcolor_solid));
        // Search starts disabled; routePlan enables it once a destination exists, the history
        // click and setAddButton set it from isEnablePlan, and clearPositions disables it again.
        title_right_text.setEnabled(false);
        title_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                routePlan();
            }
        });

        //订单
        listPosition = (SwipeMenuRecyclerView) v.findViewById(R.id.listPosition);
        img_add = (ImageView) v.findViewById(R.id.img_add);
        img_toggle = (ImageView) v.findViewById(R.id.img_toggle);

        listPosition.addItemDecoration(new DecorationNoDivider());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());

        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listPosition.setLayoutManager(manager);
        // A freshly inflated list has no adapter, so this branch builds a new PositionItemAdapter
        // for each new view; its refresh callback just redraws every row.
        if (listPosition.getAdapter() == null || positionItemAdapter == null) {
            positionItemAdapter =
                    new PositionItemAdapter(
                            getActivity(),
                            this,
                            new PositionItemAdapter.IRefreshListener() {
                                @Override
                                public void onRefresh() {
                                    positionItemAdapter.notifyDataSetChanged();
                                }
                            });
            listPosition.setAdapter(positionItemAdapter);
        }

        // Must run after the adapter exists, since it asks isAddedMaxPass; it may call routePlan,
        // which returns at once while no destination is set.
        setAddButton();

        img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionItemAdapter.addPass();
                // The icon and the search state are recomputed after every press, because addPass
                // can change whether the pass limit is reached.
                setAddButton();
            }
        });

        img_toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionItemAdapter.toggle();
            }
        });

        //车辆设置
        layout_next = (PercentLinearLayout) v.findViewById(R.id.layout_next);
        txt_truck_length = (TextView) v.findViewById(R.id.txt_truck_length);
        txt_truck_width = (TextView) v.findViewById(R.id.txt_truck_width);
        txt_truck_height = (TextView) v.findViewById(R.id.txt_truck_height);
        txt_truck_weight = (TextView) v.findViewById(R.id.txt_truck_weight);
        txt_truck_setting = (TextView) v.findViewById(R.id.txt_truck_setting);
        layout_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(getContext(), TruckParamSettingActivity.class);
                getContext().startActivity(intent);
            }
        });

        //历史
        nestedScrollView = (NestedScrollView) v.findViewById(R.id.nestedScrollView);
        list = (SwipeMenuRecyclerView) v.findViewById(R.id.list);
        LinearLayoutManager manager1 = new LinearLayoutManager(getContext());
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(manager1);
        list.setHasFixedSize(true);
        // Nested scrolling is off so the outer NestedScrollView scrolls the whole page; further
        // pages are then pulled by that scroll listener, not by the list itself.
        list.setNestedScrollingEnabled(false);
        list.setAutoLoadMore(true);
        // Marks the list as having more data before the first load; onPostExecute resets this
        // after each load from the size of the result.
        list.loadMoreFinish(false, true);
        list.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Positions past the mirror list are ignored so the get below cannot throw.
                if (position >= mHisList.size()) {
                    return;
                }
                PoiInfo poiInfo = new PoiInfo();
                HPHistoryPositionItem hpHistoryPositionItem = mHisList.get(position);
                // The history point stores longitude in x and latitude in y, the same layout
                // routePlan assumes when it reads the map centre.
                poiInfo.location.latitude = hpHistoryPositionItem.getPoint().y;
                poiInfo.location.longitude = hpHistoryPositionItem.getPoint().x;
                poiInfo.name = hpHistoryPositionItem.uiName;
                // Slot 1 is cleared and the chosen item goes into slot 3, and then planning starts
                // at once; if getStart then returns null, routePlan falls back to the map centre.
                positionItemAdapter.setPoiInfo(null, 1);
                positionItemAdapter.setPoiInfo(poiInfo, 3);

                title_right_text.setEnabled(isEnablePlan());
                routePlan();
            }
        });
        list.setSwipeItemLongClickListener(new SwipeItemLongClickListener() {

            @Override
            public void onItemLongClick(View itemView, int position) {
                // Long press only opens a confirmation dialog; the delete itself happens in its
                // onSure.
                showDialog(position);
            }
        });
        // As with the point list, a new view has no adapter, so the history adapter is rebuilt and
        // page 1 is loaded fresh each time.
        if (list.getAdapter() == null || routeHistoryItemAdapter == null) {
            routeHistoryItemAdapter = new RouteHistoryItemAdapter(getContext());
            list.setAdapter(routeHistoryItemAdapter);
            loadHistoryData(0);
        }

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals child height minus viewport height;
                // for content 2400 px tall in a 1600 px viewport that is scrollY 800. Only exact
                // equality triggers a load.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {//滚动到底部
                    // Loads only when the next page exists; repeated bottom hits during a load are
                    // dropped by the isLoadingHistory flag in loadHistoryData.
                    if ((CldRouteHistoryDB.isHasData(pageIndex + 1))) {
                        loadHistoryData(1);
                    }
                }
            }
        });
    }

    /**
     * At the pass limit the button shows the reduce icon and only the search state is updated;
     * below it, a plan is tried at once, and that returns early when points are missing.
     */
    private void setAddButton() {
        if (positionItemAdapter.isAddedMaxPass()) {
            img_add.setImageResource(R.mipmap.img_reduce);
            title_right_text.setEnabled(isEnablePlan());
        } else {
            img_add.setImageResource(R.mipmap.img_add);
            routePlan();
        }
    }

    private void setTruckParams() {
        float param_length = CldTruckUtil.getTruckLength();
        float param_height = CldTruckUtil.getTruckHeight();
        float param_width = CldTruckUtil.getTruckWidth();
        float param_weight = CldTruckUtil.getTruckWeight();
        txt_truck_length.setText("长:" + CldRoutePreUtil.getFormatString("" + param_length, 2, 2) + "米");
        txt_truck_height.setText("高:" + CldRoutePreUtil.getFormatString("" + param_height, 2, 2) + "米");
        txt_truck_width.setText("宽:" + CldRoutePreUtil.getFormatString("" + param_width, 2, 2) + "米");
        txt_truck_weight.setText("重:" + CldRoutePreUtil.getFormatString("" + param_weight, 3, 2) + "吨");

        String pre = "";
        //偏好
        int type = CldRoutePreUtil.getPreference();
        // Only these two preference codes get a label; any other code adds none. For example,
        // avoid-busy on with code 2 gives "躲避拥堵/高速优先", and both off gives "设置".
        if (type == 16) {
            pre = "少走高速";
        } else if (type == 2) {
            pre = "高速优先";
        }

        if (CldRoutePreUtil.getAvoidBusy()) {
            if (!TextUtils.isEmpty(pre)) {
                pre = "躲避拥堵/" + pre;
            } else {
                pre = "躲避拥堵";
            }
        }
        if (TextUtils.isEmpty(pre)) {
            pre = "设置";
        }
        txt_truck_setting.setText(pre);
    }

    private void setListener(View v) {
    }

    /**
     * On confirm the item is removed from the database, the mirror list and the adapter together
     * so the three stay aligned; the dialog is closed only on confirm, and cancel does nothing
     * more.
     */
    private void showDialog(final int position) {
        CldPromptDialog.createPromptDialog(
                getContext(),
                "",
                "确定删除此条路线？",
                "确定",
                "取消",
                new CldPromptDialog.PromptDialogListener() {
                    @Override
                    public void onSure() {
                        HPHistoryPositionItem hpHistoryPositionItem = mHisList.get(position);
                        CldRouteHistoryDB.deleteDriveRoute(hpHistoryPositionItem);
                        mHisList.remove(hpHistoryPositionItem);
                        routeHistoryItemAdapter.delete(hpHistoryPositionItem);
                        CldPromptDialog.canclePromptDialog();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Needs initViews to have run, since it touches the title views and both adapters; the event
     * handlers call it again to redraw both lists.
     */
    private void initData() {
        mTitle.setText(R.string.truck);
        mSetting.setVisibility(View.GONE);
        positionItemAdapter.notifyDataSetChanged();
        routeHistoryItemAdapter.notifyDataSetChanged();
    }

    /**
     * Both the lifecycle hooks and onHiddenChanged go through here, so every screen refresh runs
     * setData.
     */
    private void updateUI() {
        setData();
    }

    private void updateCarVacant() {
    }


    @Override
    public void onClick(View v) {
        v.getId();

    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVacantEvent(CarVacantEvent event) {
        updateCarVacant();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewVersionEvent version) {
    }

    NestedScrollView nestedScrollView;
    SwipeMenuRecyclerView list;//历史记录
    SwipeMenuRecyclerView listPosition;//订单地点
    private RouteHistoryItemAdapter routeHistoryItemAdapter;//历史记录适配器
    private PositionItemAdapter positionItemAdapter;//地点适配器
    ImageView img_add, img_toggle;
    PercentLinearLayout layout_next;
    TextView txt_truck_length;
    TextView txt_truck_width;
    TextView txt_truck_height;
    TextView txt_truck_weight;
    TextView txt_truck_setting;
    private TextView title_right_text;

    /**
     * 更新公司信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectMyCompanyEvent event) {
        setData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AuthEvent event) {
        initData();
    }

    /**
     * Ids 10, 11 and 111 only redraw; 29 and 30 also refresh the truck panel and, if flagged, the
     * history; any other id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AccountEvent event) {
        switch (event.msgId) {
            case 10:
                initData();
                break;
            case 11:
            case 111:
                initData();
                break;
            case 29:
            case 30:
                initData();
                setData();
                break;
            default:
                break;
        }
    }


    //刷新数据
    public void setData() {

        //车辆参数
        setTruckParams();

        // The flag is cleared before the reload starts, so a second setData call in quick
        // succession will not start another full reload.
        if (CldRouteHistoryDB.hasNewData) {
            CldRouteHistoryDB.hasNewData = false;
            loadHistoryData(0);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result carries a PoiInfo under "info" and its slot number under "type"; the point
        // fills that slot and planning is tried again. A missing extra or null point leaves the
        // list as it was.
        if (requestCode == 1001) {
            if (data != null && data.getExtras() != null) {
                PoiInfo poiInfo = data.getExtras().getParcelable("info");
                int type = data.getExtras().getInt("type");
                if (poiInfo != null) {
                    positionItemAdapter.setPoiInfo(poiInfo, type);
                    routePlan();
                }
            }
        }
    }

    /**
     * History pages are numbered from 1. doInBackground changes the value on a worker thread, and
     * the scroll listener reads it on the main thread.
     */
    private int pageIndex = 1;
    /**
     * Set before the task starts and cleared in onPostExecute, both on the main thread, so at most
     * one history load runs at a time; a call made during a load is dropped, not queued.
     */
    private boolean isLoadingHistory = false;

    /**
     * 加载历史数据
     */
    public void loadHistoryData(final int type) {
        if (isLoadingHistory) {
            return;
        }
        isLoadingHistory = true;
        AsyncTask<Void, Integer, List<HPHistoryPositionItem>> recoTask =
                new AsyncTask<Void, Integer, List<HPHistoryPositionItem>>() {
                    @Override
                    protected List<HPHistoryPositionItem> doInBackground(Void... params) {
                        List<HPHistoryPositionItem> items = null;
                        switch (type) {
                            case 0:
                                pageIndex = 1;
                                if (CldRouteHistoryDB.isHasData(pageIndex)) {
                                    items = CldRouteHistoryDB.getDirveHistoryList(pageIndex, false);
                                }
                                break;
                            case 1:
                                pageIndex++;
                                if (CldRouteHistoryDB.isHasData(pageIndex)) {
                                    items = CldRouteHistoryDB.getDirveHistoryList(pageIndex, false);

                                } else {
                                    pageIndex--;
                                }
                                break;

                            case 2:
                                if (CldRouteHistoryDB.isHasData(pageIndex)) {
                                    items = CldRouteHistoryDB.getDirveHistoryList(pageIndex, true);
                                }
                                break;
                        }
                        return items;
                    }

                    @Override
                    protected void onPostExecute(List<HPHistoryPositionItem> result) {
                        // Types 0 and 2 clear the mirror and replace the adapter rows; type 1
                        // appends. A null result leaves the mirror empty after a reload and
                        // unchanged after an append.
                        if (2 == type || type == 0) {
                            mHisList.clear();
                            if (routeHistoryItemAdapter != null) {
                                routeHistoryItemAdapter.refreshDatas(result);
                            }
                        } else {
                            routeHistoryItemAdapter.addDatas(result);
                        }
                        if (result != null) {
                            mHisList.addAll(result);
                        }

                        isLoadingHistory = false;
                        // A null or empty result tells the list there is nothing more to load; any
                        // rows mean more may follow.
                        if (result != null && result.size() > 0) {
                            list.loadMoreFinish(false, true);
                        } else {
                            list.loadMoreFinish(false, false);
                        }
                    }
                };
        // The thread pool executor runs this load beside other AsyncTasks instead of queuing it
        // behind them on the default serial executor.
        recoTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 发起路线规划
     */
    private void routePlan() {
        PoiInfo start = positionItemAdapter.getStart();
        PoiInfo des = positionItemAdapter.getDes();
        List<PoiInfo> pass = positionItemAdapter.getPass();
        if (des == null) {
            return;
        }
        if (positionItemAdapter.isShowPass() && (pass == null || pass.size() == 0)) {
            return;//途径点为空
        }
        //起点为null时，默认我的位置
        if (start == null) {
            start = new PoiInfo();
            start.name = "我的位置";
            start.location.longitude = CldMapApi.getNMapCenter().x;
            start.location.latitude = CldMapApi.getNMapCenter().y;
        }
        title_right_text.setEnabled(true);
        RoutePlanNode startNode = new RoutePlanNode(start.location.latitude, start.location.longitude, start.name, "");
        RoutePlanNode desNode = new RoutePlanNode(des.location.latitude, des.location.longitude, des.name, "");
        List<RoutePlanNode> nodes = null;
        if (pass != null && pass.size() > 0) {
            nodes = new ArrayList<RoutePlanNode>();
            for (int i = 0; i < pass.size(); i++) {

                // Null pass entries or entries with no location are skipped; if all are skipped,
                // nodes is an empty list, not null.
                if (pass.get(i) != null && pass.get(i).location != null) {
                    nodes.add(new RoutePlanNode(
                            pass.get(i).location.latitude,
                            pass.get(i).location.longitude,
                            pass.get(i).name,
                            ""));
                }
            }
        }

        HYRoutePlanParm truckParam = new HYRoutePlanParm();
        truckParam.axleCount = CldTruckUtil.getTruckCarAxles();// 车辆轴数
        truckParam.height = CldTruckUtil.getTruckHeight();// 车辆高度
        truckParam.width = CldTruckUtil.getTruckWidth();// 车辆宽度
        truckParam.weight = CldTruckUtil.getTruckWeight();// 车辆总重
        truckParam.truckType = CldTruckUtil.getTruckCarModel();// 车辆类型
        truckParam.length = CldTruckUtil.getTruckLength();// 车辆长度
        truckParam.weightFlag = CldRouteLimit.getIns().getWtSelect();// 重量类型
        truckParam.carLicense = CldTruckUtil.getTruckCarProvince()+CldTruckUtil.getTruckCarNumber();// 车牌

        // Only weight, width, length and height must be non-zero; axle count, truck type and
        // licence are sent unchecked.
        if (!checkTruckParam(truckParam)) {
            Toast.makeText(getContext(), "请先设置货车参数", Toast.LENGTH_SHORT).show();
            return;
        }

        WaitingProgressTool.showProgress(getContext());

        int type = CldRoutePreUtil.getPreference();// 路线偏好
        boolean isAvoid = CldRoutePreUtil.getAvoidBusy();
        if (isAvoid == true) {
            // 躲避拥堵
            type = type | 0x40;
        }
        // The progress dialog shown above is closed in both the success and failure callbacks.
        CldHYRoutePlaner.getInstance().hyRoutePlan(getContext(), startNode, nodes, desNode, type, truckParam, new CldRoutePlaner.RoutePlanListener() {


            @Override
            public void onRoutePlanSuccessed() {
                CldLog.v("CLDLOG", "onRoutePlanSuccessed");

                // The destination is saved to history before NavigatorActivity opens.
                CldRouteHistoryDB.saveDriveRoute(CldRoute.getDestination());
                WaitingProgressTool.closeshowProgress();
                Intent intent = new Intent();
                intent.setClass(getActivity(), NavigatorActivity.class);
                getActivity().startActivity(intent);
            }


            @Override
            public void onRoutePlanFaied(int i, String s) {
                WaitingProgressTool.closeshowProgress();
                CldLog.v("CLDLOG", "onRoutePlanFaied");
                Toast.makeText(getContext(), "路径规划失败", Toast.LENGTH_SHORT).show();

            }


            @Override
            public void onRoutePlanCanceled() {
            }


        });

    }

    /**
     * Only exact zeros fail; any other value passes, and a null param is rejected first.
     */
    private boolean checkTruckParam(HYRoutePlanParm param) {
        if (param == null || param.weight == 0 || param.width == 0 || param.length == 0 || param.height == 0) {
            return false;
        }

        return true;
    }

    /**
     * Empties slots 1 to 3 and disables search, but leaves the pass toggle as it is.
     */
    public void clearPositions() {
        positionItemAdapter.setPoiInfo(null, 1);
        positionItemAdapter.setPoiInfo(null, 2);
        positionItemAdapter.setPoiInfo(null, 3);
        title_right_text.setEnabled(false);
    }

    /**
     * Applies the same destination and pass-point rules as the start of routePlan but skips the
     * truck check, so search can be enabled while routePlan still refuses for unset truck
     * parameters.
     */
    private boolean isEnablePlan() {
        PoiInfo des = positionItemAdapter.getDes();
        List<PoiInfo> pass = positionItemAdapter.getPass();
        if (des == null) {
            return false;
        }
        return !positionItemAdapter.isShowPass() || (pass != null && pass.size() != 0);
    }
}
