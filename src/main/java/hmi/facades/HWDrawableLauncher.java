/*
 * Resolves numeric image ids or HWPRInfo descriptors to Drawables through HWPicresAPI and keeps
 * the loaded Drawables in a memory cache keyed by image UID. SearchBitmapOffset turns an id into a
 * UID with getImageUUId, which a registered listener can remap, then checks the cache and loads
 * from HWPicresAPI only on a miss. SearchSymbolOffset first asks HWPicresAPI for the UID only,
 * checks the cache, and only on a miss asks again for the decoded image. Both paths use the same
 * cache. Every cache access locks the cache object, and getDrawable drops entries whose soft
 * reference was cleared or whose bitmap was recycled.
 */
package hmi.facades;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import hmi.facades.HWPicresAPI.HWLONG;
import hmi.facades.HWPicresAPI.HWPRErrorCode;
import hmi.facades.HWPicresAPI.HWPRImage;
import hmi.facades.HWPicresAPI.HWPRInfo;

import java.lang.ref.SoftReference;

/**
 * 用于处理查找到的图片UID，并把已加载的图片缓存到内存当中，从缓存当中找图片的功能.
 *
 */
public class HWDrawableLauncher {

    /**
     * 回调获取召唤图片的资源ID。用于业务层指定资源文件的定制。
     */
    public interface HWOnGetImageUUIdInterface {
        /**
         * 回调获取召唤图片的UUID。用于业务层指定资源文件的定制。
         * @param [in,out]info 其中：lCode就是poiCode
         *      eCatalog,eStatus1,eStatus2,eStatus3由业务层按照自身定义的规则指定
         *      lAddCode1,lAddCode2,lAddCode3不需要在该函数里赋值。
         * @return 如果返回true,则按照指定的规则重新计算图片的UUid;如果返回为false则按照标准规则生成图片UUid
         */
        boolean OnGetImageUUId(HWPRInfo info);
    };

    /**
     * Capacity passed to LruMemoryCache: 2 * 1024 * 1024 = 2097152.
     */
    private static final int DEFAULT_MEM_CACHE_SIZE = 2 * 1024 * 1024;
    /**
     * One HWPRInfo reused by every getImageUUId call. Its lAddCode fields are never reset here, so
     * values set by the listener or an earlier call stay in place.
     */
    private HWPRInfo mPRInfo = null;

    private HWPicresAPI mPicresApI = null;
    //回调函数
    private HWOnGetImageUUIdInterface mOnGetImageUUIdListener = null;

    /**
     * Values are SoftReferences, so the collector can clear a cached Drawable. getDrawable then
     * finds a null referent and removes the entry.
     */
    private LruMemoryCache<Integer, SoftReference<Drawable>> mSoftBitmapCache = null;

    public HWDrawableLauncher(HWPicresAPI piresApi) {
        mPRInfo = new HWPRInfo();
        mPicresApI = piresApi;
        mSoftBitmapCache = new LruMemoryCache<Integer, SoftReference<Drawable>>(DEFAULT_MEM_CACHE_SIZE);
    }


    /**
     * 加载Drawable。主函数
     * @param id 相应的资源ID=poi_code+类型++序号
     * @return 如果使用了回调，则显示按回调计算索引后加载图片
     */
    public Drawable SearchBitmapOffset(int id) {
        //根据poiCode计算UUid
        int uid = getImageUUId(id);
        //先从缓存中找需要加载的资源
        Integer key = Integer.valueOf(uid);
        // A UID of zero or below skips the cache and the loader, so the result is null. For
        // example, id 0 gives UID 0.
        Drawable drawable = null;
        if (uid > 0) {
            drawable = getDrawable(key);
            if(drawable == null) {
                //加载后放到内存当中
                if(mPicresApI != null){
                    // Loaded with blData 1, so HWPicresAPI decodes the bytes into a Drawable. A
                    // null result, meaning the load or decode failed, is not cached and is
                    // returned as null.
                    drawable = mPicresApI.loadImageByUId(uid);
                    if (drawable != null) {
                        SoftReference<Drawable> srDrawable = new SoftReference<Drawable>(drawable);
                        putBitmap(key, srDrawable);
                    }
                }
            }
        }
        return drawable;
    }
    /**
     * 注册查找图片索引时回调函数
     * @param listener 回调函数
     */
    public void setOnGetImageUUIdListener(HWOnGetImageUUIdInterface listener) {
        // Passing null restores the default mapping of id * 100 in getImageUUId.
        mOnGetImageUUIdListener = listener;
    }

    /**
     * 获取图片的UUID，如果在回调函数listener不为空时，使用回调来重新计算UUid值
     * @param offset 召唤poi或是icon的type
     * @return 召唤图片的uuid
     */
    protected int getImageUUId(int offset) {
        // Default UID without a listener: id 1234 gives 123400.
        int val = offset * 100;
        if(mOnGetImageUUIdListener != null) {
            //根据对应资源文件自行映射对应的poiCode值
            int iPoiCode = offset / 10;
            int iTpye = offset % 10;
            mPRInfo.lCode = iPoiCode;
            mPRInfo.eCatalog = 0;
            mPRInfo.eStatus1 = iTpye;
            mPRInfo.eStatus2 = 0;
            mPRInfo.eStatus3 = 0;
            // Only a true return replaces the default. With the values above left unchanged, the
            // UID becomes 123*1000 + 4*100 + 0*10 + lAddCode3 = 123400 + lAddCode3.
            if(true == mOnGetImageUUIdListener.OnGetImageUUId(mPRInfo)){
                val = mPRInfo.lCode * 1000;
                val += (mPRInfo.eStatus1*100);
                val += (mPRInfo.eStatus2*10);
                val += mPRInfo.lAddCode3;
            }
        }
        return val;
    }

    /**
     * 根据Info查找图片,如果不能找到对应的Symbol或icon，那么就不去查找
     * @param in_pInfo 资源信息
     * @return 找到的图片，找不到则为null
     */
    public Drawable SearchSymbolOffset(HWPRInfo in_pInfo) {
        Drawable drawable = null;
        if(mPicresApI != null) {
            // The image holder and the UID holder are filled by the native load. The first call
            // passes blData 0, so only the UID is produced and no Drawable is decoded.
            HWPRImage out_pImage = new HWPRImage();
            HWLONG lngUUid = new HWLONG();
            int ret = mPicresApI.loadImageByResInfo(in_pInfo, lngUUid, null, 0, out_pImage);
            if (ret == HWPRErrorCode.HPR_ERRORCODE_SUCCEEDED) {
                // The UID returned by the native call becomes the cache key. This is the same map
                // that SearchBitmapOffset fills.
                Integer key = lngUUid.getData();
                //先从缓存中获取
                drawable = getDrawable(key);
                if (drawable == null) {
                    //按需加载该图片，并显示
                    ret = mPicresApI.loadImageByResInfo(in_pInfo, null, null, 1, out_pImage);
                    if (ret == HWPRErrorCode.HPR_ERRORCODE_SUCCEEDED) {
                        drawable = out_pImage.getData();
                        if (drawable != null) {
                            SoftReference<Drawable> srDrawable = new SoftReference<Drawable>(drawable);
                            putBitmap(key, srDrawable);
                        }
                    }
                }
            }
        }
        return drawable;
    }

    /**
     * save drawable to memory
     * @param key
     * @param drawable
     */
    protected boolean putBitmap(Integer key, SoftReference<Drawable> drawable) {
        // Returns false only when the reference is null. Otherwise the entry is stored under the
        // cache lock, replacing any entry with the same key.
        boolean ret = false;
        if(drawable != null){
            synchronized (mSoftBitmapCache) {
                mSoftBitmapCache.put(key, drawable);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * clean cached bitmap
     */
    public void cleanBitmapCache() {
        // Takes the same lock as getDrawable and putBitmap, so a clear cannot interleave with a
        // lookup or insert.
        synchronized(mSoftBitmapCache) {
            mSoftBitmapCache.clear();
        }
    }

    public Drawable SearchBitmapOffset(String BitmapName) {
        Drawable obj = null;
        if (BitmapName != null && !BitmapName.isEmpty()) {
            //如果BitmapName是有明确值，那就生成一个图片
            int id = Integer.parseInt(BitmapName);
            obj = SearchBitmapOffset(id);
        }

        return obj;
    }

    public Drawable SearchBitmapOffset(Integer resid) {
        // The comparison with -1 unboxes resid, so a null Integer throws NullPointerException.
        Drawable ss = null;
        // -1表示无图
        if (resid != -1) {
            ss = SearchBitmapOffset(resid.intValue());
        }
        return ss;
    }

    /**
     * 从内存中获取Drawable
     * @param key
     * @return
     */
    protected Drawable getDrawable(Integer key) {
        // Returns a Drawable only if the soft reference still holds it and, for a BitmapDrawable,
        // its bitmap is not recycled. Otherwise the stale entry is removed so the next search
        // reloads it.
        synchronized (mSoftBitmapCache){
            SoftReference<Drawable> srDrawable = mSoftBitmapCache.get(key);
            if(srDrawable != null){
                Drawable drawable = srDrawable.get();
                if(drawable != null){
                    //如果是回收的就移除掉
                    if(drawable instanceof BitmapDrawable
                            && ((BitmapDrawable)drawable).getBitmap().isRecycled()){
                        // A recycled bitmap cannot be drawn, so the entry is evicted and null is
                        // returned.
                        mSoftBitmapCache.remove(key);
                        drawable = null;
                    }
                    return drawable;
                }else{
                    // The soft referent was already collected, so the empty entry is dropped.
                    mSoftBitmapCache.remove(key);
                }
            }
        }
        return null;
    }
}
