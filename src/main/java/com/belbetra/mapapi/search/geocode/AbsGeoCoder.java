/*
 * Sends forward, reverse and district geocoding requests through CldKSearchAPI and converts each
 * raw protocol reply into a result object for the matching abstract callback. Each public method
 * checks its option, builds a request parameter, attaches a listener and starts the search; the
 * listener later builds the result and calls onGetGeoCodeResult, onGetReverseGeoCodeResult or
 * onGetDistrictResult. Reverse geocoding composes a display name and address from the
 * administrative names, the location nodes and the first POI, driven by the addrLevel and
 * addBusinessCircle fields shared across requests. destroy drops the listeners, so the next
 * geocode or district call builds new ones.
 */
package com.belbetra.mapapi.search.geocode;

import android.text.TextUtils;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.mapapi.search.app.api.CldReverseGeoCodeOption;
import com.belbetra.mapapi.search.exception.IllegalSearchArgumentException;
import com.belbetra.ols.module.search.CldKSearchAPI;
import com.belbetra.ols.module.search.parse.ProtCommon;
import com.belbetra.ols.module.search.parse.ProtGeo;
import com.belbetra.ols.module.search.parse.ProtSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps CldKSearchAPI geocoding and turns raw protocol results into result objects handed to the
 * abstract callbacks, which subclasses supply. The geocode and district listeners are built once per
 * instance and reused for every later request of their kind; a reverse request gets its own.
 */
public abstract class AbsGeoCoder {
    private CldKSearchAPI.ICldGeoCodeListener geoCodeListener;
    private CldKSearchAPI.ICldRGeoCodeListener rgeoCodeListener;
    private CldKSearchAPI.ICldGeoCodeListener districtCodeListener;
    /**
     * Holds the point of the most recent reverse request.
     */
    private LatLng tempLatLng = new LatLng();
    /**
     * Controls how many administrative names prefix a reverse-geocoded address: 3 adds province,
     * city and district, 2 adds city and district, 1 adds district only, and 0 or less adds none.
     */
    protected int addrLevel = 3;
    // 是否添加商圈
    private boolean addBusinessCircle = true;

    /**
     * 逆地理编码
     */
    public void reverseGeoCode(ReverseGeoCodeOption option)
            throws IllegalSearchArgumentException {
        // A point is rejected when either coordinate is exactly 0, so a point on the equator or
        // the prime meridian is also refused.
        if (option.location.longitude == 0 || option.location.latitude == 0) {
            throw new IllegalSearchArgumentException(
                    "Point is null,please input a point to seach.");
        }
        tempLatLng.latitude = option.location.latitude;
        tempLatLng.longitude = option.location.longitude;
        // Copied into a final local so the listener reports the coordinates of this request rather
        // than of whatever request ran later.
        final LatLng reqLatLng = new LatLng(option.location.latitude, option.location.longitude);
        if (option instanceof CldReverseGeoCodeOption) {
            // Only options of this subtype change the flag; any other option keeps the value left
            // by the previous request (true at start).
            addBusinessCircle = ((CldReverseGeoCodeOption) option).addBusinessCircle;
        }

        CldKSearchAPI.CldOlsRGeoParam param = new CldKSearchAPI.CldOlsRGeoParam();
        // Converted to the service's shape form; the listener below still reports the original
        // LatLng.
        param.point = CldModelUtil.convertLatlng2Shape(option.location);
            // Built for each request, so that its result carries the point of that request.
            rgeoCodeListener = new CldKSearchAPI.ICldRGeoCodeListener() {
                @Override
                public void onResult(int err, ProtGeo.RGeoResult result) {
                    boolean isGetData = false;
                    if (err == 0) {
                        ReverseGeoCodeResult reverseGeoCodeResult = new ReverseGeoCodeResult();
                        reverseGeoCodeResult.errorCode = err;
                        // The message is left empty when the reply is missing, has no error code,
                        // or its code description is "ok".
                        reverseGeoCodeResult.errorMsg = (result != null && result.getErrorcode() != null && !"ok".equals(result.getErrorcode().desc)) ? result.getErrorcode().desc : "";

                        int count = 0;
                        if (result != null && result.results != null) {
                            count = result.results.size();
                        }
                        // Only the first item in results is reported in practice: both branches
                        // below end in a break, since after the node loop levelNode holds the last
                        // node.
                        if (count > 0) {
                            ProtGeo.RGeoItem mRGeoItem;
                            for (int i = 0; i < count; i++) {
                                mRGeoItem = result.results.get(i);

                                int poiCount = 0;
                                if (mRGeoItem.pois != null) {
                                    poiCount = mRGeoItem.pois.size();
                                }

                                String poiName, address = "";
                                int distance;

                                if (mRGeoItem.pcd != null) {
                                    if (mRGeoItem.pcd.province != null) {
                                        // Worked example with pcd names P, C, D: addrLevel 3 gives
                                        // "PCD", 2 gives "CD", 1 gives "D"; addressDetail gets all
                                        // three regardless.
                                        if (3 == addrLevel) {
                                            address += mRGeoItem.pcd.province;
                                        }
                                        reverseGeoCodeResult.addressDetail.province = mRGeoItem.pcd.province;
                                    }
                                    if (mRGeoItem.pcd.city != null) {
                                        if (addrLevel >= 2) {
                                            address += mRGeoItem.pcd.city;
                                        }
                                        reverseGeoCodeResult.addressDetail.city = mRGeoItem.pcd.city;
                                    }
                                    if (mRGeoItem.pcd.district != null) {
                                        if (addrLevel >= 1) {
                                            address += mRGeoItem.pcd.district;
                                        }
                                        reverseGeoCodeResult.addressDetail.district = mRGeoItem.pcd.district;
                                    }
                                    reverseGeoCodeResult.addressDetail.adCode = mRGeoItem.pcd.adcode;
                                }

                                String businessCircle = "";
                                // With no location nodes the name falls back to the fixed
                                // placeholder and the address is just the administrative prefix.
                                if (mRGeoItem.location == null || mRGeoItem.location.size() <= 0) {
                                    poiName = "地图上的点";
                                    if (!TextUtils.isEmpty(businessCircle)) {
                                        address += businessCircle;
                                    }
                                    if (poiCount > 0) {
                                        // An existing first POI is overwritten in place with the
                                        // placeholder name and the administrative address.
                                        ProtSpec.PoiSpec mPoiSpec = mRGeoItem.pois.get(0);
                                        mPoiSpec.name = poiName;
                                        mPoiSpec.address = address;
                                    } else {
                                        // Without POIs a synthetic one with id "0" is created at
                                        // the item's own xy, so the result always carries at least
                                        // one POI.
                                        ProtSpec.PoiSpec poiSpec = new ProtSpec.PoiSpec();
                                        poiSpec.address = address;
                                        poiSpec.name = poiName;
                                        poiSpec.xy = new ProtCommon.GeoPoint();
                                        poiSpec.xy.x = mRGeoItem.xy.x;
                                        poiSpec.xy.y = mRGeoItem.xy.y;
                                        poiSpec.id = "0";
                                        if (mRGeoItem.pois == null){
                                            mRGeoItem.pois = new ArrayList<>();
                                        }
                                        mRGeoItem.pois.add(poiSpec);
                                    }
                                    reverseGeoCodeResult.address = address;
                                    reverseGeoCodeResult.location.longitude = reqLatLng.longitude;
                                    reverseGeoCodeResult.location.latitude = reqLatLng.latitude;
                                    reverseGeoCodeResult.businessCircle = businessCircle;
                                    reverseGeoCodeResult.setPoiInfos(CldModelUtil.convertPois2Infos(mRGeoItem.pois));
                                    onGetReverseGeoCodeResult(reverseGeoCodeResult);
                                    isGetData = true;
                                    break;
                                } else {
                                    ProtGeo.GeoNode levelNode = null;
                                    ProtGeo.GeoNode levelTown = null;
                                    ProtGeo.GeoNode levelVillage = null;
                                    ProtGeo.GeoNode levelNumber = null;
                                    ProtGeo.GeoNode levelRoad = null;
                                    ProtGeo.GeoNode levelAOI = null;
                                    int nodeSize = mRGeoItem.location.size();
                                    // Nodes of the same level overwrite earlier ones, so each
                                    // level keeps its last node, and levelNode ends as the last
                                    // node in the list.
                                    for (int j = 0; j < nodeSize; j++) {
                                        ProtGeo.GeoNode node = mRGeoItem.location.get(j);
                                        if (node.level == ProtGeo.GeoLevel.GEO_NUMBER) {
                                            levelNumber = node;
                                            reverseGeoCodeResult.addressDetail.streetNumber = levelNumber.name;
                                        }
                                        if (node.level == ProtGeo.GeoLevel.GEO_ROAD) {
                                            levelRoad = node;
                                            reverseGeoCodeResult.addressDetail.street = levelRoad.name;
                                        }
                                        if (node.level == ProtGeo.GeoLevel.GEO_AREA) {
                                            // The business circle comes only from a GEO_AREA node
                                            // and is empty when there is none.
                                            businessCircle = node.name;
                                        }
                                        if (node.level == ProtGeo.GeoLevel.GEO_TOWN) {
                                            levelTown = node;
                                        }
                                        if (node.level == ProtGeo.GeoLevel.GEO_VILLAGE) {
                                            levelVillage = node;
                                        }
                                        if (node.level == ProtGeo.GeoLevel.GEO_AOI) {
                                            levelAOI = node;
                                        }
                                        levelNode = node;
                                    }
                                    if (levelNode == null) {
                                        levelNode = mRGeoItem.location.get(0);
                                    }

                                    // When no road node gave a street, the village name is used
                                    // first, then the town name.
                                    if (TextUtils.isEmpty(reverseGeoCodeResult.addressDetail.street)) {
                                        if (levelVillage != null) {
                                            reverseGeoCodeResult.addressDetail.street = levelVillage.name;
                                        } else if (levelTown != null) {
                                            reverseGeoCodeResult.addressDetail.street = levelTown.name;
                                        }
                                    }

                                    poiName = "";
                                    String roadName = "";
                                    distance = -1;
                                    boolean isAOI = false;
                                    // A road name takes precedence over an AOI name as the base of
                                    // the display name; choosing the AOI sets isAOI, which stops
                                    // the house number from being appended.
                                    if (levelRoad != null && levelRoad.level == ProtGeo.GeoLevel.GEO_ROAD) {
                                        poiName += levelRoad.name;
                                        roadName = levelRoad.name;
                                        distance = levelRoad.distance;
                                    } else if (levelAOI != null && levelAOI.level == ProtGeo.GeoLevel.GEO_AOI) {
                                        poiName += levelAOI.name;
                                        roadName = levelAOI.name;
                                        isAOI = true;
                                    }

                                    // Example: road "R" and number "12" give "R12"; with only a
                                    // number and no road or AOI the name is just "12".
                                    if (!isAOI && levelNumber != null && levelNumber.level == ProtGeo.GeoLevel.GEO_NUMBER) {
                                        poiName += levelNumber.name;
                                    }

                                    if (levelNode != null) {
                                        // If road, AOI and number gave nothing, the last node's
                                        // name is used, except when addBusinessCircle is false and
                                        // that node is a GEO_AREA, which leaves the name empty.
                                        if (TextUtils.isEmpty(poiName)) {
                                            if (addBusinessCircle ||
                                                    (!addBusinessCircle && levelNode.level != ProtGeo.GeoLevel.GEO_AREA)) {
                                                poiName = levelNode.name;
                                            }
                                        }

                                        // The business circle is appended to the administrative
                                        // address only when no road or AOI name was found and the
                                        // circle is non-empty and differs from the chosen name.
                                        if (addBusinessCircle && TextUtils.isEmpty(roadName)
                                                && !TextUtils.isEmpty(businessCircle)
                                                && !TextUtils.isEmpty(poiName)
                                                && !businessCircle.equals(poiName)) {
                                            address += businessCircle;
                                        }

                                        // Example: address "PCD", name "R12" and a first POI named
                                        // "X" yield a POI named "PCDR12" with address "在X附近", and
                                        // result.address becomes "PCDR12".
                                        if (poiCount > 0) {
                                            ProtSpec.PoiSpec mPoiSpec = mRGeoItem.pois.get(0);
                                            // 名称带上行政区，地址描述为原POI附近
                                            poiName = address + poiName;
                                            address = "在" + mPoiSpec.name + "附近";
                                            mPoiSpec.name = poiName;
                                            mPoiSpec.address = address;
                                        } else {
                                            // In this branch poiName has no administrative prefix,
                                            // so result.address is the bare name such as "R12"
                                            // while the synthetic POI keeps the prefix in its
                                            // address.
                                            ProtSpec.PoiSpec poiSpec = new ProtSpec.PoiSpec();
                                            poiSpec.address = address;
                                            poiSpec.name = poiName;
                                            poiSpec.xy = new ProtCommon.GeoPoint();
                                            poiSpec.xy.x = mRGeoItem.xy.x;
                                            poiSpec.xy.y = mRGeoItem.xy.y;
                                            poiSpec.id = "0";
                                            if (mRGeoItem.pois == null){
                                                mRGeoItem.pois = new ArrayList<>();
                                            }
                                            mRGeoItem.pois.add(poiSpec);
                                        }
                                        // The result's address is the composed display name, not
                                        // the administrative address built above.
                                        reverseGeoCodeResult.address = poiName;
                                        reverseGeoCodeResult.location.longitude = reqLatLng.longitude;
                                        reverseGeoCodeResult.location.latitude = reqLatLng.latitude;
                                        reverseGeoCodeResult.businessCircle = businessCircle;
                                        reverseGeoCodeResult.setPoiInfos(CldModelUtil.convertPois2Infos(mRGeoItem.pois));
                                        onGetReverseGeoCodeResult(reverseGeoCodeResult);
                                        isGetData = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Reached when err is non-zero, the reply has no items, or no item was
                    // reported; the callback then gets the placeholder address, the request point,
                    // and no POI list set here.
                    if (!isGetData) {
                        ReverseGeoCodeResult reverseGeoCodeResult = new ReverseGeoCodeResult();
                        reverseGeoCodeResult.errorCode = err;
                        reverseGeoCodeResult.errorMsg = (result != null && result.getErrorcode() != null && !"ok".equals(result.getErrorcode().desc)) ? result.getErrorcode().desc : "";
                        reverseGeoCodeResult.address = "地图上的点";
                        reverseGeoCodeResult.location.longitude = reqLatLng.longitude;
                        reverseGeoCodeResult.location.latitude = reqLatLng.latitude;
                        onGetReverseGeoCodeResult(reverseGeoCodeResult);
                    }
                }
            };
        // The listener is freshly built on every call, so a later reverse request replaces the
        // field but not a listener already handed to the API.
        CldKSearchAPI.reverseGeoCode(param, rgeoCodeListener);
    }

    /**
     * 地理编码
     */
    public void geocode(GeoCodeOption option) throws IllegalSearchArgumentException {
        // A null option or an empty address is rejected before any request is sent.
        if (option == null || TextUtils.isEmpty(option.address)) {
            throw new IllegalSearchArgumentException("geo address is null");
        }
        CldKSearchAPI.CldOlsGeoParam ccGeoParam = new CldKSearchAPI.CldOlsGeoParam();
        ccGeoParam.address = option.address;
        ccGeoParam.city = option.city;
        // Forward geocoding asks for restricted matching, unlike district lookup, which sends
        // false.
        ccGeoParam.restricted = true;
        // Created lazily once and reused for every later geocode call, which works because this
        // listener keeps no per-request state.
        if (geoCodeListener == null) {
            geoCodeListener = new CldKSearchAPI.ICldGeoCodeListener() {
                @Override
                public void onGetCodeResult(int err, ProtGeo.GeoResult result) {
                    GeoCodeResult geoCodeResult = new GeoCodeResult();
                    geoCodeResult.errorCode = err;
                    // Same error-message rule as reverse geocoding: empty unless the reply carries
                    // a description other than "ok".
                    geoCodeResult.errorMsg = (result!=null && result.getErrorcode()!=null && !"ok".equals(result.getErrorcode().desc))?result.getErrorcode().desc:"";
                    if (result != null) {
                        List<ProtGeo.GeoItem> geoItems = result.results;
                        if (geoItems != null) {
                            int size = geoItems.size();
                            for (int i = 0; i < size; i++) {
                                ProtGeo.GeoItem mPoiSpec = geoItems.get(i);
                                // Null items are skipped, so the info list can be shorter than
                                // results or empty.
                                if (mPoiSpec!=null){
                                    geoCodeResult.addGeoInfo(CldModelUtil.convertGeoItem2Info(mPoiSpec));
                                }
                            }
                        }
                    }
                    // The callback fires on every reply, including errors, with the raw error code
                    // in errorCode.
                    onGetGeoCodeResult(geoCodeResult);
                }
            };
        }
        CldKSearchAPI.geoCode(ccGeoParam, geoCodeListener);
    }

    /**
     * 行政区域边界查询
     */
    public void district(DistrictOption options) throws IllegalSearchArgumentException {
        // The city field is mandatory because it is sent as the address to geocode.
        if (options == null || TextUtils.isEmpty(options.city)) {
            throw new IllegalSearchArgumentException("district city is null");
        }
        CldKSearchAPI.CldOlsGeoParam ccGeoParam = new CldKSearchAPI.CldOlsGeoParam();
        ccGeoParam.address = options.city;
        ccGeoParam.restricted = false;
        // Like the geocode listener, built once and reused until destroy clears it.
        if (districtCodeListener == null) {
            districtCodeListener = new CldKSearchAPI.ICldGeoCodeListener() {
                @Override
                public void onGetCodeResult(int err, ProtGeo.GeoResult result) {
                    DistrictResult districtResult = new DistrictResult();
                    if (result != null) {
                        // errorMsg is set only for a non-"ok" description; otherwise it keeps
                        // whatever default DistrictResult gives it.
                        if (result.getErrorcode() != null && !"ok".equals(result.getErrorcode().desc)) {
                            districtResult.errorMsg = result.getErrorcode().desc;
                        }
                        List<ProtGeo.GeoItem> geoItems = result.results;
                        if (geoItems != null) {
                            int size = geoItems.size();
                            if (size > 0) {
                                // Only the first item supplies the center, administrative names
                                // and shapes; any further items are ignored.
                                ProtGeo.GeoItem geoItem = geoItems.get(0);
                                if (geoItem != null) {
                                    if (geoItem.p != null) {
                                        // The raw y and x are scaled by 3.6 into latitude and
                                        // longitude before CldModelUtil.coordinate converts the
                                        // center.
                                        districtResult.center.latitude = geoItem.p.y * 3.6;
                                        districtResult.center.longitude = geoItem.p.x * 3.6;
                                        districtResult.center = CldModelUtil.coordinate(districtResult.center);
                                    }

                                    if (geoItem.pcd != null) {
                                        districtResult.addressComponent.adCode = geoItem.pcd.adcode;
                                        districtResult.addressComponent.province = geoItem.pcd.province;
                                        districtResult.addressComponent.city = geoItem.pcd.city;
                                        districtResult.addressComponent.district = geoItem.pcd.district;
                                    }
                                    // Shapes are set only when present, so a reply without them
                                    // leaves the result's default shapes.
                                    if (geoItem.shapes != null) {
                                        districtResult.setShapes(CldModelUtil.convertGeoShapes2CldGeoShapes(geoItem.shapes));
                                    }
                                }
                            }
                        }
                    }
                    // The error code is passed as a separate argument because this listener never
                    // stores it on DistrictResult.
                    onGetDistrictResult(err, districtResult);
                }
            };
        }
        CldKSearchAPI.geoCode(ccGeoParam, districtCodeListener);
    }

    /**
     * After this the next geocode or district call creates new listeners; addrLevel and
     * addBusinessCircle keep their values.
     */
    protected void destroy() {
        geoCodeListener = null;
        rgeoCodeListener = null;
        districtCodeListener = null;
        tempLatLng.latitude = 0;
        tempLatLng.longitude = 0;
    }

    protected abstract void onGetGeoCodeResult(AbsGeoCodeResult result);

    /**
     * Receives exactly one result per reverse request: either the composed first item or the
     * placeholder fallback.
     */
    protected abstract void onGetReverseGeoCodeResult(
            AbsReverseGeoCodeResult result);

    /**
     * Called on every district reply, with err as reported by the search API and the result filled
     * from the first item if any.
     */
    protected abstract void onGetDistrictResult(int errCode, DistrictResult result);
}
