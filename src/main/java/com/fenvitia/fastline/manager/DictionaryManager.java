/*
 * Caches dictionary entries for six type ids fetched in one server request and serves their names
 * by type. getDictionaryList either posts a DictionaryFinshEvent at once when the cache is filled,
 * or fetches and posts it after the reply, so callers subscribe to that event instead of receiving
 * a return value. getDictionaryByType should be called after a successful fetch, because it
 * filters mDicList and memoizes the result per type in findMap.
 */
package com.fenvitia.fastline.manager;

import android.content.Context;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.bean.eventbus.DictionaryFinshEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DictionaryManager {


    /**
     * Type ids requested together by getDictionaryList and used as keys in getDictionaryByType.
     */
    public static class DictionaryType {

        public static final int FAST_LINE_GOODS_TYPE = 101;             //物品类型
        public static final int FAST_LINE_RECEIVE_EXPLAIN = 1001;               // 接单异常
        public static final int FAST_LINE_REJECTION_EXPLAIN = 1002;  // 拒单理由
        public static final int FAST_LINE_QUESTION_REASON = 1003;  //问题件原因
        public static final int FAST_LINE_RETENTION_REASON = 1004;  //滞留原因
        public static final int FAST_LINE_REJECT_PICK_EXPLAIN = 1005;  //拒取/放弃理由

    }

    /**
     * Holds the last successful fetch; its size decides whether getDictionaryList asks the server
     * again.
     */
    private List<CldSapKDeliveryParam.DictionaryBean> mDicList = new ArrayList<>();

    private static DictionaryManager mDictionaryManager = null;

    /**
     * Memo of name lists per type id, never cleared when mDicList is replaced.
     */
    private Map<Integer, ArrayList<String>> findMap = new HashMap<Integer, ArrayList<String>>();

    public static DictionaryManager getInstance() {
        if (mDictionaryManager == null) {
            mDictionaryManager = new DictionaryManager();
        }
        return mDictionaryManager;
    }

    public List<CldSapKDeliveryParam.DictionaryBean> getmDicList() {
        return mDicList;
    }

    public void setmDicList(ArrayList<CldSapKDeliveryParam.DictionaryBean> mDicList) {
        this.mDicList = mDicList;
    }

    public ArrayList<String> getDictionaryByType(int dicTypeID) {
        ArrayList<String> requenList = findMap.get(dicTypeID);
        // Only a non-empty memo is reused, so a type with no entries is filtered again on each
        // call, while a non-empty memo stays even after mDicList changes.
        if(null != requenList && requenList.size() > 0) {
            return requenList;
        }else {
            ArrayList<String> list = new ArrayList<>();
            // A null list set through setmDicList yields an empty result instead of failing.
            if (null != mDicList) {
                for (int i = 0; i < mDicList.size(); i++) {
                    if (mDicList.get(i).dic_typeid == dicTypeID) {
                        list.add(mDicList.get(i).name);
                    }
                }
            }
            // Stores the result even when empty, overwriting any previous empty entry.
            findMap.put(dicTypeID, list);
            return list;
        }
    }

    public void getDictionaryList(final Context context) {
        // With entries already cached, the event is posted with code 0 and no request is sent.
        if (mDicList != null && mDicList.size() > 0) {
            //发送EventBus通知
            EventBus.getDefault().post(new DictionaryFinshEvent(0, context.getClass().getSimpleName()));
        } else {
            String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
            // Joins the ids as 101,1003,1001,1002,1004,1005 so one request covers all six types.
            String dicTypeId = DictionaryType.FAST_LINE_GOODS_TYPE
                    + ","
                    + DictionaryType.FAST_LINE_QUESTION_REASON
                    + ","
                    + DictionaryType.FAST_LINE_RECEIVE_EXPLAIN
                    + ","
                    + DictionaryType.FAST_LINE_REJECTION_EXPLAIN
                    + ","
                    + DictionaryType.FAST_LINE_RETENTION_REASON
                    + ","
                    + DictionaryType.FAST_LINE_REJECT_PICK_EXPLAIN;
            // Milliseconds are sent here, not the seconds used for address deletion.
            long currentTime = System.currentTimeMillis();
            CldKDeliveryAPI.getInstance().getDictionaryList(corpid, dicTypeId, currentTime, new CldKDeliveryAPI.IDictionaryListListener() {
                @Override
                public void onGetResult(int errCode, List<CldSapKDeliveryParam.DictionaryBean> dictionaryBeanList) {
                    // On failure the previous list is kept, but subscribers are still notified
                    // with the error code.
                    if (errCode == 0) {
                        mDicList = dictionaryBeanList;
                    }
                    //发送EventBus通知
                    EventBus.getDefault().post(new DictionaryFinshEvent(errCode, context.getClass().getSimpleName()));
                }

                @Override
                public void onGetReqKey(String s) {

                }
            });
        }
    }

}
