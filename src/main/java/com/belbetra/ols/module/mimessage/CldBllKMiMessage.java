/*
 * Keeps a message history that merges device messages, which have kuid 0, with the logged-in
 * user's messages fetched from a server. Stored messages and the in-memory merged list both live
 * in CldDalKMiMessage. This class decides when to go to the network, saves what the server
 * returns, sorts by download time with the newest first, and hands callers slices of the merged
 * list. initMessageHistroy fills the merged list, and downMessageHistory, upMessageHistory and
 * updateMessageStatus then look messages up by their index in it. Every server call follows one
 * pattern: offline fails at once with 10001; otherwise the reply is parsed into a CldKReturn,
 * passed through CldOlsErrManager and errCodeFix, and its code is given to the listener.
 */
package com.belbetra.ols.module.mimessage;

import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;
import com.belbetra.net.CldHttpClient;
import com.belbetra.net.CldResponse.ICldResponse;
import com.belbetra.net.volley.VolleyError;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.module.mimessage.CldKMiMessageAPI.ICldMiMessageHistoryListener;
import com.belbetra.ols.module.mimessage.bean.CldKMessageEnity;
import com.belbetra.ols.module.mimessage.parse.ProtMiMessgaeResult;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsErrManager;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CldBllKMiMessage {

    private static CldBllKMiMessage instance;

    /**
     * Double-checked creation. The outer test skips locking once the instance exists. The inner
     * test, run under the class lock, stops two racing first callers from each building an
     * instance.
     */
    public static CldBllKMiMessage getInstance() {
        if (instance == null) {
            synchronized (CldBllKMiMessage.class) {
                if (instance == null) {
                    instance = new CldBllKMiMessage();
                }
            }
        }
        return instance;
    }

    private CldBllKMiMessage() {
    }

    /**
     * Rebuilds the merged list from scratch and reports its first count entries through
     * subFuseMessageLst(0, count). Device messages are read locally first. User messages join them
     * only when kuid > 0 and the server fetch succeeds.
     */
    public void initMessageHistroy(final int count, final ICldMiMessageHistoryListener listener) {
        final long kuid = CldKDecoupAPI.getInstance().getKuid();
        final List<CldKMessageEnity> lstOfFuseMsg = new ArrayList<CldKMessageEnity>();
        // 先取出 设备后台消息
        List<CldKMessageEnity> lstOfDeviceMsg = CldDalKMiMessage.getInstance().getDeviceMessageLst();
        if (lstOfDeviceMsg != null && lstOfDeviceMsg.size() > 0) {
            lstOfFuseMsg.addAll(lstOfDeviceMsg);
        }

        // Not logged in: the merged list holds only device messages, and the listener runs
        // synchronously with code 0 and no network access.
        if (kuid <= 0) { // 未登录则只显示设备后台消息
            CldDalKMiMessage.getInstance().setLstOfFuseMessage(lstOfFuseMsg);
            if (listener != null) {
                listener.onGetMessageHistory(0, CldDalKMiMessage.getInstance().subFuseMessageLst(0, count));
            }
        } else {
            // 登录 获取初始化 用户消息
            getSerUserMessage(new ICldMiMessageHistoryListener() {

                @Override
                public void onGetMessageHistory(int errCode, List<CldKMessageEnity> lstOfUserMsg) {
                    // On a failed fetch, the device messages still become the merged list and are
                    // returned with the server's error code. If there are none, the listener gets
                    // the code and null, and the merged list set by any earlier call is left as it
                    // was.
                    if (errCode != 0 || lstOfUserMsg == null) { // 出错则
                        if(lstOfFuseMsg!= null && lstOfFuseMsg.size() > 0){
                            CldDalKMiMessage.getInstance().setLstOfFuseMessage(lstOfFuseMsg);
                            if (listener != null) {
                                listener.onGetMessageHistory(errCode, CldDalKMiMessage.getInstance().subFuseMessageLst(0, count));
                            }
                        }else{
                            if (listener != null) {
                                listener.onGetMessageHistory(errCode, null);
                            }
                        }
                    } else {
                        // Order matters here. Read marks are copied from the stored copies before
                        // those copies are deleted; swapping the two steps would lose any mark set
                        // locally. The server list then replaces every stored user message for
                        // this kuid.
                        if (errCode == 0 && lstOfUserMsg != null && lstOfUserMsg.size() >= 0) {
                            // 更新readmark
                            syncUserMessageReadMark(lstOfUserMsg);

                            // 清除本地用户消息
                            CldDalKMiMessage.getInstance().deleteAllUserMsgByKuid(kuid);
                            // 保存正确的用户消息
                            CldDalKMiMessage.getInstance().saveUserMessageLst(kuid, lstOfUserMsg);
                            // 设备消息和用户消息融合
                            lstOfFuseMsg.addAll(lstOfUserMsg);
                            // 排序
                            Comparator docComparator = new CldKMiMsgDownloadTimeComparator();
                            // Sorting after the merge interleaves device and user messages by
                            // download time, newest first, so index 0 holds the newest message.
                            // The paging methods rely on this order.
                            Collections.sort(lstOfFuseMsg, docComparator);

                            // 融合消息列表次数据
                            CldDalKMiMessage.getInstance().setLstOfFuseMessage(lstOfFuseMsg);
                            if (listener != null) {
                                listener.onGetMessageHistory(0, CldDalKMiMessage.getInstance().subFuseMessageLst(0, count));
                            }
                        }
                    }
                }

            });
        }
    }

    /**
     * For each server message, looks for a stored user message of the current kuid with the same
     * non-empty id. If their read marks differ, the stored mark is copied onto the server message,
     * so a refresh does not reset marks set on this device. The inner loop stops at the first
     * match. Nothing changes when either list is null or empty.
     */
    private void syncUserMessageReadMark(List<CldKMessageEnity> lstOfUserMsg) {
        List<CldKMessageEnity> lstOfLocal = CldDalKMiMessage.getInstance().getUserMessageLst(CldKDecoupAPI.getInstance()
            .getKuid());
        if (lstOfUserMsg != null && lstOfUserMsg.size() > 0 && lstOfLocal != null && lstOfLocal.size() > 0) {
            for (int i = 0; i < lstOfUserMsg.size(); i++) {
                CldKMessageEnity resMsg = lstOfUserMsg.get(i);
                if (resMsg != null) {
                    for (int j = 0; j < lstOfLocal.size(); j++) {
                        CldKMessageEnity comMsg = lstOfLocal.get(j);
                        if (!TextUtils.isEmpty(resMsg.getMessageId())
                                && resMsg.getMessageId().equals(comMsg.getMessageId())
                                && comMsg.getReadmark() != resMsg.getReadmark()) {
                            resMsg.setReadmark(comMsg.getReadmark());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Pages toward newer messages, which sit at smaller indexes because the merged list is newest
     * first. If at least count entries come before messageId, the slice is served straight from
     * the merged list. Otherwise, device messages selected by the given message's download time
     * are read locally, user messages are fetched when logged in, and the batch is placed at the
     * head of the merged list and returned.
     */
    public void downMessageHistory(final String messageId, final int count,
            final ICldMiMessageHistoryListener listener) {
        final long kuid = CldKDecoupAPI.getInstance().getKuid();
        int index = CldDalKMiMessage.getInstance().getIndexByMessageId(messageId);
        final CldKMessageEnity topMessage = CldDalKMiMessage.getInstance().getFuseMessageByIndex(index);
        // An id that is not in the merged list, or an index with no message, is reported as -1
        // with a null list.
        if (index < 0 || topMessage == null) {// 未在融合列表中
            if (listener != null) {
                listener.onGetMessageHistory(-1, null);
            }
        } else {// 在融合列表中
            int newSize = index;
            // Example: index 12 and count 10 give start 2 and end 12, so subFuseMessageLst(2, 12)
            // returns the entries just before the given message, with no server request.
            if (newSize >= count) { // 消息选择体中
                int start = newSize - count;
                int end = index;
                listener.onGetMessageHistory(0, CldDalKMiMessage.getInstance().subFuseMessageLst(start, end));
            } else { // 消息选择体上
                // 设备后台消息
                final List<CldKMessageEnity> lstOfNewDeviceMessage = CldDalKMiMessage.getInstance()
                    .getDeviceMessageLst(topMessage.getDownloadtime());
                final List<CldKMessageEnity> lstOfNewFuseMsg = new ArrayList<CldKMessageEnity>();
                lstOfNewFuseMsg.addAll(lstOfNewDeviceMessage);

                // The given message is a device message, so it has no user message id to start a
                // server request from. The scan moves from index + 1 toward older entries and
                // takes the first message with a nonzero kuid.
                if (topMessage.getKuid() == 0) { // 如果是后台消息，查询用户消息融合列表传过来消息的一条最新用户消息为id

                    // 最新的用户消息
                    String newestMsgId = "";
                    final List<CldKMessageEnity> lstOfFuseMsg = CldDalKMiMessage.getInstance().getLstOfFuseMessage();
                    for (int i = index + 1; i < lstOfFuseMsg.size(); i++) {
                        CldKMessageEnity enityTemp = lstOfFuseMsg.get(i);
                        if (enityTemp != null && enityTemp.getKuid() != 0) {
                            newestMsgId = enityTemp.getMessageId();
                            break;
                        }
                    }

                    // No user message lies below it in the merged list, so the latest user history
                    // is requested in full instead of starting from an id.
                    if (TextUtils.isEmpty(newestMsgId)) {
                        if (kuid > 0) {
                            getSerUserMessage(new ICldMiMessageHistoryListener() {

                                @Override
                                public void onGetMessageHistory(int errCode, List<CldKMessageEnity> lstOfUserMsg) {
                                    // On failure, the device batch alone is put at the head of the
                                    // merged list and returned with the error code, so the caller
                                    // still gets local messages.
                                    if (errCode != 0) { // 出错则
                                        CldDalKMiMessage.getInstance().addToFuseLstHead(lstOfNewFuseMsg);
                                        if (listener != null) {
                                            listener.onGetMessageHistory(errCode, lstOfNewFuseMsg);
                                        }
                                    } else {
                                        // User messages are saved, merged with the device batch
                                        // and sorted newest first. Unlike initMessageHistroy,
                                        // stored user messages are not cleared first; the new ones
                                        // are only added.
                                        if (lstOfUserMsg != null && lstOfUserMsg.size() >= 0) {
                                            lstOfNewFuseMsg.addAll(lstOfUserMsg);
                                            // 保存正确的用户消息
                                            CldDalKMiMessage.getInstance().saveUserMessageLst(kuid, lstOfUserMsg);
                                            // 排序
                                            Comparator docComparator = new CldKMiMsgDownloadTimeComparator();
                                            Collections.sort(lstOfNewFuseMsg, docComparator);
                                        }

                                        // The batch goes to the head of the merged list, so later
                                        // index lookups and paging can find these messages. It is
                                        // returned with code 0 even when the server list was null.
                                        CldDalKMiMessage.getInstance().addToFuseLstHead(lstOfNewFuseMsg);
                                        if (listener != null) {
                                            listener.onGetMessageHistory(0, lstOfNewFuseMsg);
                                        }
                                    }
                                }

                            });
                        } else {// 未登录则返回设备消息
                            // Not logged in: only the device batch is added to the head and
                            // returned synchronously with code 0.
                            CldDalKMiMessage.getInstance().addToFuseLstHead(lstOfNewFuseMsg);
                            if (listener != null) {
                                listener.onGetMessageHistory(0, lstOfNewFuseMsg);
                            }
                        }
                    } else {
                        if (kuid > 0) { // 下载最新用户消息
                            // The request is built by getNewMessageHistory from the user message
                            // id found in the scan.
                            downSerUserMessage(newestMsgId, new ICldMiMessageHistoryListener() {

                                @Override
                                public void onGetMessageHistory(int errCode, List<CldKMessageEnity> lstOfUserMsg) {
                                    // Same failure handling as the full-history path: only the
                                    // device batch is added and returned, with the error code.
                                    if (errCode != 0) { // 出错则
                                        CldDalKMiMessage.getInstance().addToFuseLstHead(lstOfNewFuseMsg);
                                        if (listener != null) {
                                            listener.onGetMessageHistory(errCode, lstOfNewFuseMsg);
                                        }
                                    } else {
                                        if (lstOfUserMsg != null && lstOfUserMsg.size() >= 0) {
                                            // 设备后台消息和用户消息融合
                                            lstOfNewFuseMsg.addAll(lstOfUserMsg);
                                            // 保存正确的用户消息
                                            CldDalKMiMessage.getInstance().saveUserMessageLst(kuid, lstOfUserMsg);
                                            // 排序
                                            Comparator docComparator = new CldKMiMsgDownloadTimeComparator();
                                            Collections.sort(lstOfNewFuseMsg, docComparator);
                                        }

                                        CldDalKMiMessage.getInstance().addToFuseLstHead(lstOfNewFuseMsg);
                                        if (listener != null) {
                                            listener.onGetMessageHistory(0, lstOfNewFuseMsg);
                                        }
                                    }
                                }

                            });
                        } else {// 未登录则返回设备消息
                            CldDalKMiMessage.getInstance().addToFuseLstHead(lstOfNewFuseMsg);
                            if (listener != null) {
                                listener.onGetMessageHistory(0, lstOfNewFuseMsg);
                            }
                        }
                    }

                } else { // 如果是用户消息，匹配用户id变化以传过来的用户消息为id

                    if (kuid > 0) { // 下载最新用户消息
                        // The given message is itself a user message, so its own id is passed to
                        // getNewMessageHistory.
                        downSerUserMessage(messageId, new ICldMiMessageHistoryListener() {

                            @Override
                            public void onGetMessageHistory(int errCode, List<CldKMessageEnity> lstOfUserMsg) {
                                // Failure, success and logged-out cases behave the same as in the
                                // branch for device messages above.
                                if (errCode != 0) { // 出错则
                                    CldDalKMiMessage.getInstance().addToFuseLstHead(lstOfNewFuseMsg);
                                    if (listener != null) {
                                        listener.onGetMessageHistory(errCode, lstOfNewFuseMsg);
                                    }
                                } else {
                                    if (lstOfUserMsg != null && lstOfUserMsg.size() >= 0) {
                                        // 设备后台消息和用户消息融合
                                        lstOfNewFuseMsg.addAll(lstOfUserMsg);
                                        // 保存正确的用户消息
                                        CldDalKMiMessage.getInstance().saveUserMessageLst(kuid, lstOfUserMsg);
                                        // 排序
                                        Comparator docComparator = new CldKMiMsgDownloadTimeComparator();
                                        Collections.sort(lstOfNewFuseMsg, docComparator);
                                    }

                                    CldDalKMiMessage.getInstance().addToFuseLstHead(lstOfNewFuseMsg);
                                    if (listener != null) {
                                        listener.onGetMessageHistory(0, lstOfNewFuseMsg);
                                    }
                                }
                            }

                        });
                    } else {// 未登录则返回设备消息
                        CldDalKMiMessage.getInstance().addToFuseLstHead(lstOfNewFuseMsg);
                        if (listener != null) {
                            listener.onGetMessageHistory(0, lstOfNewFuseMsg);
                        }
                    }
                }
            }

        }
    }

    /**
     * Pages toward older messages using only the merged list, with no server request. Example:
     * index 4 and count 10 give start 5 and end 15, so subFuseMessageLst(5, 15) returns the
     * entries after the given message. Only an index of exactly -1 counts as not found.
     */
    public void upMessageHistory(String messageId, int count, ICldMiMessageHistoryListener listener) {
        int index = CldDalKMiMessage.getInstance().getIndexByMessageId(messageId);
        if (index == -1) { // 不在融合消息列表中
            if (listener != null) {
                listener.onGetMessageHistory(-1, null);
            }
        } else {
            if (listener != null) {
                int start = index + 1;
                int end = start + count;
                listener.onGetMessageHistory(0, CldDalKMiMessage.getInstance().subFuseMessageLst(start, end));
            }
        }
    }

    /**
     * Deletes a stored message by id. A user message (kuid > 0) is deleted on the server first and
     * removed locally only when the server returns 0, so a failed request keeps the local copy. A
     * device message is removed locally at once with code 0. An unknown id reports -1.
     */
    public void deleteMessage(final String messageId, final ICldResultListener listener) {
        CldKMessageEnity temp = CldDalKMiMessage.getInstance().getMessageHistory(messageId);
        if (temp != null) {
            if (temp.getKuid() > 0) {
                deleteSerMessage(messageId, new ICldResultListener() {

                    @Override
                    public void onGetResult(int errCode) {
                        if (errCode == 0) {
                            CldDalKMiMessage.getInstance().deleteMessageById(messageId);
                            if (listener != null) {
                                listener.onGetResult(errCode);
                            }
                        } else {
                            if (listener != null) {
                                listener.onGetResult(errCode);
                            }
                        }
                    }
                });

            } else {
                CldDalKMiMessage.getInstance().deleteMessageById(messageId);
                if (listener != null) {
                    listener.onGetResult(0);
                }
            }
        } else {
            if (listener != null) {
                listener.onGetResult(-1);
            }
        }
    }

    private void deleteSerMessage(final String messageId, final ICldResultListener listener) {
        // Offline, the call fails synchronously with 10001 and no request is sent. The other
        // server methods share this check.
        if (!CldPhoneNet.isNetConnected()) {
            if (listener != null) {
                listener.onGetResult(10001);
            }
            return;
        }

        // errRes gathers the parsed code and message. request is kept so handleErr can see which
        // call produced the error.
        final CldKReturn errRes = new CldKReturn();
        final CldKReturn request = CldSapKMiMessage.deleteMessageHistory(messageId);
        CldHttpClient.get(request.url, ProtBase.class, new ICldResponse<ProtBase>() {
            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d("ols", errRes.errCode + "_deletemsg");
                CldLog.d("ols", errRes.errMsg + "_deletemsg");
                CldOlsErrManager.handleErr(request, errRes);
                // errCodeFix may start a relogin or mark the session invalid, but the listener
                // still gets the server's code unchanged.
                errCodeFix(errRes);
                if (listener != null) {
                    listener.onGetResult(errRes.errCode);
                }
            }

            @Override
            public void onGetReqKey(String arg0) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures are turned into a code in errRes by handlerException, so this
                // path reports a code too, never an exception.
                CldOlsErrManager.handlerException(error, errRes);
                if (listener != null) {
                    listener.onGetResult(errRes.errCode);
                }
            }
        });
    }

    /**
     * Fetches the latest user message history. A non-null response is converted by protParse and
     * delivered along with the code, even when the code is nonzero, so callers must check the
     * code. A null response or a transport failure delivers null.
     */
    private void getSerUserMessage(final ICldMiMessageHistoryListener listener) {
        if (!CldPhoneNet.isNetConnected()) {
            if (listener != null) {
                listener.onGetMessageHistory(10001, null);
            }
            return;
        }

        final CldKReturn errRes = new CldKReturn();
        final CldKReturn request = CldSapKMiMessage.getLastestMessageHistory();
        CldHttpClient.get(request.url, ProtMiMessgaeResult.class, new ICldResponse<ProtMiMessgaeResult>() {
            @Override
            public void onResponse(ProtMiMessgaeResult response) {
                CldSapParser.parseObject(response, ProtMiMessgaeResult.class, errRes);
                CldLog.d("ols", errRes.errCode + "_getUsermsg");
                CldLog.d("ols", errRes.errMsg + "_getUsermsg");
                CldOlsErrManager.handleErr(request, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    // The kuid is read when the reply arrives, not when the request was sent, so
                    // parsed messages carry the kuid current at that moment.
                    List<CldKMessageEnity> lstOfRes = response.protParse(CldKDecoupAPI.getInstance().getKuid());
                    if (listener != null) {
                        listener.onGetMessageHistory(errRes.errCode, lstOfRes);
                    }
                } else {
                    if (listener != null) {
                        listener.onGetMessageHistory(errRes.errCode, null);
                    }
                }
            }

            @Override
            public void onGetReqKey(String arg0) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (listener != null) {
                    listener.onGetMessageHistory(errRes.errCode, null);
                }
            }
        });
    }

    /**
     * Same flow as getSerUserMessage, except that the request is built by getNewMessageHistory
     * from messageId.
     */
    private void downSerUserMessage(String messageId, final ICldMiMessageHistoryListener listener) {
        if (!CldPhoneNet.isNetConnected()) {
            if (listener != null) {
                listener.onGetMessageHistory(10001, null);
            }
            return;
        }

        final CldKReturn errRes = new CldKReturn();
        final CldKReturn request = CldSapKMiMessage.getNewMessageHistory(messageId);
        CldHttpClient.get(request.url, ProtMiMessgaeResult.class, new ICldResponse<ProtMiMessgaeResult>() {
            @Override
            public void onResponse(ProtMiMessgaeResult response) {
                CldSapParser.parseObject(response, ProtMiMessgaeResult.class, errRes);
                CldLog.d("ols", errRes.errCode + "_downNewMsg");
                CldLog.d("ols", errRes.errMsg + "_downNewMsg");
                CldOlsErrManager.handleErr(request, errRes);
                errCodeFix(errRes);
                if (response != null) {
                    List<CldKMessageEnity> lstOfRes = response.protParse(CldKDecoupAPI.getInstance().getKuid());
                    if (listener != null) {
                        listener.onGetMessageHistory(errRes.errCode, lstOfRes);
                    }
                } else {
                    if (listener != null) {
                        listener.onGetMessageHistory(errRes.errCode, null);
                    }
                }
            }

            @Override
            public void onGetReqKey(String arg0) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (listener != null) {
                    listener.onGetMessageHistory(errRes.errCode, null);
                }
            }
        });
    }

    /**
     * Reports a message to the server by its id and kuid. The listener gets the resulting code.
     */
    public void uploadMessage(final CldKMessageEnity msg, final ICldResultListener listener) {
        if (!CldPhoneNet.isNetConnected()) {
            if (listener != null) {
                listener.onGetResult(10001);
            }
            return;
        }
        final CldKReturn errRes = new CldKReturn();
        final CldKReturn request = CldSapKMiMessage.uploadMessage(msg.getMessageId(), msg.getKuid());
        CldHttpClient.get(request.url, ProtBase.class, new ICldResponse<ProtBase>() {
            @Override
            public void onResponse(ProtBase response) {
                CldSapParser.parseObject(response, ProtBase.class, errRes);
                CldLog.d("ols", errRes.errCode + "_uploadMsg");
                CldLog.d("ols", errRes.errMsg + "_uploadMsg");
                CldOlsErrManager.handleErr(request, errRes);
                errCodeFix(errRes);
                // The message is saved locally as a user message under its own kuid only after the
                // server accepts it with code 0, so rejected uploads leave storage unchanged.
                if (errRes.errCode == 0) {
                    List<CldKMessageEnity> lstOfUserMsg = new ArrayList<CldKMessageEnity>();
                    lstOfUserMsg.add(msg);
                    long kuid = msg.getKuid();
                    // 保存本地用户消息
                    CldDalKMiMessage.getInstance().saveUserMessageLst(kuid, lstOfUserMsg);
                }
                if (listener != null) {
                    listener.onGetResult(errRes.errCode);
                }
            }

            @Override
            public void onGetReqKey(String arg0) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                CldOlsErrManager.handlerException(error, errRes);
                if (listener != null) {
                    listener.onGetResult(errRes.errCode);
                }
            }

        });
    }

    /**
     * Marks a message as read (readmark 1) and saves it. A message in the merged list is changed
     * on that object, so the list shows the new mark. A message outside the list is loaded by id
     * instead, and an unknown id is ignored.
     */
    public void updateMessageStatus(String messageId) {
        int index = CldDalKMiMessage.getInstance().getIndexByMessageId(messageId);
        if (index < 0) { // 不在融合列表中
            CldKMessageEnity temp = CldDalKMiMessage.getInstance().getMessageById(messageId);
            if (temp != null) {
                temp.setReadmark(1);
                CldDalKMiMessage.getInstance().saveMessage(temp);
            }
        } else {// 在融合列表中,直接修改本身
            CldKMessageEnity msg = CldDalKMiMessage.getInstance().getFuseMessageByIndex(index);
            if (msg != null) {
                msg.setReadmark(1);
                CldDalKMiMessage.getInstance().saveMessage(msg);
            }
        }
    }

    /**
     * Always counts device messages (kuid 0), and adds the logged-in user's messages only when
     * kuid > 0.
     */
    public int getTotalMessageCount() {
        long kuid = CldKDecoupAPI.getInstance().getKuid();
        int count = CldDalKMiMessage.getInstance().getTotalMessageCount(0L);
        if (kuid > 0) {
            count += CldDalKMiMessage.getInstance().getTotalMessageCount(kuid);
        }
        return count;
    }

    /**
     * Reacts to session errors in any parsed reply. Code 500 starts a relogin. Code 501 marks the
     * session invalid only when the session parsed from the reply is non-empty and equals the
     * current one, so a reply tied to an older session cannot invalidate a newer one. Other codes
     * are ignored.
     */
    public void errCodeFix(CldKReturn res) {
        switch (res.errCode) {
        case 500: // 会话失效
            CldKDecoupAPI.getInstance().sessionRelogin();// 重新登录
            break;
        case 501: // 会话失效
            String oldSession = CldKDecoupAPI.getInstance().parseSession(res);
            if (oldSession.equals(CldKDecoupAPI.getInstance().getSession()) && !TextUtils.isEmpty(oldSession)) { // 相同，失效
                CldKDecoupAPI.getInstance().sessionInvalid(501, 0);
            }
            break;
        }
    }

    /**
     * Orders messages by download time, newest first: the smaller time sorts later. Example: times
     * 5 and 9 compare as 1, so 9 comes first, and equal times give 0. Collections.sort is stable,
     * so ties keep their merge order. Both arguments must be CldKMessageEnity, or the cast throws
     * ClassCastException.
     */
    public static class CldKMiMsgDownloadTimeComparator implements Comparator<Object> {
        @Override
        public int compare(Object object1, Object object2) {
            CldKMessageEnity msg1 = (CldKMessageEnity) object1;
            CldKMessageEnity msg2 = (CldKMessageEnity) object2;
            // 按下载时间倒序
            if (msg1.getDownloadtime() < msg2.getDownloadtime()) {
                return 1;
            }
            return (msg1.getDownloadtime() > msg2.getDownloadtime()) ? -1 : 0;

        }
    }

}
