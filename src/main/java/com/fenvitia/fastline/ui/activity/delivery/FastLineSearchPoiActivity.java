/*
 * Lets the user pick a place by typing a keyword that is searched within one region, and lists the
 * hits. Intent extras supply the region name, a starting address and a car id. initData reads them
 * and builds the adapter with truck routing parameters derived from the car id, so it must run
 * before initControl. After typing pauses for 800 ms, each edit of the search box starts a city
 * search. That result arrives in onGetPoiSearchResult, which closes the progress dialog, updates
 * the count banner and replaces the adapter's rows. onSuggestResult gives suggestion results the
 * same handling.
 */
package com.fenvitia.fastline.ui.activity.delivery;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbetra.mapapi.search.poi.OnPoiSearchResultListener;
import com.belbetra.mapapi.search.poi.PoiCitySearchOption;
import com.belbetra.mapapi.search.poi.PoiResult;
import com.belbetra.mapapi.search.poi.PoiSearch;
import com.belbetra.mapapi.search.suggest.OnSuggestSearchResultListener;
import com.belbetra.mapapi.search.suggest.SuggestSearch;
import com.belbetra.mapapi.search.suggest.SuggestionResult;
import com.belbetra.navisdk.hy.routeplan.HYRoutePlanParm;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.fenvitia.fastline.adapter.FastLineSearchPoiAdapter;
import com.fenvitia.fastline.manager.FastLineOrderManager;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.base.BaseButterKnifeActivity;
import com.fenvitia.freighthelper.ui.customview.ClearEditGrayText;
import com.fenvitia.freighthelper.utils.WaitingProgressTool;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**搜索点
 */

public class FastLineSearchPoiActivity  extends BaseButterKnifeActivity implements OnPoiSearchResultListener,OnSuggestSearchResultListener {
    @BindView(R.id.et_searchpoi)
    ClearEditGrayText etSearchpoi;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.rl_searcharesult)
    ViewGroup rlSearcharesult;

    @BindView(R.id.tv_searcharesult)
    TextView tvSearcharesult;

    /**
     * Both search clients are created with the activity; initControl registers this activity as
     * the result listener of each.
     */
    private SuggestSearch mSuggestSearch = SuggestSearch.newInstance();
    private PoiSearch mPoiSearch=PoiSearch.newInstance();

    FastLineSearchPoiAdapter mAdapter;
    private String mRegionname;
    private String mAddress;
    /**
     * Stays 0 when the intent has no car id, and getHyParam then returns null.
     */
    private int mCarId;



    @Override
    public int getLayoutId() {
        return R.layout.activity_fastline_searchpoi_deliver;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        initControl();
    }

    private void initData() {
        mRegionname = getIntent().getStringExtra("SearchPoi_regionname");
        mAddress = getIntent().getStringExtra("SearchPoi_address");
        // mCarId has to be set before getHyParam runs on the next line, since the routing
        // parameters are read from it.
        mCarId = getIntent().getIntExtra("carid", 0);
        mAdapter = new FastLineSearchPoiAdapter(this,getHyParam());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.setLayoutManager(layoutManager);
    }


    private void initControl() {
        // The dialog is shown only when a starting address exists, because setting that address
        // into the box below triggers a search whose callback closes the dialog.
        if (!TextUtils.isEmpty(mAddress)) {
            WaitingProgressTool.showProgress(this);
        }
        mSuggestSearch.setOnSuggestSearchResultListener(this);
        mPoiSearch.setOnPoiSearchListner(this);
        // RxTextView also emits the box's current text on subscription. debounce keeps only the
        // last value after 800 ms of quiet, so that emission and the setText below collapse into
        // one search when they arrive close together.
        RxTextView.textChanges(etSearchpoi).debounce(800L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        // Empty text starts no search, so clearing the box leaves the previous
                        // results on screen.
                        if(!TextUtils.isEmpty(charSequence.toString())){
                            PoiCitySearchOption option = new PoiCitySearchOption();
                            option.keyword = charSequence.toString();
                            // The search is limited to the region name taken from the intent.
                            option.city = mRegionname;
                            mPoiSearch.searchInCity(option);
                        }
                    }
                });

        // Setting the text after subscribing sends the starting address through the same debounced
        // search; the cursor is then moved to its end.
        etSearchpoi.setText(mAddress);
        etSearchpoi.setSelection(mAddress.length());
    }

    /**
     * The title bar's back arrow closes the screen.
     */
    @OnClick(R.id.iv_titleleft)
    public void onClick() {
        finish();
    }

    @Override
    public void onSuggestResult(int errorCode, SuggestionResult suggestionResult) {

        // Closed first, so that every callback, whether success or error, dismisses the dialog
        // opened in initControl.
        WaitingProgressTool.closeshowProgress();
        // Rows are replaced only on success. On an error that still has a result, a toast shows
        // its message and the banner hides, but the old rows stay. A null result changes nothing
        // but the dialog.
        if (errorCode == 0 && suggestionResult != null) {
            if(suggestionResult.getSuggestions().size()>0){
                rlSearcharesult.setVisibility(View.VISIBLE);

                // The banner text embeds the hit count; for example, 5 suggestions put 5 into the
                // message.
                tvSearcharesult.setText("共找到"+suggestionResult.getSuggestions().size()+"个结果");

            }else{
                rlSearcharesult.setVisibility(View.GONE);
            }
            // The current box text is passed to the adapter along with the new rows.
            mAdapter.resetPois(suggestionResult.getSuggestions(),etSearchpoi.getText().toString());
        }else if((errorCode != 0)&&suggestionResult!=null){
            Toast.makeText(this,suggestionResult.errorMsg,Toast.LENGTH_SHORT).show();
            rlSearcharesult.setVisibility(View.GONE);
        }
    }
    /**
     * Builds truck routing parameters for the car stored under mCarId in FastLineOrderManager. It
     * returns null when mCarId is 0 or less or no car is stored under it, and the adapter then
     * receives that null.
     */
    private HYRoutePlanParm getHyParam() {
        HYRoutePlanParm rpParm = null;
        if (mCarId > 0) {
            CldSapKDeliveryParam.CarInfo carinfo = FastLineOrderManager.getInsance().getmCarinfo().get(mCarId);
            if (carinfo != null) {
                rpParm = new HYRoutePlanParm();
                // truckType starts at 2 and keeps that value unless tvt matches one of the four
                // cases below.
                rpParm.truckType = 2;
                rpParm.weightFlag = 2;
                rpParm.height = carinfo.tht;
                // The stored height is divided by ten; for example, tht 42 gives 4.2.
                rpParm.height = rpParm.height / 10f;
                // A zero twt leaves weight at the field's default value.
                if(carinfo.twt!=0){
                    //<=100   *0.1       >100 -90
                    if(carinfo.twt<=100){
                        rpParm.weight = carinfo.twt / 10f;
                    }else{
                        rpParm.weight = carinfo.twt - 90f;
                    }
                }
                rpParm.width = carinfo.twh;
                // Width is scaled the same way as height; for example, twh 25 gives 2.5.
                rpParm.width = rpParm.width / 10f;
                // Maps four single-bit tvt values to truck types 1 to 4. Any other tvt, including
                // one with several of these bits set, keeps truckType 2.
                switch (carinfo.tvt) {
                    case 0x02000000:
                        rpParm.truckType = 2;
                        break;
                    case 0x01000000:
                        rpParm.truckType = 1;
                        break;
                    case 0x04000000:
                        rpParm.truckType = 3;
                        break;
                    case 0x08000000:
                        rpParm.truckType = 4;
                        break;
                }
            }
        }
        return rpParm;
    }

    @Override
    public void onGetPoiSearchResult(int error, PoiResult poiResult) {
        WaitingProgressTool.closeshowProgress();
        // Same handling as onSuggestResult, applied to the place list of a city search.
        if (error == 0 && poiResult != null) {
            if(poiResult.getPoiInfos().size()>0){
                rlSearcharesult.setVisibility(View.VISIBLE);

                tvSearcharesult.setText("共找到"+poiResult.getPoiInfos().size()+"个结果");

            }else{
                rlSearcharesult.setVisibility(View.GONE);
            }
            // The adapter's old rows are replaced only on this success path.
            mAdapter.resetPois(poiResult.getPoiInfos(),etSearchpoi.getText().toString());
        }else if((error != 0)&&poiResult!=null){
            Toast.makeText(this,poiResult.errorMsg,Toast.LENGTH_SHORT).show();
            rlSearcharesult.setVisibility(View.GONE);
        }
    }
}
