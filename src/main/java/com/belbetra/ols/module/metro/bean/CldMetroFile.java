/*
 * Holds a base download URL, a list of file names and an optional array of check numbers. It
 * builds full download URLs by putting the base URL in front of each non-empty file name.
 */
package com.belbetra.ols.module.metro.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CldMetroFile {
    private String dlUrl = "";
    private List<String> lstOfFileName = new ArrayList<String>();
    private long[] checkNum = null;
    
    public String getDlUrl()
    {
        return dlUrl;
    }
    
    public void setDlUrl(String dlUrl)
    {
        this.dlUrl = dlUrl;
    }

    /**
     * Returns a new list on every call. The list is empty when the name list is null or the base
     * URL is empty, and empty names are skipped. No separator is added between the two parts: base
     * "B/" with names ["a.png", "", "b.png"] gives ["B/a.png", "B/b.png"].
     */
    public List<String> getLstUrl()
    {
        List<String> lstUrl = new ArrayList<String>();
        if(lstOfFileName == null ||TextUtils.isEmpty(this.dlUrl)){
            return lstUrl;
        }
        
        for (int i = 0; i < lstOfFileName.size(); i++) {
            if(TextUtils.isEmpty(lstOfFileName.get(i))){
                continue;
            }
            String temp = this.dlUrl +lstOfFileName.get(i);
            lstUrl.add(temp);
        }
        return lstUrl;
    }
    
    public List<String> getLstOfFileName()
    {
        return lstOfFileName;
    }
    
    public void setLstOfFileName(List<String> lstOfFileName)
    {
        this.lstOfFileName = lstOfFileName;
    }
    
    public long[] getCheckNum()
    {
        return checkNum;
    }
    
    public void setCheckNum(long[] checkNum)
    {
        this.checkNum = checkNum;
    }

}
