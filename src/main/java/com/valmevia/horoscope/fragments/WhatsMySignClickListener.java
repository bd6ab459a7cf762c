/*
 * On click, opens WhatsMySignFragment from the weekly screen by its simple class name; it also
 * builds a Bundle that names FRAGMENT_OPERATION_MODE_NORMAL under the key fragment_operation_mode.
 */
package com.valmevia.horoscope.fragments;

import android.os.Bundle;
import android.view.View;

class WhatsMySignClickListener implements View.OnClickListener {
    final WeeklyFragment fragment;

    WhatsMySignClickListener(WeeklyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle =  new Bundle();
        bundle.putString("fragment_operation_mode", WhatsMySignFragment
                .WhatsMySignOperationMode.FRAGMENT_OPERATION_MODE_NORMAL.name());
        fragment.showFragment(WhatsMySignFragment.class.getSimpleName(), true, null);
    }
}
