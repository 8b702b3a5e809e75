/*
 * Writes tagged error lines to a file under the application path and echoes them to the debug log,
 * but only while that file already exists, so creating the file switches logging on.
 */
package com.belbetra.ols.tools.log;

import com.belbetra.file.CldFile;
import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;

import java.util.List;

public class CldOlsLog {

	private static String path = CldOlsEnv.getInstance().getAppPath() + "/CldOlsLog.txt";
	
	public static void e(String tag,String errCode){
		if (CldFile.isExist(path)) {
    		CldLog.d("onlinelog", tag+":"+errCode+";");
    		CldLog.logToFile(path, tag+":"+errCode+";\r\n");
    	}
	
	}

	public static void e(String tag,List<String> info){
		// Null or empty lists log nothing; each item gets its own line.
		if (CldFile.isExist(path) && info != null && info.size() > 0) {
			for (int i = 0; i < info.size(); i++) {
	    		CldLog.d("onlinelog", tag+":"+info.get(i)+";");
	    		CldLog.logToFile(path, tag+":"+info.get(i)+";\r\n");
			}
    	}
	
	}
}
