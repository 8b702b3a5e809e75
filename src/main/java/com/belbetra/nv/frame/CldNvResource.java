/*
 * Copies the bundled res assets into the app path when the data there is stale. init hands a
 * runnable to CldTask.add that asks hasResData. If the answer is no, the runnable copies each
 * asset, retrying size mismatches, and then stores the app version code.
 */
package com.belbetra.nv.frame;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.belbetra.file.CldFile;
import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.mapmgr.CldMapOnlineCheck;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldPackage;
import com.belbetra.utils.CldTask;

import java.io.File;
import java.io.InputStream;

public class CldNvResource extends CldBaseModel {
	/**
	 * Settings key for the app version code stored after a copy. hasResData resets it to 0 when
	 * the data looks stale.
	 */
	private final String RES_VERSION = "NAVI_RES_VERSION";
	private ICldProgressListener mListener = null;

	public CldNvResource(ICldProgressListener listener) {
		mListener = listener;
	}

	@Override
	public int init(Object param) {
		CldLog.i("nv resource init!");
		// The flag is set before the work is handed off, so a second init does nothing. init
		// returns 0 and does not report copy failures.
		if (!bInit) {
			bInit = true;

			if (mListener != null) {
				mListener.onStart();
				// Progress is 0 of 2 here and 1 of 2 when the check or copy ends, including after
				// a copy exception.
				mListener.updateProgress(0, 2);
			}

			CldTask.add(new Runnable() {
				@Override
				public void run() {
					boolean bRes = hasResData();
					if (bRes) {
						if (mListener != null) {
							mListener.updateProgress(1, 2);
						}
					} else {						
						AssetManager am = CldNvBaseEnv.getAppContext()
								.getAssets();
						try {
							String strDestPath = CldNvBaseEnv.getAppPath();
							String targetPath = "res";
							String[] fileList;
							fileList = am.list(targetPath);
							int tryNum = 0;
							byte[] buffer = new byte[1024 * 128];
							for (int i = 0; i < fileList.length; i++) {
								InputStream in = am.open(targetPath
										+ File.separator + fileList[i]);
								if (in != null) {
									// available() on the asset stream is taken as the file length
									// to compare with the copied size.
									long srcLen = in.available();
									CldFile.copy(in, fileList[i], strDestPath, buffer);
									in.close();
									long destLen = CldFile.getSize(strDestPath
											+ File.separator + fileList[i]);
									// retry a file whose copy is incomplete, up to 10 retries in total
									if (srcLen != destLen && tryNum < 10) {
										i--;
										tryNum++;
									}
								}
							}
							// Recorded only when the whole loop finishes without an exception, so
							// a later hasResData can pass its version check.
							int versionCode = CldPackage.getAppVersionCode();
							CldSetting.put(RES_VERSION, versionCode);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (mListener != null) {
							mListener.updateProgress(1, 2);
						}
					}
				}
			});		
		}
		return 0;
	}

	@Override
	public int unInit() {
		return 0;
	}

	@Override
	public Object getParams() {
		return null;
	}

	@Override
	public int setParams(Object params) {
		return 0;
	}

	@Override
	public int loadData() {
		return 0;
	}

	@Override
	public int loadDefaultData() {
		return 0;
	}

	private boolean hasResData() {
		try {
			// In SDK mode, a missing or changed stored SDK version forces a recopy. The new
			// version is saved before copying starts.
			if ((CldEngine.getInstance().enginInitType & CldEnginInitType.CLDSDK) == CldEnginInitType.CLDSDK) {
				String sdkVersion = CldSetting.getString("NAVI_SDK_VERSION", "");
				if( TextUtils.isEmpty(sdkVersion) || !sdkVersion.equals(CldNvBaseEnv.SDK_VERSION)) {
					CldSetting.put("NAVI_SDK_VERSION", CldNvBaseEnv.SDK_VERSION);
					return false;	
				}
			}
			boolean hasSymbol = false;
			hasSymbol = CldFile.isExist(CldNvBaseEnv.getAppPath()
					+ "/symbol.ndz");
			if (!hasSymbol) {
				return false;
			}
			// When symbol updating is disabled, the on-disk symbol.ndz must match the asset's
			// size, or the resources are recopied.
			if (!CldMapOnlineCheck.isSymbolUpdateEnable()) {
				AssetManager am = CldNvBaseEnv.getAppContext().getAssets();
				InputStream inSymbol;
				inSymbol = am.open("res" + File.separator + "symbol.ndz");
				if (inSymbol != null) {
					long srcLen = inSymbol.available();
					long dataLen = CldFile.getSize(CldNvBaseEnv.getAppPath()
							+ File.separator + "symbol.ndz");
					inSymbol.close();
					if (srcLen != dataLen) {
						CldLog.v("CLDLOG", "reload symbol file");
						return false;
					}
				}				
			}

			int versionCode = CldPackage.getAppVersionCode();
			String fileName = CldNvBaseEnv.getAppPath() + File.separator
					+ "commdata.ndz";
			if (CldFile.isExist(fileName)) {

					int ver = CldSetting.getInt(RES_VERSION, 0);
					if (ver == versionCode) {
						AssetManager am = CldNvBaseEnv.getAppContext()
								.getAssets();
						String[] fileList = am.list("res");
						// An empty asset list, or no asset whose name starts with resdata.ndz,
						// counts as current. Otherwise that asset's length must equal the on-disk
						// resdata.ndz size.
						if (fileList.length == 0) {
							return true;
						}
						fileName = null;
						for (int i = 0; i < fileList.length; i++) {
							if (fileList[i].startsWith("resdata.ndz")) {
								fileName = fileList[i];
								break;
							}
						}
						if (fileName == null) {
							return true;
						}
						InputStream in = am.open("res" + File.separator
								+ fileName);
						long resLen = CldFile.getSize(CldNvBaseEnv
								.getAppPath()
								+ File.separator
								+ "resdata.ndz");
						if (in != null) {
							long inLen = in.available();
							in.close();
							if (inLen == resLen) {
								return true;
							}
						}
					}
			}
			// Reached when commdata.ndz is missing, the stored version differs or the resdata
			// sizes differ. An exception skips this reset.
			CldSetting.put(RES_VERSION, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
