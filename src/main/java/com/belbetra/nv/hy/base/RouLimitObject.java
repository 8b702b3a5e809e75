/*
 * Collects the rules found at one geographic limit point on a route, together with its coordinate,
 * distances, road-network indices and per-direction turn limits. isValid reports whether any rule
 * is active. toString gives a one-line summary, with per-rule detail when asked. setError and
 * getError gather error text in a StringBuilder that is created on first use.
 */
package com.belbetra.nv.hy.base;

import hmi.packages.HPDefine;
import hmi.packages.HPRoutePlanAPI;

import java.util.ArrayList;
import java.util.List;

public class RouLimitObject {
	/**
	 * The list starts empty rather than null. It is public and can be replaced, which is why
	 * toString and isValid still check it for null.
	 */
	public List<RLimit> lstRules = new ArrayList<RLimit>();  // 规则集合
	public int geoType;						// 地理类型：规则类型
	/**
	 * Allocated when the object is built, so getPtString can read x and y directly unless the
	 * field is reassigned to null.
	 */
	public HPDefine.HPWPoint wpt = new HPDefine.HPWPoint();   // 坐标
	
	
	public int disToStart;  				// 到起点
	public int disToCar;    				// 到自车
	public int length;  					// 路线长度
	public String roadName;					// 路线名
	public int rdIndex = -1;				// 对应骨架rdbuffer中的index
	public int districtId = -1; 			
	public boolean pass;
	public boolean hadPassed;				// 是否通过
	public int hpFlag;
	public boolean hpImpact;
	public int hpIndex = -1;				// 里程碑中动态搜索时数据的索引
	public List<HPRoutePlanAPI.HPRoadUID> uids;
	public int cellId;
	public short segIndex;
	public short linkIndex;
	public short disorderId;
	public short linkId;
	public short endSegIndex;
	public short endLinkIndex;
	
	public List<TurnObect> lstTurn;  //各个方向的限制
	
	/**
	 * Created by the first setError call that receives a non-null message.
	 */
	private StringBuilder strErrors = null;
	
	@Override
	public String toString() {
		return toString(false);
	}
	
	private String getPtString() {
		StringBuffer ptStr = new StringBuffer(32);
		ptStr.append("(").append(wpt.x).append(",").append(wpt.y).append(")");
		return ptStr.toString();
	}
	
	/**
	 * With bAll set, every rule's toString is appended after its index and a colon; otherwise only
	 * the rule count is written. A null rule list is reported as size 0.
	 */
	public String toString(boolean bAll) {
	    StringBuilder strBuffer = new StringBuilder(1024);
		strBuffer.append("geoType=").append(geoType)
		.append(",wpt=").append(getPtString())
		.append(",disToStart=").append(disToStart)
		.append(",disToCar=").append(disToCar)
		.append(",length=").append(length)
		.append(",roadName=").append(roadName)
		.append(",rdIndex=").append(rdIndex)
		.append(",districtId=").append(districtId)
		.append(",pass=").append(pass)
		.append(",hadPassed=").append(hadPassed)
		.append(",hpFlag=").append(hpFlag)
		.append(",hpImpact=").append(hpImpact)
		.append(",segIndex=").append(segIndex)
		.append(",linkIndex=").append(linkIndex)
		.append(",disorderId=").append(disorderId)
		.append(",linkId=").append(linkId)
		.append(",cellId=").append(cellId);
		
		if (lstRules != null) {
			strBuffer.append(",lstRules.size()=").append(lstRules.size());
			if(bAll)
			{
				strBuffer.append(",details= \\n");
				for (int i = 0; i < lstRules.size(); ++i) {
					strBuffer.append(i).append(":").append(lstRules.get(i).toString());
				}
				strBuffer.append("\\n");
			}
		} else {
			strBuffer.append("lstRules.size()=0");
		}
		
		return strBuffer.toString();
	}
	
	/**
	 * Returns true at the first rule whose valid() holds (its valid field equals 1); an empty or
	 * null list gives false.
	 */
	public boolean isValid() {
	    boolean bValid = false; // 默认都无效
	    int numOfRules = lstRules != null ? lstRules.size() : 0;
	    for (int i = 0; i < numOfRules; ++i) {
            if (lstRules.get(i).valid()) {
            	bValid = true;
                break;
            }
        }
		return bValid;
	}
	
	/**
	 * Null messages are ignored. Messages are appended with no separator. The initial capacity is
	 * the first message's length plus 16, and the builder grows as needed.
	 */
	public void setError(String in_szError) {
		if(in_szError != null) {
			if(strErrors == null) {
				int length = in_szError.length();
				strErrors = new StringBuilder(length + 16);
			}
			strErrors.append(in_szError);
		}
	}
	
	/**
	 * Expects setError to have been called before with a non-null message, because strErrors stays
	 * null until then.
	 */
	public String getError() {
		return strErrors.toString();
	}
}
