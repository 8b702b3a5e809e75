package com.belbetra.ols.module.delivery.parse;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.AddressBean;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.AuthorizeListResult;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CarInfo;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldCorpRouteInfo;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpLimit;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpWarning;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CommintOrderResult;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.DictionaryBean;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.ExpressBean;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.ExpressDetial;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.FeedBack;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.FeedBackInfo;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.MtqAppInfoNew;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.OrderAvailableResult;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.PayQcodeBean;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.PayState;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.PlanOrderResult;
import com.belbetra.ols.module.delivery.bean.MtqDeliTask;
import com.belbetra.ols.module.delivery.bean.MtqDeliStoreDetail;
import com.belbetra.ols.module.delivery.bean.MtqStore;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;
import java.util.Map;

/**
 * 货运接口的返回协议
 */
public class CldKDeliveryParse {

	/**
	 * 所在企业
	 */
	public static class ProtCorps extends ProtBase {
		public List<ProtCorp> data;

		public static class ProtCorp {
			public String corpid;
			public String name;
		}
	}

	public static class ProtAuthorizeList extends ProtBase {
		public AuthorizeListResult data;
	}

	public static class ProtDictionaryList extends ProtBase {
		public List<DictionaryBean> data;
	}

	public static class ProtAddressList extends ProtBase {
		/**
		 * count is the total that matches, so on a paged request it can exceed data.size().
		 */
		public List<AddressBean> data;
		/** 符合条件的总数 */
		public int count;
	}

	/**
	 * lid and addtime sit at the top level, not under data; this is the lid the server gives an
	 * address sent with lid 0.
	 */
	public static class ProtUploadAddress extends ProtBase {
		public long lid;
		public long addtime;
	}

	public static class ProtCommitOrder extends ProtBase {
		public CommintOrderResult data;
	}

	public static class ProtOrderList extends ProtBase {
		/**
		 * Looked up by ExpressBean.carid; a car missing from the map gives null.
		 */
		public List<ExpressBean> data;
		/** 车辆id到货车参数 */
		public Map<Integer, CarInfo> carinfo;
	}

	public static class ProtOrderDetail extends ProtBase {
		public ExpressDetial data;
	}

	public static class ProtOrderAvailable extends ProtBase {
		public List<OrderAvailableResult> data;
	}

	public static class ProtPlanOrder extends ProtBase {
		public PlanOrderResult data;
	}

	public static class ProtPayOrder extends ProtBase {
		public PayQcodeBean data;
	}

	public static class ProtPayState extends ProtBase {
		public PayState data;
	}

	/**
	 * mediaid sits at the top level; FastLineGoods.mediaid joins several of these with "|".
	 */
	public static class ProtUploadPic extends ProtBase {
		public String mediaid;
	}

	public static class ProtCarStatus extends ProtBase {
		/** 1空闲 */
		public int idle;
	}

	/**
	 * Lower-case wire names; CldDeliCorpRoutePlanResult holds the same data as isRoute, routeInfo
	 * and decoded rpData bytes.
	 */
	public static class ProtCorpRoutePlan extends ProtBase {
		public int isroute;
		public CldCorpRouteInfo routeinfo;
		/** 路线数据包的base64 */
		public String rpdata;
	}

	public static class ProtCorpLimit extends ProtBase {
		/**
		 * Each list comes with its own flag: limitflag for limit, warningflag for warning.
		 */
		public List<CldDeliCorpLimit> limit;
		public int limitflag;
		public List<CldDeliCorpWarning> warning;
		public int warningflag;
	}

	public static class ProtUpgrade extends ProtBase {
		public MtqAppInfoNew data;
	}

	/**
	 * 整车任务列表
	 */
	public static class ProtTaskList extends ProtBase {
		public List<MtqDeliTask> data;
	}

	/**
	 * 整车任务详情与其门店
	 */
	public static class ProtTaskDetail extends ProtBase {
		public MtqDeliTask data;
		/**
		 * Stores come beside data, not inside the task object.
		 */
		public List<MtqDeliStoreDetail> stores;
	}

	/**
	 * 任务点的运单扫描记录
	 */
	public static class ProtGoodScanRecord extends ProtBase {
		public List<String> data;
	}

	/**
	 * 反馈原因
	 */
	public static class ProtFeedBackReason extends ProtBase {
		public List<FeedBackInfo> data;
	}

	/**
	 * 任务点的反馈记录，count为总数
	 */
	public static class ProtFeedBackList extends ProtBase {
		public List<FeedBack> data;
		/**
		 * Total number of records, which can exceed data.size().
		 */
		public int count;
	}

	/**
	 * 企业门店
	 */
	public static class ProtStoreList extends ProtBase {
		/**
		 * Same MtqStore type used by the delivery task details, here filled with the corp store
		 * fields.
		 */
		public List<MtqStore> data;
		/** 符合条件的总数 */
		public int count;
	}

	/**
	 * 上传后的门店
	 */
	public static class ProtUploadStore extends ProtBase {
		public MtqStore data;
	}
}
