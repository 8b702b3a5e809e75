/*
 * Data holder that extends ProtBase with a data type code, a total count and a list of destination
 * records.
 */
package com.belbetra.ols.module.favorite.parse;

import com.belbetra.ols.module.favorite.bean.CldOlsDestinationInfo;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.List;

public class ProtDestination extends ProtBase {

    /** 数据类型 */
    public int datatype;

    /** 总数量 */
    public int totalnum;

    /** 数据 */
    public List<CldOlsDestinationInfo> data;
}
