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

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.utils.SPHelper;

/**
 * The waybill numbers recorded at a task point (extras as WayBillNumberActivity).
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
        mLvRecord.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                SPHelper.getInstance(this).getTaskPointRecords("waybills",
                        getIntent().getStringExtra(WayBillNumberActivity.EXTRA_TASK_ID),
                        getIntent().getStringExtra(WayBillNumberActivity.EXTRA_STORE_ID))));
    }

    @OnClick(R.id.mImgBack)
    void onReturn() {
        finish();
    }
}
