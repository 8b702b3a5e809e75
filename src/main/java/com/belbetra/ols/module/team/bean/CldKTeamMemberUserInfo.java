/*
 * Holds a member's photo URL and custom vehicle number and type, and makes them Parcelable for
 * CldKTeamMember. All three are written and read as strings in declaration order.
 */
package com.belbetra.ols.module.team.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CldKTeamMemberUserInfo implements Parcelable {
    public String photoUrl;
    public String customVehicleNum;
    public String customVehicleType;

    /**
     * Starts every field as "", so a newly built object holds no nulls. A null assigned later is
     * written and read back as null.
     */
    public CldKTeamMemberUserInfo() {
        photoUrl = "";
        customVehicleNum = "";
        customVehicleType = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photoUrl);
        dest.writeString(customVehicleNum);
        dest.writeString(customVehicleType);
    }


    /**
     * Reads the strings in the same order writeToParcel wrote them.
     */
    protected CldKTeamMemberUserInfo(Parcel in) {
        photoUrl = in.readString();
        customVehicleNum = in.readString();
        customVehicleType = in.readString();
    }

    public static final Parcelable.Creator<CldKTeamMemberUserInfo> CREATOR = new Parcelable.Creator<CldKTeamMemberUserInfo>() {
        @Override
        public CldKTeamMemberUserInfo createFromParcel(Parcel source) {
            return new CldKTeamMemberUserInfo(source);
        }

        @Override
        public CldKTeamMemberUserInfo[] newArray(int size) {
            return new CldKTeamMemberUserInfo[size];
        }
    };
}
