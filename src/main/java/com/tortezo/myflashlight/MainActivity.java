/*
 * Runs a flashlight screen that drives the camera torch, either steadily or in a repeating blink
 * pattern, and plays looping siren sounds. onResume opens the camera through initCamera, resets
 * the shared flags and starts the mystart thread, which reads SOS and time on every tick to switch
 * the torch. The click listeners flip turnon or SOS, and calistir attaches them only once camera
 * permission is held and the device reports a flash. onPause, onDestroy and close set exit, cancel
 * the timers and release the static camera, so each onResume must open it again. On devices whose
 * manufacturer contains "motorola", each torch change is also sent through DroidLED.
 */
package com.tortezo.myflashlight;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity implements SurfaceHolder.Callback {

    final String PREFS_NAME = "MyPrefsFile";
    final String SHAREDPREF_DATE = "SharedPrefDate";
    SharedPreferences sharedVeri;
    SurfaceView surfaceView;
    SurfaceHolder surfaceHolder;
    /**
     * Both sets are read from the camera in initCamera, one switched to torch and one to flash
     * off. They are static and belong to the camera that was open when they were read; turnOff and
     * the countdown branch of turnOn apply them without rereading.
     */
    private static Camera.Parameters flashOn;
    private static Camera.Parameters flashOff;
    /**
     * Depends only on whether initCamera ends with a non-null camera.
     */
    private boolean Torchdestek = false;
    private boolean flashVarmı, flashAcik;
    private boolean d;
    /**
     * Built anew in every onResume. If DroidLED's reflection throws there, led keeps its earlier
     * value, null on the first resume, and each motorola branch catches the resulting exception.
     */
    private DroidLED led;
    /**
     * Holds the most recently started blink thread; run compares itself against it, so starting a
     * new thread retires older ones.
     */
    volatile Thread myFlash;
    static int rated;
    ImageButton btnSwitch;
    private ImageButton btnSwitchsos, btnSwitchfire, btnSwitchpolis, btnnewact;
    /**
     * Rotates a view by up to 20 degrees about its centre; btnsos starts it on its own button and
     * sets its 50 ms duration.
     */
    RotateAnimation ra = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**
     * Cancelled and cleared together with countdown whenever a mode button or turnOn runs, and on
     * teardown.
     */
    CountDownTimer counter;
    Boolean countdown = false;
    Boolean SOS = false;
    /**
     * Length of the blink cycle in ticks. The on and off tick numbers in mystart fit 24, and open
     * resets it to 24.
     */
    int sosbekleme = 24;
    /**
     * Advanced by mystart and set to sosbekleme - 2 by the three mode buttons to restart the
     * pattern.
     */
    int time;
    /**
     * True while the steady torch is on; buton uses it to choose between turnOn and turnOff, and
     * toggleButtonImage to choose the images.
     */
    Boolean turnon = false;
    /**
     * Stop flag for the blink thread; it is volatile so the loop sees writes made on the UI
     * thread. Set by close, onPause and onDestroy, cleared by open.
     */
    volatile Boolean exit = false;
    /**
     * Written by mystart on each on or off tick of the pattern and reset by open.
     */
    Boolean soson = false;
    Camera.Parameters params;
    String Cihazisim;
    private MarshMallowPermission marshMallowPermission;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static, so it is shared by every instance of the activity. Each release path here also sets
     * it to null, and the code that uses it checks for null first.
     */
    static Camera camera;
    static boolean cameraInit;
    /**
     * Press counter shared by the siren and SOS buttons: btnpolis and btnfire start their sound on
     * odd values and stop it on even ones before resetting to 0, and buton resets it.
     */
    short i = 0;
    /**
     * Looping siren player; it is released before a new one is created and whenever the screen is
     * left or another mode is chosen.
     */
    MediaPlayer ses;
    private boolean keepRunning = true;
    /**
     * Cancelled together with SOS in close, onPause and onDestroy.
     */
    CountDownTimer soscouter;

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Loaded at creation so it may be ready by the time btnnewact's animation ends; if it is
        // not, that handler opens sirenler directly.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        btnSwitch = findViewById(R.id.btnSwitch);
        btnSwitchsos = findViewById(R.id.btnSwitchsos);
        btnnewact = findViewById(R.id.btnnewact);
        btnSwitchfire = findViewById(R.id.btnSwitchfire);
        btnSwitchpolis = findViewById(R.id.btnSwitchpolis);

        SharedPreferences mSharedPreferences = this.getSharedPreferences("ads", Context.MODE_PRIVATE);
        String adsref = mSharedPreferences.getString("adsref", "yükleme basarisiz");

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);


        SharedPreferences settings2 = getSharedPreferences(SHAREDPREF_DATE, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings2.edit();

        // Keeps only day, month and year, so the time of the first launch is not stored.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        // A missing value counts as a first run. The flag is then written false, so the install
        // date in SharedPrefDate is recorded only once.
        boolean first = settings.getBoolean("my_first_time", true);

        if (first) {
            Log.d("Comments", "First time");
            String date = dateFormat.format(Calendar.getInstance().getTime());
            editor.putString("dateVal", date);
            // The date is committed before the first-run flag is cleared, so if the process dies
            // in between, the next launch records the date again rather than never.
            editor.commit();


            settings.edit().putBoolean("my_first_time", false).commit();
        }


        AppRating.app_launched(this);



        // Lowercased so the contains("motorola") checks match however the manufacturer's case is
        // reported.
        Cihazisim = Build.MANUFACTURER.toLowerCase();
        marshMallowPermission = new MarshMallowPermission(this);

        // Until calistir runs, none of the four mode buttons has a click listener.
        if (!marshMallowPermission.checkPermissionForCamera()) {
            marshMallowPermission.requestPermissionForCamera();

            // calistir runs from onRequestPermissionsResult once the camera permission has been granted
        } else {
            calistir();
        }

        // onAdClosed is the path taken when the interstitial was shown, and it does the same
        // teardown as the not-loaded branch below before opening sirenler.
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {


            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.


            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }


            @Override
            public void onAdClosed() {

                // The sound is released and close stops the blink thread and releases the camera,
                // so nothing keeps playing or holding the camera once sirenler is in front.
                if (ses != null) {
                    ses.release();
                }
                close();
                btnSwitchsos.clearAnimation();
                btnSwitchfire.clearAnimation();
                btnSwitchpolis.clearAnimation();
                Intent intent = new Intent(MainActivity.this, sirenler.class);
                startActivity(intent);
            }

        });




        // The slide-down animation runs first; the ad or the next screen is chosen only in
        // onAnimationEnd.
        btnnewact.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
                animation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // When the ad is shown, the teardown and navigation wait for onAdClosed.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                            if (ses != null) {
                                ses.release();
                            }
                            close();
                            btnSwitchsos.clearAnimation();
                            btnSwitchfire.clearAnimation();
                            btnSwitchpolis.clearAnimation();

                            Intent intent = new Intent(MainActivity.this, sirenler.class);
                            startActivity(intent);

                        }
                    }

                });

                btnnewact.startAnimation(animation);


            }

        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks the permission instead of reading grantResults, so any request code leads to
        // calistir once the camera permission is held; a refusal leaves the buttons without
        // listeners.
        if (marshMallowPermission.checkPermissionForCamera()) {
            calistir();
        }
    }

    private void calistir() {

        // Any camera held at this point is turned off and released. calistir does not open one
        // again, so the torch has a camera only after the next initCamera in onResume.
        if (camera != null) {
            releaseCamera();
        }

        flashVarmı = getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);

        // The dialog's button finishes the activity, and returning here leaves the mode buttons
        // without listeners.
        if (!flashVarmı) {
            AlertDialog alert = new AlertDialog.Builder(MainActivity.this).create();
            alert.setTitle("HATA");
            alert.setMessage("Bu aygıt Flash desteklemiyor");
            alert.setButton("Tamam", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            alert.show();
            return;
        } else {
            btnSwitch.setOnClickListener(new buton());
            btnSwitchsos.setOnClickListener(new btnsos());
            btnSwitchfire.setOnClickListener(new btnfire());
            btnSwitchpolis.setOnClickListener(new btnpolis());


        }

    }

    public void initCamera() {
        Log.d("INIT CAMERA", "**INIT CAMERA called.**");
        // Any exception from open or the parameter calls is swallowed. If open itself fails,
        // camera keeps its previous value, which is null after a pause, and cameraInit is set true
        // either way.
        try {
            camera = Camera.open();
            flashOn = camera.getParameters();
            flashOff = camera.getParameters();
            // The raw "flash-mode" key set afterwards overrides FLASH_MODE_ON, so flashOn ends up
            // holding torch mode.
            flashOn.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            flashOn.set("flash-mode", "torch");
            flashOff.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            // The camera starts with the flash off and its preview running; later calls change
            // only the flash mode.
            camera.setParameters(flashOff);
            camera.startPreview();
        } catch (Exception e) {
        }
        cameraInit = true;

        if (camera != null) {
            Torchdestek = true;

        } else {
            Torchdestek = false;

        }

        if (Torchdestek && (camera != null)) {
            try {
                camera.setParameters(flashOff);
            } catch (Exception e) {
            }
        }

    }

    private void cameraAc() {
        if (camera == null) {

            camera = Camera.open();
            params = camera.getParameters();

        }
    }

    /**
     * Applies the stored flashOff set instead of rereading the parameters, and clears turnon only
     * when a camera is present.
     */
    private void turnOff() {
        if (camera != null) {
            camera.setParameters(flashOff);
            turnon = false;
        }
        // The motorola LED is switched off whether or not a camera is open.
        if (Cihazisim.contains("motorola")) {
            try {
                led.enable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the steady torch on and leaves countdown and SOS false, so the blink thread stops
     * driving the flash from its next tick.
     */
    private void turnOn() {
        // In countdown mode the stored torch parameters are applied first and the timer is
        // cancelled before the mode is left.
        if (countdown) {
            if (camera != null) {
                camera.setParameters(flashOn);
            }
            if (counter != null) {
                counter.cancel();
            }
            counter = null;
            countdown = false;
        }
        if (Cihazisim.contains("motorola")) {
            try {
                led.enable(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (SOS) {
            SOS = false;
        }


        // Rereads the current parameters and sets FLASH_MODE_TORCH rather than reusing flashOn, so
        // any other settings the camera holds now are kept.
        if (camera != null) {
            Camera.Parameters flashon2use = camera.getParameters();
            flashon2use.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(flashon2use);
        }

        // turnon becomes true even with no camera, so toggleButtonImage shows the on state in that
        // case too.
        turnon = true;
        countdown = false;
        SOS = false;
    }

    /**
     * The siren and SOS buttons set the off images directly instead of calling this method.
     */
    private void toggleButtonImage() {

        ConstraintLayout layout = findViewById(R.id.analiner);
        if (turnon) {
            btnSwitch.setImageResource(R.drawable.on1);
            layout.setBackgroundResource(R.drawable.backgroundgreen2);
        } else {
            btnSwitch.setImageResource(R.drawable.off1);
            layout.setBackgroundResource(R.drawable.backgraound);

        }
    }

    /**
     * turnOff runs once outside the null check so the motorola LED goes off even with no camera,
     * then again before stopPreview. Failures in either are ignored, and the release and nulling
     * still run.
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
     * Clears only the flag; each caller releases the camera right after, which ends the torch.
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


        // Same teardown as close and onPause; after onPause has run, the camera and timers are
        // usually null already and the checks skip them.
        super.onDestroy();
        try {
            exit = true;
            if (countdown) {
                if (counter != null) {
                    counter.cancel();
                }
                counter = null;
                countdown = false;
            }
            if (SOS) {
                if (soscouter != null) {
                    soscouter.cancel();
                }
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
    protected void onStop() {


        super.onStop();
    }

    /**
     * Returns every mode flag to its idle value. Clearing exit here lets the thread that onResume
     * starts next keep running.
     */
    private void open() {
        countdown = false;
        SOS = false;
        sosbekleme = 24;
        turnon = false;
        exit = false;
        soson = false;
        i = 0;


    }

    @Override
    public void onResume() {
        // initCamera runs before open and before the thread starts, so the first tick already sees
        // the new camera; open must clear exit before mystart starts, or its first check would
        // return at once.
        initCamera();

        open();
        // Shows the off state, since open has just cleared turnon.
        toggleButtonImage();
        try {
            // A new DroidLED is built and switched off on each resume; on failure the exception is
            // printed and the flow continues.
            led = new DroidLED();
            led.enable(false);
        } catch (Exception c) {
            c.printStackTrace();
        }
        Log.d("LED Flashlight w/ SOS", "Taser thread started.");
        int times_played;
       	/* Get the shared prefs, look for times_played */
        SharedPreferences settings = getSharedPreferences("ledflashlightdetails",MODE_PRIVATE);
        // Counts resumes; the pre-increment below stores the new count, so a stored 4 becomes 5.
        times_played = settings.getInt("times_played", 0);
        rated = settings.getInt("rated", 0);

        // Each resume starts a fresh thread and records it in myFlash, which retires any loop left
        // over from before.
        myFlash = new Thread(new mystart());
        myFlash.start();

       	/* Save the prefs */
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("times_played", ++times_played);
        editor.commit();
        super.onResume();
    }

    /**
     * Teardown used before leaving for sirenler. It releases the camera directly rather than
     * through releaseCamera, so turnOff and stopPreview are not called here.
     */
    public void close() {
        try {
            exit = true;
            if (countdown) {
                if (counter != null) {
                    counter.cancel();
                }
                counter = null;
                countdown = false;
            }
            if (SOS) {
                if (soscouter != null) {
                    soscouter.cancel();
                }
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
    public void onPause() {
        // Stops the sound and the button animations, then does the same teardown as close. The
        // camera is released on every pause and reopened by initCamera in the next onResume.
        super.onPause();
        if (ses != null) {
            ses.release();
        }
        btnSwitchsos.clearAnimation();
        btnSwitchpolis.clearAnimation();
        btnSwitchfire.clearAnimation();
        try {

            exit = true;
            if (countdown) {
                if (counter != null) {
                    counter.cancel();
                }
                counter = null;
                countdown = false;
            }
            if (SOS) {
                if (soscouter != null) {
                    soscouter.cancel();
                }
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
        super.onBackPressed();

        if (ses != null) {
            ses.release();
        }

        // releaseCamera switches the flash off before releasing, and the onPause that follows
        // finds camera already null.
        releaseCamera();
        finish();
    }



    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Toggles the steady torch. It releases any siren sound and resets the press counter i, so the
     * next siren press starts its sound again.
     */
    class buton implements View.OnClickListener {
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        @Override
        public void onClick(View view) {
            if (ses != null) {
                ses.release();
            }
            i = 0;
            btnSwitchfire.clearAnimation();
            btnSwitchpolis.clearAnimation();
            // turnOn clears SOS, so switching the steady torch on also ends any blink pattern.
            if (turnon) {
                turnOff();
                toggleButtonImage();
            } else {
                turnOn();
                toggleButtonImage();
            }
        }
    }

    // Background loop that blinks the flash in an SOS pattern while SOS is set
    class mystart implements Runnable {
        private Object mPauseLock = new Object();
        private boolean mPaused = false;
        private boolean mFinished = false;

        @Override
        public void run() {
            for (; ; ) {
                // exit is checked both before and after the sleep. The thread then returns within
                // one tick once close, onPause or onDestroy sets it, and it does not touch a
                // camera that was released during the sleep. A loop that a quick pause and resume
                // has replaced as myFlash ends at the second check, even though exit is false again.
                if (exit) {
                    return;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                if (exit || myFlash != Thread.currentThread()) {
                    return;
                }
                // The loop ticks about every 100 ms and time wraps modulo sosbekleme, so with 24
                // it runs 0 to 23 and one cycle lasts about 2.4 s. For example, 22 becomes 23 and
                // then 0.
                time = (time + 1) % sosbekleme;
                if (SOS) {
                    // Off ticks. Paired with the on ticks below, 1 to 6 give three 100 ms flashes
                    // and 8 to 16 give three 200 ms flashes. With sosbekleme at 24, 23 is the last
                    // off tick that time can reach.
                    if ((time == 2 || time == 4 || time == 6) || (time == 10 || time == 13 || time == 16) || (time == 19 || time == 21 || time == 23)) {
                        if ((camera != null) && (!exit)) {
                            // onPause can release and null the camera between the check above and these calls.
                            try {
                                Camera.Parameters flashon2 = camera.getParameters();
                                flashon2.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                                camera.setParameters(flashon2);
                            } catch (Exception e) {
                            }
                        }


                        // On motorola devices the LED follows the same off ticks through DroidLED.
                        if (Cihazisim.contains("motorola")) {
                            try {
                                led.enable(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        soson = false;

                    }
                    // On ticks. 18 to 23 repeat the three 100 ms flashes, and ticks such as 9, 12
                    // and 15 leave the torch lit to form the 200 ms flashes. Ticks 7, 17 and 0
                    // match neither list and keep it off, which gives a 200 ms gap between groups.
                    if ((time == 1 || time == 3 || time == 5) || (time == 8 || time == 11 || time == 14) || (time == 18 || time == 20 || time == 22)) {
                        if ((camera != null) && (!exit)) {
                            try {
                                Camera.Parameters flashon2use = camera.getParameters();
                                flashon2use.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                                camera.setParameters(flashon2use);
                            } catch (Exception e) {
                            }
                        }


                        soson = true;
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

    // Controls the LED through the hidden hardware service via reflection
    class DroidLED {
        private Method getFlashlightEnabled, setFlashlightEnabled;
        private Object svc;

        /**
         * All four reflective lookups happen here. Any failure becomes a plain Exception with a
         * fixed message, so callers cannot tell which step failed.
         */
        public DroidLED() throws Exception {
            getFlashlightEnabled = null;
            setFlashlightEnabled = null;
            svc = null;

            try {
                Method getsvc = Class.forName("android.os.ServiceManager").getMethod("getService", new Class[] {
                        String.class
                });
                Object binder = getsvc.invoke(null, new Object[] {
                        "hardware"
                });
                Method asInterface = Class.forName("android.os.IHardwareService$Stub").getMethod("asInterface", new Class[] {
                        IBinder.class
                });

                svc = asInterface.invoke(null, new Object[] {
                        binder
                });
                Class cls = svc.getClass();

                getFlashlightEnabled = cls.getMethod("getFlashlightEnabled", new Class[] {});

                setFlashlightEnabled = cls.getMethod("setFlashlightEnabled", new Class[] {
                        boolean.class
                });
            } catch (Exception e) {
                throw new Exception("LED could not be initialized");
            }
        }

        /**
         * Returns false both when the LED is off and when the reflective call fails.
         */
        public boolean isEnabled() {
            boolean ret = false;

            try {
                ret = getFlashlightEnabled.invoke(svc, new Object[] {}).equals(true);
            } catch (Exception e) {
            }

            return ret;
        }

        /**
         * Failures are ignored, so on a device without this service the call does nothing.
         */
        public void enable(boolean enabled) {
            try {
                setFlashlightEnabled.invoke(svc, new Object[] {
                        enabled
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Toggles the police siren and the blink pattern together. An odd press count starts the
     * blinking button and the looping sound; an even one stops both and resets i to 0.
     */
    class btnpolis implements View.OnClickListener {
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        @Override
        public void onClick(View view) {
            // The off images are shown because any steady torch is switched off below.
            ConstraintLayout layout = findViewById(R.id.analiner);

            btnSwitch.setImageResource(R.drawable.off1);
            layout.setBackgroundResource(R.drawable.backgraound);


            i++;

            btnSwitchfire.clearAnimation();
            // Releasing first keeps at most one player alive before a new one is created.
            if (ses != null) {
                ses.release();
            }

            if (i % 2 == 1) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                btnSwitchpolis.startAnimation(animation);
                if (ses != null) {
                    ses.release();
                }
                ses = MediaPlayer.create(getApplicationContext(), R.raw.police);
                ses.setLooping(true);
                ses.start();
            } else {

                btnSwitchpolis.clearAnimation();
                if (ses != null) {
                    ses.release();
                }
                i = 0;

            }

            // A running countdown is ended with the flash off and its timer cancelled.
            if (countdown) {
                if (camera != null) {
                    Camera.Parameters flashon2 = camera.getParameters();
                    flashon2.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(flashon2);
                }

                if (counter != null) {
                    counter.cancel();
                    counter = null;
                }

                countdown = false;

            }
            // Ends the steady torch so that the blink thread alone drives the flash.
            if (turnon) {
                turnOff();

            }

            // Setting time to 22 makes the next tick 23, which is an off tick, then 0 and then 1,
            // which is on. Each toggle therefore restarts the pattern from its beginning after
            // about 300 ms.
            time = sosbekleme - 2;
            // SOS is shared with btnsos and btnfire, so each press flips it whichever button set
            // it last.
            SOS = !SOS;

            // The flash goes off at once, so a toggle that stops SOS does not leave the torch lit
            // from the last on tick.
            if (camera != null) {
                Camera.Parameters flashon2 = camera.getParameters();

                flashon2 .setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(flashon2 );
            }

            counter = null;
            countdown = false;



        }
    }

    /**
     * Same sequence as btnpolis with the fire sound and button. It shares i and SOS with it: after
     * one police press i is 1, so a fire press makes it 2 and stops the sound instead of starting
     * the fire siren.
     */
    class btnfire implements View.OnClickListener{
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        @Override
        public void onClick(View view) {
            ConstraintLayout layout = findViewById(R.id.analiner);
            btnSwitch.setImageResource(R.drawable.off1);
            layout.setBackgroundResource(R.drawable.backgraound);
            btnSwitchpolis.clearAnimation();
            if (ses != null) {
                ses.release();
            }
            i++;
            if (i % 2 == 1) {
                Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
                btnSwitchfire.startAnimation(animation);
                if (ses != null) {
                        ses.release();
                    }
                ses = MediaPlayer.create(getApplicationContext(), R.raw.fire);
                    ses.setLooping(true);
                    ses.start();
            } else {
                btnSwitchfire.clearAnimation();
                if (ses != null) {
                        ses.release();
                    }
                i = 0;

            }

            if (countdown) {
                if (camera != null) {
                    Camera.Parameters flashon2 = camera.getParameters();
                    flashon2 .setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(flashon2 );
                }

                if (counter != null) {
                    counter.cancel();
                    counter = null;
                }

                countdown = false;
            }
            if (turnon) {
                turnOff();


            }
            // Restarts the pattern from its beginning, as in btnpolis.
            time = sosbekleme - 2;
            SOS = !SOS;

            if (camera != null) {
                Camera.Parameters flashon2 = camera.getParameters();

                flashon2 .setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(flashon2 );
            }

            counter = null;
            countdown = false;



        }
    }



    /**
     * Toggles the blink pattern without sound. It releases any siren player, clears both siren
     * animations and spins its own button using ra.
     */
    class btnsos implements View.OnClickListener {
        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
        @Override
        public void onClick(View view) {
            ConstraintLayout layout = findViewById(R.id.analiner);
            btnSwitch.setImageResource(R.drawable.off1);
            layout.setBackgroundResource(R.drawable.backgraound);
            i++;

            if (ses != null) {
                ses.release();
            }
            btnSwitchsos.startAnimation(ra);
            ra.setDuration(50);
            btnSwitchfire.clearAnimation();
            btnSwitchpolis.clearAnimation();
            // i wraps back to 0 at 2 here instead of being tested for parity, so a siren press
            // followed by an SOS press leaves the count at 0.
            if (i == 2) {
                i = 0;
            }

            if (countdown) {
                if (camera != null) {
                    Camera.Parameters flashon2 = camera.getParameters();
                    flashon2.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(flashon2);
                }

                if (counter != null) {
                    counter.cancel();
                    counter = null;
                }

                countdown = false;

            }
            if (turnon) {
                turnOff();

            }

            // Restarts the pattern from its beginning, as in btnpolis.
            time = sosbekleme - 2;
            SOS = !SOS;

            if (camera != null) {
                Camera.Parameters flashon2 = camera.getParameters();

                flashon2 .setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(flashon2 );
            }

            counter = null;
            countdown = false;



        }
    }}
