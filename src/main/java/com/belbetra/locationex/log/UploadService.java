package com.belbetra.locationex.log;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.belbetra.locationex.Const;
import com.belbetra.locationex.util.Utils;
import com.belbetra.net.CldNetUtil;
import com.belbetra.utils.CldTask;

import java.io.File;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class UploadService extends Service {
	private List<File> lstFile = Collections.synchronizedList(new ArrayList<File>());
	private UploadBinder upBinder = new UploadBinder();
	

	@Override
	public IBinder onBind(Intent intent) {
		Utils.writeCat("up|on bind");
		return upBinder;
	}
	

	@Override
	public void onCreate() {
		Utils.writeCat("up|on create");
	}

	@Override
	public void onStart(Intent intent, int iStart) {
		Utils.writeCat("up|on start");
		if (lstFile.size() > 0) {
			//在跑,不重复跑
		}else {
			File fileDir = new File(Storage.getLogDir(UploadService.this));
			if (!fileDir.isDirectory()) {
				//log dir不可访问
			}else {
				File[] fa = fileDir.listFiles();
				if (fa.length == 0) {
					Utils.writeCat("up|no zip existed");
					
				}else {
					lstFile.clear();
					for (File file : fa) {
						if (file.getName().indexOf("new") != -1) {
							if (file.exists()) {
								Utils.writeCat("up|add \"", file.getName(), "\"");
								lstFile.add(file);
							}							
						}
					}
					upZip();
				}
			}

		}
	}
	
	
	
	
	@Override
	public void onDestroy() {
		Utils.writeCat("up|on destroy");
		lstFile.clear();
		upBinder = null;
		super.onDestroy();
	}
	
	
	
	public class UploadBinder extends Binder{
		public UploadService getServ() {
			return UploadService.this;
		}
	}
	
	
	
	private void upZip() {
		if (lstFile.size() == 0) {
			Utils.writeCat("up|no zip existed");
			
		}else {
			ConnectivityManager cm = (ConnectivityManager) Utils.getService(this, "connectivity");
			int iNetworkType = CldNetUtil.getNetworkType(cm.getActiveNetworkInfo());
			if (iNetworkType == -1) {
				Utils.writeCat("up|no net available");
				
			}else {
				Thread thread = new Thread("cld-nlp-up-thread") {
					@Override
					public void run() {
						StringBuffer sbUrl = new StringBuffer();
						sbUrl.append("http://xxx/collection/writedata?ver=xxx");
						sbUrl.append("&zei=").append(Const.strImei);
						sbUrl.append("&zsi=").append(Const.strImsi);
						
						while (lstFile.size() > 0) {
							File file;
							synchronized (lstFile) {
								//onDestroy may have cleared the list since the check
								if (lstFile.size() == 0) {
									break;
								}
								file = lstFile.get(0);
							}
							Utils.writeCat("up|pre \"", file.getName(), "\"");
							
							if (!file.exists()) {
								Utils.writeCat("up|\"", file.getName(), "\"not existed");
								lstFile.remove(file);
								
							}else {
								if (doUp(sbUrl.toString(), file)) {
									file.delete();
								}
								lstFile.remove(file);
								
								CldTask.sleep(2000);
							}

						}
						sbUrl.delete(0, sbUrl.length());
					}
				};
				thread.start();
			}
		}
	}
	
	private boolean doUp(String strUrl, File file) {
		boolean bSuccess = false;
		HttpClient hc = new DefaultHttpClient();
		Utils.setTimeOut(hc.getParams(), 60*1000);
		HttpPost hp = new HttpPost(strUrl);
		FileEntity fe = new FileEntity(file,"binary/octet-stream");
		fe.setContentEncoding("UTF-8");
		hp.setEntity(fe);
		
		try {
			HttpResponse hr = hc.execute(hp);
			int iStatusCode = hr.getStatusLine().getStatusCode();
			
			HttpEntity he = hr.getEntity();	
			String strRespContent = Utils.isToStr(he.getContent());
			
			if (iStatusCode != 200) {
				Utils.writeCat("up|err:status code ", iStatusCode);
				
			}else {
				if (!strRespContent.equals("true")) {
					Utils.writeCat("up|err:resp content ", strRespContent);
					
				}else {
					Utils.writeCat(hr.getStatusLine(), "#", strRespContent);
					bSuccess = true;
				}
			}
		}
		catch (UnknownHostException e) {
			Utils.writeCat("unknown host e");
		}
		catch (Exception e) {
			Utils.printE(e);
		}finally{
			if(hp != null){
				hp.abort();
				hp = null;
			}
            if(hc != null){
            	hc.getConnectionManager().shutdown();
            	hc = null;
            }
		}
		return bSuccess;
	}
	

}
