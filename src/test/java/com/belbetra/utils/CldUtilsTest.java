package com.belbetra.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldUtilsTest {

    @Test
    public void pinyinInitialsTraditionalCharactersAndZlib() {
        // One letter per character, so a match index in the letters is the index in the text.
        assertEquals("SZS3H", CldGBK2Alpha.gbk2kp("深圳市3号"));
        // Null gives the empty string rather than an exception.
        assertEquals("", CldGBK2Alpha.gbk2kp(null));
        assertEquals("香港機場", CldSTConvert.simplifiedToTraditional("香港机场"));
        // Repeated text gives the compressor something to shrink, and the round trip must return
        // the same bytes.
        byte[] data = "位置 location 位置 location".getBytes();
        assertArrayEquals(data, ZLibUtils.decompress(ZLibUtils.compress(data)));
    }
}
