/*
 * Marks a route as a detour when in_myDis reaches a limit set by the band that in_compareDis falls
 * in. Short comparisons use fixed limits, middle bands use a multiple of the comparison, and the
 * largest band uses a fixed margin above it.
 */
package com.belbetra.nv.hy.prod;

import com.belbetra.nv.hy.listener.ItfSets;

/**
 * 路线是否绕路规则判定
 */
public class RuleRouteDetour implements ItfSets.IRuleRouteDetour {

    @Override
    public boolean getDetour(int in_myDis, int in_compareDis) {
        int tkdistance = in_myDis;
        int distance = in_compareDis;
        boolean isDetour = false;
        // For example, a comparison of 800 needs 15000, 8000 needs 30000, and 40000 needs 3 ×
        // 40000 = 120000.
        if (distance <= 1000) {
            if (tkdistance >= 15000) {
                isDetour = true;
            }
        }
        else if (distance <= 10000) {
            if (tkdistance >= 30000) {
                isDetour = true;
            }
        }
        else if (distance <= 50000) {
            if (tkdistance >= 3 * distance) {
                isDetour = true;
            }
        }
        else if (distance <= 100000) {
            // The 2.5 and 1.8 factors promote the comparison to double, so a comparison of 60000
            // is checked against exactly 150000.
            if (tkdistance >= 2.5 * distance) {
                isDetour = true;
            }
        }
        else if (distance <= 200000) {
            if (tkdistance >= 2 * distance) {
                isDetour = true;
            }
        }
        else if (distance <= 500000) {
            if (tkdistance >= 1.8 * distance) {
                isDetour = true;
            }
        }
        else {
            // Beyond 500000 the limit is a fixed margin: a comparison of 600000 needs 1100000.
            if (tkdistance >= distance + 500000) {
                isDetour = true;
            }
        }
        return isDetour;
    }

}
