/*
 * Copies the hour and minute from a TimePicker into WhatsMySignFragment, shows them in
 * birthTimeText, asks the fragment to recompute its result, and then closes the dialog.
 */
package com.valmevia.horoscope.fragments;

import android.content.DialogInterface;
import android.widget.TimePicker;

class TimePickerListener implements DialogInterface.OnClickListener {
    final WhatsMySignFragment fragment;
    final TimePicker picker;

    TimePickerListener(WhatsMySignFragment fragment, TimePicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.hourOfDay = picker.getCurrentHour();
        fragment.minute = picker.getCurrentMinute();
        // Example: hour 7 and minute 5 show as 07:05; the hour is the picker's 24-hour value, from
        // 0 to 23.
        fragment.birthTimeText.setText(String.format("%02d", fragment.hourOfDay) + ":" + String.format("%02d", fragment.minute));
        fragment.updateResult();
        dialog.dismiss();
    }
}
