/*
 * Abstract base that stores the per-item state of a map overlay: world position, rect, visibility,
 * clickability, scale, z-order, an offset triple, extension data, a Bundle and four callback
 * slots. It only holds this state and draws nothing itself. setzIndex, setPosition, setVisible and
 * setCanClick return this for chaining, while the other setters return void.
 */
package com.belbetra.nv.map.overlay;

import android.os.Bundle;

import com.belbetra.nv.map.overlay.listener.IOverlayDrawListener;
import com.belbetra.nv.map.overlay.listener.IOverlayOnClickListener;
import com.belbetra.nv.map.overlay.listener.IOverlayOnLongClickListener;

import hmi.packages.HPDefine;

public abstract class Overlay {
    private Object              dataEx;
    private HPDefine.HPWPoint         position;
    private HPDefine.HPIRect          rect;
    /**
     * Set independently of positiveX and positiveY; the class never checks one against the others.
     */
    private boolean             isPositive     = false;
    private float               positiveX;
    private float               positiveY;
    private boolean             visible        = true;
    private boolean             canClick       = true;
    /**
     * Starts as an empty Bundle, so getBundle is non-null unless setBundle is given null.
     */
    private Bundle              bundle         = new Bundle();
    /**
     * Defaults to 1.0 until setScal changes it.
     */
    private float               scal           = 1.0f;
    private int                 zIndex;
    private IOverlayOnClickListener     onClickListener;
    private IOverlayOnLongClickListener onLongClickListener;
    private IOverlayDrawListener        onDrawListener;
    private IOverlayDrawAllowListener   onDrawAllowListener;

    /**
     * 设置自定义Overlay点击响应监听器
     * 
     * @param onClickListener
     */
    public void setOnClickListener(IOverlayOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public IOverlayOnClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * 设置自定义Overlay长按监听器
     * 
     * @param onLongClickListener
     */
    public void setOnLongClickListener(IOverlayOnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public IOverlayOnLongClickListener getOnLongClickListener() {
        return onLongClickListener;
    }

    /**
     * 设置自定义Overlay绘制监听器
     * 
     * @param onDrawListener
     */
    public void setOnDrawListener(IOverlayDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }

    public IOverlayDrawListener getOnDrawListener() {
        return onDrawListener;
    }

    /**
     * 设置自定义图层绘制是否许可监听器
     * 
     * @param onDrawAllowListener
     */
    public void setOnDrawAllowListener(IOverlayDrawAllowListener onDrawAllowListener) {
        this.onDrawAllowListener = onDrawAllowListener;
    }

    public IOverlayDrawAllowListener getOnDrawAllowListener() {
        return onDrawAllowListener;
    }

    /**
     * Callback asking whether drawing is currently permitted. The overlay only stores it and never
     * calls it.
     */
    public interface IOverlayDrawAllowListener {
        boolean isAllow();
    }

    public int getzIndex() {
        return zIndex;
    }

    /**
     * Returns this, so calls chain, as in overlay.setzIndex(2).setVisible(false).
     */
    public Overlay setzIndex(int zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public Object getDataEx() {
        return dataEx;
    }

    /**
     * 设置自定义Overlay扩展数据
     * 
     * @param dataEx
     */
    public void setDataEx(Object dataEx) {
        this.dataEx = dataEx;
    }

    /**
     * Creates empty position and rect objects so their getters return non-null values until they
     * are replaced. The constructor is protected, so only subclasses can build an overlay.
     */
    protected Overlay() {
        position = new HPDefine.HPWPoint();
        rect = new HPDefine.HPIRect();
    }

    public HPDefine.HPWPoint getPosition() {
        return position;
    }

    public Overlay setPosition(HPDefine.HPWPoint position) {
        // Keeps the caller's object by reference, so later edits to it by the caller show through
        // getPosition.
        this.position = position;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * 自定义Overlay是否可见
     * 
     * @param visible
     */
    public Overlay setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public HPDefine.HPIRect getRect() {
        return rect;
    }

    public void setRect(HPDefine.HPIRect rect) {
        this.rect = rect;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public Overlay setCanClick(boolean canClick) {
        this.canClick = canClick;
        return this;
    }

    public float getScal() {
        return scal;
    }

    public void setScal(float scal) {
        this.scal = scal;
    }

    public boolean isPositive() {
        return isPositive;
    }

    public void setPositive(boolean isPositive) {
        this.isPositive = isPositive;
    }

    public float getPositiveX() {
        return positiveX;
    }

    public void setPositiveX(float positiveX) {
        this.positiveX = positiveX;
    }

    public float getPositiveY() {
        return positiveY;
    }

    public void setPositiveY(float positiveY) {
        this.positiveY = positiveY;
    }
}
