/*
 * Detects shakes from accelerometer samples. Registration begins in the constructor, each accepted
 * sample is compared with the one before it, and a large enough change per millisecond fires the
 * callback. The last readings and the last time are shared across calls; start resets the time, so
 * the next sample after a start only primes the readings.
 */
package com.soltevik.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听：创建后即开始监听加速度传感器，摇动速度超过阈值时回调OnShakeListener
 */
public class ShakeListener implements SensorEventListener {
	/** 速度阈值，摇动速度达到这个值后产生作用 */
	private static final int SPEED_SHRESHOLD = 2000;
	/** 两次检测的时间间隔(毫秒) */
	private static final int UPTATE_INTERVAL_TIME = 70;

	private SensorManager sensorManager;
	private Sensor sensor;
	private OnShakeListener onShakeListener;
	private Context mContext;
	// 上一次的加速度与时间
	private float lastX;
	private float lastY;
	private float lastZ;
	private long lastUpdateTime;

	/**
	 * The context is used only to get the sensor service, on every start.
	 */
	public ShakeListener(Context c) {
		mContext = c;
		start();
	}

	/**
	 * 开始监听
	 */
	public void start() {
		sensorManager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		if (sensor != null) {
			// 先注销，重复调用start不会重复注册
			sensorManager.unregisterListener(this);
			// Zero marks the next sample as the first one, so a restart does not compare against
			// stale readings.
			lastUpdateTime = 0;
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	/**
	 * 停止监听
	 */
	public void stop() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// Samples that come less than 70 ms after the last accepted one are dropped, which also
		// caps how often onShake can fire.
		if (timeInterval < UPTATE_INTERVAL_TIME) {
			return;
		}
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		boolean first = lastUpdateTime == 0;
		lastUpdateTime = currentUpdateTime;

		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		if (first) {
			return;
		}
		// 加速度的变化量除以时间间隔，得到"摇动速度"
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)
				/ timeInterval * 10000;
		if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
			// Each sample that qualifies fires the callback again, so one long shake can call
			// onShake several times, at most once per accepted sample.
			onShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 摇动回调
	 */
	public interface OnShakeListener {
		public void onShake();
	}
}
