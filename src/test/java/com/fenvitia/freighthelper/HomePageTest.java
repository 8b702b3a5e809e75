package com.fenvitia.freighthelper;

import static com.fenvitia.freighthelper.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.activity.task.WholeCarTask;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Map;

/**
 * The home page: a waybill loaded onto the driver's truck comes as a message, which marks the
 * fast-line delivery entry "new"; the whole-car entry opens the whole-car tasks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class HomePageTest {

    @After
    public void stopServer() {
        Launch.ServerApplication.server.stop();
    }

    @Test
    public void loadedWaybillMarksTheDeliveryEntry() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> !CldDalKDelivery.getInstance().getFirstCorpId().isEmpty());
        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        View deliveryNew = activity.findViewById(R.id.iv_delivery_new);
        assertEquals(View.INVISIBLE, deliveryNew.getVisibility());

        // the dispatcher's side: a waybill is committed and loaded onto this driver's truck
        ArrayList<CldSapKDeliveryParam.FastLineGoods> goods = new ArrayList<>();
        CldSapKDeliveryParam.FastLineGoods box = new CldSapKDeliveryParam.FastLineGoods();
        box.goodsname = "箱";
        box.amount = 1;
        goods.add(box);
        final int[] step = {0};
        CldKDeliveryAPI.getInstance().commitOrder(corpid, "W100", 1, 0, "", "张三", "13800000000", "发货地", 0, 0,
                0, "", "李四", "13900000000", "收货地", 0, 0, 1, 100, 0, "", goods, 0, 0, 0,
                new CldKDeliveryAPI.ICommitOrderListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, CldSapKDeliveryParam.CommintOrderResult result) {
                        step[0] = errCode == 0 ? 1 : -1;
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
        await(() -> step[0] != 0);
        assertEquals(1, step[0]);
        CldKDeliveryAPI.getInstance().planKorder(corpid, "京A12345", "", "W100", 0, 0, 0,
                new CldKDeliveryAPI.IPlanOrderListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, CldSapKDeliveryParam.PlanOrderResult result) {
                        step[0] = errCode == 0 ? 2 : -2;
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {
                    }
                });
        await(() -> step[0] != 1);
        assertEquals(2, step[0]);

        // the push service tells the app that a message arrived
        Intent push = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_TYPE, PushMessageReceiver.TYPE_ARRIVED)
                .putExtra(PushMessageReceiver.EXTRA_PAYLOAD, new MiPushMessage());
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        await(() -> deliveryNew.getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.ll_whole_car_delivery).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WholeCarTask.class.getName(), next.getComponent().getClassName());
    }
}
