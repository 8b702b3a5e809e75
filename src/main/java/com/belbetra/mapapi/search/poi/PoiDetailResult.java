/*
 * Parcelable POI detail record that adds rating, price, count and text fields to those inherited
 * from AbsPoiDetailResult. writeToParcel writes the inherited and own fields in one fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.belbetra.mapapi.search.poi;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.LatLng;

public class PoiDetailResult extends AbsPoiDetailResult implements Parcelable {

    /** 评论人数 */
    public int commentNum;
    /** 详情页面url */
    public String detailUrl = "";
    /** 环境评分 */
    public double environmentRating;
    /** 图片数量 */
    public int imageNum;
    /** 价格 */
    public double price;
    /** 标签 */
    public String tag = "";
    /** 口味评分 */
    public double tasteRating;
    /** 团购数量 */
    public int grouponNum;
    /** 设施评分 */
    public double facilityRating;
    /** 被收藏次数 */
    public int favoriteNum;
    /** 营业时间 */
    public String shopHours = "";
    /** 服务评分 */
    public double serviceRating;
    /** 卫生评分 */
    public double hygieneRating;
    /** 总评分 */
    public double overallRating;

    public PoiDetailResult() {
    }

    /**
     * Reads must mirror writeToParcel field by field and type by type. Adding, removing or
     * reordering a field in one place without the other shifts every later value. Strings written
     * as null come back as null and replace the "" defaults.
     */
    public PoiDetailResult(Parcel in) {
        address = in.readString();
        commentNum = in.readInt();
        detailUrl = in.readString();
        environmentRating = in.readDouble();
        imageNum = in.readInt();
        price = in.readDouble();
        tag = in.readString();
        tasteRating = in.readDouble();
        type = in.readString();
        telephone = in.readString();
        uid = in.readString();
        // location travels as a tagged value, so LatLng's class loader is needed to rebuild it. A
        // null location round-trips as null.
        location = (LatLng) in.readValue(LatLng.class.getClassLoader());
        name = in.readString();
        grouponNum = in.readInt();
        facilityRating = in.readDouble();
        favoriteNum = in.readInt();
        shopHours = in.readString();
        serviceRating = in.readDouble();
        hygieneRating = in.readDouble();
        overallRating = in.readDouble();
        errorMsg = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeInt(commentNum);
        dest.writeString(detailUrl);
        dest.writeDouble(environmentRating);
        dest.writeInt(imageNum);
        dest.writeDouble(price);
        dest.writeString(tag);
        dest.writeDouble(tasteRating);
        dest.writeString(type);
        dest.writeString(telephone);
        dest.writeString(uid);
        dest.writeValue(location);
        dest.writeString(name);

        dest.writeInt(grouponNum);
        dest.writeDouble(facilityRating);
        dest.writeInt(favoriteNum);
        dest.writeString(shopHours);
        dest.writeDouble(serviceRating);
        dest.writeDouble(hygieneRating);
        dest.writeDouble(overallRating);
        dest.writeString(errorMsg);
    }

    /**
     * Android uses this to rebuild instances and arrays when the object is read from a Parcel.
     */
    public static final Parcelable.Creator<PoiDetailResult> CREATOR =
            new Parcelable.Creator<PoiDetailResult>() {
                @Override
                public PoiDetailResult createFromParcel(Parcel in) {
                    return new PoiDetailResult(in);
                }

                @Override
                public PoiDetailResult[] newArray(int size) {
                    return new PoiDetailResult[size];
                }
            };
}
