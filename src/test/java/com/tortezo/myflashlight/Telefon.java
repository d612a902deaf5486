package com.tortezo.myflashlight;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The phone the app runs on in Robolectric: a camera flash, the camera permission, known sounds. */
class Telefon {
    final List<ActivityController<?>> acilanlar = new ArrayList<>();

    Telefon(boolean flasVar) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flasVar);
        ShadowMediaPlayer.setMediaInfoProvider(kaynak -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** The activities the launcher lists. */
    static List<ResolveInfo> baslaticilar() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return app.getPackageManager().queryIntentActivities(intent, 0);
    }

    /** The intent the launcher hands one of its entries. */
    static Intent baslatici(ResolveInfo info) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(info.activityInfo.packageName, info.activityInfo.name);
    }

    /** Starts an activity the way the launcher or another screen hands it its intent. */
    <T extends Activity> T ac(Class<T> sinif, Intent intent) {
        ActivityController<T> controller = org.robolectric.Robolectric.buildActivity(sinif, intent).setup();
        acilanlar.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    <T extends Activity> T baslat(Class<T> sinif) throws Exception {
        for (ResolveInfo info : baslaticilar()) {
            if (info.activityInfo.name.equals(sinif.getName())) {
                return ac(sinif, baslatici(info));
            }
        }
        throw new AssertionError(sinif.getName() + " has no launcher entry");
    }

    ActivityController<?> controller(Activity activity) {
        for (ActivityController<?> c : acilanlar) {
            if (c.get() == activity) {
                return c;
            }
        }
        throw new AssertionError("not opened here");
    }

    /** Ends every screen opened, so that no blink loop outlives its test. */
    void kapat() {
        for (ActivityController<?> c : acilanlar) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
    }

    /** The drawable resource a view's image or background was made from. */
    static int resim(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    static String flas(Camera camera) {
        return camera.getParameters().getFlashMode();
    }

    /** Waits, at most three seconds, for what a loop thread does. */
    static void bekle(String ne, Callable<Boolean> kosul) throws Exception {
        long son = System.currentTimeMillis() + 3000;
        while (!kosul.call()) {
            assertTrue("timed out waiting for " + ne, System.currentTimeMillis() < son);
            Thread.sleep(10);
        }
    }
}
