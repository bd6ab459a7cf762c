/*
 * Shows a splash screen locked to portrait, with a rotating zodiac ring and a sun logo that
 * rotates and shrinks, then hands off to the main activity after a fixed delay. The delayed
 * runnable checks connectivity; when online it starts the remote config fetch and a horoscope
 * timestamp check, and then it opens the main activity and finishes this one. Notification text
 * carried in the launching intent is forwarded to the main activity. Below Android O, onCreate
 * also starts a background service.
 */
package com.valmevia.horoscope.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valmevia.horoscope.R;
import com.valmevia.horoscope.service.DownloadHoroscopeService;
import com.valmevia.horoscope.service.InfiniteService;

public class SplashScreenActivity extends Activity {

    /**
     * Delay in milliseconds before the launch runnable runs; at 3500 it outlasts the 2000 ms
     * shrink of the logo.
     */
    private static int splashDelayMillis = 3500;

    /**
     * Returns true whenever the system reports any active network; only a null result from
     * getActiveNetworkInfo counts as offline.
     */
    final boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    final void openMainActivity() {
        Intent intent = getIntent();
        String notificationMessage = null;
        if (intent != null) {
            notificationMessage = intent.getStringExtra("message");
        }
        Intent mainActivityIntent = new Intent(this, MainActivity.class);
        // TextUtils.isEmpty covers both null and an empty string, so only real notification text
        // is forwarded under MainActivity.NOTIFICATION_MESSAGE_KEY.
        if (!TextUtils.isEmpty(notificationMessage)) {
            mainActivityIntent.putExtra(MainActivity.NOTIFICATION_MESSAGE_KEY, notificationMessage);
        }
        startActivity(mainActivityIntent);
        // Finishing takes the splash off the back stack, so pressing back in the main activity
        // does not return here.
        finish();
    }

    /**
     * Starts the remote config fetch with listeners that outlive this activity, then requests a
     * timestamp check without waiting for the fetch.
     */
    final void fetchRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // In-app defaults from the remote_config_defaults XML are set before fetching, so config
        // reads still have values if the fetch fails.
        firebaseRemoteConfig.setDefaults(R.xml.remote_config_defaults);
        firebaseRemoteConfig.b();
        // Not bound to the activity, which the runnable finishes before the fetch completes.
        firebaseRemoteConfig.fetch().addOnCompleteListener(new RemoteConfigCompleteListener(this))
                .addOnFailureListener(new SplashFailureListener(this));

        DownloadHoroscopeService.startTimestampCheck(this, false);
    }

    @Override
    public void onBackPressed() {
        // back press is disabled on the splash screen
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Below API 26, InfiniteService is started each time this screen is created; on API 26 and
        // later the call is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(new Intent(this, InfiniteService.class));
        }

        setContentView(R.layout.fragment_splash_layout);

        // start the rotation animation
        final ImageView zodiacRotateView = findViewById(R.id.imageview_circular_zodiac);
        Animation settings_anim_clockwise
                = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_clockwise);
        // The decelerating interpolator makes the ring's rotation slow down as it ends.
        settings_anim_clockwise.setInterpolator(new LinearOutSlowInInterpolator());
        zodiacRotateView.startAnimation(settings_anim_clockwise);

        // rotate and scale the sun logo
        ImageView sunLogo = findViewById(R.id.kal_sun_white);
        Animation settings_anim_antiClockwise
                = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate_anticlockwise);
        settings_anim_antiClockwise.setInterpolator(new LinearOutSlowInInterpolator());
        sunLogo.startAnimation(settings_anim_antiClockwise);
        // Shrinks the rotating logo to 58% of its size over 2000 ms, running alongside its
        // rotation.
        sunLogo.animate().scaleX(.58f).scaleY(.58f)
                .setDuration(2000).withEndAction(new SplashNoOpRunnable(this));

        // start the app when splash delay is complete
        new Handler().postDelayed(new SplashLaunchRunnable(this), splashDelayMillis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Portrait is requested again on every resume, not only at creation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
