/*
 * Wraps a shared Volley request queue in static helpers for GET and POST calls that deliver a
 * JSONObject, a Gson-parsed object, a String, raw bytes or a Bitmap. The request overloads fill in
 * defaults and funnel into a few exec methods. These wrap the caller's ICldResponse in Volley
 * listeners, tag the request with CldAlg.getMd5 of the url plus body, report that tag through
 * onGetReqKey and pass the request to addRequest. addRequest creates and starts the queue on first
 * use; for requests that do not use the disk cache, it counts repeats per tag and refuses ones
 * that arrive too often. Synchronous variants block the caller until a callback fills a queue, and
 * the image helpers write bitmaps straight into ImageViews, using the view's tag to skip reloading
 * the same url.
 */
package com.belbetra.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.belbetra.base.CldBase;
import com.belbetra.gson.Gson;
import com.belbetra.gson.JsonSyntaxException;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldResponse.ICldNetworkFlow;
import com.belbetra.net.CldResponse.ICldNetworkResponse;
import com.belbetra.net.CldResponse.ICldPreHandle;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.net.volley.NetworkResponse;
import com.belbetra.net.volley.Request;
import com.belbetra.net.volley.RequestQueue;
import com.belbetra.net.volley.Response.ErrorListener;
import com.belbetra.net.volley.Response.Listener;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.net.volley.toolbox.HttpHeaderParser;
import com.belbetra.net.volley.toolbox.ImageLoader;
import com.belbetra.net.volley.toolbox.ImageRequest;
import com.belbetra.net.volley.toolbox.NetworkImageView;
import com.belbetra.net.volley.toolbox.Volley;
import com.belbetra.utils.CldAlg;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;

import org.json.JSONObject;

/**
 * HTTP请求客户端。
 */
public class CldHttpClient {
    /**
     * The shared queue, created by init, addRequest or the NetworkImageView getImage, whichever
     * runs first. unInit stops it but keeps the reference, so the same object is restarted later.
     */
    private static RequestQueue mRequestQueue = null;
    /**
     * Memory bitmap cache behind mImageLoader; it is set only once the NetworkImageView path has
     * run, so cleanLruCache does nothing before that.
     */
    private static BitmapCache mBitmapCache = null;
    private static ImageLoader mImageLoader = null;
    /**
     * Tells whether start() has been called since the queue was created or since the last unInit.
     * Both enqueue paths check it under the class lock, so the queue is started once per cycle.
     */
    private static boolean mbStartQueue = false;
    /**
     * Stored and returned through the getters; no request path in this class reads it, nor the
     * flow listener below.
     */
    private static ICldNetworkResponse mNetResponse = null;
    private static ICldNetworkFlow mNetFlow = null;
    /**
     * Keyed by request tag, so one entry covers every non-cached request with the same url and
     * body. The map is emptied by unInit, and also when a new tag arrives while it holds more than
     * 10000 entries.
     */
    private static HashMap<String, MonitorItem> mReqMonitor = new HashMap<String, MonitorItem>(); // 请求监控表，用于流控

    /**
     * Per-tag counters for addRequest. mtime and count mark where the current window began, ltime
     * is the latest attempt, and total counts every attempt, refused ones included. total minus
     * count is therefore the number of attempts inside the window.
     */
    private static class MonitorItem
    {
        protected long mtime = 0;// 本次检测周期开始时间戳
        protected long ltime = 0;// 上次请求时间戳
        protected long count = 0;// 本次检测周期开始时的总请求数
        protected long total = 0;// 总请求数
    }

    /**
     * 初始化
     * 
     * @param context
     */
    public static void init(Context context) {
        // Only creates the queue; the first addRequest or getImage starts it. Calling init again
        // does nothing, so the Context from the first call is the one used.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(context);
        }
    }

    /**
     * 释放
     */
    public static void unInit() {
        if(mRequestQueue != null) {
            // Clearing mbStartQueue makes the next request call start() on this same queue again.
            // Clearing the monitor resets every tag's flow-control window.
            mRequestQueue.stop();
            mbStartQueue = false;
            mReqMonitor.clear();
        }
    }

    /**
     * 设置应答监听
     * 
     * @param res 回调接口
     */
    public static void setReponseListener(ICldNetworkResponse res) {
        mNetResponse = res;
    }
    /**
     * 获取应答监听
     * 
     * @return 回调接口
     */
    public static ICldNetworkResponse getReponseListener() {
        return mNetResponse;
    }
    /**
     * 设置流量监听
     * 
     * @param flow 回调接口
     */
    public static void setFlowListener(ICldNetworkFlow flow) {
        mNetFlow = flow;
    }
    /**
     * 获取流量监听
     * 
     * @return 回调接口
     */
    public static ICldNetworkFlow getFlowListener() {
        return mNetFlow;
    }
    /**
     * 设置最大流量限制
     * 
     * @param value 字节数
     */
    public static void setMaxMoblieFlow(long value) {
        CldNetUtil.setMaxMoblieFlow(value);
    }
    /**
     * 获取已设置的流量限制
     * 
     * @return 字节数
     */
    public static long getMaxMoblieFlow() {
        return CldNetUtil.getMaxMoblieFlow();
    }
    /**
     * 获取累计请求流量
     * 
     * @return 字节数
     */
    public static long getTotalFlowBytes() {
        return CldNetUtil.getTotalFlowBytes();
    }

    /**
     * Like the flow getters and setters above, this only delegates; the limits and counters live
     * in CldNetUtil, not in this class.
     */
    public static CldFlowBean getFlowInfo() {
        return CldNetUtil.getFlowInfo();
    }

    /**
     * Get 请求
     * 
     * @param url http url
     * @param classOfT 返回类型
     * @param listener 回调接口
     * @param <T> 返回类型
     */
    public static <T> void get(String url, Class<T> classOfT, ICldResponse<T> listener) {
        // No compression and no disk cache, so this request is subject to flow control in
        // addRequest.
        exec(Request.Method.GET, url, null, classOfT, false, false, listener);
    }

    /**
     * Post 请求
     * 
     * @param url http url
     * @param requestBody post内容
     * @param classOfT 返回类型
     * @param listener 回调接口
     * @param <T> 返回类型
     */
    public static <T> void post(String url, String requestBody, Class<T> classOfT, ICldResponse<T> listener) {
        exec(Request.Method.POST, url, requestBody, classOfT, false, false, listener);
    }

    public static <T> void postb(String url, String requestBody, Class<T> classOfT, ICldResponse<T> listener) {
        // The String body becomes bytes in the platform default charset. It goes through the
        // byte-array exec that takes classOfT, with no zip, no disk cache, isOctet false and no
        // pre-handler.
        exec(Request.Method.POST, url, requestBody.getBytes(), classOfT, false, false, false, null, listener);
    }

    /**
     * Get 请求
     * 
     * @param url http url
     * @param classOfT 返回类型
     * @param shouldCache 是否进行磁盘缓存
     * @param listener 回调接口
     * @param <T> 返回类型
     */
    public static <T> void get(String url, Class<T> classOfT, boolean shouldCache, ICldResponse<T> listener) {
        exec(Request.Method.GET, url, null, classOfT, false, shouldCache, listener);
    }

    /**
     * Post 请求
     * 
     * @param url http url
     * @param requestBody post内容
     * @param classOfT 返回类型
     * @param shouldCache 是否进行磁盘缓存
     * @param listener 回调接口
     * @param <T> 返回类型
     */
    public static <T> void post(String url, String requestBody, Class<T> classOfT, boolean shouldCache,
            ICldResponse<T> listener) {
        exec(Request.Method.POST, url, requestBody, classOfT, false, shouldCache, listener);
    }

    public static <T> void postb(String url, String requestBody, Class<T> classOfT, boolean shouldCache,
            ICldResponse<T> listener) {
        exec(Request.Method.POST, url, requestBody.getBytes(), classOfT, false, shouldCache, false, null, listener);
    }

    /**
     * 返回类型为jsonGson数据结构的http请求 。
     * 
     * @param <T> 返回类型
     * @param method method
     * @param url http url
     * @param requestBody post内容
     * @param classOfT 返回类型
     * @param isZip 是否压缩
     * @param shouldCache 是否进行磁盘缓存
     * @param listener 回调接口
     */
    private static <T> void exec(int method, String url, String requestBody, final Class<T> classOfT, boolean isZip,
            boolean shouldCache, final ICldResponse<T> listener) {

        // Both callbacks forward only when the listener is non-null, so a null listener gives a
        // fire-and-forget request.
        CldJsonClassRequest<T> request = new CldJsonClassRequest<T>(method, url, requestBody, classOfT, isZip,
                new Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        if (listener != null) {
                            listener.onResponse(response);
                        }
                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (listener != null) {
                            listener.onErrorResponse(volleyError);
                        }
                    }
                });
        // 使用url+body的md5作为唯一tag
        String datatag = url;
        if (!TextUtils.isEmpty(requestBody)) {
            datatag = datatag + requestBody;
        }
        String cacheKey = CldAlg.getMd5(datatag.getBytes());
        // The key is reported before queueing, so the caller holds it for cancelRequest or cache
        // calls even if the response comes back quickly.
        if (listener != null) {
            listener.onGetReqKey(cacheKey);
        }
        request.setTag(cacheKey);
        request.setShouldCache(shouldCache);
        // 添加到请求队列
        boolean ret = addRequest(request);
        // A flow-control refusal reaches the listener synchronously on the calling thread, as a
        // VolleyError, before exec returns.
        if(!ret && listener != null)
        {
            VolleyError volleyError = new VolleyError("request too often!");
            listener.onErrorResponse(volleyError);
        }
    }

    /**
     * Get 请求
     * 
     * @param url http url
     * @param listener 回调接口
     */
    public static void get(String url, final ICldResponse<JSONObject> listener) {
        exec(Request.Method.GET, url, null, false, false, listener);
    }

    /**
     * Get 请求
     * 
     * @param url http url
     * @param params 附加到url的参数
     * @param shouldCache 是否进行磁盘缓存
     * @param listener 回调接口
     */
    public static void get(String url, Map<String, String> params, boolean shouldCache,
            final ICldResponse<JSONObject> listener) {
        if(params != null && params.size() > 0) {
            if (url.contains("?")) {
                url += "&";
            } else {
                url += "?";
            }
            url += encodeParameters(params, "UTF-8");
        }
        exec(Request.Method.GET, url, null, false, shouldCache, listener);
    }

    /**
     * Post 请求
     * 
     * @param url http url
     * @param postBody Post内容
     * @param listener 回调接口
     */
    public static void post(String url, JSONObject postBody, final ICldResponse<JSONObject> listener) {
        // The JSON object is sent as its toString() text, so the tag comes from the url plus that
        // text.
        exec(Request.Method.POST, url, postBody.toString(), false, false, listener);
    }
    /**
     * Post 请求
     * 
     * @param url http url
     * @param postBody Post内容
     * @param isZip 是否压缩
     * @param shouldCache 是否进行磁盘缓存
     * @param listener 回调接口
     */
    public static void post(String url, JSONObject postBody, boolean isZip, boolean shouldCache,
            final ICldResponse<JSONObject> listener) {
        exec(Request.Method.POST, url, postBody.toString(), isZip, shouldCache, listener);
    }
    /**
     * Post 请求
     * 
     * @param url http url
     * @param postBody Post内容
     * @param listener 回调接口
     */
    public static void post(String url, String postBody, final ICldResponse<JSONObject> listener) {
        exec(Request.Method.POST, url, postBody, false, false, listener);
    }
    /**
     * Post 请求
     * 
     * @param url http url
     * @param postBody Post内容
     * @param isZip 是否压缩
     * @param shouldCache 是否进行磁盘缓存
     * @param listener 回调接口
     */
    public static void post(String url, String postBody, boolean isZip, boolean shouldCache,
            final ICldResponse<JSONObject> listener) {
        exec(Request.Method.POST, url, postBody, isZip, shouldCache, listener);
    }

    /**
     * 返回类型为jsonObject数据结构的http请求。
     * 
     * @param method method
     * @param url http url
     * @param postBody Post内容
     * @param isZip 是否压缩
     * @param shouldCache 是否进行磁盘缓存
     * @param listener 回调接口
     */
    private static void exec(int method, String url, String postBody, boolean isZip, boolean shouldCache,
            final ICldResponse<JSONObject> listener) {
        // Same tagging, key reporting and refusal handling as the typed exec above; only the
        // request class differs, and it delivers a JSONObject.
        CldJsonRequest request = new CldJsonRequest(method, url, postBody, isZip, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    listener.onErrorResponse(volleyError);
                }
            }
        });
        // 使用url+data的md5作为唯一tag
        String datatag = url;
        if (!TextUtils.isEmpty(postBody)) {
            datatag = datatag + postBody;
        }
        String cacheKey = CldAlg.getMd5(datatag.getBytes());
        if (listener != null) {
            listener.onGetReqKey(cacheKey);
        }
        request.setTag(cacheKey);
        request.setShouldCache(shouldCache);
        // 添加到请求队列
        boolean ret = addRequest(request);
        if(!ret && listener != null)
        {
            VolleyError volleyError = new VolleyError("request too often!");
            listener.onErrorResponse(volleyError);
        }
    }

    /**
     * Get 请求
     * 
     * @param url http url
     * @param listener 回调接口
     */
    public static void getBytes(String url, ICldResponse<byte[]> listener) {
        // Reaches the byte-array exec with isOctet true, no zip, no disk cache and no pre-handler.
        exec(Request.Method.GET, url, null, false, false, true, null, listener);
    }

    /**
     * Get 请求
     * 
     * @param url http url
     * @return 返回内容
     */
    public static byte[] getBytes(String url) {
        // Blocks the calling thread until a callback fires. Returns null when flow control refuses
        // the request or no data was delivered.
        return execb(Request.Method.GET, url, null, false, false, true);
    }

    public static void getBytes(String url, ICldPreHandle<byte[]> preHandle, ICldResponse<byte[]> listener) {
        exec(Request.Method.GET, url, null, false, false, true, preHandle, listener);
    }

    /**
     * Get 请求
     * 
     * @param url http url
     * @param shouldCache 是否进行磁盘缓存
     * @param listener 回调接口
     */
    public static void get(String url, boolean shouldCache, ICldResponse<byte[]> listener) {
        // Even with shouldCache false, the byte-array exec still goes through flow control, which
        // only cached requests skip.
        exec(Request.Method.GET, url, null, false, shouldCache, true, null, listener);
    }

    /**
     * Get 请求
     * 
     * @param url http url
     * @return 返回内容
     */
    public static String get(String url) {
        // Synchronous. Returns "" on refusal or failure, so that result cannot be told apart from
        // an empty response body.
        return exec(Request.Method.GET, url, null, false, false, true);
    }

    /**
     * Post 请求
     * 
     * @param url http url
     * @param requestBody post内容
     * @return 返回内容
     */
    public static String post(String url, String requestBody) {
        // Body bytes use the platform default charset; unlike the byte[] overload below, isZip is
        // false here.
        return exec(Request.Method.POST, url, requestBody.getBytes(), false, false, true);
    }

    /**
     * Post 请求
     * 
     * @param url http url
     * @param requestBody post内容
     * @return 返回内容
     */
    public static String post(String url, byte[] requestBody) {
        // Defaults to isZip true and isOctet true.
        return exec(Request.Method.POST, url, requestBody, true, false, true);
    }

    /**
     * Post 请求
     * 
     * @param url http url
     * @param requestBody post内容
     * @param isOctet 是否是数据流
     * @return 返回内容
     */
    public static String post(String url, byte[] requestBody, boolean isOctet) {
        // Same as above, but the caller chooses isOctet; zip stays on.
        return exec(Request.Method.POST, url, requestBody, true, false, isOctet);
    }
    /**
     * Post 请求
     * 
     * @param url http url
     * @param requestBody post内容
     * @param isZip 是否压缩
     * @param isOctet 是否是数据流
     * @return 返回内容
     */
    public static String post(String url, byte[] requestBody, boolean isZip, boolean isOctet) {
        return exec(Request.Method.POST, url, requestBody, isZip, false, isOctet);
    }
    /**
     * Post 请求
     * 
     * @param url http url
     * @param requestBody post内容
     * @param isZip 是否压缩
     * @param isOctet 是否是数据流
     * @return 返回内容
     */
    public static byte[] postb(String url, byte[] requestBody, boolean isZip, boolean isOctet) {
        return execb(Request.Method.POST, url, requestBody, isZip, false, isOctet);
    }
    /**
     * Post 请求
     * 
     * @param url http url
     * @param requestBody post内容
     * @param listener 回调接口
     */
    public static void post(String url, byte[] requestBody, ICldResponse<byte[]> listener) {
        // Asynchronous byte post with zip and isOctet both on and no pre-handler.
        exec(Request.Method.POST, url, requestBody, true, false, true, null, listener);
    }

    /**
     * Post 请求
     * 
     * @param url http url
     * @param requestBody post内容
     * @param isZip 是否压缩
     * @param listener 回调接口
     */
    public static void post(String url, byte[] requestBody, boolean isZip, ICldResponse<byte[]> listener) {
        exec(Request.Method.POST, url, requestBody, isZip, false, true, null, listener);
    }

    /**
     * Post 请求
     * 
     * @param url http url
     * @param requestBody post内容
     * @param isZip 是否压缩
     * @param shouldCache 是否进行磁盘缓存
     * @param listener 回调接口
     */
    public static void post(String url, byte[] requestBody, boolean isZip, boolean shouldCache,
            ICldResponse<byte[]> listener) {
        exec(Request.Method.POST, url, requestBody, isZip, shouldCache, true, null, listener);
    }

    /**
     * Post 请求
     * 
     * @param url http url
     * @param requestBody post内容
     * @param isZip 是否压缩
     * @param isOctet 是否是数据流
     * @param shouldCache 是否进行磁盘缓存
     * @param listener 回调接口
     */
    public static void post(String url, byte[] requestBody, boolean isZip, boolean shouldCache, boolean isOctet,
            ICldResponse<byte[]> listener) {
        exec(Request.Method.POST, url, requestBody, isZip, shouldCache, isOctet, null, listener);
    }

    /**
     * Post 请求
     * 
     * @param url http url
     * @param params post内容map
     * @return 返回内容
     */
    public static String post(String url, Map<String, String> params) {
        // With a null or empty map nothing is sent and null is returned. Java requires UTF-8
        // support, so the catch below is not expected to run.
        if(params != null && params.size() > 0) {
            String data = encodeParameters(params, "UTF-8");
            byte[] request = null;
            try {
                request = data.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if(request != null) {
                // Sent as a form body with isOctet false, no zip and no disk cache; it blocks like
                // the other synchronous calls.
                return exec(Request.Method.POST, url, request, false, false, false);
            }
        }
        return null;
    }

    /**
     * Post 请求
     * 
     * @param url http url
     * @param params post内容map
     * @param listener 回调接口
     */
    public static void post(String url, Map<String, String> params, final ICldResponse<String> listener) {
        // With a null or empty map no request is made and the listener is never called, not even
        // with an error.
        if(params != null && params.size() > 0) {
            String data = encodeParameters(params, "UTF-8");
            byte[] request = null;
            try {
                request = data.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if(request != null) {
                // Decodes the body with the charset that HttpHeaderParser.parseCharset reads from
                // the response headers; if decoding fails, null is returned.
                ICldPreHandle<String> prehandle = new ICldPreHandle<String>() {

                    @Override
                    public String parseNetworkResponse(NetworkResponse response) {
                        String result = null;
                        try {
                            result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return result;
                    }

                    // Nothing to pre-handle on errors; the listener's error callback is wired
                    // separately in exec.
                    @Override
                    public void parseNetworkError(VolleyError volleyError) {}
                };
                
                exec(Request.Method.POST, url, request, false, false, false, prehandle, listener);
            }
        }
    }
    /**
     * Post 请求
     * 
     * @param url http url
     * @param params post内容map
     * @param shouldCache 是否使用缓存
     * @param listener 回调接口
     */
    public static void post(String url, Map<String, String> params, boolean shouldCache, final ICldResponse<String> listener) {
        // Same as the overload above plus shouldCache; when it is true, addRequest queues the
        // request without flow control.
        if(params != null && params.size() > 0) {
            String data = encodeParameters(params, "UTF-8");
            byte[] request = null;
            try {
                request = data.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if(request != null) {
                ICldPreHandle<String> prehandle = new ICldPreHandle<String>() {

                    @Override
                    public String parseNetworkResponse(NetworkResponse response) {
                        String result = null;
                        try {
                            result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return result;
                    }

                    @Override
                    public void parseNetworkError(VolleyError volleyError) {}
                };
                
                exec(Request.Method.POST, url, request, false, shouldCache, false, prehandle, listener);
            }
        }
    }
    /**
     * Post 请求
     * 
     * @param url http url
     * @param params post内容map
     * @param classOfT 返回类型
     * @param shouldCache 是否使用缓存
     * @param listener 回调接口
     * @param <T> 返回类型
     */
    public static <T> void post(String url, Map<String, String> params, final Class<T> classOfT, boolean shouldCache, final ICldResponse<T> listener) {
        // Typed form post; the pre-handler parses the response body into classOfT with Gson.
        if(params != null && params.size() > 0) {
            String data = encodeParameters(params, "UTF-8");
            byte[] request = null;
            try {
                request = data.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if(request != null) {
                ICldPreHandle<T> prehandle = new ICldPreHandle<T>() {

                    @Override
                    public T parseNetworkResponse(NetworkResponse response) {
                        T res = null;
                        try {
                            String result = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

                            // 兼容处理：截取首个'{'到最后一个'}'之间的内容
                            if(response.data[0] != '{') {
                                result = result.substring(result.indexOf("{"), result.lastIndexOf("}")+1);
                            }

                            Gson gson = new Gson();

                            try {
                                // A syntax error is logged with the url and leaves res null
                                // instead of throwing.
                                res = gson.fromJson(result, classOfT);
                            } catch (JsonSyntaxException e) {
                                CldLog.e("parse error! JsonSyntaxException, url: " + url);
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return res;
                    }

                    @Override
                    public void parseNetworkError(VolleyError volleyError) {}
                };
                
                exec(Request.Method.POST, url, request, false, shouldCache, false, prehandle, listener);
            }
        }
    }

    /**
     * Post/Get 同步请求
     * 
     * @param method method
     * @param url http url
     * @param requestBody post内容
     * @param isZip 是否压缩
     * @param shouldCache 是否进行磁盘缓存
     * @param isOctet 是否是数据流
     * @return 返回内容
     */
    private static String exec(int method, String url, byte[] requestBody, boolean isZip, boolean shouldCache, boolean isOctet) {
        // Stays "" when flow control refuses the request.
        String result = "";

        // One-shot hand-off between the callbacks and this waiting thread. The pre-handler and the
        // listener may each add an entry; take() waits for the first one and clear() discards
        // whatever else has arrived by then.
        final BlockingQueue<String> bq = new PriorityBlockingQueue<String>();

        boolean bRet = exec(method, url, requestBody, isZip, shouldCache, isOctet,
                new ICldPreHandle<String>() {
                    @Override
                    public String parseNetworkResponse(NetworkResponse response) {
                        String res = null;
                        try {
                            res = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            bq.add(res);
                            CldLog.d("res: " + res);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            bq.add("");
                        }
                        return res;
                    }

                    @Override
                    public void parseNetworkError(VolleyError volleyError) {
                        // An empty string still signals completion, so the waiting take() is
                        // released on failure as well.
                        bq.add("");
                    }
                }, new ICldResponse<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            // A null response becomes "", so the waiter always receives a non-null
                            // String.
                            bq.add(response);
                        } else {
                            bq.add("");
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        CldLog.d(volleyError.getMessage());
                        bq.add("");
                    }

                    @Override
                    public void onGetReqKey(String md5) {
                    }
                });

        if(!bRet)
        {
            return result;
        }

        try {
            // Waits with no timeout; if interrupted, result stays "" after the trace is printed.
            result = bq.take();
            bq.clear();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Post/Get 同步请求
     * 
     * @param method method
     * @param url http url
     * @param requestBody post内容
     * @param isZip 是否压缩
     * @param shouldCache 是否进行磁盘缓存
     * @param isOctet 是否是数据流
     * @return 返回内容
     */
    private static byte[] execb(int method, String url, byte[] requestBody, boolean isZip, boolean shouldCache, boolean isOctet) {
        // Payloads travel through lst, while bq only signals completion; the first array added is
        // the one returned.
        final List<byte[]> lst = new ArrayList<byte[]>();
        byte[] result = null;

        final BlockingQueue<String> bq = new PriorityBlockingQueue<String>();

        boolean bRet = exec(method, url, requestBody, isZip, shouldCache, isOctet,
                new ICldPreHandle<byte[]>() {
                    @Override
                    public byte[] parseNetworkResponse(NetworkResponse response) {
                        // The body is added before the signal, so it is already in lst by the time
                        // take() returns.
                        if(response != null) lst.add(response.data);
                        bq.add("");
                        return response.data;
                    }

                    @Override
                    public void parseNetworkError(VolleyError volleyError) {
                        bq.add("");
                    }
                }, new ICldResponse<byte[]>() {
                    @Override
                    public void onResponse(byte[] response) {
                        if (response != null) {
                            lst.add(response);
                        }
                        bq.add("");
                    }

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        CldLog.d(volleyError.getMessage());
                        bq.add("");
                    }

                    @Override
                    public void onGetReqKey(String md5) {
                    }
                });

        if(!bRet)
        {
            return result;
        }

        try {
            // The taken value is only a wake-up marker; the data is read from lst below.
            bq.take();
            bq.clear();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // null is returned when nothing was delivered, for example after an error or an interrupt.
        if(lst.size() > 0)
        {
            result = lst.get(0);
        }
        return result;
    }

    private static <T> boolean exec(int method, String url, byte[] requestBody, boolean isZip, boolean shouldCache, boolean isOctet,
            final ICldPreHandle<T> preHandle, final ICldResponse<T> listener) {
        // For callers with no target class, classOfT is passed as null.
        return exec(method, url, requestBody, null, isZip, shouldCache, isOctet, preHandle, listener);
    }

    private static <T> boolean exec(int method, String url, byte[] requestBody, Class<T> classOfT, boolean isZip, boolean shouldCache, boolean isOctet,
            final ICldPreHandle<T> preHandle, final ICldResponse<T> listener) {
        CldByteArrayRequest<T> request = new CldByteArrayRequest<T>(method, url, requestBody, classOfT, isZip, isOctet, preHandle, new Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null) {
                    listener.onErrorResponse(volleyError);
                }
            }
        });
        // 使用url+data的md5作为唯一tag
        String cacheKey = "";
        // The tag is built from raw bytes, url then body. Example: a 10-byte url and a 5-byte body
        // are copied into one 15-byte array, with the body starting at offset 10, and that array
        // is digested. Without a body only the url bytes are digested, so equal url and body
        // always give the same tag.
        byte[] urlBytes = url.getBytes();
        int len = urlBytes.length;
        if(requestBody != null)
        {
            byte[] dataBytes = new byte[len+requestBody.length];
            
            System.arraycopy(urlBytes, 0, dataBytes, 0, urlBytes.length);
            System.arraycopy(requestBody, 0, dataBytes, urlBytes.length, requestBody.length);
            cacheKey = CldAlg.getMd5(dataBytes);
        }
        else
        {
            cacheKey = CldAlg.getMd5(urlBytes);
        }
        if (listener != null) {
            listener.onGetReqKey(cacheKey);
        }
        request.setTag(cacheKey);
        request.setShouldCache(shouldCache);
        // 添加到请求队列
        boolean ret = addRequest(request);
        if(!ret && listener != null)
        {
            VolleyError volleyError = new VolleyError("request too often!");
            listener.onErrorResponse(volleyError);
        }
        // true means the request is queued. false means flow control refused it, and the listener,
        // if present, has already received the "request too often!" error.
        return ret;
    }

    /**
     * 获取网络图片(返回ImageView)。
     * 
     * @param url http url
     * @param imageView 容器
     * @param defaultImageId 默认图片
     * @param errorImageId 加载错误显示的图片
     */
    public static void getImage(String url, NetworkImageView imageView, int defaultImageId, int errorImageId) {

        // The ImageLoader is built once, on the shared queue and the BitmapCache singleton, and
        // reused by every later NetworkImageView call.
        if (mImageLoader == null) {
            if (mRequestQueue == null) {
                mRequestQueue = Volley.newRequestQueue(CldBase.getAppContext());
            }

            mBitmapCache = BitmapCache.getInstance();
            mImageLoader = new ImageLoader(mRequestQueue, mBitmapCache);
        }
        // Locks on the class, the same monitor that the synchronized addRequest holds, so the two
        // paths cannot both start the queue.
        synchronized (CldHttpClient.class) {
            if (!mbStartQueue) {
                mRequestQueue.start();
                mbStartQueue = true;
            }
        }

        // NetworkImageView loads through the ImageLoader, not addRequest, so these loads are never
        // flow-controlled.
        imageView.setDefaultImageResId(defaultImageId);
        imageView.setErrorImageResId(errorImageId);
        imageView.setImageUrl(url, mImageLoader);
    }

    /**
     * 获取网络图片(返回ImageView)。
     * 
     * @param url http url
     * @param imageView 容器
     * @param defaultImageId 默认图片（Id）
     * @param errorImageId 加载错误显示的图片（Id）
     */
    public static void loadImageView(String url, ImageView imageView, int defaultImageId, int errorImageId) {
        // Non-HD load: decoded to fit within 480x360 in ARGB_4444.
        loadImageView(url, imageView, defaultImageId, errorImageId, false);
    }

    /**
     * 获取网络图片(返回ImageView)。
     * 
     * @param url http url
     * @param imageView 容器
     * @param defaultImageId 默认图片（Id）
     * @param errorImageId 加载错误显示的图片（Id）
     * @param bHd 是否加载高清图片
     */
    public static void loadImageView(final String url, final ImageView imageView, final int defaultImageId, final int errorImageId, boolean bHd) {
        // The view's tag holds the url of the last bitmap this method set, so asking again for
        // that url returns at once without touching the view. The tag is written only on success,
        // so a url that failed is tried again. An empty url is ignored. The tag is cast to String,
        // so a view tagged with another type throws here.
        String imgUrl = (String)imageView.getTag();
        if (TextUtils.isEmpty(url) || (!TextUtils.isEmpty(imgUrl) && imgUrl.equals(url))) {
            return;
        }
        try {
            imageView.setImageResource(defaultImageId);
            // Default decoding fits within 480x360 in ARGB_4444, at 2 bytes per pixel. HD passes 0
            // for both bounds, which Volley's ImageRequest treats as no limit, and decodes
            // ARGB_8888 at 4 bytes per pixel with CENTER.
            int maxw = 480, maxh = 360;
            ScaleType scaleType = ScaleType.FIT_CENTER;
            Config decodeConfig = Bitmap.Config.ARGB_4444;
            if (bHd) {// 高清图片配置
                maxw = 0;
                maxh = 0;
                scaleType = ScaleType.CENTER;
                decodeConfig = Bitmap.Config.ARGB_8888;
            }
            ImageRequest imgRequest = new ImageRequest(url, new Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setTag(url);
                }
            }, maxw, maxh, scaleType, decodeConfig, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    imageView.setImageResource(errorImageId);
                }
            });
            // The image tag is the digest of the url bytes alone, so cancelRequest with that value
            // cancels this load.
            String cacheKey = CldAlg.getMd5(url.getBytes());
            imgRequest.setTag(cacheKey);
            
            // The result of addRequest is ignored; if the request is refused, the view keeps the
            // default image and no error image is set.
            addRequest(imgRequest);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取网络图片(返回ImageView)。
     * 
     * @param url http url
     * @param imageView 容器
     * @param listener 回调接口
     */
    public static void loadImageView(String url, final ImageView imageView, final ICldResponse<Bitmap> listener) {
        // Non-HD load that also reports to a caller listener.
        loadImageView(url, imageView, listener, false);
    }
    /**
     * 获取网络图片(返回ImageView)。
     * 
     * @param url http url
     * @param imageView 容器
     * @param listener 回调接口
     * @param bHd 是否加载高清图片
     */
    public static void loadImageView(final String url, final ImageView imageView, final ICldResponse<Bitmap> listener, boolean bHd) {
        // Unlike the resource-id overload, no placeholder is shown, and failures reach only the
        // listener; the view keeps whatever it showed before.
        String imgUrl = (String)imageView.getTag();
        if (TextUtils.isEmpty(url) || (!TextUtils.isEmpty(imgUrl) && imgUrl.equals(url))) {
            return;
        }
        int maxw = 480, maxh = 360;
        try {
            ScaleType scaleType = ScaleType.FIT_CENTER;
            Config decodeConfig = Bitmap.Config.ARGB_4444;
            if (bHd) {// 高清图片配置
                maxw = 0;
                maxh = 0;
                scaleType = ScaleType.CENTER;
                decodeConfig = Bitmap.Config.ARGB_8888;
            }
            ImageRequest imgRequest = new ImageRequest(url, new Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    imageView.setImageBitmap(bitmap);
                    imageView.setTag(url);
                    // The listener runs after the view and its tag have been updated.
                    if(listener != null) listener.onResponse(bitmap);
                }
            }, maxw, maxh, scaleType, decodeConfig, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if(listener != null) listener.onErrorResponse(volleyError);
                }
            });
            String cacheKey = CldAlg.getMd5(url.getBytes());
            // The key is reported before queueing, as in the other request paths.
            if (listener != null) {
                listener.onGetReqKey(cacheKey);
            }
            imgRequest.setTag(cacheKey);
            
            addRequest(imgRequest);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取网络图片(返回ImageView)。
     * 
     * @param url http url
     * @param imageView 容器
     * @param defaultDrawable 默认图片（Drawable）
     * @param errorDrawable 加载错误显示的图片（Drawable）
     */
    public static void loadImageView(String url, ImageView imageView, Drawable defaultDrawable, Drawable errorDrawable) {
        // Non-HD load with Drawable placeholders.
        loadImageView(url, imageView, defaultDrawable, errorDrawable, false);
    }
    
    /**
     * 获取网络图片(返回ImageView)。
     * 
     * @param url http url
     * @param imageView 容器
     * @param defaultDrawable 默认图片（Drawable）
     * @param errorDrawable 加载错误显示的图片（Drawable）
     * @param bHd 是否加载高清图片
     */
    public static void loadImageView(final String url, final ImageView imageView, final Drawable defaultDrawable, final Drawable errorDrawable, boolean bHd) {

        // Same skip rule as the resource-id overload, but there is no try/catch here, so an
        // exception from building the request reaches the caller.
        String imgUrl = (String)imageView.getTag();
        if (TextUtils.isEmpty(url) || (!TextUtils.isEmpty(imgUrl) && imgUrl.equals(url))) {
            return;
        }
        imageView.setImageDrawable(defaultDrawable);
        int maxw = 480, maxh = 360;
        ScaleType scaleType = ScaleType.FIT_CENTER;
        Config decodeConfig = Bitmap.Config.ARGB_4444;
        if (bHd) {// 高清图片配置
            maxw = 0;
            maxh = 0;
            scaleType = ScaleType.CENTER;
            decodeConfig = Bitmap.Config.ARGB_8888;
        }
        ImageRequest imgRequest = new ImageRequest(url, new Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                imageView.setTag(url);
            }
        }, maxw, maxh, scaleType, decodeConfig, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                imageView.setImageDrawable(errorDrawable);
            }
        });
        
        String cacheKey = CldAlg.getMd5(url.getBytes());
        imgRequest.setTag(cacheKey);
        
        addRequest(imgRequest);
    }
    
    /**
     * 获取网络圆头像图片(返回ImageView)。
     * 
     * @param url http url
     * @param imageView 容器
     * @param defaultDrawable 默认图片（Drawable）
     * @param errorDrawable 加载错误显示的图片（Drawable）
     */
    public static void loadCircleImageView(String url, ImageView imageView, Drawable defaultDrawable, Drawable errorDrawable) {
        // Defaults bDefaultForm to true, which produces a round avatar.
        loadCircleImageView(url, imageView, defaultDrawable, errorDrawable, true);
    }
    /**
     * 获取网络圆头像图片(返回ImageView)。
     * 
     * @param url http url
     * @param imageView 容器
     * @param defaultDrawable 默认图片（Drawable）
     * @param errorDrawable 加载错误显示的图片（Drawable）
     * @param bDefaultForm 是否有默认形状(无：宽高比不变，有：圆）
     */
    public static void loadCircleImageView(final String url, final ImageView imageView, final Drawable defaultDrawable, final Drawable errorDrawable, final boolean bDefaultForm) {

        // Always decodes within 480x360 as ARGB_4444; this path has no HD option.
        String imgUrl = (String)imageView.getTag();
        if (TextUtils.isEmpty(url) || (!TextUtils.isEmpty(imgUrl) && imgUrl.equals(url))) {
            return;
        }
        imageView.setImageDrawable(defaultDrawable);
        int maxw = 480, maxh = 360;
        ScaleType scaleType = ScaleType.FIT_CENTER;
        Config decodeConfig = Bitmap.Config.ARGB_4444;
        ImageRequest imgRequest = new ImageRequest(url, new Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
        		final int color = 0xff000000;

        		final Rect rect;
                final RectF rectF;
        		
        		try {
            		int width = bitmap.getWidth();
            		int height = bitmap.getHeight();
            		// With bDefaultForm the output is a square on the shorter side, so a 400x300
            		// bitmap gives 300x300. Without it the size stays 400x300.
            		if (bDefaultForm) {// 裁成以较短边为边长的正方形
                		if (width >= height) {
                			width = height;
                		}
                		if (height > width) {
                			height = width;
                		}
            		}
            		rect = new Rect(0, 0, width, height);
                    rectF = new RectF(new Rect(0, 0, width, height));
                    // The corner radius is half the width, so the square case draws a full circle:
                    // 300 >> 1 = 150.
                    float roundPx = width >> 1;
                    
        	        // Masking: an opaque round rect is drawn on a transparent ARGB_8888 bitmap,
        	        // then drawing the image with SRC_IN keeps only the pixels inside that shape.
        	        Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        	        Canvas canvas = new Canvas(output);

        	        final Paint paint = new Paint();
        	        paint.setAntiAlias(true);
        	        canvas.drawARGB(0, 0, 0, 0);
        	        paint.setColor(color);
        	        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        	        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        	        // src starts at 0,0, so the kept square is the top-left part of the image, not
        	        // its centre; for a 400x300 bitmap, columns 300 to 399 are dropped.
        	        final Rect src = new Rect(0, 0, width, height);
        	        canvas.drawBitmap(bitmap, src, rect, paint);        			
        			// Any exception while masking is swallowed, so the plain decoded bitmap is
        			// shown instead of the round one.
        			bitmap = output;
				} catch (Exception e) {
				}
                
                imageView.setImageBitmap(bitmap);
                imageView.setTag(url);
            }
        }, maxw, maxh, scaleType, decodeConfig, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                imageView.setImageDrawable(errorDrawable);
            }
        });
        
        String cacheKey = CldAlg.getMd5(url.getBytes());
        imgRequest.setTag(cacheKey);
        
        addRequest(imgRequest);
    }
    
    /**
     * 获取网络图片。
     * 
     * @param url http url
     * @param listener 回调接口
     */
    public static void getImage(String url, ICldResponse<Bitmap> listener) {
        // Non-HD defaults, with shouldCache true.
        getImage(url, listener, 480, 360, ScaleType.FIT_CENTER, Bitmap.Config.ARGB_4444, true);
    }

    public static void getImage(String url, ICldResponse<Bitmap> listener, boolean bHd) {
        int maxw = 480, maxh = 360;
        ScaleType scaleType = ScaleType.FIT_CENTER;
        Config decodeConfig = Bitmap.Config.ARGB_4444;
        if (bHd) {// 高清图片配置
            maxw = 0;
            maxh = 0;
            scaleType = ScaleType.CENTER;
            decodeConfig = Bitmap.Config.ARGB_8888;
        }
        // Both modes request with shouldCache true, so addRequest queues these loads without flow
        // control.
        getImage(url, listener, maxw, maxh, scaleType, decodeConfig, true);
    }

    /**
     * 获取网络图片。
     * 
     * @param url http url
     * @param listener 回调接口
     * @param maxWidth 最大宽度
     * @param maxHeight 最大高度
     * @param scaleType 缩放方式
     * @param decodeConfig 解码配置
     * @param shouldCache 是否进行磁盘缓存
     */
    public static void getImage(String url, final ICldResponse<Bitmap> listener, int maxWidth,
            int maxHeight, ScaleType scaleType, Bitmap.Config decodeConfig, boolean shouldCache) {
        // An empty url or a null listener returns without making a request or calling back.
        if (!TextUtils.isEmpty(url) && listener != null) {
            try {
                CldImageRequest imgRequest = new CldImageRequest(url, new Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        listener.onResponse(bitmap);
                    }
                }, maxWidth, maxHeight, scaleType, decodeConfig, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        listener.onErrorResponse(volleyError);
                    }
                });
                String cacheKey = CldAlg.getMd5(url.getBytes());
                if (listener != null) {
                    listener.onGetReqKey(cacheKey);
                }
                imgRequest.setTag(cacheKey);
                // The shouldCache value set here is what addRequest checks to decide whether to
                // skip flow control.
                imgRequest.setShouldCache(shouldCache);
                if(shouldCache) {
                    imgRequest.setCacheForever();
                }
                
                addRequest(imgRequest);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除磁盘缓存
     */
    public static void cleanDiskCache() {
        if (mRequestQueue != null) {
            // Does nothing before the queue exists; otherwise empties the queue's disk cache.
            mRequestQueue.getCache().clear();
        }
    }

    /**
     * 使缓存失效
     * @param key 指定的key
     */
    public static void invalidateCache(String key) {
        if (mRequestQueue != null) {
            // In Volley's Cache, passing true marks the entry fully expired, so it must be fetched
            // again rather than served stale.
            mRequestQueue.getCache().invalidate(key, true);
        }
    }

    /**
     * 删除缓存
     * @param key 指定的key
     */
    public static void removeCache(String key) {
        if (mRequestQueue != null) {
            mRequestQueue.getCache().remove(key);
        }
    }

    /**
     * 清除内存缓存。
     */
    public static void cleanLruCache() {
        // Only the cache used by NetworkImageView loads; the loadImageView and CldImageRequest
        // paths in this class do not go through it.
        if (mBitmapCache != null) {
            mBitmapCache.clean();
        }
    }

    /**
     * 取消指定tag为 tag 的内容请求
     * 
     * @param tag 请求tag
     */
    public static void cancelRequest(String tag) {
        if (mRequestQueue != null) {
            // Tags are the digests reported through onGetReqKey, or the url digest for images, so
            // every queued request with the same url and body is cancelled together.
            mRequestQueue.cancelAll(tag);
        }
    }

    /**
     * Adds the specified request to the specified queue if non-null.
     * 
     * @param req 请求对象
     * @return 是否已加入队列
     */
    private synchronized static <T> boolean addRequest(Request<T> req) {
        // Synchronized on CldHttpClient.class. If init was never called, the queue is created from
        // the application context here and started on first use.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(CldBase.getAppContext());
        }
        if (mRequestQueue != null) {
            if(!mbStartQueue) {
                mRequestQueue.start();
                mbStartQueue = true;
            }
            // Requests allowed to use the disk cache skip flow control entirely.
            if(req.shouldCache()) {
                mRequestQueue.add(req);
                return true;
            }
            else
            {// 流控
                // Flow control per tag: attempts are counted in a window that a gap of more than
                // 30 s since the previous attempt resets.
                long tmTime = System.currentTimeMillis();
                String cacheKey = (String) req.getTag();
                MonitorItem item = mReqMonitor.get(cacheKey);
                // First sighting: the window opens now, with count and total both 1. If the map
                // already holds more than 10000 entries, it is emptied before this entry is
                // stored, dropping every other tag's history.
                if (item == null) {
                    item = new MonitorItem();
                    item.mtime = tmTime;
                    item.ltime = tmTime;
                    item.count = 1;
                    item.total = 1;
                    // 监控容量控制
                    if (mReqMonitor.size() > 10000) {
                        mReqMonitor.clear();
                    }
                } else {
                    item.total++;
                    // A gap of more than 30 s since the previous attempt opens a new window;
                    // setting count to total means the window starts with zero attempts counted.
                    if (tmTime - item.ltime > 30 * 1000) {// more than 30s
                        item.mtime = tmTime;
                        item.ltime = tmTime;
                        item.count = item.total;
                    } else {
                        item.ltime = tmTime;
                        // dcount is the number of attempts since the window opened; nothing is
                        // refused until it exceeds 30.
                        long dcount = item.total - item.count;
                        if (dcount > 30) {
                            boolean bForbid = false;
                            long dtime = tmTime - item.mtime;
                            // ims is the average gap in ms. Example: first call at t=0, then a
                            // repeat every 600 ms; on the 31st repeat dcount=31, dtime=18600 and
                            // ims=600, under 2000 within 30 s, so it is refused. With repeats
                            // every 7500 ms, the 31st gives dtime=232500 and ims=7500, under 9000,
                            // so it is also refused.
                            long ims = dtime / dcount;
                            // 30s内30次以上，同一请求过于频繁，拒绝
                            if (dtime <= 30 * 1000 && ims < 2000) {
                                bForbid = true;
                                if (dcount < 30) {
                                    CldLog.e("addRequest too fast in 30s! dcount: " + dcount + ", url: " + req.getUrl());
                                } else {
                                    CldLog.v("addRequest too fast in 30s! dcount: " + dcount + ", url: " + req.getUrl());
                                }
                            } else if (dtime > 30 * 1000 && ims < 9000) {// 均值9000ms内频率过高
                                bForbid = true;
                                if (dcount < 100) {
                                    CldLog.e("addRequest avg ims too small! dcount: " + dcount + ", url: " + req.getUrl());
                                } else {
                                    CldLog.d("addRequest avg ims too small! dcount: " + dcount + ", url: " + req.getUrl());
                                }
                            }
                            if (bForbid) {
                                // A refused attempt still raises total and ltime, so steady
                                // retries keep the tag blocked; only a pause longer than 30 s
                                // opens a fresh window.
                                mReqMonitor.put(cacheKey, item);// 人为失败也作一次
                                                                // total
                                return false;
                            }
                        }
                    }
                }
                mReqMonitor.put(cacheKey, item);
                mRequestQueue.add(req);
                return true;
            }
        }
        // Reached only if creating the queue returned null.
        return false;
    }
    
    /**
     * Converts <code>params</code> into an application/x-www-form-urlencoded encoded string.
     */
    @SuppressWarnings("deprecation")
    private static String encodeParameters(Map<String, String> params, String paramsEncoding) {
        // Every pair ends with '&', the last one included: {"q":"a b"} gives "q=a+b&", since
        // URLEncoder encodes a space as '+'. Pair order follows the map's iteration order.
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            return encodedParams.toString();
        } catch (UnsupportedEncodingException uee) {
            // An unknown charset name is rethrown as an unchecked exception, so callers need no
            // catch.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }
}
