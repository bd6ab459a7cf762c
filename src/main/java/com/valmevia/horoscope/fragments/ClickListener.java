package com.valmevia.horoscope.fragments;

import android.view.View;

/**
 * Sends a click on its view to the fragment's share action.
 */
class ClickListener implements View.OnClickListener {
    final HoroscopeDetailFragment fragment;

    ClickListener(HoroscopeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        fragment.shareHoroscope();
    }
}
