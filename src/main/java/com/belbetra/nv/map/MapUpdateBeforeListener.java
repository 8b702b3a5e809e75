/*
 * Before each map redraw, fills the engine's output view settings and display-control object from
 * shared screen state, map settings and the expansion config loader. It first checks the
 * environment, the arguments, the screen size and the screen rect, returning 1 if any is missing.
 * It then picks the look-down angle and hidden layers by angle view and scale index, and computes
 * the master rect and its center. It also sets traffic, icon, POI density, floor height and GL
 * layer options before calling the registered update listener. It then moves the 3D road-name
 * region to match the new layout.
 */
package com.belbetra.nv.map;

import com.belbetra.log.CldLog;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.kclan.CldKNvTmc;
import com.belbetra.nv.map.assist.CldMap3DRoadDispalyType;
import com.belbetra.nv.map.config.MapExpConfigLoader;
import com.belbetra.nv.map.config.MapExpControlParam;
import com.belbetra.nv.setting.CldKclanSetting;
import com.belbetra.nv.setting.CldMapSetting;

import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapListener;
import hmi.mapctrls.HPMapView;
import hmi.packages.HPDefine;
import hmi.packages.HPGLAPI;
import hmi.packages.HPOSALDefine;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;

public class MapUpdateBeforeListener implements HPMapListener.HPOnBeforeUpdateInterface {

    /**
     * Layer id arrays handed to the engine by reference as no-display lists; each count set beside
     * them (4, 2, 2) must equal the array's length.
     */
    private int[] s_DisplayBGLayer_3D_1 = new int[] { 2, 3, 510, 12 };
    private int[] s_DisplayBGLayer_2D_1 = new int[] { 510, 12 };
    private int[] s_DisplayBGLayer_3D = new int[] { 2, 3 };

    /**
     * Returns 1 on a failed precondition; the last check (null master rect or center) comes after
     * several outputs are already written, so those writes stay in place. Returns 0 on success and
     * also when an exception is caught.
     */
    @Override
    public int OnBeforeUpdate(Object in_ptCurrentSettings, Object out_ptSlaveViewSettings, Object in_out_ptDisCtrl, Object out_ptSlaveSettings) {
        try {
            CldBaseGlobalvas hmi_gvp = CldBaseGlobalvas.getInstance();

            HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
            if (sysEnv == null) { return 1; }

            if ((in_ptCurrentSettings == null) || (out_ptSlaveViewSettings == null) || (in_out_ptDisCtrl == null) || (hmi_gvp == null)) { return 1; }
            if ((hmi_gvp.glScreenHeight == 0) || (hmi_gvp.glScreenWidth == 0)) { return 1; }

            HPDefine.HPLRect pClient = hmi_gvp.screenRect;
            if (pClient == null) return 1;

            pClient.left = 0L;
            // Clears the lowest bit and then adds one, so the edge is always odd: a width of 1080
            // gives 1081, and 1081 also gives 1081.
            pClient.right = ((hmi_gvp.glScreenWidth >> 1) << 1) + 1;
            pClient.top = 0L;
            pClient.bottom = ((hmi_gvp.glScreenHeight >> 1) << 1) + 1;

            HPMapAPI.HPMapScreenSettings outSettings = (HPMapAPI.HPMapScreenSettings) out_ptSlaveViewSettings; // 输出设置视图区域参数
            HPMapAPI.HPMapCurrentSettings inSettings = (HPMapAPI.HPMapCurrentSettings) in_ptCurrentSettings;
            HPMapAPI.HPMapDisCtrl in_outDisCtrl = (HPMapAPI.HPMapDisCtrl) in_out_ptDisCtrl; // 输入输出控制参数
            outSettings.iFieldOfView = 70;

            // An under-bridge status of 1 sets the pass-bridge flag and turns Jv visibility off;
            // any other value does the reverse.
            CldGuide.setPassBridgeJvStatus(inSettings.eUnderBrigeStatus);
            CldGuide.setPassBridgeJv(inSettings.eUnderBrigeStatus == 1);
            CldGuide.setJvVisible(inSettings.eUnderBrigeStatus != 1);
            // 设置2D 为2D俯视图
            if (CldMapApi.getMapAngleView() == 2 || CldMapApi.getMapAngleView() == 3) {
                // Angle views 2 and 3 take a computed look-down angle; below scale index 8 four
                // background layers are hidden, otherwise only the two-entry list.
                outSettings.iLookDownAngle = (short) CldMapApi.getMapLookDownAngle(outSettings);
                outSettings.lSkyHeight = 0L;
                if (inSettings.b5ScaleIndex < 8) {
                    in_outDisCtrl.iNumOfNoDisplayBGLayer = 4;
                    in_outDisCtrl.lpNoDisplayBGLayer = s_DisplayBGLayer_3D_1;
                } else {
                    in_outDisCtrl.iNumOfNoDisplayBGLayer = 2;
                    in_outDisCtrl.lpNoDisplayBGLayer = s_DisplayBGLayer_3D;
                }
            } else {
                // Every other angle view is flat with no look-down; from scale index 8 upward the
                // count is 0, so no background layer is hidden.
                outSettings.lSkyHeight = 0L;
                outSettings.iLookDownAngle = 0f;
                if (inSettings.b5ScaleIndex < 8) {
                    in_outDisCtrl.iNumOfNoDisplayBGLayer = 2;
                    in_outDisCtrl.lpNoDisplayBGLayer = s_DisplayBGLayer_2D_1;
                } else {
                    in_outDisCtrl.iNumOfNoDisplayBGLayer = 0;
                }
            }
            // Runs after both branches, so a revised setting replaces the zero sky height with 1,
            // and every master rect top below is shifted by that amount.
            if (inSettings.blRevisedOK) {
                outSettings.lSkyHeight = 1L;
            }
            CldMapApi.notifyOverlookAngleChange();
            // 设置屏幕区域
            HPDefine.HPLRect rt = outSettings.getMaster();
            HPDefine.HPPoint pp = outSettings.getMsCenter();
            // The master rect and its center are filled in place on objects owned by the output
            // settings.
            if (rt == null || pp == null) {
                return 1;
            }

            // Landscape uses the full client rect, with the center one pixel above its middle: a
            // top of 0 and bottom of 721 give (721>>1)-1 = 359.
            if (hmi_gvp.isLandScreen) {
                // 横屏
                rt.left = pClient.left;
                rt.top = pClient.top + outSettings.lSkyHeight;
                rt.right = pClient.right;
                rt.bottom = pClient.bottom;
                pp.x = (short) ((outSettings.getMaster().left + outSettings.getMaster().right) >> 1);
                pp.y = (short) (((pClient.top + pClient.bottom) >> 1) - 1);
            } else {
                // Portrait centers vertically only for view modes 0 to 3; other modes leave
                // lOriginY at 0, which puts the center on the top edge. A height of 1921 gives
                // 960.
                short lOriginY = 0;
                short iScreenHeight = (short) (pClient.bottom - pClient.top);
                // 竖屏
                rt.left = pClient.left;
                rt.top = pClient.top + outSettings.lSkyHeight;
                rt.right = pClient.right;
                rt.bottom = pClient.bottom;
                pp.x = (short) ((outSettings.getMaster().left + outSettings.getMaster().right) >> 1);
                switch (inSettings.eViewMode) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        lOriginY = (short) ((iScreenHeight - 1) >> 1);
                        break;
                    default:
                        break;
                }
                pp.y = (short) (pClient.top + lOriginY);

            }
            // Whole-route display overrides both branches and puts the center at the exact
            // midpoint of the sky-shifted rect.
            if (CldMapApi.isWholeRoute()) {
                rt.left = pClient.left;
                rt.top = pClient.top + outSettings.lSkyHeight;
                rt.right = pClient.right;
                rt.bottom = pClient.bottom;
                pp.x = (short) ((rt.left + rt.right) / 2);
                pp.y = (short) ((rt.top + rt.bottom) / 2);
            }

            // 实时交通：当前比例尺小于第14级比例尺时开启，否则关闭
            if (CldKclanSetting.isViewTmcOpen()) {
                // -1 asks for the current scale value and 14 for level 14's value; traffic is
                // enabled only when the current value is strictly smaller.
                HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
                if (pMapView != null) {
                    int iScalIndex = pMapView.getScaleValue(-1);
                    int iScalIndex50Km = pMapView.getScaleValue(14);
                    CldKNvTmc.getInstance().enableTmc((iScalIndex < iScalIndex50Km));
                }
            }

            // Keeps a reference to this frame's output settings in a static field of CldMapApi.
            CldMapApi.mapScreenSetting = outSettings;
            in_outDisCtrl.eDrawOneWayRoadArrow = 2;
            // 屏蔽道路显示的几个图层
            int[] s_DisplayRoadLayer = new int[] { 75, 79, 80 };
            // A new array is built on each call, and the count is taken from its length so the two
            // always agree.
            in_outDisCtrl.iNumOfNoDisplayRoadLayer = (short) s_DisplayRoadLayer.length;
            in_outDisCtrl.lpNoDisplayRoadLayer = s_DisplayRoadLayer;
            // Caps the icon scale at 1: a baseScal of 0.75 stays 0.75, while 1.5 becomes 1.
            float scale = CldBaseGlobalvas.getInstance().baseScal < 1 ? CldBaseGlobalvas.getInstance().baseScal : 1;
            in_outDisCtrl.fIconWidthScales = scale;
            in_outDisCtrl.fIconHeightScales = scale;
            // 设置地址中图标的显示
            if (CldMapSetting.isShowCollectionIcon()) {
                in_outDisCtrl.eAddrBDisMode = 3;
            } else {
                in_outDisCtrl.eAddrBDisMode = 0;
            }
            in_outDisCtrl.blOffenUsed = CldMapSetting.isShowOffenUseIcon();
            // The pin icon is shown only at scale index 0 to 4 while navigating or emulating
            // navigation.
            in_outDisCtrl.eDisplayPinIcon = (byte) ((inSettings.b5ScaleIndex <= 4 && (CldGuide.isInNaviStatus() || CldGuide.isInNaviEmuStatus())) ? 1 : 0);
            // 动态道路名
            in_outDisCtrl.blDynamicRoadName = inSettings.b5ScaleIndex < 10;
            // 交通标识牌
            in_outDisCtrl.blShowGuidePost = inSettings.b5ScaleIndex < 10;

            // OGL图标与标签一致
            in_outDisCtrl.blOGLIconSametoLabel = 1;
            // 设置点稀疏参数
            in_outDisCtrl.exPoiRectPoints = (byte) (inSettings.b5ScaleIndex > 5 ? 0 : (inSettings.b5ScaleIndex == 0 || inSettings.b5ScaleIndex == 1 ? 5 : 6));

            // Doubles the last entry of the scale table; an empty table would index -1 and throw,
            // which the catch below absorbs.
            in_outDisCtrl.lTilePngMinScaleValue = in_outDisCtrl.lpMapScaleTable[in_outDisCtrl.ucNumOfSacleTable - 1] * 2;
            // Default density is 0 above index 5, 5 at index 0 or 1, and 6 at index 2 to 5; a
            // config entry then overrides it unless it is null or -1. For example, index 3 with a
            // config density of 8 gives 8.
            in_outDisCtrl.exPoiRectPoints = (byte) (inSettings.b5ScaleIndex > 5 ? 0 : (inSettings.b5ScaleIndex == 0 || inSettings.b5ScaleIndex == 1 ? 5 : 6));
            // The config array is indexed directly by scale index, so an index past its length
            // throws and ends in the catch.
            MapExpControlParam.PoiDensityControlBean p = MapExpConfigLoader.getInstatnce().getPoiDensityControlParmas()[inSettings.b5ScaleIndex];
            if (p != null && p.density != -1)
                in_outDisCtrl.exPoiRectPoints = (byte) (p.density);

            ArrayList<MapExpControlParam.SamePoiControlBean> poiParmas = MapExpConfigLoader.getInstatnce().getSamePoiControlParmas(inSettings.b5ScaleIndex);
            if (poiParmas != null && poiParmas.size() > 0) {
                HPMapView pMapView = CldNvBaseEnv.getHpSysEnv().getMapView();
                // Only non-null config entries are packed at the front of the array, and count
                // tells the map view how many of them are valid.
                HPOSALDefine.HPMdPoiExpandedPoint[] ptPoiExpandedPoints = new HPOSALDefine.HPMdPoiExpandedPoint[poiParmas.size()];
                int count = 0;
                for (MapExpControlParam.SamePoiControlBean spctrlBean : poiParmas) {
                    if (spctrlBean != null) {
                        ptPoiExpandedPoints[count] = new HPOSALDefine.HPMdPoiExpandedPoint();
                        ptPoiExpandedPoints[count].typeCode = spctrlBean.kindCode;
                        ptPoiExpandedPoints[count].points = (short) spctrlBean.density;
                        count++;
                    }
                }
                pMapView.setPoiExpandedPoint(ptPoiExpandedPoints, count);
            }
            // Floor heights apply only in angle views 2 and 3; all other views get 0.
            if (CldMapApi.getMapAngleView() == 2 || CldMapApi.getMapAngleView() == 3) {

                // With bit 4 of enginInitType set, a fixed table is used: index 0 gives 600, 1
                // gives 500, 2 gives 400, 3 gives 300, and higher indexes give 0.
                if ((CldEngine.getInstance().enginInitType & 4) > 0) {
                    switch (inSettings.b5ScaleIndex) {
                        case 0:
                            in_outDisCtrl.floorHeightCM = 600;
                            break;
                        case 1:
                            in_outDisCtrl.floorHeightCM = 500;
                            break;
                        case 2:
                            in_outDisCtrl.floorHeightCM = 400;
                            break;
                        case 3:
                            in_outDisCtrl.floorHeightCM = 300;
                            break;
                        default:
                            in_outDisCtrl.floorHeightCM = 0;
                            break;
                    }

                } else {
                    MapExpControlParam.FloorControlBean f = MapExpConfigLoader.getInstatnce().getFloorControlParmas()[inSettings.b5ScaleIndex];
                    // A non-positive or missing config entry leaves floorHeightCM as it already
                    // was.
                    if (f != null && f.floorHeight > 0)
                        in_outDisCtrl.floorHeightCM = (short) f.floorHeight;

                }
            } else {
                in_outDisCtrl.floorHeightCM = 0;
            }
            // With bit 4 set and no navigation or emulation running, this overrides the building
            // scale and floor height chosen above. Each call sends a fresh GL control object:
            // views other than 0 and 1 clear the GL no-display list, while views 0 and 1 hide
            // layer 11.
            if ((CldEngine.getInstance().enginInitType & 4) > 0 && !CldGuide.isInNaviStatus() && !CldGuide.isInNaviEmuStatus()) {
                if (CldMapApi.getMapAngleView() != 0 && CldMapApi.getMapAngleView() != 1) {

                    in_outDisCtrl.lBuildingMaxScaleValue = 4777;
                    in_outDisCtrl.floorHeightCM = 300;

                    HPGLAPI glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
                    HPGLAPI.HPGLControlParams glctrl = new HPGLAPI.HPGLControlParams();
                    HPOSALDefine.CNV_GL_NODISLAYERID noDisLayerId = glctrl.getNoDisLayer();
                    noDisLayerId.numOfLayerId = (short) 0;
                    glApi.setContrlParam(glctrl, 1L);
                } else {
                    // 2D视图下隐藏图层11
                    in_outDisCtrl.lBuildingMaxScaleValue = 4777;
                    in_outDisCtrl.floorHeightCM = 0;
                    HPGLAPI glApi = CldNvBaseEnv.getHpSysEnv().getGLAPI();
                    HPGLAPI.HPGLControlParams glctrl = new HPGLAPI.HPGLControlParams();
                    HPOSALDefine.CNV_GL_NODISLAYERID noDisLayerId = glctrl.getNoDisLayer();
                    int[] layId = noDisLayerId.getLayerId();
                    layId[0] = 11;
                    noDisLayerId.numOfLayerId = (short) 1;
                    glApi.setContrlParam(glctrl, 1L);
                }
            }

            // 根据类型隐藏poi
            boolean isNavi = CldGuide.isInNaviStatus() || CldGuide.isInNaviEmuStatus();
            // Hidden POI types depend on both the scale index and the navigation state; the switch
            // is called only when the list is non-empty.
            int[] typeCode = MapExpConfigLoader.getInstatnce().getPoiHideType(inSettings.b5ScaleIndex, isNavi);
            if (typeCode != null && typeCode.length > 0) {
                int poiHidenum = MapExpConfigLoader.getInstatnce().getPoiHideNum();
                CldMapApi.switchMapLabPoi(typeCode, poiHidenum);
            }

            IMapUpdateListener mapListener = CldMapController.getInstatnce().mapUpdateListener;
            if (mapListener != null) {
                // Runs after all the settings above, so the listener sees them and can change them
                // before the engine draws.
                mapListener.onBefore(in_ptCurrentSettings, out_ptSlaveViewSettings, in_out_ptDisCtrl, out_ptSlaveSettings);
            }
            // 更改3D路名显示区域
            if (CldMapApi.map3DRoadDispalType == CldMap3DRoadDispalyType.UPRIGHT) {
                // The road-name region spans the master rect's width, from 80 below its top down
                // to the center y computed above.
                CldMapApi.map3DRoadDispalRect.left = rt.left;
                CldMapApi.map3DRoadDispalRect.right = rt.right;
                CldMapApi.map3DRoadDispalRect.top = rt.top + 80L;
                CldMapApi.map3DRoadDispalRect.bottom = pp.y;
                CldMapApi.set3DRoadnameDisplayRegion(CldMapApi.map3DRoadDispalRect);
            }

            return 0;
        } catch (Exception e) {
            // A caught exception is logged and falls through to return 0, the same value as
            // success.
            e.printStackTrace();
            CldLog.i("e", "MapUpdateBeforeListener NullPointerException!!!");
        }

        return 0;
    }
}
