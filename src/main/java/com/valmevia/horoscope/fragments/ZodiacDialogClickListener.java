/*
 * Handles a tap in the lunar sign dialog built by SettingsFragment.showZodiacDialog. The tapped
 * position is mapped to a sign in the same order as the dialog rows. A real sign is saved under
 * the selected-sign preference key and shown at once on the fragment's lunar sign row. Any other
 * position, including the final prompt row at 12, opens WhatsMySignFragment in zodiac-selector
 * mode instead.
 */
package com.valmevia.horoscope.fragments;

import static com.valmevia.horoscope.common.ZodiacSign.*;

import android.content.DialogInterface;
import android.os.Bundle;

import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

class ZodiacDialogClickListener implements DialogInterface.OnClickListener {
    final SettingsFragment fragment;

    ZodiacDialogClickListener(SettingsFragment settingsFragment) {
        fragment = settingsFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        ZodiacSign zodiacSign = ZODIAC_SIGN_UNKNOWN;
        // The dialog is dismissed before the position is examined, so it closes whichever branch
        // runs.
        dialog.dismiss();
        switch (position) {
            case 0:
                zodiacSign = ZODIAC_SIGN_ARIES;
                break;
            case 1:
                zodiacSign = ZODIAC_SIGN_TAURUS;
                break;
            case 2:
                zodiacSign = ZODIAC_SIGN_GEMINI;
                break;
            case 3:
                zodiacSign = ZODIAC_SIGN_CANCER;
                break;
            case 4:
                zodiacSign = ZODIAC_SIGN_LEO;
                break;
            case 5:
                zodiacSign = ZODIAC_SIGN_VIRGO;
                break;
            case 6:
                zodiacSign = ZODIAC_SIGN_LIBRA;
                break;
            case 7:
                zodiacSign = ZODIAC_SIGN_SCORPIO;
                break;
            case 8:
                zodiacSign = ZODIAC_SIGN_SAGITTARIUS;
                break;
            case 9:
                zodiacSign = ZODIAC_SIGN_CAPRICORN;
                break;
            case 10:
                zodiacSign = ZODIAC_SIGN_AQUARIUS;
                break;
            case 11:
                zodiacSign = ZODIAC_SIGN_PISCES;
                break;
            // Position 12, the prompt row, lands here, as would any position past the twelve
            // signs.
            default:
                zodiacSign = ZODIAC_SIGN_UNKNOWN;
                break;
        }
        if (zodiacSign != ZODIAC_SIGN_UNKNOWN) {
            // Stores the enum constant name, the form SettingsFragment reads back with
            // ZodiacSign.valueOf.
            PreferenceStore.putString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), zodiacSign.name());
            fragment.lunarZodiacView.setBottomString(ZodiacSign.getDisplayName(zodiacSign));
        } else {
            // No sign chosen: open the sign finder in selector mode
            Bundle data = new Bundle();
            // The mode goes in as the constant's name string under the fragment_operation_mode
            // key.
            data.putString("fragment_operation_mode", WhatsMySignFragment.WhatsMySignOperationMode.FRAGMENT_OPERATION_MODE_ZODIAC_SELECTOR.name());
            fragment.showFragment(WhatsMySignFragment.class.getSimpleName(), true, data);
        }
    }
}
