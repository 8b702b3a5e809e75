/*
 * Serves as a base for restriction features on a planned route, combining the restrict engine,
 * route plan, guidance and map services. Limits are matched to route detail items by comparing
 * road UIDs: link UIDs are gathered by walking route links, route item UIDs are cached per item
 * index in RouteAttInfo.rRpUids, and the overlap decides each limit's rdIndex. Limit description
 * text uses '$'-digit type tags, "<<" section separators and "&&" joins, and is cut down to the
 * section matching a restraint flag. UID fetches share one static HPRoadUID buffer, so they run
 * inside mUidBufferLock.
 */
package com.belbetra.nv.hy.main;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nv.hy.base.CheckPoint;
import com.belbetra.nv.hy.base.DisLimitObject;
import com.belbetra.nv.hy.base.HyObject;
import com.belbetra.nv.hy.base.NarrowRoad;
import com.belbetra.nv.hy.base.RLimit;
import com.belbetra.nv.hy.base.RouLimitObject;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.base.TollPoint;
import com.belbetra.nv.hy.listener.ItfSets;
import com.belbetra.nv.hy.prod.RuleLimitIcon;
import com.belbetra.nv.hy.prod.RuleRouteDetour;
import com.belbetra.nv.hy.prod.TranLimitType;
import com.belbetra.nv.hy.utils.DebugUtil;
import com.belbetra.nv.hy.utils.ExtPrUtil;
import com.belbetra.nv.hy.utils.MxxUtil;
import com.belbetra.nv.route.CldRoute;

import hmi.packages.HPAppEnv;
import hmi.packages.HPDefine;
import hmi.packages.HPDefine.HPIntResult;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPGuidanceAPI.HPGDRDInfo;
import hmi.packages.HPOSALDefine.HPTruckSetting;
import hmi.packages.HPPOISearchAPI.HPPSGetNearestInfoInterface;
import hmi.packages.HPRestrictAPI;
import hmi.packages.HPRestrictAPI.HPRestrictDriveCondition;
import hmi.packages.HPRestrictAPI.HPRestrictItem;
import hmi.packages.HPRestrictAPI.HPRestrictPoint;
import hmi.packages.HPRestrictAPI.HPRestrictUserSetting;
import hmi.packages.HPRoutePlanAPI.HPRPLink;
import hmi.packages.HPRoutePlanAPI.HPRPRestrainFalg;
import hmi.packages.HPRoutePlanAPI.HPRPSegment;
import hmi.packages.HPRoutePlanAPI.HPRoadUID;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class CldBaseLimit extends HyObject {
	final protected int MAX_HIT_ITEM = 1;
	final protected int MAX_NEAR_ITEM = 6;
	final protected int MAX_CAR_ITEM = 6;
	final protected int MAX_VAL_VETRICAL = 5;
	final protected static int MAX_MAP_DLIMIT = 500;
	final protected static int MAX_DISP_LIMIT_RADIUS = 5;
	
	final protected static String LMT_TITLE_SECTION = "@";
	final protected static String LMT_TITLE_DIST = "@" + (char)0x533a + (char)0x57df;
	final protected static String LMT_TITLE_DIST1 = LMT_TITLE_DIST + "\uff1a";
	/**
	 * LMT_CHAR_FIELD is '<', so a section separator is "<<", LMT_CHAR_CONNECT is "&&", and the
	 * type tags below read "$1" to "$4".
	 */
	final protected static String LMT_CHAR_FIELD=(char)60 + "";
	final protected static String LMT_CHAR_SECTION = LMT_CHAR_FIELD + LMT_CHAR_FIELD;
	final protected static String LMT_CHAR_CONNECT = (char)38+ "" +(char)38;
	final protected static String LMT_TYPE = (char)36 + "";
	final protected static String LMT_TYPE_Time = LMT_TYPE + "1";
	final protected static String LMT_TYPE_Vehicle = LMT_TYPE + "2";
	final protected static String LMT_TYPE_TimeTurn = LMT_TYPE + "3";
	final protected static String LMT_TYPE_NoTimeTurn = LMT_TYPE + "4";
	
	protected static HashMap<String, DisLimitObject> hisLmtMap_0 = null;
	protected static HashMap<String, DisLimitObject> hisLmtMap = null;
	
	protected HPSysEnv mSysEnv = null;
	protected HPRestrictAPI mRestrictAPI = null;
	
	/**
	 * Sets the length of the shared UID buffer and caps the link walk in getItemUids; the buffer
	 * takes the value from whichever instance first allocates it.
	 */
	protected short mMaxUIDs = 400;
	/**
	 * Static scratch array reused by every UID query; its entries are overwritten on each call, so
	 * callers copy out what they keep.
	 */
	protected static HPRoadUID[] mRoadUIDsArray = null;
	
	protected ItfSets.IGetIconListener pGetIconListener = new RuleLimitIcon();
	protected ItfSets.ITranLimitType pLimitTypeListener = new TranLimitType();
	protected ItfSets.IRuleRouteDetour detourListener = new RuleRouteDetour();
	
	protected CldBaseLimit() {
		super();
		
		// mRestrictAPI must be set here before any of the settings, parameter or rule calls below
		// that use it.
		mSysEnv = HPAppEnv.getSysEnv();
		mRestrictAPI = mSysEnv.getRestrictAPI();
	}
	
	protected int setUserSetting(short dataType) {
		// Reads the current settings first so that only eDisplayType changes and every other field
		// is written back unchanged.
		HPRestrictUserSetting pSetting = new HPRestrictUserSetting();
		mRestrictAPI.getUserSetting(pSetting);
		pSetting.eDisplayType = dataType;
		return mRestrictAPI.setUserSetting(pSetting);
	}
	
	public void setIconListener(ItfSets.IGetIconListener in_pDGetIconListener) {
		pGetIconListener = in_pDGetIconListener;
	}
	
	public void setLimitTypeListener(ItfSets.ITranLimitType in_pLimitTypeListener) {
		pLimitTypeListener = in_pLimitTypeListener;
	}
	
	/**
	 * Parameter type 1 carries the drive condition and type 2 the truck setting, as used by
	 * getDriveCondition and IsValidLimitPoint.
	 */
	protected int setFilterParam(int eParamType, Object in_pParam) {
		return mRestrictAPI.setParams(eParamType, in_pParam);
	}
	
	public int getFilterParam(int eParamType, Object in_pParam) {
		return mRestrictAPI.getParams(eParamType, in_pParam);
	}
	
	/**
	 * Removes every '$', '<' or '>' that is directly followed by a digit, then trims; for example
	 * "$2abc<1d " becomes "abcd".
	 */
	protected String StringFilter(String text) throws PatternSyntaxException {
		String regEx = "[$<>][0-9]";
		Pattern pattern = Pattern.compile(regEx);
		return pattern.matcher(text).replaceAll("").trim();
	}
	
	protected boolean IsValidRule(int in_lDistrictOrder, int in_lLimitID, int in_ulRuleUID, HPLongResult out_lRestrainFlags) {
		boolean bValid = false;
		// Any positive return counts as valid; zero and negative results both give false, and the
		// result is logged either way.
		int ret = mRestrictAPI.isValidRule(in_lDistrictOrder, in_lLimitID, in_ulRuleUID, out_lRestrainFlags);
		if (ret > 0) {
			bValid = true;
		}
		StringBuilder strBuffer = new StringBuilder(128);
		strBuffer.append("in_lDistrictOrder=").append(in_lDistrictOrder)
		.append(",in_ulRuleUID=").append(in_ulRuleUID).append(",ret=").append(ret);
		
		CldLog.i("hy268_log", strBuffer.toString());
		return bValid;
	}
	
	protected boolean IsValidLimitPoint(HPRestrictItem item, HPLongResult out_lRestrainFlags) {
		HPTruckSetting truckSetting = new HPTruckSetting();
		HPRestrictPoint restrictInfo = (HPRestrictPoint)item.ObjInfo;
		int flag = 0;
		// Fills truckSetting with the vehicle dimensions from filter parameter 2 before they are
		// compared with the point's limits.
		this.getFilterParam(2, truckSetting);
		// Each exceeded limit sets its own bit: 1 height, 2 width, 4 weight, 8 axle load; a truck
		// over both height and weight gives flag 5 and returns true.
		if(truckSetting.iHeight > restrictInfo.HeightLimit) {
			flag |= 1;
		}
		if(truckSetting.iWidth > restrictInfo.WidthLimit) {
			flag |= 2;
		}
		if(truckSetting.iWeight > restrictInfo.WeightLimit) {
			flag |= 4;
		}
		if(truckSetting.iAxleLoad > restrictInfo.AxleLimit) {
			flag |= 8;
		}
		out_lRestrainFlags.setData(flag);
		
		return (flag > 0) ? true : false;
	}
	
	/**
	 * Keeps in_lstType free of duplicates and prefix overlaps: an equal item is dropped, a longer
	 * item replaces a shorter entry it extends (unless it contains LMT_TITLE_DIST), and an item
	 * that is a prefix of an entry is dropped. Only items matching none of the entries are
	 * appended.
	 */
	private void mergeToList(List<String> in_lstType, String in_strItem) {
		boolean bNewAdd = true;
		if(TextUtils.isEmpty(in_strItem)) {
			return;
		}
		for(int i = 0; i < in_lstType.size(); i ++) {
			if(TextUtils.equals(in_strItem, in_lstType.get(i))) {
				bNewAdd = false;
				break;
			}
			bNewAdd = true;
			if(in_strItem.startsWith(in_lstType.get(i)) && !in_strItem.contains(LMT_TITLE_DIST)) {
				in_lstType.set(i, in_strItem);
				bNewAdd = false;
				break;
			}
			if(in_lstType.get(i).startsWith(in_strItem)) {
				bNewAdd = false;
				break;
			}
		}
		if(bNewAdd) {
			in_lstType.add(in_strItem);
		}
	}
	
	/**
	 * Splits the limit text into sections, keeps those starting with typeString with any district
	 * part cut off, merges them, and joins them with newlines. Later pieces lose their repeated
	 * type tag. For "$2a<<$2b<<$1c" with "$2", the kept pieces join to "$2a\nb", and parseOemText
	 * then strips the tag to give "a\nb". Empty input returns "".
	 */
	private String routeTypeText(String typeString, final String in_strData) {
		if(!TextUtils.isEmpty(in_strData)) {
			String szLimit = in_strData;
			if(in_strData.contains(LMT_CHAR_CONNECT)) {
				// Rewrites "&&" joins into "<<" so both separators are split the same way.
				szLimit = in_strData.replaceAll(LMT_CHAR_CONNECT, LMT_CHAR_SECTION);
			}
			if(szLimit.contains(LMT_CHAR_SECTION)) {
				String [] strPieces = szLimit.split(LMT_CHAR_SECTION);
				List<String> lstType = new ArrayList<String>();
				String szTrim = "";
				for(int i = 0; i < strPieces.length; i ++) {
					szTrim = strPieces[i].trim();
					if(szTrim.contains(LMT_TITLE_DIST)) {
						// cut off the district part
						szTrim = szTrim.substring(0, szTrim.indexOf(LMT_TITLE_DIST));
					}
					if(szTrim.startsWith(typeString)) {
						mergeToList(lstType, szTrim);
					}
				}
				if(lstType.size() > 0) {
					int nums = lstType.size();
					StringBuilder strBuffer = new StringBuilder(128);
					String piece = "";
					for(int i = 0; i < nums; i ++) {
						// The first piece keeps its type tag so parseOemText can find a starting
						// point; later ones drop it to avoid repeating the label.
						if(i == 0) {
							piece = lstType.get(i);
						} else {
							piece = lstType.get(i).substring(typeString.length());
						}
						if((piece.contains(LMT_CHAR_FIELD) || piece.contains(LMT_TITLE_DIST))) {
							piece = piece.replaceAll(LMT_CHAR_FIELD, " ").replaceAll("\n", "")
									.replaceAll(LMT_TITLE_DIST1, "").replaceAll(LMT_TITLE_DIST, "");
						}
						strBuffer.append(piece);
						if(i != nums - 1) {
							strBuffer.append("\n");
						}
					}
					szLimit = strBuffer.toString();
				}
			}
			// When the text had no "<<" it reaches parseOemText unchanged.
			return parseOemText(typeString, szLimit);
		}
		return "";
	}
	
	/**
	 * Collects, for each occurrence of typeString, the text up to the next "<<" (plus one '<'),
	 * skipping pieces already collected, and takes the remainder when no separator follows. All
	 * typeString tags are then removed. For "$2a<<$1b<<$2c" with "$2": "$2a<" is taken, the search
	 * resumes at "<$1b<<$2c", finds "$2c" with no separator after it, and the result is "a<c".
	 * Null input returns "".
	 */
	private String parseOemText(String typeString, final String in_data) {
		String limitText = "";
		String subString = (in_data != null) ? new String(in_data):in_data;
		int index = (subString != null) ? subString.indexOf(typeString) : -1;
		int indexArrows;
		String strTmp;
	    while(index >= 0) {
	    	subString = subString.substring(index);
	    	index = subString.indexOf(typeString);
	    	indexArrows = subString.indexOf(LMT_CHAR_SECTION);
	    	if(indexArrows >= 0) {
	    		strTmp = subString.substring(index, indexArrows + 1);
	    		if(!limitText.contains(strTmp)) {
	    			limitText += strTmp;
	    		}
	    		// Continues from the second '<' of the separator, so the next search does not
	    		// start at the piece just taken.
	    		subString = subString.substring(indexArrows + LMT_CHAR_SECTION.length() - 1);
		    	index = subString.indexOf(typeString);
	    	} else {
	    		limitText += subString.substring(index);
	    		break;
	    	}
	    }
	    if(!TextUtils.isEmpty(limitText)) {
	    	limitText = limitText.replace(typeString, "");
	    }
		return limitText;
	}
	
	/**
	 * Label priority: vehicle (0x08) beats time or date (0x20, 0x10), then turn (0x40, split by
	 * withTime), then erprForbiddenTurn. If none apply, bare LMT_TYPE matches every typed section. E.g.
	 * rFlag 0x48 picks LMT_TYPE_Vehicle despite the turn bit. Text that is empty or has no
	 * LMT_TYPE is returned unchanged.
	 */
	protected String pickTypeText(int rFlag, String szComposeText, boolean withTime, boolean rmode) {
		// using byte bit flag to filter the most suitable type distribute at different bit
		// max is 32 class types
		boolean bVehFlag = (rFlag & 0x08) > 0 ? true:false;
		boolean bTimeFlag = (rFlag & 0x20) > 0 ? true:false;
		boolean bDateFlag = (rFlag & 0x10) > 0 ? true:false;
		boolean bTurnFlag = (rFlag & 0x40) > 0 ? true:false;
		boolean bFTurnFlag = (rFlag & HPRPRestrainFalg.erprForbiddenTurn) > 0 ? true:false;
		
		String szLabel = LMT_TYPE;
		if(!TextUtils.isEmpty(szComposeText) && szComposeText.contains(LMT_TYPE)) {
			if(bVehFlag) {
				szLabel = LMT_TYPE_Vehicle;
			} else {
				if(bTimeFlag || bDateFlag) {
					szLabel = LMT_TYPE_Time;
				} else {
					if(bTurnFlag) {
						if(withTime) {
							szLabel = LMT_TYPE_TimeTurn;
						} else {
							szLabel = LMT_TYPE_NoTimeTurn;
						}
					} else {
						if(bFTurnFlag) {
							szLabel = LMT_TYPE_NoTimeTurn;
						}
					}
				}
			}
			// "&&" is turned into "<<" here because parseOemText splits only on "<<";
			// routeTypeText repeats this itself.
			String szCompReplace = szComposeText;
			if(szComposeText.contains(LMT_CHAR_CONNECT)) {
				szCompReplace = szComposeText.replace(LMT_CHAR_CONNECT, LMT_CHAR_SECTION);
			}
			// rmode chooses the route-style merge with newline-joined sections; otherwise only the
			// raw section extraction is done.
			if(rmode) {
				szComposeText = routeTypeText(szLabel, szCompReplace);
			} else {
				szComposeText = parseOemText(szLabel, szCompReplace);
			}
		}
		return szComposeText;
	}
	protected String pickTypeText(int rFlag, String szComposeText, boolean withTime) {
		return pickTypeText(rFlag, szComposeText, withTime, false);
	}
	
	protected int getHyType(int in_hpType) {
		return pLimitTypeListener.getHyType(in_hpType, 0);
	}
	
	// maps the lowest set bit of in_hpType
	protected int getHyTypeMain(int in_hpType) {
		// If none of the low 31 bits is set (for example 0), the loop ends with flag at 1 << 31,
		// and that value is mapped.
		int flag = 0;
		int length = 32;
		for(int i = 0; i < length; i ++) {
			flag = 1 << i;
			if((in_hpType & flag) > 0) {
				break;
			}
		}
		return getHyType(flag);
	}
	
	protected int getHyType(int in_hpType, int in_withType) {
		return pLimitTypeListener.getHyType(in_hpType, in_withType);
	}
	
	protected int getHpType(int in_hyType) {
		return pLimitTypeListener.getHpType(in_hyType, 0);
	}
	
	protected int getHpType(int in_hyType, int in_withType) {
		return pLimitTypeListener.getHpType(in_hyType, in_withType);
	}
	
	public String getDefaultText(int in_type) {
		return pLimitTypeListener.getTypeText(in_type, 0);
	}

	public int getImageId(int in_limitType, int uFlag) {
		return pGetIconListener.getIcon(in_limitType, uFlag, "", 0);
	}
	
	public int getImageId(RouLimitObject in_rLimit, int uFlag) {
		return getImageId(in_rLimit, uFlag, false);
	}
	
	/*
	 * in_FilterTimeLimitType: skip time limits that are not valid.
	 * More than one remaining rule gives the mixed icon.
	 */
	public int getImageId(RouLimitObject in_rLimitObject, int uFlag, boolean in_FilterTimeLimitType) {
		// A null object or rule list gives 0; a second counted rule replaces the first rule's icon
		// with type 22 and stops the scan. Because the check is imageId != 0, a first rule whose
		// icon is 0 does not start the mixed icon.
		int imageId = 0;
		if(in_rLimitObject != null && in_rLimitObject.lstRules != null) {
			for(int j = 0; j < in_rLimitObject.lstRules.size(); j ++) {
				RLimit rLimit = in_rLimitObject.lstRules.get(j);
				if(in_FilterTimeLimitType && rLimit.isTimeLimit() && rLimit.valid == 0) {
					continue;
				}
				if(imageId != 0) {
					imageId = getImageId(22, uFlag);
					break;
				}
				imageId = getImageId(in_rLimitObject.lstRules.get(j).type, uFlag);
			}
		}
		return imageId;
	}
	
	/**
	 * Returns the road name at once when the district data file exists. Otherwise, if online
	 * lookup is allowed, the network is up and the point has positive coordinates, it returns ""
	 * and fills in_Holder later from the async callback. In every other case it returns "".
	 */
	public String getLimitRoadName(final DisLimitObject in_Holder, 
			HPDefine.HPWPoint out_wPoint, boolean bSupportOnline) {
		String szRoadName = "";
		if(ExtPrUtil.isDistrictFileExist()) {
			szRoadName = MxxUtil.getRoadNameByPoint(out_wPoint, 20);
			if(szRoadName == null) {
				szRoadName = "";
			}
		} else if (bSupportOnline && ExtPrUtil.isNetConnected() &&
				this.searchApi != null && out_wPoint != null && out_wPoint.x > 0 && out_wPoint.y > 0) {
			// The current time truncated to int tags this request; the callback ignores replies
			// carrying another tag, so a stale reply cannot overwrite the holder.
			final int userFlag = (int)System.currentTimeMillis();
			int ret = this.searchApi.asyncGetNearestRoadName(out_wPoint, 20, new HPPSGetNearestInfoInterface() {
				@Override
				public void OnGetNearestInfo(int lRet, int ulParam, String out_puiName, int lDistrictID) {
					if(ulParam == userFlag) {
						in_Holder.setRoadName(out_puiName);
					}
				}
			}, userFlag);
			DebugUtil.log("hy268_log", "asyncGetNearestRoadName:ret=" + ret);
		}
		return szRoadName;
	}
	
	public int getLimitDistance(HPDefine.HPWPoint in_wPtLimit) {
		HPWPoint out_wPtCar = new HPWPoint();
		// Uses the map view centre (view 0) as the car position, the same source getCarPos reads;
		// the result is in meters, cast to int.
		this.mSysEnv.getMapView().getCenter(0, out_wPtCar);
		return (int) this.mSysEnv.getMathAPI().getLengthByMeter((int)in_wPtLimit.x, (int)in_wPtLimit.y, (int)out_wPtCar.x, (int)out_wPtCar.y);
	}
	
	/*
	 * return value:
	 * 0:offline queries
	 * 1:online queries
	 * 2:both queries
	 */
	protected int getOnlineFlag() {
		return this.getOnlineFlag(null);
	}
	
	protected int getOnlineFlag(HPDefine.HPWPoint in_mapPoint) {
		// Every point currently gets 2, meaning both offline and online queries.
		return 2;
	}
	
	protected static boolean hasRoute() {
		boolean blocalRoute = false;
		if(rpApi != null) {
			int numOfRoutes = rpApi.getNumOfRoutes();
			blocalRoute = numOfRoutes > 0;
		}
		return blocalRoute;
	}
	
	/**
	 * Scans every link of every route segment for one that matches all three of cell, link and
	 * district order. Segments or links whose lookup returns nonzero are skipped, and no match
	 * gives false.
	 */
	protected boolean hasRouteContained(int in_cellId, int in_linkId, int in_disorderId) {
		HPLongResult pDetialIdx = new HPLongResult();
		HPLongResult pSugLinkIdx = new HPLongResult();
		HPLongResult piSegIdx = new HPLongResult();
		HPLongResult piLinkIdx = new HPLongResult();
		rpApi.getCurSegIdxAndLinkIdx(pDetialIdx, pSugLinkIdx, piSegIdx, piLinkIdx);
		
		HPLongResult pNumOfDLinks = new HPLongResult();
		HPLongResult pNumOfSegments = new HPLongResult();
		rpApi.getNumOfItems(pNumOfDLinks, pNumOfSegments);
		int numOfSegments = pNumOfSegments.getData();
		int numOfLinks = pNumOfDLinks.getData();
		
		short i, j , numlinkOfSegs;
		for (i = 0; i < numOfSegments; i++) {
			HPRPSegment out_ptRpSegment = new HPRPSegment();
			int iret = rpApi.getSegmentByIndex(i, out_ptRpSegment);
			
			if (iret == 0) {
				numlinkOfSegs = (short) out_ptRpSegment.NumOfLinks;
				
				HPRPLink out_ptRpLink = new HPRPLink();
				for (j = 0; j < numlinkOfSegs; j++) {
					int jret = rpApi.getLinkByIndex(i, j, out_ptRpLink);
					if(jret == 0) {
						if(out_ptRpLink.CellID == in_cellId && out_ptRpLink.LinkID == in_linkId
								&& out_ptRpLink.DistrictOrder == in_disorderId) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	
	protected HPDefine.HPWPoint getCarPos() {
		HPWPoint out_wPoint = new HPWPoint();
		this.mSysEnv.getMapView().getCenter(0,  out_wPoint);
		return out_wPoint;
	}
	
	protected int getRpCondition() {
		// The route-calculation parameters take precedence when present; otherwise the current
		// route plan mode supplies the condition.
		return mHyEnv.calpara != null ? mHyEnv.calpara.condition : CldRoute.getRoutePlanMode();
	}
	
	protected int getTotalDis(HPLongResult out_lpTotalTime) {
		int condition = getRpCondition();
		HPLongResult out_lpTotalDistance = new HPLongResult();
		// The time output is optional; a throwaway holder is used when the caller passes null.
		if(out_lpTotalTime == null) {
			out_lpTotalTime = new HPLongResult();
		}
		gdApi.getTotalDistanceAndTime(condition, out_lpTotalDistance, out_lpTotalTime);
		return out_lpTotalDistance.getData();
	}
	
	protected int getRemainDis(HPLongResult out_lpRemainTime) {
		int condition = getRpCondition();
		HPLongResult out_lpRemDistance = new HPLongResult();
		if(out_lpRemainTime == null) {
			out_lpRemainTime = new HPLongResult();
		}
		gdApi.getRemDistanceAndTime(-1, condition, out_lpRemDistance, out_lpRemainTime);
		return out_lpRemDistance.getData();
	}
	
	protected int getHasPassedDis() {
		int dis = 0;
		if(gdApi != null) {
			// Passed distance is total minus remaining, clamped at 0; with total 10000 and
			// remaining 12000 it returns 0 rather than -2000. Without gdApi it is 0.
			dis = getTotalDis(null) - getRemainDis(null);
			if(dis < 0) {
				dis = 0;
			}
		}
		return dis;
	}
	
	/**
	 * geoType bit 1 adds the four point restraint flags and bit 2 or 4 adds the six line/area
	 * flags, in that order; a geoType of 7 gives all ten, and 0 gives an empty array.
	 */
	protected int[] filterHpType(int geoType, boolean bDisLimit) {
		boolean bPoint = (geoType & 0x01) > 0 ? true : false;
		boolean bLine = (geoType & 0x02) > 0 ? true : false;
		boolean bPoly = (geoType & 0x04) > 0 ? true : false;
		List<Integer> lstFlag = new ArrayList<Integer>();
		if(bPoint) {
			lstFlag.add(128);
			lstFlag.add(256);
			lstFlag.add(64);
			lstFlag.add(HPRPRestrainFalg.erprForbiddenTurn);
		}
		if(bLine || bPoly) {
			lstFlag.add(8);
			lstFlag.add(32);
			lstFlag.add(16);
			lstFlag.add(1024);
			lstFlag.add(2);
			lstFlag.add(512);
		}
		int[] arrFlag = new int[lstFlag.size()];
		for(int i = 0; i < lstFlag.size(); i ++) {
			arrFlag[i] = lstFlag.get(i);
		}
		return arrFlag;
	}
	
	protected List<HPRoadUID> getRouteDetaiUIDs(int itemIndex) {
		// The lock guards the shared static UID buffer, which this call both fills and reads.
		synchronized (mUidBufferLock) {
			ArrayList<HPRoadUID> hpRoadUIDBeanLst = new ArrayList<HPRoadUID>();
			if(gdApi != null) {
				HPRoadUID[] out_ptUIDs = checkUidsBuffer();
				HPLongResult in_out_num = new HPLongResult();
				// in_out_num carries the buffer capacity in and the number of UIDs written out.
				in_out_num.setData(out_ptUIDs.length);
				gdApi.getRDUIDs(itemIndex, out_ptUIDs, in_out_num);
				int nCounts = in_out_num.getData();
				if(in_out_num.getErrorCode() == 0 && nCounts > 0) {
					for (int i = 0; i < nCounts; i ++) {			
						// Entries are copied into new objects because the buffer is reused by the
						// next query.
						HPRoadUID item = new HPRoadUID();
						item.UID = out_ptUIDs[i].UID;
						item.DistrictOrder = out_ptUIDs[i].DistrictOrder;
						item.CellID = out_ptUIDs[i].CellID;
						hpRoadUIDBeanLst.add(item);
					}
					return hpRoadUIDBeanLst;
				}
			}
			// An error, no UIDs or no gdApi all give an empty list, never null.
			return hpRoadUIDBeanLst;
		}
	}
	
	/**
	 * Caches route item UIDs per item index in in_mAttObj.rRpUids. With bJustBuff only the cache
	 * is read, so null can come back; otherwise a miss is fetched and stored, even when the fetch
	 * comes back empty.
	 */
	protected List<HPRoadUID> getRouteDetaiUIDs(RouteAttInfo in_mAttObj, int itemIndex, boolean bJustBuff) {
		List<HPRoadUID> lstUids = in_mAttObj.rRpUids.get(itemIndex);
		if(lstUids == null && !bJustBuff) {
			lstUids = getRouteDetaiUIDs(itemIndex);
			in_mAttObj.rRpUids.put(itemIndex, lstUids);
		}
		return lstUids;
	}
	
	protected List<HPRoadUID> getItemUids(int in_DistrictOrder, int in_CellID, int in_LinkId) {
		synchronized (mUidBufferLock) {
			List<HPRoadUID> lstUids = new ArrayList<HPRoadUID>();
			HPRoadUID[] out_ptRoadUIDs = checkUidsBuffer();
			// Ids are cast to short for the call, and at most the buffer length of UIDs is
			// requested.
			int retNums = rpApi.getRoadUIDByLinkID(in_CellID, (short) in_DistrictOrder, (short) in_LinkId, (short) out_ptRoadUIDs.length, out_ptRoadUIDs);
			HPRoadUID rUid = null;
	        for(int i = 0; i < retNums; i ++) {
	        	rUid = new HPRoadUID();
	        	rUid.CellID = out_ptRoadUIDs[i].CellID;
	        	rUid.DistrictOrder = out_ptRoadUIDs[i].DistrictOrder;
	        	rUid.UID = out_ptRoadUIDs[i].UID;
	        	lstUids.add(rUid);
	        }
			return lstUids;
		}
	}
	
	/**
	 * Makes at most two passes. A cached list for rp_index is compared at once; on a miss the UIDs
	 * are fetched and cached, and the second pass compares them. An empty fetch ends the loop with
	 * false, and nothing is cached for it. Null or empty in_limitUids gives false.
	 */
	protected boolean isUidsMatchRp(RouteAttInfo in_mAttObj, int rp_index, 
			List<HPRoadUID> in_limitUids) {
		boolean bResult = false;
		if(in_limitUids != null && in_limitUids.size() > 0) {
			int maxTrys = 0;
			boolean bRefetch = false;
			do {
				bRefetch = true;
				if(in_mAttObj.rRpUids.indexOfKey(rp_index) >= 0) {
					List<HPRoadUID> lstUidBuf = in_mAttObj.rRpUids.get(rp_index);
					if(lstUidBuf != null) {
						bResult = hasUidsIncluded(in_limitUids, lstUidBuf);
						break;
					}
				}
				if(bRefetch) {
					List<HPRoadUID> lstUidRet = getRouteDetaiUIDs(rp_index);
					if(lstUidRet != null && lstUidRet.size() > 0) {
						in_mAttObj.rRpUids.put(rp_index, lstUidRet);
					} else {
						bRefetch = false;
					}
				}
			} while(bRefetch && (++maxTrys) < 2);
		}
		return bResult;
	}
	
	/**
	 * For each limit the assistor proposes route item indices near its distance from start, with
	 * -1 marking no candidate. The first candidate whose UIDs overlap the limit's UIDs becomes
	 * rdIndex, falling back to the first candidate. When the first entry is -1, rdIndex is left
	 * unchanged.
	 */
	protected void matchLimitRpItem(RouteAttInfo mAttObj) {
		if(mAttObj.valid()) {
			int nums = mAttObj.getLimitNums();
			AttAssistor asstor = mAttObj.assistor();
			for(int i = 0; i < nums; i ++) {
				boolean bFlag = false;
				RouLimitObject rlObj = mAttObj.lstLimit.get(i);
				int[] arrIdx = asstor.recommendRpIndex(rlObj.disToStart);
				if(arrIdx[0] != -1) {
					for(int j = 0; j < arrIdx.length; j++) {
						if(arrIdx[j] != -1 && isUidsMatchRp(mAttObj, arrIdx[j], rlObj.uids)) {
							rlObj.rdIndex = arrIdx[j];
							bFlag = true;
							break;
						}
					}
					
					if(!bFlag) {
						rlObj.rdIndex = arrIdx[0];
					}
				}
			}
		}
	}
	
	protected int setHighLightItem(HPRestrictItem restrictItem, int in_eDisplayType) {
		return mRestrictAPI.setHighLightItem(restrictItem, in_eDisplayType);
	}
	
	protected void setResultTypeParam (int in_nType) {
		HPLongResult resultType = new HPLongResult();
		resultType.setData(in_nType);
		// Result type is passed as restrict parameter 3.
		rstApi.setParams(3, resultType);
	}
	
	/**
	 * True as soon as any positive UID in the first list appears in the second list. UIDs of zero
	 * or less in the first list are ignored, and a null or empty list on either side gives false.
	 */
	protected boolean hasUidsIncluded(List<HPRoadUID> in_lstUid1, List<HPRoadUID> in_lstUid2) {
		boolean binclude = false;
		int d1_sizes = in_lstUid1 != null ? in_lstUid1.size() : 0;
		int d2_sizes = in_lstUid2 != null ? in_lstUid2.size() : 0;
		if(d1_sizes > 0 && d2_sizes > 0) {
			int UID1 = 0;
			for(int i = 0; i < d1_sizes && !binclude; i ++) {
				UID1 = in_lstUid1.get(i).UID;
				if(UID1 > 0) {
					for(int j = 0; j < in_lstUid2.size(); j ++) {
						if(UID1 == in_lstUid2.get(j).UID) {
							binclude = true;
							break;
						}
					}
				}
			}
		}
		return binclude;
	}
	
	protected int checkTimeRestrict(int in_idx, int in_dis2Car, int length) {
		int iExtendMinute = 0;
		int bInTime = 1;
		// Within half the scan distance the check uses mode 2, otherwise mode 1, with the same
		// extension minutes either way; with maxDisScaned 2000 a distance of 800 gives mode 2.
		if(in_dis2Car < mHyEnv.settings.maxDisScaned / 2) {
			iExtendMinute = mHyEnv.settings.minsForImpact;
			bInTime = 2;
		} else {
			iExtendMinute = mHyEnv.settings.minsForImpact;
		}
		return this.rstApi.checkTimeRestrict(in_idx, bInTime, iExtendMinute);
	}
	
	protected int getDist2Start(HPWPoint in_wPoint) {
		int disValue = 0;
		HPLongResult out_lpDistance = new HPLongResult();
		HPLongResult out_lpVetricalLength = new HPLongResult();
		// Gives 0 when the route API call fails; MAX_VAL_VETRICAL is passed as the vertical-length
		// argument.
		int ret = rpApi.getPointToStartDistance(in_wPoint, MAX_VAL_VETRICAL, out_lpDistance, out_lpVetricalLength);
		if(ret == 0) {
			disValue = out_lpDistance.getData();
		}
		return disValue;
	}
	
	/**
	 * Allocates the shared array once, with mMaxUIDs pre-created entries; callers here call it
	 * only while holding mUidBufferLock.
	 */
	protected HPRoadUID[] checkUidsBuffer() {
		if (mRoadUIDsArray == null) {
			mRoadUIDsArray = new HPRoadUID[mMaxUIDs];
			for (int i = 0; i < mMaxUIDs; i++) {
				mRoadUIDsArray[i] = new HPRoadUID();
			}
		}
		return mRoadUIDsArray;
	}
	
	protected void fetchRpItemDist(RouteAttInfo in_mAttObj) {
		// status[6] is 1 while the lengths are being read and 2 once done, so other code can tell
		// the pass is in progress.
		in_mAttObj.status[6] = 1;
		long lTick = System.currentTimeMillis();
		final int rdCounts = gdApi.getRDCount();
		if(rdCounts > 0) {
			int[] disArray = in_mAttObj.arrRpDis;
			// The existing array is reused when it is long enough; items whose lookup fails keep
			// their previous value, or 0 in a new array.
			if(disArray == null || disArray.length < rdCounts) {
				disArray = new int[rdCounts];
			}
			HPGDRDInfo out_pItem = new HPGDRDInfo();
			int ret = 0;
			for(int i = 0; i < rdCounts; i ++) {
				ret = gdApi.getRDItem(i, out_pItem);
				if(ret == 0) {
					disArray[i] = out_pItem.lLength;
				}
			}
			in_mAttObj.arrRpDis = disArray;
		}
		DebugUtil.log("hy268_performance", "fetchRpItemDist:kill=" + (System.currentTimeMillis() - lTick));
		in_mAttObj.status[6] = 2;
	}
	
	/**
	 * Walks route links forward from (segIndex, linkIndex), collecting their road UIDs until the
	 * summed link length reaches in_dLength. The walk also ends at the route's end, on a failed
	 * lookup, or after about mMaxUIDs steps. With link lengths 30, 50, 40 and in_dLength 70, it
	 * stops after the second link (total 80) and reports that link as the end index.
	 */
	protected List<HPRoadUID> getItemUids(short segIndex, short linkIndex, int in_dLength, HPIntResult outEndSegIndex, HPIntResult outEndLinkIndex) {
		int nTotalLength = 0;
		int maxLoops = mMaxUIDs;
		List<HPRoadUID> lstUidBuf = new ArrayList<HPRoadUID>();
		HPRPLink out_ptRpLink = new HPRPLink();
		HPLongResult out_lpNumOfDLinks = new HPLongResult();
		HPLongResult out_lpNumOfSegments = new HPLongResult();
		rpApi.getNumOfItems(out_lpNumOfDLinks, out_lpNumOfSegments);
		HPRPSegment out_ptRpSegment = new HPRPSegment();
		rpApi.getSegmentByIndex(segIndex, out_ptRpSegment);
		while(true) {
			int ret = rpApi.getLinkByIndex(segIndex, linkIndex, out_ptRpLink);
			if(ret != 0) {
				break;
			}

			List<HPRoadUID> lstTemp = getItemUids(out_ptRpLink.DistrictOrder, out_ptRpLink.CellID,out_ptRpLink.LinkID);
			// ensure that there is no duplicate in this list.
			if(lstUidBuf.size() > 0 && lstTemp.size() > 0) {
				// Drops from the new batch any UID already collected; i is stepped back after a
				// removal so the shifted element is not skipped. Repeats inside the batch itself
				// are kept.
				for(int i = 0; i < lstTemp.size(); i ++) {
					for(int j = 0; j < lstUidBuf.size(); j ++) {
						if(lstTemp.get(i).UID == lstUidBuf.get(j).UID) {
							lstTemp.remove(i--);
							break;
						}
					}
				}
			}
			if(lstTemp.size() > 0) {
				lstUidBuf.addAll(lstTemp);
			}
			
			nTotalLength += out_ptRpLink.Length;
			if(nTotalLength >= in_dLength) {
				break;
			}
			
			// At a segment's last link the walk moves to link 0 of the next segment, and stops
			// when there is none or it cannot be read.
			if(linkIndex == out_ptRpSegment.NumOfLinks - 1) {
				if(segIndex + 1 >= out_lpNumOfSegments.getData()) {
					break;
				}
				segIndex ++;
				linkIndex = 0;
				if(rpApi.getSegmentByIndex(segIndex, out_ptRpSegment) != 0) {
					break;
				}
			} else {
				linkIndex ++;
			}
			
			// bound the number of loops
			maxLoops--;
			if(maxLoops < 0) {
				break;
			}
		}
		if(outEndSegIndex != null) {
			outEndSegIndex.setData(segIndex);
		}
		
		if(outEndLinkIndex != null) {
			outEndLinkIndex.setData(linkIndex);
		}
		return lstUidBuf;
	}
	
	/**
	 * Uses the same forward walk as getItemUids without collecting UIDs, only to find the segment
	 * and link index at which the accumulated length reaches in_dLength.
	 */
	protected void getNextIndexByLength(short segIndex, short linkIndex, int in_dLength, HPIntResult outEndSegIndex, HPIntResult outEndLinkIndex) {
		int nTotalLength = 0;
		List<HPRoadUID> lstUidBuf = new ArrayList<HPRoadUID>();
		HPRPLink out_ptRpLink = new HPRPLink();
		HPLongResult out_lpNumOfDLinks = new HPLongResult();
		HPLongResult out_lpNumOfSegments = new HPLongResult();
		rpApi.getNumOfItems(out_lpNumOfDLinks, out_lpNumOfSegments);
		HPRPSegment out_ptRpSegment = new HPRPSegment();
		rpApi.getSegmentByIndex(segIndex, out_ptRpSegment);
		do {
			int ret = rpApi.getLinkByIndex(segIndex, linkIndex, out_ptRpLink);
			if(ret != 0) {
				break;
			}
			nTotalLength += out_ptRpLink.Length;
			if(nTotalLength >= in_dLength) {
				break;
			}
			
			if(linkIndex == out_ptRpSegment.NumOfLinks - 1) {
				if(segIndex + 1 >= out_lpNumOfSegments.getData()) {
					break;
				}
				segIndex ++;
				linkIndex = 0;
				if(rpApi.getSegmentByIndex(segIndex, out_ptRpSegment) != 0) {
					break;
				}
			} else {
				linkIndex ++;
			}
		} while(segIndex < out_lpNumOfSegments.getData());
		
		if(outEndSegIndex != null) {
			outEndSegIndex.setData(segIndex);
		}
		
		if(outEndLinkIndex != null) {
			outEndLinkIndex.setData(linkIndex);
		}
	}
	
	public HPRestrictDriveCondition getDriveCondition() {
		HPRestrictDriveCondition driveCondition = new HPRestrictDriveCondition();
		// Drive conditions come from filter parameter 1.
		getFilterParam(1, driveCondition);
		return driveCondition;
	}
	
	public int checkLimitRuleByUID(int in_lDistrictOrder
			, int in_lLimitID, int in_ulRuleUID, int in_lDataType
			, HPRestrictDriveCondition in_pDriveCondition 
			, HPLongResult out_lRestrainFlags) {
		int ret = rstApi.checkLimitRuleByUID(in_lDistrictOrder, in_lLimitID
				, in_ulRuleUID, in_lDataType, in_pDriveCondition, out_lRestrainFlags);
		return ret;
	}
	
	public int checkLimitRuleByUID(int in_lDistrictOrder
			, int in_lLimitID, int in_ulRuleUID, int in_lDataType
			, HPLongResult out_lRestrainFlags, int in_nMinuteVal) {
	
		HPRestrictDriveCondition driveParam = getDriveCondition();
		// A negative minute value keeps the current FromTime; zero or more overrides it for this
		// check only, since the condition object is freshly fetched.
		if(in_nMinuteVal >= 0) {
			driveParam.FromTime = (short) in_nMinuteVal;
		}
		int ret = checkLimitRuleByUID(in_lDistrictOrder, in_lLimitID, in_ulRuleUID
				, in_lDataType, driveParam, out_lRestrainFlags);
		return ret;
	}
	
	public int checkRouteLimitRuleByUID(int in_lDistrictOrder
			, int in_lLimitID, int in_ulRuleUID, HPLongResult out_lRestrainFlags
			, int in_nMinuteVal) {
		// Route limits are checked with data type 1.
		return checkLimitRuleByUID(in_lDistrictOrder, in_lLimitID, in_ulRuleUID
				, 1, out_lRestrainFlags, in_nMinuteVal);
	}
	
	public int checkDisLimitRuleByUID(int in_lDistrictOrder
			, int in_lLimitID, int in_ulRuleUID, HPLongResult out_lRestrainFlags
			, int in_nMinuteVal) {
		// Area limits are checked with data type 2.
		return checkLimitRuleByUID(in_lDistrictOrder, in_lLimitID, in_ulRuleUID
				, 2, out_lRestrainFlags, in_nMinuteVal);
	}
	
	/**
	 * Works out road UIDs on first request and stores them on the object itself, so later calls
	 * return the same list. Route limits, narrow roads and check points use the length-based link
	 * walk; toll points use the single-link lookup. A null or unknown object gives an empty list.
	 */
	public List<HPRoadUID> getUidByObject(Object in_objItem) {
		List<HPRoadUID> lstUids = new ArrayList<HPRoadUID>();
		if(in_objItem != null) {
			if(in_objItem instanceof RouLimitObject) {
				RouLimitObject it = (RouLimitObject)in_objItem;
				if(it.uids == null) {
					it.uids = getItemUids(it.segIndex, it.linkIndex, it.length, null, null);
				}
				lstUids = it.uids;
			} else if (in_objItem instanceof NarrowRoad){
				NarrowRoad nar = (NarrowRoad)in_objItem;
				if(nar.uids == null) {
					nar.uids = getItemUids(nar.SegIndex, nar.LinkIndex, nar.length, null, null);
				}
				lstUids = nar.uids;
				
			} else if(in_objItem instanceof CheckPoint) {
				CheckPoint ck = (CheckPoint)in_objItem;
				if(ck.uids == null) {
					ck.uids = getItemUids(ck.segIndex, ck.linkIndex, ck.length, null, null);
				}
				lstUids = ck.uids;
			} else if(in_objItem instanceof TollPoint) {
				TollPoint toll = (TollPoint)in_objItem;
				if(toll.uids == null) {
					toll.uids = getItemUids(toll.districtOrder, toll.cellID, toll.linkID);
				}
				lstUids = toll.uids;
			}
		}
		return lstUids;
	}
}
