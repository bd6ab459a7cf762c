// Stand-in for Firebase Instance ID: no instance id service exists here.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    // Kept under the one-letter name HoroscopeFirebaseInstanceIDService calls (no arguments, result unused): its real
    // member can't be told, and it has nothing to do here.
    public void c() {
    }
}
