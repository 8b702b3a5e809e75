package com.belbetra.ols.module.bd;

import com.belbetra.ols.tools.model.CldErrCode;

import java.util.List;

/**
 * Facade for nearby group-buy, coupon, hotel and other POI queries. Every method hands off to
 * CldBllKBDevelop, and results come back only through the listener passed in.
 */
public class CldKBDevelopAPI {

	private static CldKBDevelopAPI cldKBDevelopAPI;

	private CldKBDevelopAPI(){
		
	}
	/**
	 * Creates the single instance on the first call and returns that same instance afterwards.
	 */
	public static CldKBDevelopAPI getInstance(){
		
		if(cldKBDevelopAPI == null){
			cldKBDevelopAPI = new CldKBDevelopAPI();
		}
		return cldKBDevelopAPI;
	}
	
	public  void init() {

	}

	public void uninit() {
	}


	/**
	 * 获取附近团购/优惠券的数量
	 * @param city 城市
	 * @param x
	 * @param y
	 * @param listener
	 */
	public void getGroupCouponCount(final String city, final long x, final long y, final IGetGCCount listener) {
		// Both count requests run on a new thread, so the listener is called on that thread, not
		// the caller's. UI code must switch threads itself.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Both calls below write into this one array, which starts as {0, 0}. The listener
				// gets it only after both calls have returned.
				int[] result = new int[]{0, 0};
				CldBllKBDevelop.getInstance().getGroupCouponCount(0, city, x, y, result);
				CldBllKBDevelop.getInstance().getGroupCouponCount(1, city, x, y, result);
				// A null listener is allowed; the requests still run and the counts are dropped.
				if (listener != null) {
					listener.onGetResult(result);
				}
			}
		}).start();
	}

	/**
	 * 获取附近团购列表
	 * @param city 城市ID
	 * @param x
	 * @param y
	 * @param sno 开始索引好
	 * @param num	条数
	 * @param sort	排序规则
	 * @param listener 回调函数
	 */
	public void getGroupList(final long city, final long x, final long y, int sno, int num, int sort, final IGetGCList listener) {
		// Type 1 here and type 2 in getCouponList select the list kind in the same business call.
		// The numeric city ID becomes a string by concatenation, e.g. 440300 becomes "440300".
		CldBllKBDevelop.getInstance().getGroupCouponList("" + city, 1, x, y, sno, num, sort, listener);
	}
	
	/**
	 * 获取附近的优惠券列表
	 * @param city 城市ID
	 * @param x
	 * @param y
	 * @param sno 开始索引好
	 * @param num	条数
	 * @param sort	排序规则
	 * @param listener 回调函数
	 */
	public void getCouponList(final long city, final long x, final long y, int sno, int num ,int sort, final IGetGCList listener) {
		// Same call as getGroupList, differing only in type 2.
		CldBllKBDevelop.getInstance().getGroupCouponList("" + city, 2, x, y, sno, num, sort, listener);
	}
	
	/**
	 * 获取指定POI下的团购列表
	 * @param uid POI ID
	 * @param listener 回调对象，用来返回查询结果
	 */
	public void getPoiGroups(String uid, IGetGCList listener) {
		CldBllKBDevelop.getInstance().getPoiGroup(uid, listener);
	}
	/**
	 * 获取指定POI下的团购/优惠券列表
	 * @param uid POI ID
	 * @param listener
	 */
	public void getPoiGroupsAndCoupons(String uid, IGetAllGCListener listener) {
		CldBllKBDevelop.getInstance().getPoiGroupAndCoupon(uid, listener);
	}
	/**
	 * 获取指定POI 下的优惠券列表
	 * @param uid POI ID
	 * @param listener 回调对象，用来返回查询结果
	 */
	public void getPoiCoupons(String uid, IGetGCList listener) {
		CldBllKBDevelop.getInstance().getPoiCoupon(uid, listener);
	}
	/**
	 * 获取团购详情
	 * @param uid 团购ID
	 * @param listener 回调对象，用来返回查询结果
	 */
	public void getGroupDetails(String uid, IGetGCDetails listener) {
		// Uses 1 and 2 for group-buy or coupon detail, matching the list calls above.
		CldBllKBDevelop.getInstance().getGroupCouponDetails(uid, 1, listener);
	}
	/**
	 * 获取优惠券详情
	 * @param uid 优惠券ID
	 * @param listener 回调对象，用来返回查询结果
	 */
	public void getCouponDetails(String uid, IGetGCDetails listener) {
		CldBllKBDevelop.getInstance().getGroupCouponDetails(uid, 2, listener);
	}
	/**
	 * 获取酒店列表
	 * @param city
	 * @param x
	 * @param y
	 * @param s
	 * @param p
	 * @param sort	排序规则
	 * @param listener 回调对象，用来返回查询结果
	 */
	public void getHotelList(long city, long x, long y, int s, int p, int sort, IGetHotelList listener) {
		// 101 is fixed here and callers cannot choose it. s, p and sort pass through unchanged.
		CldBllKBDevelop.getInstance().getHotelList(city, 101, x, y, s, p, sort, listener);
	}
	/**
	 * 获取酒店详情
	 * @param uid 酒店ID
	 * @param listener 回调对象，用来返回查询结果
	 */
	public void getHotelDetails(String uid, IGetPoiDetails listener) {
		CldBllKBDevelop.getInstance().getPoiHotelDetail(uid, listener);
	}
	/**
	 * 获取餐厅详情
	 * @param uid 餐厅ID
	 * @param listener 回调对象，用来返回查询结果
	 */
	public void getCaterDetails(String uid, IGetPoiDetails listener) {
		CldBllKBDevelop.getInstance().getPoiCaterDetail(uid, listener);
	}
	/**
	 * 获取酒店价格来源列表
	 * @param uid 酒店ID
	 * @param checkindate 入住日期
	 * @param checkoutdate 离店日期
	 * @param listener 回调对象，用来返回查询结果
	 */
	public void getRateSourceList(String uid, String checkindate, String checkoutdate,IGetRateSourceList listener) {
		CldBllKBDevelop.getInstance().getRateSourceList(uid,checkindate,checkoutdate,listener);
		
	}
	/**
	 * 获取酒店指定来源的价格详情
	 * @param uid 酒店ID
	 * @param checkindate 入住日期
	 * @param checkoutdate 离店日期
	 * @param src 数据来源
	 * @param listener 回调对象，用来返回查询结果
	 */
	public void getRatePlan(String uid, String checkindate, String checkoutdate,String src,IGetRatePlan listener) {
		CldBllKBDevelop.getInstance().getRatePlan(uid,checkindate,checkoutdate,src, listener);
	}

	/**
	 * 短租详情
	 * @param uid 房源ID
	 * @param listener 回调对象，用来返回查询结果
	 */
	public void getHouseDetail(String uid, IGetHouseDetails listener) {
		CldBllKBDevelop.getInstance().getHouseDetail(uid, listener);
	}
	/**
	 * 创建网络用户凭证
	 * @param listener
	 */
	public void getNetStoken(String uid, ICldGetNetStokenListener listener) {
		CldBllKBDevelop.getInstance().getNetStoken(uid,listener);
	}
	/**
	 * 获取充电站信息
	 * @param uid 充电站id
	 * @param listener
	 */
	public void getCDZDetail(String uid, ICldGetCDZDetaliListener listener) {
		CldBllKBDevelop.getInstance().getCDZDetail(uid, listener);
	}
	/**
	 * 获取超级车牌申请状态
	 * @param uid
	 * @param listener
	 */
	public void getSuperCarDetail(String uid, ICldGetSuperCarDetaliListener listener) {
		CldBllKBDevelop.getInstance().getSuperCarDetail(uid, listener);
	}

	public void getBearDetail(String uid, ICldGetBearDetailListener listener) {
		CldBllKBDevelop.getInstance().getBearDetail(uid, listener);
	}
	
	/**
	 * 获取运动页面接口
	 * @param uid
	 * @param listener
	 */
	public void getIRunUrl(String uid, ICldGetIRunliListener listener) {
		CldBllKBDevelop.getInstance().getIRunUrl(uid, listener);
	}
	
	/**
	 * 获取停车充电里程卡数据
	 * @param uid
	 * @param listener
	 */
	public void getParkDetail(String uid, ICldGetParkDetailListener listener) {
		CldBllKBDevelop.getInstance().getParkDetail(uid, listener);
	}
	
	/**
	 * Gets two lists in one callback from the combined POI group-buy and coupon query.
	 */
	public interface IGetAllGCListener {
		 void onGetResult(int errCode, List<CldSapKBDevelopParm.CldNearCoupon> data, List<CldSapKBDevelopParm.CldNearCoupon> data2);
	}
	
	/**
	 * Gets the array filled by getGroupCouponCount, which always has length 2.
	 */
	public interface IGetGCCount {
		void onGetResult(int [] result);
	}
	public interface IGetGCList {
		 void onGetResult(int errCode, List<CldSapKBDevelopParm.CldNearCoupon> data);
	}
	
	public interface IGetGCDetails {
		 void onGetResult(int errCode, CldSapKBDevelopParm.CldNearCoupon data);
	}
	public interface IGetHotelList {
		 void onGetResult(int errCode, int total, List<CldSapKBDevelopParm.CldNearBean> data);
	}
	public interface IGetPoiDetails {
		 void onGetResult(int errCode, CldSapKBDevelopParm.CldNearBean data);
	}
	
	public interface IGetRateSourceList{
		 void onGetResult(int errCode,List<CldSapKBDevelopParm.CldDataSource> data);
	}
	
	public interface IGetRatePlan{
		 void onGetResult(int errCode,List<CldSapKBDevelopParm.HotelRoom> data);
	}
	public interface IGetHouseDetails{
		 void onGetResult(int errCode,CldSapKBDevelopParm.CldHouseDetail data);
	}
	
	/**
	 * Unlike the other listeners, this one gets the error as a CldErrCode object rather than an
	 * int.
	 */
	public interface ICldGetNetStokenListener {
		void onGetNetStoken(CldErrCode errCode, String stoken);
	}
	public interface ICldGetCDZDetaliListener {
		void onGetCDZDetail(int errCode, CldSapKBDevelopParm.CldCDZDetail data);
	}
	
	public interface ICldGetSuperCarDetaliListener {
		void onGetSuperCarDetail(int errCode, CldSapKBDevelopParm.CldSuperCarDetail data);
	}
	
	public interface ICldGetBearDetailListener {
		void onGetBearDetail(int errCode, CldSapKBDevelopParse.ProtBearDetail data);
	}
	public interface ICldGetIRunliListener {
		void onGetIRunUrl(int errCode, String url);
	}
	
	public interface ICldGetParkDetailListener {
		void onGetParkDetail(int errCode, CldSapKBDevelopParm.CldParkDetail parkDetail);
	}
}
