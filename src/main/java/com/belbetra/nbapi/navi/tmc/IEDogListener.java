package com.belbetra.nbapi.navi.tmc;

/**
 * 护航的回调接口
 *
 */
public interface IEDogListener {
	
	/**
	 * 回调播报前方道路信息
	 * @param msg  路径信息
	 */
	public void onUpdateRoadBroadcast(String msg);
	
	/**
	 * 回调前方事件到自车的距离
	 * @param dis
	 */
	public void onDistanceChanged(int dis);
	
	/**
	 * 回调tts播报语句
	 * @param msg
	 */
	public void onVoicePlay(String msg);
}
