/*
 * Response models for several remote services, each with public fields shaped like that service's
 * payload, plus parse methods that copy those fields into the app-side beans declared in
 * CldSapKBDevelopParm. The fields must already hold a response before any parse method is called,
 * because every parse method only reads them. List-style parsers append to a list the caller
 * passes in and never clear it, so results add to what is already there. Detail parsers write into
 * one bean the caller passes in. hotelLevel is shared by the hotel list parser and both POI detail
 * parsers to turn a numeric grade into a label.
 */
package com.belbetra.ols.module.bd;

import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldBDImg;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldCDZDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldCouponsList;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldCouponsSortIndex;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldDataSource;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldHouseDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldNearBean;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldNearCoupon;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldParkDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldSuperCarDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.CldSuperCarDetail.ServiceDetail;
import com.belbetra.ols.module.bd.CldSapKBDevelopParm.HotelRoom;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.ArrayList;
import java.util.List;

public class CldSapKBDevelopParse {
	// 获取token接口
	public class ProtNetStoken extends ProtBase {
		/**
		 * Raw string payload with no parse step. This class is not static, so creating an instance
		 * needs an enclosing CldSapKBDevelopParse object, unlike every other model here.
		 */
		public String data;
	}

	/**
	 * Response whose payload is a plain string; callers read data directly because there is no
	 * parse method.
	 */
	public static class ProtIRunDetail extends ProtBase {
		public String data;
	}

	public static class ProtBearDetail extends ProtBase {
		/**
		 * Nested payload with a title, a count and a list of records; there is no parse method, so
		 * callers walk data.data themselves.
		 */
		public ProtData data;

		public static class ProtData {
			public String title;
			public String num;
			public List<ProtChildData> data;

			public static class ProtChildData {
				public String hid;// 数据库ID
				public String huid;// 用户自增ID
				public String name;// 用户名
				public int cell;// 移动电话
				public String type;// 企业类型
				public String tel;// 固定电话
				public String compayname;// 公司名字
				public String address;// 公司地址
				public int districtid;// 行政区域ID
				public float longitude;// 用户所在真经度
				public float latitude;// 用户所在真纬度
				public int map;
				public int status;// 用户当前状态
				public int src;// 数据来源
				public float src_updatetime;// 数据来源返回的更新时间
				public float updatetime;// 更新时间
				public String tags;// 标签
			};
		}
	}

	/* 百度接口 -- 团购 */
	public static class ProtPoiG extends ProtBase {
		/**
		 * Groupon payload; when it or its list is null, protParseGroup returns without adding
		 * anything.
		 */
		public ProtPoiGData data;
		/**
		 * groupon_num is the count the service reports and is not read by the parser; each item
		 * uses ProtPoiGCData, the same item type the coupon models use.
		 */
		public static class ProtPoiGData {
			public int groupon_num;
			public List<ProtPoiGCData> groupons;
		}
		/**
		 * Appends one CldNearCoupon per non-null groupon to the caller's list, in response order,
		 * after what the list already holds. Null items are skipped, so the output can be shorter
		 * than the input: groupons [a, null, b] add two coupons, built from a and b.
		 */
		public void protParseGroup(List<CldNearCoupon> poiGroupCoupons) {
			if(data == null || data.groupons == null) {
				return;
			}
			for (int i = 0; i < data.groupons.size(); i++) {
				if(data.groupons.get(i) == null) {
					continue;
				}
				CldNearCoupon cldNearCoupon = new CldNearCoupon();
				cldNearCoupon.setCategory(data.groupons.get(i).category);
				cldNearCoupon.setSubcategory(data.groupons.get(i).subcategory);
				cldNearCoupon.setType(data.groupons.get(i).type);
				// Only the source's name string is kept on the coupon, not the ProtSrc object.
				cldNearCoupon.setSrc(data.groupons.get(i).src.name);
				cldNearCoupon.setValue(data.groupons.get(i).value);
				cldNearCoupon.setPrice(data.groupons.get(i).price);
				cldNearCoupon.setStarttime(data.groupons.get(i).starttime);
				cldNearCoupon.setEndtime(data.groupons.get(i).endtime);
				cldNearCoupon.setComment(data.groupons.get(i).comment);
				cldNearCoupon.setShopcount(data.groupons.get(i).shopcount);
				// The groupon ID cuid is stored as the coupon's uid.
				cldNearCoupon.setUid(data.groupons.get(i).cuid);
				cldNearCoupon.setTitle(data.groupons.get(i).title);
				cldNearCoupon.setSummary(data.groupons.get(i).summary);
				// Only the wap link is copied; weblocurl and img_url are not carried over to the
				// bean.
				cldNearCoupon.setWapLoc(data.groupons.get(i).waplocurl);
				cldNearCoupon.setTag(data.groupons.get(i).tag);
				
				if(data.groupons.get(i).wapimg_url != null){
					// The array is sized to the whole image list and keeps each index, so a null
					// entry leaves a null slot in the same place: [u1, null, u3] gives {"u1",
					// null, "u3"}.
					String[] images = new String[data.groupons.get(i).wapimg_url.size()];
					for (int j = 0; j < data.groupons.get(i).wapimg_url.size(); j++) {
						if(data.groupons.get(i).wapimg_url.get(j) == null) {
							continue;
						}
						images[j] = data.groupons.get(i).wapimg_url.get(j).url;
					}
					cldNearCoupon.setWapimg_url(images);
				}
				// A fresh shop list is built for every groupon and set even when it ends up empty.
				// Each non-null shop becomes a CldNearBean, with suid as its id and the long x/y
				// copied unchanged.
				List<CldNearBean> shops = new ArrayList<CldNearBean>();
				for (int j = 0; j < data.groupons.get(i).shops.size(); j++) {
					if(data.groupons.get(i).shops.get(j) == null) {
						continue;
					}
					CldNearBean bean = new CldNearBean();
					bean.setX(data.groupons.get(i).shops.get(j).x);
					bean.setY(data.groupons.get(i).shops.get(j).y);
					bean.setResverse(data.groupons.get(i).shops.get(j).resverse);
					bean.setId(data.groupons.get(i).shops.get(j).suid);
					bean.setName(data.groupons.get(i).shops.get(j).name);
					bean.setSummary(data.groupons.get(i).shops.get(j).summary);
					bean.setAddr(data.groupons.get(i).shops.get(j).address);
					bean.setTel(data.groupons.get(i).shops.get(j).tel);
					shops.add(bean);
				}
				cldNearCoupon.setShops(shops);
				// The coupon is added only after its images and shops are filled, so the caller
				// never sees a half-built item.
				poiGroupCoupons.add(cldNearCoupon);
			}				
		}
	}

	/**
	 * Item model shared by the groupon and coupon lists of ProtPoiG, ProtPoiC and ProtPoiGC, so
	 * one change here affects all three parsers.
	 */
	public static class ProtPoiGCData {
		public String title;// 标题
		public ProtSrc src;// 数据源
		public String cuid;// 团购ID
		public String category;// 二级分类
		public String subcategory;// 子分类
		public int type;// 类型
		public int shopcount;// shops下的数量
		public String value;// 抵用额
		public String waplocurl;// wap网页URL
		public String weblocurl;// 网页URL
		public String summary;// 短描述
		public List<ProtUrl> img_url;// 参考：图片字段
		public List<ProtUrl> wapimg_url;// 参考：图片字段
		public int comment;// 评论数
		public String tag;// 标签
		public String price;// 现价
		public List<ProtShop> shops;// 参考：shops字段
		/**
		 * Start and end times are longs passed to the bean without any conversion.
		 */
		public long starttime;// 开始时间
		public long endtime;// 结束时间

		public static class ProtUrl {
			public String url;
			public String title;
		};

		public static class ProtSrc {
			public String name;
		};

		/**
		 * Shop entry inside a groupon or coupon; the parsers copy x and y as they are and use suid
		 * as the bean id.
		 */
		public static class ProtShop {
			public long x;// 经度
			public long y;// 纬度
			public String suid;// 商户ID
			public int resverse;
			public String name;// 网店名字
			public String address;// 网店地址
			public String tel;// 网店电话
			public String summary;// 网店简介
		};
	}

	/* 百度接口 -- 优惠券 */
	public static class ProtPoiC extends ProtBase {
		/**
		 * Coupon payload; when it or its coupons list is null, protParseCoupon adds nothing.
		 */
		public ProtPoiCData data;

		public static class ProtPoiCData {
			public int coupon_num;
			public List<ProtPoiGCData> coupons;
		}

		/**
		 * Uses the same field mapping as ProtPoiG.protParseGroup, but walks the coupons list. It
		 * appends one CldNearCoupon per coupon to the caller's list, in response order.
		 */
		public void protParseCoupon(List<CldNearCoupon> poiGroupCoupons) {
			if(data == null || data.coupons == null) {
				return;
			}
			for (int i = 0; i < data.coupons.size(); i++) {
				CldNearCoupon cldNearCoupon = new CldNearCoupon();
				cldNearCoupon.setCategory(data.coupons.get(i).category);
				cldNearCoupon.setSubcategory(data.coupons.get(i).subcategory);
				cldNearCoupon.setType(data.coupons.get(i).type);
				cldNearCoupon.setSrc(data.coupons.get(i).src.name);
				cldNearCoupon.setValue(data.coupons.get(i).value);
				cldNearCoupon.setPrice(data.coupons.get(i).price);
				cldNearCoupon.setStarttime(data.coupons.get(i).starttime);
				cldNearCoupon.setEndtime(data.coupons.get(i).endtime);
				cldNearCoupon.setComment(data.coupons.get(i).comment);
				cldNearCoupon.setShopcount(data.coupons.get(i).shopcount);
				cldNearCoupon.setUid(data.coupons.get(i).cuid);
				cldNearCoupon.setTitle(data.coupons.get(i).title);
				cldNearCoupon.setSummary(data.coupons.get(i).summary);
				cldNearCoupon.setWapLoc(data.coupons.get(i).waplocurl);
				cldNearCoupon.setTag(data.coupons.get(i).tag);
				if(data.coupons.get(i).wapimg_url != null){
					// One slot per image URL, in the same order as the response list.
					String[] images = new String[data.coupons.get(i).wapimg_url.size()];
					for (int j = 0; j < data.coupons.get(i).wapimg_url.size(); j++) {
						images[j] = data.coupons.get(i).wapimg_url.get(j).url;
					}
					cldNearCoupon.setWapimg_url(images);
				}
				
				// Shops are turned into CldNearBean entries with suid as the id, the same way as
				// in the groupon parser.
				List<CldNearBean> shops = new ArrayList<CldNearBean>();
				for (int j = 0; j < data.coupons.get(i).shops.size(); j++) {
					CldNearBean bean = new CldNearBean();
					bean.setX(data.coupons.get(i).shops.get(j).x);
					bean.setY(data.coupons.get(i).shops.get(j).y);
					bean.setResverse(data.coupons.get(i).shops.get(j).resverse);
					bean.setId(data.coupons.get(i).shops.get(j).suid);
					bean.setName(data.coupons.get(i).shops.get(j).name);
					bean.setSummary(data.coupons.get(i).shops.get(j).summary);
					bean.setAddr(data.coupons.get(i).shops.get(j).address);
					bean.setTel(data.coupons.get(i).shops.get(j).tel);
					shops.add(bean);
				}
				cldNearCoupon.setShops(shops);
				poiGroupCoupons.add(cldNearCoupon);
			}				
		}
	}

	/* 百度接口 -- 优惠券和团购 */
	public static class ProtPoiGC extends ProtBase {
		/**
		 * Combined payload that carries both groupons and coupons, each with its own count. The
		 * title here is not copied by either parse method.
		 */
		public ProtPoiAllGCData data;

		public static class ProtPoiAllGCData {
			public int coupon_num;
			public List<ProtPoiGCData> coupons;
			public int groupon_num;
			public List<ProtPoiGCData> groupons;
			public String title;
		}

		/**
		 * Same mapping as ProtPoiG.protParseGroup. Calling this and then protParseCoupon on one
		 * list leaves groupons first and coupons after, because each call appends.
		 */
		public void protParseGroup(List<CldNearCoupon> poiGroupCoupons) {
			if(data == null || data.groupons == null) {
				return;
			}
			for (int i = 0; i < data.groupons.size(); i++) {
				if(data.groupons.get(i) == null) {
					continue;
				}
				CldNearCoupon cldNearCoupon = new CldNearCoupon();
				cldNearCoupon.setCategory(data.groupons.get(i).category);
				cldNearCoupon.setSubcategory(data.groupons.get(i).subcategory);
				cldNearCoupon.setType(data.groupons.get(i).type);
				cldNearCoupon.setSrc(data.groupons.get(i).src.name);
				cldNearCoupon.setValue(data.groupons.get(i).value);
				cldNearCoupon.setPrice(data.groupons.get(i).price);
				cldNearCoupon.setStarttime(data.groupons.get(i).starttime);
				cldNearCoupon.setEndtime(data.groupons.get(i).endtime);
				cldNearCoupon.setComment(data.groupons.get(i).comment);
				cldNearCoupon.setShopcount(data.groupons.get(i).shopcount);
				cldNearCoupon.setUid(data.groupons.get(i).cuid);
				cldNearCoupon.setTitle(data.groupons.get(i).title);
				cldNearCoupon.setSummary(data.groupons.get(i).summary);
				cldNearCoupon.setWapLoc(data.groupons.get(i).waplocurl);
				cldNearCoupon.setTag(data.groupons.get(i).tag);
				if(data.groupons.get(i).wapimg_url != null){
					String[] images = new String[data.groupons.get(i).wapimg_url.size()];
					for (int j = 0; j < data.groupons.get(i).wapimg_url.size(); j++) {
						if(data.groupons.get(i).wapimg_url.get(j) == null) {
							continue;
						}
						images[j] = data.groupons.get(i).wapimg_url.get(j).url;
					}
					cldNearCoupon.setWapimg_url(images);
				}
				
				List<CldNearBean> shops = new ArrayList<CldNearBean>();
				for (int j = 0; j < data.groupons.get(i).shops.size(); j++) {
					if(data.groupons.get(i).shops.get(j) == null) {
						continue;
					}
					CldNearBean bean = new CldNearBean();
					bean.setX(data.groupons.get(i).shops.get(j).x);
					bean.setY(data.groupons.get(i).shops.get(j).y);
					bean.setResverse(data.groupons.get(i).shops.get(j).resverse);
					bean.setId(data.groupons.get(i).shops.get(j).suid);
					bean.setName(data.groupons.get(i).shops.get(j).name);
					bean.setSummary(data.groupons.get(i).shops.get(j).summary);
					bean.setAddr(data.groupons.get(i).shops.get(j).address);
					bean.setTel(data.groupons.get(i).shops.get(j).tel);
					shops.add(bean);
				}
				cldNearCoupon.setShops(shops);
				poiGroupCoupons.add(cldNearCoupon);
			}				
		}

		/**
		 * Same mapping as ProtPoiC.protParseCoupon, reading this class's coupons list.
		 */
		public void protParseCoupon(List<CldNearCoupon> poiGroupCoupons) {
			if(data == null || data.coupons == null) {
				return;
			}
			for (int i = 0; i < data.coupons.size(); i++) {
				CldNearCoupon cldNearCoupon = new CldNearCoupon();
				cldNearCoupon.setCategory(data.coupons.get(i).category);
				cldNearCoupon.setSubcategory(data.coupons.get(i).subcategory);
				cldNearCoupon.setType(data.coupons.get(i).type);
				cldNearCoupon.setSrc(data.coupons.get(i).src.name);
				cldNearCoupon.setValue(data.coupons.get(i).value);
				cldNearCoupon.setPrice(data.coupons.get(i).price);
				cldNearCoupon.setStarttime(data.coupons.get(i).starttime);
				cldNearCoupon.setEndtime(data.coupons.get(i).endtime);
				cldNearCoupon.setComment(data.coupons.get(i).comment);
				cldNearCoupon.setShopcount(data.coupons.get(i).shopcount);
				cldNearCoupon.setUid(data.coupons.get(i).cuid);
				cldNearCoupon.setTitle(data.coupons.get(i).title);
				cldNearCoupon.setSummary(data.coupons.get(i).summary);
				cldNearCoupon.setWapLoc(data.coupons.get(i).waplocurl);
				cldNearCoupon.setTag(data.coupons.get(i).tag);
				if(data.coupons.get(i).wapimg_url != null){
					String[] images = new String[data.coupons.get(i).wapimg_url.size()];
					for (int j = 0; j < data.coupons.get(i).wapimg_url.size(); j++) {
						images[j] = data.coupons.get(i).wapimg_url.get(j).url;
					}
					cldNearCoupon.setWapimg_url(images);
				}
				
				List<CldNearBean> shops = new ArrayList<CldNearBean>();
				for (int j = 0; j < data.coupons.get(i).shops.size(); j++) {
					CldNearBean bean = new CldNearBean();
					bean.setX(data.coupons.get(i).shops.get(j).x);
					bean.setY(data.coupons.get(i).shops.get(j).y);
					bean.setResverse(data.coupons.get(i).shops.get(j).resverse);
					bean.setId(data.coupons.get(i).shops.get(j).suid);
					bean.setName(data.coupons.get(i).shops.get(j).name);
					bean.setSummary(data.coupons.get(i).shops.get(j).summary);
					bean.setAddr(data.coupons.get(i).shops.get(j).address);
					bean.setTel(data.coupons.get(i).shops.get(j).tel);
					shops.add(bean);
				}
				cldNearCoupon.setShops(shops);
				poiGroupCoupons.add(cldNearCoupon);
			}				
		}
	}

	/* 百度接口 -- 优惠券数量 */
	public static class ProtBDCGcount extends ProtBase {
		/**
		 * Count-only response nested two levels deep; callers read data.data.coupon_num directly
		 * because there is no parse method.
		 */
		public ProtGCData data;

		public static class ProtGCData {
			public ProtData data;

			public static class ProtData {
				public int coupon_num;
			}
		}
	}

	/* 第三方 首页数据源 */
	public static class ProtBDDataSource extends ProtBase {
		/**
		 * List of data sources shown on the home page, wrapped in data.data.
		 */
		public ProtBDData data;

		public static class ProtBDData {
			public List<ProtData> data;

			public static class ProtData {
				public String price;
				public int src;
				public String name;
				public String logoimg;
			};
		}

		/**
		 * Appends one CldDataSource per non-null entry, in order. src becomes srcId, name becomes
		 * srcName, and price and logoimg are copied as they are. A null wrapper or list adds
		 * nothing.
		 */
		public void protParse(List<CldDataSource> listData) {
			if (data == null || data.data == null) {
				return;
			}
			for (int i = 0; i < data.data.size(); i++) {
				if (data.data.get(i) != null) {
					CldSapKBDevelopParm.CldDataSource temp = new CldSapKBDevelopParm.CldDataSource();
					temp.setSrcId(data.data.get(i).src);
					temp.setSrcName(data.data.get(i).name);
					temp.setPrice(data.data.get(i).price);
					temp.setLogoImg(data.data.get(i).logoimg);
					listData.add(temp);
				}
			}
		}
	}

	/* 百度接口 -- 图片 */
	public static class ProtBDImg {
		/**
		 * Image item for the charging-station and house models, whose parsers copy title and url
		 * into CldBDImg.
		 */
		public String title;
		public String url;
	}

	/* 百度接口 -- 当地商家优惠券 */
	public static class ProtBDGC extends ProtBase {
		/**
		 * Merchant coupon payload. data.title is not used by protParse.
		 */
		public ProtGCData data;

		public static class ProtGCData {
			public ProtBDData data;
			public String title;
		}

		public static class ProtBDData {
			/**
			 * all is the total the service reports, which protParse stamps onto every coupon. sort
			 * pairs a shop index with a coupon index.
			 */
			public int all;
			public int num;
			public int shop_num;
			public int coupon_num;
			public List<ProtCoupon> coupons;
			public List<ProtShop> shops;
			public List<ProtSort> sort;

			public static class ProtCoupon {
				public ProtSrc src;
				public String cuid;// 团购ID
				public String value;
				public String waplocurl;// wap网页URL
				public String weblocurl;// 网页URL
				public List<ProtUrl> img_url;
				public List<ProtUrl> wapimg_url;
				public String price;
				public String title;// 标题

				public static class ProtSrc {
					public String name;
					public int id;

				}

				public static class ProtUrl {
					public String url;
					public String title;
				}
			}

			public static class ProtShop {
				public String suid;
				public String name;
				public long x;
				public long y;
				public String address;
				public String tel;
				public String distance;
			}

			public static class ProtSort {
				/**
				 * sidx is copied as the shop index and cidx as the coupon index of a
				 * CldCouponsSortIndex.
				 */
				public int sidx;
				public int cidx;
			}
		}

		/**
		 * Builds a CldCouponsList with sort indexes, shops and coupons, each part only when its
		 * list is non-null. Only the coupons reach the caller: they are appended to listGC, while
		 * the sort indexes and shops stay on the local cldCouponsList.
		 */
		public void protParse(List<CldNearCoupon> listGC) {
			if (data == null || data.data == null) {
				return;
			}
			// The reported total is copied onto every coupon so each item carries it. For example,
			// all = 37 gives allCount 37 on each coupon, however many coupons this page holds.
			int allCount = data.data.all;
			CldCouponsList cldCouponsList = new CldCouponsList();
			if (data.data.sort != null) {
				// Null sort entries are skipped, so the index list can be shorter than the
				// response list.
				List<CldCouponsSortIndex> sortIndexs = new ArrayList<CldCouponsSortIndex>();
				for (int i = 0; i < data.data.sort.size(); i++) {
					if (data.data.sort.get(i) != null) {
						CldCouponsSortIndex index = new CldCouponsSortIndex();
						index.setShopIndex(data.data.sort.get(i).sidx);
						index.setCouponIndex(data.data.sort.get(i).cidx);
						sortIndexs.add(index);
					}
				}
				cldCouponsList.setSortIndexs(sortIndexs);
			}

			if (data.data.shops != null) {
				// Shops here take distance from the response and have no summary or resverse,
				// unlike the shop entries in the groupon parser.
				List<CldNearBean> shops = new ArrayList<CldNearBean>();
				for (int i = 0; i < data.data.shops.size(); i++) {
					if (data.data.shops.get(i) != null) {
						CldNearBean shop = new CldNearBean();
						shop.setX(data.data.shops.get(i).x);
						shop.setY(data.data.shops.get(i).y);
						shop.setDistance(data.data.shops.get(i).distance);
						shop.setId(data.data.shops.get(i).suid);
						shop.setName(data.data.shops.get(i).name);
						shop.setAddr(data.data.shops.get(i).address);
						shop.setTel(data.data.shops.get(i).tel);
						shops.add(shop);
					}
				}
				cldCouponsList.setShops(shops);
			}

			if (data.data.coupons != null) {
				// Each non-null coupon keeps only source name, value, price, uid (from cuid),
				// title, wap link and wap images.
				List<CldNearCoupon> coupons = new ArrayList<CldNearCoupon>();
				for (int i = 0; i < data.data.coupons.size(); i++) {
					if (data.data.coupons.get(i) != null) {
						CldNearCoupon temp = new CldNearCoupon();
						temp.setAllCount(allCount);
						temp.setSrc(data.data.coupons.get(i).src.name);
						temp.setValue(data.data.coupons.get(i).value);
						temp.setPrice(data.data.coupons.get(i).price);
						temp.setUid(data.data.coupons.get(i).cuid);
						temp.setTitle(data.data.coupons.get(i).title);
						temp.setWapLoc(data.data.coupons.get(i).waplocurl);
						if (data.data.coupons.get(i).wapimg_url != null) {
							String[] images = new String[data.data.coupons.get(i).wapimg_url.size()];
							for (int j = 0; j < data.data.coupons.get(i).wapimg_url.size(); j++) {
								images[j] = data.data.coupons.get(i).wapimg_url.get(j).url;
							}
							temp.setWapimg_url(images);
						}
						coupons.add(temp);
					}
				}
				cldCouponsList.setCoupons(coupons);
			}
			// Appends the built coupons to the caller's list after anything already in it.
			listGC.addAll(cldCouponsList.getCoupons());
		}
	}

	/* 百度接口 -- 优惠券/团购 详情 */
	public static class ProtBDGCDetail extends ProtBase {
		/**
		 * Detail payload. Only the first groupon or the first coupon is read, depending on
		 * listType.
		 */
		public ProtBDDetail data;

		public static class ProtBDDetail {
			public List<ProtData> groupons;// 团购数据
			public List<ProtData> coupons;// 优惠券数据

			public static class ProtData {
				/**
				 * gid becomes the uid when a groupon is parsed and cid when a coupon is parsed;
				 * the other ID is ignored.
				 */
				public String gid;// 团购ID
				public String cid;// 优惠券ID
				public String category;// 二级分类
				public String subcategory;// 子分类
				public int type;// 团购类型
				public ProtSrc src;// 数据源

				public static class ProtSrc {
					public String name;
				};

				public String value;
				public String price;
				public long starttime;// 开始时间
				public long endtime;// 结束时间
				public int comment;
				public List<ProtUrl> wapimg_url;
				public static class ProtUrl {
					public String url;
				}

				public List<ProtShop> shops;// 商户列表

				public static class ProtShop {
					public long x;
					public long y;
					/**
					 * kuid is the shop ID that becomes the bean id here, where the list models use
					 * suid.
					 */
					public String kuid;
					public String name;
					public String address;
					public String tel;
					public String summary;
					public String distance;
					public int resverse;
				};

				public String waplocurl;
				public String tag;
				public String title;
				public String summary;
			}
		}

		/**
		 * Fills the caller's bean in place from the first element of one list. listType 1 selects
		 * groupons and takes uid from gid. Any other value, for example 0 or 2, selects coupons
		 * and takes uid from cid. A null payload, an empty or null list, or a null first element
		 * leaves the bean unchanged, and elements after the first are never read.
		 */
		public void protParse(CldNearCoupon cldNearCoupon, int listType) {
			if (data == null) {
				return;
			}
			if (listType == 1) {
				// group
				if (data.groupons != null && data.groupons.size() > 0) {
					if (data.groupons.get(0) != null) {
						cldNearCoupon.setCategory(data.groupons.get(0).category);
						cldNearCoupon.setSubcategory(data.groupons.get(0).subcategory);
						cldNearCoupon.setType(data.groupons.get(0).type);
						cldNearCoupon.setSrc(data.groupons.get(0).src.name);
						cldNearCoupon.setValue(data.groupons.get(0).value);
						cldNearCoupon.setPrice(data.groupons.get(0).price);
						cldNearCoupon.setStarttime(data.groupons.get(0).starttime);
						cldNearCoupon.setEndtime(data.groupons.get(0).endtime);
						cldNearCoupon.setComment(data.groupons.get(0).comment);
						cldNearCoupon.setTitle(data.groupons.get(0).title);
						cldNearCoupon.setSummary(data.groupons.get(0).summary);
						cldNearCoupon.setWapLoc(data.groupons.get(0).waplocurl);
						cldNearCoupon.setTag(data.groupons.get(0).tag);
						if (data.groupons.get(0).wapimg_url != null) {
							// Same layout as the list parsers: one slot per image, and a null
							// image keeps its index as a null slot.
							String[] images = new String[data.groupons.get(0).wapimg_url.size()];
							for (int j = 0; j < data.groupons.get(0).wapimg_url.size(); j++) {
								if (data.groupons.get(0).wapimg_url.get(j) == null) {
									continue;
								}
								images[j] = data.groupons.get(0).wapimg_url.get(j).url;
							}
							cldNearCoupon.setWapimg_url(images);
						}
						// The shop list replaces whatever shops the bean had before. Each non-null
						// shop keeps its distance and resverse, with kuid as its id.
						List<CldNearBean> shops = new ArrayList<CldNearBean>();
						for (int i = 0; i < data.groupons.get(0).shops.size(); i++) {
							if (data.groupons.get(0).shops.get(i) == null) {
								continue;
							}
							CldNearBean shop = new CldNearBean();
							shop.setX(data.groupons.get(0).shops.get(i).x);
							shop.setY(data.groupons.get(0).shops.get(i).y);
							shop.setResverse(data.groupons.get(0).shops.get(i).resverse);
							shop.setId(data.groupons.get(0).shops.get(i).kuid);
							shop.setName(data.groupons.get(0).shops.get(i).name);
							shop.setSummary(data.groupons.get(0).shops.get(i).summary);
							shop.setAddr(data.groupons.get(0).shops.get(i).address);
							shop.setTel(data.groupons.get(0).shops.get(i).tel);
							shop.setDistance(data.groupons.get(0).shops.get(i).distance);
							shops.add(shop);
						}
						cldNearCoupon.setShops(shops);
						// uid is set last, from the groupon ID gid.
						cldNearCoupon.setUid(data.groupons.get(0).gid);
					}
				}

			} else {
				if (data.coupons != null && data.coupons.size() > 0) {
					if (data.coupons.get(0) != null) {
						cldNearCoupon.setCategory(data.coupons.get(0).category);
						cldNearCoupon.setSubcategory(data.coupons.get(0).subcategory);
						cldNearCoupon.setType(data.coupons.get(0).type);
						cldNearCoupon.setSrc(data.coupons.get(0).src.name);
						cldNearCoupon.setValue(data.coupons.get(0).value);
						cldNearCoupon.setPrice(data.coupons.get(0).price);
						cldNearCoupon.setStarttime(data.coupons.get(0).starttime);
						cldNearCoupon.setEndtime(data.coupons.get(0).endtime);
						cldNearCoupon.setComment(data.coupons.get(0).comment);
						cldNearCoupon.setTitle(data.coupons.get(0).title);
						cldNearCoupon.setSummary(data.coupons.get(0).summary);
						cldNearCoupon.setWapLoc(data.coupons.get(0).waplocurl);
						cldNearCoupon.setTag(data.coupons.get(0).tag);
						if (data.coupons.get(0).wapimg_url != null) {
							String[] images = new String[data.coupons.get(0).wapimg_url.size()];
							for (int j = 0; j < data.coupons.get(0).wapimg_url.size(); j++) {
								images[j] = data.coupons.get(0).wapimg_url.get(j).url;
							}
							cldNearCoupon.setWapimg_url(images);
						}
						// Coupon shops are built the same way as groupon shops, skipping null
						// entries.
						List<CldNearBean> shops = new ArrayList<CldNearBean>();
						for (int i = 0; i < data.coupons.get(0).shops.size(); i++) {
							if (data.coupons.get(0).shops.get(i) == null) {
								continue;
							}
							CldNearBean shop = new CldNearBean();
							shop.setX(data.coupons.get(0).shops.get(i).x);
							shop.setY(data.coupons.get(0).shops.get(i).y);
							shop.setResverse(data.coupons.get(0).shops.get(i).resverse);
							shop.setId(data.coupons.get(0).shops.get(i).kuid);
							shop.setName(data.coupons.get(0).shops.get(i).name);
							shop.setSummary(data.coupons.get(0).shops.get(i).summary);
							shop.setAddr(data.coupons.get(0).shops.get(i).address);
							shop.setTel(data.coupons.get(0).shops.get(i).tel);
							shop.setDistance(data.coupons.get(0).shops.get(i).distance);
							shops.add(shop);
						}
						cldNearCoupon.setShops(shops);
						// For coupons the uid comes from cid instead of gid.
						cldNearCoupon.setUid(data.coupons.get(0).cid);
					}
				}
			}
		}
	}

	/* 百度接口 -- 酒店房型 */
	public static class ProtBDRoom extends ProtBase {
		/**
		 * Hotel room-rate payload: a list of hotels, each with one source that holds several
		 * rates.
		 */
		public ProtBDData data;

		public static class ProtBDData {
			public List<ProtData> data;

			public static class ProtData {
				/**
				 * The check-in and check-out dates sit on the hotel entry, not on each rate, and
				 * protParse repeats them on every room.
				 */
				public String huid;
				public ProtSrc src;

				public static class ProtSrc {
					/**
					 * Source-level values: srcid, hid and name are copied onto every HotelRoom
					 * built from this source's rates.
					 */
					public int srcid;
					public long hid;
					public int num;
					public String name;
					public List<ProtRate> rate;

					public static class ProtRate {
						public int breakfast;
						public int status;
						public String book_wapurl;
						public int currency;
						public int broadnet;
						public String endtime;
						public String book_weburl;
						public String price;// 价格
						public String extersion;
						public float listprice;
						public int rebate;
						public String starttime;
						public String typename;
						public long rid;// 数据库ID
					}
				}

				public String Checkoutdate;
				public String Checkindata;
			}

		}

		/**
		 * Flattens hotels into one HotelRoom per rate and appends them in order. For example, two
		 * hotels with 3 and 2 rates add 5 rooms. A hotel that is null, or has a null src or null
		 * rate list, adds none. From each rate only typename, price, rebate, status and
		 * book_wapurl are kept.
		 */
		public void protParse(List<HotelRoom> list) {
			if (data == null || data.data == null) {
				return;
			}
			for (int i = 0; i < data.data.size(); i++) {
				if (data.data.get(i) == null) {
					continue;
				}
				// The dates are read before src is checked. They are only used when src and its
				// rates exist.
				String checkIndate = data.data.get(i).Checkindata;
				String checkOutdate = data.data.get(i).Checkoutdate;

				if (data.data.get(i).src != null) {
					int srcid = data.data.get(i).src.srcid;
					long hid = data.data.get(i).src.hid;
					String fromName = data.data.get(i).src.name;
					// Skips only this hotel; the outer loop goes on to the next one.
					if(data.data.get(i).src.rate == null) {
						continue;
					}
					for (int j = 0; j < data.data.get(i).src.rate.size(); j++) {
						HotelRoom hotelRoom = new HotelRoom();
						hotelRoom.setFromName(fromName);
						hotelRoom.setSrcid(srcid);
						hotelRoom.setHid(hid);
						hotelRoom.setTypeName(data.data.get(i).src.rate.get(j).typename);
						hotelRoom.setPrice(data.data.get(i).src.rate.get(j).price);
						hotelRoom.setRebate(data.data.get(i).src.rate.get(j).rebate);
						hotelRoom.setCheckIndate(checkIndate);
						hotelRoom.setCheckOutdate(checkOutdate);
						hotelRoom.setStatus(data.data.get(i).src.rate.get(j).status);
						hotelRoom.setBookUrl(data.data.get(i).src.rate.get(j).book_wapurl);
						list.add(hotelRoom);
					}
				}
			}
		}
	}

	/* 百度接口 -- 酒店列表 */
	public static class ProtBDHotel {
		/**
		 * Unlike most models here this one does not extend ProtBase and holds the list directly,
		 * with no data wrapper. all and num are not read by protParse.
		 */
		public int all;
		public List<ProtData> data;
		public int num;

		public static class ProtData {
			public String uid;
			public String name;
			public long x;
			public long y;
			public int id;
			public String type;// 首字符为酒店等级
			public String distance;
			public String tel;
			public String grade;
			public String price;
			public String addr;
			public int book;// 是否可以预约
			public List<ProtUrl> wapimg_url;
		}

		public static class ProtUrl {
			public String title;
			public String url;
		}

		/**
		 * Appends one CldNearBean per non-null hotel, in order. A bean is created for each index
		 * but only added when the item is non-null.
		 */
		public void protParse(List<CldNearBean> list) {
			if (data == null) {
				return;
			}
			for (int i = 0; i < data.size(); i++) {
				CldNearBean bean = new CldNearBean();
				if (data.get(i) != null) {
					ProtData temp = data.get(i);

					bean.setId(temp.uid);
					bean.setName(temp.name);
					// The numeric id is stored as its decimal string in cityId, so 0 becomes "0".
					// uid is the bean's own id.
					bean.setCityId(temp.id + "");
					bean.setX(temp.x);
					bean.setY(temp.y);
					bean.setGrade(temp.grade);
					bean.setPrice(temp.price);
					// Only the first character of type is the grade, per the field's comment. For
					// example, "3xyz" gives "3" and then "舒适型酒店". A missing or empty type gives
					// just "酒店".
					bean.setType(hotelLevel(temp.type == null || temp.type.isEmpty() ? "" : temp.type.substring(0, 1)));
					bean.setDistance(temp.distance);
					String tel = temp.tel;
					// A tel of exactly "0" is swapped for the placeholder "暂无号码"; every other
					// value is kept unchanged.
					if (tel.equals("0")) {
						tel = "暂无号码";
					}
					bean.setTel(tel);
					bean.setAddr(temp.addr);
					bean.setBook(temp.book);

					if (temp.wapimg_url != null) {
						// Image URLs are copied into detailsImages, one slot per entry, in order.
						String[] images = new String[temp.wapimg_url.size()];
						for (int j = 0; j < temp.wapimg_url.size(); j++) {
							images[j] = temp.wapimg_url.get(j).url;
						}
						bean.setDetailsImages(images);
					}
					list.add(bean);
				}
			}
		}
	}

	/**
	 * Maps a grade string to a hotel label. "1" to "4" give "豪华型", "高档型", "舒适型" or "经济型" followed
	 * by "酒店". Any other value, including "" and multi-digit strings, gives "酒店" alone. For
	 * example, "2" gives "高档型酒店" and "12" gives "酒店".
	 */
	public static String hotelLevel(String level) {
		String result = "";
		if (level.equals("1")) {
			result = "豪华型";
		} else if (level.equals("2")) {
			result = "高档型";
		} else if (level.equals("3")) {
			result = "舒适型";
		} else if (level.equals("4")) {
			result = "经济型";
		}
		return result + "酒店";
	}

	/**
	 * 充电站详情
	 */
	public static class ProtCDZDetail extends ProtBase {
		/**
		 * Charging-station detail. Each item in data.data parses itself into a CldCDZDetail the
		 * caller passes in.
		 */
		public ProtData data;

		public static class ProtData {
			public String title;
			public int num;
			public List<ProtInnerData> data;

			public static class ProtInnerData {
				/**
				 * Values in this item are copied field by field to the bean. longitude becomes X
				 * and latitude becomes Y, as longs without conversion.
				 */
				public int src;
				public String srcname;
				public String name;
				public long longitude;
				public long latitude;
				public String address;
				public int districtid;
				public int fast_idle;
				public int slow_idle;
				public int fast_num;
				public int slow_num;
				public String suit_car;
				public String stop_cost;
				public String charge_cost;
				public String charge_cost_way;
				public String other_cost;
				public String open;
				public String close;
				public String wapurl;
				public String logourl;
				public String waptitle;
				public int has_cdzidle;
				public List<ProtBDImg> img_url;
				public List<ProtBDImg> wapimg_url;

				/**
				 * Writes this station into the given bean and does nothing when the bean is null.
				 * Image fields on the bean are replaced only when the matching source list is
				 * non-empty; otherwise they keep their old values.
				 */
				public void protParse(CldCDZDetail bean) {
					if (bean == null) {
						return;
					}
					bean.setSrc(src);
					bean.setSrcName(srcname);
					bean.setName(name);
					bean.setX(longitude);
					bean.setY(latitude);
					bean.setAddress(address);
					bean.setDistrictId(districtid);
					bean.setFastIdle(fast_idle);
					bean.setSlowIdle(slow_idle);
					bean.setFastNum(fast_num);
					bean.setSlowNum(slow_num);
					bean.setSuitCar(suit_car);
					bean.setStopCost(stop_cost);
					bean.setChargeCost(charge_cost);
					bean.setChargeCostWay(charge_cost_way);
					bean.setOtherCost(other_cost);
					bean.setOpen(open);
					bean.setClose(close);

					bean.setWapurl(wapurl);
					bean.setLogourl(logourl);
					bean.setWaptitle(waptitle);
					bean.sethas_cdzidle(has_cdzidle);

					// One local variable is reused, but each branch makes a new ArrayList, so the
					// img and wap image setters each get their own list.
					List<CldBDImg> imgLst;
					if (img_url != null && img_url.size() > 0) {
						imgLst = new ArrayList<CldBDImg>();
						for (int i = 0; i < img_url.size(); i++) {
							// Null images are skipped, so the result can be shorter: three entries
							// with one null give two CldBDImg.
							if (img_url.get(i) == null) {
								continue;
							}
							CldBDImg temp = new CldBDImg();
							temp.setTitle(img_url.get(i).title);
							temp.setUrl(img_url.get(i).url);
							imgLst.add(temp);
						}
						bean.setImgUrl(imgLst);
					}

					if (wapimg_url != null && wapimg_url.size() > 0) {
						imgLst = new ArrayList<CldBDImg>();
						for (int i = 0; i < wapimg_url.size(); i++) {
							if (wapimg_url.get(i) == null) {
								continue;
							}
							CldBDImg temp = new CldBDImg();
							temp.setTitle(wapimg_url.get(i).title);
							temp.setUrl(wapimg_url.get(i).url);
							imgLst.add(temp);
						}
						bean.setWapImgUrl(imgLst);
					}
				}
			}
		}
	}

	/**
	 * 超级车商详情
	 * 
	 */
	public static class ProtSuperCarDetail extends ProtBase {
		/**
		 * Car-dealer detail. Each item in data.data parses itself into a CldSuperCarDetail.
		 */
		public ProtData data;

		public static class ProtData {
			public String title;
			public int num;
			public List<ProtInnerData> data;

			public static class ProtInnerData {
				public String hid;
				public String huid;
				public int cell;
				public String compayname;
				public int src;
				/**
				 * Update times are ints here, while the park model keeps them as strings.
				 */
				public int src_updatetime;
				public int status;
				public int districtid;
				public int dist;
				public long longitude;
				public long latitude;
				public int map;
				public String phone;
				public String addr;
				public String storename;
				public String openhours;
				public String score;
				public int updatetime;
				public String wapurl;
				public String logourl;
				public String waptitle;
				public String openhoursLen;
				public List<String> imgurl;
				public List<SuperCarService> services;

				/**
				 * Copies this dealer's scalar fields into the given bean, with longitude as X and
				 * latitude as Y, and does nothing when the bean is null. The imgurl list is handed
				 * to the bean's setter as it is.
				 */
				public void protParse(CldSuperCarDetail bean) {
					if (bean == null) {
						return;
					}
					bean.setSrc(src);
					bean.setStatus(status);
					bean.setCell(cell);
					bean.setDistrictid(districtid);
					bean.setDist(dist);
					bean.setMap(map);
					bean.setX(longitude);
					bean.setY(latitude);
					bean.setScore(score);
					bean.setUpdatetime(updatetime);
					bean.setSrc_updatetime(src_updatetime);
					bean.setOpenhoursLen(openhoursLen);
					bean.setHuid(huid);
					bean.setHid(hid);
					bean.setStorename(storename);
					bean.setAddr(addr);
					bean.setImgurl(imgurl);

					bean.setWapurl(wapurl);
					bean.setLogourl(logourl);
					bean.setWaptitle(waptitle);
					bean.setCompayname(compayname);
					bean.setOpenhours(openhours);
					bean.setPhone(phone);

					List<ServiceDetail> mList;
					// When services is null the bean's services are left as they were. Otherwise
					// each entry becomes a ServiceDetail in the same order.
					if (services != null) {
						mList = new ArrayList<ServiceDetail>();
						for (int i = 0; i < services.size(); i++) {
							SuperCarService mService = services.get(i);
							ServiceDetail mDetail = new ServiceDetail();
							mDetail.setDescript(mService.descript);
							mDetail.setDiscount_price(mService.discount_price);
							mDetail.setIs_sale(mService.is_sale);
							mDetail.setOrigin_price(mService.origin_price);
							mDetail.setProduct_name(mService.product_name);
							mDetail.setSecond_category_id(mService.second_category_id);
							mDetail.setService_id(mService.service_id);
							mDetail.setOrderurl(mService.orderurl);
							mList.add(mDetail);
						}
						bean.setServices(mList);
					}
				}

				/**
				 * Service entry whose fields, prices and is_sale included, are all strings copied
				 * to ServiceDetail without parsing.
				 */
				public static class SuperCarService {
					public String service_id;
					public String second_category_id;
					public String product_name;
					public String origin_price;
					public String discount_price;
					public String is_sale;
					public String descript;
					public String orderurl;
				}
			}

		}
	}

	/**
	 * 停车场详情
	 * 
	 * 
	 */
	public static class ProtParkDetail extends ProtBase {
		/**
		 * Parking-lot detail. Each item in data.data parses itself into a CldParkDetail.
		 */
		public ProtData data;

		public static class ProtData {
			public String title;
			public int num;
			public List<ProtParkData> data;

			public static class ProtParkData {
				/**
				 * Every field, coordinates and counts included, is a string and goes to the bean
				 * unchanged, so no number parsing happens here.
				 */
				public String src;
				public String type;
				public String longitude;
				public String latitude;
				public String districtid;
				public String dist;
				public String total;
				public String left_num;
				public String cell;
				public String status;
				public String map;
				public String updatetime;
				public String src_updatetime;
				public String reserved;
				public String huid;
				public String hid;
				public String name;
				/**
				 * Private, unlike its siblings. It is read here by protParse, and Java lets code
				 * inside CldSapKBDevelopParse reach it, but code outside this file cannot access
				 * it by name.
				 */
				private String parkid;
				public String addr;
				public String price;
				public String price_unit;
				public String price_desc;
				public String price_time;
				public String dataStatus;
				public String uid;
				public String srcname;
				public List<String> imgurl;

				/**
				 * Copies every field into the given bean one-to-one, left_num and the price_*
				 * fields under camel-case setters. It does nothing when the bean is null.
				 */
				public void protParse(CldParkDetail bean) {
					if (bean == null) {
						return;
					}
					bean.setSrc(src);
					bean.setType(type);
					bean.setLongitude(longitude);
					bean.setLatitude(latitude);
					bean.setDistrictid(districtid);
					bean.setDist(dist);
					bean.setTotal(total);
					bean.setLeftNum(left_num);
					bean.setCell(cell);
					bean.setStatus(status);
					bean.setMap(map);
					bean.setUpdatetime(updatetime);
					bean.setSrcUpdatetime(src_updatetime);
					bean.setReserved(reserved);
					bean.setHuid(huid);
					bean.setHid(hid);
					bean.setName(name);
					bean.setParkid(parkid);
					bean.setAddr(addr);
					bean.setPrice(price);
					bean.setPriceUnit(price_unit);
					bean.setPriceDesc(price_desc);
					bean.setPriceTime(price_time);
					bean.setImgurl(imgurl);
					bean.setDataStatus(dataStatus);
					bean.setUid(uid);
					bean.setSrcname(srcname);
				}
			}
		}
	}

	/**
	 * 商家详情
	 * 
	 *
	 */
	public static class ProtCaterDetail extends ProtBase {
		/**
		 * Merchant detail response. protParse copies its items into one CldNearBean.
		 */
		public ProtData data;

		public static class ProtData {
			public String title;
			public int num;
			public List<ProtDetail> data;

			public static class ProtDetail {
				public String uid;
				public String name;
				public String tel;
				public String category;
				public String subcategory;
				public long x;
				public long y;
				public int type;
				public long cell;
				public String address;
				public int districtid;
				public int postalcode;
				public String consume;
				public int coupons;
				public String coupon_discount;
				public String grade;
				public int idcount;
				public int resverse;
				public String groupon_discount;
				public int groupons;
				public String summary;
				public int updatetime;
				public int book;
				/**
				 * Here img_url and wapimg_url are single strings, not lists of URL objects as in
				 * the hotel detail.
				 */
				public String img_url;
				public int star;
				public String book_wapurl;
				public String book_weburl;
				public int uidflag;
				public String wapimg_url;
				public String comment;
				public int poitype;
				public String feature;
				public String f_img_url;
				public String f_wapimg_url;

				public static class ProtUrl {
					public String url;
					public String title;
				}
			}
		}

		/**
		 * Writes every non-null item into the same bean, so with several items later ones
		 * overwrite earlier ones: for two items, the bean ends with the second one's name, tel and
		 * other values. A null or empty list returns before any field is touched.
		 */
		public void protParse(CldNearBean poiDetails, int code) {
			if (data == null || data.data == null || data.data.size() == 0) {
				return;
			}
			for (int i = 0; i < data.data.size(); i++) {
				if (data.data.get(i) == null) {
					continue;
				}
				poiDetails.setCategory(data.data.get(i).category);
				poiDetails.setSubcategory(data.data.get(i).subcategory);
				poiDetails.setDistrictid(data.data.get(i).districtid);
				poiDetails.setPostalcode(data.data.get(i).postalcode);
				poiDetails.setUpdatetime(data.data.get(i).updatetime);
				poiDetails.setPoitype(data.data.get(i).poitype);
				// The int type becomes its decimal string, 3 becoming "3". With code 101 it is
				// then mapped through hotelLevel, giving "舒适型酒店"; with any other code "3" is kept.
				String type = String.valueOf(data.data.get(i).type);
				// 101 为酒店类，类型转换为酒店等级
				if (code == 101) {
					type = hotelLevel(type);
				}
				{
					// The price is always set to "0" for merchants and not read from the response.
					poiDetails.setPrice("0");
					poiDetails.setType(type);
				}

				poiDetails.setCoupons(data.data.get(i).coupons);
				poiDetails.setGroupons(data.data.get(i).groupons);
				poiDetails.setIdcount(data.data.get(i).idcount);
				poiDetails.setStar(data.data.get(i).star);
				poiDetails.setGrade(data.data.get(i).grade);
				poiDetails.setBook(data.data.get(i).book);
				poiDetails.setUidflag(data.data.get(i).uidflag);

				poiDetails.setX(data.data.get(i).x);
				poiDetails.setY(data.data.get(i).y);

				poiDetails.setCell(data.data.get(i).cell);

				poiDetails.setResverse(data.data.get(i).resverse);

				poiDetails.setId(data.data.get(i).uid);
				poiDetails.setName(data.data.get(i).name);
				poiDetails.setAddr(data.data.get(i).address);
				poiDetails.setTel(data.data.get(i).tel);

				// The single img_url string is wrapped in a one-element array for fImages.
				String[] fImages = new String[] { data.data.get(i).img_url };
				poiDetails.setfImages(fImages);

				poiDetails.setSummary(data.data.get(i).summary);
				poiDetails.setCouponDiscount(data.data.get(i).coupon_discount);
				poiDetails.setGrouponDiscount(data.data.get(i).groupon_discount);
				poiDetails.setComment(data.data.get(i).comment);
				poiDetails.setFeature(data.data.get(i).feature);

				// The web booking link is wrapped in a one-element array. book_wapurl is not used.
				String[] bookUrl = new String[] { data.data.get(i).book_weburl };
				poiDetails.setBookUrl(bookUrl);
			}
		}
	}

	/**
	 * 酒店详情
	 * 
	 */
	public static class ProtHotelDetail extends ProtBase {
		/**
		 * Hotel detail response. It matches the merchant detail except that price and a list of
		 * wap images come from the response.
		 */
		public ProtData data;

		public static class ProtData {
			public String title;
			public int num;
			public List<ProtDetail> data;

			public static class ProtDetail {
				public String uid;
				public String name;
				public String tel;
				public String category;
				public String subcategory;
				public long x;
				public long y;
				public int type;
				public long cell;
				public String address;
				public int districtid;
				public int postalcode;
				public int coupons;
				public String coupon_discount;
				public String grade;
				public int idcount;
				public int resverse;
				public String groupon_discount;
				public int groupons;
				public String summary;
				public int updatetime;
				public int book;
				public int star;
				public String price;
				public int uidflag;
				public List<ProtUrl> wapimg_url;
				public String comment;
				public int poitype;
				public String feature;

				public static class ProtUrl {
					public String url;
					public String title;
				}
			}
		}

		/**
		 * Like ProtCaterDetail.protParse, it writes each non-null item into the same bean, so the
		 * last one wins. Unlike that method, the type comes from the response, with code 101
		 * mapping it through hotelLevel, and so does the price. An empty list simply leaves the
		 * bean untouched.
		 */
		public void protParse(CldNearBean poiDetails, int code) {
			if (data == null || data.data == null) {
				return;
			}
			for (int i = 0; i < data.data.size(); i++) {
				if (data.data.get(i) == null) {
					continue;
				}
				poiDetails.setCategory(data.data.get(i).category);
				poiDetails.setSubcategory(data.data.get(i).subcategory);
				poiDetails.setDistrictid(data.data.get(i).districtid);
				poiDetails.setPostalcode(data.data.get(i).postalcode);
				poiDetails.setUpdatetime(data.data.get(i).updatetime);
				poiDetails.setPoitype(data.data.get(i).poitype);
				String type = String.valueOf(data.data.get(i).type);
				// 101 为酒店类，类型转换为酒店等级
				if (code == 101) {
					type = hotelLevel(type);
				}
				poiDetails.setType(type);
				poiDetails.setPrice(data.data.get(i).price);

				poiDetails.setCoupons(data.data.get(i).coupons);
				poiDetails.setGroupons(data.data.get(i).groupons);
				poiDetails.setIdcount(data.data.get(i).idcount);
				poiDetails.setStar(data.data.get(i).star);
				poiDetails.setGrade(data.data.get(i).grade);
				poiDetails.setBook(data.data.get(i).book);
				poiDetails.setUidflag(data.data.get(i).uidflag);

				poiDetails.setX(data.data.get(i).x);
				poiDetails.setY(data.data.get(i).y);

				poiDetails.setCell(data.data.get(i).cell);

				poiDetails.setResverse(data.data.get(i).resverse);

				poiDetails.setId(data.data.get(i).uid);
				poiDetails.setName(data.data.get(i).name);
				poiDetails.setAddr(data.data.get(i).address);
				poiDetails.setTel(data.data.get(i).tel);

				if (data.data.get(i).wapimg_url != null) {
					// One slot per image, with null entries left as null slots at the same index,
					// stored as detailsImages.
					String[] images = new String[data.data.get(i).wapimg_url.size()];
					for (int j = 0; j < data.data.get(i).wapimg_url.size(); j++) {
						if (data.data.get(i).wapimg_url.get(j) == null) {
							continue;
						}
						images[j] = data.data.get(i).wapimg_url.get(j).url;
					}
					poiDetails.setDetailsImages(images);
				}

				poiDetails.setSummary(data.data.get(i).summary);
				poiDetails.setCouponDiscount(data.data.get(i).coupon_discount);
				poiDetails.setGrouponDiscount(data.data.get(i).groupon_discount);
				poiDetails.setComment(data.data.get(i).comment);
				poiDetails.setFeature(data.data.get(i).feature);
			}
		}
	}

	/**
	 * 商务楼盘
	 * 
	 */
	public static class ProtHouseDetail extends ProtBase {
		/**
		 * Commercial-property detail. Each item in data.data parses itself into a CldHouseDetail.
		 */
		public ProtData data;

		public static class ProtData {
			public String title;
			public int num;
			public List<ProtInnerData> data;

			public static class ProtInnerData {
				public String uid;
				public int src;
				public String srcname;
				public String srctel;
				public String name;
				public long longitude;
				public long latitude;
				public String address;
				public int districtid;
				public String price_sale;
				public String price_rent;
				public String star;
				public String src_updatetime;
				public String summary;
				public String wapurl;
				public List<ProtBDImg> wapimg_url;

				/**
				 * Copies this property into the given bean and does nothing when the bean is null.
				 * uid becomes poiid, srctel becomes tel, src_updatetime becomes updateTime and
				 * wapurl becomes link. The sale and rent prices stay strings.
				 */
				public void protParse(CldHouseDetail bean) {
					if (bean == null) {
						return;
					}
					bean.setPoiid(uid);
					bean.setSrc(src);
					bean.setSrcName(srcname);
					bean.setUpdateTime(src_updatetime);
					bean.setTel(srctel);
					bean.setName(name);
					bean.setX(longitude);
					bean.setY(latitude);
					bean.setAddress(address);
					bean.setDistrictid(districtid);
					bean.setSummary(summary);
					bean.setStar(star);
					bean.setSalePrice(price_sale);
					bean.setRentPrice(price_rent);
					bean.setLink(wapurl);

					List<CldBDImg> imgLst;
					// The image list is replaced only when wap images exist. Null entries are
					// skipped, so three entries with one null give two CldBDImg.
					if (wapimg_url != null && wapimg_url.size() > 0) {
						imgLst = new ArrayList<CldBDImg>();
						for (int i = 0; i < wapimg_url.size(); i++) {
							if (wapimg_url.get(i) == null) {
								continue;
							}
							CldBDImg temp = new CldBDImg();
							temp.setTitle(wapimg_url.get(i).title);
							temp.setUrl(wapimg_url.get(i).url);
							imgLst.add(temp);
						}
						bean.setImgLst(imgLst);
					}
				}
			}
		}
	}
}
