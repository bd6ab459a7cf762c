/*
 * Robolectric tests of MainActivity's navigation drawer, back handling, offline dialogs, update
 * prompt, star animation and splash hand-off. Most tests begin with home(), which stores a sign
 * and a teal colour and launches straight to the home screen. Drawer actions go through
 * tapNavigation and pick, which act as a user would and draw frames so the drawer animation
 * settles before its state is read. Dialogs are inspected through Robolectric's shadow dialog
 * registry.
 */
package com.valmevia.horoscope.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valmevia.horoscope.AppDriver;
import com.valmevia.horoscope.R;
import com.valmevia.horoscope.common.CommonStrings;
import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.fragments.HomeFragment;
import com.valmevia.horoscope.fragments.SplashFragment;
import com.valmevia.horoscope.fragments.WhatsMySignFragment;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The store page address that share, rate and update are each expected to put into their
     * intents.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.valmevia.horoscope";
    /**
     * Language index used to pick the expected string out of every CommonStrings table.
     */
    private static final int L = MainActivity.languageIndex;

    /**
     * Storing a sign skips the first-run grid. Teal gives the colour checks a known value.
     */
    private static MainActivity home() {
        PreferenceStore.putString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), ZodiacSign.ZODIAC_SIGN_ARIES.name());
        PreferenceStore.putInt(PreferenceKey.PREF_CONSTANTS_GET_COLOR_ID.name(), R.color.teal);
        return AppDriver.launch();
    }

    /**
     * The drawer opens from the start edge, so that is the side checked.
     */
    private static boolean drawerOpen(MainActivity activity) {
        return ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START);
    }

    /** Taps the toolbar's navigation button, its only touchable. */
    private static boolean tapNavigation(MainActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.toolbar)).getTouchables().get(0).performClick();
        // The drawer opens and closes with an animation; drawing frames lets it finish before its
        // state is read.
        AppDriver.drawFrames(activity);
        return drawerOpen(activity);
    }

    /**
     * Opens the drawer, fires the menu item as a tap on it would, and checks that the drawer
     * closed. It returns the activity intent the item started, or null when the item started none.
     */
    private static Intent pick(MainActivity activity, int item) {
        assertTrue(tapNavigation(activity));
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        AppDriver.drawFrames(activity);
        assertFalse(drawerOpen(activity));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void drawerItems() {
        // A stored pattern gives Info and Help a pattern background, checked near the end.
        PreferenceStore.putString(PreferenceKey.PREF_CONSTANTS_SELECTED_PATTERNS.name(), "pattern_rain");
        MainActivity activity = home();
        Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        String[][] titles = {CommonStrings.dailyLabel, CommonStrings.weeklyLabel, CommonStrings.monthlyLabel,
                CommonStrings.knowZodiacLabel, CommonStrings.shareLabel, CommonStrings.postOnFacebookLabel,
                CommonStrings.infoLabel, CommonStrings.helpLabel, CommonStrings.settingsTitleNames, CommonStrings.rateUsLabel};
        // The first ten menu items appear in the order of the titles array.
        for (int i = 0; i < 10; i++) assertEquals(titles[i][L], menu.getItem(i).getTitle().toString());

        // Share wraps a text intent in a chooser; the store address is the shared text.
        Intent share = pick(activity, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals(STORE, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // Posting starts no activity at first; it opens a dialog pre-filled with the store address
        // instead.
        assertNull(pick(activity, R.id.nav_post_on_fb));
        AlertDialog post = ShadowAlertDialog.getLatestAlertDialog();
        EditText text = post.findViewById(R.id.message_dialog);
        assertEquals(STORE, text.getText().toString());
        text.setText("My stars");
        // The sharing SDK checks for this permission, which Robolectric does not grant by default.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET); // granted at install
        post.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        Intent facebook = shadowOf(activity).getNextStartedActivity();
        // Confirming the dialog hands off to the Facebook SDK's activity, with the link and the
        // edited text as the quote in its parameters bundle.
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        String sent = facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").toString();
        assertTrue(sent, sent.contains("link=https://play.google.com/store/apps/details?id=com.example.horoscopeapp") && sent.contains("quote=My stars"));

        // Rate opens the store page as the intent's data, not as extra text.
        assertEquals(STORE, pick(activity, R.id.nav_rate_us).getDataString());
        Activity info = AppDriver.open(InfoActivity.class, pick(activity, R.id.nav_info));
        Activity help = AppDriver.open(HelpActivity.class, pick(activity, R.id.nav_help));
        // Info and Help both take the stored colour as window background and the stored pattern on
        // their main layout.
        for (Activity screen : new Activity[] {info, help}) {
            assertEquals(activity.getColor(R.color.teal), ((ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor());
            assertNotNull(screen.findViewById(R.id.relativelayoutMain).getBackground());
        }
        assertTrue(((TextView) help.findViewById(R.id.help_textview)).getText().toString().contains("1.0"));
    }

    @Test
    public void backClosesDrawerPopsThenAsksToExit() {
        MainActivity activity = home();
        // With the drawer open, back closes it and goes no further.
        assertTrue(tapNavigation(activity));
        activity.onBackPressed();
        AppDriver.drawFrames(activity);
        assertFalse(drawerOpen(activity));
        pick(activity, R.id.know_zodiac_sign);
        assertTrue(AppDriver.shown(activity) instanceof WhatsMySignFragment);
        // On a pushed fragment the navigation button acts as back: it pops to home and leaves the
        // drawer closed.
        assertFalse(tapNavigation(activity)); // the back arrow acts as back
        assertTrue(AppDriver.shown(activity) instanceof HomeFragment);
        // No dialog has appeared yet; the first back on home is what should show one.
        assertNull(ShadowDialog.getLatestDialog());

        // No first, then yes: no dismisses the dialog and keeps the activity, yes dismisses it and
        // finishes the activity.
        for (int answer : new int[] {R.id.button_no, R.id.button_yes}) {
            activity.onBackPressed();
            Dialog exit = ShadowDialog.getLatestDialog();
            assertEquals(CommonStrings.exitConfirmMessage[L], ((TextView) exit.findViewById(R.id.textview_title_text)).getText().toString());
            assertEquals(activity.getColor(R.color.teal), ((TextView) exit.findViewById(R.id.button_yes)).getCurrentTextColor());
            // The ad slot in the exit dialog holds no view in tests.
            assertEquals(0, ((ViewGroup) exit.findViewById(R.id.fl_adplaceholder)).getChildCount());
            exit.findViewById(answer).performClick();
            assertFalse(exit.isShowing());
            assertEquals(answer == R.id.button_yes, activity.isFinishing());
        }
    }

    @Test
    public void offlineShowsOnlyTheNoInternetDialog() {
        MainActivity online = home();
        // Null network info is how the app sees being offline.
        shadowOf(online.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Offline, this button keeps the home screen and shows the no-internet dialog instead of
        // navigating.
        online.findViewById(R.id.button_whats_my_sign).performClick();
        assertTrue(AppDriver.shown(online) instanceof HomeFragment);
        AlertDialog asked = ShadowAlertDialog.getLatestAlertDialog();

        // A launch while offline shows no fragment at all, only a second no-internet dialog, so
        // exactly two dialogs have been shown.
        MainActivity offline = AppDriver.launch();
        assertNull(AppDriver.shown(offline));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (AlertDialog d : new AlertDialog[] {asked, dialog}) {
            assertEquals(CommonStrings.checkInternetMessage[L], shadowOf(d).getMessage().toString());
        }
        // The neutral button on the launch dialog finishes the activity.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        AppDriver.idle();
        assertTrue(offline.isFinishing());
    }

    /** Starts MainActivity once more; returns the update dialog it shows, or null. */
    private static Dialog start() {
        // A dialog counts as new only if the latest one is a different object after the start.
        Dialog before = ShadowDialog.getLatestDialog();
        AppDriver.open(MainActivity.class, new Intent(Intent.ACTION_MAIN).setClassName("com.valmevia.horoscope", MainActivity.class.getName()));
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    private static void dayPassed(PreferenceKey key) {
        // Moves the stored time back 25 hours, more than a day. A missing key reads as 0 and
        // becomes negative, which is still long past.
        PreferenceStore.putLong(key.name(), PreferenceStore.getLong(key.name(), 0) - 25 * 3600 * 1000L);
    }

    @Test
    public void updateCheck() throws Exception {
        // At launch the remote and installed versions match, so no prompt appears and the check
        // time is stored.
        MainActivity activity = home(); // remote new_app_version 1 equals the versionCode
        assertNull(ShadowDialog.getLatestDialog());
        try {
            // Remote version 2 is newer than the installed 1.
            FirebaseRemoteConfig.getInstance().setDefaults(Map.of("new_app_version", "2"));
            assertNull(start()); // equal versions were checked less than a day ago
            dayPassed(PreferenceKey.PREF_CONSTANTS_LAST_VERSION_CHECKED_ON);
            // The update prompt is an AppCompat dialog, unlike the framework dialogs used
            // elsewhere.
            androidx.appcompat.app.AlertDialog update = (androidx.appcompat.app.AlertDialog) start();
            assertTrue(shadowOf(update).isCancelable());
            // Confirming the prompt opens the store page.
            update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            AppDriver.idle();
            assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
            // Once reminded, the prompt waits a day; moving the reminder time back shows it again.
            assertNull(start()); // reminded less than a day ago
            dayPassed(PreferenceKey.PREF_CONSTANTS_LAST_VERSION_REMINDED_ON);
            assertNotNull(start());
            // With force_update, the prompt cannot be cancelled and appears on two starts in a
            // row, even right after a reminder.
            FirebaseRemoteConfig.getInstance().setDefaults(Map.of("force_update", "true"));
            assertFalse(shadowOf(start()).isCancelable());
            assertFalse(shadowOf(start()).isCancelable());
        } finally {
            // Restores the XML defaults in finally, so a failure here cannot leave other tests
            // with changed remote config.
            FirebaseRemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults);
        }
    }

    @Test
    public void starsBlinkAgainAtEachEndUntilTheirAnimationIsCleared() {
        MainActivity activity = home();
        View star = null;
        // Picks the star with the shortest blink, so the loop below waits as little as possible.
        for (int id : new int[] {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5,
                R.id.star6, R.id.star7, R.id.star8, R.id.star9, R.id.star10}) { // the fastest
            View next = activity.findViewById(id);
            if (star == null || next.getAnimation().getDuration() < star.getAnimation().getDuration()) star = next;
        }
        Animation blink = star.getAnimation();
        // Two full blink durations plus a 500 ms margin cover two of its cycles.
        long end = SystemClock.uptimeMillis() + 2 * blink.getDuration() + 500; // both its cycles
        while (SystemClock.uptimeMillis() < end) AppDriver.drawFrames(activity);
        // The same Animation object is still attached, so the blink was restarted rather than
        // replaced or dropped.
        assertSame(blink, star.getAnimation());
        star.clearAnimation();
        AppDriver.drawFrames(activity);
        assertNull(star.getAnimation());
    }

    @Test
    public void splashFragmentGivesWayToHome() {
        // The paused executor holds AsyncTask background work until runAll, so the splash can be
        // seen before it gives way.
        PausedExecutorService background = new PausedExecutorService(); // runs the splash task when told
        ShadowPausedAsyncTask.overrideExecutor(background);
        MainActivity activity = home();
        activity.showFragment(SplashFragment.class.getSimpleName(), false, null);
        AppDriver.idle();
        assertTrue(AppDriver.shown(activity) instanceof SplashFragment);
        // runAll runs the held splash task; the idle after it delivers the result that swaps in
        // the home screen.
        background.runAll();
        AppDriver.idle();
        assertTrue(AppDriver.shown(activity) instanceof HomeFragment);
    }
}
