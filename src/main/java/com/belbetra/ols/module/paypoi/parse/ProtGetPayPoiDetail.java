/*
 * Turns the detail response for one paid POI into a CldPayPoi with a filled CldPayPoiDetail. It
 * copies the fields across and splits the phone string into a list.
 */
package com.belbetra.ols.module.paypoi.parse;

import android.text.TextUtils;

import com.belbetra.ols.module.paypoi.bean.CldPayPoi;
import com.belbetra.ols.module.paypoi.bean.CldPayPoiDetail;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ProtGetPayPoiDetail
 * @Description: 获取POI详细内容请求的返回
 */
public class ProtGetPayPoiDetail extends ProtBase {

    public ProtPayPoiDetail data;

    /**
     * @MethodName: protParse
     * @Description: 协议解析
     */
    public CldPayPoi protParse() {
        // A missing payload yields null rather than an empty object, so callers must null-check
        // the result.
        if (data == null) {
            return null;
        }

        CldPayPoi res = new CldPayPoi();
        res.id = data.uid;
        res.name = data.show_name;
        res.typecode = data.search_code;
        res.x = data.x;
        res.y = data.y;

        CldPayPoiDetail detail = new CldPayPoiDetail();

        List<String> telLst = new ArrayList<String>();
        // Numbers are split on '/' and empty pieces are dropped: "a//b" splits into a, "", b and
        // yields [a, b]. A string without '/' is kept whole, and a null or empty string leaves
        // telNum as an empty list, not null.
        if (!TextUtils.isEmpty(data.tel_number)) {
            if (data.tel_number.contains("/")) {
                String[] tel = data.tel_number.split("/");
                if (tel != null) {
                    for (int i = 0; i < tel.length; i++) {
                        if (!TextUtils.isEmpty(tel[i])) {
                            telLst.add(tel[i]);
                        }
                    }
                }

            } else {
                telLst.add(data.tel_number);
            }
        }
        detail.telNum = telLst;
        detail.address = data.address;
        detail.description = data.description;
        detail.showScale = data.show_scale;
        detail.paymentMonth = data.payment_months;
        // show_time arrives as an int and is widened into the long showTime field.
        detail.showTime = data.show_time;
        res.detail = detail;
        return res;
    }
}
