/*
 * Wraps a native itinerary store: each public method passes its arguments unchanged to a private
 * native method with an hp prefix and returns its int result. The class has no fields, so stored
 * itineraries live in native code. HPItineraryItem describes one itinerary with a start, a
 * destination, and arrays of avoided, passed and key positions, each an HPItineraryPosition.
 */
package hmi.packages;

public class HPItineraryAPI {
	public HPItineraryAPI() {
	}
	
	/**
	 * Represents one itinerary position; the constructor stores a fresh HPDefine.HPWPoint, so
	 * gettWPoint on a new object returns a non-null point unless settWPoint is later given null.
	 */
	public static class HPItineraryPosition {
		public HPItineraryPosition() {
			settWPoint(new HPDefine.HPWPoint());
		}
		/**
		 * The point is stored as Object and cast back in the getter; since settWPoint takes only
		 * HPDefine.HPWPoint, values set from Java keep that cast valid.
		 */
		private Object tWPoint;
		public HPDefine.HPWPoint gettWPoint() {
			return (HPDefine.HPWPoint) tWPoint;
		}

		public void settWPoint(HPDefine.HPWPoint tWPoint) {
			this.tWPoint = tWPoint;
		}
		
		public int districtID;
	    public int lLengthOfKeyInfo;
	    
	    public String sKeyInfo;
	    
	    public String uiName; // "Departure"  "Destination" "AvoidRoad" "KeyPosition"
	    public int lRoadUID;
	    public boolean blVisiabl;
	}
	
	/**
	 * The constructor creates the start and destination positions, but the avoid, pass and
	 * key-position arrays stay null until their setters run, so code reading them on a fresh item
	 * must handle null.
	 */
	public static class HPItineraryItem {
		public HPItineraryItem() {
			settStart(new HPItineraryPosition());
			settDest(new HPItineraryPosition());
		}
		
		private Object tStart;
		public HPItineraryPosition gettStart() {
			return (HPItineraryPosition) tStart;
		}
		public void settStart(HPItineraryPosition tStart) {
			this.tStart = tStart;
		}
		
		private Object tDest;
		public HPItineraryPosition gettDest() {
			return (HPItineraryPosition) tDest;
		}
		public void settDest(HPItineraryPosition tDest) {
			this.tDest = tDest;
		}
		
		private Object ptAvoid[];
		public HPItineraryPosition[] getPtAvoid() {
			return (HPItineraryPosition[]) ptAvoid;
		}
		public void setPtAvoid(HPItineraryPosition[] ptAvoid) {
			this.ptAvoid = ptAvoid;
		}
		
		private Object ptPass[];
		public HPItineraryPosition[] getPtPass() {
			return (HPItineraryPosition[]) ptPass;
		}
		public void setPtPass(HPItineraryPosition[] ptPass) {
			this.ptPass = ptPass;
		}
		
		private Object ptKeyPosition[];
		public HPItineraryPosition[] getPtKeyPosition() {
			return (HPItineraryPosition[]) ptKeyPosition;
		}
		public void setPtKeyPosition(HPItineraryPosition[] ptKeyPosition) {
			this.ptKeyPosition = ptKeyPosition;
		}
		
		public long ulKey;
		
		public String uiName;
		
		// Condition : Finished, Unavailable ...
	    public byte eCondition;
		
		// System reservations
	    public short uiLengthOfDesc;
	    // System reservations
	    public short uiLengthOfTag;
	    
	    /**
	     * uiNumOfKeyPosition, uiNumOfAvoid and uiNumOfPass are separate fields, and nothing in
	     * this class ties them to the lengths of the arrays given to the setters.
	     */
	    public int uiNumOfKeyPosition;
	    
	    public short uiNumOfAvoid;
	    public short uiNumOfPass;
	    
	    // Type : Commuter, Travel, Detour, Custom, Truck ...
	    public byte eType; 
	    public int lTotalTime; // s
	    public int lTotalDistance; // m
	    public int lTotalNaviTime;
	    public int lTotalNaviDis;
	    public int lOverSpeedCount;
	    public int lYawCount;	  
	    public int lAvgSpeed; // km/h
	    public int lMaxSpeed; // km/h
	    public long ulStartTime; // 1970~~ s
	    public int lNumOfTrackPoints;

	    // If current data can't be fit the curren map, set to TRUE
	    public boolean blUnavailable;
	    // if redo operation
	    public boolean blModified;
	    
	    public String wstrTag;
	    public String wstrDescription;
	    
	    // Truck itinerary
	    public byte eTruckBodyStyle;
	    public byte eTruckSize;
	    public byte truckLevelWeight;
	    public byte truckLevelHeight;
	    public byte truckLevelWidth;
	    public byte truckLevelLength;
	}

	  
  public int isSameName(String in_puiName) {
	return hpIsSameName(in_puiName);
  }
 
  
  public int add(HPItineraryItem in_ptItem) {
	return hpAdd(in_ptItem);
  }

  
  public int getCount() {
    return hpGetCount();
  }

  
  /**
   * The index is a short, so an int index must be cast by the caller; for example, 40000 cast to
   * short becomes -25536, and that value is what reaches the native call.
   */
  public int getItem(short iIndex, HPItineraryItem out_ptItem) {
	return hpGetItem(iIndex, out_ptItem);
  }

  
  public int setItem(short iIndex, HPItineraryItem in_ptItem) {
	return hpSetItem(iIndex, in_ptItem);
  }

  
  public int delete(short iIndex) {
    return hpDelete(iIndex);
  }
  

  public int closeFile() {
	return hpCloseFile();
  }

  
  public int save() {
	return hpSave();
  }


  public int getDataType() {
	return hpGetDataType();
  }

  public int sizeofADUData() {
	return hpSizeofADUData();
  }


  public int setUploadingState(boolean blOk) {
	return hpSetUploadingState(blOk);
  }


  public int sizeofItem(short iIndex) {
	return hpSizeofItem(iIndex);
  }


  public int update(Object in_pbADUData, int lBytes) {
	return hpUpdate(in_pbADUData, lBytes);
  }
  
  
  public int reInit() {
    return hpReInit();
  }
  
    
  public int reload() {
    return hpReload();
  }




  /**
   * sEmptyString is a Java String passed into the Object slot of the native signature, and lWords
   * goes alongside it with no check here.
   */
  public int getVersionNo(HPDefine.HPLongResult out_pulVersionNo, String sEmptyString, int lWords) {
	return hpGetVersionNo(out_pulVersionNo, sEmptyString, lWords);
  }


  public int getADUData(long ulVersionNo, String sEmptyString, HPDefine.HPPointer out_pbADUData, HPDefine.HPLongResult in_out_lpBytes) {
	return hpGetADUData(ulVersionNo, sEmptyString, out_pbADUData, in_out_lpBytes);
  }
  
    /**
     * These native declarations accept Object for items and result holders, so argument types are
     * checked only by the public wrappers above.
     */
    private native int hpIsSameName(String in_puiName);

	private native int hpAdd(Object in_ptItem);

    private native int hpGetCount();

    private native int hpGetItem(short iIndex, Object out_ptItem);

    private native int hpSetItem(short iIndex, Object in_ptItem);

    private native int hpDelete(short iIndex);

    private native int hpCloseFile();

    private native int hpSave();

    private native int hpGetDataType();

    private native int hpSizeofADUData();

    private native int hpSetUploadingState(boolean blOk);

    private native int hpSizeofItem(short iIndex);

    private native int hpUpdate(Object in_pbADUData, int lBytes);

    private native int hpReInit();

    private native int hpReload();

    private native int hpGetVersionNo(Object out_pulVersionNo, Object sEmptyString, int lWords);

    private native int hpGetADUData(long ulVersionNo, String sEmptyString, Object out_pbADUData, Object in_out_lpBytes);

}
