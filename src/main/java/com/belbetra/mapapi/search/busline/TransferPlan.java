/*
 * Holds one transfer plan: ordered ride and walk segment lists, start and destination points and
 * addresses, a label, and totals for price, distance, time and walking distance, all flattened to
 * a Parcel in one fixed order that the Parcel constructor mirrors.
 */
package com.belbetra.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于存放换乘方案信息
 * 
 * 
 */

public class TransferPlan implements Parcelable {

	/**
	 * Lists and locations start non-null so a new plan can be filled without null checks; the
	 * Parcel constructor replaces them with whatever it reads.
	 */
	public List<TransferSegment> ridePlan = new ArrayList<TransferSegment>();
	public List<WalkSegment> walkPlan = new ArrayList<WalkSegment>();
	public LatLng destLocation = new LatLng();
	public String label = "";
	public LatLng startLocation = new LatLng();
	public float price;
	public long totalDis;
	public int totalTime = 0;
	public long totalWalkDis = 0;
	public String startAddress = "";
	public String destAddress = "";

	public static final Parcelable.Creator<TransferPlan> CREATOR = new Parcelable.Creator<TransferPlan>() {

		@Override
		public TransferPlan createFromParcel(Parcel in) {
			return new TransferPlan(in);
		}

		@Override
		public TransferPlan[] newArray(int size) {
			return new TransferPlan[size];
		}

	};

	public TransferPlan() {

	}

	public TransferPlan(Parcel in) {
		// readArrayList rebuilds each element through the given class loader, so each segment
		// type's own CREATOR is found; a list written as null reads back as null.
		ridePlan = in.readArrayList(TransferSegment.class.getClassLoader());
		walkPlan = in.readArrayList(WalkSegment.class.getClassLoader());
		destLocation = (LatLng) in.readValue(LatLng.class.getClassLoader());
		label = in.readString();
		startLocation = (LatLng) in.readValue(LatLng.class.getClassLoader());
		price = in.readFloat();
		totalDis = in.readLong();
		totalTime = in.readInt();
		totalWalkDis = in.readLong();
		startAddress = in.readString();
		destAddress = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeList stores every element with writeValue, so the segment lists must hold only
		// types Parcel can write, such as these Parcelable segments.
		dest.writeList(ridePlan);
		dest.writeList(walkPlan);
		dest.writeValue(destLocation);
		dest.writeString(label);
		dest.writeValue(startLocation);
		dest.writeFloat(price);
		dest.writeLong(totalDis);
		dest.writeInt(totalTime);
		dest.writeLong(totalWalkDis);
		dest.writeString(startAddress);
		dest.writeString(destAddress);
	}
}
