package com.belbetra.mapapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理边界（多边形）：坐标序列.
 */
public class GeoShape implements Parcelable {

    /** 边界坐标序列 */
    public List<LatLng> latLngs = new ArrayList<LatLng>();

    public GeoShape() {
    }

    protected GeoShape(Parcel in) {
        // Pairs with writeTypedList, which writes no class name per item, so every item must be a
        // LatLng. A null list comes back as null.
        latLngs = in.createTypedArrayList(LatLng.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Element order in the list is kept, so the polygon's vertex order survives.
        dest.writeTypedList(latLngs);
    }

    public static final Parcelable.Creator<GeoShape> CREATOR = new Parcelable.Creator<GeoShape>() {
        @Override
        public GeoShape createFromParcel(Parcel in) {
            return new GeoShape(in);
        }

        @Override
        public GeoShape[] newArray(int size) {
            return new GeoShape[size];
        }
    };
}
