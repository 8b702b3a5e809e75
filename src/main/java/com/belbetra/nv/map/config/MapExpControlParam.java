package com.belbetra.nv.map.config;

/**
 * mapexp 配置文件中各类控制参数（由 MapExpConfigLoader 解析）
 */
public class MapExpControlParam {

    /** F 行：楼块高度 */
    public static class FloorControlBean {
        public int scal;
        public int floorHeight;
    }

    /** D 行：POI 密度，-1 表示不设置 */
    public static class PoiDensityControlBean {
        public int scal;
        /**
         * A density of -1 means unset, not a real density.
         */
        public int density;
    }

    /** R 行：路线标注密度 */
    public static class RouteMarkDesityControlBean {
        public int scal;
        public int density;
    }

    /** S 行：相同 POI 的密度 */
    public static class SamePoiControlBean {
        public int scal;
        public int kindCode;
        public int density;
        public String poiDistrictName;
    }

    /** H 行：指定比例尺范围内隐藏的 POI 类型，isNavi 为 1 表示导航中 */
    public static class PoiHideControlBean {
        public int typeCode;
        public int startScal;
        /**
         * The hidden range runs from startScal to endScal.
         */
        public int endScal;
        /**
         * Only the value 1 marks the navigation case; compare with 1 rather than with non-zero.
         */
        public int isNavi;
    }
}
