/*
 * Checks that the ImageCompass first in compassLin follows orientation sensor events only while
 * CompassActivity is resumed, and that drawing rotates about the view's centre. Events are pushed
 * through the shadow SensorManager, so the activity hears them only while its listener is
 * registered.
 */
package com.tortezo.myflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
    Telefon telefon = new Telefon(true);
    SensorManager sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    Sensor pusula = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
    long zaman;

    @After
    public void kapat() {
        telefon.kapat();
    }

    /** The host's sensor reports an azimuth, often enough for Android's legacy smoothing to settle on it. */
    private void yon(float azimut) {
        for (int k = 0; k < 20; k++) {
            // Timestamps are in nanoseconds, so each event comes 20 ms after the last.
            zaman += 20_000_000L;
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(pusula).setValues(new float[]{azimut, 0, 0}).setTimestamp(zaman).build());
        }
    }

    @Test
    public void orientationTurnsTheNeedleWhileTheScreenIsShown() throws Exception {
        // The sensor is added before launch so the activity finds one to register with.
        shadowOf(sensorManager).addSensor(pusula);
        CompassActivity ekran = telefon.baslat(CompassActivity.class);
        ImageCompass igne = (ImageCompass) ((LinearLayout) ekran.findViewById(R.id.compassLin)).getChildAt(0);
        assertEquals(R.drawable.compassnavigator, Telefon.resim(igne.getDrawable()));

        yon(123.6f);
        // 123.6 becomes 123: the direction is truncated, not rounded.
        assertEquals(123, igne.myDirection);

        final List<Float> donmeler = new ArrayList<>();
        final List<float[]> kaydirmalar = new ArrayList<>();
        // This Canvas only records rotate and translate calls, so onDraw can be checked without
        // drawing anything.
        Canvas canvas = new Canvas() {
            @Override
            public void rotate(float derece) {
                donmeler.add(derece);
            }

            @Override
            public void translate(float x, float y) {
                kaydirmalar.add(new float[]{x, y});
            }
        };
        igne.onDraw(canvas);
        assertTrue(igne.getWidth() > 0);
        // The first rotation is minus the direction. The first translate goes to the centre,
        // width/2 and height/2 in integer division.
        assertEquals(-123f, donmeler.get(0), 0f);
        assertEquals(igne.getWidth() / 2, kaydirmalar.get(0)[0], 0f);
        assertEquals(igne.getHeight() / 2, kaydirmalar.get(0)[1], 0f);

        telefon.controller(ekran).pause().stop();
        yon(200.6f);
        // While paused and stopped, the new events are ignored, so 123 remains.
        assertEquals(123, igne.myDirection);

        telefon.controller(ekran).restart().resume();
        yon(200.6f);
        assertEquals(200, igne.myDirection);
    }
}
