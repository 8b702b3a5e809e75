/*
 * Parcelable page of POI search results: a list of PoiInfo plus the inherited totalCount,
 * pageCapacity and pageNum, written and read back in that order.
 */
package com.belbetra.mapapi.search.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * POI 搜索结果
 */
public class PoiResult extends AbsPoiResult implements Parcelable {

    /**
     * The mutators keep this non-null and recreate it when it is null.
     */
    private List<PoiInfo> pois = new ArrayList<PoiInfo>();

    public PoiResult() {
    }

    public PoiResult(Parcel in) {
        // Reads in the same order that writeToParcel writes. PoiInfo's class loader lets the list
        // elements be rebuilt.
        pois = in.readArrayList(PoiInfo.class.getClassLoader());
        totalCount = in.readInt();
        pageCapacity = in.readInt();
        pageNum = in.readInt();
    }

    /**
     * Returns the live list, so changes the caller makes alter this result.
     */
    public List<PoiInfo> getPoiInfos() {
        return pois;
    }

    /**
     * Copies the elements into the existing list rather than keeping the argument. A null argument
     * leaves the list empty.
     */
    public void setPoiInfos(List<PoiInfo> pois) {
        if (this.pois == null) {
            this.pois = new ArrayList<PoiInfo>();
        }
        this.pois.clear();
        if (pois != null) {
            this.pois.addAll(pois);
        }
    }

    public void addPoiInfo(PoiInfo info) {
        if (pois == null) {
            pois = new ArrayList<PoiInfo>();
        }
        // Null entries are skipped.
        if (info != null) {
            pois.add(info);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(pois);
        dest.writeInt(totalCount);
        dest.writeInt(pageCapacity);
        dest.writeInt(pageNum);
    }

    public static final Parcelable.Creator<PoiResult> CREATOR =
            new Parcelable.Creator<PoiResult>() {
                @Override
                public PoiResult createFromParcel(Parcel in) {
                    return new PoiResult(in);
                }

                @Override
                public PoiResult[] newArray(int size) {
                    return new PoiResult[size];
                }
            };
}
