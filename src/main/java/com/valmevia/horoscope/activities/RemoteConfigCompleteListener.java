/*
 * Runs when the remote config fetch task completes, whether or not it succeeded, since the task
 * result is never checked. It subscribes to the messaging topic named by
 * LocaleUtils.dailyNotificationTag, then activates the most recently fetched config values so
 * later reads use them.
 */
package com.valmevia.horoscope.activities;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valmevia.horoscope.common.LocaleUtils;

class RemoteConfigCompleteListener implements OnCompleteListener<Void> {

    final SplashScreenActivity activity;

    RemoteConfigCompleteListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {

        FirebaseMessaging.getInstance()
                .subscribeToTopic(LocaleUtils.dailyNotificationTag);

        FirebaseRemoteConfig.getInstance().activate();
    }

}
