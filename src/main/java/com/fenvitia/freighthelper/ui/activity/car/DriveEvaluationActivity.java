package com.fenvitia.freighthelper.ui.activity.car;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvitia.freighthelper.R;

/**
 * The evaluation of one trip's driving, from the extras the trip detail hands over: "starttime",
 * "desttime", "comment", "score" (0 to 100, shown on the arc) and the counts per 100 km
 * "bend_acceleration", "brakes", "fuel_charging", "lane_change", "overspeed", "turn".
 */
public class DriveEvaluationActivity extends AppCompatActivity {

    @BindView(R.id.title_left_img)
    ImageView titleLeftImg;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_dest_time)
    TextView mTvDestTime;
    @BindView(R.id.tv_evaluation_comment)
    TextView mTvEvaluationComment;
    @BindView(R.id.pb)
    ColorArcBar mCommentImg;
    @BindView(R.id.tv_hundred_bend_acceleration)
    TextView mTvHundredBendAcceleration;
    @BindView(R.id.tv_hundred_brakes)
    TextView mTvHundredBrakes;
    @BindView(R.id.tv_hundred_fuel_chargingn)
    TextView mTvHundredFuelChargingn;
    @BindView(R.id.tv_hundred_lane_change)
    TextView mTvHundredLaneChange;
    @BindView(R.id.tv_hundred_overspeed)
    TextView mTvHundredOverspeed;
    @BindView(R.id.tv_hundred_turnd)
    TextView mTvHundredTurnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_evaluation);
        ButterKnife.bind(this);
        titleText.setText("驾驶评价");
        // A missing string extra leaves its field empty.
        mTvStartTime.setText(getIntent().getStringExtra("starttime"));
        mTvDestTime.setText(getIntent().getStringExtra("desttime"));
        mTvEvaluationComment.setText(getIntent().getStringExtra("comment"));
        // A missing score shows as 0, and the arc clamps values outside 0 to 100.
        mCommentImg.setCurrentValues(getIntent().getIntExtra("score", 0));
        mTvHundredBendAcceleration.setText(count("bend_acceleration"));
        mTvHundredBrakes.setText(count("brakes"));
        mTvHundredFuelChargingn.setText(count("fuel_charging"));
        mTvHundredLaneChange.setText(count("lane_change"));
        mTvHundredOverspeed.setText(count("overspeed"));
        mTvHundredTurnd.setText(count("turn"));
    }

    /**
     * A missing count shows as 0; for example, 3 gives "3次/百公里". The value is read as an int, so a
     * count sent as another type also reads 0.
     */
    private String count(String key) {
        return getIntent().getIntExtra(key, 0) + "次/百公里";
    }

    @OnClick(R.id.title_left_img)
    void onClick(View view) {
        finish();
    }
}
