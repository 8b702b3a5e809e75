package com.zxing.decoding;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The decoding side of a capture screen: shows the camera's preview on the screen's surface, reads
 * preview frames one at a time on a worker thread and hands the first code found, with a picture of
 * it, to the screen on the main thread; a frame without a code asks for the next one.
 */
public class CaptureActivityHandler extends Handler implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final CaptureActivityListener mListener;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private final ExecutorService mDecoder = Executors.newSingleThreadExecutor();
    private Camera mCamera;
    private boolean mDecoding;

    public CaptureActivityHandler(CaptureActivityListener listener, SurfaceView surfaceView) {
        super(Looper.getMainLooper());
        mListener = listener;
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            mCamera = Camera.open();
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            // no camera or no permission: the screen stays without a preview
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            return;
        }
        restartPreviewAndDecode();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        quitSynchronously();
    }

    /**
     * Scans again: clears the shown result and asks the camera for the next frame.
     */
    public void restartPreviewAndDecode() {
        mListener.getViewfinderView().drawViewfinder();
        mDecoding = true;
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, final Camera camera) {
        final Camera.Size size = camera.getParameters().getPreviewSize();
        mDecoder.execute(new Runnable() {
            @Override
            public void run() {
                decode(data, size.width, size.height);
            }
        });
    }

    /**
     * Looks for a code in a YUV (NV21) frame of the given size.
     */
    void decode(byte[] data, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result result = null;
        try {
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            // no code in this frame
        } finally {
            mReader.reset();
        }
        final Result found = result;
        post(new Runnable() {
            @Override
            public void run() {
                if (!mDecoding) {
                    return;
                }
                if (found != null) {
                    mDecoding = false;
                    int[] pixels = source.renderThumbnail();
                    Bitmap barcode = Bitmap.createBitmap(pixels, source.getThumbnailWidth(),
                            source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
                    mListener.handleDecode(found, barcode);
                } else if (mCamera != null) {
                    mCamera.setOneShotPreviewCallback(CaptureActivityHandler.this);
                }
            }
        });
    }

    /**
     * Stops the preview and lets the camera go.
     */
    public void quitSynchronously() {
        mDecoding = false;
        if (mCamera != null) {
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
        removeCallbacksAndMessages(null);
    }
}
