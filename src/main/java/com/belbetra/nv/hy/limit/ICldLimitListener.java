package com.belbetra.nv.hy.limit;

import com.belbetra.nv.hy.base.RouLimitObject;

import java.util.List;

/**
 * Receives restriction events; onLimitChange is handed the current avoidance list as a whole.
 */
public interface ICldLimitListener {

    /**
     * 检查当限行时选择出行，是否存在添加了限行属性的点
     * 
     * @param defRuleId 按默认规则开放，并设置的规避点个数
     */
    void onAddCustomRestrict(int defRuleId);


    /**
     * 设置规避信息发生变化
     * 
     * @param ruleTextList 当前的规避信息列表
     */
    void onLimitChange(List<RouLimitObject> ruleTextList);
}
