/*
 * Holds a parsed driving-statistics reply: an encrypt string plus a data block split into history
 * totals, today's totals and monthly figures. Each total keeps one int per measure, while the
 * monthly block keeps one int array per measure next to an mdate array of months.
 */
package com.belbetra.ols.module.kfriend.bean;

import com.belbetra.olsbase.parse.ProtBase;

public class CldDriveActInfo extends ProtBase {

    public String  encrypt;       // 密文
    
    public ProtData data;
    
    public static class ProtData {

        public ProtTotal history; // 历史数据
        public ProtTotal today;   // 今日数据
        public ProtMonths month;  // 按月数据
    }
    
    public static class ProtTotal {
        
        public int avgrate;       // 平均油耗
        public int drivelong;     // 驾驶时长
        public int maxrate;       // 最高油耗
        public int mileage;       // 里程
        public int speeding;      // 超速
    }
    
    public static class ProtMonths {
        
        public int[] avgrate;     // 平均油耗
        public int[] drivelong;   // 驾驶时长
        public int[] maxrate;     // 最高油耗
        public int[] mdate;       // 月份
        public int[] mileage;     // 里程
        public int[] speeding;    // 超速
    }
}
