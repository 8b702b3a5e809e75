package com.fenvitia.fastline;

import static com.fenvitia.fastline.FastLineScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvitia.fastline.ui.activity.delivery.FastLineGatheringActivity;
import com.fenvitia.fastline.ui.activity.delivery.FastLineSearchPoiActivity;
import com.fenvitia.fastline.ui.activity.delivery.FastLineSignForActivity;
import com.fenvitia.fastline.ui.activity.delivery.FastTaskListActivity;
import com.fenvitia.fastline.ui.activity.loadcar.FastLineloadcarActivity;
import com.fenvitia.freighthelper.Launch;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Delivery: a picked-up order loaded onto the driver's car (the loading entry), then in the
 * delivery tasks: navigate to the receiver, collect the freight due on arrival (leaving the
 * collection screen once while its request is out), sign for it with a photo; it moves to the
 * finished tasks. Drawn as the start draws (native graphics).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Launch.ServerApplication.class)
public class FastLineDeliveryTest {

    @Test
    public void loadsDeliversAndSignsForAnOrder() throws Exception {
        order(startedApp(), "YD2001", 1, "食品饮料");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        tap(main, R.id.ll_pick_up);
        FastLineloadcarActivity load = opened(main, FastLineloadcarActivity.class);
        tap(load, R.id.btn_add);
        assertEquals("请输入运单号", ShadowToast.getTextOfLatestToast());
        ((EditText) load.findViewById(R.id.et_waybill)).setText("YD2001");
        tap(load, R.id.btn_add);
        final RecyclerView waybills = (RecyclerView) load.findViewById(R.id.recycler_view);
        await(() -> waybills.findViewById(R.id.tv_waybill) != null);
        ((EditText) load.findViewById(R.id.et_license)).setText("粤B12345");
        tap(load, R.id.second_action);
        final View done = load.findViewById(R.id.vp_finish);
        await(() -> done.getVisibility() == View.VISIBLE);
        assertEquals("粤B12345 已装车1单", ((TextView) load.findViewById(R.id.tv_carLicense)).getText().toString());

        tap(main, R.id.ll_delevery);
        FastTaskListActivity tasks = opened(main, FastTaskListActivity.class);
        final TabLayout tabs = (TabLayout) tasks.findViewById(R.id.tab_fast_task);
        await(() -> "配送中(1)".equals(String.valueOf(tabs.getTabAt(0).getText())));
        View delivering = rowWith(tasks.findViewById(R.id.base_recyleview), R.id.tv_task_waybill, "YD2001");

        delivering.findViewById(R.id.btn_task_navigate).performClick();
        FastLineSearchPoiActivity search = opened(tasks, FastLineSearchPoiActivity.class);
        assertEquals("深圳湾公园", ((TextView) search.findViewById(R.id.et_searchpoi)).getText().toString());
        final RecyclerView places = (RecyclerView) search.findViewById(R.id.recyclerView);
        await(() -> places.findViewById(R.id.txt_name) != null);
        assertEquals("深圳湾公园", ((TextView) places.findViewById(R.id.txt_name)).getText().toString());
        places.getChildAt(0).performClick();
        // the engine stand-in plans no route: planning ends with its message (an engine opens the preview)
        await(() -> shadowOf(search).peekNextStartedActivity() != null
                || "路径规划失败".equals(ShadowToast.getTextOfLatestToast()));

        delivering.findViewById(R.id.btn_task_sign).performClick();
        final FastLineSignForActivity sign = opened(tasks, FastLineSignForActivity.class);
        final TextView goods = (TextView) sign.findViewById(R.id.tv_goods);
        await(() -> goods.getText().length() > 0);
        assertEquals("8元", ((TextView) sign.findViewById(R.id.tv_totalmoney)).getText().toString());
        tap(sign, R.id.btn_sign);
        assertEquals("请完成收款后再签收", ShadowToast.getTextOfLatestToast());

        tap(sign, R.id.btn_receivables);
        Intent collect = shadowOf(sign).getNextStartedActivityForResult().intent;
        ActivityController<FastLineGatheringActivity> left = Robolectric.buildActivity(FastLineGatheringActivity.class,
                collect).setup();
        left.get().findViewById(R.id.btn_gathering_wechat).performClick();
        left.pause().stop().destroy();
        await(() -> !latestDialog().isShowing());
        final FastLineGatheringActivity gathering = Robolectric.buildActivity(FastLineGatheringActivity.class, collect)
                .setup().get();
        tap(gathering, R.id.btn_gathering_cash);
        await(gathering::isFinishing);
        shadowOf(sign).receiveResult(collect, shadowOf(gathering).getResultCode(), shadowOf(gathering).getResultIntent());
        assertEquals(View.VISIBLE, sign.findViewById(R.id.tv_totalmoney_status).getVisibility());

        addPhoto(sign);
        tap(sign, R.id.btn_sign);
        tapInDialog(R.id.btnExplainSure);
        await(sign::isFinishing);
        await(() -> "配送中".equals(String.valueOf(tabs.getTabAt(0).getText())));
        final View finished = tasks.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_fast_task + ":1").getView()
                .findViewById(R.id.base_recyleview);
        await(() -> rowWith(finished, R.id.tv_task_waybill, "YD2001") != null);
        assertEquals("已签收", ((TextView) rowWith(finished, R.id.tv_task_waybill, "YD2001")
                .findViewById(R.id.tv_fast_task_status)).getText().toString());
    }

    /** Loading: a waybill deleted by its icon while a later one is checked; the batch delete takes the checked one. */
    @Test
    public void batchDeleteAfterARowIsDeleted() throws Exception {
        String corpid = startedApp();
        String[] numbers = {"YD2101", "YD2102", "YD2103"};
        for (String number : numbers) {
            order(corpid, number, 1, "食品饮料");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.ll_pick_up);
        FastLineloadcarActivity load = opened(main, FastLineloadcarActivity.class);
        final RecyclerView waybills = (RecyclerView) load.findViewById(R.id.recycler_view);
        for (String number : numbers) {
            ((EditText) load.findViewById(R.id.et_waybill)).setText(number);
            tap(load, R.id.btn_add);
            await(() -> rowWith(waybills, R.id.tv_waybill, number) != null);
        }
        tap(load, R.id.tv_right);
        rowWith(waybills, R.id.tv_waybill, "YD2103").performClick();
        rowWith(waybills, R.id.tv_waybill, "YD2101").findViewById(R.id.iv_delete).performClick();
        tapInDialog(R.id.btnConfirm);
        tap(load, R.id.first_action);
        tapInDialog(R.id.btnConfirm);
        assertEquals(1, waybills.getAdapter().getItemCount());
        await(() -> rowWith(waybills, R.id.tv_waybill, "YD2102") != null);
    }

    /** The place search opened without an address waits for typing, with no waiting dialog up. */
    @Test
    public void placeSearchWithoutAddressShowsNoWaitingDialog() throws Exception {
        startedApp();
        Robolectric.buildActivity(FastLineSearchPoiActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                FastLineSearchPoiActivity.class).putExtra("SearchPoi_address", "")).setup();
        assertFalse(latestDialog() != null && latestDialog().isShowing());
    }
}
