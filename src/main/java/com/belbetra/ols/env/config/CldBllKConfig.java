package com.belbetra.ols.env.config;

import android.text.TextUtils;

import com.belbetra.file.CldFile;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.config.parse.ProtGetConfig;
import com.belbetra.ols.env.config.parse.ProtGetTypeCode;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.tools.MD5Util;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.setting.CldSetting;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置业务：本地保存的配置（CldSetting "ols_config_"+类别）的加载，
 * 向配置服务器更新配置与类型编码文件。
 */
public class CldBllKConfig {

	/**
	 * Log tag for the config requests.
	 */
	private static final String TAG = "ols_config";
	/** 保存配置JSON的设置项前缀，后接配置类别 */
	private static final String CONFIG_KEY = "ols_config_";
	/**
	 * Sent as apiver in every config request.
	 */
	private static final int APIVER = 1;

	private static CldBllKConfig instance;

	private CldBllKConfig() {
	}

	public static synchronized CldBllKConfig getInstance() {
		if (instance == null) {
			instance = new CldBllKConfig();
		}
		return instance;
	}

	/**
	 * 加载本地保存的配置
	 */
	public void initDefConfig() {
		CldDalKConfig dal = CldDalKConfig.getInstance();
		// In CC mode only the merged config is stored. It is parsed into the domain config, and
		// the other configs stay unparsed.
		if (CldOlsEnv.getInstance().isCCMode()) {
			// Before any successful update nothing is stored, so protParse receives an empty
			// string.
			dal.getDomainConfig().protParse(getStored(CldConfigVal.CONFIG_MERGE));
			return;
		}
		dal.getDomainConfig().protParse(getStored(CldConfigVal.CONFIG_DOMAIN));
		dal.getWebUrlConfig().protParse(getStored(CldConfigVal.CONFIG_WEBURL));
		dal.getThirdPartConfig().protParse(getStored(CldConfigVal.CONFIG_THIRDOPEN));
		dal.getPosReportConfig().protParse(getStored(CldConfigVal.CONFIG_UPPOS));
		dal.getKcCloundConfig().protParse(getStored(CldConfigVal.CONFIG_KCLOUND));
		dal.getBlueToothConfig().protParse(getStored(CldConfigVal.CONFIG_BLUETOOTH));
		// Both function config objects read the one entry saved under the location's classtype.
		String functions = getStored(dal.getFunctionsConfigLocation().classtype);
		dal.getFunctionsConfigLocation().protParse(functions);
		dal.getFunctionsConfig().protParse(functions);
	}

	/**
	 * 向配置服务器更新配置（同步，在工作线程调用），成功时保存；完成后回调onUpdateConfig
	 */
	public void updateCofig(CldOlsEnv.ICldOlsBaseInitListener listener) {
		// Blocking network call, so it must run on a worker thread.
		CldKReturn request = getConfigRequest("kconfig_get_config.php");
		String strRtn = CldHttpClient.get(request.url);
		ProtGetConfig protConfig = CldSapParser.parseJson(strRtn, ProtGetConfig.class, request);
		CldLog.d(TAG, request.errCode + "_updateConfig");
		// request.errCode is checked only after parsing and error handling, which both receive the
		// same request.
		CldOlsErrManager.handleErr(request, null);
		// Nothing is saved on failure, so the earlier stored config stays in use.
		if (protConfig != null && request.errCode == 0) {
			CldDalKConfig dal = CldDalKConfig.getInstance();
			dal.loadConfig(protConfig);
			for (Map.Entry<String, String> e : dal.getJsonMap().entrySet()) {
				// Saved under the same prefix that getStored reads, so each map key must be the
				// classtype.
				CldSetting.put(CONFIG_KEY + e.getKey(), e.getValue());
			}
		}
		// Called on success and failure alike.
		if (listener != null) {
			listener.onUpdateConfig();
		}
	}

	/**
	 * 下载类型编码文件：校验值（value的MD5）相符且版本更新的项保存为 appPath/typecode_类别.cfg
	 */
	public void downLoadTypeCodeFile() {
		CldKReturn request = getConfigRequest("kconfig_get_typecode.php");
		String strRtn = CldHttpClient.get(request.url);
		ProtGetTypeCode protTypeCode = CldSapParser.parseJson(strRtn, ProtGetTypeCode.class, request);
		CldLog.d(TAG, request.errCode + "_downLoadTypeCode");
		CldOlsErrManager.handleErr(request, null);
		// Any failure or a missing item list leaves every file untouched.
		if (protTypeCode == null || request.errCode != 0 || protTypeCode.item == null) {
			return;
		}
		for (ProtGetTypeCode.ProtTypeCodeItem item : protTypeCode.item) {
			if (item == null || item.configitem == null || TextUtils.isEmpty(item.classtype)
					|| TextUtils.isEmpty(item.configitem.value)) {
				continue;
			}
			// Versions are tracked per classtype. With the default 0, only versions above 0 are
			// ever downloaded.
			String verKey = "ols_typecode_ver_" + item.classtype;
			// Skipped when not newer than the saved version, or when the MD5 of value does not
			// match checksum. The checksum comparison ignores case.
			if (item.version <= CldSetting.getInt(verKey, 0)
					|| !MD5Util.MD5(item.configitem.value).equalsIgnoreCase(item.configitem.checksum)) {
				continue;
			}
			String path = CldOlsEnv.getInstance().getAppPath() + "/typecode_" + item.classtype + ".cfg";
			byte[] data = item.configitem.value.getBytes(Charset.forName("UTF-8"));
			// The old file is deleted first. If the write fails, the version is not recorded, so
			// the next call retries.
			CldFile.delete(path);
			if (CldFile.write(path, data, data.length)) {
				// The version is saved only after a successful write.
				CldSetting.put(verKey, item.version);
			}
		}
	}

	/**
	 * Returns an empty string when nothing has been saved for this classtype.
	 */
	private static String getStored(long classtype) {
		return CldSetting.getString(CONFIG_KEY + classtype, "");
	}

	/**
	 * 配置服务器请求：公共服务域名（svr_cmpub）可用时用之，否则用内置的配置服务器
	 */
	private static CldKReturn getConfigRequest(String script) {
		// The public service domain is preferred; the built-in config server is the fallback.
		String domain = CldDalKConfig.getNaviSvrPub();
		if (TextUtils.isEmpty(domain)) {
			domain = CldDalKConfig.getNaviSvrKConfig();
		}
		CldDalKConfig dal = CldDalKConfig.getInstance();
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		// The domain config is always requested. The others are requested only outside CC mode,
		// matching initDefConfig.
		items.add(item(dal.getDomainConfig().classtype, dal.getDomainConfig().version));
		if (!CldOlsEnv.getInstance().isCCMode()) {
			items.add(item(dal.getWebUrlConfig().classtype, dal.getWebUrlConfig().version));
			items.add(item(dal.getThirdPartConfig().classtype, dal.getThirdPartConfig().version));
			items.add(item(dal.getPosReportConfig().classtype, dal.getPosReportConfig().version));
			items.add(item(dal.getKcCloundConfig().classtype, dal.getKcCloundConfig().version));
			items.add(item(dal.getBlueToothConfig().classtype, dal.getBlueToothConfig().version));
			// One item covers both function config objects, since they share one stored entry.
			items.add(item(dal.getFunctionsConfigLocation().classtype, dal.getFunctionsConfigLocation().version));
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("apptype", CldOlsEnv.getInstance().getApptype());
		map.put("bussinessid", CldOlsEnv.getInstance().getBussinessid());
		map.put("appid", CldOlsEnv.getInstance().getAppid());
		map.put("prover", CldOlsEnv.getInstance().getProver());
		map.put("duid", CldKDeviceAPI.getDuid());
		map.put("items", items);
		// The domain is joined directly with script, so it must end with a slash.
		return CldOlsNetUtils.getGetParms(map, domain + script, null);
	}

	/**
	 * One request item holds a classtype and the version held locally for it.
	 */
	private static Map<String, Object> item(long classtype, int version) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("classtype", classtype);
		m.put("version", version);
		return m;
	}
}
