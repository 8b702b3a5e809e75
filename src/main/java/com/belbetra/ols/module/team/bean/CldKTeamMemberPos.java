/*
 * Holds a member's reported position, as kcode, x, y, speed, report time and device type, and
 * makes it Parcelable. The fields are written and read back in the order they are declared.
 * CldKTeamMember embeds this object through writeParcelable.
 */
package com.belbetra.ols.module.team.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CldKTeamMemberPos implements Parcelable {
    /**
     * 群成员对应用户的scode
     */
    public String kcode;
    /**
     * x
     */
    public int x;
    /**
     * y
     */
    public int y;
    /**
     * 速度
     */
    public int speed;
    /**
     * 坐标上报时间
     */
    public long locationtime;
    /**
     * 上报设备类型
     * groupflag 5json的分享群需要区别手机和车机上报位置的方式显示出不同的车类型
     * 1:手机 2：车机 3投屏
     */
    public int devicetype;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these six values back in this same order. Any change here
        // must be mirrored there, or the values that follow shift into the wrong fields.
        dest.writeString(this.kcode);
        dest.writeInt(this.x);
        dest.writeInt(this.y);
        dest.writeInt(this.speed);
        dest.writeLong(this.locationtime);
        dest.writeInt(this.devicetype);
    }

    public CldKTeamMemberPos() {
    }

    /**
     * Rebuilds the object from a Parcel written by writeToParcel above.
     */
    protected CldKTeamMemberPos(Parcel in) {
        this.kcode = in.readString();
        this.x = in.readInt();
        this.y = in.readInt();
        this.speed = in.readInt();
        this.locationtime = in.readLong();
        this.devicetype = in.readInt();
    }

    public static final Creator<CldKTeamMemberPos> CREATOR = new Creator<CldKTeamMemberPos>() {
        @Override
        public CldKTeamMemberPos createFromParcel(Parcel source) {
            return new CldKTeamMemberPos(source);
        }

        @Override
        public CldKTeamMemberPos[] newArray(int size) {
            return new CldKTeamMemberPos[size];
        }
    };
}
