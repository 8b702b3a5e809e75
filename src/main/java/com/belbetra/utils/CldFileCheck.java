/*
 * Verifies a target file against a separate check file that holds a file size, a block size and
 * one CRC per block. The public checkFile rejects empty paths, a check path that is a directory
 * and a target path ending in '/'. getChkFileInfo then loads and self-verifies the check file.
 * Finally the private checkFile streams the target block by block and compares each block's CRC
 * with the stored list, in order.
 */
package com.belbetra.utils;

import android.text.TextUtils;

import com.belbetra.file.CldFile;
import com.belbetra.log.CldLog;

import java.io.File;
import java.io.FileInputStream;

public class CldFileCheck {

	private static class CheckInfo {
		protected long fileSize;
		protected long blockSize;
		protected long crcNum;
		protected long[] crcVal;
	}
	
	public static boolean checkFile(String checkFilePath, String targetFilePath) {
		boolean result = false;

		if (TextUtils.isEmpty(checkFilePath)
				|| TextUtils.isEmpty(targetFilePath)) {
			return result;
		}
		String targetPath = targetFilePath;
		// check file or dir
		File checkFileObj = new File(checkFilePath);
		if (checkFileObj.isDirectory() || targetFilePath.endsWith("/")) {
			return result;
		}

		CheckInfo chkInfo = getChkFileInfo(checkFilePath);
		if (chkInfo == null) {
			return result;
		}

		try {
			int blockSize = (int) chkInfo.blockSize;
			// One buffer is reused for every block, so the blockSize stored in the check file sets
			// the size of every read.
			byte[] blockBuffer = new byte[blockSize];
			if (checkFile(targetPath, chkInfo, blockBuffer)) {
				return true;
			}
		} catch (Exception e) {
			CldLog.e("check file fail");
		}
		return result;
	}

	private static CheckInfo getChkFileInfo(String fileName) {
		String chkFile = fileName;
		CheckInfo chkInfo;
		if (!CldFile.isExist(chkFile)) {
			chkInfo = null;
		} else {
			int size = (int) CldFile.getSize(chkFile);
			if (size < 4) {
				chkInfo = null;
			} else {
				byte[] buffer = new byte[size];
				CldFile.read(chkFile, buffer, size);
				// The last 4 bytes hold a CRC of everything before them, so a file under 4 bytes,
				// or one whose CRC differs, yields null.
				long dstCrc = CldAlg.getCrcValue(buffer, 0, size - 4);
				long srcCrc = CldSerializer.bytesToUint(buffer, size - 4);
				if (dstCrc != srcCrc) {
					chkInfo = null;
				} else {
					chkInfo = new CheckInfo();
					// The header values sit at offsets 64, 68 and 72, and then crcNum values
					// follow every 4 bytes from 76. So crcVal[2] is read at offset 84.
					chkInfo.fileSize = CldSerializer.bytesToUint(buffer, 64);
					chkInfo.blockSize = CldSerializer.bytesToUint(buffer, 68);
					chkInfo.crcNum = CldSerializer.bytesToUint(buffer, 72);
					chkInfo.crcVal = new long[(int) chkInfo.crcNum];
					int i;
					for (i = 0; i < chkInfo.crcNum; i++) {
						chkInfo.crcVal[i] = CldSerializer.bytesToUint(buffer,
								76 + i * 4);
					}
				}
			}
		}

		return chkInfo;
	}

	private static boolean checkFile(String fileName, CheckInfo chkInfo,
			byte[] blockBuffer) {
		boolean ret = false;
		long blockSize = chkInfo.blockSize;
		int rsize;
		try {
			int blockSizeInt = (int) blockSize;
			File file = new File(fileName);
			// A size mismatch fails before any read. With fileSize 0 and an empty target, the loop
			// never runs and the result is true.
			if (chkInfo.fileSize == file.length()) {
				ret = true;

				long checksum;
				int chkIndex = 0;

				FileInputStream fin = new FileInputStream(file);
				while ((rsize = fin.read(blockBuffer, 0, blockSizeInt)) > 0) {
					checksum = CldAlg.getCrcValue(blockBuffer, rsize);
					// More blocks than stored CRCs means the target cannot match the list.
					if (chkIndex >= chkInfo.crcNum) {
						CldLog.e(String
								.format("checksum index error! %d/%d",
								chkIndex, chkInfo.crcNum));
						ret = false;
						break;
					}
					if (checksum != chkInfo.crcVal[chkIndex]) {
						CldLog.e("file check error: "
								+ chkIndex * blockSizeInt + "/"
								+ chkInfo.fileSize);
						ret = false;
						break;
					}
					chkIndex++;
				}
				fin.close();

			} else {
				CldLog.e("file size error: "
						+ file.length() + "/" + chkInfo.fileSize);
			}

		} catch (Exception e) {
			ret = false;
			CldLog.e("file check error: " + e.getMessage());
		}

		return ret;
	}
}
