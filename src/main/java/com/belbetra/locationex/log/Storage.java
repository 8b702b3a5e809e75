package com.belbetra.locationex.log;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;

import com.belbetra.locationex.Const;
import com.belbetra.locationex.util.Utils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 日志导出(存储)模块
 */
public class Storage {
	/** storage instance */
	private static Storage instance = null;

	/**
	 * 私有化构造函数
	 */
	private Storage() {
	};

	/**
	 * @return storage instance (Singleton)
	 */
	public synchronized static Storage getInstance() {
		// Lazy singleton; synchronized so concurrent first calls create only one instance.
		if (null == instance) {
			instance = new Storage();
		}
		return instance;
	}

	/**
	 * 获取日志存储目录
	 * 
	 * @param ctx
	 * @return
	 */
	public static String getLogDir(final Context ctx) {
		// Logs and zip archives live under the app's internal files directory, in "openlocapi/".
		final File fileDir = ctx.getFilesDir();

		final StringBuilder sb = new StringBuilder();
		sb.append(fileDir.getAbsolutePath()).append("/");
		sb.append("openlocapi").append("/");

		return sb.toString();
	}

	/**
	 * 压缩文件
	 * 
	 * @param destZipFile
	 *            压缩后文件(可不存在)
	 * @param srcFile
	 *            源文件(必须存在)
	 * @return 成功返回true, 否则false
	 */
	public static boolean zipAFile(final File destZipFile, final File srcFile) {
		boolean bResult = false;

		// Nothing is touched and false is returned when there is no destination or the source is
		// not a regular file. A missing destination happens once the archive limit is reached.
		if (null == destZipFile || !srcFile.isFile()) {
			return bResult;
		}

		FileOutputStream fos = null;
		FileInputStream is = null;
		try {
			fos = new FileOutputStream(destZipFile, true);
			final ZipEntry zipEntry = new ZipEntry(srcFile.getName());
			final ZipOutputStream zos = new ZipOutputStream(fos);
			zos.putNextEntry(zipEntry);
			is = new FileInputStream(srcFile);

			final byte[] btArray = new byte[2048];
			int count;
			while ((count = is.read(btArray)) != -1) {
				zos.write(btArray, 0, count);
			}

			// clean up
			zos.closeEntry();
			is.close();
			zos.close();
			fos.close();
			// set flag to true
			bResult = true;
			Utils.writeCat("zip file success");
		} catch (final Exception e) {
			Utils.printE(e);
			Utils.writeCat("zip file fail");
		}

		return bResult;
	}

	/**
	 * 日志文件大于10k才压缩
	 * 
	 * @param file
	 * @return
	 */
	private static boolean logNeedZip(final File file) {
		boolean bResult = false;

		// Whole kilobytes via integer division. "> 10" means at least 11264 bytes, and a missing
		// file has length 0, so it is never zipped.
		final long lSize = file.length() / 1024;
		Utils.writeCat("current log file size:", lSize, "kb");
		if (lSize > 10) {
			bResult = true;
		}

		return bResult;
	}

	/**
	 * check if an external memory is available
	 * 
	 * @return true if available otherwise false
	 */
	public static boolean externalMemoryAvailable() {
		String strStatus = "";

		try {
			strStatus = Environment.getExternalStorageState();
		} catch (final Exception e) {
			;
		}
		// If the state query throws, the empty string makes this false.
		return strStatus.equals(Environment.MEDIA_MOUNTED);
	}

	private static Intent intentUp = null;
	private static ServiceConnection servConn = new ServiceConnection() {

		@Override
		public void onServiceConnected(final ComponentName name,
				final IBinder service) {
			Utils.writeCat("up serv connected");
		}

		@Override
		public void onServiceDisconnected(final ComponentName name) {
			Utils.writeCat("up serv disconnected");
		}
	};

	/**
	 * 开启上传服务
	 * 
	 * @param ctx
	 */
	public static void upZip(final Context ctx) {
		if (!Const.bUp) {
			Utils.writeCat("up zip disabled");
			return;
		}
		Utils.writeCat("up zip");
		final Context ctxTmp = ctx.getApplicationContext();
		// The intent is built once. stopUpZip acts only after it exists.
		if (null == intentUp) {
			intentUp = new Intent();
			intentUp.setClass(ctxTmp, UploadService.class);
		}

		// Binding is attempted only after startService found the service.
		if (ctxTmp.startService(intentUp) == null) {
			Utils.writeCat("up serv start fail");
		} else {
			if (ctxTmp.bindService(intentUp, servConn,
					Context.BIND_AUTO_CREATE)) {
				Utils.writeCat("up serv bind success");
			} else {
				Utils.writeCat("up serv bind fail");
			}
		}
	}

	/**
	 * stop to upload zip
	 * 
	 * @param ctx
	 */
	public static void stopUpZip(final Context ctx) {
		if (null != intentUp) {
			try {
				// Unbinding when not bound throws, and that is only logged.
				ctx.unbindService(servConn);
				Utils.writeCat("up un bind success");
			} catch (final Exception e) {
				Utils.writeCat("up un bind fail");
			}

			if (ctx.stopService(intentUp)) {
				Utils.writeCat("up stop success");
			} else {
				Utils.writeCat("up stop fail");
			}
		}
	}

	/**
	 * Field order defines the record format. getCellTypeBaStr must come first because it sets
	 * cellType for the GSM and CDMA parts. The trailing byte 9 is the terminator.
	 */
	public byte[] getLogBa(final Log log) {
		final StringBuilder sbLog = new StringBuilder();
		sbLog.append(log.getCellTypeBaStr());
		sbLog.append(log.getImeiImsiMacBaStr());
		sbLog.append(log.getTimeBaStr());
		sbLog.append(log.getGpsBaStr());
		sbLog.append(log.getGsmBaStr());
		sbLog.append(log.getCdmaBaStr());
		sbLog.append(log.getWifiBaStr());
		sbLog.append(Log.ba2Str(Log.get1BFromInt(9)));
		// Runs of spaces collapse to one, and the trailing space yields no token, so each token is
		// one byte.
		final String[] saLines = sbLog.toString().replaceAll(" + ", " ")
				.split(" ");
		Utils.writeCat("log ba length is ", saLines.length);
		final byte[] ba = new byte[saLines.length];
		int i;
		for (i = 0; i < saLines.length; i++) {
			try {
				ba[i] = Byte.parseByte(saLines[i]);
			} catch (final Exception e) {
				Utils.writeCat("parse error in ba index ", (i + 1));
				Utils.printE(e);
				// On a parse error the rest of the array stays zero. The last byte is then not 9,
				// so logBaFine rejects the record.
				break;
			}
		}
		sbLog.delete(0, sbLog.length());
		if (!logBaFine(ba)) {
			return null;
		}
		return ba;
	}

	/**
	 * check integrity of ba
	 * 
	 * @param ba
	 * @return
	 */
	private boolean logBaFine(final byte[] ba) {
		// Valid records end with 9. They are also rejected when the first byte is above 1 and not
		// 9.
		boolean bFine = true;
		if (null == ba) {
			bFine = false;
		} else if (9 != ba[ba.length - 1]) {
			bFine = false;
		} else if (ba[0] > 1 && ba[0] != 9) {
			bFine = false;
		}
		return bFine;
	}

	/**
	 * 调试接口, 将文本追加写入调试文件
	 */
	public synchronized void writeLog(final String text) {
		// The debug file goes to external storage, unlike the record log.
		if (!externalMemoryAvailable()) {
			return;
		}

		final StringBuilder sb = new StringBuilder(200);
		sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		sb.append("/").append("openlocapi").append("/");
		sb.append("debug.txt");
		final String strDebugFileName = sb.toString();

		final File file = new File(strDebugFileName);

		final File fileDir = file.getParentFile();
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}

		FileOutputStream fos = null;
		DataOutputStream dos = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}

			sb.delete(0, sb.length());
			// Each line reads "yyyy-MM-dd HH:mm:ss#text" and ends with CRLF.
			sb.append(Log.formatUTC(Utils.getTime(), "yyyy-MM-dd HH:mm:ss"));
			sb.append("#");
			sb.append(text).append("\r\n");
			final String content = sb.toString();

			fos = new FileOutputStream(strDebugFileName, true);
			dos = new DataOutputStream(fos);
			dos.write(content.getBytes("UTF-8"));
			dos.flush();
			dos.close();
			fos.flush();
			fos.close();
		} catch (final FileNotFoundException e) {
			// 权限不够
			Utils.writeCat("permission WRITE_EXTERNAL_STORAGE denied", false);
		} catch (final Exception e) {
			// don't do anything here
		} finally {
			sb.delete(0, sb.length());
		}
	}

	/**
	 * write into log file, zipping the log file when it grows too large
	 * 
	 * @param log
	 * @param ctx
	 */
	public synchronized void writeLog(final Log log, final Context ctx) {
		if (!Const.bSaveLog) {
			Utils.writeCat("write log disabled");
			return;
		}
		// 总是收集非中国境内信息
		if (!Utils.coordInCN(log.gpsLon, log.gpsLat)) {
			Utils.writeCat("coord out of CN");
		}

		// The record is built before any file work. A rejected record writes nothing.
		final byte[] ba = getLogBa(log);
		if (null == ba) {
			Utils.writeCat("not write log, ba is null");
			return;
		}

		boolean bSaveTmpLog = true;
		final String strFileName = Storage.getLogDir(ctx) + "tmp.dat";
		final File file = new File(strFileName);
		// 首次创建目录
		final File fileDir = file.getParentFile();
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		// The size check runs before appending. After a successful zip, tmp.dat is deleted and
		// this record starts a fresh file.
		if (logNeedZip(file)) {
			// 获取压缩目录到压缩文件的绝对路径
			final File fileNewZip = getNewZipFileIfAvailable(ctx);
			if (zipAFile(fileNewZip, file)) {
				bSaveTmpLog = true;
				// zip file successfully
				file.delete();
			} else {
				// zip file fail, so don't write into tmp.dat file
				bSaveTmpLog = false;
			}
		}
		FileOutputStream fos = null;
		DataOutputStream dos = null;
		try {
			if (!file.exists()) {
				file.createNewFile();
			}

			// 压缩失败时不写入
			if (!bSaveTmpLog) {
				return;
			}

			// 追加
			fos = new FileOutputStream(strFileName, true);
			dos = new DataOutputStream(fos);
			dos.write(ba);
			dos.write("\r\n".getBytes());
			dos.flush();
			dos.close();
			fos.flush();
			fos.close();
		} catch (final Exception e) {
			Utils.printE(e);
		}

	}

	/**
	 * 检查可用压缩文件数, 并获取合法的压缩文件名称
	 * 
	 * @return 不存在的文件, errCode时为null
	 */
	private File getNewZipFileIfAvailable(final Context ctx) {
		// Probes new1, new2 and onward and returns the first name that does not exist. It returns
		// null once new1 through new50 all exist.
		int iIndex = 1;
		File fileHistoryZip = new File(getZipLogName(ctx, iIndex));
		while (fileHistoryZip.exists()) {
			iIndex++;
			fileHistoryZip = new File(getZipLogName(ctx, iIndex));
			// check zip reach the max number (errCode)
			if (iIndex > 50) {
				fileHistoryZip = null;
				Utils.writeCat("reach max zip log file num");
				break;
			}
		}
		return fileHistoryZip;
	}

	/**
	 * get the (absolute path) zip file name with its directory
	 * 
	 * @return a zip file absolute path
	 * @param ctx application context
	 * @param iIndex zip file name index
	 */
	private String getZipLogName(final Context ctx, final int iIndex) {
		// No extension: index 3 gives "<logdir>new3".
		return String.format("%s%s%s", Storage.getLogDir(ctx), "new", iIndex);
	}
}
