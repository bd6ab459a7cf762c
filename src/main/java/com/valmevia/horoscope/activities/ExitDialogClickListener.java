/*
 * Dialog button handler that dismisses the dialog and finishes the main activity for any button,
 * because the button index is never checked.
 */
package com.valmevia.horoscope.activities;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.finish();
    }

}
