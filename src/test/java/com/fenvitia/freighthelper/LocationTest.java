package com.fenvitia.freighthelper;

import static com.fenvitia.freighthelper.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import com.belbetra.mapapi.frame.CldMapSurround;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.location.CldLocator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Location: the start runs the SDK's locator on the device's location manager, and a GPS fix of
 * the device reaches the engine's locator and the SDK's location state.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private static Location fix(double lat, double lon, int second) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setAccuracy(5);
        fix.setSpeed(10);
        // Each fix is 2 seconds after the previous one on both clocks. For example, i = 1 adds
        // 2000 ms and 2,000,000,000 ns, so the locator sees a newer fix rather than a repeat.
        fix.setTime(System.currentTimeMillis() + second * 2000L);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos() + second * 2000000000L);
        return fix;
    }

    @Test
    public void deviceFixReachesTheLocator() throws Exception {
        LocationManager device = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // A fresh run starts with no fix taken, so this flag must still be false.
        assertFalse(CldLocator.isLocationSuccess);
        // the locator takes fixes once the engine's start has run
        await(() -> CldEngine.getInstance().isCoreInitOK());
        // the first fix makes GPS valid, the next one is taken as located
        for (int i = 0; i < 2; i++) {
            // Longitude moves 0.0001 degree per fix, so the second fix is at a different position
            // from the first.
            shadowOf(device).simulateLocation(fix(22.5431, 114.0579 + i * 0.0001, i));
            shadowOf(Looper.getMainLooper()).idle();
        }
        await(() -> CldLocator.isLocationSuccess);
        // The expected value is 15 even though every fix sets accuracy 5, so the value checked
        // here is not the fix's own accuracy.
        assertEquals(15, CldMapSurround.locAccuracy);
    }
}
