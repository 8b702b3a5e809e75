/*
 * Lists delivery tasks with waybill, receiver name, address, phone and remark, and filters them by
 * a keyword. The full list is held by reference, and a filtered copy drives the count, view types
 * and binding. setSearchkey rebuilds that copy and redraws. Tapping a row or its button opens the
 * order screen with the task serialized to JSON. An empty filtered list shows one placeholder row
 * whose message depends on network state when bound.
 */
package com.fenvitia.fastline.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam.ExpressBean;
import com.fenvitia.fastline.ui.activity.order.FastLineOrderActivity;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.utils.CallUtil;
import com.fenvitia.freighthelper.utils.GsonTool;

import java.util.ArrayList;

public class FastPackageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_EMPTY = 0;//空
    public static final int VIEW_TYPE_ITEM = 1;//有内容
    private Context mCtx;
    /**
     * The caller's list, kept by reference; each setSearchkey call filters from it again, so later
     * changes to it appear on the next call.
     */
    private ArrayList<ExpressBean> mExpressBeaList;
    /**
     * The rows actually displayed, either all of mExpressBeaList or its keyword matches.
     */
    private ArrayList<ExpressBean> mShowExpressList = new ArrayList<>();
    private String mSearchKeyWord;

    public FastPackageListAdapter(Context ctx, ArrayList<ExpressBean> expressBeanList) {
        this.mCtx = ctx;
        this.mExpressBeaList = expressBeanList;
        mShowExpressList.clear();
        // expressBeanList must not be null, since addAll throws on null.
        mShowExpressList.addAll(mExpressBeaList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(mCtx).inflate(R.layout.item_record_empty, parent, false);
            // ViewHolder is abstract, so an empty anonymous subclass wraps the placeholder view.
            holder = new RecyclerView.ViewHolder(emptyView) {
            };
        } else {
            holder = new MyViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_fast_type_package_state, parent, false));
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        if (mShowExpressList == null || mShowExpressList.size() == 0) {
            // One placeholder row stands in for an empty filtered list.
            return 1;
        } else {
            return mShowExpressList.size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewholder;
            final ExpressBean bean = mShowExpressList.get(position);

            holder.tvWaybill.setText(bean.cut_orderid);
            holder.tvReceiveName.setText(bean.receive_name);
            // The region name is split on commas. With three parts "A,B,C" and address "D", the
            // text is "BCD", because the first part is dropped. With two parts "A,B" it is "ABD",
            // and with one part "A" it is "AD". Four or more parts leave the address text empty.
            String[] addressArray = bean.receive_regionname.split(",");
            String receive_regionname1 = "";
            String receive_regionname2 = "";
            String tvAddressString = "";
            if (addressArray.length == 3) {
                tvAddressString = addressArray[1] + addressArray[2]
                        + bean.receive_address;
                receive_regionname1 = addressArray[1];
                receive_regionname2 = addressArray[2];
            } else if (addressArray.length == 2) {
                tvAddressString = addressArray[0] + addressArray[1]
                        + bean.receive_address;
                receive_regionname1 = addressArray[1];
                receive_regionname2 = addressArray[1];
            } else if (addressArray.length == 1) {
                tvAddressString = addressArray[0] + bean.receive_address;
                receive_regionname1 = addressArray[0];
                receive_regionname2 = addressArray[0];
            }

            if (receive_regionname2.equals("暂不选择")) {
            }
            holder.tvReceiveAddress.setText(tvAddressString);
            holder.tvReceivePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number dialled is read from the TextView at click time, and that text is
                    // set from receive_phone just below.
                    String phoneNumber = ((TextView) v).getText().toString();
                    CallUtil.call((Activity) mCtx, phoneNumber);
                }
            });
            holder.tvReceivePhone.setText(bean.receive_phone);

            if (TextUtils.isEmpty(bean.customer_note)) {
                // INVISIBLE rather than GONE keeps the remark label's space, so rows keep their
                // layout.
                holder.tvRemark.setVisibility(View.INVISIBLE);
                holder.tvRemarkContent.setText("");
            } else {
                holder.tvRemark.setVisibility(View.VISIBLE);
                holder.tvRemarkContent.setText(bean.customer_note);
            }

            // The button and the whole row lead to the same order screen.
            holder.btnPackage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(bean);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(bean);
                }
            });


        } else {
            TextView tvEmpty = (TextView) viewholder.itemView.findViewById(R.id.tv_empty);
            ImageView ivEmpty = (ImageView) viewholder.itemView.findViewById(R.id.iv_empty);
            // Connectivity is checked only when the placeholder is bound, so the message does not
            // change until the next rebind.
            if (CldPhoneNet.isNetConnected()) {
                tvEmpty.setText("您还没有任务需要执行");
                ivEmpty.setImageResource(R.drawable.no_message);
            } else {
                tvEmpty.setText("网络不给力，连接失败");
                ivEmpty.setImageResource(R.drawable.no_find);
            }

        }

    }

    @Override
    public int getItemViewType(int position) {

        if (mShowExpressList == null || mShowExpressList.size() == 0) {
            return VIEW_TYPE_EMPTY;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }
    /**
     * The bean is serialized to a JSON string under "express_bean", and "from_pick_up" is set to
     * true for FastLineOrderActivity.
     */
    private void click(ExpressBean bean){
        final Intent intent = new Intent(mCtx, FastLineOrderActivity.class);
        String beanString = GsonTool.getInstance().toJson(bean);
        intent.putExtra("express_bean", beanString);
        intent.putExtra("from_pick_up", true);
        mCtx.startActivity(intent);
    }

    /**
     * A null or empty key restores the full list. Otherwise a bean is kept when key occurs
     * anywhere in receive_name or receive_phone, matched case-sensitively with indexOf. For
     * example, "138" keeps a receiver with phone "13800001111".
     */
    public void setSearchkey(String key) {
        mSearchKeyWord = key;
        if (TextUtils.isEmpty(key)) {
            mShowExpressList.clear();
            mShowExpressList.addAll(mExpressBeaList);
            notifyDataSetChanged();
        } else {
            mShowExpressList.clear();
            for (ExpressBean bean : mExpressBeaList) {

                if (bean.receive_name.indexOf(key) != -1 || bean.receive_phone.indexOf(key) != -1) {
                    mShowExpressList.add(bean);
                }
            }
            notifyDataSetChanged();
        }
    }


    public static class TaskType {
        public static final int DELIVERY = 1;
        public static final int FINISH = 2;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled by the generated binding class when ButterKnife.bind runs in the
         * constructor.
         */
        @BindView(R.id.btn_package)
        Button btnPackage;
        @BindView(R.id.tv_receive_phone)
        TextView tvReceivePhone;
        @BindView(R.id.tv_waybill)
        TextView tvWaybill;
        @BindView(R.id.tv_receive_address)
        TextView tvReceiveAddress;
        @BindView(R.id.tv_receive_name)
        TextView tvReceiveName;
        @BindView(R.id.tv_remark)
        TextView tvRemark;
        @BindView(R.id.tv_remark_content)
        TextView tvRemarkContent;
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
