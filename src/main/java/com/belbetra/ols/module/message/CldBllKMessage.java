package com.belbetra.ols.module.message;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.module.message.CldKMessageAPI.ICldKMStatusListener;
import com.belbetra.ols.module.message.CldKMessageAPI.ICldKMessageListener;
import com.belbetra.ols.module.message.CldKMessageAPI.IKMessageListener;
import com.belbetra.ols.module.message.bean.CldKMessage;
import com.belbetra.ols.module.message.parse.ProtRecMessage;
import com.belbetra.ols.module.message.parse.ProtUnreadCount;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.olsbase.parse.ProtKeyCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知业务：服务器消息的获取与本地历史（CldKMessageHitroyDB）的保存、已读上报、分享消息发送.
 */
public class CldBllKMessage {

	private static final String TAG = "ols_msg";
	private static CldBllKMessage instance;

	private ICldKMessageListener listener;
	/**
	 * True while an initKey loop runs on the pool thread; cleared when that loop ends.
	 */
	private boolean isRequestKey = false;

	private CldBllKMessage() {
	}

	public static synchronized CldBllKMessage getInstance() {
		if (instance == null) {
			instance = new CldBllKMessage();
		}
		return instance;
	}

	public void setCldKMessageListener(ICldKMessageListener listener) {
		this.listener = listener;
	}

	/**
	 * 获取签名KEY，失败时重试（间隔5秒递增，最大30秒），同时只有一个请求循环
	 */
	public void initKey(final CldOlsEnv.ICldOlsModuleInitListener initListener) {
		// A call made while a loop is running returns at once, and its initListener is never
		// called.
		if (isRequestKey) {
			return;
		}
		isRequestKey = true;
		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				String code = null;
				int slpTimer = 5;
				while (TextUtils.isEmpty(code)) {
					// When offline no request is made, but the wait below still runs, so the loop
					// keeps polling for the network.
					if (CldPhoneNet.isNetConnected()) {
						CldKReturn errRes = CldSapKMessage.initKeyCode();
						ProtKeyCode prot = CldSapParser.parseJson(CldHttpClient.get(errRes.url), ProtKeyCode.class,
								errRes);
						CldLog.d(TAG, errRes.errCode + "_initKey");
						CldOlsErrManager.handleErr(errRes, null);
						// Success needs all three: a parsed reply, errCode 0 and a non-empty code;
						// anything else sleeps and retries.
						if (prot != null && errRes.errCode == 0 && !TextUtils.isEmpty(prot.code)) {
							code = prot.code;
							break;
						}
					}
					try {
						Thread.sleep(slpTimer * 1000L);
					} catch (InterruptedException e) {
						// An interrupt ends the loop with code still null, so the stored key stays
						// as it was and the listener is still called.
						break;
					}
					// Wait grows by 5 s per failed round and stops at 30: 5, 10, 15, 20, 25, then
					// 30 s per round after that.
					slpTimer = Math.min(slpTimer + 5, 30);
				}
				if (!TextUtils.isEmpty(code)) {
					CldSapKMessage.setKeyCode(code);
				}
				// Cleared before the callback so the listener can start a new initKey itself.
				isRequestKey = false;
				if (initListener != null) {
					// Runs on the pool thread, after either success or interruption.
					initListener.onInitReslut();
				}
			}
		});
	}

	public void sendSharePoiMsg(CldKMessage.SharePoiParm poi, int targetType) {
		if (poi == null) {
			if (listener != null) {
				// 10100 reports a null argument; 10001 reports no network.
				listener.onSendPoiResult(10100);
			}
			return;
		}
		// The flag selects which listener callback gets the result: true for POI, false for route.
		send(CldSapKMessage.sendSharePoiMsg(poi, targetType), true);
	}

	public void sendShareRouteMsg(CldKMessage.ShareRouteParm route, int targetType) {
		if (route == null) {
			if (listener != null) {
				listener.onSendRouteResult(10100);
			}
			return;
		}
		send(CldSapKMessage.sendShareRouteMsg(route, targetType), false);
	}

	private void send(final CldKReturn request, final boolean isPoi) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			onSendResult(isPoi, 10001);
			return;
		}
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d(TAG, errRes.errCode + "_sendMsg");
				CldOlsErrManager.handleErr(request, errRes);
				// Runs before the result is reported, so a 402 has already restarted initKey and a
				// 500 or 501 has been handled.
				errCodeFix(errRes);
				onSendResult(isPoi, errRes.errCode);
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				// Transport failures skip errCodeFix; only server error codes trigger key or
				// session recovery.
				CldOlsErrManager.handlerException(error, errRes);
				onSendResult(isPoi, errRes.errCode);
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}
		});
	}

	private void onSendResult(boolean isPoi, int errCode) {
		if (listener != null) {
			if (isPoi) {
				listener.onSendPoiResult(errCode);
			} else {
				listener.onSendRouteResult(errCode);
			}
		}
	}

	/**
	 * 最新的历史消息，保存后回调onRecLastestMsgHistoryResult
	 */
	public void recLastestMsgHistory(final String messagetype) {
		// Direction 0 with zero offset, length and anchors asks for the latest; recNewMsgHistory
		// uses 1 and recOldMsgHistory uses 2.
		recMessage(messagetype, 0, 0, 0, 0, 0, new IKMessageListener() {

			@Override
			public void onGetMessageListResult(int resultCode, List<CldKMessage> lst) {
				if (listener != null) {
					// A non-numeric messagetype is reported as type 0.
					listener.onRecLastestMsgHistoryResult(resultCode, toType(messagetype), lst, "");
				}
			}
		});
	}

	public void recNewMsgHistory(String messagetype, int offset, int length, long lastid, long lasttime) {
		recMessage(messagetype, 1, offset, length, lastid, lasttime, new IKMessageListener() {

			@Override
			public void onGetMessageListResult(int resultCode, List<CldKMessage> lst) {
				if (listener != null) {
					listener.onRecNewMsgHistoryResult(resultCode, lst);
				}
			}
		});
	}

	public void recOldMsgHistory(String messagetype, int offset, int length, long lastid, long lasttime) {
		recMessage(messagetype, 2, offset, length, lastid, lasttime, new IKMessageListener() {

			@Override
			public void onGetMessageListResult(int resultCode, List<CldKMessage> lst) {
				if (listener != null) {
					listener.onRecOldMsgHistoryResult(resultCode, lst);
				}
			}
		});
	}

	/**
	 * 更早的消息：本地历史足够时直接返回，否则先向服务器取更早的消息并保存
	 */
	public void recOldMessageHistory(final int messagetype, final int count, final long lastid, final long lasttime,
			final IKMessageListener msgListener) {
		List<CldKMessage> lst = CldKMessageHitroyDB.downOrUpMessageHistory(messagetype, lastid, lasttime, count,
				false);
		// Enough local rows means no request; the result code is then 0.
		if (lst.size() >= count) {
			if (msgListener != null) {
				msgListener.onGetMessageListResult(0, lst);
			}
			return;
		}
		recMessage("" + messagetype, 2, 0, count, lastid, lasttime, new IKMessageListener() {

			@Override
			public void onGetMessageListResult(int resultCode, List<CldKMessage> lstOfSvr) {
				if (msgListener != null) {
					// The list is re-read from the local history whatever resultCode is, so on
					// failure the caller gets the rows already stored.
					msgListener.onGetMessageListResult(resultCode, CldKMessageHitroyDB.downOrUpMessageHistory(
							messagetype, lastid, lasttime, count, false));
				}
			}
		});
	}

	/**
	 * 取服务器最新消息并保存，返回本地最新的count条
	 */
	public void initMessageHistory(final int messagetype, final int count, final IKMessageListener msgListener) {
		// As in recOldMessageHistory, the callback returns local rows, not lst, even when the
		// request failed.
		recMessage("" + messagetype, 0, 0, count, 0, 0, new IKMessageListener() {

			@Override
			public void onGetMessageListResult(int resultCode, List<CldKMessage> lst) {
				if (msgListener != null) {
					msgListener.onGetMessageListResult(resultCode,
							CldKMessageHitroyDB.getMessageHistory(messagetype, count));
				}
			}
		});
	}

	/**
	 * 服务器消息请求，成功时保存到本地历史
	 */
	private void recMessage(String messagetype, int direction, int offset, int length, long lastid, long lasttime,
			final IKMessageListener msgListener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (msgListener != null) {
				msgListener.onGetMessageListResult(10001, null);
			}
			return;
		}
		final CldKReturn request = CldSapKMessage.recMessageHistory(messagetype, direction, offset, length, lastid,
				lasttime);
		CldHttpClient.get(request.url, ProtRecMessage.class, new ICldResponse<ProtRecMessage>() {

			@Override
			public void onResponse(ProtRecMessage response) {
				CldSapParser.parseObject(response, ProtRecMessage.class, errRes);
				CldLog.d(TAG, errRes.errCode + "_recMsg");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				List<CldKMessage> lst = null;
				// Only a successful reply is saved; on any error the callback gets a null list.
				if (response != null && errRes.errCode == 0) {
					lst = response.protParse();
					CldKMessageHitroyDB.saveMessageHistory(lst);
				}
				if (msgListener != null) {
					msgListener.onGetMessageListResult(errRes.errCode, lst);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (msgListener != null) {
					msgListener.onGetMessageListResult(errRes.errCode, null);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}
		});
	}

	/**
	 * 标为已读：先保存为未上报，上报成功后保存为已上报
	 */
	public void updateMsgStatus(final List<CldKMessage> lstSysMsg, final ICldKMStatusListener statusListener) {
		// A null or empty list is passed back unchanged with 10100.
		if (lstSysMsg == null || lstSysMsg.isEmpty()) {
			if (statusListener != null) {
				statusListener.onUpdateResult(10100, lstSysMsg);
			}
			return;
		}
		// Marked read locally first, so the read state holds even when offline or when reporting
		// fails.
		CldKMessageHitroyDB.updateReadStatus(lstSysMsg, false);
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (statusListener != null) {
				statusListener.onUpdateResult(10001, lstSysMsg);
			}
			return;
		}
		final CldKReturn request = CldSapKMessage.updateMsgStatus(lstSysMsg);
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d(TAG, errRes.errCode + "_updateStatus");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (errRes.errCode == 0) {
					// Only now is the local row flagged as reported; otherwise it stays
					// unreported.
					CldKMessageHitroyDB.updateReadStatus(lstSysMsg, true);
				}
				if (statusListener != null) {
					statusListener.onUpdateResult(errRes.errCode, lstSysMsg);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (statusListener != null) {
					statusListener.onUpdateResult(errRes.errCode, lstSysMsg);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}
		});
	}

	/**
	 * 服务器未读数，存入CldDalKMessage
	 */
	public void requestUnreadCount(String messagetype, final ICldResultListener resultListener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (resultListener != null) {
				resultListener.onGetResult(10001);
			}
			return;
		}
		final CldKReturn request = CldSapKMessage.getUnreadCount(messagetype);
		CldHttpClient.get(request.url, ProtUnreadCount.class, new ICldResponse<ProtUnreadCount>() {

			@Override
			public void onResponse(ProtUnreadCount response) {
				CldSapParser.parseObject(response, ProtUnreadCount.class, errRes);
				CldLog.d(TAG, errRes.errCode + "_unreadCount");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (response != null && errRes.errCode == 0) {
					// The unread map is filled while holding the CldDalKMessage instance lock;
					// other code touching it must lock the same object.
					synchronized (CldDalKMessage.getInstance()) {
						response.protParse(CldDalKMessage.getInstance().getUnreadMap());
					}
				}
				if (resultListener != null) {
					resultListener.onGetResult(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (resultListener != null) {
					resultListener.onGetResult(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}
		});
	}

	/**
	 * 本地保存的消息数（当前帐号，未登录为设备）
	 */
	public int getTotalMessageCount(int messagetype) {
		long kuid = CldKDecoupAPI.getInstance().getKuid();
		// A kuid of 0 or below is stored as 0, the not-logged-in bucket.
		return CldKMessageHitroyDB.getTotalMessageCount(kuid > 0 ? kuid : 0, messagetype);
	}

	/**
	 * 区域内的一次性APP消息（不保存）
	 */
	public void recAPPKMessage(int regionCode, long x, long y, final IKMessageListener msgListener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (msgListener != null) {
				msgListener.onGetMessageListResult(10001, null);
			}
			return;
		}
		final CldKReturn request = CldSapKMessage.recAppMessage(regionCode, x, y);
		CldHttpClient.get(request.url, ProtRecMessage.class, new ICldResponse<ProtRecMessage>() {

			@Override
			public void onResponse(ProtRecMessage response) {
				CldSapParser.parseObject(response, ProtRecMessage.class, errRes);
				CldLog.d(TAG, errRes.errCode + "_appMsg");
				CldOlsErrManager.handleErr(request, errRes);
				// This reply is not passed to errCodeFix, so a 402 here does not restart initKey.
				List<CldKMessage> lst = response != null && errRes.errCode == 0 ? response.protParse() : null;
				if (msgListener != null) {
					// Success with no list yields an empty list, but a transport error yields
					// null; callers must handle both.
					msgListener.onGetMessageListResult(errRes.errCode, lst != null ? lst : new ArrayList<CldKMessage>());
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (msgListener != null) {
					msgListener.onGetMessageListResult(errRes.errCode, null);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
			}
		});
	}

	/**
	 * 保存消息（类型99、100按子类型过滤）
	 */
	public void saveSpecialMsgToHistory(List<CldKMessage> lstSysMsg) {
		CldKMessageHitroyDB.saveMessageHistory(lstSysMsg);
	}

	/**
	 * 402:KEY失效重新获取 500:会话失效重新登录 501:当前会话失效
	 */
	private void errCodeFix(CldKReturn res) {
		switch (res.errCode) {
		case 402:
			// Ignored if an initKey loop is already running.
			initKey(null);
			break;
		case 500:
			CldKDecoupAPI.getInstance().sessionRelogin();
			break;
		case 501:
			String oldSession = CldKDecoupAPI.getInstance().parseSession(res);
			// Only invalidates when the session named in the error is the current one, so a reply
			// from a session already replaced by relogin is ignored.
			if (!TextUtils.isEmpty(oldSession) && oldSession.equals(CldKDecoupAPI.getInstance().getSession())) {
				CldKDecoupAPI.getInstance().sessionInvalid(501, 0);
			}
			break;
		default:
			break;
		}
	}

	private static int toType(String messagetype) {
		try {
			// A null or non-numeric string gives 0 rather than throwing.
			return Integer.parseInt(messagetype);
		} catch (Exception e) {
			return 0;
		}
	}
}
