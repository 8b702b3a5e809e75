/*
 * Configures and queries a native charging-station routing component. Public methods forward to
 * private hp-prefixed native methods and return their int results unchanged. The nested classes
 * are data records passed as Object, and three constant holders define integer codes for log
 * level, charging standard and data source.
 */
package hmi.packages;

public class HPCsrpAPI {



    /**
     * A plain record of one charging station. Every field starts at its Java default, so the
     * Strings are null until they are set.
     */
    public static class HPChargingStation {
        public long ID;

        public String Name;

        public String ByName;

        public long SupportStandard;

        public int X;

        public int Y;

        public long Source;

        public short SlowCharge;

        public short FastCharge;

        public int DetailPos;

        public String KCode;

        public String ServiceFee;

        public String ParkFee;

        public String ChargeFee;

        public int DistrictID;
    }

    public static class HPCsrpItem {
        /**
         * Allocated on construction, so a new HPCsrpItem always carries a station object.
         */
        public HPChargingStation Item = new HPChargingStation();
        public short PassIndex;

        public short Reserved;
    }

    public static class HPCsrpParamsSetting {
        public boolean blRecall;
        public long ulSupportStandard;
        public long ulUseDataSource;
        public long ulFullMileage;
        public long ulRemainMileage;
    }

    public final class HPCsrpLogLevel {
        public static final int eCSRP_LOG_SIMPLE = 0;
        public static final int eCSRP_LOG_DETAIL = 1;
    }

    /**
     * Each constant is a distinct single bit, so several can be OR-ed into one mask; for example,
     * 1 | 2 = 3 selects both standards.
     */
    public final class HPCsrpStandard {
        public static final int eCSRP_STANDARD_ChineseStandard = 1 << 0;
        public static final int eCSRP_STANDARD_Tesla = 1 << 1;
    }

    /**
     * Four single-bit codes with the values 1, 2, 4 and 8. OR-ing all four gives 15.
     */
    public final class HPCsrpSource {
        public static final int eCSRP_SOURCE_Collection = 1 << 0;
        public static final int eCSRP_SOURCE_BD = 1 << 1;
        public static final int eCSRP_SOURCE_BeiQi = 1 << 2;
        public static final int eCSRP_SOURCE_BYD = 1 << 3;
    }

    public int setParams(HPCsrpParamsSetting in_pParmas) {
        return hpSetParams(in_pParmas);
    }

    private native int hpSetParams(Object in_pParmas);

    public int setLogFunc(int in_LogLevel, int in_lLogType) {
        return hpSetLogFunc(in_LogLevel, in_lLogType);
    }

    private native int hpSetLogFunc(int in_LogLevel, int in_lLogType);

    public int setRoadRatio(double in_WarnRoadRatio, double in_DirveRoadRatio) {
        return hpSetRoadRatio(in_WarnRoadRatio, in_DirveRoadRatio);
    }

    private native int hpSetRoadRatio(double in_WarnRoadRatio,
            double in_DirveRoadRatio);

    /**
     * The array and its count go to native code as separate arguments. Java does not compare the
     * count with the array length.
     */
    public int setCustomChargingStation(HPChargingStation[] in_CustomChargingStation, int in_NumOfCustomChargingStation) {
        return hpSetCustomChargingStation(in_CustomChargingStation,
                in_NumOfCustomChargingStation);
    }

    private native int hpSetCustomChargingStation(Object in_CustomChargingStation, int in_NumOfCustomChargingStation);

    /**
     * Pairs the output array with an HPLongResult count holder in the same native call.
     */
    public int getPassedCSInfo(HPCsrpItem[] out_pCsItems, HPDefine.HPLongResult in_out_NumOfCsItem) {
        return hpGetPassedCSInfo(out_pCsItems, in_out_NumOfCsItem);
    }

    private native int hpGetPassedCSInfo(Object out_pCsItems, Object in_out_NumOfCsItem);

    public int setFilePathName(String in_FilePathName) {
        return hpSetFilePathName(in_FilePathName);
    }

    private native int hpSetFilePathName(String in_FilePathName);

}
