/*
 * Shows the twelve zodiac signs as a tappable grid, labelled in the current language, and runs in
 * one of two modes read from its arguments. In normal mode a tap opens DetailFragment for that
 * sign. In selector mode a tap saves the sign to PreferenceStore, switches reminders on the first
 * time, and returns to HomeFragment. DailySignClickListener and SignButtonListener call back into
 * this class and read operationMode, so onCreateView must set the mode before any click. onResume
 * adjusts the drawer and toolbar for each mode and, in selector mode, leaves for HomeFragment once
 * the stored sign differs from selectedSign.
 */
package com.valmevia.horoscope.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.base.BaseFragment;
import com.valmevia.horoscope.common.CommonStrings;
import com.valmevia.horoscope.common.LocaleUtils;
import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

public class DailyFragment extends BaseFragment {
    public static String TITLE = "Daily";
    private Button whatsMySignButton;
    /**
     * Chosen from the "fragment_operation_mode" argument; NORMAL stays in force when the fragment
     * is created without arguments.
     */
    public enum DailyOperationMode {
        FRAGMENT_OPERATION_MODE_NORMAL,
        FRAGMENT_OPERATION_MODE_ZODIAC_SELECTOR
    }
    /**
     * Name of the screen that opened this one, read from FRAGMENT_NAME_KEY in normal mode.
     */
    String title = null;
    String detailText = null;
    /**
     * Stays ZODIAC_SIGN_UNKNOWN unless normal-mode arguments name a sign; in selector mode
     * onResume compares it with the stored sign.
     */
    ZodiacSign selectedSign = ZodiacSign.ZODIAC_SIGN_UNKNOWN;
    DailyOperationMode operationMode = DailyOperationMode.FRAGMENT_OPERATION_MODE_NORMAL;
    /**
     * Reacts to a tap on a sign image: the mode decides whether the tap navigates to details or
     * records the choice.
     */
    void handleSignSelected(ZodiacSign sign) {
        switch (operationMode){
            case FRAGMENT_OPERATION_MODE_NORMAL:{
                // An UNKNOWN sign only gets a localized prompt to pick a sign first, and no
                // navigation happens.
                if (sign == ZodiacSign.ZODIAC_SIGN_UNKNOWN){
                    Toast.makeText(getContext(), CommonStrings.selectSignFirstMessage[MainActivity.languageIndex], Toast.LENGTH_SHORT).show();
                } else {
                    // DetailFragment receives the enum name under CLICK_ON_ZODIAC_KEY, this
                    // screen's TITLE as the source, and the localized sign name under
                    // "selected_title_sign"; for Aries the first value is "ZODIAC_SIGN_ARIES".
                    Bundle arguments = new Bundle();
                    arguments.putString(HomeFragment.CLICK_ON_ZODIAC_KEY, sign.name());
                    arguments.putString(HomeFragment.FRAGMENT_NAME_KEY, DailyFragment.TITLE);
                    arguments.putString("selected_title_sign", ZodiacSign.getLocalizedName(sign));
                    showFragment(DetailFragment.class.getSimpleName(), true, arguments);
                }
                break;
            }
            case FRAGMENT_OPERATION_MODE_ZODIAC_SELECTOR: {
                // The enum name is stored so that onResume can rebuild the sign later with
                // ZodiacSign.valueOf.
                PreferenceStore.putString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), sign.name());
                Boolean runningFirstTime = PreferenceStore.getBoolean(PreferenceKey.PREF_CONSTANTS_RUNNING_FIRST_TIME.name(), true);
                // If the flag is unset it defaults to true, so on first run reminders are switched
                // on. The flag is then written back as false, so later selections leave them as set.
                if (runningFirstTime == true){
                    LocaleUtils.setReminderEnabled(getActivity(), true);
                    PreferenceStore.putBoolean(PreferenceKey.PREF_CONSTANTS_RUNNING_FIRST_TIME.name(), false);
                }
                showFragment(HomeFragment.class.getSimpleName(), false, null);
                break;
            }
        }
    }
    /**
     * Attaches a listener bound to one sign; the id must exist in fragment_daily, or findViewById
     * returns null and the call throws.
     */
    private void setSignClickListener(ZodiacSign sign, View parent, int id) {
        parent.findViewById(id).setOnClickListener( new DailySignClickListener(this, sign));
    }
    @Override
    public boolean isTopLevelScreen() {
        return false;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_daily, container, false);
        // Without arguments the defaults stand: normal mode with an UNKNOWN sign, so taps on the
        // grid still open details.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both valueOf calls need their keys present with exact enum names: a missing key
            // gives null and valueOf throws NullPointerException, and an unknown name throws
            // IllegalArgumentException.
            operationMode =
                    DailyOperationMode.valueOf(bundle.getString("fragment_operation_mode"));
            switch (operationMode) {
                case FRAGMENT_OPERATION_MODE_NORMAL:
                    selectedSign = ZodiacSign.valueOf(bundle.getString(HomeFragment.CLICK_ON_ZODIAC_KEY));
                    title = bundle.getString(HomeFragment.FRAGMENT_NAME_KEY);
                    break;
                case FRAGMENT_OPERATION_MODE_ZODIAC_SELECTOR:
                    // Selector mode reuses the "select a sign first" text as the toolbar title;
                    // onResume sets it again.
                    setToolbarTitle(CommonStrings.selectSignFirstMessage[MainActivity.languageIndex]);
                    break;
            }
        }
        ((TextView) rootView.findViewById(R.id.textview_aries)).setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_ARIES.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_taurus)).setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_TAURUS.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_gemini)).setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_GEMINI.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_cancer)).setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_CANCER.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_leo)).setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_LEO.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_virgo)).setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_VIRGO.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_libra)).setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_LIBRA.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_scorpio)).setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_SCORPIO.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_sagittarius)).setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_SAGITTARIUS.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_capricorn)).setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_CAPRICORN.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_aquarius)).setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_AQUARIUS.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_pisces)).setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_PISCES.ordinal()]);
        // The labels above index zodiacSignNames by language and then by sign ordinal, so that
        // table must follow the enum order; taps are caught on the images, with one listener per
        // sign.
        setSignClickListener(ZodiacSign.ZODIAC_SIGN_ARIES, rootView, R.id.imageview_aries);
        setSignClickListener(ZodiacSign.ZODIAC_SIGN_TAURUS, rootView, R.id.imageview_taurus);
        setSignClickListener(ZodiacSign.ZODIAC_SIGN_GEMINI, rootView, R.id.imageview_gemini);
        setSignClickListener(ZodiacSign.ZODIAC_SIGN_CANCER, rootView, R.id.imageview_cancer);
        setSignClickListener(ZodiacSign.ZODIAC_SIGN_LEO, rootView, R.id.imageview_leo);
        setSignClickListener(ZodiacSign.ZODIAC_SIGN_VIRGO, rootView, R.id.imageview_virgo);
        setSignClickListener(ZodiacSign.ZODIAC_SIGN_LIBRA, rootView, R.id.imageview_libra);
        setSignClickListener(ZodiacSign.ZODIAC_SIGN_SCORPIO, rootView, R.id.imageview_scorpio);
        setSignClickListener(ZodiacSign.ZODIAC_SIGN_SAGITTARIUS, rootView, R.id.imageview_sagittarius);
        setSignClickListener(ZodiacSign.ZODIAC_SIGN_CAPRICORN, rootView, R.id.imageview_capricorn);
        setSignClickListener(ZodiacSign.ZODIAC_SIGN_AQUARIUS, rootView, R.id.imageview_aquarius);
        setSignClickListener(ZodiacSign.ZODIAC_SIGN_PISCES, rootView, R.id.imageview_pisces);
        // The button text comes from the language table; its listener reads operationMode at click
        // time, so the mode chosen above is passed on to WhatsMySignFragment.
        whatsMySignButton = (Button) rootView.findViewById(R.id.button_whats_my_sign);
        whatsMySignButton.setText(CommonStrings.checkSignPromptAlt[MainActivity.languageIndex]);
        whatsMySignButton.setOnClickListener( new SignButtonListener(this));
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so it sees any state that screens opened from here
        // have stored.
        switch (operationMode){
            case FRAGMENT_OPERATION_MODE_NORMAL:
                setDrawerEnabled(true);
                // Normal mode turns the drawer back on and passes null for the toolbar title.
                setToolbarTitle(null);
                break;
            case FRAGMENT_OPERATION_MODE_ZODIAC_SELECTOR:
                // A missing preference falls back to the UNKNOWN name, so valueOf gets a valid
                // name as long as the saved value came from sign.name().
                final ZodiacSign storedSelectedSign = ZodiacSign.valueOf(
                        PreferenceStore.getString(
                                PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(),
                                ZodiacSign.ZODIAC_SIGN_UNKNOWN.name()));
                // In selector mode selectedSign stays UNKNOWN, so any saved sign sends the user to
                // HomeFragment: once ZODIAC_SIGN_LEO has been stored, returning here goes home,
                // and with nothing stored the grid stays.
                if (selectedSign != storedSelectedSign){
                    showFragment(HomeFragment.class.getSimpleName(), false, null);
                } else {
                    // Otherwise the grid stays as a forced choice, with no back button, the drawer
                    // off and the prompt as the title.
                    hideBackButton();
                    setDrawerEnabled(false);
                    setToolbarTitle(CommonStrings.selectSignFirstMessage[MainActivity.languageIndex]);
                }
                break;
        }
    }
}
