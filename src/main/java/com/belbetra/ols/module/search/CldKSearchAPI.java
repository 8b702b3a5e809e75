package com.belbetra.ols.module.search;

import com.belbetra.log.CldLog;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtGeo;
import com.belbetra.ols.module.search.parse.ProtHotQuery;
import com.belbetra.ols.module.search.parse.ProtSearch;
import com.belbetra.ols.module.search.parse.ProtSuggest;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 搜索模块相关函数
 */
public class CldKSearchAPI {
	public static boolean mLogToFile = false;

	/**
	 * Set at most once, by the first setStatisticListener call with a non-null listener.
	 */
	private static ICldSearchErrStatisticListener mStatistcListener = null;

	/**
	 *
	 * @class CldSearchErrStatistic
	 * @function 错误统计信息
	 */
	public static class CldSearchErrStatistic {
		public int errCode = 0;

	}

	/**
	 *
	 * @interface ICldSearchErrStatisticListener
	 * @ingroup r5 统计接口
	 */
	public interface ICldSearchErrStatisticListener {
		/**
		 *
		 * @param obj
		 *            错误统计信息
		 */
		void onHandlerErr(CldSearchErrStatistic obj);

	}

	/**
	 *
	 * @interface ICldSearchResultListener
	 * @ingroup search 搜索结果监听
	 *
	 */
	public interface ICldSearchResultListener {

		/**
		 *
		 * @brief 搜索结果回调函数
		 * @param errCode
		 *            错误信息<br/>
		 *            0:成功<br/>
		 *            -1: 数据错误
		 *
		 * @param result
		 *            返回结果
		 */
		void onResult(int errCode, ProtSearch.SearchResult result);
	}

	/**
	 *
	 * @interface ICldGeoCodeListener
	 * @ingroup search 正常地理编码监听
	 *
	 */
	public interface ICldGeoCodeListener {

		/**
		 *
		 * @param error
		 *            错误信息
		 * @param result
		 *            返回结果
		 */
		void onGetCodeResult(int error, ProtGeo.GeoResult result);
	}

	/**
	 *
	 * @interface ICldRGeoCodeListener
	 * @ingroup search 反向地理编码监听
	 */
	public interface ICldRGeoCodeListener {
		/**
		 *
		 * @param error
		 *            错误信息
		 * @param result
		 *            返回结果
		 */
		void onResult(int error, ProtGeo.RGeoResult result);
	}

	/**
	 *
	 * @class CldOlsSearchParam
	 * @ingroup search
	 *          搜索参数，用户主动配置此参数
	 */
	public static class CldOlsSearchParam {
		public String keyword = null;
		public List<String> lstOfCategory = null;
		public String city = null;
		public String cityTX = "";
		public ProtCommon.GeoPoint center = null;
		public int range = -1;
		public ProtCommon.GeoPoint ldPoint = null;
		public ProtCommon.GeoPoint ruPoint = null;
		public List<ProtCommon.GeoPoint> lstOfPoint = null;
		public int start = -1;
		public int count = -1;
		public ProtCommon.SortType sortType = ProtCommon.SortType.SORT_BY_DEFAULT;
		public ProtSearch.DetailLevel detailLevel = ProtSearch.DetailLevel.DETAIL_BRIEF;
		public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
		public boolean isRoutingEnd = false;
		public boolean isHorizontal = false;
		public ProtCommon.QueryDirection queryDirection = ProtCommon.QueryDirection.DIR_ALL;
		public boolean noJump = false;
		public boolean isBusline = true;
		public boolean isRouting = true;
		public ProtSearch.FilterMenu menu;
		public List<ProtCommon.KVPair> seltectItem;

		/**
		 * Rebuilds the lists and points so that edits to the copy do not reach the original, while
		 * strings and enums are shared. menu and seltectItem are not copied and stay null in the
		 * copy.
		 */
		public CldOlsSearchParam newInstance() {
			CldOlsSearchParam t = new CldOlsSearchParam();
			t.keyword = keyword;
			if (lstOfCategory != null) {
				t.lstOfCategory = new ArrayList<String>();
				t.lstOfCategory.addAll(lstOfCategory);
			}
			t.city = city;
			t.cityTX = cityTX;
			if (center != null) {
				t.center = new ProtCommon.GeoPoint();
				t.center.x = center.x;
				t.center.y = center.y;
			}
			t.range = range;
			if (ldPoint != null) {
				t.ldPoint = new ProtCommon.GeoPoint();
				t.ldPoint.x = ldPoint.x;
				t.ldPoint.y = ldPoint.y;
			}
			if (ruPoint != null) {
				t.ruPoint = new ProtCommon.GeoPoint();
				t.ruPoint.x = ruPoint.x;
				t.ruPoint.y = ruPoint.y;
			}
			if (lstOfPoint != null) {
				t.lstOfPoint = new ArrayList<ProtCommon.GeoPoint>();
				// A null entry in lstOfPoint throws NullPointerException here.
				for (ProtCommon.GeoPoint p : lstOfPoint) {
					ProtCommon.GeoPoint temPoint = new ProtCommon.GeoPoint();
					temPoint.x = p.x;
					temPoint.y = p.y;
					t.lstOfPoint.add(temPoint);
				}
			}
			t.start = start;
			t.count = count;
			t.sortType = sortType;
			t.detailLevel = detailLevel;
			t.searchFrom = searchFrom;
			t.isRoutingEnd = isRoutingEnd;
			t.isHorizontal = isHorizontal;
			t.queryDirection = queryDirection;
			t.noJump = noJump;
			t.isBusline = isBusline;
			t.isRouting = isRouting;
			return t;
		}

	}

	/**
	 *
	 * @class CldOlsGeoParam
	 * @ingroup search 地理编码参数
	 *
	 */
	public static class CldOlsGeoParam {
		/**
		 * 地址
		 */
		public String address;
		/**
		 * 城市
		 */
		public String city;
		/**
		 * 是否限制
		 */
		public boolean restricted = false;
	}

	/**
	 *
	 * @class CldOlsRGeoParam
	 * @ingroup search 反地理编码参数
	 *
	 */
	public static class CldOlsRGeoParam {
		/**
		 * 坐标点
		 */
		public ProtCommon.GeoPoint point = null;
		/**
		 * 是否有地址
		 */
		public boolean isShowAddress = true;
		/**
		 * POI数量
		 */
		public int poiNum = 1;
		/**
		 * 搜索POI范围
		 */
		public int range = -1;
	}

	/**
	 *
	 * @class CldOlsSuggestParam
	 * @ingroup search
	 *          搜索建议参数
	 */
	public static class CldOlsSuggestParam {
		/**
		 * 关键词
		 */
		public String keyword = null;
		/**
		 * 城市
		 */
		public String city = null;
		/**
		 * 城市,应用名
		 */
		public String cityTX = "";
		/**
		 * 左下点
		 */
		public ProtCommon.GeoPoint ldPoint = null;
		/**
		 * 右上点
		 */
		public ProtCommon.GeoPoint ruPoint = null;
		/**
		 * 中心点
		 */
		public ProtCommon.GeoPoint center = null;
		/**
		 * 类型 0:poi反查关键词 1:busline反查关键词
		 */
		public int type = 0;
	}

	/**
	 * @function 地区内poi搜索
	 * @param param
	 *            搜索条件
	 * @param listener
	 *            搜索结果回调
	 */
	public static void searchInCity(CldOlsSearchParam param,
			ICldSearchResultListener listener) {
		// This method and the static search methods below pass param and listener unchanged to the
		// matching method of the CldBllKSearch singleton.
		CldBllKSearch.getInstance().searchInCity(param, listener);
	}

	/**
	 *
	 * @function 区域内poi搜索
	 * @param param
	 *            地图区域
	 * @param listener
	 *            搜索结果回调
	 */
	public static void searchInCityByBounds(CldOlsSearchParam param,
			ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchInCityByBounds(param, listener);
	}

	/**
	 *
	 * @function 区域内所有poi
	 * @param param
	 * @param listener
	 */
	public static void searchInBounds(CldOlsSearchParam param,
			ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchInBounds(param, listener);
	}

	/**
	 *
	 * @function 圆形区域内poi搜索
	 * @param param
	 *            圆形搜索区域
	 * @param listener
	 *            搜索结果回调
	 */
	public static void searchNearby(CldOlsSearchParam param,
			ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchNearby(param, listener);
	}

	/**
	 *
	 * @function 沿途搜索
	 * @param param
	 *            行程poi搜索条件
	 * @param listener
	 *            行程搜索结果回调
	 */
	public static void searchJourney(CldOlsSearchParam param,
			ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchJourney(param, listener);
	}

	/**
	 *
	 * @function poi搜索
	 * @param param
	 * @param listener
	 */
	public static void searchPoiDetail(CldOlsSearchParam param,
			ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchPoiDetail(param, listener);
	}

	/**
	 *
	 * @function 公交搜索
	 * @param param
	 *            公交搜索条件
	 * @param listener
	 *            公交搜索结果回调
	 */
	public static void searchBusLine(CldOlsSearchParam param,
			ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchBusLine(param, listener);
	}

	/**
	 *
	 * @function 公交线路详情搜索
	 * @param param
	 * @param listener
	 */
	public static void searchBusLineDetail(CldOlsSearchParam param,
			ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchBusLineDetail(param, listener);
	}

	/**
	 *
	 * @function K码搜索
	 * @param param
	 * @param listener
	 */
	public static void searchByKCode(CldOlsSearchParam param,
			ICldSearchResultListener listener) {
		CldBllKSearch.getInstance().searchByKCode(param, listener);
	}

	/**
	 * @function 地理编码(由地址获取坐标)
	 * @param param
	 *            地理编码参数
	 * @param listener
	 *            地理编码结果回调
	 **/
	public static void geoCode(CldOlsGeoParam param,
			ICldGeoCodeListener listener) {
		CldBllKSearch.getInstance().geoCode(param, listener);

	}

	/**
	 * @function 反地理编码(由坐标获取地址)
	 * @param param
	 *            反地理编码参数
	 * @param listener
	 *            反地理编码结果回调
	 **/
	public static void reverseGeoCode(CldOlsRGeoParam param,
			ICldRGeoCodeListener listener) {
		CldBllKSearch.getInstance().reverseGeoCode(param, listener);
	}

	/**
	 * @interface ICldSuggestListener
	 * @ingroup search
	 *			搜索建议监听
	 *
	 */
	public interface ICldSuggestListener {

		/**
		 * @brief 搜索建议回调函数
		 * @param errCode
		 *            错误码<br/>
		 *            0:成功<br/>
		 *            -1: 数据错误
		 * @param result
		 *            搜索返回的结果,当errCode不为0时，result可能为null
		 * @param param
		 *            请求参数
		 */
		void onResult(int errCode, ProtSuggest.SuggestResult result, String param);
	}

	/**
	 *
	 * @function 请求搜索建议
	 * @param param
	 *            搜索建议请求条件
	 * @param listener
	 *            搜索建议结果回调
	 */
	public static void requestSuggestion(CldOlsSuggestParam param,
			ICldSuggestListener listener) {
		// type 1 selects bus-line suggestions. Any other type goes to the POI path, and so does a
		// null param, which is then passed on as null.
		if (param != null && param.type == 1) {
			CldBllKSearch.getInstance().requestBusSuggestion(param, listener);
		} else {
			CldBllKSearch.getInstance().requestPoiSuggestion(param, listener);
		}
	}

	/**
	 *
	 * @class CldOlsHotQueryParam
	 * @ingroup search
	 *          热词搜索参数
	 */
	public static class CldOlsHotQueryParam {
		/**
		 * 中心点 不能为null
		 */
		public ProtCommon.GeoPoint point = null;
		/**
		 * 热词数量 -1代表使用默认个数
		 */
		public int count = -1;
		/**
		 * 是否使用行政区名
		 */
		public boolean isCategory = false;

		/**
		 *
		 * @function 判断是否是正确的参数
		 */
		public boolean isParamOK() {
			// Only point is checked; count and isCategory accept any value.
			if (point == null) {
				return false;
			}
			return true;
		}
	}

	/**
	 *
	 * @interface ICldHotQueryListener
	 * @ingroup search
	 *			热词监听函数
	 */
	public interface ICldHotQueryListener {
		/**
		 *
		 * @function 返回热词
		 * @param error
		 *            错误代码 0:成功<br/>
		 *            -1: 数据错误
		 * @param result
		 *            热词结果
		 */
		void onResult(int error, ProtHotQuery.HotQueryResult result);
	}

	/**
	 *
	 * @function 热词查询
	 * @param param
	 *            搜索条件
	 * @param listener
	 *            搜索回调
	 *
	 */
	public static void requestHotQuery(CldOlsHotQueryParam param,
			ICldHotQueryListener listener) {
		CldBllKSearch.getInstance().requestHotQuery(param, listener);
	}

	/**
	 *
	 * @function 设置是否需要筛选条件菜单
	 * @param isNoFilterMenu
	 *            是否获取筛选条件 true:不获取 false:获取
	 * @ingroup search
	 *
	 * @apitype 无
	 */
	public static void setNoFilterMenu(boolean isNoFilterMenu) {
		CldDalKSearch.getInstance().setSearchNoFilterMenu(isNoFilterMenu);
	}

	/**
	 *
	 * @function 设置是否使用缓存
	 * @param isUnUseCach
	 *            是否使用 true:不使用 false:使用
	 * @ingroup search
	 *
	 * @apitype 无
	 */
	public static void setUnUseCach(boolean isUnUseCach) {
		// The flag is inverted because it is stored as "use cache", so true here turns caching
		// off.
		CldDalKSearch.getInstance().setSearchUseCach(!isUnUseCach);
	}

	/**
	 *
	 * @function 设置搜索时是否不对关键词进行纠错. true: 不纠错 ; false: 纠错.
	 * @param noCorrect
	 *            是否不纠错
	 * @ingroup search
	 *
	 * @apitype 无
	 */
	public static void setNoCorrect(boolean noCorrect) {
		CldDalKSearch.getInstance().setSearchNoCorrect(noCorrect);
	}

	/**
	 *
	 * @function 设置统计监听(只能设置一次)
	 * @param lister
	 *            统计监听
	 * @ingroup search
	 *
	 * @apitype 无
	 */
	public static void setStatisticListener(ICldSearchErrStatisticListener lister) {
		// Only the first non-null listener is kept, and later calls are logged and ignored. A null
		// argument is still forwarded, but it leaves the slot open for a later call.
		if (mStatistcListener == null) {
			mStatistcListener = lister;
			CldBllKSearch.getInstance().setStatisticListener(lister);
		} else {
			CldLog.e("ols", "mStatistcListener has been set!");
		}
	}
}
