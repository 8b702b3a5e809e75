/*
 * Exposes a native route-record store to Java: every public instance method forwards its arguments
 * unchanged to a private native counterpart and returns that method's int result. The nested
 * classes are plain data carriers passed across that boundary. HPRRItem holds one route with
 * start, destination and exit positions plus passed, avoided and yaw point arrays, and
 * HPRRTrackItem holds a list of track points. Fields and parameters typed as Object let the native
 * side see one generic type, while the typed getters and setters cast back. The API class keeps no
 * Java state, so nothing here enforces any order between calls such as save, reload or reInit.
 */
package hmi.packages;

public class HPRouteRecordAPI 
{
	public static class HPRRItem
	{
		public long ulUID;
		/**
		 * Not initialized, so uiName is null on a new item, unlike the name fields of the position
		 * classes.
		 */
		public String uiName;
		public long ulDUID;
		public long ulVersionNo;
		/**
		 * Stored as Object but only assigned an HPRRPosition, through this initializer or
		 * setStartedPos, so the cast in the getter holds. A new item starts with three empty
		 * positions rather than null.
		 */
		private Object startedPos = new HPRRPosition();
		private Object destinationPos = new HPRRPosition();	
		private Object exitPos = new HPRRPosition();
		/**
		 * Left null until a setter runs, so getPassedPoint, getAvoidPoint and getYawPoint return
		 * null on a new item. Nothing here ties lPassedPointNum, lAvoidPointNum or lYawNum to
		 * these array lengths.
		 */
		private Object[] ptPassedPoint;
		private Object[] ptAvoidPoint;
		private Object[] ptYawPoint;
	    public int lTotalDistance;
	    public int lTotalTime;
	    public long ulStartUtcStamp;
	    public long ulEndUtcStamp;
	    public byte eTruckSize;
	    public byte eTruckLevelHeight;
	    public byte eTruckLevelWeight;
	    public byte eTruckLevelWidth;
	    public byte eTruckLevelLength;
	    public byte eTruckBodyStyle;
	    public short eCondition;
	    public int lHighCarSpeed;
	    public boolean blModified;
	    public long ulLastModifyTime;
	    public int lPassedPointNum;
	    public int lAvoidPointNum;
	    public int lYawNum;
	    public int lDriveDistance;
	    public int lDriveTime;
	    		
		public HPRRPosition getStartedPos() {
			return ((HPRRPosition) startedPos);
		}
		
		public void setStartedPos(HPRRPosition startedPos) {
			this.startedPos = startedPos;
		}
		
		public HPRRPosition getDestinationPos() {
			return ((HPRRPosition) destinationPos);
		}
		
		public void setDestinationPos(HPRRPosition destinationPos) {
			this.destinationPos = destinationPos;
		}
		
		public HPRRPosition getExitPos() {
			return ((HPRRPosition) exitPos);
		}
		
		public void setExitPos(HPRRPosition exitPos) {
			this.exitPos = exitPos;
		}
		
		public HPRRPositionEx[] getPassedPoint() {
			// 经过途经点
			return ((HPRRPositionEx[]) ptPassedPoint);
		}
		
		public void setPassedPoint(HPRRPositionEx[] ptPassedPoint) {
			this.ptPassedPoint = ptPassedPoint;
		}
		
		public HPRRPositionEx[] getAvoidPoint() {
			// 避开途经点
			return ((HPRRPositionEx[]) ptAvoidPoint);
		}
		
		public void setAvoidPoint(HPRRPositionEx[] ptAvoidPoint) {
			this.ptAvoidPoint = ptAvoidPoint;
		}
		
		public HPRRPositionEx[] getYawPoint() {
			// 偏航点
			return ((HPRRPositionEx[]) ptYawPoint);
		}
		
		public void setYawPoint(HPRRPositionEx[] ptYawPoint) {
			this.ptYawPoint = ptYawPoint;
		}	    
	}

	/**
	 * One map location: a world point from HPDefine plus road, name, visibility flag and district.
	 * The constructor sets uiName to an empty string, so it is not null on a new object.
	 */
	public static class HPRRPosition
	{
		private Object tWPoint = new HPDefine.HPWPoint();
		public int lRoadUID;
		public String uiName;
		public boolean blVisiabl;
		public int districtID;
		
		public HPRRPosition()
		{
			uiName = new String("");
		}
		
		public HPDefine.HPWPoint getPoint() {
			return ((HPDefine.HPWPoint) tWPoint);
		}
		
		public void setPoint(HPDefine.HPWPoint twPoint) {
			this.tWPoint = twPoint;
		}

	}
	
	/**
	 * Same fields and accessors as HPRRPosition but a separate type. The three point arrays in
	 * HPRRItem use this type, while the single start, destination and exit positions use
	 * HPRRPosition.
	 */
	public static class HPRRPositionEx 
	{
		private Object tWPoint = new HPDefine.HPWPoint();
	    public int lRoadUID;
	    public String uiName;
	    public boolean blVisiabl;
	    public int districtID;
	    
		public HPRRPositionEx()
		{
			uiName = new String("");
		}
		
		public HPDefine.HPWPoint getPoint() {
			return ((HPDefine.HPWPoint) tWPoint);
		}
		
		public void setPoint(HPDefine.HPWPoint twPoint) {
			this.tWPoint = twPoint;
		}	    
	}
	
	/**
	 * pPoints starts null and lPointNum at 0. setPoints does not change lPointNum, so the caller
	 * keeps the two in step.
	 */
	public static class HPRRTrackItem 
	{
		private Object[] pPoints;
	    public long ulStartUtcStamp = 0;
	    public int lPointNum = 0;
	    
		public HPDefine.HPWPoint[] getPoints() {
			return ((HPDefine.HPWPoint[]) pPoints);
		}
		
		public void setPoints(HPDefine.HPWPoint[] pPoints) {
			this.pPoints = pPoints;
		}	
	}
	
	/**
	 * Each wrapper below passes its arguments straight to the matching native method and returns
	 * its int unchanged. None of them checks index ranges or null items.
	 */
	public int isSameItem(long lUID, int lIndex)
	{
		return hpIsSameItem(lUID, lIndex);
	}
	
	public int addItem(HPRRItem in_ptItem)
	{
		return hpAddItem(in_ptItem);
	}
	
	public int getCount()
	{
		return hpGetCount();
	}
	
	public int delete(int lIndex)
	{
		return hpDelete(lIndex);
	}
	
	public int save()
	{
		return hpSave();
	}
	
	/**
	 * out_pItem is handed to native code as a plain Object, and JNI code can write into its
	 * fields, so the caller supplies the object to fill.
	 */
	public int getItem(int lIndex, HPRRItem out_pItem)
	{
		return hpGetItem(lIndex, out_pItem);
	}
	
	public int setItem(int lIndex, HPRRItem in_ptItem)
	{
		return hpSetItem(lIndex, in_ptItem);
	}
	
	public int updateCurItem(HPRRItem in_pItem)
	{
		return hpUpdateCurItem(in_pItem);
	}
	
	public int isValid(HPRRItem in_pItem)
	{
		return hpIsValid(in_pItem);
	}
	
	public int sizeofItem(int lIndex)
	{
		return hpSizeofItem(lIndex);
	}
	
	public int reInit()
	{
		return hpReInit();
	}
	
	public int reload()
	{
		return hpReload();
	}
	
	/**
	 * Values other than the return code come back through holder objects such as
	 * HPDefine.HPLongResult, which the caller creates and passes in.
	 */
	public int getVersionNo(HPDefine.HPLongResult out_pulVersionNo, String sEmptyString, int lWords)
	{
		return hpGetVersionNo(out_pulVersionNo, sEmptyString, lWords);
	}
	
	public int sizeofADUData()
	{
		return hpSizeofADUData();
	}
	
	public int getADUData(long ulVersionNo, String sEmptyString, HPDefine.HPPointer out_pbADUData, HPDefine.HPLongResult in_out_lpBytes)
	{
		return hpGetADUData(ulVersionNo, sEmptyString, out_pbADUData, in_out_lpBytes);
	}
	
	public int setUploadingState(boolean blOK)
	{
		return hpSetUploadingState(blOK);
	}
	
	public int update(Object in_pbADUData, int lBytes)
	{
		return hpUpdate(in_pbADUData, lBytes);
	}
	
	public int getIndexByKey(long ulKey)
	{
		return hpGetIndexByKey(ulKey);
	}
	
	public int delOverdueItems(long ulCurUtcStamp)
	{
		return hpDelOverdueItems(ulCurUtcStamp);
	}
	
	/**
	 * lPointNum is passed alongside the array rather than taken from in_pPoints.length, so the two
	 * can differ.
	 */
	public int saveTrackPoint(HPDefine.HPWPoint[] in_pPoints, int lPointNum)
	{
		return hpSaveTrackPoint(in_pPoints, lPointNum);
	}
	
	public int getTrack(long ulStartUtcStamp, HPRRTrackItem out_pTrackItem)
	{
		return hpGetTrack(ulStartUtcStamp, out_pTrackItem);
	}
	
	public int getCountOfTrack(long ulStartUtcStamp)
	{
		return hpGetCountOfTrack(ulStartUtcStamp);
	}
	
	public int continueLast()
	{
		return hpContinueLast();
	}
	
	public int setDriPath(String pDriPath)
	{
		return hpSetDriPath(pDriPath);
	}
	
	/**
	 * Parameter types are widened to Object or Object[], so the native signatures do not name the
	 * nested Java classes.
	 */
	private native int hpIsSameItem(long lUID, int lIndex);
	private native int hpAddItem(Object in_ptItem);
	private native int hpGetCount();
	private native int hpDelete(int lIndex);
	private native int hpSave();
	private native int hpGetItem(int lIndex, Object out_pItem);
	private native int hpSetItem(int lIndex, Object in_ptItem);
	private native int hpUpdateCurItem(Object in_pItem);
	private native int hpIsValid(Object in_pItem);
	private native int hpSizeofItem(int lIndex);
	private native int hpReInit();
	private native int hpReload();
	private native int hpGetVersionNo(Object out_pulVersionNo, String sEmptyString, int lWords);
	private native int hpSizeofADUData();
	private native int hpGetADUData(long ulVersionNo, String sEmptyString, Object out_pbADUData, Object in_out_lpBytes);
	private native int hpSetUploadingState(boolean blOK);
	private native int hpUpdate(Object in_pbADUData, int lBytes);
	private native int hpGetIndexByKey(long ulKey);
	private native int hpDelOverdueItems(long ulCurUtcStamp);
	private native int hpSaveTrackPoint(Object[] in_pPoints, int lPointNum);
	private native int hpGetTrack(long ulStartUtcStamp, Object out_pTrackItem);
	private native int hpGetCountOfTrack(long ulStartUtcStamp);
	private native int hpContinueLast();
	private native int hpSetDriPath(String pDriPath);
}
