/*
 * Declares what a barcode capture screen provides: receiving a decoded zxing Result with its
 * bitmap, and supplying its viewfinder view, Handler and Activity.
 */
package com.zxing.decoding;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.zxing.view.ViewfinderView;

public interface CaptureActivityListener {
    public abstract void handleDecode(Result obj, Bitmap barcode);
    public abstract ViewfinderView getViewfinderView();
    public abstract Handler getHandler();
    public abstract Activity getActivity();
}
