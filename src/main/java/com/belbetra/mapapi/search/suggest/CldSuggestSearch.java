/*
 * Wraps a SuggestSearch created at construction and re-reports its suggestions to an app listener
 * as a CldSuggestionResult. On the way out, requestSuggestion adjusts the option before forwarding
 * it. On the way back, the private MyListener registered in init converts each returned PoiInfo
 * into a CldSearchSpec.CldPoiInfo.
 */
package com.belbetra.mapapi.search.suggest;

import android.text.TextUtils;

import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.search.CldSearchUtils;
import com.belbetra.mapapi.search.app.api.CldOnSuggestSearchResultListener;
import com.belbetra.mapapi.search.app.api.CldSuggestSearchOption;
import com.belbetra.mapapi.search.app.model.CldSearchSpec;
import com.belbetra.mapapi.search.app.model.CldSuggestionResult;

import hmi.packages.HPDefine;

import java.util.List;

/**
 * 封装sugg检索服务
 * 
 * 通过newInstance()方法获取实例，结果以回调的方式返回：
 * 设置结果监听者：
 *     通过setOnSuggestSearchResultListener(CldOnSuggestSearchResultListener listener)实现；
 * 结果通知：结果通过CldOnSuggestSearchResultListener的onSuggestResult(int, CldSuggestionResult)方法返回；
 * <li>只有返回<b>errorCode=0</b>时，代表检索成功，其他情况代表检索失败。</li>
 */
public class CldSuggestSearch {

    /**获取sugg检索实例*/
    public static CldSuggestSearch newInstance(){
        return new CldSuggestSearch();
    }
    private SuggestSearch mSuggestSearch = null;
    private CldOnSuggestSearchResultListener mOnSuggestSearchResultListener;
    private CldSuggestSearch(){
        mSuggestSearch = SuggestSearch.newInstance();
        // init attaches the internal listener, so every result from mSuggestSearch passes through
        // MyListener.
        init();
    }
    private void init(){
        if(myListener == null){
            myListener = new MyListener();
        }
        mSuggestSearch.setOnSuggestSearchResultListener(myListener);
    }
    public void requestSuggestion(CldSuggestSearchOption option){
        if(option == null){
            if(mOnSuggestSearchResultListener != null){
                // A null option is reported at once as errorCode -1 with an empty result, and
                // nothing is sent to mSuggestSearch.
                mOnSuggestSearchResultListener.onSuggestResult(-1, new CldSuggestionResult());
            }
        }else{
            // 关键词命中分类时不搜索tx数据
            if (!TextUtils.isEmpty(option.keyword) && option.searchTXData) {
                List<HPDefine.HPLongResult> categoryIdList = CldSearchUtils.getCategoryIdList(option.keyword.trim());
                // When the trimmed keyword maps to one or more category ids, searchTXData is
                // switched off on the caller's own option object, so reusing that option keeps TX
                // search off.
                if ((categoryIdList != null) && (categoryIdList.size() > 0)) {
                    option.searchTXData = false;
                }
            }
            // The CldSuggestSearchOption goes in as a SuggestSearchOption; SuggestSearch reads its
            // bounds and fast-pinyin fields through an instanceof check.
            mSuggestSearch.requestSuggestion(option);
        }

    }

    /**
     * 设置SUggestion检索结果监听器
     * @param listener 监听器
     */
    public void setOnSuggestSearchResultListener(CldOnSuggestSearchResultListener listener) {
        this.mOnSuggestSearchResultListener = listener;
    }
    /**具体监听回调的地方*/
    private class MyListener implements OnSuggestSearchResultListener{
        @Override
        public void onSuggestResult(int errorCode, SuggestionResult suggestionResult) {
            // With no app listener set, the result is dropped without conversion.
            if(mOnSuggestSearchResultListener != null){
                CldSuggestionResult result = new CldSuggestionResult();
                if(suggestionResult != null){
                    List<PoiInfo> infos = suggestionResult.getSuggestions();
                    if(infos != null){
                        // Null entries are skipped, CldPoiInfo entries are added as they are, and
                        // any other PoiInfo is wrapped with new CldPoiInfo(info).
                        for(PoiInfo info : infos){
                            if(info != null){
                                if(info instanceof CldSearchSpec.CldPoiInfo){
                                    result.pois.add((CldSearchSpec.CldPoiInfo)info);
                                }else {
                                    result.pois.add(new CldSearchSpec.CldPoiInfo(info));
                                }
                            }
                        }
                    }
                }
                // errorCode is forwarded unchanged, even when the converted list is empty.
                mOnSuggestSearchResultListener.onSuggestResult(errorCode, result);
            }
        }
    }
    private MyListener myListener;
}
