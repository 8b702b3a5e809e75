/*
 * Plain data record for one narrow road on a route, holding its title, position, link and segment
 * span, road uids, pass flags and distances. getHyType always returns HyLimitType.Narrow (101),
 * which places it among the point kinds that follow the basic limit types.
 */
package com.belbetra.nv.hy.base;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.List;

public class NarrowRoad {
    public int getHyType() {
        return HyDefineT.HyLimitType.Narrow;
    }
    
	public String title;
	public List<HPRoutePlanAPI.HPRoadUID> uids;
	public HPDefine.HPWPoint mHPWPoint;
	public short LinkIndex;
	public short SegIndex;
	public short endLinkIndex;
	public short endSegIndex;
    public String roadName;
    public int rdIndex = -1;    // 对应骨架rdbuffer中的index
    public boolean pass;
    public boolean hadPassed;
    public boolean bShowPic;
    public int length;
    
    /**
     * Both distances start at 0 until filled in.
     */
    public int disToStart = 0;
    public int disToCar = 0;
}
