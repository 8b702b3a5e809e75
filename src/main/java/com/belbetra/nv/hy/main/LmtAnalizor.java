/*
 * Turns the currently planned route, as reported by the engine's route-plan, restriction and
 * guidance APIs, into a RouteAttInfo holder of totals, restriction entries, checkpoints, narrow
 * roads, toll stations and polygon limits; it also turns a single restriction item (point, line or
 * polygon) into DLimit entries. The static analize entry builds a holder from CalRParam and runs
 * analizeRoute. That method fills base totals first, then route limits, then the optional
 * checkpoint, narrow-road and polygon passes, and last the start and destination flags, which
 * depend on the segment table and lists filled earlier. Raw restriction flags are pruned by
 * conbineRstFlag against the placeholders in the rule text before they are mapped to display
 * types. Several passes publish progress through slots of mAttObj.status, set to 1 when a pass
 * starts and 2 when it ends.
 */
package com.belbetra.nv.hy.main;

import android.text.TextUtils;

import com.belbetra.mapapi.search.CldDistrict;
import com.belbetra.nv.hy.base.CalRParam;
import com.belbetra.nv.hy.base.CheckPoint;
import com.belbetra.nv.hy.base.DLimit;
import com.belbetra.nv.hy.base.DisLimitObject;
import com.belbetra.nv.hy.base.HpExs;
import com.belbetra.nv.hy.base.NarrowRoad;
import com.belbetra.nv.hy.base.RLimit;
import com.belbetra.nv.hy.base.RLimitExt;
import com.belbetra.nv.hy.base.RouLimitObject;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.base.TollPoint;
import com.belbetra.nv.hy.base.TurnObect;
import com.belbetra.nv.hy.base.UnitRule;
import com.belbetra.nv.hy.utils.DebugUtil;
import com.belbetra.nv.hy.utils.ExtPrUtil;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.utils.CldTask;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPPOISearchAPI;
import hmi.packages.HPRestrictAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPRoutePlanAPI.HPRPRestrainFalg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * rstApi, rpApi, gdApi and the helper methods not declared here are inherited from CldBaseLimit.
 */
public class LmtAnalizor extends CldBaseLimit {
	/**
	 * Holder that every pass reads and writes. It must be set, by a constructor or setParam,
	 * before any instance method that touches mAttObj runs, because none of them check it for
	 * null.
	 */
	private RouteAttInfo mAttObj;
	/**
	 * While true, restriction, checkpoint and narrow-road entries get only their end segment and
	 * link indexes and no uids, and toll entries get no uids. Nothing in this class changes it.
	 */
	private static boolean bOptPlanPerformance = true;

	public LmtAnalizor() {
	}

	/**
	 * Used by analize: wraps the plan parameters in a fresh holder, so each analysis starts from a
	 * new result object.
	 */
	private LmtAnalizor(CalRParam in_uParam) {
		mAttObj = new RouteAttInfo(in_uParam);
	}

	public LmtAnalizor(RouteAttInfo in_mAttObj) {
		mAttObj = in_mAttObj;
	}

	public LmtAnalizor setParam(RouteAttInfo in_mAttObj) {
		mAttObj = in_mAttObj;
		return this;
	}

	public RouteAttInfo getHolder() {
		return mAttObj;
	}

	/**
	 * Short form used for rule texts outside the route-limit path, such as distributed-item rules
	 * in parseDisRule and polygon rules in parsePolyByIndex.
	 */
	public int conbineRstFlag(int in_flag, String in_lmtText) {
		return conbineRstFlag(in_flag, in_lmtText, true);
	}
	/**
	 * Prunes a restriction bit mask to the categories the rule text can describe. "$1" stands for
	 * time, "$2" vehicle, "$3" turn and "$4" forced turn; a null or empty text counts as
	 * containing all of them. Most removals happen only when the flag is not exactly that bit, so
	 * a lone category survives. Example: flag 0x38 (vehicle 8, date 0x10, time 0x20) with a text
	 * holding only "$1" loses 8 to give 0x30, then loses the date bit to give 0x20.
	 */
	public int conbineRstFlag(int in_flag, String in_lmtText, boolean impact) {
		int flag = in_flag;
		// 根据ruid匹配到的ruler是否包含车辆、时间字符串
		boolean bTextHasVeh = true;
		boolean bTextHasTime = true;
		boolean bTextHasTurn = true;
		boolean bTextHasFTurn = true;
		if (!TextUtils.isEmpty(in_lmtText)) {
			bTextHasVeh = in_lmtText.contains("$2");
			bTextHasTime = in_lmtText.contains("$1");
			bTextHasTurn = in_lmtText.contains("$3");
			bTextHasFTurn = in_lmtText.contains("$4");
		}
		
		// Bits are read once from the input flag, so each later subtraction removes a bit that was
		// really set and never borrows from another bit.
		boolean hasTime = ((flag & 0x20)  > 0 ? true : false);//时间
		boolean hasDate = ((flag & 0x10)       > 0 ? true : false);//日期
		boolean hasVeh  = ((flag & 8)   > 0 ? true : false);//车辆
		boolean hasTurn = ((flag & 0x40)  > 0 ? true : false);//转向
		boolean hasFTurn  = ((flag & HPRPRestrainFalg.erprForbiddenTurn)  > 0 ? true : false);//绝对转向
		boolean hasPlate= ((flag & 0x400)  > 0 ? true : false);
		boolean hasWeight= ((flag & 2) > 0 ? true : false);
		boolean hasAxleWeight= ((flag & 0x200) > 0 ? true : false);
		
		// The plate bit 0x400 is removed whenever it is present, even when it is the only bit,
		// which leaves 0 in that case.
		if(hasPlate){
			flag = flag-1024;
		}
		
		if (!bTextHasVeh && hasVeh && flag != 8) {
			flag = flag - 8;
		}
		
		// Date is dropped in both branches unless it is the whole flag. Time survives only when
		// the text has a "$1" slot.
		if (!bTextHasTime) {
			if (hasDate && flag != 16 ) {
				flag = flag - 16;
			}
			if (hasTime && flag != 32) {
				flag = flag - 32;
			}
		} else {
			if (hasDate && flag != 16) {
				flag = flag - 16;
			}
		}
		if (!bTextHasTurn && hasTurn && flag != 64) {
			flag = flag - 64;
		}
		if (!bTextHasFTurn && hasFTurn && flag != HPRPRestrainFalg.erprForbiddenTurn) {
			flag = flag - HPRPRestrainFalg.erprForbiddenTurn;
		}
		// Example: 0x202 (weight 2 plus axle weight 0x200) becomes 2, so only the weight
		// restriction remains.
		if(hasWeight && hasAxleWeight && flag != 512){//当道路同时限重、限轴重时只保留限重
		    flag -= 512;
		}
		return flag;
	}

	/**
	 * Collects the descriptive texts of the link's travel rules that carry time or date limits,
	 * joined by "&&". Rules whose lookup fails or whose text is empty are skipped. A null input or
	 * a failed link lookup yields an empty string.
	 */
	public String parseTimeFlag(HPRoutePlanAPI.HPRPSuggestRestrictInfo in_rstInfo) {
		String szOutText = "";
		if (in_rstInfo != null) {
			HPRestrictAPI.HPRestrictLinkRestraints out_pLinkRestraints = new HPRestrictAPI.HPRestrictLinkRestraints();
			int olFlag = getOnlineFlag();
			StringBuilder strBuffer = new StringBuilder(1024);
			int ret = rstApi.getLinkRestraints(in_rstInfo.DistrictOrder,
					in_rstInfo.CellID, in_rstInfo.LinkID, olFlag,
					out_pLinkRestraints);

			if (ret == 0) {
				int numOfTravel = out_pLinkRestraints.NumTravelLimits;
				for (int i = 0; i < numOfTravel; i++) {
					HPRestrictAPI.HPRestrictNaviLimitRule out_pNaviLimitRule = new HPRestrictAPI.HPRestrictNaviLimitRule();
					ret = rstApi.getNaviLimitRule(in_rstInfo.DistrictOrder,
							in_rstInfo.CellID, in_rstInfo.LinkID, olFlag, i,
							out_pNaviLimitRule, null, null);
					if (ret == 0) {
						if (out_pNaviLimitRule.NumTimeLimits > 0
								|| out_pNaviLimitRule.NumDateLimits > 0) {
							String szDetails = getTextByLimitUID(
									in_rstInfo.DistrictOrder,
									out_pNaviLimitRule.LimitID,
									out_pNaviLimitRule.LimitUID,getOnlineFlag());
							if (!TextUtils.isEmpty(szDetails)) {
								if (strBuffer.length() > 0) {
									strBuffer.append("&&");
								}
								strBuffer.append(szDetails);
							}
						}
					}
				}
			}
			szOutText = strBuffer.toString();
		}
		return szOutText;
	}

	/**
	 * Builds one RLimit for each display category present in the pruned flag and ORs each entry's
	 * geo type into out_gType. Categories come from filterHpType(7, false) and are tested against
	 * conbineRstFlag's result, so a category whose placeholder is absent from the text is not
	 * produced. valid mirrors the engine's Impact, but parseRouteLimitLocal may later overwrite it
	 * for time limits.
	 */
	public List<RLimit> parseFlag(int idx, HPRoutePlanAPI.HPRPSuggestRestrictInfo in_rstInfo,
			HPDefine.HPIntResult out_gType,String in_szOriLimitText,int length) {
		int nTypeOut = 0;
		List<RLimit> retList = new ArrayList<RLimit>();
		int[] arrCkType = filterHpType(7, false);
		int sizes = arrCkType.length;
		int rstFlag = conbineRstFlag(in_rstInfo.RestrictFlag, in_szOriLimitText,in_rstInfo.Impact);
		boolean bWithTime = true;
		// tutime follows whether the text has a "$3" slot; an empty text counts as having it.
		if(!TextUtils.isEmpty(in_szOriLimitText)){
			bWithTime = in_szOriLimitText.contains("$3");
		}
		for (int i = 0; i < sizes; i++) {
			if ((arrCkType[i] & rstFlag) > 0) {
				RLimit rlmt = new RLimit();
				rlmt.type = getHyType(arrCkType[i]);
				rlmt.valid = in_rstInfo.Impact?1:0;
				rlmt.tutime = bWithTime;
				// Each entry takes its category's part of the text, split at "@" into title and
				// content. setLimitLocalText may then replace both with fixed wording.
				String szTText = pickTypeText(arrCkType[i], in_szOriLimitText, bWithTime, true);
				rlmt.text = trimLimitText(parseContent(szTText,true));
				rlmt.title = trimLimitText(parseTitle(szTText));
				rlmt.gtype = setLocalGeoType(rlmt.type, rlmt.gtype);
				nTypeOut |= rlmt.gtype;
				setLimitLocalText(rlmt);
				retList.add(rlmt);
			}
		}
		// Callers may pass null when they only need the list.
		if (out_gType != null) {
			out_gType.setData(nTypeOut);
		}
		return retList;
	}

	/**
	 * For height (1), width (2), weight (6) and axle-weight (7) types, drops any rule text and
	 * writes a fixed message saying the current vehicle's height, width, weight or axle weight is
	 * blocked, and marks the entry valid. Only DLimit entries also get the default title from
	 * getDefaultText. These four branches leave entries of other types unchanged.
	 */
	private void setLimitLocalText(UnitRule in_uLimit) {
		if (in_uLimit.type == 1) {
			in_uLimit.title = "";
			in_uLimit.text = "";
			in_uLimit.valid = 1;
			if (in_uLimit instanceof DLimit) {
				in_uLimit.title = getDefaultText(in_uLimit.type);
			}
			in_uLimit.text = "当前车高无法通过";
		} else if (in_uLimit.type == 2) {
			in_uLimit.title = "";
			in_uLimit.text = "";
			in_uLimit.valid = 1;
			if (in_uLimit instanceof DLimit) {
				in_uLimit.title = getDefaultText(in_uLimit.type);
			}
			in_uLimit.text = "当前车宽无法通过";
		} else if (in_uLimit.type == 6) {
			in_uLimit.title = "";
			in_uLimit.text = "";
			in_uLimit.valid = 1;
			if (in_uLimit instanceof DLimit) {
				in_uLimit.title = getDefaultText(in_uLimit.type);
			}
			in_uLimit.text = "当前车重受限行";
		} else if (in_uLimit.type == 7) {
			in_uLimit.title = "";
			in_uLimit.text = "";
			in_uLimit.valid = 1;
			if (in_uLimit instanceof DLimit) {
				in_uLimit.title = getDefaultText(in_uLimit.type);
			}
			in_uLimit.text = "当前车轴重受限行";
		} else if (TextUtils.isEmpty(in_uLimit.title)
				&& TextUtils.isEmpty(in_uLimit.text)
				&& in_uLimit.type >= 9
				&& in_uLimit.type <= 8) {
			in_uLimit.title = "";
			in_uLimit.text = "";
			in_uLimit.valid = 1;
			in_uLimit.text = getDefaultText(in_uLimit.type);
		}
	}

	/**
	 * Height and width types map to geo type 1, and weight or axle-weight types map to 2. Other
	 * types keep the passed value. Example: type 7 with gtype 0 returns 2.
	 */
	private int setLocalGeoType(int in_hyLimitType, int in_geoType) {
		if (in_hyLimitType == 1 ||
				in_hyLimitType == 2) {
			in_geoType = 1;
		} else if (in_hyLimitType >= 9
				&& in_hyLimitType <= 8) {
			in_geoType = 1;
		} else if (in_hyLimitType == 6
				|| in_hyLimitType == 7) {
			in_geoType = 2;
		}
		return in_geoType;
	}

	/**
	 * Reads each turn restriction on one link into a TurnObect. Only turns whose LimitFlag is 4
	 * get rule lists, and a rule is kept only when checkRouteLimitRuleByUID reports 1; its
	 * restraint flags are stored as type. Returns null when the link lookup fails or the link has
	 * no turn limits, and an empty list when every turn lookup fails. Link restraints use
	 * getOnlineFlag(), while the turn and rule lookups use the passed eOnlineType.
	 */
	private List<TurnObect> parseRouteTurnDetail(int in_lDistrictOrder,
			int in_lCellID, int in_lLinkID, int eOnlineType) {
		List<TurnObect> lstTurn = null;
		HPRestrictAPI.HPRestrictLinkRestraints out_pLinkRestraints = new HPRestrictAPI.HPRestrictLinkRestraints();
		int ret = rstApi.getLinkRestraints(in_lDistrictOrder, in_lCellID,
				in_lLinkID, getOnlineFlag(), out_pLinkRestraints);
		if (ret == 0) {
			int numOfTurns = out_pLinkRestraints.NumTurnLimits;
			if (numOfTurns > 0) {
				lstTurn = new ArrayList<TurnObect>();
				for (int i = 0; i < numOfTurns; i++) {
					HPRestrictAPI.HPRestrictLinkTurnLimit out_pLinkTurnLimit = new HPRestrictAPI.HPRestrictLinkTurnLimit();
					HPDefine.HPLongResult out_lTurnOutRoadUID = new HPDefine.HPLongResult();
					int ret1 = rstApi
							.getLinkTurnLimit(in_lDistrictOrder, in_lCellID,
									in_lLinkID, eOnlineType, i,
									out_pLinkTurnLimit, out_lTurnOutRoadUID);
					if (ret1 == 0) {
						TurnObect tnObj = new TurnObect();
						tnObj.turnType = out_pLinkTurnLimit.TurnType;
						if (out_pLinkTurnLimit.LimitFlag == 4) {
							int numOfLimitRule = out_pLinkTurnLimit.NumLimits;
							if (numOfLimitRule > 0) {
								List<UnitRule> rule = new ArrayList<UnitRule>();
								for (int j = 0; j < numOfLimitRule; j++) {
									HPRestrictAPI.HPRestrictNaviLimitRule out_pTurnLimitRule = new HPRestrictAPI.HPRestrictNaviLimitRule();
									int ret2 = rstApi.getTurnLimitRule(
											in_lDistrictOrder, in_lCellID,
											in_lLinkID, eOnlineType, i, j,
											out_pTurnLimitRule);
									if (ret2 == 0) {
										HPDefine.HPLongResult out_lRestrainFlags = new HPDefine.HPLongResult();
										int impact = checkRouteLimitRuleByUID(
												in_lDistrictOrder,
												out_pTurnLimitRule.LimitID,
												out_pTurnLimitRule.LimitUID,
												out_lRestrainFlags,-1);
										if (impact == 1) {
											UnitRule ru = new UnitRule();
											ru.ruid = out_pTurnLimitRule.LimitUID;
											ru.rid = out_pTurnLimitRule.LimitID;
											ru.valid = impact;
											ru.type = out_lRestrainFlags
													.getData();
											ru.text = getTextByLimitUID(
													in_lDistrictOrder,
													out_pTurnLimitRule.LimitID,
													out_pTurnLimitRule.LimitUID,
													getOnlineFlag());
											rule.add(ru);
										}
									}
								}
								tnObj.ru = rule;
							}
						}
						lstTurn.add(tnObj);
					}
				}
				return lstTurn;
			}
		}
		return lstTurn;
	}

	/**
	 * Returns true as soon as any rule of a turn with turnType above 0 has the time (0x20) or date
	 * (0x10) bit. Turns without rule lists are skipped, and null input gives false.
	 */
	private boolean hasTimeFlag(List<TurnObect> in_listTu) {
		boolean hasDay = false;
		if (in_listTu != null) {
			for (int i = 0; i < in_listTu.size(); i++) {
				List<UnitRule> lstRu = in_listTu.get(i).ru;
				if (lstRu != null) {
					if (in_listTu.get(i).turnType > 0) {
						for (int j = 0; j < lstRu.size(); j++) {
							int t_var = lstRu.get(j).type
									& 0x20;
							int d_var = lstRu.get(j).type
									& 0x10;
							if (t_var > 0 || d_var > 0) {
								hasDay = true;
								break;
							}
						}
						if (hasDay) {
							break;
						}
					}
				}
			}
		}
		return hasDay;
	}

	/**
	 * Promotes entries of type 9 or 8 to type 10 when the entry carries the time marker itself, or
	 * when hasTimeFlag finds a timed rule among the object's turns. Entries of other types are
	 * untouched.
	 */
	private void extendTurnType(RouLimitObject in_rLmtObj) {
		List<RLimit> listRL = in_rLmtObj.lstRules;
		if (listRL != null) {
			for (int i = 0; i < listRL.size(); i++) {
				RLimit it = listRL.get(i);
				if (it.type == 9
						|| it.type == 8) {
					if (it.tutime) { // 带有定时标志
						it.type = 10;
					} else { // 不带有定时标志，判断ru中是否有带时
						if (hasTimeFlag(in_rLmtObj.lstTurn)) {
							it.type = 10;
						}
					}
				}
			}
		}
	}

	/**
	 * Maps a turn direction code to a display subtype, defaulting to 9 for codes not listed.
	 * Example: code 6 gives 15, and code 5 falls through to 9.
	 */
	private int getSubTurnType(int turnVal) {
		int subType = 9;
		if (turnVal == 1) { // 直行限车
			subType = 11;
		} else if (turnVal == 2) { // 左转限车
			subType = 13;
		} else if (turnVal == 4) { // 右转限车
			subType = 14;
		} else if (turnVal == 3) { // 掉头限车
			subType = 12;
		} else if (turnVal == 6) { // 左前限车
			subType = 15;
		} else if (turnVal == 8) { // 右前限车
			subType = 16;
		} else if (turnVal == 9) { // 左后限车
			subType = 17;
		} else if (turnVal == 12) { // 右后限车
			subType = 18;
		}
		return subType;
	}

	/**
	 * Fills districtId for each limit object from its waypoint. When the district file exists it
	 * works synchronously and uses the parent district whenever the district's LevelFlag is above
	 * 2; otherwise it hands off to asynGetLimitDistrictIdRecur. status[1] goes to 1 and then 2 on
	 * both paths.
	 */
	@SuppressWarnings("unused")
	private void getLimitDistrictId(final List<RouLimitObject> in_lstRLimit,
			final int index) {
		if (ExtPrUtil.isDistrictFileExist()) {
			Runnable rTask = new Runnable() {
				@Override
				public void run() {
					mAttObj.status[1] = 1;
					for (int i = 0; i < in_lstRLimit.size(); i++) {
						RouLimitObject it = in_lstRLimit.get(i);
						int distId = CldDistrict.getDistrictIDByCoord(
								(int) it.wpt.x, (int) it.wpt.y);
						HPPOISearchAPI.HPPSDistrictInfo districtInfo = CldDistrict
								.getDistrictInfo(distId);
						if (districtInfo.LevelFlag > 2) {// 级别较低时取上级区域ID
							it.districtId = (int) districtInfo.ParentID;
						} else {
							it.districtId = distId;
						}
					}
					mAttObj.status[1] = 2;
				}
			};
			// run() is called directly, so this branch blocks the caller rather than starting a
			// thread.
			rTask.run();
		} else {
			asynGetLimitDistrictIdRecur(in_lstRLimit, 0);
		}
	}

	/**
	 * Walks the list one index at a time. An item inside an offline map is resolved synchronously
	 * and the walk recurses at once; otherwise the async lookup's callback moves to the next
	 * index, whether or not that lookup succeeded. status[1] is set to 1 at index 0 and to 2 once
	 * the index passes the end; a null list leaves status untouched. Synchronous steps nest, so
	 * recursion depth grows with the number of consecutive offline items.
	 */
	private void asynGetLimitDistrictIdRecur(
			final List<RouLimitObject> in_lstRLimit, final int index) {
		if (in_lstRLimit != null) {
			if (index >= 0 && index < in_lstRLimit.size()) {
				final RouLimitObject it = in_lstRLimit.get(index);
				if (index == 0) {
					setInnerStatus(1, 1);
				}
				if (ExtPrUtil.isOfflineMapExist(it.wpt, null)) {
					in_lstRLimit.get(index).districtId = CldDistrict
							.getDistrictIDByCoord((int) it.wpt.x,
									(int) it.wpt.y);
					asynGetLimitDistrictIdRecur(in_lstRLimit, index + 1);
				} else {
					CldDistrict.getDistricIdByCoordAsync(it.wpt,
							new HPPOISearchAPI.HPPSGetNearestInfoInterface() {
								@Override
								public void OnGetNearestInfo(int lRet, int tag,
										String out_puiName, int lDistrictID) {
									// The tag passed with the request is the index, so a reply is
									// applied only to the item that asked for it. On success the
									// parent district ID is stored, whereas the offline branch
									// stores the district itself.
									if (lRet >= 0 && index == tag) {
										HPPOISearchAPI.HPPSDistrictInfo districtInfo = CldDistrict.getDistrictInfo(lDistrictID);
										it.districtId = (int) districtInfo.ParentID;
									}
									// 递归调用函数
									asynGetLimitDistrictIdRecur(in_lstRLimit,
											index + 1);
								}
							}, index);
				}
			} else {
				setInnerStatus(1, 2);
			}
		}
	}

	/**
	 * Status slots written in this class are 0 (route limits), 1 (district IDs), 2 (narrow roads),
	 * 4 (toll stations) and 7 (polygon limits); each is set to 1 when its pass starts and 2 when
	 * it finishes.
	 */
	private void setInnerStatus(int innerType, int status) {
		mAttObj.status[innerType] = status;
	}

	private String getRstDebugString(
			HPRoutePlanAPI.HPRPSuggestRestrictInfo rstInfo) {
		StringBuilder strBuffer = new StringBuilder(256);
		strBuffer.append("flag=").append(rstInfo.RestrictFlag).append(",CellID=")
				.append(rstInfo.CellID).append(",LinkID=")
				.append(rstInfo.LinkID).append(",DistrictOrder=")
				.append(rstInfo.DistrictOrder).append(",Impact=")
				.append(rstInfo.Impact).append(",Distance=")
				.append(rstInfo.Distance).append(",SegIndex=")
				.append(rstInfo.SegIndex).append(",LinkIndex=")
				.append(rstInfo.LinkIndex).append(",IsNextLink=")
				.append(rstInfo.IsNextLink).append(",Direction=")
				.append(rstInfo.Direction);
		return strBuffer.toString();
	}
	
	/**
	 * Appends to in_lstRLimit and returns the engine's restriction count. That count can exceed
	 * the number of entries added, because records with no flag or no surviving category are
	 * skipped.
	 */
	public int parseRouteLimit(
			List<RouLimitObject> in_lstRLimit) {
		return parseRouteLimitLocal(in_lstRLimit);
	}

	/**
	 * For each engine restriction index, fetches the record and its text, and builds a
	 * RouLimitObject when parseFlag returns at least one RLimit. Entries are appended in engine
	 * index order, which hasStartLimit and hasDestLimit rely on when they test the first and last
	 * entries. Records whose fetch fails or whose RestrictFlag is 0 are only logged.
	 */
	private int parseRouteLimitLocal(
			List<RouLimitObject> in_lstRLimit) {
		int rstCounts = rstApi.getRestrictCount();
		setInnerStatus(0, 1);
		DebugUtil.log("hy268_limit", "rid=" + mAttObj.cpara.idx
				+ ",rstCounts=" + rstCounts);
		// These out holders are reused across iterations; each object copies them right after
		// getItemUids or getNextIndexByLength overwrites them.
		HPDefine.HPIntResult outEndSegIndex = new HPDefine.HPIntResult();
		HPDefine.HPIntResult outEndLinkIndex = new HPDefine.HPIntResult();
		int ret;
		int numOfRLimits;
		mAttObj.hpRstCounts = rstCounts;
		DebugUtil.outputDriveCondition("parseRouteLimitLocal");
		for (int i = 0; i < rstCounts; i++) {
			HPRoutePlanAPI.HPRPSuggestRestrictInfo rstInfo = new HPRoutePlanAPI.HPRPSuggestRestrictInfo();
			HPDefine.HPLongResult out_RestrictLength = new HPDefine.HPLongResult();
			ret = rstApi.getRestrictInfo(i, rstInfo, out_RestrictLength);
			if (ret == 0
					&& rstInfo.RestrictFlag > 0) {
				int mTextType = 2;
				int mFilterFlag = -1;
				HPDefine.HPString out_pText = new HPDefine.HPString();
				rstApi.getRestrictText(i, out_pText, mTextType, mFilterFlag);
				HPDefine.HPIntResult out_gType = new HPDefine.HPIntResult();
				List<RLimit> retList = parseFlag(i, rstInfo, out_gType, out_pText.getData(),
						out_RestrictLength.getData());
				numOfRLimits = retList != null ? retList.size() : 0;
				if (numOfRLimits > 0) {
					RouLimitObject rObject = new RouLimitObject();
					if (retList.size() > 1) {
						// RLimit's own ordering decides the order of rules inside one object.
						Collections.sort(retList);
					}
					rObject.lstRules = retList;
					// Both distances start as the engine's Distance; nothing in this class updates
					// disToCar afterwards.
					rObject.disToStart = rstInfo.Distance;
					rObject.disToCar = rstInfo.Distance;
					rObject.roadName = getRoadName(rstInfo);
					rObject.length = out_RestrictLength.getData();
					rObject.rdIndex = -1;
					rObject.wpt = new HPDefine.HPWPoint();
					// The coordinate is the end node of the link before the restricted one; see
					// getRestrictCord.
					getRestrictCord(rstInfo, rObject.wpt);
					// Either branch fills the end indexes reached by the restriction length from
					// its start link; only the branch used when bOptPlanPerformance is false also
					// collects uids.
					if (!bOptPlanPerformance) {
						rObject.uids = getItemUids(rstInfo.SegIndex,
								rstInfo.LinkIndex, rObject.length, outEndSegIndex,
								outEndLinkIndex);
					} else {
						getNextIndexByLength(rstInfo.SegIndex,
								rstInfo.LinkIndex, rObject.length, outEndSegIndex,
								outEndLinkIndex);
					}
					rObject.endSegIndex = (short) outEndSegIndex.getData();
					rObject.endLinkIndex = (short) outEndLinkIndex.getData();
					rObject.hpFlag = rstInfo.RestrictFlag;
					rObject.hpIndex = i;
					rObject.hpImpact = rstInfo.Impact;
					rObject.linkIndex = rstInfo.LinkIndex;
					rObject.segIndex = rstInfo.SegIndex;
					rObject.disorderId = rstInfo.DistrictOrder;
					rObject.linkId = rstInfo.LinkID;
					rObject.cellId = rstInfo.CellID;
					rObject.districtId = -1;
					// Geo type combines the categories' own types with the link's travel-rule
					// types. Example: 2 from a weight category ORed with 1 from a travel rule
					// whose LimitType has bit 8 gives 3.
					rObject.geoType = out_gType.getData();
					rObject.geoType |= getGeoType(rstInfo.DistrictOrder,
							rstInfo.CellID, rstInfo.LinkID, getOnlineFlag());
					
					// Time limits have their validity re-checked for this object. A return of -1
					// from checkTimeRestrict keeps the Impact-based value; any other value
					// replaces it.
					for(int t=0;t<retList.size();t++){
						RLimit rlmt = retList.get(t);
						if(rlmt.isTimeLimit()){
							int value = checkTimeRestrict(rObject.hpIndex, rObject.disToCar,out_RestrictLength.getData());
							if(value!=-1){
								rlmt.valid = value;
							}
						}
					}
					
					in_lstRLimit.add(rObject);
				}
				StringBuilder strBuffer = new StringBuilder(512);
				strBuffer.append("i=").append(i).append(",numOfRLimits=")
						.append(numOfRLimits).append(",data:")
						.append(getRstDebugString(rstInfo)).append(",text=")
						.append(out_pText.getData());
				// The object appended just above is the last list element, so the debug line reads
				// it back from there.
				if (numOfRLimits > 0) {
					RouLimitObject dbgObj = in_lstRLimit
							.get(in_lstRLimit.size() - 1);
					strBuffer.append(",roadName=").append(dbgObj.roadName)
							.append(",length=").append(dbgObj.length)
							.append(",geoType=").append(dbgObj.geoType)
							.append(",pt=(").append(dbgObj.wpt.x).append(",")
							.append(dbgObj.wpt.y).append(")");
				}
				DebugUtil.log("hy268_limit", strBuffer.toString());
			} else {
				String strFailedBuff = new StringBuilder(128)
						.append("getRestrictInfo failed:index=").append(i)
						.append(",rst=").append(getRstDebugString(rstInfo))
						.toString();
				DebugUtil.log("hy268_limit", strFailedBuff);
			}
		}
		setInnerStatus(0, 2);
		DebugUtil.log("hy268_limit", "in_lstRLimit.size()="
				+ in_lstRLimit.size());
		return rstCounts;
	}

	/**
	 * ORs the geo types of all rules together; null or empty input gives 0.
	 */
	public int getListGeoType(List<RLimit> in_ruleList) {
		int mType = 0;
		if (in_ruleList != null) {
			for (int i = 0; i < in_ruleList.size(); i++) {
				mType |= in_ruleList.get(i).gtype;
			}
		}
		return mType;
	}

	/**
	 * Maps travel-rule LimitType bit 8 to geo bit 1, bit 1 to 2 and bit 2 to 4; failed lookups
	 * contribute nothing. Example: LimitType 9 gives 3.
	 */
	private int getGeoType(int in_lDistrictOrder, int in_lCellID,
			int in_lLinkID, int eOnlineType) {
		int retGType = 0;
		HPRestrictAPI.HPRestrictLinkRestraints out_pLinkRestraints = new HPRestrictAPI.HPRestrictLinkRestraints();
		int olFlag = eOnlineType;
		int ret = rstApi.getLinkRestraints(in_lDistrictOrder, in_lCellID,
				in_lLinkID, olFlag, out_pLinkRestraints);
		if (ret == 0) {
			int numOfTravel = out_pLinkRestraints.NumTravelLimits;
			for (int i = 0; i < numOfTravel; i++) {
				HPRestrictAPI.HPRestrictNaviLimitRule out_pNaviLimitRule = new HPRestrictAPI.HPRestrictNaviLimitRule();
				ret = rstApi.getNaviLimitRule(in_lDistrictOrder, in_lCellID,
						in_lLinkID, olFlag, i, out_pNaviLimitRule, null, null);
				if (ret == 0) {
					if ((out_pNaviLimitRule.LimitType & 8) > 0) {
						retGType |= 1;
					}
					if ((out_pNaviLimitRule.LimitType & 1) > 0) {
						retGType |= 2;
					}
					if ((out_pNaviLimitRule.LimitType & 2) > 0) {
						retGType |= 4;
					}
				}
			}
		}
		return retGType;
	}

	@SuppressWarnings("unused")
	private boolean hasTurnLimit(List<RLimit> in_lstDLimit) {
		boolean bExist = false;
		for (int i = 0; i < in_lstDLimit.size(); i++) {
			if (in_lstDLimit.get(i).type == 9
					|| in_lstDLimit.get(i).type == 8) {
				bExist = true;
				break;
			}
		}
		return bExist;
	}

	/**
	 * Finds the link's position on the route by scanning, then names it. When the link is not on
	 * the route, the indexes stay -1 and the fallback name is returned.
	 */
	private String getSugRoadName(short in_disorderId, int in_cellId,
			short in_linkId) {
		HPRoutePlanAPI.HPRPSuggestRestrictInfo sugInfo = getSuggestInfo(in_disorderId,
				in_cellId, in_linkId);
		int segIndex = -1;
		int linkIndex = -1;
		if (sugInfo != null) {
			segIndex = sugInfo.SegIndex;
			linkIndex = sugInfo.LinkIndex;
		}
		return getSugRoadName(segIndex, linkIndex);
	}

	/**
	 * Negative indexes skip the engine call, and any empty result becomes the fixed text meaning
	 * unknown road name.
	 */
	private String getSugRoadName(int segIdx, int linkIdx) {
		HPDefine.HPString in_out_pName = new HPDefine.HPString();
		if (segIdx >= 0 && linkIdx >= 0) {
			rpApi.getSugRoadNameByLinkIdx(segIdx, linkIdx, in_out_pName);
		}
		if (TextUtils.isEmpty(in_out_pName.getData())) {
			in_out_pName.setData("未知路名");
		}
		return in_out_pName.getData();
	}

	private String getRoadName(
			HPRoutePlanAPI.HPRPSuggestRestrictInfo rstInfo) {
		return getSugRoadName(rstInfo.SegIndex, rstInfo.LinkIndex);
	}

	/**
	 * Scans every link of every segment and returns the first position whose district order, cell
	 * ID and link ID all match; only the index and ID fields of the result are filled. Returns
	 * null when nothing matches. The link holder is reused across iterations, so each match is
	 * tested only after a successful getLinkByIndex.
	 */
	private HPRoutePlanAPI.HPRPSuggestRestrictInfo getSuggestInfo(short in_disorderId,
			int in_cellId, short in_linkId) {
		HPDefine.HPLongResult pNumOfDLinks = new HPDefine.HPLongResult();
		HPDefine.HPLongResult pNumOfSegments = new HPDefine.HPLongResult();
		rpApi.getNumOfItems(pNumOfDLinks, pNumOfSegments);
		int numOfSegments = pNumOfSegments.getData();
		for (short i = 0; i < numOfSegments; i++) {
			HPRoutePlanAPI.HPRPSegment out_ptRpSegment = new HPRoutePlanAPI.HPRPSegment();
			int iret = rpApi.getSegmentByIndex(i, out_ptRpSegment);
			if (iret == 0) {
				int numlinkOfSegs = out_ptRpSegment.NumOfLinks;
				HPRoutePlanAPI.HPRPLink out_ptRpLink = new HPRoutePlanAPI.HPRPLink();
				for (short j = 0; j < numlinkOfSegs; j++) {
					int jret = rpApi.getLinkByIndex(i, j, out_ptRpLink);
					if (jret == 0) {
						if (out_ptRpLink.DistrictOrder == in_disorderId
								&& out_ptRpLink.CellID == in_cellId
								&& out_ptRpLink.LinkID == in_linkId) {
							HPRoutePlanAPI.HPRPSuggestRestrictInfo sugItem = new HPRoutePlanAPI.HPRPSuggestRestrictInfo();
							sugItem.SegIndex = i;
							sugItem.LinkIndex = j;
							sugItem.DistrictOrder = in_disorderId;
							sugItem.CellID = in_cellId;
							sugItem.LinkID = in_linkId;
							return sugItem;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Picks the coordinate shown for a restriction at (segment, link): the end node of the
	 * preceding link. Example: (2, 3) uses link (2, 2). At link 0 of a later segment it uses the
	 * last link of the previous segment, or the link before that when the last one has the current
	 * link's LinkID and the segment has more than one link. At (0, 0) there is no preceding link,
	 * so it takes the first of up to 10 detail shape points, or the first segment's start point
	 * when that call fails.
	 */
	private void getRestrictCord(short in_segIdx, short in_linkId,
			HPDefine.HPWPoint out_pWpoint) {
		short segIdx = in_segIdx;
		short linkIdx = in_linkId;
		HPRoutePlanAPI.HPRPLink ptRpLink = new HPRoutePlanAPI.HPRPLink();
		if (linkIdx > 0) {
			rpApi.getLinkByIndex(segIdx, (short) (linkIdx - 1), ptRpLink);
		} else {
			rpApi.getLinkByIndex(segIdx, linkIdx, ptRpLink);
			// The restricted link's own ID is kept so the same link, repeated at the end of the
			// previous segment, can be recognised and skipped.
			short linkID = ptRpLink.LinkID;
			if (segIdx > 0) {
				HPDefine.HPLongResult pNumOfDLinks = new HPDefine.HPLongResult();
				HPDefine.HPLongResult pNumOfSegments = new HPDefine.HPLongResult();
				rpApi.getNumOfItems(pNumOfDLinks, pNumOfSegments);
				int numsOfSeg = pNumOfSegments.getData();
				if (numsOfSeg > 0) {
					HPRoutePlanAPI.HPRPSegment ptRpSegment = new HPRoutePlanAPI.HPRPSegment();
					rpApi.getSegmentByIndex((short) (segIdx - 1), ptRpSegment);
					int numsOfLink = ptRpSegment.NumOfLinks;
					if (numsOfLink > 0) {
						rpApi.getLinkByIndex((short) (segIdx - 1),
								(short) (numsOfLink - 1), ptRpLink);
						if (ptRpLink.LinkID == linkID && numsOfLink > 1) {
							rpApi.getLinkByIndex((short) (segIdx - 1),
									(short) (numsOfLink - 2), ptRpLink);
						}
					}
				}
			} else if (segIdx == 0 && linkIdx == 0) {
				// The engine receives the array size through in_out_lpNumOfPoints, so all ten
				// holders must exist before the call.
				HPDefine.HPWPoint[] out_ptWPoint = new HPDefine.HPWPoint[10];
				for (int i = 0; i < out_ptWPoint.length; i++) {
					out_ptWPoint[i] = new HPDefine.HPWPoint();
				}
				HPDefine.HPLongResult in_out_lpNumOfPoints = new HPDefine.HPLongResult();
				in_out_lpNumOfPoints.setData(out_ptWPoint.length);
				int val = rpApi.getDetailShapePointsInLength(-1,
						ptRpLink.Length, out_ptWPoint,
						in_out_lpNumOfPoints);
				if (val == 0) {

					ptRpLink.ToNodeX = (int) out_ptWPoint[0].x;
					ptRpLink.ToNodeY = (int) out_ptWPoint[0].y;
				} else {
					HPRoutePlanAPI.HPRPSegment ptRpSegment = new HPRoutePlanAPI.HPRPSegment();
					int ret_seg = rpApi.getSegmentByIndex((short) 0,
							ptRpSegment);
					if (ret_seg == 0) {
						ptRpLink.ToNodeX = ptRpSegment.StartVPX;
						ptRpLink.ToNodeY = ptRpSegment.StartVPY;
					}
				}
			}
		}
		// The output comes from the holder's ToNode fields, which the branches above may have
		// overwritten with a shape point or the segment start point.
		out_pWpoint.x = ptRpLink.ToNodeX;
		out_pWpoint.y = ptRpLink.ToNodeY;
	}

	private void getRestrictCord(HPRoutePlanAPI.HPRPSuggestRestrictInfo restrictInfo,
			HPDefine.HPWPoint out_pWpoint) {
		getRestrictCord(restrictInfo.SegIndex, restrictInfo.LinkIndex,
				out_pWpoint);
	}

	/**
	 * Copies the planned route into the holder's buffer when one is set; the size passed is a
	 * fixed constant.
	 */
	private void saveRouteBuffer() {
		if (mAttObj.rdbuffer != null) {
			rpApi.copySugRoute2Memory(mAttObj.rdbuffer,
					2621440);
		}
	}

	/**
	 * Reads checkpoints by increasing index until the engine returns non-zero, and stops after
	 * index 200, so at most 201 entries are returned. Each entry gets the same coordinate, road
	 * name, distance and end-index handling as a route restriction, plus the engine's checkpoint
	 * text as its name and default text 102 as its title.
	 */
	private List<CheckPoint> getCheckPoint() {
		List<CheckPoint> lstCheck = new ArrayList<CheckPoint>();
		int ret = 0;
		int i = 0;
		HPDefine.HPIntResult outEndSegIndex = new HPDefine.HPIntResult();
		HPDefine.HPIntResult outEndLinkIndex = new HPDefine.HPIntResult();
		do {
			HPRoutePlanAPI.HPRPSuggestRestrictInfo out_pCheckPoints = new HPRoutePlanAPI.HPRPSuggestRestrictInfo();
			ret = rstApi.getCheckPointsInfo(i, out_pCheckPoints);
			if (ret == 0) {
				CheckPoint ckPoint = new CheckPoint();
				ckPoint.mHPWPoint = new HPDefine.HPWPoint();
				getRestrictCord(out_pCheckPoints, ckPoint.mHPWPoint);
				ckPoint.roadName = getRoadName(out_pCheckPoints);
				ckPoint.disToCar = out_pCheckPoints.Distance;
				ckPoint.disToStart = out_pCheckPoints.Distance;
				ckPoint.segIndex = out_pCheckPoints.SegIndex;
				ckPoint.linkIndex = out_pCheckPoints.LinkIndex;
				if (!bOptPlanPerformance) {
					ckPoint.uids = getItemUids(out_pCheckPoints.SegIndex,
							out_pCheckPoints.LinkIndex, 0, outEndSegIndex,
							outEndLinkIndex);
				} else {
					getNextIndexByLength(out_pCheckPoints.SegIndex,
							out_pCheckPoints.LinkIndex, 0, outEndSegIndex,
							outEndLinkIndex);
				}
				ckPoint.endSegIndex = (short) outEndSegIndex.getData();
				ckPoint.endLinkIndex = (short) outEndLinkIndex.getData();
				HPDefine.HPString out_pText = new HPDefine.HPString();
				rstApi.getCheckPointsText(i, out_pText);
				ckPoint.name = out_pText.getData();
				ckPoint.title = getDefaultText(102);
				lstCheck.add(ckPoint);
			} else {
				break;
			}
			i++;
			if (i > 200) {
				break;
			}
		} while (ret == 0);
		return lstCheck;
	}

	/**
	 * Converts each narrow-road item and skips items whose fetch fails. status[2] goes to 1 and
	 * then 2.
	 */
	private List<NarrowRoad> getNarrowRoad() {
		mAttObj.status[2] = 1;
		int nums = rstApi.getNumOfNarrowInfo();
		List<NarrowRoad> lstNarrow = new ArrayList<NarrowRoad>();
		for (int i = 0; i < nums; i++) {
			HPGuidanceAPI.HPNarrowRoadInfo out_ndItem = new HPGuidanceAPI.HPNarrowRoadInfo();
			int ret = rstApi.getNarrowItem(i, out_ndItem);
			if (ret == 0) {
				NarrowRoad it = new NarrowRoad();
				HPDefine.HPIntResult outEndSegIndex = new HPDefine.HPIntResult();
				HPDefine.HPIntResult outEndLinkIndex = new HPDefine.HPIntResult();
				it.LinkIndex = out_ndItem.LinkIndex;
				it.SegIndex = out_ndItem.SegIndex;
				it.title = out_ndItem.roadName;
				it.disToCar = out_ndItem.Distance;
				it.disToStart = out_ndItem.Distance;
				it.roadName = out_ndItem.roadName;
				// A point with either coordinate 0 counts as missing. The coordinate is then
				// rebuilt from the indexes, and when both parts are positive the distances are
				// recomputed from it; otherwise the engine's Distance is kept.
				if (out_ndItem.wpoint.x != 0 && out_ndItem.wpoint.y != 0) {
					it.mHPWPoint = out_ndItem.wpoint;
				} else {
					it.mHPWPoint = new HPDefine.HPWPoint();
					getRestrictCord(out_ndItem.SegIndex, out_ndItem.LinkIndex,
							it.mHPWPoint);
					if (it.mHPWPoint.x > 0 && it.mHPWPoint.y > 0) {
						int distance = getDist2Start(it.mHPWPoint);
						it.disToCar = distance;
						it.disToStart = distance;
					}
				}
				if (!bOptPlanPerformance) {
					it.uids = getItemUids(out_ndItem.SegIndex,
							out_ndItem.LinkIndex, 0, outEndSegIndex,
							outEndLinkIndex);
				} else {
					getNextIndexByLength(out_ndItem.SegIndex,
							out_ndItem.LinkIndex, 0, outEndSegIndex,
							outEndLinkIndex);
				}
				it.endSegIndex = (short) outEndSegIndex.getData();
				it.endLinkIndex = (short) outEndLinkIndex.getData();
				lstNarrow.add(it);
			}
		}
		mAttObj.status[2] = 2;
		return lstNarrow;
	}
	
	/**
	 * Toll buffer allocated once per instance and reused by getTollPoint; its length caps how many
	 * stations one call can return.
	 */
	private HPGuidanceAPI.HPEdoTollStation[] m_pTollStations = null;
	/**
	 * Capacity of the toll buffer, also passed to the engine as the in/out station count.
	 */
	private short mTollStation = 60;
	/**
	 * Creates the buffer on first use and resets the in/out count to the full capacity on every
	 * call, so the engine always sees 60 free slots.
	 */
	private HPGuidanceAPI.HPEdoTollStation[] getTollBuffer(HPDefine.HPLongResult in_out_plNumOfTollStations){
		if(m_pTollStations == null){
	        m_pTollStations = new HPGuidanceAPI.HPEdoTollStation[mTollStation];
	        for (int i = 0; i < mTollStation; i++){
	            m_pTollStations[i] = new HPGuidanceAPI.HPEdoTollStation();
	        }
		}
		if(in_out_plNumOfTollStations!=null){
			in_out_plNumOfTollStations.setData(mTollStation);
		}
        return m_pTollStations;
	}

	/**
	 * Fetches all stations in one call and converts as many as the count the engine wrote back. A
	 * failing call leaves the list empty. status[4] goes to 1 and then 2.
	 */
	private List<TollPoint> getTollPoint() {
		DebugUtil.log("hy268_performance", "analizeRoute:getTollPoint-0");
		mAttObj.status[4] = 1;
		List<TollPoint> lstToll = new ArrayList<TollPoint>();
		HPDefine.HPLongResult in_out_plNumOfTollStations = new HPDefine.HPLongResult();
		HPGuidanceAPI.HPEdoTollStation[] out_pTollStations = getTollBuffer(in_out_plNumOfTollStations);
		int ret = gdApi.getTollStation(out_pTollStations,
				in_out_plNumOfTollStations);
		DebugUtil.log("hy268_performance", "analizeRoute:getTollPoint-1");
		if (ret == 0) {
			int nums = in_out_plNumOfTollStations.getData();
			for (int i = 0; i < nums; i++) {
				TollPoint toll = new TollPoint();
				HPGuidanceAPI.HPEdoTollStation station = out_pTollStations[i];
				toll.mHPWPoint = new HPDefine.HPWPoint();
				toll.mHPWPoint.x = station.X;
				toll.mHPWPoint.y = station.Y;
				toll.name = station.NodeName;
				toll.title = station.NodeName;
				toll.roadName = station.RoadName;
				toll.districtOrder = station.DistrictOrder;
				toll.cellID = station.CellID;
				toll.linkID = station.LinkID;
				if (!bOptPlanPerformance) {
					toll.uids = getItemUids(station.DistrictOrder,
							station.CellID, station.LinkID);
				}
				toll.disToStart = station.Distance;
				toll.disToCar = station.Distance;
				lstToll.add(toll);
			}
		}
		mAttObj.status[4] = 2;
		DebugUtil.log("hy268_performance", "analizeRoute:getTollPoint-2");
		return lstToll;
	}
	
	/**
	 * Fetches stations one call at a time, passing flag 1 on the first request and 0 afterwards.
	 * Stops on a non-zero return or on a station with a non-positive coordinate, which serves as
	 * the end marker.
	 */
	private List<TollPoint> getTollPointEx() {
		DebugUtil.log("hy268_performance", "analizeRoute:getTollPointEx-0");
		mAttObj.status[4] = 1;
		int nflag = 1;
		List<TollPoint> lstToll = new ArrayList<TollPoint>();
		int ret;
		do{
		    HPGuidanceAPI.HPEdoTollStation station = new HPGuidanceAPI.HPEdoTollStation();
		    ret = gdApi.getNextTollStation(nflag,station);
		    if(ret == 0){
		        if(station.X<=0 || station.Y<=0){
		            break;
		        }else{
		            nflag = 0 ;
		            TollPoint toll = new TollPoint();
	                toll.mHPWPoint = new HPDefine.HPWPoint();
	                toll.mHPWPoint.x = station.X;
	                toll.mHPWPoint.y = station.Y;
	                toll.name = station.NodeName;
	                toll.title = station.NodeName;
	                toll.roadName = station.RoadName;
	                toll.districtOrder = station.DistrictOrder;
	                toll.cellID = station.CellID;
	                toll.linkID = station.LinkID;
	                if (!bOptPlanPerformance) {
	                    toll.uids = getItemUids(station.DistrictOrder,
	                            station.CellID, station.LinkID);
	                }
	                toll.disToStart = station.Distance;
	                toll.disToCar = station.Distance;
	                lstToll.add(toll);
		        }
		    }
		}while(ret == 0);
		mAttObj.status[4] = 2;
		DebugUtil.log("hy268_performance", "analizeRoute:getTollPointEx-1");
		return lstToll;
	}

	/**
	 * Runs the toll pass on the calling thread when bSyn is true; otherwise it hands the pass to
	 * CldTask.execute, and lstToll is written later from that task.
	 */
	private void getTollPoint(boolean bSyn) {
		Runnable rTask = new Runnable() {
			@Override
			public void run() {
				mAttObj.lstToll = getTollPoint();
			}
		};
		if (bSyn) {
			rTask.run();
		} else {
			CldTask.execute(rTask);
		}
	}

	/**
	 * Returns null when the engine has no route; otherwise returns a new holder filled by a fresh
	 * analyser.
	 */
	public static RouteAttInfo analize(CalRParam in_uParam) {
		RouteAttInfo info;
		if (rpApi.getNumOfRoutes() > 0) {
			LmtAnalizor anzor = new LmtAnalizor(in_uParam);
			info = anzor.analizeRoute();
		} else {
			info = null;
		}
		return info;
	}

	/**
	 * Rebuilds only the route-limit list. The holder gets a new list filled by parseRouteLimit,
	 * and the previous list is returned to the caller. A null holder or no route returns null and
	 * changes nothing.
	 */
	public static List<RouLimitObject> reparseRouteLimit(
			RouteAttInfo in_attHolder) {
		List<RouLimitObject> retList = null;
		if (in_attHolder != null && hasRoute()) {
			LmtAnalizor anzor = new LmtAnalizor(in_attHolder);
			retList = in_attHolder.lstLimit;
			in_attHolder.lstLimit = new ArrayList<RouLimitObject>();
			anzor.parseRouteLimit(in_attHolder.lstLimit);
		}
		return retList;
	}

	/**
	 * Builds a rule holder with only the ID fields set and asks for its description with layer and
	 * object indexes of -1.
	 */
	private String getTextByLimitUID(int in_lDistrictOrder, int in_limitID,
			int in_limitUID,int onlineFlag) {
		HPRestrictAPI.HPRetrictLimitRule in_pRules = new HPRestrictAPI.HPRetrictLimitRule();
		in_pRules.LimitID = (short) in_limitID;
		in_pRules.LimitUID = in_limitUID;
		return getRuleDescriText(in_lDistrictOrder, -1, -1, in_pRules,onlineFlag);
	}

	/**
	 * Collects one RLimitExt for each polygon segment that has an applying rule, then sorts them
	 * by distance from start, nearest first. status[7] goes to 1 and then 2.
	 */
	private List<RLimitExt> getPolyLimitInfo() {
		mAttObj.status[7] = 1;
		List<RLimitExt> lstPoly = new ArrayList<RLimitExt>();
		int numOfPolys = rstApi.getNumOfSugPolygonSegment();
		for (int index = 0; index < numOfPolys; index++) {
			RLimitExt poly = parsePolyByIndex(index);
			if (poly != null) {
				lstPoly.add(poly);
			}
		}
		if (lstPoly.size() > 0) {
			Collections.sort(lstPoly, new Comparator<RLimitExt>() {
				@Override
				public int compare(RLimitExt lhs, RLimitExt rhs) {
					// Example: d2start 500 against 1200 gives -700, so the nearer segment sorts
					// first.
					return lhs.d2start - rhs.d2start;
				}
			});
		}
		mAttObj.status[7] = 2;
		return lstPoly;
	}

	/**
	 * Runs the passes in a fixed order. fillBaseInfo must run before fillBaseLast, because
	 * hasDestLimit and hasDestNarrow read arrSegment, and the limit and narrow lists must be
	 * filled before fillBaseLast tests their first and last entries. Checkpoints, narrow roads and
	 * polygon limits are gathered only when cpara.idx is 6 or the option holds multiple routes,
	 * and avnums is read only in olmode 1. The time of each step is logged.
	 */
	private RouteAttInfo analizeRoute() {
		long lTick0;
		long lTick;
		DebugUtil.log("hy268_performance", "analizeRoute start");
		lTick0 = lTick = System.currentTimeMillis();
		// 填充起点终点距离等基本信息
		fillBaseInfo();
		DebugUtil.log("hy268_performance",
				"analizeRoute-1:fillBaseInfo,kill=" + (System.currentTimeMillis() - lTick));
		lTick = System.currentTimeMillis();
		parseRouteLimit(mAttObj.lstLimit);
		DebugUtil.log("hy268_performance",
				"analizeRoute-2:parseRouteLimit,kill="+(System.currentTimeMillis()-lTick));
		if (mAttObj.cpara.idx == 6
				|| CldHyRoute.isOptionContainedMulti(mAttObj.cpara.option)) {
			lTick = System.currentTimeMillis();
			mAttObj.lstCheckPoint = getCheckPoint();
			DebugUtil.log("hy268_performance",
					"analizeRoute-3:getCheckPoint,kill="+(System.currentTimeMillis()-lTick));
			lTick = System.currentTimeMillis();
			mAttObj.lstNarrRoad = getNarrowRoad();
			DebugUtil.log("hy268_performance",
					"analizeRoute-4:getNarrowRoad,kill="+(System.currentTimeMillis()-lTick));
			lTick = System.currentTimeMillis();
			mAttObj.lstPolyLimit = getPolyLimitInfo();
			DebugUtil.log("hy268_performance","analizeRoute-7:getPolyLimitInfo(),kill="+(System.currentTimeMillis()-lTick));
			if(mAttObj.cpara.olmode == 1 ){
				mAttObj.avnums = rpApi.getYvsBRestrictionNumByIndex(-1);
				DebugUtil.log("hy268_performance","analizeRoute-8:getYvsBRestrictionNumByIndex,kill="+(System.currentTimeMillis()-lTick));
			}
		}
		lTick = System.currentTimeMillis();
		// 起终点限行、窄路标志
		fillBaseLast();
		DebugUtil.log("hy268_performance","analizeRoute-9:fillBaseLast,kill="+(System.currentTimeMillis()-lTick));
		DebugUtil.log("hy268_performance", "analizeRoute end,total kill="
				+ (System.currentTimeMillis() - lTick0));
		return mAttObj;
	}

	/**
	 * Reads the tag of route index -1 through getAttributesByIndex; returns an empty string when
	 * the call fails or gives no text.
	 */
	private String getCurRouteTag() {
		String szTag = "";
		HPDefine.HPString hpTag = new HPDefine.HPString();
		HPDefine.HPLongResult pulETATime = new HPDefine.HPLongResult();
		HPDefine.HPLongResult feature = new HPDefine.HPLongResult();
		int ret = rpApi.getAttributesByIndex(-1, hpTag, pulETATime, feature);
		if (ret == 0
				&& !TextUtils.isEmpty(hpTag.getData())) {
			szTag = hpTag.getData();
		}
		return szTag;
	}

	/**
	 * Fills the totals: distance and time, toll, highway distance and time, traffic-light count,
	 * links per segment and the route tag. The traffic-light count is read only for online routes;
	 * otherwise the holder keeps its previous value.
	 */
	private void fillBaseInfo() {
		DebugUtil.log("hy268_performance",
				"analizeRoute:fillBaseInfo:start");
		HPDefine.HPLongResult out_lpTotalTime = new HPDefine.HPLongResult();
		long lTick0 = System.currentTimeMillis();
		long lTick = System.currentTimeMillis();
		mAttObj.totaldis = getTotalDis(out_lpTotalTime);
		mAttObj.totaltime = out_lpTotalTime.getData();
		DebugUtil.log("hy268_performance",
				"analizeRoute:fillBaseInfo:getTotal:kill="
						+ (System.currentTimeMillis() - lTick));
		lTick = System.currentTimeMillis();
		mAttObj.toll = gdApi.getTollRoadTotal();
		DebugUtil.log("hy268_performance",
				"analizeRoute:fillBaseInfo:getToll:kill="
						+ (System.currentTimeMillis() - lTick));
		lTick = System.currentTimeMillis();
		HPDefine.HPLongResult plTotalHwDistance = new HPDefine.HPLongResult();
		HPDefine.HPLongResult plTotalHwTime = new HPDefine.HPLongResult();
		gdApi.getHighWayTotalDistanceAndTime(plTotalHwDistance, plTotalHwTime);
		DebugUtil.log("hy268_performance",
				"analizeRoute:fillBaseInfo:getHighway:kill="
						+ (System.currentTimeMillis() - lTick));
		lTick = System.currentTimeMillis();
		mAttObj.hwdis = plTotalHwDistance.getData();
		mAttObj.hwtime = plTotalHwTime.getData();
		if (CldRoute.isOnlineRoute()) {
		    mAttObj.traffic = gdApi.getTrafficLightCount();
		} 
		DebugUtil.log("hy268_performance",
				"analizeRoute:fillBaseInfo:getTraffic:kill="
						+ (System.currentTimeMillis() - lTick));
		lTick = System.currentTimeMillis();
		mAttObj.arrSegment = getSegLinkNums();
		DebugUtil.log("hy268_performance",
				"analizeRoute:fillBaseInfo:getSegLink:kill="
						+ (System.currentTimeMillis() - lTick));
		lTick = System.currentTimeMillis();
		mAttObj.szHpRouteTag = getCurRouteTag();
		DebugUtil.log("hy268_performance",
		        "analizeRoute:fillBaseInfo:getCurRouteTag:kill="
		                + (System.currentTimeMillis() - lTick));
		 lTick = System.currentTimeMillis();
		DebugUtil.log("hy268_performance",
				"analizeRoute:fillBaseInfo:end:total kill="
						+ (System.currentTimeMillis() - lTick0));
	}

	/**
	 * Depends on lstLimit, lstNarrRoad and arrSegment having been filled by earlier passes.
	 */
	private void fillBaseLast() {
		mAttObj.startlimit = hasStartLimit();
		mAttObj.destlimit = hasDestLimit();
		mAttObj.startnarrow = hasStartNarrow();
		mAttObj.destnarrow = hasDestNarrow();
	}

	/**
	 * Same sync or async choice as the toll runner, applied to fetchRpItemDist on the holder.
	 */
	private void fetchRpItemDist(boolean bSyn) {
		Runnable rTask = new Runnable() {
			@Override
			public void run() {
				fetchRpItemDist(mAttObj);
			}
		};
		if (bSyn) {
			rTask.run();
		} else {
			CldTask.execute(rTask);
		}
	}

	/**
	 * Returns the link count of each segment, indexed by segment. Example: segments with 3 and 5
	 * links give [3, 5], so the last link is (1, 4). Returns null when there are no segments.
	 */
	public int[] getSegLinkNums() {
		int output[];
		HPDefine.HPLongResult pNumOfDLinks = new HPDefine.HPLongResult();
		HPDefine.HPLongResult pNumOfSegments = new HPDefine.HPLongResult();
		rpApi.getNumOfItems(pNumOfDLinks, pNumOfSegments);
		int numOfSegments = pNumOfSegments.getData();
		if (numOfSegments > 0) {
			output = new int[numOfSegments];
			for (short i = 0; i < numOfSegments; i++) {
				HPRoutePlanAPI.HPRPSegment out_ptRpSegment = new HPRoutePlanAPI.HPRPSegment();
				rpApi.getSegmentByIndex(i, out_ptRpSegment);
				output[i] = out_ptRpSegment.NumOfLinks;
			}
			return output;
		}
		return null;
	}

	/**
	 * Turns one restriction item into DLimit entries on in_disObj. Points compare the vehicle's
	 * levels with the point's limits in setPointObject. Lines may first add a weight or
	 * axle-weight limit judged locally from LimitGrade, then parse their rules with geo type 2.
	 * Polygons parse their rules with geo type 4. Returns false only for null or invalid input.
	 */
	public boolean parseDisLimit(DisLimitObject in_disObj) {
		if (in_disObj == null || !in_disObj.isValid()) {
			return false;
		}
		if (in_disObj.isPointType()) {
			HPRestrictAPI.HPRestrictPoint ptObj = in_disObj.getPointObj();
			setPointObject(in_disObj, ptObj);
		} else if (in_disObj.isLineType()) {
			HPRestrictAPI.HPRestrictLine lineObj = in_disObj.getLineObj();
			if(lineObj.LimitGrade > 0){ // 客户端自行判定车辆是否可通行
				boolean bValWeight = (lineObj.LimitPointType
						& 4) > 0 ? true
						: false;
				boolean bValAxle = (lineObj.LimitPointType
						& 8) > 0 ? true
						: false;
				if (bValWeight && bValAxle) { // 同时限重、限轴重的道路按照限重处理
					bValAxle = false;
				}
				boolean bWtValid = bValWeight;
				boolean bAxleValid = bValAxle;
				// Example: LimitPointType 12 sets both bits, so axle is cleared; with LimitGrade
				// 3, a weight level of 3 or more adds a valid weight limit, while level 2 adds
				// nothing.
				if (bWtValid || bAxleValid) {
					DLimit dmt = new DLimit();
					VehAssistor asstor =  mHyEnv.vehicles.assistor();
					dmt.ruid = generateid(); // 客户端赋值
					dmt.rid = 0;
					dmt.gtype = 2;
					if(bWtValid){ // 限重
						dmt.type = getHyType(2); //-- 限重 --
						int wtLevel = asstor.getWeightLevel();
						dmt.valid = (wtLevel >= lineObj.LimitGrade) ? 1 : 0; //车重级别>=限制等级时无法通过
						dmt.title = "限重"; 
						dmt.text = "当前车重受限行";
						if(dmt.valid == 1){
							in_disObj.addDLimit(dmt);
						}
					}else if(bAxleValid){ // 限轴重
						dmt.type = getHyType(512); //-- 限轴重--
						int axLevel = asstor.getAxlesWeightLevel(); 
						dmt.valid = (axLevel >= lineObj.LimitGrade) ? 1 : 0; //车轴重级别>=限制等级时无法通过
						dmt.title = "限轴重"; 
						dmt.text = "当前车轴重受限行";
						if(dmt.valid == 1){
							in_disObj.addDLimit(dmt);
						}
					}
				}
			}
			
			// 限制信息
			if (lineObj.NumLimits > 0) {
				parseDisRule(in_disObj, lineObj.NumLimits,
						2);
			}
		} else if (in_disObj.isPolygonType()) {
			HPRestrictAPI.HPRestrictPolygon polyObj = in_disObj.getPolygonObj();
			int numOfLimits = polyObj.NumLimits;
			if (numOfLimits > 0) {
				parseDisRule(in_disObj, numOfLimits,
						4);
			}
		}
		return true;
	}

	/**
	 * Matches only the single value 2048; a rule that combines it with other vehicle bits is not
	 * treated as danger-only.
	 */
	private boolean isJustDangerVeh(int in_vehicleType) {
		int valType = 2048;
		return in_vehicleType == valType;
	}

	/**
	 * For each rule of the item that checkDisLimitRuleByUID reports as 1, builds one DLimit per
	 * category present in the pruned flag. Danger-only rules are skipped, as are categories
	 * already on the object for the same UID and text. The object's restrict flag receives the
	 * raw, unpruned flags. The rule's time and date ranges are then stored under its LimitUID.
	 */
	private void parseDisRule(DisLimitObject in_disObj, int in_numOfLimits,
			int in_gtype) {
		int numOfLimits = in_numOfLimits;
		for (int i = 0; i < numOfLimits; i++) {
			HPRestrictAPI.HPRetrictLimitRule out_pRules = new HPRestrictAPI.HPRetrictLimitRule();
			HPRestrictAPI.HPRestrictItem rstItem = in_disObj.itself();
			int ret = rstApi.getLimitRuleByItem(rstItem, i, out_pRules);
			if (ret == 0) {
				int disorderId = in_disObj.getDisorderId();
				HPDefine.HPLongResult out_lRestrainFlags = new HPDefine.HPLongResult();
				int val = checkDisLimitRuleByUID(disorderId, out_pRules.LimitID,
						out_pRules.LimitUID, out_lRestrainFlags,-1);
				if (val == 1) {
					if(!isJustDangerVeh(out_pRules.VehicleType)){ // 仅危险品类型的规则不显示
                        // The online flag is taken from the item itself rather than from
                        // getOnlineFlag().
                        int onlineFlag = rstItem.bOnline?1:0;
						String szLmtText = getRuleDescriText(in_disObj.getDisorderId(), rstItem.lLayerIndex,
								rstItem.lObjIndex, out_pRules,onlineFlag);
						int dFlag = out_lRestrainFlags.getData();
						int flag = conbineRstFlag(dFlag, szLmtText);
						in_disObj.setRestrictFlag(dFlag);
						int nLoop = 0;
						int[] arrAllType = filterHpType(6, true);
						HPDefine.HPIntResult out_Idx = new HPDefine.HPIntResult();
						// The do-while reads arrAllType[0] before testing the length, so
						// filterHpType(6, true) must return at least one type.
						do {
							int chkType = arrAllType[nLoop];
							if ((flag & chkType) > 0) {
								// Title and content are split from the whole text first;
								// pickTypeText then keeps the part that belongs to this category.
								String szTmpTitle = parseTitle(szLmtText);
								String szTitle = pickTypeText(chkType,
										szTmpTitle, true);
								String szContent = parseContent(szLmtText);
								String szTypeText = pickTypeText(chkType,
										szContent, false);
								int hyType = getHyType(chkType);
								if (!in_disObj.isTypeExist(hyType,
				                    out_pRules.LimitUID,szLmtText, out_Idx)) {
									DLimit dmt = new DLimit();
									dmt.gtype = in_gtype;
									dmt.type = getHyType(chkType);
									dmt.rid = out_pRules.LimitID;
									dmt.ruid = out_pRules.LimitUID;
									dmt.valid = 1;
									dmt.title = trimLimitText(szTitle);
									dmt.text = trimLimitText(szTypeText);
									dmt.szruler = szLmtText;
									if (chkType == 1024) {// 车牌限行 
									    if(TextUtils.isEmpty(dmt.title)){
									        dmt.title = "车牌限行";
									    }
									    if(TextUtils.isEmpty(dmt.text)){
									        dmt.text = "当前车牌限行受限";
									    }
									}
									// An entry with no title shows its text as the title; line
									// entries then clear the text, leaving only the title.
									if(TextUtils.isEmpty(dmt.title)){
										dmt.title = dmt.text;
									}
									if(in_gtype==2 && !TextUtils.isEmpty(dmt.text)){ //线限制不显示文本
										dmt.text = "";
									}
									in_disObj.addDLimit(dmt);
								}
							}
						} while (++nLoop < arrAllType.length);
						if (out_pRules.NumTimeLimits > 0) { // 起始时间不能遗落
							List<HpExs.TimeRange> retTmRList = getTimeRange(
									disorderId, out_pRules,onlineFlag);
							if (retTmRList != null && retTmRList.size() > 0) {
								in_disObj.setTimeRangeList(out_pRules.LimitUID,
										retTmRList);
							}
						}
						if (out_pRules.NumDateLimits > 0) {
							// 起始时间不能遗落
							List<HpExs.DateRange> retDateList = getDateRange(
									disorderId, out_pRules);
							if (retDateList != null && retDateList.size() > 0) {
								in_disObj.setDateRangeList(
										out_pRules.LimitUID, retDateList);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Collects the rule's time ranges one index at a time and skips failed reads. Layer and object
	 * indexes start at -1 and are shared in/out holders across the loop.
	 */
	private List<HpExs.TimeRange> getTimeRange(int in_lDistrictOrder,
			HPRestrictAPI.HPRetrictLimitRule in_pRules,int in_onlineFlag) {
		List<HpExs.TimeRange> lstTmR = new ArrayList<HpExs.TimeRange>();
		HPDefine.HPLongResult in_out_lLayerIndex = new HPDefine.HPLongResult();
		HPDefine.HPLongResult in_out_lObjIndex = new HPDefine.HPLongResult();
        int onlineFlag = in_onlineFlag;
		in_out_lLayerIndex.setData(-1);
		in_out_lObjIndex.setData(-1);
		int retVal;
		for (int m = 0; m < in_pRules.NumTimeLimits; m++) {
			HpExs.TimeRange tmrItem = new HpExs.TimeRange();
			retVal = rstApi.getRuleTimeLimitByIndex(in_lDistrictOrder, in_pRules, 
					m, tmrItem, in_out_lLayerIndex, in_out_lObjIndex, onlineFlag);
			if (retVal == 0) {
				lstTmR.add(tmrItem);
			}
		}
		return lstTmR;
	}

	/**
	 * Works like getTimeRange but for date ranges, and always uses getOnlineFlag() instead of a
	 * flag from the caller.
	 */
	private List<HpExs.DateRange> getDateRange(int in_lDistrictOrder, HPRestrictAPI.HPRetrictLimitRule in_pRules){
		List<HpExs.DateRange> lstDate = new ArrayList<HpExs.DateRange>();
		HPDefine.HPLongResult in_out_lLayerIndex = new HPDefine.HPLongResult();
		HPDefine.HPLongResult in_out_lObjIndex = new HPDefine.HPLongResult();
		int onlineFlag = getOnlineFlag();
		in_out_lLayerIndex.setData(-1);
		in_out_lObjIndex.setData(-1);
		int retVal;
		
		for (int m = 0; m < in_pRules.NumDateLimits; m++) {
			HpExs.DateRange  dateItem= new HpExs.DateRange ();
			retVal = rstApi.getRuleDateLimitByIndex(in_lDistrictOrder,
					in_pRules, m, dateItem, in_out_lLayerIndex, in_out_lObjIndex,onlineFlag);
			if (retVal == 0) {
				lstDate.add(dateItem);
			}
		}
		return lstDate;
	}
	
	/**
	 * Unlike most engine calls here, success is a positive return; zero or a negative value yields
	 * an empty string.
	 */
	private String getRuleDescriText(int in_lDistrictOrder, int layerIdx,
			int objIdx, HPRestrictAPI.HPRetrictLimitRule in_pRules, int onlineFlag) {
		HPDefine.HPString out_strRuleDesc = new HPDefine.HPString();
		HPDefine.HPLongResult in_out_lLayerIndex = new HPDefine.HPLongResult();
		HPDefine.HPLongResult in_out_lObjIndex = new HPDefine.HPLongResult();
        in_out_lLayerIndex.setData(-1);
		in_out_lObjIndex.setData(-1);
		int ret = rstApi.getRuleDescription(in_lDistrictOrder, in_pRules,
				out_strRuleDesc, in_out_lLayerIndex, in_out_lObjIndex,onlineFlag);
		return ret > 0 ? out_strRuleDesc.getData() : "";
	}

	/**
	 * The title is the text before the first "@", with "<" turned into spaces. Example: "A<B@C"
	 * gives "A B". A text with no "@" is returned whole after trimLimitText, and a text starting
	 * with "@" gives an empty title.
	 */
	private String parseTitle(String in_szText) {
		String szTitle = "";
		if (!TextUtils.isEmpty(in_szText)) {
			if (in_szText.contains("@")) {
				String[] szSec = in_szText.split("@");
				if (szSec != null && szSec.length > 0) {
					szTitle = szSec[0];
					szTitle = szTitle.replaceAll("<", " ");
					szTitle = szTitle.replaceAll("<<", ";");
				}
			}else{
				szTitle = trimLimitText(in_szText);
			}
		}
		return szTitle;
	}
	
    /**
     * Replaces each "<" with a space; null or empty input is returned as given.
     */
    private String trimLimitText(String in_szLimit) {
        String mText = in_szLimit;
        if (!TextUtils.isEmpty(in_szLimit)) {
            mText = in_szLimit.replaceAll("<", " ");
            mText = mText.replaceAll("<<", ";");
        }
        return mText;
    }
    
    /**
     * The content is the part between the first and second "@"; it is empty when there is no "@"
     * or nothing after it. In route scenes "<<" becomes a line break before each single "<"
     * becomes a space; doing it the other way round would turn each "<<" into two spaces. Example:
     * "T@a<<b<c" gives "a", a line break, then "b c".
     */
    private String parseContent(String in_szContent,boolean bRouteScene) {
        String szRetStr = "";
        if (!TextUtils.isEmpty(in_szContent) && in_szContent.contains("@")) {
            String[] szSec = in_szContent.split("@");
            if (szSec != null && szSec.length > 1) {
                szRetStr = szSec[1];
                if (!TextUtils.isEmpty(szRetStr) && bRouteScene) {
                    if(szRetStr.contains("<<")){
                        szRetStr = szRetStr.replaceAll("<<", "\n");
                    }
                    if(szRetStr.contains("<")){
                        szRetStr = szRetStr.replaceAll("<", " ");
                    }
                }
            }
        }
        return szRetStr;
    }

	/**
	 * Non-route form: the section is returned without any "<" replacement.
	 */
	private String parseContent(String in_szContent) {
		return parseContent(in_szContent,false);
	}
	
	/**
	 * Adds one DLimit for each physical limit the vehicle meets or exceeds, comparing the height,
	 * width, weight and axle-weight levels with the point's values; a limit of 0 is ignored. Each
	 * entry also records its engine flag on the object. A turn restriction is added whenever
	 * LimitTurnType is positive, with no vehicle check.
	 */
	public void setPointObject(DisLimitObject disObj, HPRestrictAPI.HPRestrictPoint point) {
		VehAssistor asstor = mHyEnv.vehicles.assistor();
		if (point.HeightLimit > 0) { // 根据网络模块返回的点原因或信息判定是否设置车辆对应的限行原因
			if (asstor.getHeightLevel() >= point.HeightLimit) { 
				DLimit r = new DLimit();
				r.type = getHyType(128);
				r.ruid = generateid(); // 客户端自行赋值
				r.valid = 1;
				r.gtype = setLocalGeoType(r.type, r.gtype);
				setLimitLocalText(r);
				disObj.setRestrictFlag(128);
				disObj.addDLimit(r);
			}
		}
		if (point.WidthLimit > 0) {
			if (asstor.getWidthLevel() >= point.WidthLimit) { 
				DLimit r = new DLimit();
				r.type = getHyType(256);
				r.ruid = generateid(); // 客户端自行赋值
				r.valid = 1;
				r.gtype = setLocalGeoType(r.type, r.gtype);
				setLimitLocalText(r);
				disObj.setRestrictFlag(256);
				disObj.addDLimit(r);
			}
		}
		if (point.WeightLimit > 0) {
			if (asstor.getWeightLevel() >= point.WeightLimit) { 
				DLimit r = new DLimit();
				r.type = getHyType(2);
				r.ruid = generateid();
				r.gtype = setLocalGeoType(r.type, r.gtype);
				r.valid = 1;
				setLimitLocalText(r);
				disObj.setRestrictFlag(2);
				disObj.addDLimit(r);
			}
		}
		if (point.AxleLimit > 0) {
			if (asstor.getAxlesWeightLevel() >= point.AxleLimit) { 
				DLimit r = new DLimit();
				r.type = getHyType(512);
				r.ruid = generateid();
				r.gtype = setLocalGeoType(r.type, r.gtype);
				r.valid = 1;
				setLimitLocalText(r);
				disObj.setRestrictFlag(512);
				disObj.addDLimit(r);
			}
		}
		if (point.LimitTurnType > 0) { // 转向
			DLimit r = new DLimit();
			r.gtype = 1;
			r.ruid = generateid();
			r.valid = 1; // 若规则被匹配上。表明条件已经被满足
			// Example: LimitTurnType 4 gives subtype 14.
			r.turn = (short) getSubTurnType(point.LimitTurnType);
			parseTurnDetails(r, disObj, point);
			// A timed turn becomes type 9 and an untimed one type 8, following the turntm that
			// parseTurnDetails set.
			if (r.turntm) {
				r.type = 9;
			} else {
				r.type = 8;
			}
			if(TextUtils.isEmpty(r.title) && TextUtils.isEmpty(r.text)){
				setLimitLocalText(r);
			}
			r.gtype = setLocalGeoType(r.type, r.gtype);
			disObj.setRestrictFlag(getHpType(r.type));
			disObj.addDLimit(r);
		}
	}

	/**
	 * Scans the point's rules for the first one that checkDisLimitRuleByUID reports as 1 and whose
	 * text has a "$3" or "$4" slot, copies its title, content and IDs into in_lmtItem, and returns
	 * true. turntm is set from the time, date or timed-turn bit of every such rule examined, so
	 * when none has usable text, the last one examined decides it. Returns false when nothing
	 * matches or any argument is null.
	 */
	private boolean parseTurnDetails(DLimit in_lmtItem,
			DisLimitObject in_disObj, HPRestrictAPI.HPRestrictPoint in_ptObj) {
		if (in_lmtItem != null && in_disObj != null && in_ptObj != null) {
			int numOfLimits = in_ptObj.NumLimits;
			for (int i = 0; i < numOfLimits; i++) {
				HPRestrictAPI.HPRetrictLimitRule out_pRules = new HPRestrictAPI.HPRetrictLimitRule();
				HPRestrictAPI.HPRestrictItem rstItem = in_disObj.itself();
				int ret = rstApi.getLimitRuleByItem(rstItem, i, out_pRules);
				if (ret == 0) {
					HPDefine.HPLongResult out_lRestrainFlags = new HPDefine.HPLongResult();
					int val = checkDisLimitRuleByUID(in_disObj.getDisorderId(),
							out_pRules.LimitID, out_pRules.LimitUID,
							out_lRestrainFlags,-1);
					if(val == 1){
						int rflag = out_lRestrainFlags.getData();
						int rtime = rflag & 0x20;
						int rdate = rflag & 0x10;
						int tmturn = rflag & 0x40;
						in_lmtItem.turntm = (rtime > 0 || rdate > 0 || tmturn>0);
                        int onlineFlag = rstItem.bOnline?1:0;
						String szLimitText = getTextByLimitUID(
								in_disObj.getDisorderId(), out_pRules.LimitID,
								out_pRules.LimitUID,onlineFlag);
						if (!TextUtils.isEmpty(szLimitText)
								&& (szLimitText.contains("$3") || szLimitText
								.contains("$4"))) {
							String szType = pickTypeText(
									64,
									szLimitText, in_lmtItem.turntm);
							in_lmtItem.title = parseTitle(szType);
							in_lmtItem.text = parseContent(szType);
							in_lmtItem.text = trimLimitText(in_lmtItem.text);
							in_lmtItem.ruid = out_pRules.LimitUID;
							in_lmtItem.rid = out_pRules.LimitID;
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	/**
	 * True when the first route limit sits on the route's first link (0, 0); relies on lstLimit
	 * being in route order.
	 */
	public boolean hasStartLimit() {
		boolean z = false;
		if (mAttObj.lstLimit != null && mAttObj.lstLimit.size() > 0) {
			RouLimitObject item = mAttObj.lstLimit.get(0);
			if (item.segIndex == 0 && item.linkIndex == 0) {
				z = true;
			}
		}
		return z;
	}

	/**
	 * True when the last route limit sits on the last link of the last segment, taken from
	 * arrSegment. Example: arrSegment [3, 5] makes (1, 4) the destination link.
	 */
	public boolean hasDestLimit() {
		if (mAttObj.lstLimit != null && mAttObj.lstLimit.size() > 0
				&& mAttObj.arrSegment != null && mAttObj.arrSegment.length > 0) {
			int lastSegIndex = mAttObj.arrSegment.length - 1;
			int lastSegLinkIndex = mAttObj.arrSegment[lastSegIndex] - 1;
			RouLimitObject item = mAttObj.lstLimit.get(mAttObj.lstLimit.size() - 1);
			if (item.segIndex == lastSegIndex
					&& item.linkIndex == lastSegLinkIndex) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Applies the hasStartLimit test to the narrow-road list.
	 */
	public boolean hasStartNarrow() {
		boolean z = false;
		if (mAttObj.lstNarrRoad != null && mAttObj.lstNarrRoad.size() > 0) {
			NarrowRoad nrItem = mAttObj.lstNarrRoad.get(0);
			if (nrItem.SegIndex == 0 && nrItem.LinkIndex == 0) {
				z = true;
			}
		}
		return z;
	}

	/**
	 * Applies the hasDestLimit test to the narrow-road list.
	 */
	public boolean hasDestNarrow() {
		if (mAttObj.lstNarrRoad != null && mAttObj.lstNarrRoad.size() > 0
				&& mAttObj.arrSegment != null && mAttObj.arrSegment.length > 0) {
			int lastSegIndex = mAttObj.arrSegment.length - 1;
			int lastSegLinkIndex = mAttObj.arrSegment[lastSegIndex] - 1;
			NarrowRoad item = mAttObj.lstNarrRoad.get(mAttObj.lstNarrRoad.size() - 1);
			if (item.SegIndex == lastSegIndex
					&& item.LinkIndex == lastSegLinkIndex) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Re-checks whether a stored limit still applies. Point limits with ruid 0 or below are
	 * compared by type with the vehicle's current levels (1 height, 2 width, 6 weight, 7 axle
	 * weight); other types on such points are valid when the point has a turn type. Weight and
	 * axle-weight limits on lines are compared with LimitGrade. Every other case asks IsValidRule
	 * with the rule IDs. Null arguments give false.
	 */
	public boolean isDLimitValid(DisLimitObject in_disObj,DLimit in_dLimit){
		boolean bValid = false;
		if (in_dLimit != null && in_disObj != null) {
			boolean bline;
			DisLimitObject disObj = in_disObj;
			VehAssistor v_asstor = mHyEnv.vehicles.assistor();
			if (disObj.isPointType() && (in_dLimit.ruid <= 0)) { // 点限制
				HPRestrictAPI.HPRestrictPoint ptObj = disObj.getPointObj();
				if (in_dLimit.type == 1) { // 限高
					if (v_asstor.getHeightLevel() >= ptObj.HeightLimit) { //车高级别>=限制等级时无法通过
						bValid = true;
					}else{
						bValid = false;
					}
				}else if (in_dLimit.type == 2) { //限宽
					if (v_asstor.getWidthLevel() >= ptObj.WidthLimit) { //车宽级别>=限制等级时无法通过
						bValid = true;
					}else{
						bValid = false;
					}
				}else if (in_dLimit.type == 6) { // 限重
					if (v_asstor.getWeightLevel() >= ptObj.WeightLimit) { //车重级别>=限制等级时无法通过
						bValid = true;
					}else{
						bValid = false;
					}
				}else if (in_dLimit.type == 7) { // 限轴重
					if (v_asstor.getAxlesWeightLevel() >= ptObj.AxleLimit) { //车轴重级别>=限制等级时无法通过
						bValid = true;
					}else{
						bValid = false;
					}
				}else if(ptObj.LimitTurnType != 0){
				    bValid = true;
				}
			}else if((bline=disObj.isLineType()) && (in_dLimit.type == 6 || in_dLimit.type == 7) ){ // 限重 
				HPRestrictAPI.HPRestrictLine lineObj = disObj.getLineObj();
				if(in_dLimit.type == 6){
					if (v_asstor.getWeightLevel() >= lineObj.LimitGrade) {//车重级别>=限制等级时无法通过
						bValid = true;
					} else {
						bValid = false;
					}
				}else{
					if (v_asstor.getAxlesWeightLevel() >= lineObj.LimitGrade) {//车轴重级别>=限制等级时无法通过
						bValid = true;
					} else {
						bValid = false;
					}
				}
			}else {  // 按规则校验
				HPDefine.HPLongResult out_lRestrainFlags = new HPDefine.HPLongResult();
				bValid = IsValidRule(disObj.getDisorderId(), in_dLimit.rid, in_dLimit.ruid,
						out_lRestrainFlags);
			}
		}
		return bValid;
	}
	
	/**
	 * Returns an RLimitExt for the first rule of the polygon segment that checkRouteLimitRuleByUID
	 * reports as positive, or null when the fetch fails or no rule applies. The type is the main
	 * category of the pruned flag, and the text is split and narrowed to that category. When only
	 * content exists, it is moved into the title and the text is left empty.
	 */
	public RLimitExt parsePolyByIndex(int poly_index) {
		HPRestrictAPI.HPRestrictSugPolygonSegment out_pSugSegment = new HPRestrictAPI.HPRestrictSugPolygonSegment();
		int ret = rstApi.getItemOfSugPolygonSegment(poly_index,
				out_pSugSegment, 1);
		if (ret == 0) {
			int numOfRules = out_pSugSegment.NumOfNaviRule;
			int indexOfRule = out_pSugSegment.IndexOfNaviRule;
			int disorderId = out_pSugSegment.StartDisOrder;
			for (int ruleIdx = 0; ruleIdx < numOfRules; ruleIdx++) {
				HPRestrictAPI.HPRestrictNaviLimitRule out_pSugRule = new HPRestrictAPI.HPRestrictNaviLimitRule();
				int val = rstApi.getRuleOfSugPolygonSegment(poly_index,
						ruleIdx, out_pSugRule);
				if (val == 0) {
					HPDefine.HPLongResult out_lRestrainFlags = new HPDefine.HPLongResult();
					int rValue = checkRouteLimitRuleByUID(disorderId,
							out_pSugRule.LimitID, out_pSugRule.LimitUID,
							out_lRestrainFlags,-1);
					if (rValue > 0) {
						String szLimitText = getTextByLimitUID(disorderId,
								out_pSugRule.LimitID, out_pSugRule.LimitUID,getOnlineFlag());
						boolean bWithTime = true;
						if (!TextUtils.isEmpty(szLimitText)) {
							bWithTime = szLimitText.contains("$3");
						}
						RLimitExt rex = new RLimitExt();
						rex.rflag = out_lRestrainFlags.getData();
						rex.type = getHyTypeMain(conbineRstFlag(out_lRestrainFlags.getData(), szLimitText));
						int mHpType = getHpType(rex.type);
						rex.title = pickTypeText(mHpType,
								parseTitle(szLimitText), bWithTime);
						rex.text = pickTypeText(mHpType,
								parseContent(szLimitText), bWithTime);
						rex.valid = 1;
						rex.ruid = out_pSugRule.LimitUID;
						rex.rid = out_pSugRule.LimitID;
						rex.length = out_pSugSegment.Length;
						rex.d2start = out_pSugSegment.Distance;
						rex.idx = poly_index;
						rex.gtype = 4;
						// The road name comes from locating the segment's start link on the route;
						// a link not found there gets the fallback name.
						rex.szRoad = getSugRoadName((short) out_pSugSegment.StartDisOrder,
								out_pSugSegment.StartCellID, (short) out_pSugSegment.StartLinkID);
						rex.pyData = out_pSugSegment;
						if (TextUtils.isEmpty(rex.title)
								&& !TextUtils.isEmpty(rex.text)) {
							rex.title = rex.text;
							rex.text = "";
						}
						return rex;
					}
				}
			}
		}
		return null;
	}
}
