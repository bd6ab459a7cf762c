/*
 * Ties one fixed zodiac sign to a clickable view; on each click it asks the WeeklyFragment to open
 * that sign's detail screen.
 */
package com.valmevia.horoscope.fragments;

import android.view.View;

import com.valmevia.horoscope.common.ZodiacSign;

class SignClickListener implements View.OnClickListener {
    final WeeklyFragment fragment;
    final ZodiacSign sign;

    SignClickListener(WeeklyFragment fragment, ZodiacSign sign) {
        this.fragment = fragment;
        this.sign = sign;
    }

    @Override
    public void onClick(View view) {
        fragment.openSignDetail(sign);
    }
}
