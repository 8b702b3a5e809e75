package com.fenvitia.freighthelper.ui.activity.car;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A score on a 270-degree arc: the gray track, the filled part in a colour that goes from red (low)
 * over orange to green (high), and the number in the middle.
 */
public class ColorArcBar extends View {

    /**
     * Android measures angles clockwise from 3 o'clock. Starting at 135 (lower left) and sweeping
     * 270 leaves the gap at the bottom.
     */
    private static final float START = 135;
    private static final float SWEEP = 270;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private float mMax = 100;
    private float mValue;

    public ColorArcBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentValues(float value) {
        // Clamped to 0..mMax, so 120 shows as 100 and -5 as 0.
        mValue = Math.max(0, Math.min(value, mMax));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twelfth of the shorter side, and the oval is inset by it so the round
        // caps stay inside. A 240 px view gets a 20 px stroke.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        mOval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(0xFFE0E0E0);
        canvas.drawArc(mOval, START, SWEEP, false, mPaint);
        // Below 60 is red, from 60 to under 80 is orange, and 80 and up is green.
        mPaint.setColor(mValue < 60 ? 0xFFE53935 : mValue < 80 ? 0xFFFF9800 : 0xFF43A047);
        // The sweep scales with the value: 75 of 100 gives 202.5 degrees.
        canvas.drawArc(mOval, START, SWEEP * mValue / mMax, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(stroke * 3);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The number is truncated and drawn one stroke below the centre, at three strokes high.
        canvas.drawText(String.valueOf((int) mValue), getWidth() / 2f, getHeight() / 2f + stroke, mPaint);
    }
}
