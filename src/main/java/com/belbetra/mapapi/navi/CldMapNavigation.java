/*
 * Builds URIs for an external navigation app from route, location, search or truck-route inputs
 * and launches them as ACTION_VIEW intents. Each static method reads its inputs, converts
 * coordinates where it needs to, composes a URI, starts the activity, and catches
 * ActivityNotFoundException to show a toast instead. The methods share no state and need no call
 * order. openCldHYMapNavi is the one that serializes nested ProtHYNavi objects with Gson into the
 * URI.
 */
package com.belbetra.mapapi.navi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.belbetra.gson.Gson;
import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.util.CoordinateConverter;
import com.belbetra.nv.location.CldCoordUtil;
import com.belbetra.utils.CldPackage;

public class CldMapNavigation {
    
    /**
     * 打开导航Activity
     * @param para 导航参数
     * @param context 打开活动的 Activity
     * @return 终点为空时返回false，否则返回true
     */
    public static boolean openCldMapNavi(NaviHYParaOption para, Context context){
        
        boolean rel = true;     
        LatLng startPt = para.getStartPoint();
        LatLng endPt = para.getEndPoint();
        String startPoiName = para.getStartName();
        String endPoiName = para.getEndName();
        if(startPt != null){
            // Conversion runs before the integer casts below, so the path always carries converted
            // values.
            startPt = CoordinateConverter.LatLngConvertCld(startPt);
        }
        if(endPt != null){
            endPt = CoordinateConverter.LatLngConvertCld(endPt);
        }else{
            // Returns before any intent is built, so nothing is launched when the end point is
            // null.
            return false;
        }       

        String path = "";
        if(startPt != null){
            // Each coordinate is cast to int, which truncates toward zero (e.g. 113.9 becomes
            // 113). Longitude precedes latitude in each pair, and endPoiName is concatenated as
            // is.
            path = "navione://www.mapnavi.example/?f=d&saddr=" + (int)startPt.longitude + "," + (int)startPt.latitude + "&daddr=" + (int)endPt.longitude + "," + (int)endPt.latitude + "&type=careland&n=" 
                    + endPoiName + "&c=16&hl=zh-cn&logo=1";
        } else{
            // Without a start point, only the destination pair is sent.
            path = "navione://www.mapnavi.example/?f=d&daddr=" + (int)endPt.longitude + "," + (int)endPt.latitude + "&type=careland&n=" 
                    + endPoiName + "&c=16&hl=zh-cn&logo=1";

        }


         Uri uri = Uri.parse(path);
         // No package is set on this intent, so any installed app that handles the scheme can
         // resolve it.
         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
         try{
         context.startActivity(intent);
         } catch (ActivityNotFoundException e) {
             Toast.makeText(context, "未安装应用程序！", Toast.LENGTH_LONG).show();
         }       
        // Still true when the launch fails; the caller learns of a missing app only through the
        // toast.
        return rel;
    }
    
    /**
     * 打开位置Activity
     * @param pt 定位点坐标
     * @param PoiName 定位点名称
     * @param context 打开活动的 Activity
     * @return 坐标类型为0时返回false，否则返回true
     */
    public static boolean openCldMapLocation(LatLng pt, String PoiName, Context context){
        boolean rel = true;
        // A type of 0 returns false, 1 is converted, and any other value is used unchanged.
        int coordType = CldCoordUtil.getCoordType(pt.latitude, pt.longitude);
        if(coordType == 0){
            rel = false;
            return rel;
        }else if(1 == coordType){
            pt = CoordinateConverter.LatLngConvertCld(pt);
        }
        
        String path = "";
        // The same int truncation applies, and PoiName sits between the coordinates and the query
        // part.
        path = "geo:" + (int)pt.longitude + "," + (int)pt.latitude + "," + PoiName + "?z=15,type=careland,logo=2";

         Uri uri = Uri.parse(path);
         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
         // Restricting the intent to one package makes startActivity throw when that package is
         // absent, which triggers the toast.
         intent.setPackage("cld.navi.mainframe");
         try{
         context.startActivity(intent);
         } catch (ActivityNotFoundException e) {
             Toast.makeText(context, "未安装应用程序！", Toast.LENGTH_LONG).show();
         }
        return rel;
    }

    /**
     * 打开POI搜索Activity
     * @param PoiName 搜索的POI名称
     * @param context 打开活动的 Activity
     * @return 始终返回true
     */
    public static boolean openCldMapSearch(String PoiName, Context context){
        
        String path = "";
        // Uses the geo URI form with a 0,0 position and the name as the q query.
        path = "geo:0,0?q=" + PoiName;

         Uri uri = Uri.parse(path);
         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
         intent.setPackage("cld.navi.mainframe");
         try{
         context.startActivity(intent);
         } catch (ActivityNotFoundException e) {
             Toast.makeText(context, "未安装应用程序！", Toast.LENGTH_LONG).show();
         }
        return true;
    }
    
    /**
     * 打开导航Activity
     * @param hynavi 导航参数
     * @param context 打开活动的 Activity
     * @return 终点为空时返回false，否则返回true
     */
    public static boolean openCldHYMapNavi(NaviHYParaOption hynavi, Context context){
        boolean rel = true;
        LatLng startPt = hynavi.getStartPoint();
        LatLng endPt = hynavi.getEndPoint();
        String startPoiName = hynavi.getStartName();
        String endPoiName = hynavi.getEndName();
        // Unlike openCldMapNavi, no coordinate conversion is done here, and full decimal values
        // are sent as strings.
        if(endPt == null){
            return false;
        }
        ProtHYNavi  hyNavi = new ProtHYNavi();
        hyNavi.pkgname = CldPackage.getPackageName();
        hyNavi.apptag = "";
        hyNavi.jump = "routeres";
        ProtHYNaviParm naviParm = new ProtHYNaviParm();
        // TextUtils.isEmpty is true for both null and "", so null names are sent as empty strings.
        if(TextUtils.isEmpty(startPoiName)){
            naviParm.stname = "";
        }else{
            naviParm.stname = startPoiName;
        }
        if(startPt == null){
            naviParm.stlat = "";
            naviParm.stlon = "";
        }else{
            naviParm.stlat = startPt.latitude + "";
            naviParm.stlon = startPt.longitude + "";
        }
        if(TextUtils.isEmpty(endPoiName)){
            naviParm.etname = "";
        }else{
            naviParm.etname = endPoiName;
        }
        naviParm.etlat = endPt.latitude + "";
        naviParm.etlon = endPt.longitude + "";
        // Rounds to one decimal place: 4.26 gives Math.round(42.6) = 43, then 43 / 10.0f = 4.3.
        // Zero or negative values become "".
        naviParm.length = hynavi.length <= 0 ? "" : (Math.round(hynavi.length * 10) / 10.0f) + "";
        naviParm.width = hynavi.width <= 0 ? "" : (Math.round(hynavi.width * 10) / 10.0f) + "";
        naviParm.height = hynavi.height <= 0 ? "" : (Math.round(hynavi.height * 10) / 10.0f) + "";
        naviParm.weight = hynavi.weight <= 0 ? "" : (Math.round(hynavi.weight * 10) / 10.0f) + "";
        if(TextUtils.isEmpty(hynavi.no)){
            naviParm.no = "";
        }else{
            naviParm.no = hynavi.no;
        }
        hyNavi.param = naviParm;
        
        Gson gson = new Gson();
        String path = "navione://stdcall=rp&param=";
        // The JSON text is appended directly after param= to form the URI.
        path += gson.toJson(hyNavi);

         Uri uri = Uri.parse(path);
         Intent intent = new Intent(Intent.ACTION_VIEW, uri);
         intent.setPackage("com.belbetra.nv.h");
         try{
         context.startActivity(intent);
         } catch (ActivityNotFoundException e) {
             Toast.makeText(context, "未安装应用程序！", Toast.LENGTH_LONG).show();
         }       
        return rel;
    }
}
