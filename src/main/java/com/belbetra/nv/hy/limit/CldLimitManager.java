/*
 * Collects route restrictions from the navigation engine's restrict API. Each one becomes a
 * CldLimitInfoBean holding type codes, descriptions, road UIDs, distances and the route-detail
 * item it falls on, and the results are published as one shared list. A refresh runs either
 * directly through dealHpLimitData or on a background thread via reNew. The list is built off to
 * the side and swapped in under the static syncLock, which also guards the district restriction
 * record filled by an asynchronous download. Methods that take a route index select that route
 * when none is selected, read the engine, then restore the route cache and highlight. Static
 * helpers classify restriction flags, push the time-filter switch to the engine and persist it,
 * and write test-build logs.
 */
package com.belbetra.nv.hy.limit;

import android.os.Bundle;
import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.guide.CldGuide;
import com.belbetra.nv.hy.company.CldEnterpriseWarning;
import com.belbetra.nv.hy.company.CldWayBillRoute;
import com.belbetra.nv.route.CldRoute;
import com.belbetra.nv.route.utils.CldRouteUtis;
import com.belbetra.nv.util.CldNaviUtil;
import com.belbetra.ols.module.pub.CldKCommonAPI;
import com.belbetra.ols.module.pub.bean.CldLimitInfo;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPRestrictAPI;
import hmi.packages.HPRoutePlanAPI;
import hmi.packages.HPRoutePlanAPI.HPRPRestrainFalg;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton: the constructor is private and getInstance hands out the single
 * instance, so the restriction list and district record are shared by every caller.
 */
public class CldLimitManager {
    /**
     * Caps how many restrictions dealHpLimitData handles per refresh, and is the capacity value
     * passed to getRestrictByDistRange.
     */
    public final static int MAX_LIMIT_NUM = 256;

    /**
     * Static lock held for the clear-then-addAll swap of cldLimitInfo and for every read or write
     * of districtLimitInfoBean. A reader that needs the list without seeing the brief empty state
     * between clear and addAll must hold it too.
     */
    public static Object syncLock = new Object();

    /**
     * Single worker thread, so refreshes queued by reNew run one at a time in submission order and
     * off the caller's thread.
     */
    private ExecutorService ThreadPool = Executors.newSingleThreadExecutor();
    /**
     * Copy-on-write, so callers can iterate the list returned by the getter while another thread
     * changes it.
     */
    public  List<CldEnterpriseWarning> enterpriseAlongRouteWarning            = new CopyOnWriteArrayList<CldEnterpriseWarning>();    
    /**
     * Time of the last refresh that dealHpLimitData accepted, used for its 500 ms throttle.
     */
    private long              mLastRefreshLimitTime     = 0;

    /**
     * Result of the last accepted refresh. It is emptied and refilled in place rather than
     * replaced, so a list obtained from getCldLimitInfo stays current.
     */
    private CopyOnWriteArrayList<CldLimitInfoBean> cldLimitInfo = new CopyOnWriteArrayList<CldLimitInfoBean>();
    public static String TAG = "limit";
    public ICldLimitListener limitChangeListener;

    
    /**
     * 区域限行信息
     */
    private CldDistrictLimitInfoBean districtLimitInfoBean = null;
    /**
     * Static, so it survives across calls. A repeated non-zero id makes downLoadDistrictLimit
     * return -1 without issuing a request.
     */
    private static int mLastDistrictid=0;

    private CldLimitManager() {
    }
    
    public void setLimitListener(ICldLimitListener listener) {

        this.limitChangeListener = listener;
    }


    public List<CldEnterpriseWarning> getEnterpriseAlongRouteWarning() {
        return enterpriseAlongRouteWarning;
    }
    
    /**
     * Returns the live shared list itself, so its contents change when the next refresh swaps in
     * new beans.
     */
    public List<CldLimitInfoBean> getCldLimitInfo() {
        return cldLimitInfo;
    }

    public void clearCldLimitInfo() {
        if (cldLimitInfo != null) {
            cldLimitInfo.clear();
        }
    }
    
    /**
     * 获取限行主要类型
     */
    public static int getLimitMainType(int hpRestrainFalg) {

        // Picks one code by checking the flag bits in a fixed priority order, and the first set
        // bit decides. For 0x180, bit 0x100 is checked first and gives 2. For 0x22, 0x02 gives 1.
        // A flag matching none gives -1. When 0x200 is the deciding bit it yields 9 here, whereas
        // convertRestrainFalg2LimitType folds 0x02 and 0x200 into code 1.
        int mainType = -1;
        if ((hpRestrainFalg & 0x100) == 256) {
            mainType = 2;
        } else if ((hpRestrainFalg & 0x80) == 128) {
            mainType = 0;
        } else if ((hpRestrainFalg & 0x08) == 8) {
            mainType = 7;
        } else if ((hpRestrainFalg & 0x10) == 16) {
            mainType = 4;
        } else if ((hpRestrainFalg & 0x40) == 64) {
            mainType = 3;
        } else if ((hpRestrainFalg & HPRPRestrainFalg.erprForbidden) == HPRPRestrainFalg.erprForbidden) {
            mainType = 8;
        } else if ((hpRestrainFalg & 0x04) == 0x04) {
            mainType = 10;
        } else if ((hpRestrainFalg & HPRPRestrainFalg.erprForbiddenTurn) == HPRPRestrainFalg.erprForbiddenTurn) {
            mainType = 11;
        } else if ((hpRestrainFalg & 0x02) == 0x02) {
            mainType = 1;
        } else if ((hpRestrainFalg & 0x200) == 0x200) {
            mainType = 9;
        } else if ((hpRestrainFalg & 32) == 32) {
            mainType = 5;
        } else {
            mainType = -1;
        }
        return mainType;
    }

    public static int getLimitMainType(HPRoutePlanAPI.HPRPSuggestRestrictInfo limit) {

        // Delegates to the int overload, so both overloads share one priority order. A null
        // argument fails on the field read.
        int hpRestrainFalg = limit.RestrictFlag;
        return getLimitMainType(hpRestrainFalg);
    }
    
    /**
     * Fetches the engine's text for restriction limitIdx and lists every code whose bit is set, in
     * the same priority order as getLimitMainType. It stores the codes and their count in the
     * bean, then builds descriptions according to the bean's origin. Example: flag 0x122 (0x100,
     * 0x20, 0x02) gives codes [2, 1, 5, -1, ...] and a count of 3. For engine origin the
     * descriptions are the oversize text, the traffic-rule text, and the "$1" text or "限行". The
     * return value is always -1.
     */
    private int convertRestrainFalg2LimitType(int limitIdx, final CldLimitInfoBean hmiLimitInfoBean,
            int restrainFalg) {

        HPRestrictAPI hRestrictAPI = CldNvBaseEnv.getHpSysEnv().getRestrictAPI();
        HPDefine.HPString retText = new HPDefine.HPString();
        int mTextType = 2;
        int mFilterFlag = -1;
        hRestrictAPI.getRestrictText(limitIdx, retText, mTextType, mFilterFlag);
        String limitText = retText.getData();
        // At most 9 codes can be written: 0x04 and erprForbiddenTurn are exclusive, and 0x02 and 0x200
        // share one entry. So 10 slots never overflow, and unused slots keep -1.
        int[] limitCode = new int[10];// 按照条件依次增大并赋值，故数组大小取10个
        String[] limitDesc = new String[10];
        int i;
        for (i = 0; i < 10; i++) {
            limitCode[i] = -1;// 设置默认值
        }
        // Counts the codes written and also serves as the next free slot.
        int limitCodeCount = 0; // 记录个数
        if ((restrainFalg & 0x100) == 256) {
            limitCode[limitCodeCount] = 2;
            limitCodeCount++;
        }
        if ((restrainFalg & 0x80) == 128) {
            limitCode[limitCodeCount] = 0;
            limitCodeCount++;
        }

        if ((restrainFalg & 0x08) == 8) {
            limitCode[limitCodeCount] = 7;
            limitCodeCount++;
        }
        if ((restrainFalg & 0x10) == 16) {
            limitCode[limitCodeCount] = 4;
            limitCodeCount++;
        }
        if ((restrainFalg & 0x40) == 64) {
            limitCode[limitCodeCount] = 3;
            limitCodeCount++;
        }

        if ((restrainFalg & HPRPRestrainFalg.erprForbidden) == HPRPRestrainFalg.erprForbidden) {
            limitCode[limitCodeCount] = 8;
            limitCodeCount++;
        }
        // 0x04 takes precedence; erprForbiddenTurn adds code 11 only when 0x04 is clear.
        if ((restrainFalg & 0x04) == 0x04) {
            limitCode[limitCodeCount] = 10;
            limitCodeCount++;
        } else if ((restrainFalg & HPRPRestrainFalg.erprForbiddenTurn) == HPRPRestrainFalg.erprForbiddenTurn) {
            limitCode[limitCodeCount] = 11;
            limitCodeCount++;
        }

        if (((restrainFalg & 0x02) == 0x02) || ((restrainFalg & 0x200) == 0x200)) {
            limitCode[limitCodeCount] = 1;
            limitCodeCount++;
        }
        if ((restrainFalg & 32) == 32) {
            limitCode[limitCodeCount] = 5;
            limitCodeCount++;
        }
        
        // The full 10-slot array is stored untrimmed, so consumers must read only the first
        // numOfLimitDetail entries.
        hmiLimitInfoBean.numOfLimitDetail = limitCodeCount;
        hmiLimitInfoBean.limitType = limitCode;

        if (hmiLimitInfoBean.origin == CldLimitOrigin.CLDENGIN) {
            // Holds the parsed text keyed by "$1", "$2" and "$4". An empty or null text gives an
            // empty map, so every lookup below falls back to "限行".
            Map<String, String> otherlimitDesc = covertLimitText2Desc(limitText);
            for (i = 0; i < limitCode.length; i++) {
                // limitDesc[i] is filled at the same index as limitCode[i], so codes and
                // descriptions stay paired. Slots holding -1 stay null.
                int mLimitType = limitCode[i];
                if (mLimitType != -1) {
                    switch (mLimitType) {
                    case 1:
                    case 9:
                        limitDesc[i] = "车辆受交规限制";
                        break;
                    case 5:
                        limitDesc[i] = TextUtils.isEmpty(otherlimitDesc.get("$1")) ? "限行" : otherlimitDesc
                                .get("$1");
                        break;
                    case 0:
                    case 2:
                        limitDesc[i] = "车辆过大，无法通过";
                        break;
                    case 7:
                        limitDesc[i] = TextUtils.isEmpty(otherlimitDesc.get("$2")) ? "限行" : otherlimitDesc
                                .get("$2");
                        break;
                    case 11:
                        limitDesc[i] = TextUtils.isEmpty(otherlimitDesc.get("$4")) ? "限行" : otherlimitDesc
                                .get("$4");
                        break;
                    case -1:
                        limitDesc[i] = "限行";
                        break;
                    default:
                        limitDesc[i] = "限行";
                        break;
                    }
                }
            }
        } else if (hmiLimitInfoBean.origin == CldLimitOrigin.ENTERPRISE) {
            // An enterprise restriction gets a single description holding the whole engine text,
            // whatever numOfLimitDetail says. An origin that is neither engine nor enterprise
            // keeps the array of ten nulls.
            limitDesc = new String[1];
            limitDesc[0] = limitText == null ? "限行" : limitText;// 返回全部信息
        }
        hmiLimitInfoBean.limitDesc = limitDesc;
        return -1;
    }

    /**
     * 优化限行描述
     */
    private String formateLimitDesc(String limitDesc) {

        // Strips the two-character tag. For "$1" and "$3" entries it splits on "<" and joins the
        // first two parts with "||". "$1abc<def" becomes "abc||def", and "$1abc" or "$1abc<"
        // become "abc", since split drops a trailing empty part. Parts after the second are
        // dropped. For any other tag, "$2xyz" becomes "xyz". A null, empty or one-character input
        // yields "限行".
        String content = "限行";
        if (!TextUtils.isEmpty(limitDesc) && limitDesc.length() >= "$2".length()) {
            if (limitDesc.startsWith("$1") || limitDesc.startsWith("$3")) {
                String[] timeAndEvent = limitDesc.split("<");
                if (timeAndEvent.length == 1) {
                    content = timeAndEvent[0].substring("$1".length(), timeAndEvent[0].length());
                } else {
                    String time = timeAndEvent[0].substring("$1".length(), timeAndEvent[0].length());
                    String event = timeAndEvent[1];
                    content = time + "||" + event;
                }
            } else {
                content = limitDesc.substring("$2".length(), limitDesc.length());
            }
        }
        return content;
    }

    /**
     * 转换引擎限行描述
     */
    private Map<String, String> covertLimitText2Desc(String limitText) {

        // Splits the engine text on "<<" into tagged entries and feeds each one to addToMap.
        // "$1A<<$2B" gives {$1=A, $2=B}, and "$1x<y<<$2z" gives {$1=x||y, $2=z}. An empty piece,
        // such as the one produced by a leading "<<", matches no tag and adds nothing.
        Map<String, String> mLimitText = new HashMap<String, String>();
        if (!TextUtils.isEmpty(limitText)) {
            if (limitText.contains("<<")) {// 拆分所有的限行
                String[] desc = limitText.split("<<");
                if (desc != null && desc.length > 0) {
                    for (int i = 0; i < desc.length; i++) {
                        addToMap(mLimitText, desc[i]);
                    }
                }
            } else {
                addToMap(mLimitText, limitText);
            }
        }
        return mLimitText;
    }

    /**
     * 追加限行描述
     */
    private Map<String, String> addToMap(Map<String, String> mLimitText, String limitDesc) {

        // "$1" and "$3" entries both accumulate under "$1", joined by ";": "$1a" then "$3b" gives
        // "a;b". "$2" and "$4" keep only the last entry seen. Entries with any other prefix are
        // ignored. The same map is mutated and returned.
        String mForamtText = formateLimitDesc(limitDesc);
        if (limitDesc.startsWith("$1") || limitDesc.startsWith("$3")) {
            String mOrigal = mLimitText.get("$1");
            if (TextUtils.isEmpty(mOrigal)) {
                mLimitText.put("$1", mForamtText);
            } else {
                mLimitText.put("$1", mOrigal + ";" + mForamtText);
            }
        } else if (limitDesc.startsWith("$2")) {
            mLimitText.put("$2", mForamtText);
        } else if (limitDesc.startsWith("$4")) {
            mLimitText.put("$4", mForamtText);
        }
        return mLimitText;
    }

    /**
     * Counts restrictions of type 1 on whatever route the restrict API currently holds.
     */
    public int getTruckCheckNum() {

        HPRestrictAPI hRestrictAPI = CldNvBaseEnv.getHpSysEnv().getRestrictAPI();
        return hRestrictAPI.getRestrictCountByType(1);
    }

    /**
     * 获取限行个数
     */
    public int getLimitNum() {

        // Total restriction count on the route the restrict API currently holds. dealHpLimitData
        // caps this number at MAX_LIMIT_NUM, but this method does not.
        HPRestrictAPI hRestrictAPI = CldNvBaseEnv.getHpSysEnv().getRestrictAPI();
        return hRestrictAPI.getRestrictCount();
    }

    /**
     * 传入的mulIndex 表示要获取哪条路线的限行信息与车型检查超限信息
     */
    public int getNumOfLimitAndTruckCheck(int mulIndex, HPDefine.HPIntResult numOfLimit,
            HPDefine.HPIntResult numOfTruck) {

        // Temporarily selects route mulIndex only when no multi-route is selected and mulIndex is
        // not -1. Otherwise it counts for the current route and ignores mulIndex. Results go to
        // the two out-parameters, and the method always returns 0.
        boolean isSelect = CldRoute.isMulRouteSelected();
        if (!isSelect && mulIndex != -1) {
            CldRoute.selectMulRoute(mulIndex);
        }
        HPRestrictAPI hRestrictAPI = CldNvBaseEnv.getHpSysEnv().getRestrictAPI();
        int limitCount1 = hRestrictAPI.getRestrictCount(); // 显示该路线的限行
        int numOfCheck1 = hRestrictAPI.getRestrictCountByType(1);// 显示该路线的车型检查
        numOfLimit.setData(limitCount1);
        numOfTruck.setData(numOfCheck1);

        // The same condition as the selection above, so the route cache sync and highlight run
        // only when this call made the selection.
        if (!isSelect && mulIndex != -1) {
            CldRoute.mulRouteCachePlanSync();
            if (CldRoute.isOnlineRoute()) {
                CldRoute.highlightMulRoute(CldRoute.getHighLightMulRouteIndex());
            }
        }
        return 0;
    }

    /**
     * Returns 0 as soon as the task is queued. The refreshed list appears in cldLimitInfo only
     * after the worker thread runs, and a call inside the 500 ms throttle window does nothing.
     */
    public int reNew() {

        ThreadPool.submit(new dealHpLimitDataRunnable());
        return 0;
    }

    /**
     * 处理限行，计算限行经纬度
     */
    public int dealHpLimitData() {

        // A call arriving less than 500 ms after the last accepted one returns 0 and leaves the
        // list untouched. Math.abs lets a clock that moved back by 500 ms or more still refresh.
        // When the engine reports no restrictions, the temporary list stays empty and the shared
        // list is cleared. The return value is the error code of the last engine call made.
        int errorCode = 0;
        long time = System.currentTimeMillis();
        // 500毫秒内不重复刷新
        if (Math.abs(time - mLastRefreshLimitTime) >= 500) {
            mLastRefreshLimitTime = time;
            Vector<CldLimitInfoBean> cldLimitInfoTemp = new Vector<CldLimitInfoBean>();
            HPRestrictAPI hRestrictAPI = CldNvBaseEnv.getHpSysEnv().getRestrictAPI();
            int numOfLimit = hRestrictAPI.getRestrictCount();
            if (numOfLimit > 0) {
                if (numOfLimit > MAX_LIMIT_NUM) {
                    numOfLimit = MAX_LIMIT_NUM;// 最多256 个限行
                }
                HPDefine.HPLongResult disResult = new HPDefine.HPLongResult();
                HPDefine.HPLongResult timeResult = new HPDefine.HPLongResult();
                CldRoute.getMulRouteDisAndTime(1, disResult, timeResult);

                HPDefine.HPLongResult out_lpRemDistance = new HPDefine.HPLongResult();
                HPDefine.HPLongResult out_lpRemTime = new HPDefine.HPLongResult();
                CldGuide.getRemainDistanceAndTime(-1, out_lpRemDistance, out_lpRemTime);
                // Example: a 10000 m route with 7500 m remaining gives goLen 2500. A restriction
                // at Distance 4000 then gets disToCar 1500, and one already passed gets a negative
                // value.
                int goLen = disResult.getData() - out_lpRemDistance.getData();// 表示当前走了多少米

                int[] limitIndexs = new int[numOfLimit];
                HPDefine.HPLongResult ret = new HPDefine.HPLongResult();
                ret.setData(MAX_LIMIT_NUM);
                // Requests the indexes of restrictions from 0 up to the route length. On return,
                // ret holds the count actually written, which drives the loop below.
                errorCode = hRestrictAPI.getRestrictByDistRange(0, disResult.getData(), limitIndexs, ret);
                if (ret.getData() > 0) {
                    for (int i = 0; i < ret.getData(); i++) {
                        HPRoutePlanAPI.HPRPSuggestRestrictInfo hpLimitInfo = new HPRoutePlanAPI.HPRPSuggestRestrictInfo();
                        HPDefine.HPLongResult out_RestrictLength = new HPDefine.HPLongResult();
                        errorCode = hRestrictAPI.getRestrictInfo(limitIndexs[i], hpLimitInfo, out_RestrictLength);
                        if (hpLimitInfo != null) {

                            CldLimitInfoBean hmiLimitInfoBean = new CldLimitInfoBean();
                            // A Custom restriction is treated as enterprise. This choice controls
                            // both the UID source and the description format in
                            // convertRestrainFalg2LimitType.
                            hmiLimitInfoBean.origin = hpLimitInfo.Custom ? CldLimitOrigin.ENTERPRISE : CldLimitOrigin.CLDENGIN;
                            hmiLimitInfoBean.disToStart = hpLimitInfo.Distance;// 距离起点
                            hmiLimitInfoBean.disToCar = hpLimitInfo.Distance - goLen; //距离起点减去已经走了的距离
                            hmiLimitInfoBean.mHPWPoint = CldRoute.getRestructPos(hpLimitInfo);
                            hmiLimitInfoBean.impact = hpLimitInfo.Impact;

                            ArrayList<HPRoutePlanAPI.HPRoadUID> uidLst = new ArrayList<HPRoutePlanAPI.HPRoadUID>();
                            if(!hpLimitInfo.Custom){
                                short maxUidLen = 10;
                                // The ten slots are pre-filled with fresh objects so the engine
                                // call can write into them. Only entries that pass
                                // isUseableRoadUid are kept.
                                HPRoutePlanAPI.HPRoadUID[] ptRoadUIDs = new HPRoutePlanAPI.HPRoadUID[maxUidLen];
                                for (int j = 0; j < maxUidLen; j++) {
                                    ptRoadUIDs[j] = new HPRoutePlanAPI.HPRoadUID();
                                }
                                CldRoute.getRoadUidByLinkId(hpLimitInfo.CellID, hpLimitInfo.DistrictOrder, hpLimitInfo.LinkID, maxUidLen, ptRoadUIDs);
                                for (HPRoutePlanAPI.HPRoadUID hpRoadUID : ptRoadUIDs) {
                                    if(CldRouteUtis.isUseableRoadUid(hpRoadUID)){//添加可用数据
                                        uidLst.add(hpRoadUID);
                                    }
                                }
                            }else{
                                // 高16位为LinkIndex，低16位为SegIndex
                                int uid = hpLimitInfo.LinkIndex << 16 & ~0xffff | hpLimitInfo.SegIndex & 0xffff;
                                HPRoutePlanAPI.HPRoadUID hpRoadUID = new HPRoutePlanAPI.HPRoadUID();
                                  hpRoadUID.CellID = hpLimitInfo.CellID;
                                  hpRoadUID.UID = uid;
                                 uidLst.add(hpRoadUID);
                                 
                                 Bundle b = new Bundle();
                                 // Records the enterprise id held by CldWayBillRoute when this
                                 // refresh runs, not when the restriction was created.
                                 b.putString("enterpriseId", CldWayBillRoute.enterpriseId);
                                 hmiLimitInfoBean.data = b;
                            }
                            hmiLimitInfoBean.uids =uidLst;
                            
                            convertRestrainFalg2LimitType(limitIndexs[i], hmiLimitInfoBean, hpLimitInfo.RestrictFlag);
                            cldLimitInfoTemp.add(hmiLimitInfoBean);
                        }
                    }
                }
                // Assigns each restriction to the route-detail item whose lLength it is at or past
                // while still short of the next item's lLength. The scan resumes from mCurIndex
                // and breaks at the first unassigned restriction outside the current pair, so it
                // depends on restrictions arriving in ascending disToStart order. Example: items
                // at 0, 1200 and 3000 with restrictions at 500, 2000 and 3500. The one at 500 goes
                // to item 0, 2000 goes to item 1, and 3500 is left for the fallback below.
                int rdItemNum = CldGuide.getNumOfRouteDetailItem();
                int mCurIndex = 0 ;
                HPGuidanceAPI.HPGDRDInfo rdInfo = CldGuide.getRouteDetailItem(0);
                for (int i = 0; i < rdItemNum-1; i++) {
                    HPGuidanceAPI.HPGDRDInfo rdInfoNext = CldGuide.getRouteDetailItem(i+1);
                    for (int j = mCurIndex; j < cldLimitInfoTemp.size(); j++) {
                        CldLimitInfoBean limitInfo = cldLimitInfoTemp.get(j);
                        if (-1 == limitInfo.reflectRdIndex) {
                            if (limitInfo.disToStart >= rdInfo.lLength && rdInfoNext.lLength > limitInfo.disToStart) {
                                limitInfo.reflectRdIndex = i;
                                limitInfo.roadName  = TextUtils.isEmpty(rdInfo.uiName) ? "岔路口" : rdInfo.uiName;
                            }else{
                                mCurIndex = j;
                                break; //退出循环，放到下一个RD信息中判断
                            }
                        }
                    }
                    rdInfo = rdInfoNext;
                }
                
                // Restrictions still unassigned go to the last item and carry the destination's
                // name, or "岔路口" when that name is null. With zero or one item they stay at -1
                // without a road name.
                for (int j = 0; j < cldLimitInfoTemp.size(); j++) {
                    CldLimitInfoBean limitInfo = cldLimitInfoTemp.get(j);
                    if (-1 == limitInfo.reflectRdIndex) {
                        if (-1 == limitInfo.reflectRdIndex && rdItemNum > 1) { // 没有找到归属的路段信息，放到终点信息中
                            limitInfo.reflectRdIndex = rdItemNum > 1 ? rdItemNum-1 : 0;
                            String destName = CldRoute.getDestination().uiName;
                            destName = null == destName ? "岔路口":destName;
                            limitInfo.roadName = destName;
                        }
                    } 
                }
            }
            
            // The beans are fully built before this swap, so readers holding syncLock never see a
            // half-filled bean.
            synchronized (syncLock) {
                this.cldLimitInfo.clear();
                this.cldLimitInfo.addAll(cldLimitInfoTemp);
            }
            CldLog.i("rp", "dealHpLimitData limitcount =" + cldLimitInfoTemp.size());

        }
        return errorCode;
    }
    
    /**
     * 限行信息转化成限行界面数据
     * @param mIndex 要处理的限行index
     * @param hpLimitInfo 限行实体
     */
    public CldLimitInfoBean restrictToLimitBean(int mIndex, HPRoutePlanAPI.HPRPSuggestRestrictInfo hpLimitInfo){
        // Converts a single restriction the same way as the loop in dealHpLimitData. Here the
        // travelled distance comes from guidance info and is 0 when none exists. The road-detail
        // match scans every pair from the start and stops at the first hit. mIndex must be the
        // restriction's index in the restrict API, because it selects the text used for
        // descriptions.
        HPGuidanceAPI.HPGDInfo gdInfo = CldGuide.getGdInfo(false);
        int goLen = 0;
        if(gdInfo != null){
            goLen = gdInfo.lTotalDistance - gdInfo.lRemDistance;// 表示当前走了多少米
        }
        
        CldLimitInfoBean hmiLimitInfoBean = new CldLimitInfoBean();
        hmiLimitInfoBean.origin = hpLimitInfo.Custom ? CldLimitOrigin.ENTERPRISE : CldLimitOrigin.CLDENGIN;
        hmiLimitInfoBean.disToStart = hpLimitInfo.Distance;// 距离起点
        hmiLimitInfoBean.disToCar = hpLimitInfo.Distance - goLen; //距离起点减去已经走了的距离
        hmiLimitInfoBean.mHPWPoint = CldRoute.getRestructPos(hpLimitInfo);
        hmiLimitInfoBean.impact = hpLimitInfo.Impact;

        ArrayList<HPRoutePlanAPI.HPRoadUID> uidLst = new ArrayList<HPRoutePlanAPI.HPRoadUID>();
        if(!hpLimitInfo.Custom){
            short maxUidLen = 10;
            HPRoutePlanAPI.HPRoadUID[] ptRoadUIDs = new HPRoutePlanAPI.HPRoadUID[maxUidLen];
            for (int j = 0; j < maxUidLen; j++) {
                ptRoadUIDs[j] = new HPRoutePlanAPI.HPRoadUID();
            }
            CldRoute.getRoadUidByLinkId(hpLimitInfo.CellID, hpLimitInfo.DistrictOrder, hpLimitInfo.LinkID, maxUidLen, ptRoadUIDs);
            for (HPRoutePlanAPI.HPRoadUID hpRoadUID : ptRoadUIDs) {
                if(CldRouteUtis.isUseableRoadUid(hpRoadUID)){//添加可用数据
                    uidLst.add(hpRoadUID);
                }
            }
        }else{
            // 高16位为LinkIndex，低16位为SegIndex
            int uid = hpLimitInfo.LinkIndex << 16 & ~0xffff | hpLimitInfo.SegIndex & 0xffff;
            HPRoutePlanAPI.HPRoadUID hpRoadUID = new HPRoutePlanAPI.HPRoadUID();
              hpRoadUID.CellID = hpLimitInfo.CellID;
              hpRoadUID.UID = uid;
             uidLst.add(hpRoadUID);
             
             Bundle b = new Bundle();
             b.putString("enterpriseId", CldWayBillRoute.enterpriseId);
             hmiLimitInfoBean.data = b;
        }
        hmiLimitInfoBean.uids =uidLst;
        
        convertRestrainFalg2LimitType(mIndex, hmiLimitInfoBean, hpLimitInfo.RestrictFlag);
        
        int rdItemNum = CldGuide.getNumOfRouteDetailItem();
        // The route-detail lookup and the destination fallback run only while the fresh bean is
        // still unassigned.
        if (-1 == hmiLimitInfoBean.reflectRdIndex) {
            for (int i = 0; i < rdItemNum - 1; i++) {
                HPGuidanceAPI.HPGDRDInfo rdInfo = CldGuide.getRouteDetailItem(i);
                HPGuidanceAPI.HPGDRDInfo rdInfoNext = CldGuide.getRouteDetailItem(i+1);
                if (hmiLimitInfoBean.disToStart >= rdInfo.lLength && rdInfoNext.lLength > hmiLimitInfoBean.disToStart) {
                    hmiLimitInfoBean.reflectRdIndex = i;
                    hmiLimitInfoBean.roadName  = TextUtils.isEmpty(rdInfo.uiName) ? "岔路口" : rdInfo.uiName;
                    break;
                }
            }
            
            if (-1 == hmiLimitInfoBean.reflectRdIndex && rdItemNum > 1) { // 没有找到归属的路段信息，放到终点信息中
                hmiLimitInfoBean.reflectRdIndex = rdItemNum > 1 ? rdItemNum-1 : 0;
                String destName = CldRoute.getDestination().uiName;
                destName = null == destName ? "岔路口":destName;
                hmiLimitInfoBean.roadName = destName;
            }
        }
        return hmiLimitInfoBean;
    }

    /**
     * 获取限行经纬度
     * @param in_out_pWpoint 输出：限行所在link的终点坐标
     * @param hpLimitInfo 限行实体
     */
    public void getLimitCoordByIndex(int index, HPDefine.HPWPoint in_out_pWpoint,
            HPRoutePlanAPI.HPRPSuggestRestrictInfo hpLimitInfo) {

        // Reads the link just before LinkIndex in segment SegIndex and writes its to-node. For
        // LinkIndex 4 the point is the to-node of link 3. For LinkIndex 0 it is the to-node of
        // link 0 itself. in_out_pWpoint is overwritten and must not be null.
        short segIdx = hpLimitInfo.SegIndex;
        short linkIdx = hpLimitInfo.LinkIndex;
        HPRoutePlanAPI mRpApi = CldNvBaseEnv.getHpSysEnv().getRoutePlanAPI();
        HPRoutePlanAPI.HPRPLink ptRpLink = new HPRoutePlanAPI.HPRPLink();
        if (linkIdx > 0) {
            mRpApi.getLinkByIndex(segIdx, (short) (linkIdx - 1), ptRpLink);
        } else {
            mRpApi.getLinkByIndex(segIdx, linkIdx, ptRpLink);
        }
        in_out_pWpoint.x = ptRpLink.ToNodeX;
        in_out_pWpoint.y = ptRpLink.ToNodeY;
    }

    /**
     * 获取某一条路线的限行，车型检查等信息
     * 
     * @param routeIndex
     *            路线序号
     */
    public int dealHpLimitData(int routeIndex) {

        // Follows the same select-read-restore pattern as getNumOfLimitAndTruckCheck. routeIndex
        // is ignored when a route is already selected, and the 500 ms throttle inside can make the
        // refresh a no-op. It always returns 0 and does not pass on the inner error code.
        boolean isSelectMulRouteTemp = CldRoute.isMulRouteSelected(); // 选择的多路线
        // 如果还没有选择多路线，先选择
        if (!isSelectMulRouteTemp) {
            CldRoute.selectMulRoute(routeIndex);
        }
        dealHpLimitData(); // 获取路线限行
        if (!isSelectMulRouteTemp) {
            CldRoute.mulRouteCachePlanSync();
            if (CldRoute.isOnlineRoute()) {
                CldRoute.highlightMulRoute(CldRoute.getHighLightMulRouteIndex());
            }
        }
        return 0;
    }


    /**
     * District 0 always triggers a request. A non-zero id equal to the previous one returns -1 at
     * once. Any other id is remembered before the request, so a failed request for that id is not
     * retried until a different id or 0 is passed. The stored record is cleared under syncLock
     * first. The method returns 0 once the request is issued, and the result arrives later through
     * the callback.
     */
    public int downLoadDistrictLimit(int districtid) {
        if(districtid==0 || mLastDistrictid!=districtid){
            mLastDistrictid=districtid;
           synchronized (syncLock) {
               districtLimitInfoBean=null;   
           }           
        }else{
            return -1;
        }
        
        CldLog.i(TAG, "downLoadDistrictLimit");
        CldLog.i(TAG, "districtid：" + districtid);
        CldKCommonAPI.getInstance().getDistLimitInfo(districtid, new CldKCommonAPI.ICldKGetDistLimitListener() {

            @Override
            public void onGetLimitInfo(int errCode, CldLimitInfo limit) {

                // The record is filled only on error code 0 with a non-null result. Otherwise it
                // stays null and the outcome is only logged.
                if (errCode == 0) {
                    if (limit != null) {
                        synchronized (syncLock) {
                            CldLog.i(TAG, limit.getLimitinfo());
                            districtLimitInfoBean = new CldDistrictLimitInfoBean();
                            districtLimitInfoBean.disLimitInfo = limit.getLimitinfo();
                            districtLimitInfoBean.disTrictId = limit.getDistrictid();
                        }
                    } else {
                        CldLog.i(TAG, "该城市无区域限行信息" + districtid);
                    }
                } else {
                    CldLog.i(TAG, "区域限行信息errCode:" + errCode);
                }
            }
        });
        return 0;
    }
    

    public static CldLimitManager getInstance() {

        // The instance is created lazily on the first call and reused afterwards.
        if (instance == null) {
            instance = new CldLimitManager();
        }
        return instance;
    }
    
    public CldDistrictLimitInfoBean getDistrictLimitInfo(){
        // Returns null until a district download succeeds, and null again after each new request
        // resets it.
        synchronized (syncLock) {
            return districtLimitInfoBean;
        }
    }    
    
    
    /**
     * 设置是否允许生成过滤时段限行。
     * 
     * @param isFillter <br>
     *            true:允许生成过滤时段限行。false:不允许生成过滤时段限行。
     */
    public static void setFillterLimit(boolean isFillter) {

        // Pushes the switch to engine parameter 3 as 1 or 0, then sets parameters 4 and 5 to 60 *
        // 1000 and 5 * 60 as given. One result object is reused, so each value is set just before
        // its call. The choice is stored under "isRestictFillter" and logged in test builds.
        HPRestrictAPI hRestrictAPI = CldNvBaseEnv.getHpSysEnv().getRestrictAPI();
        HPDefine.HPLongResult mLongResult = new HPDefine.HPLongResult();
        mLongResult.setData(isFillter ? 1 : 0);
        hRestrictAPI.setParams(3, mLongResult);

        mLongResult.setData(60 * 1000);
        hRestrictAPI.setParams(4, mLongResult);
        mLongResult.setData(5 * 60);
        hRestrictAPI.setParams(5, mLongResult);
        CldSetting.put("isRestictFillter", isFillter);
        logToFile("切换是否过滤时段限行为:" + isFillter, "limit_time");

    }

    /**
     * 获取是否允许生成过滤时段限行。
     * 
     * @return <br>
     *         true:允许生成过滤时段限行。false:不允许生成过滤时段限行。
     */
    public static boolean isFillterLimit() {

        // Reads the stored setting, not the engine's live parameter, and defaults to true when
        // setFillterLimit has never run.
        return CldSetting.getBoolean("isRestictFillter", true);
    }
    

    
    /**
     * Does nothing outside test builds. A name without a dot gets ".log" appended, so "limit_time"
     * becomes "limit_time.log" under the app log directory. An empty log is skipped, and any write
     * failure is caught and printed rather than thrown.
     */
    public static void logToFile(String log, String fileName){
        if(!CldNaviUtil.isTestVerson()){
            return;
        }
        if(! fileName.contains(".") ){
            fileName=fileName+".log";
        }
        if (!TextUtils.isEmpty(log)) {
            CldLog.i("clp", log);
            try {
                CldLog.logToFile(  CldNvBaseEnv.getAppLogFilePath()+File.separator+fileName  , log);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }   
    }
 
    /**
     * Created on demand by getInstance.
     */
    private static CldLimitManager instance;
    /**
     * These tag values match the "$1" to "$4" prefixes handled by formateLimitDesc and addToMap.
     */
    private final String            LMT_TYPE_Time      = "$1";
    private final String            LMT_TYPE_Vehicle   = "$2";


    /**
     * Non-static inner class, so each queued task refreshes the enclosing instance's list through
     * the throttled no-argument dealHpLimitData.
     */
    private class dealHpLimitDataRunnable implements Runnable {

        @Override
        public void run() {
            dealHpLimitData();
        }
        
    }
    private final String            LMT_TYPE_TimeTurn  = "$3";
    private final String            LMT_TYPE_NoTimeTurn= "$4";

}
