/*
 * Holds the typed records that make up search results for points of interest, bus lines and their
 * stops, each a public-field holder nested in one outer class. The Parcelable records write their
 * fields in writeToParcel and read them back in a protected Parcel constructor in exactly the same
 * sequence. Nested records travel through writeParcelable or writeTypedList, so a whole DeepDetail
 * or DeepInfo tree crosses a Parcel in one call. DeepInfo keeps business-mark data as a JSON
 * string and builds a BussinessMarkInfo from it only on demand, after which protParse rebuilds
 * that object's ordered key-value map. PoiSpec sorts by distance, and the bus types are plain
 * holders with no Parcel support.
 */
package com.belbetra.ols.module.search.parse;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belbetra.olsbase.CldSapParser;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Serves only as a namespace: every type below is a static nested class or enum, so none of them
 * needs a ProtSpec instance.
 */
public class ProtSpec {

	//具体类型的结构

	/**POI下商户信息公用类*/
	public static class CommonDetailInfo implements Parcelable {
		/**项目名称*/
		public String title;
		/**项目信息*/
		public List<ProtCommon.KVPair> infos;
		/**数据来源*/
		public String from;
		
		/**
		 * Android looks up this static CREATOR by name when unparceling; createFromParcel
		 * delegates to the Parcel constructor, and newArray only allocates an empty array of the
		 * requested size.
		 */
		public static final Creator<CommonDetailInfo> CREATOR = new Creator<ProtSpec.CommonDetailInfo>() {
			@Override
			public CommonDetailInfo createFromParcel(Parcel source) {
				return new CommonDetailInfo(source);
			}

			@Override
			public CommonDetailInfo[] newArray(int size) {
				return new CommonDetailInfo[size];
			}
		};
		
		{
			// Instance initializer that runs before either constructor body, so a new object shows
			// this default title, while the Parcel constructor then overwrites it with whatever
			// was written, null included.
			title = "商户信息";
		}

		@Override
		public int describeContents() {
			// No file descriptors are written by any of these records, so no content flags are
			// reported.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// The write sequence title, infos, from must match the Parcel constructor field for
			// field; adding a field on one side only would shift every later read.
			dest.writeString(title);
			dest.writeTypedList(infos);
			dest.writeString(from);
		}

		public CommonDetailInfo() {
		}

		protected CommonDetailInfo(Parcel in) {
			title = in.readString();
			// The list is rebuilt through the KVPair CREATOR; a list written as null by
			// writeTypedList comes back as null, not as an empty list.
			infos = in.createTypedArrayList(ProtCommon.KVPair.CREATOR);
			from = in.readString();
		}
	}
	
	/** 地图商业标签信息结构 */
	public static class BussinessMarkInfo implements Parcelable {
		/** 营业时间*/
		public String business_hours;
		/** 店内经营的商品列表*/		
		public List<String> images;
		/** 说明*/
		public String description;
		/** 联系电话*/
		public String phone;
		/** 来源*/
		public String source;
		/** 扩展信息*/
		private List<KV> extend;			
		/** 扩展信息key-value*/
		public LinkedHashMap<String, String> extendMap;	
		
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Both the raw extend list and the derived extendMap are written, so a received copy
			// already has its map and does not need protParse again.
			dest.writeString(this.business_hours);
			dest.writeStringList(this.images);
			dest.writeString(this.description);
			dest.writeString(this.phone);
			dest.writeString(this.source);
			dest.writeTypedList(this.extend);
			// LinkedHashMap is Serializable, so the map goes through Java serialization and keeps
			// its insertion order on the receiving side.
			dest.writeSerializable(this.extendMap);
		}

		public BussinessMarkInfo() {
		}

		protected BussinessMarkInfo(Parcel in) {
			this.business_hours = in.readString();
			this.images = in.createStringArrayList();
			this.description = in.readString();
			this.phone = in.readString();
			this.source = in.readString();
			this.extend = in.createTypedArrayList(KV.CREATOR);
			// readSerializable returns a plain Serializable, so this cast is unchecked and relies
			// on the matching slot in writeToParcel holding extendMap.
			this.extendMap = (LinkedHashMap<String, String>) in
					.readSerializable();
		}

		public static final Parcelable.Creator<BussinessMarkInfo> CREATOR = new Parcelable.Creator<BussinessMarkInfo>() {
			@Override
			public BussinessMarkInfo createFromParcel(Parcel source) {
				return new BussinessMarkInfo(source);
			}

			@Override
			public BussinessMarkInfo[] newArray(int size) {
				return new BussinessMarkInfo[size];
			}
		};
		
		/**
		 * Rebuilds extendMap from extend, replacing any earlier map instead of merging into it.
		 * Null pairs and pairs with a null or empty key or value are dropped. A repeated key keeps
		 * its first position but takes the later value, so [(a,1),(b,""),(a,2)] gives {a=2}. When
		 * extend is null or empty the result is an empty map, never null, and a caller still
		 * holding the previous map does not see the new one.
		 */
		public void protParse(){
			extendMap =  new LinkedHashMap<String, String>() ;
			if(extend!=null&&extend.size()>0){
				for(int i=0;i<extend.size();i++){
					KV temp = extend.get(i);
					if(temp!=null){
						// TextUtils.isEmpty treats null and the zero-length string alike, so
						// either one rejects the pair.
						if(!TextUtils.isEmpty(temp.t)&&!TextUtils.isEmpty(temp.v))
							extendMap.put(temp.t, temp.v);
					}
				}
			}
		}
	}	
	
	/**
	 * Raw key-value pair, with t used as the key and v as the value by protParse; it is private to
	 * the outer class.
	 */
	private static class KV implements Parcelable{
		public String t;
		public String v;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.t);
			dest.writeString(this.v);
		}

		protected KV(Parcel in) {
			this.t = in.readString();
			this.v = in.readString();
		}

		/**
		 * KV declares only the Parcel constructor, so in Java source new instances come only
		 * through this CREATOR or by reflection.
		 */
		public static final Parcelable.Creator<KV> CREATOR = new Parcelable.Creator<KV>() {
			@Override
			public KV createFromParcel(Parcel source) {
				return new KV(source);
			}

			@Override
			public KV[] newArray(int size) {
				return new KV[size];
			}
		};

	}
	
	
	
	/** 酒店/房间信息 */
	public static class RoomInfo implements Parcelable {
		/** 房间类型描述	*/
		public String title;
		/** 起步价	*/
		public String price;
		/** 数据来源*/
		public String from;
		/** 是否可预订*/
		public boolean can_book;
		
		public RoomInfo() {
		}



		protected RoomInfo(Parcel in) {
			this.title = in.readString();
			this.price = in.readString();
			this.from = in.readString();
			// Booleans travel as one byte: writeToParcel stores 1 for true and 0 for false, and
			// any non-zero byte reads back as true.
			this.can_book = in.readByte() != 0;
		}
		
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.title);
			dest.writeString(this.price);
			dest.writeString(this.from);
			dest.writeByte(this.can_book ? (byte) 1 : (byte) 0);
		}

		public static final Parcelable.Creator<RoomInfo> CREATOR = new Parcelable.Creator<RoomInfo>() {
			@Override
			public RoomInfo createFromParcel(Parcel source) {
				return new RoomInfo(source);
			}

			@Override
			public RoomInfo[] newArray(int size) {
				return new RoomInfo[size];
			}
		};
	}

	/**景点票价信息*/
	public static class TicketInfo implements Parcelable {
		/** 票类型	*/
		public String title;
		/** 起步价	*/
		public float price;
		/**原价*/
		public float value;
		/** 是否可预订*/
		public boolean can_book;
		public TicketInfo() {
		}
		
		protected TicketInfo(Parcel in) {
			this.title = in.readString();
			// Both prices are floats here, unlike RoomInfo where price is a String, so the two
			// records cannot share read or write code.
			this.price = in.readFloat();
			this.value = in.readFloat();
			this.can_book = in.readByte() != 0;
		}
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.title);
			dest.writeFloat(this.price);
			dest.writeFloat(this.value);
			dest.writeByte(this.can_book ? (byte) 1 : (byte) 0);
		}
		
		public static final Parcelable.Creator<TicketInfo> CREATOR = new Parcelable.Creator<TicketInfo>() {
			@Override
			public TicketInfo createFromParcel(Parcel source) {
				return new TicketInfo(source);
			}
			
			@Override
			public TicketInfo[] newArray(int size) {
				return new TicketInfo[size];
			}
		};
		
	}
	
	/**维修信息*/
	public static class MaintenanceInfo implements Parcelable{
		
			/**一级维修品类标记1维修 0非维修*/
			public int maintenance_categoty_1;
			/***二级维修品类标记1维修 0非维修*/
			public int maintenance_categoty_2;
			/**三级维修品类标记1维修 0非维修*/
			public int maintenance_categoty_3;
			/**四级维修品类标记1维修 0非维修*/
			public int maintenance_categoty_4;
			/**维修商品的图片列表*/
			public List<String> maintenance_images_url;
			/**营业时间*/
			public String maintenance_open_hour;
			/**商户首页页面url*/
			public String maintenance_store_url;
			/**维修图片地址前缀*/
			public String maintenance_img_pre;
			/**商户logo logo详细url*/
			public String maintenance_logo_url;
			/** 商户logo logo描述*/
			public String maintenance_logo_desc;
		
			@Override
			public int describeContents() {
				return 0;
			}
		
			public MaintenanceInfo(){}
			
			protected MaintenanceInfo(Parcel in){
				// The four category flags are read as ints in level order 1 to 4, matching
				// writeToParcel, and the remaining fields follow in their declared order.
				this.maintenance_categoty_1 = in.readInt();
				this.maintenance_categoty_2 = in.readInt();
				this.maintenance_categoty_3 = in.readInt();
				this.maintenance_categoty_4 = in.readInt();
				this.maintenance_images_url = in.createStringArrayList();
				this.maintenance_open_hour = in.readString();
				this.maintenance_store_url = in.readString();
				this.maintenance_img_pre = in.readString();
				this.maintenance_logo_url = in.readString();
				this.maintenance_logo_desc = in.readString();
			}
		
			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeInt(maintenance_categoty_1);
				dest.writeInt(maintenance_categoty_2);
				dest.writeInt(maintenance_categoty_3);
				dest.writeInt(maintenance_categoty_4);
				dest.writeStringList(maintenance_images_url);
				dest.writeString(maintenance_open_hour);
				dest.writeString(maintenance_store_url);
				dest.writeString(maintenance_img_pre);
				dest.writeString(maintenance_logo_url);
				dest.writeString(maintenance_logo_desc);
			}
		
			public static final Parcelable.Creator<MaintenanceInfo> CREATOR = new Parcelable.Creator<MaintenanceInfo>() {
				@Override
				public MaintenanceInfo createFromParcel(Parcel source) {
					return new MaintenanceInfo(source);
				}
		
				@Override
				public MaintenanceInfo[] newArray(int size) {
					return new MaintenanceInfo[size];
				}
			};
		
		}

	/**深度信息*/
	public static class DeepInfo implements Parcelable {
		/**综合评分*/
		public float rating;
		/**价格/起步价*/
		public String price;
		/**标签列表*/
		public String tag;
		/**是否有团购*/
		public boolean has_group_buy;
		/**是否有预约*/
		public boolean restaurant_reservation;
		/**是否支持在线订票*/
		public boolean theater_reservation;
		/**营业信息*/
		public String business_hour;
		/**是否支持预定（酒店用）*/
		public boolean book_button;
		/**预定入口名*/
		public String book_name;
		/**预定入口url*/
		public String book_url;
		/**活动信息标题*/
		public String activity;
		/**是否有wifi（酒店用*/
		public boolean has_wifi;
		/**是否可停车*/
		public boolean can_park;
		/**poi图片url*/
		public String image;
		/**深度信息类型*/
		public String deep_type;
		/**
		 * Parking values pass through unchanged; each one is copied through the Parcel as an int
		 * or a String at its declared position.
		 */
		public int park_left_num;
		public String park_price_desc;
		public int park_total;
		public String park_price_unit;
		public String park_source_name;
		public int park_type_code;
		public String park_period_price;
		/** 商业标签信息 json序列化 */
		private String kld_bussiness_mark;
		/**
		 * Cached result of parsing kld_bussiness_mark; it stays null until getBussinessMarkInfo
		 * parses the text or the Parcel constructor reads a written copy.
		 */
		private BussinessMarkInfo  ols_bussinessMarkInfo;
		/** 数据源logo*/
		public String source_logo;	
		/** 充电桩空闲个数*/
		public String cdz_idle;
		/** 账单是否能报销*/
		public boolean has_billbear;		
		
		/** 充电信息 */
		public ChargeInfo chargeInfo;
		
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// These 28 writes form the wire format shared with the Parcel constructor below;
			// reordering, adding or removing one here without the same change there corrupts every
			// later field.
			dest.writeFloat(this.rating);
			dest.writeString(this.price);
			dest.writeString(this.tag);
			dest.writeByte(this.has_group_buy ? (byte) 1 : (byte) 0);
			dest.writeByte(this.restaurant_reservation ? (byte) 1 : (byte) 0);
			dest.writeByte(this.theater_reservation ? (byte) 1 : (byte) 0);
			dest.writeString(this.business_hour);
			dest.writeByte(this.book_button ? (byte) 1 : (byte) 0);
			dest.writeString(this.book_name);
			dest.writeString(this.book_url);
			dest.writeString(this.activity);
			dest.writeByte(this.has_wifi ? (byte) 1 : (byte) 0);
			dest.writeByte(this.can_park ? (byte) 1 : (byte) 0);
			dest.writeString(this.image);
			dest.writeString(this.deep_type);
			dest.writeInt(this.park_left_num);
			dest.writeString(this.park_price_desc);
			dest.writeInt(this.park_total);
			dest.writeString(this.park_price_unit);
			dest.writeString(this.park_source_name);
			dest.writeInt(this.park_type_code);
			dest.writeString(this.park_period_price);
			// Both the JSON text and its parsed cache are written, so the receiver gets the cache
			// without reparsing, and the text is still there for getBussinessMarkInfo.
			dest.writeString(this.kld_bussiness_mark);
			// writeParcelable records the class name ahead of the fields, so a null cache comes
			// back as null and the reader must supply a class loader to resolve it.
			dest.writeParcelable(this.ols_bussinessMarkInfo, flags);
			dest.writeString(this.source_logo);
			dest.writeString(this.cdz_idle);
			dest.writeByte(this.has_billbear ? (byte) 1 : (byte) 0);
			dest.writeParcelable(this.chargeInfo, flags);
		}

		public DeepInfo() {
		}

		protected DeepInfo(Parcel in) {
			this.rating = in.readFloat();
			this.price = in.readString();
			this.tag = in.readString();
			// Each of the booleans below reads one byte, and any non-zero value counts as true.
			this.has_group_buy = in.readByte() != 0;
			this.restaurant_reservation = in.readByte() != 0;
			this.theater_reservation = in.readByte() != 0;
			this.business_hour = in.readString();
			this.book_button = in.readByte() != 0;
			this.book_name = in.readString();
			this.book_url = in.readString();
			this.activity = in.readString();
			this.has_wifi = in.readByte() != 0;
			this.can_park = in.readByte() != 0;
			this.image = in.readString();
			this.deep_type = in.readString();
			this.park_left_num = in.readInt();
			this.park_price_desc = in.readString();
			this.park_total = in.readInt();
			this.park_price_unit = in.readString();
			this.park_source_name = in.readString();
			this.park_type_code = in.readInt();
			this.park_period_price = in.readString();
			this.kld_bussiness_mark = in.readString();
			this.ols_bussinessMarkInfo = in.readParcelable(WebSiteInfo.class.getClassLoader());
			this.source_logo = in.readString();
			this.cdz_idle = in.readString();
			this.has_billbear = in.readByte() != 0;
			// readParcelable returns null where null was written, so chargeInfo stays null when
			// the sender had none.
			this.chargeInfo = in.readParcelable(ChargeInfo.class.getClassLoader());
		}

		public static final Parcelable.Creator<DeepInfo> CREATOR = new Parcelable.Creator<DeepInfo>() {
			@Override
			public DeepInfo createFromParcel(Parcel source) {
				return new DeepInfo(source);
			}

			@Override
			public DeepInfo[] newArray(int size) {
				return new DeepInfo[size];
			}
		};
		
		/**
		 * 
		 * Description 获取商业标签信息  bussinessMarkInfo
		 * @return
		 */
		public BussinessMarkInfo getBussinessMarkInfo(){
			
			
			// Parses only when there is JSON text and no cached object yet; with empty text,
			// whatever is cached, possibly null or a copy received through a Parcel, is returned
			// unchanged.
			if(!TextUtils.isEmpty(kld_bussiness_mark )){
				if(ols_bussinessMarkInfo == null){
					// If fromJson returns null the cache stays empty, so the next call with the
					// same text attempts the parse again.
					ols_bussinessMarkInfo = CldSapParser.fromJson(kld_bussiness_mark, BussinessMarkInfo.class); 
					if(ols_bussinessMarkInfo!=null){
						// protParse replaces extendMap with a map built from the parsed extend
						// list, so callers of this getter see a map that matches that list.
						ols_bussinessMarkInfo.protParse();
					}
				}			
			}
			
			return ols_bussinessMarkInfo;
		}
		
	}
	
	/**充电信息*/
	public static class ChargeInfo implements Parcelable {
		/**慢插口数量*/
		public int slow_num;
		/**快插口数量*/
		public int fast_num;
		/**适宜车型*/
		public String suit_car = "";
		/**充电花费*/
		public String charge_cost = "";
		/**开始营业*/
		public String open;
		/**结束营业*/
		public String close = "";
		/**更新时间*/
		public String updatetime = "";
		/**超时花费*/
		public String stop_cost = "";
		/**其他花费*/
		public String other_cost = "";
		/**上游数据的更新时间*/
		public String src_updatetime = "";
		
		public ChargeInfo() {
		}

		protected ChargeInfo(Parcel in) {
			// fast_num is written and read before slow_num, the reverse of declaration order; both
			// sides agree, and any edit must keep them agreeing.
			this.fast_num = in.readInt();
			this.slow_num = in.readInt();
			// The empty-string defaults apply only to new objects; readString overwrites them and
			// yields null wherever null was written, and open has no default at all.
			this.suit_car = in.readString();
			this.charge_cost = in.readString();
			this.open = in.readString();
			this.close = in.readString();
			this.updatetime = in.readString();
			this.stop_cost = in.readString();
			this.other_cost = in.readString();
			this.src_updatetime = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(this.fast_num);
			dest.writeInt(this.slow_num);
			dest.writeString(this.suit_car);
			dest.writeString(this.charge_cost);
			dest.writeString(this.open);
			dest.writeString(this.close);
			dest.writeString(this.updatetime);
			dest.writeString(this.stop_cost);
			dest.writeString(this.other_cost);
			dest.writeString(this.src_updatetime);
		}

		public static final Creator<ChargeInfo> CREATOR = new Creator<ProtSpec.ChargeInfo>() {
			@Override
			public ChargeInfo createFromParcel(Parcel source) {
				return new ChargeInfo(source);
			}

			@Override
			public ChargeInfo[] newArray(int size) {
				return new ChargeInfo[size];
			}
		};

	}
	
	
	/**
	 * Detail bundle for one POI; every nested record is optional and goes through the Parcel as
	 * its own Parcelable or typed list, in the order writeToParcel lists them.
	 */
	public static class DeepDetail implements Parcelable {
		public String deep_type;
		/**多方面评分*/
		public String multi_rating;
		/**图片*/
		public List<String> images;
		/**电影/团购信息 （团购信息）*/
		public List<GroupBuy> group_buys;
		/**特色菜*/
		public SpecialDishes special_dishes;
		/**房间信息*/
		public RoomInfo room_info;
		/**票信息*/
		public TicketInfo ticket_info;
		/**商场信息*/
		public MallInfo mall_info;
		/**收费信息*/
		public List<ProtCommon.KVPair> fee_info;
		/**标签*/
		public List<String> lables;
		/**楼盘信息*/
		public HouseInfo house_info;
		/**评论*/
		public Comments comment;
		/**商户基础信息*/
		public CommonDetailInfo common_info;
		/**维修信息*/
		public MaintenanceInfo maintenance_info;
		/**生活服务信息*/
		public WebSiteInfo websize_info;
		
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.deep_type);
			dest.writeString(this.multi_rating);
			dest.writeStringList(this.images);
			dest.writeTypedList(this.group_buys);
			// Each writeParcelable stores the concrete class name before the record, which the
			// matching readParcelable resolves with the class loader it is given.
			dest.writeParcelable(this.special_dishes, flags);
			dest.writeParcelable(this.room_info, flags);
			dest.writeParcelable(this.ticket_info, flags);
			dest.writeParcelable(this.mall_info, flags);
			dest.writeTypedList(this.fee_info);
			dest.writeStringList(this.lables);
			dest.writeParcelable(this.house_info, flags);
			dest.writeParcelable(this.comment, flags);
			dest.writeParcelable(this.common_info, flags);
			dest.writeParcelable(this.maintenance_info, flags);
			dest.writeParcelable(this.websize_info, flags);
		}
		
		public DeepDetail() {
		}
		
		protected DeepDetail(Parcel in) {
			this.deep_type = in.readString();
			this.multi_rating = in.readString();
			this.images = in.createStringArrayList();
			this.group_buys = in.createTypedArrayList(GroupBuy.CREATOR);
			// Reads must follow writeToParcel exactly; a read out of order would hand one record's
			// bytes to another record's constructor.
			this.special_dishes = in.readParcelable(SpecialDishes.class.getClassLoader());
			this.room_info = in.readParcelable(RoomInfo.class.getClassLoader());
			this.ticket_info = in.readParcelable(TicketInfo.class.getClassLoader());
			this.mall_info = in.readParcelable(MallInfo.class.getClassLoader());
			// fee_info uses the same KVPair CREATOR as CommonDetailInfo.infos, so KVPair's own
			// read and write order affects both.
			this.fee_info = in.createTypedArrayList(ProtCommon.KVPair.CREATOR);
			this.lables = in.createStringArrayList();
			this.house_info = in.readParcelable(HouseInfo.class.getClassLoader());
			this.comment = in.readParcelable(Comments.class.getClassLoader());
			this.common_info = in.readParcelable(CommonDetailInfo.class.getClassLoader());
			this.maintenance_info = in.readParcelable(MaintenanceInfo.class.getClassLoader());
			this.websize_info = in.readParcelable(WebSiteInfo.class.getClassLoader());
		}
		
		public static final Parcelable.Creator<DeepDetail> CREATOR = new Parcelable.Creator<DeepDetail>() {
			@Override
			public DeepDetail createFromParcel(Parcel source) {
				return new DeepDetail(source);
			}
			
			@Override
			public DeepDetail[] newArray(int size) {
				return new DeepDetail[size];
			}
		};
		
	}

	/**团购信息(Opt)*/
	public static class GroupBuy implements Parcelable {
		/** id */
		public String id;
		/** 团购项目名称 主标题*/
		public String title;
		/** 综合评分*/
		public float rating;
		/** 售价*/
		public float price;
		/**原价*/
		public float value;
		/** 已售数量*/
		public int buy_num;
		/**团购展示图*/
		public String image;
		/** 团购详情页url*/
		public String url;
		/** 团购开始时间戳*/
		public int start_time;
		/** 团购结束时间戳*/
		public int end_time;
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.id);
			dest.writeString(this.title);
			dest.writeFloat(this.rating);
			dest.writeFloat(this.price);
			dest.writeFloat(this.value);
			dest.writeInt(this.buy_num);
			dest.writeString(this.image);
			dest.writeString(this.url);
			// Start and end times are carried as 32-bit ints with no conversion in this class.
			dest.writeInt(this.start_time);
			dest.writeInt(this.end_time);
		}
		
		public GroupBuy() {
		}
		
		protected GroupBuy(Parcel in) {
			this.id = in.readString();
			this.title = in.readString();
			this.rating = in.readFloat();
			this.price = in.readFloat();
			this.value = in.readFloat();
			this.buy_num = in.readInt();
			this.image = in.readString();
			this.url = in.readString();
			this.start_time = in.readInt();
			this.end_time = in.readInt();
		}
		
		public static final Parcelable.Creator<GroupBuy> CREATOR = new Parcelable.Creator<GroupBuy>() {
			@Override
			public GroupBuy createFromParcel(Parcel source) {
				return new GroupBuy(source);
			}
			
			@Override
			public GroupBuy[] newArray(int size) {
				return new GroupBuy[size];
			}
		};
	}

	/**特色菜*/
	public static class SpecialDishes implements Parcelable {
		/**特色菜标签*/
		public List<String> dishes;
		/**特色菜图片*/
		public List<ProtCommon.KVPair> images;
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// dishes travels as a plain string list and images as KVPair records; a null for
			// either comes back as null.
			dest.writeStringList(dishes);
			dest.writeTypedList(images);
		}

		public SpecialDishes() {
		}

		protected SpecialDishes(Parcel in) {
			this.dishes = in.createStringArrayList();
			this.images = in.createTypedArrayList(ProtCommon.KVPair.CREATOR);
		}

		public static final Parcelable.Creator<SpecialDishes> CREATOR = new Parcelable.Creator<SpecialDishes>() {
			@Override
			public SpecialDishes createFromParcel(Parcel source) {
				return new SpecialDishes(source);
			}

			@Override
			public SpecialDishes[] newArray(int size) {
				return new SpecialDishes[size];
			}
		};
	}

	/**楼盘信息*/
	public static class HouseInfo implements Parcelable {
		/**二手房二维码*/
		public String trade_url;
		/**租房二维码*/
		public String rent_url;
		/**数据来源*/
		public String from;
		
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Three strings in the same order as the Parcel constructor; each may be null.
			dest.writeString(this.trade_url);
			dest.writeString(this.rent_url);
			dest.writeString(this.from);
		}

		public HouseInfo() {
		}

		protected HouseInfo(Parcel in) {
			this.trade_url = in.readString();
			this.rent_url = in.readString();
			this.from = in.readString();
		}

		public static final Parcelable.Creator<HouseInfo> CREATOR = new Parcelable.Creator<HouseInfo>() {
			@Override
			public HouseInfo createFromParcel(Parcel source) {
				return new HouseInfo(source);
			}

			@Override
			public HouseInfo[] newArray(int size) {
				return new HouseInfo[size];
			}
		};
	}

	/**评论*/
	public static class Comments implements Parcelable {
		/**评论数*/
		public int count;
		/**标签*/
		public List<ProtCommon.KVPair> labels;
		/**
		 * 评论*/
		public List<Comment> comments;
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// count is written separately from the comments list, so nothing here keeps it equal
			// to comments.size().
			dest.writeInt(this.count);
			dest.writeTypedList(this.labels);
			dest.writeTypedList(this.comments);
		}

		public Comments() {
		}

		protected Comments(Parcel in) {
			this.count = in.readInt();
			this.labels = in.createTypedArrayList(ProtCommon.KVPair.CREATOR);
			// Each Comment in the list is rebuilt through Comment.CREATOR, so Comment's read and
			// write orders must also match.
			this.comments = in.createTypedArrayList(Comment.CREATOR);
		}

		public static final Parcelable.Creator<Comments> CREATOR = new Parcelable.Creator<Comments>() {
			@Override
			public Comments createFromParcel(Parcel source) {
				return new Comments(source);
			}

			@Override
			public Comments[] newArray(int size) {
				return new Comments[size];
			}
		};
	}

	/**
	 * 评论内容
	 */
	public static class Comment implements Parcelable {

		/**评论人*/
		public String user;
		/**评分*/
		public float rating;
		/**评论内容*/
		public String comment;
		/**评论时间*/
		public int timestamp;
		/**数据来源*/
		public String from;
		
		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.user);
			dest.writeFloat(this.rating);
			dest.writeString(this.comment);
			// timestamp is an int, and no unit conversion happens in this class.
			dest.writeInt(this.timestamp);
			dest.writeString(this.from);
		}

		public Comment() {
		}

		protected Comment(Parcel in) {
			this.user = in.readString();
			this.rating = in.readFloat();
			this.comment = in.readString();
			this.timestamp = in.readInt();
			this.from = in.readString();
		}

		public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
			@Override
			public Comment createFromParcel(Parcel source) {
				return new Comment(source);
			}

			@Override
			public Comment[] newArray(int size) {
				return new Comment[size];
			}
		};
	}
	

	
	/** 生活服务信息*/
	public static class WebSiteInfo implements Parcelable {

		/** 网站订阅号*/
		public String website_name;
		/** 网站订阅号二维码 */
		public String website_url;
		/** 网站首页logo*/
		public String website_logo_url;
		/**网站logo详情*/
		public String website_logo_desc;
		/** 子网站电话*/
		public String website_tel;
		/** 子网站认证页面*/
		public String website_verify_page;
		/** 子网站首页*/
		public String website_main_page;

		@Override
		public int describeContents() {
			return 0;
		}

		

		public WebSiteInfo() {
		}

		protected WebSiteInfo(Parcel in) {
			// Seven strings in the same order as writeToParcel; each may be null.
			this.website_name = in.readString();
			this.website_url = in.readString();
			this.website_logo_url = in.readString();
			this.website_logo_desc = in.readString();
			this.website_tel = in.readString();
			this.website_verify_page = in.readString();
			this.website_main_page = in.readString();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(website_name);
			dest.writeString(website_url);
			dest.writeString(website_logo_url);
			dest.writeString(website_logo_desc);
			dest.writeString(website_tel);
			dest.writeString(website_verify_page);
			dest.writeString(website_main_page);
		}
		
		public static final Parcelable.Creator<WebSiteInfo> CREATOR = new Parcelable.Creator<WebSiteInfo>() {
			@Override
			public WebSiteInfo createFromParcel(Parcel source) {
				return new WebSiteInfo(source);
			}

			@Override
			public WebSiteInfo[] newArray(int size) {
				return new WebSiteInfo[size];
			}
		};
	}	
	
	
	/**商场信息*/
	public static class MallInfo implements Parcelable {
		/**概述*/
		public String summary;
		/**楼层信息*/
		public List<FloorInfo> floors;
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.summary);
			dest.writeTypedList(this.floors);
		}
		
		public MallInfo() {
		}
		
		protected MallInfo(Parcel in) {
			this.summary = in.readString();
			// floors is rebuilt through FloorInfo.CREATOR, so FloorInfo must keep its own read and
			// write orders in step.
			this.floors = in.createTypedArrayList(FloorInfo.CREATOR);
		}
		
		public static final Parcelable.Creator<MallInfo> CREATOR = new Parcelable.Creator<MallInfo>() {
			@Override
			public MallInfo createFromParcel(Parcel source) {
				return new MallInfo(source);
			}
			
			@Override
			public MallInfo[] newArray(int size) {
				return new MallInfo[size];
			}
		};
	}
	
	/**楼层信息*/
	public static class FloorInfo implements Parcelable {
		/** 楼层*/
		public String floor;
		/**名称*/
		public String name;
		/**商铺名*/
		public List<String> shops;
		
		@Override
		public int describeContents() {
			return 0;
		}
		
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.floor);
			dest.writeString(this.name);
			// shops is written as a string list, and createStringArrayList in the constructor
			// returns null for a null list.
			dest.writeStringList(this.shops);
		}
		
		public FloorInfo() {
		}
		
		protected FloorInfo(Parcel in) {
			this.floor = in.readString();
			this.name = in.readString();
			this.shops = in.createStringArrayList();
		}
		
		public static final Parcelable.Creator<FloorInfo> CREATOR = new Parcelable.Creator<FloorInfo>() {
			@Override
			public FloorInfo createFromParcel(Parcel source) {
				return new FloorInfo(source);
			}
			
			@Override
			public FloorInfo[] newArray(int size) {
				return new FloorInfo[size];
			}
		};
	}
	
	/**
	 * The constants carry no codes or fields of their own, so only name() and ordinal() identify
	 * them; CT_CNY has ordinal 0.
	 */
	public static enum CurrencyType {
		
		
		CT_CNY, 
		/** 港币 */
		CT_HKD, 
		/** 澳门币 */
		CT_MOP, 
		/** 台币 */
		CT_TWD, 
		/** 美元 */
		CT_USD, 
		/** 日元 */
		CT_JPY, 
		/** 欧元 */
		CT_EUR
	}

	/**
	 * Search-result POI that, unlike the records above, is not Parcelable; its deep_info and
	 * deep_detail fields carry the Parcelable detail records.
	 */
	public static class PoiSpec implements Comparable<PoiSpec> {
		/** poi编号 */
		public String id;
		/** 名称 */
		public String name;
		/**道路编号*/
		public int road_id;
		/** 类型码 */
		public int type_code;
		/** 类型名称 */
		public String type_name;
		/**电话号码*/
		public List<String> tel_num;
		/** 相对于中心点距离 */
		public int distance;
		/** 坐标 */
		public ProtCommon.GeoPoint xy;
		/** 精确边界 仅需要时返回 */
		public ProtCommon.GeoShapes shapes;
		/** 查询时,shapes选项置了true,却没有数据 时 shape_flag=true */
		public boolean shapes_flag;
		/** 是否为自有POI 默认 true */
		public boolean isCld_data = true;
		/**停车点坐标 */
		public List<ProtCommon.GeoPoint> routing_points;
		/** 地址 */
		public String address;
		/** 行政区域编号的简要描述 */
		public ProtCommon.PCD pcd;
		/** 深度信息*/
		public DeepInfo deep_info;
        /**深度详情*/
        public DeepDetail deep_detail;
		/** 是否有地铁 */
		public int metro_status = 0;
		
		/** 用于保存调试信息 */
		public String debug_info;

		//运行时
		public boolean preferred = false;

		/**
		 * Orders by ascending distance. Equal distances give 0.
		 */
		@Override
		public int compareTo(PoiSpec another) {
			// Uses explicit comparisons instead of subtraction, so extreme distances cannot
			// overflow; 100 against 250 gives -1, and 250 against 100 gives 1. Two different POIs
			// at the same distance compare as 0, so the ordering is not consistent with equals,
			// and a stable sort such as Collections.sort keeps them in input order.
			return distance < another.distance ? -1 : (distance == another.distance ? 0 : 1);
		}
		
		/** 子POI */
		public SubPois sub_pois;
	}

	public static class SubPois {

		/**
		 * Child POIs use the same PoiSpec type, so a child can itself hold sub_pois.
		 */
		public List<PoiSpec> pois; //非标准Poi结构
		/**
		 * Kept as a separate array; nothing here ties its length or order to pois.
		 */
		public int[] sub_types;
	}

	/**
	 * Bus line record whose price, times, type and length are kept as strings; none of them is
	 * parsed here.
	 */
	public static class BusLineSpec {
		/** 公交线编号 */
		public String id;
		/** 公交线路名称 */
		public String name;
		/** 票价 */
		public String price;
		/** 起始时间 */
		public String start_time;
		/** 结束时间 */
		public String end_time;
		/** 公交线类型 */
		public String type;

		public String length;
		
		/*是否有地铁 */
		public int metro_status;

		/**
		 * Stops are wrapped in a BusPlatforms object rather than held as a direct list, so callers
		 * go through platforms.platforms.
		 */
		public BusPlatforms platforms;

		/**
		 * A bare int; nothing in this class checks it against the platforms list.
		 */
		public int nearest_platform;
		
		public ProtCommon.PCD city;

		public String debug_info;

        /** 多边形形状 */
        public ProtCommon.GeoShape shape;
	}

	public static class BusPlatforms {

		/**
		 * The only field, and it may be null when no stops were filled in.
		 */
		public List<BusPlatformSpec> platforms;
	}

	public static class BusPlatformSpec {
		
		/**站点ID*/
		public String id;
		/***站点名*/
		public String name;
		/*站点地址 */
		public String address;
		/*站点经过地铁 */
		public List<ProtCommon.KVPair> subways;
		
		/**
		 * Stop coordinate, the same GeoPoint type that PoiSpec.xy uses.
		 */
		public ProtCommon.GeoPoint xy;
	}

}
