package com.belbetra.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.belbetra.locationex.LocationService;
import com.belbetra.locationex.core.GCJProjection;
import com.belbetra.locationex.log.Storage;
import com.belbetra.locationex.log.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldLocationManagerTest {

    private static Location fix(double lat, double lon) {
        Location loc = new Location(LocationManager.GPS_PROVIDER);
        loc.setLatitude(lat);
        loc.setLongitude(lon);
        loc.setAccuracy(6.5f);
        loc.setTime(System.currentTimeMillis());
        return loc;
    }

    @Test
    public void aGpsFixFedToTheDeviceReachesTheListeners() {
        Application app = RuntimeEnvironment.getApplication();
        final double[] got = new double[3];
        CldLocationManager mgr = CldLocationManager.getInstance();
        mgr.setContext(app);
        mgr.setLocationListener(new ICldLocationChangeListener() {
            public void onLocationChange(int locType, double latitude, double longtitude, int accuracy,
                    double altitude, float bearing, long time, float speed) {
                got[0] = locType;
                got[1] = latitude;
                got[2] = longtitude;
            }

            public void onSatelliteStatusChange(int svCount, int[] prns, float[] snrs, float[] elev, float[] azim) {
            }

            public void onOutputNmeaData(long timestamp, String nmea) {
            }
        });
        mgr.startLocation();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix(22.54, 114.03));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, (int) got[0]);
        assertEquals(22.54, got[1], 1e-9);
        assertEquals(114.03, got[2], 1e-9);
        assertTrue(mgr.isGpsValid());

        // The SDK's own client in GPS mode gets the fix in its coordinates (GCJ-02 plus offsets).
        final CldLocation[] received = new CldLocation[1];
        final CldLocationClient client = new CldLocationClient(app);
        CldLocationOption option = new CldLocationOption();
        option.setLocationMode(1);
        client.setLocOption(option);
        client.registerLocationListener(new ICldLocationListener() {
            public void onReceiveLocation(CldLocation location) {
                received[0] = location;
                // A one-shot user stops the client on its first point.
                client.stop();
            }
        });
        client.start();
        shadowOf(lm).simulateLocation(fix(22.55, 114.05));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(received[0]);
        double[] gcj = new double[2];
        GCJProjection.project(114.05, 22.55, gcj);
        assertEquals(gcj[1] + 0.065917, received[0].getLatitude(), 1e-9);
        assertEquals(gcj[0] + 0.092695, received[0].getLongitude(), 1e-9);
        assertEquals(0, received[0].getErrCode());

        // Once stopped, the client gets no stale point later.
        received[0] = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(received[0]);
        mgr.stopLocation();
    }

    @Test
    public void aLogTheServerDoesNotTakeIsTriedOnceAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File log = new File(Storage.getLogDir(app), "new1");
        log.getParentFile().mkdirs();
        assertTrue(log.createNewFile());
        Robolectric.buildService(UploadService.class).create().startCommand(0, 1);
        Thread up = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().equals("cld-nlp-up-thread")) {
                up = t;
            }
        }
        assertNotNull(up);
        // no server takes it here: the upload thread ends and the file waits for the next start
        up.join(20000);
        assertFalse(up.isAlive());
        assertTrue(log.exists());
    }

    @Test
    public void aClientMadeAfterOneIsDestroyedHearsTheWifiScans() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new CldLocationClient(app).destroy();
        CldLocationClient client = new CldLocationClient(app);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<>(Collections.singletonList(
                ShadowScanResult.newInstance("office", "00:11:22:33:44:55", "", -50, 2412))));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        for (int i = 0; i < 500 && !LocationService.isReady(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // the network location has the scan to send again
        assertTrue(LocationService.isReady());
        client.destroy();
    }
}
