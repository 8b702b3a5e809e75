/*
 * Parcelable holder for the list of transfer plans that a bus route plan returns; the list is
 * written and read back as a single Parcel list.
 */
package com.belbetra.mapapi.search.busline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交规划结果，包含换乘方案列表
 */
public class BusPlanResult implements Parcelable{

	private List<TransferPlan> transferPlans = new ArrayList<TransferPlan>();

	public BusPlanResult() {
	}
	
	public BusPlanResult(Parcel in) {
		// Reads the list back with TransferPlan's class loader, in the same single-list layout
		// that writeToParcel writes.
		transferPlans = in.readArrayList(TransferPlan.class.getClassLoader());
	}
	
	/**
	 * 设置换乘方案集合
	 * 
	 * @param plans
	 */
	public void setTransferPlans(List<TransferPlan> plans) {
		// Copies the given plans into this object's own list, replacing what was there; a null
		// argument just empties the list.
		if(transferPlans == null){
			transferPlans = new ArrayList<TransferPlan>();
		}
		transferPlans.clear();
		if(plans != null){
			transferPlans.addAll(plans);
		}
	}

	/**
	 * 添加一条换乘方案
	 */
	public void addTransferPlans(TransferPlan plan) {
		if(transferPlans == null){
			transferPlans = new ArrayList<TransferPlan>();
		}
		// Null plans are skipped, so the list never gains null entries through this method.
		if(plan != null){
			transferPlans.add(plan);
		}
	}

	/**
	 * 获得换乘方案列表 
	 * 
	 * @return
	 */
	public List<TransferPlan> getTransferPlans() {
		return transferPlans;
	}

	public static final Creator<BusPlanResult> CREATOR = new Creator<BusPlanResult>() {

		@Override
		public BusPlanResult[] newArray(int size) {
			return new BusPlanResult[size];
		}

		@Override
		public BusPlanResult createFromParcel(Parcel in) {
			return new BusPlanResult(in);
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(transferPlans);
	}
}
