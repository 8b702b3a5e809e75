package com.belbetra.nv.hy.utils.holiday;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.ols.env.config.OlsTestEnv;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HolidayManagerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The varargs are read as (date, type) pairs. A trailing odd value is ignored because the
     * length is halved.
     */
    private static HolidayInfo info(int downloadDate, int... dateTypePairs) {
        HolidayInfo info = new HolidayInfo();
        info.downloadDate = downloadDate;
        info.holiday = new HolidayInfo.HolidayData[dateTypePairs.length / 2];
        for (int i = 0; i < info.holiday.length; i++) {
            info.holiday[i] = info.new HolidayData();
            info.holiday[i].date = dateTypePairs[2 * i];
            info.holiday[i].type = dateTypePairs[2 * i + 1];
        }
        return info;
    }

    @Test
    public void todaysSavedListAnswersHolidaysAndWorkdays() throws Exception {
        CldNvBaseEnv.saveNaviOnePath(tmp.getRoot().getPath());
        File userDir = new File(CldNvBaseEnv.getUserParamFilePath());
        userDir.mkdirs();
        Calendar cal = Calendar.getInstance();
        // Today as yyyymmdd: year*10000 + month*100 + day. Calendar months start at 0, hence the
        // +1.
        int today = cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100
                + cal.get(Calendar.DAY_OF_MONTH);
        HolidayParam param = new HolidayParam(userDir.getPath());
        // The download date is today, so the manager uses this saved list instead of fetching one.
        param.setHolidayInfo(info(today, 20240101, 1, 20240204, 2));
        param.save();

        HolidayManager manager = new HolidayManager(); // reads the list saved today
        assertEquals(1, manager.checkDateHoliday(20240101));
        assertEquals(2, manager.checkDateHoliday(20240204));
        // A date not in the list answers 0.
        assertEquals(0, manager.checkDateHoliday(20240102));
    }

    /**
     * With no list saved today the manager downloads one; its answer can come before getInstance
     * has kept the manager, as at the start under load.
     */
    @Test
    public void downloadsTheListWhenNoneIsSavedToday() throws Exception {
        StubServer server = OlsTestEnv.start();
        try {
            CldNvBaseEnv.saveNaviOnePath(tmp.getRoot().getPath());
            new File(CldNvBaseEnv.getUserParamFilePath()).mkdirs();
            HolidayManager manager = new HolidayManager();
            // Waits until checkTodayHoliday no longer answers -2, meaning a list is in place.
            OlsTestEnv.await(() -> manager.checkTodayHoliday() != -2);
            int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
            // These answers come from the list the stub server sends.
            assertEquals(1, manager.checkDateHoliday(nextYear * 10000 + 501));
            assertEquals(0, manager.checkDateHoliday(nextYear * 10000 + 601));
        } finally {
            server.stop();
        }
    }

    @Test
    public void loadKeepsWholePairsAndRejectsForeignOrEmptyFiles() throws Exception {
        File dir = tmp.getRoot();
        HolidayParam param = new HolidayParam(dir.getPath());
        param.setHolidayInfo(info(20240101, 20240501, 1));
        param.save();
        // a trailing half pair is dropped
        try (FileOutputStream out = new FileOutputStream(new File(dir, "Holiday.cld"), true)) {
            new DataOutputStream(out).writeInt(20240502);
        }
        HolidayParam read = new HolidayParam(dir.getPath());
        assertEquals(0, read.load());
        assertEquals(20240101, read.getHolidayInfo().downloadDate);
        assertEquals(1, read.getHolidayInfo().holiday.length);
        assertEquals(20240501, read.getHolidayInfo().holiday[0].date);

        // header only, no records
        param.setHolidayInfo(info(20240101));
        param.save();
        // A header with no records is rejected, not read as an empty list.
        assertEquals(-1, new HolidayParam(dir.getPath()).load());

        // another file format
        try (FileOutputStream out = new FileOutputStream(new File(dir, "Holiday.cld"))) {
            out.write("NotAHolidayFile-0123456789abcdef".getBytes("US-ASCII"));
        }
        // Bytes in another format are rejected with -1, as is a missing file.
        assertEquals(-1, new HolidayParam(dir.getPath()).load());
        // no file
        assertEquals(-1, new HolidayParam(new File(dir, "none").getPath()).load());
    }
}
