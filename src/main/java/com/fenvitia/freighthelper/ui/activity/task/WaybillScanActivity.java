package com.fenvitia.freighthelper.ui.activity.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.ols.tools.model.ICldResultListener;
import com.fenvitia.freighthelper.R;
import com.google.zxing.Result;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.CaptureActivityListener;
import com.zxing.view.ViewfinderView;

/**
 * Scans waybill barcodes with the camera and records each new one at the task point with the
 * delivery service (extras as WayBillNumberActivity), then scans on; the input tab switches to
 * typing.
 */
public class WaybillScanActivity extends AppCompatActivity implements CaptureActivityListener {

    @BindView(R.id.mTvTitle)
    TextView mTvTitle;
    @BindView(R.id.mSurfaceView)
    SurfaceView mSurfaceView;
    @BindView(R.id.mViewfinderView)
    ViewfinderView mViewfinderView;
    @BindView(R.id.mScanLayout)
    ViewGroup mScanLayout;
    @BindView(R.id.mImgBack)
    ImageView mImgBack;
    @BindView(R.id.mImgRight)
    ImageView mImgRight;
    @BindView(R.id.mInputLayout)
    ViewGroup mInputLayout;

    private CaptureActivityHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill_scan);
        ButterKnife.bind(this);
        mTvTitle.setText("扫描运单");
        mScanLayout.setSelected(true);
        // The handler drives the camera decoding on mSurfaceView and delivers results to
        // handleDecode.
        mHandler = new CaptureActivityHandler(this, mSurfaceView);
    }

    @Override
    protected void onDestroy() {
        // Decoding is stopped before the activity is torn down.
        mHandler.quitSynchronously();
        super.onDestroy();
    }

    @OnClick({R.id.mImgBack, R.id.mImgRight, R.id.mInputLayout})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.mImgRight:
                startActivity(new Intent(getIntent()).setClass(this, WaybillRecordActivity.class));
                break;
            case R.id.mInputLayout:
                // Switching to typing replaces this screen, so the camera is released instead of
                // staying open underneath.
                startActivity(new Intent(getIntent()).setClass(this, WaybillInputActivity.class));
                finish();
                break;
            case R.id.mImgBack:
                finish();
                break;
        }
    }

    @Override
    public void handleDecode(Result obj, Bitmap barcode) {
        mViewfinderView.drawResultBitmap(barcode);
        // The decoded text is sent as it is, with no trimming.
        WayBillNumberActivity.upload(this, getIntent(), obj.getText(), new ICldResultListener() {
            @Override
            public void onGetResult(int errCode) {
                // Decoding resumes only after the service answers, whether or not it succeeded, so
                // the same barcode is not sent again while its upload is still pending.
                mHandler.restartPreviewAndDecode();
            }
        });
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
