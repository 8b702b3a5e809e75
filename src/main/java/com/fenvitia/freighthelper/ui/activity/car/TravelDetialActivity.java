package com.fenvitia.freighthelper.ui.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvitia.freighthelper.R;

/**
 * One trip of the truck, from the extras handed over: "starttime", "desttime", "licence",
 * "waybill" (the trip's waybills, joined by ","), "address", and the fuel, time, mileage and speed
 * figures ("hundred_fuel", "total_fuel", "speed_fuel", "speed_time", "total_time", "total_mileage",
 * "max_speed", "average_speed"). The panel listing the waybills opens and closes; the evaluation
 * button shows the trip's driving evaluation (the same extras go on).
 */
public class TravelDetialActivity extends AppCompatActivity {

    @BindView(R.id.title_left_img)
    ImageView titleLeftImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_dest_time)
    TextView mTvDestTime;
    @BindView(R.id.tv_licence)
    TextView mTvLicence;
    @BindView(R.id.tv_check_waybill)
    TextView mTvCheckWaybill;
    @BindView(R.id.tv_waybill)
    TextView mTvWaybill;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.btn_drive_evaluation)
    Button mBtnDriveEvaluation;
    @BindView(R.id.tv_hundred_fuel)
    TextView mTvHundredFuel;
    @BindView(R.id.tv_toatl_fuel)
    TextView mTvToatlFuel;
    @BindView(R.id.tv_speed_fuel)
    TextView mTvSpeedFuel;
    @BindView(R.id.tv_speed_time)
    TextView mTvSpeedTime;
    @BindView(R.id.tv_total_time)
    TextView mTvTotalTime;
    @BindView(R.id.tv_total_mileage)
    TextView mTvTotalMileage;
    @BindView(R.id.tv_max_speed)
    TextView mTvMaxSpeed;
    @BindView(R.id.tv_average_speed)
    TextView mTvAverageSpeed;
    @BindView(R.id.frame_layout)
    FrameLayout mFrameLayout;
    @BindView(R.id.address_layout)
    RelativeLayout mAddressLayout;
    @BindView(R.id.waybill_layout)
    RelativeLayout mWaybillLayout;
    @BindView(R.id.car_info)
    LinearLayout mLLCarInfo;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.order_detail)
    RelativeLayout mOrderDeatil;
    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.bt_cancel)
    ImageView btCancel;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_detial);
        ButterKnife.bind(this);
        titleText.setText("行程详情");
        Intent intent = getIntent();
        // All figures arrive as strings and are shown as they are; nothing is formatted here.
        mTvStartTime.setText(intent.getStringExtra("starttime"));
        mTvDestTime.setText(intent.getStringExtra("desttime"));
        mTvLicence.setText(intent.getStringExtra("licence"));
        String waybill = intent.getStringExtra("waybill");
        // A null or empty extra gives no waybills rather than one empty entry, and "A,B" gives 2.
        // A trailing comma adds no entry, but "A,,B" counts an empty one.
        String[] waybills = TextUtils.isEmpty(waybill) ? new String[0] : waybill.split(",");
        mTvWaybill.setText("运单：" + waybills.length + "单");
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, waybills));
        mTvAddress.setText(intent.getStringExtra("address"));
        mTvHundredFuel.setText(intent.getStringExtra("hundred_fuel"));
        mTvToatlFuel.setText(intent.getStringExtra("total_fuel"));
        mTvSpeedFuel.setText(intent.getStringExtra("speed_fuel"));
        mTvSpeedTime.setText(intent.getStringExtra("speed_time"));
        mTvTotalTime.setText(intent.getStringExtra("total_time"));
        mTvTotalMileage.setText(intent.getStringExtra("total_mileage"));
        mTvMaxSpeed.setText(intent.getStringExtra("max_speed"));
        mTvAverageSpeed.setText(intent.getStringExtra("average_speed"));
    }

    @OnClick({R.id.title_left_img, R.id.tv_check_waybill, R.id.btn_drive_evaluation, R.id.bt_cancel})
    void onClick(View view) {
        // The back arrow closes the screen even while the waybill panel is open.
        switch (view.getId()) {
            case R.id.title_left_img:
                finish();
                break;
            case R.id.tv_check_waybill:
                // The waybill panel opens over the detail, and bt_cancel closes it again.
                mOrderDeatil.setVisibility(View.VISIBLE);
                break;
            case R.id.bt_cancel:
                mOrderDeatil.setVisibility(View.GONE);
                break;
            case R.id.btn_drive_evaluation:
                // Copying the whole intent hands on every extra, so the evaluation reads
                // starttime, desttime and its own keys from the same bundle.
                startActivity(new Intent(getIntent()).setClass(this, DriveEvaluationActivity.class));
                break;
        }
    }
}
