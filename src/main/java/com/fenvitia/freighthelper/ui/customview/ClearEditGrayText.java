package com.fenvitia.freighthelper.ui.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.fenvitia.freighthelper.R;

/**
 * Input field on a gray box with a clear mark at its right end, shown while it holds text;
 * touching the mark empties the field.
 */
public class ClearEditGrayText extends AppCompatEditText implements TextWatcher {

    private final Drawable mClear;

    public ClearEditGrayText(Context context) {
        this(context, null);
    }

    public ClearEditGrayText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditGrayText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClear = ContextCompat.getDrawable(context, R.drawable.edit_clear);
        // Needed because setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing
        // without bounds.
        mClear.setBounds(0, 0, mClear.getIntrinsicWidth(), mClear.getIntrinsicHeight());
        addTextChangedListener(this);
        showClear(false);
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawables();
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? mClear : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This acts only on release and only while the mark shows. The hit zone is the icon's
        // width left of the right padding; for example, width 300, padding 10 and icon 40 give x ≥
        // 250.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getIntrinsicWidth()) {
            setText("");
            // The event is consumed so the tap doesn't also go on to the field.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        showClear(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
