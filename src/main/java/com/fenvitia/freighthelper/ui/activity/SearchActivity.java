/*
 * Lets the user pick a place for one route slot, chosen by the "type" extra (1, 2 or 3, default
 * 3). It returns the pick to the caller with result code 1001, an "info" PoiInfo extra and the
 * same "type". Typing switches between the saved history list and a live list fed by delayed
 * suggestion requests. The search button or the adapter's search callback runs a city POI search
 * around the nav map center. A single hit is returned at once. Several hits are stored as a
 * keyword history entry and SearchResultActivity is opened; that screen reads its first page from
 * SearchAPI.getInstance().getPoiResult(), and its pick is relayed back through onActivityResult.
 */
package com.fenvitia.freighthelper.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.search.poi.OnPoiSearchResultListener;
import com.belbetra.mapapi.search.poi.PoiCitySearchOption;
import com.belbetra.mapapi.search.poi.PoiResult;
import com.belbetra.mapapi.search.suggest.OnSuggestSearchResultListener;
import com.belbetra.mapapi.search.suggest.SuggestSearch;
import com.belbetra.mapapi.search.suggest.SuggestSearchOption;
import com.belbetra.mapapi.search.suggest.SuggestionResult;
import com.belbetra.mapapi.util.CoordinateConverter;
import com.belbetra.nv.map.CldMapApi;
import com.yanzhenjie.recyclerview.swipe.SwipeItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeItemLongClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.fenvitia.api.search.SearchAPI;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.eventbus.AccountEvent;
import com.fenvitia.freighthelper.ui.activity.base.BaseActivity;
import com.fenvitia.freighthelper.ui.adapter.HistoryAdapter;
import com.fenvitia.freighthelper.ui.adapter.SearchAdapter;
import com.fenvitia.freighthelper.ui.customview.SearchCleanEditText;
import com.fenvitia.freighthelper.utils.CldPoiUtil;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;
import com.zhy.android.percent.support.PercentLinearLayout;

import hmi.packages.HPDefine;

public class SearchActivity extends BaseActivity implements TextWatcher, View.OnClickListener, OnPoiSearchResultListener, OnSuggestSearchResultListener {

    private TextView mTitle;

    private SearchCleanEditText et_search;
    private ImageView iv_titleleft;
    private TextView iv_titleright;
    private SwipeMenuRecyclerView rv_history_list, rv_search_list;
    private PercentLinearLayout layout_history;

    /**
     * Which slot is being picked; it selects the hint and is copied into every result intent.
     */
    private int type;
    /**
     * Message code for the delayed suggestion request handled by mHandler.
     */
    private final int MSG_SUGGEST = 1001;

    /**
     * One suggestion client and one option object serve every request: initData sets the location
     * once and suggest() only swaps the keyword.
     */
    private SuggestSearch suggestSearch = SuggestSearch.newInstance();
    private SuggestSearchOption option = new SuggestSearchOption();

    private HistoryAdapter historyAdapter;
    private SearchAdapter searchAdapter;

    /**
     * Keyword of the latest POI search; onGetPoiSearchResult stores it as history and passes it
     * on, so it must be set before the async answer arrives.
     */
    private String keyword = "";

    @Override
    public void onMessageEvent(AccountEvent event) {
        super.onMessageEvent(event);
    }

    @Override
    protected void initViews() {
        mTitle = findViewById(R.id.title_top_text);
        et_search = findViewById(R.id.et_search);
        iv_titleleft = findViewById(R.id.title_top_leftImg);
        rv_history_list = findViewById(R.id.rv_history_list);
        rv_search_list = findViewById(R.id.rv_search_list);
        layout_history = findViewById(R.id.layout_history);
        iv_titleright = findViewById(R.id.title_top_rightText);
    }

    @Override
    protected void messageEvent(AccountEvent event) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void updateUI() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing "type" falls back to 3; getExtras() is used directly, so the starting intent
        // must carry extras.
        type = intent.getExtras().getInt("type", 3);
        // Types 1 and 2 set the start and via hints and type 3 the end hint; any other value keeps
        // the layout's own hint.
        if (type == 1) {
            et_search.setHint("请输入起点");
        } else if (type == 2) {
            et_search.setHint("请输入经由地");
        }
        if (type == 3) {
            et_search.setHint("请输入终点");
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        rv_history_list.setLayoutManager(manager);
        rv_history_list.setAutoLoadMore(false);
        // The adapter and its listeners are built only when the list has no adapter yet; an
        // attached HistoryAdapter is reused as it is.
        if (rv_history_list.getAdapter() == null) {
            historyAdapter = new HistoryAdapter(this);
            rv_history_list.setSwipeItemClickListener(new SwipeItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    hideKeyBoard();
                    PoiInfo poiInfo = historyAdapter.getPoiInfo(position);
                    if (poiInfo != null) {
                        // An entry with an address is returned directly. An entry without one,
                        // such as the keyword entries saved when a search had several hits, is
                        // searched again by its name.
                        if (!TextUtils.isEmpty(poiInfo.address)) {
                            CldPoiUtil.addSearchHistory(poiInfo);
                            Intent intent = new Intent();
                            intent.putExtra("info", poiInfo);
                            intent.putExtra("type", type);
                            setResult(1001, intent);
                            finish();
                        } else {
                            search(poiInfo.name);
                            // Setting the text fires onTextChanged, which shows the search list
                            // and queues a suggestion request.
                            et_search.setText(poiInfo.name);
                        }
                    }
                }
            });
            rv_history_list.setSwipeItemLongClickListener(new SwipeItemLongClickListener() {
                @Override
                public void onItemLongClick(View itemView, int position) {
                    hideKeyBoard();
                    // Long-press removes the entry at once, with no confirmation step.
                    historyAdapter.delete(position);
                }
            });
            rv_history_list.setAdapter(historyAdapter);
        } else if (rv_history_list.getAdapter() instanceof HistoryAdapter) {
            historyAdapter = (HistoryAdapter) rv_history_list.getAdapter();
        }

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(OrientationHelper.VERTICAL);
        rv_search_list.setLayoutManager(manager1);
        searchAdapter = new SearchAdapter(this, true, new SearchAdapter.IOnClickSearchListener() {
            @Override
            public void onClick() {
                search();
            }
        });
        rv_search_list.setSwipeItemClickListener(new SwipeItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // This local type shadows the field and holds the row view type: 2 is a POI row
                // and 1 a history row. The slot type is reached through SearchActivity.this.type.
                int type = searchAdapter.getItemViewType(position);
                if (type == 2) {
                    PoiInfo poiInfo = searchAdapter.getPoiInfo(position);
                    if (poiInfo != null) {
                        CldPoiUtil.addSearchHistory(poiInfo);
                        Intent intent = new Intent();
                        intent.putExtra("info", poiInfo);
                        intent.putExtra("type", SearchActivity.this.type);
                        setResult(1001, intent);
                        finish();
                    }
                } else if (type == 1) {
                    search(searchAdapter.getHistory(position).poiName);
                    et_search.setText(searchAdapter.getHistory(position).poiName);
                }
            }
        });
        rv_search_list.setAdapter(searchAdapter);

        // The nav map center gives x as longitude and y as latitude; suggestions use the center
        // read here, while search() reads it again on each call.
        HPDefine.HPWPoint point = CldMapApi.getNMapCenter();
        option.location.latitude = point.y;
        option.location.longitude = point.x;
        suggestSearch.setOnSuggestSearchResultListener(this);
        // The search button starts hidden because the field is empty; onTextChanged shows it once
        // there is text.
        iv_titleright.setVisibility(View.INVISIBLE);
        showKeyBoard();
    }

    @Override
    protected void setListener() {
        et_search.addTextChangedListener(this);
        iv_titleleft.setOnClickListener(this);
        iv_titleright.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_search;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_top_leftImg) {
            hideKeyBoard();
            finish();
        } else if (v.getId() == R.id.title_top_rightText) {
            hideKeyBoard();
            search();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text clears the suggestions and shows history; any text shows the search list and
        // passes the keyword to the adapter.
        if (TextUtils.isEmpty(s)) {
            searchAdapter.setData(null);
            rv_search_list.setVisibility(View.GONE);
            layout_history.setVisibility(View.VISIBLE);
            iv_titleright.setVisibility(View.INVISIBLE);
        } else {
            rv_search_list.setVisibility(View.VISIBLE);
            layout_history.setVisibility(View.GONE);
            searchAdapter.setKeyWord(s.toString(), true);
            iv_titleright.setVisibility(View.VISIBLE);
        }
        // Every edit queues a message 500 ms later. Edits at 0 ms and 200 ms queue messages for
        // 500 ms and 700 ms; the first runs, removes the second, and suggest() reads the text as
        // it stands at 500 ms.
        Message msg = mHandler.obtainMessage();
        msg.what = MSG_SUGGEST;
        mHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * Created without a looper argument, so it uses the looper of the thread that builds the
     * activity, and suggest() runs there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_SUGGEST) {
                // Clearing the queued duplicates lets one request cover every edit made since the
                // first queued message.
                mHandler.removeMessages(MSG_SUGGEST);
                suggest();
            }
        }
    };

    private void search() {
        search(et_search.getText().toString());
    }

    /**
     * Starts an async search for page 0 with 10 results around the current map center. The answer
     * comes to onGetPoiSearchResult, which closes the progress shown here.
     */
    private void search(String keyword) {
        this.keyword = keyword;
        PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
        citySearchOption.keyword = keyword;
        citySearchOption.pageNum = 0;
        HPDefine.HPWPoint point = CldMapApi.getNMapCenter();
        citySearchOption.location.longitude = point.x;
        citySearchOption.location.latitude = point.y;
        citySearchOption.pageCapacity = 10;
        citySearchOption.noJump = false;
        SearchAPI.getInstance().search(citySearchOption, this);
        WaitingProgressTool.showProgress(this);
    }

    private void suggest() {
        // Uses whatever the field holds when the message fires, which can be empty; answers come
        // to onSuggestResult.
        option.keyword = et_search.getText().toString();
        suggestSearch.requestSuggestion(option);
    }

    @Override
    public void onSuggestResult(int status, SuggestionResult res) {
        // Only status 0 with a result replaces the rows; any other outcome leaves the list as it
        // was.
        if (status == 0 && res != null) {
            searchAdapter.setData(res.getSuggestions());
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetPoiSearchResult(int status, PoiResult poiResult) {
        // Closed before any branch, so the progress goes away on every outcome, including no
        // results.
        WaitingProgressTool.closeshowProgress();
        if (status == 0 && poiResult != null && poiResult.getPoiInfos() != null && poiResult.getPoiInfos().size() > 0) {
            // With exactly one hit, its location is converted with CoordinateConverter and cast to
            // long for the history point (1.9 becomes 1). The POI is then returned straight to the
            // caller.
            if (poiResult.getPoiInfos() != null && poiResult.getPoiInfos().size() == 1) {
                //结果仅有一条直接显示到地图上
                PoiInfo poiInfo = poiResult.getPoiInfos().get(0);
                HPDefine.HPWPoint point = new HPDefine.HPWPoint();
                LatLng latLng = CoordinateConverter.LatLngConvertCld(poiInfo.location);
                point.y =  (long)latLng.latitude;
                point.x =  (long)latLng.longitude;
                CldPoiUtil.addSearchHistory(poiInfo.name, poiInfo.address, poiInfo.uid, point, null, true);
                Intent intent = new Intent();
                intent.putExtra("info", poiInfo);
                intent.putExtra("type", type);
                setResult(1001, intent);
                finish();
            } else {
                //显示搜索结果列表
                CldPoiUtil.addSearchHistory(keyword, "", "", null, null, false);
                historyAdapter.updateHistoryList();
                // Reports the history list as not empty, with more to load.
                rv_history_list.loadMoreFinish(false, true);
                Intent intent = new Intent();
                intent.setClass(this, SearchResultActivity.class);
                intent.putExtra("keyword", keyword);
                intent.putExtra("type", type);
                // Request code 1003 is the one onActivityResult checks before relaying the pick.
                startActivityForResult(intent, 1003);
            }
        } else {
            Toast.makeText(this, "搜索无结果", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data intent are checked; leaving the result screen
        // without a pick brings no data, so this screen stays open.
        if (requestCode == 1003 && data != null && data.getExtras() != null) {
            Intent intent = new Intent();
            // getParcelable is generic, so the cast picks the putExtra(String, Parcelable)
            // overload.
            intent.putExtra("info", (Parcelable) data.getExtras().getParcelable("info"));
            intent.putExtra("type", type);
            setResult(1001, intent);
            finish();
        }
    }

    private void showKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED | InputMethodManager.SHOW_IMPLICIT);
        imm.toggleSoftInput(InputMethodManager.HIDE_NOT_ALWAYS, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideKeyBoard();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hiding on pause as well keeps the keyboard down while another screen, such as
        // SearchResultActivity, is in front.
        hideKeyBoard();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        // Screens started for a result use the down-enter animation for the new screen and the
        // none animation for this one.
        overridePendingTransition(R.anim.anim_page_down_enter, R.anim.anim_page_none);
    }
}
