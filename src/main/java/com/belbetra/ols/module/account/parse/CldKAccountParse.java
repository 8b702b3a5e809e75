package com.belbetra.ols.module.account.parse;

import com.belbetra.ols.module.account.bean.CldLicenceInfo;
import com.belbetra.ols.module.account.bean.CldUserInfo;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 帐户服务返回协议.
 * protAes：用户字段按服务器返回的原样使用（本端不持有字段加密的密钥，不做解密）.
 */
public class CldKAccountParse {

    /**
     * 用户信息字段（登录、用户信息返回共用）.
     */
    public static class ProtUserFields extends ProtBase {
        public long kuid;
        public String loginname = "";
        public String username = "";
        public String useralias = "";
        public String email = "";
        public int emailbind;
        public String mobile = "";
        public int mobilebind;
        /**
         * -1 means secret, the same as in CldUserInfo. The value is kept when the response has no
         * sex.
         */
        public int sex = -1;
        public String photo = "";
        public String custom_plate_num = "";
        public String custom_type = "";
        /**
         * 星级认证信息，未认证时为null.
         */
        public ProtLicence licence;

        /**
         * Left empty: per the class comment, fields stay exactly as the server returned them.
         */
        public void protAes() {
        }

        /**
         * 写入用户信息对象.
         */
        public void protParse(CldUserInfo info) {
            // A null target is ignored and nothing is copied.
            if (info == null) {
                return;
            }
            info.setKuid(kuid);
            info.setUserName(username);
            info.setUserAlias(useralias);
            info.setEmail(email);
            info.setEmailBind(emailbind);
            info.setMobile(mobile);
            info.setMobileBind(mobilebind);
            info.setSex(sex);
            info.setPhotoPath(photo);
            info.setCustomVehicleNum(custom_plate_num);
            info.setCustomVehicleType(custom_type);
            // A missing licence keeps whatever licence info the target already held, so a reused
            // CldUserInfo is not reset here.
            if (licence != null) {
                // A new object is made each time, so anyone holding the previous licence object
                // does not see it change.
                CldLicenceInfo licenceInfo = new CldLicenceInfo();
                licenceInfo.licenceName = licence.dl_name;
                licenceInfo.licenceNum = licence.dl_num;
                licenceInfo.status = licence.status;
                licenceInfo.reason = licence.reason;
                info.setLicenceInfo(licenceInfo);
            }
        }
    }

    public static class ProtLicence {
        public String dl_name = "";
        public String dl_num = "";
        /**
         * -1 stays when the response has no status.
         */
        public int status = -1;
        public String reason = "";
    }

    /**
     * 登录返回：用户信息与会话.
     */
    public static class ProtLogin extends ProtUserFields {
        /**
         * Only login responses carry session. It is the value getUserMap sends on later user
         * calls.
         */
        public String session = "";
    }

    /**
     * 用户信息返回.
     */
    public static class ProtUserInfo extends ProtUserFields {
    }

    /**
     * 注册返回.
     */
    public static class ProtUserRegister extends ProtBase {
        public long kuid;
        public String loginname = "";

        public void protAes() {
        }
    }

    /**
     * 是否注册返回.
     */
    public static class ProtUserKuid extends ProtBase {
        public long kuid;
    }

    /**
     * 登录二维码返回.
     */
    public static class ProtQrCode extends ProtBase {
        public String guid = "";
        public long create_time;
        /**
         * 二维码图片（base64）.
         */
        public String imgdata = "";
    }

    /**
     * 批量获取用户信息返回.
     */
    public static class ProtGetUserInfoByKuids extends ProtBase {
        public List<ProtKuidUseInfo> data;

        public static class ProtKuidUseInfo {
            public long kuid;
            public String loginname = "";
            public String mobile = "";
            public String photo = "";
            public String useralias = "";
            public String custom_plate_num = "";
            public String custom_type = "";

            public void protAes() {
            }

            /**
             * Entries with kuid 0 or below fail this check. 0 is also the value left when kuid is
             * missing.
             */
            public boolean checkValid() {
                return kuid > 0;
            }
        }
    }

    /**
     * 批量是否注册返回.
     */
    public static class ProtIsRegUsers extends ProtBase {
        public List<ProtLoginameKuidData> data;

        public static class ProtLoginameKuidData {
            public String loginname = "";
            public long kuid;

            public void protAes() {
            }
        }
    }
}
