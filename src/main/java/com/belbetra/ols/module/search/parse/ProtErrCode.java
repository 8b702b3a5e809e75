/*
 * Carries a result's numeric error code and message and mirrors them into an ErrorCode status that
 * callers read through getErrorcode. protParse must run after errorCode or errorMessage change,
 * because no other method here updates status.
 */
package com.belbetra.ols.module.search.parse;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.ols.module.search.parse.ProtCommon.ErrorCode;

/**
 * result header common.
 */
public class ProtErrCode {
	
	protected int errorCode;
	protected String errorMessage;
	
	protected ErrorCode status;
    
    public ProtErrCode() {
    	errorCode = 0;
    	errorMessage = "success!";
    	status = new ErrorCode(errorCode, errorMessage);
    }
    
    public ProtErrCode(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        
        this.status = new ErrorCode(errorCode, errorMessage);
    }
    
    /**
     * On a nonzero code, rebuilds status and, for a non-empty key, asks CldHttpClient to remove
     * the cached entry under that key; on code 0, only fills in a missing status.
     */
    public void protParse(String cachkey){
    	if(errorCode != 0){
    		status = new ErrorCode(errorCode, errorMessage);
    		if (!TextUtils.isEmpty(cachkey)) {
    			CldLog.d("auth", "auth failed! clear cach!");
    			CldHttpClient.removeCache(cachkey);
    		}
    	} else if (status == null) {
            status = new ErrorCode(0, "success!");
    	}
    }
    
    public ErrorCode getErrorcode(){
    	return status;
    }
    
}
