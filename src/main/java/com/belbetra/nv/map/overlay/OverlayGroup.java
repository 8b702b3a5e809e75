/*
 * Named layer that groups overlays: hotlist holds its members, focusItem holds the currently
 * focused ones, priority orders layers and visible flags the whole layer. compareTo sorts
 * ascending by priority. The list getters and setters lock on the group, but the lists they return
 * are used outside that lock. After destroy both lists are null.
 */
package com.belbetra.nv.map.overlay;

import java.util.ArrayList;

/**
 * 覆盖物图层实体类
 */
public class OverlayGroup implements Comparable<OverlayGroup> {

    public String               key;
    public ArrayList<Overlay>   hotlist   = new ArrayList<Overlay>();
    public int                  priority  = 0;
    public boolean              visible   = true;

    public ArrayList<Overlay>   focusItem = new ArrayList<Overlay>();
           
    @Override
    public int compareTo(OverlayGroup other) {
        // Any group compares greater than null.
        if(other == null) {
            return 1;
        }else if(this.priority< other.priority) {
            return -1;
        }else if(this.priority> other.priority) {
            return 1;
        }else {
            return 0;
        }
    }

    public ArrayList<Overlay> getHotlist() {
        // The lock covers only reading the field; a caller iterating the returned list holds no
        // lock.
        synchronized(this) {
            return hotlist;
        }
    }

    public void setHotlist(ArrayList<Overlay> hotList) {
        synchronized(this) {
            this.hotlist = hotList;
        }
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public ArrayList<Overlay> getFocusItem() {
        synchronized(this) {
            return focusItem;
        }
    }

    public void setFocusItem(ArrayList<Overlay> focusItem) {
        synchronized(this) {
            this.focusItem = focusItem;
        }
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Runs without the group lock. After destroy the list is null, so this call throws
     * NullPointerException.
     */
    public void clearFocusItem() {
        focusItem.clear();
    }

    /**
     * 加入到点击列表中
     * @param hotitem
     */
    public void setFocusItem(Overlay hotitem) {
        // Replaces the contents with the single given overlay but keeps the same list object, so
        // lists already obtained from getFocusItem see the change.
        synchronized(this) {
            focusItem.clear();
            focusItem.add(hotitem);
        }
    }

    /**
     * 在图层销毁的时候，要先把点击中， 同步列表中的所有的自定义覆盖物清除掉。
     */
    public void destroy() {
        // Lists are cleared before the fields are nulled, so any other code still holding them
        // sees them emptied.
        synchronized(this) {
            hotlist.clear();
            focusItem.clear();
            hotlist = null;
            focusItem = null;
        }
    }
    
    /**
     * 自定义图层是否可见
     * 
     * @return true 代表可见，false代表隐藏
     */
    public boolean isVisible() {
        return visible;
    }
    
    /**
     * 设置自定义图层可见性
     * 
     * @param visible
     *            true：可见 false：隐藏
     */
    public void setVisible(boolean visible) {
        // Changes only this flag; the overlays' own visible flags are left as they are.
        this.visible = visible;
    }
}
