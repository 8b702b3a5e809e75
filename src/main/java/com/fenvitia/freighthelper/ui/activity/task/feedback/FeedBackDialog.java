package com.fenvitia.freighthelper.ui.activity.task.feedback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.utils.SPHelper;

/**
 * Reports a problem at a task point: a reason picked from the grid and/or a remark of at most 50
 * characters; confirming records it at the point (see FeedBackActivity).
 */
public class FeedBackDialog extends Dialog implements View.OnClickListener {

    private static final int MAX_REMARK = 50;
    private static final String[] REASONS = {"门店关门", "联系不上", "地址错误", "货物破损", "拒收", "其他"};

    @BindView(R.id.gv_reasonselect)
    GridView gv_reasonselect;
    @BindView(R.id.gv_pic)
    GridView gv_pic;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.tv_wordcount)
    TextView tv_wordcount;
    @BindView(R.id.tv_picnumhint)
    TextView tvPicnumhint;
    @BindView(R.id.dialog_confiem_ok)
    Button dialog_confiem_ok;

    private final String mTaskId;
    private final String mStoreId;
    private int mReason = -1;

    public FeedBackDialog(Context context, String taskid, String storeid) {
        super(context, R.style.CustomDialog);
        mTaskId = taskid;
        mStoreId = storeid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        ButterKnife.bind(this);
        gv_reasonselect.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        gv_reasonselect.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, REASONS));
        gv_reasonselect.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mReason = position;
            }
        });
        tv_wordcount.setText("0/" + MAX_REMARK);
        et_remark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_wordcount.setText(s.length() + "/" + MAX_REMARK);
            }
        });
        iv_close.setOnClickListener(this);
        dialog_confiem_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_close) {
            dismiss();
            return;
        }
        String remark = et_remark.getText().toString().trim();
        if (mReason < 0 && TextUtils.isEmpty(remark)) {
            Toast.makeText(getContext(), "请选择问题或填写说明", Toast.LENGTH_SHORT).show();
        } else if (remark.length() > MAX_REMARK) {
            Toast.makeText(getContext(), "说明最多" + MAX_REMARK + "个字", Toast.LENGTH_SHORT).show();
        } else {
            String reason = mReason < 0 ? "" : REASONS[mReason];
            SPHelper.getInstance(getContext()).addTaskPointRecord("feedbacks", mTaskId, mStoreId,
                    TextUtils.isEmpty(remark) ? reason : reason + "：" + remark);
            Toast.makeText(getContext(), "已提交", Toast.LENGTH_SHORT).show();
            dismiss();
        }
    }
}
