package com.belbetra.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.belbetra.base.CldBase;
import com.belbetra.log.CldLog;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * @ClassName:    CldPackage
 * @Description:  获取安全码相关的工具类
 */
public class CldPackage {

	/**
	 * @ClassName:    CldSignature
	 * @Description:  签名信息
	 */
	public static class CldSignature {
		/**
		 * Every field starts as "", so any field not reached before a failure in getSignature
		 * stays empty rather than null.
		 */
		public String pkgName = "";
		public String signName = "";
		public String pubKey = "";
		public String signNumber = "";
		public String subjectDN = "";
		public String issuerDN = "";
		public String SHA1 = "";
		public String MD5 = "";
	}

	/**
	 * Set by the first getSignature call and returned on every later call, whatever context is
	 * passed.
	 */
	private static CldSignature mSign = null;
	private static String mAppVerion = null;
	private static int mAppVerionCode = 0;
	/**
	 * @method getAppVersion
	 * @Description: 获取应用版本名：如1.0.0
	 * @return String
	 */
	public static String getAppVersion() {
		Context ctx = CldBase.getAppContext();
		// Reads only while no name is cached and a context exists. A failed read stores "", so the
		// next call tries again.
		if (TextUtils.isEmpty(mAppVerion) && ctx != null) {
			try {
				PackageInfo pi = ctx.getPackageManager().getPackageInfo(
			   		ctx.getPackageName(), 0);
				mAppVerion = pi.versionName;
				mAppVerionCode = pi.versionCode;
	
			} catch (PackageManager.NameNotFoundException e) {
				mAppVerion = "";
			} catch (Exception e) {
				mAppVerion = "";
			}
			return mAppVerion;
		} else {
			return mAppVerion;
		}
	}

	public static int getAppVersionCode() {
		// Called for its side effect: the first successful read also fills mAppVerionCode, which
		// otherwise stays 0.
		getAppVersion();
		return mAppVerionCode;
	}
	
    /**
     * @method getPackageName
     * @Description: 获取包名
     * @return String
     */
    public static String getPackageName() {
        // Needs CldBase.getAppContext() to be non-null, because the context is used here without a
        // check.
        return CldBase.getAppContext().getPackageName();
    }
    
	/**
	 * @method getSafeCode
	 * @Description: 获取安全码
	 * @return String
	 */
	public static String getSafeCode() {
	    CldSignature sign = getSignature(CldBase.getAppContext());
	    // Joins the SHA1 text, a ';' and the package name; String.valueOf shows a null SHA1 as
	    // "null".
	    final String safeCode = new StringBuilder(
	            String.valueOf(sign.SHA1)).append(";")
	            .append(sign.pkgName).toString();
	    return safeCode;
	}

	/**
	 * @method getSafeCodeMD5
	 * @Description: 获取安全码签名后的字符串, 便于检查签名
	 * @return String
	 */
	public static String getSafeCodeMD5() {
		final String safeCode = getSafeCode();
		// Hashes the safe code's bytes in the platform default charset with MD5.
		return CldAlg.getDigest(safeCode.getBytes(), "MD5", false);
	}

	/**
	 * @method getSignature
	 * @Description: 获取签名信息(包名, 签名算法, 证书数字等)
	 * @return CldSignature
	 */
	public static CldSignature getSignature(Context context) {
		if (mSign != null) {
			return mSign;
		}

		CldSignature signInfo = new CldSignature();
		byte[] sigBytes = null;
		try {
			signInfo.pkgName = context.getPackageName();
			final PackageInfo packageInfo = context.getPackageManager()
		    	.getPackageInfo(signInfo.pkgName, PackageManager.GET_SIGNATURES);

			// Only the first entry of the signatures array is read.
			final Signature sig = packageInfo.signatures[0];
			sigBytes = sig.toByteArray();
			final CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
			if (sigBytes == null)
				return null;
			
			final X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(sigBytes));
            signInfo.signName = cert.getSigAlgName();
            signInfo.pubKey = cert.getPublicKey().toString();
            
            // indexOf gives -1 for a missing marker. With no ",publicExponent=", end is -1, the
            // end > start test fails and the whole key text is kept.
            final int start = signInfo.pubKey.indexOf("modulus=") + 8;
            final int end = signInfo.pubKey.indexOf(",publicExponent=");
            if(end > start) {
                signInfo.pubKey = signInfo.pubKey.substring(start, end);
            }
            signInfo.signNumber = cert.getSerialNumber().toString();
            signInfo.subjectDN = cert.getSubjectDN().toString();
            signInfo.issuerDN = cert.getIssuerDN().getName().toString();

		} catch (CertificateException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		}
		// The digests are taken outside the try, from whatever sigBytes holds, so they are
		// computed even when certificate parsing threw.
		signInfo.SHA1 = CldAlg.getDigest(sigBytes, "SHA-1", true);
		signInfo.MD5 = CldAlg.getDigest(sigBytes, "MD5", true);
		CldLog.d("pkgName: "     + signInfo.pkgName);
		CldLog.d("signName: "    + signInfo.signName);
		CldLog.d("pubKey: "      + signInfo.pubKey);
		CldLog.d("signNumber: "  + signInfo.signNumber);
		CldLog.d("subjectDN: "   + signInfo.subjectDN);
		CldLog.d("issuerDN: "    + signInfo.issuerDN);
		CldLog.d("SHA1: "        + signInfo.SHA1);
		CldLog.d("MD5: "         + signInfo.MD5);
		// The result is cached even if an exception left some fields empty, so later calls return
		// it without reading again.
		mSign = signInfo;
		return mSign;
	}
	/**
	 * @param permName
	 *            如 android.permission.ACCESS_FINE_LOCATION
	 * @return 是否有权限
	 */
	public static boolean checkPermission(String permName) {
		Context ctx = CldBase.getAppContext();
		boolean result = false;
		if (ctx != null) {
			// From API 23, Context.checkSelfPermission is called through reflection. Older
			// releases ask PackageManager.checkPermission with the package name. A failure in
			// either path leaves the result false.
			if (Build.VERSION.SDK_INT >= 23) {
				try {
					Class<?> clazz = Class.forName("android.content.Context");
					Method method = clazz.getMethod("checkSelfPermission",
							String.class);
					int permResult = (Integer) method.invoke(ctx, permName);
					if (permResult == PackageManager.PERMISSION_GRANTED) {
						result = true;
					} else {
						result = false;
					}
				} catch (Exception e) {
				}
			} else {
				try {
					String pkgName = CldPackage.getPackageName();
					if(ctx.getPackageManager().checkPermission(
							permName, pkgName) == PackageManager.PERMISSION_GRANTED) {
						result = true;
					}
				} catch (Exception e) {
				}
			}
		}
		return result;
	}

	/**
	 * 获取默认API_KEY的android:value的字段值
	 */
	public static String getKey(){
		return getKey(null);
	}

	/**
	 * 获取android:value的字段值
	 * @param	keyFlag 需要获取的value的name
	 */
	public static String getKey(String keyFlag){
	
		String Key = "";
		if(TextUtils.isEmpty(keyFlag)){
			try {
	
				Context context = CldBase.getAppContext();
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA);
				
				// 优先读取com.ep.lbsapi.API_KEY，为空时读取com.cld.lbsapi.API_KEY
				try {
		            // The inner try lets a failure on the first key fall through to the second. If
		            // metaData itself is null, both lookups throw, and the outer catch leaves Key
		            // as "".
		            Key = appInfo.metaData.getString("com.ep.lbsapi.API_KEY");
		        } catch(Exception e) {
		        }
				if(TextUtils.isEmpty(Key)) {
				    Key = appInfo.metaData
	                        .getString("com.belbetra.lbsapi.API_KEY");
		        }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			try {
				Context context = CldBase.getAppContext();
				ApplicationInfo appInfo = context.getPackageManager()
						.getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
				// Bundle.getString returns null for an absent key, so this branch can return null
				// rather than "".
				Key = appInfo.metaData.getString(keyFlag);
	
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return Key;
	}

}
