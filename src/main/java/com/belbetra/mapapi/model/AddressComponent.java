package com.belbetra.mapapi.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 地址结构：省、市、区、街道、门牌号与行政区编号.
 */
public class AddressComponent implements Parcelable {

    /** 省 */
    public String province = "";
    /** 市 */
    public String city = "";
    /** 区 */
    public String district = "";
    /** 街道 */
    public String street = "";
    /** 门牌号 */
    public String streetNumber = "";
    /** 行政区编号 */
    public int adCode;

    public AddressComponent() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: five strings, then adCode. Changing one
     * side alone shifts every field after it.
     */
    protected AddressComponent(Parcel in) {
        province = in.readString();
        city = in.readString();
        district = in.readString();
        street = in.readString();
        streetNumber = in.readString();
        adCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout that the Parcel constructor reads back.
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(street);
        dest.writeString(streetNumber);
        dest.writeInt(adCode);
    }

    public static final Parcelable.Creator<AddressComponent> CREATOR = new Parcelable.Creator<AddressComponent>() {
        @Override
        public AddressComponent createFromParcel(Parcel in) {
            return new AddressComponent(in);
        }

        @Override
        public AddressComponent[] newArray(int size) {
            return new AddressComponent[size];
        }
    };
}
