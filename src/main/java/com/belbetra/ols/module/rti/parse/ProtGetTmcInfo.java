/*
 * Extends ProtBase with a point x, y and a list of TMC entries, and declares no logic of its own.
 */
package com.belbetra.ols.module.rti.parse;

import com.belbetra.ols.module.rti.bean.CldTmcInfoBean;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtGetTmcInfo extends ProtBase{
    public int x;
    public int y;
	public List<CldTmcInfoBean> tmc_data;
}
