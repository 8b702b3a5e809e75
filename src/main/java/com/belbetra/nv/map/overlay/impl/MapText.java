/*
 * Text overlay that carries its content, colors, font size, alignment, screen offsets and
 * rotation, plus a Paint kept in step with the font size. Drawing code reads the protected getters
 * and sizes the label with measureText and getFontMetrics, both of which depend on that Paint.
 * Every constructor calls initData first, so the Paint exists and the defaults are in place before
 * any setter runs.
 */
package com.belbetra.nv.map.overlay.impl;

import android.graphics.Paint;
import android.graphics.Typeface;

import com.belbetra.nv.map.overlay.Overlay;

import hmi.packages.HPDefine;

public class MapText extends Overlay {
    private int fontsize;
    private int textColor;
    private int bgColor;
    private int alignType;
    private String content;
    /**
     * Alignment of the text block against its anchor point, kept apart from alignType.
     */
    private int layoutAlign = 32;
    private int xScreenOffset=0, yScreenOffset=0, rotationAngel;
    private Paint paint;

    public MapText(String content) {
        this.content = content;
        initData();
    }

    public MapText(String content, int alignType) {
        this.content = content;
        initData();
        // Assigned after initData, which would otherwise reset it to 3.
        this.alignType = alignType;
    }

    public MapText() {
        initData();
    }
    
    public int getRotationAngel() {
        return rotationAngel;
    }

    public MapText setRotationAngel(int rotationAngel) {
        this.rotationAngel = rotationAngel;
        return this;
    }

    /**
     * Defaults: alignType 3, opaque black text in ARGB, a fully transparent background (0) and
     * size 30. The constructor that takes an alignment type sets it after this.
     */
    private int initData() {
        alignType = 3;
        textColor = -16777216;
        fontsize = 30;
        bgColor = 0;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(fontsize);
        return 0;
    }

    protected String getContent() {
        return content;
    }

    public MapText setContent(String content) {
        this.content = content;
        return this;
    }

    protected int getAlignType() {
        return alignType;
    }

    public MapText setAlignType(int alignType) {
        this.alignType = alignType;
        return this;
    }

    /**
     * Changes only the Paint, so it affects measuring but no stored field.
     */
    public MapText setTypeface(Typeface type) {
        if (paint == null) {
            return this;
        }
        paint.setTypeface(type);
        return this;
    }

    protected int getTextColor() {
        return textColor;
    }

    public MapText setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    protected int getBgColor() {
        return bgColor;
    }

    public MapText setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    protected int getFontsize() {
        return fontsize;
    }

    /**
     * The Paint's text size is updated too, so that measureText and getFontMetrics reflect the new
     * size.
     */
    public MapText setFontsize(int fontsize) {
        this.fontsize = fontsize;
        if (paint != null) {
            paint.setTextSize(fontsize);
        }

        return this;
    }

    protected Paint.FontMetrics getFontMetrics() {
        return paint.getFontMetrics();
    }

    /**
     * Adds the width of the single character 一 to the text width. The first width is truncated to
     * int before the sum, and the sum is truncated again.
     */
    protected int measureText(String text) {
        int width = (int) ((int) paint.measureText(text) + paint
                .measureText("一"));
        return width;
    }

    @Override
    public Overlay setPosition(HPDefine.HPWPoint position) {
        return super.setPosition(position);
    }
    /**
     * 获取屏上x偏移量
     * @return
     */
    public int getxScreenOffset() {
		return xScreenOffset;
	}
    /**
     * 设置坐标点屏幕x偏移量
     * @param xScreenOffset
     * @return
     */
    public MapText setxScreenOffset(int xScreenOffset) {
		this.xScreenOffset = xScreenOffset;
		return this;
	}
    
    /**
     * 获取屏上y偏移量
     * @return
     */
	public int getyScreenOffset() {
		return yScreenOffset;
	}

	/**
	 * 设置坐标点屏幕y偏移量
	 * @param yScreenOffset
	 * @return
	 */
	public MapText setyScreenOffset(int yScreenOffset) {
		this.yScreenOffset = yScreenOffset;
		return this;
	}
	
	public int getLayoutAlign() {
		return layoutAlign;
	}
	
	/**
	 * 设置文字相对于坐标点的对齐类型
	 * @param align
	 * @return
	 */
	public MapText setLayoutAlign(int align) {
		this.layoutAlign = align;
		return this;
	}
}
