/*
 * Shows four truck-size rows and marks the one matching the stored choice. initData reads the
 * saved model code from CldTruckUtil, hides all four check images, then shows only the image whose
 * position matches code 1 to 4; any other code leaves every image hidden. A row tap in onClick
 * saves that row's code and calls initData again, so the marks always follow the stored value
 * rather than the tap itself.
 */
package com.fenvitia.freighthelper.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.eventbus.AccountEvent;
import com.fenvitia.freighthelper.ui.activity.base.BaseActivity;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * 类描述：车型选择
 */
public class TruckCarModeActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitle;

    /**
     * The four rows map in order to model codes 1 to 4; TruckParamDetailsSettingActivity reads the
     * same codes to choose its truck-size label.
     */
    private PercentRelativeLayout layout_first, layout_second, layout_third, layout_fourth;

    private ImageView img_first, img_second, img_third, img_fourth, title_left_img;

    @Override
    public void onMessageEvent(AccountEvent event) {
        super.onMessageEvent(event);
    }

    @Override
    protected void initViews() {
        mTitle = (TextView) findViewById(R.id.title_text_content);
        layout_first = (PercentRelativeLayout) findViewById(R.id.layout_first);
        layout_second = (PercentRelativeLayout) findViewById(R.id.layout_second);
        layout_third = (PercentRelativeLayout) findViewById(R.id.layout_third);
        layout_fourth = (PercentRelativeLayout) findViewById(R.id.layout_fourth);

        img_first = (ImageView) findViewById(R.id.img_first);
        img_second = (ImageView) findViewById(R.id.img_second);
        img_third = (ImageView) findViewById(R.id.img_third);
        img_fourth = (ImageView) findViewById(R.id.img_fourth);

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
        mTitle.setText(R.string.truck_car_mode);
        int carmode = CldTruckUtil.getTruckCarModel();
        // Every mark is cleared first so that re-running this after a tap never leaves two rows
        // checked: moving from code 2 to 4 hides img_second before img_fourth is shown.
        img_first.setVisibility(View.GONE);
        img_second.setVisibility(View.GONE);
        img_third.setVisibility(View.GONE);
        img_fourth.setVisibility(View.GONE);
        if (carmode == 1) {
            img_first.setVisibility(View.VISIBLE);
        } else if (carmode == 2) {
            img_second.setVisibility(View.VISIBLE);
        } else if (carmode == 3) {
            img_third.setVisibility(View.VISIBLE);
        } else if (carmode == 4) {
            img_fourth.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListener() {
        layout_first.setOnClickListener(this);
        layout_second.setOnClickListener(this);
        layout_third.setOnClickListener(this);
        layout_fourth.setOnClickListener(this);
        title_left_img.setOnClickListener(this);

    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_truck_car_mode;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_first) {
            CldTruckUtil.saveTruckCarModel(1);
        } else if (v.getId() == R.id.layout_second) {
            CldTruckUtil.saveTruckCarModel(2);
        } else if (v.getId() == R.id.layout_third) {
            CldTruckUtil.saveTruckCarModel(3);
        } else if (v.getId() == R.id.layout_fourth) {
            CldTruckUtil.saveTruckCarModel(4);
        } else if (v.getId() == R.id.title_left_img) {
            // The return skips the redraw below because the screen is closing.
            finish();
            return;
        }
        // Redraws from storage after a save; an id matching no branch also reaches here and just
        // repaints the current state.
        initData();
    }
}
