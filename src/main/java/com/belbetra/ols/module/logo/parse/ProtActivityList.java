/*
 * Holds a decoded activity-list response and converts it into CldBllKLogo.CldWebActivity objects.
 * Once data is filled, protParse copies each entry into a new activity, stamps it with the
 * environment's prover and its own JSON, and appends it to the caller's list.
 */
package com.belbetra.ols.module.logo.parse;

import com.belbetra.gson.Gson;
import com.belbetra.ols.env.base.CldOlsEnv;
import com.belbetra.ols.module.logo.CldBllKLogo;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtActivityList extends ProtBase {
    public List<ProtData> data;

    public static class ProtData{
        public String id;
        public String title;
        public String url;
        public String imgurl;
        public String desc;
        public String keyword;
        public long   start;
        public long   end;
        public String opentype;
        public List<ProtEnter> enter;

        public static class ProtEnter{
            public String icon ;
            public int page;//编号
            public String title;
        }

    }


    public void protParse(List<CldBllKLogo.CldWebActivity> lst){
    	// A null target list, or a null or empty data list, returns without touching the target.
    	if(lst == null || data == null || data.size() <= 0){
    		return;
    	}
    	Gson gson = new Gson();
    	for(int i=0;i<data.size();i++){
    		if(data.get(i) == null){
    			continue;
    		}
    		try {
    			CldBllKLogo.CldWebActivity temp = new CldBllKLogo.CldWebActivity();
    			temp.setDesc(data.get(i).desc);
    			temp.setTitle(data.get(i).title);
    			temp.setKeyword(data.get(i).keyword);
    			temp.setUrl(data.get(i).url);
    			temp.setStarttime(data.get(i).start);
    			temp.setEndtime(data.get(i).end);
    			// prover comes from the global CldOlsEnv instance and not from the response, so
    			// every activity built in one call gets the same value.
    			temp.setProver(CldOlsEnv.getInstance().getProver());
    			temp.setLstOfEnter(data.get(i).enter);
    			temp.setId(data.get(i).id);
    			temp.setOpentype(data.get(i).opentype);
    			// Serialized only after every other setter has run, so the stored JSON carries
    			// those values.
    			temp.setStrJson(gson.toJson(temp));
    			lst.add(temp);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}

    }


    /**
     * Returns an empty string if serialization throws.
     */
    public String toJsonString(){
        String res="";
        try {
            Gson gson = new Gson();
            res =  gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }


}
