/*
 * Public entry point for team features. Nearly every method forwards its arguments unchanged to
 * the CldBllKTeam singleton and leaves results to the listener. The two init overloads wrap the
 * caller's listener so that on success it receives the data cached in CldDalKTeam rather than the
 * raw reply. getMyJoinedTeam and uninit act only on that cache. getNewScode and getShareNaviH5
 * compute their results locally without a request.
 */
package com.belbetra.ols.module.team;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.config.CldDalKConfig;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.account.CldKAccountAPI;
import com.belbetra.ols.module.team.CldBllKTeam.ETeamMemberDetailLevel;
import com.belbetra.ols.module.team.CldBllKTeam.ICldKCreateTeamListener;
import com.belbetra.ols.module.team.CldBllKTeam.ICldKGetTeamInfoListener;
import com.belbetra.ols.module.team.CldBllKTeam.ICldKJoinTeamListener;
import com.belbetra.ols.module.team.CldBllKTeam.ICldKTeamInitlistener;
import com.belbetra.ols.module.team.CldBllKTeam.ICldKTeamListListener;
import com.belbetra.ols.module.team.CldBllKTeam.ICldKTeamMembersListener;
import com.belbetra.ols.module.team.CldBllKTeam.ICldRecTeamMessageListener;
import com.belbetra.ols.module.team.bean.CldKCreateTeamParm;
import com.belbetra.ols.module.team.bean.CldKJoinTeam;
import com.belbetra.ols.module.team.bean.CldKJoinTeamParm;
import com.belbetra.ols.module.team.bean.CldKMobileMsg;
import com.belbetra.ols.module.team.bean.CldKSendShareHeartParm;
import com.belbetra.ols.module.team.bean.CldKShareTripMsgParm;
import com.belbetra.ols.module.team.bean.CldKTeamH5ShareParam;
import com.belbetra.ols.module.team.bean.CldKTeamShareParam;
import com.belbetra.ols.module.team.bean.CldKUpdateTeamParm;
import com.belbetra.ols.module.team.parse.ProtGetMyTeam;
import com.belbetra.ols.module.team.parse.ProtTeamShareState;
import com.belbetra.ols.tools.model.ICldResultListener;
import com.belbetra.olsbase.CldKReturn;
import com.belbetra.olsbase.CldOlsNetUtils;
import com.belbetra.olsbase.CldSapParser;
import com.belbetra.utils.CldAlg;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 组队能力接口
 * 
 */
public class CldKTeamAPI {
	private static CldKTeamAPI instance = null;
	private CldKTeamAPI(){};
	/**
	 * Created lazily without synchronization; every method reaches shared state only through other
	 * singletons.
	 */
	public static CldKTeamAPI getInstance(){
		if(instance == null){
			instance = new CldKTeamAPI();
		}
		return instance;
	}
	
	
	/**
	 * 初始化组队，请求组队列表
	 */
	public void init(final CldBllKTeam.ICldKTeamListListener initLitener){
		// On errCode 0 the listener gets the list cached in CldDalKTeam instead of the callback's
		// own argument, which is null when logged out; any other code passes null.
		CldBllKTeam.getInstance().requestMyTeamList(new CldBllKTeam.ICldKTeamListListener() {
			@Override
			public void onGetMyTeamList(int errCode, List<ProtGetMyTeam.ProtTeamData> myTeamList) {
				if(errCode == 0){
					if(initLitener != null){
						initLitener.onGetMyTeamList(errCode, CldDalKTeam.getInstance().getTeamList());
					}
				}else{
					if(initLitener != null){
						initLitener.onGetMyTeamList(errCode, null);
					}
				}
			}
		});
	}
	
	/**
	 * 初始化组队，请求我的组队
	 * @param initLitener
	 */
	public void init(final CldBllKTeam.ICldKTeamInitlistener initLitener) {
		// Goes through requestMyTeam, so a success reply is reported with the cached team that
		// CldDalKTeam then holds.
		requestMyTeam(new CldBllKTeam.ICldKTeamInitlistener() {

			@Override
			public void onGetMyTeamInfo(int errCode, CldKJoinTeam joinedTeam) {
				// On success the cached team is forwarded. On failure the listener gets null.
				if (errCode == 0) {
					if (initLitener != null) {
						initLitener.onGetMyTeamInfo(0,
								CldDalKTeam.getInstance().getMyTeam());
					}
				} else {
					if (initLitener != null) {
						initLitener.onGetMyTeamInfo(errCode, null);
					}
				}
			}
		});
	}

	/**
	 * Clears only the local cache in CldDalKTeam; no request is sent.
	 */
	public void uninit() {
		CldDalKTeam.getInstance().uninit();
	}
	/**
	 * 请求我的组队
	 */
	public void requestMyTeam(ICldKTeamInitlistener listener){
		CldBllKTeam.getInstance().requestMyTeam(listener);
	}
	
	/**
	 * 请求返回结果为列表
	 * @param cb
	 */
	public void requestMyTeamList(ICldKTeamListListener cb){
		CldBllKTeam.getInstance().requestMyTeamList(cb);
	}
	
	/**
	 *  获取组队成员详细信息
	 * @param tid
	 * @param level
	 * @param cb
	 */
	public void requestTeamMembers(int tid,ETeamMemberDetailLevel level,ICldKTeamMembersListener cb){
		// Full member details; requestTeamMembersPos below takes the same arguments for position
		// data.
		CldBllKTeam.getInstance().requestTeamMembers(tid,level,cb);
	}
	/**
	 *  获取组队成员的位置信息
	 * @param tid
	 * @param level
	 * @param cb
	 */
	public void requestTeamMembersPos(int tid,ETeamMemberDetailLevel level,ICldKTeamMembersListener cb){
		CldBllKTeam.getInstance().requestTeamMembersPos(tid,level,cb);
	}
	/**
	 * 创建组队
	 */
	public void createTeam(CldKCreateTeamParm parm, ICldKCreateTeamListener listener) {
		CldBllKTeam.getInstance().createTeam(parm, listener);
	}

	/**
	 * 邀请加入组队
	 */
	public void inviteTeam(int tid,long invitekuid,String inviteinfo,ICldResultListener listener){
		CldBllKTeam.getInstance().inviteTeam(tid,invitekuid,inviteinfo,listener);
	}
	
	/**
	 * 请求组队资料
	 */
	public void requestTeamInfo(int tid,ICldKGetTeamInfoListener listener){
		CldBllKTeam.getInstance().requestTeamInfo(tid,listener);
	}
	/**
	 * 加入组队
	 */
	public void joinTeam(CldKJoinTeamParm parm, ICldKJoinTeamListener listener) {
		CldBllKTeam.getInstance().joinTeam(parm, listener);
	}

	/**
	 * 踢出组队成员
	 */
	public void kickOutTeamMember(int tid,long memberkuid,ICldResultListener listener){
		CldBllKTeam.getInstance().kickOutTeamMember(tid,memberkuid, listener);
	}
	
	/**
	 * 解散组队
	 */
	public void dissolveTeam(int tid,ICldResultListener listener) {
		CldBllKTeam.getInstance().dissolveTeam(tid,listener);
	}
	/**
	 * 退出组队
	 */
	public void quitTeam(int tid,ICldResultListener listener) {
		CldBllKTeam.getInstance().quitTeam(tid, listener);
	}
	
	/**
	 * 解散组队并给出是否设置为活跃组队
	 */
	public void dissolveTeam(int tid,boolean isActive, ICldResultListener listener) {
		// Same as the two-argument dissolveTeam plus an isActive flag passed through to
		// CldBllKTeam.
		CldBllKTeam.getInstance().dissolveTeam(tid,isActive,listener);
	}
	/**
	 * 退出组队并给出是否设置为活跃组队
	 */
	public void quitTeam(int tid,boolean isActive,ICldResultListener listener) {
		CldBllKTeam.getInstance().quitTeam(tid,isActive, listener);
	}

	/**
	 * 更新组队基本信息
	 */
	public void updateTeam(CldKUpdateTeamParm parm, ICldResultListener listener) {
		CldBllKTeam.getInstance().updateTeam(parm, listener);
	}
	/**
	 * 更新组队名称
	 */
	public void updateTeamName(int tid,String teamName,ICldResultListener listener) {
		CldBllKTeam.getInstance().updateTeamName(tid, teamName, listener);
	}
	
	/**
	 * 更新我的组队昵称
	 * @param tid
	 * @param nickname
	 * @param listener
	 */
	public void setNickName(int tid,String nickname,ICldResultListener listener) {
		// Forwards to updateNickName, so a local setNickName on CldDalKTeam happens only if
		// CldBllKTeam performs it.
		CldBllKTeam.getInstance().updateNickName( tid,nickname, listener);
	}
	
	/**
	 * 更新组队目的地
	 *@param tid
	 *@param listener
	 */
	public void updateTeamDest(int tid,String destname,int destx,int desty,String destaddr,ICldResultListener listener) {
		CldBllKTeam.getInstance().updateTeamDest(tid,destname,destx,desty,destaddr,listener);
	}
	
	/**
	 * 更新组队roomId
	 *@param roomID
	 *@param listener
	 */
	public void updateTeamRoomId(int tid,String roomID,IUpdateTeamRoomidListener listener) {
		CldBllKTeam.getInstance().updateTeamRoomId(tid,roomID,listener);
	}
	
	/**
	 * 获取当前加入的组队信息
	 *@return
	 */
	public CldKJoinTeam getMyJoinedTeam(){
		// Reads the cache directly, so the result stays null until init or requestMyTeam has
		// filled it.
		return CldDalKTeam.getInstance().getMyTeam();
	}
	
	/**
	 * 批量获取组队消息
	 * @param starttime
	 * @param num
	 * @param listener
	 */
	public void recTeamMessage(long starttime, int num,
			ICldRecTeamMessageListener listener){
		CldBllKTeam.getInstance().recTeamMessage(starttime, num, listener);
	}

	/**
	 * Reports the error code together with the room id from the update.
	 */
	public interface IUpdateTeamRoomidListener {
		void updateTeamId(int errCode,String roomId);
	}
	
	/**
	 * 设置组队是否为活跃组队
	 */
	public void setTeamActive(int tid,boolean active,ICldResultListener listener){
		CldBllKTeam.getInstance().setTeamActive(tid, active, listener);
	}
	
	/**
	 * 跟新用户组队内的id
	 */
	public void updateOpenId(int tid,int kuid,int openid,ICldResultListener listener){
		CldBllKTeam.getInstance().updateOpenId(tid, kuid, openid, listener);
	}
	
	/**
	 * 归队接口
	 */
	public void returnTeam(int tid,ICldResultListener listener,int... kuids){
		// kuids is varargs, so callers may pass none, one or several ids.
		CldBllKTeam.getInstance().returnTeam(tid, listener, kuids);
	}
	
	/**
	 * 发起位置分享
	 */
	public void tripShare(CldKTeamShareParam param,ICldResultListener listener){
		CldBllKTeam.getInstance().tripShare(param, listener);
	}
	
	
	/**
	 * 汇报自己位置
	 */
	public void sendShareHeart(CldKSendShareHeartParm param,ICldResultListener listener){
		// Unpacks the parameter object into positional arguments; the field order must match
		// CldBllKTeam.sendShareHeart.
		CldBllKTeam.getInstance().sendShareHeart(param.tid, param.kuid, param.status, param.reportx, param.reporty, param.reporttime, param.scode, listener);
	}
	
	
	public interface ICldKShareTripListener{
		
		void onShareTrip(int errcode,String scode);
	}
	
	/**
	 * 创建组队一个以自己开始的分享行程
	 * 
	 */
	public void shareTrip(CldKShareTripMsgParm parm,ICldKShareTripListener listener){
		// Same unpacking as sendShareHeart; the listener receives the errcode and scode through
		// ICldKShareTripListener.
		CldBllKTeam.getInstance().shareTrip(parm.tid, parm.to_kuid, parm.tp, parm.fromx, parm.fromy, parm.topx, parm.topy, parm.name, parm.position, parm.destination, parm.scode, listener);
	}
	
	/**
	 * 生成新的行程code码
	 * @return
	 */
	public String getNewScode() {
		// Concatenates kuid and server time as decimal text, for example kuid 42 at time 1000
		// gives "421000", then hashes its bytes with MD5; the same user calling twice at the same
		// server time gets the same code.
		String str = "";
		str += "" + CldKAccountAPI.getInstance().getKuid() + CldKDeviceAPI.getSvrTime();
		return CldAlg.getMd5(str.getBytes());
	}
	
	/**
	 * 推送消息到手机
	 * @param msg
	 * @param listener
	 */
	public void sendMobileMsg(CldKMobileMsg msg,final ICldResultListener listener){
		CldBllKTeam.getInstance().sendMobileMsg(msg, listener);
	}
	
	

	public interface ICldKTeamShareStateListener{
		
		void onGetResult(int errcode,ProtTeamShareState state);
	}
	
	/**
	 * 请求自己当前的共享行程状态
	 */
	public void getShareState(int tid,int kuid,ICldKTeamShareStateListener listener){
		CldBllKTeam.getInstance().getShareState(tid, kuid, listener);
	}

	public interface ICldTrafficEventMsg{
		void onGetResult(int errCode, String msg);
	}
	
	public void getTrafficEventMsg(int tid,ICldTrafficEventMsg listener){
		CldBllKTeam.getInstance().getTrafficEventMsg(tid, listener);
	}
	
	/**
	 * 获取组队位置行程分享用H5页面地址
	 * @param parm 分享信息
	 * @return 分享的H5页面
	 */
	public String getShareNaviH5(CldKTeamH5ShareParam parm){
		// LinkedHashMap keeps insertion order, so the query parameters appear in the order they
		// are put below.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		CldSapParser.putIntToMap(params, "tp", parm.tp);
		CldSapParser.putIntToMap(params, "x", parm.x);
		CldSapParser.putIntToMap(params, "y", parm.y);
		CldSapParser.putStringToMap(params, "caruser", parm.caruser);
		CldSapParser.putStringToMap(params, "cardress", parm.cardress);
		CldSapParser.putStringToMap(params, "carname", parm.carname);
		CldSapParser.putStringToMap(params, "name", parm.name);
		CldSapParser.putIntToMap(params, "fromx", parm.fromx);
		CldSapParser.putIntToMap(params, "fromy", parm.fromy);
		CldSapParser.putIntToMap(params, "tox", parm.tox);
		CldSapParser.putIntToMap(params, "toy", parm.toy);
		CldSapParser.putIntToMap(params, "duid", parm.duid);
		CldSapParser.putIntToMap(params, "kuid", parm.kuid);
		CldSapParser.putStringToMap(params, "itemid", parm.itemid);
		CldSapParser.putStringToMap(params, "scode", parm.scode);
		// Builds a GET request from the share page head and these parameters with an empty third
		// argument; only its url is logged and returned.
		CldKReturn order = CldOlsNetUtils.getGetParms(params, CldDalKConfig.getShareNaviH5Head(), "");
		CldLog.i("shareH5", order.url);
		return order.url;
	}
	
	
	
}
