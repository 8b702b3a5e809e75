/*
 * Fans engine messages out to registered listeners. Each listener whose isNeedHandle accepts the
 * id gets onMessageReceive with both parameters, in registration order.
 */
package com.belbetra.nv.frame;

import com.belbetra.log.CldLog;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class CldEngineNotifier {
	private CopyOnWriteArrayList<ICldEngineMsgListener> mMsgListeners = new CopyOnWriteArrayList<ICldEngineMsgListener>();
	/**
	 * Held across register, remove and the whole notify pass, so listener changes from other
	 * threads wait until a dispatch ends.
	 */
	private Object mSyncObj = new Object();
	
	void registListener(ICldEngineMsgListener listener) {
		synchronized (mSyncObj) {
			if(listener != null) {
				mMsgListeners.add(listener);
				CldLog.i("CldEngineNotifier", "registListener");
			}
		}
	}
	void removeListener(ICldEngineMsgListener listener){
		synchronized (mSyncObj) {
			if(listener != null) {
				mMsgListeners.remove(listener);
				CldLog.i("CldEngineNotifier", "removeListener");
			}
		}

	}
	public void messageNotify(int msgId, int msgParam1, int msgParam2) {
		synchronized (mSyncObj) {
			if (mMsgListeners == null || mMsgListeners.size() == 0) {
				return;
			}
			// An exception from any listener ends the pass, so later listeners miss that message.
			try {
				Iterator<ICldEngineMsgListener> iter = mMsgListeners.iterator();
				while (iter.hasNext()) {
					ICldEngineMsgListener listener = iter.next();
					if (listener.isNeedHandle(msgId)) {
						listener.onMessageReceive(msgId, msgParam1, msgParam2);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
