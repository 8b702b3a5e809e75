/*
 * Wraps a native store of user-defined cameras. Public methods forward to private hp-prefixed
 * native methods and return their int results without checks. The calls cover duplicate checks by
 * position or name, add, indexed get/set/delete, save, reload, key lookup, and exchange of ADU
 * data and version numbers. Objects and holders are passed to native code as Object, and the Java
 * side keeps no state.
 */
package hmi.packages;

public class HPCustomCameraAPI {
    /**
     * Adds a key, a prompt-distance value and a modified flag to the camera fields inherited from
     * HPOSALDefine.NaviCamera.
     */
    public static class HPCustomCameraItem extends HPOSALDefine.NaviCamera {
        public long ulKey;

        public short b13PromptDis;
        public boolean blModified;
    }

    /**
     * The isSame checks take an index alongside the value to compare. The wrapper passes it
     * through and returns the native int as is.
     */
    public int isSamePosition(HPDefine.HPWPoint in_wpPoint, int iIndex) {
        return hpIsSamePosition(in_wpPoint, iIndex);
    }

    private native int hpIsSamePosition(Object in_wpPoint, int iIndex);

    public int isSameName(String in_puiName, int iIndex) {
        return hpIsSameName(in_puiName, iIndex);
    }

    private native int hpIsSameName(String in_puiName, int iIndex);

    /**
     * Declared with an HPLPoint, while isSamePosition takes an HPWPoint; both reach their native
     * methods typed as Object.
     */
    public int isSameItem(HPDefine.HPLPoint in_wpPoint, String in_puiName, int iIndex) {
        return hpIsSameItem(in_wpPoint, in_puiName, iIndex);
    }

    private native int hpIsSameItem(Object in_wpPoint, String in_puiName,
            int iIndex);

    public int add(HPCustomCameraItem in_pCustomCamera) {
        return hpAdd(in_pCustomCamera);
    }

    private native int hpAdd(Object in_pCustomCamera);

    public int delete(int iIndex) {
        return hpDelete(iIndex);
    }

    private native int hpDelete(int iIndex);

    public int getCount() {
        return hpGetCount();
    }

    private native int hpGetCount();

    public int getItem(int iIndex, HPCustomCameraItem out_pCustomCamera) {
        return hpGetItem(iIndex, out_pCustomCamera);
    }

    private native int hpGetItem(int iIndex, Object out_pCustomCamera);

    public int setItem(int iIndex, HPCustomCameraItem in_pCustomCamera) {
        return hpSetItem(iIndex, in_pCustomCamera);
    }

    private native int hpSetItem(int iIndex, Object in_pCustomCamera);

    public int save() {
        return hpSave();
    }

    private native int hpSave();

    public int reInit() {
        return hpReInit();
    }

    private native int hpReInit();

    public int reload() {
        return hpReload();
    }

    private native int hpReload();

    public int update(Object in_pbADUData, int lBytes) {
        return hpUpdate(in_pbADUData, lBytes);
    }

    private native int hpUpdate(Object in_pbADUData, int lBytes);

    /**
     * sEmptyString reaches native code unchanged and is typed as Object there. lWords travels
     * beside it as a separate argument.
     */
    public int getVersionNo(HPDefine.HPLongResult out_pulVersionNo, String sEmptyString, int lWords) {
        return hpGetVersionNo(out_pulVersionNo, sEmptyString, lWords);
    }

    private native int hpGetVersionNo(Object out_pulVersionNo, Object sEmptyString, int lWords);

    public int sizeofADUData() {
        return hpSizeofADUData();
    }

    private native int hpSizeofADUData();

    /**
     * The pointer holder and the byte-count holder go to the native call together with the
     * requested version number.
     */
    public int getADUData(long ulVersionNo, String sEmptyString, HPDefine.HPPointer out_pbADUData, HPDefine.HPLongResult in_out_lpBytes) {
        return hpGetADUData(ulVersionNo, sEmptyString, out_pbADUData,
                in_out_lpBytes);
    }

    private native int hpGetADUData(long ulVersionNo, String sEmptyString, Object out_pbADUData, Object in_out_lpBytes);

    public int setUploadingState(boolean blOk) {
        return hpSetUploadingState(blOk);
    }

    private native int hpSetUploadingState(boolean blOk);

    public int getIndexByKey(int ulKey) {
        return hpGetIndexByKey(ulKey);
    }

    private native int hpGetIndexByKey(int ulKey);
}
