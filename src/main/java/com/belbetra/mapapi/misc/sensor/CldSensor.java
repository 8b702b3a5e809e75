package com.belbetra.mapapi.misc.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.belbetra.nv.env.CldNvBaseEnv;
import com.belbetra.nv.map.CldMapApi;
import com.belbetra.navisdk.utils.CldGuideRecord;

/**
 * 方向感应：未导航且地图处于车头向上模式时，按手机朝向旋转地图。
 * 用户双指旋转地图后（见 {@link #lastTurnDirectionTime}）一段时间内不按朝向旋转。
 */
public class CldSensor implements SensorEventListener {
	/** 双指旋转后暂停按朝向旋转的时间（毫秒） */
	private static final long TURN_PAUSE_TIME = 5 * 1000;
	/** 小于此角度变化时不旋转 */
	private static final int MIN_DELTA_ANGLE = 5;
	private static CldSensor instance;
	/** 最近一次双指旋转地图的时间 */
	public long lastTurnDirectionTime = 0;
	private SensorManager sensorManager;
	private final float[] rotationMatrix = new float[9];
	private final float[] orientation = new float[3];

	/**
	 * Created on first call; synchronized so two threads cannot each create an instance.
	 */
	public static synchronized CldSensor getInstance() {
		if (instance == null) {
			instance = new CldSensor();
		}
		return instance;
	}

	/**
	 * 初始化：注册方向传感器，设备无此传感器时不处理
	 */
	public void onInit() {
		Context context = CldNvBaseEnv.getAppContext();
		// A non-null sensorManager means setup already ran, so repeated calls never register the
		// listener twice.
		if (context == null || sensorManager != null) {
			return;
		}
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
			}
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Skip while the pause after a two-finger rotate lasts, during navigation, or when the
		// cursor mode is not 1.
		if (System.currentTimeMillis() - lastTurnDirectionTime < TURN_PAUSE_TIME
				|| CldGuideRecord.getInStance().isNaviStatu() || CldMapApi.getMapCursorMode() != 1) {
			return;
		}
		SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values);
		SensorManager.getOrientation(rotationMatrix, orientation);
		// Shifts the azimuth into 0..359, e.g. -30° becomes (-30 + 360) % 360 = 330.
		int azimuth = ((int) Math.toDegrees(orientation[0]) + 360) % 360;
		int delta = azimuth - CldMapApi.getMapRotationAngle();
		// Changes under 5 degrees are ignored so small jitter does not keep turning the map.
		if (Math.abs(delta) >= MIN_DELTA_ANGLE) {
			CldMapApi.rotate(delta);
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
