package com.fenvitia.fastline;

import static com.fenvitia.fastline.FastLineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.setting.CldSetting;
import com.fenvitia.fastline.ui.activity.order.FastLineOrderActivity;
import com.fenvitia.fastline.ui.activity.order.FastLineOrderDetailActivity;
import com.fenvitia.fastline.ui.activity.order.FastLinePackListActivity;
import com.fenvitia.fastline.ui.activity.order.FastLinePickupStatusActivity;
import com.fenvitia.fastline.ui.activity.order.MyFastLineOrderActivity;
import com.fenvitia.freighthelper.Launch;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Picking up: an order waiting for pick-up in the pick list, picked up with a changed
 * package count and freight, the pick-up result screen; then the order in my orders and its detail
 * with them; an order scanned on the pick list picked up as placed. A driver of a company without
 * pick-up rights is refused the pick-ups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class FastLinePickupTest {

    @Test
    public void picksUpAnOrderAndShowsItInMyOrders() throws Exception {
        order(startedApp(), "YD1001", 0, "服装鞋帽");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_fast_pick_up);
        final FastLinePackListActivity pack = opened(main, FastLinePackListActivity.class);
        final RecyclerView list = (RecyclerView) pack.findViewById(R.id.recylerView);
        await(() -> rowWith(list, R.id.tv_waybill, "YD1001") != null);
        rowWith(list, R.id.tv_waybill, "YD1001").findViewById(R.id.btn_package).performClick();
        final FastLineOrderActivity order = opened(pack, FastLineOrderActivity.class);
        final EditText amount = (EditText) order.findViewById(R.id.et_package_num);
        await(() -> "1".equals(amount.getText().toString()));
        assertEquals("服装鞋帽", ((EditText) order.findViewById(R.id.et_goods_type)).getText().toString());

        amount.setText("");
        tap(order, R.id.btn_pack);
        assertEquals("请输入包裹数", ShadowToast.getTextOfLatestToast());
        amount.setText("3");
        ((EditText) order.findViewById(R.id.et_freight_money)).setText("9.9");
        tap(order, R.id.btn_pack);
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        FastLinePickupStatusActivity picked = opened(order, FastLinePickupStatusActivity.class);
        assertEquals("揽件成功", ((TextView) picked.findViewById(R.id.title)).getText().toString());

        tap(pack, R.id.tv_my_fast_order);
        final MyFastLineOrderActivity mine = opened(pack, MyFastLineOrderActivity.class);
        final RecyclerView orders = (RecyclerView) mine.findViewById(R.id.rv);
        await(() -> rowWith(orders, R.id.tv_mfl_waybill, "运单号：YD1001") != null);
        View row = rowWith(orders, R.id.tv_mfl_waybill, "运单号：YD1001");
        assertEquals("待装车", ((TextView) row.findViewById(R.id.tv_mfl_task_status)).getText().toString());
        row.performClick();
        final FastLineOrderDetailActivity detail = opened(mine, FastLineOrderDetailActivity.class);
        final TextView packages = (TextView) detail.findViewById(R.id.tv_package);
        await(() -> packages.getText().length() > 0);
        assertEquals("运单详情", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("YD1001", ((TextView) detail.findViewById(R.id.tv_waybillnum)).getText().toString());
        assertEquals("待装车", ((TextView) detail.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("3件", packages.getText().toString());
        assertEquals("9.9元", ((TextView) detail.findViewById(R.id.tv_money)).getText().toString());

        // an order scanned on the pick list is picked up as it was placed, paid on arrival
        order(CldDalKDelivery.getInstance().getFirstCorpId(), "YD1002", 0, "日用品");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(pack, R.id.iv_scan);
        Intent scan = shadowOf(pack).getNextStartedActivityForResult().intent;
        shadowOf(pack).clearNextStartedActivities();
        shadowOf(pack).receiveResult(scan, 26, new Intent().putExtra("scan_result", "YD1002"));
        await(() -> shadowOf(pack).peekNextStartedActivity() != null);
        final FastLineOrderActivity scanned = opened(pack, FastLineOrderActivity.class);
        tap(scanned, R.id.btn_pack);
        await(() -> shadowOf(scanned).peekNextStartedActivity() != null);
        opened(scanned, FastLinePickupStatusActivity.class);

        // the device the server knows as a driver of the company without pick-up rights (delivery.txt)
        CldSetting.put("ols_duid", 9001L);
        CldKDeliveryAPI.getInstance().init(null);
        await(() -> "C1002".equals(CldDalKDelivery.getInstance().getFirstCorpId()));
        final MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> {
            other.findViewById(R.id.ll_fast_pick_up).performClick();
            return "您未开通此权限".equals(ShadowToast.getTextOfLatestToast());
        });
    }
}
