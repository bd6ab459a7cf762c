/*
 * Click handler that dismisses the given dialog first and then finishes the main activity, so the
 * dialog's window is gone before the activity closes.
 */
package com.valmevia.horoscope.activities;

import android.app.Dialog;
import android.view.View;

class DialogDismissFinishListener implements View.OnClickListener {

    final MainActivity activity;
    final Dialog dialog;

    DialogDismissFinishListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.finish();
    }

}
