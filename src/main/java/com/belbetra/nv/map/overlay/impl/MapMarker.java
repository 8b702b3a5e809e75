/*
 * Holds one map marker overlay: its image description, the size derived from that image, the
 * drawing position, rotation, screen offsets, alignment and focus flag. setImageDesc is the entry
 * point. It turns the image data into an original size (orgWidth/orgHeight) and a drawn size
 * (width/height). setScal later recomputes the drawn size from the original size. Sizes for
 * picture ids come from the engine's picture cache first. On a miss they come from the picture
 * resource API, and the result is written back into the cache.
 */
package com.belbetra.nv.map.overlay.impl;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.belbetra.log.CldLog;
import com.belbetra.nv.datastruct.CldBaseGlobalvas;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.nv.map.overlay.Overlay;

import hmi.facades.HWPicresAPI;
import hmi.packages.HPDefine;
import hmi.packages.HPSysEnv;

public class MapMarker extends Overlay {
	
    private View layout;
	private int         drawX;
	
	private int         drawY;
	private int         width;
	private int         height;
	private int 		rotateAngle;
    private int 		orgWidth;
    private int 		orgHeight;
    
    private boolean 	isFocus = false;
    
    
    private int xScreenOffset=0, yScreenOffset=0;

    private MarkImageDesc imageDesc = null;

    /**
     * Default alignment of the image against its anchor point. MapText uses the same default for
     * its layoutAlign.
     */
    private int alignType = 32;// 图片对齐方式
	/**
	 * 角度
	 * @return
	 */
	public int getRotateAngle() {
		return rotateAngle;
	}

	/**
	 * 角度
	 */
	public void setRotateAngle(int rotateAngle) {
		this.rotateAngle = rotateAngle;
	}

	@Override
	public Overlay setPosition(HPDefine.HPWPoint position) {
		return super.setPosition(position);
	}

	@Override
	public HPDefine.HPWPoint getPosition() {
		return super.getPosition();
	}

	public MarkImageDesc getImageDesc() {
		return imageDesc;
	}

	/**
	 * The descriptor must not be null, because its image data is read at once. Picture ids are
	 * scaled by the global base scale: a 40x30 picture with baseScal 1.5 gives width 60 and height
	 * 45. Bitmap and BitmapDrawable sizes are taken unscaled. An id known to neither the cache nor
	 * the resource API leaves orgWidth and orgHeight at their previous values, so a new marker
	 * gets size 0.
	 */
	public MapMarker setImageDesc(MarkImageDesc imageDesc) {
		this.imageDesc = imageDesc;
		Object obj = this.imageDesc.getImageData(); //!<图像数据,可以是图像或者id
		float scal = CldBaseGlobalvas.getInstance().baseScal;
		if (obj instanceof Integer) {
			
			// A cache hit avoids querying the picture resource API.
			HPDefine.HPSize data = CldMapApi.getEnginePicCache((Integer)obj);
			if(data != null) {
				orgWidth = data.width;
				orgHeight = data.height;
			}
			else {
		    	HPSysEnv env = CldNvBaseEnv.getHpSysEnv();
		    	HWPicresAPI pPicResAPI = (HWPicresAPI)env.getPicresAPI();
		    	HWPicresAPI.HWPRImage imgInfo  =  pPicResAPI.getImageInfoByUId((Integer)obj);  	
		    	if(imgInfo != null) {
		    		// Store the size so that later lookups for this id hit the cache.
		    		CldMapApi.setEnginePicCache((Integer)obj, new HPDefine.HPSize(imgInfo.uiWidth, imgInfo.uiHeight));
		    		orgWidth = imgInfo.uiWidth;
		    		orgHeight = imgInfo.uiHeight;
		    	}		
			}
			// The cast truncates: 45 * 1.5 = 67.5 gives 67.
			width = (int) (orgWidth*scal);
			height = (int) (orgHeight*scal);
		} else if (obj instanceof Bitmap) {
			Bitmap img = (Bitmap) obj;
			orgWidth = width = img.getWidth();
			orgHeight = height = img.getHeight();
		} else if (obj instanceof BitmapDrawable ) {
			BitmapDrawable img = (BitmapDrawable) obj;
			orgWidth = width = img.getBitmap().getWidth();
			orgHeight = height = img.getBitmap().getHeight();
		} else if (obj instanceof View) { 
			View view = (View) obj;
			// Measuring with UNSPECIFIED specs and laying out at the measured size gives the view
			// its natural size, so it can be rendered into a bitmap.
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
			view.buildDrawingCache();
			// The width and height of the caller's descriptor are passed on as the requested
			// bitmap size.
			Bitmap bitmap = OverlayUtils.loadBitmapFromView(view,imageDesc.width,imageDesc.height);
			BitmapDrawable drawable = new BitmapDrawable(bitmap);
			orgWidth = width = bitmap.getWidth();
			orgHeight = height = bitmap.getHeight();
			layout = view;

			// The marker's descriptor is replaced by one that holds the rendered bitmap. The
			// recursive call takes the BitmapDrawable branch. The source view stays reachable
			// through layout and desc.v.
			MarkImageDesc desc = new MarkImageDesc(drawable);
			desc.v = view;
			setImageDesc(desc);
		}
		return this;
	}

	// ////////////////////////////////////////////////// //
	// /////////////以下为频繁操作内部变量/////////////////// //
	// ////////////////////////////////////////////////// //
	protected int getDrawX() {
		return drawX;
	}

	protected void setDrawX(int drawX) {
		this.drawX = drawX;
	}

	protected int getDrawY() {
		return drawY;
	}

	protected void setDrawY(int drawY) {
		this.drawY = drawY;
	}

	public MapMarker() {
	}

	protected int getWidth() {
		return width;
	}

	protected int getHeight() {
		return height;
	}
	
	/**
	 * The drawn size becomes the original size times the global base scale times the value getScal
	 * returns after super.setScal. For example, orgWidth 40, baseScal 1.5 and scale 2 give width
	 * 120. Sizes set through setWidth, setHeight or setMarkerSizeByBGImg are overwritten here,
	 * because those methods do not change orgWidth or orgHeight.
	 */
	@Override
	public void setScal(float scal)
	{
		super.setScal(scal);
		float baseScal =  CldBaseGlobalvas.getInstance().baseScal;
		float scalet = baseScal * this.getScal();
		if(orgHeight==0 || orgHeight==0)
		{
			return;
		}
		width = (int) (orgWidth*scalet);
		height = (int) (orgHeight*scalet);
	}

	public int getAlignType() {
		return alignType;
	}

	public MapMarker setAlignType(int alignType) {
		this.alignType = alignType;
		return this;
	}

	public int getxScreenOffset() {
		return xScreenOffset;
	}

	public void setxScreenOffset(int xScreenOffset) {
		this.xScreenOffset = xScreenOffset;
	}

	public int getyScreenOffset() {
		return yScreenOffset;
	}

	public void setyScreenOffset(int yScreenOffset) {
		this.yScreenOffset = yScreenOffset;
	}

	/**
	 * 生成标记图片的视图
	 * @return
	 */
	public View getLayout() {
		return layout;
	}

	public boolean isFocus() {
		return isFocus;
	}

	protected void setFocus(boolean isFocus) {
		this.isFocus = isFocus;
	}
	
	/**
	 * Returns the stored value. orgWidth is left unchanged, so the next setScal replaces this
	 * width.
	 */
	public int setWidth(int in_width) {
		width = in_width;
		return width;
	}
	
	public int setHeight(int in_height) {
		height = in_height;
		return height;
	}
	
	/**
	 * Sizes the marker from a background picture id rather than from its image descriptor. A
	 * 100x40 picture with scal 0.5 gives 50x20, and an unknown id gives 0x0.
	 */
	protected void setMarkerSizeByBGImg(int imgId,float scal){
    	int in_width=0,in_height=0;
    	int[] imgSize = getImgSizeById(imgId);
    	in_width = imgSize[0];
    	in_height = imgSize[1];
    	
    	this.setWidth((int)(in_width*scal));
    	this.setHeight((int)(in_height*scal));
    }
	
	/**
	 * Returns a two-element array holding width then height. Both are 0, and an error is logged,
	 * when neither the engine cache nor the picture resource API knows the id.
	 */
	protected int[] getImgSizeById(int imgId) {
		int[] ret = new int[2];
    	HPDefine.HPSize data = CldMapApi.getEnginePicCache(imgId);
    	int in_width=0,in_height=0;
    	if(data != null)
    	{
    		in_width = data.width;
    		in_height = data.height;
    	}else{
    		HPSysEnv env = CldNvBaseEnv.getHpSysEnv();
			HWPicresAPI pPicResAPI = (HWPicresAPI)env.getPicresAPI();
			HWPicresAPI.HWPRImage imgInfo  =  pPicResAPI.getImageInfoByUId(imgId);
			if(imgInfo != null) {
				CldMapApi.setEnginePicCache(imgId, new HPDefine.HPSize(imgInfo.uiWidth, imgInfo.uiHeight));
				in_width = imgInfo.uiWidth;
	    		in_height = imgInfo.uiHeight;
			} else {
				CldLog.e("getImgSizeById", "can not find the image "+imgId);
			}
    	}
    	ret[0] = in_width;
    	ret[1] = in_height;
		return ret;
	}
	

}
