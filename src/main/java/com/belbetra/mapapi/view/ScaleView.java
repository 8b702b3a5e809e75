package com.belbetra.mapapi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.belbetra.mapapi.frame.CldMapSurround;
import com.belbetra.navisdk.utils.CldDataFromat;
import com.belbetra.nv.env.CldNvBaseEnv;

import hmi.mapctrls.HPMapView;

/**
 * 比例尺控件，由 {@link CldMapSurround.ScalDrawner} 绘制。
 * 各比例尺级别的像素/米比值缓存在 {@link #scaleRatioValue} 中，由 CldMapSurround.calScalLen 填充。
 */
public class ScaleView extends View {
	/** 比例尺级别数 */
	private static final int SCALE_LEVELS = 20;
	/** 各比例尺级别每米的像素数，未计算时为0 */
	public static double[] scaleRatioValue = new double[SCALE_LEVELS];
	private DrawInterface drawer = new CldMapSurround.ScalDrawner();

	public ScaleView(Context context) {
		super(context);
	}

	/**
	 * @return 该级别每米的像素数，级别无效或未计算时为0
	 */
	public static double getScaleRatioValue(int index) {
		// Out-of-range levels return 0, the same as a level not yet computed, instead of throwing.
		if (index < 0 || index >= SCALE_LEVELS) {
			return 0;
		}
		return scaleRatioValue[index];
	}

	/**
	 * @return 该级别比例尺代表的长度（米）
	 */
	public static double getScaleValue(int index) {
		HPMapView mapView = CldNvBaseEnv.getHpSysEnv().getMapView();
		// Returns 0 while the engine has no map view.
		return mapView != null ? mapView.getScaleValue(index) : 0;
	}

	/**
	 * @return 该级别比例尺的文字，如“500米”、“2.00公里”
	 */
	public static String getScaleText(int index) {
		// The cast drops fractional meters before formatting, e.g. 499.7 becomes 499.
		return CldDataFromat.meterDis2String((int) getScaleValue(index), 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The drawer's boolean result is not used here.
		drawer.onDraw(this, canvas);
	}

	/**
	 * 比例尺绘制接口
	 */
	public interface DrawInterface {
		boolean onDraw(View view, Canvas canvas);
	}
}
