/*
 * Carries one electronic-dog camera record between Android components as a Parcelable.
 * writeToParcel flattens the public fields, and the Parcel constructor, reached through CREATOR,
 * reads them back in the same order. The two region points go through writeValue/readValue, so a
 * null point survives the round trip. regionCamera is never written and arrives null on the
 * receiving side.
 */
package com.belbetra.mapapi.tmc;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.mapapi.model.LatLng;

import hmi.packages.HPGuidanceAPI;

/** 电子狗摄像头信息 */
public class CldCameraInfo implements Parcelable{

	public static final Parcelable.Creator<CldCameraInfo> CREATOR = new Parcelable.Creator<CldCameraInfo>() {
		@Override
		public CldCameraInfo createFromParcel(Parcel source) {
		    return new CldCameraInfo(source);
		}
		@Override
		public CldCameraInfo[] newArray(int size) {
		    return new CldCameraInfo[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Field order here is the wire format; any change must be mirrored in the Parcel constructor
	 * or values are read into the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(cameratype);
		dest.writeInt(typeCode);
		dest.writeInt(recordId);
		dest.writeString(desc);
		dest.writeInt(speed);
		dest.writeValue(regionStart);
		dest.writeValue(regionEnd);
	}
	
    public CldCameraInfo(Parcel in) {
    	cameratype = in.readInt();
		typeCode = in.readInt();
		recordId = in.readInt();
		desc = in.readString();
		speed = in.readInt();
		regionStart = (LatLng) in.readValue(LatLng.class.getClassLoader());
		regionEnd = (LatLng) in.readValue(LatLng.class.getClassLoader());
    }
    
    public CldCameraInfo() {
	}
    
    /** 摄像头类型 */
    public int cameratype;
    /** 记录类型 */
    public int typeCode;
    /** 记录ID */
    public int recordId;
    /** 摄像头描述 */
    public String desc;
    /** 摄像头限速值 */
    public int speed;
    /** 区间测速的起始点 */
    public LatLng regionStart;
    /** 区间测速的终点 */
    public LatLng regionEnd;
    
    /** 区间测速摄像头信息（不参与序列化） */
    public HPGuidanceAPI.HPGDPinExInfo regionCamera;
}
