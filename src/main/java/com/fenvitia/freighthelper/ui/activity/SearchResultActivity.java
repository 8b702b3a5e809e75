/*
 * Lists the several POI hits of a keyword search and returns the tapped one with result code 1003
 * and an "info" extra, which SearchActivity relays. loadData takes the first page from
 * SearchAPI.getInstance().getPoiResult(). Scrolling to the end asks for later pages with the same
 * keyword, current map center and page size 10, and each answer is appended. Tapping the close
 * text or the background finishes with no result.
 */
package com.fenvitia.freighthelper.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belbetra.log.CldLog;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.search.poi.OnPoiSearchResultListener;
import com.belbetra.mapapi.search.poi.PoiCitySearchOption;
import com.belbetra.mapapi.search.poi.PoiResult;
import com.belbetra.nv.map.CldMapApi;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.fenvitia.api.search.SearchAPI;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.eventbus.AccountEvent;
import com.fenvitia.freighthelper.ui.activity.base.BaseActivity;
import com.fenvitia.freighthelper.ui.adapter.SearchAdapter;
import com.fenvitia.freighthelper.utils.ActivityStateUtil;
import com.fenvitia.freighthelper.utils.CldPoiUtil;
import com.zhy.android.percent.support.PercentRelativeLayout;

import hmi.packages.HPDefine;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener, OnPoiSearchResultListener {

    private SwipeMenuRecyclerView rv_search_list;

    private TextView txt_clear, txt_title;

    private PercentRelativeLayout layout_main;

    private SearchAdapter searchAdapter;
    private String keyword = "";
    /**
     * Index of the last page loaded; page 0 comes from the search made before this screen opened,
     * so the first load-more asks for page 1.
     */
    private int pageNum = 0;

    @Override
    public void onMessageEvent(AccountEvent event) {
        super.onMessageEvent(event);
    }

    @Override
    protected void initViews() {
        rv_search_list = findViewById(R.id.rv_search_list);
        txt_clear = findViewById(R.id.txt_clear);
        layout_main = findViewById(R.id.layout_main);
        txt_title = findViewById(R.id.txt_title);
        // Solid line color first; after 800 ms the background turns transparent and the status bar
        // color is set, and finish() restores the solid color.
        layout_main.setBackgroundResource(R.color.common_line_bg);
        layout_main.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout_main.setBackgroundResource(R.color.common_trans_bg);
                ActivityStateUtil.setStatusBarColor(SearchResultActivity.this, R.color.messagebar_bg);
            }
        }, 800);
    }

    @Override
    protected void messageEvent(AccountEvent event) {

    }

    @Override
    protected boolean setTitleBarColor() {
        // Returns false to the base class's title-bar color hook; the status bar color is set by
        // the delayed runnable in initViews instead.
        return false;
    }

    @Override
    protected void loadData() {
        // Uses searchAdapter, so initData must have run first; the list is filled only when the
        // stored result has a POI list.
        PoiResult poiResult = SearchAPI.getInstance().getPoiResult();
        if (poiResult != null && poiResult.getPoiInfos() != null) {
            searchAdapter.setData(poiResult.getPoiInfos());
        }
    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // This keyword drives every later page request; when it is null or empty, load-more sends
        // nothing.
        keyword = intent.getExtras().getString("keyword");
        int type = intent.getExtras().getInt("type", 3);
        // Unlike SearchActivity's hints, any type other than 1 or 2 gets the end-point title.
        if (type == 1) {
            txt_title.setText("确认起点");
        } else if (type == 2) {
            txt_title.setText("确认经由地");
        } else {
            txt_title.setText("确认终点");
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rv_search_list.setLayoutManager(manager);
        // Reports the list as not empty with more to load before auto load-more is turned on, so
        // reaching the end calls onLoadMore.
        rv_search_list.loadMoreFinish(false, true);
        rv_search_list.setAutoLoadMore(true);
        searchAdapter = new SearchAdapter(this);
        searchAdapter.setKeyWord(keyword, false);
        rv_search_list.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                PoiInfo poiInfo = searchAdapter.getPoiInfo(position);
                if (poiInfo != null) {
                    CldPoiUtil.addSearchHistory(poiInfo);
                    Intent intent = new Intent();
                    intent.putExtra("info", poiInfo);
                    // Only "info" is returned; SearchActivity adds the type itself and checks only
                    // the request code.
                    setResult(1003, intent);
                    finish();
                }
            }
        });
        rv_search_list.setAdapter(searchAdapter);
        rv_search_list.setLoadMoreListener(new SwipeMenuRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number grows before each request, so page 1 comes first, then 2, and so
                // on.
                pageNum++;
                search(pageNum);
            }
        });
        // These load-more view callbacks only write log lines.
        rv_search_list.setLoadMoreView(new SwipeMenuRecyclerView.LoadMoreView() {

            @Override
            public void onLoading() {
                CldLog.v("CLDLOG", "onLoading");
            }

            @Override
            public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
                CldLog.v("CLDLOG", "onLoadFinish");
            }

            @Override
            public void onWaitToLoadMore(SwipeMenuRecyclerView.LoadMoreListener loadMoreListener) {
                CldLog.v("CLDLOG", "onWaitToLoadMore");
            }

            @Override
            public void onLoadError(int errorCode, String errorMessage) {
                CldLog.v("CLDLOG", "onLoadError");
            }
        });
        layout_main.setOnClickListener(this);
    }

    @Override
    protected void setListener() {
        txt_clear.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_search_result;
    }

    @Override
    public void onClick(View v) {
        // The background and the close text both finish with no result set.
        if (v.getId() == R.id.txt_clear || v.getId() == R.id.layout_main) {
            finish();
        }

    }

    private void search(int pageNum) {
        if (!TextUtils.isEmpty(keyword)) {
            PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
            citySearchOption.keyword = keyword;
            HPDefine.HPWPoint point = CldMapApi.getNMapCenter();
            citySearchOption.location.longitude = point.x;
            citySearchOption.location.latitude = point.y;
            citySearchOption.pageCapacity = 10;
            citySearchOption.noJump = false;
            citySearchOption.pageNum = pageNum;
            SearchAPI.getInstance().search(citySearchOption, this);
        }
    }

    @Override
    public void onGetPoiSearchResult(int status, PoiResult poiResult) {
        // Success appends the page and reports (dataEmpty false, hasMore true), even when the page
        // is empty; failure or a null result reports (true, false), so no more pages are expected.
        if (status == 0 && poiResult != null) {
            searchAdapter.addData(poiResult.getPoiInfos());
            rv_search_list.loadMoreFinish(false, true);
        } else {
            rv_search_list.loadMoreFinish(true, false);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.anim_page_down_enter, R.anim.anim_page_none);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.anim_page_down_enter, R.anim.anim_page_none);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_page_down_enter, R.anim.anim_page_none);
        // After super.finish the background and the status bar go back to the solid line color.
        layout_main.setBackgroundResource(R.color.common_line_bg);
        ActivityStateUtil.setStatusBarColor(this, R.color.common_line_bg);
    }
}
