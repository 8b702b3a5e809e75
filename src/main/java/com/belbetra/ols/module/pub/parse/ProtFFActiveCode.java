package com.belbetra.ols.module.pub.parse;

import com.belbetra.olsbase.parse.ProtBase;

/**
 * Response holder that adds the string fields key and data to ProtBase.
 */
public class ProtFFActiveCode extends ProtBase {
    public String key;
    public String data;
}
