package com.belbetra.location.inner;

import android.content.Context;

import com.belbetra.location.ICldLocationChangeListener;

/**
 * 外部网络定位接口，经CldLocationNlp.setNlpInterface设置后替代内部网络定位
 */
public interface ICldLocationNetwork {

	/**
	 * @param listener 网络定位结果以locType 2回调
	 */
	public void init(Context context, ICldLocationChangeListener listener);

	/**
	 * Fixes go to the listener passed to init, so init must be called before start.
	 */
	public void start();

	public void stop();

	public String getCity();

	public String getProvince();

	/**
	 * @return 网络定位结果是否有效
	 */
	public boolean isValid();
}
