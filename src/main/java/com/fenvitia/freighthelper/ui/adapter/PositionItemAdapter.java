/*
 * Edits a route as a list of rows: a start row, up to MAX_PASS pass-point rows, and a destination
 * row that is always last. Tapping a row opens SearchActivity from the fragment with request code
 * 1001 and a "type" extra: 1 for start, 2 for pass point, 3 for destination. setPoiInfo stores a
 * chosen place using the same flag values. addPass switches the pass row on and off, and toggle
 * swaps start and destination. Each change calls notifyDataSetChanged to rebind the rows.
 */
package com.fenvitia.freighthelper.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetra.mapapi.model.PoiInfo;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.ui.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class PositionItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private PoiInfo start;
    private PoiInfo des;
    /**
     * Because the limit is 1, countPass only alternates between 0 and 1, so the list has 2 or 3
     * rows.
     */
    private final int MAX_PASS = 1;
    private int countPass = 0;
    /**
     * setPoiInfo only adds to this list when it is empty and otherwise replaces index 0, so it
     * holds at most one place.
     */
    private List<PoiInfo> pass = new ArrayList<PoiInfo>();
    /**
     * Mirrors countPass > 0 and is updated at the end of addPass.
     */
    private boolean isShowPass = false;
    private IRefreshListener refreshListener;
    private Fragment fragment;

    public PositionItemAdapter(Activity ctx, Fragment fragment, IRefreshListener listener) {
        mContext = ctx;
        this.fragment = fragment;
        refreshListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryItemHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.layout_itemedit_position, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        HistoryItemHolder holder = (HistoryItemHolder) viewHolder;
        // The connecting line is reset to visible on each bind because recycled holders may come
        // from the destination row, which hides it.
        holder.img_line.setVisibility(View.VISIBLE);

        if (position == 0) {
            holder.input.setHint("我的位置");
            holder.img_location.setImageResource(R.mipmap.search_icon_gps_s);
            holder.img_point_bottom.setVisibility(View.VISIBLE);
            holder.img_point_top.setVisibility(View.INVISIBLE);

            holder.input.setText("");
            if (start != null) {
                holder.input.setText(start.name);
            } else {
                // When no start is set, the row shows the "my location" label as text instead of
                // leaving it blank.
                holder.input.setText("我的位置");
            }
        } else if (position == getItemCount() - 1) {
            holder.input.setHint("你要去哪儿");
            holder.img_line.setVisibility(View.GONE);
            if (des != null) {
                holder.img_location.setImageResource(R.mipmap.search_icon_position_point);
            } else {
                holder.img_location.setImageResource(R.mipmap.search_icon_location_s);
            }
            holder.img_point_top.setVisibility(View.VISIBLE);
            holder.img_point_bottom.setVisibility(View.INVISIBLE);

            holder.input.setText("");
            if (des != null) {
                holder.input.setText(des.name);
            }
        } else if (countPass > 0) {
            holder.input.setHint("请输入途径点");
            if (pass != null) {
                holder.img_location.setImageResource(R.mipmap.search_icon_position_point);
            } else {
                holder.img_location.setImageResource(R.mipmap.search_icon_location_zj);
            }
            holder.img_point_top.setVisibility(View.VISIBLE);
            holder.img_point_bottom.setVisibility(View.VISIBLE);

            holder.input.setText("");
            // The pass row at position 1 reads pass.get(0). The size check leaves the row blank
            // until a pass place is set.
            if (pass != null && pass.size() > position - 1) {
                holder.input.setText(pass.get(position - 1).name);
            }
        }

        holder.input.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, SearchActivity.class);

                // 1 = start, 2 = pass point, 3 = destination
                int type = 3;
                if (position == 0) {
                    type = 1;

                } else if (position == getItemCount() - 1) {
                    type = 3;
                } else if (countPass > 0) {
                    if (isShowPass) {
                        type = 2;
                    } else {
                        type = 3;
                    }
                }

                intent.putExtra("type", type);
                // Starting from the fragment delivers the result to the fragment's
                // onActivityResult rather than the activity's.
                fragment.startActivityForResult(intent, 1001);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The two fixed rows, start and destination, plus any pass rows.
        return 2 + countPass;
    }

    public void addPass() {
        // Reaching the limit wraps the count back to 0, so repeated calls turn the pass row on and
        // off.
        if (countPass >= MAX_PASS) {
            countPass = 0;
        } else {
            countPass++;
        }
        notifyDataSetChanged();

        if (refreshListener != null) {
            refreshListener.onRefresh();
        }


        // isShowPass changes only after onRefresh has run, so a listener that reads isShowPass()
        // still sees the previous value.
        if (countPass > 0) {
            isShowPass = true;
        } else {
            isShowPass = false;
        }
    }

    public boolean isAddedMaxPass() {
        return countPass >= MAX_PASS;
    }


    public static final class HistoryItemHolder extends RecyclerView.ViewHolder {

        TextView input;
        ImageView img_line;
        ImageView img_location;
        ImageView img_point_top;
        ImageView img_point_bottom;

        public HistoryItemHolder(View view) {
            super(view);
            input = (TextView) view.findViewById(R.id.input);
            img_line = (ImageView) view.findViewById(R.id.img_line);
            img_location = (ImageView) view.findViewById(R.id.img_location);
            img_point_top = (ImageView) view.findViewById(R.id.img_point_top);
            img_point_bottom = (ImageView) view.findViewById(R.id.img_point_bottom);
        }
    }


    /**
     * Flag 1 sets the start and 3 sets the destination. Any other flag targets the pass point,
     * where null clears the list and a place replaces or fills index 0.
     */
    public void setPoiInfo(PoiInfo poiInfo, int flag) {
        if (flag == 1) {
            start = poiInfo;
        } else if (flag == 3) {
            des = poiInfo;
        } else {
            if (poiInfo != null) {
                if (pass.size() == 0) {
                    pass.add(poiInfo);
                } else {
                    pass.set(0, poiInfo);
                }

            } else {
                pass.clear();
            }
        }

        notifyDataSetChanged();
    }

    public PoiInfo getStart() {
        return start;
    }

    public PoiInfo getDes() {
        return des;
    }

    /**
     * Returns the adapter's own list, so a caller's edits change what the pass row shows at the
     * next bind.
     */
    public List<PoiInfo> getPass() {
        return pass;
    }

    /**
     * Swaps only start and destination. The pass point stays where it is.
     */
    public void toggle() {
        PoiInfo tmp = start;
        start = des;
        des = tmp;
        notifyDataSetChanged();
    }

    public boolean isShowPass() {
        return isShowPass;
    }

    /**
     * Called by addPass after the row count changes.
     */
    public interface IRefreshListener {
        void onRefresh();
    }
}
