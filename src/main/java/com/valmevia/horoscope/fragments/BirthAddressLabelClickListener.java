/*
 * Keeps the fragment passed in for its whole lifetime and forwards each click, whatever view
 * delivered it, to that fragment's launchPlaceSearch.
 */
package com.valmevia.horoscope.fragments;

import android.view.View;

/**
 * Opens the place search, the same as BirthAddressClickListener.
 */
class BirthAddressLabelClickListener implements View.OnClickListener {
    final WhatsMySignFragment fragment;

    BirthAddressLabelClickListener(WhatsMySignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.launchPlaceSearch();
    }
}
