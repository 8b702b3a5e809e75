/*
 * Shows route-history items that the caller supplies, each with its name and a distance label.
 * refreshDatas replaces the items, addDatas appends to them, and delete removes one. When no items
 * are held, a single placeholder row with an image and hint is shown instead. getItemViewType and
 * getItemCount both branch on whether the list is empty, so the placeholder appears only at
 * position 0 of an empty list.
 */
package com.fenvitia.freighthelper.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetra.navisdk.utils.CldModeUtils;
import com.fenvitia.freighthelper.R;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import hmi.packages.HPHistoryPositionAPI;

import java.util.ArrayList;
import java.util.List;

public class RouteHistoryItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Items in the order the caller passed them, across successive addDatas calls.
     */
    private List<HPHistoryPositionAPI.HPHistoryPositionItem> mHisList = new ArrayList<>();
    private final int TYPE_ITEM = 1;
    private final int TYPE_EMPTY = 2;

    private int pageIndex = 1;

    public RouteHistoryItemAdapter(Context ctx) {
        mContext = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any other view type gets the placeholder layout.
        if (viewType == TYPE_ITEM) {
            return new HistoryItemHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.lauout_route_history_list_item, parent, false));
        } else {
            return new EmptyHolder(LayoutInflater.from(mContext)
                    .inflate(R.layout.layout_empty_list, parent, false));
        }
    }


    /**
     * A null list leaves the adapter empty, which shows the placeholder row.
     */
    public void refreshDatas(List<HPHistoryPositionAPI.HPHistoryPositionItem> list) {
        mHisList.clear();
        if (list != null) {
            mHisList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list adds nothing, but the rows are still refreshed.
     */
    public void addDatas(List<HPHistoryPositionAPI.HPHistoryPositionItem> list) {
        if (list != null) {
            mHisList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes by equality. Removing the last item switches the list to the placeholder row.
     */
    public void delete(HPHistoryPositionAPI.HPHistoryPositionItem item) {
        mHisList.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        if (viewHolder instanceof HistoryItemHolder) {
            HistoryItemHolder holder = (HistoryItemHolder) viewHolder;
            HPHistoryPositionAPI.HPHistoryPositionItem model = mHisList.get(position);
            holder.name.setText(mHisList.get(position).uiName);

            // The distance is worked out from the item's point coordinates. An empty result shows
            // the "navigate" label instead.
            String lengthKM = CldModeUtils.getDistanceByLoc(model.getPoint().x, model.getPoint().y, true);
            if (!TextUtils.isEmpty(lengthKM)) {
                holder.distance.setText(lengthKM);
            } else {
                holder.distance.setText("导航");
            }
        } else if (viewHolder instanceof EmptyHolder) {
            EmptyHolder holder = (EmptyHolder) viewHolder;
            holder.iv_empty_list.setImageResource(R.mipmap.img_empty_feihistory);
            holder.tv_empty_hint.setText("您还没有任何历史记录");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type: records when any exist, otherwise the one
        // placeholder.
        return (mHisList.size() > 0 ? TYPE_ITEM : TYPE_EMPTY);
    }

    @Override
    public int getItemCount() {
        // a single placeholder row when there is no history
        return mHisList.size() == 0 ? 1 : mHisList.size();
    }

    /**
     * The name field reads the txt_address view of the row layout.
     */
    public static final class HistoryItemHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView distance;
        PercentLinearLayout layoutItem;
        PercentRelativeLayout layoutNavigation;

        public HistoryItemHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.txt_address);
            distance = (TextView) view.findViewById(R.id.txt_distance);
            layoutItem = (PercentLinearLayout) view.findViewById(R.id.layout_item);
            layoutNavigation = (PercentRelativeLayout) view.findViewById(R.id.layout_navigation);
        }
    }

    public static final class EmptyHolder extends RecyclerView.ViewHolder {

        TextView tv_empty_hint;
        ImageView iv_empty_list;

        public EmptyHolder(View view) {
            super(view);
            tv_empty_hint = (TextView) view.findViewById(R.id.tv_empty_hint);
            iv_empty_list = (ImageView) view.findViewById(R.id.iv_empty_list);
        }
    }

}
