package com.tortezo.myflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    Telefon telefon;

    @After
    public void kapat() {
        telefon.kapat();
    }

    @Test
    public void launcherOpensMainScreenThatStoresInstallDateAndCountsResume() throws Exception {
        telefon = new Telefon(true);
        MainActivity main = telefon.baslat(MainActivity.class);

        for (int id : new int[]{R.id.btnSwitch, R.id.btnSwitchsos, R.id.btnSwitchfire, R.id.btnSwitchpolis, R.id.btnnewact}) {
            assertTrue(main.findViewById(id).hasOnClickListeners());
        }
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                main.getSharedPreferences("SharedPrefDate", 0).getString("dateVal", null));
        assertEquals(1, main.getSharedPreferences("ledflashlightdetails", 0).getInt("times_played", 0));
    }

    @Test
    public void withoutFlashBothScreensShowErrorAndTamamEndsThem() throws Exception {
        telefon = new Telefon(false);
        Intent sirenlerIntent = new Intent(RuntimeEnvironment.getApplication(), sirenler.class);
        for (int k = 0; k < 2; k++) {
            Activity ekran = k == 0 ? telefon.baslat(MainActivity.class) : telefon.ac(sirenler.class, sirenlerIntent);
            AlertDialog hata = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(hata.isShowing());
            assertEquals("HATA", shadowOf(hata).getTitle());
            assertEquals("Tamam", ((TextView) hata.getButton(AlertDialog.BUTTON_POSITIVE)).getText());
            assertFalse(ekran.isFinishing());
            hata.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ekran.isFinishing());
        }
    }
}
