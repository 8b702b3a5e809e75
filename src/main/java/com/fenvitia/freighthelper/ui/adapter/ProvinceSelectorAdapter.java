/*
 * Lists 31 one-character province abbreviations in the order of the array. Tapping one saves it
 * through CldTruckUtil.saveTruckCarProvince and finishes the hosting activity.
 */
package com.fenvitia.freighthelper.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.fenvitia.freighthelper.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class ProvinceSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    /**
     * Array order is display order; a row's position indexes straight into this array.
     */
    private String[] list = {"京", "沪", "浙", "苏", "粤", "鲁", "晋", "冀", "豫", "川", "渝", "辽", "吉", "黑",
            "皖", "鄂", "湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏"};

    public ProvinceSelectorAdapter(Activity ctx) {
        mContext = ctx;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryItemHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.layout_province_selector_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        HistoryItemHolder holder = (HistoryItemHolder) viewHolder;
        holder.name.setText(list[position]);
        // position is captured as final so the click handler saves the entry of the row it was
        // bound to.
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CldTruckUtil.saveTruckCarProvince(list[position]);
                // Closes the selector as soon as the choice is saved.
                mContext.finish();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // One row per array entry, 31 in all.
        return list.length;
    }

    public static final class HistoryItemHolder extends RecyclerView.ViewHolder {

        TextView name;
        PercentRelativeLayout layout_item;

        public HistoryItemHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.txt_name);
            layout_item = (PercentRelativeLayout) view.findViewById(R.id.layout_item);
        }
    }

}
