package com.belbetra.mapapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * POI信息：名称、地址、坐标等.
 */
public class PoiInfo implements Parcelable {

    /** 名称 */
    public String name = "";
    /** 唯一ID */
    public String uid = "";
    /** 地址 */
    public String address = "";
    /** 省份 */
    public String province = "";
    /** 城市 */
    public String city = "";
    /** 电话 */
    public String phoneNum = "";
    /** 邮编 */
    public String postCode = "";
    /** 分类编码 */
    public int typeCode;
    /** 坐标 */
    public LatLng location = new LatLng();
    /** 是否有餐饮详情 */
    public boolean hasCaterDetails;
    /** 子POI，无子POI时为null */
    public List<PoiInfo> sub_pois;

    public PoiInfo() {
    }

    /**
     * Read order mirrors writeToParcel field by field. Any field added must go in the same place
     * on both sides.
     */
    protected PoiInfo(Parcel in) {
        name = in.readString();
        uid = in.readString();
        address = in.readString();
        province = in.readString();
        city = in.readString();
        phoneNum = in.readString();
        postCode = in.readString();
        typeCode = in.readInt();
        // Can be null if null was written.
        location = (LatLng) in.readValue(LatLng.class.getClassLoader());
        // The boolean travels as one byte: 1 for true, 0 for false. Any nonzero byte reads as
        // true.
        hasCaterDetails = in.readByte() != 0;
        // Sub POIs are rebuilt recursively with PoiInfo's class loader. A null list reads back as
        // null.
        sub_pois = in.readArrayList(PoiInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uid);
        dest.writeString(address);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(phoneNum);
        dest.writeString(postCode);
        dest.writeInt(typeCode);
        dest.writeValue(location);
        dest.writeByte(hasCaterDetails ? (byte) 1 : (byte) 0);
        // writeList writes each sub POI with writeValue, including its class name, recursing
        // through nested sub POIs.
        dest.writeList(sub_pois);
    }

    public static final Parcelable.Creator<PoiInfo> CREATOR = new Parcelable.Creator<PoiInfo>() {
        @Override
        public PoiInfo createFromParcel(Parcel in) {
            return new PoiInfo(in);
        }

        @Override
        public PoiInfo[] newArray(int size) {
            return new PoiInfo[size];
        }
    };
}
