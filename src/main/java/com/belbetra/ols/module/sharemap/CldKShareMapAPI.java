package com.belbetra.ols.module.sharemap;

import com.belbetra.ols.module.sharemap.bean.CldSMapDetail;
import com.belbetra.ols.module.sharemap.bean.CldSMapDistrictInfo;
import com.belbetra.ols.module.sharemap.bean.CldSMapImage;
import com.belbetra.ols.module.sharemap.bean.CldSMapPoiDetail;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.ols.tools.model.ICldResultListener;

import java.util.List;

/**
 * Public entry point for share maps. Every call is handed to the CldBllKShareMap singleton
 * unchanged, and results come back through the listener passed in.
 */
public class CldKShareMapAPI {
	private static CldKShareMapAPI instance;
	
	/**
	 * 单一实例
	 * @return
	 */
	public static CldKShareMapAPI getInstance() {
		// Created lazily; the inner check inside the lock stops two threads that both saw null
		// from making two instances.
		if (null == instance) {
			synchronized(CldKShareMapAPI.class) {
				if (null == instance) {
					instance = new CldKShareMapAPI();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private CldKShareMapAPI() {};
	
	public interface ICldSMapGetDistrictsListener {
		public void onGetDistricts(CldErrCode errCode, List<CldSMapDistrictInfo> districts);
	}
	
	public interface ICldSMapGetMapsByDistrictListener {
		public void onGetMaps(CldErrCode errCode, List<CldSMapDetail> maps);
	}
	
	public interface ICldSMapGetPoiDetailListener {
		public void onGetPoiDetail(CldErrCode errCode, CldSMapPoiDetail poiDetail);
	}
	
	public interface ICldSMapGetDetailListener {
		public void onGetDetail(CldErrCode errCode, CldSMapDetail detail);
	}
	
	public interface ICldSMapLikePoiListener {
		/**
		 * errinfoSize is the count reported back with the like or unlike result.
		 */
		public void onGetResult(CldErrCode errCode, int errinfoSize);
	}
	
	public interface ICldSMapAddMapListener {
		/**
		 * Shared by addShareMap and addPoiInfoList. mid is the map concerned, and failedSids lists
		 * spots that were not added.
		 */
		public void onGetResult(CldErrCode errCode, int mid, int[] failedSids);
	}
	
	public interface ICldSMapListListener {
		public void onGetResult(CldErrCode errCode, List<CldSMapImage> images);
	}
	
	/**
	 * 查询地址列表
	 * @param listener
	 */
	public void getDistricts(ICldSMapGetDistrictsListener listener) {
		CldBllKShareMap.getInstance().getDistricts(listener);
	}
	
	/**
	 * 查询导览列表
	 * @param categoryId
	 * @param district
	 * @param listener
	 */
	public void getMapsByDistrict(int categoryId, int district, ICldSMapGetMapsByDistrictListener listener) {
		CldBllKShareMap.getInstance().getMapsByDistrict(categoryId, district, listener);
	}
	
	/**
	 * 查询自定义星点详情
	 * @param sid
	 * @param min_ver
	 * @param listener
	 */
	public void getPoiDetail(int sid, int min_ver, ICldSMapGetPoiDetailListener listener) {
		CldBllKShareMap.getInstance().getPoiDetail(sid, min_ver, listener);
	}
	
	/**
	 * 查询导览详情
	 * @param mid
	 * @param min_ver
	 * @param listener
	 */
	public void getDetail(int mid, int min_ver, ICldSMapGetDetailListener listener) {
		CldBllKShareMap.getInstance().getDetail(mid, min_ver, listener);
	}
	
	/**
	 * 更新星点详情
	 * 
	 * @param image_byte_size       图片字节数
	 * @param image_byte_suffix     图片类型
	 * @param image_byte    图片字节数组
	 * @param audio_byte_size       音频字节数
	 * @param audio_byte_suffix     音频类型
	 * @param audio_byte    音频字节数组
	 * @param desc          简介文字
	 * @param detail        星点详情
	 */
	public void updatePoiInfo(int image_byte_size, String image_byte_suffix, byte[] image_byte
			, int audio_byte_size, String audio_byte_suffix, byte[] audio_byte
			, String desc, CldSMapPoiDetail detail, ICldResultListener listener) {
		CldBllKShareMap.getInstance().updatePoiInfo(image_byte_size, image_byte_suffix, image_byte, 
				audio_byte_size, audio_byte_suffix, audio_byte, desc, detail, listener);
	}
	
	/**
	 * 点赞星点
	 * @param sid
	 * @param delete
	 * @param listener
	 */
	public void likePoi(int sid, int delete, ICldSMapLikePoiListener listener) {
		CldBllKShareMap.getInstance().likePoi(sid, delete, listener);
	}
	
	/**
	 * 更新共享地图
	 * @param detail
	 * @param listener
	 */
	public void updateShareMap(CldSMapDetail detail, ICldResultListener listener) {
		CldBllKShareMap.getInstance().updateShareMap(detail, listener);
	}
	
	/**
	 * 添加共享地图
	 * @param detail
	 * @param listener
	 */
	public void addShareMap(CldSMapDetail detail, ICldSMapAddMapListener listener) {
		CldBllKShareMap.getInstance().addShareMap(detail, listener);
	}
	
	/**
	 * 添加星点详情
	 * 
	 * @param image_byte_size       图片字节数
	 * @param image_byte_suffix     图片类型
	 * @param image_byte    图片字节数组
	 * @param audio_byte_size       音频字节数
	 * @param audio_byte_suffix     音频类型
	 * @param audio_byte    音频字节数组
	 * @param desc          简介文字
	 * @param detail        星点详情
	 */
	public void addPoiInfo(int image_byte_size, String image_byte_suffix, byte[] image_byte
			, int audio_byte_size, String audio_byte_suffix, byte[] audio_byte
			, String desc, CldSMapPoiDetail detail, ICldResultListener listener) {
		CldBllKShareMap.getInstance().addPoiInfo(image_byte_size, image_byte_suffix, image_byte, 
				audio_byte_size, audio_byte_suffix, audio_byte, desc, detail, listener);
	}
	
	/**
	 * 获取我的共享列表
	 * @param mids
	 * @param listener
	 */
	public void getShareMapList(int[] mids, ICldSMapListListener listener) {
		CldBllKShareMap.getInstance().getShareMapList(mids, listener);
	}
	
	/**
	 * 发送消息
	 * @param mid
	 * @param toKuid
	 * @param listener
	 */
	public void sendMsg(int mid, int toKuid, ICldResultListener listener) {
		CldBllKShareMap.getInstance().sendMsg(mid, toKuid, listener);
	}
	
	/**
	 * 添加图标(批量)
	 * 
	 * @param mid
	 * @param spots
	 * @param listener
	 */
	public void addPoiInfoList(int mid, List<CldSMapPoiDetail> spots, ICldSMapAddMapListener listener) {
		CldBllKShareMap.getInstance().addPoiInfoList(mid, spots, listener);
	}
}
