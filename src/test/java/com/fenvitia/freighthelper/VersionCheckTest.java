package com.fenvitia.freighthelper;

import static com.fenvitia.freighthelper.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/**
 * Version update: at the start the app centre of the server replacement names a release newer than
 * the app (its data file's); the driver takes it, the package downloads under the update dialog and
 * is handed to the installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class VersionCheckTest {

    @After
    public void stopServer() {
        Launch.ServerApplication.server.stop();
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The version check answers asynchronously, so the offer dialog is awaited.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // The title has to name the newer release.
        assertEquals("发现新版本2.0.1", shadowOf(ask).getTitle().toString());

        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what accepting posted, so the update dialog is showing before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        UpdateDialog progress = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The installer is started only once the download has finished.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // By the time the installer starts, the update dialog is gone.
        assertFalse(progress.isShowing());
        // The package is saved under the release's name in the temporary cache; an exact length
        // shows it downloaded completely.
        assertEquals(18874368, new File(MainApplication.getTmpCacheFilePath(), "freighthelper-2.0.1.apk").length());
    }
}
