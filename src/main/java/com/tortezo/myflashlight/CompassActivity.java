/*
 * Shows a compass image that turns with the device's heading. onCreate builds an ImageCompass,
 * adds it to the compassLin container and registers for orientation updates. onSensorChanged
 * passes each azimuth to the view, which redraws itself. Updates are registered in onCreate and
 * onRestart and unregistered in onStop and onDestroy.
 */
package com.tortezo.myflashlight;

import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

public class CompassActivity extends AppCompatActivity implements SensorListener {
    LinearLayout compassbg;
    ImageCompass imageCompass;
    SensorManager sensorManager;
    /**
     * This is the integer sensor constant used by the older SensorListener API, not a Sensor
     * object.
     */
    static final int sensor = SensorManager.SENSOR_ORIENTATION;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);

        compassbg = findViewById(R.id.compassLin);
        imageCompass = new ImageCompass(this);
        compassbg.addView(imageCompass);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.registerListener(this, sensor);
    }

    public void onSensorChanged(int sensorType,float[] values)
    {
        // Rotate the compass image to the orientation azimuth
        if(sensorType == SensorManager.SENSOR_ORIENTATION)
        {
            // values[0] is the azimuth in degrees, and the cast truncates it, so 359.7 becomes
            // 359.
            imageCompass.setDirection((int)values[0]);
        }


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
    }
    public void onAccuracyChanged(int sensorType,int accuracy) {
        }
    protected void onStop()
    {
        super.onStop();
        // Unregistering here stops updates while the activity is hidden; onRestart registers the
        // listener again.
        sensorManager.unregisterListener(this);
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Orientation updates start again when the activity comes back from onStop.
        sensorManager.registerListener(this, sensor);
    }

    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
