/*
 * Holds one favourite point's names, address, location and id, and can be passed through an
 * Android Parcel. writeToParcel and the Parcel constructor must keep the same field order:
 * address, displayName, name, location, id.
 */
package com.belbetra.mapapi.favorites;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.LatLng;

/**
 * 收藏点信息
 */
public class FavoritePoiInfo implements Parcelable {
    /**
     * Strings default to empty so a fresh object never holds null names or address.
     */
    public String  name        = "";
    public String  address     = "";
    public String  displayName = "";
    public LatLng  location;
    /**
     * Positional id assigned by FavoriteManager, the index in the list the point was read from,
     * not a stable key.
     */
    public long    id;

    public FavoritePoiInfo() {

    }

    /** Parcelable的实现 **/
    public static final Parcelable.Creator<FavoritePoiInfo> CREATOR = new Parcelable.Creator<FavoritePoiInfo>() {
        public FavoritePoiInfo createFromParcel(Parcel source) {
            return new FavoritePoiInfo(source);
        }

        public FavoritePoiInfo[] newArray(int size) {
            return new FavoritePoiInfo[size];
        }
    };

    public FavoritePoiInfo(Parcel in) {
        address = in.readString();
        displayName = in.readString();
        name = in.readString();
        // location goes through writeValue and readValue, so a null location comes back as null;
        // LatLng's class loader lets readValue rebuild it.
        location = (LatLng) in.readValue(LatLng.class.getClassLoader());
        id = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(displayName);
        dest.writeString(name);
        dest.writeValue(location);
        dest.writeLong(id);
    }
    
    
    @Override
    public String toString() {
        return "FavoritePoiInfo [name=" + name + ", address=" + address
                + ", displayName=" + displayName + ", location=" + location + ", id=" + id
                + "]";
    }
}
