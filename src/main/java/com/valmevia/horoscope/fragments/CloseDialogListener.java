/*
 * Dismisses the dialog on any button press and does nothing else, so no choice made in the dialog
 * is stored on this path.
 */
package com.valmevia.horoscope.fragments;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final WhatsMySignFragment fragment;

    CloseDialogListener(WhatsMySignFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
