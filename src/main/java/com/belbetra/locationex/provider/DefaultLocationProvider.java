package com.belbetra.locationex.provider;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;
import android.util.Log;

import com.belbetra.gson.Gson;
import com.belbetra.location.CldLocationManager;
import com.belbetra.locationex.Const;
import com.belbetra.locationex.LocationInfo;
import com.belbetra.locationex.LocationService;
import com.belbetra.locationex.protocol.LocationRequest;
import com.belbetra.locationex.protocol.LocationResponse;
import com.belbetra.locationex.protocol.LocationResult;
import com.belbetra.locationex.protocol.PoiInfo;
import com.belbetra.locationex.util.SecretUtil;
import com.belbetra.locationex.util.Utils;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;

public class DefaultLocationProvider implements ILocationProvider {

	private static boolean isInnerSvr = false;

	private static String url = "http://api.locprovider.example/api/v1/";
	
	private String key = "SECRET_KEY_PLACEHOLDER";

	private LocationService locService;
	private Context ctx;
	private SecretUtil secret;
		
	public DefaultLocationProvider(LocationService locService, Context ctx, ConnectivityManager cm) {
		this.locService = locService;
		this.ctx = ctx;
		secret = new SecretUtil(key);
	}

	@Override
	public LocationInfo getNetworkLocation(String reqContent) throws Exception{
		if (ctx == null) {
			return null;
		}else {		
				long st = Utils.getTime();
				locService.setLastLocRequestTime(Utils.getTime());
				
				String locurl = getProviderUrl();
				byte[] resContent = CldHttpClient.postb(locurl, reqContent.getBytes("iso8859-1"), false, true);

				CldLog.d("request loc url: " + locurl);
				
				if(CldLocationManager.isGpsLogEnable()) {
					CldLocationManager.log("[nlpreqtime]" + (Utils.getTime()-st) + "\r\n", true);
					
				}else{
					CldLog.d("[nlpreqtime]" + (Utils.getTime()-st));
				}

				if(resContent == null || resContent.length < 5){
					if(CldLocationManager.isGpsLogEnable()) {
						CldLocationManager.log("[nlpreqres] null !!!\r\n", true);
					}else{
						CldLog.d("[nlpreqres] null !!!");
					}
					
					return null;
					
				}else{
					// plain (unencrypted) error reply starting with {"err
					if((((123 == resContent[0]) && (34 == resContent[1]) && (101 == resContent[2]) && (114 == resContent[3]) && (114 == resContent[4])))){
						Log.e("CLDLOC", new String(resContent));
						
						return null;
						
					}else{
						byte[] strResp = secret.decrypt(resContent);
						
						if(strResp == null){
							Log.e("CLDLOC", "[nlpreqres] strResp!!!");
							return null;
							
						}else{
							Utils.writeCat("default locationService resp:", strResp);
							
							if(CldLocationManager.isGpsLogEnable()) {
								CldLocationManager.log("[nlpreqres]" + new String(strResp) + "\r\n", true);
							}else{
								CldLog.d("[nlpreqres]" + new String(strResp));
							}
							
							LocationInfo locationInfo = new LocationInfo();
							Gson gson = new Gson();
							LocationResponse locRes = gson.fromJson(new String(strResp), LocationResponse.class);
							int status = locRes.getStatus();
							
							CldLog.d("status: " + status);
							
							if(status==1){
								LocationResult lr= locRes.getResult();
								locationInfo.setLon(lr.getLng());
								locationInfo.setLat(lr.getLat());
								locationInfo.setAccuracy(lr.getRadius());
								locationInfo.setType(String.valueOf(lr.getType()));
								locationInfo.setAdcode(lr.getAddress().getAdcode());
								locationInfo.setProvince(lr.getAddress().getProvince());
								locationInfo.setCity(lr.getAddress().getCity());
								locationInfo.setDistrict(lr.getAddress().getDistrict());
								
								String city = lr.getAddress().getCity();
								if(city == null) {
									city = "";
								}
								
								String addr = lr.getAddress().getAddress();
								if(TextUtils.isEmpty(addr) || !addr.contains(city)) {
									try {
										if(lr.getAddress().getPois() != null) {
											addr = lr.getAddress().getPois().get(0).getAddress();
										}
									} catch (Exception e) {
									}
								}
								
								if(TextUtils.isEmpty(addr) || !addr.contains(city)) {
									if(TextUtils.isEmpty(lr.getAddress().getProvince())) {
										addr = lr.getAddress().getCity();
										
									}else {
										addr = lr.getAddress().getProvince();
										addr += lr.getAddress().getCity();
										
									}
									
									addr += lr.getAddress().getDistrict();
									
									try {
										if(lr.getAddress().getRoad() != null && !TextUtils.isEmpty(lr.getAddress().getRoad().getName())) {
											addr += lr.getAddress().getRoad().getName();
										}
									} catch (Exception e) {
									}
									
								}	else {
									// cut the address after the house number
									int pos = addr.lastIndexOf("号");
									if(pos > 0) {
										addr = addr.substring(0,pos+1);
									}
								}
								
								locationInfo.setAddress(addr);							
								locationInfo.setTime(Utils.getTime()); 
								
								if (!locService.isLocCorrect(locationInfo)) {
									return null;
									
								}else {
									return locationInfo;
								}
								
							}else{
								return null;
							}
						}
					}
				}
		}	
	}
	
	
	@Override
	public String getRequest(LocationRequest locReq) {
		Gson gson = new Gson();
	    return gson.toJson(locReq);
	}
	

	@Override
	public String getEncrptRequest(String req) {
		// iso8859-1 maps each byte to exactly one char, so the encrypted bytes survive the String round trip
		String s;
		try {
			s = new String(secret.encrypt(req.getBytes("iso8859-1")), "iso8859-1");
		} catch (Exception e) {
			Utils.printE(e);
			s = null;
		}
		return s;
	}
	
	
	public static void setInnerProviderUrl(String locurl) {
		url = locurl;
		isInnerSvr = true;
	}
	
	public static void setProviderUrl(String locurl) {
		url = locurl;
	}
	
	public static String getProviderUpUrl() {
		return isInnerSvr ? (url+"u") : (url+"locinforeport/transparent?ak="+Const.strLicense);
	}
	
	private String getProviderUrl() {
		return isInnerSvr ? url : url+"locinfo/transparent?ak="+Const.strLicense;
	}


}
