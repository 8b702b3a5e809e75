/*
 * Runs as an Android service that captures logcat output for the app's own package and appends the
 * relevant lines to the trace file path held by CldCrashHandler. onCreate finds the package's
 * process id and starts two threads that share the service's fields. One thread re-polls the
 * process id and stops the service once the process has been gone for a grace period. The other
 * reads logcat line by line, filters each line, batches the kept lines in a fixed buffer and
 * writes them through CldLog. Both threads loop until mExitLogFlag is set, which onDestroy does
 * before destroying logcat and joining them.
 */
package com.belbetra.log;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

/**
 * [应用程序进程监测，用于收集trace日志信息] <br>
 */
public class CldAppMonitorService extends Service {
    private static final String DEBUG_LOG_IDENTIFY = "I/DEBUG"; // 进程crash信息标志
   
    /**
     * Substrings, not exact tags: a line containing any of these anywhere is dropped unless it is
     * crash output; since "I/" is listed, lines with "I/DEBUG" are kept only because isCrashInfo
     * is tested first.
     */
    private static final String[] FILTER_LOG_TAG = { 
        "dalvikvm", "W/linker", "W/KeyCharacterMap", "W/SignalStrength", 
        "I/", " D/", " V/", 
        "E/asdasd",
        "nativeGetEnabledTags", "MobclickAgent", "NafRequest", "GbaRequest", 
        "rto value", "W/MediaPlayer", "sendUserActionEvent"    
    };
    
    private static final int LOG_PROCESS_EXIT_DELAY_TIME = 10 * 1000; // 未检测到目标进程，延时时间，单位:毫秒
    private static final int LOG_THREAD_INTERVAL_TIME = 1000; // 日志监测线程时间间隔，单位:毫秒
    private static final int CHECK_INTERVAL_TIME = 5 * 1000; // 进程监测线程时间间隔，单位:毫秒

    /**
     * Buffer capacity of 20,480 bytes; lines wait here until a time-based flush or until the next
     * line would not fit.
     */
    private static final int LOG_BUFFER_SIZE = 20 * 1024; // 缓存区尺寸，20K
        
    /**
     * [进程检测线程] <br>
     */
    private Thread mCheckAppThread = new Thread("cld-monitor-service") {
        @Override
        public void run() {

            try {
                // Refreshes mAppProcessId every 5 seconds so the log thread filters by the current
                // pid; 0 means no running process has the package name.
                while (!mExitLogFlag) {
                    // 检测进程状态(用于检测获取的进程id，是否已发生变化)
                    mAppProcessId = getAppProcessId(mPackageName);
                    if (mAppProcessId == 0) {
                        Thread.sleep(LOG_PROCESS_EXIT_DELAY_TIME); // 延时，避免进程启动后，延时时间内未能获取日志
                        mAppProcessId = getAppProcessId(mPackageName);
                        // A pid still 0 after the 10-second wait ends monitoring: the flag stops
                        // both loops, destroying logcat unblocks the log thread's read, and
                        // stopSelf asks the system to stop the service.
                        if (mAppProcessId == 0) {
                            mExitLogFlag = true;
                            if(mLogProcess != null) {
                                mLogProcess.destroy();
                                mLogProcess = null;
                            }
                            stopSelf();
                        }
                    } else {
                        Thread.sleep(CHECK_INTERVAL_TIME);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * [日志监测线程] <br>
     */
    private Thread mLogThread = new Thread(new Runnable() {
        @Override
        public void run() {
            String strLogFilePath = mLogFile;
            String strHeadLine = CldLog.getLogHeader("trace");
            // Writes one header before any captured line.
            CldLog.logToFile(strLogFilePath, strHeadLine.getBytes(),strHeadLine.getBytes().length, false);
            
            while (!mExitLogFlag) {
                try {
                    // clear logs
                    String[] strClearLog = { "logcat", "-c" };
                    // Clears the logcat buffer before each capture, so a restarted run reads only
                    // new entries instead of replaying old ones.
                    Runtime.getRuntime().exec(strClearLog);
                    
                    // start monitor logs
                    String[] strLogParam = { "logcat", "-v", "time", "process", mPackageName, "&" };
                    // With "-v time" each line reads like "date time W/Tag( 1234): msg", the
                    // layout that parseProcessId and the filters rely on.
                    mLogProcess = Runtime.getRuntime().exec(strLogParam);
                    BufferedReader logReader = new BufferedReader(new InputStreamReader(mLogProcess.getInputStream()));
                    // Start of the 2-second flush window.
                    long preTimeStamp = System.currentTimeMillis();
                    while (!mExitLogFlag) {
                        String line = logReader.readLine();
                        // A null line means logcat has ended, so leave this run and let the outer
                        // loop start a new logcat.
                        if(line == null) {
                            break;
                        }
                        line += "\r\n";
                        // The flush check runs only when a new line arrives, before that line is
                        // stored, so pending data waits longer while logcat is quiet; the buffer
                        // is cleared only on a successful write, so a failed write is tried again
                        // later with more data.
                        if(mContentLength > 0) {
                            long curTimeStamp = System.currentTimeMillis();
                            if(curTimeStamp - preTimeStamp > 2 * 1000) {
                                preTimeStamp = curTimeStamp;
                                CldLog.p("try save log length: "+mContentLength);
                                if(CldLog.logToFile(strLogFilePath, mLogBuffer, mContentLength, false)) {
                                    mContentLength = 0;
                                }
                            }
                        }
                        
                        // 日志过滤
                        if (!isCrashInfo(line) && (isUselessLog(line) || mAppProcessId == 0 || (mAppProcessId != parseProcessId(line)))) {
                            continue;
                        }

                        byte[] tempbuf = line.getBytes();
                        // The strict less-than means this branch never fills the buffer exactly;
                        // with 20,450 bytes held, a 60-byte line gives 20,510, so the else branch
                        // runs.
                        if(mContentLength + tempbuf.length < LOG_BUFFER_SIZE) {
                            System.arraycopy(tempbuf, 0, mLogBuffer, mContentLength, tempbuf.length);
                            mContentLength += tempbuf.length;
                            CldLog.p("try copy length: "+mContentLength);
                        } else {
                            // Fills the buffer to exactly 20,480 bytes with the head of the line
                            // and writes it all; in the example copyLen is 30.
                            int copyLen = LOG_BUFFER_SIZE - mContentLength;
                            System.arraycopy(tempbuf, 0, mLogBuffer, mContentLength, copyLen);
                            mContentLength += copyLen;
                            
                            CldLog.p("try save log length: "+mContentLength);
                            boolean bRet = CldLog.logToFile(strLogFilePath, mLogBuffer, mContentLength, false);
                            // On a failed write the logcat process is dropped and the inner loop
                            // left, with the full buffer kept for the save after the loop.
                            if(!bRet) {
                                // try next thread
                                mLogProcess.destroy();
                                mLogProcess = null;
                                break;
                            }
                            // Moves the rest of the split line to the buffer start; in the example
                            // remainLen is 30, so mContentLength becomes 30.
                            int remainLen = tempbuf.length - copyLen;
                            if(remainLen > 0) {
                                mContentLength = 0;
                                System.arraycopy(tempbuf, copyLen, mLogBuffer, mContentLength, remainLen);
                                mContentLength = remainLen;
                            } else {
                                mContentLength = 0;
                            }
                        }
                    }
                    
                    CldLog.p("save log length: "+mContentLength);
                    // Saves what is pending when logcat ends or the exit flag is set; on failure
                    // the data stays for the next run.
                    if(CldLog.logToFile(strLogFilePath, mLogBuffer, mContentLength, false)) {
                        mContentLength = 0;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CldLog.p("trace log file error");
                }
                try {
                    // The pause keeps a logcat that ends at once from making this loop spin.
                    Thread.sleep(LOG_THREAD_INTERVAL_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                CldLog.p("trace log file restart");
            }
        }
    }, "cld-log-trace");

    private byte[] mLogBuffer = null; // 日志缓存区buf
    private int mContentLength = 0; // 日志缓存区buf 已写入长度
    /**
     * Written by onCreate and the check thread, read by the log thread's filter; while 0, only
     * crash lines are stored.
     */
    private int mAppProcessId = 0; // 目标进程Id
    private boolean mExitLogFlag = false; // 用于标识，子线程结束标志
    private String mLogFile = null; // 日志文件路径
    private String mPackageName = null; // 当前应用程序包名
    /**
     * Current logcat process; set by the log thread and destroyed by the check thread or onDestroy
     * to end a blocked read.
     */
    private Process mLogProcess = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Started, not bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        Log.i("CldAppMonitorService", "Monitor service onCreate!!!");
        //init data
        super.onCreate();      
        mExitLogFlag = false;
        mLogBuffer = new byte[LOG_BUFFER_SIZE];
        mLogFile = CldCrashHandler.getTraceLogFile();
        Log.i("CldAppMonitorService", "mLogFile: "+mLogFile);
        mPackageName = getPackageName();
        // Every field the threads read is set before they start, so the log thread filters with a
        // pid from its first line.
        mAppProcessId = getAppProcessId(mPackageName);  

        //start
        mCheckAppThread.start();        
        // The threads are created with the instance, and a Java thread can be started only once.
        mLogThread.start();     
    }

    @Override
    public void onDestroy() {
        Log.i("CldAppMonitorService", "Monitor service onDestroy!!!");

        mExitLogFlag = true;
        // Destroying logcat ends the log thread's blocking read, so it can see the exit flag.
        Process logProcess = mLogProcess;
        if(logProcess != null) {
            logProcess.destroy();
        }

        try {                       
            // Each join waits with no timeout; the check thread may be in a sleep of up to 10
            // seconds, which delays this return.
            mLogThread.join();
            if (mLogThread.isAlive()) {
                mLogThread.stop();
            }          
            mCheckAppThread.join();         
            if (mCheckAppThread.isAlive()) {
                mCheckAppThread.stop();
            }      
            
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        super.onDestroy();

        // Ends the whole process with status 0 once both threads are done.
        System.exit(0);
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    /**
     * [通过应用程序所在包名，获取进程Id] <br>
     */
    private int getAppProcessId(String strPackageName) {
        // Returns the pid of the first running process whose name equals the package name exactly,
        // so "pkg:remote" does not match "pkg"; 0 when nothing matches or the manager or list is
        // null.
        int pid = 0;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<RunningAppProcessInfo> ral = am.getRunningAppProcesses();
            if (ral != null) {
                Iterator<RunningAppProcessInfo> iter = ral.iterator();
                if (iter != null) {
                    while (iter.hasNext()) {
                        RunningAppProcessInfo rapi = iter.next();
                        if (rapi.processName.equals(strPackageName)) {
                            pid = rapi.pid;
                            break;
                        }
                    }
                }
            }
        }
        return pid;
    }

    /**
     * [解析日志中的进程ID,日志中的进程ID位于括号中] <br>
     */
    private int parseProcessId(String line) {
        // Takes the text between the first '(' and the first ')': "W/Tag( 1234): msg" gives "
        // 1234", trimmed to 1234; a missing bracket, a ')' before the '(' or non-numeric text
        // leaves 0.
        int processId = 0;
        char leftParentthesis = '(';
        char rightParentthesis = ')';
        int startPos = line.indexOf(leftParentthesis);
        if (startPos != -1) {
            int endPos = line.indexOf(rightParentthesis);
            if (endPos != -1 && startPos < endPos) {
                String strProcessId = line.substring(startPos + 1, endPos);
                if (strProcessId != null) {
                    strProcessId = strProcessId.trim();
                    try {
                        processId = Integer.valueOf(strProcessId);
                    } catch (NumberFormatException e) {
                        // 进行字符串转数值，忽略转换出错的情况
                    }
                }
            }
        }
        return processId;
    }

    /**
     * [是否为需要收集的crash信息]<br>
     */
    private boolean isCrashInfo(String line) {
        // A match anywhere in the line lets crash dump lines bypass every filter and the pid
        // check.
        int index = line.indexOf(DEBUG_LOG_IDENTIFY);
        if (-1 != index) {
            return true;
        }
        return false;
    }
    
    /**
     * [是否为无用日志 条件：是否匹配内置或外部设置的过滤标签]<br>
     */
    private boolean isUselessLog(String line) {
        int i = 0;
        int index = -1;
        
        // 内置过滤标签
        for(i = 0; i < FILTER_LOG_TAG.length; i++) {
            // The first substring hit returns at once.
            index = line.indexOf(FILTER_LOG_TAG[i]);
            if (-1 != index) {
                return true;
            }
        }
        
        // Filters set through CldCrashHandler.addLogFilter are read again for every line, so a
        // change applies from the next line; null means none.
        String[] extFilter = CldCrashHandler.getLogFilter();
        if(extFilter != null) {
            for(i = 0; i < extFilter.length; i++) {
                index = line.indexOf(extFilter[i]);
                if (-1 != index) {
                    return true;
                }
            }
        }

        return false;
    }
}
