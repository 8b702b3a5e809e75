/*
 * Shows route and truck-limit settings: an avoid-busy toggle, two mutually exclusive highway
 * preferences, a summary of the stored length, width and height, an editable weight and a
 * weight-limit notice. setData reads everything from CldRoutePreUtil, CldTruckUtil and
 * CldRouteLimit and redraws the screen; it runs on every resume and after each toggle tap. A
 * toggle tap writes the new setting and then redraws. Taps on the length/width row and the
 * weight-limit row open other screens, and the next resume reflects their changes. Weight text is
 * capped at 99.99, trimmed to two decimals and saved on every change that passes the check.
 */
package com.fenvitia.freighthelper.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetra.log.CldLog;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.navisdk.utils.CldRoutePreUtil;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.utils.CldNumber;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.eventbus.AccountEvent;
import com.fenvitia.freighthelper.ui.activity.base.BaseActivity;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.regex.Pattern;

/**
 * 类描述：参数设置Activity
 */
public class TruckParamSettingActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private ImageView img_avoid, img_highway_first, img_highway_less, title_left_img;

    private EditText edt_weight;

    private TextView txt_limit_notice, txt_length_width, mTitle;

    private PercentRelativeLayout layout_limit_length_width, layout_limit_weight, layout_avoid_limit,
            layout_highway_first, layout_highway_less;

    /**
     * Holds the last weight text within 99.99, captured in beforeTextChanged; onTextChanged puts
     * it back when an edit goes over the cap.
     */
    private String tempInput = "";

    @Override
    public void onMessageEvent(AccountEvent event) {
        super.onMessageEvent(event);
    }

    @Override
    protected void initViews() {
        mTitle = (TextView) findViewById(R.id.title_text_content);
        img_avoid = (ImageView) findViewById(R.id.img_avoid);
        img_highway_first = (ImageView) findViewById(R.id.img_highway_first);
        img_highway_less = (ImageView) findViewById(R.id.img_highway_less);
        edt_weight = (EditText) findViewById(R.id.edt_weight);
        txt_limit_notice = (TextView) findViewById(R.id.txt_limit_notice);
        txt_length_width = (TextView) findViewById(R.id.txt_length_width);

        layout_avoid_limit = (PercentRelativeLayout) findViewById(R.id.layout_avoid_limit);
        layout_highway_first = (PercentRelativeLayout) findViewById(R.id.layout_highway_first);
        layout_highway_less = (PercentRelativeLayout) findViewById(R.id.layout_highway_less);
        layout_limit_weight = (PercentRelativeLayout) findViewById(R.id.layout_limit_weight);
        layout_limit_length_width = (PercentRelativeLayout) findViewById(R.id.layout_limit_length_width);

        title_left_img = (ImageView) findViewById(R.id.title_left_img);
        title_left_img.setVisibility(View.VISIBLE);
    }

    @Override
    protected void messageEvent(AccountEvent event) {
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void updateUI() {
    }

    @Override
    protected void initData() {
        mTitle.setText(R.string.truck_car_param_title);
    }

    private void setData() {
        img_avoid.setSelected(CldRoutePreUtil.getAvoidBusy());
        // Both highway marks are cleared first. Preference 16 then marks highway-less, 2 marks
        // highway-first, and any other value, such as 1, leaves neither marked.
        img_highway_first.setSelected(false);
        img_highway_less.setSelected(false);
        int type = CldRoutePreUtil.getPreference();
        if (type == 16) {
            img_highway_first.setSelected(false);
            img_highway_less.setSelected(true);
        } else if (type == 2) {
            img_highway_first.setSelected(true);
            img_highway_less.setSelected(false);
        }
        float param_length = CldTruckUtil.getTruckLength();
        float param_height = CldTruckUtil.getTruckHeight();
        float param_width = CldTruckUtil.getTruckWidth();
        float param_weight = CldTruckUtil.getTruckWeight();
        // The sizes are shown even when zero, unlike the weight field below, which is filled only
        // when the stored weight is positive.
        if (txt_length_width != null) {
            txt_length_width.setText("长：" + CldRoutePreUtil.getFormatString("" + param_length, 2, 2) + "米  " +
                    "宽：" + CldRoutePreUtil.getFormatString("" + param_width, 2, 2) +
                    "米   高：" + CldRoutePreUtil.getFormatString("" + param_height, 2, 2) + "米 ");
        }
        if (edt_weight != null && param_weight > 0) {
            // This setText fires the TextWatcher, so afterTextChanged saves the formatted weight
            // back when it is within range.
            edt_weight.setText(CldRoutePreUtil.getFormatString("" + param_weight, 3, 2));
        }
        // wtSelect values 3, 2 and 0 each pick a notice string; any other value blanks the notice.
        int wtSelect = CldRouteLimit.getIns().getWtSelect();
        if (wtSelect == 3) {
            txt_limit_notice.setText(getString(R.string.truck_car_limit_type_middle));
        } else if (wtSelect == 2) {
            txt_limit_notice.setText(getString(R.string.truck_car_limit_type_max));
        } else if (wtSelect == 0) {
            txt_limit_notice.setText(getString(R.string.truck_car_limit_type_close));
        } else {
            txt_limit_notice.setText("");
        }
    }

    @Override
    protected void setListener() {
        img_highway_less.setOnClickListener(this);
        img_highway_first.setOnClickListener(this);
        img_avoid.setOnClickListener(this);
        layout_avoid_limit.setOnClickListener(this);
        layout_highway_first.setOnClickListener(this);
        layout_highway_less.setOnClickListener(this);
        layout_limit_weight.setOnClickListener(this);
        layout_limit_length_width.setOnClickListener(this);
        title_left_img.setOnClickListener(this);
        edt_weight.addTextChangedListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_truck_param_setting;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_avoid || v.getId() == R.id.layout_avoid_limit) {
            // Flips the stored avoid-busy flag; the setData call at the end redraws the image from
            // the stored value.
            CldRoutePreUtil.isAvoidBusy(!CldRoutePreUtil.getAvoidBusy());
        } else if (v.getId() == R.id.img_highway_less || v.getId() == R.id.layout_highway_less) {
            // Tapping highway-less while it is on (16) resets the preference to 1, otherwise it
            // sets 16. Both choices share one stored value, so selecting one turns the other off.
            int type = CldRoutePreUtil.getPreference();
            if (type == 16) {
                CldRoutePreUtil.setPlanPreference(1);
            } else {
                CldRoutePreUtil.setPlanPreference(16);
            }
        } else if (v.getId() == R.id.img_highway_first || v.getId() == R.id.layout_highway_first) {
            // The same toggle for highway-first, using value 2.
            int type = CldRoutePreUtil.getPreference();
            if (type == 2) {
                CldRoutePreUtil.setPlanPreference(1);
            } else {
                CldRoutePreUtil.setPlanPreference(2);
            }
        } else if (v.getId() == R.id.layout_limit_weight) {
            Intent intent = new Intent();
            intent.setClass(this, TruckWeightNoticeActivity.class);
            startActivity(intent);
            // Navigation returns early; onResume calls setData when this screen is shown again.
            return;
        } else if (v.getId() == R.id.layout_limit_length_width) {
            Intent intent = new Intent();
            intent.setClass(this, TruckParamDetailsSettingActivity.class);
            startActivity(intent);
            return;
        } else if (v.getId() == R.id.title_left_img) {
            finish();
            return;
        }
        // Only the toggle branches, plus ids that match no branch, reach this redraw.
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setData();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The weight is saved on each edit that passes the check, so no separate save on pause is
        // needed; text over the cap fails the check and is not saved.
        if (checkInput(s.toString())) {
            CldTruckUtil.saveTruckWeight(CldNumber.parseFloat(s.toString()));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (checkInput(s.toString())) {
            tempInput = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CldLog.v("CLDLOG", "onTextChanged s:" + s + ",start:" + start + ",before:" + before + ",count:" + count);
        // This screen has a single numeric field, so no focus check is needed; empty text is
        // skipped.
        if (edt_weight != null && !TextUtils.isEmpty(s.toString())) {
            String str = s.toString();
            boolean reset = false;
            // Text with a leading dot, such as ".5", is checked as 0.5 and is not trimmed below.
            if (str.indexOf(".") == 0) {
                str = "0" + str;
                reset = true;
            }
            double input = CldNumber.parseDouble(str);
            if (!checkInput(str)) {
                // Typing 150, for example, restores tempInput; this setText re-enters the watcher
                // with the restored text.
                edt_weight.setText("" + tempInput);
                edt_weight.setSelection(edt_weight.getText().length());
                return;
            } else {
                if (!reset) {
                    Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
                    // 12.345 fails the digits-and-two-decimals pattern: 12.345 times 100 truncates
                    // to 1234, giving 12.34. The setText then re-enters the watcher with text that
                    // matches.
                    if (!pattern.matcher(s.toString()).matches()) {
                        // truncate to two decimal places
                        input = ((int) (input * 100.0)) / 100.0;
                        edt_weight.setText("" + input);
                        edt_weight.setSelection(edt_weight.getText().length());
                    }
                }
            }
        }
    }

    private boolean checkInput(String input) {
        // This screen edits only weight, so one fixed cap is enough; only the upper bound is
        // checked.
        double max = 99.99;
        String str = input;
        if (str.indexOf(".") == 0) {
            str = "0" + str;
        }
        double in = CldNumber.parseDouble(str);
        if (in > max) {
            return false;
        }
        return true;
    }
}
