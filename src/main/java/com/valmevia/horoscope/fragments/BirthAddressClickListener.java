/*
 * Forwards every click on the view it is attached to to launchPlaceSearch on the fragment given at
 * construction.
 */
package com.valmevia.horoscope.fragments;

import android.view.View;

class BirthAddressClickListener implements View.OnClickListener {
    final WhatsMySignFragment fragment;

    BirthAddressClickListener(WhatsMySignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.launchPlaceSearch();
    }
}
