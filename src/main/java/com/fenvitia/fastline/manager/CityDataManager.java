/*
 * Builds three-level province, city and district option lists for a cascading picker, either from
 * province.json through JsonUtil or from the CldRegionEx region data. Both init methods append to
 * the same city and district lists, where index i is a province and j a city within it. Neither
 * method sets isLoad, so callers must call setLoad(true) after a successful init; otherwise each
 * later call appends another full copy of the rows. The first level comes from options1Items after
 * initJsonData but from optionsItem after initMapData.
 */
package com.fenvitia.fastline.manager;

import android.content.Context;

import cld.navi.region.CldRegionEx;

import com.fenvitia.fastline.bean.ProvinceJsonBean;
import com.fenvitia.fastline.utils.JsonUtil;
import com.fenvitia.freighthelper.MainApplication;

import java.util.ArrayList;

public class CityDataManager {

    /**
     * Added as the last option of every city's district list in initMapData.
     */
    public static final String OTHER_DISTRICT = "暂不选择";

    /**
     * Province names, filled only by initMapData.
     */
    private ArrayList<String> optionsItem = new ArrayList<>();

    /**
     * Province beans, set only by initJsonData.
     */
    private ArrayList<ProvinceJsonBean> options1Items = new ArrayList<>();

    /**
     * options2Items.get(i) holds the city names of province i.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * options3Items.get(i).get(j) holds the district names of city j in province i.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Guards both init methods; only setLoad changes it.
     */
    private boolean isLoad;

    private static CityDataManager mCityDataManager = null;

    private Context mCtx;

    public CityDataManager() {
        // Stores the application context so JSON loading does not depend on a screen's lifetime.
        this.mCtx = MainApplication.getContext();
    }

    public static CityDataManager getInstance() {
        if (mCityDataManager == null) {
            // Double-checked locking, so concurrent first calls create only one instance.
            synchronized (CityDataManager.class) {
                if (mCityDataManager == null) {
                    mCityDataManager = new CityDataManager();
                }
            }
        }
        return mCityDataManager;
    }

    public ArrayList<ArrayList<String>> getOptions2Items() {
        return options2Items;
    }

    public ArrayList<ProvinceJsonBean> getOptions1Items() {
        return options1Items;
    }

    public ArrayList<String> getOptionsItem() {
        return optionsItem;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getOptions3Items() {
        return options3Items;
    }

    public boolean isLoad() {
        return isLoad;
    }

    public void setLoad(boolean load) {
        isLoad = load;
    }

    public boolean initJsonData() {
        // Returns true straight away once data is marked loaded, without re-reading.
        if (isLoad) {
            return true;
        } else {
            JsonUtil jsonutil = new JsonUtil();
            String JsonData = jsonutil.getJson(mCtx, "province.json");
            // A missing file or a failed parse returns false before any list is changed.
            if (JsonData == null) {
                return false;
            }
            ArrayList<ProvinceJsonBean> jsonBean = jsonutil.parseData(JsonData, ProvinceJsonBean.class);

            if (jsonBean == null) {
                return false;
            }

            // Replaces the first level with the parsed beans, while the loop below appends to the
            // other two levels.
            options1Items = jsonBean;

            for (int i = 0; i < jsonBean.size(); i++) {
                //遍历该省份的所有城市
                ArrayList<String> CityList = new ArrayList<>();

                //该省的所有地区列表（第三级）
                ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();

                for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {
                    //添加城市
                    String CityName = jsonBean.get(i).getCityList().get(c).getName();
                    CityList.add(CityName);

                    //添加区域
                    ArrayList<String> City_AreaList = new ArrayList<>();

                    //该城市的所有地区列表
                    if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                        // A single empty entry keeps every city's district list non-empty, so each
                        // city index j has a matching district row.
                        City_AreaList.add("");
                    } else {
                        City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                    }
                    Province_AreaList.add(City_AreaList);
                }

                /**
                 * 添加城市数据
                 */
                options2Items.add(CityList);

                /**
                 * 添加地区数据
                 */
                options3Items.add(Province_AreaList);
            }
            return true;
        }
    }

    public boolean initMapData() {
        // Always returns true; when isLoad is already true nothing is added.
        if (!isLoad) {
            ArrayList<CldRegionEx.ProvinceLevel> province = CldRegionEx.getInstance().getProvinceList();

            for (int i = 0; i < province.size(); i++) {
                CldRegionEx.ProvinceLevel nowp = province.get(i);
                //添加省份
                optionsItem.add(nowp.name);
                int provinceId = nowp.id;

                //遍历该省份的所有城市
                ArrayList<String> citynameList = new ArrayList<>();

                //该省的所有地区列表（第三级联动）
                ArrayList<ArrayList<String>> areaList = new ArrayList<>();

                ArrayList<CldRegionEx.CityLevel> cityList = CldRegionEx.getInstance().getCityListByProvinceId(provinceId);

                for (int j = 0; j < cityList.size(); j++) {
                    CldRegionEx.CityLevel nowCity = cityList.get(j);
                    //添加城市
                    citynameList.add(nowCity.name);
                    ArrayList<CldRegionEx.DistrictLevel> districtList =
                            CldRegionEx.getInstance().getDistrictListByCityId(nowCity.id);

                    //添加区域
                    ArrayList<String> City_AreaList = new ArrayList<>();
                    //该城市的所有地区列表
                    if (districtList.size() == 0) {
                        // A city without districts gets just OTHER_DISTRICT; one with districts A
                        // and B gets A, B, OTHER_DISTRICT.
                        City_AreaList.add(OTHER_DISTRICT);
                    } else {
                        for (int k = 0; k < districtList.size(); k++) {
                            CldRegionEx.DistrictLevel nowDistrict = districtList.get(k);
                            City_AreaList.add(nowDistrict.name);
                        }
                        City_AreaList.add(OTHER_DISTRICT);
                    }
                    areaList.add(City_AreaList);
                }

                /**
                 * 添加城市数据
                 */
                options2Items.add(citynameList);
                /**
                 * 添加地区数据,3级
                 */
                options3Items.add(areaList);
            }
        }
        return true;
    }
}
