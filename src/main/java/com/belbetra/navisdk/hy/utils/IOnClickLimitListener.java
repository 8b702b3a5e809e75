/*
 * Callback taking an index and its route limit object on click.
 */
package com.belbetra.navisdk.hy.utils;

import com.belbetra.nv.hy.base.RouLimitObject;

public interface IOnClickLimitListener {
    abstract public void onClick(int index, RouLimitObject object); 
}
