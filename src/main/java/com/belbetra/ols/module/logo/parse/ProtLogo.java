/*
 * Plain data holder for a logo response: data holds a root_url and a list of logo entries, each
 * with display, timing and download fields.
 */
package com.belbetra.ols.module.logo.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtLogo extends ProtBase {

    public static class ProtData{
        public String root_url;
        public List<LogoDataDetail> logolist ;

        public static class LogoDataDetail{
            public int pic_model;
            public int pic_button;
            public String url;
            public int stay_time;
            public String title;
            public String desc;
            public long starttime;
            public long prover;
            public long timeout;
            public String download_url;
        }



    }

    public ProtData data;

}
