/*
 * Renders the message list with three row kinds: an empty placeholder, a pick-cancel style row and
 * a general notification row. getItemViewType picks the kind from each message's layout code and
 * change type. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills
 * whichever holder it receives, so these three methods must stay in step. When the list is null or
 * empty, getItemCount reports one row, and that row is the placeholder; its text and image depend
 * on whether the phone has a network connection. For some layouts, tapping a general row opens the
 * delivery task list or the pack list.
 */
package com.fenvitia.fastline.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetra.device.CldPhoneNet;
import com.fenvitia.fastline.ui.activity.delivery.FastTaskListActivity;
import com.fenvitia.fastline.ui.activity.order.FastLinePackListActivity;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.msg.MsgInfo;

import java.util.ArrayList;

public class FastLineMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mCtx;
    private ArrayList<MsgInfo> mFastLineList;
    /**
     * These view type codes are returned by getItemViewType and matched again in
     * onCreateViewHolder.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    public static final int VIEW_TYPE_ITEM_PICK_CANCEL = 2;


    public FastLineMsgAdapter(Context context,ArrayList<MsgInfo> fastlist){
        mCtx = context;
        mFastLineList = fastlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(mCtx).inflate(R.layout.layout_empty, parent, false);
            // RecyclerView.ViewHolder is abstract, so the placeholder uses an empty anonymous
            // subclass.
            holder =  new RecyclerView.ViewHolder(view) {};
        } else if(viewType == VIEW_TYPE_ITEM_PICK_CANCEL) {
            View view = LayoutInflater.from( mCtx ).inflate( R.layout.fast_msg_item_pickcancel , parent , false );
            holder = new PickCancelViewHolder(view);
        } else{
            View view = LayoutInflater.from(mCtx).inflate(R.layout.fast_msg_item, parent, false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holders, int position) {
        // This branch handles layout 10, layout 13, and layout 15 with a change type other than 1.
        // Other layouts get the time set here and their title, content and click handler cleared.
        if (holders instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) holders;
            final MsgInfo msgInfo = mFastLineList.get( position );
            holder.tvTime.setText( msgInfo.getCreatetime() );
            if (msgInfo.getMsgContent().getLayout() == 10){
                holder.tvNotify.setText( "配送通知" );
                // The count comes from the message, so 3 delivery points gives 您有3个待送件需处理 >>.
                String content = "您有"+msgInfo.getMsgContent().getDeliveryPoints()+"个待送件需处理 >>";
                holder.tvContent.setText( content );
                holder.itemView.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCtx.startActivity( new Intent(mCtx, FastTaskListActivity.class));
                    }
                } );
            }else if (msgInfo.getMsgContent().getLayout() == 13){
                holder.tvNotify.setText( "揽件通知" );
                holder.tvContent.setText( "您有1个待揽件需处理 >>" );
                holder.itemView.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCtx.startActivity( new Intent(mCtx, FastLinePackListActivity.class));
                    }
                } );
            }else if (msgInfo.getMsgContent().getLayout() == 15 && msgInfo.getMsgContent().getChangeType()!= 1){
                holder.tvNotify.setText( "备注修改通知" );
                holder.tvContent.setText( "您有1个运单备注已更改 >>" );
                holder.itemView.setOnClickListener( new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target screen depends on order status: 1 opens the pack list, 4
                        // opens the task list, and any other status does nothing.
                        if (msgInfo.getMsgContent().getOrderstatus() == 1){
                            mCtx.startActivity( new Intent( mCtx, FastLinePackListActivity.class ) );
                        }else if (msgInfo.getMsgContent().getOrderstatus() == 4){
                            mCtx.startActivity( new Intent( mCtx , FastTaskListActivity.class ) );
                        }
                    }
                } );
            }else{
                holder.tvNotify.setText( "" );
                holder.tvContent.setText( "" );
                // Clearing the listener stops a recycled holder from keeping the click action of a
                // message it showed before.
                holder.itemView.setOnClickListener( null );
            }
        }else if (holders instanceof PickCancelViewHolder) {
            PickCancelViewHolder holder = (PickCancelViewHolder)holders;
            final MsgInfo msgInfo = mFastLineList.get( position );
            holder.tvTime.setText( msgInfo.getCreatetime() );
            // Holders of this kind come from layout 14, or from layout 15 with change type 1.
            // Change type 1 shows the order-ended text and anything else shows the reassignment
            // text, so a layout 14 message with change type 1 also reads as ended.
            if (msgInfo.getMsgContent().getChangeType() == 1){
                holder.tvNotify.setText( "运单结束通知" );
                // The message's order id is placed inside 【】, so an id of A1 gives 运单号【A1】已结束.
                String content = "运单号【"+msgInfo.getMsgContent().getCuOrderid()+"】已结束";
                holder.tvContent.setText( content );
            }else{
                holder.tvNotify.setText( "揽件改派通知" );
                String content = "运单号【"+msgInfo.getMsgContent().getCuOrderid()+"】已改派";
                holder.tvContent.setText( content );
            }
        }else {
            //空图片提示
            TextView tv_msg = (TextView)holders.itemView.findViewById( R.id.tv_empty_title );
            ImageView iv_netErr = (ImageView) holders.itemView.findViewById(R.id.iv_empty);
            // When connected, the placeholder shows the no-messages text and image; when
            // disconnected, it shows the connection-failure text and the error image.
            if (CldPhoneNet.isNetConnected()){
                tv_msg.setText( "您还没有收到任何消息" );
                iv_netErr.setImageResource( R.drawable.fast_order_empty);
            }else{
                tv_msg.setText( "网络不给力，连接失败" );
                iv_netErr.setImageResource( R.drawable.fast_order_error );
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mFastLineList != null && mFastLineList.size() != 0) {
            return mFastLineList.size();
        } else {
            // Returning 1 for an empty or null list reserves the single placeholder row;
            // getItemViewType applies the same test to return VIEW_TYPE_EMPTY for it.
            return 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mFastLineList != null && mFastLineList.size() != 0) {
            // Layout 14 always maps to the pick-cancel kind, whatever its change type.
            if (mFastLineList.get(position).getMsgContent().getLayout() == 14) {
                //揽件取消
                return VIEW_TYPE_ITEM_PICK_CANCEL;
            } else if (mFastLineList.get( position ).getMsgContent().getLayout() == 15 && mFastLineList.get( position ).getMsgContent().getChangeType() == 1) {
                //运单结束
                return VIEW_TYPE_ITEM_PICK_CANCEL;
            }
            // Any other layout, including 10, 13 and 15 with change types other than 1, uses the
            // general row.
            return VIEW_TYPE_ITEM;
        } else {
            return VIEW_TYPE_EMPTY;
        }
    }

    /**
     * Holder for general notification rows; it looks up its views in the fast_msg_item layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        public TextView tvTime;
        public TextView tvNotify;
        public TextView tvContent;
        public ViewGroup vpMsg;
        public ViewGroup vpMsgContent;
        public ViewGroup vphit;


        public MyViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById( R.id.tv_msg_time );
            tvNotify = (TextView) itemView.findViewById( R.id.tv_msg_notify );
            tvContent = (TextView) itemView.findViewById( R.id.tv_msg_content );
            vpMsg = (ViewGroup) itemView.findViewById( R.id.vp_msg );
            vphit = (ViewGroup) itemView.findViewById( R.id.vp_hint );
            vpMsgContent = (ViewGroup) itemView.findViewById( R.id.vp_msg_content );
        }
    }

    /**
     * Holder for pick-cancel style rows inflated from fast_msg_item_pickcancel; it is used for
     * both the ended and the reassigned texts.
     */
    public class PickCancelViewHolder extends RecyclerView.ViewHolder{
        public TextView tvTime;
        public TextView tvNotify;
        public TextView tvContent;
        public ViewGroup vpMsg;

        public PickCancelViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById( R.id.tv_msg_time );
            tvNotify = (TextView) itemView.findViewById( R.id.tv_msg_notify );
            tvContent = (TextView) itemView.findViewById( R.id.tv_msg_content );
            vpMsg = (ViewGroup) itemView.findViewById( R.id.vp_msg );
        }
    }
}
