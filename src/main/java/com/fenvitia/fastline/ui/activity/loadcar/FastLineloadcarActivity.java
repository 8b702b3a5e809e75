package com.fenvitia.fastline.ui.activity.loadcar;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbetra.nv.map.CldMapApi;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.adapter.FastLineLoadCarListAdapter;
import com.fenvitia.fastline.manager.FastLineOrderManager;
import com.fenvitia.fastline.ui.activity.FastLineScanActivity;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseButterKnifeNaviActivity;
import com.fenvitia.freighthelper.utils.PermissionUtil;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * 装车：输入或扫描运单号，查询能否装车后加入列表，确认后将可装车的运单装到所填车牌的车上
 */
public class FastLineloadcarActivity extends BaseButterKnifeNaviActivity {

    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_carLicense)
    TextView tvCarLicense;
    @BindView(R.id.btn_add)
    Button btnAdd;
    @BindView(R.id.tv_choose)
    TextView tvChoose;
    @BindView(R.id.et_license)
    EditText etLicense;
    @BindView(R.id.et_waybill)
    EditText etWaybill;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.vp_edit)
    ViewGroup mVpEdit;
    @BindView(R.id.vp_hint)
    ViewGroup mVphint;
    @BindView(R.id.vp_finish)
    ViewGroup mVpFinish;

    /**
     * Holds every waybill the availability query returned, loadable or not; loadCar() filters on
     * available == 1.
     */
    private ArrayList<CldSapKDeliveryParam.OrderAvailableResult> mWaybillList = new ArrayList<>();
    private FastLineLoadCarListAdapter mAdapter;
    /**
     * isAllChoose mirrors the adapter's select-all state; setEdit resets it to false.
     */
    private boolean isEdit;
    private boolean isAllChoose;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fastline_loadcar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("装车");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FastLineLoadCarListAdapter(this, mWaybillList);
        // Keeps the button label in step when the selection changes from inside the list.
        mAdapter.setmChooseClick(new FastLineLoadCarListAdapter.ChooseClick() {
            @Override
            public void chooseAll(boolean allChoose) {
                isAllChoose = allChoose;
                tvChoose.setText(allChoose ? "取消全选" : "全选");
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Starts outside edit mode, which also shows the hint while the list is empty.
        setEdit(false);
    }

    @OnClick({R.id.back, R.id.tv_right, R.id.tv_choose, R.id.first_action, R.id.iv_scan, R.id.btn_add,
            R.id.second_action})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_right:
                setEdit(!isEdit);
                break;
            case R.id.tv_choose:
                // The adapter gets the new state before the flag flips, so both end up equal.
                mAdapter.setAllChoose(!isAllChoose);
                isAllChoose = !isAllChoose;
                tvChoose.setText(isAllChoose ? "取消全选" : "全选");
                break;
            case R.id.first_action:
                // Leaving edit mode in the callback refreshes the list and the empty hint after
                // deletion.
                mAdapter.deleteChooseItem(new Runnable() {
                    @Override
                    public void run() {
                        setEdit(false);
                    }
                });
                break;
            case R.id.iv_scan:
                // Without camera permission the scan page is not opened; the user is only told to
                // grant it.
                if (PermissionUtil.isNeedPermission(this, Manifest.permission.CAMERA)) {
                    Toast.makeText(this, "请打开摄像头权限", Toast.LENGTH_SHORT).show();
                } else {
                    // Request 25 pairs with result 26 from FastLineScanActivity in
                    // onActivityResult.
                    startActivityForResult(new Intent(this, FastLineScanActivity.class), 25);
                }
                break;
            case R.id.btn_add:
                addWaybill(etWaybill.getText().toString().trim());
                break;
            case R.id.second_action:
                loadCar();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press or any other result adds nothing; data is read only after a successful
        // scan.
        if (requestCode == 25 && resultCode == 26) {
            addWaybill(data.getStringExtra("scan_result"));
        }
    }

    /**
     * 编辑状态下可勾选、全选、删除运单
     */
    private void setEdit(boolean edit) {
        isEdit = edit;
        // Every mode change clears select-all, so the label restarts at 全选.
        isAllChoose = false;
        mAdapter.setmEditEnale(edit);
        mAdapter.notifyDataSetChanged();
        mTvRight.setText(edit ? "完成" : "编辑");
        tvChoose.setText("全选");
        tvChoose.setVisibility(edit ? View.VISIBLE : View.GONE);
        // The hint shows whenever the list is empty, in either mode.
        mVphint.setVisibility(mWaybillList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void addWaybill(final String cut_orderid) {
        if (TextUtils.isEmpty(cut_orderid)) {
            Toast.makeText(this, "请输入运单号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Duplicates are refused locally before asking the server; matching is exact on
        // cut_orderid.
        for (CldSapKDeliveryParam.OrderAvailableResult result : mWaybillList) {
            if (cut_orderid.equals(result.cut_orderid)) {
                Toast.makeText(this, "该运单已添加", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        WaitingProgressTool.showProgress(this);
        // The timestamp is sent in seconds, not milliseconds.
        FastLineOrderManager.getInsance().getkorderAvailable(cut_orderid, 1, System.currentTimeMillis() / 1000,
                new CldKDeliveryAPI.IGetOrderAvailableListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg,
                                            List<CldSapKDeliveryParam.OrderAvailableResult> result) {
                        WaitingProgressTool.closeshowProgress();
                        if (errCode != 0) {
                            Toast.makeText(FastLineloadcarActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // All returned entries are added, including ones not loadable; they stay
                        // listed, but loadCar skips them.
                        mWaybillList.addAll(result);
                        etWaybill.setText("");
                        // Re-applying the current mode refreshes the list and hint and clears
                        // select-all without changing mode.
                        setEdit(isEdit);
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {

                    }
                });
    }

    /**
     * 只装可装车的运单，运单号以","分隔
     */
    private void loadCar() {
        final String carlicense = etLicense.getText().toString().trim();
        if (TextUtils.isEmpty(carlicense)) {
            Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
            return;
        }
        final ArrayList<String> waybills = new ArrayList<>();
        for (CldSapKDeliveryParam.OrderAvailableResult result : mWaybillList) {
            // Only available == 1 counts as loadable; any other value is left out.
            if (result.available == 1) {
                waybills.add(result.cut_orderid);
            }
        }
        if (waybills.isEmpty()) {
            Toast.makeText(this, "没有可装车的运单", Toast.LENGTH_SHORT).show();
            return;
        }
        // The current map centre is sent as the load position, cast to int.
        HPDefine.HPWPoint point = CldMapApi.getNMapCenter();
        WaitingProgressTool.showProgress(this);
        // Waybill ids are joined with ",", e.g. ["A1", "B2"] gives "A1,B2".
        FastLineOrderManager.getInsance().planKorder(carlicense, "", TextUtils.join(",", waybills),
                System.currentTimeMillis() / 1000, (int) point.x, (int) point.y, new CldKDeliveryAPI.IPlanOrderListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, CldSapKDeliveryParam.PlanOrderResult result) {
                        WaitingProgressTool.closeshowProgress();
                        if (errCode != 0) {
                            Toast.makeText(FastLineloadcarActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The count shown is the number of waybills sent, not a count returned by
                        // the server.
                        tvCarLicense.setText(carlicense + " 已装车" + waybills.size() + "单");
                        // Editing is hidden once loaded, so the finished list can no longer be
                        // changed.
                        mTvRight.setVisibility(View.GONE);
                        mVpEdit.setVisibility(View.GONE);
                        mVpFinish.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {

                    }
                });
    }
}
