package com.belbetra.ols.module.delivery;

import android.text.TextUtils;
import android.util.Base64;

import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.module.delivery.CldKAppCenterAPI.IUpgradeListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IAdressListListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.ICldDeliGetCorpLimitListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.ICldDeliReqKeyListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.ICommitOrderListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IDictionaryListListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGetAuthorizeListListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGetFeedBackListListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGetFeedBackReasonListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGoodScanRecordListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGetCarStatusListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGetOrderAvailableListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGetOrderDetailListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGetOrderListListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGetPayStateListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGetStoreListListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGetTaskDetailListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IGetTaskListListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IPayOrderListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IPlanOrderListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IUpdateAdressListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IUploadPicListener;
import com.belbetra.ols.module.delivery.CldKDeliveryAPI.IUploadStoreListener;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CarInfo;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.CldDeliCorpRoutePlanResult;
import com.belbetra.ols.module.delivery.bean.MtqDeliTask;
import com.belbetra.ols.module.delivery.bean.MtqDeliStoreDetail;
import com.belbetra.ols.module.delivery.bean.MtqStore;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtAddressList;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtAuthorizeList;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtCarStatus;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtCommitOrder;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtCorpLimit;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtCorpRoutePlan;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtCorps;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtDictionaryList;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtFeedBackList;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtFeedBackReason;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtGoodScanRecord;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtOrderAvailable;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtOrderDetail;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtOrderList;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtPayOrder;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtPayState;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtPlanOrder;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtStoreList;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtTaskDetail;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtTaskList;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtUpgrade;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtUploadAddress;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtUploadPic;
import com.belbetra.ols.module.delivery.parse.CldKDeliveryParse.ProtUploadStore;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;
import com.fenvitia.api.trunk.bean.GetFeedBackListResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 货运业务：发送CldSapKDelivery组好的请求，解析返回并回调。返回的errcode非0或网络异常时，
 * 回调该错误码与描述，数据为null。
 */
public class CldBllKDelivery {

	private static CldBllKDelivery instance;

	private CldBllKDelivery() {
	}

	/**
	 * Creates the single instance on first call. The lock is taken only while instance is still
	 * null, and the inner check stops two racing threads from both constructing.
	 */
	public static CldBllKDelivery getInstance() {
		if (instance == null) {
			synchronized (CldBllKDelivery.class) {
				if (instance == null) {
					instance = new CldBllKDelivery();
				}
			}
		}
		return instance;
	}

	/**
	 * 返回的处理：errRes为结果，prot在成功时为解析的返回，否则为null
	 */
	private interface IProtHandler<T> {
		/**
		 * prot is null whenever errRes.errCode is non-zero. Handlers test prot for null instead of
		 * re-checking the code.
		 */
		void onResult(CldKReturn errRes, T prot);
	}

	/**
	 * 发送请求并解析为classOfT
	 */
	private <T extends ProtBase> void post(final CldKReturn request, final Class<T> classOfT,
			final ICldDeliReqKeyListener keyListener, final IProtHandler<T> handler) {
		// One result object per request. Either the parser or the exception handler fills it
		// before the handler runs.
		final CldKReturn errRes = new CldKReturn();
		CldHttpClient.post(request.url, request.jsonPost, classOfT, new CldResponse.ICldResponse<T>() {

			@Override
			public void onResponse(T response) {
				// Parsing must come first: handleErr and the success test below read the code the
				// parser stored.
				CldSapParser.parseObject(response, classOfT, errRes);
				CldOlsErrManager.handleErr(request, errRes);
				// A response that parsed but carries a non-zero errCode is dropped, and the
				// handler gets null.
				handler.onResult(errRes, errRes.errCode == 0 ? response : null);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Network failures never reach the parser. errRes comes from the exception alone
				// and prot is always null.
				CldOlsErrManager.handlerException(error, errRes);
				handler.onResult(errRes, null);
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// The request key is forwarded only when a key listener was given. postResult,
				// getCorps and getUpgrade pass null, so they never report it.
				if (keyListener != null) {
					keyListener.onGetReqKey(reqKey);
				}
			}
		});
	}

	/**
	 * 只回调错误码的请求
	 */
	public void postResult(CldKReturn request, final ICldResultListener listener) {
		// Parsed as ProtBase because only the error code is passed on.
		post(request, ProtBase.class, null, new IProtHandler<ProtBase>() {
			@Override
			public void onResult(CldKReturn errRes, ProtBase prot) {
				if (listener != null) {
					listener.onGetResult(errRes.errCode);
				}
			}
		});
	}

	/**
	 * 请求所在企业，成功时存入CldDalKDelivery
	 */
	public void getCorps(final ICldResultListener listener) {
		post(CldSapKDelivery.getCorps(), ProtCorps.class, null, new IProtHandler<ProtCorps>() {
			@Override
			public void onResult(CldKReturn errRes, ProtCorps prot) {
				// Ids and names are stored only on success, as parallel lists where index i of
				// each is the same corp. A success with no data stores two empty lists.
				if (prot != null) {
					List<String> corpIds = new ArrayList<String>();
					List<String> names = new ArrayList<String>();
					if (prot.data != null) {
						for (ProtCorps.ProtCorp corp : prot.data) {
							corpIds.add(corp.corpid);
							names.add(corp.name);
						}
					}
					CldDalKDelivery.getInstance().setCorpIds(corpIds);
					CldDalKDelivery.getInstance().setCorpNames(names);
				}
				// The listener is called after storage, so it can read the stored corps straight
				// away.
				if (listener != null) {
					listener.onGetResult(errRes.errCode);
				}
			}
		});
	}

	/**
	 * 成功时列表不为null
	 */
	public void getDeliTaskList(CldKReturn request, final IGetTaskListListener listener) {
		post(request, ProtTaskList.class, listener, new IProtHandler<ProtTaskList>() {
			@Override
			public void onResult(CldKReturn errRes, ProtTaskList prot) {
				if (listener != null) {
					// On success a missing list becomes an empty one. A null list therefore always
					// means failure.
					if (prot != null) {
						listener.onGetResult(errRes.errCode, errRes.errMsg,
								prot.data != null ? prot.data : new ArrayList<MtqDeliTask>());
					} else {
						listener.onGetResult(errRes.errCode, errRes.errMsg, null);
					}
				}
			}
		});
	}

	/**
	 * 成功时门店列表不为null
	 */
	public void getDeliTaskDetail(CldKReturn request, final IGetTaskDetailListener listener) {
		post(request, ProtTaskDetail.class, listener, new IProtHandler<ProtTaskDetail>() {
			@Override
			public void onResult(CldKReturn errRes, ProtTaskDetail prot) {
				if (listener != null) {
					if (prot != null) {
						// Only stores is defaulted. prot.data is passed as is and may be null even
						// on success.
						listener.onGetResult(errRes.errCode, errRes.errMsg, prot.data,
								prot.stores != null ? prot.stores : new ArrayList<MtqDeliStoreDetail>());
					} else {
						listener.onGetResult(errRes.errCode, errRes.errMsg, null, null);
					}
				}
			}
		});
	}

	/**
	 * 上传与查询运单扫描记录：成功时回调任务点的全部记录
	 */
	public void getGoodScanRecord(CldKReturn request, final IGoodScanRecordListener listener) {
		post(request, ProtGoodScanRecord.class, listener, new IProtHandler<ProtGoodScanRecord>() {
			@Override
			public void onResult(CldKReturn errRes, ProtGoodScanRecord prot) {
				if (listener != null) {
					// Null on failure, an empty list when a successful reply has no records.
					listener.onGetResult(errRes.errCode, errRes.errMsg,
							prot == null ? null : prot.data != null ? prot.data : new ArrayList<String>());
				}
			}
		});
	}

	public void getFeedBackReason(CldKReturn request, final IGetFeedBackReasonListener listener) {
		post(request, ProtFeedBackReason.class, listener, new IProtHandler<ProtFeedBackReason>() {
			@Override
			public void onResult(CldKReturn errRes, ProtFeedBackReason prot) {
				if (listener != null) {
					// prot.data is passed unchanged, so it can be null even when errCode is 0.
					listener.onGetResult(errRes.errCode, errRes.errMsg, prot != null ? prot.data : null);
				}
			}
		});
	}

	/**
	 * 成功时结果的列表不为null
	 */
	public void getFeedBackList(CldKReturn request, final IGetFeedBackListListener listener) {
		post(request, ProtFeedBackList.class, listener, new IProtHandler<ProtFeedBackList>() {
			@Override
			public void onResult(CldKReturn errRes, ProtFeedBackList prot) {
				// result stays null on failure. On success it always holds a non-null list, and
				// count is copied even when data is absent.
				GetFeedBackListResult result = null;
				if (prot != null) {
					result = new GetFeedBackListResult();
					result.count = prot.count;
					result.listOfRst = prot.data != null ? prot.data : new ArrayList<CldSapKDeliveryParam.FeedBack>();
				}
				if (listener != null) {
					listener.onGetResult(errRes.errCode, errRes.errMsg, result);
				}
			}
		});
	}

	public void getAuthorizeList(CldKReturn request, final IGetAuthorizeListListener listener) {
		post(request, ProtAuthorizeList.class, listener, new IProtHandler<ProtAuthorizeList>() {
			@Override
			public void onResult(CldKReturn errRes, ProtAuthorizeList prot) {
				if (listener != null) {
					listener.onGetResult(errRes.errCode, errRes.errMsg, prot != null ? prot.data : null);
				}
			}
		});
	}

	public void getDictionaryList(CldKReturn request, final IDictionaryListListener listener) {
		post(request, ProtDictionaryList.class, listener, new IProtHandler<ProtDictionaryList>() {
			@Override
			public void onResult(CldKReturn errRes, ProtDictionaryList prot) {
				if (listener != null) {
					// This listener gets no error message, only the code and the data.
					listener.onGetResult(errRes.errCode, prot != null ? prot.data : null);
				}
			}
		});
	}

	public void getAddressList(CldKReturn request, final IAdressListListener listener) {
		post(request, ProtAddressList.class, listener, new IProtHandler<ProtAddressList>() {
			@Override
			public void onResult(CldKReturn errRes, ProtAddressList prot) {
				if (listener != null) {
					if (prot != null) {
						listener.onGetResult(errRes.errCode,
								prot.data != null ? prot.data : new ArrayList<CldSapKDeliveryParam.AddressBean>(),
								prot.count);
					} else {
						// On failure the list is null and the count is 0.
						listener.onGetResult(errRes.errCode, null, 0);
					}
				}
			}
		});
	}

	public void uploadAddress(CldKReturn request, final IUpdateAdressListener listener) {
		post(request, ProtUploadAddress.class, listener, new IProtHandler<ProtUploadAddress>() {
			@Override
			public void onResult(CldKReturn errRes, ProtUploadAddress prot) {
				if (listener != null) {
					// lid and addtime fall back to 0 on failure. Check errCode rather than these
					// values.
					listener.onGetResult(errRes.errCode, prot != null ? prot.lid : 0, prot != null ? prot.addtime : 0,
							errRes.errMsg);
				}
			}
		});
	}

	/**
	 * 提交运单与揽件
	 */
	public void commitOrder(CldKReturn request, final ICommitOrderListener listener) {
		post(request, ProtCommitOrder.class, listener, new IProtHandler<ProtCommitOrder>() {
			@Override
			public void onResult(CldKReturn errRes, ProtCommitOrder prot) {
				if (listener != null) {
					listener.onGetResult(errRes.errCode, errRes.errMsg, prot != null ? prot.data : null);
				}
			}
		});
	}

	/**
	 * 成功时列表与车辆表不为null
	 */
	public void getKorderList(CldKReturn request, final IGetOrderListListener listener) {
		post(request, ProtOrderList.class, listener, new IProtHandler<ProtOrderList>() {
			@Override
			public void onResult(CldKReturn errRes, ProtOrderList prot) {
				if (listener != null) {
					if (prot != null) {
						// Missing car info becomes an empty map keyed by Integer, so callers can
						// look up without a null check.
						listener.onGetResult(errRes.errCode,
								prot.data != null ? prot.data : new ArrayList<CldSapKDeliveryParam.ExpressBean>(),
								prot.carinfo != null ? prot.carinfo : new HashMap<Integer, CarInfo>());
					} else {
						listener.onGetResult(errRes.errCode, null, null);
					}
				}
			}
		});
	}

	public void getKorderDetail(CldKReturn request, final IGetOrderDetailListener listener) {
		post(request, ProtOrderDetail.class, listener, new IProtHandler<ProtOrderDetail>() {
			@Override
			public void onResult(CldKReturn errRes, ProtOrderDetail prot) {
				if (listener != null) {
					listener.onGetResult(errRes.errCode, errRes.errMsg, prot != null ? prot.data : null);
				}
			}
		});
	}

	public void getkorderAvailable(CldKReturn request, final IGetOrderAvailableListener listener) {
		post(request, ProtOrderAvailable.class, listener, new IProtHandler<ProtOrderAvailable>() {
			@Override
			public void onResult(CldKReturn errRes, ProtOrderAvailable prot) {
				if (listener != null) {
					listener.onGetResult(errRes.errCode, errRes.errMsg, prot != null ? prot.data : null);
				}
			}
		});
	}

	public void planKorder(CldKReturn request, final IPlanOrderListener listener) {
		post(request, ProtPlanOrder.class, listener, new IProtHandler<ProtPlanOrder>() {
			@Override
			public void onResult(CldKReturn errRes, ProtPlanOrder prot) {
				if (listener != null) {
					listener.onGetResult(errRes.errCode, errRes.errMsg, prot != null ? prot.data : null);
				}
			}
		});
	}

	public void payOrder(CldKReturn request, final IPayOrderListener listener) {
		post(request, ProtPayOrder.class, listener, new IProtHandler<ProtPayOrder>() {
			@Override
			public void onResult(CldKReturn errRes, ProtPayOrder prot) {
				if (listener != null) {
					listener.onGetResult(errRes.errCode, errRes.errMsg, prot != null ? prot.data : null);
				}
			}
		});
	}

	public void getOrderPaystate(CldKReturn request, final IGetPayStateListener listener) {
		post(request, ProtPayState.class, listener, new IProtHandler<ProtPayState>() {
			@Override
			public void onResult(CldKReturn errRes, ProtPayState prot) {
				if (listener != null) {
					listener.onGetResult(errRes.errCode, errRes.errMsg, prot != null ? prot.data : null);
				}
			}
		});
	}

	public void uploadPicture(CldKReturn request, final IUploadPicListener listener) {
		post(request, ProtUploadPic.class, listener, new IProtHandler<ProtUploadPic>() {
			@Override
			public void onResult(CldKReturn errRes, ProtUploadPic prot) {
				if (listener != null) {
					// One string carries the media id on success and the error message on failure.
					// errCode tells which.
					listener.onGetResult(errRes.errCode, prot != null ? prot.mediaid : errRes.errMsg);
				}
			}
		});
	}

	/**
	 * 查询与设置车辆空闲状态
	 */
	public void getCarStatus(CldKReturn request, final IGetCarStatusListener listener) {
		post(request, ProtCarStatus.class, listener, new IProtHandler<ProtCarStatus>() {
			@Override
			public void onResult(CldKReturn errRes, ProtCarStatus prot) {
				if (listener != null) {
					// idle is 0 on failure as well, so 0 alone does not mean a state. Check
					// errCode.
					listener.onGetResult(errRes.errCode, prot != null ? prot.idle : 0);
				}
			}
		});
	}

	public void getRouteCorpLimitData(CldKReturn request, final ICldDeliGetCorpLimitListener listener) {
		post(request, ProtCorpLimit.class, listener, new IProtHandler<ProtCorpLimit>() {
			@Override
			public void onResult(CldKReturn errRes, ProtCorpLimit prot) {
				if (listener != null) {
					if (prot != null) {
						// On failure limit and warning are null and both flags are 0.
						listener.onGetCorpLimitResult(errRes.errCode, prot.limit, prot.limitflag, prot.warning,
								prot.warningflag);
					} else {
						listener.onGetCorpLimitResult(errRes.errCode, null, 0, null, 0);
					}
				}
			}
		});
	}

	public void getUpgrade(CldKReturn request, final IUpgradeListener listener) {
		// No key listener is given, so this request never reports its request key.
		post(request, ProtUpgrade.class, null, new IProtHandler<ProtUpgrade>() {
			@Override
			public void onResult(CldKReturn errRes, ProtUpgrade prot) {
				if (listener != null) {
					listener.onResult(errRes.errCode, prot != null ? prot.data : null);
				}
			}
		});
	}

	/**
	 * 企业算路，同步请求。无返回时为null；路线数据包在返回中为base64。
	 */
	public CldDeliCorpRoutePlanResult requestCorpRoutePlan(CldKReturn request) {
		// Synchronous post. It blocks the calling thread until the reply arrives.
		String strRtn = CldHttpClient.post(request.url, request.jsonPost);
		// A null or empty reply returns null, not a result. Callers must handle both null and a
		// non-zero errCode.
		if (TextUtils.isEmpty(strRtn)) {
			return null;
		}
		CldKReturn errRes = new CldKReturn();
		ProtCorpRoutePlan prot = CldSapParser.parseJson(strRtn, ProtCorpRoutePlan.class, errRes);
		CldOlsErrManager.handleErr(request, errRes);
		// Once a reply exists, a result is always returned carrying the code. On failure the other
		// fields keep their defaults.
		CldDeliCorpRoutePlanResult result = new CldDeliCorpRoutePlanResult();
		result.errCode = errRes.errCode;
		if (prot != null && errRes.errCode == 0) {
			result.isRoute = prot.isroute;
			result.routeInfo = prot.routeinfo;
			// rpData stays null when the reply has no packet. Malformed base64 makes Base64.decode
			// throw IllegalArgumentException out of this method.
			if (!TextUtils.isEmpty(prot.rpdata)) {
				result.rpData = Base64.decode(prot.rpdata, Base64.DEFAULT);
			}
		}
		return result;
	}

	/**
	 * 成功时门店列表不为null
	 */
	public void getStoreList(CldKReturn request, final IGetStoreListListener listener) {
		post(request, ProtStoreList.class, listener, new IProtHandler<ProtStoreList>() {
			@Override
			public void onResult(CldKReturn errRes, ProtStoreList prot) {
				if (listener != null) {
					// On success a missing list becomes empty. On failure the list is null and the
					// count 0.
					listener.onGetResult(errRes.errCode, errRes.errMsg,
							prot == null ? null : prot.data != null ? prot.data : new ArrayList<MtqStore>(),
							prot != null ? prot.count : 0);
				}
			}
		});
	}

	public void uploadStore(CldKReturn request, final IUploadStoreListener listener) {
		post(request, ProtUploadStore.class, listener, new IProtHandler<ProtUploadStore>() {
			@Override
			public void onResult(CldKReturn errRes, ProtUploadStore prot) {
				if (listener != null) {
					// prot.data is passed unchanged and may be null on success.
					listener.onGetResult(errRes.errCode, errRes.errMsg, prot != null ? prot.data : null);
				}
			}
		});
	}
}
