/*
 * Shows the help screen: a bold version line read from the package manager, a blank line, then the
 * help text, all appended to one TextView. applyTheme paints the window background and, from
 * Lollipop on, the status and navigation bars with the stored color, and lays the stored pattern
 * over the root layout and scroll view. It runs in onCreate and again in every onResume, so a
 * theme saved elsewhere shows when the user returns.
 */
package com.valmevia.horoscope.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmevia.horoscope.R;
import com.valmevia.horoscope.common.PatternDrawables;
import com.valmevia.horoscope.common.PatternType;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

public class HelpActivity extends Activity {

    /********************************************************************************
     * MEMBER VARIABLES
     ********************************************************************************/
    //<editor-fold desc="Member Variables">
    LinearLayout rootLayout;
    ScrollView scrollView;
    TextView textView;
    //</editor-fold>

    /********************************************************************************
     * PRIVATE METHODS
     ********************************************************************************/
    //<editor-fold desc="Private Methods">

    /**
     * Helper method to create a Spannable that has been styled.
     *
     * @param message to style
     * @param style   to apply
     * @return Spannable that was created.
     */
    private static Spannable buildStyledText(String message, int style) {
        // The span covers the whole message, from 0 to its length, with flags 0; an empty message
        // gives a zero-length span.
        Spannable spannable = new SpannableString(message);
        spannable.setSpan(new StyleSpan(style), 0, message.length(), 0);
        return spannable;
    }

    //</editor-fold>

    /********************************************************************************
     * OVERRIDES
     ********************************************************************************/
    //<editor-fold desc="Overrides">

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.setContentView(R.layout.activity_help);

        rootLayout = (LinearLayout) findViewById(R.id.relativelayoutMain);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // applyTheme uses rootLayout and scrollView, so both must be found before this call.
        applyTheme();

        textView = (TextView) findViewById(R.id.help_textview);
        // textView must be assigned first, since appendVersionInfo appends to it.
        appendVersionInfo();
        textView.setLinkTextColor(getResources().getColor(R.color.blue_text_color));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        applyTheme();
    }

    private void appendVersionInfo() {
        String versionString = "";
        PackageInfo pInfo = null;
        try {
            // Flags 0 requests only the basic package information; versionName is read from the
            // result.
            pInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionString = pInfo.versionName;
        textView.append(buildStyledText(getString(R.string.kalninray_version) + versionString, Typeface.BOLD));
        // Two line separators leave one empty line between the version line and the help text.
        textView.append(System.getProperty("line.separator"));
        textView.append(System.getProperty("line.separator"));
        textView.append(buildStyledText(getString(R.string.help_info_1), Typeface.NORMAL));
    }

    private void applyTheme() {
        int currentColorId = PreferenceStore.getInt(PreferenceKey.PREF_CONSTANTS_GET_COLOR_ID.name(),
                R.color.default_color);

        // A stored id of 0 leaves the background and bars unchanged; any other value is used as a
        // color resource.
        if (currentColorId != 0) {

            rootLayout.getRootView().setBackgroundColor(getResources().getColor(currentColorId));
            // Window bar colors can be set only from API 21, so older devices get just the
            // background color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                getWindow().setNavigationBarColor(getResources().getColor(currentColorId));
                getWindow().setStatusBarColor(getResources().getColor(currentColorId));
            }
        }

        // Falls back to MainActivity.DEFAULT_PATTERN; any value other than pattern_none's name
        // goes through PatternType.valueOf, which throws IllegalArgumentException for a name that
        // is not a constant.
        String selectedPatternString = PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_PATTERNS.name(),
                MainActivity.DEFAULT_PATTERN);
        if (selectedPatternString.equals(PatternType.pattern_none.name())) {
            // Clearing both matters on onResume, when a pattern set by an earlier call may still
            // be in place.
            rootLayout.setBackground(null);
            scrollView.setBackground(null);
        } else {
            // Each view gets its own drawable from a separate getDrawable call for the same
            // resource.
            rootLayout.setBackgroundDrawable(ContextCompat.getDrawable(
                    this,
                    PatternDrawables.getDrawableRes(PatternType.valueOf(selectedPatternString))));
            scrollView.setBackgroundDrawable(ContextCompat.getDrawable(
                    this,
                    PatternDrawables.getDrawableRes(PatternType.valueOf(selectedPatternString))));
        }
    }
    //</editor-fold>
}
