/*
 * Keeps a started service running on older Android versions. Each start command also starts
 * HoroscopeFirebaseMessagingService and returns START_STICKY, so the system may recreate the
 * service after killing it. Below API 26, onDestroy starts the service again. It offers no
 * binding.
 */
package com.valmevia.horoscope.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.valmevia.horoscope.fcm.HoroscopeFirebaseMessagingService;

public class InfiniteService extends Service {

    public InfiniteService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            startService(new Intent(this, InfiniteService.class));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        System.out.println("Infinite is ON");
        startService(new Intent(this, HoroscopeFirebaseMessagingService.class));
        return START_STICKY;
    }
}
