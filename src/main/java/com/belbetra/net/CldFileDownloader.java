/*
 * Downloads one HTTP file to a local path, either blocking in downloadFileSync or on a CldTask
 * worker through downloadFile. A first GET reads only the status and Content-Length. A loop of
 * ranged HttpURLConnection requests then writes bytes until that length is reached, stop() is
 * called, or a retry, mobile-data or per-run limit sets isStop. Progress, reconnects and the
 * outcome go to the callback held in mDlCb, which downloadFileSync and setCB both replace. A
 * static per-URL counter in checkUrl refuses URLs started too often until resetMonitor clears it.
 */
package com.belbetra.net;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.utils.CldAlg;
import com.belbetra.utils.CldTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CldFileDownloader {
	
	/**
	 * Polled by both download loops and cleared at the start of each run; stop(), write or flush
	 * errors, and the retry and traffic limits set it.
	 */
	private boolean isStop = false;
	/**
	 * Connection attempts since the last successful read; a successful read resets it to 0, and
	 * once it exceeds MAX_RETRYNUM the attempt in progress is the last one.
	 */
	private long retryNmu = 0;
	private ICldFileDownloadCallBack mDlCb = null;
	
	private final static int CONNECT_TIMEOUT = 5 * 1000;
	private final static int READ_TIMEOUT = 5 * 1000;
	/**
	 * A run stops once it has received more than this many bytes while wifi is not connected.
	 */
	private final static int PER_NET_FLOW = 60 * 1024 * 1024;
	private final static int MAX_RETRYNUM = 200;
	private final static int MAX_TRYTIME = 10;
	
	private final static String CLD_USER_AGENT = "CldHttpV1.0";
	
	private static class MonitorItem {
		protected long count = 0;
		protected long size = 0;
	}
	
	/**
	 * Keyed by CldAlg.getMd5 of the raw URL and shared by every downloader; only the synchronized
	 * checkUrl reads or updates entries.
	 */
	private static HashMap<String, MonitorItem> mReqMonitor = new HashMap<String, MonitorItem>();
	
	/**
	 * The boolean from downloadFileSync is discarded here, so callers learn the outcome only
	 * through callback.
	 */
	public void downloadFile(final String url,final String target,final boolean isResume,final ICldFileDownloadCallBack callback){
		CldTask.execute(new Runnable() {
            public void run() {
            	CldFileDownloader.this.downloadFileSync(url, target, isResume, callback);
            }
        });
	}
	
	public boolean downloadFileSync(String url,String target, boolean isResume,ICldFileDownloadCallBack callback){
		mDlCb = callback;
		
		boolean bRet = false;
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target))
		{
			if(mDlCb!=null){
				mDlCb.onFailure("download parameter error!");
			}
			return false;
		}
		
		// A fresh start must pass the per-URL limit, while a resume skips the check; a refusal
		// returns false without any callback.
		if (!isResume && !checkUrl(url, 0, false))
		{
			return false;
		}
		
		isStop = false;
		try {
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter("http.useragent", CLD_USER_AGENT); 
			HttpParams httpParams = client.getParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, CONNECT_TIMEOUT);
			HttpConnectionParams.setSoTimeout(httpParams, READ_TIMEOUT);
			if(mDlCb!=null){
				mDlCb.onConnecting(false, "connecting to server...");
			}
			
			String strUrl = url;
			if (url.startsWith("www") || ! url.contains("://"))
			{
				strUrl = "http://" + url;
				CldLog.i("strUrl: " + strUrl);
			}
			String urlTag = CldNetUtil.getUrlTag(url);
			CldResponse.ICldNetworkFlow flowListener = CldHttpClient.getFlowListener();
			if (flowListener != null)
			{
				flowListener.onResponse(256L, 256L, 100, strUrl);
			}
			long fileSize = 0;
			HttpGet httpGet = new HttpGet(strUrl);
			// This request is used only for its length: its body is never read, and the request
			// and client are shut down right after.
			HttpResponse response = client.execute(httpGet);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode < 300) {
				fileSize = response.getEntity().getContentLength();
				// Storing a positive size lowers checkUrl's limit for later fresh starts of this
				// URL to three.
				checkUrl(url, fileSize, true);
			}
			if (httpGet != null)
				httpGet.abort();
			if (client != null)
				client.getConnectionManager().shutdown();
			// Ends with onFailure when the status was 300 or above, or when the length was zero or
			// unknown (-1).
			if(fileSize <= 0){
				CldLog.e("download error! code: " + statusCode + ", url: " + strUrl);
				if(mDlCb!=null){
					mDlCb.onFailure("download file size error! size: " + fileSize + ", statusCode: " + statusCode);  
				}
				return false;
			}
			
		    long downloadSize = 0;
		    byte[] buf = new byte[4096];
		    int numread = 0;
		    String saveFile = target;
			File targetFile = new File(saveFile);
			// A missing target is created along with its parent directories. An existing directory
			// gets the last URL segment appended, e.g. "/data/maps" with ".../b.zip" gives
			// "/data/maps/b.zip".
			if (!targetFile.exists())
			{
				File dir = targetFile.getParentFile();
				if (dir.exists() || dir.mkdirs())
				{
					targetFile.createNewFile();
				}
			}
			else if (targetFile.isDirectory())
			{
				String fileName = url.substring(url.lastIndexOf("/") + 1);
				if (saveFile.endsWith("/"))
					saveFile = saveFile + fileName;
				else
					saveFile = saveFile + "/" + fileName;
				
				CldLog.i("save file: " + saveFile);
				
				targetFile = new File(saveFile);
				targetFile.createNewFile();
			}
			
			FileOutputStream fileOutputStream = null;
			// Resuming starts from the bytes already in the file and appends to it; otherwise the
			// file is truncated and written from zero.
			if (isResume) {
				downloadSize = targetFile.length();
				fileOutputStream = new FileOutputStream(saveFile,true);
		    } else {
		    	fileOutputStream = new FileOutputStream(saveFile);
		    }
			
			URL fileUrl = new URL(strUrl);
		    HttpURLConnection httpConnection = null; 
		    
		    long lStartTime = System.currentTimeMillis();
		    long lCurStartTime = lStartTime;
		    long lEndTime = 0;
		    long lElapse = 0;
		    long lRate = 0;
		    long lDownSize = 0;
		    long lCurDonwSize = 0;
		    
			// Each pass is one connection attempt; a dropped connection falls to the catch below,
			// and the next pass asks for the rest from downloadSize.
			while (downloadSize < fileSize && !isStop) {
				try {
					CldLog.d("try to get: " + url);
					if (retryNmu > MAX_RETRYNUM)
						isStop = true;
					retryNmu ++;
				
					httpConnection = (HttpURLConnection)fileUrl.openConnection();
					httpConnection.setRequestProperty("User-Agent", CLD_USER_AGENT); 
					httpConnection.setConnectTimeout(CONNECT_TIMEOUT); 
					httpConnection.setReadTimeout(READ_TIMEOUT); 
						
		            // E.g. "bytes=40960-" once 40960 bytes are on disk.
		            String sProperty = "bytes=" + downloadSize + "-";
		            httpConnection.setRequestProperty("RANGE", sProperty);
		            
		            InputStream input = httpConnection.getInputStream();
		            // A server that ignores the range sends the whole file, so the file is rewritten
		            // from the start.
		            if (downloadSize > 0 && httpConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
		            	fileOutputStream.close();
		            	fileOutputStream = new FileOutputStream(saveFile);
		            	downloadSize = 0;
		            }
		            while ((numread = input.read(buf)) > 0 && (downloadSize < fileSize) && !isStop) {
		            	int netType = CldPhoneNet.getNetworkType();
		            	// Type 2 is exempt, being one of the two types updateFlow books as wifi;
		            	// every other type is checked against the mobile cap.
		            	if (2 != netType && CldNetUtil.isMoblieFlowExhausted())
		    			{
		    				CldLog.e("Moblie Flow Exhausted!");
		    				isStop = true;
		    			}
		            	
		            	if (lCurDonwSize > PER_NET_FLOW && !CldPhoneNet.isWifiConnected())
		            		isStop = true;
		            	
		            	retryNmu = 0;
		            	CldNetUtil.updateFlow(netType, 0, numread);
		            	
		            	downloadSize += numread;
		            	lCurDonwSize += numread;
		            	
		            	try {
		            		CldLog.d("socket read: " + numread + "," + lCurDonwSize);
		            		fileOutputStream.write(buf, 0, numread);
		            		
		            		lDownSize += numread;
			            	if(mDlCb!=null){
		    					lEndTime = System.currentTimeMillis();
		    					lElapse = lEndTime - lStartTime;
		    					// Progress goes out at most about once a second, with the rate
		    					// over that window, e.g. 300000 bytes in 1500 ms gives 200000
		    					// bytes per second.
		    					if (lElapse > 1000){
			    					lRate = lDownSize * 1000 / lElapse;
			    					mDlCb.updateProgress(downloadSize, fileSize, lRate);
			    					
			    					lStartTime = lEndTime;
			    					lDownSize = 0;
		    					}
							}
						} catch (Exception e) {
							CldLog.e("download error! exception: " + e.getMessage());
				            isStop = true;
						}
		            }
		            input.close();
		            
		            // Reports all bytes received in this run, not just on this connection, and the
		            // time since the run began.
		            if (flowListener != null)
    				{
    					flowListener.onResponse(0L, lCurDonwSize, 
    							System.currentTimeMillis() - lCurStartTime, urlTag);
    				}
		            
		            try {
		            	fileOutputStream.flush();
		            } catch (Exception e) {
		            	CldLog.e("download error! exception: " + e.getMessage());
			            isStop = true;
					}
		            
				} catch (FileNotFoundException e) {
				    // A FileNotFoundException, such as HttpURLConnection throws for a 404 reply,
				    // ends the run instead of retrying.
				    CldLog.e("download error! exception: " + e.getMessage());
		            isStop = true;
			    } catch (Exception e) {
			    	// Any other failure closes the connection, waits three seconds and reports a
			    	// reconnect; the loop then retries unless isStop is set.
			    	if (httpConnection != null) {
			    		httpConnection.disconnect();
			    	}
			    	CldTask.sleep(3000);
			    	
			    	if(mDlCb!=null){
						mDlCb.onConnecting(true, e.getMessage());
					}
			    }
		    }
			
			try {
				fileOutputStream.close();
			} catch (Exception e) {
				CldLog.e("download error! exception: " + e.getMessage());
			}
			
			if(mDlCb!=null){
				// onSuccess gets only the bytes received in this run, so a resume can report less
				// than the file size. A stopped, incomplete run gets onCancel; otherwise no
				// outcome callback is made.
				if (downloadSize == fileSize)
					mDlCb.onSuccess(lCurDonwSize, System.currentTimeMillis() - lCurStartTime);
				else if(isStop)
					mDlCb.onCancel();
			}
			
			if(downloadSize == fileSize)
				bRet = true;
		} catch (Exception ex) {
			CldLog.e("download error! exception: " + ex.getMessage());
			if(mDlCb!=null){
				mDlCb.onFailure("download error! exception: " + ex.getMessage());
			}
		}
		return bRet;
	}
	
	/**
	 * Returns true only when the reply declares a positive Content-Length and at least one body
	 * byte can be read. A non-empty host overrides the Host header, and any exception gives false.
	 */
	public static boolean detectRemoteFile(String url, String host){
		boolean bExist = false;
		
		try {
			URL fileUrl = new URL(url);
		    HttpURLConnection httpConnection=(HttpURLConnection)fileUrl.openConnection();
		    httpConnection.setRequestProperty("User-Agent", CLD_USER_AGENT); 
		    httpConnection.setConnectTimeout(CONNECT_TIMEOUT); 
		    httpConnection.setReadTimeout(READ_TIMEOUT);  
		    if (!TextUtils.isEmpty(host)){
		    	httpConnection.setRequestProperty("Host", host);
		    }
		    int cl = httpConnection.getContentLength();
		    InputStream input = httpConnection.getInputStream();
		    byte[] buffer = new byte[8];
		    int rl = input.read(buffer);
		    if (cl > 0 && rl > 0)
		    	bExist = true;
		} catch (Exception e) {
			CldLog.e("detect error! exception: " + e.getLocalizedMessage());
		}
		
		return bExist;
	}
	
	/**
	 * Takes effect at the next check in either loop; a read already blocked first waits for data
	 * or its read timeout.
	 */
	public void stop(){
		isStop = true;		
	}
	
	public void setCB(ICldFileDownloadCallBack callback){
		mDlCb = callback;		
	}
	
	/**
	 * A URL's first call records count 1 and the size. Later calls are refused when count exceeds
	 * MAX_TRYTIME, or when size is positive and count is at least 3; otherwise bUpdate false adds
	 * one to count and bUpdate true replaces size. With a size known, fresh starts one to three
	 * pass and the fourth is refused; with no size, the twelfth is refused.
	 */
	private static synchronized boolean checkUrl(String url, long size, boolean bUpdate) 
	{
		boolean bRet = true;
		String key = CldAlg.getMd5(url.getBytes());
		MonitorItem m = mReqMonitor.get(key);
		if (m == null)
		{
			m = new MonitorItem();
			m.count = 1;
			m.size = size;
			mReqMonitor.put(key, m);
		}
		else
		{
			if (m.count > MAX_TRYTIME || (m.size > 0 && m.count >= 3))
			{
				CldLog.e("file download repeat too much! url: " + url);
				bRet = false;
			}
			else
			{
				if (bUpdate){
					m.size = size;
				} else{
					m.count ++;
				}
				mReqMonitor.put(key, m);
			}
		}
		return bRet;
	}
	
	public static void resetMonitor() 
	{
		mReqMonitor.clear();
	}
}
