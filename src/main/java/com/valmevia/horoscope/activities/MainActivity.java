/*
 * Hosts every screen of the horoscope app as fragments swapped into main_activity_frame_layout,
 * with a navigation drawer, toolbar title handling and a back-button chain. onCreate locks
 * portrait, starts the ad SDK, runs the version-update check, shows any notification message from
 * the launch intent, then picks the first fragment from the saved zodiac sign and the launch
 * extras, or shows a no-internet dialog when offline. Fragments call back through HostCallbacks
 * (requestFragment, removeFragment, toolbar and drawer methods), and all of them end up in
 * showFragment. Two native ads are requested at startup and shown later inside the exit dialog.
 * The theme colour and background pattern come from PreferenceStore and are applied again on every
 * resume.
 */
package com.valmevia.horoscope.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.valmevia.horoscope.R;
import com.valmevia.horoscope.base.BaseFragment;
import com.valmevia.horoscope.base.HostCallbacks;
import com.valmevia.horoscope.common.CommonStrings;
import com.valmevia.horoscope.common.LocaleUtils;
import com.valmevia.horoscope.common.PatternDrawables;
import com.valmevia.horoscope.common.PatternType;
import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.fragments.DailyFragment;
import com.valmevia.horoscope.fragments.DetailFragment;
import com.valmevia.horoscope.fragments.HomeFragment;
import com.valmevia.horoscope.fragments.HoroscopeDetailFragment;
import com.valmevia.horoscope.fragments.SettingsFragment;
import com.valmevia.horoscope.fragments.SplashFragment;
import com.valmevia.horoscope.fragments.WeeklyFragment;
import com.valmevia.horoscope.fragments.WhatsMySignFragment;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;
import com.valmevia.horoscope.service.DownloadHoroscopeService;

import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, HostCallbacks {


    /**
     * Fallback for the stored pattern preference in applyTheme; because it equals the pattern_none
     * name, an unset preference clears the background instead of loading a drawable.
     */
    public static final String DEFAULT_PATTERN = PatternType.pattern_none.name();

    /**
     * Set once in onCreate. fragmentTransaction is assigned a new transaction in showFragment and
     * removeFragment before each use, so a transaction that has already been committed is not used
     * again.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    /**
     * Index into every CommonStrings label array used here (menu titles, dialog texts, the
     * Facebook share title). It is static, so one value is shared by all instances, and a change
     * only shows in text that is built after the change.
     */
    public static int languageIndex = CommonStrings.Language.LANGUAGE_MARATHI.ordinal();

    public Toolbar toolbar;
    public TextView toolbar_title;
    public LinearLayout toolbar_image_title;
    public AdView mAdView;
    private long lastActionTime = 0;
    /**
     * Intent extra read by showNotificationMessage, both when the activity is created and on every
     * later onNewIntent.
     */
    public static String NOTIFICATION_MESSAGE_KEY = "notification_message";

    DrawerLayout drawer_layout;
    NavigationView navigation_view;
    RelativeLayout relativeLayoutMain;
    public FrameLayout main_activity_frame_layout;
    ActionBarDrawerToggle drawerToggle;
    FrameLayout adPlaceholder;
    /**
     * Cached size of the container view used by placeRandomly; zero means it has not been measured
     * yet, so the first call reads the measured size.
     */
    private int containerHeight = 0;
    private int containerWidth = 0;


    /**
     * Native ads shown by showExitDialog when they are non-null. If both are set, the app install
     * ad wins, because the placeholder is cleared again before that ad is added.
     */
    NativeContentAd contentAd;
    NativeAppInstallAd appInstallAd;

    /**
     * Gives each view its own random duration of 1000 to 7999 ms (nextInt(7000) returns 0 to 6999,
     * then 1000 is added), so views started together fall out of step. The listener receives both
     * the activity and the view.
     */
    private void startBlinking(View view) {
        Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink);
        blinkAnimation.setDuration(new Random().nextInt(7000) + 1000);
        blinkAnimation.setAnimationListener(new LoopingAnimationListener(MainActivity.this, view));
        view.startAnimation(blinkAnimation);
    }

    @Override
    public void onBackPressed() {
        // The cast assumes the fragment in the frame extends BaseFragment. If the fragment returns
        // true it has consumed Back; otherwise handleBack closes the drawer, pops the back stack
        // or asks to exit.
        BaseFragment baseFragmentReference = (BaseFragment) fragmentManager.findFragmentById(R.id.main_activity_frame_layout);
        boolean isHandledByFragment = baseFragmentReference != null && baseFragmentReference.onBackPressed();
        if (isHandledByFragment) {
            return;
        }
        handleBack();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested here and again in onResume.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The ad SDK is started, the update check is run and the notification dialog is shown
        // before any fragment is chosen, so these dialogs can appear over the first screen.
        MobileAds.initialize(this, new AdMobInitListener(this));
        checkForUpdates();
        showNotificationMessage();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // The toolbar's built-in title is hidden; toolbar_title and toolbar_image_title are
        // toggled instead by setToolbarTitle and showImageTitle.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        drawerToggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toolbar.setNavigationOnClickListener(new NavigationDrawerClickListener(this));
        drawer_layout.addDrawerListener(drawerToggle);
        // syncState runs after the toggle is registered as a drawer listener, so the hamburger
        // icon matches the drawer's current open or closed state.
        drawerToggle.syncState();
        navigation_view.setNavigationItemSelectedListener(this);
        // Menu titles are set by position, so they depend on languageIndex already holding the
        // wanted language at this point.
        updateMenuTitles();
        applyTheme();
        // When offline, no fragment is committed and only the dialog is shown; the stars and the
        // ad request below still run.
        if (isOnline()) {
            {

                    /* Find out zodiac key which was stored earlier */
                ZodiacSign sign = ZodiacSign.valueOf(PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_SIGN.name(), ZodiacSign.ZODIAC_SIGN_UNKNOWN.name()));
                // A user with no saved sign gets DailyFragment in zodiac selector mode, not added
                // to the back stack, so Back from it leads to the exit dialog.
                if (sign == ZodiacSign.ZODIAC_SIGN_UNKNOWN) {
                    Bundle data = new Bundle();
                    data.putString("fragment_operation_mode", DailyFragment.DailyOperationMode.FRAGMENT_OPERATION_MODE_ZODIAC_SELECTOR.name());
                    showFragment(DailyFragment.class.getSimpleName(), false, data);
                } else {
                    // Any launch extras at all enter this branch, but only a non-empty
                    // OPEN_ZODIAC_SIGN_TEXT_TITLE leads to the detail page; without it the home
                    // screen is shown and the bundle is dropped.
                    Bundle extras = getIntent().getExtras();
                    if (extras != null) {
                        String widgetClick = extras.getString("OPEN_ZODIAC_SIGN");
                        String selectedSignTitle = extras.getString("OPEN_ZODIAC_SIGN_TEXT_TITLE");

                        //If detail page to be opened
                        Bundle bundle = new Bundle();
                        bundle.putString(HomeFragment.CLICK_ON_ZODIAC_KEY, widgetClick);
                        bundle.putString(HomeFragment.FRAGMENT_NAME_KEY, DailyFragment.TITLE);
                        // For the detail page the bundle carries the sign key, DailyFragment.TITLE
                        // as the fragment name, and the title under "selected_title_sign".
                        if (TextUtils.isEmpty(selectedSignTitle) == false) {
                            bundle.putString("selected_title_sign", selectedSignTitle);
                            showFragment(DetailFragment.class.getSimpleName(), false, bundle);
                        } else {
                            showFragment(HomeFragment.class.getSimpleName(), false, null);
                        }

                    } else {
                        showFragment(HomeFragment.class.getSimpleName(), false, null);
                    }

                }
            }
        } else {
            showNoInternetDialog();
        }

        // Ten star views are found by id and each starts its own randomly timed blink.
        View star1 = this.findViewById(R.id.star1);
        View star2 = this.findViewById(R.id.star2);
        View star3 = this.findViewById(R.id.star3);
        View star4 = this.findViewById(R.id.star4);
        View star5 = this.findViewById(R.id.star5);
        View star6 = this.findViewById(R.id.star6);
        View star7 = this.findViewById(R.id.star7);
        View star8 = this.findViewById(R.id.star8);
        View star9 = this.findViewById(R.id.star9);
        View star10 = this.findViewById(R.id.star10);
        startBlinking(star1);
        startBlinking(star2);
        startBlinking(star3);
        startBlinking(star4);
        startBlinking(star5);
        startBlinking(star6);
        startBlinking(star7);
        startBlinking(star8);
        startBlinking(star9);
        startBlinking(star10);
        // Requests both native formats; the loaded ads are only displayed later, in
        // showExitDialog.
        loadAds(true, true);
    }

    /**
     * Fills an inflated ad_app_install view: it registers each asset view, sets the texts, tints
     * the call-to-action with the theme colour, picks video or image, and hides missing optional
     * assets. setNativeAd is called last, after every asset view has been registered and filled.
     */
    private void populateAppInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();
        // Video lifecycle callbacks are attached before hasVideoContent decides which media view
        // is used.
        vc.setVideoLifecycleCallbacks(new MainVideoCallbacks(this));

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        // The stored value is a colour resource id, not a colour; default_color is used when
        // nothing has been saved.
        int colorId = PreferenceStore.getInt(PreferenceKey.PREF_CONSTANTS_GET_COLOR_ID.name(), R.color.default_color);
        ((Button) adView.getCallToActionView()).setBackgroundColor(getResources().getColor(colorId));
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());

        MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);

        // Video ads go into the media view, otherwise the first image is shown
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            List<NativeAd.Image> images = nativeAppInstallAd.getImages();
            mainImageView.setImageDrawable(images.get(0).getDrawable());
        }

        // Optional assets are hidden when missing
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }
        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }
        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Fills an inflated ad_content view in the same way as the app install ad. The main image is
     * only set when the ad has at least one image, and the logo view is hidden when the ad has no
     * logo.
     */
    private void populateContentAd(
            NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());

        List<NativeAd.Image> mainImage = nativeContentAd.getImages();
        if (mainImage.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(mainImage.get(0).getDrawable());
        }

        NativeAd.Image logoImage = nativeContentAd.getLogo();
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defers to the superclass. Hamburger taps are handled by the toolbar listener set in
        // onCreate, not here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Daily, weekly and monthly all show HomeFragment and differ only in fragment_position (0,
     * WeeklyFragment.pageNumber, 2). These replace the screen without a back stack entry, while
     * know-zodiac and settings are added to the back stack so Back returns to the previous screen.
     * Info and help start their own activities, and rate-us opens this package's store page
     * through ACTION_VIEW. This path calls showFragment directly, without the isOnline check in
     * requestFragment.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Class<?> fragmentName;
        Bundle bundle;
        if (id == R.id.nav_daily) {
            bundle = new Bundle();
            bundle.putInt("fragment_position", 0);
            showFragment(HomeFragment.class.getSimpleName(), false, bundle);
        } else if (id == R.id.nav_weekly) {
            bundle = new Bundle();
            bundle.putInt("fragment_position", WeeklyFragment.pageNumber);
            showFragment(HomeFragment.class.getSimpleName(), false, bundle);
        } else if (id == R.id.nav_monthly) {
            bundle = new Bundle();
            bundle.putInt("fragment_position", 2);
            showFragment(HomeFragment.class.getSimpleName(), false, bundle);
        } else if (id == R.id.know_zodiac_sign) {
            fragmentName = WhatsMySignFragment.class;
            showFragment(fragmentName.getSimpleName(), true, null);
        } else if (id == R.id.nav_post_on_fb) {
            postOnFacebook();
        } else if (id == R.id.nav_share) {
            shareApp();
        } else if (id == R.id.nav_info) {
            Intent i = new Intent(MainActivity.this, InfoActivity.class);
            MainActivity.this.startActivity(i);
        } else if (id == R.id.nav_help) {
            Intent i = new Intent(MainActivity.this, HelpActivity.class);
            MainActivity.this.startActivity(i);
        } else if (id == R.id.nav_settings) {
            fragmentName = SettingsFragment.class;
            showFragment(fragmentName.getSimpleName(), true, null);
        } else if (id == R.id.nav_rate_us) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            startActivity(intent);
        }

        // The drawer is closed after every item and true is returned, so the tapped item is shown
        // as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * With back stack entries, this removes the given fragment and queues a pop of the top entry
     * (popBackStack is asynchronous). With an empty stack nothing is removed; handleBack runs
     * instead and may close the drawer or show the exit dialog.
     */
    @Override
    public void removeFragment(Fragment fragment) {
        if (fragmentManager.getBackStackEntryCount() != 0) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commit();
            fragmentManager.popBackStack();
        } else {
            handleBack();
        }
    }

    /**
     * Fragment requests from hosted screens only go through while a network is reported; otherwise
     * the no-internet dialog is shown and the current screen stays.
     */
    @Override
    public void requestFragment(String fragmentName, boolean addToBackStack, Bundle bundle) {
        if (isOnline()) {
            showFragment(fragmentName, addToBackStack, bundle);
        } else {
            showNoInternetDialog();
        }
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED stops the drawer from being swiped open; the hamburger indicator is
     * hidden or shown to match.
     */
    @Override
    public void setDrawerEnabled(boolean isEnabled) {
        drawer_layout.setDrawerLockMode(isEnabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.setDrawerLockMode(isEnabled ? DrawerLayout.LOCK_MODE_UNLOCKED : DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawerToggle.setDrawerIndicatorEnabled(isEnabled);
    }

    /**
     * A null or empty title shows the image title; any other text replaces it. The action bar is
     * shown first in both cases.
     */
    @Override
    public void updateToolbarTitle(String title) {
        getSupportActionBar().show();
        if (TextUtils.isEmpty(title)) {
            showImageTitle();
        } else {
            setToolbarTitle(title);
        }
    }

    /**
     * Compares fragmentName with the simple class names of seven fragment types; a match replaces
     * the frame content with a new instance, tagged with that name, and commits. For an unknown
     * name the transaction is begun but never committed, so the screen does not change. The bundle
     * may be null, and SplashFragment never gets arguments. commit() is asynchronous, so the new
     * fragment is not in place right after this returns.
     */
    public void showFragment(String fragmentName, boolean addToBackStack, Bundle bundle) {

        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The back stack entry is recorded under the same name as the fragment tag, and it must be
        // added before the commit below.
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(fragmentName);
        }

        if (fragmentName.equals(SplashFragment.class.getSimpleName())) {
            fragmentTransaction.replace(R.id.main_activity_frame_layout, new SplashFragment(), fragmentName);
            fragmentTransaction.commit();
        }
        if (fragmentName.equals(WhatsMySignFragment.class.getSimpleName())) {
            WhatsMySignFragment fragment = new WhatsMySignFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.main_activity_frame_layout, fragment, fragmentName);
            fragmentTransaction.commit();
        }

        if (fragmentName.equals(DetailFragment.class.getSimpleName())) {
            DetailFragment fragment = new DetailFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.main_activity_frame_layout, fragment, fragmentName);
            fragmentTransaction.commit();
        }
        if (fragmentName.equals(DailyFragment.class.getSimpleName())) {
            DailyFragment fragment = new DailyFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.main_activity_frame_layout, fragment, fragmentName);
            fragmentTransaction.commit();
        }
        if (fragmentName.equals(HomeFragment.class.getSimpleName())) {
            HomeFragment fragment = new HomeFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.main_activity_frame_layout, fragment, fragmentName);
            fragmentTransaction.commit();
        }

        if (fragmentName.equals(HoroscopeDetailFragment.class.getSimpleName())) {
            HoroscopeDetailFragment fragment = new HoroscopeDetailFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.main_activity_frame_layout, fragment, fragmentName);
            fragmentTransaction.commit();
        }
        if (fragmentName.equals(SettingsFragment.class.getSimpleName())) {
            SettingsFragment fragment = new SettingsFragment();
            fragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.main_activity_frame_layout, fragment, fragmentName);
            fragmentTransaction.commit();
        }
    }

    /**
     * Shows an editable dialog prefilled with the sharing link string, with the cursor placed at
     * the end. The Done label follows languageIndex, and the button's listener is given the
     * EditText so it can read the text as it stands when the button is tapped.
     */
    public void postOnFacebook() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.post_on_facebook,
                null);
        alertDialog.setView(dialogView);
        final EditText editText = (EditText) dialogView
                .findViewById(R.id.message_dialog);
        String linkToPost = getString(R.string.fb_sharing_link);
        editText.setText(linkToPost);
        editText.setSelection(editText.getText().length());
        alertDialog.setPositiveButton(CommonStrings.doneLabel[languageIndex], new PostOnFacebookClickListener(MainActivity.this, editText));
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

    /**
     * Static so it can be used with any Activity. Nothing is shown unless ShareDialog.canShow
     * reports that link content is supported. The app name in the current language becomes the
     * title and messageToPost becomes the quote.
     */
    public static void shareOnFacebook(String messageToPost, Activity context) {

        ShareDialog shareDialog = new ShareDialog(context);
        shareDialog.registerCallback(CallbackManager.Factory.create(), new FacebookNoOpCallback());
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
            builder.setContentTitle(CommonStrings.appNameLabel[languageIndex]);
            builder.setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.example.horoscopeapp"));
            builder.setQuote(messageToPost);
            ShareLinkContent content = builder.build();

            shareDialog.show(content);
        }
    }


    /**
     * Sends the same sharing link string as plain text through the system chooser, whose title is
     * the nav_share string.
     */
    public void shareApp() {
        ShareCompat.IntentBuilder shareIntent = ShareCompat.IntentBuilder.from(this);
        String shareLink = getString(R.string.fb_sharing_link);
        shareIntent.setText(shareLink);
        shareIntent.setType("text/plain");
        shareIntent.setChooserTitle(R.string.nav_share);
        shareIntent.startChooser();
    }

    /**
     * Switches the toolbar back to the hamburger by turning off the up arrow and turning the
     * drawer indicator back on.
     */
    @Override
    public void showDrawerIndicator() {
        getSupportActionBar().show();
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        drawerToggle.setDrawerIndicatorEnabled(true);
    }

    /**
     * The drawer indicator is turned off before home-as-up is enabled, so the toolbar shows the
     * given back arrow instead of the hamburger.
     */
    @Override
    public void showBackIndicator() {
        getSupportActionBar().show();
        drawerToggle.setDrawerIndicatorEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
    }

    /**
     * Does nothing when both flags are false. One AdLoader asks for either or both native formats;
     * each format has its own loaded listener, and MainAdListener is attached as the general ad
     * listener.
     */
    private void loadAds(boolean isInstallAd, boolean isContentAd) {
        if (isInstallAd == false && isContentAd == false) {
            return;
        }
        AdLoader.Builder builder =
                new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        if (isInstallAd) {
            builder.forAppInstallAd(new AppInstallAdLoadedListener(this));
        }
        if (isContentAd) {
            builder.forContentAd(new ContentAdLoadedListener(this));
        }

        AdLoader adLoader = builder.withAdListener(new MainAdListener(this))
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Places a view at a random top-left position inside the container. The container size is read
     * on the first call (while either cached value is zero), and only that call makes the view
     * visible. If the container still measures zero, nextInt(0) throws IllegalArgumentException.
     */
    void placeRandomly(View view) {

        if (containerHeight == 0 || containerWidth == 0) {
            containerHeight = this.findViewById(R.id.container).getMeasuredHeight();
            containerWidth = this.findViewById(R.id.container).getMeasuredWidth();
            view.setVisibility(View.VISIBLE);
        }
        Random objGenerator = new Random();

        int xPos = objGenerator.nextInt(containerWidth);
        int yPos = objGenerator.nextInt(containerHeight);
        Resources r = getResources();
        // getDimension already returns pixels, which applyDimension then treats as dp and scales
        // again: a 10dp star_size at density 2 gives 20, then 40 px for both width and height.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                r.getDimension(R.dimen.star_size), r.getDisplayMetrics());
        int widthHeight = (int) px;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                widthHeight, widthHeight);
        params.setMargins(xPos, yPos, 0, 0);
        view.setLayoutParams(params);
    }

    /*
     * Check for update flow
     * Check if user has upgraded the app version
     * If user has upgraded then do not show dialog, else
     * Check if enough time has elapsed since last check of version
     * If enough time has elapsed then check server version and suggest to
     * user to upgrade
     */
    private void checkForUpdates() {
        // Three cases depend on the version last stored from Remote Config. If the installed
        // version is older, a reminder is shown when force_update is set or more than 24 h
        // (86,400,000 ms) have passed since the last reminder. If it is equal, Remote Config is
        // read again only after 24 h. If it is newer (including the first run, when the stored
        // value is 0), it is read at once. For example, installed 5 and stored 0 leads to a check;
        // a remote value of "7" shows the dialog and stores 7, and later launches take the
        // reminder branch.
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int currentVersion = pInfo.versionCode;
        int prevVersionOnPlayStore = PreferenceStore.getInt(PreferenceKey.PREF_CONSTANTS_LATEST_VERSION_ON_PLAY_STORE.name(), 0);
        // Reads whatever Remote Config values are currently active; no fetch is started here.
        boolean forceUpdate = FirebaseRemoteConfig.getInstance().getBoolean("force_update");
        boolean needToCheckVersionOnMarket = false;
        if (currentVersion < prevVersionOnPlayStore) {
            //Older version is installed
            //remind once every 24 hours
            long lastReminderTime = PreferenceStore.getLong(PreferenceKey.PREF_CONSTANTS_LAST_VERSION_REMINDED_ON.name(), 0);
            long timeToRemind = lastReminderTime + (24 * 60 * 60 * 1000);
            if (forceUpdate || timeToRemind < LocaleUtils.currentTimeMillis()) {
                showUpdateDialog(forceUpdate);
            }
        } else if (currentVersion == prevVersionOnPlayStore) {
            long lastCheckedTimeStamp = PreferenceStore.getLong(PreferenceKey.PREF_CONSTANTS_LAST_VERSION_CHECKED_ON.name(), 0);
            long timeToCheckAfter24Hours = lastCheckedTimeStamp + 24 * 60 * 60 * 1000;
            if (timeToCheckAfter24Hours < LocaleUtils.currentTimeMillis()) {
                needToCheckVersionOnMarket = true;
            }
        } else {
            needToCheckVersionOnMarket = true;
        }
        if (needToCheckVersionOnMarket) {
            String newVersion = FirebaseRemoteConfig.getInstance().getString("new_app_version");

            // An empty remote value counts as version 0, so no dialog is shown; a non-numeric
            // value makes parseInt throw NumberFormatException.
            newVersion = TextUtils.isEmpty(newVersion) ? "0" : newVersion;
            int newVerion = Integer.parseInt(newVersion);

            if (currentVersion < newVerion) {
                //new version is available
                showUpdateDialog(forceUpdate);
            }
            // The remote version and check time are stored whether or not a dialog was shown; this
            // drives which branch the next launch takes.
            PreferenceStore.putInt(PreferenceKey.PREF_CONSTANTS_LATEST_VERSION_ON_PLAY_STORE.name(), newVerion);
            PreferenceStore.putLong(PreferenceKey.PREF_CONSTANTS_LAST_VERSION_CHECKED_ON.name(), LocaleUtils.currentTimeMillis());
        }
    }

    private void showUpdateDialog(boolean isForceUpdate) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        // A forced update makes the dialog non-cancelable, so Back and taps outside it do not
        // close it; the only button's listener receives the force flag.
        builder.setTitle(R.string.app_name).setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_launcher)).setCancelable(!isForceUpdate).setMessage(getString(R.string.update_message)).setPositiveButton(getString(R.string.update), new UpdateDialogClickListener(this, isForceUpdate)).create().show();

        // The reminder time is stored when the dialog is shown, and checkForUpdates uses it for
        // the 24 h spacing of reminders.
        PreferenceStore.putLong(PreferenceKey.PREF_CONSTANTS_LAST_VERSION_REMINDED_ON.name(), LocaleUtils.currentTimeMillis());
    }

    /**
     * The text title and the image title are kept mutually exclusive; showImageTitle does the
     * reverse.
     */
    private void setToolbarTitle(String title) {
        toolbar_title.setText(title);
        toolbar_title.setVisibility(View.VISIBLE);
        toolbar_image_title.setVisibility(View.GONE);
    }

    /**
     * Titles are set by position 0 to 9, so they must follow the item order of the drawer menu
     * resource; getItem throws if the menu has fewer than ten items.
     */
    private void updateMenuTitles() {
        navigation_view.getHeaderView(0);
        int nFlatItems = navigation_view.getMenu().size();
        MenuItem menuItemDaily = navigation_view.getMenu().getItem(0);
        menuItemDaily.setTitle(CommonStrings.dailyLabel[languageIndex]);

        MenuItem menuItemWeekly = navigation_view.getMenu().getItem(1);
        menuItemWeekly.setTitle(CommonStrings.weeklyLabel[languageIndex]);

        MenuItem menuItemMonthly = navigation_view.getMenu().getItem(2);
        menuItemMonthly.setTitle(CommonStrings.monthlyLabel[languageIndex]);

        MenuItem menuItemKnowZodiac = navigation_view.getMenu().getItem(3);
        menuItemKnowZodiac.setTitle(CommonStrings.knowZodiacLabel[languageIndex]);

        MenuItem menuItemShare = navigation_view.getMenu().getItem(4);
        menuItemShare.setTitle(CommonStrings.shareLabel[languageIndex]);

        MenuItem menuItemFacebook = navigation_view.getMenu().getItem(5);
        menuItemFacebook.setTitle(CommonStrings.postOnFacebookLabel[languageIndex]);

        MenuItem menuInfo = navigation_view.getMenu().getItem(6);
        menuInfo.setTitle(CommonStrings.infoLabel[languageIndex]);

        MenuItem menuHelp = navigation_view.getMenu().getItem(7);
        menuHelp.setTitle(CommonStrings.helpLabel[languageIndex]);

        MenuItem menuSettings = navigation_view.getMenu().getItem(8);
        menuSettings.setTitle(CommonStrings.settingsTitleNames[languageIndex]);

        MenuItem menuRateUs = navigation_view.getMenu().getItem(9);
        menuRateUs.setTitle(CommonStrings.rateUsLabel[languageIndex]);

    }

    //Handles the back button. Closes the drawer if open, otherwise pops the top
    //fragment if there is a back stack. If not, asks to exit the app
    private void handleBack() {
        DrawerLayout drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else {
            if (fragmentManager.getBackStackEntryCount() == 0) {
                showExitDialog();
            } else {
                // popBackStackImmediate pops right away, so the previous fragment is back in the
                // frame before this method returns.
                fragmentManager.popBackStackImmediate();
                fragmentManager.findFragmentById(R.id.main_activity_frame_layout);
            }
        }
    }

    /**
     * Builds the exit dialog from custom_exit_dialog and puts any loaded native ad into its
     * placeholder. The title follows languageIndex, while the yes and no labels always use the
     * English entries. The yes button is tinted with the theme colour.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(MainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        dialog.setContentView(R.layout.custom_exit_dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View dialogInflater = inflater.inflate(R.layout.custom_exit_dialog,
                null);
        dialog.setContentView(dialogInflater);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        adPlaceholder = (FrameLayout) dialog.findViewById(R.id.fl_adplaceholder);

        if (contentAd != null) {
            NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                    .inflate(R.layout.ad_content, null);
            populateContentAd(contentAd, adView);
            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adView);
        }
        if (appInstallAd != null) {
            NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater().inflate(R.layout.ad_app_install, null);
            populateAppInstallAd(appInstallAd, adView);
            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adView);
        }
        dialog.setCancelable(true);
        TextView title = (TextView) dialog.findViewById(R.id.textview_title_text);
        title.setText(CommonStrings.exitConfirmMessage[languageIndex]);
        final Button positiveButton = (Button) dialog.findViewById(R.id.button_yes);
        positiveButton.setText(CommonStrings.yesLabel[CommonStrings.Language.LANGUAGE_ENGLISH.ordinal()]);
        int colorId = PreferenceStore.getInt(PreferenceKey.PREF_CONSTANTS_GET_COLOR_ID.name(), R.color.default_color);
        positiveButton.setTextColor(getResources().getColor(colorId));
        positiveButton.setOnClickListener(new DialogDismissFinishListener(MainActivity.this, dialog));
        final Button negativeButton = (Button) dialog.findViewById(R.id.button_no);
        negativeButton.setText(CommonStrings.noLabel[CommonStrings.Language.LANGUAGE_ENGLISH.ordinal()]);
        negativeButton.setOnClickListener(new DialogDismissListener(MainActivity.this, dialog));
        // The width and height are applied after show(), once the dialog window exists, so the
        // dialog spans the screen width and wraps its height.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.show();
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Returns true exactly when getActiveNetworkInfo returns a non-null value; the connection
     * state is not checked further.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null) {
            return true;
        }
        return false;

    }

    /**
     * The title, message and single neutral button label all follow languageIndex; the button is
     * wired to ExitDialogClickListener.
     */
    private void showNoInternetDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setTitle(CommonStrings.requiresInternetMessage[languageIndex]);
        alertDialog.setMessage(CommonStrings.checkInternetMessage[languageIndex]);
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, CommonStrings.okLabel[languageIndex],
                new ExitDialogClickListener(this));
        alertDialog.show();
    }

    private void showImageTitle() {
        toolbar_title.setVisibility(View.GONE);
        toolbar_image_title.setVisibility(View.VISIBLE);
    }

    /**
     * Each ad lifecycle call is guarded, so it is skipped when no banner AdView is set.
     */
    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mAdView != null) {
            mAdView.resume();
        }
        // The theme is applied again on every resume, so a colour or pattern changed elsewhere
        // shows up on return; the download service's timestamp check is then started with a false
        // flag.
        applyTheme();
        DownloadHoroscopeService.startTimestampCheck(this, false);
    }

    /**
     * A stored colour id of 0 leaves the colours unchanged. The root view of the window is
     * painted, and on API 21 and above the status and navigation bars as well. pattern_none clears
     * the pattern; any other stored name is mapped through PatternDrawables, and
     * PatternType.valueOf throws for an unknown name.
     */
    private void applyTheme() {
        int colorId = PreferenceStore.getInt(PreferenceKey.PREF_CONSTANTS_GET_COLOR_ID.name(), R.color.default_color);
        if (colorId != 0) {
            relativeLayoutMain.getRootView().setBackgroundColor(getResources().getColor(colorId));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(getResources().getColor(colorId));
                getWindow().setStatusBarColor(getResources().getColor(colorId));
            }

        }
        String pattern = PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_PATTERNS.name(), DEFAULT_PATTERN);
        if (pattern.equals(PatternType.pattern_none.name())) {
            relativeLayoutMain.setBackground(null);
        } else {
            relativeLayoutMain.setBackgroundDrawable(ContextCompat.getDrawable(this, PatternDrawables.getDrawableRes(PatternType.valueOf(pattern))));
        }
    }

    /**
     * Shows a non-empty notification message in a cancelable dialog whose web URLs are made into
     * tappable links through Linkify and LinkMovementMethod.
     */
    private void showNotificationMessage() {
        Intent inIntent = getIntent();
        if (inIntent != null) {
            String message = inIntent.getStringExtra(NOTIFICATION_MESSAGE_KEY);
            if (TextUtils.isEmpty(message) == false) {
                TextView tv = new TextView(this);
                float pixels = getResources().getDimension(R.dimen.general_text_size);
                float density = getResources().getDisplayMetrics().density;
                // getDimension already returns pixels, and this multiplies by density again: a
                // 16dp general_text_size at density 3 gives 48 px, so the padding is 144 px.
                int padding = (int) (pixels * density);
                tv.setPadding(padding, padding, padding, padding);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimension(R.dimen.general_text_size));
                tv.setTextColor(ContextCompat.getColor(this, R.color.black));

                final SpannableString s = new SpannableString(message);
                Linkify.addLinks(s, Linkify.WEB_URLS);
                tv.setText(s);
                tv.setLinksClickable(true);
                tv.setMovementMethod(LinkMovementMethod.getInstance());

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
                builder.setView(tv).setCancelable(true).setTitle(getString(R.string.app_name)).setIcon(ContextCompat.getDrawable(this, R.mipmap.ic_launcher)).create().show();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so showNotificationMessage reads its
        // extras. Only the message is handled here; the fragment choice from onCreate is not made
        // again.
        setIntent(intent);
        showNotificationMessage();
    }
}
