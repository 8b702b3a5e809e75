package com.belbetra.ols.module.delivery;

import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpLimitRouteParm;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.FastLineGoods;
import com.belbetra.ols.module.delivery.bean.MtqStore;
import com.belbetra.ols.module.delivery.bean.MtqDeliReceiveData;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;
import com.fenvitia.api.trunk.bean.UploadGoodScanRecordParm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 货运接口组包：JSON参数POST到货运服务器
 */
public class CldSapKDelivery {
	/**
	 * This is sent as "apiver" in every request.
	 */
	private final static int APIVER = 1;// 接口版本

	/**
	 * 每个请求都带的参数：当前用户与设备
	 */
	private static Map<String, Object> getPubMap() {
		// A new map is made per call so callers can add fields freely. kuid and session are read
		// on each call, so a change of user applies from the next request.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("kuid", CldKDecoupAPI.getInstance().getKuid());
		map.put("session", CldKDecoupAPI.getInstance().getSession());
		map.put("duid", CldKDeviceAPI.getDuid());
		return map;
	}

	private static CldKReturn post(Map<String, Object> map, String name) {
		// The URL is the hy group base plus name plus ".php". For example, "deli_get_corps"
		// becomes <base>deli_get_corps.php.
		return CldOlsNetUtils.getPostParms(map, CldDalKConfig.getNaviSvrHyGroup() + name + ".php", null);
	}

	/**
	 * 当前用户所在企业
	 */
	public static CldKReturn getCorps() {
		return post(getPubMap(), "deli_get_corps");
	}

	/**
	 * 零担权限
	 */
	public static CldKReturn getAuthorizeList(String corpid, long uptime) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("uptime", uptime);
		return post(map, "deli_get_authorize_list");
	}

	/**
	 * 字典
	 * 
	 * @param dicTypeId 字典类型，以","分隔
	 */
	public static CldKReturn getDictionaryList(String corpid, String dicTypeId, long uptime) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("dic_typeid", dicTypeId);
		map.put("uptime", uptime);
		return post(map, "deli_get_dictionary");
	}

	/**
	 * 通讯录
	 * 
	 * @param type 0全部，1发货人，2收货人
	 * @param regioncode 小于0为不限
	 */
	public static CldKReturn getAddressList(String corpid, int type, int regioncode, String kwd, int pagesize,
			int pageindex) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("type", type);
		// regioncode goes through CldSapParser.putIntToMap here, unlike the plain put in
		// uploadAddress. A negative value means no region filter.
		CldSapParser.putIntToMap(map, "regioncode", regioncode);
		map.put("kwd", kwd);
		map.put("pagesize", pagesize);
		map.put("pageindex", pageindex);
		return post(map, "deli_get_address_list");
	}

	/**
	 * 新增（lid为0）或修改地址
	 */
	public static CldKReturn uploadAddress(String corpid, long lid, int type, int regioncode, String regionname,
			String name, String phone, String address, int x, int y, long addtime) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("lid", lid);
		map.put("type", type);
		map.put("regioncode", regioncode);
		map.put("regionname", regionname);
		map.put("name", name);
		map.put("phone", phone);
		map.put("address", address);
		map.put("x", x);
		map.put("y", y);
		map.put("addtime", addtime);
		return post(map, "deli_upload_address");
	}

	public static CldKReturn deleteAddress(String corpid, long lid, long uptime) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("lid", lid);
		map.put("uptime", uptime);
		return post(map, "deli_delete_address");
	}

	/**
	 * 发货人与收货人参数
	 */
	private static void putSendReceive(Map<String, Object> map, int send_regioncode, String send_regionname,
			String send_name, String send_phone, String send_address, int send_x, int send_y,
			int receive_regioncode, String receive_regionname, String receive_name, String receive_phone,
			String receive_address, int receive_x, int receive_y, int pay_from, int freight_fee, int agent_cash,
			String customer_note) {
		map.put("send_regioncode", send_regioncode);
		map.put("send_regionname", send_regionname);
		map.put("send_name", send_name);
		map.put("send_phone", send_phone);
		map.put("send_address", send_address);
		map.put("send_x", send_x);
		map.put("send_y", send_y);
		map.put("receive_regioncode", receive_regioncode);
		map.put("receive_regionname", receive_regionname);
		map.put("receive_name", receive_name);
		map.put("receive_phone", receive_phone);
		map.put("receive_address", receive_address);
		map.put("receive_x", receive_x);
		map.put("receive_y", receive_y);
		map.put("pay_from", pay_from);
		map.put("freight_fee", freight_fee);
		map.put("agent_cash", agent_cash);
		map.put("customer_note", customer_note);
	}

	/**
	 * 提交运单
	 */
	public static CldKReturn commitOrder(String corpid, String cut_orderid, int ispickup, int send_regioncode,
			String send_regionname, String send_name, String send_phone, String send_address, int send_x, int send_y,
			int receive_regioncode, String receive_regionname, String receive_name, String receive_phone,
			String receive_address, int receive_x, int receive_y, int pay_from, int freight_fee, int agent_cash,
			String customer_note, List<FastLineGoods> goods, long uptime, int gpsx, int gpsy) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("cut_orderid", cut_orderid);
		map.put("ispickup", ispickup);
		putSendReceive(map, send_regioncode, send_regionname, send_name, send_phone, send_address, send_x, send_y,
				receive_regioncode, receive_regionname, receive_name, receive_phone, receive_address, receive_x,
				receive_y, pay_from, freight_fee, agent_cash, customer_note);
		// The goods list is put as an object. Turning it into request data is left to
		// CldOlsNetUtils.getPostParms.
		map.put("goods", goods);
		map.put("uptime", uptime);
		map.put("gpsx", gpsx);
		map.put("gpsy", gpsy);
		return post(map, "deli_commit_korder");
	}

	/**
	 * 揽件
	 */
	public static CldKReturn pickupOrder(String orderid, int send_regioncode, String send_regionname,
			String send_name, String send_phone, String send_address, int send_x, int send_y,
			int receive_regioncode, String receive_regionname, String receive_name, String receive_phone,
			String receive_address, int receive_x, int receive_y, int pay_from, int freight_fee, int agent_cash,
			String customer_note, String goodsname, int amount, float weight, float volume, String mediaid,
			long uptime, int gpsx, int gpsy) {
		Map<String, Object> map = getPubMap();
		// A pickup is identified by orderid only. No corpid or cut_orderid is sent.
		map.put("orderid", orderid);
		putSendReceive(map, send_regioncode, send_regionname, send_name, send_phone, send_address, send_x, send_y,
				receive_regioncode, receive_regionname, receive_name, receive_phone, receive_address, receive_x,
				receive_y, pay_from, freight_fee, agent_cash, customer_note);
		map.put("goodsname", goodsname);
		map.put("amount", amount);
		map.put("weight", weight);
		map.put("volume", volume);
		map.put("mediaid", mediaid);
		map.put("uptime", uptime);
		map.put("gpsx", gpsx);
		map.put("gpsy", gpsy);
		return post(map, "deli_pickup_korder");
	}

	/**
	 * 运单列表
	 * 
	 * @param orderstatus 运单状态，以","分隔，空为全部
	 * @param assiststatus 结束状态，以","分隔，空为全部
	 */
	public static CldKReturn getKorderList(String corpid, int roletype, String orderstatus, String assiststatus,
			long starttime, long endtime, int pagesize, int pageindex) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("roletype", roletype);
		map.put("orderstatus", orderstatus);
		map.put("assiststatus", assiststatus);
		// Both values are in seconds. 0 leaves that bound open.
		map.put("starttime", starttime);
		map.put("endtime", endtime);
		map.put("pagesize", pagesize);
		map.put("pageindex", pageindex);
		return post(map, "deli_get_korder_list");
	}

	public static CldKReturn getKorderDetail(String corpid, int roletype, String orderid, String cut_orderid) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("roletype", roletype);
		map.put("orderid", orderid);
		map.put("cut_orderid", cut_orderid);
		return post(map, "deli_get_korder_detail");
	}

	public static CldKReturn setKOrderStatus(int roletype, String orderid, int status, String desc, int x, int y,
			String mediaid, long uptime) {
		Map<String, Object> map = getPubMap();
		// This request carries no corpid.
		map.put("roletype", roletype);
		map.put("orderid", orderid);
		map.put("status", status);
		map.put("desc", desc);
		map.put("x", x);
		map.put("y", y);
		map.put("mediaid", mediaid);
		map.put("uptime", uptime);
		return post(map, "deli_set_korder_status");
	}

	public static CldKReturn getkorderAvailable(String corpid, String cut_orderid, int checktype, long uptime) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("cut_orderid", cut_orderid);
		map.put("checktype", checktype);
		map.put("uptime", uptime);
		return post(map, "deli_get_korder_available");
	}

	public static CldKReturn planKorder(String corpid, String carlicense, String driverphone, String cut_orderid,
			long uptime, int gpsx, int gpsy) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("carlicense", carlicense);
		map.put("driverphone", driverphone);
		map.put("cut_orderid", cut_orderid);
		map.put("uptime", uptime);
		map.put("gpsx", gpsx);
		map.put("gpsy", gpsy);
		return post(map, "deli_plan_korder");
	}

	public static CldKReturn payOrder(String orderid, int fee_type, int pay_type, int pay_name, long uptime) {
		Map<String, Object> map = getPubMap();
		map.put("orderid", orderid);
		map.put("fee_type", fee_type);
		map.put("pay_type", pay_type);
		map.put("pay_name", pay_name);
		map.put("uptime", uptime);
		return post(map, "deli_pay_korder");
	}

	public static CldKReturn getOrderPaystate(String orderid, long uptime) {
		Map<String, Object> map = getPubMap();
		map.put("orderid", orderid);
		map.put("uptime", uptime);
		return post(map, "deli_get_korder_paystate");
	}

	/**
	 * 上传图片
	 * 
	 * @param pic 图片的base64
	 */
	public static CldKReturn uploadPicture(String corpid, long uptime, int x, int y, String pic) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("uptime", uptime);
		map.put("x", x);
		map.put("y", y);
		// The full base64 image goes into the request body.
		map.put("pic", pic);
		return post(map, "deli_upload_picture");
	}

	public static CldKReturn getCarStatus(String corpid, String carlicense, long uptime) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("carlicense", carlicense);
		map.put("uptime", uptime);
		return post(map, "deli_get_car_status");
	}

	public static CldKReturn setCaridle(String corpid, String carlicense, String remark, long uptime) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("carlicense", carlicense);
		map.put("remark", remark);
		map.put("uptime", uptime);
		return post(map, "deli_set_car_idle");
	}

	/**
	 * 企业算路
	 * 
	 * @param url 引擎的在线算路参数
	 */
	public static CldKReturn requestCorpRoutePlan(int plantype, String corpid, String taskid, int routeid,
			int naviid, int rtype, String url) {
		Map<String, Object> map = getPubMap();
		map.put("plantype", plantype);
		map.put("corpid", corpid);
		map.put("taskid", taskid);
		map.put("routeid", routeid);
		map.put("naviid", naviid);
		map.put("rtype", rtype);
		// url is sent as a value inside the request. It is the engine's route parameter string,
		// not the address posted to.
		map.put("url", url);
		return post(map, "deli_corp_route_plan");
	}

	/**
	 * 路线上的企业限行与预警
	 */
	public static CldKReturn getRouteCorpLimitData(CldDeliCorpLimitRouteParm parm) {
		Map<String, Object> map = getPubMap();
		// Key names in the request differ from field names. curTaskCorpId is sent as "corpid".
		map.put("corpid", parm.curTaskCorpId);
		map.put("uid", parm.uid);
		map.put("req", parm.req);
		map.put("tht", parm.tht);
		map.put("tad", parm.tad);
		map.put("twh", parm.twh);
		map.put("twt", parm.twt);
		map.put("tvt", parm.tvt);
		return post(map, "deli_get_corp_limit");
	}

	/**
	 * 整车任务列表
	 * 
	 * @param status 任务状态，以","分隔，空为全部
	 */
	public static CldKReturn getDeliTaskList(String corpid, String status, int pageindex, int pagesize) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("status", status);
		map.put("pageindex", pageindex);
		map.put("pagesize", pagesize);
		return post(map, "deli_get_task_list");
	}

	/**
	 * 整车任务搜索：任务号、车牌、门店名或运单号含关键字的任务，任何状态
	 */
	public static CldKReturn searchDeliTask(String corpid, String kwd, int pageindex, int pagesize) {
		// This uses the same endpoint as getDeliTaskList. The server receives kwd here and status
		// there.
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("kwd", kwd);
		map.put("pageindex", pageindex);
		map.put("pagesize", pagesize);
		return post(map, "deli_get_task_list");
	}

	public static CldKReturn getDeliTaskDetail(String corpid, String taskid) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("taskid", taskid);
		return post(map, "deli_get_task_detail");
	}

	/**
	 * 门店状态
	 */
	public static CldKReturn updateDeliTaskStatus(String corpid, String taskid, String storeid, String waybill,
			int status, String remark, int x, int y, long uptime) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("taskid", taskid);
		map.put("storeid", storeid);
		map.put("waybill", waybill);
		map.put("status", status);
		map.put("remark", remark);
		map.put("x", x);
		map.put("y", y);
		map.put("uptime", uptime);
		return post(map, "deli_update_task_status");
	}

	/**
	 * 任务点收款，完成前上传
	 */
	public static CldKReturn uploadDeliReceive(String corpid, String taskid, String storeid,
			MtqDeliReceiveData receive, long uptime) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("taskid", taskid);
		map.put("storeid", storeid);
		// The receipt object is put whole, and its fields are serialized by the network layer.
		map.put("receive", receive);
		map.put("uptime", uptime);
		return post(map, "deli_upload_task_receive");
	}

	/**
	 * 上传任务点的运单扫描记录
	 */
	public static CldKReturn uploadGoodScanRecord(UploadGoodScanRecordParm parm, long uptime) {
		// Only the upload sends waybill. getGoodScanRecord sends the same ids without it.
		Map<String, Object> map = getPubMap();
		map.put("corpid", parm.corpId);
		map.put("taskid", parm.taskId);
		map.put("storeid", parm.storeId);
		map.put("waybill", parm.waybill);
		map.put("uptime", uptime);
		return post(map, "deli_upload_goods_scan_record");
	}

	public static CldKReturn getGoodScanRecord(UploadGoodScanRecordParm parm) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", parm.corpId);
		map.put("taskid", parm.taskId);
		map.put("storeid", parm.storeId);
		return post(map, "deli_get_goods_scan_record");
	}

	public static CldKReturn getFeedBackReason(String corpid) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		return post(map, "deli_get_feedback_reason");
	}

	/**
	 * 上报任务点的问题
	 * 
	 * @param reasonid 反馈原因，0为未选
	 * @param mediaid 图片id，以"|"分隔
	 */
	public static CldKReturn uploadFeedBack(String corpid, String taskid, String storeid, int reasonid,
			String remark, String mediaid, long uptime) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("taskid", taskid);
		map.put("storeid", storeid);
		map.put("reasonid", reasonid);
		map.put("remark", remark);
		map.put("mediaid", mediaid);
		map.put("uptime", uptime);
		return post(map, "deli_upload_feedback");
	}

	public static CldKReturn getFeedBackList(String corpid, String taskid, String storeid, int pageindex,
			int pagesize) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("taskid", taskid);
		map.put("storeid", storeid);
		map.put("pageindex", pageindex);
		map.put("pagesize", pagesize);
		return post(map, "deli_get_feedback_list");
	}

	/**
	 * 应用升级
	 */
	public static CldKReturn getUpgrade(int type, int customcode, int plancode) {
		// customcode and plancode are sent together with type. No corpid is sent.
		Map<String, Object> map = getPubMap();
		map.put("type", type);
		map.put("customcode", customcode);
		map.put("plancode", plancode);
		return post(map, "appcenter_get_upgrade");
	}

	/**
	 * 企业门店
	 * 
	 * @param ispos 1已标注，0未标注，-1不限
	 * @param isconfirm 1已确认，0未确认，-1不限
	 */
	public static CldKReturn getStoreList(String corpid, int ispos, int isconfirm, String kwd, int pageindex,
			int pagesize) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		map.put("ispos", ispos);
		map.put("isconfirm", isconfirm);
		map.put("kwd", kwd);
		map.put("pageindex", pageindex);
		map.put("pagesize", pagesize);
		return post(map, "deli_get_store_list");
	}

	/**
	 * 上传门店（新增或纠错）
	 * 
	 * @param mediaid 图片id，以"|"分隔
	 */
	public static CldKReturn uploadStore(String corpid, MtqStore store, String mediaid, long uptime) {
		Map<String, Object> map = getPubMap();
		map.put("corpid", corpid);
		// Every store field is sent, even when empty. An empty storekcode adds a new store, while
		// a non-empty one corrects an existing store.
		map.put("storekcode", store.storekcode);
		map.put("storecode", store.storecode);
		map.put("storename", store.storename);
		map.put("storeaddr", store.storeaddr);
		map.put("storex", store.storex);
		map.put("storey", store.storey);
		map.put("linkman", store.linkman);
		map.put("linkphone", store.linkphone);
		map.put("remark", store.remark);
		map.put("mediaid", mediaid);
		map.put("uptime", uptime);
		return post(map, "deli_upload_store");
	}
}
