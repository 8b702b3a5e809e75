/*
 * Keeps a history of searched places in the SearchHistoryBean table, read through
 * CldDbUtils.getAll ordered by saveTime. There are four ways to read it: the whole list or its
 * first 20, a 1-based page, one entry by index, or a name substring filter. A write first deletes
 * rows with the same name (and the same district, when one is given) and caps the table. It then
 * saves a fresh row stamped with the current time.
 */
package com.fenvitia.freighthelper.utils;

import android.text.TextUtils;

import com.belbetra.db.sqlite.WhereBuilder;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.util.CoordinateConverter;
import com.fenvitia.freighthelper.bean.SearchHistoryBean;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class CldPoiUtil {

  /**
   * 获取搜素历史列表
   *
   * @return
   */
  public static List<SearchHistoryBean> getHistoryList(boolean isLimit) {
    List<SearchHistoryBean> listHistory = new ArrayList<SearchHistoryBean>();
    List<SearchHistoryBean> newList = new ArrayList<SearchHistoryBean>();

    List<SearchHistoryBean> oldList = CldDbUtils.getAll(SearchHistoryBean.class, "saveTime", true);
    if (null != oldList) {
      // The first 20 are copied only when isLimit is false and more than 20 rows exist. With
      // isLimit true, or with 20 or fewer rows, the database list is returned as is.
      if (!isLimit && oldList.size() > 20) {
        for (int i = 0; i < 20; i++) {
          newList.add(oldList.get(i));
        }
        return newList;
      } else {
        return oldList;
      }

    } else {
      return listHistory;
    }

  }


  /**
   * start is a 1-based page number. For example, start 2 with count 10 takes indices 10 to 19, and
   * with only 15 rows it returns indices 10 to 14. A null database result gives an empty list.
   */
  public static List<SearchHistoryBean> getHistoryList(int start, int count) {
    List<SearchHistoryBean> listHistory = new ArrayList<SearchHistoryBean>();
    List<SearchHistoryBean> oldList = CldDbUtils.getAll(SearchHistoryBean.class, "saveTime", true);
    if (null != oldList) {
      int nnum = oldList.size();
      for (int i = (start - 1) * count; i < start * count; i++) {
        if (nnum > i) {
          listHistory.add(oldList.get(i));
        }
      }

    }
    return listHistory;
  }

  /**
   * 获取指定位置的搜素历史
   *
   * @return
   */
  public static SearchHistoryBean getHistoryList(int arg) {
    List<SearchHistoryBean> oldList = CldDbUtils.getAll(SearchHistoryBean.class, "saveTime", true);
    // Returns null, rather than throwing, when getAll returns null or arg lies outside 0 to size
    // minus 1.
    if (null != oldList && arg >= 0 && arg < oldList.size()) {
      return oldList.get(arg);
    } else {
      return null;
    }

  }

  public static List<SearchHistoryBean> getHistoryList(String key) {
    List<SearchHistoryBean> listHistory = new ArrayList<SearchHistoryBean>();
    List<SearchHistoryBean> oldList = CldDbUtils.getAll(SearchHistoryBean.class, "saveTime", true);
    if (null != oldList) {
      int nnum = oldList.size();
      for (int i = 0; i < nnum; i++) {
        // Matching is a case-sensitive substring test on poiName; rows with an empty name never
        // match.
        if (!TextUtils.isEmpty(oldList.get(i).poiName) && oldList.get(i).poiName.contains(key)) {
          listHistory.add(oldList.get(i));
        }
      }
    }
    return listHistory;
  }

  /**
   * Deleting any matching row before saving means a repeated search leaves a single entry with the
   * new saveTime rather than a duplicate.
   */
  public static void addSearchHistory(String poiName, String districtName, String id, HPDefine.HPWPoint poi, HPDefine.HPWPoint navPoi, boolean isPoi) {
    List<SearchHistoryBean> listHistory = new ArrayList<SearchHistoryBean>();
    if (!TextUtils.isEmpty(poiName)) {
      poiName = poiName.trim().toString();
    }
    try {
      if (TextUtils.isEmpty(districtName)) {
        CldDbUtils.getDbInstance().delete(SearchHistoryBean.class, WhereBuilder.b("poiName", "=", poiName));
      } else {
        CldDbUtils.getDbInstance().delete(SearchHistoryBean.class,
            WhereBuilder.b("poiName", "=", poiName).and("districtName", "=", districtName));
      }
    } catch (DbException e) {
      e.printStackTrace();
    }
    if (!TextUtils.isEmpty(poiName)) {
      listHistory = CldDbUtils.getAll(SearchHistoryBean.class, "saveTime", true);
      // At 100 or more rows, everything from index 99 onward is deleted, leaving 99, so the save
      // below brings the total to 100. For example, with 120 rows, indices 99 to 119 are removed.
      if (null != listHistory && listHistory.size() >= 100) {
        for (int i = 99; i < listHistory.size(); i++) {
          SearchHistoryBean searchHistoryBean = listHistory.get(i);
          CldDbUtils.delete(searchHistoryBean);
        }
      }
      SearchHistoryBean searchHistoryBean = new SearchHistoryBean();
      // A place entry stores the id only when it is all digits, otherwise the string 0, and
      // truncates coordinates to int. navPoi is optional, and its fields stay unset when it is
      // null. A non-place entry keeps only the name and the time.
      if (isPoi) {
        searchHistoryBean.poiName = poiName;
        if (isNumeric(id)) {
          searchHistoryBean.poiId = id;
        } else {
          searchHistoryBean.poiId = String.valueOf(0);
        }
        searchHistoryBean.districtName = districtName;
        searchHistoryBean.poiX = (int) poi.x;
        searchHistoryBean.poiY = (int) poi.y;
        if (navPoi != null) {
          searchHistoryBean.navPoiX = (int) navPoi.x;
          searchHistoryBean.navPoiY = (int) navPoi.y;
        }
        searchHistoryBean.saveTime = getCurrentTime();
      } else {
        searchHistoryBean.poiName = poiName;
        searchHistoryBean.saveTime = getCurrentTime();
      }
      CldDbUtils.save(searchHistoryBean);
    }
  }


  /**
   * 删除历史记录
   * @param name
   * @param address
   */
  public static void delete(String name, String address) {
    try {
      if (TextUtils.isEmpty(address)) {
        CldDbUtils.getDbInstance().delete(SearchHistoryBean.class, WhereBuilder.b("poiName", "=", name));
      } else {
        CldDbUtils.getDbInstance().delete(SearchHistoryBean.class,
                WhereBuilder.b("poiName", "=", name).and("districtName", "=", address));
      }
    } catch (DbException e) {
      e.printStackTrace();
    }
  }

  /**
   * poi点中的地点
   *
   * @param poiInfo
   */
  public static void addSearchHistory(PoiInfo poiInfo) {
    // Converts the map location with CoordinateConverter.LatLngConvertCld, truncates latitude into
    // y and longitude into x, and records address as the district and uid as the id.
    if (poiInfo != null && !TextUtils.isEmpty(poiInfo.name)) {
      HPDefine.HPWPoint poi = new HPDefine.HPWPoint();
      LatLng centerLatLng = CoordinateConverter.LatLngConvertCld(poiInfo.location);
      poi.y = (long) centerLatLng.latitude;
      poi.x = (long) centerLatLng.longitude;
      addSearchHistory(poiInfo.name, poiInfo.address, poiInfo.uid, poi, null, true);
    }
  }


  public static boolean isNumeric(String str) {
    if (TextUtils.isEmpty(str)) {
      return false;
    }
    // Together with the empty check above, this is true only for strings made wholly of ASCII
    // digits: 123 passes, while 12a and -5 fail.
    Pattern pattern = Pattern.compile("[0-9]*");
    return pattern.matcher(str).matches();
  }

  public static long getCurrentTime() {
    Date dt = new Date();
    return dt.getTime();
  }

}
