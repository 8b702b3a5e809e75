/*
 * Groups static helpers for the map SDK: cached screen metrics, engine drawable lookup, fitting
 * the map to points, zoom buttons and SDK start-up. Screen values are computed on first use and
 * kept in static fields for the rest of the process. Point fitting converts LatLng input through
 * CoordinateConverter into CLD coordinates before handing bounds to CldMapApi. Both zoom
 * animations pass through doubleClick, so they share one 500 ms throttle, and initValue records
 * the app directory in CldSdkCxt after checking the key.
 */
package com.belbetra.mapapi.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.frame.CldSdkCxt;
import com.belbetra.mapapi.kclan.CldKclanUtil;
import com.belbetra.mapapi.map.CldMap;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.nv.anim.CldMapAnimation;
import com.belbetra.nv.anim.CldMapScaleAnimation;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;

import hmi.facades.HWDrawableLauncher;
import hmi.facades.HWPicresAPI;
import hmi.packages.HPDefine;

import java.io.File;
import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

/**
 * 地图API工具类
 * <p>
 * hwc_n=ZhVer:中文名：地图API工具类
 */
public class CldMapSdkUtils
{
    /**
     * Throttle window in milliseconds for doubleClick, and through it for both zoom animations.
     */
    public static final int MIN_CLICK_DELAY_TIME = 500;
    
    /**
     * Time of the last accepted click; starting at 0 lets the first call pass.
     */
    private static long lastClickTime = 0;
    
    /**
     * hwc_n=ZhVer:显示缩放比例，为屏幕密度的一半
     */
    private static float displayScale = 0;
    
    /**
     * 0 means not read yet; once set, the value is kept for the process.
     */
    private static int densityDpi = 0;
    
    /**
     * Cached API key from manifest meta-data; null or empty triggers another lookup in
     * getAuthValue.
     */
    private static String apiKeyValue = null;
    
    /**
     * Cached metrics: either the resources' own display metrics object or a 1280x720 fallback
     * built once.
     */
    private static DisplayMetrics screenDisplay = null;
    
    /** 保留6位小数 */
    public static double FormatLatlog(double latlog)
    {
        // new BigDecimal(double) takes the exact binary value, then HALF_UP rounds at the sixth
        // decimal, e.g. 30.1234567 gives 30.123457.
        BigDecimal bLatlog = new BigDecimal(latlog);
        return bLatlog.setScale(6, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:返回屏幕密度/2，无法获取时为1.<br/>
     */
    public static float getDisplayScale()
    {
        // 0 marks not yet computed; the first call fixes the value for the process, including the
        // 1.0 fallback when no context or resources exist. Example: density 3.0 gives 1.5.
        if (displayScale == 0)
        {
        	DisplayMetrics metrics = new DisplayMetrics();
            if (CldSdkCxt.getAppContext() != null)
            {
            	if (CldSdkCxt.getAppContext().getResources() != null)
            	{
            		displayScale = (float)(CldSdkCxt.getAppContext().getResources().getDisplayMetrics().density/2.0); 
            	}else{
            		displayScale = 1.0f;
            	}
            }
            else
            {
                displayScale = 1.0f;
            }
           CldLog.d("displayScale:", displayScale+"");
        }
        return displayScale;
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:获取屏幕dpi，获取不到时返回160(中等dpi).<br/>
     */
    public static int getDensityDpi()
    {
        if (densityDpi == 0)
        {
            Context mContext = CldSdkCxt.getAppContext();
            if (mContext != null)
            {
                WindowManager wm = (WindowManager) mContext
                        .getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                Display mDisplay = null;
                if (wm != null)
                {
                    mDisplay = wm.getDefaultDisplay();
                }
                if (mDisplay != null)
                {
                    mDisplay.getMetrics(metrics);
                }
                // If the window manager or display is missing, metrics stays freshly constructed
                // with dpi 0, and the check below replaces 0 with DENSITY_MEDIUM (160).
                densityDpi = metrics.densityDpi;
            }
        }
        if (densityDpi == 0)
        {
            densityDpi = DisplayMetrics.DENSITY_MEDIUM;
        }
        return densityDpi;
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:通过资源ID获取Drawable.
     */
    public static Drawable getDrawableByID(int resID)
    {
    	HWDrawableLauncher mDrawableLauncher = (HWDrawableLauncher)CldNvBaseEnv.getHpSysEnv()
                .getDrawableLauncher();
        // Looks up the image by resource ID through the engine's drawable launcher; whatever the
        // lookup returns, including null, is passed on to callers such as
        // getBackGroundListDrawable.
        return mDrawableLauncher.SearchBitmapOffset(resID);
    }
    
    public static Drawable getDrawable(HWPicresAPI.HWPRInfo mHwImgInfo)
    {
        Drawable drawable = null;
    	HWDrawableLauncher mDrawableLauncher = (HWDrawableLauncher)CldNvBaseEnv.getHpSysEnv()
                .getDrawableLauncher();
        // Returns null when the engine has no drawable launcher.
        if (mDrawableLauncher != null)
        {
            drawable = mDrawableLauncher.SearchSymbolOffset(mHwImgInfo);
        }
        return drawable;
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:生成带按下、聚焦、禁用状态的背景.
     */
    public static StateListDrawable getBackGroundListDrawable(int normal, int focus, int click,
            int disable)
    {
        StateListDrawable listd = null;
        Drawable normaldrawable = getDrawableByID(normal);
        Drawable focusdrawable = getDrawableByID(focus);
        Drawable clickdrawable = getDrawableByID(click);
        Drawable disdrawable = getDrawableByID(disable);
        // Normal, focus and click images are required, otherwise null is returned; the disabled
        // image is optional.
        if (normaldrawable != null && focusdrawable != null && clickdrawable != null)
        {
            listd = new StateListDrawable();
            // StateListDrawable uses the first entry whose states match, so focused wins over
            // pressed, and the disabled entry must come before the enabled one or a disabled view
            // would still show the normal image.
            listd.addState(new int[] { android.R.attr.state_focused }, focusdrawable);
            listd.addState(new int[] { android.R.attr.state_pressed }, clickdrawable);
            if (disdrawable != null)
            {
                listd.addState(new int[] { -android.R.attr.state_enabled }, disdrawable);
            }
            listd.addState(new int[] { android.R.attr.state_enabled }, normaldrawable);
        }
        return listd;
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:判断是否是竖屏.
     */
    public static boolean isPortraitScreen()
    {
        // Reads orientation from the navigation environment's context rather than the CldSdkCxt
        // context used elsewhere here.
        Configuration mConfiguration = CldNvBaseEnv.getAppContext().getResources()
                .getConfiguration();
        int deviceC = mConfiguration.orientation;
        return deviceC == Configuration.ORIENTATION_PORTRAIT;
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:获取当前设备的分辨率.
     */
    public static DisplayMetrics getScreenDisplay()
    {
        if (screenDisplay == null)
        {
            Context context = CldSdkCxt.getAppContext();
            // Without context or resources a 1280x720 metrics object is cached; otherwise the
            // resources' metrics object is cached and returned.
            if (context == null|| context.getResources() == null)
            {
                screenDisplay = new DisplayMetrics();
                screenDisplay.widthPixels = 1280;
                screenDisplay.heightPixels = 720;
            }
            else
            {
            		screenDisplay = context.getResources().getDisplayMetrics();
            		return screenDisplay;
            }
        }
        return screenDisplay;
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:缩放至合适的比例，包含指定的地理坐标集合.
     */
    public static void zoomToSpan(List<LatLng> points)
    {
        if (points != null && points.size() > 0)
        {
            // Two or more points fit a bounding box; a single point is centred at zoom level 2;
            // null or empty input only sets zoom level 2.
            if (points.size() > 1)
            {
                HPDefine.HPLRect rect = CldBaseGlobalvas.getInstance().screenRect;
                if (rect != null)
                {
                    // Screen size comes from the engine's screen rectangle; if that is null
                    // nothing happens.
                    int screenW = (int) (rect.right - rect.left);
                    int screenH = (int) (rect.bottom - rect.top);
                    // Bounds start at 0, and for the minima 0 also means unset, so the first
                    // non-null point sets them. Converted coordinates are truncated to int.
                    int MaxX = 0;
                    int MinX = 0;
                    int MinY = 0;
                    int MaxY = 0;
                    LatLng mCldPoint = null;
                    for (LatLng cldPoint : points)
                    {
                        if (cldPoint != null)
                        {
                            // 转换为CLD坐标
                            mCldPoint = CoordinateConverter.LatLngConvertCld(cldPoint);
                            if (mCldPoint.latitude > MaxY)
                            {
                                MaxY = (int) mCldPoint.latitude;
                            }
                            if (mCldPoint.longitude > MaxX)
                            {
                                MaxX = (int) mCldPoint.longitude;
                            }
                            if (MinY == 0 || mCldPoint.latitude < MinY)
                            {
                                MinY = (int) mCldPoint.latitude;
                            }
                            if (MinX == 0 || mCldPoint.longitude < MinX)
                            {
                                MinX = (int) mCldPoint.longitude;
                            }
                        }
                    }
                    // Hands the CLD-coordinate box and screen size to the engine's zoomProperScal.
                    CldMapApi.zoomProperScal(MinX, MaxX, MinY, MaxY, screenW, screenH, true, 8);
                }
            }
            else
            {
                HPDefine.HPWPoint point = new HPDefine.HPWPoint();
                // The point is converted to CLD coordinates and truncated to whole units before
                // centring.
                LatLng mCldPoint = CoordinateConverter.LatLngConvertCld(points.get(0));
                if (mCldPoint != null)
                {
                    point.x = (long) mCldPoint.longitude;
                    point.y = (long) mCldPoint.latitude;
                    CldMapApi.setBMapCenter(point);
                    CldMapApi.setZoomLevel(2);
                }
            }
        }
        else
        {
            CldMapApi.setZoomLevel(2);
        }
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_9x:缩放至合适的比例，包含指定的地理坐标集合(9x坐标).
     */
    public static void zoomToSpanByPoints(List<HPDefine.HPWPoint> points)
    {
        // Takes points already in CLD form, so nothing is converted; one point or fewer only sets
        // zoom level 2 without centring.
        if (points != null && points.size() > 1)
        {
            HPDefine.HPLRect rect = CldBaseGlobalvas.getInstance().screenRect;
            if (rect != null)
            {
                int screenW = (int) (rect.right - rect.left);
                int screenH = (int) (rect.bottom - rect.top);
                // Same bounding logic as zoomToSpan, with 0 as the unset marker for the minima.
                int MaxX = 0;
                int MinX = 0;
                int MinY = 0;
                int MaxY = 0;
                for (HPDefine.HPWPoint cldPoint : points)
                {
                    if (cldPoint != null)
                    {
                        if (cldPoint.y > MaxY)
                        {
                            MaxY = (int) cldPoint.y;
                        }
                        if (cldPoint.x > MaxX)
                        {
                            MaxX = (int) cldPoint.x;
                        }
                        if (MinY == 0 || cldPoint.y < MinY)
                        {
                            MinY = (int) cldPoint.y;
                        }
                        if (MinX == 0 || cldPoint.x < MinX)
                        {
                            MinX = (int) cldPoint.x;
                        }
                    }
                }
                CldMapApi.zoomProperScal(MinX, MaxX, MinY, MaxY, screenW, screenH, true, 8);
            }
        }
        else
        {
            CldMapApi.setZoomLevel(2);
        }
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:从meta-data的API_KEY读取鉴权值，内部使用.
     */
    public static String getAuthValue(Context context)
    {
        // The key is read once and cached; an empty read leaves the cache empty, so the next call
        // tries again.
        if (TextUtils.isEmpty(apiKeyValue))
        {

            try
            {
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                String api_key = info.metaData.getString("com.belbetra.lbsapi.API_KEY");
                apiKeyValue = api_key;
                // Logs only whether a key was found, masking its value.
                CldLog.d("Tag", "api_key:" + (TextUtils.isEmpty(apiKeyValue) ? "" : "***"));
            }
            catch (PackageManager.NameNotFoundException e)
            {
                // A missing package is only logged; the cached value, still null or empty, is
                // returned.
                e.printStackTrace();
            }
        }
        return apiKeyValue;
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:距上次点击超过500ms时返回true，用于防止连续点击.
     */
    public static boolean doubleClick()
    {
        boolean b = false;
        // Example: a click accepted at 1000 ms, then one at 1300 ms gives a 300 ms gap, returns
        // false and leaves lastClickTime alone, so a click at 1600 ms is measured from 1000 and
        // passes. abs lets a clock moved back by more than 500 ms still pass.
        long current = Calendar.getInstance().getTimeInMillis();
        long timeD = Math.abs(current - lastClickTime);
        if (timeD > MIN_CLICK_DELAY_TIME)
        {
            b = true;
            lastClickTime = current;
        }
        return b;
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:放大级别.
     */
    public static void animaZoomIn(final Context context)
    {
        if (doubleClick())
        {
            // Zooming in steps the level down by one, e.g. 5 to 4, with mDuration 500.
            int index = CldMapApi.getZoomLevel();
            /** 放大 */
            CldMapScaleAnimation ma = new CldMapScaleAnimation(index, index - 1);
            ma.mDuration = 500;
            ma.mListener = new CldMapAnimation.ICldMapAnimationListener()
            {
                
                @Override
                public void onAnimationStart(CldMapAnimation amination)
                {
                }
                
                @Override
                public void onAnimationRepeat(CldMapAnimation amination)
                {
                }
                
                @Override
                public void onAnimationEnd(CldMapAnimation amination)
                {
                	// When the animation ends the event update runs, a toast reports the limit if
                	// isMaxScal holds and a context was given, and any registered double-finger
                	// zoom listener is notified.
                	CldKclanUtil.tryToUpdateKClanEvent();
                    if (CldMapApi.isMaxScal() && context != null)
                    {
                        Toast.makeText(context, "已是最大级别", Toast.LENGTH_SHORT).show();
                    }
                    
                    if (CldMap.getMapDoubleFingerZoomListener() != null)
                    {
                        CldMap.getMapDoubleFingerZoomListener().onMapDoubleFingerZoom();
                    }
                }
            };
            ma.start(0);
        }
    }
    
    public static void animaZoomOut(final Context context)
    {
        if (doubleClick())
        {
            int index = CldMapApi.getZoomLevel();
            // At level 18 no zoom-out animation starts; otherwise the level steps up by one.
            if (index != 18)
            {
                /** 缩小 */
                CldMapScaleAnimation ma = new CldMapScaleAnimation(index, index + 1);
                ma.mDuration = 500;
                ma.mListener = new CldMapAnimation.ICldMapAnimationListener()
                {
                    
                    @Override
                    public void onAnimationStart(CldMapAnimation amination)
                    {
                    }
                    
                    @Override
                    public void onAnimationRepeat(CldMapAnimation amination)
                    {
                    }
                    
                    @Override
                    public void onAnimationEnd(CldMapAnimation amination)
                    {
                    	CldKclanUtil.tryToUpdateKClanEvent();
                        if (CldMapApi.isMinScal() && context != null)
                        {
                            Toast.makeText(context, "已是最小级别", Toast.LENGTH_SHORT).show();
                        }
                        
                        if (CldMap.getMapDoubleFingerZoomListener() != null)
                        {
                            CldMap.getMapDoubleFingerZoomListener().onMapDoubleFingerZoom();
                        }
                    }
                };
                ma.start(0);
            }
        }
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:把LatLng地理坐标转换为HPWPoint9x坐标.
     */
    public static HPDefine.HPWPoint convertLatLng2Point(LatLng latlng)
    {
        HPDefine.HPWPoint point = new HPDefine.HPWPoint();
        if (latlng != null)
        {
            LatLng point2 = CoordinateConverter.LatLngConvertCld(latlng);
            // CLD values are truncated to whole units; a null input returns the point with its
            // fields untouched.
            point.x = (long) point2.longitude;
            point.y = (long) point2.latitude;
        }
        return point;
    }
    
    /**
     * hwc_n=ZhVer:DETAIL=200_chn:检查鉴权key并设置应用目录.
     */
	public static boolean initValue(String sdcardRootPath, String appFolderName,
			String apikey,
			CldMap.NaviInitListener naviInitListener) {
		boolean isSuccess = false;
		// An empty key fails at once through naviInitListener; the listener is also called on
		// directory failures, so it must be non-null whenever those paths can run.
		if (!TextUtils.isEmpty(apikey)) 
		{
			if (TextUtils.isEmpty(appFolderName)) 
			{
				// With no folder name given, the last package segment is used, e.g. a.b.demo gives
				// demo.
				String packageName = CldSdkCxt.getPkName();
				if (!TextUtils.isEmpty(packageName)) 
				{
					String[] pkName = packageName.split("\\.");
					if (pkName != null && pkName.length > 0) 
					{
						String folderName = pkName[pkName.length -1];
						/* 设置 APP 目录 */
						CldSdkCxt.setNavioneDir(folderName);
					}
				}
				
			}else
			{
				CldSdkCxt.setNavioneDir(appFolderName);
			}

			// A previously stored navigation path skips directory setup entirely, and the method
			// succeeds without calling setAppPath.
			String  naviPath =  CldSdkCxt.readNaviOnePath();

			if (TextUtils.isEmpty(naviPath))
			{

				// Both branches build sdcardRootPath plus the folder set above and create it if
				// absent; only a failed mkdirs returns false. If sdcardRootPath is empty no app
				// path is set, yet the result is still true.
				if (!TextUtils.isEmpty(sdcardRootPath)
						&& !TextUtils.isEmpty(appFolderName))
				{

					String path = sdcardRootPath + File.separator
							+ CldSdkCxt.getNavioneDir();
					File dir = new File(path);
					if (!dir.exists())
					{
						if (!dir.mkdirs())
						{
							naviInitListener.initFailed("目录路径或名称错误！");
							return isSuccess;
						}
						else
						{
							CldSdkCxt.setAppPath(path);

						}
					}

					else
					{
						
						CldSdkCxt.setAppPath(path);

					}

				}
				else if (!TextUtils.isEmpty(sdcardRootPath)
						&& TextUtils.isEmpty(appFolderName))
				{

					String folderName = CldSdkCxt.getNavioneDir();

					String path = sdcardRootPath + File.separator
							+ folderName;
					File dir = new File(path);
					if (!dir.exists())
					{
						if (!dir.mkdirs())
						{
							naviInitListener.initFailed("目录路径错误！");
							return isSuccess;
						}
						else
						{
							CldSdkCxt.setAppPath(path);


						}
					}
					else
					{

						CldSdkCxt.setAppPath(path);


					}

				}
			}

			
			isSuccess = true;
		}
		else
		{
			naviInitListener.initFailed("鉴权key值为空");

		}
		return isSuccess;
	}
    
}
