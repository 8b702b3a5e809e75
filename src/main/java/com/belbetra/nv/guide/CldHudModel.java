/*
 * Groups the HUD data types as static nested Parcelables: camera, GPS fix, guidance step, junction
 * view, voice text, lane list and SA points. Each type writes its fields to a Parcel in a fixed
 * order, and its Parcel constructor reads them back in the same order. Each also has a CREATOR
 * that Android uses to rebuild it, and CldHudInfo nests all of them. Short fields travel as ints
 * and byte arrays keep their preset lengths, so the write and read sides of each type must change
 * together.
 */
package com.belbetra.nv.guide;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HUD所有数据解析模型
 * 
 */
public class CldHudModel {

	public static class HudCamera implements Parcelable {
		/**
		 * 电子眼类型
		 */
		public short type;
		/**
		 * 电子眼限速
		 */
		public short speed;
		/**
		 * 距前方电子眼距离，单位米
		 */
		public int distance;
		/**
		 * 区间测速信息
		 */
		public int rangeSpeed;
		/**
		 * 区间测速电子眼距离
		 */
		public int rangeDistance;

		public HudCamera() {

		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// type and speed are written as ints and cast back to short on read, which keeps the
			// two methods symmetric.
			dest.writeInt(type);
			dest.writeInt(speed);
			dest.writeInt(distance);
			dest.writeInt(rangeSpeed);
			dest.writeInt(rangeDistance);
		}

		public HudCamera(Parcel in) {
			type = (short) in.readInt();
			speed = (short) in.readInt();
			distance = in.readInt();
			rangeSpeed = in.readInt();
			rangeDistance = in.readInt();
		}

		/**
		 * Parcel.readValue in CldHudInfo needs this CREATOR to rebuild a HudCamera, and each other
		 * nested type has a matching one.
		 */
		public static final Parcelable.Creator<HudCamera> CREATOR = new Parcelable.Creator<HudCamera>() {
			public HudCamera createFromParcel(Parcel in) {
				return new HudCamera(in);
			}

			public HudCamera[] newArray(int size) {
				return new HudCamera[size];
			}
		};
	}

	/**
	 * All eight fields are plain ints, written and read in declaration order.
	 */
	public static class HudGps implements Parcelable {
		public int x; // 经度
		public int y; // 纬度
		public int z; // 海拔
		public int speed; // 速度
		public int course; // 方向
		public int time; // 时间
		public int satalitenum;
		public int date;

		public HudGps() {

		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(x);
			dest.writeInt(y);
			dest.writeInt(z);
			dest.writeInt(speed);
			dest.writeInt(course);
			dest.writeInt(time);
			dest.writeInt(satalitenum);
			dest.writeInt(date);
		}

		public HudGps(Parcel in) {
			x = in.readInt();
			y = in.readInt();
			z = in.readInt();
			speed = in.readInt();
			course = in.readInt();
			time = in.readInt();
			satalitenum = in.readInt();
			date = in.readInt();
		}

		public static final Parcelable.Creator<HudGps> CREATOR = new Parcelable.Creator<HudGps>() {
			public HudGps createFromParcel(Parcel in) {
				return new HudGps(in);
			}

			public HudGps[] newArray(int size) {
				return new HudGps[size];
			}
		};
	}

	/**
	 * The 15-byte reserver array is parcelled as-is, between roadDescType and roadType.
	 */
	public static class HudGuide implements Parcelable {
		/**
		 * 距离
		 */
		public int distance;
		/**
		 * 剩余距离
		 */
		public int remDistance;
		/**
		 * 剩余时间
		 */
		public int remTime;
		/**
		 * 预留
		 */
		public byte[] reserver = new byte[15];
		/**
		 * 下一条道路的名称
		 */
		public String roadName;
		/**
		 * 下一条道路的限速信息
		 */
		public int speed;
		/**
		 * 到达时间
		 */
		public int time;
		/**
		 * 引导（如直行，掉头等）
		 */
		public short direction;
		/**
		 * 转角角度
		 */
		public short angle;
		public byte roadDescType;
		public int roadType;

		public HudGuide() {

		}

		/**
		 * Reads in write order, which differs from declaration order: roadName follows remTime,
		 * and reserver comes after roadDescType.
		 */
		public HudGuide(Parcel in) {
			distance = in.readInt();
			remDistance = in.readInt();
			remTime = in.readInt();
			roadName = in.readString();
			speed = in.readInt();
			time = in.readInt();
			direction = (short) in.readInt();
			angle = (short) in.readInt();
			roadDescType = in.readByte();
			// readByteArray fills the existing 15-byte array and throws if the parcelled array has
			// a different length, so writer and reader must keep the same size.
			in.readByteArray(reserver);
			roadType = in.readInt();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(distance);
			dest.writeInt(remDistance);
			dest.writeInt(remTime);
			// A null roadName is allowed, because writeString records it and readString returns
			// null.
			dest.writeString(roadName);
			dest.writeInt(speed);
			dest.writeInt(time);
			dest.writeInt(direction);
			dest.writeInt(angle);
			dest.writeByte(roadDescType);
			dest.writeByteArray(reserver);
			dest.writeInt(roadType);
		}

		public static final Parcelable.Creator<HudGuide> CREATOR = new Parcelable.Creator<HudGuide>() {
			public HudGuide createFromParcel(Parcel in) {
				return new HudGuide(in);
			}

			public HudGuide[] newArray(int size) {
				return new HudGuide[size];
			}
		};
	}

	/**
	 * The whole parcel payload is two ints, id followed by index.
	 */
	public static class HudJv implements Parcelable {
		/**
		 * 实景图编号
		 */
		public int id;
		/**
		 * 实景图索引
		 */
		public int index;

		public HudJv() {

		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(id);
			dest.writeInt(index);
		}

		public HudJv(Parcel in) {
			id = in.readInt();
			index = in.readInt();
		}

		public static final Parcelable.Creator<HudJv> CREATOR = new Parcelable.Creator<HudJv>() {
			public HudJv createFromParcel(Parcel in) {
				return new HudJv(in);
			}

			public HudJv[] newArray(int size) {
				return new HudJv[size];
			}
		};

	}

	public static class HudTTS implements Parcelable {
		/**
		 * TTS类型 -1：无效
		 */
		public int type = -1;
		/**
		 * 播报文本
		 */
		public String voiceText;

		/**
		 * A new instance starts with type -1 until a sender sets it.
		 */
		public HudTTS() {

		}

		public HudTTS(Parcel in) {
			type = in.readInt();
			voiceText = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(type);
			dest.writeString(voiceText);
		}

		public static final Parcelable.Creator<HudTTS> CREATOR = new Parcelable.Creator<HudTTS>() {
			public HudTTS createFromParcel(Parcel in) {
				return new HudTTS(in);
			}

			public HudTTS[] newArray(int size) {
				return new HudTTS[size];
			}
		};
	}

	public static class HudLane implements Parcelable {
		/**
		 * 车道数目
		 */
		public int count;
		/**
		 * 车道功能属性
		 */
		public byte[] lane_list = new byte[16];

		public HudLane() {

		}

		/**
		 * lane_list keeps its 16-byte size and must arrive with exactly 16 bytes. count is carried
		 * separately and is never checked against the array.
		 */
		public HudLane(Parcel in) {
			count = in.readInt();
			in.readByteArray(lane_list);
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(count);
			dest.writeByteArray(lane_list);

		}

		public static final Parcelable.Creator<HudLane> CREATOR = new Parcelable.Creator<HudLane>() {
			public HudLane createFromParcel(Parcel in) {
				return new HudLane(in);
			}

			public HudLane[] newArray(int size) {
				return new HudLane[size];
			}
		};

	}

	/**
	 * Carries two SA entries, the nearest and the next, each made of a name and a distance,
	 * alongside a count. Null names pass through writeString and readString unchanged.
	 */
	public static class HudSA implements Parcelable {
		/**
		 * SA点数目
		 */
		public int count;
		/**
		 * 前方SA点名称
		 */
		public String sa1Name;
		/**
		 * 距离前方SA点的距离
		 */
		public int sa1Distance;
		/**
		 * 下一个SA点名称
		 */
		public String sa2Name;
		/**
		 * 距离下一个SA点的距离
		 */
		public int sa2Distance;

		public HudSA() {

		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(count);
			dest.writeString(sa1Name);
			dest.writeInt(sa1Distance);
			dest.writeString(sa2Name);
			dest.writeInt(sa2Distance);
		}

		public HudSA(Parcel in) {
			count = in.readInt();
			sa1Name = in.readString();
			sa1Distance = in.readInt();
			sa2Name = in.readString();
			sa2Distance = in.readInt();
		}

		public static final Parcelable.Creator<HudSA> CREATOR = new Parcelable.Creator<HudSA>() {
			public HudSA createFromParcel(Parcel in) {
				return new HudSA(in);
			}

			public HudSA[] newArray(int size) {
				return new HudSA[size];
			}
		};
	}
}
