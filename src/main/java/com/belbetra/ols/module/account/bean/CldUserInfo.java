package com.belbetra.ols.module.account.bean;

/**
 * 用户信息对象.
 */
public class CldUserInfo {
    /**
     * 用户ID.
     */
    private long kuid;
    /**
     * 用户真实姓名.
     */
    private String userName = "";
    /**
     * 用户昵称.
     */
    private String userAlias = "";
    /**
     * 用户邮箱.
     */
    private String email = "";
    /**
     * 邮箱是否绑定 0:未绑定 1:已绑定.
     */
    private int emailBind;
    /**
     * 用户手机号.
     */
    private String mobile = "";
    /**
     * 手机是否绑定 0:未绑定 1:已绑定.
     */
    private int mobileBind;
    /**
     * 用户性别 -1保密，0女，1男.
     */
    private int sex = -1;
    /**
     * 头像地址.
     */
    private String photoPath = "";
    /**
     * 用户自定义车牌号.
     */
    private String customVehicleNum = "";
    /**
     * 用户自定义车牌类型.
     */
    private String customVehicleType = "";
    /**
     * 星级认证（驾驶证）信息.
     */
    private CldLicenceInfo licenceInfo = new CldLicenceInfo();

    /**
     * Stays 0 until a login or user-info response is copied in. Strings default to "" and
     * licenceInfo to an empty object, so these getters return null only after a setter stores
     * null.
     */
    public long getKuid() {
        return kuid;
    }

    public void setKuid(long kuid) {
        this.kuid = kuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAlias() {
        return userAlias;
    }

    public void setUserAlias(String userAlias) {
        this.userAlias = userAlias;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getEmailBind() {
        return emailBind;
    }

    public void setEmailBind(int emailBind) {
        this.emailBind = emailBind;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getMobileBind() {
        return mobileBind;
    }

    public void setMobileBind(int mobileBind) {
        this.mobileBind = mobileBind;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getCustomVehicleNum() {
        return customVehicleNum;
    }

    public void setCustomVehicleNum(String customVehicleNum) {
        this.customVehicleNum = customVehicleNum;
    }

    public String getCustomVehicleType() {
        return customVehicleType;
    }

    public void setCustomVehicleType(String customVehicleType) {
        this.customVehicleType = customVehicleType;
    }

    /**
     * protParse replaces this object only when the response has licence data. Otherwise the object
     * held before stays.
     */
    public CldLicenceInfo getLicenceInfo() {
        return licenceInfo;
    }

    /**
     * Stores the reference as given; null is accepted.
     */
    public void setLicenceInfo(CldLicenceInfo licenceInfo) {
        this.licenceInfo = licenceInfo;
    }
}
