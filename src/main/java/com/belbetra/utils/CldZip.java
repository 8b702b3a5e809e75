/*
 * Extracts zip archives into a directory and measures their uncompressed size. Both unzip methods
 * walk every entry, reject any whose canonical path leaves the destination, create missing parent
 * folders and stream file contents through a 128 KB buffer. The four-argument form also records
 * extracted .chk files and then has CldFileCheck verify each one against the file of the same name
 * without that suffix. On success with bClear the archive and a sibling <archive>.chk are deleted;
 * any exception, including one from closing the archive, makes the result false and keeps the
 * archive.
 */
package com.belbetra.utils;

import com.belbetra.log.CldLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class CldZip {
    
    /**
     * Extracts the archive into destPath; with bClear the archive and its .chk file are deleted on success.
     */
    public static boolean unZipFile(String zipFile, String destPath, boolean bClear) {
        
        boolean result = false;
        
        ZipFile zip = null;
        try {
            
            // A missing or corrupt archive throws here, lands in the catch and returns false.
            zip = new ZipFile(zipFile);
        
            File home = new File(destPath);
            if (!home.exists()) {
                home.mkdirs();
            }
        
            // One buffer is reused for every entry.
            byte[] buf = new byte[1024 * 128];
            Enumeration<? extends ZipEntry> zipList = zip.entries();
            while (zipList.hasMoreElements()) {
                
                ZipEntry entry = zipList.nextElement();
                String zipName = entry.getName();
                InputStream is = zip.getInputStream(entry);
                // Every '*' in the joined path becomes '/'; dest /data and entry a*b.txt give
                // /data/a/b.txt.
                String filePathName = (destPath + "/" + zipName).replaceAll("\\*", "/");
                // Checked before anything is written for this entry; a rejected entry aborts the
                // whole extraction, leaving files from earlier entries in place.
                if (!isInsideDest(destPath, filePathName)) {
                    is.close();
                    throw new IOException("zip entry outside destination: " + zipName);
                }
                // The parent is everything before the last '/'; the '/' added after destPath
                // guarantees one exists, so lastIndexOf never returns -1.
                File parent = new File(filePathName.substring(0, filePathName.lastIndexOf('/')));
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                
                // A directory entry such as d/ gets created as the parent above and is then
                // skipped here, as is any entry naming an existing directory.
                if (new File(filePathName).isDirectory()) {
                    continue;
                }

                OutputStream os = new FileOutputStream(filePathName);
                // Copies until read reports end of entry.
                for (;;) {
                    int count = is.read(buf);
                    if (count <= 0) {
                        break;
                    }
                    os.write(buf, 0, count);
                }
                is.close();
                os.close();
            }

            result = true;
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
            result = false;
            
        } finally {
            
            // A failed close also turns the result false, which skips the deletion below.
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            }
        }
        
        if (result && bClear) {
            File f = new File(zipFile);
            if (f.exists()) {
                f.delete();
            }
            
            zipFile = zipFile + ".chk";
            f = new File(zipFile);
            if (f.exists()) {
                f.delete();
            }
        }
        
        // Only reached on failure, when zipFile still holds the archive path.
        if (!result) {
            CldLog.w("unzip fail: " + zipFile);
        }
        
        return result;
    }
    
    /**
     * Like the three-argument form; with bSelfCheck every extracted .chk file is verified against its target.
     */
    public static boolean unZipFile(String zipFile, String destPath, boolean bClear, boolean bSelfCheck) {
        
        boolean result = false;
        
        ZipFile zip = null;
        
        List<String> chkList = new ArrayList<String>();
                
        try {
            
            zip = new ZipFile(zipFile);
        
            File home = new File(destPath);
            if (!home.exists()) {
                home.mkdirs();
            }
        
            byte[] buf = new byte[1024 * 128];
            Enumeration<? extends ZipEntry> zipList = zip.entries();
            while (zipList.hasMoreElements()) {
                
                ZipEntry entry = zipList.nextElement();
                String zipName = entry.getName();
                InputStream is = zip.getInputStream(entry);
                String filePathName = (destPath + "/" + zipName).replaceAll("\\*", "/");
                if (!isInsideDest(destPath, filePathName)) {
                    is.close();
                    throw new IOException("zip entry outside destination: " + zipName);
                }
                File parent = new File(filePathName.substring(0, filePathName.lastIndexOf('/')));
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                                
                if (new File(filePathName).isDirectory()) {
                    continue;
                }
                
                // Only entries written as files are recorded, by their extracted paths.
                if (zipName.endsWith(".chk")) {
                    chkList.add(filePathName);
                }

                OutputStream os = new FileOutputStream(filePathName);
                for (;;) {
                    int count = is.read(buf);
                    if (count <= 0) {
                        break;
                    }
                    os.write(buf, 0, count);
                    os.flush();
                }
                is.close();
                os.close();
            }

            result = true;
            
        } catch (Exception e) {
            
            e.printStackTrace();
            
            result = false;
            
        } finally {
            
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
            }
        }
        
        // Verification runs after the archive is closed and stops at the first failing pair.
        if (result && bSelfCheck && chkList.size() > 0) {
            
            for (int i = 0; i < chkList.size(); i++) {
                String chkFile = chkList.get(i);
                // String.replace drops every '.chk' in the path, so /d/map.chk pairs with /d/map.
                String srcFile = chkFile.replace(".chk", "");
                // result takes each check's value, so a failed check also prevents the deletion
                // below.
                result = CldFileCheck.checkFile(chkFile, srcFile);
                if (!result) {
                    CldLog.e("unzip check fail : " + zipFile);
                    break;
                }
            }
        }
        
        if (result && bClear) {
            File f = new File(zipFile);
            if (f.exists()) {
                f.delete();
            }
            
            zipFile = zipFile + ".chk";
            f = new File(zipFile);
            if (f.exists()) {
                f.delete();              
            }
        }
        
        if (!result) {
            CldLog.w("unzip fail: " + zipFile);
        }
        
        return result;
    }
    
    /**
     * Canonical paths resolve '..' and symbolic links, so traversal entries fail; the separator is
     * appended so that /data/dest2 does not pass as inside /data/dest.
     */
    private static boolean isInsideDest(String destPath, String filePathName) throws IOException {
        // Applies the same '*' replacement as the joined entry path so both sides compare alike.
        String base = new File((destPath + "/").replaceAll("\\*", "/")).getCanonicalPath();
        String target = new File(filePathName).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    /**
     * Sums the uncompressed sizes of all entries; 0 on failure.
     */
    public static long getUnZipSize(String zipFile) {

        long zipUnSize = 0L;
        
        ZipFile zip = null;
        try {
            
            zip = new ZipFile(zipFile);
            
            Enumeration<? extends ZipEntry> zipList = zip.entries();
            while (zipList.hasMoreElements()) {
                
                ZipEntry entry = zipList.nextElement();
                // An exception part way through leaves the partial sum as the result rather than
                // 0.
                zipUnSize += entry.getSize();
            }
            
        } catch (Exception e) {
            
            e.printStackTrace();

        } finally {
           
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        // Only the sum is checked, so an empty archive or one whose entries are all empty also
        // logs this warning.
        if (0 == zipUnSize) {
            CldLog.w("getUnZipSize fail: " + zipFile);
        }
        
        return zipUnSize;
    }

}
