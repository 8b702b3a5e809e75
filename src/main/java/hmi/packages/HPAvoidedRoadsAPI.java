/*
 * Exposes a native avoided-roads store to Java. Every public method forwards its arguments
 * unchanged to a private native method with the same name prefixed by hp, and returns that
 * method's int result with no checks or state of its own. The nested classes are plain data
 * holders handed to the native calls as Object, so the native side reads or writes their fields.
 * There are two groups of calls: an indexed list (getNum, getItem, setItem, delete, save,
 * getRoadUIDs, backup, recover), and a separate group for user settings, able items and Rp items.
 */
package hmi.packages;

public class HPAvoidedRoadsAPI {
    /**
     * A new item already holds a rectangle, a centre point and a pin-info object, so all three
     * getters return non-null objects until a setter replaces them.
     */
    public static class HPAvoidedRoadsItem {
        public long ulKey;

        public String uiRoadName;
        public String uiRoadNo;

        public boolean blItemInRp;
        public String uiLastRoadName;
        public String uiLastRoadNo;

        /**
         * Stored as Object behind typed accessors. The Java code assigns it only through
         * setWorldRect, so the cast in getWorldRect matches what Java stored.
         */
        private Object worldRect;

        private Object worldCenter;

        public int ePulledOutRoadType;
        public int eFromType;
        public int eSamePostion;
        public boolean blDisplayed;
        public boolean blHWPinInfo;
        /**
         * The constructor fills this even while blHWPinInfo is false, so the flag and the object's
         * presence are independent.
         */
        private Object tHWPinInfo;

        public HPAvoidedRoadsItem() {
            setWorldRect(new HPDefine.HPLRect());
            setWorldCenter(new HPDefine.HPLPoint());
            tHWPinInfo = new HPARHWPinInfo();
        }

        public HPARHWPinInfo gettHWPinInfo() {
            return (HPARHWPinInfo) tHWPinInfo;
        }

        public void settHWPinInfo(HPARHWPinInfo tHWPinInfo) {
            this.tHWPinInfo = tHWPinInfo;
        }

        public HPDefine.HPLRect getWorldRect() {
            return (HPDefine.HPLRect) worldRect;
        }

        public void setWorldRect(HPDefine.HPLRect worldRect) {
            this.worldRect = worldRect;
        }

        public HPDefine.HPLPoint getWorldCenter() {
            return (HPDefine.HPLPoint) worldCenter;
        }

        public void setWorldCenter(HPDefine.HPLPoint worldCenter) {
            this.worldCenter = worldCenter;
        }
    }

    public static class HPARHWPinInfo {
        public int ePinType;
        public int lDistance;
        private Object uiExitNameArray;
        public int b3NumOfExitName;

        private Object uiLastExitNameArray;
        public int b3NumOfLastExitName;

        /**
         * Both name arrays start with five slots, all null. Passing a different array to a setter
         * can change that length.
         */
        public HPARHWPinInfo() {
            setExitNameArray(new String[5]);
            setLastExitNameArray(new String[5]);
        }

        public String[] getExitNameArray() {
            return (String[]) uiExitNameArray;
        }

        public void setExitNameArray(String[] uiExitNameArray) {
            this.uiExitNameArray = uiExitNameArray;
        }

        public String[] getLastExitNameArray() {
            return (String[]) uiLastExitNameArray;
        }

        public void setLastExitNameArray(String[] uiLastExitNameArray) {
            this.uiLastExitNameArray = uiLastExitNameArray;
        }
    }

    /**
     * Three pin-type codes, numbered 0 to 2.
     */
    public static final class HPARHWPinType {
        public static final int eARHWPinType_SA = 0;
        public static final int eARHWPinType_IC = 1;
        public static final int eARHWPinType_JC = 2;
    }

    public static class HPARUserSettings {
        public boolean blDisplayOnlyOne;
        public boolean blHWSA;
        public boolean blHWExit;
        public boolean blAdditionPosition;
        public boolean blAdditionRD;
        public int lDistanceOfHWPinInfo;
    }

    /**
     * Hands the caller's settings object to native code and returns its int status. The Java side
     * neither copies nor inspects the object.
     */
    public int getUserSettings(HPARUserSettings out_pUserSttings) {
        return hpGetUserSettings(out_pUserSttings);
    }

    private native int hpGetUserSettings(Object out_pUserSttings);

    public int setUserSettings(HPARUserSettings in_pUserSttings) {
        return hpSetUserSettings(in_pUserSttings);
    }

    private native int hpSetUserSettings(Object in_pUserSttings);

    public int getAbleItem(int lAbleIndex, HPAvoidedRoadsItem out_pAbleItem) {
        return hpGetAbleItem(lAbleIndex, out_pAbleItem);
    }

    private native int hpGetAbleItem(int lAbleIndex, Object out_pAbleItem);

    public int setAbleItem(int lAbleIndex, HPAvoidedRoadsItem in_pAbleItem) {
        return hpSetAbleItem(lAbleIndex, in_pAbleItem);
    }

    private native int hpSetAbleItem(int lAbleIndex, Object in_pAbleItem);

    public int saveRpItem() {
        return hpSaveRpItem();
    }

    private native int hpSaveRpItem();

    public int deleteRpItem() {
        return hpDeleteRpItem();
    }

    private native int hpDeleteRpItem();


    public int getNum() {
        return hpGetNum();
    }

    private native int hpGetNum();

    /**
     * Unlike getAbleItem, the indexed getItem and setItem accept any Object, so the compiler does
     * not check that an HPAvoidedRoadsItem is passed.
     */
    public int getItem(int lIndex, Object out_pItem) {
        return hpGetItem(lIndex, out_pItem);
    }

    private native int hpGetItem(int lIndex, Object out_pItem);

    public int setItem(int lIndex, Object in_pItem) {
        return hpSetItem(lIndex, in_pItem);
    }

    private native int hpSetItem(int lIndex, Object in_pItem);

    public int delete(int lIndex) {
        return hpDelete(lIndex);
    }

    private native int hpDelete(int lIndex);

    public int save() {
        return hpSave();
    }

    private native int hpSave();

    /**
     * Takes an array and a separate count holder for the same native call. The wrapper neither
     * sizes the array nor reads the count.
     */
    public int getRoadUIDs(int lIndex, HPRoutePlanAPI.HPRoadUID[] out_ptRoadUIDs, Object in_out_lpNumOfRoadUIDs) {
        return hpGetRoadUIDs(lIndex, out_ptRoadUIDs, in_out_lpNumOfRoadUIDs);
    }

    private native int hpGetRoadUIDs(int lIndex, Object[] out_ptRoadUIDs, Object in_out_lpNumOfRoadUIDs);


    /**
     * backup and recover are plain forwards. The Java side enforces no order between them, save
     * and the list edits.
     */
    public int backup() {
        return hpBackup();
    }

    private native int hpBackup();

    public int recover() {
        return hpRecover();
    }

    private native int hpRecover();

}
