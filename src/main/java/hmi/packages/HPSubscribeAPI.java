/*
 * Wraps a native store of subscribed locations: each public method forwards its arguments
 * unchanged to a private native method and returns that int result. HPSSBItem carries one entry
 * with a world point, name, type and ids. Its constructor gives each new item a non-null point and
 * an empty name. Beside item edits, the class offers package sync, version and ADU data access,
 * uploading state, and a same-item check by point and name.
 */
package hmi.packages;

public class HPSubscribeAPI 
{
	public static class HPSSBItem
	{
		public HPDefine.HPWPoint wPoint;
	    public String uiName;
	    public short iType;
	    public int lDistrictID;
	    public int lCityID;
	    public int lID;
	    
	    public HPSSBItem()
	    {
	    	wPoint = new HPDefine.HPWPoint();
	    	uiName = "";
	    }
	}
	
	public int add(HPSSBItem item)
	{
		return hpAdd(item);
	}
	
	public int getCount()
	{
		return hpGetCount();
	}
	
	public int getItem(int iIndex, HPSSBItem out_pOffenUsed)
	{
		return hpGetItem(iIndex, out_pOffenUsed);
	}
	
	public int setItem(int iIndex, HPSSBItem in_pOffenUsed)
	{
		return hpSetItem(iIndex, in_pOffenUsed);
	}
	
	public int delete(int iIndex)
	{
		return hpDelete(iIndex);
	}
	
	public int save()
	{
		return hpSave();
	}
	
	public int sync(byte[] in_pPackage, int lBytes)
	{
		return hpSync(in_pPackage, lBytes);
	}
	
	public int getPackageSize()
	{
		return hpGetPackageSize();
	}
	
	/**
	 * The caller allocates the byte array and both holders. in_out_lpBytes is passed for both
	 * reading and writing, and the CRC is returned through out_pulCrc32.
	 */
	public int getPackageData(byte[] out_pPackage, HPDefine.HPIntResult in_out_lpBytes, HPDefine.HPLong64Result out_pulCrc32)
	{
		return hpGetPackageData(out_pPackage, in_out_lpBytes, out_pulCrc32);
	}
	
	public int reInit()
	{
		return hpReInit();
	}
	
	public int reload()
	{
		return hpReload();
	}
	
	public int recover()
	{
		return hpRecover();
	}
	
	public int update(Object in_pbADUData, int lBytes)
	{
		return hpUpdate(in_pbADUData, lBytes);
	}
	
	public int getVersionNo(HPDefine.HPLongResult out_pulVersionNo, String sEmptyString, int lWords)
	{
		return hpGetVersionNo(out_pulVersionNo, sEmptyString, lWords);
	}
	
	public int sizeofADUData()
	{
		return hpSizeofADUData();
	}
	
	/**
	 * Output goes through holder objects the caller creates: an HPDefine.HPPointer for the data
	 * and an HPLongResult for the byte count.
	 */
	public int getADUData(long ulVersionNo, String sEmptyString, HPDefine.HPPointer out_pbADUData, HPDefine.HPLongResult in_out_lpBytes)
	{
		return hpGetADUData(ulVersionNo, sEmptyString, out_pbADUData, in_out_lpBytes);
	}
	
	public int setUploadingState(boolean blOk)
	{
		return hpSetUploadingState(blOk);
	}
	
	public int getIndexByKey(int ulKey)
	{
		return hpGetIndexByKey(ulKey);
	}
	
	/**
	 * Point and name are passed with iIndex to native code, which defines what the int result
	 * means.
	 */
	public int isSameItem(HPDefine.HPWPoint in_wpPoint, String in_puiName, int iIndex)
	{
		return hpIsSameItem(in_wpPoint, in_puiName, iIndex);
	}
	
	private native int hpAdd(Object item);
	private native int hpGetCount();
	private native int hpGetItem(int iIndex, Object out_pOffenUsed);
	private native int hpSetItem(int iIndex, Object in_pOffenUsed);
	private native int hpDelete(int iIndex);
	private native int hpSave();
	private native int hpSync(Object in_pPackage, int lBytes);
	private native int hpGetPackageSize();
	private native int hpGetPackageData(Object out_pPackage, Object in_out_lpBytes, Object out_pulCrc32);
	private native int hpReInit();
	private native int hpReload();
	private native int hpRecover();
	private native int hpUpdate(Object in_pbADUData, int lBytes);
	/**
	 * The native signature takes sEmptyString as Object, while the public getVersionNo passes a
	 * String. Both refer to the same native call.
	 */
	private native int hpGetVersionNo(Object out_pulVersionNo, Object sEmptyString, int lWords);
	private native int hpSizeofADUData();
	private native int hpGetADUData(long ulVersionNo, String sEmptyString, Object out_pbADUData, Object in_out_lpBytes);
	private native int hpSetUploadingState(boolean blOk);
	private native int hpGetIndexByKey(int ulKey);
	private native int hpIsSameItem(Object in_wpPoint, String in_puiName, int iIndex);
}
