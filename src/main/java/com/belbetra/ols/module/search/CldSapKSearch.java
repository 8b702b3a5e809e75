/*
 * Builds the request bodies for an online search service: POI, bus-line and kcode lookups,
 * searches by city, viewport, polygon, route and nearby area, hot queries, geocoding and reverse
 * geocoding, and suggestions. Each public builder fills one parameter object (SearchParam,
 * HotQueryParam, GeoParam, RGeoParam or SuggestParam) and passes it to dealParam along with the
 * names of fields to keep out of the JSON. dealParam first adds the shared fields through pubDeal,
 * then lets CldDalKSearch's dispatcher work on the CldKReturn, then serializes with Gson into
 * jsonPost. Filter-menu choices and key/value selections reach a SearchParam through addMenuKV and
 * parseKV, which parse short "key:value,key:value" strings.
 */
package com.belbetra.ols.module.search;

import android.text.TextUtils;

import com.belbetra.gson.ExclusionStrategy;
import com.belbetra.gson.FieldAttributes;
import com.belbetra.gson.Gson;
import com.belbetra.gson.GsonBuilder;
import com.belbetra.log.CldLog;
import com.belbetra.mapapi.search.app.api.CldPluginsManager;
import com.belbetra.ols.module.search.parse.ProtCommon.GeoPoint;
import com.belbetra.ols.module.search.parse.ProtCommon.GeoShape;
import com.belbetra.ols.module.search.parse.ProtCommon.KVPair;
import com.belbetra.ols.module.search.parse.ProtCommon.QueryDirection;
import com.belbetra.ols.module.search.parse.ProtCommon.QueryType;
import com.belbetra.ols.module.search.parse.ProtCommon.SortRule;
import com.belbetra.ols.module.search.parse.ProtCommon.SortType;
import com.belbetra.ols.module.search.parse.ProtGeo.GeoParam;
import com.belbetra.ols.module.search.parse.ProtGeo.RGeoParam;
import com.belbetra.ols.module.search.parse.ProtGeo.RGeoType;
import com.belbetra.ols.module.search.parse.ProtHotQuery.HotQueryParam;
import com.belbetra.ols.module.search.parse.ProtSearch.DetailLevel;
import com.belbetra.ols.module.search.parse.ProtSearch.FilterMenu;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchFrom;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchParam;
import com.belbetra.ols.module.search.parse.ProtSuggest.SuggestParam;
import com.belbetra.olsbase.CldKReturn;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members, so the single piece of state shared between calls is the gson field.
 */
public class CldSapKSearch {

	public static String TAG = "sdk_ols_search";
	/**
	 * Charset name given to URLEncoder for every keyword, kcode and query; UTF-8 is a charset
	 * every Java platform must support.
	 */
	private static String codeType = "utf-8";
	/**
	 * dealParam replaces this on every call with an instance built from that call's exclusion
	 * list, so no exclusions carry over from one request to the next.
	 */
	private static Gson gson = new Gson();

	/**
	 * {公交地铁}获取线路详情
	 */
	public static CldKReturn searchBusLineDetail(String id, SearchFrom searchFrom) {
		// Looks up a single bus line by its ID with verbose detail; the filter leaves out the
		// city, location, sort and routing-flag fields, which an ID lookup does not use.
		CldKReturn errRes = new CldKReturn();
		SearchParam param = new SearchParam();

		param.db = "busline";
		param.query_type = QueryType.ID_QUERY;
		if (!TextUtils.isEmpty(id)) {
			// The raw id is stored before encoding, so if encoding throws, the request still
			// carries the unencoded value; every builder below uses the same order.
			param.keyword = id;
			try {
				param.keyword = URLEncoder.encode(id, codeType);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		param.detail_level = DetailLevel.DETAIL_VERBOSE;
		param.from = searchFrom;

		String[] filter = { "city", "fields", "category", "center", "range",
				"bounds", "shape", "sort_rule", "is_routing_end",
				"is_horizontal", "no_jump", "dir", "no_folding_sub_pois",
				"ascending" };

		dealParam(errRes, param, filter);
		return errRes;

	}

	/**
	 * {查询poi详细信息-非聚合数据}
	 * 
	 * @param id-关键字，当前为id
	 * @param searchFrom-枚举，调用来源，用于统计
	 */
	public static CldKReturn searchPoiDetail(String id, GeoPoint center, SearchFrom searchFrom) {
		// Fetches verbose details for one POI by ID on the "poi" database.
		CldKReturn errRes = new CldKReturn();
		SearchParam param = new SearchParam();

		param.db = "poi";
		// The center is used only when both coordinates are above zero, so (0, 500) or a negative
		// x leaves it unset.
		if (center != null && center.x > 0 && center.y > 0) {
			param.center = center;
		}
		param.query_type = QueryType.ID_QUERY;
		if (!TextUtils.isEmpty(id)) {
			param.keyword = id;
			try {
				param.keyword = URLEncoder.encode(id, codeType);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		param.detail_level = DetailLevel.DETAIL_VERBOSE;
		param.from = searchFrom;

		String[] filter = { "city", "fields", "category", "center", "range",
				"bounds", "shape", "sort_rule", "is_routing_end",
				"is_horizontal", "no_jump", "dir", "no_folding_sub_pois",
				"ascending" };

		dealParam(errRes, param, filter);
		return errRes;
	}

	/**
	 * {获取推荐POI}
	 * 
	 * @param query-关键字，用于匹配的关键字
	 * @param searchFrom-枚举，调用来源，用于统计
	 */
	public static CldKReturn getRecommendPoi(String query, GeoPoint center, int start, int count, SearchFrom searchFrom) {
		// Asks for recommended POIs near a center; center, start and count are copied as given,
		// including a null center, and detail_level is kept out of the JSON.
		CldKReturn errRes = new CldKReturn();
		SearchParam param = new SearchParam();

		param.db = "poi";
		param.query_type = QueryType.POI_RECOMMEND;
		if (!TextUtils.isEmpty(query)) {
			param.keyword = query;
			try {
				param.keyword = URLEncoder.encode(query, codeType);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		param.center = center;
		param.start = start;
		param.count = count;
		param.from = searchFrom;

		String[] filter = { "detail_level", "city", "fields", "category",
				"range", "bounds", "shape", "sort_rule", "is_routing_end",
				"is_horizontal", "no_jump", "dir", "no_folding_sub_pois",
				"ascending" };

		dealParam(errRes, param, filter);
		// errRes.url is never set in this method, so the log line shows whatever URL the
		// CldKReturn holds once dealParam returns.
		if (CldKSearchAPI.mLogToFile) {
			CldLog.logToFileFast("search.log", "获取推荐POI：" + errRes.url);
		}
		return errRes;
	}

	/**
	 * {公交地铁}通过关键字、范围查询
	 * 
	 * @param keyword-关键字
	 * @param city-城市名
	 * @param ldPoint-视野左下角
	 * @param ruPoint-视野右上角
	 * @param center-当前定位位置
	 * @param start-查询起始位置
	 * @param count-单页查询数量
	 * @param sortType-排序规则
	 * @param detailLevel-详细信息级别
	 * @param searchFrom-枚举，调用来源，用于统计
	 */
	public static CldKReturn searchBusLine(String keyword, String city, GeoPoint ldPoint,
			GeoPoint ruPoint, GeoPoint center, int start, int count,
			SortType sortType, DetailLevel detailLevel, SearchFrom searchFrom) {
		// Searches the "bus" database by keyword, restricted either by a city name or by a
		// viewport, with paging, sort and detail level.
		CldKReturn errRes = new CldKReturn();
		SearchParam param = new SearchParam();

		param.db = "bus";
		param.query_type = QueryType.BASIC_QUERY;
		if (!TextUtils.isEmpty(keyword)) {
			param.keyword = keyword;
			try {
				param.keyword = URLEncoder.encode(keyword, codeType);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// The city takes priority over the viewport: with city "X" and both corners given, bounds
		// is left unset; with an empty city and one corner null, neither is sent.
		if (!TextUtils.isEmpty(city)) {
			param.city = city;
		} else {
			if (ldPoint != null && ruPoint != null) {
				// Bounds is a two-entry list, lower-left corner first, then upper-right.
				List<GeoPoint> lstOfBounds = new ArrayList<GeoPoint>();
				lstOfBounds.add(ldPoint);
				lstOfBounds.add(ruPoint);

				param.bounds = lstOfBounds;
			}
		}
		param.center = center;
		param.start = start;
		param.count = count;
		// A SortRule is created even when sortType is null, so sort_rule is always an object;
		// Gson's default skips its null type.
		SortRule sortBuilder = new SortRule();
		sortBuilder.type = sortType;
		param.sort_rule = sortBuilder;

		param.detail_level = detailLevel;
		param.from = searchFrom;

		String[] filter = { "fields", "category", "center", "range", "shape",
				"is_routing_end", "is_horizontal", "no_jump", "dir",
				"no_folding_sub_pois", "ascending" };

		dealParam(errRes, param, filter);
		if (CldKSearchAPI.mLogToFile) {
			CldLog.logToFileFast("search.log", "查询公交线路信息：" + errRes.url);
		}
		return errRes;

	}

	/**
	 * {聚合数据}通过聚合id查询
	 * 
	 * @param kcode-kcode
	 * @param detailLevel-详细查询级别
	 * @param searchFrom-枚举，调用来源，用于统计
	 */
	public static CldKReturn searchByKCode(String kcode,DetailLevel detailLevel, SearchFrom searchFrom) {

		// Resolves a kcode on the "poi" database as a basic query whose keyword is the kcode.
		CldKReturn errRes = new CldKReturn();
		SearchParam param = new SearchParam();

		param.db = "poi";
		param.query_type = QueryType.BASIC_QUERY;
		if (!TextUtils.isEmpty(kcode)) {
			// All spaces are removed before encoding, so "AB 12 34" is sent as "AB1234".
			String kcodeTemp = kcode.replace(" ","");
			param.keyword = kcodeTemp;
			try {
				param.keyword = URLEncoder.encode(kcodeTemp, codeType);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		param.detail_level = detailLevel;
		param.from = searchFrom;

		String[] filter = { "city", "fields", "category", "center", "range",
				"bounds", "shape", "sort_rule", "is_routing_end",
				"is_horizontal", "no_jump", "dir", "no_folding_sub_pois",
				"ascending" };

		dealParam(errRes, param, filter);
		return errRes;

	}

	/**
	 * {聚合数据}多边形搜索
	 * 
	 * @param keyword-关键字
	 * @param lstP-多边形经纬度
	 * @param start-查询起始位置
	 * @param count-单页查询数量
	 * @param categoryLst-查询类别集合
	 * @param detailLevel-详细信息级别
	 * @param sortType-排序规则
	 * @param searchFrom-枚举，调用来源，用于统计
	 * @param isRoute-is_routing
	 * @param isBusline-is_busline
	 */
	public static CldKReturn searchInBounds(String keyword, List<GeoPoint> lstP, int start,
			int count, List<String> categoryLst, DetailLevel detailLevel,
			SortType sortType, SearchFrom searchFrom, boolean isRoute,
			boolean isBusline) {

		// Searches for POIs inside a polygon given as an ordered list of points, with paging, sort
		// and the routing and bus-line flags.
		CldKReturn errRes = new CldKReturn();
		SearchParam param = new SearchParam();

		param.db = "poi";
		param.query_type = QueryType.POLYGON_QUERY;
		if (!TextUtils.isEmpty(keyword)) {
			param.keyword = keyword;
			try {
				param.keyword = URLEncoder.encode(keyword, codeType);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// The polygon is sent as the first point plus the x and y steps between consecutive
		// points. Example: (100,200), (130,180), (150,210) gives base (100,200), x_diff [30,20],
		// y_diff [-20,30]. A one-point list gives empty arrays and a shape with only its base.
		if (lstP != null && lstP.size() > 0) {
			GeoPoint baseP = lstP.get(0);

			GeoShape shape = new GeoShape();

			int[] xDif = new int[lstP.size() -1];
			int[] yDif = new int[lstP.size() -1];
			int disX = 0,disY = 0;
			for (int i = 1; i < lstP.size(); i++) {
				// Because baseP is lstP.get(0), the first branch gives the same difference to the
				// previous point as the second; a null point leaves 0 in its own slot and in the
				// next slot, since that step needs the null point as well.
				if(i == 1){ //先算出基点到第二个点的距离
					if (lstP.get(i) != null) {
						disX = lstP.get(i).x - baseP.x;
						disY = lstP.get(i).y - baseP.y;
						xDif[i-1] = disX;
						yDif[i-1] = disY;
					}
				}else{ //其余为相邻两点的差值
					if (lstP.get(i)!= null && lstP.get(i-1) != null) {
						disX = lstP.get(i).x - lstP.get(i-1).x;
						disY = lstP.get(i).y - lstP.get(i-1).y;
						xDif[i-1] = disX;
						yDif[i-1] = disY;
					}
				}
			}

			shape.base = baseP;
			shape.x_diff = xDif;
			shape.y_diff = yDif;
			param.shape = shape;
		}

		param.start = start;
		param.count = count;
		SortRule sortBuilder = new SortRule();
		sortBuilder.type = sortType;
		param.sort_rule = sortBuilder;

		param.detail_level = detailLevel;
		param.from = searchFrom;
		
		param.is_busline = isBusline;
		param.is_routing = isRoute;
		

		String[] filter = { "city", "fields", "category", "range", "bounds",
				 "is_routing_end", "is_horizontal",
				"no_jump", "dir", "no_folding_sub_pois", "ascending" };

		dealParam(errRes, param, filter);
		if (CldKSearchAPI.mLogToFile) {
			CldLog.logToFileFast("search.log", "多边形搜索：" + errRes.url);
		}
		return errRes;

	}

	/**
	 * {聚合数据}城市检索查询
	 * 
	 * @param keyword-关键字
	 * @param categoryLst-查询类别集合
	 * @param city-城市名
	 * @param center-定位位置
	 * @param start-查询起始位置
	 * @param count-单页查询数量
	 * @param detailLevel-详细信息级别
	 * @param sortType-排序规则
	 * @param searchFrom-调用来源，用于统计区分
	 */
	public static CldKReturn searchInCity(String keyword, List<String> categoryLst,
			String city, GeoPoint center, int start, int count,
			DetailLevel detailLevel, SortType sortType,
			SearchFrom searchFrom, boolean isRoteEnd,
			boolean is_horizontal, boolean noJump, FilterMenu menu,
			List<KVPair> selectItem, boolean isRoute, boolean isBusline) {
		// Keyword search inside a named city, with optional categories, center, paging, sort,
		// routing and bus-line flags, and an optional filter-menu selection merged in afterward.
		CldKReturn errRes = new CldKReturn();
		SearchParam param = new SearchParam();

		param.db = "poi";
		param.query_type = QueryType.BASIC_QUERY;
		if (!TextUtils.isEmpty(keyword)) {
			param.keyword = keyword;
			try {
				param.keyword = URLEncoder.encode(keyword, codeType);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Non-empty categories are joined with "|", so ["food","hotel"] becomes "food|hotel"; with
		// a non-empty list, category is set even if the joined string ends up "".
		if (categoryLst != null && categoryLst.size() > 0) {
			String category = "";
			for (int i = 0; i < categoryLst.size(); i++) {
				if (!TextUtils.isEmpty(categoryLst.get(i))) {
					if (i == 0) {
						category = categoryLst.get(i);
					} else {
						category += "|" + categoryLst.get(i);
					}

				}
			}
			param.category = category;
		}

		param.is_horizontal = is_horizontal;
		param.from = searchFrom;

		if (!TextUtils.isEmpty(city)) {
			param.city = city;
		}
		if (center != null) {
			param.center = center;
		}
		param.no_jump = noJump;

		param.start = start;
		param.count = count;
		SortRule sortBuilder = new SortRule();
		sortBuilder.type = sortType;
		param.sort_rule = sortBuilder;

		param.detail_level = detailLevel;
		param.is_routing_end = isRoteEnd;

		param.is_busline = isBusline;
		param.is_routing = isRoute;

		boolean isCheck = false;
		String[] filter;

		// The menu is merged only if menu is non-null and selectItem has at least one entry.
		// Checked menu leaves are applied first and selectItem second, so selectItem wins for
		// sort, keyword, category, query_type and range, and replaces field filters that share a
		// key.
		if (menu != null && selectItem != null && selectItem.size() > 0) {
			isCheck = true;

			addMenuKV(menu, param);
			parseKV(selectItem, param);
		}

		// When nothing is selected, fields, range and ascending are kept out of the JSON; with a
		// selection those three are serialized, so a range or sort order coming from the menu
		// reaches the request.
		if (!isCheck) {
			filter = new String[] { "fields", "range", "bounds", "shape", "dir",
					"no_folding_sub_pois", "ascending" };
		} else {
			filter = new String[] { "bounds", "shape", "dir",
					"no_folding_sub_pois" };

		}

		dealParam(errRes, param, filter);
		if (CldKSearchAPI.mLogToFile) {
			CldLog.logToFileFast("search.log", "城市检索：" + errRes.url);
		}
		return errRes;

	}

	/**
	 * {聚合数据}城市检索查询，使用左下右上角点
	 * 
	 * @param keyword-关键字
	 * @param categoryLst-查询类别集合
	 * @param ldPoint-左下角
	 * @param ruPoint-右上角
	 * @param center-定位位置
	 * @param start-查询起始位置
	 * @param count-单页查询数量
	 * @param detailLevel-详细信息级别
	 * @param sortType-排序规则
	 * @param searchFrom-调用来源，用于统计区分
	 */
	public static CldKReturn searchInCityByBounds(String keyword, List<String> categoryLst,
			GeoPoint ldPoint, GeoPoint ruPoint, GeoPoint center,
			int start, int count, DetailLevel detailLevel, SortType sortType,
			SearchFrom searchFrom, boolean isRoteEnd,
			boolean is_horizontal, boolean noJump, FilterMenu menu,
			List<KVPair> selectItem, boolean isRoute, boolean isBusline) {
		// Same as searchInCity, except that the area comes from the two viewport corners rather
		// than a city name; city is kept out of the JSON in both filter branches.
		CldKReturn errRes = new CldKReturn();
		SearchParam param = new SearchParam();

		param.db = "poi";
		param.query_type = QueryType.BASIC_QUERY;
		if (!TextUtils.isEmpty(keyword)) {
			param.keyword = keyword;
			try {
				param.keyword = URLEncoder.encode(keyword, codeType);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (categoryLst != null && categoryLst.size() > 0) {
			String category = "";
			for (int i = 0; i < categoryLst.size(); i++) {
				if (!TextUtils.isEmpty(categoryLst.get(i))) {
					if (i == 0) {
						category = categoryLst.get(i);
					} else {
						category += "|" + categoryLst.get(i);
					}

				}
			}
			param.category = category;
		}

		param.is_horizontal = is_horizontal;
		param.from = searchFrom;
		// Bounds is sent only when both corners are present, lower-left first.
		if (ldPoint != null && ruPoint != null) {
			List<GeoPoint> lstOfBounds = new ArrayList<GeoPoint>();
			lstOfBounds.add(ldPoint);
			lstOfBounds.add(ruPoint);

			param.bounds = lstOfBounds;
		}
		if (center != null) {
			param.center = center;
		}
		param.no_jump = noJump;

		param.start = start;
		param.count = count;
		SortRule sortBuilder = new SortRule();
		sortBuilder.type = sortType;
		param.sort_rule = sortBuilder;

		param.detail_level = detailLevel;
		param.is_routing_end = isRoteEnd;

		param.is_busline = isBusline;
		param.is_routing = isRoute;

		boolean isCheck = false;
		String[] filter;

		if (menu != null && selectItem != null && selectItem.size() > 0) {
			isCheck = true;

			addMenuKV(menu, param);
			parseKV(selectItem, param);
		}
		
		// pubDeal runs again inside dealParam; it only reassigns fields from the init param and
		// the CldDalKSearch flags, so the second pass gives the same values unless those change in
		// between.
		pubDeal(param);
		// The URL is the configured search domain followed by "search"; it is set before
		// dealParam, so dealParam's debug line and the file log below both print it.
		String url = CldPluginsManager.getSearchInitParam().getSearchDomain()+"search";
		errRes.url = url;
		
		if (!isCheck) {
			filter = new String[] { "fields", "range", "city", "shape", "dir",
					"no_folding_sub_pois", "ascending" };
		} else {
			filter = new String[] { "city", "shape", "dir",
					"no_folding_sub_pois" };

		}

		dealParam(errRes, param, filter);
		if (CldKSearchAPI.mLogToFile) {
			CldLog.logToFileFast("search.log", "图幅确定城市搜索：" + errRes.url);
		}
		return errRes;
	}

	/**
	 * {聚合数据}沿途搜索查询
	 * 
	 * @param keyword-关键字
	 * @param categoryLst-查询类别集合
	 * @param lstPOfShape-点集
	 * @param range-点集外扩范围
	 * @param start-查询起始位置
	 * @param count-单页查询数量
	 * @param detailLevel-详细信息级别
	 * @param sortType-排序规则
	 * @param searchFrom-调用来源，用于统计
	 * @param qdir-查询方向
	 */
	public static CldKReturn searchJourney(String keyword, List<String> categoryLst,
			List<GeoPoint> lstPOfShape, int range, int start, int count,
			DetailLevel detailLevel, SortType sortType,
			SearchFrom searchFrom, QueryDirection qdir,
			boolean isRoute, boolean isBusline,GeoPoint center) {

		// Searches for POIs along a route: the route points become a shape, range is the buffer
		// around it, and qdir sets the query direction.
		CldKReturn errRes = new CldKReturn();
		SearchParam param = new SearchParam();

		param.db = "poi";
		param.query_type = QueryType.LINE_BUFFER_QUERY;
		if (!TextUtils.isEmpty(keyword)) {
			param.keyword = keyword;
			try {
				param.keyword = URLEncoder.encode(keyword, codeType);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// Non-empty categories are joined with "|", for example ["fuel","parking"] becomes
		// "fuel|parking".
		if (categoryLst != null && categoryLst.size() > 0) {
			String category = "";
			for (int i = 0; i < categoryLst.size(); i++) {
				if (!TextUtils.isEmpty(categoryLst.get(i))) {
					if (i == 0) {
						category = categoryLst.get(i);
					} else {
						category += "|" + categoryLst.get(i);
					}

				}
			}
			param.category = category;
		}

		// The route is encoded like the polygon search: the first point is the base and each later
		// point is stored as the x and y step from the point before it.
		if (lstPOfShape != null && lstPOfShape.size() > 0) {
			GeoPoint baseP = lstPOfShape.get(0);

			GeoShape shape = new GeoShape();

			int[] xDif = new int[lstPOfShape.size() ];
			int[] yDif = new int[lstPOfShape.size() ];
			int disX = 0,disY = 0;
			for (int i = 1; i < lstPOfShape.size(); i++) {
				if(i == 1){ //先算出基点到第二个点的距离
					if (lstPOfShape.get(i) != null) {
						disX = lstPOfShape.get(i).x - baseP.x;
						disY = lstPOfShape.get(i).y - baseP.y;
						xDif[i-1] = disX;
						yDif[i-1] = disY;
					}
				}else{ //其余为相邻两点的差值
					if (lstPOfShape.get(i)!= null && lstPOfShape.get(i-1) != null) {
						disX = lstPOfShape.get(i).x - lstPOfShape.get(i-1).x;
						disY = lstPOfShape.get(i).y - lstPOfShape.get(i-1).y;
						xDif[i-1] = disX;
						yDif[i-1] = disY;
					}
				}
			}

			shape.base = baseP;
			shape.x_diff = xDif;
			shape.y_diff = yDif;
			param.shape = shape;
		}
		// For range, start and count, -1 means "keep SearchParam's default"; every other value,
		// including 0, is sent.
		if (range != -1) {

			param.range = range;
		}
		if (start != -1) {

			param.start = start;
		}
		if (count != -1) {

			param.count = count;
		}
		 // The center is used only when both coordinates are non-zero, so negative coordinates
		 // pass here, unlike in searchPoiDetail.
		 if(center!=null&&center.x!=0&&center.y!=0){
			 param.center = center;
		 }
		
		SortRule sortBuilder = new SortRule();
		sortBuilder.type = sortType;
		param.sort_rule = sortBuilder;

		param.detail_level = detailLevel;
		param.from = searchFrom;

		// dir is not in this method's filter, so the query direction is serialized here; most
		// other searches exclude it.
		param.dir = qdir;
		param.is_busline = isBusline;
		param.is_routing = isRoute;


		String[] filter = { "city", "fields", "bounds", 
				 "is_routing_end", "is_horizontal",
				"no_jump", "no_folding_sub_pois", "ascending" };

		dealParam(errRes, param, filter);
		if (CldKSearchAPI.mLogToFile) {
			CldLog.logToFileFast("search.log", "沿途搜索：" + errRes.url);
		}
		return errRes;

	}

	/**
	 * {聚合数据}周边搜索
	 * 
	 * @param keyword-关键字
	 * @param city-城市名
	 * @param lstOfCategory-查询类别集合
	 * @param center-当前定位位置
	 * @param range-查询范围内
	 * @param start-查询起始位置
	 * @param count-单页查询数量
	 * @param detailLevel-详细信息级别
	 * @param sortType-排序规则
	 * @param searchFrom-调用来源，用于统计区分
	 */
	public static CldKReturn searchNearBy(String keyword, String city,
			List<String> lstOfCategory, GeoPoint center, int range, int start,
			int count, DetailLevel detailLevel, SortType sortType,
			FilterMenu menu, List<KVPair> selectItem, SearchFrom searchFrom,
			boolean isRoute, boolean isBusline) {

		// Searches around a center point, optionally within range and in a city, with categories,
		// paging, sort and an optional filter-menu selection.
		CldKReturn errRes = new CldKReturn();
		SearchParam param = new SearchParam();

		param.db = "poi";
		param.query_type = QueryType.AROUND_QUERY;
		if (!TextUtils.isEmpty(keyword)) {
			param.keyword = keyword;
			try {
				param.keyword = URLEncoder.encode(keyword, codeType);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(city)) {
			param.city = city;
		}
		// Non-empty categories are joined with "|" into one category string.
		if (lstOfCategory != null && lstOfCategory.size() > 0) {
			String category = "";
			for (int i = 0; i < lstOfCategory.size(); i++) {
				if (!TextUtils.isEmpty(lstOfCategory.get(i))) {
					if (i == 0) {
						category = lstOfCategory.get(i);
					} else {
						category += "|" + lstOfCategory.get(i);
					}

				}
			}
			param.category = category;
		}

		// A range of -1 leaves SearchParam's default range in place.
		if (range != -1) {
			param.range = range;
		}
		if (center != null) {
			param.center = center;
		}

		param.start = start;
		param.count = count;
		SortRule sortBuilder = new SortRule();
		sortBuilder.type = sortType;
		param.sort_rule = sortBuilder;

		param.detail_level = detailLevel;
		param.from = searchFrom;

		param.is_busline = isBusline;
		param.is_routing = isRoute;
		
				
		boolean isCheck = false;
		String[] filter;

		// Checked menu leaves are merged first and selectItem second, so explicit selections
		// override menu values for the same key.
		if (menu != null && selectItem != null && selectItem.size() > 0) {
			isCheck = true;

			addMenuKV(menu, param);
			parseKV(selectItem, param);
		}

		// Without a selection, fields and ascending are also kept out; with one, those two are
		// serialized so a sort order from the menu reaches the request.
		if (!isCheck) {
			filter = new String[] { "fields", "bounds", "shape",
					"is_routing_end", "is_horizontal", "no_jump", "dir",
					"no_folding_sub_pois", "ascending" };
		} else {
			filter = new String[] { "bounds", "shape", "is_routing_end",
					"is_horizontal", "no_jump", "dir", "no_folding_sub_pois" };

		}

		dealParam(errRes, param, filter);
		if (CldKSearchAPI.mLogToFile) {
			CldLog.logToFileFast("search.log", "搜索周边：" + errRes.url);
		}
		return errRes;

	}

	/**
	 * {聚合数据}获取热点查询<br/>
	 * 
	 * @param p-位置点
	 * @param count-查询数量
	 * @param isCategory-是否包含分类热点接口
	 */
	public static CldKReturn requestHotQuery(GeoPoint p, int count, boolean isCategory) {
		// Requests hot queries around a point; app and userid are filled in later by pubDeal, and
		// search_id is excluded.
		CldKReturn errRes = new CldKReturn();
		HotQueryParam param = new HotQueryParam();

		param.p = p;
		param.count = count;
		param.is_category = isCategory;

		// search_id不需要
		// "userid", "app" 不用set，通过pub获取

		String[] filter = { "search_id" };

		dealParam(errRes, param, filter);
		return errRes;
	}

	/**
	 * {聚合数据}地址解析
	 * 
	 * @param address-地址
	 * @param city-城市名
	 * @param restricted-是否开启受限制地址搜索的开关
	 */
	public static CldKReturn geoCode(String address, String city, boolean restricted) {
		// Geocodes an address, optionally restricted; address and city are stored as given,
		// without the URL encoding that keywords receive, and pubDeal adds only the app field.
		CldKReturn errRes = new CldKReturn();
		GeoParam param = new GeoParam();

		param.address = address;
		param.city = city;
		param.restricted = restricted;

		// score_filter 不需要
		// "app" 不用set，通过pub获取
		// search_id 不需要

		String[] filter = { "score_filter", "search_id" };
		dealParam(errRes, param, filter);
		return errRes;
	}

	/**
	 * {聚合数据}逆地址解析
	 * 
	 * @param point-查询位置点
	 * @param isShowAddress-是否显示返回地名信息
	 */
	public static CldKReturn reverseGeoCode(GeoPoint point, boolean isShowAddress, int pn) {
		// Reverse-geocodes one point by wrapping it in a one-entry list; pn is passed through, and
		// range and search_id are kept out of the JSON.
		CldKReturn errRes = new CldKReturn();
		RGeoParam param = new RGeoParam();

		List<GeoPoint> lstOfP = new ArrayList<GeoPoint>();
		lstOfP.add(point);

		param.p = lstOfP;
		param.pn = pn;
		param.show_address = isShowAddress;
		// "userid", "app" 不用set，通过pub获取
		// search_id 不需要

		String[] filter = { "range", "search_id" };
		dealParam(errRes, param, filter);
		return errRes;
	}

	/**
	 * {聚合数据}逆地址解析-通过图幅定位
	 * 
	 * @param ldPoint-左下角点
	 * @param ruPoint-右上角点
	 */
	public static CldKReturn locateByBounds(GeoPoint ldPoint, GeoPoint ruPoint) {
		// Reverse-geocodes a viewport as RGEO_BOUNDS, sending the two corners lower-left first,
		// with pn 0 and show_address on.
		CldKReturn errRes = new CldKReturn();
		RGeoParam param = new RGeoParam();

		param.point_type = RGeoType.RGEO_BOUNDS;

		List<GeoPoint> lstOfP = new ArrayList<GeoPoint>();
		lstOfP.add(ldPoint);
		lstOfP.add(ruPoint);

		param.p = lstOfP;
		param.pn = 0;
		param.show_address = true;
		// "userid", "app" 不用set，通过pub获取

		// search_id不需要
		String[] filter = { "rang", "search_id" };
		dealParam(errRes, param, filter);
		if (CldKSearchAPI.mLogToFile) {
			CldLog.logToFileFast("search.log", "通过bounds获取对应的城市信息：" + errRes.url);
		}
		return errRes;
	}

	/**
	 * {地铁公交}请求搜索提示，优先使用城市，否则使用左下右上角点
	 * 
	 * @param keyword-关键字
	 * @param city-城市名称
	 * @param ldPoint-定位左下角点
	 * @param ruPoint-定位右上角点
	 * @param center-定位位置点
	 */
	public static CldKReturn requestBusSuggestion(String keyword, String city,
			GeoPoint ldPoint, GeoPoint ruPoint, GeoPoint center) {
		// Bus suggestions on the "bus" database: the city takes priority, the viewport corners are
		// used only when the city is empty and both corners exist, and the center is added when
		// non-null.
		CldKReturn errRes = new CldKReturn();
		SuggestParam param = new SuggestParam();

		param.db = "bus";
		if (!TextUtils.isEmpty(keyword)) {

			param.keyword = keyword;
			try {
				param.keyword = URLEncoder.encode(keyword, codeType);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(city)) {
			param.city = city;
		} else {
			if (ldPoint != null && ruPoint != null) {
				List<GeoPoint> lstOfBounds = new ArrayList<GeoPoint>();
				lstOfBounds.add(ldPoint);
				lstOfBounds.add(ruPoint);

				param.bounds = lstOfBounds;
			}
		}

		if (center != null) {
			param.center = center;
		}

		// search_id 不需要
		String[] filter = { "search_id" };
		dealParam(errRes, param, filter);
		if (CldKSearchAPI.mLogToFile) {
			CldLog.logToFileFast("search.log", "获取搜索提示(bus,优先传城市ID)：" + errRes.url);
		}
		return errRes;
	}

	/**
	 * {聚合数据}请求搜索提示，优先使用城市，否则使用左下右上角点
	 * 
	 * @param keyword-关键字
	 * @param city-城市名称
	 * @param ldPoint-定位左下角点
	 * @param ruPoint-定位右上角点
	 * @param center-定位位置点
	 */
	public static CldKReturn requestPoiSuggestion(String keyword, String city,
			GeoPoint ldPoint, GeoPoint ruPoint, GeoPoint center) {
		// POI suggestions follow the same city-then-viewport rule, but db is not set here, so
		// SuggestParam's default database is used; this method writes no file log.
		CldKReturn errRes = new CldKReturn();
		SuggestParam param = new SuggestParam();

		if (!TextUtils.isEmpty(keyword)) {
			param.keyword = keyword;
			try {
				param.keyword = URLEncoder.encode(keyword, codeType);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		if (!TextUtils.isEmpty(city)) {
			param.city = city;
		} else {
			if (ldPoint != null && ruPoint != null) {
				List<GeoPoint> lstOfBounds = new ArrayList<GeoPoint>();
				lstOfBounds.add(ldPoint);
				lstOfBounds.add(ruPoint);

				param.bounds = lstOfBounds;
			}
		}

		if (center != null) {
			param.center = center;
		}

		// search_id 不需要
		String[] filter = { "search_id" };
		dealParam(errRes, param, filter);
		return errRes;
	}

	/**
	 * 将字符串根据指的符号变为key:value集合，形式为abc:rg,dfs:rty
	 */
	private static List<KeyValue> getValueDevLst(String str) {
		// Splits on "," and parses each piece with getValueDev, dropping pieces without a colon,
		// so "field:price,ascending:true,x" gives two pairs; null or empty input gives an empty
		// list, never null.
		List<KeyValue> lst = new ArrayList<CldSapKSearch.KeyValue>();

		if (!TextUtils.isEmpty(str)) {
			String[] temp = str.split(",");
			if (temp != null && temp.length > 0) {
				for (int i = 0; i < temp.length; i++) {
					KeyValue kv = getValueDev(temp[i]);
					if (kv != null) {
						CldLog.d("ols_search", kv.key + ":" + kv.value);
						lst.add(kv);
					}
				}
			}
		}

		return lst;
	}

	/**
	 * 将字符串根据指的符号变为key:value对，形式为abc:rg,dfs:rty
	 * 取第一项的value为key，第二项的value为value
	 */
	private static KVPair getValueDevSubLst(String str) {
		// Uses the values of the first two parsed pieces and ignores their keys, so
		// "k:price,v:100" gives key "price", value "100". If fewer than two pieces parse, it
		// returns null.
		KVPair kv = null;
		List<KeyValue> lst = new ArrayList<CldSapKSearch.KeyValue>();

		if (!TextUtils.isEmpty(str)) {
			String[] temp = str.split(",");
			if (temp != null && temp.length > 0) {
				for (int i = 0; i < temp.length; i++) {
					KeyValue m = getValueDev(temp[i]);
					if (m != null) {
						CldLog.d("ols_search", m.key + ":" + m.value);
						lst.add(m);
					}
				}

				if (lst.size() > 1) {
					kv = new KVPair();

					kv.key = lst.get(0).value;
					kv.value = TextUtils.isEmpty(lst.get(1).value) ? ""
							: lst.get(1).value;
				}
			}
		}

		return kv;
	}

	/**
	 * 将字符串根据':'变为key:value形式
	 */
	private static KeyValue getValueDev(String str) {
		// Splits on ":" and keeps the first two parts, so "a:b:c" gives (a, b) and ":b" gives ("",
		// b). "a:" returns null, because String.split drops trailing empty strings and leaves one
		// part.
		KeyValue kv = null;
		if (!TextUtils.isEmpty(str)) {
			String[] temp = str.split(":");
			if (temp != null && temp.length >= 2 && temp[0] != null
					&& temp[1] != null) {
				kv = new KeyValue();
				kv.key = temp[0];
				kv.value = temp[1];

				CldLog.d("ols_search", temp[0] + "," + temp[1]);
			}
		}

		return kv;
	}

	/**
	 * Plain holder for one parsed pair; its fields start as empty strings and are reachable only
	 * inside this package.
	 */
	public static class KeyValue {
		String key = "";
		String value = "";
	}

	/**
	 * 只查询选中的菜单,并加入到查询条件里面
	 */
	public static void addMenuKV(FilterMenu menu, SearchParam sParam) {
		// Walks the menu tree depth-first. A node that has children is always descended into, and
		// its own checked flag is ignored. A leaf's params are applied only when it is checked and
		// has at least one param. Leaves are applied in tree order, so a later checked leaf
		// overrides an earlier one for the same key.
		if (menu != null && sParam != null) {
			List<FilterMenu> subMenu = menu.sub_menus;
			if (subMenu != null) {
				for (int i = 0; i < subMenu.size(); i++) {
					if (subMenu.get(i).sub_menus != null
							&& subMenu.get(i).sub_menus.size() > 0) {
						addMenuKV(subMenu.get(i), sParam);
					} else {
						if (subMenu.get(i).checked) {
							if (subMenu.get(i).params != null
									&& subMenu.get(i).params.size() > 0) {
								CldLog.d("ols_fm", "get checked item");
								parseKV(subMenu.get(i).params, sParam);

							}
						}
					}
				}
			}
		}
	}

	/**
	 * 将键值对对加入到param中
	 */
	public static void parseKV(List<KVPair> lstOfKV, SearchParam sParam) {

		// Applies each pair to the SearchParam according to its key; null entries, empty keys and
		// unknown keys are skipped, and the list is processed in order, so for repeated keys the
		// last one counts.
		if (lstOfKV != null && lstOfKV.size() > 0 && sParam != null) {
			for (int i = 0; i < lstOfKV.size(); i++) {
				if (lstOfKV.get(i) != null) {
					String key = lstOfKV.get(i).key;
					String value = lstOfKV.get(i).value;

					if (!TextUtils.isEmpty(key)) {
						if ("sort".equals(key)) {
							// "sort" replaces the whole SortRule, so the caller's sort type is
							// lost unless the value carries a type piece. For example,
							// "field:price,ascending:true" sets field and ascending and leaves
							// type null. Any ascending value other than "true" sets false.
							sParam.sort_rule = new SortRule();

							List<KeyValue> lstOfK = getValueDevLst(value);

							for (int j = 0; j < lstOfK.size(); j++) {
								KeyValue kv = lstOfK.get(j);
								if ("type".equals(kv.key)) {
									// Enum valueOf throws IllegalArgumentException for a name that
									// is not a SortType constant; nothing here catches it, so it
									// leaves the calling search method. The query_type branch
									// behaves the same way.
									SortType sType = SortType.valueOf(kv.value);
									sParam.sort_rule.type = sType;
								} else if ("field".equals(kv.key)) {
									sParam.sort_rule.field = kv.value;
								} else if ("ascending".equals(kv.key)) {
									if ("true".equals(kv.value)) {
										sParam.sort_rule.ascending = true;
									} else {
										sParam.sort_rule.ascending = false;
									}
								}

							}
						} else if ("keyword".equals(key)) {
							// The keyword from a menu or selection is stored as given, replacing
							// the URL-encoded keyword set earlier.
							sParam.keyword = value;
						} else if ("category".equals(key)) {
							sParam.category = value;
						} else if ("query_type".equals(key)) {
							sParam.query_type = QueryType.valueOf(value);
						} else if ("range".equals(key)) {
							// A non-numeric range is ignored, and the previous range stays.
							try {
								int range = Integer.parseInt(value);
								sParam.range = range;
							} catch (Exception e) {

							}

						} else if ("filter".equals(key)) {

							// An empty filter value clears every field filter at once.
							if (TextUtils.isEmpty(value)) {
								sParam.field_filters = null;
							} else {

								// Merges by key: a matching key is replaced, or removed when the
								// new value is empty; a new key is appended only when its value is
								// non-empty. Example: [(price,100)] with "k:price,v:200" gives
								// [(price,200)], and "k:brand,v:x" then appends (brand,x).
								KVPair kv = getValueDevSubLst(value);

								if (kv != null) {
									if (sParam.field_filters != null
											&& sParam.field_filters.size() > 0) {

										boolean isInLst = false;
										int index = 0;

										for (int j = 0; j < sParam.field_filters
												.size(); j++) {
											// strEqueal is false when either key is empty, so an
											// entry with an empty key never matches, and a pair
											// with an empty key is appended instead.
											if (strEqueal(
													sParam.field_filters
															.get(j).key,
													kv.key)) {
												isInLst = true;
												index = j;
												break;
											}
										}

										if (isInLst) {
											if (!TextUtils.isEmpty(kv.value)) {
												sParam.field_filters.set(index,
														kv);
											} else {
												sParam.field_filters
														.remove(index);
											}
										} else {
											if (!TextUtils.isEmpty(kv.value)) {
												sParam.field_filters.add(kv);
											}
										}
									} else {
										if (!TextUtils.isEmpty(kv.value)) {
											sParam.field_filters = new ArrayList<KVPair>();
											sParam.field_filters.add(kv);
										}
									}

								}
							}

						}
					}

				}

			}
		}

	}

	/**
	 * 处理param：补充公共字段，去掉部分字段后转为json，生成post参数
	 */
	private static void dealParam(CldKReturn parm, Object src, String[] filter) {
		// The order matters: pubDeal fills the shared fields first, so the dispatcher sees a
		// complete object, and any change it makes to src shows up in the serialized JSON. Any
		// exception is printed and swallowed, so parm keeps whatever it held before the failing
		// step.
		try {
			pubDeal(src);

			ICldSearchDispatcher dispatcher = CldDalKSearch.getInstance().getDispatcher();
			if (dispatcher != null) {
				dispatcher.dealParam(parm, src);
			} else {
				CldLog.e("ols", "search dispatcher is null!!");
			}
			// A new Gson is built for each call from this call's filter and stored in the static
			// field.
			ExclusionStrategy excludeStrategy = new SetterExclusionStrategy(filter);
			gson = new GsonBuilder().setExclusionStrategies(excludeStrategy)
					.create();

			String strParm = gson.toJson(src);

			String ak = CldPluginsManager.getSearchInitParam().key;

			// The body is "param=" followed by the JSON as Gson produced it, then "&ak=" and the
			// key from the init param.
			parm.jsonPost = "param=" + strParm + "&ak=" + ak;
			// The key is masked as "***" in the debug line; a null url prints as "null".
			String debugUrl = parm.url + "?ak=***&param=" + strParm;
			CldLog.d("ols", debugUrl);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * 按参数类型填充公共字段（app、userid等）
	 */
	private static void pubDeal(Object o) {
		// Chooses the shared fields by runtime type; null and other types are left untouched.
		// SearchParam gets the most fields. no_filter_menu and no_correct are only ever set to
		// true here, so a true set earlier is never turned back off. GeoParam gets only app.
		if (o != null) {
			if (o instanceof SearchParam) {
				((SearchParam) o).allow_third = CldPluginsManager.getSearchInitParam().isUseBaiduData;
				((SearchParam) o).app = getAppParm();
				((SearchParam) o).userid = getUserId();

				if (CldDalKSearch.getInstance().isSearchNoFilterMenu()) {
					((SearchParam) o).no_filter_menu = true;
				}

				if (CldDalKSearch.getInstance().isSearchNoCorrect()) {
					((SearchParam) o).no_correct = true;
				}

			} else if (o instanceof GeoParam) {
				((GeoParam) o).app = getAppParm();

			} else if (o instanceof RGeoParam) {
				((RGeoParam) o).app = getAppParm();
				((RGeoParam) o).userid = getUserId();

			} else if (o instanceof HotQueryParam) {
				((HotQueryParam) o).app = getAppParm();
				((HotQueryParam) o).userid = getUserId();

			} else if (o instanceof SuggestParam) {
				((SuggestParam) o).app = getAppParm();
				((SuggestParam) o).userid = getUserId();
			}
		}
	}

	/**
	 * Joins appname, apptype, prover and cid with "|", for example "a|b|c|d".
	 */
	private static String getAppParm() {
		String app = CldPluginsManager.getSearchInitParam().appname + "|" + CldPluginsManager.getSearchInitParam().apptype + "|"
				+ CldPluginsManager.getSearchInitParam().prover + "|" + CldPluginsManager.getSearchInitParam().cid;
		return app;
	}

	/**
	 * duid alone when kuid is zero or negative, otherwise duid and kuid joined by "|": duid 12
	 * with kuid 0 gives "12", and with kuid 34 gives "12|34".
	 */
	private static String getUserId() {
		String userId = "";

		if (CldPluginsManager.getSearchInitParam().getKuid() <= 0) {
			userId = CldPluginsManager.getSearchInitParam().getDuid() + "";
		} else {
			userId = CldPluginsManager.getSearchInitParam().getDuid() + "|"
					+ CldPluginsManager.getSearchInitParam().getKuid();
		}

		return userId;
	}

	/**
	 * 比较两个字符串是否相等的函数，任一为空时返回false
	 */
	private static boolean strEqueal(String strSrc, String strConfig) {
		// Any null or empty argument yields false, even when both are empty.
		boolean isEqueal = false;
		if (TextUtils.isEmpty(strSrc) || TextUtils.isEmpty(strConfig)) {
			isEqueal = false;
		} else {
			if (strSrc.equals(strConfig)) {
				isEqueal = true;
			} else {
				isEqueal = false;
			}

		}

		return isEqueal;
	}

	/**
	 * Gson applies this to every field of every class it serializes, including nested ones, so a
	 * name such as "ascending" also drops SortRule's ascending inside sort_rule. Names must match
	 * the Java field name exactly, including case.
	 */
	private static class SetterExclusionStrategy implements ExclusionStrategy {
		private String[] fields;

		public SetterExclusionStrategy(String[] fields) {
			this.fields = fields;
		}

		@Override
		public boolean shouldSkipClass(Class<?> clazz) {
			// No type is skipped as a whole; exclusion happens only by field name.
			return false;
		}

		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			// Linear scan of the list; a null list excludes nothing.
			boolean skip = false;
			if (fields != null) {

				for (String s : fields) {
					if (f.getName().equals(s)) {
						skip = true;
						break;
					}
				}
			}
			return skip;
		}
	}
}
