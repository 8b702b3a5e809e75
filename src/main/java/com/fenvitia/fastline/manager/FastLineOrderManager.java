/*
 * Wraps the delivery service calls for fast-line orders behind one shared instance and adds the
 * first corp id to most requests. Callers give request fields and a listener. Each call goes to
 * CldKDeliveryAPI, and the result is passed back unchanged. The two list queries also fill
 * in-memory caches before they call the listener, so callers can read the latest split lists
 * through the getters. Integer code tables and two code-to-label methods convert status numbers
 * from the server into display text.
 */
package com.fenvitia.fastline.manager;

import android.content.Context;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.ICommitOrderListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGetOrderAvailableListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGetOrderDetailListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGetOrderListListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IPlanOrderListener;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CarInfo;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.ExpressBean;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.ExpressDetial;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.FastLineGoods;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.OrderAvailableResult;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.PlanOrderResult;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.fenvitia.freighthelper.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The nested classes hold plain int code tables. OrderStatusType values are compared with
 * ExpressBean.orderstatus when the delivery list is split.
 */
public class FastLineOrderManager {

    /**
     * 角色类型
     */
    public static class RoleType {

        /**
         * 角色类型--订单员
         */
        public final static int Order = 1;

        /**
         * 角色类型--提货员
         */
        public final static int Pick = 2;

        /**
         * 角色类型--送货员
         */
        public final static int Dilivery = 3;

    }

    /**
     * Codes for when freight is paid: Topay is 1 (pay now) and Sendpay is 2 (pay on arrival).
     */
    public static class PayFrom {
        /**
         * 现付
         */
        public final static int Topay = 1;

        /**
         * 到付
         */
        public final static int Sendpay = 2;
    }

    /**
     * Codes for the payment method: 1 is cash and 2 is online payment.
     */
    public static class PayType {
        /**
         * 现金
         */
        public final static int CASH = 1;

        /**
         * 在线支付
         */
        public final static int ONLINE_PAY = 2;
    }

    /**
     * Codes for the online payment channel, used together with PayType.ONLINE_PAY.
     */
    public static class OnlinePayName {
        /**
         * 微信
         */
        public final static int Wechat = 1;

        /**
         * 支付宝
         */
        public final static int Alipay = 2;
    }

    /**
     * 运单状态
     */
    public static class OrderStatusType {

        /**
         * 待审单
         */
        public final static int WAIT_CHECK = 0;

        /**
         * 待揽件
         */
        public final static int WAIT_PICK = 1;

        /**
         * 待装车
         */
        public final static int WAIT_LOAD = 2;

        /**
         * 待配送--提货岗
         */
        public final static int WAIT_DELIVERY = 3;

        /**
         * 配送中 --配送岗
         */
        public final static int DELIVERYING = 4;

        /**
         * 已签收--配送岗
         */
        public final static int DELIVERY_FINISH = 5;

        /**
         * 已结束
         */
        public final static int OVER = 6;

    }

    /**
     * 结束状态
     */
    public static class OverOrderStatus {

        /**
         * 已完成
         */
        public final static int GOOD = 0;

        /**
         * 已拒单
         */
        public final static int REJECT_ORDER = 1;

        /**
         * 已拒揽件
         */
        public final static int REJECT_PICK = 2;

        /**
         * 已拒收
         */
        public final static int REJECT_RECEIVE = 3;

        /**
         * 问题单
         */
        public final static int QUESTION_ORDER = 4;

        /**
         * 滞留单
         */
        public final static int RETENTION_ORDER = 5;

        /**
         * 平台结束
         */
        public final static int PLATFORM_FINISH = 6;

    }

    /**
     * Codes for which collected amount a fee refers to: 0 is the total, 1 is freight only and 2 is
     * the payment for the goods.
     */
    public static class FeeType {

        /**
         * 总代收
         */
        public final static int TOTAL = 0;

        /**
         * 运费代收
         */
        public final static int FREIGHT_FEE = 1;

        /**
         * 代收货款
         */
        public final static int AGENT_CASH = 2;
    }

    /**
     * 支付状态
     */
    public static class FeeStatus {

        /**
         * 未支付
         */
        public final static int unpaid = 0;

        /**
         * 已支付
         */
        public final static int paySuccess = 1;

        /**
         * 已退款
         */
        public final static int refund = 2;
    }

    /**
     * Set only the first time the instance is created, from the application context.
     */
    private static Context mCtx;
    private static FastLineOrderManager mFastLineOrderManager = null;

    /**
     * Holds only orders in status DELIVERYING from the last successful delivery/finish query. The
     * getter returns this list itself, so callers see later refills.
     */
    private ArrayList<ExpressBean> diliveryingList = new ArrayList<ExpressBean>();
    /**
     * Holds orders in status DELIVERY_FINISH or OVER from the same query as diliveryingList. The
     * two lists are always refilled together.
     */
    private ArrayList<ExpressBean> finishList = new ArrayList<ExpressBean>();
    /**
     * Holds every order from the last successful unpacked-order query, with no filtering by
     * status.
     */
    private ArrayList<ExpressBean> unPackList = new ArrayList<ExpressBean>();
    /**
     * Car info keyed by Integer from the last successful delivery/finish query. It is cleared and
     * refilled, never merged.
     */
    private Map<Integer, CarInfo> mCarinfo = new HashMap<Integer, CarInfo>();

    /**
     * Creates the single instance under the class lock, so concurrent first calls build only one
     * manager. Later calls return the same object.
     */
    public static FastLineOrderManager getInsance() {
        synchronized (FastLineOrderManager.class) {
            if (mFastLineOrderManager == null) {
                synchronized (FastLineOrderManager.class) {
                    mFastLineOrderManager = new FastLineOrderManager();
                    mCtx = MainApplication.getContext();
                }
            }
        }
        return mFastLineOrderManager;
    }

    private ArrayList<ExpressBean> myOrderList = new ArrayList<ExpressBean>();

    public ArrayList<ExpressBean> getDiliveryingList() {
        return diliveryingList;
    }

    public ArrayList<ExpressBean> getFinishList() {
        return finishList;
    }

    public ArrayList<ExpressBean> getUnPackList() {
        return unPackList;
    }

    public Map<Integer, CarInfo> getmCarinfo() {
        return mCarinfo;
    }

    /**
     * 揽件之后提交运单
     *
     * @param cut_orderid    运单号
     * @param customer_note      给司机备注
     * @param uptime             时间戳10位
     * @param gpsx               经度
     * @param gpsy               纬度
     */
    public void commitOrder(String cut_orderid, int ispickup, int send_regioncode, String send_regionname,
                            String send_name, String send_phone, String send_address, int send_x, int send_y, int receive_regioncode,
                            String receive_regionname, String receive_name, String receive_phone, String receive_address, int receive_x,
                            int receive_y, int pay_from, int freight_fee, int agent_cash, String customer_note,
                            ArrayList<FastLineGoods> goods, long uptime, int gpsx, int gpsy, ICommitOrderListener listener) {

        // The corp id is looked up again on every call rather than cached, so a change in the data
        // layer applies to the next request.
        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        CldKDeliveryAPI.getInstance().commitOrder(corpid, cut_orderid, ispickup, send_regioncode, send_regionname, send_name,
                send_phone, send_address, send_x, send_y, receive_regioncode, receive_regionname, receive_name, receive_phone,
                receive_address, receive_x, receive_y, pay_from, freight_fee, agent_cash, customer_note, goods, uptime, gpsx, gpsy, listener);
    }

    /**
     * 获取配送和完成的运单（最近15天）
     *
     * @param roletype    角色类型：1-订单员，2-提货员，3-送货员
     */
    public void getdeliveryAndfinishOrderList(final int roletype, String orderstatus, String assiststatus, long starttime,
                                              long endtime, int pagesize, final int pageindex, final IGetOrderListListener listener) {

        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        long timeStamp = System.currentTimeMillis() / 1000;
        // The time window is in seconds and ends now. Example: if now is 2000000, start is 2000000
        // - 1296000 + 1 = 704001, which covers exactly 15 days counting both ends.
        CldKDeliveryAPI.getInstance().getKorderList(corpid, roletype, orderstatus, assiststatus, timeStamp - 15 * 24 * 3600 + 1, timeStamp,
                pagesize, pageindex, new CldKDeliveryAPI.IGetOrderListListener() {
                    @Override
                    public void onGetResult(int errCode, List<ExpressBean> result, Map<Integer, CarInfo> carinfo) {
                        // The caches are replaced only when errCode is 0. On failure they keep
                        // their previous contents, but the listener is still called with the
                        // error.
                        if (errCode == 0) {
                            // The lists are cleared before the refill, so each successful call
                            // replaces the earlier contents, including when another pageindex is
                            // requested, instead of appending to them.
                            finishList.clear();
                            diliveryingList.clear();
                            mCarinfo.clear();
                            // This copies the map entries into the manager's own map, so the cache
                            // does not share the map object passed in.
                            mCarinfo.putAll(carinfo);
                            for (ExpressBean bean : result) {
                                // Orders with statuses 0 to 3 go into neither cache list, but they
                                // are still in the full result passed to the listener.
                                if (bean.orderstatus == OrderStatusType.DELIVERYING) {
                                    diliveryingList.add(bean);
                                } else if (bean.orderstatus == OrderStatusType.DELIVERY_FINISH || bean.orderstatus == OrderStatusType.OVER) {
                                    finishList.add(bean);
                                }
                            }
                        }
                        // The caller's listener runs after the caches are updated, so it can read
                        // the getters straight away.
                        if (listener != null) {
                            listener.onGetResult(errCode, result, carinfo);
                        }
                    }

                    // The request key is discarded, so a caller cannot get it through this method.
                    @Override
                    public void onGetReqKey(String reqKey) {

                    }
                });
    }

    /**
     * 为运单指定车辆和司机
     */
    public void planKorder(final String carlicense, final String driverphone, String cut_orderid, long uptime, int gpsx, int gpsy,
                            final CldKDeliveryAPI.IPlanOrderListener listener) {

        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        // Forwards to the API with the first corp id and relays the result through a wrapper
        // listener. A null caller listener is allowed.
        CldKDeliveryAPI.getInstance().planKorder(corpid, carlicense, driverphone, cut_orderid, uptime, gpsx, gpsy
                , new IPlanOrderListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, PlanOrderResult result) {
                        if (listener != null) {
                            listener.onGetResult(errCode, errMsg, result);
                        }
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {


                    }
                });
    }

    /**
     * 获取运单详情
     *
     * @param roletype    角色类型：1-订单员，2-提货员，3-送货员
     */
    public void getKorderDetail(int roletype, String orderid, String cut_orderid
            , final CldKDeliveryAPI.IGetOrderDetailListener listener) {

        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        // Same relay pattern as planKorder. The caller receives the detail exactly as the API
        // returned it.
        CldKDeliveryAPI.getInstance().getKorderDetail(corpid, roletype, orderid, cut_orderid,
                new IGetOrderDetailListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, ExpressDetial result) {

                        if (listener != null) {
                            listener.onGetResult(errCode, errMsg, result);
                        }
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {

                    }
                });
    }

    /**
     * Changes one order's status. Unlike most methods here, it sends no corp id; the call is keyed
     * by roletype and orderid only.
     */
    public void setKOrderStatus(int roletype, String orderid, int status, String desc, int x, int y,
                                String mediaid, long uptime, final ICldResultListener listener) {

        CldKDeliveryAPI.getInstance().setKOrderStatus(roletype, orderid, status, desc, x, y, mediaid, uptime, new ICldResultListener() {
            @Override
            public void onGetResult(int errCode) {

                // The null check lets callers pass no listener when they do not need the result
                // code.
                if (listener != null) {
                    listener.onGetResult(errCode);
                }
            }
        });
    }

    /**
     * 配送司机允许装车前，判断是否允许装车
     */
    public void getkorderAvailable(String cut_orderid, int checktype, long uptime
            , final CldKDeliveryAPI.IGetOrderAvailableListener listener) {

        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        // Adds the corp id and relays the list of availability results to the caller without
        // changing it.
        CldKDeliveryAPI.getInstance().getkorderAvailable(corpid, cut_orderid, checktype, uptime
                , new IGetOrderAvailableListener() {
                    @Override
                    public void onGetResult(int errCode, String errMsg, List<OrderAvailableResult> result) {

                        if (listener != null) {
                            listener.onGetResult(errCode, errMsg, result);
                        }
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {

                    }
                });
    }

    /**
     * 获取待揽件运单列表（最近30天）
     */
    public void getunPackageList(String orderstatus, String assiststatus, long starttime,
                                 long endtime, int pagesize, final int pageindex, final IGetOrderListListener listener) {
        // The role is fixed at 2, which is RoleType.Pick, so this query always runs as the pickup
        // role.
        int roletype = 2;
        String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        long timeStamp = System.currentTimeMillis() / 1000;
        // The window is 30 days in seconds: start is now - 2592000 + 1. Example: for now =
        // 3000000, start is 408001.
        CldKDeliveryAPI.getInstance().getKorderList(corpid, roletype, orderstatus, assiststatus, timeStamp - 30 * 24 * 3600 + 1, timeStamp,
                pagesize, pageindex, new CldKDeliveryAPI.IGetOrderListListener() {
                    @Override
                    public void onGetResult(int errCode, List<ExpressBean> result, Map<Integer, CarInfo> carinfo) {
                        // On success the whole result is copied into unPackList in order. On error
                        // the old contents stay, and the listener still receives the error code.
                        if (errCode == 0) {
                            unPackList.clear();
                            for (ExpressBean bean : result) {
                                unPackList.add(bean);
                            }

                        }
                        if (listener != null) {
                            listener.onGetResult(errCode, result, carinfo);
                        }
                    }

                    @Override
                    public void onGetReqKey(String reqKey) {

                    }
                });
    }

    /**
     * 提货员确认揽件前可以揽件的运单，自动填充附属字段
     */
    public void pickupOrder(String orderid, int send_regioncode, String send_regionname, String send_name, String send_phone,
                             String send_address, int send_x, int send_y, int receive_regioncode, String receive_regionname, String receive_name,
                             String receive_phone, String receive_address, int receive_x, int receive_y, int pay_from, int freight_fee,
                             int agent_cash, String customer_note, String goodsname, int amount, float weight, float volume, String mediaid, long uptime,
                             int gpsx, int gpsy, ICommitOrderListener listener) {

        // Passes every field straight to the API with no corp id and no wrapper, so the caller's
        // listener receives the result directly.
        CldKDeliveryAPI.getInstance().pickupOrder(orderid, send_regioncode, send_regionname, send_name, send_phone, send_address, send_x, send_y,
                receive_regioncode, receive_regionname, receive_name, receive_phone, receive_address, receive_x, receive_y, pay_from,
                freight_fee, agent_cash, customer_note, goodsname, amount, weight, volume, mediaid, uptime, gpsx, gpsy, listener);
    }

    /**
     * 获取状态
     */
    public String getStatusByOrderType(int type) {

        // The starting value is overwritten in every branch. Codes 0 to 5 get their own labels,
        // and 6 or any other value, including negatives, goes to the default. Example: 4 gives
        // "配送中" and 9 gives "已结束".
        String status = "待审单";
        switch (type) {
            case 0:
                status = "待审单";
                break;
            case 1:
                status = "待揽件";
                break;
            case 2:
                status = "待装车";
                break;
            case 3:
                status = "已装车";
                break;
            case 4:
                status = "配送中";
                break;
            case 5:
                status = "已签收";
                break;
            default:
                status = "已结束";
                break;
        }
        return status;
    }

    /**
     * 获取结束状态
     */
    public String getFinishOrderStatus(int type) {
            // Maps OverOrderStatus codes 0 to 5 to labels. PLATFORM_FINISH (6) and any unknown
            // code fall to the default "已结束". Example: 2 gives "已拒揽".
            String msg = "已结束";
            switch (type) {
                case 0:
                    msg = "已完成";
                    break;
                case 1:
                    msg = "已拒单";
                    break;
                case 2:
                    msg = "已拒揽";
                    break;
                case 3:
                    msg = "已拒签";
                    break;
                case 4:
                    msg = "问题单";
                    break;
                case 5:
                    msg = "滞留单";
                    break;
                default:
                    msg = "已结束";
                    break;

            }
            return msg;
    }
}
