/*
 * Registers the app with Xiaomi push, binds a push alias to the logged-in account, and maps
 * incoming push messages to the activity that should open. getInstance returns one shared manager
 * created under a class lock. initPush or reInitPush registers the client. setAlias links the
 * device to the account once a login id exists. getIntent chooses a target screen from a message's
 * id, or from its title when the id is 0.
 */
package com.fenvitia.freighthelper.manager;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.fenvitia.api.account.AccountAPI;
import com.fenvitia.fastline.ui.activity.FastLineMsgActivity;
import com.fenvitia.freighthelper.db.DbManager;
import com.fenvitia.freighthelper.ui.activity.msg.AlarmMsgActivity;
import com.fenvitia.freighthelper.ui.activity.msg.BusinessMsgActivity;

public class MiPushMsgManager {

    private Context mCtx;
    private static MiPushMsgManager mMiPushMsgManager;

    /**
     * The lock is taken on every call, not only on first creation.
     */
    public static MiPushMsgManager getInstance() {
        synchronized (MiPushMsgManager.class) {
            if (mMiPushMsgManager == null) {
                mMiPushMsgManager = new MiPushMsgManager();
            }
        }
        return mMiPushMsgManager;
    }
    
    public void setAlias(Context ctx){
    	// A login id of 0 means no alias is set. Otherwise the alias is the id followed by "77",
    	// so id 123 gives "12377".
    	if(AccountAPI.getInstance().getKuidLogin() != 0){
    		String alias = AccountAPI.getInstance().getKuidLogin()+"77";
    		System.out.println("AccountAPI.getInstance().getKuidLogin()"+AccountAPI.getInstance().getKuidLogin());
    		setAlias(ctx,alias);
    	}
    }
    
    /**
     * The application context is used so the registration does not hold on to the caller's
     * context.
     */
    public void setAlias(Context ctx,String alias){
    	MiPushClient.setAlias(ctx.getApplicationContext(), alias, null);
    }
    
    /**
     * Registers the same way as initPush but does not update the stored context.
     */
    public void reInitPush(Context ctx){
    	MiPushClient.registerPush(ctx.getApplicationContext(), "YOUR_MIPUSH_APP_ID","YOUR_MIPUSH_APP_KEY");
    }
    
    public void initPush(Context ctx) {
        this.mCtx = ctx.getApplicationContext();
        MiPushClient.registerPush(mCtx, "YOUR_MIPUSH_APP_ID","YOUR_MIPUSH_APP_KEY");
    }
    
    /**
     * Defaults to BusinessMsgActivity, so an unmatched title or id still opens that screen.
     */
    public Intent getIntent(String title,int msgid,Context ctx) {
    	Intent intent = new Intent(ctx, BusinessMsgActivity.class);
    	// An id of 0 means the title decides the target. An empty title, or one not listed below,
    	// keeps the default.
    	if(msgid == 0){
	        if(!TextUtils.isEmpty(title)){
	        	if(title.equals("报警消息"))
	        		intent = new Intent(ctx, AlarmMsgActivity.class);
	        	else if(title.equals("配送消息")){
	        		intent = new Intent(ctx, FastLineMsgActivity.class);
	        	}else if(title.equals("揽件消息")){
	        		intent = new Intent(ctx, FastLineMsgActivity.class);
	        	}
	        }
    	}else{
	        // Each intent built in this switch uses DbManager.mContext as its context, not the ctx
	        // argument.
	        switch (msgid) {
	        case 2105:
	        case 1001:
	        case 1004:
			case 1006:
			case 1008:
			case 1010:
			case 1012:
			case 1016:
			case 1099:
			case 2001:
				intent = new Intent(DbManager.mContext,
						BusinessMsgActivity.class);
				break;
			case 2002:
				intent = new Intent(DbManager.mContext, AlarmMsgActivity.class);
				break;

			case 2100:
			case 2101:
			case 2102:
			case 2103:
			case 2104:
				intent = new Intent(DbManager.mContext, FastLineMsgActivity.class);
				break;

			// Ids not listed above keep the default BusinessMsgActivity intent.
			default:
				break;
			}
    	}
    	return intent;
    }
}
