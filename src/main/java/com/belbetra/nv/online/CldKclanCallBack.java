/*
 * Supplies the environment callbacks the kclan layer asks for: network state, the app path, device
 * identifiers and version strings from native utilities, plus SMS sending. The constructor calls
 * init, which builds the sent and delivered PendingIntents and registers two receivers on the
 * given context. sendSMS attaches those intents to every message part, so its outcome is reported
 * only through those receivers. unInit unregisters them.
 */
package com.belbetra.nv.online;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.belbetra.apputils.jni.CldAppUtilJni;
import com.belbetra.device.CldPhoneManager;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.kclan.env.CldDeviceInfo;
import com.belbetra.kclan.env.CldNetworkInfo;
import com.belbetra.kclan.env.ICldKclanCallBack;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.utils.CldPackage;

import java.util.List;

public class CldKclanCallBack implements ICldKclanCallBack {

	/**
	 * One shared instance: getDeviceInfo overwrites its fields on each call and returns the same
	 * object.
	 */
	private CldDeviceInfo deviceInfo;
	public static final String SMS_SENT_ACTION = "SMS_SENT_ACTION";
	public static final String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION";
	private Context mContext;
	private PendingIntent sentPI;
	private PendingIntent deliverPI;
	private BroadcastReceiver sendReceiver;
	private BroadcastReceiver deliverReceiver;

	/**
	 * Receivers are registered here through init, so the context must be non-null and remain
	 * usable until unInit.
	 */
	public CldKclanCallBack(Context context){
		this.mContext = context;
		deviceInfo = new CldDeviceInfo();
		init();
	}

	@Override
	public CldNetworkInfo getNetworkInfo() {
		int NetType = CldPhoneNet.getNetworkType();
		int Provider = CldPhoneManager.getServiceProvider();
		// 1 when connected, otherwise 0.
		int Status = 0;
		if( CldPhoneNet.isNetConnected() )
			Status = 1;
		
		return new CldNetworkInfo(Status, NetType, Provider);
	}

	@Override
	public String getExecutPath() {
		return CldNvBaseEnv.getAppPath();
	}

	@Override
	public String getLog4crcDir() {
		return CldNvBaseEnv.getAppPath();
	}

	@Override
	public int sendSMS(String PhoneNumber, String SMSText) {
		CldLog.d( "ICldKclanCallBack", "sendSMS, PhoneNumber : "+ PhoneNumber+", SMSText: "+ SMSText);
		SmsManager smsManager = SmsManager.getDefault();
		// divideMessage splits text longer than one SMS into parts. Each part is sent with the
		// same PendingIntents, so the receivers can fire once per part.
		List<String> divideContents = smsManager.divideMessage(SMSText);
		for (String text : divideContents) {
			smsManager.sendTextMessage( PhoneNumber, null, text, sentPI, deliverPI );
	    }
		
		// Returns 0 whatever the send outcome.
		return 0;
	}

	@Override
	public CldDeviceInfo getDeviceInfo() {
		deviceInfo.ScreenWidth = CldPhoneManager.getScreenWidth();
		deviceInfo.ScreenHeight = CldPhoneManager.getScreenHeight();
		deviceInfo.strIMEI = CldPhoneManager.getImei();
		deviceInfo.strWifiMac = CldPhoneNet.getMacAddress();
		deviceInfo.strBlueToothAddr = CldPhoneNet.getBluetoothAddress();
		deviceInfo.strModel = CldPhoneManager.getPhoneModel();
		deviceInfo.strOSVer = CldPhoneManager.getOSVersion();
		deviceInfo.strOSRelease = CldPhoneManager.getOSVersion();
		deviceInfo.strUIMCode = CldPhoneManager.getSimSerialNumber();
		deviceInfo.strPhoneNumber = CldPhoneManager.getPhoneNumber();
		deviceInfo.UIMType = CldPhoneManager.getServiceProvider();

		CldLog.i("ICldKclanCallBack", "getDeviceInfo()"+deviceInfo.toString());
		return deviceInfo;
	}

	@Override
	public String getMapVersion(){
		return CldAppUtilJni.getMapVersion();
	}

	@Override
	public int getChannelNo() {
		return CldAppUtilJni.getChannelNo();
	}

	@Override
	public int getIntVersion() {
		return CldAppUtilJni.getIntVersion();
	}

	@Override
	public String getExtVersion() {
		return CldPackage.getAppVersion();
	}

	@Override
	public String getProjectInfo() {
		return CldAppUtilJni.getProjectInfo();
	}

	/**
	 * Calling this again creates new receivers and overwrites the fields, so only the latest pair
	 * can be removed by unInit.
	 */
	public void init() {
		
		Intent sentIntent = new Intent(SMS_SENT_ACTION);
		sentPI = PendingIntent.getBroadcast(mContext, 0, sentIntent, 0);
		sendReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context _context, Intent _intent) {
				// Only RESULT_OK and the four listed error codes show a toast; any other result
				// code is ignored.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
					// abortBroadcast asks that the broadcast not be passed to lower-priority
					// receivers.
					abortBroadcast();
					break;

				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
				case SmsManager.RESULT_ERROR_RADIO_OFF:
				case SmsManager.RESULT_ERROR_NULL_PDU:
				case SmsManager.RESULT_ERROR_NO_SERVICE:
					Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
					CldLog.d( "ICldKclanCallBack", "RESULT_ERROR_NO_SERVICE");
					break;

				}
			};
		};
		
		IntentFilter filter = new IntentFilter(SMS_SENT_ACTION);
		// Integer.MAX_VALUE gives this receiver the highest priority among ordered-broadcast
		// receivers for the action.
		filter.setPriority(Integer.MAX_VALUE);
		mContext.registerReceiver(sendReceiver, filter);


		Intent deliverIntent = new Intent(SMS_DELIVERED_ACTION);
		deliverPI = PendingIntent.getBroadcast(mContext, 0, deliverIntent, 0);
		deliverReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Delivery reports are only logged, never shown to the user.
				switch (getResultCode()) {
				case Activity.RESULT_OK:
					CldLog.d( "ICldKclanCallBack", "收信人已经成功接收");
					break;
				case Activity.RESULT_CANCELED:
					CldLog.d( "ICldKclanCallBack", "RESULT_CANCELED");
					break;

				}
			};
		};

		IntentFilter filter1 = new IntentFilter( SMS_DELIVERED_ACTION );
		filter1.setPriority(Integer.MAX_VALUE);
		mContext.registerReceiver( deliverReceiver, filter1 );
	}

	/**
	 * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
	 * calling this twice fails on the second call.
	 */
	public void unInit( ){
		if(sendReceiver!=null)
			mContext.unregisterReceiver(sendReceiver);
		
		if(deliverReceiver!=null)
			mContext.unregisterReceiver(deliverReceiver);
	}
}
