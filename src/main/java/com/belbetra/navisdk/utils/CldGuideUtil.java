/*
 * Turns one guidance snapshot (HPGDInfo) into the pieces a turn-by-turn panel shows: the arrow
 * drawable for the next turn, distance and road-name texts with colour and size spans, remaining
 * distance and arrival time, a lane strip, and image ids for safety signs and cameras. Most
 * methods treat pin 0 of the snapshot's junction view as the next guide point and fall back to the
 * snapshot's own remaining distance when there are no pins. Static fields carry state across
 * calls: the blink counter that drawNormalDirection advances on each call, the HUD flag set
 * through setHud, and the road name cached by isInCurrentRoad. getNextEnterTip picks the verb
 * prefix that getNextCrossDistance and getNextCrossRoadName both branch on.
 */
package com.belbetra.navisdk.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.location.CldLocator;
import com.belbetra.nv.location.CldLocator.GPSInfo;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.route.CldRoute;

import hmi.mapctrls.HPMapAPI.HPMapTips;
import hmi.packages.HPCommonAPI.HPCamera;
import hmi.packages.HPCommonAPI.HPSafety;
import hmi.packages.HPDefine.HPString;
import hmi.packages.HPGuidanceAPI.HPGDInfo;
import hmi.packages.HPGuidanceAPI.HPGDJV;
import hmi.packages.HPGuidanceAPI.HPGDPinExInfo;
import hmi.packages.HPGuidanceAPI.HPGDPinInfo;
import hmi.packages.HPLocAPI;
import hmi.packages.HPLocAPI.HPLocCurrentPosition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CldGuideUtil {

    private final static int ARRIVESPGUIDEPOINTLIMIT = 500;
    /**
     * Remaining-distance threshold in metres. getNextEnterTip uses it when the junction view has
     * no pins: above it the prefix is "沿", and at or below it the prefix is "到达".
     */
    private static final int NEXT_POINT_TEXT_NEED_CHANGE_DIS = 5000;

    /**
     * Blink state for the turn arrow. The value -1 means the arrow is not blinking. Any other
     * value counts the consecutive drawNormalDirection calls that have blinked so far, and its
     * parity chooses which of the two blink frames is drawn.
     */
    private static int playGlintFrameCount = -1;

    /**
     * Callers can test this value against -1 to learn whether the last drawNormalDirection call
     * drew a blink frame or a plain arrow.
     */
    public static int getPlayGlintFrameCount() {

        return playGlintFrameCount;
    }

    /**
     * 获取下一个路口的引导箭头
     */
    public static Drawable drawNormalDirection(HPGDInfo gdInfo) {
        // Returns null when the locator API or the junction view is missing. A roundabout gets its
        // own image. For any other junction, the blink counter is updated first, then a plain
        // arrow id is chosen and may be overridden by the highway and pin checks, and a blink
        // frame replaces the result while blinking. Each call advances the counter, so the method
        // should run once per display refresh.
        Drawable drawable = null;
        HPGDJV jvInfo = gdInfo.getJv();
        HPLocAPI locApi = CldNvBaseEnv.getHpSysEnv().getLocAPI();
        if (locApi == null || jvInfo == null) {
            return drawable;
        }

        // 环岛设置环岛大图
        if (jvInfo.b7NumOfRoundaboutExit > 0) {
            drawable = CldNaviSdkUtils.showRoundaboutImage(jvInfo);
        } else {
            boolean isHighWay = locApi.isHighWay();

            /* 发生路口闪烁 */
            boolean checkGlintTip = checkGlintTip(gdInfo);
            if (checkGlintTip) {
                if (-1 == playGlintFrameCount) {
                    playGlintFrameCount = 0;
                } else {
                    playGlintFrameCount++;
                }
            } else {
                playGlintFrameCount = -1;
            }

            // The plain arrow id comes from the raw direction code. Codes 0, 7 and any unlisted
            // code all map to the straight arrow.
            int direction = getNormalDrectionPic(jvInfo.eDirection); // 引导方向
            // 高速默认显示直行箭头
            if (isHighWay) {
                // The highway override runs before the pin check, so the pin check below can still
                // replace it.
                direction = 9660;
            }
            /* 判断是否进入服务区 */
            if (jvInfo.ucNumber > 0) {
                HPGDPinInfo nextPoit = jvInfo.getPinInfo(0);// 数组第一个为下一个路口
                short eSPGPType = nextPoit.eSPGPType;
                if (eSPGPType == 1) {
                    direction = 9730;
                } else if (eSPGPType == 2) {
                    direction = 9730;
                }
            } else {
                direction = 9730;
            }
            // While blinking, the frame comes from the raw eDirection and ignores the highway and
            // pin overrides above. An even count passes lightCount 0 and an odd count passes 1.
            // For example, count 3 on direction 2 selects 9700.
            if (-1 != playGlintFrameCount) {
                boolean isEvenNum = (playGlintFrameCount % 2 == 0);
                drawable = CldNaviSdkUtils
                        .getDrawableByID(getNormalGlintDrectionPic(
                                jvInfo.eDirection, isEvenNum ? 0 : 1));
            } else {
                drawable = CldNaviSdkUtils.getDrawableByID(direction);
            }
        }
        return drawable;
    }

    /**
     * Returns true only when all of these hold: a first pin exists, its eSPGPType is neither 1 nor
     * 2, and it is at most 50 m away. Either the GPS fix is valid with an average speed above 5,
     * or CldGuideRecord reports emulated navigation. Finally, the junction direction is not 0 or
     * 7, the two codes isStright treats as straight. Example: 40 m left, speed 12, direction 2
     * gives true. The same case at 60 m gives false.
     */
    private static boolean checkGlintTip(HPGDInfo gdInfo) {
        boolean isShowRoadGlint = false;
        HPGDJV jvInfo = gdInfo.getJv();
        if (jvInfo.ucNumber > 0) {
            HPGDPinInfo nextPoit = jvInfo.getPinInfo(0);// 数组第一个为下一个路口
            short eSPGPType = nextPoit.eSPGPType;

            GPSInfo gpsInfo = CldLocator.getGpsInfo();
            if (nextPoit != null && eSPGPType != 1 && eSPGPType != 2
                    && nextPoit.lRemLength <= 50
                    && ((CldLocator.isGpsValid() && gpsInfo != null && gpsInfo.dAvgSpeed > 5) || CldGuideRecord
                            .getInStance().isNaviEmulate())) {// 50米以内，gps值有效，速度大于5
                if (jvInfo.eDirection != 7 && jvInfo.eDirection != 0) {
                    isShowRoadGlint = true;
                }
            }
        }

        return isShowRoadGlint;
    }

    // 适用于HUD模式下获取text
    private static boolean isHud = false;

    /**
     * Sets the flag read by getNextCrossDistance, fromateDis and getNextCrossRoadName. When it is
     * true, those texts drop spaces or prefixes and skip colour spans. getRemainDistance and
     * getRemainTime ignore this field and take their own isHud parameter instead.
     */
    public static void setHud(boolean isHud) {
        CldGuideUtil.isHud = isHud;
    }

    public static SpannableStringBuilder getNextCrossDistance(HPGDInfo gdInfo) {
        // Builds the distance to the next point, followed by "后" unless the prefix is "沿". A null
        // junction view yields an empty builder, not null. This method calls getNextEnterTip,
        // which may call isInCurrentRoad, so it can also refresh the cached road name.
        SpannableStringBuilder remDis = null;
        HPGDJV jvInfo = gdInfo.getJv();

        if (jvInfo == null) {
            remDis = new SpannableStringBuilder("");
            return remDis;
        }

        int lDis = 0;
        // With no pins, the distance is the snapshot's total remaining distance. Otherwise it is
        // the first pin's remaining length.
        if (jvInfo.ucNumber <= 0) {
            lDis = gdInfo.lRemDistance;
        } else {
            lDis = jvInfo.getPinInfo(0).lRemLength;
        }

        // A zero or negative distance is clamped to 1. The text therefore reads "1米" rather than
        // "0米" or a negative number.
        if (lDis <= 0) {
            lDis = 1;
        }

        String strDis = fromateDis(lDis);

        // The suffix spacing depends on the mode. HUD appends "后" directly, and the normal mode
        // appends " 后". Example: 350 m in normal mode becomes "350米 后".
        if (!getNextEnterTip(gdInfo).startsWith("沿")) {
            strDis = strDis + (isHud ? "后" : " 后");
        }

        remDis = new SpannableStringBuilder(strDis);

        // strDis ends with "后" exactly when the suffix was added. So a "沿" prefix, like HUD mode,
        // returns the text with no spans.
        if (isHud || !strDis.endsWith("后")) {
            return remDis;
        }

        AbsoluteSizeSpan styleSpan = null;
        ForegroundColorSpan geeyFc = null;
        // Portrait mode uses 20 dip in a light colour. Landscape with the junction picture shown
        // uses 28 dip for eType 3 and 18 dip otherwise. Any other landscape case uses 20 dip. The
        // true flag makes AbsoluteSizeSpan read the size as dip.
        if (CldModeUtils.isPortraitScreen()) {
            styleSpan = new AbsoluteSizeSpan(20, true);
            geeyFc = new ForegroundColorSpan(Color.parseColor("#b8e2d5"));
        } else if (CldGuide.isDisplayJvPic()) {
            if (jvInfo.eType == 3) {
                styleSpan = new AbsoluteSizeSpan(28, true);
                geeyFc = new ForegroundColorSpan(Color.parseColor("#8996a2"));
            } else {
                styleSpan = new AbsoluteSizeSpan(18, true);
                geeyFc = new ForegroundColorSpan(Color.parseColor("#8996a2"));
            }
        } else {
            styleSpan = new AbsoluteSizeSpan(20, true);
            geeyFc = new ForegroundColorSpan(Color.parseColor("#8996a2"));
        }
        if (styleSpan != null) {
            // fromateDis never outputs "后", so indexOf finds the suffix. In normal mode the
            // leading space sits before that index and stays unstyled.
            remDis.setSpan(styleSpan, strDis.indexOf("后"), strDis.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (geeyFc != null) {
            remDis.setSpan(geeyFc, strDis.indexOf("后"), strDis.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return remDis;
    }

    private static String fromateDis(int lDis) {
        // Splits metres into whole kilometres and a remainder using integer division. Decimals are
        // truncated, not rounded. Examples: 350 gives "350米", 2480 gives "2.4公里", 15999 gives
        // "15.9公里", and 1234567 gives "1234公里" with no decimal once there are 1000 km or more. HUD
        // mode puts a space before the unit.
        String ss = isHud ? " 公里" : "公里";
        int prefix = lDis / 1000;
        int aux = lDis % 1000;
        String pref = "%d%s";
        String strDis = null;
        if (prefix >= 1000) {
            strDis = String.format(pref, prefix, ss);
        } else if (prefix >= 10) {
            aux = aux / 100;
            pref = "%d.%d%s";
            strDis = String.format(pref, prefix, aux, ss);
        } else if (prefix >= 1) {
            aux = aux / 100;
            pref = "%d.%d%s";
            strDis = String.format(pref, prefix, aux, ss);
        } else {
            ss = isHud ? " 米" : "米";
            strDis = String.format(pref, aux, ss);
        }
        return strDis;
    }

    /**
     * 根据是否有引导点，显示不同前缀
     */
    public static String getNextEnterTip(HPGDInfo gdInfo) {
        // The default prefix is "进入". Within 5000 m of the first pin, and only when that pin is
        // not on the current road, the prefix depends on the pin: eSPGPType 1 or 2 gives "到达",
        // eType 14 or 15 gives "经过", and an eType other than 13 with a direction-name flag and a
        // name gives "往". Farther away, or on the same road, the prefix is "沿". Example: pin at
        // 3200 m, eType 0, blDirectionName 1, name set, different road gives "往".
        String sCrossDis = "进入";
        HPGDJV jvInfo = gdInfo.getJv();
        if (jvInfo.ucNumber > 0) {
            HPGDPinInfo nextPoit = jvInfo.getPinInfo(0);// 数组第一个为下一个路口
            // The && evaluates the distance test first, so isInCurrentRoad, and its update of the
            // road-name cache, only runs for pins within 5000 m.
            if (nextPoit.lRemLength <= 5000 && !isInCurrentRoad(gdInfo)) {
                short eSPGPType = nextPoit.eSPGPType;
                // 服务区
                if (eSPGPType == 1 || eSPGPType == 2) {
                    sCrossDis = "到达";
                } else if ((jvInfo.eType == 14 // 服务区
                        || jvInfo.eType == 15)) {
                    sCrossDis = "经过";
                } else if (jvInfo.eType != 13 // 收费站
                        && nextPoit.blDirectionName > 0
                        && (!TextUtils.isEmpty(nextPoit.uiName1))) {// 名称+方向信息
                    sCrossDis = "往";
                }
            } else {
                sCrossDis = "沿";
            }
        } else {
            // With no pins, the constant splits the cases. For example, 6000 m left gives "沿" and
            // 4000 m gives "到达".
            if (gdInfo.lRemDistance > NEXT_POINT_TEXT_NEED_CHANGE_DIS) {
                sCrossDis = "沿";
            } else {
                sCrossDis = "到达";
            }
        }
        return sCrossDis;
    }

    /**
     * 判断下一个路口在当前道路上 如果取的是最近点距离下一个路口的道路名称相同 则下一个路口在当前道路上
     */
    public static boolean isInCurrentRoad(HPGDInfo gdInfo) {
        // The cache is refreshed only in map cursor mode 0, and only with a non-empty name.
        // Otherwise the last cached name is reused. The comparison is an exact string match
        // against getJvNextRoadName, which joins two names with ";" or substitutes a fallback
        // word. Because that result is never empty, the method returns false while the cache is
        // still empty.
        if (CldMapApi.getMapCursorMode() == 0) {
            String currentName = getLocRoadName();
            if (!TextUtils.isEmpty(currentName)) {
                curRoadName = currentName;
            }
        }
        String guideName = getJvNextRoadName(gdInfo);
        return !TextUtils.isEmpty(guideName) && guideName.equals(curRoadName);

    }

    /**
     * Holds the last non-empty road name read from the current position. It starts as an empty
     * string and is only written by isInCurrentRoad.
     */
    private static String curRoadName = "";

    /**
     * 获取当前定位点所在道路名称，取不到时在光标模式为0下取地图提示中的道路名
     */
    public static String getLocRoadName() {
        // Returns an empty string when there is no current position. The road-number and road-name
        // out parameters are filled from the position's cell, district order and link id.
        // Precedence runs as follows: number followed by name when both exist, then name alone,
        // then number alone, then the map-tips road name in cursor mode 0. Example: number "S12"
        // with name "Ring Road" gives "S12Ring Road".
        String nowRoadName = "";
        HPLocCurrentPosition currentPos = new HPLocCurrentPosition();
        currentPos = CldLocator.getCurrentPosition();
        if (currentPos == null) {
            nowRoadName = "";
        } else {
            HPString strRoadName = new HPString();
            HPString strRoadNo = new HPString();
            CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI()
                    .getRoadNameByLinkID(currentPos.lCellID,
                            currentPos.districtOrder, currentPos.lLinkID,
                            strRoadName, strRoadNo);
            if (strRoadName != null
                    && !TextUtils.isEmpty(strRoadName.getData())) {
                nowRoadName = strRoadName.getData();
                if (strRoadNo != null
                        && !TextUtils.isEmpty(strRoadNo.getData())) {
                    nowRoadName = strRoadNo.getData() + strRoadName.getData();
                }
            } else if (strRoadNo != null
                    && !TextUtils.isEmpty(strRoadNo.getData())) {
                nowRoadName = strRoadNo.getData();
            } else if (CldMapApi.getMapCursorMode() == 0) {
                HPMapTips centerMapInfo = CldNvBaseEnv.getHpSysEnv().getMapView()
                        .getTips(false);
                if (centerMapInfo != null && !TextUtils.isEmpty(centerMapInfo.uiRoad)) {
                    nowRoadName = centerMapInfo.uiRoad;
                }
            }
        }
        return nowRoadName;
    }

    /**
     * Reads the first pin's two names. When the first name is present, the result is that name, or
     * "name1;name2" when a second name exists. Otherwise eType picks a fallback word in order: 16,
     * then 2 or 3 or 4 with eSPType 2, then 14 or 15, then 13. Anything else gives "岔路口".
     */
    public static String getJvNextRoadName(HPGDInfo gdInfo) {
        HPGDJV jvInfo = gdInfo.getJv();
        String sRoad = jvInfo.getPinInfo(0).uiName1;
        String sRoad2 = jvInfo.getPinInfo(0).uiName2;
        // 获取不到道路名时默认显示岔路口
        String cru = "岔路口";
        if (!TextUtils.isEmpty(sRoad)) {
            // 名称+方向信息
            cru = sRoad + (TextUtils.isEmpty(sRoad2) ? "" : (";" + sRoad2));
        } else if (jvInfo.eType == 16) {// 隧道
            cru = "隧道";
        } else if (jvInfo.eType == 2 || ((jvInfo.eType == 3 || jvInfo.eType == 4) && jvInfo.eSPType == 2)) {// 大桥
            cru = "大桥";
        } else if (jvInfo.eType == 14 || jvInfo.eType == 15) {
            cru = "服务区";
        } else if (jvInfo.eType == 13) {
            cru = "收费站";
        }
        return cru;
    }

    /**
     * 组装下一路口带前缀的道路名信息
     * 
     * @param gdInfo
     * @return
     */
    public static SpannableStringBuilder getNextCrossRoadName(HPGDInfo gdInfo) {
        // Joins the prefix from getNextEnterTip with a road text. It then appends "方向" for a "往"
        // prefix, or "行驶" when the point is on the current road or isLastSix holds. Finally, the
        // prefix is coloured in normal mode or removed in HUD mode.
        HPGDJV jvInfo = gdInfo.getJv();
        String sCrossDis = getNextEnterTip(gdInfo);

        String cru = null;
        if (jvInfo.ucNumber > 0) {// 引导点存在
            HPGDPinInfo nextPin = jvInfo.getPinInfo(0);
            String sRoad = nextPin.uiName1;
            String sRoad2 = nextPin.uiName2;
            String sAuxRoadName = nextPin.uiRoadNo;
            short eSPGPType = nextPin.eSPGPType;
            // Under the "沿" prefix the text names the road at the current position, not the pin's
            // road. It uses "当前道路" when that name is empty.
            if (sCrossDis.startsWith("沿")) {
                String sRoad1 = getLocRoadName();
                if (!TextUtils.isEmpty(sRoad1)) {
                    cru = sCrossDis + sRoad1;
                } else {
                    cru = sCrossDis + "当前道路";
                }
            } else if (!TextUtils.isEmpty(sRoad)) {
                // Two names are joined with ";" and the road number is left out.
                if (!TextUtils.isEmpty(sRoad2)) {
                    cru = sCrossDis + sRoad + ";" + sRoad2;
                } else {
                    // The road number is dropped when its second character equals the road name's
                    // first character, or when the road name already starts with the number. This
                    // prevents the number from repeating. Example: number "S12" with name "S12
                    // Ring" gives "进入S12 Ring". The branch guarantees sRoad is non-empty, so
                    // charAt(0) is in range.
                    if (!TextUtils.isEmpty(sAuxRoadName)
                            && sAuxRoadName.length() > 1
                            && sAuxRoadName.charAt(1) == sRoad.charAt(0)) {
                        sAuxRoadName = null;
                    }
                    if (!TextUtils.isEmpty(sAuxRoadName)
                            && sRoad.startsWith(sAuxRoadName)) {
                        sAuxRoadName = null;
                    }
                    cru = sCrossDis + (TextUtils.isEmpty(sAuxRoadName) ? "" : sAuxRoadName) + sRoad;
                }
            } else {
                // 获取不到道路名显示岔路口
                cru = sCrossDis + "岔路口";
            }

        } else { // 没有引导点
            // With no pins, the prefix can only be "沿" or "到达". The text is either "沿 当前道路" or the
            // prefix, a space, and the route destination's name.
            if (sCrossDis.startsWith("沿")) {
                cru = sCrossDis + " 当前道路";
            } else {
                cru = sCrossDis + " " + CldRoute.getDestination().uiName;
            }
        }
        // isInCurrentRoad is evaluated only when the prefix is not "往". It may refresh the cached
        // road name a second time within this call.
        if (sCrossDis.startsWith("往")) {
            cru = cru + "方向";
        } else if (isInCurrentRoad(gdInfo) || isLastSix(gdInfo)) {
            cru = cru + "行驶";
        }

        // Sets how many leading characters count as the prefix. "经过" is not listed, so it falls to
        // the default "进入". Both have two characters, so the span and the deletion still cover the
        // right length.
        String specileStr = "进入";
        if (cru.startsWith("沿")) {
            specileStr = "沿";
        } else if (cru.startsWith("往")) {
            specileStr = "往";
        } else if (cru.startsWith("进入")) {
            specileStr = "进入";
        } else if (cru.startsWith("到达")) {
            specileStr = "到达";
        }
        SpannableStringBuilder turnPoint = new SpannableStringBuilder(cru);
        if (isHud) {
            // HUD mode deletes the prefix, so "往X方向" becomes "X方向". Normal mode keeps it and
            // colours both the prefix and a trailing "方向".
            turnPoint = turnPoint.delete(0, specileStr.length());
        } else {
            turnPoint.setSpan(
                    new ForegroundColorSpan(Color.parseColor("#b8e2d5")), 0,
                    specileStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if(cru.endsWith("方向")){
                turnPoint.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#b8e2d5")),
                        cru.indexOf("方向"), cru.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
       
        return turnPoint;
    }

    public static boolean isLastSix(HPGDInfo gdInfo) {
        // Returns true only when the first pin's eSPGPType is 1 and it lies more than 6000 m
        // ahead. Example: 6500 gives true and 6000 gives false. A null snapshot, a null junction
        // view or no pins all give false.
        if (gdInfo == null) {
            return false;
        }

        HPGDJV jvInfo = gdInfo.getJv();
        if (jvInfo == null || jvInfo.ucNumber <= 0) {
            return false;
        }

        HPGDPinInfo nextPin = jvInfo.getPinInfo(0);
        if(nextPin.eSPGPType == 1){
            if(nextPin.lRemLength > 6000)
               return true; 
        }
        return false;
    }

    /**
     * 获取下一个连续路口:判断当前是否是联路，及第二个点的引导图片
     */
    public static int getNormalLinkTurn(HPGDInfo gdInfo) {

        // Returns an arrow image id for the second point of a combined pair, or -1 when nothing
        // should be shown. A null junction view also gives -1.
        HPGDJV jvInfo = gdInfo.getJv();
        if (jvInfo == null) {
            return -1;
        }

        HPGDPinInfo nextPoint = jvInfo.getPinInfo(0);
        boolean isHaveLinkPoint = nextPoint.blCombined > 0;
        CldLog.i("GD", "isHaveLinkPoint:" + isHaveLinkPoint);

        if (isHaveLinkPoint) { // 有连续引导点

            HPGDPinInfo point = CldGuide.getLinkGuidePoint(gdInfo);  // 第二个引导点

            // The gap between the points is the second point's remaining length minus the first's.
            // Example: 300 - 120 = 180, which is shown. The second turn is hidden when the gap is
            // under 10 or over 4000, or when both the junction direction and the second point's
            // direction are straight (0 or 7).
            int nextDis = point.lRemLength;
            int distance = nextDis - nextPoint.lRemLength;

            // 连续路口与当前路口的距离小于10m或大于4000m，或都是直行时，不显示第二个转向点
            boolean isShowLinkTurn = true;
            if (distance < 10 || distance > 4000
                    || (isStright(jvInfo.eDirection) && isStright(point.eDirection))) {
                isShowLinkTurn = false;
            }
            CldLog.i("GD", "getDirection1:" + (int) jvInfo.eDirection);
            CldLog.i("GD", "getDirection2:" + (int) point.eDirection);
            if (isShowLinkTurn) {
                return getNormalDrectionPic(point.eDirection);
            } else {
                return -1;
            }
        }
        return -1;
    }

    /**
     * 获取距离终点值文字
     * 
     * @param gdInfo
     * @param isHud 为true时“剩”及数字加粗；为false时横屏下“剩”和单位为#606e7b
     * @return
     */
    public static SpannableStringBuilder getRemainDistance(HPGDInfo gdInfo,
            boolean isHud) {
        // Uses " 公里" with one decimal from CldDataFromat.m2Km, switching to " 米" below 1000 m.
        // Both units carry a leading space, so indexOf(spec) marks the end of the number. The bold
        // span therefore covers "剩 " plus the digits.
        long lDis = gdInfo.lRemDistance;
        String spec = " 公里";

        String content = "剩 " + CldDataFromat.m2Km((int) lDis, 1) + spec;
        if (lDis < 1000) {// 小于1000米显示米
            spec = " 米";
            content = "剩 " + String.valueOf(lDis) + spec;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // Portrait mode without HUD adds no spans. Landscape mode without HUD greys "剩" and the
        // unit. With HUD, the first bold span over "剩" lies inside the second one in both
        // orientations.
        if (CldModeUtils.isPortraitScreen()) {
            if (isHud) {
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, "剩".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        0,
                        content.indexOf(spec),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            if (isHud) {
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, "剩".length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(
                        new StyleSpan(Typeface.BOLD),
                        0,
                        content.indexOf(spec),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                ssb.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#606e7b")),
                        0, "剩".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(
                        new ForegroundColorSpan(Color.parseColor("#606e7b")),
                        content.indexOf(spec), content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ssb;

    }

    /**
     * 获取终点预计到达时间或剩余分钟数
     * 
     * @param gdInfo
     * @param isHud
     * @return
     */
    public static SpannableStringBuilder getRemainTime(HPGDInfo gdInfo,
            boolean isHud) {
        // Below an average GPS speed of 20, or with no GPS info, the engine's remaining time is
        // used. Otherwise the time is recomputed from the remaining distance and the average
        // speed. getRemainDay treats the result as seconds.
        GPSInfo gpsInfo = CldLocator.getGpsInfo();
        int time = 0;
        String content = "";
        if (gpsInfo == null || gpsInfo.dAvgSpeed < 20) {
            // 速度小于20或没有gps信息时，使用引导给出的剩余时间
            time = gdInfo.lRemTime;
        } else {
            int dis = gdInfo.lRemDistance;
            time = (int) getRemainTime(dis, gpsInfo.dAvgSpeed);
        }
        // Less than one day boundary crossed shows the time from CldDataFromat.formatTime_1. One
        // and two crossings show "明天 到达" and "后天 到达", and more show "N天 到达". Example: 3 crossings
        // gives "3天 到达".
        int needDay = getRemainDay(time);
        if (needDay < 1) {
            String lasttime = CldDataFromat.formatTime_1(time);
            content = lasttime;
        } else if (needDay == 1) {
            content = "明天 " + "到达";
        } else if (needDay == 2) {
            content = "后天 " + "到达";
        } else if (needDay > 2) {
            content = needDay + "天 " + "到达";
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        if (CldModeUtils.isPortraitScreen()) {
            // Portrait bold stops before " 到达", leaving the space unstyled. Landscape bold runs up
            // to "到达" and includes the space. Landscape also greys "到达" whether or not HUD is set.
            if (isHud && content.contains("到达")) {
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        content.indexOf(" 到达"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            if (isHud && content.contains("到达")) {
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 0,
                        content.indexOf("到达"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (content.contains("到达")) {
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#606e7b")),
                        content.indexOf("到达"), content.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ssb;

    }

    /**
     * @param dis 剩余距离
     * @param gpsSpeed 引导时gps的速度
     * @return 剩余的时间
     */
    private static long getRemainTime(int dis, double gpsSpeed) {
        // Returns dis × 3.6 / speed, truncated. Example: 36000 and 72 give 1800. A zero or
        // negative speed gives 0, though the caller only reaches this at speeds of 20 or more.
        long time = 0;
        time = gpsSpeed > 0 ? (long) (dis * 3.6 / gpsSpeed) : 0;
        return time;
    }

    // 从当前时刻起，经过剩余时间后所跨的天数
    private static int getRemainDay(int remainTime) {
        // Adds the remaining seconds to the seconds elapsed since local midnight, then divides by
        // 86400. Example: at 22:00 (79200 s) with 10800 s left, the total is 90000, which gives 1.
        // The division by 1000 and multiplication back only drop milliseconds. getHours reads the
        // default time zone.
        int day = 0;
        long systemtime = System.currentTimeMillis() / 1000;
        Date d = new Date(systemtime * 1000);
        int t = d.getHours() * 60 * 60 + d.getMinutes() * 60 + d.getSeconds();
        day = (t + remainTime) / (24 * 60 * 60);
        return day;
    }

    /**
     * Treats codes 0 and 7 as straight, the same codes getNormalDrectionPic maps to the straight
     * arrow.
     */
    private static boolean isStright(int direction) {
        if (direction == 7 || direction == 0) {
            return true;
        }
        return false;
    }

    /**
     * 引导比例条获取当前引导比例值
     * 
     * @param gdInfo
     * @return
     */
    public static int getHalfJVProgress(HPGDInfo gdInfo) {
        // Returns the whole-number percentage of the first pin's total length already driven.
        // Example: total 800 with 200 remaining gives 600 × 100 / 800 = 75. A zero total gives 0
        // instead of dividing by zero.
        int p = 0, progressMax = 0, progressCurrent = 0;
        progressMax = gdInfo.getJv().getPinInfo(0).lTotalLength;
        progressCurrent = gdInfo.getJv().getPinInfo(0).lTotalLength
                - gdInfo.getJv().getPinInfo(0).lRemLength;
        p = progressMax != 0 ? progressCurrent * 100 / progressMax : 0;
        return p;
    }

    public static List<Drawable> getLanesDrawable(HPGDInfo gdInfo) {
        HPGDJV jv = gdInfo.getJv();

        // Produces one image per lane with a separator between neighbours and none after the last.
        // Example: 3 lanes give lane, separator, lane, separator, lane. A lane whose image is null
        // is skipped, but its separator is still added. The same separator Drawable object fills
        // every gap.
        int laneNums = jv.b5NumOfLanes;
        byte type;
        List<Drawable> lanesPic = new ArrayList<Drawable>();
        Drawable sqlitPic = CldNaviSdkUtils
                .getDrawableByID(50230);

        for (int i = 0; i < laneNums; i++) {
            type = gdInfo.getJv().getByteLaneStates(i);
            int laneImage = getLaneImage(type);
            Drawable drawable = CldNaviSdkUtils.getDrawableByID(laneImage);
            if (drawable != null) {
                lanesPic.add(drawable);
            }

            if (i != (laneNums - 1) && sqlitPic != null) {
                lanesPic.add(sqlitPic);
            }
        }
        return lanesPic;
    }

    /**
     * Reads the code from lCode or TypeCode depending on the object's type. Any other object,
     * including null, keeps type -1. Codes without a case, such as 1021, return 0. Codes 1001 and
     * 1002 share one image.
     */
    public static int getSafetyImageID(Object safetyInfo) {
        int imageID = 0;
        int type = -1;
        if (safetyInfo instanceof HPGDPinExInfo) {
            HPGDPinExInfo safety = (HPGDPinExInfo) safetyInfo;
            type = safety.lCode;
        } else if (safetyInfo instanceof HPSafety) {
            HPSafety safety = (HPSafety) safetyInfo;
            type = safety.TypeCode;
        }
        switch (type) {
        case 1001:// 交通信号灯
            imageID = 7930;
            break;
        case 1002:// 交通信号灯
            imageID = 7930;
            break;
        case 1003:// 鸣喇叭 --口哨
            imageID = 7900;
            break;
        case 1004:// 学校
            imageID = 7910;
            break;
        case 1005:// 减速慢行
            imageID = 7790;
            break;
        case 1006:// T型路口-左
            imageID = 7970;
            break;
        case 1007:// 直线弯-左
            imageID = 7920;
            break;
        case 1008:// 注意落石
            imageID = 7950;
            break;
        case 1009:// 急弯路-左
            imageID = 7860;
            break;
        case 1010:// T型路口-右
            imageID = 7960;
            break;
        case 1011:// 连续转弯-左
            imageID = 7800;
            break;
        case 1012:// 上下坡-左
            imageID = 7840;
            break;
        case 1013:// 十字交叉
            imageID = 7810;
            break;
        case 1014:// 右侧和左侧合流/交岔口
            imageID = 7820;
            break;
        case 1015:// 右侧合流/交岔口
            imageID = 7830;
            break;
        case 1016:// 直线弯-右
            imageID = 7940;
            break;
        case 1017:// 急弯路-右
            imageID = 7870;
            break;
        case 1018:// 上下坡-右
            imageID = 7850;
            break;
        case 1019:// 连续转弯-右
            imageID = 7880;
            break;
        case 1020:
            imageID = 8000;
            break;
        case 1031:
            imageID = 8130;
            break;
        case 1038:
            imageID = 8110;
            break;
        case 1039:
            imageID = 8120;
            break;
        case 1040:
            imageID = 8100;
            break;
        default:
            break;
        }
        return imageID;
    }

    public static int getCameraImageID(Object cameraInfo) {
        int imageID = 0;
        int type = -1;
        int speed = -1;
        // For HPGDPinExInfo, lTKSpeedLimit replaces lSpeedLimit when the route plan type is 1 and
        // it is positive. HPCamera applies the same rule with Z and SpeedLimit. Other objects
        // leave type and speed at -1 and return 0.
        if (cameraInfo instanceof HPGDPinExInfo) {
            HPGDPinExInfo camra = (HPGDPinExInfo) cameraInfo;
            type = camra.lCode;
            if (CldRouteUtil.getRoutePlanType() == 1
                    && camra.lTKSpeedLimit > 0) {
                speed = camra.lTKSpeedLimit;
            } else {
                speed = camra.lSpeedLimit;
            }

            if (4 == type && camra.eStatus == 2) {
                // For type 4 with eStatus 2, only the low 16 bits of the limit are kept. Example:
                // 0x00050050 becomes 0x50, which is 80.
                speed = speed & 0xffff;
            }
        } else if (cameraInfo instanceof HPCamera) {
            HPCamera camra = (HPCamera) cameraInfo;
            type = camra.TypeCode;
            if (CldRouteUtil.getRoutePlanType() == 1
                    && camra.Z > 0) {
                speed = camra.Z;
            } else {
                speed = camra.SpeedLimit;
            }
        }

        // Types 1 to 4 and 14 pick an image per 10-unit speed band. Example: type 2 at speed 65
        // falls in the below-70 band, giving 7120. Speeds of 170 or more match no band and leave
        // 0, while negative speeds fall in the first band. Types 5 to 13 map to fixed images, and
        // other types return 0.
        switch (type) {
        case 1:
            if (speed < 10) {
                imageID = 7230;
            } else if (speed < 20) {
                imageID = 7240;
            } else if (speed < 30) {
                imageID = 7250;
            } else if (speed < 40) {
                imageID = 7260;
            } else if (speed < 50) {
                imageID = 7270;
            } else if (speed < 60) {
                imageID = 7280;
            } else if (speed < 70) {
                imageID = 7290;
            } else if (speed < 80) {
                imageID = 7300;
            } else if (speed < 90) {
                imageID = 7310;
            } else if (speed < 100) {
                imageID = 7320;
            } else if (speed < 110) {
                imageID = 7330;
            } else if (speed < 120) {
                imageID = 7340;
            } else if (speed < 130) {
                imageID = 7350;
            } else if (speed < 140) {
                imageID = 7360;
            } else if (speed < 150) {
                imageID = 7370;
            } else if (speed < 160) {
                imageID = 7380;
            } else if (speed < 170) {
                imageID = 7390;
            }
            break;
        case 2:
            if (speed < 10) {
                imageID = 7060;
            } else if (speed < 20) {
                imageID = 7070;
            } else if (speed < 30) {
                imageID = 7080;
            } else if (speed < 40) {
                imageID = 7090;
            } else if (speed < 50) {
                imageID = 7100;
            } else if (speed < 60) {
                imageID = 7110;
            } else if (speed < 70) {
                imageID = 7120;
            } else if (speed < 80) {
                imageID = 7130;
            } else if (speed < 90) {
                imageID = 7140;
            } else if (speed < 100) {
                imageID = 7150;
            } else if (speed < 110) {
                imageID = 7160;
            } else if (speed < 120) {
                imageID = 7170;
            } else if (speed < 130) {
                imageID = 7180;
            } else if (speed < 140) {
                imageID = 7190;
            } else if (speed < 150) {
                imageID = 7200;
            } else if (speed < 160) {
                imageID = 7210;
            } else if (speed < 170) {
                imageID = 7220;
            }
            break;
        case 3:
            if (speed < 10) {
                imageID = 7400;
            } else if (speed < 20) {
                imageID = 7410;
            } else if (speed < 30) {
                imageID = 7420;
            } else if (speed < 40) {
                imageID = 7430;
            } else if (speed < 50) {
                imageID = 7440;
            } else if (speed < 60) {
                imageID = 7450;
            } else if (speed < 70) {
                imageID = 7460;
            } else if (speed < 80) {
                imageID = 7470;
            } else if (speed < 90) {
                imageID = 7480;
            } else if (speed < 100) {
                imageID = 7490;
            } else if (speed < 110) {
                imageID = 7500;
            } else if (speed < 120) {
                imageID = 7510;
            } else if (speed < 130) {
                imageID = 7520;
            } else if (speed < 140) {
                imageID = 7530;
            } else if (speed < 150) {
                imageID = 7540;
            } else if (speed < 160) {
                imageID = 7550;
            } else if (speed < 170) {
                imageID = 7560;
            }
            break;
        case 4:
        case 14:
            if (speed < 10) {
                imageID = 7570;
            } else if (speed < 20) {
                imageID = 7580;
            } else if (speed < 30) {
                imageID = 7590;
            } else if (speed < 40) {
                imageID = 7600;
            } else if (speed < 50) {
                imageID = 7610;
            } else if (speed < 60) {
                imageID = 7620;
            } else if (speed < 70) {
                imageID = 7630;
            } else if (speed < 80) {
                imageID = 7640;
            } else if (speed < 90) {
                imageID = 7650;
            } else if (speed < 100) {
                imageID = 7660;
            } else if (speed < 110) {
                imageID = 7670;
            } else if (speed < 120) {
                imageID = 7680;
            } else if (speed < 130) {
                imageID = 7690;
            } else if (speed < 140) {
                imageID = 7700;
            } else if (speed < 150) {
                imageID = 7710;
            } else if (speed < 160) {
                imageID = 7720;
            } else if (speed < 170) {
                imageID = 7730;
            }
            break;
        case 5:
            imageID = 7060;
            break;
        case 6:
            imageID = 7760;
            break;
        case 7:
            imageID = 7750;
            break;
        case 8:
            imageID = 7770;
            break;
        case 9:
            imageID = 7940;
            break;
        case 10:
            imageID = 7740;
            break;
        case 11:
            imageID = 7950;
            break;
        case 12:
            imageID = 7960;
            break;
        case 13:
            imageID = 7970;
            break;
        default:
            break;
        }
        return imageID;
    }

    /**
     * Gives two frames for directions 1 to 6. For each direction, the frame chosen by a lightCount
     * other than 0 is the same id getNormalDrectionPic returns. Blinking therefore alternates
     * between the plain arrow and a second image. Directions outside 1 to 6 give -1.
     */
    private static int getNormalGlintDrectionPic(int direction, int lightCount) {
        int imageID = -1;
        switch (direction) {
        case 1:// /左前
            imageID = lightCount == 0 ? 9780
                    : 9680;
            break;
        case 2:// 左
            imageID = lightCount == 0 ? 9800
                    : 9700;
            break;
        case 3:// 左后
            imageID = lightCount == 0 ? 9820
                    : 9720;
            break;
        case 4:// /右后
            imageID = lightCount == 0 ? 9810
                    : 9710;
            break;
        case 5:// /右
            imageID = lightCount == 0 ? 9790
                    : 9690;
            break;
        case 6:// /右前
            imageID = lightCount == 0 ? 9770
                    : 9670;
            break;
        default:
            break;
        }
        return imageID;
    }

    /**
     * 获取下一个路口的引导箭头
     */
    private static int getNormalDrectionPic(int direction) {
        // Directions 1 to 6 map to their own arrows. Codes 0, 7 and any other value map to 9660,
        // the id drawNormalDirection also uses for highways.
        int imageID;
        switch (direction) {
        case 1:// /左前
            imageID = 9680;
            break;
        case 2:// 左
            imageID = 9700;
            break;
        case 3:// 左后
            imageID = 9720;
            break;
        case 4:// /右后
            imageID = 9710;
            break;
        case 5:// /右
            imageID = 9690;
            break;
        case 6:// /右前
            imageID = 9670;
            break;
        case 0:// /直行
        case 7:// /直行
            imageID = 9660;
            break;
        default:
            imageID = 9660;
            break;
        }
        return imageID;
    }

    // 按车道状态值取车道图片
    private static int getLaneImage(byte laneType) {

        // Masking with 0xFF turns the signed byte into 0 to 255, so stored bytes above 127 can
        // match the cases from 129 up. Example: byte -127 becomes 129. Any value without a case
        // gives 0.
        int laneTypeValue = laneType & 0xFF;
        int imageType = 0;
        switch (laneTypeValue) {
        case 0:
            imageType = 42610;
            break;
        case 1:
            imageType = 50310;
            break;
        case 2:
            imageType = 50270;
            break;
        case 3:
            imageType = 50450;
            break;
        case 4:
            imageType = 50250;
            break;
        case 5:
            imageType = 50390;
            break;
        case 6:
            imageType = 50350;
            break;
        case 7:
            imageType = 50550;
            break;
        case 8:
            imageType = 50290;
            break;
        case 9:
            imageType = 50490;
            break;
        case 10:
            imageType = 50430;
            break;
        case 11:
            imageType = 50630;
            break;
        case 12:
            imageType = 50370;
            break;
        case 13:
            imageType = 50590;
            break;
        case 14:
            imageType = 50530;
            break;
        case 15:
            imageType = 50670;
            break;
        case 16:
            imageType = 50710;
            break;
        case 17:
            imageType = 50870;
            break;
        case 18:
            imageType = 50830;
            break;
        case 19:
            imageType = 51010;
            break;
        case 20:
            imageType = 50810;
            break;
        case 21:
            imageType = 50950;
            break;
        case 22:
            imageType = 50910;
            break;
        case 23:
            imageType = 51110;
            break;
        case 24:
            imageType = 50850;
            break;
        case 25:
            imageType = 51050;
            break;
        case 26:
            imageType = 50990;
            break;
        case 27:
            imageType = 51190;
            break;
        case 28:
            imageType = 50930;
            break;
        case 29:
            imageType = 51150;
            break;
        case 30:
            imageType = 51090;
            break;
        case 31:
            imageType = 51230;
            break;
        case 32:
            imageType = 50770;
            break;
        case 65:
            imageType = 50330;
            break;
        case 67:
            imageType = 50510;
            break;
        case 69:
            imageType = 50410;
            break;
        case 71:
            imageType = 50610;
            break;
        case 73:
            imageType = 50470;
            break;
        case 75:
            imageType = 50650;
            break;
        case 77:
            imageType = 50570;
            break;
        case 79:
            imageType = 50690;
            break;
        case 81:
            imageType = 50890;
            break;
        case 83:
            imageType = 51070;
            break;
        case 85:
            imageType = 50970;
            break;
        case 87:
            imageType = 51170;
            break;
        case 89:
            imageType = 51030;
            break;
        case 91:
            imageType = 51210;
            break;
        case 93:
            imageType = 51130;
            break;
        case 95:
            imageType = 51250;
            break;
        case 129:
            imageType = 50300;
            break;
        case 130:
            imageType = 50260;
            break;
        case 131:
            imageType = 50440;
            break;
        case 132:
            imageType = 50240;
            break;
        case 133:
            imageType = 50380;
            break;
        case 134:
            imageType = 50340;
            break;
        case 135:
            imageType = 50540;
            break;
        case 136:
            imageType = 50280;
            break;
        case 137:
            imageType = 50480;
            break;
        case 138:
            imageType = 50420;
            break;
        case 139:
            imageType = 50620;
            break;
        case 140:
            imageType = 50360;
            break;
        case 141:
            imageType = 50580;
            break;
        case 142:
            imageType = 50520;
            break;
        case 143:
            imageType = 50660;
            break;
        case 144:
            imageType = 50700;
            break;
        case 145:
            imageType = 50860;
            break;
        case 146:
            imageType = 50820;
            break;
        case 147:
            imageType = 51000;
            break;
        case 148:
            imageType = 50800;
            break;
        case 149:
            imageType = 50940;
            break;
        case 150:
            imageType = 50900;
            break;
        case 151:
            imageType = 51100;
            break;
        case 152:
            imageType = 50840;
            break;
        case 153:
            imageType = 51040;
            break;
        case 154:
            imageType = 50980;
            break;
        case 155:
            imageType = 51180;
            break;
        case 156:
            imageType = 50920;
            break;
        case 157:
            imageType = 51140;
            break;
        case 158:
            imageType = 51080;
            break;
        case 159:
            imageType = 51220;
            break;
        case 160:
            imageType = 50760;
            break;
        case 193:
            imageType = 50320;
            break;
        case 195:
            imageType = 50500;
            break;
        case 197:
            imageType = 50400;
            break;
        case 199:
            imageType = 50600;
            break;
        case 201:
            imageType = 50460;
            break;
        case 203:
            imageType = 50640;
            break;
        case 205:
            imageType = 50560;
            break;
        case 207:
            imageType = 50680;
            break;
        case 209:
            imageType = 50880;
            break;
        case 211:
            imageType = 51060;
            break;
        case 213:
            imageType = 50960;
            break;
        case 215:
            imageType = 51160;
            break;
        case 217:
            imageType = 51020;
            break;
        case 219:
            imageType = 51200;
            break;
        case 221:
            imageType = 51120;
            break;
        case 223:
            imageType = 51240;
            break;
        default:
            imageType = 0;
            break;
        }

        return imageType;
    }

    /**
     * 出口名称or出口距离
     * 
     * @param pointDetail
     * @param isName
     * @return
     */
    public static String getHighWayDistanceOrNameText(HPGDPinInfo pointDetail,
            boolean isName) {
        // A null pin gives null. When isName is true, the result is the first name, or
        // "name1;name2" when a second name exists, and it can be null or empty if the first name
        // is. When isName is false, the pin's remaining length is formatted by
        // CldDataFromat.meterDis2String.
        String exitDisOrNameTestText = null;
        if (pointDetail == null) {
            return exitDisOrNameTestText;
        }

        if (isName) {
            exitDisOrNameTestText = (!TextUtils.isEmpty(pointDetail.uiName2)) ? (pointDetail.uiName1 + ";" + pointDetail.uiName2)
                    : pointDetail.uiName1;
        } else {
            exitDisOrNameTestText = CldDataFromat.meterDis2String((pointDetail.lRemLength), true, true);
        }
        return exitDisOrNameTestText;
    }

    /**
     * 获取显示服务区的list
     * 
     * @param gdInfo
     * @return
     */
    public static ArrayList<HPGDPinInfo> getServiceList(HPGDInfo gdInfo) {

        // Collects every pin with eHWGPType 1, in pin order. When the junction view flags farther
        // service-area pins, it appends the list from CldGuide.getFarSAs without removing entries
        // already collected. The result can be empty but is never null.
        HPGDJV jvInfo = gdInfo.getJv();
        HPGDPinInfo gdPoint = null;
        ArrayList<HPGDPinInfo> SALst = new ArrayList<HPGDPinInfo>();
        for (int i = 0; i < jvInfo.ucNumber; i++) {
            gdPoint = jvInfo.getPinInfo(i);
            if (gdPoint.eHWGPType == 1) {
                SALst.add(gdPoint);
            }
        }

        // 判断是否有远距离的服务区，有时取远距离的服务区
        if (isHaveFarSAs(gdInfo)) {
            ArrayList<HPGDPinInfo> farSALst = CldGuide.getFarSAs(gdInfo);
            if (farSALst.size() > 0) {
                SALst.addAll(farSALst);
            }
        }
        return SALst;
    }

    /**
     * A null snapshot gives false. Otherwise the result follows blFartherSAPins being positive,
     * and that flag is logged first.
     */
    private static boolean isHaveFarSAs(HPGDInfo hpGdInfo) {
        boolean isHaveFarPoint = false;
        if (hpGdInfo != null) {
            CldLog.i("GD", "hpGdInfo.getJv().getFartherSAPins():" + (int) hpGdInfo.getJv().blFartherSAPins);
            if (hpGdInfo.getJv().blFartherSAPins > 0) {
                isHaveFarPoint = true;
            }
        }

        return isHaveFarPoint;
    }

}
