/*
 * Holds a configuration response as plain public fields, with no parsing logic of its own: a list
 * of ProtConfigItem entries, each tagged with classtype, classname and version and carrying one
 * ProtItem payload. ProtItem gathers string endpoints and URLs, on/off switches wrapped in
 * ProtItemOpen objects, integer rates and two lists. All of these have defaults, so an untouched
 * instance reads as empty strings, switches at their constructor values and empty lists. The only
 * behavior is ProtItemTalkbackOpen.protParse, which merges another talkback switch into this one.
 */
package com.belbetra.ols.env.config.parse;

import android.text.TextUtils;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.ArrayList;
import java.util.List;

public class ProtGetConfig extends ProtBase{
    /**
     * No initializer, so this stays null unless something assigns it; readers must check it before
     * iterating.
     */
    public List<ProtConfigItem> item;

    /**
     * One entry of the response; classtype here is a long, unlike the String classtype in
     * ProtGetTypeCode.
     */
    public static class ProtConfigItem{
        public long classtype;
        public String classname;
        public int version;
        /**
         * May be null, since no default object is created for it.
         */
        public ProtItem configitem;

        /**
         * Every String field below starts as an empty string rather than null, so callers can test
         * them with TextUtils.isEmpty or equals without a null check, as long as nothing assigns
         * null later.
         */
        public static class ProtItem {
            public String qq_num = "";
            public String sms_num_cmcc = "";
            public String sms_num_ctcc = "";
            public String sms_num_cucc = "";
            public String phone_hdsc = "";
            public String reg_express = "";
            public String svr_bd = "";
            public String svr_kaccount = "";
            public String svr_msg = "";
            public String svr_onlinenavi = "";
            public String svr_website = "";
            public String svr_ppt = "";
            public String svr_pos = "";
            public String svr_authcheck = "";
            public String svr_kc = "";
            public String svr_rti = "";
            public String svr_rti1 = "";
            public String svr_download = "";
            public String svr_hd_download = "";
            public String svr_tmc = "";
            public String svr_kfriend = "";
            public String svr_ronglian = "";
            public String ronglian_fileserver_svr = "";
            public String ronglian_lvs_svr = "";
            public String ronglian_connect_svr = "";
            public String svr_cmpub = "";
            public String svr_ksubway = "";
            public String svr_kzu = "";
            public String svr_kstat = "";
            public String svr_ksearch = "";
            public String svr_kweather = "";
            public String svr_klogo = "";
            public String svr_kfeedback = "";
            public String svr_khygroup = "";
            public String svr_kloc = "";
            public String svr_kgo = "";
            public String svr_kteam = "";
            public String svr_kpaypoi = "";
            public String svr_onlinenavi1 = "";
            public String svr_kopenplatform = "";
            public String svr_kopenplatform_v2 = "";
            public String svr_edata = "";
            public String svr_update = "";
            public String svr_bigdata = "";

            public String url_kb2kbean = "";
            public String url_kbeanremark ="";
            public String url_kbeanhelp = "";
            public String url_kbrecharge = "";
            public String url_kbhelp = "";
            public String url_paymonthly = "";
            public String url_teambuy = "";
            public String url_coupon = "";
            public String url_hotel = "";
            public String url_applist = "";
            public String url_getactivitycode = "";
            public String url_emailregister = "";
            public String url_hud_buy = "";
            public String url_pioneer = "";

            // 多字段功能开关
            public ProtItemOpen baidusearch = new ProtItemOpen();   //百度搜索开关
            public ProtItemOpen baidulocate = new ProtItemOpen();  //百度定位
            public ProtItemOpen shoulei = new ProtItemOpen();
            public ProtItemOpen youmengtotal = new ProtItemOpen();
            public ProtItemOpen youmengshare = new ProtItemOpen();
            public ProtItemOpen onekeycall = new ProtItemOpen();
            public ProtItemOpen pioneer = new ProtItemOpen();
            public ProtItemOpen groupbuy = new ProtItemOpen();
            public ProtItemOpen coupon = new ProtItemOpen();
            public ProtItemOpen orderhotel = new ProtItemOpen();
            public ProtItemOpen hud = new ProtItemOpen();
            /**
             * Uses the project subtype, whose kuids array has no default and is null until
             * assigned; open starts at 0 like the switches above.
             */
            public ProtItemProjectOpen projectmode = new ProtItemProjectOpen();
            public ProtItemOpen zxnj = new ProtItemOpen();  // 在线年检
            public ProtItemOpen drivingservice = new ProtItemOpen();   // 代驾开关
            public ProtItemOpen carevalate = new ProtItemOpen();   //车辆评估开关
            public ProtItemOpen autoinsurance = new ProtItemOpen();   // 汽车保险开关
            public ProtItemOpen voicecontrol = new ProtItemOpen();  //语音控制开关
            public ProtItemOpen violation = new ProtItemOpen(); // 违章查询开关

            // 单值功能开关
            public ProtItemOpen baidusearchdata = new ProtItemOpen(1);  //百度搜索数据
            /**
             * These single-value switches pass an explicit starting value, and all but rti_modify
             * start at 1, whereas the multi-field switches above start at 0 through the no-arg
             * constructor.
             */
            public ProtItemOpen locswitch = new ProtItemOpen(1); //locusing总开关
            public ProtItemOpen hybackloc = new ProtItemOpen(1); //后台定位
            public ProtItemOpen netlocate = new ProtItemOpen(1); // 网络定位
            public ProtItemOpen talkbackOpen = new ProtItemOpen(1);  // 对讲机
            /**
             * Holds its own copies of the three talkback server strings, separate from the
             * top-level ronglian_* fields of ProtItem; protParse updates only these nested copies.
             */
            public ProtItemTalkbackOpen ronglianTalkback = new ProtItemTalkbackOpen(1);
            public ProtItemOpen txsearchdata = new ProtItemOpen(1);   // 腾讯搜索
            public ProtItemOpen rti_modify = new ProtItemOpen(0);
            public ProtItemOpen updlinf = new ProtItemOpen(1);    // 自动升级
            // 频率
            public int dest_sync_rate = 30; // 目的同步频率
            public int record_rate = 10; // 自助打点频率(秒)
            public int up_rate = 30; // 轨迹上传时间（秒）
            // 组队频率
            public int team_record_rate = 2;
            public int team_up_rate = 10;

            /**
             * Both lists start empty rather than null, so a default instance can be iterated
             * without a null check.
             */
            public List<CldBlueToothItem> bluetooth = new ArrayList<CldBlueToothItem>();
            public List<CldFunctionsItem> functions = new ArrayList<ProtGetConfig.ProtConfigItem.ProtItem.CldFunctionsItem>();

            /**
             * Wraps a single int switch: the no-arg constructor leaves open at 0 and the int
             * constructor sets it directly. Subclasses add extra fields but keep the same open
             * value.
             */
            public static class ProtItemOpen {
                public int open = 0;

                public ProtItemOpen() {
                }

                public ProtItemOpen(int open) {
                    this.open = open;
                }
            }

            public static class ProtItemProjectOpen extends ProtItemOpen {
                public long[] kuids;
            }

            /**
             * A switch that also carries three server strings, each starting empty.
             */
            public static class ProtItemTalkbackOpen extends ProtItemOpen {
                public String ronglian_connect_svr = "";
                public String ronglian_lvs_svr = "";
                public String ronglian_fileserver_svr = "";

                public ProtItemTalkbackOpen() {
                }

                /**
                 * Sets only open; the server strings keep their empty defaults.
                 */
                public ProtItemTalkbackOpen(int open) {
                    super(open);
                }

                /**
                 * Merges dstOpen into this object. open is always overwritten, but each server
                 * string is copied only when the incoming one is non-empty, so a blank never
                 * erases a value already held. Example: with connect set to "a" here and dstOpen
                 * holding open 0 and an empty connect string, the result has open 0 and connect
                 * still "a". dstOpen must be non-null, since its fields are read directly.
                 */
                public void protParse(ProtItemTalkbackOpen dstOpen) {
                    open = dstOpen.open;
                    if (!TextUtils.isEmpty(dstOpen.ronglian_connect_svr)) {
                        ronglian_connect_svr = dstOpen.ronglian_connect_svr;
                    }
                    if (!TextUtils.isEmpty(dstOpen.ronglian_lvs_svr)) {
                        ronglian_lvs_svr = dstOpen.ronglian_lvs_svr;
                    }
                    if (!TextUtils.isEmpty(dstOpen.ronglian_fileserver_svr)) {
                        ronglian_fileserver_svr = dstOpen.ronglian_fileserver_svr;
                    }
                }
            }

            /**
             * Plain record with no defaults: its strings start null and its numbers at zero.
             */
            public static class CldBlueToothItem {
                public String name;
                public String pwd;
                public int speed;
                public int pack_size;
                public int os;
                public float sleep;
            }

            /**
             * Plain record whose five string fields all start null.
             */
            public static class CldFunctionsItem {
                public String icon;
                public String id;
                public String sicon;
                public String name;
                public String wapUrl;
            }
        }
    }
}
