package com.zxing.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small replacement for the scanner sample's viewfinder: dims the preview outside a centred square
 * frame and draws the frame and a scan line in it; after a decode it shows the decoded frame there.
 */
public class ViewfinderView extends View {

    private static final int MASK = 0x60000000;
    private static final int FRAME = 0xFF1E88E5;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mResultBitmap;
    private int mLaserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @return the square in which codes are read, centred, two thirds of the shorter side
     */
    public Rect getFramingRect() {
        int side = Math.min(getWidth(), getHeight()) * 2 / 3;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /**
     * Back to scanning: drops the decoded frame and redraws.
     */
    public void drawViewfinder() {
        mResultBitmap = null;
        invalidate();
    }

    /**
     * Shows the decoded frame in the viewfinder.
     */
    public void drawResultBitmap(Bitmap barcode) {
        mResultBitmap = barcode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(MASK);
        canvas.drawRect(0, 0, getWidth(), frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mPaint);
        if (mResultBitmap != null) {
            canvas.drawBitmap(mResultBitmap, null, frame, mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(FRAME);
        canvas.drawRect(frame, mPaint);
        if (mResultBitmap == null && frame.height() > 0) {
            mLaserOffset = (mLaserOffset + 8) % frame.height();
            canvas.drawLine(frame.left, frame.top + mLaserOffset, frame.right, frame.top + mLaserOffset, mPaint);
            postInvalidateDelayed(40, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
