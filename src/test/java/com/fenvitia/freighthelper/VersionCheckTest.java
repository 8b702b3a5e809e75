package com.fenvitia.freighthelper;

import static com.fenvitia.freighthelper.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.freighthelper.manager.AppVersionManager;
import com.fenvitia.freighthelper.ui.activity.MainActivity;
import com.fenvitia.freighthelper.ui.dialog.UpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Version update: the check goes through the app centre to the server and comes back; the update
 * dialog shows the download's progress.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Launch.ServerApplication.class)
public class VersionCheckTest {

    @After
    public void stopServer() {
        Launch.ServerApplication.server.stop();
    }

    @Test
    public void checkIsAnsweredAndTheDialogShowsProgress() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final int[] err = {-100};
        final CldSapKDeliveryParam.MtqAppInfoNew[] info = new CldSapKDeliveryParam.MtqAppInfoNew[1];
        AppVersionManager.getInstance().checkVersion(new AppVersionManager.IAppVersionListener() {
            @Override
            public void onResult(int errCode, CldSapKDeliveryParam.MtqAppInfoNew result) {
                err[0] = errCode;
                info[0] = result;
            }
        });
        await(() -> err[0] != -100);
        assertEquals(0, err[0]);
        assertNotNull(info[0]);

        UpdateDialog dialog = new UpdateDialog(main);
        dialog.show();
        dialog.setProgressBar(45);
        assertEquals("(45%)", ((TextView) dialog.findViewById(R.id.percent)).getText().toString());
        assertEquals(45, ((ProgressBar) dialog.findViewById(R.id.progress)).getProgress());
    }
}
