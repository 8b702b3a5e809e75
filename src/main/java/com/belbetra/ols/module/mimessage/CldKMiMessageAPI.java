package com.belbetra.ols.module.mimessage;

import com.belbetra.ols.module.mimessage.bean.CldKMessageEnity;
import com.belbetra.ols.tools.model.ICldResultListener;

import java.util.List;

/**
 * 推送消息对外接口：设备消息与用户消息的融合列表.
 */
public class CldKMiMessageAPI {

	private static CldKMiMessageAPI instance;

	private CldKMiMessageAPI() {
	}

	/**
	 * A stateless entry point that forwards every call to CldBllKMiMessage.
	 */
	public static synchronized CldKMiMessageAPI getInstance() {
		if (instance == null) {
			instance = new CldKMiMessageAPI();
		}
		return instance;
	}

	/**
	 * 消息列表回调
	 */
	public interface ICldMiMessageHistoryListener {
		/**
		 * @param errCode 0为成功
		 * @param lstOfMsg 消息（按下载时间倒序）
		 */
		public void onGetMessageHistory(int errCode, List<CldKMessageEnity> lstOfMsg);
	}

	/**
	 * 初始化消息列表，返回最新的count条
	 */
	public void initMessageHistroy(int count, ICldMiMessageHistoryListener listener) {
		CldBllKMiMessage.getInstance().initMessageHistroy(count, listener);
	}

	/**
	 * 比messageId新的消息
	 */
	public void downMessageHistory(String messageId, int count, ICldMiMessageHistoryListener listener) {
		CldBllKMiMessage.getInstance().downMessageHistory(messageId, count, listener);
	}

	/**
	 * 比messageId旧的消息
	 */
	public void upMessageHistory(String messageId, int count, ICldMiMessageHistoryListener listener) {
		CldBllKMiMessage.getInstance().upMessageHistory(messageId, count, listener);
	}

	public void deleteMessage(String messageId, ICldResultListener listener) {
		CldBllKMiMessage.getInstance().deleteMessage(messageId, listener);
	}

	/**
	 * 上报并保存收到的推送消息
	 */
	public void uploadMessage(CldKMessageEnity msg, ICldResultListener listener) {
		CldBllKMiMessage.getInstance().uploadMessage(msg, listener);
	}

	/**
	 * 标记为已读
	 */
	public void updateMessageStatus(String messageId) {
		CldBllKMiMessage.getInstance().updateMessageStatus(messageId);
	}

	/**
	 * Returns the count directly, unlike the other methods, which report through listeners.
	 */
	public int getTotalMessageCount() {
		return CldBllKMiMessage.getInstance().getTotalMessageCount();
	}
}
