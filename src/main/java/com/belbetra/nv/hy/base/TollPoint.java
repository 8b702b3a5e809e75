/*
 * Data record for a toll station on the route. getHyType returns Toll_1 (104) when the name
 * contains the provincial-border text and Toll (103) otherwise, so a null or empty name always
 * yields Toll. The pass and hadPassed flags start false, and the distances start at 0.
 */
package com.belbetra.nv.hy.base;

import android.text.TextUtils;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.List;

public class TollPoint {
    public int getHyType() {
        return isProviceToll() ? HyDefineT.HyLimitType.Toll_1 : HyDefineT.HyLimitType.Toll;
    }
    
    /**
     * @return 是否是省界收费站
     */
    public boolean isProviceToll() {
    	// TextUtils.isEmpty covers both null and "", so contains is only called on a non-empty
    	// name.
    	return !TextUtils.isEmpty(name) && name.contains("省界");
    }
    
	public String title;
	public List<HPRoutePlanAPI.HPRoadUID> uids;
	public HPDefine.HPWPoint mHPWPoint; // 收费站的坐标
	public int cellID;
	public int linkID;
	public short districtOrder;
    public String roadName;
    public int rdIndex = -1;    // 对应骨架rdbuffer中的index
    public String name;// 收费站名字
    public int length;
    public boolean pass = false;
    public boolean hadPassed = false; // 默认没路过
    public int disToStart = 0;
    public int disToCar = 0;
}
