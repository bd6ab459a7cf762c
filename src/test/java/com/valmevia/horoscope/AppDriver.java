package com.valmevia.horoscope;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.activities.SplashScreenActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Plays the launcher's and the system's part for tests and the start command: starts the app from
 * its LAUNCHER intent, lets the splash delay pass, and runs the services the app starts.
 */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts SplashScreenActivity as a launcher does and returns the MainActivity it opens. */
    public static MainActivity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        launcher.setComponent(app.getPackageManager().resolveActivity(launcher, 0).getComponentInfo().getComponentName());
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        runStartedServices();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        return open(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    /** Starts the activity that an app intent names, as the system would, and runs what it starts. */
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // MainActivity's stars restart their blink without end, as on a phone. A paused Choreographer
        // draws a frame only when the clock passes it, so idling the looper comes to an end.
        ShadowChoreographer.setPaused(true);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Runs every service the app has started since the last call, then lets the main looper idle. */
    public static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getComponent() == null) {
                continue; // another package's service (the Facebook SDK asks for Google's ad id): not on this device
            }
            try {
                Class<?> type = Class.forName(intent.getComponent().getClassName());
                if (IntentService.class.isAssignableFrom(type)) {
                    Robolectric.buildIntentService(type.asSubclass(IntentService.class), intent).create().handleIntent();
                } else {
                    Robolectric.buildService(type.asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
                }
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a few frames' time pass on the main looper, then runs the services started meanwhile. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        runStartedServices();
    }

    /** The fragment shown in MainActivity's content frame. */
    public static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_activity_frame_layout);
    }

    /**
     * Pauses an activity a test opened, as the system does when it leaves the screen, so its fragments leave
     * the app's EventBus, which (a static) outlives the test and would hand them the next test's events.
     */
    public static void pause(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
