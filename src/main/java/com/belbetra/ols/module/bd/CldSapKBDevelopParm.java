package com.belbetra.ols.module.bd;

import java.util.List;

/**
 * 周边生活服务（团购、优惠券、酒店、充电桩、停车场、房产、汽车服务）的数据对象.
 * 字段由CldSapKBDevelopParse从返回协议填入.
 */
public class CldSapKBDevelopParm {

	/**
	 * 周边商户/POI
	 */
	public static class CldNearBean {
		/**
		 * x and y are longs here, while CldParkDetail holds longitude and latitude as strings.
		 * Convert before comparing positions from both.
		 */
		public long x;
		public long y;
		public int resverse;
		public String id;
		public String name;
		public String summary;
		public String addr;
		public String tel;
		/**
		 * distance, grade and price are kept as text, not parsed numbers.
		 */
		public String distance;
		public String cityId;
		public String grade;
		public String price;
		public String type;
		public int book;
		/**
		 * Arrays and lists in these classes have no initializer and stay null until set, so check
		 * before iterating.
		 */
		public String[] detailsImages;
		public String category;
		public String subcategory;
		public int districtid;
		public int postalcode;
		public int updatetime;
		public int poitype;
		public int coupons;
		public int groupons;
		public int idcount;
		public int star;
		public int uidflag;
		/**
		 * cell is a long here, an int in CldSuperCarDetail and a String in CldParkDetail.
		 */
		public long cell;
		public String[] fImages;
		public String couponDiscount;
		public String grouponDiscount;
		public String comment;
		public String feature;
		public String[] bookUrl;

		public void setX(long x) {
			this.x = x;
		}

		public void setY(long y) {
			this.y = y;
		}

		public void setResverse(int resverse) {
			this.resverse = resverse;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public void setAddr(String addr) {
			this.addr = addr;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public void setGrade(String grade) {
			this.grade = grade;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setBook(int book) {
			this.book = book;
		}

		public void setDetailsImages(String[] detailsImages) {
			this.detailsImages = detailsImages;
		}

		public void setCategory(String category) {
			this.category = category;
		}

		public void setSubcategory(String subcategory) {
			this.subcategory = subcategory;
		}

		public void setDistrictid(int districtid) {
			this.districtid = districtid;
		}

		public void setPostalcode(int postalcode) {
			this.postalcode = postalcode;
		}

		public void setUpdatetime(int updatetime) {
			this.updatetime = updatetime;
		}

		public void setPoitype(int poitype) {
			this.poitype = poitype;
		}

		public void setCoupons(int coupons) {
			this.coupons = coupons;
		}

		public void setGroupons(int groupons) {
			this.groupons = groupons;
		}

		public void setIdcount(int idcount) {
			this.idcount = idcount;
		}

		public void setStar(int star) {
			this.star = star;
		}

		public void setUidflag(int uidflag) {
			this.uidflag = uidflag;
		}

		public void setCell(long cell) {
			this.cell = cell;
		}

		public void setfImages(String[] fImages) {
			this.fImages = fImages;
		}

		public void setCouponDiscount(String couponDiscount) {
			this.couponDiscount = couponDiscount;
		}

		public void setGrouponDiscount(String grouponDiscount) {
			this.grouponDiscount = grouponDiscount;
		}

		public void setComment(String comment) {
			this.comment = comment;
		}

		public void setFeature(String feature) {
			this.feature = feature;
		}

		public void setBookUrl(String[] bookUrl) {
			this.bookUrl = bookUrl;
		}
	}

	/**
	 * 团购、优惠券
	 */
	public static class CldNearCoupon {
		public String category;
		public String subcategory;
		public int type;
		public String src;
		public String value;
		public String price;
		/**
		 * starttime and endtime are longs as returned; no unit is converted here.
		 */
		public long starttime;
		public long endtime;
		public int comment;
		public int shopcount;
		public String uid;
		public String title;
		public String summary;
		public String wapLoc;
		public String tag;
		public String[] wapimg_url;
		/**
		 * Shops for this deal. allCount is stored separately and is not derived from shops.
		 */
		public List<CldNearBean> shops;
		public int allCount;

		public void setCategory(String category) {
			this.category = category;
		}

		public void setSubcategory(String subcategory) {
			this.subcategory = subcategory;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setSrc(String src) {
			this.src = src;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setStarttime(long starttime) {
			this.starttime = starttime;
		}

		public void setEndtime(long endtime) {
			this.endtime = endtime;
		}

		public void setComment(int comment) {
			this.comment = comment;
		}

		public void setShopcount(int shopcount) {
			this.shopcount = shopcount;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public void setWapLoc(String wapLoc) {
			this.wapLoc = wapLoc;
		}

		public void setTag(String tag) {
			this.tag = tag;
		}

		public void setWapimg_url(String[] wapimg_url) {
			this.wapimg_url = wapimg_url;
		}

		public void setShops(List<CldNearBean> shops) {
			this.shops = shops;
		}

		public void setAllCount(int allCount) {
			this.allCount = allCount;
		}
	}

	/**
	 * 优惠券列表
	 */
	public static class CldCouponsList {
		/**
		 * Each sortIndexs entry pairs an index into shops with one into coupons, giving the
		 * display order.
		 */
		public List<CldCouponsSortIndex> sortIndexs;
		public List<CldNearBean> shops;
		public List<CldNearCoupon> coupons;

		public void setSortIndexs(List<CldCouponsSortIndex> sortIndexs) {
			this.sortIndexs = sortIndexs;
		}

		public void setShops(List<CldNearBean> shops) {
			this.shops = shops;
		}

		public List<CldNearCoupon> getCoupons() {
			return coupons;
		}

		public void setCoupons(List<CldNearCoupon> coupons) {
			this.coupons = coupons;
		}
	}

	/**
	 * 优惠券排序索引
	 */
	public static class CldCouponsSortIndex {
		/**
		 * Plain ints into the CldCouponsList lists; nothing here checks that they are within
		 * range.
		 */
		public int shopIndex;
		public int couponIndex;

		public void setShopIndex(int shopIndex) {
			this.shopIndex = shopIndex;
		}

		public void setCouponIndex(int couponIndex) {
			this.couponIndex = couponIndex;
		}
	}

	/**
	 * 数据来源
	 */
	public static class CldDataSource {
		/**
		 * price is text, as in the other beans here.
		 */
		public int srcId;
		public String srcName;
		public String price;
		public String logoImg;

		public void setSrcId(int srcId) {
			this.srcId = srcId;
		}

		public void setSrcName(String srcName) {
			this.srcName = srcName;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setLogoImg(String logoImg) {
			this.logoImg = logoImg;
		}
	}

	/**
	 * 酒店房型报价
	 */
	public static class HotelRoom {
		public String fromName;
		public int srcid;
		public long hid;
		public String typeName;
		public String price;
		/**
		 * rebate is an int while price is a String; do not mix them without parsing.
		 */
		public int rebate;
		/**
		 * Dates are kept as the strings from the response.
		 */
		public String checkIndate;
		public String checkOutdate;
		public int status;
		public String bookUrl;

		public void setFromName(String fromName) {
			this.fromName = fromName;
		}

		public void setSrcid(int srcid) {
			this.srcid = srcid;
		}

		public void setHid(long hid) {
			this.hid = hid;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setRebate(int rebate) {
			this.rebate = rebate;
		}

		public void setCheckIndate(String checkIndate) {
			this.checkIndate = checkIndate;
		}

		public void setCheckOutdate(String checkOutdate) {
			this.checkOutdate = checkOutdate;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setBookUrl(String bookUrl) {
			this.bookUrl = bookUrl;
		}
	}

	/**
	 * 图片
	 */
	public static class CldBDImg {
		public String title;
		public String url;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * 充电桩详情
	 */
	public static class CldCDZDetail {
		public int src;
		public String srcName;
		public String name;
		public long x;
		public long y;
		public String address;
		public int districtId;
		public int fastIdle;
		public int slowIdle;
		public int fastNum;
		public int slowNum;
		public String suitCar;
		public String stopCost;
		public String chargeCost;
		public String chargeCostWay;
		public String otherCost;
		public String open;
		public String close;
		public String wapurl;
		public String logourl;
		public String waptitle;
		/**
		 * Its setter is named sethas_cdzidle, unlike the camel-case setters around it.
		 */
		public int has_cdzidle;
		/**
		 * imgUrl and wapImgUrl are set independently, and either may be null while the other is
		 * filled.
		 */
		public List<CldBDImg> imgUrl;
		public List<CldBDImg> wapImgUrl;

		public void setSrc(int src) {
			this.src = src;
		}

		public void setSrcName(String srcName) {
			this.srcName = srcName;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setX(long x) {
			this.x = x;
		}

		public void setY(long y) {
			this.y = y;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setDistrictId(int districtId) {
			this.districtId = districtId;
		}

		public void setFastIdle(int fastIdle) {
			this.fastIdle = fastIdle;
		}

		public void setSlowIdle(int slowIdle) {
			this.slowIdle = slowIdle;
		}

		public void setFastNum(int fastNum) {
			this.fastNum = fastNum;
		}

		public void setSlowNum(int slowNum) {
			this.slowNum = slowNum;
		}

		public void setSuitCar(String suitCar) {
			this.suitCar = suitCar;
		}

		public void setStopCost(String stopCost) {
			this.stopCost = stopCost;
		}

		public void setChargeCost(String chargeCost) {
			this.chargeCost = chargeCost;
		}

		public void setChargeCostWay(String chargeCostWay) {
			this.chargeCostWay = chargeCostWay;
		}

		public void setOtherCost(String otherCost) {
			this.otherCost = otherCost;
		}

		public void setOpen(String open) {
			this.open = open;
		}

		public void setClose(String close) {
			this.close = close;
		}

		public void setWapurl(String wapurl) {
			this.wapurl = wapurl;
		}

		public void setLogourl(String logourl) {
			this.logourl = logourl;
		}

		public void setWaptitle(String waptitle) {
			this.waptitle = waptitle;
		}

		public void sethas_cdzidle(int has_cdzidle) {
			this.has_cdzidle = has_cdzidle;
		}

		public void setImgUrl(List<CldBDImg> imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setWapImgUrl(List<CldBDImg> wapImgUrl) {
			this.wapImgUrl = wapImgUrl;
		}
	}

	/**
	 * 房产详情
	 */
	public static class CldHouseDetail {
		public String poiid;
		public int src;
		public String srcName;
		public String updateTime;
		public String tel;
		public String name;
		public long x;
		public long y;
		public String address;
		public int districtid;
		public String summary;
		/**
		 * star is a String here but an int in CldNearBean.
		 */
		public String star;
		public String salePrice;
		public String rentPrice;
		public String link;
		public List<CldBDImg> imgLst;

		public void setPoiid(String poiid) {
			this.poiid = poiid;
		}

		public void setSrc(int src) {
			this.src = src;
		}

		public void setSrcName(String srcName) {
			this.srcName = srcName;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public void setTel(String tel) {
			this.tel = tel;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setX(long x) {
			this.x = x;
		}

		public void setY(long y) {
			this.y = y;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setDistrictid(int districtid) {
			this.districtid = districtid;
		}

		public void setSummary(String summary) {
			this.summary = summary;
		}

		public void setStar(String star) {
			this.star = star;
		}

		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}

		public void setRentPrice(String rentPrice) {
			this.rentPrice = rentPrice;
		}

		public void setLink(String link) {
			this.link = link;
		}

		public void setImgLst(List<CldBDImg> imgLst) {
			this.imgLst = imgLst;
		}
	}

	/**
	 * 停车场详情
	 */
	public static class CldParkDetail {
		/**
		 * Every field here is a String, including counts, coordinates and times. Integer.parseInt
		 * throws NumberFormatException on null or non-numeric text, so check before converting.
		 */
		public String src;
		public String type;
		public String longitude;
		public String latitude;
		public String districtid;
		public String dist;
		public String total;
		public String leftNum;
		public String cell;
		public String status;
		public String map;
		public String updatetime;
		public String srcUpdatetime;
		public String reserved;
		public String huid;
		public String hid;
		public String name;
		public String parkid;
		public String addr;
		public String price;
		public String priceUnit;
		public String priceDesc;
		public String priceTime;
		/**
		 * null until setImgurl is called.
		 */
		public List<String> imgurl;
		public String dataStatus;
		public String uid;
		public String srcname;

		public void setSrc(String src) {
			this.src = src;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setLongitude(String longitude) {
			this.longitude = longitude;
		}

		public void setLatitude(String latitude) {
			this.latitude = latitude;
		}

		public void setDistrictid(String districtid) {
			this.districtid = districtid;
		}

		public void setDist(String dist) {
			this.dist = dist;
		}

		public void setTotal(String total) {
			this.total = total;
		}

		public void setLeftNum(String leftNum) {
			this.leftNum = leftNum;
		}

		public void setCell(String cell) {
			this.cell = cell;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setMap(String map) {
			this.map = map;
		}

		public void setUpdatetime(String updatetime) {
			this.updatetime = updatetime;
		}

		public void setSrcUpdatetime(String srcUpdatetime) {
			this.srcUpdatetime = srcUpdatetime;
		}

		public void setReserved(String reserved) {
			this.reserved = reserved;
		}

		public void setHuid(String huid) {
			this.huid = huid;
		}

		public void setHid(String hid) {
			this.hid = hid;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setParkid(String parkid) {
			this.parkid = parkid;
		}

		public void setAddr(String addr) {
			this.addr = addr;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setPriceUnit(String priceUnit) {
			this.priceUnit = priceUnit;
		}

		public void setPriceDesc(String priceDesc) {
			this.priceDesc = priceDesc;
		}

		public void setPriceTime(String priceTime) {
			this.priceTime = priceTime;
		}

		public void setImgurl(List<String> imgurl) {
			this.imgurl = imgurl;
		}

		public void setDataStatus(String dataStatus) {
			this.dataStatus = dataStatus;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setSrcname(String srcname) {
			this.srcname = srcname;
		}
	}

	/**
	 * 汽车服务商户详情
	 */
	public static class CldSuperCarDetail {
		/**
		 * cell, dist and map are ints here but strings in CldParkDetail. score is a String.
		 */
		public int src;
		public int status;
		public int cell;
		public int districtid;
		public int dist;
		public int map;
		public long x;
		public long y;
		public String score;
		public int updatetime;
		public int src_updatetime;
		public String openhoursLen;
		public String huid;
		public String hid;
		public String storename;
		public String addr;
		public List<String> imgurl;
		public String wapurl;
		public String logourl;
		public String waptitle;
		public String compayname;
		public String openhours;
		public String phone;
		/**
		 * null until setServices is called.
		 */
		public List<ServiceDetail> services;

		/**
		 * 服务项目
		 */
		public static class ServiceDetail {
			/**
			 * All values are strings, including prices and is_sale. Parse discount_price and
			 * origin_price before comparing them, and compare is_sale as text.
			 */
			public String descript;
			public String discount_price;
			public String is_sale;
			public String origin_price;
			public String product_name;
			public String second_category_id;
			public String service_id;
			public String orderurl;

			public void setDescript(String descript) {
				this.descript = descript;
			}

			public void setDiscount_price(String discount_price) {
				this.discount_price = discount_price;
			}

			public void setIs_sale(String is_sale) {
				this.is_sale = is_sale;
			}

			public void setOrigin_price(String origin_price) {
				this.origin_price = origin_price;
			}

			public void setProduct_name(String product_name) {
				this.product_name = product_name;
			}

			public void setSecond_category_id(String second_category_id) {
				this.second_category_id = second_category_id;
			}

			public void setService_id(String service_id) {
				this.service_id = service_id;
			}

			public void setOrderurl(String orderurl) {
				this.orderurl = orderurl;
			}
		}

		public void setSrc(int src) {
			this.src = src;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setCell(int cell) {
			this.cell = cell;
		}

		public void setDistrictid(int districtid) {
			this.districtid = districtid;
		}

		public void setDist(int dist) {
			this.dist = dist;
		}

		public void setMap(int map) {
			this.map = map;
		}

		public void setX(long x) {
			this.x = x;
		}

		public void setY(long y) {
			this.y = y;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public void setUpdatetime(int updatetime) {
			this.updatetime = updatetime;
		}

		public void setSrc_updatetime(int src_updatetime) {
			this.src_updatetime = src_updatetime;
		}

		public void setOpenhoursLen(String openhoursLen) {
			this.openhoursLen = openhoursLen;
		}

		public void setHuid(String huid) {
			this.huid = huid;
		}

		public void setHid(String hid) {
			this.hid = hid;
		}

		public void setStorename(String storename) {
			this.storename = storename;
		}

		public void setAddr(String addr) {
			this.addr = addr;
		}

		public void setImgurl(List<String> imgurl) {
			this.imgurl = imgurl;
		}

		public void setWapurl(String wapurl) {
			this.wapurl = wapurl;
		}

		public void setLogourl(String logourl) {
			this.logourl = logourl;
		}

		public void setWaptitle(String waptitle) {
			this.waptitle = waptitle;
		}

		public void setCompayname(String compayname) {
			this.compayname = compayname;
		}

		public void setOpenhours(String openhours) {
			this.openhours = openhours;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public void setServices(List<ServiceDetail> services) {
			this.services = services;
		}
	}
}
