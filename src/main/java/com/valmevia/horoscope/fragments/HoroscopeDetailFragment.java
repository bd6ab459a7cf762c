/*
 * Shows one zodiac sign's horoscope for the period given in the fragment arguments. onCreateView
 * turns that period and the current time into a remote jsonPath and a local cache fileName. It
 * then shows the text HoroscopeFileStore holds under fileName, or asks DownloadHoroscopeService to
 * fetch it. The service's Result event, matched on that same fileName, returns control to
 * horoscopeDownloadCompleteEvent, which reads the cache again. Both paths first compare the device
 * clock with the last server timestamp in PreferenceStore, unless the remote config flag
 * trust_local_time is set.
 */
package com.valmevia.horoscope.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ShareCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.base.BaseFragment;
import com.valmevia.horoscope.storage.HoroscopeFileStore;
import com.valmevia.horoscope.common.CommonStrings;
import com.valmevia.horoscope.common.LocaleUtils;
import com.valmevia.horoscope.common.Constants;
import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.events.Result;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;
import com.valmevia.horoscope.service.DownloadHoroscopeService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.valmevia.horoscope.activities.MainActivity.languageIndex;
import static com.valmevia.horoscope.common.CommonStrings.dailyLabel;
import static com.valmevia.horoscope.common.CommonStrings.fridayNames;
import static com.valmevia.horoscope.common.CommonStrings.mondayNames;
import static com.valmevia.horoscope.common.CommonStrings.monthNames;
import static com.valmevia.horoscope.common.CommonStrings.monthlyLabel;
import static com.valmevia.horoscope.common.CommonStrings.saturdayNames;
import static com.valmevia.horoscope.common.CommonStrings.sundayNames;
import static com.valmevia.horoscope.common.CommonStrings.thursdayNames;
import static com.valmevia.horoscope.common.CommonStrings.tryLaterMessage;
import static com.valmevia.horoscope.common.CommonStrings.tuesdayNames;
import static com.valmevia.horoscope.common.CommonStrings.wednesdayNames;
import static com.valmevia.horoscope.common.CommonStrings.weeklyLabel;

public class HoroscopeDetailFragment extends BaseFragment {

    TextView horoscopeTextView;
    TextView fragmentNameView;
    TextView signDetailView;
    LinearLayout shareLayout;
    /**
     * Download path of the horoscope: the period, then date folders, then the lowercased sign name
     * and ".json". It is built in onCreateView before any download is requested.
     */
    String jsonPath;
    /**
     * Name of the local cache file. A completion Result must carry this same name in its message,
     * so it has to be set before an event arrives.
     */
    String fileName;
    /**
     * Starts as the period argument. The date-based branches then overwrite it with "daily",
     * "weekly" or "monthly", which becomes the first segment of both jsonPath and fileName.
     */
    String period = "";
    /**
     * Taken from the "fragment_name_with_date" argument and shown, through
     * LocaleUtils.localizeNumber, in the detail line when non-empty.
     */
    String dateTitle = null;
    /**
     * First value placed into the share message.
     */
    String zodiacName=null;

    ZodiacSign zodiacSign = ZodiacSign.ZODIAC_SIGN_UNKNOWN;
    /**
     * Days to go back, read from the "position" argument. The daily branch forces it to 0 and the
     * yesterday branch forces it to 1.
     */
    int dayOffset = 0;
    private ProgressDialog progressDialog = null;

    /**
     * Holds the Monday-to-Sunday span and the week number that computeWeek works out for a date;
     * weeks start on Monday, as getWeekdayIndex numbers Monday 1 and Sunday 7.
     */
    private class WeekRange {
        Calendar startDate = null;
        Calendar endDate = null;
        int weekNumber = 0;

        // Week number of the year and the first and last day of that week
        public void computeWeek(Calendar calendar) {
            // ISO-style week from day of year and weekday. For example, day 10 on a Wednesday (3)
            // gives (10 - 3 + 10) / 7 = 2, since integer division drops the remainder.
            weekNumber = (calendar.get(Calendar.DAY_OF_YEAR)
                    - getWeekdayIndex(calendar) + 10) / 7;
            // Jan 4 of the year Calendar.getInstance() reports always lies in week 1, so its
            // weekday fixes where week 1's Monday falls.
            Calendar jan1 = Calendar.getInstance();
            jan1.set(Calendar.DAY_OF_YEAR, 4);
            int jan1wday = getWeekdayIndex(jan1) + 3;
            // Day of year of the week's Monday is 7w + 1 - (wd + 3). With Jan 4 on a Sunday (wd 7)
            // and week 1 this is -2, which the lenient Calendar rolls back to Dec 29 of the year
            // before.
            int day_offset = weekNumber * 7 + 1 - jan1wday;
            startDate = Calendar.getInstance();
            startDate.set(Calendar.DAY_OF_YEAR, day_offset);
            endDate = Calendar.getInstance();
            // Both ends come from the week number before the adjustments below, so week 0 spans
            // the seven days before week 1's Monday.
            endDate.set(Calendar.DAY_OF_YEAR, day_offset + 6);

            // Days before the year's first week belong to the last week of the year before.
            if (weekNumber == 0) {
                Calendar lastYearEnd = (Calendar) calendar.clone();
                // Subtracting the day-of-year count lands on Dec 31 of the previous year, whose
                // week number is then used.
                lastYearEnd.add(Calendar.DAY_OF_YEAR, -calendar.get(Calendar.DAY_OF_YEAR));
                weekNumber = (lastYearEnd.get(Calendar.DAY_OF_YEAR)
                        - getWeekdayIndex(lastYearEnd) + 10) / 7;
            }

            // Numbers above 52 are folded back by 52. For example, Dec 31 on a Monday, day 365,
            // gives (365 - 1 + 10) / 7 = 53, which becomes 1.
            if(weekNumber>52){
                weekNumber=weekNumber-52;
            }
        }
    }

    /**
     * Maps Calendar's Sunday-first DAY_OF_WEEK to Monday = 1 through Sunday = 7, the numbering the
     * week formula needs.
     */
    private int getWeekdayIndex(Calendar calendar) {
        int wkday = calendar.get(Calendar.DAY_OF_WEEK);
        switch (wkday) {
            case Calendar.SUNDAY:
                return 7;
            case Calendar.MONDAY:
                return 1;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
        }

        // Returned for any value outside SUNDAY..SATURDAY.
        return 0;
    }


    /**
     * Reads the texts currently on screen, so the message reflects whatever onCreateView or a
     * later download put there.
     */
    public void shareHoroscope() {
        String horoscope = horoscopeTextView.getText().toString();
        // Only periods equal, ignoring case, to the weekly or monthly string resources are cut to
        // their first 100 characters. Daily and any other period are shared whole.
        if (!period.equalsIgnoreCase(getString(R.string.daily))) {
            if (period.equalsIgnoreCase(getString(R.string.weekly)) && horoscope.length() > 100) {
                horoscope = horoscope.subSequence(0, 100).toString();
            } else if (period.equalsIgnoreCase(getString(R.string.monthly)) && horoscope.length() > 100) {
                horoscope = horoscope.subSequence(0, 100).toString();
            }

        }

        // The format string receives, in this order, the zodiac name argument, the header text,
        // the detail line and the possibly shortened horoscope.
        String shareMsg=String.format(getString(R.string.fragment_in_details_share_horoscope_trailing_lines), zodiacName ,fragmentNameView.getText(),  signDetailView.getText(), horoscope);
        ShareCompat.IntentBuilder.from(getActivity()).setText(shareMsg).setType("text/plain").setChooserTitle(R.string.nav_share).startChooser();
    }



    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_in_detail, viewGroup, false);
        // Registered for the view's whole life, so a download that ends while paused still shows.
        EventBus.getDefault().register(this);

        fragmentNameView = (TextView) rootView.findViewById(R.id.fragment_in_detail_fragment_name);
        signDetailView = (TextView) rootView.findViewById(R.id.fragment_in_detail_sign_detail);
        horoscopeTextView = (TextView) rootView.findViewById(R.id.fragment_in_detail_textview);
        // This placeholder stays when there are no arguments, or while no text has been shown yet.
        horoscopeTextView.setText("Loading....");
        shareLayout = (LinearLayout) rootView.findViewById(R.id.fragment_in_detail_horoscope_share);
        shareLayout.setOnClickListener(new ShareHoroscopeClickListener(this));

        // Without arguments no paths are built and nothing is loaded.
        Bundle args = getArguments();
        if (args != null) {
            // The sign argument must be the exact name of a ZodiacSign constant, because
            // Enum.valueOf throws for anything else.
            zodiacSign = ZodiacSign.valueOf(args.getString(HomeFragment.CLICK_ON_ZODIAC_KEY));
            this.period = args.getString(HomeFragment.FRAGMENT_NAME_KEY);
            this.dateTitle = args.getString("fragment_name_with_date");
            this.zodiacName = args.getString("FRAGMENT_ZODIAC");
            // Bundle.getInt gives 0 when "position" is absent, which means today.
            this.dayOffset = args.getInt("position");

            if (!TextUtils.isEmpty(dateTitle)) {
                signDetailView.setText(LocaleUtils.localizeNumber(dateTitle, false));
            }

            fragmentNameView.setText(dailyLabel[languageIndex]);

            // Compatibility texts are not dated. jsonPath is period/sign.json and fileName is
            // period_sign.json, both lowercased; for example, period P and sign name N give
            // "p/n.json" and "p_n.json".
            if (!TextUtils.isEmpty(this.period) && CompatibilityFragment.TITLE.equals(this.period)) {
                jsonPath = this.period.toLowerCase() + '/' + ZodiacSign.getDisplayName(zodiacSign).toLowerCase() + ".json";
                // Slashes in the sign name are replaced only in fileName, which names a single
                // local file.
                fileName = ZodiacSign.getDisplayName(zodiacSign).toLowerCase().replace("/", "_");
                fileName = this.period.toLowerCase() + '_' + fileName + ".json";
                Log.v("fileName", fileName);
                long lastSyncTimeMillis = PreferenceStore.getLong(PreferenceKey.PREF_CONSTANTS_LAST_SIGN_SYNC.name(), 0);
                long currentTimeMillis = LocaleUtils.currentTimeMillis();
                // A non-empty cached file skips the network; showCachedHoroscope reads the same
                // file again after its clock check.
                String cachedHoroscope = HoroscopeFileStore.read(getActivity(), fileName);
                if (TextUtils.isEmpty(cachedHoroscope)) {
                    downloadHoroscope();
                } else {
                    showCachedHoroscope();
                }
            } else {
                // Zero-based month of now, written below as a fixed two-digit folder in the daily
                // and monthly paths.
                int currentMonth = LocaleUtils.currentCalendar().get(Calendar.MONTH);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");

                try {
                    // Any other period, such as a date title or yesterday, is parsed as "dd MMM
                    // yyyy". When parsing succeeds, that date's zero-based month replaces the
                    // current one.
                    if (!this.period.equals(getActivity().getString(R.string.compatibility))
                            && !this.period.equals(getActivity().getString(R.string.daily))
                            && !this.period.equals(getActivity().getString(R.string.weekly))
                            && !this.period.equals(getActivity().getString(R.string.monthly))) {
                        currentMonth = simpleDateFormat.parse(this.period).getMonth();
                        if (!TextUtils.isEmpty(dateTitle)) {
                            signDetailView.setText(LocaleUtils.localizeNumber(dateTitle, false));
                        }
                    }
                } catch (ParseException e) {
                    // A period that fails to parse only logs the trace and keeps the current
                    // month.
                    e.printStackTrace();
                }

                String basePath = "";
                String fileNameFormatString = "";
                long offsetMillis = 0l;
                SimpleDateFormat pathFormat;
                SimpleDateFormat fileNameFormat;

                boolean showShare = true;
                if (this.period.equals(getActivity().getString(R.string.daily))) {
                    // Digits are not SimpleDateFormat letters, so the month is written literally.
                    // For month index 4 the pattern is "/yyyy/05/dd/", and only the year and day
                    // come from the date.
                    basePath = "/yyyy/" + String.format("%02d", currentMonth + 1) + "/dd/";
                    pathFormat = new SimpleDateFormat(basePath);
                    fileNameFormatString = "yyyy_" + String.format("%02d", currentMonth + 1) + "_dd";
                    showShare = true;
                    fileNameFormat = new SimpleDateFormat(fileNameFormatString);
                    period = "daily";
                    // Daily always means today, so the offset is zeroed whatever position was
                    // passed.
                    dayOffset = 0;
                    Calendar calendar = LocaleUtils.currentCalendar();
                    int month = calendar.get(Calendar.MONTH);
                    int date = calendar.get(Calendar.DAY_OF_MONTH);
                    int year = calendar.get(Calendar.YEAR);
                    String dayName="";
                    int day = calendar.get(Calendar.DAY_OF_WEEK);
                    if (day == Calendar.SUNDAY) {
                        dayName = sundayNames[languageIndex];
                    } else if (day == Calendar.MONDAY) {
                        dayName = mondayNames[languageIndex];
                    } else if (day == Calendar.TUESDAY) {
                        dayName = tuesdayNames[languageIndex];
                    } else if (day == Calendar.WEDNESDAY) {
                        dayName = wednesdayNames[languageIndex];
                    } else if (day == Calendar.THURSDAY) {
                        dayName = thursdayNames[languageIndex];
                    } else if (day == Calendar.FRIDAY) {
                        dayName = fridayNames[languageIndex];
                    } else if (day == Calendar.SATURDAY) {
                        dayName = saturdayNames[languageIndex];
                    }
                    // With dayOffset 0 this is 0, so the date formatted below is now.
                    offsetMillis = 24 * 60 * 60 * 1000l * dayOffset;
                } else if (this.period.equals(getActivity().getString(R.string.weekly))) {
                    showShare = true;
                    Calendar calendar = LocaleUtils.currentCalendar();
                    WeekRange weekRange = new WeekRange();
                    weekRange.computeWeek(calendar);

                    // The path year is that of the week's last day, or for week 52 of its first
                    // day, which may fall in the year before.
                    if (weekRange.weekNumber != 52) {
                        // Subtracting this offset from now further down yields exactly the chosen
                        // Sunday or Monday, so pathFormat takes that day's year.
                        offsetMillis = LocaleUtils.currentTimeMillis() - weekRange.endDate.getTimeInMillis();
                    } else {
                        offsetMillis = LocaleUtils.currentTimeMillis() - weekRange.startDate.getTimeInMillis();
                    }
                    // The week number is baked into the pattern: week 7 gives "/yyyy/07/" and the
                    // file suffix "yyyy_07".
                    basePath = "/yyyy/" + String.format("%02d", weekRange.weekNumber) + "/";
                    pathFormat = new SimpleDateFormat(basePath);
                    fileNameFormatString = "yyyy_" + String.format("%02d", weekRange.weekNumber);
                    fileNameFormat = new SimpleDateFormat(fileNameFormatString);
                    period = "weekly";

                    // weekly and monthly store DAYS_BEFORE_TODAY + 1 and + 2 in dayOffset; it isn't used
                    // for offsetMillis here.
                    dayOffset = Constants.DAYS_BEFORE_TODAY + 1;
                    String startMonth = monthNames[languageIndex][weekRange.startDate.get(Calendar.MONTH)];
                    String endMonth = monthNames[languageIndex][weekRange.endDate.get(Calendar.MONTH)];
                    int startDate = weekRange.startDate.get(Calendar.DAY_OF_MONTH);
                    int endDate = weekRange.endDate.get(Calendar.DAY_OF_MONTH);
                    // Reads as start day and month, then end day and month, such as "05 <month> -
                    // 11 <month>", with zero-based Calendar months indexing the names for the
                    // current language.
                    String displayString = String.format("%02d", startDate) + " " + startMonth + " - " + String.format("%02d", endDate) + " " + endMonth;
                    this.signDetailView.setText(LocaleUtils.localizeNumber(displayString, false));
                    this.fragmentNameView.setText(weeklyLabel[languageIndex]);
                    // The header gets the weekly label but is then hidden, as in the monthly
                    // branch.
                    this.fragmentNameView.setVisibility(View.GONE);
                } else if (this.period.equals(getActivity().getString(R.string.monthly))) {
                    showShare = true;
                    // As with daily, the month is literal: index 11 gives "/yyyy/12/".
                    // offsetMillis stays 0, so the year is the current one.
                    basePath = "/yyyy/" + String.format("%02d", currentMonth + 1) + "/";
                    pathFormat = new SimpleDateFormat(basePath);
                    fileNameFormatString = "yyyy_" + String.format("%02d", currentMonth + 1);
                    fileNameFormat = new SimpleDateFormat(fileNameFormatString);
                    period = "monthly";
                    dayOffset = Constants.DAYS_BEFORE_TODAY + 2;

                    Calendar calendar = LocaleUtils.currentCalendar();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM yyyy");
                    String formattedDate = dateFormat.format(calendar.getTime());
                    if (!TextUtils.isEmpty(formattedDate)) {
                        signDetailView.setText(LocaleUtils.localizeNumber(formattedDate, false));
                    }
                    String monthName = monthNames[languageIndex][currentMonth];
                    int year = calendar.get(Calendar.YEAR);
                    String monthYear = monthName + " " + year;
                    // This localized month name and year is what stays on the detail line,
                    // replacing the text set just above.
                    signDetailView.setText(LocaleUtils.localizeNumber(monthYear, false));
                    this.fragmentNameView.setText(monthlyLabel[languageIndex]);
                    this.fragmentNameView.setVisibility(View.GONE);
                } else {
                    // The remaining periods fetch a fully dated daily file and hide the share row.
                    // Yesterday always goes back one day; anything else goes back position days.
                    if (!this.period.equals(getActivity().getString(R.string.yesterday))) {
                        showShare = false;
                        basePath = "/yyyy/MM/dd/";
                        pathFormat = new SimpleDateFormat(basePath);
                        fileNameFormatString = "yyyy_MM_dd";
                        fileNameFormat = new SimpleDateFormat(fileNameFormatString);
                        period = "daily";
                        // The l suffix makes the product long, so large offsets cannot overflow
                        // int. For example, position 3 gives 3 × 86,400,000 = 259,200,000 ms,
                        // three days back.
                        offsetMillis = 24 * 60 * 60 * 1000l * dayOffset;
                    } else {
                        showShare = false;
                        basePath = "/yyyy/MM/dd/";
                        pathFormat = new SimpleDateFormat(basePath);
                        fileNameFormatString = "yyyy_MM_dd";
                        fileNameFormat = new SimpleDateFormat(fileNameFormatString);
                        period = "daily";
                        // Yesterday ignores position and always goes back 86,400,000 ms.
                        dayOffset = 1;
                        offsetMillis = 24 * 60 * 60 * 1000l * dayOffset;
                    }
                }
                // Sharing is offered only by the daily, weekly and monthly branches.
                shareLayout.setVisibility(showShare ? View.VISIBLE : View.GONE);
                // One instant feeds both patterns, so jsonPath and fileName always name the same
                // day, week or month.
                long timeMillis = LocaleUtils.currentTimeMillis() - offsetMillis;
                Date date = new Date(timeMillis);
                basePath = pathFormat.format(date);
                // For yesterday this gives "daily/<year>/<MM>/<dd>/<sign>.json" with the date
                // filled in.
                jsonPath = this.period.toLowerCase() + basePath + ZodiacSign.getDisplayName(zodiacSign).toLowerCase() + ".json";
                fileName = fileNameFormat.format(date);
                // The local name mirrors the path with underscores, such as
                // "weekly_<sign>_<year>_07.json" for week 7.
                fileName = period + '_' + ZodiacSign.getDisplayName(zodiacSign).toLowerCase() + '_' + fileName + ".json";

                long lastSyncTimeMillis = PreferenceStore.getLong(PreferenceKey.PREF_CONSTANTS_LAST_SIGN_SYNC.name(), 0);
                long currentTimeMillis = LocaleUtils.currentTimeMillis();
                // fileName is now the shared key for the cache lookup, the download request and
                // the completion event.
                String cachedHoroscope = HoroscopeFileStore.read(getActivity(), fileName);
                if (TextUtils.isEmpty(cachedHoroscope)) {
                    downloadHoroscope();
                } else {
                    showCachedHoroscope();
                }
            }
        }
        return rootView;
    }

    /**
     * Requests jsonPath to be downloaded into fileName. The request needs a known server timestamp
     * and, unless trust_local_time is set, a device clock close to it.
     */
    private void downloadHoroscope() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTimestamp = PreferenceStore.getLong(PreferenceKey.PREF_CONSTANTS_LAST_TIMESTAMP_KNOWN.name(), 0);

        // With no server time stored yet, this method only starts a timestamp check and returns,
        // so the placeholder stays.
        if (lastTimestamp == 0) {
            DownloadHoroscopeService.startTimestampCheck(getActivity(), true);
            return;
        }

        // FirebaseRemoteConfig returns false for a key with no value, so the clock check applies
        // by default.
        if(!FirebaseRemoteConfig.getInstance().getBoolean("trust_local_time")){
            // A gap larger than DateUtils.DAY_IN_MILLIS (86,400,000 ms) blocks the download; for
            // example, a 30-hour gap is 108,000,000 ms.
            if (currentTimeMillis - lastTimestamp > DateUtils.DAY_IN_MILLIS) {
                horoscopeTextView.setText(CommonStrings.incorrectDateMessage[languageIndex]);
            } else {
                DownloadHoroscopeService.startDownload(getActivity(), jsonPath, fileName);
            }
        }else{
            DownloadHoroscopeService.startDownload(getActivity(), jsonPath, fileName);
        }

    }


    /**
     * Shows the cached text for fileName after the same clock check as downloadHoroscope. It runs
     * from onCreateView and again after a successful download.
     */
    private void showCachedHoroscope() {
        long currentTimeMillis = System.currentTimeMillis();
        long lastTimestamp = PreferenceStore.getLong(PreferenceKey.PREF_CONSTANTS_LAST_TIMESTAMP_KNOWN.name(), 0);

        // A stored timestamp of 0 gets no special case here: now minus 0 is far more than a day,
        // so the incorrect-date message shows unless trust_local_time is true.
        if(!FirebaseRemoteConfig.getInstance().getBoolean("trust_local_time")){
            if (currentTimeMillis - lastTimestamp > DateUtils.DAY_IN_MILLIS) {
                horoscopeTextView.setText(CommonStrings.incorrectDateMessage[MainActivity.languageIndex]);
                return;
            }
        }
        // The file is read again rather than passed in. An empty read falls back to a download,
        // without the timestamp-0 check.
        String cachedHoroscope = HoroscopeFileStore.read(getActivity(), fileName);
        if (TextUtils.isEmpty(cachedHoroscope)) {
            DownloadHoroscopeService.startDownload(getActivity(), jsonPath, fileName);
        } else {
            horoscopeTextView.setText(cachedHoroscope);
        }

    }


    @Override
    public boolean isHomeUpEnabled() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registering in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh(null);
    }

    /**
     * Delivered on the main thread, so the TextView can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void horoscopeDownloadCompleteEvent(Result event) {
        // Results name their file in message; results for any other file are ignored.
        if (fileName.equals(event.message)) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // On success the text comes from the cache written under fileName and passes the clock
            // check again.
            if (event.flag) {
                showCachedHoroscope();
            } else {
                // A failed download leaves a localized try-later message in place of the text.
                horoscopeTextView.setText(tryLaterMessage[languageIndex]);
            }
        }
    }
}
