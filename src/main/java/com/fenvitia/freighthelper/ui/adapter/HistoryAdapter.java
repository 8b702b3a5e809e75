/*
 * Shows saved search-history records from CldPoiUtil in pages of pageSize, followed by an optional
 * "more" row and a final "clear all" row. updateHistoryList starts again from page 1, and nextPage
 * appends the next page. Both set hasNewData from whether the fetched page came back full.
 * getItemViewType and getItemCount both read hasNewData and the list size, so they always agree on
 * which positions are records, "more" or "clear". Deleting one record or clearing all first asks
 * for confirmation in a prompt dialog, then updates both the store and mHisList.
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

import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.mapapi.model.PoiInfo;
import com.belbetra.navisdk.util.view.CldPromptDialog;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.SearchHistoryBean;
import com.fenvitia.freighthelper.utils.CldPoiUtil;
import com.fenvitia.freighthelper.utils.CommonUtils;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Every page loaded so far, in the order the store returned them. Any position below its size
     * maps directly to a record row.
     */
    private List<SearchHistoryBean> mHisList = new ArrayList<>();
    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder compares against.
     */
    private int TYPE_ITEM = 1;
    private int TYPE_CLEAR = 2;
    private int TYPE_NEXT_PAGE = 3;
    private String keyword = "";

    private int pageSize = 20;
    private int pageIndex = 1;
    /**
     * True when the last fetched page held exactly pageSize records, taken as a sign that more may
     * follow. If exactly 20 records exist, the "more" row still shows; tapping it loads an empty
     * page and sets this to false, which hides the row.
     */
    private boolean hasNewData = true;

    public HistoryAdapter(Context ctx) {
        mContext = ctx;
        // Loads the first page at once, so the list has data before it is first attached.
        updateHistoryList();
    }

    /**
     * Builds a PoiInfo from the record at pos: poiX becomes longitude, poiY latitude, districtName
     * the address. Returns null for any pos at or past the record count, such as the "more" or
     * "clear" rows.
     */
    public PoiInfo getPoiInfo(int pos) {
        PoiInfo mPoiInfo = null;
        if (pos < mHisList.size()) {
            mPoiInfo = new PoiInfo();
            SearchHistoryBean cldPoi = mHisList.get(pos);
            mPoiInfo.name = cldPoi.poiName;
            mPoiInfo.address = cldPoi.districtName;
            mPoiInfo.location.longitude = cldPoi.poiX;
            mPoiInfo.location.latitude = cldPoi.poiY;
            mPoiInfo.uid = cldPoi.poiId;
        }
        return mPoiInfo;
    }

    /**
     * Drops all loaded pages and fetches page 1 again.
     */
    public void updateHistoryList() {
        mHisList.clear();
        pageIndex = 1;
        mHisList.addAll(CldPoiUtil.getHistoryList(pageIndex, pageSize));
        // For example, 20 records returned gives hasNewData true and 22 rows; 7 returned gives
        // false and 8 rows.
        if (mHisList.size() == pageSize) {
            hasNewData = true;
        } else {
            hasNewData = false;
        }
        notifyDataSetChanged();
    }

    public void nextPage() {
        // pageIndex is incremented before the fetch, so the first tap loads page 2.
        pageIndex++;
        List<SearchHistoryBean> list = CldPoiUtil.getHistoryList(pageIndex, pageSize);
        if (list.size() == pageSize) {
            hasNewData = true;
        } else {
            hasNewData = false;
        }
        mHisList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            return new HistoryItemHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_listitem_hostory, parent, false));
        } else if (viewType == TYPE_CLEAR) {
            return new HistoryItemClearHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_listitem_clear, parent, false));
        } else {
            return new HistoryMoreHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_listitem_clear, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof HistoryItemHolder) {
            HistoryItemHolder holder = (HistoryItemHolder) viewHolder;
            SearchHistoryBean model = mHisList.get(position);
            Spannable txtName;

            // keyword is never reassigned in this class, so the name is formatted against an empty
            // keyword.
            txtName = CommonUtils.formateName(mContext.getResources().getColor(R.color.Color_2),
                    keyword, model.poiName, false);
            holder.name.setText(txtName);

            // A record with a district name shows it together with the history icon. Without one,
            // the address line is hidden and the location icon is used.
            if (!TextUtils.isEmpty(model.districtName)) {
                holder.txt_address.setText(model.districtName);
                holder.txt_address.setVisibility(View.VISIBLE);
                holder.img_icon.setImageResource(R.mipmap.search_history_list_icon_history_s);
            } else {
                holder.txt_address.setVisibility(View.GONE);
                holder.img_icon.setImageResource(R.mipmap.universal_list_icon_location_e);
            }

        } else if (viewHolder instanceof HistoryItemClearHolder) {
            HistoryItemClearHolder holder = (HistoryItemClearHolder) viewHolder;
            // The listener is set again on every bind because holders are recycled between rows.
            holder.layout_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDialog();
                }
            });
        } else if (viewHolder instanceof HistoryMoreHolder) {
            HistoryMoreHolder holder = (HistoryMoreHolder) viewHolder;
            holder.txt_clear.setText("查看更多记录");
            holder.layout_next_page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nextPage();
                }
            });
        }
    }

    /**
     * With 20 records and hasNewData true, position 20 is "more" and 21 is "clear". With 7
     * records, position 7 is "clear".
     */
    @Override
    public int getItemViewType(int position) {
        if (position < mHisList.size()) {
            return TYPE_ITEM;
        } else if (hasNewData && position == mHisList.size()) {
            return TYPE_NEXT_PAGE;
        } else {
            return TYPE_CLEAR;
        }
    }

    @Override
    public int getItemCount() {
        // history rows, plus a "more" row when another page may exist, plus the "clear" row
        int count;
        // An empty list gives no rows at all, so neither the "more" nor the "clear" row appears.
        if (mHisList.size() > 0) {
            if (hasNewData) {
                count = mHisList.size() + 2;
            } else {
                count = mHisList.size() + 1;
            }
        } else {
            count = 0;
        }
        return count;
    }


    public static final class HistoryItemHolder extends RecyclerView.ViewHolder {

        TextView name;
        PercentRelativeLayout layoutItem;
        ImageView img_icon;
        TextView txt_address;

        public HistoryItemHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.txt_name);
            txt_address = (TextView) view.findViewById(R.id.txt_address);
            layoutItem = (PercentRelativeLayout) view.findViewById(R.id.layout_history_item);
            img_icon = (ImageView) view.findViewById(R.id.img_icon);
        }
    }

    public static final class HistoryItemClearHolder extends RecyclerView.ViewHolder {

        PercentRelativeLayout layout_clear;
        TextView txt_clear;

        public HistoryItemClearHolder(View view) {
            super(view);
            txt_clear = (TextView) view.findViewById(R.id.txt_clear);
            layout_clear = (PercentRelativeLayout) view.findViewById(R.id.layout_clear);
        }
    }

    /**
     * Binds the same view ids as the clear row because it inflates the same layout; its clickable
     * root is layout_clear.
     */
    public static final class HistoryMoreHolder extends RecyclerView.ViewHolder {

        PercentRelativeLayout layout_next_page;
        TextView txt_clear;

        public HistoryMoreHolder(View view) {
            super(view);
            txt_clear = (TextView) view.findViewById(R.id.txt_clear);
            layout_next_page = (PercentRelativeLayout) view.findViewById(R.id.layout_clear);
        }
    }

    /**
     * pos is checked before the dialog opens and again in onSure, since the list can change while
     * the dialog is showing.
     */
    public void delete(final int pos) {
        if (pos < mHisList.size()) {
            CldPromptDialog.createPromptDialog(mContext, "", "确定删除此条历史记录？", "确定", "取消",
                    new CldPromptDialog.PromptDialogListener() {

                @Override
                public void onSure() {
                    if (pos < mHisList.size()) {
                        SearchHistoryBean cldPoi = mHisList.get(pos);
                        if (cldPoi != null) {
                            // The store entry is removed by name and district, and the in-memory
                            // entry by object.
                            CldPoiUtil.delete(cldPoi.poiName, cldPoi.districtName);
                            mHisList.remove(cldPoi);
                            // refill the loaded pages with the record that moved up into them
                            SearchHistoryBean model = CldPoiUtil.getHistoryList(pageIndex * pageSize - 1);
                            // With two pages loaded, the index passed is 2 * 20 - 1 = 39. A null
                            // result leaves the list one record shorter.
                            if (model != null) {
                                mHisList.add(model);
                            }
                        }
                        notifyDataSetChanged();
                    }
                    // The dialog is dismissed on confirm even when pos no longer matches a record.
                    CldPromptDialog.canclePromptDialog();
                }

                @Override
                public void onCancel() {
                }

            });
        }
    }

    /**
     * On confirm, deletes every SearchHistoryBean row and reloads page 1. That page is now empty,
     * so getItemCount drops to 0.
     */
    private void showDialog() {
        CldPromptDialog.createPromptDialog(mContext, "", "确定要清空历史记录吗？",
                "确定", "取消", new CldPromptDialog.PromptDialogListener() {

                    @Override
                    public void onSure() {
                        CldDbUtils.deleteAll(SearchHistoryBean.class);
                        updateHistoryList();
                        notifyDataSetChanged();
                        CldPromptDialog.canclePromptDialog();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

}
