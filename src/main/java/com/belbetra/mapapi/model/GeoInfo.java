package com.belbetra.mapapi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地理编码结果：地址与坐标.
 */
public class GeoInfo implements Parcelable {

    /** 地址 */
    public String address = "";
    /** 坐标 */
    public LatLng location = new LatLng();

    public GeoInfo() {
    }

    protected GeoInfo(Parcel in) {
        address = in.readString();
        // readValue gives back null if null was written, so location can be null here even though
        // the field starts non-null.
        location = (LatLng) in.readValue(LatLng.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        // writeValue records a type tag and the class name, which is read back with LatLng's class
        // loader.
        dest.writeValue(location);
    }

    public static final Parcelable.Creator<GeoInfo> CREATOR = new Parcelable.Creator<GeoInfo>() {
        @Override
        public GeoInfo createFromParcel(Parcel in) {
            return new GeoInfo(in);
        }

        @Override
        public GeoInfo[] newArray(int size) {
            return new GeoInfo[size];
        }
    };
}
