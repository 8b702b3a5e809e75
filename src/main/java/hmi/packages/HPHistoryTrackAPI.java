/*
 * Wraps a native history-track store: each public method passes its arguments unchanged to a
 * private native method with the same name plus an hp prefix and returns that method's int result,
 * except setRecApi, which returns nothing. The Java object has no fields, so all track data,
 * recording state and package buffers live on the native side. Points, items and result holders
 * are widened to Object for the native signatures, and HPHistoryTrackItem carries one track
 * between the caller and native code.
 */
package hmi.packages;

public class HPHistoryTrackAPI {

	public int start() {
		return hpStart();
	}

	public int append(HPDefine.HPWPoint in_wpPoint) {
		return hpAppend(in_wpPoint);
	}

	public int stop(String in_puiName) {
		return hpStop(in_puiName);
	}

	/**
	 * The callback goes to native code as a plain Object, and this class keeps no reference to it.
	 */
	public void setRecApi(HPModifyNameAndContinueInterface ReCModifyNameAndContinue) {
		hpSetRecApi(ReCModifyNameAndContinue);
	}

	public int delete(int iIndex) {
		return hpDelete(iIndex);
	}

	public int getCount() {
		return hpGetCount();
	}

	public int isSameName(String in_puiName) {
		return hpIsSameName(in_puiName);
	}

	/**
	 * The caller supplies the item, and Java passes the object reference, so any fields the native
	 * call writes are visible to the caller after it returns.
	 */
	public int getItem(int iIndex, HPHistoryTrackItem out_pHistoryTrack) {
		return hpGetItem(iIndex, out_pHistoryTrack);
	}

	public int SetItem(int iIndex, HPHistoryTrackItem in_pHistoryTrack) {
		return hpSetItem(iIndex, in_pHistoryTrack);
	}

	public int save() {
		return hpSave();
	}

	public int navigate(int iIndex) {
		return hpNavigate(iIndex);
	}

	public int stopNavigation() {
		return hpStopNavigation();
	}

	public int setImportedFileName(String in_sFileName) {
		return hpSetImportedFileName(in_sFileName);
	}

	public int getCountByImportedFile() {
		return hpGetCountByImportedFile();
	}

	/**
	 * lWords is passed alongside the result holder, and nothing on the Java side checks it against
	 * any string length.
	 */
	public int getNameByImportedFile(int iIndex, HPDefine.HPStringResult out_puiName, int lWords) {
		return hpGetNameByImportedFile(iIndex, out_puiName, lWords);
	}

	public int addByImportedFile(int iIndex) {
		return hpAddByImportedFile(iIndex);
	}

	public int export(String in_sFileName) {
		return hpExport(in_sFileName);
	}

	public int sync(byte[] in_pPackage, int lBytes) {
		return hpSync(in_pPackage, lBytes);

	}

	public int getPackageSize() {
		return hpGetPackageSize();
	}

	/**
	 * The array and both holders are passed as given, with no size or null check here;
	 * getPackageSize is the sibling call that reports a package size.
	 */
	public int getPackageData(byte[] out_pPackage, HPDefine.HPIntResult in_out_lpBytes,
			HPDefine.HPLong64Result out_pulCrc32) {
		return hpGetPackageData(out_pPackage, in_out_lpBytes, out_pulCrc32);
	}

	public int reInit() {
		return hpReInit();
	}

	public int reload() {
		return hpReload();
	}

	public int update(Object in_pbADUData, int lBytes) {
		return hpUpdate(in_pbADUData, lBytes);
	}
	
	public int add(HPHistoryTrackItem in_ptItem) {
		return hpAdd(in_ptItem);
	}
	
	public int getVersionNo(HPDefine.HPLongResult out_pulVersionNo, String sEmptyString, int lWords) {
		return hpGetVersionNo(out_pulVersionNo, sEmptyString, lWords);
	}
	
	public int sizeofADUData() {
		return hpSizeofADUData();
	}

	
	public int getADUData(long ulVersionNo, String sEmptyString,
			HPDefine.HPPointer out_pbADUData, HPDefine.HPLongResult in_out_lpBytes) {
		return hpGetADUData(ulVersionNo, sEmptyString, out_pbADUData, in_out_lpBytes);
	}

	
	public int setUploadingState(boolean blOk) {
		return hpSetUploadingState(blOk);
	}

	
	public int getIndexByKey(int ulKey) {
		return hpGetIndexByKey(ulKey);
	}
	
	public int setPointInterval(int lInterval) {
		return hpSetPointInterval(lInterval);
	}
	
	/**
	 * Holds one history track; every field is public except the point array, which is stored as
	 * Object and read back through a typed getter.
	 */
	public static class HPHistoryTrackItem {
		public HPHistoryTrackItem() {
		}

		public int ulKey;
		public String uiName;
		public int iNum;
		/**
		 * The constructor does not set this field, so getwPointArray returns null until
		 * setwPointArray is called; because the setter accepts only HPDefine.HPWPoint arrays, the
		 * getter's cast holds for any value set from Java.
		 */
		private Object wPointArray;
		public HPDefine.HPWPoint[] getwPointArray() {
			return (HPDefine.HPWPoint[])wPointArray;
		}
		public void setwPointArray(
				HPDefine.HPWPoint[] wPointArray) {
			this.wPointArray = wPointArray;
		}
		public boolean blModified;
		public boolean blDisplayed;
		public boolean blRecording;
	}

	/**
	 * This single-method callback takes a name and a check value and returns a boolean, and it is
	 * the type that setRecApi accepts.
	 */
	public interface HPModifyNameAndContinueInterface {
		boolean OnModifyNameAndContinue(String sName, int ulCheck);
	}
	
	/**
	 * These native declarations take Object where the public wrappers take specific types, so
	 * argument types are checked only by the wrappers above.
	 */
	private native int hpStart();

	private native int hpAppend(Object in_wpPoint);

	private native int hpStop(String in_puiName);
	
	private native void hpSetRecApi(Object CRcModifyNameAndContinue);

	private native int hpDelete(int iIndex);

	private native int hpGetCount();

	private native int hpIsSameName(String in_puiName);

	private native int hpGetItem(int iIndex, Object out_pHistoryTrack);
	
	private native int hpSetItem(int iIndex, Object in_pHistoryTrack);

	private native int hpSave();

	private native int hpNavigate(int iIndex);

	private native int hpStopNavigation();
	
	private native int hpSetImportedFileName(String in_sFileName);

	private native int hpGetCountByImportedFile();

	private native int hpGetNameByImportedFile(int iIndex, Object out_puiName, int lWords);

	private native int hpAddByImportedFile(int iIndex);

	private native int hpExport(String in_sFileName);

	private native int hpSync(Object in_pPackage, int lBytes);

	private native int hpGetPackageSize();

	private native int hpGetPackageData(Object out_pPackage,
			Object in_out_lpBytes, Object out_pulCrc32);

	private native int hpReInit();

	private native int hpReload();

	private native int hpUpdate(Object in_pbADUData, int lBytes);
	
	private native int hpAdd(Object in_ptItem);
	
	private native int hpGetVersionNo(Object out_pulVersionNo, Object sEmptyString, int lWords);
	
	private native int hpSizeofADUData();

	
	private native int hpGetADUData(long ulVersionNo, String sEmptyString,
			Object out_pbADUData, Object in_out_lpBytes);

	
	private native int hpSetUploadingState(boolean blOk);

	
	private native int hpGetIndexByKey(int ulKey);

	
	private native int hpSetPointInterval(int lInterval);

}
