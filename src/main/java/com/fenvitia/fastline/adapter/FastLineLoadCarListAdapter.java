/*
 * Shows a numbered list of order results for loading, each row with its order id, a delete icon
 * and, in edit mode, a check mark. mCheckList holds the checked row positions in ascending order.
 * Row taps add or remove entries through OnItemClick, setAllChoose fills or clears the list, and
 * both delete paths rewrite it after removing rows from mList. Deletions happen only after the
 * user confirms in a FastLineCommonDialog, whose runnable removes the data, refreshes the list and
 * then runs the caller's callback. After each tap, ChooseClick is told whether every row is now
 * checked.
 */
package com.fenvitia.fastline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.ui.dialog.FastLineCommonDialog;
import com.fenvitia.freighthelper.R;

import java.util.ArrayList;
import java.util.Collections;

public class FastLineLoadCarListAdapter extends RecyclerView.Adapter<FastLineLoadCarListAdapter.MyViewHolder>{
    private Context mCtx;
    /**
     * Held by reference, so removals made here also show in the list the caller passed in.
     */
    private ArrayList<CldSapKDeliveryParam.OrderAvailableResult> mList;
    //是否出现选择框
    private boolean mEditEnale = false;
    //选择的选项
    private ArrayList<Integer>  mCheckList;
    private ChooseClick mChooseClick;

    public FastLineLoadCarListAdapter(Context context,ArrayList<CldSapKDeliveryParam.OrderAvailableResult> list){
        mCtx = context;
        mList = list;
        mCheckList = new ArrayList<Integer>();
    }

    /**
     * Clears the checked positions but does not refresh; rows show the new mode only once they are
     * bound again.
     */
    public void setmEditEnale(boolean b){
        this.mEditEnale = b;
        mCheckList.clear();
    }

    public void setmChooseClick(ChooseClick checkCallBack) {
        this.mChooseClick = checkCallBack;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.fast_item_loadcar, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        if (mList!=null&&mList.size()!=0) {
            return mList.size();
        }else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        if (holder.tvId!=null) {
            int id = position+1;
            // Row numbers start at 1 and are zero-padded to two digits: position 0 shows 01 and
            // position 11 shows 12, while from position 99 on three digits appear.
            holder.tvId.setText(String.format("%02d",id));
        }
        if (holder.tvWaybill!=null) {
            holder.tvWaybill.setText(mList.get(position).cut_orderid);
            // Orders whose available value is 1 use the first text color; every other value uses
            // the second.
            if (mList.get(position).available == 1){
                holder.tvWaybill.setTextColor(mCtx.getResources().getColor(R.color.fast_text_font_color_1));
            }else{
                holder.tvWaybill.setTextColor(mCtx.getResources().getColor(R.color.fast_text_font_color_2));
            }
        }
        if (holder.ivDelete!=null) {
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the confirmation dialog for this row, with no follow-up callback.
                    deleteItem(position,null);
                }
            });
        }
        if (mEditEnale){
            holder.ivCheck.setVisibility(View.VISIBLE);
            if (mCheckList.contains(position)){
                holder.ivCheck.setImageResource(R.drawable.fast_choose_1);
            }else{
                holder.ivCheck.setImageResource(R.drawable.fast_choose_2);
            }
        }else{
            holder.ivCheck.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEditEnale){
                    boolean choose = false;
                    // The check state is read from the image currently shown, compared with
                    // fast_choose_1 by constant state, rather than from mCheckList. The image is
                    // then flipped and the new state is reported to OnItemClick.
                    if (holder.ivCheck.getDrawable().getCurrent().getConstantState().equals(mCtx.getResources().getDrawable( R.drawable.fast_choose_1 ).getConstantState())){
                        holder.ivCheck.setImageResource(R.drawable.fast_choose_2);
                        choose = false;
                    }else{
                        holder.ivCheck.setImageResource(R.drawable.fast_choose_1);
                        choose = true;
                    }
                    OnItemClick(position,choose);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView reuses a holder only for the same
        // position.
        return position;//直接将位置作为类型返回
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView tvId;
        public TextView tvWaybill;
        public ImageView ivDelete;
        public ImageView ivCheck;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvId = (TextView) itemView.findViewById(R.id.tv_id);
            tvWaybill = (TextView) itemView.findViewById(R.id.tv_waybill);
            ivDelete = (ImageView)itemView.findViewById(R.id.iv_delete);
            ivCheck = (ImageView)itemView.findViewById(R.id.iv_check);
        }
    }

    /**
     * Recyclerview的item点击事件
     * 这样虽然看起来是方法的回调，其实是模拟监听RecyclerView的事件;
     * @param position
     */
    public void OnItemClick(int position,boolean b){
        // Unchecking removes entries equal to the position. The list is then sorted so that
        // deleteChooseItem can remove rows from the highest index down.
        if (b){
            mCheckList.add(position);
        }else{
            for (int i = 0;i<mCheckList.size();i++){
                if (mCheckList.get(i)==position){
                    mCheckList.remove(i);
                }
            }
        }
        Collections.sort(mCheckList);
        if (mChooseClick !=null){
            // Reports true only when the number of checked entries equals the row count, for
            // example 5 checked of 5 rows.
            mChooseClick.chooseAll(mCheckList.size()== mList.size());
        }
    }

    /**
     * 删除item
     * @param runnable
     */
    public void deleteItem(final int position, final Runnable runnable){
        FastLineCommonDialog dialog = new FastLineCommonDialog(mCtx, new Runnable() {
            @Override
            public void run() {
                mList.remove(position);
                // Boxing the position calls remove(Object), which removes the value rather than
                // the element at that index. Checked positions above the deleted row then move
                // down by one, so checked [1,4] become [1,3] after row 2 is deleted.
                mCheckList.remove(new Integer(position));
                for (int i = 0; i < mCheckList.size(); i++){
                    if (mCheckList.get(i) > position){
                        mCheckList.set(i, mCheckList.get(i) - 1);
                    }
                }
                notifyDataSetChanged();
                if (runnable!=null){
                    runnable.run();
                }
            }
        },"是否删除此运单");
        dialog.show();
    }

    /**
     * 批量删除item时
     */
    public void deleteChooseItem(final Runnable runnable){
        // With nothing checked, only a toast is shown and no dialog opens.
        if (mCheckList.size()==0){
            Toast.makeText(mCtx,"您还没有选择要删除的单号",Toast.LENGTH_SHORT).show();
        }else{
            FastLineCommonDialog dialog = new FastLineCommonDialog(mCtx, new Runnable() {
                @Override
                public void run() {
                    // Walking the sorted list from the end deletes the highest index first, so
                    // earlier removals don't shift rows still to be removed. Checked [1,3] removes
                    // row 3 and then row 1; in the other order, the old row 3 would already sit at
                    // index 2.
                    for (int i = mCheckList.size()-1; i>=0; i--){
                        int position = mCheckList.get(i);
                        // position is an int, so this call removes by index.
                        mList.remove(position);
                    }
                    mCheckList.clear();
                    // A batch delete also leaves edit mode, along with clearing the checks.
                    mEditEnale =false;
                    notifyDataSetChanged();
                    if (runnable!=null){
                        runnable.run();
                    }
                }
            },"是否删除这些运单");
            dialog.show();
        }
    }

    /**
     * 全部选中
     */
    public void setAllChoose(boolean choose){
        if (choose){
            // Checking all rebuilds the list as 0 up to size minus 1, which keeps it in ascending
            // order.
            mCheckList.clear();
            for (int i = 0 ;i<mList.size();i++){
                mCheckList.add(i);
            }
        }else{
            mCheckList.clear();
        }
        notifyDataSetChanged();
    }

    public interface ChooseClick{
        void chooseAll(boolean allChoose);
    }

}
