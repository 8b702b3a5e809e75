/*
 * Keeps the truck profile held in the shared VehicleBean from HyModule. Sizes are read back
 * through a format round trip, single fields are written and saved through the vehicle's assistor,
 * and the plate string is split into a first "province" character and the rest. For route
 * planning, newTrucksetting copies an HYRoutePlanParm onto the same vehicle, stamps the current
 * time and builds the engine truck setting. The route attribute info from CldRouteLimit becomes
 * map markers in three hot-spot groups: narrow roads, check points and limits still ahead. A tap
 * on a limit marker is resolved through its bundle index into a handler message and a listener
 * call.
 */
package com.belbetra.navisdk.hy.utils;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.belbetra.mapapi.frame.MessageId;
import com.belbetra.navisdk.hy.routeplan.HYRoutePlanParm;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.belbetra.navisdk.utils.CldRoutePreUtil;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.base.CheckPoint;
import com.belbetra.nv.hy.base.NarrowRoad;
import com.belbetra.nv.hy.base.RLimit;
import com.belbetra.nv.hy.base.RouLimitObject;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.base.VehicleBean;
import com.belbetra.nv.hy.main.CldDisLimit;
import com.belbetra.nv.hy.main.CldRouteLimit;
import com.belbetra.nv.hy.main.HyModule;
import com.belbetra.nv.hy.main.VehAssistor;
import com.belbetra.nv.map.overlay.Overlay;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;
import com.belbetra.nv.map.overlay.impl.MapMarker;
import com.belbetra.nv.map.overlay.impl.MarkImageDesc;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.assist.RouteType;
import com.belbetra.ols.module.feedback.CldKFeedBackAPI;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldNumber;

import hmi.packages.HPDefine;
import hmi.packages.HPOSALDefine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every member is static, so all callers share one listener, one set of plan parameters and one
 * firstLimitIndex.
 */
public class CldTruckUtil {
    
    /**
     * Setting keys; clearTruckParam writes the height, width, weight, length, axle, model,
     * province and number keys.
     */
    public static final String KEY_TRUCKPARAM_HEIGHTNAME_TWIN = "key_truckparam_heightname_twin";
    public static final String KEY_TRUCKPARAM_WIDTHNAME_TWIN = "key_truckparam_widthname_twin";
    public static final String KEY_Y1_TRUCKPARAM_HEIGHTNAME = "KEY_Y1_TRUCKPARAM_HEIGHTNAME";
    public static final String KEY_Y1_TRUCKPARAM_WEIGHTNAME = "KEY_Y1_TRUCKPARAM_WEIGHTNAME";
    public static final String KEY_Y1_TRUCKPARAM_WIDTHNAME = "KEY_Y1_TRUCKPARAM_WIDTHNAME";
    public static final String KEY_TRUCKPARAM_WEIGHTNAME_TWIN = "key_truckparam_weightname_twin";
    public static final String KEY_Y1_TRUCKPARAM_HASSET = "KEY_Y1_TRUCKPARAM_HASSET";
    public static final String KEY_TRUCKPARAM_LENGTHNAME_TWIN = "key_truckparam_lengthname_twin";
    public static final String KEY_TRUCKPARAM_CAR_AXLES = "key_truckparam_axle";
    public static final String KEY_TRUCKPARAM_CAR_MODEL = "key_truckparam_car_model";
    public static final String KEY_TRUCKPARAM_CAR_PROVINCE = "key_truckparam_car_province";
    public static final String KEY_TRUCKPARAM_CAR_NUMBER = "key_truckparam_car_number";
    public static final String KEY_TRUCKPARAM_VHTYPE_TWIN = "key_truckparam_vhtype_twin";
    /**
     * Hot-spot group names; getLimitIconId also uses them to pick an image.
     */
    public static final String LIMIT_CHECK = "limit_check";
    public static final String LIMIT_PASS = "limit_pass";
    public static final String LIMIT_ROAD = "limit_road";
    public static final String KEY_IS_CLICK_COMPLETE= "IS_CLICK_COMPLETE";
    /**
     * Resets the shared vehicle to a fixed default profile with all start-time fields at zero,
     * mirrors it into CldSetting and saves it. The province key is stored as an empty string,
     * while the number key receives the whole plate, including its first character. The model key
     * takes carmode as it currently stands, since this method does not assign it.
     */
    public static void clearTruckParam() {
        VehicleBean cldVehicle = HyModule.getIns().getVehicle();        
        cldVehicle.vehno = "粤B12345";
        cldVehicle.vehtype = 4;
        cldVehicle.weight = 30.0f;
        cldVehicle.length = 9.6f;
        cldVehicle.width = 2.5f;
        cldVehicle.height = 3.5f;
        cldVehicle.axles = 4;
        cldVehicle.xweight = 36;
        cldVehicle.aweight = 17.0f;
        cldVehicle.vweight = 13.0f;
        cldVehicle.vehlctype = 8;
        cldVehicle.avoidwt = true;
        cldVehicle.isplaywt = true;            
        cldVehicle.styear = 0;
        cldVehicle.stmonth = 0;
        cldVehicle.stday = 0;
        cldVehicle.sthour = 0;
        cldVehicle.stminute = 0;
        // The settings are written after every field is assigned, so they receive the defaults,
        // e.g. height 3.5 and width 2.5.
        CldSetting.put(KEY_TRUCKPARAM_HEIGHTNAME_TWIN, cldVehicle.height);    
        CldSetting.put(KEY_TRUCKPARAM_WIDTHNAME_TWIN,cldVehicle.width);
        CldSetting.put(KEY_TRUCKPARAM_WEIGHTNAME_TWIN, cldVehicle.weight);        
        CldSetting.put(KEY_TRUCKPARAM_LENGTHNAME_TWIN, cldVehicle.length);        
        CldSetting.put(KEY_TRUCKPARAM_CAR_AXLES, cldVehicle.axles);
        CldSetting.put(KEY_TRUCKPARAM_CAR_MODEL, cldVehicle.carmode);
        CldSetting.put(KEY_TRUCKPARAM_CAR_PROVINCE, "");
        CldSetting.put(KEY_TRUCKPARAM_CAR_NUMBER, cldVehicle.vehno);
        
        // Saving last makes the stored vehicle match the values just mirrored into the settings.
        cldVehicle.assistor().save();
    }
    /**
     * Turns the float into text, passes it to getFormatString with arguments 2 and 2, and parses
     * the result back with CldNumber. A zero height skips this and returns 0, which
     * checkHasTruckParam reads as unset.
     */
    public static float getTruckHeight() {
		VehicleBean cldVehicle = HyModule.getIns().getVehicle();
		float height = cldVehicle.height;
		if (height!=0) {
			String heightStr = String.valueOf(height);
			heightStr = CldRoutePreUtil.getFormatString(heightStr, 2, 2);
			return CldNumber.parseFloat(heightStr);
		}
		return 0f;
    }
    /**
     * Same path as getTruckHeight, except the formatter's first argument is 3 instead of 2.
     */
    public static float getTruckWeight() {
    	VehicleBean cldVehicle = HyModule.getIns().getVehicle();
		float weight = cldVehicle.weight;
		if (weight!=0) {
			String weightStr = String.valueOf(weight);
			weightStr = CldRoutePreUtil.getFormatString(weightStr, 3, 2);
			return CldNumber.parseFloat(weightStr);
		}
		return 0f;
    }
    /**
     * Same zero check and format round trip as getTruckHeight.
     */
    public static float getTruckWidth() {
		VehicleBean cldVehicle = HyModule.getIns().getVehicle();
		float width = cldVehicle.width;
		if (width!=0) {
			String widthStr = String.valueOf(width);
			widthStr = CldRoutePreUtil.getFormatString(widthStr, 2, 2);
			return CldNumber.parseFloat(widthStr);
		}
		return 0f;
    }
    /**
     * Same zero check and format round trip as getTruckHeight.
     */
    public static float getTruckLength(){
		VehicleBean cldVehicle = HyModule.getIns().getVehicle();
		float length = cldVehicle.length;
		if (length!=0) {
			String lengthStr = String.valueOf(length);
			lengthStr = CldRoutePreUtil.getFormatString(lengthStr, 2, 2);
			return CldNumber.parseFloat(lengthStr);
		}
		return 0f;
    }
    /**
     * Raw field with no formatting; 0 counts as missing in checkHasTruckParam.
     */
    public static int getTruckCarAxles(){
    	VehicleBean vehicle = HyModule.getIns().getVehicle();
    	return vehicle.axles ;
    }
    public static int getTruckCarModel(){
    	VehicleBean vehicle = HyModule.getIns().getVehicle();
    	return vehicle.vehtype ;
    }
    /**
     * The province is the first character of vehno, e.g. "粤B12345" gives "粤". A null vehicle or an
     * empty plate returns the fixed fallback character.
     */
    public static String getTruckCarProvince(){
    	VehicleBean vehicle = HyModule.getIns().getVehicle();
    	if(vehicle==null||TextUtils.isEmpty(vehicle.vehno)){
    		return "京";
    	}
    	return vehicle.vehno.substring(0,1);
    }
    /**
     * Drops the first character of vehno, e.g. "粤B12345" gives "B12345". A one-character plate
     * yields "", and a null vehicle or empty plate also returns "".
     */
    public static String getTruckCarNumber(){
    	VehicleBean vehicle = HyModule.getIns().getVehicle();
    	if(vehicle==null||TextUtils.isEmpty(vehicle.vehno)){
    		return "";
    	}
    	return vehicle.vehno.substring(1, vehicle.vehno.length());
    }
    /**
     * Each single-field setter assigns one field and saves at once, so setting several fields in a
     * row saves once per call.
     */
    public static void saveTruckHeight(float height) {
    	VehicleBean cldVehicle = HyModule.getIns().getVehicle();
    	cldVehicle.height = height;
    	cldVehicle.assistor().save();
    }
    public static void saveTruckWeight(float weight) {
    	VehicleBean cldVehicle = HyModule.getIns().getVehicle();
    	cldVehicle.weight = weight;
    	cldVehicle.assistor().save();
    }
    public static void saveTruckWidth(float width) {
    	VehicleBean cldVehicle = HyModule.getIns().getVehicle();
    	cldVehicle.width = width;
    	cldVehicle.assistor().save();
    }
    public static void saveTruckLength(float length){
    	VehicleBean cldVehicle = HyModule.getIns().getVehicle();
    	cldVehicle.length = length;
    	cldVehicle.assistor().save();
    }
    public static void saveTruckCarAxles(int axles){
    	VehicleBean vehicle = HyModule.getIns().getVehicle();
    	vehicle.axles = axles ;
    	vehicle.assistor().save();
    }
    public static void saveTruckCarModel(int type){
    	VehicleBean vehicle = HyModule.getIns().getVehicle();
    	vehicle.vehtype = type ;
    	vehicle.assistor().save();
    }
    /**
     * Replaces only the first character of vehno: with "粤B12345" and province "X" the result is
     * "XB12345". An empty plate becomes the province alone, and a later saveTruckCarNumber then
     * appends after it.
     */
    public static void saveTruckCarProvince(String province){
    	VehicleBean vehicle = HyModule.getIns().getVehicle();
    	if(!TextUtils.isEmpty(vehicle.vehno)){
    		vehicle.vehno = province+vehicle.vehno.substring(1, vehicle.vehno.length());
    	}else{
    		vehicle.vehno = province ;
    	}
    	vehicle.assistor().save();
    }
    /**
     * Keeps the first character and replaces the rest: "粤B12345" with "C67890" gives "粤C67890". On
     * an empty plate the number becomes the whole plate, so its own first character is later read
     * back as the province.
     */
    public static void saveTruckCarNumber(String number){
    	VehicleBean vehicle = HyModule.getIns().getVehicle();
    	if(!TextUtils.isEmpty(vehicle.vehno)){
    		vehicle.vehno = vehicle.vehno.substring(0, 1)+number;
    	}else{
    		vehicle.vehno = number ;
    	}
    	vehicle.assistor().save();
    }
    /**
     * Updates only the three sizes, saves them and passes them to the feedback API in height,
     * width, weight order. Length, axles and model keep their current values.
     */
    public static void saveTruckParam(float height,float width,float weight) {
    	VehicleBean cldVehicle = HyModule.getIns().getVehicle();
    	cldVehicle.height = height;
    	cldVehicle.weight = weight;
    	cldVehicle.width = width;
    	cldVehicle.assistor().save();
    	CldKFeedBackAPI.getInstance().setTruckParm(height, width, weight);
    }
    /**
     * True only when all six values are nonzero; the sizes are read through the getters, so they
     * are the formatted values. Only on success does it push height, width and weight to the
     * feedback API, so a passing check has that side effect.
     */
    public static boolean checkHasTruckParam() {
    	float height = getTruckHeight();
    	float width = getTruckWidth();
    	float weight = getTruckWeight();
    	float length = getTruckLength();
    	int axles=getTruckCarAxles();
    	int truckModel=getTruckCarModel();
    	if ( height==0 || width==0 || weight==0 || length==0 || axles==0 || truckModel == 0) {
    		return false;
    	}
    	CldKFeedBackAPI.getInstance().setTruckParm(height, width, weight);
    	return true;
    }
    
	/**
	 * The input is upper-cased before the empty check, so lowercase letters pass, an empty string
	 * returns false and a null argument throws.
	 */
	public static boolean isCarnumberNO(String carnumber) {
		String mCarNum = carnumber.toUpperCase();
		// One CJK ideograph, one letter, an optional D or F, then exactly five letters, digits or
		// underscores. matches() needs the whole string to fit: "粤B12345" and "粤BD12345" pass,
		// while "粤BA12345" fails because six characters follow B and the first of them is not D or
		// F.
		String carnumRegex = "[\u4E00-\u9FA5]{1}[A-Z]{1}[DF]?[A-Z_0-9]{5}";
		if (TextUtils.isEmpty(mCarNum))
			return false;
		else
			return mCarNum.matches(carnumRegex);
	}
	
    public static String old_trukhigh = "";
    public static String old_trukwidth = "";
    public static String old_trukweight = "";
    
    public static boolean isWeight_PlanRoute = false;
    /**
     * Read from CldRoutePreUtil once, when the class is initialized, so it holds the preference as
     * it stood at that moment.
     */
    public static boolean isAvoidBusy = CldRoutePreUtil.getAvoidBusy();
    public static boolean ishighway = false;
    public static boolean islessway = false;
    
    /**
     * Index in lstLimit of the first limit drawn by drawLimitIcons. It is reset to 0 at the start
     * of each draw, so it is also 0 when nothing is drawn.
     */
    public static int firstLimitIndex = 0;
    
    /**
     * Copies every plan parameter onto the shared vehicle, stamps the current local time, saves it
     * and asks the assistor for the engine setting. weightFlag 1 turns avoidwt on, and any value
     * other than 3 keeps isplaywt on, so flag 2 gives avoidwt false and isplaywt true. A null
     * parameter returns null and leaves the vehicle untouched.
     */
    public static HPOSALDefine.HPTruckSetting newTrucksetting(HYRoutePlanParm hyRpParm, int netPlanType) {
        if (null == hyRpParm) {
            return null;
        }
        VehicleBean vehicleInfo = HyModule.getIns().getVehicle();
        vehicleInfo.length = hyRpParm.length;
        vehicleInfo.width = hyRpParm.width;
        vehicleInfo.height = hyRpParm.height;
        vehicleInfo.weight = hyRpParm.weight;
        vehicleInfo.axles = hyRpParm.axleCount;
        vehicleInfo.xweight = hyRpParm.xweight;
        vehicleInfo.vweight = hyRpParm.vweight;
        vehicleInfo.aweight = hyRpParm.aweight;
        vehicleInfo.vehtype = hyRpParm.truckType;
        vehicleInfo.vehlctype = hyRpParm.plateType;
        vehicleInfo.vehno = hyRpParm.carLicense;
        vehicleInfo.avoidwt = hyRpParm.weightFlag == 1;
        vehicleInfo.isplaywt = hyRpParm.weightFlag != 3;
        Calendar calendar = Calendar.getInstance();
        vehicleInfo.styear = (short) calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so January is stored as 0.
        vehicleInfo.stmonth = (short) calendar.get(Calendar.MONTH);
        vehicleInfo.stday = (short) calendar.get(Calendar.DAY_OF_MONTH);
        vehicleInfo.sthour = (short) calendar.get(Calendar.HOUR_OF_DAY);
        vehicleInfo.stminute = (short) calendar.get(Calendar.MINUTE);
        vehicleInfo.assistor().save();
        VehAssistor asstor = vehicleInfo.assistor();
        boolean bUseWeight = vehicleInfo.avoidwt;
        // The first flag is fixed at false, the second follows avoidwt and the third is true only
        // when netPlanType is 1.
        HPOSALDefine.HPTruckSetting trkSetting = asstor.createHPSetting(
                false, bUseWeight, 1 == netPlanType);
        return trkSetting;
    }
    
    /**
     * Removes the check and limit groups, then adds one marker per NarrowRoad, so only narrow
     * roads remain shown. Each marker keeps its NarrowRoad as extra data and its list position
     * under "drawIndex". With no route info or an empty list, the existing narrow-road group is
     * left as it was.
     */
    public static void drawNarrowRoadIcons() {

        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_CHECK);
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_PASS);
        RouteAttInfo routeAttInfo = CldRouteLimit.getIns().getRouteAtt();
        if (routeAttInfo != null) {
            List<NarrowRoad> mList = routeAttInfo.lstNarrRoad;
            if (mList != null && mList.size() > 0) {
                ArrayList<Overlay> nrSearchOverlay = new ArrayList<Overlay>();
                MapMarker t = null;
                NarrowRoad mBean = null;
                for (int i = 0; i < mList.size(); i++) {
                    mBean = mList.get(i);
                    t = new MapMarker();
                    HPDefine.HPWPoint tt = mBean.mHPWPoint;
                    Bundle data = new Bundle();
                    data.putInt("drawIndex", i);
                    t.setDataEx(mBean);
                    t.setImageDesc(
                            new MarkImageDesc()
                                    .setImageData(getLimitIconId(LIMIT_ROAD)))
                            .setzIndex(13).setBundle(data);
                    t.setPosition(tt);
                    t.setAlignType(512);
                    t.setScal(1);
                    nrSearchOverlay.add(t);
                }

                if (nrSearchOverlay != null && nrSearchOverlay.size() != 0) {

                    // The 13 passed here equals the zIndex set on each marker.
                    CldHotSpotManager.getInstatnce().addHotSpotGroup(
                            LIMIT_ROAD, 13, nrSearchOverlay);
                } else {
                    CldHotSpotManager.getInstatnce().removeHotSpotGroup(
                            LIMIT_ROAD);
                }

            }
        }

    }

    /**
     * Same flow as drawNarrowRoadIcons but for check points: it removes the limit and narrow-road
     * groups, then fills LIMIT_CHECK with the check icon.
     */
    public static void drawCheckIcons() {
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_PASS);
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_ROAD);
        RouteAttInfo routeAttInfo = CldRouteLimit.getIns().getRouteAtt();
        if (routeAttInfo != null) {
            List<CheckPoint> mList = routeAttInfo.lstCheckPoint;
            if (mList != null && mList.size() > 0) {
                ArrayList<Overlay> nrSearchOverlay = new ArrayList<Overlay>();
                MapMarker t = null;
                CheckPoint mBean = null;
                for (int i = 0; i < mList.size(); i++) {
                    mBean = mList.get(i);
                    t = new MapMarker();
                    HPDefine.HPWPoint tt = mBean.mHPWPoint;
                    Bundle data = new Bundle();
                    data.putInt("drawIndex", i);
                    t.setDataEx(mBean);
                    t.setImageDesc(
                            new MarkImageDesc()
                                    .setImageData(getLimitIconId(LIMIT_CHECK)))
                            .setzIndex(13).setBundle(data);
                    t.setPosition(tt);
                    t.setAlignType(512);
                    t.setScal(1);
                    nrSearchOverlay.add(t);
                }

                if (nrSearchOverlay != null && nrSearchOverlay.size() != 0) {

                    CldHotSpotManager.getInstatnce().addHotSpotGroup(
                            LIMIT_CHECK, 13, nrSearchOverlay);
                } else {
                    CldHotSpotManager.getInstatnce().removeHotSpotGroup(
                            LIMIT_CHECK);
                }
            }
        }

    }

    /**
     * Draws only for freight or waybill routes, and only the limits not yet passed. Driven
     * distance is route 1's total length minus the remaining guidance distance, and a limit is
     * kept when its disToStart is at least that. E.g. total 50000 and remaining 38000 give 12000,
     * so a limit at 11000 is skipped and one at 12000 is drawn. Other route types, or an empty
     * limit list, clear the check and road groups but leave LIMIT_PASS as it was.
     */
    public static void drawLimitIcons() {
    	// Reset first so a stale index from an earlier draw does not survive a draw that places
    	// nothing.
    	firstLimitIndex = 0;
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_CHECK);
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_ROAD);
        if (RouteType.FREIGHT == CldRoute.routeType || RouteType.WAYBILL == CldRoute.routeType) {
            HPDefine.HPLongResult disResult = new HPDefine.HPLongResult();
            HPDefine.HPLongResult timeResult = new HPDefine.HPLongResult();
            // Results arrive through the HPLongResult holders, not as return values.
            CldRoute.getMulRouteDisAndTime(1, disResult, timeResult);
            HPDefine.HPLongResult lpRemDistance = new HPDefine.HPLongResult();
            HPDefine.HPLongResult lpRemTime = new HPDefine.HPLongResult();
            CldGuide.getRemainDistanceAndTime(-1, lpRemDistance, lpRemTime);
            // distance already driven along the route
            int mDoneDis = disResult.getData() - lpRemDistance.getData();
            RouteAttInfo routeAttInfo = CldRouteLimit.getIns().getRouteAtt();
            if (routeAttInfo == null || routeAttInfo.lstLimit == null || routeAttInfo.lstLimit.size() == 0) {
                return;
            }
            List<RouLimitObject> mList = routeAttInfo.lstLimit;
            if (mList != null && mList.size() > 0) {
                ArrayList<Overlay> nrSearchOverlay = new ArrayList<Overlay>();
                MapMarker t = null;
                RouLimitObject hpLimitInfo = null;
                boolean hasSet = false;
                if (mList != null && mList.size() > 0) {
                    for (int i = 0; i < mList.size(); i++) {
                        hpLimitInfo = mList.get(i);
                        if (hpLimitInfo.disToStart >= mDoneDis) {
                            t = new MapMarker();
                            HPDefine.HPWPoint tt = hpLimitInfo.wpt;
                            Bundle data = new Bundle();
                            // "limitindex" is the key isClickLimit looks for. Narrow-road and
                            // check markers use "drawIndex" instead, so taps on them are not taken
                            // as limit clicks.
                            data.putInt("limitindex", i);
                            t.setDataEx(hpLimitInfo);
                            // Only the first kept entry sets firstLimitIndex, giving the lowest
                            // lstLimit index among the limits not yet passed.
                            if(!hasSet){
                            	firstLimitIndex = i;
                            }
                            hasSet = true;
                            int mIconID = getRouteLimitIcon(hpLimitInfo, 0);
                            t.setImageDesc(
                                    new MarkImageDesc()
                                            .setImageData(mIconID * 100))
                                    .setzIndex(13).setBundle(data);
                            t.setPosition(tt);
                            t.setAlignType(32);
                            t.setScal(1);
                            nrSearchOverlay.add(t);
                        }
                    }
                }

                if (nrSearchOverlay != null && nrSearchOverlay.size() != 0) {

                    CldHotSpotManager.getInstatnce().addHotSpotGroup(
                            LIMIT_PASS, 13, nrSearchOverlay);
                } else {
                    CldHotSpotManager.getInstatnce().removeHotSpotGroup(
                            LIMIT_PASS);
                }

            }
        }
    }
    
    /**
     * Maps a group name to its image id; any other tag gives 0.
     */
    private static int getLimitIconId(String mTag) {
        int imgId = 0;
        if (LIMIT_CHECK.equals(mTag)) {
            imgId = 7468000;
        } else if (LIMIT_PASS.equals(mTag)) {
            imgId = 7466000;
        } else if (LIMIT_ROAD.equals(mTag)) {
            imgId = 7467000;
         }
        return imgId;
    }
    
    /**
     * Picks an image id from the rule type found by getSubLimitType and a scene code 0, 1 or 3;
     * the only call in this class passes 0. For types 11 to 18 any scene other than 0 or 3 gets
     * the scene-1 image. Types 101 to 104 handle only scenes 0 and 1, so scene 3 gives 0, as do
     * type 0 and any unlisted type. E.g. one effective rule of type 2 at scene 0 gives 49620;
     * several effective rules give type 22 and 49660.
     */
    public static int getRouteLimitIcon(RouLimitObject info, int scene) {
        int imgId = 0;
        int type = getSubLimitType(info.lstRules);
        if (type == 1) {
            if (scene == 0) {
                imgId = 49630;
            } else if (scene == 1) {
                imgId = 49810;
            } else if (scene == 3) {
                imgId = 49990;
            }
        } else if (type == 2) {
            if (scene == 0) {
                imgId = 49620;
            } else if (scene == 1) {
                imgId = 49800;
            } else if (scene == 3) {
                imgId = 49980;
            }
        } else if (type == 3) {
            if (scene == 0) {
                imgId = 49650;
            } else if (scene == 1) {
                imgId = 49830;
            } else if (scene == 3) {
                imgId = 50010;
            }
        } else if (type == 8) {
            // Type 8 shares type 3's images, and types 4 and 5 below share those of 9 and 10.
            if (scene == 0) {
                imgId = 49650;
            } else if (scene == 1) {
                imgId = 49830;
            } else if (scene == 3) {
                imgId = 50010;
            }
        } else if (type == 9 || type == 10) {
            if (scene == 0) {
                imgId = 49610;
            } else if (scene == 1) {
                imgId = 49790;
            } else if (scene == 3) {
                imgId = 49970;
            }
        } else if (type == 11 || type == 17) {
            if (scene == 0) {
                imgId = 49600;
            } else if (scene == 3) {
                imgId = 49960;
            } else {
                imgId = 49780;
            }
        } else if (type == 12) {
            if (scene == 0) {
                imgId = 49590;
            } else if (scene == 3) {
                imgId = 49950;
            } else {
                imgId = 49770;
            }
        } else if (type == 13) {
            if (scene == 0) {
                imgId = 49570;
            } else if (scene == 3) {
                imgId = 49930;
            } else {
                imgId = 49750;
            }
        } else if (type == 14) {
            if (scene == 0) {
                imgId = 49560;
            } else if (scene == 3) {
                imgId = 49920;
            } else {
                imgId = 49740;
            }
        } else if (type == 15) {
            if (scene == 0) {
                imgId = 49580;
            } else if (scene == 3) {
                imgId = 49940;
            } else {
                imgId = 49760;
            }
        } else if (type == 16) {
            if (scene == 0) {
                imgId = 49690;
            } else if (scene == 3) {
                imgId = 50040;
            } else {
                imgId = 49870;
            }
        } else if (type == 18) {
            if (scene == 0) {
                imgId = 49720;
            } else if (scene == 3) {
                imgId = 50060;
            } else {
                imgId = 49900;
            }
        } else if (type == 4 || type == 5) {
            if (scene == 0) {
                imgId = 49610;
            } else if (scene == 1) {
                imgId = 49790;
            } else if (scene == 3) {
                imgId = 49970;
            }
        } else if (type == 6 || type == 7) {
            if (scene == 0) {
                imgId = 49640;
            } else if (scene == 1) {
                imgId = 49820;
            } else if (scene == 3) {
                imgId = 50000;
            }
        } else if (type == 19) {
            if (scene == 0) {
                imgId = 49710;
            } else if (scene == 1) {
                imgId = 49890;
            } else if (scene == 3) {
                imgId = 50050;
            }
        } else if (type == 22) {
            if (scene == 0) {
                imgId = 49660;
            } else if (scene == 1) {
                imgId = 49840;
            } else if (scene == 3) {
                imgId = 50020;
            }
        } else if (type == 101) {
            if (scene == 1) {
                imgId = 49850;
            } else if (scene == 0) {
                imgId = 49670;
            }
        } else if (type == 103) {
            if (scene == 1) {
                imgId = 50110;
            } else if (scene == 0) {
                imgId = 50100;
            }
        } else if (type == 104) {
            // Type 104 gives the same image for scenes 0 and 1.
            if (scene == 1) {
                imgId = 50090;
            } else if (scene == 0) {
                imgId = 50090;
            }
        } else if (type == 102) {
            if (scene == 1) {
                imgId = 50130;
            } else if (scene == 0) {
                imgId = 50120;
            }
        }
        return imgId;
    }
    
    /**
     * Returns the type of the one effective rule, 22 when more than one counts, and 0 for none or
     * a null list. A rule counts when hiding is off, when it is not a time limit, or when its
     * valid is nonzero. E.g. with hiding on, an inactive time rule (valid 0) plus one other rule
     * yields the other rule's type; with hiding off both count and the result is 22.
     */
    private static int getSubLimitType(List<RLimit> list) {
        if (list != null) {
            int valLimit = 0;
            int lastIdx = -1;
            boolean isHideNotImpact = CldDisLimit.getIns().isHideNotImpact();
            for (int i = 0; i < list.size(); i++) {
                RLimit objRLimit = list.get(i);
                // skip inactive time limits when non-impacting limits are hidden
                if (!isHideNotImpact || !objRLimit.isTimeLimit() || objRLimit.valid != 0) {
                    valLimit++;
                    lastIdx = i;
                }
            }
            // several effective rules are shown as one mixed limit
            if (valLimit > 1) {
                return 22;
            }
            if (valLimit == 1) {
                // lastIdx points at the single counted rule, which need not be the last entry in
                // the list.
                return list.get(lastIdx).type;
            }
        }
        return 0;
    }
    
    /**
     * Each draw method removes only the groups it does not fill, so this is the call that clears
     * all three truck marker groups at once.
     */
    public static void removeTruckOverlays() {

        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_CHECK);
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_ROAD);
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(LIMIT_PASS);
    }
    
    public static int getAvoidLimitNum() {
        return CldRoute.getYvsBRestrictionNumByIndex();
    }

    public static int getLimitNum() {
        return CldRouteLimit.getIns().getLimitNums(true);
    }
    
    /**
     * Last plan parameters given to setHYRoutePlanParm; newTrucksetting takes its parameters as an
     * argument rather than from here.
     */
    private static HYRoutePlanParm hyRoutePlanParm = null;
    
    public static void setHYRoutePlanParm(HYRoutePlanParm rpParm) {
        hyRoutePlanParm = rpParm;
    }
    
    public static HYRoutePlanParm getHYRoutePlanParm() {
        return hyRoutePlanParm;
    }
    
    /**
     * Single listener slot; setting another replaces it, and null stops the callback in
     * isClickLimit.
     */
    private static IOnClickLimitListener mClickLimitListener = null;

    public static IOnClickLimitListener getClickLimitListener() {
        return mClickLimitListener;
    }

    public static void setmClickLimitListener(
            IOnClickLimitListener mClickLimitListener) {
        CldTruckUtil.mClickLimitListener = mClickLimitListener;
    }
    /**
     * Returns lstLimit itself, or null when there is no route info; "limitindex" values index into
     * this list.
     */
    public static List<RouLimitObject> getLimitInfoList(){
        RouteAttInfo routeAttInfo = CldRouteLimit.getIns().getRouteAtt();
        return routeAttInfo !=null ? routeAttInfo.lstLimit : null ;
    }
    /**
     * Finds the first tapped overlay carrying "limitindex" and stops there. If one is found, it
     * posts MSG_ID_HOTSPOT_CLICK_LIMIT with the index in arg1 and returns true, even when the
     * listener is not called.
     */
    public static boolean isClickLimit(ArrayList<Overlay> overlays){
        if(overlays == null){
            return false ;
        }
        List<Overlay> list = new ArrayList<Overlay>();
        // -1 means no limit found; the list holds at most one overlay and only serves as a found
        // flag.
        int limitId = -1 ;
        for(int j = 0;j<overlays.size();j++){
            Overlay mOverlay = overlays.get(j);
            // Overlays without the key read as -1 and are passed over.
            if(mOverlay.getBundle().getInt("limitindex", -1)!=-1){
                list.add(mOverlay);
                limitId = mOverlay.getBundle().getInt("limitindex", -1);
                break ;
            }
        }
        if(list.size()>0){
            Message msg = new Message();
            msg.what = MessageId.MSG_ID_HOTSPOT_CLICK_LIMIT ;
            msg.arg1 = limitId;
            CldModeUtils.getHandler().sendMessage(msg);
            List<RouLimitObject> limitList = getLimitInfoList();
            // The bounds check against the current lstLimit keeps a list that has shrunk since
            // drawing from throwing.
            if(mClickLimitListener != null&&limitId!=-1&&limitList!=null&&limitId<limitList.size()){
                RouLimitObject limitInfobean = limitList.get(limitId);
                mClickLimitListener.onClick(limitId,limitInfobean);
            }
            return true ;
        }
        return false ;
    }
    
    /**
     * Returns false only when a marker with displayType 1 carries a RouLimitObject whose pass is
     * true. Every other marker returns true, because search, hasGpsPos and hasShow stay true.
     */
    public static boolean checkLimitValid(CldRouteLimitMarker marker){
        boolean search = true ;
        boolean pass = true ;
        boolean hasGpsPos = true ;
        boolean hasShow = true;
        if(marker.displayType == 1){
            if(marker.getDataEx() != null&& marker.getDataEx() instanceof RouLimitObject){
                if(((RouLimitObject)marker.getDataEx()).pass){
                    pass = false ;
                }else{
                    pass = true ;
                }
            }
        }
        if(!pass||!hasShow){
            return false;
        }
        return search && hasGpsPos ;
    }
    
    /**
     * The refresh count is read and its value discarded before refreshLimit runs.
     */
    public static void updateLimitOnRoute(){
        CldRouteLimit.getIns().getLastLimitRefreshCnt();
        CldRouteLimit.getIns().refreshLimit();
    }
}
