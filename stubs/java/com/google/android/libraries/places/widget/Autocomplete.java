// Stand-in for the Places autocomplete helpers: builds the Intent for AutocompleteActivity and reads its result back.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

/**
 * IntentBuilder ignores the mode and fields, which the SDK uses; a missing latitude or longitude
 * extra reads as 0.
 */
public class Autocomplete {

    public static Place getPlaceFromIntent(Intent intent) {
        return new Place(intent.getStringExtra(AutocompleteActivity.EXTRA_PLACE_NAME),
                new LatLng(intent.getDoubleExtra(AutocompleteActivity.EXTRA_PLACE_LATITUDE, 0),
                        intent.getDoubleExtra(AutocompleteActivity.EXTRA_PLACE_LONGITUDE, 0)));
    }

    public static Status getStatusFromIntent(Intent intent) {
        return new Status(intent.getStringExtra(AutocompleteActivity.EXTRA_STATUS_MESSAGE));
    }

    public static class IntentBuilder {

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
