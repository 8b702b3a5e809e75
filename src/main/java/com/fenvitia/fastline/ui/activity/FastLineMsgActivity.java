package com.fenvitia.fastline.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvitia.fastline.adapter.FastLineMsgAdapter;
import com.fenvitia.fastline.bean.eventbus.UpdateNewTaskIconEvent;
import com.fenvitia.freighthelper.R;
import com.fenvitia.freighthelper.manager.MsgManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快线消息：消息中心的配送、揽件、运单消息，每次重新获取消息后刷新
 */
public class FastLineMsgActivity extends AppCompatActivity {

    private FastLineMsgAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fastline_msg);
        findViewById(R.id.fastline_msg_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.fastline_msg_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new FastLineMsgAdapter(this, MsgManager.getInstance().getmFastLineList());
        recyclerView.setAdapter(mAdapter);
        // Registered before startGetMsg() so the update event from this fetch cannot be missed.
        EventBus.getDefault().register(this);
        MsgManager.getInstance().startGetMsg();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate. Without it, EventBus keeps this activity and keeps
        // posting to a finished screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgUpdate(UpdateNewTaskIconEvent event) {
        // Delivered on the main thread, where the adapter must be notified.
        mAdapter.notifyDataSetChanged();
    }
}
