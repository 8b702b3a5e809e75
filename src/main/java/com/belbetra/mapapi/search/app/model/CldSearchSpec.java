/*
 * Model classes for search data. CldPoiInfo extends PoiInfo with address, phone, deep-info, shape
 * and payment fields and can travel through an Android Parcel, together with its Parcelable parts
 * PayPoiDetail and CldSubPois. CldBusLine, CldBusPlatforms and CldBusStation describe bus lines
 * and stops, and KSearch numbers the request kinds. CldPoiInfo and CldSubPois nest inside each
 * other, so parcelling one POI also writes its sub-POIs, each with its own sub-POI list.
 */
package com.belbetra.mapapi.search.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.GeoShapes;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.search.busline.BusStation;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索相关信息类
 */
public class CldSearchSpec {
    // 职责：
    // 1、CldPoiInfo 继承自PoiInfo  此类是最重要的类，可以存放各个渠道的搜索数据
    // 2、CldBusStation继承自BusStation 公交点信息



    //---------------------------------------------------------------------
    /**
     * 搜索POI信息详情类
     */
    public static class CldPoiInfo extends PoiInfo {
        /**
         * Rebuilds a CldPoiInfo through the protected Parcel constructor. CldSubPois also uses it
         * to read its typed POI list.
         */
        public static final Parcelable.Creator<CldPoiInfo> CREATOR = new Parcelable.Creator<CldPoiInfo>() {
            @Override
            public CldPoiInfo createFromParcel(Parcel source) {
                return new CldPoiInfo(source);
            }

            @Override
            public CldPoiInfo[] newArray(int size) {
                return new CldPoiInfo[size];
            }
        };

        /**
         * 地址信息
         */
        public ProtCommon.PCD pcd = new ProtCommon.PCD();
        /**
         * 电话信息
         */
        public List<String> telNum = new ArrayList<String>();
        /**
         * 类型
         */
        public String typeName;
        /**
         * 道路ID
         */
        public int roadId;
        /**
         * 距离（米）
         */
        public int distance;
        /**
         * 是否是缺省的选择
         */
        public boolean preferred;
        /**
         * 是否是付费点
         */
        public boolean isPayPoi = false;
        /**
         * 付费点详情
         */
        public PayPoiDetail payPoiDetail;
        /**
         * 是否有边界（多边形）
         */
        public boolean hasShapes;
        /**
         * 周边搜索类型
         */
        public CldSubPois subPois = new CldSubPois();
        /**
         * 多媒体信息
         */
        public ProtSpec.DeepInfo deepInfo = new ProtSpec.DeepInfo();

        /**
         * 路线规划点
         */
        public List<LatLng> routingLatLngs = new ArrayList<LatLng>();


        /**
         * 边界（多边形）
         */
        public GeoShapes shapes = new GeoShapes();


        /**
         * 深度信息
         */
        public ProtSpec.DeepDetail deepDetail = new ProtSpec.DeepDetail();

        /**
         * 构造方法
         */
        public CldPoiInfo() {
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, starting with the PoiInfo
         * part through super. Adding, removing or reordering a field on one side only shifts every
         * later read. Values read here overwrite the field initialisers, so a payPoiDetail,
         * subPois, deepInfo, shapes or deepDetail that was written as null comes back null instead
         * of as a default instance.
         */
        protected CldPoiInfo(Parcel in) {
            super(in);
            // readParcelable is given the class loader of the concrete type so it can find that
            // type's CREATOR.
            this.pcd = (ProtCommon.PCD) in.readParcelable(ProtCommon.PCD.class.getClassLoader());
            this.telNum = in.createStringArrayList();
            this.typeName = in.readString();
            this.roadId = in.readInt();
            this.distance = in.readInt();
            // Each boolean travels as one byte, and any non-zero byte reads as true.
            this.preferred = in.readByte() != 0;
            this.isPayPoi = in.readByte() != 0;
            this.payPoiDetail = (PayPoiDetail) in.readParcelable(PayPoiDetail.class.getClassLoader());
            this.hasShapes = in.readByte() != 0;
            this.subPois = (CldSubPois) in.readParcelable(CldSubPois.class.getClassLoader());
            this.deepInfo = (ProtSpec.DeepInfo) in.readParcelable(ProtSpec.DeepInfo.class.getClassLoader());
            // Uses LatLng.CREATOR, which matches the writeTypedList call used for routingLatLngs.
            this.routingLatLngs = in.createTypedArrayList(LatLng.CREATOR);
            this.shapes = (GeoShapes) in.readParcelable(GeoShapes.class.getClassLoader());
            this.deepDetail = (ProtSpec.DeepDetail) in.readParcelable(ProtSpec.DeepDetail.class.getClassLoader());
            this.debugInfo = in.readString();
            this.status = in.readInt();
            this.kCode = in.readString();
            this.distance2Road = in.readInt();
            this.roadName = in.readString();
            this.isCldInfo = in.readByte() != 0;
        }

        /**
         * 构造方法
         *
         * @param info poi详细信息.
         */
        public CldPoiInfo(PoiInfo info) {
            // Copies ten shared PoiInfo fields. The CldPoiInfo-specific fields keep their
            // defaults, for example distance2Road stays -1, isCldInfo true and deepInfo a new
            // empty DeepInfo.
            if (info != null) {
                this.address = info.address;
                this.city = info.city;
                this.province = info.province;
                this.location = info.location;
                this.name = info.name;
                this.phoneNum = info.phoneNum;
                this.postCode = info.postCode;
                this.typeCode = info.typeCode;
                this.uid = info.uid;
                this.hasCaterDetails = info.hasCaterDetails;
            }
        }

        @Override
        public int describeContents() {
            // Returns 0 because no fields carry file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Parent fields go first because the Parcel constructor reads them first through
            // super(in). The rest of the order must stay in step with that constructor.
            super.writeToParcel(dest, flags);
            dest.writeParcelable(pcd, flags);
            dest.writeStringList(telNum);
            dest.writeString(typeName);
            dest.writeInt(roadId);
            dest.writeInt(distance);
            dest.writeByte(preferred ? (byte) 1 : (byte) 0);
            dest.writeByte(isPayPoi ? (byte) 1 : (byte) 0);
            dest.writeParcelable(payPoiDetail, flags);
            dest.writeByte(hasShapes ? (byte) 1 : (byte) 0);
            dest.writeParcelable(subPois, flags);
            dest.writeParcelable(deepInfo, flags);
            // writeTypedList accepts a null list, and createTypedArrayList then reads it back as
            // null.
            dest.writeTypedList(routingLatLngs);
            dest.writeParcelable(shapes, flags);
            dest.writeParcelable(deepDetail, flags);
            dest.writeString(debugInfo);
            dest.writeInt(status);
            dest.writeString(kCode);
            dest.writeInt(distance2Road);
            dest.writeString(roadName);
            dest.writeByte(isCldInfo ? (byte) 1 : (byte) 0);
        }

        /**
         * Narrows location.longitude to int; a null location gives 0.
         */
        public int getX() {
            return location != null ? (int) location.longitude : 0;
        }

        /**
         * Works like getX but on the latitude; a null location gives 0.
         */
        public int getY() {
            return location != null ? (int) location.latitude : 0;
        }

        /**
         * 调试信息。
         */
        public String debugInfo;

        /**
         * 此字段是否是自有数据
         */
        public boolean isCldInfo = true;

        /**
         * 在线时 定义（0=显示实体 1=不显示实体  2=不显示名称但显示图标）
         */
        public int status = 0;

        /**
         * 在线时 定义 防止统计KID丢失的情况
         */
        public String kCode = "";

        /**
         * 距离道路的距离
         */
        public int distance2Road=-1;

        /**
         * 路名
         */
        public String roadName = "";


    }

    /**
     * 公交点信息类
     */
    public static class CldBusStation extends BusStation {
        /**
         * 地铁线路信息
         */
        public List<ProtCommon.KVPair> subways = new ArrayList<ProtCommon.KVPair>();

    }

    //---------------------------------------------------------------------
    /**
     * 公交点列表类.</br> 包含以下信息：
     */
    public static class CldBusPlatforms {
        /**
         * 公交点信息列表
         * 
         * @see CldBusStation
         */
        public List<CldBusStation> platforms = new ArrayList<CldBusStation>();
    }

    //---------------------------------------------------------------------
    /**
     * 公交线路信息类.</br> 包含以下信息：
     */
    public static class CldBusLine {
        /**
         * 地址信息
         */
        public ProtCommon.PCD pcd = new ProtCommon.PCD();
        /**
         * 线路形状
         */
        public GeoShapes shape = new GeoShapes();
        /**
         * 公交点列表
         * 
         * @see CldBusStation
         */
        public CldBusPlatforms platforms = new CldBusPlatforms();
        /**
         * 开始时间
         */
        public String startTime = "";
        /**
         * 结束时间
         */
        public String endTime = "";
        /**
         * 城市
         */
        public String city = "";
        /**
         * 名称
         */
        public String name = "";
        /**
         * 价格
         */
        public String price = "";
        /**
         * 类型
         */
        public String type = "";
        /**
         * 长度
         */
        public String length = "";
        /**
         * 公交线路ID
         */
        public String id = "";
        /**
         * 状态
         *
         */
        public int status = 0;

        /**
         * 调试信息
         */
        public String debug_info;

        /**
         * 最近站点位置
         */
        public int nearest_platform;

        /**
         * 公交站列表.
         */
        private List<CldBusStation> busStations = new ArrayList<CldBusStation>();

        /**
         * 经过点列表
         */
        private List<LatLng> wayPoints = new ArrayList<LatLng>();

        /**
         * 增加公交站点.
         * 
         * @param busStation
         *            公交点信息
         * 
         * @see CldBusStation
         */
        public void addBusStation(CldBusStation busStation) {
            // Recreates the list if it is null. Null stations are skipped, and duplicates are
            // kept.
            if (busStations == null) {
                busStations = new ArrayList<CldBusStation>();

            } 
            if(busStation != null){
                busStations.add(busStation);
            }

        }

        /**
         * 获取公交站点列表.
         * 
         * @return 公交站点列表
         * 
         * @see CldBusStation
         */
        public List<CldBusStation> getBusStations() {
            // Returns the held list itself, so changes made through it change this line.
            return busStations;
        }

        
        /**
         * 追加经过点.
         * 
         * @param latLngs
         *            经过点列表
         */
        public void setWayPoints(List<LatLng> latLngs) {
            // Appends to the existing points instead of replacing them. Calling it twice with a
            // two-point list leaves four points.
            if (wayPoints == null) {
                wayPoints = new ArrayList<LatLng>();

            } 
            if(latLngs != null){
                wayPoints.addAll(latLngs);
            }

        }

        /**
         * 获取经过点列表.
         * 
         * @return 经过点列表
         */
        public List<LatLng> getWayPoints() {
            // Returns the live list, not a copy.
            return wayPoints;
        }
    }

    //---------------------------------------------------------------------
    public static class KSearch {
        /**
         * Request kind codes are offsets from 20001, so REVERSEGEOCODE is 20002 and
         * REQUEST_HOTQUERY is 20014. The codes run from 20001 to 20014 with no repeats.
         */
        public final static int GEOCODE = 20001;// GEOCODE
        public final static int REVERSEGEOCODE = GEOCODE + 1;// REVERSEGEOCODE

        public final static int REQUEST_POI_SUGGESTION = GEOCODE + 2;
        public final static int REQUEST_BUS_SUGGESTION = GEOCODE + 3;

        public final static int SEARCH_IN_BOUNDS = GEOCODE + 4;// SEARCH_IN_BOUNDS
        public final static int SEARCH_IN_CITY = GEOCODE + 5;// SEARCH_IN_CITY
        public final static int SEARCH_NEARBY = GEOCODE + 6;// SEARCH_NEARBY
        public final static int SEARCH_IN_CITYBYBOUNDS = GEOCODE + 7;// SEARCH_IN_CITYBYBOUNDS
        public final static int SEARCH_BYKCODE = GEOCODE + 8;// SEARCH_BYKCODE

        public final static int SEARCH_JOURNEY = GEOCODE + 9;// SEARCH_JOURNEY
        public final static int SEARCH_BUSLINE = GEOCODE + 10;// SEARCH_BUSLINE
        /**
         * SEARCH_BUS_LINE_DETAIL is 20013 and SEARCH_POI_DETAIL is 20012. The values, not the
         * order of declaration, decide which code is which.
         */
        public final static int SEARCH_BUS_LINE_DETAIL = GEOCODE + 12;
        public final static int SEARCH_POI_DETAIL = GEOCODE + 11;

        public final static int REQUEST_HOTQUERY = GEOCODE + 13;// 关键字建议
    }

    //---------------------------------------------------------------------
    public static class PayPoiDetail implements Parcelable {
        /** 描述 . */
        public String description;
        /** 显示比例 . */
        public String showScale;
        /** 月份 . */
        public String paymentMonth;
        /** 时间 . */
        public long showTime;
        
        /**
         * Leaves every field null or 0.
         */
        public PayPoiDetail() {

        }

        /**
         * Reads the three strings and then the long, in the same order writeToParcel writes them.
         */
        protected PayPoiDetail(Parcel in) {
            this.description = in.readString();
            this.showScale = in.readString();
            this.paymentMonth = in.readString();
            this.showTime = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the reads in the Parcel constructor above.
            dest.writeString(description);
            dest.writeString(showScale);
            dest.writeString(paymentMonth);
            dest.writeLong(showTime);
        }

        /**
         * Used when a CldPoiInfo rebuilds its payPoiDetail field from a Parcel.
         */
        public static final Creator<PayPoiDetail> CREATOR = new Creator<PayPoiDetail>() {
            @Override
            public PayPoiDetail createFromParcel(Parcel source) {
                return new PayPoiDetail(source);
            }

            @Override
            public PayPoiDetail[] newArray(int size) {
                return new PayPoiDetail[size];
            }
        };
    }

    //---------------------------------------------------------------------
    public static class CldSubPois implements Parcelable {
        /**
         * Sub-POIs are full CldPoiInfo objects, so each can hold its own CldSubPois, and the
         * parcel data nests as deep as the data does.
         */
        public List<CldPoiInfo> pois = new ArrayList<CldPoiInfo>();

        /**
         * Has no default and may be null. writeIntArray and createIntArray carry a null array
         * through as null.
         */
        public int[] sub_types;

        public CldSubPois() {

        }

        protected CldSubPois(Parcel in) {
            // Reads the POI list with CldPoiInfo.CREATOR to match writeTypedList in writeToParcel;
            // the int array follows it.
            this.pois = in.createTypedArrayList(CldPoiInfo.CREATOR);
            this.sub_types = in.createIntArray();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here mirrors the Parcel constructor: POI list first, then sub_types.
            dest.writeTypedList(pois);
            dest.writeIntArray(sub_types);
        }

        /**
         * Used when a CldPoiInfo rebuilds its subPois field through readParcelable.
         */
        public static final Creator<CldSubPois> CREATOR = new Creator<CldSubPois>() {
            @Override
            public CldSubPois createFromParcel(Parcel source) {
                return new CldSubPois(source);
            }

            @Override
            public CldSubPois[] newArray(int size) {
                return new CldSubPois[size];
            }
        };
    }
}
