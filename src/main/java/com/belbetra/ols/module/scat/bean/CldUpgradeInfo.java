/*
 * A mutable holder for the result of an upgrade check, with a private field and a getter/setter
 * pair for each value. Setters store values as given, with no range or consistency checks. Every
 * int and long starts at 0 except downloadtype, which starts at -1. The strings start as "" rather
 * than null.
 */
package com.belbetra.ols.module.scat.bean;

/**
 * 升级信息
 */
public class CldUpgradeInfo {
    /** 当前版本号 */
    private int curVersionNum = 0;
    /** 当前版本号对应的过期时间戳 */
    private long curVersionExpiredtime = 0;
    /** 是否有必要进行升级 */
    private int upgradeFlag = 0;
    /** 最新可用版本号 */
    private int upgradeVersionNum = 0;
    /** 该版本号的发布时间戳 */
    private long upgradeVersionPublishtime = 0;
    /** 升级包所有文件总大小 byte */
    private long filesize = 0;
    /** 是否强制升级 */
    private int forceFlag = 0;
    /** 最新版本号对应的过期时间戳 */
    private long upgradeVersionExpiredtime = 0;
    /** 下载方式 */
    private int downloadtype = -1;
    /** 是否压缩包 */
    private int zipflag = 0;
    /** 文件访问地址 */
    private String filepath = "";
    /** 更新描述 */
    private String mark = "";
    
    /**
     * The size is a long, so packages larger than Integer.MAX_VALUE bytes fit without overflow.
     */
    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    /**
     * Returns -1 when no value has been set, unlike the other int fields, which default to 0.
     */
    public int getDownloadtype() {
        return downloadtype;
    }

    public void setDownloadtype(int downloadtype) {
        this.downloadtype = downloadtype;
    }

    /**
     * zipflag is a plain int, not a boolean, and the getter returns the stored value unchanged.
     */
    public int getZipflag() {
        return zipflag;
    }

    public void setZipflag(int zipflag) {
        this.zipflag = zipflag;
    }

    public String getFilepath() {
        return filepath;
    }

    /**
     * A null argument is stored as is and replaces the "" default.
     */
    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getMark() {
        return mark;
    }

    /**
     * Same as setFilepath: null is stored as given.
     */
    public void setMark(String mark) {
        this.mark = mark;
    }

    public int getCurVersionNum() {
        return curVersionNum;
    }

    public void setCurVersionNum(int curVersionNum) {
        this.curVersionNum = curVersionNum;
    }

    public long getCurVersionExpiredtime() {
        return curVersionExpiredtime;
    }

    public void setCurVersionExpiredtime(long curVersionExpiredtime) {
        this.curVersionExpiredtime = curVersionExpiredtime;
    }

    public int getUpgradeVersionNum() {
        return upgradeVersionNum;
    }

    public void setUpgradeVersionNum(int upgradeVersionNum) {
        this.upgradeVersionNum = upgradeVersionNum;
    }

    public long getUpgradeVersionPublishtime() {
        return upgradeVersionPublishtime;
    }

    public void setUpgradeVersionPublishtime(long upgradeVersionPublishtime) {
        this.upgradeVersionPublishtime = upgradeVersionPublishtime;
    }

    public long getUpgradeVersionExpiredtime() {
        return upgradeVersionExpiredtime;
    }

    public void setUpgradeVersionExpiredtime(long upgradeVersionExpiredtime) {
        this.upgradeVersionExpiredtime = upgradeVersionExpiredtime;
    }

    public int getForceFlag() {
        return forceFlag;
    }

    public void setForceFlag(int forceFlag) {
        this.forceFlag = forceFlag;
    }

    /**
     * upgradeFlag and forceFlag are independent ints. Nothing here checks that forceFlag is set
     * only when upgradeFlag is.
     */
    public int getUpgradeFlag() {
        return upgradeFlag;
    }

    public void setUpgradeFlag(int upgradeFlag) {
        this.upgradeFlag = upgradeFlag;
    }

}
