/*
 * Holds one message record and moves it through a Parcel or through JSON text. writeToParcel and
 * the Parcel constructor, which CREATOR calls, carry every field in one fixed order. toJsonString
 * and parseJson convert the record with Gson. A record built with the no-argument constructor
 * starts with kuid 0, readmark 1, notifiId 0 and msgType 0.
 */
package com.belbetra.ols.module.mimessage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belbetra.gson.Gson;

public class CldKMessageEnity implements Parcelable {
    private String messageId;
    private String title;
    private String description;
    private long downloadtime;
    /**
     * 跟踪动作
     */
    private int followAct;
    /**
     * 跟踪值
     */
    private String followActVal;
    /**
     * Zero until a value is set; ProtMiMessgaeResult.protParse copies each message's kuid from the
     * server content.
     */
    private long kuid = 0;
    /**
     * Starts at 1, but protParse sets 0 for every message it builds from server data, so fetched
     * messages arrive with readmark 0.
     */
    private int readmark = 1;
    private int notifiId = 0;

    /**
     * 消息类型
     */
    private int msgType = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Fields are written in exactly this sequence, and the Parcel constructor reads them back
        // in the same sequence. Adding, removing or reordering a field must change both places
        // together, or values land in the wrong fields. Note that msgType is written before
        // notifiId, which differs from the order the fields are declared in.
        out.writeString(messageId);
        out.writeString(title);
        out.writeString(description);
        out.writeLong(downloadtime);
        out.writeInt(followAct);
        out.writeString(followActVal);
        out.writeLong(kuid);
        out.writeInt(readmark);
        out.writeInt(msgType);
        out.writeInt(notifiId);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, so the two methods must stay in
     * step; CREATOR.createFromParcel calls this constructor.
     */
    public CldKMessageEnity(Parcel in) {
        this.messageId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.downloadtime = in.readLong();
        this.followAct = in.readInt();
        this.followActVal = in.readString();
        this.kuid = in.readLong();
        this.readmark = in.readInt();
        this.msgType = in.readInt();
        this.notifiId = in.readInt();
    }

    public CldKMessageEnity() {
    }

    public static final Creator<CldKMessageEnity> CREATOR = new Creator<CldKMessageEnity>() {

        @Override
        public CldKMessageEnity[] newArray(int size) {
            return new CldKMessageEnity[size];
        }

        @Override
        public CldKMessageEnity createFromParcel(Parcel in) {
            return new CldKMessageEnity(in);
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getReadmark() {
        return readmark;
    }

    public void setReadmark(int readmark) {
        this.readmark = readmark;
    }

    public long getDownloadtime() {
        return downloadtime;
    }

    public void setDownloadtime(long downloadtime) {
        this.downloadtime = downloadtime;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getFollowAct() {
        return followAct;
    }

    public void setFollowAct(int followAct) {
        this.followAct = followAct;
    }

    public String getFollowActVal() {
        return followActVal;
    }

    public void setFollowActVal(String followActVal) {
        this.followActVal = followActVal;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getKuid() {
        return kuid;
    }

    public void setKuid(long kuid) {
        this.kuid = kuid;
    }

    /**
     * Serializes the fields with Gson. If Gson throws, the stack trace is printed and an empty
     * string is returned rather than null.
     */
    public String toJsonString() {
        String str = "";
        try {
            Gson gson = new Gson();
            str = gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Builds a record from JSON with Gson. The result is null when Gson throws, so callers must
     * check for null before using it.
     */
    public static CldKMessageEnity parseJson(String str) {
        CldKMessageEnity res = null;
        try {
            Gson gson = new Gson();
            res = gson.fromJson(str, CldKMessageEnity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public int getNotifiId() {
        return notifiId;
    }

    public void setNotifiId(int notifiId) {
        this.notifiId = notifiId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

}
