/*
 * Holds route-planning options with their defaults. A test build may override intervalsForRLimit
 * when the object is constructed, and clone() returns a shallow copy.
 */
package com.belbetra.nv.hy.base;

import android.text.TextUtils;

import com.belbetra.file.CldIniFile;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.util.CldNaviUtil;

public class UserSetting implements Cloneable {
    public HpExs.IGetTimeListenter pTimeRecall;
    
    public HpExs.IUpdateLimitListenter pUpdateLimit;
    
    public VehicleBean presetVeh;

    public int uFlags = 0;

    public String szTkParamFName = "NaviTruckParams.cld";

    // 多路线方案搜寻
    public int nSupRoutes = 1;

    public boolean bCalToll = false;

    public int minsForImpact = 30;// 触发影响通行区域过车分钟数
    
    public int intervalsForRLimit = 300;
    
    public int maxDisScaned = 60000;
    
    public boolean bMultiCoreForCal = false;
    
    public UserSetting(){
        // 测试版本可通过 nvconfig.ini 覆盖 intervalsForRLimit
        if(CldNaviUtil.isTestVerson()){
            String iniPath = CldNvBaseEnv.getAppPath() + "/nvconfig.ini";
            CldIniFile iniFile = new CldIniFile(iniPath);
            String temp = (String) iniFile.getValue("config", "intervalsForRLimit", null);
            if(!TextUtils.isEmpty(temp)){
                // Integer.valueOf throws NumberFormatException for a non-numeric value, and that
                // exception leaves the constructor. An empty or absent key keeps 300.
                intervalsForRLimit = Integer.valueOf(temp);
            }
        }
    }

    public UserSetting clone() {
        UserSetting setts = null;
        try {
            // Object.clone copies the fields one by one, so presetVeh and both listeners are
            // shared with the original rather than duplicated.
            setts = (UserSetting) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return setts;
    }

}
