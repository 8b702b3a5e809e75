/*
 * Parcelable holder for the destination count and list handed to IDestinationListener.
 * writeToParcel and the Parcel constructor use the same order: total, then the list.
 */
package com.belbetra.mapapi.favorite;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.ols.module.favorite.bean.CldOlsDestinationInfo;

import java.util.List;

/** 类描述: 目的地信息结果 */
public class CldDestinationResult implements Parcelable {

	/** 目的地个数 */
	public int total;
	/** 目的地信息 */
	public List<CldOlsDestinationInfo> destinationInfos;

	public CldDestinationResult() {
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(total);
		dest.writeList(destinationInfos);
	}

	public CldDestinationResult(Parcel in) {
		this.total = in.readInt();
		// Reads with the CldOlsDestinationInfo class loader so the list's elements can be
		// recreated. A null list written by writeList comes back as null.
		this.destinationInfos = in.readArrayList(CldOlsDestinationInfo.class.getClassLoader());
	}

	public static final Creator<CldDestinationResult> CREATOR = new Creator<CldDestinationResult>() {

		public CldDestinationResult createFromParcel(Parcel source) {
			return new CldDestinationResult(source);
		}

		public CldDestinationResult[] newArray(int size) {
			return new CldDestinationResult[size];
		}
	};

}
