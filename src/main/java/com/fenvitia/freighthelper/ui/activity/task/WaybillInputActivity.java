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

import com.belbetra.ols.tools.model.ICldResultListener;
import com.fenvitia.freighthelper.R;

/**
 * Types a waybill number in and records it at the task point with the delivery service (extras as
 * WayBillNumberActivity); the scan tab switches to the camera.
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
        // This marks the input tab as current and the scan tab as not current.
        mImgInput.setSelected(true);
        mImgScan.setSelected(false);
    }

    @OnClick({R.id.mTvCheckRecord, R.id.mImgBack, R.id.mBtnUpload, R.id.mInputLayout, R.id.mScanLayout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBtnUpload:
                // The number is trimmed and an empty one is refused before anything is sent.
                String number = mEdtNumber.getText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    Toast.makeText(this, "请输入运单号", Toast.LENGTH_SHORT).show();
                } else {
                    WayBillNumberActivity.upload(this, getIntent(), number, new ICldResultListener() {
                        @Override
                        public void onGetResult(int errCode) {
                            if (errCode == 0) {
                                // The field is cleared only on success, so a number that failed
                                // can be sent again as typed.
                                mEdtNumber.setText("");
                            }
                        }
                    });
                }
                break;
            case R.id.mScanLayout:
                // Switching to scanning replaces this screen instead of stacking it, and it keeps
                // the extras through the copied intent.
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
