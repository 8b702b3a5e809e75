/*
 * Carries the input for a roam broadcast update. pPositions starts null and NumOfPos starts at 0,
 * and nothing here ties the two together.
 */
package com.belbetra.kclan.ktmc;

public  class CldKtmcRoamUpdateParam
{	
	public  String szAuthKey;   //授权检测用
	public  long ulDeviceID;    //设备ID
	public  int XYType; //坐标系类型
	public  int NumOfPos;   //存储当前点数
	public  CldRoamParamPosition[] pPositions;
	public  int uidblockreq;
	public CldKtmcRoamUpdateParam()
	{
	 szAuthKey = null;
	 ulDeviceID = 0;
	 XYType = 0; 
	 NumOfPos = 0;  
	 pPositions = null;
	 uidblockreq = 0; 
	}
}
