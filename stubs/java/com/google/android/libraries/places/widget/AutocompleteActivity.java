// Stand-in for the Places autocomplete screen: with no Places service, it hands back the place it was started with
// (extras EXTRA_PLACE_NAME, EXTRA_PLACE_LATITUDE, EXTRA_PLACE_LONGITUDE) as RESULT_OK, else RESULT_CANCELED.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AutocompleteActivity extends Activity {

    public static final int RESULT_ERROR = 2;

    public static final String EXTRA_PLACE_NAME = "place_name";
    public static final String EXTRA_PLACE_LATITUDE = "place_latitude";
    public static final String EXTRA_PLACE_LONGITUDE = "place_longitude";
    public static final String EXTRA_STATUS_MESSAGE = "status_message";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        if (request.hasExtra(EXTRA_PLACE_NAME) && request.hasExtra(EXTRA_PLACE_LATITUDE)
                && request.hasExtra(EXTRA_PLACE_LONGITUDE)) {
            setResult(RESULT_OK, new Intent().putExtras(request));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
