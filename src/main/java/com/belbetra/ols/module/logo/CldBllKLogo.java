/*
 * Manages the startup picture and the promotional activity list. getLogoUrl answers the listener
 * from the local record and file, then schedules a delayed server check. Its mode (0 all, 1
 * picture, 4 version only) and the server version decide whether a picture is downloaded to a temp
 * folder, copied into the save folder and recorded in the database and settings. getActivityLst
 * fetches the activity list, stores its JSON in one table and publishes the list as the active
 * config, falling back to the stored JSON when offline, on error or on a null reply. The picture
 * path needs the ols_appPath setting.
 */
package com.belbetra.ols.module.logo;

import android.text.TextUtils;

import com.belbetra.db.annotation.Column;
import com.belbetra.db.annotation.Id;
import com.belbetra.db.annotation.NoAutoIncrement;
import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.gson.Gson;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldFileDownloader;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.ICldFileDownloadCallBack;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.logo.bean.CldActConfig;
import com.belbetra.ols.module.logo.parse.ProtActivityList;
import com.belbetra.ols.module.logo.parse.ProtLogo;
import com.belbetra.ols.tools.FileManger;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.setting.CldSetting;
import com.belbetra.utils.CldPackage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Logo 启动相关业务逻辑
 */
public class CldBllKLogo {
    
    /**
     * Created once by getInstance; lasting state lives in CldSetting, the database and files, not
     * in fields of this object.
     */
    private static CldBllKLogo instance;
    
    /**
     * Settings keys: LOGO_VER holds the server version of the saved picture, and LOGO_START_UTC
     * and LOGO_UTC hold its display window in the seconds scale that isLogoUnUsable compares
     * against; uninit clears all five.
     */
    private final String LOGO_VER = "ols_logo_ver";
    private final String LOGO_START_UTC = "ols_logo_start_utc";
    private final String LOGO_UTC = "ols_logo_utc";
    private final String TIPS_VER = "ols_tips_ver";
    private final String TIPS_UTC = "ols_tips_utc";
    
    private CldBllKLogo() {
        
    }
    
    public static CldBllKLogo getInstance() {
        // The second null check inside the class lock stops two threads that both saw null from
        // each creating an instance.
        if (instance == null) {
            synchronized (CldBllKLogo.class) {
                if (instance == null) {
                    instance = new CldBllKLogo();
                }
            }
        }
        return instance;
    }

    /**
     * 清理本地启动图文件、相关配置和数据库记录
     */
    public void uninit() {
        // Removes the picture folder, the five settings keys and every CldLogoVerDB row, so the
        // next getLogoUrl finds the folder missing, recreates it and asks for a full update with
        // mode 0.
        String saveDir = getSaveDir();
        File fOld = new File(saveDir);
        FileManger.delete(fOld);
        CldSetting.remove(LOGO_VER);
        CldSetting.remove(LOGO_UTC);
        CldSetting.remove(LOGO_START_UTC);
        CldSetting.remove(TIPS_VER);
        CldSetting.remove(TIPS_UTC);
        CldDbUtils.deleteAll(CldLogoVerDB.class);
    }

    /**
     * <p>描述：启动图存放路径
     * @return
     */
    public String getSaveDir() {
        // Returns an empty string when ols_appPath is unset; for an app path of /sd/nav it gives
        // /sd/nav/Cldlogo/ with a trailing slash, so callers append file names such as logo.cld
        // directly.
        String appPath = CldSetting.getString("ols_appPath","");
        if (!TextUtils.isEmpty(appPath)) {
            return appPath + "/Cldlogo/";
        } else {
            return "";
        }
    }
    /**
     * <p>描述：临时路径
     * @return
     */
    public String getDownTemp() {
        // Same rule as getSaveDir but under download/; checkUpdate schedules nothing when this is
        // empty.
        String appPath = CldSetting.getString("ols_appPath","");
        if (!TextUtils.isEmpty(appPath)) {
            return appPath+"/download/";
        } else {
            return "";
        }
    }
    
    /**
     * <p>描述：返回本地启动图，并在后台检查更新
     */
    public void getLogoUrl(final int length, final int width,final CldKLogoAPI.ICldLogoPathListener listener) {
        // No tips are ever added, so each listener call below hands over an empty list.
        final List<String> tipsPath = new ArrayList<String>();
        final String saveDir = getSaveDir();
        // Without an app path nothing can be stored, so the listener gets no picture and no update
        // is scheduled.
        if (TextUtils.isEmpty(saveDir)) {
            if (listener != null) {
             listener.onGetResult(null, tipsPath);
             }
            CldLog.d("ols_logo", "cldlogo path is empty!");
        } else {
            File filePath = new File(saveDir);
            // A missing folder means nothing has been downloaded yet: the folder is created, the
            // listener gets no picture, and mode 0 asks for every type.
            if (!filePath.exists()) {
                filePath.mkdirs();
                if (listener != null) {
                 listener.onGetResult(null, tipsPath);
                 }
                CldLog.d("ols_logo", "cldlogo path is empty!");
                CldLog.d("ols_logo", "do update all!");
                // 0：全部更新
                checkUpdate(length,width,0);
            } else {
                // Defaults to 1 when ols_vercode is unset; it is compared with the installed app
                // version code just below.
                int locVerCode = CldSetting.getInt("ols_vercode", 1);
                CldLog.d("ols_logo", "get loc vercode:" + locVerCode);
                CldLog.d("ols_logo", "get app vercode:" + CldPackage.getAppVersionCode());
                long s = System.currentTimeMillis();
                CldLog.d("ols_update", "logo:" + s);
                // App 版本变化或即将更新时，清理本地内容并全部重新更新
                if (locVerCode == CldPackage.getAppVersionCode() && !CldOlsEnv.getInstance().isAppUpdate()) {
                    try {
                        // Looks up the row with id 1, the only id checkUpdateGet gives a saved
                        // picture record.
                        List<CldLogoVerDB> mLogoDB = CldDbUtils.getDbInstance().findAll(
                                Selector.from(CldLogoVerDB.class).where("id", "=", 1));
                        if (mLogoDB != null && mLogoDB.size() > 0 && mLogoDB.get(0) != null) {
                            String logoSavePath = mLogoDB.get(0).getPath();
                            File fExist = new File(logoSavePath);
                            // The row exists but its file is gone, so the listener gets no picture
                            // and mode 1 downloads the picture again.
                            if (!fExist.exists()) {
                                if (listener != null) {
                                    listener.onGetResult(null, tipsPath);
                                }
                                CldLog.d("ols_logo", "do update logo!");
                                // 1：更新启动图
                                checkUpdate(length,width,1);
                            } else {
                                if (listener != null) {
                                    // A picture outside its start/end window is withheld but not
                                    // deleted, and mode 4 still runs so a newer server version can
                                    // replace it.
                                    if (isLogoUnUsable()) {
                                        listener.onGetResult(null, tipsPath);
                                    } else {
                                        listener.onGetResult(mLogoDB.get(0), tipsPath);
                                    }
                                }
                                CldLog.d("ols_logo", "exist logo check up!");
                                // 4：仅检查版本
                                checkUpdate(length,width,4);
                            }
                        } else {
                            // No row yet is handled like a missing file: no picture, then mode 1.
                            if (listener != null) {
                                listener.onGetResult(null, tipsPath);
                            }
                            CldLog.d("ols_logo", "do update logo!");
                            checkUpdate(length,width,1);
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                } else {
                    CldLog.d("ols_logo", "warning!ver update! clear loc file!");
                    if (listener != null) {
                        listener.onGetResult(null, tipsPath);
                    }
                    // Clears the folder, settings and rows before mode 0 refetches everything for
                    // the changed app version.
                    uninit();
                    CldLog.d("ols_logo", "do update all!");
                    checkUpdate(length,width,0);
                }
            }
        }
    }
    
    private boolean isLogoUnUsable() {
        // LOGO_UTC holds the end of the display window and LOGO_START_UTC its start, both compared
        // with the current time in seconds.
        long lastTime = CldSetting.getLong(LOGO_UTC);
        long curTime = System.currentTimeMillis()/1000;
        long startTime = CldSetting.getLong(LOGO_START_UTC);
        // Usable only strictly inside the window: with start 1000 and end 2000, time 1500 is
        // usable, while 1000 and 2000 are not.
        if (curTime >= lastTime || curTime <= startTime){
            return true;
        }else{
            return false;
        }
    }

    private void saveLogoDB(final ProtLogo svipProt, CldLogoVerDB cldLogoVer) {
        // Does nothing unless the reply has at least one logo entry and a record is given. It
        // deletes every CldLogoVerDB row so the new id-1 row replaces the old one, then stores the
        // first entry's version, timeout and start time, which later drive the version check in
        // checkUpdateGet and the window test in isLogoUnUsable.
        if (svipProt != null && svipProt.data != null && svipProt.data.logolist != null && svipProt.data.logolist.size() != 0 && cldLogoVer!=null) {
            CldDbUtils.deleteAll(CldLogoVerDB.class);
            CldSetting.put(LOGO_VER, svipProt.data.logolist.get(0).prover);
            CldSetting.put(LOGO_UTC, svipProt.data.logolist.get(0).timeout);
            CldSetting.put(LOGO_START_UTC, svipProt.data.logolist.get(0).starttime);
            
            if (cldLogoVer != null) {
                CldLog.i("clp", "save cldLogoVerDB;getId=" + cldLogoVer.getId() + ";getName=" + cldLogoVer.getName() + ";getPath=" + cldLogoVer.getPath() + ";getPic_model=" + cldLogoVer.getPic_model()+";getStay_time="+cldLogoVer.getStay_time()+";getUrl="+cldLogoVer.getUrl());
            }
            CldDbUtils.save(cldLogoVer);

        }
    }

    /**
     * 判断指定类型是否需要更新
     * @param doUpdate 更新方式：0 全部更新，4 仅检查版本，其它为需要更新的类型
     * @param type 要判断的类型
     * @return
     */
    private boolean doUpdate(int doUpdate, int type) {
        // Traced: doUpdate(0,1) is true, doUpdate(1,1) true, doUpdate(1,2) false and doUpdate(4,1)
        // false.
        boolean needDo = true;
        if (doUpdate == 0) {
            needDo= true;
        } else if (doUpdate == 4) {
            needDo= false;
        } else {
            if (type == doUpdate) {
                CldLog.d("ols_logo", "type do update! type=" + type);
                needDo= true;
            } else {
                needDo= false;
            }
        }
        return needDo;
    }

    private void checkUpdate(final int length, final int width,final int doUpdate) {
        CldLog.d("ols_logo", "doUpdate:"+doUpdate);
        // Without a temp folder nothing is scheduled, so no download can happen.
        final String downTempDir = getDownTemp();
        if (TextUtils.isEmpty(downTempDir)) {
            CldLog.e("ols_logo", "download dir is empty!");
        }else{
            File filePath = new File(downTempDir);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            // Each call makes its own Timer that runs the request once after 5000 ms on the timer
            // thread. The network is tested only at run time; if it is down, the check is dropped
            // until getLogoUrl runs again.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                
                @Override
                public void run() {
                    if (CldPhoneNet.isNetConnected()) {
                        checkUpdateGet(length,width,doUpdate, downTempDir);
                    }
                }
            }, 5000);
        }
    }
    
    /**
     * <p>描述：请求服务器数据
     */
    private void checkUpdateGet(int length,int width, final int doUpdate, final String downTempDir) {
        // Receives the parse result and error code that the response handlers pass to the error
        // manager.
        final CldKReturn errRes = new CldKReturn();
        String strApptype = CldSetting.getString("apptype");
        // apptype and prover come from settings; if either is missing, or apptype does not parse
        // as an integer, no request is sent.
        if (TextUtils.isEmpty(strApptype)) {
             CldLog.e("ols_logo","apptype is empty!");
        } else {
           int apptype = 0;
           try {
               apptype = Integer.parseInt(strApptype);
           } catch (Exception e) {
               e.printStackTrace();
               return;
           }
           String prover = CldSetting.getString("prover");
           if (TextUtils.isEmpty(prover)) {
               CldLog.e("ols_logo","prover is empty!");
           } else {
               // Only the request's url is used for the GET; the request object itself goes to the
               // error manager along with the parse result.
               final CldKReturn request = CldSapKLogo.getLogoUrl(apptype,prover,length, width);
               CldHttpClient.get(request.url, ProtLogo.class, new CldResponse.ICldResponse<ProtLogo>() {
                   @Override
                   public void onResponse(ProtLogo logoProt) {
                       CldSapParser.parseObject(logoProt, ProtLogo.class, errRes);
                       CldLog.d("ols_logo", errRes.errCode + "_checkLogoVer");
                       CldLog.d("ols_logo", errRes.errMsg + "_checkLogoVer");
                       CldOlsErrManager.handleErr(request, errRes);
                       // Only the first logolist entry decides the version and the picture to
                       // fetch.
                       if (logoProt != null && logoProt.data != null) {
                           long locVer = CldSetting.getLong(LOGO_VER,0);
                           CldSetting.getLong(TIPS_VER,0);
                           long webVer = 0;
                           // 取第一张图片的信息
                           if (logoProt.data != null && logoProt.data.logolist != null && logoProt.data.logolist.size() > 0) {
                               ProtLogo.ProtData.LogoDataDetail  mData = logoProt.data.logolist.get(0);
                               webVer = mData.prover;
                               CldLog.d("ols_logo", "logoVer:" + locVer + ",webLogVer:" + webVer);
                               // Downloads when the mode asks for the picture (0 or 1) or the
                               // server version is higher than the saved one: saved 3 and server 5
                               // downloads even in mode 4, while saved 5 and server 5 in mode 4
                               // does not.
                               boolean isUpdateVer = (locVer < webVer) ? true : false;
                               if (doUpdate(doUpdate,1) || isUpdateVer) {
                                   CldLog.d("ols_logo", "to download logo!");
                                   // The file lands in download/logo.cld first and is copied to
                                   // Cldlogo/logo.cld only in onSuccess, so a failed download
                                   // leaves the saved picture in place.
                                   final String webDownTempUrl = downTempDir+"logo.cld";
                                   // The full download URL is the reply's root_url followed by the
                                   // entry's download_url.
                                   final String webDownUrl = logoProt.data.root_url+mData.download_url;
                                   CldLog.d("ols_logo", "webUrl:" + webDownUrl);
                                   // The record points at the final save path and is written to
                                   // the database only after a successful download.
                                   final CldLogoVerDB saveDB = new CldLogoVerDB();
                                   saveDB.setId(1);
                                   saveDB.setName("logo");
                                   saveDB.setPath(getSaveDir()+"logo.cld");
                                   saveDB.setStay_time(mData.stay_time);
                                   saveDB.setUrl(mData.url);
                                   saveDB.setPic_model(mData.pic_model);
                                   saveDB.setTitle(mData.title);
                                   String webFile = webDownUrl;
                                   if (!TextUtils.isEmpty(webFile)) {
                                       CldFileDownloader downloader = new CldFileDownloader();
                                       downloader.downloadFile(webFile, webDownTempUrl, false, new ICldFileDownloadCallBack() {

                                           @Override
                                           public void updateProgress(long totalLength, long downLength, long srcid) {
                                           }

                                           @Override
                                           public void onFailure(String error) {
                                               // Nothing is recorded on failure, so the saved
                                               // version stays as it was and a later check with
                                               // mode 0 or 1 or a higher server version downloads
                                               // again.
                                               CldLog.e("ols_logo", "logoPNG down failed!");
                                               CldLog.e("ols_logo", "url" + webDownUrl);
                                           }

                                           @Override
                                           public void onConnecting(boolean isFileExist, String fileName) {
                                           }

                                           @Override
                                           public void onCancel() {
                                           }

                                           @Override
                                           public void onSuccess(long downloadsrc, long fileLength) {
                                               CldLog.d("ols_logo", "logoPNG down success!");
                                               // The paths are recomputed from settings here rather
                                               // than taken from the captured temp folder, so a
                                               // changed ols_appPath would redirect the copy.
                                               FileManger.copyFile(getDownTemp() + "logo.cld", getSaveDir() + "logo.cld");
                                               FileManger.delete(new File(getDownTemp() + "logo.cld"));
                                               // Writing settings and the row only after the copy
                                               // keeps the saved version from advancing for a
                                               // picture that never arrived.
                                               saveLogoDB(logoProt, saveDB);
                                           }

                                       });
                                   }

                               } else {
                                   CldLog.d("ols_logo", "no need up logo");
                               }
                           }
                       }
                   }

                   @Override
                   public void onErrorResponse(VolleyError error) {
                       // Network errors go only to the error manager; the picture is not retried
                       // until the next scheduled check.
                       CldOlsErrManager.handlerException(error, errRes);
                   }

                   @Override
                   public void onGetReqKey(String reqKey) {
                   }
               });
           }
        }
    }
   
    public void getActivityLst(final ICldResultListener listener) {
        final CldKReturn errRes = new CldKReturn();
        if (CldPhoneNet.isNetConnected()) {
            // Server time from CldKDeviceAPI is sent, not the device clock, together with apptype
            // and prover.
            long utc = CldKDeviceAPI.getSvrTime();
            final CldKReturn request = CldSapKLogo.getActivityList(utc,CldOlsEnv.getInstance().getApptype(),CldOlsEnv.getInstance().getProver());
            CldHttpClient.get(request.url, ProtActivityList.class, new CldResponse.ICldResponse<ProtActivityList>() {

                @Override
                public void onResponse(ProtActivityList protAct) {
                    // The listener gets 0 on every path, including null replies, errors and no
                    // network, so the value does not signal success.
                    if (protAct != null){
                        List<CldWebActivity> lstOfActivity = new ArrayList<CldWebActivity>();
                        protAct.protParse(lstOfActivity);
                        // The reply JSON is stored even when protParse added nothing;
                        // saveActivityToCache then keeps the current config and only logs.
                        if (lstOfActivity != null){
                            saveAcitivityPro(protAct);
                            saveActivityToCache(lstOfActivity);
                        }
                        if (listener != null){
                            listener.onGetResult(0);
                        }
                    } else {
                        // A null reply falls back to the activities stored from an earlier reply.
                        loadLocActivity();
                        if (listener != null){
                            listener.onGetResult(0);
                        }
                    }
                    
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    CldOlsErrManager.handlerException(error, errRes);
                    // On a request error the stored activities are used instead.
                    loadLocActivity();
                    if (listener != null){
                        listener.onGetResult(0);
                    }
                }

                @Override
                public void onGetReqKey(String reqKey) {
                    
                }
            });
        } else {
            loadLocActivity();
            if (listener != null){
                listener.onGetResult(0);
            }
        }
       
    }

    private void loadLocActivity() {
        // Rebuilds the config from the stored JSON filtered by getValidActLst; when no valid entry
        // remains, the current config is left as it was.
        List<CldWebActivity> lstOfActivity = getValidActLst();
        if (lstOfActivity != null && lstOfActivity.size() > 0 && lstOfActivity.get(0) != null){
            CldActConfig cldConfig = new CldActConfig(lstOfActivity);
            CldDalKLogo.getInstance().setActConfig(cldConfig);
        }else{
            CldLog.e("ols_act", "act lst is null!");
        }
    }
    
    /**
     * <p>描述：获得有效的活动列表
     * @return
     */
    public List<CldWebActivity> getValidActLst() {
        // Only the first CldWebTable row is read; saveAcitivityPro drops the table before each
        // save, so that row is the latest stored reply.
        List<CldWebTable> mWTList = CldDbUtils.getAll(CldWebTable.class);
        List<CldWebActivity> lstOfActivity = null;
        if (mWTList == null || mWTList.size() == 0) {
            // An empty table yields an empty list, not null.
            return new ArrayList<CldWebActivity>();
        } else {
            lstOfActivity = new ArrayList<CldWebActivity>();
            long utc = CldKDeviceAPI.getSvrTime();
            Gson gson = new Gson();
            ProtActivityList mProList = gson.fromJson(mWTList.get(0).json, ProtActivityList.class);
            mProList.protParse(lstOfActivity);
            if (lstOfActivity != null && lstOfActivity.size() != 0) {
                // Walks backwards so remove(i) does not shift entries still to be checked. An
                // entry stays only if start < now < end in server time and its prover equals the
                // current one: with start 100, end 200 and now 150 it stays, while now 200 drops
                // it.
                for (int i = lstOfActivity.size() - 1; i >= 0; i--) {
                    CldWebActivity mCldWebActivity = lstOfActivity.get(i);
                    if (mCldWebActivity.starttime < utc && mCldWebActivity.endtime > utc  && TextUtils.equals(mCldWebActivity.prover, CldOlsEnv.getInstance().getProver())) {
                        // 保留
                    } else {
                        lstOfActivity.remove(i);
                    }
                }
            }
        }
        return lstOfActivity;
    }

    private void saveActivityToCache(List<CldWebActivity> lstOfActivity) {
        // Publishes the freshly parsed list without the time and prover filter that
        // loadLocActivity applies through getValidActLst.
        if (lstOfActivity != null && lstOfActivity.size() > 0 && lstOfActivity.get(0) != null){
            CldActConfig cldConfig = new CldActConfig(lstOfActivity);
            CldDalKLogo.getInstance().setActConfig(cldConfig);
        }else{
            CldLog.e("ols_act", "act lst is null!");
        }
    }

    private void saveAcitivityPro(final ProtActivityList protAct) {
        try {
            // Dropping the table discards the earlier reply so getValidActLst reads back only this
            // one; a drop error is printed and the save still runs.
            CldDbUtils.getDbInstance().dropTable(CldWebTable.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        
        CldWebTable cwTable = new CldWebTable();
        cwTable.json = protAct.toJsonString();
        CldDbUtils.save(cwTable);
    }
    
    public static class CldLogoVerDB {
        
        /**
         * id
         */
        @Id
        @Column(column = "id")
        @NoAutoIncrement
        private int id;
        
        /**
         * 名称
         */
        @Column(column = "name")
        private String name;

        /**
         * Full local path of the picture, logo.cld inside the Cldlogo folder under the app path.
         */
        @Column(column = "path")
        private String path;
        
        @Column(column = "stay_time")
        private int stay_time;
        @Column(column = "url")
        private String url;
        @Column(column = "pic_model")
        private int pic_model;
        @Column(column = "title")
        private String title;

        protected int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        protected String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getStay_time() {
            return stay_time;
        }

        public void setStay_time(int stay_time) {
            this.stay_time = stay_time;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getPic_model() {
            return pic_model;
        }

        public void setPic_model(int pic_model) {
            this.pic_model = pic_model;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
        
    }
    
    /**
     * 推广活动 Model
     */
    public static class CldWebActivity {
        /**
         * 描述
         */
        private String desc;
        /**
         * 活动标题
         */
        private String title;
        /**
         * 关键字
         */
        private String keyword;
        /**
         * 开始时间
         */
        private long starttime;
        /**
         * 结束时间
         */
        private long endtime;
        /**
         * URL
         */
        private String url;
        /**
         * 版本
         */
        private String prover;
        
        /**
         * Entry points copied from the parsed JSON by parseData.
         */
        private List<ProtActivityList.ProtData.ProtEnter> lstOfEnter;
        
        /**
         * 解析数据的JSON串
         */
        private String strJson;
        
        private String id;
        
        /**
         * Public unlike the other fields, yet copied by parseData like them.
         */
        public String opentype;
        
        public void parseData() {
            // Fills this object from strJson and does nothing when strJson is empty; a parse error
            // is printed and leaves the fields unchanged. prover is set to the current environment
            // prover rather than to the value in the JSON.
            if (!TextUtils.isEmpty(strJson)) {
                try {
                    Gson gson = new Gson();
                    CldWebActivity data = gson.fromJson(strJson, CldWebActivity.class);
                    if (data != null) {
                        this.desc = data.desc;
                        this.title = data.title;
                        this.keyword = data.keyword;
                        this.url = data.url;
                        this.starttime = data.starttime;
                        this.endtime = data.endtime;
                        this.prover = CldOlsEnv.getInstance().getProver();
                        this.lstOfEnter = data.lstOfEnter;
                        this.id = data.id;
                        this.opentype=data.opentype;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public long getStarttime() {
            return starttime;
        }

        public void setStarttime(long starttime) {
            this.starttime = starttime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getProver() {
            return prover;
        }

        public void setProver(String prover) {
            this.prover = prover;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public List<ProtActivityList.ProtData.ProtEnter> getLstOfEnter() {
            return lstOfEnter;
        }

        public void setLstOfEnter(List<ProtActivityList.ProtData.ProtEnter> lstOfEnter) {
            this.lstOfEnter = lstOfEnter;
        }

        public String getStrJson() {
            return strJson;
        }

        public void setStrJson(String strJson) {
            this.strJson = strJson;
        }

        public String getOpentype() {
            return opentype;
        }

        public void setOpentype(String opentype) {
            this.opentype = opentype;
        }
    }

    /**
     * Holds the latest activity reply as JSON text, written by saveAcitivityPro and read back by
     * getValidActLst.
     */
    public static class CldWebTable {
        
        /**
         * id
         */
        @Id
        @Column(column = "id")
        private int id;
        
        /**
         * 活动列表 JSON
         */
        @Column(column = "json")
        private String json;
    }
}
