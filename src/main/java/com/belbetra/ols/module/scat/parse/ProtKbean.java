/*
 * Adds one public int field, kbeans, to what ProtBase already carries.
 */
package com.belbetra.ols.module.scat.parse;

import com.belbetra.olsbase.parse.ProtBase;

public class ProtKbean extends ProtBase {
    public int kbeans;
}
