/*
 * Shows a bottom-anchored navigation settings dialog and writes each choice straight into the
 * shared navigation and map settings. The constructor calls show(), which runs onCreate; onCreate
 * then runs onInit, which inflates and styles the layout, attaches listeners, and finally calls
 * initData to load the stored values into the controls. Because the listeners are attached before
 * initData checks the stored values, any control whose checked state changes during loading runs
 * its listener and re-applies that setting, including a map refresh. The HUD row hands control to
 * a caller-supplied OnEnterHudListener.
 */
package com.belbetra.navisdk.guide;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbetra.navi.sdk.R;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.setting.CldMapSetting;
import com.belbetra.nv.setting.CldNvSetting;

import hmi.mapctrls.HPMapAPI;
import hmi.packages.HPGLRenderer;

public class NaviSetting extends Dialog {

    /**
     * Root of the inflated layout; tapping on it outside any child that handles its own clicks
     * dismisses the dialog.
     */
    private View v;
    private RadioGroup rg_navi_direct;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private Button btn_complete;
    private LinearLayout llt_video;
    private CheckBox cb_mute;
    private RelativeLayout llt_limit_drive;
    private CheckBox cb_limit_drive;
    private TextView tv_hud;
    /**
     * May be null; the HUD row only reacts to taps once a listener is set.
     */
    private OnEnterHudListener hudListener;

    private RadioButton rb_day_mode;
    private RadioButton rb_night_mode;
    private RadioButton rb_auto_mode;
    private RadioButton rb_concise;
    private RadioButton rb_detaild;
    private RadioGroup rg_day_night_mode;
    private RadioGroup rg_play_mode;
    private RelativeLayout rlt_hud;

    /**
     * The returned dialog is already showing and its views are bound, since the constructor calls
     * show().
     */
    public static NaviSetting create(Context context) {
        return new NaviSetting(context);
    }

    /**
     * Can be set after creation because the listener is only read when the HUD row is tapped.
     */
    public void setEnterHudListener (OnEnterHudListener hudLis) {
        hudListener = hudLis;
    }

    public NaviSetting(Context context) {
        super(context);
        // show() drives onCreate synchronously here, so every view field is assigned before the
        // constructor returns.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Must come before setContentView, which onInit calls; requesting a window feature after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        onInit();
    }

    private void onInit() {
        v = LayoutInflater.from(getContext()).inflate(R.layout.navisdk_setting, null);
        setContentView(v);

        // Sizes the window so the panel spans the screen's short side and sits at the bottom
        // right.
        Window mWindow = getWindow();
        mWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams iLp = mWindow.getAttributes();
        WindowManager wm = getWindow().getWindowManager();
        Display d = wm.getDefaultDisplay();
        Configuration mConfiguration = getContext().getResources().getConfiguration();
        if (mConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            iLp.width = d.getWidth();
            iLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            // In landscape the display height is the short side, so a 1920x1080 landscape screen
            // gives a 1080-pixel-wide panel, the same width as in portrait.
            iLp.width = d.getHeight();
            iLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        iLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mWindow.setAttributes(iLp);
        
        ((RelativeLayout) v).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_complete = (Button) v.findViewById(R.id.complete);
        btn_complete.setBackgroundDrawable(getContext().getResources().getDrawable(
                R.drawable.selector_btn_complete));

        rg_navi_direct = (RadioGroup) v.findViewById(R.id.rg_navi_direct);
        rg_navi_direct.setBackgroundDrawable((getContext().getResources()
                .getDrawable(R.drawable.progress_line_bg)));

        radioButton1 = (RadioButton) v.findViewById(R.id.radioGroup1);
        radioButton1.setBackgroundDrawable(getContext().getResources().getDrawable(
                R.drawable.checkbox_navi_mode_selector));
        radioButton1.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources()
                .getDrawable(R.drawable.img_map_north),
                null, null, null);
        radioButton1.setTextColor(getContext().getResources().getColor(R.color.navi_textcolor_selector));
        radioButton2 = (RadioButton) v.findViewById(R.id.radioGroup2);
        radioButton2.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources()
                .getDrawable(R.drawable.img_car_direct_up),
                null, null, null);
        radioButton2.setBackgroundDrawable(getContext().getResources().getDrawable(
                R.drawable.checkbox_navi_mode_selector));
        radioButton2.setTextColor(getContext().getResources().getColor(
                R.color.navi_textcolor_selector));

        radioButton3 = (RadioButton) v.findViewById(R.id.radioGroup3);
        radioButton3.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources()
                .getDrawable(R.drawable.img_3d),
                null, null, null);
        radioButton3.setBackgroundDrawable(getContext().getResources().getDrawable(
                R.drawable.checkbox_navi_mode_selector));
        radioButton3.setTextColor(getContext().getResources().getColor(
                R.color.navi_textcolor_selector));

        llt_video = (LinearLayout) v.findViewById(R.id.llt_vidio);
        llt_video.setBackgroundDrawable((getContext().getResources()
                .getDrawable(R.drawable.progress_line_bg)));

        cb_mute = (CheckBox) v.findViewById(R.id.cb_mute);
        Drawable drawable_mute = getContext().getResources().getDrawable(R.drawable.checkbox_selector);
        cb_mute.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_mute, null);

        llt_limit_drive = (RelativeLayout) v.findViewById(R.id.llt_limit_drive);
        cb_limit_drive = (CheckBox) v.findViewById(R.id.cb_limit_drive);

        Drawable drawable_limit = getContext().getResources().getDrawable(R.drawable.checkbox_selector);
        cb_limit_drive.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_limit, null);
        // The limit-drive row is styled but hidden from view.
        llt_limit_drive.setVisibility(View.GONE);

        rg_day_night_mode = (RadioGroup) v.findViewById(R.id.rg_day_night_mode);
        rb_day_mode = (RadioButton) v.findViewById(R.id.day);
        rb_day_mode.setBackgroundDrawable(getContext().getResources().getDrawable(
                R.drawable.checkbox_left_selector));
        rb_day_mode.setTextColor(getContext().getResources().getColorStateList(
                R.color.mode_textcolor_selector));
        rb_night_mode = (RadioButton) v.findViewById(R.id.night);
        rb_night_mode.setBackgroundDrawable(getContext().getResources().getDrawable(
                R.drawable.checkbox_middle_selector));
        rb_night_mode.setTextColor(getContext().getResources().getColorStateList(
                R.color.mode_textcolor_selector));
        rb_auto_mode = (RadioButton) v.findViewById(R.id.auto);
        rb_auto_mode.setBackgroundDrawable(getContext().getResources().getDrawable(
                R.drawable.checkbox_right_selector));
        rb_auto_mode.setTextColor(getContext().getResources().getColorStateList(
                R.color.mode_textcolor_selector));
        rg_play_mode = (RadioGroup) v.findViewById(R.id.rg_play_mode);
        rb_concise = (RadioButton) v.findViewById(R.id.rb_concise);
        rb_concise.setBackgroundDrawable(getContext().getResources().getDrawable(
                R.drawable.checkbox_left_selector));
        rb_concise.setTextColor(getContext().getResources().getColorStateList(
                R.color.mode_textcolor_selector));
        rb_detaild = (RadioButton) v.findViewById(R.id.rb_detaild);
        rb_detaild.setBackgroundDrawable(getContext().getResources().getDrawable(
                R.drawable.checkbox_right_selector));
        rb_detaild.setTextColor(getContext().getResources().getColorStateList(
                R.color.mode_textcolor_selector));

        rlt_hud = (RelativeLayout) v.findViewById(R.id.rlt_hud);
        rlt_hud.setBackgroundDrawable(getContext().getResources().getDrawable(
                R.drawable.selector_btn_click));

        // Each option maps to an angle view code: radioGroup1 to 0, radioGroup2 to 1, radioGroup3
        // to 2; initData uses the same mapping in reverse.
        rg_navi_direct.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @SuppressLint("NewApi")
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radioGroup1) {
                    CldMapApi.setMapAngleView(0);
                } else if (checkedId == R.id.radioGroup2) {
                    CldMapApi.setMapAngleView(1);
                } else if (checkedId == R.id.radioGroup3) {
                    CldMapApi.setMapAngleView(2);
                }
                // Stores the value read back from CldMapApi rather than the requested code, so the
                // saved mode matches what the map reports.
                CldNvSetting.setNaviMapMode(CldMapApi.getMapAngleView());
                // Re-enables GL rendering and map updates before asking the controller to redraw,
                // so the new angle becomes visible at once.
                HPGLRenderer.setMapGLRenderer(true);
                HPGLRenderer.setMapUpdateEnable(true);
                HPMapAPI.setContainMapView(true);
                CldMapController.getInstatnce().updateMap(true);
            }
        });
        cb_mute.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Muting disables both voice-play choices and swaps them to the greyed drawables
                // and text colors; unmuting restores the normal ones. initData repeats this
                // styling, so both places must stay in sync.
                CldNvSetting.setMute(isChecked);
                rb_concise.setEnabled(!isChecked);
                rb_detaild.setEnabled(!isChecked);
                if (isChecked) {
                    rb_concise.setBackgroundDrawable(getContext().getResources().getDrawable(
                            R.drawable.ck_left_selector));
                    rb_concise.setTextColor(getContext().getResources().getColorStateList(
                            R.color.radiobutton_disenable_textcolor_selector));
                    rb_detaild.setBackgroundDrawable(getContext().getResources().getDrawable(
                            R.drawable.ck_right_selector));
                    rb_detaild.setTextColor(getContext().getResources().getColorStateList(
                            R.color.radiobutton_disenable_textcolor_selector));
                } else {
                    rb_concise.setBackgroundDrawable(getContext().getResources().getDrawable(
                            R.drawable.checkbox_left_selector));
                    rb_concise.setTextColor(getContext().getResources().getColorStateList(
                            R.color.mode_textcolor_selector));
                    rb_detaild.setBackgroundDrawable(getContext().getResources().getDrawable(
                            R.drawable.checkbox_right_selector));
                    rb_detaild.setTextColor(getContext().getResources().getColorStateList(
                            R.color.mode_textcolor_selector));
                }

            }

        });
        rg_day_night_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint("NewApi")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The stored day/night codes differ from the render mode codes: day renders with 1
                // but is saved as 2, night renders with 2 but is saved as 1, and auto defers to
                // CldModeUtils and is saved as 0. initData reads the saved codes back with this
                // same mapping.
                if (checkedId == R.id.day) {
                    CldMapSetting.setMapRenderMode(1);
                    CldNvSetting.setNaviDayNightMode(2);
                } else if (checkedId == R.id.night) {
                    CldMapSetting.setMapRenderMode(2);
                    CldNvSetting.setNaviDayNightMode(1);
                } else if (checkedId == R.id.auto) {
                    CldModeUtils.checkDayNight(true);
                    CldNvSetting.setNaviDayNightMode(0);
                }
                // Runs for every selection, so the map is redrawn in the new render mode.
                CldMapController.getInstatnce().updateMap(true);
            }

        });

        rg_play_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Concise is stored as 0; any other checked id, including detailed, is stored as
                // 1.
                if (checkedId == R.id.rb_concise) {
                    CldNvSetting.setNaviVoicePlayMod(0);
                } else {
                    CldNvSetting.setNaviVoicePlayMod(1);
                }
            }

        });

        btn_complete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rlt_hud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap neither notifies anyone nor dismisses the dialog;
                // with one, the callback runs before the dialog closes.
                if (hudListener != null) {
                    hudListener.OnEnterHud();
                    dismiss();
                }
            }
        });
        initData();
    }

    /**
     * Reads the current settings into the controls. It is called at the end of onInit, after the
     * listeners are attached, so a change in checked state here also writes the value back and may
     * trigger a map update.
     */
    private void initData() {
        int mode = CldMapApi.getMapAngleView();
        // A value outside 0 to 2 leaves no direction button checked.
        switch (mode) {
            case 0:
                radioButton1.setChecked(true);
                break;
            case 1:
                radioButton2.setChecked(true);
                break;
            case 2:
                radioButton3.setChecked(true);
                break;
        }
        boolean mute = CldNvSetting.isMute();
        int playMod =  CldNvSetting.getNaviVoicePlayMod();
        // setChecked only runs the mute listener if the state changes, so the styling below is
        // applied here directly rather than relying on that listener.
        cb_mute.setChecked(mute);
        // Any play mode other than 0 shows as detailed, which matches how the play mode listener
        // stores values.
        if (playMod == 0) {
            rb_concise.setChecked(true);
        } else {
            rb_detaild.setChecked(true);
        }

        if (mute) {
            rb_concise.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.ck_left_selector));
            rb_detaild.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.ck_right_selector));
            rb_concise.setTextColor(getContext().getResources().getColorStateList(
                    R.color.radiobutton_disenable_textcolor_selector));
            rb_detaild.setTextColor(getContext().getResources().getColorStateList(
                    R.color.radiobutton_disenable_textcolor_selector));
        } else {
            rb_concise.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.checkbox_left_selector));
            rb_detaild.setBackgroundDrawable(getContext().getResources().getDrawable(
                    R.drawable.checkbox_right_selector));
            rb_concise.setTextColor(getContext().getResources().getColorStateList(
                    R.color.mode_textcolor_selector));
            rb_detaild.setTextColor(getContext().getResources().getColorStateList(
                    R.color.mode_textcolor_selector));
        }
        // Enabled state follows the mute flag, matching the listener, so the voice-play choices
        // cannot be changed while muted.
        rb_concise.setEnabled(!mute);
        rb_detaild.setEnabled(!mute);
        int daynight = CldNvSetting.getNaviDayNightMode();
        // Reverses the stored codes: 2 selects day, 1 selects night, and any other value, such as
        // 0, selects auto.
        if (daynight == 2) {
            rb_day_mode.setChecked(true);
        } else if (daynight == 1) {
            rb_night_mode.setChecked(true);
        } else {
            rb_auto_mode.setChecked(true);
        }

    }

    /**
     * Back is handled on both key down and key up, and each calls dismiss() and returns true. This
     * skips the base Dialog back handling, so the dialog closes through dismiss rather than
     * cancel.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                dismiss();
                return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Callback the caller uses to open the HUD view; it runs on the HUD row tap just before the
     * dialog dismisses.
     */
    public interface OnEnterHudListener {

        void OnEnterHud();
    }

}
