package com.belbetra.kclan.env;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CldKclanEnvTest {

    @BeforeClass
    public static void loadEngine() {
        System.loadLibrary("kclan_jni");
    }

    @Test
    public void engineNoticesReachTheListenersSetOnTheFacade() {
        final List<Object> heard = new ArrayList<Object>();
        // The listener given with the request is kept and called on the later notice.
        CldKclanEnv.getInstanc().getLimitData(new CldLimitParam(), new ICldLimitDataListener() {
            public void getLimitDataListener(int Param, CldLimitItem[] Limits) {
                heard.add(Param);
                heard.add(Limits);
            }
        });
        CldKclanEnv.getInstanc().setOnDataFlowListener(new ICldDataFlowListener() {
            public void onDataFlowChanged(int type, int received, int code, int ctlReceived, int ctlCode) {
                heard.add(type + "," + received + "," + code + "," + ctlReceived + "," + ctlCode);
            }
        });

        CldLimitItem[] limits = {new CldLimitItem()};
        // The listener gets the third argument, 1, as Param, not the 9.
        CldKclanEnvJni.getInstance().OnCLayerNotify(CldKclanEnvJni.C_NOTIFY_ON_LIMITDATA, 9, 1, limits, null);
        // All five ints must arrive in order.
        CldKclanEnvJni.getInstance().onDataFlowChanged(1, 2, 3, 4, 5);

        // Three entries mean each notice was delivered exactly once.
        assertEquals(3, heard.size());
        assertEquals(1, heard.get(0));
        assertArrayEquals(limits, (Object[]) heard.get(1));
        assertEquals("1,2,3,4,5", heard.get(2));
    }
}
