/*
 * Static helpers that create, recursively delete, rename, recursively copy and test directories
 * through java.io.File, reporting 0 for success and -1 (or a nested call's code) for failure
 * instead of throwing. removeDir and copyDir walk a tree by joining the parent path string, the
 * platform separator and each child name, then recursing into subdirectories. copyDir hands each
 * regular file to CldFile.copy without overwriting, and CldFile.delete calls removeDir in turn for
 * directories. The class keeps no state; every method works only from its arguments.
 */
package com.belbetra.file;

import android.text.TextUtils;

import java.io.File;

/**
 * 文件夹操作相关的接口
 * 
 */
public class CldDirectory {

    /**
     * 创建一个目录
     * 
     * @param dir 目录名
     * @return 0成功 <0失败
     */
    public static int makeDir(String dir) {
        int result = 0;
        if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            // An existing path counts as success whether it is a directory or a plain file, since
            // only exists() is checked; mkdirs also creates any missing parent directories.
            if (!file.exists() && !file.mkdirs()) {
                result = -1;
            }
        } else {
            result = -1;
        }
        return result;
    }

    /**
     * 递归删除目录
     * 
     * @param dir 目录名
     * @return 0成功 <0失败
     */
    public static int removeDir(String dir) {
        if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            // A missing directory is treated as already removed, so deleting the same path twice
            // returns 0 both times.
            if (!file.exists()) {
                return 0;
            }
            // list() gives null when the path is not a directory or cannot be read; the loop is
            // then skipped and the delete() below removes the path itself, so a plain file path is
            // also deleted here.
            String strFileNameList[] = file.list();
            if (strFileNameList != null && strFileNameList.length > 0) {
                for (int i = 0; i < strFileNameList.length; i++) {
                    String strPath = dir + File.separator + strFileNameList[i];
                    File tempFile = new File(strPath);
                    // Children are removed depth-first; the first failing child stops the walk and
                    // its code is returned, leaving entries already deleted gone and the rest in
                    // place.
                    if (tempFile.isDirectory()) {
                        int nRet = removeDir(strPath);
                        if (nRet != 0) {
                            return nRet;
                        }
                    } else {
                        if (false == tempFile.delete()) {
                            return -1;
                        }
                    }
                }
            }

            // A directory can only be deleted once it is empty, which is why this runs after the
            // loop has cleared its children.
            if (false == file.delete()) {
                return -1;
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * 更改文件夹名
     * 
     * @param srcPath 原有目录名
     * @param dstPath 新的目录名
     * @return 0成功 <0失败
     */
    public static int moveDir(String srcPath, String dstPath) {
        int result = -1;
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath)) {
            result = -1;
        } else {
            File srcFile = new File(srcPath);
            // result stays -1 when the source is missing or renameTo reports false; the
            // destination is taken as the full new path, not as a parent directory.
            if (srcFile.exists()) {
                File dstFile = new File(dstPath);
                if (srcFile.renameTo(dstFile)) {
                    result = 0;
                }
            }
        }
        return result;

    }

    /**
     * 拷贝文件夹下所有的文件和子文件夹
     * 
     * @param srcPath 原有文件夹
     * @param dstPath 克隆文件夹
     * @return 0成功 <0失败
     */
    public static int copyDir(String srcPath, String dstPath) {
        int nRet = -1;
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath)) {
            nRet = -1;
        } else {
            File srcFile = new File(srcPath);
            if (!srcFile.exists()) {
                return nRet;
            }
            // The destination tree is created first and its result ignored, so a failure here only
            // shows up later, when copying the children fails.
            makeDir(dstPath);
            // 现在剩下的就是非空白文件夹的处理了
            String strFileNameList[] = srcFile.list();
            // If list() is null (the source is a file or unreadable) nRet stays -1; for an empty
            // directory the loop does not run and nRet becomes 0, so empty directories copy
            // successfully.
            if (strFileNameList != null) {
                for (int i = 0; i < strFileNameList.length; i++) {
                    String tmpSrcPath = srcPath + File.separator + strFileNameList[i];
                    String tmpDstPath = dstPath + File.separator + strFileNameList[i];
                    File tmpSrcFile = new File(tmpSrcPath);
                    if (tmpSrcFile.isDirectory()) {
                        if ((nRet = copyDir(tmpSrcPath, tmpDstPath)) != 0) {
                            return nRet;
                        }
                    } else {
                        // Passing false leaves an existing destination file as it is and counts it
                        // as copied, so rerunning over a partial copy skips files already present.
                        if ((nRet = CldFile.copy(tmpSrcPath, tmpDstPath, false)) != 0) {
                            return nRet;
                        }
                    }
                }
                nRet = 0;
            }
        }
        return nRet;
    }

    /**
     * 验证一个文件夹是否存在
     * 
     * @param dir 目录名
     * @return true存在 false不存在
     */
    public static boolean isExist(String dir) {
        // True for any existing path, including plain files; it does not check that the path is a
        // directory.
        boolean exists = false;
        if (!TextUtils.isEmpty(dir)) {
            File file = new File(dir);
            exists = file.exists();
        }
        return exists;
    }

    /**
     * 查看目录中是否存在某个文件
     * 
     * @param dirPath 目录名
     * @param fileName 文件名
     * @return TRUE存在 FALSE不存在
     */
    public static boolean findFileInDirectory(File dirPath, String fileName) {
        boolean exist = false;
        // The path is the absolute directory path, the separator and the name, e.g. "/data" and
        // "a.txt" give "/data/a.txt"; a subdirectory of that name also counts, since
        // CldFile.isExist checks only existence.
        if (dirPath != null && (!TextUtils.isEmpty(fileName))) {
            StringBuilder sb = new StringBuilder(dirPath.getAbsolutePath());
            sb.append(File.separator);
            sb.append(fileName);
            String file = sb.toString();
            if (CldFile.isExist(file)) {
                exist = true;
            }
        }
        return exist;
    }
}
