/*
 * Forwards every click on the view it is attached to to showTimePicker on the fragment given at
 * construction.
 */
package com.valmevia.horoscope.fragments;

import android.view.View;

class BirthTimeClickListener implements View.OnClickListener {
    final WhatsMySignFragment fragment;

    BirthTimeClickListener(WhatsMySignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showTimePicker();
    }
}
