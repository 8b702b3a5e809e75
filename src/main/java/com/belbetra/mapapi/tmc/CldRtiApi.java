package com.belbetra.mapapi.tmc;

import com.belbetra.ols.module.rti.CldKRtiAPI;

/**
 * 热力图功能的相关接口
 */
public class CldRtiApi {
	
	/**
	 * Created eagerly when the class loads. The private constructor keeps it the only instance.
	 */
	private static CldRtiApi mRtiApi = new CldRtiApi();
	
	private CldRtiApi(){
	}
	
	/**
	 * 获得CldRtiApi单例对象
	 * 
	 * @return CldRtiApi对象
	 */
	public static CldRtiApi getInstance(){
		return mRtiApi;
	}
	
	/**
	 * 通过城市编号获取城市热力图
	 */
	public void getCitySpic(int cityId,CldKRtiAPI.ICldGetSpicAreaImgListener mListenter){
		// Each method passes its arguments straight to the CldKRtiAPI singleton, and results
		// arrive only through the listener.
		CldKRtiAPI.getInstance().getCitySpicImg(cityId, mListenter);
	}
	
	/**
	 * 通过城市编号获取热力图城市下各个区域的热力图信息
	 */
	public void getSpicAreaList(int cityId,CldKRtiAPI.ICldGetSpicAreaListListener listener){
		// The fixed extra arguments (5 here, 2 and 1 below) are passed through unchanged.
		CldKRtiAPI.getInstance().getSpicAreaListByCity(cityId, 5, listener);
	}
	
	/**
	 * 获取热力图支持的城市列表及热力图信息
	 * @param mListener
	 */
	public void getSupCityList(CldKRtiAPI.ICldGetSpicDistListListener mListener){
		CldKRtiAPI.getInstance().getSupportDistList(2, mListener);
	}
	
	/**
	 * 获取单个区域的热力图图片
	 * @param areaId 区域热力图编号 
	 * @param cityId 城市编号
	 * @param listener 热力图图片回调
	 */
	public void getSpicAreaImg(int areaId,int cityId,CldKRtiAPI.ICldGetSpicAreaImgListener listener){
		CldKRtiAPI.getInstance().getSpicAreaImg(areaId, cityId, 1, listener);
	}
	
	/**
	 * 通过热力图编号获取热力图信息
	 * 	 
	 * @param areaId 区域热力图编号
	 * @param cityId 城市编号
	 * @param listener 热力图信息回调
	 */
	public void getSpicAreaInfo(int areaId,int cityId,CldKRtiAPI.ICldGetSpicAreaInfoListener listener){
		CldKRtiAPI.getInstance().getSpicAreaInfo(areaId, cityId, listener);
	}
}
