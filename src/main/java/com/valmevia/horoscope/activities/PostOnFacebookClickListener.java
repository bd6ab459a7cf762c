/*
 * Dialog button handler that reads the text in the input field at the moment of the click and
 * passes it, together with the main activity, to MainActivity.shareOnFacebook.
 */
package com.valmevia.horoscope.activities;

import android.content.DialogInterface;
import android.widget.EditText;

class PostOnFacebookClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final EditText input;

    PostOnFacebookClickListener(MainActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.shareOnFacebook(input.getText().toString(), activity);
    }

}
