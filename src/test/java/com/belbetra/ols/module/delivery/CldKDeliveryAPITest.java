package com.belbetra.ols.module.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.belbetra.ols.env.config.CldBllKConfig;
import com.belbetra.ols.env.config.OlsTestEnv;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.*;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.*;
import com.belbetra.ols.module.delivery.bean.MtqDeliTask;
import com.belbetra.ols.module.delivery.bean.MtqDeliStoreDetail;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldOlsErrCode;
import com.belbetra.setting.CldSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

/**
 * The delivery calls as the app makes them, through CldKDeliveryAPI against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CldKDeliveryAPITest {
    private StubServer server;
    /**
     * The shared singleton, so every test drives the same instance.
     */
    private CldKDeliveryAPI api = CldKDeliveryAPI.getInstance();
    private String corpid;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    /** Points the delivery domain (svr_khygroup) at url and loads the driver's enterprises. */
    private void start(String url) throws Exception {
        OlsTestEnv.init(url);
        // This replaces the setting OlsTestEnv.init just wrote with one that holds only
        // svr_khygroup. initDefConfig reloads it so the delivery domain takes effect.
        CldSetting.put("ols_config_1", "{\"classtype\":1,\"version\":1,\"configitem\":{\"svr_khygroup\":\"" + url + "\"}}");
        CldBllKConfig.getInstance().initDefConfig();
        // init gets a fresh listener and done() waits on it, so the enterprises are loaded before
        // start returns.
        api.init(got());
        done();
    }

    private void start() throws Exception {
        server = StubServer.start(0);
        start(server.url());
        // The first enterprise's id scopes every delivery call in the tests.
        corpid = CldDalKDelivery.getInstance().getFirstCorpId();
        assertFalse(corpid.isEmpty());
    }

    /** Every listener the delivery calls take, recording what the last answer handed over. */
    private static class Got implements ICldResultListener, IAdressListListener, IUpdateAdressListener,
            IGetAuthorizeListListener, IDictionaryListListener, ICommitOrderListener, IGetOrderListListener,
            IGetOrderDetailListener, IGetOrderAvailableListener, IPlanOrderListener, IUploadPicListener,
            IGetCarStatusListener, ICldDeliGetCorpLimitListener, IGetTaskListListener, IGetTaskDetailListener {
        /**
         * Polled by the wait loop; volatile so a write from another thread is seen.
         */
        volatile boolean done;
        /**
         * err starts at -100 as "unanswered". count, idle and lid are set only by the overloads
         * that carry them.
         */
        int err = -100, count, idle;
        String msg;
        long lid;
        Object data;
        Map<Integer, CarInfo> cars;
        MtqDeliTask task;

        /**
         * done is written last, so once the volatile flag is seen, err, msg and data are already
         * visible.
         */
        private void got(int e, String m, Object d) {
            err = e;
            msg = m;
            data = d;
            done = true;
        }

        public void onGetReqKey(String reqKey) {}
        public void onGetResult(int e) { got(e, null, null); }
        /**
         * Overloads are picked by parameter types; each listener interface's callback lands on
         * exactly one of them.
         */
        public void onGetResult(int e, List<AddressBean> l, int c) { count = c; got(e, null, l); }
        public void onGetResult(int e, long id, long addtime, String m) { lid = id; got(e, m, null); }
        public void onGetResult(int e, String m, AuthorizeListResult r) { got(e, m, r); }
        public void onGetResult(int e, List<DictionaryBean> l) { got(e, null, l); }
        public void onGetResult(int e, String m, CommintOrderResult r) { got(e, m, r); }
        public void onGetResult(int e, List<ExpressBean> l, Map<Integer, CarInfo> c) { cars = c; got(e, null, l); }
        public void onGetResult(int e, String m, ExpressDetial r) { got(e, m, r); }
        /** available orders, or whole-car tasks */
        public void onGetResult(int e, String m, List l) { got(e, m, l); }
        public void onGetResult(int e, String m, MtqDeliTask t, List<MtqDeliStoreDetail> l) { task = t; got(e, m, l); }
        public void onGetResult(int e, String m, PlanOrderResult r) { got(e, m, r); }
        public void onGetResult(int e, String m) { got(e, m, null); }
        public void onGetResult(int e, int i) { idle = i; got(e, null, null); }
        public void onGetCorpLimitResult(int e, List<CldDeliCorpLimit> l, int lf, List<CldDeliCorpWarning> w, int wf) {
            got(e, null, l);
        }
    }

    private Got await(final Got g) throws Exception {
        OlsTestEnv.await(() -> g.done);
        return g;
    }

    /**
     * The listener handed out last. Tests read its fields after done() returns, and they stay
     * until the next got().
     */
    private Got pending;

    /** A fresh listener; after the call, done() waits for its answer. */
    private Got got() {
        // Call got() inside each API call's arguments, then done(). A reused Got would return at
        // once, since done never resets.
        return pending = new Got();
    }

    private Got done() throws Exception {
        return await(pending);
    }

    private Got commit(String waybill, int ispickup, String mediaid) throws Exception {
        FastLineGoods goods = new FastLineGoods();
        goods.goodsname = "纸箱";
        goods.amount = 3;
        goods.weight = 1.5f;
        goods.mediaid = mediaid;
        ArrayList<FastLineGoods> list = new ArrayList<>();
        list.add(goods);
        // The freight 1250 passed here is what orders() reads back as freight_fee.
        api.commitOrder(corpid, waybill, ispickup, 440300, "深圳市", "张三", "13800000001", "科技园1号", 0, 0,
                440100, "广州市", "李四", "13800000002", "天河路2号", 0, 0, 1, 1250, 0, "轻放", list,
                System.currentTimeMillis() / 1000, 0, 0, got());
        return done();
    }

    /** Enterprises, then what the driver may do there and the dictionary of the listed types. */
    @Test
    public void authorizationAndDictionary() throws Exception {
        start();
        api.getAuthorizeList(corpid, System.currentTimeMillis() / 1000, got());
        assertEquals(0, done().err);
        // pending is the same Got that done() returned, so its data is this call's answer.
        assertEquals(1, ((AuthorizeListResult) pending.data).pick_korder);

        // The types go as a comma-separated list, and every returned entry must belong to one of
        // them.
        api.getDictionaryList(corpid, "101,1003", System.currentTimeMillis(), got());
        List<DictionaryBean> dic = (List<DictionaryBean>) done().data;
        assertFalse(dic.isEmpty());
        for (DictionaryBean d : dic) {
            assertTrue(d.dic_typeid == 101 || d.dic_typeid == 1003);
        }
    }

    /** A new address gets an id, shows in the list, changes under that id and goes on delete. */
    @Test
    public void addresses() throws Exception {
        start();
        api.uploadAddress(corpid, 0, 1, 440300, "深圳市", "张三", "13800000001", "科技园1号", 0, 0, 0, got());
        assertEquals(0, done().err);
        // Passing this id back as the second argument changes that address instead of adding one;
        // the second call returns the same id.
        long lid = pending.lid;
        assertTrue(lid > 0);
        api.uploadAddress(corpid, lid, 1, 440300, "深圳市", "张三", "13800000009", "科技园1号", 0, 0, 0, got());
        assertEquals(lid, done().lid);

        api.getAddressList(corpid, 1, -1, "", 100, 1, got());
        List<AddressBean> list = (List<AddressBean>) done().data;
        // count is the total the listener reports, checked apart from the list itself.
        assertEquals(1, pending.count);
        assertTrue(list instanceof ArrayList);
        assertEquals("13800000009", list.get(0).phone);

        api.deleteAddress(corpid, lid, System.currentTimeMillis() / 1000, got());
        assertEquals(0, done().err);
        // After the delete, the same query reports a count of 0.
        api.getAddressList(corpid, 0, -1, "", 100, 1, got());
        assertEquals(0, done().count);
    }

    /** A committed order shows in the list and its detail; the same waybill again is refused. */
    @Test
    public void orders() throws Exception {
        start();
        String orderid = ((CommintOrderResult) commit("W100", 0, "").data).orderid;
        assertNotNull(orderid);

        api.getKorderList(corpid, 1, "", "", 0, 0, 20, 1, got());
        List<ExpressBean> list = (List<ExpressBean>) done().data;
        assertEquals("W100", list.get(0).cut_orderid);
        assertEquals(1250, list.get(0).freight_fee);
        assertNotNull(pending.cars);

        api.getKorderDetail(corpid, 1, "", "W100", got());
        ExpressDetial detail = (ExpressDetial) done().data;
        assertEquals(orderid, detail.orderid);
        assertEquals("纸箱", detail.goods.get(0).goodsname);

        // the server's refusal reaches the listener with its code and message, and no data
        Got again = commit("W100", 0, "");
        assertTrue(again.err != 0);
        assertFalse(again.msg.isEmpty());
        assertNull(again.data);
    }

    /** Loading picked orders onto a car makes a delivery task and a busy car; signing ends both. */
    @Test
    public void tasksAndCarStatus() throws Exception {
        start();
        // Committed with ispickup 1, unlike the other orders, because only picked orders are
        // loaded onto a car.
        String orderid = ((CommintOrderResult) commit("W200", 1, "").data).orderid;
        api.getkorderAvailable(corpid, "W200", 0, System.currentTimeMillis() / 1000, got());
        assertEquals(1, ((List<OrderAvailableResult>) done().data).get(0).available);
        api.planKorder(corpid, "粤B12345", "", "W200", System.currentTimeMillis() / 1000, 0, 0, got());
        assertEquals(0, done().err);

        // The new task shows status 4 after planning; after signing, the detail below shows 5.
        api.getKorderList(corpid, 3, "4,5,6", "", 0, 0, 200, 1, got());
        List<ExpressBean> tasks = (List<ExpressBean>) done().data;
        assertEquals(orderid, tasks.get(0).orderid);
        assertEquals(4, tasks.get(0).orderstatus);
        api.getCarStatus(corpid, "粤B12345", System.currentTimeMillis(), got());
        // 0 means the car is busy with the task; after setCaridle it reads 1.
        assertEquals(0, done().idle);

        // This call names the order by orderid, with no corpid.
        api.setKOrderStatus(3, orderid, 0, "签收", 0, 0, "", System.currentTimeMillis() / 1000, got());
        assertEquals(0, done().err);
        api.getKorderDetail(corpid, 3, orderid, "", got());
        assertEquals(5, ((ExpressDetial) done().data).orderstatus);
        api.setCaridle(corpid, "粤B12345", "空车", System.currentTimeMillis(), got());
        assertEquals(1, done().idle);
    }

    /**
     * Whole-car tasks: the list, a task's stores; a started store runs its task, a waiting one may
     * not finish; an unknown task is refused.
     */
    @Test
    public void wholeCarTasks() throws Exception {
        start();
        api.getDeliTaskList(corpid, "0", 1, 20, got());
        MtqDeliTask task = ((List<MtqDeliTask>) done().data).get(0);
        api.getDeliTaskDetail(corpid, task.taskid, got());
        List<MtqDeliStoreDetail> stores = (List<MtqDeliStoreDetail>) done().data;
        assertEquals(task.store_count, stores.size());

        long now = System.currentTimeMillis() / 1000;
        // Status 1 starts the first store. Status 3 on the second, which is still waiting, must be
        // refused. This needs a task with at least two stores.
        api.updateDeliTaskStatus(corpid, task.taskid, stores.get(0).storeid, stores.get(0).waybill, 1, "", 0, 0, now, got());
        assertEquals(0, done().err);
        api.updateDeliTaskStatus(corpid, task.taskid, stores.get(1).storeid, stores.get(1).waybill, 3, "", 0, 0, now, got());
        assertTrue(done().err != 0);
        api.getDeliTaskDetail(corpid, task.taskid, got());
        assertEquals(1, ((List<MtqDeliStoreDetail>) done().data).get(0).storestatus);
        // pending.data still holds the detail fetched just above, since no got() came in between.
        assertEquals(0, ((List<MtqDeliStoreDetail>) pending.data).get(1).storestatus);
        assertEquals(1, pending.task.status);
        api.getDeliTaskList(corpid, "1", 1, 20, got());
        assertEquals(task.taskid, ((List<MtqDeliTask>) done().data).get(0).taskid);

        api.getDeliTaskDetail(corpid, "no-such-task", got());
        assertTrue(done().err != 0);
        assertFalse(pending.msg.isEmpty());
        assertNull(pending.data);
        assertNull(pending.task);
    }

    /** An uploaded picture gets an id that goods can name; the detail then lists the picture. */
    @Test
    public void pictures() throws Exception {
        start();
        String pic = Base64.encodeToString(new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3}, Base64.DEFAULT);
        api.uploadPicture(corpid, System.currentTimeMillis() / 1000, 0, 0, pic, got());
        assertEquals(0, done().err);
        // The upload hands its media id back in the message argument.
        String mediaid = pending.msg;
        assertFalse(mediaid.isEmpty());

        commit("W300", 0, mediaid);
        api.getKorderDetail(corpid, 1, "", "W300", got());
        assertTrue(((ExpressDetial) done().data).goods.get(0).goodspics.contains(mediaid));
    }

    /** The SDK's enterprise route calls: a blocking plan request and the limits on a route. */
    @Test
    public void enterpriseRoute() throws Exception {
        start();
        final CldDeliCorpRoutePlanResult[] plan = new CldDeliCorpRoutePlanResult[1];
        // The blocking call runs on its own thread, and join waits at most 15 s; on a timeout
        // plan[0] stays null and the next line throws.
        Thread t = new Thread(() -> plan[0] = api.requestCorpRoutePlan(1, corpid, "T1", 0, 0, 0, "ds=1+2&de=3+4"));
        t.start();
        t.join(15000);
        assertEquals(0, plan[0].errCode);
        // A successful answer from this server carries no rpData.
        assertNull(plan[0].rpData);

        CldDeliCorpLimitRouteParm parm = new CldDeliCorpLimitRouteParm();
        parm.curTaskCorpId = corpid;
        parm.uid = "11|22";
        api.getRouteCorpLimitData(parm, got());
        assertEquals(0, done().err);
        assertNotNull(pending.data);
    }

    /** An unreachable server: every listener is still called, with the network error and no data. */
    @Test
    public void unreachableServer() throws Exception {
        // start(url) still waits for init's listener, so the listener must be called even when the
        // server cannot be reached.
        start("http://127.0.0.1:9/");
        // A fixed corp id, since no enterprises load from an unreachable server.
        api.getKorderList("c1", 2, "1", "", 0, 0, 200, 1, got());
        assertEquals(CldOlsErrCode.NET_NO_CONNECTED, done().err);
        assertNull(pending.data);
        // Called directly on the test thread; it returns null when the network fails.
        assertNull(api.requestCorpRoutePlan(1, "c1", "T1", 0, 0, 0, ""));
    }
}
