/*
 * Static wrapper around the Android WifiManager and, where the device supports it, a
 * WifiApManager, for client Wi-Fi and hotspot control. init must run first, because nearly every
 * method reads the shared manager. A typical join builds a WifiConfiguration with createWifiInfo
 * and passes it to addNetwork and enableNetwork, or to addNetworkConnect. Address helpers turn the
 * framework's little-endian int addresses into dotted strings. The Wi-Fi and multicast locks, the
 * cached hotspot state and the enableAp busy flag are shared static state.
 */
package com.belbetra.net.wifi;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiConfiguration.AuthAlgorithm;
import android.net.wifi.WifiConfiguration.GroupCipher;
import android.net.wifi.WifiConfiguration.KeyMgmt;
import android.net.wifi.WifiConfiguration.PairwiseCipher;
import android.net.wifi.WifiConfiguration.Protocol;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.belbetra.device.CldPhoneNet;
import com.belbetra.log.CldLog;

import java.net.InetAddress;
import java.util.Iterator;
import java.util.List;

public class CldWifiUtil {

    /**
     * Chooses the security branch in createWifiInfo: NullPass gives open key management,
     * SimplePass fills WEP key slot 0, and WapPass sets a pre-shared key with WPA_PSK.
     */
    public enum PassType {
        NullPass, SimplePass, WapPass
    }

    /**
     * Wifi quotes the SSID and password and replaces any saved network with that SSID, while AP
     * stores them unquoted for a hotspot configuration.
     */
    public enum ConfigurationType {
        Wifi, AP
    }

    /**
     * Tags handed to WifiManager when each lock is first created.
     */
    private static final String MULTICAST_LOCK = "MulticastLock";
    private static final String WIFI_LOCK = "WifiLock";

    /**
     * Set once by init, and dereferenced by most methods here.
     */
    private static WifiManager mWifiManager = null; // wifi service
    private static WifiManager.WifiLock mWifiLock = null; // wifi lock
    private static WifiManager.MulticastLock mMulticastLock = null; // multicast
                                                                    // lock
    private static WifiApManager m_wifiAp = null;

    /**
     * Set while enableAp is polling, so a second call made in that time returns false at once
     * instead of toggling the hotspot again.
     */
    private static boolean mEnabling = false;
    /**
     * Milliseconds of the last real hotspot query; isApEnable refreshes mApEnable only after more
     * than 3000 ms.
     */
    private static long mLastGetEnableTime = 0;
    private static boolean mApEnable = false;

    /**
     * Only the first call takes effect. The hotspot manager is created only when
     * WifiApManager.isSupport() is true; otherwise enableAp, isApEnable, getApConfiguration and
     * getApConnectedIP return false or null.
     */
    public static void init(Context context) {
        if (mWifiManager == null) {
            mWifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            if (WifiApManager.isSupport()) {
                m_wifiAp = new WifiApManager(mWifiManager);
            }
        }
    }

    /**
     * 
     * wifi开始
     */
    public static void openWifi() {
        // The change is only requested when the state differs. Android applies it asynchronously,
        // so isWifiOpen may still report the old state just afterwards.
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    public static void closeWifi() {
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }

    /**
     * 
     * wifi开着吗
     * 
     * @return true表示开着
     */
    public static boolean isWifiOpen() {
        return mWifiManager.isWifiEnabled();
    }

    /**
     * 
     * 创建wifi信息
     * 
     * @param ssid
     *            wifi名称
     * @param passawrd
     *            密码
     * @param passType
     *            密码类型
     * @param configurationType
     *            wifi类型 配置 还是热点
     * @return 返回WifiConfiguration信息
     */
    public static WifiConfiguration createWifiInfo(String ssid, String passawrd,
            PassType passType, ConfigurationType configurationType) {
        // Clearing every bit set starts from an empty policy, so only the flags set below take
        // effect.
        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();

        switch (configurationType) {
        case Wifi:
            // The framework expects a named SSID wrapped in double quotes; for example, Home
            // becomes "Home".
            wifiConfig.SSID = "\"" + ssid + "\"";

            // Side effect: a saved network with the same SSID is removed from the system before
            // the new configuration is returned, so the caller must add the result again.
            WifiConfiguration tempConfig = isExsits(ssid);
            if (tempConfig != null) {
                mWifiManager.removeNetwork(tempConfig.networkId);
            }

            switch (passType) {
            case NullPass:
                wifiConfig.allowedKeyManagement.set(KeyMgmt.NONE);
                break;
            case SimplePass:
                wifiConfig.hiddenSSID = true;
                wifiConfig.allowedKeyManagement.set(KeyMgmt.NONE);
                // A quoted WEP key is read as ASCII text rather than as hex digits.
                wifiConfig.wepKeys[0] = "\"" + passawrd + "\"";
                break;
            case WapPass:
                // The quoted PSK is an ASCII passphrase; allowing both TKIP and CCMP lets either
                // cipher suite match.
                wifiConfig.preSharedKey = "\"" + passawrd + "\"";
                wifiConfig.hiddenSSID = true;
                wifiConfig.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
                wifiConfig.allowedGroupCiphers.set(GroupCipher.TKIP);
                wifiConfig.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
                wifiConfig.allowedPairwiseCiphers.set(PairwiseCipher.TKIP);
                wifiConfig.allowedGroupCiphers.set(GroupCipher.CCMP);
                wifiConfig.allowedPairwiseCiphers.set(PairwiseCipher.CCMP);
                break;
            }
            break;

        default:
            // The hotspot path stores the SSID and keys raw, without quotes, and allows a wide set
            // of group ciphers before the password type narrows key management.
            wifiConfig.SSID = ssid;
            wifiConfig.allowedAuthAlgorithms.set(AuthAlgorithm.SHARED);
            wifiConfig.allowedGroupCiphers.set(GroupCipher.WEP104);
            wifiConfig.allowedGroupCiphers.set(GroupCipher.WEP40);
            wifiConfig.allowedGroupCiphers.set(GroupCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(GroupCipher.CCMP);
            wifiConfig.allowedKeyManagement.set(KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
            switch (passType) {
            case NullPass:
                wifiConfig.wepKeys[0] = "";
                wifiConfig.allowedKeyManagement.set(KeyMgmt.NONE);
                wifiConfig.wepTxKeyIndex = 0;
                break;
            case SimplePass:
                wifiConfig.hiddenSSID = true;
                wifiConfig.wepKeys[0] = passawrd;
                break;
            case WapPass:
                // The hotspot PSK advertises both RSN and WPA protocols with WPA_PSK and either
                // pairwise cipher.
                wifiConfig.preSharedKey = passawrd;
                wifiConfig.allowedAuthAlgorithms.set(AuthAlgorithm.OPEN);
                wifiConfig.allowedProtocols.set(Protocol.RSN);
                wifiConfig.allowedProtocols.set(Protocol.WPA);
                wifiConfig.allowedKeyManagement.set(KeyMgmt.WPA_PSK);
                wifiConfig.allowedPairwiseCiphers.set(PairwiseCipher.CCMP);
                wifiConfig.allowedPairwiseCiphers.set(PairwiseCipher.TKIP);
                break;
            }
            break;
        }
        return wifiConfig;
    }

    /**
     * @param wifiConfiguration
     * @return 网络ID
     */
    public static int addNetwork(WifiConfiguration wifiConfiguration) {
        // Returns the new network id, or -1 when the framework rejects the configuration.
        return mWifiManager.addNetwork(wifiConfiguration);
    }

    /**
     * With isdisableAll true, every other configured network is disabled, so the system tries only
     * this one.
     */
    public static boolean enableNetwork(int id, boolean isdisableAll) {
        return mWifiManager.enableNetwork(id, isdisableAll);
    }

    /**
     * @param wifiConfiguration
     * @return 是否成功启用
     */
    public static boolean addNetworkConnect(WifiConfiguration wifiConfiguration,
            boolean isdisableAll) {
        // The id from addNetwork goes straight to enableNetwork, so the result is true only if
        // enabling that id succeeds.
        int id = mWifiManager.addNetwork(wifiConfiguration);
        return enableNetwork(id, isdisableAll);
    }

    public static void disconnectWifi(WifiConfiguration wifiConfiguration) {
        // A null configuration is ignored.
        if (wifiConfiguration != null) {
            disconnectWifi(wifiConfiguration.networkId);
        }
    }

    public static void disconnectWifi(int networkId) {
        // Disables the saved network, dropping the link if it is the current one, but keeps it in
        // the configured list.
        mWifiManager.disableNetwork(networkId);
    }

    /**
     * 
     * 判断以前链接过的wifi 是否存在
     * 
     * @param SSID
     *            wifi 的ssid
     * @return 返回wifi 的配置信息
     */
    private static WifiConfiguration isExsits(String SSID) {
        // Returns the first saved network whose stored SSID equals the quoted name, or null when
        // there is no list or no match.
        WifiConfiguration existingConfig = null;
        List<WifiConfiguration> configuredNetworks = mWifiManager
                .getConfiguredNetworks();
        if (configuredNetworks == null) {
            return null;
        }
        Iterator<WifiConfiguration> localIterator = configuredNetworks.iterator();
        // The loop exits with null once the iterator is exhausted, and otherwise repeats until a
        // match; for example, Home matches a stored "\"Home\"".
        do {
            if (!localIterator.hasNext()) {
                return null;
            }
            existingConfig = localIterator.next();
        } while (!("\"" + SSID + "\"").equals(existingConfig.SSID));

        return existingConfig;
    }

    public static WifiInfo getCurrentWifiInfo() {
        return mWifiManager.getConnectionInfo();
    }

    public static String getCurrentBSSID() {
        // Stays all zeros when there is no connection info or the BSSID is empty.
        String bssId = "00:00:00:00:00:00";
        WifiInfo wifiInfo = getCurrentWifiInfo();
        if (wifiInfo != null) {
            String MAC = wifiInfo.getBSSID();
            if (!TextUtils.isEmpty(MAC)) {
                bssId = MAC;
            }
        }
        return bssId;
    }

    public static String getCurrentWifiName() {
        String wifi = "";
        WifiInfo wifiInfo = getCurrentWifiInfo();
        if (wifiInfo != null) {
            String ssid = wifiInfo.getSSID();
            if (!TextUtils.isEmpty(ssid)) {
                // Only a quoted name with at least one character inside is unwrapped; for example,
                // "\"Cafe\"" gives Cafe. An unquoted name leaves wifi empty.
                if (ssid.length() > 2 && ssid.charAt(0) == '\"'
                        && ssid.charAt(ssid.length() - 1) == '\"') {
                    wifi = ssid.substring(1, ssid.length() - 1);
                }
            }
        }
        return wifi;
    }

    public static int getCurrentNetworkId() {
        WifiInfo wifiInfo = getCurrentWifiInfo();
        if (wifiInfo != null) {
            return wifiInfo.getNetworkId();
        } else {
            // Returns 0 when no connection info is available.
            return 0;
        }
    }

    public static String getMacAddress() {
        return CldPhoneNet.getMacAddress();
    }

    /**
     * The int holds the address lowest byte first, so the low byte is the first octet; for
     * example, 0x0101A8C0 gives 192.168.1.1.
     */
    public static String intToIp(int i) {
        int p3 = (i >> 8 & 255);
        int p2 = (i >> 16 & 255);
        int p1 = (i >> 24 & 255);
        int p0 = (i & 255);
        return p0 + "." + p3 + "." + p2 + "." + p1;
    }

    public static String getIPAddress() {
        String rst = "0.0.0.0";
        WifiInfo info = getCurrentWifiInfo();
        if (info != null) {
            rst = intToIp(info.getIpAddress());
        }
        return rst;
    }

    /**
     * @return wifi/热点 IP地址
     */
    public static String getWifiOrApIpAddress() {
        // isApEnable is true only when m_wifiAp exists, so getApLocalHostIP is reached only with a
        // hotspot manager. That state may be up to 3000 ms old.
        return isApEnable() ? getApLocalHostIP() : getIPAddress();
    }

    /**
     * 
     * 扫描局域网内的wifi
     */
    public static void startScan() {
        // The scan runs asynchronously; results are read later with getWifiList.
        mWifiManager.startScan();
    }

    /**
     * 
     * 获取局域网内的wifilist
     * 
     * @return wifilist
     */
    public static List<ScanResult> getWifiList() {
        return mWifiManager.getScanResults();
    }

    /**
     * 
     * 获取当前网络的广播地址
     * 
     * @return ip地址
     */
    public static String getLastSucceedAddress() {
        // Derives the subnet broadcast address from the DHCP lease, falling back to the limited
        // broadcast address.
        String ipAddress = null;
        DhcpInfo dhcp = mWifiManager.getDhcpInfo();
        if (dhcp == null) {
            ipAddress = "255.255.255.255";
        } else {
            int broadcast = (dhcp.ipAddress & dhcp.netmask) | ~dhcp.netmask;
            byte[] quads = new byte[4];
            for (int k = 0; k < 4; k++) {
                // Takes bytes lowest first, so 0xFF01A8C0 becomes 192, 168, 1, 255, which is
                // 192.168.1.255.
                quads[k] = (byte) ((broadcast >> k * 8) & 0xFF);
            }
            try {
                ipAddress = InetAddress.getByAddress(quads).getHostAddress();
            } catch (Exception e) {
                // Used if the four bytes cannot be turned into an address.
                ipAddress = "255.255.255.255";
            }
        }
        return ipAddress;
    }

    /**
     * Lock wifi
     */
    public static void lockWifi() {
        // Created once and reused. Android locks are reference counted by default, so each
        // lockWifi call needs its own unlockWifi.
        if (mWifiLock == null) {
            mWifiLock = mWifiManager.createWifiLock(WIFI_LOCK);
        }
        mWifiLock.acquire();
    }

    /**
     * unlock wifi
     */
    public static void unlockWifi() {
        if (mWifiLock != null) {
            // Checking isHeld avoids releasing a lock that is not held, which throws in
            // reference-counted mode.
            if (mWifiLock.isHeld()) {
                mWifiLock.release();
            }
        }
    }

    /**
     * Lock
     */
    public static void lockMulticast() {
        // The same create-once, reference-counted pattern as the Wi-Fi lock. The lock lets the
        // device receive multicast packets while held.
        if (mMulticastLock == null) {
            mMulticastLock = mWifiManager.createMulticastLock(MULTICAST_LOCK);
        }
        mMulticastLock.acquire();
    }

    /**
     * unlock
     */
    public static void unlockMulticast() {
        if (mMulticastLock != null) {
            if (mMulticastLock.isHeld()) {
                mMulticastLock.release();
            }
        }
    }

    /*
     * ******************************ap
     */
    public static boolean enableAp(boolean bEnable) {
        // Returns true when the hotspot ends in the requested state. If it is already there, it
        // returns true without calling setEnabled.
        boolean bResult = false;
        // Fails at once if there is no hotspot support or another enableAp call is still polling.
        if (m_wifiAp == null || mEnabling) {
            return false;
        }
        mEnabling = true;
        boolean bEnabled = m_wifiAp.isEnabled();
        if (bEnable != bEnabled) {
            try {
                WifiConfiguration config = m_wifiAp.getConfiguration();
                // The request is asynchronous, so the loop below polls until the state matches.
                m_wifiAp.setEnabled(config, bEnable);

                int loopCheckTime = 0;
                // Runs at most 20 polls, each sleeping 400 ms and then 200 ms, so about 12 s in
                // all; for example, enabling stops at the first poll where isEnabled is true.
                while (bEnable != bEnabled) {
                    if (loopCheckTime++ >= 20) {
                        break;
                    }
                    Thread.sleep(400);
                    bEnabled = m_wifiAp.isEnabled();
                    Thread.sleep(200);
                }
            } catch (Exception e) {
                // Any exception, including an interrupted sleep, ends polling; bEnabled keeps the
                // last observed value.
                e.printStackTrace();
            }
        }
        if (bEnable) {
            CldLog.d("enable result: " + bEnabled);
        } else {
            CldLog.d("disable result: " + bEnabled);
        }
        // A timeout leaves bEnabled at the old state, so the call reports false.
        bResult = bEnable == bEnabled;
        // Reached on every path after the guard, so later calls are not blocked.
        mEnabling = false;
        return bResult;
    }

    public static boolean isApEnable() {
        if (m_wifiAp == null) {
            return false;
        }
        long lCurTime = System.currentTimeMillis();
        // Answers from a cache refreshed at most every 3000 ms, so a change made by enableAp may
        // show late.
        if (lCurTime - mLastGetEnableTime > 3000) {
            mLastGetEnableTime = lCurTime;
            mApEnable = m_wifiAp.isEnabled();
        }
        return mApEnable;
    }

    public static WifiConfiguration getApConfiguration() {
        // Returns null when the device has no hotspot support.
        return m_wifiAp == null ? null : m_wifiAp.getConfiguration();
    }

    public static List<String> getApConnectedIP() {
        return m_wifiAp == null ? null : m_wifiAp.getConnectedIP();
    }

    public static String getApLocalHostIP() {
        return m_wifiAp.getLocalHostIP();
    }

}
