package hmi.packages;

/**
 * Thin wrapper over the native history-position calls. Every public method forwards its arguments
 * unchanged and returns the native int, so nulls and out-of-range indexes are not checked here.
 */
public class HPHistoryPositionAPI {
	
	/**
	 * Values for HPHistoryPositionItem.eType and for the eType argument of add.
	 */
	public static final class HPHistoryPositionType {
		public static final int eHistoryPositionType_None = 0x0; //Used to initialization.
		public static final int eHistoryPositionType_Started = 0x1; //The item of started destination.
		public static final int eHistoryPositionType_Passed = 0x2; //Used to the item of passed (add item)
		public static final int eHistoryPositionType_Destination = 0x3; //The item of end destination.
	}
	
	// HPSourceType
	public static final class HPSourceType {
		public static final int eHPSourceType_None = 0x0;
		public static final int eHPSourceType_Default = 0x1; //Place name by default
		public static final int eHPSourceType_PTT = 0x2; //Place name		
		public static final int eHPSourceType_Shared = 0x3; //Shared place name
		public static final int eHPSourceType_KShared = 0x3; //Shared place name
		public static final int eHPSourceType_AirShared = 0x4; //Shared place name.
		public static final int eHPSourceType_Group = 0x5; //Group title set by user
		public static final int eHPSourceType_CarToPhone = 0x6; // Car to phone.
		public static final int eHPSourceType_PhoneToCar = 0x7; // Phone to car.
	}

	//HPHistoryPositionItem
	public static final class HPHistoryPositionItem {
		/**
		 * Held as Object and cast back in getPoint. It starts as a fresh HPWPoint, so getPoint
		 * returns null only after setPoint(null).
		 */
		private Object wPoint = new HPDefine.HPWPoint();
		public HPDefine.HPWPoint getPoint() {
			return (HPDefine.HPWPoint)wPoint;
		}
		public void setPoint(HPDefine.HPWPoint wPoint) {
			this.wPoint = wPoint;
		}
		
		/**
		 * One of the HPHistoryPositionType values.
		 */
		public int eType; 
		/*source type of place name and group information. The range see enumeration type "HPSourceType"*/
		public int eSourceType;
		/*groups name*/
		public String wsSourceName;
		//Key(index)
	    public long ulKey;  
	    //Place name
	    public String uiName;
	    
	    public int b15PassedIndex; // It is valid, when eType = eHistoryPositionType_Passed.
	    
	    // Whether the place name is changed, it is valid, when eSourceType = eHPSourceType_Default
	    public boolean blModified;

		public String sLocalModifyDateTime;
	}

	/**
	 * eSourceType is a byte here but an int in HPHistoryPositionItem; the HPSourceType values, 0x0
	 * to 0x7, fit either width.
	 */
	public static final class HPHistoryPositionUserSetting {
		public byte eSourceType;
	}
	

  public int add(int eType, String in_puiName, int lIndex,
		  HPDefine.HPWPoint in_wPoint) {
	return hpAdd(eType, in_puiName, lIndex, in_wPoint);
  }

  public int getCount() {
    return hpGetCount();
  }


  public int delete(int iIndex) {
    return hpDelete(iIndex);
  }
  
  public int save() {
	  return hpSave();
  }

	
  public int getItem(int iIndex, HPHistoryPositionItem out_pHisPos) {
	return hpGetItem(iIndex, out_pHisPos);
  }
  

  /**
   * sync takes a byte[], yet getPackageData accepts any Object for its package buffer; both reach
   * native methods typed Object.
   */
  public int sync(byte[] in_pPackage, int lBytes) {
	return hpSync(in_pPackage, lBytes);
  }

	
  public int getPackageSize() {
	return hpGetPackageSize();
  }

	
  /**
   * Results come back only through the holder objects and the return value; this wrapper does not
   * read the holders itself.
   */
  public int getPackageData(Object out_pPackage, HPDefine.HPIntResult in_out_lpBytes,
		  HPDefine.HPLongResult out_pulCrc32) {
	return hpGetPackageData(out_pPackage, in_out_lpBytes, out_pulCrc32);
  }

  
  public int reInit() {
    return hpReInit();
  }
  
    
  public int reload() {
    return hpReload();
  }
  

  public int addItem(HPHistoryPositionItem in_ptItem) {
	return hpAddItem(in_ptItem);
  }

	/**
	 * set if the same item display in the topmost 
	 * @param [in] blTopmost display in the topmost or not
	 */
  public int setSameItemTopmost(boolean blTopmost)
  {
	return hpSetSameItemTopmost(blTopmost);
  }

  public int update(Object in_pbADUData, int lBytes) {
	return hpUpdate(in_pbADUData, lBytes);
  }
  

	// Modify the source type of all same-name records.
  public int modifySameItemSourceType(boolean blModify) {
	return hpModifySameItemSourceType(blModify);
  }

	
  public int switchAdding(boolean blAdding) {
	return hpSwitchAdding(blAdding);
  }


  public int getUserSettings(HPHistoryPositionUserSetting tUserSetting) {
	return hpGetUserSettings(tUserSetting);
  }


  public int setUserSettings(HPHistoryPositionUserSetting tUserSetting) {
	return hpSetUserSettings(tUserSetting);
  }
  
  private native int hpAdd(int eType, String in_puiName, int lIndex,
	  Object in_wPoint);

  private native int hpGetCount();

  private native int hpDelete(int iIndex);

  private native int hpSave();

  private native int hpGetItem(int iIndex, Object out_pHisPos);

  private native int hpSync(Object in_pPackage, int lBytes);

  private native int hpGetPackageSize();

  private native int hpGetPackageData(Object out_pPackage,
	  Object in_out_lpBytes, Object out_pulCrc32);

  private native int hpReInit();

  private native int hpReload();

  private native int hpAddItem(Object in_ptItem);

  private native int hpSetSameItemTopmost(boolean blTopmost);

  private native int hpUpdate(Object in_pbADUData, int lBytes);

  private native int hpModifySameItemSourceType(boolean blModify);

  private native int hpSwitchAdding(boolean blAdding);

  private native int hpGetUserSettings(Object out_tUserSetting);

  private native int hpSetUserSettings(Object in_tUserSetting);

}
