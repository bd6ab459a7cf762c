/*
 * Forwards each checked change of the bound switch to LocaleUtils.setReminderEnabled, with the
 * settings fragment's activity and the new checked state.
 */
package com.valmevia.horoscope.fragments;

import android.widget.CompoundButton;

import com.valmevia.horoscope.common.LocaleUtils;

class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    SwitchCheckedListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        LocaleUtils.setReminderEnabled(fragment.getActivity(), isChecked);
    }
}
