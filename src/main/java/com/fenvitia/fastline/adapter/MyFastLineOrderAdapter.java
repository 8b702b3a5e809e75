/*
 * Lists fast-line express orders, one row per ExpressBean, or a single hint row when the list is
 * null or empty. The hint text depends on whether the phone has a network connection. Binding a
 * row fills the waybill number, order time, sender and receiver names and the last part of each
 * region name, then picks the status text and colour. Orders with freight still to collect show a
 * collection button in place of the detail arrow. Both the button and the whole row open the order
 * detail screen, passing the bean serialised to JSON, the role type and, when payment is due, the
 * fee.
 */
package com.fenvitia.fastline.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.manager.FastLineOrderManager;
import com.fenvitia.fastline.ui.activity.order.FastLineOrderDetailActivity;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.utils.GsonTool;
import com.fenvitia.freighthelper.utils.TimeUtils;

import java.util.ArrayList;

public class MyFastLineOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;

    private Context mCtx;
    private ArrayList<CldSapKDeliveryParam.ExpressBean> mExpressBeaList;
    /**
     * The role type given by the creator; it is only passed on to the detail screen.
     */
    private int mRoletype;

    public MyFastLineOrderAdapter(Context ctx, ArrayList<CldSapKDeliveryParam.ExpressBean> list, int roletype) {
        mCtx = ctx;
        mExpressBeaList = list;
        mRoletype = roletype;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(mCtx).inflate(2130903330, parent, false);
            holder = new RecyclerView.ViewHolder(emptyView) {
            };
        } else {
            // The empty type is returned for every position whenever the list is null or empty, so
            // item rows are created only when the list has entries.
            holder = new MyViewHolder(LayoutInflater.from(mCtx).inflate(2130903218, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewholder;

            // position indexes the list directly; this branch runs only for item holders, which
            // exist only when the list is non-empty.
            final CldSapKDeliveryParam.ExpressBean bean = mExpressBeaList.get(position);

            final boolean isNeedPay;
            // Payment is due only when all four conditions hold: a positive freight fee, fee
            // status 0, pay_from 2 and order status above 1. For example, fee 50, status 0,
            // pay_from 2 and orderstatus 3 show the button, while orderstatus 1 does not.
            if (bean.freight_fee > 0 && bean.fee_status == 0 &&
                    bean.pay_from == 2 && bean.orderstatus > 1) {
                //运费待收款时显示收款按钮
                holder.btnSign.setVisibility(View.VISIBLE);
                holder.imgArrow.setVisibility(View.INVISIBLE);
                holder.tvSeeDetail.setVisibility(View.INVISIBLE);
                holder.btnSign.setText("收款");
                holder.tvTaskStatus.setText("待收款");
                holder.tvTaskStatus.setTextColor(mCtx.getResources().getColor(2131558593));
                isNeedPay = true;
            } else {
                // Visibility is reset in both branches because holders are reused; a row bound as
                // payable earlier would otherwise keep its button.
                isNeedPay = false;
                holder.btnSign.setVisibility(View.INVISIBLE);
                holder.imgArrow.setVisibility(View.VISIBLE);
                holder.tvSeeDetail.setVisibility(View.VISIBLE);
            }

            holder.tvWaybill.setText("运单号：" + bean.cut_orderid);
            // ordertime is turned into a string and formatted by TimeUtils as year-month-day
            // hour-minute.
            holder.tvTime.setText(TimeUtils.stampToYMDHM(bean.ordertime + ""));
            holder.tvSendName.setText(bean.send_name);

            // Only the text after the last comma is shown, so "A,B,C" shows "C"; a name with no
            // comma is shown whole.
            int index = bean.send_regionname.lastIndexOf(",");
            if (index != -1) {
                String str = bean.send_regionname.substring(index + 1);
                holder.tvSendAddress.setText(str);
            } else {
                holder.tvSendAddress.setText(bean.send_regionname);
            }
            holder.tvReceiveName.setText(bean.receive_name);

            index = bean.receive_regionname.lastIndexOf(",");
            if (index != -1) {
                String str = bean.receive_regionname.substring(index + 1);
                holder.tvReceiveAddress.setText(str);
            } else {
                holder.tvReceiveAddress.setText(bean.receive_regionname);
            }

            // Status text and colour were already set for payable orders, so they are derived here
            // only otherwise.
            if (!isNeedPay) {
                // For order status 6 the text always comes from the assist status. For other
                // statuses it comes from the order status unless the assist status is non-zero.
                if (bean.orderstatus != 6) {
                    if (bean.assiststatus == 0) {
                        holder.tvTaskStatus.setText(FastLineOrderManager.getInsance().getStatusByOrderType(bean.orderstatus));
                    } else {
                        holder.tvTaskStatus.setText(FastLineOrderManager.getInsance().getFinishOrderStatus(bean.assiststatus));
                    }

                    // Order status 5 gets a different colour from every other status except 6.
                    if (bean.orderstatus != 5) {
                        holder.tvTaskStatus.setTextColor(mCtx.getResources().getColor(2131558593));
                    } else {
                        holder.tvTaskStatus.setTextColor(mCtx.getResources().getColor(2131558588));
                    }
                } else {
                    holder.tvTaskStatus.setText(FastLineOrderManager.getInsance().getFinishOrderStatus(bean.assiststatus));
                    holder.tvTaskStatus.setTextColor(mCtx.getResources().getColor(2131558593));
                }
            }

            // The button and the row build the same intent. The button is visible only for payable
            // orders, and only then is pay_money added.
            holder.btnSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, FastLineOrderDetailActivity.class);
                    String str = GsonTool.getInstance().toJson(bean);
                    intent.putExtra("express_bean", str);
                    if (isNeedPay) {
                        intent.putExtra("pay_money", bean.freight_fee);
                    }
                    intent.putExtra("roletype", mRoletype);
                    mCtx.startActivity(intent);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, FastLineOrderDetailActivity.class);
                    String str = GsonTool.getInstance().toJson(bean);
                    intent.putExtra("express_bean", str);
                    if (isNeedPay) {
                        intent.putExtra("pay_money", bean.freight_fee);
                    }
                    intent.putExtra("roletype", mRoletype);
                    mCtx.startActivity(intent);
                }
            });

        } else {
            TextView tvEmpty = (TextView) viewholder.itemView.findViewById(R.id.tv_item_empty_hint);
            ImageView ivEmpty = (ImageView) viewholder.itemView.findViewById(R.id.iv_item_empty_hint);
            // The empty row tells "no orders" apart from "no connection" by checking the network
            // at bind time.
            if (CldPhoneNet.isNetConnected()) {
                tvEmpty.setText("您还没有订单");
                ivEmpty.setImageResource(2130837675);
            } else {
                tvEmpty.setText("网络不给力，连接失败");
                ivEmpty.setImageResource(2130837794);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Reports one item for a null or empty list so the hint row appears; otherwise one item
        // per order.
        return (mExpressBeaList == null || mExpressBeaList.size() == 0)?1:mExpressBeaList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (mExpressBeaList == null || mExpressBeaList.size() == 0)?VIEW_TYPE_EMPTY:VIEW_TYPE_ITEM;
    }

    /**
     * Inner holder whose views ButterKnife binds in the constructor, through the generated binding
     * class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.btn_mfl_sign)
        Button btnSign;
        @BindView(R.id.iv_mfl_arrow)
        ImageView imgArrow;
        @BindView(R.id.tv_mfl_see_detail)
        TextView tvSeeDetail;
        @BindView(R.id.tv_mfl_waybill)
        TextView tvWaybill;
        @BindView(R.id.tv_mfl_send_time)
        TextView tvTime;
        @BindView(R.id.tv_mfl_start_point)
        TextView tvSendAddress;
        @BindView(R.id.tv_mfl_start_user)
        TextView tvSendName;
        @BindView(R.id.tv_mfl_end_point)
        TextView tvReceiveAddress;
        @BindView(R.id.tv_mfl_end_user)
        TextView tvReceiveName;
        @BindView(R.id.tv_mfl_task_status)
        TextView tvTaskStatus;
        @BindView(R.id.rl_mfl_see_detail)
        RelativeLayout rlSeeDetail;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
