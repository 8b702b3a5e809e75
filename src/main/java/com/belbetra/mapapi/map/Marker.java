/*
 * Marker extends MapMarker so that callers can work in LatLng and ordinary Android images. A
 * position is converted with latLng2Cld and stored as an integer HPWPoint. An image is wrapped in
 * a MarkImageDesc, whether it comes as an ndz resource id, a View or a BitmapDrawable. Alpha and
 * angle are cached in fields, and each change makes resetImageDesc redraw the image held in
 * initImage as a new rotated, faded bitmap, so setInitImage must be called before setAlpha or
 * setRotate. A list of RotateMoveStorage entries, with index and time fields, is kept for other
 * code to read and advance.
 */
package com.belbetra.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.belbetra.mapapi.model.LatLng;
import com.belbetra.mapapi.search.SDKInitializer;
import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapController;
import com.belbetra.nv.map.overlay.impl.MapMarker;
import com.belbetra.nv.map.overlay.impl.MarkImageDesc;
import com.belbetra.nv.map.overlay.impl.OverlayUtils;
import com.belbetra.nv.map.overlay.impl.RotateMoveStorage;

import hmi.packages.HPDefine;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图覆盖物
 * 
 */
public class Marker extends MapMarker {

	/**
	 * 保存初始化时的显示对象
	 */
	private MarkImageDesc initImage;

	/**
	 * 设置锚点位置
	 * 
	 * @param point
	 */
	public void setPosition(LatLng point) {
		if (null != point) {
			// The converted value replaces the local reference, and the long casts below truncate
			// toward zero, so a converted longitude of 12345.9 is stored as 12345.
			point = SDKInitializer.CoordinateConvert.latLng2Cld(point);
			HPDefine.HPWPoint p = new HPDefine.HPWPoint();
			p.x = (long) point.longitude;
			p.y = (long) point.latitude;
			setPosition(p);
		}
	}

	/**
	 * 设置图片描述
	 */
	public void setImageNdzResouceId(int resourceId) {
		MarkImageDesc markImage = new MarkImageDesc();
		markImage.setImageData(new Integer(resourceId));
		setImageDesc(markImage);
	}

	/**
	 * 设置layout
	 * 
	 * @param view
	 */
	public void setLayout(View view) {
		MarkImageDesc markImage = new MarkImageDesc();
		markImage.setImageData(view);
		setImageDesc(markImage);
	}

	/**
	 * 设置图标
	 * 
	 * @param drawable
	 */
	public void setIcon(Drawable drawable) {
		MarkImageDesc markImage = new MarkImageDesc();
		// A Drawable that is not a BitmapDrawable throws ClassCastException at this cast.
		markImage.setImageData((BitmapDrawable) drawable);
		setImageDesc(markImage);
	}

	/**
	 * 获取图标
	 * 
	 * @return
	 */
	public Object getIcon() {
		MarkImageDesc markDesc = getImageDesc();
		return markDesc.getImageData();
	}

	public MarkImageDesc getInitImage() {
		return initImage;
	}

	public void setInitImage(MarkImageDesc initImage) {
		this.initImage = initImage;
	}

	/**
	 * No inverse conversion is applied, so the values come back in the same space that setPosition
	 * stored after latLng2Cld. With no position set, a fresh LatLng with its default fields is
	 * returned.
	 */
	public LatLng getLatLng() {
		LatLng l = new LatLng();
		HPDefine.HPWPoint point = getPosition();
		if (null != point) {
			l.longitude = point.x;
			l.latitude = point.y;
		}
		return l;
	}

	/**
	 * 设置透明的
	 */
	public void setAlpha(float alpha) {
		// The value is stored before the redraw so resetImageDesc reads the new alpha together
		// with the current angle. Alpha is not clamped here.
		setAlphaValue(alpha);
		resetImageDesc(getAlphaValue(), getAngle(), true);
	}

	/**
	 * 设置旋转角
	 */
	public void setRotate(float rotate) {
		setAngle(rotate);
		resetImageDesc(getAlphaValue(), getAngle(), true);
	}

	/**
	 * 设置旋转角
	 */
	public void setRotate(float rotate, boolean isRefresh) {
		setAngle(rotate);
		resetImageDesc(getAlphaValue(), getAngle(), isRefresh);
	}

	/**
	 * 更新显示对象
	 * 
	 * @param alpha
	 * @param rotate
	 * @param refresh
	 *            是否需要刷新地图
	 */
	private void resetImageDesc(float alpha, float rotate, boolean refresh) {
		// Each redraw starts from initImage, not from the current image, so rotations do not add
		// up: setRotate(30) then setRotate(45) shows 45 degrees, not 75. initImage must be
		// non-null at this point.
		Object obj = getInitImage().getImageData();
		if (null != obj) {
			if (obj instanceof BitmapDrawable) {
				Bitmap bm = drawableToBitmap((Drawable) obj);
				Bitmap rotateBitmap = rotateBitmap(bm, rotate);
				// Alpha is scaled to a paint alpha from 0 to 255 and truncated, so 0.5f gives
				// (int) 127.5 = 127.
				Bitmap newBitmap = getTransparentBitmap(rotateBitmap,
						(int) (alpha * 255));
				// Once the faded copy exists, the intermediate bitmaps are recycled and only
				// newBitmap is kept for display.
				if (null != bm) {
					bm.recycle();
				}
				if (null != rotateBitmap) {
					rotateBitmap.recycle();
				}
				BitmapDrawable rotateDrawable = new BitmapDrawable(CldNvBaseEnv
						.getAppContext().getResources(), newBitmap);
				// setIcon wraps the result in a new MarkImageDesc, so initImage stays untouched as
				// the source for later alpha or angle changes.
				setIcon(rotateDrawable);
			} else if (obj instanceof View) {
				View view = (View) obj;
				// A detached View has no size yet, so it is measured with UNSPECIFIED and laid out
				// at its measured size before being rendered into a bitmap.
				view.measure(View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
						.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				view.layout(0, 0, view.getMeasuredWidth(),
						view.getMeasuredHeight());
				view.buildDrawingCache();
				Bitmap bitmap = OverlayUtils.loadBitmapFromView(view);
				bitmap = rotateBitmap(bitmap, rotate);

				Bitmap newBitmap = getTransparentBitmap(bitmap,
						(int) (alpha * 255));
				BitmapDrawable b = new BitmapDrawable(newBitmap);
				setImageDesc(new MarkImageDesc(b));
			}
			// 判断是否需要刷新整个地图
			if (refresh) {
				CldMapController.getInstatnce().updateMap(true);
			}
		}

	}

	private static Bitmap drawableToBitmap(Drawable drawable) {
		// The bitmap takes the drawable's intrinsic size. It uses ARGB_8888 when the drawable is
		// not opaque, keeping transparency, and RGB_565 otherwise.
		Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
						: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		drawable.draw(canvas);
		return bitmap;
	}

	private static Bitmap rotateBitmap(Bitmap oldbmp, float degree) {
		Matrix matrix = new Matrix();
		// Rotating about the centre with the filter on gives a bitmap sized to the rotated bounds,
		// so a 100x50 image turned 90 degrees comes back 50x100.
		matrix.setRotate(degree, oldbmp.getWidth() / 2.0F, oldbmp.getHeight() / 2.0F);
		Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, oldbmp.getWidth(),
				oldbmp.getHeight(), matrix, true);
		return newbmp;
	}

	/**
	 * The source is drawn onto a transparent ARGB_8888 bitmap of the same size with the paint
	 * alpha set to number, which scales every pixel's alpha by number/255.
	 */
	private static Bitmap getTransparentBitmap(Bitmap sourceImg, int number) {
		Bitmap bitmap = Bitmap.createBitmap(sourceImg.getWidth(),
				sourceImg.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmap);
		Paint mPaint = new Paint();
		mPaint.setAlpha(number);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
		canvas.drawBitmap(sourceImg, 0, 0, mPaint);
		return bitmap;
	}

	/**
	 * Degrees, passed straight to Matrix.setRotate by resetImageDesc.
	 */
	private float angle;

	public float getAngle() {
		return angle;
	}

	private void setAngle(float angle) {
		this.angle = angle;
	}

	/**
	 * Defaults to 0, so a setRotate before any setAlpha redraws with paint alpha 0.
	 */
	private float alphaValue;

	private float getAlphaValue() {
		return alphaValue;
	}

	private void setAlphaValue(float alphaValue) {
		this.alphaValue = alphaValue;
	}

	/**
	 * 保存每一次动态贴合数据
	 */
	private List<RotateMoveStorage> rotateMoveStorages = new ArrayList<RotateMoveStorage>();
	/**
	 * 记录当前执行贴合的索引
	 */
	private int currentRotateMoveIndex = -1;
	/**
	 * 记录当前执行旋转的索引
	 */
	private int currentRotateIndex = -1;
	/**
	 * 记录当前执行移动的索引
	 */
	private int currentMoveIndex = -1;
	/**
	 * 上一次旋转执行时间
	 */
	private long lastRotateTime = 0;

	/**
	 * A null entry is ignored. The from and to locations are converted in place on the passed
	 * object, so the caller must pass coordinates that have not been converted yet.
	 */
	public void addRotateMoveStorage(RotateMoveStorage rms) {
		if (null == rotateMoveStorages)
			rotateMoveStorages = new ArrayList<RotateMoveStorage>();
		if (null != rms) {
			if (null != rms.fromLocation) {
				rms.fromLocation = SDKInitializer.CoordinateConvert
						.latLng2Cld(rms.fromLocation);
			}
			if (null != rms.toLocation) {
				rms.toLocation = SDKInitializer.CoordinateConvert
						.latLng2Cld(rms.toLocation);
			}
			rotateMoveStorages.add(rms);
		}
	}

	public void clearRotateMoveStorages() {
		if (null != rotateMoveStorages) {
			rotateMoveStorages.clear();
		}
	}

	/**
	 * Returns the live list, so changes made by the caller affect this marker.
	 */
	public List<RotateMoveStorage> getRotateMoveStorages() {
		return rotateMoveStorages;
	}

	public int getCurrentRotateMoveIndex() {
		return currentRotateMoveIndex;
	}

	public void setCurrentRotateMoveIndex(int currentRotateMoveIndex) {
		this.currentRotateMoveIndex = currentRotateMoveIndex;
	}

	/**
	 * Appends to the existing list rather than replacing it, and unlike addRotateMoveStorage it
	 * does not convert any coordinates.
	 */
	public void setRotateMoveStorages(List<RotateMoveStorage> rotateMoveStorages) {
		if (null == this.rotateMoveStorages) {
			this.rotateMoveStorages = new ArrayList<RotateMoveStorage>();
		}
		if (null != rotateMoveStorages) {
			this.rotateMoveStorages.addAll(rotateMoveStorages);
		}
	}

	public int getCurrentRotateIndex() {
		return currentRotateIndex;
	}

	public void setCurrentRotateIndex(int currentRotateIndex) {
		this.currentRotateIndex = currentRotateIndex;
	}

	public int getCurrentMoveIndex() {
		return currentMoveIndex;
	}

	public void setCurrentMoveIndex(int currentMoveIndex) {
		this.currentMoveIndex = currentMoveIndex;
	}

	public long getLastRotateTime() {
		return lastRotateTime;
	}

	public void setLastRotateTime(long lastRotateTime) {
		this.lastRotateTime = lastRotateTime;
	}

}
