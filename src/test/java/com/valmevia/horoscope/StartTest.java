/*
 * Robolectric tests of the first-run flow. With no stored sign, the app opens on a sign grid with
 * the drawer locked. Tapping a sign stores it, turns the daily reminder on, schedules an alarm and
 * replaces the grid with the three-tab home screen. Once a sign is stored, a later launch skips
 * the grid entirely.
 */
package com.valmevia.horoscope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.tabs.TabLayout;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.common.CommonStrings;
import com.valmevia.horoscope.common.LocaleUtils;
import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.fragments.DailyFragment;
import com.valmevia.horoscope.fragments.HomeFragment;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchSelectsSignThenGoesHome() {
        // Robolectric starts each test with empty preferences, so no sign is stored yet and the
        // launch has to land on the sign grid.
        MainActivity activity = AppDriver.launch();
        assertTrue(AppDriver.shown(activity) instanceof DailyFragment);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The drawer is locked closed while no sign is chosen, so the user cannot get past the
        // grid from the menu.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));

        AppDriver.shown(activity).getView().findViewById(R.id.imageview_leo).performClick();
        // Runs the fragment transaction and any other work the click queued on the main looper;
        // without it the preference and fragment checks below would see the old state.
        AppDriver.idle();

        assertEquals(ZodiacSign.ZODIAC_SIGN_LEO.name(),
                PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), null));
        // The default is false, so this passes only if the first selection really wrote true.
        assertTrue(PreferenceStore.getBoolean(PreferenceKey.PREF_CONSTANTS_IS_SET_REMINDER.name(), false));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // An alarm has to be pending after the first selection.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
        assertTrue(AppDriver.shown(activity) instanceof HomeFragment);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        // Tab titles come from the same language-indexed string tables the app uses, so the check
        // holds whatever the device language is.
        assertEquals(CommonStrings.dailyLabel[MainActivity.languageIndex], tabs.getTabAt(0).getText());
        assertEquals(CommonStrings.weeklyLabel[MainActivity.languageIndex], tabs.getTabAt(1).getText());
        assertEquals(CommonStrings.monthlyLabel[MainActivity.languageIndex], tabs.getTabAt(2).getText());

        // a later selection keeps the reminder as the user set it
        LocaleUtils.setReminderEnabled(activity, false);
        // Setting the sign back to UNKNOWN makes the next launch show the grid again, while the
        // reminder flag set to false just above stays untouched.
        PreferenceStore.putString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), ZodiacSign.ZODIAC_SIGN_UNKNOWN.name());
        activity = AppDriver.launch();
        AppDriver.shown(activity).getView().findViewById(R.id.imageview_aries).performClick();
        AppDriver.idle();
        // The default here is true, so the assertion fails if the key was rewritten to true or
        // removed; only a kept false passes.
        assertFalse(PreferenceStore.getBoolean(PreferenceKey.PREF_CONSTANTS_IS_SET_REMINDER.name(), true));
    }

    @Test
    public void secondLaunchGoesStraightHome() {
        // A stored sign is the only precondition for skipping the grid on launch.
        PreferenceStore.putString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), ZodiacSign.ZODIAC_SIGN_ARIES.name());
        assertTrue(AppDriver.shown(AppDriver.launch()) instanceof HomeFragment);
    }
}
