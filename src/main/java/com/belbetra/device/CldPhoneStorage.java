/*
 * Finds writable external storage on an Android device, measures space on a path, locates a
 * directory that holds a given file, and reads sysfs attributes of MMC block devices.
 * getStorageCardPaths first takes primary external storage and then parses the output of the mount
 * command. Only if that yields nothing does it fill the static mounts and vold lists from
 * /proc/mounts and /system/etc/vold.fstab, intersect and filter them, and copy the result.
 * getDesignationPath uses that card list to search app-private, card-root and then deeper
 * directories, and caches its answer in the static naviOnePath for later calls. The lists and the
 * cache are static and shared by every caller, and only getInstance is synchronized.
 */
package com.belbetra.device;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.belbetra.file.CldDirectory;
import com.belbetra.log.CldLog;
import com.belbetra.utils.CldPackage;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public class CldPhoneStorage {

    private static CldPhoneStorage instance = null;

    /**
     * Creates the single instance lazily; the lock covers only this method, not the static lists
     * that the other methods change.
     */
    public synchronized static CldPhoneStorage getInstance() {
        if (instance == null) {
            instance = new CldPhoneStorage();
        }
        return instance;
    }

    /**
     * Scratch list: readMountsFile fills it, compareMountsWithVold and cleanMountsList narrow it,
     * and getStorageCardPaths copies it out and clears it.
     */
    private static ArrayList<String> mounts = new ArrayList<String>();

    /**
     * Filled by readVoldFile and used as the allow-list in compareMountsWithVold, which clears it
     * when done.
     */
    private static ArrayList<String> vold = new ArrayList<String>();

    /**
     * Every directory with the wanted name seen during the deep search, whether or not it holds
     * the file; the first one is the fallback answer of getDesignationPath.
     */
    private static ArrayList<String> naviOne = new ArrayList<String>();

    /**
     * Cached search result; once non-null, getDesignationPath returns it unchanged even for
     * different dir and fileName arguments.
     */
    private static String naviOnePath = null;

    private CldPhoneStorage() {
    }

    /**
     * Free bytes are block size times available blocks, both held in long so the product does not
     * wrap; any exception, such as StatFs rejecting a missing path, gives 0. Example: 4096-byte
     * blocks with 1000 available give 4,096,000. getStorageCardPaths treats 0 as "not usable".
     */
    public long getFreeSize(String localAbsPath) {
        long freeSpace = 0;
        try {
            android.os.StatFs localStatFs = new StatFs(localAbsPath);
            long blockSize = 0;
            long availableBlocks = 0;
            if (localStatFs != null) {
                blockSize = localStatFs.getBlockSize();
                availableBlocks = localStatFs.getAvailableBlocks();
            }
            freeSpace = blockSize * availableBlocks;
        } catch (Exception localIllegalArgumentException) {
        }
        return freeSpace;
    }

    /**
     * Same calculation as getFreeSize but with the total block count; a failure also returns 0.
     */
    public long getTotalSize(String localAbsPath) {
        long totalSize = 0;
        try {
            android.os.StatFs localStatFs = new StatFs(localAbsPath);
            long blockSize = 0;
            long totalBlocks = 0;
            if (localStatFs != null) {
                blockSize = localStatFs.getBlockSize();
                totalBlocks = localStatFs.getBlockCount();
            }
            totalSize = blockSize * totalBlocks;

        } catch (Exception localIllegalArgumentException) {
        }
        return totalSize;
    }

    public boolean isSdCardMounted() {
        // "mounted" is the state string Environment reports for readable and writable external
        // storage.
        return Environment.getExternalStorageState().equals("mounted");
    }

    /**
     * Returns {total, available} for the system partition in kilobytes. Example: 4096-byte blocks
     * × 262144 blocks / 1024 = 1,048,576 KB. Unlike the other size methods, a StatFs failure is
     * not caught here.
     */
    public long[] getSystemSize() {
        File root = Environment.getRootDirectory();
        StatFs sf = new StatFs(root.getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();
        long availCount = sf.getAvailableBlocks();
        long[] systemsize = { blockSize * blockCount / 1024,
                availCount * blockSize / 1024 };
        return systemsize;
    }

    /**
     * 获取可用SD卡路径
     * 
     * @return 不存在SD卡则返回默认SD卡路径
     */
    public List<String> getStorageCardPaths() {
        List<String> paths = new ArrayList<String>();
        // 主存储卡
        File primaryStorage = Environment.getExternalStorageDirectory();

        // Primary storage counts only if it exists, is a directory and is writable, and then it is
        // always first in the list.
        if (primaryStorage.exists() && primaryStorage.isDirectory()
                && primaryStorage.canWrite()) {
            paths.add(primaryStorage.getAbsolutePath());
        }
        try {
            // Each output line is taken as space-separated fields with the mount point as the
            // second field.
            Process process = Runtime.getRuntime().exec("mount");
            InputStream is = process.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            String line = null;
            BufferedReader br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                // A line is kept only if it mentions fat, fuse or storage and none of the excluded
                // words below. The match is on the whole line, so a device name or option can also
                // trigger it.
                if (line.contains("fat") || line.contains("fuse")
                        || line.contains("storage")) {
                    if (line.contains("secure") || line.contains("asec")
                            || line.contains("firmware")
                            || line.contains("shell")
                            || line.contains("obb") || line.contains("legacy")
                            || line.contains("data")) {
                        continue;
                    }
                    // Splitting on a single space means repeated spaces give empty fields, so the
                    // mount point is only found when fields are separated by exactly one space.
                    String[] parts = line.split(" ");
                    int length = parts.length;
                    int number = 1;
                    String path = null;
                    if (number < length) {
                        path = parts[number];
                        // Skips tokens that are not paths and any path mentioning data, which
                        // keeps internal storage out.
                        if (!path.contains("/") || path.contains("data")
                                || path.contains("Data")) {
                            continue;
                        }
                        File file = new File(path);
                        // A writable directory is accepted at once. On API 23 and above, a path
                        // that fails that test is still accepted if it has an Android/data
                        // subdirectory. On lower levels it is dropped.
                        if (file.exists() && file.isDirectory()
                                && file.canWrite()) {
                        } else {
                            if (Build.VERSION.SDK_INT >= 23) {
                                file = new File(path + "/Android/data");
                                if (!file.exists() || !file.isDirectory()) {
                                    continue;
                                }
                            } else {
                                continue;
                            }
                        }
                        // The primary path is not added twice, and other mounts also need free
                        // space above 0 as reported by getFreeSize.
                        boolean equal = path.equals(primaryStorage
                                .getAbsolutePath());
                        if (!equal) {
                            if (getFreeSize(path) > 0) {
                                paths.add(path);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Fallback through the system files. The order matters: both lists must be read before
        // comparing, and filtering by existence comes last.
        if (paths.size() < 1) {
            // fall back to /proc/mounts and /system/etc/vold.fstab
            this.readMountsFile();
            this.readVoldFile();
            this.compareMountsWithVold();
            this.cleanMountsList();
            paths.addAll(mounts);
            // The lists are static, so clearing them keeps entries from piling up across calls.
            mounts.clear();
            vold.clear();
        }
        // When SECONDARY_STORAGE names the first entry, that entry is moved to the end. Example:
        // [/a, /b] with SECONDARY_STORAGE=/a becomes [/b, /a].
        if (paths.size() > 1) {
            String exSd = System.getenv("SECONDARY_STORAGE");
            if (!TextUtils.isEmpty(exSd) && exSd.equals(paths.get(0))) {
                paths.remove(0);
                paths.add(exSd);
            }
        } else if (paths.size() == 0) {
            // Guarantees at least one element, which getDesignationPath relies on when it reads
            // index 0.
            paths.add(this.getDefaultCard());
        }
        return paths;
    }

    public String getDesignationPath(String dir, String fileName) {
        // A search runs only while nothing is cached; a failed search leaves null, so the next
        // call searches again.
        if (naviOnePath == null) {
            List<String> mount = this.getStorageCardPaths();
            int level = Build.VERSION.SDK_INT;
            String appendDir;
            // 判断SDK版本，4.4及以上版本使用应用私有目录
            try {
                // API 19 and above looks under <card>/Android/data/<package>/files/<dir>. If the
                // package name lookup throws, it uses <card>/<dir> instead.
                if (level >= 19) {
                    appendDir = "/Android/data/" + CldPackage.getPackageName()
                            + "/files/" + dir;
                } else {
                    appendDir = "/" + dir;
                }
            } catch (Exception e) {
                appendDir = "/" + dir;
            }
            // Cards are tried in getStorageCardPaths order, and the first directory holding
            // fileName wins.
            for (int i = 0; i < mount.size(); i++) {
                File filePath = new File(mount.get(i) + appendDir);
                if (CldDirectory.findFileInDirectory(filePath, fileName)) {
                    naviOnePath = filePath.getAbsolutePath();
                    return naviOnePath;
                }
            }
            
            // On API 19 and above, the plain <card>/<dir> is also tried, but only on the first
            // card.
            if (level >= 19) {// 4.4及以上版本再查找第一张卡根目录下的目录
                appendDir = "/" + dir;
                File filePath = new File(mount.get(0) + appendDir);
                if (CldDirectory.findFileInDirectory(filePath, fileName)) {
                    naviOnePath = filePath.getAbsolutePath();
                    return naviOnePath;
                }
            }
            // Cleared so the fallback candidates come only from this search.
            naviOne.clear();
            for (int i = 0; i < mount.size(); i++) {
                File filePath = new File(mount.get(i));
                // Searches the card root's child directories and their children; a miss sets
                // naviOnePath back to null, so the loop goes on.
                naviOnePath = getDirectoryFilePath(filePath, dir, fileName);
                if (naviOnePath != null) {
                    return naviOnePath;
                }
            }
            // If no directory held the file, the first directory seen with the right name is used
            // anyway.
            if (naviOne.size() > 0) {
                naviOnePath = naviOne.get(0);
            }
        }
        return naviOnePath;
    }
    
    /**
     * 读系统文件/proc/mounts，得到可用SD卡列表
     */
    protected void readMountsFile() {
        /**
         * Scan the /proc/mounts file and look for lines like this:
         * /dev/block/vold/179:1 /mnt/sdcard vfat
         * rw,dirsync,nosuid,nodev,noexec,
         * relatime,uid=1000,gid=1015,fmask=0602
         * ,dmask=0602,allow_utime=0020,codepage
         * =cp437,iocharset=iso8859-1,shortname=
         * mixed,utf8,errors=remount-ro 0 0
         * 
         * When one is found, split it into its elements and then pull out the
         * path to the that mount point and add it to the arraylist
         */

        // add the default path first so that it is first in our list

        String defpath = getDefaultCard();

        // The default card goes first so it heads the list, and the lines below skip it when they
        // meet it again.
        mounts.add(defpath);

        try {
            Scanner scanner = new Scanner(new File("/proc/mounts"));

            while (scanner.hasNext()) {

                String line = scanner.nextLine().trim();

                // Only lines for vold-managed block devices are used.
                if (line.startsWith("/dev/block/vold/")) {

                    // Tabs become spaces and runs of spaces collapse to one, so the split gives
                    // clean fields and field 1 is the mount point.
                    line = line.replace("\t", " ");

                    while (line.contains("  ")) {
                        line = line.replace("  ", " ");
                    }

                    String[] lines = line.split(" ");

                    String element = lines[1];

                    // don't add the default mount path
                    // it's already in the list.
                    if (!element.equals(defpath)) {
                        mounts.add(element);
                    }

                }
            }

            scanner.close();
        } catch (Exception e) {
            // Any exception, such as a missing file or a line with one field, ends the scan but
            // keeps the entries already added.
            e.printStackTrace(); 
        }
    }

    /**
     * 读系统文件/system/etc/vold.fstab，得到可用的SD卡路径列表
     */
    protected void readVoldFile() {

        /**
         * Scan the /system/etc/vold.fstab file and look for lines like this: 
         * dev_mount sdcard /mnt/sdcard 1
         * When one is found, split it into its elements and then pull out the
         * path to the that mount point and add it to the arraylist
         */

        // add the default path so the list always includes it

        String defpath = getDefaultCard();

        // The default card is added here too, so compareMountsWithVold never removes it from
        // mounts for lack of a vold entry.
        vold.add(defpath);

        try {
            Scanner scanner = new Scanner(new File("/system/etc/vold.fstab"));

            while (scanner.hasNext()) {

                String line = scanner.nextLine().trim();

                if (line.startsWith("dev_mount")) {

                    line = line.replace("\t", " ");

                    while (line.contains("  ")) {
                        line = line.replace("  ", " ");
                    }

                    String[] lines = line.split(" ");

                    // In dev_mount lines the mount point is the third field, after the keyword and
                    // the label.
                    String element = lines[2];

                    // Drops everything from the first colon on. Example: "/mnt/sdcard2:1" becomes
                    // "/mnt/sdcard2".
                    if (element.contains(":")) {
                        element = element.substring(0, element.indexOf(":"));
                    }

                    // don't add the default vold path
                    // it's already in the list.

                    if (!element.equals(defpath)) {
                        vold.add(element);
                    }
                }
            }

            scanner.close();
        } catch (Exception e) {
        	e.printStackTrace(); 
        }
    }


    /**
     * 比对mount末尾添加的、不存在/system/etc/vold之中项，防止添加不必要的空间，如/data等内部空间
     */
    protected static void compareMountsWithVold() {
        // Paths containing "storage" are always kept, and any other path stays only if vold lists
        // it too. Example: mounts [/mnt/sdcard, /mnt/usb] with vold [/mnt/sdcard] loses /mnt/usb.
        // After a removal, i is stepped back so the element that moves into slot i is still
        // checked.
        for (int i = 0; i < mounts.size(); i++) {
        	String mount = mounts.get(i);
            if (!mount.contains("storage")) {
            	if (!vold.contains(mount)) {
            		mounts.remove(i--);
            	}	
            }
        }

        vold.clear();
    }


    /**
     * 不存在的路径需要过滤去掉，例如：/mnt/usb_storage
     */
    protected static void cleanMountsList() {
        // Removes any entry that does not exist, is not a directory or is not writable, including
        // the unchecked "/mnt/sdcard" default. The same step-back of i avoids skipping the next
        // element.
        for (int i = 0; i < mounts.size(); i++) {
        	String mount = mounts.get(i);
        	File root = new File(mount);
        	if (!root.exists() || !root.isDirectory() || !root.canWrite()) {
        		mounts.remove(i--);
        	}
        }
    }

    /**
     * Looks only at the direct children of filePath. A null listFiles result, as for a
     * non-directory or an unreadable one, returns null. Each child directory with the wanted name
     * is recorded in naviOne before the file check. The first match in listFiles order, which the
     * platform does not sort, is returned.
     */
    protected String getDirectoryFilePathEx(File filePath, String dir,
            String fileName) {
        File[] files = filePath.listFiles();
        if (files == null) {
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                if (files[i].getName().equals(dir)) {
                    naviOne.add(files[i].getAbsolutePath());
                    if (CldDirectory.findFileInDirectory(files[i], fileName)) {
                        return files[i].getAbsolutePath();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Checks the children of filePath the same way, then for every child directory, matching or
     * not, checks that child's children through getDirectoryFilePathEx. The search therefore
     * reaches two levels below the card root. Example: <card>/x/dir is found through child x.
     */
    private String getDirectoryFilePath(File filePath, String dir,
            String fileName) {
        File[] files = filePath.listFiles();
        if (files == null) {
            return null;
        }
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                if (files[i].getName().equals(dir)) {
                    naviOne.add(files[i].getAbsolutePath());
                    if (CldDirectory.findFileInDirectory(files[i], fileName)) {
                        return files[i].getAbsolutePath();
                    }
                }
                String naviPath = getDirectoryFilePathEx(files[i], dir,
                        fileName);
                if (naviPath != null) {
                    return naviPath;
                }
            }
        }
        return null;
    }

    /**
     * 获取默认SD卡（内置SD卡）路径
     */
    private String getDefaultCard() {
        // Returns primary storage when it is a writable directory. Otherwise it returns the fixed
        // "/mnt/sdcard" without checking that the path exists.
        File primaryStorage = Environment.getExternalStorageDirectory();
        if (primaryStorage.exists() && primaryStorage.isDirectory()
                && primaryStorage.canWrite()) {
            return primaryStorage.getAbsolutePath();
        }
        return "/mnt/sdcard";
    }

    /**
     * Holds the first line of each sysfs attribute file of one device; a field stays null when its
     * file cannot be read.
     */
    public static class MMCInfo {
        String name;

        String cid;

        String csd;

        String fwrev;

        String hwrev;

        String manfid;

        String oemid;

        String scr;

        String serial;

        String date;
    }

    /**
     * Probes mmcblk0 to mmcblk2. A device is recorded when the first line of its type file can be
     * read. A missing file, or an empty one whose readLine gives null, throws to the outer catch,
     * and that device is skipped. Each attribute is then read in its own try, so one missing file
     * does not stop the rest.
     */
    public MMCInfo getMMCInfo() {
        List<MMCInfo> mmcs = new ArrayList<MMCInfo>();
        /*
         * cid 查询设备CID值; date 查询制造日期; fwrev 查询设备固件版本号 hwrev 查询设备硬件版本号;
         * manfid 查询厂商ID; name 查询产品名称; oemid 查询OEM/应用程序ID; serial 查询产品序列号;
         */

        for (int i = 0; i < 3; i++) {
            String device = null;
            try {
                FileReader inputFile = new FileReader("/sys/block/mmcblk" + i
                        + "/device/type");
                BufferedReader buffer = new BufferedReader(inputFile);
                Boolean isSd = buffer.readLine().toLowerCase().contentEquals(
                        "sd");

                buffer.close();
                inputFile.close();

                if (isSd != null) {
                    device = "/sys/block/mmcblk" + i + "/device/";

                    MMCInfo mmc = new MMCInfo();
                    // each field is read on its own; a failure is logged and the next one is tried
                    try {
                        FileReader inputFile1 = new FileReader(device + "name");
                        BufferedReader buffer1 = new BufferedReader(inputFile1);
                        mmc.name = buffer1.readLine();
                        buffer1.close();
                        inputFile1.close();
                        CldLog.p("name: " + mmc.name);
                    } catch (Exception e) {
                        CldLog.p(e.getMessage());
                    }

                    try {
                        FileReader inputFile2 = new FileReader(device + "cid");
                        BufferedReader buffer2 = new BufferedReader(inputFile2);
                        mmc.cid = buffer2.readLine();
                        buffer2.close();
                        inputFile2.close();
                        CldLog.p("cid" + mmc.cid);
                    } catch (Exception e) {
                        CldLog.p(e.getMessage());
                    }

                    try {
                        FileReader inputFile3 = new FileReader(device + "csd");
                        BufferedReader buffer3 = new BufferedReader(inputFile3);
                        mmc.csd = buffer3.readLine();
                        buffer3.close();
                        inputFile3.close();
                        CldLog.p("csd: " + mmc.csd);
                    } catch (Exception e) {
                        CldLog.p(e.getMessage());
                    }

                    try {
                        FileReader inputFile4 = new FileReader(device + "fwrev");
                        BufferedReader buffer4 = new BufferedReader(inputFile4);
                        mmc.fwrev = buffer4.readLine();
                        buffer4.close();
                        inputFile4.close();
                        CldLog.p("fwrev: " + mmc.fwrev);
                    } catch (Exception e) {
                        CldLog.p(e.getMessage());
                    }

                    try {
                        FileReader inputFile5 = new FileReader(device + "hwrev");
                        BufferedReader buffer5 = new BufferedReader(inputFile5);
                        mmc.hwrev = buffer5.readLine();
                        buffer5.close();
                        inputFile5.close();
                        CldLog.p("hwrev: " + mmc.hwrev);
                    } catch (Exception e) {
                        CldLog.p(e.getMessage());
                    }

                    try {
                        FileReader inputFile6 = new FileReader(device + "manfid");
                        BufferedReader buffer6 = new BufferedReader(inputFile6);
                        mmc.manfid = buffer6.readLine();
                        buffer6.close();
                        inputFile6.close();
                        CldLog.p("manfid: " + mmc.manfid);
                    } catch (Exception e) {
                        CldLog.p(e.getMessage());
                    }

                    try {
                        FileReader inputFile7 = new FileReader(device + "oemid");
                        BufferedReader buffer7 = new BufferedReader(inputFile7);
                        mmc.oemid = buffer7.readLine();
                        buffer7.close();
                        inputFile7.close();
                        CldLog.p("oemid: " + mmc.oemid);
                    } catch (Exception e) {
                        CldLog.p(e.getMessage());
                    }

                    try {
                        FileReader inputFile8 = new FileReader(device + "scr");
                        BufferedReader buffer8 = new BufferedReader(inputFile8);
                        mmc.scr = buffer8.readLine();
                        buffer8.close();
                        inputFile8.close();
                        CldLog.p("scr: " + mmc.scr);
                    } catch (Exception e) {
                        CldLog.p(e.getMessage());
                    }

                    try {
                        FileReader inputFile9 = new FileReader(device
                                + "serial");
                        BufferedReader buffer9 = new BufferedReader(inputFile9);
                        mmc.serial = buffer9.readLine();
                        buffer9.close();
                        inputFile9.close();
                        CldLog.p("serial: " + mmc.serial);
                    } catch (Exception e) {
                        CldLog.p(e.getMessage());
                    }

                    try {
                        FileReader inputFile10 = new FileReader(device + "date");
                        BufferedReader buffer10 = new BufferedReader(inputFile10);
                        mmc.date = buffer10.readLine();
                        buffer10.close();
                        inputFile10.close();
                        CldLog.p("date: " + mmc.date);
                    } catch (Exception e) {
                        CldLog.p(e.getMessage());
                    }
                    mmcs.add(mmc);
                }
            } catch (Exception e) {
                CldLog.p(e.getMessage());
            }
        }
        int size = mmcs.size();
        // Returns the last device recorded, which has the highest index. Example: if mmcblk0 and
        // mmcblk1 are recorded, mmcblk1 is returned. The result is null when none was recorded.
        return size > 0 ? mmcs.get(size - 1) : null;
    }
}
