/*
 * Acts on the sign chosen in WhatsMySignFragment, and only when a sign name is present, doing one
 * of two things depending on the fragment's operation mode. In normal mode it opens DetailFragment
 * for the sign with the daily title and the sign's description. In selector mode it saves the sign
 * to preferences, turns the reminder on only on the first run, and then ends the selection.
 */
package com.valmevia.horoscope.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valmevia.horoscope.common.LocaleUtils;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

class SelectSignClickListener implements View.OnClickListener {
    final WhatsMySignFragment fragment;

    SelectSignClickListener(WhatsMySignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // A null or empty selectedSignName makes the click do nothing; selectedSign itself is not
        // checked here.
        if (!TextUtils.isEmpty(fragment.selectedSignName)) {
            switch (fragment.operationMode) {
                case FRAGMENT_OPERATION_MODE_NORMAL: {
                    Bundle data = new Bundle();
                    data.putString(HomeFragment.CLICK_ON_ZODIAC_KEY, fragment.selectedSign.name());
                    data.putString(HomeFragment.FRAGMENT_NAME_KEY, DailyFragment.TITLE);
                    data.putString("selected_title_sign", fragment.signDescription);
                    fragment.showFragment(DetailFragment.class.getSimpleName(), true, data);
                    break;
                }
                case FRAGMENT_OPERATION_MODE_ZODIAC_SELECTOR: {
                    // Stores the enum constant's name rather than a localized label, so the value
                    // can be turned back into a ZodiacSign with valueOf.
                    PreferenceStore.putString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), fragment.selectedSign.name());
                    // Defaults to true when the key has never been written, so the first selection
                    // ever made counts as the first run.
                    Boolean runningFirstTime = PreferenceStore.getBoolean(PreferenceKey.PREF_CONSTANTS_RUNNING_FIRST_TIME.name(), true);

                    if (runningFirstTime) {
                        LocaleUtils.setReminderEnabled(fragment.getActivity(), true);

                        // Clears the flag, so later selections leave the reminder as the user set it.
                        PreferenceStore.putBoolean(PreferenceKey.PREF_CONSTANTS_RUNNING_FIRST_TIME.name(), false);
                    }

                    // Runs on both first and later selections, after the preference writes have
                    // been made.
                    fragment.finishSelection();
                    break;
                }
            }
        }
    }
}
