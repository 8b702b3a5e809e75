/*
 * Holds the position-service rate configuration: sampling and upload intervals for normal driving
 * and for team driving. It fills from JSON or from a ProtGetConfig.ProtConfigItem, and both paths
 * copy the four values into the existing ProtItem, so neither path swaps out configitem.
 */
package com.belbetra.ols.env.config.bean;

import android.text.TextUtils;

import com.belbetra.ols.env.config.CldConfigVal;
import com.belbetra.ols.env.config.parse.ProtGetConfig;
import com.belbetra.olsbase.CldSapParser;

public class CldPosUpConfig {
    public long classtype = CldConfigVal.CONFIG_UPPOS;       //配置类别
    public String classname = "位置服务频率";        //子结构类别名称
    public ProtItem configitem = new ProtItem(); //具体配置
    public int version = 0;

    /**
     * 解析数据
     *
     * @param strJson
     */
    public void protParse(String strJson) {
        if (!TextUtils.isEmpty(strJson)) {
            CldPosUpConfig configbean = CldSapParser.fromJson(strJson, CldPosUpConfig.class);
            if (configbean != null) {
                classtype = configbean.classtype;
                classname = configbean.classname;
                version = configbean.version;
                // The parsed bean's configitem must be non-null, since its four rates are read
                // directly.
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

    /**
     * Each field keeps its default, for example up_rate 30 and team_up_rate 10, until a protParse
     * call overwrites all four together.
     */
    public static class ProtItem {
        public int record_rate = 10; // 定位系统采位间隔
        public int up_rate = 30;  // 位置上传间隔
        public int team_record_rate = 2;// 定位频率
        public int team_up_rate = 10;// 车队行驶上传位置间隔

        public void protParse(ProtItem item) {
            record_rate = item.record_rate;
            up_rate = item.up_rate;
            team_record_rate = item.team_record_rate;
            team_up_rate = item.team_up_rate;
        }

        /**
         * All four rates come from protConfigItem.configitem, which must be non-null; no range
         * check is applied, so a zero or negative rate is stored as given.
         */
        public void protParse(ProtGetConfig.ProtConfigItem protConfigItem) {
            record_rate = protConfigItem.configitem.record_rate;
            up_rate = protConfigItem.configitem.up_rate;
            team_record_rate = protConfigItem.configitem.team_record_rate;
            team_up_rate = protConfigItem.configitem.team_up_rate;
        }
    }
}
