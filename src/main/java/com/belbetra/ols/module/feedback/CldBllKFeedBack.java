/*
 * Sends user feedback, poi mark and merchant claim requests to the online service and reports each
 * outcome to a caller's listener. Each request method follows the same order: check the network,
 * validate input, check login where required, build the request with CldSapKFeedBack, then post it
 * asynchronously through CldHttpClient. A response or error is turned into a CldKReturn (directly
 * or through CldOlsErrManager), logged, and copied into the object handed to the listener. Most
 * calls also store the request key in CldOlsInterfaceManager under a key chosen by operation and
 * type. Private add, update, detail and revoke helpers are shared by public wrappers that differ
 * only in an integer type, and the lazily created singleton also holds a truck dimension string.
 */
package com.belbetra.ols.module.feedback;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.module.feedback.CldKFeedBackAPI.CldFeedBackParam;
import com.belbetra.ols.module.feedback.CldKFeedBackAPI.CldSapFBParam;
import com.belbetra.ols.module.feedback.CldKFeedBackAPI.ICldFeedBackListener;
import com.belbetra.ols.module.feedback.CldKFeedBackAPI.ICldGetLstOfMarkClaimListener;
import com.belbetra.ols.module.feedback.CldKFeedBackAPI.ICldGetMarkClaimDetailListener;
import com.belbetra.ols.module.feedback.bean.CldAddClaimParm;
import com.belbetra.ols.module.feedback.bean.CldAddPoiMarkParm;
import com.belbetra.ols.module.feedback.bean.CldBaseMarkClaimParm;
import com.belbetra.ols.module.feedback.bean.CldMarkClaimBean;
import com.belbetra.ols.module.feedback.bean.CldMarkClaimBeanDetail;
import com.belbetra.ols.module.feedback.bean.CldUpdateClaimParm;
import com.belbetra.ols.module.feedback.bean.CldUpdatePoiMarkParm;
import com.belbetra.ols.module.feedback.parse.ProtAddMarkClaim;
import com.belbetra.ols.module.feedback.parse.ProtGetMarkClaimList;
import com.belbetra.ols.module.feedback.parse.ProtMarkClaimDetail;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.ols.tools.model.ICldOlsResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldOlsInterfaceManager;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.olsbase.parse.ProtBaseSpec;

import java.util.List;

public class CldBllKFeedBack {
    /**
     * The single shared instance, created on first use by getInstance and never replaced
     * afterwards.
     */
    private static CldBllKFeedBack      instance = null;
    /** 货车的车辆类型（高|宽|重） **/
    private String                      trucktype;
    
    /**
     * Private, so instances come only from getInstance. Starting trucktype as an empty string
     * means getTrucktype never returns null, since setTrucktype only ever assigns a concatenated
     * string.
     */
    private CldBllKFeedBack() {
        trucktype = "";
    }
    
    /**
     * Double-checked creation: the unsynchronized null test skips locking once the instance
     * exists. The second test inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static CldBllKFeedBack getInstance() {
        if (instance == null) {
            synchronized (CldBllKFeedBack.class) {
                if (instance == null) {
                    instance = new CldBllKFeedBack();
                }
            }
        }
        return instance;
    }
    
    /**
     * Submits one feedback item and reports only an integer code to the listener. Local failures
     * are reported synchronously before any request is made. Network results arrive later through
     * one of the two response handlers, depending on the build and configuration.
     */
    public void userFeedBack(final CldFeedBackParam cfbp, 
            final ICldFeedBackListener resultListener){
        
        // With no connection, nothing is sent and the listener gets 10001 at once. The same code
        // is used for this case by every request method here.
        if (!CldPhoneNet.isNetConnected()) {
            if (null != resultListener) {
                resultListener.onFeedBackResult(10001);
            }
            return;
        }
        
        // A null parameter is reported as 10100, the same code used below when the wrapped
        // parameter fails its check.
        if (null == cfbp) {
            if (null != resultListener) {
                resultListener.onFeedBackResult(10100);
            }
            return;
        }
        
        final CldSapFBParam sap = new CldSapFBParam(cfbp);
        // Processing continues only when checkInValid() returns true. A false result is treated as
        // bad input and reported as 10100.
        if (sap == null || !sap.checkInValid()) {
            if (null != resultListener) {
                resultListener.onFeedBackResult(10100);
            }
            return;
        }
        
        // One result holder is shared by both callbacks of the chosen request. Whichever callback
        // fires fills it, and its code is what the listener receives.
        final CldKReturn errRes = new CldKReturn();
        // Builds the URL and JSON body from the wrapped parameter. Both branches below post
        // req.jsonPost rather than the form map used by the private post helper.
        final CldKReturn req = CldSapKFeedBack.feedBack(sap);
        /** 测试版本且配置了反馈测试域名时按ProtBase解析返回 */
        if(CldOlsEnv.getInstance().isTestVersion() 
                && !TextUtils.isEmpty(CldDalKConfig.getFBTestDomain())){
            // Test path: the reply is parsed as ProtBase, whose code and message fields are
            // errcode and errmsg.
            CldHttpClient.post(req.url, req.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    if (null != resultListener) {
                        resultListener.onFeedBackResult(errRes.errCode);
                    }
                }

                @Override
                public void onResponse(ProtBase result) {
                    // If the body could not be parsed, errRes keeps whatever it already held, yet
                    // the listener below is still called with that code.
                    if (null != result) {
                        errRes.errCode = result.errcode;
                        errRes.errMsg = result.errmsg;
                        CldLog.d("ols", errRes.errCode + "_feedBack");
                        CldLog.d("ols", errRes.errMsg + "_feedBack");
                        // Passes the filled result to the shared error handler before the listener
                        // is told, so central error handling always runs first.
                        CldOlsErrManager.handleErr(errRes, null);
                        // A successful submission is written to a local file only in test builds.
                        // Failures and release builds write nothing.
                        if(errRes.errCode == 0 && CldOlsEnv.getInstance().isTestVersion()){
                            sap.logToFile();
                        }
                    }
                    if (null != resultListener) {
                        resultListener.onFeedBackResult(errRes.errCode);
                    }
                }

                @Override
                public void onGetReqKey(String resKey) {

                }
            });
            
        }else{
            // Release path, or a test build with no feedback test domain configured: the reply is
            // parsed as ProtBaseSpec. Its fields are errorcode and errormsg; apart from that,
            // handling matches the test path.
            CldHttpClient.post(req.url, req.jsonPost, ProtBaseSpec.class, new ICldResponse<ProtBaseSpec>() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    if (null != resultListener) {
                        resultListener.onFeedBackResult(errRes.errCode);
                    }
                }

                @Override
                public void onResponse(ProtBaseSpec result) {
                    if (null != result) {
                        errRes.errCode = result.errorcode;
                        errRes.errMsg = result.errormsg;
                        CldLog.d("ols", errRes.errCode + "_feedBack");
                        CldLog.d("ols", errRes.errMsg + "_feedBack");
                        CldOlsErrManager.handleErr(errRes, null);
                        if(errRes.errCode == 0 && CldOlsEnv.getInstance().isTestVersion()){
                            sap.logToFile();
                        }
                    }
                    if (null != resultListener) {
                        resultListener.onFeedBackResult(errRes.errCode);
                    }
                }

                @Override
                public void onGetReqKey(String resKey) {

                }
            });
        }
    }
    
    
    /**
     * 返回货车的车辆类型配置
     * @return
     */
    public String getTrucktype() {
        // Returns the last accepted "height|width|weight" string, or the empty string if no valid
        // set was ever made.
        return this.trucktype;
    }
    
    /**
     * 设置货车的车辆类型配置
     * @param height 车高
     * @param width 车宽
     * @param weight 车重
     */
    public void setTrucktype(float height, float width, float weight) {
        // All three values must be strictly positive. If any is zero or negative, the call does
        // nothing and the previous string stays in place.
        if (height > 0
                && width > 0 
                && weight > 0 ) {
            // Float concatenation keeps a decimal part. For example, setTrucktype(4.2f, 2.5f, 18f)
            // stores "4.2|2.5|18.0".
            this.trucktype = height + "|" + width + "|" + weight;
        }
    }
    
    /*
     * 新增纠错纠偏或商家认领
     * @param param 商家认领纠错纠偏参数结构体
     * @param type 添加纠错纠偏（1）、添加商家认领（2）或新增纠偏点（3）
     * @param listener 添加纠错纠偏回调接口
     */
    private void addMarkClaim(CldBaseMarkClaimParm param, 
            final int type, final ICldOlsResultListener listener) {
        // Two result objects are used: rr is the CldErrCode passed to the listener, and errRes is
        // the CldKReturn filled by the error handler. Values are copied from errRes into rr before
        // each callback.
        final CldErrCode rr = new CldErrCode();
        // The connection check comes first, so an offline call reports 10001 even if the parameter
        // is also invalid.
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                rr.errCode = 10001;
                rr.errMsg = "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5";
                listener.onGetResult(rr);
            }
            return;
        }
        
        final CldKReturn errRes = new CldKReturn();
        // A null or invalid parameter skips straight to the 10100 branch. For a valid one, login
        // is required for type 2 always, and for type 1 only when param.submitType is 0. Type 3,
        // and type 1 with any other submitType, proceed without logging in.
        if (param != null && param.isParamValid()) {
            // 手动添加认领和在个人中心添加纠错纠偏 需要判断是否登录
            if (((param.submitType == 0 && type == 1) || type == 2) 
                    && !CldKDecoupAPI.getInstance().isLogined()) {
                // A logged-out user gets 20001 and no request is sent.
                if (null != listener) {
                    rr.errCode = 20001;
                    rr.errMsg = "\u7528\u6237\u672a\u767b\u5f55\u6216\u767b\u5f55\u5df2\u5931\u6548";
                    listener.onGetResult(rr);
                }
                return;
            }
            // The request builder receives the type as well as the parameter, so one helper serves
            // poi marks, merchant claims and type 3 marks.
            final CldKReturn req = CldSapKFeedBack.addMarkClaim(param, type);
            // Goes through the private post helper, which sends the form map with caching turned
            // off.
            post(req, ProtAddMarkClaim.class, false, new ICldResponse<ProtAddMarkClaim>() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    if (null != listener) {
                        rr.errCode = errRes.errCode;
                        rr.errMsg = errRes.errMsg;
                        listener.onGetResult(rr);
                    }
                }

                @Override
                public void onResponse(ProtAddMarkClaim result) {
                    // A missing body is mapped to 10004 with a fixed message, so the listener
                    // always receives a code and a message.
                    if (null != result) {
                        errRes.errCode = result.getErrcode();
                        errRes.errMsg = result.getErrmsg();
                    } else {
                        errRes.errCode = 10004;
                        errRes.errMsg = "\u5c0f\u51ef\u5f00\u5c0f\u5dee\u4e86,\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                    }
                    // Unlike userFeedBack, the shared handler here receives the request as well as
                    // the result.
                    CldOlsErrManager.handleErr(req, errRes);
                    CldLog.d("ols", errRes.errCode + "_addMarkClaim");
                    CldLog.d("ols", errRes.errMsg + "_addMarkClaim");
                    if (null != listener) {
                        rr.errCode = errRes.errCode;
                        rr.errMsg = errRes.errMsg;
                        listener.onGetResult(rr);
                    }
                }

                @Override
                public void onGetReqKey(String resKey) {
                    // Only types 1 and 2 record their request key, each under its own key number.
                    // Type 3 records nothing.
                    if(type == 1){
                        CldOlsInterfaceManager.getInstance().putKeyValue(40002, resKey);
                    }else if(type == 2){
                        CldOlsInterfaceManager.getInstance().putKeyValue(40003, resKey);
                    }
                    
                }
                
            });
            
        } else {
            // The log line includes the type, so a failed check can be traced to its wrapper.
            CldLog.e("ols", "addMarkClaim param is invalid!type=" + type);
            if (null != listener) {
                rr.errCode = 10100;
                rr.errMsg = "\u53c2\u6570\u4e0d\u5408\u6cd5";
                listener.onGetResult(rr);
            }
            return;
        }
    }
    
    /**
     * 更新纠偏
     */
    public void updatePoiMark(CldUpdatePoiMarkParm param, ICldOlsResultListener listener ) {
        // The update parameter is accepted as a CldUpdateClaimParm, and type 1 selects the poi
        // mark request and key.
        updateMarkClaim(param, 1, listener);
    }
    
    /**
     * 新增商家认领
     */
    public void addMerchantClaim(CldAddClaimParm param, ICldOlsResultListener listener ) {
        // Type 2 means login is always checked before the claim is sent.
        addMarkClaim(param, 2, listener);
    }
    
    /**
     * 设置纠偏点
     */
    public void addPoiMark(CldAddPoiMarkParm param, ICldOlsResultListener listener ) {
        // Type 1 means login is checked only when param.submitType is 0.
        addMarkClaim(param, 1, listener);
    }
    
    /**
     * 设置纠偏点（类型3，无需登录）
     */
    public void addTXPoiMark(CldAddPoiMarkParm param, ICldOlsResultListener listener ) {
        // Same parameter type as addPoiMark, but type 3 skips the login check and stores no
        // request key.
        addMarkClaim(param, 3, listener);
    }
    
    /*
     * 更新纠偏（1）或商家认领（2）
     */
    private void updateMarkClaim(CldUpdateClaimParm param, 
            final int type, final ICldOlsResultListener listener) {
        // Same flow and result copying as addMarkClaim, except that login is required for every
        // type and the reply is parsed as ProtBase, because only a code and message are returned.
        final CldErrCode rr = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                rr.errCode = 10001;
                rr.errMsg = "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5";
                listener.onGetResult(rr);
            }
            return;
        }
        
        final CldKReturn errRes = new CldKReturn();
        if (param != null && param.isParamValid()) {
            // Login is checked only after the parameter passes. An invalid parameter from a
            // logged-out user therefore reports 10100, not 20001.
            if (!CldKDecoupAPI.getInstance().isLogined()) {
                if (null != listener) {
                    rr.errCode = 20001;
                    rr.errMsg = "\u7528\u6237\u672a\u767b\u5f55\u6216\u767b\u5f55\u5df2\u5931\u6548";
                    listener.onGetResult(rr);
                }
                return;
            }
            // The type is passed to the builder, so poi mark and merchant claim updates share this
            // code path.
            final CldKReturn req = CldSapKFeedBack.updateMarkClaim(param, type);
            post(req, ProtBase.class, false, new ICldResponse<ProtBase>() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    if (null != listener) {
                        rr.errCode = errRes.errCode;
                        rr.errMsg = errRes.errMsg;
                        listener.onGetResult(rr);
                    }
                }

                @Override
                public void onResponse(ProtBase result) {
                    if (null != result) {
                        errRes.errCode = result.getErrcode();
                        errRes.errMsg = result.getErrmsg();
                    } else {
                        errRes.errCode = 10004;
                        errRes.errMsg = "\u5c0f\u51ef\u5f00\u5c0f\u5dee\u4e86,\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                    }
                    CldOlsErrManager.handleErr(req, errRes);
                    CldLog.d("ols", errRes.errCode + "_updateMarkClaim");
                    CldLog.d("ols", errRes.errMsg + "_updateMarkClaim");
                    if (null != listener) {
                        rr.errCode = errRes.errCode;
                        rr.errMsg = errRes.errMsg;
                        listener.onGetResult(rr);
                    }
                }

                @Override
                public void onGetReqKey(String resKey) {
                    // Key numbers are chosen by type: type 1 stores under one key and type 2 under
                    // another. Any other type stores nothing.
                    if(type == 1){
                        CldOlsInterfaceManager.getInstance().putKeyValue(40005, resKey);
                    }else if(type == 2){
                        CldOlsInterfaceManager.getInstance().putKeyValue(40004, resKey);
                    }
                }
                
            });
        } else {
            CldLog.e("ols", "updateMarkClaim param is invalid!");
            if (null != listener) {
                rr.errCode = 10100;
                rr.errMsg = "\u53c2\u6570\u4e0d\u5408\u6cd5";
                listener.onGetResult(rr);
            }
            return;
        }
    }
    
    /**
     * 更新商家认领并提交审核
     */
    public void updateMerchantClaim(CldUpdateClaimParm param, final ICldOlsResultListener listener ) {
        // Type 2 routes to the merchant claim update. Login is required, as it is for every
        // update.
        updateMarkClaim(param, 2, listener);
    }
    
    /**
     * 获取纠偏列表
     */
    public void requestPoiMarkList(int page, int pageSize, final ICldGetLstOfMarkClaimListener listener) {
        // Reports an error code, a list and a page count together. The list is null and the count
        // 0 whenever the code is not 0 or no request could be made.
        final CldErrCode errRes = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = 10001;
                errRes.errMsg = "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5";
                listener.onGetResult(errRes, null, 0);
            }
            return;
        }
        
        final CldKReturn rr = new CldKReturn();
        // page may be 0 but not negative, and pageSize must be at least 1. For example, (0, 20)
        // passes, while (-1, 20) and (0, 0) both report 10100.
        if (page < 0 || pageSize <= 0) {
            CldLog.e("ols", "requestPoiMarkList page is invalid!");
            if (null != listener) {
                errRes.errCode = 10100;
                errRes.errMsg = "\u53c2\u6570\u4e0d\u5408\u6cd5";
                listener.onGetResult(errRes, null, 0);
            }
            return;
        }
        // Login is checked after the paging values, so bad paging is reported ahead of a missing
        // login.
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            CldLog.e("ols", "requestPoiMarkList has not login!");
            if (null != listener) {
                errRes.errCode = 20001;
                errRes.errMsg = "\u7528\u6237\u672a\u767b\u5f55\u6216\u767b\u5f55\u5df2\u5931\u6548";
                listener.onGetResult(errRes, null, 0);
            }
            return;
        }
        
        // Only page and pageSize go into the request. The server's reply supplies the total page
        // count.
        final CldKReturn req = CldSapKFeedBack.requestPoiMarkList(page, pageSize);
        
        post(req, ProtGetMarkClaimList.class, false, new ICldResponse<ProtGetMarkClaimList>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, rr);
                if (null != listener) {
                    errRes.errCode = rr.errCode;
                    errRes.errMsg = rr.errMsg;
                    listener.onGetResult(errRes, null, 0);
                }
            }

            @Override
            public void onResponse(ProtGetMarkClaimList result) {
                List<CldMarkClaimBean> resList = null;
                int totalPage = 0;
                if (null != result) {
                    rr.errCode = result.getErrcode();
                    rr.errMsg = result.getErrmsg();
                    // Items and the page count are parsed only when the server code is 0. A
                    // nonzero code still delivers the server's message with a null list.
                    if (rr.errCode == 0) {
                        resList = result.protParse();
                        totalPage = result.totalPage;
                    }
                } else {
                    rr.errCode = 10004;
                    rr.errMsg = "\u5c0f\u51ef\u5f00\u5c0f\u5dee\u4e86,\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                }
                CldOlsErrManager.handleErr(req, rr);
                CldLog.d("ols", rr.errCode + "_requestPoiMarkList");
                CldLog.d("ols", rr.errMsg + "_requestPoiMarkList");
                if (null != listener) {
                    errRes.errCode = rr.errCode;
                    errRes.errMsg = rr.errMsg;
                    // When a body is parsed but the code is nonzero, the listener still gets the
                    // server's code and message, with a null list and a page count of 0.
                    listener.onGetResult(errRes, resList, totalPage);
                }
            }

            @Override
            public void onGetReqKey(String resKey) {
                CldOlsInterfaceManager.getInstance().putKeyValue(40006, resKey);
            }
            
        });
    }
    
    /**
     * 获取商家认领列表
     */
    public void requestMerchantClaimList(int page, int pageSize, final ICldGetLstOfMarkClaimListener listener) {
        // Same checks, parsing and listener contract as requestPoiMarkList. Only the request
        // builder, the log tag and the stored key differ.
        final CldErrCode errRes = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = 10001;
                errRes.errMsg = "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5";
                listener.onGetResult(errRes, null, 0);
            }
            return;
        }
        
        final CldKReturn rr = new CldKReturn();
        if (page < 0 || pageSize <= 0) {
            CldLog.e("ols", "requestMerchantClaimList page is invalid!");
            if (null != listener) {
                errRes.errCode = 10100;
                errRes.errMsg = "\u53c2\u6570\u4e0d\u5408\u6cd5";
                listener.onGetResult(errRes, null, 0);
            }
            return;
        }
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            CldLog.e("ols", "requestMerchantClaimList has not login!");
            if (null != listener) {
                errRes.errCode = 20001;
                errRes.errMsg = "\u7528\u6237\u672a\u767b\u5f55\u6216\u767b\u5f55\u5df2\u5931\u6548";
                listener.onGetResult(errRes, null, 0);
            }
            return;
        }
        
        final CldKReturn req = CldSapKFeedBack.requestMerchantClaimList(page, pageSize);
        
        post(req, ProtGetMarkClaimList.class, false, new ICldResponse<ProtGetMarkClaimList>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, rr);
                if (null != listener) {
                    errRes.errCode = rr.errCode;
                    errRes.errMsg = rr.errMsg;
                    listener.onGetResult(errRes, null, 0);
                }
            }

            @Override
            public void onResponse(ProtGetMarkClaimList result) {
                List<CldMarkClaimBean> resList = null;
                int totalPage = 0;
                if (null != result) {
                    rr.errCode = result.getErrcode();
                    rr.errMsg = result.getErrmsg();
                    // As in the poi list, list and page count stay null and 0 unless the server
                    // code is 0.
                    if (rr.errCode == 0) {
                        resList = result.protParse();
                        totalPage = result.totalPage;
                    }
                } else {
                    rr.errCode = 10004;
                    rr.errMsg = "\u5c0f\u51ef\u5f00\u5c0f\u5dee\u4e86,\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                }
                CldOlsErrManager.handleErr(req, rr);
                CldLog.d("ols", rr.errCode + "_requestMerchantClaimList");
                CldLog.d("ols", rr.errMsg + "_requestMerchantClaimList");
                if (null != listener) {
                    errRes.errCode = rr.errCode;
                    errRes.errMsg = rr.errMsg;
                    listener.onGetResult(errRes, resList, totalPage);
                }
            }

            @Override
            public void onGetReqKey(String resKey) {
                CldOlsInterfaceManager.getInstance().putKeyValue(40007, resKey);
            }
            
        });
    }

    /**
     * Shared by both detail wrappers. The id alone builds the request; type only selects the log
     * text and the stored request key.
     */
    private void requestDetail(String id, final int type, 
            final ICldGetMarkClaimDetailListener listener) {
        final CldErrCode errRes = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = 10001;
                errRes.errMsg = "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5";
                listener.onGetDetail(errRes, null);
            }
            return;
        }
        
        final CldKReturn rr = new CldKReturn();
        // TextUtils.isEmpty treats both null and "" as missing, so neither is ever sent.
        if(TextUtils.isEmpty(id)){
            CldLog.e("ols", "requestDetail id is invalid!+type=" + type);
            if (null != listener) {
                errRes.errCode = 10100;
                errRes.errMsg = "\u53c2\u6570\u4e0d\u5408\u6cd5";
                listener.onGetDetail(errRes, null);
            }
            return;
        }
        // Login is required for both detail types.
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (null != listener) {
                errRes.errCode = 20001;
                errRes.errMsg = "\u7528\u6237\u672a\u767b\u5f55\u6216\u767b\u5f55\u5df2\u5931\u6548";
                listener.onGetDetail(errRes, null);
            }
            return;
        }
        
        // The request carries only the id. Which kind of record comes back depends on the id, not
        // on type.
        final CldKReturn req = CldSapKFeedBack.requestMarkClaimDetail(id);
        post(req, ProtMarkClaimDetail.class, false, new ICldResponse<ProtMarkClaimDetail>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, rr);
                if (null != listener) {
                    errRes.errCode = rr.errCode;
                    errRes.errMsg = rr.errMsg;
                    listener.onGetDetail(errRes, null);
                }
            }

            @Override
            public void onResponse(ProtMarkClaimDetail result) {
                CldMarkClaimBeanDetail resDetail = null;
                if (null != result) {
                    rr.errCode = result.getErrcode();
                    rr.errMsg = result.getErrmsg();
                    // The detail is parsed only for code 0. Otherwise the listener gets null with
                    // the server's code and message.
                    if (rr.errCode == 0) {
                        resDetail = result.protParse();
                    }
                } else {
                    rr.errCode = 10004;
                    rr.errMsg = "\u5c0f\u51ef\u5f00\u5c0f\u5dee\u4e86,\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                }
                CldOlsErrManager.handleErr(req, rr);
                CldLog.d("ols", rr.errCode + "_requestDetail");
                CldLog.d("ols", rr.errMsg + "_requestDetail");
                if (null != listener) {
                    errRes.errCode = rr.errCode;
                    errRes.errMsg = rr.errMsg;
                    listener.onGetDetail(errRes, resDetail);
                }
            }

            @Override
            public void onGetReqKey(String resKey) {
                // Type 1 and type 2 store under separate keys. Any other type stores nothing.
                if(type == 1){
                    CldOlsInterfaceManager.getInstance().putKeyValue(40008, resKey);
                }else if(type == 2){
                    CldOlsInterfaceManager.getInstance().putKeyValue(40009, resKey);
                }
            }
            
        });
    }
    
    /*
     * 获取商家认领详情
     */
    public void requestMerchantClaimDetail(String id, 
            final ICldGetMarkClaimDetailListener listener) {
        // Type 2 only changes which request key is stored.
        requestDetail(id, 2, listener);
    }
    
    /*
     * 获取纠偏详情
     */
    public void requestPoiMarkDetail(String id, 
            final ICldGetMarkClaimDetailListener listener) {
        // Type 1 only changes which request key is stored.
        requestDetail(id, 1, listener);
    }

    /*
     * 撤回纠偏
     */
    public void revokePoiMark(String id, final ICldOlsResultListener listener) {
        // Type 1 selects the poi mark key. The revoke request itself is built from the id alone.
        revokeMarkClaim(id, 1, listener);
    }
    
    /*
     * 撤销商家认领
     */
    public void revokeMerchantClaim(String id, final ICldOlsResultListener listener) {
        // Type 2 selects the merchant claim key. The revoke request itself is built from the id
        // alone.
        revokeMarkClaim(id, 2, listener);
    }

    /**
     * Same order of checks as requestDetail: network, then a non-empty id, then login. The reply
     * is parsed as ProtBase, because only a code and message come back.
     */
    private void revokeMarkClaim(String id, final int type,
            final ICldOlsResultListener listener) {
        final CldErrCode errRes = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                errRes.errCode = 10001;
                errRes.errMsg = "\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5";
                listener.onGetResult(errRes);
            }
            return;
        }
        
        final CldKReturn rr = new CldKReturn();
        if(TextUtils.isEmpty(id)){
            CldLog.e("ols", "revokeMarkClaim id is invalid!");
            if (null != listener) {
                errRes.errCode = 10100;
                errRes.errMsg = "\u53c2\u6570\u4e0d\u5408\u6cd5";
                listener.onGetResult(errRes);
            }
            return;
        }
        if (!CldKDecoupAPI.getInstance().isLogined()) {
            if (null != listener) {
                errRes.errCode = 20001;
                errRes.errMsg = "\u7528\u6237\u672a\u767b\u5f55\u6216\u767b\u5f55\u5df2\u5931\u6548";
                listener.onGetResult(errRes);
            }
            return;
        }
        
        // Both wrappers build an identical request for the same id. The type matters only in
        // onGetReqKey.
        final CldKReturn req = CldSapKFeedBack.revokeMarkClaim(id);
        post(req, ProtBase.class, false, new ICldResponse<ProtBase>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, rr);
                if (null != listener) {
                    errRes.errCode = rr.errCode;
                    errRes.errMsg = rr.errMsg;
                    listener.onGetResult(errRes);
                }
            }

            @Override
            public void onResponse(ProtBase result) {
                // A missing body becomes 10004 with a fixed message, matching the other helpers.
                if (null != result) {
                    rr.errCode = result.getErrcode();
                    rr.errMsg = result.getErrmsg();
                } else {
                    rr.errCode = 10004;
                    rr.errMsg = "\u5c0f\u51ef\u5f00\u5c0f\u5dee\u4e86,\u8bf7\u7a0d\u540e\u91cd\u8bd5";
                }
                CldOlsErrManager.handleErr(req, rr);
                CldLog.d("ols", rr.errCode + "_revokeMarkClaim");
                CldLog.d("ols", rr.errMsg + "_revokeMarkClaim");
                if (null != listener) {
                    errRes.errCode = rr.errCode;
                    errRes.errMsg = rr.errMsg;
                    listener.onGetResult(errRes);
                }
            }

            @Override
            public void onGetReqKey(String resKey) {
                // Each type stores its request key under its own key number.
                if(type == 1){
                    CldOlsInterfaceManager.getInstance().putKeyValue(
                            40010, resKey);
                }else if(type == 2){
                    CldOlsInterfaceManager.getInstance().putKeyValue(
                            40011, resKey);
                }
            }
            
        });
    }

    /**
     * Used by every request here except userFeedBack. It posts req.mapPost as form data and passes
     * isCache through; every call in this class passes false.
     */
    private <T> void post(CldKReturn req, Class<T> klass, boolean isCache, ICldResponse<T> listener) {
        CldHttpClient.post(req.url, req.mapPost, klass, isCache, listener);
    }
}
