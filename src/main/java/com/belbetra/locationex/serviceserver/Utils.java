package com.belbetra.locationex.serviceserver;

import android.os.Build;
import android.os.StrictMode;

	public class Utils {
		private Utils() {}
		
		/**
		 * Does nothing unless bDebug is set. StrictMode needs API 9 or later.
		 */
		public static void strictMode() {
			if (com.belbetra.locationex.Const.bDebug) {
				//@SINCE(9)
				if (Build.VERSION.SDK_INT > 8) {
					com.belbetra.locationex.util.Utils.writeCat("server|enable strict mode");
					
			        StrictMode.ThreadPolicy.Builder builderT = new StrictMode.ThreadPolicy.Builder();
			        builderT.detectDiskReads().detectDiskWrites();
			        // The thread policy covers only the calling thread and only logs.
			        builderT.detectNetwork().penaltyLog();
			        
			        StrictMode.ThreadPolicy tp = builderT.build();
					StrictMode.setThreadPolicy(tp);
					
					StrictMode.VmPolicy.Builder builderV = new StrictMode.VmPolicy.Builder();
					
					// At VM level only leaked SQLite objects are detected.
					builderV.detectLeakedSqlLiteObjects();

					builderV.penaltyLog();
					
					//log不够，强制退出
					builderV.penaltyDeath();
					
					StrictMode.setVmPolicy(builderV.build());	
					
				}else {
					com.belbetra.locationex.util.Utils.writeCat("server|no support strict mode");					
				}
			}
		}
	
	}
