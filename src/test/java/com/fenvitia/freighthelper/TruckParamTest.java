package com.fenvitia.freighthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.nv.hy.base.VehicleBean;
import com.belbetra.nv.hy.main.HyModule;
import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.activity.TruckAxlesActivity;
import com.fenvitia.freighthelper.ui.activity.TruckCarModeActivity;
import com.fenvitia.freighthelper.ui.activity.TruckParamDetailsSettingActivity;
import com.fenvitia.freighthelper.ui.activity.TruckParamSettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Truck parameters: entered on the truck's screens from the truck page, saved, and shown back on
 * the truck page (where route planning takes them from). Each field keeps its value when the
 * details screen comes back from another truck screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class TruckParamTest {

    @After
    public void stopServer() {
        Launch.ServerApplication.server.stop();
    }

    @Test
    public void parametersEnteredAreSavedAndShownOnTheTruckPage() throws Exception {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        main.findViewById(R.id.tab_truck).performClick();
        main.findViewById(R.id.layout_next).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TruckParamSettingActivity.class.getName(), next.getComponent().getClassName());
        TruckParamSettingActivity setting = Robolectric.buildActivity(TruckParamSettingActivity.class, next).setup().get();

        // a tap on the 躲避拥堵 row, not only on its switch, turns the setting over
        boolean avoid = setting.findViewById(R.id.img_avoid).isSelected();
        setting.findViewById(R.id.layout_avoid_limit).performClick();
        assertEquals(!avoid, setting.findViewById(R.id.img_avoid).isSelected());

        setting.findViewById(R.id.layout_limit_length_width).performClick();
        next = shadowOf(setting).getNextStartedActivity();
        ActivityController<TruckParamDetailsSettingActivity> detailController =
                Robolectric.buildActivity(TruckParamDetailsSettingActivity.class, next).setup();
        TruckParamDetailsSettingActivity details = detailController.get();
        type(details, R.id.edt_length, "9.6");
        type(details, R.id.edt_width, "2.4");
        type(details, R.id.edt_weight, "25");
        // a length over 19.99 m is refused: the field goes back to what it held
        type(details, R.id.edt_length, "25");
        assertEquals("9.6", text(details, R.id.edt_length));
        type(details, R.id.edt_height, "3.9");

        // height typed last keeps the focus while 轴数 is open; back on the screen each field keeps its value
        details.findViewById(R.id.layout_axles).performClick();
        detailController.pause().stop();
        TruckAxlesActivity axles = Robolectric.buildActivity(TruckAxlesActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        axles.findViewById(R.id.layout_third).performClick();
        assertEquals(View.VISIBLE, axles.findViewById(R.id.img_third).getVisibility());
        axles.findViewById(R.id.title_top_leftImg).performClick();
        assertTrue(axles.isFinishing());
        detailController.restart().start().resume();
        assertEquals("9.6", text(details, R.id.edt_length));
        assertEquals("2.4", text(details, R.id.edt_width));
        assertEquals("3.9", text(details, R.id.edt_height));
        assertEquals("25.0", text(details, R.id.edt_weight));

        details.findViewById(R.id.layout_car_mode).performClick();
        TruckCarModeActivity mode = Robolectric.buildActivity(TruckCarModeActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        mode.findViewById(R.id.layout_fourth).performClick();
        detailController.pause().stop();

        assertEquals(9.6f, CldTruckUtil.getTruckLength(), 0.001f);
        assertEquals(2.4f, CldTruckUtil.getTruckWidth(), 0.001f);
        assertEquals(3.9f, CldTruckUtil.getTruckHeight(), 0.001f);
        assertEquals(25f, CldTruckUtil.getTruckWeight(), 0.001f);
        assertEquals(4, CldTruckUtil.getTruckCarAxles());
        assertEquals(4, CldTruckUtil.getTruckCarModel());

        mainController.pause().resume();
        assertEquals("长:9.60米", ((TextView) main.findViewById(R.id.txt_truck_length)).getText().toString());
        assertEquals("高:3.90米", ((TextView) main.findViewById(R.id.txt_truck_height)).getText().toString());
        assertEquals("重:25.00吨", ((TextView) main.findViewById(R.id.txt_truck_weight)).getText().toString());
        assertTrue(main.findViewById(R.id.txt_truck_length).isShown());

        // a change of the plate type alone is saved too
        Thread.sleep(2); // a bean made in the same millisecond as the saved one counts as that one
        VehicleBean veh = HyModule.getIns().getVehicle();
        veh.vehlctype = veh.vehlctype == 2 ? 1 : 2;
        veh.assistor().save();
        assertEquals(veh.vehlctype, HyModule.getIns().getVehicle().vehlctype);
    }

    private static String text(TruckParamDetailsSettingActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void type(TruckParamDetailsSettingActivity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.requestFocus();
        edit.setText(text);
    }
}
