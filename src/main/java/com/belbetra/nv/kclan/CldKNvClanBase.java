/*
 * Forwards kclan base queries (event description text, icon count and the two dynamic-update
 * flags) to one listener held by a lazily created singleton. Until init has been called, each
 * query logs an error and returns a fallback: an empty string, 2, or true.
 */
package com.belbetra.nv.kclan;

import com.belbetra.kclan.ktmc.CldEventInfo;
import com.belbetra.log.CldLog;

/**
 * kclanSDK基础算法接口扩展类</br>
 */
public class CldKNvClanBase {

    public interface ICldKNvClanBaseListener {

        /**
         * 通过事件信息获取事件描述</br>
         * @param pEvent(CldEventInfo:事件信息)
         * @param wMaxLen(int:描述文字共有长度-字节数))
         * @return String:待显示的描述文字
         */
        String getRcDescByEvent(CldEventInfo pEvent, int wMaxLen);

        int getTMCIconNums();
        
        /**
         * 浮点车动态更新标识</br>
         * @return true-需要动态更新; false-不需要动态更新
         */
        boolean isKClanUpdateMode();
        
        /**
         * 路线导航时浮点车动态更新标识</br>
         * @return true-需要动态更新; false-不需要动态更新
         */
        boolean isKClanRouteUpdateMode();
    }
    
    /**
     * Set only by the first init call; later calls are ignored, so the first listener stays for
     * the singleton's life.
     */
    private ICldKNvClanBaseListener listener;
    private static CldKNvClanBase cldKNvClanBase;

    /**
     * Creates the instance on first use, with no locking.
     */
    public static CldKNvClanBase getInstance() {
        if (cldKNvClanBase == null) {
            cldKNvClanBase = new CldKNvClanBase();
        }

        return cldKNvClanBase;
    }

    private CldKNvClanBase() {

    }

    public void init(ICldKNvClanBaseListener listener) {
        if (this.listener == null) {
            this.listener = listener;
        }       
    }

    public void unInit() {

    }

    /**
     * 通过事件信息获取事件描述</br>
     * @param pEvent(CldEventInfo:事件信息)
     * @param wMaxLen(int:描述文字共有长度-字节数))
     * @return String:待显示的描述文字
     */
    public String getRcDescByEvent(CldEventInfo pEvent, int wMaxLen){
        // An empty string is what callers get when no listener is registered.
        String result = "";
        if(listener != null){
            result = listener.getRcDescByEvent(pEvent, wMaxLen);
        }else{
            CldLog.e("Kclan", "CldKNvBase listener has not set!");
        }

        return result;
    }
    
    public boolean isKClanUpdateMode() {
        // Defaults to true, so updates stay on while no listener is set; the CldKNvUser timer
        // reads this flag and isKClanRouteUpdateMode to choose what to refresh.
        boolean update = true;
        if (listener != null) {
            update = listener.isKClanUpdateMode();
        } else {
            CldLog.e("Kclan", "CldKNvBase listener has not set!");
        }

        return update;
    }

    public boolean isKClanRouteUpdateMode() {
        boolean update = true;
        if (listener != null) {
            update = listener.isKClanRouteUpdateMode();
        } else {
            CldLog.e("Kclan", "CldKNvBase listener has not set!");
        }

        return update;
    }
    
    /**
     * 获取浮点车、TMC显示图标或动画的个数</br>
     */
    public int getTMCIconNums () {
        // Fallback count of 2 is used when no listener is set.
        int count = 2;
        if(listener != null) {
            count = listener.getTMCIconNums();
        } else {
            CldLog.e("Kclan", "CldKNvBase listener has not set!");
        }
        
        return count;
    }
}
