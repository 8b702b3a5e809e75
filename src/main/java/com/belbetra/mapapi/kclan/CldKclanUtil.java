/*
 * Manages the map layer that shows fellow users as markers, and turns traffic event data into
 * text, icons and click spots. initKclan wires listeners into the user and traffic singletons and
 * starts their tasks. The tryToUpdate methods redraw from local data at once, then queue a remote
 * refresh on a shared static Handler. Fellow markers are built as CldKUMarker overlays in one hot
 * spot group, shown only while the setting switch is on and the map scale index is at most 10.
 * Clicks are turned into CldSpot lists for CldSpotManager, and the remaining static helpers map
 * speed, direction and event fields to icon indexes and strings.
 */
package com.belbetra.mapapi.kclan;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.kclan.ktmc.CldEventInfo;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.hotspots.CldSpot;
import com.belbetra.mapapi.hotspots.CldSpot.HotSpotType;
import com.belbetra.mapapi.hotspots.CldSpotManager;
import com.belbetra.mapapi.listener.CldKNvClanBaseListener;
import com.belbetra.mapapi.listener.CldKNvTmcListener;
import com.belbetra.mapapi.listener.CldKNvUserListener;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.util.CldMapSdkUtils;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.kclan.CldKNvClanBase;
import com.belbetra.nv.kclan.CldKNvTmc;
import com.belbetra.nv.kclan.CldKNvUser;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.map.overlay.impl.CldKUMarker;
import com.belbetra.nv.map.overlay.impl.MarkImageDesc;
import com.belbetra.nv.setting.CldKclanSetting;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.position.bean.CldKFellow;

import hmi.facades.HWPicresAPI;
import hmi.packages.HPDefine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * K友功能图层管理工具类
 *
 */
public class CldKclanUtil {
	/**
	 * Key of the single hot spot group that holds the fellow markers; add, replace and remove all
	 * use it, so they always act on the same group.
	 */
	private static final String KEYKFELLOW = "CldKUser";
	public static boolean isClickKFellow = false;
    /**
     * Scale index seen by the last call to showOrHideKClan; starting at -1 makes the first call
     * act on any other index.
     */
    private static int lastScaleIndex = -1;
    /**
     * Message ids for the delayed remote refreshes that the handler below dispatches.
     */
    private static final int MSG_ID_TRY_UPDATE_KFELLOW = 101;
    private static final int MSG_ID_TRY_UPDATE_RC = 102;
    /**
     * Fixed scale passed to setScal on every marker built in updateKUserToHotSpots, apart from the
     * scale given to the constructor.
     */
    private static final float KFELLOWSCALE = 1f;
    @SuppressWarnings("unused")
    private static final int MSG_ID_UPDATE_KCLAN_SWITCH = 103;
    /**
     * Built with the no-argument Handler constructor, so messages run on the Looper of the thread
     * that first loaded this class. Each message starts a remote fetch of fellows or traffic
     * events.
     */
    private static Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ID_TRY_UPDATE_KFELLOW:
                    CldKNvUser.getInstance().tryToGetViewKU();
                    break;
                case MSG_ID_TRY_UPDATE_RC:
                	CldKNvTmc.getInstance().update(true);
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * 初始化Kclan
     */
    public static void initKclan(){
        // The base module is initialised and both listeners are set before either task is started.
        CldKNvClanBase.getInstance().init(new CldKNvClanBaseListener());
        CldKNvTmc.getInstance().setKNvTmcListener(new CldKNvTmcListener());
        CldKNvUser.getInstance().setKNvUserListener(new CldKNvUserListener());
        CldKNvTmc.getInstance().startTask();
        CldKNvUser.getInstance().startTask();
    }
    /**
     * 反初始化
     */
    public static void uninit(){
    	// Clears the settings, removes the fellow group and redraws the map, then refreshes
    	// traffic events from local data only.
    	CldKclanSetting.uninit();
    	removeKFellow();
    	CldKNvTmc.getInstance().localUpdate();
    }
    /**
     * 更新K友事件
     */
    public static void tryToUpdateKClanEvent(){
    	tryToUpdateKUser();
    	tryToUpdateKtmc();
    }
    /**
     * 更新K友
     */
    public static void tryToUpdateKUser() {
        // Does nothing while the fellow switch is off. Otherwise it redraws from cached fellows
        // now. Removing the pending message before posting a new one means repeated calls within
        // 3000 ms restart the timer, so only one fetch runs, 3 s after the last call.
        if (CldKclanSetting.isViewKFellowOpen()) {
            localUpdate();
            mHandler.removeMessages(MSG_ID_TRY_UPDATE_KFELLOW);
            mHandler.sendEmptyMessageDelayed(MSG_ID_TRY_UPDATE_KFELLOW, 3000);
        }
    }
    /**
     * 更新ktmc
     */
    public static void tryToUpdateKtmc() {
        // Same pattern as tryToUpdateKUser, for traffic events: local refresh now, one debounced
        // remote update 3 s after the last call.
        if (CldKclanSetting.isViewRcEventOpen()) {
            CldKNvTmc.getInstance().localUpdate();
            mHandler.removeMessages(MSG_ID_TRY_UPDATE_RC);
            mHandler.sendEmptyMessageDelayed(MSG_ID_TRY_UPDATE_RC, 3000);
        }
    }
    /**
     * 设置K友显示与隐藏
     * @param open
     */
    public static void setKFellowSwitch(boolean open) {
        // The setting is stored first because updateKUserToHotSpots reads it and would otherwise
        // see the old value.
        CldKclanSetting.setViewKFellowOpen(open);
        if (!open) {
            removeKFellow();
        } else {
            updateKUserToHotSpots();
        }
        // A remote fetch happens only when the switch is turned on and the network is connected;
        // turning it off only removes the markers.
        if (CldPhoneNet.isNetConnected() && open) {
            tryToUpdateKUser();
        }
    }
    /**
     * 设置交通事件显示与隐藏
     */
    public static void setRcEventSwitch(boolean open) {
        // Turning this switch off does not clear shown events here; it only stops the remote
        // refresh from being started.
        CldKclanSetting.setViewRcEventOpen(open);
        if (CldPhoneNet.isNetConnected() && open) {
            tryToUpdateKtmc();
        }
    }
    /**
     * 获取好友开关状态
     * @return
     */
    public static boolean isKFellowOpen(){
    	return CldKclanSetting.isViewKFellowOpen();
    }
    /**
     * 获取交通事件开关状态
     * @return
     */
    public static boolean isRcEventOpen(){
    	return CldKclanSetting.isViewRcEventOpen();
    }
    /**
     * 将K友加入到地图热点
     */
    public static void updateKUserToHotSpots() {
        // Markers are built only when the switch is on and the scale index is at most 10;
        // otherwise the group is left as it is.
        if (CldKclanSetting.isViewKFellowOpen() && isShowKFellow()) {
			ArrayList<Overlay> hotKFellowList = new ArrayList<Overlay>();
        	List<CldKFellow> kFellowList = CldKNvUser.getInstance()
            .getViewKFellow();
        	// A null list is logged, and the group is then still replaced with the empty list,
        	// which clears any markers shown before.
        	if (kFellowList != null) {
        		for(int i = 0; i < kFellowList.size();i++){
		        	CldKFellow fellow =  kFellowList.get(i);
		        	if(fellow != null){
		        		HPDefine.HPWPoint hwpSDPoint = new HPDefine.HPWPoint();
		        		hwpSDPoint.x = fellow.getX();
		        		hwpSDPoint.y = fellow.getY();
		        		int idIndexKFellow = getMapKFellowIcon(fellow);
		        		// Zoom levels 0 to 7 pass 1 as the marker's zoom flag; any other level
		        		// passes 0.
		        		int zoom = CldMapApi.getZoomLevel();
		        		int iszoom = 0;
		        		if(zoom >= 0 && zoom <= 7){
		        			iszoom = 1;
		        		}
		        		MarkImageDesc imageDesc = new MarkImageDesc();
		        		// Image data is the icon index times 100, e.g. 56101 becomes 5610100.
		        		imageDesc.setImageData(new Integer(idIndexKFellow * 100));
						// Speed is truncated to int, and the fellow object is stored in the marker
						// so a later click can read it back with getKuData.
						CldKUMarker ku = new CldKUMarker(hwpSDPoint, (int)fellow.getSpeed(), imageDesc, iszoom, new Integer(5609000), getKFellowScale(),fellow, Color.BLACK);
						ku.setScal(KFELLOWSCALE);
						ku.setzIndex(10);
						hotKFellowList.add(ku);
		        	}
	        	}
        	}else{
        		CldLog.d("KUser", "null");
        	}
			// Creates the group on first use and otherwise replaces its contents, so rebuilds
			// never pile markers on top of old ones.
			if(!CldHotSpotManager.getInstatnce().isContainsHotspots(KEYKFELLOW)){
				CldHotSpotManager.getInstatnce().addHotSpotGroup(KEYKFELLOW, 10, hotKFellowList);
			}else{
				CldHotSpotManager.getInstatnce().replaceHotSpotGroup(KEYKFELLOW, hotKFellowList);
			}
        	// Redraws so the new group contents show at once.
        	CldMapController.getInstatnce().updateMap(true);
        }
    }
    /**
     * Drops the whole fellow group and redraws; used when the switch goes off, on uninit and when
     * the scale index goes above 10.
     */
    public static void removeKFellow() {
    	CldHotSpotManager.getInstatnce().removeHotSpotGroup(KEYKFELLOW);
    	CldMapController.getInstatnce().updateMap(true);
    }
    

    /**
     * 地图比例尺变化响应响应
     */
    public static void showOrHideKClan() {
        // Acts only when the scale index changes. For example, 9 to 11 removes the markers, 11 to
        // 12 does nothing, and 12 to 10 rebuilds them.
        int newScaleIndex = CldNvBaseEnv.getHpSysEnv().getMapView()
                .getScaleIndex();
        if (lastScaleIndex != newScaleIndex) {
            lastScaleIndex = newScaleIndex;
            // Same threshold as isShowKFellow, so markers are removed at exactly the indexes where
            // rebuilding would be refused.
            if (lastScaleIndex > 10) {
            	removeKFellow();
            } else {
            	updateKUserToHotSpots();
            }

        }

    }
    /**
     * 地图比例尺过大隐藏功能
     * @return
     */
    private static boolean isShowKFellow() {
        // True for scale indexes up to and including 10.
        int newScaleIndex = CldNvBaseEnv.getHpSysEnv().getMapView()
                .getScaleIndex();
        if (newScaleIndex > 10) {
            return false;
        } else {
            return true;
        }

    }
    /**
     * 用本地缓存的K友更新地图热点
     */
    public static void localUpdate(){
    	 // Rebuilds the markers from the fellows already held by CldKNvUser, with no network
    	 // request.
    	 updateKUserToHotSpots();
    }
    /**
     * 响应路况点击
     * @param x
     * @param y
     * @return
     */
    public static int notifyClickRC(float x, float y) {
        // Above scale index 7 clicks on traffic are ignored and 0 is returned, so callers read the
        // result as "nothing hit".
        if (CldNvBaseEnv.getHpSysEnv().getMapView().getScaleIndex() > 7) {
            return 0;
        }
        List<CldSpot> list = new LinkedList<CldSpot>();
        List<CldEventInfo> listAreaRc = CldKNvTmc.getInstance().getClickAreaRC(
                x, y);
        if (listAreaRc != null) {
            for (int i = 0; i < listAreaRc.size(); i++) {
                CldSpot hotSpot = new CldSpot();
                CldEventInfo eventInfo = listAreaRc.get(i);
                // Events with Source 0 become REPORT spots whatever their Type. Others become
                // POINTRC for Type 0 and LINERC for Type 1; any other Type leaves the spot type
                // unset, but the spot is still added.
                if (eventInfo.Source == 0) {
                    hotSpot.setType(HotSpotType.REPORT);
                } else {
                    switch (eventInfo.Type) {
                        case 0:
                            hotSpot.setType(HotSpotType.POINTRC);
                            break;
                        case 1:
                            hotSpot.setType(HotSpotType.LINERC);
                            break;
                        default:
                            break;
                    }
                }
                hotSpot.setData(eventInfo);
                list.add(hotSpot);
            }
        }
        // Only a non-empty list is handed to the spot manager.
        if (list.size() > 0) {
            CldSpotManager.addListToHotSpots(list);
        }

        // Returns how many spots were built, including those with no type set.
        return list.size();
    }

    /**
     * 响应K友点击
     *
     * @param res
     */
    public static void notifyClickKFellow(ArrayList<Overlay> res) {
        /* 当地图比例尺大于7时，K友不响应 */
        int newScaleIndex = CldNvBaseEnv.getHpSysEnv().getMapView()
                .getScaleIndex();
        // Same scale limit as notifyClickRC: above index 7 fellow clicks are ignored.
        if (newScaleIndex > 7) {
            return;
        }
        List<CldSpot> list = new ArrayList<CldSpot>();
        if (res != null) {
            for (int i = 0; i < res.size(); i++) {
                Overlay overlay = res.get(i);
                // Only CldKUMarker overlays count; their stored data is cast back to CldKFellow,
                // the type put in by updateKUserToHotSpots.
                if (overlay instanceof CldKUMarker) {
                    CldKUMarker marker = (CldKUMarker) overlay;
                    CldKFellow cldKFellow = (CldKFellow) marker.getKuData();
                    CldSpot spot = new CldSpot();
                    spot.setType(HotSpotType.KFELLOW);
                    spot.setData(cldKFellow);
                    list.add(spot);
                }
            }
        }
        if (list.size() > 0) {
            CldSpotManager.addListToHotSpots(list);
        }
    }

    /**
     * 判断是否点击了K友
     *
     * @param res
     * @return
     */
    public static boolean isClickKFellow(ArrayList<Overlay> res) {
        // Returns true at the first CldKUMarker found; a null or empty list gives false.
        if (res != null) {
            for (int i = 0; i < res.size(); i++) {
                Overlay overlay = res.get(i);
                if (overlay instanceof CldKUMarker) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获得K友的缩放系数
     *
     * @return
     */
    public static float getKFellowScale() {
        // Scale indexes below 5 give 1.2, indexes 5 to 7 give 1.0, and 8 or more give 0.6.
        int newScaleIndex = CldNvBaseEnv.getHpSysEnv().getMapView()
                .getScaleIndex();
        float scale = 0.6f;
        if (newScaleIndex < 5) {
            scale = 1.2f;
        } else if (newScaleIndex < 8) {
            scale = 1.0f;
        } else if (newScaleIndex < 11) {
            scale = 0.6f;
        } else {
            scale = 0.6f;
        }
        return scale;
    }
    
    /**
     * 获取路況描述
     */
    public static String getRcDescribe(CldEventInfo eventinfo){
    	// The event must not be null, as its fields are read directly. Type 10000 or Reason 16
    	// picks one of three congestion texts by Property (2, 5 or any other value); otherwise the
    	// text is chosen by Reason, with a catch-all for unknown codes.
    	String desc = "";
        if (10000 == eventinfo.Type
                || eventinfo.Reason == 16) {
            if (eventinfo.Property == 2) {
            	desc = "车多拥堵";
            }else if (eventinfo.Property == 5) {
                desc = "严重拥堵";
            } else {
            	desc = "车多缓行";
            }
        } else {
            switch (eventinfo.Reason) {
                case 2:
                case 16:
                	desc = "车流量大";
                    break;
                case 3:
                	desc = "交通事故";
                    break;
                case 8:
                	desc = "道路封闭";
                    break;
                case 7:
                	desc = "道路施工";
                    break;
                case 11:
                	desc = "小心驾驶";
                    break;
                case 1:
                	desc = "临时检查";
                    break;
                case 12:
                	desc = "查大车";
                    break;
                case 4:
                	desc = "障碍";
                    break;
                case 6:
                	desc = "悬赏";
                    break;
                case 14:
                	desc = "车辆故障";
                    break;
                case 15:
                	desc = "路面积水";
                    break;
                case 13:
                	desc = "路面故障";
                    break;
                default:
                	desc = "其他";
                    break;
            }
        }
        
        return desc;
    }
    /**
     * 路况
     */
    public static Drawable getRcEventIcon(CldEventInfo eventinfo, int groupID, boolean islu){
    	// A null event gives a null drawable.
    	if (null == eventinfo){
            return null;
        }
		HWPicresAPI.HWPRInfo hwprInfo = new HWPicresAPI.HWPRInfo();
        // The catalog is always 9; the three status fields and the code below pick the image
        // within it.
        hwprInfo.eCatalog = 9;
        
        // For congestion events, islu returns a fixed drawable chosen by Property. Otherwise
        // eStatus1 is a base value plus 2: Property 2 or 5 gives 1+2=3, any other Property gives
        // 0+2=2. Other events use the event's Level directly.
        if (10000 == eventinfo.Type
                || eventinfo.Reason == 16) {
            if (eventinfo.Property == 2) {
                hwprInfo.eStatus1 = 1;
                if(islu){
                	CldLog.d("rcevent", "Rc event JAM");
                	return CldMapSdkUtils.getDrawableByID(23022);
                }else{
                	hwprInfo.eStatus1 += 2;
                }
            }else if (eventinfo.Property == 5) {
                hwprInfo.eStatus1 = 1;
                if(islu){
                	CldLog.d("rcevent", "Rc event HIGHJAM");
                	return CldMapSdkUtils.getDrawableByID(23023);
                	
                }else{
                	hwprInfo.eStatus1 += 2;
                }
            } else {
                hwprInfo.eStatus1 = 0;
            	if(islu){
            		CldLog.d("rcevent", "Rc event AMBLE");
            		return CldMapSdkUtils.getDrawableByID(23020);
            	}else{
                	hwprInfo.eStatus1 += 2;
                }
            }
        } else {
            hwprInfo.eStatus1 = eventinfo.Level;
        }
        // eStatus2 is 0 for Source 0 and 1 for any other source, the same split notifyClickRC uses
        // for REPORT spots.
        if (eventinfo.Source == 0) {
            hwprInfo.eStatus2 = 0;
        } else {
            hwprInfo.eStatus2 = 1;
        }

        // The caller's group id and the event's Reason code complete the picture lookup.
        hwprInfo.eStatus3 = groupID;
        hwprInfo.lCode = eventinfo.Reason;
		return CldMapSdkUtils.getDrawable(hwprInfo);
    }
    
    

    /**
     * Speed classes used to pick fellow icons; STOP is also the fallback for a null fellow.
     */
    public static enum EKuSpeedLevel {
        STOP, JAM, AMBLE, UNBLOCKED, HIGHJAM
    }

    /**
     * The base 56100 is used for STOP; UNBLOCKED, AMBLE, JAM and HIGHJAM add 1 to 4, e.g. JAM
     * gives 56103.
     */
    public static int getKFellowIcon(CldKFellow cldKFellow) {
        int index = 56100;
        EKuSpeedLevel level = getKFellowSpeedLevel(cldKFellow);
        switch (level) {
            case UNBLOCKED:
                index = 56101;
                break;
            case AMBLE:
                index = 56102;
                break;
            case JAM:
                index = 56103;
                break;
            case HIGHJAM:
                index = 56104;
                break;
        }
       return index;

    }

    /**
     * Same mapping as getKFellowIcon but from base 56200, e.g. AMBLE gives 56202.
     */
    public static int getKFellowTrifficLight(CldKFellow cldKFellow) {
        int index = 56200;
        EKuSpeedLevel level = getKFellowSpeedLevel(cldKFellow);
        switch (level) {
            case UNBLOCKED:
                index = 56201;
                break;
            case AMBLE:
                index = 56202;
                break;
            case JAM:
                index = 56203;
                break;
            case HIGHJAM:
                index = 56204;
                break;
        }
       return index;

    }

    /**
     * A null fellow gives STOP. Speed levels 1, 2, 4 and 5 map directly. Any other level, 3
     * included, is derived from getKspeed on the raw speed, cast to int: up to 0 is STOP, 1 to 24
     * is JAM, 25 to 44 is AMBLE, and 45 or more is UNBLOCKED. For example, 30 gives AMBLE.
     */
    public static EKuSpeedLevel getKFellowSpeedLevel(CldKFellow cldKFellow) {
        if (cldKFellow == null) {
            return EKuSpeedLevel.STOP;
        }
        EKuSpeedLevel level = EKuSpeedLevel.STOP;
        int spdLevle = cldKFellow.getSpeedlevel();
        switch (spdLevle) {
            case 1:
                level = EKuSpeedLevel.AMBLE;
                break;
            case 2:
                level = EKuSpeedLevel.JAM;
                break;
            case 4:
                level = EKuSpeedLevel.UNBLOCKED;
                break;
            case 5:
                level = EKuSpeedLevel.HIGHJAM;
                break;

            default:
                int spd = (int) CldKNvUser.getInstance().getKspeed(cldKFellow.getSpeed());
                if (spd <= 0) {
                    level = EKuSpeedLevel.STOP;
                } else if (spd > 0 && spd < 25) {
                    level = EKuSpeedLevel.JAM;
                } else if (spd >= 25 && spd < 45) {
                    level = EKuSpeedLevel.AMBLE;
                } else {
                    level = EKuSpeedLevel.UNBLOCKED;
                }
                break;
        }
        return level;
    }

    /**
     * 获得K友的地图显示图标索引
     * @param cldKFellow
     * @return
     */
    public static int getMapKFellowIcon(CldKFellow cldKFellow) {
        // Zoom 0 to 7 uses the speed icons 56100 to 56104 when the map angle view is non-zero, and
        // the direction-based id when it is zero. Zoom 8 to 10 uses 56010 to 56014. Any other zoom
        // returns 0.
        int index = 0;
        int zoomLevel = CldMapApi.getZoomLevel();
        EKuSpeedLevel level = getKFellowSpeedLevel(cldKFellow);
        if (zoomLevel >= 0 && zoomLevel <= 7) {
            boolean switchState = true;
            // A non-zero map angle view switches from the direction-based icon to the speed icon.
            if (switchState && CldMapApi.getMapAngleView() != 0 && CldMapApi.getMapAngleView() != 0) {
                switchState = false;
            }
            // 交通灯状态
            if (!switchState) {
                switch (level) {
                case STOP:
                    index = 56100;
                    break;
                case UNBLOCKED:
                    index = 56101;
                    break;
                case AMBLE:
                    index = 56102;
                    break;
                case JAM:
                    index = 56103;
                    break;
                case HIGHJAM:
                    index = 56104;
                    break;
                default:
                    index = 56101;
                    break;
                }
            }
            // 车标状态
            else {
                index = getKFellowImageId(cldKFellow);
            }
        }
        else if (zoomLevel >= 8 && zoomLevel <= 10) {
            switch (level) {
                case STOP:
                    index = 56010;
                    break;
                case UNBLOCKED:
                    index = 56011;
                    break;
                case AMBLE:
                    index = 56012;
                    break;
                case JAM:
                    index = 56013;
                    break;
                case HIGHJAM:
                    index = 56014;
                    break;
                default:
                    index = 56011;
                    break;
            }
        }
        return index;
    }


    /**
     * Adds a direction offset to the speed icon, in 45-degree sectors centred on 0, 45, 90 and so
     * on. For example, JAM (56103) heading 90 falls in 67.5 to 112.5, so 800 is added, giving
     * 56903. A negative direction adds nothing.
     */
    public static int getKFellowImageId(CldKFellow kFellow) {
        int  id = getKFellowIcon(kFellow);
        if (kFellow != null) {
            int mDirection = kFellow.getDirection();
            if ((mDirection >= 0 && mDirection <= 22.5) || mDirection >= 337.5) {
                id += 600;
            } else if (mDirection > 22.5 && mDirection <= 67.5) {
                id += 700;
            } else if (mDirection > 67.5
                    && mDirection <= 112.5) {
                id += 800;
            } else if (mDirection > 112.5
                    && mDirection <= 157.5) {
                id += 900;
            } else if (mDirection > 157.5
                    && mDirection <= 202.5) {
                id += 910;
            } else if (mDirection > 202.5
                    && mDirection <= 247.5) {
                id += 920;
            } else if (mDirection > 247.5
                    && mDirection <= 292.5) {
                id += 930;
            } else if (mDirection > 292.5
                    && mDirection <= 337.5) {
                id += 940;
            }
        }


        return id;
    }

    /**
     * Source为0时返回事件发生的相对时间描述，否则返回起止位置及长度描述
     *
     * @param eventInfor
     * @return
     */
    public static String getRouteRcEventDesc(CldEventInfo eventInfor) {
        // Returns an empty string when the event or its eventDesc is null; this holds even for
        // Source 0, which does not read eventDesc.
        String durFun = "";
        if (eventInfor == null || eventInfor.eventDesc == null) {
            CldLog.e("kclan", "eventinfor is null!");
            return durFun;
        }
        if (eventInfor.Source == 0) {
            // Formats month and day using the default locale and time zone; times are in seconds,
            // hence the multiplication by 1000.
            SimpleDateFormat eventTimeFormat = new SimpleDateFormat("MM月dd日");

            // When elapsed time is zero or negative, the earlier of the two values (here the
            // server time) is formatted as a date.
            long curUtc = CldKDeviceAPI.getSvrTime();
            long min = curUtc - (eventInfor.StartTime);
            CldLog.d("dis", min + "," + curUtc + "," + (eventInfor.StartTime));
            if ((curUtc - eventInfor.StartTime) <= 0) {
                long a = curUtc > eventInfor.StartTime ? eventInfor.StartTime : curUtc;
                a *= 1000;
                durFun = eventTimeFormat.format(new Date(a));
            } else if ((curUtc - eventInfor.StartTime) < 120) {
                durFun = "1分钟前";
            } else if ((curUtc - eventInfor.StartTime) < 3600) {
                durFun = ((curUtc - eventInfor.StartTime) / 60) + "分钟前";
            } else if ((curUtc - eventInfor.StartTime) < 2 * 3600) {
                durFun = "1小时" + ((curUtc - eventInfor.StartTime) - 3600) / 60 + "分钟前";
            } else if ((curUtc - eventInfor.StartTime) < 24 * 3600) {
                durFun = ((curUtc - eventInfor.StartTime) / 3600) + "小时前";
            } else {
                durFun = eventTimeFormat.format(new Date(eventInfor.StartTime * 1000L));
            }
        } else {
            // Joins the start and end descriptions with " - " and appends a length text when
            // Distance is above 0. If only one description is present, that one is used alone.
            // With neither, only the length text is returned, or an empty string.
            // TextUtils.isEmpty treats null and "" alike.
            if (!TextUtils.isEmpty(eventInfor.eventDesc.StartDesc) && !TextUtils.isEmpty(eventInfor.eventDesc.EndDesc)) {
                if (eventInfor.eventDesc.Distance <= 0) {
                    durFun = eventInfor.eventDesc.StartDesc + " - " + eventInfor.eventDesc.EndDesc;
                } else {
                    durFun = eventInfor.eventDesc.StartDesc + " - " + eventInfor.eventDesc.EndDesc+",长约"+ CldSearchUtils.getStrByMeterDis(eventInfor.eventDesc.Distance,false);
                }
            } else if (!TextUtils.isEmpty(eventInfor.eventDesc.StartDesc)) {
                if (eventInfor.eventDesc.Distance <= 0) {
                    durFun = eventInfor.eventDesc.StartDesc;
                } else {
                    durFun = eventInfor.eventDesc.StartDesc+",长约"+ CldSearchUtils.getStrByMeterDis(eventInfor.eventDesc.Distance,false);
                }
            } else if (!TextUtils.isEmpty(eventInfor.eventDesc.EndDesc)) {
                if (eventInfor.eventDesc.Distance <= 0) {
                    durFun = eventInfor.eventDesc.EndDesc;
                } else {
                    durFun = eventInfor.eventDesc.EndDesc+",长约"+ CldSearchUtils.getStrByMeterDis(eventInfor.eventDesc.Distance,false);
                }
            } else {
                if (eventInfor.eventDesc.Distance <= 0) {
                    durFun = "";
                } else {
                    durFun = "长约"+ CldSearchUtils.getStrByMeterDis(eventInfor.eventDesc.Distance,false);
                }
            }
        }
        return durFun;
    }
}
