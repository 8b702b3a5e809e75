/*
 * Holds a parsed user-profile reply: an encrypt string and a list of per-user records. Each record
 * carries growth points, login day counts, growth and vip levels, what is left to the next level,
 * badge image strings and a city list. toJsonString turns the whole object back into JSON with
 * Gson.
 */
package com.belbetra.ols.module.kfriend.bean;

import com.belbetra.gson.Gson;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 功能简述: 用户资料数据解析。 <br>
 * 功能详述: <br>
 */
public class CldKFrientInfo extends ProtBase {
    public String encrypt;
    public List<KFriendInfo> data;
    
    /**
     * Returns an empty string, not null, when Gson throws, so an empty result can mean a failed
     * serialization.
     */
    public String toJsonString() {
        String json = "";
        try {
            Gson gson = new Gson();
            json = gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
    
    public static class KFriendInfo {
        public int     kuid;          // kfuid
        public int     integral;      // 成长分
        public int     firstusedate;  // 首次使用时间，utc秒
        public int     loginday;      // 登录天数
        public int     growthday;     // 带热点的登录天数
        public int     growthlevel;   // 成长等级
        public int     vipgrade;      // vip等级
        public int     nextneedday;   // 距离下一等级所需天数
        public int     nextneedlevel; // 距离下一等级等级值
        public int     travaldistance;
        public int     isstarcertif;  // 明星司机： 0否 ，1是
        public String  kfimg;
        public String  navimg;
        public String  badgeimg;
        public String  navage;
        public String  gradename;     // 成长等级名称
        public String  loginflag;     //老司机标识
        public String  signinflag;    //新司机标识
        public List<String> citylist; //城市列表
    }
}
