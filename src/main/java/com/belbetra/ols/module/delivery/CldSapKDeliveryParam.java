package com.belbetra.ols.module.delivery;

import java.util.List;

/**
 * 货运（企业配送、零担快线）接口的参数与返回数据。字段名即协议字段名。
 */
public class CldSapKDeliveryParam {

	/**
	 * 通讯录地址
	 */
	public static class AddressBean {
		/** 地址id，0为新地址 */
		public long lid;
		/** 1发货人，2收货人 */
		public int type;
		public int regioncode;
		public String regionname;
		public String name;
		public String phone;
		public String address;
		public int x;
		/**
		 * addtime below is in seconds, like ordertime and uptime.
		 */
		public int y;
		/** 添加时间（秒） */
		public long addtime;
	}

	/**
	 * 零担权限，0为未开通
	 */
	public static class AuthorizeListResult {
		/** 揽件 */
		public int pick_korder;
		/** 装车 */
		public int dock_korder;
	}

	/**
	 * 运单所派车辆的货车参数（高、宽为分米，重量编码见调用方）
	 */
	public static class CarInfo {
		public int tht;
		public int twh;
		public int twt;
		public int tvt;
	}

	/**
	 * 企业路线
	 */
	public static class CldCorpRouteInfo {
		public int routeid;
		public int naviid;
	}

	/**
	 * 企业限行点
	 */
	public static class CldDeliCorpLimit {
		public int cellid;
		public int uid;
		public String roadName;
		public String voiceContent;
		public float limitHeight;
		public float limitLong;
		public float limitWidth;
		public float limitWeight;
		public int limitType;
		public int prohibitType;
		public int x;
		public int y;
	}

	/**
	 * 请求企业限行的路线与车辆参数
	 */
	public static class CldDeliCorpLimitRouteParm {
		public String curTaskCorpId;
		/** 路段uid，以"|"分隔 */
		public String uid;
		/** 0本地算路，1线上算路 */
		public int req;
		/**
		 * Truck fields share their names with CarInfo; tad has no counterpart there.
		 */
		public int tht;
		public int tad;
		public int twh;
		public int twt;
		public int tvt;
	}

	/**
	 * 企业算路结果
	 */
	public static class CldDeliCorpRoutePlanResult {
		/**
		 * Built from ProtCorpRoutePlan, where the package arrives as base64 text in rpdata and the
		 * other names are lower case.
		 */
		public int errCode;
		/** 1在企业路线上 */
		public int isRoute;
		public CldCorpRouteInfo routeInfo;
		/** 路线数据包 */
		public byte[] rpData;
	}

	/**
	 * 企业播报预警点
	 */
	public static class CldDeliCorpWarning {
		public int cellid;
		public String corpid;
		public String roadName;
		public int uid;
		public String voiceContent;
		public int x;
		public int y;
	}

	/**
	 * Payload of ProtCommitOrder.
	 */
	public static class CommintOrderResult {
		public String orderid;
	}

	/**
	 * 字典项
	 */
	public static class DictionaryBean {
		public int dic_typeid;
		public String name;
	}

	/**
	 * 车辆检查明细
	 */
	public static class Examinationdetail {
	}

	/**
	 * 零担运单
	 */
	public static class ExpressBean {
		public String orderid;
		/** 运单号 */
		public String cut_orderid;
		public int send_regioncode;
		public String send_regionname;
		public String send_name;
		public String send_phone;
		public String send_address;
		public int receive_regioncode;
		public String receive_regionname;
		public String receive_name;
		public String receive_phone;
		public String receive_address;
		/** 1现付，2到付 */
		public int pay_from;
		/** 运费（分） */
		public int freight_fee;
		/** 代收货款（分） */
		public int agent_cash;
		/**
		 * freight_fee and agent_cash above are int fen: 1250 is 12.50 yuan, and the largest value
		 * is 21474836.47 yuan.
		 */
		public String customer_note;
		public int orderstatus;
		public int assiststatus;
		public int carid;
		public int fee_status;
		public int cash_status;
		/** 下单时间（秒） */
		public long ordertime;
	}

	/**
	 * 零担运单详情
	 */
	public static class ExpressDetial extends ExpressBean {
		public List<FastLineGoods> goods;
		public String pickname;
		public String pickphone;
		public String deliver_desc;
		public long delivertime;
	}

	/**
	 * 零担货物
	 */
	public static class FastLineGoods {
		public String goodsname;
		public int amount;
		public float weight;
		/**
		 * mediaid below splits on "|" while goodspics splits on ","; do not swap the separators.
		 */
		public float volume;
		/** 图片id，以"|"分隔 */
		public String mediaid;
		/** 图片地址，以","分隔 */
		public String goodspics;
	}

	/**
	 * 反馈记录：整车任务点上报的问题
	 */
	public static class FeedBack {
		public String feedbackid;
		public String taskid;
		public String storeid;
		/** 问题原因，未选时为空 */
		public String reason;
		/** 问题说明 */
		public String remark;
		/** 图片地址，以","分隔 */
		public String pics;
		/** 上报时间（秒） */
		public long uptime;
	}

	/**
	 * 反馈原因
	 */
	public static class FeedBackInfo {
		public int reasonid;
		public String reason;
	}

	/**
	 * 应用版本信息（最新版本）
	 */
	public static class MtqAppInfoNew {
		/** 版本号，与应用的versionCode比较 */
		public int versioncode;
		/**
		 * Display text; the comparison with the app uses versioncode above.
		 */
		public String versionname;
		/** 更新说明 */
		public String desc;
		/** 安装包下载地址 */
		public String url;
	}

	/**
	 * Payload of ProtOrderAvailable, one entry per cut_orderid.
	 */
	public static class OrderAvailableResult {
		public String cut_orderid;
		/** 1允许装车 */
		public int available;
	}

	/**
	 * 收款二维码
	 */
	public static class PayQcodeBean {
		/**
		 * invalidtime below is in seconds, so compare it with System.currentTimeMillis() / 1000.
		 */
		public String payqcode;
		/** 失效时间（秒） */
		public long invalidtime;
	}

	/**
	 * 支付状态
	 */
	public static class PayState {
		public int fee_status;
		public int cash_status;
		public int freight_fee;
		public int agent_cash;
	}

	/**
	 * Has no fields, so ProtPlanOrder carries nothing beyond what ProtBase holds.
	 */
	public static class PlanOrderResult {
	}
}
