/*
 * Loads a three-level region table of province, city and district records from a binary classpath
 * resource into a lazily created singleton, then answers lookups against it. The constructor runs
 * readBinary once, which fills three public lists in stream order; every query method reads those
 * lists and none writes them. Child-list lookups either scan linearly or binary-search on leading
 * id digits and then widen around the hit, depending on the id checks at the bottom of the class.
 * Name searches are linear substring scans that report "not found" as 0, an empty string or null,
 * depending on the method.
 */
package cld.navi.region;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class CldRegionEx {
    /**
     * Holds the single instance; it is assigned only inside getInstance, under the class lock.
     */
    static CldRegionEx mInstance = null;
    
    /**
     * The outer check skips locking once the instance exists; the inner check under the lock keeps
     * two racing threads from both running the constructor.
     */
    public static CldRegionEx getInstance() {
        if (mInstance == null) {
            synchronized(CldRegionEx.class) {
            if (mInstance == null) {
                mInstance = new CldRegionEx();
            }
            }
        }
        
        return mInstance;
    }
    
    /**
     * Loads the table during construction, so the first getInstance call pays the cost of reading
     * the whole resource.
     */
    private CldRegionEx() {
        try {
            initData();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Filled by readBinary: level 1 records go here, level 2 in mLeve2List and level 3 in
     * mLeve3List, each in file order.
     */
    public ArrayList<ProvinceLevel> mLeve1List = new ArrayList<ProvinceLevel>();
    public ArrayList<CityLevel> mLeve2List = new ArrayList<CityLevel>();
    public ArrayList<DistrictLevel> mLeve3List = new ArrayList<DistrictLevel>();

    private void initData() throws FileNotFoundException {
        // getResourceAsStream returns null when the resource is absent; in that case nothing is
        // read and all three lists stay empty.
        InputStream url = getClass().getResourceAsStream("/assets/DisTableEx.cld");
        if (url != null) {
            readBinary(url);
        }
    }

    // Reads level records until the end of the stream is reached
    void readBinary(InputStream inputStream) {
        ProvinceLevel province;
        CityLevel city;
        DistrictLevel district;
        DataInputStream in = null;
        try {
            // Clearing first makes a repeated call replace the data rather than append to it.
            mLeve1List.clear();
            mLeve2List.clear();
            mLeve3List.clear();
            in = new DataInputStream(new BufferedInputStream(inputStream));
            System.out.println("readbinary start");
            while (true) {
                int level = in.readInt();
                if (level == 1) {
                    province = new ProvinceLevel();
                    province.lelvel = level;
                    province.id = in.readInt();
                    // readUTF expects a two-byte length prefix followed by modified UTF-8 bytes,
                    // as written by DataOutputStream.writeUTF.
                    province.name = in.readUTF();
                    province.name_sufix = in.readUTF();
                    mLeve1List.add(province);
                } else if (level == 2) {
                    city = new CityLevel();
                    city.lelvel = level;
                    city.parentid = in.readInt();
                    city.id = in.readInt();
                    city.name = in.readUTF();
                    mLeve2List.add(city);
                } else if (level == 3) {
                    district = new DistrictLevel();
                    district.lelvel = level;
                    district.parentid = in.readInt();
                    district.id = in.readInt();
                    district.name = in.readUTF();
                    mLeve3List.add(district);
                }
            }
        } catch (EOFException e) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Any other read error is printed, and the lists keep whatever records were read
            // before it.
            e.printStackTrace();
        }
    }
    
    /**
     * Returns a new list holding the same element objects, so callers may reorder it without
     * touching the stored list, but changes to an element are shared.
     */
    public ArrayList<ProvinceLevel> getProvinceList(){
        ArrayList<ProvinceLevel> list = new ArrayList<ProvinceLevel>();
        list.addAll(mLeve1List);
        return list;
    }
    
    public ArrayList<CityLevel> getCityList(){
        ArrayList<CityLevel> list = new ArrayList<CityLevel>();
        list.addAll(mLeve2List);
        return list;
    }
    
    public ArrayList<DistrictLevel> getDistrictList(){
        ArrayList<DistrictLevel> list = new ArrayList<DistrictLevel>();
        list.addAll(mLeve3List);
        return list;
    }
    
    /**
     * Returns null when no cities are loaded, otherwise a possibly empty list. The id must have at
     * least two digits or substring throws. For example, 440000 gives prefix 44, and 440000 / 1000
     * = 440 is neither a municipality nor a special district, so the binary-search path is taken.
     */
    public ArrayList<CityLevel> getCityListByProvinceId(int provinceId) {
        if (mLeve2List != null && mLeve2List.size() > 0) {
            int index = 0;
            int low = 0;
            int high = mLeve2List.size();
            ArrayList<CityLevel> list = new ArrayList<CityLevel>();
            int provinceTmpId = Integer.valueOf(String.valueOf(provinceId).substring(0, 2));
            // Ids that pass these checks are scanned over the whole list, so their cities need not
            // share the leading digits.
            if (isMunicipality(provinceId) ||isSpecialDistrict(provinceId)) {
                for (CityLevel item : mLeve2List) {
                    if (item.parentid == provinceId) {
                        list.add(item);
                    }
                }
            } else {
                // Binary search on the first two digits of the id, then collect neighbours with the same parent
                while ((high - low) > 1) {
                    index = (high + low) / 2;
                    CityLevel item = mLeve2List.get(index);
                    int cityTmpId = Integer.valueOf(String.valueOf(item.id).substring(0, 2));
                    if (cityTmpId == provinceTmpId) {
                        break;
                    } else if (cityTmpId < provinceTmpId) {
                        low = index;
                    } else {
                        high = index;
                    }
                }
                CityLevel item;
                // Walks backward from the probe while parentid matches, inserting at the front so
                // file order is kept. If the probed city has a different parent, this adds nothing
                // and the forward walk checks only index + 1.
                for (int i = index; i >= 0; i--) {
                    item = mLeve2List.get(i);
                    if (item.parentid == provinceId) {
                        list.add(0, item);
                    } else {
                        break;
                    }
                }
                for (int i = index + 1; i < mLeve2List.size(); i++) {
                    item = mLeve2List.get(i);
                    if (item.parentid == provinceId) {
                        list.add(item);
                    } else {
                        break;
                    }
                }
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Same scheme as getCityListByProvinceId, with a four-digit prefix: 440100 becomes 4401. Ids
     * shorter than four digits make substring throw. It returns null when no districts are loaded.
     */
    public ArrayList<DistrictLevel> getDistrictListByCityId(int cityId) {
        if (mLeve3List != null && mLeve3List.size() > 0) {
            int index = 0;
            int low = 0;
            int high = mLeve3List.size();
            ArrayList<DistrictLevel> list = new ArrayList<DistrictLevel>();
            int cityTmpId = Integer.valueOf(String.valueOf(cityId).substring(0, 4));
            if (isMunicipality(cityId) ||isSpecialDistrict(cityId)) {
                for (DistrictLevel item : mLeve3List) {
                    if (item.parentid == cityId) {
                        list.add(item);
                    }
                }
            } else {
                // Binary search on the first four digits of the id, then collect neighbours with the same parent
                while ((high - low) > 1) {
                    index = (high + low) / 2;
                    DistrictLevel item = mLeve3List.get(index);
                    int districtTmpId = Integer.valueOf(String.valueOf(item.id).substring(0, 4));
                    if (districtTmpId == cityTmpId) {
                        break;
                    } else if (districtTmpId < cityTmpId) {
                        low = index;
                    } else {
                        high = index;
                    }
                }
                DistrictLevel item;
                for (int i = index; i >= 0; i--) {
                    item = mLeve3List.get(i);
                    if (item.parentid == cityId) {
                        list.add(0, item);
                    } else {
                        break;
                    }
                }
                for (int i = index + 1; i < mLeve3List.size(); i++) {
                    item = mLeve3List.get(i);
                    if (item.parentid == cityId) {
                        list.add(item);
                    } else {
                        break;
                    }
                }
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Returns the id of the first province, in file order, whose name contains the text. It
     * returns 0 for null input, for text shorter than two characters, and when nothing matches, so
     * 0 means not found.
     */
    public int searchProvinceId(String provinceName) {
        int result = 0;
        ProvinceLevel tmpProvince = null;
        if (provinceName == null
                || provinceName.isEmpty()
                || provinceName.length() < 2) {
            return result;
        }
        if (mLeve1List.size() > 0) {
            for (ProvinceLevel item : mLeve1List) {
                if (item.name.contains(provinceName)) {
                    tmpProvince = item;
                    break;
                }
            }
            if (tmpProvince != null) {
                result = tmpProvince.id;
            }
        }
        return result;
    }
    
    /**
     * Unlike the province and district searches, this requires at least three characters. A
     * partial name returns the first city that contains it, which may not be the only one.
     */
    public int searchCityId(String cityName) {
        int result = 0;
        CityLevel tmpCity = null;
        if (cityName == null || cityName.isEmpty() || cityName.length() < 3) {
            return result;
        }
        if (mLeve2List.size() > 0) {
            for (CityLevel item : mLeve2List) {
                if (item.name.contains(cityName)) {
                    tmpCity = item;
                    break;
                }
            }
            if (tmpCity != null) {
                result = tmpCity.id;
            }
        }
        return result;
    }
    
    public int searchDistrictId(String districtName) {
        int result = 0;
        DistrictLevel tmpDistrict = null;
        if (districtName == null
                || districtName.isEmpty()
                || districtName.length() < 2) {
            return result;
        }
        if (mLeve3List.size() > 0) {
            for (DistrictLevel item : mLeve3List) {
                if (item.name.contains(districtName)) {
                    tmpDistrict = item;
                    break;
                }
            }
            if (tmpDistrict != null) {
                result = tmpDistrict.id;
            }
        }
        return result;
    }

    /**
     * Looks in provinces, then cities, then districts, and returns the first exact id match in
     * that order. It returns an empty string for 0 or an unknown id.
     */
    public String searchName(int id) {
        if (id == 0) {
            return "";
        }
        if (mLeve1List.size() > 0) {
            ProvinceLevel tmpProvince = null;
            for (ProvinceLevel item : mLeve1List) {
                if (id == item.id) {
                    tmpProvince = item;
                    break;
                }
            }
            if (tmpProvince != null) {
                return tmpProvince.name;
            }
        }
        if (mLeve2List.size() > 0) {
            CityLevel tmpCity = null;
            for (CityLevel item : mLeve2List) {
                if (id == item.id) {
                    tmpCity = item;
                    break;
                }
            }
            if (tmpCity != null) {
                return tmpCity.name;
            }
        }
        if (mLeve3List.size() > 0) {
            DistrictLevel tmpDistrict = null;
            for (DistrictLevel item : mLeve3List) {
                if (id == item.id) {
                    tmpDistrict = item;
                    break;
                }
            }
            if (tmpDistrict != null) {
                return tmpDistrict.name;
            }
        }
        return "";
    }
    
    /**
     * Linear scan that returns the parent id of the first city with this id, or 0 when there is
     * none.
     */
    public int getProvinceIdByCity(int cityId) {
        for (CityLevel item : mLeve2List) {
            if (cityId == item.id) {
                return item.parentid;
            }
        }
        return 0;
    }
    
    public int getCityIdByDistrict(int districtId) {
        for (DistrictLevel item : mLeve3List) {
            if (districtId == item.id) {
                return item.parentid;
            }
        }
        return 0;
    }
    
    /**
     * Merges province matches and city matches into one list, provinces first. Provinces whose ids
     * count as municipalities or special districts are left out, and districts are never searched.
     * It returns null rather than an empty list for an empty key or when nothing matches.
     */
    public ArrayList<WeatherCity> searchKey(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        ArrayList<WeatherCity> resultList = new ArrayList<WeatherCity>();
        ArrayList<ProvinceLevel> proviceList = searchProvince(key);
        if (proviceList != null) {
            for (ProvinceLevel item : proviceList) {
                if (!isMunicipality(item.id)) {
                    if (!isSpecialDistrict(item.id)) {
                        WeatherCity weather = new WeatherCity();
                        weather.id = item.id;
                        weather.lelvel = item.lelvel;
                        weather.name = item.name;
                        resultList.add(weather);
                    }
                }
            }
        }
        ArrayList<CityLevel> cityList = searchCity(key);
        if (cityList != null) {
            for (CityLevel item : cityList) {
                WeatherCity weather = new WeatherCity();
                weather.id = item.id;
                weather.lelvel = item.lelvel;
                weather.name = item.name;
                resultList.add(weather);
            }
        }
        if (resultList.isEmpty()) {
            return null;
        }
        return resultList;
    }
    
    /**
     * Returns null for an empty key, for an empty table, or when nothing matches; a non-null
     * result always has at least one element.
     */
    public ArrayList<ProvinceLevel> searchProvince(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        ArrayList<ProvinceLevel> list = null;
        if (mLeve1List.size() > 0) {
            list = new ArrayList<ProvinceLevel>();
            for (ProvinceLevel item : mLeve1List) {
                if (item.name.contains(key)) {
                    list.add(item);
                }
            }
            if (list.isEmpty()) {
                list = null;
            }
        }
        return list;
    }

    public ArrayList<CityLevel> searchCity(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        ArrayList<CityLevel> list = null;
        if (mLeve2List.size() > 0) {
            list = new ArrayList<CityLevel>();
            for (CityLevel item : mLeve2List) {
                if (item.name.contains(key)) {
                    list.add(item);
                }
            }
            if (list.isEmpty()) {
                list = null;
            }
        }
        return list;
    }

    public ArrayList<DistrictLevel> searchDistrict(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        ArrayList<DistrictLevel> list = null;
        if (mLeve3List.size() > 0) {
            list = new ArrayList<DistrictLevel>();
            for (DistrictLevel item : mLeve3List) {
                if (item.name.contains(key)) {
                    list.add(item);
                }
            }
            if (list.isEmpty()) {
                list = null;
            }
        }
        return list;
    }

    
    /**
     * Integer division drops the last three digits: 10100 / 1000 = 10 gives true, while 101000 /
     * 1000 = 101 gives false.
     */
    public boolean isMunicipality(int id){
        return ((id / 1000) == 10
                || (id / 1000) == 20
                || (id / 1000) == 30
                || (id / 1000) == 40) ? true:false;
    }
    
    /**
     * Matches ids from 852000 to 853999, for example 852001 / 1000 = 852.
     */
    public boolean isSpecialDistrict(int id){
        return ((id / 1000) == 852
                || (id / 1000) == 853) ? true:false;
    }
    
    /**
     * Drops the last four digits: 450000 / 10000 = 45 gives true, and 440000 gives 44, which is
     * false.
     */
    public boolean isAutonomousRegions(int id){
        return ((id / 10000) == 15
                || (id / 10000) == 45
                || (id / 10000) == 54
                || (id / 10000) == 64
                || (id / 10000) == 65) ?true:false;
    }
    

    
    /**
     * A level 1 record; readBinary sets lelvel, id, name and name_sufix from the stream.
     */
    public static class ProvinceLevel {
        public int lelvel = 1;
        public int id = 0;
        public String name = "";
        public String name_sufix = "";
        
        @Override
        public String toString() {
            return "level:"+this.lelvel+" "+this.id+"  "+this.name+"  "+this.name_sufix;
        }
    }
    
    /**
     * A level 2 record; parentid holds the id of its province and is the key that
     * getCityListByProvinceId and getProvinceIdByCity use.
     */
    public static class CityLevel {
        public int lelvel = 2;
        public int parentid = 0; //parent id
        public int id = 0;
        public String name = "";
        
        @Override
        public String toString() {
            return "level:"+this.lelvel+" "+this.parentid+"  "+this.id+"  "+this.name;
        }
    }
    
    /**
     * A level 3 record; parentid holds the id of its city and is used by getDistrictListByCityId
     * and getCityIdByDistrict.
     */
    public static class DistrictLevel {
        public int lelvel = 3;
        public int parentid = 0; //parent id
        public int id = 0;
        public String name = "";

        @Override
        public String toString() {
            return "level:"+this.lelvel+" "+this.parentid+"  "+this.id+"  "+this.name;
        }
    }
    
    /**
     * Flattened result row built by searchKey; lelvel is copied from the source record (1 or 2),
     * so the default 0 never appears in those results.
     */
    public static class WeatherCity {
        public int lelvel = 0; 
        public int id = 0;
        public String name = "";

        @Override
        public String toString() {
            return "level:"+this.lelvel+" "+this.id+"  "+this.name;
        }
    }
}
