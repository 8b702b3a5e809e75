/*
 * Holds a server reply that lists messages and turns it into CldKMessageEnity objects. Each
 * ProtMiMessage wraps a ProtMiMessageContent, and the content's snake_case fields are copied
 * through the entity's setters.
 */
package com.belbetra.ols.module.mimessage.parse;

import com.belbetra.ols.module.mimessage.bean.CldKMessageEnity;
import com.belbetra.olsbase.parse.ProtBase;

import java.util.ArrayList;
import java.util.List;

public class ProtMiMessgaeResult extends ProtBase{
    public List<ProtMiMessage> data;

    /**
     * Returns an empty list when data is null. Entries that are null or have no content are
     * skipped, so the result can be shorter than data: three entries whose second has null content
     * yield two messages. Each kept message gets readmark 0, while msgType and notifiId keep their
     * default of 0.
     */
    public List<CldKMessageEnity> protParse(long kuid) {
        List<CldKMessageEnity> lstRes = new ArrayList<>();
        if( data != null ) {
            for( int i = 0; i < data.size(); i++ ) {
                ProtMiMessage temp = data.get( i );
                CldKMessageEnity tempMsg = new CldKMessageEnity();
                if( temp != null && temp.content != null ) {
                    tempMsg.setReadmark( 0 );
                    tempMsg.setMessageId( temp.content.messageid );
                    tempMsg.setTitle( temp.content.title );
                    tempMsg.setDescription( temp.content.description );
                    tempMsg.setDownloadtime( temp.content.downloadtime );
                    tempMsg.setKuid( temp.content.kuid );
                    tempMsg.setFollowAct( temp.content.follow_act );
                    tempMsg.setFollowActVal( temp.content.follow_act_val );
                    lstRes.add( tempMsg );
                }
            }
        }
        return  lstRes;
    }

    public static class ProtMiMessage {
        public ProtMiMessageContent content;
    }
    public static class ProtMiMessageContent
    {
        public String description;
        public String messageid;
        public long downloadtime;
        public String title;
        public int follow_act;
        public String follow_act_val;
        public long kuid = 0;
    }
}
