/*
 * Parcelable group of favorite points with a name, id and count. writeToParcel writes name, id,
 * count, then the list, and the Parcel constructor reads them back in that same order.
 */
package com.belbetra.mapapi.favorites;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FavoriteGroupInfo implements Parcelable {
	/**
	 * 分组名称
	 */
	public String groupName = "";
	/**
	 * 分组id
	 */
	public long groupId = 0;
	/**
	 * 分组下收藏点个数
	 */
	public int childCount = 0;
	/**
	 * 收藏点信息List
	 */
	public List<FavoritePoiInfo> infos = new ArrayList<FavoritePoiInfo>();

	public FavoriteGroupInfo() {
	}

	public FavoriteGroupInfo(Parcel in) {
		this.groupName = in.readString();
		this.groupId = in.readLong();
		this.childCount = in.readInt();
		// Uses FavoritePoiInfo's class loader so the list's items can be recreated. childCount is
		// restored as written, not recomputed from the list.
		this.infos = in.readArrayList(FavoritePoiInfo.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	// 写出来的顺序要和声明的顺序一致
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(groupName);
		dest.writeLong(groupId);
		dest.writeInt(childCount);
		dest.writeList(infos);
	}

	public static final Creator<FavoriteGroupInfo> CREATOR = new Creator<FavoriteGroupInfo>() {
		public FavoriteGroupInfo createFromParcel(Parcel source) {
			return new FavoriteGroupInfo(source);
		}

		public FavoriteGroupInfo[] newArray(int size) {
			return new FavoriteGroupInfo[size];
		}
	};

	@Override
	public String toString() {
		// Each point is included through the list's own toString.
		return "FavoriteGroupInfo [groupName=" + groupName + ", groupId=" + groupId + ", childCount=" + childCount
		        + ", infos=" + infos + "]";
	}

}
