package com.valmevia.horoscope.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the application's SharedPreferences, opened once through the Builder in
 * HoroscopeApplication. Keys are PreferenceKey names.
 */
public class PreferenceStore {

    /**
     * Null until Builder.build() runs; every get or put before then throws NullPointerException.
     */
    private static SharedPreferences preferences;

    /**
     * True when writes are committed at once, false when they are applied in the background.
     */
    private static boolean commitWrites;

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        // Each put opens and saves its own editor, so several puts are separate writes rather than
        // one atomic change.
        save(preferences.edit().putString(key, value));
    }

    public static void putInt(String key, int value) {
        save(preferences.edit().putInt(key, value));
    }

    public static void putLong(String key, long value) {
        save(preferences.edit().putLong(key, value));
    }

    public static void putBoolean(String key, boolean value) {
        save(preferences.edit().putBoolean(key, value));
    }

    /**
     * Same as getInt. A key stored under another type makes SharedPreferences throw
     * ClassCastException.
     */
    public static int get(String key, int defaultValue) {
        return getInt(key, defaultValue);
    }

    public static void put(String key, int value) {
        putInt(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    /**
     * commit() writes to disk before it returns and blocks the calling thread. apply() updates
     * memory at once and writes later.
     */
    private static void save(SharedPreferences.Editor editor) {
        if (commitWrites) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * Collects the context, file name, mode and write flag; build() opens the store.
     */
    public static class Builder {
        private Context context;
        private String name;
        private int mode;
        private boolean flag;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        /**
         * True commits every write at once instead of applying it in the background.
         */
        public Builder setFlag(boolean flag) {
            this.flag = flag;
            return this;
        }

        /**
         * A second build() replaces the store for every caller. A mode left unset is 0,
         * Context.MODE_PRIVATE, and a missing context throws NullPointerException.
         */
        public void build() {
            preferences = context.getSharedPreferences(name, mode);
            commitWrites = flag;
        }
    }
}
