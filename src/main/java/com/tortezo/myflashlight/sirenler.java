/*
 * An activity with four alarm buttons. Each button plays a looping alarm sound, blinks its own
 * icon and toggles an SOS flag. While that flag is set, a background loop thread flashes the
 * camera LED in a repeating pattern. onCreate checks the camera permission, then calistir confirms
 * the device has a flash and attaches the four click listeners. onResume opens the camera, resets
 * the shared flags, starts the loop thread and counts launches in SharedPreferences. onPause sets
 * exit to stop the loop, cancels any timers and releases the camera. On devices whose manufacturer
 * string contains motorola, every flash change is also sent to DroidLED.
 */
package com.tortezo.myflashlight;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.lang.reflect.Method;

public class sirenler extends AppCompatActivity {


    /**
     * Static, so one Camera handle is shared by every instance of this activity. Every release
     * path sets it back to null, so a later open or release can tell whether a handle is held.
     */
    static Camera camera;
    private boolean flashVarmı;
    /**
     * Built once in initCamera from the same camera's parameters. turnOff and turnOn reuse them
     * instead of reading the parameters again.
     */
    private static Camera.Parameters flashOn;
    private static Camera.Parameters flashOff;
    private boolean Torchdestek = false;
    ImageButton car;
    ImageButton danger;
    ImageButton nuc;
    ImageButton tur;
    SurfaceHolder surfaceHolder;
    SurfaceView surfaceView;
    /**
     * One press counter shared by all four buttons. An odd count takes the start branch and an
     * even count takes the stop branch, whichever button is pressed. It is reset to 0 on stop and
     * in open().
     */
    short i = 0;

    CountDownTimer counter;
    static boolean cameraInit;
    Boolean countdown = false;
    Boolean SOS = false;
    /**
     * Length of one SOS cycle in 50 ms ticks. open() sets it to 24 before the loop thread starts,
     * so the pattern indices in mystart, which run up to 23, can all be reached.
     */
    int sosbekleme = 10;
    int time;
    Boolean turnon = false;
    /**
     * volatile so that the loop thread sees the change as soon as onPause, close or onDestroy sets
     * it on the UI thread.
     */
    volatile Boolean exit = false;
    Boolean soson = false;
    /**
     * The loop thread checks itself against this field, so only the thread most recently started
     * by onResume keeps running.
     */
    volatile Thread myFlash;
    static int rated = 0;
    String Cihazisim;
    private MarshMallowPermission marshMallowPermission;
    CountDownTimer soscouter;
    MediaPlayer ses;
    Camera.Parameters params;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sirenler);
        // AdMob uygulama kimliğini başlat
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        // Reklamı yükle
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        car = findViewById(R.id.btnSwitchcar);
        danger = findViewById(R.id.btnSwitchdanger);
        tur = findViewById(R.id.btnSwitchturbo);
        nuc = findViewById(R.id.btnSwitchnuclear);
        Cihazisim = Build.MANUFACTURER.toLowerCase();
        marshMallowPermission = new MarshMallowPermission(this);
        // Without the permission, the camera calls would fail, so calistir is postponed until the
        // permission result arrives.
        if (!marshMallowPermission.checkPermissionForCamera()) {
            marshMallowPermission.requestPermissionForCamera();
            // calistir runs from onRequestPermissionsResult once the camera permission has been granted
        } else {
            calistir();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is checked again rather than reading grantResults, so a denial simply
        // leaves the buttons without listeners.
        if (marshMallowPermission.checkPermissionForCamera()) {
            calistir();
        }
    }

    /**
     * Releases any camera still held in the static field, then checks for a flash before wiring
     * the buttons. If there is no flash, a dialog finishes the activity and no listener is
     * attached.
     */
    private void calistir() {
        if (camera != null) releaseCamera();
        flashVarmı = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
        if (!flashVarmı) {
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle("HATA");
            dialog.setMessage("Bu aygıt Flash desteklemiyor");
            dialog.setButton("Tamam", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            dialog.show();
            return;
        }
        car.setOnClickListener(new btncar());
        danger.setOnClickListener(new btndanger());
        nuc.setOnClickListener(new btnnuc());
        tur.setOnClickListener(new btntur());


    }

    /**
     * Opens the default camera and prepares one torch parameter set and one off parameter set. It
     * starts the preview with the flash off. Any failure in the first block is swallowed, which
     * leaves camera null, or set without parameters if open succeeded and a later step threw.
     */
    public void initCamera() {
        Log.d("INIT CAMERA", "**INIT CAMERA called.**");
        try {
            camera = Camera.open();
            flashOn = camera.getParameters();
            flashOff = camera.getParameters();
            flashOn.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            // Writes torch under the raw flash-mode key, replacing the on mode set just above.
            flashOn.set("flash-mode", "torch");
            flashOff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(flashOff);
            camera.startPreview();
        } catch (Exception e) {
        }
        // Set whether or not the open succeeded. Torchdestek is the value that actually records
        // success.
        cameraInit = true;
        if (camera != null) {
            Torchdestek = true;
        } else Torchdestek = false;
        if (Torchdestek && camera != null) {
            try {
                camera.setParameters(flashOff);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Opens the camera only when none is held, so repeated calls keep the existing handle and its
     * params.
     */
    private void cameraAc() {
        if (camera == null) {
            camera = Camera.open();
            params = camera.getParameters();
        }
    }

    /**
     * If camera is null, turnon keeps its value and only the motorola branch can run.
     */
    private void turnOff() {
        if (camera != null) {
            camera.setParameters(flashOff);
            turnon = false;
        }
        // Eğer Motorola cihazsa LED'i kapat
        if (Cihazisim.contains("motorola")) {
            try {
                // If led was never created, this call throws and the exception is caught and
                // printed here.
                led.enable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends a running countdown and clears SOS before switching to torch mode, so the loop thread
     * stops overriding the flash. It then records the state as torch on, with countdown and SOS
     * both off.
     */
    private void turnOn() {
        // Zamanlama etkinse, zamanlamayı iptal et
        if (countdown) {
            if (camera != null) camera.setParameters(flashOn);
            if (counter != null) counter.cancel();
            counter = null;
            countdown = false;
        }
        // Eğer Motorola cihazsa LED'i aç
        if (Cihazisim.contains("motorola")) {
            try {
                led.enable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // SOS etkinse, onu durdur
        if (SOS) {
            SOS = false;
        }
        // Kamera varsa, el feneri modunu açın
        if (camera != null) {
            // Reads fresh parameters instead of using flashOn, then sets FLASH_MODE_TORCH.
            Camera.Parameters p = camera.getParameters();
            p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(p);
        }
        // Torchlight açık, zamanlayıcı ve SOS kapalı
        turnon = true;
        countdown = false;
        SOS = false;
    }

    /**
     * Performs the same teardown as onPause: stop the loop, cancel both timers and release the
     * camera. Because camera is nulled, a later onPause or onDestroy skips the release.
     */
    public void close() {
        try {
            exit = true;
            if (countdown) {
                if (counter != null) counter.cancel();
                counter = null;
                countdown = false;
            }
            if (SOS) {
                if (soscouter != null) soscouter.cancel();
                soscouter = null;
                SOS = false;
            }
            turnOffScreen();
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * turnOff runs once outside the null check, so the motorola LED is switched off even without a
     * camera. It runs again with stopPreview before the handle is released.
     */
    private void releaseCamera() {
        Log.d("RELEASE CAMERA", "RELEASE CAMERA called.");
        try {
            turnOff();
        } catch (Exception e) {
        }
        if (camera != null) {
            try {
                turnOff();
                camera.stopPreview();
            } catch (Exception e) {
            }

            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }

    /**
     * Only clears the turnon flag; the camera is not touched.
     */
    private void turnOffScreen() {
        turnon = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Repeats the onPause teardown. Each step is guarded by a flag or a null check, so
            // running it after onPause or close does nothing more.
            exit = true;
            if (countdown) {
                if (counter != null) counter.cancel();
                counter = null;
                countdown = false;
            }
            if (SOS) {
                if (soscouter != null) soscouter.cancel();
                soscouter = null;
                SOS = false;
            }
            turnOffScreen();
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called after the try block, so a failure in the camera teardown still releases the
        // sound.
        if (ses != null)
            ses.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Resets every mode flag and the press counter. It also sets the 24-tick SOS cycle used by the
     * loop thread started just after it in onResume.
     */
    private void open() {
        countdown = false;
        SOS = false;
        // 24 ticks × 50 ms per tick gives a cycle of about 1.2 s.
        sosbekleme = 24;
        turnon = false;
        exit = false;
        soson = false;
        i = 0;

    }

    @Override
    public void onResume() {
        initCamera();
        open();
        // Motorola cihazlarda LED'e erişim için
        try {
            // If the reflective lookup throws, led keeps its previous value. The motorola branches
            // then catch the resulting failure at each call.
            led = new DroidLED();
            led.enable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("LED Flashlight w/ SOS", "Taser thread started.");
        SharedPreferences pref = getSharedPreferences(
                "ledflashlightdetails", MODE_PRIVATE);
        // Defaults to 0 on first launch. For example, a stored value of 4 becomes 5 through the
        // editor below.
        int times_played = pref.getInt("times_played", 0);// Henüz kaç kez
        // çalıştırdığını sayacak
        rated = pref.getInt("rated", 0); // Derecelendirme durumunu oku
        // A new loop thread starts on each resume. The previous one ends when onPause sets exit, or
        // once a quicker resume has replaced it as myFlash.
        myFlash = new Thread(new mystart());
        myFlash.start();
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("times_played", times_played + 1);
        // commit writes synchronously on the UI thread before onResume returns.
        editor.commit();
        if (ses != null)
            ses.release();
super.onResume();
    }

    class mystart implements Runnable {
        @Override
        public void run() {
            // Runs until exit is set, waking every 50 ms. Each wake advances time by one tick, and
            // the flash is changed only on the ticks listed below.
            while (!exit) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checked after the sleep because onPause may have set exit or released the camera
                // during those 50 ms.
                if (exit || myFlash != Thread.currentThread()) return;
                // time advances once per 50 ms tick and wraps at sosbekleme, so it only takes
                // values 0 to sosbekleme - 1. With sosbekleme at 24 (set by open()), the pattern
                // repeats every 24 × 50 ms = 1.2 seconds.
                time = (time + 1) % sosbekleme;
                if (SOS) {
                    // These are the off ticks. With the on ticks below, the flash is lit over
                    // three one-tick spans (1, 3, 5), then three two-tick spans (8, 11, 14), then
                    // three one-tick spans (18, 20, 22). It stays dark from 23 through 0 until
                    // tick 1 starts the next cycle.
                    if ((time == 2) || (time == 4) || (time == 6)
                            || (time == 10) || (time == 13) || (time == 16)
                            || (time == 19) || (time == 21) || (time == 23)) {
                        if (camera != null && !exit) {
                            // onPause can release and null the camera between the check above and these calls.
                            try {
                                Camera.Parameters p = camera.getParameters();
                                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                camera.setParameters(p);
                            } catch (Exception e) {
                            }
                        }
                        // Eğer Motorola'ysa, light'ı kapat
                        if (Cihazisim.contains("motorola")) {
                            try {
                                led.enable(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        soson = false;

                    }
                    // These are the on ticks. Each one sets torch mode, which the next off tick in
                    // the list above clears again.
                    if ((time == 1) || (time == 3) || (time == 5)
                            || (time == 8) || (time == 11) || (time == 14)
                            || (time == 18) || (time == 20) || (time == 22)) {
                        if (camera != null && !exit) {
                            try {
                                Camera.Parameters p = camera.getParameters();
                                p.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(p);
                            } catch (Exception e) {
                            }
                        }
                        // Records whether the flash is currently lit in the pattern. It is set on
                        // every on tick and cleared on every off tick.
                        soson = true;
                        // Motorola telefonu varsa lambayı açın
                        if (Cihazisim.contains("motorola")) {
                            try {
                                led.enable(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ses != null)
            ses.release();
        car.clearAnimation();
        nuc.clearAnimation();
        tur.clearAnimation();
        danger.clearAnimation();

        try {
            // Setting exit first lets the loop thread return at its next check instead of calling
            // into the camera that is released below.
            exit = true;
            if (countdown) {
                if (counter != null) counter.cancel();
                counter = null;
                countdown = false;
            }
            if (SOS) {
                if (soscouter != null) soscouter.cancel();
                soscouter = null;
                SOS = false;
            }
            turnOffScreen();
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. close then stops the loop and
        // releases the camera before the lifecycle teardown runs.
        super.onBackPressed();
        if (ses != null)
            ses.release();
        close();
        finish();

    }

    //////////////////SES İŞLEME
    class btncar implements View.OnClickListener {
        /**
         * Toggles the car alarm sound and its blink according to the shared counter i. It stops
         * the other buttons' animations, cancels any countdown, turns off the torch and flips SOS.
         */
        @Override
        public void onClick(View arg0) {
            // For example, from i = 0 the first press makes i = 1 and starts the sound; the next
            // press makes i = 2, stops it and resets i to 0.
            i++;
            danger.clearAnimation();
            tur.clearAnimation();
            nuc.clearAnimation();
            if (i % 2 == 1) {
                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                car.startAnimation(startAnimation);
                if(ses!=null)
                    ses.release();
                ses = MediaPlayer.create(getApplicationContext(), R.raw.caralarm);
                ses.setLooping(true);
                ses.start();
            } else {
                car.clearAnimation();
                // Stops the player, whichever button's sound it holds, because ses is shared by
                // all four buttons.
                ses.stop();
                i =0;
            }
            // Kamera zamanlaması varsa, kamerayı kapalı olarak ayarlayın
            if (countdown) {
                if (camera != null) {
                    Camera.Parameters p = camera.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(p);
                }
                if (counter != null) {
                    counter.cancel();
                    counter = null;
                }
                countdown = false;
            }
            // Torchlight açıksa, kapat
            if (turnon) turnOff();
            // SOS ayarları
            time = sosbekleme - 2;
            // time was just preset to sosbekleme − 2, which is 22. The next ticks give 23 (off), 0
            // and then 1 (on), so a newly enabled SOS starts at the beginning of its pattern after
            // about three ticks.
            SOS = !SOS;
            // Forces the flash off after the toggle. If SOS has just been turned off, the LED is
            // not left lit from an on tick.
            if (camera != null) {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(p);
            }
            counter = null;
            countdown = false;
        }
    }

    /**
     * Follows the same flow as btncar, but with the danger sound and the danger button's blink.
     */
    class btndanger implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            i++;
            car.clearAnimation();
            tur.clearAnimation();
            nuc.clearAnimation();
            if (i % 2 == 1) {
                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                danger.startAnimation(startAnimation);
                if(ses!=null)
                    ses.release();
                ses = MediaPlayer.create(getApplicationContext(), R.raw.danger);
                ses.setLooping(true);
                ses.start();

            } else {
                danger.clearAnimation();
                ses.stop();
                i =0;
            }

            // Kamera zamanlaması varsa, kamerayı kapalı olarak ayarlayın
            if (countdown) {
                if (camera != null) {
                    Camera.Parameters p = camera.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(p);
                }
                if (counter != null) {
                    counter.cancel();
                    counter = null;
                }
                countdown = false;
            }

            // Torchlight açıksa, kapat
            if (turnon) turnOff();
            // SOS ayarları
            time = sosbekleme - 2;
            SOS = !SOS;
            if (camera != null) {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(p);
            }
            counter = null;
            countdown = false;
        }
    }

    /**
     * Follows the same flow as btncar, but with the turbo alarm sound and the tur button's blink.
     */
    class btntur implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            i++;
            car.clearAnimation();
            danger.clearAnimation();
            nuc.clearAnimation();
            if (i % 2 == 1) {
                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                tur.startAnimation(startAnimation);

                if(ses!=null)
                    ses.release();
                ses = MediaPlayer.create(getApplicationContext(), R.raw.turboalarm);
                ses.setLooping(true);
                ses.start();
            } else {
                tur.clearAnimation();
                ses.stop();
                i =0;
            }

            // Kamera zamanlaması varsa, kamerayı kapalı olarak ayarlayın
            if (countdown) {
                if (camera != null) {
                    Camera.Parameters p = camera.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(p);
                }
                if (counter != null) {
                    counter.cancel();
                    counter = null;
                }
                countdown = false;
            }
            // Torchlight açıksa, kapat
            if (turnon) turnOff();
            // SOS ayarları
            time = sosbekleme - 2;
            SOS = !SOS;
            if (camera != null) {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(p);
            }
            counter = null;
            countdown = false;
        }
    }

    /**
     * Follows the same flow as btncar, but with the nuclear alarm sound and the nuc button's
     * blink.
     */
    class btnnuc implements View.OnClickListener {
        @Override
        public void onClick(View arg0) {
            i++;
            car.clearAnimation();
            tur.clearAnimation();
            danger.clearAnimation();
            if (i % 2 == 1) {
                Animation startAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                nuc.startAnimation(startAnimation);
                if(ses!=null)
                    ses.release();
                ses = MediaPlayer.create(getApplicationContext(), R.raw.nuclearalarm);
                ses.setLooping(true);
                ses.start();
            } else {
                nuc.clearAnimation();
                ses.stop();
                i =0;
            }

            // Kamera zamanlaması varsa, kamerayı kapalı olarak ayarlayın
            if (countdown) {
                if (camera != null) {
                    Camera.Parameters p = camera.getParameters();
                    p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(p);
                }
                if (counter != null) {
                    counter.cancel();
                    counter = null;
                }
                countdown = false;
            }
            // Torchlight açıksa, kapat
            if (turnon) turnOff();
            // SOS ayarları
            time = sosbekleme - 2;
            SOS = !SOS;
            if (camera != null) {
                Camera.Parameters p = camera.getParameters();
                p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(p);
            }
            counter = null;
            countdown = false;
        }
    }

    /**
     * Created on each onResume; it stays null if the first construction fails.
     */
    private DroidLED led;

    /**
     * Reaches the platform hardware service through reflection and caches its flashlight getter
     * and setter. The motorola branches use it to drive the LED without the camera.
     */
    class DroidLED {

        private Method getFlashlightEnabled = null;
        private Method setFlashlightEnabled = null;
        private Object svc = null;

        /**
         * Any failure in the lookup chain is turned into a single generic Exception. Callers
         * therefore get either a fully initialised object or none.
         */
        public DroidLED() throws Exception {
            try {
                // Looks up the binder registered under the name hardware through the hidden
                // ServiceManager class.
                Object flashservice = Class.forName("android.os.ServiceManager")
                        .getMethod("getService", String.class)
                        .invoke(null, "hardware");

                // Wraps the binder in the service's interface proxy, so the flashlight methods can
                // be looked up on its runtime class.
                svc = Class.forName("android.os.IHardwareService$Stub")
                        .getMethod("asInterface", IBinder.class)
                        .invoke(null, flashservice);

                // Define final methods for public API
                Class<?> c = svc.getClass();
                getFlashlightEnabled = c.getMethod("getFlashlightEnabled");
                setFlashlightEnabled = c.getMethod("setFlashlightEnabled", boolean.class);
            } catch (Exception e) {
                throw new Exception("LED could not be initialized");
            }
        }

        /**
         * Returns false when the call fails and when the service reports the flashlight as off, so
         * the two cases cannot be told apart.
         */
        public boolean isEnabled() {
            boolean b = false;
            try {
                b = getFlashlightEnabled.invoke(svc).equals(true);
            } catch (Exception e) {
            }
            return b;
        }

        /**
         * Any failure from the reflective call is swallowed, so the caller gets no sign that the
         * LED did not change.
         */
        public void enable(boolean b) {
            try {
                setFlashlightEnabled.invoke(svc, b);
            } catch (Exception e) {
            }
        }

    }
}
