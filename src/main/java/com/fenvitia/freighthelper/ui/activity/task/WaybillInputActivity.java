package com.fenvitia.freighthelper.ui.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.utils.SPHelper;

/**
 * Types a waybill number in and records it at the task point (extras as WayBillNumberActivity);
 * the scan tab switches to the camera.
 */
public class WaybillInputActivity extends AppCompatActivity {

    @BindView(R.id.mEdtNumber)
    EditText mEdtNumber;
    @BindView(R.id.mImgRight)
    ImageView mImgRight;
    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mImgScan)
    ImageView mImgScan;
    @BindView(R.id.mImgInput)
    ImageView mImgInput;
    @BindView(R.id.mTvCheckRecord)
    TextView mTvCheckRecord;
    @BindView(R.id.mImgBack)
    ImageView mImgBack;
    @BindView(R.id.mBtnUpload)
    Button mBtnUpload;
    @BindView(R.id.mInputLayout)
    ViewGroup mInputLayout;
    @BindView(R.id.mScanLayout)
    ViewGroup mScanLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_input);
        ButterKnife.bind(this);
        mTvTitle.setText("输入运单号");
        mImgRight.setVisibility(View.INVISIBLE);
        mImgInput.setSelected(true);
        mImgScan.setSelected(false);
    }

    @OnClick({R.id.mTvCheckRecord, R.id.mImgBack, R.id.mBtnUpload, R.id.mInputLayout, R.id.mScanLayout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnUpload:
                String number = mEdtNumber.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(this, "请输入运单号", Toast.LENGTH_SHORT).show();
                } else if (SPHelper.getInstance(this).addTaskPointRecord("waybills",
                        getIntent().getStringExtra(WayBillNumberActivity.EXTRA_TASK_ID),
                        getIntent().getStringExtra(WayBillNumberActivity.EXTRA_STORE_ID), number)) {
                    Toast.makeText(this, "已记录运单" + number, Toast.LENGTH_SHORT).show();
                    mEdtNumber.setText("");
                } else {
                    Toast.makeText(this, "该运单已记录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.mScanLayout:
                startActivity(new Intent(getIntent()).setClass(this, WaybillScanActivity.class));
                finish();
                break;
            case R.id.mTvCheckRecord:
                startActivity(new Intent(getIntent()).setClass(this, WaybillRecordActivity.class));
                break;
            case R.id.mImgBack:
                finish();
                break;
            default:
                break;
        }
    }
}
