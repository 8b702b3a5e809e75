package com.belbetra.ols.module.position.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * 描述：位置模块签名key的返回
 */
public class ProtGetPosKey extends ProtBase {
    public ProtData data;

    /**
     * The key arrives nested as data.code. A missing data field leaves data null.
     */
    public static class ProtData {
        public String code;
    }
}
