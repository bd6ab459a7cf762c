// Stand-in for the Places SDK entry point: keeps the API key; there is no Places service to make a client for.
package com.google.android.libraries.places.api;

import android.content.Context;

public class Places {

    private static String apiKey;

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static void createClient(Context context) {
    }
}
