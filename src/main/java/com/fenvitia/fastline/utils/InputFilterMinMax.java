package com.fenvitia.fastline.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 输入范围限制：输入后的数值超出[min(min, 0), max]时拒绝本次输入并提示（低于min的非负值可作为输入中间值）
 */
public class InputFilterMinMax implements InputFilter {

    private float min;
    private float max;
    private Context mCtx;
    private String mTip;

    public InputFilterMinMax(float min, float max, Context context, String tip) {
        this.min = min;
        this.max = max;
        this.mCtx = context;
        this.mTip = tip;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (input.isEmpty() || input.equals(".")) {
            return null;
        }
        try {
            float value = Float.parseFloat(input);
            if (value >= Math.min(min, 0) && value <= max) {
                return null;
            }
            Toast.makeText(mCtx, mTip, Toast.LENGTH_SHORT).show();
        } catch (NumberFormatException e) {
            // 非数字输入
        }
        return "";
    }
}
