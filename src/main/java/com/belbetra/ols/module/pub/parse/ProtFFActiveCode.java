package com.belbetra.ols.module.pub.parse;

import com.belbetra.olsbase.parse.ProtBaseSpec;

/**
 * Response holder that adds the string fields key and data to ProtBaseSpec.
 */
public class ProtFFActiveCode extends ProtBaseSpec {
    public String key;
    public String data;
}
