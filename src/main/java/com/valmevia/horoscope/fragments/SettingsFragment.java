/*
 * Shows the settings screen, where rows display the stored lunar sign, color and pattern, plus a
 * daily reminder switch. onCreateView builds the view once, caches it in rootView and reads every
 * summary from PreferenceStore. onResume reads the same keys again, so a choice saved on another
 * screen shows on return. Clicks go to listener objects that each receive this fragment.
 * showZodiacDialog fills a thirteen-row list whose positions ZodiacDialogClickListener maps back
 * to signs, and that listener writes the chosen sign's display name straight into lunarZodiacView.
 */
package com.valmevia.horoscope.fragments;

import static com.valmevia.horoscope.common.ZodiacSign.*;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.base.BaseFragment;
import com.valmevia.horoscope.common.PatternType;
import com.valmevia.horoscope.common.CommonStrings;
import com.valmevia.horoscope.common.TwoLineTextView;
import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

public class SettingsFragment extends BaseFragment {
    /**
     * Cached inflated view; while it is non-null, onCreateView returns it unchanged instead of
     * inflating again.
     */
    View rootView = null;

    private RelativeLayout rootLayout;

    /**
     * Package-private because ZodiacDialogClickListener sets its bottom text after a sign is
     * picked.
     */
    TwoLineTextView lunarZodiacView;
    private TwoLineTextView colorView, patternView;

    @Override
    public boolean hidesActionBar() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the first call inflates and wires the rows; later calls reuse the same views and
        // listeners, which is why onResume rereads the summaries.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.activity_settings, container, false);

            rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_main);
            lunarZodiacView = (TwoLineTextView) rootView.findViewById(R.id.select_lunar_zodiac_sign);
            // The stored value must be an exact ZodiacSign constant name, since valueOf throws
            // IllegalArgumentException otherwise; with nothing stored it falls back to
            // ZODIAC_SIGN_UNKNOWN.
            lunarZodiacView.setBottomString(ZodiacSign.getDisplayName(ZodiacSign.valueOf(PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), ZODIAC_SIGN_UNKNOWN.name()))));
            lunarZodiacView.setOnClickListener(new LunarZodiacClickListener(this));


            String colorName =PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_COLOR.name(), "Default");
            colorView = (TwoLineTextView) rootView.findViewById(R.id.select_color_two_line_textview);
            colorView.setBottomString(colorName);
            colorView.setOnClickListener(new TwoLineColorClickListener(this));


            String patternName =PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_PATTERN.name(), PatternType.pattern_none.name());
            patternView = (TwoLineTextView) rootView.findViewById(R.id.select_pattern_two_line_textview);
            // Turns the stored constant name into a label: for example pattern_none becomes none,
            // then None once the next line capitalises the first character; the stripped name must
            // not be empty or substring(0,1) throws.
            patternName = patternName.replace("pattern_", "").toLowerCase();
            patternName = patternName.substring(0,1).toUpperCase() + patternName.substring(1);
            patternView.setBottomString(patternName);
            patternView.setOnClickListener(new PatternClickListener(this));


            SwitchCompat remindSwitch =  (SwitchCompat) rootView.findViewById(R.id.switch_compat_notify_me);
            remindSwitch.setText(CommonStrings.remindDailyLabel[MainActivity.languageIndex]);


            // Defaults to true, so the switch starts on when no reminder choice has been stored
            // yet.
            Boolean isReminderSet = PreferenceStore.getBoolean(PreferenceKey.PREF_CONSTANTS_IS_SET_REMINDER.name(), true);
            if (isReminderSet)
                remindSwitch.setChecked(true);
            else
                remindSwitch.setChecked(false);
            remindSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this));

        }
        return rootView;
    }

    final void showZodiacDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.select_your_lunar_zodiac));
        // Positions 0 to 11 must keep the same sign order as the switch in
        // ZodiacDialogClickListener, which maps the tapped position back to a sign.
        ZodiacSelectorItem[] items = new ZodiacSelectorItem[13];
        items[0] = new ZodiacSelectorItem(this, ZodiacSign.getDisplayName(ZODIAC_SIGN_ARIES), R.drawable.ic_aries);
        items[1] = new ZodiacSelectorItem(this, ZodiacSign.getDisplayName(ZODIAC_SIGN_TAURUS), R.drawable.ic_taurus);
        items[2] = new ZodiacSelectorItem(this, ZodiacSign.getDisplayName(ZODIAC_SIGN_GEMINI), R.drawable.ic_gemini);
        items[3] = new ZodiacSelectorItem(this, ZodiacSign.getDisplayName(ZODIAC_SIGN_CANCER), R.drawable.ic_cancer);
        items[4] = new ZodiacSelectorItem(this, ZodiacSign.getDisplayName(ZODIAC_SIGN_LEO), R.drawable.ic_leo);
        items[5] = new ZodiacSelectorItem(this, ZodiacSign.getDisplayName(ZODIAC_SIGN_VIRGO), R.drawable.ic_virgo);
        items[6] = new ZodiacSelectorItem(this, ZodiacSign.getDisplayName(ZODIAC_SIGN_LIBRA), R.drawable.ic_libra);
        items[7] = new ZodiacSelectorItem(this, ZodiacSign.getDisplayName(ZODIAC_SIGN_SCORPIO), R.drawable.ic_scorpio);
        items[8] = new ZodiacSelectorItem(this, ZodiacSign.getDisplayName(ZODIAC_SIGN_SAGITTARIUS), R.drawable.ic_sagittarius);
        items[9] = new ZodiacSelectorItem(this, ZodiacSign.getDisplayName(ZODIAC_SIGN_CAPRICORN), R.drawable.ic_capricon);
        items[10] = new ZodiacSelectorItem(this, ZodiacSign.getDisplayName(ZODIAC_SIGN_AQUARIUS), R.drawable.ic_aquarius);
        items[11] = new ZodiacSelectorItem(this, ZodiacSign.getDisplayName(ZODIAC_SIGN_PISCES), R.drawable.ic_pisces);

        // Last entry lets the user find out the sign
        items[12] = new ZodiacSelectorItem(this, CommonStrings.checkSignPrompt[MainActivity.languageIndex], R.drawable.ic_moon_outline);
        // The same array is passed as the adapter's backing list and as the array its getView
        // reads labels and icons from.
        ZodiacSelectorAdapter adapter = new ZodiacSelectorAdapter(this, getActivity(), android.R.layout.select_dialog_item, android.R.id.text1, items, items);
        // Tapping the last row, position 12, reaches the listener's default case and opens the
        // sign finder instead of saving a sign.
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.select_your_lunar_zodiac))
                .setAdapter(adapter, new ZodiacDialogClickListener(this))
                .show();
    }


    @Override
    public void onResume() {
        super.onResume();

        //Set the visibility of ActionBar layout for the current fragment
        setActionBarVisible(false);

        refreshSummaries();

        //Set the title for the current fragment
        setToolbarTitle(CommonStrings.settingsTitleNames[MainActivity.languageIndex]);

        // Color and pattern summaries are reread here because onCreateView does its setup only
        // once per cached view.
        String colorName =PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_COLOR.name(), "Default");
        colorView.setBottomString(colorName);

        // The same prefix stripping and capitalising as in onCreateView turns the stored name into
        // its label.
        String patternName =PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_PATTERN.name(), MainActivity.DEFAULT_PATTERN);
        patternName = patternName.replace("pattern_", "").toLowerCase();
        patternName = patternName.substring(0,1).toUpperCase() + patternName.substring(1);
        patternView.setBottomString(patternName);

        lunarZodiacView.setBottomString(ZodiacSign.getDisplayName(ZodiacSign.valueOf(PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), ZODIAC_SIGN_UNKNOWN.name()))));

    }

}
