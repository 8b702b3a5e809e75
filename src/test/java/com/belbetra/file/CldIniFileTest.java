package com.belbetra.file;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belbetra.base.CldBase;
import com.belbetra.base.CldBaseParam;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldIniFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void valuesWrittenToTheFileAreReadBySectionAndKey() throws Exception {
        File ini = tmp.newFile("nvconfig.ini");
        FileOutputStream out = new FileOutputStream(ini);
        // The file has a ";" comment line, spaces around "=", and navi in two sections, so lookups
        // must keep sections apart.
        out.write("; test domains\n[config]\nnavi = http://127.0.0.1:1/navi/\nlogcat=0\n[other]\nnavi=x\n".getBytes("UTF-8"));
        out.close();

        CldIniFile file = new CldIniFile(ini.getPath());
        // Spaces around "=" are trimmed, and the colon and slashes stay in the value.
        assertEquals("http://127.0.0.1:1/navi/", file.getValue("config", "navi", "def"));
        assertEquals("0", file.getValue("config", "logcat", "1"));
        // A missing key gives the default.
        assertEquals("def", file.getValue("config", "tmc", "def"));
        // A missing file gives the default and does not throw.
        assertEquals("def", new CldIniFile(new File(tmp.getRoot(), "missing.ini")).getValue("config", "navi", "def"));

        // The static getters read config.ini in the app path.
        File cfg = new File(tmp.getRoot(), "config.ini");
        out = new FileOutputStream(cfg);
        out.write("[config]\nols=1\nsearchlog=on\nprover=7\n".getBytes("UTF-8"));
        out.close();
        CldBaseParam param = new CldBaseParam();
        param.ctx = RuntimeEnvironment.getApplication();
        param.appPath = tmp.getRoot().getPath();
        CldBase.initLight(param);
        CldBase.setAppPath(tmp.getRoot().getPath());
        assertEquals(1L, CldIniFile.getValue("ols", 0L));
        // "on" is not a number, so the 0 passed as default comes back.
        assertEquals(0L, CldIniFile.getValue("searchlog", 0L));
        // The string getter hands back the text as written.
        assertEquals("7", CldIniFile.getValue("prover", ""));
    }
}
