/*
 * Applies the date chosen in a DatePicker dialog to WhatsMySignFragment: it shows the formatted
 * date in birthDateText, stores day, month and year on the fragment, asks the fragment to
 * recompute its result, and then closes the dialog.
 */
package com.valmevia.horoscope.fragments;

import android.content.DialogInterface;
import android.widget.DatePicker;

import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.common.CommonStrings;

import java.util.Calendar;
import java.util.GregorianCalendar;

class DatePickerListener implements DialogInterface.OnClickListener {
    final WhatsMySignFragment fragment;
    final DatePicker picker;

    DatePickerListener(WhatsMySignFragment fragment, DatePicker picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int year = picker.getYear();
        int month = picker.getMonth();
        int dayOfMonth = picker.getDayOfMonth();
        // Noon is used as the time of day; the month stays zero-based, because DatePicker and
        // Calendar both count January as 0.
        GregorianCalendar calendar = new GregorianCalendar(year, month, dayOfMonth, 12, 0, 0);

        String monthName = CommonStrings.monthNames[MainActivity.languageIndex][month];
        // Example: picker day 5, month 2, year 1990 shows as 05, then
        // monthNames[languageIndex][2], then 1990.
        fragment.birthDateText.setText(String.format("%02d", dayOfMonth) + " " + monthName + " " + year);
        fragment.dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        fragment.year = calendar.get(Calendar.YEAR);
        fragment.month = calendar.get(Calendar.MONTH);
        // Called only after all three date fields are set, so the recomputation sees the new date.
        fragment.updateResult();
        dialog.dismiss();
    }
}
