/*
 * Wires a DriveEvaluationActivity to its layout. The constructor looks up each view by resource id
 * inside source, casts it to the field's type, stores it on the activity, and sends clicks on the
 * back image to the activity's onClick. unbind undoes all of this and may run only once after
 * construction.
 */
package com.fenvitia.freighthelper.ui.activity.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvitia.freighthelper.R;

public class DriveEvaluationActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value here to detect a repeated
     * call.
     */
    private DriveEvaluationActivity target;

    /**
     * Holds the one view that has a click listener, so unbind can still detach it after the
     * activity's field has been nulled.
     */
    private View view2131689985;

    public DriveEvaluationActivity_ViewBinding(final DriveEvaluationActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException when the id is absent from source,
        // using this description in the message, so a layout without title_left_img fails at
        // binding time rather than later.
        view = Utils.findRequiredView(source, R.id.title_left_img, "field 'titleLeftImg' and method 'onClick'");
        target.titleLeftImg = Utils.castView(view, R.id.title_left_img, "field 'titleLeftImg'", ImageView.class);
        view2131689985 = view;
        // The debouncing listener ignores further clicks on this or any other debounced view until
        // the main thread runs the re-enable task it posts, so a quick double tap reaches onClick
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvDestTime = Utils.findRequiredViewAsType(source, R.id.tv_dest_time, "field 'mTvDestTime'", TextView.class);
        target.mTvEvaluationComment = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_comment, "field 'mTvEvaluationComment'", TextView.class);
        // The pb id is cast to ColorArcBar rather than TextView; if the layout holds another type
        // at that id, findRequiredViewAsType throws instead of assigning.
        target.mCommentImg = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mCommentImg'", ColorArcBar.class);
        target.mTvHundredBendAcceleration = Utils.findRequiredViewAsType(source, R.id.tv_hundred_bend_acceleration, "field 'mTvHundredBendAcceleration'", TextView.class);
        target.mTvHundredBrakes = Utils.findRequiredViewAsType(source, R.id.tv_hundred_brakes, "field 'mTvHundredBrakes'", TextView.class);
        target.mTvHundredFuelChargingn = Utils.findRequiredViewAsType(source, R.id.tv_hundred_fuel_chargingn, "field 'mTvHundredFuelChargingn'", TextView.class);
        target.mTvHundredLaneChange = Utils.findRequiredViewAsType(source, R.id.tv_hundred_lane_change, "field 'mTvHundredLaneChange'", TextView.class);
        target.mTvHundredOverspeed = Utils.findRequiredViewAsType(source, R.id.tv_hundred_overspeed, "field 'mTvHundredOverspeed'", TextView.class);
        target.mTvHundredTurnd = Utils.findRequiredViewAsType(source, R.id.tv_hundred_turnd, "field 'mTvHundredTurnd'", TextView.class);
    }

    @Override
    public void unbind() {
        DriveEvaluationActivity target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleLeftImg = null;
        target.titleText = null;
        target.mTvStartTime = null;
        target.mTvDestTime = null;
        target.mTvEvaluationComment = null;
        target.mCommentImg = null;
        target.mTvHundredBendAcceleration = null;
        target.mTvHundredBrakes = null;
        target.mTvHundredFuelChargingn = null;
        target.mTvHundredLaneChange = null;
        target.mTvHundredOverspeed = null;
        target.mTvHundredTurnd = null;

        // The anonymous listener captured target, so removing it stops the view from keeping the
        // activity reachable.
        view2131689985.setOnClickListener(null);
        view2131689985 = null;
    }
}
