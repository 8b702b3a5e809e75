/*
 * Shows a courier's orders in two tabs, in delivery and finished, with a search box and a barcode
 * scan button for looking up one order. On start it fetches the order list once through
 * FastLineOrderManager and posts UpdateFastTaskListEvent when the result arrives. The two tab
 * fragments then redraw from the manager's lists, and this activity retitles the first tab with
 * the in-delivery count. A search, typed or scanned, loads one order's detail and opens either the
 * sign-for screen or the order detail screen, chosen by its status. Opening the screen also clears
 * the stored new-task flag and tells listeners to hide the new-task icon.
 */
package com.fenvitia.fastline.ui.activity.delivery;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.adapter.FastTaskPageAdapter;
import com.fenvitia.fastline.bean.eventbus.UpdateFastTaskListEvent;
import com.fenvitia.fastline.bean.eventbus.UpdateNewTaskIconEvent;
import com.fenvitia.fastline.manager.FastLineOrderManager;
import com.fenvitia.fastline.ui.activity.FastLineScanActivity;
import com.fenvitia.fastline.ui.activity.delivery.fragment.FastFinishTaskDeliveryFragment;
import com.fenvitia.fastline.ui.activity.delivery.fragment.FastTaskDeliveryFragment;
import com.fenvitia.fastline.ui.activity.order.FastLineOrderDetailActivity;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseMainActivity;
import com.fenvitia.freighthelper.base.BaseMainFragment;
import com.fenvitia.freighthelper.utils.GsonTool;
import com.fenvitia.freighthelper.utils.PermissionUtil;
import com.fenvitia.freighthelper.utils.SPHelper;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 快递员任务列表页面
 */

public class FastTaskListActivity extends BaseMainActivity implements BaseMainFragment.OnBackToFirstListener {

    /**
     * Tied to the ViewPager in initFragment, so each tab's title comes from mPageAdapter.
     */
    @BindView(R.id.tab_fast_task)
    TabLayout mTab;
    @BindView(R.id.vp_fast_task)
    ViewPager mViewpager;
    /**
     * Filled by typing or by a scan result; its text is what getDetail looks up.
     */
    @BindView(R.id.et_fast_task_search)
    EditText etSearch;

    /**
     * Holds the page titles and fragments; onUpdate swaps the titles through resetTitle.
     */
    FastTaskPageAdapter mPageAdapter;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_fast_task;
    }

    @Override
    protected void initViews() {
        // Only the keyboard's search action starts a lookup, and only for non-empty text; other
        // actions and empty input do nothing.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //软键盘查询按钮
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    if(!TextUtils.isEmpty(v.getText().toString())) {
                        getDetail(v.getText().toString());
                    }
                }

                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the lookup starts.
                return false;
            }
        });
    }

    @Override
    protected void setListener() {

    }

    /**
     * 初始化碎片Fragment
     */
    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
        // Registered before the fetch so the UpdateFastTaskListEvent posted by its callback
        // reaches onUpdate; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        // Titles are in page order: index 0 pairs with the in-delivery fragment and index 1 with
        // the finished fragment added below.
        ArrayList<String> strList = new ArrayList<>();
        strList.add("配送中");
        strList.add("已完成");

        ArrayList<Fragment> fgList = new ArrayList<>();
        Fragment fg = new FastTaskDeliveryFragment();
        Fragment fg1 = new FastFinishTaskDeliveryFragment();
        fgList.add(fg);
        fgList.add(fg1);

        mPageAdapter = new FastTaskPageAdapter(getSupportFragmentManager(), strList, fgList);
        mViewpager.setAdapter(mPageAdapter);
        mTab.setupWithViewPager(mViewpager);
        // The progress dialog stays up until the list callback closes it.
        WaitingProgressTool.showProgress(this);
        // Uses the same arguments as FastTaskDeliveryFragment's reload. The callback ignores the
        // returned list and map and only posts the event, so each subscriber reads the manager's
        // lists.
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

        // 把新任务红点去掉
        SPHelper.getInstance(this).setIsHasNewFastLineDeliveryTask(CldDalKDelivery.getInstance().getFirstCorpId(), false);
        //通知新任务图标更新
        EventBus.getDefault().post(new UpdateNewTaskIconEvent(false));
    }

    @Override
    protected void afterInit() {

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so no further events reach this activity while it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Back closes the screen. Scan opens the scanner only when the camera permission check passes;
     * otherwise it shows a toast asking the user to enable the camera.
     */
    @OnClick({R.id.fast_delivery_back, R.id.scan})
    void onClick(View v){
        switch (v.getId()){
            case R.id.fast_delivery_back:
                finish();
                break;
            case R.id.scan:
                if(PermissionUtil.isNeedPermission(this, Manifest.permission.CAMERA)) {
                    Toast.makeText(this, "请打开摄像头权限", Toast.LENGTH_SHORT).show();
                }else {
                    // Request code 25 is matched in onActivityResult, which also needs result code
                    // 26 before it reads the scan.
                    startActivityForResult(new Intent(FastTaskListActivity.this, FastLineScanActivity.class), 25);
                }
                break;
        }
    }

    /**
     * This screen answers BaseMainFragment.OnBackToFirstListener by closing itself.
     */
    @Override
    public void onBackToFirstFragment() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a scan started with request code 25 and returning result code 26 is handled; an
        // empty or missing scan_result is ignored.
        if(requestCode == 25 && resultCode == 26){
            String result =  data.getStringExtra("scan_result");
            if(!TextUtils.isEmpty(result)) {
                // The scanned code goes into the search box with the cursor at its end, e.g. a
                // 12-character code sets the selection to 12, so the user sees what was looked up.
                etSearch.setText(result);
                etSearch.setSelection(result.length());
                getDetail(result);
            }
        }
    }

    //根据条形码或者运单号获取运单数据
    private void getDetail(String cut_orderid){
        // Shown before the request and closed at the end of the callback on both the error and
        // success paths.
        WaitingProgressTool.showProgress(FastTaskListActivity.this);
        //获取指定运单信息
        FastLineOrderManager.getInsance().getKorderDetail(
                3, "", cut_orderid, new CldKDeliveryAPI.IGetOrderDetailListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, CldSapKDeliveryParam.ExpressDetial result) {
                        // A non-zero errCode shows the returned message and opens nothing.
                        if (errCode != 0) {
                            Toast.makeText(FastTaskListActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                        }else {
                            // Status 4 opens FastLineSignForActivity; any other status opens
                            // FastLineOrderDetailActivity. Both get the same JSON of the detail
                            // under both express_detail and express_bean.
                            if(result.orderstatus == 4){
                                Intent intent = new Intent(FastTaskListActivity.this, FastLineSignForActivity.class);
                                String str = GsonTool.getInstance().toJson(result);
                                intent.putExtra("express_detail", str);
                                intent.putExtra("express_bean", str);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(FastTaskListActivity.this, FastLineOrderDetailActivity.class);
                                String str = GsonTool.getInstance().toJson(result);
                                intent.putExtra("express_detail", str);
                                intent.putExtra("express_bean", str);
                                startActivity(intent);
                            }
                        }
                        WaitingProgressTool.closeshowProgress();
                    }

                    @Override
                    public void onGetReqKey(String s) {

                    }
                });
    }


    /**
     * Runs on the main thread for each UpdateFastTaskListEvent and rebuilds both titles. The count
     * shows only when it is above zero: 3 orders give 配送中(3), and 0 orders give plain 配送中.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdate(UpdateFastTaskListEvent event){
        ArrayList<String> strList = new ArrayList<>();
        if(FastLineOrderManager.getInsance().getDiliveryingList().size()>0){
            String str = "配送中(" +FastLineOrderManager.getInsance().getDiliveryingList().size()+")";
            strList.add(str);
            strList.add("已完成");
            mPageAdapter.resetTitle(strList);
        }else {
            strList.add("配送中");
            strList.add("已完成");
            mPageAdapter.resetTitle(strList);
        }

    }
}
