/*
 * Turns the list of paid POIs in a view-range response into CldPayPoi objects. Each one carries
 * only id, name, type code and coordinates, and its detail stays null.
 */
package com.belbetra.ols.module.paypoi.parse;

import com.belbetra.ols.module.paypoi.bean.CldPayPoi;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ProtGetViewPayPoi
 * @Description: 获取视野范围内付费POI请求的返回
 */
public class ProtGetViewPayPoi extends ProtBase {

    public List<ProtPayPoi> data;

    /**
     * @MethodName: protParse
     * @Description: 协议解析
     */
    public List<CldPayPoi> protParse() {
        // The result is never null: a missing data list gives an empty list. Null entries are
        // skipped, so the output can be shorter than data.
        List<CldPayPoi> lstOfRes = new ArrayList<CldPayPoi>();
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                ProtPayPoi tempData = data.get(i);
                if (tempData == null) {
                    continue;
                }
                CldPayPoi temp = new CldPayPoi();
                temp.id = tempData.uid;
                temp.name = tempData.show_name;
                temp.typecode = tempData.search_code;
                temp.x = tempData.x;
                temp.y = tempData.y;
                lstOfRes.add(temp);
            }
        }
        return lstOfRes;
    }
}
