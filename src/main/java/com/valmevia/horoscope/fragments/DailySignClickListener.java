/*
 * Click listener bound to one sign of the DailyFragment grid; each tap forwards that fixed sign to
 * handleSignSelected, which acts according to the fragment's mode.
 */
package com.valmevia.horoscope.fragments;

import android.view.View;

import com.valmevia.horoscope.common.ZodiacSign;

class DailySignClickListener implements View.OnClickListener {
    final DailyFragment fragment;
    final ZodiacSign sign;
    DailySignClickListener(DailyFragment fragment, ZodiacSign sign) {
        this.fragment = fragment;
        this.sign = sign;
    }
    @Override
    public void onClick(View v) {
        this.fragment.handleSignSelected(sign);
    }
}
