/*
 * Thin Java side of the native map manager: a lazily created singleton whose native methods do the
 * work, plus one Java method that relays download-task status changes to a registered listener.
 * Output arguments, such as CnvMapInfo, CnvMapDLTaskInfo, CnvMapBase and CnvDownFileInfo objects
 * and arrays, are allocated by callers and handed to the native methods. Construction runs
 * initMethodAndField before getInstance returns the instance, so it precedes every other native
 * call made through it.
 */
package com.belbetra.mapmgr;

import com.belbetra.kclan.download.CnvDownFileInfo;

public class CnvMapMgrJni {
    private static CnvMapMgrJni mInstance = null;

    /**
     * Single listener slot; while it is null, status changes are dropped.
     */
    private CnvMapMgrListener   mListener = null;

    /**
     * initMethodAndField runs once per instance and its return code is discarded, so a non-zero
     * result does not stop construction; the native library must already be loaded or this call
     * throws.
     */
    private CnvMapMgrJni() {
        initMethodAndField();
    }

    /**
     * Same double-checked creation as CnvMapMgr: recheck under the class lock, create at most
     * once.
     */
    private synchronized static void syncInit() {
        if (mInstance == null) {
            mInstance = new CnvMapMgrJni();
        }
    }

    public static CnvMapMgrJni getInstance() {
        if (mInstance == null) {
            syncInit();
        }
        return mInstance;
    }

    /**
     * Replaces any earlier listener; passing null turns relaying off.
     */
    public void setMapMgrListener(CnvMapMgrListener cnvMapMgrListener) {
        mListener = cnvMapMgrListener;
    }

    /**
     * Passes all five values unchanged to the listener's OnMapDLTaskStatusChanged, if a listener
     * is set.
     */
    public void onMapDLTaskStatusChanged(String DistNo, int CurStatus, long FileSize, String strHttpUrl, String aDestPath) {
        if (mListener != null) {
            mListener.OnMapDLTaskStatusChanged(DistNo, CurStatus, FileSize, strHttpUrl, aDestPath);
        }
    }

    private native int initMethodAndField();

    public native int initMapMgr(String jsonPath, String dbPath, String mapver, String base2ver, int mapType,
                                 int proType, String orgbase2ver, String[] compactVer);

    public native int uninitMapMgr();

    public native int getChildMapNum(String DistNo);

    public native int getChildMapByIdx(String DistNo, int idx, CnvMapInfo out_ChildMapInfo);

    public native int getMapInfo(String DistNo, CnvMapInfo out_MapInfo);

    public native int getChildMapByStatus(String DistNo, int Status, CnvMapInfo arMapInfo[], Integer in_out_Num);

    /**
     * CnvMapMgr passes null for all three outputs in its short overload.
     */
    public native int getChildSetByStatus(String DistNo, int Status, Integer out_msize, Integer out_nsize, Integer out_maxnsize);

    public native int getMapDLTaskCount();

    public native int getMapDLTaskByIdx(int idx, CnvMapDLTaskInfo out_MapDLTask);

    public native int getMapDLTaskByNo(String DistNo, CnvMapDLTaskInfo out_MapDLTask);

    /**
     * Writes into the caller's array; CnvMapMgr.getAllMapDLTask sizes it from getMapDLTaskCount
     * and fills every slot first.
     */
    public native int getAllMapDLTask(CnvMapDLTaskInfo[] out_MapDLTasks);
   
    
    public native int updateDLFileInfo(String DistNo, int FileIdx, long FileSize, long DownSize, long HttpSize,
                                       int Status, int DownloadTool);

    public native int updateMapStatusByNo(String DistNo, int Status);

    public native int createMapDLTask(String DistNo);

    public native int deleteMapDLTask(String DistNo, boolean bIsListen);

    public native int deleteAllMapDLTask(boolean bIsListen);

    public native int updateAllMapDLTask(boolean bIsListen);

    public native int startMapDLTask(String DistNo, boolean bIsListen);

    public native int startAllMapDLTask(boolean bIsListen);

    public native int stopMapDLTask(String DistNo, boolean bIsListen);

    public native int stopAllMapDLTask(boolean bIsListen);

    /**
     * Returns the region number as a string; CnvMapMgr parses it to build the file ID.
     */
    public native String getCurDownFile(Integer out_idx, CnvDownFileInfo out_DownFileInfo);

    public native int getMapStatusByNo(String DistNo);

    /**
     * Parameter names differ from CnvMapMgr.setNewMapVersion, which passes its spver and flag here
     * by position.
     */
    public native int setNewMapVersion(String maplistver, int flagCode, int bCmp);

    public native void backupOldMapData();

    public native int updateMapDLTaskByNo(String DistNo, int Status);

    public native int updateMapDLTaskIdxByNo(String DistNo, int idx);

    public native int updateMapDLTaskPriority(String DistNo);

    public native int getDefaultDLToolType();

    public native int getLoadMapNum();

    public native int getParentMapNode(String DistNo, CnvMapInfo out_MapInfo);

    public native String getMapNoByName(String DistName);

    public native String getPatchListUrl(String curMapVersion, int proType);

    /**
     * Returns an int flag; CnvMapMgr treats only 1 as true, as it does for isTaskUpdate.
     */
    public native int hasNewTask();

    public native int isTaskUpdate();

    public native int selfCheck(String pszPathName);

    public native int reloadMaplist();

    public native String getMapListVer();

    public native String getMapListBase2Ver();

    public native int setDownloadDomain(String domain);

    public native int setLogToFile(int bTrue);

    /**
     * Takes a header object, an array and a count; CnvMapMgr reads the result as base entries
     * first, then the country, then provinces each followed by their cities.
     */
    public native int getMapListInfo(String pszPathName, CnvMapBase head, CnvMapInfo[] arrMapInfo, Integer in_out_Num);

    /**
     * isLoadOk selects the data set: CnvMapMgr passes false to build the full tree and true for
     * the finished-task list, and reads the two results with different layouts.
     */
    public native int getAllMapInfo(CnvMapInfo arrMapInfo[], Integer in_out_Num, boolean isLoadOk);
    
    public native String getDownloadVer();

	public native int updateMapDLTask(String pszRoot, boolean isStart);

	public native int cancelUpdateMapDLTask(String pszRoot);

	public native int setSpecPakInfo(String pszInfo, String pszDomain, int size, int savesize);

	public native int setScanFile(boolean isScan);

	public native int createMapDLTaskByVer(String distno, String version, long fsize, int isMap);
}
