package com.belbetra.mapapi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地理坐标点：纬度、经度.
 */
public class LatLng implements Parcelable {

    /** 纬度 */
    public double latitude;
    /** 经度 */
    public double longitude;

    /**
     * Both coordinates start at 0.0.
     */
    public LatLng() {
    }

    /**
     * @param latitude 纬度
     * @param longitude 经度
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    protected LatLng(Parcel in) {
        // Latitude first, then longitude, as in writeToParcel. Swapping only one side swaps the
        // coordinates.
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    /** 设置纬度，返回自身 */
    public LatLng latitude(double latitude) {
        // Returns this so calls chain, e.g. new LatLng().latitude(39.9).longitude(116.4).
        this.latitude = latitude;
        return this;
    }

    /** 设置经度，返回自身 */
    public LatLng longitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    @Override
    public String toString() {
        return "LatLng [latitude=" + latitude + ", longitude=" + longitude + "]";
    }

    public static final Parcelable.Creator<LatLng> CREATOR = new Parcelable.Creator<LatLng>() {
        @Override
        public LatLng createFromParcel(Parcel in) {
            return new LatLng(in);
        }

        @Override
        public LatLng[] newArray(int size) {
            return new LatLng[size];
        }
    };
}
