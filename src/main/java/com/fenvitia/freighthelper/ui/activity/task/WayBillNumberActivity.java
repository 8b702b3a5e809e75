package com.fenvitia.freighthelper.ui.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.utils.SPHelper;

/**
 * The waybills of a task point: how many of its waybills are recorded (scanned or typed) out of
 * how many it has. From here the driver scans, types one in, or looks at the records.
 * Extras: "taskid", "storeid", "total" (the point's waybill count).
 */
public class WayBillNumberActivity extends AppCompatActivity {

    public static final String EXTRA_TASK_ID = "taskid";
    public static final String EXTRA_STORE_ID = "storeid";
    public static final String EXTRA_TOTAL = "total";

    @BindView(R.id.mTvScanNum)
    TextView mTvScanNum;
    @BindView(R.id.mTvTotalNum)
    TextView mTvTotalNum;
    @BindView(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mBtnAutoScan)
    Button mBtnAutoScan;
    @BindView(R.id.mTvCheckRecord)
    TextView mTvCheckRecord;
    @BindView(R.id.mImgBack)
    ImageView mImgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_number);
        ButterKnife.bind(this);
        mTvTitle.setText("运单扫描");
    }

    @Override
    protected void onResume() {
        super.onResume();
        int total = getIntent().getIntExtra(EXTRA_TOTAL, 0);
        int scanned = SPHelper.getInstance(this).getTaskPointRecords("waybills", getIntent().getStringExtra(EXTRA_TASK_ID),
                getIntent().getStringExtra(EXTRA_STORE_ID)).size();
        mTvScanNum.setText(String.valueOf(scanned));
        mTvTotalNum.setText("/" + total);
        mProgressBar.setMax(Math.max(total, 1));
        mProgressBar.setProgress(Math.min(scanned, Math.max(total, 1)));
    }

    @OnClick({R.id.mBtnAutoScan, R.id.mTvCheckRecord, R.id.mImgBack, R.id.mClickable})
    void onclick(View view) {
        switch (view.getId()) {
            case R.id.mBtnAutoScan:
                startActivity(new Intent(getIntent()).setClass(this, WaybillScanActivity.class));
                break;
            case R.id.mClickable:
                startActivity(new Intent(getIntent()).setClass(this, WaybillInputActivity.class));
                break;
            case R.id.mTvCheckRecord:
                startActivity(new Intent(getIntent()).setClass(this, WaybillRecordActivity.class));
                break;
            case R.id.mImgBack:
                finish();
                break;
        }
    }
}
