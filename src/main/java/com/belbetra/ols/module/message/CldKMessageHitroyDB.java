/*
 * Local cache of notification messages in the table mapped to CldKMessage, read and written
 * through CldDbUtils. Rows are tied to the current kuid and to a receiveobject of 1 for a
 * logged-in user (kuid above zero) or 2 for the device; saveMessageHistory assigns dbId and dbTime
 * on first save, and reads page by dbTime and rebuild each message from its stored strJson. Types
 * 99 and 100 get a subtype from specialMessageFilt at save time, and their queries and counts keep
 * only rows with subtype above zero. Read state is kept in status 3 plus an isUp flag, which
 * getReadMessage uses to find reads not yet sent.
 */
package com.belbetra.ols.module.message;

import android.text.TextUtils;

import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.sqlite.WhereBuilder;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.log.CldLog;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.module.message.bean.CldKMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 消息通知  历史缓存
 *
 */
public class CldKMessageHitroyDB {

	/**
	 * isUp values: 0 means the row's read state still has to be sent to the server, 1 means it has
	 * been.
	 */
	private static final int MSG_HAS_NOT_UP_TO_SERVER = 0x00000000;
	private static final int MSG_HAS_UP_TO_SERVER = 0x00000001;
	
	/**
	 * status value marking a message as read; saveMessageHistory compares against the literal 3,
	 * which is the same value.
	 */
	private static final int MSG_READMARK_READ = 0x00000003;
	
	/**
	 * receiveobject values: 1 for a logged-in user's messages, 2 for device messages when kuid is
	 * not above zero.
	 */
	private static final int RECEIVE_USER_MSG_TYPE  = 0x00000001;
	private static final int RECEIVE_DEVICE_MSG_TYPE  = 0x00000002;
	
	
    /**
     * Returns up to size messages for the current kuid and receiveobject, ordered by dbTime; a
     * DbException yields an empty list.
     */
    public static List<CldKMessage> getMessageHistory(int messagetype, int size) {
        List<CldKMessage> lst = new ArrayList<CldKMessage>();
    	long kuid = CldKDecoupAPI.getInstance().getKuid();
    	try {
    		List<CldKMessage> lstDb ;
    		int receiveobject = RECEIVE_DEVICE_MSG_TYPE;//devicemsg
    		if(kuid > 0){
    			receiveobject = RECEIVE_USER_MSG_TYPE;//登陆成功的用户的消息
    		}
    		if(messagetype == 99 ||
            		messagetype == 100){
    			//类型99、100只取subtype大于0的消息
    			lstDb = CldDbUtils.getDbInstance().findAll(Selector.from(CldKMessage.class)
    					.where("receiveobject", "=", receiveobject)
    					.and("dbKuid","=",kuid).and("messagetype","=", messagetype)
    					.and("subtype",">","0"). orderBy("dbTime", true).limit(size));
    		}else{
    			lstDb = CldDbUtils.getDbInstance().findAll(Selector.from(CldKMessage.class)
    					.where("receiveobject", "=", receiveobject)
    					.and("dbKuid","=",kuid).and("messagetype","=", messagetype).
    					orderBy("dbTime",true).limit(size));
    		}
            CldKMessage temp = null;
			if (lstDb != null) {
				for (int i = 0; i < lstDb.size(); i++) {
					temp = lstDb.get(i);
					if (temp != null) {
						// Each message is rebuilt from strJson and then given the row's status
						// column, because updateReadStatus changes status without rewriting
						// strJson.
						CldKMessage msg = CldSapKMessage.parseCldKMessage(temp.strJson);
						if (msg != null) {
							msg.status = temp.status;
							lst.add(msg);
						}
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
    	CldLog.d("CldKMessage", "init_Messagesize:"+lst.size());
        return lst;
    }

    /**
     * Takes the first row among all messages of this type, for any kuid or receiveobject, under
     * the dbTime ordering; getLocOldestMessage is the same query with the ordering flag reversed.
     * Any exception or no row yields null, and the status column is not copied back.
     */
    public static CldKMessage getLocNewestMessage(int messagetype){
        List<CldKMessage> lstOfDB;
        try {
            lstOfDB = CldDbUtils.getDbInstance().findAll(Selector.from(CldKMessage.class).
            		where("messagetype", "=", messagetype)
                    .orderBy("dbTime", true));
            if(lstOfDB!=null&&lstOfDB.size()>0&&lstOfDB.get(0)!=null){
            	return CldSapKMessage.parseCldKMessage(lstOfDB.get(0).strJson);
            }
         } catch (Exception e) {
         }
    	return null;
    }

    public static CldKMessage getLocOldestMessage(int messagetype){
        List<CldKMessage> lstOfDB;
        try {
            lstOfDB = CldDbUtils.getDbInstance().findAll(Selector.from(CldKMessage.class).
            		where("messagetype", "=", messagetype)
                    .orderBy("dbTime", false));
            if(lstOfDB!=null&&lstOfDB.size()>0&&lstOfDB.get(0)!=null){
            	return CldSapKMessage.parseCldKMessage(lstOfDB.get(0).strJson);
            }
         } catch (Exception e) {
         }
    	return null;
    }
    
    /**
     * Pages from a known message: isDownOrUp true selects dbTime above lasttime+lastid, false
     * selects below, with the same kuid, receiveobject and subtype rules as getMessageHistory.
     */
    public static List<CldKMessage> downOrUpMessageHistory(int messagetype, long lastid,long lasttime, int size,boolean isDownOrUp) {
		List<CldKMessage> lst = new ArrayList<CldKMessage>();
		String strDownOrUp = "<";
		if (isDownOrUp) {
			strDownOrUp = ">";
		}
        
		long kuid = CldKDecoupAPI.getInstance().getKuid();
		try {
			List<CldKMessage> lstDb;
			
			int receiveobject = RECEIVE_DEVICE_MSG_TYPE;
			if(kuid > 0){
				// 已经登陆用户
				receiveobject = RECEIVE_USER_MSG_TYPE;
			}
			
			// Matches how dbTime is built on save (downloadtime+messageid): a message saved with
			// downloadtime 1000 and messageid 5 has dbTime 1005, so passing lasttime 1000 and
			// lastid 5 pages from that row while excluding it.
			long queryDownTime = lasttime+lastid;
	        if(messagetype == 99 ||
            		messagetype == 100){
	        	lstDb = CldDbUtils.getDbInstance().findAll(Selector.from(CldKMessage.class)
						.where("dbKuid", "=", kuid).and("receiveobject", "=", receiveobject)
						.and("messagetype", "=", messagetype)
						.and("subtype", ">", "0")
						.and(WhereBuilder.b("dbTime",strDownOrUp,queryDownTime))
						.orderBy("dbTime", true).limit(size));
	        }else{
	        	lstDb = CldDbUtils.getDbInstance().findAll(Selector.from(CldKMessage.class)
						.where("dbKuid", "=", kuid).and("receiveobject", "=", receiveobject)
						.and("messagetype", "=", messagetype)
						.and(WhereBuilder.b("dbTime",strDownOrUp,queryDownTime))
						.orderBy("dbTime", true).limit(size));
	        }
			// 查询
			CldKMessage temp = null;
			if (lstDb != null) {
				for (int i = 0; i < lstDb.size(); i++) {
					temp = lstDb.get(i);
					if (temp != null) {
						CldKMessage msg = CldSapKMessage.parseCldKMessage(temp
								.strJson);
						if (msg != null) {
							msg.status = temp.status;
							lst.add(msg);
						}
					}
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		CldLog.d("sysMsgDB", "device msg:"+(strDownOrUp) + "size:"+lst.size());
		return lst;
	}
    
    /**
     * A null list is only logged and null entries are dropped; specialMessageFilt runs before
     * CldDbUtils.saveAll, so the subtype it sets is what gets stored.
     */
    public static void saveMessageHistory(List<CldKMessage> lstMsg){
        if(lstMsg!=null){
            List<CldKMessage> lst = new ArrayList<CldKMessage>();
            CldKMessage save = null;
            long kuid = CldKDecoupAPI.getInstance().getKuid();
            for(int i=0;i<lstMsg.size();i++){
                save = lstMsg.get(i);
                if(save!=null){
                	// dbId at or below zero marks a message not saved before; keys set once are
                	// kept on later saves.
                	if(save.dbId<=0){
                		save.dbKuid = CldKDecoupAPI.getInstance().getKuid();
                		// Packs kuid into the high 32 bits and adds messageid: kuid 2 and
                		// messageid 7 give 2*4294967296+7 = 8589934599, so the same messageid
                		// under different users gets different ids.
                		save.dbId = (save.dbKuid<<32)+save.messageid;
                		save.dbTime = save.downloadtime+save.messageid;
                	}
                	// 3 equals MSG_READMARK_READ: a read message is stored as already sent (isUp
                	// 1), any other status as not sent.
                	if(save.status != 3){
                		save.isUp = MSG_HAS_NOT_UP_TO_SERVER;
                	}else{
                		save.isUp = MSG_HAS_UP_TO_SERVER;
                	}
                	lst.add(save);
                }
            }
            specialMessageFilt(lst);
            CldDbUtils.saveAll(lst);
            CldLog.d("sysMsgDB", "savekuid:"+kuid + "size:"+lst.size());
        }else{
        	CldLog.e("sysMsgDB", "The MsgList to Save is null!");
        }
    }
    
    /**
     * Acts only when CldDalKMessage reports a special filter; types other than 99 and 100, and
     * messages with empty content, are left as they are.
     */
    public static void specialMessageFilt(List<CldKMessage> lstOfMsg ){
    	if(lstOfMsg == null || lstOfMsg.size() <= 0){
    		return;
    	}
        boolean hasSpecialFilter = CldDalKMessage.getInstance().hasSpecialFilter();
        if(!hasSpecialFilter)
            return;
        for(int i=0;i<lstOfMsg.size();i++){
        	CldKMessage msg = lstOfMsg.get(i);
        	if( msg == null || (msg.messagetype != 99 && msg.messagetype != 100)
        			|| TextUtils.isEmpty(msg.content)){
        		continue;
        	}
        	// Type 99 content is split on '#', type 100 on '|' (escaped because split takes a
        	// regex); the first piece must be an integer code.
        	String sqrt = "#";
        	if(msg.messagetype == 100){
        		// 类型100的内容以|分隔，首段为子类型
        		sqrt = "\\|";
        	}
        	String[] values = msg.content.split(sqrt);
        	if(values.length <= 0
        			|| TextUtils.isEmpty(values[0])){
        		continue;
        	}
        	try {
        		
        		int[] filter = null;
        		if(msg.messagetype == 99){
        			filter = CldDalKMessage.getInstance().getTmsMsgFilter();
        		}else if(msg.messagetype == 100){
        			filter = CldDalKMessage.getInstance().getTeamMsgFilter();
        		}
        		// With no filter array for the type, subtype stays unchanged.
        		if(filter == null || filter.length <= 0){
        			continue;
        		}
        		// Example: type 100 content "12|abc" with filter {12, 15} sets subtype 12, while
        		// "7|abc" sets subtype 0, which hides it from the subtype-above-zero queries and
        		// counts. A non-numeric first piece throws, is logged, and leaves subtype
        		// unchanged.
        		int code = Integer.parseInt(values[0]);
        		boolean needFilter = true;
        		for(int j=0;j<filter.length;j++){
        			if(filter[j] == code){
        				needFilter = false;
        				msg.subtype = code;
        			}
        		}
        		if(needFilter){
        			msg.subtype = 0;
        		}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    
    }
    
    /**
     * Removes only logged-in user rows (receiveobject 1) for that kuid; kuid 0 does nothing.
     */
    public static void deleteMessageHistroy(long kuid){
        if(kuid!=0){
            try {
                CldDbUtils.getDbInstance().delete(CldKMessage.class, 
                		WhereBuilder.b("dbKuid","=",kuid).
                		and("receiveobject","=",RECEIVE_USER_MSG_TYPE));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    
    /* 修改消息的读取状态为已读，并保存
     */
    public static void updateReadStatus(List<CldKMessage> lstOfUpdate,boolean isUp) {
		// Marks each non-null message read (status 3), sets isUp from the flag, and saves them.
		if(lstOfUpdate==null||lstOfUpdate.size()==0){
			return;
		}
		long kuid = CldKDecoupAPI.getInstance().getKuid();
		CldKMessage save = null;
		List<CldKMessage> lst = new ArrayList<CldKMessage>();
		for(int i=0;i<lstOfUpdate.size();i++){
            save = lstOfUpdate.get(i);
            if(save!=null){
        		if(isUp){
            		save.isUp = MSG_HAS_UP_TO_SERVER;
        		}else{
        			save.isUp = MSG_HAS_NOT_UP_TO_SERVER;
        		}
        		save.status = MSG_READMARK_READ;
            	lst.add(save);
            }
        }
		// saveMessageHistory derives isUp from status, which with status 3 is always 1, so the
		// loop below puts back the requested isUp and the list is saved a second time.
		saveMessageHistory(lst);
		for(int i=0;i<lst.size();i++){
			lst.get(i).isUp = isUp ? MSG_HAS_UP_TO_SERVER : MSG_HAS_NOT_UP_TO_SERVER;
		}
		CldDbUtils.saveAll(lst);
		CldLog.d("sysMsgDB", "updateStatuskuid:"+kuid + "size:"+lst.size());
	}

   /**
     * 查询所有需要上传服务器的已读消息
     * @return
     */
	public static List<CldKMessage> getReadMessage(){
		List<CldKMessage>lstOfDb;
		List<CldKMessage>lstOfResult = new ArrayList<CldKMessage>();
		try {
			// Status 3 with isup 0 means read locally but not yet sent; results are parsed from
			// strJson without copying status, and a DbException yields an empty list.
			lstOfDb =  CldDbUtils.getDbInstance().findAll(Selector.from(CldKMessage.class)
					.where("status", "=", MSG_READMARK_READ)
					.and(WhereBuilder.b("isup","=", MSG_HAS_NOT_UP_TO_SERVER)));
		    if(lstOfDb!=null){
		    	for(int i=0;i<lstOfDb.size();i++){
		    		if(lstOfDb.get(i)!=null){
		    			CldKMessage msg = CldSapKMessage.parseCldKMessage(lstOfDb.get(i).strJson);
		    			if(msg!=null){
		    				lstOfResult.add(msg);
		    			}
		    		}
		    	}
		    	return lstOfResult;
		    }
		} catch (DbException e) {
			e.printStackTrace();
		}
		return lstOfResult;
	}

    /**
     * Counts rows of that kuid and type whose status is not 3, across both receiveobject values;
     * returns 0 on DbException.
     */
    public static int getUnReadMsgCount(long kuid,int messagetype) {
        try {
            int count;
            if(messagetype == 99 ||
            		messagetype == 100){
            	//类型99、100只统计subtype大于0的消息
            	 count = (int) CldDbUtils.getDbInstance().count(
            			 Selector.from(CldKMessage.class)
	                     .where("status", "!=", MSG_READMARK_READ).and("dbKuid","=",kuid).
	                     and("messagetype","=",messagetype)
	    					.and("subtype",">",0));
            }else{
            	 count = (int) CldDbUtils.getDbInstance().count(
	                     Selector.from(CldKMessage.class)
	                     .where("status", "!=", MSG_READMARK_READ).and("dbKuid","=",kuid).
	                     and("messagetype","=",messagetype));
            }
            return count;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same as getUnReadMsgCount without the status condition.
     */
    public static int getTotalMessageCount(long kuid, int messagetype) {
    	 try {
             int count;
    	     if(messagetype == 99 ||
                		messagetype == 100){
    	    	//类型99、100只统计subtype大于0的消息
    	    	 count = (int) CldDbUtils.getDbInstance().count(
    	                     Selector.from(CldKMessage.class)
    	                     .where("dbKuid","=",kuid).
    	                     and("messagetype","=",messagetype)
    	                     .and("subtype",">",0));
    	     }else{
    	    	 count = (int) CldDbUtils.getDbInstance().count(
    	                     Selector.from(CldKMessage.class)
    	                     .where("dbKuid","=",kuid).
    	                     and("messagetype","=",messagetype));
    	     }
             return count;
    	 } catch (DbException e) {
             e.printStackTrace();
         }
         return 0;
	}

    /**
     * A non-numeric type is ignored silently; a numeric one deletes that type's rows for every
     * kuid.
     */
    public static void clearLocHistory(String messagetype) {
        try {
        	 int msgtype = Integer.parseInt(messagetype);
            CldDbUtils.getDbInstance().delete(CldKMessage.class,WhereBuilder.b("messagetype","=", msgtype));
        } catch (DbException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
        }
    }
    
    /**
     * Wipes the whole message table, whatever the kuid or type.
     */
    public static void uninit() {
        CldDbUtils.deleteAll(CldKMessage.class);
    }


}
