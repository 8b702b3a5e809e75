/*
 * Maps truck measurements to band indices. Nested classes name the bands for length, width, height
 * and weight, and the width, height and weight classes each convert a value into its band. A value
 * outside every band gives Invalid (0). Length has band constants but no converter, and each MAX
 * constant is one above that class's last band.
 */
package com.belbetra.navisdk.hy.utils;

public class CldTruckModel { 
    /**
     * 车辆长度序列定义
     */
    public static final class TruckLenIndex {
        public static final int Invalid = 0;
        public static final int TruckLen_6 = 1;       // 车辆长度:6米及以下   
        public static final int TruckLen_10 = 2;         // 车辆长度:6-10 米 
        public static final int TruckLen_11_75 = 3;        // 车辆长度:11.75米 以下 
        public static final int TruckLen_11_75_99 = 4;        // 车辆长度:11.75米以上 
        /**
         * One above the last length band.
         */
        public static final int TruckLen_MAX = 5;       
    }
    
    /**
     * 车辆宽度序列定义
     */
    public static final class TruckWdIndex {
        /**
         * Returned by getTruckWdIndex for negative widths or widths of 3.0 and above.
         */
        public static final int Invalid = 0;
        public static final int TruckWd_00_20 = 1;        // 车辆宽度:0-2.0米    
        public static final int TruckWd_20_25 = 2;         // 车辆宽度:2.0-2.5米 
        public static final int TruckWd_25_30 = 3;        // 车辆宽度:2.5-3.0米  
        public static final int TruckWd_MAX = 4;       
        
        public static int getTruckWdIndex(double width) {
            // Metres become whole centimetres by truncation, e.g. 2.5 gives 250 and band
            // TruckWd_25_30; 1.99 gives 199 and band TruckWd_00_20; 3.0 gives 300 and Invalid.
            int nValue = (int) (width * 100);
            if ( nValue >= 0 && nValue < 200) {
                return TruckWd_00_20;
            } else if ( nValue >= 200 && nValue<250) {
                return TruckWd_20_25;
            } else if ( nValue >= 250 && nValue<300) {
                return TruckWd_25_30;
            }  
            
            return Invalid;
        }
    }

    /**
     * 车辆高度序列定义
     */
    public static final class TruckHtIndex {
        /**
         * Returned by getTruckHtIndex below 1.5 or from 9.9 upward.
         */
        public static final int Invalid = 0;
        public static final int TruckHt_15_24 = 1;        // 车辆高度:1.5-2.4米    
        public static final int TruckHt_24_29 = 2;         // 车辆高度:2.4-2.9米 
        public static final int TruckHt_29_34 = 3;        // 车辆高度:2.9-3.4米 
        public static final int TruckHt_34_39 = 4;        // 车辆高度:3.4-3.9米   
        public static final int TruckHt_39_44 = 5;        // 车辆高度:3.9-4.4米  
        public static final int TruckHt_44_49 = 6;        // 车辆高度:4.4-4.9米  
        public static final int TruckHt_49_99 = 7;        // 车辆高度:4.9-9.9米
        public static final int TruckHt_MAX = 8;       
        
        public static int getTruckHtIndex(double height) {
            // Metres become truncated centimetres, e.g. the default height 3.5 gives 350 and band
            // TruckHt_34_39 (4); unlike width, anything under 150 is Invalid rather than the first
            // band.
            int nValue = (int) (height * 100);
            if ( nValue >= 150 && nValue < 240) {
                return TruckHt_15_24;
            } else if ( nValue >= 240 && nValue<290) {
                return TruckHt_24_29;
            } else if ( nValue >= 290 && nValue<340) {
                return TruckHt_29_34;
            } else if ( nValue >= 340 && nValue<390) {
                return TruckHt_34_39;
            } else if ( nValue >= 390 && nValue<440) {
                return TruckHt_39_44;
            } else if ( nValue >= 440 && nValue<490) {
                return TruckHt_44_49;
            } else if ( nValue >= 490 && nValue<990) {
                return TruckHt_49_99;
            }  
            
            return Invalid;
        }; 
    }
    
    
    /**
     * 车辆重量序列定义
     */
    public static final class TruckWtIndex {
        /**
         * Returned by getTruckWtIndex for negative values or values of 120 and above.
         */
        public static final int Invalid = 0;
        public static final int TruckWt_0_1_8 = 1;        // 车辆重量:0-1.8吨  
        public static final int TruckWt_1_8_5 = 2;         // 车辆重量:1.8-5.0吨 
        public static final int TruckWt_5_10 = 3;        // 车辆重量:5-10吨 
        public static final int TruckWt_10_15 = 4;        // 车辆重量:10-15吨 
        public static final int TruckWt_15_20 = 5;        // 车辆重量:15-20吨 
        public static final int TruckWt_20_30 = 6;        // 车辆重量:20-30吨 
        public static final int TruckWt_30_40 = 7;        // 车辆重量:30-40吨 
        public static final int TruckWt_40_50 = 8;        // 车辆重量:40-50吨  
        public static final int TruckWt_50_60 = 9;        // 车辆重量:50-60吨   
        public static final int TruckWt_60_70 = 10;        // 车辆重量:60-70吨  
        public static final int TruckWt_70_80 = 11;        // 车辆重量:70-80吨  
        public static final int TruckWt_80_90 = 12;        // 车辆重量:80-90吨  
        public static final int TruckWt_90_100 = 13;        // 车辆重量:90-100吨  
        public static final int TruckWt_100_110 = 14;        // 车辆重量:100-110吨  
        public static final int TruckWt_110_120 = 15;        // 车辆重量:110-120吨  
        public static final int TruckWt_MAX = 16;  
        
        /**
         * The parameter is an int compared with decimal bounds, so 0 and 1 give band 1, 2 to 4
         * give band 2, and e.g. 30 gives TruckWt_30_40 (7); each band includes its lower bound and
         * excludes its upper.
         */
        public static int getTruckWtIndex(int nValue) {
            if ( nValue >= 0 && nValue < 1.8) {
                return TruckWt_0_1_8;
            } else if ( nValue >= 1.8 && nValue<5) {
                return TruckWt_1_8_5;
            } else if ( nValue >= 5 && nValue<10) {
                return TruckWt_5_10;
            } else if ( nValue >= 10 && nValue<15) {
                return TruckWt_10_15;
            } else if ( nValue >= 15 && nValue<20) {
                return TruckWt_15_20;
            } else if ( nValue >= 20 && nValue<30) {
                return TruckWt_20_30;
            } else if ( nValue >= 30 && nValue<40) {
                return TruckWt_30_40;
            } else if ( nValue >= 40 && nValue<50) {
                return TruckWt_40_50;
            } else if ( nValue >= 50 && nValue<60) {
                return TruckWt_50_60;
            } else if ( nValue >= 60 && nValue<70) {
                return TruckWt_60_70;
            } else if ( nValue >= 70 && nValue<80) {
                return TruckWt_70_80;
            } else if ( nValue >= 80 && nValue<90) {
                return TruckWt_80_90;
            } else if ( nValue >= 90 && nValue<100) {
                return TruckWt_90_100;
            } else if ( nValue >= 100 && nValue<110) {
                return TruckWt_100_110;
            } else if ( nValue >= 110 && nValue<120) {
                return TruckWt_110_120;
            }  
            
            return Invalid;
        }
    }
}
