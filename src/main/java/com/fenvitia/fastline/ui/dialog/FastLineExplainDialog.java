/*
 * Shows a full-width dialog anchored to the bottom of the screen. The user picks entries from a
 * grid of strings, may add free text, and the joined result goes to a callback. The mode given to
 * the constructor sets the label, hint, grid column count and adapter arguments. onCreate sets up
 * the window, binds the views and calls initView, which builds the adapter and subscribes to the
 * confirm button. Confirming with nothing picked and nothing typed shows a toast and keeps the
 * dialog open.
 */
package com.fenvitia.fastline.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.view.RxView;
import com.fenvitia.fastline.adapter.ExplainSelectAdapter;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.customview.NoScrollGridView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class FastLineExplainDialog extends Dialog {
    @BindView(R.id.gvReasonselect)
    NoScrollGridView gvReasonselect;
    @BindView(R.id.etExplainRemark)
    EditText etExplainRemark;
    @BindView(R.id.tvExplainLeft)
    TextView tvExplainLeft;
    @BindView(R.id.btnExplainSure)
    Button btnExplainSure;
    /**
     * initView gives this list to the adapter as the strings shown in the grid.
     */
    private ArrayList<String> mDictionaryList;

    private Context mContext;
    /**
     * Must equal one of the ExplainDialogType constants. Any other value leaves adapter null, so
     * the grid gets no adapter and confirming uses only the typed text.
     */
    private int mDlgType;
    private ExplainSelectAdapter adapter = null;
    /**
     * When this is null, the confirm button does nothing, not even the empty-input toast.
     */
    private OnExplianResult callback;

    public FastLineExplainDialog(Context context, int Type, ArrayList<String> mlist, OnExplianResult mCallBack) {
        super(context, com.fenvitia.freighthelper.R.style.OGReasonDialogStyle);
        this.mContext = context;
        this.mDlgType = Type;
        this.callback = mCallBack;
        this.mDictionaryList = mlist;
    }

    //点击按钮时监听回调，并返回选择拒签原因
    public interface OnExplianResult {
        void onResult(String selectStr);
    }

    /**
     * Values for the constructor's Type argument; initView compares mDlgType against them.
     */
    public class ExplainDialogType {
        public final static int GoodsType = 0x01;//货物类型
        public final static int RejectionExplain = 0x02;//拒签原因
        public final static int ReceiveExplain = 0x03;//签收说明
        public final static int QuestionReason = 0x04;//问题原因
        public final static int Retention = 0x05;//滞留原因
        public final static int RejectPick = 0x06;//拒绝揽货
    }


    /**
     * mDlgType stays 0, which matches no mode, and callback stays null. The grid therefore gets no
     * adapter and confirm does nothing, while cancel still dismisses.
     */
    public FastLineExplainDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.include_dialog_explain);
        Window window = getWindow();
        // setAttributes is called after the width and height are edited so that the window applies
        // them.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        /**
         * 默认字典标示
         */
        final ArrayList<String> strList = mDictionaryList;

        if (mDlgType == ExplainDialogType.GoodsType) {
            tvExplainLeft.setText("货物名称");
            // Each branch sets the grid's column count and the adapter's arguments together; goods
            // mode uses three columns and every other mode uses two.
            adapter = new ExplainSelectAdapter(strList, getContext(), 3, 21);
            gvReasonselect.setNumColumns(3);
            etExplainRemark.setHint(mContext.getResources().getString(R.string.hint_goods_type));
        } else if (mDlgType == ExplainDialogType.RejectionExplain) {
            tvExplainLeft.setText("拒签原因");
            adapter = new ExplainSelectAdapter(strList, getContext(), 2, 1);
            gvReasonselect.setNumColumns(2);
            etExplainRemark.setHint(mContext.getResources().getString(R.string.hint_reject_reson));
        } else if (mDlgType == ExplainDialogType.ReceiveExplain) {
            tvExplainLeft.setText("签收说明");
            // Only receive mode passes a fifth argument to the adapter and renames the confirm
            // button.
            adapter = new ExplainSelectAdapter(strList, getContext(), 2, 1, 0);
            gvReasonselect.setNumColumns(2);
            btnExplainSure.setText("确定签收");
            etExplainRemark.setHint(mContext.getResources().getString(R.string.hint_receive_reson));
        } else if (mDlgType == ExplainDialogType.QuestionReason) {
            tvExplainLeft.setText("问题原因");
            adapter = new ExplainSelectAdapter(strList, getContext(), 2, 1);
            gvReasonselect.setNumColumns(2);
            etExplainRemark.setHint(mContext.getResources().getString(R.string.hint_reject_reson));
        } else if (mDlgType == ExplainDialogType.Retention) {
            tvExplainLeft.setText("滞留原因");
            adapter = new ExplainSelectAdapter(strList, getContext(), 2, 1);
            gvReasonselect.setNumColumns(2);
            etExplainRemark.setHint(mContext.getResources().getString(R.string.hint_reject_reson));
        } else if (mDlgType == ExplainDialogType.RejectPick) {
            tvExplainLeft.setText("拒揽原因");
            adapter = new ExplainSelectAdapter(strList, getContext(), 2, 1);
            gvReasonselect.setNumColumns(2);
            etExplainRemark.setHint(mContext.getResources().getString(R.string.hint_reject_reson));
        }

        gvReasonselect.setAdapter(adapter);

        // throttleFirst lets the first click through and ignores further clicks for one second, so
        // a double tap cannot deliver the result twice.
        RxView.clicks(btnExplainSure).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                String mExplainMsg = "";
                if (callback != null) {
                    if (adapter != null)
                        mExplainMsg = adapter.getSelectExplain();
                    // Typed text is appended after the grid selection, joined by 、. For example,
                    // selection A plus remark B gives A、B, and either one alone is used unchanged.
                    String tmp = etExplainRemark.getText().toString();
                    if (!TextUtils.isEmpty(tmp)) {
                        if (TextUtils.isEmpty(mExplainMsg))
                            mExplainMsg = tmp;
                        else
                            mExplainMsg = mExplainMsg + "、" + tmp;
                    }
                    // An empty result keeps the dialog open and prompts with the current label,
                    // for example 请输入具体的拒签原因 in rejection mode.
                    if (TextUtils.isEmpty(mExplainMsg)) {
                        Toast.makeText(mContext, "请输入具体的" + tvExplainLeft.getText().toString(), Toast.LENGTH_SHORT).show();
                    } else {
                        callback.onResult(mExplainMsg);
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * Cancel only dismisses; the callback is never invoked.
     */
    @OnClick({R.id.btnExplainCancle})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnExplainCancle://取消
                dismiss();
                break;
        }
    }
}
