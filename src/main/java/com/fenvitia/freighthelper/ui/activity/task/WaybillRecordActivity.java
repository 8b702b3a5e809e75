package com.fenvitia.freighthelper.ui.activity.task;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.fenvitia.freighthelper.R;

import java.util.List;

/**
 * The waybill numbers recorded at a task point, from the delivery service (extras as
 * WayBillNumberActivity).
 */
public class WaybillRecordActivity extends AppCompatActivity {

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mLvRecord)
    ListView mLvRecord;
    @BindView(R.id.mImgBack)
    ImageView mImgBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_record);
        ButterKnife.bind(this);
        mTvTitle.setText("扫描记录");
        // A null waybill asks for the list. This loads once at creation, so the list does not
        // refresh when this screen comes back into view.
        CldKDeliveryAPI.getInstance().getGoodScanRecord(WayBillNumberActivity.record(getIntent(), null),
                new CldKDeliveryAPI.IGoodScanRecordListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, List<String> records) {
                        // On failure the list stays empty and no message is shown.
                        if (records != null) {
                            mLvRecord.setAdapter(new ArrayAdapter<>(WaybillRecordActivity.this,
                                    android.R.layout.simple_list_item_1, records));
                        }
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
    }

    @OnClick(R.id.mImgBack)
    void onReturn() {
        finish();
    }
}
