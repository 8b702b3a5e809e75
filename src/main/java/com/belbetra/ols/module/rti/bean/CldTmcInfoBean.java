/*
 * Holds one TMC entry: its type, a broadcast string and a list of per-road records.
 */
package com.belbetra.ols.module.rti.bean;

import java.util.List;

public class CldTmcInfoBean {
    public int type;
    public List<CldUidBean> uid;
    public String broadcast;

    /**
     * Per-road record. Every value, including speed and length, is kept as a string.
     */
    public static class CldUidBean {
        public String uid;
        public String status;
        public String speed;
        public String cell;
        public String len;
        public String roadtype;
    }

}
