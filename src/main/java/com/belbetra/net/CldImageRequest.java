package com.belbetra.net;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.widget.ImageView.ScaleType;

import com.belbetra.net.volley.NetworkResponse;
import com.belbetra.net.volley.Response;
import com.belbetra.net.volley.toolbox.ImageRequest;

/**
 * 图片请求，可设置磁盘缓存永不过期（setCacheForever）。
 */
public class CldImageRequest extends ImageRequest {
    private boolean mCacheForever = false;

    public CldImageRequest(String url, Response.Listener<Bitmap> listener, int maxWidth, int maxHeight,
            ScaleType scaleType, Config decodeConfig, Response.ErrorListener errorListener) {
        super(url, listener, maxWidth, maxHeight, scaleType, decodeConfig, errorListener);
    }

    /**
     * 缓存永不过期，不再按应答头的过期时间刷新
     */
    public void setCacheForever() {
        // Takes effect only if called before the response is parsed.
        mCacheForever = true;
    }

    @Override
    protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
        Response<Bitmap> res = super.parseNetworkResponse(response);
        // cacheEntry is null on a parse error or when the response gives no cache entry. Then
        // nothing is changed.
        if (mCacheForever && res.cacheEntry != null) {
            // With both TTLs at Long.MAX_VALUE the entry never counts as expired or in need of
            // refresh.
            res.cacheEntry.ttl = Long.MAX_VALUE;
            res.cacheEntry.softTtl = Long.MAX_VALUE;
        }
        return res;
    }
}
