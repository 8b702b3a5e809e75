/*
 * Shows delivery tasks in a RecyclerView, or a single placeholder row when the list is null or
 * empty. getItemCount and getItemViewType test the same emptiness, so the placeholder always sits
 * alone at position 0 and never mixes with task rows. Binding a task row sets its controls by the
 * list mode given at construction, builds the address text from comma-separated region parts, and
 * picks the status text and colour from the order and assist codes. It also wires clicks that open
 * the sign-for, navigation, detail or dialer screens. The context is cast to Activity for dialing,
 * so it must be one.
 */
package com.fenvitia.fastline.adapter;

import android.app.Activity;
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
import com.fenvitia.fastline.ui.activity.delivery.FastLineSearchPoiActivity;
import com.fenvitia.fastline.ui.activity.delivery.FastLineSignForActivity;
import com.fenvitia.fastline.ui.activity.order.FastLineOrderDetailActivity;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.utils.CallUtil;
import com.fenvitia.freighthelper.utils.GsonTool;

import java.util.ArrayList;

/**
 * 功能描述 : 急速版支持页我的任务列表显示
 */
public class FastTaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Used to inflate rows, read colours and start screens; the phone click casts it to Activity.
     */
    private Context mCtx;
    //判断是任务类型还是已完成状态列表
    private int mType;

    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    /**
     * Stored as the very list passed to the constructor, so row position i always shows element i
     * of the caller's list.
     */
    private ArrayList<CldSapKDeliveryParam.ExpressBean> mExpressBeaList;

    /**
     * Values for the type argument; binding compares mType against 1 (DELIVERY), and any other
     * value, FINISH included, gets the finished-list behaviour.
     */
    public static class TaskType{
        public static final int DELIVERY = 1; //派件
        public static final int FINISH = 2;
    }

    public FastTaskListAdapter(Context ctx, int type, ArrayList<CldSapKDeliveryParam.ExpressBean> expressBeaList){
        mCtx = ctx;
        mType = type;
        mExpressBeaList = expressBeaList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // The empty layout gets a bare anonymous holder, since binding only looks up two child
        // views in it by id.
        if(viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(mCtx).inflate(R.layout.goodsuser_empty_prompt,parent,false);
            viewHolder = new RecyclerView.ViewHolder(view) {
            };
        }else {
            viewHolder = new MyViewHolder( LayoutInflater.from(mCtx).inflate(R.layout.item_noti_fastline_task_delivery,parent,false));
        }

        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Reports one row when there is nothing to show, so that the placeholder is still drawn.
        if (mExpressBeaList == null || mExpressBeaList.size() ==0){
            return 1;
        }
        return mExpressBeaList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        if (viewholder instanceof MyViewHolder){
            MyViewHolder holder  = (MyViewHolder) viewholder;
            // Delivery mode shows the sign and navigate buttons; finished mode hides them and
            // shows the arrow and detail text. INVISIBLE keeps their space in the layout either
            // way.
            if(mType == 1){//派件 显示签收和导航
                holder.btnSign.setVisibility(View.VISIBLE);
                holder.btnNavigate.setVisibility(View.VISIBLE);
                holder.imgArrow.setVisibility(View.INVISIBLE);
                holder.tvSeeDetail.setVisibility(View.INVISIBLE);
            }else {//已完成 显示查看详情
                holder.btnSign.setVisibility(View.INVISIBLE);
                holder.btnNavigate.setVisibility(View.INVISIBLE);
                holder.imgArrow.setVisibility(View.VISIBLE);
                holder.tvSeeDetail.setVisibility(View.VISIBLE);
            }
            final CldSapKDeliveryParam.ExpressBean bean = mExpressBeaList.get(position);
            holder.tvWaybill.setText(bean.cut_orderid);
            holder.tvReceiveName.setText(bean.receive_name);
            String strAdress = "";
            String city = "";
            String regionname = "";
            // receive_regionname is split on commas. For example, "A,B,C" gives "BC" plus
            // receive_address, with city B and region C. "A,B" gives "AB" plus the address, with
            // city and region both B. "A" gives "A" plus the address, with both set to A. Any
            // other part count leaves all three as empty strings.
            String[] addressArray = bean.receive_regionname.split(",");
            if (addressArray.length == 3){
                strAdress = addressArray[1]+addressArray[2]+bean.receive_address;
                city = addressArray[1];
                regionname = addressArray[2];
            }else if(addressArray.length == 2){
                strAdress = addressArray[0]+addressArray[1]+bean.receive_address;
                city = addressArray[1];
                regionname = addressArray[1];
            }else if (addressArray.length == 1){
                strAdress = addressArray[0]+bean.receive_address;
                city = addressArray[0];
                regionname = addressArray[0];
            }
            // The placeholder region text is replaced by the city, so navigation gets a usable
            // region; with one or two parts, city and region are already the same.
            if(regionname.equals("暂不选择")){
                regionname = city;
            }
            final String poiRegionname = regionname;

            holder.tvReceiveAddress.setText(strAdress);
            // Order status 6 always shows the assist-status text in orange. Otherwise the text
            // comes from the order status when assiststatus is 0 and from the assist status when
            // it is not, and the colour is red only for order status 5.
            if (bean.orderstatus != 6){
                if (bean.assiststatus == 0){
                    //正常订单状态
                    holder.tvTaskStatus.setText(FastLineOrderManager.getInsance().getStatusByOrderType(bean.orderstatus));
                }else {
                    //协助订单状态
                    holder.tvTaskStatus.setText(FastLineOrderManager.getInsance().getFinishOrderStatus(bean.assiststatus));
                }
                if(bean.orderstatus != 5){
                    holder.tvTaskStatus.setTextColor(mCtx.getResources().getColor(R.color.fastline_task_orange));
                }else {
                    holder.tvTaskStatus.setTextColor(mCtx.getResources().getColor(R.color.fastline_task_red));
                }
            }else {
                holder.tvTaskStatus.setText(FastLineOrderManager.getInsance().getFinishOrderStatus(bean.assiststatus));
                holder.tvTaskStatus.setTextColor(mCtx.getResources().getColor(R.color.fastline_task_orange));
            }

            // The dialer reads the view's text at click time, which is set from receive_phone
            // later in this same bind.
            holder.tvReceivePhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String phoneNum = ((TextView)view).getText().toString();
                    CallUtil.call((Activity)mCtx, phoneNum);
                }
            });
            // The whole task bean is sent as JSON under express_bean; the detail screen below
            // receives it under the same key.
            holder.btnSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mCtx, FastLineSignForActivity.class);
                    String beanJson = GsonTool.getInstance().toJson(bean);
                    intent.putExtra("express_bean", beanJson);
                    mCtx.startActivity(intent);

                }
            });
            holder.tvReceivePhone.setText(bean.receive_phone);
            // Navigation passes the raw street address, the region worked out above and the car
            // id.
            holder.btnNavigate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mCtx, FastLineSearchPoiActivity.class);
                    intent.putExtra("SearchPoi_address", bean.receive_address);
                    intent.putExtra("SearchPoi_regionname", poiRegionname);
                    intent.putExtra("carid", bean.carid);
                    mCtx.startActivity(intent);
                }
            });
            holder.rlSeeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the detail screen only outside delivery mode, matching the visibility
                    // chosen at the top of the bind.
                    if (mType != 1){//已完成查看详情
                        Intent intent = new Intent(mCtx, FastLineOrderDetailActivity.class);
                        String beanJson = GsonTool.getInstance().toJson(bean);
                        intent.putExtra("express_bean", beanJson);
                        mCtx.startActivity(intent);
                    }

                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent;
                    String beanJson;
                    // A tap elsewhere on the row opens sign-for in delivery mode and details
                    // otherwise, carrying the same JSON extra in both cases.
                    if (mType == TaskType.DELIVERY){//派件 列表 跳转签收页面
                        intent = new Intent(mCtx, FastLineSignForActivity.class);
                        beanJson = GsonTool.getInstance().toJson(bean);
                        intent.putExtra("express_bean", beanJson);
                    }else {//已完成列表 跳转查看详情
                        intent = new Intent(mCtx, FastLineOrderDetailActivity.class);
                        beanJson = GsonTool.getInstance().toJson(bean);
                        intent.putExtra("express_bean", beanJson);
                    }
                    mCtx.startActivity(intent);
                }
            });
        }else {
            final TextView tvEmpty = (TextView)viewholder.itemView.findViewById(R.id.tv_empty);
            final ImageView ivEmpty = (ImageView)viewholder.itemView.findViewById(R.id.iv_empty);
            // The placeholder is chosen by a network check at bind time. When connected, it shows
            // an empty-list message for the current mode; when offline, it shows a
            // connection-failure message with the error icon.
            if (CldPhoneNet.isNetConnected()){
                if (mType == TaskType.DELIVERY){
                    tvEmpty.setText("您还没有任务需要执行");

                }else {
                    tvEmpty.setText("您还没有已完成的任务");
                }
                ivEmpty.setImageResource(R.drawable.taxi_icon_empty);
            }else {
                tvEmpty.setText("网络不给力，连接失败");
                ivEmpty.setImageResource(R.drawable.taxi_error);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {

        if (mExpressBeaList == null || mExpressBeaList.size() ==0){
            return VIEW_TYPE_EMPTY;
        }
        return VIEW_TYPE_ITEM;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_waybill)
        TextView tvWaybill;
        @BindView(R.id.tv_receive_name)
        TextView tvReceiveName;
        @BindView(R.id.tv_receive_address)
        TextView tvReceiveAddress;
        @BindView(R.id.tv_task_status)
        TextView tvTaskStatus;
        @BindView(R.id.btn_sign)
        Button btnSign;
        @BindView(R.id.tv_receive_phone)
        TextView tvReceivePhone;
        @BindView(R.id.btn_navigate)
        Button btnNavigate;
        @BindView(R.id.img_arrow)
        ImageView imgArrow;
        @BindView(R.id.tv_see_detail)
        TextView tvSeeDetail;
        @BindView(R.id.rl_see_detail)
        RelativeLayout rlSeeDetail;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

    }
}
