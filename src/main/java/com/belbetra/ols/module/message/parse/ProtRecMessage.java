package com.belbetra.ols.module.message.parse;

import android.text.TextUtils;

import com.belbetra.gson.Gson;
import com.belbetra.ols.module.message.bean.CldKMessage;
import com.belbetra.olsbase.parse.ProtBase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Response wrapper. protParse turns its data list into CldKMessage objects.
 */
public class ProtRecMessage  extends ProtBase{
	public int maxlength;
	public List<ProtKMessage> data;
	/**
	 * 获取数据
	 * @return
	 */
	public List<CldKMessage> protParse(){
		// Returns null rather than an empty list when data is null or empty. Null entries are
		// skipped, so the result can be shorter than data.
		if (data!=null&&data.size()>0) {
			List<CldKMessage> msgList=new ArrayList<CldKMessage>();
			for (int i = 0; i < data.size(); i++) {
				ProtKMessage protTemp = data.get(i);
				if (protTemp!=null) {
					CldKMessage tempMessage=new CldKMessage();
					protTemp.protParse(tempMessage);
					try {
						Gson gson = new Gson();
						// strJson holds the raw entry as JSON. If serialization throws, the
						// message is still added with strJson unset.
						tempMessage.strJson = gson.toJson(protTemp);
					} catch (Exception e) {
						e.printStackTrace();
					}
					msgList.add(tempMessage);
				}
			}
			return msgList;
		}
		else {
			return null;
		}
		
	}
	public static class ProtKMessage{
		public long messageid;//消息ID，
		public int createtype;//创建方式, 0 手工 1 客户端 2 服务器 3 管理员
		public int messagetype;//消息类型: 1、累计奖励；2、单车奖励；3、生活；
		public long createuserid;//创建用户ID0: 通用
		public int apptype;//适用客户端： 1、车机端；2、移动端；0、通用
		public int poptype;//弹窗类型： 1：弹窗；2：不弹
		public int module;//模块ID：依赖poptype值 1：卡券中心；2：骑行记录；3:连续骑行天数；4:奖章详情；5:奖励历史; 10:轨道远航; 11:轨道游戏;12:轨道游戏帐号;13:轨道游戏转生;14:轨道游戏我的机器人;
		public String createtime;//创建时间,格式, 形如: "%Y-%m-%d %H:%M:%S"
		public long downloadtime;//下载时间戳
		public int status;//状态(消息状态)1:未读，2:已读，4：已删除； 默认为未读
		public int receiveobject;//消息发送对象(发送目的) 1: 全部设备 2: 设备机 3: 移动端 默认为全部设备
		public String title;//消息标题
		public String content;//消息内容
		public String hyperlink;//消息超链接
		public String imageurl;//消息图片
		public String roadname;//路名
		public String createuser;//发布人，自定义APP时为APP名字，目前为空
		public String usermobile;//电话
		/**
		 * Copies every field one to one, then derives createtimeutc from createtime.
		 */
		public void protParse(CldKMessage msg){
			msg.messageid = messageid;
			msg.createtype=createtype;
			msg.messagetype=messagetype;
			msg.createuserid=createuserid;
			msg.apptype=apptype;
			msg.poptype=poptype;
			msg.module=module;
			msg.createtime=createtime;
			msg.downloadtime=downloadtime;
			msg.status=status;
			msg.receiveobject=receiveobject;
			msg.title=title;
			msg.content=content;
			msg.hyperlink=hyperlink;
			msg.imageurl=imageurl;
			msg.roadname=roadname;
			msg.createuser=createuser;
			msg.usermobile=usermobile;
			//创建时间字符串转成秒级时间戳
			if(!TextUtils.isEmpty(createtime)){
				Date pubDate = null;
				// A new formatter per call, because a shared SimpleDateFormat is not thread-safe.
				// Text that does not match the pattern leaves pubDate null.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			    try {
			    	pubDate = formatter.parse(createtime);
				} catch (ParseException e) {
					e.printStackTrace();
				}  
			    if (pubDate!=null) {
			    	// Milliseconds become seconds, e.g. 1234567000 becomes 1234567. If parsing
			    	// fails, createtimeutc keeps whatever value it had.
			    	msg.createtimeutc=pubDate.getTime()/1000;
				}
			}
		}
	}

}
