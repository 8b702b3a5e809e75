package com.belbetra.mapapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 地理边界（多边形）列表.
 */
public class GeoShapes implements Parcelable {

    /** 边界列表 */
    public List<GeoShape> shapes = new ArrayList<GeoShape>();

    public GeoShapes() {
    }

    protected GeoShapes(Parcel in) {
        // Pairs with writeTypedList, so every item is read with GeoShape's CREATOR. A null list
        // comes back as null.
        shapes = in.createTypedArrayList(GeoShape.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each shape writes its own typed list of points inside this one.
        dest.writeTypedList(shapes);
    }

    public static final Parcelable.Creator<GeoShapes> CREATOR = new Parcelable.Creator<GeoShapes>() {
        @Override
        public GeoShapes createFromParcel(Parcel in) {
            return new GeoShapes(in);
        }

        @Override
        public GeoShapes[] newArray(int size) {
            return new GeoShapes[size];
        }
    };
}
