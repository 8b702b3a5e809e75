/*
 * Connects a TravelDetialActivity to its layout. The constructor finds each view by resource id
 * within source, casts it to the declared field type and assigns it to the activity. Four of those
 * views (the back image, the check-waybill text, the drive-evaluation button and the cancel image)
 * get debounced listeners that all forward to the same onClick. unbind clears every field and then
 * detaches those four listeners; it must follow the constructor and can run only once.
 */
package com.fenvitia.freighthelper.ui.activity.car;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

public class TravelDetialActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which treats a null value as proof that the bindings were already
     * released.
     */
    private TravelDetialActivity target;

    /**
     * These four clickable views are kept separately because unbind nulls the activity fields
     * before removing listeners, so these are the only references left to them at that point.
     */
    private View view2131689985;
    private View view2131690232;
    private View view2131690246;
    private View view2131690250;

    public TravelDetialActivity_ViewBinding(final TravelDetialActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw IllegalStateException carrying this
        // description, and castView throws if the found view is not an ImageView.
        view = Utils.findRequiredView(source, R.id.title_left_img, "field 'titleLeftImg' and method 'onClick'");
        target.titleLeftImg = Utils.castView(view, R.id.title_left_img, "field 'titleLeftImg'", ImageView.class);
        view2131689985 = view;
        // Every listener passes the tapped view to target.onClick, so the activity has to tell the
        // four sources apart from the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvDestTime = Utils.findRequiredViewAsType(source, R.id.tv_dest_time, "field 'mTvDestTime'", TextView.class);
        target.mTvLicence = Utils.findRequiredViewAsType(source, R.id.tv_licence, "field 'mTvLicence'", TextView.class);
        // Follows the same find, cast, remember and listen steps as the back image; the field and
        // the saved view refer to one object.
        view = Utils.findRequiredView(source, R.id.tv_check_waybill, "field 'mTvCheckWaybill' and method 'onClick'");
        target.mTvCheckWaybill = Utils.castView(view, R.id.tv_check_waybill, "field 'mTvCheckWaybill'", TextView.class);
        view2131690232 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvWaybill = Utils.findRequiredViewAsType(source, R.id.tv_waybill, "field 'mTvWaybill'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        // mBtnDriveEvaluation is typed Button, so the view at btn_drive_evaluation must be a
        // Button or a subclass of it for castView to succeed.
        view = Utils.findRequiredView(source, R.id.btn_drive_evaluation, "field 'mBtnDriveEvaluation' and method 'onClick'");
        target.mBtnDriveEvaluation = Utils.castView(view, R.id.btn_drive_evaluation, "field 'mBtnDriveEvaluation'", Button.class);
        view2131690246 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvHundredFuel = Utils.findRequiredViewAsType(source, R.id.tv_hundred_fuel, "field 'mTvHundredFuel'", TextView.class);
        target.mTvToatlFuel = Utils.findRequiredViewAsType(source, R.id.tv_toatl_fuel, "field 'mTvToatlFuel'", TextView.class);
        target.mTvSpeedFuel = Utils.findRequiredViewAsType(source, R.id.tv_speed_fuel, "field 'mTvSpeedFuel'", TextView.class);
        target.mTvSpeedTime = Utils.findRequiredViewAsType(source, R.id.tv_speed_time, "field 'mTvSpeedTime'", TextView.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
        target.mTvTotalMileage = Utils.findRequiredViewAsType(source, R.id.tv_total_mileage, "field 'mTvTotalMileage'", TextView.class);
        target.mTvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tv_max_speed, "field 'mTvMaxSpeed'", TextView.class);
        target.mTvAverageSpeed = Utils.findRequiredViewAsType(source, R.id.tv_average_speed, "field 'mTvAverageSpeed'", TextView.class);
        target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_layout, "field 'mFrameLayout'", FrameLayout.class);
        target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'mAddressLayout'", RelativeLayout.class);
        target.mWaybillLayout = Utils.findRequiredViewAsType(source, R.id.waybill_layout, "field 'mWaybillLayout'", RelativeLayout.class);
        target.mLLCarInfo = Utils.findRequiredViewAsType(source, R.id.car_info, "field 'mLLCarInfo'", LinearLayout.class);
        // Only the ListView reference is stored; no adapter or item listener is set here.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        target.mOrderDeatil = Utils.findRequiredViewAsType(source, R.id.order_detail, "field 'mOrderDeatil'", RelativeLayout.class);
        target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'btCancel' and method 'onClick'");
        // btCancel is bound as an ImageView, so the layout must supply one at bt_cancel.
        target.btCancel = Utils.castView(view, R.id.bt_cancel, "field 'btCancel'", ImageView.class);
        view2131690250 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        TravelDetialActivity target = this.target;
        // Calling unbind twice throws here, before any field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the released view hierarchy be collected even if the activity
        // object itself stays reachable.
        target.titleLeftImg = null;
        target.titleText = null;
        target.mTvStartTime = null;
        target.mTvDestTime = null;
        target.mTvLicence = null;
        target.mTvCheckWaybill = null;
        target.mTvWaybill = null;
        target.mTvAddress = null;
        target.mBtnDriveEvaluation = null;
        target.mTvHundredFuel = null;
        target.mTvToatlFuel = null;
        target.mTvSpeedFuel = null;
        target.mTvSpeedTime = null;
        target.mTvTotalTime = null;
        target.mTvTotalMileage = null;
        target.mTvMaxSpeed = null;
        target.mTvAverageSpeed = null;
        target.mFrameLayout = null;
        target.mAddressLayout = null;
        target.mWaybillLayout = null;
        target.mLLCarInfo = null;
        target.mListView = null;
        target.mOrderDeatil = null;
        target.imgBg = null;
        target.btCancel = null;
        target.tvTitle = null;

        // Each anonymous listener captured target, so removing them stops the views from keeping
        // the activity reachable; these four pairs can run in any order.
        view2131689985.setOnClickListener(null);
        view2131689985 = null;
        view2131690232.setOnClickListener(null);
        view2131690232 = null;
        view2131690246.setOnClickListener(null);
        view2131690246 = null;
        view2131690250.setOnClickListener(null);
        view2131690250 = null;
    }
}
