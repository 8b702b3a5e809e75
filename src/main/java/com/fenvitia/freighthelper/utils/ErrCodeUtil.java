/*
 * Treats error codes 10001, 10002 and 10003 as network errors; every other code returns false.
 */
package com.fenvitia.freighthelper.utils;

public class ErrCodeUtil {
		/**
		 * 判断错误码是否为网络错误
		 * @param ErrCode
		 * @return 
		 */
		public static boolean isNetErrCode(int ErrCode) {
			boolean	ret=false;
			if (ErrCode == 10003||ErrCode == 10002||ErrCode == 10001) {
					ret=true;
						}
			return ret;
		}
	}
