/*
 * Drives a native route emulation: system and user settings, start, stop, pause and continue, and
 * stepping the speed level. Most calls that change or query emulation state hold the lock on
 * HPGLRenderer.SynMapViewUpdate around the native call, so they cannot run at the same time as
 * other code that locks that object. getSysSettings, getLevel and getUserSettings call native code
 * without that lock. start, stop and pause also switch HPGestureRecognizer's gesture handling,
 * tying map gestures to the emulation state.
 */
package hmi.packages;

public class HPEmuAPI {
    /**
     * The three arrays are stored as Object behind typed short[] accessors and stay null until a
     * setter is called.
     */
    public static class HPEmuSysSettings {
        public short iStartedLevel;
        public short iMaxLevel;

        private Object iStepArray;

        public short[] getStepArray() {
            return (short[]) iStepArray;
        }

        public void setStepArray(short[] stepArray) {
            this.iStepArray = stepArray;
        }

        private Object iSleepTimeArray;

        public short[] getSleepTimeArray() {
            return (short[]) iSleepTimeArray;
        }

        public void setSleepTimeArray(short[] sleepTimeArray) {
            this.iSleepTimeArray = sleepTimeArray;
        }

        private Object iSpeedArray;

        public short[] getSpeedArray() {
            return (short[]) iSpeedArray;
        }

        public void setSpeedArray(short[] speedArray) {
            this.iSpeedArray = speedArray;
        }
    }

    public static class HPEmuUserSettings {
        public short b14Interval;
        public boolean blLoop;
        public boolean blStartedLevel;
        public boolean blUpdateMap;

        public byte eThreadPriority;
    }

    /**
     * Four state codes, 0 to 3, assigned in the static block when the class initializes.
     */
    public static class HPEmuState {
        public static int eEmuState_None;
        public static int eEmuState_Begin;
        public static int eEmuState_Driving;
        public static int eEmuState_Ending;

        static {
            HPEmuAPI.HPEmuState.eEmuState_None = 0;
            HPEmuAPI.HPEmuState.eEmuState_Begin = 1;
            HPEmuAPI.HPEmuState.eEmuState_Driving = 2;
            HPEmuAPI.HPEmuState.eEmuState_Ending = 3;
        }
    }



    public int getSysSettings(HPEmuSysSettings out_pSysSettings) {
        return hpGetSysSettings(out_pSysSettings);
    }

    private native int hpGetSysSettings(Object out_pSysSettings);

    public int setSysSettings(HPEmuSysSettings in_pSysSettings) {
        // Each locked method logs its name three times: on entry, after taking the lock and after
        // the native call. If the second line never follows the first, the thread is waiting on
        // the map-view lock.
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            int ret = hpSetSysSettings(in_pSysSettings);
            HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }

    private native int hpSetSysSettings(Object in_pSysSettings);

    public int start() {
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            // Gestures are turned off before the native start runs, inside the same lock.
            HPGestureRecognizer.setGestureEnabled(false);
            int ret = hpStart();
            HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }

    private native int hpStart();


    public int stop() {
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            // Gestures come back on before the native stop runs.
            HPGestureRecognizer.setGestureEnabled(true);
            int ret = hpStop();
            HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }

    private native int hpStop();


    /**
     * Returns nothing, so unlike the other control calls no native status reaches the caller.
     */
    public void continueWith() {
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            hpContinue();
            HPLog.d(HPLog.getMethodName());
        }
    }

    private native void hpContinue();

    public int pause(boolean blPaused) {
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            // Map gestures are only usable while the emulation is paused
            HPGestureRecognizer.setGestureEnabled(blPaused);
            int ret = hpPause(blPaused);
            HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }

    private native int hpPause(boolean blPaused);

    /**
     * Even this read takes the map-view lock, so it waits while another thread holds that lock.
     */
    public boolean isPaused() {
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            boolean ret = hpIsPaused();
            HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }

    private native boolean hpIsPaused();

    /**
     * The result comes straight from native code; the wrapper does not track the level itself.
     */
    public boolean increaseLevel() {
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            boolean ret = hpIncreaseLevel();
            HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }

    private native boolean hpIncreaseLevel();

    public boolean decreaseLevel() {
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            boolean ret = hpDecreaseLevel();
            HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }

    private native boolean hpDecreaseLevel();

    /**
     * Reads the levels through two result holders without taking the lock, unlike increaseLevel
     * and decreaseLevel.
     */
    public int getLevel(HPDefine.HPIntResult out_piMaxLevel, HPDefine.HPIntResult out_piCurrentLevelIndex) {
        return hpGetLevel(out_piMaxLevel, out_piCurrentLevelIndex);
    }

    private native int hpGetLevel(Object out_piMaxLevel, Object out_piCurrentLevelIndex);


    /**
     * Unlocked, whereas setUserSettings runs under the map-view lock.
     */
    public int getUserSettings(HPEmuUserSettings out_pUserSettings) {
        return hpGetUserSettings(out_pUserSettings);
    }

    private native int hpGetUserSettings(Object out_pUserSettings);

    public int setUserSettings(HPEmuUserSettings in_pUserSettings) {
        HPLog.d(HPLog.getMethodName());
        synchronized (HPGLRenderer.SynMapViewUpdate) {
            HPLog.d(HPLog.getMethodName());
            int ret = hpSetUserSettings(in_pUserSettings);
            HPLog.d(HPLog.getMethodName());
            return ret;
        }
    }

    private native int hpSetUserSettings(Object in_pUserSettings);

}
