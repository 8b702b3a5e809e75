/*
 * Exposes the feedback features through a lazily created singleton whose request and setter
 * methods each forward to CldBllKFeedBack, and defines the parameter types those calls use. A
 * caller fills a CldFeedBackParam with a CldFeedBackType key and report details. CldSapFBParam's
 * copy constructor turns that into the server form: it strips disallowed characters from the
 * description, adds device, network, GPS, version and truck data read from environment singletons,
 * prefixes the user's selected items, and maps the key to a server type, subtype, errortype and
 * source page. checkInValid reports whether the result is complete, and logToFile appends its
 * fields to a text file.
 */
package com.belbetra.ols.module.feedback;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.location.CldLocationManager;
import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.feedback.bean.CldAddClaimParm;
import com.belbetra.ols.module.feedback.bean.CldAddPoiMarkParm;
import com.belbetra.ols.module.feedback.bean.CldMarkClaimBean;
import com.belbetra.ols.module.feedback.bean.CldMarkClaimBeanDetail;
import com.belbetra.ols.module.feedback.bean.CldUpdateClaimParm;
import com.belbetra.ols.module.feedback.bean.CldUpdatePoiMarkParm;
import com.belbetra.ols.tools.CldFileWrite;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.ols.tools.model.ICldOlsResultListener;
import com.belbetra.olsbase.CldShapeCoords;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CldKFeedBackAPI {
	/**
	 * Created on first use by getInstance and kept for the life of the process.
	 */
	private static CldKFeedBackAPI instance;

	private  CldKFeedBackAPI(){
		
	}
	
	/**
	 * The outer null check skips locking once the instance exists; the inner check under the class
	 * lock keeps two racing threads from both constructing one.
	 */
	public static CldKFeedBackAPI getInstance() {
		if (instance == null) {
			synchronized (CldKFeedBackAPI.class) {
				if (instance == null) {
					instance = new CldKFeedBackAPI();
				}
			}
		}
		return instance;
	}
	/**
	 * Callback for userFeedBack; iRet is whatever CldBllKFeedBack passes back.
	 */
	public interface ICldFeedBackListener{
		void onFeedBackResult(int iRet);
	}
	
	
	/**
	 * Caller-side input for userFeedBack. type holds a CldFeedBackType key, not a server code; the
	 * CldSapFBParam copy constructor reads these fields and replaces type with the server code.
	 */
	public static class CldFeedBackParam{
		// program >1000 不带下联信息类型  program <1000 带下联信息类型
		public int type = -1;
		// 
		public String description = "empty";
		
		//绑定的具体的POI, 有绑定POI则填，否则为空。
		public String poiid = "";
		
		/** 公交线路ID 可以通过搜索接口得到*/
		public String buslineid = "";
		
		// 当type 为线相关时必传
    	public List<String> buslinename = new ArrayList<String>();

		// roadid[0] 为起点levelid  roadid[1] 为终点levelid
    	public List<String> roadid = new ArrayList<String>();

    	/**
    	 * Copied unchanged into CldSapFBParam and written to the log file.
    	 */
    	public String category = "";
    	
    	//当siptype为poi需要纠错下面四个参数
		public String name = "";
		/**
		 * Empty by default; copied as is, so an empty address is sent empty rather than skipped.
		 */
		public String poiaddr = "";
		public String poitel = "";
		
		
		//用户position
		public CldShapeCoords userpoint = null;
		// 用户上一次手动设置位置，或者上一轮反馈设置的位置
		public CldShapeCoords initialpoint = null;//定位
		public CldShapeCoords errorpoint = null; //存在错误的位置
		
		public CldShapeCoords startpoint = null; //起点
		public CldShapeCoords endpoint = null; //终点
		
		//经过途径点
		public List<CldShapeCoords> lstOfWaypoint = null;
		
		/**
		 * Free text copied unchanged; unlike description, it is not passed through removeEmoji.
		 */
		public String contact = "";
		
		/**
		 * Copied unchanged and logged; nothing here checks its format.
		 */
		public String linkinfo = "";
		
    	//用户反馈相关服务code
		public String servicecode = "";

		// 引擎版本号  yyyyMMddhhmm
		public String engineversion = "";
		//数据版本号 2014yyMM    当前只能上传年月
		public String dataversion = "";
		
		/**
		 * Each non-empty entry is later prefixed to the description with a trailing "|" by
		 * addDescription.
		 */
		public List<String> userSelectItem = new ArrayList<String>();

		/**
		 * One byte array per image; stays null unless the caller sets it, and CldSapFBParam copies
		 * only the outer array reference.
		 */
		public byte[][] upLoadImgData;
		
		//货车类型 高 、宽 、重量
		public String trucktype = "";
		/**
		 * Copied into CldSapFBParam as given; zero by default since no initializer is set.
		 */
		public float truckHeight;
		public float truckWidth;
		public float truckWeight;

	}
	
	/**
	 * Server-side form of a feedback report: the inherited fields plus device, time and
	 * classification fields filled by the copy constructor.
	 */
	public static class CldSapFBParam extends CldFeedBackParam{
		//kuid
		public long kuid;
       
		//设备id
		public long duid;
		//time_t， 发生时间
		public long reporttime;
		//型号
		public String devmodel;
		//  1,android 2.ios ,3,block,4,windowPhone,5.其他
		public int devsystem;
		//当前网络状态 0-未知网络，1-2G，2-3G，3-4G，4-WIFI
		public int devnettype;
		//1-GPS已开启，0-GPS未开启
		public int devgps;
		//uid，版本号等信息，以逗号分割
		public String dip;
		//发生页面（反馈按钮、搜索无结果按钮等等）
		public String sourcepage;
		//反馈类型，包括常规反馈:0，分流反馈:1	
		public int errortype;
		//子类型
		public int subtype;
		/**
		 * Set to 1 by the no-argument constructor, but the copy constructor overwrites it with the
		 * app type from CldOlsEnv.
		 */
		public int source;
		
		/**
		 * Appends one block of "name:value" lines framed by dashed separators; null coordinates
		 * and empty list entries are skipped, while null strings are written as the text "null".
		 */
		public void logToFile() {
	        try {

	        	 // createNewFile does not create missing parent directories, so if the log folder
	        	 // is absent it throws IOException, the catch prints it, and nothing is written.
	        	 String path = CldOlsEnv.getInstance().getAppPath() + "/log/" + "feedback.txt";
	        	 File logFile = new File(path);
	            if (!logFile.exists()) {
	                logFile.createNewFile();
	            }
	            // Each write call writes one entry through CldFileWrite.
	            CldFileWrite mFileWrite = new CldFileWrite(path);
	            mFileWrite.write("------------------------------------");
	        	mFileWrite.write("kuid:" + kuid);
	        	mFileWrite.write("duid:" + duid);
	        	mFileWrite.write("reporttime:" + reporttime);
	        	mFileWrite.write("type:" + type);
	        	mFileWrite.write("description:" + description);
	        	mFileWrite.write("poiid:" + poiid);
	        	mFileWrite.write("buslineid:" + buslineid);
	        	// The index i is zero-based, so roadid.get(0) is logged as segment 0; empty
	        	// entries are left out without renumbering.
	        	if(roadid!=null){
		        	for (int i = 0; i < roadid.size(); i++) {
		        		if(!TextUtils.isEmpty(roadid.get(i))){
		        			mFileWrite.write("roadid:第" + i + "段:" + roadid.get(i));
		        		}
					}
	        	}
	        	if(buslinename!=null){
		        	for (int i = 0; i < buslinename.size(); i++) {
		        		if(!TextUtils.isEmpty(buslinename.get(i))){
		        			mFileWrite.write("buslinename:第" + i + "段:" + buslinename.get(i));
		        		}
					}
	        	}
	        	mFileWrite.write("category:" + category);
	        	mFileWrite.write("name:" + name);
	        	mFileWrite.write("poiaddr:" + poiaddr);
	        	mFileWrite.write("poitel:" + poitel);
	        	// valueOfDot renders the coordinate as text; the null guard avoids a
	        	// NullPointerException for unset points.
	        	if(userpoint!=null){
	        		mFileWrite.write("userpoint:" + userpoint.valueOfDot());
	        	}
	        	if(errorpoint!=null){
	        		mFileWrite.write("errorpoint:" + errorpoint.valueOfDot());
	        	}
	        	if(startpoint!=null){
	        		mFileWrite.write("startpoint:" + startpoint.valueOfDot());
	        	}
	        	if(endpoint!=null){
	        		mFileWrite.write("endpoint:" + endpoint.valueOfDot());
	        	}
	        	if(lstOfWaypoint!=null){
	        		// The whole waypoint list becomes a single line through
	        		// CldShapeCoords.valueOfLstDot.
	        		mFileWrite.write("waypoint:" + CldShapeCoords.valueOfLstDot(lstOfWaypoint));
	        	}
	        	mFileWrite.write("devmodel:" + devmodel);
	        	mFileWrite.write("devsystem:" + devsystem);
	        	mFileWrite.write("devnettype:" + devnettype);
	        	mFileWrite.write("devgps:" + devgps);
	        	mFileWrite.write("dip:" + dip);
	        	mFileWrite.write("devgps:" + devgps);
	        	mFileWrite.write("contact:" + contact);
	        	mFileWrite.write("linkinfo:" + linkinfo);
	        	mFileWrite.write("sourcepage:" + sourcepage);
	        	mFileWrite.write("errortype:" + errortype);
	        	mFileWrite.write("subtype:" + subtype);
	        	mFileWrite.write("servicecode:" + servicecode);
	        	mFileWrite.write("engineversion:" + engineversion);
	        	mFileWrite.write("dataversion:" + dataversion);
	        	mFileWrite.write("source:" + source);
	        	mFileWrite.write("------------------------------------");
	        } catch (IOException e) {
	            e.printStackTrace();
	        }
		}
		
		// 去掉不在允许范围内的字符（如表情）
		public static String removeEmoji(String source) {
			// Null or empty input is returned as is, so a null description stays null here.
			if(!TextUtils.isEmpty(source)){
				StringBuilder builder = new StringBuilder(source);
		        int len = builder.length();
		        // Scans the builder in place; a char passing isEmojiCharacter is kept and any
		        // other char is deleted.
		        for (int i = 0; i < len; i++) {
		            char codePoint = builder.charAt(i);
		            if (isEmojiCharacter(codePoint)) {
		            } else {
		                // After deleting position i, the next char shifts into i, so len and i are
		                // both decremented to test that char on the next pass instead of skipping
		                // it.
		                builder.replace(i, i + 1, "");
		                len--;
		                i--;
		            }
		        }
		        return builder.toString();
			}else{
				return source;
			}
			
		 }
		 /**
		  * Returns true for chars to keep: NUL, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD.
		  * Surrogate halves (0xD800 to 0xDFFF), other control chars and 0xFFFE/0xFFFF return
		  * false. For example, "a" followed by a surrogate pair and "b" becomes "ab".
		  */
		 private static boolean isEmojiCharacter(char codePoint) {
		        return (codePoint == 0x0) ||
		                (codePoint == 0x9) ||
		                (codePoint == 0xA) ||
		                (codePoint == 0xD) ||
		                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
		                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
		                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
		    }
       
		

		/**
		 * Sentinel defaults: -1 marks unset device and classification fields, 0 marks unset ids
		 * and time, and checkInValid rejects duid 0 and reporttime 0.
		 */
		public CldSapFBParam(){
			kuid = 0;
			duid = 0;
			reporttime = 0;
			devmodel = "";
			devsystem = -1;
			devnettype = -1;
			devgps = -1;
			dip = "";
			sourcepage = "";
			errortype = -1;
			subtype = -1;
			source = 1;
		}
		/**
		 * With a null mParam every field keeps its declaration default (type -1, description
		 * "empty", the subclass strings null), so checkInValid returns false. The lists, points
		 * and image array are shared with mParam by reference, not copied.
		 */
		public CldSapFBParam(CldFeedBackParam mParam){
			if (mParam != null) {
				//常规
				if (!TextUtils.isEmpty(mParam.description)) {
					description = removeEmoji(mParam.description);
					if (TextUtils.isEmpty(description)) {
						description = "empty";
					}
				} else {
					description = "empty";
				}
				poiid = mParam.poiid;
				buslineid = mParam.buslineid;
				 buslinename = mParam.buslinename;

				 roadid = mParam.roadid;
				
				 category = mParam.category;
				 name = mParam.name;
				 poiaddr = mParam.poiaddr;
				 poitel = mParam.poitel;
				userpoint = mParam.userpoint;//用户position
				initialpoint = mParam.initialpoint;//定位
				errorpoint = mParam.errorpoint; //存在错误的位置
				
				startpoint = mParam.startpoint; //起点
				endpoint = mParam.endpoint; //终点
				lstOfWaypoint = mParam.lstOfWaypoint; //途经点
				 contact = mParam.contact;
				 linkinfo = mParam.linkinfo;
				servicecode = mParam.servicecode;

				engineversion = mParam.engineversion;
				// Only the map version string is read here; dataversion otherwise keeps its
				// inherited empty default.
				String mMapver = CldOlsEnv.getInstance().getMapver();
				// 110401481-2001
				if(!TextUtils.isEmpty(mMapver)&&mMapver.length()>=11){
					// Takes the four characters at indices 7 through 10; a shorter or empty map
					// version leaves dataversion as "".
					dataversion = mMapver.substring(7, 11);
				}
				userSelectItem = mParam.userSelectItem;

				//sapfb 差异
				kuid = CldKDecoupAPI.getInstance().getKuid();
				// A duid of 0 or less makes checkInValid return false.
				duid = CldKDeviceAPI.getDuid();
				// Server time rather than device time; a result of 0 makes checkInValid return
				// false.
				reporttime = CldKDeviceAPI.getSvrTime();
				devmodel = CldOlsEnv.getInstance().getModel();
				devsystem = CldOlsEnv.getInstance().getOsType();
				// Converts the CldPhoneNet code to the devnettype scale, with -1 for unrecognised
				// codes.
				devnettype = getNetType();
				// 1 when GPS is enabled, 0 otherwise, matching the devgps field comment.
				devgps = CldLocationManager.getInstance().isGpsEnabled()==true?1:0;
				// Comma-joined app type, OS type, program version and cid, in that order.
				dip = CldOlsEnv.getInstance().getApptype() + "," + CldOlsEnv.getInstance().getOsType() 
						+ "," + CldOlsEnv.getInstance().getProver()+ "," + CldOlsEnv.getInstance().getCid();
				source = CldOlsEnv.getInstance().getApptype();
				// Runs after the emoji filter and after userSelectItem is assigned; the prefixed
				// items are not filtered, and description is never empty here, so a non-empty item
				// list always takes effect.
				description = addDescription(description,userSelectItem);
				// The field is already null by default, so a null source changes nothing.
				if(mParam.upLoadImgData!=null){
					upLoadImgData = mParam.upLoadImgData;
				}
				truckHeight = mParam.truckHeight;
				truckWidth = mParam.truckWidth;
				truckWeight = mParam.truckWeight;
				// Read from CldBllKFeedBack rather than mParam; setTruckParm updates that stored
				// value, so it must be called before this constructor for the report to carry it.
				trucktype = CldBllKFeedBack.getInstance().getTrucktype();
				// Must run last: it overwrites this.type, which until now holds the -1 default
				// because mParam.type is never copied directly.
				addParam(mParam.type);
			}
		}

		/**
		 * Example: items ["A", "", "B"] and description "x" give "A|B|x". With a null or empty
		 * list, or an empty description, the description is returned unchanged.
		 */
		private String addDescription(String description,
				List<String> lstUserSelectItem) {
			String ret = description;
			if(lstUserSelectItem!=null && lstUserSelectItem.size()>0&& !TextUtils.isEmpty(ret)){
				String temp = "";
				
				for (int i = 0; i < lstUserSelectItem.size(); i++) {
					if(!TextUtils.isEmpty(lstUserSelectItem.get(i))){
						temp += lstUserSelectItem.get(i)+"|";
					}
				}
				ret = temp + ret;
			}
			return ret;
		}

		/**
		 * Maps CldPhoneNet codes 2, 8, 4 and 32 to 1, 2, 3 and 4; any other code, including
		 * unknown networks, gives -1 rather than the 0 listed in the devnettype comment.
		 */
		private int getNetType() {
			int ret = -1;
			
			int netWorkType = CldPhoneNet.getNetworkType();
    		switch (netWorkType) {
			case 2:
				ret = 1;
				break;
			case 4:
				ret = 3;
				break;
			case 8:
				ret = 2;
				break;
			case 32:
				ret = 4;
				break;

			default:
				ret = -1;
				break;
			}
    		
			return ret;
		}

		private void addParam(int strType) {
			// Each case sets the server type, subtype, errortype (0 for regular, 1 for diverted
			// feedback per the field comment) and the source page name from one CldFeedBackType
			// key.
			int type = strType;
			switch (type) {
			// Several keys share a server type and differ only in sourcepage or subtype;
			// POI_DETAIL_ADDR_ERR, CAR_NAVI_DEST_ERR and WALK_NAVI_DEST_ERR, for instance, all
			// send type 2002 with subtype 1.
			case CldFeedBackType.POI_DETAIL_NOT_EXIST://POI反馈 该POI不存在 2004 1 0 POIDetailspage
				this.type = 2004;
				subtype = 1;
				errortype = 0;
				sourcepage = "POIDetailspage";
				break;
			case CldFeedBackType.POI_DETAIL_ADDR_ERR://POI反馈 地址信息错误 2002 1 0   POIDetailspage 
				this.type = 2002;
				subtype = 1;
				errortype = 0;
				sourcepage = "POIDetailspage";
				break;
			case CldFeedBackType.POI_DETAIL_INFO_ERR://POI反馈信息有误	    2003 1 0   POIDetailspage 	
				this.type = 2003;
				subtype = 1;
				errortype =0;
				sourcepage = "POIDetailspage";
				break;
			case CldFeedBackType.POI_DETAIL_OTHER://POI反馈其他信息	    2000 1 0   POIDetailspage 
				this.type = 2000;
				subtype = 1;
				errortype =0;
				sourcepage = "POIDetailspage";
				break;
			case CldFeedBackType.STATION_DETAIL_NOT_EXIST://站点反馈 该站点不存在 不存在的站点 3003 2 0  StationDetailspage
				this.type = 3003;
				subtype = 2;
				errortype =0;
				sourcepage = "StationDetailspage";
				break;
			case CldFeedBackType.STATION_DETAIL_ADDR_ERR://站点反馈 站点位置信息有误 站点信息错误 3002 2 0  StationDetailspage 
				this.type = 3002;
				subtype = 2;
				errortype =0;
				sourcepage = "StationDetailspage";
				break;
			case CldFeedBackType.STATION_DETAIL_INFO_ERR://站点反馈 《站点详情页》站点信息有误 3009 2 0   StationDetailspage 
				this.type = 3009;
				subtype = 2;
				errortype =0;
				sourcepage = "StationDetailspage";
				break;
			case CldFeedBackType.STATION_DETAIL_PASSLINE_ERR://站点反馈  线路途经站方向错误 线路信息错误 3004 2 0   StationDetailspage 
				this.type = 3004;
				subtype = 2;
				errortype =0;
				sourcepage = "StationDetailspage";
				break;
			case CldFeedBackType.STATION_DETAIL_OTHER ://站点反馈 其他 3000 2 0    StationDetailspage 
				this.type = 3000;
				subtype = 2;
				errortype =0;
				sourcepage = "StationDetailspage";
				break;
			case CldFeedBackType.LINE_DETAIL_NOT_EXIST ://线路反馈 该线路不存在 不存在的线路 3005 2 0 BuslineDetailspage
				this.type = 3005;
				subtype = 2;
				errortype =0;
				sourcepage = "BuslineDetailspage";
				break;
			case CldFeedBackType.LINE_DETAIL_LINE_FIX://线路反馈 线路首末站、运营时间变更    3006 2 0 BuslineDetailspage
				this.type = 3006;
				subtype = 2;
				errortype =0;
				sourcepage = "BuslineDetailspage";
				break;
			case CldFeedBackType.LINE_DETAIL_STATION_ERR://线路反馈  线路站点名称、位置、顺序变更 线路信息错误 3007 2 0    BuslineDetailspage
				this.type = 3007;
				subtype = 2;
				errortype =0;
				sourcepage = "BuslineDetailspage";
				break;
			case CldFeedBackType.LINE_DETAIL_OTHER://线路反馈 其他 3008 2 0    BuslineDetailspage
				this.type = 3008;
				subtype = 2;
				errortype =0;
				sourcepage = "BuslineDetailspage";
				break;
			case CldFeedBackType.ROAD_DETAIL_NAME_ERR://道路反馈 道路名称有误 道路信息错误 4002 3 0   RoadDetailspage 
				this.type = 4002;
				subtype = 3;
				errortype =0;
				sourcepage = "RoadDetailspage";
				break;
			case CldFeedBackType.ROAD_DETAIL_NOT_EXIST://道路反馈 该道路不存在 不存在的道路 4003 3 0  RoadDetailspage
				this.type = 4003;
				subtype = 3;
				errortype =0;
				sourcepage = "RoadDetailspage";
				break;
			case CldFeedBackType.ROAD_DETAIL_OTHER://道路反馈 其他 4000 3 0 RoadDetailspage 
				this.type = 4000;
				subtype = 3;
				errortype =0;
				sourcepage = "RoadDetailspage";
				break;
				
			// The navigation cases reuse the POI and road codes (2002, 4003) for destination and
			// impassable-road reports, so only sourcepage tells the server which navigation screen
			// sent them.
			case CldFeedBackType.CAR_NAVI_DEST_ERR://导航中反馈 目的地错误 2002 1 0 CarNavipage 
				this.type = 2002;
				subtype = 1;
				errortype = 0;
				sourcepage = "CarNavipage";
				break;
			case CldFeedBackType.CAR_NAVI_DETOUR://导航中反馈 推荐路线走弯路 5101 4 0  CarNavipage
				this.type = 5101;
				subtype = 4;
				errortype = 0;
				sourcepage = "CarNavipage";
				break;
			case CldFeedBackType.CAR_NAVI_UNPASS_ROAD://导航中反馈 推荐路线不可走 地图错误 4003 3 0  CarNavipage
				this.type = 4003;
				subtype = 3;
				errortype = 0;
				sourcepage = "CarNavipage";
				break;
			case CldFeedBackType.CAR_NAVI_OTHER://导航中反馈 其它 分流反馈 5102 4 1  CarNavipage
				this.type = 5102;
				subtype = 4;
				errortype = 1;
				sourcepage = "CarNavipage";
				break;
			case CldFeedBackType.CAR_NAVI_OVER_DEST_ERR://导航中反馈 导航结束目的地错误  导航结束 2002 1 0 CarNaviOverPage 
				this.type = 2002;
				subtype = 1;
				errortype = 0;
				sourcepage = "CarNaviOverPage";
				break;
			case CldFeedBackType.CAR_NAVI_OVER_DETOUR://导航中反馈 导航结束推荐路线走弯路  5101 4 0 CarNaviOverPage
				this.type = 5101;
				subtype = 4;
				errortype = 0;
				sourcepage = "CarNaviOverPage";
				break;
			case CldFeedBackType.CAR_NAVI_OVER_CAMERA_ERR://路况反馈：导航结束时相机位置有误  6001 5 0 CarNaviOverPage 
				this.type = 6001;
				subtype = 5;
				errortype = 0;
				sourcepage = "CarNaviOverPage";
				break;
			case CldFeedBackType.CAR_NAVI_OVER_BROADCAS_ERR://路况反馈：导航结束时播报名称有误  6002 6 0 CarNaviOverPage 
				this.type = 6002;
				subtype = 6;
				errortype = 0;
				sourcepage = "CarNaviOverPage";
				break;
			case CldFeedBackType.CAR_NAVI_OVER_UNPASS_ROAD://导航中反馈 推荐路线不可走 地图错误 4003 3 0  CarNaviOverPage 
				this.type = 4003;
				subtype = 3;
				errortype = 0;
				sourcepage = "CarNaviOverPage";
				break;
			case CldFeedBackType.CAR_NAVI_OVER_OTHER://导航中反馈 其它 分流反馈  5103 4 1  CarNaviOverPage
				this.type = 5103;
				subtype = 4;
				errortype = 1;
				sourcepage = "CarNaviOverPage";
				break;
			// Bus navigation subtype 13 is used for route complaints with errortype 1, while line
			// and station errors below go back to subtype 2 and errortype 0.
			case CldFeedBackType.BUS_NAVI_UNREASONABLE://公交导航 公交路线不合理  3101 13 1  BusNavipage
				this.type = 3101;
				subtype = 13;
				errortype = 1;
				sourcepage = "BusNavipage";
				break;
			case CldFeedBackType.BUS_NAVI_OTHER://公交导航 其它 公交分流  3102 13 1  BusNavipage  
				this.type = 3102;
				subtype = 13;
				errortype = 1;
				sourcepage = "BusNavipage";
				break;
			case CldFeedBackType.BUS_NAVI_LINE_ERR://公交导航 公交线路信息错误  3112 2 0 BusNavipage
				this.type = 3112;
				subtype = 2;
				errortype = 0;
				sourcepage = "BusNavipage";
				break;
			case CldFeedBackType.BUS_NAVI_STATION_ERR://公交导航 公交站点信息错误  3113 2 0  BusNavipage
				this.type = 3113;
				subtype = 2;
				errortype = 0;
				sourcepage = "BusNavipage";
				break;
			case CldFeedBackType.WALK_NAVI_DEST_ERR://步行导航 目的地错误  2002 1 0 FootNavipage
				this.type = 2002;
				subtype = 1;
				errortype = 0;
				sourcepage = "FootNavipage";
				break;
			case CldFeedBackType.WALK_NAVI_DETOUR://步行导航 推荐路线走弯路  7101 14 1  FootNavipage
				this.type = 7101;
				subtype = 14;
				errortype = 1;
				sourcepage = "FootNavipage";
				break;
			case CldFeedBackType.WALK_NAVI_UNPASS_ROAD://步行导航 推荐路线不可走  地图错误 4003 3 0  FootNavipage 
				this.type = 4003;
				subtype = 3;
				errortype = 0;
				sourcepage = "FootNavipage";
				break;
			case CldFeedBackType.WALK_NAVI_OTHER://步行导航 其它  分流反馈  7102 14 1  
				this.type = 7102;
				subtype = 14;
				errortype = 1;
				sourcepage = "FootNavipage";
				break;
			case CldFeedBackType.LONG_PRESS_POI://地图长按为目的地 不存在的POI 2001 1 0 mainAddNew
				this.type = 2001;
				subtype = 1;
				errortype = 0;
				sourcepage = "mainAddNew";
				break;
			case CldFeedBackType.LONG_PRESS_STATION://地图长按为目的地 不存在的站点 3001 2 0 mainAddNew
				this.type = 3001;
				subtype = 2;
				errortype = 0;
				sourcepage = "mainAddNew";
				break;
			case CldFeedBackType.LONG_PRESS_LINE://地图长按为目的地 不存在的线路 3011 2 0 mainAddNew
				this.type = 3011;
				subtype = 2;
				errortype = 0;
				sourcepage = "mainAddNew";
				break;
			case CldFeedBackType.LONG_PRESS_ROAD://地图长按为目的地 不存在的道路 4001 3 0 mainAddNew
				this.type = 4001;
				subtype = 3;
				errortype = 0;
				sourcepage = "mainAddNew";
				break;
			case CldFeedBackType.SEARCH_NO_RESULT_POI: //搜索无结果 不存在的POI 2001 1 0 searchAddNew
				this.type = 2001;
				subtype = 1;
				errortype = 0;
				sourcepage = "searchAddNew";
				break;
			case CldFeedBackType.SEARCH_NO_RESULT_STATION: //搜索无结果 不存在的站点 3001 2 0 searchAddNew
				this.type = 3001;
				subtype = 2;
				errortype = 0;
				sourcepage = "searchAddNew";
				break;
			case CldFeedBackType.SEARCH_NO_RESULT_LINE: //搜索无结果 不存在的线路 3011 2 0 searchAddNew
				this.type = 3011;
				subtype = 2;
				errortype = 0;
				sourcepage = "searchAddNew";
				break;
			case CldFeedBackType.SEARCH_NO_RESULT_ROAD: //搜索无结果 不存在的道路 4001 3 0 searchAddNew
				this.type = 4001;
				subtype = 3;
				errortype = 0;
				sourcepage = "searchAddNew";
				break;
			case CldFeedBackType.MY_LOC_POI: //定位 不存在的POI 2001 1 0 locatAddNew
				this.type = 2001;
				subtype = 1;
				errortype = 0;
				sourcepage = "locatAddNew";
				break;
			case CldFeedBackType.MY_LOC_STATION: //定位 不存在的站点 3001 2 0 locatAddNew
				this.type = 3001;
				subtype = 2;
				errortype = 0;
				sourcepage = "locatAddNew";
				break;
			case CldFeedBackType.MY_LOC_LINE: //定位 不存在的线路 3011 2 0 locatAddNew
				this.type = 3011;
				subtype = 2;
				errortype = 0;
				sourcepage = "locatAddNew";
				break;
			case CldFeedBackType.MY_LOC_ROAD: //定位 不存在的道路 4001 3 0 locatAddNew
				this.type = 4001;
				subtype = 3;
				errortype = 0;
				sourcepage = "locatAddNew";
				break;
			// The only case producing a type below 2000; APP_FEEDBACK maps to 1001 with subtype 7.
			case CldFeedBackType.APP_FEEDBACK://APP常规 APP常规  1001 7 1 AppFeedback 
				this.type = 1001;
				subtype = 7;
				errortype =1;
				sourcepage = "AppFeedback";
				break;
			case CldFeedBackType.APP_FEEDBACK_POI: //APP_POI反馈 不存在的POI 2001 1 0 AppFeedback
				this.type = 2001;
				subtype = 1;
				errortype =0;
				sourcepage = "AppFeedback";
				break;
			case CldFeedBackType.APP_FEEDBACK_STATION: //APP站点反馈《App常规反馈》不存在的站点 3001 2 0 AppFeedback
				this.type = 3001;
				subtype = 2;
				errortype =0;
				sourcepage = "AppFeedback";
				break;
			case CldFeedBackType.APP_FEEDBACK_LINE: //APP线路反馈《App常规反馈》该线路不存在 不存在的线路 3011 2 0 AppFeedback 
				this.type = 3011;
				subtype = 2;
				errortype =0;
				sourcepage = "AppFeedback";
				break;
			case CldFeedBackType.APP_FEEDBACK_ROAD: //APP道路反馈《App常规反馈》该道路不存在 不存在的道路 4001 3 0 
				this.type = 4001;
				subtype = 3;
				errortype =0;
				sourcepage = "AppFeedback";
				break;
			case CldFeedBackType.APP_FEEDBACK_CAMERA: //APP相机反馈《App常规反馈》在该地点附近没有摄像头 路况反馈 6003 5 0 AppFeedback 
				this.type = 6003;
				subtype = 5;
				errortype =0;
				sourcepage = "AppFeedback";
				break;
			// An unrecognised key leaves type -1, so checkInValid returns false for the report.
			default://不知道是什么类型
				this.type = -1;
				subtype = -1;
				errortype = -1;
				sourcepage = "";
				break;
			}
		}
		/**
		 * Returns true when the report is usable and false when type is -1, description is empty,
		 * duid is 0 or negative, or reporttime is 0; each failure logs all four values under the
		 * "ols" tag.
		 */
		public boolean checkInValid(){
			boolean ret = true;
			if(type==-1||TextUtils.isEmpty(description)||duid<=0||reporttime==0){
				ret = false;
				CldLog.e("ols", "type:" + type);
				CldLog.e("ols", "description:" + description);
				CldLog.e("ols", "duid:" + duid);
				CldLog.e("ols", "reporttime:" + reporttime);
				CldLog.e("ols", "feedBack param is invalid!!");
			}
			return ret;
		}
	}
	
	/**
	 * 反馈类型
	 */
	public static class CldFeedBackType {
		
		//APP 1001
		public static final int APP_FEEDBACK = 1;
		/**
		 * Client-side keys accepted in CldFeedBackParam.type; addParam translates each into server
		 * codes, and a value with no case there becomes type -1.
		 */
		public static final int APP_FEEDBACK_POI = 2;
		public static final int APP_FEEDBACK_STATION = 3;
		public static final int APP_FEEDBACK_LINE = 4;
		public static final int APP_FEEDBACK_ROAD = 5;
		public static final int APP_FEEDBACK_CAMERA = 6;
		
		// 地图长按 2001 3001 4001
		public static final int LONG_PRESS_POI = 11;
		/**
		 * The long-press keys take 11 to 14 while the search keys below take 7 to 10, so the
		 * numeric order does not follow the declaration order.
		 */
		public static final int LONG_PRESS_STATION = 12;
		public static final int LONG_PRESS_LINE = 13;
		public static final int LONG_PRESS_ROAD = 14;
		
		// 搜索无结果 2001 3001 4001
		public static final int SEARCH_NO_RESULT_POI= 7;// 不存在的POI
		/**
		 * Each search key maps to the same server type as its long-press and location
		 * counterparts, with sourcepage "searchAddNew".
		 */
		public static final int SEARCH_NO_RESULT_STATION= 8;//不存在的站点
		public static final int SEARCH_NO_RESULT_LINE= 9;//不存在的线路  
		public static final int SEARCH_NO_RESULT_ROAD = 10;//不存在的道路

		//定位相关 2001 3001 4001
		public static final int MY_LOC_POI = 15;// 不存在的POI 
		public static final int MY_LOC_STATION = 16;// 不存在的站点
		public static final int MY_LOC_LINE = 17;// 不存在的线路  
		public static final int MY_LOC_ROAD = 18;// 不存在的道路
		
		// POI 2002：地址信息错误 2003：POI信息错误 2004:该POI不存在 2000：其他 
		public static final int POI_DETAIL_INFO_ERR = 19;
		/**
		 * The POI detail keys map to 2002, 2004 and 2000 in addParam; POI_DETAIL_INFO_ERR maps to
		 * 2003.
		 */
		public static final int POI_DETAIL_ADDR_ERR = 20;
		public static final int POI_DETAIL_NOT_EXIST = 21;
		public static final int POI_DETAIL_OTHER = 22;
		
		// Station 3003：不存在的站点 3002：站点信息错误 3009：站点信息有误 3004：线路信息错误 3000：其他 
		public static final int STATION_DETAIL_NOT_EXIST = 23;
		/**
		 * STATION_DETAIL_ADDR_ERR maps to 3002, while STATION_DETAIL_INFO_ERR maps to the separate
		 * code 3009.
		 */
		public static final int STATION_DETAIL_ADDR_ERR = 24;
		public static final int STATION_DETAIL_INFO_ERR = 25;
		public static final int STATION_DETAIL_PASSLINE_ERR = 26;
		public static final int STATION_DETAIL_OTHER = 27;
		
		// LINE 3005：不存在的线路  3006：运营时间变更 3007：线路信息错误  3008：其他 
		public static final int LINE_DETAIL_NOT_EXIST = 28;
		public static final int LINE_DETAIL_LINE_FIX = 29;
		public static final int LINE_DETAIL_STATION_ERR = 30;
		public static final int LINE_DETAIL_OTHER = 31;
			
		// ROAD 4002：道路信息错误 4003：不存在的道路 4000：其他 
		public static final int ROAD_DETAIL_NAME_ERR = 32;
		public static final int ROAD_DETAIL_NOT_EXIST = 33;
		public static final int ROAD_DETAIL_OTHER = 34;

		// car NAVI  2002 5101 4003 5102
		public static final int CAR_NAVI_DEST_ERR = 35;
		public static final int CAR_NAVI_DETOUR = 36;
		public static final int CAR_NAVI_UNPASS_ROAD = 37;
		public static final int CAR_NAVI_OTHER = 38;
		
		// car over NAVI 2002 5101 6001 6002 4003 5103  
		public static final int CAR_NAVI_OVER_DEST_ERR = 39;
		public static final int CAR_NAVI_OVER_DETOUR = 40;
		public static final int CAR_NAVI_OVER_CAMERA_ERR = 41;
		public static final int CAR_NAVI_OVER_BROADCAS_ERR = 42;
		public static final int CAR_NAVI_OVER_UNPASS_ROAD = 43;
		public static final int CAR_NAVI_OVER_OTHER = 44;
		
		// BUS NAVI 3101 3102 3112 3113 
		public static final int BUS_NAVI_UNREASONABLE = 45;
		public static final int BUS_NAVI_OTHER= 46;
		public static final int BUS_NAVI_LINE_ERR = 47;
		public static final int BUS_NAVI_STATION_ERR= 48;
		
		// WALK NAVI
		public static final int WALK_NAVI_DEST_ERR = 49;
		/**
		 * WALK_NAVI_DETOUR and WALK_NAVI_OTHER use subtype 14 and errortype 1;
		 * WALK_NAVI_UNPASS_ROAD reuses road code 4003.
		 */
		public static final int WALK_NAVI_DETOUR = 50;
		public static final int WALK_NAVI_UNPASS_ROAD= 51;
		public static final int WALK_NAVI_OTHER= 52;
		
	}
	
	/**
	 * Stores the truck dimensions in CldBllKFeedBack, where the CldSapFBParam constructor later
	 * reads them back as trucktype.
	 */
	public void setTruckParm(float height, float width, float weight){
		CldBllKFeedBack.getInstance().setTrucktype(height, width, weight);
	}
	/**
	 * The raw CldFeedBackParam is handed over unchanged; the result arrives through mListener.
	 */
	public void userFeedBack(CldFeedBackParam param,ICldFeedBackListener mListener){
		CldBllKFeedBack.getInstance().userFeedBack(param, mListener);
		
	}
	
	public void addPoiMark(CldAddPoiMarkParm param, ICldOlsResultListener listener){
		CldBllKFeedBack.getInstance().addPoiMark(param, listener);;
	}
	//腾讯反馈接口
	public void addTXPoiMark(CldAddPoiMarkParm param, ICldOlsResultListener listener){
		// Same parameter type as addPoiMark but routed to a separate CldBllKFeedBack entry point.
		CldBllKFeedBack.getInstance().addTXPoiMark(param, listener);
	}
	public void updatePoiMark(CldUpdatePoiMarkParm param, ICldOlsResultListener listener){
		CldBllKFeedBack.getInstance().updatePoiMark(param, listener);;
	}
	public void addMerchantClaim(CldAddClaimParm param, ICldOlsResultListener listener){
		CldBllKFeedBack.getInstance().addMerchantClaim(param, listener);;
	}

	public void updateMerchantClaim(CldUpdateClaimParm param, ICldOlsResultListener listener){
		CldBllKFeedBack.getInstance().updateMerchantClaim(param, listener);
	}
	
	
	
	
	/**
	 * Delivers one page of mark or claim summaries with the total count, for paging with page and
	 * pageSize.
	 */
	public interface ICldGetLstOfMarkClaimListener{
		void onGetResult(CldErrCode errCode, List<CldMarkClaimBean> markClaimList, int totalCount);
	}
	/**
	 * Delivers the detail record for one mark or claim id, together with its error code.
	 */
	public interface ICldGetMarkClaimDetailListener{
		void onGetDetail(CldErrCode errCode, CldMarkClaimBeanDetail detail);
	}
	/**
	 * Both list requests take the same page and pageSize arguments and return through the same
	 * listener type.
	 */
	public void requestPoiMarkList(int page, int pageSize, ICldGetLstOfMarkClaimListener getLstOfMarkClaimListener){
		CldBllKFeedBack.getInstance().requestPoiMarkList(page, pageSize, getLstOfMarkClaimListener);
	}
	public void requestMerchantClaimList(int page, int pageSize, ICldGetLstOfMarkClaimListener getLstOfMarkClaimListener){
		CldBllKFeedBack.getInstance().requestMerchantClaimList(page, pageSize, getLstOfMarkClaimListener);
	}
	/**
	 * markId selects the record; the detail and revoke calls take ids rather than parameter
	 * objects.
	 */
	public void requestPoiMarkDetail(String markId, ICldGetMarkClaimDetailListener markDetailListener){
		CldBllKFeedBack.getInstance().requestPoiMarkDetail(markId, markDetailListener);
	}
	public void requestMerchantClaimDetail(String claimId, ICldGetMarkClaimDetailListener markDetailListener){
		CldBllKFeedBack.getInstance().requestMerchantClaimDetail(claimId, markDetailListener);
	}
	public void revokePoiMark(String markId, ICldOlsResultListener listener){
		CldBllKFeedBack.getInstance().revokePoiMark(markId, listener);
	}
	/**
	 * Withdraws a merchant claim by id; the outcome arrives through listener.
	 */
	public void revokeMerchantClaim(String claimId, ICldOlsResultListener listener){
		CldBllKFeedBack.getInstance().revokeMerchantClaim(claimId, listener);
	}
	
}
