/*
 * Shows a three-tab pager with DailyFragment, WeeklyFragment and ZodiacSignListFragment, the last
 * one titled with the monthly label, and all labels taken for the current language. onCreateView
 * builds the pages, moves to the tab index passed in "fragment_position" and links the tab strip,
 * and pages zoom and fade as they are swiped. The class also holds the argument keys that
 * DetailFragment reads for the sign and the period.
 */
package com.valmevia.horoscope.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmevia.horoscope.R;
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.base.BaseFragment;
import com.valmevia.horoscope.common.CommonStrings;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    int initialPage = 0;
    /**
     * Keys shared with DetailFragment for its sign-name and period arguments.
     */
    public static String CLICK_ON_ZODIAC_KEY = "click_on_zodiac";
    public static String FRAGMENT_NAME_KEY = "fragment_name";

    private void setupPages(ViewPager viewPager) {
        HomePagerAdapter adapter = new HomePagerAdapter(getChildFragmentManager());
        adapter.addFragment(new DailyFragment(), CommonStrings.dailyLabel[MainActivity.languageIndex]);
        adapter.addFragment(new WeeklyFragment(), CommonStrings.weeklyLabel[MainActivity.languageIndex]);
        adapter.addFragment(new ZodiacSignListFragment(), CommonStrings.monthlyLabel[MainActivity.languageIndex]);
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        final Bundle bundle = getArguments();
        if (bundle != null) {
            // getInt gives 0 when the key is absent, so the daily tab opens by default.
            initialPage = bundle.getInt("fragment_position");
        }

        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // false keeps the normal drawing order of pages.
        viewPager.setPageTransformer(false, new ZoomPageTransformer());
        setupPages(viewPager);
        viewPager.setCurrentItem(initialPage);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setActionBarVisible(true);
        setToolbarTitle(null);
    }

    /**
     * Same parallel-list adapter as in DetailFragment: titles and fragments are appended together,
     * and getItem returns the stored instances.
     */
    class HomePagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public HomePagerAdapter(FragmentManager manager) {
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

    public class ZoomPageTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View view, float position) {

            // Position 0 gives 1, so alpha 1; ±0.5 gives alpha 0.5; ±1 gives alpha 0. Past one
            // page width the factor grows again, e.g. position 2 gives 1.
            float scaleFactor = Math.abs(Math.abs(position) - 1);
            view.setAlpha(scaleFactor);
            // Maps the factor onto 0.5 and up, so a page never shrinks below half size; ±0.5 gives
            // a scale of 0.75.
            scaleFactor = 0.5f + (0.5f * scaleFactor);
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);

        }
    }
}
