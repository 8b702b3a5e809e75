/*
 * Backs a list of text options whose rows toggle a selected flag when tapped, in single- or
 * multi-select mode, and builds a string from the chosen options. A boolean array that runs
 * parallel to the option list holds the selection. getView paints each row from that array, and
 * each row's click listener calls select, which flips flags and refreshes the list.
 * getSelectExplain reads the same flags back to build the result. The flag array is sized once
 * from the list, so its indices stay aligned only while the list keeps that size.
 */
package com.fenvitia.fastline.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvitia.freighthelper.R;

import java.util.ArrayList;
import java.util.Arrays;

public class ExplainSelectAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<String> mExplainList;
    /**
     * One flag per option, indexed like mExplainList; true means the row is drawn with the
     * selected background.
     */
    private boolean[] mSelectArray;
    private int mShowType;
    private int mSelectType;

    public ExplainSelectAdapter(ArrayList<String> strList, Context ctx, int showtype, int selectType) {
        mExplainList = strList;
        mContext = ctx;
        mShowType = showtype;
        mSelectType = selectType;
        mSelectArray = new boolean[strList.size()];
        Arrays.fill(mSelectArray, false);
    }

    /**
     * Works like the other constructor but preselects one option. An id at or past the list size
     * selects nothing, and a negative id throws on the array store.
     */
    public ExplainSelectAdapter(ArrayList<String> strList, Context ctx, int showtype, int selectType, int defaultSelectId) {
        mExplainList = strList;
        mContext = ctx;
        mShowType = showtype;
        mSelectType = selectType;
        mSelectArray = new boolean[strList.size()];
        Arrays.fill(mSelectArray, false);
        if (strList.size() > defaultSelectId) {
            mSelectArray[defaultSelectId] = true;
        }
    }

    @Override
    public int getCount() {
        if (mExplainList != null) {
            return mExplainList.size();
        }
        return 0;
    }

    @Override
    public String getItem(int i) {
        return mExplainList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        onClick click;
        if (null == convertView) {
            // The single-select layout is used only when mShowType equals 3. Every other value
            // inflates the multi-select layout.
            if (mShowType == ShowType.ShowThree) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_explain_single_select, viewGroup, false);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_explain_multi_select, viewGroup, false);
            }
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // One click listener is created per inflated row and stored on the row, keyed by the
            // text view's id, so a recycled row reuses that listener instead of getting a new one.
            click = new onClick();
            convertView.setTag(viewHolder.tvReason.getId(), click);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            click = (onClick) convertView.getTag(viewHolder.tvReason.getId());
        }
        // Recycled rows keep their listener, so its position must be rewritten on every bind or a
        // tap would select the item the row showed before.
        click.position = position;

        viewHolder.tvReason.setOnClickListener(click);
        viewHolder.tvReason.setText(getItem(position));
        if (mSelectArray[position]) {
            viewHolder.tvReason.setBackground(mContext.getResources().getDrawable(R.drawable.selecet_explain_background));
        } else {
            viewHolder.tvReason.setBackground(mContext.getResources().getDrawable(R.drawable.selecet_explain_normal_background));
        }
        return convertView;
    }

    /**
     * 更改选择状态并刷新适配器
     */
    public void select(int position) {
        // Multi-select simply toggles the tapped flag; any other select type takes the
        // single-select branch.
        if (mSelectType == SelectType.MultiSelect) {
            mSelectArray[position] = !mSelectArray[position];
        } else {
            // The new value is taken before all flags are cleared, so tapping the selected row
            // leaves nothing selected: flags [F,T,F] with select(1) become all false, while
            // select(0) gives [T,F,F].
            boolean selectType = !mSelectArray[position];
            Arrays.fill(mSelectArray, false);
            mSelectArray[position] = selectType;
        }
        // The refresh makes getView repaint every row's background from the updated flags.
        notifyDataSetChanged();
    }

    /**
     * 获取选择内容
     */
    public String getSelectExplain() {
        String explain = "";
        // SingleSelect returns the first flagged option. Any other mode joins every flagged option
        // in list order with 、, so options A, B, C with 0 and 2 flagged give A、C. No flags gives
        // an empty string.
        if (mSelectType == SelectType.SingleSelect) {
            for (int i = 0; i < mSelectArray.length; i++) {
                if (mSelectArray[i]) {
                    explain = mExplainList.get(i);
                    break;
                }
            }
        } else {
            for (int i = 0; i < mSelectArray.length; i++) {
                if (mSelectArray[i]) {
                    if (TextUtils.isEmpty(explain)) {
                        explain += mExplainList.get(i);
                    } else {
                        explain = explain + "、" + mExplainList.get(i);
                    }
                }
            }
        }
        return explain;
    }

    public class ShowType {
        public static final int ShowTwo = 2;
        public static final int ShowThree = 3;
    }

    public class SelectType {
        public static final int SingleSelect = 1;
        public static final int MultiSelect = 21;
    }

    public static class ViewHolder {
        TextView tvReason;

        public ViewHolder(View convertView) {
            tvReason = (TextView) convertView.findViewById(R.id.tv_reason);
        }
    }

    /**
     * Row click listener. Its position field is reassigned by getView each time the row is bound.
     */
    class onClick implements View.OnClickListener {
        public int position;

        @Override
        public void onClick(View view) {
            select(position);
        }
    }
}
