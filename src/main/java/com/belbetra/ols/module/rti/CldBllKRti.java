/*
 * Asynchronous client for a traffic-condition and area-image service: each public method reports
 * its result through a listener callback instead of returning it. Most methods follow one path:
 * check the phone's network (code 10001 if offline), sometimes validate arguments (10100), build
 * the request with CldSapKRti, send it through CldHttpClient, then turn the answer or the Volley
 * error into a CldErrCode and optional data for the listener. Each call keeps its own CldErrCode
 * and CldKReturn as final locals that the anonymous callbacks capture, so concurrent calls share
 * no result state. getCitySpicImg and getValidRtiByCityID chain these calls: city list, then area
 * list, then area image. The only shared state is the lazily created singleton instance.
 */
package com.belbetra.ols.module.rti;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.module.rti.bean.CldCellUidBean;
import com.belbetra.ols.module.rti.bean.CldRtiAnswerBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaBean;
import com.belbetra.ols.module.rti.bean.CldSpicAreaPicBean;
import com.belbetra.ols.module.rti.bean.CldSpicDistBean;
import com.belbetra.ols.module.rti.parse.ProtGetDistList;
import com.belbetra.ols.module.rti.parse.ProtGetRtiDescAndLocation;
import com.belbetra.ols.module.rti.parse.ProtGetRtiPicAndDesc;
import com.belbetra.ols.module.rti.parse.ProtGetSpicAreaInfo;
import com.belbetra.ols.module.rti.parse.ProtGetSpicAreaList;
import com.belbetra.ols.module.rti.parse.ProtGetTmcInfo;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;

import java.util.List;

/**
 * Holds no per-request fields, so the one shared instance can serve overlapping requests; all
 * request state lives in the locals of each method.
 */
public class CldBllKRti {

    /**
     * Log tag for the debug lines that each JSON response handler writes after parsing.
     */
    private final static String TAG = "ols_rti";

    /**
     * 获取城市高清图
     * @param cityId    城市id
     * @param listener  回调
     */
    public void getCitySpicImg(final int cityId, final CldKRtiAPI.ICldGetSpicAreaImgListener listener) {
        // Type 1 asks for the city's area list; the image is then fetched for one area chosen from
        // that list, so two network round trips happen before the listener hears back.
        getSpicAreaListByCity(cityId, 1, new CldKRtiAPI.ICldGetSpicAreaListListener() {
            @Override public void onGetSpicAreaList(CldErrCode errCode, List<CldSpicAreaBean> lstOfData) {
                if (errCode.errCode == 0) {
                    if (lstOfData != null && lstOfData.size() > 0) {
                        // -1 marks "no usable area found"; since the test below is spicId >= 0, a
                        // server areaId below zero is treated the same as no match.
                        int spicId = -1;
                        for (int i = 0; i < lstOfData.size(); i++) {
                            // Picks the first non-null area whose areaType is 0 and ignores the
                            // rest. Example: areas [{type 2, id 4}, {type 0, id 7}, {type 0, id
                            // 8}] give spicId 7.
                            if (lstOfData.get(i) != null && lstOfData.get(i).areaType == 0) {
                                spicId = lstOfData.get(i).areaId;
                                break;
                            }
                        }
                        // picMode 0 is passed for the image; the inner result and error code are
                        // forwarded unchanged to the caller's listener.
                        if (spicId >= 0) {
                            getSpicAreaImg(spicId, cityId, 0, new CldKRtiAPI.ICldGetSpicAreaImgListener() {
                                @Override
                                public void onGetSpicAreaImg(CldErrCode errCode, CldSpicAreaPicBean pic) {
                                    if (listener != null) {
                                        listener.onGetSpicAreaImg(errCode, pic);
                                    }
                                }
                            });
                        }else{
                            // The CldErrCode received from the list call is reused and overwritten
                            // here, so the caller sees 25001 with the unsupported-city message
                            // rather than the list call's success code.
                            errCode.errCode = 25001;
                            errCode.errMsg = "不支持的城市";
                            if (listener != null){
                                listener.onGetSpicAreaImg(errCode, null);
                            }
                        }
                    } else {
                        // A successful list call with an empty or null list is reported the same
                        // way as a list with no type-0 area: 25001.
                        errCode.errCode = 25001;
                        errCode.errMsg = "不支持的城市";
                        if (listener != null) {
                            listener.onGetSpicAreaImg(errCode, null);
                        }
                    }
                } else {
                    // Any failure from the list call, such as no network, a Volley error or 10005
                    // for empty data, reaches the caller unchanged with a null picture.
                    if (listener != null) {
                        listener.onGetSpicAreaImg(errCode, null);
                    }
                }
            }
        });
    }

    /** 通过关键字或规格ID查询指定路线路况
     * @param keyword - 关键字
     * @param city - 城市
     * @param listener - 结果回调
     */
    public void searchRoadTmcByKeyword(final String keyword, final String city, final CldKRtiAPI.ICldTmcInfoListener listener) {
        // errRes collects parser and transport error details; code is what the listener receives.
        // Both are final so the anonymous response handler below can write to them.
        final CldKReturn errRes = new CldKReturn();
        final CldErrCode code = new CldErrCode();
        // The network check comes before argument validation, so an offline call with an empty
        // keyword reports 10001, not 10100.
        if (!CldPhoneNet.isNetConnected()) {
            code.errCode = 10001;
            code.errMsg = "网络不给力，请检查网络连接";
            if (listener != null) {
                listener.onGetTmcInfo(code, -1, -1, null);
            }
            return;
        }
        // TextUtils.isEmpty treats both null and "" as invalid; city is not checked and is passed
        // through as given.
        if (TextUtils.isEmpty(keyword)){
            code.errCode = 10100;
            code.errMsg = "参数不合法";
            if (listener != null) {
                listener.onGetTmcInfo(code, -1, -1, null);
            }
            return;
        }
        // The request URL is built from keyword and city; the response JSON is mapped to
        // ProtGetTmcInfo by the HTTP client before onResponse runs.
        final CldKReturn request = CldSapKRti.searchRoadTmcByKeyword(keyword, city);
        CldHttpClient.get(request.url, ProtGetTmcInfo.class, new CldResponse.ICldResponse<ProtGetTmcInfo>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // handlerException turns the Volley error into a code and message in errRes; they
                // are copied into code so the listener sees the transport failure.
                CldOlsErrManager.handlerException(error, errRes);
                code.errCode = errRes.errCode;
                code.errMsg = errRes.errMsg;
                if (listener != null) {
                    listener.onGetTmcInfo(code, -1, -1, null);
                }
            }

            @Override
            public void onGetReqKey(String keyCode) {
            }

            @Override
            public void onResponse(ProtGetTmcInfo response) {
                // parseObject and handleErr only fill and log errRes here; the code sent to the
                // listener is taken from the response's own errcode and errmsg fields below, not
                // from errRes.
                CldSapParser.parseObject(response, ProtGetTmcInfo.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_searchRoadTmcByKeyword");
                CldLog.d(TAG, errRes.errMsg + "_searchRoadTmcByKeyword");
                CldOlsErrManager.handleErr(request, errRes);
                // A null body is reported as 10004; a non-null body with a non-zero errcode passes
                // the server's code and message through, with -1 coordinates and no data.
                if (response != null) {
                    if(response.errcode == 0){
                        // Only on errcode 0 do the response's x, y and tmc_data reach the
                        // listener; every failure path sends -1, -1 and null instead.
                        code.errCode = 0;
                        code.errMsg = "success!";
                        if (listener != null) {
                            listener.onGetTmcInfo(code, response.x, response.y, response.tmc_data);
                        }
                    }else{
                        code.errCode = response.errcode;
                        code.errMsg = response.errmsg;
                        if (listener != null) {
                            listener.onGetTmcInfo(code, -1, -1, null);
                        }
                    }
                } else {
                    code.errCode = 10004;
                    code.errMsg = "小凯开小差了,请稍后重试";
                    if (listener != null) {
                        listener.onGetTmcInfo(code, -1, -1, null);
                    }
                }
            }

        });

    }

    /** 获取多个路线Uid路况图片
     * @param lstOfData - 路线Uid列表
     * @param scale - 筛选显示比例 [-1-*]
     * @param tag - 标记，回调时原样返回
     * @param listener - 结果回调
     */
    public void getRoadTmcImg(List<CldCellUidBean> lstOfData, int scale, final String tag, final CldKRtiAPI.ICldTmcImgListener listener) {
        // Image requests return raw bytes, so errRes is filled by the byte converter instead of a
        // JSON parser.
        final CldErrCode code = new CldErrCode();
        final CldKReturn errRes = new CldKReturn();
        if (!CldPhoneNet.isNetConnected()) {
            code.errCode = 10001;
            code.errMsg = "网络不给力，请检查网络连接";
            if (listener != null) {
                listener.onGetTmcImg(code, null, tag);
            }
            return;
        }
        // Accepts only a non-null, non-empty list and scale of at least -1. Example: scale -2 or
        // an empty list goes to the 10100 branch without any request being sent.
        if (lstOfData != null && lstOfData.size() > 0 && scale >= -1) {
            CldKReturn request = CldSapKRti.getRoadTmcImg(lstOfData, scale);
            // The request body is the JSON string built by CldSapKRti, sent as bytes through a
            // POST whose boolean options are fixed for this call.
            CldHttpClient.post(request.url, request.jsonPost.getBytes(), false, false, true, new CldResponse.ICldResponse<byte[]>() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    code.errCode = errRes.errCode;
                    code.errMsg = errRes.errMsg;
                    if (listener != null) {
                        listener.onGetTmcImg(code, null, tag);
                    }
                }

                @Override
                public void onGetReqKey(String keyCode) {
                }

                @Override
                public void onResponse(byte[] response) {
                    // covertTmcPic extracts the picture from the raw response and records its
                    // outcome in errRes; picData is forwarded even when errRes reports an error.
                    byte[] picData = CldSapKRtiParse.covertTmcPic(response, errRes);
                    code.errCode = errRes.errCode;
                    // The message is blanked rather than copied from errRes, so callers of the
                    // image methods must rely on errCode alone.
                    code.errMsg = "";
                    if (listener != null) {
                        listener.onGetTmcImg(code, picData, tag);
                    }
                }

            });
        } else {
            // Rejected arguments still invoke the listener, with 10100 and the caller's tag, so
            // the caller can match the reply to its request.
            code.errCode = 10100;
            code.errMsg = "参数不合法";
            if (listener != null) {
                listener.onGetTmcImg(code, null, tag);
            }
        }
    }

    /** 通过关键字或规格ID，Poi查询位置路况
     * @param keyword - 关键字
     * @param city - 城市
     * @param listener - 结果回调
     */
    public void searchPoiTmcByKeyword(final String keyword, final String city, final CldKRtiAPI.ICldTmcInfoListener listener) {
        // Same flow as searchRoadTmcByKeyword, differing only in the request built by CldSapKRti;
        // both report through the same ICldTmcInfoListener shape.
        final CldKReturn errRes = new CldKReturn();
        final CldErrCode code = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            code.errCode = 10001;
            code.errMsg = "网络不给力，请检查网络连接";
            if (listener != null) {
                listener.onGetTmcInfo(code, -1, -1, null);
            }
            return;
        }
        if (TextUtils.isEmpty(keyword)){
            code.errCode = 10100;
            code.errMsg = "参数不合法";
            if (listener != null) {
                listener.onGetTmcInfo(code, -1, -1, null);
            }
            return;
        }
        // keyword must be non-empty (checked above) while city may be empty or null; how city is
        // encoded is decided by CldSapKRti.
        final CldKReturn request = CldSapKRti.searchPoiTmcByKeyword(keyword, city);
        CldHttpClient.get(request.url, ProtGetTmcInfo.class, new CldResponse.ICldResponse<ProtGetTmcInfo>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                code.errCode = errRes.errCode;
                code.errMsg = errRes.errMsg;
                if (listener != null) {
                    listener.onGetTmcInfo(code, -1, -1, null);
                }
            }

            @Override
            public void onGetReqKey(String keyCode) {
            }

            @Override
            public void onResponse(ProtGetTmcInfo response) {
                CldSapParser.parseObject(response, ProtGetTmcInfo.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_searchPoiTmcByKeyword");
                CldLog.d(TAG, errRes.errMsg + "_searchPoiTmcByKeyword");
                // handleErr sees the request together with the parsed error details; the
                // listener's code still comes only from the response fields below.
                CldOlsErrManager.handleErr(request, errRes);
                if (response != null) {
                    if(response.errcode == 0){
                        code.errCode = 0;
                        code.errMsg = "success!";
                        if (listener != null) {
                            listener.onGetTmcInfo(code, response.x, response.y, response.tmc_data);
                        }
                    }else{
                        code.errCode = response.errcode;
                        code.errMsg = response.errmsg;
                        if (listener != null) {
                            listener.onGetTmcInfo(code, -1, -1, null);
                        }
                    }
                } else {
                    code.errCode = 10004;
                    code.errMsg = "小凯开小差了,请稍后重试";
                    if (listener != null) {
                        listener.onGetTmcInfo(code, -1, -1, null);
                    }
                }
            }

        });
    }

    /**获取TMC POI 图片
     * @param x - x坐标[1-*]
     * @param y - y坐标[1-*]
     * @param scale - 比例[-1-*]
     * @param tag - 标记，回调时原样返回
     * @param listener - 结果回调
     */
    public void getPoiTmcImg(int x, int y, int scale, final String tag, final CldKRtiAPI.ICldTmcImgListener listener) {
        // Coordinates arrive as ints; both must be strictly positive, which matches the [1-*]
        // ranges in the javadoc.
        final CldErrCode code = new CldErrCode();
        final CldKReturn errRes = new CldKReturn();
        if (!CldPhoneNet.isNetConnected()) {
            code.errCode = 10001;
            code.errMsg = "网络不给力，请检查网络连接";
            if (listener != null) {
                listener.onGetTmcImg(code, null, tag);
            }
            return;
        }
        // Example: x 0, y 5, scale 0 fails because x is not above 0 and yields 10100; x 3, y 5,
        // scale -1 passes.
        if (x > 0 && y > 0 && scale >= -1) {
            CldKReturn request = CldSapKRti.getPoiTmcImg(x, y, scale);
            // Unlike getRoadTmcImg this uses a GET with the coordinates in the URL, and the
            // response is handled as raw bytes.
            CldHttpClient.get(request.url, false, new CldResponse.ICldResponse<byte[]>() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    code.errCode = errRes.errCode;
                    code.errMsg = errRes.errMsg;
                    if (listener != null) {
                        listener.onGetTmcImg(code, null, tag);
                    }
                }

                @Override
                public void onGetReqKey(String keyCode) {
                }

                @Override
                public void onResponse(byte[] response) {
                    // The same converter as the road image is used, so both image methods report
                    // picture data and errors in the same form.
                    byte[] picData = CldSapKRtiParse.covertTmcPic(response, errRes);
                    code.errCode = errRes.errCode;
                    code.errMsg = "";
                    if (listener != null) {
                        listener.onGetTmcImg(code, picData, tag);
                    }
                }

            });
        } else {
            code.errCode = 10100;
            code.errMsg = "参数不合法";
            if (listener != null) {
                listener.onGetTmcImg(code, null, tag);
            }
        }
    }

    /**
     * 获取指定支持高清图与实景的地区（城市）列表
     * @param type - 类型
     * @param listener - 结果回调
     */
    public void getSupportDistList(int type, final CldKRtiAPI.ICldGetSpicDistListListener listener) {
        // The type value is passed straight to CldSapKRti; getValidRtiByCityID calls this with 2.
        final CldKReturn errRes = new CldKReturn();
        final CldErrCode code = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            code.errCode = 10001;
            code.errMsg = "网络不给力，请检查网络连接";
            if (listener != null) {
                listener.onGetDistList(code, null);
            }
            return;
        }
        final CldKReturn request = CldSapKRti.getSupportDistList(type);

        // The JSON body is mapped to ProtGetDistList; the true flag is a client option fixed for
        // this call.
        CldHttpClient.get(request.url, ProtGetDistList.class, true, new CldResponse.ICldResponse<ProtGetDistList>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                code.errCode = errRes.errCode;
                code.errMsg = errRes.errMsg;
                if (listener != null) {
                    listener.onGetDistList(code, null);
                }
            }

            @Override
            public void onGetReqKey(String keyCode) {
            }

            @Override
            public void onResponse(ProtGetDistList response) {
                CldSapParser.parseObject(response, ProtGetDistList.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_getSupportDistList");
                CldLog.d(TAG, errRes.errMsg + "_getSupportDistList");
                CldOlsErrManager.handleErr(request, errRes);
                if (response != null) {
                    // errorCode 0 alone is not enough: an empty or null data list is reported as
                    // 10005 so listeners get either a non-empty parsed list or null.
                    if (response.errorCode == 0) {
                        if (response.data != null && response.data.size() > 0) {
                            code.errCode = 0;
                            code.errMsg = "success!";
                            if (listener != null) {
                                // protParse converts the wire entries into the CldSpicDistBean
                                // list the listener receives.
                                listener.onGetDistList(code, response.protParse());
                            }
                        } else {
                            code.errCode = 10005;
                            code.errMsg = "数据异常!";
                            if (listener != null) {
                                listener.onGetDistList(code, null);
                            }
                        }
                    } else {
                        // A non-zero server errorCode and its errorMessage are passed through
                        // unchanged.
                        code.errCode = response.errorCode;
                        code.errMsg = response.errorMessage;
                        if (listener != null) {
                            listener.onGetDistList(code, null);
                        }
                    }
                } else {
                    code.errCode = 10004;
                    code.errMsg = "小凯开小差了,请稍后重试";
                    if (listener != null) {
                        listener.onGetDistList(code, null);
                    }
                }
            }

        });
    }

    /**
     * 获取指定地区（城市）的实景或高清图区域列表
     * @param cityId - 城市ID
     * @param type - 查询类型
     * @param listener - 结果回调
     */
    public void getSpicAreaListByCity(final int cityId, int type, final CldKRtiAPI.ICldGetSpicAreaListListener listener) {
        // cityId is final because the response handler passes it into protParse when building the
        // area list.
        final CldKReturn errRes = new CldKReturn();
        final CldErrCode code = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            code.errCode = 10001;
            code.errMsg = "网络不给力，请检查网络连接";
            if (listener != null) {
                listener.onGetSpicAreaList(code, null);
            }
            return;
        }
        // type selects which kind of area list is requested; getCitySpicImg uses 1.
        final CldKReturn request = CldSapKRti.getSpicAreaListByCity(cityId, type);

        CldHttpClient.get(request.url, ProtGetSpicAreaList.class, true, new CldResponse.ICldResponse<ProtGetSpicAreaList>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                code.errCode = errRes.errCode;
                code.errMsg = errRes.errMsg;
                if (listener != null) {
                    listener.onGetSpicAreaList(code, null);
                }
            }

            @Override
            public void onGetReqKey(String keyCode) {
            }

            @Override
            public void onResponse(ProtGetSpicAreaList response) {
                CldSapParser.parseObject(response, ProtGetSpicAreaList.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_getSpicAreaListByCity");
                CldLog.d(TAG, errRes.errMsg + "_getSpicAreaListByCity");
                CldOlsErrManager.handleErr(request, errRes);
                if (response != null) {
                    if (response.errorCode == 0) {
                        if (response.data != null && response.data.size() > 0) {
                            code.errCode = 0;
                            code.errMsg = "success!";
                            if (listener != null) {
                                // protParse receives cityId so the parsed areas can carry the
                                // requesting city, which the response itself may not repeat.
                                listener.onGetSpicAreaList(code, response.protParse(cityId));
                            }
                        } else {
                            code.errCode = 10005;
                            code.errMsg = "数据异常!";
                            if (listener != null) {
                                listener.onGetSpicAreaList(code, null);
                            }
                        }
                    } else {
                        code.errCode = response.errorCode;
                        code.errMsg = response.errorMessage;
                        if (listener != null) {
                            listener.onGetSpicAreaList(code, null);
                        }
                    }
                } else {
                    code.errCode = 10004;
                    code.errMsg = "小凯开小差了,请稍后重试";
                    if (listener != null) {
                        listener.onGetSpicAreaList(code, null);
                    }
                }
            }

        });
    }

    /**
     * 获取指定区域的图片
     * @param areaId - 区域ID
     * @param cityId - 城市ID
     * @param picMode - 图片模式
     * @param listener - 结果回调
     */
    public void getSpicAreaImg(int areaId, int cityId, int picMode, final CldKRtiAPI.ICldGetSpicAreaImgListener listener) {
        // Returns one picture for an area; getCitySpicImg calls this with the first type-0 area
        // and picMode 0.
        final CldKReturn errRes = new CldKReturn();
        final CldErrCode code = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            code.errCode = 10001;
            code.errMsg = "网络不给力，请检查网络连接";
            if (listener != null) {
                listener.onGetSpicAreaImg(code, null);
            }
            return;
        }
        final CldKReturn request = CldSapKRti.getSpicAreaImg(areaId, cityId, picMode);

        // getBytes skips JSON mapping; the raw body is decoded by covertSpicAreaPic in onResponse.
        CldHttpClient.getBytes(request.url, new CldResponse.ICldResponse<byte[]>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                code.errCode = errRes.errCode;
                code.errMsg = errRes.errMsg;
                if (listener != null) {
                    listener.onGetSpicAreaImg(code, null);
                }
            }

            @Override
            public void onGetReqKey(String keyCode) {
            }

            @Override
            public void onResponse(byte[] response) {
                // The request URL is stored in errRes before conversion so covertSpicAreaPic has
                // it in the same object it fills with error details.
                errRes.url = request.url;
                CldSpicAreaPicBean res = CldSapKRtiParse.covertSpicAreaPic(response, errRes);
                code.errCode = errRes.errCode;
                // Unlike the tmc image methods, the converter's message is kept, so the listener
                // gets both its code and its text.
                code.errMsg = errRes.errMsg;
                if (listener != null) {
                    listener.onGetSpicAreaImg(code, res);
                }
            }

        });
    }

    /**
     * 获取指定区域的View、Mesh信息
     * @param AreaId - 指定区域ID
     * @param cityId - 城市ID
     * @param listener - 结果回调
     */
    public void getSpicAreaInfo(int AreaId, int cityId, final CldKRtiAPI.ICldGetSpicAreaInfoListener listener) {
        // Same JSON flow as getSpicAreaListByCity, but with a false client flag and with
        // response.data handed to the listener as is, without a protParse step.
        final CldKReturn errRes = new CldKReturn();
        final CldErrCode code = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            code.errCode = 10001;
            code.errMsg = "网络不给力，请检查网络连接";
            if (listener != null) {
                listener.onGetSpicAreaInfo(code, null);
            }
            return;
        }
        final CldKReturn request = CldSapKRti.getSpicAreaInfo(AreaId, cityId);

        CldHttpClient.get(request.url, ProtGetSpicAreaInfo.class, false, new CldResponse.ICldResponse<ProtGetSpicAreaInfo>() {

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                code.errCode = errRes.errCode;
                code.errMsg = errRes.errMsg;
                if (listener != null) {
                    listener.onGetSpicAreaInfo(code, null);
                }
            }

            @Override
            public void onGetReqKey(String keyCode) {
            }

            @Override
            public void onResponse(ProtGetSpicAreaInfo response) {
                CldSapParser.parseObject(response, ProtGetSpicAreaInfo.class, errRes);
                CldLog.d(TAG, errRes.errCode + "_getSpicAreaInfo");
                CldLog.d(TAG, errRes.errMsg + "_getSpicAreaInfo");
                CldOlsErrManager.handleErr(request, errRes);
                if (response != null) {
                    if (response.errorCode == 0) {
                        if (response.data != null && response.data.size() > 0) {
                            code.errCode = 0;
                            code.errMsg = "success!";
                            if (listener != null) {
                                listener.onGetSpicAreaInfo(code, response.data);
                            }
                        } else {
                            code.errCode = 10005;
                            code.errMsg = "数据异常!";
                            if (listener != null) {
                                listener.onGetSpicAreaInfo(code, null);
                            }
                        }
                    } else {
                        code.errCode = response.errorCode;
                        code.errMsg = response.errorMessage;
                        // A server errorCode of 107 is reported as 25002 while keeping the
                        // server's message; all other non-zero codes pass through unchanged.
                        if (code.errCode == 107){
                            code.errCode = 25002;
                        }
                        if (listener != null) {
                            listener.onGetSpicAreaInfo(code, null);
                        }
                    }
                } else {
                    code.errCode = 10004;
                    code.errMsg = "小凯开小差了,请稍后重试";
                    if (listener != null) {
                        listener.onGetSpicAreaInfo(code, null);
                    }
                }
            }

        });
    }

    /**
     *  根据输入的经纬度查询实景图或者天阙图
     * @param name - 名称
     * @param x - x坐标
     * @param y - y坐标
     * @param mode - 查询模式 [0、1:图片与描述；2:描述与位置]
     * @param listener - 结果回调
     */
    public void getRtiByName(String name, int x, int y, int mode, final CldKRtiAPI.ICldGetRtiByNameListener listener) {
        // mode chooses both the parser and which fields of CldRtiAnswerBean are filled; the same
        // URL builder is used for all modes.
        final CldKReturn errRes = new CldKReturn();
        final CldErrCode code = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            code.errCode = 10001;
            code.errMsg = "网络不给力，请检查网络连接";
            if (listener != null) {
                listener.onGetRtiByName(code, null);
            }
            return;
        }
        // The request is built for every mode, but only modes 0, 1 and 2 are sent; any other mode
        // sends nothing and invokes no callback.
        final CldKReturn request = CldSapKRti.getRtiByName(name, x, y, mode);
        // Modes 0 and 1 share one handler, so they yield the same answer shape: descriptions plus
        // image data.
        if (mode == 1 || mode == 0) {
            CldHttpClient.getBytes(request.url, new CldResponse.ICldResponse<byte[]>() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    code.errCode = errRes.errCode;
                    code.errMsg = errRes.errMsg;
                    if (listener != null) {
                        listener.onGetRtiByName(code, null);
                    }
                }

                @Override
                public void onGetReqKey(String keyCode) {
                }

                @Override
                public void onResponse(byte[] response) {
                    errRes.url = request.url;
                    byte[] busData = null;
                    // covertUmsaData extracts the payload from the raw response and fills errRes;
                    // a null result means no payload to parse.
                    busData = CldSapKRtiParse.covertUmsaData(response, errRes);
                    ProtGetRtiPicAndDesc prot = new ProtGetRtiPicAndDesc();
                    // Parsing only runs on a non-null payload; with null, prot stays empty but is
                    // never reported because the check below also needs busData.
                    if (busData != null) {
                        prot.setData(busData, 0);
                    }
                    code.errCode = errRes.errCode;
                    code.errMsg = "";
                    CldLog.d(TAG, errRes.errCode + "_getRtiByName mode1 ");
                    CldLog.d(TAG, errRes.errMsg + "_getRtiByName mode1 ");
                    // Success needs both a zero code from the converter and a payload; otherwise
                    // the listener gets the converter's code with a blank message and a null
                    // answer.
                    if (code.errCode == 0 && busData != null) {
                        if (listener != null) {
                            CldRtiAnswerBean answerBean = new CldRtiAnswerBean();
                            answerBean.desc = prot.descList;
                            answerBean.tmcImgData = prot.imgDataList;
                            listener.onGetRtiByName(code, answerBean);
                        }
                    } else {
                        if (listener != null) {
                            listener.onGetRtiByName(code, null);
                        }
                    }
                }

            });
        } else if (mode == 2) {
            // Mode 2 uses the same byte transport but parses with ProtGetRtiDescAndLocation, which
            // yields position and segment data as well.
            CldHttpClient.getBytes(request.url, new CldResponse.ICldResponse<byte[]>() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    code.errCode = errRes.errCode;
                    code.errMsg = errRes.errMsg;
                    if (listener != null) {
                        listener.onGetRtiByName(code, null);
                    }
                }

                @Override
                public void onGetReqKey(String keyCode) {
                }

                @Override
                public void onResponse(byte[] response) {
                    errRes.url = request.url;
                    byte[] busData = null;
                    busData = CldSapKRtiParse.covertUmsaData(response, errRes);
                    ProtGetRtiDescAndLocation prot = new ProtGetRtiDescAndLocation();
                    if (busData != null) {
                        prot.setData(busData, 0);
                    }
                    code.errCode = errRes.errCode;
                    code.errMsg = "";
                    CldLog.d(TAG, errRes.errCode + "_getRtiByName mode1 ");
                    CldLog.d(TAG, errRes.errMsg + "_getRtiByName mode1 ");
                    // On success the bean carries descriptions, images, x and y, the midx and midy
                    // lengths and segments, a superset of the mode 0 and 1 answer.
                    if (code.errCode == 0 && busData != null) {
                        if (listener != null) {
                            CldRtiAnswerBean answerBean = new CldRtiAnswerBean();
                            answerBean.desc = prot.descList;
                            answerBean.midxLen = prot.midxLen;
                            answerBean.midyLen = prot.midyLen;
                            answerBean.segments = prot.segments;
                            answerBean.tmcImgData = prot.imgDataList;
                            answerBean.x = prot.x;
                            answerBean.y = prot.y;
                            listener.onGetRtiByName(code, answerBean);
                        }
                    } else {
                        if (listener != null) {
                            listener.onGetRtiByName(code, null);
                        }
                    }
                }

            });
        }

    }

    /**
     * 根据输入的经纬度查询实景图或者天阙图（mode为1）
     * @param name - 名称
     * @param x - x坐标
     * @param y - y坐标
     * @param listener - 结果回调
     */
    public void getRtiByName(String name, int x, int y, final CldKRtiAPI.ICldGetRtiByNameListener listener) {
        // Convenience form fixed to mode 1; it checks the network itself and the delegated call
        // checks it again.
        CldKReturn errRes = new CldKReturn();
        CldErrCode code = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            code.errCode = 10001;
            code.errMsg = "网络不给力，请检查网络连接";
            if (listener != null) {
                listener.onGetRtiByName(code, null);
            }
            return;
        }
        // The wrapper forwards the inner code as is and passes the answer only when the code is 0
        // and the answer is non-null.
        getRtiByName(name, x, y, 1, new CldKRtiAPI.ICldGetRtiByNameListener() {

            @Override public void onGetRtiByName(CldErrCode errCode, CldRtiAnswerBean answerBean) {
                if (errCode.errCode == 0 && answerBean != null) {

                    if (listener != null) {
                        listener.onGetRtiByName(errCode, answerBean);
                    }
                } else {
                    if (listener != null) {
                        listener.onGetRtiByName(errCode, null);
                    }
                }
            }
        });

    }

    /**
     * 获取当前有效的城市高清图
     * @param citys - 候选城市ID列表，取第一个受支持的城市
     * @param listener - 结果回调
     */
    public void getValidRtiByCityID(final int[] citys, final CldKRtiAPI.ICldGetSpicAreaImgListener listener) {
        // citys is ordered by preference: the first entry the server supports is the one whose
        // image is fetched.
        CldKReturn errRes = new CldKReturn();
        final CldErrCode code = new CldErrCode();
        if (!CldPhoneNet.isNetConnected()) {
            code.errCode = 10001;
            code.errMsg = "网络不给力，请检查网络连接";
            if (listener != null) {
                listener.onGetSpicAreaImg(code, null);
            }
            return;
        }

        // Type 2 asks for the list of supported cities; its distId values are matched against
        // citys.
        getSupportDistList(2, new CldKRtiAPI.ICldGetSpicDistListListener() {

            @Override public void onGetDistList(CldErrCode errCode, List<CldSpicDistBean> lstOfData) {
                if (errCode.errCode == 0 && lstOfData != null && lstOfData.size() > 0) {
                    // temp is sized to citys because at most every candidate can match; index
                    // counts matches and is the next free slot.
                    int[] temp = new int[citys.length];
                    int index = 0;
                    for (int i = 0; i < citys.length; i++) {
                        for (int j = 0; j < lstOfData.size(); j++) {
                            // Keeps supported candidates in the caller's order, each at most once
                            // per position. Example: citys {5, 9, 3} with supported distIds {3, 9}
                            // gives temp {9, 3, 0} and index 2, so city 9 is chosen.
                            if (citys[i] == lstOfData.get(j).distId) {
                                temp[index++] = citys[i];
                                break;
                            }
                        }
                    }
                    // validCity holds only the matched entries; just validCity[0] is used, which
                    // leads to a further area list and image request through getCitySpicImg.
                    if (index > 0){
                        int[] validCity = new int[index];
                        System.arraycopy(temp, 0, validCity, 0, index);
                        // The result of getCitySpicImg, including its own 25001 for a city without
                        // a type-0 area, is passed straight to the listener.
                        getCitySpicImg(validCity[0], new CldKRtiAPI.ICldGetSpicAreaImgListener(){
                            @Override
                            public void onGetSpicAreaImg(CldErrCode errCode, CldSpicAreaPicBean pic) {
                                listener.onGetSpicAreaImg(errCode, pic);
                            }
                        });
                    }else{
                        // When none of the candidates is supported, 25001 is reported with an
                        // empty message by reusing the list call's CldErrCode.
                        errCode.errCode = 25001;
                        errCode.errMsg = "";
                        listener.onGetSpicAreaImg(errCode, null);
                    }

                } else {
                    // Any failure of the supported-city list, whatever its original code, is
                    // reported as 10005 with an empty message.
                    errCode.errCode = 10005;
                    errCode.errMsg = "";
                    listener.onGetSpicAreaImg(errCode, null);
                }
            }
        });
    }
    
    /**
     * Single shared instance, created on first use by getInstance.
     */
    private static CldBllKRti instance;

    private CldBllKRti() {
    }

    /**
     * Creates the instance lazily: the outer null check skips locking once it exists, and the
     * inner check under the class lock stops two first callers from each creating one.
     */
    public static CldBllKRti getInstance() {

        if (instance == null) {
            synchronized (CldBllKRti.class) {
                if (instance == null) {
                    instance = new CldBllKRti();
                }
            }
        }

        return instance;
    }

}
