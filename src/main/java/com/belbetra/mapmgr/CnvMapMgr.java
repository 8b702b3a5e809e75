/*
 * Java-facing singleton over the native map manager; most methods pass straight through to
 * CnvMapMgrJni and return its status code or string unchanged. The methods with Java logic build
 * structures from native output: they allocate result objects, let the native call fill them, then
 * reshape flat arrays into a country/province/city tree or a task list. getCurDownFile also
 * derives a numeric file ID from the region number the native side returns.
 */
package com.belbetra.mapmgr;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.kclan.download.CnvDownFileInfo;

import java.util.ArrayList;
import java.util.List;

public class CnvMapMgr {
    private static CnvMapMgr mInstance = null;

    private CnvMapMgr() {
    }

    /**
     * Rechecks under the class lock, so two threads that both saw null in getInstance still create
     * only one instance.
     */
    private synchronized static void syncInit() {
        if (mInstance == null) {
            mInstance = new CnvMapMgr();
        }
    }

    /**
     * Unlocked fast path; the lock is taken only while no instance exists yet.
     */
    public static CnvMapMgr getInstance() {
        if (mInstance == null) {
            syncInit();
        }
        return mInstance;
    }

    public int initMapMgr(String jsonPath, String dbPath, String mapver, String base2ver, int mapType, int proType,
                          String orgbase2ver, String[] compactVer) {
        return CnvMapMgrJni.getInstance().initMapMgr(jsonPath, dbPath, mapver, base2ver, mapType, proType, orgbase2ver,
                compactVer);
    }

    public int uninitMapMgr() {
        return CnvMapMgrJni.getInstance().uninitMapMgr();
    }

    public int getChildMapNum(String DistNo) {
        return CnvMapMgrJni.getInstance().getChildMapNum(DistNo);
    }

    public int getChildMapByIdx(String DistNo, int idx, CnvMapInfo out_MapInfo) {
        return CnvMapMgrJni.getInstance().getChildMapByIdx(DistNo, idx, out_MapInfo);
    }

    public int getMapInfo(String DistNo, CnvMapInfo out_MapInfo) {
        return CnvMapMgrJni.getInstance().getMapInfo(DistNo, out_MapInfo);
    }

    public int getChildMapByStatus(String DistNo, int Status, CnvMapInfo[] arrMapInfo, Integer in_out_Num) {
        return CnvMapMgrJni.getInstance().getChildMapByStatus(DistNo, Status, arrMapInfo, in_out_Num);
    }

    public int getChildSetByStatus(String DistNo, int status, Integer out_msize, Integer out_nsize, Integer out_maxnsize) {
        return CnvMapMgrJni.getInstance().getChildSetByStatus(DistNo, status, out_msize, out_nsize, out_maxnsize);
    }

    /**
     * Same query with all three size outputs passed as null, for callers that only need the return
     * code.
     */
    public int getChildSetByStatus(String DistNo, int status) {
        return CnvMapMgrJni.getInstance().getChildSetByStatus(DistNo, status, null, null, null);
    }

    public int getMapDLTaskCount() {
        return CnvMapMgrJni.getInstance().getMapDLTaskCount();
    }

    public int getMapDLTaskByIdx(int idx, CnvMapDLTaskInfo out_MapDLTask) {
        return CnvMapMgrJni.getInstance().getMapDLTaskByIdx(idx, out_MapDLTask);
    }

    public int getMapDLTaskByNo(String DistNo, CnvMapDLTaskInfo out_MapDLTask) {
        return CnvMapMgrJni.getInstance().getMapDLTaskByNo(DistNo, out_MapDLTask);
    }
   
    
    /**
     * Returns null, not an empty list, when the native count is zero or negative.
     */
    public List<CnvMapDLTaskInfo> getAllMapDLTask() {
        int count = getMapDLTaskCount();
        if(count>0){
            List<CnvMapDLTaskInfo> lst=new ArrayList<CnvMapDLTaskInfo>();
            // Every slot gets an object first, so the native call receives a fully populated array
            // rather than nulls.
            CnvMapDLTaskInfo[] out_MapDLTasks = new CnvMapDLTaskInfo[count];
            for(int i=0;i<count;i++){
                out_MapDLTasks[i]=new CnvMapDLTaskInfo();
            }
            // The return code is ignored; the result is judged by the entries themselves.
            CnvMapMgrJni.getInstance().getAllMapDLTask(out_MapDLTasks);
            for(int i=0;i<count;i++){
                // The first entry with a null or empty DistNo ends the list, so entries after a
                // gap are dropped; for example, count 3 with slot 1 empty yields one task.
                if(TextUtils.isEmpty(out_MapDLTasks[i].DistNo)){
                    break;
                }
                lst.add(out_MapDLTasks[i]);
            }
            return lst;
        }
        return null;
    }
      
    public int updateDLFileInfo(String DistNo, int FileIdx, long FileSize, long DownSize, long HttpSize, int Status,
                                int DownloadTool) {
        return CnvMapMgrJni.getInstance().updateDLFileInfo(DistNo, FileIdx, FileSize, DownSize, HttpSize, Status,
                DownloadTool);
    }

    public int updateMapStatusByNo(String DistNo, int Status) {
        return CnvMapMgrJni.getInstance().updateMapStatusByNo(DistNo, Status);
    }

    public int createMapDLTask(String DistNo) {
        return CnvMapMgrJni.getInstance().createMapDLTask(DistNo);
    }

    public int deleteMapDLTask(String DistNo, boolean bIsListen) {
        return CnvMapMgrJni.getInstance().deleteMapDLTask(DistNo, bIsListen);
    }

    public int deleteAllMapDLTask(boolean bIsListen) {
        return CnvMapMgrJni.getInstance().deleteAllMapDLTask(bIsListen);
    }

    public int updateAllMapDLTask(boolean bIsListen) {
        return CnvMapMgrJni.getInstance().updateAllMapDLTask(bIsListen);
    }

    public int startMapDLTask(String DistNo, boolean IsListenDL) {
        return CnvMapMgrJni.getInstance().startMapDLTask(DistNo, IsListenDL);
    }

    public int startAllMapDLTask(boolean bIsListen) {
        return CnvMapMgrJni.getInstance().startAllMapDLTask(bIsListen);
    }

    public int stopMapDLTask(String DistNo, boolean IsListenDL) {
        return CnvMapMgrJni.getInstance().stopMapDLTask(DistNo, IsListenDL);
    }

    public int stopAllMapDLTask(boolean IsListenDL) {
        return CnvMapMgrJni.getInstance().stopAllMapDLTask(IsListenDL);
    }

    /**
     * Returns the native region number for the current file and also sets NetType and FileID on
     * out_DownFileInfo, which must not be null.
     */
    public String getCurDownFile(Integer out_idx, CnvDownFileInfo out_DownFileInfo) {
        String no = CnvMapMgrJni.getInstance().getCurDownFile(out_idx, out_DownFileInfo);
        // NetType is assigned after the native call, so any value the native side wrote there is
        // replaced.
        out_DownFileInfo.NetType = CldPhoneNet.getNetworkType();
        // Default FileID, kept when the region number is empty or not an integer.
        out_DownFileInfo.FileID = 444444;
        try {
            if (!TextUtils.isEmpty(no)) {
                int cityId = Integer.parseInt(no);
                // Two special region numbers are remapped before the ID is built: -1 and 0 each
                // get a fixed replacement.
                if (-1 == cityId) {
                    cityId = 666666;
                } else if (0 == cityId) {
                    cityId = 1;
                }
                // The ID is the region number times 100 plus the one-based file index; for
                // example, no "110000" with out_idx 2 gives 11000003. out_idx is unboxed here, so
                // it must not be null.
                out_DownFileInfo.FileID = cityId * 100 + (out_idx + 1);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return no;
    }

    /**
     * Stored in CnvMapMgrJni, which forwards onMapDLTaskStatusChanged calls to it; a later call
     * replaces the earlier listener.
     */
    public void setMapMgrListener(CnvMapMgrListener cnvMapMgrListener) {
        CnvMapMgrJni.getInstance().setMapMgrListener(cnvMapMgrListener);
    }

    public int getDefaultDLToolType() {
        return CnvMapMgrJni.getInstance().getDefaultDLToolType();
    }

    public int getMapStatusByNo(String DistNo) {
        return CnvMapMgrJni.getInstance().getMapStatusByNo(DistNo);
    }

    /**
     * spver and flag reach the native call by position, as its flagCode and bCmp.
     */
    public int setNewMapVersion(String mapver, int spver, int flag) {
    	return CnvMapMgrJni.getInstance().setNewMapVersion(mapver, spver, flag);
    }

    public void backupOldMapData() {
        CnvMapMgrJni.getInstance().backupOldMapData();
    }

    public int updateMapDLTaskByNo(String DistNo, int Status) {
        return CnvMapMgrJni.getInstance().updateMapDLTaskByNo(DistNo, Status);
    }

    public int updateMapDLTaskIdxByNo(String DistNo, int idx) {
        return CnvMapMgrJni.getInstance().updateMapDLTaskIdxByNo(DistNo, idx);
    }

    public int updateMapDLTaskPriority(String DistNo) {
        return CnvMapMgrJni.getInstance().updateMapDLTaskPriority(DistNo);
    }

    public int getLoadMapNum() {
        return CnvMapMgrJni.getInstance().getLoadMapNum();
    }

    public int getParentMapNode(String DistNo, CnvMapInfo out_MapInfo) {
        return CnvMapMgrJni.getInstance().getParentMapNode(DistNo, out_MapInfo);
    }

    public String getMapNoByName(String DistName) {
        return CnvMapMgrJni.getInstance().getMapNoByName(DistName);
    }

    public String getPatchListUrl(String curMapVersion, int proType) {
        return CnvMapMgrJni.getInstance().getPatchListUrl(curMapVersion, proType);
    }

    /**
     * True only when the native call returns exactly 1; any other code, errors included, reads as
     * false.
     */
    public boolean hasNewTask() {
        return 1 == CnvMapMgrJni.getInstance().hasNewTask();
    }

    /**
     * Same rule as hasNewTask: only a return of 1 means true.
     */
    public boolean isTaskUpdate() {
        return 1 == CnvMapMgrJni.getInstance().isTaskUpdate();
    }

    public int selfCheck(String pszPathName) {
        return CnvMapMgrJni.getInstance().selfCheck(pszPathName);
    }

    public int reloadMaplist() {
        return CnvMapMgrJni.getInstance().reloadMaplist();
    }

    public String getMapListVer() {
        return CnvMapMgrJni.getInstance().getMapListVer();
    }

    public String getMapListBase2Ver() {
        return CnvMapMgrJni.getInstance().getMapListBase2Ver();
    }

    public int setDownloadDomain(String domain) {
        return CnvMapMgrJni.getInstance().setDownloadDomain(domain);
    }

    public int setLogToFile(int bTrue) {
        return CnvMapMgrJni.getInstance().setLogToFile(bTrue);
    }

    /**
     * Reads a map list from the given path into a 450-slot buffer laid out as: slots 0-3 the four
     * base packages, slot 4 the country, then each province followed directly by its cities.
     * Returns null on any non-zero native code, and spec stays null in this variant.
     */
    public CnvMapListInfo getMapListInfo(String pszPathName) {
        int num = 450;
        CnvMapBase head = new CnvMapBase();
        CnvMapInfo arrMapInfo[] = new CnvMapInfo[num];
        for (int i = 0; i < num; i++) {
            arrMapInfo[i] = new CnvMapInfo();
        }
        // Passed in as the capacity; the scan below is bounded by this value as read after the
        // call.
        Integer in_out_Num = new Integer(num);
        int ret = CnvMapMgrJni.getInstance().getMapListInfo(pszPathName, head, arrMapInfo, in_out_Num);
        // Zero is the only code treated as success.
        if (ret == 0) {
        	int ipro = 0;
            CnvMapListInfo info = new CnvMapListInfo();
            info.head = head;
            info.base0 = arrMapInfo[0];
            info.base1 = arrMapInfo[1];
            info.base2 = arrMapInfo[2];
            info.base3 = arrMapInfo[3];
            info.country = arrMapInfo[4];
            num = info.country.childNum;
            // The province array is sized from the country's childNum, not from how many entries
            // came back, so provinces the scan never reaches keep null self and city.
            info.prov = new CnvMapListInfo.CnvProvince[num];
            for (int j = 0; j < num; j++) {
                info.prov[j] = new CnvMapListInfo.CnvProvince();
            }

            // The walk takes a province, copies its childNum following entries as cities, then
            // jumps past them. For example, if slot 5 is a province with 3 cities, slots 6-8
            // become its cities, i becomes 8, and the loop's i++ reaches the next province at 9.
            for (int i = 5; i < in_out_Num; i++) {
                info.prov[ipro].self = arrMapInfo[i];
                num = arrMapInfo[i].childNum;
                if (num > 0) {
                    // city stays null for a province with no children.
                    info.prov[ipro].city = new CnvMapInfo[num];
                    for (int j = 0; j < num; j++) {
                        info.prov[ipro].city[j] = arrMapInfo[i + j + 1];
                    }
                    i += num;
                }
                ipro++;
                // Stops once every province slot is filled, ignoring any further entries.
                if (ipro==info.country.childNum) {
					break;
				}
            }
            return info;
        }
        return null;
    }

    /**
     * Builds the same tree from the native manager's loaded data in a different layout: country at
     * slot 0, provinces and cities from slot 1, and the last five slots base0-base3 then spec;
     * head stays null. Synchronized on the instance, like getAllFinishedTaskInfo, so the two
     * buffer-filling calls never run at once.
     */
    public synchronized CnvMapListInfo getMapListInfo() {
        int num = 450;
        CnvMapInfo arrMapInfo[] = new CnvMapInfo[num];
        for (int i = 0; i < num; i++) {
            arrMapInfo[i] = new CnvMapInfo();
        }
        Integer in_out_Num = new Integer(num);
        int ret = CnvMapMgrJni.getInstance().getAllMapInfo(arrMapInfo, in_out_Num, false);
        if (ret == 0) {
        	int ipro = 0;
            CnvMapListInfo info = new CnvMapListInfo();
            // Base entries are indexed back from the returned count, so count 40 puts base0 at 35
            // and spec at 39; a count below 5 would index before the array start.
            info.base0 = arrMapInfo[in_out_Num-5];
            info.base1 = arrMapInfo[in_out_Num-4];
            info.base2 = arrMapInfo[in_out_Num-3];
            info.base3 = arrMapInfo[in_out_Num-2];
            info.spec = arrMapInfo[in_out_Num-1];
            info.country = arrMapInfo[0];
            num = info.country.childNum;
            info.prov = new CnvMapListInfo.CnvProvince[num];
            for (int j = 0; j < num; j++) {
                info.prov[j] = new CnvMapListInfo.CnvProvince();
            }

            // The upper bound keeps the trailing five base/spec entries out of the province scan;
            // a country without provinces (no map data) has none to fill.
            for (int i = 1; i < in_out_Num-5 && ipro < info.country.childNum; i++) {
                // Same province-then-cities walk as the path-based variant, starting at slot 1.
                info.prov[ipro].self = arrMapInfo[i];
                num = arrMapInfo[i].childNum;
                if (num > 0) {
                    info.prov[ipro].city = new CnvMapInfo[num];
                    for (int j = 0; j < num; j++) {
                        info.prov[ipro].city[j] = arrMapInfo[i + j + 1];
                    }
                    i += num;
                }
                ipro++;
                if (ipro==info.country.childNum) {
					break;
				}
            }
            
            return info;
        }
        return null;
    }

    /**
     * Loads the finished-only set (isLoadOk true) into a 400-slot buffer and groups it with no
     * country or base split: each top-level entry becomes a CnvProvince whose next childNum
     * entries become its cities. Returns null on a non-zero native code.
     */
    public synchronized List<CnvMapListInfo.CnvProvince> getAllFinishedTaskInfo() {
        int num = 400;
        CnvMapInfo arrMapInfo[] = new CnvMapInfo[num];
        for (int i = 0; i < num; i++) {
            arrMapInfo[i] = new CnvMapInfo();
        }
        Integer in_out_Num = new Integer(num);
        int ret = CnvMapMgrJni.getInstance().getAllMapInfo(arrMapInfo, in_out_Num, true);
        if (ret == 0) {
            List<CnvMapListInfo.CnvProvince> list = new ArrayList<CnvMapListInfo.CnvProvince>();
            CnvMapListInfo.CnvProvince prov;
            for (int i = 0; i < in_out_Num; i++) {
                prov = new CnvMapListInfo.CnvProvince();
                prov.self = arrMapInfo[i];
                num = arrMapInfo[i].childNum;
                if (num > 0) {
                    prov.city = new CnvMapInfo[num];
                    for (int j = 0; j < num; j++) {
                        prov.city[j] = arrMapInfo[i + j + 1];
                    }
                    // Skipping the children keeps a city from being listed as its own group; for
                    // example, entries A(2), a1, a2, B(0) give groups A with a1 and a2, and B with
                    // null city.
                    i += num;
                }
                list.add(prov);
            }

            return list;
        }
        return null;
    }
    
    public String getDownloadVer() {
        return CnvMapMgrJni.getInstance().getDownloadVer();
    }

	public int updateMapDLTask(String pszRoot, boolean isStart) {
		return CnvMapMgrJni.getInstance().updateMapDLTask(pszRoot, isStart);
	}

	public int cancelUpdateMapDLTask(String pszRoot) {
		return CnvMapMgrJni.getInstance().cancelUpdateMapDLTask(pszRoot);
	}

	public int setSpecPakInfo(String pszInfo, String pszDomain, int size, int savesize) {
		return CnvMapMgrJni.getInstance().setSpecPakInfo(pszInfo, pszDomain, size, savesize);
	}

	public int setScanFile(boolean isScan) {
		return CnvMapMgrJni.getInstance().setScanFile(isScan);
	}

	public int createMapDLTaskByVer(String distno, String version, long fsize, int isMap) {
		return CnvMapMgrJni.getInstance().createMapDLTaskByVer(distno, version, fsize, isMap);
	}
}
