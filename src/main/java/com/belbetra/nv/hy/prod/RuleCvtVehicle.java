/*
 * Maps vehicle type codes 1 to 4 into two other code sets: the single bit flags 1<<24 to 1<<27 for
 * getHPType, and the descending values 8 to 5 for getDTType.
 */
package com.belbetra.nv.hy.prod;

import com.belbetra.nv.hy.listener.ItfSets;

/**
 * 车辆类型转换规则
 */
public class RuleCvtVehicle implements ItfSets.IRuleCvtVehicle {

    @Override
    public int getHPType(int in_type) {
        int type = 0;
        // Any other input, including 0, yields no bit set.
        switch (in_type) {
        case 1:
            type = 16777216;
            break;
        case 2:
            type = 33554432;
            break;
        case 3:
            type = 67108864;
            break;
        case 4:
            type = 134217728;
            break;
        default:
            break;
        }
        return type;
    }

    @Override
    public int getDTType(int in_type) {
        // Every code outside 1 to 4 yields 14.
        int type = 14;
        switch (in_type) {
        case 1:
            type = 8;
            break;
        case 2:
            type = 7;
            break;
        case 3:
            type = 6;
            break;
        case 4:
            type = 5;
            break;
        default:
            break;
        }
        return type;
    }

}
