/*
 * Exercises MainActivity's torch, SOS and siren buttons and its lifecycle. The camera sits in the
 * static MainActivity.camera, and its flash mode is read through a fresh Parameters copy each
 * time. Blinking runs on a separate thread, so blink checks poll with Telefon.bekle instead of
 * asserting at once. Each test launches a fresh screen in ac and destroys it in kapat, which stops
 * any blink loop.
 */
package com.tortezo.myflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    Telefon telefon;
    MainActivity main;
    ImageButton anahtar, sos, yangin, polis;

    @Before
    public void ac() throws Exception {
        telefon = new Telefon(true);
        main = telefon.baslat(MainActivity.class);
        anahtar = main.findViewById(R.id.btnSwitch);
        sos = main.findViewById(R.id.btnSwitchsos);
        yangin = main.findViewById(R.id.btnSwitchfire);
        polis = main.findViewById(R.id.btnSwitchpolis);
    }

    @After
    public void kapat() {
        telefon.kapat();
    }

    /**
     * Order matters: seeing off only after seeing torch proves the loop switches the flash rather
     * than just leaving it off.
     */
    private void torchYanipSoner() throws Exception {
        Telefon.bekle("the torch to come on", () -> "torch".equals(Telefon.flas(MainActivity.camera)));
        Telefon.bekle("the torch to go off", () -> "off".equals(Telefon.flas(MainActivity.camera)));
    }

    /** Presses a siren button: its sound loops, the button blinks and so does the torch. */
    private MediaPlayer sirenCalar(ImageButton dugme, int sesDosyasi) throws Exception {
        dugme.performClick();
        // main.ses is the player the press just created.
        MediaPlayer ses = main.ses;
        assertEquals(sesDosyasi, shadowOf(ses).getSourceResId());
        // Telefon gives every sound a 1000 ms length, which lets the player start.
        assertTrue(ses.isPlaying() && ses.isLooping());
        assertNotNull(dugme.getAnimation());
        torchYanipSoner();
        return ses;
    }

    @Test
    public void switchTurnsTorchOnAndOff() {
        View ekran = main.findViewById(R.id.analiner);
        anahtar.performClick();
        assertEquals("torch", Telefon.flas(MainActivity.camera));
        assertEquals(R.drawable.on1, Telefon.resim(anahtar.getDrawable()));
        assertEquals(R.drawable.backgroundgreen2, Telefon.resim(ekran.getBackground()));

        anahtar.performClick();
        assertEquals("off", Telefon.flas(MainActivity.camera));
        assertEquals(R.drawable.off1, Telefon.resim(anahtar.getDrawable()));
        assertEquals(R.drawable.backgraound, Telefon.resim(ekran.getBackground()));
    }

    @Test
    public void sosBlinksTheTorchUntilPressedAgain() throws Exception {
        sos.performClick();
        assertSame(main.ra, sos.getAnimation());
        torchYanipSoner();

        sos.performClick();
        assertFalse(main.SOS);
        // SOS turns false at once, but the loop thread may be mid-blink; after 400 ms the torch is
        // expected to be off.
        Thread.sleep(400);
        assertEquals("off", Telefon.flas(MainActivity.camera));
    }

    @Test
    public void fireSirenLoopsAndBlinksUntilPressedAgainOrSwitchedToTorch() throws Exception {
        MediaPlayer ses = sirenCalar(yangin, R.raw.fire);

        yangin.performClick();
        // END means the player was released, not just paused.
        assertEquals(State.END, shadowOf(ses).getState());
        assertNull(yangin.getAnimation());
        assertFalse(main.SOS);

        yangin.performClick();
        // The third press starts a new player, which the torch switch must then release.
        ses = main.ses;
        anahtar.performClick();
        assertEquals(State.END, shadowOf(ses).getState());
        assertNull(yangin.getAnimation());
        assertFalse(main.SOS);
        assertEquals("torch", Telefon.flas(MainActivity.camera));
    }

    @Test
    public void policeSirenIsStoppedByThePressOfAnotherSiren() throws Exception {
        MediaPlayer ses = sirenCalar(polis, R.raw.police);

        yangin.performClick();
        assertEquals(State.END, shadowOf(ses).getState());
        // The same player object is still in main.ses, which shows the fire press only stopped the
        // police siren and started no sound of its own. i is back to 0.
        assertSame(ses, main.ses);
        assertNull(polis.getAnimation());
        assertNull(yangin.getAnimation());
        assertFalse(main.SOS);
        assertEquals(0, main.i);
    }

    @Test
    public void pauseReleasesAndResumeReopensTheCameraAndBackReleasesIt() throws Exception {
        ActivityController<?> controller = telefon.controller(main);
        yangin.performClick();
        MediaPlayer ses = main.ses;
        Thread dongu = main.myFlash;

        controller.pause();
        assertNull(MainActivity.camera);
        assertEquals(State.END, shadowOf(ses).getState());
        assertNull(yangin.getAnimation());
        // The blink thread must have ended within one second of pause.
        dongu.join(1000);
        assertFalse(dongu.isAlive());

        controller.resume();
        assertNotNull(MainActivity.camera);
        // Resume opens the camera again and starts a new loop thread even though no siren is on.
        // The count is 2 because this is the second resume.
        assertTrue(main.myFlash.isAlive());
        assertEquals(2, main.getSharedPreferences("ledflashlightdetails", 0).getInt("times_played", 0));

        main.onBackPressed();
        assertNull(MainActivity.camera);
        assertTrue(main.isFinishing());
    }
}
