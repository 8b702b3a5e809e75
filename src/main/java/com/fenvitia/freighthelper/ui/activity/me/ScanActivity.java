package com.fenvitia.freighthelper.ui.activity.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.fenvitia.freighthelper.R;
import com.google.zxing.Result;
import com.zxing.decoding.CaptureActivityHandler;
import com.zxing.decoding.CaptureActivityListener;
import com.zxing.view.ViewfinderView;

/**
 * Scans one code with the camera: shows it and hands it back to the screen that opened this one
 * (extra "result", RESULT_OK).
 */
public class ScanActivity extends AppCompatActivity implements CaptureActivityListener {

    private ViewfinderView mViewfinderView;
    private CaptureActivityHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        mViewfinderView = (ViewfinderView) findViewById(R.id.scan_viewfinder);
        findViewById(R.id.scan_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mHandler = new CaptureActivityHandler(this, (SurfaceView) findViewById(R.id.scan_surface));
    }

    @Override
    protected void onDestroy() {
        // The handler built in onCreate is quit before super.onDestroy, while the activity and its
        // views still exist.
        mHandler.quitSynchronously();
        super.onDestroy();
    }

    @Override
    public void handleDecode(Result obj, Bitmap barcode) {
        // The decoded frame is drawn in the viewfinder before the screen closes.
        mViewfinderView.drawResultBitmap(barcode);
        Toast.makeText(this, obj.getText(), Toast.LENGTH_SHORT).show();
        // The caller reads the decoded text from the "result" extra. It is set before finish() so
        // the result goes back with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("result", obj.getText()));
        finish();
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
