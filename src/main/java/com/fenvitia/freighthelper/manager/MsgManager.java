package com.fenvitia.freighthelper.manager;

import com.belbetra.gson.JsonSyntaxException;
import com.belbetra.ols.module.message.CldKMessageAPI;
import com.belbetra.ols.module.message.bean.CldKMessage;
import com.fenvitia.fastline.bean.eventbus.UpdateNewTaskIconEvent;
import com.fenvitia.freighthelper.bean.msg.MsgContent;
import com.fenvitia.freighthelper.bean.msg.MsgInfo;
import com.fenvitia.freighthelper.utils.GsonTool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The message centre's messages, fetched from the message service and split into
 * company (business) messages and fast-line messages by their content's layout. Each fetch posts
 * UpdateNewTaskIconEvent(true), so the home page re-reads its "new" markers.
 */
public class MsgManager {

    /** Plain messages of the message service. */
    private static final int MSG_TYPE = 0;
    /** How many messages one fetch brings. */
    private static final int MSG_COUNT = 50;

    private static MsgManager mMsgManager;

    private final ArrayList<MsgInfo> mBusinessList = new ArrayList<>();
    private final ArrayList<MsgInfo> mFastLineList = new ArrayList<>();

    /**
     * Created on first use; synchronized so two threads never build two instances.
     */
    public static synchronized MsgManager getInstance() {
        if (mMsgManager == null) {
            mMsgManager = new MsgManager();
        }
        return mMsgManager;
    }

    /**
     * Returns the list itself, which each successful fetch clears and refills in place.
     */
    public ArrayList<MsgInfo> getmBusinessList() {
        return mBusinessList;
    }

    public ArrayList<MsgInfo> getmFastLineList() {
        return mFastLineList;
    }

    /**
     * Fetches the latest messages; on failure the lists keep what they hold.
     */
    public void startGetMsg() {
        CldKMessageAPI.getInstance().initMessageHistory(MSG_TYPE, MSG_COUNT, new CldKMessageAPI.IKMessageListener() {
            @Override
            public void onGetMessageListResult(int resultCode, List<CldKMessage> lst) {
                // A non-zero code or a null list changes nothing and posts no event.
                if (resultCode == 0 && lst != null) {
                    setMessages(lst);
                    // Posted only after both lists are refilled, so a reader of the event sees the
                    // new split.
                    EventBus.getDefault().post(new UpdateNewTaskIconEvent(true));
                }
            }
        });
    }

    /**
     * Both lists are emptied first, so a message missing from this fetch drops out. Content that
     * is not valid JSON, or that parses to null, is skipped.
     */
    private synchronized void setMessages(List<CldKMessage> lst) {
        mBusinessList.clear();
        mFastLineList.clear();
        for (CldKMessage msg : lst) {
            MsgContent content;
            try {
                content = GsonTool.getInstance().fromJson(msg.content, MsgContent.class);
            } catch (JsonSyntaxException e) {
                content = null;
            }
            if (content == null) {
                // not a message of this app
                continue;
            }
            MsgInfo info = new MsgInfo((int) msg.messageid, msg.status, msg.createtime, content);
            // Layouts 10, 13, 14 and 15 go to the fast-line list. Every other layout, unknown ones
            // included, goes to the business list.
            switch (content.getLayout()) {
                case 10:
                case 13:
                case 14:
                case 15:
                    mFastLineList.add(info);
                    break;
                default:
                    mBusinessList.add(info);
                    break;
            }
        }
    }
}
