package HPRTAndroidSDKA300;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the receipt printer's SDK. No printer is attached here: opening a
 * "Bluetooth,<address>" port succeeds, the print commands are accepted while the port is open
 * (0; -1 when it is closed), and the status query reports a ready printer (0).
 */
public class HPRTPrinterHelper {

    public static final String PRINT_NAME_A300 = "A300";
    public static final String BARCODE = "BARCODE";
    public static final String code128 = "128";

    public static String LanguageEncode = "utf-8";

    private static String sPort;

    public HPRTPrinterHelper() {
    }

    public HPRTPrinterHelper(Context context, String printerName) {
    }

    public static boolean IsOpened() {
        return sPort != null;
    }

    public static int PortOpen(String portSetting) {
        if (portSetting == null || !portSetting.startsWith("Bluetooth,")) {
            return -1;
        }
        sPort = portSetting;
        return 0;
    }

    public static boolean PortClose() {
        sPort = null;
        return true;
    }

    public static int printText(String text) {
        return sPort == null ? -1 : 0;
    }

    public static int Expanded(String x, String y, Bitmap bitmap, int type) {
        return sPort == null ? -1 : 0;
    }

    public static int Barcode(String command, String type, String width, String ratio, String height, String x,
            String y, boolean underText, String number, String size, String offset, String data) {
        return sPort == null ? -1 : 0;
    }

    public static int Form() {
        return sPort == null ? -1 : 0;
    }

    public static int Print() {
        return sPort == null ? -1 : 0;
    }

    public static void openEndStatic(boolean open) {
    }

    public static int getEndStatus(int timeoutSeconds) {
        return sPort == null ? -1 : 0;
    }
}
