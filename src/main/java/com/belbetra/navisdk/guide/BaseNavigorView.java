/*
 * Base layout for a guidance view. On construction it removes the "limit_check" and "limit_road"
 * groups from the shared hot-spot manager and asks the truck utility to redraw limit icons. It
 * keeps a stop listener and a guide listener for subclasses to use. It forwards the small-window
 * visibility and rectangle to the engine singleton, and stopNavi hides that window.
 */
package com.belbetra.navisdk.guide;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belbetra.navisdk.hy.utils.CldTruckUtil;
import com.belbetra.nv.frame.CldEngine;
import com.belbetra.nv.map.overlay.impl.CldHotSpotManager;

public abstract class BaseNavigorView extends RelativeLayout {
    boolean                                showMinMap           = false;
    Rect                                   minMapRect           = new Rect();
    protected OnStopListener               onStopListener;
    protected IOnGuideListener      guideListener;

    public BaseNavigorView(Context context) {
        super(context);
        clearHotOverlay();
    }

    public BaseNavigorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearHotOverlay();
    }

    public void setOnStopListener(OnStopListener listener) {
        this.onStopListener = listener;
    }

    public void setOnGuideListener(IOnGuideListener listener){
        this.guideListener = listener;
    }

    /**
     * Both constructors call this, so each new instance clears these groups before it is shown.
     */
    private void clearHotOverlay() {
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(
                "limit_check");
        CldHotSpotManager.getInstatnce().removeHotSpotGroup(
                "limit_road");
        CldTruckUtil.drawLimitIcons();
    }

    public void stopNavi() {
        // 关闭小窗
        showMinMap(false);
    }

    /**
     * 显示小窗
     * 
     * @param showMinMap
     */
    public void showMinMap(boolean showMinMap) {
        // Keeps the last requested value locally; the visibility change itself is passed on to the
        // engine.
        this.showMinMap = showMinMap;
        CldEngine.getInstance().setMinWindowShow(showMinMap, true);
    }

    /**
     * 设置小窗位置
     * 
     * @param x
     * @param y
     */
    public void setMinMapRect(int x, int y, int width, int height) {
        // The field is set at declaration, so this guard only matters if a subclass has set it to
        // null.
        if (minMapRect == null) {
            minMapRect = new Rect();
        }
        minMapRect.left = x;
        minMapRect.top = y;
        // Width and height become the right and bottom edges: for example x=10 and width=200 give
        // right=210.
        minMapRect.right = x + width;
        minMapRect.bottom = y + height;
        CldEngine.getInstance().updateMinWindowSize(minMapRect);
    }

    /**
     * 引导停止监听
     */
    public interface OnStopListener {
        public void onStop();

        public boolean onBeforeStop();
    }
}
