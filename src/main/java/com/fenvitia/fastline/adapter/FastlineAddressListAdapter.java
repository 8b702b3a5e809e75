/*
 * Lists saved sender or receiver addresses, filters them by a search key, and lets each row be
 * picked, edited or deleted. It keeps two lists: mAddressList, as given by the caller, and
 * mShowAddressList, the filtered copy that every row count, view type and bind reads. When
 * mShowAddressList is empty, a single placeholder row is shown, with text that depends on the
 * network, the search key and the address type. Edit and delete map a filtered position back to
 * the full list through getBeanPositionInAllList before calling out.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.ols.module.delivery.CldSapKDeliveryParam;
import com.fenvitia.fastline.bean.eventbus.GetAddressEvent;
import com.fenvitia.fastline.manager.AddressBookManager;
import com.fenvitia.fastline.ui.activity.order.FastLineAddressEditActivity;
import com.fenvitia.fastline.ui.dialog.FastLineCommonDialog;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.utils.GsonTool;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FastlineAddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be an Activity, because picking a row finishes it and edit starts a screen from it.
     */
    private Context mCtx;
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    private ArrayList<CldSapKDeliveryParam.AddressBean> mAddressList;
    //mShowAddressList 为删选结果
    private ArrayList<CldSapKDeliveryParam.AddressBean> mShowAddressList = new ArrayList<>();
    private String mSearchKeyWord;
    /**
     * 1 selects the sender wording in the empty prompt; any other value selects the receiver
     * wording.
     */
    private int mAddressType;


    public FastlineAddressListAdapter(Context context, ArrayList<CldSapKDeliveryParam.AddressBean> addressList, int type) {
        mAddressList = new ArrayList<>();
        mCtx = context;
        mAddressType = type;
        mAddressList.clear();
        mShowAddressList.clear();
        // mAddressList becomes the caller's own list, which must not be null because addAll reads
        // it on the next line.
        mAddressList = addressList;
        mShowAddressList.addAll(mAddressList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if(viewType == VIEW_TYPE_EMPTY) {
            View view = LayoutInflater.from(mCtx).inflate(R.layout.goodsuser_empty_prompt,parent,false);
            viewHolder = new RecyclerView.ViewHolder(view) {
            };
        }else {
            viewHolder = new MyViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.rv_item_address_book, parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            final CldSapKDeliveryParam.AddressBean addressBean = mShowAddressList.get(position);
            // The position is copied into a final local so the click handlers can pass it to
            // delete and edit.
            final int newPosition = position;
            holder.tvName.setText(addressBean.name);
            holder.tvPhone.setText(addressBean.phone);
            // Region and street are joined and every comma is removed; for example, region "A,B,C"
            // with address "D" shows "ABCD".
            String strAdd = (addressBean.regionname + addressBean.address).replace(",", "");
            holder.tvAddress.setText(strAdd);

            holder.tvDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    delete(addressBean, newPosition);
                }
            });

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    delete(addressBean, newPosition);
                }
            });

            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    edit(addressBean, newPosition);
                }
            });

            holder.tvEdit.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    edit(addressBean, newPosition);
                }
            });
            // Picking a row posts the address on the default EventBus for any subscriber and then
            // closes this screen.
            holder.addressitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetAddressEvent event = new GetAddressEvent(addressBean);
                    EventBus.getDefault().post(event);
                    ((Activity)mCtx).finish();
                }
            });

        }else {
            final TextView tvEmpty = (TextView)viewHolder.itemView.findViewById(R.id.tv_empty);
            final ImageView ivEmpty = (ImageView)viewHolder.itemView.findViewById(R.id.iv_empty);
            if (CldPhoneNet.isNetConnected()){
                // An empty key means the list itself holds nothing, while a non-empty key means
                // the filter matched nothing.
                if(TextUtils.isEmpty(mSearchKeyWord)){
                    if (mAddressType == 1){
                        tvEmpty.setText("您还没有发货人地址信息");
                    }else {
                        tvEmpty.setText("您还没有收货人地址信息");
                    }
                    ivEmpty.setImageResource(R.drawable.taxi_icon_empty);
                }else {
                    ivEmpty.setImageResource(R.drawable.taxi_icon_empty);
                    tvEmpty.setText("没有搜索到结果");
                }

            }else {
                tvEmpty.setText("网络不给力，连接失败");
                ivEmpty.setImageResource(R.drawable.taxi_error);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (mShowAddressList != null && mShowAddressList.size() != 0){
            return mShowAddressList.size();
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (mShowAddressList != null && mShowAddressList.size() != 0){
            return VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_EMPTY;
    }


    /**
     * A null or empty key restores the full list. Otherwise it keeps, in their original order, the
     * entries whose name or phone contains the key as a case-sensitive substring; for example, key
     * "138" keeps every entry whose phone contains 138. The key is kept for the empty prompt and
     * for position lookup.
     */
    public void setSearchkey(String searchkey) {
        this.mSearchKeyWord = searchkey;
        if (TextUtils.isEmpty(mSearchKeyWord)){
            mShowAddressList.clear();
            mShowAddressList.addAll(mAddressList);
            this.notifyDataSetChanged();
        }else{
            mShowAddressList.clear();
            for(CldSapKDeliveryParam.AddressBean addressBean :mAddressList){
                if (addressBean.name.indexOf(searchkey) != -1
                        || addressBean.phone.indexOf(searchkey) != -1){
                    mShowAddressList.add(addressBean);
                }
            }
            this.notifyDataSetChanged();
        }
    }

    private void delete(final CldSapKDeliveryParam.AddressBean addressBean, final int position) {
        // The full-list index is worked out now, before the dialog appears, and that index is the
        // one sent to the manager.
        final int id = getBeanPositionInAllList(addressBean, position);

        FastLineCommonDialog dialog = new FastLineCommonDialog(mCtx, new Runnable() {
            public void run() {
            AddressBookManager.getInstance().deleteAddress(addressBean, id, new AddressBookManager.IDealAddress() {
                @Override
                public void onGetRusult(int errcode, String result) {
                    // On success (errcode 0), the row at the position captured at bind time is
                    // removed from the filtered list only; any other code leaves both lists as
                    // they are.
                    if(errcode == 0) {
                        mShowAddressList.remove(position);
                        FastlineAddressListAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            }
        }, "确认要删除该地址吗？");
        dialog.show();
    }



    /**
     * Sends the address as JSON, its full-list index and its type to the edit screen.
     */
    private void edit(CldSapKDeliveryParam.AddressBean addressBean, int position) {
        Activity act = (Activity) this.mCtx;
        Intent intent = new Intent(act, FastLineAddressEditActivity.class);
        String beanJson = GsonTool.getInstance().toJson(addressBean);
        int newPosition = getBeanPositionInAllList(addressBean, position);
        intent.putExtra("address_id", newPosition);
        intent.putExtra("address_bean", beanJson);
        intent.putExtra("address_type", addressBean.type);
        act.startActivity(intent);
    }


    /**
     * 该方法主要是获取地址bean 在所有地址列表 中的位置
     * @param addressBean  要查找的地址
     * @param position  经过搜索后的地址 即mShowAddressList中的位置
     * @return 在mAddressList中的位置；搜索状态下未找到时返回0
     */
    private int getBeanPositionInAllList(CldSapKDeliveryParam.AddressBean addressBean, int position) {
        // With no search key, the filtered list matches the full list, so the shown position is
        // used as it is.
        int newPosition = position;
        if (!TextUtils.isEmpty(mSearchKeyWord)){
            newPosition = 0;
            for(int i=0;i < mAddressList.size();i++){
                CldSapKDeliveryParam.AddressBean ab = mAddressList.get(i);
                // An entry matches only when addtime, name, phone and street address are all
                // equal; the first match wins.
                if ( ab.addtime == addressBean.addtime
                        && ab.name.equals(addressBean.name)
                        && ab.phone.equals(addressBean.phone)
                        && ab.address.equals(addressBean.address)){
                    newPosition = i;
                    break;
                }
            }
        }
        return newPosition;
    }

    /**
     * Fields are filled by ButterKnife.bind when the holder is built.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.tv_address)
        TextView tvAddress;
        @BindView(R.id.tv_delete)
        TextView tvDelete;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_edit)
        TextView tvEdit;
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.address_item)
        ViewGroup addressitem;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
