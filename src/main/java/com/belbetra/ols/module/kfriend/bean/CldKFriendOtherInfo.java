/*
 * Holds a parsed reply carrying a list of extra profile entries, each with grade and badge image
 * strings, contact details, vehicle data and growth figures. Most fields are strings, even counts
 * such as travaldistance and growthday; only kuid, vipgrade and growthlevel are ints.
 */
package com.belbetra.ols.module.kfriend.bean;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public  class CldKFriendOtherInfo extends ProtBase {

	public List<KFriendOtherInfo> data;       // 其它信息   

    public static class KFriendOtherInfo{

        public String gradename;       // 等级名
        public String badgeimg;        // 勋章图片
        public String navimg;          // 会员徽章样式
        public String kfimg;           // KF显示样式
        public String navage;          // 老司机
        public String photo;           // 头像
        public String sex;          // 性别
        public String mobile;          // 手机号
        public String email;           // 邮箱
        public String brand;           // 品牌
        public String car_model;       // 车型
        public String series;          // 车系
        public String plate_num;       // 车牌号
        public String frame_num;       // 车架号
        public String engine_num;      // 发动机号
        public String useralias;       // 用户昵称
        public String username;        // 用户名称
        public int kuid;               // 用户id
        /**
         * A display string here, unlike the int growthday in the KFriendInfo bean.
         */
        public String  growthday;      // 成长天数自定义显示
        public String isstarcertif;    // 是否是明星司机
        /**
         * Kept as a string here, while KFriendInfo holds a field of the same name as an int.
         */
        public String  travaldistance; // 里程数
        public int vipgrade;           // vip等级
        public int growthlevel;        // 会员成长等级 
        
        /**
         * Writes an opening brace and then comma-separated name:value pairs: kuid and the growth
         * and star fields come first, then the image, contact and vehicle fields. String
         * concatenation prints a null string field as the text null, and the key for sex is
         * written as Sex.
         */
        @Override
        public String toString() {
            return "{"
                        + "kuid:" + kuid 
                        +",growthday:" + growthday
                        +",isstarcertif:" + isstarcertif
                        +",travaldistance:" + travaldistance
                        +",vipgrade:" + vipgrade
                        +",growthlevel:" + growthlevel
                        +",gradename:" + gradename
                        +",badgeimg:" + badgeimg
                        +",navimg:" + navimg
                        +",kfimg:" + kfimg
                        +",navage:" + navage
                        +",photo:" + photo
                        +",Sex:" + sex
                        +",mobile:" +mobile
                        +",email:" + email
                        +",brand:" + brand
                        +",car_model:" + car_model
                        +",series:" + series
                        +",plate_num:" + plate_num
                        +",frame_num:" + frame_num
                        +",engine_num:" + engine_num 
                        +",useralias:" + useralias  
                        +",username:" + username;
        }
        
    }
}
