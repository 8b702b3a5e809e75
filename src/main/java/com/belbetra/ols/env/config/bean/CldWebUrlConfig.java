package com.belbetra.ols.env.config.bean;

import android.text.TextUtils;

import com.belbetra.ols.env.config.CldConfigVal;
import com.belbetra.ols.env.config.parse.ProtGetConfig;
import com.belbetra.olsbase.CldSapParser;

/**
 * WEB页面地址配置
 */
public class CldWebUrlConfig {
    public long classtype = CldConfigVal.CONFIG_WEBURL;      //配置类别
    public String classname = "WEB地址";        //子结构类别名称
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
            CldWebUrlConfig configbean = CldSapParser.fromJson(strJson, CldWebUrlConfig.class);
            // A parse result without configitem is ignored entirely, so the current URLs are kept.
            if (configbean != null && configbean.configitem != null) {
                classtype = configbean.classtype;
                classname = configbean.classname;
                version = configbean.version;
                configitem = configbean.configitem;
            }
        }
    }

    /**
     * A null item keeps the current values. configitem itself is kept, and only its URLs are
     * overwritten.
     */
    public void protParse(ProtGetConfig.ProtConfigItem protConfigItem) {
        if (protConfigItem != null) {
            this.classtype = protConfigItem.classtype;
            this.classname = protConfigItem.classname;
            this.version = protConfigItem.version;
            this.configitem.protParse(protConfigItem);
        }
    }

    public static class ProtItem {
        /**
         * Every URL is "" until a config is parsed.
         */
        public String url_kb2kbean = "";
        public String url_kbeanremark = "";
        public String url_kbeanhelp = "";
        public String url_kbrecharge = "";
        public String url_kbhelp = "";
        public String url_paymonthly = "";
        public String url_teambuy = "";
        public String url_coupon = "";
        public String url_hotel = "";
        public String url_applist = "";
        public String url_getactivitycode = "";
        public String url_emailregister = "";
        public String url_hud_buy = "";
        public String url_pioneer = "";

        /**
         * protConfigItem must not be null; only the outer protParse checks it.
         */
        public void protParse(ProtGetConfig.ProtConfigItem protConfigItem) {
            if (protConfigItem.configitem == null) {
                return;
            }
            ProtGetConfig.ProtConfigItem.ProtItem item = protConfigItem.configitem;
            // Copied by reference, so a null URL in the source item becomes null here.
            url_kb2kbean = item.url_kb2kbean;
            url_kbeanremark = item.url_kbeanremark;
            url_kbeanhelp = item.url_kbeanhelp;
            url_kbrecharge = item.url_kbrecharge;
            url_kbhelp = item.url_kbhelp;
            url_paymonthly = item.url_paymonthly;
            url_teambuy = item.url_teambuy;
            url_coupon = item.url_coupon;
            url_hotel = item.url_hotel;
            url_applist = item.url_applist;
            url_getactivitycode = item.url_getactivitycode;
            url_emailregister = item.url_emailregister;
            url_hud_buy = item.url_hud_buy;
            url_pioneer = item.url_pioneer;
        }
    }
}
