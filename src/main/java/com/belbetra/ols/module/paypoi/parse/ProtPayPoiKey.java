/*
 * Holds a paid-POI key response, whose data object carries the key as code.
 */
package com.belbetra.ols.module.paypoi.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * @ClassName: ProtPayPoiKey
 * @Description: 付费POI key请求的返回
 */
public class ProtPayPoiKey extends ProtBase {

    public ProtKeyData data;

    public static class ProtKeyData {
        public String code;
    }
}
