/*
 * Reads a comma-separated text config file line by line and sorts each record by its leading
 * letter. D, F and R records go into fixed arrays indexed by scale, and S and H records are
 * appended to lists. loadMapExpConfig must run first; until then the arrays hold nulls and the
 * lists are empty. The getters return the live internal arrays and lists.
 * getSamePoiControlParmas(int) and getPoiHideType refill shared buffers on each call, and
 * getPoiHideNum tells how many entries of the last getPoiHideType result are valid.
 */
package com.belbetra.nv.map.config;

import android.content.Context;
import android.util.Log;

import com.belbetra.utils.CldNumber;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * 
 * 文件说明：加载mapexp文件下的文件解析显示
 * 
 */
public class MapExpConfigLoader {

    /**
     * Size of the scale-indexed arrays, so scale indices 0 to 19 are usable. A D, F or R record
     * with a scale of 20 or more throws an index exception, which the catch in loadMapExpConfig
     * swallows, and the rest of the file is then skipped.
     */
    final static int                  MAX_SCAL_INDEX_VALUE  = 20;
    final static int                  MAX_HIDE_POI_VALUE    = 256;
    String                            configFilePath;
    File                              configFile;
    /**
     * Each slot holds the record for that scale index, and slots with no record stay null. A later
     * record for the same scale replaces an earlier one.
     */
    MapExpControlParam.FloorControlBean[]            mFloorControlParmas        = new MapExpControlParam.FloorControlBean[MAX_SCAL_INDEX_VALUE];
    MapExpControlParam.PoiDensityControlBean[]       mPoiDensityControlParmas   = new MapExpControlParam.PoiDensityControlBean[MAX_SCAL_INDEX_VALUE];
    MapExpControlParam.RouteMarkDesityControlBean[]  mRouteMarkDesityControlParmas   = new MapExpControlParam.RouteMarkDesityControlBean[MAX_SCAL_INDEX_VALUE];
    /**
     * S records in file order; several may share a scale.
     */
    ArrayList<MapExpControlParam.SamePoiControlBean>  mSamePoiControlParmas      = new ArrayList<MapExpControlParam.SamePoiControlBean>();
    ArrayList<MapExpControlParam.PoiHideControlBean>  mPoiHideControlParms      = new ArrayList<MapExpControlParam.PoiHideControlBean>();
    /**
     * Buffer reused by getSamePoiControlParmas(int), so each call overwrites the list returned by
     * the previous call.
     */
    ArrayList<MapExpControlParam.SamePoiControlBean> tempScal=new ArrayList<MapExpControlParam.SamePoiControlBean>();
    static MapExpConfigLoader         instatnce;
    /**
     * Result buffer for getPoiHideType. It grows to the H-record count and is reused across calls.
     */
    private int []iTypeCode;
    /**
     * Number of valid leading entries written by the last getPoiHideType call.
     */
    private int PoiHideNum=0;
    
    /**
     * Lazily creates the single shared loader on first call; later calls return that same object.
     */
    public static MapExpConfigLoader getInstatnce() {
        if (instatnce == null)
            instatnce = new MapExpConfigLoader();
        return instatnce;
    }
    public ArrayList<MapExpControlParam.PoiHideControlBean> getPoiHideControlParms(){
    	return mPoiHideControlParms;
    }

    /**
     * @Title: loadMapExpConfig
     * @Description: 读取mapexp配置信息
     * @param context
     * @param filePath
     */
    public void loadMapExpConfig(Context context, String filePath) {
        
        configFilePath = filePath;
        configFile = new File(configFilePath);
        File file = new File(filePath);
        // A missing file is only logged, and all tables keep whatever they held before.
        if (!file.exists()) {
            String sz = new StringBuilder(filePath).append("文件不存在").toString();
            Log.e("loadMapExpConfig", sz);
        }
        else {
            try{
                BufferedReader br = new BufferedReader(new FileReader(file));
                String strLine;
                while ((strLine = br.readLine()) != null)

                {
                    // The check runs before whitespace is stripped, so only lines whose very first
                    // character is # are skipped.
                    if (strLine.startsWith("#")) {
                        continue;
                    }
                    else {
                        // Strips every space and tab, so "D, 5, 10" becomes "D,5,10" before
                        // splitting.
                        strLine = strLine.replaceAll(" ", "").replace("\t", "").trim();
                        String[] data = strLine.split(",");
                        // If the ASCII comma yields one field or fewer, the line is split again on
                        // the full-width comma, so "D，5，10" also gives three fields.
                        if (data.length <= 1) {
                            data = strLine.split("，");
                        }
                        // A blank line splits into one empty field and passes this check. It then
                        // matches no prefix below and is ignored.
                        if (data.length == 0) {
                            continue;
                        }
                        else {
                            // Layout is D,scale,density. The density uses Integer.parseInt, so a
                            // non-numeric value throws and ends the load through the catch below.
                            if (strLine.startsWith("D")) {
                                int scal = CldNumber.parseInt(data[1]);
                                mPoiDensityControlParmas[scal] = new MapExpControlParam.PoiDensityControlBean();
                                mPoiDensityControlParmas[scal].density = Integer.parseInt(data[2]);
                                mPoiDensityControlParmas[scal].scal = scal;
                            }
                            else if (strLine.startsWith("S")) {
                                // Layout is S,scale,kindCode,density,name. The value tested here
                                // is field 3, which is stored as density, so a record is kept only
                                // when that density is zero or more.
                                int scal = CldNumber.parseInt(data[3]);
                                if(scal>=0){
                                    MapExpControlParam.SamePoiControlBean sp = new MapExpControlParam.SamePoiControlBean();
                                    sp.poiDistrictName = data[4];
                                    sp.density = CldNumber.parseInt(data[3]); 
                                    sp.scal= CldNumber.parseInt(data[1]);              
                                    sp.kindCode = CldNumber.parseInt(data[2]);
                                    mSamePoiControlParmas.add(sp);
                                }
                                
                            }
                            else if (strLine.startsWith("F")) {
                                // Layout is F,scale,floorHeight; the scale is parsed from field 1
                                // again when stored.
                                int scal = CldNumber.parseInt(data[1]);
                                mFloorControlParmas[scal] = new MapExpControlParam.FloorControlBean();
                                mFloorControlParmas[scal].floorHeight = CldNumber.parseInt(data[2]);
                                mFloorControlParmas[scal].scal = CldNumber.parseInt(data[1]);
                            }
                            else if (strLine.startsWith("R")) {
                                // Layout is R,scale,density.
                                int scal = CldNumber.parseInt(data[1]);
                                mRouteMarkDesityControlParmas[scal] = new MapExpControlParam.RouteMarkDesityControlBean();
                                mRouteMarkDesityControlParmas[scal].density = CldNumber.parseInt(data[2]);
                                mRouteMarkDesityControlParmas[scal].scal = CldNumber.parseInt(data[1]);
                            }else if(strLine.startsWith("H")) {
                                // Layout is H,typeCode,startScale,endScale,isNavi. getPoiHideType
                                // treats isNavi 1 as navigation mode and 0 as normal mode, so any
                                // other value never matches.
                                MapExpControlParam.PoiHideControlBean ph =new MapExpControlParam.PoiHideControlBean();
                                ph.typeCode =CldNumber.parseInt(data[1]);
                                ph.startScal =CldNumber.parseInt(data[2]);
                                ph.endScal =CldNumber.parseInt(data[3]);
                                ph.isNavi =CldNumber.parseInt(data[4]);
                                mPoiHideControlParms.add(ph);
                            }
                        }
                    }
                }
                br.close();
            }catch (Exception e)
                {
                // Any exception ends reading. Records parsed before the failing line stay in the
                // tables.
                e.printStackTrace();//打印异常信息
            }
        }


    }
    
    /**
     * 
     * @Title: getFloorControlParmas
     * @Description: 获取楼块高度信息
     * @return
     */
    public MapExpControlParam.FloorControlBean[] getFloorControlParmas() {
        // Returns the internal array itself, so changes made by a caller alter the loader's state.
        return mFloorControlParmas;
    }
    /**
     * 
     * @Title: getPoiDensityControlParmas
     * @Description: 获取POI密度信息
     * @return
     */
    public MapExpControlParam.PoiDensityControlBean[] getPoiDensityControlParmas() {
        return mPoiDensityControlParmas;
    }
    /**
     * 
     * @Title: getRouteMarkDesityControlParmas
     * @Description: 获取路线标注密度信息
     * @return
     */
    public MapExpControlParam.RouteMarkDesityControlBean[] getRouteMarkDesityControlParmas() {
        return mRouteMarkDesityControlParmas;
    }

    /**
     * 
     * @Title: getSamePoiControlParmas
     * @Description: 获取相同poi信息
     * @return ArrayList<SamePoiControlBean>
     */
    public ArrayList<MapExpControlParam.SamePoiControlBean> getSamePoiControlParmas() {
        return mSamePoiControlParmas;
    }
    /**
     * 
     * @Title: getSamePoiControlParmas
     * @Description: 获取指定比例尺下的相同poi信息
     * @param scal
     * @return ArrayList<MapExpControlParam.SamePoiControlBean>
     */
    public ArrayList<MapExpControlParam.SamePoiControlBean> getSamePoiControlParmas(int scal){
        // Clearing the shared buffer also empties any list an earlier call returned. For example,
        // with S records at scales 3, 5 and 3, a call with 3 returns the two scale-3 entries.
        tempScal.clear();
        for (MapExpControlParam.SamePoiControlBean sp:mSamePoiControlParmas) {
    	    if(sp!=null){
    		    if(sp.scal==scal){
                    tempScal.add(sp);
                }
    	    }    	    	
        }
        return tempScal;
    } 
    
    public int getPoiHideNum(){
    	return PoiHideNum;
    }
    /**
     * 
     * @Title: getPoiHideType
     * @Description: 获取当前比例下地图不予显示poi的类型码
     * @param scal
     * @param isNavi
     * @return int[]
     */
    public int[] getPoiHideType(int scal,boolean isNavi){
    	if(mPoiHideControlParms.size()>0){
    		// The buffer only grows, so its length may exceed the number of matches. Callers must
    		// use getPoiHideNum rather than the array length.
    		if(iTypeCode == null  || iTypeCode.length< mPoiHideControlParms.size()){
    		      iTypeCode = new int[mPoiHideControlParms.size()];
    	    }
    	}else if(mPoiHideControlParms.size()==0){
    		// With no H records the method returns null and leaves PoiHideNum at its previous
    		// value.
    		return null;
    	}
    			  
    	// Zeroes the whole buffer so slots past the match count read 0 instead of stale codes.
    	for (int i = 0; i < iTypeCode.length; i++) {
            iTypeCode[i] = 0;
        }
        int count = 0;
        
    	for (MapExpControlParam.PoiHideControlBean hideBean:mPoiHideControlParms) {
    		if(hideBean!=null){
    			// Both bounds are inclusive. For H,100,5,10,1 with scal 10 and isNavi true,
    			// typeCode 100 lands at index 0 and count becomes 1.
    			if(scal>=hideBean.startScal&&scal<=hideBean.endScal){
    				if(isNavi){
    					if(hideBean.isNavi == 1){
    						iTypeCode[count] = hideBean.typeCode;
        					 count++;
    					}
    				}else{
    					if(hideBean.isNavi==0){
    						iTypeCode[count] = hideBean.typeCode;
    	    				 count++;
    					}
    				}
    			}
    		}
    	}
    	// Records how many leading entries of the returned array are meaningful.
    	PoiHideNum = count;
    	return iTypeCode;

    } 
}
