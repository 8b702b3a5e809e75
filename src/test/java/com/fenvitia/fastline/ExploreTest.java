package com.fenvitia.fastline;

import static com.fenvitia.fastline.FastLineScreens.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fenvitia.fastline.ui.activity.FastLineMsgActivity;
import com.fenvitia.fastline.ui.activity.FastLineScanActivity;
import com.fenvitia.fastline.ui.activity.loadcar.FastLineloadcarActivity;
import com.fenvitia.freighthelper.Launch;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.manager.MsgManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class ExploreTest {
    @Test
    public void explore() throws Exception {
        String corp = startedApp();
        order(corp, "YD3001", 1, "其他");
        FastLineloadcarActivity load = Robolectric.buildActivity(FastLineloadcarActivity.class).setup().get();
        ((TextView) load.findViewById(R.id.et_waybill)).setText("YD3001");
        tap(load, R.id.btn_add);
        await(() -> ((RecyclerView) load.findViewById(R.id.recycler_view)).findViewById(R.id.tv_waybill) != null);
        tap(load, R.id.tv_right);
        tap(load, R.id.tv_choose);
        tap(load, R.id.first_action);
        tapInDialog(R.id.btnConfirm);
        System.out.println("DBG after delete children=" + ((RecyclerView) load.findViewById(R.id.recycler_view)).getAdapter().getItemCount() + " hint=" + load.findViewById(R.id.vp_hint).getVisibility());
        FastLineMsgActivity msg = Robolectric.buildActivity(FastLineMsgActivity.class).setup().get();
        for (int i = 0; i < 200; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
        RecyclerView list = (RecyclerView) msg.findViewById(R.id.fastline_msg_list);
        System.out.println("DBG msgs=" + MsgManager.getInstance().getmFastLineList().size() + " rows=" + list.getChildCount());
        Robolectric.buildActivity(FastLineScanActivity.class).setup().get();
    }
}
