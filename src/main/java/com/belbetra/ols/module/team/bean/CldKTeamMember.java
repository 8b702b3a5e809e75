/*
 * Describes one group member and makes it Parcelable so Android can pass it between components.
 * writeToParcel writes the fields in a fixed order: kuid, duid, type, label, locshared, jointime,
 * nickName, openid, activity, pos, userInfo. The Parcel constructor reads them back in that same
 * order, which differs from the order the fields are declared in. The nested position and user
 * info travel as Parcelables of their own. CREATOR is the hook Android uses to rebuild instances
 * and arrays.
 */
package com.belbetra.ols.module.team.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CldKTeamMember implements Parcelable {
    /**
     * 用户ID
     */
    public long kuid;
    /**
     * 大众ID
     */
    public long duid;
    /**
     * 0-管理员 1-未审核 2-正常 4-退群
     */
    public int type;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 车牌号
     */
    public String label;
    /**
     * 是否接受位置共享 1-接收 2-拒绝
     */
    public int locshared;
    /**
     * 加入时间
     */
    public long jointime;
    /**
     * 位置信息
     */
    public CldKTeamMemberPos pos;
    /**
     * 活动信息：0参加，1否
     */
    public int activity;

    public String openid;
    public CldKTeamMemberUserInfo userInfo;


    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly. A new field needs the same
        // slot in both, or every later value is read into the wrong field.
        dest.writeLong(this.kuid);
        dest.writeLong(this.duid);
        dest.writeInt(this.type);
        dest.writeString(this.label);
        dest.writeInt(this.locshared);
        dest.writeLong(this.jointime);
        dest.writeString(this.nickName);
        dest.writeString(this.openid);
        dest.writeInt(this.activity);
        // writeParcelable records the class name before the contents, and a null pos or userInfo
        // is written as null.
        dest.writeParcelable(this.pos, flags);
        dest.writeParcelable(this.userInfo, flags);
    }

    public CldKTeamMember() {
    }

    protected CldKTeamMember(Parcel in) {
        this.kuid = in.readLong();
        this.duid = in.readLong();
        this.type = in.readInt();
        this.label = in.readString();
        this.locshared = in.readInt();
        this.jointime = in.readLong();
        this.nickName = in.readString();
        this.openid = in.readString();
        this.activity = in.readInt();
        // Passes the nested classes' loaders so readParcelable can resolve them. A null that was
        // written comes back as null.
        this.pos = in.readParcelable(CldKTeamMemberPos.class.getClassLoader());
        this.userInfo = in.readParcelable(CldKTeamMemberUserInfo.class.getClassLoader());
    }

    public static final Creator<CldKTeamMember> CREATOR = new Creator<CldKTeamMember>() {
        @Override
        public CldKTeamMember createFromParcel(Parcel source) {
            return new CldKTeamMember(source);
        }

        @Override
        public CldKTeamMember[] newArray(int size) {
            return new CldKTeamMember[size];
        }
    };
}
