/*
 * Holds one domain configuration: a type code, a name, a version, and a ProtItem of server
 * addresses, contact numbers, two nested on/off blocks and four integer rates. Three protParse
 * entry points merge new values into an existing object: from a JSON string, from a
 * ProtGetConfig.ProtConfigItem, and from another ProtItem. The string path first builds a
 * throwaway CldDomainConfig from the JSON and then hands its configitem to
 * ProtItem.protParse(ProtItem). Both item merges keep one rule: a string field is replaced only by
 * a non-empty value, while the four integer rates are always replaced.
 */
package com.belbetra.ols.env.config.bean;

import android.text.TextUtils;

import com.belbetra.ols.env.config.CldConfigVal;
import com.belbetra.ols.env.config.parse.ProtGetConfig;

import org.json.JSONObject;

/**
 * A new instance has every field set, and configitem is never null, so the merge methods below
 * reach into configitem and its nested objects without any null checks.
 */
public class CldDomainConfig {

    /**
     * Field initializers run before this body, so the values assigned here are the ones a new
     * instance actually holds.
     */
    public CldDomainConfig(){
        // protParse(String) builds its temporary object with this constructor, so JSON without a
        // classtype key leaves CldConfigVal.CONFIG_DOMAIN in place, and that value is then copied
        // over the current classtype.
        classtype = CldConfigVal.CONFIG_DOMAIN;
        classname = "域名配置";
        configitem = new ProtItem();
        version = 0;
    }

    public long classtype = 0;
    public String classname = "";
    /**
     * Both top-level protParse methods call configitem.protParse directly, so setting this field
     * to null makes them throw NullPointerException.
     */
    public ProtItem configitem = null;
    /**
     * Stays 0 after protParse(String) when the JSON has no version key, and that 0 then overwrites
     * the stored version.
     */
    public int version = 0;

    /**
     * The string fields default to "" rather than null, so the TextUtils.isEmpty checks in the
     * merges treat a field that was never set as absent and keep the old value.
     */
    public static class ProtItem {
        public ProtItem(){}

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
        public String svr_tmc="";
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
        public String svr_kfriend = "";
        public String svr_bigdata = "";
        public String svr_ronglian = "";
        public String ronglian_connect_svr = "";
        public String ronglian_lvs_svr = "";
        public String ronglian_fileserver_svr = "";
        public String svr_hd_download = "";
        /**
         * Both nested objects are created eagerly, so protParse(ProtItem) can write to them
         * without a null check; protParse(ProtConfigItem) later replaces them with the source's
         * own objects.
         */
        public ProtGetConfig.ProtConfigItem.ProtItem.ProtItemOpen txsearchdata = new ProtGetConfig.ProtConfigItem.ProtItem.ProtItemOpen();
        public ProtGetConfig.ProtConfigItem.ProtItem.ProtItemTalkbackOpen ronglianTalkback = new ProtGetConfig.ProtConfigItem.ProtItem.ProtItemTalkbackOpen();
        /**
         * These defaults matter beyond construction: when the JSON has no rate keys, the temporary
         * object keeps 10, 30, 2 and 10, and the merge then writes those values over whatever
         * rates were stored.
         */
        public int record_rate = 10;
        public int up_rate = 30;
        public int team_record_rate = 2;
        public int team_up_rate = 10;

        /**
         * Merges item into this object field by field. item and item.txsearchdata must not be
         * null. Example: if this holds svr_msg "a" and item holds "", svr_msg stays "a"; if item
         * holds "b", it becomes "b". A stored address therefore can't be cleared through this
         * method.
         */
        public void protParse(ProtItem item) {
	    	if(!TextUtils.isEmpty(item.sms_num_cmcc))
            	sms_num_cmcc = item.sms_num_cmcc;
	    	if(!TextUtils.isEmpty(item.qq_num))
	    		qq_num = item.qq_num;
	    	if(!TextUtils.isEmpty(item.sms_num_ctcc))
            	sms_num_ctcc = item.sms_num_ctcc;
	    	if(!TextUtils.isEmpty(item.sms_num_cucc))
            	sms_num_cucc = item.sms_num_cucc;
	    	if(!TextUtils.isEmpty(item.phone_hdsc))
            	phone_hdsc = item.phone_hdsc;
	    	if(!TextUtils.isEmpty(item.reg_express))
            	reg_express = item.reg_express;
	    	if(!TextUtils.isEmpty(item.svr_bd))
            	svr_bd = item.svr_bd;
	    	if(!TextUtils.isEmpty(item.svr_kaccount))
            	svr_kaccount = item.svr_kaccount;
	    	if(!TextUtils.isEmpty(item.svr_msg))
            	svr_msg = item.svr_msg;
	    	if(!TextUtils.isEmpty(item.svr_onlinenavi))
            	svr_onlinenavi = item.svr_onlinenavi;
	    	if(!TextUtils.isEmpty(item.svr_website))
            	svr_website = item.svr_website;
	    	if(!TextUtils.isEmpty(item.svr_ppt))
            	svr_ppt = item.svr_ppt;
	    	if(!TextUtils.isEmpty(item.svr_pos))
            	svr_pos = item.svr_pos;
	    	if(!TextUtils.isEmpty(item.svr_authcheck))
            	svr_authcheck = item.svr_authcheck;
	    	if(!TextUtils.isEmpty(item.svr_kc))
            	svr_kc = item.svr_kc;
	    	if(!TextUtils.isEmpty(item.svr_rti))
            	svr_rti = item.svr_rti;
	    	if(!TextUtils.isEmpty(item.svr_rti1))
            	svr_rti1 = item.svr_rti1;
	    	if(!TextUtils.isEmpty(item.svr_download))
            	svr_download = item.svr_download;
	    	if(!TextUtils.isEmpty(item.svr_tmc))
            	svr_tmc = item.svr_tmc;
	    	if(!TextUtils.isEmpty(item.svr_cmpub))
            	svr_cmpub = item.svr_cmpub;
	    	if(!TextUtils.isEmpty(item.svr_ksubway))
            	svr_ksubway = item.svr_ksubway;
	    	if(!TextUtils.isEmpty(item.svr_kzu))
            	svr_kzu = item.svr_kzu;
	    	if(!TextUtils.isEmpty(item.svr_kstat))
            	svr_kstat = item.svr_kstat;
	    	if(!TextUtils.isEmpty(item.svr_ksearch))
            	svr_ksearch = item.svr_ksearch;
	    	if(!TextUtils.isEmpty(item.svr_kweather))
            	svr_kweather = item.svr_kweather;
	    	if(!TextUtils.isEmpty(item.svr_klogo))
            	svr_klogo = item.svr_klogo;
	    	if(!TextUtils.isEmpty(item.svr_kfeedback))
            	svr_kfeedback = item.svr_kfeedback;
            if(!TextUtils.isEmpty(item.svr_khygroup))
                svr_khygroup = item.svr_khygroup;
            if(!TextUtils.isEmpty(item.svr_kloc))
                svr_kloc = item.svr_kloc;
            if(!TextUtils.isEmpty(item.svr_kgo))
                svr_kgo = item.svr_kgo;
            if(!TextUtils.isEmpty(item.svr_kgo))
                svr_kgo = item.svr_kgo;
            if(!TextUtils.isEmpty(item.svr_kteam))
                svr_kteam = item.svr_kteam;
            if(!TextUtils.isEmpty(item.svr_kpaypoi))
                svr_kpaypoi = item.svr_kpaypoi;
            if(!TextUtils.isEmpty(item.svr_onlinenavi1))
                svr_onlinenavi1 = item.svr_onlinenavi1;
            if(!TextUtils.isEmpty(item.svr_kopenplatform))
                svr_kopenplatform = item.svr_kopenplatform;
            if(!TextUtils.isEmpty(item.svr_kopenplatform_v2))
            	svr_kopenplatform_v2 = item.svr_kopenplatform_v2;
            if(!TextUtils.isEmpty(item.svr_edata))
            	svr_edata = item.svr_edata;
            if(!TextUtils.isEmpty(item.svr_update))
            	svr_update = item.svr_update;
            if(!TextUtils.isEmpty(item.svr_kfriend))
            	svr_kfriend = item.svr_kfriend;
            if(!TextUtils.isEmpty(item.svr_bigdata))
            	svr_bigdata = item.svr_bigdata;
			if(!TextUtils.isEmpty(item.svr_ronglian))
				svr_ronglian = item.svr_ronglian;
			if(!TextUtils.isEmpty(item.ronglian_connect_svr))
				ronglian_connect_svr = item.ronglian_connect_svr;
			if(!TextUtils.isEmpty(item.ronglian_lvs_svr))
				ronglian_lvs_svr = item.ronglian_lvs_svr;
			if(!TextUtils.isEmpty(item.ronglian_fileserver_svr))
				ronglian_fileserver_svr = item.ronglian_fileserver_svr;
			if(!TextUtils.isEmpty(item.svr_hd_download))
				svr_hd_download = item.svr_hd_download;
            // Only the int value is copied, so this object keeps its own txsearchdata instance and
            // later changes to item's instance don't reach it.
            txsearchdata.open = item.txsearchdata.open;
            // The talkback block is merged by ProtItemTalkbackOpen's own protParse, so its
            // empty-value rule is whatever that method applies, not the one used above.
            ronglianTalkback.protParse(item.ronglianTalkback);
            // The rates skip the empty check and are always copied. Example: stored record_rate 5
            // and item.record_rate 10 give 10, even when 10 is only item's default.
            record_rate = item.record_rate;
            up_rate = item.up_rate;
            team_record_rate = item.team_record_rate;
            team_up_rate = item.team_up_rate;
        }
        
        /**
         * Same merge as above, but it reads from item.configitem, so both item and item.configitem
         * must not be null or a NullPointerException is thrown.
         */
        public void protParse(ProtGetConfig.ProtConfigItem item) {
        	if(!TextUtils.isEmpty(item.configitem.qq_num))
	        	qq_num = item.configitem.qq_num;
	        if(!TextUtils.isEmpty(item.configitem.sms_num_cmcc))
	        	sms_num_cmcc = item.configitem.sms_num_cmcc;
	        if(!TextUtils.isEmpty(item.configitem.sms_num_ctcc))
	        	sms_num_ctcc = item.configitem.sms_num_ctcc;
	        if(!TextUtils.isEmpty(item.configitem.sms_num_cucc))
	        	sms_num_cucc = item.configitem.sms_num_cucc;
	        if(!TextUtils.isEmpty(item.configitem.phone_hdsc))
	        	phone_hdsc = item.configitem.phone_hdsc;
	        if(!TextUtils.isEmpty(item.configitem.reg_express))
	        	reg_express = item.configitem.reg_express;
	        if(!TextUtils.isEmpty(item.configitem.svr_bd))
	        	svr_bd = item.configitem.svr_bd;
	        if(!TextUtils.isEmpty(item.configitem.svr_kaccount))
	        	svr_kaccount = item.configitem.svr_kaccount;
	        if(!TextUtils.isEmpty(item.configitem.svr_msg))
	        	svr_msg = item.configitem.svr_msg;
	        if(!TextUtils.isEmpty(item.configitem.svr_onlinenavi))
	        	svr_onlinenavi = item.configitem.svr_onlinenavi;
	        if(!TextUtils.isEmpty(item.configitem.svr_website))
	        	svr_website = item.configitem.svr_website;
	        if(!TextUtils.isEmpty(item.configitem.svr_ppt))
	        	svr_ppt = item.configitem.svr_ppt;
	        if(!TextUtils.isEmpty(item.configitem.svr_pos))
	        	svr_pos = item.configitem.svr_pos;
	        if(!TextUtils.isEmpty(item.configitem.svr_authcheck))
	        	svr_authcheck = item.configitem.svr_authcheck;
	        if(!TextUtils.isEmpty(item.configitem.svr_kc))
	        	svr_kc = item.configitem.svr_kc;
	        if(!TextUtils.isEmpty(item.configitem.svr_rti))
	        	svr_rti = item.configitem.svr_rti;
	        if(!TextUtils.isEmpty(item.configitem.svr_rti1))
	        	svr_rti1 = item.configitem.svr_rti1;
	        if(!TextUtils.isEmpty(item.configitem.svr_download))
	        	svr_download = item.configitem.svr_download;
	        if(!TextUtils.isEmpty(item.configitem.svr_cmpub))
	        	svr_cmpub = item.configitem.svr_cmpub;
	        if(!TextUtils.isEmpty(item.configitem.svr_ksubway))
	        	svr_ksubway = item.configitem.svr_ksubway;
	        if(!TextUtils.isEmpty(item.configitem.svr_kzu))
	        	svr_kzu = item.configitem.svr_kzu;
	        if(!TextUtils.isEmpty(item.configitem.svr_kstat))
	        	svr_kstat = item.configitem.svr_kstat;
	        if(!TextUtils.isEmpty(item.configitem.svr_ksearch))
	        	svr_ksearch = item.configitem.svr_ksearch;
	        if(!TextUtils.isEmpty(item.configitem.svr_kweather))
	        	svr_kweather = item.configitem.svr_kweather;
	        if(!TextUtils.isEmpty(item.configitem.svr_klogo))
	        	svr_klogo = item.configitem.svr_klogo;
	        if(!TextUtils.isEmpty(item.configitem.svr_kfeedback))
	        	svr_kfeedback = item.configitem.svr_kfeedback;
            if(!TextUtils.isEmpty(item.configitem.svr_khygroup))
                svr_khygroup = item.configitem.svr_khygroup;
            if(!TextUtils.isEmpty(item.configitem.svr_kloc))
                svr_kloc = item.configitem.svr_kloc;
            if(!TextUtils.isEmpty(item.configitem.svr_kgo))
                svr_kgo = item.configitem.svr_kgo;
            if(!TextUtils.isEmpty(item.configitem.svr_kteam))
                svr_kteam = item.configitem.svr_kteam;
            if(!TextUtils.isEmpty(item.configitem.svr_kpaypoi))
                svr_kpaypoi = item.configitem.svr_kpaypoi;
            if(!TextUtils.isEmpty(item.configitem.svr_onlinenavi1))
                svr_onlinenavi1 = item.configitem.svr_onlinenavi1;
            if(!TextUtils.isEmpty(item.configitem.svr_kopenplatform))
                svr_kopenplatform = item.configitem.svr_kopenplatform;
            if(!TextUtils.isEmpty(item.configitem.svr_kopenplatform_v2))
            	svr_kopenplatform_v2 = item.configitem.svr_kopenplatform_v2;
            if(!TextUtils.isEmpty(item.configitem.svr_edata))
            	svr_edata = item.configitem.svr_edata;
            if(!TextUtils.isEmpty(item.configitem.svr_update))
            	svr_update = item.configitem.svr_update;
            if(!TextUtils.isEmpty(item.configitem.svr_kfriend))
            	svr_kfriend = item.configitem.svr_kfriend;
            if(!TextUtils.isEmpty(item.configitem.svr_bigdata))
            	svr_bigdata = item.configitem.svr_bigdata;
            if(!TextUtils.isEmpty(item.configitem.svr_ronglian))
            	svr_ronglian = item.configitem.svr_ronglian;
            if(!TextUtils.isEmpty(item.configitem.ronglian_connect_svr))
            	ronglian_connect_svr = item.configitem.ronglian_connect_svr;
            if(!TextUtils.isEmpty(item.configitem.ronglian_lvs_svr))
            	ronglian_lvs_svr = item.configitem.ronglian_lvs_svr;
            if(!TextUtils.isEmpty(item.configitem.ronglian_fileserver_svr))
            	ronglian_fileserver_svr = item.configitem.ronglian_fileserver_svr;
            if(!TextUtils.isEmpty(item.configitem.svr_hd_download))
            	svr_hd_download = item.configitem.svr_hd_download;
            // As in the other merge, the rates are copied without any check, so zero or negative
            // values from item are taken as they are.
            record_rate = item.configitem.record_rate;
            up_rate = item.configitem.up_rate;
            team_record_rate = item.configitem.team_record_rate;
            team_up_rate = item.configitem.team_up_rate;
        	// These are reference assignments. Afterwards this object and item.configitem share
        	// the same txsearchdata and ronglianTalkback instances, and a change made through
        	// either one shows up in both.
        	txsearchdata = item.configitem.txsearchdata;
        	ronglianTalkback = item.configitem.ronglianTalkback;
        }
    }

    /**
     * Parses a JSON string into a fresh CldDomainConfig, then merges it into this one. A null or
     * empty string returns at once and changes nothing, and so does one that fails to parse.
     */
    public void protParse(String str) {
    	// Returning before anything is created means an empty input doesn't reset version or
    	// classname to the defaults that the temporary object would carry.
    	if (TextUtils.isEmpty(str)) {
    		return;
    	}
		// Declared outside the try so that the catch can clear it and the check after the try can
		// see the outcome.
		CldDomainConfig ret = null;
		try {
		    // ret is assigned before anything can throw. If parsing fails partway, the catch below
		    // drops it, so nothing of a broken string is merged.
		    ret = new CldDomainConfig();
		    // Malformed JSON throws here. It is caught below, and this object stays unchanged.
		    JSONObject jsonobject = new JSONObject(str);
		    // The has check comes first because getString throws JSONException for a missing key.
		    // getString also turns a nested JSON object into its text, which the next line parses
		    // again. If configitem is absent or an empty string, ret.configitem keeps its
		    // defaults, so the merge leaves every stored string alone and resets only the rates.
		    if (jsonobject.has("configitem") && !TextUtils.isEmpty(jsonobject.getString("configitem"))) {
		        JSONObject jodata = new JSONObject(jsonobject.getString("configitem"));
		        // Each key follows the same pattern: copied into ret only when present and
		        // non-empty. An empty value leaves "" in ret, which the later merge skips.
		        // Example: {"phone_hdsc":""} leaves the stored phone_hdsc unchanged.
		        if (jodata.has("phone_hdsc") && !TextUtils.isEmpty(jodata.getString("phone_hdsc"))) {
		            ret.configitem.phone_hdsc = jodata.getString("phone_hdsc");
		        }
		        if (jodata.has("reg_express") && !TextUtils.isEmpty(jodata.getString("reg_express"))) {
		            ret.configitem.reg_express = jodata.getString("reg_express");
		        }
		        if (jodata.has("svr_website") && !TextUtils.isEmpty(jodata.getString("svr_website"))) {
		            ret.configitem.svr_website = jodata.getString("svr_website");
		        }
		        if (jodata.has("svr_ppt") && !TextUtils.isEmpty(jodata.getString("svr_ppt"))) {
		            ret.configitem.svr_ppt = jodata.getString("svr_ppt");
		        }
		        if (jodata.has("svr_onlinenavi") && !TextUtils.isEmpty(jodata.getString("svr_onlinenavi"))) {
		            ret.configitem.svr_onlinenavi = jodata.getString("svr_onlinenavi");
		        }
		        if (jodata.has("svr_rti") && !TextUtils.isEmpty(jodata.getString("svr_rti"))) {
		            ret.configitem.svr_rti = jodata.getString("svr_rti");
		        }
		        if (jodata.has("svr_rti1") && !TextUtils.isEmpty(jodata.getString("svr_rti1"))) {
		            ret.configitem.svr_rti1 = jodata.getString("svr_rti1");
		        }
		        if (jodata.has("svr_kc") && !TextUtils.isEmpty(jodata.getString("svr_kc"))) {
		            ret.configitem.svr_kc = jodata.getString("svr_kc");
		        }
		        if (jodata.has("svr_pos") && !TextUtils.isEmpty(jodata.getString("svr_pos"))) {
		            ret.configitem.svr_pos = jodata.getString("svr_pos");
		        }
		        if (jodata.has("svr_authcheck") && !TextUtils.isEmpty(jodata.getString("svr_authcheck"))) {
		            ret.configitem.svr_authcheck = jodata.getString("svr_authcheck");
		        }
		        if (jodata.has("svr_bd") && !TextUtils.isEmpty(jodata.getString("svr_bd"))) {
		            ret.configitem.svr_bd = jodata.getString("svr_bd");
		        }
		        if (jodata.has("svr_kteam") && !TextUtils.isEmpty(jodata.getString("svr_kteam"))) {
		            ret.configitem.svr_kteam = jodata.getString("svr_kteam");
		        }
		        if (jodata.has("svr_kaccount") && !TextUtils.isEmpty(jodata.getString("svr_kaccount"))) {
		            ret.configitem.svr_kaccount = jodata.getString("svr_kaccount");
		        }
		        if (jodata.has("svr_cmpub") && !TextUtils.isEmpty(jodata.getString("svr_cmpub"))) {
		            ret.configitem.svr_cmpub = jodata.getString("svr_cmpub");
		        }
		        if (jodata.has("svr_kstat") && !TextUtils.isEmpty(jodata.getString("svr_kstat"))) {
		            ret.configitem.svr_kstat = jodata.getString("svr_kstat");
		        }
		        if (jodata.has("svr_update") && !TextUtils.isEmpty(jodata.getString("svr_update"))) {
		            ret.configitem.svr_update = jodata.getString("svr_update");
		        }
                // The order in which keys are read doesn't change the result, since each one
                // writes only its own field. What counts is that all of them are read before the
                // top-level keys further down.
                if (jodata.has("svr_onlinenavi1") && !TextUtils.isEmpty(jodata.getString("svr_onlinenavi1"))) {
                    ret.configitem.svr_onlinenavi1 = jodata.getString("svr_onlinenavi1");
                }
                if (jodata.has("svr_kfriend") && !TextUtils.isEmpty(jodata.getString("svr_kfriend"))) {
		            ret.configitem.svr_kfriend = jodata.getString("svr_kfriend");
		        }
		        if (jodata.has("svr_msg") && !TextUtils.isEmpty(jodata.getString("svr_msg"))) {
		            ret.configitem.svr_msg = jodata.getString("svr_msg");
		        }
		        if (jodata.has("svr_kzu") && !TextUtils.isEmpty(jodata.getString("svr_kzu"))) {
		            ret.configitem.svr_kzu = jodata.getString("svr_kzu");
		        }
		        if (jodata.has("svr_ksearch") && !TextUtils.isEmpty(jodata.getString("svr_ksearch"))) {
		            ret.configitem.svr_ksearch = jodata.getString("svr_ksearch");
		        }
		        if (jodata.has("svr_kweather") && !TextUtils.isEmpty(jodata.getString("svr_kweather"))) {
		            ret.configitem.svr_kweather = jodata.getString("svr_kweather");
		        }
		        if (jodata.has("svr_kfeedback") && !TextUtils.isEmpty(jodata.getString("svr_kfeedback"))) {
		            ret.configitem.svr_kfeedback = jodata.getString("svr_kfeedback");
		        }
		        if (jodata.has("svr_edata") && !TextUtils.isEmpty(jodata.getString("svr_edata"))) {
		            ret.configitem.svr_edata = jodata.getString("svr_edata");
		        }
		        if (jodata.has("svr_bigdata") && !TextUtils.isEmpty(jodata.getString("svr_bigdata"))) {
		            ret.configitem.svr_bigdata = jodata.getString("svr_bigdata");
		        }
		        if (jodata.has("svr_hd_download") && !TextUtils.isEmpty(jodata.getString("svr_hd_download"))) {
					ret.configitem.svr_hd_download = jodata.getString("svr_hd_download");
				}
				// A missing key and a key with an empty value end the same way: ret keeps "", and
				// the stored value survives the merge.
				if (jodata.has("svr_download") && !TextUtils.isEmpty(jodata.getString("svr_download"))) {
					ret.configitem.svr_download = jodata.getString("svr_download");
				}

				if (jodata.has("svr_tmc") && !TextUtils.isEmpty(jodata.getString("svr_tmc"))) {
					ret.configitem.svr_tmc = jodata.getString("svr_tmc");
				}

				if (jodata.has("svr_klogo") && !TextUtils.isEmpty(jodata.getString("svr_klogo"))) {
					ret.configitem.svr_klogo = jodata.getString("svr_klogo");
				}
		        if (jodata.has("svr_khygroup") && !TextUtils.isEmpty(jodata.getString("svr_khygroup"))) {
		            ret.configitem.svr_khygroup = jodata.getString("svr_khygroup");
		        }
		        if (jodata.has("svr_kloc") && !TextUtils.isEmpty(jodata.getString("svr_kloc"))) {
		            ret.configitem.svr_kloc = jodata.getString("svr_kloc");
		        }
		        if (jodata.has("svr_kgo") && !TextUtils.isEmpty(jodata.getString("svr_kgo"))) {
		            ret.configitem.svr_kgo = jodata.getString("svr_kgo");
		        }
		        if (jodata.has("svr_ksubway") && !TextUtils.isEmpty(jodata.getString("svr_ksubway"))) {
		            ret.configitem.svr_ksubway = jodata.getString("svr_ksubway");
		        }
		        if (jodata.has("svr_kpaypoi") && !TextUtils.isEmpty(jodata.getString("svr_kpaypoi"))) {
		            ret.configitem.svr_kpaypoi = jodata.getString("svr_kpaypoi");
                }
                if (jodata.has("svr_kopenplatform") && !TextUtils.isEmpty(jodata.getString("svr_kopenplatform"))) {
                    ret.configitem.svr_kopenplatform = jodata.getString("svr_kopenplatform");
                }
                if (jodata.has("svr_kopenplatform_v2") && !TextUtils.isEmpty(jodata.getString("svr_kopenplatform_v2"))) {
                    ret.configitem.svr_kopenplatform_v2 = jodata.getString("svr_kopenplatform_v2");
                }
                if (jodata.has("qq_num") && !TextUtils.isEmpty(jodata.getString("qq_num"))) {
		            ret.configitem.qq_num = jodata.getString("qq_num");
		        }
		        if (jodata.has("sms_num_cmcc") && !TextUtils.isEmpty(jodata.getString("sms_num_cmcc"))) {
		        	ret.configitem.sms_num_cmcc = jodata.getString("sms_num_cmcc");
		        }
		        if (jodata.has("sms_num_ctcc") && !TextUtils.isEmpty(jodata.getString("sms_num_ctcc"))) {
		            ret.configitem.sms_num_ctcc = jodata.getString("sms_num_ctcc");
		        }
		        if (jodata.has("sms_num_cucc") && !TextUtils.isEmpty(jodata.getString("sms_num_cucc"))) {
		            ret.configitem.sms_num_cucc = jodata.getString("sms_num_cucc");
		        }
		        if (jodata.has("svr_ronglian") && !TextUtils.isEmpty(jodata.getString("svr_ronglian"))) {
		            ret.configitem.svr_ronglian = jodata.getString("svr_ronglian");
		        }
		        if (jodata.has("ronglian_connect_svr") && !TextUtils.isEmpty(jodata.getString("ronglian_connect_svr"))) {
		            ret.configitem.ronglian_connect_svr = jodata.getString("ronglian_connect_svr");
		        }
		        if (jodata.has("ronglian_lvs_svr") && !TextUtils.isEmpty(jodata.getString("ronglian_lvs_svr"))) {
		            ret.configitem.ronglian_lvs_svr = jodata.getString("ronglian_lvs_svr");
		        }
		        if (jodata.has("ronglian_fileserver_svr") && !TextUtils.isEmpty(jodata.getString("ronglian_fileserver_svr"))) {
		            ret.configitem.ronglian_fileserver_svr = jodata.getString("ronglian_fileserver_svr");
		        }
		        // Only open is read from this nested object. Any other keys inside it are ignored,
		        // and a non-object value makes the JSONObject constructor throw, which drops the
		        // whole string.
		        if(jodata.has("txsearchdata") && !TextUtils.isEmpty(jodata.getString("txsearchdata"))) {
		        	JSONObject jo = new JSONObject(jodata.getString("txsearchdata"));
		        	// getString also turns a JSON number into text, so both 1 and "1" parse to 1.
		        	// Any text that is not an integer throws NumberFormatException, which drops
		        	// the whole string.
		        	if(jo.has("open") && !TextUtils.isEmpty(jo.getString("open")))
		        		ret.configitem.txsearchdata.open = Integer.parseInt(jo.getString("open"));
		        }
		        // The three server strings follow the non-empty rule; open must be integer text.
		        // Example: {"open":"1","ronglian_lvs_svr":""} sets open to 1 and leaves
		        // ronglian_lvs_svr at its default.
		        if(jodata.has("ronglianTalkback") && !TextUtils.isEmpty(jodata.getString("ronglianTalkback"))) {
		        	JSONObject jo = new JSONObject(jodata.getString("ronglianTalkback"));

					if(jo.has("open") && !TextUtils.isEmpty(jo.getString("open"))) {
						ret.configitem.ronglianTalkback.open = Integer.parseInt(jo.getString("open"));
					}
					if(jo.has("ronglian_connect_svr") && !TextUtils.isEmpty(jo.getString("ronglian_connect_svr"))) {
						ret.configitem.ronglianTalkback.ronglian_connect_svr = jo.getString("ronglian_connect_svr");
					}
					if(jo.has("ronglian_lvs_svr") && !TextUtils.isEmpty(jo.getString("ronglian_lvs_svr"))) {
						ret.configitem.ronglianTalkback.ronglian_lvs_svr = jo.getString("ronglian_lvs_svr");
					}
					if(jo.has("ronglian_fileserver_svr") && !TextUtils.isEmpty(jo.getString("ronglian_fileserver_svr"))) {
						ret.configitem.ronglianTalkback.ronglian_fileserver_svr = jo.getString("ronglian_fileserver_svr");
					}
		        }
		        // Each rate must be integer text. "15" or the JSON number 15 gives 15. "1.5" or
		        // "fast" throws NumberFormatException and drops the whole string. A missing key
		        // leaves the default, 10 here, which the merge then stores.
		        if(jodata.has("record_rate") && !TextUtils.isEmpty(jodata.getString("record_rate"))) {
		        	ret.configitem.record_rate = Integer.parseInt(jodata.getString("record_rate"));
		        }
		        if(jodata.has("up_rate") && !TextUtils.isEmpty(jodata.getString("up_rate"))) {
		        	ret.configitem.up_rate = Integer.parseInt(jodata.getString("up_rate"));
		        }
		        if(jodata.has("team_record_rate") && !TextUtils.isEmpty(jodata.getString("team_record_rate"))) {
		        	ret.configitem.team_record_rate = Integer.parseInt(jodata.getString("team_record_rate"));
		        }
		        if(jodata.has("team_up_rate") && !TextUtils.isEmpty(jodata.getString("team_up_rate"))) {
		        	ret.configitem.team_up_rate = Integer.parseInt(jodata.getString("team_up_rate"));
		        }
		    }
		    // These top-level keys are read after configitem. A failure inside configitem
		    // therefore drops the whole string before they are read.
		    if (jsonobject.has("classname") && !TextUtils.isEmpty(jsonobject.getString("classname"))) {
		        // A non-empty classname replaces the constructor's default. Otherwise that default
		        // is what gets copied over the stored classname.
		        ret.classname = jsonobject.getString("classname");
		    }
		    // Although classtype is a long, the text is read with Integer.parseInt, so a value
		    // outside int range throws and drops the whole string, configitem included.
		    if (jsonobject.has("classtype") && !TextUtils.isEmpty(jsonobject.getString("classtype"))) {
		        ret.classtype = Integer.parseInt(jsonobject.getString("classtype"));
		    }
		    // Example: "version":"3" or 3 gives 3. A missing or empty value leaves 0, which is
		    // then stored.
		    if (jsonobject.has("version") && !TextUtils.isEmpty(jsonobject.getString("version"))) {
		        ret.version = Integer.parseInt(jsonobject.getString("version"));
		    }
		} catch (Exception e) {
		    // The exception is only printed. The caller gets no return value or exception, so the
		    // only sign of a failed parse is that nothing changed.
		    e.printStackTrace();
		    ret = null;
		}
		// This check fails after an exception, so a failed parse changes nothing.
		if (ret != null) {
		    // These three are overwritten with whatever ret holds, defaults included.
		    classtype = ret.classtype;
		    classname = ret.classname;
		    version = ret.version;

		    // The merge runs after the three top-level fields are copied. Since it has no failing
		    // path of its own, the fields and configitem are updated together.
		    configitem.protParse(ret.configitem);
		}
    }

    /**
     * Unlike the string path, this one copies classtype, classname and version straight from item
     * with no empty check. An empty classname in item therefore replaces the stored one.
     */
    public void protParse(ProtGetConfig.ProtConfigItem item) {
        // A null item is ignored and nothing changes. A non-null item with a null configitem still
        // sets the three fields below before the nested merge throws.
        if (item != null) {
            classtype = item.classtype;
            classname = item.classname;
            version = item.version;
            configitem.protParse(item);
        }
    }
}
