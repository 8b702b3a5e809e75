/*
 * Carries one position fix as an Android Location plus province, city, district, city code, area
 * code and street address strings and an error code. The setters are protected, so only code in
 * this package or a subclass fills the extra fields, and other callers can only read them.
 */
package com.belbetra.location;

import android.location.Location;

public class CldLocation extends Location{

    private String province;
    private String city;
    private String district;
    private String cityCode;
    private String adCode;
    private String address;
    /**
     * Stays 0 for a fix delivered as it arrived; CldLocationClient sets 10000 when it re-delivers
     * the last known fix after its timeout has elapsed.
     */
    private int errCode = 0;
    
    public CldLocation(String provider) {
        super(provider);
    }
    
    public CldLocation(Location location){
        super(location);
    }

    public String getProvince() {
        return province;
    }

    protected void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    protected void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    protected void setDistrict(String district) {
        this.district = district;
    }

    public String getCityCode() {
        return cityCode;
    }

    protected void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    protected void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddress() {
        return address;
    }

    protected void setAddress(String address) {
        this.address = address;
    }
   
    public int getErrCode() {
        return errCode;
    }
   
    protected void setErrCode(int error) {
        this.errCode = error;
    }
}
