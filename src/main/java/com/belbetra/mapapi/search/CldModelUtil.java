/*
 * Converts the search protocol's parsed structures (PoiSpec, GeoItem, BusLineSpec, SearchResult
 * and the bus-transfer beans) into the map API's view models and option objects, and merges two
 * POI result lists into one ranked list. Coordinates move between two scales: inbound values are
 * multiplied by 3.6 and then divided by 3600000 in coordinate, while convertLatLngInput and the
 * LatLng-to-GeoPoint methods run the other way. Most converters return a fresh, empty object for
 * null input rather than null, and list converters return an empty list, so results can be chained
 * without checks. The sort method uses compare, getShortPoiName and getDistance to drop cross-list
 * duplicates and interleave the two lists, rewriting the caller's lists in place. Every member is
 * static and no state is kept between calls.
 */
package com.belbetra.mapapi.search;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.GeoInfo;
import com.belbetra.mapapi.model.GeoShape;
import com.belbetra.mapapi.model.GeoShapes;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.search.app.api.CldPoiCitySearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiSearchOption;
import com.belbetra.mapapi.search.app.api.CldPoiSmartSearchOption;
import com.belbetra.mapapi.search.app.model.CldBuslineResult;
import com.belbetra.mapapi.search.app.model.CldProtSearch.CldRoutingLocation;
import com.belbetra.mapapi.search.app.model.CldProtSearch.CldRoutingResult;
import com.belbetra.mapapi.search.app.model.CldProtSearch.CldSearchInfo;
import com.belbetra.mapapi.search.app.model.CldSearchGeo.CldGeoInfo;
import com.belbetra.mapapi.search.app.model.CldSearchGeo.CldGeoNode;
import com.belbetra.mapapi.search.app.model.CldSearchGeo.CldRGeoItem;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.app.model.CldSearchSpec.CldBusLine;
import com.belbetra.mapapi.search.app.model.CldSearchSpec.CldBusStation;
import com.belbetra.mapapi.search.app.model.CldSearchSpec.CldPoiInfo;
import com.belbetra.mapapi.search.app.model.CldSearchSpec.CldSubPois;
import com.belbetra.mapapi.search.busline.BusPlanResult;
import com.belbetra.mapapi.search.busline.BusStation;
import com.belbetra.mapapi.search.busline.Busline;
import com.belbetra.mapapi.search.busline.OptionPath;
import com.belbetra.mapapi.search.busline.PassStationLine;
import com.belbetra.mapapi.search.busline.TransferPlan;
import com.belbetra.mapapi.search.busline.TransferSegment;
import com.belbetra.mapapi.search.busline.WalkSegment;
import com.belbetra.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belbetra.mapapi.search.poi.PoiBoundSearchOption;
import com.belbetra.mapapi.search.poi.PoiCitySearchOption;
import com.belbetra.mapapi.search.poi.PoiDetailResult;
import com.belbetra.mapapi.search.poi.PoiResult;
import com.belbetra.ols.module.bus.bean.CldChangeSegment;
import com.belbetra.ols.module.bus.bean.CldPassPath;
import com.belbetra.ols.module.bus.bean.CldPtsChangeScheme;
import com.belbetra.ols.module.bus.bean.CldSegPath;
import com.belbetra.ols.module.bus.bean.CldStation;
import com.belbetra.ols.module.bus.bean.CldWalkSegment;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtCommon.GeoPoint;
import com.belbetra.ols.module.search.parse.ProtCommon.PCD;
import com.belbetra.ols.module.search.parse.ProtGeo.GeoItem;
import com.belbetra.ols.module.search.parse.ProtGeo.GeoLevel;
import com.belbetra.ols.module.search.parse.ProtGeo.GeoNode;
import com.belbetra.ols.module.search.parse.ProtGeo.RGeoItem;
import com.belbetra.ols.module.search.parse.ProtSearch.FilterMenu;
import com.belbetra.ols.module.search.parse.ProtSearch.RoutingLocation;
import com.belbetra.ols.module.search.parse.ProtSearch.RoutingResult;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchInfo;
import com.belbetra.ols.module.search.parse.ProtSearch.SearchResult;
import com.belbetra.ols.module.search.parse.ProtSpec.BusLineSpec;
import com.belbetra.ols.module.search.parse.ProtSpec.BusPlatformSpec;
import com.belbetra.ols.module.search.parse.ProtSpec.BusPlatforms;
import com.belbetra.ols.module.search.parse.ProtSpec.PoiSpec;
import com.belbetra.ols.module.search.parse.ProtSpec.SubPois;
import com.belbetra.olsbase.CldShapeCoords;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * @ClassName : CldModelUtil
 * @Description : 模型转换工具类
 **/
public class CldModelUtil {
    public static final boolean SEARCH_FOR_SDK = true;

    /**
     * 将详细信息Spec数据对象转换成PoiDetailResult
     *
     * @param spec
     * @return
     */
    public static PoiDetailResult convertPoi2Detail(PoiSpec spec) {
        // A null spec yields an empty PoiDetailResult rather than null. location must already be
        // non-null on a new PoiDetailResult, because its fields are written before the object is
        // replaced by coordinate's return value.
        PoiDetailResult poiDetailResult = new PoiDetailResult();
        if (spec != null) {
            poiDetailResult.address = spec.address;
            poiDetailResult.name = spec.name;
            if (spec.xy != null) {
                // The raw xy is scaled by 3.6 here and then divided by 3600000 inside coordinate,
                // so degrees = raw / 1000000, rounded to six places. For example, x = 116397000
                // gives 419029200 and then 116.397.
                poiDetailResult.location.longitude = spec.xy.x * 3.6;
                poiDetailResult.location.latitude = spec.xy.y * 3.6;
                poiDetailResult.location = coordinate(poiDetailResult.location);
            }
            if (spec.tel_num != null && spec.tel_num.size() > 0) {
                // Only the first telephone number is kept. A null or empty list leaves telephone
                // at its default.
                poiDetailResult.telephone = spec.tel_num.get(0);
            }
            poiDetailResult.uid = spec.id;
            poiDetailResult.type = spec.type_name;
        }
        return poiDetailResult;
    }

    /**
     * LatLng 转换成 内部数据结构
     *
     * @param input
     * @return
     */
    public static GeoPoint convertLatlng2Shape(LatLng input) {
        // A null input gives a GeoPoint left at its default values rather than null.
        GeoPoint leastCoords = new GeoPoint();
        if (input != null) {
            // convertLatLngInput multiplies degrees by 3600000 when the point lies inside its
            // latitude/longitude box, and this division by 3.6 then brings the value to the
            // internal scale. For example, latitude 39.9 becomes 143640000 and then about
            // 39900000. The int cast truncates toward zero rather than rounding.
            LatLng latLng = convertLatLngInput(input);
            leastCoords.x = (int) (latLng.longitude / 3.6);
            leastCoords.y = (int) (latLng.latitude / 3.6);
        }
        return leastCoords;
    }

    /**
     * LatLng 转换成 内部数据结构
     *
     * @param input
     * @return
     */
    public static CldShapeCoords convertLatlng2ShapeCoords(LatLng input) {
        // The arithmetic matches convertLatlng2Shape, but the result is truncated to long and
        // stored through the CldShapeCoords setters. A null input leaves the setters uncalled.
        CldShapeCoords leastCoords = new CldShapeCoords();
        if (input != null) {
            LatLng latLng = convertLatLngInput(input);
            leastCoords.setX((long) (latLng.longitude / 3.6));
            leastCoords.setY((long) (latLng.latitude / 3.6));
        }
        return leastCoords;
    }

    /**
     * 将GeoItem信息列表转换成视图层GeoInfo列表
     *
     * @param input
     * @return
     */
    public static List<CldGeoInfo> convertGeoItems2Infos(List<GeoItem> input) {
        // A null list gives an empty list. Items whose conversion is a plain GeoInfo are wrapped
        // with the CldGeoInfo copy constructor, so every element has the same type.
        List<CldGeoInfo> output = new ArrayList<CldGeoInfo>();
        if (input != null) {
            for (GeoItem item : input) {
                GeoInfo info = convertGeoItem2Info(item);
                if (info instanceof CldGeoInfo) {
                    output.add((CldGeoInfo) info);
                } else {
                    CldGeoInfo cldgeo = new CldGeoInfo(info);
                    output.add(cldgeo);
                }
            }
        }
        return output;
    }

    /**
     * 将GeoItem转换成视图层GeoInfo对象
     *
     * @param input
     * @return
     */
    public static GeoInfo convertGeoItem2Info(GeoItem input) {
        // Unlike most converters here, a null input returns null, so callers such as
        // convertSearchResult2CldResult check the result before using it.
        GeoInfo output = null;
        if (input != null) {
            output = new GeoInfo();
            GeoNode number = null;
            GeoNode road = null;
            GeoNode poi = null;
            GeoNode country = null;
            String address = "";
            if (input.matched != null && input.matched.size() > 0) {
                int size = input.matched.size();
                // When several matched nodes share a level, the last one wins, because each match
                // overwrites the earlier reference.
                for (int i = 0; i < size; i++) {
                    GeoNode node = input.matched.get(i);
                    if (node.level == GeoLevel.GEO_NUMBER) {
                        number = node;
                    }
                    if (node.level == GeoLevel.GEO_ROAD) {
                        road = node;
                    }
                    if (node.level == GeoLevel.GEO_POI) {
                        poi = node;
                    }
                    if (node.level == GeoLevel.GEO_COUNTRY) {
                        country = node;
                    }
                }
                // The street part is the road name followed by the house number, with no
                // separator. Only when both are missing does the POI node's name stand in. For
                // example, road 'Main Rd' and number '12' give 'Main Rd12'.
                if (road != null && road.level == GeoLevel.GEO_ROAD) {
                    address += road.name;
                }
                if (number != null && number.level == GeoLevel.GEO_NUMBER) {
                    address += number.name;
                }
                if (TextUtils.isEmpty(address)) {
                    if (poi != null) {
                        address = poi.name;
                    }
                }
            }
            String cityPrefix = "";
            PCD pcd = input.pcd;
            if (pcd != null) {
                // The region prefix is plain string concatenation of province, city and district,
                // with no separator between them.
                cityPrefix = pcd.province + pcd.city + pcd.district;
                if (TextUtils.isEmpty(cityPrefix)) {
                    // When the prefix is empty and a country node was matched, the country name is
                    // written back into input.pcd.province. This method therefore changes its
                    // argument's PCD as a side effect.
                    if (country != null && country.level == GeoLevel.GEO_COUNTRY) {
                        pcd.province = country.name;
                        cityPrefix = pcd.province;
                    }
                }
            }
            // The final address is the region prefix followed by the street part. For example,
            // prefix 'CityDistrict' and 'Main Rd12' give 'CityDistrictMain Rd12'.
            output.address = cityPrefix + address;
            GeoPoint xy = input.p;
            if (xy != null) {
                // This uses the same two-step scaling as convertPoi2Detail: multiply by 3.6 here,
                // then divide by 3600000 and round in coordinate.
                output.location.latitude = xy.y * 3.6;
                output.location.longitude = xy.x * 3.6;
                output.location = coordinate(output.location);
            }
        }
        return output;
    }

    /**
     * 将RGeoItem转换成CldRGeoItem对象
     *
     * @param input
     * @return
     */
    public static CldRGeoItem convertRGeo2CldRGeo(RGeoItem input) {
        // The nearby POIs are converted with no parent and with sub-POIs enabled, so each child
        // takes its own parent's address and PCD.
        CldRGeoItem output = new CldRGeoItem();
        if (input != null) {
            output.address = input.address;
            output.location = convertGeoNodes2CldNodes(input.location);
            output.pcd = input.pcd;
            output.pois = convertPois2CldInfos(input.pois, null);
            // xy goes through convertGeoPoint2LatLng only. It therefore stays in the ×3.6 scale
            // and is not divided by coordinate, unlike the POI locations converted above.
            output.xy = convertGeoPoint2LatLng(input.xy);
        }
        return output;
    }

    /**
     * 将经纬度序列转换成地理点实体列表
     *
     * @param input
     * @return
     */
    public static List<GeoPoint> convertLatLon2Points(List<LatLng> input) {
        // Each element, including a null one, adds exactly one GeoPoint; a null element yields a
        // default GeoPoint.
        List<GeoPoint> output = new ArrayList<GeoPoint>();
        if (input != null) {
            for (LatLng latlon : input) {
                output.add(convertLatlng2Shape(latlon));
            }
        }
        return output;
    }

    /**
     * 将公交路线spec数据列表转换成视图层公交线路列表
     *
     * @param spec
     * @return
     */
    public static List<Busline> convertBusLineSpec2Info(List<BusLineSpec> spec) {
        // Elements are converted in order. Null elements yield an empty Busline, because the
        // single-item overload tolerates null.
        List<Busline> result = new ArrayList<Busline>();
        if (spec != null) {
            int size = spec.size();
            for (int i = 0; i < size; i++) {
                BusLineSpec mBusLineSpec = spec.get(i);
                result.add(convertBusLineSpec2Info(mBusLineSpec));
            }
        }
        return result;
    }

    /**
     * 将公交路线Spec转换成视图层公交线路对象
     *
     * @param platform
     * @return
     */
    public static Busline convertBusLineSpec2Info(BusLineSpec platform) {
        // Stations are built from platform.platforms.platforms in list order. Each platform's xy
        // must be non-null, because it is dereferenced without a check.
        Busline line = new Busline();
        if (platform != null) {
            BusPlatforms mBusBuilder = platform.platforms;
            line.type = platform.type;
            if (mBusBuilder != null) {
                if (mBusBuilder.platforms != null) {
                    int size = mBusBuilder.platforms.size();
                    for (int i = 0; i < size; i++) {
                        BusStation busStation = new BusStation();
                        BusPlatformSpec mBusPlatfromSpec = mBusBuilder.platforms.get(i);
                        busStation.location.latitude = mBusPlatfromSpec.xy.y * 3.6;
                        busStation.location.longitude = mBusPlatfromSpec.xy.x * 3.6;
                        busStation.location = coordinate(busStation.location);
                        busStation.id = mBusPlatfromSpec.id;
                        busStation.name = mBusPlatfromSpec.name;
                        busStation.address = mBusPlatfromSpec.address;
                        // The station type is the line's type text parsed as an integer. A
                        // non-numeric or null type only prints a stack trace and leaves the
                        // station's default type, so one bad value does not stop the conversion.
                        try {
                            busStation.type = Integer.parseInt(line.type);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        // The platform address is read as a ';'-separated list of names, with one
                        // PassStationLine per entry. For example, 'L1;L2' adds two lines named
                        // 'L1' and 'L2'.
                        if (!TextUtils.isEmpty(mBusPlatfromSpec.address)) {
                            String[] stationNames = mBusPlatfromSpec.address.split(";");
                            if (stationNames != null) {
                                for (String stationName : stationNames) {
                                    PassStationLine pl = new PassStationLine();
                                    pl.name = stationName;
                                    busStation.passStationLines.add(pl);
                                }
                            }
                        }

                        line.addBusStation(busStation);
                    }
                }
            }
            // start_time is read as minutes since midnight and applied to today's date: '390'
            // gives 6:30. The date, seconds and milliseconds keep the values from new Date(), and
            // empty or non-numeric text leaves the current time.
            line.startTime = new Date();
            if (!TextUtils.isEmpty(platform.start_time) && SearchUtils.isNumeric(platform.start_time)) {
                int time = Integer.parseInt(platform.start_time);
                line.startTime.setHours(time / 60);
                line.startTime.setMinutes(time % 60);
            }
            line.endTime = new Date();
            if (!TextUtils.isEmpty(platform.end_time) && SearchUtils.isNumeric(platform.end_time)) {
                int time = Integer.parseInt(platform.end_time);
                line.endTime.setHours(time / 60);
                line.endTime.setMinutes(time % 60);
            }
            // Waypoints come from the delta-encoded route shape through convertGeoShape2LatLngs
            // and are already in degrees.
            line.setWayPoints(convertGeoShape2LatLngs(platform.shape));
            if (platform.city != null) {
                String cityCode = String.valueOf(platform.city.adcode);
                // The province name serves as the city when the adcode has exactly five digits or
                // begins with '85'; otherwise the city name is used. For example, adcode 110101
                // has six digits and begins with '11', so the city name is taken.
                if (cityCode.length() != 5 && cityCode.indexOf("85") != 0) {
                    line.city = platform.city.city;
                } else {
                    line.city = platform.city.province;
                    // This falls back to the city name when the province is empty.
                    if (TextUtils.isEmpty(line.city)) {
                        line.city = platform.city.city;
                    }
                }
            }
            line.name = platform.name;
            if (!TextUtils.isEmpty(platform.length)) {
                line.length = platform.length;
            }
            line.type = platform.type;
            line.id = platform.id;
            line.status = platform.metro_status;//地铁的运营状态
            line.price = platform.price;
        }
        return line;
    }

    /**
     * 将公交路线Spec转换成公交CldBusLine
     *
     * @param spec
     * @return
     */
    public static CldBusLine convertBusLineSpec2CldBusLine(BusLineSpec spec) {
        // The station walk is the same as in convertBusLineSpec2Info. In addition, each
        // CldBusStation carries the platform's subway data and is added both to
        // cldbusline.platforms.platforms and through addBusStation.
        CldBusLine cldbusline = new CldBusLine();
        if (spec != null) {
            BusPlatforms mBusBuilder = spec.platforms;
            cldbusline.type = spec.type;
            if (mBusBuilder != null) {
                if (mBusBuilder.platforms != null) {
                    int size = mBusBuilder.platforms.size();
                    for (int i = 0; i < size; i++) {
                        CldBusStation cldBusStation = new CldBusStation();
                        BusPlatformSpec mBusPlatfromSpec = mBusBuilder.platforms.get(i);
                        cldBusStation.location.latitude = mBusPlatfromSpec.xy.y * 3.6;
                        cldBusStation.location.longitude = mBusPlatfromSpec.xy.x * 3.6;
                        cldBusStation.location = coordinate(cldBusStation.location);
                        cldBusStation.id = mBusPlatfromSpec.id;
                        cldBusStation.name = mBusPlatfromSpec.name;
                        cldBusStation.address = mBusPlatfromSpec.address;
                        try {
                            cldBusStation.type = Integer.parseInt(cldbusline.type);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                        if (!TextUtils.isEmpty(mBusPlatfromSpec.address)) {
                            String[] stationNames = mBusPlatfromSpec.address.split(";");
                            if (stationNames != null) {
                                for (String stationName : stationNames) {
                                    PassStationLine pl = new PassStationLine();
                                    pl.name = stationName;
                                    cldBusStation.passStationLines.add(pl);
                                }
                            }
                        }
                        cldBusStation.location = cldBusStation.location;
                        cldBusStation.subways = mBusPlatfromSpec.subways;
                        cldbusline.platforms.platforms.add(cldBusStation);
                        cldbusline.addBusStation(cldBusStation);
                    }
                }
            }
            // Unlike the Busline version, both times are produced by SearchUtils.formTime from the
            // raw text.
            cldbusline.startTime = SearchUtils.formTime(spec.start_time);
            cldbusline.endTime = SearchUtils.formTime(spec.end_time);
            cldbusline.price = spec.price;
            cldbusline.setWayPoints(convertGeoShape2LatLngs(spec.shape));
            if (spec.city != null) {
                String cityCode = String.valueOf(spec.city.adcode);
                if (cityCode.length() != 5 && cityCode.indexOf("85") != 0) {
                    cldbusline.city = spec.city.city;
                } else {
                    cldbusline.city = spec.city.province;
                    if (TextUtils.isEmpty(cldbusline.city)) {
                        cldbusline.city = spec.city.city;
                    }
                }
                // PCD parts are copied only when non-empty, so blank input keeps whatever
                // cldbusline.pcd already holds. The adcode is always copied.
                if (!TextUtils.isEmpty(spec.city.province)) {
                    cldbusline.pcd.province = spec.city.province;
                }
                if (!TextUtils.isEmpty(spec.city.city)) {
                    cldbusline.pcd.city = spec.city.city;
                }
                if (!TextUtils.isEmpty(spec.city.district)) {
                    cldbusline.pcd.district = spec.city.district;
                }
                cldbusline.pcd.adcode = spec.city.adcode;
            }

            cldbusline.name = spec.name;
            if (!TextUtils.isEmpty(spec.length)) {
                cldbusline.length = spec.length;
            }
            cldbusline.type = spec.type;
            cldbusline.id = spec.id;
            cldbusline.status = spec.metro_status;//地铁的运营状态
        }
        return cldbusline;
    }

    /**
     * 经纬坐标
     *
     * @param latLng
     * @return
     */
    public static LatLng coordinate(LatLng latLng) {
        // Works in place: the same LatLng is modified and returned, and a null input returns null.
        // Both axes are divided by 3600000 and rounded to six decimals; for example, 419029200
        // becomes 116.397. Calling it twice on one object divides twice.
        if (latLng != null) {
            latLng.latitude = formatLatlog((latLng.latitude / 3600000));
            latLng.longitude = formatLatlog((latLng.longitude / 3600000));
        }
        return latLng;
    }

    /**
     * 格式化经纬度
     *
     * @param input
     * @return
     */
    public static double formatLatlog(double input) {
        // new BigDecimal(double) takes the exact binary value, so HALF_UP rounding at six places
        // acts on that value, not on its decimal text. A NaN or infinite input makes the
        // constructor throw NumberFormatException.
        BigDecimal bd = new BigDecimal(input);
        bd = bd.setScale(6, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * 转换城市内搜索条件为Poi搜索条件
     *
     * @param input
     * @return
     */
    public static CldPoiSearchOption convertCityOptin2PoiOption(PoiCitySearchOption input) {
        // The base fields are copied from any PoiCitySearchOption; the extra fields below are
        // copied only when the input is a CldPoiCitySearchOption. location is copied as given,
        // without convertLatLngInput.
        CldPoiSearchOption output = new CldPoiSearchOption();
        if (input != null) {
            output.city = input.city;
            output.pageCapacity = input.pageCapacity;
            output.pageNum = input.pageNum;
            output.keyword = input.keyword;
            output.noJump = input.noJump;
            output.sortType = input.sortType;
            output.searchPattern = input.searchPattern;
            output.location = input.location;
            if (input instanceof CldPoiCitySearchOption) {
                CldPoiCitySearchOption cityinput = (CldPoiCitySearchOption) input;
                output.lstOfCatgory = cityinput.lstOfCatgory;
                output.useKeyAndCatgory = cityinput.useKeyAndCatgory;
                output.searchFrom = cityinput.searchFrom;
                output.isAutoExpand = cityinput.isAutoExpand;
                output.isRoutEnd = cityinput.isRoutEnd;
                output.isHorizontal = cityinput.isHorizontal;
                output.lstOfKv = cityinput.lstOfKv;
                output.menu = cityinput.menu;
                output.cityTX = cityinput.cityTX;
                output.searchTXData = cityinput.searchTXData;
                output.isBusline = cityinput.isBusline;
                output.isRouting = cityinput.isRouting;
                output.autoRefresh = cityinput.autoRefresh;
                output.isFastPinyin = cityinput.isFastPinyin;
            }
        }
        return output;
    }

    /**
     * 转换按区域搜索条件为Poi搜索条件
     *
     * @param input
     * @return
     */
    public static CldPoiSearchOption convertBoundOptin2PoiOption(PoiBoundSearchOption input) {
        // Bound searches always get an empty city. Paging, keyword and sort type are copied
        // whatever the bounds are.
        CldPoiSearchOption output = new CldPoiSearchOption();
        if (input != null) {
            output.pageCapacity = input.pageCapacity;
            output.pageNum = input.pageNum;
            output.keyword = input.keyword;
            output.city = "";
            output.sortType = input.sortType;
            // Nothing else is filled in unless the bounds exist and have both corners; this
            // includes noJump and the smart-option fields.
            if (input.latLngBounds != null && input.latLngBounds.northeast != null && input.latLngBounds.southwest != null) {
                // A CldPoiSmartSearchOption keeps its rectangle as two corners converted by
                // convertLatLngInput, plus its own settings. Its location is converted too, unlike
                // the city-option conversion.
                if (input instanceof CldPoiSmartSearchOption) {
                    CldPoiSmartSearchOption citySearchOption = (CldPoiSmartSearchOption) input;
                    if (citySearchOption.latLngBounds != null) {
                        output.latLngBounds.northeast = convertLatLngInput(citySearchOption.latLngBounds.northeast);
                        output.latLngBounds.southwest = convertLatLngInput(citySearchOption.latLngBounds.southwest);
                    }
                    output.noJump = citySearchOption.noJump;
                    output.lstOfCatgory = citySearchOption.lstOfCatgory;

                    output.searchPattern = citySearchOption.searchPattern;
                    output.searchFrom = citySearchOption.searchFrom;
                    output.isAutoExpand = citySearchOption.isAutoExpand;
                    output.isRoutEnd = citySearchOption.isRoutEnd;
                    output.isHorizontal = citySearchOption.isHorizontal;
                    output.location = convertLatLngInput(citySearchOption.location);
                    output.lstOfKv = citySearchOption.lstOfKv;
                    output.menu = citySearchOption.menu;
                    output.searchTXData = citySearchOption.searchTXData;
                    output.cityTX = citySearchOption.cityTX;
                    output.isBusline = citySearchOption.isBusline;
                    output.isRouting = citySearchOption.isRouting;
                    output.autoRefresh = citySearchOption.autoRefresh;
                    output.isFastPinyin = citySearchOption.isFastPinyin;
                } else {
                    // A plain bound option becomes a four-corner polygon in the order NE, NW, SW,
                    // SE. For example, NE (40,117) and SW (39,116) give NW (40,116) and SE
                    // (39,117). Each corner is converted by convertLatLngInput, and noJump is
                    // forced to true.
                    LatLng ne = input.latLngBounds.northeast;
                    LatLng sw = input.latLngBounds.southwest;
                    LatLng nw = new LatLng(input.latLngBounds.northeast.latitude, input.latLngBounds.southwest.longitude);
                    output.lstOfLatLng.add(convertLatLngInput(ne));
                    output.lstOfLatLng.add(convertLatLngInput(nw));
                    LatLng se = new LatLng(input.latLngBounds.southwest.latitude, input.latLngBounds.northeast.longitude);
                    output.lstOfLatLng.add(convertLatLngInput(sw));
                    output.lstOfLatLng.add(convertLatLngInput(se));
                    output.noJump = true;
                    output.latLngBounds.northeast = convertLatLngInput(input.latLngBounds.northeast);
                    output.latLngBounds.southwest = convertLatLngInput(input.latLngBounds.southwest);
                }
            }
        }
        return output;
    }

    /**
     * 转化PoiInfo为RGeoResult
     */
    public static ReverseGeoCodeResult convertPoiInfo2RGeoResult(PoiInfo input) {
        // input must be non-null, because its fields are read without a check. The POI's location
        // and address become the result's own, and the POI is also added to the result's POI list.
        ReverseGeoCodeResult output = new ReverseGeoCodeResult();
        output.location = input.location;
        output.address = input.address;
        output.addPoiInfo(input);
        return output;
    }

    /**
     * 将内部PoiSpec列表转换成PoiInfo列表
     *
     * @param input
     * @return
     */
    public static List<PoiInfo> convertPois2Infos(List<PoiSpec> input) {
        // Null specs are skipped, so the output can be shorter than the input. Each converted item
        // includes its sub-POIs one level deep.
        List<PoiInfo> output = new ArrayList<PoiInfo>();
        if (input != null) {
            for (PoiSpec spec : input) {
                if (spec != null) {
                    output.add(convertPoi2Info(spec));
                }
            }
        }
        return output;
    }

    /**
     * 将内部PoiSpec列表转换成PoiInfo列表
     *
     * @param input
     * @return
     */
    public static List<PoiInfo> convertPois2Infos(List<PoiSpec> input, LatLng Center) {
        // Works like the one-argument form, passing Center through for every non-null spec.
        List<PoiInfo> output = new ArrayList<PoiInfo>();
        if (input != null) {
            for (PoiSpec spec : input) {
                if (spec != null) {
                    output.add(convertPoi2Info(spec, Center));
                }
            }
        }
        return output;
    }

    /**
     * 转化PoiSpec列表为CldPoiInfo列表
     *
     * @param input
     * @return
     */
    private static List<CldPoiInfo> convertPois2CldInfos(List<PoiSpec> input, PoiSpec parent) {
        // Shorthand that also converts sub-POIs.
        return convertPois2CldInfos(input, parent, true);
    }

    /**
     * 转化PoiSpec列表为CldPoiInfo列表
     *
     * @param input
     * @return
     */
    private static List<CldPoiInfo> convertPois2CldInfos(List<PoiSpec> input, PoiSpec parent, boolean sub) {
        return convertPois2CldInfos(input, parent, sub, null);
    }


    /**
     * 转化PoiSpec列表为CldPoiInfo列表
     *
     * @param input
     * @return
     */
    private static List<CldPoiInfo> convertPois2CldInfos(List<PoiSpec> input, PoiSpec parent, boolean sub, LatLng Center) {
        // Null specs are skipped. convertPoi2Info builds a CldPoiInfo in every case, so each
        // non-null spec yields one element.
        List<CldPoiInfo> output = new ArrayList<CldPoiInfo>();
        if (input != null) {
            for (PoiSpec spec : input) {
                if (spec != null) {
                    PoiInfo poiInfo = convertPoi2Info(spec, parent, sub);
                    if (poiInfo != null && poiInfo instanceof CldPoiInfo) {
                        output.add((CldPoiInfo) poiInfo);
                    }
                }
            }
        }
        return output;
    }

    /**
     * 转化PoiSpec为PoiInfo
     *
     * @param spec
     * @return
     */
    public static PoiInfo convertPoi2Info(PoiSpec spec) {
        // Top-level conversion: no parent, and sub-POIs are converted one level down.
        return convertPoi2Info(spec, null, true);
    }

    /**
     * 转化PoiSpec为PoiInfo
     *
     * @param spec
     * @return
     */
    public static PoiInfo convertPoi2Info(PoiSpec spec, LatLng Center) {
        return convertPoi2Info(spec, null, true, Center);
    }


    /**
     * 转化PoiSpec为PoiInfo
     *
     * @param spec
     * @return
     */
    public static PoiInfo convertPoi2Info(PoiSpec spec, PoiSpec parent, boolean sub) {
        return convertPoi2Info(spec, parent, sub, null);
    }


    /**
     * 转化PoiSpec为PoiInfo
     *
     * @param spec
     * @return
     */
    public static PoiInfo convertPoi2Info(PoiSpec spec, PoiSpec parent, boolean sub, LatLng Center) {
        // The result is a CldPoiInfo even for a null spec, which lets callers cast it. A null spec
        // leaves the object empty.
        PoiInfo output = new CldPoiInfo();
        if (spec != null) {
            String address = spec.address;
            PCD pcd = null;
            // A top-level POI uses its own address. When that is empty, the address is built from
            // province, city and district in its PCD, skipping null parts. A child POI (parent
            // non-null) takes the parent's address and PCD instead of its own.
            if (parent == null) {
                if (TextUtils.isEmpty(address) && spec.pcd != null) {
                    address = "";
                    if (spec.pcd.province != null) {
                        address += spec.pcd.province;
                    }
                    if (spec.pcd.city != null) {
                        address += spec.pcd.city;
                    }
                    if (spec.pcd.district != null) {
                        address += spec.pcd.district;
                    }
                }
                pcd = spec.pcd;
            } else {
                address = parent.address;
                pcd = parent.pcd;
            }
            if (pcd != null) {
                String cityCode = String.valueOf(pcd.adcode);
                // The adcode rule matches the bus-line converters, with one difference: in the
                // province branch, output.province stays unset and only city is filled (province,
                // falling back to city).
                if (cityCode.length() != 5 && cityCode.indexOf("85") != 0) {
                    output.city = pcd.city;
                    output.province = pcd.province;
                } else {
                    output.city = pcd.province;
                    if (TextUtils.isEmpty(output.city)) {
                        output.city = pcd.city;
                    }
                }
            }
            output.address = address;
            output.name = spec.name;
            if (spec.xy != null) {
                output.location.longitude = spec.xy.x * 3.6;
                output.location.latitude = spec.xy.y * 3.6;
                output.location = coordinate(output.location);
            }
            if (spec.tel_num != null && spec.tel_num.size() > 0) {
                output.phoneNum = spec.tel_num.get(0);
            }
            output.typeCode = spec.type_code;
            output.uid = spec.id;
            // Children are converted with sub=false, so nesting stops after one level. Their
            // address and PCD come from this spec.
            if (sub) {
                output.sub_pois = convertSubPois2Pois(spec.sub_pois, spec);
            }
        }
        return output;
    }

    /**
     * 转换GeoShapes实体
     *
     * @param input
     * @return
     */
    public static GeoShapes convertGeoShapes2CldGeoShapes(ProtCommon.GeoShapes input) {
        // Each protocol shape becomes one GeoShape, in the same order. A null input or null shape
        // list gives an empty GeoShapes.
        GeoShapes output = new GeoShapes();
        if (input != null && input.shapes != null) {
            for (ProtCommon.GeoShape shape : input.shapes) {
                GeoShape geoShape = new GeoShape();
                geoShape.latLngs.addAll(convertGeoShape2LatLngs(shape));
                output.shapes.add(geoShape);
            }
        }
        return output;
    }

    /**
     * 将GeoShape转化为经纬度序列
     *
     * @param input
     * @return
     */
    public static List<LatLng> convertGeoShape2LatLngs(ProtCommon.GeoShape input) {
        // Decodes a base point plus per-step differences, so the output has x_diff.length + 1
        // points. Both arrays must be non-null; when their lengths differ, the result is empty.
        // For example, base x 1000000 is 3600000 after ×3.6, and a diff of 10 adds 36, so the
        // points become 1.0 and 1.00001.
        List<LatLng> output = new ArrayList<LatLng>();
        if (input != null && input.x_diff.length == input.y_diff.length) {
            LatLng base = new LatLng();
            // The base is scaled by 3.6 only; a null base yields a default LatLng.
            base = convertGeoPoint2LatLng(input.base);
            // A copy goes to coordinate because coordinate changes its argument in place, and base
            // must stay in the ×3.6 scale to seed the running sums.
            output.add(coordinate(new LatLng(base.latitude, base.longitude)));
            double lonCur = base.longitude;
            double latCur = base.latitude;
            // The diffs accumulate, so each point is offset from the previous point, not from the
            // base.
            for (int i = 0; i < input.x_diff.length; i++) {
                lonCur += input.x_diff[i] * 3.6;
                latCur += input.y_diff[i] * 3.6;
                LatLng tmp = new LatLng(latCur, lonCur);
                output.add(coordinate(tmp));
            }
        }
        return output;
    }

    /**
     * 转化GeoPoint为经纬度
     *
     * @param input
     * @return
     */
    private static LatLng convertGeoPoint2LatLng(GeoPoint input) {
        // Only the ×3.6 step is applied; callers that need degrees pass the result through
        // coordinate. A null input gives a default LatLng.
        LatLng output = new LatLng();
        if (input != null) {
            output.latitude = input.y * 3.6;
            output.longitude = input.x * 3.6;
        }
        return output;
    }

    /**
     * 转化GeoPoint列表为经纬度序列
     *
     * @param input
     * @return
     */
    private static List<LatLng> convertGeoPoints2LatLngs(List<GeoPoint> input) {
        // One LatLng per element, in the ×3.6 scale. A null list gives an empty list.
        List<LatLng> output = new ArrayList<LatLng>();
        if (input != null) {
            for (GeoPoint geoPoint : input) {
                output.add(convertGeoPoint2LatLng(geoPoint));
            }
        }
        return output;
    }

    /**
     * 转化子POI结果
     *
     * @param input
     * @return
     */
    private static CldSubPois convertSubPois2CldSubPois(SubPois input, PoiSpec parent) {
        // Children are converted with the given parent and without their own sub-POIs. sub_types
        // is the same array as the input's, not a copy.
        CldSubPois output = new CldSubPois();
        if (input != null) {
            output.pois = convertPois2CldInfos(input.pois, parent, false);
            output.sub_types = input.sub_types;
        }
        return output;
    }


    /**
     * 转化子POI结果
     *
     * @param input
     * @return
     */
    private static CldSubPois convertSubPois2CldSubPois(SubPois input, PoiSpec parent, LatLng Center) {
        // Same as the two-argument form, but Center is also passed through.
        CldSubPois output = new CldSubPois();
        if (input != null) {
            output.pois = convertPois2CldInfos(input.pois, parent, false, Center);
            output.sub_types = input.sub_types;
        }
        return output;
    }


    /**
     * 转化子POI结果
     *
     * @param input
     * @return
     */
    private static List<PoiInfo> convertSubPois2Pois(SubPois input, PoiSpec parent) {
        // When input is non-null, both input.pois and input.sub_types must be non-null. Each
        // child's typeCode is replaced by the sub_types entry at the same index when one exists.
        // For example, with three children and a sub_types of length 2, the third child keeps its
        // own type_code.
        List<PoiInfo> output = new ArrayList<PoiInfo>();
        if (input != null) {
            int index = 0;
            for (PoiSpec poi : input.pois) {
                PoiInfo poiInfo = CldModelUtil.convertPoi2Info(poi, parent, false);
                if (index < input.sub_types.length) {
                    poiInfo.typeCode = input.sub_types[index];
                }
                output.add(poiInfo);
                index++;
            }
        }
        return output;
    }

    //去除一些没经纬度的POI
    public static CldPoiInfo deleteSubPois(PoiInfo poi) {
        // Works on the given object: subPois is replaced on the same CldPoiInfo that was passed
        // in. Any input that is not a CldPoiInfo, including null, yields a new empty CldPoiInfo.
        CldPoiInfo output;
        if (poi == null || !(poi instanceof CldPoiInfo)) {
            output = new CldPoiInfo();
        } else {
            output = (CldPoiInfo) poi;
            List<CldPoiInfo> list = output.subPois.pois;
            int[] subTypes = output.subPois.sub_types;
            // Nothing changes when sub_types is null or the sub-POI list is empty.
            if (subTypes != null) {
                int length = list.size();
                int subtypes_lenght = subTypes.length;
                if (length == 0) {
                    return output;
                }
                int subtype = -1;
                int parentType = output.typeCode;
                CldSubPois subPois = new CldSubPois();
                StringBuilder subTypesStr = new StringBuilder();
                // A sub-POI is kept only if it has a non-empty name and non-zero X and Y. Its type
                // is sub_types[i]; when sub_types is shorter than the list, the last type read is
                // reused.
                for (int i = 0; i < length; i++) {
                    if (subtypes_lenght > i) {
                        subtype = subTypes[i];
                    }
                    CldPoiInfo subInfo = list.get(i);
                    boolean insert = true;
                    if (TextUtils.isEmpty(subInfo.name) || subInfo.getX() == 0 ||
                            subInfo.getY() == 0) {
                        insert = false;
                    }
                    if (insert) {
                        subPois.pois.add(subInfo);
                        // Kept types are joined into comma-separated text and parsed back, so the
                        // new sub_types lines up with the kept POIs. For example, types 5,6,7 with
                        // the middle POI dropped give '5,7' and then {5,7}.
                        subTypesStr.append(subtype);
                        if (i < length - 1) {
                            subTypesStr.append(",");
                        }
                    }
                }
                String[] strs = subTypesStr.toString().split(",");
                subPois.sub_types = new int[strs.length];
                for (int i = 0; i < strs.length; i++) {
                    // An entry that SearchUtils.isNumeric rejects leaves 0 in that slot.
                    if (SearchUtils.isNumeric(strs[i])) {
                        subPois.sub_types[i] = Integer.parseInt(strs[i]);
                    }
                }
                output.subPois = subPois;
            }
        }
        return output;
    }

    /**
     * 转化GeoNode为CldGeoNode
     *
     * @param input
     * @return
     */
    private static CldGeoNode convertGeoNode2CldNode(GeoNode input) {
        // Level and name are copied, and xy is scaled by 3.6 only.
        CldGeoNode geoNode = new CldGeoNode();
        if (input != null) {
            geoNode.level = input.level;
            geoNode.name = input.name;
            geoNode.xy = convertGeoPoint2LatLng(input.xy);
        }
        return geoNode;
    }

    /**
     * 转化GeoNode列表为CldGeoNode列表
     *
     * @param input
     * @return
     */
    private static List<CldGeoNode> convertGeoNodes2CldNodes(List<GeoNode> input) {
        List<CldGeoNode> output = new ArrayList<CldGeoNode>();
        if (input != null) {
            for (GeoNode geoNode : input) {
                output.add(convertGeoNode2CldNode(geoNode));
            }
        }
        return output;
    }

    /**
     * 转换搜索结果
     *
     * @param input
     * @return
     */
    public static CldSearchResult convertSearchResult2CldResult(SearchResult input) {
        // Null lists and a null filter menu in the input become empty instances, so consumers of
        // CldSearchResult can read them without null checks.
        CldSearchResult output = new CldSearchResult();
        if (input != null) {
            output.resultType = input.type;
            output.routingResult = convertRouting2CldResult(input.route);
            // convertGeoItem2Info returns null when location is missing, and geoInfo then keeps
            // its default.
            GeoInfo geoInfo = convertGeoItem2Info(input.location);
            if (geoInfo != null) {
                if (geoInfo instanceof CldGeoInfo) {
                    output.geoInfo = (CldGeoInfo) geoInfo;
                } else {
                    CldGeoInfo cldgeo = new CldGeoInfo(geoInfo);
                    output.geoInfo = cldgeo;
                }
            }

            output.rgeo = convertRGeo2CldRGeo(input.rgeo);
            output.count = input.count;
            output.busLineResult = new CldBuslineResult();
            output.busLineResult.totalCount = input.busline_count;
            if (input.buslines != null) {
                for (BusLineSpec busLineSpec : input.buslines) {
                    // Each bus line is converted with its stations, waypoints and PCD through the
                    // CldBusLine path.
                    output.busLineResult.buslines.add(CldModelUtil.convertBusLineSpec2CldBusLine(busLineSpec));
                }
            }
            if (input.city_suggestion == null) {
                output.city_suggestion = new ArrayList<>();
            } else {
                output.city_suggestion = input.city_suggestion;
            }
            if (input.advices == null) {
                output.advices = new ArrayList<>();
            } else {
                output.advices = input.advices;
            }
            if (input.filter_menu == null) {
                output.filter_menu = new FilterMenu();
            } else {
                output.filter_menu = input.filter_menu;
            }
            output.searchInfo = convertSearchInfo2CldSearchInfo(input.info);
            output.search_id = input.search_id;
            if (input.pois != null) {
                for (PoiSpec spec : input.pois) {
                    // The cast holds because convertPoi2Info builds a CldPoiInfo. Null entries are
                    // not skipped here; each becomes an empty CldPoiInfo.
                    output.pois.add((CldPoiInfo) convertPoi2Info(spec));
                }
            }
        }
        return output;
    }

    /**
     * 转换路线搜索结果
     *
     * @param input
     * @return
     */
    public static CldRoutingResult convertRouting2CldResult(RoutingResult input) {
        // Origin and destination each become a CldRoutingLocation even when missing, because the
        // location converter returns an empty object for null.
        CldRoutingResult output = new CldRoutingResult();
        if (input != null) {
            output.destination = convertRoutLocaiont2CldRL(input.destination);
            output.origin = convertRoutLocaiont2CldRL(input.origin);
            output.type = input.type;
        }
        return output;
    }

    /**
     * 转换搜索信息
     *
     * @param input
     * @return
     */
    public static CldSearchInfo convertSearchInfo2CldSearchInfo(SearchInfo input) {
        CldSearchInfo output = new CldSearchInfo();
        if (input != null) {
            // The bounds stay in the ×3.6 scale; coordinate is not applied to them.
            output.bounds = convertGeoPoints2LatLngs(input.bounds);
            output.keyword_correct = input.keyword_correct;
            output.new_city = input.new_city;
            output.show_map = input.show_map;
        }
        return output;
    }

    /**
     * 转换路线位置desc, 终点和起点
     *
     * @param input
     * @return
     */
    public static CldRoutingLocation convertRoutLocaiont2CldRL(RoutingLocation input) {
        CldRoutingLocation output = new CldRoutingLocation();
        if (input != null) {
            // GEO items go through convertGeoItems2Infos, and POIs take the sub-POI-converting
            // path with no parent.
            output.geos = convertGeoItems2Infos(input.geos);
            output.my_loc = input.my_loc;
            output.name = input.name;
            output.pois = convertPois2CldInfos(input.pois, null);
        }
        return output;
    }

    /**
     * 转化LatLng为内部坐标（x,y）
     *
     * @param latlng
     * @return
     */
    public static LatLng convertLatLngInput(LatLng latlng) {
        // Only points strictly inside latitude 0.8293 to 56.8271 and longitude 71.0040 to 138.8347
        // are multiplied by 3600000; any other value, including one already scaled, is copied
        // unchanged. For example, (39.9, 116.4) becomes (143640000, 419040000), while (0, 0) stays
        // (0, 0). A null input gives a default LatLng.
        LatLng output = new LatLng();
        if (latlng != null) {
            if (latlng.latitude > 0.8293 && latlng.latitude < 56.8271 &&
                    latlng.longitude > 71.0040 && latlng.longitude < 138.8347) {
                output.latitude = latlng.latitude * 3600000;
                output.longitude = latlng.longitude * 3600000;
            } else {
                output.latitude = latlng.latitude;
                output.longitude = latlng.longitude;
            }

        } else {
            output = new LatLng();
        }
        return output;

    }

    /**
     * A null or empty list gives an empty list. Otherwise there is one station per entry, and null
     * entries become empty stations.
     */
    public static List<BusStation> convertPois2Stations(List<PoiSpec> chooseTransfers) {
        List<BusStation> stations = new ArrayList<BusStation>();
        if (chooseTransfers == null || chooseTransfers.size() <= 0)
            return stations;
        for (PoiSpec poi : chooseTransfers) {
            BusStation station = convertPoi2Station(poi);
            stations.add(station);
        }
        return stations;
    }

    /**
     * The station type is 1 or 2 for the two type codes tested below and otherwise keeps its
     * default. location is scaled by 3.6 only.
     */
    public static BusStation convertPoi2Station(PoiSpec poi) {
        BusStation station = new BusStation();
        if (poi != null) {
            station.name = poi.name;
            station.address = poi.address;
            station.location = convertGeoPoint2LatLng(poi.xy);
            if (poi.type_code == 19160000) {
                station.type = 1;
            } else if (poi.type_code == 19050000) {
                station.type = 2;
            }
            station.id = poi.id;
            // As in the bus-line converters, the address is split on ';' into the names of passing
            // lines.
            if (!TextUtils.isEmpty(poi.address)) {
                String[] stationNames = poi.address.split(";");
                if (stationNames != null) {
                    for (String stationName : stationNames) {
                        PassStationLine pl = new PassStationLine();
                        pl.name = stationName;
                        station.passStationLines.add(pl);
                    }
                }
            }
        }
        return station;
    }


    /**
     * Builds one TransferPlan per non-null scheme, in list order, with its ride segments, walk
     * segments, start and end points and totals. startAddress and destAddress are copied onto
     * every plan.
     */
    public static BusPlanResult convertChangeScheme2TransPlan(List<CldPtsChangeScheme> list,
                                                              String startAddress, String destAddress) {
        BusPlanResult planResult = new BusPlanResult();
        if (list != null && list.size() > 0) {
            for (CldPtsChangeScheme spec : list) {
                if (spec != null) {
                    TransferPlan plan = new TransferPlan();
                    if (spec.getDestP() != null) {
                        // Scheme coordinates go straight into coordinate without the ×3.6 step
                        // used for spec data, so here degrees = raw / 3600000.
                        plan.destLocation.latitude = spec.getDestP().getY();
                        plan.destLocation.longitude = spec.getDestP().getX();
                        //换算经纬度
                        plan.destLocation = coordinate(plan.destLocation);
                    }
                    plan.label = spec.getLabel();
                    plan.price = spec.getPrice();
                    if (spec.getListOfCScheme() != null) {
                        for (CldChangeSegment cldSeg : spec.getListOfCScheme()) {
                            if (cldSeg != null) {
                                TransferSegment transSeg = new TransferSegment();
                                transSeg.direction = cldSeg.getStrDirection();
                                transSeg.distance = cldSeg.getDistance();
                                transSeg.pathLineId = cldSeg.getPathID();
                                transSeg.pathLineName = cldSeg.getPathLineName();
                                transSeg.pathName = cldSeg.getPathName();
                                transSeg.type = cldSeg.getType();
                                transSeg.time = cldSeg.getTime();
                                // Each alternative path's start and end times are minutes since
                                // midnight set on today's date; for example, 1085 gives 18:05.
                                if (cldSeg.getListOfSegPath() != null) {
                                    for (CldSegPath path : cldSeg.getListOfSegPath()) {
                                        if (path != null) {
                                            OptionPath optionPath = new OptionPath();
                                            optionPath.pathId = path.getPathID();
                                            optionPath.pathName = path.getPathName();
                                            optionPath.type = path.getType();
                                            optionPath.startTime = new Date();
                                            optionPath.startTime.setHours(path.getsTime() / 60);
                                            optionPath.startTime.setMinutes(path.getsTime() % 60);
                                            optionPath.endTime = new Date();
                                            optionPath.endTime.setHours(path.geteTime() / 60);
                                            optionPath.endTime.setMinutes(path.geteTime() % 60);
                                            transSeg.optionPaths.add(optionPath);
                                        }
                                    }
                                }
                                // Shape points are built as (Y, X) because LatLng takes latitude
                                // first. Null points are skipped.
                                if (cldSeg.getListOfShapeCoords() != null) {
                                    for (CldShapeCoords shapes : cldSeg.getListOfShapeCoords()) {
                                        if (shapes != null) {
                                            transSeg.shapeCoords.add(coordinate(new LatLng(shapes.getY(), shapes.getX())));
                                        }
                                    }
                                }
                                // Each station's numeric ID becomes text. Its passing lines carry
                                // distance, stop count, name, and start and end times converted
                                // the same way as the option paths.
                                if (cldSeg.getListOfStation() != null) {
                                    for (CldStation station : cldSeg.getListOfStation()) {
                                        BusStation stat = new BusStation();
                                        stat.id = station.getID() + "";
                                        stat.location.latitude = station.getY();
                                        stat.location.longitude = station.getX();
                                        stat.location = coordinate(stat.location);
                                        stat.name = station.getName();
                                        stat.type = station.getType();
                                        if (station.getListOfPassPath() != null) {
                                            for (CldPassPath path : station.getListOfPassPath()) {
                                                if (path != null) {
                                                    PassStationLine stationLine = new PassStationLine();
                                                    stationLine.distance = path.getDistance();
                                                    stationLine.endTime = new Date();
                                                    stationLine.endTime.setHours(path.geteTime() / 60);
                                                    stationLine.endTime.setMinutes(path.geteTime() % 60);
                                                    stationLine.startTime = new Date();
                                                    stationLine.startTime.setHours(path.getsTime() / 60);
                                                    stationLine.startTime.setMinutes(path.getsTime() % 60);
                                                    stationLine.name = path.getPathName();
                                                    stationLine.stationCount = path.getNumOfStation();

                                                    stat.passStationLines.add(stationLine);
                                                }
                                            }
                                        }
                                        transSeg.passStations.add(stat);
                                    }
                                }
                                plan.ridePlan.add(transSeg);
                            }
                        }
                    }
                    if (spec.getListOfWScheme() != null) {
                        for (CldWalkSegment cldSeg : spec.getListOfWScheme()) {
                            if (cldSeg != null) {
                                WalkSegment walkSeg = new WalkSegment();
                                walkSeg.distance = cldSeg.getDistance();
                                if (cldSeg.getListOfShapeCoords() != null) {
                                    for (CldShapeCoords shapes : cldSeg.getListOfShapeCoords()) {
                                        walkSeg.shapeCoords.add(coordinate(new LatLng(shapes.getY(), shapes.getX())));
                                    }
                                }
                                // Walk time is multiplied by 60, as the total time is below; for
                                // example, 15 becomes 900.
                                walkSeg.time = cldSeg.getTime();
                                walkSeg.time = walkSeg.time * 60;
                                plan.walkPlan.add(walkSeg);
                            }
                        }
                    }
                    // The start point is converted in the same way as the destination: raw values
                    // divided by 3600000.
                    if (spec.getStartP() != null) {
                        plan.startLocation.latitude = spec.getStartP().getY();
                        plan.startLocation.longitude = spec.getStartP().getX();
                        //换算经纬度
                        plan.startLocation = coordinate(plan.startLocation);
                    }
                    plan.totalDis = spec.getTotalDis();
                    plan.totalTime = spec.getTotalTime();
                    plan.totalTime = plan.totalTime * 60;
                    plan.totalWalkDis = spec.getTotalWalkDis();
                    plan.startAddress = startAddress;
                    plan.destAddress = destAddress;
                    planResult.addTransferPlans(plan);

                }
            }
        }
        return planResult;
    }

    /**
     * Each POI location is divided in place by coordinate before it is added, so a given
     * CldSearchResult must be converted only once. Null entries are skipped.
     */
    public static PoiResult convertCldSearchResult2PoiResult(CldSearchResult searchResult) {
        PoiResult poiResult = new PoiResult();
        if (searchResult != null) {
            poiResult.pageCapacity = searchResult.pageCapacity;
            poiResult.resultType = searchResult.resultType;
            poiResult.totalCount = searchResult.totalCount;
            poiResult.pageNum = searchResult.pageNum;
            poiResult.errorMsg = searchResult.errorMsg;
            if (searchResult.pois != null && searchResult.pois.size() > 0) {
                for (CldPoiInfo cldPoiInfo : searchResult.pois) {
                    if (cldPoiInfo != null) {
                        cldPoiInfo.location = coordinate(cldPoiInfo.location);
                        poiResult.addPoiInfo(cldPoiInfo);
                    }
                }
            }
        }
        return poiResult;
    }

    public static String decodeString(String strdata) {
        // strdata must be non-null. Each pattern is a regular expression applied once, in this
        // order. So "&amp;lt;" ends as "&lt;" rather than "<", because &amp; becomes & only after
        // &lt; has been handled. Circled digits one to ten become "(1)" to "(10)", and square
        // brackets are removed.
        String data = strdata.replaceAll("&lt;", "<");
        data = data.replaceAll("&gt", ">");
        data = data.replaceAll("&apos;", "'");
        data = data.replaceAll("&amp;", "&");
        data = data.replaceAll("&amp;", "''");

        data = data.replaceAll("①", "(1)");
        data = data.replaceAll("②", "(2)");
        data = data.replaceAll("③", "(3)");
        data = data.replaceAll("④", "(4)");
        data = data.replaceAll("⑤", "(5)");
        data = data.replaceAll("⑥", "(6)");
        data = data.replaceAll("⑦", "(7)");
        data = data.replaceAll("⑧", "(8)");
        data = data.replaceAll("⑨", "(9)");
        data = data.replaceAll("⑩", "(10)");
        data = data.replaceAll("\\[", "");
        data = data.replaceAll("\\]", "");
        return data;
    }

    /**
     * 检察name1是否排在name2之前
     *
     * @param poiName1 需要检察的poi名称
     * @param poiName2 需要比较的poi名字
     * @param tag      关键字
     * @return
     */
    public static boolean compare(String poiName1, String poiName2, String tag) {
        // Returns true (name1 goes first) when either name is null, the tag is empty, or the names
        // are equal after lowercasing. A positive ret means name2 goes first.
        boolean isBefore = true;
        if (poiName1 != null && poiName2 != null && !TextUtils.isEmpty(tag)) {
            final String name1 = poiName1.toLowerCase();
            final String name2 = poiName2.toLowerCase();
            int index1 = name1.toLowerCase().indexOf(tag.toLowerCase(java.util.Locale.getDefault()));
            int index2 = name2.toLowerCase().indexOf(tag.toLowerCase(java.util.Locale.getDefault()));
            if (!name1.equals(name2)) {
                int ret = 0;
                // When exactly one name contains the tag, ret = index2 - index1 is negative if it
                // is name1. For example, index1 2 and index2 -1 give -3, so the name containing
                // the tag wins.
                if (-1 == index1 && -1 != index2 || -1 != index1 && -1 == index2) {
                    ret = index2 - index1;
                } else if (-1 != index1 && -1 != index2) {
                    if (index1 == index2) {
                        ret = name1.length() - name2.length();
                    } else {
                        ret = index1 - index2;
                    }
                } else {
                    int tagLen1 = contains(name1.toLowerCase(java.util.Locale.getDefault()), tag.toCharArray());
                    int tagLen2 = contains(name2.toLowerCase(java.util.Locale.getDefault()), tag.toCharArray());
                    if (tagLen1 == tagLen2) {
                        int size1 = firstIndexOf(name1.toLowerCase(java.util.Locale.getDefault()), tag.toCharArray());
                        int size2 = firstIndexOf(name2.toLowerCase(java.util.Locale.getDefault()), tag.toCharArray());
                        if (size1 == size2) {
                            ret = name1.length() - name2.length();
                        } else {
                            ret = size1 - size2;
                        }
                    } else {
                        ret = tagLen2 - tagLen1;
                    }
                }
                if (ret > 0) {
                    isBefore = false;
                }
            }
        }
        return isBefore;
    }

    /**
     * 检察tag来中哪些字符包含在字符串document中
     *
     * @param document
     * @param tag
     * @return
     */
    private static int contains(String document, char[] tag) {
        // Counts tag characters found anywhere in document, once per character of tag, so a
        // repeated tag character counts again. For example, 'abc' with tag 'aab' gives 3.
        int count = 0;
        for (int i = 0; i < tag.length; i++) {
            if (document.indexOf(tag[i]) != -1) {
                count++;
            }
        }
        return count;
    }

    /**
     * 检察tag来中哪些字符最先出现在字符串document中
     *
     * @param document
     * @param tag
     * @return
     */
    private static int firstIndexOf(String document, char[] tag) {
        // Returns the smallest index in document of any tag character, or -1 when none occurs. For
        // example, 'xyba' with tag 'ab' gives 2.
        int index = -1;
        for (int i = 0; i < tag.length; i++) {
            final int indexTmp = document.indexOf(tag[i]);
            if (-1 != indexTmp) {
                if (-1 == index) {
                    index = indexTmp;
                } else if (indexTmp < index) {
                    index = indexTmp;
                }
            }
        }
        return index;
    }

    /**
     * 判断该关键字是否可使用TX搜索
     *
     * @param keyword
     * @return
     */
    public static boolean isTXSearchEanble(String keyword) {
        // A null or empty keyword gives false. The rest is compared after trimming: a fixed set of
        // exact keywords, or any keyword containing '导航到', gives false, and everything else gives
        // true.
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        keyword = keyword.trim();
        if ("我的位置".equals(keyword) || "回家".equals(keyword) || "去公司".equals(keyword) || keyword.indexOf("导航到") >= 0) {
            return false;
        }
        if ("途虎养车".equals(keyword) || "汽车超人".equals(keyword) || "4s店".equals(keyword) || "4S店".equals(keyword) || "品牌服务店".equals(keyword) || "品牌汽车服务店".equals(keyword)) {
            return false;
        }
        if ("充电站".equals(keyword)) {
            return false;
        }
        if ("服务区".equals(keyword)) {
            return false;
        }
        if ("客运站".equals(keyword) || "长途客运站".equals(keyword)) {
            return false;
        }
        if ("火车站".equals(keyword)) {
            return false;
        }
        return true;
    }

    /**
     * 将本地搜索的结果和TX搜索的结果去重后合并排序，排序结果写回cachePois2
     *
     * @param cachePois      isCldFirst为true时为TX结果，否则为本地结果
     * @param cachePois2     isCldFirst为true时为本地结果，否则为TX结果
     * @param keyword        搜索关键字
     * @param result         搜索结果，用于修正搜索总数
     * @param isCldFirst     cachePois2是否为本地搜索结果
     * @param isSuggest      关键字提示
     * @param sortByDistance 是否按距离排序
     * @param isFastPinyin   拼音快捷搜索
     */
    public static void sort(List<PoiSpec> cachePois, List<PoiSpec> cachePois2,
                            final String keyword, SearchResult result, boolean isCldFirst, boolean isSuggest, boolean sortByDistance, boolean isFastPinyin) {
        // Both lists are changed in place, and the merged order is written into cachePois2 at the
        // end. If either list is null, both are left untouched.
        List<PoiSpec> sorted = new ArrayList<PoiSpec>();
        if (cachePois == null || cachePois2 == null)
            return;
        List<PoiSpec> txSpecList;
        List<PoiSpec> cldSpecList;
        // isCldFirst only says which argument holds the local list; the rest of the method works
        // on txSpecList and cldSpecList.
        if (isCldFirst) {
            txSpecList = cachePois;
            cldSpecList = cachePois2;
        } else {
            txSpecList = cachePois2;
            cldSpecList = cachePois;
        }

        // The local count is taken before any removal and is used at the end to correct
        // result.count.
        int cldPoiCount = cldSpecList.size();
        boolean hasSubPois = false;
        boolean hasSubPressPois = false;
        // In suggestion mode with local results, any local POI that has sub-POIs empties the other
        // list. Otherwise, any preferred local POI does. With isSuggest but an empty local list,
        // the preferred check runs over nothing.
        if (isSuggest && cldSpecList.size() > 0) {
            for (PoiSpec spec : cldSpecList) {
                if (spec.sub_pois != null && spec.sub_pois.pois != null && spec.sub_pois.pois.size() > 0) {
                    hasSubPois = true;
                    break;
                }
            }
        } else {
            for (PoiSpec spec : cldSpecList) {
                if (spec.preferred) {
                    hasSubPressPois = true;
                    break;
                }
            }
        }
        if ((isSuggest && hasSubPois) || hasSubPressPois) {
            txSpecList.clear();
        } else {
            // Otherwise, other-list entries not marked isCld_data are dropped when type_code is 3,
            // when it is 1, 2 or 5 in suggestion mode, or when the name contains '-' or equals
            // '403'. After each removal, i and txcount step back so the next element is not
            // skipped.
            int txcount = txSpecList.size();
            for (int i = 0; i < txcount; i++) {
                PoiSpec spec = txSpecList.get(i);
                if (spec != null && !spec.isCld_data) {
                    if (spec.type_code == 3 || ((spec.type_code == 1 ||
                            spec.type_code == 2 || spec.type_code == 5) && isSuggest) ||
                            (!TextUtils.isEmpty(spec.name) && (spec.name.contains("-") || spec.name.equals("403")))) {
                        txSpecList.remove(i);
                        i--;
                        txcount--;
                        CldLog.v("CLDLOG", "search 000 delete:" + spec.name);
                    }
                }

            }
        }
        // In suggestion mode with more than five local results, the other list is cut to its first
        // three entries. Removing at i and stepping back keeps deleting index 3 until the size is
        // 3.
        if (isSuggest && txSpecList.size() > 3 && cldSpecList.size() > 5) {
            for (int i = 3; i < txSpecList.size(); i++) {
                txSpecList.remove(i);
                i--;
            }
        }

        int cldcount = cldSpecList.size();
        int txcount = txSpecList.size();
        // Deduplication: null local entries are removed, and each local POI is checked against
        // every remaining other-list POI when both have coordinates. cld.name must be non-null for
        // the comparison below.
        for (int i = 0; i < cldcount; i++) {
            PoiSpec cld = cldSpecList.get(i);
            if (cld == null) {
                cldSpecList.remove(i);
                i--;
                cldcount--;
                continue;
            }
            String cldName = getShortPoiName(cld.name);
            for (int j = 0; j < txcount; j++) {
                PoiSpec tx = txSpecList.get(j);
                if (cld == null || tx == null) {
                    continue;
                }
                if (cld.xy != null && tx.xy != null) {
                    int distan = 100;
                    String txName = getShortPoiName(tx.name);
                    if (cld.name.equals(tx.name) || cldName.equals(txName)) {
                        // 按类型编码确定视为同一POI的最大距离
                        String typeCode = cld.type_code + "";
                        // The type code is read as decimal text and matched on its leading digits,
                        // and the limit stays at 100 when no prefix applies. For example, 23110000
                        // starts with '23' and then '2311', so the limit is 10000; 18060000 starts
                        // with '18' and then '1806', so it is 500.
                        if (typeCode.indexOf("11") == 0) {
                            distan = 100;
                        } else if (typeCode.indexOf("12") == 0) {
                            distan = 500;
                        } else if (typeCode.indexOf("13") == 0) {
                            distan = 500;
                            if (typeCode.indexOf("1301") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("1315") == 0) {
                                distan = 100;
                            } else if (typeCode.indexOf("1316") == 0) {
                                distan = 1000;
                            }
                        } else if (typeCode.indexOf("14") == 0) {
                            distan = 500;
                            if (typeCode.indexOf("1401") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("1404") == 0) {
                                distan = 100;
                            } else if (typeCode.indexOf("1419") == 0) {
                                distan = 100;
                            }
                        } else if (typeCode.indexOf("15") == 0) {
                            distan = 1000;
                        } else if (typeCode.indexOf("16") == 0) {
                            distan = 1000;
                        } else if (typeCode.indexOf("17") == 0 || typeCode.indexOf("18") == 0) {
                            distan = 5000;
                            if (typeCode.indexOf("1806") == 0) {
                                distan = 500;
                            }
                        } else if (typeCode.indexOf("19") == 0) {
                            if (typeCode.indexOf("1905") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("1906") == 0) {
                                distan = 500;
                            } else if (typeCode.indexOf("1907") == 0) {
                                distan = 500;
                            } else if (typeCode.indexOf("1908") == 0) {
                                distan = 500;
                            } else if (typeCode.indexOf("1909") == 0) {
                                distan = 500;
                            } else if (typeCode.indexOf("1910") == 0) {
                                distan = 500;
                            } else if (typeCode.indexOf("1911") == 0) {
                                distan = 500;
                            } else if (typeCode.indexOf("1912") == 0) {
                                distan = 500;
                            } else if (typeCode.indexOf("1913") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("1914") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("1915") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("1916") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("1917") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("1918") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("1919") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("1920") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("1999") == 0) {
                                distan = 1000;
                            }
                        } else if (typeCode.indexOf("20") == 0) {

                            distan = 1000;

                        } else if (typeCode.indexOf("21") == 0) {

                            distan = 1000;
                        } else if (typeCode.indexOf("22") == 0) {
                            distan = 500;
                            if (typeCode.indexOf("2203") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("2204") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("2299") == 0) {
                                distan = 1000;
                            }
                        } else if (typeCode.indexOf("23") == 0) {
                            distan = 1000;
                            if (typeCode.indexOf("2311") == 0) {
                                distan = 10000;
                            } else if (typeCode.indexOf("2312") == 0) {
                                distan = 10000;
                            } else if (typeCode.indexOf("2313") == 0) {
                                distan = 10000;
                            } else if (typeCode.indexOf("2314") == 0) {
                                distan = 10000;
                            } else if (typeCode.indexOf("2315") == 0) {
                                distan = 10000;
                            } else if (typeCode.indexOf("2316") == 0) {
                                distan = 10000;
                            } else if (typeCode.indexOf("2317") == 0) {
                                distan = 10000;
                            } else if (typeCode.indexOf("2318") == 0) {
                                distan = 10000;
                            } else if (typeCode.indexOf("2319") == 0) {
                                distan = 10000;
                            } else if (typeCode.indexOf("2321") == 0) {
                                distan = 5000;
                            } else if (typeCode.indexOf("2322") == 0) {
                                distan = 5000;
                            } else if (typeCode.indexOf("2323") == 0) {
                                distan = 5000;
                            }
                        } else if (typeCode.indexOf("24") == 0) {

                            distan = 5000;
                            if (typeCode.indexOf("2408") == 0) {
                                distan = 500;

                            } else if (typeCode.indexOf("2410") == 0) {
                                distan = 500;
                            } else if (typeCode.indexOf("2411") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("2412") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("2413") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("2414") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("2415") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("2416") == 0) {
                                distan = 1000;
                            } else if (typeCode.indexOf("2499") == 0) {
                                distan = 1000;
                            }
                        } else if (typeCode.indexOf("25") == 0) {
                            distan = 1000;
                        } else if (typeCode.indexOf("27") == 0) {
                            distan = 100;
                        }
                        // A match closer than the limit drops the other-list entry. The local slot
                        // is replaced by that entry unless the local POI is marked isCld_data. j
                        // and txcount step back so the next element is not skipped.
                        double dist = getDistance(cld.xy.x, cld.xy.y, tx.xy.x, tx.xy.y);
                        if (dist < distan) {
                            if (!cld.isCld_data) {
                                cldSpecList.set(i, tx);
                            }
                            txSpecList.remove(j);
                            j--;
                            txcount--;
                            CldLog.v("CLDLOG", "search 111 delete:" + cld.name + ";" + tx.name);
                        }
                    } else {
                        String typeCode = cld.type_code + "";
                        // When the names differ, this condition groups as (local code starts with
                        // '1916' and other type_code is 1) or (other type_code is 2 and local code
                        // starts with '1905'). If the local name then contains the other name,
                        // decoded or raw, within a distance of 1000, the two are merged the same
                        // way.
                        if (typeCode.indexOf("1916") == 0 &&
                                tx.type_code == 1 || tx.type_code == 2 &&
                                typeCode.indexOf("1905") == 0) {
                            String subName = decodeString(tx.name);
                            if (cld.name.indexOf(subName) >= 0 ||
                                    cld.name.indexOf(tx.name) >= 0) {
                                distan = 1000;
                                double dist = getDistance(cld.xy.x, cld.xy.y, tx.xy.x, tx.xy.y);
                                if (dist < distan) {
                                    if (!cld.isCld_data) {
                                        cldSpecList.set(i, tx);
                                    }
                                    txSpecList.remove(j);
                                    j--;
                                    txcount--;
                                    CldLog.v("CLDLOG", "search 222 delete:" + cld.name + ";" + tx.name);
                                }
                            }
                        }

                    }
                }
            }
        }

        // Counts are read again because the deduplication loop removed entries.
        cldcount = cldSpecList.size();
        txcount = txSpecList.size();
        int c = 0;
        int t = 0;
        // With sortByDistance, the other list is first put into PoiSpec's natural order.
        if (sortByDistance && txSpecList.size() > 0) {
            Collections.sort(txSpecList);
        }
        // Two-pointer merge: for each local POI, other-list POIs from t onward are emitted until
        // one loses to the local POI, which is then emitted. c and t record how far each list has
        // been consumed.
        for (int i = 0; i < cldcount; i++) {
            PoiSpec cld = cldSpecList.get(i);
            for (int j = t; j < txcount; j++) {
                PoiSpec tx = txSpecList.get(j);
                // 拼音快捷搜索时本地结果优先；否则按关键字或距离决定先后
                if (isFastPinyin || (!sortByDistance || cld.distance == 0 || tx.distance == 0)
                        && compare(getShortPoiName(cld.name), getShortPoiName(tx.name), keyword)
                        || sortByDistance && cld.distance < tx.distance) {
                    sorted.add(cld);
                    c = i + 1;
                    break;
                }
                sorted.add(tx);
                t = j + 1;
            }
        }
        // Local POIs not yet emitted are appended from c, including the one still waiting when the
        // other list ran out.
        if (c < cldcount)
            sorted.addAll(cldSpecList.subList(c, cldcount));
        if (t < txcount) {
            // Leftover other-list POIs are appended but trimmed so the total is a multiple of 10,
            // only when result.count exceeds 50, txcount exceeds 10 and the cut stays past t. For
            // example, 12 emitted, t=5 and txcount=20 give tail (12+15)%10 = 7, so indices 5 to 12
            // are added and the total is 20.
            int tail = (sorted.size() + txcount - t) % 10;
            if (tail == 0 || txcount <= 10 || txcount - tail <= t || result == null || result.count <= 50) {
                sorted.addAll(txSpecList.subList(t, txcount));
            } else {
                sorted.addAll(txSpecList.subList(t, txcount - tail));
            }
        }
        if (result != null) {
            // 修正搜索总数：去掉原本地结果数，加上合并后的结果数
            result.count = result.count - cldPoiCount + sorted.size();
        }
        // sorted is filled before cachePois2 is cleared, because cachePois2 is one of the two
        // source lists.
        cachePois2.clear();
        cachePois2.addAll(sorted);
    }


    /**
     * Normalises a name for matching: the name is trimmed and lowercased, certain words and the
     * '·' mark are removed, bracketed station tags are unwrapped, exit suffixes are expanded, and
     * a parenthesised part is cut. A null or empty name is returned unchanged.
     */
    private static String getShortPoiName(String name) {
        if (!TextUtils.isEmpty(name)) {
            name = name.trim().toLowerCase();
            name = name.replace("人民政府", "");
            name = name.replace("政府", "");
            name = name.replace("·", "");
            name = name.replace("[地铁站]", "地铁站");
            name = name.replace("[公交站]", "公交站");
            name = name.replace("-A口", "地铁站A出入口");
            name = name.replace("-B口", "地铁站B出入口");
            name = name.replace("-C口", "地铁站C出入口");
            name = name.replace("-D口", "地铁站D出入口");
            name = name.replace("-E口", "地铁站E出入口");
            name = name.replace("-F口", "地铁站F出入口");
            name = name.replace("-G口", "地铁站G出入口");
            name = name.replace("-H口", "地铁站H出入口");
            // Uses the first ASCII '(' if there is one, otherwise the full-width one, and likewise
            // for the closing mark. The part is removed only when it does not start the name and
            // closes after it opens; for example, 'east gate(north)' becomes 'east gate'. replace
            // removes every copy of that text.
            int start = name.indexOf("(");
            if (start < 0) {
                start = name.indexOf("（");
            }
            int end = name.indexOf(")");
            if (end < 0) {
                end = name.indexOf("）");
            }
            if (start > 0 && end > 0 && end > start) {
                String subStr = name.substring(start, end + 1);
                name = name.replace(subStr, "");
            }
        }
        return name;
    }


    /**
     * 计算2点之间的距离
     */
    public static double getDistance(double x1, double y1, double x2, double y2) {

        // Both squared differences are weighted by 12.96, and the root is scaled by 2.86 / 100.
        // This reduces to 0.10296 × sqrt(dx² + dy²); for example, dx 1000 and dy 0 give 102.96,
        // which sort compares with its match limits.
        double distance = 0;
        distance = 2.86 * Math.sqrt((x1 - x2) * (x1 - x2) * 12.96 + (y1 - y2) * (y1 - y2) * 12.96) / 100.0;
        return distance;
    }


    public static PoiInfo convertGeoItem2Poi(GeoItem geo) {
        // The name comes from the first matched node, or a fixed label when there is none. The
        // address joins province, city and district, skipping null parts, and province and city
        // are also stored in their own fields. location is scaled by 3.6 only.
        PoiInfo poiInfo = new PoiInfo();
        if (geo != null) {
            if (geo.matched != null && geo.matched.size() > 0) {
                poiInfo.name = geo.matched.get(0).name;
            } else {
                poiInfo.name = "地图上的点";
            }
            if (geo.pcd != null) {
                String add = "";
                if (geo.pcd.province != null) {
                    add += geo.pcd.province;
                    poiInfo.province = geo.pcd.province;
                }
                if (geo.pcd.city != null) {
                    add += geo.pcd.city;
                    poiInfo.city = geo.pcd.city;
                }
                if (geo.pcd.district != null) {
                    add += geo.pcd.district;
                }
                poiInfo.address = add;
            }
            if (geo.p != null) {
                poiInfo.location = convertGeoPoint2LatLng(geo.p);
            }
        }
        return poiInfo;
    }
}
