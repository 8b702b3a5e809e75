package com.belbetra.nv.guide.guider;

import android.os.Bundle;

/**
 * 导航启动及结束的监听
 */
public interface CldGuiderLaunchListener {

	/**
	 * 导航启动成功
	 */
	public void onSuccess(CldGuider navigator);

	/**
	 * 导航启动失败
	 * @param errorCode 错误码
	 */
	public void onFail(int errorCode);

	/**
	 * 导航正常结束（到达目的地）
	 */
	public void onFinish();

	/**
	 * 导航被取消
	 */
	public void onCancle(Bundle requestData);

	/**
	 * 导航被中断
	 */
	public void onInterupt(Bundle requestData);
}
