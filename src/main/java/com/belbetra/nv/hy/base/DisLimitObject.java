/*
 * Wraps one restriction item from the map restriction API, held as an untyped object, with the
 * DLimit entries attached to it and per-rule time and date ranges keyed by ruid. Geometry queries
 * go through checkdata, which caches whether the held object is a usable HPRestrictItem, then
 * branch on its eType to read point, line or polygon data, converting point and line positions for
 * the item's cell via unnormalizeXY. The id is built lazily from the attached limits, so add
 * limits before the first getId or getKey call.
 */
package com.belbetra.nv.hy.base;

import android.text.TextUtils;

import hmi.packages.HPAppEnv;
import hmi.packages.HPCommonAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPRestrictAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 限行区域对象
 * 
 * 
 */
public class DisLimitObject {

	private HashMap<String, List<HpExs.TimeRange>> tmrMap;

	private HashMap<String, List<HpExs.DateRange>> dateMap;

	/** 底图检查标志 1=valid，-1=unCheck */
	private int check = -1;

	/**
	 * 0 means getId has not yet computed it.
	 */
	private long id = 0;

	private int hpFlag = 0;

	/**
	 * When set, getWPoint returns it for line items instead of the box center.
	 */
	private HPDefine.HPWPoint lineWpt;

	/** 底图信息 */
	private Object hpData = null;

	/** 限行道路名称 */
	private String szRoadName;

	public DisLimitObject() {

	}

	public DisLimitObject(Object in_hpData) {
		hpData = in_hpData;
	}

	/**
	 * 获取转向限制类型
	 * 
	 * @return
	 */
	public int getTurnType() {
		int type = 0;
		// Only point items carry a turn type; other or unusable data gives 0.
		if (checkdata() && isPointType()) {
			HPRestrictAPI.HPRestrictPoint point = getPointObj();
			type = (int) point.LimitTurnType;
		}
		return type;
	}

	public HPRestrictAPI.HPRestrictItem itself() {
		return ((HPRestrictAPI.HPRestrictItem) hpData);
	}

	/** 限行项列表 */
	private List<DLimit> lstDisp;

	/**
	 * 首次调用时由各限行项的rid与ruid之和生成，无限行项时取当前时间
	 */
	public long getId() {
		// Example: limits with rid 10, ruid 3 and rid 5, ruid 2 give 20. A sum of 0 is not cached
		// and is recomputed next call; the time fallback is cached, so limits added later never
		// change it.
		long key = id;
		if (key == 0) {
			if (lstDisp != null && lstDisp.size() > 0) {
				for (int i = 0; i < lstDisp.size(); i++) {
					key += lstDisp.get(i).rid + lstDisp.get(i).ruid;
				}
			} else {
				key = System.currentTimeMillis();
			}
			id = key;
		}
		return key;
	}

	public String getKey() {
		return String.valueOf(getId());
	}

	/**
	 * 获取经纬度，线、面类型取外接矩形中心
	 * 
	 * @return
	 */
	public HPDefine.HPWPoint getWPoint() {
		HPDefine.HPWPoint wpt = null;
		if (checkdata()) {
			HPRestrictAPI.HPRestrictItem me = ((HPRestrictAPI.HPRestrictItem) hpData);
			if (isPointType()) {
				HPRestrictAPI.HPRestrictPoint point = getPointObj();
				int cx = point.X, cy = point.Y;
				wpt = normalizeXY(me.iCellID, cx, cy, null, null);
			} else if (isLineType()) {
				if (lineWpt != null) {
					wpt = lineWpt;
				} else {
					HPRestrictAPI.HPRestrictLine line = getLineObj();
					// Integer box center, e.g. MinX 100 and MaxX 301 give 200, then converted for
					// the cell; null if that conversion fails.
					int cx = (line.MaxX + line.MinX) / 2, cy = (line.MaxY + line.MinY) / 2;
					wpt = normalizeXY(me.iCellID, cx, cy, null, null);
				}
			} else if (isPolygonType()) {
				// Polygon: the box center goes into the point directly, with no unnormalizeXY
				// call.
				HPRestrictAPI.HPRestrictPolygon polygon = getPolygonObj();
				int cx = (polygon.MaxX + polygon.MinX) / 2, cy = (polygon.MaxY + polygon.MinY) / 2;
				wpt = new HPDefine.HPWPoint();
				wpt.x = cx;
				wpt.y = cy;
			}
		}
		return wpt;
	}

	public HPDefine.HPLRect getPolygonRect() {
		HPDefine.HPLRect rt = null;
		// Null for anything but a polygon; top takes MinY and bottom takes MaxY.
		if (isPolygonType()) {
			rt = new HPDefine.HPLRect();
			HPRestrictAPI.HPRestrictPolygon polygon = getPolygonObj();
			rt.left = polygon.MinX;
			rt.right = polygon.MaxX;
			rt.top = polygon.MinY;
			rt.bottom = polygon.MaxY;
		}
		return rt;
	}

	/**
	 * 检查底图状态是否完整
	 * 
	 * @return
	 */
	private boolean checkdata() {
		// A failed check leaves -1, so it is retried on every call; a pass is kept, which holds
		// because hpData is assigned only in the constructor.
		if (check == -1) {// 确保检测一次
			if (isValid() && hpData instanceof HPRestrictAPI.HPRestrictItem) {
				check = 1;
				return true;
			}
		} else if (check == 1) {
			return true;
		}
		return false;
	}

	private HPDefine.HPWPoint normalizeXY(int cellid, int tx, int ty, HPDefine.HPLongResult outX,
			HPDefine.HPLongResult outY) {
		HPDefine.HPWPoint wpt = null;
		if (outX == null)
			outX = new HPDefine.HPLongResult();
		if (outY == null)
			outY = new HPDefine.HPLongResult();
		HPCommonAPI api = HPAppEnv.getSysEnv().getCommonAPI();
		int re = api.unnormalizeXY(cellid, tx, ty, outX, outY);
		// Only a zero return yields a point; any other code gives null.
		if (re == 0) {
			wpt = new HPDefine.HPWPoint();
			wpt.x = outX.getData();
			wpt.y = outY.getData();
		}
		return wpt;
	}

	public boolean isPointType() {
		return checkdata() && ((HPRestrictAPI.HPRestrictItem) hpData).eType == 3;
	}

	public HPRestrictAPI.HPRestrictPoint getPointObj() {
		// Does not check eType: call the matching is*Type first, or the ObjInfo cast can throw
		// ClassCastException.
		HPRestrictAPI.HPRestrictItem item = (HPRestrictAPI.HPRestrictItem) hpData;
		return item != null ? (HPRestrictAPI.HPRestrictPoint) item.ObjInfo : null;
	}

	public boolean isLineType() {
		return checkdata() && ((HPRestrictAPI.HPRestrictItem) hpData).eType == 2;
	}

	public HPRestrictAPI.HPRestrictLine getLineObj() {
		HPRestrictAPI.HPRestrictItem item = (HPRestrictAPI.HPRestrictItem) hpData;
		return item != null ? (HPRestrictAPI.HPRestrictLine) item.ObjInfo : null;
	}

	public boolean isPolygonType() {
		return checkdata() && ((HPRestrictAPI.HPRestrictItem) hpData).eType == 1;
	}

	public HPRestrictAPI.HPRestrictPolygon getPolygonObj() {
		HPRestrictAPI.HPRestrictItem item = (HPRestrictAPI.HPRestrictItem) hpData;
		return item != null ? (HPRestrictAPI.HPRestrictPolygon) item.ObjInfo : null;
	}

	/**
	 * 是否有效数据
	 */
	public boolean isValid() {
		return hpData != null;
	}

	public boolean addDLimit(DLimit dmt) {
		if (lstDisp == null) {
			lstDisp = new ArrayList<DLimit>();
		}
		return lstDisp.add(dmt);
	}

	public int getDisorderId() {
		// Unusable data yields 0 here and -1 for the layer and object indexes below.
		return checkdata() ? ((HPRestrictAPI.HPRestrictItem) hpData).iDistrictOrder : 0;
	}

	public int getLayerIndex() {
		return checkdata() ? ((HPRestrictAPI.HPRestrictItem) hpData).lLayerIndex : -1;
	}

	public int getObjectIndex() {
		return checkdata() ? ((HPRestrictAPI.HPRestrictItem) hpData).lObjIndex : -1;
	}

	/**
	 * @return 限行项目数量
	 */
	public int getDListSize() {
		return lstDisp != null ? lstDisp.size() : 0;
	}

	public boolean isMultiLimit() {
		return lstDisp != null && lstDisp.size() > 1;
	}

	/**
	 * @return 计算限行项数
	 */
	public int getRuleNum() {
		return lstDisp != null ? lstDisp.size() : 0;
	}

	public List<DLimit> getDList() {
		// Returns the internal list, or null before the first add; edits made through it change
		// this object.
		return lstDisp;
	}

	/**
	 * 类型是否存在，type为0时返回false
	 */
	public boolean isTypeExist(int type, int ruid, String in_szRuler, HPDefine.HPIntResult out_Idx) {
		if (lstDisp != null) {
			// A type of 0 returns false even when a ruid would match.
			if (type != 0) {
				for (int i = 0; i < lstDisp.size(); i++) {
					DLimit d_it = lstDisp.get(i);
					// Matches a positive equal ruid, or equal type and ruler text (two nulls count
					// as equal); the first match's index goes to out_Idx.
					if ((d_it.ruid > 0 && d_it.ruid == ruid) || (d_it.type == type && TextUtils.equals(d_it.szruler, in_szRuler))) {// 比较规则或类型
						if (out_Idx != null) {
							out_Idx.setData(i);
						}
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * 获取一个确定的限行项
	 * 
	 * @param index
	 * @return 索引无效时返回null
	 */
	public DLimit getDLimit(int index) {
		DLimit dmt = null;
		if (lstDisp != null && index >= 0 && index < lstDisp.size()) {
			dmt = lstDisp.get(index);
		}
		return dmt;
	}

	public void setTimeRangeList(int ruid, List<HpExs.TimeRange> in_lstTimeRange) {
		if (in_lstTimeRange != null) {
			if (tmrMap == null) {
				tmrMap = new HashMap<String, List<HpExs.TimeRange>>();
			}
			String key = String.valueOf(ruid);
			// The first list stored per ruid wins; later lists for that ruid and null lists are
			// ignored, and date ranges below follow the same rule.
			boolean bExist = tmrMap.size() > 0 && tmrMap.containsKey(key);
			if (!bExist) {
				tmrMap.put(String.valueOf(ruid), in_lstTimeRange);
			}
		}
	}

	public List<HpExs.TimeRange> getTimeRangeList(int ruid) {
		String key = String.valueOf(ruid);
		return tmrMap != null && tmrMap.containsKey(key) ? tmrMap.get(key) : null;
	}

	public void setDateRangeList(int ruid, List<HpExs.DateRange> in_lstDateRange) {
		if (in_lstDateRange != null) {
			if (dateMap == null) {
				dateMap = new HashMap<String, List<HpExs.DateRange>>();
			}
			String key = String.valueOf(ruid);
			boolean bExist = dateMap.size() > 0 && dateMap.containsKey(key);
			if (!bExist) {
				dateMap.put(String.valueOf(ruid), in_lstDateRange);
			}
		}
	}

	public List<HpExs.DateRange> getDateRangeList(int ruid) {
		String key = String.valueOf(ruid);
		return dateMap != null && dateMap.containsKey(key) ? dateMap.get(key) : null;
	}

	public void setRestrictFlag(int mOemFlag) {
		// Bits are ORed in and never cleared.
		this.hpFlag = hpFlag | mOemFlag;
	}

	public void setLineWpt(HPDefine.HPWPoint in_wPoint) {
		this.lineWpt = in_wPoint;
	}

	public void setRoadName(String in_szRoadName) {
		this.szRoadName = in_szRoadName;
		// A non-empty name is copied into each limit already listed; limits added later keep their
		// own road, while an empty name is still stored here.
		if (lstDisp != null && !TextUtils.isEmpty(in_szRoadName)) {
			for (int i = 0; i < lstDisp.size(); i++) {
				DLimit dmt = lstDisp.get(i);
				dmt.road = in_szRoadName;
			}
		}
	}
	
}
