/*
 * Static helpers for the location code: comparing two fixes, checking coordinates against a fixed
 * longitude/latitude box, reading radio and settings state through Android services, and small
 * parsing, stream and HTTP-timeout tasks. Logging goes through writeCat, which does nothing unless
 * Const.bDebug is set, and otherwise writes to logcat and, on request, to the Storage log.
 * distAccept depends on distance, and getCellType depends on airPlaneModeOn.
 */
package com.belbetra.locationex.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.Log;
import android.widget.Toast;

import com.belbetra.locationex.Const;
import com.belbetra.locationex.LocationInfo;
import com.belbetra.locationex.log.Storage;
import com.belbetra.utils.CldNumber;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class Utils
{
    private Utils()
    {
        
    }


    // rejects a new location only when both its distance and accuracy change are within 20
    public static boolean distAccept(LocationInfo ofinew, LocationInfo ofiold)
    {
        // With nothing to compare against, the new fix is taken.
        if (ofinew == null || ofiold == null)
        {
            return true;
        }
        double[] locs = new double[4];
        locs[0] = ofinew.getLat();
        locs[1] = ofinew.getLon();
        locs[2] = ofiold.getLat();
        locs[3] = ofiold.getLon();
        float fLocDis = distance(locs);
        writeCat("net loc dist ", fLocDis, "m");
        if (fLocDis > 20)
        {
            return true;
        }

        // Only a rise counts, because the difference is new minus old. Old 30 and new 55 gives 25,
        // which is accepted. Old 40 and new 10 gives -30, which is not.
        float fAccDis = ofinew.getAccuracy() - ofiold.getAccuracy();
        if (fAccDis > 20)
        {
            return true;
        }
        writeCat("dist not accept ", fLocDis, "#", fAccDis);
        return false;
    }


    /**
     * A call with a single String resolves here rather than to the two-argument overload.
     */
    public static void writeCat(Object... var)
    {
        if (Const.bDebug)
        {
            StringBuilder sb = new StringBuilder();
            Object[] arrayOfObject = var;
            int j = var.length;
            for (int i = 0; i < j; i++)
            {
                Object v = arrayOfObject[i];
                // Parts are joined with no separator, so callers put their own spaces or "#"
                // between them.
                sb.append(v);
            }
            // Varargs output is always also written to the Storage log.
            writeCat(sb.toString(), true);
        }
    }


    public static void writeCat(String strWriteMsg, boolean bSaveFile)
    {
        if (Const.bDebug)
        {
            Log.d("openmaplocapi", strWriteMsg);
            if (bSaveFile)
            {
                Storage.getInstance().writeLog(strWriteMsg);
            }
        }
    }


    public static void toast(Context context, String message)
    {
        if (Const.bDebug)
        {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            writeCat(message);
        }
        else if (Const.strSrc.contains("test"))
        {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            writeCat(message);
        }
    }


    public static int getInt(String strVal, int defVal)
    {
        return CldNumber.parseInt(strVal, defVal);
    }


    public static short getShort(String strVal, short defVal)
    {
        return CldNumber.parseShort(strVal, defVal);
    }


    public static void printE(Throwable t)
    {
        if (Const.bDebug)
        {
            t.printStackTrace();
            StackTraceElement[] arrayOfStackTraceElement = t.getStackTrace();
            StringBuilder sb = new StringBuilder();
            StackTraceElement[] arrayOfStackTraceElement1 = arrayOfStackTraceElement;
            int j = arrayOfStackTraceElement.length;
            for (int i = 0; i < j; i++)
            {
                StackTraceElement v = arrayOfStackTraceElement1[i];
                sb.append("@").append(v.getFileName());
                sb.append(v.getLineNumber()).append("#");
                sb.append(v.getClassName()).append("#");
                sb.append(v.getMethodName());
            }

            // sb is turned into text inside this call, so clearing it afterwards does not change
            // what was logged.
            writeCat(new Object[] { "exception->", sb });

            sb.delete(0, sb.length());
        }
    }


    public static boolean coordInCN(String lon, String lat)
    {
        // Double.valueOf throws on a null or non-numeric string, and this method does not catch
        // that.
        Double lonD = Double.valueOf(lon);
        Double latD = Double.valueOf(lat);

        // The box is inclusive: longitude 73 to 136 and latitude 3 to 54.
        if (lonD.doubleValue() < 73.0D || lonD.doubleValue() > 136.0D)
        {
            return false;
        }
        if (latD.doubleValue() < 3.0D || latD.doubleValue() > 54.0D)
        {
            return false;
        }

        return true;
    }


    public static boolean coordInCN(Location loc)
    {
        if (loc == null)
        {
            return false;
        }
        if (loc.getLongitude() < 73.0D || loc.getLongitude() > 136.0D)
        {
            return false;
        }
        if (loc.getLatitude() < 3.0D || loc.getLatitude() > 54.0D)
        {
            return false;
        }

        return true;
    }


    public static int asu2Dbm(int iSignal)
    {
        // ASU 0 maps to -113 dBm and ASU 31 maps to -51 dBm.
        return iSignal * 2 - 113;
    }


    public static String[] getMccMnc(TelephonyManager tm)
    {
        String strOperator = tm.getNetworkOperator();

        String[] mccMnc = { "", "" };
        // "46001" yields ["460","01"]. Only characters 3 and 4 form the second part, so "310260"
        // yields ["310","26"]. A string of four characters or fewer yields two empty strings.
        if (strOperator.length() > 4)
        {
            mccMnc[0] = strOperator.substring(0, 3);
            mccMnc[1] = strOperator.substring(3, 5);
        }
        else
        {
            writeCat("get mcc and mnc error");
        }
        return mccMnc;
    }


    // 1 = GSM, 2 = CDMA, 9 = none or airplane mode
    public static int getCellType(CellLocation cellLoc, Context context)
    {
        // Airplane mode is checked first, so it overrides whatever cell location is passed in.
        if (airPlaneModeOn(context))
        {
            writeCat("air plane mode is on");

            return 9;
        }
        if ((cellLoc instanceof GsmCellLocation))
        {
            return 1;
        }

        try
        {
            // CdmaCellLocation is looked up by name through reflection. A null cellLoc fails both
            // type checks and yields 9.
            if (Class.forName("android.telephony.cdma.CdmaCellLocation").isInstance(cellLoc))
            {
                return 2;
            }
        }
        catch (Exception e)
        {
            printE(e);
        }
        return 9;
    }


    public static String getJSONValue(JSONObject jsObj, String strKey)
    {
        String strVar = "";
        try
        {
            strVar = jsObj.getString(strKey);
        }
        catch (Exception e)
        {
            // A missing key, a non-convertible value or a null object all end here and give "".
            writeCat(new Object[] { "no value for ", strKey });
            strVar = "";
        }
        return strVar;
    }


    public static long getTime()
    {
        return System.currentTimeMillis();
    }


    public static boolean hasGPSProvider(LocationManager lm)
    {
        boolean hasOrNot = false;
        if (lm != null)
        {
            List<String> providers = lm.getAllProviders();
            if (null != providers)
            {
                // "gps" and "network" are the values of LocationManager.GPS_PROVIDER and
                // NETWORK_PROVIDER.
                hasOrNot = providers.contains("gps");
            }
        }
        return hasOrNot;
    }


    public static boolean hasNetworkProvider(LocationManager lm)
    {
        boolean hasOrNot = false;
        if (lm != null)
        {
            List<String> providers = lm.getAllProviders();
            if (null != providers)
            {
                hasOrNot = providers.contains("network");
            }
        }
        return hasOrNot;
    }


    @SuppressLint("InlinedApi")
	public static boolean airPlaneModeOn(Context context)
    {
        boolean bModeOn = false;
        if (context == null)
        {
            return bModeOn;
        }

        int iState = 0;
        try
        {
            String strSetting = null;
            ContentResolver cr = context.getContentResolver();
            int iSDK = Build.VERSION.SDK_INT;
            // the setting moved from System to Global in API 17
            if (iSDK < 17)
            {
                strSetting = "airplane_mode_on";
                iState = Settings.System.getInt(cr, strSetting, 0);
            }
            else
            {
                strSetting = "airplane_mode_on";
                // From API 17 the value is read from Settings.Global; older versions read
                // Settings.System. The key name is the same in both.
                iState = Settings.Global.getInt(cr, strSetting, 0);
            }

            bModeOn = iState == 1;
        }
        catch (Exception localException)
        {
        }
        // Any exception while reading the setting leaves the result false.
        return bModeOn;
    }


    // expects {lat1, lon1, lat2, lon2}; returns meters
    public static float distance(double[] destDatas)
    {
        // A wrong array length gives 0, which distAccept treats as no movement.
        if (destDatas.length != 4)
        {
            writeCat("dist error");
            return 0;
        }

        float[] result = new float[1];
        // distanceBetween writes the result into result[0], so a single-element array is enough.
        Location.distanceBetween(destDatas[0], destDatas[1], destDatas[2], destDatas[3], result);
        return result[0];
    }


    public static Object getService(Context context, String serviceName)
    {
        if (context == null)
        {
            return null;
        }
        // Going through the application context means the service is not tied to a short-lived
        // Activity.
        return context.getApplicationContext().getSystemService(serviceName);
    }


    public static String isToStr(InputStream in) throws Exception
    {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int nRead;
        // Reads one byte per call until end of stream. The stream is not closed here.
        while ((nRead = in.read()) != -1)
        {
            buffer.write(nRead);
        }
        // ByteArrayOutputStream.toString decodes the bytes with the platform's default charset.
        return buffer.toString();
    }


    public static void setTimeOut(HttpParams httpParameters, int timeout)
    {
        // The same millisecond value bounds connecting, waiting between socket reads and waiting
        // for a pooled connection. The last one is stored as a long parameter.
        httpParameters.setIntParameter("http.connection.timeout", timeout);
        httpParameters.setIntParameter("http.socket.timeout", timeout);
        httpParameters.setLongParameter("http.conn-manager.timeout", timeout);
    }
}
