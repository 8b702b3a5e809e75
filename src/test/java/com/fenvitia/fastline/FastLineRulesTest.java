package com.fenvitia.fastline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.fenvitia.fastline.manager.CityDataManager;
import com.fenvitia.fastline.ui.presenter.FastLineAddressEditPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The rules the address book rests on: the region picker's columns from the shipped region table,
 * and the region code an address gets from the picked names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastLineRulesTest {

    @Test
    public void regionPickerAndRegionCodes() throws Exception {
        // CldRegionEx must hold the region table before CityDataManager builds its columns from
        // it.
        FastLineScreens.regionTable();
        CityDataManager cities = new CityDataManager();
        assertTrue(cities.initMapData());
        // 广东 is at index 3, so get(3) below gives its cities and get(3).get(1) gives 深圳市's
        // districts, with OTHER_DISTRICT last.
        assertEquals(Arrays.asList("北京", "上海", "湖北", "广东"), cities.getOptionsItem());
        assertEquals(Arrays.asList("广州市", "深圳市"), cities.getOptions2Items().get(3));
        assertEquals(Arrays.asList("罗湖区", "福田区", "南山区", "宝安区", CityDataManager.OTHER_DISTRICT),
                cities.getOptions3Items().get(3).get(1));
        assertEquals(Arrays.asList("北京市"), cities.getOptions2Items().get(0));

        FastLineAddressEditPresenter presenter = new FastLineAddressEditPresenter();
        assertEquals(440305, presenter.getRegioncode("广东,深圳市,南山区", "南山区"));
        // A two-part name, province and district, still gives a code.
        assertEquals(10105, presenter.getRegioncode("北京,朝阳区", "朝阳区"));
        // no district chosen: the city
        assertEquals(440300, presenter.getRegioncode("广东,深圳市", "深圳市"));
        // 珠海市 is not among 广东's cities in the table, so no code is found and the result is 0.
        assertEquals(0, presenter.getRegioncode("广东,珠海市", "珠海市"));
    }
}
