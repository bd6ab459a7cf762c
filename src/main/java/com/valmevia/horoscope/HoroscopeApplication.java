package com.valmevia.horoscope;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.valmevia.horoscope.preferences.PreferenceStore;

import com.orm.SugarApp;

import io.fabric.sdk.android.Fabric;

/**
 * Application entry point; base class SugarApp is used as shown, and launchCount is never read or
 * changed in this file.
 */
public class HoroscopeApplication extends SugarApp {

    private int launchCount = 0;

    /********************************************************************************
     *        BASE CLASS OVERRIDES
     ********************************************************************************/
    //<editor-fold desc="Base Class Overrides">


    @Override
    protected void attachBaseContext(Context base) {
        // The super call must come first so the base context exists before MultiDex.install(this) uses
        // this application.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // FirebaseApp is initialised before the crash reporter Fabric is set up, since that reporter
        // is passed a Crashlytics instance.
        FirebaseApp.initializeApp(this);
        Fabric.with(this, new Crashlytics());

        // PreferenceStore is built once here, named after the package and private to the app, so
        // later static getInt and getString calls have a backing store.
        PreferenceStore.Builder builder = new PreferenceStore.Builder();
        builder.setContext(this);
        builder.setMode(Context.MODE_PRIVATE);
        builder.setName(getPackageName());
        builder.setFlag(true);
        builder.build();

        FacebookSdk.sdkInitialize(getApplicationContext());

    }


    //</editor-fold>

}
