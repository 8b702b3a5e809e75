package com.belbetra.nv.frame;

/**
 * 引擎消息监听，通过 CldEngine.registEngineListener 注册
 */
public interface ICldEngineMsgListener {

	/**
	 * 是否处理该消息，只有返回 true 的消息才会回调 onMessageReceive
	 */
	public boolean isNeedHandle(int msgId);

	/**
	 * 收到引擎消息
	 */
	public void onMessageReceive(int msgId, int msgParam1, int msgParam2);
}
