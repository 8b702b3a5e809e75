package com.belbetra.ols.env.config.bean;

import android.text.TextUtils;

import com.belbetra.ols.env.config.CldConfigVal;
import com.belbetra.ols.env.config.parse.ProtGetConfig;
import com.belbetra.ols.env.config.parse.ProtGetConfig.ProtConfigItem.ProtItem.ProtItemOpen;
import com.belbetra.ols.env.config.parse.ProtGetConfig.ProtConfigItem.ProtItem.ProtItemProjectOpen;
import com.belbetra.ols.env.config.parse.ProtGetConfig.ProtConfigItem.ProtItem.ProtItemTalkbackOpen;
import com.belbetra.olsbase.CldSapParser;

/**
 * 第三方功能开关配置
 */
public class CldThirdOpenConfig {
    public long classtype = CldConfigVal.CONFIG_THIRDOPEN;      //配置类别
    public String classname = "第三方开关";        //子结构类别名称
    public ProtItem configitem = new ProtItem(); //具体配置
    public int version = 0;

    /**
     * 解析数据
     *
     * @param strJson
     */
    public void protParse(String strJson) {
        // Empty JSON leaves every field at its current value.
        if (!TextUtils.isEmpty(strJson)) {
            CldThirdOpenConfig configbean = CldSapParser.fromJson(strJson, CldThirdOpenConfig.class);
            // A parse result without configitem is ignored entirely, so the current switches are
            // kept.
            if (configbean != null && configbean.configitem != null) {
                classtype = configbean.classtype;
                classname = configbean.classname;
                version = configbean.version;
                configitem = configbean.configitem;
            }
        }
    }

    /**
     * A null item keeps the current values. Unlike the string parse, configitem is updated field
     * by field rather than replaced.
     */
    public void protParse(ProtGetConfig.ProtConfigItem protConfigItem) {
        if (protConfigItem != null) {
            this.classtype = protConfigItem.classtype;
            this.classname = protConfigItem.classname;
            this.version = protConfigItem.version;
            this.configitem.protParse(protConfigItem);
        }
    }

    /**
     * 开关默认值与ProtGetConfig.ProtConfigItem.ProtItem相同
     */
    public static class ProtItem {
        /**
         * Switches built with no argument take ProtItemOpen's own default. The ones further down
         * are given 1 or 0 explicitly.
         */
        public ProtItemOpen baidusearch = new ProtItemOpen();   //百度搜索开关
        public ProtItemOpen baidulocate = new ProtItemOpen();  //百度定位
        public ProtItemOpen shoulei = new ProtItemOpen();
        public ProtItemOpen youmengtotal = new ProtItemOpen();
        public ProtItemOpen youmengshare = new ProtItemOpen();
        public ProtItemOpen onekeycall = new ProtItemOpen();
        public ProtItemOpen pioneer = new ProtItemOpen();
        public ProtItemOpen coupon = new ProtItemOpen();
        public ProtItemOpen orderhotel = new ProtItemOpen();
        public ProtItemOpen hud = new ProtItemOpen();
        public ProtItemProjectOpen projectmode = new ProtItemProjectOpen();
        public ProtItemOpen zxnj = new ProtItemOpen();  // 在线年检
        public ProtItemOpen drivingservice = new ProtItemOpen();   // 代驾开关
        public ProtItemOpen carevalate = new ProtItemOpen();   //车辆评估开关
        public ProtItemOpen autoinsurance = new ProtItemOpen();   // 汽车保险开关
        public ProtItemOpen violation = new ProtItemOpen(); // 违章查询开关
        public ProtItemOpen baidudata = new ProtItemOpen(1);  //百度搜索数据
        public ProtItemOpen locswitch = new ProtItemOpen(1); //定位总开关
        public ProtItemOpen hybackloc = new ProtItemOpen(1); //后台定位
        public ProtItemOpen netlocate = new ProtItemOpen(1); // 网络定位
        public ProtItemOpen talkbackOpen = new ProtItemOpen(1);  // 对讲机
        public ProtItemTalkbackOpen ronglianTalkback = new ProtItemTalkbackOpen(1);
        public ProtItemOpen txsearchdata = new ProtItemOpen(1);   // 腾讯搜索
        public ProtItemOpen rti_modify = new ProtItemOpen(0);
        public ProtItemOpen updlinf = new ProtItemOpen(1);    // 自动升级

        public void protParse(ProtGetConfig.ProtConfigItem protConfigItem) {
            // protConfigItem must not be null; only the outer protParse checks it.
            ProtGetConfig.ProtConfigItem.ProtItem item = protConfigItem.configitem;
            if (item == null) {
                return;
            }
            // Switches are copied by reference, so a null switch in the source item becomes null
            // here and replaces the default.
            baidusearch = item.baidusearch;
            baidulocate = item.baidulocate;
            shoulei = item.shoulei;
            youmengtotal = item.youmengtotal;
            youmengshare = item.youmengshare;
            onekeycall = item.onekeycall;
            pioneer = item.pioneer;
            coupon = item.coupon;
            orderhotel = item.orderhotel;
            hud = item.hud;
            projectmode = item.projectmode;
            zxnj = item.zxnj;
            drivingservice = item.drivingservice;
            carevalate = item.carevalate;
            autoinsurance = item.autoinsurance;
            violation = item.violation;
            // The source field is named baidusearchdata, not baidudata.
            baidudata = item.baidusearchdata;
            locswitch = item.locswitch;
            hybackloc = item.hybackloc;
            netlocate = item.netlocate;
            talkbackOpen = item.talkbackOpen;
            // ronglianTalkback is merged into the existing object instead of being replaced,
            // unlike the other switches.
            ronglianTalkback.protParse(item.ronglianTalkback);
            txsearchdata = item.txsearchdata;
            rti_modify = item.rti_modify;
            updlinf = item.updlinf;
        }
    }
}
