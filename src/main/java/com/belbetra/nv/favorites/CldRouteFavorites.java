/*
 * Manages the favourite-route store that the itinerary API exposes through the shared system
 * environment, and fetches that API again on every call instead of caching it. Routes are added
 * from the current route plan or from the bus line, read back with the first "[=" to "]" segment
 * removed from their names, found by a name prefix plus exact endpoint coordinates, renamed and
 * deleted. Changes to the store call save(). addRoute, deleteRoute, renameRoute and clearRoute
 * (when asked) also start a route sync. dataRank shifts indices so that several single deletions
 * in a row still hit the chosen entries.
 */
package com.belbetra.nv.favorites;

import android.text.TextUtils;

import com.belbetra.mapapi.favorites.FavoriteRouteInfo;
import com.belbetra.mapapi.model.CoordinatePoint;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.favorites.CldFavorites.SynchType;
import com.belbetra.nv.route.CldBusLine;
import com.belbetra.nv.util.CldNaviUtil;

import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPItineraryAPI;
import hmi.packages.HPItineraryAPI.HPItineraryItem;
import hmi.packages.HPItineraryAPI.HPItineraryPosition;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPRoutePlanAPI.HPRPPosition;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Static-only facade. Its only mutable state is routeMax, and every route lives in the itinerary
 * store behind HPSysEnv.
 */
public class CldRouteFavorites {

    /**
     * 驾车路线
     */
    public static final int ROUTE_FAVORITES_TYPE_DRIVE = 0;

    /**
     * 公交路线
     */
    public static final int ROUTE_FAVORITES_TYPE_BUS = 1;

    /**
     * 步行路线
     */
    public static final int ROUTE_FAVORITES_TYPE_WALK = 2;

    /**
     * Capacity limit checked by addRoute. When the store already holds this many entries, addRoute
     * returns -2 without adding or saving anything.
     */
    private static int routeMax = 100;

    /**
     * 功能描述:获取收藏路线数目
     */
    public static int getRouteCount() {
        HPSysEnv sysEnv;
        sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPItineraryAPI mItineraryAPI = sysEnv.getItineraryAPI();
        // getRouteList and clearRoute take this count as their loop bound, so an empty store gives
        // an empty list or no deletions.
        return mItineraryAPI.getCount();
    }

    /**
     * 功能描述:获取收藏路线列表
     */
    public static List<HPItineraryAPI.HPItineraryItem> getRouteList() {
        // Each entry is copied by index into a new HPItineraryItem, and only that copy is cleaned.
        // No setItem or save is called, so the names kept in the store still contain their bracket
        // segments.
        List<HPItineraryAPI.HPItineraryItem> routeLst = new ArrayList<HPItineraryAPI.HPItineraryItem>();
        HPSysEnv sysEnv;
        sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPItineraryAPI mItineraryAPI = sysEnv.getItineraryAPI();
        int count = getRouteCount();
        for (int i = 0; i < count; i++) {
            HPItineraryAPI.HPItineraryItem mHPItineraryItem = new HPItineraryAPI.HPItineraryItem();
            mItineraryAPI.getItem((short) i, mHPItineraryItem);
            String mRouteName = mHPItineraryItem.uiName;
            HPItineraryAPI.HPItineraryPosition mStart = mHPItineraryItem.gettStart();
            HPItineraryAPI.HPItineraryPosition mDest = mHPItineraryItem.gettDest();
            HPItineraryPosition[] mPass = mHPItineraryItem.getPtPass();
            // Removes the text from the first "[=" through the first "]". For example,
            // "Home[=12]Office" becomes "Home" + "Office" = "HomeOffice".
            if (!TextUtils.isEmpty(mRouteName) && mRouteName.contains("[=")
                    && mRouteName.contains("]")) {
                int index1 = mRouteName.indexOf("[=");
                int index2 = mRouteName.indexOf("]");
                if (index1 >= 0 && index2 >= 0) {
                    String uiName = mRouteName.substring(0, index1) + mRouteName.substring(index2 + 1);
                    mHPItineraryItem.uiName = uiName;
                }
            }
            // The start name is cleaned the same way and written back with settStart, so the
            // returned item holds the shortened name.
            if (!TextUtils.isEmpty(mStart.uiName) && mStart.uiName.contains("[=")
                    && mStart.uiName.contains("]")) {
                int index1 = mStart.uiName.indexOf("[=");
                int index2 = mStart.uiName.indexOf("]");
                if (index1 >= 0 && index2 >= 0) {
                    String uiName = mStart.uiName.substring(0, index1) + mStart.uiName.substring(index2 + 1);
                    mStart.uiName = uiName;
                    mHPItineraryItem.settStart(mStart);
                }
            }
            // The destination name is cleaned the same way and written back with settDest.
            if (!TextUtils.isEmpty(mDest.uiName) && mDest.uiName.contains("[=")
                    && mDest.uiName.contains("]")) {
                int index1 = mDest.uiName.indexOf("[=");
                int index2 = mDest.uiName.indexOf("]");
                if (index1 >= 0 && index2 >= 0) {
                    String uiName = mDest.uiName.substring(0, index1) + mDest.uiName.substring(index2 + 1);
                    mDest.uiName = uiName;
                    mHPItineraryItem.settDest(mDest);
                }
            }
            // Only the first pass point is cleaned. A null or empty pass array, or a null first
            // element, is skipped without error.
            if (mPass != null && mPass.length > 0 && mPass[0] != null
                    && !TextUtils.isEmpty(mPass[0].uiName)
                    && mPass[0].uiName.contains("[=") && mPass[0].uiName.contains("]")) {
                int index1 = mPass[0].uiName.indexOf("[=");
                int index2 = mPass[0].uiName.indexOf("]");
                if (index1 >= 0 && index2 >= 0) {
                    String uiName = mPass[0].uiName.substring(0, index1) + mPass[0].uiName.substring(index2 + 1);
                    mPass[0].uiName = uiName;
                    mHPItineraryItem.setPtPass(mPass);
                }
            }
            routeLst.add(mHPItineraryItem);
        }
        return routeLst;
    }

    /**
     * 功能描述:添加路线
     */
    public static int addRoute(String name, int type, int planMode) {
        HPSysEnv sysEnv;
        sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPRoutePlanAPI pRpApi = sysEnv.getRoutePlanAPI();
        HPItineraryAPI mItineraryAPI = sysEnv.getItineraryAPI();
        // The current planning condition is read up front. It becomes eCondition for drive routes
        // and for any unknown type.
        int condition = pRpApi.getCurSelectedCondition();
        HPItineraryItem mHPItineraryItem = new HPItineraryAPI.HPItineraryItem();
        HPItineraryPosition tStart = new HPItineraryPosition();
        HPItineraryPosition tDest = new HPItineraryPosition();
        // Bus endpoints come from the CldBusLine singleton. A missing start or destination is
        // replaced by an empty position so that getPoint() can still be called. No pass point is
        // stored for bus routes.
        if (type == ROUTE_FAVORITES_TYPE_BUS) {
            HPRoutePlanAPI.HPRPPosition mStart = CldBusLine.getInstance().getStart();
            if (mStart == null) {
                mStart = new HPRoutePlanAPI.HPRPPosition();
            }
            tStart.settWPoint(mStart.getPoint());
            tStart.uiName = mStart.uiName;
            HPRoutePlanAPI.HPRPPosition mDestination = CldBusLine.getInstance()
                    .getDestination();
            if (mDestination == null) {
                mDestination = new HPRoutePlanAPI.HPRPPosition();
            }
            tDest.settWPoint(mDestination.getPoint());
            tDest.uiName = mDestination.uiName;
            mHPItineraryItem.settStart(tStart);
            mHPItineraryItem.settDest(tDest);
            mHPItineraryItem.uiName = CldNaviUtil.getPoiName(name);
        } else {
            // For every other type, the start, destination and pass point 0 are read from the
            // route planner into freshly created position objects.
            HPRoutePlanAPI.HPRPPosition startPos = new HPRoutePlanAPI.HPRPPosition();
            HPItineraryPosition[] tpass = new HPItineraryPosition[1];
            tpass[0] = new HPItineraryPosition();
            pRpApi.getStarted(startPos);
            HPRoutePlanAPI.HPRPPosition destinationPos = new HPRoutePlanAPI.HPRPPosition();
            pRpApi.getDestination(destinationPos);
            HPRoutePlanAPI.HPRPPosition passPositon = new HPRoutePlanAPI.HPRPPosition();
            pRpApi.getPassed(0, passPositon);
            tStart.uiName = startPos.uiName;
            tStart.settWPoint(startPos.getPoint());
            tDest.uiName = destinationPos.uiName;
            tDest.settWPoint(destinationPos.getPoint());
            mHPItineraryItem.settStart(tStart);
            mHPItineraryItem.settDest(tDest);
            mHPItineraryItem.uiName = CldNaviUtil.getPoiName(name);
            // The pass point is stored only when both of its coordinates are positive. Otherwise
            // the item gets no pass array and uiNumOfPass is left unchanged.
            if (passPositon != null && passPositon.getPoint().x > 0
                    && passPositon.getPoint().y > 0) {
                tpass[0].uiName = CldNaviUtil.getPoiName(passPositon.uiName);
                tpass[0].settWPoint(passPositon.getPoint());
                mHPItineraryItem.setPtPass(tpass);
                mHPItineraryItem.uiNumOfPass = 1;
            }
        }

        // Only drive and default use the planner condition. A bus route keeps planMode in eType
        // and gets the fixed condition 33. A walk route gets the fixed condition 32.
        switch (type) {
        case ROUTE_FAVORITES_TYPE_DRIVE:
            mHPItineraryItem.eCondition = (byte) condition;
            break;

        case ROUTE_FAVORITES_TYPE_BUS:
            mHPItineraryItem.eType = (byte) planMode;
            mHPItineraryItem.eCondition = 33;
            break;

        case ROUTE_FAVORITES_TYPE_WALK:
            mHPItineraryItem.eCondition = 32;
            break;

        default:
            mHPItineraryItem.eCondition = (byte) condition;
            break;
        }
        int count = mItineraryAPI.getCount();
        int result;
        // Capacity is checked before adding. With 100 entries stored and routeMax at 100, the
        // result is -2 and the store is left alone.
        if (count >= routeMax) {
            result = -2;
        } else {
            result = mItineraryAPI.add(mHPItineraryItem);
            // save() runs even when add fails, but the sync starts only when add returned 0.
            mItineraryAPI.save();
            if (result == 0) {
                CldFavoritesSync.getInstance().autoSync(SynchType.SYNCH_ROUTE);
            }
        }
        return result;
    }

    /**
     * 功能描述:根据序号删除路线
     */
    public static boolean deleteRoute(int routeIndex) {
        HPSysEnv sysEnv;
        sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPItineraryAPI mItineraryAPI = sysEnv.getItineraryAPI();
        boolean result;
        if (mItineraryAPI.delete((short) routeIndex) == 0) {
            result = true;
        } else {
            result = false;
        }
        mItineraryAPI.save();
        CldFavoritesSync.getInstance().autoSync(SynchType.SYNCH_ROUTE);
        return result;
    }

    /**
     * 功能描述:删除收藏路线
     */
    public static void clearRoute(boolean isSynch) {
        HPSysEnv sysEnv;
        sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPItineraryAPI mItineraryAPI = sysEnv.getItineraryAPI();
        int count = getRouteCount();
        // 从小到大
        for (int i = 0; i < count; i++) {
            // Index 0 is deleted count times. This relies on the remaining entries moving up after
            // each delete, the same assumption dataRank makes.
            mItineraryAPI.delete((short) 0);
        }
        mItineraryAPI.save();
        if (isSynch) {
            CldFavoritesSync.getInstance().autoSync(SynchType.SYNCH_ROUTE);
        }
    }

    /**
     * 功能描述:判断名字是否存在
     */
    public static boolean isRouteNameExist(String name) {
        boolean result = false;
        HPSysEnv sysEnv;
        sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPItineraryAPI mItineraryAPI = sysEnv.getItineraryAPI();
        if (!TextUtils.isEmpty(name) && name.contains("[=") && name.contains("]")) {
            int index1 = name.indexOf("[=");
            int index2 = name.indexOf("]");
            if (index1 >= 0 && index2 >= 0) {
                name = name.substring(0, index1) + name.substring(index2 + 1);
            }
        }
        int index = mItineraryAPI.isSameName(name);
        if (index >= 0) {
            result = true;
        }

        return result;
    }

    /**
     * 功能描述:重命名
     */
    public static void renameRoute(int index, String name) {
        HPSysEnv sysEnv;
        sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPItineraryAPI mItineraryAPI = sysEnv.getItineraryAPI();
        HPItineraryItem in_ptItem = new HPItineraryAPI.HPItineraryItem();
        mItineraryAPI.getItem((short) index, in_ptItem);
        in_ptItem.uiName = name;
        mItineraryAPI.setItem((short) index, in_ptItem);
        mItineraryAPI.save();
        CldFavoritesSync.getInstance().autoSync(SynchType.SYNCH_ROUTE);
    }

    /**
     * 功能描述:删除选中的收藏路线
     */
    public static void deleteRouteSeletedList(List<Integer> selectList) {
        List<Integer> dataList = new ArrayList<Integer>();
        // single list regular
        dataList.addAll(dataRank(selectList));
        // delete
        HPSysEnv sysEnv;
        sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPItineraryAPI mItineraryAPI = sysEnv.getItineraryAPI();
        for (int i = 0; i < dataList.size(); i++) {
            // Example: a selection of {5, 2, 7} is sorted to 2, 5, 7 and adjusted to 2, 4, 5.
            // Deleting 2 moves the old 5 to 4, and the old 7 ends up at 5 after the next deletion.
            mItineraryAPI.delete((short) (int) dataList.get(i));
        }
        mItineraryAPI.save();
        dataList.clear();
        // The caller's selection is cleared, so it cannot be reused after the deletion.
        selectList.clear();
    }

    /**
     * 升序排序，并按位置减去已删除的数目，使逐个删除时序号仍然正确
     */
    public static List<Integer> dataRank(List<Integer> list) {
        List<Integer> dataList = new ArrayList<Integer>();
        Collections.sort(list, new Comparator<Integer>() {
            @Override
            public int compare(Integer b1, Integer b2) {
                // Numeric ascending comparison, the same order as the natural ordering of Integer.
                return (b1 > b2) ? 1 : ((b1 < b2) ? -1 : 0);
            }
        });
        for (int i = 0; i < list.size(); i++) {
            Integer array_element = list.get(i);
            Integer newstr = array_element - i;
            dataList.add(newstr);
        }
        return dataList;
    }

    /**
     * 功能描述:获取路线信息
     */
    public static HPItineraryItem getRouteItem(int routeIndex) {
        HPSysEnv sysEnv;
        sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPItineraryAPI mItineraryAPI = sysEnv.getItineraryAPI();
        HPItineraryItem mHPItineraryItem = new HPItineraryAPI.HPItineraryItem();
        mItineraryAPI.getItem((short) routeIndex, mHPItineraryItem);
        String mRouteName = mHPItineraryItem.uiName;
        HPItineraryPosition mStart = mHPItineraryItem.gettStart();
        HPItineraryPosition mDest = mHPItineraryItem.gettDest();
        HPItineraryPosition[] mPass = mHPItineraryItem.getPtPass();
        if (!TextUtils.isEmpty(mRouteName) && mRouteName.contains("[=")
                && mRouteName.contains("]")) {
            int index1 = mRouteName.indexOf("[=");
            int index2 = mRouteName.indexOf("]");
            if (index1 >= 0 && index2 >= 0) {
                String uiName = mRouteName.substring(0, index1) + mRouteName.substring(index2 + 1);
                mHPItineraryItem.uiName = uiName;
            }
        }
        if (!TextUtils.isEmpty(mStart.uiName) && mStart.uiName.contains("[=")
                && mStart.uiName.contains("]")) {
            int index1 = mStart.uiName.indexOf("[=");
            int index2 = mStart.uiName.indexOf("]");
            if (index1 >= 0 && index2 >= 0) {
                String uiName = mStart.uiName.substring(0, index1) + mStart.uiName.substring(index2 + 1);
                mStart.uiName = uiName;
                mHPItineraryItem.settStart(mStart);
            }
        }
        if (!TextUtils.isEmpty(mDest.uiName) && mDest.uiName.contains("[=")
                && mDest.uiName.contains("]")) {
            int index1 = mDest.uiName.indexOf("[=");
            int index2 = mDest.uiName.indexOf("]");
            if (index1 >= 0 && index2 >= 0) {
                String uiName = mDest.uiName.substring(0, index1) + mDest.uiName.substring(index2 + 1);
                mDest.uiName = uiName;
                mHPItineraryItem.settDest(mDest);
            }
        }
        if (mPass != null && mPass.length > 0 && mPass[0] != null
                && !TextUtils.isEmpty(mPass[0].uiName)
                && mPass[0].uiName.contains("[=") && mPass[0].uiName.contains("]")) {
            int index1 = mPass[0].uiName.indexOf("[=");
            int index2 = mPass[0].uiName.indexOf("]");
            if (index1 >= 0 && index2 >= 0) {
                String uiName = mPass[0].uiName.substring(0, index1) + mPass[0].uiName.substring(index2 + 1);
                mPass[0].uiName = uiName;
                mHPItineraryItem.setPtPass(mPass);
            }
        }
        return mHPItineraryItem;
    }

    /**
     * 是否为收藏路线
     */
    public static boolean isExsitRoute(String routeName, int type) {
        boolean isExsit = false;
        int savePosition = getRouteIndex(routeName, type);
        if (savePosition >= 0) {
            isExsit = true;
        }
        return isExsit;
    }

    /**
     * 是否为收藏路线
     */
    public static boolean isExsitRoute(FavoriteRouteInfo info) {
        // True when getRouteIndex finds a stored route matching the info's name, endpoints and
        // first pass point.
        boolean isExsit = false;
        int savePosition = getRouteIndex(info);
        if (savePosition >= 0) {
            isExsit = true;
        }
        return isExsit;
    }

    /**
     * 获取路线的index
     */
    public static int getRouteIndex(String routeName, int type) {
        HPSysEnv sysEnv;
        sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPRoutePlanAPI pRpApi = sysEnv.getRoutePlanAPI();
        HPRoutePlanAPI.HPRPPosition startPos = new HPRoutePlanAPI.HPRPPosition();
        HPRoutePlanAPI.HPRPPosition destinationPos = new HPRoutePlanAPI.HPRPPosition();
        HPRoutePlanAPI.HPRPPosition passPositon = new HPRoutePlanAPI.HPRPPosition();

        // 公交规划
        if (type == CldRouteFavorites.ROUTE_FAVORITES_TYPE_BUS) {
            // Replaces the freshly created position, with an empty one used again if CldBusLine
            // returns null.
            startPos = CldBusLine.getInstance().getStart();
            if (startPos == null) {
                startPos = new HPRoutePlanAPI.HPRPPosition();
            }
            destinationPos = CldBusLine.getInstance().getDestination();
            if (destinationPos == null) {
                destinationPos = new HPRoutePlanAPI.HPRPPosition();
            }
        } else {
            pRpApi.getStarted(startPos);
            pRpApi.getDestination(destinationPos);
            pRpApi.getPassed(0, passPositon);
        }
        return getIndex(routeName, startPos, destinationPos, passPositon);
    }

    /**
     * 获取路线的index
     */
    public static int getRouteIndex(FavoriteRouteInfo info) {
        int savePosition = -1;
        if (info != null && !TextUtils.isEmpty(info.routeName) && info.start != null
                && info.destination != null) {
            HPRPPosition startPos = new HPRPPosition();
            HPRPPosition destinationPos = new HPRPPosition();
            HPRPPosition passPositon = new HPRPPosition();

            startPos.uiName = info.start.name;
            HPWPoint point = new HPWPoint();
            // The cast from double to long truncates toward zero, so a longitude of 116.9 is
            // compared as 116 against the stored integer coordinates.
            point.x = (long) info.start.location.longitude;
            point.y = (long) info.start.location.latitude;
            startPos.setPoint(point);

            destinationPos.uiName = info.destination.name;
            HPWPoint point1 = new HPWPoint();
            point1.x = (long) info.destination.location.longitude;
            point1.y = (long) info.destination.location.latitude;
            destinationPos.setPoint(point1);

            // Only the first pass point of info is used, and any further pass points are ignored.
            if (info.passPoints != null && info.passPoints.size() > 0) {
                CoordinatePoint coordinatePoint = info.passPoints.get(0);
                passPositon.uiName = coordinatePoint.name;
                HPWPoint point2 = new HPWPoint();
                point2.x = (long) coordinatePoint.location.longitude;
                point2.y = (long) coordinatePoint.location.latitude;
                passPositon.setPoint(point2);
            }

            savePosition = getIndex(info.routeName, startPos, destinationPos, passPositon);
        }
        return savePosition;
    }

    // 按名称、起终点和经过点查找收藏路线的序号
    private static int getIndex(String routeName, HPRPPosition startPos, HPRPPosition destinationPos,
            HPRPPosition passPositon) {
        int index = -1;
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        HPItineraryAPI mItineraryAPI = sysEnv.getItineraryAPI();
        int position = mItineraryAPI.isSameName(routeName);
        if (position >= 0) {
            int count = mItineraryAPI.getCount();
            for (int i = 0; i < count; i++) {
                HPItineraryAPI.HPItineraryItem mHPItineraryItem = new HPItineraryAPI.HPItineraryItem();
                mItineraryAPI.getItem((short) i, mHPItineraryItem);
                String mRouteName = mHPItineraryItem.uiName;
                HPItineraryAPI.HPItineraryPosition mStart = mHPItineraryItem.gettStart();
                HPItineraryPosition mDest = mHPItineraryItem.gettDest();
                HPItineraryPosition[] mPass = mHPItineraryItem.getPtPass();

                // A stored name matches when it is a prefix of routeName. For example, a stored
                // "Home" matches a query of "HomeOffice", but a stored empty or null name never
                // matches.
                if (mRouteName != null && mRouteName.length() > 0
                        && mRouteName.length() <= routeName.length()) {
                    if (mRouteName.equals(routeName.subSequence(0, mRouteName.length()))) {

                        // Start and destination must be equal in both x and y. Names are not
                        // compared here.
                        if (mStart.gettWPoint().x == startPos.getPoint().x
                                && mStart.gettWPoint().y == startPos.getPoint().y
                                && mDest.gettWPoint().x == destinationPos.getPoint().x
                                && mDest.gettWPoint().y == destinationPos.getPoint().y) {
                            // 经过点存在规划的经过点也存在
                            if (passPositon != null && !TextUtils.isEmpty(passPositon.uiName)
                                    && passPositon.getPoint().x > 0 && passPositon.getPoint().y > 0) {

                                if (mPass != null && mPass[0] != null
                                        && passPositon.uiName.equals(mPass[0].uiName)
                                        && passPositon.getPoint().x == mPass[0].gettWPoint().x
                                        && passPositon.getPoint().y == mPass[0].gettWPoint().y) {
                                    index = i;
                                }
                                break;
                            }

                            // When the query has no pass point, a stored entry with a named pass
                            // point and nonzero coordinates ends the scan without a match.
                            if (mPass != null && mPass[0] != null
                                    && !TextUtils.isEmpty(mPass[0].uiName)
                                    && mPass[0].gettWPoint().x != 0
                                    && mPass[0].gettWPoint().y != 0) {
                                break;
                            }

                            // Neither side has a pass point, so this entry is the match.
                            index = i;
                            break;
                        }
                    }
                }
            }
        }
        return index;
    }

    /**
     * Finds the route from the live plan with getRouteIndex and deletes it through deleteRoute, so
     * save and sync follow. Returns false when nothing matches.
     */
    public static boolean deleteCurrentRoute(String routeName, int type) {
        boolean result = false;
        int savePosition = getRouteIndex(routeName, type);
        if (savePosition >= 0) {
            result = deleteRoute(savePosition);
        }
        return result;
    }

    /**
     * Finds the route described by info and deletes it through deleteRoute. Returns false when
     * info is incomplete or no entry matches.
     */
    public static boolean deleteCurrentRoute(FavoriteRouteInfo info) {
        boolean result = false;
        int savePosition = getRouteIndex(info);
        if (savePosition >= 0) {
            result = deleteRoute(savePosition);
        }
        return result;
    }

    /**
     * Uses the drive type, so the endpoints and pass point are read from the route planner rather
     * than from CldBusLine.
     */
    public static boolean deleteCurrentRoute(String routeName) {
        boolean result = false;
        int savePosition = getRouteIndex(routeName, ROUTE_FAVORITES_TYPE_DRIVE);
        if (savePosition >= 0) {
            result = deleteRoute(savePosition);
        }
        return result;
    }
}
