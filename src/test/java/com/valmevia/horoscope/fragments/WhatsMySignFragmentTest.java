/*
 * Robolectric tests for WhatsMySignFragment, which works out a sign from a birth date, time and
 * place chosen through dialogs and a place search. Helpers click views of the shown fragment,
 * confirm the latest dialog, set picker values and answer the place search by building
 * AutocompleteActivity from the app's own request and passing its result back. The first test
 * reaches the fragment from each pager grid and the drawer and checks the result fields; the
 * second checks what tapping the result icon does in selector mode, from the drawer, and when
 * opened from settings.
 */
package com.valmevia.horoscope.fragments;

import static com.valmevia.horoscope.R.id.*;
import static com.valmevia.horoscope.common.ZodiacSign.*;
import static com.valmevia.horoscope.preferences.PreferenceKey.PREF_CONSTANTS_IS_SET_REMINDER;
import static com.valmevia.horoscope.preferences.PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.libraries.places.widget.AutocompleteActivity;
import com.valmevia.horoscope.AppDriver;
import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.common.LocaleUtils;
import com.valmevia.horoscope.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WhatsMySignFragmentTest {

    private MainActivity activity;

    /**
     * The returned view belongs to the latest dialog shown, so it is the new picker only when this
     * click opened one; before any dialog it is null.
     */
    private Object click(int id) { // the picker of the dialog the click opens, if any
        shown().getView().findViewById(id).performClick();
        AppDriver.idle();
        return ShadowAlertDialog.getLatestAlertDialog() == null ? null : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    }

    private Fragment shown() {
        return AppDriver.shown(activity);
    }

    private String stored() {
        return PreferenceStore.getString(PREF_CONSTANTS_SELECTED_SIGN.name(), null);
    }

    private void ok() {
        // -1 is DialogInterface.BUTTON_POSITIVE, so this confirms the picker value.
        ShadowAlertDialog.getLatestAlertDialog().getButton(-1).performClick();
        AppDriver.idle();
    }

    private String text(int id) {
        return ((TextView) shown().getView().findViewById(id)).getText().toString();
    }

    private void searchPlace(int id, boolean choose) { // the user's part in the (stand-in) search
        click(id);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        if (choose) request.putExtra("place_name", "Delhi").putExtra("place_latitude", 28.61).putExtra("place_longitude", 77.21);
        // AutocompleteActivity is built from the request itself, so any extras added above are
        // what it sees; whatever result it sets is delivered to MainActivity through
        // receiveResult.
        ShadowActivity search = shadowOf(Robolectric.buildActivity(AutocompleteActivity.class, request).create().get());
        shadowOf(activity).receiveResult(request, search.getResultCode(), search.getResultIntent());
        AppDriver.idle();
    }

    /**
     * DatePicker months count from 0, so pick(1992, 3, 12, 0, …) sets 12 April 1992 at hour 0,
     * which the first test reads back as 12, a month word and 1992, with a time starting 00:.
     */
    private void pick(int year, int month, int day, int hour, int dateView, int timeView) {
        ((DatePicker) click(dateView)).updateDate(year, month, day);
        ok();
        ((TimePicker) click(timeView)).setHour(hour);
        ok();
    }

    private void pickAll(int year, int month, int day, int hour) {
        // pickAll opens the pickers through the value text views; the first test uses the label
        // views and expects the same dialogs.
        pick(year, month, day, hour, textview_select_your_birth_date, textview_select_your_birth_time);
        searchPlace(textview_select_your_birth_address, true);
    }

    @Test
    public void opensFromDrawerAndGridsAndCalculatesOncePicked() {
        PreferenceStore.putString(PREF_CONSTANTS_SELECTED_SIGN.name(), ZODIAC_SIGN_ARIES.name()); // home first
        activity = AppDriver.launch();
        Class<?>[] grids = {DailyFragment.class, WeeklyFragment.class, ZodiacSignListFragment.class};
        // Pages 0 to 2 hold the grid classes in order; on each, the matching child fragment's
        // button must open WhatsMySignFragment and Back must return to the pager.
        for (int page = 0; page < 3; page++) {
            ((ViewPager) activity.findViewById(pager)).setCurrentItem(page, false);
            AppDriver.idle();
            for (Fragment grid : shown().getChildFragmentManager().getFragments()) {
                if (grid.getClass() == grids[page]) grid.getView().findViewById(button_whats_my_sign).performClick();
            }
            AppDriver.idle();
            assertTrue(shown() instanceof WhatsMySignFragment);
            activity.onBackPressed();
            AppDriver.idle();
        }
        AppDriver.openDrawerItem(activity, know_zodiac_sign);
        pick(1992, 3, 12, 0, label_select_your_birth_date, label_select_your_birth_time);
        assertTrue(text(textview_select_your_birth_date).matches("12 \\S+ 1992") && text(textview_select_your_birth_time).startsWith("00:"));
        searchPlace(label_select_your_birth_address, false); // left without a place
        // With no place chosen the result text stays empty even though date and time are set.
        assertEquals("", text(textview_resulting_sign));

        searchPlace(textview_select_your_birth_address, true);
        assertEquals("Delhi", text(textview_select_your_birth_address));
        // For 12 April 1992, hour 0 and Delhi the expected sign is Cancer, shown by name, inside
        // the longer result text and as the ic_cancer icon.
        assertEquals(getLocalizedName(ZODIAC_SIGN_CANCER), text(textview_resulting_sign_only));
        assertTrue(text(textview_resulting_sign).contains(getLocalizedName(ZODIAC_SIGN_CANCER)));
        assertEquals(R.drawable.ic_cancer, shadowOf(((ImageView) shown().getView().findViewById(imageview_selected_sign)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void resultIconStoresSignInSelectorModeElseOpensDetail() {
        activity = AppDriver.launch(); // first run: the sign grid in selector mode
        click(button_whats_my_sign);
        click(imageview_selected_sign); // nothing worked out yet: nothing happens
        assertTrue(shown() instanceof WhatsMySignFragment);
        pickAll(1992, 3, 12, 0);
        click(imageview_selected_sign);
        // In selector mode the icon stores the sign and returns to HomeFragment with an empty back
        // stack.
        assertEquals(ZODIAC_SIGN_CANCER.name(), stored());
        assertTrue(shown() instanceof HomeFragment);
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());

        AppDriver.openDrawerItem(activity, know_zodiac_sign);
        pickAll(1992, 3, 12, 0);
        click(imageview_selected_sign);
        // Opened from the drawer, the same tap opens DetailFragment for the sign instead.
        assertEquals(ZODIAC_SIGN_CANCER.name(), shown().getArguments().getString(HomeFragment.CLICK_ON_ZODIAC_KEY));
        assertTrue(shown() instanceof DetailFragment);

        // The reminder is set off before entering settings, so the last check can see it kept
        // through the selector flow.
        LocaleUtils.setReminderEnabled(activity, false);
        AppDriver.openDrawerItem(activity, nav_settings);
        click(select_lunar_zodiac_sign);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(12); // the dialog's last entry
        AppDriver.idle();
        // Month 0 is January: 1 January 2000 at hour 17 in Delhi is expected to give Libra.
        pickAll(2000, 0, 1, 17);
        click(imageview_selected_sign);
        assertEquals(ZODIAC_SIGN_LIBRA.name(), stored());
        assertTrue(shown() instanceof SettingsFragment); // back where it was opened
        assertFalse(PreferenceStore.getBoolean(PREF_CONSTANTS_IS_SET_REMINDER.name(), true)); // as the user set it
    }
}
