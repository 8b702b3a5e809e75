/*
 * Java front for a native-held list of entries addressed by index, with calls to save it, export
 * and sync it as a package, and exchange versioned data. Each public method passes its arguments
 * unchanged to a private native method and returns that int. HPOffenUsedItem is the Java-side
 * record used to read and write one entry.
 */
package hmi.packages;

public class HPOffenUsedAPI {
	 
    public int getCount() { return hpGetCount(); }
    
    public int getNumOfExistent() { return hpGetNumOfExistent(); }
	
	public int getItem(int iIndex, HPOffenUsedItem out_pOffenUsed){
		return hpGetItem(iIndex, out_pOffenUsed);
	}
	
	public int setItem(int iIndex, HPOffenUsedItem in_pOffenUsed)
	{ 
		return hpSetItem(iIndex, in_pOffenUsed);
	}
	
	
    public int swap(int iSIndex, int iDIndex)
    { 
    	return hpSwap(iSIndex, iDIndex);
    }
    
    public int delete(int iIndex) { 
    	return hpDelete(iIndex);
    }
    
    
    public int save() { 
    	return hpSave();
    }
    
    
    public int sync(byte []in_pPackage, int lBytes)
    { 
    	return hpSync(in_pPackage, lBytes);
    }
    

    public int getPackageSize() { 
    	return hpGetPackageSize();
    }
    

	/**
	 * Besides filling out_pPackage, results can come back through the two holder objects as well
	 * as through the int return.
	 */
	public int getPackageData(
		byte []out_pPackage,
		HPDefine.HPIntResult in_out_lpBytes,
		HPDefine.HPLong64Result out_pulCrc32)
	{
		return hpGetPackageData(out_pPackage, in_out_lpBytes, out_pulCrc32);
	}
	
    public int reInit() { 
    	return hpReInit();
    }
    
    	
    public int reload() { 
    	return hpReload();
    }
 
    /**
     * Takes a plain Object for the data, unlike sync, which takes a byte array, so any object
     * compiles here.
     */
    public int update(Object in_pbADUData, int lBytes) { 
    	return hpUpdate(in_pbADUData, lBytes);
    }
    
    public int getVersionNo(
    	HPDefine.HPLongResult out_pulVersionNo,
    	String sEmptyString,
    	int lWords)
    { 
    	return hpGetVersionNo(out_pulVersionNo, sEmptyString, lWords);
    }

    public int sizeofADUData(){ 
    	return hpSizeofADUData(); 
    }
    
    public int getADUData(
    	long ulVersionNo,
    	String sEmptyString,
    	HPDefine.HPPointer out_pbADUData,
    	HPDefine.HPLongResult in_out_lpBytes)
    { 
    	return hpGetADUData(ulVersionNo, 
								sEmptyString, 
								out_pbADUData, 
								in_out_lpBytes); 
    }
    
    public int setUploadingState(boolean blOk) {
    	return hpSetUploadingState(blOk); 
    }
    
    public int getIndexByKey(int ulKey){
		return hpGetIndexByKey(ulKey);
	}
	
	/**
	 * Results can come back through the two arrays; lNum is passed alongside them unchanged.
	 */
	public int hittest(
	   HPDefine.HPLPoint in_ptPoint,
	   HPDefine.HPLongResult[] out_lpDrewIndices,
	   HPDefine.HPLRect[] out_ptRects,
	   int lNum){
		return hpHittest(in_ptPoint, out_lpDrewIndices, out_ptRects, lNum);
	}

	//Implemented in JNI
	private native int hpGetCount();
    private native int hpGetNumOfExistent();
	private native int hpGetItem(int iIndex, Object out_pOffenUsedItem);
	private native int hpSetItem(int iIndex, Object in_pOffenUsedItem);
	private native int hpSwap(int iSIndex, int iDIndex);
	private native int hpDelete(int iIndex);
	private native int hpSave();
	private native int hpSync(Object in_pPackage, int lBytes);
	private native int hpGetPackageSize();
	private native int hpGetPackageData(
			Object out_pPackage,
			Object in_out_lpBytes,
			Object out_pulCrc32);
	private native int hpReInit();
	private native int hpReload();
	private native int hpUpdate(Object in_pbADUData, int lBytes);
	private native int hpGetVersionNo(
		Object out_pulVersionNo,
		Object sEmptyString,
		int lWords);
    private native int hpSizeofADUData();
    private native  int hpGetADUData(
    	long ulVersionNo,
    	String sEmptyString,
    	Object out_pbADUData,
    	Object in_out_lpBytes);
    private native int hpSetUploadingState(boolean blOk);
	private native int hpGetIndexByKey(int ulKey);
	private native  int hpHittest(
		Object in_ptPoint,
		Object out_lpDrewIndices,
		Object out_ptRects,
		int lNum); 
	
	/**
	 * Record for one entry. The point is held as an Object that the constructor always sets to a
	 * new HPWPoint, and nothing else assigns it, so the cast in getPoint cannot fail.
	 */
	public static class HPOffenUsedItem {
		public HPOffenUsedItem(){
			wPoint = new HPDefine.HPWPoint();
		}
		
		/**
		 * Returns the internal point itself, not a copy, so changing its x or y changes the item.
		 */
		public HPDefine.HPWPoint getPoint(){ 
			return (HPDefine.HPWPoint)wPoint; 
		}
		
		/**
		 * Copies x and y into the existing point instead of keeping inPoint, so later changes to
		 * inPoint do not reach the item; a null inPoint throws NullPointerException.
		 */
		public void setPoint(HPDefine.HPWPoint inPoint){
			HPDefine.HPWPoint lpoint = (HPDefine.HPWPoint) wPoint;
			lpoint.x = inPoint.x;
			lpoint.y = inPoint.y;
		}
		
		
		public boolean blDeleted;
		public boolean blModified;
		public String uiTypeName;
		public String uiName;
		private Object wPoint;
	}
}
