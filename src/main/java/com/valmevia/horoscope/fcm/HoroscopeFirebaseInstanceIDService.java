/*
 * Handles each new messaging token by calling c on the FirebaseInstanceId singleton.
 */
package com.valmevia.horoscope.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

public class HoroscopeFirebaseInstanceIDService extends FirebaseMessagingService {
    @Override
    public void onNewToken(String s) {
        FirebaseInstanceId.getInstance().c();
    }
}
