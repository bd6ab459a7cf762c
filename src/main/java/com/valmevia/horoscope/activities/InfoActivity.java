package com.valmevia.horoscope.activities;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valmevia.horoscope.R;
import com.valmevia.horoscope.common.PatternDrawables;
import com.valmevia.horoscope.common.PatternType;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

import java.util.Calendar;

public class InfoActivity extends Activity {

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
    private Spannable buildStyledText(String message, int style) {
        // One StyleSpan over the whole message, from 0 to its length, with flags 0; an empty
        // message gives a zero-length span.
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
        setContentView(R.layout.activity_info);

        rootLayout = (LinearLayout) findViewById(R.id.relativelayoutMain);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Needs rootLayout and scrollView from the two lines above.
        applyTheme();

        textView = (TextView) findViewById(R.id.info_textview);
        appendInfoSections();
        textView.setLinkTextColor(getResources().getColor(R.color.golden));
        // Runs after appendInfoSections because addLinks scans only the text present at the call;
        // text appended later would get no links.
        Linkify.addLinks(textView, Linkify.WEB_URLS);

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


    /**
     * Four title/body pairs are appended back to back with no separators, so any line breaks
     * between them must come from the string resources.
     */
    private void appendInfoSections() {

        textView.append(buildStyledText(getString(R.string.info_about_sumangal_title), Typeface.BOLD));
        textView.append(buildStyledText(getString(R.string.info_about_sumangal_text), Typeface.NORMAL));
        textView.append(buildStyledText(getString(R.string.info_designed_by), Typeface.BOLD));
        textView.append(buildStyledText(getString(R.string.info_designed_by_text), Typeface.NORMAL));
        textView.append(buildStyledText(getString(R.string.info_copyright_title), Typeface.BOLD));
        textView.append(buildStyledText(String.format(getString(R.string.info_designed_copyright_text), Calendar.getInstance().get(Calendar.YEAR)), Typeface.NORMAL));
        textView.append(buildStyledText(getString(R.string.info_disclaimer_title), Typeface.BOLD));
        textView.append(buildStyledText(getString(R.string.info_designed_disclaimer_text), Typeface.NORMAL));
    }

    private void applyTheme() {
        int currentColorId = PreferenceStore.getInt(PreferenceKey.PREF_CONSTANTS_GET_COLOR_ID.name(),
                R.color.default_color);

        // A stored id of 0 skips coloring; otherwise it is used as a color resource for the root
        // view and, from API 21, for both window bars.
        if (currentColorId != 0) {

            rootLayout.getRootView().setBackgroundColor(getResources().getColor(currentColorId));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                getWindow().setNavigationBarColor(getResources().getColor(currentColorId));
                getWindow().setStatusBarColor(getResources().getColor(currentColorId));
            }
        }

        // Falls back to MainActivity.DEFAULT_PATTERN; a name other than pattern_none's goes
        // through PatternType.valueOf, which throws IllegalArgumentException for unknown names.
        String selectedPatternString = PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_PATTERNS.name(),
                MainActivity.DEFAULT_PATTERN);
        if (selectedPatternString.equals(PatternType.pattern_none.name())) {
            // Both backgrounds are cleared so a pattern applied by an earlier onResume does not
            // remain.
            rootLayout.setBackground(null);
            scrollView.setBackground(null);
        } else {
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
