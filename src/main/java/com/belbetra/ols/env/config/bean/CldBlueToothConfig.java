/*
 * Holds the Bluetooth configuration group (category code, display name, version and a list of
 * Bluetooth entries) and fills it either from a JSON string or from an already parsed
 * ProtGetConfig.ProtConfigItem. The JSON path swaps in the parsed object's configitem, while the
 * item path keeps the current ProtItem and only replaces its list.
 */
package com.belbetra.ols.env.config.bean;

import android.text.TextUtils;

import com.belbetra.ols.env.config.CldConfigVal;
import com.belbetra.ols.env.config.parse.ProtGetConfig;
import com.belbetra.olsbase.CldSapParser;

import java.util.List;

public class CldBlueToothConfig {
    public long classtype = CldConfigVal.CONFIG_BLUETOOTH;       //配置类别
    public String classname = "蓝牙配置列表";        //子结构类别名称
    public CldBlueToothConfig.ProtItem configitem = new CldBlueToothConfig.ProtItem(); //具体配置
    public int version = 0;

    /**
     * 解析数据
     *
     * @param strJson
     */
    public void protParse(String strJson) {
        // A null or empty string, or a parse that yields null, leaves every field as it was.
        if (!TextUtils.isEmpty(strJson)) {
            CldBlueToothConfig configbean = CldSapParser.fromJson(strJson, CldBlueToothConfig.class);
            if (configbean != null) {
                classtype = configbean.classtype;
                classname = configbean.classname;
                version = configbean.version;
                configitem = configbean.configitem;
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
        public List<ProtGetConfig.ProtConfigItem.ProtItem.CldBlueToothItem> bluetooth;

        public void protParse(ProtGetConfig.ProtConfigItem protConfigItem) {
            // The list reference is taken as is, so this config and protConfigItem share one list;
            // protConfigItem.configitem must be non-null.
            bluetooth = protConfigItem.configitem.bluetooth;
        }
    }
}
