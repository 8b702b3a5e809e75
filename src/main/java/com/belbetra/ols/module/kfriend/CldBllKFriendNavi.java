/*
 * Singleton behind the K-friend online features: it fetches and caches a service key on a pool
 * thread with growing retry waits, and sends a set of HTTP GET requests whose URLs come from
 * CldSapKFriendNavi (login, arrival report, own and other users' info, navigation task, integral
 * update, driving-behaviour upload and query). Most request methods first check the network and
 * then the account login, and report failures straight to the listener with fixed codes. Otherwise
 * they copy the server errcode and errmsg into the CldKReturn, run the shared error handler and
 * then errCodeFix, and pass the result on. errCodeFix links these calls back to initKey: codes
 * 1000 and 1001 clear the cached key and start a new fetch. The caller's own info is also stored
 * as JSON in a one-row local table, which getKFriendLocalInfo reads back.
 */
package com.belbetra.ols.module.kfriend;

import android.text.TextUtils;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.gson.Gson;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.kfriend.bean.CldDriveActInfo;
import com.belbetra.ols.module.kfriend.bean.CldKFriendOtherInfo;
import com.belbetra.ols.module.kfriend.bean.CldKFrientInfo;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.log.CldOlsLog;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.olsbase.parse.ProtKeyCode;

import java.util.List;

/**
 * k友出行的获取数据的接口 
 *
 */
public class CldBllKFriendNavi {
	/**
	 * Created lazily by getInstance and shared by every caller.
	 */
	private static CldBllKFriendNavi instance ;
	
	/**
	 * Marks a key fetch loop as running. initKey sets it before submitting the worker, and the
	 * worker clears it only after a key has been stored.
	 */
	private boolean isRequestKey = false;
	
	private CldBllKFriendNavi() {
	}
	
	/**
	 * Double-checked creation: the class lock is taken only while instance is still null, and the
	 * second check stops two racing threads from both constructing an instance.
	 */
	public static CldBllKFriendNavi getInstance(){
		if (instance == null) {
			synchronized (CldBllKFriendNavi.class) {
				if (instance == null) {
					instance = new CldBllKFriendNavi();
				}
			}
		}
		return instance;
	}
	
	public void uninit(){
		
	}
	
	/**
	 * k友出行key值获取
	 */
	public void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener){
		// While a fetch is running, a second call returns at once and its listener is never
		// invoked. That includes the null listener passed by errCodeFix.
		if (isRequestKey == false) {
			isRequestKey = true;
			CldOlsThreadPool.submit(new Runnable(){
				@Override
				public void run() {
					// The loop starts from the cached key. If that key is already non-empty, no
					// request is made, and the key is just handed to CldSapKFriendNavi before the
					// listener is notified.
					String cldKCallKey = CldDalKFriendNavi.getInstance().getCldKFriendKey();
					// num is how many seconds to wait after a failed online attempt. Because it
					// grows after each attempt, repeated failures wait 5, 10, 15, 20, 25, 30, 30…
					// seconds. There is no attempt limit.
					int num = 5;
					while (TextUtils.isEmpty(cldKCallKey)) {
						int sleepSc = 0;						
						//断网情况下，睡眠3秒后继续请求
						if (!CldPhoneNet.isNetConnected()) {
							try {
								Thread.sleep(3000);
							} catch (Exception e) {
							}
							// The offline path skips the num update below, so offline rounds keep
							// waiting a flat 3 seconds and do not lengthen the online back-off.
							continue;
						}
						// errRes carries the request URL. It is also passed to the parser and the
						// error handler, and its errCode is part of the success test below.
						CldKReturn errRes = CldSapKFriendNavi.initKeyCode();
						CldLog.i("ols", errRes.url);
						String strRtn = CldHttpClient.get(errRes.url);
						ProtKeyCode protKeyCode = CldSapParser.parseJson(strRtn, ProtKeyCode.class, errRes);
						CldLog.d("ols", errRes.errCode + "_initKFriendKey");
						CldLog.d("ols", errRes.errMsg + "_initKFriendKey");
						CldOlsErrManager.handleErr(errRes, null);
						// An attempt fails if there is no parsed object, a non-zero errCode, or an
						// empty code. The wait then runs in one-second steps up to num seconds,
						// and the outer loop retries.
						if(protKeyCode == null || errRes.errCode != 0 || TextUtils.isEmpty(protKeyCode.code)){
							while (sleepSc < num) {
								try {
									Thread.sleep(1000);
									sleepSc++;
								} catch (InterruptedException e) {
									e.printStackTrace();
									// An interrupt only cuts the current wait short. The outer
									// while loop still goes on retrying.
									break;
								}
							}
						} else {
							cldKCallKey = protKeyCode.code;
							// Storing the key in the data layer lets later initKey calls find it
							// in the cache and skip the network.
							CldDalKFriendNavi.getInstance().setCldKFriendKey(cldKCallKey);
						}

						if(num >= 30){
							//每次延长5秒，最多等到30秒后
							num = 30;
						}else{
							num += 5;
						}
					}
					// The key reaches the URL builder only once a non-empty value exists.
					CldSapKFriendNavi.setKeyCode(cldKCallKey);
					// The flag is cleared before the callback, so a listener that calls initKey
					// again starts a new fetch rather than being ignored.
					isRequestKey = false;
					if(listener != null){
						listener.onInitReslut();
					}
				}
			});
		}
	}
	
	/**
	 * K友登录
	 * @param mListener
	 */
    public void kFriendLogin(final CldKFriendAPI.IKFriendLoginListener mListener){
        // code is the one object handed to the listener on every path. The offline check runs
        // first, so with no network and no login the result is 10001, not 20001.
        final CldErrCode code = new CldErrCode();
        if(!CldPhoneNet.isNetConnected()){
        	if (mListener != null) {
        		code.errCode = 10001;
        		code.errMsg = "网络不给力，请检查网络连接";
        		mListener.onLoginResult(code);
			}
        }else if (!CldKAccountAPI.getInstance().isLogined()) {
        	if (mListener != null) {
        		code.errCode = 20001;
        		code.errMsg = "用户未登录或登录已失效";
        		mListener.onLoginResult(code);
			}
        } else{
        	// request holds the URL and also collects the final errCode and errMsg that both
        	// callbacks copy into code.
        	final CldKReturn request = CldSapKFriendNavi.kFriendLogin();
        	CldHttpClient.get(request.url, CldKFrientReportBean.class, new CldResponse.ICldResponse<CldKFrientReportBean>() {				
				@Override
				public void onResponse(CldKFrientReportBean response) {
					// A missing response body is reported as 10004 with a generic retry message,
					// so the listener always gets a code.
					if(response != null){
						request.errCode = response.getErrcode();
						request.errMsg = response.getErrmsg();
					}else{
						request.errCode = 10004;
						request.errMsg = "小凯开小差了,请稍后重试";
					}
					// The shared handler runs before errCodeFix, and both run before the listener
					// is told. A 500, 501, 1000 or 1001 here can therefore start a session relogin
					// or a key refresh first.
					CldOlsErrManager.handleErr(request, request);
					errCodeFix(request);
					CldLog.d("ols", request.errCode + "_reportIntegral");
					CldLog.d("ols", request.errMsg + "_reportIntegral");
					if (mListener != null) {
						code.errCode = request.errCode;
						code.errMsg = request.errMsg;
						mListener.onLoginResult(code);
					}
				}
				
				@Override
				public void onErrorResponse(VolleyError e) {
					// On a transport error, errCode and errMsg come only from handlerException.
					// errCodeFix is not applied on this path.
					CldOlsErrManager.handlerException(e, request);
					if (mListener != null) {
						code.errCode = request.errCode;
						code.errMsg = request.errMsg;
						mListener.onLoginResult(code);
					}
				}
				
				@Override
				public void onGetReqKey(String code) {
					
				}
			});			
        }
    }
	
	/**
     * 到达目的地上报(主页列表)
     * 
     * @param x
     * @param y
     * @param cityId
     * @param cityName 
     * @param mListener
     */
    public void updateKGoCity(int x, int y, String cityId,String cityName,final CldKFriendAPI.IKFrientListener mListener) {
        final CldErrCode code = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            if (mListener != null) {
                code.errCode = 10001;
                code.errMsg = "网络不给力，请检查网络连接";
                mListener.onGetResult(code, null);
            }
        } else if (!CldKAccountAPI.getInstance().isLogined()) {
            if (mListener != null) {
                code.errCode = 20001;
                code.errMsg = "用户未登录或登录已失效";
                mListener.onGetResult(code, null);
            }
        } else {
            // The position, city id and city name go straight to the URL builder. No range check
            // is done here.
            final CldKReturn request = CldSapKFriendNavi.updateKGoCity(x, y,cityId,cityName);
            CldHttpClient.get(request.url, CldKFrientReportBean.class, new CldResponse.ICldResponse<CldKFrientReportBean>() {
                @Override
                public void onResponse(CldKFrientReportBean response) {
                    if (response != null) {
                        request.errCode = response.getErrcode();
                        request.errMsg = response.getErrmsg();
                    } else {
                        request.errCode = 10004;
                        request.errMsg = "小凯开小差了,请稍后重试";
                    }
                    CldOlsErrManager.handleErr(request, request);
                    errCodeFix(request);
                    CldLog.d("ols", request.errCode + "_reportIntegral");
                    CldLog.d("ols", request.errMsg + "_reportIntegral");
                    if (mListener != null) {
                        code.errCode = request.errCode;
                        code.errMsg = request.errMsg;
                        // Only the first element of data is given to the listener. A null body, a
                        // null list or an empty list all give null together with the server code.
                        if (response != null && response.data != null && response.data.size() > 0) {
                            mListener.onGetResult(code, response.data.get(0));
                        } else {
                        	mListener.onGetResult(code, null);
                        }
                    }
                }

                @Override
                public void onErrorResponse(VolleyError e) {
                    CldOlsErrManager.handlerException(e, request);
                    if (mListener != null) {
                        code.errCode = request.errCode;
                        code.errMsg = request.errMsg;
                        mListener.onGetResult(code, null);
                    }
                }

                @Override
                public void onGetReqKey(String code) {

                }
            });
        }
    }
	
	/**
	 * 获取自己的K友币和信息
	 * @param mListener
	 */
    public void kGetInfo(final CldKFriendAPI.IGetInfoListener mListener){
        // Same offline-then-login checks and codes as kFriendLogin. Only the success payload
        // differs.
        final CldErrCode code = new CldErrCode();
        if(!CldPhoneNet.isNetConnected()){
        	if (mListener != null) {
        		code.errCode = 10001;
        		code.errMsg = "网络不给力，请检查网络连接";
        		mListener.onGetInfo(code, null);
			}
        }else if (!CldKAccountAPI.getInstance().isLogined()) {
        	if (mListener != null) {
        		code.errCode = 20001;
        		code.errMsg = "用户未登录或登录已失效";
        		mListener.onGetInfo(code, null);
			}
        } else{
        	final CldKReturn request = CldSapKFriendNavi.getInfo();
    		CldHttpClient.get(request.url, CldKFrientInfo.class, new CldResponse.ICldResponse<CldKFrientInfo>() {
    			
    			@Override
    			public void onResponse(CldKFrientInfo response) {
    				if(response != null){
    					request.errCode = response.getErrcode();
    					request.errMsg = response.getErrmsg();
    				}else{
    					request.errCode = 10004;
    					request.errMsg = "小凯开小差了,请稍后重试";
    				}
    				CldOlsErrManager.handleErr(request, request);
    				errCodeFix(request);
    				CldLog.d("ols", request.errCode + "_reportIntegral");
    				CldLog.d("ols", request.errMsg + "_reportIntegral");
    				if (mListener != null) {
    					code.errCode = request.errCode;
    					code.errMsg = request.errMsg;
    					if(response != null && response.data != null && response.data.size() > 0){
    						// The data-layer cache is set to the first entry, or cleared to null
    						// when there is none. This, and the database save below, happen only
    						// when a listener was passed.
    						CldDalKFriendNavi.getInstance().setKFriendInfo(response.data.get(0));
    						mListener.onGetInfo(code, response.data.get(0));
    					}else{
    						CldDalKFriendNavi.getInstance().setKFriendInfo(null);
    						mListener.onGetInfo(code, null);
    					}
    					if (response != null) {
    						// The whole response is persisted even when its data list is empty, so
    						// the stored row always mirrors the latest reply.
    						saveKFriendInfo(response);
    					}
    				}
    			}

                @Override
                public void onErrorResponse(VolleyError e) {
                    CldOlsErrManager.handlerException(e, request);
                    if (mListener != null) {
                        code.errCode = request.errCode;
                        code.errMsg = request.errMsg;
                        mListener.onGetInfo(code, null);
                    }
                }

                @Override
                public void onGetReqKey(String code) {

                }
            });
        }
    }
    
    /**
     * No login check is made here, unlike the other request methods. Only the parameters and the
     * network are checked.
     */
    public void getOtherKFreindInfo(final int  kuid,final String keyword, final CldKFriendAPI.IGetOtherKFriendInfoListener listener){
    	// Zero kuid with an empty keyword is rejected with 10100 only when a listener is present.
    	if(kuid == 0 && TextUtils.isEmpty(keyword) && listener != null){
    		listener.onGetInfo(10100, "参数不合法",null);
    		return;
    	}
    	
    	if (!CldPhoneNet.isNetConnected()) {
    		if(listener != null){
    			listener.onGetInfo(10001, "网络不给力，请检查网络连接",null);
    		}
			return;
		}
    	
    	// A kuid of 0 is sent as -1. For example (0, "abc") builds the request with (-1, "abc"),
    	// while (42, null) keeps 42.
    	final CldKReturn request = CldSapKFriendNavi.getOtherKFriendInfo(kuid == 0 ? -1 : kuid,keyword);
    	CldHttpClient.get(request.url, CldKFriendOtherInfo.class, new CldResponse.ICldResponse<CldKFriendOtherInfo>() {
			
			@Override
			public void onResponse(CldKFriendOtherInfo response) {
				if(response != null){
					request.errCode = response.getErrcode();
					request.errMsg = response.getErrmsg();
				}else{
					request.errCode = 10004;
					request.errMsg = "小凯开小差了,请稍后重试";
				}
				CldOlsErrManager.handleErr(request, request);
				errCodeFix(request);
				CldLog.d("ols", request.errCode + "_getOtherKFreindInfo");
				CldLog.d("ols", request.errMsg + "_getOtherKFreindInfo");
				if(listener != null){
					// The listener gets the whole response object, not just its first entry, and
					// only when data has at least one element.
					if(response != null && response.data != null && response.data.size() > 0){
						listener.onGetInfo(request.errCode,request.errMsg,response);
					}else{
						listener.onGetInfo(request.errCode,request.errMsg,null);
					}
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				 CldOlsErrManager.handlerException(error, request);
				 // The raw Volley error is logged under its own tag before the listener callback.
				 CldLog.d("vollerr", error.toString());
				 if(listener != null){
					 CldLog.d("ols", request.errCode + "_getOtherKFreindInfo");
		    		 CldLog.d("ols", request.errMsg + "_getOtherKFreindInfo");
					listener.onGetInfo(request.errCode,request.errMsg,null);
				}
			}
			
			@Override
			public void onGetReqKey(String key) {
				
			}
		});
    	
    }
    
	/**
	 * Dropping the table first keeps at most one stored row, so getKFriendLocalInfo can read index
	 * 0. A DbException from the drop is only printed, and the save is still attempted.
	 */
	private void saveKFriendInfo(CldKFrientInfo response) {
		try {
			CldDbUtils.getDbInstance().dropTable(CldKFriendInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		CldKFriendInfo kInfo = new CldKFriendInfo();
		// The full response, not just its first entry, is stored as JSON.
		kInfo.json = response.toJsonString();
		CldDbUtils.save(kInfo);

	}

	/**
	 * Rebuilds the cached reply from the first stored row with Gson. If there is no row, or the
	 * parsed reply has no data, a new empty KFriendInfo comes back rather than null.
	 */
	public CldKFrientInfo.KFriendInfo getKFriendLocalInfo() {
		CldKFrientInfo.KFriendInfo info = null;
		List<CldKFriendInfo> mWTList = CldDbUtils.getAll(CldKFriendInfo.class);
		CldKFrientInfo mKInfo = null;
		if (mWTList != null && mWTList.size() != 0) {
			mKInfo = new Gson().fromJson(mWTList.get(0).json, CldKFrientInfo.class);
			if(mKInfo != null && mKInfo.data != null && mKInfo.data.size() >0){
				info = mKInfo.data.get(0);
			}else{
				info = new CldKFrientInfo.KFriendInfo();
				CldLog.i("ols", "getKFriendLocalInfo is null");
			}
		
		} else {
			info = new CldKFrientInfo.KFriendInfo();
		}
		return info;
	}
	/**
	 * 数据本地存储类 
	 *
	 */
	public static class CldKFriendInfo{
		@Column(column = "id")
		@Id
		public int id;
		@Column(column = "json")
		public String json;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getJson() {
			return json;
		}
		public void setJson(String json) {
			this.json = json;
		}
		
	}
	
	/**
	 * 行程奖励任务,更新到达积分
	 * @param mListener
	 */
    public void kFriendUpdateNaviTask(int travaldistance ,final CldKFriendAPI.IKFriendUpdateNaviListener mListener){
        // Same offline-then-login checks and codes as kFriendLogin.
        final CldErrCode code = new CldErrCode();
        if(!CldPhoneNet.isNetConnected()){
        	if (mListener != null) {
        		code.errCode = 10001;
        		code.errMsg = "网络不给力，请检查网络连接";
        		mListener.onUpdateResult(code);
			}
        }else if (!CldKAccountAPI.getInstance().isLogined()) {
        	if (mListener != null) {
        		code.errCode = 20001;
        		code.errMsg = "用户未登录或登录已失效";
        		mListener.onUpdateResult(code);
			}
        } else{
        	// travaldistance is passed unchanged to the URL builder.
        	final CldKReturn request = CldSapKFriendNavi.updateNaviTask(travaldistance);
        	CldHttpClient.get(request.url, CldKFrientReportBean.class, new CldResponse.ICldResponse<CldKFrientReportBean>() {				
				@Override
				public void onResponse(CldKFrientReportBean response) {
					if(response != null){
						request.errCode = response.getErrcode();
						request.errMsg = response.getErrmsg();
					}else{
						request.errCode = 10004;
						request.errMsg = "小凯开小差了,请稍后重试";
					}
					CldOlsErrManager.handleErr(request, request);
					errCodeFix(request);
					CldLog.d("ols", request.errCode + "_reportIntegral");
					CldLog.d("ols", request.errMsg + "_reportIntegral");
					if (mListener != null) {
						code.errCode = request.errCode;
						code.errMsg = request.errMsg;
						mListener.onUpdateResult(code);
					}
				}
				
				@Override
				public void onErrorResponse(VolleyError e) {
					CldOlsErrManager.handlerException(e, request);
					if (mListener != null) {
						code.errCode = request.errCode;
						code.errMsg = request.errMsg;
						mListener.onUpdateResult(code);
					}
				}
				
				@Override
				public void onGetReqKey(String code) {
					
				}
			});			
        }
    }
	
	/**
	 * 任务奖励积分-更新
	 * @param mList
	 * @param mListener
	 */
	public void updateKFriendIntegral(List<String> mList,final CldKFriendAPI.IKFupdateTaskListListener mListener){
		// Same checks as the other calls, but written as early returns rather than an else chain.
		// The behaviour is the same.
		final CldErrCode code = new CldErrCode();
    	if (!CldPhoneNet.isNetConnected()) {
    		if (mListener != null) {
    			code.errCode = 10001;
    			code.errMsg = "网络不给力，请检查网络连接";
    			mListener.onGetResult(code);
			}
			return;
		}else if (!CldKAccountAPI.getInstance().isLogined()) {
			if (mListener != null) {
				code.errCode = 20001;
				code.errMsg = "用户未登录或登录已失效";
				mListener.onGetResult(code);
			}
			return;

		}
    	// The task list goes unchanged to the URL builder. It is not checked for null or emptiness
    	// here.
    	final CldKReturn request = CldSapKFriendNavi.updateKFriend(mList);
    	CldHttpClient.get(request.url, CldKFrientReportBean.class, new CldResponse.ICldResponse<CldKFrientReportBean>() {

            @Override
            public void onResponse(CldKFrientReportBean response) {
                if(response != null){
                    request.errCode = response.getErrcode();
                    request.errMsg = response.getErrmsg();
                }else{
                    request.errCode = 10004;
                    request.errMsg = "小凯开小差了,请稍后重试";
                }
                CldOlsErrManager.handleErr(request, request);
                errCodeFix(request);
                CldLog.d("ols", request.errCode + "_reportIntegral");
                CldLog.d("ols", request.errMsg + "_reportIntegral");
                if (mListener != null) {
                    code.errCode = request.errCode;
                    code.errMsg = request.errMsg;
                    mListener.onGetResult(code);
                }
            }

            @Override
            public void onErrorResponse(VolleyError e) {
                CldOlsErrManager.handlerException(e, request);
                if (mListener != null) {
                    code.errCode = request.errCode;
                    code.errMsg = request.errMsg;
                    mListener.onGetResult(code);
                }
            }

            @Override
            public void onGetReqKey(String code) {
            }
        });
	}
	
    /**
     * 驾驶行为信息上传
     * 
     * @param startdate   出行开始时间
     * @param enddate   出行结束时间
     * @param mileage   行程里程
     * @param maxrate   最大速度
     * @param accelerate   急加速次数
     * @param deceleration   急减速次数
     * @param speeding   超速次数
     * @param mListener
     */
    public void driveActUpload(int startdate, int enddate, int mileage, int maxrate, int accelerate,
            int deceleration, int speeding, final CldKFriendAPI.IDriveActUpResultListener mListener) {
        // The seven integer trip values are forwarded as they are. The listener learns only
        // whether the upload succeeded.
        final CldErrCode code = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            if (mListener != null) {
                code.errCode = 10001;
                code.errMsg = "网络不给力，请检查网络连接";
                mListener.onGetResult(code);
            }
        } else if (!CldKAccountAPI.getInstance().isLogined()) {
            if (mListener != null) {
                code.errCode = 20001;
                code.errMsg = "用户未登录或登录已失效";
                mListener.onGetResult(code);
            }
        } else {
            final CldKReturn request = CldSapKFriendNavi.driveActUpload(startdate, enddate, mileage,
                    maxrate, accelerate, deceleration, speeding);
            // Parsed as ProtBase, because only errcode and errmsg are read from the reply.
            CldHttpClient.get(request.url, ProtBase.class, new CldResponse.ICldResponse<ProtBase>() {

                @Override
                public void onResponse(ProtBase response) {
                    if (response != null) {
                        request.errCode = response.getErrcode();
                        request.errMsg = response.getErrmsg();
                    } else {
                        request.errCode = 10004;
                        request.errMsg = "小凯开小差了,请稍后重试";
                    }
                    CldOlsErrManager.handleErr(request, request);
                    errCodeFix(request);
                    CldLog.d("ols", request.errCode + "_driveActUpload");
                    CldLog.d("ols", request.errMsg + "_driveActUpload");
                    // code is filled even when there is no listener, unlike the other methods,
                    // where this happens inside the null check.
                    code.errCode = request.errCode;
                    code.errMsg = request.errMsg;
                    if (mListener != null) {
                        mListener.onGetResult(code);
                    }
                }

                @Override
                public void onErrorResponse(VolleyError e) {
                    CldOlsErrManager.handlerException(e, request);
                    if (mListener != null) {
                        code.errCode = request.errCode;
                        code.errMsg = request.errMsg;
                        mListener.onGetResult(code);
                    }
                }

                @Override
                public void onGetReqKey(String code) {

                }
            });
        }
    }
    
    
    
    /**
     * 驾驶行为查询
     * 
     * @param dataType 数据查询类型
     * @param mListener
     */
    public void driveActQuery(int dataType, final CldKFriendAPI.IDriveActQueryListener mListener) {
        // Only the numeric code reaches the listener. The offline and not-logged-in paths set no
        // message at all.
        final CldErrCode code = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            if (mListener != null) {
                code.errCode = 10001;
                mListener.onQueryResult(code.errCode, null);
            }
        } else if (!CldKAccountAPI.getInstance().isLogined()) {
            if (mListener != null) {
                code.errCode = 20001;
                mListener.onQueryResult(code.errCode, null);
            }
        } else {
            final CldKReturn request = CldSapKFriendNavi.driveActQuery(dataType);
            CldHttpClient.get(request.url, CldDriveActInfo.class,
                    new CldResponse.ICldResponse<CldDriveActInfo>() {

                        @Override
                        public void onResponse(CldDriveActInfo response) {
                            if (response != null) {
                                request.errCode = response.getErrcode();
                                request.errMsg = response.getErrmsg();
                            } else {
                                request.errCode = 10004;
                                request.errMsg = "小凯开小差了,请稍后重试";
                            }
                            CldOlsErrManager.handleErr(request, request);
                            errCodeFix(request);
                            CldLog.d("ols", request.errCode + "_driveActQuery");
                            CldLog.d("ols", request.errMsg + "_driveActQuery");
                            code.errCode = request.errCode;
                            code.errMsg = request.errMsg;
                            if (mListener != null) {
                                // The response goes through as it is, even when errCode is
                                // non-zero or the body was null. Callers must check the code
                                // before reading it.
                                mListener.onQueryResult(code.errCode,response);
                            }
                        }

                        @Override
                        public void onErrorResponse(VolleyError e) {
                            CldOlsErrManager.handlerException(e, request);
                            if (mListener != null) {
                                code.errCode = request.errCode;
                                // Only the code from handlerException is reported, and the
                                // response is null.
                                mListener.onQueryResult(code.errCode,null);
                            }
                        }

                        @Override
                        public void onGetReqKey(String code) {

                        }
                    });
        }
    }
	
	/**
	 * 对用户的异常code做一些逻辑处理
	 * 
	 * @param res
	 */
	public void errCodeFix(CldKReturn res) {
		// Logs the request URL for every call, whether or not the code is one of the cases below.
		CldOlsLog.e("kfriend",res.url);
		switch (res.errCode) {
		// 统一验证session过期处理
		case 500:
			CldKDecoupAPI.getInstance().sessionRelogin();
			break;
		case 501:
			// 首先解析出当前返回结果的session
			String oldSession = CldKDecoupAPI.getInstance().parseSession(res);
			// 如果返回的session和当前的session相等，并且session不为空，那么判定当前的session过期了
			if (oldSession.equals(CldKDecoupAPI.getInstance().getSession()) && !TextUtils.isEmpty(oldSession)) {
				CldKDecoupAPI.getInstance().sessionInvalid(501, 0);
			}
			break;
		// 1000 and 1001 share one path. Clearing the cached key first makes the fetch started by
		// initKey go to the network instead of reusing the old key. The null listener means nobody
		// is notified when the new key arrives.
		case 1000:
		case 1001:
			CldDalKFriendNavi.getInstance().setCldKFriendKey("");
			initKey(null);
			break;
		default:
			break;
		}
	}
	
}
