/*
 * Exposes the share-map server operations as asynchronous calls on a lazily created singleton.
 * Each request method first checks connectivity. When offline it reports code 10001 to the
 * listener at once, on the calling thread, and sends nothing. Otherwise it asks CldDalKShareMap
 * for a url and body, posts them with CldHttpClient, and turns the Volley-style callback into a
 * listener call. Except in updatePoiInfo, a successful reply runs through CldSapParser,
 * CldOlsErrManager.handleErr and the account module's errCodeFix, in that order. Each call builds
 * its own CldKReturn objects, so calls share no state beyond the singleton itself.
 */
package com.belbetra.ols.module.sharemap;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.gson.Gson;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.module.account.CldBllKAccount;
import com.belbetra.ols.module.sharemap.bean.CldSMapDetail;
import com.belbetra.ols.module.sharemap.bean.CldSMapPoiDetail;
import com.belbetra.ols.module.sharemap.parse.ProtSMapAddMap;
import com.belbetra.ols.module.sharemap.parse.ProtSMapDetail;
import com.belbetra.ols.module.sharemap.parse.ProtSMapDistrictInfo;
import com.belbetra.ols.module.sharemap.parse.ProtSMapImage;
import com.belbetra.ols.module.sharemap.parse.ProtSMapPoiDetail;
import com.belbetra.ols.module.sharemap.parse.ProtSMapPoiLike;
import com.belbetra.ols.module.sharemap.parse.ProtSMapUpdatePoiInfo;
import com.belbetra.ols.module.sharemap.parse.ProtSMapsByDistrict;
import com.belbetra.ols.tools.model.CldErrCode;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class CldBllKShareMap {
    
	/**
	 * Holds the single shared instance. It stays null until the first getInstance call creates it.
	 */
	private static CldBllKShareMap instance;
    
    /**
     * Private so that instances can only be obtained through getInstance.
     */
    private CldBllKShareMap(){
        
    }
    
    public static CldBllKShareMap getInstance() {
        // Unlocked fast path, so once the instance exists, later calls skip the lock.
        if (instance == null) {
            
            synchronized (CldBllKShareMap.class) {
                // Second check under the lock, so two threads that both saw null before locking
                // still create only one instance.
                if (instance == null) {
                    instance = new CldBllKShareMap();
                }
            }
        }
        return instance;
    }
    

    /**
     * Fetches the details of share map mid, with minver handed unchanged to the request builder.
     * On success the listener gets response.data. When offline or on a transport error it gets
     * null.
     */
    public void getDetail(final int mid, int minver, final CldKShareMapAPI.ICldSMapGetDetailListener listener){
    	CldErrCode err = new CldErrCode();
    	// With no connection the listener is called synchronously before this method returns. With
    	// a null listener the call simply does nothing.
    	if (!CldPhoneNet.isNetConnected()) {
			if(listener!=null){
				err.errCode=10001;
				err.errMsg="网络未连接";
				listener.onGetDetail(err, null);
			}
			return;
		}
		// errRes collects the outcome of this call. request_errRes carries the url and jsonPost
		// from the data layer and is also passed to handleErr later.
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request_errRes = CldDalKShareMap.getDetail(mid,minver);
		CldHttpClient.post(request_errRes.url, request_errRes.jsonPost,
				ProtSMapDetail.class, new CldResponse.ICldResponse<ProtSMapDetail>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// handlerException fills errRes's code and message from the VolleyError.
						// The listener gets a copy of those in a new CldErrCode.
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							CldErrCode err = new CldErrCode();
							err.errCode = errRes.errCode;
							err.errMsg = errRes.errMsg;
							listener.onGetDetail(err, null);
						}
					}
					@Override
					public void onResponse(ProtSMapDetail response) {
						// parseObject first fills errRes from the reply, then handleErr and
						// errCodeFix may adjust it. The listener therefore sees the code as it
						// stands after all three steps.
						CldSapParser.parseObject(response, ProtSMapDetail.class, errRes);
						CldLog.d("ols", errRes.errCode
								+ "_repMapErr");
						CldLog.d("ols", errRes.errMsg
								+ "_repMapErr");
						CldOlsErrManager.handleErr(request_errRes, errRes);
						CldBllKAccount.getInstance().errCodeFix(errRes);
						if (listener != null) {
                            CldErrCode err = new CldErrCode();
                            err.errCode = errRes.errCode;
                            err.errMsg = errRes.errMsg;
                            // response.data is forwarded whatever errCode holds, so listeners must
                            // check err before trusting the data.
                            listener.onGetDetail(err, response.data);
						}
					}

					@Override
					public void onGetReqKey(String key) {
					}
		});
    }
    
    /**
     * 获取热点平详细信息
     * @param sid 热点sid
     * @param listener 回调
     */
    public void getPoiDetail(final int sid, int minver, final CldKShareMapAPI.ICldSMapGetPoiDetailListener listener){
    	// Same offline, error and success flow as getDetail. The difference is that the success
    	// path never hands the listener a null detail.
    	CldErrCode err = new CldErrCode();
    	if (!CldPhoneNet.isNetConnected()) {
			if(listener!=null){
				err.errCode=10001;
				err.errMsg="网络未连接";
				listener.onGetPoiDetail(err, null);
			}
			return;
		}
		final CldKReturn errRes = new CldKReturn();
		// sid and minver go to the data layer, which builds the url and JSON body for the point
		// detail request.
		final CldKReturn request_errRes = CldDalKShareMap.getPoiDetail(sid,minver);
		CldHttpClient.post(request_errRes.url, request_errRes.jsonPost,
				ProtSMapPoiDetail.class, new CldResponse.ICldResponse<ProtSMapPoiDetail>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							CldErrCode err = new CldErrCode();
							err.errCode = errRes.errCode;
							err.errMsg = errRes.errMsg;
							listener.onGetPoiDetail(err, null);
						}
					}
					@Override
					public void onResponse(ProtSMapPoiDetail response) {
						CldSapParser.parseObject(response, ProtSMapPoiDetail.class, errRes);
						CldLog.d("ols", errRes.errCode
								+ "_repMapErr");
						CldLog.d("ols", errRes.errMsg
								+ "_repMapErr");
						CldOlsErrManager.handleErr(request_errRes, errRes);
						CldBllKAccount.getInstance().errCodeFix(errRes);
						if (listener != null) {
                            CldErrCode err = new CldErrCode();
                            err.errCode = errRes.errCode;
                            err.errMsg = errRes.errMsg;
                            CldSMapPoiDetail dbcmd = response.data;
                            // If the server sent no data, an empty CldSMapPoiDetail is created so
                            // the listener still receives an object.
                            if(dbcmd == null){
                            	dbcmd = new CldSMapPoiDetail();
                            }
                            // The requested sid is written into the detail, including an empty
                            // one. A reply for sid 42 with no data therefore reaches the listener
                            // as an empty detail whose sid is 42, letting callers match replies to
                            // requests.
                            dbcmd.sid = sid;
                            listener.onGetPoiDetail(err, dbcmd);
						}
					}
					
					@Override
					public void onGetReqKey(String key) {
						
					}
		});
    }
    
    
    /**
     * Requests the district list, needing no arguments. The listener gets response.data on success
     * and null when offline or on a transport error.
     */
    public void getDistricts(final CldKShareMapAPI.ICldSMapGetDistrictsListener listener){
    	CldErrCode err = new CldErrCode();
    	if (!CldPhoneNet.isNetConnected()) {
			if(listener!=null){
				err.errCode=10001;
				err.errMsg="网络未连接";
				listener.onGetDistricts(err, null);
			}
			return;
		}
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request_errRes = CldDalKShareMap.getDistricts();
		CldHttpClient.post(request_errRes.url, request_errRes.jsonPost,
				ProtSMapDistrictInfo.class, new CldResponse.ICldResponse<ProtSMapDistrictInfo>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							CldErrCode err = new CldErrCode();
							err.errCode = errRes.errCode;
							err.errMsg = errRes.errMsg;
							listener.onGetDistricts(err, null);
						}
					}
					@Override
					public void onResponse(ProtSMapDistrictInfo response) {
						// Same three-step error processing as the other JSON calls, so the
						// listener's code reflects parsing, handleErr and errCodeFix together.
						CldSapParser.parseObject(response, ProtSMapDistrictInfo.class, errRes);
						CldLog.d("ols", errRes.errCode
								+ "_repMapErr");
						CldLog.d("ols", errRes.errMsg
								+ "_repMapErr");
						CldOlsErrManager.handleErr(request_errRes, errRes);
						CldBllKAccount.getInstance().errCodeFix(errRes);
						if (listener != null) {
                            CldErrCode err = new CldErrCode();
                            err.errCode = errRes.errCode;
                            err.errMsg = errRes.errMsg;
                            listener.onGetDistricts(err, response.data);
						}
					}

					@Override
					public void onGetReqKey(String key) {
					}
		});
    }
    
    /**
     * Requests the maps for one product_id and region_code pair. Both values go straight to the
     * data layer.
     */
    public void getMapsByDistrict(int product_id, int region_code, final CldKShareMapAPI.ICldSMapGetMapsByDistrictListener listener){
    	CldErrCode err = new CldErrCode();
    	if (!CldPhoneNet.isNetConnected()) {
			if(listener!=null){
				err.errCode=10001;
				err.errMsg="网络未连接";
				listener.onGetMaps(err, null);
			}
			return;
		}
		final CldKReturn errRes = new CldKReturn();
		// Unlike the two arguments, only the listener is final here, because only it is used
		// inside the anonymous callback.
		final CldKReturn request_errRes = CldDalKShareMap.getMapsByDistrict(product_id,region_code);
		CldHttpClient.post(request_errRes.url, request_errRes.jsonPost,
				ProtSMapsByDistrict.class, new CldResponse.ICldResponse<ProtSMapsByDistrict>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							CldErrCode err = new CldErrCode();
							err.errCode = errRes.errCode;
							err.errMsg = errRes.errMsg;
							listener.onGetMaps(err, null);
						}
					}
					@Override
					public void onResponse(ProtSMapsByDistrict response) {
						CldSapParser.parseObject(response, ProtSMapsByDistrict.class, errRes);
						CldLog.d("ols", errRes.errCode
								+ "_repMapErr");
						CldLog.d("ols", errRes.errMsg
								+ "_repMapErr");
						CldOlsErrManager.handleErr(request_errRes, errRes);
						CldBllKAccount.getInstance().errCodeFix(errRes);
						if (listener != null) {
                            CldErrCode err = new CldErrCode();
                            err.errCode = errRes.errCode;
                            err.errMsg = errRes.errMsg;
                            listener.onGetMaps(err, response.data);
						}
					}

					@Override
					public void onGetReqKey(String key) {
					}
		});
    }
    
    
    
    /**
     * Uploads point media as a raw byte body instead of JSON. The url is built from the sizes,
     * suffixes, description and poiDetail. The listener receives only an integer code.
     */
    public void updatePoiInfo(final int image_size, final String image_suffix, byte[] image,
    		final int audio_size, String audio_suffix, byte[] audio, String desc, 
    		CldSMapPoiDetail poiDetail, final ICldResultListener listener){
    	// Offline reports 10001 as a bare int, since ICldResultListener carries no message.
    	if (!CldPhoneNet.isNetConnected()) {
			if(listener!=null){
				 listener.onGetResult(10001);
			}
    		return;
		}
		final CldKReturn errRes = new CldKReturn();
		// image_size and audio_size go into the url as given. The body length below comes from the
		// actual arrays, so the two are not checked against each other.
		final CldKReturn request_errRes = CldDalKShareMap.getUpdatePoiInfoUrl(image_size, image_suffix,"", audio_size, audio_suffix,"", desc,poiDetail);
		int imagesLen = 0;
		int audioLen = 0;
		int descLen = 0;
		// A null image or audio array counts as zero bytes, and its section of the body is empty.
		if(image != null){
			imagesLen = image.length;
		}
		if(audio != null){
			audioLen = audio.length;
		}
		byte[] descArr = null;
		// A null or empty desc adds no bytes. Otherwise it is encoded with the platform default
		// charset, so a multibyte character can take several bytes.
		if(!TextUtils.isEmpty(desc)){
			descArr = desc.getBytes();
			descLen = descArr.length;
		}
		// body is image bytes, then audio bytes, then description bytes
		int length = imagesLen + audioLen + descLen;
		// Example: a 3-byte image, a 2-byte audio clip and desc "ab" give 7 bytes. The image fills
		// offsets 0 to 2, the audio 3 to 4 and the description 5 to 6.
		byte[] content = new byte[length];
		if(image != null){
			for(int i = 0;i<image.length;i++){
				content[i] = image[i];
    		}
		}
    	if(audio != null){
    		for(int i = 0;i<audio.length;i++){
    			// Audio starts right after the image bytes. An absent image makes it start at
    			// offset 0.
    			content[imagesLen+i] = audio[i];
    		}
    	}
    	if(descArr != null){
    		for(int i = 0;i<descArr.length;i++){
    			content[imagesLen+audioLen+i] = descArr[i];
    		}
    	}
    	
		// The raw array is posted and the reply arrives as bytes. The response is not passed
		// through CldSapParser, handleErr or errCodeFix.
		CldHttpClient.post(request_errRes.url, content,
				false, false, new CldResponse.ICldResponse<byte[]>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						CldLog.v("ols", "updatePoiInfo onErrorResponse");
					    // 10004 is set first as the default code. handlerException may then
					    // overwrite it from the error.
					    errRes.errCode = 10004;
					    CldOlsErrManager.handlerException(error, errRes);
					    if (listener != null) {
					    	listener.onGetResult(errRes.errCode);
					    }
					}
					@Override
					public void onResponse(byte[] response) {
						// 10004 is preset so that the listener still gets a code if parsing fails
						// below. That includes non-JSON text, and an empty reply where fromJson
						// returns null and reading pb.errcode throws.
						errRes.errCode = 10004;
						// The reply bytes are decoded with the platform default charset before
						// being handed to Gson.
						String ret = new String(response);
						CldLog.v("ols", ret);
						try {
							Gson pGson = new Gson();
							ProtSMapUpdatePoiInfo pb = null;
							pb = pGson.fromJson(ret,ProtSMapUpdatePoiInfo.class);
							// The server's errcode replaces the preset 10004 only when parsing
							// succeeded.
							errRes.errCode = pb.errcode;
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (listener != null) {
							// The listener is called in both outcomes, with either the parsed code
							// or 10004.
							listener.onGetResult(errRes.errCode);
						}
					}

					@Override
					public void onGetReqKey(String key) {
						CldLog.v("ols", "updatePoiInfo onGetReqKey");
					}
		});
    
    	
    }
    
    /**
     * Sends a like or unlike for point sid, with islike passed through unchanged. The listener
     * gets response.like on success and 0 when offline or on a transport error.
     */
    public void likePoi(int sid, int islike, final CldKShareMapAPI.ICldSMapLikePoiListener listener){
    	CldErrCode err = new CldErrCode();
    	if (!CldPhoneNet.isNetConnected()) {
			if(listener!=null){
				err.errCode=10001;
				err.errMsg="网络未连接";
				listener.onGetResult(err, 0);
			}
			return;
		}
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request_errRes = CldDalKShareMap.likePoi(sid, islike);
		CldHttpClient.post(request_errRes.url, request_errRes.jsonPost,
				ProtSMapPoiLike.class, new CldResponse.ICldResponse<ProtSMapPoiLike>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							CldErrCode err = new CldErrCode();
							err.errCode = errRes.errCode;
							err.errMsg = errRes.errMsg;
							listener.onGetResult(err,0);
						}
					}
					@Override
					public void onResponse(ProtSMapPoiLike response) {
						CldSapParser.parseObject(response, ProtSMapPoiLike.class, errRes);
						CldLog.d("ols", errRes.errCode
								+ "_repMapErr");
						CldLog.d("ols", errRes.errMsg
								+ "_repMapErr");
						CldOlsErrManager.handleErr(request_errRes, errRes);
						CldBllKAccount.getInstance().errCodeFix(errRes);
						if (listener != null) {
                            CldErrCode err = new CldErrCode();
                            err.errCode = errRes.errCode;
                            err.errMsg = errRes.errMsg;
                            // The like value is read from the reply whatever errCode says, so it
                            // is meaningful only when err reports success.
                            listener.onGetResult(err, response.like);
						}
					}

					@Override
					public void onGetReqKey(String key) {
					}
		});
    }
    
    /**
     * Sends an edited share map built by the data layer from smapDetail. The listener receives
     * only the final integer code.
     */
    public void updateShareMap(CldSMapDetail smapDetail, final ICldResultListener listener){
    	if (!CldPhoneNet.isNetConnected()) {
			if(listener!=null){
				listener.onGetResult(10001);
			}
    		return;
		}
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request_errRes = CldDalKShareMap.getUpdateSMapUrl(smapDetail);
		CldHttpClient.post(request_errRes.url, request_errRes.jsonPost,
				ProtBase.class, new CldResponse.ICldResponse<ProtBase>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							CldErrCode err = new CldErrCode();
							err.errCode = errRes.errCode;
							err.errMsg = errRes.errMsg;
							// Only errRes.errCode is passed on, so the message filled by
							// handlerException does not reach the listener.
							listener.onGetResult(errRes.errCode);
						}
					}
					@Override
					public void onResponse(ProtBase response) {
						CldSapParser.parseObject(response, ProtBase.class, errRes);
						CldLog.d("ols", errRes.errCode
								+ "_repMapErr");
						CldLog.d("ols", errRes.errMsg
								+ "_repMapErr");
						CldOlsErrManager.handleErr(request_errRes, errRes);
						CldBllKAccount.getInstance().errCodeFix(errRes);
						if (listener != null) {
                            CldErrCode err = new CldErrCode();
                            err.errCode = errRes.errCode;
                            err.errMsg = errRes.errMsg;
                            listener.onGetResult(errRes.errCode);
						}
					}

					@Override
					public void onGetReqKey(String key) {
					}
		});
    }
    
    /**
     * Creates a share map. On success the listener gets the server's new map id and the point ids
     * the server returned. When offline or on error it gets 0 and null.
     */
    public void addShareMap(CldSMapDetail smapDetail, final CldKShareMapAPI.ICldSMapAddMapListener listener){
    	CldErrCode err = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			if(listener!=null){
				err.errCode=10001;
				err.errMsg="网络未连接";
				listener.onGetResult(err, 0,null);
			}
			return;
		}
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request_errRes = CldDalKShareMap.addSMapUrl(smapDetail);
		CldHttpClient.post(request_errRes.url, request_errRes.jsonPost,
				ProtSMapAddMap.class, new CldResponse.ICldResponse<ProtSMapAddMap>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							CldErrCode err = new CldErrCode();
							err.errCode = errRes.errCode;
							err.errMsg = errRes.errMsg;
							listener.onGetResult(err, 0,null);
						}
					}
					@Override
					public void onResponse(ProtSMapAddMap response) {
						CldSapParser.parseObject(response, ProtSMapAddMap.class, errRes);
						CldLog.d("ols", errRes.errCode
								+ "_repMapErr");
						CldLog.d("ols", errRes.errMsg
								+ "_repMapErr");
						CldOlsErrManager.handleErr(request_errRes, errRes);
						CldBllKAccount.getInstance().errCodeFix(errRes);
						if (listener != null) {
                            CldErrCode err = new CldErrCode();
                            err.errCode = errRes.errCode;
                            err.errMsg = errRes.errMsg;
                            
                            // response.sid is a comma-separated id list. A null or empty string
                            // leaves sids null, and the listener then gets a null array.
                            String[] sids = null;
                            if(!TextUtils.isEmpty(response.sid)){
                            	sids = response.sid.split(",");
                            }
                            int[] nsids = null;
                            if(sids!=null&&sids.length>0){
                            	// The array length always equals the number of comma-separated
                            	// pieces, even when some of them fail to parse.
                            	nsids = new int[sids.length];
                            	for(int i = 0; i < sids.length;i++){
                            		try {
                            			// A piece that does not parse leaves its slot at 0. For
                            			// example "5,x,7" gives [5,0,7], and "12, 34" gives [12,0]
                            			// because of the space.
                            			nsids[i] = Integer.parseInt(sids[i]);
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
                            	}
                            }
                            // mid here is the id from the reply, unlike addPoiInfoList, which
                            // echoes the caller's mid.
                            listener.onGetResult(err, response.mid,nsids);
						}
					}

					@Override
					public void onGetReqKey(String key) {
					}
		});
    }
    
    /**
     * Adds a point. It posts the JSON body built from the sizes, suffixes, description and
     * poiDetail, and reports only an integer code. The success path runs the same three-step error
     * processing as the other JSON calls.
     */
    public void addPoiInfo(final int image_size, final String image_suffix, byte[] image,
    		final int audio_size, String audio_suffix, byte[] audio, String desc, 
    		CldSMapPoiDetail poiDetail, final ICldResultListener listener){
    	if (!CldPhoneNet.isNetConnected()) {
			if(listener!=null){
				listener.onGetResult(10001);
			}
			
    		return;
		}
		final CldKReturn errRes = new CldKReturn();
		// The same argument layout as the update url in updatePoiInfo, including the two
		// empty-string arguments.
		final CldKReturn request_errRes = CldDalKShareMap.getAddPoiInfoUrl(image_size, image_suffix,"", audio_size, audio_suffix,"", desc,poiDetail);
		CldHttpClient.post(request_errRes.url, request_errRes.jsonPost,
				ProtBase.class, new CldResponse.ICldResponse<ProtBase>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							CldErrCode err = new CldErrCode();
							err.errCode = errRes.errCode;
							err.errMsg = errRes.errMsg;
							listener.onGetResult(errRes.errCode);
						}
					}
					@Override
					public void onResponse(ProtBase response) {
						CldSapParser.parseObject(response, ProtBase.class, errRes);
						CldLog.d("ols", errRes.errCode
								+ "_repMapErr");
						CldLog.d("ols", errRes.errMsg
								+ "_repMapErr");
						CldOlsErrManager.handleErr(request_errRes, errRes);
						CldBllKAccount.getInstance().errCodeFix(errRes);
						if (listener != null) {
                            CldErrCode err = new CldErrCode();
                            err.errCode = errRes.errCode;
                            err.errMsg = errRes.errMsg;
                            listener.onGetResult(errRes.errCode);
						}
					}

					@Override
					public void onGetReqKey(String key) {
					}
		});
    
    	
    }
    
    
    
    /**
     * Requests data for a set of share map ids. The array is handed to the data layer, and the
     * reply is parsed as ProtSMapImage. The listener gets response.data or null.
     */
    public void getShareMapList(int[] mids,final CldKShareMapAPI.ICldSMapListListener listener){
    	CldErrCode err = new CldErrCode();
    	if (!CldPhoneNet.isNetConnected()) {
			if(listener!=null){
				err.errCode=10001;
				err.errMsg="网络未连接";
				listener.onGetResult(err, null);
			}
			return;
		}
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request_errRes = CldDalKShareMap.getShareMapList(mids);
		CldHttpClient.post(request_errRes.url, request_errRes.jsonPost,
				ProtSMapImage.class, new CldResponse.ICldResponse<ProtSMapImage>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							CldErrCode err = new CldErrCode();
							err.errCode = errRes.errCode;
							err.errMsg = errRes.errMsg;
							listener.onGetResult(err, null);
						}
					}
					@Override
					public void onResponse(ProtSMapImage response) {
						CldSapParser.parseObject(response, ProtSMapImage.class, errRes);
						CldLog.d("ols", errRes.errCode
								+ "_repMapErr");
						CldLog.d("ols", errRes.errMsg
								+ "_repMapErr");
						CldOlsErrManager.handleErr(request_errRes, errRes);
						CldBllKAccount.getInstance().errCodeFix(errRes);
						if (listener != null) {
                            CldErrCode err = new CldErrCode();
                            err.errCode = errRes.errCode;
                            err.errMsg = errRes.errMsg;
                            listener.onGetResult(err, response.data);
						}
					}

					@Override
					public void onGetReqKey(String key) {
					}
		});
    
    	
    }
    
    
    
    /**
     * Sends a message about map mid to the user tokuid. Only the final integer code reaches the
     * listener, both on error and on success.
     */
    public void sendMsg(int mid, int tokuid,final ICldResultListener listener){
		if (!CldPhoneNet.isNetConnected()) {
			if(listener!=null){
				listener.onGetResult(10001);
			}
			return;
		}
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request_errRes = CldDalKShareMap.getSendMsg(mid, tokuid);
		CldHttpClient.post(request_errRes.url, request_errRes.jsonPost,
				ProtBase.class, new CldResponse.ICldResponse<ProtBase>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							listener.onGetResult(errRes.errCode);
						}
					}
					@Override
					public void onResponse(ProtBase response) {
						CldSapParser.parseObject(response, ProtBase.class, errRes);
						CldLog.d("ols", errRes.errCode
								+ "_repMapErr");
						CldLog.d("ols", errRes.errMsg
								+ "_repMapErr");
						CldOlsErrManager.handleErr(request_errRes, errRes);
						CldBllKAccount.getInstance().errCodeFix(errRes);
						if (listener != null) {
                            listener.onGetResult(errRes.errCode);
						}
					}
                    
					@Override
					public void onGetReqKey(String key) {
					}
		});
    }
    
    /**
     * 添加一组poi
     * @param poiDetails Poi信息
     */
    public void addPoiInfoList(final int mid, List<CldSMapPoiDetail> poiDetails,final CldKShareMapAPI.ICldSMapAddMapListener listener) {
    	// Adds a list of points to an existing map mid in one request. It reuses the add-map
    	// listener, so the reply is split into point ids the same way as in addShareMap.
    	CldErrCode err = new CldErrCode();
		if (!CldPhoneNet.isNetConnected()) {
			if(listener!=null){
				err.errCode=10001;
				err.errMsg="网络未连接";
				listener.onGetResult(err, 0,null);
			}
			return;
		}
    	final CldKReturn errRes = new CldKReturn();
		// The request is built from mid and the whole poiDetails list. Whether an empty or null
		// list is accepted is up to the data layer.
		final CldKReturn requestReq = CldDalKShareMap.getAddPoiInfoListUrl(mid,poiDetails);
		CldHttpClient.post(requestReq.url, requestReq.jsonPost,
				ProtSMapAddMap.class, new CldResponse.ICldResponse<ProtSMapAddMap>() {
					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							CldErrCode err = new CldErrCode();
							err.errCode = errRes.errCode;
							err.errMsg = errRes.errMsg;
							// Here the caller's mid is echoed even on transport failure, whereas
							// addShareMap reports 0.
							listener.onGetResult(err, mid, null);
						}
					}
					@Override
					public void onResponse(ProtSMapAddMap response) {
						CldSapParser.parseObject(response, ProtSMapAddMap.class, errRes);
						CldLog.d("ols", errRes.errCode
								+ "_repMapErr");
						CldLog.d("ols", errRes.errMsg
								+ "_repMapErr");
						CldOlsErrManager.handleErr(requestReq, errRes);
						CldBllKAccount.getInstance().errCodeFix(errRes);
						if (listener != null) {
                            CldErrCode err = new CldErrCode();
                            err.errCode = errRes.errCode;
                            err.errMsg = errRes.errMsg;
                            
                            String[] sids = null;
                            if(!TextUtils.isEmpty(response.sid)){
                            	sids = response.sid.split(",");
                            }
                            int[] nsids = null;
                            if(sids!=null&&sids.length>0){
                            	nsids = new int[sids.length];
                            	for(int i = 0; i < sids.length;i++){
                            		try {
                            			// Same parsing rule as addShareMap: pieces that fail to
                            			// parse stay 0, so indexes still match the pieces in the
                            			// reply.
                            			nsids[i] = Integer.parseInt(sids[i]);
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
                            	}
                            }
                            // The caller's mid is returned, not response.mid, so the listener
                            // always sees the map it asked to extend.
                            listener.onGetResult(err, mid, nsids);
						}
					}

					@Override
					public void onGetReqKey(String key) {
					}
		});
    
    	
    }
}
