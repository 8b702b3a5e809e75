package com.fenvitia.fastline.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;

import com.fenvitia.freighthelper.ui.activity.me.ScanActivity;
import com.google.zxing.Result;

/**
 * 扫描运单条码：识别到的内容以"scan_result"、结果码26交回打开本页的页面
 */
public class FastLineScanActivity extends ScanActivity {

    @Override
    public void handleDecode(Result obj, Bitmap barcode) {
        getViewfinderView().drawResultBitmap(barcode);
        // Result code 26 and "scan_result" are what FastLineloadcarActivity checks after its
        // request 25.
        setResult(26, new Intent().putExtra("scan_result", obj.getText()));
        finish();
    }
}
