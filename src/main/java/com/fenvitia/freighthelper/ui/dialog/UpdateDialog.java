/*
 * Shows a title-less download-progress dialog that outside touches cannot dismiss; callers push a
 * percentage into it through setProgressBar, which updates both a text label and a progress bar.
 */
package com.fenvitia.freighthelper.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenvitia.freighthelper.R;

/**
 * 更新app 下载进度dialog
 */

public class UpdateDialog extends Dialog {

    private TextView mPercent;

    private ProgressBar mProgress;

    public UpdateDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false); // 点击边界不可取消
        getWindow().setContentView(R.layout.fra_progress);
        initViews();
    }

    private void initViews() {
        mPercent = (TextView) findViewById(R.id.percent);
        mProgress = (ProgressBar) findViewById(R.id.progress);
    }

    /**
     * Takes size as a percentage from 0 to 100, so 45 shows "(45%)" and fills 45 of the bar's 100
     * steps. The views are looked up in onCreate, so call this only after the dialog has been
     * created or shown.
     */
    public void setProgressBar(int size) {
        mPercent.setText("("+ size + "%)");
        mProgress.setProgress(size);
        mProgress.setMax(100);
    }

}
