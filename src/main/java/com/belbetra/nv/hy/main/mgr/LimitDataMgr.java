/*
 * Stores the restriction info (RouteAttInfo) built for each route request in a SparseArray keyed
 * by logical index, moves the entry it replaces to a history key of index plus 5, and tracks the
 * active index nSelect. createLmt builds an entry through the static LmtAnalizor.analize when
 * mHyEnv.cal_mode is 1, or reuses the shared attEmpty otherwise, and stores it with setAtt.
 * getIndexAtt, recoverLastLmt, refreshRLimit and clearRoute then act on the active entry. Analysis
 * and re-parsing are serialized on mParseLmtLock, and the array and nSelect on mAttArrayLock. A
 * dedicated HandlerThread runs queued MsgUParam callbacks, which are accepted only while they
 * match the active entry's task id.
 */
package com.belbetra.nv.hy.main.mgr;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.belbetra.nv.hy.base.CalRParam;
import com.belbetra.nv.hy.base.DLimit;
import com.belbetra.nv.hy.base.DisLimitObject;
import com.belbetra.nv.hy.base.HyDefineT;
import com.belbetra.nv.hy.base.HyObject;
import com.belbetra.nv.hy.base.RLimitExt;
import com.belbetra.nv.hy.base.RouLimitObject;
import com.belbetra.nv.hy.base.RouteAttInfo;
import com.belbetra.nv.hy.main.LmtAnalizor;
import com.belbetra.nv.hy.utils.DebugUtil;

import java.util.List;

public class LimitDataMgr extends HyObject {
    private static final int offset = 5;
    private int nSelect = 0;
    private int nCreatCnts = 0;
    private int nReparseCnts = 0;
    private long lLastCreateTick = 0;
    private long lLastCancleTick = 0;
    /**
     * Holds each live entry at its route index and the entry it replaced at index + 5; it is
     * written only under mAttArrayLock.
     */
    private SparseArray<RouteAttInfo> attInfos = new SparseArray<RouteAttInfo>();

    private LmtAnalizor defautAnzor = new LmtAnalizor();
    /**
     * Shared fallback returned for any missing key; createLmt overwrites its cpara and may store
     * it, so one object can sit under several keys and a change to it is seen by every holder.
     */
    private RouteAttInfo attEmpty = new RouteAttInfo();

    public LimitDataMgr() {
        super();
        // Starts on slot 6, the same index createLmt activates when cal_mode is 1.
        nSelect = 6;
        doInitalMsgHandler();
    }

    // ////////////////////////////////////////////////////////////
    // 异步任务Task处理
    // ////////////////////////////////////////////////////////////
    /***
     * 任务类型标志
     */
    public static final class MSG {
        public static final int HID_GETUIDS = 1;
        public static final int HID_GETRPDIS = 2;
    }

    private HandlerThread mHandlerThread;
    private MsgHandler msgHandler;

    private void doInitalMsgHandler() {
        String szThreadName = "att_thread_handler";
        mHandlerThread = new HandlerThread(szThreadName);
        mHandlerThread.start();
        // The handler is bound to the background thread's looper, so queued tasks run on
        // att_thread_handler one at a time in queue order, not on the caller's thread.
        msgHandler = new MsgHandler(mHandlerThread.getLooper());
    }

    private class MsgHandler extends Handler {
        public MsgHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // msg.what is not inspected here: any message carrying a MsgUParam runs its func the
            // same way, and the id matters only to cancleMsgTask. A message with any other obj
            // does nothing.
            if ((msg.obj != null) && (msg.obj instanceof HyDefineT.MsgUParam)) {
                HyDefineT.MsgUParam upara = (HyDefineT.MsgUParam) msg.obj;
                if (upara.func != null) {
                    upara.func.run();
                }
            }
            super.handleMessage(msg);
        }
    }

    public int sendMsgTask(int msgId, HyDefineT.MsgUParam param, int delay) {
        int errCode = -3;
        if ((msgHandler != null) && (param != null)) {
            RouteAttInfo att = getIndexAtt(nSelect);
            // The task is queued only while its uid equals the task id in the active entry's
            // request params, so a callback for another request is refused; -3 covers a missing
            // handler, a null param and such a mismatch.
            if ((att != null) && (att.cpara.taskid == param.uid)) {
                Message msg = msgHandler.obtainMessage();
                msg.what = msgId; // 区分不同的任务
                msg.obj = param; // 任务的输入和输出参数
                // The delay is in milliseconds; 0 queues the task at once.
                msgHandler.sendMessageDelayed(msg, delay);
                errCode = 0;
            }
        }
        return errCode;
    }

    public void cancleMsgTask(int msgId) {
        if (msgHandler != null) {
            // Removes only messages with that id that are still waiting in the queue; a task
            // already running is not interrupted.
            msgHandler.removeMessages(msgId);
        }
    }

    /*----------------------------------------------------------------------------
    * 功能 : 切换当前活动路
    * 参数 : index    ：活动路的逻辑序号
    ----------------------------------------------------------------------------*/
    public void switchTo(int index) {
        synchronized (mAttArrayLock) {
            nSelect = index;
        }
    }

    /*----------------------------------------------------------------------------
    * 功能 : 获取某个路径请求的限制条件信息
    * 参数 : idx    ：活动路的逻辑序号，小于0时取当前活动路
    * 返回 : 活动路的限制条件信息，不存在时返回空信息
    ----------------------------------------------------------------------------*/
    public RouteAttInfo getIndexAtt(int idx) {
        synchronized (mAttArrayLock) {
            // A negative idx means the active slot. A missing key returns attEmpty rather than
            // null, so callers always get an object.
            int actIdx = (idx < 0) ? nSelect : idx;
            return (attInfos.indexOfKey(actIdx)) >= 0 ? attInfos.get(actIdx) : attEmpty;
        }
    }

    /*----------------------------------------------------------------------------
    * 功能 : 存储某个路径请求的限制条件信息到列表，原有信息移到历史序号
    * 参数 : idx    ：活动路的逻辑序号
    ----------------------------------------------------------------------------*/
    private void setAtt(int idx, RouteAttInfo in_att) {
        synchronized (mAttArrayLock) {
            int key = idx;
            if (attInfos.indexOfKey(key) >= 0) {
                // Only one level of history is kept: storing at 6 moves the old entry at 6 to 11
                // and drops whatever was at 11.
                attInfos.put(getHisIndex(idx), attInfos.get(key));
            }
            attInfos.put(key, in_att);
        }
    }

    private void clearAttArrays() {
        synchronized (mAttArrayLock) {
            if (attInfos.size() > 0)
                attInfos.clear();
        }
    }

    private int getHisIndex(int index) {
        return getHisIndex(index, 1);
    }

    private int getHisIndex(int index, int depth) {
        // Depth 0 or below counts as 1; for example (6, 2) gives 5 * 2 + 6 = 16.
        depth = (depth <= 0) ? 1 : depth;
        return 5 * depth + index;
    }

    public RouteAttInfo recoverLastLmt() {
        // Swaps the active entry with its history. The entry at nSelect + 5 has its cancel flag
        // cleared and is stored at nSelect, while setAtt moves the current entry to nSelect + 5.
        // If there is no history, the flag is cleared on attEmpty and that object is stored.
        int his_index = getHisIndex(nSelect);
        RouteAttInfo hisAtt = getIndexAtt(his_index);
        hisAtt.bRouteCancled = false;
        setAtt(nSelect, hisAtt);
        return hisAtt;
    }

    /**
     * 创建路线请求的限制条件信息，并存入对应序号，原有信息移到历史序号
     */
    public RouteAttInfo createLmt(CalRParam in_uParam) {
        int r_idx = in_uParam.idx;
        long lTick = System.currentTimeMillis();
        StringBuilder strLog = new StringBuilder(128);
        strLog.append("createLmt start:r_idx=").append(r_idx);
        DebugUtil.log("hy268_performance", strLog.toString());

        // The request params are published on the shared mHyEnv before any analysis runs.
        mHyEnv.calpara = in_uParam;
        RouteAttInfo info;
        // Mode 1 activates slot 6 and runs analysis, and any other mode activates slot 0 and uses
        // attEmpty. In both cases the entry is stored under in_uParam.idx, whichever slot was
        // activated.
        if (mHyEnv.cal_mode == 1) {
            switchTo(6);
            // 同步避免出错，必须考虑线程锁问题
            synchronized (mParseLmtLock) {
                info = LmtAnalizor.analize(in_uParam);
                // A null analysis result falls back to attEmpty, so the caller always gets a
                // non-null entry whose cpara is this request.
                if (info == null) {
                    info = attEmpty;
                    info.cpara = in_uParam;
                }
            }
        }
        else {
            switchTo(0);
            info = attEmpty;
            info.cpara = in_uParam;
        }

        setAtt(r_idx, info);
        // nCreatCnts and lLastCreateTick are read back only by getDebugInfo.
        nCreatCnts += 1;
        lLastCreateTick = System.currentTimeMillis();

        strLog.setLength(0);
        long tmDiff = (System.currentTimeMillis() - lTick);
        strLog.append("createLmt end:valid=").append(info.valid()).append(",kill=").append(tmDiff)
                .append(" ms");
        DebugUtil.log("hy268_performance", strLog.toString());

        return info;
    }

    /**
     * 重新解析路线限制点
     */
    public List<RouLimitObject> reparseRouteLimit(RouteAttInfo in_attHolder) {
        // Shares mParseLmtLock with createLmt and resetLmt, so re-parsing waits for any analysis
        // in progress. Only a non-null result is counted in nReparseCnts.
        synchronized (mParseLmtLock) {
            long lTick = System.currentTimeMillis();
            DebugUtil.log("hy268_performance", "reparseRouteLimit start");
            List<RouLimitObject> lstLmt = LmtAnalizor.reparseRouteLimit(in_attHolder);
            if (lstLmt != null) {
                nReparseCnts += 1;
            }
            DebugUtil.log("hy268_performance",
                    "reparseRouteLimit end: kill=" + (System.currentTimeMillis() - lTick));
            return lstLmt;
        }
    }

    /**
     * 解析限制点数据
     */
    public boolean parseDisLimit(DisLimitObject lmtDisObj) {
        // The instance analyzer calls here and below run without mParseLmtLock, unlike the static
        // analize and reparseRouteLimit calls.
        return defautAnzor.parseDisLimit(lmtDisObj);
    }

    /**
     * 判断单个限制点条件是否有效
     */
    public boolean isDLimitValid(DisLimitObject in_disObj, DLimit in_dLimit) {
        return defautAnzor.isDLimitValid(in_disObj, in_dLimit);
    }

    public int refreshRLimit() {
        int ret = 0;
        // When the active slot is empty, getIndexAtt hands back attEmpty, so refresh runs on that
        // shared instance.
        RouteAttInfo curAtt = getIndexAtt(nSelect);
        if (curAtt != null) {
            ret = curAtt.assistor().refresh();
        }
        return ret;
    }

    public void resetLmt() {
        // 同步避免出错，必须考虑线程锁问题
        synchronized (mParseLmtLock) {
            clearAttArrays();
        }
    }

    public RouteAttInfo forEmptyAtt() {
        return attEmpty;
    }

    /**
     * 取消路线
     */
    public void clearRoute() {
        RouteAttInfo att = getIndexAtt(nSelect);
        if (att != null) {
            // 1. 设置取消标志
            synchronized (mUidBufferLock) {
                att.bRouteCancled = true;
            }
            // 2. 记录取消时间
            synchronized (mParseLmtLock) {
                lLastCancleTick = System.currentTimeMillis();
            }
        }
    }

    public String getDebugInfo() {
        StringBuilder strBuf = new StringBuilder(128);
        strBuf.append("nSelect").append(nSelect).append(",attInfos.size()=").append(attInfos.size());
        strBuf.append(",nCreatCnts=").append(nCreatCnts);
        strBuf.append(",lLastCreateTick=").append(lLastCreateTick);
        strBuf.append(",nReparseCnts=").append(nReparseCnts);
        return strBuf.toString();
    }

    public RLimitExt parsePolyByIndex(int poly_index) {
        return defautAnzor.parsePolyByIndex(poly_index);
    }

}
