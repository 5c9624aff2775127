/*
 * Shows the steps counted since this screen opened. The first step-counter reading becomes the
 * base, and every later reading is shown as its difference from that base. The listener is
 * registered in onResume and removed in onPause. If the device has no such sensor, the count stays
 * at 0 and a tip explains why.
 */
package com.welnorex.jiangsugz.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnorex.jiangsugz.BaseActivity;
import com.welnorex.jiangsugz.R;

/**
 * Counts the steps walked since the screen opened, from the device's step counter sensor. The
 * sensor's total keeps counting while another app (the map's directions) is in front, so the first
 * reading stays the base and the count catches up on return.
 */
public class StepCountActivity extends BaseActivity implements SensorEventListener {
    private TextView tvStep;
    private TextView tvTip;
    private SensorManager sensorManager;
    private Sensor stepSensor;
    /**
     * -1 means there has been no reading yet. The step counter never reports a negative value, so
     * the first reading always replaces it.
     */
    private float baseSteps = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step_count);
        initView();
    }

    @Override
    protected void initView() {
        tvStep = (TextView) findViewById(R.id.tv_step);
        tvTip = (TextView) findViewById(R.id.tv_tip);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null) {
            stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        }
        tvStep.setText("0");
        // When the sensor is missing, onResume and onPause skip registering because stepSensor is
        // null.
        if (stepSensor == null) {
            tvTip.setText("当前设备不支持计步");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (stepSensor != null) {
            sensorManager.registerListener(this, stepSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (stepSensor != null) {
            // Nothing updates while the screen is paused. The base is kept, so the first reading
            // after returning includes the steps taken while away.
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length == 0) {
            return;
        }
        // Example: a first reading of 1200 becomes the base and shows 0. A later reading of 1250
        // shows 50.
        if (baseSteps < 0) {
            baseSteps = event.values[0];
        }
        // The cast drops any fraction of the float value.
        tvStep.setText(String.valueOf((int) (event.values[0] - baseSteps)));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
