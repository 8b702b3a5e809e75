package com.fenvitia.freighthelper;

import static com.fenvitia.freighthelper.AppTestSupport.await;
import static com.fenvitia.freighthelper.TaskSearchTest.search;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.bean.MtqDeliTask;
import com.belbetra.ols.module.delivery.bean.MtqDeliStoreDetail;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.activity.car.TravelDetialActivity;
import com.fenvitia.freighthelper.ui.activity.task.WholeCarTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A finished whole-car task, found on the task list, opens its trip, whose panel lists the waybills
 * of its points. The finished tasks, asked for, hold the list until the screen shows again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class TripWaybillsTest {

    @After
    public void stopServer() {
        if (Launch.ServerApplication.server != null) {
            Launch.ServerApplication.server.stop();
        }
    }

    @Test
    public void finishedTaskOpensItsTripWithItsWaybills() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !CldDalKDelivery.getInstance().getFirstCorpId().isEmpty());
        main.findViewById(R.id.ll_whole_car_delivery).performClick();
        ActivityController<WholeCarTask> screen = Robolectric.buildActivity(WholeCarTask.class,
                shadowOf(main).getNextStartedActivity()).setup();
        WholeCarTask tasks = screen.get();
        ListView list = (ListView) tasks.findViewById(R.id.lv_task);
        await(() -> list.getCount() > 0);
        MtqDeliTask task = (MtqDeliTask) list.getItemAtPosition(0);
        List<MtqDeliStoreDetail> stores = finish(task);

        search(tasks, task.carlicense);
        await(() -> list.getCount() == 1 && ((MtqDeliTask) list.getItemAtPosition(0)).status == 3);
        list.performItemClick(null, 0, 0);
        await(() -> shadowOf(tasks).peekNextStartedActivity() != null);
        TravelDetialActivity trip = Robolectric.buildActivity(TravelDetialActivity.class,
                shadowOf(tasks).getNextStartedActivity()).setup().get();
        trip.findViewById(R.id.tv_check_waybill).performClick();
        assertEquals(View.VISIBLE, trip.findViewById(R.id.order_detail).getVisibility());
        ListView waybills = (ListView) trip.findViewById(R.id.listView);
        assertEquals(stores.size(), waybills.getCount());
        assertEquals(stores.get(stores.size() - 1).waybill, waybills.getItemAtPosition(stores.size() - 1));

        // the other task finished too: the finished tasks, asked for on the empty list, hold it until
        // the screen shows again
        search(tasks, "");
        await(() -> list.getCount() == 1);
        finish((MtqDeliTask) list.getItemAtPosition(0));
        screen.pause().resume();
        await(() -> list.getCount() == 0);
        tasks.findViewById(R.id.tv_check_finishtask2).performClick();
        await(() -> list.getCount() == 2);
        screen.pause().resume();
        await(() -> list.getCount() == 0);
    }

    /** The driver runs and finishes each point of the task; its points as the service has them. */
    private static List<MtqDeliStoreDetail> finish(MtqDeliTask task) throws Exception {
        List<MtqDeliStoreDetail> stores = new ArrayList<>();
        CldKDeliveryAPI.getInstance().getDeliTaskDetail(task.corpid, task.taskid, new CldKDeliveryAPI.IGetTaskDetailListener() {
            @Override
            public void onGetResult(int errCode, String errMsg, MtqDeliTask detail, List<MtqDeliStoreDetail> list) {
                stores.addAll(list);
            }

            @Override
            public void onGetReqKey(String reqKey) {
            }
        });
        await(() -> !stores.isEmpty());
        AtomicInteger done = new AtomicInteger();
        for (MtqDeliStoreDetail store : stores) {
            for (int status = 1; status <= 3; status += 2) {
                int before = done.get();
                CldKDeliveryAPI.getInstance().updateDeliTaskStatus(task.corpid, task.taskid, store.storeid, store.waybill,
                        status, "", 0, 0, System.currentTimeMillis() / 1000, new ICldResultListener() {
                            @Override
                            public void onGetResult(int errCode) {
                                assertEquals(0, errCode);
                                done.incrementAndGet();
                            }
                        });
                await(() -> done.get() > before);
            }
        }
        return stores;
    }
}
