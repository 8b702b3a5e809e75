/*
 * Feeds a RecyclerView one list made of history entries first, then POI results, then optionally a
 * single "more results" footer row. Positions are split by historyCount and poiCount:
 * getItemViewType maps a position to type 1, 2 or 3, onCreateViewHolder builds the holder for that
 * type, and onBindViewHolder subtracts historyCount to index into the POI list. Each list change
 * must refresh its count before notifyDataSetChanged, which setData, addData and setHistoryBeans
 * do. A click on the footer is forwarded to the listener given at construction.
 */
package com.fenvitia.freighthelper.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.mapapi.util.CoordinateConverter;
import com.belbetra.navisdk.utils.CldModeUtils;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.SearchHistoryBean;
import com.fenvitia.freighthelper.utils.CldPoiUtil;
import com.fenvitia.freighthelper.utils.CommonUtils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<PoiInfo> mPois = new ArrayList<>();
    private String keyword = "";
    /**
     * When true and at least one POI is held, getItemCount adds one footer row after history and
     * POIs.
     */
    private boolean hasSeachItem = false;
    private IOnClickSearchListener searchListener;
    private List<SearchHistoryBean> historyBeans = new ArrayList<>();
    /**
     * These cached sizes drive all position arithmetic, so they must match mPois and historyBeans
     * after every change.
     */
    private int poiCount = 0;
    private int historyCount = 0;
    private Context mContext;

    public interface IOnClickSearchListener {
        void onClick();
    }

    /**
     * Leaves hasSeachItem false and no listener, so no footer row is ever counted.
     */
    public SearchAdapter(Context context) {
        super();
        this.mContext = context;
    }

    public SearchAdapter(Context context, boolean hasSeachItem, IOnClickSearchListener searchListener) {
        super();
        this.mContext = context;
        this.searchListener = searchListener;
        this.hasSeachItem = hasSeachItem;
    }

    /**
     * Replaces the POI list; a null argument just empties it.
     */
    public void setData(List<PoiInfo> poiInfos) {
        mPois.clear();
        if (poiInfos != null) {
            mPois.addAll(poiInfos);
        }
        poiCount = mPois.size();
        this.notifyDataSetChanged();
    }

    /**
     * There is no null check here, unlike setData, so callers must pass a list.
     */
    public void setHistoryBeans(List<SearchHistoryBean> beans) {
        historyBeans.clear();
        historyBeans.addAll(beans);
        historyCount = historyBeans.size();
        this.notifyDataSetChanged();
    }

    /**
     * Appends a page of POIs; existing rows keep their positions and only the footer moves down.
     */
    public void addData(List<PoiInfo> poiInfos) {
        if (poiInfos != null) {
            mPois.addAll(poiInfos);
        }
        poiCount = mPois.size();
        this.notifyDataSetChanged();
    }

    public PoiInfo getPoiInfo(int position) {
        // With 3 history entries, position 5 gives POI index 2; a position past the last POI, such
        // as the footer, yields null.
        int poiPosition = position - historyCount;
        return poiPosition < mPois.size() ? mPois.get(poiPosition) : null;
    }

    public SearchHistoryBean getHistory(int position) {
        return position < historyBeans.size() ? historyBeans.get(position) : null;
    }

    /**
     * The keyword only affects highlighting during binding; with isHistory false nothing is
     * notified, so rows already on screen keep their old highlight until rebound.
     */
    public void setKeyWord(String key, boolean isHistory) {
        this.keyword = key;
        if (isHistory) {
            List<SearchHistoryBean> beans = CldPoiUtil.getHistoryList(key);
            setHistoryBeans(beans);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 share the item_search layout but use different holders; any other type
        // gets the footer layout.
        if (viewType == 1) {
            return new HistoryItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false));
        } else if (viewType == 2) {
            return new SearchItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search, parent, false));
        } else {
            return new SearchHolder(LayoutInflater.from(mContext).inflate(R.layout.item_search_more, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof SearchItemHolder) {
            SearchItemHolder itemHolder = (SearchItemHolder) viewHolder;
            // Same offset as getPoiInfo: POI rows start right after the history rows.
            PoiInfo info = mPois.get(position - historyCount);
            Spannable spanned = CommonUtils.formateName(mContext.getResources().getColor(R.color.T7), keyword, info.name, false);
            itemHolder.name.setText(spanned);
            itemHolder.txt_address.setText(info.address);
            // The location is converted to the coordinate form used by CldModeUtils, and the int
            // casts drop any fractional part before the distance lookup.
            LatLng loc = CoordinateConverter.LatLngConvertCld(info.location);
            String dis = CldModeUtils.getDistanceByLoc((int) loc.longitude, (int) loc.latitude, true);
            // Setting empty text clears a distance left over from a recycled row.
            if (!TextUtils.isEmpty(dis)) {
                itemHolder.txt_distance.setText(dis);
            } else {
                itemHolder.txt_distance.setText("");
            }
        }
        // This is a separate if rather than else-if, but holder classes are distinct, so at most
        // one branch runs per bind.
        if (viewHolder instanceof HistoryItemHolder) {
            HistoryItemHolder itemHolder = (HistoryItemHolder) viewHolder;
            SearchHistoryBean historyBean = historyBeans.get(position);
            Spannable spanned = CommonUtils.formateName(mContext.getResources().getColor(R.color.T7), keyword, historyBean.poiName, false);
            itemHolder.name.setText(spanned);
            // History rows show only the name and a clock icon, hiding the address line.
            itemHolder.txt_address.setVisibility(View.GONE);
            itemHolder.img_icon.setImageResource(R.mipmap.push_notification_clock);
        } else if (viewHolder instanceof SearchHolder) {
            SearchHolder itemHolder = (SearchHolder) viewHolder;
            itemHolder.txt_clear.setText("查看更多结果");
            // A fresh listener is set on every bind, replacing the previous one on a recycled
            // footer.
            itemHolder.layout_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchListener != null) {
                        searchListener.onClick();
                    }
                }
            });
        }
    }

    // 1: history entry, 2: poi result, 3: "more results" footer
    @Override
    public int getItemViewType(int position) {
        // With historyCount 2 and poiCount 3, positions 0–1 are history, 2–4 are POIs and 5 is the
        // footer.
        return position < historyCount ? 1 : (position < (historyCount + poiCount) ? 2 : 3);
    }

    @Override
    public int getItemCount() {
        // The footer is counted only when the adapter was built with it enabled and at least one
        // POI is present, so an empty result never shows "more results".
        return hasSeachItem ? (mPois.size() > 0 ? historyCount + poiCount + 1 : historyCount + poiCount) : (historyCount + poiCount);
    }

    /**
     * Footer holder; layout_search is the clickable area wired in onBindViewHolder.
     */
    public static final class SearchHolder extends RecyclerView.ViewHolder {
        TextView txt_clear;
        PercentRelativeLayout layout_search;

        public SearchHolder(View view) {
            super(view);
            txt_clear = (TextView) view.findViewById(R.id.txt_clear);
            layout_search = (PercentRelativeLayout) view.findViewById(R.id.layout_search);
        }
    }


    public static final class SearchItemHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView txt_address;
        TextView txt_distance;
        PercentRelativeLayout layoutItem;

        public SearchItemHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.txt_name);
            txt_address = (TextView) view.findViewById(R.id.txt_address);
            layoutItem = (PercentRelativeLayout) view.findViewById(R.id.layout_item);
            txt_distance = (TextView) view.findViewById(R.id.txt_distance);
        }
    }

    /**
     * Holds the same item_search views as SearchItemHolder plus the icon swapped to a clock for
     * history rows.
     */
    public static final class HistoryItemHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView txt_address;
        ImageView img_icon;
        PercentRelativeLayout layoutItem;

        public HistoryItemHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.txt_name);
            txt_address = (TextView) view.findViewById(R.id.txt_address);
            layoutItem = (PercentRelativeLayout) view.findViewById(R.id.layout_item);
            img_icon = (ImageView) view.findViewById(R.id.img_icon);
        }
    }
}
