/*
 * Exposes the logo and web-activity features to callers, passing logo fetching, teardown and
 * activity requests to the CldBllKLogo singleton. Pages are named by the CldActivityPage enum and
 * turned into numeric page codes. Those codes are matched against each activity's entrance records
 * to filter activities per page. Entrance titles and icons come from the config held in
 * CldDalKLogo, and are looked up only when the page has an activity, so that config must be set
 * before these lookups return anything.
 */
package com.belbetra.ols.module.logo;

import com.belbetra.log.CldLog;
import com.belbetra.ols.module.logo.bean.CldActConfig;
import com.belbetra.ols.module.logo.parse.ProtActivityList;
import com.belbetra.ols.tools.model.ICldResultListener;

import java.util.ArrayList;
import java.util.List;

public class CldKLogoAPI {

    /**
     * 获取Logo回调
     */
    public interface ICldLogoPathListener {
        void onGetResult(CldBllKLogo.CldLogoVerDB cldDown, List<String> paths);

		void onDownLoadTipesSuccess();
    }
    
    /**
     * 单例
     */
    private static CldKLogoAPI instance = null;

    private CldKLogoAPI() {
    }

    public static CldKLogoAPI getInstance() {
        if (instance == null) {
            synchronized (CldKLogoAPI.class) {
                if (instance == null) {
                    instance = new CldKLogoAPI();
                }
            }
        }
        return instance;
    }

    /**
     * 模块初始化
     */
    public void init() {

    }

    /**
     * 反初始化
     */
    public void uninit() {
        CldBllKLogo.getInstance().uninit();
    }
      
    /**
     * 获取logo地址
     */
    public void getLogoUrl(int length, int width, ICldLogoPathListener listener) {
        // Length and width are passed on unchanged, and the result is delivered through the
        // listener instead of being returned.
        CldBllKLogo.getInstance().getLogoUrl(length, width, listener);
    }
    
    /**
     * 活动页面枚举
     */
    public enum CldActivityPage {
        MAINPAGE,               // 首页
        MAIN_TO_MORE,           // 从首页进入全部
        NEAR_PAGE,              // 附近
        MOREPAGE,               // 更多
        DRIVEOVERPAGE,          // 行程结束页
        MAIN_POPUP;             // 弹窗
        
        public static int value(CldActivityPage page) {
            // Maps a page to the numeric code compared with ProtEnter.page; for example, NEAR_PAGE
            // gives 10005, and MAINPAGE has no case of its own, so it falls to the default 10001.
            int mIndex = 10001;
            switch (page) {
            case MOREPAGE:
                mIndex = 10002;
                break;
            case DRIVEOVERPAGE:
                mIndex = 10003;
                break;
            case MAIN_TO_MORE:
                mIndex = 10004;
                break;
            case NEAR_PAGE:
                mIndex = 10005;
                break;
            case MAIN_POPUP:
                mIndex = 10006;
                break;
            default:
                mIndex = 10001;
                break;
            }
            return mIndex;
        }
    }
    
    /**
     * 当前页面是否有活动
     */
    public boolean hasWebActivity(CldActivityPage iPage) {
        List<CldBllKLogo.CldWebActivity> mList = getWebActivities(iPage);
        // True only for a non-empty filtered list, and getWebActivities never returns null.
        if (mList != null && mList.size() > 0) {
            return true;
        }
        return false;
    }
    
    /**
     * 当前是否有活动（无论哪个页面）
     */
    public boolean hasWebActivity() {
        boolean hasAct = false;
        List<CldBllKLogo.CldWebActivity> lstOfActivities = CldBllKLogo.getInstance().getValidActLst();
        if (lstOfActivities != null && lstOfActivities.size() > 0) {
            hasAct = true;
        }
        else {
            hasAct = false;
            CldLog.d("ols", "no activities!");
        }
        return hasAct;
    }
   
    /**
     * 请求当前最新活动列表
     */
    public void requestWebActivity(ICldResultListener listener) {
        CldBllKLogo.getInstance().getActivityLst(listener);
    }
       
    /**
     * 当前页面活动列表
     */
    public List<CldBllKLogo.CldWebActivity> getWebActivities(CldActivityPage iPage) {
        // Starts from the business layer's valid activities and keeps those with at least one
        // entrance whose page code equals the requested page's code.
        List<CldBllKLogo.CldWebActivity> lstOfActivities = CldBllKLogo.getInstance().getValidActLst();
        List<CldBllKLogo.CldWebActivity> mNewList = new ArrayList<>();
        if (lstOfActivities == null || lstOfActivities.size() == 0) {
            // Returns an empty list, never null, when there are no activities.
            return mNewList;
        }
        
        for (CldBllKLogo.CldWebActivity mWeb : lstOfActivities) {
            if (mWeb == null) {
                continue;
            }
            List<ProtActivityList.ProtData.ProtEnter> mProEnterList = mWeb.getLstOfEnter();
            if (mProEnterList == null || mProEnterList.size() == 0) {
                continue;
            }
            for (ProtActivityList.ProtData.ProtEnter mProEnter : mProEnterList) {
                // An activity is added once per matching entrance, so two entrances for the same
                // page add it twice; null activities and activities without entrances are skipped.
                if (CldActivityPage.value(iPage) == mProEnter.page) {
                    mNewList.add(mWeb);
                }
            }
        }
        return mNewList;
    }
    
    /**
     * 所有页面活动列表
     */
    public List<CldBllKLogo.CldWebActivity> getWebActivities() {
        List<CldBllKLogo.CldWebActivity> lstOfActivities = CldBllKLogo.getInstance().getValidActLst();
        // Unlike the per-page version, this returns the list as given, with no null-to-empty
        // substitution.
        return lstOfActivities;
    } 
    
    /**
     * 进入活动标题
     */
    public String getActEnterTitle(CldActivityPage activityType) {
        CldActConfig actConfg = CldDalKLogo.getInstance().getActConfig();
        // Returns null when the page has no activity or no config is stored, whereas a config
        // lookup that finds no match returns an empty string, so the two cases differ.
        if (hasWebActivity(activityType) && actConfg != null) {
            return actConfg.getEnterTitle(CldActivityPage.value(activityType));
        }
        return null;
    }
    
    public String getActEnterIcon(CldActivityPage activityType) {
        CldActConfig actConfg = CldDalKLogo.getInstance().getActConfig();
        // Follows the same rule as the title lookup: null without a page activity or a config,
        // otherwise the config's icon for the page code.
        if (hasWebActivity(activityType) && actConfg != null) {
            return actConfg.getEnterIcon(CldActivityPage.value(activityType));
        }
        return null;
    }
}
