/*
 * Records how a route point matched a coordinate sequence and, for restrictions, narrow roads and
 * checkpoints, a status plus a list of indexes into route attribute objects. A status of 2 counts
 * as matched, and the has* and getLmtType queries need that status before they read the index
 * lists.
 */
package com.belbetra.nv.hy.base;

import hmi.packages.HPDefine;

import java.util.List;

public class HmiRPItem {

	public boolean matched = false;
	// 第一次匹配 坐标串的序号
	public int idx = -1;
	// 过路状态，0=无，1=经过
	public int pass;
	public int length;
	public HPDefine.HPWPoint wpt;
	// 限行
	public int lmt_status = 0;
	public List<Integer> lmtidx = null;
	// 窄道
	public int nar_status = 0;
	public List<Integer> naridx = null;
	// 卡点
	public int chp_status = 0;
	public List<Integer> chpidx = null;
	// 当前距离
	public int dist_s;

	public boolean isMatched() {
		return matched;
	}

	public boolean isLmtMatched() {
		return lmt_status == 2;
	}

	public boolean isNarMatched() {
		return nar_status == 2;
	}

	public boolean isChpMatched() {
		return chp_status == 2;
	}

	/**
	 * @param type 0=限行，2=窄道，3=卡点
	 */
	public void setStatus(int type, int status) {
		if (type == 0) {
			lmt_status = status;
		} else if (type == 2) {
			nar_status = status;
		} else if (type == 3) {
			chp_status = status;
		}
	}

	public int getStatus(int type) {
		// Types other than 0, 2 and 3 report 2.
		return type == 0 ? lmt_status : (type == 2 ? nar_status
				: (type == 3 ? chp_status : 2));
	}

	/**
	 * 获取限行类型
	 * 
	 * @param in_attObj 不可为NULL
	 * @param bFilterInvalid
	 * @return -1：未获取到 22：多类型 其他：具体类型
	 */
	public int getLmtType(RouteAttInfo in_attObj, boolean bFilterInvalid) {
		int retType = -1;
		if (isLmtMatched()) {
			retType = 0;
			int count = 0;
			int lmtSizes = 0;
			if (lmtidx != null) {
				lmtSizes = lmtidx.size();
			}
			// Counts rules that are valid, or every rule when bFilterInvalid is false, stopping
			// once three are found; the first counted rule supplies the type. Example: one valid
			// rule of type 5 gives 5, two give 22, none gives 0.
			for (int i = 0; i < lmtSizes && count <= 2; i++) {
				int t_index = lmtidx.get(i);
				RouLimitObject rou = in_attObj.getLimitObj(t_index);
				if (rou != null && rou.lstRules != null) {
					int ruleSizes = rou.lstRules.size();
					for (int j = 0; j < ruleSizes && count <= 2; j++) {
						RLimit rule = rou.lstRules.get(j);
						if (rule.valid() || !bFilterInvalid) {
							count++;
							if (retType == 0) {
								retType = rule.type;
							}
						}
					}
				}
			}
			if (count > 1) {
				retType = 22;//多个类型
			}
		}
		return retType;
	}

	public boolean hasNarrow() {
		return isNarMatched() && naridx != null && naridx.size() > 0;
	}

	public boolean hasCheckPoint() {
		return isChpMatched() && (chpidx != null && chpidx.size() > 0);
	}

}
