package com.belbetra.ols.module.mimessage;

import com.belbetra.db.sqlite.Selector;
import com.belbetra.db.sqlite.WhereBuilder;
import com.belbetra.db.utils.CldDbUtils;
import com.belbetra.db.utils.DbException;
import com.belbetra.ols.module.mimessage.bean.CldKMessageEnity;
import com.belbetra.ols.module.mimessage.bean.CldKMessageEnityDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息数据：设备消息（kuid 0）与用户消息保存在数据库（CldKMessageEnityDB），
 * 融合消息列表（按下载时间倒序）在内存中.
 */
public class CldDalKMiMessage {

	private static CldDalKMiMessage instance;

	/**
	 * Guarded by this instance's lock. setLstOfFuseMessage never leaves it null.
	 */
	private List<CldKMessageEnity> lstOfFuseMessage = new ArrayList<CldKMessageEnity>();

	private CldDalKMiMessage() {
	}

	public static synchronized CldDalKMiMessage getInstance() {
		if (instance == null) {
			instance = new CldDalKMiMessage();
		}
		return instance;
	}

	/**
	 * Returns the live list. Iterate it only while holding this instance's lock, because
	 * deleteMessageById and addToFuseLstHead change it in place.
	 */
	public synchronized List<CldKMessageEnity> getLstOfFuseMessage() {
		return lstOfFuseMessage;
	}

	public synchronized void setLstOfFuseMessage(List<CldKMessageEnity> lst) {
		// The caller's list is adopted as is, not copied. Null becomes an empty list, so the other
		// methods need no null checks.
		lstOfFuseMessage = lst == null ? new ArrayList<CldKMessageEnity>() : lst;
	}

	/**
	 * 融合列表的[start, end)段，越界部分截去
	 */
	public synchronized List<CldKMessageEnity> subFuseMessageLst(int start, int end) {
		// Example with 5 messages: (-2, 3) gives indexes 0 to 2, (3, 10) gives 3 and 4, and (4, 2)
		// gives an empty list. The result is a separate list.
		int from = Math.max(start, 0);
		int to = Math.min(end, lstOfFuseMessage.size());
		List<CldKMessageEnity> lst = new ArrayList<CldKMessageEnity>();
		if (from < to) {
			lst.addAll(lstOfFuseMessage.subList(from, to));
		}
		return lst;
	}

	public synchronized void addToFuseLstHead(List<CldKMessageEnity> lst) {
		if (lst != null) {
			// The batch goes in front to keep the list newest first, so the batch itself must
			// already be newest first.
			lstOfFuseMessage.addAll(0, lst);
		}
	}

	/**
	 * 融合列表中的位置，不在列表中为-1
	 */
	public synchronized int getIndexByMessageId(String messageId) {
		if (messageId != null) {
			// If IDs repeat, the first match wins.
			for (int i = 0; i < lstOfFuseMessage.size(); i++) {
				CldKMessageEnity msg = lstOfFuseMessage.get(i);
				if (msg != null && messageId.equals(msg.getMessageId())) {
					return i;
				}
			}
		}
		return -1;
	}

	public synchronized CldKMessageEnity getFuseMessageByIndex(int index) {
		if (index < 0 || index >= lstOfFuseMessage.size()) {
			return null;
		}
		return lstOfFuseMessage.get(index);
	}

	/**
	 * 设备消息，按下载时间倒序
	 */
	public List<CldKMessageEnity> getDeviceMessageLst() {
		// Device messages are stored under kuid 0, so this is the user query for 0.
		return getUserMessageLst(0);
	}

	/**
	 * 下载时间晚于downloadtime的设备消息，按下载时间倒序
	 */
	public List<CldKMessageEnity> getDeviceMessageLst(long downloadtime) {
		// The comparison is strict: a message whose downloadtime equals the argument is left out.
		return find(Selector.from(CldKMessageEnityDB.class).where("kuid", "=", 0L)
				.and("downloadtime", ">", downloadtime).orderBy("downloadtime", true));
	}

	/**
	 * 用户kuid的消息，按下载时间倒序
	 */
	public List<CldKMessageEnity> getUserMessageLst(long kuid) {
		return find(Selector.from(CldKMessageEnityDB.class).where("kuid", "=", kuid).orderBy("downloadtime", true));
	}

	public void saveUserMessageLst(long kuid, List<CldKMessageEnity> lst) {
		if (lst == null) {
			return;
		}
		List<CldKMessageEnityDB> rows = new ArrayList<CldKMessageEnityDB>();
		for (CldKMessageEnity msg : lst) {
			// Messages without an ID are dropped. Each kept message is restamped with kuid on the
			// caller's own object.
			if (msg != null && msg.getMessageId() != null) {
				msg.setKuid(kuid);
				rows.add(toDB(msg));
			}
		}
		CldDbUtils.saveAll(rows);
	}

	public void deleteAllUserMsgByKuid(long kuid) {
		try {
			// A database error is only printed, and the caller cannot tell that it failed.
			CldDbUtils.getDbInstance().delete(CldKMessageEnityDB.class, WhereBuilder.b("kuid", "=", kuid));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 按消息ID取消息：先查融合列表，再查数据库
	 */
	public CldKMessageEnity getMessageHistory(String messageId) {
		// A missing ID gives -1, which getFuseMessageByIndex turns into null, so the lookup falls
		// through to the database.
		CldKMessageEnity msg = getFuseMessageByIndex(getIndexByMessageId(messageId));
		return msg != null ? msg : getMessageById(messageId);
	}

	/**
	 * 数据库中的消息，无则为null
	 */
	public CldKMessageEnity getMessageById(String messageId) {
		if (messageId == null) {
			return null;
		}
		List<CldKMessageEnity> lst = find(
				Selector.from(CldKMessageEnityDB.class).where("messageId", "=", messageId).limit(1));
		// With limit(1), duplicate IDs return a single row.
		return lst.isEmpty() ? null : lst.get(0);
	}

	/**
	 * 从数据库和融合列表中删除
	 */
	public void deleteMessageById(String messageId) {
		if (messageId == null) {
			return;
		}
		try {
			// If the database delete fails, the error is only logged and the in-memory entry is
			// still removed below.
			CldDbUtils.getDbInstance().delete(CldKMessageEnityDB.class, WhereBuilder.b("messageId", "=", messageId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Lookup and removal sit under one lock, so the index cannot move between the two steps.
		synchronized (this) {
			int index = getIndexByMessageId(messageId);
			if (index >= 0) {
				lstOfFuseMessage.remove(index);
			}
		}
	}

	public void saveMessage(CldKMessageEnity msg) {
		if (msg != null && msg.getMessageId() != null) {
			CldDbUtils.save(toDB(msg));
		}
	}

	/**
	 * 用户kuid（设备消息为0）保存的消息数
	 */
	public int getTotalMessageCount(long kuid) {
		try {
			// The count is narrowed to int. A database error returns 0, the same as having no
			// messages.
			return (int) CldDbUtils.getDbInstance().count(
					Selector.from(CldKMessageEnityDB.class).where("kuid", "=", kuid));
		} catch (DbException e) {
			e.printStackTrace();
			return 0;
		}
	}

	private static List<CldKMessageEnity> find(Selector selector) {
		List<CldKMessageEnity> lst = new ArrayList<CldKMessageEnity>();
		try {
			// If findAll throws, the result is empty rather than null.
			List<CldKMessageEnityDB> rows = CldDbUtils.getDbInstance().findAll(selector);
			for (CldKMessageEnityDB row : rows) {
				lst.add(fromDB(row));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return lst;
	}

	/**
	 * This copies field by field. A new column must be added here and in fromDB.
	 */
	private static CldKMessageEnityDB toDB(CldKMessageEnity msg) {
		CldKMessageEnityDB row = new CldKMessageEnityDB();
		row.messageId = msg.getMessageId();
		row.title = msg.getTitle();
		row.description = msg.getDescription();
		row.readmark = msg.getReadmark();
		row.downloadtime = msg.getDownloadtime();
		row.followAct = msg.getFollowAct();
		row.followActVal = msg.getFollowActVal();
		row.kuid = msg.getKuid();
		row.msgtype = msg.getMsgType();
		return row;
	}

	private static CldKMessageEnity fromDB(CldKMessageEnityDB row) {
		CldKMessageEnity msg = new CldKMessageEnity();
		msg.setMessageId(row.messageId);
		msg.setTitle(row.title);
		msg.setDescription(row.description);
		msg.setReadmark(row.readmark);
		msg.setDownloadtime(row.downloadtime);
		msg.setFollowAct(row.followAct);
		msg.setFollowActVal(row.followActVal);
		msg.setKuid(row.kuid);
		msg.setMsgType(row.msgtype);
		return msg;
	}
}
