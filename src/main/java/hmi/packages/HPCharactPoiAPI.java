/*
 * Wraps two native lists with parallel sets of calls: one holds HPCharactPoitem entries and the
 * Collect set works on HPShareMapAPI.HPShareMapItem entries. Each public method forwards its
 * arguments to a private hp-prefixed native method and returns that method's int result, with no
 * caching or shared Java state. Indexes, keys and byte counts pass through untouched, so the Java
 * side performs no range checks.
 */
package hmi.packages;

public class HPCharactPoiAPI {
    /**
     * The constructor creates wPoint and sets uiName to an empty string. uiAdreess and the numeric
     * fields keep the Java defaults of null and zero.
     */
    public static class HPCharactPoitem {
        public int ulKey;
        public int ulVersionNo;

        public HPDefine.HPWPoint wPoint;
        public String uiName;
        public String uiAdreess;

        public int ulPraiseNum;
        public int ulColeVersionNo;

        public HPCharactPoitem() {
            wPoint = new HPDefine.HPWPoint();

            uiName = "";
        }
    }

    public int addItem(HPCharactPoitem item) {
        return hpAddItem(item);
    }

    private native int hpAddItem(Object item);

    public int getCount() {
        return hpGetCount();
    }

    private native int hpGetCount();

    /**
     * The out object is passed by reference to native code, and the wrapper returns only the
     * native status.
     */
    public int getItem(int iIndex, HPCharactPoitem out_pOffenUsed) {
        return hpGetItem(iIndex, out_pOffenUsed);
    }

    private native int hpGetItem(int iIndex, Object out_pOffenUsed);

    public int setItem(int iIndex, HPCharactPoitem in_pOffenUsed) {
        return hpSetItem(iIndex, in_pOffenUsed);
    }

    private native int hpSetItem(int iIndex, Object in_pOffenUsed);

    public int delete(int iIndex) {
        return hpDelete(iIndex);
    }

    private native int hpDelete(int iIndex);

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

    public int recover() {
        return hpRecover();
    }

    private native int hpRecover();

    public int setUploadingState(boolean blOk) {
        return hpSetUploadingState(blOk);
    }

    private native int hpSetUploadingState(boolean blOk);

    public int addCollectItem(HPShareMapAPI.HPShareMapItem item) {
        return hpAddCollectItem(item);
    }

    private native int hpAddCollectItem(Object item);

    public int getCollectCount() {
        return hpGetCollectCount();
    }

    private native int hpGetCollectCount();

    public int getCollectItem(int iIndex, HPShareMapAPI.HPShareMapItem out_pOffenUsed) {
        return hpGetCollectItem(iIndex, out_pOffenUsed);
    }

    private native int hpGetCollectItem(int iIndex, Object out_pOffenUsed);

    public int deleteCollectItem(int iIndex) {
        return hpDeleteCollectItem(iIndex);
    }

    private native int hpDeleteCollectItem(int iIndex);

    public int saveCollect() {
        return hpSaveCollect();
    }

    private native int hpSaveCollect();

    public int reInitCollect() {
        return hpReInitCollect();
    }

    private native int hpReInitCollect();

    public int reloadCollect() {
        return hpReloadCollect();
    }

    private native int hpReloadCollect();

    public int recoverCollect() {
        return hpRecoverCollect();
    }

    private native int hpRecoverCollect();

    /**
     * The Collect-list counterpart of setUploadingState. The two flags are set by separate native
     * calls.
     */
    public int setUploadingStateCollect(boolean blOk) {
        return hpSetUploadingStateCollect(blOk);
    }

    private native int hpSetUploadingStateCollect(boolean blOk);

    /**
     * The wrapper maps no result to a not-found value of its own; whatever int the native lookup
     * returns is handed back.
     */
    public int getIndexByKey(int ulKey) {
        return hpGetIndexByKey(ulKey);
    }

    private native int hpGetIndexByKey(int ulKey);

    public int getCollectIndexByKey(int ulKey) {
        return hpGetCollectIndexByKey(ulKey);
    }

    private native int hpGetCollectIndexByKey(int ulKey);

    /**
     * The data object and lBytes are passed separately, and nothing in Java checks that lBytes
     * matches the data's size.
     */
    public int update(Object in_pbADUData, int lBytes) {
        return hpUpdate(in_pbADUData, lBytes);
    }

    private native int hpUpdate(Object in_pbADUData, int lBytes);

    public int updateCollect(Object in_pbADUData, int lBytes) {
        return hpUpdateCollect(in_pbADUData, lBytes);
    }

    private native int hpUpdateCollect(Object in_pbADUData, int lBytes);


}
