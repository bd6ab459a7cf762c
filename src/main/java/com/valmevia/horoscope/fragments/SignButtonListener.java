/*
 * Handles the "what's my sign" button of DailyFragment by opening WhatsMySignFragment, and carries
 * the selector mode across when DailyFragment is running in it.
 */
package com.valmevia.horoscope.fragments;

import android.os.Bundle;
import android.view.View;

class SignButtonListener implements View.OnClickListener {
    final DailyFragment fragment;
    SignButtonListener(DailyFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Bundle args;
        // Only selector mode builds arguments; in normal mode null is passed, and
        // WhatsMySignFragment then keeps its own NORMAL default.
        switch (this.fragment.operationMode) {
            case FRAGMENT_OPERATION_MODE_ZODIAC_SELECTOR:
                args = new Bundle();
                args.putString("fragment_operation_mode",
                        WhatsMySignFragment.WhatsMySignOperationMode.
                                FRAGMENT_OPERATION_MODE_ZODIAC_SELECTOR.name());
                break;
            default:
                args = null;
        }
        this.fragment.showFragment(WhatsMySignFragment.class.getSimpleName(), true, args);
    }
}
