package com.belbetra.ols.env.decoup.bean;

/**
 * 登录状态侦听模块，注册到CldKStatusManager后在登录成功、登出时回调
 */
public abstract class CldKStatusMod {

	public abstract void onLoginSuccess();

	public abstract void onLoginOut();

	/**
	 * 模块名（运行时类名），用于去重
	 */
	public String getModelName() {
		// This uses the runtime class, so two instances of the same subclass have the same name.
		return this.getClass().getName();
	}
}
