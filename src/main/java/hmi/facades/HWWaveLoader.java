package hmi.facades;

/**
 * 声音数据加载
 */
public class HWWaveLoader {
    /**
     * 初始化声音格式。
     * @param voiceType 语音类型
     * @param voicePath 语音的的路径
     * @return 返回初始化结果
     */
    public int init(int voiceType, //声音的格式
                     String voicePath  //声音的路径
    ) {
        // Passes the native initialization result through unchanged.
        return hwInit(voiceType, voicePath);
    }

    /**
     * 释放声音
     */
    public void unInit() {
        // Releases what init loaded on the native side.
        hwUnInit();
    }

    /**
     * Unicode转GBK
     * @param unicodeStr 字符串
     * @return
     */
    public byte [] getGBKBytes(String unicodeStr) {
        // Same conversion as HWPicresAPI.getGBKBytes: null input gives null output.
        return HWUnicodeUtils.getGBKBytes(unicodeStr);
    }

    /**
     * 初始化声音数据
     * @param voiceType 声音类型
     * @param voicePath 声音路径
     * @return 返回加载结果
     */
    private native int hwInit(int voiceType, String voicePath);
    private native void hwUnInit();
}
