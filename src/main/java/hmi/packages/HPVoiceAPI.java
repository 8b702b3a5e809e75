/*
 * Exposes a native voice prompt engine to Java. Most public methods of the outer class forward
 * their arguments unchanged to a private native method with an hp prefix and return its result as
 * is, so all real work and every status code comes from the native side. Only the three play
 * methods hold this object's monitor, so concurrent plays through one instance run one at a time
 * while other calls do not wait. Callbacks go the other way: an HPVoiceListener is filled with
 * interface implementations and passed to setVoiceListener, which records the filled slots in a
 * bitmask and hands the listener to native code. Nested constant classes and the HPWaveId enum
 * supply the flag, dialect and id values that the int parameters expect.
 */
package hmi.packages;

public class HPVoiceAPI {

	//声音的系统参数设置，包括的参数有：TTS 的句子缓存时最多缓存句子数量，TTS 的句子缓存时句子的最大字节数，音量大小，语速，
	//TTS 声音的前空白，TTS 声音的后空白，声音播放完毕后几秒后再报新的声音，等
	public static class HPVoiceSysSettings {
		public short	iTTSSpeed;		//[in] TTS 的语速，默认值如TTS 引擎的缺省
		public short	iTTSVolume;		//[in] TTS 的音量，默认值如TTS 引擎的缺省
		/**
		 * The default of 100 * 1024 works out to 102400 bytes per block.
		 */
		public int		lTTSBufferBytes;		//[in] 单块TTS 缓冲区的大小，默认值100 * 1024
		public int		uiFrontEmptyData;		//[in] 生成TTS 声音时加在前部的空白波形数据数目，默认100
		public int		uiBackEmptyData;		//[in] 生成TTS 声音时附加在尾部的空白波形数据数据，默认600
		public int		ulDelayTime;//[in] 声音播放结束后延时时间，默认0
		public int		ulTTSHeapSize;		//[in] TTS 的heap 大小，单位为KB，默认值50K
		public int		ulTTSCacheBlockIndexSize;		//[in] cache 中块的最大数目
	}
	private native int hpGetSysSettings(Object out_pSysSettings);
	/**
	 * The caller supplies the object that receives the values, and the status int comes straight
	 * from the native call. The public wrapper only narrows the parameter type from Object.
	 */
	public int getSysSettings(HPVoiceSysSettings out_pSysSettings) {
		return hpGetSysSettings(out_pSysSettings);
	}
	private native int hpSetSysSettings(Object in_pSysSettings);
	/**
	 * A freshly constructed HPVoiceSysSettings holds 0 in every field, not the defaults listed on
	 * the fields. Filling one through getSysSettings before changing a single field avoids sending
	 * zeros for the others.
	 */
	public int setSysSettings(HPVoiceSysSettings	in_pSysSettings) {
		return hpSetSysSettings(in_pSysSettings);
	}
	//设置语言
	//1-四川方言；2-闽南方言；3-粤语；4-东北话
	private native int hpSetDialect(int eDialect);
	/**
	 * There is no range check here, so the int reaches native as is. HPVoiceDialect names the
	 * values 0 to 4.
	 */
	public int setDialect(int eDialect) {
		return hpSetDialect(eDialect);
	}
	//获得当前方言
	private native int hpGetDialect();
	/**
	 * Compare the result with the HPVoiceDialect constants.
	 */
	public int getDialect() {
		return hpGetDialect();
	}
	//声音数据的句子文本内容
	private native String hpWaveIdToUText(int lVoiceID);
	public String waveIdToUText(int lVoiceID) {
		return hpWaveIdToUText(lVoiceID);
	}
	//播放规定声音数据
	public static class HPVoiceId {
		public int	lID;		//[in] 数据ID，当blUText 为false 时由VM 定义，为true 时忽略
		/**
		 * This starts as an empty string, so getText returns "" rather than null unless
		 * setText(null) is called. setText accepts only String, which keeps the cast in getText
		 * valid.
		 */
		private Object	puiText = "";		//[in] 数据UTEXT，blUText 为true 时由底层VPManager 定义，为false 时忽略
		public boolean	blUText;		//[in] 为false 则由VM 确定ID，为true 时由VPManager 确定ID
		public String getText() {
			return (String) puiText;
		}
		public void setText(String puiText) {
			this.puiText = puiText;
		}
	}
	
	private native int hpPlay(Object[] in_pVoiceArray, int iNum, int iUniqueName);
	/**
	 * Holds this object's monitor for the native call, so two threads playing through the same
	 * instance cannot interleave. iNum is passed separately, and nothing here checks it against
	 * the array length.
	 */
	public int play(HPVoiceId[] in_pVoiceArray, int iNum, int iUniqueName) {
		synchronized(this) {
			return hpPlay(in_pVoiceArray, iNum, iUniqueName);
		}
	}
	//播放声音时的队列标识
	public final class HPVoiceQueueFlag {
		/**
		 * Every nonzero flag is a distinct single bit from 1 to 128, so flags combine with |
		 * without overlap. For example, ehcvfDelay | ehcvfDingDong gives 2 | 4 = 6.
		 */
		public  static final int ehcvfNothing = 0;	//如果队列中等待播放的声音都是延迟播放的，将它们去掉,它们有: 
													//ehcvfDelay,ehcvfOnlyOnce,ehcvfDingDong,ehcvfManually,ehcvfOnlyOnce,
													//ehcvfNothing,ehcvfInterrupt,ehcvfInterrupt2
		public  static final int ehcvfDeprecated   = 1;	//当前播放的声音是延迟播放的，将它去掉,它们有:ehcvfDelay,ehcvfOnlyOnce,ehcvfDingDong

		public  static final int ehcvfDelay        = 2;	//播放完当前声音后，延时若干秒后再播放下一句声音。

		public  static final int ehcvfDingDong     = 4;	//当前声音需要加在“叮咚” 声后
	
		public  static final int ehcvfManually     = 8;	//是否是手动播放声音,它们有 eattManuallyPromptAhead,eattManuallyPromptNavi,eattStepCount

		public  static final int ehcvfOnlyOnce     = 16;//这句话播放之后不允许再有延时播放，意味着该声音是播放的最后声音。
	
		public  static final int ehcvfActived      = 32;//这句话是由动态数据生成的声音。

		public static final int ehcvfInterrupt     = 64;//这句话要标明是提示音。
													    //优先级最高，当前正在播放的声音,队列中的声音,动态产生的声音都不会加延时，
														//播放完最后一个声音之后也不会加延时。

		public static final int ehcvfInterrupt2    = 128;//这句话要标明是广播类型的声音(防重型测速摄像头)。
													     //优先级次高，当前正在播放的声音,队列中的声音,动态产生的声音都不会加延时，
														//播放完最后一个声音之后也会加延时。
	}
	//in_pVoiceArray 上述的类型的指针数组
	//iNum 数组有效的元素数量
	//eFlags 本次声音播放时的属性
	private native int hpPlayEx(Object[] in_pVoiceArray, int iNum, int iUniqueName, int eFlags);
	/**
	 * Uses the same locking as play, with eFlags carrying the HPVoiceQueueFlag bits for this one
	 * call.
	 */
	public int playEx(HPVoiceId[] in_pVoiceArray, int iNum, int iUniqueName, int eFlags) {
		synchronized(this) {
			return hpPlayEx(in_pVoiceArray, iNum, iUniqueName, eFlags);
		}
	}
	private native int hpPlayEx2(Object[] in_pVoiceArray, int iNum, int iUniqueName, int eFlags, int lTTSDigitReadType);
	/**
	 * Uses the same locking and arguments as playEx, plus a digit read type given for this call.
	 */
	public int playEx2(HPVoiceId[] in_pVoiceArray, int iNum, int iUniqueName, int eFlags, int lTTSDigitReadType) {
		synchronized(this) {
			return hpPlayEx2(in_pVoiceArray, iNum, iUniqueName, eFlags, lTTSDigitReadType);
		}
	}
	//剩余距离
	private native int hpPlayGD();
	/**
	 * Takes no arguments, so what is spoken is decided natively, and the status int is returned
	 * unchanged.
	 */
	public int playGD() {
		return hpPlayGD();
	}
	//前方播报 ，当处于导航状态，且非预览导航时有效
	private native int hpManuallyPromptNavi();
	public int manuallyPromptNavi() {
		return hpManuallyPromptNavi();
	}
	private native int hpPlayFartherGDSAPins();
	public int playFartherGDSAPins() {
		return hpPlayFartherGDSAPins();
	}
	//获得当前TTS 语音引擎是否正在播放声音
	private native boolean hpIsPlaying();
	/**
	 * This is not synchronized, so another thread can poll it while a play call holds the monitor.
	 */
	public boolean isPlaying() {
		return hpIsPlaying();
	}
	//设置播放的音量
	//返回值：调用成功时返回实际设置的音量值，否则返回负值
//[in] uiVolume 要设置的音量级别，0 <= uiVolume <= 100
	private native int hpSetVolume(int uiVolume);
	/**
	 * Nothing here clamps uiVolume, so a value outside 0 to 100 reaches native unchanged. Read the
	 * return value to learn the level actually applied.
	 */
	public int setVolume(int uiVolume) {
		return hpSetVolume(uiVolume);
	}
	//获得当前的音量级别
	//返回值：返回当前的音量级别，0 <= value <= 100，如果调用失败则返回值小于0。
	private native int hpGetVolume();
	public int getVolume() {
		return hpGetVolume();
	}
	//关闭或打开所有声音，在调用该函数后，语音系统中所有的声音将关闭，包括TTS 语音和波形声音（本命令只关闭声音，不涉及声音的停止播放）。
	//[in] blMuted true 为关闭声音，false 为打开声音
	private native int hpMute(boolean blMuted);
	public int mute(boolean blMuted) {
		return hpMute(blMuted);
	}
	//获得当前是否静音
	//返回值：如果当前为静音则返回true，否则返回false。
	private native boolean hpIsMuted();
	public boolean isMuted() {
		return hpIsMuted();
	}
	//将指定字符串文本生成为WAVE 数据串
	//出口参数
//[out] out_pWave 要生成的声音数据缓冲区，如果为NULL，则只要返回我们把声音合成出来所需要的缓冲区大小in_out_lpBytes
//输入参数
	//[in] in_puiText 要转换为WAVE 的字符串文本
	//[in out] in_out_lpBytes 要生成的声音数据缓冲区的大小
	private native int hpSynthText(String in_puiText, Object out_pWave, Object in_out_lpBytes);
	/**
	 * The byte array and size holder are passed as Object. Following the null-buffer rule above, a
	 * caller can first pass null to get the size in in_out_lpBytes, allocate an array of that
	 * size, then call again.
	 */
	public int synthText(String in_puiText, byte[] out_pWave, HPDefine.HPLongResult in_out_lpBytes) {
		return hpSynthText(in_puiText, out_pWave, in_out_lpBytes);
	}
	//通过 Wave ID 获得该 Wave 的数据
	//出口参数
	//[out] out_pData 要生成的声音数据缓冲区，如果为NULL，则只要返回我们把声音合成出来所需要的缓冲区大小in_out_lpBytes
	//输入参数
	//[in] lVoiceID 声音ID
	//[in out] in_out_lpBytes 要生成的声音数据缓冲区的大小
	private native int hpGetVoiceDataByID(int lVoiceID, Object out_pData, Object in_out_lpBytes);
	/**
	 * Works like synthText, except the audio comes from a stored voice id instead of text.
	 */
	public int getVoiceDataByID(int lVoiceID, byte[] out_pData, HPDefine.HPLongResult in_out_lpBytes) {
		return hpGetVoiceDataByID(lVoiceID, out_pData, in_out_lpBytes);
	}
	//重复播放进入导航后第一次引导过程的播放, 如果没有第一次引导播放历史, 直接返回错误
	private native int hpReplayFirstDriving();
	public int replayFirstDriving() {
		return hpReplayFirstDriving();
	}
	private native int hpSetDigitReadType(int eType);
	/**
	 * The type is a plain int, and this class defines no constants for it.
	 */
	public int setDigitReadType(int eType) {
		return hpSetDigitReadType(eType);
	}
	private native int hpGetDigitReadType();
	public int getDigitReadType() {
		return hpGetDigitReadType();
	}
	
	//设置TTS 引擎参数
	private native int hpSetTTSParam(long ulParamID, long ulParamValue);
	/**
	 * Both the id and the value are passed as 64-bit longs, with no narrowing in Java.
	 */
	public int setTTSParam(long ulParamID, long ulParamValue) {
		return hpSetTTSParam(ulParamID, ulParamValue);
	}
	//返回值：如果当前参数 ID 不存在则返回负数或零，否则返回参数的值。
	private native int hpGetTTSParam(long ulParamID, Object out_pParamValue);
	/**
	 * By the rule above, a result of 0 means the id was not found, so a parameter whose value
	 * really is 0 cannot be told apart through the return alone. out_pParamValue goes to native
	 * with the id.
	 */
	public int getTTSParam(long ulParamID, HPDefine.HPLongResult out_pParamValue) {
		return hpGetTTSParam(ulParamID, out_pParamValue);
	}
	/**
	 * The values match the numbering in the setDialect comment, 1 for SiChuan through 4 for
	 * DongBei, with 0 added for the standard voice.
	 */
	public final class HPVoiceDialect {
		public static final int  eVoiceDialect_Standard   = 0;
		public static final int  eVoiceDialect_SiChuan    = 1;
		public static final int  eVoiceDialect_Hokkien    = 2;
		public static final int  eVoiceDialect_Cantonese  = 3;
		public static final int  eVoiceDialect_DongBei    = 4;	
	};
	public final class HPVoiceType {
		public static final int  eVoiceType_Failed   = -1;
		public static final int  eVoiceType_Wave     = 0;
		public static final int  eVoiceType_UText    = 1;
		public static final int  eVoiceType_File     = 2;
	};

//取消进入导航后第一次引导过程的播放
private native void hpCancelFirstDriving();
/**
 * Unlike replayFirstDriving, this returns nothing, so the caller gets no status.
 */
public void cancelFirstDriving() {
	hpCancelFirstDriving();
}

/** * 声音的启动控制*/
public interface HPVoiceStartInterface {
	/**
	 * A non-null start callback sets bit 1 in the listener mask.
	 */
	public void OnStart();
};

//声音的停止控制

public interface HPVoiceStopInterface {
	/**
	 * A non-null stop callback sets bit 2 in the listener mask.
	 */
	public void OnStop();
	
};


//声音开关的控制：如果为打开声音，则函数内部通过本 interface 设置硬件音量到所需级别（而且音量级别需要停电保持）； 如果为关闭声音，则函数内部通过本 interface 设置硬件音量为 0

public interface HPVoiceSetVolumeInterface {
	//[in] uiVolume 0～100，如果为 0，则硬件音量为关闭声音，否则为打开声音并且设置硬件音量为指定的大小
	//返回值：成功返回非零值，失败返回 0。
	public abstract int OnSetVolume(int uiVolume);

}; 

//声音开关状态的获得,音量大小范围的获得和音量大小的获得
//返回值：如果当前为静音则返回 0，否则返回硬件音量。
public interface HPVoiceGetVolumeInterface {

	/**
	 * A non-null get-volume callback sets bit 8; the set-volume callback above uses bit 4.
	 */
	public abstract int OnGetVolume();
};

//播放声音

public interface HPVoicePlaySoundInterface {

	/**
	 * A non-null play-sound callback sets bit 16 in the listener mask.
	 */
	public abstract	int OnPlaySound(String in_pcszText, boolean blUText);
};

/**
 * A non-null is-playing callback sets bit 32 in the listener mask.
 */
public interface HPVoiceIsPlayingInterface {
	//返回值：如果声音正在播放则返回 true，否则返回 false。
	public abstract boolean OnIsPlayIng();
};

//文本替换
public interface HPReplaceTextInterface {
	/**
	 * A non-null replace-text callback sets bit 64 in the listener mask.
	 */
	public abstract 	int OnReplaceText(int		Id,
			String in_puiText,
			Object		out_pWave,
		Object	in_out_lpBytes);
};

//批量文本替换
public interface HPPlayVoiceIDsInterface {
	/**
	 * A non-null callback here sets bit 128. blUText is an int in this callback, unlike the
	 * boolean used by HPVoiceId and OnPlaySound.
	 */
	public abstract int OnPlayVoiceIDs(Object pVoiceArray,  //声音数组

			int iNum,//列表的元素数量
	
			int in_eHCVVoiceFlag,
	
			Object plReform,

			Object pListData,
			
		Object plListLen,
		
		int blUText	);
	
	
};
 


//修改待播放的声音 ID 列表
public interface HPModifyVoiceIDsInterface {
	/**
	 * A non-null callback here sets bit 256. The list arrives as Object[] while the types arrive
	 * as a single Object.
	 */
	public abstract		int OnModifyVoiceIDs(Object[] pListData,
	
	Object pListTypes,
	
	int iNum,
	
	int blUText	);

	};


//获取播报路名和标志牌的播报次数
public interface HPReCGetPlayingTimesInterface{
	/**
	 * A non-null callback here sets bit 512 in the listener mask.
	 */
	public abstract int OnReCGetPlayingTimes(String pcszName, //路名或标志牌名

			int iType
	);
};


//TTS 数据
public interface HPReCPlaySoundExInterface {
	/**
	 * A non-null callback here sets bit 1024, the highest bit in the mask.
	 */
	public abstract int OnReCPlaySoundEx(byte[] pWave, //TTS 数据 

			int iNum,
		
		String pcszString,
		
		int iType,
		
		boolean lHint	);
	
	
};
	
//设置的回调方法
	
public static class HPVoiceListener {
	
	/**
	 * Holds the bitmask of non-null callback slots, using values 1 to 1024 in the order
	 * setListenerStatus tests them. It stays 0 until that method runs.
	 */
	private int mListenerStatus;

	/**
	 * Every slot starts null, so a new listener reports status 0 until slots are set and
	 * setListenerStatus runs.
	 */
	public HPVoiceListener() {

		mListenerStatus = 0;

		mOnStartListener = null;

		mOnStopListener = null;

		mOnSetVolumeListener = null;

		mOnGetVolumeListener = null;

		mOnPlaySoundListener = null;

		mOnIsPlayingListener = null;

		mOnReplaceTextListener = null;

		mOnPlayVoiceIDsListener = null;

		mOnModifyVoiceIDsListener = null;

		mOnReCGetPlayingTimesListener = null;

		mOnReCPlaySoundExListener = null;

	}
	
	/**
	 * Slots are stored as Object, and each getter casts back to the interface its own setter
	 * accepts, so the cast holds for values set through these setters.
	 */
	public HPVoiceStartInterface getOnStartListener() {

		return (HPVoiceStartInterface)mOnStartListener;

	}
	
	/**
	 * Setting a slot does not update mListenerStatus; the mask changes only when setVoiceListener
	 * calls setListenerStatus.
	 */
	public void setOnStartListener(HPVoiceStartInterface listener) {

		mOnStartListener = listener;

	}
	
	public HPVoiceStopInterface getOnStopListener() {

		return (HPVoiceStopInterface)mOnStopListener;

	}
	
	public void setOnStopListener(HPVoiceStopInterface listener) {

		mOnStopListener = listener;

	}
	
	public HPVoiceSetVolumeInterface getOnSetVolumeListener() {

		return (HPVoiceSetVolumeInterface)mOnSetVolumeListener;

	}
	
	public void setOnSetVolumeListener(HPVoiceSetVolumeInterface listener){

		mOnSetVolumeListener = listener;

	}
	
	public HPVoiceGetVolumeInterface getOnGetVolumeListener() {

		return (HPVoiceGetVolumeInterface)mOnGetVolumeListener;

	}
	
	public void setOnGetVolumeListener(HPVoiceGetVolumeInterface listener){

		mOnGetVolumeListener = listener;

	}
	
	public HPVoicePlaySoundInterface getOnPlaySoundListener() {

		return (HPVoicePlaySoundInterface)mOnPlaySoundListener;

	}
	
	public void setOnPlaySoundListener(HPVoicePlaySoundInterface listener){

		mOnPlaySoundListener = listener;

	}
	
	public HPVoiceIsPlayingInterface getOnIsPlayingListener() {

		return (HPVoiceIsPlayingInterface)mOnIsPlayingListener;

	}
	
	public void setOnIsPlayingListener(HPVoiceIsPlayingInterface listener){

		mOnIsPlayingListener = listener;

	}
	
	public HPReplaceTextInterface getOnReplaceTextListener(){

		return (HPReplaceTextInterface)mOnReplaceTextListener;

	}
	
	public void setOnReplaceTextListener(HPReplaceTextInterface listener){

		mOnReplaceTextListener = listener;

	}
	
	public HPPlayVoiceIDsInterface getOnPlayVoiceIDsListener() {

		return (HPPlayVoiceIDsInterface)mOnPlayVoiceIDsListener;

	}
	
	public void setOnPlayVoiceIDsListener(HPPlayVoiceIDsInterface listener){

		mOnPlayVoiceIDsListener = listener;

	}
	

	public HPModifyVoiceIDsInterface getOnModifyVoiceIDsListener(){

		return (HPModifyVoiceIDsInterface)mOnModifyVoiceIDsListener;

	}

	/**
	 * The parameter shadows the field name, so the assignment needs this.
	 */
	public void setOnModifyVoiceIDsListener(HPModifyVoiceIDsInterface mOnModifyVoiceIDsListener) {

		this.mOnModifyVoiceIDsListener = mOnModifyVoiceIDsListener;

	}

	/**
	 * Rebuilds the mask from scratch, and clearing it to 0 first drops the bits of slots since
	 * reset to null. With only start and stop set, the mask is 1 | 2 = 3; with all eleven set, it
	 * is 2047.
	 */
	protected void setListenerStatus(){

		mListenerStatus = 0;


		if(mOnStartListener != null) mListenerStatus |= 1;
		if(mOnStopListener != null) mListenerStatus |= 2;
		if(mOnSetVolumeListener != null) mListenerStatus |= 4;
		if(mOnGetVolumeListener != null) mListenerStatus |= 8;
		if(mOnPlaySoundListener != null) mListenerStatus |= 16;
		if(mOnIsPlayingListener != null) mListenerStatus |= 32;
		if(mOnReplaceTextListener != null) mListenerStatus |= 64;
		if(mOnPlayVoiceIDsListener != null) mListenerStatus |= 128;
		if(mOnModifyVoiceIDsListener != null) mListenerStatus |= 256;
		if(mOnReCGetPlayingTimesListener != null) mListenerStatus |= 512;
		if(mOnReCPlaySoundExListener != null) mListenerStatus |= 1024;

	}

	/**
	 * Reflects the slots as of the last setListenerStatus call, not their current contents.
	 */
	protected int getListenerStatus() {

		return mListenerStatus;

	}

	public HPReCGetPlayingTimesInterface getOnReCGetPlayingTimesListener(){

		return (HPReCGetPlayingTimesInterface)mOnReCGetPlayingTimesListener;

	}

	public void setOnReCGetPlayingTimesListener(HPReCGetPlayingTimesInterface mOnReCGetPlayingTimesListener) {

		this.mOnReCGetPlayingTimesListener = mOnReCGetPlayingTimesListener;

	}
	
	public HPReCPlaySoundExInterface getOnReCPlaySoundExListener(){

		return (HPReCPlaySoundExInterface)mOnReCPlaySoundExListener;

	}

	public void setOnReCPlaySoundExListener(HPReCPlaySoundExInterface mOnReCPlaySoundExListener){

		this.mOnReCPlaySoundExListener = mOnReCPlaySoundExListener;

	}
	
	/**
	 * Typed as Object rather than as the interfaces; in the shown code only the typed setters
	 * write these fields.
	 */
	private Object     mOnStartListener;
	private Object     mOnStopListener;
	private Object     mOnSetVolumeListener;
	private Object     mOnGetVolumeListener;
	private Object     mOnPlaySoundListener;
	private Object     mOnIsPlayingListener;
	private Object     mOnReplaceTextListener;
	private Object     mOnPlayVoiceIDsListener;
	private Object     mOnModifyVoiceIDsListener;
	private Object     mOnReCGetPlayingTimesListener;
	private Object     mOnReCPlaySoundExListener;

	}
	
	
	
	private native int hpSetVoiceListener(Object volumeListener);
	
	/**
	 * Stays null until setVoiceListener receives a listener. getVoiceListener returns this same
	 * reference, not a copy.
	 */
	private HPVoiceListener	mVoiceListener = null;
	
	
	
	/**

	* 设置回调方法

	* @param VolumeListener HPVoiceListener对象

	*/
	
	public HPVoiceListener getVoiceListener(){

		return mVoiceListener;

	}
	
	/**
	 * The mask is rebuilt before the listener goes to native, so the object handed over carries
	 * bits matching its current slots. Passing null clears only this field, and no native call is
	 * made. Slots changed later need another call here to refresh the mask.
	 */
	public void setVoiceListener(HPVoiceListener VolumeListener) {

		mVoiceListener = VolumeListener;

		if(VolumeListener != null){	

			mVoiceListener.setListenerStatus();

			hpSetVoiceListener(mVoiceListener);

		}	
}

	//ID 从 HPOSALWaveId.WAVE_ID_END 开始按顺序递增
	public enum HPWaveId {
		/**
		 * Declaration order decides each id, so inserting, removing or reordering a constant
		 * shifts the id of every constant after it.
		 */
		WAVE_ID_MISC_SPEED_10(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_SPEED_20(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_SPEED_30(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_250(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_251(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_252(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_253(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_254(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_255(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_256(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_257(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_258(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_259(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_260(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_261(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_262(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_263(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_264(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1001(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1002(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1003(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1004(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1005(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1006(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1007(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1008(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1009(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1010(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1011(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1012(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1013(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1014(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1015(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1016(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1017(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1018(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1019(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1020(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1021(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1022(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1023(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1024(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1025(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1026(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1027(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1028(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1029(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_NO1030(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_FERRY_ROUTECALC(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_FERRY_REROUTE(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_GPS(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_LOC_ROAD_LEFT(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_LOC_ROAD_RIGHT(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_ADDCCAMERA(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_MISC_ENTER(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		/**
		 * This constant has ordinal 55, so its id is WAVE_ID_END.id + 55.
		 */
		WAVE_ID_TMC_AHEAD(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_GO(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_TO(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_DIR(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_SECTION(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_SLOW(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_JAM(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_CLOSE(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_CLEAR(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_SAFETY(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_DETOUR(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_EVENT(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_DISCONNECTED(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_ANOMALY(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_GD_MANUALLYPROMPT(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_BADJAM(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_REROUTE_TRUCKRESTRICTION_HAD(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_REROUTE_TRUCKRESTRICTION_L0(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_REROUTE_TRUCKRESTRICTION_L1(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_REROUTE_TRUCKRESTRICTION_L2(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_REROUTE_TRUCKRESTRICTION_L3(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_REROUTE_TRUCKRESTRICTION_L4(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_REROUTE_TRUCKRESTRICTION_L5(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_REROUTE_TRUCKRESTRICTION_L6(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_REROUTE_TRUCKRESTRICTION_L7(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_REROUTE_TRUCKRESTRICTION_L8(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_REROUTE_TRUCKRESTRICTION_FERRY(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_REROUTE_TRUCKRESTRICTION_ATTEN(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		/**
		 * This constant has ordinal 83, so its id is WAVE_ID_END.id + 83.
		 */
		WAVE_ID_WALK_REROUTE_WARNING(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_WALK_ATTEN1(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_WALK_ATTEN2(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_WALK_ATTEN3(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_WALK_ATTEN4(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_WALK_WRONGDIRECTION(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_WALK_DIRECTION_EAST(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_WALK_DIRECTION_SOUTH(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_WALK_DIRECTION_WEST(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_WALK_DIRECTION_NORTH(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_WALK_DIRECTION_SOUTHEAST(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_WALK_DIRECTION_NORTHEAST(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_WALK_DIRECTION_NORTHWEST(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_WALK_DIRECTION_SOUTHWEST(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_FORM(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_AFTER(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_STARTSLOW(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_MUTLIEVENT(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_INSLOW(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_INJAM(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_CURROAD(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_PASSTIME(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_TMC_MINUTE(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_GD_GOSTR(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_GD_TRAVETIME(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		WAVE_ID_GD_HOUR(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id),
		/**
		 * This is the 110th constant (ordinal 109), so its id is WAVE_ID_END.id + 109.
		 */
		WAVE_ID_MISC_HC_END(HPOSALDefine.HPOSALWaveId.WAVE_ID_END.id);

		/**
		 * Package-private, so code outside hmi.packages cannot read it directly.
		 */
		final int id;

		HPWaveId(int id) {
			// Every constant passes WAVE_ID_END.id, and adding ordinal() makes the ids
			// consecutive. WAVE_ID_MISC_SPEED_10 gets WAVE_ID_END.id itself, and
			// WAVE_ID_MISC_SPEED_20 gets WAVE_ID_END.id + 1.
			this.id = ordinal() + id;
		}
	}
}
