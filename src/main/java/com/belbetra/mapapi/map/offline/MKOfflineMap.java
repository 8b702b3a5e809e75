/*
 * Manages offline map data: it lists districts from CnvMapMgr, starts, pauses, updates and removes
 * their download tasks, and drives one CldDownloader task at a time for the current district file.
 * init must run first, because it sets mapMgr and installs the two listeners that addDLTask and
 * the callbacks depend on. Downloader events arrive in downloadTaskStatusListener, which writes
 * progress back to CnvMapMgr and posts to handler; map manager events arrive in mapMgrListener,
 * which unzips finished packages and posts to mapMgrHandler. Both handlers translate statuses,
 * queue the next file through MSG_ADD_DL_TASK and report to the MKOfflineMapListener.
 * currentDistNo and currentFileIdx, set in addDLTask, are shared by all these callbacks.
 */
package com.belbetra.mapapi.map.offline;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.belbetra.file.CldFile;
import com.belbetra.kclan.download.CldDownloader;
import com.belbetra.kclan.download.CnvDownFileInfo;
import com.belbetra.kclan.download.CnvDownloadTaskInfo;
import com.belbetra.kclan.download.OnCldDownloadTaskStatusListener;
import com.belbetra.log.CldLog;
import com.belbetra.mapmgr.CnvMapDLTaskInfo;
import com.belbetra.mapmgr.CnvMapInfo;
import com.belbetra.mapmgr.CnvMapListInfo;
import com.belbetra.mapmgr.CnvMapMgr;
import com.belbetra.mapmgr.CnvMapMgrListener;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.mapmgr.CldMapLoader;
import com.belbetra.nv.mapmgr.CldMapMgrUtil;
import com.belbetra.utils.CldGBK2Alpha;
import com.belbetra.utils.CldZip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 离线地图管理，数据由CnvMapMgr加载，通过MKOfflineMapListener回调状态。
 * 
 * @see CnvMapMgr
 */
public class MKOfflineMap {
	private static final String TAG = "offlinemap";
	// 当前下载的区域编号
	private String currentDistNo;
	// 当前下载文件索引
	private Integer currentFileIdx = new Integer(-1);
	/**
	 * Set only in init, so addDLTask and downloadTaskStatusListener need init to have run before
	 * they use it.
	 */
	private CnvMapMgr mapMgr;
	// 添加到地图下载列表中
	private final int MSG_ADD_DL_TASK = 0x0;
	// 更新下载列表中文件信息
	private final int MSG_UPDATE_FILE_PRECESS = 0x01;
	// 下载失败
	private final int MSG_DOWNLOAD_FIAL = 0x02;
	// 空间不足
	private final int NO_SPACE_FREE = 0x03;
	// 解压失败
	private final int UN_ZIP_FAIL = 0x04;
	// 当前所有离线城市列表
	private List<MKOLSearchRecord> offlineCityList;
	/**
	 * Null before init and after destroy; each place in the handlers that calls it checks for null
	 * first.
	 */
	private MKOfflineMapListener offlineMapListener;
	//当前正在解压的包
	private static String curUnZipingDistNo;
	//是否正在解压包
	private static boolean isUnziping = false;

	/**
	 * 初始化离线地图
	 * @param listener {@link MKOfflineMapListener}
	 * @see MKOfflineMapListener
	 */
	public void init(MKOfflineMapListener listener) {
		this.offlineMapListener = listener;
		mapMgr = CnvMapMgr.getInstance();
		mapMgr.setMapMgrListener(mapMgrListener);
		CldDownloader.getInstance().setDownloadTaskStatusListener(
				downloadTaskStatusListener);
		// Runs after both listeners are installed, so the downloader's callbacks for the task it
		// creates reach this object.
		addDLTask();
		List<MKOLSearchRecord> cityList = this.getOfflineCityList();
		// The list is cleared before refilling, so a repeated init does not duplicate entries;
		// searchCity reads this copy.
		if (offlineCityList == null) {
			offlineCityList = new ArrayList<MKOLSearchRecord>();
		}
		offlineCityList.clear();
		offlineCityList.addAll(cityList);
	}


	/**
	 * 通过城市id获取对应城市的离线数据下载信息
	 * @param cityID 城市id
	 * @return 城市id对应的下载信息
	 */
	public MKOLUpateElement getUpdateInfo(String cityID) {
		// For a null or empty id, an element with default field values is returned rather than
		// null.
		MKOLUpateElement upateElement = new MKOLUpateElement();
		if (!TextUtils.isEmpty(cityID)) {
			CnvMapDLTaskInfo out_MapDLTask = new CnvMapDLTaskInfo();
			CnvMapMgr.getInstance().getMapDLTaskByNo(cityID, out_MapDLTask);
			// Sizes and status come from the district's download task, the name from its map info,
			// both filled through out-parameters.
			upateElement.cityID = out_MapDLTask.DistNo;
			upateElement.downSize = out_MapDLTask.DownSize;
			upateElement.size = out_MapDLTask.Size;
			upateElement.status = out_MapDLTask.Status;
			CnvMapInfo cnvMapInfo = new CnvMapInfo();
			CnvMapMgr.getInstance().getMapInfo(cityID, cnvMapInfo);
			upateElement.cityName = cnvMapInfo.DistName;
		}
		return upateElement;
	}

	/**
	 * <b>描述:</b>获取所有下载的城市信息
	 * @return 所有下载的城市信息
	 */
	public List<MKOLUpateElement> getAllUpdateInfo() {
		List<MKOLUpateElement> upateElements = new ArrayList<MKOLUpateElement>();
		int taskCount = CnvMapMgr.getInstance().getMapDLTaskCount();
		for (int i = 0; i < taskCount; i++) {
			CnvMapDLTaskInfo out_MapDLTask = new CnvMapDLTaskInfo();
			CnvMapMgr.getInstance().getMapDLTaskByIdx(i, out_MapDLTask);
			MKOLUpateElement upateElement = new MKOLUpateElement();
			upateElement.cityID = out_MapDLTask.DistNo;
			upateElement.downSize = out_MapDLTask.DownSize;
			upateElement.size = out_MapDLTask.Size;
			upateElement.status = out_MapDLTask.Status;
			// For task status 16 the downloaded size is reported as the full size, e.g. size 5000
			// and downSize 4800 gives downSize 5000.
			if (upateElement.status == 16) {
				upateElement.downSize = upateElement.size;
			}
			CnvMapInfo cnvMapInfo = new CnvMapInfo();
			CnvMapMgr.getInstance().getMapInfo(out_MapDLTask.DistNo,
					cnvMapInfo);
			upateElement.cityName = cnvMapInfo.DistName;
			upateElements.add(upateElement);
		}
		return upateElements;
	}

	/**
	 * 根据指定城市id添加对应城市的下载
	 * @param cityID 城市id
	 * @return 添加任务是都成功
	 */
	public boolean start(String cityID) {
		boolean result = false;
		if (!TextUtils.isEmpty(cityID)) {
			int ret = -1;
			CnvMapInfo out_MapInfo = new CnvMapInfo();
			CnvMapMgr.getInstance().getMapInfo(cityID, out_MapInfo);
			// Only map statuses 1, 8 and 16 lead to a call: 1 creates a new task, 8 and 16 restart
			// the existing one; any other status leaves ret at -1, so start returns false.
			switch (out_MapInfo.Status) {
			case 1: {
				ret = CnvMapMgr.getInstance().createMapDLTask(cityID);
				break;
			}
			case 8:
			case 16:{
				ret = CnvMapMgr.getInstance().startMapDLTask(cityID, false);
				break;
			}
			}
			if (ret == 0) {
				result = true;
				// On success the next file to download is chosen and handed to the downloader,
				// which may or may not be this city's file.
				addDLTask();
			}
		}
		return result;
	}

	/**
	 * <b>描述:</b>开始下载所有离线地图数据。
	 */
	public void startAll() {
		// Only districts that already have a download task are started; the result of each start
		// is ignored.
		List<MKOLUpateElement> downloadList = getAllUpdateInfo();
		if (downloadList != null && downloadList.size() > 0) {
			for (MKOLUpateElement mkolSearchRecord : downloadList) {
				if (null == mkolSearchRecord) {
					continue;
				}
				start(mkolSearchRecord.cityID);
			}
		}
	}

	/***
	 * 根据城市id暂停该城市的下载
	 * @param cityID 城市id
	 * @return 暂停是否成功
	 */
	public boolean pause(String cityID) {
		boolean result = false;
		if (!TextUtils.isEmpty(cityID)) {
			// ret starts at 0, so for a city that is not the current download the downloader stop
			// is skipped and only its task is stopped.
			int ret = 0;
			int i = 0;
			// The downloader stop is tried up to 3 times, and only when this city is the one
			// downloading now. The city's task is stopped only if that stop succeeded.
			if (cityID.equals(currentDistNo)) {
				do {
					ret = CldDownloader.getInstance().stop();
					i++;
				} while (i < 3 && ret != 0);
			}
			if (ret == 0) {
				ret = CnvMapMgr.getInstance()
						.stopMapDLTask(cityID, false);
				if (ret == 0) {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * <b>描述:</b>暂停所有下载。
	 */
	public void pauseAll() {
		// Pauses every district that has a download task; individual failures are ignored.
		List<MKOLUpateElement> downloadList = getAllUpdateInfo();
		if (downloadList != null && downloadList.size() > 0) {
			for (MKOLUpateElement mkolSearchRecord : downloadList) {
				if (null == mkolSearchRecord) {
					continue;
				}
				pause(mkolSearchRecord.cityID);
			}
		}
	}

	/**
	 * 根据指定城市id更新对应的城市离线包
	 * @param cityID 城市id
	 * @return 更新是否成功
	 */
	public boolean update(String cityID) {
		boolean result = false;
		if (!TextUtils.isEmpty(cityID)) {
			// The delete result is not checked; start then decides from the map's status whether
			// to create or restart a task.
			CnvMapMgr.getInstance().deleteMapDLTask(cityID, false);
			result = start(cityID);
		}
		return result;
	}

	/**
	 * 指定城市id移除该城市的离线数据,或移除当前主包。
	 * @param cityID 城市id
	 * @return 	移除城市id对应的城市数据是否成功
	 */
	public boolean remove(String cityID) {
		boolean result = false;
		if (!TextUtils.isEmpty(cityID)) {
			Integer out_idx = new Integer(0);
			CnvDownFileInfo out_DownFileInfo = new CnvDownFileInfo();
			// getCurDownFile reports which district the downloader is working on now, filling
			// out_idx and out_DownFileInfo.
			String downFileNo = CnvMapMgr.getInstance().getCurDownFile(
					out_idx, out_DownFileInfo);
			int ret = -1;

			// For the district being downloaded, the downloader task is cancelled first; only if
			// that succeeds is the task deleted and the next file queued.
			if (downFileNo != null && downFileNo.equals(cityID)) {
				ret = CldDownloader.getInstance().cancel();
				if (ret == 0) {
					ret = CnvMapMgr.getInstance().deleteMapDLTask(
							cityID, false);
					this.addDLTask();
				}
			} else {			
				// District "0" is removed only while at most one download task exists; otherwise
				// false is returned at once.
				if ("0".equals(cityID)) {
					int count = CnvMapMgr.getInstance().getMapDLTaskCount();
					if(count > 1){
						return false;
					}
				}			
				// Any district that is not the current download is removed through
				// setMapDataHotDelete.
				ret = CldMapMgrUtil.setMapDataHotDelete(cityID, false);
			}
			if (ret == 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * <b>描述:</b>在离线地图不再使用时，请调用此函数以释放资源。
	 */
	public void destroy() {
		// After this, searchCity returns null and the handlers skip listener calls, since both
		// fields are null.
		CldDownloader.getInstance().stop();
		offlineCityList = null;
		offlineMapListener = null;
	}


	/**
	 * <b>描述:</b>创建下载任务
	 */
	private void addDLTask() {
        final CnvDownFileInfo out_DownFileInfo = new CnvDownFileInfo();

		currentDistNo = null;             	
		// A null result means there is no file to download and no downloader task is created;
		// out_DownFileInfo is filled with the file's details.
		currentDistNo = mapMgr.getCurDownFile(currentFileIdx, out_DownFileInfo);
		
		CldLog.i(TAG, "addDLTask no: " + currentDistNo);
		
		if (currentDistNo != null) {
			// createTask runs on a new thread so the caller, often one of the handlers, is not
			// blocked; out_DownFileInfo is final so the thread can use it.
			new Thread(){
				@Override
				public void run() {
					super.run();

					// NoCheck and IsSupportBT are set to 0 on every task before it is created.
					out_DownFileInfo.NoCheck = (long)0;
					out_DownFileInfo.IsSupportBT = 0;
					int  ret  = CldDownloader.getInstance().createTask(out_DownFileInfo);	
					CldLog.i(TAG, "------result-----: " + ret + " currentDistNo " + currentDistNo + " currentFileIdx:" + String.valueOf(currentFileIdx) + " URL:" + out_DownFileInfo.URL);
				}				
			}.start();
		}
	}

	/**
	 * 根据城市id获取当前城市离线数据下载信息
	 * @param distNo 城市id
	 * @return 城市id对应的下载信息
	 */
	public CnvMapDLTaskInfo getCurDownByDistNo(String distNo){
		// Unlike getUpdateInfo, a null or empty id gives null here rather than an empty object.
		CnvMapDLTaskInfo out_MapDLTask = null;
		if(!TextUtils.isEmpty(distNo)){
			out_MapDLTask= new CnvMapDLTaskInfo();
			CnvMapMgr.getInstance().getMapDLTaskByNo(distNo,out_MapDLTask);
		}
		return out_MapDLTask;
	}


	/**
	 * <b>描述:</b>获得当前所有离线数据的城市列表
	 * @return 当前所有离线城市列表
	 */
	public List<MKOLSearchRecord> getOfflineCityList() {
		// Returns an empty list when CnvMapMgr has no map list.
		List<MKOLSearchRecord> ret = new ArrayList<MKOLSearchRecord>();
		CnvMapListInfo mapListInfo = CnvMapMgr.getInstance().getMapListInfo();
		if (mapListInfo != null) {
			CnvMapInfo baseInfo = new CnvMapInfo();
			int result = CnvMapMgr.getInstance().getMapInfo("0", baseInfo);
			// District "0" is put first only when getMapInfo returns 0 for it; after it comes one
			// record per province.
			if (result == 0) {
				// 基础信息
				MKOLSearchRecord basePackage = new MKOLSearchRecord();
				basePackage.cityID = baseInfo.DistNo;
				basePackage.cityName = baseInfo.DistName;
				basePackage.size = baseInfo.NPakSize;
				basePackage.zipSize = baseInfo.DistSize;
				ret.add(basePackage);
			}
			if (mapListInfo.prov != null) {
				int provinceNum = mapListInfo.prov.length;
				for (int i = 0; i < provinceNum; i++) {
					// 省信息
					CnvMapInfo provinceInfo = mapListInfo.prov[i].self;
					MKOLSearchRecord province = new MKOLSearchRecord();
					province.cityID = provinceInfo.DistNo;
					province.cityName = provinceInfo.DistName;
					province.size = provinceInfo.NPakSize;
					province.zipSize = provinceInfo.DistSize;
					// Cities are kept only as childCities of their province, never at the top
					// level; childCities stays unset when a province has none.
					if (mapListInfo.prov[i].city != null) {
						int cityNum = mapListInfo.prov[i].city.length;
						if (cityNum > 0) {
							List<MKOLSearchRecord> cityRecord = new ArrayList<MKOLSearchRecord>();
							for (int j = 0; j < cityNum; j++) {
								// 市信息
								CnvMapInfo cityInfo = mapListInfo.prov[i].city[j];
								MKOLSearchRecord city = new MKOLSearchRecord();
								city.cityID = cityInfo.DistNo;
								city.cityName = cityInfo.DistName;
								city.size = cityInfo.NPakSize;
								city.zipSize = cityInfo.DistSize;
								cityRecord.add(city);
							}
							province.childCities = cityRecord;
						}
					}
					ret.add(province);
				}
			}
		}
		return ret;
	}

	/**
	 * <b>描述:</b>获得热门城市列表
	 * @return 热门城市列表
	 */
	public List<MKOLSearchRecord> getHotCityList() {
		List<MKOLSearchRecord> hotCityList = new ArrayList<MKOLSearchRecord>();
		// The four ids are fixed; a record is added for each even when getMapInfo fails, holding
		// whatever the info object then contains.
		String[] hotDistNo = new String[] { "10000", "20000", "30000", "40000" };
		for (int i = 0; i < hotDistNo.length; i++) {
			MKOLSearchRecord hotCity = new MKOLSearchRecord();
			CnvMapInfo cnvMapInfo = new CnvMapInfo();
			CnvMapMgr.getInstance().getMapInfo(hotDistNo[i], cnvMapInfo);
			hotCity.cityID = cnvMapInfo.DistNo;
			hotCity.cityName = cnvMapInfo.DistName;
			hotCity.size = cnvMapInfo.NPakSize;
			hotCity.zipSize = cnvMapInfo.DistSize;
			hotCityList.add(hotCity);
		}
		return hotCityList;
	}

	/**
	 * 根据城市名称匹配城市,支持中文搜索,支持全拼搜索,开头字母搜索
	 * @param cityName 城市名称
	 * @return 匹配到的城市
	 */
	public List<MKOLSearchRecord> searchCity(String cityName) {
		// Returns null, not an empty list, before init or after destroy.
		if (offlineCityList == null) {
			return null;
		}
		List<MKOLSearchRecord> ret = new ArrayList<MKOLSearchRecord>();
		// Input counts as Chinese if any character falls in U+4E00 to U+9FA5; then names are
		// compared as they are, otherwise each name is converted with CldGBK2Alpha.gbk2kp and
		// lowercased.
		String CN_regex = "[\\u4e00-\\u9fa5]";
		Pattern CN_pattern = Pattern.compile(CN_regex);
		Matcher CN_matcher = CN_pattern.matcher(cityName);
		boolean input_is_chinese = CN_matcher.find();
		for (int i = 0; i < offlineCityList.size(); i++) {
			MKOLSearchRecord recordInfo = offlineCityList.get(i);
			String name = input_is_chinese ? recordInfo.cityName
					: CldGBK2Alpha.gbk2kp(recordInfo.cityName).toLowerCase();
			// A substring test on the lowercased input; provinces and their cities are tested
			// separately, so a province and its matching cities can all appear.
			if (name.indexOf(cityName.toString().toLowerCase()) != -1) {
				ret.add(recordInfo);
			}
			if (recordInfo.childCities != null) {
				for (int j = 0; j < recordInfo.childCities.size(); j++) {
					MKOLSearchRecord cityInfo = recordInfo.childCities.get(j);
					String gbk_name = input_is_chinese ? cityInfo.cityName
							: CldGBK2Alpha.gbk2kp(cityInfo.cityName)
									.toLowerCase();
					if (gbk_name.indexOf(cityName.toString().toLowerCase()) != -1) {
						ret.add(cityInfo);
					}
				}
			}
		}
		return ret;
	}

    /**
     * Receives district task status changes from CnvMapMgr; status 16 runs the whole unzip on the
     * calling thread, any other status is forwarded to mapMgrHandler.
     */
    private CnvMapMgrListener mapMgrListener = new CnvMapMgrListener() {

		@Override
		public void OnMapDLTaskStatusChanged(final String DistNo, int CurStatus,
				long NParkSize, final String filePath, final String fileName) {
			CldLog.i(TAG, "----OnMapDLTaskStatusChanged----DistNo: " + DistNo + " CurStatus: " + CurStatus);	
			
			if (16 == CurStatus)
			{
				// Status 16 means the district's download has finished. Unzipping starts only if
				// the free space under the app path is at least NParkSize. If not, the task is
				// marked paused (2) and the map paused (8), so start can resume it once space is
				// freed, all downloads are paused, and the listener gets onUnZipFileError with -1.
				if (CldMapMgrUtil.getFreeSize(CldNvBaseEnv.getAppPath())>=NParkSize)//空间足够，解压
				{
					// Before unzipping, 1024 is sent to mapMgrHandler and written as both task and
					// map status, so onGetOfflineMapState reports 1024 for the district.
					isUnziping = true;
					curUnZipingDistNo = DistNo;
                    Message msg = Message.obtain();
					Bundle bundle = new Bundle();
                    bundle.putString("distNo", curUnZipingDistNo);
                    msg.setData(bundle);
					msg.what = 1024;
					mapMgrHandler.sendMessage(msg);
					CnvMapMgr.getInstance().updateMapDLTaskByNo(curUnZipingDistNo, 1024);
					CnvMapMgr.getInstance().updateMapStatusByNo(curUnZipingDistNo, 1024);

					// fileName may hold several archive names separated by commas, each relative
					// to filePath; they are unzipped one by one into data_temp, which is deleted
					// first.
					String[] zipNames = fileName.split(",");
					boolean flag = false;
					String tmpPath = CldNvBaseEnv.getAppPath() + "/data_temp";
					CldFile.delete(tmpPath);
					for (String zipName : zipNames) {
						CldLog.d(TAG, "unzip file:" + filePath + zipName);
						/* 解压图片包到临时文件夹中 */
						int unzipCount = 0;
						// Each archive gets at most two unzip attempts before it counts as failed.
						do {
							flag = CldZip.unZipFile(filePath + zipName,
									CldNvBaseEnv.getAppPath() + "/data_temp",
									false, true);
							unzipCount++;
						} while (!flag && unzipCount < 2);

						/* 把压缩包转移到Data2中 */
						final String data2path = CldNvBaseEnv.getAppPath()
								+ File.separator + "data2";
						final String srcFile = filePath + zipName;
						// The archive and its .chk file are moved into data2 only when that folder
						// exists, and this happens before the unzip result is checked.
						if (CldFile.isExist(data2path)) {
							CldFile.move(srcFile, data2path);
							CldFile.move(srcFile + ".chk",
									data2path);
						}
						// On failure updateDLFileInfo gets the task's total size (divided by 1024
						// for district "-1") with zeros, task and map status become 4, the
						// listener later gets -2, and the remaining archives are skipped.
						if (!flag) {
							CnvMapDLTaskInfo taskInfo = getCurDownByDistNo(curUnZipingDistNo);
							// 解压失败，重置该任务的下载信息
							CnvMapMgr.getInstance().updateDLFileInfo(
									curUnZipingDistNo,
									0,
									curUnZipingDistNo.equals("-1") ? taskInfo.Size / 1024 : taskInfo.Size,
									0, 0,
									1,
									0);
							CnvMapMgr.getInstance().updateMapDLTaskByNo(
									curUnZipingDistNo,
									4);
							CnvMapMgr.getInstance().updateMapStatusByNo(
									curUnZipingDistNo,
									4);
							handler.sendEmptyMessage(UN_ZIP_FAIL);
							// 删除压缩包
							String zipPath = filePath + zipName;
							CldFile.delete(zipPath);
							zipPath += ".chk";
							CldFile.delete(zipPath);
							isUnziping = false;
							curUnZipingDistNo = "";
							return;
						} else {
							// 记录特殊包信息
							if ("4".equals(curUnZipingDistNo)) {
								long ndzSize = CldFile
										.getSize(filePath + zipName);
								long pluSize = CldFile
										.getSize(CldNvBaseEnv.getAppPath()
												+ "/data_temp/naviplugin.ndz");
								int beginI = zipName.lastIndexOf("_");
								int endI = zipName.indexOf(".zip");
								String ver = zipName.substring(beginI + 1, endI);
								CldMapMgrUtil.setSpecPakInfo(ver, "",
										(int) ndzSize, (int) pluSize);
								CldMapLoader.moveDir("data_temp",
										"data_plugin");
							} else {
								// With hot load on, districts "0" and "1" go to data_new_base, and
								// "1" also fetches the map list version; every other district goes
								// to data_new.
								if (CldMapMgrUtil.getBMapDataHotLoad()
										&& ("0".equals(curUnZipingDistNo) || "1"
												.equals(curUnZipingDistNo))) {
									CldMapLoader.moveDir(
											"data_temp", "data_new_base");
									if ("1".equals(curUnZipingDistNo)) {
										CnvMapMgr.getInstance().getMapListVer();
									}
								} else {
									CldMapLoader.moveDir(
											"data_temp", "data_new");
								}
							}
						}
					}
					// Reached once every archive unzipped; task status 16 and map status 32 are
					// written, then message 16 goes to mapMgrHandler.
					isUnziping = false;

					msg = Message.obtain();
					bundle = new Bundle();
                    // The district is read into the bundle before curUnZipingDistNo is cleared, so
                    // mapMgrHandler still gets it.
                    bundle.putString("distNo", curUnZipingDistNo);
                    msg.setData(bundle);

					msg.what = 16;
					CnvMapMgr.getInstance().updateMapDLTaskByNo(curUnZipingDistNo, 16);
					CnvMapMgr.getInstance().updateMapStatusByNo(curUnZipingDistNo, 32);
					if (flag)
					{
						//删除压缩包
						zipNames = fileName.split(",");
						for (String zipName : zipNames) {
							// 删除压缩包
							String zipPath = filePath + zipName;
							CldFile.delete(zipPath);
							zipPath += ".chk";
							CldFile.delete(zipPath);
						}
					}
					mapMgrHandler.sendMessage(msg);
					curUnZipingDistNo = "";
					CldLog.d(TAG, "unzip file complete");
				}
				else//空间不够
				{
					CnvMapMgr.getInstance().updateMapDLTaskByNo(DistNo, 2);
					CnvMapMgr.getInstance().updateMapStatusByNo(DistNo, 8);
					pauseAll();
					handler.sendEmptyMessage(NO_SPACE_FREE);
				}
			}
			else
			{
				// The task status itself becomes the message code, which mapMgrHandler maps to a
				// map status.
				Message msg = Message.obtain();
				Bundle bundle = new Bundle();
                bundle.putString("distNo", DistNo);
                msg.setData(bundle);

				msg.what = CurStatus;
				mapMgrHandler.sendMessage(msg);

			}
		}

	};

    /**
     * Gets events for the single downloader task; all of them are ignored while no district is
     * current.
     */
    private OnCldDownloadTaskStatusListener downloadTaskStatusListener = new OnCldDownloadTaskStatusListener() {

        @Override
        public void OnTaskStatusChanged(int curStatus,
                                        CnvDownloadTaskInfo taskInfo) {
            CldLog.i(TAG, "----OnTaskStatusChanged----currentDistNo: "
                    + currentDistNo + " curStatus: " + curStatus + "("
                    + taskInfo.mDownSize + "/" + taskInfo.mFileSize
                    + ") fileName: " + taskInfo.mFileName);
            if (!TextUtils.isEmpty(currentDistNo)) {
                switch (curStatus) {
                    // Status 1 restarts progress polling; removing pending messages first keeps
                    // only one poll queued.
                    case 1:
                        handler.removeMessages(MSG_UPDATE_FILE_PRECESS);
                        handler.sendEmptyMessage(MSG_UPDATE_FILE_PRECESS);
                        break;
                    case 3:
                        handler.removeMessages(MSG_UPDATE_FILE_PRECESS);
                        // Status 3 with every byte downloaded records the file in CnvMapMgr and
                        // after one second queues the next file; district "-1" sizes are divided
                        // by 1024, e.g. 2048000 becomes 2000.
                        if (taskInfo.mDownSize == taskInfo.mFileSize) {
                            mapMgr.updateDLFileInfo(
                                    currentDistNo,
                                    currentFileIdx,
                                    currentDistNo.equals("-1") ? taskInfo.mFileSize / 1024 : taskInfo.mFileSize,
                                    currentDistNo.equals("-1") ? taskInfo.mDownSize / 1024 : taskInfo.mDownSize,
                                    0,
                                    2, 0);
                            handler.sendEmptyMessageDelayed(MSG_ADD_DL_TASK, 1000);
                        }
                        break;
                    case 4:
                        // Status 4 goes to handler, which sets task status 8 and map status 16 and
                        // then queues the next file.
                        handler.sendEmptyMessage(MSG_DOWNLOAD_FIAL);
                        break;
                }
            }
        }

        @Override
        public void OnTaskInfoObtained(CnvDownloadTaskInfo taskInfo) {
            CldLog.i(TAG, "----OnTaskInfoObtained----No:"
                    + currentDistNo + " curSpeed: " + taskInfo.mCurSpeed + " DownSize: " + taskInfo.mDownSize);
            if (!TextUtils.isEmpty(currentDistNo)) {
                // Each progress report writes the current sizes back to CnvMapMgr, with the same
                // 1024 rule for district "-1".
                mapMgr.updateDLFileInfo(
                        currentDistNo,
                        currentFileIdx,
                        currentDistNo.equals("-1") ? taskInfo.mFileSize / 1024 : taskInfo.mFileSize,
                        currentDistNo.equals("-1") ? taskInfo.mDownSize / 1024 : taskInfo.mDownSize,
                        0,
                        1, 0);
            }
        }

    };

    /**
     * Built with Handler's no-argument constructor, so it runs on the looper of the thread that
     * creates this object.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_ADD_DL_TASK:
                    addDLTask();
                    break;
                case MSG_UPDATE_FILE_PRECESS:
                    // While a district is current, asks the downloader for task info every 2
                    // seconds and tells the listener of progress.
                    if (currentDistNo != null) {
                        CldDownloader.getInstance().getTaskInfo();
                        handler.removeMessages(MSG_UPDATE_FILE_PRECESS);
                        handler.sendEmptyMessageDelayed(
                                MSG_UPDATE_FILE_PRECESS, 2000);
                        if (offlineMapListener != null) {
                            offlineMapListener
                                    .onDownLoadProcessUpdate(currentDistNo);
                        }
                    }
                    break;
                case MSG_DOWNLOAD_FIAL:
                    CnvMapMgr.getInstance().updateMapDLTaskByNo(
                            currentDistNo,
                            8);
                    CnvMapMgr.getInstance().updateMapStatusByNo(
                            currentDistNo,
                            16);
                    // After one second the next file is chosen, so the download loop continues
                    // after a failure.
                    handler.sendEmptyMessageDelayed(MSG_ADD_DL_TASK, 1000);

                    break;
                case NO_SPACE_FREE:
                    if (offlineMapListener != null) {
                        // -1 reports lack of free space and -2 an unzip failure, both for
                        // currentDistNo.
                        offlineMapListener.onUnZipFileError(currentDistNo, -1);
                    }
                    break;
                case UN_ZIP_FAIL:
                    if (offlineMapListener != null) {
                        offlineMapListener.onUnZipFileError(currentDistNo, -2);
                    }
                default:
                    break;
            }
        }

    };

    /**
     * Maps task statuses in msg.what to map statuses: 1 to 2, 2 to 8, 4 to 4, 8 to 16, 16 to 32;
     * any other code, such as 1024, changes nothing but is still reported.
     */
    android.os.Handler mapMgrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String DistNo = msg.getData().getString("distNo");
            switch (msg.what) {
                case 1:
                    CnvMapMgr.getInstance().updateMapStatusByNo(DistNo,
                            2);
                    break;
                case 2:
                    CnvMapMgr.getInstance().updateMapStatusByNo(DistNo,
                            8);
                    // Task status 2 also queues the next file at once.
                    handler.sendEmptyMessage(MSG_ADD_DL_TASK);
                    break;
                case 4:
                    CnvMapMgr.getInstance().updateMapStatusByNo(DistNo,
                            4);
                    break;
                case 8:
                    CnvMapMgr.getInstance().updateMapStatusByNo(DistNo,
                            16);
                    break;
                case 16:
                    CnvMapMgr.getInstance().updateMapStatusByNo(DistNo,
                            32);
                    // With hot load on, districts other than "0" and "1" are hot loaded; those
                    // two, or hot load off, make the listener get onRestart2LoadNewMapData
                    // instead.
                    if (CldMapMgrUtil.getBMapDataHotLoad()
                            && !"0".equals(currentDistNo)
                            && !"1".equals(currentDistNo)) {
                        if (offlineMapListener != null) {
                            offlineMapListener.onHotLoadMapData();
                        }
                        CldMapMgrUtil.setMapDataHotLoad(currentDistNo);
                    } else {
                        if (offlineMapListener != null) {
                            offlineMapListener.onRestart2LoadNewMapData();
                        }
                    }
                    // After a district finishes, the next file is queued one second later.
                    handler.sendEmptyMessageDelayed(MSG_ADD_DL_TASK, 1000);
                    break;
                default:
                    break;
            }
            // Every message, whatever its code, is reported to the listener with its district.
            if (offlineMapListener != null) {
                offlineMapListener.onGetOfflineMapState(DistNo, msg.what);
            }
        }
    };

    /**
	 * <b>描述:</b>离线地图各种状态回调监听器定义
	 */
	public interface MKOfflineMapListener {
		/**
		 * <b>描述:</b>下载城市离线地图数据进度回调变更时调用
		 * @param cityID 下载的离线城市ID
		 */
		void onDownLoadProcessUpdate(String cityID);

		/** 
		 * <b>描述:</b>下载城市离线地图数据状态回调变更时调用
		 * @param cityID 下载的离线城市ID
		 * @param state 当前下载的城市的各种状态
		 */
		void onGetOfflineMapState(String cityID, int state);
		
		/**
		 * <b>功能描述:</b>接口自定义<br>
		 * <b>描述:</b>城市地图开始热加载回调。
		 */
		void onHotLoadMapData();
		
		/**
		 * <b>功能描述:</b>接口自定义<br>
		 * <b>描述:</b>城市地图需要退出程序来加载回调。
		 */
		void onRestart2LoadNewMapData();
		
		/**
		 * <b>功能描述:</b>接口自定义<br>
		 * <b>描述:</b>城市地图解压错误回调。
		 * @param cityId 下载的城市ID
		 * @param state 状态
		 */
		void onUnZipFileError(String cityId, int state);
	}
}
