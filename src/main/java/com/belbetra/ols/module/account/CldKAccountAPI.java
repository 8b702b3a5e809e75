package com.belbetra.ols.module.account;

import android.text.TextUtils;

import com.belbetra.ols.env.decoup.CldKDecoupAPI.ICldKGetUIsListener;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.account.bean.CldUpdateUserInfoParm;
import com.belbetra.ols.module.account.bean.CldUserInfo;
import com.belbetra.ols.tools.CldToolKit;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;

/**
 * 帐户服务对外接口.
 */
public class CldKAccountAPI {

	private static CldKAccountAPI instance;

	private ICldKAccountListener listener;

	private CldKAccountAPI() {
	}

	public static synchronized CldKAccountAPI getInstance() {
		if (instance == null) {
			instance = new CldKAccountAPI();
		}
		return instance;
	}

	/**
	 * 验证码业务类型
	 */
	public enum CldBussinessCode {
		REGISTER, // 注册
		BIND_MOBILE, // 绑定手机
		UNBIND_MOBILE, // 解绑手机
		MODIFY_MOBILE, // 修改手机
		RESET_PWD, // 重置密码
		FAST_LOGIN, // 快速登录
		BIND_EMAIL, // 绑定邮箱
		MODIFY_EMAIL; // 修改邮箱

		/**
		 * 协议值：REGISTER 101 起按声明顺序递增（BIND_MOBILE 为 102）
		 */
		public static int valueOf(CldBussinessCode code) {
			// Depends on declaration order. Inserting a constant shifts every later code;
			// MODIFY_EMAIL is 108.
			return 101 + code.ordinal();
		}
	}

	/**
	 * 登录方式
	 */
	public enum CldLoginType {
		LOGIN, // 帐号密码登录
		FASTLOGIN, // 快速（验证码、二维码）登录
		THIRDLOGIN, // 第三方登录
		LOGIN_YQ; // 手机号+车VIN登录
	}

	/**
	 * 第三方帐号类型
	 */
	public enum CldThirdLoginType {
		QQ, WEIXIN, WEIBO;

		/**
		 * 协议值：QQ 1, WEIXIN 2, WEIBO 3
		 */
		public static int valueOf(CldThirdLoginType type) {
			// Also depends on declaration order; reordering the constants changes the values sent.
			return type.ordinal() + 1;
		}
	}

	/**
	 * 帐户操作结果回调，errCode 0为成功
	 */
	public interface ICldKAccountListener {
		public void onLoginResult(int errCode, CldLoginType loginType);

		public void onLoginOutResult(int errCode);

		public void onSessionInvalid(int flag, int businesscode);

		public void onGetUserInfoResult(int errCode);

		public void onUpdateUserInfo(int errCode);

		public void onRegister(int errCode);

		public void onGetMobileVeriCode(int errCode, CldBussinessCode bussinessCode);

		public void onCheckMobileVeriCode(int errCode, CldBussinessCode bussinessCode);

		public void onGetEmailVeriCode(int errCode, CldBussinessCode bussinessCode);

		public void onCheckEmailVeriCode(int errCode, CldBussinessCode bussinessCode);

		public void onRetrievePwdByEmail(int errCode);

		public void onRetrievePwdByMobile(int errCode);

		public void onRevisePwd(int errCode);

		public void onRevisePwdByFastLogin(int errCode);

		public void onBindMobile(int errCode);

		public void onUnbindMobile(int errCode);

		public void onUpdateMobile(int errCode);

		public void onBindEmail(int errCode);

		public void onUnbindEmail(int errCode);

		public void onUpdateEmail(int errCode);

		public void onGetQRcodeResult(int errCode);
	}

	public interface ICldGetUserInfoListener {
		public void onGetUserInfoResult(int errCode);
	}

	public interface ICldGetUIListener {
		public void onGetUserInfo(int errCode, CldUserInfo userInfo);
	}

	public interface ICldIsRegListener {
		/**
		 * @param isReg 已注册（errCode 101）
		 */
		public void onResult(int errCode, boolean isReg, long kuid, String loginName);
	}

	public interface IQRLoginResultListener {
		public void onLoginByQRcodeResult(int errCode);
	}

	/**
	 * 设置帐户回调，只设置一次
	 * 
	 * @return 0:设置成功 -1:已设置过
	 */
	public int setCldKAccountListener(ICldKAccountListener listener) {
		// The local copy is updated only when CldBllKAccount accepts the listener, so both hold
		// the same one.
		int ret = CldBllKAccount.getInstance().setCldKAccountListener(listener);
		if (ret == 0) {
			this.listener = listener;
		}
		return ret;
	}

	public long getKuid() {
		return CldDalKAccount.getInstance().getKuid();
	}

	public String getSession() {
		return CldDalKAccount.getInstance().getSession();
	}

	public long getDuid() {
		return CldKDeviceAPI.getDuid();
	}

	public boolean isLogined() {
		// Login status 2 means logged in; any other value means not logged in.
		return CldBllKAccount.getInstance().getLoginStatus() == 2;
	}

	public void cleanKuid() {
		// Only the user id is cleared; the session and user info stay.
		CldDalKAccount.getInstance().setKuid(0);
	}

	public void cleanSession() {
		CldDalKAccount.getInstance().setSession("");
	}

	/**
	 * 已绑定的手机号，未绑定为""
	 */
	public String getBindMobile() {
		CldUserInfo info = CldDalKAccount.getInstance().getCldUserInfo();
		// A mobile number is returned only when mobileBind is 1 and the number is non-empty.
		if (info != null && info.getMobileBind() == 1 && !TextUtils.isEmpty(info.getMobile())) {
			return info.getMobile();
		}
		return "";
	}

	/**
	 * 手机号+车VIN登录，结果由onLoginResult(errCode, LOGIN_YQ)返回
	 */
	public void loginYQ(final String mobile, final String vin) {
		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				// The network call runs on the pool thread, and its result is handed to the main
				// thread.
				final CldKReturn res = CldBllKAccount.getInstance().loginYQ(mobile, vin);
				CldToolKit.runOnMainThreadAsync(new Runnable() {

					@Override
					public void run() {
						// The listener is read when the callback runs. A null listener drops the
						// result.
						if (listener != null) {
							listener.onLoginResult(res.errCode, CldLoginType.LOGIN_YQ);
						}
					}
				});
			}
		});
	}

	/**
	 * 修改用户信息
	 */
	public void updateUserInfo(CldUpdateUserInfoParm parm, ICldResultListener listener) {
		// This listener is per call and separate from the account listener.
		CldBllKAccount.getInstance().updateUserInfo(parm, listener);
	}

	/**
	 * 批量获取用户信息
	 */
	public void getUserInfoByKuidLst(long[] kuids, ICldKGetUIsListener listener) {
		CldBllKAccount.getInstance().getUserInfoByKuidLst(kuids, listener);
	}

	/**
	 * 会话失效：退出登录状态并通知onSessionInvalid
	 */
	public void sessionInvalid(final int flag, final int businesscode) {
		// Login state is cleared at once on the calling thread, before the listener is told on the
		// main thread.
		CldBllKAccount.getInstance().uninit();
		CldToolKit.runOnMainThreadAsync(new Runnable() {

			@Override
			public void run() {
				if (listener != null) {
					listener.onSessionInvalid(flag, businesscode);
				}
			}
		});
	}
}
