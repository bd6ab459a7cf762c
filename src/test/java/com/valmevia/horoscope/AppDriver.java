package com.valmevia.horoscope;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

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
        return launch(null, null);
    }

    /** Like launch(), with a string extra in the launching intent (as a push message tapped in the tray hands it over). */
    public static MainActivity launch(String key, String value) {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (key != null) {
            launcher.putExtra(key, value);
        }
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

    /** Picks an item of the drawer's menu as a tap on it does, and returns the fragment then shown. */
    public static Fragment openDrawerItem(MainActivity activity, int itemId) {
        ((com.google.android.material.navigation.NavigationView) activity.findViewById(R.id.nav_view))
                .getMenu().performIdentifierAction(itemId, 0);
        idle();
        return shown(activity);
    }
}
