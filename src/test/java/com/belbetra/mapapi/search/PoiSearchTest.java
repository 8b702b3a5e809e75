package com.belbetra.mapapi.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.model.SearchPattern;
import com.belbetra.mapapi.search.app.api.CldOnPoiSearchResultListener;
import com.belbetra.mapapi.search.app.api.CldPoiCitySearchOption;
import com.belbetra.mapapi.search.app.api.CldSearchOfflinePlugins;
import com.belbetra.mapapi.search.app.api.SearchInitParam;
import com.belbetra.mapapi.search.app.model.CldSearchResult;
import com.belbetra.mapapi.search.geocode.GeoCodeResult;
import com.belbetra.mapapi.search.geocode.GeoCoder;
import com.belbetra.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.belbetra.mapapi.search.geocode.ReverseGeoCodeOption;
import com.belbetra.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belbetra.mapapi.search.poi.AbsPoiSearch;
import com.belbetra.mapapi.search.poi.CldPoiSearch;
import com.belbetra.mapapi.search.poi.OnPoiSearchResultListener;
import com.belbetra.mapapi.search.poi.PluginsManager;
import com.belbetra.mapapi.search.poi.PoiCitySearchOption;
import com.belbetra.mapapi.search.poi.PoiResult;
import com.belbetra.mapapi.search.poi.PoiSearch;
import com.belbetra.mapapi.search.suggest.OnSuggestSearchResultListener;
import com.belbetra.mapapi.search.suggest.SuggestSearch;
import com.belbetra.mapapi.search.suggest.SuggestSearchOption;
import com.belbetra.mapapi.search.suggest.SuggestionResult;
import com.belbetra.ols.module.search.parse.ProtSearch;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldNvBaseManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PoiSearchTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private StubServer server;

    /** The one answer a search gets. */
    private static class Answer implements OnPoiSearchResultListener {
        int code = Integer.MIN_VALUE;
        PoiResult result;

        @Override
        public void onGetPoiSearchResult(int errorCode, PoiResult poiResult) {
            code = errorCode;
            result = poiResult;
        }

        Answer await() throws InterruptedException {
            for (int i = 0; i < 1000 && code == Integer.MIN_VALUE; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertTrue("no answer", code != Integer.MIN_VALUE);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        final String url = server.url();
        SearchInitParam param = new SearchInitParam();
        param.txSearchOpen = 0;
        param.dynamicParamListener = new SearchInitParam.IDynamicParamListener() {
            public long getDuid() { return 1; }
            public long getKuid() { return 0; }
            public long getSvrTime() { return System.currentTimeMillis() / 1000; }
            public String getSearchDomain() { return url; }
            public String getBusPlanDomain() { return url; }
        };
        SDKInitializer.initialize(RuntimeEnvironment.getApplication(), param);
    }

    @After
    public void tearDown() {
        server.stop();
        PluginsManager.unRegist();
    }

    @Test
    public void searchInCityOnline() throws Exception {
        PoiSearch search = PoiSearch.newInstance();
        Answer answer = new Answer();
        search.setOnPoiSearchListner(answer);
        PoiCitySearchOption option = new PoiCitySearchOption();
        option.keyword = "物流园";
        option.city = "深圳市";
        option.searchPattern = SearchPattern.SEARCH_ONLINE;
        search.searchInCity(option);
        answer.await();
        assertEquals(0, answer.code);
        assertNotNull(answer.result);
        assertTrue(answer.result.getPoiInfos().size() > 0);
        PoiInfo first = answer.result.getPoiInfos().get(0);
        assertTrue(first.name, first.name.contains("物流"));
        assertEquals(22.6, first.location.latitude, 0.2);
    }

    @Test
    public void searchByRangeGetsTheWholeRange() throws Exception {
        PoiSearch search = PoiSearch.newInstance();
        Answer answer = new Answer();
        search.setOnPoiSearchListner(answer);
        PoiCitySearchOption option = new PoiCitySearchOption();
        option.keyword = "物流";
        option.city = "深圳市";
        option.pageCapacity = 2;
        option.searchPattern = SearchPattern.SEARCH_ONLINE;
        search.searchInCity(option, 0, 4);
        answer.await();
        assertEquals(0, answer.code);
        assertEquals(4, answer.result.getPoiInfos().size());
    }

    @Test
    public void justPoiByRangeAsksForTheWholeRange() throws Exception {
        CldNvBaseManager.getInstance(); // loads the engine stand-in
        CldPoiSearch search = CldPoiSearch.newInstance();
        CldPoiCitySearchOption option = new CldPoiCitySearchOption();
        option.keyword = "物流";
        option.city = "深圳市";
        option.pageCapacity = 2;
        option.location = new LatLng(22.6, 114.1);
        option.searchPattern = SearchPattern.SEARCH_ONLINE;
        search.searchJustPOI(option, 0, 4);
        // the page the search service answered, as the search API keeps it (its listener is
        // handed no online result to pass on)
        Field api = CldPoiSearch.class.getDeclaredField("cldPoiSearchAPI");
        api.setAccessible(true);
        Field kept = AbsPoiSearch.class.getDeclaredField("searchResult");
        kept.setAccessible(true);
        ProtSearch.SearchResult page = null;
        for (int i = 0; i < 1000 && (page == null || page.pois == null || page.pois.isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            page = (ProtSearch.SearchResult) kept.get(api.get(search));
        }
        assertEquals(4, page.pois.size());
    }

    @Test
    public void offlineAnswerAfterDestroyIsDropped() throws Exception {
        CldNvBaseManager.getInstance(); // loads the engine stand-in
        CldNvBaseEnv.setAppContext(RuntimeEnvironment.getApplication());
        CldNvBaseEnv.saveNaviOnePath(tmp.getRoot().getPath());
        final int[] answers = {0};
        CldPoiSearch search = CldPoiSearch.newInstance();
        search.setOnPoiSearchListner(new CldOnPoiSearchResultListener() {
            public void onGetPoiSearchResult(int errorCode, CldSearchResult result) {
                answers[0]++;
            }
        });
        CldPoiCitySearchOption option = new CldPoiCitySearchOption();
        option.keyword = "物流园";
        option.city = "深圳市";
        option.location = new LatLng(22.6, 114.1);
        option.searchPattern = SearchPattern.SEARCH_OFFLINE;
        search.searchInCity(option);
        search.destroy(); // the screen closes before the offline answer
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, answers[0]);
    }

    @Test
    public void emptyKeywordGetsAnErrorAndNoPois() throws Exception {
        PoiSearch search = PoiSearch.newInstance();
        Answer answer = new Answer();
        search.setOnPoiSearchListner(answer);
        PoiCitySearchOption option = new PoiCitySearchOption();
        option.keyword = "";
        option.city = "深圳市";
        option.searchPattern = SearchPattern.SEARCH_ONLINE;
        search.searchInCity(option);
        answer.await();
        assertTrue(answer.code != 0);
        assertTrue(answer.result.getPoiInfos().isEmpty());
    }

    @Test
    public void reverseGeoCodeNamesTheDistrict() throws Exception {
        final ReverseGeoCodeResult[] got = new ReverseGeoCodeResult[1];
        GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                got[0] = result;
            }
        });
        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location = new LatLng(22.687, 114.124);
        coder.reverseGeoCode(option);
        for (int i = 0; i < 1000 && got[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer", got[0]);
        assertEquals(0, got[0].errorCode);
        assertEquals("深圳市", got[0].addressDetail.city);
        assertTrue(got[0].address, got[0].address.startsWith("广东省深圳市龙岗区"));
        // the answer keeps its point when the coder then asks for another one or is destroyed
        option.location = new LatLng(22.639, 113.811);
        coder.reverseGeoCode(option);
        coder.destroy();
        assertEquals(22.687, got[0].location.latitude, 0);
        assertEquals(114.124, got[0].location.longitude, 0);
    }

    @Test
    public void overlappingReverseRequestsEachReportTheirOwnPoint() throws Exception {
        final List<ReverseGeoCodeResult> got = new ArrayList<>();
        GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                got.add(result);
            }
        });
        ReverseGeoCodeOption longgang = new ReverseGeoCodeOption();
        longgang.location = new LatLng(22.687, 114.124);
        ReverseGeoCodeOption baoan = new ReverseGeoCodeOption();
        baoan.location = new LatLng(22.639, 113.811);
        coder.reverseGeoCode(longgang);
        coder.reverseGeoCode(baoan); // asked before the first one answers
        for (int i = 0; i < 1000 && got.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, got.size());
        for (ReverseGeoCodeResult r : got) {
            LatLng asked = "龙岗区".equals(r.addressDetail.district) ? longgang.location : baoan.location;
            assertEquals(r.addressDetail.district, asked.latitude, r.location.latitude, 0);
        }
    }

    @Test
    public void suggestionsMatchTheKeyword() throws Exception {
        final SuggestionResult[] got = new SuggestionResult[1];
        final int[] code = {Integer.MIN_VALUE};
        SuggestSearch suggest = SuggestSearch.newInstance();
        suggest.setOnSuggestSearchResultListener(new OnSuggestSearchResultListener() {
            public void onSuggestResult(int errorCode, SuggestionResult result) {
                code[0] = errorCode;
                got[0] = result;
            }
        });
        SuggestSearchOption option = new SuggestSearchOption();
        option.keyword = "深圳";
        option.city = "深圳市";
        suggest.requestSuggestion(option);
        for (int i = 0; i < 1000 && code[0] == Integer.MIN_VALUE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(0, code[0]);
        boolean named = false;
        for (PoiInfo info : got[0].getSuggestions()) {
            named |= info.name.contains("深圳");
        }
        assertTrue(named);
    }

    @Test
    public void offlineSearchGoesThroughThePluginToTheEngine() throws Exception {
        CldNvBaseManager.getInstance(); // loads the engine stand-in
        CldNvBaseEnv.setAppContext(RuntimeEnvironment.getApplication());
        CldNvBaseEnv.saveNaviOnePath(tmp.getRoot().getPath());
        // what the engine manager registers at start
        PluginsManager.regist(new CldSearchOfflinePlugins());
        PoiSearch search = PoiSearch.newInstance();
        Answer answer = new Answer();
        search.setOnPoiSearchListner(answer);
        PoiCitySearchOption option = new PoiCitySearchOption();
        option.keyword = "物流园";
        option.city = "深圳市";
        option.searchPattern = SearchPattern.SEARCH_OFFLINE;
        search.searchInCity(option);
        answer.await();
        // the stand-in holds no map data: the district has no offline map, so the answer is empty
        assertEquals(0, answer.code);
        assertTrue(answer.result.getPoiInfos().isEmpty());
    }
}
