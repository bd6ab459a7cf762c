package com.valmevia.horoscope.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Update button: opens the app's store page. A forced update also closes the activity, so the
 * old build is not used on.
 */
class UpdateDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final boolean isForceUpdate;

    UpdateDialogClickListener(MainActivity activity, boolean isForceUpdate) {
        this.activity = activity;
        this.isForceUpdate = isForceUpdate;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The store page is found by this build's package name.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
        // Without a forced update the activity stays open behind the store, and the user can come
        // back to it.
        if (isForceUpdate) {
            activity.finish();
        }
    }

}
