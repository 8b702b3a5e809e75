package com.fenvitia.freighthelper.utils;

import android.text.TextPaint;
import android.text.style.StyleSpan;

/**
 * The highlight of a matched keyword: a text style, optionally fake-bold, optionally coloured.
 */
public class MyStyleSpan extends StyleSpan {

    private final boolean mBold;
    private final boolean mColored;
    private final int mColor;

    public MyStyleSpan(int style, boolean bold, boolean colored, int color) {
        super(style);
        mBold = bold;
        mColored = colored;
        mColor = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        apply(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        super.updateMeasureState(paint);
        // Also applied while measuring, so the fake-bold width counts in layout.
        apply(paint);
    }

    private void apply(TextPaint paint) {
        // Flags only switch effects on. An unset flag leaves the paint as the text had it.
        if (mBold) {
            paint.setFakeBoldText(true);
        }
        if (mColored) {
            paint.setColor(mColor);
        }
    }
}
