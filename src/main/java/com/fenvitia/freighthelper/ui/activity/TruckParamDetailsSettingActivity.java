/*
 * Lets the user edit truck length, width, height and weight, and see or change the axle count,
 * size model, plate province and plate number. setData copies the stored values from CldTruckUtil
 * into the views. saveParams writes the four size fields back whenever the screen pauses or saves
 * its state, while the plate number is saved as soon as its dialog confirms. Axles, model and
 * province are edited on other screens, and the resetData flag makes onResume reload everything
 * after returning from them. One TextWatcher serves all four numeric fields; it uses edtFocused to
 * find the field being typed in, caps that field at its own maximum and trims input to two
 * decimals.
 */
package com.fenvitia.freighthelper.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbetra.log.CldLog;
import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.utils.CldNumber;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.eventbus.AccountEvent;
import com.fenvitia.freighthelper.ui.activity.base.BaseActivity;
import com.fenvitia.freighthelper.ui.dialog.SetNickDialog;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.regex.Pattern;

public class TruckParamDetailsSettingActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener {
    private EditText edt_height, edt_length, edt_width, edt_weight;

    private PercentRelativeLayout layout_axles, layout_car_mode;

    private TextView txt_car_number, txt_axles, txt_car_mode, txt_province, mTitle;

    private ImageView title_left_img;

    /**
     * Holds the field that last gained focus and is never cleared, so it keeps pointing there
     * after focus leaves. checkInput takes its maximum from this field, and onTextChanged acts
     * only on this field's text.
     */
    private EditText edtFocused;

    /**
     * onPause sets this flag and onResume clears it, so a resume reloads stored values only after
     * a pause. It starts false, so the first resume does not call setData again.
     */
    private boolean resetData = false;

    private String mCarPro = null;

    private String mCarNum = null;

    /**
     * Holds the last text that passed checkInput, captured in beforeTextChanged; onTextChanged
     * puts it back when an edit goes over the limit. A single value is shared by all four fields.
     */
    private String tempInput = "";

    @Override
    public void onMessageEvent(AccountEvent event) {
        super.onMessageEvent(event);
    }

    @Override
    protected void initViews() {
        mTitle = (TextView) findViewById(R.id.title_text_content);
        edt_length = (EditText) findViewById(R.id.edt_length);
        edt_width = (EditText) findViewById(R.id.edt_width);
        edt_height = (EditText) findViewById(R.id.edt_height);
        edt_weight = (EditText) findViewById(R.id.edt_weight);

        layout_axles = (PercentRelativeLayout) findViewById(R.id.layout_axles);
        txt_axles = (TextView) findViewById(R.id.txt_axles);
        layout_car_mode = (PercentRelativeLayout) findViewById(R.id.layout_car_mode);
        txt_car_mode = (TextView) findViewById(R.id.txt_car_mode);
        txt_province = (TextView) findViewById(R.id.txt_province);
        txt_car_number = (TextView) findViewById(R.id.txt_car_number);

        title_left_img = (ImageView) findViewById(R.id.title_left_img);
        title_left_img.setVisibility(View.VISIBLE);
    }

    @Override
    protected void messageEvent(AccountEvent event) {
    }

    @Override
    protected void loadData() {
        setData();
    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void initData() {
        mTitle.setText(R.string.truck_car_detail_title);
    }

    private void setData() {
        float param_length = CldTruckUtil.getTruckLength();
        float param_height = CldTruckUtil.getTruckHeight();
        float param_width = CldTruckUtil.getTruckWidth();
        float param_weight = CldTruckUtil.getTruckWeight();
        mCarPro = CldTruckUtil.getTruckCarProvince();
        mCarNum = CldTruckUtil.getTruckCarNumber();
        // A zero or negative stored value leaves its field unfilled instead of showing 0.0.
        if (param_height > 0) {
            edt_height.setText("" + param_height);
        }
        if (param_width > 0) {
            edt_width.setText("" + param_width);
        }
        if (param_length > 0) {
            edt_length.setText("" + param_length);
        }
        if (param_weight > 0) {
            edt_weight.setText("" + param_weight);
        }
        txt_province.setText(mCarPro);
        txt_car_number.setText(mCarNum);
        txt_axles.setText(CldTruckUtil.getTruckCarAxles() + "轴");
        int carmode = CldTruckUtil.getTruckCarModel();
        // Codes 1 to 4 are the ones TruckCarModeActivity saves, mapped to the four truck-size
        // labels from lightest to heaviest; any other code leaves the label unchanged.
        if (carmode == 1) {
            txt_car_mode.setText("微型货车");
        } else if (carmode == 2) {
            txt_car_mode.setText("轻型货车");
        } else if (carmode == 3) {
            txt_car_mode.setText("中型货车");
        } else if (carmode == 4) {
            txt_car_mode.setText("重型货车");
        }
    }

    @Override
    protected void setListener() {
        edt_height.addTextChangedListener(this);
        edt_width.addTextChangedListener(this);
        edt_length.addTextChangedListener(this);
        edt_weight.addTextChangedListener(this);
        edt_height.setOnFocusChangeListener(this);
        edt_width.setOnFocusChangeListener(this);
        edt_length.setOnFocusChangeListener(this);
        edt_weight.setOnFocusChangeListener(this);

        layout_axles.setOnClickListener(this);
        layout_car_mode.setOnClickListener(this);

        txt_province.setOnClickListener(this);
        txt_car_number.setOnClickListener(this);
        title_left_img.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_truck_param_detail_setting;
    }

    @Override
    public void onClick(View v) {
        // Axles, model and province open their own screens, which save to CldTruckUtil; the
        // resetData reload in onResume then shows the new values here.
        if (v.getId() == R.id.layout_axles) {
            Intent intent = new Intent();
            intent.setClass(this, TruckAxlesActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.layout_car_mode) {
            Intent intent = new Intent();
            intent.setClass(this, TruckCarModeActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.txt_province) {
            showProSelectorDialog();
        } else if (v.getId() == R.id.txt_car_number) {
            dealBtnNumberClick();
        } else if (v.getId() == R.id.title_left_img) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resetData) {
            setData();
        }
        resetData = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Typed sizes are saved before leaving, so both the next screen and the later reload see
        // them; resetData is set after saving, so that reload reads the saved values back.
        saveParams();
        resetData = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        saveParams();
    }

    /**
     * A field is saved only when it is non-empty, so clearing a field keeps the previously stored
     * value instead of writing zero.
     */
    private void saveParams() {
        String input = edt_length.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            CldTruckUtil.saveTruckLength(CldNumber.parseFloat(input));
        }
        input = edt_width.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            CldTruckUtil.saveTruckWidth(CldNumber.parseFloat(input));
        }
        input = edt_height.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            CldTruckUtil.saveTruckHeight(CldNumber.parseFloat(input));
        }
        input = edt_weight.getText().toString();
        if (!TextUtils.isEmpty(input)) {
            CldTruckUtil.saveTruckWeight(CldNumber.parseFloat(input));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * This runs with the old text before the edit, so tempInput ends up holding the last value
     * within the focused field's limit.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (checkInput(s.toString())) {
            tempInput = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        CldLog.v("CLDLOG", "onTextChanged s:" + s + ",start:" + start
                + ",before:" + before + ",count:" + count);
        // The identity check against the focused field's Editable ignores text changes in the
        // other fields; empty text is left alone.
        if (edtFocused != null && s == edtFocused.getText() && !TextUtils.isEmpty(s.toString())) {
            String str = s.toString();
            boolean reset = false;
            // A leading dot is read as 0.x, so ".5" is checked as 0.5; text like that also skips
            // the two-decimal trim below.
            if (str.indexOf(".") == 0) {
                str = "0" + str;
                reset = true;
            }
            double input = CldNumber.parseDouble(str);
            if (!checkInput(str)) {
                // Over the limit: typing 25 into length (max 19.99) puts back tempInput and moves
                // the cursor to its end. This setText fires the watcher again with the restored
                // text.
                edtFocused.setText("" + tempInput);
                edtFocused.setSelection(edtFocused.getText().length());
                return;
            } else {
                if (!reset) {
                    Pattern pattern = Pattern.compile("^\\d+\\.?\\d{0,2}$");
                    // The pattern accepts digits with at most two decimals. For example, 8.456
                    // fails, 845.6 truncates to 845, and the field becomes 8.45; setText then
                    // re-enters this method with text that matches.
                    if (!pattern.matcher(s.toString()).matches()) {
                        // truncate to two decimal places
                        input = ((int) (input * 100.0)) / 100.0;
                        edtFocused.setText("" + input);
                        edtFocused.setSelection(edtFocused.getText().length());
                    }
                }
            }
        }
    }

    private boolean checkInput(String s) {
        // The default of 19.99 applies when no field has focus yet. The limits are 19.99 for
        // length, 9.99 for height and width, and 99.99 for weight; only the upper bound is
        // checked.
        double max = 19.99;
        if (edtFocused == edt_length) {
            max = 19.99;
        } else if (edtFocused == edt_height) {
            max = 9.99;
        } else if (edtFocused == edt_width) {
            max = 9.99;
        } else if (edtFocused == edt_weight) {
            max = 99.99;
        }
        String str = s;
        if (str.indexOf(".") == 0) {
            str = "0" + str;
        }
        double input = CldNumber.parseDouble(str);
        if (input > max) {
            return false;
        }
        return true;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The cast relies on this listener being registered only on the four EditText fields
            // in setListener.
            edtFocused = (EditText) v;
        }
    }

    private void showProSelectorDialog() {
        Intent intent = new Intent();
        intent.setClass(this, CarProSelectorActivity.class);
        startActivity(intent);
    }

    private void dealBtnNumberClick() {
        String title = "编辑车牌号";
        String content = mCarNum;
        String input_hint = "请输入车牌号";
        // If the stored number equals the hint text, the dialog opens empty instead of prefilled
        // with the hint.
        if (content.equals(input_hint)) {
            content = "";
        }
        String cancal_str = getResources().getString(R.string.str_exit_pop_cancel);
        String sure_str = getResources().getString(R.string.str_exit_pop_sure);
        SetNickDialog dialog = new SetNickDialog(this, title, content, input_hint, cancal_str, sure_str,
                new SetNickDialog.ISetNicDialogListener() {
                    @Override
                    public void OnCancel() {
                    }

                    @Override
                    public boolean OnSure(String nick) {
                        boolean isChange = true;
                        if (TextUtils.isEmpty(nick)) {
                            isChange = false;
                        }
                        // Empty input, or the stored number typed again (compared after
                        // upper-casing), counts as no change; the callback then returns true
                        // without saving.
                        if (!TextUtils.isEmpty(nick) && nick.toUpperCase().equals(mCarNum)) {
                            isChange = false;
                        }
                        if (isChange) {
                            // Validation checks the province plus the typed number, but only the
                            // upper-cased number, without the province, is stored and displayed.
                            String mCar = mCarPro + nick;
                            if (!CldTruckUtil.isCarnumberNO(mCar)) {
                                Toast.makeText(TruckParamDetailsSettingActivity.this, "请输入有效车牌", Toast.LENGTH_SHORT).show();
                                // False is returned only here, after the warning toast; every
                                // other path, including no change, returns true to SetNickDialog.
                                return false;
                            }
                            mCarNum = nick.toUpperCase();
                            txt_car_number.setText(mCarNum);
                            CldTruckUtil.saveTruckCarNumber(mCarNum);
                        }
                        return true;
                    }
                });
        dialog.show();
    }
}
