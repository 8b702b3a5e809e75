/*
 * Shows a message overview with at most two summary rows, one for business messages and one for
 * fast-line messages, or a single empty-hint row when both lists are empty. getItemCount counts
 * the non-empty lists and caches that count in mItemCnt. getItemViewType then reads mItemCnt to
 * pick each position's type, so the count must be computed before types are requested.
 * onCreateViewHolder inflates either the empty layout or a MyViewHolder tagged with the view type,
 * and onBindViewHolder routes on that tag to fill the icon, title and latest-message text. Tapping
 * a summary row opens the activity for that message category.
 */
package com.fenvitia.fastline.adapter;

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

import com.fenvitia.fastline.ui.activity.FastLineMsgActivity;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.msg.MsgContent;
import com.fenvitia.freighthelper.bean.msg.MsgInfo;
import com.fenvitia.freighthelper.ui.activity.msg.BusinessMsgActivity;
import com.fenvitia.freighthelper.utils.MsgParseTool;
import com.fenvitia.freighthelper.utils.TextStringUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class MsgManagerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view types are returned by getItemViewType and stored in MyViewHolder.viewType, which
     * onBindViewHolder dispatches on.
     */
    public static final int VIEW_TYPE_EMPTY = 0;
    public static final int VIEW_TYPE_FASTLINE_ITEM = 1;
    public static final int VIEW_TYPE_BUSSINESS_ITEM = 2;


    private Context mCtx;

    /**
     * Holds the number of non-empty source lists (0 to 2). It is rewritten on each getItemCount
     * call and read by getItemViewType; because it starts at 0, every position is typed as empty
     * until the first count.
     */
    private int mItemCnt = 0;
    /**
     * The adapter keeps the references passed to the constructor, so changes the caller makes to
     * these lists show up on the next count or bind.
     */
    private ArrayList<MsgInfo> mBusinessList;
    private ArrayList<MsgInfo> mFastLineList;

    public MsgManagerAdapter(Context ctx, ArrayList<MsgInfo> businessList, ArrayList<MsgInfo> fastLineList) {
        mCtx = ctx;
        mBusinessList = businessList;
        mFastLineList = fastLineList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_EMPTY) {
            View emptyView = LayoutInflater.from(mCtx).inflate(2130903330, parent, false);
            // The empty row needs no fields of its own; an anonymous subclass is used because
            // RecyclerView.ViewHolder is abstract.
            holder = new RecyclerView.ViewHolder(emptyView) {
            };
        } else {
            // Both summary rows share one layout, so the view type is handed to the holder to let
            // binding tell them apart.
            holder = new MyViewHolder(LayoutInflater.from(mCtx).inflate(2130903235, parent, false), viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Any holder that is not a MyViewHolder is the empty-hint row, which only gets a fixed "no
        // messages received" text and icon.
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            if (holder.viewType == VIEW_TYPE_FASTLINE_ITEM) {
                showFastLineItem(holder);
            } else if (holder.viewType == VIEW_TYPE_BUSSINESS_ITEM) {
                showBussinessItem(holder);
            }
        } else {
            TextView tvEmpty = (TextView) viewHolder.itemView.findViewById(R.id.tv_item_empty_hint);
            ImageView ivEmpty = (ImageView) viewHolder.itemView.findViewById(R.id.iv_item_empty_hint);
            tvEmpty.setText("您还没有收到任何消息");
            ivEmpty.setImageResource(2130837885);
        }
    }


    /**
     * Fills the fast-line row. The icon variant depends on whether any message has a read mark
     * other than 3, and the text summarises element 0 of mFastLineList.
     */
    private void showFastLineItem(MyViewHolder holder) {
        boolean ishasNewMsg = false;
        Iterator iterator = mFastLineList.iterator();
        while (iterator.hasNext()) {
            MsgInfo msgInfo = (MsgInfo) iterator.next();
            // One such message is enough to pick the "new" icon, so the loop stops at the first
            // match; an empty list leaves the flag false.
            if (msgInfo.getReadMark() != 3) {
                ishasNewMsg = true;
                break;
            }
        }
        if (ishasNewMsg) {
            holder.ivMsgType.setImageResource(2130837862);
        } else {
            holder.ivMsgType.setImageResource(2130837861);
        }

        // The title, text and click listener are set only when the list has entries; with an empty
        // list the row gets only the icon.
        if (mFastLineList.size() > 0) {
            // Element 0 is the message summarised, so the caller's ordering decides what appears.
            // For example, layout 10 with 3 delivery points reads "您有3个待送件需处理".
            MsgContent msgContent = mFastLineList.get(0).getMsgContent();
            String content = "";
            int type = msgContent.getLayout();
            switch (type) {
                //新接到快件运单消息
                case 10:
                    content = "您有" + msgContent.getDeliveryPoints() + "个待送件需处理";
                    break;
                //待揽件消息
                case 13:
                    content = "您有1个待揽件需处理";
                    break;
                //改派快件运单消息
                case 14:
                    // For layout 14 with change type 1, and for any layout not handled here,
                    // content stays the empty string and the row shows no text.
                    if (msgContent.getChangeType() != 1) {
                        content = "运单号【" + msgContent.getCuOrderid() + "】已改派";
                    }
                    break;
                //运单备注更改或运单结束消息
                case 15:
                    // Change type 1 reports the waybill as finished; any other value reports a
                    // changed remark.
                    if (msgContent.getChangeType() == 1) {
                        content = "运单号【" + msgContent.getCuOrderid() + "】已结束";
                    } else {
                        content = "您有1个运单备注已更改";
                    }
                    break;
            }
            holder.tvMsgType.setText("快线消息");
            holder.tvMsgContent.setText(content);

            // A new listener is set on each bind, replacing the one left from the row's previous
            // use.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mCtx, FastLineMsgActivity.class);
                    mCtx.startActivity(intent);
                }
            });
        }

    }

    /**
     * Fills the business row. It reads element 0 without a size check and relies on
     * getItemViewType giving the business type only when mBusinessList is non-empty.
     */
    private void showBussinessItem(MyViewHolder holder) {
        boolean ishasNewMsg = false;
        Iterator iterator = mBusinessList.iterator();
        while (iterator.hasNext()) {
            MsgInfo msgInfo = (MsgInfo) iterator.next();
            if (msgInfo.getReadMark() != 3) {
                ishasNewMsg = true;
                break;
            }
        }
        if (ishasNewMsg) {
            holder.ivMsgType.setImageResource(2130837843);
        } else {
            holder.ivMsgType.setImageResource(2130837842);
        }
        holder.tvMsgType.setText("企业消息");
        MsgContent business = mBusinessList.get(0).getMsgContent();
        business.getCreatetime();
        String content = "";
        int type = business.getLayout();
        // Each layout value selects how the summary text is built; values not listed leave it
        // empty.
        switch (type) {
            case 0:
                String contentHint = mCtx.getResources().getString(2131231043);
                String corpname = business.getCorpName();
                String groupname = business.getGroupName();
                // Only the group name is passed to the format string.
                content = String.format(contentHint, groupname);
                break;
            case 1:
                String groupnameHint = mCtx.getResources().getString(2131231051);
                String groupname1 = String.format(groupnameHint, business.getGroupName());
                String corpnameHint = mCtx.getResources().getString(2131231050);
                String corpname1 = String.format(corpnameHint, business.getCorpName());
                // The two formatted hints are joined directly, group part first, with no
                // separator.
                content = groupname1 + corpname1;
                break;
            case 2:
                content = business.getContent();
                // HTML tags are stripped before the content is appended; empty content yields the
                // prefix alone, without the colon.
                if (TextUtils.isEmpty(content)) {
                    content = "收到一条新的调度消息";
                } else {
                    content = "收到一条新的调度消息：" + TextStringUtil.ReplaceHtmlTag(content);
                }
                break;
            case 3:
                content = business.getContent();
                content = "收到一条新的调度消息：" + TextStringUtil.ReplaceHtmlTag(content);
                break;
            case 4:
                String taskIdHint = mCtx.getResources().getString(2131231064);
                String taskId = String.format(taskIdHint, business.getTaskId());
                content = business.getContent();
                // The task-id prefix is added only when the task id is not the literal "original".
                if (!business.getTaskId().equals("original")) {
                    content = taskId + content;
                }
                break;

            case 5:
                String pointHint = "收到一个新的任务，请在\"整车配送\"等待运输列表中查看";
                content = pointHint;
                break;
            case 8:
                String string = mCtx.getResources().getString(2131231048);
                // MsgParseTool extracts the order id from the raw content, and that id is inserted
                // into the format string.
                String cuOrderId = MsgParseTool.getCuOrderIdFromMsgContent(business.getContent());
                content = String.format(string, cuOrderId);
                break;
            case 7:
                content = "语音调度消息";
                break;
            case 9:
                String contentHint1 = mCtx.getResources().getString(2131231055);
                String corpName = business.getCorpId();
                content = String.format(contentHint1, corpName);
                break;
            case 11:
                String name = business.getCorpName();
                content = name + "已为您开通账号,欢迎使用！";
                break;
            default:
                break;
        }

        holder.tvMsgContent.setText(content);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, BusinessMsgActivity.class);
                mCtx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Recounted from scratch on each call, so the result is 0, 1 or 2 non-empty lists.
        mItemCnt = 0;
        if (mFastLineList.size() > 0) {
            mItemCnt++;
        }
        if (mBusinessList.size() > 0) {
            mItemCnt++;
        }
        // With no non-empty list this still reports one item so the empty-hint row is shown.
        // mItemCnt itself stays 0, which is how getItemViewType knows to return the empty type.
        return mItemCnt == 0 ? 1 : mItemCnt;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        if (mItemCnt == 0) {
            type = VIEW_TYPE_EMPTY;
        } else if (mItemCnt == 1) {
            // With one non-empty list, the row is business only when fast-line is empty and
            // business is not; every other case falls to fast-line.
            if (mFastLineList.size() <= 0 && mBusinessList.size() > 0) {
                type = VIEW_TYPE_BUSSINESS_ITEM;
            } else {
                type = VIEW_TYPE_FASTLINE_ITEM;
            }
        } else {
            // With both lists present, business is at position 0 and fast-line at position 1.
            if (position == 0) {
                type = VIEW_TYPE_BUSSINESS_ITEM;
            } else {
                type = VIEW_TYPE_FASTLINE_ITEM;
            }
        }
        return type;
    }

    /**
     * Static holder whose three views are bound by ButterKnife; viewType records which list the
     * row summarises.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_msg_type)
        ImageView ivMsgType;
        @BindView(R.id.tv_msg_type)
        TextView tvMsgType;
        @BindView(R.id.tv_msg_content)
        TextView tvMsgContent;

        int viewType;

        public MyViewHolder(View itemView, int type) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            viewType = type;
        }
    }

}
