/*
 * Downloads a file that can be resumed later, checking every block against a CRC table read from a
 * companion ".chk" file and recording progress in a ".bk" file. downloadFileSync resolves the save
 * path, loads or fetches and validates the check file, checks free space, and resumes from the
 * break record if it matches. It then loops over HTTP Range requests, filling one block at a time;
 * checkAndWrite verifies each block, writes it and rewrites the break record. Once every byte is
 * written, checkFile re-verifies the whole file and removes the side files. stop and cancel work
 * through the shared isStop/isCancel flags read by the loops, and a static URL list keeps
 * downloadFile from running the same URL twice at once.
 */
package com.belbetra.net;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.device.CldPhoneStorage;
import com.belbetra.file.CldFile;
import com.belbetra.log.CldLog;
import com.belbetra.utils.CldAlg;
import com.belbetra.utils.CldSerializer;
import com.belbetra.utils.CldTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：文件下载, 支持断点续传和下载内容校验
 * 
 */
public class CldFileBpDownloader {

	public static final int ERR_NONE = 0;// 没有错误

	public static final int ERR_PARAMETER = 1;// 参数错误
	public static final int ERR_DOWNLOADCHK = 2;// 检验文件下载失败
	public static final int ERR_CHKSELFCHECK = 3;// 校验文件有误
	public static final int ERR_LACKOFSPACE = 4;// 存储空间不足
	public static final int ERR_RETRYOVER = 5;// 重试次数过多

	public static final int ERR_FLOWEXHAUSTED = 6;// 流量已耗尽
	public static final int ERR_FILENOTFOUND = 7;// 文件不存在
	public static final int ERR_CHECKSUMINDEX = 8;// 校验码数目错误
	public static final int ERR_WRITEFILE = 9;// 读写文件错误
	public static final int ERR_CHECKSUM = 10;// 校验码错误
	public static final int ERR_EXCEPTION = 11; // 抛出异常

	// 存放正在下载文件的URL
	private static List<String> mUrlList = new ArrayList<String>();
	/**
	 * True while idle. It is cleared when a download starts and set by stop, cancel or fatal
	 * errors; isDownloading returns its negation.
	 */
	private boolean isStop = true;// 停止
	private boolean isCancel = false; // 取消下载
	private String downFile = null;// 正在下载的文件
	private long retryNmu = 0;// 重试次数
	private int mLastErrorCode = ERR_NONE;
	private ICldFileDownloadCallBack mDlCb = null;

	// 校验信息
	private class CheckInfo {
		protected long fileSize;// 文件大小
		protected long blockSize; // 块大小
		protected long crcNum; // 校验码数目
		/**
		 * crcVal[i] is the CRC of block i, the bytes from i*blockSize up to blockSize long.
		 */
		protected long[] crcVal;
	}

	// 断点信息
	public static class BreakInfo {
		/**
		 * Both fields are stored in the .bk file as 4-byte unsigned values.
		 */
		public long fileSize;// 文件大小
		public long downSize; // 已经下载的大小
	}

	/**
	 * Runs the download on a CldTask thread. A URL already in the list is only logged, with no
	 * callback, and its entry is removed once the blocking download returns.
	 */
	public void downloadFile(final String url, final String target,
			final ICldFileDownloadCallBack cb) {
		CldTask.execute(new Runnable() {

			@Override
			public void run() {
				synchronized (mUrlList) {
					if (mUrlList.contains(url)) {
						CldLog.e(url + " is downloading!");
						return;
					}
					mUrlList.add(url);
				}
				downloadFileSync(url, target, cb);
				synchronized (mUrlList) {
					mUrlList.remove(url);
				}
			}
		});
	}

	/**
	 * Blocks until done and returns true only when the whole file has passed checkFile.
	 */
	public boolean downloadFileSync(String url, String target,
			ICldFileDownloadCallBack cb) {
		boolean ret = false;
		mDlCb = cb;
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target)) {
			if (null != mDlCb) {
				mDlCb.onFailure("download parameter error!");
				mLastErrorCode = ERR_PARAMETER;
			}
			return false;
		}
		String savePath = null;
		String saveFile = target;
		File fileTarget = new File(saveFile);
		// Directory targets take the last URL segment as file name, e.g. url ".../a.bin" with
		// target "/sd/dl" (a directory) or "/sd/dl/" gives "/sd/dl/a.bin".
		if (fileTarget.isDirectory() || target.endsWith("/")) {
			savePath = target;
			int pos = url.lastIndexOf("/");
			String name = url.substring(pos + 1);
			if (saveFile.endsWith("/")) {
				saveFile += name;
			} else {
				saveFile = saveFile + "/" + name;
			}
		} else {
			savePath = fileTarget.getParent();
		}

		// The file size and block size come from the check file, not from the HTTP reply, so the
		// check file must be ready before any data is fetched.
		CheckInfo chkInfo = getChkFileInfo(saveFile, url, true);
		if (null == chkInfo) {
			if (null != mDlCb) {
				mDlCb.onFailure("get check info fail!");
			}
			return false;
		}

		// Keeps a 100 KiB reserve and requires room for the whole file, not only the part still
		// missing: 50 MiB free gives 52,326,400 usable bytes.
		long lSaveLeftSize = CldPhoneStorage.getInstance().getFreeSize(savePath) - 100 * 1024;
		if (lSaveLeftSize < chkInfo.fileSize) {
			if (null != mDlCb) {
				mDlCb.onFailure("storage free size is too small!");
				mLastErrorCode = ERR_LACKOFSPACE;
			}
			return false;
		}

		isStop = false;
		isCancel = false;
		retryNmu = 0;
		long downloadSize = 0;
		long fileSize = chkInfo.fileSize;

		// A missing or inconsistent break record means starting from byte zero with a new target
		// and .bk file; otherwise downloading resumes at the recorded size.
		BreakInfo bkInfo = getBreakInfo(saveFile, chkInfo.fileSize);
		if (null == bkInfo) {
			CldFile.create(saveFile, true);
			CldFile.create(saveFile + ".bk", true);
			bkInfo = new BreakInfo();
			bkInfo.fileSize = chkInfo.fileSize;

			// 调整最大移动流量限定
			if (2 != CldPhoneNet.getNetworkType()) {
				long most = CldNetUtil.getMaxMoblieFlow();
				// 大小小于（目标大小+剩余的最小流量限制），进行调整
				if (most < (bkInfo.fileSize + 62914560L)) {
					CldNetUtil.setMaxMoblieFlow(most + bkInfo.fileSize);
				}
			}
		} else {
			downloadSize = bkInfo.downSize;
		}
		downFile = saveFile;

		boolean isDownload = false;
		String strUrl = url;
		if (strUrl.startsWith("www") || !strUrl.contains("://")) {
			strUrl = "http://" + url;
			CldLog.i("strUrl: " + strUrl);
		}
		String urlTag = CldNetUtil.getUrlTag(url); // 流量统计tag
		CldResponse.ICldNetworkFlow flowListener = CldHttpClient.getFlowListener();
		if (null != flowListener) {
			flowListener.onResponse(256, 0, 100, strUrl);
		}
		try {
			URL urlget = new URL(strUrl);

			int offset = 0;
			ret = false;
			// The read buffer is exactly one CRC block, and downloadSize only grows by whole
			// blocks, so each buffer matches one table entry; only the last block can be shorter.
			int maxBlockSize = (int) chkInfo.blockSize; // 读取流时的块大小，并作为校验版本的块大小

			byte[] tempBuf = new byte[maxBlockSize];

			long lIntervCurDownSize = 0;
			long lIntervStartTime = System.currentTimeMillis();

			long lCurStartTime = System.currentTimeMillis();
			long lCurDonwSize = 0;
			// Each pass opens a new connection that resumes where the written data plus any
			// buffered bytes end.
			while (downloadSize < fileSize && !isStop) {
				HttpURLConnection httpConnection = null;
				InputStream input = null;
				try {
					CldLog.d("try to get: " + url + ", bytes offset: "
							+ (offset + downloadSize));
					// retryNmu is reset after every written block, so this allows at most 201
					// connections in a row that write nothing.
					if (retryNmu > 200) {
						ret = false;
						isStop = true;
						mLastErrorCode = ERR_RETRYOVER;
						CldLog.e("retry over 200 !!!");
						break;
					}

					retryNmu++;
					httpConnection = (HttpURLConnection) urlget
							.openConnection();
					httpConnection.setRequestProperty("User-Agent",
							"CldHttpV1.0");
					httpConnection
							.setConnectTimeout(5000);
					httpConnection
							.setReadTimeout(3000);
					// offset is nonzero when a stream ended or threw mid-block, so the next
					// request continues filling the same buffer: block 65536, downloadSize 131072,
					// offset 1000 gives "bytes=132072-".
					String sProperty = "bytes=" + (offset + downloadSize) + "-";
					httpConnection.setRequestProperty("RANGE", sProperty);
					input = httpConnection.getInputStream();
					if (null != flowListener) {
						flowListener.onResponse(256, 0,
								100, urlTag);
					}

					isDownload = false;
					while (true) {
						int readBufSize = maxBlockSize - offset;
						int size = input.read(tempBuf, offset, readBufSize);
						if (size <= 0) {
							break;
						}
						// Bytes just read are discarded here; they are fetched again on resume.
						if (downloadSize >= fileSize || isStop) {
							break;
						}
						// 统计总流量
						int nPhoneNetType = CldPhoneNet.getNetworkType();
						// This sets only the flag: the bytes already read are still counted and
						// buffered, and the loop ends at the next read.
						if (2 != nPhoneNetType
								&& CldNetUtil.isMoblieFlowExhausted()) {
							CldLog.e("Moblie Flow Exhausted!");
							isStop = true;
							mLastErrorCode = ERR_FLOWEXHAUSTED;
						}

						// 非WIFI下单次下载超过300M则停止
						if (314572800L < lCurDonwSize
								&& !CldPhoneNet.isWifiConnected()) {
							isStop = true;
							mLastErrorCode = ERR_FLOWEXHAUSTED;
						}

						CldNetUtil.updateFlow(nPhoneNetType, 0, size);
						lCurDonwSize += size;
						CldLog.d("socket read: " + size + "," + lCurDonwSize);

						if (null != mDlCb) {
							lIntervCurDownSize += size;
							long lIntervCurTime = System.currentTimeMillis();
							long lIntervElapse = lIntervCurTime
									- lIntervStartTime;
							// Progress is reported at most once a second and counts only written
							// blocks: 2,500,000 bytes in 1250 ms gives 2,000,000 B/s.
							if (lIntervElapse > 1000) {
								long vPerSec = 1000 * lIntervCurDownSize
										/ lIntervElapse;
								mDlCb.updateProgress(downloadSize, fileSize,
										vPerSec);
								lIntervCurDownSize = 0;
								lIntervStartTime = lIntervCurTime;
							}
						}

						offset += size;
						// Completes the last, shorter block: with a file of 150000 and blocks of
						// 65536, the blocks are 65536, 65536 and 18928.
						isDownload = (offset + downloadSize) == fileSize;
						if ((offset >= maxBlockSize) || isDownload) {
							// On a CRC mismatch the buffer is dropped and the connection closed,
							// so the outer loop fetches the whole block again from downloadSize.
							if (checkAndWrite(tempBuf, offset, chkInfo, bkInfo,
									saveFile)) {
								downloadSize += offset;
							} else {
								// 校验或写入失败，重新连接
								offset = 0;
								break;
							}
							offset = 0;
							retryNmu = 0;
							CldTask.sleep(20);
						}
					}
					input.close();
				} catch (FileNotFoundException e) {
					CldLog.e("download error! exception: " + e.getMessage());
					isStop = true;
					mLastErrorCode = ERR_FILENOTFOUND;
				} catch (Exception e) {
					// Any other error, including a read timeout, waits 3 s and reconnects; each
					// such attempt counts toward the retry limit.
					CldTask.sleep(3000);
					if (null != mDlCb) {
						mDlCb.onConnecting(true, e.getMessage());
					}
				} finally {
					if (null != input) {
						try {
							input.close();
						} catch (Exception e) {
						}
					}
					if (null != httpConnection) {
						httpConnection.disconnect();
					}
				}
			}
			if (null != flowListener) {
				flowListener.onResponse(0, lCurDonwSize,
						System.currentTimeMillis() - lCurStartTime, urlTag);
			}
			// Only a fully written file is verified; a stopped run keeps .bk and .chk so it can
			// resume.
			if (downloadSize == fileSize) {
				ret = checkFile(saveFile, chkInfo, tempBuf);
				if (!ret) {
					if (null != mDlCb) {
						mDlCb.onFailure("download error! last check error!");
					}
				}
			}

			if (null != mDlCb) {
				if (ret) {
					mDlCb.updateProgress(fileSize, fileSize, 0);
					mDlCb.onSuccess(lCurDonwSize,
							System.currentTimeMillis() - lCurStartTime);
				} else {
					if (isStop) {
						mDlCb.onCancel();
					}
				}
			}
		} catch (Exception e) {
			ret = false;
			CldLog.e("download error! exception: " + e.getMessage());
			if (null != mDlCb) {
				mDlCb.onFailure("download error! exception: " + e.getMessage());
				mLastErrorCode = ERR_EXCEPTION;
			}
		}

		// Deletes the files again, since the running download may have recreated or extended them
		// after cancel() removed them.
		if (isCancel && !ret) {
			CldFile.delete(saveFile);
			CldFile.delete(saveFile + ".bk");
			CldFile.delete(saveFile + ".chk");
			downFile = null;
		}
		return ret;
	}

	/**
	 * Resolves the path the same way but never downloads the check file. It returns null unless a
	 * local .chk and a consistent break record exist.
	 */
	public BreakInfo getDownloadInfo(String url, String target) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(target)) {
			return null;
		}
		String saveFile = target;
		File fileTarget = new File(saveFile);
		if (fileTarget.isDirectory() || target.endsWith("/")) {
			int pos = url.lastIndexOf("/");
			String name = url.substring(pos + 1);
			if (saveFile.endsWith("/")) {
				saveFile += name;
			} else {
				saveFile = saveFile + "/" + name;
			}
		}

		CheckInfo chkInfo = getChkFileInfo(saveFile, url, false);
		if (null == chkInfo) {
			return null;
		}

		return getBreakInfo(saveFile, chkInfo.fileSize);
	}

	/**
	 * The block index comes from bytes already written, e.g. downSize 131072 with block 65536
	 * gives index 2. A CRC mismatch waits 1 s and returns false without stopping, so the caller
	 * reconnects; a bad index or a write failure stops the download.
	 */
	private boolean checkAndWrite(byte[] tmpBuf, int bufSize,
			CheckInfo chkInfo, BreakInfo bkInfo, String path) {
		boolean result = true;
		long crcData = CldAlg.getCrcValue(tmpBuf, bufSize);
		long index = bkInfo.downSize / chkInfo.blockSize;
		if (index >= chkInfo.crcNum) {
			CldLog.e(String.format("checksum index error! %d/%d",
					(int) index, chkInfo.crcNum));
			isStop = true;
			mLastErrorCode = ERR_CHECKSUMINDEX;
			result = false;
		} else if (crcData == chkInfo.crcVal[(int) index]) {
			CldLog.d("try to wirte bytes: " + bufSize);
			if (CldFile.write(path, tmpBuf, bufSize)) {
				bkInfo.downSize += bufSize;
				// Same layout that getBreakInfo reads: fileSize at offset 0, downSize at offset 4.
				byte[] bkInf = new byte[8];
				CldSerializer.uintToBytes(bkInfo.fileSize, bkInf, 0);
				CldSerializer.uintToBytes(bkInfo.downSize, bkInf, 4);
				CldFile.write(path + ".bk", bkInf, 8, false);
			} else {
				result = false;
				isStop = true;
				mLastErrorCode = ERR_WRITEFILE;
				CldLog.e("write file fail: " + path);
				if (null != mDlCb) {
					mDlCb.onFailure("write file fail!");
				}
			}
		} else {
			String errHint = "checksum error!!! at " + bkInfo.downSize + "/"
					+ bkInfo.fileSize;
			CldLog.e(errHint);
			CldTask.sleep(1000);
			if (null != mDlCb) {
				mDlCb.onConnecting(true, errHint);
			}
			result = false;
		}
		return result;
	}

	/**
	 * Re-reads the file in blockSize chunks into the caller's buffer and compares each chunk's CRC
	 * with the table. The side files are deleted only when the loop ends or throws; a mismatch
	 * returns early and keeps them.
	 */
	private boolean checkFile(String filename, CheckInfo chkInfo, byte[] tmpBuf) {
		boolean ret = true;
		long packSize = chkInfo.blockSize;
		long crcData = 0;
		long lCurIndex = 0;
		try {
			int maxBlockSize = (int) packSize;
			File file = new File(filename);
			if (chkInfo.fileSize != file.length()) {
				CldLog.e("file size error: " + file.length() + "/"
						+ chkInfo.fileSize);
				return false;
			}

			FileInputStream fin = new FileInputStream(file);
			while (true) {
				int size = fin.read(tmpBuf, 0, maxBlockSize);
				if (size <= 0) {
					fin.close();
					break;
				}
				crcData = CldAlg.getCrcValue(tmpBuf, size);
				if (lCurIndex >= chkInfo.crcNum) {
					CldLog.e(String.format("checksum index error! %d/%d",
							(int) lCurIndex, chkInfo.crcNum));
					isStop = true;
					ret = false;
					mLastErrorCode = ERR_CHECKSUMINDEX;
					fin.close();
					return false;
				}
				if (crcData != chkInfo.crcVal[(int) lCurIndex]) {
					CldLog.e("file check error: " + (lCurIndex * maxBlockSize)
							+ "/" + chkInfo.fileSize);
					ret = false;
					fin.close();
					mLastErrorCode = ERR_CHECKSUM;
					return false;
				}
				lCurIndex++;
			}
			ret = true;
		} catch (Exception e) {
			CldLog.e("file check error: " + e.getMessage());
		}

		CldFile.delete(filename + ".bk");
		CldFile.delete(filename + ".chk");
		return ret;
	}

	/**
	 * Check file layout: fileSize at offset 64, blockSize at 68, crcNum at 72, the CRC table from
	 * 76, and a trailing 4-byte CRC over everything before it. That makes 80 bytes the minimum
	 * length.
	 */
	private CheckInfo getChkFileInfo(String saveFile, String url, boolean bNeedDown) {
		CheckInfo info = null;
		String chkFile = saveFile + ".chk";
		// 检查校验文件是否存在
		if (!CldFile.isExist(chkFile)) {
			// 如果不存在校验文件，尝试去下载
			if (!bNeedDown) {
				return null;
			}
			String chkUrl = url + ".chk";
			// Without a local check file, it is fetched from url + ".chk" next to the target.
			if (!new CldFileDownloader().downloadFileSync(chkUrl, chkFile, false, null)) {
				CldLog.e("download chk file fail! : " + chkUrl);
				mLastErrorCode = ERR_DOWNLOADCHK;
				return null;
			}
		}

		// 检查下载的校验文件是否出错
		int chkFileLen = (int) CldFile.getSize(chkFile);
		if (chkFileLen < 4) {
			return null;
		}

		byte[] chkData = new byte[chkFileLen];
		CldFile.read(chkFile, chkData, chkFileLen);
		long selfChkCrc = CldAlg.getCrcValue(chkData, 0, chkFileLen - 4);
		long readChkCrc = CldSerializer.bytesToUint(chkData, chkFileLen - 4);
		if (selfChkCrc != readChkCrc) {
			mLastErrorCode = ERR_CHKSELFCHECK;
			return null;
		}

		if (chkFileLen < 80) {
			mLastErrorCode = ERR_CHKSELFCHECK;
			return null;
		}

		info = new CheckInfo();

		info.fileSize = CldSerializer.bytesToUint(chkData, 64);
		info.blockSize = CldSerializer.bytesToUint(chkData, 68);
		info.crcNum = CldSerializer.bytesToUint(chkData, 72);

		// 块大小须为正且可作为缓冲区长度，校验码须完整存在于文件中并覆盖整个目标文件
		if (info.blockSize <= 0 || info.blockSize > Integer.MAX_VALUE
				|| info.crcNum < 0 || info.crcNum > (chkFileLen - 80) / 4
				|| info.blockSize * info.crcNum < info.fileSize) {
			CldLog.e("check file header error!");
			mLastErrorCode = ERR_CHKSELFCHECK;
			return null;
		}

		info.crcVal = new long[(int) info.crcNum];
		for (int i = 0; i < info.crcNum; i++) {
			info.crcVal[i] = CldSerializer.bytesToUint(chkData, 76 + i * 4);
		}
		return info;
	}

	/**
	 * Resuming requires an 8-byte record whose size matches the check file and whose downloaded
	 * count equals the target's current length; anything else returns null and the download
	 * restarts.
	 */
	private BreakInfo getBreakInfo(String saveFile, long dstSize) {
		BreakInfo bkInfo = null;
		String bkFile = saveFile + ".bk";

		// 检查断点纪录文件
		if (8 != CldFile.getSize(bkFile)) {
			return null;
		}

		byte[] bkInf = new byte[8];
		CldFile.read(bkFile, bkInf, 8);
		bkInfo = new BreakInfo();
		bkInfo.fileSize = CldSerializer.bytesToUint(bkInf, 0);
		bkInfo.downSize = CldSerializer.bytesToUint(bkInf, 4);

		if (bkInfo.fileSize != dstSize) {
			CldLog.e("bk file size and chk file size mismatch!");
			return null;
		}

		if (CldFile.getSize(saveFile) != bkInfo.downSize) {
			CldLog.e("target file size and chk downloaded size mismatch!");
			return null;
		}
		return bkInfo;
	}

	public void setCB(ICldFileDownloadCallBack cb) {
		mDlCb = cb;
	}

	/**
	 * Only sets the flag; the loops notice it at their next read, and the files are kept for
	 * resuming.
	 */
	public void stop() {
		isStop = true;
	}

	/**
	 * Unlike stop, this deletes the target, break and check files right away.
	 */
	public void cancel() {
		isStop = true;
		isCancel = true;
		CldFile.delete(downFile);
		CldFile.delete(downFile + ".bk");
		CldFile.delete(downFile + ".chk");
	}

	public int getLastError() {
		return mLastErrorCode;
	}
	
	public boolean isDownloading() {
		return !isStop;
	}
}
