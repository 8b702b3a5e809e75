package com.fenvitia.freighthelper.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvitia.freighthelper.R;
import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * A question about a task: a title, a hint, up to six detail lines, and two answers; each answer
 * closes the dialog after telling the listener.
 */
public class TaskAskPopUpDialog extends Dialog implements View.OnClickListener {

    public interface OnAskListener {
        void onLeft();

        void onRight();
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint_center)
    TextView tvHintCenter;
    @BindView(R.id.tv_hint_sp)
    TextView tvHintSp;
    @BindView(R.id.tv_hint_sp2)
    TextView tvHintSp2;
    @BindView(R.id.tv_hint_sp3)
    TextView tvHintSp3;
    @BindView(R.id.tv_hint_sp4)
    TextView tvHintSp4;
    @BindView(R.id.tv_hint_sp5)
    TextView tvHintSp5;
    @BindView(R.id.tv_hint_sp6)
    TextView tvHintSp6;
    @BindView(R.id.pll_sp)
    PercentLinearLayout pllSp;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;

    private final String mTitle;
    private final String mHint;
    private final String[] mLines;
    private final String mLeft;
    private final String mRight;
    private final OnAskListener mListener;

    /**
     * lines may be null or any length; at most six are shown.
     */
    public TaskAskPopUpDialog(Context context, String title, String hint, String[] lines, String left, String right,
            OnAskListener listener) {
        super(context, R.style.CustomDialog);
        mTitle = title;
        mHint = hint;
        mLines = lines;
        mLeft = left;
        mRight = right;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_ask);
        ButterKnife.bind(this);
        tvTitle.setText(mTitle);
        tvHintCenter.setText(mHint);
        // Six fixed slots; lines past the sixth are not shown, so eight lines show only the first
        // six.
        TextView[] lines = {tvHintSp, tvHintSp2, tvHintSp3, tvHintSp4, tvHintSp5, tvHintSp6};
        for (int i = 0; i < lines.length; i++) {
            // Slots without a line are removed from the layout rather than left blank.
            boolean shown = mLines != null && i < mLines.length;
            lines[i].setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                lines[i].setText(mLines[i]);
            }
        }
        // With no lines, the whole detail block goes so it leaves no gap.
        pllSp.setVisibility(mLines == null || mLines.length == 0 ? View.GONE : View.VISIBLE);
        tvLeft.setText(mLeft);
        tvRight.setText(mRight);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the listener runs, so the listener sees it already
        // dismissed.
        dismiss();
        if (v == tvLeft) {
            mListener.onLeft();
        } else {
            // Only the two answers have this listener, so anything other than the left one is the
            // right.
            mListener.onRight();
        }
    }
}
