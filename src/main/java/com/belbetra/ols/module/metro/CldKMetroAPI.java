package com.belbetra.ols.module.metro;

import com.belbetra.ols.module.metro.bean.CldMetroMapPNGDataDB;
import com.belbetra.ols.module.metro.bean.CldMetroSupportCity;
import com.belbetra.ols.tools.model.ICldResultListener;

import java.util.List;

/**
 * Public entry point. Every call is forwarded to the CldBllKMetro or CldDalKMetro singleton.
 */
public class CldKMetroAPI {

	private static CldKMetroAPI instance;
	private CldKMetroAPI(){}
	
	/**
	 * Creates the single instance lazily on first use.
	 */
	public static CldKMetroAPI getInstance(){
		if(instance==null){
			synchronized (CldKMetroAPI.class) {
				if(instance==null){
					instance=new CldKMetroAPI();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 地铁模块初始化
	 */
	public void init(ICldResultListener listener){
		CldBllKMetro.getInstance().init(listener);
	}
	
	/**
	 * 获取地铁缓存目录
	 * @return
	 */
	public String getMetroCachDir(){
		return CldBllKMetro.getInstance().getMetroCachDir();
	}
	
	/**
	 * 判断城市地铁图是否有缓存
	 * @param cityId 城市ID
	 * @return true 有地铁缓存 false 无地铁缓存
	 */
	public boolean hasCach(int cityId) {
		return CldBllKMetro.getInstance().hasCach(cityId);
	}
	
	/**
	 * 地铁城市地图初始化
	 * @param cityId
	 */
	public void initMetroMap(int cityId,ICldMetroCityMapListener listener){
		CldBllKMetro.getInstance().initMetroMap(cityId, listener);
	}
	
	/**
	 * 更新城市地铁图
	 * @param cityId
	 * @param listener
	 */
	public void updateMetroMap(int cityId,ICldMetroCityMapListener listener){
		// Goes through updateMetroPNG, not initMetroMap, but reports through the same listener
		// type.
		CldBllKMetro.getInstance().updateMetroPNG(cityId, listener);
	}
	
	/**
	 * 获取支持的地铁城市列表
	 */
	public List<CldMetroSupportCity> getSupportCity(){
		return CldBllKMetro.getInstance().getSupportCities();
	}
	
	/**
	 * 获取服务器新支持的城市列表
	 * @return
	 */
	public List<CldMetroSupportCity> getNewAddCity(){
		// Read straight from CldDalKMetro, so it reflects whatever list was last stored there.
		return CldDalKMetro.getInstance().getLstOfAddCity();
	}
	
	//地铁地图回调
	public interface ICldMetroCityMapListener {
		/**
		 * @param ret
		 * @param lstMetroPNG 线路png列表
		 * @param adjustPngLength  是否填充了测试数据
		 * @param cityId
		 * @param hasUpdate 是否有更新
		 */
		public void onGetMetroMapResult(int ret, List<CldMetroMapPNGDataDB> lstMetroPNG, int adjustPngLength, int cityId, boolean hasUpdate);
	}
	
	
}
