package com.fenvitia.freighthelper.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvitia.freighthelper.R;

/**
 * Dialog with one input line (a name, a plate number): "sure" hands the text to the listener and
 * closes only when the listener accepts it.
 */
public class SetNickDialog extends Dialog implements View.OnClickListener {

    public interface ISetNicDialogListener {
        void OnCancel();

        /**
         * @return false to keep the dialog open (the input was refused)
         */
        boolean OnSure(String nick);
    }

    private final String mTitle;
    private final String mContent;
    private final String mHint;
    private final String mCancel;
    private final String mSure;
    private final ISetNicDialogListener mListener;
    private EditText mEdit;

    public SetNickDialog(Context context, String title, String content, String hint, String cancel, String sure,
            ISetNicDialogListener listener) {
        super(context, R.style.CustomDialog);
        mTitle = title;
        mContent = content;
        mHint = hint;
        mCancel = cancel;
        mSure = sure;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_nick);
        ((TextView) findViewById(R.id.set_nick_title)).setText(mTitle);
        mEdit = (EditText) findViewById(R.id.set_nick_edit);
        mEdit.setHint(mHint);
        // Prefilled with the current value; the hint shows only when that is empty.
        mEdit.setText(mContent);
        TextView cancel = (TextView) findViewById(R.id.set_nick_cancel);
        cancel.setText(mCancel);
        cancel.setOnClickListener(this);
        TextView sure = (TextView) findViewById(R.id.set_nick_sure);
        sure.setText(mSure);
        sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only cancel and sure have this listener, so any other id is sure.
        if (v.getId() == R.id.set_nick_cancel) {
            // The back key and outside touches bypass onClick, so OnCancel is not called for them.
            mListener.OnCancel();
            dismiss();
        } else if (mListener.OnSure(mEdit.getText().toString())) {
            dismiss();
        }
    }
}
