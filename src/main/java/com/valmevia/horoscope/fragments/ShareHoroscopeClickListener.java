/*
 * Forwards a click on the view it is attached to into shareHoroscope() on the
 * HoroscopeDetailFragment given at construction.
 */
package com.valmevia.horoscope.fragments;

import android.view.View;

class ShareHoroscopeClickListener implements View.OnClickListener {
    final HoroscopeDetailFragment fragment;

    ShareHoroscopeClickListener(HoroscopeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view){
        fragment.shareHoroscope();
    }
}
