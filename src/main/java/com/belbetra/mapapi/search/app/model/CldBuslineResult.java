package com.belbetra.mapapi.search.app.model;

import com.belbetra.mapapi.search.busline.AbsBuslineResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交线路检索结果类
 */
public class CldBuslineResult extends AbsBuslineResult {

    /**  公交线路列表. */
    public List<CldSearchSpec.CldBusLine> buslines = new ArrayList<CldSearchSpec.CldBusLine>();
}
