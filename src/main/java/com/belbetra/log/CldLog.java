/*
 * Static logging utility that sends messages to Android logcat, standard output, or an appended
 * text file, each gated by three global flags. Every level method calls getLogTagSufix, which
 * reads the call stack to pick a default tag and append the caller's method, file and line. File
 * output goes through logToFile, which adds a timestamp and line ending and rotates the file into
 * numbered backups once it grows past a size limit. The setters change shared static state: the
 * flags, the log directory and file name, and the rotation limits.
 */
package com.belbetra.log;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.belbetra.utils.CldPackage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 日志输出类，并在异常对象信息、打印模式、日志等级做灵活设置(提供静态方法).
 * 
 */
public class CldLog {
	/**
	 * Only this flag lets v and p produce output; the other levels also print when m_bLogEMode is
	 * set.
	 */
	private static boolean m_bLogCat = false;// 全局变量，是否输出Log信息
	private static boolean m_bLogFile = false;// 全局变量，是否输出Log信息到文件
	/**
	 * When set, d, i, w, e and f print to logcat even if m_bLogCat is off, and also append the
	 * line to m_logFileName.
	 */
	private static boolean m_bLogEMode = false;
	/**
	 * Rotation starts at the first write after the file is already larger than this, so a file can
	 * exceed the limit by one record.
	 */
	private static long MAX_LOG_FILE_SIZE = 1024 * 1024; // 日志文件最大大小
	/**
	 * Backups are named by appending 0 to MAX_LOG_FILE_NUM - 1 to the file name, for example
	 * cldlog.txt0 through cldlog.txt9.
	 */
	private static short MAX_LOG_FILE_NUM = 10; // 日志文件最多文件个数
	private static String m_logPath = "/sdcard/log";//记录输出路径
	/**
	 * Built from m_logPath only when the class loads; later changes to the path take effect only
	 * through setLogFilePath, which rebuilds this name.
	 */
	private static String m_logFileName = m_logPath + "/cldlog.txt";//记录文件名称

	
	
	/**
	 * 设置日志输出方式
	 * 
	 * @param isPrintLog
	 *            是否输出到Logcat
	 */
	public static void setLogCat(boolean isPrintLog) {
		m_bLogCat = isPrintLog;
	}
	
	public static void setLogFile(boolean isPrintLog) {
		m_bLogFile = isPrintLog;
	}
	 
	public static void setLogEMode(boolean emulatorMode){
		m_bLogEMode = emulatorMode;
	}
	
	/**
	 * 设置日志输出文件名
	 * 
	 * @param path
	 *            日志输出路径及文件名，为空时默认使用外部存储根目录下的cldlog.txt
	 */
	public static void setLogFileName(String path) {
		// A path containing the text "null" anywhere, such as one built by joining a null string,
		// is treated as not given.
		if (TextUtils.isEmpty(path) || path.contains("null")) {
			m_logFileName = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/cldlog.txt";
		} else {
			m_logFileName = path;
			// 创建路径
			int idx = path.lastIndexOf("/");
			// Parent directories are created only when a slash appears after the first character,
			// so "/x.txt" and "x.txt" create nothing.
			if (idx > 0) {
				String dir = path.substring(0, idx);
				File file = new File(dir);
				if (!file.exists())
					file.mkdirs();
			}
		}
	}
	
	/**
	 * 设置日志输出路径，文件名为该路径下的cldlog.txt
	 * 
	 * @param path 仅提供日志存储路径
	 */
	public static void setLogFilePath(String path){
		// This also changes the directory that logToFileFast writes into.
		if (TextUtils.isEmpty(path) || path.contains("null")) {
			m_logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/log";
		} else {
			m_logPath = path;
		}
		File file = new File(m_logPath);
		if (!file.exists())
			file.mkdirs();
		m_logFileName = m_logPath + "/cldlog.txt";
	}
	
	/**
	 * 控制台打印log
	 * 
	 * @param strMsg
	 *            消息
	 */
	public static void p(String strMsg) {
		if (m_bLogCat) {
			// Only the message-plus-location part is printed; the tag is dropped.
			String[] array = getLogTagSufix(null, strMsg);
			System.out.println(array[1]);
		}
	}

	/**
	 * 日志Verbose级别：显示信息（tag, msg）
	 * 
	 * @param tag
	 *            日志分类
	 * @param strMsg
	 *            日志内容
	 */
	public static void v(String tag, String strMsg) {
		if (m_bLogCat) {
			String[] array = getLogTagSufix(tag, strMsg);
			Log.v(array[0], array[1]);
		}
	}

	
	public static void v(String strMsg) {
		if (m_bLogCat) {
			String[] array = getLogTagSufix(null, strMsg);
			Log.v(array[0], array[1]);
		}
	}
	/**
	 * 日志Debug级别：显示信息（tag, msg）
	 * 
	 * @param tag
	 *            日志分类
	 * @param strMsg
	 *            日志内容
	 */
	public static void d(String tag, String strMsg) {
		// The levels d, i, w and e share this pattern: logcat when either flag is set, and a file
		// copy in the form "[tag]message @method:File(line)" only in emulator mode.
		if (m_bLogCat || m_bLogEMode) {
			String[] array = getLogTagSufix(tag, strMsg);
			Log.d(array[0], array[1]);
			if(m_bLogEMode){
				byte[] outbytes= ("[" + array[0] + "]" + array[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	/**
	 * 日志Debug级别：显示信息（tag, msg）
	 * 
	 * @param strMsg
	 *            日志内容
	 */
	public static void d(String strMsg) {
		if (m_bLogCat || m_bLogEMode) {
			String[] array = getLogTagSufix(null, strMsg);
			Log.d(array[0], array[1]);
			if(m_bLogEMode){
				byte[] outbytes= ("[" + array[0] + "]" + array[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	/**
	 * 日志Info级别：显示信息（tag, msg）
	 * 
	 * @param tag
	 *            日志分类
	 * @param strMsg
	 *            日志内容
	 */
	public static void i(String tag, String strMsg) {
		if (m_bLogCat || m_bLogEMode) {
			String[] array = getLogTagSufix(tag, strMsg);
			Log.i(array[0], array[1]);
			if(m_bLogEMode){
				byte[] outbytes= ("[" + array[0] + "]" + array[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	/**
	 * 日志Info级别：显示信息（tag, msg）
	 * 
	 * @param strMsg
	 *            日志内容
	 */
	public static void i(String strMsg) {
		if (m_bLogCat || m_bLogEMode) {
			String[] array = getLogTagSufix(null, strMsg);
			Log.i(array[0], array[1]);
			if(m_bLogEMode){
				byte[] outbytes= ("[" + array[0] + "]" + array[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	/**
	 * 日志Warn级别：显示信息（tag, msg）
	 * 
	 * @param tag
	 *            日志分类
	 * @param strMsg
	 *            日志内容
	 */
	public static void w(String tag, String strMsg) {
		if (m_bLogCat || m_bLogEMode) {
			String[] array = getLogTagSufix(tag, strMsg);
			Log.w(array[0], array[1]);
			if(m_bLogEMode){
				byte[] outbytes= ("[" + array[0] + "]" + array[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	/**
	 * 日志Warn级别：显示信息（tag, msg）
	 * 
	 * @param strMsg
	 *            日志内容
	 */
	public static void w(String strMsg) {
		if (m_bLogCat || m_bLogEMode) {
			String[] array = getLogTagSufix(null, strMsg);
			Log.w(array[0], array[1]);
			if(m_bLogEMode){
				byte[] outbytes= ("[" + array[0] + "]" + array[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	/**
	 * 日志Error级别：显示信息（tag, msg）
	 * 
	 * @param tag
	 *            日志分类
	 * @param strMsg
	 *            日志内容
	 */
	public static void e(String tag, String strMsg) {
		if (m_bLogCat  || m_bLogEMode) {
			String[] array = getLogTagSufix(tag, strMsg);
			Log.e(array[0], array[1]);
			if(m_bLogEMode){
				byte[] outbytes= ("[" + array[0] + "]" + array[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	/**
	 * 日志Error级别：显示信息（tag, msg）
	 * 
	 * @param strMsg
	 *            日志内容
	 */
	public static void e(String strMsg) {
		if (m_bLogCat || m_bLogEMode) {
			String[] array = getLogTagSufix(null, strMsg);
			Log.e(array[0], array[1]);
			if(m_bLogEMode){
				byte[] outbytes= ("[" + array[0] + "]" + array[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}
	
	/**
	 * 日志输出到文件
	 * 
	 * @param tag
	 *            日志分类
	 * @param strMsg
	 *            日志内容
	 */
	public static void f(String tag, String strMsg) {
		// m_bLogFile alone is enough to reach Log.d here, so f writes to logcat as well as to the
		// file.
		if (m_bLogCat || m_bLogFile || m_bLogEMode) {
			String[] array = getLogTagSufix(tag, strMsg);
			Log.d(array[0], array[1]);
			if (m_bLogFile || m_bLogEMode) {
				byte[] outbytes= ("[" + array[0] + "]" + array[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}

	/**
	 * 日志输出到文件
	 * 
	 * @param strMsg
	 *            日志内容
	 */
	public static void f(String strMsg) {
		if (m_bLogCat || m_bLogFile || m_bLogEMode) {
			String[] array = getLogTagSufix(null, strMsg);
			Log.d(array[0], array[1]);
			if (m_bLogFile || m_bLogEMode) {
				byte[] outbytes= ("[" + array[0] + "]" + array[1]).getBytes();
				logToFile(m_logFileName, outbytes, outbytes.length, true);
			}
		}
	}
	
	/**
	 * 输出到文件
	 * 
	 * @param fileName
	 *            文件名
	 * @param pBuffer
	 *            缓冲区
	 * @param nBufLen
	 *            缓冲区长度
	 * @param logTime
	 *            是否记录时间
	 * @return boolean 成功true, 失败false.
	 */
	public static boolean logToFile(String fileName, byte[] pBuffer,
			int nBufLen, boolean logTime) {
		// Rejecting zero or negative lengths here also keeps pBuffer[nBufLen - 1] below from
		// reading index -1.
		if (nBufLen < 1) {
			return false;
		}

		synchronized (fileName) {
			try {
				File file = new File(fileName);
				// 文件并不存在
				if (!file.exists()) {
					file.createNewFile();
				} else if (file.length() > MAX_LOG_FILE_SIZE) {// 处理日志文件超过规定大小
					// With the default count of 10, this is fileName + "9". If it exists, every
					// slot is full and the backups are shifted.
					File lastFile = new File(fileName + (MAX_LOG_FILE_NUM - 1));
					if (lastFile.exists()) {
						// Shifts each backup down one slot (1 to 0, 2 to 1, up to 9 to 8), so the
						// current file can take the freed last slot.
						for (short i = 1; i < MAX_LOG_FILE_NUM; i++) {
							File curFile = new File(fileName + i);
							if (curFile.exists()) {
								curFile.renameTo(new File(fileName + (i - 1)));
							}
						}
						file.renameTo(lastFile);
					} else {
						// Otherwise the current file is renamed into the lowest free slot. For
						// example, with only cldlog.txt0 present, it becomes cldlog.txt1.
						for (short i = 0; i < MAX_LOG_FILE_NUM; i++) {
							File curFile = new File(fileName + i);
							if (!curFile.exists()) {
								file.renameTo(curFile);
								break;
							}
						}
					}

					// After the rename, `file` still names the original path, so this creates a
					// fresh empty log under the same name.
					file.createNewFile();
				}

				// Append mode keeps earlier records, and the timestamp and message below land in
				// one file.
				FileOutputStream fout = new FileOutputStream(file, true);

				if (logTime) {
					Calendar calendar = new GregorianCalendar();
					// The prefix has the form MM-dd HH:mm:ss followed by a space, for example
					// "03-07 09:05:02 ". MONTH is zero-based, so 1 is added.
					String outPut = String.format("%02d-%02d %02d:%02d:%02d ",
							calendar.get(Calendar.MONTH) + 1,
							calendar.get(Calendar.DAY_OF_MONTH),
							calendar.get(Calendar.HOUR_OF_DAY),
							calendar.get(Calendar.MINUTE),
							calendar.get(Calendar.SECOND));
					fout.write(outPut.getBytes());
				}
				fout.write(pBuffer, 0, nBufLen);

				// 如无换行符添加换行
				if (pBuffer[nBufLen - 1] != '\n')
					fout.write("\r\n".getBytes());

				fout.close();
				
			} catch (Exception e) {
				// A failed write or rename is reported only as a stack trace and a false return;
				// the caller's logging continues.
				e.printStackTrace();
				return false;
			}

			return true;
		}
	}
	
	/**
	 * 输出到文件
	 * 
	 * @param fileName
	 *            文件名
	 * @param pBuffer
	 *            缓冲区
	 * @param nBufLen
	 *            缓冲区长度
	 * @param logTime
	 *            是否记录时间
	 * @return boolean 成功true, 失败false.
	 */
	public static boolean logToFileNoSizeLimit(String fileName,
			byte[] pBuffer, int nBufLen, boolean logTime) {
		if (nBufLen < 1) {
			return false;
		}

		// Same write path as logToFile but without the rotation step, so the file grows without
		// bound.
		synchronized (fileName) {
			
			try {
				File file = new File(fileName);
				// 文件并不存在
				if (!file.exists()) {
					file.createNewFile();
				} 

				FileOutputStream fout = new FileOutputStream(file, true);
				if (logTime) {
					Calendar calendar = new GregorianCalendar();
					String outPut = String.format("%02d-%02d %02d:%02d:%02d ",
							calendar.get(Calendar.MONTH) + 1,
							calendar.get(Calendar.DAY_OF_MONTH),
							calendar.get(Calendar.HOUR_OF_DAY),
							calendar.get(Calendar.MINUTE),
							calendar.get(Calendar.SECOND));
					fout.write(outPut.getBytes());
				}
				fout.write(pBuffer, 0, nBufLen);

				// 如无换行符添加换行
				if (pBuffer[nBufLen - 1] != '\n')
					fout.write("\r\n".getBytes());

				fout.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}

	/**
	 * 输出字符串到文件
	 * 
	 * @param fileName
	 *            文件名
	 * @param strMsg
	 *            字符串
	 */
	public static void logToFile(String fileName, String strMsg) {
		// Converts with the platform default charset. A null strMsg throws NullPointerException
		// before any file is touched.
		byte[] byteMsg = strMsg.getBytes();
		logToFile(fileName, byteMsg, byteMsg.length, true);
	}

	/**
	 * 输出字符串到日志目录下的文件
	 * 
	 * @param shortFileName
	 *            短文件名
	 * @param strMsg
	 *            字符串
	 */
	public static void logToFileFast(String shortFileName, String strMsg) {
		// The short name is joined to the current m_logPath, so rotation and backups apply to that
		// file on its own.
		String fileName = m_logPath + "/" + shortFileName;
		byte[] byteMsg = strMsg.getBytes();
		logToFile(fileName, byteMsg, byteMsg.length, true);
	}

	/**
	 * 输出字符串到文件
	 * 
	 * @param fileName
	 *            文件名
	 * @param strMsg
	 *            字符串
	 */
	public static void logToFile(String fileName, String strMsg, boolean logTime) {
		byte[] byteMsg = strMsg.getBytes();
		logToFile(fileName, byteMsg, byteMsg.length, logTime);
	}
	
	/**
	 * 输出字符串到文件
	 * 
	 * @param fileName
	 *            文件名
	 * @param strMsg
	 *            字符串
	 */
	public static void logToFileNoSizeLimit(String fileName, String strMsg, boolean logTime) {
		byte[] byteMsg = strMsg.getBytes();
		logToFileNoSizeLimit(fileName, byteMsg, byteMsg.length, logTime);
	}

	/**
	 * 返回log开关状态
	 * 
	 * @return boolean true,开启;false,禁用
	 */
	public static boolean isLogOpen() {
		// True when any of the three output flags is set, which is the same condition f uses to do
		// any work.
		return m_bLogCat || m_bLogFile || m_bLogEMode;
	}

	// 设置日志文件大小*文件个数
	public static void setLogFileSizeNum(long fileSize, short fileNum) {
		// A size of 100 KiB or less is ignored, and so is a count of zero or less. For example,
		// (50*1024, 5) keeps 1 MiB but sets 5 backups.
		if (fileSize > 100 * 1024)
			MAX_LOG_FILE_SIZE = fileSize;
		if (fileNum > 0)
			MAX_LOG_FILE_NUM = fileNum;
	}

	/* *
	 * 返回log TAG和后缀，tag为空时返回为调用类名，不为空时使用传入的tag
	 * 
	 * @param tag 标签
	 * @param strMsg
	 * @return String[] String[0]为 tag ，如有； String[1]为后缀
	 */
	protected static String[] getLogTagSufix(String tag, String strMsg) {
		String[] array = new String[2];
		StackTraceElement refer = getStackTraceElement();
		StringBuilder sb = new StringBuilder();
		// For example, com.belbetra.nav.MapActivity becomes MapActivity. A nested class keeps its
		// Outer$Inner form.
		String targetTag = refer.getClassName();
		int idx = targetTag.lastIndexOf(".");
		if (idx >= 0)
			targetTag = targetTag.substring(idx + 1);
		sb.append(" ").append("@").append(refer.getMethodName()).append(":")
				.append(refer.getFileName()).append("(")
				.append(refer.getLineNumber()).append(")");
		// 记录log后缀
		array[1] = strMsg + sb.toString();
		// 记录log标签
		if (!TextUtils.isEmpty(tag)) {
			// An explicit non-empty tag replaces the class name, but the suffix still names the
			// real caller.
			targetTag = tag;
		}
		array[0] = targetTag;
		return array;
	}

	/*
	 * 使用方法调用栈确定调用log的类
	 * 
	 * @return StackTraceElement
	 */
	protected static StackTraceElement getStackTraceElement() {
		// The fixed index assumes the call chain is exactly caller, then a level method, then
		// getLogTagSufix, then here. Adding or removing a layer reports the wrong frame.
		return Thread.currentThread().getStackTrace()[5];
	}
	
	/**
	 * access to information about the current situation(log 文件头).
	 * 
	 * @param logTag
	 *            标签，不输入时采用log
	 * @return 返回文件头信息，字符串型
	 */
	public static String getLogHeader(String logTag) {
		String strHeadLine = null;
		String tag = "log";
		if (!TextUtils.isEmpty(logTag)) {
			tag = logTag;
		}

		// The header names the app by its package, version name and version code as returned by
		// CldPackage.
		String pName = CldPackage.getPackageName();
		String vName = CldPackage.getAppVersion();
		int vCode = CldPackage.getAppVersionCode();

		if (TextUtils.isEmpty(strHeadLine)) {
			// The block starts with a blank line and uses \r\n line endings, matching the endings
			// logToFile appends.
			strHeadLine = "\r\n" + tag + " info for " + pName + " V" + vName
					+ "(" + vCode + ")\r\n";
			strHeadLine += "=========================================\r\n";
			strHeadLine += "time: " + getLogTime() + "\r\n";
			strHeadLine += "device: " + Build.DEVICE + "\r\n";
			strHeadLine += "model: " + Build.MODEL + "\r\n";
			strHeadLine += "build: " + Build.VERSION.RELEASE
					+ "\r\n";
			strHeadLine += "=========================================\r\n";
		}

		return strHeadLine;
	}
	
	/**
	 * 取得当前系统的时间
	 * 
	 * @return String 当前系统时间，格式：yyyy-MM-dd HH:mm:ss
	 */
	private static String getLogTime() {
		Calendar calendar = new GregorianCalendar();
		// This full date-time, with a trailing space, is used only in the header. Per-record
		// prefixes in logToFile omit the year.
		String time = String.format("%04d-%02d-%02d %02d:%02d:%02d ",
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH) + 1,
				calendar.get(Calendar.DAY_OF_MONTH),
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE),
				calendar.get(Calendar.SECOND));
		return time;
	}
}
