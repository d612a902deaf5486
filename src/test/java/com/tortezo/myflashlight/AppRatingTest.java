/*
 * Drives AppRating only through real launches of MainActivity: each test seeds the install date
 * and launch count, launches, and takes the latest dialog. The latest dialog stays the same across
 * launches unless a new one is shown. So assertSame after a relaunch shows that no new prompt
 * appeared, and assertNotSame shows that one did.
 */
package com.tortezo.myflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;

@RunWith(RobolectricTestRunner.class)
public class AppRatingTest {
    static final long GUN = 24L * 60 * 60 * 1000;
    Telefon telefon = new Telefon(true);
    Context app = RuntimeEnvironment.getApplication();
    SharedPreferences detaylar = app.getSharedPreferences("ledflashlightdetails", 0);

    @After
    public void kapat() {
        telefon.kapat();
    }

    /** The app was installed some days ago and has been resumed some times since. */
    private void kullanildi(int gunOnce, int kez) {
        app.getSharedPreferences("MyPrefsFile", 0).edit().putBoolean("my_first_time", false).commit();
        // The date is formatted gunOnce days before now, and AppRating reads it back as that day's
        // midnight. So 3 days ago always clears its three-day gate and 2 days ago never does.
        String tarih = new SimpleDateFormat("dd/MM/yyyy").format(System.currentTimeMillis() - gunOnce * GUN);
        app.getSharedPreferences("SharedPrefDate", 0).edit().putString("dateVal", tarih).commit();
        // Whether the launch's own resume is counted before the check is left to the app; the
        // tests pin 4 seeded launches as too few and 5 as enough.
        detaylar.edit().putInt("times_played", kez).commit();
    }

    private AlertDialog acilistaSorulan() throws Exception {
        telefon.baslat(MainActivity.class);
        // This returns the newest dialog of the whole test, so null only means none has been shown
        // yet.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void tikla(AlertDialog soru, int dugme) {
        soru.getButton(dugme).performClick();
        // Idling the main looper runs the work the click posted before the asserts look.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void noPromptOnFirstRunNorBeforeBothThresholds() throws Exception {
        assertNull(acilistaSorulan());
        kullanildi(10, 4);
        assertNull(acilistaSorulan());
        // Fifty launches do not help before the date gate: two days ago plus three days is
        // tomorrow's midnight.
        kullanildi(2, 50);
        assertNull(acilistaSorulan());
    }

    @Test
    public void rateOpensTheStorePageAndEndsThePrompt() throws Exception {
        kullanildi(3, 5);
        AlertDialog soru = acilistaSorulan();
        assertTrue(soru.isShowing());
        tikla(soru, AlertDialog.BUTTON_POSITIVE);
        // The store intent was started from the first launched MainActivity, so that activity's
        // shadow holds it.
        MainActivity main = (MainActivity) telefon.acilanlar.get(0).get();
        Intent magaza = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, magaza.getAction());
        assertEquals("market://details?id=com.tortezo.myflashlight", magaza.getDataString());
        assertEquals(1, detaylar.getInt("rated", 0));
        assertSame(soru, acilistaSorulan());
    }

    @Test
    public void laterAsksAgainOnTheNextLaunch() throws Exception {
        kullanildi(30, 9);
        AlertDialog soru = acilistaSorulan();
        tikla(soru, AlertDialog.BUTTON_NEUTRAL);
        // The neutral button wrote nothing, so rated stays 0 and the relaunch must show a new
        // dialog.
        assertEquals(0, detaylar.getInt("rated", 0));
        assertNotSame(soru, acilistaSorulan());
    }

    @Test
    public void noThanksEndsThePrompt() throws Exception {
        kullanildi(30, 9);
        AlertDialog soru = acilistaSorulan();
        tikla(soru, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, detaylar.getInt("rated", 0));
        assertSame(soru, acilistaSorulan());
    }
}
