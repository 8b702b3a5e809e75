/*
 * Writes to disk in two ways. write(String) sends text through CldLog to the path given at
 * construction. writeToFile stores raw bytes at a path given per call, which is not the field.
 */
package com.belbetra.ols.tools;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.base.CldOlsEnv;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CldFileWrite {

	private String	path	= "";

	public CldFileWrite(String path) {
		this.path = path;
	}
	
	public void write(String str) throws IOException{

		// An empty constructor path only logs an error; nothing is written.
		if (TextUtils.isEmpty(path)) {
			CldLog.e("ols", "CldFileWrite is null!");
		} else {
			CldLog.logToFile(path, str, false);
		}
	}

	public void writeToFile(String path, byte[] response) {
		String filePath = path;
		// A null or empty path falls back to data.dat under the app path.
		if(TextUtils.isEmpty(path)){
			filePath = CldOlsEnv.getInstance().getAppPath() + "/data.dat";
		}
		File file = new File(filePath);
		if(!file.exists()){
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		FileOutputStream fo = null;
		try {
			// This stream is not in append mode, so the response replaces the whole file.
			fo = new FileOutputStream(file);
			fo.write(response);
			fo.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing in finally frees the stream even when the write fails. Errors are printed,
			// never thrown.
			if (fo != null) {
				try {
					fo.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
