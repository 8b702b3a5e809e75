package com.fenvitia.freighthelper;

import static com.fenvitia.freighthelper.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.fenvitia.fastline.bean.eventbus.UpdateNewTaskIconEvent;
import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.activity.task.WholeCarTask;
import com.fenvitia.freighthelper.utils.SPHelper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The home page: its "new" markers follow the company's stored flags, and opening the whole-car
 * tasks clears the whole-car one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class HomePageTest {

    @After
    public void stopServer() {
        Launch.ServerApplication.server.stop();
    }

    @Test
    public void markersFollowTheFlagsAndTheWholeCarEntryClearsItsOwn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !CldDalKDelivery.getInstance().getFirstCorpId().isEmpty());
        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        View carNew = main.findViewById(R.id.iv_whole_car_new);
        View deliveryNew = main.findViewById(R.id.iv_delivery_new);
        assertEquals(View.INVISIBLE, carNew.getVisibility());

        // what the message centre raises for this company when new tasks come
        SPHelper.getInstance(main).setIsHasNewCarTask(corpid, true);
        SPHelper.getInstance(main).setIsHasNewFastLineDeliveryTask(corpid, true);
        EventBus.getDefault().post(new UpdateNewTaskIconEvent(false));
        assertEquals(View.VISIBLE, carNew.getVisibility());
        assertEquals(View.VISIBLE, deliveryNew.getVisibility());

        main.findViewById(R.id.ll_whole_car_delivery).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WholeCarTask.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(WholeCarTask.class, next).setup();
        assertEquals(View.INVISIBLE, carNew.getVisibility());
        assertEquals(View.VISIBLE, deliveryNew.getVisibility());
    }
}
