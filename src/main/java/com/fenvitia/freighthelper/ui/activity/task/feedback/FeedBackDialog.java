package com.fenvitia.freighthelper.ui.activity.task.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.FeedBackInfo;
import com.belbetra.ols.module.delivery.bean.MtqDeliStoreDetail;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.eventbus.FeedBackEvent;
import com.fenvitia.freighthelper.utils.PhotoGrid;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports a problem at the task point of the event: a reason picked from the grid (the event's
 * reasons from the service) and/or a remark of at most 50 characters, with photos; confirming
 * uploads the photos and sends it to the service (see FeedBackActivity). The activity hands its
 * results on to onActivityResult.
 */
public class FeedBackDialog extends Dialog implements View.OnClickListener {

    private static final int MAX_REMARK = 50;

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

    private final Activity mActivity;
    private final String mCorpId;
    private final MtqDeliStoreDetail mStore;
    private final List<FeedBackInfo> mReasons;
    private PhotoGrid mPics;
    /**
     * Position in mReasons of the tapped reason; -1 until one is tapped.
     */
    private int mReason = -1;

    public FeedBackDialog(Activity activity, String corpid, FeedBackEvent event) {
        super(activity, R.style.CustomDialog);
        mActivity = activity;
        mCorpId = corpid;
        mStore = event.storeDetail;
        // Without a reason list the grid stays empty, and a remark is the only way to report.
        mReasons = event.reasonlist != null ? event.reasonlist : new ArrayList<FeedBackInfo>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        ButterKnife.bind(this);
        gv_reasonselect.setChoiceMode(GridView.CHOICE_MODE_SINGLE);
        List<String> reasons = new ArrayList<>();
        for (FeedBackInfo info : mReasons) {
            reasons.add(info.reason);
        }
        gv_reasonselect.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, reasons));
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
                // The count follows the raw length. Typing past the limit is allowed, showing for
                // example 53/50, and confirming then refuses the input.
                tv_wordcount.setText(s.length() + "/" + MAX_REMARK);
            }
        });
        // Created only here, after the views are bound; onActivityResult checks for null because
        // of this.
        mPics = new PhotoGrid(mActivity, gv_pic, 30, 4);
        iv_close.setOnClickListener(this);
        dialog_confiem_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == iv_close) {
            dismiss();
            return;
        }
        // Trimmed before both checks, so blank input counts as empty and surrounding spaces don't
        // count toward the 50.
        String remark = et_remark.getText().toString().trim();
        if (mReason < 0 && TextUtils.isEmpty(remark)) {
            Toast.makeText(getContext(), "请选择问题或填写说明", Toast.LENGTH_SHORT).show();
        } else if (remark.length() > MAX_REMARK) {
            Toast.makeText(getContext(), "说明最多" + MAX_REMARK + "个字", Toast.LENGTH_SHORT).show();
        } else {
            // A report with only a remark is sent with reason id 0.
            send(mReason < 0 ? 0 : mReasons.get(mReason).reasonid, remark);
        }
    }

    private void send(final int reasonid, final String remark) {
        // Photos go first; the report needs their media ids. If the upload fails, nothing is sent
        // and the dialog stays open for another try.
        mPics.upload(mCorpId, new PhotoGrid.IUploadListener() {
            @Override
            public void onUploaded(String mediaids) {
                if (mediaids == null) {
                    Toast.makeText(getContext(), "图片上传失败，请检查网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The report is stamped with the time from getSvrTime.
                CldKDeliveryAPI.getInstance().uploadFeedBack(mCorpId, mStore.taskid, mStore.storeid, reasonid, remark,
                        mediaids, CldKDeviceAPI.getSvrTime(), new ICldResultListener() {
                            @Override
                            public void onGetResult(int errCode) {
                                if (errCode == 0) {
                                    Toast.makeText(getContext(), "已提交", Toast.LENGTH_SHORT).show();
                                    // Only success closes the dialog, which makes FeedBackActivity
                                    // reload its list. On failure the inputs stay for a retry.
                                    dismiss();
                                } else {
                                    Toast.makeText(getContext(), "提交失败，请重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        });
    }

    /**
     * The hosting activity calls this with every result it receives.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPics != null) {
            mPics.onActivityResult(requestCode, resultCode, data);
        }
    }
}
