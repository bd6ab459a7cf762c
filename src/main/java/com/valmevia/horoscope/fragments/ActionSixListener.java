package com.valmevia.horoscope.fragments;

import android.view.View;

/**
 * Opens the place search, the same as ActionFiveListener.
 */
class ActionSixListener implements View.OnClickListener {
    final WhatsMySignFragment fragment;

    ActionSixListener(WhatsMySignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.launchPlaceSearch();
    }
}
