/*
 * Collects a birth date, time and place, and works out a zodiac sign from them with
 * HoroscopeCalculator. Taps on the date, time and address views open a date dialog, a time dialog
 * or Google Places autocomplete. The dialogs hand this fragment to their listeners, and place
 * results arrive in onActivityResult. setBirthLocation turns the chosen coordinates into whole
 * degrees, seconds and hemisphere flags, then calls updateResult. updateResult computes and shows
 * the sign only when the date text, the time text, a place name and both coordinates are all
 * present.
 */
package com.valmevia.horoscope.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.base.BaseFragment;
import com.valmevia.horoscope.base.HostCallbacks;
import com.valmevia.horoscope.common.CommonStrings;
import com.valmevia.horoscope.common.HoroscopeCalculator;
import com.valmevia.horoscope.common.LocaleUtils;
import com.valmevia.horoscope.common.ZodiacSign;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WhatsMySignFragment extends BaseFragment {
    public enum WhatsMySignOperationMode {
        FRAGMENT_OPERATION_MODE_NORMAL,
        FRAGMENT_OPERATION_MODE_ZODIAC_SELECTOR
    }
    private TextView titleText;
    TextView birthDateText;
    TextView birthTimeText;
    private TextView addressText;
    private TextView birthDateLabel;
    private TextView birthTimeLabel;
    private TextView addressLabel;
    private TextView resultingSignText;
    private TextView resultingSignOnlyText;
    private ImageView selectedSignImage;
    /**
     * Birth date and time that updateResult passes to the calculator; onCreateView first sets them
     * to the current moment.
     */
    int year = 0;
    int month = 0;
    int dayOfMonth = 0;
    int hourOfDay = 0;
    int minute = 0;
    /**
     * Time zone offset handed to the calculator as given; this class never updates it or the
     * daylight-saving flag.
     */
    int timezoneHours = 5;
    int timezoneMinutes = 30;
    /**
     * Double.MAX_VALUE marks that no place has been chosen yet; updateResult waits until both
     * coordinates hold real values.
     */
    double latitude = Double.MAX_VALUE;
    double longitude = Double.MAX_VALUE;
    String placeName = "";
    /**
     * Coordinate parts used by the calculator; setBirthLocation overwrites the degrees, the
     * seconds and the hemisphere flags isSouthern and isEast.
     */
    int longitudeDegrees = 77;
    int longitudeSeconds = 12;
    int latitudeDegrees = 28;
    int latitudeSeconds = 36;
    boolean useDaylightSaving = false;
    boolean isSouthern = false;
    boolean isEast = true;
    /**
     * Filled in by updateResult: selectedSignName ends up holding the display name and
     * signDescription the localized name.
     */
    String selectedSignName = null;
    String signDescription = null;
    ZodiacSign selectedSign = ZodiacSign.ZODIAC_SIGN_UNKNOWN;
    final void updateResult() {
        // Guard for complete input: an empty date or time text, an empty place name, or a
        // coordinate still at MAX_VALUE skips the computation and leaves the previous result on
        // screen.
        if (!TextUtils.isEmpty(birthTimeText.getText())
                && !TextUtils.isEmpty(birthDateText.getText())
                && !TextUtils.isEmpty(placeName)
                && latitude != Double.MAX_VALUE
                && longitude != Double.MAX_VALUE){
            final HoroscopeCalculator calculator = new HoroscopeCalculator();
            // Calendar months run 0-11, so month + 1 gives the calculator 1-12: a March birth
            // stored as 2 is passed as 3.
            selectedSign = calculator.calculateSign(dayOfMonth, month + 1, year, hourOfDay, minute, timezoneHours, timezoneMinutes, longitudeDegrees, longitudeSeconds, latitudeDegrees, latitudeSeconds, useDaylightSaving, isEast, isSouthern);
            selectedSignName = selectedSign.toString();
            selectedSignImage.setImageResource(ZodiacSign.getIconResId(selectedSign));
            String label = ZodiacSign.getDisplayName(selectedSign);
            signDescription = ZodiacSign.getLocalizedName(selectedSign);
            // The localized format string gets the localized sign name inserted by String.format,
            // and the second view shows the name alone.
            resultingSignText.setText(String.format(CommonStrings.lunarSignFormat[MainActivity.languageIndex], signDescription));
            resultingSignOnlyText.setText(signDescription);
            selectedSignName = label;
            // Each completed computation also shows a localized toast.
            Toast.makeText(getContext(), CommonStrings.viewImagePrompt[MainActivity.languageIndex], Toast.LENGTH_SHORT).show();
        }
    }
    final void showDatePicker() {
        // The picker comes from its own layout and is passed, together with this fragment, to
        // DatePickerListener for OK; Cancel goes to CancelDialogListener.
        DatePicker datePicker = (DatePicker) getActivity().getLayoutInflater().inflate(R.layout.datepicker_only, null);
        new AlertDialog.Builder(getActivity())
                .setView(datePicker)
                .setTitle(getString(R.string.select_date))
                .setPositiveButton(android.R.string.ok, new DatePickerListener(this, datePicker))
                .setNegativeButton(android.R.string.cancel, new CancelDialogListener(this))
                .show();
    }
    final void launchPlaceSearch() {
        // Only the ID, name and coordinates are requested, and onActivityResult reads just the
        // name and coordinates.
        List<Place.Field> fieldList = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG);
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fieldList)
                .build(getActivity());
        // Request code 100 must match the check in onActivityResult, or the chosen place is
        // ignored.
        startActivityForResult(intent, 100);
    }
    final void showTimePicker() {
        TimePicker timePicker = (TimePicker) getActivity().getLayoutInflater().inflate(R.layout.timepicker_only, null);
        // The time picker shows a 12-hour clock, and OK hands the picker to TimePickerListener.
        timePicker.setIs24HourView(false);
        new AlertDialog.Builder(getActivity())
                .setView(timePicker)
                .setTitle(getString(R.string.select_time))
                .setPositiveButton(android.R.string.ok, new TimePickerListener(this, timePicker))
                .setNegativeButton(android.R.string.cancel, new CloseDialogListener(this))
                .show();
    }
    @Override
    public boolean isTopLevelScreen() {
        return false;
    }
    /**
     * Turns decimal degrees into degrees, minutes and seconds plus hemisphere letters, stores the
     * parts the calculator uses, then recomputes the result; the placeName parameter is shown in
     * addressText.
     */
    public void setBirthLocation(String placeName, double latitude, double longitude) {
        try {
            //Convert latitude from DD to DMS
            String latDirection = "";
            // Work in whole seconds by multiplying by 3600 and rounding: -33.8688 becomes -121928,
            // which truncates to -33 degrees with a remainder of 3128 s, that is 52' 8", south.
            double latInSeconds = latitude;
            latInSeconds = latInSeconds * 3600;
            latInSeconds = Math.round(latInSeconds);
            int latInDegrees = (int) (latInSeconds / 3600);
            int remainingSeconds = (int) Math.abs(latInSeconds % 3600);
            int latInMin = remainingSeconds / 60;
            int latInSec = remainingSeconds % 60;
            // Hemisphere is read from the seconds, as the truncated degrees are 0 between -1 and 0.
            if (latInSeconds >= 0) {
                latDirection = "N";
            } else {
                latDirection = "S";
            }
            String lonDirection = "";
            double lonInSeconds = longitude;
            lonInSeconds = lonInSeconds * 3600;
            lonInSeconds = Math.round(lonInSeconds);
            int lonInDegrees = (int) (lonInSeconds / 3600);
            remainingSeconds = (int) Math.abs(lonInSeconds % 3600);
            int lonInMin = remainingSeconds / 60;
            int lonInSec = remainingSeconds % 60;
            if (lonInSeconds >= 0) {
                lonDirection = "E";
            } else {
                lonDirection = "W";
            }
            // Stored degrees are unsigned, and the sign goes into isSouthern and isEast; minutes
            // are not kept in a field.
            this.latitudeDegrees = Math.abs(latInDegrees);
            this.longitudeDegrees = Math.abs(lonInDegrees);
            this.latitudeSeconds = latInSec;
            this.longitudeSeconds = lonInSec;
            // Localized two-line text such as "label = 33° 52' 8" S".
            String coordinateText = CommonStrings.latitudeLabel[MainActivity.languageIndex] + " = " + Math.abs(latInDegrees) + "°" + " " + latInMin + "'" + " " + latInSec + "\"" + " " + latDirection + "\n" +
                    CommonStrings.longitudeLabel[MainActivity.languageIndex] + " = " + Math.abs(lonInDegrees) + "°" + " " + lonInMin + "'" + " " + lonInSec + "\"" + " " + lonDirection;
            this.addressText.setText(placeName);
            if (latDirection.equals("S")) {
                this.isSouthern = true;
            } else {
                this.isSouthern = false;
            }
            if (lonDirection.equals("E")) {
                this.isEast = true;
            } else {
                this.isEast = false;
            }
            // Recomputes now that coordinates are known; any exception in this method, including
            // one from updateResult, is only printed.
            updateResult();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored; 100 is the code launchPlaceSearch uses.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // The fields, including placeName, are set before setBirthLocation because
                // updateResult checks the fields, not the arguments.
                Place place = Autocomplete.getPlaceFromIntent(data);
                latitude = place.getLatLng().latitude;
                longitude = place.getLatLng().longitude;
                placeName = place.getName();
                System.out.println(latitude);
                System.out.println(longitude);
                System.out.println(placeName);
                setBirthLocation(placeName, latitude, longitude);
            } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
                Status status = Autocomplete.getStatusFromIntent(data);
                Toast.makeText(getContext(), status.getStatusMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Cached root view; later onCreateView calls return it instead of inflating again.
     */
    private View rootView = null;
    /**
     * Stays NORMAL unless the "fragment_operation_mode" argument names another value.
     */
    WhatsMySignOperationMode operationMode = WhatsMySignOperationMode.FRAGMENT_OPERATION_MODE_NORMAL;
    public WhatsMySignFragment() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Setup runs only the first time. Places is initialized with the key from Firebase Remote
        // Config before any autocomplete intent is built, and the views and listeners are wired
        // once.
        if (rootView == null) {
            Places.initialize(getActivity(), FirebaseRemoteConfig.getInstance().getString("google_places_api_key"));
            Places.createClient(getActivity());
            rootView = inflater.inflate(R.layout.fragment_whats_my_sign, container, false);
            Bundle bundle = getArguments();
            if (bundle != null){
                // The argument must be present and an exact enum name, or valueOf throws;
                // SignButtonListener sends FRAGMENT_OPERATION_MODE_ZODIAC_SELECTOR.
                operationMode = WhatsMySignOperationMode.valueOf(bundle.getString(
                        "fragment_operation_mode"));
            }
            titleText = (TextView) rootView.findViewById(R.id.textview_title_text);
            titleText.setText(CommonStrings.changeDatePrompt[MainActivity.languageIndex]);
            resultingSignText = (TextView) rootView.findViewById(R.id.textview_resulting_sign);
            resultingSignOnlyText = (TextView) rootView.findViewById(R.id.textview_resulting_sign_only);
            birthDateText = (TextView) rootView.findViewById(R.id.textview_select_your_birth_date);
            birthTimeText = (TextView) rootView.findViewById(R.id.textview_select_your_birth_time);
            addressText = (TextView) rootView.findViewById(R.id.textview_select_your_birth_address);
            birthDateLabel = (TextView) rootView.findViewById(R.id.label_select_your_birth_date);
            birthTimeLabel = (TextView) rootView.findViewById(R.id.label_select_your_birth_time);
            addressLabel = (TextView) rootView.findViewById(R.id.label_select_your_birth_address);
            selectedSignImage = (ImageView) rootView.findViewById(R.id.imageview_selected_sign);
            selectedSignImage.setOnClickListener(new SelectSignClickListener(this));
            // Date and time start at the current moment from LocaleUtils.currentCalendar, and
            // month keeps Calendar's zero-based value.
            final Calendar c = LocaleUtils.currentCalendar();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
            hourOfDay = c.get(Calendar.HOUR_OF_DAY);
            minute = c.get(Calendar.MINUTE);
            String monthName = CommonStrings.monthNames[MainActivity.languageIndex][month];
            // Each value view and its label get their own listener object bound to this fragment.
            birthDateText.setOnClickListener(new BirthDateClickListener(this));
            birthDateLabel.setOnClickListener(new BirthDateLabelClickListener(this));
            long timeNow = c.getTimeInMillis();
            Date dateNow = new Date(timeNow);
            birthTimeText.setOnClickListener(new BirthTimeClickListener(this));
            birthTimeLabel.setOnClickListener(new BirthTimeLabelClickListener(this));
            addressText.setOnClickListener(new BirthAddressClickListener(this));
            addressLabel.setOnClickListener(new BirthAddressLabelClickListener(this));
        }
        return rootView;
    }
    /**
     * Called once the chosen sign is saved: takes this screen off the back stack, so the screen
     * that opened it resumes with the sign known (the first-run grid then goes home).
     */
    final void finishSelection() {
        ((HostCallbacks) getActivity()).removeFragment(this);
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume turns the drawer off, sets the localized calculator title and shows the
        // back button.
        setDrawerEnabled(false);
        setToolbarTitle(CommonStrings.lunarCalculatorLabel[MainActivity.languageIndex]);
        setDrawerEnabled(false);
        showBackButton();
    }
}
