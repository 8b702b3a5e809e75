/*
 * Java front for a native platform layer. Almost every public method passes its arguments
 * unchanged to a private native method and returns that result. The calls cover message callbacks,
 * files and packs, memory blocks, read-write locks, screen geometry and RGB565 image scaling. Only
 * a few methods do work in Java: setMsgApi keeps the callbacks in fields, the timing methods use
 * SystemClock, and setExecutePath turns on logging and picks system font files by Android version
 * before it forwards the path. Handles returned as HPFile or HPPointer are passed back into the
 * matching calls, such as closeFile, free or destroyReadWriteLock.
 */
package hmi.packages;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

public class HPOSEXAPI {
	/**
	 * Set only by setMsgApi and never read in this class; holding them keeps both callback objects
	 * reachable from this instance.
	 */
	private HPOSEXMessageInterface mOnPostMessage;
	private HPOSEXMessageInterface mOnSendMessage;
	
	public static final class HPFileAccessMode{
		public final static int eFileAccessMode_Default = 0;
		public final static int eFileAccessMode_ZipFile = 1;
	}
	
	/**
	 * Origin codes named after the C stdio seek origins (start, current position, end), for the
	 * int origin argument of seekFile.
	 */
	public static class HPFileOrigin
	{
		public final static int SEEK_SET = 0;
		public final static int SEEK_CUR = 1;
		public final static int SEEK_END = 2;
	}
	
	/**
	 * Callback shape handed to setMsgApi: a message object with an int ID and two int parameters,
	 * answered with an int.
	 */
	public interface HPOSEXMessageInterface
	{
		int onTransferMessage(Object inMessage, 
				   int inMessageID, 
				   int inParam1, 
				   int inParam2);
	}
	public HPOSEXAPI() { }
	
	public int setMsgApi(HPOSEXMessageInterface postMsgApi, 
   	 			HPOSEXMessageInterface sendMsgApi)
	{
		
		// The fields are set before the native call, so they hold the new callbacks even when the
		// native call reports a failure.
		mOnPostMessage = postMsgApi;
		mOnSendMessage = sendMsgApi;
		return hpSetMsgApi(postMsgApi, sendMsgApi);
	}
	
	public long getTickCount()
	{ 					
		// Milliseconds since boot, not counting deep sleep. The clock is monotonic, so the
		// difference between two calls is elapsed time; for example, 5200 minus 5000 is 200 ms.
		return SystemClock.uptimeMillis(); 
	}

	public void sleep(long lMilliseconds)
	{ 
		// SystemClock.sleep does not throw on interruption; it sleeps for the full time and then
		// restores the thread's interrupt flag.
		SystemClock.sleep(lMilliseconds); 
	}
	
	public int setFileApi(int in_iAccessMode)
	{
		return hpSetFileApi(in_iAccessMode);
	}
	
	public int initUtil()
	{
		return hpInitUtil();
	}
	
	public int cleanUpUtil()
	{
		return hpCleanUpUtil();
	}
	
	public int addPack(String zip_file_name)
	{
		return hpAddPack(zip_file_name);
	}
	
	public int addPackFast(String zip_file_name, String idx_file_name)
	{
		return hpAddPackFast(zip_file_name, idx_file_name);
	}

	public int setMagicCode(long in_lMagicCode)
	{
		return hpSetMagicCode(in_lMagicCode);
	}
	
	public void setMapVersionFile(String in_path) {
		hpSetMapVersionFile(in_path);
	}
	
	/**
	 * Before forwarding the path, turns logging on when a file named hplog.txt exists in that
	 * directory, and chooses font files for the native side. Logging is only ever switched on
	 * here, never off. The return value comes from hpSetExecutePath alone, so whether a font was
	 * found does not change it. If no candidate file exists, setFontPath is not called at all.
	 */
	public int setExecutePath(String in_sExePath)
	{
		// Becomes true only when the branch for the running Android version has called
		// setFontPath; while it stays false, control goes to the general fallback below.
		boolean bSuccess = false;
		File file = new File(in_sExePath + "/hplog.txt");
		if(file.exists())
		{
			HPLog.isLog =true;			
		}
		// The branch is chosen by API level: KitKat and earlier, above KitKat through Lollipop
		// MR1, above that and below 24, and 24 or higher. Exactly one of them applies.
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
		{
				File fp = new File("/system/fonts/DroidSansFallback.ttf");
				if(fp.exists())
				{
					bSuccess = true;
					setFontPath("/system/fonts/DroidSansFallback.ttf", null);
				}
		}
		else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT &&
				Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
		{
			File fp = new File("/system/fonts/NotoSansHans-Regular.otf");
			File fp1 = new File("/system/fonts/Roboto-Regular.ttf");
			File fp2 = new File("/system/fonts/DroidSansFallback.ttf");
			// DroidSansFallback alone is preferred here. The Noto Sans Hans plus Roboto pair is
			// used only when that file is missing and both files of the pair exist.
			if(fp2.exists())
			{
				bSuccess = true;
				setFontPath("/system/fonts/DroidSansFallback.ttf", null);
			}
			else if(fp.exists() && fp1.exists())
			{
				bSuccess = true;
				setFontPath("/system/fonts/NotoSansHans-Regular.otf", "/system/fonts/Roboto-Regular.ttf");
			}
		}
		else if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
				Build.VERSION.SDK_INT < 24)
		{
			File fp = new File("/system/fonts/NotoSansSC-Regular.otf");
			File fp1 = new File("/system/fonts/Roboto-Regular.ttf");
			// Both files are needed; with either one missing, nothing is set and the fallback
			// below runs.
			if(fp.exists() && fp1.exists())
			{
				bSuccess = true;
				setFontPath("/system/fonts/NotoSansSC-Regular.otf", "/system/fonts/Roboto-Regular.ttf");
			}
		}
		//android 7.0
		else if(Build.VERSION.SDK_INT >= 24)
		{
			File fp = new File("/system/fonts/DroidSansFallback.ttf");
			// At 24 and higher, a single font file is passed with no western font:
			// DroidSansFallback if present, otherwise the NotoSansCJK collection.
			if(fp.exists()){
				bSuccess = true;
				setFontPath("/system/fonts/DroidSansFallback.ttf", null);
			}	
			else
			{
					File fp1 = new File("/system/fonts/NotoSansCJK-Regular.ttc");
					if(fp1.exists())
					{
						bSuccess = true;
						setFontPath("/system/fonts/NotoSansCJK-Regular.ttc", null);
					}
						
			}
		}
		
		// Fallback for when the version branch set nothing: the same candidates are tried in one
		// fixed order, whatever the version. For example, a device at API level 23 without
		// NotoSansSC-Regular.otf but with DroidSansFallback.ttf sets nothing in its branch above
		// and gets DroidSansFallback here.
		if(!bSuccess)
		{
			File fp = new File("/system/fonts/DroidSansFallback.ttf");
			File fp1 = new File("/system/fonts/NotoSansHans-Regular.otf");
			File fp2 = new File("/system/fonts/Roboto-Regular.ttf");
			File fp3 = new File("/system/fonts/NotoSansSC-Regular.otf");
			if(fp.exists())
			{
				setFontPath("/system/fonts/DroidSansFallback.ttf", null);
			}
			else if(fp1.exists() && fp2.exists())
			{
				setFontPath("/system/fonts/NotoSansHans-Regular.otf", "/system/fonts/Roboto-Regular.ttf");
			}
			else if(fp2.exists() && fp3.exists())
			{
				setFontPath("/system/fonts/NotoSansSC-Regular.otf", "/system/fonts/Roboto-Regular.ttf");
			}	
		}
		
		return hpSetExecutePath(in_sExePath);
	}

	/**
	 * Logs both paths under the CLDLOGTAG tag before forwarding them. A null western path, as the
	 * single-font branches pass, appears in the log as the text null.
	 */
	public int setFontPath(String in_sFontPath, String in_sWestFontPath) {
		Log.d("CLDLOGTAG","FontPath:" + in_sFontPath + "," + "WestFontPath:" + in_sWestFontPath);
		return hpSetFontPath(in_sFontPath, in_sWestFontPath);
	}
	
	/**
	 * Passes every argument on unchanged. out_jpeg_w and out_jpeg_h are result holders, so values
	 * come back through them as well as through the int return.
	 */
	public int scaleJPEGJV(byte [] jpeg_data, int jpeg_data_bytes_len,
		  byte []_rgb565, int dest_w, int dest_h,
		  HPDefine.HPIntResult out_jpeg_w,
		  HPDefine.HPIntResult out_jpeg_h,
		  int is_need_dither,
		  int is_night,
		  int alpha_lines,
		  int alpha_start_line,
		  int alpha_end_line,
		  int percent_top,
		  int percent_bottom,
		  int mask_rgb888) {
		return hpScaleJPEGJv(jpeg_data, jpeg_data_bytes_len,
				 _rgb565, dest_w, dest_h,
				 out_jpeg_w, out_jpeg_h,
				 is_need_dither, is_night, alpha_lines,
				 alpha_start_line, alpha_end_line, 
				 percent_top, percent_bottom, mask_rgb888);
	}
	
	/**
	 * The single byte array is the only buffer passed, so any change to the picture is made to it
	 * in place.
	 */
	public int day2NightJV(byte []in_out_rgb565_pic, int width, int height,
		    int alpha_lines,
		    int alpha_start_line,
		    int alpha_end_line,
		    int percent_top,
		    int percent_bottom,
		    int mask_rgb888){
		return hpDay2NightJV(in_out_rgb565_pic, width, height,
				 alpha_lines, alpha_start_line, alpha_end_line,
				 percent_top, percent_bottom, mask_rgb888);
	}
	
	public int scaleRGB565JV(byte []_rgb565_src, int src_w, int src_h,
		   byte []_rgb565_dst, int dest_w, int dest_h,
		   int rgb_filter_color){
		return hpScaleRGB565JV(_rgb565_src, src_w, src_h,
				 _rgb565_dst, dest_w, dest_h, rgb_filter_color);
	}
	
	public int setScreenLayout(boolean blLandscape)
	{ 
		return hpSetScreenLayout(blLandscape);
	}
	
	public int resetScreenSize(int uiScreenW, int uiScreenH)
	{ 
		return hpResetScreenSize(uiScreenW, uiScreenH);
	}
	
	/**
	 * Returns nothing, so converted coordinates can only come back through the point passed in;
	 * the same holds for window2Client.
	 */
	public void client2Window(HPDefine.HPPoint in_out_coords)
	{ 
		hpClient2Window(in_out_coords);
	}
	
	public void window2Client(HPDefine.HPPoint in_out_coords){ 
		hpWindow2Client(in_out_coords);
	}
	
	public void setFreetypeMapTable(int [] in_lpMapTable){
		hpSetFreetypeMapTable(in_lpMapTable);
	}
	
	public int getManifestGetInfo(HPOSALDefine.HPManifestInfo out_manifest_v2){
		 return hpGetManifestGetInfo(out_manifest_v2);
	}
	
	/**
	 * The native result is cast to HPFile. A null result passes through the cast as null, while an
	 * object of another type throws ClassCastException here.
	 */
	public HPDefine.HPFile openFile(String in_sFilePathName,
		  String in_sAccessMode){
		return (HPDefine.HPFile)hpOpenFile(in_sFilePathName, in_sAccessMode);
	}
	
	public int readFile(byte [] out_pBuffer, int lSize, int lCount, HPDefine.HPFile in_pfStream){
		return hpReadFile(out_pBuffer, lSize, lCount, in_pfStream);
	}
	
	public int writeFile(byte [] in_pBuffer, int lSize, int lCount, HPDefine.HPFile in_pfStream){
		return hpWriteFile(in_pBuffer, lSize, lCount, in_pfStream);
	}
	
	public int seekFile(HPDefine.HPFile in_pfStream, int lOffset, int intOrigin)
	{ 
		return  hpSeekFile(in_pfStream, lOffset, intOrigin);
	}
	
	public int tellFile(HPDefine.HPFile in_pfStream)
	{ 
		return hpTellFile(in_pfStream);
	}
	
	public int closeFile(HPDefine.HPFile in_pfStream){
		return hpCloseFile(in_pfStream);
	}
	
	public int delayWriteFile(){
		return hpDelayWriteFile();
	}
		
	public int deleteFile(String in_sFileName){
		return hpDeleteFile(in_sFileName);
	}
	
	/**
	 * Returns a native block handle, cast the same way as in openFile; it is what memcopy and free
	 * take.
	 */
	public HPDefine.HPPointer malloc(int ulSize){
		return (HPDefine.HPPointer) hpMalloc(ulSize);
	}
	
	public int free(HPDefine.HPPointer in_pMemblock){
		return hpFree(in_pMemblock);
	}
	
	public int setCfgMainifestPath(String in_path)
	{
		return hpSetCfgMainifestPath(in_path);
	}
	
	public long getCurrentThreadID(){
		return hpGetCurrentThreadID();
	}
	
	public static void setNdzLegacyMode(int iNdzMode){
		hpSetNdzLegacyMode(iNdzMode);
	}
	
	public void setOpenFileFilterID(int lFilterCityID){
		hpSetOpenFileFilterID(lFilterCityID);
	}
		
	public int memcopy(HPDefine.HPPointer in_pDest, HPDefine.HPPointer in_pSrc, int lMemSize){
		return hpMemcopy(in_pDest, in_pSrc, lMemSize);
	}

	/**
	 * Returns one lock handle. The read, write, try, timed and unlock calls below all take it, and
	 * destroyReadWriteLock ends its use.
	 */
	public HPDefine.HPPointer createReadWriteLock()
	{
		return (HPDefine.HPPointer) hpCreateReadWriteLock();
	}
	
	public int destroyReadWriteLock(HPDefine.HPPointer pHandle){
		return hpDestroyReadWriteLock(pHandle);
	}

	public int readLock(HPDefine.HPPointer pHandle){
		return hpReadLock(pHandle);
	}

	public int tryReadLock(HPDefine.HPPointer pHandle){
		return hpTryReadLock(pHandle);
	}
	
	public int timeReadLock(HPDefine.HPPointer pHandle, int in_lTimeout)
	{
		return hpTimeReadLock(pHandle, in_lTimeout);
	}
	
	public int writeLock(HPDefine.HPPointer pHandle){
		return hpWriteLock(pHandle);
	}
	
	public int tryWriteLock(HPDefine.HPPointer pHandle){
		return hpTryWriteLock(pHandle);
	}
	
	public int timeWriteLock(HPDefine.HPPointer pHandle, int in_lTimeout){
		return hpTimeWriteLock(pHandle, in_lTimeout);
	}
	
	public int readWriteUnLock(HPDefine.HPPointer pHandle){
		return hpReadWriteUnLock(pHandle);
	}
	
	//Implemented in JNI
	
	//Util
	private native int hpInitUtil();
	private native int hpCleanUpUtil();	
	private native int hpAddPack(String zipFileName);
	private native int hpAddPackFast(String zipFileNameString, String idxFileNameString);
	
	//Execute
	private native int hpSetExecutePath(String in_sExePath);
	private native int hpSetFontPath(String in_sFontPath, String in_sWestFontPath);

	/**
	 * The native declarations take Object where the public wrappers take typed values, so the
	 * wrappers are what hold callers to the right types.
	 */
	private native int hpSetMsgApi(Object postMsgApi, 
			   Object sendMsgApi);
	
	//os api
	private native int hpGetManifestGetInfo(Object out_manifest_v2);
		
	private native Object hpOpenFile(String in_sFilePathName,
	  String in_sAccessMode);
	
	private native int hpReadFile(
			Object out_pBuffer, 
			int lSize, 
			int lCount, 
			Object in_pfStream);
	
	private native int hpWriteFile(
			Object in_pBuffer, 
			int lSize, 
			int lCount, 
			Object in_pfStream);
	
	private native int hpSeekFile(Object in_pfStream, int lOffset, int intOrigin);
	private native int hpTellFile(Object in_pfStream);
	private native int hpCloseFile(Object in_pfStream);
	private native int hpDelayWriteFile();
	private native int hpDeleteFile(String in_sFileName);
	private native Object hpMalloc(int ulSize);
	private native int hpFree(Object in_pMemblock);
	private native long hpGetCurrentThreadID();
	private static native void hpSetNdzLegacyMode(int iNdzMode);
	private native void hpSetOpenFileFilterID(int lFilterCityID);
	private native int hpMemcopy(Object in_pDest, Object in_pSrc, int lMemSize);
	
	//util api
	private native int hpSetFileApi(int in_iAccessMode);
	private native int hpSetMagicCode(long in_lMagicCode);
	private native void hpSetMapVersionFile(String in_path);
	private native int hpSetCfgMainifestPath(Object in_path);
	
	//lock native
	private native Object hpCreateReadWriteLock();
	private native int hpDestroyReadWriteLock(Object p);
	private native int hpReadLock(Object p);
	private native int hpTimeReadLock(Object p, int lTimeout);
	private native int hpTryReadLock(Object p);

	private native int hpWriteLock(Object p);
	private native int hpTryWriteLock(Object p);
	private native int hpTimeWriteLock(Object p, int lTimeout);
	private native int hpReadWriteUnLock(Object p);

	//osal
	private native int hpSetScreenLayout(boolean blLandscape);
	private native int hpResetScreenSize(int uiScreenW, int uiScreenH);
	private native void hpClient2Window(Object in_out_coords);
	private native void hpWindow2Client(Object in_out_coords);
	private native void hpSetFreetypeMapTable(int[] mapTable);
	private native int hpScaleJPEGJv(Object jpeg_data, int jpeg_data_bytes_len,
			  Object _rgb565, int dest_w, int dest_h,
			  Object out_jpeg_w,
			  Object out_jpeg_h,
			  int is_need_dither,
			  int is_night,
			  int alpha_lines,
			  int alpha_start_line,
			  int alpha_end_line,
			  int percent_top,
			  int percent_bottom,
			  int mask_rgb888);
	private native int hpDay2NightJV(Object in_out_rgb565_pic, int width, int height,
			    int alpha_lines,
			    int alpha_start_line,
			    int alpha_end_line,
			    int percent_top,
			    int percent_bottom,
			    int mask_rgb888);
	private native int hpScaleRGB565JV(Object _rgb565_src, int src_w, int src_h,
			   Object _rgb565_dst, int dest_w, int dest_h,
			   int rgb_filter_color);
}
