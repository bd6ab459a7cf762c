// Stand-in for a Firebase push message: its data is the string extras of the Bundle it is made from.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            // Every string extra is kept; the real getData drops reserved google. and gcm. keys.
            if (value instanceof String) {
                data.put(key, (String) value);
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    // Kept under the one-letter name HoroscopeFirebaseMessagingService calls (no arguments, result unused): its real
    // member can't be told, and it has nothing to do here.
    public void o() {
    }
}
