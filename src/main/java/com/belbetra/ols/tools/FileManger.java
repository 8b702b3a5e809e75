package com.belbetra.ols.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作：复制、删除。
 */
public class FileManger {

	/**
	 * 复制文件，目标已存在时覆盖，目标目录不存在时创建
	 * 
	 * @return 成功为true
	 */
	public static boolean copyFile(String src, String dst) {
		File in = new File(src);
		if (!in.isFile()) {
			return false;
		}
		File out = new File(dst);
		// A bare file name has no parent; if mkdirs fails, opening the output fails and false is
		// returned.
		if (out.getParentFile() != null) {
			out.getParentFile().mkdirs();
		}
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new FileInputStream(in);
			os = new FileOutputStream(out);
			byte[] buf = new byte[8192];
			int len;
			while ((len = is.read(buf)) > 0) {
				os.write(buf, 0, len);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 删除文件或目录（含其下全部内容）
	 */
	public static void delete(String path) {
		if (path != null) {
			delete(new File(path));
		}
	}

	/**
	 * 删除文件或目录（含其下全部内容）
	 */
	public static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			// Children go first because File.delete removes only empty directories.
			deleteSubFile(file);
		}
		file.delete();
	}

	/**
	 * 删除目录下的全部内容，保留目录本身
	 */
	public static void deleteSubFile(File dir) {
		// listFiles gives null for a non-directory or on an I/O error; nothing is deleted then.
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
	}
}
