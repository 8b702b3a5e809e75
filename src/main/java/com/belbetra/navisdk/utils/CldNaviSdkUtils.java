/*
 * Resolves SDK helper values and builds navigation drawables for callers. The API key from
 * manifest meta-data, the display scale and the density dpi are each computed once and then cached
 * in static fields. Drawables come from the engine's drawable launcher by integer ID. Button
 * state-list backgrounds and roundabout junction images are assembled from those drawables. The
 * roundabout image is cached in static fields, so it is rebuilt only when the junction point or
 * the exit index changes.
 */
package com.belbetra.navisdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.frame.CldSdkCxt;
import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.facades.HWDrawableLauncher;
import hmi.packages.HPDefine;
import hmi.packages.HPGuidanceAPI;

import java.util.ArrayList;
import java.util.List;

public class CldNaviSdkUtils{
	private static int densityDpi = 0;
	private static float displayScale;
	private static String apiKeyValue = null;
	
	/**
	 * 获取key
	 */
	public static String getAuthValue(Context context) {
		// An empty result is not cached, so a missing key makes every call read the package
		// meta-data again; when the package lookup fails, the method returns whatever is already
		// cached.
		if (TextUtils.isEmpty(apiKeyValue)) {
			try {
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				apiKeyValue = appInfo.metaData.getString("com.belbetra.lbsapi.API_KEY");
				// Only logs whether the key is present, not its value.
				CldLog.d("Tag", "api_key:" + (TextUtils.isEmpty(apiKeyValue) ? "empty" : "set"));
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return apiKeyValue;
	}
	
	/**
	 * 按屏幕密度计算显示缩放比例
	 * @return float
	 */
	public static float getDisplayScale() {
		if (displayScale == 0) {
			@SuppressWarnings("unused")
			DisplayMetrics dm = new DisplayMetrics();
			// Scale is half the system density, e.g. density 3.0 gives 1.5; a zero result is
			// recomputed on the next call.
			displayScale = (float) (CldSdkCxt.getAppContext().getResources().getDisplayMetrics().density / 2.0);
			CldLog.d("displayScale:", ""+displayScale);
		}
		return displayScale;
	}
	
	/**
	 * 获得屏幕密度，获取失败时为160
	 */
	public static int getDensityDpi() {
		// A zero field means not yet read; if the context, window manager or display is missing,
		// the metrics stay at zero.
		if (densityDpi == 0) {
			Context context = CldSdkCxt.getAppContext();
			if (context != null) {
	            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	            DisplayMetrics displayMetrics= new DisplayMetrics();
	    		Display display = null;
	    		if (windowManager != null) {
					display = windowManager.getDefaultDisplay();
				}
	    		if (display != null) {
					display.getMetrics(displayMetrics);
				}
	    		densityDpi = displayMetrics.densityDpi;
			}
		}
		if (densityDpi == 0) {
			// The 160 fallback is written to the field, so later calls return it without probing
			// the display again.
			densityDpi = 160;
		}
		return  densityDpi;
	}
	
	public static Drawable getDrawableByID(int iID) {
		HWDrawableLauncher hdl = (HWDrawableLauncher)CldNvBaseEnv.getHpSysEnv().getDrawableLauncher();
		// Returns null when the engine has no drawable launcher; callers must handle a null
		// drawable.
		return hdl == null ? null :hdl.SearchBitmapOffset(iID);
	}
	/**
	 * 该方法获取一个StateListDrawable
	 * 
	 * 该Drawable可实现按键未按、点中、焦点、使能4 个状态的背景图设置.
	 * 
	 * @param normalDrawableID
	 *            非选中状态下的图
	 * @param focusedDrawableID
	 *            获得焦点图
	 * @param pressedDrawableID
	 *            触摸后的图
	 * @param disableDrawableID
	 *            无效状态图
	 */
	public static StateListDrawable getBackGroundListDrawable(
			int normalDrawableID, int focusedDrawableID, int pressedDrawableID,
			int disableDrawableID) {
		StateListDrawable listBack = null;
		Drawable imgNormal = getDrawableByID(normalDrawableID);
		Drawable imgFocus = getDrawableByID(focusedDrawableID);
		Drawable imgPressed = getDrawableByID(pressedDrawableID);
		Drawable imgDisabled = getDrawableByID(disableDrawableID);

		// Returns null unless the normal, focused and pressed images all exist; only the disabled
		// image is optional.
		if (imgNormal != null && imgFocus != null && imgPressed != null) {
			listBack = new StateListDrawable();

			// StateListDrawable uses the first state set that matches, so focus wins over pressed,
			// and disabled is checked before the enabled fallback.
			listBack.addState(new int[] { android.R.attr.state_focused }, imgFocus);
			listBack.addState(new int[] { android.R.attr.state_pressed }, imgPressed);
			if (imgDisabled != null) {
				listBack.addState(new int[] { -android.R.attr.state_enabled }, imgDisabled);
			}
			listBack.addState(new int[] { android.R.attr.state_enabled }, imgNormal);
		}
		return listBack;
	}
	
	 /**
	  * Cache of the last roundabout image, keyed by the first pin point and the chosen exit index;
	  * it is shared by all callers.
	  */
	 static Drawable mLastRoundaboutDrawable = null;
     static HPDefine.HPWPoint mLastRoundaboutPoint = new HPDefine.HPWPoint();
     static int mLastIndexOfRoundaboutExit = 0;
     public static Drawable showRoundaboutImage(HPGuidanceAPI.HPGDJV prGDJV) {
    	 Drawable result = null;
         if (prGDJV == null) {
        	 result = null;
         } else {
        	 HPDefine.HPWPoint point = null;
             if (prGDJV.ucNumber > 0) {
                 HPGuidanceAPI.HPGDPinInfo hpgdPinInfo = prGDJV.getPinInfo(0);
                 point = hpgdPinInfo.getPoint();
             }
             // A null pin point never hits the cache, so junctions without pins are rebuilt on
             // every call.
             if (mLastRoundaboutDrawable != null && point != null
                     && mLastRoundaboutPoint.x == point.x
                     && mLastRoundaboutPoint.y == point.y
                     && mLastIndexOfRoundaboutExit == prGDJV.b7IndexOfRoundaboutExit) {
            	 result = mLastRoundaboutDrawable;
             } else {
            	 List<Integer> imgID = new ArrayList<Integer>();
                 // Layer 0 is always the fixed base ID 2000; exit layers are drawn over it in
                 // order.
                 imgID.add(new Integer(2000));
                 short[] prAngles = prGDJV.tExitAngles;
                 for (int i = 0; i < prGDJV.b7NumOfRoundaboutExit; i++) {
                     // Each exit angle is rotated by 180°, cut into 32 sectors of 11.25° and
                     // folded to 16 directions. For example, 0° gives 180 → sector 16 → (17 % 32)
                     // / 2 = 8 → ID 2250, while 180° gives 0 → direction 0, which is skipped.
                     int angle = (prAngles[i] + 180) % 360;
                     int count = (int) (angle / 11.25);
                     count = (count + 1) % 32 / 2;
                     if (count != 0) {
                         count = 2170 + count * 10;
                         imgID.add(new Integer(count));
                     }
                 }
                 int indexOfRoundaboutExit = prGDJV.b7IndexOfRoundaboutExit;
                 // The selected exit is always added, even at direction 0, using base 2010; for
                 // example, an exit angle of 180° yields ID 2010.
                 int angle = (prAngles[indexOfRoundaboutExit] + 180) % 360;
                 int count = (int) (angle / 11.25);
                 count = (count + 1) % 32 / 2;
                 count = 2010 + count * 10;
                 imgID.add(new Integer(count));
                 
                 Drawable[] layers = new Drawable[imgID.size()];
                 for (int i = 0; i < imgID.size(); i++) {
                     layers[i] = getDrawableByID(imgID.get(i));
                 }
                 // The layers may hold null entries when an ID has no drawable.
                 result = new LayerDrawable(layers);
                 mLastRoundaboutDrawable = result;
                 if (point != null) {
                     mLastRoundaboutPoint.x = point.x;
                     mLastRoundaboutPoint.y = point.y;
                 }
                 mLastIndexOfRoundaboutExit = prGDJV.b7IndexOfRoundaboutExit;
             }            
         }
         return result;
     }
}
