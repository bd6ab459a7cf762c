/*
 * Robolectric tests of the horoscope reading screens against a local content server on port 8089.
 * Tests write texts with put(), set how stale the last known server time is with knownTime(), and
 * open Leo from a home tab through the drawer. The date helpers build expected paths, file names
 * and tab titles from LocaleUtils' clock, and settle() drives the looper twice so transactions,
 * page layout and fetches finish before checks. Other tests cover the week numbering, the clock
 * mismatch message, sharing and sign intents.
 */
package com.valmevia.horoscope.fragments;

import static com.valmevia.horoscope.common.CommonStrings.*;
import static com.valmevia.horoscope.preferences.PreferenceKey.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valmevia.horoscope.AppDriver;
import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.common.*;
import com.valmevia.horoscope.preferences.PreferenceStore;
import com.valmevia.horoscope.storage.HoroscopeFileStore;

import contentserver.ContentServer;
import okhttp3.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;

import java.text.SimpleDateFormat;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
    /**
     * D is the number of past days the detail pager shows before today.
     */
    private static final int L = MainActivity.languageIndex, D = Constants.DAYS_BEFORE_TODAY;
    /**
     * TODAY is a SimpleDateFormat pattern; its quoted parts are literal, so formatting a day gives
     * the path of that day's daily Leo text.
     */
    private static final String LEO = zodiacSignNames[L][ZodiacSign.ZODIAC_SIGN_LEO.ordinal()], TODAY = "'daily'/yyyy/MM/dd/'leo.json'";
    /**
     * JUnit makes a new instance per test, so each test starts its own server. After stops it,
     * freeing the port for the next test.
     */
    private ContentServer server = ContentServer.start(8089, "localsecret");
    private MainActivity activity;

    @Before
    public void launch() {
        PreferenceStore.putString(PREF_CONSTANTS_SELECTED_SIGN.name(), ZodiacSign.ZODIAC_SIGN_LEO.name());
        activity = AppDriver.launch();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Writes the JSON value at the path with an HTTP PUT carrying the server's auth query. The
     * response is closed at once so no connection stays open.
     */
    private static void put(String path, String json) throws Exception {
        new OkHttpClient().newCall(new Request.Builder().url("http://localhost:8089/" + path + "?auth=localsecret")
                .put(RequestBody.create(MediaType.parse("application/json"), json)).build()).execute().close();
    }

    private static void knownTime(long hoursBack) { // the server time last known, hours before the device clock
        // Values over six hours make the app treat the time as stale and fetch a new one, as the
        // staleness tests rely on.
        PreferenceStore.putLong(PREF_CONSTANTS_LAST_TIMESTAMP_KNOWN.name(), System.currentTimeMillis() - hoursBack * 3600000L);
    }

    private static String day(int back, String pattern) {
        // Counts back whole days of 86,400,000 ms from the app's own clock. For example, back 1
        // formats yesterday in the given pattern.
        return new SimpleDateFormat(pattern).format(new Date(LocaleUtils.currentTimeMillis() - back * 86400000L));
    }

    private static String date(int back) { // "dd month yyyy", localized
        // The month name comes from the language table at MM minus 1, and localizeNumber converts
        // the digits for that language.
        return LocaleUtils.localizeNumber(day(back, "dd ") + monthNames[L][Integer.parseInt(day(back, "MM")) - 1] + day(back, " yyyy"), false);
    }

    // the transaction, the first layout (which adds a pager's pages) and the services they start
    private static void settle() {
        // The first idle runs the transaction and first layout, which adds the pager's pages; the
        // second runs what those pages started.
        AppDriver.idle();
        AppDriver.idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // opens the home screen on a tab from the drawer; returns that tab's grid
    private Fragment homeTab(int tab) {
        // Tab 0, 1 and 2 map to the daily, weekly and monthly drawer items.
        AppDriver.openDrawerItem(activity, new int[] {R.id.nav_daily, R.id.nav_weekly, R.id.nav_monthly}[tab]);
        AppDriver.idle();
        ViewPager pager = pager(AppDriver.shown(activity));
        assertEquals(tab, pager.getCurrentItem());
        // The grid fragment is taken from the home pager's adapter at the tab's index.
        return ((HomeFragment.HomePagerAdapter) pager.getAdapter()).getItem(tab);
    }

    private DetailFragment openLeo(int tab) {
        // The grid's Leo image opens the detail screen for the current period.
        homeTab(tab).getView().findViewById(R.id.imageview_leo).performClick();
        settle();
        return (DetailFragment) AppDriver.shown(activity);
    }

    private static ViewPager pager(Fragment fragment) {
        return fragment.getView().findViewById(R.id.pager);
    }

    private static View page(DetailFragment detail, int index) {
        // Selecting the page first makes the pager create and lay it out before its view is read.
        pager(detail).setCurrentItem(index);
        settle();
        return ((DetailFragment.DetailPagerAdapter) pager(detail).getAdapter()).getItem(index).getView();
    }

    private static String horoscope(DetailFragment detail, int index) {
        return text(page(detail, index), R.id.fragment_in_detail_textview);
    }

    @Test
    public void homeTabsHoldTheSignGridsAndTheDrawerOpensEach() {
        List<?> grids = List.of(DailyFragment.class, WeeklyFragment.class, ZodiacSignListFragment.class);
        // Runs from monthly down to daily, so each drawer pick has to move the pager to a new tab.
        for (int tab = 2; tab >= 0; tab--) {
            Fragment grid = homeTab(tab);
            assertEquals(tab, grids.indexOf(grid.getClass()));
            for (int sign = 0; sign < 12; sign++) {
                // The view id is built from the sign's display name in lower case, for example
                // textview_leo.
                String id = "textview_" + ZodiacSign.getDisplayName(ZodiacSign.values()[sign]).toLowerCase();
                assertEquals(zodiacSignNames[L][sign], text(grid.getView(), activity.getResources().getIdentifier(id, "id", activity.getPackageName())));
            }
        }
    }

    @Test
    public void tappingASignOnEachGridOpensItsPagesOnThatPeriod() {
        String[] titles = {date(D), yesterdayLabel[L], todayLabel[L], weeklyLabel[L], monthlyLabel[L]};
        // Page 0 is the oldest dated day, D-1 yesterday, D today, D+1 weekly and D+2 monthly: D+3
        // tabs in all.
        int[] at = {0, D - 1, D, D + 1, D + 2};
        for (int tab = 0; tab < 3; tab++) {
            DetailFragment detail = openLeo(tab);
            assertEquals(LEO, text(detail.getView(), R.id.textview_selected_sign));
            ImageView icon = detail.getView().findViewById(R.id.imageview_selected_sign);
            assertEquals(R.drawable.ic_leo, shadowOf(icon.getDrawable()).getCreatedFromResId());
            TabLayout tabs = detail.getView().findViewById(R.id.tabs);
            assertEquals(D + 3, tabs.getTabCount());
            for (int i = 0; i < at.length; i++) {
                assertEquals(titles[i], tabs.getTabAt(at[i]).getText());
            }
            // Daily opens on today (D), weekly on D+1 and monthly on D+2.
            assertEquals(D + tab, pager(detail).getCurrentItem());
        }
        // Today's page header is the weekday name followed by the localized date.
        assertEquals(weekdayName(LocaleUtils.currentCalendar().get(Calendar.DAY_OF_WEEK)) + " " + date(0),
                text(page(openLeo(0), D), R.id.fragment_in_detail_sign_detail));
    }

    @Test
    public void aPageDownloadsItsTextSavesItAndShowsTheFileWhenOpenedAgain() throws Exception {
        // The stored value is a JSON string whose escaped newline must come back as a real line
        // break.
        put(day(0, TODAY), "\"Stars align\\nfor you\"");
        assertEquals("Stars align\nfor you", horoscope(openLeo(0), D));
        // The downloaded text is saved in a file named after the sign and the date.
        assertEquals("Stars align\nfor you", HoroscopeFileStore.read(activity, day(0, "'daily_leo_'yyyy_MM_dd'.json'")));
        put(day(0, TODAY), "\"Changed\"");
        // The second opening reads the saved file, so the changed server text is not shown.
        assertEquals("Stars align\nfor you", horoscope(openLeo(0), D));
    }

    @Test
    public void noTextOrAnErrorObjectShowsTryLater() throws Exception {
        // With nothing stored at the path, the page shows the try-later message.
        assertEquals(tryLaterMessage[L], horoscope(openLeo(0), D));
        server.stop();
        // A server started with a different secret answers the app's requests with an error
        // object, which must also show try-later.
        server = ContentServer.start(8089, "othersecret"); // answers the app's secret with an error object
        assertEquals(tryLaterMessage[L], horoscope(openLeo(0), D));
    }

    @Test
    public void staleServerTimeBuildsThePagesWhenTheTimeArrives() {
        // A server time known seven hours back is stale, so opening the weekly screen first has to
        // fetch the time.
        knownTime(7);
        homeTab(1).getView().findViewById(R.id.imageview_leo).performClick();
        // Only the main looper runs here, so the time fetch is still pending: a progress dialog
        // shows and the pager has no adapter yet.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment detail = AppDriver.shown(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(pager(detail).getAdapter());
        // When the time arrives, the dialog closes and the pages are built on the weekly position.
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(D + 1, pager(detail).getCurrentItem());
        // back on the screen more than six hours later: the new time rebuilds the pages on the same period
        AppDriver.pause(activity);
        // Making the time stale again while paused makes the resume refetch it and rebuild the
        // pages, keeping the current position.
        knownTime(7);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
        assertEquals(D + 1, pager(detail).getCurrentItem());
    }

    @Test
    public void aTimeAndTextArrivingWhilePausedShowOnReturn() throws Exception {
        put(day(0, TODAY), "\"Stars align\"");
        knownTime(7);
        homeTab(0).getView().findViewById(R.id.imageview_leo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DetailFragment detail = (DetailFragment) AppDriver.shown(activity);
        // Pausing before settle lets the time and text arrive while the activity is not resumed;
        // they must still show after resume.
        AppDriver.pause(activity); // the user leaves while the time is fetched
        settle();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Stars align", horoscope(detail, D));
    }

    @Test
    public void serverTimeWithATrailingNewlineIsStored() throws Exception {
        server.stop();
        // A plain HTTP server on the same port answers only the time path, with a body that ends
        // in a newline.
        HttpServer time = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        time.createContext("/time", exchange -> {
            byte[] body = "1234567\n".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        time.start();
        try {
            knownTime(7);
            openLeo(0);
            // The newline is dropped and the number stored as the known server time.
            assertEquals(1234567L, PreferenceStore.getLong(PREF_CONSTANTS_LAST_TIMESTAMP_KNOWN.name(), 0));
        } finally {
            time.stop(0);
            // Restarting the content server lets the @After stop() run as usual.
            server = ContentServer.start(8089, "localsecret");
        }
    }

    @Test
    public void earlyJanuaryDaysBeforeWeekOneAreInTheLastWeekOfTheYearBefore() throws Exception {
        // WeekRange is a non-static inner class, so its constructor takes the outer fragment. It
        // is reached by reflection because it is not visible here.
        Class<?> type = Class.forName(HoroscopeDetailFragment.class.getName() + "$WeekRange");
        Constructor<?> make = type.getDeclaredConstructor(HoroscopeDetailFragment.class);
        make.setAccessible(true);
        Object range = make.newInstance(new HoroscopeDetailFragment());
        Method compute = type.getMethod("computeWeek", Calendar.class);
        compute.setAccessible(true);
        // 2 January 2028 ends the 52nd week of 2027; 2 January 2027 ends 2026's 53rd, which the server calls week 1
        for (int[] yearWeek : new int[][] {{2028, 52}, {2027, 1}}) {
            compute.invoke(range, new GregorianCalendar(yearWeek[0], Calendar.JANUARY, 2));
            // The computed week is read from the weekNumber field.
            assertEquals(yearWeek[1], (int) ReflectionHelpers.getField(range, "weekNumber"));
        }
    }

    @Test
    public void deviceClockADayPastTheServerTimeShowsIncorrectDateUnlessTrusted() throws Exception {
        DetailFragment detail = openLeo(0);
        // The stored server time is now 48 hours behind the device clock, more than a day.
        knownTime(48); // the screen stays open while the device clock runs on
        // Page D+2 shows the clock mismatch message instead of a text.
        assertEquals(incorrectDateMessage[L], horoscope(detail, D + 2));
        put(day(D, TODAY), "\"Old day\"");
        // With trust_local_time, the device clock is used and the oldest dated page (0) loads its
        // text.
        FirebaseRemoteConfig.getInstance().setDefaults(Map.of("trust_local_time", true));
        try {
            assertEquals("Old day", horoscope(detail, 0));
        } finally {
            // Resets the flag in finally, so a failure cannot leave local time trusted for later
            // tests.
            FirebaseRemoteConfig.getInstance().setDefaults(Map.of("trust_local_time", false));
        }
    }

    @Test
    public void shareStartsAChooserWithTheTemplateFilledAndMonthlyCut() throws Exception {
        // The text is 140 characters long; the shared monthly text is cut to its first 100.
        String text = "A long month. ".repeat(10);
        put(day(0, "'monthly'/yyyy/MM/'leo.json'"), "\"" + text + "\"");
        View page = page(openLeo(2), D + 2);
        page.findViewById(R.id.fragment_in_detail_horoscope_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text is the string template filled with sign, period label, page header and
        // the cut text.
        assertEquals(activity.getString(R.string.fragment_in_details_share_horoscope_trailing_lines, LEO, monthlyLabel[L],
                text(page, R.id.fragment_in_detail_sign_detail), text.substring(0, 100)),
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void signIntentOpensItsDetailOrWithoutTitleTheHomeScreen() {
        Intent intent = new Intent(activity, MainActivity.class).putExtra("OPEN_ZODIAC_SIGN", ZodiacSign.ZODIAC_SIGN_LEO.name());
        // With a title extra, the sign intent opens that sign's detail screen.
        MainActivity opened = AppDriver.open(MainActivity.class, new Intent(intent).putExtra("OPEN_ZODIAC_SIGN_TEXT_TITLE", LEO));
        assertEquals(LEO, text(AppDriver.shown(opened).getView(), R.id.textview_selected_sign));
        AppDriver.pause(opened);
        // Without the title extra, the same intent opens the home screen.
        opened = AppDriver.open(MainActivity.class, intent);
        assertTrue(AppDriver.shown(opened) instanceof HomeFragment);
        AppDriver.pause(opened);
    }
}
