/*
 * Prints delivery order labels on a Bluetooth label printer through the static HPRTPrinterHelper
 * API. printOrder prints at once when the printer port is open and Bluetooth is on. Otherwise it
 * marks the order pending, turns on Bluetooth if needed and starts discovery. The broadcast
 * receiver then connects to the first matching printer found, and openAndPrint and printData run
 * on ThreadPoolTool threads. Progress and results reach the UI as messages to a main-looper
 * Handler. The current activity, the order and the pending flag are shared between these threads,
 * so a new printOrder call replaces the order that any later print will use.
 */
package com.fenvitia.fastline.manager;

import HPRTAndroidSDKA300.HPRTPrinterHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.belbetra.ols.module.delivery.CldDalKDelivery;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.freighthelper.MainApplication;
import com.fenvitia.freighthelper.utils.ThreadPoolTool;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class PrintOrderManager {
	private Context mCtx = null;
	/**
	 * Only tested for null in close; all printer calls in this class go through static methods.
	 */
	private static HPRTPrinterHelper HPRTPrinter = new HPRTPrinterHelper();
	private static PrintOrderManager mPrintOrderManager;
	private BluetoothAdapter mBluetoothAdapter;
	private BluetoothSocket mmSocket;
	private BluetoothDevice mmDevice;
	private Activity mCurActivity;
	private CldSapKDeliveryParam.ExpressDetial mExpressDetial;
	/**
	 * True while an order waits for discovery or bonding to finish. It is read and cleared from
	 * the receiver and written from the calling thread, hence volatile.
	 */
	private volatile boolean mPrintPending;

	/**
	 * Message codes for mHandler. Worker threads send them so that toasts and progress changes run
	 * on the main thread.
	 */
	private final int MSG_OPEN = 0;
	private final int MSG_DISCOVERY = 1;
	private final int MSG_CONNECT = 2;
	private final int MSG_PRINT = 3;
	private final int MSG_BOND_BONDING = 4;
	private final int MSG_BOND_BONDED = 5;
	private final int MSG_BOND_NONE = 6;
	private final int MSG_CONNECT_FAIL = 7;
	private final int MSG_CONNECT_SUCCESS = 8;
	private final int MSG_PRINT_FALI = 9;
	private final int MSG_PRINT_SUCCESS = 10;
	private final int MSG_BLUETOOTH_NOT_OPEN = 11;
	private final int MSG_SHOW_PROGRESS = 12;
	private final int MSG_NOT_FOUND = 13;// 未发现设备

	/**
	 * Ten-second timeout started by printOrder and cancelled by openAndPrint once a printer has
	 * been chosen.
	 */
	private Disposable mTimeDisposable;

	/**
	 * Lazy singleton with no locking, so it is meant to be called from one thread.
	 */
	public static PrintOrderManager getInstance() {
		if (mPrintOrderManager == null) {
			mPrintOrderManager = new PrintOrderManager();
		}
		return mPrintOrderManager;

	}

	/**
	 * Registers the receiver on the application context for six actions. Only device-found and
	 * bond-state changes have handling in onReceive. Each instance, including one made with new,
	 * registers its own receiver.
	 */
	public PrintOrderManager() {
		mCtx = MainApplication.getContext();
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		final String ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
		IntentFilter intent = new IntentFilter();
		intent.addAction(BluetoothDevice.ACTION_FOUND);
		intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		intent.addAction(ACTION_PAIRING_REQUEST);
		intent.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
		intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		mCtx.registerReceiver(mReceiver, intent);

	}

	/**
	 * The activity is kept so that later progress dialogs can attach to it. The order is kept for
	 * printData, which reads it on a pool thread.
	 */
	public void printOrder(Activity activity, CldSapKDeliveryParam.ExpressDetial expressDetial) {
		mCurActivity = activity;
		mExpressDetial = expressDetial;
		// Fast path: the port is already open, so this skips discovery and prints straight away on
		// a pool thread.
		if (HPRTPrinterHelper.IsOpened() && mBluetoothAdapter.isEnabled()) {
			mPrintPending = false;
			WaitingProgressTool.showProgress(activity);
			ThreadPoolTool.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					printData();
				}
			});
		} else {
			mPrintPending = true;
			// EnableBluetooth returns true only if Bluetooth was already on. When it has to turn
			// Bluetooth on, that path starts discovery itself and arms no timeout.
			if (EnableBluetooth()) {

				// The first tick comes after 10 s. If no port has been opened by then, the user is
				// told that no printer was found. The subscription is disposed after that first
				// tick, so the check runs only once.
				mTimeDisposable = Observable.interval(10, 1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) throws Exception {
						if (!HPRTPrinterHelper.IsOpened() || !mBluetoothAdapter.isEnabled()) {
							mHandler.sendEmptyMessage(MSG_NOT_FOUND);
						}
						mTimeDisposable.dispose();
					}
				});

				doDiscovery();
			}
		}
	}

	/**
	 * Returns whether the adapter is already enabled. If it is off, it asks the system to enable
	 * it on a pool thread and returns false. It returns false as well when the device has no
	 * adapter.
	 */
	public boolean EnableBluetooth() {
		boolean bRet = false;
		if (mBluetoothAdapter != null) {
			if (mBluetoothAdapter.isEnabled()) {
				bRet = true;
			} else {
				ThreadPoolTool.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						// enable() returning true only means the request was accepted, so the
						// adapter state is checked again after a 2 s wait before discovery starts.
						boolean enable = mBluetoothAdapter.enable();
						if (!enable) {
							mHandler.sendEmptyMessage(MSG_BLUETOOTH_NOT_OPEN);
						} else {
							mHandler.sendEmptyMessage(MSG_OPEN);
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}

							if (!mBluetoothAdapter.isEnabled()) {
								mHandler.sendEmptyMessage(MSG_BLUETOOTH_NOT_OPEN);
							} else {
								doDiscovery();
							}
						}
					}
				});
			}
		} else {
			Log.d("PrintOrderManager", "EnableBluetooth " + "Bluetooth Adapter is null.");
		}
		return bRet;
	}

	/**
	 * Clears the pending flag on the caller's thread before the pool task starts, so the
	 * receiver's check blocks further calls for this order. It also cancels the not-found timeout.
	 */
	public void openAndPrint(final String address) {
		mPrintPending = false;
		if (mTimeDisposable != null) {
			mTimeDisposable.dispose();
		}
		ThreadPoolTool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				new HPRTPrinterHelper(mCtx, HPRTPrinterHelper.PRINT_NAME_A300);
				try {
					mHandler.sendEmptyMessage(MSG_CONNECT);
					// The port string is "Bluetooth," followed by the device address. A non-zero
					// result is forwarded as arg1; the handler has separate texts for -1, -2 and
					// -3.
					int rel = HPRTPrinterHelper.PortOpen("Bluetooth," + address);
					if (rel == 0) {
						mHandler.sendEmptyMessage(MSG_CONNECT_SUCCESS);
						// Prints on the same pool thread, only after a successful open.
						printData();

					} else {
						Message msg = new Message();
						msg.what = MSG_CONNECT_FAIL;
						msg.arg1 = rel;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Errors from closing the port are logged and not rethrown.
	 */
	public void close() {
		try {
			if (HPRTPrinter != null) {
				HPRTPrinterHelper.PortClose();
			}
		} catch (Exception e) {
			Log.e("PrintOrderManager", "close " + e.getMessage());
		}
	}

	/**
	 * Cancels any running discovery so a new scan starts. The progress and "scanning" messages are
	 * queued before the pool thread tries to start it.
	 */
	public void doDiscovery() {
		if (mBluetoothAdapter != null) {
			if (mBluetoothAdapter.isDiscovering()) {
				mBluetoothAdapter.cancelDiscovery();
			}
			mHandler.sendEmptyMessage(MSG_SHOW_PROGRESS);
			mHandler.sendEmptyMessage(MSG_DISCOVERY);
			ThreadPoolTool.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					int intStartCount = 0;
					// 启动扫描，失败时最多重试 5 次
					while (!mBluetoothAdapter.startDiscovery() && (intStartCount < 5)) {
						Log.e("PrintOrderManager", "扫描尝试失败");
						intStartCount++;
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
	}

	public final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				@SuppressWarnings("static-access")
				boolean bBonded = (device.getBondState() == device.BOND_BONDED || device.getBondState() == device.BOND_NONE);
				if (bBonded
						&& device.getBluetoothClass().getMajorDeviceClass() == BluetoothClass.Device.Major.IMAGING) {
					String strName = device.getName();
					String address = device.getAddress();
					if (!TextUtils.isEmpty(strName)) {
						// Only the first matching ACTION_FOUND for a pending order calls
						// openAndPrint; later broadcasts are ignored.
						if (strName.indexOf("HM-A300") != -1 && mPrintPending) {
							openAndPrint(address);
						}
					}
				}
			} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				switch (device.getBondState()) {
				case BluetoothDevice.BOND_NONE:
					Log.d("BlueToothTestActivity", "取消配对");
					break;
				case BluetoothDevice.BOND_BONDING:
					mHandler.sendEmptyMessage(MSG_BOND_BONDING);
					Log.d("BlueToothTestActivity", "正在配对......");
					break;
				case BluetoothDevice.BOND_BONDED:
					mHandler.sendEmptyMessage(MSG_BOND_BONDED);
					Log.d("BlueToothTestActivity", "完成配对");
					// Prints on the pool only for a pending order with an opened port.
					if (mPrintPending && HPRTPrinterHelper.IsOpened()) {
						mPrintPending = false;
						ThreadPoolTool.getInstance().execute(new Runnable() {
							@Override
							public void run() {
								printData();
							}
						});
					}
					break;
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			}
		}
	};

	/**
	 * Runs on a pool thread. It sends a header built from custom.txt plus the logo as one form,
	 * then one form per copy built from order.txt. Any exception stops the printing, but the
	 * finally block still closes the progress and reports the printer status.
	 */
	private void printData() {
		boolean bOppo = Build.MANUFACTURER.equalsIgnoreCase("OPPO");
		mHandler.sendEmptyMessage(MSG_PRINT);
		try {
			Resources resources = mCtx.getResources();

			String corpid = CldDalKDelivery.getInstance().getFirstCorpId();
			String qecodeinfo = "";
			qecodeinfo += "http://www.qrlink.example/qrkx.php?c=";
			// The QR payload is the fixed URL prefix, then the first corp id from CldDalKDelivery,
			// then "&o=" and the order id.
			qecodeinfo += corpid + "&o=" + mExpressDetial.cut_orderid;
			// >>>>>>>进行内容替换
			HashMap<String, String> map = new HashMap<>();
			map.put("[code_number]", mExpressDetial.cut_orderid);
			map.put("[qrcode]", qecodeinfo);

			Set<String> set = map.keySet();
			Iterator<String> it = set.iterator();
			// 读取打印设置中的文本内容
			InputStream isCustom = resources.getAssets().open("custom.txt");
			String strCustom = new String(InputStreamToByte(isCustom), "utf-8");
			while (it.hasNext()) {
				String key = it.next();
				// Each placeholder in the template, such as [code_number], is replaced by plain
				// string replacement; a placeholder that is missing from the asset is simply left
				// alone.
				strCustom = strCustom.replace(key, map.get(key));
			}

			// On OPPO devices text is sent as gb2312. It is set back to utf-8 only at the end of
			// each copy, inside the loop below.
			if (bOppo) {
				HPRTPrinterHelper.LanguageEncode = "gb2312";
			}
			HPRTPrinterHelper.printText(strCustom);

			// ####################### 打印logo########################
			AssetManager am = resources.getAssets();
			InputStream open = am.open("order_logo.png");
			Bitmap bitmap = BitmapFactory.decodeStream(open);
			HPRTPrinterHelper.Expanded("0", "72", bitmap, 0);

			// 格式化输出
			HPRTPrinterHelper.Form();
			HPRTPrinterHelper.Print();
			int intOrderCount = 1;
			// Uses the amount of the first goods entry as the copy count. With an amount of 0 or 1
			// it prints one copy. An empty goods list throws, which the catch logs, so no copy is
			// printed.
			if (mExpressDetial.goods.get(0).amount > 1) {
				intOrderCount = mExpressDetial.goods.get(0).amount;
			}
			// 设置没份单子的条码是否不一样
			for (int i = 0; i < intOrderCount; i++) {
				// ########## 打印文本 ######################
				// 读取打印设置中的文本内容
				InputStream isOrder = resources.getAssets().open("order.txt");
				String strOrder = new String(InputStreamToByte(isOrder), "utf-8");

				HashMap<String, String> mapOrder = new HashMap<>();

				mapOrder.put("[receiver_name]", mExpressDetial.receive_name);
				mapOrder.put("[receiver_phone]", mExpressDetial.receive_phone);
				// 换行
				String receiver_add = mExpressDetial.receive_regionname.replace(",", "") + mExpressDetial.receive_address;
				String receiver_add1 = "";
				// Splits the address across two template lines at 19 characters. Example: region
				// "A,B" and a 25-character address give 27 characters, so line one gets the first
				// 19 and line two the other 8. Anything beyond 38 characters stays on the second
				// line.
				if (receiver_add.length() > 19) {
					receiver_add1 = receiver_add.substring(19);
					receiver_add = receiver_add.substring(0, 19);
				}
				mapOrder.put("[receiver_address]", receiver_add);
				mapOrder.put("[receiver_address1]", receiver_add1);

				mapOrder.put("[sender_name]", mExpressDetial.send_name);
				mapOrder.put("[sender_phone]", mExpressDetial.send_phone);
				// 换行
				String sender_add = mExpressDetial.send_regionname.replace(",", "") + mExpressDetial.send_address;
				String sender_add1 = "";
				if (sender_add.length() > 19) {
					sender_add1 = sender_add.substring(19);
					sender_add = sender_add.substring(0, 19);
				}
				mapOrder.put("[sender_address]", sender_add);
				mapOrder.put("[sender_address1]", sender_add1);

				mapOrder.put("[bar_code]", mExpressDetial.cut_orderid);

				Set<String> setOrder = mapOrder.keySet();
				Iterator<String> itOrder = setOrder.iterator();
				while (itOrder.hasNext()) {
					String key = itOrder.next();
					strOrder = strOrder.replace(key, mapOrder.get(key));
				}

				if (bOppo) {
					HPRTPrinterHelper.LanguageEncode = "gb2312";
				}
				HPRTPrinterHelper.printText(strOrder);

				// ##################### 打印条码

				// >>>>>>> 标签条码 格式：订单号-序号
				String strLabelCode = mExpressDetial.cut_orderid;
				// When more than one copy is printed, each barcode gets a 1-based suffix; for an
				// amount of 3 the labels read id-1, id-2 and id-3.
				if (intOrderCount > 1) {
					strLabelCode += "-" + (i + 1);
				}
				HPRTPrinterHelper.Barcode(HPRTPrinterHelper.BARCODE, HPRTPrinterHelper.code128, "2", "2", "60", "248",
						"272", false, "8", "0", "5", strLabelCode);

				// 文本结束向打印机传送打印信号
				HPRTPrinterHelper.Form();

				if (bOppo) {
					HPRTPrinterHelper.LanguageEncode = "utf-8";
				}
				// 向打印机传送打印信号
				HPRTPrinterHelper.Print();
			}
		} catch (Exception e) {
			Log.e("PrintOrderManager", "print data Exception : " + e.getMessage());
		} finally {
			WaitingProgressTool.closeshowProgress();
			// >>>>>>>>这一部分是查询打印机状态代码
			// 打开查询
			try {
				// Status polling is switched on only around getEndStatus. A result of 0 is
				// reported as success; any other value goes to the handler as arg1, and arg1 -1
				// shows no toast.
				HPRTPrinterHelper.openEndStatic(true);
				int nPrinterStatus = HPRTPrinterHelper.getEndStatus(5);
				HPRTPrinterHelper.openEndStatic(false);
				if (nPrinterStatus != 0) {
					Message msg = new Message();
					msg.what = MSG_PRINT_FALI;
					msg.arg1 = nPrinterStatus;
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessage(MSG_PRINT_SUCCESS);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the stream one byte at a time until end of stream and returns all bytes read; an empty
	 * asset gives an empty array.
	 */
	private byte[] InputStreamToByte(InputStream is) throws IOException {
		ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
		int ch;
		while ((ch = is.read()) != -1) {
			bytestream.write(ch);
		}
		byte imgdata[] = bytestream.toByteArray();
		bytestream.close();
		return imgdata;
	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_OPEN:
				WaitingProgressTool.showProgress(mCurActivity);
				Toast.makeText(mCtx, "正在打开蓝牙", Toast.LENGTH_SHORT).show();
				break;
			case MSG_NOT_FOUND:
				Toast.makeText(mCtx, "扫描不到打印机", Toast.LENGTH_SHORT).show();
				WaitingProgressTool.closeshowProgress();
				break;
			case MSG_SHOW_PROGRESS:
				WaitingProgressTool.showProgress(mCurActivity);
				break;
			case MSG_BLUETOOTH_NOT_OPEN:
				Toast.makeText(mCtx, "请打开蓝牙,连接设备", Toast.LENGTH_SHORT).show();
				break;
			case MSG_DISCOVERY:
				Toast.makeText(mCtx, "正在扫描打印机", Toast.LENGTH_SHORT).show();
				break;
			case MSG_CONNECT:
				Toast.makeText(mCtx, "正在连接打印机", Toast.LENGTH_SHORT).show();
				break;
			case MSG_PRINT:
				Toast.makeText(mCtx, "正在打印", Toast.LENGTH_SHORT).show();
				break;
			case MSG_BOND_BONDING:
				Toast.makeText(mCtx, "正在配对", Toast.LENGTH_SHORT).show();
				break;
			case MSG_BOND_BONDED:
				Toast.makeText(mCtx, "完成配对", Toast.LENGTH_SHORT).show();
				break;
			case MSG_BOND_NONE:
				WaitingProgressTool.closeshowProgress();
				break;
			case MSG_CONNECT_FAIL:
				if (msg.arg1 == -1) {
					Toast.makeText(mCtx, "连接打印机异常", Toast.LENGTH_SHORT).show();
				} else if (msg.arg1 == -2) {
					Toast.makeText(mCtx, "蓝牙地址错误", Toast.LENGTH_SHORT).show();
				} else if (msg.arg1 == -3) {
					Toast.makeText(mCtx, "打印机与 SDK 不匹配", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mCtx, "连接打印机失败", Toast.LENGTH_SHORT).show();
				}
				WaitingProgressTool.closeshowProgress();
				break;
			case MSG_CONNECT_SUCCESS:
				Toast.makeText(mCtx, "连接成功", Toast.LENGTH_SHORT).show();
				break;
			case MSG_PRINT_FALI:
				if (msg.arg1 == 1) {
					Toast.makeText(mCtx, "打印失败(缺纸)", Toast.LENGTH_SHORT).show();
				} else if (msg.arg1 == 2) {
					Toast.makeText(mCtx, "打印失败(开盖)", Toast.LENGTH_SHORT).show();
				} else if (msg.arg1 == -1) {
				} else {
					Toast.makeText(mCtx, "打印失败", Toast.LENGTH_SHORT).show();
				}
				WaitingProgressTool.closeshowProgress();
				break;
			case MSG_PRINT_SUCCESS:
				Toast.makeText(mCtx, "打印完成", Toast.LENGTH_SHORT).show();
				WaitingProgressTool.closeshowProgress();
				break;
			default:
				break;
			}
		}
	};
}
