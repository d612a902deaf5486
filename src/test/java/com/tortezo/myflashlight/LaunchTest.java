/*
 * Covers the three ways a launch can go: with flash and permission, without a flash, and with the
 * camera permission first denied. Each test builds its own Telefon because flash presence is fixed
 * by its constructor. The same checks run once on MainActivity from its launcher entry and once on
 * sirenler from an explicit intent.
 */
package com.tortezo.myflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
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

        // Each of the five main buttons must have a click listener once setup finishes.
        for (int id : new int[]{R.id.btnSwitch, R.id.btnSwitchsos, R.id.btnSwitchfire, R.id.btnSwitchpolis, R.id.btnnewact}) {
            assertTrue(main.findViewById(id).hasOnClickListeners());
        }
        // The install date is today in dd/MM/yyyy, the format AppRating parses.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                main.getSharedPreferences("SharedPrefDate", 0).getString("dateVal", null));
        // This first launch counts one resume.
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
            // The error dialog alone must not end the screen; only pressing its button does, after
            // idling runs the click's posted work.
            assertFalse(ekran.isFinishing());
            hata.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(ekran.isFinishing());
        }
    }

    /** The user answers the camera permission request only after ten seconds; the screens must not wait for it. */
    @Test
    public void withoutCameraPermissionBothScreensAskForItAndSetUpTheirButtonsOnceGranted() throws Exception {
        telefon = new Telefon(true);
        final Application app = RuntimeEnvironment.getApplication();
        Intent sirenlerIntent = new Intent(app, sirenler.class);
        for (int k = 0; k < 2; k++) {
            // The permission is denied again at each pass because the pass before granted it.
            shadowOf(app).denyPermissions(android.Manifest.permission.CAMERA);
            Thread kullanici = new Thread(() -> {
                try {
                    Thread.sleep(10000);
                    shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
                } catch (InterruptedException cevapYok) {
                }
            });
            kullanici.start();
            Activity ekran = k == 0 ? telefon.baslat(MainActivity.class) : telefon.ac(sirenler.class, sirenlerIntent);
            kullanici.interrupt();
            kullanici.join();
            // Still denied means the launch returned before the ten-second grant and the interrupt
            // cancelled it. A screen that had blocked waiting for the permission would see it
            // granted here.
            assertEquals(PackageManager.PERMISSION_DENIED, app.checkSelfPermission(android.Manifest.permission.CAMERA));
            PermissionsRequest istek = shadowOf(ekran).getLastRequestedPermission();
            assertEquals(MarshMallowPermission.CAMERA_PERMISSION_REQUEST_CODE, istek.requestCode);

            shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
            // The test hands the granted result to the screen itself. Only then must the screen's
            // first button, btnSwitch or btnSwitchcar, have a listener.
            ekran.onRequestPermissionsResult(istek.requestCode, istek.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            assertTrue(ekran.findViewById(k == 0 ? R.id.btnSwitch : R.id.btnSwitchcar).hasOnClickListeners());
        }
    }
}
