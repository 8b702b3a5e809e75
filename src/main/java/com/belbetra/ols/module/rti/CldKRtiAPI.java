package com.belbetra.ols.module.rti;

import com.belbetra.ols.module.rti.bean.CldCellUidBean;
import com.belbetra.ols.module.rti.bean.CldRtiAnswerBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaPicBean;
import com.belbetra.ols.module.rti.bean.CldSpicDistBean;
import com.belbetra.ols.module.rti.bean.CldTmcInfoBean;
import com.belbetra.ols.tools.model.CldErrCode;

import java.util.List;

/**
 * Every request method forwards its arguments unchanged to the CldBllKRti singleton. Results are
 * delivered only through the listener, never as a return value.
 */
public class CldKRtiAPI {
    /**
     * Created on first use by getInstance. The private constructor keeps this the only instance.
     */
    private static CldKRtiAPI instance;
    
    /**
     * Shared by getPoiTmcImg and getRoadTmcImg. The tag given to either request is passed through
     * to CldBllKRti with it.
     */
    public static interface ICldTmcImgListener {
    	/**
        *  返回TMC图片数据回调接口 
        *  @param errCode 错误结果码
        *  @param imgData: TMC图片数据
        *  @param tag: 扩展属性
        */
        public void onGetTmcImg(CldErrCode errCode, byte[] imgData, String tag);
    }
    
    public static interface ICldGetSpicAreaListListener {
    	/**
         * 返回动态提示图支持区域列表回调接口
         * @param errCode 错误结果码
         * @param areaList: 动态提示图支持区域列表数据
         */
        public void onGetSpicAreaList(final CldErrCode errCode, List<CldSpicAreaBean> areaList);
    }
    
    /**
     * Shared by getSpicAreaImg, getCitySpicImg and getValidRtiByCityIDs, so the callback cannot
     * tell by itself which request it answers.
     */
    public static interface ICldGetSpicAreaImgListener {
    	/**
        * 返回指定区域动态提示图回调接口
        * @param errCode 错误结果码
        * @param areaPic: 获取的动态提示图数据
        */
       public void onGetSpicAreaImg(final CldErrCode errCode, CldSpicAreaPicBean areaPic);
    }
    
	/**
	 * Shared by searchPoiTmcByKeyword and searchRoadTmcByKeyword, so one listener type serves both
	 * POI and road results.
	 */
	public interface ICldTmcInfoListener {
		public void onGetTmcInfo(CldErrCode errCode,int pageNo,int pageTotalSize,List<CldTmcInfoBean> tmcInfo);
	}
	
    public static interface ICldGetSpicAreaInfoListener {
    	/**
         * 返回指定区域动态提示图信息回调接口
         * @param errCode 错误结果码
         * @param areaInfo: 获取的动态提示图信息数据
         */
       public void onGetSpicAreaInfo(final CldErrCode errCode, List<String> areaInfo);
    }

    public static interface ICldGetSpicDistListListener {
    	/***
    	 * 获取支持动态提示图的区域列表回调接口
    	 * @param errCode 错误结果码
    	 * @param distList: 获取的动态提示图支持区域列表
    	 */
    	public void onGetDistList(final CldErrCode errCode, List<CldSpicDistBean> distList);
    }

    /**
     * Used by both getRtiByName overloads.
     */
    public static interface ICldGetRtiByNameListener {
    	public void onGetRtiByName(final CldErrCode errCode, CldRtiAnswerBean rtiAnswer);
    }
    
    /**
     * 获取指定点的TMC图片数据
     * 
     * @param x x坐标
     * @param y y坐标
     * @param scale 比例尺
     * @param tag 扩展属性
     * @param listener 获取TMC图片数据回调接口
     */
    public void getPoiTmcImg(int x, int y, int scale, String tag, final ICldTmcImgListener listener){
    	CldBllKRti.getInstance().getPoiTmcImg(x, y, scale, tag,  listener);
    };

    /**
     * 按关键字查询poi
     *
     * @param keyword 关键字
     * @param city 所在城市
     * @param listener 获取TMC信息回调接口
     */
    public void searchPoiTmcByKeyword(String keyword, String city, final ICldTmcInfoListener listener){
    	CldBllKRti.getInstance().searchPoiTmcByKeyword(keyword, city, listener);
    }

    /**
     * 获取指定路线的TMC图片数据
     *
     * @param lstOfData 格网与uid列表
     * @param scale 比例尺
     * @param tag 扩展属性
     * @param listener 获取TMC图片数据回调接口
     */
    public void getRoadTmcImg(List<CldCellUidBean> lstOfData, int scale, String tag, final ICldTmcImgListener listener){
    	CldBllKRti.getInstance().getRoadTmcImg(lstOfData, scale, tag, listener);
    }
    
    /**
     * 按关键字查询road
     *
     * @param keyword 关键字
     * @param city 所在城市
     * @param listener 获取TMC信息回调接口
     */
    public void searchRoadTmcByKeyword(String keyword, String city, final ICldTmcInfoListener listener){
    	CldBllKRti.getInstance().searchRoadTmcByKeyword(keyword, city, listener);
    }
    

    /**
     * 获取城市内各个区域的动态提示图信息列表
     * @param cityID 城市id
     * @param infoType 信息类型
     * @param listener 回调接口对象
     */
    public void getSpicAreaListByCity (int cityID, int infoType, ICldGetSpicAreaListListener listener){
    	CldBllKRti.getInstance().getSpicAreaListByCity(cityID, infoType, listener);
    }

    /**
     * 获取支持动态提示图的区域列表
     * @param type 类型
     * @param listener 回调接口
     */
    public void getSupportDistList(int type, ICldGetSpicDistListListener listener){
    	CldBllKRti.getInstance().getSupportDistList(type, listener);
    }

    /**
     * 通过区域id获取区域信息
     * @param areaID 区域id
     * @param cityID 城市id
     * @param listener 回调接口
     */
    public void getSpicAreaInfo(int areaID, int cityID, ICldGetSpicAreaInfoListener listener){
    	CldBllKRti.getInstance().getSpicAreaInfo(areaID, cityID, listener);
    }

    /**
     * 通过区域id获取区域动态图片
     * @param areaID 区域id
     * @param cityID 城市id
     * @param picMode 图片模式
     * @param listener 回调接口
     */
    public void getSpicAreaImg(int areaID, int cityID, int picMode, ICldGetSpicAreaImgListener listener){
    	CldBllKRti.getInstance().getSpicAreaImg(areaID, cityID, picMode, listener);
    }

    /**
     * 获取city的动态提示图
     * @param cityID 城市
     * @param listener 回调接口
     */
    public void getCitySpicImg(int cityID, ICldGetSpicAreaImgListener listener){
    	CldBllKRti.getInstance().getCitySpicImg(cityID, listener);
    }

    /**
     * 获取指定点实时交通描述的方法
     * @param name 名称
     * @param x x坐标
     * @param y y坐标
     * @param listener 回调接口
     */
    public void getRtiByName(String name, int x, int y, final ICldGetRtiByNameListener listener){
    	// This overload passes no picture mode. Which mode applies is left to the matching
    	// overload in CldBllKRti.
    	CldBllKRti.getInstance().getRtiByName(name, x, y, listener);
    }
    /**
     * 获取指定点实时交通描述的方法
     * @param name 名称
     * @param x x坐标
     * @param y y坐标
     * @param mode 图片模式
     * @param listener 回调接口
     */
    public void getRtiByName(String name, int x, int y, int mode, final ICldGetRtiByNameListener listener){
    	CldBllKRti.getInstance().getRtiByName(name, x, y, mode, listener);
    }

    /**
     * 按城市id列表获取有效的实时交通数据
     * @param citys 城市id列表
     * @param listener 回调接口
     */
    public void getValidRtiByCityIDs(int[] citys, ICldGetSpicAreaImgListener listener){
    	// Forwards to getValidRtiByCityID, whose name is singular, with the whole city array.
    	CldBllKRti.getInstance().getValidRtiByCityID(citys, listener);
    }

    private CldKRtiAPI() {}

    public static CldKRtiAPI getInstance() {
        // The unlocked check skips synchronization once the instance exists.
        if (instance == null) { 
            synchronized (CldKRtiAPI.class) {
                // Checked again under the lock so two threads that both saw null still create only
                // one instance.
                if (instance == null) {
                    instance = new CldKRtiAPI();  
                }  
            }  
        }
        return instance; 
    }
    
}
