/*
 * Response shape built on the common protocol base, carrying a base URL, a list of file names and
 * an array of CRC32 values.
 */
package com.belbetra.ols.module.metro.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtSubUrl extends ProtBase {
    public String url;
    public List<String> filename;
    public long[] crc32;
}
