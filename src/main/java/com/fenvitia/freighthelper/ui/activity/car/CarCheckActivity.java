package com.fenvitia.freighthelper.ui.activity.car;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.CarCheckResultBean;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the truck's parameters that truck routes are planned with (plate, size, weight, axles,
 * class) and lists each as normal or wrong, the first wrong one explained on top.
 */
public class CarCheckActivity extends AppCompatActivity {

    @BindView(R.id.ll_root)
    PercentRelativeLayout ll_root;
    @BindView(R.id.iv_car_center)
    ImageView ivCarCenter;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_recheck)
    TextView tvRecheck;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.ll_check)
    PercentRelativeLayout llCheck;
    @BindView(R.id.iv_car_top)
    ImageView ivCarTop;
    @BindView(R.id.iv_resultdesc_error)
    ImageView ivResultdescError;
    @BindView(R.id.iv_scan)
    ImageView ivScan;
    @BindView(R.id.tv_resultdesc_title)
    TextView tvResultdescTitle;
    @BindView(R.id.tv_resultdesc_detail)
    TextView tvResultdescDetail;
    @BindView(R.id.ll_resultdesc)
    PercentLinearLayout llResultdesc;
    @BindView(R.id.lv_result)
    ListView lvResult;
    @BindView(R.id.tv_recheck2)
    TextView tvRecheck2;
    @BindView(R.id.ll_recheck)
    PercentLinearLayout llRecheck;
    @BindView(R.id.ll_checkresult)
    PercentRelativeLayout llCheckresult;
    @BindView(R.id.pb_waiting)
    PercentRelativeLayout pbWaiting;
    @BindView(R.id.iv_titleleft)
    ImageView ivTitleleft;
    @BindView(R.id.iv_titleleft2)
    ImageView ivTitleleft2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_rightright)
    TextView tvRightright;
    @BindView(R.id.ll_title)
    PercentRelativeLayout llTitle;
    @BindView(R.id.v_line)
    View vLine;

    private final List<CarCheckResultBean> mResults = new ArrayList<>();
    private ResultAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_check);
        ButterKnife.bind(this);
        tvTitle.setText("车辆检测");
        mAdapter = new ResultAdapter();
        lvResult.setAdapter(mAdapter);
        // Checks on open. A recheck refills the same list.
        check();
    }

    private void check() {
        // Cleared first, so a recheck replaces the rows rather than adding seven more.
        mResults.clear();
        // Province and number are checked joined, as one plate, so a wrong part in either fails
        // it.
        mResults.add(item("车牌号", !CldTruckUtil.isCarnumberNO(CldTruckUtil.getTruckCarProvince()
                + CldTruckUtil.getTruckCarNumber()), "车牌号无效，请在车辆信息中填写"));
        // Zero or negative means the value is not set. The same applies to width, height and
        // weight.
        mResults.add(item("车长", CldTruckUtil.getTruckLength() <= 0, "未设置车长"));
        mResults.add(item("车宽", CldTruckUtil.getTruckWidth() <= 0, "未设置车宽"));
        mResults.add(item("车高", CldTruckUtil.getTruckHeight() <= 0, "未设置车高"));
        mResults.add(item("总重", CldTruckUtil.getTruckWeight() <= 0, "未设置总重"));
        int axles = CldTruckUtil.getTruckCarAxles();
        // Valid axles are 2 to 6 inclusive; 1 and 7 both fail.
        mResults.add(item("轴数", axles < 2 || axles > 6, "轴数应为2至6"));
        int mode = CldTruckUtil.getTruckCarModel();
        // The model must be 1 to 4; 0 counts as not chosen.
        mResults.add(item("车型", mode < 1 || mode > 4, "未选择车型"));
        CarCheckResultBean firstError = null;
        int errors = 0;
        // Counts every error and keeps the first in the order added above, so a bad plate is
        // always the one explained.
        for (CarCheckResultBean bean : mResults) {
            if (bean.isError) {
                errors++;
                if (firstError == null) {
                    firstError = bean;
                }
            }
        }
        // The check runs at once, so the scan and waiting views are hidden and the progress is set
        // to 100% straight away.
        llCheck.setVisibility(View.GONE);
        pbWaiting.setVisibility(View.GONE);
        llCheckresult.setVisibility(View.VISIBLE);
        tvProgress.setText("100%");
        // For example, two errors show as "发现2项问题".
        tvState.setText(errors == 0 ? "车辆参数正常" : "发现" + errors + "项问题");
        // The top explanation shows only when there is at least one error.
        llResultdesc.setVisibility(firstError == null ? View.GONE : View.VISIBLE);
        if (firstError != null) {
            tvResultdescTitle.setText(firstError.ItemName);
            tvResultdescDetail.setText(firstError.desc);
        }
        mAdapter.notifyDataSetChanged();
    }

    private CarCheckResultBean item(String name, boolean error, String desc) {
        // Each row carries both icons; getView picks one by isError.
        CarCheckResultBean bean = new CarCheckResultBean(R.drawable.icon_check, R.drawable.icon_new_mark, name);
        bean.isError = error;
        // A passed item shows "正常" in place of its error text.
        bean.desc = error ? desc : "正常";
        return bean;
    }

    /**
     * Both recheck buttons rerun the check. Every other bound view (the title arrows and the right
     * title text) closes the screen.
     */
    @OnClick({R.id.tv_recheck, R.id.tv_recheck2, R.id.iv_titleleft, R.id.iv_titleleft2, R.id.tv_rightright})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recheck:
            case R.id.tv_recheck2:
                check();
                break;
            default:
                finish();
                break;
        }
    }

    private class ResultAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mResults.size();
        }

        @Override
        public CarCheckResultBean getItem(int position) {
            return mResults.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, because rows have no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused; every field is set below, so nothing of the previous row stays.
            if (convertView == null) {
                convertView = LayoutInflater.from(CarCheckActivity.this).inflate(R.layout.item_car_check, parent, false);
            }
            CarCheckResultBean bean = getItem(position);
            ((ImageView) convertView.findViewById(R.id.item_car_check_icon))
                    .setImageResource(bean.isError ? bean.ErrorResId : bean.NormalResId);
            ((TextView) convertView.findViewById(R.id.item_car_check_name)).setText(bean.ItemName);
            ((TextView) convertView.findViewById(R.id.item_car_check_desc)).setText(bean.desc);
            return convertView;
        }
    }
}
