/*
 * Shows a message dialog with two buttons; each button runs an optional Runnable and then
 * dismisses the dialog. The constructors only store the message, callbacks and button labels.
 * onCreate inflates the layout, binds the views and applies the stored text. Any null or empty
 * string leaves the layout's default text in place.
 */
package com.fenvitia.fastline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvitia.freighthelper.R;

public class FastLineCommonDialog extends Dialog {

    @BindView(R.id.tvContent)
    TextView tvContent;//提示信息
    @BindView(R.id.btnCancle)
    Button btnCancle;//取消
    @BindView(R.id.btnConfirm)
    Button btnConfirm;//退出
    /**
     * Either runnable may be null; the matching button then only dismisses the dialog.
     */
    private Runnable OKRunnable;
    private Runnable cancelRunnable;
    private String mContent;
    private String strLeftBtn;//左侧按钮文字
    private String strRightBtn;//右侧按钮文字
    private Context mCtx;

    /**
     * Leaves the message, labels and callbacks null, so both buttons only dismiss and the layout's
     * default texts stay.
     */
    public FastLineCommonDialog(Context context) {
        super(context);
        mCtx = context;
    }

    //只有确定键
    public FastLineCommonDialog(Context context, Runnable OKRun, String mContent) {
        super(context);
        mCtx = context;
        this.OKRunnable = OKRun;
        this.mContent = mContent;
    }

    //确定与取消两个按钮
    public FastLineCommonDialog(Context context, Runnable OKRun, Runnable CancelRun, String mContent) {
        super(context);
        mCtx = context;
        this.OKRunnable = OKRun;
        this.cancelRunnable = CancelRun;
        this.mContent = mContent;
    }

    //修改按钮名称
    public FastLineCommonDialog(Context context, Runnable OKRun, String mContent, String strLeftBtn, String strRightBtn) {
        super(context);
        mCtx = context;
        this.OKRunnable = OKRun;
        this.mContent = mContent;
        this.strLeftBtn = strLeftBtn;
        this.strRightBtn = strRightBtn;
    }

    //修改按钮名称
    public FastLineCommonDialog(Context context, Runnable OKRun, Runnable CancelRun, String mContent, String strLeftBtn, String strRightBtn) {
        super(context);
        mCtx = context;
        this.OKRunnable = OKRun;
        this.cancelRunnable = CancelRun;
        this.mContent = mContent;
        this.strLeftBtn = strLeftBtn;
        this.strRightBtn = strRightBtn;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_dialog_tip);
        // Binding has to come after setContentView, because the views are looked up in the
        // inflated layout; initView then writes to them.
        ButterKnife.bind(this);

        initView();
    }

    /**
     * Each text is applied only when it is non-empty. For example, the two-button constructor
     * without labels keeps both buttons' default texts and changes only the message.
     */
    private void initView() {

        if (!TextUtils.isEmpty(mContent))
            tvContent.setText(mContent);

        if (!TextUtils.isEmpty(strLeftBtn))
            btnCancle.setText(strLeftBtn);

        if (!TextUtils.isEmpty(strRightBtn))
            btnConfirm.setText(strRightBtn);
    }

    @OnClick({R.id.btnCancle, R.id.btnConfirm})
    public void onClick(View v) {
        // The callback runs before dismiss, while the dialog is still showing; if the callback
        // throws, dismiss is skipped and the dialog stays open.
        switch (v.getId()) {

            case R.id.btnCancle:
                if (cancelRunnable != null) cancelRunnable.run();
                dismiss();
                break;

            case R.id.btnConfirm:
                if (OKRunnable != null) OKRunnable.run();
                dismiss();
                break;
        }
    }
}
