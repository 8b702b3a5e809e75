/*
 * Runs online point-of-interest queries for group buys, coupons, rate sources, room prices, hotel
 * and catering details, hotel lists and several single-point detail pages, all behind one lazily
 * created singleton. Each method first checks CldPhoneNet.isNetConnected() and reports 10001 at
 * once when offline. Otherwise it builds a request with a CldSapKBDevelop factory and sends the
 * request url through CldHttpClient. Only getGroupCouponCount blocks and returns a CldKReturn; the
 * others register an ICldResponse whose onResponse passes the typed response and a fresh
 * CldKReturn to CldSapParser.parseObject, calls CldOlsErrManager.handleErr and hands a result to
 * the listener. Transport failures go through CldOlsErrManager.handlerException and reach the
 * listener with a null result. Every call creates its own CldKReturn and result objects, so calls
 * share no state beyond the singleton reference.
 */
package com.belbetra.ols.module.bd;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.bd.CldKBDevelopAPI.ICldGetBearDetailListener;
import com.belbetra.ols.module.bd.CldKBDevelopAPI.ICldGetCDZDetaliListener;
import com.belbetra.ols.module.bd.CldKBDevelopAPI.ICldGetIRunliListener;
import com.belbetra.ols.module.bd.CldKBDevelopAPI.ICldGetNetStokenListener;
import com.belbetra.ols.module.bd.CldKBDevelopAPI.ICldGetParkDetailListener;
import com.belbetra.ols.module.bd.CldKBDevelopAPI.ICldGetSuperCarDetaliListener;
import com.belbetra.ols.module.bd.CldKBDevelopAPI.IGetAllGCListener;
import com.belbetra.ols.module.bd.CldKBDevelopAPI.IGetGCDetails;
import com.belbetra.ols.module.bd.CldKBDevelopAPI.IGetGCList;
import com.belbetra.ols.module.bd.CldKBDevelopAPI.IGetHotelList;
import com.belbetra.ols.module.bd.CldKBDevelopAPI.IGetHouseDetails;
import com.belbetra.ols.module.bd.CldKBDevelopAPI.IGetPoiDetails;
import com.belbetra.ols.module.bd.CldKBDevelopAPI.IGetRatePlan;
import com.belbetra.ols.module.bd.CldKBDevelopAPI.IGetRateSourceList;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldCDZDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldDataSource;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldHouseDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldNearBean;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldNearCoupon;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldParkDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldSuperCarDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.HotelRoom;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtBDCGcount;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtBDDataSource;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtBDGC;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtBDGCDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtBDHotel;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtBDRoom;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtBearDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtCDZDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtCaterDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtHotelDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtHouseDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtIRunDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtNetStoken;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtParkDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtPoiC;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtPoiG;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtPoiGC;
import com.belbetra.ols.module.bd.CldSapKBDevelopParse.ProtSuperCarDetail;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Every request method follows the same shape: check the network, build a request, then report
 * exactly once to the listener from one of three paths (offline, onResponse, onErrorResponse).
 */
public class CldBllKBDevelop {

	/**
	 * Sort codes matching the documented psort values of getHotelList, where 0 keeps the default
	 * order and 1 orders from near to far.
	 */
	public static final int SORT_DEFAULT = 0;
	public static final int SORT_DISTANCE = 1;

	/**
	 * The shared instance, null until the first getInstance call and kept afterwards; no other
	 * field exists, so request methods work only on their own locals.
	 */
	private static CldBllKBDevelop cldKBDevelop;

	/**
	 * Private so instances come only from getInstance; getPoiGroupAndCoupon is static and needs no
	 * instance at all.
	 */
	private CldBllKBDevelop() {

	}

	public static CldBllKBDevelop getInstance() {
		// The instance is created on first use; every later call returns the same object.
		if (cldKBDevelop == null) {
			cldKBDevelop = new CldBllKBDevelop();
		}
		return cldKBDevelop;
	}

	// 获取相关团购信息个数，type:0-团购，1-优惠卷，
	public CldKReturn getGroupCouponCount(int type, String cityName, long x, long y, int[] num) {
		// Blocking variant whose result comes back as the return value, not through a listener.
		// num must have room for the slot written, so an int[2] is needed for type 1. A type other
		// than 0 or 1 falls out of the switch and returns this fresh CldKReturn without any
		// request being made.
		CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			// 10001 marks the no-network case, as the comment above says; num is left untouched.
			errRes.errCode = 10001;
			return errRes;
		} else {
			// 请求
			switch (type) {
			case 0:// 团购
				// The two branches differ only in the fourth argument (1 here, 2 for coupons) and
				// in which num slot receives coupon_num.
				errRes = CldSapKBDevelop.getPoiGCInfor("", cityName, "", 1, x, y, 1000, 1, 1000, 0, 1, "", "");
				// CldHttpClient.get(String) returns the body itself, so this call completes the
				// whole request on the calling thread before parsing starts.
				String strRtn = CldHttpClient.get(errRes.url);
				// The raw body is passed through formatJsonString before parseJson maps it onto
				// ProtBDCGcount, with errRes handed along.
				strRtn = CldPubFuction.formatJsonString(strRtn);
				ProtBDCGcount protBDCGcount = CldSapParser.parseJson(strRtn, ProtBDCGcount.class, errRes);
				if (protBDCGcount != null) {
					// The count sits two levels deep; if either level is missing, num[0] keeps its
					// old value while errcode and errmsg from the response still overwrite errRes.
					if (protBDCGcount.data != null && protBDCGcount.data.data != null) {
						num[0] = protBDCGcount.data.data.coupon_num;
					}
					errRes.errCode = protBDCGcount.errcode;
					errRes.errMsg = protBDCGcount.errmsg;
				}
				CldLog.d("ols", errRes.errCode + "_getGCcount");
				CldLog.d("ols", errRes.errMsg + "_getGCcount");
				// Unlike the asynchronous methods, handleErr gets errRes as its first argument and
				// null as its second.
				CldOlsErrManager.handleErr(errRes, null);
				return errRes;
			case 1:// 优惠卷
				errRes = CldSapKBDevelop.getPoiGCInfor("", cityName, "", 2, x, y, 1000, 1, 1000, 0, 1, "", "");
				String str = CldHttpClient.get(errRes.url);
				str = CldPubFuction.formatJsonString(str);
				ProtBDCGcount protBDCCoupon = CldSapParser.parseJson(str, ProtBDCGcount.class, errRes);
				if (protBDCCoupon != null) {
					if (protBDCCoupon.data != null && protBDCCoupon.data.data != null) {
						// Coupons use num[1], so one int[2] can collect both counts, e.g. calling
						// with type 0 then type 1 fills num[0] and then num[1].
						num[1] = protBDCCoupon.data.data.coupon_num;
					}
					errRes.errCode = protBDCCoupon.errcode;
					errRes.errMsg = protBDCCoupon.errmsg;
				}
				CldLog.d("ols", errRes.errCode + "_getGCcount");
				CldLog.d("ols", errRes.errMsg + "_getGCcount");
				CldOlsErrManager.handleErr(errRes, null);
				return errRes;
			}
		}
		// Reached only for a type that is neither 0 nor 1, returning errRes as constructed.
		return errRes;
	}

	/**
	 * 获取团购优惠券的详情
	 * 
	 * @param listener
	 */
	public void getGroupCouponDetails(final String uid, final int type, final IGetGCDetails listener) {
		// gcBean is created before the request and captured by the callback, so the listener gets
		// this same object, filled by protParse only when a response object arrives.
		final CldNearCoupon gcBean = new CldNearCoupon();
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				// The offline result is delivered synchronously, before this method returns, with
				// a null bean; without a listener the offline call does nothing.
				listener.onGetResult(errRes.errCode, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getGCDetail(uid, type, 1, null, null);
			// type goes both into getGCDetail and into protParse below, so both must change
			// together.
			CldHttpClient.get(request.url, ProtBDGCDetail.class, new ICldResponse<ProtBDGCDetail>() {

				@Override
				public void onResponse(ProtBDGCDetail response) {
					// parseObject writes into errRes first; when the response is non-null its own
					// errcode and errmsg then overwrite errRes, so the server's code is what
					// handleErr and the listener see.
					CldSapParser.parseObject(response, ProtBDGCDetail.class, errRes);
					ProtBDGCDetail protBDGCDetail = response;
					if (protBDGCDetail != null) {
						protBDGCDetail.protParse(gcBean, type);
						errRes.errCode = protBDGCDetail.errcode;
						errRes.errMsg = protBDGCDetail.errmsg;
					}
					CldLog.d("ols", errRes.errCode + "_getGCDetails");
					CldLog.d("ols", errRes.errMsg + "_getGCDetails");
					// handleErr receives both the request and the final result, and runs before
					// the listener is told.
					CldOlsErrManager.handleErr(request, errRes);
					if (listener != null) {
						// Any onResponse, even with a null response, hands over gcBean rather than
						// null; only the offline and error paths give null.
						listener.onGetResult(errRes.errCode,gcBean);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					// handlerException receives the VolleyError and errRes, and whatever code
					// errRes then holds is reported with a null result.
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}
			});
		}
	}

	/**
	 * 获取团购（优惠券）列表
	 * 
	 * @param listener
	 */
	public void getGroupCouponList(String city, final int type, long x, long y, final int start, int offset, int psort,
			final IGetGCList listener) {
		// coupons starts empty and is filled by protParse, so a null response still reaches the
		// listener as an empty list rather than null.
		final List<CldNearCoupon> coupons = new ArrayList<CldNearCoupon>();
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getPoiGCInfor("", city, "", type, x, y, 10000, start, offset,
					psort, 1, null, null);
			// start, offset and psort are forwarded unchanged; the seventh argument is 10000 here
			// against 1000 in getGroupCouponCount.
			CldHttpClient.get(request.url, ProtBDGC.class, new ICldResponse<ProtBDGC>() {

				@Override
				public void onResponse(ProtBDGC response) {
					CldSapParser.parseObject(response, ProtBDGC.class, errRes);
					ProtBDGC protBDGC = response;
					CldLog.d("ols", errRes.errCode + "_getGCList");
					CldLog.d("ols", errRes.errMsg + "_getGCList");
					// errRes is never copied from the response in this method, so the reported
					// code is whatever parseObject and handleErr leave; handleErr also runs before
					// the list is parsed.
					CldOlsErrManager.handleErr(request, errRes);
					if (protBDGC != null) {
						protBDGC.protParse(coupons);
					}
					if (listener != null) {
						listener.onGetResult(errRes.errCode, coupons);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

			});
		}
	}

	/**
	 * 获取poi团购信息
	 * @param uid
	 * @param listener
	 */
	public void getPoiGroup(String uid,final IGetGCList listener){
		// Fills one list of group entries from a single ProtPoiG response.
		final List<CldNearCoupon> poiGroups = new ArrayList<CldNearCoupon>();
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getPoiGroupCoupon(uid, 0, 1, 1, null, null);
			// The third argument to getPoiGroupCoupon is 1 here with protParseGroup, 0 in
			// getPoiGroupAndCoupon with both parse calls, and 2 in getPoiCoupon with
			// protParseCoupon.
			CldHttpClient.get(request.url, ProtPoiG.class, new ICldResponse<ProtPoiG>() {

				@Override
				public void onResponse(ProtPoiG response) {
					CldSapParser.parseObject(response, ProtPoiG.class, errRes);
					ProtPoiG protPoiG = response;
					CldLog.d("ols", errRes.errCode + "_getPoiGC");
					CldLog.d("ols", errRes.errMsg + "_getPoiGC");
					CldOlsErrManager.handleErr(request, errRes);
					if (protPoiG != null) {
						// handleErr has already seen the code from parseObject; only afterwards is
						// errRes overwritten with the response's errcode, and that later value is
						// what the listener receives.
						errRes.errCode = protPoiG.errcode;
						errRes.errMsg = protPoiG.errmsg;
						protPoiG.protParseGroup(poiGroups);
					}
					if (listener != null) {
						listener.onGetResult(errRes.errCode, poiGroups);
					}
				}
				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, null);
					}
				}
				@Override
				public void onGetReqKey(String arg0) {
					
				}
			});
		}
	}
	
	/**
	 * 获取poi团购和优惠券信息
	 * 
	 * @param uid
	 * @param listener
	 */
	public static void getPoiGroupAndCoupon(String uid, final IGetAllGCListener listener) {
		// Static, unlike the methods around it, so it is called on the class without getInstance.
		// One ProtPoiGC response feeds two separate lists.
		final List<CldNearCoupon> poiGroups = new ArrayList<CldNearCoupon>();
		final List<CldNearCoupon> poiCoupons = new ArrayList<CldNearCoupon>();
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				// Both lists are null on the offline and error paths, but onResponse always passes
				// two lists, possibly empty.
				listener.onGetResult(errRes.errCode, null, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getPoiGroupCoupon(uid, 0, 0, 1, null, null);
			CldHttpClient.get(request.url, ProtPoiGC.class, new ICldResponse<ProtPoiGC>() {

				@Override
				public void onResponse(ProtPoiGC response) {
					CldSapParser.parseObject(response, ProtPoiGC.class, errRes);
					ProtPoiGC protPoiGC = response;
					CldLog.d("ols", errRes.errCode + "_getPoiGC");
					CldLog.d("ols", errRes.errMsg + "_getPoiGC");
					CldOlsErrManager.handleErr(request, errRes);
					if (protPoiGC != null) {
						errRes.errCode = protPoiGC.errcode;
						errRes.errMsg = protPoiGC.errmsg;
						// Coupons and groups are parsed into their own lists from the same
						// response object.
						protPoiGC.protParseCoupon(poiCoupons);
						protPoiGC.protParseGroup(poiGroups);
					}
					if (listener != null) {
						listener.onGetResult(errRes.errCode, poiGroups, poiCoupons);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, null, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}
			});
		}
	}

	/**
	 * 获取相关团购（优惠券）
	 * 
	 * @param uid
	 * @param listener
	 */
	public void getPoiCoupon(String uid, final IGetGCList listener) {
		// Same flow as getPoiGroup, but only the coupon part is parsed, from a ProtPoiC response.
		final List<CldNearCoupon> poiCoupons = new ArrayList<CldNearCoupon>();
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getPoiGroupCoupon(uid, 0, 2, 1, null, null);
			CldHttpClient.get(request.url, ProtPoiC.class, new ICldResponse<ProtPoiC>() {

				@Override
				public void onResponse(ProtPoiC response) {
					CldSapParser.parseObject(response, ProtPoiC.class, errRes);
					ProtPoiC protPoiC = response;
					CldLog.d("ols", errRes.errCode + "_getPoiGC");
					CldLog.d("ols", errRes.errMsg + "_getPoiGC");
					CldOlsErrManager.handleErr(request, errRes);
					if (protPoiC != null) {
						errRes.errCode = protPoiC.errcode;
						errRes.errMsg = protPoiC.errmsg;
						// As in getPoiGroup, the response's errcode replaces errRes after
						// handleErr has run.
						protPoiC.protParseCoupon(poiCoupons);
					}
					if (listener != null) {
						listener.onGetResult(errRes.errCode, poiCoupons);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}
			});
		}
	}

	/**
	 * 获取价格来源
	 * 
	 * @param uid
	 * @param listener
	 */
	public void getRateSourceList(String uid, String checkin_date, String checkout_date, final IGetRateSourceList listener) {
		// Returns the list of price sources for one point and date range; both dates are passed
		// through as strings with no checks here.
		final List<CldDataSource> list = new ArrayList<CldDataSource>();
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getRatePlan(uid, 0, checkin_date, checkout_date, 3, null, null, null);
			// The argument after checkout_date is fixed at 3 and the final source argument is
			// null, while getRatePlan passes src there.
			CldHttpClient.get(request.url, ProtBDDataSource.class, new ICldResponse<ProtBDDataSource>() {

				@Override
				public void onResponse(ProtBDDataSource response) {
					CldSapParser.parseObject(response, ProtBDDataSource.class, errRes);
					ProtBDDataSource protBDDataSource = response;
					CldLog.d("ols", errRes.errCode + "_getRatePlanDS");
					CldLog.d("ols", errRes.errMsg + "_getRatePlanDS");
					CldOlsErrManager.handleErr(request, errRes);
					if (protBDDataSource != null) {
						// The reported code stays whatever parseObject and handleErr leave in
						// errRes; the response's errcode is not copied.
						protBDDataSource.protParse(list);
					}
					if (listener != null) {
						listener.onGetResult(errRes.errCode, list);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						// After handlerException the code is replaced by -1, so listeners of this
						// method see -1 for every transport failure; the overwrite happens only
						// when a listener exists.
						errRes.errCode = -1;
						listener.onGetResult(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}
			});
		}
	}

	/**
	 * 获取房间价格
	 * 
	 * @param uid
	 * @param listener
	 */
	public void getRatePlan(String uid, String checkin_date, String checkout_date, String src, final IGetRatePlan listener) {
		// Room prices for one point, date range and source; rooms is filled from a ProtBDRoom
		// response.
		final List<HotelRoom> rooms = new ArrayList<HotelRoom>();
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getRatePlan(uid, 0, checkin_date, checkout_date, 3, null, null, src);
			// The request matches getRateSourceList except that src fills the last argument.
			CldHttpClient.get(request.url, ProtBDRoom.class, new ICldResponse<ProtBDRoom>() {

				@Override
				public void onResponse(ProtBDRoom response) {
					CldSapParser.parseObject(response, ProtBDRoom.class, errRes);
					ProtBDRoom protBDRoom = response;
					CldLog.d("ols", errRes.errCode + "_getRatePlanRM");
					CldLog.d("ols", errRes.errMsg + "_getRatePlanRM");
					CldOlsErrManager.handleErr(request, errRes);
					if (protBDRoom != null) {
						protBDRoom.protParse(rooms);
					}
					if (listener != null) {
						listener.onGetResult(errRes.errCode, rooms);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						// As in getRateSourceList, any transport failure is reported as -1 rather
						// than the code from handlerException.
						errRes.errCode = -1;
						listener.onGetResult(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}
			});
		}
	}

	/**
	 * 获取HotelPOI的详情
	 * 
	 * @param uid
	 * @param listener
	 */
	public void getPoiHotelDetail(String uid, final IGetPoiDetails listener) {
		// poiDetail reaches the listener on every onResponse path, including the -3 and 10004
		// cases below.
		final CldNearBean poiDetail = new CldNearBean();
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getHCDetail(uid, 101, 1, null, null);
			// 101 is passed both to getHCDetail and to protParse; getPoiCaterDetail uses 102 the
			// same way, so each kind keeps its two values in step.
			CldHttpClient.get(request.url, ProtHotelDetail.class, new ICldResponse<ProtHotelDetail>() {

				@Override
				public void onResponse(ProtHotelDetail response) {
					CldSapParser.parseObject(response, ProtHotelDetail.class, errRes);
					ProtHotelDetail protHotelDetail = response;
					if (protHotelDetail != null) {
						protHotelDetail.protParse(poiDetail, 101);
						errRes.errCode = protHotelDetail.errcode;
						errRes.errMsg = protHotelDetail.errmsg;
						// 判断是否有此点数据
						if (protHotelDetail.data != null && protHotelDetail.data.num == 0) {
							errRes.errCode = -3;
							errRes.errMsg = "未获取到该点的数据";
						}
					} else {
						// A null response object becomes 10004 with a parse-error message.
						errRes.errCode = 10004;
						errRes.errMsg = "解析错误";
					}
					CldLog.d("ols", errRes.errCode + "_getHotelDetail");
					CldLog.d("ols", errRes.errMsg + "_getHotelDetail");
					CldOlsErrManager.handleErr(request, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, poiDetail);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}
			});
		}
	}

	/**
	 * 获取CaterPOI的详情
	 * 
	 * @param uid
	 * @param listener
	 */
	public void getPoiCaterDetail(String uid, final IGetPoiDetails listener) {
		// Same flow as getPoiHotelDetail with 102 and ProtCaterDetail.
		final CldNearBean poiDetail = new CldNearBean();
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getHCDetail(uid, 102, 1, null, null);
			CldHttpClient.get(request.url, ProtCaterDetail.class, new ICldResponse<ProtCaterDetail>() {

				@Override
				public void onResponse(ProtCaterDetail response) {
					CldSapParser.parseObject(response, ProtCaterDetail.class, errRes);
					ProtCaterDetail protCaterDetail = response;
					if (protCaterDetail != null) {
						protCaterDetail.protParse(poiDetail, 102);
						errRes.errCode = protCaterDetail.errcode;
						errRes.errMsg = protCaterDetail.errmsg;
						// 判断是否有此点数据
						if (protCaterDetail.data != null && protCaterDetail.data.num == 0) {
							errRes.errCode = -3;
							errRes.errMsg = "未获取到该点的数据";
						}
					}
					CldLog.d("ols", errRes.errCode + "_getCaterDetail");
					CldLog.d("ols", errRes.errMsg + "_getCaterDetail");
					CldOlsErrManager.handleErr(request, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, poiDetail);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}
			});
		}
	}

	/**
	 * 获取酒店列表
	 * 
	 * @param psort
	 *            排序，0-默认，1-由近至远
	 * @param listener
	 */
	public void getHotelList(long areaId, int m, long x, long y, int s, int n, int psort, final IGetHotelList listener) {
		// Besides the list, the listener gets all, the total from the response, which stays 0
		// offline, on transport errors and when no response object arrives.
		final List<CldNearBean> hotels = new ArrayList<CldNearBean>();
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, 0, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getHotelList(areaId, m, x, y, 10000, s, n, psort, 1, null, null);
			// areaId, m, x, y, s, n and psort are forwarded unchanged, with 10000 fixed between
			// the coordinates and s; psort takes SORT_DEFAULT or SORT_DISTANCE.
			CldHttpClient.get(request.url, ProtBDHotel.class, new ICldResponse<ProtBDHotel>() {

				@Override
				public void onResponse(ProtBDHotel response) {
					CldSapParser.parseObject(response, ProtBDHotel.class, errRes);
					ProtBDHotel protBDHotel = response;
					int all = 0;
					if (protBDHotel != null) {
						CldLog.i("ols", protBDHotel.all + "_searchHotels");
						// Any non-null response sets errCode to 0; the response's own errcode is
						// not read in this method.
						errRes.errCode = 0;
						all = protBDHotel.all;
						protBDHotel.protParse(hotels);
					}
					// Only the code is logged here, not errMsg.
					CldLog.d("ols", errRes.errCode + "_searchHotels");
					CldOlsErrManager.handleErr(request, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, all, hotels);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, 0, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}
			});
		}
	}

	/**
	 * 获取该点房租详情
	 * 
	 * @param uid
	 * @param listener
	 */
	public void getHouseDetail(String uid, final IGetHouseDetails listener) {
		// No bean exists until the response passes the guard below, so the listener gets null
		// whenever there is nothing to parse.
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getHouseDetail(uid, 1, null, null);
			CldHttpClient.get(request.url, ProtHouseDetail.class, new ICldResponse<ProtHouseDetail>() {

				@Override
				public void onResponse(ProtHouseDetail response) {
					CldSapParser.parseObject(response, ProtHouseDetail.class, errRes);
					ProtHouseDetail protHouseDetail = response;
					// The guard checks response, data, data.data, list size and the first element
					// in that order, short-circuiting before any null access. On failure the
					// listener gets errRes's current code, set by parseObject rather than by the
					// response, together with null.
					if (protHouseDetail == null || protHouseDetail.data == null || protHouseDetail.data.data == null || protHouseDetail.data.data.size() <= 0 || protHouseDetail.data.data.get(0) == null) {
						CldLog.d("ols", errRes.errCode + "_getHouseDetail");
						CldLog.d("ols", errRes.errMsg + "_getHouseDetail");
						CldOlsErrManager.handleErr(request, errRes);
						if (listener != null) {
							listener.onGetResult(errRes.errCode, null);
						}
						return;
					}
					CldHouseDetail bean = new CldHouseDetail();
					// Only element 0 is parsed, even when the list holds more entries.
					protHouseDetail.data.data.get(0).protParse(bean);
					// The response's errcode overwrites errRes only on this success path, after
					// the bean is filled.
					errRes.errCode = protHouseDetail.errcode;
					errRes.errMsg = protHouseDetail.errmsg;
					CldLog.d("ols", errRes.errCode + "_getHouseDetail");
					CldLog.d("ols", errRes.errMsg + "_getHouseDetail");
					CldOlsErrManager.handleErr(request, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, bean);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}
			});
		}
	}

	/**
	 * 获取网络令牌
	 * 
	 * @param listener
	 */
	public void getNetStoken(String uid, final ICldGetNetStokenListener listener) {
		// Results go through a CldErrCode rather than a bare int; every path sets both errCode and
		// errMsg on it before calling the listener.
		final CldKReturn errRes = new CldKReturn();
		final CldErrCode code = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				code.errCode = 10001;
				// The offline path also supplies a message asking the user to check the network.
				code.errMsg = "网络不给力，请检查网络连接";
				listener.onGetNetStoken(code, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getNetStoken(uid, 1);
			CldHttpClient.get(request.url, ProtNetStoken.class, new ICldResponse<ProtNetStoken>() {

				@Override
				public void onResponse(ProtNetStoken response) {
					CldSapParser.parseObject(response, ProtNetStoken.class, errRes);
					ProtNetStoken protNetStoken = response;
					CldLog.d("ols", errRes.errCode + "_getNetStoken");
					CldLog.d("ols", errRes.errMsg + "_getNetStoken");
					CldOlsErrManager.handleErr(request, errRes);
					// code first mirrors errRes as parseObject and handleErr left it; the failure
					// branch below then replaces it.
					code.errCode = errRes.errCode;
					code.errMsg = errRes.errMsg;
					// A token counts only when the response exists, its errcode is 0 and data is
					// non-empty; anything else becomes 10005 with a parse-error message, whatever
					// code the server sent.
					if (protNetStoken != null && protNetStoken.errcode == 0 && !TextUtils.isEmpty(protNetStoken.data)) {
						if (listener != null) {
							// The server time is appended to the token by string concatenation,
							// e.g. data "ab" and a server time of 42 give "ab42".
							listener.onGetNetStoken(code, protNetStoken.data + CldKDeviceAPI.getSvrTime());
						}
					} else {
						code.errCode = 10005;
						code.errMsg = "解析错误";
						if (listener != null) {
							listener.onGetNetStoken(code, null);
						}
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						// The exception result is copied into code only when a listener exists,
						// since nothing else reads it.
						code.errCode = errRes.errCode;
						code.errMsg = errRes.errMsg;
						listener.onGetNetStoken(code, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}

			});
		}
	}

	/**
	 * 获取车点详情
	 * 
	 * @param uid
	 * @param listener
	 */
	public void getCDZDetail(String uid, final ICldGetCDZDetaliListener listener) {
		// Follows the guard and first-element pattern of getHouseDetail, filling a CldCDZDetail.
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetCDZDetail(errRes.errCode, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getCDZDetail(uid, 1, null, null);
			CldHttpClient.get(request.url, ProtCDZDetail.class, new ICldResponse<ProtCDZDetail>() {

				@Override
				public void onResponse(ProtCDZDetail response) {
					CldSapParser.parseObject(response, ProtCDZDetail.class, errRes);
					ProtCDZDetail cdzDetail = response;
					// Any missing level or an empty list yields null with errRes's current code.
					if (cdzDetail == null || cdzDetail.data == null || cdzDetail.data.data == null || cdzDetail.data.data.size() <= 0 || cdzDetail.data.data.get(0) == null) {
						CldLog.d("ols", errRes.errCode + "_getCDZDetail");
						CldLog.d("ols", errRes.errMsg + "_getCDZDetail");
						CldOlsErrManager.handleErr(request, errRes);
						if (listener != null) {
							listener.onGetCDZDetail(errRes.errCode, null);
						}
						return;
					}
					CldCDZDetail bean = new CldCDZDetail();
					cdzDetail.data.data.get(0).protParse(bean);
					// The server's code is taken only after the bean is filled from element 0.
					errRes.errCode = cdzDetail.errcode;
					errRes.errMsg = cdzDetail.errmsg;
					CldLog.d("ols", errRes.errCode + "_getCDZDetail");
					CldLog.d("ols", errRes.errMsg + "_getCDZDetail");
					CldOlsErrManager.handleErr(request, errRes);
					if (listener != null) {
						listener.onGetCDZDetail(errRes.errCode, bean);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetCDZDetail(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}
			});
		}
	}

	/**
	 * 获取洗车详情
	 * 
	 * @param uid
	 * @param listener
	 */
	public void getSuperCarDetail(String uid, final ICldGetSuperCarDetaliListener listener) {
		// Same pattern as getCDZDetail, filling a CldSuperCarDetail.
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetSuperCarDetail(errRes.errCode, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getSuperCarDetail(uid, 1, null, null);
			CldHttpClient.get(request.url, ProtSuperCarDetail.class, new ICldResponse<ProtSuperCarDetail>() {

				@Override
				public void onResponse(ProtSuperCarDetail response) {
					CldSapParser.parseObject(response, ProtSuperCarDetail.class, errRes);
					ProtSuperCarDetail cdzDetail = response;
					// Logs use the _getCDZDetail tag, so lines from this method, getCDZDetail and
					// getParkDetail share a tag.
					if (cdzDetail == null || cdzDetail.data == null || cdzDetail.data.data == null || cdzDetail.data.data.size() <= 0 || cdzDetail.data.data.get(0) == null) {
						CldLog.d("ols", errRes.errCode + "_getCDZDetail");
						CldLog.d("ols", errRes.errMsg + "_getCDZDetail");
						CldOlsErrManager.handleErr(request, errRes);
						if (listener != null) {
							listener.onGetSuperCarDetail(errRes.errCode, null);
						}
						return;
					}
					CldSuperCarDetail bean = new CldSuperCarDetail();
					cdzDetail.data.data.get(0).protParse(bean);
					errRes.errCode = cdzDetail.errcode;
					errRes.errMsg = cdzDetail.errmsg;
					CldLog.d("ols", errRes.errCode + "_getCDZDetail");
					CldLog.d("ols", errRes.errMsg + "_getCDZDetail");
					CldOlsErrManager.handleErr(request, errRes);
					if (listener != null) {
						listener.onGetSuperCarDetail(errRes.errCode, bean);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetSuperCarDetail(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}
			});
		}
	}

	/**
	 * 获取啤酒详情
	 * 
	 * @param uid
	 * @param listener
	 */
	public void getBearDetail(String uid, final ICldGetBearDetailListener listener) {
		// Uses the same guard as the other detail methods, but no bean is built.
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetBearDetail(errRes.errCode, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getBeerDetail(uid, 1, null, null);
			CldHttpClient.get(request.url, ProtBearDetail.class, new ICldResponse<ProtBearDetail>() {

				@Override
				public void onResponse(ProtBearDetail response) {
					CldSapParser.parseObject(response, ProtBearDetail.class, errRes);
					ProtBearDetail superCarDetail = response;
					// The guard only checks that a first element exists; the element itself is not
					// parsed here.
					if (superCarDetail == null || superCarDetail.data == null || superCarDetail.data.data == null || superCarDetail.data.data.size() <= 0 || superCarDetail.data.data.get(0) == null) {
						CldLog.d("ols", errRes.errCode + "_getBearDetail");
						CldLog.d("ols", errRes.errMsg + "_getBearDetail");
						CldOlsErrManager.handleErr(request, errRes);
						if (listener != null) {
							listener.onGetBearDetail(errRes.errCode, null);
						}
						return;
					}
					errRes.errCode = superCarDetail.errcode;
					errRes.errMsg = superCarDetail.errmsg;
					CldLog.d("ols", errRes.errCode + "_getBearDetail");
					CldLog.d("ols", errRes.errMsg + "_getBearDetail");
					CldOlsErrManager.handleErr(request, errRes);
					if (listener != null) {
						// The listener receives the whole ProtBearDetail response, with errRes's
						// code taken from its errcode.
						listener.onGetBearDetail(errRes.errCode, superCarDetail);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetBearDetail(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}
			});
		}
	}

	/**
	 * 获取IRun地址
	 * 
	 * @param uid
	 * @param listener
	 */
	public void getIRunUrl(String uid, final ICldGetIRunliListener listener) {
		// Delivers a single string from the response's data field instead of a parsed bean.
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetIRunUrl(errRes.errCode, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getIRunUrl(1);
			CldHttpClient.get(request.url, ProtIRunDetail.class, new ICldResponse<ProtIRunDetail>() {

				@Override
				public void onResponse(ProtIRunDetail response) {
					CldSapParser.parseObject(response, ProtIRunDetail.class, errRes);
					ProtIRunDetail iRunDetail = response;
					// A null response or empty data yields null with errRes's current code; this
					// method writes no log lines on any path.
					if (iRunDetail == null || TextUtils.isEmpty(iRunDetail.data)) {
						CldOlsErrManager.handleErr(request, errRes);
						if (listener != null) {
							listener.onGetIRunUrl(errRes.errCode, null);
						}
						return;
					}
					errRes.errCode = iRunDetail.errcode;
					errRes.errMsg = iRunDetail.errmsg;
					CldOlsErrManager.handleErr(request, errRes);
					if (listener != null) {
						// response and iRunDetail are the same object, so this is the data string
						// checked non-empty above.
						listener.onGetIRunUrl(errRes.errCode, response.data);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetIRunUrl(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}
			});
		}
	}

	/**
	 * 获取停车场详情
	 * 
	 * @param uid
	 * @param listener
	 */
	public void getParkDetail(String uid, final ICldGetParkDetailListener listener) {
		// Same guard and first-element pattern as getHouseDetail, filling a CldParkDetail.
		final CldKReturn errRes = new CldKReturn();
		// 无网络
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetParkDetail(errRes.errCode, null);
			}
		} else {
			// 请求
			final CldKReturn request = CldSapKBDevelop.getParkDetail(uid, 1);
			CldHttpClient.get(request.url, ProtParkDetail.class, new ICldResponse<ProtParkDetail>() {

				@Override
				public void onResponse(ProtParkDetail response) {
					CldSapParser.parseObject(response, ProtParkDetail.class, errRes);
					ProtParkDetail cdzDetail = response;
					// Any missing level or an empty list returns null with errRes's current code
					// and skips the bean.
					if (cdzDetail == null || cdzDetail.data == null || cdzDetail.data.data == null || cdzDetail.data.data.size() <= 0 || cdzDetail.data.data.get(0) == null) {
						CldLog.d("ols", errRes.errCode + "_getCDZDetail");
						CldLog.d("ols", errRes.errMsg + "_getCDZDetail");
						CldOlsErrManager.handleErr(request, errRes);
						if (listener != null) {
							listener.onGetParkDetail(errRes.errCode, null);
						}
						return;
					}
					CldParkDetail bean = new CldParkDetail();
					cdzDetail.data.data.get(0).protParse(bean);
					// The server's errcode and errmsg replace errRes only after element 0 has been
					// parsed into the bean.
					errRes.errCode = cdzDetail.errcode;
					errRes.errMsg = cdzDetail.errmsg;
					CldLog.d("ols", errRes.errCode + "_getCDZDetail");
					CldLog.d("ols", errRes.errMsg + "_getCDZDetail");
					CldOlsErrManager.handleErr(request, errRes);
					if (listener != null) {
						listener.onGetParkDetail(errRes.errCode, bean);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetParkDetail(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String key) {
				}
			});
		}
	}
}
