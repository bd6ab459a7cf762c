/*
 * Shows one zodiac sign's horoscope as a tabbed pager, with a header holding the sign's name and
 * icon, two native ad slots, and pages for recent past days followed by today, weekly and monthly.
 * onCreateView reads the sign and the requested period from its arguments, then checks how long
 * ago the last timestamp sync was stored. If that was over six hours ago, it shows a progress
 * dialog and asks DownloadHoroscopeService for a check; otherwise it builds the pages at once.
 * When an EmptyHolder event arrives on the EventBus, the dialog is closed and the pages are built.
 * setupPages fills pageCount, which setupViews then uses to pick the starting tab.
 */
package com.valmevia.horoscope.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.base.BaseFragment;
import com.valmevia.horoscope.common.Constants;
import com.valmevia.horoscope.common.CommonStrings;
import com.valmevia.horoscope.common.LocaleUtils;
import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.events.EmptyHolder;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;
import com.valmevia.horoscope.service.DownloadHoroscopeService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailFragment extends BaseFragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Period requested by the caller, read from FRAGMENT_NAME_KEY; setupViews compares it with the
     * weekly and monthly period names to choose the first tab.
     */
    String fragmentName = null;
    /**
     * Stays ZODIAC_SIGN_UNKNOWN when there are no arguments or the stored name cannot be parsed;
     * its name() is passed to every page.
     */
    ZodiacSign zodiacSign = ZodiacSign.ZODIAC_SIGN_UNKNOWN;
    /**
     * Display name for the header, read from the "selected_title_sign" argument and passed on to
     * each page under "FRAGMENT_ZODIAC".
     */
    String selectedTitleSign = null;

    int dayCount = Constants.DAYS_BEFORE_TODAY;
    // number of past-day pages placed before the daily, weekly and monthly pages
    int pageCount = 0;
    /**
     * Non-null only between showProgress(true, ...) creating a dialog and showProgress(false, ...)
     * dismissing it.
     */
    private ProgressDialog progressDialog = null;

    private View rootView;
    /**
     * Left and right ad slots, each an icon image paired with a NativeContentAdView, filled by
     * loadNativeAd.
     */
    ImageView leftAdImage, rightAdImage;
    NativeContentAdView rightAdView, leftAdView;

    /**
     * Requests one native ad for the given unit id and fills the paired views from whichever
     * format the loader returns. The listeners capture adIcon and adview, so they write into this
     * fragment's views whenever the ad arrives.
     */
    private void loadNativeAd(ImageView adIcon, NativeContentAdView adview, String adId){
        new AdLoader.Builder(getActivity(), adId)
                .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener(){
                       @Override
                       public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd){
                           // A unified ad sets the icon when it has one and makes the slot
                           // visible; the ad object itself is not bound to the view here.
                           if(unifiedNativeAd != null){
                               NativeAd.Image icon = unifiedNativeAd.getIcon();
                               if (icon != null) {
                                   adIcon.setImageDrawable(icon.getDrawable());
                               }
                               adview.setVisibility(View.VISIBLE);
                           }
                        }
                })
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {
                        // For a content ad the logo, if any, becomes the icon and the ad is bound
                        // to the view through setNativeAd; visibility is left as the layout set
                        // it.
                        NativeAd.Image logo = contentAd.getLogo();
                        if (logo != null) {
                            adIcon.setImageDrawable(logo.getDrawable());
                        }
                        adview.setNativeAd(contentAd);
                    }
                })
                .withAdListener(new AdListener() {
            })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .a(true)
                        .a(1)
                        .build())
                .build()
                .loadAd(new AdRequest.Builder().build());
    }

    /**
     * Builds the adapter in a fixed order and attaches it to the pager: one page per past day from
     * the oldest to yesterday, then today, weekly and monthly. pageCount ends up equal to the
     * number of past-day pages, so today sits at index pageCount, weekly at pageCount + 1 and
     * monthly at pageCount + 2. For example, with three past days all kept, indices 0 to 2 are the
     * past days, 3 is today, 4 is weekly and 5 is monthly.
     */
    private void setupPages(ViewPager viewPager) {
        final DetailPagerAdapter adapter = new DetailPagerAdapter(getChildFragmentManager());
        // Reset because setupPages runs again on each sync event; without it the tab offsets used
        // by setupViews would keep growing.
        pageCount = 0;
        for (int i = Constants.DAYS_BEFORE_TODAY; i >= 1; i--) {
            // Moves back i whole days of milliseconds from LocaleUtils' current time, e.g. i = 2
            // subtracts 172,800,000. The product is evaluated in int, which holds it only for i up
            // to 24 (24 × 86,400,000 = 2,073,600,000).
            Date dayBeforeTodayDate = new Date(LocaleUtils.currentTimeMillis() - (i * 1000 * 60 * 60 * 24));
            Calendar detailPageCalendar = LocaleUtils.currentCalendar();
            detailPageCalendar.clear();
            detailPageCalendar.setTime(dayBeforeTodayDate);
            int month = detailPageCalendar.get(Calendar.MONTH);
            int date = detailPageCalendar.get(Calendar.DATE);
            int nowYear = detailPageCalendar.get(Calendar.YEAR);
            int week = detailPageCalendar.get(Calendar.DAY_OF_WEEK);
            String day = CommonStrings.weekdayName(week);
            // Days whose year is 2017 get no page and are not counted in pageCount, so each such
            // day moves the today index down by one.
            if (nowYear != 2017) {

                pageCount++;
                // Two-digit day, short month name and four-digit year in the default locale; this
                // is the period key for past-day pages.
                @SuppressLint("SimpleDateFormat") String fragmentDateString = new SimpleDateFormat("dd MMM yyyy").format(dayBeforeTodayDate);
                String ugly_formatted_date = "";
                // This local shadows the field of the same name, so building pages never changes
                // the period the fragment was opened with.
                String fragmentName = "";
                    // Yesterday is titled from yesterdayLabel and gets the full "day dd month
                    // year" text. Older days get only the day name as their text and the formatted
                    // date as the tab title.
                    if (i == 1) {
                        ugly_formatted_date = CommonStrings.monthNames[MainActivity.languageIndex][month];
                        // Month text comes from the table for the current language, and %02d pads
                        // the day, so day 5 becomes "05".
                        fragmentName = day + " " + String.format("%02d",date) + " " + ugly_formatted_date + " " + nowYear;

                        HoroscopeDetailFragment wcf = new HoroscopeDetailFragment();
                        Bundle argsConstructor = new Bundle();
                        argsConstructor.putString(HomeFragment.CLICK_ON_ZODIAC_KEY, zodiacSign.name());
                        argsConstructor.putString(HomeFragment.FRAGMENT_NAME_KEY, fragmentDateString);
                        // For a past day, position is its distance back from today (1 for
                        // yesterday), not its index in the adapter.
                        argsConstructor.putInt("position", i);
                        argsConstructor.putString("fragment_name_with_date", fragmentName);
                        argsConstructor.putString("FRAGMENT_ZODIAC", selectedTitleSign);
                        wcf.setArguments(argsConstructor);
                        adapter.addFragment(wcf, CommonStrings.yesterdayLabel[MainActivity.languageIndex]);
                    } else {
                        ugly_formatted_date = CommonStrings.monthNames[MainActivity.languageIndex][month];
                        fragmentName = String.format("%02d",date) + " " + ugly_formatted_date + " " + nowYear;

                        HoroscopeDetailFragment wcf = new HoroscopeDetailFragment();
                        Bundle argsConstructor = new Bundle();
                        argsConstructor.putString(HomeFragment.CLICK_ON_ZODIAC_KEY, zodiacSign.name());
                        argsConstructor.putString(HomeFragment.FRAGMENT_NAME_KEY, fragmentDateString);
                        argsConstructor.putInt("position", i);
                        argsConstructor.putString("fragment_name_with_date", day);
                        argsConstructor.putString("FRAGMENT_ZODIAC", selectedTitleSign);
                        wcf.setArguments(argsConstructor);
                        adapter.addFragment(wcf, LocaleUtils.localizeNumber(fragmentName, false));
                    }
            }
        }
        {
            // Today's page reads the current calendar directly instead of subtracting days, and
            // uses the daily string resource as its period key; getActivity() here requires the
            // fragment to be attached.
            HoroscopeDetailFragment wcf = new HoroscopeDetailFragment();
            Bundle argsConstructor = new Bundle();
            argsConstructor.putString(HomeFragment.CLICK_ON_ZODIAC_KEY, zodiacSign.name());
            argsConstructor.putString(HomeFragment.FRAGMENT_NAME_KEY, getActivity().getString(R.string.daily));
            Calendar todayCalendar = LocaleUtils.currentCalendar();
            int month = todayCalendar.get(Calendar.MONTH);
            int date = todayCalendar.get(Calendar.DATE);
            int nowYear = todayCalendar.get(Calendar.YEAR);
            int week = todayCalendar.get(Calendar.DAY_OF_WEEK);
            String day = CommonStrings.weekdayName(week);
            String ugly_formatted_date = CommonStrings.monthNames[MainActivity.languageIndex][month];
            String fragmentName = day + " " + String.format("%02d",date) + " " + ugly_formatted_date + " " + nowYear;
            argsConstructor.putString("fragment_name_with_date", fragmentName);
            argsConstructor.putString("FRAGMENT_ZODIAC", selectedTitleSign);
            argsConstructor.putInt("position", Constants.DAYS_BEFORE_TODAY);
            wcf.setArguments(argsConstructor);
            adapter.addFragment(wcf, CommonStrings.todayLabel[MainActivity.languageIndex]);
        }

        {
            // Weekly and monthly pages carry no dated name; they differ only in period key, title
            // and position (DAYS_BEFORE_TODAY + 1 and + 2).
            HoroscopeDetailFragment wcf = new HoroscopeDetailFragment();
            Bundle argsConstructor = new Bundle();
            argsConstructor.putString(HomeFragment.CLICK_ON_ZODIAC_KEY, zodiacSign.name());
            argsConstructor.putString(HomeFragment.FRAGMENT_NAME_KEY, getActivity().getString(R.string.weekly));
            argsConstructor.putString("FRAGMENT_ZODIAC", selectedTitleSign);
            argsConstructor.putInt("position", Constants.DAYS_BEFORE_TODAY + 1);
            wcf.setArguments(argsConstructor);
            adapter.addFragment(wcf, CommonStrings.weeklyLabel[MainActivity.languageIndex]);

        }

        {
            HoroscopeDetailFragment wcf = new HoroscopeDetailFragment();
            Bundle argsConstructor = new Bundle();
            argsConstructor.putString(HomeFragment.CLICK_ON_ZODIAC_KEY, zodiacSign.name());
            argsConstructor.putString(HomeFragment.FRAGMENT_NAME_KEY, getActivity().getString(R.string.monthly));
            argsConstructor.putInt("position", Constants.DAYS_BEFORE_TODAY + 2);
            argsConstructor.putString("FRAGMENT_ZODIAC", selectedTitleSign);
            wcf.setArguments(argsConstructor);
            adapter.addFragment(wcf, CommonStrings.monthlyLabel[MainActivity.languageIndex]);
        }

        // Set only after every page is added; ViewPager expects later count changes to be
        // announced through notifyDataSetChanged.
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    /**
     * Runs setup in order: view and EventBus registration, ads, arguments, header, then either the
     * timestamp check or immediate page building. rootView is kept in a field because setupViews,
     * which may run later from the event handler, finds the pager and tabs through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_details, container, false);
        // Registered for the view's whole life, so a sync that ends while paused still builds the pages.
        EventBus.getDefault().register(this);

        // Starts the Mobile Ads SDK with an empty completion callback; the ad loads below do not
        // wait for it.
        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
            }
        });

        leftAdImage = (ImageView) rootView.findViewById(R.id.left_native_ad_image);
        rightAdImage = (ImageView) rootView.findViewById(R.id.right_native_ad_image);
        rightAdView = (NativeContentAdView) rootView.findViewById(R.id.fragment_detail_adview_right);
        leftAdView = (NativeContentAdView) rootView.findViewById(R.id.fragment_detail_adview_left);

        String AD_UNIT_ID_LEFT;
        String AD_UNIT_ID_RIGHT;

            AD_UNIT_ID_LEFT = getString(R.string.ADMOB_DETAIL_LEFT);
            AD_UNIT_ID_RIGHT = getString(R.string.ADMOB_DETAIL_RIGHT);

        loadNativeAd(leftAdImage, leftAdView, AD_UNIT_ID_LEFT);
        loadNativeAd(rightAdImage, rightAdView, AD_UNIT_ID_RIGHT);
        AdRequest adRequest = new AdRequest.Builder().build();


        adRequest = new AdRequest.Builder().build();
        try {

            // If the sign name is null or not a ZodiacSign constant, valueOf throws and the catch
            // logs it. fragmentName and selectedTitleSign then stay null because they are read
            // after the sign, and the pager opens at index 0.
            Bundle bundle = getArguments();
            if (bundle != null) {
                String zodiacSignString = bundle.getString(HomeFragment.CLICK_ON_ZODIAC_KEY);
                zodiacSign = ZodiacSign.valueOf(zodiacSignString);
                fragmentName = bundle.getString(HomeFragment.FRAGMENT_NAME_KEY);
                selectedTitleSign = bundle.getString("selected_title_sign");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }




        TextView mTextViewSelectedSign = (TextView) rootView.findViewById(R.id.textview_selected_sign);
        if (!TextUtils.isEmpty(selectedTitleSign)) {
            mTextViewSelectedSign.setText(selectedTitleSign);
        }

        ImageView mImageViewSelectedSign = (ImageView) rootView.findViewById(R.id.imageview_selected_sign);
        mImageViewSelectedSign.setImageResource(ZodiacSign.getIconResId(zodiacSign));

        long currentTimeInMillis = System.currentTimeMillis();
        // Defaults to 0 when no sync has been stored, which makes the difference equal to the
        // current epoch time and forces the check.
        long lastTimeSyncInMillis = PreferenceStore.getLong(PreferenceKey.PREF_CONSTANTS_LAST_TIMESTAMP_KNOWN.name(), 0L);

        System.out.println("currentTimeInMillis " + currentTimeInMillis);
        System.out.println("lastTimeSyncInMillis " + lastTimeSyncInMillis);
        long subtraction = currentTimeInMillis - lastTimeSyncInMillis;
        System.out.println("subtraction " + subtraction);

        long timeoutForTimeStampSync = DateUtils.HOUR_IN_MILLIS * 6;
        System.out.println("timeoutForTimeStampSync " + timeoutForTimeStampSync);
        // A sync is due when more than six hours (21,600,000 ms) have passed. Seven hours, for
        // instance, gives 25,200,000, so the dialog shows and the service is asked, and the pages
        // wait for the EmptyHolder event; six hours or less builds them now.
        if (timeoutForTimeStampSync < subtraction) {
            showProgress(true, "Loading...");
            DownloadHoroscopeService.startTimestampCheck(getActivity(), true);
        } else {
            setupViews();
        }

        return rootView;
    }

    /**
     * true always creates and stores a new cancelable dialog; false dismisses the stored one if
     * present and clears the field, so repeated false calls do nothing.
     */
    private void showProgress(boolean visibility, String message) {
        if (visibility) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(true);
            progressDialog.setMessage(message);
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes any dialog still open so it does not outlive the fragment.
        showProgress(false, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events arriving after the view is gone
        // do not reach setupViews, which needs rootView's children.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarVisible(false);
        setToolbarTitle(null);
        setActionBarVisible(false);
        refreshMenu();
    }

    /**
     * Delivered on the main thread because it touches views. Each EmptyHolder posted while the
     * view exists closes the dialog and builds a fresh adapter, even when the pages were already
     * built directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void timeStampSynced(EmptyHolder emptyHolder) {
        showProgress(false, null);
        setupViews();
    }

    /**
     * Requires rootView, and the fragment must be attached since setupPages reads strings through
     * getActivity(). The starting tab comes from fragmentName and the pageCount left by
     * setupPages: monthly goes to pageCount + 2, weekly to pageCount + 1, and any other non-empty
     * name to today at pageCount. An empty or null name leaves the pager on index 0, the oldest
     * past day.
     */
    private void setupViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        setupPages(viewPager);
        if (!TextUtils.isEmpty(fragmentName)) {
            if (fragmentName.equals(ZodiacSignListFragment.monthlyPeriod)) {
                viewPager.setCurrentItem(pageCount + 2);
            } else if (fragmentName.equals(WeeklyFragment.period)) {
                viewPager.setCurrentItem(pageCount + 1);
            } else {
                viewPager.setCurrentItem(pageCount);
            }
        }
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // Linked after the adapter is set, so the tabs take their titles from getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * Holds pre-built page fragments and their titles in two parallel lists; addFragment appends
     * to both together, so index n of one matches index n of the other. getItem returns the stored
     * instance instead of creating one.
     */
    class DetailPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public DetailPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }
}
