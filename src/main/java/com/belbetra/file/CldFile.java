/*
 * File helpers that return 0/-1, booleans, sizes or null instead of throwing: create, delete, copy
 * (path to path, or stream into a directory), rename and move, existence and size checks,
 * appending or overwriting writes, offset reads, a read/write RandomAccessFile opener and
 * whole-file loading into a byte array. Most methods catch exceptions, print them and turn them
 * into a failure value. delete hands directories to CldDirectory.removeDir, CldDirectory.copyDir
 * calls the path copy for each file, and move is rename with a target built from a directory and
 * the source's last name. write and read lock on the fileName String object, so they exclude each
 * other only when callers pass the same String instance.
 */
package com.belbetra.file;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * 文件相关操作
 * 
 * 
 */
public class CldFile {

    /**
     * 创建文件
     * 
     * @param fileName 文件名
     * @param overWrite 若文件已经存在，是否复写
     * @return 0成功，-1失败
     */
    public static int create(String fileName, boolean overWrite) {
        int result = -1;
        if (!TextUtils.isEmpty(fileName)) {
            try {
                File file = new File(fileName);
                // With overWrite false an existing file is left untouched and 0 is returned; with
                // true it is deleted first, and a failed delete returns -1.
                if (file.exists()) {
                    if (!overWrite) {
                        // 虽然文件已经存在，但是不改写，也当做创建成功返回
                        return 0;
                    } else {
                        // 删除已经存在的文件
                        if (!file.delete()) {
                            return result;
                        }
                    }
                }
                // Missing parent directories are created; the mkdirs result is not checked, and if
                // the parent still does not exist createNewFile throws, which is caught below and
                // gives -1.
                File parentFile = file.getParentFile();
                if (!parentFile.exists()) {
                    // 上级目录不存在，则先创建目录
                    parentFile.mkdirs();
                }
                // createNewFile returns false if the file exists by now, leaving result at -1.
                if (file.createNewFile()) {
                    // 创建成功
                    result = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 删除文件或者文件夹，文件夹会被递归删除
     * 
     * @param fileName 文件名
     * @return 0成功，-1失败
     */
    public static int delete(String fileName) {
        int result = -1;
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            // A missing path counts as deleted and returns 0; directories go to removeDir, whose
            // code is returned as is.
            if (file.exists()) {
                if (file.isDirectory()) {
                    return CldDirectory.removeDir(fileName);
                } else {
                    if (!file.delete()) {
                        return result;
                    }
                }
            }
            result = 0;
        }

        return result;
    }

    /**
     * 拷贝文件
     * 
     * @param srcFile 原有文件
     * @param dstFile 公共文件
     * 
     * @return 0成功 <0失败
     */
    public static int copy(String srcFile, String dstFile, boolean overWrite) {
        int result = -1;
        if (TextUtils.isEmpty(srcFile) || TextUtils.isEmpty(dstFile)) {
            result = -1;
        } else {
            try {
                File src = new File(srcFile);
                if (src.exists()) {
                    File dest = new File(dstFile);
                    // Same overwrite rule as create: an existing destination with overWrite false
                    // returns 0 without copying any bytes.
                    if (dest.exists()) {
                        if (!overWrite) {
                            // 虽然文件已经存在，但是不改写，也当做创建成功返回
                            return 0;
                        } else {
                            // 删除已经存在的文件
                            if (!dest.delete()) {
                                return result;
                            }
                        }
                    }

                    // The destination's parent directory must already exist; createNewFile does
                    // not create it, and a missing parent raises an exception that is caught below
                    // and gives -1.
                    if (dest.createNewFile()) {
                        FileInputStream in = new FileInputStream(srcFile);
                        FileOutputStream out = new FileOutputStream(dstFile);

                        int readlength = 0;
                        // Copies in 128 KiB chunks; a read may return fewer bytes than the buffer
                        // holds, so only readlength bytes are written each time.
                        byte[] dataBuffer = new byte[128 * 1024];

                        while ((readlength = in.read(dataBuffer)) != -1) {
                            out.write(dataBuffer, 0, readlength);
                        }

                        out.flush();
                        out.close();
                        in.close();

                        result = 0;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * @Description:流拷贝文件
     * @param:in_stream 输入流
     * @param:in_fileName 流中文件名
     * @param:in_strDestPath 输出目录
     */
    public static int copy(InputStream in_stream, String in_fileName, String in_strDestPath) {
        int result = 0;
        try {
            File file = new File(in_strDestPath);
            // Only the last path segment is created with mkdir, so the parent of in_strDestPath
            // must exist or opening the output below fails and -1 is returned.
            if (!file.exists()) {
                file.mkdir();
            }
            File file2 = new File(in_strDestPath + File.separator + in_fileName);
            // The FileOutputStream below opens without append, so any file already at this path is
            // truncated before writing.
            if (file2.exists()) {
                // 若文件存在，删除文件
                file2.delete();
                file2.createNewFile();
            }
            // Closing bin at the end also closes the caller's stream on the success path.
            BufferedInputStream bin = new BufferedInputStream(in_stream);
            FileOutputStream out = new FileOutputStream(in_strDestPath + File.separator + in_fileName);
            BufferedOutputStream bout = new BufferedOutputStream(out);
            byte[] buffer = new byte[128 * 1024];
            int length = bin.read(buffer);
            while (length != -1) {
                bout.write(buffer, 0, length);
                length = bin.read(buffer);
            }
            bout.close();
            out.close();
            bin.close();
            // Any exception while opening, reading or writing is caught below and turns the result
            // into -1.
            result = 0;
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /**
     * @Description:流拷贝文件
     * @param:in_stream 输入流
     * @param:in_fileName 流中文件名
     * @param:in_strDestPath 输出目录
     * @param:buffer 拷贝缓冲区
     */
    public static int copy(InputStream in_stream, String in_fileName, String in_strDestPath, byte[] buffer) {
        // Same as the overload above except that the caller supplies the buffer, so one array can
        // be reused across copies; its length sets the chunk size and must be at least one byte,
        // since a zero-length read returns 0 and never reaches -1.
        int result = 0;
        try {
            File file = new File(in_strDestPath);
            if (!file.exists()) {
                file.mkdir();
            }
            File file2 = new File(in_strDestPath + File.separator + in_fileName);
            if (file2.exists()) {
                // 若文件存在，删除文件
                file2.delete();
                file2.createNewFile();
            }
            BufferedInputStream bin = new BufferedInputStream(in_stream);
            FileOutputStream out = new FileOutputStream(in_strDestPath + File.separator + in_fileName);
            BufferedOutputStream bout = new BufferedOutputStream(out);
            int length = bin.read(buffer);
            while (length != -1) {
                bout.write(buffer, 0, length);
                length = bin.read(buffer);
            }
            bout.close();
            out.close();
            bin.close();
            result = 0;
        } catch (Exception e) {
            e.printStackTrace();
            result = -1;
        }
        return result;
    }

    /**
     * 重新命名
     * 
     * @param srcFile 原始文件
     * @param dstFile 重命名后文件
     * 
     * @return 0成功 <0失败
     */
    public static int rename(String srcFile, String dstFile) {
        int result = -1;
        if (TextUtils.isEmpty(srcFile) || TextUtils.isEmpty(dstFile)) {
            result = -1;
        } else {
            File src = new File(srcFile);
            // Fails with -1 when the source is missing or renameTo reports false; the destination
            // path is used whole, not as a directory.
            if (src.exists()) {
                File dest = new File(dstFile);
                if (src.renameTo(dest)) {
                    result = 0;
                }
            }
        }
        return result;

    }

    /**
     * 移动文件
     * 
     * @param srcFile 原始文件
     * @param dstPath 目标目录
     * 
     * @return 0成功 <0失败
     */
    public static int move(String srcFile, String dstPath) {
        int result = -1;
        // Builds dstPath, a "/" and the source's last name, e.g. "/a/b.txt" into "/c" gives
        // "/c/b.txt"; an existing trailing "/" is not doubled. dstPath must be non-null, as
        // endsWith runs before any check.
        String oldPath = dstPath;
        if (!oldPath.endsWith("/")) {
            oldPath = oldPath + "/";
        }
        File file = new File(srcFile);
        String fileName = file.getName();
        oldPath = oldPath + fileName;
        // The result is rename's, so the target directory must already exist.
        result = rename(srcFile, oldPath);
        return result;
    }

    /**
     * 验证一个文件是否存在
     * 
     * @param fileName 文件名
     * @return true存在 false不存在
     */
    public static boolean isExist(String fileName) {
        boolean exists = false;
        if (!TextUtils.isEmpty(fileName)) {
            File srcFile = new File(fileName);
            exists = srcFile.exists();
        }
        return exists;
    }

    /**
     * 获取文件长度
     * 
     * @param fileName 文件名
     * @return 文件的字节数
     */
    public static long getSize(String fileName) {
        // Returns 0 alike for an empty name, a missing file and an empty file.
        long size = 0;
        if (!TextUtils.isEmpty(fileName)) {
            File file = new File(fileName);
            if (file.exists()) {
                size = file.length();
            }
        }
        return size;
    }

    /*
     * 将内存缓冲区的数据写到硬盘上文件中（作为文件的后继字节，追加在文件后面）
     * 
     * @param buffer 数据缓冲区
     * 
     * @param length 数据字节数
     * 
     * @return true 写入成功
     */
    public static boolean write(String fileName, byte[] buffer, int length) {
        boolean ret = true;
        // A null buffer or length below 1 returns false without touching the file; fileName must
        // be non-null because it is the lock object.
        if (buffer == null || length < 1) {
            ret = false;
        } else {
            synchronized (fileName) {
                try {
                    File file = new File(fileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // Opened in append mode, so each call adds length bytes at the end; length
                    // larger than buffer.length makes write throw and the call returns false.
                    FileOutputStream fout = new FileOutputStream(file, true);
                    fout.write(buffer, 0, length);
                    fout.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = false;
                }
            }
        }
        return ret;
    }

    /*
     * 将内存缓冲区的数据写到硬盘上文件中
     * 
     * @param buffer 数据缓冲区
     * 
     * @param length 数据字节数
     * 
     * @param append 是否追加在文件后面
     * 
     * @return true 写入成功
     */
    public static boolean write(String fileName, byte[] buffer, int length, boolean append) {
        boolean ret = true;
        if (buffer == null || length < 1) {
            ret = false;
        } else {
            synchronized (fileName) {
                try {
                    File file = new File(fileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // With append false the stream truncates the file first, so afterwards it
                    // holds exactly length bytes.
                    FileOutputStream fout = new FileOutputStream(file, append);
                    fout.write(buffer, 0, length);
                    fout.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = false;
                }
            }
        }
        return ret;
    }

    /*
     * 从文件读取数据到内存缓冲区
     * 
     * @param buffer 数据缓冲区
     * 
     * @param length 数据缓冲区长度
     * 
     * @return 读取的字节数
     */
    public static int read(String fileName, byte[] buffer, int length) {
        // Reads from the start of the file, i.e. offset 0.
        return read(fileName, buffer, length, 0);
    }

    /*
     * 从文件读取数据到内存缓冲区
     * 
     * @param buffer 数据缓冲区
     * 
     * @param length 数据缓冲区长度
     * 
     * @return 读取的字节数
     */
    public static int read(String fileName, byte[] buffer, int length, int offset) {
        int ret = -1;
        if (buffer == null || length < 1) {
            ret = -1;
        } else {
            synchronized (fileName) {
                try {
                    File file = new File(fileName);
                    if (file.exists()) {
                        FileInputStream fin = new FileInputStream(file);
                        // Zero or negative offsets read from the start of the file.
                        if (offset > 0) {
                            fin.skip(offset);
                        }
                        // A single read call: it may return fewer than length bytes and returns -1
                        // at end of file, e.g. a 10-byte file, offset 4 and length 100 give 6; a
                        // missing file also gives -1.
                        ret = fin.read(buffer, 0, length);
                        fin.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ret = -1;
                }
            }
        }
        return ret;
    }

    /**
     * 以读写方式打开文件并定位到指定偏移
     * 
     * @param fileName 文件名称
     * @param offset 带入可能需要的偏移量
     * 
     * @return 偏移后的文件指针
     */
    public static RandomAccessFile seek(String fileName, long offset) {
        try {
            // "rw" creates the file if it is missing; the caller owns the returned handle and must
            // close it, and null is returned when opening or seeking fails.
            RandomAccessFile raf = new RandomAccessFile(new File(fileName), "rw");
            raf.seek(offset);

            return raf;
        } catch (FileNotFoundException e) {

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从文件读取数据到内存缓冲区
     * 
     * @param file 文件
     * @return 字节流
     */
    public static byte[] fileToByte(File file) {
        // Reads in 1 KiB chunks into a growing in-memory buffer, so the whole file is held at
        // once; any failure returns null.
        byte[] buffer = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * 从文件读取数据到内存缓冲区
     * 
     * @param fileName 文件名称
     * 
     * @return 字节流
     */
    public static byte[] fileToByte(String fileName) {
        byte[] buffer = null;
        // A null or empty name returns null without touching the file system.
        if (TextUtils.isEmpty(fileName)) {

        }
        else {
            File file = new File(fileName);
            buffer = fileToByte(file);
        }
        return buffer;
    }

    /**
     * Returns the part after the last '/', e.g. "/a/b/c.txt" gives "c.txt" and a trailing '/'
     * gives ""; a name with no '/', or a null or empty one, is returned unchanged, and only '/'
     * counts as a separator.
     */
    public static String getFileName(String fileName) {
        String newFileName = fileName;
        if (!TextUtils.isEmpty(fileName)) {
            int pos = fileName.lastIndexOf('/');
            if (pos >= 0) {
                newFileName = fileName.substring(pos + 1);
            }
        }
        return newFileName;
    }
}
