package com.belbetra.nv.hy.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belbetra.nv.frame.CldNvBaseManager;
import com.belbetra.nv.hy.base.RLimit;
import com.belbetra.nv.hy.base.RouLimitObject;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.base.VehicleBean;
import com.belbetra.nv.hy.limit.CldLimitManager;
import com.belbetra.nv.hy.prod.RuleRouteDetour;
import com.belbetra.nv.hy.prod.TranLimitType;

import hmi.packages.HPDefine;
import hmi.packages.HPOSALDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TruckLimitRulesTest {

    @Test
    public void restrictFlagKeepsOnlyWhatTheRuleTextDescribes() {
        CldNvBaseManager.getInstance(); // loads the engine libraries
        LmtAnalizor lmt = new LmtAnalizor();
        assertEquals(0x08, lmt.conbineRstFlag(0x408, null));        // plate bit always dropped
        assertEquals(0, lmt.conbineRstFlag(0x400, null));
        assertEquals(0x20, lmt.conbineRstFlag(0x30, "$2x"));        // no "$1": date dropped, time kept as last bit
        assertEquals(0x20, lmt.conbineRstFlag(0x30, "$1x"));        // date dropped beside time
        assertEquals(0x10, lmt.conbineRstFlag(0x18, "$1x"));        // no "$2": vehicle dropped
        assertEquals(0x08, lmt.conbineRstFlag(0x08, "$1x"));        // ... unless it is the only bit
        assertEquals(0x02, lmt.conbineRstFlag(0x202, null));        // weight beats axle weight

        String text = "$1 7:00-9:00<<$2货车";
        assertEquals(" 7:00-9:00", lmt.pickTypeText(0x20, text, true, true));
        assertEquals("货车", lmt.pickTypeText(0x28, text, true, true)); // vehicle wins over time
        assertEquals("", lmt.pickTypeText(0x20, "", true, true));

        assertEquals(2, CldLimitManager.getLimitMainType(0x108));  // height beats vehicle
        assertEquals(-1, CldLimitManager.getLimitMainType(0));
        TranLimitType types = new TranLimitType();
        // Every single bit from 1 to 1024, plus the two high bits, must survive the trip to the HY
        // type and back unchanged.
        for (int hp : new int[] {1, 2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 0x10000000, 0x20000000}) {
            assertEquals(hp, types.getHpType(types.getHyType(hp, 0), 0));
        }
        RuleRouteDetour detour = new RuleRouteDetour();
        // Boundary pairs: 15000 passes and 14999 does not with the same second value. Raising the
        // second value past 600000 also turns the answer to false.
        assertTrue(detour.getDetour(15000, 800));
        assertFalse(detour.getDetour(14999, 800));
        assertTrue(detour.getDetour(150000, 60000));
        assertFalse(detour.getDetour(1100000, 600001));
    }

    @Test
    public void vehicleParamsBecomeEngineLevels() {
        CldNvBaseManager.getInstance();
        HyModule.getIns();
        VehicleBean veh = new VehicleBean();
        veh.height = 4.2f;
        veh.width = 2.5f;
        veh.weight = 18;
        veh.axles = 3;
        veh.vehtype = 4;
        veh.vehlctype = 2;
        veh.vehno = "A12345";
        VehAssistor asst = veh.assistor();

        HPOSALDefine.HPTruckSetting s = asst.createHPSetting(false, true, false);
        // Height and width go to the engine in tenths of a metre: 4.2 gives 42 and 2.5 gives 25.
        assertEquals(42, s.iHeight);
        assertEquals(25, s.iWidth);
        assertEquals(108, s.iWeight);         // 90 + ceil(18)
        assertEquals(60, s.iAxleLoad);        // 18 t over 3 axles
        assertEquals(1 << 27, s.ulVehicleType);
        assertEquals("A12345", s.LicenseNumber);
        // With the second flag false, weight and axle load are sent as 1 instead of the computed
        // values.
        s = asst.createHPSetting(false, false, false);
        assertEquals(1, s.iWeight);
        assertEquals(1, s.iAxleLoad);
        s = asst.createHPSetting(true, true, false);   // small car: size only
        assertEquals(0, s.ulVehicleType);
        assertEquals(0, s.iWeight);
        s = asst.createDisHPSetting(false);
        assertEquals(0, s.iWeight);
        assertEquals(5, asst.getDataVehType());

        HPDefine.HPString why = new HPDefine.HPString();
        // A vweight of 0 counts as unset. isAllSetted returns false and writes the reason into
        // why.
        veh.vweight = 0;
        assertFalse(asst.isAllSetted(why));
        assertEquals("空载重量未设置", why.getData());
        veh.xweight = 10;
        assertTrue(asst.isOverload());
    }

    /**
     * The varargs are read two at a time as (type, valid). An odd count throws at typeValidPairs[i
     * + 1].
     */
    private static RouLimitObject limit(int disToStart, int length, int geoType, int... typeValidPairs) {
        RouLimitObject obj = new RouLimitObject();
        obj.disToStart = disToStart;
        obj.length = length;
        obj.geoType = geoType;
        for (int i = 0; i < typeValidPairs.length; i += 2) {
            RLimit r = new RLimit();
            r.type = typeValidPairs[i];
            r.valid = typeValidPairs[i + 1];
            obj.lstRules.add(r);
        }
        return obj;
    }

    @Test
    public void routeLimitsAreCountedIconedAndFoundByDistance() {
        CldNvBaseManager.getInstance();
        RouteAttInfo att = new RouteAttInfo();
        att.totaldis = 20000;
        att.arrRpDis = new int[] {0, 1000, 3000};
        RouLimitObject height = limit(500, 0, 1, 1, 1);               // height, valid
        RouLimitObject timed = limit(2000, 300, 2, 4, 0, 6, 1);        // time (not now) + weight
        att.lstLimit.add(height);
        att.lstLimit.add(timed);
        AttAssistor asst = att.assistor();

        // The plain count skips rules not in force. Passing true counts them too.
        assertEquals(0, asst.getTypeNums(4));          // the time rule is not in force
        assertEquals(1, asst.getTypeNums(4, true));
        assertEquals(1, asst.getTypeNums(6));
        assertEquals(2, asst.getRouLimitList(false).size());
        assertEquals(2, asst.getRouLimitList(true).size());
        assertEquals(49630, asst.getImgage4RouLimitObject(height, false));
        assertEquals(49660, asst.getImgage4RouLimitObject(timed, false)); // two rules: mixed icon
        assertEquals(49640, asst.getImgage4RouLimitObject(timed, true));  // time rule filtered
        // The arrRpDis starts are 0, 1000 and 3000. A distance of 1500 falls in the piece that
        // starts at index 1. A negative distance maps to 0, and 3000 or more gives -1.
        assertEquals(1, asst.getIndexByDis(1500));
        assertEquals(0, asst.getIndexByDis(-1));
        assertEquals(-1, asst.getIndexByDis(3000));
        // The timed limit starts at 2000 and is 300 long, so 2300 is its last metre and 2301 is
        // past it. The 1 is its position in lstLimit.
        assertEquals(1, asst.getLimitIndexByDis(2300, 2));
        assertEquals(-1, asst.getLimitIndexByDis(2301, 2));
        assertEquals(-1, asst.getLimitIndexByDis(500, 2));  // geo type does not match
        // Once the route is marked cancelled, lookups give -1 even where a limit matches.
        att.bRouteCancled = true;
        assertEquals(-1, asst.getLimitIndexByDis(500, 1));
    }
}
