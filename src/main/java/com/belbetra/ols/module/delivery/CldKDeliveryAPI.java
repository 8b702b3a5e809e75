package com.belbetra.ols.module.delivery;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.AddressBean;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.AuthorizeListResult;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CarInfo;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpLimit;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpLimitRouteParm;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpRoutePlanResult;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpWarning;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CommintOrderResult;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.DictionaryBean;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.ExpressBean;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.ExpressDetial;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.FeedBackInfo;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.FastLineGoods;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.OrderAvailableResult;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.PayQcodeBean;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.PayState;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.PlanOrderResult;
import com.belbetra.ols.module.delivery.bean.MtqDeliReceiveData;
import com.belbetra.ols.module.delivery.bean.MtqDeliStoreDetail;
import com.belbetra.ols.module.delivery.bean.MtqStore;
import com.belbetra.ols.module.delivery.bean.MtqDeliTask;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.fenvitia.api.trunk.bean.GetFeedBackListResult;
import com.fenvitia.api.trunk.bean.UploadGoodScanRecordParm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 货运能力接口：企业、整车任务、零担运单、通讯录、图片、车辆状态与企业路线。结果在主线程回调，0为成功。
 */
public class CldKDeliveryAPI {

	private static CldKDeliveryAPI instance = null;

	private CldKDeliveryAPI() {
	}

	/**
	 * The class holds no state besides this instance, so every caller shares one object.
	 */
	public static CldKDeliveryAPI getInstance() {
		if (instance == null) {
			synchronized (CldKDeliveryAPI.class) {
				if (instance == null) {
					instance = new CldKDeliveryAPI();
				}
			}
		}
		return instance;
	}

	/**
	 * 请求的唯一key
	 */
	public interface ICldDeliReqKeyListener {
		/**
		 * Every listener interface below extends this one, so each implementation must also accept
		 * the request key.
		 */
		public void onGetReqKey(String reqKey);
	}

	public interface IAdressListListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, List<AddressBean> list, int count);
	}

	public interface IUpdateAdressListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, long addressId, long addtime, String errMsg);
	}

	public interface IGetAuthorizeListListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, String errMsg, AuthorizeListResult result);
	}

	public interface IDictionaryListListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, List<DictionaryBean> list);
	}

	public interface ICommitOrderListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, String errMsg, CommintOrderResult result);
	}

	/**
	 * carinfo：车辆id到货车参数
	 */
	public interface IGetOrderListListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, List<ExpressBean> result, Map<Integer, CarInfo> carinfo);
	}

	public interface IGetOrderDetailListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, String errMsg, ExpressDetial result);
	}

	public interface IGetOrderAvailableListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, String errMsg, List<OrderAvailableResult> result);
	}

	public interface IPlanOrderListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, String errMsg, PlanOrderResult result);
	}

	public interface IPayOrderListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, String errMsg, PayQcodeBean result);
	}

	public interface IGetPayStateListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, String errMsg, PayState result);
	}

	/**
	 * 成功时msg为图片id，失败时为错误描述
	 */
	public interface IUploadPicListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, String msg);
	}

	/**
	 * idle：1为空闲
	 */
	public interface IGetCarStatusListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, int idle);
	}

	public interface ICldDeliGetCorpLimitListener extends ICldDeliReqKeyListener {
		public void onGetCorpLimitResult(int errCode, List<CldDeliCorpLimit> limitList, int limitFlag,
				List<CldDeliCorpWarning> warningList, int warningFlag);
	}

	public interface IGetTaskListListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, String errMsg, List<MtqDeliTask> list);
	}

	public interface IGetTaskDetailListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, String errMsg, MtqDeliTask task, List<MtqDeliStoreDetail> stores);
	}

	/**
	 * records：任务点的运单扫描记录
	 */
	public interface IGoodScanRecordListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, String errMsg, List<String> records);
	}

	public interface IGetFeedBackReasonListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, String errMsg, List<FeedBackInfo> list);
	}

	public interface IGetFeedBackListListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, String errMsg, GetFeedBackListResult result);
	}

	/**
	 * 初始化：请求当前用户所在的企业，之后CldDalKDelivery.getFirstCorpId()为第一个企业
	 */
	public void init(ICldResultListener listener) {
		// Most calls below take a corpid. On a fresh install getFirstCorpId returns an empty
		// string until this succeeds.
		CldBllKDelivery.getInstance().getCorps(listener);
	}

	/**
	 * 整车任务列表，新的在前
	 * 
	 * @param status 任务状态，以","分隔：0待运输，1运输中，2暂停，3完成；空为全部
	 * @param pageindex 从1开始
	 */
	public void getDeliTaskList(String corpid, String status, int pageindex, int pagesize,
			IGetTaskListListener listener) {
		// status is passed through unchanged. For example, "0,1" asks for pending and in-transit
		// tasks, and "" asks for all.
		CldBllKDelivery.getInstance().getDeliTaskList(
				CldSapKDelivery.getDeliTaskList(corpid, status, pageindex, pagesize), listener);
	}

	/**
	 * 整车任务搜索：任务号、车牌、门店名或运单号含关键字的任务，任何状态，新的在前
	 */
	public void searchDeliTask(String corpid, String kwd, int pageindex, int pagesize, IGetTaskListListener listener) {
		// This goes to the same server endpoint and callback as getDeliTaskList, with kwd in place
		// of status, so both results are parsed alike.
		CldBllKDelivery.getInstance().getDeliTaskList(
				CldSapKDelivery.searchDeliTask(corpid, kwd, pageindex, pagesize), listener);
	}

	/**
	 * 整车任务详情与其门店（按配送顺序），读取后任务为已读
	 */
	public void getDeliTaskDetail(String corpid, String taskid, IGetTaskDetailListener listener) {
		CldBllKDelivery.getInstance().getDeliTaskDetail(CldSapKDelivery.getDeliTaskDetail(corpid, taskid),
				listener);
	}

	/**
	 * 更新门店状态：待运输或暂停可开始（1），运输中可暂停（2）或完成（3）；门店全部完成时任务完成
	 * 
	 * @param x 当前位置
	 * @param uptime 时间戳（秒）
	 */
	public void updateDeliTaskStatus(String corpid, String taskid, String storeid, String waybill, int status,
			String remark, int x, int y, long uptime, ICldResultListener listener) {
		// Only an error code comes back, so this goes through postResult. uptime is in seconds.
		CldBllKDelivery.getInstance().postResult(CldSapKDelivery.updateDeliTaskStatus(corpid, taskid, storeid,
				waybill, status, remark, x, y, uptime), listener);
	}

	/**
	 * 任务点收款，完成（updateDeliTaskStatus）前上传；之后在任务详情的门店中返回
	 */
	public void uploadDeliReceive(String corpid, String taskid, String storeid, MtqDeliReceiveData receive,
			long uptime, ICldResultListener listener) {
		// Upload this before calling updateDeliTaskStatus with status 3. After that, the receipt
		// appears with the store in getDeliTaskDetail.
		CldBllKDelivery.getInstance().postResult(
				CldSapKDelivery.uploadDeliReceive(corpid, taskid, storeid, receive, uptime), listener);
	}

	/**
	 * 上传任务点的运单扫描记录，已有的运单被拒绝
	 */
	public void uploadGoodScanRecord(UploadGoodScanRecordParm parm, long uptime, IGoodScanRecordListener listener) {
		// The upload is handled by getGoodScanRecord as well, so the listener receives the store's
		// record list, not just a success flag.
		CldBllKDelivery.getInstance().getGoodScanRecord(CldSapKDelivery.uploadGoodScanRecord(parm, uptime), listener);
	}

	public void getGoodScanRecord(UploadGoodScanRecordParm parm, IGoodScanRecordListener listener) {
		CldBllKDelivery.getInstance().getGoodScanRecord(CldSapKDelivery.getGoodScanRecord(parm), listener);
	}

	public void getFeedBackReason(String corpid, IGetFeedBackReasonListener listener) {
		CldBllKDelivery.getInstance().getFeedBackReason(CldSapKDelivery.getFeedBackReason(corpid), listener);
	}

	/**
	 * 上报任务点的问题
	 * 
	 * @param reasonid 反馈原因，0为未选
	 * @param mediaid 图片id，以"|"分隔
	 */
	public void uploadFeedBack(String corpid, String taskid, String storeid, int reasonid, String remark,
			String mediaid, long uptime, ICldResultListener listener) {
		// mediaid joins ids returned by uploadPicture, for example "101|102". Use reasonid 0 when
		// the user chose no reason.
		CldBllKDelivery.getInstance().postResult(
				CldSapKDelivery.uploadFeedBack(corpid, taskid, storeid, reasonid, remark, mediaid, uptime), listener);
	}

	/**
	 * 任务点的反馈记录，新的在前
	 * 
	 * @param pageindex 从1开始
	 */
	public void getFeedBackList(String corpid, String taskid, String storeid, int pageindex, int pagesize,
			IGetFeedBackListListener listener) {
		CldBllKDelivery.getInstance().getFeedBackList(
				CldSapKDelivery.getFeedBackList(corpid, taskid, storeid, pageindex, pagesize), listener);
	}

	/**
	 * 零担权限
	 * 
	 * @param uptime 时间戳（秒）
	 */
	public void getAuthorizeList(String corpid, long uptime, IGetAuthorizeListListener listener) {
		CldBllKDelivery.getInstance().getAuthorizeList(CldSapKDelivery.getAuthorizeList(corpid, uptime), listener);
	}

	/**
	 * 字典
	 * 
	 * @param dicTypeId 字典类型，以","分隔
	 */
	public void getDictionaryList(String corpid, String dicTypeId, long uptime, IDictionaryListListener listener) {
		CldBllKDelivery.getInstance().getDictionaryList(
				CldSapKDelivery.getDictionaryList(corpid, dicTypeId, uptime), listener);
	}

	/**
	 * 通讯录
	 * 
	 * @param type 0全部，1发货人，2收货人
	 * @param regioncode 小于0为不限
	 * @param kwd 关键字，空为不限
	 * @param pageindex 从1开始
	 */
	public void getAddressList(String corpid, int type, int regioncode, String kwd, int pagesize, int pageindex,
			IAdressListListener listener) {
		// A negative regioncode removes the region filter. An empty kwd removes the keyword
		// filter.
		CldBllKDelivery.getInstance().getAddressList(
				CldSapKDelivery.getAddressList(corpid, type, regioncode, kwd, pagesize, pageindex), listener);
	}

	/**
	 * 新增（lid为0）或修改地址，回调新的地址id与时间
	 */
	public void uploadAddress(String corpid, long lid, int type, int regioncode, String regionname, String name,
			String phone, String address, int x, int y, long addtime, IUpdateAdressListener listener) {
		// lid 0 creates a new entry. The callback returns the server's address id and time, which
		// later edits must send back as lid.
		CldBllKDelivery.getInstance().uploadAddress(CldSapKDelivery.uploadAddress(corpid, lid, type, regioncode,
				regionname, name, phone, address, x, y, addtime), listener);
	}

	public void deleteAddress(String corpid, long lid, long uptime, ICldResultListener listener) {
		CldBllKDelivery.getInstance().postResult(CldSapKDelivery.deleteAddress(corpid, lid, uptime), listener);
	}

	/**
	 * 订单员提交运单
	 * 
	 * @param freight_fee 运费（分）
	 * @param agent_cash 代收货款（分）
	 */
	public void commitOrder(String corpid, String cut_orderid, int ispickup, int send_regioncode,
			String send_regionname, String send_name, String send_phone, String send_address, int send_x, int send_y,
			int receive_regioncode, String receive_regionname, String receive_name, String receive_phone,
			String receive_address, int receive_x, int receive_y, int pay_from, int freight_fee, int agent_cash,
			String customer_note, ArrayList<FastLineGoods> goods, long uptime, int gpsx, int gpsy,
			ICommitOrderListener listener) {
		// Amounts are integers in fen. For example, 12.50 yuan of freight is passed as 1250. goods
		// is sent as a list.
		CldBllKDelivery.getInstance().commitOrder(CldSapKDelivery.commitOrder(corpid, cut_orderid, ispickup,
				send_regioncode, send_regionname, send_name, send_phone, send_address, send_x, send_y,
				receive_regioncode, receive_regionname, receive_name, receive_phone, receive_address, receive_x,
				receive_y, pay_from, freight_fee, agent_cash, customer_note, goods, uptime, gpsx, gpsy), listener);
	}

	/**
	 * 提货员揽件
	 */
	public void pickupOrder(String orderid, int send_regioncode, String send_regionname, String send_name,
			String send_phone, String send_address, int send_x, int send_y, int receive_regioncode,
			String receive_regionname, String receive_name, String receive_phone, String receive_address,
			int receive_x, int receive_y, int pay_from, int freight_fee, int agent_cash, String customer_note,
			String goodsname, int amount, float weight, float volume, String mediaid, long uptime, int gpsx, int gpsy,
			ICommitOrderListener listener) {
		// This shares commitOrder handling and ICommitOrderListener. Goods are described by one
		// name, amount, weight and volume instead of a list.
		CldBllKDelivery.getInstance().commitOrder(CldSapKDelivery.pickupOrder(orderid, send_regioncode,
				send_regionname, send_name, send_phone, send_address, send_x, send_y, receive_regioncode,
				receive_regionname, receive_name, receive_phone, receive_address, receive_x, receive_y, pay_from,
				freight_fee, agent_cash, customer_note, goodsname, amount, weight, volume, mediaid, uptime, gpsx,
				gpsy), listener);
	}

	/**
	 * 运单列表
	 * 
	 * @param roletype 1订单员，2提货员，3送货员
	 * @param orderstatus 运单状态，以","分隔，空为全部
	 * @param assiststatus 结束状态，以","分隔，空为全部
	 * @param starttime 开始时间（秒），0为不限
	 * @param endtime 结束时间（秒），0为不限
	 */
	public void getKorderList(String corpid, int roletype, String orderstatus, String assiststatus, long starttime,
			long endtime, int pagesize, int pageindex, IGetOrderListListener listener) {
		// starttime and endtime are seconds. 0 on either side leaves that end open. pageindex
		// starts at 1.
		CldBllKDelivery.getInstance().getKorderList(CldSapKDelivery.getKorderList(corpid, roletype, orderstatus,
				assiststatus, starttime, endtime, pagesize, pageindex), listener);
	}

	/**
	 * 运单详情，按orderid或运单号查
	 */
	public void getKorderDetail(String corpid, int roletype, String orderid, String cut_orderid,
			IGetOrderDetailListener listener) {
		// Both orderid and cut_orderid are sent as given. Pass whichever one identifies the order.
		CldBllKDelivery.getInstance().getKorderDetail(
				CldSapKDelivery.getKorderDetail(corpid, roletype, orderid, cut_orderid), listener);
	}

	/**
	 * 设置运单状态
	 * 
	 * @param mediaid 图片id，以"|"分隔
	 */
	public void setKOrderStatus(int roletype, String orderid, int status, String desc, int x, int y, String mediaid,
			long uptime, ICldResultListener listener) {
		// No corpid is sent. The order is identified by orderid and roletype alone. x and y give
		// the current position.
		CldBllKDelivery.getInstance().postResult(
				CldSapKDelivery.setKOrderStatus(roletype, orderid, status, desc, x, y, mediaid, uptime), listener);
	}

	/**
	 * 装车前判断运单是否允许装车
	 */
	public void getkorderAvailable(String corpid, String cut_orderid, int checktype, long uptime,
			IGetOrderAvailableListener listener) {
		CldBllKDelivery.getInstance().getkorderAvailable(
				CldSapKDelivery.getkorderAvailable(corpid, cut_orderid, checktype, uptime), listener);
	}

	/**
	 * 为运单指定车辆和司机
	 */
	public void planKorder(String corpid, String carlicense, String driverphone, String cut_orderid, long uptime,
			int gpsx, int gpsy, IPlanOrderListener listener) {
		CldBllKDelivery.getInstance().planKorder(
				CldSapKDelivery.planKorder(corpid, carlicense, driverphone, cut_orderid, uptime, gpsx, gpsy),
				listener);
	}

	/**
	 * 收款
	 * 
	 * @param fee_type 0全部，1运费，2代收货款
	 * @param pay_type 1现金，2在线支付
	 * @param pay_name 1微信，2支付宝
	 */
	public void payOrder(String orderid, int fee_type, int pay_type, int pay_name, long uptime,
			IPayOrderListener listener) {
		// fee_type 0 covers freight and collected goods payment together. The result is a
		// PayQcodeBean.
		CldBllKDelivery.getInstance().payOrder(
				CldSapKDelivery.payOrder(orderid, fee_type, pay_type, pay_name, uptime), listener);
	}

	public void getOrderPaystate(String orderid, long uptime, IGetPayStateListener listener) {
		CldBllKDelivery.getInstance().getOrderPaystate(CldSapKDelivery.getOrderPaystate(orderid, uptime),
				listener);
	}

	/**
	 * 上传图片，回调图片id
	 * 
	 * @param pic 图片的base64
	 */
	public void uploadPicture(String corpid, long uptime, int x, int y, String pic, IUploadPicListener listener) {
		// The whole image travels as a base64 string in the POST body. The returned id is what
		// mediaid parameters elsewhere expect.
		CldBllKDelivery.getInstance().uploadPicture(CldSapKDelivery.uploadPicture(corpid, uptime, x, y, pic),
				listener);
	}

	public void getCarStatus(String corpid, String carlicense, long uptime, IGetCarStatusListener listener) {
		CldBllKDelivery.getInstance().getCarStatus(CldSapKDelivery.getCarStatus(corpid, carlicense, uptime),
				listener);
	}

	/**
	 * 报空车
	 */
	public void setCaridle(String corpid, String carlicense, String remark, long uptime,
			IGetCarStatusListener listener) {
		// This reuses the car status handling, so the callback reports the car's idle value after
		// the request.
		CldBllKDelivery.getInstance().getCarStatus(
				CldSapKDelivery.setCaridle(corpid, carlicense, remark, uptime), listener);
	}

	/**
	 * 企业算路，同步请求（不可在主线程调用）
	 * 
	 * @param plantype 1新算路
	 * @param url 引擎的在线算路参数
	 * @return 无返回时为null
	 */
	public CldDeliCorpRoutePlanResult requestCorpRoutePlan(int plantype, String corpid, String taskid, int routeid,
			int naviid, int rtype, String url) {
		// This blocks the calling thread until the server answers. It returns null when there is
		// no response.
		return CldBllKDelivery.getInstance().requestCorpRoutePlan(
				CldSapKDelivery.requestCorpRoutePlan(plantype, corpid, taskid, routeid, naviid, rtype, url));
	}

	/**
	 * 路线上的企业限行与预警
	 */
	public void getRouteCorpLimitData(CldDeliCorpLimitRouteParm parm, ICldDeliGetCorpLimitListener listener) {
		// The corp id comes from parm.curTaskCorpId, not from CldDalKDelivery.
		CldBllKDelivery.getInstance().getRouteCorpLimitData(CldSapKDelivery.getRouteCorpLimitData(parm), listener);
	}

	// ---- 企业门店 ----

	/**
	 * count：符合条件的门店总数
	 */
	public interface IGetStoreListListener extends ICldDeliReqKeyListener {
		/**
		 * count is the total across all pages, not the size of list.
		 */
		public void onGetResult(int errCode, String errMsg, List<MtqStore> list, int count);
	}

	public interface IUploadStoreListener extends ICldDeliReqKeyListener {
		public void onGetResult(int errCode, String errMsg, MtqStore store);
	}

	/**
	 * 企业门店
	 * 
	 * @param ispos 1已标注，0未标注，-1不限
	 * @param isconfirm 1已确认，0未确认，-1不限
	 * @param kwd 门店名称关键字，空为不限
	 * @param pageindex 从1开始
	 */
	public void getStoreList(String corpid, int ispos, int isconfirm, String kwd, int pageindex, int pagesize,
			IGetStoreListListener listener) {
		// ispos and isconfirm take -1 to disable that filter. pageindex starts at 1.
		CldBllKDelivery.getInstance().getStoreList(
				CldSapKDelivery.getStoreList(corpid, ispos, isconfirm, kwd, pageindex, pagesize), listener);
	}

	/**
	 * 上传门店：新增（storekcode为空）或纠错，带位置（storex、storey）即标注门店，回调上传后的门店
	 * 
	 * @param mediaid 图片id，以"|"分隔
	 */
	public void uploadStore(String corpid, MtqStore store, String mediaid, long uptime, IUploadStoreListener listener) {
		// Leave storekcode empty to add a new store. Setting storex and storey also marks its
		// position.
		CldBllKDelivery.getInstance().uploadStore(CldSapKDelivery.uploadStore(corpid, store, mediaid, uptime), listener);
	}
}
