/*
 * Wraps a shared HPAddressBookAPI to add, find, rename, delete and group favourite points,
 * converting between HPAddressBookItem records and FavoritePoiInfo objects. Lookups follow one
 * pattern: a search call selects a set of items (a group id, DEFAULT_GROUP, or -1 for all points),
 * sort may order it, and getItem or isSameName then work on positions within that set. An index
 * from one lookup is therefore only meaningful against the same search and sort. Methods that
 * change data call save and request an address autoSync after a change.
 */
package com.belbetra.mapapi.favorites;

import android.text.TextUtils;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.CldModelUtil;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.favorites.CldFavoriteUtil;
import com.belbetra.nv.favorites.CldFavorites;
import com.belbetra.nv.favorites.CldFavoritesSync;

import hmi.packages.HPAddressBookAPI;
import hmi.packages.HPAddressBookAPI.HPAddressBookItem;
import hmi.packages.HPDefine.HPLPoint;
import hmi.packages.HPDefine.HPLRect;
import hmi.packages.HPDefine.HPLongResult;
import hmi.packages.HPDefine.HPStringResult;
import hmi.packages.HPDefine.HPWPoint;
import hmi.packages.HPSysEnv;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏夹管理器
 */
public class FavoriteManager {
    /**
     * 默认分组，即“未归类地点”
     */
    public final static int DEFAULT_GROUP = -2;
    /**
     * 最大收藏分组数
     */
    public final static int MAX_GROUP_COUNT = 5;

    /**
     * Single shared instance, built on the first getInstance call and kept for the life of the
     * process.
     */
    private static FavoriteManager manager;
    /**
     * Address book used by most methods; add and addFavPoi2Group instead fetch their own from the
     * system environment on each call.
     */
    private HPAddressBookAPI      addressBookApi;

    private FavoriteManager() {
        init();
    }

    /**
     * Prefers the address book held by HPSysEnv so this manager works on the same data, and falls
     * back to a new HPAddressBookAPI when the environment or its address book is missing, so the
     * field is never null afterwards.
     */
    private void init() {
        if (addressBookApi == null) {
            HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
            if (sysEnv == null) {
                addressBookApi = null;
            } else {
                addressBookApi = sysEnv.getAddrBookAPI();
            }
            if (addressBookApi == null) {
                addressBookApi = new HPAddressBookAPI();
            }
        }

    }

    /**
     * Returns the one instance, constructing it and resolving its address book on first use.
     */
    public static FavoriteManager getInstance() {
        if (manager == null) {
            manager = new FavoriteManager();
        }
        return manager;
    }

    /**
     * 添加收藏点
     * 
     * param info - [required] 要添加的收藏点FavoritePoiInfo类对象
     * 
     * return 0 - 添加收藏点失败; <br>
     *         1 - 添加收藏点成功; <br>
     *         -1 - 添加收藏点重复; <br>
     */
    public int add(FavoritePoiInfo info) {
        int result = 0;
        // A null location or empty displayName is rejected with 0 before any duplicate check runs.
        if ((info == null) || (info.location == null)
                || TextUtils.isEmpty(info.displayName)) {
            return result;
        } else {
            // Duplicates are judged by isExist(FavoritePoiInfo): a matching name or display name
            // within 500 on each coordinate axis.
            if (isExist(info)) {
                return -1;
            }
        }
        int ret = 0;
        // Both names pass through getFavoriteMaxLength and are written back into the caller's
        // object, the same normalization isExist and isExist(String) apply before comparing.
        info.displayName = CldFavoriteUtil
                .getFavoriteMaxLength(info.displayName);
        info.name = CldFavoriteUtil.getFavoriteMaxLength(info.name);
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        // Uses the environment's address book rather than the field, so this path needs
        // getHpSysEnv to return non-null.
        HPAddressBookAPI addressBookApi = sysEnv.getAddrBookAPI();
        HPAddressBookItem addressBookItem = new HPAddressBookItem();
        HPWPoint point = new HPWPoint();
        // The caller's location is replaced by the converted one, and its longitude and latitude
        // are truncated to whole numbers for x and y, e.g. 123.9 becomes 123.
        info.location = CldModelUtil.convertLatLngInput(info.location);
        point.x = (long) info.location.longitude;
        point.y = (long) info.location.latitude;
        addressBookItem.setPoint(point);
        addressBookItem.uiName = info.displayName;
        // An empty user name falls back to the display name, so every point added here has a
        // non-empty uiUserName.
        if (TextUtils.isEmpty(info.name)) {
            info.name = info.displayName;
        }
        addressBookItem.uiUserName = info.name;
        addressBookItem.uiAddress = info.address;
        // New points start with a null group list and count 0, the ungrouped state that
        // deleteFavPoiFromGroup only removes when given DEFAULT_GROUP.
        addressBookItem.setGroupIndex(null);
        addressBookItem.b10GroupNum = 0;
        ret = addressBookApi.add(addressBookItem);
        // Only a 0 return from add counts as success, and save and sync run only then.
        if (ret == 0) {
            result = 1;
            addressBookApi.save();
            CldFavoritesSync.getInstance()
                    .autoSync(CldFavorites.SynchType.SYNCH_ADDRESS, true);
        }
        return result;
    }

    /**
     * 判断某个收藏点名称是否存在
     * 
     * param name - [required] - 要判断的收藏点名称
     * 
     * return 是否存在。true 存在，false 不存在
     */
    public boolean isExist(String favName) {
        boolean isExist = false;
        if (!TextUtils.isEmpty(favName)) {
            // A non-negative isSameName result is taken as a match; empty names are reported as
            // absent without querying.
            favName = CldFavoriteUtil.getFavoriteMaxLength(favName);
            int result = addressBookApi.isSameName(favName, -1);
            if (result >= 0) {
                isExist = true;
            }
        }
        return isExist;
    }

    /**
     * 判断收藏点是否存在
     * 
     * param info - [required] - 要判断的收藏点
     * 
     * return 是否存在。true 存在，false 不存在
     */
    public boolean isExist(FavoritePoiInfo info) {
        boolean isExist = false;
        if (info == null) {
            return isExist;
        } else {
            if (info.location == null) {
                return isExist;
            }
        }
        String poiName = CldFavoriteUtil.getFavoriteMaxLength(info.name);
        String poiDisplayName = CldFavoriteUtil
                .getFavoriteMaxLength(info.displayName);
        // Converts and truncates the location exactly as add does, so the compared coordinates are
        // in the stored units.
        info.location = CldModelUtil.convertLatLngInput(info.location);
        long poiX = (long) info.location.longitude;
        long poiY = (long) info.location.latitude;
        // Scans numbered groups 0 to groupCount-1 and then makes one extra pass over DEFAULT_GROUP
        // so ungrouped points are checked too; with 3 groups, i takes 0, 1, 2 for groups and 3 for
        // DEFAULT_GROUP.
        int groupCount = addressBookApi.getGroupCount();
        for (int i = 0; i < groupCount + 1; i++) {
            int size = 0;
            if (i == groupCount) {
                size = addressBookApi.search(DEFAULT_GROUP, "", 0, null);
            } else {
                size = addressBookApi.search(i, "", 0, null);
            }
            // getItem reads by position in the set chosen by the search just above, so j covers 0
            // to size-1.
            for (int j = 0; j < size; j++) {
                HPAddressBookItem addressbookItem = new HPAddressBookItem();
                addressBookApi.getItem(j, addressbookItem);
                String userName = addressbookItem.uiUserName;
                String name = addressbookItem.uiName;
                int x = (int) addressbookItem.getPoint().x;
                int y = (int) addressbookItem.getPoint().y;
                // Same point means both axes differ by at most 500 and either the display names or
                // the user names match; x off by 400 and y off by 600 is not a match.
                boolean isNeaby = (Math.abs(poiX - x) <= 500L) && (Math.abs(poiY - y) <= 500);
                if (isNeaby
                        && ((poiDisplayName.equals(name)) || poiName
                                .equals(userName))) {
                    // Returns on the first match without scanning the remaining groups.
                    isExist = true;
                    return isExist;
                }
            }
        }

        return isExist;
    }

    /**
     * A negative index, the not-found result of isSameName, returns false without touching the
     * address book; otherwise save runs after the attempt and sync only when delete returned a
     * non-negative value.
     */
    private boolean deleteFavPois(int index) {
        int ret = 0;
        boolean isSuc = false;
        if (index >= 0) {
            ret = addressBookApi.delete(index);
            if (ret >= 0) {
                isSuc = true;
            } else {
                isSuc = false;
            }
            addressBookApi.save();
            if (isSuc) {
                CldFavoritesSync.getInstance().autoSync(
                        CldFavorites.SynchType.SYNCH_ADDRESS, true);
            }
        }
        return isSuc;
    }

    /**
     * 删除收藏点
     * 
     * param name - [required] - 要删除的收藏点名称
     * 
     * return 是否删除成功。true 成功，false 失败
     */
    public boolean deleteFavPois(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        name = CldFavoriteUtil.getFavoriteMaxLength(name);
        // The index comes from getFavPoiIndexByName's all-points search and sort and is passed
        // straight to delete.
        int index = getFavPoiIndexByName(name);
        return deleteFavPois(index);
    }

    /**
     * 根据收藏点名称获取改收藏点的序列号
     * 
     * param name - [required] - 收藏点名称
     * 
     * return 收藏点的序列号
     */
    public int getFavPoiIndexByName(String name) {
        // Selects all points with -1 and sorts with sort(0, true) before matching, so the index
        // refers to that sorted list; getFavPoi(int), deleteFavPoiFromGroup, renameFavPoi and
        // getGroupIdsContainFavPoi repeat this search and sort before reading by index. A negative
        // return means no match.
        addressBookApi.search(-1, "", 0, null);
        addressBookApi.sort(0, true);
        return addressBookApi.isSameName(name, -1);
    }

    /**
     * 获取分组名字
     * 
     * param groupId - [required] - 分组id
     * 
     * return 分组名称
     */
    public String getGroupName(int groupId) {
        HPStringResult groupName = new HPStringResult();
        // The group name is filled into the result holder and read back through getArrayList.
        addressBookApi.getGroupInfo(groupId, groupName, 31, null);
        return groupName.getArrayList();
    }

    /**
     * Empty names count as absent; otherwise a non-negative isSameGroupName result means a group
     * already has this name.
     */
    private boolean isExistGroup(String groupName) {
        boolean isExistGroup = false;
        if (!TextUtils.isEmpty(groupName)) {
            int result = addressBookApi.isSameGroupName(groupName);
            if (result >= 0) {
                isExistGroup = true;
            }
        }
        return isExistGroup;
    }

    /**
     * 创建新分组
     * 
     * param groupName - [required] - 分组名称
     * 
     * return 0 - 创建失败<br>
     *         1 - 创建成功<br>
     *         -1 - 分组名称重复
     */
    public int createGroup(String groupName) {
        int result = 0;
        if (!TextUtils.isEmpty(groupName)) {
            if (isExistGroup(groupName)) {
                result = -1;
            } else {
                // Creation is refused with 0 once the count exceeds 19, i.e. at 20 or more groups;
                // this limit is separate from MAX_GROUP_COUNT.
                if (addressBookApi.getGroupCount() > 19) {
                    result = 0;
                } else {
                    int groupId = addressBookApi.addGroup(groupName, null);
                    // save runs whatever addGroup returned, but only a 0 return triggers sync and
                    // result 1.
                    addressBookApi.save();
                    if (groupId == 0) {
                        CldFavoritesSync.getInstance().autoSync(
                                CldFavorites.SynchType.SYNCH_ADDRESS, true);
                        result = 1;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 获取所有收藏点个数
     * 
     * return 收藏点个数
     */
    public int getAllFavPoisCount() {
        // search with -1 both selects every point and returns how many there are.
        return addressBookApi.search(-1, "", 0, null);
    }

    /**
     * 根据分组id 获取分组信息
     * 
     * param groupId - [required] - 分组ID
     * 
     * return 分组对象 FavoriteGroupInfo
     */
    public FavoriteGroupInfo getGroupInfoByGroupId(int groupId) {
        FavoriteGroupInfo info = new FavoriteGroupInfo();
        // search selects this group's points, and the getItem calls below read them by position 0
        // to size-1.
        int size = addressBookApi.search(groupId, "", 0, null);
        info.groupId = groupId;
        HPStringResult groupname = new HPStringResult();
        addressBookApi.getGroupInfo(groupId, groupname, 31, null);
        // DEFAULT_GROUP gets a fixed label instead of a name from the address book.
        if (groupId == -2) {
            info.groupName = "未分组地点";
        } else {
            info.groupName = groupname.getArrayList();
        }
        if (size > 0) {
            List<FavoritePoiInfo> groupPois = new ArrayList<FavoritePoiInfo>();
            for (int i = 0; i < size; i++) {
                HPAddressBookItem addressbookItem = new HPAddressBookItem();
                addressBookApi.getItem(i, addressbookItem);
                FavoritePoiInfo poiInfo = new FavoritePoiInfo();
                // formatName is applied to the copy read by getItem; the stored item is not
                // written back, so stored names stay unchanged.
                addressbookItem.uiName = CldFavoriteUtil
                        .formatName(addressbookItem.uiName);
                poiInfo.address = addressbookItem.uiAddress;
                poiInfo.displayName = addressbookItem.uiName;
                // Passes y first and x second, mirroring add, which stored longitude as x and
                // latitude as y.
                poiInfo.location = new LatLng(addressbookItem.getPoint().y,
                        addressbookItem.getPoint().x);
                if (!TextUtils.isEmpty(addressbookItem.uiUserName)) {
                    addressbookItem.uiUserName = CldFavoriteUtil
                            .formatName(addressbookItem.uiUserName);
                    poiInfo.name = addressbookItem.uiUserName;
                    // id is the position within this group's list and is set only when a user name
                    // exists; otherwise it keeps its default 0.
                    poiInfo.id = i;
                }
                groupPois.add(poiInfo);
            }
            // childCount and infos are set only for a non-empty group, so an empty group keeps
            // FavoriteGroupInfo's defaults, which callers test through childCount or infos.
            info.childCount = size;
            info.infos = groupPois;
        }
        return info;
    }

    /**
     * 获取所有收藏点
     * 
     * return 收藏点集合 List
     */
    public List<FavoriteGroupInfo> getAllFavPoisByGroup() {
        List<FavoriteGroupInfo> list = new ArrayList<FavoriteGroupInfo>();
        int groupCount = addressBookApi.getGroupCount();
        // Sorts once before the per-group searches, with the flag opposite to the one used for
        // index lookups.
        addressBookApi.sort(0, false);
        // Numbered groups come first in id order and DEFAULT_GROUP last; groups without points are
        // left out.
        for (int counter = 0; counter < groupCount; counter++) {
            FavoriteGroupInfo groupInfo = getGroupInfoByGroupId(counter);
            if (groupInfo != null) {
                if (groupInfo.childCount > 0) {
                    list.add(groupInfo);
                }
            }
        }
        FavoriteGroupInfo groupInfo = getGroupInfoByGroupId(DEFAULT_GROUP);
        if (groupInfo != null) {
            if (groupInfo.childCount > 0) {
                list.add(groupInfo);
            }
        }
        return list;
    }

    /**
     * Flattens every numbered group and then DEFAULT_GROUP into one list, letting addPoiInfos2List
     * drop later entries whose displayName is already present, so a point stored in several groups
     * appears once.
     */
    public List<FavoritePoiInfo> getAllFavPois() {
        List<FavoritePoiInfo> results = new ArrayList<FavoritePoiInfo>();
        int groupCount = addressBookApi.getGroupCount();
        addressBookApi.sort(0, false);
        for (int counter = 0; counter < groupCount; counter++) {
            FavoriteGroupInfo groupInfo = getGroupInfoByGroupId(counter);
            if (groupInfo != null) {
                if (groupInfo.infos != null && groupInfo.infos.size() > 0) {
                    addPoiInfos2List(results,groupInfo.infos);
                }
            }
        }
        FavoriteGroupInfo groupInfo = getGroupInfoByGroupId(DEFAULT_GROUP);
        if (groupInfo != null) {
            if (groupInfo.infos != null && groupInfo.infos.size() > 0) {
                addPoiInfos2List(results,groupInfo.infos);
            }
        }
        return results;
    }

    /**
     * Merges add into src, keeping src's order and skipping any new entry whose displayName equals
     * one already in src.
     */
    private void addPoiInfos2List(List<FavoritePoiInfo> src, List<FavoritePoiInfo> add) {
        if (src == null) {
            src = new ArrayList<FavoritePoiInfo>();
        }
        if (add != null) {
            // An empty src takes all of add at once, so duplicates within that first list are
            // kept.
            if (src.size() == 0) {
                src.addAll(add);
            } else {
                for (FavoritePoiInfo newInfo : add) {
                    boolean isAdd = true;
                    // Each new entry is compared with everything in src, including entries
                    // appended earlier in this loop, so merging n entries into m costs about n*m
                    // comparisons.
                    for (FavoritePoiInfo oldInfo : src) {
                        if (newInfo != null && oldInfo != null) {
                            boolean isExist = newInfo.displayName.equals(oldInfo.displayName);
                            if (isExist) {
                                isAdd = false;
                                break;
                            }
                        }
                    }
                    if (isAdd) {
                        src.add(newInfo);
                    }
                }
            }
        }
    }

    /**
     * 获取分组总数
     * 
     * return 分组总数
     */
    public int getGroupCount() {
        return addressBookApi.getGroupCount();
    }

    /**
     * 获取所有分组
     * 
     * return 分组 list
     */
    public List<FavoriteGroupInfo> getAllGroups() {
        // Lists every numbered group, empty ones included, with its point count; DEFAULT_GROUP is
        // not part of this list, unlike getAllFavPoisByGroup.
        List<FavoriteGroupInfo> list = new ArrayList<FavoriteGroupInfo>();
        int groupCount = addressBookApi.getGroupCount();
        for (int counter = 0; counter < groupCount; counter++) {
            FavoriteGroupInfo info = new FavoriteGroupInfo();
            int size = addressBookApi.search(counter, "", 0, null);
            info.groupId = counter;
            HPStringResult groupname = new HPStringResult();
            addressBookApi.getGroupInfo(counter, groupname, 31, null);
            if (counter != -2) {
                info.groupName = groupname.getArrayList();
            } else {
                info.groupName = "未分组地点";
            }
            info.childCount = size;
            list.add(info);
        }
        return list;
    }

    /**
     * 修改分组名字
     * 
     * param groupId - [required] - 分组ID
     * param newName - [required] - 新的分组名称
     * 
     * return 0 - 修改失败。
     *         1 - 修改成功。
     *         -1 - 分组名称已存在
     */
    public int renameGroup(int groupId, String newName) {
        int result = 0;
        if (!TextUtils.isEmpty(newName)) {
            // A name already used by any group, the one being renamed included, returns -1.
            if (isExistGroup(newName)) {
                result = -1;
            } else {
                int id = addressBookApi.renameGroup(groupId, newName);
                // save and sync run whatever renameGroup returned; only a 0 return counts as
                // success.
                addressBookApi.save();
                CldFavoritesSync.getInstance().autoSync(
                        CldFavorites.SynchType.SYNCH_ADDRESS, true);
                if (id == 0) {
                    result = 1;
                }
            }
        }
        return result;
    }

    /**
     * 删除分组
     * 
     * param groupId - [required] - 分组ID
     * 
     * return 是否删除完成
     */
    public boolean deleteGroup(int groupId) {
        boolean isSuc = false;
        // Negative ids, DEFAULT_GROUP among them, are refused with false; save and sync follow
        // only a 0 result from deleteGroup.
        if (groupId >= 0) {
            int result = addressBookApi.deleteGroup(groupId);
            if (result == 0) {
                isSuc = true;
            }
            if (isSuc) {
                addressBookApi.save();
                CldFavoritesSync.getInstance().autoSync(
                        CldFavorites.SynchType.SYNCH_ADDRESS, true);
            }
        }
        return isSuc;
    }

    /**
     * 根据索引获取收藏点
     * 
     * param index - [required] - 该收藏点的索引
     * 
     * return 收藏点
     */
    public FavoritePoiInfo getFavPoi(int index) {
        // Repeats the all-points search and sort of getFavPoiIndexByName so index means the same
        // position as there.
        int pois = addressBookApi.search(-1, "", 0, null);
        addressBookApi.sort(0, true);
        HPAddressBookItem addressBookItem = new HPAddressBookItem();
        FavoritePoiInfo info = new FavoritePoiInfo();
        // An index at or beyond the point count returns a fresh FavoritePoiInfo with empty strings
        // and a null location rather than null.
        if (pois > index) {
            addressBookApi.getItem(index, addressBookItem);
            info.address = addressBookItem.uiAddress;
            info.name = addressBookItem.uiUserName;
            info.displayName = addressBookItem.uiName;
            // Names are returned as stored, without the formatName step used by
            // getGroupInfoByGroupId.
            info.location = new LatLng(addressBookItem.getPoint().y,
                    addressBookItem.getPoint().x);
            info.id = index;
        }
        return info;
    }

    /**
     * 获取点击当前地图显示范围内的收藏点
     * 
     * param x - [required] - 屏幕某点的X坐标
     * param y - [required] - 屏幕某点的Y坐标
     * param requestMaxNum - [required] - 期望得到的最大收藏点个数
     * 
     * return 指定区域内收藏点 list
     */
    public List<FavoritePoiInfo> getFavPoi(float x, float y, int requestMaxNum) {
        List<FavoritePoiInfo> list = new ArrayList<FavoritePoiInfo>();
        if (addressBookApi != null) {
            HPLPoint p = new HPLPoint();
            // Screen coordinates are truncated to whole numbers for the hit test.
            p.x = (long) x;
            p.y = (long) y;
            // Output arrays are sized to requestMaxNum and pre-filled so hittest has objects to
            // write into; 0 yields no hits and a negative value throws NegativeArraySizeException.
            HPLongResult[] pDrewIndices = new HPLongResult[requestMaxNum];
            HPLRect[] pRects = new HPLRect[requestMaxNum];
            for (int i = 0; i < requestMaxNum; i++) {
                pRects[i] = new HPLRect();
                pDrewIndices[i] = new HPLongResult();
            }
            // The return is the number of hits; each hit's stored index is resolved through
            // getFavPoi(int), which reruns the all-points search and sort for every hit.
            int result = addressBookApi.hittest(p, pDrewIndices, pRects,
                    requestMaxNum);
            if (result > 0) {
                // Bounded by both the reported count and the array length, so a count above
                // requestMaxNum cannot read past the arrays.
                for (int j = 0; j < result && j < pDrewIndices.length; j++) {
                    list.add(getFavPoi(pDrewIndices[j].getData()));
                }
            }

        }
        return list;
    }

    /**
     * 删除收藏点
     * 
     * param info - [required] - 要删除的收藏点
     * param groupId - [required] - 若info没有放到任何分组，则填写DEFAULT_GROUP，否则填写info所在的分组ID
     * 
     * return 是否删除完成
     */
    public boolean deleteFavPoiFromGroup(FavoritePoiInfo info, int groupId) {
        boolean isSuc = false;
        if (info == null) {
            return isSuc;
        }
        // The stored point is found by displayName only; the caller's name, address and location
        // are then used to rebuild it when it stays in other groups.
        String name = info.displayName;
        String userName = "";
        if (!TextUtils.isEmpty(info.name)) {
            userName = info.name;
        }
        // The point stays at 0,0 when location is null.
        HPWPoint hPoint = new HPWPoint();
        if (info.location != null) {
            hPoint.x = (long) info.location.longitude;
            hPoint.y = (long) info.location.latitude;
        }
        addressBookApi.search(-1, "", 0, null);
        addressBookApi.sort(0, true);
        int index = addressBookApi.isSameName(name, -1);
        if (index < 0) {
            return isSuc;
        }

        HPAddressBookItem addressBookItem = new HPAddressBookItem();
        addressBookApi.getItem(index, addressBookItem);
        // The action depends on how many groups the stored item belongs to.
        short[] ids = addressBookItem.getGroupIndex();

        if ((ids != null) && (ids.length > 0)) {
            // A point in exactly one group is deleted outright, whatever groupId was given.
            if (ids.length == 1) {
                addressBookApi.delete(index);
                isSuc = true;
            } else {
                // Builds a list one shorter by copying the ids other than groupId; ids {1,3,4}
                // with groupId 3 give {1,4}.
                short[] newids = new short[ids.length - 1];
                int addIndex = 0;
                for (int i = 0; i < ids.length; i++) {
                    if (groupId != ids[i]) {
                        newids[addIndex++] = ids[i];
                        if (addIndex >= ids.length - 1) {
                            break;
                        }
                    }
                }
                // A new item replaces the stored one, carrying the caller's fields plus the
                // reduced group list and its count.
                HPAddressBookItem newitem = new HPAddressBookItem();
                newitem.setPoint(hPoint);
                newitem.uiName = name;
                newitem.uiUserName = userName;
                newitem.uiAddress = info.address;
                newitem.setGroupIndex(newids);
                newitem.b10GroupNum = (short) (newids.length);
                addressBookApi.setItem(index, newitem);
                isSuc = true;
            }
            addressBookApi.save();
        } else {
            // An ungrouped point is removed only when the caller passes DEFAULT_GROUP; any other
            // groupId leaves it and returns false.
            if (groupId == DEFAULT_GROUP) {
                addressBookApi.delete(index);
                addressBookApi.save();
                isSuc = true;
            }
        }
        if (isSuc) {
            CldFavoritesSync.getInstance().autoSync(
                    CldFavorites.SynchType.SYNCH_ADDRESS, true);
        }
        return isSuc;
    }

    /**
     * 收藏点更名
     * 
     * param name - [required] - 收藏点原名
     * param newName - [required] - 收藏点新名
     * 
     * return 0 - 失败;<br>
     *         1 - 成功;<br>
     *         -1 - 存在
     */
    public int renameFavPoi(String name, String newName) {
        // Starts at -1 so the early return for an existing new name reports -1; empty names give
        // 0.
        int status = -1;
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(newName)) {
            status = 0;
        } else {
            // The new name is checked after getFavoriteMaxLength normalization, while the lookup
            // below uses the original name as given.
            if (isExist(newName)) {
                return status;
            }
            addressBookApi.search(-1, "", 0, null);
            addressBookApi.sort(0, true);
            // A missing original name returns 0; only uiName changes, and uiUserName and the
            // groups are kept.
            int index = addressBookApi.isSameName(name, -1);
            if (index < 0) {
                return 0;
            }

            HPAddressBookItem addressBookItem = new HPAddressBookItem();
            addressBookApi.getItem(index, addressBookItem);
            addressBookItem.uiName = newName;
            addressBookApi.setItem(index, addressBookItem);
            addressBookApi.save();

            CldFavoritesSync.getInstance().autoSync(
                    CldFavorites.SynchType.SYNCH_ADDRESS, true);

            status = 1;
        }
        return status;
    }

    /**
     * 根据收藏点获取其所属的分组 ID
     * 
     * param name - [required] - 收藏点名称
     * 
     * return 该收藏点所属的分组 id 集合
     */
    public List<Short> getGroupIdsContainFavPoi(String name) {
        List<Short> groupIndex = new ArrayList<Short>();
        if (!TextUtils.isEmpty(name)) {
            // Same all-points search and sort as the index lookups, then the matched item's group
            // ids are copied out; an empty name or an item without groups gives an empty list.
            addressBookApi.search(-1, "", 0, null);
            addressBookApi.sort(0, true);

            int index = addressBookApi.isSameName(name, -1);

            HPAddressBookItem addressBookItem = new HPAddressBookItem();
            addressBookApi.getItem(index, addressBookItem);
            short[] idlist = addressBookItem.getGroupIndex();
            if (idlist != null) {
                for (int i = 0; i < idlist.length; i++) {
                    groupIndex.add(Short.valueOf(idlist[i]));
                }
            }
        }
        return groupIndex;
    }

    /**
     * 为某分组中的点新增其所属分组
     * 
     * param selectGroupId - [required] - 选中的分组ID
     * param originalGroupIds - [required] - 该点现有的分组 id 集合
     * param poiInfo - [required] - 收藏点 FavoritePoiInfo 对象
     * 
     * return 1 - 成功。<br>
     *         -1 - 该收藏点已存在五个分组中。
     */
    public int addFavPoi2Group(int selectGroupId, List<Short> originalGroupIds,
            FavoritePoiInfo poiInfo) {
        boolean isMoreThan5Group = false;
        HPSysEnv sysEnv = CldNvBaseEnv.getHpSysEnv();
        // This local address book, not the field, receives setItem and save, while
        // getFavPoiIndexByName below searches through the field.
        HPAddressBookAPI addressBookApi = sysEnv.getAddrBookAPI();
        // Toggles membership in the caller's list in place: a present group is removed, otherwise
        // it is added while fewer than 5 are listed, else -1 returns before anything is written.
        // {0,2} with selectGroupId 2 becomes {0}; with 4 it becomes {0,2,4}.
        if (originalGroupIds.contains((short) selectGroupId)) {
            originalGroupIds.remove(Short.valueOf((short) selectGroupId));
        } else {
            if (originalGroupIds.size() < 5) {
                originalGroupIds.add((short) selectGroupId);
            } else {
                return -1;
            }
        }
        short[] groupindexsNew = null;
        if (!isMoreThan5Group) {
            if (originalGroupIds.size() > 0) {
                // DEFAULT_GROUP is taken out so -2 is never stored as a group id.
                if (originalGroupIds.contains((short) -2)) {
                    originalGroupIds.remove(Short.valueOf((short) -2));
                }
                groupindexsNew = new short[originalGroupIds.size()];
                for (int i = 0; i < originalGroupIds.size(); i++) {
                    groupindexsNew[i] = originalGroupIds.get(i);
                }
            }
        } else {
            int j = 0;
            if (originalGroupIds.size() > MAX_GROUP_COUNT) {
                if (originalGroupIds.contains((short) DEFAULT_GROUP)) {
                    originalGroupIds.remove(Short.valueOf((short) DEFAULT_GROUP));
                }
                groupindexsNew = new short[originalGroupIds.size()];
                for (int i = 0; i < originalGroupIds.size(); i++) {
                    groupindexsNew[i] = originalGroupIds.get(i);
                    j++;
                    if (j == MAX_GROUP_COUNT) {
                        break;
                    }
                }
            }
            isMoreThan5Group = false;
        }

        if (!isMoreThan5Group) {
            if (poiInfo != null) {
                if (poiInfo.location != null) {
                    HPAddressBookItem newitem = new HPAddressBookItem();
                    HPWPoint point = new HPWPoint();
                    point.x = (long) poiInfo.location.longitude;
                    point.y = (long) poiInfo.location.latitude;
                    newitem.setPoint(point);
                    newitem.uiName = poiInfo.displayName;
                    newitem.uiAddress = poiInfo.address;
                    newitem.uiUserName = poiInfo.name;
                    // A list left empty after removals stores a null group list and count 0, the
                    // same ungrouped form add uses.
                    if (originalGroupIds.size() == 0) {
                        newitem.setGroupIndex(null);
                        newitem.b10GroupNum = 0;
                    } else {
                        newitem.setGroupIndex(groupindexsNew);
                        newitem.b10GroupNum = (short) (groupindexsNew.length);
                    }
                    // The stored item is located by displayName; a missing point returns 0 before
                    // save.
                    int index = getFavPoiIndexByName(poiInfo.displayName);
                    if (index < 0) {
                        return 0;
                    }
                    // setItem replaces the whole item with the caller's point, names and address
                    // together with the new group list.
                    addressBookApi.setItem(index, newitem);
                    CldFavoritesSync.getInstance().autoSync(
                            CldFavorites.SynchType.SYNCH_ADDRESS, true);
                }
            }
        }
        // save runs whenever 1 is returned, including when poiInfo or its location is null and no
        // item was set.
        addressBookApi.save();
        return 1;
    }

    /**
     * 获取所有的分组的ID,不区分默认分组
     * 
     * return 包含收藏点的所有分组
     */
    public ArrayList<Integer> getGroupIdsContainFavInfos() {
        // Returns ids of numbered groups that hold points, in order, then DEFAULT_GROUP when
        // ungrouped points exist; non-empty groups 0 and 2 plus ungrouped points give [0, 2, -2].
        ArrayList<Integer> currentGroupIds = new ArrayList<Integer>();
        int maxCount = addressBookApi.getGroupCount();
        for (int i = 0; i < maxCount; i++) {
            int cnt = addressBookApi.search(i, "", 0, null);
            if (cnt > 0) {
                currentGroupIds.add(i);
            }
        }
        int cnt = addressBookApi.search(DEFAULT_GROUP, "", 0, null);
        if (cnt > 0) {
            currentGroupIds.add(DEFAULT_GROUP);
        }
        return currentGroupIds;
    }

}
