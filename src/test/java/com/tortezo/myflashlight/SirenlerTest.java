/*
 * Tests the sirenler screen as reached from MainActivity's btnnewact button, plus its four alarms
 * and its lifecycle. Opening goes through sirenlerDugmesi, which clicks, lets the click's
 * animation run out and takes the activity the main screen then started. When an ad is loaded,
 * InterstitialAd's show reports opened and then closed at once, so the path through the ad
 * completes within one idle.
 */
package com.tortezo.myflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class SirenlerTest {
    Telefon telefon;
    MainActivity main;

    @Before
    public void ac() throws Exception {
        telefon = new Telefon(true);
        main = telefon.baslat(MainActivity.class);
    }

    @After
    public void kapat() {
        telefon.kapat();
    }

    /** Presses the main screen's sirens button and lets its slide-down animation run to its end. */
    private Intent sirenlerDugmesi() {
        main.findViewById(R.id.btnnewact).performClick();
        // Without this idle the animation never ends and nothing is started.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so each call sees only the latest
        // start.
        return shadowOf(main).getNextStartedActivity();
    }

    private sirenler sirenlerAc() {
        return telefon.ac(sirenler.class, sirenlerDugmesi());
    }

    @Test
    public void sirensButtonOpensSirenlerThroughTheAdThenDirectly() {
        main.findViewById(R.id.btnSwitchfire).performClick();
        MediaPlayer ses = main.ses;

        Intent reklamdan = sirenlerDugmesi();
        // The first press goes through the ad: nothing is logged under TAG. Leaving releases the
        // fire siren, its animation and the camera, and sets exit.
        assertEquals(sirenler.class.getName(), reklamdan.getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("TAG").isEmpty());
        assertEquals(State.END, shadowOf(ses).getState());
        assertNull(main.findViewById(R.id.btnSwitchfire).getAnimation());
        assertNull(MainActivity.camera);
        assertTrue(main.exit);

        Intent dogrudan = sirenlerDugmesi();
        assertEquals(sirenler.class.getName(), dogrudan.getComponent().getClassName());
        // The second press starts sirenler directly and logs once under TAG.
        assertEquals(1, ShadowLog.getLogsForTag("TAG").size());
    }

    @Test
    public void eachAlarmPlaysItsOwnSoundAndBlinksUntilPressedAgain() throws Exception {
        sirenler ekran = sirenlerAc();
        // Each row pairs a button id with the raw sound it must play.
        int[][] alarmlar = {
                {R.id.btnSwitchcar, R.raw.caralarm}, {R.id.btnSwitchdanger, R.raw.danger},
                {R.id.btnSwitchturbo, R.raw.turboalarm}, {R.id.btnSwitchnuclear, R.raw.nuclearalarm}};
        for (int[] alarm : alarmlar) {
            ImageButton dugme = ekran.findViewById(alarm[0]);
            dugme.performClick();
            MediaPlayer ses = ekran.ses;
            assertEquals(alarm[1], shadowOf(ses).getSourceResId());
            assertTrue(ses.isPlaying() && ses.isLooping());
            assertNotNull(dugme.getAnimation());
            // Each alarm blinks the torch through sirenler's own static camera, not
            // MainActivity's.
            Telefon.bekle("the torch to come on", () -> "torch".equals(Telefon.flas(sirenler.camera)));
            Telefon.bekle("the torch to go off", () -> "off".equals(Telefon.flas(sirenler.camera)));

            dugme.performClick();
            // Here only a stopped sound is required, not a released one.
            assertFalse(ses.isPlaying());
            assertNull(dugme.getAnimation());
            assertFalse(ekran.SOS);
        }
    }

    @Test
    public void anotherAlarmStopsTheFirst() {
        sirenler ekran = sirenlerAc();
        ImageButton araba = ekran.findViewById(R.id.btnSwitchcar);
        ImageButton tehlike = ekran.findViewById(R.id.btnSwitchdanger);
        araba.performClick();
        MediaPlayer ses = ekran.ses;

        // Pressing a second alarm only stops the first: no new animation starts and i is back to
        // 0.
        tehlike.performClick();
        assertFalse(ses.isPlaying());
        assertNull(araba.getAnimation());
        assertNull(tehlike.getAnimation());
        assertFalse(ekran.SOS);
        assertEquals(0, ekran.i);
    }

    @Test
    public void pauseAndResumeCycleTheCameraAndBackEndsTheScreen() {
        sirenler ekran = sirenlerAc();
        ActivityController<?> controller = telefon.controller(ekran);
        ImageButton araba = ekran.findViewById(R.id.btnSwitchcar);
        araba.performClick();
        MediaPlayer ses = ekran.ses;

        // Pause releases the static camera and the player and clears the animation; resume opens
        // the camera again.
        controller.pause();
        assertNull(sirenler.camera);
        assertEquals(State.END, shadowOf(ses).getState());
        assertNull(araba.getAnimation());
        controller.resume();
        assertNotNull(sirenler.camera);

        araba.performClick();
        ses = ekran.ses;
        // Back releases the new player and the camera, and finishes the screen.
        ekran.onBackPressed();
        assertEquals(State.END, shadowOf(ses).getState());
        assertNull(sirenler.camera);
        assertTrue(ekran.isFinishing());
    }
}
