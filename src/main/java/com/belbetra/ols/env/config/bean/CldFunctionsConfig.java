/*
 * Holds the common-functions configuration group and fills it from JSON or from a
 * ProtGetConfig.ProtConfigItem in the same way as the other config beans here. Unlike them, the
 * category code is chosen at construction from the running app type, and the fields get their
 * defaults in the constructor instead of in field initializers.
 */
package com.belbetra.ols.env.config.bean;

import android.text.TextUtils;

import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldConfigVal;
import com.belbetra.ols.env.config.parse.ProtGetConfig;
import com.belbetra.olsbase.CldSapParser;

import java.util.List;

/**
 * 常用功能配置协议
 */
public class CldFunctionsConfig {
    public long classtype;          //配置类别
    public String classname;         //子结构类别名称
    public CldFunctionsConfig.ProtItem configitem; //具体配置
    public int version;

    public CldFunctionsConfig() {
        // App type 31 selects CONFIG_FUNCTIONS_HY and every other value selects
        // CONFIG_FUNCTIONS_CM, so a bean built before any parse already carries the category for
        // that app.
        if (CldOlsEnv.getInstance().getApptype() == 31) {
            classtype = CldConfigVal.CONFIG_FUNCTIONS_HY;
        } else {
            classtype = CldConfigVal.CONFIG_FUNCTIONS_CM;
        }
        classname = "常用功能";
        configitem = new CldFunctionsConfig.ProtItem();
        version = 0;
    }

    /**
     * 解析数据
     *
     * @param strJson
     */
    public void protParse(String strJson) {
        if (!TextUtils.isEmpty(strJson)) {
            CldFunctionsConfig configbean = CldSapParser.fromJson(strJson,
                    CldFunctionsConfig.class);
            if (configbean != null) {
                classtype = configbean.classtype;
                classname = configbean.classname;
                version = configbean.version;
                // The parsed configitem replaces the current one by reference, so a later
                // protParse(ProtConfigItem) writes into the parsed object's ProtItem.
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
        public List<ProtGetConfig.ProtConfigItem.ProtItem.CldFunctionsItem> functions;

        public void protParse(ProtGetConfig.ProtConfigItem protConfigItem) {
            functions = protConfigItem.configitem.functions;
        }
    }
}
