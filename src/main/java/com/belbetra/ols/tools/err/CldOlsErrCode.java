/*
 * Integer error codes for individual features, added on top of the network and parsing codes
 * inherited from the base class; codes sit in blocks of a thousand per area, for example 21001 for
 * METRO and 25001–25002 for RTI.
 */
package com.belbetra.ols.tools.err;

public class CldOlsErrCode extends com.belbetra.olsbase.CldOlsErrCode{
	
    public  static final int ACCOUT_NOT_LOGIN = 20001;/*账号服务未登录*/
    
    public static final int METRO_NOT_SUPPORT_CITY = 21001;
    
    public static final int DELI_NOT_SUPPORT_CITY = 22001;
    public static final int DELI_SVR_ERR = 22002;
    
    public  static final int	MESSAGE_HAS_NO_MORE = 23001;/*未获取到任何消息*/  
    
    public  static final int	TEAM_HAS_NOT_JOIN = 24001;	/*未加入组队*/
    public  static final int	TEAM_HAS_EXPIRED = 24002;	/*组队已经过期或不存在*/
    
    public static final int 	RTI_NOT_SUPPORT_CITY = 25001;/*RTI不支持该城市*/
	public static final int 	RTI_DATA_OVERDUE = 25002;/*RTI过程数据过期*/
    
	public static final int 	TEAM_HAS_NO_ACTIVE_TEAM = 26001;/*未加入任何一只有效的组队*/

	
}
