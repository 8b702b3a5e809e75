/*
 * Filters engine messages down to cloud-update notifications. When paramInt1 is data type 2048,
 * which autoSync requests, and paramInt2 is 32, it signals CldBlockSubApi that the sync has ended
 * so its listener gets syncSucess. Other types are ignored.
 */
package com.belbetra.nv.sub;

import com.belbetra.log.CldLog;
import com.belbetra.nv.frame.CldMessageId;
import com.belbetra.nv.frame.ICldEngineMsgListener;

/**
 * Only engine message MSG_UPDATEKCLOUD reaches onMessageReceive.
 */
public class CldSubEngineMsgListener implements ICldEngineMsgListener {

    @Override
    public boolean isNeedHandle(int msgId) {
        return CldMessageId.MSG_UPDATEKCLOUD == msgId;
    }

    @Override
    public void onMessageReceive(int msgId, int paramInt1, int paramInt2) {
        switch (paramInt1) {
            case 2048:
                CldLog.i("elog", "订阅同步 eHCKCloudDataType_TmcSubscribe");
                if (32 == paramInt2) {
                    CldLog.i("elog", "订阅同步 eHCKCloudUpdatingMSGParam2_End");
                    CldBlockSubApi.getInstance().syncFinish();
                }
                break;
        }
    }
}
