/*
 * Runs the account lifecycle against the online service: user checks, registration, password,
 * SMS-code, QR and third-party login with an automatic retry loop, logout, and profile, password,
 * mobile and email changes. Each call builds a request with CldSapKAccount, sends it through
 * CldHttpClient, parses the reply into a CldKReturn, runs CldOlsErrManager and then errCodeFix or
 * kaKeyFix, and reports the code to a per-call listener or the one account listener. Session,
 * kuid, credentials and the cached CldUserInfo live in CldDalKAccount. loginStatus is 0 when
 * logged out, 1 while logging in and 2 after a success reply.
 */
package com.belbetra.ols.module.account;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneManager;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.gson.Gson;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.decoup.CldKDecoupAPI.ICldKGetUIsListener;
import com.belbetra.ols.env.decoup.bean.CldKuidUserInfoKV;
import com.belbetra.ols.env.device.CldBllKDevice;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.account.CldKAccountAPI.CldBussinessCode;
import com.belbetra.ols.module.account.CldKAccountAPI.CldLoginType;
import com.belbetra.ols.module.account.CldKAccountAPI.CldThirdLoginType;
import com.belbetra.ols.module.account.CldKAccountAPI.ICldGetUIListener;
import com.belbetra.ols.module.account.CldKAccountAPI.ICldGetUserInfoListener;
import com.belbetra.ols.module.account.CldKAccountAPI.ICldIsRegListener;
import com.belbetra.ols.module.account.CldKAccountAPI.ICldKAccountListener;
import com.belbetra.ols.module.account.CldKAccountAPI.IQRLoginResultListener;
import com.belbetra.ols.module.account.bean.CldLicenceInfo;
import com.belbetra.ols.module.account.bean.CldUpdateUserInfoParm;
import com.belbetra.ols.module.account.bean.CldUserInfo;
import com.belbetra.ols.module.account.bean.CldUserNameKuidKV;
import com.belbetra.ols.module.account.parse.CldKAccountParse.ProtGetUserInfoByKuids;
import com.belbetra.ols.module.account.parse.CldKAccountParse.ProtGetUserInfoByKuids.ProtKuidUseInfo;
import com.belbetra.ols.module.account.parse.CldKAccountParse.ProtIsRegUsers;
import com.belbetra.ols.module.account.parse.CldKAccountParse.ProtIsRegUsers.ProtLoginameKuidData;
import com.belbetra.ols.module.account.parse.CldKAccountParse.ProtLogin;
import com.belbetra.ols.module.account.parse.CldKAccountParse.ProtQrCode;
import com.belbetra.ols.module.account.parse.CldKAccountParse.ProtUserInfo;
import com.belbetra.ols.module.account.parse.CldKAccountParse.ProtUserKuid;
import com.belbetra.ols.module.account.parse.CldKAccountParse.ProtUserRegister;
import com.belbetra.ols.module.pub.CldBllKCommon;
import com.belbetra.ols.module.pub.CldBllKCommon.ISessionListener;
import com.belbetra.ols.tools.MD5Util;
import com.belbetra.ols.tools.URLAnalysis;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldOlsInterfaceManager;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;
import com.belbetra.setting.CldSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Kept as a process-wide singleton so every caller shares one loginStatus, one interrupt flag, one
 * account listener and one pending QR password.
 */
public class CldBllKAccount {

	/**
	 * Created lazily by getInstance under the class lock.
	 */
	private static CldBllKAccount cldKAccount = null;
	/**
	 * Account-wide listener, set once through setCldKAccountListener; most asynchronous calls that
	 * take no listener argument report their result here.
	 */
	private ICldKAccountListener listener;
	/**
	 * Monitor that guards loginStatus in getLoginStatus and setLoginStatus.
	 */
	private Object lock = new Object();
	/**
	 * 0 means logged out or failed, 1 a login under way and 2 logged in; requestUserInfo and
	 * loginByQRcode refuse to send unless it is 2.
	 */
	private int loginStatus;

	/**
	 * Stop flag for cycleLogin. interruptLogin() and cycleLogin itself set it after a final
	 * outcome, and startAutoLogin, sessionRelogin and uninit clear it.
	 */
	private boolean interruptLogin = false;
	/**
	 * Random password that getQRcode creates and holds until getLoginStatusByQRcode sees the QR
	 * login confirmed; while it is empty that poll stores no login.
	 */
	private String tempFastLoginPwd = "";

	private CldBllKAccount() {
		// A fresh instance starts logged out (status 0).
		setLoginStatus(0);
		// Registers the common-layer session hook, so session failures reported there get the same
		// stale-session comparison as errCodeFix's 501 branch.
		CldBllKCommon.getInstance().setSessionListener(new ISessionListener() {
			
			@Override
			public void resetSession(CldKReturn res) {
				// Takes the session that the failed request carried, from its JSON body or its
				// URL, through parseSession.
				String oldSession = parseSession(res);
				// Invalidates only when the failed request used the session held now and that
				// session is non-empty. A reply to a request sent under an older session, for
				// example one issued before a relogin, leaves the new session alone.
				if(oldSession.equals(CldDalKAccount.getInstance().getSession())
						&& !TextUtils.isEmpty(oldSession)){
					CldKAccountAPI.getInstance().sessionInvalid(501, 0);
				}
			}
		});
	}

	public static CldBllKAccount getInstance() {
		// Double-checked: the outer test skips locking once the instance exists, and the inner
		// test stops two racing threads from both constructing one.
		if (cldKAccount == null) {
			synchronized (CldBllKAccount.class) {
				if (cldKAccount == null) {
					cldKAccount = new CldBllKAccount();
				}
			}
		}
		return cldKAccount;
	}

	public void uninit() {
		// Resets the retry flag, the pending QR password and the status, then clears the stored
		// account data in CldDalKAccount and tells the decoupled layer that the user is logged
		// out.
		interruptLogin = false;
		tempFastLoginPwd = "";
		setLoginStatus(0);
		CldDalKAccount.getInstance().uninit();
		
		onLoginOut();
	}

	/*******************************************************************************
	 * 功能：设置账号状态的监听器 参数：CldKAccountListener listener-状态监听器 备注：
	 *******************************************************************************/
	public int setCldKAccountListener(ICldKAccountListener listener) {
		// Only the first listener is kept. The method returns 0 when it stores the listener and -1
		// when one is already present, and in that case the old listener stays in place.
		int ret = -1;
		if (this.listener == null) {
			this.listener = listener;
			ret = 0;
		}
		return ret;
	}

	/**
	 * Asks the server whether a login name exists. The result goes to isRegListener as the code, a
	 * registered flag, the kuid and the name echoed back.
	 */
	public void isRegisterUser(final String loginName , final ICldIsRegListener isRegListener) {
		final CldKReturn errRes = new CldKReturn();
		// When offline it reports 10001 and not-registered, and sends nothing.
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			if(isRegListener != null){
				isRegListener.onResult(errRes.errCode, false, 0, loginName);
			}
			return;
		}
		
		final CldKReturn request = CldSapKAccount.isRegisterUser(loginName,CldKDeviceAPI.getSvrTime());
		
		CldHttpClient.get(request.url, ProtUserKuid.class, new ICldResponse<ProtUserKuid>() {

			@Override
			public void onResponse(ProtUserKuid response) {
				CldSapParser.parseObject(response, ProtUserKuid.class, errRes);
				CldLog.d("ols", errRes.errCode + "_isRegUser");
				CldLog.d("ols", errRes.errMsg + "_isRegUser");
				CldOlsErrManager.handleErr(request, errRes);
				// errCodeFix runs before the result is read, so a 402, 500 or 501 answer triggers
				// its key reset, relogin or session invalidation.
				errCodeFix(errRes);
				if(response != null){
					CldLog.d("ols", response.kuid + "_isRegUser");
					CldLog.d("ols", loginName + "_isRegUser");
					// The returned kuid is stored as the registration kuid on any non-null body,
					// whatever the code.
					CldDalKAccount.getInstance().setKuidRegUser(response.kuid);
					if(isRegListener != null){
						boolean isReg = false;
						// Code 101 is the only reply read as registered. Code 0 and every other
						// code report false, though the returned kuid is still passed.
						if (errRes.errCode == 101) {
							isReg = true;
						}
						isRegListener.onResult(errRes.errCode, isReg, response.kuid, loginName);
					}
				}else{
					// With no parsed body the caller gets the code, false and kuid 0.
					if(isRegListener != null){
						isRegListener.onResult(errRes.errCode, false, 0, loginName);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if(isRegListener != null){
					isRegListener.onResult(errRes.errCode, false, 0, loginName);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
    	});
	}
	
	/**
	 * Synchronous SMS registration that blocks the calling thread. It texts a registration message
	 * carrying a hashed password to the server's SMS address, then polls the server for the
	 * account that message created.
	 */
	public CldKReturn registerBySms(String password) {
		CldKReturn errRes = new CldKReturn();
		// Returns 10100 when no SIM card is ready and 10001 when there is no network, before any
		// SMS is sent.
		if (!CldPhoneManager.isSimReady()) {
			errRes.errCode = 10100;
			return errRes;
		}

		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			return errRes;
		}
		// The guid from CldOlsEnv, derived with server time, is sent in the SMS and again in every
		// poll, which ties them together.
		String guid = CldOlsEnv.getInstance().getGuid(CldKDeviceAPI.getSvrTime());
		int svrType = CldOlsEnv.getInstance().getUimtype();
		String address = CldDalKConfig.getSvrAddr(svrType);
		// The message body is "3|", the guid, "|" and the MD5 of the password. For example, guid g
		// and password p give "3|g|" followed by MD5(p).
		String content = "3|" + guid + "|" + MD5Util.MD5(password);
		CldPubFuction.sendSMS(address, content, CldOlsEnv.getInstance().getContext());
		// A one-second pause before the first poll.
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Polls up to six times, each time sending the current local IP with the guid. Code 0 or
		// 201 ends the loop, and any other code waits five seconds and tries again. The worst case
		// is 1 + 6×5 = 31 seconds of sleep, because a failing sixth poll still sleeps before the
		// loop exits. The CldKReturn of the last poll is returned.
		for (int i = 0; i < 6; i++) 
		{
			String ip = CldPubFuction.getLocalIpAddress();
			errRes = CldSapKAccount.registerBySms(guid, ip);
			String strRtn = CldHttpClient.post(errRes.url, errRes.jsonPost);
			ProtUserRegister protUserRegister = CldSapParser.parseJson(strRtn, ProtUserRegister.class, errRes);
			CldLog.d("ols", errRes.errCode + "_regBySms");
			CldLog.d("ols", errRes.errMsg + "_regBySms");
			CldOlsErrManager.handleErr(errRes, null);
			errCodeFix(errRes);
			// Each poll that returns a body has its kuid and login name decoded with protAes and
			// stored, so the values left at the end come from the last such reply.
			if(protUserRegister != null){
				protUserRegister.protAes();
				CldDalKAccount.getInstance().setKuidRegSms(protUserRegister.kuid);
				CldDalKAccount.getInstance().setLoginNameRegSms(protUserRegister.loginname);
			}
			if (errRes.errCode == 0) break;
			if (errRes.errCode == 201) break;
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return errRes;
	}
	
	/**
	 * Blocking password login that returns the parsed CldKReturn. It is synchronized, so two
	 * logins, such as cycleLogin and a direct caller, never interleave their writes to
	 * CldDalKAccount.
	 */
	public synchronized CldKReturn login(String loginName, String loginPwd, int pwdtype) {
		// Drops the old kuid and session first, so nothing sent during the attempt uses a stale
		// session.
		CldKAccountAPI.getInstance().cleanKuid();
		CldKAccountAPI.getInstance().cleanSession();
		
		CldKReturn errRes = new CldKReturn();

		long duid = CldKDeviceAPI.getDuid();
		// A zero duid means the device id is not yet set up, so login is refused with 10100 before
		// the status changes.
		if (duid == 0) {
			errRes.errCode = 10100;
			errRes.errMsg = "duid初始化失败";
			CldLog.e("ols", "login duid is zero!");
			return errRes;
		}
		
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			errRes.errMsg = "网络异常";
			return errRes;
		}
		// Setting status 1 before sending lets callers of getLoginStatus see that a login is in
		// progress.
		setLoginStatus(1);
		long timestamp = CldKDeviceAPI.getSvrTime();
		errRes = CldSapKAccount.login(loginName, loginPwd, CldOlsEnv.getInstance()
				.getBussinessid(), pwdtype, timestamp ,null,duid);
		String strRtn = CldHttpClient.post(errRes.url, errRes.jsonPost);
		ProtLogin protLogin = CldSapParser.parseJson(strRtn, ProtLogin.class, errRes);
		CldLog.d("ols", errRes.errCode + "_login");
		CldLog.d("ols", errRes.errMsg + "_login");
		CldOlsErrManager.handleErr(errRes, null);
		// Only the 402 key reset is applied here, not errCodeFix, so a 500 on a login reply does
		// not submit another sessionRelogin.
		kaKeyFix(errRes.errCode);
		
		// On success the reply is decoded, the old cached user info is dropped and status is set
		// to 2. Name, password, pwdtype, kuid and session are then saved, protParse fills the
		// cache, and onLoginSuccess fetches the full profile.
		if(protLogin != null && errRes.errCode == 0){
			protLogin.protAes();
			CldDalKAccount.getInstance().cleanUserInfo();
			setLoginStatus(2);
			CldDalKAccount.getInstance().setLoginName(loginName);
			CldDalKAccount.getInstance().setLoginPwd(loginPwd);
			CldDalKAccount.getInstance().setPwdtype(pwdtype);
			CldDalKAccount.getInstance().setKuid(protLogin.kuid);
			CldDalKAccount.getInstance().setSession(protLogin.session);
			protLogin.protParse(CldDalKAccount.getInstance().getCldUserInfo());
			onLoginSuccess(CldLoginType.LOGIN);
			
		}else if (errRes.errCode == 910) {
			// Code 910 resynchronises server time and leaves status at 1 and the stored data
			// untouched, so a retry such as cycleLogin's can succeed with corrected timestamps.
			CldBllKDevice.getInstance().initSvrTime();
		}else{
			// Any other failure is a full local logout: status 0, CldDalKAccount cleared and the
			// stored password blanked.
			setLoginStatus(0);
			CldDalKAccount.getInstance().uninit();
			CldDalKAccount.getInstance().setLoginPwd("");
		}
		return errRes;
	}
	
	/**
	 * Logs out locally at once, then tells the server. The result reaches the account listener's
	 * onLoginOutResult.
	 */
	public void loginOut() {
		final CldKReturn errRes = new CldKReturn();

		// kuid and session are read before uninit wipes them, so the logout request still names
		// the session being closed.
		long kuid = CldDalKAccount.getInstance().getKuid();
		String session = CldDalKAccount.getInstance().getSession();
		uninit();
		
		CldDalKAccount.getInstance().setLoginPwd("");

		// When offline, the local state is already gone and only 10001 is reported.
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			if(listener != null){
				listener.onLoginOutResult(errRes.errCode);
			}
			return;
		}
		
		final CldKReturn request = CldSapKAccount.loginOut(kuid, session);
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_loginOut");
				CldLog.d("ols", errRes.errMsg + "_loginOut");
				CldOlsErrManager.handleErr(request, errRes);
				// kaKeyFix is used here, not errCodeFix, so a 500 reply to a logout cannot start
				// sessionRelogin.
				kaKeyFix(errRes.errCode);
				if (listener != null) {
					listener.onLoginOutResult(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onLoginOutResult(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
    	});
	}

	/**
	 * Progress callback of cycleLogin. The states are -1 started, 0 no stored credentials, 1
	 * trying or retrying, 2 logged in, 3 code 104, 4 code 102 or stopped during a login, and 5
	 * stopped during a retry wait.
	 */
	public interface IAutoLoginListener {
		/**
		 * 状态
		 */
		public void onLoginStateChange(int state, CldKReturn errRes);
	}

	/**
	 * Auto-login loop that runs on a pool thread. It replays the stored name, password and pwdtype
	 * through login until an outcome sets interruptLogin, then returns at the next check at the
	 * top of the loop. listener may be null, as it is with sessionRelogin.
	 */
	public void cycleLogin(IAutoLoginListener listener){
		CldKReturn errRes = new CldKReturn();
		CldKAccountAPI.getInstance().cleanKuid();
		CldKAccountAPI.getInstance().cleanSession();
		int loginState = -1;
		if(listener != null){
			listener.onLoginStateChange(loginState, errRes);
		}
		// A stored pwdtype of 0 is sent as 1.
		int pwdtype = CldDalKAccount.getInstance().getPwdtype();
		if (pwdtype == 0) {
			pwdtype = 1;
		}
		String username = CldDalKAccount.getInstance().getLoginName();
		String password = CldDalKAccount.getInstance().getLoginPwd();
		
		// Without both a stored name and a stored password nothing is sent, and the listener gets
		// state 0 with code -1.
		if(TextUtils.isEmpty(username) || TextUtils.isEmpty(password)){
			errRes.errCode = -1;
			loginState = 0;
			if(listener != null){
				listener.onLoginStateChange(loginState, errRes);
			}
			return;
		}
		
		int slpTimer = 5;
		while (true) {
			// interruptLogin is checked here, after each login and on each second of a retry wait.
			// The loop returns only from this check or from the check just after login.
			if(interruptLogin){
				return;
			}
			loginState = 1;
			errRes.errCode = -3;
			
			setLoginStatus(1);
			if(listener != null){
				listener.onLoginStateChange(loginState, errRes);
			}
			// Each round calls the synchronized login, and errRes is replaced by that call's
			// result.
			errRes = login(username, password, pwdtype);
			if(interruptLogin){
				//在登录过程中中断登录流程
				loginState = 4;
				if(listener != null){
					listener.onLoginStateChange(loginState, errRes);
				}
				return;
			}
			// Code 104 reports state 3, blanks the saved "password" setting and stops the loop.
			if(errRes.errCode == 104) {
				loginState = 3;
				if(listener != null){
					listener.onLoginStateChange(loginState, errRes);
				}
				interruptLogin = true;
				CldSetting.put("password", "");
				continue;
			}
			// Success reports state 2 and sets the flag, so the next loop top returns. With no
			// listener the thread first sleeps three seconds.
			if(errRes.errCode == 0){
				loginState = 2;
				if(listener != null){
					listener.onLoginStateChange(loginState, errRes);
				}
				interruptLogin = true;
				
				if(listener == null){
					//后台模式循环
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				continue;
			}
			// Any code other than 102 and 104 counts as retryable. State 1 is reported again and
			// the thread waits slpTimer one-second ticks. If the flag is raised during the wait,
			// state 5 is reported on each remaining tick and the next loop top returns. A thread
			// interrupt ends the wait early.
			if(errRes.errCode != 102 && errRes.errCode != 104){
				loginState = 1;
				if(listener != null){
					listener.onLoginStateChange(loginState, errRes);
				}
				
				for (int i = 0; i < slpTimer; i++) {
					try {
						Thread.sleep(1000);
						if (interruptLogin) {
							loginState = 5;
							if (listener != null) {
								listener.onLoginStateChange(loginState, errRes);
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			}else {
				switch (errRes.errCode) {
				// Code 102 reports state 4, blanks the saved "userName" setting and stops the
				// loop.
				case 102:
					//无效的用户名
					loginState = 4;
					if(listener != null){
						listener.onLoginStateChange(loginState, errRes);
					}
					interruptLogin = true;
					CldSetting.put("userName", "");
					continue;
				case 104:
					loginState = 3;
					if(listener != null){
						listener.onLoginStateChange(loginState, errRes);
					}
					interruptLogin = true;
					CldSetting.put("password", "");
					continue;
				default:
					break;
				}
			}
			// slpTimer starts at 5, and because 5 is below 30 it is set back to 5, so every retry
			// waits five ticks.
			int flag = 30;
			if(slpTimer < flag){
				slpTimer = 5;
			}else {
				slpTimer = flag;
			}
		}
	}

	/**
	 * Clears the stop flag, then runs cycleLogin with the given listener on the shared pool, so
	 * the blocking loop stays off the caller's thread.
	 */
	public void startAutoLogin(final IAutoLoginListener listener){
		interruptLogin = false;
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				cycleLogin(listener);
			}
		});
	}
	
	/**
	 * Same as startAutoLogin but with no listener. errCodeFix calls it on code 500, so a lost
	 * session is rebuilt from the stored credentials in the background.
	 */
	public void sessionRelogin(){
		interruptLogin = false;
		CldOlsThreadPool.submit(new Runnable() {
			@Override
			public void run() {
				cycleLogin(null);
			}
		});
	}

	/**
	 * Fetches the logged-in user's profile into the cached CldUserInfo and reports to both the
	 * per-call listener and the account listener.
	 */
	public void requestUserInfo(final ICldGetUserInfoListener listener) {
		final CldKReturn errRes = new CldKReturn();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetUserInfoResult(errRes.errCode);
			}
			return;
		}

		// 如果登录没有成功
		if (getLoginStatus() != 2) {
			// Status must be 2; otherwise the method reports 10100 and sends no request.
			if (listener != null) {
				errRes.errCode = 10100;
				listener.onGetUserInfoResult(errRes.errCode);
			}
			return;
		}

		final CldKReturn request = CldSapKAccount.getUserInfo(CldDalKAccount.getInstance().getKuid(), CldDalKAccount
				.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), 1);
		CldHttpClient.get(request.url, ProtUserInfo.class, new ICldResponse<ProtUserInfo>() {

			@Override
			public void onResponse(ProtUserInfo response) {
				CldSapParser.parseObject(response, ProtUserInfo.class, errRes);
				CldLog.d("ols", errRes.errCode + "_getUserInfo");
				CldLog.d("ols", errRes.errMsg + "_getUserInfo");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				// A null body triggers no callback. The cache is overwritten only on code 0; other
				// codes reach both listeners without touching it.
				if (response != null) {
					CldUserInfo userInfor = CldDalKAccount.getInstance().getCldUserInfo();
					if(errRes.errCode == 0){
						response.protParse(userInfor);
					}
					if (listener != null) {
						listener.onGetUserInfoResult(errRes.errCode);
					}
					if (CldBllKAccount.this.listener != null) {
						CldBllKAccount.this.listener.onGetUserInfoResult(errRes.errCode);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				// On a transport error the account listener is called only inside the per-call
				// listener's null check, so a call made with null, as onLoginSuccess makes it,
				// notifies neither listener.
				if (listener != null) {
					listener.onGetUserInfoResult(errRes.errCode);
					if (CldBllKAccount.this.listener != null) {
						CldBllKAccount.this.listener.onGetUserInfoResult(errRes.errCode);
					}
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
    	});
	}
	
	/**
	 * Looks up another user by kuid without a session. The result goes only to the given listener.
	 */
	public void getUserInfoByKuid(long kuid,ICldGetUIListener listener){
		final CldKReturn errRes = new CldKReturn();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				if(listener != null){
					listener.onGetUserInfo(errRes.errCode, null);
				}
			}
			return;
		}

		final CldKReturn request = CldSapKAccount.getUserInfoByKuid(kuid, CldKDeviceAPI.getSvrTime());
		
		CldHttpClient.get(request.url, ProtUserInfo.class, new ICldResponse<ProtUserInfo>() {

			@Override
			public void onResponse(ProtUserInfo response) {
				CldSapParser.parseObject(response, ProtUserInfo.class, errRes);
				CldLog.d("ols", errRes.errCode + "_getUIbyKuid");
				CldLog.d("ols", errRes.errMsg + "_getUIbyKuid");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (response != null) {
					// The result is parsed into a new CldUserInfo, so the cached profile is never
					// changed. On a non-zero code the listener still gets this empty object, and a
					// null body produces no callback.
					CldUserInfo userInfor = new CldUserInfo();
					if(errRes.errCode == 0){
						response.protParse(userInfor);
					}
					if (listener != null) {
						listener.onGetUserInfo(errRes.errCode, userInfor);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetUserInfo(errRes.errCode, null);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
    	});
	}
	/**
	 * Batch lookup of users by kuid, reporting a list of CldKuidUserInfoKV to the given listener.
	 */
	public void getUserInfoByKuidLst(long[] kuids ,final ICldKGetUIsListener listener){
		final CldKReturn errRes = new CldKReturn();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
			return;
		}
		// A null or empty array gives 10100 and no request.
		if(kuids == null || kuids.length <= 0){
			if (listener != null) {
				errRes.errCode = 10100;
				listener.onGetResult(errRes.errCode, null);
			}
			return;
		}
		long timeStamp = CldKDeviceAPI.getSvrTime();
		// Non-positive kuids are dropped and the rest are joined with "-", so {5, 0, 7, -1, 9}
		// gives "5-7-9". If every kuid is dropped, the request is still sent with an empty string.
		long[] temp = new long[kuids.length];
		int j = 0;
		for(int i = 0;i < kuids.length;i++){
			if(kuids[i] <= 0){
				continue;
			}
			temp[j++] = kuids[i];
		}
		String strKuids = "";
		for(int i = 0;i < j; i++){
			if(i == j - 1){
				strKuids += temp[i];
			}else {
				strKuids += temp[i] + "-";
			}
		}
		final CldKReturn request = CldSapKAccount.getUserInfoByKuidLst(strKuids, timeStamp);
		CldHttpClient.post(request.url, request.jsonPost, ProtGetUserInfoByKuids.class, new ICldResponse<ProtGetUserInfoByKuids>() {

			@Override
			public void onResponse(ProtGetUserInfoByKuids response) {
				CldSapParser.parseObject(response, ProtGetUserInfoByKuids.class, errRes);
				CldLog.d("ols", errRes.errCode + "_getUserInfoByKuidLst");
				CldLog.d("ols", errRes.errMsg + "_getUserInfoByKuidLst");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (response != null) {
					// The body's raw errcode decides here, not errRes. A zero errcode with data
					// gives 0 and the list. A zero errcode with no data, or a non-zero errcode,
					// gives 10005, and a null body gives 10004.
					if (response.errcode == 0) {
						if(response.data != null && response.data.size() > 0){
							List<CldKuidUserInfoKV> lstOfRes = new ArrayList<CldKuidUserInfoKV>(); 
							for(int i = 0;i < response.data.size();i++){
								ProtKuidUseInfo temp = response.data.get(i);
								if(temp == null){
									continue;
								}
								// Each entry is decoded with protAes before checkValid, and null
								// or invalid entries are left out of the list.
								temp.protAes();
								if(!temp.checkValid()){
									continue;
								}
								CldKuidUserInfoKV tempKv = new CldKuidUserInfoKV();
								tempKv.kuid = temp.kuid;
								tempKv.loginName = temp.loginname;
								tempKv.mobile = temp.mobile;
								tempKv.photoUrl = temp.photo;
								tempKv.useralias = temp.useralias;
								tempKv.customVehicleNum =temp.custom_plate_num;
								tempKv.customVehicleType = temp.custom_type;
								lstOfRes.add(tempKv);
							}
							if(listener != null){
								listener.onGetResult(0, lstOfRes);
							}
							return;
						}
						if (listener != null) {
							listener.onGetResult(10005, null);
						}
					} else {
						if (listener != null) {
							listener.onGetResult(10005, null);
						}
					}
				}else{
					if (listener != null) {
						listener.onGetResult(10004, null);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode, null);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
		});
	}
	/**
	 * Requests an SMS code for a business purpose and reports to the account listener's
	 * onGetMobileVeriCode. The case decides which identity fields go with the request.
	 */
	public void getMobileVeriCode(String mobile, CldBussinessCode bussinessCode,String oldmobile) {
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onGetMobileVeriCode(10001, bussinessCode);
			}
			return;
		}
		
		CldKReturn sapReturn = new CldKReturn();
		long timeStamp = CldKDeviceAPI.getSvrTime();
		switch (bussinessCode) {
		// Register, password reset and fast login run without a login: kuid 0, no session, and -1
		// in the business id position.
		case REGISTER:
		case RESET_PWD:
		case FAST_LOGIN:
			sapReturn = CldSapKAccount.getMobileVeriCode(mobile, CldBussinessCode.valueOf(bussinessCode), timeStamp, 0, null, -1, null);
			break;
		// Bind and unbind send the current kuid and session.
		case BIND_MOBILE:
		case UNBIND_MOBILE:
			sapReturn = CldSapKAccount.getMobileVeriCode(mobile, CldBussinessCode.valueOf(bussinessCode), timeStamp, CldDalKAccount.getInstance()
					.getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), null);
			break;
		// A mobile change needs both numbers. When either is empty the method returns without any
		// callback.
		case MODIFY_MOBILE:
		{
			if(TextUtils.isEmpty(oldmobile) || TextUtils.isEmpty(mobile)) {
				return;
			}
			String kaMobile = CldKAccountAPI.getInstance().getBindMobile();
			// When isAkeyCallSame is false, the bound number from CldKAccountAPI is sent as the
			// old mobile, whatever the caller passed.
			if (!CldOlsEnv.getInstance().isAkeyCallSame()) {
				sapReturn = CldSapKAccount.getMobileVeriCode(mobile, CldBussinessCode.valueOf(bussinessCode), timeStamp, CldDalKAccount.getInstance()
						.getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), kaMobile);
				break;
			}
			// Otherwise there are three cases. An old number equal to the bound one is sent as the
			// old mobile. When no number is bound, business code 102 is sent with no old mobile.
			// When a different number is bound, the request is built only if the new mobile is not
			// that bound number.
			if (oldmobile.equals(kaMobile)) {
				sapReturn = CldSapKAccount.getMobileVeriCode(mobile, CldBussinessCode.valueOf(bussinessCode), timeStamp, CldDalKAccount.getInstance()
						.getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), kaMobile);
			} else if (TextUtils.isEmpty(kaMobile)) {
				sapReturn = CldSapKAccount.getMobileVeriCode(mobile, 102, timeStamp, CldDalKAccount
						.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(),
						null);
			} else {
				if (!mobile.equals(kaMobile)) {
					sapReturn = CldSapKAccount.getMobileVeriCode(mobile, CldBussinessCode.valueOf(bussinessCode), timeStamp,
							CldDalKAccount.getInstance().getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance()
									.getBussinessid(), kaMobile);
				}
			}
		}
			break;
		default:
			CldLog.e("ols", "unsupport type!");
			break;
		}
		
		final CldKReturn errRes = new CldKReturn();
		// Only the URL is copied into request, and request is what handleErr receives for this
		// call.
		final CldKReturn request = new CldKReturn();
		request.url = sapReturn.url;
		
		CldHttpClient.get(request.url, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_getMobileVericode");
				CldLog.d("ols", errRes.errMsg + "_getMobileVericode");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (listener != null) {
					listener.onGetMobileVeriCode(errRes.errCode, bussinessCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetMobileVeriCode(errRes.errCode, bussinessCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
		});
	}

	/**
	 * Verifies an SMS code with the server. The result goes to onCheckMobileVeriCode, and a null
	 * body produces no callback.
	 */
	public void checkMobileVeriCode(String mobile, String verifycode, CldBussinessCode bussinessCode) {
		final CldKReturn errRes = new CldKReturn();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onCheckMobileVeriCode(errRes.errCode, bussinessCode);
			}
			return;
		}

		long timeStamp = CldKDeviceAPI.getSvrTime();
		final CldKReturn request = CldSapKAccount.checkMobileVeriCode(mobile, verifycode, CldBussinessCode.valueOf(bussinessCode), timeStamp);
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_checkMcode");
				CldLog.d("ols", errRes.errMsg + "_checkMcode");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (response != null) {
					if (listener != null) {
						listener.onCheckMobileVeriCode(errRes.errCode, bussinessCode);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onCheckMobileVeriCode(errRes.errCode, bussinessCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
		});
	}
	
	/**
	 * Email counterpart of checkMobileVeriCode, with the same rule that a null body produces no
	 * callback.
	 */
	public void checkEmailVeriCode(String email, String verifycode, CldBussinessCode bussinessCode) {
		final CldKReturn errRes = new CldKReturn();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onCheckEmailVeriCode(errRes.errCode, bussinessCode);
			}
			return;
		}

		long timeStamp = CldKDeviceAPI.getSvrTime();
		final CldKReturn request = CldSapKAccount.checkEmailVeriCode(email, verifycode, CldBussinessCode.valueOf(bussinessCode), timeStamp);
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_checkEmail");
				CldLog.d("ols", errRes.errMsg + "_checkEmail");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (response != null) {
					if (listener != null) {
						listener.onCheckEmailVeriCode(errRes.errCode, bussinessCode);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onCheckEmailVeriCode(errRes.errCode, bussinessCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
		});
	}
	
	/**
	 * Email counterpart of getMobileVeriCode. Register and reset run without a login, while bind,
	 * modify and the UNBIND_MOBILE code send the current kuid and session. The timestamp is read
	 * before the network check.
	 */
	public void getEmailVeriCode(String email, CldBussinessCode bussinessCode) {
		long timeStamp = CldKDeviceAPI.getSvrTime();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onGetEmailVeriCode(10001, bussinessCode);
			}
			return;
		}
		
		CldKReturn sapReturn = new CldKReturn();
		switch (bussinessCode) {
		case REGISTER:
		case RESET_PWD:
			sapReturn = CldSapKAccount.getEmailVeriCode(email, CldBussinessCode.valueOf(bussinessCode), timeStamp, 0, null, -1);
			break;
		case BIND_EMAIL:
		case MODIFY_EMAIL:
		case UNBIND_MOBILE:
			sapReturn = CldSapKAccount.getEmailVeriCode(email, CldBussinessCode.valueOf(bussinessCode), timeStamp,CldDalKAccount.getInstance()
					.getKuid(), CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid());
			break;
		default:
			CldLog.e("ols", "unsupport type!");
			break;
		}
		
		final CldKReturn errRes = new CldKReturn();
		final CldKReturn request = new CldKReturn();
		request.url = sapReturn.url;
		
		CldHttpClient.get(request.url, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_getEmaiVericode");
				CldLog.d("ols", errRes.errMsg + "_getEmaiVericode");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (listener != null) {
					listener.onGetEmailVeriCode(errRes.errCode, bussinessCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetEmailVeriCode(errRes.errCode, bussinessCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
		});
	}
	
	/*****************************************************
	 * 功能:注册用户 
	 ***************************************************/
	public void register(String mobile, String password, String verifyCode) {
		// Registers a mobile account with a verification code and the local IP. The result goes to
		// onRegister.
		final CldKReturn errRes = new CldKReturn();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onRegister(errRes.errCode);
			}
			return;
		}

		String ip = CldPubFuction.getLocalIpAddress();
		final CldKReturn request = CldSapKAccount.register(mobile, password, verifyCode, null, ip);
		CldHttpClient.post(request.url, request.jsonPost, ProtUserRegister.class,
				new ICldResponse<ProtUserRegister>() {

					@Override
					public void onResponse(ProtUserRegister response) {
						CldSapParser.parseObject(response, ProtUserRegister.class, errRes);
						CldLog.d("ols", errRes.errCode + "_regbycode");
						CldLog.d("ols", errRes.errMsg + "_regbycode");
						CldOlsErrManager.handleErr(request, errRes);
						errCodeFix(errRes);
						// Whenever a body arrives, its login name and kuid are stored as the
						// registration values before the code is reported.
						if (response != null) {
							response.protAes();
							CldDalKAccount.getInstance().setLoginNameReg(response.loginname);
							CldDalKAccount.getInstance().setKuidReg(response.kuid);
						}
						if (listener != null) {
							listener.onRegister(errRes.errCode);
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							listener.onRegister(errRes.errCode);
						}
					}

					@Override
					public void onGetReqKey(String reqKey) {
						
					}
				});
	}
	/*******************************************************************************
	 * 功能：重置密码
	 *******************************************************************************/
	public void retrievePwdByEmail(String email,String newpwd, String verifycode) {
		// Sets a new password using an emailed verification code. No session is sent, and the
		// stored credentials are not changed.
		final CldKReturn errRes = new CldKReturn();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onRetrievePwdByEmail(errRes.errCode);
			}
			return;
		}

		final CldKReturn request = CldSapKAccount.retrievePwdByEmail(email, verifycode, newpwd);
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_resetPwdByEmail");
				CldLog.d("ols", errRes.errMsg + "_resetPwdByEmail");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (listener != null) {
					listener.onRetrievePwdByEmail(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onRetrievePwdByEmail(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
		});
	}
	/**
	 * Mobile counterpart of retrievePwdByEmail, reporting to onRetrievePwdByMobile.
	 */
	public void retrievePwdByMobile(String mobile,String newPwd, String verifyCode) {
		final CldKReturn errRes = new CldKReturn();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onRetrievePwdByMobile(errRes.errCode);
			}
			return;
		}

		final CldKReturn request = CldSapKAccount.retrievePwdByMobile(mobile, newPwd, verifyCode);
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_resetPwdByCode");
				CldLog.d("ols", errRes.errMsg + "_resetPwdByCode");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (listener != null) {
					listener.onRetrievePwdByMobile(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onRetrievePwdByMobile(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
		});
	}

	/**
	 * Changes the password of the logged-in account using the old one. The final argument 1 is the
	 * pwdtype that revisePwdByFastPwd stores after its change, while fast logins store 2.
	 */
	public void revisePwd(final String oldPwd, final String newPwd) {
		final CldKReturn errRes = new CldKReturn();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onRevisePwd(errRes.errCode);
			}
			return;
		}

		final CldKReturn request = CldSapKAccount.revisePwd(oldPwd, newPwd,
				CldDalKAccount.getInstance().getKuid(), CldDalKAccount
						.getInstance().getSession(), CldOlsEnv.getInstance()
						.getBussinessid(), 1);

		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class,
				new ICldResponse<ProtBase>() {

					@Override
					public void onResponse(ProtBase response) {
						CldSapParser.parseObject(response, ProtBase.class,
								errRes);
						CldLog.d("ols", errRes.errCode + "_revisePwd");
						CldLog.d("ols", errRes.errMsg + "_revisePwd");
						CldOlsErrManager.handleErr(request, errRes);

						errCodeFix(errRes);
						// On success the stored password becomes MD5(newPwd), so a later
						// cycleLogin sends the hashed form with the stored pwdtype.
						if (errRes.errCode == 0) {
							CldDalKAccount.getInstance().setLoginPwd(
									MD5Util.MD5(newPwd));
						}
						if (listener != null) {
							listener.onRevisePwd(errRes.errCode);
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							listener.onRevisePwd(errRes.errCode);
						}
					}

					@Override
					public void onGetReqKey(String reqKey) {
						
					}
				});
	
	}

	/**
	 * Replaces the random password of a fast, QR or third-party login (pwdtype 2) with one the
	 * user chose. The stored random password is sent as the old password, with type 2.
	 */
	public void revisePwdByFastPwd(final String newPwd) {
		final CldKReturn errRes = new CldKReturn();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onRevisePwdByFastLogin(errRes.errCode);
			}
			return;
		}
		String oldPwd = CldDalKAccount.getInstance().getLoginPwd();
		final CldKReturn request = CldSapKAccount.revisePwd(oldPwd, newPwd,
				CldDalKAccount.getInstance().getKuid(), CldDalKAccount
						.getInstance().getSession(), CldOlsEnv.getInstance()
						.getBussinessid(), 2);

		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class,
				new ICldResponse<ProtBase>() {

					@Override
					public void onResponse(ProtBase response) {
						CldSapParser.parseObject(response, ProtBase.class,
								errRes);
						CldLog.d("ols", errRes.errCode + "_revisePwd");
						CldLog.d("ols", errRes.errMsg + "_revisePwd");
						CldOlsErrManager.handleErr(request, errRes);
						
						errCodeFix(errRes);
						// On success the MD5 of the new password is stored and pwdtype switches to
						// 1, so auto-login then sends it as an ordinary password.
						if (errRes.errCode == 0) {
							CldDalKAccount.getInstance().setLoginPwd(
									MD5Util.MD5(newPwd));
							CldDalKAccount.getInstance().setPwdtype(1);
						}
						if (listener != null) {
							listener.onRevisePwdByFastLogin(errRes.errCode);
						}
					}

					@Override
					public void onErrorResponse(VolleyError error) {
						CldOlsErrManager.handlerException(error, errRes);
						if (listener != null) {
							listener.onRevisePwdByFastLogin(errRes.errCode);
						}
					}

					@Override
					public void onGetReqKey(String reqKey) {
						
					}
				});
	
	}
	
	/**
	 * 修改个人用户信息
	 * @param parm
	 */
	public void updateUserInfo(CldUpdateUserInfoParm parm,ICldResultListener listener) {
		
		// Sends the profile fields in parm with the current kuid and session, and the per-call
		// listener gets the code. A null parm gives 10100 and no request.
		final CldKReturn errRes = new CldKReturn();

		if(parm ==null) {
			CldLog.e("ols", "updateUserInfo parm is null!");
			if(listener != null){
				listener.onGetResult(10100);
			}
			return;
		}
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				listener.onGetResult(10001);
			}
			return;
		}
		final CldKReturn request = CldSapKAccount.updateUserInfo(CldDalKAccount.getInstance().getKuid(),
				CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), parm.username,
				parm.useralias, parm.email, parm.mobile, parm.sex, -1, null, null, parm.photoData ,
				parm.pId, parm.cId, parm.dId, parm.address, parm.customVehicleNum, parm.customVehicleType, parm.birthday);

		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {
			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_updateUserInfo");
				CldLog.d("ols", errRes.errMsg + "_updateUserInfo");
				CldOlsErrManager.handleErr(request, errRes);
				
				errCodeFix(errRes);
				// On success, only the fields the caller set are written to the cache: a sex other
				// than -1, and a non-empty alias, vehicle number or vehicle type. Email, mobile
				// and address are not cached.
				if (errRes.errCode == 0) {
					if(-1 !=parm.sex) {
						CldDalKAccount.getInstance().getCldUserInfo().setSex(parm.sex);
					}
					if(!TextUtils.isEmpty(parm.useralias)) {
						CldDalKAccount.getInstance().getCldUserInfo().setUserAlias(parm.useralias);	
					}
					if(!TextUtils.isEmpty(parm.customVehicleNum)) {
						CldDalKAccount.getInstance().getCldUserInfo().setCustomVehicleNum(parm.customVehicleNum);
					}
					if(!TextUtils.isEmpty(parm.customVehicleType)) {
						CldDalKAccount.getInstance().getCldUserInfo().setCustomVehicleType(parm.customVehicleType);
					}
					// A new photo is not cached here. Instead the whole profile is refetched with
					// requestUserInfo(null), whose result reaches the account listener.
					if(parm.photoData!=null) {
						requestUserInfo(null);//申请重新获取用户信息
					}
				}
				if (listener != null) {
					listener.onGetResult(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
		});
	}
	
	/**
	 * Overload with separate arguments and no vehicle fields. The JSON body is URL-encoded before
	 * posting, the result goes to the account listener's onUpdateUserInfo, and only sex and alias
	 * are cached on success.
	 */
	public void updateUserInfo(String username,String useralias,String email ,String mobile ,int sex,byte[] photoData
			,int pId,int cId,int dId,String address) 
	{		
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onUpdateUserInfo(errRes.errCode);
			}
			return;
		}
		final CldKReturn request = CldSapKAccount.updateUserInfo(CldDalKAccount.getInstance().getKuid(),
				CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), username,
				useralias, email, mobile, sex, -1, null, null, photoData , pId, cId, dId, address,null,null);

		String postJson = CldPubFuction.getUrlEncodeString(request.jsonPost);
		CldHttpClient.post(request.url, postJson, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_updateUserInfo");
				CldLog.d("ols", errRes.errMsg + "_updateUserInfo");
				CldOlsErrManager.handleErr(request, errRes);

				errCodeFix(errRes);
				if (errRes.errCode == 0) {
					if(-1 !=sex) {
						CldDalKAccount.getInstance().getCldUserInfo().setSex(sex);
					}
					if(!TextUtils.isEmpty(useralias)) {
						CldDalKAccount.getInstance().getCldUserInfo().setUserAlias(useralias);	
					}
				}
				if (listener != null) {
					listener.onUpdateUserInfo(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onUpdateUserInfo(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
		});
	
	}
	
	
	/**
	 * Routes the result of the parm overload to the account listener's onUpdateUserInfo.
	 */
	public void updateUserInfo(CldUpdateUserInfoParm parm) {
		updateUserInfo(parm, new ICldResultListener() {
			@Override
			public void onGetResult(int errcode) {
				if (listener != null) {
					listener.onUpdateUserInfo(errcode);
				}
			}
		});
	}

	/**
	 * 绑定手机
	 * @param mobile 需要绑定的手机号码
	 * @param verifycode 验证码
	 */
	public void bindMobile(String mobile,String verifycode) {
		// On success the bound mobile and bind flag 1 are cached. The account listener gets
		// onBindMobile for every outcome.
		final CldKReturn errRes = new CldKReturn();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onBindMobile(errRes.errCode);
			}
			return;
		}

		final CldKReturn request = CldSapKAccount.bindMobile(CldDalKAccount.getInstance().getKuid(),
						CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), mobile, verifycode);
						
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_bindMobile");
				CldLog.d("ols", errRes.errMsg + "_bindMobile");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (errRes.errCode == 0) {
					CldDalKAccount.getInstance().getCldUserInfo().setMobile(mobile);
					CldDalKAccount.getInstance().getCldUserInfo().setMobileBind(1);
					if (listener != null) {
						listener.onBindMobile(errRes.errCode);
					}
				} else {
					if (listener != null) {
						listener.onBindMobile(errRes.errCode);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onBindMobile(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
    	});
	}
	
	/**
	 * Email counterpart of bindMobile, caching the email and bind flag 1 on success.
	 */
	public void bindEmail(String email,String verifycode) {
		final CldKReturn errRes = new CldKReturn();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onBindEmail(errRes.errCode);
			}
			return;
		}

		final CldKReturn request = CldSapKAccount.bindEmail(CldDalKAccount.getInstance().getKuid(),
				CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), email, verifycode);
						
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_bindEmail");
				CldLog.d("ols", errRes.errMsg + "_bindEmail");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (errRes.errCode == 0) {
					CldDalKAccount.getInstance().getCldUserInfo().setEmail(email);
					CldDalKAccount.getInstance().getCldUserInfo().setEmailBind(1);
					if (listener != null) {
						listener.onBindEmail(errRes.errCode);
					}
				} else {
					if (listener != null) {
						listener.onBindEmail(errRes.errCode);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onBindEmail(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
    	});
	}

	/**
	 * 解绑手机
	 * @param mobile 需要解绑的手机号码
	 * @param verifycode 验证码
	 */
	public void unbindMobile(String mobile,String verifycode) {
		// Sends the unbind with the current session and leaves the cached mobile and bind flag as
		// they were.
		final CldKReturn errRes = new CldKReturn();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onUnbindMobile(errRes.errCode);
			}
			return;
		}

		final CldKReturn request = CldSapKAccount.unbindMobile(CldDalKAccount.getInstance().getKuid(),
				CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), mobile, verifycode);
						
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_unbindMobile");
				CldLog.d("ols", errRes.errMsg + "_unbindMobile");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (listener != null) {
					listener.onUnbindMobile(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onUnbindMobile(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
    	});
	}
	
	/**
	 * Email counterpart of unbindMobile, which also leaves the cache unchanged.
	 */
	public void unbindEmail(String email,String verifycode) {
		final CldKReturn errRes = new CldKReturn();

		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onUnbindEmail(errRes.errCode);
			}
			return;
		}

		final CldKReturn request = CldSapKAccount.unbindEmail(CldDalKAccount.getInstance().getKuid(),
				CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), email, verifycode);
						
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_unbindEmail");
				CldLog.d("ols", errRes.errMsg + "_unbindEmail");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if (listener != null) {
					listener.onUnbindEmail(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onUnbindEmail(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
    	});
	}
	
	/**
	 * 修改手机号码
	 * @param mobile 新手机号码
	 * @param oldmobile 原手机号码
	 * @param verifycode 验证码
	 */
	public void reviseMobile(String mobile,String oldmobile,String verifycode) {
		// Changes the bound mobile, with no connectivity check before the request. On success the
		// cached mobile and bind flag are updated, and if the stored pwdtype is 2 the fast-login
		// phone is replaced as well.
		final CldKReturn errRes = new CldKReturn();

		final CldKReturn request = CldSapKAccount.reviseMobile(CldDalKAccount.getInstance().getKuid(),
						CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(),oldmobile, mobile , verifycode);
						
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_reviseMobile");
				CldLog.d("ols", errRes.errMsg + "_reviseMobile");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if(errRes.errCode == 0) {
					if(CldDalKAccount.getInstance().getPwdtype() == 2) {
						CldDalKAccount.getInstance().setFastLoginPhone(mobile);
					}
					CldDalKAccount.getInstance().getCldUserInfo().setMobile(mobile);
					CldDalKAccount.getInstance().getCldUserInfo().setMobileBind(1);
					if (listener != null) {
						listener.onUpdateMobile(errRes.errCode);
					}	
				}else {
					if (listener != null) {
						listener.onUpdateMobile(errRes.errCode);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onUpdateMobile(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
    	});
	}
	
	/**
	 * Email counterpart of reviseMobile, caching the new email and bind flag 1 on success.
	 */
	public void reviseEmail(String email,String oldEmail,String verifycode) {
		final CldKReturn errRes = new CldKReturn();

		final CldKReturn request = CldSapKAccount.reviseEmail(CldDalKAccount.getInstance().getKuid(),
				CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), 
				oldEmail, email , verifycode);
						
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_reviseEmail");
				CldLog.d("ols", errRes.errMsg + "_reviseEmail");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				if(errRes.errCode == 0) {
					CldDalKAccount.getInstance().getCldUserInfo().setEmail(email);
					CldDalKAccount.getInstance().getCldUserInfo().setEmailBind(1);
					if (listener != null) {
						listener.onUpdateEmail(errRes.errCode);
					}	
				}else {
					if (listener != null) {
						listener.onUpdateEmail(errRes.errCode);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onUpdateEmail(errRes.errCode);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				
			}
    	});
	}
	
	/**
	 * SMS-code login. A fresh random password is sent with the code and the device id. On success
	 * it is stored with pwdtype 2, so cycleLogin can log in again without a new code.
	 */
	public void fastLogin(String mobile, String verifycode) {
		CldKAccountAPI.getInstance().cleanKuid();
		CldKAccountAPI.getInstance().cleanSession();
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onLoginResult(errRes.errCode, CldLoginType.FASTLOGIN);
			}
			return;
		}
		final String fastloginpwd = randomFastLoginPwd();
		
		// Status 1 is set before the asynchronous request, and a 910 reply leaves it there.
		setLoginStatus(1);
		final CldKReturn request = CldSapKAccount.fastLogin(mobile,
						verifycode, fastloginpwd, CldKDeviceAPI.getDuid(), CldOlsEnv.getInstance()
								.getBussinessid());
		CldHttpClient.post(request.url, request.jsonPost, ProtLogin.class, new ICldResponse<ProtLogin>() {

			@Override
			public void onResponse(ProtLogin response) {
				CldSapParser.parseObject(response, ProtLogin.class, errRes);
				CldLog.d("ols", errRes.errCode + "_fastLogin");
				CldLog.d("ols", errRes.errMsg + "_fastLogin");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				
				// A null body produces no callback and leaves status at 1.
				if (response != null) {
					if(errRes.errCode == 0){
						response.protAes();
						CldDalKAccount.getInstance().cleanUserInfo();
						setLoginStatus(2);
						CldDalKAccount.getInstance().setFastLoginPhone(mobile);
						CldDalKAccount.getInstance().setLoginName(response.loginname);
						CldDalKAccount.getInstance().setLoginPwd(fastloginpwd);
						CldDalKAccount.getInstance().setPwdtype(2);
						CldDalKAccount.getInstance().setKuid(response.kuid);
						CldDalKAccount.getInstance().setSession(response.session);
						response.protParse(CldDalKAccount.getInstance().getCldUserInfo());
						onLoginSuccess(CldLoginType.FASTLOGIN);
					}else if (errRes.errCode == 910) {
						CldBllKDevice.getInstance().initSvrTime();
					}else{
						setLoginStatus(0);
						CldDalKAccount.getInstance().uninit();
						CldDalKAccount.getInstance().setLoginPwd("");
					}
					if (listener != null) {
						listener.onLoginResult(errRes.errCode, CldLoginType.FASTLOGIN);
					}
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onLoginResult(errRes.errCode, CldLoginType.FASTLOGIN);
				}
			}

			@Override
			public void onGetReqKey(String reqKey) {
				// The request key is recorded under 10001 in CldOlsInterfaceManager.
				CldOlsInterfaceManager.getInstance().putKeyValue(10001, reqKey);
			}
    	});
	}

	/**
	 * Requests a QR code for a QR login and keeps its random password in tempFastLoginPwd for
	 * getLoginStatusByQRcode.
	 */
	public void getQRcode(int QRsideLength) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetQRcodeResult(errRes.errCode);
			}
			return;
		}
		String fastloginpwd = randomFastLoginPwd();
		tempFastLoginPwd = fastloginpwd;

		int qrhas = 0;
		int qrsize = -1;
		// The side length becomes a size index by dividing by 25, with a floor of 1: 300 gives 12
		// and 20 gives 1. A non-positive length sends qrhas 0 and qrsize -1.
		if (QRsideLength > 0) {
			qrhas = 1;
			qrsize = QRsideLength/25;
			if (qrsize < 1) {
				qrsize = 1;
			}
		}
		CldKReturn request = CldSapKAccount.getQRcode(CldOlsEnv.getInstance().getBussinessid(),fastloginpwd,qrhas,qrsize,
				CldKDeviceAPI.getSvrTime(), CldKDeviceAPI.getDuid());
		CldHttpClient.get(request.url, ProtQrCode.class, new ICldResponse<ProtQrCode>() {

			@Override
			public void onResponse(ProtQrCode response) {
				CldSapParser.parseObject(response, ProtQrCode.class, errRes);
				CldLog.d("ols", errRes.errCode + "_getQRcode");
				CldLog.d("ols", errRes.errMsg + "_getQRcode");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				// guid, creation time and image data are stored only for a body with code 0.
				if (response != null && errRes.errCode == 0) {
					CldDalKAccount.getInstance().setGuid(response.guid);
					CldDalKAccount.getInstance().setCreateTime(response.create_time);
					CldDalKAccount.getInstance().setImgdata(response.imgdata);
				}
				if (listener != null) {
					listener.onGetQRcodeResult(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetQRcodeResult(errRes.errCode);
				}
			}
			@Override
			public void onGetReqKey(String reqKey) {
				
			}
    	});
	}

	/**
	 * Sends the current kuid and session with a QR guid. Status must be 2; otherwise it reports -1
	 * and sends no request.
	 */
	public void loginByQRcode(String guid,final IQRLoginResultListener qrlistener) {
		final CldKReturn errRes = new CldKReturn();
		
		if (!CldPhoneNet.isNetConnected()) {
			if (qrlistener != null) {
				errRes.errCode = 10001;
				qrlistener.onLoginByQRcodeResult(errRes.errCode);
			}
			return;
		}
		
		// 如果登录没有成功
		if (getLoginStatus() != 2) {
			
			errRes.errCode = -1;
			if (qrlistener != null) {
				qrlistener.onLoginByQRcodeResult(errRes.errCode);
			}
			return;
		}
		
		final CldKReturn request = CldSapKAccount.loginByQRcode(CldDalKAccount.getInstance().getKuid(), 
				CldDalKAccount.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), guid);
		
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_loginByQR");
				CldLog.d("ols", errRes.errMsg + "_loginByQR");
				CldOlsErrManager.handleErr(request, errRes);
				
				errCodeFix(errRes);
				if (qrlistener != null) {
					qrlistener.onLoginByQRcodeResult(errRes.errCode);
				}
			}
			
			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (qrlistener != null) {
					qrlistener.onLoginByQRcodeResult(errRes.errCode);
				}
			}
			
			@Override
			public void onGetReqKey(String reqKey) {
				
			}
		});
	}
	
	/**
	 * Blocking poll of a QR login by guid. When the reply has code 0 and getQRcode left a
	 * password, the login is stored as a fast login with that password, using the same steps as
	 * login.
	 */
	public CldKReturn getLoginStatusByQRcode(String guid) {
		final CldKReturn errRes = new CldKReturn();
		
		if (!CldPhoneNet.isNetConnected()) {
				errRes.errCode = 10001;
			return errRes;
		}
		
		// errRes2 carries both the request and the parsed result; errRes is used only for the
		// offline reply.
		CldKReturn errRes2 = CldSapKAccount.getLoginStatusByQRcode(guid);
		
		String strRtn = CldHttpClient.get(errRes2.url);
		ProtLogin protLogin = CldSapParser.parseJson(strRtn, ProtLogin.class, errRes2);
		CldLog.d("ols", errRes2.errCode + "_getLoginStatus");
		CldLog.d("ols", errRes2.errMsg + "_getLoginStatus");
		CldOlsErrManager.handleErr(errRes2, null);
		errCodeFix(errRes2);
		
		if (protLogin != null && !TextUtils.isEmpty(tempFastLoginPwd)) {
			if(errRes2.errCode == 0){
				protLogin.protAes();
				CldDalKAccount.getInstance().cleanUserInfo();
				setLoginStatus(2);
				CldDalKAccount.getInstance().setLoginName(protLogin.loginname);
				CldDalKAccount.getInstance().setLoginPwd(tempFastLoginPwd);
				CldDalKAccount.getInstance().setPwdtype(2);
				CldDalKAccount.getInstance().setKuid(protLogin.kuid);
				CldDalKAccount.getInstance().setSession(protLogin.session);
				protLogin.protParse(CldDalKAccount.getInstance()
						.getCldUserInfo());
				onLoginSuccess(CldLoginType.FASTLOGIN);
			}
		}
		return errRes2;
	}
	
	/**
	 * Third-party login. The MD5 of openid is sent with a fresh random password, which is stored
	 * with pwdtype 2 on success. Every reply, success or not, reaches onLoginResult with
	 * THIRDLOGIN.
	 */
	public void thirdLogin(String openid, CldThirdLoginType cldThirdLoginType) {
		CldKAccountAPI.getInstance().cleanKuid();
		CldKAccountAPI.getInstance().cleanSession();
		
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			if (listener != null) {
				listener.onLoginResult(errRes.errCode, CldLoginType.THIRDLOGIN);
			}
			return;
		}
		String fastloginpwd = randomFastLoginPwd();
		
		CldKReturn request = CldSapKAccount.thirdLogin(MD5Util.MD5(openid), CldThirdLoginType.valueOf(cldThirdLoginType), fastloginpwd,
				CldOlsEnv.getInstance().getBussinessid(),CldKDeviceAPI.getDuid());
		CldHttpClient.post(request.url,request.jsonPost, ProtLogin.class, new ICldResponse<ProtLogin>() {

			@Override
			public void onResponse(ProtLogin response) {
				CldSapParser.parseObject(response, ProtLogin.class, errRes);
				CldLog.d("ols", errRes.errCode + "_thirdLogin");
				CldLog.d("ols", errRes.errMsg + "_thirdLogin");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				
				if (response != null && errRes.errCode == 0) {
						response.protAes();
						CldDalKAccount.getInstance().cleanUserInfo();
						setLoginStatus(2);
						CldDalKAccount.getInstance().setLoginName(response.loginname);
						CldDalKAccount.getInstance().setLoginPwd(fastloginpwd);
						CldDalKAccount.getInstance().setPwdtype(2);
						CldDalKAccount.getInstance().setKuid(response.kuid);
						CldDalKAccount.getInstance().setSession(response.session);
						response.protParse(CldDalKAccount.getInstance().getCldUserInfo());
						onLoginSuccess(CldLoginType.THIRDLOGIN);
				
				}
				if (listener != null) {
					listener.onLoginResult(errRes.errCode, CldLoginType.THIRDLOGIN);
				}
				
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onLoginResult(errRes.errCode, CldLoginType.THIRDLOGIN);
				}
			}
			
			@Override
			public void onGetReqKey(String reqKey) {
				
			}
		});
	}
	
	/**
	 * Uploads licence images together with a name and number. driveLicenceData must be non-empty
	 * or the call reports 10100; vehicleLicenceData is passed as given.
	 */
	public void uploadStarAuth(String dl_name,String dl_num, byte[] driveLicenceData,byte[] vehicleLicenceData, ICldResultListener listener) {
		CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode);
			}
			return;
		}
		if(driveLicenceData == null || driveLicenceData.length <= 0){
			if (listener != null) {
				errRes.errCode = 10100;
				listener.onGetResult(errRes.errCode);
			}
			return;
		}

		final CldKReturn request = CldSapKAccount.uploadStarAuth(CldDalKAccount.getInstance().getKuid(), CldDalKAccount
				.getInstance().getSession(), CldOlsEnv.getInstance().getBussinessid(), dl_name, dl_num, driveLicenceData,vehicleLicenceData);
		CldHttpClient.post(request.url, request.jsonPost, ProtBase.class, new ICldResponse<ProtBase>() {

			@Override
			public void onResponse(ProtBase response) {
				CldSapParser.parseObject(response, ProtBase.class, errRes);
				CldLog.d("ols", errRes.errCode + "_uploadStarAuth");
				CldLog.d("ols", errRes.errMsg + "_uploadStarAuth");
				CldOlsErrManager.handleErr(request, errRes);
				errCodeFix(errRes);
				
				// On success the cached licence status becomes 1, provided licence info exists.
				if (errRes.errCode == 0) {
					// 设置星级认证信息状态
					CldUserInfo userinfo = CldDalKAccount.getInstance().getCldUserInfo();
					if(userinfo != null){
						CldLicenceInfo licenceInfo = userinfo.getLicenceInfo();
						if(licenceInfo != null){
							licenceInfo.status = 1;
						}
						userinfo.setLicenceInfo(licenceInfo);
					}
				}
				if (listener != null) {
					listener.onGetResult(errRes.errCode);
				}
			}

			@Override
			public void onErrorResponse(VolleyError error) {
				CldOlsErrManager.handlerException(error, errRes);
				if (listener != null) {
					listener.onGetResult(errRes.errCode);
				}
			}
			
			@Override
			public void onGetReqKey(String reqKey) {
				
			}
		});
	}

	/**
	 * Raises the flag that cycleLogin polls, which ends the loop at its next check.
	 */
	public void interruptLogin(){
		interruptLogin = true;
	}
	
	/**
	 * Hashes genRandomNum(8) with MD5, producing the throwaway password used by fast, QR and
	 * third-party logins.
	 */
	public String randomFastLoginPwd() {
		return MD5Util.MD5(CldPubFuction.genRandomNum(8));
	}

	public interface ICldIsRegUsersListener {
		public void onGetResult(int errCode, List<CldUserNameKuidKV> lst);
	}
	
	/**
	 * Batch check of login names. The listener gets CldUserNameKuidKV pairs for the names the
	 * server returns.
	 */
	public void isRegisterUsers(List<String> lstOfUserName , final ICldIsRegUsersListener listener) {
		final CldKReturn errRes = new CldKReturn();
		if (!CldPhoneNet.isNetConnected()) {
			if (listener != null) {
				errRes.errCode = 10001;
				listener.onGetResult(errRes.errCode, null);
			}
			return;
		}
		if(lstOfUserName != null && lstOfUserName.size() > 0){
			String loginName = "";
			// Walks backward so that removing an empty name does not skip the next one; this edits
			// the caller's list. The remaining names are joined with commas, so ["a", "", "b"]
			// becomes "a,b".
			for(int i = lstOfUserName.size() - 1;i >= 0;i--){
				String user = lstOfUserName.get(i);
				if(TextUtils.isEmpty(user)){
					lstOfUserName.remove(i);
				}
			}
			for(int i = 0;i < lstOfUserName.size();i++){
				if(i == lstOfUserName.size() - 1){
					loginName += lstOfUserName.get(i);
				}else {
					loginName += lstOfUserName.get(i) + ",";
				}
			}
			long timeStamp = CldKDeviceAPI.getSvrTime();
			final CldKReturn request = CldSapKAccount.isRegisterUsers(loginName, timeStamp);
			CldHttpClient.post(request.url, request.jsonPost, ProtIsRegUsers.class, new ICldResponse<ProtIsRegUsers>() {

				@Override
				public void onResponse(ProtIsRegUsers response) {
					CldSapParser.parseObject(response, ProtIsRegUsers.class, errRes);
					CldLog.d("ols", errRes.errCode + "_isRegUsers");
					CldLog.d("ols", errRes.errMsg + "_isRegUsers");
					CldOlsErrManager.handleErr(request, errRes);
					errCodeFix(errRes);
					if (response != null) {
						// A raw errcode of zero with data gives 0 and the list; otherwise
						// errRes.errCode and null are reported, and a null body gives 10004.
						// Entries are decoded with protAes, and only null entries are skipped.
						if (response.errcode == 0) {
							if(response.data != null && response.data.size() > 0){
								List<CldUserNameKuidKV> lstOfRes = new ArrayList<CldUserNameKuidKV>(); 
								for(int i = 0;i < response.data.size();i++){
									ProtLoginameKuidData temp = response.data.get(i);
									if(temp == null){
										continue;
									}
									temp.protAes();
									CldUserNameKuidKV tempKv = new CldUserNameKuidKV();
									tempKv.username = temp.loginname;
									tempKv.kuid = temp.kuid;
									lstOfRes.add(tempKv);
								}
								if(listener != null){
									listener.onGetResult(0, lstOfRes);
								}
								return;
							}
							if (listener != null) {
								listener.onGetResult(errRes.errCode, null);
							}
						} else {
							if (listener != null) {
								listener.onGetResult(errRes.errCode, null);
							}
						}
					}else{
						if (listener != null) {
							listener.onGetResult(10004, null);
						}
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					CldOlsErrManager.handlerException(error, errRes);
					if (listener != null) {
						listener.onGetResult(errRes.errCode, null);
					}
				}

				@Override
				public void onGetReqKey(String reqKey) {
					
				}
			});
			return;
		}
		// Reached only for a null or empty list, and reports 10100.
		if (listener != null) {
			errRes.errCode = 10100;
			listener.onGetResult(errRes.errCode, null);
		}
	}
	
	/**
	 * Shared reaction to server codes after handleErr. 402 clears the stored key and
	 * re-initialises the device key, 500 starts sessionRelogin, and 501 invalidates the session
	 * only if the failed request carried the current non-empty one.
	 */
	public void errCodeFix(CldKReturn res){
			switch (res.errCode) {
			case 402:
				CldDalKAccount.getInstance().setCldKAKey("");
				CldBllKDevice.getInstance().initKey(null);
				break;
			case 500:
				sessionRelogin();
				break;
			case 501:{
				String oldSession = parseSession(res);
				if(oldSession.equals(CldDalKAccount.getInstance().getSession())
						&& !TextUtils.isEmpty(oldSession)){
					CldKAccountAPI.getInstance().sessionInvalid(501, 0);
				}
			}break;
			default:
				break;
			}
	}
	
	/**
	 * Holds only the session field, so Gson can pull it out of any request body.
	 */
	public static class ProtSession{
		public String session;
	}
	/**
	 * Recovers the session a request carried, from the JSON body when there is one and otherwise
	 * from the session query parameter of the URL. A null request, or one with neither, returns
	 * the current session, so the 501 check then matches. A body that Gson cannot read gives "".
	 */
	public String parseSession(CldKReturn res){
		String temp = "";
		if(res == null || (TextUtils.isEmpty(res.jsonPost) 
				&& TextUtils.isEmpty(res.url))){
			return CldDalKAccount.getInstance().getSession();
		}	
		if(!TextUtils.isEmpty(res.jsonPost)){
			ProtSession pSession = null;
			try {
				Gson gson = new Gson();
				pSession = gson.fromJson(res.jsonPost, ProtSession.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(pSession != null){
				temp =  pSession.session;
				CldLog.d("ols_kaccount", "post:"+ temp);
				return temp;
			}else {
				CldLog.e("ols_kaccount", "pSession is null!");
			}
		} else if(!TextUtils.isEmpty(res.url)){
			URLAnalysis analysis = new URLAnalysis(res.url);
			temp = analysis.getParam("session");
			CldLog.d("ols_kaccount", "get:"+ temp);
			return temp;
		}
		return temp;
	}
	
	/**
	 * The part of errCodeFix that handles only the 402 key reset, used by login, loginOut and
	 * loginYQ.
	 */
	public void kaKeyFix(int errCode) {
		switch (errCode) {
		case 402:
			CldDalKAccount.getInstance().setCldKAKey("");
			CldBllKDevice.getInstance().initKey(null);
			break;
		default:
			break;
		}
	}
	
	
	/*******************************************************************************
	 * 功能：取登录状态 参数：无 备注：
	 *******************************************************************************/
	public int getLoginStatus() {
		// Read under lock, so a caller sees the last value any thread stored.
		synchronized (lock) {
			return loginStatus;
		}
	}

	/*******************************************************************************
	 * 功能：设置登录状态
	 *******************************************************************************/
	public void setLoginStatus(int loginstat) {
		// Written under the same lock that getLoginStatus uses.
		synchronized (lock) {
			this.loginStatus = loginstat;
		}
	}
	
	/**
	 * Shorter form that reports a FASTLOGIN success.
	 */
	private void onLoginSuccess(){
		onLoginSuccess(CldLoginType.FASTLOGIN);
	}
	
	/**
	 * Notifies the decoupled layer, then refetches the profile with no per-call listener, so the
	 * result reaches only the account listener.
	 */
	private void onLoginSuccess(CldLoginType tye){
		CldKDecoupAPI.getInstance().onLoginSuccess();
		requestUserInfo(null);
	}
	
	/**
	 * Counterpart of onLoginSuccess, called from uninit.
	 */
	private void onLoginOut(){
		CldKDecoupAPI.getInstance().onLoginOut();
	}
	
	/**
	 * Blocking login by mobile and vin. The reply's own errcode and errmsg replace the parsed
	 * code, and only kaKeyFix runs. On success, vin is stored instead of a password, along with
	 * name, kuid and session. Code 910 resyncs time and keeps status 1, and other codes log out as
	 * login does. A null body returns the parsed result with status left at 1.
	 */
	public synchronized CldKReturn loginYQ(String mobile, String vin) {
		CldKAccountAPI.getInstance().cleanKuid();
		CldKAccountAPI.getInstance().cleanSession();
		
		CldKReturn errRes = new CldKReturn();

		long duid = CldKDeviceAPI.getDuid();
		if (duid == 0) {
			errRes.errCode = 10100;
			errRes.errMsg = "duid初始化失败";
			CldLog.e("ols", "login duid is zero!");
			return errRes;
		}
		
		if (!CldPhoneNet.isNetConnected()) {
			errRes.errCode = 10001;
			errRes.errMsg = "网络异常";
			return errRes;
		}
		setLoginStatus(1);
		CldKDeviceAPI.getSvrTime();
		errRes = CldSapKAccount.loginByYQ(mobile, vin, CldOlsEnv.getInstance().getBussinessid());
		String strRtn = CldHttpClient.post(errRes.url, errRes.jsonPost);
		ProtLogin protLogin = CldSapParser.parseJson(strRtn, ProtLogin.class, errRes);
		if(protLogin != null) {
			errRes.errCode = protLogin.errcode;
			errRes.errMsg = protLogin.errmsg;
			CldLog.d("ols", protLogin.errcode + "_login");
			CldLog.d("ols", protLogin.errmsg + "_login");
			kaKeyFix(protLogin.errcode);
			
			if(protLogin != null && protLogin.errcode == 0){
				protLogin.protAes();
				CldDalKAccount.getInstance().cleanUserInfo();
				setLoginStatus(2);
				CldDalKAccount.getInstance().setLoginName(protLogin.loginname);
				CldDalKAccount.getInstance().setVin(vin);
				CldDalKAccount.getInstance().setKuid(protLogin.kuid);
				CldDalKAccount.getInstance().setSession(protLogin.session);
				protLogin.protParse(CldDalKAccount.getInstance().getCldUserInfo());
				onLoginSuccess(CldLoginType.LOGIN_YQ);
				
			}else if (protLogin.errcode == 910) {
				CldBllKDevice.getInstance().initSvrTime();
			}else{
				setLoginStatus(0);
				CldDalKAccount.getInstance().uninit();
				CldDalKAccount.getInstance().setLoginPwd("");
			}
		}
		return errRes;
	}

}
