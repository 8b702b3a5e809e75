package com.belbetra.net;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.belbetra.net.volley.toolbox.ImageLoader.ImageCache;

/**
 * 图片内存缓存（LRU），容量为进程最大内存的1/8，按字节计。
 */
public class BitmapCache implements ImageCache {
    private static BitmapCache mInstance = null;
    private final LruCache<String, Bitmap> mCache;

    private BitmapCache() {
        // Capacity in bytes. Example: a 256 MB heap limit gives a 32 MB cache.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Must return bytes, the same unit as maxSize, or eviction happens at the wrong
                // point.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (mInstance == null) {
            mInstance = new BitmapCache();
        }
        return mInstance;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return mCache.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        // LruCache rejects a null url or bitmap with NullPointerException.
        mCache.put(url, bitmap);
    }

    /**
     * 清空缓存
     */
    public void clean() {
        mCache.evictAll();
    }
}
