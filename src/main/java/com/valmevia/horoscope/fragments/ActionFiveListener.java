package com.valmevia.horoscope.fragments;

import android.view.View;

/**
 * Opens the place search.
 */
class ActionFiveListener implements View.OnClickListener {
    final WhatsMySignFragment fragment;

    ActionFiveListener(WhatsMySignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.launchPlaceSearch();
    }
}
