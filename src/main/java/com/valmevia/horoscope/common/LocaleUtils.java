/*
 * Converts ASCII digits to the current language's numerals and turns the daily reminder alarm on
 * or off. localizeNumber passes each character of a string to localizeDigit, which reads the
 * static language field on every call. setReminderEnabled checks the sign saved in
 * PreferenceStore, saves the reminder flag and calls scheduleReminder. scheduleReminder builds the
 * AlarmReceiver broadcast and either sets or cancels the repeating alarm. currentCalendar and
 * currentTimeMillis supply the current time from the device clock.
 */
package com.valmevia.horoscope.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;
import com.valmevia.horoscope.receivers.AlarmReceiver;

import java.util.Calendar;
import java.util.Date;

public class LocaleUtils {


    public static String dailyNotificationTag = "DAILY_NOTIFICATION";
    /**
     * Defaults to 0, the Marathi ordinal. Assigning another Language ordinal changes the digits
     * produced from the next call on. Hindi (1) and Gujarati (2) match neither branch in
     * localizeDigit and get ASCII digits back.
     */
    public static int language = CommonStrings.Language.LANGUAGE_MARATHI.ordinal();


    // Marathi uses Devanagari digits, which start at U+0966 (2406)
    public static String localizeDigit( char digit ) {

        // Starts as the input character. That is the result for every non-digit and for any
        // language other than English or Marathi; the English branches only reassign the same
        // value. For Marathi, digit d becomes code point 2406 plus d, so '7' gives 2413.
        String ret= "" + digit;
        switch (digit) {
            case '0':
                if( CommonStrings.Language.LANGUAGE_ENGLISH.ordinal() == language ) {
                    ret = "" + digit;
                }

                else if( CommonStrings.Language.LANGUAGE_MARATHI.ordinal() == language ) {
                    ret = "" + (char)2406;
                }
            break;
            case '1':
                if( CommonStrings.Language.LANGUAGE_ENGLISH.ordinal() == language ) {
                    ret = "" + digit;
                }

              else  if( CommonStrings.Language.LANGUAGE_MARATHI.ordinal() == language ) {
                    ret = "" + (char)2407;
                }
            break;

            case '2':
                if( CommonStrings.Language.LANGUAGE_ENGLISH.ordinal() == language ) {
                    ret = "" + digit;
                }

               else if( CommonStrings.Language.LANGUAGE_MARATHI.ordinal() == language ) {
                    ret = "" + (char)2408;
                }
            break;
            case '3':
                if( CommonStrings.Language.LANGUAGE_ENGLISH.ordinal() == language ) {
                    ret = "" + digit;
                }

              else  if( CommonStrings.Language.LANGUAGE_MARATHI.ordinal() == language ) {
                    ret = "" + (char)2409;
                }
                break;
            case '4':
                if( CommonStrings.Language.LANGUAGE_ENGLISH.ordinal() == language ) {
                    ret = "" + digit;
                }

              else  if( CommonStrings.Language.LANGUAGE_MARATHI.ordinal() == language ) {
                    ret = "" + (char)2410;
                }
                break;
            case '5':
                if( CommonStrings.Language.LANGUAGE_ENGLISH.ordinal() == language ) {
                    ret = "" + digit;
                }

             else   if( CommonStrings.Language.LANGUAGE_MARATHI.ordinal() == language ) {
                    ret = "" + (char)2411;
                }
                break;
            case '6':
                if( CommonStrings.Language.LANGUAGE_ENGLISH.ordinal() == language ) {
                    ret = "" + digit;
                }

               else if( CommonStrings.Language.LANGUAGE_MARATHI.ordinal() == language ) {
                    ret = "" + (char)2412;
                }
                break;
            case '7':
                if( CommonStrings.Language.LANGUAGE_ENGLISH.ordinal() == language ) {
                    ret = "" + digit;
                }

               else if( CommonStrings.Language.LANGUAGE_MARATHI.ordinal() == language ) {
                    ret = "" + (char)2413;
                }
                break;
            case '8':
                if( CommonStrings.Language.LANGUAGE_ENGLISH.ordinal() == language ) {
                    ret = "" + digit;
                }

               else if( CommonStrings.Language.LANGUAGE_MARATHI.ordinal() == language ) {
                    ret = "" + (char)2414;
                }
                break;
            case '9':
                if( CommonStrings.Language.LANGUAGE_ENGLISH.ordinal() == language ) {
                    ret = "" + digit;
                }

               else if( CommonStrings.Language.LANGUAGE_MARATHI.ordinal() == language ) {
                    ret = "" + (char)2415;
                }
                break;
            default:
                ret = "" + digit;
                break;
        }

        return ret;
    }

    // stripZero drops a single leading '0'
    public static String localizeNumber( String num, boolean stripZero ) {
        // Returns the literal text null str instead of throwing when num is null. For example,
        // with Marathi active, "08" with stripZero true skips the '0' and returns only the Marathi
        // eight. With "00" only the first zero is skipped and the second is kept.
        if( num == null)
            return "null str";
        char[] digits = num.toCharArray();
        int i = 0;
        StringBuilder str = new StringBuilder();
        for( char c : digits ) {
            // i counts every character read, so only the first one can be skipped as a zero.
            if( 0 == i++ && stripZero && '0' == c )
                  continue;
            str.append(localizeDigit(c));
        }

        return str.toString();
    }


    /**
     * Returns a new Calendar set to now in the default time zone and locale, so a caller may
     * change its fields without affecting anyone else.
     */
    public static Calendar currentCalendar() {
        return Calendar.getInstance();
    }

    /**
     * Reads the saved sign name with ZODIAC_SIGN_UNKNOWN as the default and parses it with
     * ZodiacSign.valueOf, which throws IllegalArgumentException if the saved text is not a
     * constant name. If a sign is chosen, the preference and the alarm are updated together. If
     * not, only a short toast appears, and neither the saved flag nor any alarm changes.
     */
    public static void setReminderEnabled(Context context, boolean isChecked) {
        String sign = PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), ZodiacSign.ZODIAC_SIGN_UNKNOWN.name());
        if (ZodiacSign.valueOf(sign) != ZodiacSign.ZODIAC_SIGN_UNKNOWN) {
            PreferenceStore.putBoolean(PreferenceKey.PREF_CONSTANTS_IS_SET_REMINDER.name(), isChecked);
            scheduleReminder(context, isChecked);
        } else {
            Toast.makeText(context, "Please select your sign first to set Notification.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Hour of the day, on the local clock, at which the daily reminder fires.
     */
    private static final int REMINDER_HOUR_OF_DAY = 8;

    /**
     * Sets the daily AlarmReceiver alarm for the next REMINDER_HOUR_OF_DAY and every day after, or
     * cancels it when enabled is false.
     */
    public static void scheduleReminder(Context context, boolean enabled) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // Request code 0 and an Intent for the same receiver make this PendingIntent match the one
        // made on an earlier call, which is how cancel finds the earlier alarm. Newer Android
        // releases also require a mutability flag such as FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (enabled) {
            Calendar calendar = currentCalendar();
            calendar.set(Calendar.HOUR_OF_DAY, REMINDER_HOUR_OF_DAY);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // For example, called at 09:30 the calendar becomes 08:00 today, which has already
            // passed, so it moves to 08:00 tomorrow. Called at 07:00 it stays at 08:00 today.
            // Because the test is <=, a call at exactly 08:00:00.000 also moves to the next day.
            if (calendar.getTimeInMillis() <= currentTimeMillis()) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // With inexact repeating, the system may delay each delivery to batch it with other
            // alarms, so the reminder can arrive after 08:00. RTC_WAKEUP reads the trigger time as
            // wall-clock time and wakes the device.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            // Removes any alarm registered with a matching PendingIntent; if none is set, the call
            // has no effect.
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Gives the same value as System.currentTimeMillis(): milliseconds since the epoch from the
     * device clock.
     */
    public static long currentTimeMillis() {
        return new Date().getTime();
    }
}
