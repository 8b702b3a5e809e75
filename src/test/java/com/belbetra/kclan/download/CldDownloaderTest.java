package com.belbetra.kclan.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CldDownloaderTest {

    @BeforeClass
    public static void loadEngine() {
        // The native kclan_jni library must be on the library path, or every test in the class
        // fails here.
        System.loadLibrary("kclan_jni");
    }

    @Test
    public void taskInfoAndStatusChangesReachTheListener() {
        final List<String> heard = new ArrayList<String>();
        final CnvDownloadTaskInfo[] changed = new CnvDownloadTaskInfo[1];
        CldDownloader.getInstance().setDownloadTaskStatusListener(new OnCldDownloadTaskStatusListener() {
            public void OnTaskStatusChanged(int curStatus, CnvDownloadTaskInfo taskInfo) {
                heard.add("status " + curStatus);
                changed[0] = taskInfo;
            }

            public void OnTaskInfoObtained(CnvDownloadTaskInfo taskInfo) {
                heard.add("info " + taskInfo.mFileName);
            }
        });

        // The engine answers 0 (got it), so the info is handed on.
        assertEquals(0, CldDownloader.getInstance().getTaskInfo());
        CnvDownloadTaskInfo info = new CnvDownloadTaskInfo();
        // Called directly on the JNI object, as the engine would call it.
        CldDownloaderJni.getInstance().OnDownloadTaskStatusChange(CldDownloader.TASK_STATUS_SUCCESS, info);

        // Both callbacks fire once, info before status.
        assertEquals(2, heard.size());
        assertEquals("info ", heard.get(0));
        // TASK_STATUS_SUCCESS arrives as 3.
        assertEquals("status 3", heard.get(1));
        // The listener gets the same object, not a copy.
        assertSame(info, changed[0]);
    }
}
