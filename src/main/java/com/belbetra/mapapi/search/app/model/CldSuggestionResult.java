package com.belbetra.mapapi.search.app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestion检索结果类
 */
public class CldSuggestionResult {

    /**  poi信息，元素为CldPoiInfo类型. */
    public List<CldSearchSpec.CldPoiInfo> pois = new ArrayList<CldSearchSpec.CldPoiInfo>();
}
