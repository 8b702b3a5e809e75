/*
 * Lists fast-line orders that are not yet packed, lets the user filter them, and opens packing for
 * an order found by scanning. The adapter is built over the list returned by
 * FastLineOrderManager.getUnPackList(). onRefresh asks the manager to reload, and its callback
 * only resets the search key and notifies the adapter, so what appears is whatever that list holds
 * at that moment. The activity is registered on EventBus from initData until onDestroy, and
 * reloads on each UpdatePickListEvent. A scan result starts a detail lookup, and on success the
 * detail is handed as JSON to FastLineOrderActivity.
 */
package com.fenvitia.fastline.ui.activity.order;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.fenvitia.fastline.adapter.FastPackageListAdapter;
import com.fenvitia.fastline.bean.eventbus.UpdateNewTaskIconEvent;
import com.fenvitia.fastline.bean.eventbus.UpdatePickListEvent;
import com.fenvitia.fastline.manager.FastLineOrderManager;
import com.fenvitia.fastline.ui.activity.FastLineScanActivity;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseButterKnifeNaviActivity;
import com.fenvitia.freighthelper.utils.GsonTool;
import com.fenvitia.freighthelper.utils.PermissionUtil;
import com.fenvitia.freighthelper.utils.SPHelper;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FastLinePackListActivity extends BaseButterKnifeNaviActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.tab_list_refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.recylerView)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.et_search)
    EditText etSearch;

    FastPackageListAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fastline_packlist;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initControl();
        initData();
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this list from the manager, and no new list is ever passed to it;
        // later updates only call notifyDataSetChanged.
        adapter = new FastPackageListAdapter(this, FastLineOrderManager.getInsance().getUnPackList());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setAutoLoadMore(true);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Filtering happens only on the keyboard's search action, not on every keystroke.
                // Returning false lets the IME's default handling go on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchkey = v.getText().toString();
                    adapter.setSearchkey(searchkey);
                }
                return false;
            }
        });
    }

    private void initControl() {
        mRefresh.setOnRefreshListener(this);
        mRefresh.setColorSchemeResources(R.color.map_title_press);
    }

    private void initData() {
        // Registered here and unregistered in onDestroy, so UpdatePickListEvent can trigger
        // onRefresh for the whole life of the screen.
        EventBus.getDefault().register(this);
        // This progress dialog is closed by the onRefresh callback, whatever error code it gets.
        WaitingProgressTool.showProgress(this);
        onRefresh();
        // Opening the list counts as having seen new pickup tasks. The flag is cleared for the
        // first corp id, and the event tells other screens to hide the new-task icon.
        SPHelper.getInstance(this).setIsHasNewFastLinePickUpTask(CldDalKDelivery.getInstance().getFirstCorpId(), false);
        EventBus.getDefault().post(new UpdateNewTaskIconEvent(false));
    }

    @OnClick({R.id.back, R.id.already_pack, R.id.iv_scan, R.id.tv_my_fast_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.already_pack:
                startActivity(new Intent(this, FastLineOrderActivity.class));
                return;
            case R.id.tv_my_fast_order:
                startActivity(new Intent(this, MyFastLineOrderActivity.class));
                return;
            case R.id.iv_scan:
                // Without camera permission the user only gets a toast. Otherwise the scanner
                // opens with request code 25, which onActivityResult checks together with result
                // code 26.
                if (PermissionUtil.isNeedPermission(this, Manifest.permission.CAMERA)) {
                    Toast.makeText(this, "请打开摄像头权限", Toast.LENGTH_SHORT).show();
                } else {
                    startActivityForResult(new Intent(this, FastLineScanActivity.class), 25);
                }
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(UpdatePickListEvent event) {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The query uses fixed values: an empty keyword, start and end times of 0, status 200 and
        // order type 1. A pull-to-refresh and an event-driven reload send the same request.
        int ordertyp = 1;
        String searchkwd = "";
        long endtime = 0;
        int status = 200;
        long starttime = endtime;
        //获取未打包订单
        FastLineOrderManager.getInsance().getunPackageList("1", searchkwd, starttime, endtime, status, ordertyp,
                new CldKDeliveryAPI.IGetOrderListListener() {
                    @Override
                    public void onGetReqKey(String reqKey) {

                    }

                    @Override
                    public void onGetResult(int errCode, List<CldSapKDeliveryParam.ExpressBean> result, Map<Integer, CldSapKDeliveryParam.CarInfo> carinfo) {
                        // Closes the dialog opened in initData. On later refreshes there may be
                        // none open, and the refreshing spinner is stopped separately.
                        WaitingProgressTool.closeshowProgress();
                        if (mRefresh.isRefreshing()) {
                            mRefresh.setRefreshing(false);
                        }
                        if (errCode == 0) {
                            // The key is cleared before notifying, so reloaded data is shown
                            // unfiltered, which matches the search box being emptied below.
                            adapter.setSearchkey("");
                            adapter.notifyDataSetChanged();
                        }
                        // The search box is cleared even when errCode is non-zero, while the
                        // adapter is left unnotified.
                        etSearch.setText("");
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further EventBus deliveries from calling
        // onRefresh on a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 25 is the request code used for the scanner and 26 is the result
        // code it sets. Any other result is ignored.
        if (requestCode == 25 && resultCode == 26) {
            String result = data.getStringExtra("scan_result");
            if (!TextUtils.isEmpty(result)) {
                getDetail(result);
            }
        }
    }

    /**
     * Looks up one order by the scanned id and, on errCode 0, opens FastLineOrderActivity with the
     * result. The progress dialog shown here is closed in the callback on both paths.
     */
    private void getDetail(String cut_orderid) {
        WaitingProgressTool.showProgress(this);
        FastLineOrderManager.getInsance().getKorderDetail(2, "", cut_orderid, new CldKDeliveryAPI.IGetOrderDetailListener() {
            @Override
            public void onGetReqKey(String reqKey) {
            }

            @Override
            public void onGetResult(int errCode, String errMsg, CldSapKDeliveryParam.ExpressDetial result) {
                if (errCode != 0) {
                    // Shows the server's errMsg and stays on the list.
                    Toast.makeText(FastLinePackListActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(FastLinePackListActivity.this, FastLineOrderActivity.class);
                    String detailJson = GsonTool.getInstance().toJson(result);
                    // The same JSON is put under both "express_detail" and "express_bean", so the
                    // next screen can read either key.
                    intent.putExtra("express_detail", detailJson);
                    intent.putExtra("express_bean", detailJson);
                    startActivity(intent);
                }
                WaitingProgressTool.closeshowProgress();
            }
        });
    }
}
