package hmi.packages;

@SuppressWarnings("unused")
public class HPLocAPI {

	public HPLocAPI() {};

	/**
	 * This one object is created on first use and returned by every no-argument and recall getter.
	 * Each refresh overwrites it in place, so a caller holding the reference sees later updates
	 * and must copy fields to keep a snapshot.
	 */
	HPLocCurrentPosition mCurrentPosition = null;
	
    private HPLocCurrentPosition getCurrentPositionVar()
      {
        if (mCurrentPosition==null) {
        	mCurrentPosition = new HPLocCurrentPosition();
        }
        return mCurrentPosition;
     }
	
	/**
	 * get current position
	 * 
	 * @param out_pCurrentPosition
	 *            a object to hold result
	 * @param out_peContructType
	 *            a object to hold result
	 */ 
	public int getCurrentPosition(HPLocCurrentPosition out_pCurrentPosition,	HPDefine.HPLongResult out_peContructType) {
		HPLog.d(HPLog.getMethodName());
		// The order is the renderer lock first, then the position object. Any other path that
		// takes both locks must use the same order, or two threads can deadlock.
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			// A null out_pCurrentPosition throws NullPointerException here. The lock stays held
			// while the native fills the object, which is what the recall path waits on.
			synchronized (out_pCurrentPosition) {
				HPLog.d(HPLog.getMethodName());
				int ret = hpGetCurrentPosition(out_pCurrentPosition, out_peContructType);
				HPLog.d(HPLog.getMethodName());
				return ret;
			}
		}
	}

	/**
	 * get current position
	 * @param bRecall if true, the cached position is returned without refreshing it
	 * @return HPLocCurrentPosition
	 */
	public HPLocCurrentPosition getCurrentPosition(boolean bRecall) {
		HPLocCurrentPosition result = getCurrentPositionVar();
		 
		// With bRecall, nothing is refreshed; the cached object is returned as last filled.
		if (bRecall) {
			// This block is empty on purpose. Entering it waits until any fill in progress on this
			// object has released its lock, and it makes that fill's writes visible to this
			// thread.
			synchronized (result) {
			}
		} else {
			// Can return null when the refresh fails.
			result = getCurrentPosition();
		}
		return result;
	}

	/**
	 * get current position
	 * @return the instance of HPLocCurrentPosition
	 */
	public HPLocCurrentPosition getCurrentPosition() {
		HPLocCurrentPosition result = getCurrentPositionVar();
		if (result!=null) {
		// No construct-type holder is passed, so the native receives null for it.
		int ret = getCurrentPosition(result, null);
		// Any non-zero code yields null. The cached object is kept and is still returned by
		// getCurrentPosition(true).
		if (ret!=0 ) result = null;
		}
		return result;
	}

	/**
	 * save current position
	 */
	public int saveCurrentPosition() {
		return hpSaveCurrentPosition();
	}

	/**
	 * set nmea tokens
	 * 
	 * @param in_sToken
	 *            Token
	 * @param in_sRMC
	 *            RMC
	 * @param in_sGSV
	 *            GSV
	 * @param in_sGGA
	 *            GGA
	 * @param in_sGSA
	 *            GSA
	 * @return ErrorCode
	 */
	public int setNmeaTokens(String in_sToken, String in_sRMC, String in_sGSV,
			String in_sGGA, String in_sGSA) {
		return hpSetNmeaTokens(in_sToken, in_sRMC, in_sGSV, in_sGGA, in_sGSA);
	}

	/**
	 * init raw position
	 * 
	 * @param in_out_pRawPosition
	 *            HPLocGpsData
	 */
	public void initGpsRawPosition(HPLocGpsData in_out_pRawPosition) {
		hpInitGpsRawPosition(in_out_pRawPosition);
	}

	/**
	 * getLastInfo
	 * 
	 * @param out_piValidSatellites
	 *            HPIntResult
	 * @param out_pblGPRMC
	 *            HPIntResult
	 * @param out_pDatetime
	 *            HPSysTime
	 * @param out_pGpsSatellite
	 *            HPLocGpsSatellite
	 * @param out_pGPS
	 *            HPLocGpsMsgParams
	 * @param out_pINS
	 *            HPLocInsMsgParams
	 * @return HPErrorCode
	 */
	public int getLastInfo(HPDefine.HPIntResult out_piValidSatellites,
			HPDefine.HPIntResult out_pblGPRMC, HPDefine.HPSysTime out_pDatetime,
			HPLocGpsSatellite out_pGpsSatellite, HPLocGpsMsgParams out_pGPS,
			HPLocInsMsgParams out_pINS) {
		return hpGetLastInfo(out_piValidSatellites, out_pblGPRMC, out_pDatetime, out_pGpsSatellite, out_pGPS, out_pINS);
	}

	/**
	 * NMEA text format
	 * 
	 * @param eType
	 *            HPLocMsgType
	 * @param in_sNmea
	 *            nmea str
	 * @param lLength
	 *            nmea str length,
	 * @param out_pData
	 *            puddle
	 * @param ReCall
	 *            callback for fetching data
	 * @return ErrorCode
	 */
	public int formatNmeaText(int eType, String in_sNmea, int lLength,
			HPLOCFormatNmeaResult out_pData, HPOnFormatNmeaInterface ReCall) {
		// This serializes NMEA formatting per HPLocAPI instance only; two instances can format at
		// the same time.
		synchronized (this) {
			return hpFormatNmeaText(eType, in_sNmea, lLength, out_pData, ReCall);
		}
	}

	/**
	 * add data to quque
	 * 
	 * @param in_pData
	 *            gps data
	 * @param in_pGpsSatellite
	 *            gps staellite
	 * @return ErrorCode
	 */
	public int addDataToQueue(HPLocData in_pData,
			HPLocGpsSatellite in_pGpsSatellite) {
		return hpAddDataToQueue(in_pData, in_pGpsSatellite);
	}

	/**
	 * refresh navigation
	 * 
	 * @param out_pData
	 *            HPLocRefreshResult
	 * @return ErrorCode
	 */
	public int refreshNavigation(HPLocRefreshResult out_pData) {
		HPLog.d(HPLog.getMethodName());
		// Holds the same renderer lock as getCurrentPosition, so a refresh never overlaps a
		// position read or anything else that locks SynMapViewUpdate.
		synchronized (HPGLRenderer.SynMapViewUpdate) {
			HPLog.d(HPLog.getMethodName());
			int ret = hpRefreshNavigation(out_pData);
			HPLog.d(HPLog.getMethodName());
			return ret;
		}
	}

	/**
	 * set refresh type
	 * 
	 * @param eType
	 *            HPLocRefreshType
	 * @return ErrorCode
	 */
	public int setRefreshType(int eType) {
		return hpSetRefreshType(eType);
	}

	/** in tunnel or not */
	public boolean isTunnel() {
		return hpIsTunnel();
	}

	/** in highway or not */
	public boolean isHighWay() {
		return hpIsHighWay();
	}

	/** set GPS matches road dist */
	public void setGPStoRoadDist(int lMatchDist) {
		hpSetGPStoRoadDist(lMatchDist);
	}

	/** KF switch, does nothing */
	public void KFSwitch(short iGPSSwitch, short iDRSwitch) {
		return;
	}

	/** dr debug info, does nothing */
	public void getDRDebugInfo(HPLocDRDebug pDRDebugInfo) {
	}

	/** get current disturbed roads */
	public int getCurrDisturbRoads(HPOSALDefine.HPNaviDisturBroads pDisturbRoads,
			short iDisturbType, int lMatchDistance, int lMatchAngle) {
		 return hpGetCurrDisturbRoads(pDisturbRoads, iDisturbType,
		 lMatchDistance, lMatchAngle);

	}

	/** setTunnel Ins Type */
	public void setTunnelInsType(short iType) {
		hpSetTunnelInsType(iType);
	}

	/** set lock road flag */
	public int setLockRoadFlag(HPOSALDefine.HPNaviDisturBroad pDisturbRoads) {
		return hpSetLockRoadFlag(pDisturbRoads);
	}

	/** add local up position */
	public int addUpLoadPosition(HPLocUploadPosition pUpPositon) {
		return hpAddUpLoadPosition(pUpPositon);
	}

	/** set dr adjust param */
	public void setDRAdjustParam(double dCrsCoeff, double dSpeedCoeff) {
		hpSetDRAdjustParam(dCrsCoeff, dSpeedCoeff);
	}

	/**
	 * set Set Tunnel to road match param
	 * 
	 * @param lMatchDist
	 *            internal tunnel matched road dist param
	 * @param lMatchAngl
	 *            internal tunnel matched road angle param
	 */
	public void setTunneltoRoadMatchParam(int lMatchDist, int lMatchAngl) {
		hpSetTunneltoRoadMatchParam(lMatchDist, lMatchAngl);
	}

	/**
	 * overpass GRP distance
	 * 
	 * @param iCDistance
	 *            internal tunnel GPR correct limit
	 * @param iADistance
	 *            internal tunnel alterative limit
	 */
	public void setGRPDistance(short iCDistance, short iADistance) {
		hpSetGRPDistance(iCDistance, iADistance);
	}

	/**
	 * set last locate params
	 * 
	 * @param HPLocLastLocParam
	 *            pLastLocParam
	 */

	public void setLastLocateParams(HPOSALDefine.HPLocLastLocParam pLastLocParam) {
		hpSetLastLocateParams(pLastLocParam);
	}

	/**
	 * get current locate params
	 * 
	 * @param HPLocLastLocParam
	 *            pLastLocParam
	 */
	public void getCurrLocateParams(HPOSALDefine.HPLocLastLocParam pLastLocParam) {
		hpGetCurrLocateParams(pLastLocParam);
	}

	/**
	 * enable tunnel ins switch
	 * 
	 * @param iSwitch
	 *            Is_Yes switch on
	 */

	public void tunnelInsSwitch(short iSwitch) {
		hpTunnelInsSwitch(iSwitch);
	}

	/**
	 * set vehicle info
	 * 
	 * @param HPVehicleInfo
	 *            vehicle info
	 */
	public int setVehicleInfo(HPVehicleInfo pVehicleInfo) {
		return hpSetVehicleInfo(pVehicleInfo);
	}

	/**
	 * @param iUseDirect
	 *            switch, Is_Yes on, Is_No off
	 */
	public void setFirstDirctLocator(int iUseDirect) {
		hpSetFirstDirectLocator(iUseDirect);
	}

	/**
	 * set the smooth parameters
	 * 
	 * @param blOpenSmooth
	 *            if enable smooth service
	 * @param lSmoothFrameCount
	 *            the smooth frame
	 * @param lSmoothCompletedTimes
	 *            smooth completed times
	 * @return error code
	 * 
	 */
	public int setSmoothParam(int blOpenSmooth, int lSmoothFrameCount,
			int lSmoothCompletedTimes) {
		return hpSetSmoothParam(blOpenSmooth, lSmoothFrameCount,
				lSmoothCompletedTimes);
	}

	/**
	 * get current link's zValue
	 */
	public int getCurLinkZValue() {
		return hpGetCurLinkZValue();
	}

	public void setHadSwitch(short iHadSwitch) {
		hpSetHadSwitch(iHadSwitch);
	}

	/* get current position */
	private native int hpGetCurrentPosition(Object out_pCurrentPosition,
			Object out_peContructType);

	/* save current position */
	private native int hpSaveCurrentPosition();

	/* set NMEA tokens */
	private native int hpSetNmeaTokens(String in_sToken, String in_sRMC,
			String in_sGSV, String in_sGGA, String in_sGSA);

	/* format NMEA text */
	private native int hpFormatNmeaText(int eType, String in_sNmea,
			int lLength, Object out_pData, Object ReCall);

	/* add data to queue */
	private native int hpAddDataToQueue(Object in_pData, Object in_pGpsSatellite);

	/* init raw position */
	private native void hpInitGpsRawPosition(Object in_out_pRawPosition);

	/* refresh navigation */
	private native int hpRefreshNavigation(Object out_pData);

	/* get last info */
	private native int hpGetLastInfo(Object out_piValidSatellites,
			Object out_pblGPRMC, Object out_pDatetime,
			Object out_pGpsSatellite, Object out_pGPS, Object out_pINS);

	/* set refresh type */
	private native int hpSetRefreshType(int eType);

	/* in highway or not */
	private native boolean hpIsHighWay();

	/* in tunnel or not */
	private native boolean hpIsTunnel();

	/* set GPS matches road dist */
	private native void hpSetGPStoRoadDist(int lMatchDist);

	private native int hpGetCurrDisturbRoads(
			Object pDisturbRoads, short iDisturbType, int lMatchDistance,
			int lMatchAngle);

	private native void hpSetTunnelInsType(short iType);

	private native int hpSetLockRoadFlag(
			Object pDisturbRoads);

	private native int hpAddUpLoadPosition(Object pUpPositon);

	private native void hpSetDRAdjustParam(double dCrsCoeff, double dSpeedCoeff);

	private native void hpSetTunneltoRoadMatchParam(int lMatchDist,
			int lMatchAngl);

	private native void hpSetGRPDistance(short iCDistance, short iADistance);

	private native void hpSetLastLocateParams(
			Object pLastLocParam);

	private native void hpGetCurrLocateParams(
			Object pLastLocParam);

	private native void hpTunnelInsSwitch(short iSwitch);

	private native int hpSetVehicleInfo(Object pVehicleInfo);

	private native void hpSetFirstDirectLocator(int iUseDirect);

	private native int hpSetSmoothParam(int blOpenSmooth,
			int lSmoothFrameCount, int lSmoothCompletedTimes);

	private native int hpGetCurLinkZValue();

	private native void hpSetHadSwitch(short iHadSwitch);

	public static class HPLocCurrentPosition {
		public int lCellID;
		public short zValue;
		public int lPointNo;
		public boolean blReliability;
		public boolean blEqualLinkDirection;
		public short eLocateStatus;
		public short eRoadStatus;
		public short eRoadType;
		public double dAverageSpeedPer10S;
		public short b9Direction;
		public short districtOrder;
		public int lUID;
		public short lLinkID;
		/**
		 * There is no setter, so the cast in getPosition always succeeds and returns the live
		 * point object, not a copy.
		 */
		private Object wPosition = new HPDefine.HPWPoint();

		public HPDefine.HPWPoint getPosition() {
			return (HPDefine.HPWPoint) wPosition;
		}
	}

	public static class HPLocDRDebug {
		public double ALearnNum;
		public short ALearnStatus;
		public short AUnInit;
		public double DRAngle;
		public double DRDistance;
		public short DRPitch;
		public int DRTime;
		public double DRTotalPulse;
		public int DRX;
		public int DRY;
		public int DrivePulse;
		public int Forward;
		public int GPSDirect;
		public int GPSSpeed;
		public int KFGPSDirect;
		public int KFGPSSpeed;
		public double PLearnDist;
		public short PLearnStatus;
		public int PitchAngle;
		public short PitchFlag;
		public double PulseParam;
		public short RDPitch;
		public double RoadAngle;
		public double ScaleGene;
		public double YawAngle;
	}

	/**
	 * Non-static inner class used only for constants; the fields are compile-time constants, so
	 * they are reachable as HPLocAPI.HPLocLocateStatus.X without an instance.
	 */
	public final class HPLocLocateStatus {
		public static final int eLocateStatus_None = 0, eLocateStatus_Initial = 1, eLocateStatus_Normal = 2,
				eLocateStatus_Abnormal = 3;
	}

	public final class HPLocRoadStatus {
		public static final int eLocRoadStatus_NotRoad = 0, eLocRoadStatus_SuggestRoad = 1,
				eLocRoadStatus_Uncertain = 2, eLocRoadStatus_Road = 3;

	}

	public final class HPLocRoadType {
		public static final int eLocRoadType_None = 0, eLocRoadType_Normal = 1, eLocRoadType_High = 2,
				eLocRoadType_Express = 3, eLocRoadType_National = 4, eLocRoadType_Area = 5;
	}

	public final class HPLocConstructType {
		public static final int eConstructType_Normal = 0, eConstructType_Tunnel = 1, eConstructType_Bridge = 2,
				eConstructType_Viaduct = 3, eConstructType_SubRoad = 4, eConstructType_Ferry = 5;
	}

	public final class HPLocDisturbedType {
		public static final int eLocDisturbedType_None = 0, eLocDisturbedType_Viaduct = 1, eLocDisturbedType_High = 2,
				eLocDisturbedType_Main = 3, eLocDisturbedType_Aux = 4;
	}

	public final class HPLocMsgType {
		public static final int eGpsMsgQueue = 0, eInsMsgQueue = 1;
	}

	public static class HPLOCCalcSatelliteType {
		public static final int eLocCalcSatelliteType_0 = 0, eLocCalcSatelliteType_1 = 1, eLocCalcSatelliteType_2 = 2,
				eLocCalcSatelliteType_3 = 3, eLocCalcSatelliteType_4 = 4, eLocCalcSatelliteType_5 = 5,
				eLocCalcSatelliteType_6 = 6, eLocCalcSatelliteType_10 = 10;
	}

	public static class HPLOCFormatType {
		public static final int eLocFormatType_GPRMC_Ready = 0, eLocFormatType_GPRMC_V = 1, eLocFormatType_GPRMC_A = 2,
				eLocFormatType_GPGGA = 3, eLocFormatType_GPGSA = 4, eLocFormatType_Satellite = 5, eLocFormatType_Ing = 6,
				eLocFormatType_Failed = 7;

	}

	public static class HPLocData {
		public int iValidSatellites;
		public int blGPRMC;
		/**
		 * Both members are allocated up front, so their getters never return null.
		 */
		private Object localDateTime = new HPDefine.HPSysTime();
		private Object msgParams = new HPLocMsgParams();

		public HPDefine.HPSysTime getLocalDateTime() {
			return (HPDefine.HPSysTime) localDateTime;

		}

		public HPLocMsgParams getMsgParams() {
			return (HPLocMsgParams) msgParams;
		}
	}

	/**
	 * Loc_Signal must match msgQueueType: a GPS payload with eGpsMsgQueue (0), an INS payload with
	 * eInsMsgQueue (1). setLocSignal does not check this.
	 */
	public static class HPLocMsgParams {
		private Object Loc_Signal;
		private int msgQueueType;// HPLocMsgType

		public int getMsgQueueType() {
			return msgQueueType;
		}

		public void setMsgQueueType(int msgQueueType) {
			this.msgQueueType = msgQueueType;
		}

		public void setLocSignal(Object locSignal) {
			Loc_Signal = locSignal;
		}

		public HPLocGpsMsgParams getGpsMsgParam() {
			// Returns null for any queue type other than 0. A null Loc_Signal passes through the
			// cast, but a payload of the wrong class throws ClassCastException.
			return getMsgQueueType() ==0?HPLocGpsMsgParams.class.cast(Loc_Signal):null;
		}

		public HPLocInsMsgParams getInsMsgParam() {
			// Returns null for any queue type other than 1; the same cast rule as the GPS getter
			// applies.
			return 1 ==getMsgQueueType() ? HPLocInsMsgParams.class.cast(Loc_Signal):null;
		}

	}

	public static class HPLocInsMsgParams {
		public int Time, Forward, TimeElapse, VehPulse, YawAngle, RollAngle, PitchAngle, InvalidStatus, PitchFlag;

	}

	public static class HPLocGpsMsgParams {
		private Object locator = new HPLocGpsData();

		public HPLocGpsData getLocator() {
			return (HPLocGpsData) locator;
		}

	}

	public static class HPLocGpsData {
		public int ValidateDataStatus;
		public int GPSTime;
		public int X;
		public int Y;
		public int Z;
		public int GPSSpeed;
		public int GPSCourse;
		public int OriginX;
		public int OriginY;
		public int OriginZ;
		public int DriveSpeed;
		public int GyroSpeed;
		public int SatelliteNum;
	}

	// GPGSV
	public static class HPLocGpsSatellite {
		public short iBDIndex, eType, iBDSatellitesInView, iBDValid;

		public short iIndex, iMsgNumber, iTotalMsg, iSatellitesInView, iValid;
		/**
		 * Fixed capacity of 32 satellite entries.
		 */
		private Object items = new HPLocGpsSatelliteItem[32];

		public HPLocGpsSatellite() {
			// Every slot is filled at construction, so no entry in the array is null.
			for (int i = 0; i < ((HPLocGpsSatelliteItem[]) items).length; i++) {
				((HPLocGpsSatelliteItem[]) items)[i] = new HPLocGpsSatelliteItem();
			}
		}

		/**
		 * Returns the live array, not a copy; writes through it change this object.
		 */
		public HPLocGpsSatelliteItem[] getItems() {
			return (HPLocGpsSatelliteItem[]) items;
		}
	}

	public static class HPLocGpsSatelliteItem {
		public short iNSRate;
		public short iAngleOfElevation;
		public short iAzimuth;
		public boolean ucStatus;
		public byte ucSatelliteID;

	}

	public static final class HPVehicleInfo {
		public boolean blLoadPassengers;
	}

	/**
	 * call the function one by one according to the sequence defined in nmea
	 * string
	 * 
	 */
	public static class HPLOCFormatNmeaResult {
		public short mLength;
		public short mNumOfGSA;
		/**
		 * mRawPosition, mSatellite and mLocalDateTime stay null until their setters run, and their
		 * getters return null until then.
		 */
		private Object mRawPosition; // HPLocGpsData
		private Object mSatellite; // HPLocGpsSatellite
		/**
		 * Fixed sizes: 32 shorts in the GSA array and 256 bytes in the buffer. Both getters return
		 * the live arrays.
		 */
		private Object mGSAArray = new short[32];
		private Object mBuffer = new byte[256];
		private Object mLocalDateTime;

		public HPLocGpsData getRawPosition() {
			return (HPLocGpsData) mRawPosition;
		}

		public void setRawPosition(HPLocGpsData rawPosition) {
			mRawPosition = rawPosition;
		}

		public HPLocGpsSatellite getSatellite() {
			return (HPLocGpsSatellite) mSatellite;
		}

		public void setSatellite(HPLocGpsSatellite satellite) {
			mSatellite = satellite;
		}

		public HPDefine.HPSysTime getLocalDateTime() {
			return (HPDefine.HPSysTime) mLocalDateTime;
		}

		public void setLocalDateTime(HPDefine.HPSysTime dateTime) {
			mLocalDateTime = dateTime;
		}

		public short[] getGSAArray() {
			return (short[]) mGSAArray;
		}

		public byte[] getBuffer() {
			return (byte[]) mBuffer;
		}
	}

	/**
	 * refresh result
	 * 
	 */
	public static class HPLocRefreshResult {
		public boolean blInertialTunnel;
		public boolean blNeedToReplan;
		public int eDisturbedType;
	}

	/**
	 * upload the positon
	 * 
	 */
	public final class HPLocUploadPosition {
		public int lRoadUID;
		public int lSpeed;
		public int lY;
		public int lX;
		public long lTime;
		public short lDirection;
		public short lZ;
	}

	/**
	 * on format nmea compete recall
	 * 
	 */
	public interface HPOnFormatNmeaInterface {

		/**
		 * format the type to be GPRMC_Ready if totalflag = 'V' GPRMC_V if
		 * totalflag = 'A' GPRMC_A GPGGA GPGSA
		 * 
		 * @param blValid
		 * @param sNmea
		 * @param lLength
		 * @param lType
		 * @param out_Data
		 * @return if enable result will be respond;
		 */
		boolean onFormatNmea(boolean blValid, String sNmea, int lLength,
				int lType, Object out_Data);
	}
}
