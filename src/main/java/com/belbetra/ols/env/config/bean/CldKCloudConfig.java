/*
 * Holds the K-Cloud sync configuration, whose only setting is dest_sync_rate, and fills it from
 * JSON or from a ProtGetConfig.ProtConfigItem. Both paths keep this bean's own ProtItem and copy
 * the rate into it, so references to configitem held elsewhere see the update.
 */
package com.belbetra.ols.env.config.bean;

import android.text.TextUtils;

import com.belbetra.ols.env.config.CldConfigVal;
import com.belbetra.ols.env.config.parse.ProtGetConfig;
import com.belbetra.olsbase.CldSapParser;

/**
 * k-Cloud同步配置
 */
public class CldKCloudConfig {
    public long classtype = CldConfigVal.CONFIG_KCLOUND;      //配置类别
    public String classname = "K云频率";        //子结构类别名称
    public ProtItem configitem = new ProtItem(); //具体配置
    public int version = 0;

    /**
     * 解析数据
     *
     * @param strJson
     */
    public void protParse(String strJson) {
        if (!TextUtils.isEmpty(strJson)) {
            CldKCloudConfig configbean = CldSapParser.fromJson(strJson, CldKCloudConfig.class);
            if (configbean != null) {
                classtype = configbean.classtype;
                classname = configbean.classname;
                version = configbean.version;
                // Copies field by field instead of replacing configitem; the parsed bean's
                // configitem must be non-null.
                configitem.protParse(configbean.configitem);
            }
        }
    }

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
         * Stays 30 until one of the protParse methods runs.
         */
        public int dest_sync_rate = 30;

        public void protParse(ProtItem item) {
            dest_sync_rate = item.dest_sync_rate;
        }

        public void protParse(ProtGetConfig.ProtConfigItem protConfigItem) {
            // Reads the rate from protConfigItem.configitem, which must be non-null.
            dest_sync_rate = protConfigItem.configitem.dest_sync_rate;
        }
    }
}
