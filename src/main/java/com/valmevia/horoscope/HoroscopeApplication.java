package com.valmevia.horoscope;

import android.content.Context;

import com.facebook.z;
import com.google.firebase.FirebaseApp;
import com.valmevia.horoscope.preferences.PreferenceStore;

import d.b.b_2;

import g.a.a.a.f_2;

/**
 * Application entry point; base class b_2 is used as shown, and launchCount is never read or
 * changed in this file.
 */
public class HoroscopeApplication extends b_2 {

    private int launchCount = 0;

    /********************************************************************************
     *        BASE CLASS OVERRIDES
     ********************************************************************************/
    //<editor-fold desc="Base Class Overrides">


    @Override
    protected void attachBaseContext(Context base) {
        // The super call must come first so the base context exists before b.n.a_2.a(this) uses
        // this application.
        super.attachBaseContext(base);
        b.n.a_2.a(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // FirebaseApp is initialised before the crash reporter f_2 is set up, since that reporter
        // is passed a Crashlytics instance.
        FirebaseApp.a(this);
        f_2.a(this, new com.crashlytics.android.a_2());

        // PreferenceStore is built once here, named after the package and private to the app, so
        // later static getInt and getString calls have a backing store.
        PreferenceStore.Builder builder = new PreferenceStore.Builder();
        builder.setContext(this);
        builder.setMode(Context.MODE_PRIVATE);
        builder.setName(getPackageName());
        builder.setFlag(true);
        builder.build();

        z.c(getApplicationContext());

    }


    //</editor-fold>

}
