/*
 * Wraps a list of web activities and answers, for a numeric page code, which entrance title or
 * icon to show. Construction calls parseData on each activity in order. Both lookups call
 * parseData on every activity they visit, scanning activities and then their entrances until one
 * matches the page with a non-empty value.
 */
package com.belbetra.ols.module.logo.bean;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.module.logo.CldBllKLogo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CldActConfig {
    /**
     * 活动列表
     */
    private List<CldBllKLogo.CldWebActivity> lstOfact;
    
    /**
     * 根据活动列表构造
     */
    public CldActConfig(List<CldBllKLogo.CldWebActivity> lstOfact){
        // The list must be non-null, because its size is read right away and a null list throws
        // NullPointerException.
        this.lstOfact = lstOfact;
        
        CldBllKLogo.CldWebActivity mActivity;
        for(int j = 0; j < lstOfact.size(); j++){
            
            mActivity = lstOfact.get(j);
            mActivity.parseData();
            
            if(mActivity == null || mActivity.getLstOfEnter() == null || mActivity.getLstOfEnter().size() <= 0){
                CldLog.e("ols_act", "Act enter is null!");
                // Stops the whole scan at the first activity with no entrances, so later
                // activities are not parsed during construction.
                break;
            }
            
            Map<String, String> configMap = new HashMap<>();
            Map<String, String> iconMap = new HashMap<>();
            String title;
            String icon;
            for(int i = 0; i < mActivity.getLstOfEnter().size(); i++){
                if(mActivity.getLstOfEnter().get(i) == null){
                    CldLog.e("ols_act", "Act enter" + i + " is null!");
                    continue;
                }
                
                // 活动标题
                title = mActivity.getLstOfEnter().get(i).title;
                if (TextUtils.isEmpty(title)) {
                    // 如果活动enter内部活动标题为空，则用活动标题表示（最外层）
                    configMap.put(mActivity.getLstOfEnter().get(i).page + "", mActivity.getTitle());
                }
                else {
                    // 活动标题不为空，则用活动标题的来赋值
                    configMap.put(mActivity.getLstOfEnter().get(i).page + "", title);
                }
                
                // 活动图标
                icon = mActivity.getLstOfEnter().get(i).icon;
                if (TextUtils.isEmpty(icon)) {
                    continue;
                }
                else {
                    // 活动图标不为空，则记录图标
                    iconMap.put(mActivity.getLstOfEnter().get(i).page + "", icon);
                }
            }

        }
    }
    
    /**
     * 根据页面位置，返回该活动的标题
     * @param page
     */
    public String getEnterTitle(int page){
        // With no activities the result is an empty string, not null.
        if(lstOfact == null || lstOfact.size() == 0){
            return "";
        }
        
        CldBllKLogo.CldWebActivity mActivity;
        String mTitle = "";
        for(int j = 0; j < lstOfact.size(); j++){
            
            mActivity = lstOfact.get(j);
            mActivity.parseData();
            
            if(mActivity == null || mActivity.getLstOfEnter() == null || mActivity.getLstOfEnter().size() <= 0){
                continue;
            }
            
            // Only the first non-null entrance with this page code in each activity is used,
            // because the inner break leaves the entrance loop.
            for(int i = 0; i < mActivity.getLstOfEnter().size(); i++){
                if(mActivity.getLstOfEnter().get(i) == null){
                    CldLog.e("ols_act", "Act enter" + i + " is null!");
                    continue;
                }
                
                if(mActivity.getLstOfEnter().get(i).page == page){
                    mTitle = mActivity.getLstOfEnter().get(i).title;
                    break;
                }
                
            }
            
            // A matching but empty title does not end the scan, since later activities may supply
            // one. For page 10002, if activity A's entrance has title "" and activity B's has
            // "Sale", the result is "Sale". If no later match exists, the empty or null title
            // found is returned.
            if(!TextUtils.isEmpty(mTitle)){
                break;
            }
            
        }
       
        return mTitle;
    }
    
    /**
     * 根据页面位置，返回该活动的图标
     * @param page
     */
    public String getEnterIcon(int page){
        // Mirrors getEnterTitle but reads the entrance icon instead of the title.
        if(lstOfact == null || lstOfact.size() == 0){
            return "";
        }
        
        CldBllKLogo.CldWebActivity mActivity;
        String mIcon = "";
        for(int j = 0; j < lstOfact.size(); j++){
            
            mActivity = lstOfact.get(j);
            mActivity.parseData();
            
            if(mActivity == null || mActivity.getLstOfEnter() == null || mActivity.getLstOfEnter().size() <= 0){
                continue;
            }
            
            for(int i = 0; i < mActivity.getLstOfEnter().size(); i++){
                if(mActivity.getLstOfEnter().get(i) == null){
                    CldLog.e("ols_act", "Act enter" + i + " is null!");
                    continue;
                }
                
                if(mActivity.getLstOfEnter().get(i).page == page){
                    mIcon = mActivity.getLstOfEnter().get(i).icon;
                    break;
                }
                
            }
            
            // Uses the same rule as the title: scanning continues past empty icons, and the result
            // stays "" when no entrance matches the page.
            if(!TextUtils.isEmpty(mIcon)){
                break;
            }
            
        }
       
        return mIcon;
    }
}
