package com.belbetra.ols.tools.net;

import com.belbetra.log.CldLog;
import com.belbetra.net.CldResponse;
import com.belbetra.net.volley.NetworkResponse;

/**
 * 在线接口网络应答侦听：记录每个应答的状态与大小。
 */
public class CldNetResponeListener implements CldResponse.ICldNetworkResponse {

	@Override
	public void onNetworkResponse(NetworkResponse response, byte[] data) {
		if (response != null) {
			// Only the status and the byte count are logged, never the body.
			CldLog.d("ols_net", "status:" + response.statusCode + ", bytes:" + (data == null ? 0 : data.length));
		}
	}
}
