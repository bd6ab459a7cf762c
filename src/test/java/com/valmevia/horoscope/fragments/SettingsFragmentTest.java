/*
 * Robolectric tests that drive the settings screen, opened from MainActivity's drawer through
 * AppDriver, and check what it writes to PreferenceStore and asks of the alarm and notification
 * services. The first test seeds Aries, reads the sign row, then uses the row's selector dialog
 * once to store Leo and once, through its last entry, to move to WhatsMySignFragment in selector
 * mode. The second toggles the reminder switch without and then with a stored sign, follows the
 * daily alarm through cancelling and a boot broadcast, and fires the saved alarm to check the
 * notification and the screen its tap opens.
 */
package com.valmevia.horoscope.fragments;

import static com.valmevia.horoscope.common.ZodiacSign.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.widget.*;

import com.valmevia.horoscope.AppDriver;
import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.common.CommonStrings;
import com.valmevia.horoscope.common.TwoLineTextView;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    private static final String SIGN = PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name();
    private static final String REMIND = PreferenceKey.PREF_CONSTANTS_IS_SET_REMINDER.name();

    @Test
    public void lunarSignRowStoresChosenSignOrOpensFinder() {
        PreferenceStore.putString(SIGN, ZODIAC_SIGN_ARIES.name());
        MainActivity activity = AppDriver.launch();
        TwoLineTextView row = AppDriver.openDrawerItem(activity, R.id.nav_settings).getView().findViewById(R.id.select_lunar_zodiac_sign);
        // The row's second child holds the value text, so this view is watched for updates after
        // each choice.
        TextView value = (TextView) row.getChildAt(1);
        assertEquals(getDisplayName(ZODIAC_SIGN_ARIES), value.getText().toString());

        row.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // Twelve signs plus one extra entry: index 4 is Leo (Aries at 0, then Taurus, Gemini,
        // Cancer), and index 12 is the moon-icon entry checked next.
        assertEquals(13, dialog.getListView().getAdapter().getCount());
        // With no convertView the adapter builds a fresh item view, so its image shows what entry
        // 12 draws.
        ImageView icon = dialog.getListView().getAdapter().getView(12, null, null).findViewById(R.id.zodiac_selector_item_image);
        assertEquals(R.drawable.ic_moon_outline, shadowOf(icon.getDrawable()).getCreatedFromResId());
        shadowOf(dialog).clickOnItem(4);
        assertEquals(ZODIAC_SIGN_LEO.name(), PreferenceStore.getString(SIGN, null));
        assertEquals(getDisplayName(ZODIAC_SIGN_LEO), value.getText().toString());

        row.performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(12);
        // Runs pending main-looper work so the fragment switch is done before the shown fragment
        // is read.
        AppDriver.idle();
        assertEquals(WhatsMySignFragment.WhatsMySignOperationMode.FRAGMENT_OPERATION_MODE_ZODIAC_SELECTOR,
                ((WhatsMySignFragment) AppDriver.shown(activity)).operationMode);
    }

    @Test
    public void remindSwitchStoresSettingAndReminderNotifies() throws Exception {
        MainActivity activity = AppDriver.launch(); // no sign stored yet
        CompoundButton sw = AppDriver.openDrawerItem(activity, R.id.nav_settings).getView().findViewById(R.id.switch_compat_notify_me);
        assertTrue(sw.isChecked());
        sw.performClick();
        assertTrue(PreferenceStore.getBoolean(REMIND, true)); // switched off, but nothing stored
        assertEquals("Please select your sign first to set Notification.", ShadowToast.getTextOfLatestToast());

        PreferenceStore.putString(SIGN, ZODIAC_SIGN_LEO.name());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        sw.performClick();
        // The default false here, unlike true above, proves the value was really written as true.
        assertTrue(PreferenceStore.getBoolean(REMIND, false));
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms).peekNextScheduledAlarm().getIntervalMs());
        // The PendingIntent is kept so the alarm can be fired by hand later, after the switch has
        // cancelled it.
        PendingIntent alarm = shadowOf(alarms).peekNextScheduledAlarm().operation;
        sw.performClick();
        // Default true here, so only a stored false passes; turning off also leaves no alarm
        // scheduled.
        assertFalse(PreferenceStore.getBoolean(REMIND, true));
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        PreferenceStore.putBoolean(REMIND, true); // then the phone reboots
        // With the reminder flag true, the boot broadcast is expected to schedule the alarm again.
        activity.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppDriver.idle();
        assertNotNull(shadowOf(alarms).peekNextScheduledAlarm());

        alarm.send();
        AppDriver.idle();
        Notification shown = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(getIconResId(ZODIAC_SIGN_LEO), shown.getSmallIcon().getResId());
        assertEquals(getLocalizedName(ZODIAC_SIGN_LEO), shown.extras.getString(Notification.EXTRA_TITLE));
        // The body is the prompt for the current MainActivity.languageIndex, so it follows the app
        // language.
        assertEquals(CommonStrings.viewHoroscopePrompt[MainActivity.languageIndex], shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(activity.getColor(R.color.default_color), shown.color);
        assertEquals(activity.getString(R.string.default_notification_channel_id), shown.getChannelId());
        // Opening the notification's saved content intent should show a fragment whose arguments
        // carry Leo under CLICK_ON_ZODIAC_KEY.
        MainActivity opened = AppDriver.open(MainActivity.class, shadowOf(shown.contentIntent).getSavedIntent());
        assertEquals(ZODIAC_SIGN_LEO.name(), AppDriver.shown(opened).getArguments().getString(HomeFragment.CLICK_ON_ZODIAC_KEY));
    }
}
