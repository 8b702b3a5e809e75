/*
 * Holds one K message both as a database row and as an Android Parcelable. Annotated fields map to
 * columns named after them, with dbId as the primary key; createtime and the share holders carry
 * no column annotation. The Parcel constructor and writeToParcel must list the same fields in the
 * same order and types, ending with the cached createTimeDate. getCreateTime lazily turns the
 * createtime text into seconds and caches it, and setCreateTime can preset that cache.
 */
package com.belbetra.ols.module.message.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CldKMessage implements Parcelable {
	/**
	 * Primary key marked NoAutoIncrement, so the value assigned here is the key that gets stored
	 * rather than one the database generates.
	 */
	@Id
	@NoAutoIncrement
	@Column(column = "dbId")
	public long dbId;
	@Column(column = "dbKuid")
	public long dbKuid;
	@Column(column = "dbTime")
	public long dbTime;//同步数据库时间

	///////////////////////////////////////////////////////以下为服务器获取数据所有字段
	/** 数据创建相关--数字类型 **/
	@Column(column = "createtimeutc")
	public long createtimeutc; //创建时间utc
	@Column(column = "messageid")
	public long messageid;   //实体id （从后台返回的id,分配时用以标记此实体，所以和DB的id不同）
	@Column(column = "createtype")
	public int createtype;  //创建方式(0：普通,1：自动,2：接口,3：API),
	@Column(column = "messagetype")
	public int messagetype;           //消息类型（0：普通消息，1：分享消息）int
	@Column(column = "createuserid")
	public long createuserid;//创建人id（后台分配）
	@Column(column = "apptype")
	public int apptype;//所属应用类型(5: 巴士管家5%)
	@Column(column = "poptype")
	public int poptype;//点号类型
	@Column(column = "module")
	public int module;//所属模块(16:普通消息 ,17:车家圈消息)
    //--------------以上为一组数
	
	/** 数据创建相关--字符串类型 **/
	public String createtime;   //创建时间	(String)
	/** 数据创建相关--字段相关 **/
	@Column(column = "downloadtime")
	public long downloadtime;//完成整条消息接收时间
	@Column(column = "status")
	public int status;//消息状态（1：正常,2: 删除）
	@Column(column = "receiveobject")
	public int receiveobject;//接收对象（1：所有用户，2：注册用户，3：巴士255 车家251）
	@Column(column = "title")
	public String title;//消息标题
	@Column(column = "content")
	public String content;//消息内容
	@Column(column = "hyperlink")
	public String hyperlink;//超链接地址
	@Column(column = "imageurl")
	public String imageurl;//消息关联的图片地址
	/** 分享地图相关--字段相关 **/
	@Column(column = "roadname")
	public String roadname; //实时广播所属群组名称
	/** 创建人相关--字段相关 **/
	@Column(column = "createuser")
	public String createuser;//创建人（用作于前台显示，所以是名称）
	@Column(column = "usermobile")
	public String usermobile;//创建人手机号码
	//---------------以上为一组
	
	@Column(column = "strJson")
	public String strJson;	// 泛型中的内容	（String）

	@Column(column = "isUp")
	public int isUp;	//与服务器时间是否校准 1：校准 2：未校准 （服务器数据恒为2）
	@Column(column = "subtype")
	public int subtype;	//1：通知  2：反馈
	

	public CldKMessage() {
		super();
	}
	
	/**
	 * Reads back exactly what writeToParcel wrote: longs, ints and strings in matching order.
	 * Reordering or adding a field on one side only shifts every later read and corrupts the rest
	 * of the object.
	 */
	public CldKMessage(Parcel in) {
		dbId = in.readLong();
		dbKuid = in.readLong();
		dbTime = in.readLong();
		createtimeutc = in.readLong();
		messageid = in.readLong();
		createtype = in.readInt();
		messagetype = in.readInt();
		createuserid = in.readLong();
		apptype = in.readInt();	
		poptype = in.readInt();
		module = in.readInt();
		createtime = in.readString();	
		downloadtime = in.readLong();
		status = in.readInt();
		receiveobject = in.readInt();
		title = in.readString();
		content = in.readString();
		hyperlink = in.readString();
		imageurl= in.readString();
		roadname = in.readString();
		createuser = in.readString();
		usermobile = in.readString();
		strJson = in.readString();
		isUp = in.readInt();
		subtype = in.readInt();
		createTimeDate = in.readLong();
	}
	
	/**
	 * Parses only while the cache is 0 and createtime is non-empty. A parse failure leaves the
	 * cache at 0 and returns 0, so the next call tries again; a non-zero value from setCreateTime
	 * or an earlier parse is returned unchanged.
	 */
	public long getCreateTime() {
		if(createTimeDate == 0 && !TextUtils.isEmpty(createtime)){
			Date date = null;
			SimpleDateFormat formatter;
			// SimpleDateFormat parses in the device's default time zone, so the same text can give
			// different seconds on devices set to different zones.
			formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				date = formatter.parse(createtime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(date != null){
				// Date.getTime is in milliseconds; integer division keeps whole seconds, e.g.
				// 1,700,000,000,500 ms becomes 1,700,000,000.
				createTimeDate = date.getTime() / 1000;
			}
		}
		return createTimeDate;
	}
	
	/**
	 * Replaces the cache directly; any non-zero value stops getCreateTime from parsing createtime.
	 */
	public void setCreateTime(long createTime) {
		this.createTimeDate = createTime;
	}

	/**
	 * Cached creation time in seconds, 0 meaning not yet derived. Field initialisers run before a
	 * constructor body, so this 0 does not overwrite the value the Parcel constructor reads.
	 */
	private long createTimeDate = 0;

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes 26 values; the Parcel constructor must read them in this same order.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(dbId);
		dest.writeLong(dbKuid);
		dest.writeLong(dbTime);
		dest.writeLong(createtimeutc);
		dest.writeLong(messageid);
		dest.writeInt(createtype);
		dest.writeInt(messagetype);
		dest.writeLong(createuserid);
		dest.writeInt(apptype);
		dest.writeInt(poptype);
		dest.writeInt(module);
		dest.writeString(createtime);
		dest.writeLong(downloadtime);
		dest.writeInt(status);
		dest.writeInt(receiveobject);		
		dest.writeString(title);			
		dest.writeString(content);
		dest.writeString(hyperlink);		
		dest.writeString(imageurl);
		dest.writeString(roadname);
		dest.writeString(createuser);
		dest.writeString(usermobile);		
		dest.writeString(strJson);
		dest.writeInt(isUp);
		dest.writeInt(subtype);
		dest.writeLong(createTimeDate);
	}

	/**
	 * Android looks up this static CREATOR to rebuild instances and arrays from a parcel.
	 */
	public static final Creator<CldKMessage> CREATOR = new Creator<CldKMessage>() {
		@Override
		public CldKMessage[] newArray(int size) {
			return new CldKMessage[size];
		}

		@Override
		public CldKMessage createFromParcel(Parcel in) {
			return new CldKMessage(in);
		}
	};
	
	/**请在消息类型中填2：运营消息*/
	public SharePoiParm poiMsg = new SharePoiParm();
	/**
	 * The share holders are created eagerly, so a new message never has them null. writeToParcel
	 * leaves them out, so a copy rebuilt from a parcel has fresh defaults here.
	 */
	public ShareRouteParm routeMsg = new ShareRouteParm();
	public ShareOperateParm operateMsg = new ShareOperateParm();
	
	/**
	 * Parcels name, poi and target in that order; the no-arg form keeps empty strings and target
	 * -1.
	 */
	public static class SharePoiParm implements Parcelable {
		public String name = "";//名称
		public String poi = "";//点id
		public long target = -1;//目标kuid
		
		public SharePoiParm() {
		}
		
		public SharePoiParm(String name, String poi, long target) {
			this.name = name;
			this.poi = poi;
			this.target = target;
		}
		
		public SharePoiParm(Parcel in) {
			name = in.readString();
			poi = in.readString();
			target = in.readLong();
		}
		
		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name);
			dest.writeString(poi);
			dest.writeLong(target);
		}

		public static final Creator<SharePoiParm> CREATOR = new Creator<SharePoiParm>() {
			public SharePoiParm[] newArray(int size) {
				return new SharePoiParm[size];
			}

			public SharePoiParm createFromParcel(Parcel in) {
				return new SharePoiParm(in);
			}
		};
	}
	
	/**
	 * The field constructor takes mapVer before target, while the parcel writes target before
	 * mapVer, so positional calls and parcel changes must each follow their own order.
	 */
	public static class ShareRouteParm implements Parcelable {
		public String name = "";//名称
		public String start = "";//起点
		public String end = "";//终点
		public String routePoint = "";//途经点
		public String avoidPoint = "";//途避点
		public int conditionCode = -1;//规划条件
		public int aviodCondition = -1;//避 过收费
		public int forbidCondition = -1;//避 行政处罚
		public long target = -1;//接收人kuid
		public String mapVer = "";
		
		public ShareRouteParm() {
		}
		
		public ShareRouteParm( String name,String start, String end, String routePoint, String avoidPoint,
				int conditionCode, int aviodCondition,int forbidCondition,  String mapVer, long target) {
			this.name = name;
			this.start = start;
			this.end = end;
			this.routePoint = routePoint;
			this.avoidPoint = avoidPoint;
			this.conditionCode = conditionCode;
			this.aviodCondition = aviodCondition;
			this.forbidCondition = forbidCondition;
			this.target = target;
			this.mapVer = mapVer;
		}
		
		/**
		 * Mirrors writeToParcel below, 10 values: five strings, three ints, one long, then mapVer.
		 */
		public ShareRouteParm(Parcel in) {
			name = in.readString();
			start = in.readString();
			end = in.readString();
			routePoint = in.readString();
			avoidPoint = in.readString();
			conditionCode = in.readInt();
			aviodCondition = in.readInt();
			forbidCondition = in.readInt();
			target = in.readLong();
			mapVer = in.readString();
		}
		
		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(name);
			dest.writeString(start);
			dest.writeString(end);
			dest.writeString(routePoint);
			dest.writeString(avoidPoint);
			dest.writeInt(conditionCode);
			dest.writeInt(aviodCondition);
			dest.writeInt(forbidCondition);
			dest.writeLong(target);
			dest.writeString(mapVer);
		}

		public static final Creator<ShareRouteParm> CREATOR = new Creator<ShareRouteParm>() {
			public ShareRouteParm[] newArray(int size) {
				return new ShareRouteParm[size];
			}

			public ShareRouteParm createFromParcel(Parcel in) {
				return new ShareRouteParm(in);
			}
		};
	}
	
	/**
	 * Wraps a single content string. It starts empty, but a null content written to a parcel reads
	 * back as null.
	 */
	public static class ShareOperateParm implements Parcelable  {
		
		public String content = "";
		
		public ShareOperateParm() {
			
		}
		
		public ShareOperateParm(Parcel in) {
			content = in.readString();
		}
		
		public ShareOperateParm( String content) {
			this.content = content;
		}
		
		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(content);
		}

		public static final Creator<ShareOperateParm> CREATOR = new Creator<ShareOperateParm>() {
			public ShareOperateParm[] newArray(int size) {
				return new ShareOperateParm[size];
			}

			public ShareOperateParm createFromParcel(Parcel in) {
				return new ShareOperateParm(in);
			}
		};
	}
	
}
