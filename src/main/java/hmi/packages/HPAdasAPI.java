/*
 * Java face of a native ADAS module. Callers fill HPAdasConfig entries and pass them with a
 * callback to init, which returns a handle; unInit takes that handle back. All work happens in
 * hpInit and hpUnInit, so the native library must be loaded before either is called.
 */
package hmi.packages;

public class HPAdasAPI
{
	/**
	 * Length of each HPAdasConfig's pLevelDef array.
	 */
	public static final int ADAS_MAX_NUM_OF_TRANDEPTH = 10;

	public static class HPAdasLevelDef
	{
		public boolean IsSendCurvature;
		public boolean IsSendSlope;
		public boolean IsSendHeadingChange;
		public boolean IsSendLaneDetail;
		public boolean IsSendTrafficSign;
		public boolean IsSendAltitude;
		public boolean IsSendLongitudeLatitude;
		public boolean IsSendSegment;
		public boolean IsSendRoute;
		public boolean IsSendStub;
		public boolean IsSendRouteNumberTypes;
		public boolean IsSendLnikIdentifier;
		public boolean IsSendExtendedLane;
		public boolean IsSendTruckSpeedLimits;
		public boolean IsSendGuidanceInfo;
		public boolean IsSendVariableSpeedSignPosition;
		public boolean IsSendRoadCondition;
		public boolean IsSendRoadAccessibility;
		public boolean IsLinearMethodForSlope;
	}

	/**
	 * ADAS回调的定义。
	 * 
	 */
	public interface HPAdasCallbackInterface
	{
		/**
		 * ADAS回调。
		 * @param out_byAdasdata Adas数据内容。
		 * @param in_lAdasLayerID Adas层的id。
		 * @param in_iErrCode 错误码。
		 * @return 确认执行是否成功。
		 */
		public int onRecieve(byte[] out_byAdasdata, int in_lAdasLayerID,
				int in_iErrCode);
	}

	public static class HPAdasConfig
	{
		/**
		 * Package-private, so outside hmi.packages these two are reachable only through native
		 * code.
		 */
		HPAdasLevelDef pMainDef;
		HPAdasLevelDef[] pLevelDef = new HPAdasLevelDef[ADAS_MAX_NUM_OF_TRANDEPTH];
		public boolean IsMiniSystem;
		public short MaxTransLen;
		public short MaxBackJumpLen; // 最大逆方向検索経路長さｍ
		public int DistranceOfFrequency; // 発送周期 メートル。
		public int TimeOfFrequency; // 発送周期 ミリセコンド。
		public int MinNumOfFrequency;
		public int MaxNumOfFrequency;
		public byte MaxSubPathNum;
		public short MaxTransLenOfSubPath;
		public short MaxDeivateLen;
		public byte TransDepth;

		/**
		 * Fills pMainDef and every pLevelDef slot, so none of them is null after construction.
		 */
		public HPAdasConfig()
		{
			pMainDef = new HPAdasLevelDef();
			for (int iIndex = 0; iIndex < ADAS_MAX_NUM_OF_TRANDEPTH; iIndex++)
			{
				pLevelDef[iIndex] = new HPAdasLevelDef();
			}
		}
	}

	/**
	 * Adas模块初始化。
	 * 
	 * @param in_pConfigArrary
	 *            Adas配置数组，数组内单个元素为Adas配置信息。
	 * @param in_iArrarySize
	 *            配置数组的大小
	 * @param in_callbacklisenner
	 *            Adas回调的HPAdasAPI.HPAdasCallbackInterface 空间。
	 * @param out_lErrCode
	 *            出错时返回的错误码。
	 * @return Adas内存控制数据。
	 */
	public HPDefine.HPPointer init(HPAdasConfig[] in_pConfigArrary,
			int in_iArrarySize,
			HPAdasAPI.HPAdasCallbackInterface in_callbacklisenner,
			HPDefine.HPLongResult out_lErrCode)
	{
		// The native result is cast here; null passes through, and any type other than HPPointer
		// throws ClassCastException.
		return (HPDefine.HPPointer) hpInit(in_pConfigArrary, in_iArrarySize,
				in_callbacklisenner, out_lErrCode);
	}

	/**
	 * 模块反初始化。
	 * 
	 * @param in_pBuff
	 *            Adas内存控制数据。
	 * @return 错误码。
	 */
	public int unInit(HPDefine.HPPointer in_pBuff)
	{
		return hpUnInit(in_pBuff);
	}

	private native Object hpInit(Object in_pConfigArrary, int in_iArrarySize,
			Object in_callbacklisenner, Object out_lErrCode);

	private native int hpUnInit(Object in_pBuff);
}
