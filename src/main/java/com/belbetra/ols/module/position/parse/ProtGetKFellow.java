package com.belbetra.ols.module.position.parse;

import com.belbetra.ols.module.position.bean.CldKFellow;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

/**
 * 描述：视野或路线上K友的返回
 */
public class ProtGetKFellow extends ProtBase {
    public List<CldKFellow> data;

    /**
     * 把返回的K友加入list
     */
    public void protParse(List<CldKFellow> list) {
        // Null data leaves the list unchanged. Results are appended, so the caller must clear the
        // list first.
        if (data != null) {
            list.addAll(data);
        }
    }
}
