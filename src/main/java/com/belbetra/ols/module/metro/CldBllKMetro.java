/*
 * Downloads and caches subway map images for each city. init gets a list of file names from the
 * server, downloads the "city.txt" list, parses it into city rows and merges them into the
 * database. initMetroMap then compares each city's local and web versions to choose one of three
 * paths: serve the stored images, download them, or serve the stored images flagged as updatable.
 * A download lands in a per-city temp folder, is CRC-checked against server values, stored as
 * bytes in the DB and written as .cld files to a per-city cache folder. The singleton shares the
 * isInit and isRequestKey flags, and a 402 response code restarts the key loop in initKey.
 */
package com.belbetra.ols.module.metro;

import android.text.TextUtils;

import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.sqlite.WhereBuilder;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldFileDownloader;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse;
import com.belbetra.net.ICldFileDownloadCallBack;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.module.metro.bean.CldMetroCityDataBase;
import com.belbetra.ols.module.metro.bean.CldMetroFile;
import com.belbetra.ols.module.metro.bean.CldMetroMapPNGDataDB;
import com.belbetra.ols.module.metro.bean.CldMetroSupportCity;
import com.belbetra.ols.module.metro.parse.ProtSubUrl;
import com.belbetra.ols.tools.FileManger;
import com.belbetra.ols.tools.base.CldOlsThreadPool;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldPubFuction;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtKeyCode;
import com.belbetra.utils.CldAlg;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 云眼地铁图功能：先调用init完成初始化，之后再获取地铁图数据.
 */
public class CldBllKMetro {
    /**
     * Lazily created by getInstance; the constructor is private, so every caller shares this one
     * object and its two flags.
     */
    private static CldBllKMetro instance;
    private final String TAG = "ols_metro";
    /**
     * Computed once when the class is first loaded, so the app path must already be set in
     * CldOlsEnv by then; a later change to it is not seen here.
     */
    private static final String metroPath = CldOlsEnv.getInstance()
            .getAppPath() + "/CldMetro/";
    /**
     * Holds the downloaded city.txt and the per-city download folders tempPath + cityId + "/",
     * which are deleted after each download attempt ends.
     */
    private static final String tempPath = metroPath + "temp/";
    /**
     * Root of the image cache; savePngCach writes each city's files to cachPath + cityId + "/",
     * and getLocMetroData checks them against stored CRCs.
     */
    private static final String cachPath = metroPath + "cach/";
    /**
     * Set while an initKey loop is running so a second call does not start another loop; cleared
     * only after a key is obtained.
     */
    private boolean isRequestKey = false;
    /**
     * Becomes true only when both the city-list download and its parse return 0; hasCach and
     * initMetroMap read it to decide whether init must run first.
     */
    private boolean isInit = false;

    /**
     * Creates the root, temp and cache folders on first use; the mkdirs results are not checked,
     * so a failure shows up later as file errors in the download and cache steps.
     */
    private CldBllKMetro() {
        File fileDir = new File(metroPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        File fileDir2 = new File(tempPath);
        if (!fileDir2.exists()) {
            fileDir2.mkdirs();
        }

        File fileDir3 = new File(cachPath);
        if (!fileDir3.exists()) {
            fileDir3.mkdirs();
        }

    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static CldBllKMetro getInstance() {
        if (instance == null) {
            synchronized (CldBllKMetro.class) {
                if (instance == null) {
                    instance = new CldBllKMetro();
                }
            }
        }
        return instance;
    }

    /**
     * 获取地铁缓存路径
     * 
     * @return
     */
    public String getMetroCachDir() {
        // Callers get the root only; a city's files are under this path plus the city id and a
        // slash, named after the image with ".cld" in place of ".png".
        return cachPath;
    }

    /**
     * 该接口完成地铁图接口必须的工作 例如：地铁支持城市数据文件的下载。
     * 
     * @param listener
     */
    public void init(final ICldResultListener listener) {
        // Chains the two setup steps: parseBaseCfg runs only when the download reports 0. The
        // listener then receives 0, the parse result (-1 on failure) or the download's own error
        // code.
        downloadBaseCfg(new ICldResultListener() {
            @Override
            public void onGetResult(int errCode) {
                if (errCode == 0) {
                    // Parsing also merges the new rows into the DB, so the city table is replaced
                    // only on this success path.
                    int i = parseBaseCfg();
                    if (i == 0) {
                        CldLog.d(TAG, "downloadBaseCfg success!");
                        isInit = true;
                        if (listener != null) {
                            listener.onGetResult(0);
                        }
                    } else {
                        CldLog.e(TAG, "init metro failed!");
                        isInit = false;
                        if (listener != null) {
                            listener.onGetResult(i);
                        }
                    }
                } else {
                    CldLog.e(TAG, "init metro failed!");
                    isInit = false;
                    if (listener != null) {
                        listener.onGetResult(errCode);
                    }
                }
            }
        });
    }

    /**
     * 初始化地铁图数据
     * 
     * @param cityId
     * @param listener
     */
    public void initMetroMap(final int cityId,
            final CldKMetroAPI.ICldMetroCityMapListener listener) {
        // When init has not succeeded, it runs first and initMetroPNG follows whatever code init
        // returns, so a failed init still lets the lookup run against whatever city rows an
        // earlier run saved; an empty table then yields 10005.
        if (!isInit) {
            CldLog.d(TAG, "has not init!");
            init(new ICldResultListener() {
                @Override
                public void onGetResult(int errCode) {
                    initMetroPNG(cityId, listener);
                }
            });
        } else {
            CldLog.d(TAG, "has init to getMetro!");
            initMetroPNG(cityId, listener);
        }
    }

    /**
     * 外部返回是否有该城市地铁图缓存
     * 
     * @param cityId
     * @return
     */
    public boolean hasCach(int cityId) {
        boolean hasCach = false;
        // Always false before init, and for a city not on the list.
        if (isInit) {
            // The city's DB row supplies the cityId used for the image lookup; a null row leaves
            // the image list null, so the result stays false.
            CldMetroCityDataBase data = getCityInfo(cityId);
            List<CldMetroMapPNGDataDB> lstOfPNGDB = data == null ? null : CldDalKMetro.getInstance()
                    .getMetroPng(data.cityId);
            if (lstOfPNGDB != null && lstOfPNGDB.size() > 0) {
                hasCach = true;
            }
        }
        return hasCach;
    }

    /**
     * 返回支持地铁图城市列表
     * 
     * @return
     */
    public List<CldMetroSupportCity> getSupportCities() {
        // Turns DB city rows, ordered by sortWeight, into id and name pairs, keeping only rows
        // with a non-empty name and an id above zero. It returns null when the DB has no rows, but
        // an empty list when rows exist and none qualify. For example, rows (101, "A") and (0,
        // "B") give one entry, 101.
        List<CldMetroSupportCity> lstOfSupportCities;
        // 从DB读取支持城市数据
        List<CldMetroCityDataBase> lst = getAllCityInfo();
        // getAllCityInfo can return null when findAll does, so both null and an empty list end in
        // the null result.
        if (lst != null && lst.size() > 0) {
            CldMetroCityDataBase tempCityDB;
            lstOfSupportCities = new ArrayList<CldMetroSupportCity>();
            for (int i = 0; i < lst.size(); i++) {
                tempCityDB = lst.get(i);
                if (tempCityDB != null) {
                    if (!TextUtils.isEmpty(tempCityDB.cityName)
                            && tempCityDB.cityId > 0) {
                        CldMetroSupportCity temp = new CldMetroSupportCity();
                        temp.cityId = lst.get(i).cityId;
                        temp.cityName = lst.get(i).cityName;
                        lstOfSupportCities.add(temp);
                    }
                }
            }
        } else {
            lstOfSupportCities = null;
        }
        return lstOfSupportCities;
    }

    /**
     * 下载支持城市配置文件
     */
    private void downloadBaseCfg(final ICldResultListener listener) {

        // 第一步获取文件下载路径
        downloadSubFile(1, -1,
                new ICldMetroCityBaselistener() {
                    @Override
                    public void onGetResult(int errCode, CldMetroFile file) {
                        // Needs a 0 code and at least one file name; the first name equal to
                        // "city.txt" starts the download and ends the loop.
                        if (errCode == 0 && file != null
                                && file.getLstOfFileName() != null
                                && file.getLstOfFileName().size() > 0) {
                            for (int i = 0; i < file.getLstOfFileName().size(); i++) {
                                if (!TextUtils.isEmpty(file.getLstOfFileName().get(i))) {
                                    // The match is exact and case-sensitive, so a name such as
                                    // "City.txt" or " city.txt" is passed over.
                                    if ("city.txt".equals(file.getLstOfFileName().get(i))) {
                                        // 第二步下载城市配置文件
                                        String cityUrl = file.getDlUrl() + file.getLstOfFileName().get(i);
                                        // A fixed temp name is used, so each init overwrites the
                                        // previous attempt's download; createNewFile pre-creates
                                        // it and a failure there is only printed.
                                        String temp = tempPath + "city.txt";
                                        File tempFile = new File(temp);
                                        if (!tempFile.exists()) {
                                            try {
                                                tempFile.createNewFile();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        CldFileDownloader downloader = new CldFileDownloader();
                                        // Asynchronous download; the success and failure callbacks
                                        // run later on the downloader's side, and the outer
                                        // listener is answered only from them.
                                        downloader.downloadFile(cityUrl, temp,
                                                false,
                                                new ICldFileDownloadCallBack() {

                                                    @Override
                                                    public void updateProgress(
                                                            long total,
                                                            long count,
                                                            long speed) {
                                                    }

                                                    @Override
                                                    public void onSuccess(
                                                            long total, long speed) {
                                                        // 第三步下载成功后保存配置文件
                                                        String newPath = metroPath
                                                                + "city.cld";
                                                        // parseBaseCfg reads this fixed city.cld path, so
                                                        // the temp file is copied there before being
                                                        // deleted; if no file ends up there, parsing returns
                                                        // -1.
                                                        FileManger.copyFile(
                                                                temp, newPath);
                                                        FileManger.delete(temp);
                                                        CldLog.d(TAG,
                                                                "download city.txt success!");
                                                        if (listener != null) {
                                                            listener.onGetResult(0);
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(
                                                            String cause) {
                                                        // 第四步失败返回
                                                        CldLog.d(TAG,
                                                                "download city.txt failed!");
                                                        if (listener != null) {
                                                            // Every download failure is reported as -1, whatever
                                                            // cause string the downloader gave.
                                                            listener.onGetResult(-1);
                                                        }
                                                    }

                                                    @Override
                                                    public void onConnecting(
                                                            boolean isResume,
                                                            String threadName) {
                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                    }
                                                });

                                        // Leaves the loop before the last-name check below, so a
                                        // match on the final name does not also report -1.
                                        break;
                                    }
                                }
                                // Reached on the last name only when no name is "city.txt".
                                if (listener != null && i == file.getLstOfFileName().size() - 1) {
                                    listener.onGetResult(-1);
                                }
                            }

                        } else {
                            // 第四步下载失败返回
                            if (listener != null) {
                                // When the code is 0 but no file names came back, 0 is passed on,
                                // so init goes on to parse any city.cld an earlier run left in
                                // place.
                                listener.onGetResult(errCode);
                            }
                        }

                    }
                });

    }

    /**
     * 获取子文件URL的接口
     * 
     * @param subType
     * @param cityId
     * @param listener
     */
    private void downloadSubFile(final int subType, int cityId,
            final ICldMetroCityBaselistener listener) {
        // Without a network connection the request is never sent and the listener gets 10001 at
        // once with a null file.
        if (!CldPhoneNet.isNetConnected()) {
            if (listener != null) {
                listener.onGetResult(10001, null);
            }
            return;
        }
        final CldKReturn errRes = new CldKReturn();
        // CldSapKMetro builds the request URL from the sub-type and city id; the city-list call
        // passes sub-type 1 and city -1.
        final CldKReturn request = CldSapKMetro.getFileUrl(subType, cityId);
        CldHttpClient.get(request.url, ProtSubUrl.class,
                new CldResponse.ICldResponse<ProtSubUrl>() {

                    @Override
                    public void onResponse(ProtSubUrl response) {
                        // Parsing fills errRes, the shared error manager sees it, and the 402
                        // handler below may clear the stored key and restart the key loop before
                        // this response is used.
                        CldSapParser.parseObject(response, ProtSubUrl.class, errRes);
                        CldLog.d("ols", errRes.errCode + "_getSubFileVer");
                        CldLog.d("ols", errRes.errMsg + "_getSubFileVer");
                        CldOlsErrManager.handleErr(request, errRes);
                        errCodeFix(errRes);
                        ProtSubUrl _response = response;
                        // Any non-null response is reported with code 0 regardless of
                        // errRes.errCode, unlike getFileUrl, which passes the parsed code through.
                        if (_response != null) {
                            CldMetroFile cldMetroFile = new CldMetroFile();
                            cldMetroFile.setDlUrl(_response.url);
                            List<String> lstFileName = new ArrayList<String>();
                            // A null filename list leaves the file's name list unset, so
                            // downloadBaseCfg sees no names and passes 0 on.
                            if (_response.filename != null) {
                                for (int i = 0; i < _response.filename.size(); i++) {
                                    String temp = _response.filename.get(i);
                                    if (!TextUtils.isEmpty(temp)) {
                                        lstFileName.add(temp);
                                    }
                                }
                                cldMetroFile.setLstOfFileName(lstFileName);
                            }
                            if (listener != null) {
                                listener.onGetResult(0, cldMetroFile);
                            }
                        } else {
                            if (listener != null) {
                                listener.onGetResult(errRes.errCode, null);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error manager turns the network error into errRes.errCode, and that
                        // code goes to the listener with a null file.
                        CldOlsErrManager.handlerException(error, errRes);
                        if (listener != null) {
                            listener.onGetResult(errRes.errCode, null);
                        }
                    }

                    @Override
                    public void onGetReqKey(String url) {
                    }
                });
    }

    /**
     * 下载完成解析配置文件 并且解析放入DB
     */
    private int parseBaseCfg() {
        // Reads city.cld as UTF-8, one city per line: id, name, web version, image count, width,
        // height, then the image names. For example "101, A, 3, 2, 800, 600, a.png, b.png" becomes
        // city 101 with version 3, size 800x600, and names [a.png, b.png].
        File file = new File(metroPath + "city.cld");
        if (!file.exists()) {
            return -1;
        }

        try {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis, "UTF-8");
            BufferedReader br = new BufferedReader(isr);
            List<CldMetroCityDataBase> lstOfCityDBs = new ArrayList<CldMetroCityDataBase>();
            while (true) {
                boolean isContinue = false;
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                // String.split drops trailing empty fields, so a line ending in a comma still
                // parses, but an empty field in the middle, as in "101,,3", marks the line to be
                // skipped.
                String[] arrs = line.split(",");
                for (int i = 0; i < arrs.length; i++) {
                    if (!TextUtils.isEmpty(arrs[i])) {
                        // Removes every space inside the field, then trim strips any other leading
                        // or trailing whitespace such as tabs, so "Foo Bar" is stored as "FooBar".
                        arrs[i] = arrs[i].replaceAll(" ", "");
                        arrs[i] = arrs[i].trim();
                    } else {
                        isContinue = true;
                    }
                }
                // 数据非法，跳过该行
                if (isContinue) {
                    continue;
                }
                // Lines with fewer than six fields are logged and dropped; the rest of the file is
                // still read.
                if ((arrs != null) && (arrs.length >= 6)) {
                    CldMetroCityDataBase temp = new CldMetroCityDataBase();
                    // A non-numeric value in any of the five numeric fields throws
                    // NumberFormatException, which the outer catch turns into -1 for the whole
                    // file, so saveAllCityInfo is never reached and the DB keeps its old rows.
                    temp.cityId = Integer.parseInt(arrs[0]);
                    temp.cityName = arrs[1];
                    temp.webVer = Integer.parseInt(arrs[2]);
                    temp.imgCount = Integer.parseInt(arrs[3]);
                    temp.width = Integer.parseInt(arrs[4]);
                    temp.height = Integer.parseInt(arrs[5]);
                    // New rows start with no local version; saveAllCityInfo copies locVer and
                    // locImgCount from an existing row for the same city so earlier downloads are
                    // not forgotten.
                    temp.isUpdated = false;
                    temp.locVer = 0;
                    // 图片名数量与记录一致时才保存图片名
                    if (temp.imgCount > 0 && temp.imgCount + 6 == arrs.length) {
                        List<String> imgName = new ArrayList<String>();
                        String tempImgData = "";
                        for (int i = 0; i < temp.imgCount; i++) {
                            imgName.add(arrs[i + 6]);
                            if (i == temp.imgCount - 1) {
                                tempImgData += arrs[i + 6];
                            } else {
                                tempImgData += arrs[i + 6] + ",";
                            }
                        }
                        temp.lstOfImgName = imgName;
                        temp.imgNameJson = tempImgData;
                    }
                    lstOfCityDBs.add(temp);
                } else {
                    CldLog.e(TAG, "city.txt is invalid!");
                }
            }
            // The merge runs once, after the whole file has been read, so the DB never holds a
            // half-parsed list.
            saveAllCityInfo(lstOfCityDBs);
            br.close();
            isr.close();
            fis.close();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * 是否是支持的城市
     *
     * @param cityId
     * @return
     */
    private int isSupportCity(int cityId) {
        // Returns 0 when the id is in the supported list, 21001 when the list has entries but not
        // this id, and 10005 when there is no list at all.
        List<CldMetroSupportCity> lstOfSupportCities = getSupportCities();
        if (lstOfSupportCities != null && lstOfSupportCities.size() > 0) {
            for (int i = 0; i < lstOfSupportCities.size(); i++) {
                if (lstOfSupportCities.get(i) != null) {
                    if (cityId == lstOfSupportCities.get(i).cityId) {
                        return 0;
                    }
                }
            }
            return 21001;
        } else {
            return 10005;
        }
    }

    /**
     * 返回指定城市地铁图数据 包括：本地与更新时（更新地铁图） 通过内部判断是否取本地旧数据
     *
     * @param cityId
     * @param listener
     */
    private void initMetroPNG(final int cityId,
            final CldKMetroAPI.ICldMetroCityMapListener listener) {
        // 在该城市列表查询对应数据 比对是否需要更新
        int err = isSupportCity(cityId);
        if (err != 0) {
            // 城市不支持的情况 返回
            if (listener != null) {
                listener.onGetMetroMapResult(err, null, 0, 0, false);
            }
            return;
        }
        // The row can still be null after the support check if the DB query throws, so this case
        // reports 10005 as well.
        final CldMetroCityDataBase data = getCityInfo(cityId);
        if (data == null) {
            CldLog.d(TAG, "city data exception!");
            if (listener != null) {
                listener.onGetMetroMapResult(
                        10005, null, 0, 0, false);
            }
            return;
        } else {
            // 0 means stored images match the recorded count and version; 1 means nothing usable
            // is stored and a download is needed; 2 means stored images are usable but the web
            // version is newer.
            int updateType = isNeedUpdate(data);
            CldLog.d(TAG, "updateType=" + updateType);

            switch (updateType) {
            case 0:
                // Checks the stored images against their files and CRCs, rewriting the cache when
                // needed, and returns them with the city's width and height.
                List<CldMetroMapPNGDataDB> lstOfPNGDB = getLocMetroData(data.cityId);
                if (listener != null) {
                    listener.onGetMetroMapResult(0, lstOfPNGDB, data.width,
                            data.height, false);
                }
                break;
            // The city's web version is passed in so saveMetroPng and this callback can record it
            // as the local version once all images check out.
            case 1:

                // 直接下载数据并且加入DB
                downloadMetroPNG(cityId, data.webVer,
                        new ICldMetroInitMapListener() {
                            @Override
                            public void onInitResult(int errCode,
                                    List<CldMetroMapPNGDataDB> lstPng) {
                                // On success the local version becomes the web version and
                                // locImgCount becomes the image count, so the next isNeedUpdate
                                // call returns 0 for this city.
                                if (errCode == 0 && lstPng != null
                                        && lstPng.size() > 0) {
                                    if (listener != null) {
                                        data.locVer = data.webVer;
                                        data.locImgCount = lstPng.size();
                                        data.isUpdated = false;
                                        CldDbUtils.save(data);
                                        listener.onGetMetroMapResult(0, lstPng,
                                                data.width, data.height, false);
                                    }
                                } else {
                                    // A failed download passes the downloader's code, 10004 for
                                    // file or checksum errors, and no images.
                                    if (listener != null) {
                                        listener.onGetMetroMapResult(errCode,
                                                null, 0, 0, false);
                                    }
                                }
                            }
                        });
                break;

            // Stored images are served at once with the last flag set to true, so the caller knows
            // a newer version exists and can call updateMetroPNG.
            case 2:
                List<CldMetroMapPNGDataDB> lstOfPNGDB_Ver = getLocMetroData(data.cityId);
                if (listener != null) {
                    listener.onGetMetroMapResult(0, lstOfPNGDB_Ver, data.width,
                            data.height, true);
                }
                break;
            }
        }
    }

    /**
     * 获取本地数据检查是否有效。如果无效 尝试重新保存缓存图片
     * 
     * @param cityId
     */
    private List<CldMetroMapPNGDataDB> getLocMetroData(int cityId) {
        // 从DB中获取
        List<CldMetroMapPNGDataDB> lstMetroPNG = CldDalKMetro.getInstance()
                .getMetroPng(cityId);
        // 数据完整性检查
        if (lstMetroPNG != null && lstMetroPNG.size() > 0) {
            // Any null entry, empty folder, missing file or CRC mismatch stops the scan and
            // rewrites every cache file from the bytes held in the DB rows. The same list is
            // returned, and savePngCach sets the new paths on those objects in memory only.
            boolean check = true;
            // 检查缓存路径是否存在 避免缓存出现问题
            if (TextUtils.isEmpty(cachPath) || !new File(cachPath).exists()) {
                check = false;
            }
            for (int i = 0; i < lstMetroPNG.size(); i++) {
                CldMetroMapPNGDataDB tempData = lstMetroPNG.get(i);
                if (tempData == null) {
                    check = false;
                    break;// 数据异常
                } else {
                    String tempUrl = tempData.pngDir;
                    if (TextUtils.isEmpty(tempUrl)) {
                        check = false;
                        break;// 数据异常
                    }
                    // The full path is the stored folder joined to the stored file name, for
                    // example cachPath + "101/" + "a.cld".
                    String pngPath = tempUrl + tempData.pngName;
                    File pngFile = new File(pngPath);
                    if (!pngFile.exists()) {
                        check = false;
                        break;// 数据不完整 需要更新
                    }
                    long checkNum = tempData.checkNum;
                    // The CRC is recomputed from the file on disk and compared with the value
                    // saved when the image was first downloaded, so a changed or truncated file
                    // fails here.
                    if (checkNum != CldAlg.getCrcValue(pngPath)) {
                        check = false;
                        break;
                    }
                }
            }
            if (!check) {
                boolean isAgainSuccess = savePngCach(cityId, lstMetroPNG);
                if (!isAgainSuccess) {
                    CldLog.e(TAG, "again save cach failed!");
                }
            }
        }
        return lstMetroPNG;
    }

    /**
     * 更新地铁文件版本
     * 
     * @param cityId
     * @param listener
     */
    public void updateMetroPNG(final int cityId,
            final CldKMetroAPI.ICldMetroCityMapListener listener) {
        // Unlike initMetroMap, this neither runs init nor checks the supported list; it reads the
        // city row straight from the DB.
        final CldMetroCityDataBase data = getCityInfo(cityId);
        if (data == null) {
            CldLog.d(TAG, "city data exception!");
            if (listener != null) {
                listener.onGetMetroMapResult(-1, null, 0, 0, false);
            }
            return;
        } else {
            int updateType = isNeedUpdate(data);
            // A download runs only when isNeedUpdate returns 2; in every other state, including an
            // up-to-date city or one with nothing stored, the listener gets -1.
            if (updateType == 2) {
                // 直接下载数据并且加入DB
                downloadMetroPNG(cityId, data.webVer,
                        new ICldMetroInitMapListener() {
                            @Override
                            public void onInitResult(int errCode,
                                    List<CldMetroMapPNGDataDB> lstPng) {
                                if (errCode == 0 && lstPng != null
                                        && lstPng.size() > 0) {
                                    if (listener != null) {
                                        // Same bookkeeping as the first download in initMetroPNG:
                                        // the recorded version and count move forward only after
                                        // every image passed its CRC checks.
                                        data.locVer = data.webVer;
                                        data.locImgCount = lstPng.size();
                                        data.isUpdated = false;
                                        CldDbUtils.save(data);
                                        listener.onGetMetroMapResult(0, lstPng,
                                                data.width, data.height, false);
                                    }
                                } else {
                                    listener.onGetMetroMapResult(-1, null, 0, 0,
                                            false);
                                }
                            }
                        });
            } else {
                listener.onGetMetroMapResult(-1, null, 0, 0, false);
            }
        }
    }

    /**
     * 获取本地数据DB信息
     * 
     * @param cityId
     * @return
     */
    private CldMetroCityDataBase getCityInfo(int cityId) {
        // Looks the city up by the "id" column and takes the first row; no row, or a DbException,
        // gives null.
        CldMetroCityDataBase data;
        try {
            List<CldMetroCityDataBase> result = null;
            result = CldDbUtils.getDbInstance().findAll(
                    Selector.from(CldMetroCityDataBase.class).where("id", "=",
                            cityId));
            if (result == null || result.size() <= 0) {
                data = null;
            } else {
                data = result.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
            data = null;
        }
        return data;
    }

    /**
     * 是否需要更行 或者下载地铁文件
     * 
     * @param data
     * @return
     */
    private int isNeedUpdate(CldMetroCityDataBase data) {
        // Starts at 1, download needed. A locVer of 0 means this city was never downloaded. For
        // example, locVer 3, webVer 4, two stored images and locImgCount 2 gives 2; locVer 4 gives
        // 0; one stored image with locImgCount 2 gives 1.
        int result = 1;
        if (data != null && data.locVer != 0) {
            // 检测缓存本地是否相等 不相等则重新下载数据
            List<CldMetroMapPNGDataDB> lstOfPNGDB = CldDalKMetro.getInstance()
                    .getMetroPng(data.cityId);
            if (lstOfPNGDB != null && lstOfPNGDB.size() > 0
                    && lstOfPNGDB.size() == data.locImgCount) {
                if (data.locVer < data.webVer) {
                    result = 2;
                    CldLog.d(TAG, "has new ver to update!");
                } else {
                    result = 0;
                    CldLog.d(TAG, "has locdata to support!");
                }
            } else {
                CldLog.d(TAG, "has locData abnomal to download!");
            }
        } else {
            CldLog.d(TAG, "has‘t locData to download!");
        }
        return result;
    }

    /**
     * 获取申请地址
     * 
     * @param type
     * @param cityId
     * @param listener
     */
    public void getFileUrl(final int type, int cityId,
            final ICldMetroSubUrlListener listener) {
        // Same request flow as downloadSubFile, but it also copies the per-file CRC values and
        // reports the parsed error code instead of a fixed 0. The request type is echoed back so
        // one listener can tell calls apart.
        if (!CldPhoneNet.isNetConnected()) {
            if (listener != null) {
                listener.onGetFileUrl(10001, type, null);
            }
            return;
        }

        final CldKReturn errRes = new CldKReturn();
        final CldKReturn request = CldSapKMetro.getFileUrl(type, cityId);
        CldHttpClient.get(request.url, ProtSubUrl.class,
                new CldResponse.ICldResponse<ProtSubUrl>() {

                    @Override
                    public void onResponse(ProtSubUrl response) {
                        CldSapParser.parseObject(response, ProtSubUrl.class, errRes);
                        CldLog.d("ols", errRes.errCode + "_getSubFileVer");
                        CldLog.d("ols", errRes.errMsg + "_getSubFileVer");
                        CldOlsErrManager.handleErr(request, errRes);
                        errCodeFix(errRes);
                        ProtSubUrl _response = response;
                        if (_response != null) {
                            CldMetroFile cldMetroFile = new CldMetroFile();
                            cldMetroFile.setDlUrl(_response.url);
                            // These CRC values are what downloadMetroPNG compares each downloaded
                            // image against, by index.
                            cldMetroFile.setCheckNum(_response.crc32);
                            List<String> lstFileName = new ArrayList<String>();
                            if (_response.filename != null) {
                                for (int i = 0; i < _response.filename.size(); i++) {
                                    String temp = _response.filename.get(i);
                                    if (!TextUtils.isEmpty(temp)) {
                                        lstFileName.add(temp);
                                    }
                                }
                                cldMetroFile.setLstOfFileName(lstFileName);
                            }
                            if (listener != null) {
                                // A non-null response with a non-zero parsed code still comes with
                                // a file object, so callers must check the code before using it.
                                listener.onGetFileUrl(errRes.errCode, type,
                                        cldMetroFile);
                            }

                        } else {
                            if (listener != null) {
                                listener.onGetFileUrl(errRes.errCode, type,
                                        null);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CldOlsErrManager.handlerException(error, errRes);
                        if (listener != null) {
                            listener.onGetFileUrl(errRes.errCode, type, null);
                        }
                    }

                    @Override
                    public void onGetReqKey(String url) {
                    }
                });

    }

    /**
     * 下载特定城市的地铁图 先用http请求下载到临时文件 无错误才加入数据库 防止造成本地数据库不完整
     * 
     * @param cityId
     * @param version
     * @param listener
     */
    private void downloadMetroPNG(final int cityId, final int version,
            final ICldMetroInitMapListener listener) {
        // Type 5 asks the server for this city's image files with one CRC per file; the per-file
        // download starts only after that reply arrives.
        getFileUrl(5, cityId,
                new ICldMetroSubUrlListener() {
                    @Override
                    public void onGetFileUrl(int errCode, int type,
                            final CldMetroFile metroFile) {
                        if (errCode == 0) {
                            List<String> lstUrl = metroFile.getLstUrl();
                            long[] lstCheck = metroFile.getCheckNum();
                            // The URL list and checksum array must both be non-empty and the same
                            // length, since entry i of each is paired with name i; otherwise
                            // nothing is downloaded and the listener gets 10004 with no list.
                            if (lstUrl == null
                                    || lstUrl.size() <= 0
                                    || lstCheck == null
                                    || lstCheck.length <= 0
                                    || lstCheck.length != lstUrl.size()) {
                                // 下载有异常
                                if (listener != null) {
                                    listener.onInitResult(10004, null);
                                }
                                return;
                            }
                            // 下载图片和比对数据
                            try {
                                // Each city downloads into its own temp folder, so the folder can
                                // be deleted as a whole on any failure without touching other
                                // cities.
                                final String dlCityDir = tempPath + cityId
                                        + "/";
                                File fileDir = new File(dlCityDir);
                                if (!fileDir.exists()) {
                                    fileDir.mkdirs();
                                }

                                // A separate thread runs because downloadFileSync blocks until
                                // each file is done; the listener is therefore called from this
                                // thread, not the caller's.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<String> lstDirUrl = new ArrayList<String>();
                                        List<String> lstName = metroFile
                                                .getLstOfFileName();
                                        CldFileDownloader downloader = new CldFileDownloader();
                                        int i = 0;
                                        for (i = 0; i < lstUrl.size(); i++) {
                                            // Names are read by the same index as the URLs and
                                            // CRCs, so name i, URL i and CRC i must describe the
                                            // same file.
                                            String dlFileName = metroFile
                                                    .getLstOfFileName().get(i);
                                            String dlWebUrl = lstUrl.get(i);
                                            String dlMetroMapName = dlCityDir
                                                    + dlFileName;
                                            // On an empty name or URL, an escaping path, a failed
                                            // download or a checksum mismatch, the temp folder is
                                            // removed and the listener gets 10004 with the city's
                                            // current DB images. Callers therefore report the
                                            // failure, and locVer is left unchanged.
                                            if (TextUtils.isEmpty(dlFileName)
                                                    || TextUtils
                                                            .isEmpty(dlWebUrl)) {
                                                if (listener != null) {
                                                    listener.onInitResult(10004,
                                                            CldDalKMetro.getInstance()
                                                                    .getMetroPng(cityId));
                                                }
                                                return;
                                            }
                                            // Rejects names such as "../x.png" whose resolved path
                                            // falls outside this city's temp folder, so a download
                                            // never writes elsewhere.
                                            if (!isInsideDir(dlCityDir,
                                                    dlMetroMapName)) {
                                                // 删除下载到临时目录的图片
                                                FileManger.delete(dlCityDir);
                                                if (listener != null) {
                                                    listener.onInitResult(10004,
                                                            CldDalKMetro.getInstance()
                                                                    .getMetroPng(cityId));
                                                }
                                                CldLog.d(TAG, dlFileName
                                                        + " failed!");
                                                return;
                                            }
                                            // 同步下载文件
                                            boolean dlSuccess = downloader.downloadFileSync(
                                                    dlWebUrl, dlMetroMapName,
                                                    false, null);
                                            // Files are fetched one at a time, so the first
                                            // failure stops the loop and later files are not
                                            // requested.
                                            if (dlSuccess) {
                                                CldLog.d(TAG, dlFileName
                                                        + " is finished!");
                                                long checkCrc = lstCheck[i];
                                                byte[] pngData = CldPubFuction
                                                        .fileToByte(dlMetroMapName);
                                                if (pngData == null) {
                                                    // 异常
                                                    CldLog.e(TAG,
                                                            "data covert failed!");
                                                    return;
                                                }
                                                // The CRC of the bytes as read back from disk must
                                                // equal the server's value at the same index before
                                                // the path is kept for saving.
                                                long locCrc = CldAlg
                                                        .getCrcValue(pngData);
                                                CldLog.v(TAG, "loc"
                                                        + locCrc + ",web"
                                                        + checkCrc);
                                                if (checkCrc == locCrc) {
                                                    lstDirUrl
                                                            .add(dlMetroMapName);
                                                } else {
                                                    CldLog.e(
                                                            TAG,
                                                            dlFileName
                                                                    + ".png invaild!");
                                                    // 删除下载到临时目录的图片
                                                    FileManger.delete(dlCityDir);
                                                    if (listener != null) {
                                                        listener.onInitResult(10004,
                                                                CldDalKMetro.getInstance()
                                                                        .getMetroPng(cityId));
                                                    }
                                                    CldLog.d(TAG,
                                                            dlFileName
                                                                    + " failed!");
                                                    return;
                                                }
                                            } else {
                                                // 删除下载到临时目录的图片
                                                FileManger.delete(dlCityDir);
                                                if (listener != null) {
                                                    listener.onInitResult(10004,
                                                            CldDalKMetro.getInstance()
                                                                    .getMetroPng(cityId));
                                                }
                                                CldLog.d(TAG, dlFileName
                                                        + " failed!");
                                                return;
                                            }

                                        }
                                        // 数据比对无误后保存进数据库
                                        List<CldMetroMapPNGDataDB> lstPng = saveMetroPng(
                                                cityId, version, lstDirUrl,
                                                lstName, lstCheck);
                                        // 删除下载到临时目录的图片
                                        CldLog.d(TAG, "delete city="
                                                + cityId + " temp data!");
                                        // Deletion comes after saveMetroPng has read the bytes
                                        // into memory and written the cache, so the temp copies
                                        // are no longer needed.
                                        FileManger.delete(dlCityDir);
                                        if (listener != null) {
                                            // Code 0 is sent even if saveMetroPng returned null or
                                            // an empty list after a failed re-check; callers then
                                            // treat the result as a failure because they also test
                                            // the list size.
                                            listener.onInitResult(0, lstPng);
                                        }
                                    }
                                }).start();

                            } catch (Exception e) {
                                // Covers exceptions while creating the temp folder or starting the
                                // thread; errors inside the thread do not reach this catch.
                                e.printStackTrace();
                                if (listener != null) {
                                    listener.onInitResult(
                                            10004, null);
                                }
                            }
                        } else {
                            // A non-zero code from the URL request is passed through unchanged,
                            // with no list.
                            if (listener != null) {
                                listener.onInitResult(errCode, null);
                            }
                        }
                    }
                });

    }

    /**
     * 更新完毕后进入DB保存信息，保存文件并且校验
     * 
     * @param cityId
     * @param version
     * @param lstDirUrl
     * @param lstName
     * @param lstCheckNum
     * @return
     */
    private List<CldMetroMapPNGDataDB> saveMetroPng(int cityId, int version,
            List<String> lstDirUrl, List<String> lstName, long[] lstCheckNum) {
        // Builds one DB row per downloaded file, with id made of the city id followed by the
        // index, so city 101's third image gets "1012". Null inputs or a size mismatch give an
        // empty list; a read or CRC failure gives null. Either way the callers' size check fails.
        List<CldMetroMapPNGDataDB> lstMetroPNG = new ArrayList<CldMetroMapPNGDataDB>();
        if (lstDirUrl == null || lstName == null || lstCheckNum == null) {
            // 数据异常
            return lstMetroPNG;
        }
        if (lstDirUrl.size() != lstName.size()
                || lstDirUrl.size() != lstCheckNum.length) {
            // size不一致
            CldLog.d(TAG, "dir size != name size");
            return lstMetroPNG;
        }
        // 将图片的名字 目录地址
        for (int i = 0; i < lstDirUrl.size(); i++) {
            String path = lstDirUrl.get(i);
            long check = lstCheckNum[i];
            CldMetroMapPNGDataDB temp = new CldMetroMapPNGDataDB();
            temp.id = cityId + "" + i;
            temp.cityId = cityId;
            temp.name = lstName.get(i);
            // 将图片文件加入DB
            // 刚保存的byte[]检查
            byte[] pngData = CldPubFuction.fileToByte(path);
            if (pngData == null) {
                // 转换数据时异常
                CldLog.e(TAG, "file to byte == null!");
                return null;
            }
            long toCheck = CldAlg.getCrcValue(pngData);
            if (toCheck != check) {
                CldLog.e(TAG, "save byte check failed!!");
                // 复校验异常
                return null;
            }
            temp.pngData = pngData;
            temp.checkNum = check;
            lstMetroPNG.add(temp);
        }

        // 存文件到缓存目录并且缓存到DB pngName pngDir
        savePngCach(cityId, lstMetroPNG);
        // 清理原本DB中该城市对应的旧地铁数据
        deleteMetroPng(cityId);
        // Cache files are written first so each row has pngName and pngDir set, then all old rows
        // for the city are removed and the new ones saved, leaving one set of images per city.
        CldDalKMetro.getInstance().saveMetroPng(lstMetroPNG);
        // Only the image count is recorded here; the version is moved forward by the caller's
        // callback.
        CldMetroCityDataBase db = getCityInfo(cityId);
        if (db != null) {
            db.locImgCount = lstMetroPNG.size();
            CldDbUtils.save(db);
        }
        return lstMetroPNG;
    }

    /**
     * 对地铁文件进行缓存到缓存目录
     * 
     * @param cityId
     * @param lstMetroPNG
     * @return
     */
    private boolean savePngCach(int cityId,
            List<CldMetroMapPNGDataDB> lstMetroPNG) {
        // Empties an existing city folder first, so files from an older image set do not remain.
        // Each image is written as its name with the last four characters cut when it contains
        // ".png", plus ".cld"; for example "map.png" becomes "map.cld".
        String cityCachPath = cachPath + cityId + "/";
        File file = new File(cityCachPath);
        if (!file.exists()) {
            file.mkdirs();
        } else {
            FileManger.deleteSubFile(file);
        }

        byte[] wData;
        boolean isSuccess = true;
        String fileName;
        try {
            for (int i = 0; i < lstMetroPNG.size(); i++) {
                wData = lstMetroPNG.get(i).pngData;
                fileName = lstMetroPNG.get(i).name;
                // A row with no bytes or no name stops the loop, and later rows keep their old
                // pngName and pngDir.
                if (wData == null || TextUtils.isEmpty(fileName)) {
                    isSuccess = false;
                    break;
                }

                if (fileName.contains(".png") && fileName.length() > 4) {
                    fileName = fileName.substring(0, fileName.length() - 4);
                }
                File tempFile = new File(cityCachPath + fileName + ".cld");
                // Same containment rule as for downloads: a name that resolves outside the city
                // cache folder ends the loop with failure.
                if (!isInsideDir(cityCachPath, tempFile.getPath())) {
                    isSuccess = false;
                    break;
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fs = new FileOutputStream(tempFile);
                fs.write(wData);
                fs.close();
                // Path fields are set only after the write succeeds, so they point at a file this
                // loop actually wrote.
                lstMetroPNG.get(i).pngName = fileName + ".cld";
                lstMetroPNG.get(i).pngDir = cityCachPath;
            }
        } catch (IOException e) {
            isSuccess = false;
            e.printStackTrace();
        }

        // A failure is only logged; callers get false but the rows already written keep their new
        // paths.
        if (!isSuccess) {
            CldLog.e(TAG, "write file failed!");
        }
        return isSuccess;
    }

    /**
     * 清除DB中该城市的地铁图信息
     *
     * @param cityId
     */
    public void deleteMetroPng(int cityId) {
        // Removes every image row whose cityId matches; a DB error is logged and the caller goes
        // on to save the new rows anyway.
        try {
            CldDbUtils.getDbInstance()
                    .delete(CldMetroMapPNGDataDB.class,
                            WhereBuilder.b("cityId", "=", cityId));
            CldLog.d(TAG, "delete city " + cityId + " old data!");
        } catch (DbException e) {
            e.printStackTrace();
            CldLog.e(TAG, "delete city " + cityId + " failed!");
        }
    }

    /**
     * 获取所有城市对应的本地数据信息 带排序
     * 
     * @return
     */
    private List<CldMetroCityDataBase> getAllCityInfo() {
        // Reads every city row ordered by sortWeight, then rebuilds each list of image names by
        // splitting the stored comma-joined string. When findAll throws, the initial empty list is
        // returned; when findAll returns null, null is returned.
        List<CldMetroCityDataBase> lstOfCityDBs = new ArrayList<CldMetroCityDataBase>();
        try {
            lstOfCityDBs = CldDbUtils.getDbInstance().findAll(
                    Selector.from(CldMetroCityDataBase.class).orderBy(
                            "sortWeight"));
            if (lstOfCityDBs != null && lstOfCityDBs.size() > 0) {
                // 读取lstOfImgName
                for (int i = 0; i < lstOfCityDBs.size(); i++) {
                    if (lstOfCityDBs.get(i) != null) {
                        if (!TextUtils
                                .isEmpty(lstOfCityDBs.get(i).imgNameJson)) {
                            String[] arrs = lstOfCityDBs.get(i).imgNameJson
                                    .split(",");
                            if (arrs != null && arrs.length > 0) {
                                List<String> lstOfImgName = new ArrayList<String>();
                                for (int j = 0; j < arrs.length; j++) {
                                    lstOfImgName.add(arrs[j]);
                                }
                                lstOfCityDBs.get(i).lstOfImgName = lstOfImgName;
                            }
                        }
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return lstOfCityDBs;
    }

    /**
     * 保存所有本地城市支持信息，不完全覆盖，同本地存在，取最新更新 增量信息，判断是否需要更新地铁图
     * 
     * @param lstOfNewCityDBs
     */
    private void saveAllCityInfo(List<CldMetroCityDataBase> lstOfNewCityDBs) {
        // Merges a freshly parsed list into the DB. For example, an old city 101 with locVer 3 and
        // new webVer 4 keeps locVer 3 and is flagged isUpdated; a city 202 absent from the old
        // rows is recorded as added; old cities missing from the new list are dropped.
        if (lstOfNewCityDBs == null || lstOfNewCityDBs.size() <= 0) {
            return;
        }
        List<CldMetroCityDataBase> lstOfOldCityDBs = getAllCityInfo();
        List<CldMetroSupportCity> lstOfAddCity = new ArrayList<CldMetroSupportCity>();
        if (lstOfOldCityDBs != null && lstOfOldCityDBs.size() > 0) {// 搜集所有变更后的信息，对比当前本地信息 DB信息存在的需要取旧数据
            for (int i = 0; i < lstOfNewCityDBs.size(); i++) {
                CldMetroCityDataBase newVer = lstOfNewCityDBs.get(i);
                if (newVer != null) {
                    boolean isAddCity = true;
                    for (int j = 0; j < lstOfOldCityDBs.size(); j++) {
                        CldMetroCityDataBase oldVer = lstOfOldCityDBs.get(j);
                        if (oldVer != null) {
                            if (newVer.cityId == oldVer.cityId) {
                                isAddCity = false;
                                // 新服务城市 需要更新DB信息，避免本地旧数据有丢失的情况
                                newVer.locVer = oldVer.locVer;
                                newVer.locImgCount = oldVer.locImgCount;
                                if (oldVer.locVer < newVer.webVer) {
                                    newVer.isUpdated = true;
                                    CldLog.v(
                                            TAG,
                                            newVer.cityId + ":"
                                                    + newVer.cityName + ":"
                                                    + "need Update ver!");
                                    // Both branches leave the inner loop at the first matching old
                                    // row, so duplicate old rows for one id are not consulted.
                                    break;
                                }
                                newVer.isUpdated = false;
                                break;
                            }
                        }
                    }
                    if (isAddCity) {
                        // 更新城市列表
                        CldMetroSupportCity temp = new CldMetroSupportCity();
                        temp.cityId = newVer.cityId;
                        temp.cityName = newVer.cityName;
                        lstOfAddCity.add(temp);
                    }
                }
            }
            // The added-city list is recorded only when old rows existed, so the very first import
            // records none.
            CldDalKMetro.getInstance().setLstOfAddCity(lstOfAddCity);
            // The table is cleared and refilled rather than updated row by row, so the new list,
            // carrying the copied local fields, fully replaces the old one.
            CldDbUtils.deleteAll(CldMetroCityDataBase.class);
            CldDbUtils.saveAll(lstOfNewCityDBs);
        } else {// 当前无本地数据信息，直接保存DB
            CldDbUtils.saveAll(lstOfNewCityDBs);
        }

    }

    /**
     * 请求云眼地铁key初始化
     * 
     * @param listener
     */
    public void initKey(final CldOlsEnv.ICldOlsModuleInitListener listener) {
        // A second call while the loop is running returns at once, and its listener is never
        // called.
        if (isRequestKey) {
            return;
        }
        isRequestKey = true;
        CldOlsThreadPool.submit(new Runnable() {

            @Override
            public void run() {
                // A key already stored locally skips the loop entirely and goes straight to
                // handing it over and notifying.
                String cldKSubKey = CldDalKMetro.getInstance()
                        .getCldKMetroKey();
                // Wait after a failed request, in seconds. It starts at 5 and grows by 5 after
                // each request, up to 30, so failed requests wait 5, 10, 15, 20, 25, 30, 30
                // seconds and so on.
                int slpTimer = 5;
                while (TextUtils.isEmpty(cldKSubKey)) {
                    int sleepSc = 0;
                    // While offline the loop polls every 3 seconds without sending a request or
                    // growing the wait.
                    if (!CldPhoneNet.isNetConnected()) {
                        try {
                            Thread.sleep(3000);
                        } catch (Exception e) {
                        }
                    } else {
                        final CldKReturn errRes = CldSapKMetro.initKeyCode();
                        // A synchronous request is used because this code already runs on a pool
                        // thread and must have the reply before deciding to loop.
                        String strRtn = CldHttpClient.get(errRes.url);
                        ProtKeyCode protKeyCode = CldSapParser.parseJson(strRtn,
                                ProtKeyCode.class, errRes);
                        CldLog.d("ols", errRes.errCode + "_initKsubwayKey");
                        CldLog.d("ols", errRes.errMsg + "_initKsubwayKey");
                        CldOlsErrManager.handleErr(errRes, null);
                        if (protKeyCode != null && errRes.errCode == 0
                                && !TextUtils.isEmpty(protKeyCode.code)) {
                            cldKSubKey = protKeyCode.code;
                            CldDalKMetro.getInstance().setCldKMetroKey(
                                    cldKSubKey);
                        } else {
                            // The wait is split into one-second sleeps; an interrupt ends it early
                            // and the loop retries at once.
                            while (sleepSc < slpTimer) {
                                try {
                                    Thread.sleep(1000);
                                    sleepSc++;
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                        }
                        if (slpTimer < 30) {
                            slpTimer += 5;
                        } else {
                            slpTimer = 30;
                        }

                    }
                }
                // The key is handed to CldSapKMetro before the flag is cleared, so any new initKey
                // call starts only after the key is in place.
                CldSapKMetro.setKeyCode(cldKSubKey);
                isRequestKey = false;
                if (listener != null) {
                    listener.onInitReslut();
                }
            }
        });
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, and appends a separator to
     * the base so that "/x/cach12" does not count as inside "/x/cach1". An IOException counts as
     * outside.
     */
    private boolean isInsideDir(String dir, String path) {
        try {
            String base = new File(dir).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Code 402 clears the stored key and starts a new key loop with no listener; every other code
     * is left as it was.
     */
    private void errCodeFix(CldKReturn errRes) {
        switch (errRes.errCode) {
        case 402:
            // 封装重新申请key的代码
            CldDalKMetro.getInstance().setCldKMetroKey("");
            initKey(null);
            break;
        default:
            break;
        }
    }

    /**
     * Callback for downloadSubFile: an error code and the parsed file, which is null on network or
     * parse failure.
     */
    public interface ICldMetroCityBaselistener {
        void onGetResult(int errCode, CldMetroFile file);
    }

    public interface ICldMetroSubVerListener {
        void onGetFileVersion(int errCode, long[] lstCheckNum);
    }

    /**
     * Callback for downloadMetroPNG: on 0, the newly saved images; on 10004 inside the download
     * thread, the city's current DB images; otherwise null.
     */
    public interface ICldMetroInitMapListener {
        void onInitResult(int errCode, List<CldMetroMapPNGDataDB> lstPng);
    }

    /**
     * Callback for getFileUrl; type echoes the requested file type and metroFile is null when no
     * response was parsed.
     */
    public interface ICldMetroSubUrlListener {
        void onGetFileUrl(int errCode, int type, CldMetroFile metroFile);
    }
}
