/*
 * Works out the phone's heading from the latest accelerometer and magnetometer readings, each kept
 * in its own array. Every sensor event recomputes the rotation matrix and the azimuth. start
 * registers both sensors and stop unregisters them, and isStart follows these calls.
 */
package com.solnenix.twowheeler.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the phone's heading (degrees from north, 0 to 360) from the rotation sensors.
 */
public class MyOrientationListener implements SensorEventListener {

    private final SensorManager mSensorManager;
    private final float[] mGravity = new float[3];
    private final float[] mGeomagnetic = new float[3];
    private OnOrientationListener mListener;
    private boolean mStart;
    /**
     * The last heading reported, starting at 0.
     */
    private float mLastX;

    public MyOrientationListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public boolean isStart() {
        return mStart;
    }

    public void start() {
        // Without a sensor service nothing registers and mStart stays unchanged.
        if (mSensorManager == null) return;
        Sensor acc = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        if (acc != null) mSensorManager.registerListener(this, acc, SensorManager.SENSOR_DELAY_UI);
        if (mag != null) mSensorManager.registerListener(this, mag, SensorManager.SENSOR_DELAY_UI);
        // Set even when the device has neither sensor.
        mStart = true;
    }

    public void stop() {
        if (mSensorManager == null) return;
        mSensorManager.unregisterListener(this);
        mStart = false;
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        mListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            System.arraycopy(event.values, 0, mGravity, 0, 3);
        } else {
            System.arraycopy(event.values, 0, mGeomagnetic, 0, 3);
        }
        float[] r = new float[9];
        // Fails, for example, while one of the arrays still holds only zeros, so no heading is
        // sent.
        if (!SensorManager.getRotationMatrix(r, null, mGravity, mGeomagnetic)) return;
        float[] values = new float[3];
        SensorManager.getOrientation(r, values);
        // The azimuth in radians ranges from -π to π. For example, -90° becomes 270°.
        float x = (float) ((Math.toDegrees(values[0]) + 360) % 360);
        // Changes under one degree are not reported.
        if (Math.abs(x - mLastX) >= 1 && mListener != null) {
            mLastX = x;
            mListener.onOrientationChanged(x);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
