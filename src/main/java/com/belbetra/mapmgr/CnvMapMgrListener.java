package com.belbetra.mapmgr;

//需要c++调用的接口
public abstract interface CnvMapMgrListener {
    /**
     * 
     * @param CurStatus: 当前状态
     * @param strHttpUrl: 当前下载http下载地址
     * @param aDestPath: 当前下载目标地址.带下载的文件地址
     */ 
	public void OnMapDLTaskStatusChanged( String DistNo, int CurStatus, long FileSize, String strHttpUrl, String aDestPath );

}
