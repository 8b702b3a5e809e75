/*
 * Extends the bound search option with a keyword-and-category flag, a source that defaults to
 * unknown, an online-to-offline pattern by default, a category list and a non-null location.
 */
package com.belbetra.mapapi.search.app.api;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.search.poi.PoiBoundSearchOption;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.util.List;

public class CldPoiBoundSearchOption extends PoiBoundSearchOption {
    public boolean useKeyAndCatgory = false;
    public ProtSearch.SearchFrom searchFrom = ProtSearch.SearchFrom.FROM_UNKNOWN;
    public SearchPattern searchPattern = SearchPattern.SEARCH_ONLINE_TO_OFFLINE;
    public List<String> lstOfCatgory;
    public LatLng location = new LatLng();
}
