package com.belbetra.locationex.core;

import android.content.Context;

import com.belbetra.locationex.Const;
import com.belbetra.ols.module.authcheck.CldBllKAuthcheck;
import com.belbetra.ols.module.authcheck.CldKAuthcheckAPI;
import com.belbetra.utils.CldPackage;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 网络定位鉴权：用应用key走SDK的授权验证，验证通过才可网络定位。
 * AuthState：-1未鉴权，0鉴权失败，1已鉴权；LocaitonCount为鉴权后的定位次数。
 */
public class AuthManager {
	public static int AuthState = -1;
	public static int LocaitonCount = 0;

	/**
	 * 同步鉴权（在定位线程调用，最多等待Const.iTimeout毫秒），结果记入AuthState
	 * 
	 * @return 是否通过
	 */
	public static synchronized boolean getKeyAuth(Context context) {
		final CountDownLatch latch = new CountDownLatch(1);
		// A one-element array lets the anonymous callback write the result back.
		final int[] status = { -1 };
		CldBllKAuthcheck.getInstance().authCheck(ClientInfoUtil.getKey(context), CldPackage.getSafeCode(),
				new CldKAuthcheckAPI.ICldKAuthcheckListener() {
					@Override
					public void onAuthCheckResult(int result) {
						status[0] = result;
						latch.countDown();
					}
				});
		try {
			// On timeout status stays -1, which maps to AuthState 0. Only a callback result of 0
			// passes.
			latch.await(Const.iTimeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the calling thread still sees the interrupt.
			Thread.currentThread().interrupt();
		}
		AuthState = status[0] == 0 ? 1 : 0;
		LocaitonCount = 0;
		return AuthState == 1;
	}
}
