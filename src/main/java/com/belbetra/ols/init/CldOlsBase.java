/*
 * Entry point that sets up the online layer in three routes. The first, initBaseEnv, registers one
 * module object per feature with the shared init manager, notifies the caller's listener and then
 * starts the manager. Each module's getInitParams returns the same base param. The second,
 * updateBaseEnv, writes the app and map versions into the shared environment, then either has the
 * manager reload online data or starts the online requests here. The third, initService, sets
 * server information and default config, then refreshes config on the thread pool.
 */
package com.belbetra.ols.init;

import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.base.CldOlsEnvMod;
import com.belbetra.ols.env.base.bean.CldOlsBaseParam;
import com.belbetra.ols.env.base.bean.CldOlsServiceParam;
import com.belbetra.ols.env.base.bean.CldOlsUpdateParam;
import com.belbetra.ols.env.config.CldBllKConfig;
import com.belbetra.ols.env.config.CldConfigMod;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.device.CldBllKDevice;
import com.belbetra.ols.env.device.CldDeviceMod;
import com.belbetra.ols.module.account.CldKAccountMod;
import com.belbetra.ols.module.feedback.CldKFeedBackMod;
import com.belbetra.ols.module.kfriend.CldBllKFriendNavi;
import com.belbetra.ols.module.kfriend.CldKFriendMod;
import com.belbetra.ols.module.logo.CldLogoMod;
import com.belbetra.ols.module.message.CldBllKMessage;
import com.belbetra.ols.module.message.CldMessageMod;
import com.belbetra.ols.module.metro.CldMetroMod;
import com.belbetra.ols.module.mimessage.CldMiMessageMod;
import com.belbetra.ols.module.paypoi.CldPayPoiMod;
import com.belbetra.ols.module.position.CldBllKPosition;
import com.belbetra.ols.module.position.CldPositionMod;
import com.belbetra.ols.module.scat.CldScatMod;
import com.belbetra.ols.module.stat.CldStatMod;
import com.belbetra.ols.module.team.CldBllKTeam;
import com.belbetra.ols.module.team.CldTeamMod;
import com.belbetra.ols.module.weather.CldSapKWeather;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.CldOlsInitManager;
import com.belbetra.ols.tools.model.CldOlsInitMod;
import com.belbetra.ols.tools.net.CldNetResponeListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 在线接口基本入口类
 * 
 *
 */
public class CldOlsBase {
	
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static CldOlsBase cldOlsBase;

	/**
	 * Builds the instance the first time and hands back that same object on every later call.
	 */
	public static CldOlsBase getInstance() {
		if (cldOlsBase == null) {
			cldOlsBase = new CldOlsBase();
		}
		return cldOlsBase;
	}
	
	private CldOlsBase() {}

	/**
	 * A null param makes this do nothing. Otherwise the base modules (environment, config, device)
	 * are registered before the rest. The listener's onModuleInit runs after all registrations but
	 * before the manager's init call.
	 */
	public void initBaseEnv(CldOlsBaseParam param) {
		if (null != param) {
			initBase(param);
			initEx(param);
			if (param.listener != null)
				param.listener.onModuleInit();
			// Called last, so every module registered above is already held by the manager.
			CldOlsInitManager.getInstance().init();
		}
	}
	
	/**
	 * param must not be null, since its fields are read directly. The versions are stored before
	 * the manager reloads online data, so the reload sees the new values.
	 */
	public void updateBaseEnv(CldOlsUpdateParam param) {
		CldOlsEnv.getInstance().setAppver(param.appver);
		CldOlsEnv.getInstance().setMapver(param.mapver);
		CldOlsInitManager.getInstance().initOnlineData();
	}
	
	/**
	 * Performs the same version update, but starts the online requests in initOnlineParam instead
	 * of going through the manager, and carries listener into those requests.
	 */
	public void updateBaseEnv(CldOlsUpdateParam param, final CldOlsEnv.ICldOlsBaseInitListener listener) {
		CldOlsEnv.getInstance().setAppver(param.appver);
		CldOlsEnv.getInstance().setMapver(param.mapver);

		initOnlineParam(listener);
	}
	
	/**
	 * Only the duid and server-time requests wait for the device key, because they run inside
	 * initKey's callback. The message, position, weather, team and friend keys start at once
	 * without waiting.
	 */
	private void initOnlineParam(final CldOlsEnv.ICldOlsBaseInitListener listener) {

		// The response listener is set before any request below is issued.
		CldHttpClient.setReponseListener(new CldNetResponeListener());

		/*联网获得duid*/
		CldBllKDevice.getInstance().initKey(new CldOlsEnv.ICldOlsModuleInitListener() {
			@Override
			public void onInitReslut() {
				// The caller's listener goes to the duid request; initSvrTime receives none.
				CldBllKDevice.getInstance().initDuid(listener);
				CldBllKDevice.getInstance().initSvrTime();
			}
		});
		
		CldBllKMessage.getInstance().initKey(null);
		CldBllKPosition.getInstance().initKey(null);
		
		CldSapKWeather.initKey();
		
		/*延迟下载类型编码文件*/
		new Timer().schedule(new TimerTask() {
			// Runs once on a new Timer thread 3000 ms after scheduling, so the type-code download
			// does not block this call.
			@Override
			public void run() {
				CldBllKConfig.getInstance().downLoadTypeCodeFile();
			}
		}, 3000);

		// The config update runs on the shared thread pool. It receives the same listener that was
		// handed to initDuid, so listener is passed to two separate requests.
		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				// 更新配置文件
				CldBllKConfig.getInstance().updateCofig(listener);
			}
		});

		CldBllKTeam.getInstance().initKey(null);
		
		CldBllKFriendNavi.getInstance().initKey(null);
	}
	
	public void uninit() {}
	
	/**
	 * 基础数据初始化
	 */ 
	private void initBase(final CldOlsBaseParam param) {
		// param is final so each anonymous interface can capture it. Every module below returns
		// this same object from getInitParams.
		CldOlsEnvMod envMod = new CldOlsEnvMod();
		envMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		// Registration order here is environment, then config, then device.
		CldOlsInitManager.getInstance().regist(envMod);
		
		CldConfigMod configMod = new CldConfigMod();
		configMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(configMod);
		
		CldDeviceMod devMod = new CldDeviceMod();
		devMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(devMod);
	}
	
	/**
	 * 其它数据初始化
	 */
	private void initEx(final CldOlsBaseParam param) {
		
		// initBaseEnv calls this after initBase, so these modules are registered after the three
		// base ones, in the order written down to the metro module.
		CldLogoMod logoMod = new CldLogoMod();
		logoMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(logoMod);
		
		CldKAccountMod kaccountMod =new CldKAccountMod();
		kaccountMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(kaccountMod);
		
		CldMiMessageMod messageMod = new CldMiMessageMod();
		messageMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(messageMod);
		
		CldMessageMod msgMod = new CldMessageMod();
		msgMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(msgMod);
		
		CldPositionMod positionMod = new CldPositionMod();
		positionMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(positionMod);
		
		CldScatMod scatMod = new CldScatMod();
		scatMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(scatMod);
		
		CldStatMod statMod = new CldStatMod();
		statMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(statMod);
		
		CldTeamMod teamMod = new CldTeamMod();
		teamMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(teamMod);
		
		CldPayPoiMod payPoiMod = new CldPayPoiMod();
		payPoiMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(payPoiMod);
		
		CldKFeedBackMod feedbackMod = new CldKFeedBackMod();
		feedbackMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(feedbackMod);
		
		CldKFriendMod kFriendMod = new CldKFriendMod();
		kFriendMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(kFriendMod);
		
		CldMetroMod metroMod = new CldMetroMod();
		metroMod.mInterface = new CldOlsInitMod.ICldOlsModelInterface() {
			@Override
			public Object getInitParams() {
				return param;
			}
		};
		CldOlsInitManager.getInstance().regist(metroMod);
	}
	
	/**
	 * 服务器地址初始化
	 */
	public void initService(CldOlsServiceParam param) {
		// Unlike initBaseEnv, this registers no modules. It runs, in order, the domain setup, the
		// response listener, server info and the default config.
		CldDalKConfig.initMsgTestDomain();

		// Sets the response listener here as well, so this route does not rely on initOnlineParam
		// having run.
		CldHttpClient.setReponseListener(new CldNetResponeListener());

		/*设置服务器地址等信息*/
		CldOlsEnv.getInstance().init(param.isTestVer, param.appPath);

		/*配置初始化*/
		CldBllKConfig.getInstance().initDefConfig();

		// 更新配置文件
		CldOlsThreadPool.submit(new Runnable() {

			@Override
			public void run() {
				// The default config was set synchronously above before this background update
				// starts. Unlike initOnlineParam, no listener is passed.
				CldBllKConfig.getInstance().updateCofig(null);
			}
		});
	}
}
