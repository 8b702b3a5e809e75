/*
 * Plain holder for a type-code response: an uninitialized list of items, each with a String
 * classtype, a version and a configitem carrying checksum and value strings.
 */
package com.belbetra.ols.env.config.parse;

import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtGetTypeCode extends ProtBase{
    
    public List<ProtTypeCodeItem> item;
    
    public static class ProtTypeCodeItem {
        public String classtype;
        public int version;
        public ProtTypeCodeConfigitem configitem;
        
        public static class ProtTypeCodeConfigitem {
            public String checksum;
            public String value;
        }
    }
    
    
}
