/*
 * A full-width popup that shows one caller-supplied text in a clickable label. Tapping the label
 * calls the listener and then closes the popup.
 */
package com.fenvitia.freighthelper.ui.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvitia.freighthelper.R;

/**
 * 旅途弹窗
 */
public class PopupTravel extends PopupWindow implements View.OnClickListener {

    private View mPopView;
    private OnPopupListener mListener;

    public PopupTravel(Context context, String text, OnPopupListener listener) {
        super(context);

        mListener = listener;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mPopView = inflater.inflate(R.layout.popup_travel, null);
        setContentView(mPopView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvFinish = (TextView) mPopView.findViewById(R.id.tv_travel);
        tvFinish.setOnClickListener(this);
        tvFinish.setText(text);

        // Focusable plus outside-touchable lets an outside tap or the back key close the popup;
        // the background drawable is set alongside so these dismissals work.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Alpha is zero, so the window draws no visible frame of its own.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_travel:
                mListener.onClick();
                break;
        }

        // Runs for any click handled here, after the listener, so the callback fires while the
        // popup is still showing.
        this.dismiss();
    }

    /**
     * The callback takes no arguments, so the receiver must already know which text was shown.
     */
    public interface OnPopupListener {
        void onClick();
    }
}
