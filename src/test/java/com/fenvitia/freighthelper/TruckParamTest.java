package com.fenvitia.freighthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.activity.TruckAxlesActivity;
import com.fenvitia.freighthelper.ui.activity.TruckCarModeActivity;
import com.fenvitia.freighthelper.ui.activity.TruckParamDetailsSettingActivity;
import com.fenvitia.freighthelper.ui.activity.TruckParamSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Truck parameters: entered on the truck's screens from the truck page, saved, and shown back on
 * the truck page (where route planning takes them from).
 */
@RunWith(RobolectricTestRunner.class)
public class TruckParamTest {

    @Test
    public void parametersEnteredAreSavedAndShownOnTheTruckPage() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.tab_truck).performClick();
        main.findViewById(R.id.layout_next).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TruckParamSettingActivity.class.getName(), next.getComponent().getClassName());
        TruckParamSettingActivity setting = Robolectric.buildActivity(TruckParamSettingActivity.class, next).setup().get();

        setting.findViewById(R.id.layout_limit_length_width).performClick();
        next = shadowOf(setting).getNextStartedActivity();
        ActivityController<TruckParamDetailsSettingActivity> detailController =
                Robolectric.buildActivity(TruckParamDetailsSettingActivity.class, next).setup();
        TruckParamDetailsSettingActivity details = detailController.get();
        type(details, R.id.edt_length, "12.5");
        type(details, R.id.edt_width, "2.5");
        type(details, R.id.edt_height, "4");
        type(details, R.id.edt_weight, "30");
        // a length over 19.99 m is refused: the field goes back to what it held
        type(details, R.id.edt_length, "25");
        assertEquals("12.5", ((EditText) details.findViewById(R.id.edt_length)).getText().toString());

        details.findViewById(R.id.layout_axles).performClick();
        TruckAxlesActivity axles = Robolectric.buildActivity(TruckAxlesActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        axles.findViewById(R.id.layout_third).performClick();
        assertEquals(View.VISIBLE, axles.findViewById(R.id.img_third).getVisibility());
        details.findViewById(R.id.layout_car_mode).performClick();
        TruckCarModeActivity mode = Robolectric.buildActivity(TruckCarModeActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        mode.findViewById(R.id.layout_fourth).performClick();
        detailController.pause().stop();

        assertEquals(12.5f, CldTruckUtil.getTruckLength(), 0.001f);
        assertEquals(30f, CldTruckUtil.getTruckWeight(), 0.001f);
        assertEquals(4, CldTruckUtil.getTruckCarAxles());
        assertEquals(4, CldTruckUtil.getTruckCarModel());

        mainController.pause().resume();
        assertEquals("长:12.50米", ((TextView) main.findViewById(R.id.txt_truck_length)).getText().toString());
        assertEquals("重:30.00吨", ((TextView) main.findViewById(R.id.txt_truck_weight)).getText().toString());
        assertTrue(main.findViewById(R.id.txt_truck_length).isShown());
    }

    private static void type(TruckParamDetailsSettingActivity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.requestFocus();
        edit.setText(text);
    }
}
