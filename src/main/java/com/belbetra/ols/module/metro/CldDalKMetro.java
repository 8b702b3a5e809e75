package com.belbetra.ols.module.metro;

import android.text.TextUtils;

import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.sqlite.WhereBuilder;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.log.CldLog;
import com.belbetra.ols.module.metro.bean.CldMetroMapPNGDataDB;
import com.belbetra.ols.module.metro.bean.CldMetroSupportCity;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldAlg;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton that holds the metro key, reads and writes cached PNG rows, and keeps the list of
 * newly supported cities.
 */
public class CldDalKMetro {
	private String cldKMetroKey;//用户key
	private static CldDalKMetro instance;
	private List<CldMetroSupportCity> lstOfAddCity = new ArrayList<CldMetroSupportCity>();//新支持的城市列表 
	
	private CldDalKMetro(){};
	
	public static CldDalKMetro getInstance(){
		if(instance==null){
			synchronized (CldDalKMetro.class) {
				if(instance==null){
					instance=new CldDalKMetro();
				}
			}
		}
		return instance;
	}
	public String getCldKMetroKey() {
		// With no key in memory, the value stored in CldSetting is used, so a key set once is
		// still found after a restart.
		return TextUtils.isEmpty(cldKMetroKey)?CldSetting.getString("CldKMetroKey"):cldKMetroKey;
	}
	public void setCldKMetroKey(String cldKMetroKey) {
		this.cldKMetroKey = cldKMetroKey;
		CldSetting.put("CldKMetroKey", cldKMetroKey);
	}
	
	/**
	 * 存储png文件对象
	 * @param lstMetroPNG
	 */
	public void saveMetroPng(List<CldMetroMapPNGDataDB> lstMetroPNG){
		//更新添加
		CldDbUtils.saveAll(lstMetroPNG);
		
	}
	
	/**
	 * 获取png文件对象
	 * @param cityId
	 * @return
	 */
	public List<CldMetroMapPNGDataDB> getMetroPng(int cityId){
		// If findAll throws, this empty list is returned. If findAll returns null, null is
		// returned.
		List<CldMetroMapPNGDataDB> lstResult = new ArrayList<CldMetroMapPNGDataDB>();
		try {
			lstResult = CldDbUtils.getDbInstance().findAll(
					Selector.from(CldMetroMapPNGDataDB.class).where(WhereBuilder.b("cityId", "=", Integer.valueOf(cityId))));
			if (lstResult != null) {
				for (int i = 0; i < lstResult.size(); i++) {
					CldMetroMapPNGDataDB cldMetro = lstResult.get(i);
					byte[] pngData = cldMetro.pngData;
					// Any row with no data, or whose CRC differs from checkNum, makes the whole
					// result null. Callers get every row for the city or nothing.
					if(pngData == null) {
						CldLog.e("ols_metro", "locdata miss!");
						return null;
					}
					long check = cldMetro.checkNum;
					long toCheck = CldAlg.getCrcValue(pngData);
					if (check != toCheck) {
						CldLog.e("ols_metro", "get locdata check failed!");
						return null;
					}
				}
			}
		}
		catch (DbException e) {
			e.printStackTrace();
		}
		return lstResult;
	}

	/**
	 * 获取新支持的城市列表
	 * @return
	 */
	public List<CldMetroSupportCity> getLstOfAddCity() {
		return lstOfAddCity;
	}

	/**
	 * 保存新支持的城市列表
	 */
	public void setLstOfAddCity(List<CldMetroSupportCity> lstOfAddCity) {
		// Keeps the caller's list reference. getLstOfAddCity returns that same object.
		this.lstOfAddCity = lstOfAddCity;
	}
	
}
