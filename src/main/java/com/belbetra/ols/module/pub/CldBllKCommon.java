/*
 * Sends the app's shared online requests: map, real-time-traffic and city version checks, place
 * sharing, restriction lookups, CZB gas station queries, device upgrade and genuineness checks,
 * and activation code fetches. Each request method first checks connectivity with CldPhoneNet,
 * builds its request with CldSapKCommon, and sends it asynchronously through CldHttpClient with an
 * anonymous callback. Callbacks mostly fill a per-call CldKReturn with CldSapParser, pass it to
 * CldOlsErrManager, then report to the caller's listener or store the data in the CldDalKCommon
 * singleton. The single shared instance keeps only one piece of mutable state, the session
 * listener that resetSession forwards to.
 */
package com.belbetra.ols.module.pub;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.gson.Gson;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldDalDevice;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.pub.bean.CldCZBGasBean;
import com.belbetra.ols.module.pub.bean.CldKpndCheckGenuineParm;
import com.belbetra.ols.module.pub.bean.CldKpndCheckUpParam;
import com.belbetra.ols.module.pub.bean.CldKpndNoticeUpParam;
import com.belbetra.ols.module.pub.bean.CldKpndUpdateInfo;
import com.belbetra.ols.module.pub.bean.CldLimitInfo;
import com.belbetra.ols.module.pub.bean.CldShareItem;
import com.belbetra.ols.module.pub.parse.ProtCheckKpndGenuine;
import com.belbetra.ols.module.pub.parse.ProtFFActiveCode;
import com.belbetra.ols.module.pub.parse.ProtGetLimitInfo;
import com.belbetra.ols.module.pub.parse.ProtGetMapVersion;
import com.belbetra.ols.module.pub.parse.ProtGetRtiCity;
import com.belbetra.ols.module.pub.parse.ProtGetRtiVersion;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.olsbase.parse.ProtBaseSpec;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CldBllKCommon {
    /**
     * Log tag used by every CldLog call in this class; each message gets a suffix naming the
     * request.
     */
    private final String TAG = "ols_pub";

    /**
     * Lazily created shared instance returned by getInstance.
     */
    private static CldBllKCommon instance;

    /**
     * The one session listener resetSession forwards to; a later setSessionListener call replaces
     * it, and passing null makes resetSession do nothing.
     */
    private ISessionListener mSessionListener;

    private CldBllKCommon() {
    }

    /**
     * 获取单例
     * 
     * @return 获取CldBllKCommon类的对象
     */
    public static CldBllKCommon getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CldBllKCommon.class) {
                if (instance == null) {
                    instance = new CldBllKCommon();
                }
            }
        }
        return instance;
    }

    /**
     * 获取云端地图最新版本
     *
     * @param listener
     */

    public void checkOnlineMapVersion(final CldKCommonAPI.ICldKCheckMapVerListener listener) {
        // Delegates with districtId 0, so both overloads share one request path.
        checkOnlineMapVersion(listener, 0);
    }

    public void checkOnlineMapVersion(final CldKCommonAPI.ICldKCheckMapVerListener listener, int districtId) {
        // 封装错误信息
        final CldKReturn errRes = new CldKReturn();
        // With no connection the listener gets 10001 at once and no request is sent.
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                listener.onGetVersionResult(10001);
            }
            return;
        }
        // The constants 1, 2 and 1 are passed unchanged together with districtId; request is final
        // so the callback can hand it to handleErr later.
        final CldKReturn request = CldSapKCommon.checkOnlineMapVersion(1, 2, 1,
                districtId);
        CldHttpClient.get(request.url, ProtGetMapVersion.class,
                new CldResponse.ICldResponse<ProtGetMapVersion>() {
                    @Override
                    public void onResponse(ProtGetMapVersion protMapVersion) {
                        // parseObject fills errRes from the response, and its errCode and errMsg
                        // are logged right after.
                        CldSapParser.parseObject(protMapVersion,
                                ProtGetMapVersion.class, errRes);
                        CldLog.d(TAG, errRes.errCode + "_getOnlineMap");
                        CldLog.d(TAG, errRes.errMsg + "_getOnlineMap");
                        CldOlsErrManager.handleErr(request, errRes);
                        // Version data is written into the object held by CldDalKCommon before the
                        // listener is called, so a listener that reads that store sees the new
                        // values.
                        if (null != protMapVersion) {
                            protMapVersion.protParse(CldDalKCommon
                                    .getInstance().getCldVersionInfo());
                        }
                        // The listener only gets the error code; the version data itself has to be
                        // read from CldDalKCommon.
                        if (null != listener) {
                            listener.onGetVersionResult(errRes.errCode);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 错误信息参数封装
                        CldOlsErrManager.handlerException(error, errRes);
                        // On a transport failure handlerException fills errRes, and the listener
                        // is told through the same callback as a server reply.
                        if (null != listener) {
                            listener.onGetVersionResult(errRes.errCode);
                        }
                    }

                    // The request key is not used by this request.
                    @Override
                    public void onGetReqKey(String reqKey) {

                    }

                });
    }

    /**
     * 获取krti升级信息
     */
    public void checkKrtiVersion() {
        // 封装错误信息
        final CldKReturn errRes = new CldKReturn();
        // No listener is involved, so offline calls return silently and results only ever reach
        // CldDalKCommon.
        if (!CldPhoneNet.isNetConnected()) {
            return;
        }
        final CldKReturn request = CldSapKCommon.checkKrtiVersion();
        CldHttpClient.get(request.url, ProtGetRtiVersion.class,
                new CldResponse.ICldResponse<ProtGetRtiVersion>() {
                    @Override
                    public void onResponse(ProtGetRtiVersion protRtiVersion) {
                        CldSapParser.parseObject(protRtiVersion,
                                ProtGetRtiVersion.class, errRes);
                        CldLog.d(TAG, errRes.errCode + "_getKrtiVer");
                        CldOlsErrManager.handleErr(request, errRes);
                        // A null response is skipped, so the stored krti version stays as it was.
                        if (null != protRtiVersion) {
                            protRtiVersion.protParse(CldDalKCommon
                                    .getInstance().getCldKrtiVersion());
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 错误信息参数封装
                        CldOlsErrManager.handlerException(error, errRes);
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {

                    }

                });

    }

    /**
     * 获取Krti 城市最新版本
     */
    public void updateCityIds() {
        // 封装错误信息
        final CldKReturn errRes = new CldKReturn();
        // Unlike the other methods the guard is inverted: the whole request runs only when
        // connected, and nothing happens otherwise.
        if (CldPhoneNet.isNetConnected()) {
            // Business id and app type come from CldOlsEnv and the device id from CldDalDevice;
            // the 1 is passed unchanged.
            final CldKReturn request = CldSapKCommon.updateCityId(
                    CldOlsEnv.getInstance().getBussinessid(), 1, CldOlsEnv
                            .getInstance().getApptype(), CldDalDevice
                            .getInstance().getDuid());
            CldHttpClient.get(request.url, ProtGetRtiCity.class,
                    new CldResponse.ICldResponse<ProtGetRtiCity>() {
                        @Override
                        public void onResponse(ProtGetRtiCity protRtiCity) {
                            CldSapParser.parseObject(protRtiCity,
                                    ProtGetRtiCity.class, errRes);
                            CldLog.d(TAG, errRes.errCode + "_getCityId");
                            CldLog.d(TAG, errRes.errMsg + "_getCityId");
                            CldOlsErrManager.handleErr(request, errRes);
                            if (null != protRtiCity) {
                                // The stored city id list is replaced with the response data as a
                                // whole; a null response leaves it as it was.
                                CldDalKCommon.getInstance().setCityIds(
                                        protRtiCity.getData());
                            }
                        }

                        // Failures are only recorded in errRes; no caller is told, since this
                        // method takes no listener.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // 错误信息参数封装
                            CldOlsErrManager.handlerException(error, errRes);
                        }

                        @Override
                        public void onGetReqKey(String reqKey) {

                        }

                    });
        }
    }

    /**
     * 分享地点
     * 
     * @param datatype
     * @param tokuid
     * @param tomobile
     * @param type
     * @param items
     * @param listener
     */
    public void shareKCItem(final int datatype, long tokuid,
            String tomobile, int type, List<CldShareItem> items,
            final ICldResultListener listener) {
        // 封装错误信息
        final CldKReturn errRes = new CldKReturn();
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                // Offline calls report 10001 to the listener and send nothing.
                listener.onGetResult(10001);
            }
            return;
        }

        // The login name is preferred; when it is null or empty, TextUtils.isEmpty sends control
        // to the user name as the sender name.
        String myname = CldKDecoupAPI.getInstance().getLoginname();
        if (TextUtils.isEmpty(myname)) {
            myname = CldKDecoupAPI.getInstance().getUsername();
        }
        // Account id and session come from CldKDecoupAPI and the device id from CldKDeviceAPI; the
        // built request carries both a URL and a JSON body, and both are posted.
        final CldKReturn request = CldSapKCommon.shareKCItem(CldKDecoupAPI
                .getInstance().getKuid(), CldKDecoupAPI.getInstance()
                .getSession(), CldOlsEnv
                .getInstance().getBussinessid(), 1, CldKDeviceAPI.getDuid(),
                myname, datatype, tokuid, tomobile, type, items);
        
        // Both branches send the same request. In this branch, a null response is parsed on its
        // own path before handleErr and the listener are reached.
        if(CldKCommonAPI.getInstance().useOpenDomain_share){
            CldHttpClient.post(request.url, request.jsonPost, ProtBaseSpec.class, new CldResponse.ICldResponse<ProtBaseSpec>() {

                @Override
                public void onResponse(ProtBaseSpec protShareItem) {
                    // For a non-null reply, the parser's result is logged, passed to handleErr and
                    // reported, like the other branch.
                    if(protShareItem!=null){
                        CldSapParser.parseObject(protShareItem, ProtBaseSpec.class, errRes);
                        if (null != protShareItem) {
                            // The code and message from the response body overwrite what
                            // parseObject set, so the listener sees the server's errorcode.
                            errRes.errCode = protShareItem.errorcode;
                            errRes.errMsg = protShareItem.errormsg;
                        }
                        CldLog.d(TAG, errRes.errCode + "_shareKcItem");
                        CldLog.d(TAG, errRes.errMsg + "_shareKcItem");
                        CldOlsErrManager.handleErr(request, errRes);
                        if (null != listener) {
                            listener.onGetResult(errRes.errCode);
                        }  
                    } else {
                        // A null reply still goes through parseObject so errRes holds a code
                        // before handleErr and the listener use it; this path skips the overwrite
                        // and the logging.
                        CldSapParser.parseObject(protShareItem, ProtBaseSpec.class, errRes);
                        CldOlsErrManager.handleErr(request, errRes);
                        if (null != listener) {
                            listener.onGetResult(errRes.errCode);
                        }
                    }
                    
                }

                @Override
                public void onErrorResponse(VolleyError arg0) {
                  //错误信息参数封装
                    CldOlsErrManager.handlerException(arg0, errRes);
                    // Transport failures reach the listener with the code handlerException put
                    // into errRes.
                    if (null != listener) {
                        listener.onGetResult(errRes.errCode);
                    }
                }  
                        @Override
                        public void onGetReqKey(String reqKey) {
                        }
            });
        }else{
            CldHttpClient.post(request.url, request.jsonPost, ProtBaseSpec.class,
                    new CldResponse.ICldResponse<ProtBaseSpec>() {

                        @Override
                        public void onResponse(ProtBaseSpec protShareItem) {
                            CldSapParser.parseObject(protShareItem,
                                    ProtBaseSpec.class, errRes);
                            // Same overwrite as in the other branch: the body's errorcode wins
                            // over the parser's code when a body exists.
                            if (null != protShareItem) {
                                errRes.errCode = protShareItem.errorcode;
                                errRes.errMsg = protShareItem.errormsg;
                            }
                            CldLog.d(TAG, errRes.errCode + "_shareKcItem");
                            CldLog.d(TAG, errRes.errMsg + "_shareKcItem");
                            CldOlsErrManager.handleErr(request, errRes);
                            if (null != listener) {
                                listener.onGetResult(errRes.errCode);
                            }
                        }

                        // The request key is not used.
                        @Override
                        public void onGetReqKey(String reqKey) {

                        }

                        @Override
                        public void onErrorResponse(VolleyError error1) {
                            // 错误信息参数封装
                            CldOlsErrManager
                                    .handlerException(
                                            error1, errRes);
                            // The listener gets the code filled in by handlerException.
                            if (null != listener) {
                                listener.onGetResult(errRes.errCode);
                            }
                        }
                    });
        }
    }

    /**
     * 获取单区域限行信息
     * 
     * @param districtid
     * @param listener
     */
    public void getDistLimitInfo(int districtid,
            final CldKCommonAPI.ICldKGetDistLimitListener listener) {
        // The network check comes before errRes is created, so offline calls cost no allocation
        // and report 10001 with no data.
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                listener.onGetLimitInfo(10001, null);
            }
            return;
        }
        final CldKReturn errRes = new CldKReturn();
        // The ids, session and app details from CldKDeviceAPI, CldKDecoupAPI and CldOlsEnv are all
        // sent along with districtid; the two 1s are passed unchanged.
        final CldKReturn request = CldSapKCommon
                .getDistLimitInfo(1, districtid, CldKDeviceAPI.getDuid(),
                        CldKDecoupAPI.getInstance().getKuid(),
                        CldKDecoupAPI.getInstance().getSession(),
                        CldOlsEnv.getInstance().getBussinessid(), 1,
                        CldOlsEnv.getInstance().getApptype(), CldOlsEnv
                                .getInstance().getAppver(), CldOlsEnv
                                .getInstance().getCid());
        CldHttpClient.get(request.url, ProtGetLimitInfo.class,
                new CldResponse.ICldResponse<ProtGetLimitInfo>() {
                    @Override
                    public void onResponse(ProtGetLimitInfo protLimitInfo) {
                        CldSapParser.parseObject(protLimitInfo,
                                ProtGetLimitInfo.class, errRes);
                        // A null response returns early with the parser's code, skipping the log
                        // lines and handleErr.
                        if (null == protLimitInfo) {
                            if (null != listener) {
                                listener.onGetLimitInfo(errRes.errCode, null);
                            }
                            return;
                        }
                        CldLog.d(TAG, errRes.errCode + "_getDistLimitInfo");
                        CldLog.d(TAG, errRes.errMsg + "_getDistLimitInfo");
                        CldOlsErrManager.handleErr(request, errRes);
                        // The reply is usable only if data is non-null, non-empty and its first
                        // entry is non-null; otherwise 10004 is reported with no bean.
                        if (null == protLimitInfo.data
                                || protLimitInfo.data.size() <= 0
                                || null == protLimitInfo.data.get(0)) {
                            if (null != listener) {
                                // errRes is overwritten only when a listener exists, since the
                                // code is used for nothing else.
                                errRes.errCode = 10004;
                                errRes.errMsg = "解析错误";
                                listener.onGetLimitInfo(errRes.errCode, null);
                            }
                            return;
                        }
                        // Only the first entry of data is turned into a CldLimitInfo; any later
                        // entries are ignored.
                        CldLimitInfo bean = new CldLimitInfo();
                        protLimitInfo.data.get(0).protparse(bean);
                        if (null != listener) {
                            // The bean goes with whatever code the parser left in errRes.
                            listener.onGetLimitInfo(errRes.errCode, bean);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 错误信息参数封装
                        CldOlsErrManager.handlerException(error, errRes);
                        if (null != listener) {
                            listener.onGetLimitInfo(errRes.errCode, null);
                        }
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {

                    }

                });
    }

    /**
     * 按经纬度查询CZB加油站信息
     * 
     * @param lng
     *            查询位置的经度
     * @param lat
     *            查询位置的纬度
     * @param listener
     *            查询结果回调
     */
    public void getCZBGas(double lng, double lat,
            final CldKCommonAPI.ICldCheckCZBGasNumListener listener) {
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                // Offline calls report 10001 with a null bean.
                listener.onRetrun(10001, null);
            }
            return;
        }
        // The position is rejected with 10100 only when both values are negative; for example lng
        // -1 with lat 30 is still sent.
        if (lng < 0 && lat < 0) {
            if (null != listener) {
                listener.onRetrun(10100, null);
            }
            return;
        }
        final CldKReturn errRes = new CldKReturn();
        final CldKReturn request = CldSapKCommon.checkCZBGas(lng, lat);
        // The response is read straight into CldCZBGasBean, and that same bean is what the
        // listener gets.
        CldHttpClient.get(request.url, CldCZBGasBean.class,
                new CldResponse.ICldResponse<CldCZBGasBean>() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CldOlsErrManager.handlerException(error, errRes);
                        if (null != listener) {
                            listener.onRetrun(errRes.errCode, null);
                        }

                    }

                    @Override
                    public void onGetReqKey(String reqKey) {

                    }

                    @Override
                    public void onResponse(CldCZBGasBean bean) {
                        // The listener gets the parsed bean as received, which may be null, along
                        // with the code parseObject set.
                        CldSapParser.parseObject(bean, CldCZBGasBean.class,
                                errRes);
                        CldLog.d(TAG, errRes.errCode + "_getDistLimitInfo");
                        CldLog.d(TAG, errRes.errMsg + "_getDistLimitInfo");
                        if (null != listener) {
                            listener.onRetrun(errRes.errCode, bean);
                        }
                    }
                });
    }

    /**
     * 所有城市升级检测
     * 
     * @param param
     *            请求参数封装
     * @param listener
     *            监听者
     */
    public void checkKpndUpdate(CldKpndCheckUpParam param,
            final CldKCommonAPI.ICldKCheckKpndUpdateListener listener) {

        // false selects the all-cities check in the shared private method.
        checkKpndUpdate(param, false, listener);
    }

    /**
     * 单省城市升级检测
     * 
     * @param param
     *            请求参数封装
     * @param listener
     *            监听者
     */
    public void checkKpndUpdateByProvince(CldKpndCheckUpParam param,
            final CldKCommonAPI.ICldKCheckKpndUpdateListener listener) {

        // true selects the single-province check in the shared private method.
        checkKpndUpdate(param, true, listener);
    }

    /**
     * @param param
     * @param isProvince
     *            boolean type 检测方式 true 单省升级 false 所有城市升级
     * @param listener
     *            CldKpndUpdateInfo -> 升级信息
     */
    private void checkKpndUpdate(CldKpndCheckUpParam param,
            boolean isProvince,
            final CldKCommonAPI.ICldKCheckKpndUpdateListener listener) {
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                listener.onGetResult(10001, "", null);
            }
            return;
        }
        // Only sn and ver are required; the other fields go into the request as they are, even if
        // empty.
        if (null == param || TextUtils.isEmpty(param.sn)
                || TextUtils.isEmpty(param.ver)) {
            if (null != listener) {
                listener.onGetResult(10100, "", null);
            }
            return;
        }
        final CldKReturn errRes = new CldKReturn();

        // Both endpoints take the same nine parameters in the same order; isProvince only picks
        // which builder makes the URL.
        CldKReturn req = isProvince ? CldSapKCommon
                .checkKpndUpdateByProvince(param.sn,
                        param.ver, param.ano, param.safecode, param.bluetooth,
                        param.wifi, param.iccid, param.spno, param.camerano)
                : CldSapKCommon
                        .checkKpndUpdate(
                                param.sn, param.ver, param.ano, param.safecode,
                                param.bluetooth, param.wifi, param.iccid,
                                param.spno, param.camerano);
        // This request asks for a raw JSONObject rather than a parser class, so onResponse reads
        // the fields by hand.
        CldHttpClient.get(req.url, new CldResponse.ICldResponse<JSONObject>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // 错误信息参数封装
                CldOlsErrManager.handlerException(error, errRes);
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, "", null);
                }

            }

            @Override
            public void onGetReqKey(String reqKey) {

            }

            @Override
            public void onResponse(JSONObject resJson) {
                // Defaults used when the body is null: the listener then gets -1, an empty message
                // and no update info.
                int errcode = -1;
                String errMsg = "";
                CldKpndUpdateInfo updateinfo = null;
                if (resJson != null) {
                    try {

                        // A missing errcode gives 10004, but the data checks below can still
                        // replace it with 10005.
                        if (resJson.has("errcode")) {
                            errcode = resJson.getInt("errcode");
                        } else {
                            errcode = 10004;
                        }

                        if (resJson.has("errmsg")) {
                            errMsg = resJson.getString("errmsg");
                        }
                        CldLog.d(TAG, errcode + "_checkKpndUpdate");
                        CldLog.d(TAG, errMsg + "_checkKpndUpdate");

                        // A missing or unusable data field forces 10005 even when errcode said
                        // success; for example {"errcode":0,"errmsg":"ok","data":"[]"} reports
                        // 10005 with message "ok".
                        if (!resJson.has("data")) {
                            // 无data字段
                            errcode = 10005;
                        } else {
                            String parseString = resJson.getString("data");
                            // Only a non-empty string starting with "{" is handed to Gson; an
                            // array or a plain value is rejected first.
                            if (TextUtils.isEmpty(parseString)
                                    || !parseString.startsWith("{")) {
                                errcode = 10005;
                            } else {
                                try {
                                    Gson gson = new Gson();
                                    // When Gson succeeds the server's errcode is kept, so a caller
                                    // checks both the code and whether updateinfo is null.
                                    updateinfo = gson.fromJson(parseString,
                                            CldKpndUpdateInfo.class);
                                } catch (Exception e) {
                                    // Any Gson failure gives 10005 and leaves updateinfo null.
                                    errcode = 10005;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A JSONException from a getter keeps errcode at whatever it held when the
                        // exception was thrown, and the listener is still called below.
                        e.printStackTrace();
                    }
                }
                // Every non-exception path reaches this one call, so the listener is told exactly
                // once per response.
                if (null != listener) {
                    listener.onGetResult(errcode, errMsg, updateinfo);
                }
            }
        });

    }

    /**
     * 通知服务器 城市升级结果
     * 
     * @param param
     *            CldKpndNoticeUpParam 请求中携带的数据
     * @param listener
     *            结果回调
     */
    public void noticeKpndUpdateResult(CldKpndNoticeUpParam param,
            final ICldResultListener listener) {
        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                listener.onGetResult(10001);
            }
            return;
        }
        // Unlike the update check, message is also required here, on top of sn and ver.
        if (param == null || TextUtils.isEmpty(param.sn)
                || TextUtils.isEmpty(param.ver)
                || TextUtils.isEmpty(param.message)) {
            if (null != listener) {
                listener.onGetResult(10100);
            }
            return;
        }
        final CldKReturn errRes = new CldKReturn();
        // The fields are sent as they are; ano, state, bluetooth, wifi and iccid are not checked.
        final CldKReturn request = CldSapKCommon
                .noticeKpndUpdateResult(param.sn,
                        param.ver, param.ano, param.state, param.message,
                        param.bluetooth, param.wifi, param.iccid);
        CldHttpClient.get(request.url, ProtBase.class,
                new CldResponse.ICldResponse<ProtBase>() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // 错误信息参数封装
                        CldOlsErrManager.handlerException(error, errRes);
                        if (null != listener) {
                            listener.onGetResult(errRes.errCode);
                        }
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {

                    }

                    @Override
                    public void onResponse(ProtBase protGetKPndVerInfo) {
                        // The reply is parsed as a plain ProtBase, since only its code is used.
                        CldSapParser.parseObject(protGetKPndVerInfo,
                                ProtBase.class, errRes);
                        CldOlsErrManager.handleErr(request, errRes);
                        if (null != protGetKPndVerInfo) {

                            // The server's code is folded down: 1 becomes 0, and any other value,
                            // such as 0 or 500, becomes -1.
                            int errorcode = errRes.errCode == 1 ? 0 : -1;
                            CldLog.d(TAG, errorcode + "_noticeUpdateResult");
                            CldLog.d(TAG, errRes.errMsg
                                    + "_noticeUpdateResult");
                            if (null != listener) {
                                listener.onGetResult(errorcode);
                            }
                        } else {
                            // A null reply reports 10004 no matter what code parseObject set.
                            if (null != listener) {
                                listener.onGetResult(10004);
                            }
                        }
                    }
                });
    }

    /**
     * Asks the server whether a device is genuine; sn, ver and ano must be non-empty, and the
     * listener gets a folded code and a flag that is true only when both the server code and
     * isvalid equal 1.
     */
    public void checkKpndGenuine(CldKpndCheckGenuineParm param, final CldKCommonAPI.ICldKCheckKpndGenuineListener listener) {

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                listener.onGetResult(10001, false);
            }
            return;
        }
        // safecode is not checked and is passed on as it is.
        if (param == null || TextUtils.isEmpty(param.sn) || TextUtils.isEmpty(param.ver) || TextUtils.isEmpty(param.ano)) {
            if (null != listener) {
                listener.onGetResult(10100, false);
            }
            return;
        }
        final CldKReturn errRes = new CldKReturn();
        final CldKReturn request = CldSapKCommon
                .checkKpndGenuine(param.sn, param.ver, param.ano, param.safecode);
        CldHttpClient.get(request.url, ProtCheckKpndGenuine.class, new CldResponse.ICldResponse<ProtCheckKpndGenuine>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // 错误信息参数封装
                CldOlsErrManager.handlerException(error, errRes);
                if (null != listener) {
                    listener.onGetResult(errRes.errCode, false);
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {

            }

            @Override
            public void onResponse(ProtCheckKpndGenuine protBase) {
                CldSapParser.parseObject(protBase, ProtCheckKpndGenuine.class, errRes);
                CldOlsErrManager.handleErr(request, errRes);
                if (null != protBase) {

                    // Same folding as the notice result: a server code of 1 becomes 0, anything
                    // else becomes -1.
                    int errorcode = errRes.errCode == 1 ? 0 : -1;
                    // Both conditions are needed: a reply with isvalid 1 but a server code other
                    // than 1 still gives false.
                    boolean isInvaid = (errRes.errCode == 1 && protBase.isvalid == 1) ? true : false;


                    CldLog.d(TAG, errorcode + "_checkGenuine");
                    CldLog.d(TAG, errRes.errMsg + "_checkGenuine");
                    if (null != listener) {
                        listener.onGetResult(errorcode, isInvaid);
                    }
                } else {
                    if (null != listener) {
                        // A null reply reports 10004 and false.
                        listener.onGetResult(10004, false);
                    }
                }
            }
        });
    }

    /**
     * 获取激活码
     *
     * @param ver
     * @param sn
     * @param listener
     */
    public void getFFActiveCode(String ver, String sn, final CldKCommonAPI.ICldGetFFActiveCodeListener listener) {

        if (!CldPhoneNet.isNetConnected()) {
            if (null != listener) {
                // Offline calls report 10001 with an empty message and key.
                listener.onGetActiveCode(10001, "", "");
            }
            return;
        }
        // Both sn and ver must be non-empty; otherwise 10100 is reported without a request.
        if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(ver)) {
            if (null != listener) {
                listener.onGetActiveCode(10100, "", "");
            }
            return;
        }
        Random rand = new Random();
        // nextInt(999999) gives 0 to 999998, and %06d pads it to six digits, for example 42
        // becomes "000042".
        int r = rand.nextInt(999999);
        String random = String.format("%06d", r);
        final CldKReturn errRes = new CldKReturn();
        // The padded random string is sent along with ver and sn when the request is built.
        final CldKReturn request = CldSapKCommon.getFFActiveCode(ver, sn, random);
        CldHttpClient.get(request.url, ProtFFActiveCode.class, new CldResponse.ICldResponse<ProtFFActiveCode>() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // 错误信息参数封装
                CldOlsErrManager.handlerException(error, errRes);
                if (null != listener) {
                    listener.onGetActiveCode(errRes.errCode, "", "");
                }
            }

            @Override
            public void onResponse(ProtFFActiveCode protFFActiveCode) {
                // handleErr runs before the null check, so it sees errRes for every reply,
                // including a null one.
                CldOlsErrManager.handleErr(request, errRes);
                if (null != protFFActiveCode) {
                    CldLog.d(TAG, protFFActiveCode.errorcode + "_getFFActiveCode");
                    CldLog.d(TAG, protFFActiveCode.errormsg + "_getFFActiveCode");
                    // Only errorcode 1 with both key and data non-empty goes on to decoding; any
                    // other reply falls through to the generic report below.
                    if (protFFActiveCode.errorcode == 1) {
                        if (!TextUtils.isEmpty(protFFActiveCode.key) &&
                                !TextUtils.isEmpty(protFFActiveCode.data)) {
                            // data is put before key in the string given to decodeKey; the result
                            // counts only if non-empty.
                            String source = protFFActiveCode.data + protFFActiveCode.key;
                            String decodeKey = CldPubFuction.decodeKey(source);
                            if (!TextUtils.isEmpty(decodeKey)) {
                                if (null != listener) {
                                    // On success the listener gets errorcode 1, a fixed message
                                    // and the decoded key, and return skips the report below.
                                    listener.onGetActiveCode(protFFActiveCode.errorcode, "成功", decodeKey);
                                }
                                return;
                            }
                        }
                    }
                    if (null != listener) {
                        // Every other non-null reply lands here with the server's own code and
                        // message and an empty key.
                        listener.onGetActiveCode(protFFActiveCode.errorcode, protFFActiveCode.errormsg, "");
                    }
                } else {
                    if (null != listener) {
                        // A null reply reports 10004 with empty strings.
                        listener.onGetActiveCode(10004, "", "");
                    }
                }
            }

            @Override
            public void onGetReqKey(String reqKey) {

            }
        });

    }

    /***
     * 设置重新绑定账号的监听
     * 
     * @param listener
     */
    public void setSessionListener(ISessionListener listener){
        // Replaces any earlier listener.
        this.mSessionListener = listener;
    }

    /**
     * Forwards the response to the registered listener; when none is set the call has no effect.
     */
    public void resetSession(CldKReturn res) {
        if (null != mSessionListener) {
            mSessionListener.resetSession(res);
        }
    }

    /***
     * 在sessionid失效的情况下由外界调用重新绑定账号。已便下次正常请求
     */
    public interface ISessionListener{
        /**
         * Receives the CldKReturn passed to resetSession.
         */
        void resetSession(CldKReturn res);
    }
}
