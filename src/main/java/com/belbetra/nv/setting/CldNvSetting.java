/*
 * Keeps navigation voice and display preferences in static fields, copies most of them into the
 * guidance engine's voice settings, and persists them through CldSetting. Each engine-backed
 * setter reads the engine's current HPGDVoiceSettings into a new object, changes one field and
 * writes it back, so the other engine fields keep their values. initParams reloads stored values
 * at start-up and resetParams applies fixed defaults; both go through the same setters. Choosing a
 * voice play mode rewrites many engine flags at once, including the camera, safety and TMC flags
 * that have their own setters.
 */
package com.belbetra.nv.setting;

import com.belbetra.log.CldLog;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.setting.CldSetting;

import hmi.packages.HPGuidanceAPI;
import hmi.packages.HPSysEnv;

public class CldNvSetting {

    private static final String KEY_NAVI_SETTING_TMC = "CldNvSetting_isTmcVoiceSwitch";

    private static final String KEY_NAVI_SETTING_SAFE = "CldNvSetting_issafeVoiceSwitch";

    private static final String KEY_NAVI_SETTING_CAMERA = "CldNvSetting_isCameraVoiceSwitch";

    private static final String KEY_NAVI_SETTING_HIGHWAY_SPEEDLIMIT = "CldNvSetting_highWayLimitSpeed";

    private static final String KEY_NAVI_SETTING_FASTWAY_SPEEDLIMIT = "CldNvSetting_fastLimitSpeed";

    private static final String KEY_NAVI_SETTING_NORMALWAY_SPEEDLIMIT = "CldNvSetting_normalLimitSpeed";

    private static final String KEY_NAVI_SETTING_DAYNIGHT = "CldNvSetting_naviDayNightMode";

    private static final String KEY_NAVI_SETTING_OVERSPEED = "CldNvSetting_isPlayOverSpeed";

    private static final String KEY_NAVI_SETTING_MULT = "CldNvSetting_isMute";

    public static final String KEY_NAVI_SETTING_GUIDE_PLAYMOD = "CldNvSetting_naviVoicePlayMod";

    private static final String KEY_NAVI_SETTING_MAP_MODE = "CldNvSetting_mapMode";

    /**
     * Values stored in naviDayNightMode; night is 1 and day is 2, so the numbers do not follow the
     * auto, day, night order.
     */
    public class NAVI_DAY_NIGHT_MODE {
        /**
         * 自动模式
         */
        public static final int mod_auto = 0;
        /**
         * 白天模式
         */
        public static final int mod_day = 2;
        /**
         * 夜间模式
         */
        public static final int mod_night = 1;

    }

    /**
     * Values accepted by setNaviVoicePlayMod; each one selects a flag string in
     * setVoiceHintBySceneMode.
     */
    public class NAVI_VOICE_PLAY_MODE {

        /**
         * 简洁播报
         */
        public static final int Mod_concise = 0;

        /**
         * 安全播报
         */
        public static final int Mod_safety = 1;
        
        /**
         * 导步播报
         */
        public static final int Mod_walk = 2;

    };

    /**
     * Cached TMC voice state, written by setTmcVoiceSwitch and by setVoiceHintBySceneMode;
     * initParams never reads KEY_NAVI_SETTING_TMC, so after start-up it follows the voice play
     * mode.
     */
    private static boolean isPlayTmc = false;

    // 播放导航声音
    private static boolean isPlayVoice = true;
    // 在线状态
    private static boolean isSupportOnlineJv = true;
    // 高速路段默认限速值
    private static int highWayLimitSpeed = 120;
    // 快速路限速值
    private static int fastLimitSpeed = 90;
    // 普通路限速值
    private static int normalLimitSpeed = 60;
    // 导航日夜模式
    private static int naviDayNightMode = 2;
    // 超速提醒
    private static boolean isPlayOverSpeed = true;
    // 静音
    private static boolean isMute = false;
    // 导航语音提示模式
    private static int naviVoicePlayMod = 1;

    /**
     * 是否播放导航tmc声音
     */
    public static boolean isTmcVoiceSwitch() {
        return isPlayTmc;
    }

    /**
     * 设置是否播放导航tmc声音
     */
    public static void setTmcVoiceSwitch(boolean tmcVoiceSwitch) {
        isPlayTmc = tmcVoiceSwitch;

        // Read-modify-write: getVoiceSettings fills the new object with the engine's current
        // values, so only blTmc changes when it is written back.
        HPGuidanceAPI hpgdApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        HPGuidanceAPI.HPGDVoiceSettings voiceSet = new HPGuidanceAPI.HPGDVoiceSettings();
        hpgdApi.getVoiceSettings(voiceSet);
        voiceSet.blTmc = tmcVoiceSwitch;
        hpgdApi.setVoiceSettings(voiceSet);

        // Persisted, but initParams does not load this key; the TMC state after start-up comes
        // from the voice mode.
        CldSetting.put(KEY_NAVI_SETTING_TMC, tmcVoiceSwitch);
    }

    /**
     * @category 获取拍照语音
     */
    public static boolean isCameraVoiceSwitch() {
        // Unlike the TMC getter, this asks the engine every time, so it shows any change a voice
        // play mode made to blCamera.
        HPGuidanceAPI hpgdApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        HPGuidanceAPI.HPGDVoiceSettings voiceSet = new HPGuidanceAPI.HPGDVoiceSettings();
        hpgdApi.getVoiceSettings(voiceSet);
        return voiceSet.blCamera;
    }

    /**
     * @category 设定安全播报
     * @param safeVoiceSwitch
     */
    public static void setSafeVoiceSwitch(boolean safeVoiceSwitch) {

        HPGuidanceAPI hpgdApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        HPGuidanceAPI.HPGDVoiceSettings voiceSet = new HPGuidanceAPI.HPGDVoiceSettings();
        hpgdApi.getVoiceSettings(voiceSet);
        voiceSet.blSafety = safeVoiceSwitch;
        hpgdApi.setVoiceSettings(voiceSet);

        // Stored for the safety flag, though initParams does not load this key; after start-up
        // blSafety follows the voice play mode.
        CldSetting.put(KEY_NAVI_SETTING_SAFE, safeVoiceSwitch);
    }
    
    /**
     * @category 获取安全播报
     */
    public static boolean isSafeVoiceSwitch() {
        // Reads the live engine flag, which setVoiceHintBySceneMode may have overwritten since the
        // last setSafeVoiceSwitch call.
        HPGuidanceAPI hpgdApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        HPGuidanceAPI.HPGDVoiceSettings voiceSet = new HPGuidanceAPI.HPGDVoiceSettings();
        hpgdApi.getVoiceSettings(voiceSet);
        return voiceSet.blSafety;
    }

    /**
     * @category 设定拍照语音
     * @param cameraVoiceSwitch
     */
    public static void setCameraVoiceSwitch(boolean cameraVoiceSwitch) {

        HPGuidanceAPI hpgdApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        HPGuidanceAPI.HPGDVoiceSettings voiceSet = new HPGuidanceAPI.HPGDVoiceSettings();
        hpgdApi.getVoiceSettings(voiceSet);
        voiceSet.blCamera = cameraVoiceSwitch;
        hpgdApi.setVoiceSettings(voiceSet);

        CldSetting.put(KEY_NAVI_SETTING_CAMERA, cameraVoiceSwitch);
    }

    public static void initParams() {
        setCameraVoiceSwitch(CldSetting.getBoolean(KEY_NAVI_SETTING_CAMERA, true));
        // 高速路默认限速能设置为默认值
        setHighWayLimitSpeed(120);
        // 快速路默认限速能设置为默认值
        setFastLimitSpeed(90);
        // 普速路默认限速能设置为默认值
        setNormalLimitSpeed(60);

        // With nothing stored this gives 0, auto, while the field starts at 2, day, before
        // initParams runs.
        setNaviDayNightMode(CldSetting.getInt(KEY_NAVI_SETTING_DAYNIGHT, 0));

        setPlayOverSpeed(CldSetting.getBoolean(KEY_NAVI_SETTING_OVERSPEED, true));

        setNaviVoicePlayMod(CldSetting.getInt(KEY_NAVI_SETTING_GUIDE_PLAYMOD, 1));

        // Runs last; setMute also derives isPlayVoice, so a stored mute leaves voice off.
        setMute(CldSetting.getBoolean(KEY_NAVI_SETTING_MULT, false));
    }

    /**
     * Applies fixed defaults through the same setters, so the defaults are also persisted; TMC,
     * safety, map mode and the online flag are left untouched.
     */
    public static void resetParams() {
        setCameraVoiceSwitch(true);
        setHighWayLimitSpeed(120);
        setFastLimitSpeed(90);
        setNormalLimitSpeed(60);
        setNaviDayNightMode(0);
        setNaviVoicePlayMod(1);
        setPlayOverSpeed(true);
        setMute(false);
        // Cleared here together with the preference reset.
        CldEngine.lastRegionName = "";
    }

    public static void saveParams() {

    }

    /**
     * 获取高速路的默认限速值
     */
    public static int getHighWayLimitSpeed() {
        return highWayLimitSpeed;
    }

    /**
     * 设置高速路的默认限速值
     *
     * @param value
     */
    public static void setHighWayLimitSpeed(int value) {
        // Cache first, then the engine's highway limit, then storage.
        highWayLimitSpeed = value;
        HPGuidanceAPI.HPGDVoiceSettings voiceSettings = new HPGuidanceAPI.HPGDVoiceSettings();
        HPGuidanceAPI gdApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        gdApi.getVoiceSettings(voiceSettings);
        voiceSettings.uiHighWay = value;
        gdApi.setVoiceSettings(voiceSettings);

        CldSetting.put(KEY_NAVI_SETTING_HIGHWAY_SPEEDLIMIT, value);

    }

    /**
     * 获取快速路的默认限速值
     */
    public static int getFastLimitSpeed() {
        return fastLimitSpeed;
    }

    /**
     * 设置快速路的默认限速值
     *
     * @param value
     */
    public static void setFastLimitSpeed(int value) {
        // This setter and setNormalLimitSpeed persist before updating the engine, the reverse of
        // setHighWayLimitSpeed.
        CldSetting.put(KEY_NAVI_SETTING_FASTWAY_SPEEDLIMIT, value);

        fastLimitSpeed = value;
        HPGuidanceAPI.HPGDVoiceSettings VoiceSettings = new HPGuidanceAPI.HPGDVoiceSettings();
        HPGuidanceAPI gdApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        gdApi.getVoiceSettings(VoiceSettings);
        // The fast-road limit goes to the engine field uilExpressWay.
        VoiceSettings.uilExpressWay = value;
        gdApi.setVoiceSettings(VoiceSettings);

    }

    /**
     * 获取普通路的默认限速值
     */
    public static int getNormalLimitSpeed() {
        return normalLimitSpeed;
    }

    /**
     * 设置普通路的默认限速值
     *
     * @param value
     */
    public static void setNormalLimitSpeed(int value) {
        CldSetting.put(KEY_NAVI_SETTING_NORMALWAY_SPEEDLIMIT, value);

        normalLimitSpeed = value;
        HPGuidanceAPI.HPGDVoiceSettings VoiceSettings = new HPGuidanceAPI.HPGDVoiceSettings();
        HPGuidanceAPI gdApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        gdApi.getVoiceSettings(VoiceSettings);
        // The normal-road limit goes to the engine field uiNormalWay.
        VoiceSettings.uiNormalWay = value;
        gdApi.setVoiceSettings(VoiceSettings);
    }

    /**
     * 是否播放导航语音提示
     *
     * @return 要播放则返回TRUE
     */
    public static boolean isPlayVoice() {
        return isPlayVoice;
    }

    /**
     * 设置是否播放导航语音提示
     *
     * @param isPlayVoice TRUE 要播放，FALSE 不播放
     */
    public static void setPlayVoice(boolean isPlayVoice) {
        // While muted, voice is forced off whatever is passed; the request is not remembered, so
        // unmuting goes through setMute to turn voice back on.
        CldNvSetting.isPlayVoice = isMute ? false : isPlayVoice;
    }

    /**
     * 是否在线
     *
     * @return 返回状态
     */
    public static boolean isSupportOnline() {
        return isSupportOnlineJv;
    }

    /**
     * 是否在线设置
     *
     * @param isSupportOnlineJv 是否在线
     */
    public static void setSupportOnline(boolean isSupportOnlineJv) {
        // Only cached: not persisted and not sent to the engine.
        CldNvSetting.isSupportOnlineJv = isSupportOnlineJv;
    }

    /**
     * 是否提示超速
     */
    public static boolean isPlayOverSpeed() {
        return isPlayOverSpeed;
    }

    /**
     * 设置是否提示超速
     *
     * @param isPlayOverSpeed true是，反之则否
     */
    public static void setPlayOverSpeed(boolean isPlayOverSpeed) {
        // Cached and persisted only; nothing in this class pushes it to the engine.
        CldNvSetting.isPlayOverSpeed = isPlayOverSpeed;
        CldSetting.put(KEY_NAVI_SETTING_OVERSPEED, isPlayOverSpeed);
    }

    public static int getNaviDayNightMode() {
        return naviDayNightMode;
    }

    /**
     * Stores and persists the mode without telling the engine; readers must poll
     * getNaviDayNightMode.
     */
    public static void setNaviDayNightMode(int naviDayNightMode) {
        // 0 自动 1 夜间 2 白天
        CldNvSetting.naviDayNightMode = naviDayNightMode;
        CldSetting.put(KEY_NAVI_SETTING_DAYNIGHT, naviDayNightMode);

    }

    public static int getNaviMapMode() {
        // No cached copy, so each call reads storage; it gives 1 when nothing is stored.
        return CldSetting.getInt(KEY_NAVI_SETTING_MAP_MODE, 1);
    }

    public static void setNaviMapMode(int mapMode) {
        CldSetting.put(KEY_NAVI_SETTING_MAP_MODE, mapMode);
    }

    public static boolean isMute() {
        return isMute;
    }

    /**
     * 设置是否静音
     *
     * @param isMute 真为静音，假则非静音
     */
    public static void setMute(boolean isMute) {

        // Mute is persisted before voice is derived. Example: setMute(true) sets isMute, then
        // setPlayVoice(false) sets isPlayVoice false; setMute(false) calls setPlayVoice(true),
        // which is true because isMute is now false.
        CldNvSetting.isMute = isMute;
        CldSetting.put(KEY_NAVI_SETTING_MULT, isMute);
        setPlayVoice(!isMute);
    }

    /**
     * 获取导航语音提示模式
     */
    public static int getNaviVoicePlayMod() {
        return naviVoicePlayMod;
    }

    /**
     * Turns one flag string into about thirty engine switches. Position i of the string sets the
     * field assigned on the line for charAt(i): '1' turns it on, any other character turns it off.
     */
    private static void setVoiceHintBySceneMode(int voiceMode) {

        HPGuidanceAPI hpgdApi = CldNvBaseEnv.getHpSysEnv().getGuidanceAPI();
        HPGuidanceAPI.HPGDVoiceSettings voiceSettings = new HPGuidanceAPI.HPGDVoiceSettings();
        hpgdApi.getVoiceSettings(voiceSettings);

        // 全开
        String voicehintFlag = "11111111111111111111111111111";
        // Example: concise mode has '0' at positions 0 and 1 and '1' at positions 2 and 3, so
        // blFar1 and blFar2 go off and blMiddle and blNear go on.
        if (voiceMode == NAVI_VOICE_PLAY_MODE.Mod_safety) {
            voicehintFlag = "11111111111111111111111111111"; // 安全播报
        } else if (voiceMode == NAVI_VOICE_PLAY_MODE.Mod_concise) {
            voicehintFlag = "00110001100000000001100100011"; // 简洁播报
        } else if (voiceMode == NAVI_VOICE_PLAY_MODE.Mod_walk) {
            voicehintFlag = "11110000100000000111100100000"; // 导步播报
        }

        // Every string has 29 characters, so charAt(28) stays in range; a shorter string would
        // throw StringIndexOutOfBoundsException here.
        voiceSettings.blFar1 = (voicehintFlag.charAt(0) == '1');
        voiceSettings.blFar2 = (voicehintFlag.charAt(1) == '1');
        voiceSettings.blMiddle = (voicehintFlag.charAt(2) == '1');
        voiceSettings.blNear = (voicehintFlag.charAt(3) == '1');
        voiceSettings.blOldRoadName = (voicehintFlag.charAt(4) == '1');

        voiceSettings.blSafety = (voicehintFlag.charAt(5) == '1');
        voiceSettings.blRedLightCamera = (voicehintFlag.charAt(6) == '1');
        voiceSettings.blCamera = (voicehintFlag.charAt(7) == '1');
        voiceSettings.blChangeRoad = (voicehintFlag.charAt(8) == '1');
        voiceSettings.blDistrictTips = (voicehintFlag.charAt(9) == '1');

        voiceSettings.blHighWay = (voicehintFlag.charAt(10) == '1');
        voiceSettings.blExpressWay = (voicehintFlag.charAt(11) == '1');
        voiceSettings.blNormalWay = (voicehintFlag.charAt(12) == '1');
        voiceSettings.blGpsStatus = (voicehintFlag.charAt(13) == '1');
        voiceSettings.blJVDemoVoice = (voicehintFlag.charAt(14) == '1');
        voiceSettings.blTG = (voicehintFlag.charAt(15) == '1');
        voiceSettings.blSA = (voicehintFlag.charAt(16) == '1');
        voiceSettings.blTunnel = (voicehintFlag.charAt(17) == '1');
        voiceSettings.blBridge = (voicehintFlag.charAt(18) == '1');
        voiceSettings.blTurn = (voicehintFlag.charAt(19) == '1');
        voiceSettings.blStraight = (voicehintFlag.charAt(20) == '1');
        voiceSettings.blCustomCamera = (voicehintFlag.charAt(21) == '1');
        // 判断是否需要联系人播报
        voiceSettings.uiAddressBook = voicehintFlag.charAt(22) == '1' ? 100 : 0;
        // 判断是否需要远距离播报
        voiceSettings.b4LongDistHint = voicehintFlag.charAt(23) == '1' ? 2 : 0;

        // Positions 22 and 23 on the lines above set numeric fields rather than booleans.
        voiceSettings.blFerry = (voicehintFlag.charAt(24) == '1');
        voiceSettings.blTmc = (voicehintFlag.charAt(25) == '1');
        voiceSettings.blTrafficLight = (voicehintFlag.charAt(26) == '1');
        voiceSettings.blLaneTTS = (voicehintFlag.charAt(27) == '1');
        voiceSettings.blPlayNewCmaAndSafety = (voicehintFlag.charAt(28) == '1');

        // Only when bit 0x4 of enginInitType is clear are blSpecLane forced on and blTurnRight
        // forced off. When the bit is set, both keep the values just read from the engine.
        if ((CldEngine.getInstance().enginInitType & 0x4) != 0x4) {
            voiceSettings.blSpecLane = true;
            voiceSettings.blTurnRight = false;
        }

        // All flags are written in one call. isPlayTmc is then copied from blTmc so
        // isTmcVoiceSwitch matches the engine without querying it.
        hpgdApi.setVoiceSettings(voiceSettings);
        // 记录tmc播报状态
        isPlayTmc = voiceSettings.blTmc;

    }

    /**
     * 设置导航语音提示模式
     *
     * @param naviVoicePlayMod
     */
    public static void setNaviVoicePlayMod(int naviVoicePlayMod) {
        CldNvSetting.naviVoicePlayMod = naviVoicePlayMod;

        // Walk mode is applied but not persisted, so initParams later restores the last stored
        // non-walk mode, or safety if none was stored.
        if (naviVoicePlayMod != NAVI_VOICE_PLAY_MODE.Mod_walk) {
            CldSetting.put(KEY_NAVI_SETTING_GUIDE_PLAYMOD, naviVoicePlayMod);
        }

        CldLog.i("NV_SET", "setNaviVoicePlayMod:" + naviVoicePlayMod);
        // A value outside the three modes is cached, persisted and logged, but no case matches, so
        // the engine voice settings stay unchanged.
        switch (naviVoicePlayMod) {
            case NAVI_VOICE_PLAY_MODE.Mod_concise:// 简洁播报
                setVoiceHintBySceneMode(NAVI_VOICE_PLAY_MODE.Mod_concise);
                break;
            case NAVI_VOICE_PLAY_MODE.Mod_safety:// 安全播报
                setVoiceHintBySceneMode(NAVI_VOICE_PLAY_MODE.Mod_safety);
                break;
            case NAVI_VOICE_PLAY_MODE.Mod_walk:// 导步播报
                setVoiceHintBySceneMode(NAVI_VOICE_PLAY_MODE.Mod_walk);
                break;
        }

    }

    /**
     * JV动画显示
     */
    public static void setJVVisible(boolean isShow) {
        // The null checks make this a silent no-op when the environment or guidance API is not
        // available.
        HPSysEnv mSysEnv = CldNvBaseEnv.getHpSysEnv();
        if (mSysEnv != null) {
            HPGuidanceAPI mGuidance = mSysEnv.getGuidanceAPI();
            if (mGuidance != null) {

                // The status object is built fresh, not read from the engine first, so every field
                // not set here is sent with the new object's initial value.
                HPGuidanceAPI.HPGDJVStatus jvStatus = new HPGuidanceAPI.HPGDJVStatus();
                jvStatus.blNormalPic = isShow;
                jvStatus.blSpecPic = isShow;
                // Normal and special pictures follow isShow, while blZV is always sent as false.
                jvStatus.blZV = false;

                mGuidance.setJVStatus(jvStatus);
            }
        }
    }
}
