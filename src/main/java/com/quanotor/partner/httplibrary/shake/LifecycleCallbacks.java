/*
 * Lets a shake open a dialog of recent network logs on whichever Activity is in the foreground.
 * Registered as Application activity callbacks, it stores the resumed Activity in mActivity. It
 * registers the accelerometer listener on resume only in debug mode and removes the listener on
 * every pause. The dialog text is the shared NetLogUtils queue, with the toString of each NetLog
 * separated by a blank line.
 */
package com.quanotor.partner.httplibrary.shake;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.quanotor.partner.httplibrary.PartnerHttpKit;

/**
 * DEBUG模式下摇一摇查看最近的网络日志
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Acceleration beyond gravity, in m/s², that a reading must exceed to count as a shake.
     */
    private static final float SHAKE_THRESHOLD = 15f;
    private final SensorManager mSensorManager;
    private Activity mActivity;

    private final SensorEventListener mShakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            // Example: a still phone reads about (0, 0, 9.81); the magnitude minus gravity is
            // about 0, so nothing happens. A reading of (25, 0, 9.8) has magnitude 26.85 and
            // exceeds gravity by 17.04, which is above 15, so the dialog opens.
            if (Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH > SHAKE_THRESHOLD) {
                showNetLog();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public LifecycleCallbacks(Application application) {
        // Taken from the Application, so no Activity context is kept here. It may be null, and
        // both uses check for that.
        mSensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
    }

    private void showNetLog() {
        // mActivity is null between a pause and the next resume, so a shake then shows nothing. A
        // finishing Activity is skipped too.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("网络日志")
                .setMessage(TextUtils.join("\n\n", NetLogUtils.getInstance().getQuene()))
                .setPositiveButton("关闭", null)
                .show();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The Activity is recorded even outside debug mode; only the sensor registration depends
        // on IS_DEBUG_MODE.
        mActivity = activity;
        if (PartnerHttpKit.IS_DEBUG_MODE && mSensorManager != null) {
            mSensorManager.registerListener(mShakeListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mActivity = null;
        if (mSensorManager != null) {
            // Removal does not check IS_DEBUG_MODE, so the listener comes off on pause even if the
            // flag changed after resume.
            mSensorManager.unregisterListener(mShakeListener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
