/*
 * Turns a value into a level number; rule0 and rule1 use different thresholds.
 */
package com.belbetra.nv.hy.prod;

import com.belbetra.nv.hy.listener.ItfSets;

/**
 *  路况&常规路线颜色区段分级规则
 */
public class RuleP2DLevel implements ItfSets.IRuleP2DLevel {

    @Override
    public int rule0(float vars) {
        int level = 0;
        // From 0.3 up the level is ceil(vars * 10), so 0.55 gives 6; values from 0.2 up to 0.3 and
        // all negatives get 3.
        if (Float.compare(vars, 0.3F) >= 0) {
            level = (int) Math.ceil(vars * 10);
        }
        else if (Float.compare(vars, 0) >= 0 && Float.compare(vars, 0.1F) < 0) {
            level = 1;

        }
        else if (Float.compare(vars, 0.1F) >= 0
                && Float.compare(vars, 0.2F) < 0) {
            level = 2;
        }
        else {
            level = 3;
        }
        return level;
    }

    @Override
    public int rule1(float vars) {
        int level = 0;
        // Values of 0 or below give 0. Below 10, 2.35 gives 24; from 10 up, 12.5 gives 90 + 13 =
        // 103.
        if (vars > 0) {
            if (vars < 10) {
                level = (int) Math.ceil(vars * 10);
            }
            else {
                level = 90 + (int) Math.ceil(vars );
            }
        }
        return level;
    }

}
