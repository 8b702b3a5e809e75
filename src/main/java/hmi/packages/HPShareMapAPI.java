/*
 * Wraps a native store of shared map items that has two parallel lists: a main list and a collect
 * list. Each list has its own add, get, delete, save, reload, reInit, recover, uploading-state and
 * key-lookup calls. Every public method forwards its arguments unchanged to a private native
 * method and returns its int result. HPShareMapItem is the plain record exchanged with native
 * code, and the package methods move a byte-array form of the main list in and out.
 */
package hmi.packages;

public class HPShareMapAPI 
{
	/**
	 * All numeric fields are signed Java ints or shorts, so any value above 2147483647 written
	 * into an int field reads as negative in Java.
	 */
	public static class HPShareMapItem
	{
		public int ulKey;
	    public String uiName;
	    public int ulPraiseNum;
	    public int ulAuthorID;
	    public int ulVersionNo;
	    public int ulColeVersionNo;
	    public int lDistrictID; 
	    public short iGroupIndex;
	    public boolean blPublic;
	}
	
	/**
	 * Like every method here, this keeps no Java state and returns the native int as is.
	 */
	public int addItem(HPShareMapItem item)
	{
		return hpAddItem(item);
	}
	
	public int getCount()
	{
		return hpGetCount();
	}
	
	public int getItem(int iIndex, HPShareMapItem out_pOffenUsed)
	{
		return hpGetItem(iIndex, out_pOffenUsed);
	}
	
	public int setItem(int iIndex, HPShareMapItem in_pOffenUsed)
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
	 * The caller allocates out_pPackage and both holders. in_out_lpBytes is passed for reading and
	 * writing, and the CRC comes back through out_pulCrc32.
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
	
	public int setUploadingState(boolean blOk)
	{
		return hpSetUploadingState(blOk);
	}
	
	/**
	 * Collect-list methods mirror the main-list ones but call separate native functions. The
	 * collect list is saved through saveCollect, and the main list through save.
	 */
	public int addCollectItem(HPShareMapItem item)
	{
		return hpAddCollectItem(item);
	}
	
	public int getCollectCount()
	{
		return hpGetCollectCount();
	}
	
	public int getCollectItem(int iIndex, HPShareMapItem out_pOffenUsed)
	{
		return hpGetCollectItem(iIndex, out_pOffenUsed);
	}
	
	public int deleteCollectItem(int iIndex)
	{
		return hpDeleteCollectItem(iIndex);
	}
	
	public int saveCollect()
	{
		return hpSaveCollect();
	}
	
	public int reInitCollect()
	{
		return hpReInitCollect();
	}
	
	public int reloadCollect()
	{
		return hpReloadCollect();
	}
	
	public int recoverCollect()
	{
		return hpRecoverCollect();
	}
	
	public int setUploadingStateCollect(boolean blOk)
	{
		return hpSetUploadingStateCollect(blOk);
	}
	
	public int getIndexByKey(int ulKey)
	{
		return hpGetIndexByKey(ulKey);
	}
	
	public int getCollectIndexByKey(int ulKey)
	{
		return hpGetCollectIndexByKey(ulKey);
	}
	
	public int updateCollect(Object in_pbADUData, int lBytes)
	{
		return hpUpdateCollect(in_pbADUData, lBytes);
	}
	
	/**
	 * Typed parameters become Object here; hpSync and hpGetPackageData take their byte arrays as
	 * Object.
	 */
	private native int hpAddItem(Object item);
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
	private native int hpSetUploadingState(boolean blOk);
	private native int hpAddCollectItem(Object item);
	private native int hpGetCollectCount();
	private native int hpGetCollectItem(int iIndex, Object out_pOffenUsed);
	private native int hpDeleteCollectItem(int iIndex);
	private native int hpSaveCollect();
	private native int hpReInitCollect();
	private native int hpReloadCollect();
	private native int hpRecoverCollect();
	private native int hpSetUploadingStateCollect(boolean blOk);
	private native int hpGetIndexByKey(int ulKey);
	private native int hpGetCollectIndexByKey(int ulKey);
	private native int hpUpdateCollect(Object in_pbADUData, int lBytes);
}
