/*
 * Singleton that holds the holiday table and answers whether a given yyyymmdd date is a holiday.
 * Construction loads the saved file through HolidayParam and keeps it only if it was downloaded
 * today; otherwise it starts a HolidayDownloader. A successful download is saved and marks the
 * data ready, while a failure waits one minute on the pool thread and downloads again, without a
 * retry limit. Queries read the initialize state, so they return -2 until either the file or a
 * download has supplied data.
 */
package com.belbetra.nv.hy.utils.holiday;

import com.belbetra.nv.env.CldNvBaseEnv;

import java.util.Calendar;

public class HolidayManager {
    
    private static HolidayManager instance;

    private HolidayParam holidayParam;
    private HolidayInfo holidayInfo;
    private HolidayDownloader holidayDownloader;
 
    /**
     * Query state: -1 before init, 0 while no data is held, 1 once holidayInfo is usable.
     */
    private int initialize = -1;

    /**
     * Callbacks run on the downloader's pool thread. They lock this manager, not the static
     * instance: the download can answer before getInstance has kept the manager being built.
     */
    HolidayDownloader.HolidayDownloadListener listener = new HolidayDownloader.HolidayDownloadListener() {
        
        @Override
        public int onSuccess(HolidayInfo obj) {
            synchronized (HolidayManager.this) {
                holidayParam.setHolidayInfo(obj);
                holidayParam.save();
                holidayInfo = obj;
                initialize = 1;
            }
            
            return 0;
        }
        
        @Override
        public int onFailed(int error) {
            try {
                // Blocks the pool worker for 60000 ms before the retry, so each failure holds one
                // pool thread for that time.
                Thread.sleep(1*60*1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            download();
            return 0;
        }
    };

    
    
    protected HolidayManager() {
        String file_path = CldNvBaseEnv.getUserParamFilePath();
        holidayParam = new HolidayParam(file_path);
        init();
    }
    
    public static HolidayManager getInstance() {
        if (null == instance) {
            synchronized (HolidayManager.class) {
                instance = new HolidayManager();
            }
        }
        
        return instance;
    }
    
    /** 获取当前日期  8位数数字，如20130108*/
    private int getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        return cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1) * 100 + cal.get(Calendar.DAY_OF_MONTH);
    }
    
    /** 该类初始化，读取配置 */
    public void init() {
        // Set before loading so queries report "not ready" rather than "error" while a download
        // may be pending.
        initialize = 0;
        if (holidayParam.load() == 0) {
            HolidayInfo holidayInfo = holidayParam.getHolidayInfo();
            // A file saved on any earlier day is ignored and replaced by a fresh download.
            if (holidayInfo.downloadDate == getCurrentDate()) { 
                this.holidayInfo = holidayInfo;
                initialize = 1;
            }
        }
        
        // Tests the field, not the local above, so a file that loaded but was stale still triggers
        // a download.
        if (holidayInfo == null) { 
            download();
        }
    }
    
    private void download() {
        // A new downloader is created for every attempt, including each retry from onFailed.
        holidayDownloader = new HolidayDownloader();
        holidayDownloader.download(listener);
    }
    
    
    /*
     * 检测日期是否假日
     * 
     * */
    public int checkDateHoliday(int date) {
        int type = -1;
        
        if (initialize == -1) {
            type = -1;                // 错误
        } else if (initialize == 0) {
            type = -2;                // 数据未准备好
        } else if (initialize == 1) { 
            // Linear scan; if the table has the same date twice, the first entry's type is
            // returned.
            for (int i=0; i<holidayInfo.holiday.length; i++) {
                if (holidayInfo.holiday[i].date == date) {
                    return holidayInfo.holiday[i].type;
                }
            }
            
            type = 0;               // 0 表示不是假期
        }
        
        return type;
    }
    
    /*
     * 检测今天是否假日
     * 
     * */
    public int checkTodayHoliday() {
        return checkDateHoliday(getCurrentDate());
    }
}
