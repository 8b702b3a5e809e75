package com.fenvitia.freighthelper;

import static com.fenvitia.freighthelper.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.activity.msg.BusinessMsgActivity;
import com.fenvitia.freighthelper.ui.activity.task.WholeCarTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The home page: a waybill loaded onto the driver's truck on the server, and the whole-car tasks the
 * company gave the driver, come to the device as messages, which the home page's message check turns
 * into the fast-line delivery and whole-car entries' "new" markers; the company messages list the
 * tasks; opening the whole-car tasks clears the whole-car marker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class HomePageTest {

    @After
    public void stopServer() {
        // The server is held in a static field that outlives this test, so it is stopped here.
        Launch.ServerApplication.server.stop();
    }

    @Test
    public void deliveryAndTaskMessagesMarkTheirEntries() throws Exception {
        // the start has made this (not logged in) driver one of the company's
        await(() -> !CldDalKDelivery.getInstance().getFirstCorpId().isEmpty());
        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();

        // the dispatcher's side: a waybill is committed and loaded onto this driver's truck
        ArrayList<CldSapKDeliveryParam.FastLineGoods> goods = new ArrayList<>();
        goods.add(new CldSapKDeliveryParam.FastLineGoods());
        final int[] step = {0};
        CldKDeliveryAPI.getInstance().commitOrder(corpid, "W100", 1, 0, "", "张三", "13800000000", "发货地", 0, 0,
                0, "", "李四", "13900000000", "收货地", 0, 0, 1, 100, 0, "", goods, 0, 0, 0,
                new CldKDeliveryAPI.ICommitOrderListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, CldSapKDeliveryParam.CommintOrderResult result) {
                        // The step becomes 1 on success and -1 on failure. The plan below is sent
                        // only once the commit has been answered, since it names W100.
                        step[0] = errCode == 0 ? 1 : -1;
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
        await(() -> step[0] != 0);
        CldKDeliveryAPI.getInstance().planKorder(corpid, "粤B12345", "", "W100", 0, 0, 0,
                new CldKDeliveryAPI.IPlanOrderListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, CldSapKDeliveryParam.PlanOrderResult result) {
                        step[0] = errCode == 0 ? 2 : -2;
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
        // If the commit failed, the step is -1 and this wait returns at once; the assert below
        // then fails rather than the wait.
        await(() -> step[0] != 1);
        assertEquals(2, step[0]);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View deliveryNew = main.findViewById(R.id.iv_delivery_new);
        View carNew = main.findViewById(R.id.iv_whole_car_new);
        // Both markers are set by the home page's message check, which runs after the screen has
        // started.
        await(() -> deliveryNew.getVisibility() == View.VISIBLE && carNew.getVisibility() == View.VISIBLE);
        ListView business = (ListView) Robolectric.buildActivity(BusinessMsgActivity.class).setup().get()
                .findViewById(R.id.msg_list);
        // Two company messages arrive here. The whole-car task message sits at index 1.
        await(() -> business.getCount() == 2);
        assertEquals("收到一个新的任务：平湖-龙华-宝安干线配送（粤B8T001）", ((TextView) business.getAdapter()
                .getView(1, null, business).findViewById(R.id.item_msg_text)).getText().toString());

        // the whole-car marker goes when the whole-car tasks open
        main.findViewById(R.id.ll_whole_car_delivery).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WholeCarTask.class.getName(), next.getComponent().getClassName());
        // Building the whole-car tasks screen clears its marker, while the delivery marker stays.
        Robolectric.buildActivity(WholeCarTask.class, next).setup();
        assertEquals(View.INVISIBLE, carNew.getVisibility());
        assertEquals(View.VISIBLE, deliveryNew.getVisibility());
    }
}
