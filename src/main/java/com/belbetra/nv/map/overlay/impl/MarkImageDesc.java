/*
 * Describes what a marker shows. That is the image data (a picture id as Integer, a Bitmap, a
 * BitmapDrawable or a View), an optional separate image for the focused state and a requested
 * size. It also holds an optional list of animation frames with a current index.
 * MapMarker.setImageDesc reads the image data to work out the marker's size.
 */
package com.belbetra.nv.map.overlay.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MarkImageDesc {
    private List<FrameStorage> frameStorages;
    private int currentIndex = 0;

    public long lastUpdateTime = 0;
    public int width = 0;
    public int height = 0;
    private Object imageData; //!<图像数据,可以是图像或者id
    private Object focusImageData; //获得焦点时显示不同的图片
    
    /**
     * Set by MapMarker to the view that a bitmap was rendered from.
     */
    protected View v = null;
    
    /**
     * A plain Object matches none of the types that MapMarker.setImageDesc checks, so passing this
     * descriptor leaves the marker's size as it was.
     */
    public MarkImageDesc() {
        imageData = new Object();
        focusImageData = imageData;
    }

    public MarkImageDesc(int id) {
        imageData = new Integer(id);
        focusImageData = imageData;
    }

    public MarkImageDesc(Bitmap img) {
        imageData = img;
        focusImageData = imageData;
    }

    public MarkImageDesc(BitmapDrawable img) {
        imageData = img;
        focusImageData = imageData;
    }
    
    public MarkImageDesc(View view) {
        imageData = view;
        focusImageData = imageData;
    }

	protected Object getFocusImageData() {
		return focusImageData;
	}

	public void setFocusImageData(Object focusImageData) {
		this.focusImageData = focusImageData;
	}

	public Object getImageData() {
        return imageData;
    }

    /**
     * Resets the focus image to the new image, so setFocusImageData must be called afterwards to
     * keep a separate one.
     */
    public MarkImageDesc setImageData(Object imageData) {
        this.imageData = imageData;
        focusImageData = imageData;
        return this;
    }
    
    public MarkImageDesc setImageData(Object imageData,int width,int height) {
        this.imageData = imageData;
        focusImageData = imageData;
        this.width = width;
        this.height = height;
        return this;
    }

    /**
     * Copies the entries into a list owned by this object, and null just clears it. getFrames
     * returns null until this is first called.
     */
    public MarkImageDesc setFrames(List<FrameStorage> frames) {
        if (frameStorages == null) {
            frameStorages = new ArrayList<FrameStorage>();
        }
        frameStorages.clear();
        if (frames != null) {
            frameStorages.addAll(frames);
        }
        return this;
    }

    public List<FrameStorage> getFrames() {
        return frameStorages;
    }

    public int getCurrentFrameIndex() {
        return currentIndex;
    }

    public MarkImageDesc setcurrentFrameIndex(int currentFrameIndex) {
        this.currentIndex =  currentFrameIndex;
        return this;
    }

}
