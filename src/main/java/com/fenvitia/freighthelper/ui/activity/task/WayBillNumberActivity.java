package com.fenvitia.freighthelper.ui.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.fenvitia.api.trunk.bean.UploadGoodScanRecordParm;
import com.fenvitia.freighthelper.R;

import java.util.Arrays;
import java.util.List;

/**
 * The waybills of a task point: how many of its waybills are recorded (scanned or typed, kept by
 * the delivery service) out of how many it has. From here the driver scans, types one in, or looks
 * at the records.
 * Extras: "corpid", "taskid", "storeid", "waybill" (the point's waybills, comma-separated), "total"
 * (their count).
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
        final int total = getIntent().getIntExtra(EXTRA_TOTAL, 0);
        mTvTotalNum.setText("/" + total);
        // The bar's range stays at least 1 even when total is 0 or missing.
        mProgressBar.setMax(Math.max(total, 1));
        // This runs in onResume so the count refreshes after coming back from the scan, input or
        // record screens.
        CldKDeliveryAPI.getInstance().getGoodScanRecord(record(getIntent(), null), new CldKDeliveryAPI.IGoodScanRecordListener() {
            @Override
            public void onGetResult(int errCode, String errMsg, List<String> records) {
                // A null list means the request failed. The error is shown and the previous count
                // is left as it was.
                if (records == null) {
                    Toast.makeText(WayBillNumberActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    return;
                }
                String waybill = getIntent().getStringExtra("waybill");
                // With no waybill extra, no record matches. The split does not trim, so "A, B"
                // yields " B".
                List<String> own = Arrays.asList(TextUtils.isEmpty(waybill) ? new String[0] : waybill.split(","));
                int scanned = 0;
                // Only records among this point's waybills count, and a repeated record counts
                // again. For example, waybills "A,B" with records [A, A, C] gives 2.
                for (String record : records) {
                    scanned += own.contains(record) ? 1 : 0;
                }
                mTvScanNum.setText(String.valueOf(scanned));
                // The progress is capped at the bar's max, while the text still shows the full
                // count.
                mProgressBar.setProgress(Math.min(scanned, Math.max(total, 1)));
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }
        });
    }

    /**
     * The scan record of the task point of the extras: a waybill to upload, or null to ask for the
     * records.
     */
    static UploadGoodScanRecordParm record(Intent intent, String waybill) {
        // A null waybill asks for the record list instead of uploading one.
        return new UploadGoodScanRecordParm(intent.getStringExtra("corpid"), intent.getStringExtra(EXTRA_TASK_ID),
                intent.getStringExtra(EXTRA_STORE_ID), waybill);
    }

    /**
     * Sends a typed or scanned waybill to the service as a record of the task point of the extras,
     * and tells how it went; done hears the result.
     */
    static void upload(final Context context, Intent intent, final String waybill, final ICldResultListener done) {
        CldKDeliveryAPI.getInstance().uploadGoodScanRecord(record(intent, waybill), CldKDeviceAPI.getSvrTime(),
                new CldKDeliveryAPI.IGoodScanRecordListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, List<String> records) {
                        // An errCode of 0 means recorded. done is called on every outcome, so it
                        // must not be null.
                        Toast.makeText(context, errCode == 0 ? "已记录运单" + waybill : errMsg, Toast.LENGTH_SHORT).show();
                        done.onGetResult(errCode);
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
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
