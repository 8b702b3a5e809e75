/*
 * Single entry point for message notifications, obtained through getInstance, that hands each call
 * on to other message classes: sending, fetching and counting go to CldBllKMessage, JSON parsing
 * to CldSapKMessage, login-out cleanup to CldDalKMessage and cache wiping to CldKMessageHitroyDB.
 * It keeps no message state of its own; its one field is the listener, which is accepted once and
 * also registered with CldBllKMessage. Results of the asynchronous requests come back through the
 * three nested listener interfaces.
 */
package com.belbetra.ols.module.message;

import com.belbetra.log.CldLog;
import com.belbetra.ols.module.message.bean.CldKMessage;
import com.belbetra.ols.tools.model.ICldResultListener;

import java.util.List;

/**
 * 
 * 消息通知  相关接口
 *
 */
public class CldKMessageAPI {
	
    /**
     * Created lazily by getInstance; the private constructor makes that the only way to get an
     * instance.
     */
    private static CldKMessageAPI instance = null;

    private ICldKMessageListener listener;
    
    private CldKMessageAPI(){
    }

    /**
     * Double-checked: the outer test skips locking once the instance exists, and the inner test
     * stops two threads that both saw null from each creating one.
     */
    public static CldKMessageAPI getInstance(){
        if(instance == null){
    		synchronized (CldKMessageAPI.class) {
    			if(instance == null){
    				instance = new CldKMessageAPI();
    			}
			}
        }
        return instance;
    }

    /**
     * 设置消息监听器，只能设置一次
     * @param listener
     * 						接口
     * @return 0:成功 -1:已设置过监听器
     */
    public int setCldKMessageListener(ICldKMessageListener listener){
        // Only the first non-null listener sticks: passing null still returns 0 but leaves the
        // field null, so a later call can set one; after that every call returns -1 and changes
        // nothing.
        if(this.listener == null){
            this.listener = listener;
            // Passed on so that CldBllKMessage holds the same listener as this class.
            CldBllKMessage.getInstance().setCldKMessageListener(listener);
            return 0;
        }else{
            CldLog.e("ols","KMessage has Set a Listener!!!");
            return -1;
        }
    }
    
    /** 发送sharePoi消息  
     * @param poi
     * 			poi参数
     */
    public void sendSharePoiMsg(CldKMessage.SharePoiParm poi, int targetType){
    	CldBllKMessage.getInstance().sendSharePoiMsg(poi, targetType);
    }
    
    /** 发送shareRoute消息  
     * @param route
     * 			route参数
     */
    public void sendShareRouteMsg(CldKMessage.ShareRouteParm route, int targetType){
    	CldBllKMessage.getInstance().sendShareRouteMsg(route, targetType);
    }
    
    /**
     * 接收服务端的历史消息, 回调listener
     * @param messagetype
     */
    public void recLastestMsgHistory(String messagetype){
    	CldBllKMessage.getInstance().recLastestMsgHistory(messagetype);
    }

    /**
     * 向服务端请求较新的消息
     */
    public void recNewMsgHistory(String messagetype,int offset,int length,long lastid,long lasttime){
    	CldBllKMessage.getInstance().recNewMsgHistory(messagetype, offset, length, lastid, lasttime);
    }
    
    /**
     * 向服务端请求较旧的消息
     */
    public void recOldMsgHistory(String messagetype,int offset,int length,long lastid,long lasttime){
    	CldBllKMessage.getInstance().recOldMsgHistory(messagetype, offset, length, lastid, lasttime);
    }
    
    /**
     * 获取更早的消息，在回调中返回
     * @param messagetype
     * 			消息模式
     * @param count
     * 			一次性请求最大个数
     * @param lastid
     *          消息Id
     * @param lasttime
     *          消息时间
     * @param listener
     * 			接口
     */
    public void recOldMessageHistory(int messagetype,int count,long lastid, long lasttime,IKMessageListener listener){
        // Unlike recOldMsgHistory, this takes an int message type and a per-call IKMessageListener
        // rather than a string type.
        CldBllKMessage.getInstance().recOldMessageHistory(messagetype, count, lastid, lasttime, listener);
    }
    
    public void initMessageHistory(int messagetype,int count,IKMessageListener listener){
    	CldBllKMessage.getInstance().initMessageHistory(messagetype, count, listener);
    }
    
    /**
     * 更新消息状态为已读
     * @param lstSysMsg
     * 						需要更新的消息集合
     * @param listener
     * 	 					接口函数
     */
    public void updateMsgStatus(List<CldKMessage> lstSysMsg, ICldKMStatusListener listener) {
		CldBllKMessage.getInstance().updateMsgStatus(lstSysMsg, listener);
	}
    
    /**
     * 请求未读消息的数量  。
     * @param messagetype
     */
    public void requestUnreadCount(String messagetype,ICldResultListener listener){
        CldBllKMessage.getInstance().requestUnreadCount(messagetype,listener);
    }

    /**
     * 返回消息总数
     * @param messagetype
     * @return
     * 			消息总数
     */
    public int getTotalMessageCount(int messagetype){
        return CldBllKMessage.getInstance().getTotalMessageCount(messagetype);
    }

    /** 将Json转换成消息
     * @param strData
     * 			json
     * @return
     * 			消息
     */
    public CldKMessage convertSysMsg(String strData){
        // Uses the same parser that CldKMessageHitroyDB applies to stored strJson, so a string
        // from either source becomes the same kind of object.
        return CldSapKMessage.parseCldKMessage(strData);
    }

    /**
     * 退出登录
     */
    public void onLoginOut(){
        // Delegates to CldDalKMessage, whereas uninit goes to the history table.
        CldDalKMessage.getInstance().uninitData();
    }
    
    public void uninit(){
    	// Deletes every cached message row, for every user and type.
    	CldKMessageHitroyDB.uninit();
    }


    public void recAPPKMessage(int regionCode, long x,long y,IKMessageListener listener){
        CldBllKMessage.getInstance().recAPPKMessage(regionCode,x,y,listener);
    }

    public void saveMessageToHistory(List<CldKMessage> lstSysMsg) {
        // Goes to saveSpecialMsgToHistory, not to a plain save.
        CldBllKMessage.getInstance().saveSpecialMsgToHistory(lstSysMsg);
    }

    /**
     * 消息回调监听接口
     */
    public interface ICldKMessageListener {
    	/**
    	 *  历史消息返回
    	 * @param resultCode
    	 * 			请求结果状态码
    	 * @param messageType
    	 * 			消息类型
    	 * @param messages
    	 * 			消息集合
    	 * @param viewtitle
    	 */
        void onRecLastestMsgHistoryResult(int resultCode, int messageType,
                List<CldKMessage> messages, String viewtitle);

        void onRecNewMsgHistoryResult(int resultCode, List<CldKMessage> messages);

        void onRecOldMsgHistoryResult(int resultCode, List<CldKMessage> messages);

        void onSendPoiResult(int resultCode);
        
        void onSendRouteResult(int resultCode);
    }

    /**
     * 消息状态修改回调接口<br>
     *  
     */
    public interface ICldKMStatusListener{
        /**
         * 修改回调函数<br>
         * @param resultCode
         * 			    状态码
         * @param messages
         * 				更新后的消息列表
         */
        void onUpdateResult(int resultCode,List<CldKMessage> messages);
    }
    /**
     * 一次性消息接口<br>
     *      
     */
    public interface IKMessageListener {

         /**
         * APP消息返回
         * @param lst
         * 			消息集合
         */
        void onGetMessageListResult(int resultCode,List<CldKMessage> lst);
    }
}
