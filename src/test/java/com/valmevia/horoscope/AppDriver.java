package com.valmevia.horoscope;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.activities.SplashScreenActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * Plays the launcher's and the system's part for tests and the start command: starts the app from
 * its LAUNCHER intent, lets the splash delay pass, and runs the services the app starts.
 */
public final class AppDriver {

    /** The application of the test that last started a screen here. */
    private static Application application;

    /**
     * Only static helpers; never instantiated.
     */
    private AppDriver() {
    }

    /**
     * At a test's first start: a new EventBus, since the default one is a static that outlives a test
     * and would hand its events to earlier tests' screens; and remote config holding the app's values,
     * as on a phone where the app has run before, whichever screen a test opens first.
     */
    private static void beginTest() {
        // Robolectric gives each test a new Application, so a change here marks a new test.
        if (application != RuntimeEnvironment.getApplication()) {
            application = RuntimeEnvironment.getApplication();
            // With the field cleared, EventBus.getDefault() builds a fresh bus on its next use.
            ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
            FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults);
        }
    }

    /** Starts SplashScreenActivity as a launcher does and returns the MainActivity it opens. */
    public static MainActivity launch() {
        return launch(null, null);
    }

    /** Like launch(), with a string extra in the launching intent (as a push message tapped in the tray hands it over). */
    public static MainActivity launch(String key, String value) {
        beginTest();
        Application app = RuntimeEnvironment.getApplication();
        // Null when the app declares no launcher activity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (key != null) {
            launcher.putExtra(key, value);
        }
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        // Services the splash started run before the wait, so anything they post is already queued
        // when the looper idles.
        runStartedServices();
        // 3500 ms is past the splash delay, so the splash has started MainActivity by then; a
        // longer splash delay needs a longer wait here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // getNextStartedActivity gives null when the splash started nothing within the wait.
        return open(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    /** Starts the activity that an app intent names, as the system would, and runs what it starts. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // MainActivity's stars restart their blink without end, as on a phone. A paused Choreographer
        // draws a frame only when the clock passes it, so idling the looper comes to an end.
        ShadowChoreographer.setPaused(true);
        ShadowView.setUseRealViewAnimations(true); // animations run as drawn, as on a phone
        beginTest();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs every service the app has started since the last call, then lets the main looper idle. */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Services started while another one runs are queued as well, so the loop ends only when
        // none is left.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                // Skipped rather than built, since no class of this app stands behind it.
                continue; // another package's service (the Facebook SDK asks for Google's ad id): not on this device
            }
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) {
                    // An IntentService handles its intent at once and is destroyed. Other services
                    // get one start command with start id 1 and are not destroyed.
                    Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent().destroy();
                } else {
                    Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                // A component of this app that does not load is a setup error, so the test fails
                // here.
                throw new IllegalStateException(e);
            }
        }
        // Idles after all services have run, so what they posted to the main thread has run by the
        // time this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a few frames' time pass on the main looper, then runs the services started meanwhile. */
    public static void idle() {
        // 100 ms is about six 16 ms frames. With the Choreographer paused, frames fall due only as
        // this clock moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        runStartedServices();
    }

    /** The fragment shown in MainActivity's content frame. */
    public static Fragment shown(MainActivity activity) {
        // Null when the frame holds no fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_frame_layout);
    }

    /** Picks an item of the drawer's menu as a tap on it does, and returns the fragment then shown. */
    public static Fragment openDrawerItem(MainActivity activity, int itemId) {
        ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view))
                .getMenu().performIdentifierAction(itemId, 0);
        idle();
        return shown(activity);
    }

    /**
     * Draws the activity's window frame by frame over 640 ms of looper time, as the display would:
     * what moves only while drawn (the drawer's slide) runs to its end.
     */
    public static void drawFrames(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Needs a laid-out window: a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // 40 frames of 16 ms each make the 640 ms.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // the frame's time, which the window sets before each draw
            ReflectionHelpers.setField(ReflectionHelpers.getField(decor, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
            // One bitmap serves every frame, since only what drawing sets in motion matters, not
            // the pixels.
            decor.draw(new Canvas(bitmap));
        }
        idle();
    }

    /** Pauses an activity a test opened, as the system does when the activity leaves the screen. */
    public static void pause(Activity activity) {
        // Pause only: the activity is not stopped, so onStop does not run.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
