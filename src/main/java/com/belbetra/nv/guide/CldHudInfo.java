/*
 * Bundles the seven HUD parts (camera, GPS, guidance, junction view, TTS, lanes and SA points)
 * into one Parcelable so they travel in a single Parcel. writeToParcel stores each part with
 * writeValue, which tags its type and accepts null. The Parcel constructor reads the parts back in
 * the same order, using each nested class's loader. hudSa is a public field, while the other parts
 * go through getters and setters.
 */
package com.belbetra.nv.guide;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.nv.guide.CldHudModel.HudCamera;
import com.belbetra.nv.guide.CldHudModel.HudGps;
import com.belbetra.nv.guide.CldHudModel.HudGuide;
import com.belbetra.nv.guide.CldHudModel.HudJv;
import com.belbetra.nv.guide.CldHudModel.HudLane;
import com.belbetra.nv.guide.CldHudModel.HudSA;
import com.belbetra.nv.guide.CldHudModel.HudTTS;

public class CldHudInfo implements Parcelable {

	private HudCamera hudCamera;
	private HudGps hudGps;
	private HudGuide hudGuide;
	private HudJv hudJv;
	private HudTTS hudTTS;
	private HudLane hudLane;
	public HudSA hudSa;

	/**
	 * Android rebuilds instances from a Parcel through this creator and the Parcel constructor.
	 */
	public static final Parcelable.Creator<CldHudInfo> CREATOR = new Parcelable.Creator<CldHudInfo>() {
		public CldHudInfo createFromParcel(Parcel in) {
			return new CldHudInfo(in);
		}

		public CldHudInfo[] newArray(int size) {
			return new CldHudInfo[size];
		}
	};

	public CldHudInfo() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order must match the read order in the Parcel constructor, so adding a part
		// means changing both.
		dest.writeValue(hudCamera);
		dest.writeValue(hudGps);
		dest.writeValue(hudGuide);
		dest.writeValue(hudJv);
		dest.writeValue(hudTTS);
		dest.writeValue(hudLane);
		dest.writeValue(hudSa);
	}

	public CldHudInfo(Parcel in) {
		// Each cast assumes the value at this position was written as that type. A part that was
		// null when written reads back as null.
		hudCamera = (HudCamera) in.readValue(HudCamera.class.getClassLoader());
		hudGps = (HudGps) in.readValue(HudGps.class.getClassLoader());
		hudGuide = (HudGuide) in.readValue(HudGuide.class.getClassLoader());
		hudJv = (HudJv) in.readValue(HudJv.class.getClassLoader());
		hudTTS = (HudTTS) in.readValue(HudTTS.class.getClassLoader());
		hudLane = (HudLane) in.readValue(HudLane.class.getClassLoader());
		hudSa = (HudSA) in.readValue(HudSA.class.getClassLoader());
	}

	public HudLane getHudLane() {
		return hudLane;
	}

	public void setHudLane(HudLane hudLane) {
		this.hudLane = hudLane;
	}

	public HudCamera getHudCamera() {
		return hudCamera;
	}

	public void setHudCamera(HudCamera hudCamera) {
		this.hudCamera = hudCamera;
	}

	public HudGps getHudGps() {
		return hudGps;
	}

	public void setHudGps(HudGps hudGps) {
		this.hudGps = hudGps;
	}

	public HudGuide getHudGuide() {
		return hudGuide;
	}

	public void setHudGuide(HudGuide hudGuide) {
		this.hudGuide = hudGuide;
	}

	public HudJv getHudJv() {
		return hudJv;
	}

	public void setHudJv(HudJv hudJv) {
		this.hudJv = hudJv;
	}

	public HudTTS getHudTTS() {
		return hudTTS;
	}

	public void setHudTTS(HudTTS hudTTS) {
		this.hudTTS = hudTTS;
	}

}
