package com.belbetra.ols.module.metro;

import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;

import java.util.HashMap;
import java.util.Map;

/**
 * WEB服务协议组包
 * <p/>
 * 文件主要用于WEB服务协议组包，目前包含//ksubway_get_code.php、//ksubway_get_file_version.php和//ksubway_get_file_url.php三个协议
 */

public class CldSapKMetro {

	/**
	 * Set only through setKeyCode and sent with the version and URL requests. It stays null until
	 * then.
	 */
	private static String keyCode;
	/**
	 * These four values are sent with every request in this class.
	 */
	private static final int APIVER = 1;
	private static final int RSCHARSET = 1;
	private static final int RSFORMAT = 1; 
	private static final int UMSAVER = 2;
	
	/**
	 * 获取验证码
	 */
	public  static CldKReturn initKeyCode() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("rscharset", RSCHARSET);
		map.put("rsformat", RSFORMAT);
		map.put("umsaver", UMSAVER);
		String key = "YOUR_API_KEY";
		// The code request uses its own fixed key, not keyCode.
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrSubWay()+"ksubway_get_code.php",key);
	}
	
	/**
	 * 获取地铁文件版本
	 * @param type 0:地铁 1：线路信息 2：查询城市
	 * @param regioncode 城市code
	 * @return
	 */
	public static CldKReturn getFileVersion(int type, int regioncode) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("rscharset", RSCHARSET);
		map.put("rsformat", RSFORMAT);
		map.put("umsaver", UMSAVER);
		map.put("type", type);
		map.put("regioncode", regioncode);
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrSubWay()+"ksubway_get_file_version.php", keyCode);

	}
	
	/**
	 * 获取地铁文件下载地址
	 * @param type 0:地铁PNG图片; 1：线路数据; 2：城市数据
	 * @param regioncode 城市编码
	 * @return
	 */
	public static CldKReturn getFileUrl(int type, int regioncode){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("apiver", APIVER);
		map.put("rscharset", RSCHARSET);
		map.put("rsformat", RSFORMAT);
		map.put("umsaver", UMSAVER);
		map.put("type", type);
		// regioncode goes through CldSapParser.putIntToMap here, while getFileVersion puts it into
		// the map directly.
		CldSapParser.putIntToMap(map, "regioncode", regioncode);
		return CldOlsNetUtils.getGetParms(map, CldDalKConfig.getNaviSvrSubWay()+"ksubway_get_file_url.php", keyCode);
	}
	
	
	
	
	public static void setKeyCode(String keyCode) {
		// Stores the decoded form of the key, not the string passed in.
		CldSapKMetro.keyCode = CldPubFuction.decodeKey(keyCode);
	}
	
}
