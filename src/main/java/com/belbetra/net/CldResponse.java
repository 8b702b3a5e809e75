package com.belbetra.net;

import com.belbetra.net.volley.NetworkResponse;
import com.belbetra.net.volley.VolleyError;

/**
 * CldHttpClient的回调接口。
 */
public class CldResponse {

    /**
     * 请求应答回调。onGetReqKey在请求入队前回调，key可用于CldHttpClient.cancelRequest。
     */
    public interface ICldResponse<T> {
        public void onResponse(T response);

        public void onErrorResponse(VolleyError error);

        public void onGetReqKey(String reqKey);
    }

    /**
     * 预处理：在网络线程上把已解压的应答转换为结果。
     */
    public interface ICldPreHandle<T> {
        /**
         * Runs on the network thread, so it must not touch views.
         */
        public T parseNetworkResponse(NetworkResponse response);

        public void parseNetworkError(VolleyError error);
    }

    /**
     * 网络应答侦听，data为解压后的内容。
     */
    public interface ICldNetworkResponse {
        /**
         * data is the decompressed body, which the listener should read instead of decoding
         * response itself.
         */
        public void onNetworkResponse(NetworkResponse response, byte[] data);
    }

    /**
     * 流量侦听：发送、接收字节数，耗时（毫秒），请求标识。
     */
    public interface ICldNetworkFlow {
        /**
         * msElapse is in milliseconds; urlTag identifies the request.
         */
        public void onResponse(long sendBytes, long recvBytes, long msElapse, String urlTag);
    }
}
