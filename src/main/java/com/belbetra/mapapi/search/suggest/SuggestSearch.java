/*
 * Runs one suggestion query against the main search service and, when enabled, a TX query
 * alongside it, then merges both into at most ten suggestions for a single listener callback. Both
 * service callbacks go through onGetResult, which drops answers whose tag differs from the current
 * keyword and posts the rest to a main-looper Handler. The Handler sets the two finished flags and
 * calls fixData, which keeps the first answer in cachePois and merges when the second arrives.
 * Once both flags are set, getCacheData reports and cancels pending messages; when TX is on, a
 * 20-second timeout forces this. destroy stops further posting.
 */
package com.belbetra.mapapi.search.suggest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.app.api.CldPluginsManager;
import com.belbetra.mapapi.search.app.api.CldSuggestSearchOption;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.parse.ProtSpec;
import com.belbetra.ols.module.search.parse.ProtSuggest;
import com.belbetra.ols.module.search.tx.CldKTXSearchAPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 设置过检索监听 {@link #setOnSuggestSearchResultListener(OnSuggestSearchResultListener)} 后，
 * <li>在正常用户使用的APP中使用时，</li>
 * <li>监听回调： {@link OnSuggestSearchResultListener#onSuggestResult(int, SuggestionResult)}， </li>
 * <li>只有返回<b>errorCode=0</b>时，代表检索成功，其他情况代表检索失败，</li>
 * <li>若有错误描述信息，则通过{@link SuggestionResult#errorMsg}获取。</li>
 */
public class SuggestSearch {
    /**
     * 构造函数
     */
    private SuggestSearch(){
        
    }
    
    /**
     * 获取POISuggest检索实例
     * @return sugg检索实例
     */
    public static SuggestSearch newInstance(){
        return new SuggestSearch();
    }
    /**
     * 发起suggestion检索
     * @param option suggestion检索参数信息类
     */
    public void requestSuggestion(SuggestSearchOption option){
        // A null option is ignored and produces no callback.
        if(option != null){
            this.keyword = option.keyword;
            this.center = option.location;
            // keyword and center are replaced before sending, so answers tagged with an earlier
            // keyword are rejected in onGetResult.
            if(cachePois != null){
                cachePois.clear();
            }
            CldKSearchAPI.CldOlsSuggestParam suggestParam = new CldKSearchAPI.CldOlsSuggestParam();
            suggestParam.keyword = option.keyword;
            suggestParam.city = option.city;
            if(option.location != null){
                suggestParam.center = CldModelUtil.convertLatlng2Shape(option.location);
            }
            if(option instanceof CldSuggestSearchOption){
            	CldSuggestSearchOption cldSuggestOption = (CldSuggestSearchOption) option;
                // A bounding box replaces the city filter: the south-west and north-east corners
                // become ldPoint and ruPoint, and city is blanked.
                if(cldSuggestOption.latLngBounds != null){
                     suggestParam.ldPoint = CldModelUtil.convertLatlng2Shape(cldSuggestOption.latLngBounds.southwest);
                     suggestParam.ruPoint = CldModelUtil.convertLatlng2Shape(cldSuggestOption.latLngBounds.northeast);
                     suggestParam.city="";
                }
                // A plain SuggestSearchOption leaves isFastPinyin at its previous value, which is
                // false for a new instance.
                this.isFastPinyin = cldSuggestOption.isFastPinyin;
            }
            
            // The listener is created once and reused, so every CLD answer reaches onGetResult
            // with isCLD true.
            if(listener == null){
                listener = new CldKSearchAPI.ICldSuggestListener() {
                    @Override
                    public void onResult(int state, ProtSuggest.SuggestResult result,String tag) {
                        onGetResult(state, result, true, tag);
                    }
                };
            }
            // Both flags are reset before sending, because the Handler only handles answers while
            // at least one flag is still false.
            isCldSearchFinished = false;
            isTXSearchFinished = false;
            CldKSearchAPI.requestSuggestion(suggestParam, listener);
            // 是否开启tx检索
            isTXSearchOpen=CldPluginsManager.getSearchInitParam().txSearchOpen == 1 && CldModelUtil.isTXSearchEanble(option!=null?option.keyword:"");
            if(isTXSearchOpen){
                isTXSearchOpen = option.searchTXData;
            }
            if(isTXSearchOpen){
                // The timer is armed only when two sources run; with TX off, no timer is set and
                // the CLD answer alone completes the request.
                setTimeOut();
                // tx
                CldKSearchAPI.CldOlsSuggestParam suggestParam1 = new CldKSearchAPI.CldOlsSuggestParam();
                suggestParam1.keyword = option.keyword;
                suggestParam1.city = option.city;
                if(listenerTX == null){
                    listenerTX = new CldKSearchAPI.ICldSuggestListener() {
                        @Override
                        public void onResult(int state, ProtSuggest.SuggestResult result,String tag) {
                            onGetResult(state, result, false, tag);
                        }
                    };
                }
                CldKTXSearchAPI.getInstance().searchSuggestion(suggestParam1, listenerTX);
            }else{
                // Marking TX finished at once lets the CLD answer alone complete the merge.
                isTXSearchFinished = true;
            }
        }
    }
    /**
     * 设置SUggestion检索结果监听器
     * @param listener 监听器
     */
    public void setOnSuggestSearchResultListener(OnSuggestSearchResultListener listener) {
        this.mOnSuggestSearchResultListener = listener;
    }
    /**
     * 释放检索资源，并取消检索回调
     */
    public void destroy(){
        mOnSuggestSearchResultListener = null;
        if (mHandler != null) {
            // Removing the messages and dropping the Handler makes onGetResult stop posting,
            // because it checks mHandler for null.
            mHandler.removeMessages(MESSAGE_ID_TIMEOUT);
            mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_CLD);
            mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_TX);
            mHandler = null;
        }
    }
/*****************************/
    private static final int TIME_OUT=20*1000;
    /**
     * Last CLD answer; before conversion, its pois list is overwritten with the merged top ten.
     */
    private ProtSuggest.SuggestResult searchResult;
    private boolean isTXSearchOpen;//是否开启tx检索
    /**
     * Holds the first answer to arrive, then the merged list; its first ten entries become the
     * output.
     */
    private List<ProtSpec.PoiSpec> cachePois=new ArrayList<ProtSpec.PoiSpec>();
    private boolean isTXSearchFinished;
    private boolean isCldSearchFinished;
    /**
     * The CLD state is kept so that a TX answer arriving later reports CLD's error code instead of
     * its own.
     */
    private int cldErrorCode;
    private static final int MESSAGE_ID_TIMEOUT = 103;
    private static final int MESSAGE_ID_SCHFINISHED_CLD = 104;
    private static final int MESSAGE_ID_SCHFINISHED_TX = 105;
    private OnSuggestSearchResultListener mOnSuggestSearchResultListener; 
    private CldKSearchAPI.ICldSuggestListener listener;
    private CldKSearchAPI.ICldSuggestListener listenerTX;
    private String keyword;
    private LatLng center;
    private boolean isFastPinyin = false;
    /**
     * The Handler runs on the main looper, so results and timeouts are handled there and listener
     * callbacks happen on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
           // A timeout marks both sources finished and calls fixData with no new data, which
           // delivers whatever cachePois and searchResult hold; its arg1 is never set, so
           // errorCode 0 is reported.
           if(msg.what == MESSAGE_ID_TIMEOUT){
               //超时
               isCldSearchFinished = true;
               isTXSearchFinished = true;
               fixData(null, false, msg.arg1);
           }else{
               // Once both flags are set, late answers are ignored.
               if(!(isCldSearchFinished && isTXSearchFinished)){
                   if(msg.what == MESSAGE_ID_SCHFINISHED_CLD){
                       mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_CLD);
                       isCldSearchFinished = true;
                       cldErrorCode = msg.arg1;
                       fixData((ProtSuggest.SuggestResult)msg.obj , true, msg.arg1);
                   }else if(msg.what == MESSAGE_ID_SCHFINISHED_TX){
                       mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_TX);
                       isTXSearchFinished = true;
                       // Example: if CLD already finished with state 0 and TX now returns 3, 0 is
                       // reported; if TX arrives first with 3, 3 is passed on but nothing is
                       // reported yet.
                       fixData((ProtSuggest.SuggestResult)msg.obj, false, isCldSearchFinished ? cldErrorCode : msg.arg1);
                   }
               }
           }
        }
    };

    private void onGetResult(int state , ProtSuggest.SuggestResult result,boolean isCLD,String tag){
        // An answer is accepted only while a Handler exists and the current keyword is non-empty
        // and equal to the returned tag, so an empty keyword never produces a callback.
        if(mHandler != null && !TextUtils.isEmpty(keyword) && keyword.equals(tag)){
            Message message = mHandler.obtainMessage();
            message.what = isCLD?MESSAGE_ID_SCHFINISHED_CLD:MESSAGE_ID_SCHFINISHED_TX;
            message.obj = result;
            message.arg1= state;
            mHandler.sendMessage(message);
        }
    }
    /**
     * 处理数据
     */
    private void fixData(ProtSuggest.SuggestResult result , boolean isCLD,int errorCode){
        // A null result changes no lists, and only the completion check below runs.
        if(result != null){
            if(result.pois == null){
                result.pois=new ArrayList<ProtSpec.PoiSpec>();
            }
            if(isCLD){
                searchResult = result;
                if(isTXSearchFinished){
                    // The second answer is merged through CldModelUtil.sort, whose fifth argument
                    // is false when CLD arrives second and true when TX does; the merged list is
                    // then read from cachePois below.
                    CldModelUtil.sort(result.pois, cachePois, keyword,null, false, true,false,isFastPinyin);
                }else{
                    // When this answer arrives first, its POIs are copied into cachePois to wait
                    // for the other source.
                    cachePois.clear();
                    if(result.pois != null){
                        cachePois.addAll(result.pois);
                    }
                }
            }else{
                if(isCldSearchFinished){
                    CldModelUtil.sort(result.pois, cachePois, keyword,null, true, true,false,isFastPinyin);
                }else{
                    cachePois.clear();
                    if(result.pois != null){
                        cachePois.addAll(result.pois);
                    }
                }
            }
        }
        if(isCldSearchFinished && isTXSearchFinished){
            if(searchResult != null && cachePois != null){
                if(searchResult.pois == null){
                    searchResult.pois=new ArrayList<ProtSpec.PoiSpec>();
                }
                searchResult.pois.clear();
                // Output is capped at ten: 14 cached POIs yield the first 10, while 7 yield all 7.
                if(cachePois.size()>10){
                    searchResult.pois.addAll(cachePois.subList(0, 10));
                }else{
                    searchResult.pois.addAll(cachePois);
                }
            }
            getCacheData(errorCode);
        }
    }
    /**
     * Reports the converted searchResult, then cancels the timer and any queued answers for this
     * request.
     */
    private int getCacheData(int errorCode) {
        if(cachePois != null){
            if(mOnSuggestSearchResultListener != null){
                mOnSuggestSearchResultListener.onSuggestResult(errorCode, convertPois2Infos(searchResult));
            }
            mHandler.removeMessages(MESSAGE_ID_TIMEOUT);
            mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_CLD);
            mHandler.removeMessages(MESSAGE_ID_SCHFINISHED_TX);
        }
        return -1;
    }
    private SuggestionResult convertPois2Infos(ProtSuggest.SuggestResult result){
        SuggestionResult results=new SuggestionResult();
        // A null result yields an empty SuggestionResult with an empty errorMsg.
        if (result != null) {
            // errorMsg stays empty unless the service gave an error description other than "ok".
            results.errorMsg = (result == null || result.getErrorcode() == null || "ok".equals(result.getErrorcode().desc)) ? "" : result.getErrorcode().desc;
            if (result.pois != null) {
                results.setSuggestions(CldModelUtil.convertPois2Infos(result.pois, center));
            }
        }
        return results;
    }
    /**
     * 设置超时定时器
     */
    private void setTimeOut(){
        // Re-arming replaces any earlier timer, so only the latest request's 20-second window can
        // fire.
        mHandler.removeMessages(MESSAGE_ID_TIMEOUT);
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_ID_TIMEOUT;
        mHandler.sendMessageDelayed(msg, TIME_OUT);
    }
}
