package com.fenvitia.freighthelper.ui.activity.task.feedback;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.utils.SPHelper;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * The problems reported at a task point (extras "taskid", "storeid"); the right title icon
 * reports another.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        tv_title.setText("问题反馈");
        iv_titleright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedBackDialog dialog = new FeedBackDialog(FeedBackActivity.this,
                        getIntent().getStringExtra("taskid"), getIntent().getStringExtra("storeid"));
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showFeedbacks();
                    }
                });
                dialog.show();
            }
        });
        showFeedbacks();
    }

    private void showFeedbacks() {
        pb_waiting.setVisibility(View.GONE);
        rv_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                SPHelper.getInstance(this).getTaskPointRecords("feedbacks", getIntent().getStringExtra("taskid"),
                        getIntent().getStringExtra("storeid"))));
    }

    @OnClick(R.id.iv_titleleft)
    void Finish() {
        finish();
    }
}
