package com.belbetra.kclan.ktmc;

import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CldKtmcTest {

    @BeforeClass
    public static void loadEngine() {
        System.loadLibrary("kclan_jni");
    }

    @Test
    public void getAllEventInfosClearsEveryEntryBeforeAskingTheEngine() {
        CldEventInfo info = new CldEventInfo();
        info.ID = 7;
        info.Start.X = 100;
        info.End.Y = 200;
        info.eventDesc.EventID = 7;
        info.eventDesc.StartDesc = "A";
        info.eventDesc.Distance = 30;

        // A count of 2 covers the null slot too, which must be passed over without throwing.
        CldKtmc.getInstance().getAllEventInfos(0, new CldEventInfo[] {info, null}, 2);

        // Nested fields are cleared as well, and strings become "" rather than null.
        assertEquals(0, info.ID);
        assertEquals(0, info.Start.getX());
        assertEquals(0, info.End.getY());
        assertEquals(0, info.eventDesc.EventID);
        assertEquals("", info.eventDesc.StartDesc);
        assertEquals(0, info.eventDesc.Distance);
    }
}
