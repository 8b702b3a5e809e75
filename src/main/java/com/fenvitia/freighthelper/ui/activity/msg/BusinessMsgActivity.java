package com.fenvitia.freighthelper.ui.activity.msg;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvitia.fastline.bean.eventbus.UpdateNewTaskIconEvent;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.bean.msg.MsgInfo;
import com.fenvitia.freighthelper.manager.MsgManager;
import com.fenvitia.freighthelper.utils.TextStringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The company messages: time and text of each, as the message centre holds them; the list follows
 * each new fetch of the messages.
 */
public class BusinessMsgActivity extends AppCompatActivity {

    private MsgAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_list);
        ((TextView) findViewById(R.id.msg_list_title)).setText(getMsgTitle());
        findViewById(R.id.msg_list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView list = (ListView) findViewById(R.id.msg_list);
        list.setEmptyView(findViewById(R.id.msg_list_empty));
        // The adapter keeps the very list handed over here, so a refresh shows only changes made
        // to that same list object.
        mAdapter = new MsgAdapter(MsgManager.getInstance().getmBusinessList());
        list.setAdapter(mAdapter);
        // Registered before the fetch starts, so an update posted by that fetch reaches this
        // screen.
        EventBus.getDefault().register(this);
        MsgManager.getInstance().startGetMsg();
    }

    @Override
    protected void onDestroy() {
        // Unregistered so the bus keeps no reference to a finished screen and no update reaches
        // its adapter.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Subclasses override this to show their own title over the same list.
     */
    protected String getMsgTitle() {
        return "企业消息";
    }

    /**
     * Runs on the main thread because the list may only be told of changes there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgUpdate(UpdateNewTaskIconEvent event) {
        mAdapter.notifyDataSetChanged();
    }

    private class MsgAdapter extends BaseAdapter {

        private final List<MsgInfo> mMsgs;

        MsgAdapter(List<MsgInfo> msgs) {
            mMsgs = msgs;
        }

        @Override
        public int getCount() {
            return mMsgs.size();
        }

        @Override
        public MsgInfo getItem(int position) {
            return mMsgs.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids are not stable when the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused, so every field is set again below for the new message.
            if (convertView == null) {
                convertView = LayoutInflater.from(BusinessMsgActivity.this).inflate(R.layout.item_msg_list, parent, false);
            }
            MsgInfo msg = getItem(position);
            ((TextView) convertView.findViewById(R.id.item_msg_time)).setText(msg.getCreatetime());
            // Each message must carry a content object; a null or empty text shows as an empty
            // line.
            String content = msg.getMsgContent().getContent();
            ((TextView) convertView.findViewById(R.id.item_msg_text)).setText(
                    TextUtils.isEmpty(content) ? "" : TextStringUtil.ReplaceHtmlTag(content));
            return convertView;
        }
    }
}
