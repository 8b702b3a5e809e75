package com.fenvitia.freighthelper.ui.activity.task.feedback;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.FeedBack;
import com.fenvitia.api.trunk.bean.GetFeedBackListResult;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.eventbus.FeedBackEvent;
import com.zhy.android.percent.support.PercentRelativeLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The problems reported at a task point, from the delivery service (extras "corpid", "taskid",
 * "storeid"); the right title icon reports another, with the reasons and the point of the sticky
 * FeedBackEvent the opening screen posted.
 */
public class FeedBackActivity extends AppCompatActivity {

    @BindView(R.id.rv_list)
    ListView rv_list;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_titleleft)
    ImageView iv_titleleft;
    @BindView(R.id.iv_titleright)
    ImageView iv_titleright;
    @BindView(R.id.pb_waiting)
    PercentRelativeLayout pb_waiting;

    /**
     * Null until the right icon is first tapped. It is kept so onActivityResult can pass results
     * on to the open dialog's photo grid.
     */
    private FeedBackDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        tv_title.setText("问题反馈");
        iv_titleright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog, so no reason, remark or photos carry over from an
                // earlier one.
                mDialog = new FeedBackDialog(FeedBackActivity.this, getIntent().getStringExtra("corpid"),
                        EventBus.getDefault().getStickyEvent(FeedBackEvent.class));
                // Any dismissal, closed or sent, reloads the list, so a report just sent shows up.
                mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showFeedbacks();
                    }
                });
                mDialog.show();
            }
        });
        showFeedbacks();
    }

    private void showFeedbacks() {
        pb_waiting.setVisibility(View.VISIBLE);
        // Only the first page is asked for, so at most 50 reports are listed.
        CldKDeliveryAPI.getInstance().getFeedBackList(getIntent().getStringExtra("corpid"),
                getIntent().getStringExtra("taskid"), getIntent().getStringExtra("storeid"), 1, 50,
                new CldKDeliveryAPI.IGetFeedBackListListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, GetFeedBackListResult result) {
                        // Hidden before the result is read, so the waiting view also ends when the
                        // request fails.
                        pb_waiting.setVisibility(View.GONE);
                        List<String> lines = new ArrayList<>();
                        // A null result lists nothing. errCode is not checked, so any result that
                        // does arrive is listed.
                        for (FeedBack f : result != null ? result.listOfRst : new ArrayList<FeedBack>()) {
                            // A line holds the reason, the remark, or both joined by a colon, plus
                            // a count of the comma-separated pics; for example "a,b,c" gives 3.
                            lines.add((TextUtils.isEmpty(f.reason) ? f.remark : TextUtils.isEmpty(f.remark) ? f.reason
                                    : f.reason + "：" + f.remark)
                                    + (TextUtils.isEmpty(f.pics) ? "" : "（" + f.pics.split(",").length + "张照片）"));
                        }
                        rv_list.setAdapter(new ArrayAdapter<>(FeedBackActivity.this, android.R.layout.simple_list_item_1, lines));
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before any dialog was opened are dropped.
        if (mDialog != null) {
            mDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.iv_titleleft)
    void Finish() {
        finish();
    }
}
