/*
 * Collects a short explanation text and shows a live character count while the user types. On
 * confirm it passes the text to CarVacantUtil.setCarIdle, runs an optional caller-supplied
 * callback and then cancels itself. The cancel button only closes the dialog. Listeners and view
 * lookups are set up in onCreate, after the content layout is set.
 */
package com.fenvitia.freighthelper.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.utils.CarVacantUtil;

/**
 * 车到空闲作业dialog
 */

public class VacantExplainDailog extends Dialog implements View.OnClickListener {
    Context mCtx;
    EditText mEdit;
    TextView mText;

    public VacantExplainDailog(Context context) {
        super(context, R.style.CustomDialog);
        mCtx = context;
    }


    private void initView() {
        getWindow().setContentView(R.layout.dialog_vacant_explain);
    }

    /**
     * Holds the time of the last length-limit toast in epoch milliseconds. It starts at 0, so the
     * first toast always shows.
     */
    private long mShowToastTime = 0;
    private void initControl() {
        findViewById(R.id.vacant_explain_cancel).setOnClickListener(this);
        findViewById(R.id.vacant_explain_ok).setOnClickListener(this);
        mEdit = (EditText) findViewById(R.id.vacant_explain_explain);
        mText = (TextView) findViewById(R.id.vacant_explain_text_number);
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int len = s.length();
                String str = len + "/20";
                mText.setText( str);
                // The warning fires only when the length is exactly 20. With the 2000 ms throttle,
                // returning to 20 characters within two seconds of the last toast shows nothing.
                if(len == 20){
                    long nowTime = System.currentTimeMillis();
                    if(nowTime - mShowToastTime > 2000){
                        mShowToastTime = nowTime;
                        Toast.makeText(mCtx, "最多只能输入20个字", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * This callback is optional and is set through setRunnable before confirming. It runs after
     * setCarIdle returns and before the dialog is cancelled.
     */
    public Runnable runnable;

    public void setRunnable(Runnable r) {
        this.runnable = r;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must come before initControl because the findViewById lookups need the content
        // view in place.
        initView();
        initControl();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vacant_explain_cancel:
                cancel();
                break;
            case R.id.vacant_explain_ok:
                CarVacantUtil.setCarIdle(getContext(), mEdit.getText().toString());
                if (runnable != null) {
                    runnable.run();
                }
                cancel();
                break;
        }
    }
}
