package com.belbetra.ols.module.team;

import android.text.TextUtils;

import com.belbetra.log.CldLog;
import com.belbetra.ols.env.decoup.CldKDecoupAPI;
import com.belbetra.ols.env.device.CldKDeviceAPI;
import com.belbetra.ols.module.team.bean.CldKJoinTeam;
import com.belbetra.ols.module.team.bean.CldKTeamMember;
import com.belbetra.ols.module.team.parse.ProtGetMyTeam.ProtTeamData;
import com.belbetra.setting.CldSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CldDalKTeam {
	/**
	 * Created once by getInstance and shared by every caller.
	 */
	private static CldDalKTeam instance = null;
	private CldKJoinTeam myTeam;
	/**
	 * In-memory copy of the team key; null until setCldKTeamKey runs, so reads fall back to the
	 * persisted value.
	 */
	private String cldKTeamKey = null;
	private List<ProtTeamData> myTeamList;	//用于存储我加入的所有组队信息的列表
	
	/**
	 * Guards myTeam and myTeamList; teamMapLock guards teamMap separately, so the two are never
	 * updated atomically together.
	 */
	private Object teamLock = new Object();
	private Object teamMapLock = new Object();
	
	/**
	 * Key is the tid as a decimal string, for example tid 12 is stored under "12", so every lookup
	 * must build the key the same way.
	 */
	private Map<String,List<CldKTeamMember>> teamMap; //存储组队id与组队成员的对应关系
	
	
	
	public static CldDalKTeam getInstance(){
		// Outer check skips locking once the instance exists; the inner check stops two threads
		// that both saw null from each building an instance.
		if(instance == null){
			synchronized (CldDalKTeam.class) {
				if(instance == null){
					instance = new CldDalKTeam();
				}
			}
		}
		return instance;
	}
	private CldDalKTeam(){
		init();
	}
	
	public void init(){
		teamMap = new HashMap<String, List<CldKTeamMember>>();
		myTeamList = new ArrayList<ProtTeamData>();
	}
	/**
	 * Replaces the collections with new empty ones instead of clearing them, so lists already
	 * handed out stay untouched; cldKTeamKey and the stored setting survive.
	 */
	public void uninit() {
		myTeam = null;
		
		teamMap = new HashMap<String, List<CldKTeamMember>>();
		myTeamList = new ArrayList<ProtTeamData>();
	}
	
	public String getCldKTeamKey()
	{
		// A null or empty in-memory key falls back to the value stored under "CldKTeamKey", so a
		// key set earlier is still found after the process restarts.
		if (!TextUtils.isEmpty(cldKTeamKey))
		{
			return cldKTeamKey;
		}
		return CldSetting.getString("CldKTeamKey");
	}

	public void setCldKTeamKey(String cldKTeamKey)
	{
		this.cldKTeamKey = cldKTeamKey;
		CldSetting.put("CldKTeamKey", cldKTeamKey);
	}
	
	/**
	 * 对外提供我加入的组队列表
	 * @return
	 */
	public List<ProtTeamData> getTeamList(){
		// Returns null, not an empty list, when not logged in, so callers must check for null.
		if(!CldKDecoupAPI.getInstance().isLogined()){
			return null;
		}
		return myTeamList;
	}
	
	/**
	 * 根据组队id获取组队
	 * @param tid
	 * @return
	 */
	public ProtTeamData getTeamById(int tid){
		// Linear scan that returns the first entry with a matching tid, or null when none matches
		// or when not logged in.
		if(myTeamList == null || myTeamList.size() == 0 || !CldKDecoupAPI.getInstance().isLogined()){
			return null;
		}
		for (ProtTeamData protTeamData : myTeamList) {
			if(protTeamData.tid == tid){
				return protTeamData;
			}
		}
		return null;
	}
	/**
	 * 设置组队list
	 * @param list
	 */
	public void setTeamList(List<ProtTeamData> list){
		if(!CldKDecoupAPI.getInstance().isLogined()){
			return;
		}
		synchronized (teamLock) {
			// Stores the caller's list itself, so later changes the caller makes to that list show
			// up here.
			myTeamList = list;
		}
	}
	
	void delTeamFromList(int tid) {
		// Removes by object identity after the lookup; this path takes no lock.
		ProtTeamData team = getTeamById(tid);
		if(team != null) {
			myTeamList.remove(team);
		}
	}
	
	/**
	 * 以TeamId更新当前Team的ActiveId
	 * @param activeId 为0，则当前无正在使用的组队
	 */
	void setActiveIdForList(int activeId){
		// With activeId 5 and teams 3 and 5, team 5 gets activetype 0 and a fresh activetime,
		// while team 3 gets 1; an activeId of 0 or less sets every team to 1.
		if(myTeamList == null || myTeamList.size() == 0 || !CldKDecoupAPI.getInstance().isLogined()){
			return;
		}
		synchronized (teamLock) {
			for (ProtTeamData protTeamData : myTeamList) {
				if(activeId > 0){
					if(protTeamData.tid == activeId){
						protTeamData.activetype = 0;
						protTeamData.activetime = (int)CldKDeviceAPI.getSvrTime();
					}else{
						protTeamData.activetype = 1;
					}
				}else{
					protTeamData.activetype = 1;
				}
			}
		}
	}
	
	
	
	public CldKJoinTeam getMyTeam() {
		// myTeam is hidden only when logged out and the team list is non-empty; logged out with an
		// empty list still returns myTeam.
		if(!CldKDecoupAPI.getInstance().isLogined() && myTeamList != null && myTeamList.size() > 0){
			return null;
		}
		return myTeam;
	}
	public void setMyTeam(CldKJoinTeam team) {
		if(!CldKDecoupAPI.getInstance().isLogined()){
			return;
		}
		synchronized (teamLock) {
			CldDalKTeam.this.myTeam = team;
		}
	}
	
	public void replaceTeamMembers(int tid,List<CldKTeamMember> lstOfNew){
		synchronized (teamMapLock) {
			// Accepts a positive tid or exactly -1, and ignores an empty list, so an empty reply
			// cannot wipe cached members.
			if(!(tid > 0 || tid == -1) || lstOfNew.size() <= 0 || teamMap == null){
				return;
			}
			// Must run before the entry is replaced, because the merge reads the old list from
			// teamMap.
			List<CldKTeamMember> lstOfMerged = mergeTeamList(tid, lstOfNew);
			if(teamMap.containsKey("" + tid)){
				teamMap.remove("" + tid);
			}
			teamMap.put("" + tid, lstOfMerged);
			CldLog.d("ols_team", "relpaceTeamMembers sucess!");
		}
	}
	/**
	 * 合并返回的新数据，为缺少用户信息的成员补上旧数据中的用户信息
	 * @param tid
	 * @param mNewList 新返回的数据列表
	 * @return
	 */
	private List<CldKTeamMember> mergeTeamList(int tid,List<CldKTeamMember> mNewList) {
		// For a new list A(no info), B(info), C(no info), A gets userInfo copied from the old
		// member with the same kuid, and the loop stops at B, so C is left as it is.
		List<CldKTeamMember> mOldList = teamMap.get(tid + "");
		for(int i = 0; i < mNewList.size(); i ++){
			CldKTeamMember teamMember = mNewList.get(i);
			if(teamMember.userInfo != null){
				break;
			}
			if(mOldList != null && mOldList.size() > 0){
				for (CldKTeamMember oldteamMember : mOldList) {
					if(oldteamMember.kuid == teamMember.kuid){
						teamMember.userInfo = oldteamMember.userInfo;
						break;
					}
				}
			}
		}
		return mNewList;
	}
	
	public List<CldKTeamMember> getTeamMembers(int tid){
		synchronized (teamMapLock) {
			List<CldKTeamMember> lstOfRes = null;
			if(tid > 0 && teamMap != null){
				if(teamMap.containsKey(tid + "") && teamMap.get(tid + "") != null){
					// Returns a new list, so adding or removing entries does not touch the cache,
					// but the member objects are shared.
					lstOfRes = new ArrayList<CldKTeamMember>();
					lstOfRes.addAll(teamMap.get(tid + ""));
				}
			}
			return lstOfRes;
		}
	}
	
	public void kickOutMember(int tid,long kickmemeberkuid){
		synchronized (teamMapLock) {
			if(tid > 0 && teamMap != null && kickmemeberkuid > 0){
				if(teamMap.containsKey( tid + "")){
					List<CldKTeamMember> lstOfRes = teamMap.get( tid + "");
					if(lstOfRes != null && lstOfRes.size() > 0){
						// Scans from the end and removes only the first match found, so duplicate
						// kuids leave the others in place.
						for(int i = lstOfRes.size() - 1; i >=0; i--){
						if(lstOfRes.get(i) != null){
							if(lstOfRes.get(i).kuid == kickmemeberkuid){
								lstOfRes.remove(i);
								break;
								}
							}
						}
					}
					
					if(teamMap.containsKey(tid + "")){
						teamMap.remove(tid + "");
					}
					// Puts the same, already modified list back under its key.
					teamMap.put(tid + "", lstOfRes);
				}
			}
		}
		
	}
	
	// 设置我在某组队的昵称。
	public void setNickName(int tid, String nickName) {
		// The nickname is changed only when tid is the current team; the member entry whose kuid
		// equals mine is then updated under the second lock, taken after the first is released.
		synchronized (teamLock) {
			if (tid <= 0 || TextUtils.isEmpty(nickName)) {
				return;
			}
			if (myTeam != null && tid == myTeam.tid) {
				myTeam.nickName = nickName;
			} else {
				return;
			}
		}
		// 更新组队成员中我的昵称
		
		synchronized (teamMapLock) {
			if (teamMap != null) {
				List<CldKTeamMember> lst = teamMap.get(tid + "");
				if (lst != null) {
					long mykuid = CldKDecoupAPI.getInstance().getKuid();
					for (int i = 0; i < lst.size(); i++) {
						if (lst.get(i) != null) {
							if (mykuid == lst.get(i).kuid) {
								lst.get(i).nickName = nickName;
								break;
							}
						}
					}
					
				}else{
					return;
				}
			}
		}
		
	}

	public String getNickName(int tid) {
		// Returns "" for any tid other than the current team's, rather than null.
		if(tid <= 0 || myTeam == null || tid != myTeam.tid){
			return "";
		}
		return myTeam.nickName;
	}
	
	public String getRoomId(int tid) {
		if(tid <= 0 || myTeam == null || tid != myTeam.tid){
			return "";
		}
		return myTeam.roomid;
	}
	
	public void setTeamRoomId(int tid, String roomId) {
		synchronized (teamLock) {
			if (tid <= 0 || TextUtils.isEmpty(roomId)) {
				return;
			}
			if (myTeam != null && tid == myTeam.tid) {
				myTeam.roomid = roomId;
			}
		}
	}
	
	public String getTeamName(int tid) {
		if(tid <= 0 || myTeam == null || tid != myTeam.tid){
			return "";
		}
		return myTeam.name;
	}
	
	public void setTeamName(int tid, String teamName) {
		synchronized (teamLock) {
			if (tid <= 0 || TextUtils.isEmpty(teamName)) {
				return;
			}
			if (myTeam != null && tid == myTeam.tid) {
				myTeam.name = teamName;
				// Also renames the matching entry in myTeamList so both caches show the same name.
				ProtTeamData team = getTeamById(tid);
				if(team != null){
					team.name = teamName;
				}
				
			}
		}
	}
	
	public void setTeamPos(int tid,int destx,int desty,String destname,String destaddr) {
		synchronized (teamLock) {
			if (tid <= 0 ) {
				return;
			}
			if (myTeam != null && tid == myTeam.tid) {
				myTeam.destx = destx;
				myTeam.desty = desty;
				myTeam.destaddr = destaddr;
				myTeam.destname = destname;
			}
		}
	}
	
	public boolean hasTeamMebers(int tid) {
		// Reads teamMap without teamMapLock; returns true only for a non-empty member list.
		if(teamMap != null && teamMap.containsKey(tid + "")){
			List<CldKTeamMember> lst = teamMap.get(tid + "");
			if(lst != null && lst.size() > 0){
				return true;
			}
		}
		return false;
	}
}
