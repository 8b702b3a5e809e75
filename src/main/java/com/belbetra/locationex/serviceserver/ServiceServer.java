package com.belbetra.locationex.serviceserver;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.SparseArray;

import com.belbetra.locationex.ILocationService;
import com.belbetra.locationex.LocationInfo;
import com.belbetra.locationex.LocationServiceFactory;

import org.json.JSONObject;


public class ServiceServer extends Service{
	private static ILocationService locService = null;
	private static Handler handler = null;
	
	private Location loc = null;
	private Runnable rLoc = null;
	private int iLocNum = 0;

	private int iBindNum = 0;
	private RemoteCallbackList<ICallBack> rcListICallBack = new RemoteCallbackList<ICallBack>();
	private SparseArray<Long> saMin = new SparseArray<Long>();
	
	private IServiceServer.Stub stub = new IServiceServer.Stub() {
		
		@Override
		public void requestUpdates(long lMin, ICallBack iCallBack) throws RemoteException {
			if (iCallBack != null) {
				if (rcListICallBack.register(iCallBack)) {
					locService.setUseCache(true);
					final int iCallBackId = iCallBack.asBinder().hashCode();
					com.belbetra.locationex.util.Utils.writeCat("server|register callback ", iCallBackId);
					
					saMin.put(iCallBackId, lMin);
				}
				
				updateMinTime();
				handler.removeCallbacks(rLoc, null);
				handler.postDelayed(rLoc, Const.lLoc);
			}
		}

		@Override
		public void removeUpdates(ICallBack iCallBack) throws RemoteException {
			if (iCallBack != null) {
				if (rcListICallBack.unregister(iCallBack)) {
					locService.setUseCache(false);
					final int iCallBackId = iCallBack.asBinder().hashCode();
					com.belbetra.locationex.util.Utils.writeCat("server|unregister callback ", iCallBackId);
					
					saMin.remove(iCallBackId);
				}
				
				updateMinTime();
				handler.removeCallbacks(rLoc, null);
				handler.postDelayed(rLoc, Const.lLoc);
			}
		}

		@Override
		public void useGps(boolean bUseGps) {
			if (locService != null) {
				if (bUseGps) {
					com.belbetra.locationex.util.Utils.writeCat("server|use gps");
					
				}else {
					com.belbetra.locationex.util.Utils.writeCat("server|not use gps");
				}
				locService.setUseGps(bUseGps);
			}
		}

		@Override
		public void upZip(boolean bUp) throws RemoteException {
			locService.setUpZip(bUp);			
		}


	};
	
	@Override
	public void onCreate() {
		if(locService == null) {
			saMin.put(0, Const.lMaxReq);
			
			locService = LocationServiceFactory.getInstance();
			locService.init(getApplicationContext());
			locService.setUseCache(true);
			locService.setUseGps(false);
			
			locService.setAuth("AUTH_NAME_PLACEHOLDER##AUTH_KEY_PLACEHOLDER##AUTH_ID_PLACEHOLDER");
			
			HandlerThread handlerThread = new HandlerThread(Const.strThreadName);
			handlerThread.start();
			handler = new MyLocationHandler(handlerThread.getLooper());
			
			updateMinTime();
			
			rLoc = new Runnable() {
				@Override
				public void run() {
					getLoc();
					
					if(handler != null) {
						handler.postDelayed(this, Const.lLoc);
					}
					
					
				}
			};
			handler.postDelayed(rLoc, Const.lDelay);
			
			iBindNum = 0;
			
		}
		
		com.belbetra.locationex.util.Utils.writeCat("server|on create with lib version ", locService.getVersion());
		
	}
	
	private synchronized void updateMinTime() {
		long lLastLoc = Const.lLoc;
		
		for (int i = 0; i < saMin.size(); i++) {
			int iKey = saMin.keyAt(i);
			long lValue = saMin.get(iKey);
			
			if (i == 0) {
				//头一个抄近道
				Const.lLoc = lValue;
				
			}else {
				if (lValue < Const.lLoc) {
					Const.lLoc = lValue;
				}
			}
		}
		
		if (Const.lLoc < Const.lMinGps) {
			Const.lLoc = Const.lMinGps;
			
		}
		else if (Const.lLoc > Const.lMaxReq) {
			Const.lLoc = Const.lMaxReq;			
		}
		
		if (lLastLoc != Const.lLoc) {
			handler.removeCallbacks(rLoc, null);
			com.belbetra.locationex.util.Utils.writeCat("server|set min time ", Const.lLoc, "ms");
		}
	}
	
	
	private synchronized void getLoc() {
		if (locService != null) {
			iLocNum++;
			com.belbetra.locationex.util.Utils.writeCat("server|get loc#", iLocNum);
			
			LocationInfo locationInfo = new LocationInfo();
			try {
				locationInfo = locService.getLocation();
		
			} catch (Exception e) {
				com.belbetra.locationex.util.Utils.printE(e);
			}
			updateLoc(locationInfo);
		}
	}
	
		
	private void updateLoc(LocationInfo locationInfo) {
		if (locationInfo == null) {
			notifyAll(null);
			
		}else if (locationInfo.getProvider().length() < 1) {
			com.belbetra.locationex.util.Utils.writeCat("loc is not null, but provider illegal");
			notifyAll(null);
			
		}else if (locationInfo.getLat() == 0){
			com.belbetra.locationex.util.Utils.writeCat("loc is not null, but lat illegal");
			notifyAll(null);
			
		}else{
			loc = new Location(locationInfo.getProvider());
			loc.setLongitude(locationInfo.getLon());
			loc.setLatitude(locationInfo.getLat());
			loc.setAccuracy(locationInfo.getAccuracy());
			loc.setSpeed(locationInfo.getSpeed());
			loc.setBearing(locationInfo.getBearing());
			loc.setTime(locationInfo.getTime());
			Bundle bundle = new Bundle();
			bundle.putString("type", locationInfo.getType());
			bundle.putString("retype", locationInfo.getRetype());
			bundle.putString("city", locationInfo.getCity());
			bundle.putString("address", locationInfo.getAddress());
			bundle.putString("adcode", locationInfo.getAdcode());
			loc.setExtras(bundle);				
			
			notifyAll(getLocStr());
		}		
	}
	
	private String getLocStr() {
		JSONObject json = new JSONObject();
		try {
			json.put("provider", loc.getProvider());
			json.put("longitude", loc.getLongitude());
			json.put("latitude", loc.getLatitude());
			json.put("accuracy", loc.getAccuracy());
			json.put("speed", loc.getSpeed());
			json.put("bearing", loc.getBearing());
			json.put("time", loc.getTime());
			
			Bundle bundle = loc.getExtras();
			json.put("type", bundle.getString("type"));
			json.put("retype", bundle.getString("retype"));
			json.put("citycode", bundle.getString("city"));
			json.put("desc", bundle.getString("address"));
			json.put("adcode", bundle.getString("adcode"));
			
		} catch (Exception e) {
			com.belbetra.locationex.util.Utils.printE(e);
		}
		
		return json.toString();
	}
	
	private synchronized void notifyAll(String strLoc) {
		if (locService != null) {
			int iClients;
			if (rcListICallBack != null) {
				autoFren();
				iClients = rcListICallBack.beginBroadcast();
				com.belbetra.locationex.util.Utils.writeCat("server|notify ", iClients, " clients");
				
				if (iClients == 0) {
					if(locService == null) return;
					locService.setUseCache(false);
				}
				for (int i = 0; i < iClients; i++) {
					try {
						rcListICallBack.getBroadcastItem(i).onLocationChanged(strLoc);
					} catch (Exception e) {
						com.belbetra.locationex.util.Utils.printE(e);
					}
				}
				rcListICallBack.finishBroadcast();
				
			}

		}
	}
	
	
	
	private void autoFren() {
		if (loc != null) {
			if (loc.getProvider().equals("network")) {
				if (Const.lLoc < Const.lMinNet) {
					com.belbetra.locationex.util.Utils.writeCat("server|slow down net loc");
					Const.lLoc = Const.lMinNet;
					
					com.belbetra.locationex.util.Utils.writeCat("server|set min time ", Const.lLoc, "ms");
				}
				
			}else if (loc.getProvider().equals("gps")) {
				updateMinTime();
			}
		}
	}
	

	
	@Override
	public void onStart(Intent intent, int iStartId) {
		com.belbetra.locationex.util.Utils.writeCat("server|on start with id ", String.valueOf(iStartId));
	}

	
	@Override
	public IBinder onBind(Intent intent) {
		iBindNum++;
		
		handler.sendEmptyMessage(1);
		
		com.belbetra.locationex.util.Utils.writeCat("server|on bind, contain ", iBindNum, " binds");
		
		return stub;
	}
	
	
	@Override
	public boolean onUnbind(Intent intent) {
		iBindNum--;
		com.belbetra.locationex.util.Utils.writeCat("server|on unbind, contain ", iBindNum, " binds");
		return super.onUnbind(intent);
	}

	
	@Override
	public void onDestroy() {
		com.belbetra.locationex.util.Utils.writeCat("server|on destroy");
		
		handler.removeCallbacks(rLoc, null);
		handler = null;
		rLoc = null;
		
		rcListICallBack.kill();
		saMin.clear();
		locService.destroy();
		locService = null;
		
		super.onDestroy();
	}	
	
	private static class MyLocationHandler extends Handler {
		private MyLocationHandler() {}
		private MyLocationHandler(Looper loop) {
			super(loop);
		}
		@Override
		public void handleMessage(Message msg) {
		}
	};	

	
	@Override
	public void onRebind(Intent intent) {
		com.belbetra.locationex.util.Utils.writeCat("server|on rebind");
		
		super.onRebind(intent);
	}
	
}
