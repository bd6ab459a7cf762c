/*
 * Shows the twelve signs with names in the current language and turns a tap on a sign's image into
 * an opened DetailFragment. bindSignClick gives each image a listener that captures its sign and
 * calls openHoroscopeForSign, which builds the argument Bundle with the sign, the period held in
 * monthlyPeriod and a localized title. The what's-my-sign button opens WhatsMySignFragment in
 * normal operation mode instead. Labels are read from languageIndex when the view is created.
 */
package com.valmevia.horoscope.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valmevia.horoscope.R;
import com.valmevia.horoscope.base.BaseFragment;
import com.valmevia.horoscope.common.ZodiacSign;

import static com.valmevia.horoscope.activities.MainActivity.languageIndex;
import static com.valmevia.horoscope.common.CommonStrings.checkSignPromptAlt;
import static com.valmevia.horoscope.common.CommonStrings.selectSignFirstMessage;
import static com.valmevia.horoscope.common.CommonStrings.zodiacSignNames;
import static com.valmevia.horoscope.common.ZodiacSign.ZODIAC_SIGN_AQUARIUS;
import static com.valmevia.horoscope.common.ZodiacSign.ZODIAC_SIGN_ARIES;
import static com.valmevia.horoscope.common.ZodiacSign.ZODIAC_SIGN_CANCER;
import static com.valmevia.horoscope.common.ZodiacSign.ZODIAC_SIGN_CAPRICORN;
import static com.valmevia.horoscope.common.ZodiacSign.ZODIAC_SIGN_GEMINI;
import static com.valmevia.horoscope.common.ZodiacSign.ZODIAC_SIGN_LEO;
import static com.valmevia.horoscope.common.ZodiacSign.ZODIAC_SIGN_LIBRA;
import static com.valmevia.horoscope.common.ZodiacSign.ZODIAC_SIGN_PISCES;
import static com.valmevia.horoscope.common.ZodiacSign.ZODIAC_SIGN_SAGITTARIUS;
import static com.valmevia.horoscope.common.ZodiacSign.ZODIAC_SIGN_SCORPIO;
import static com.valmevia.horoscope.common.ZodiacSign.ZODIAC_SIGN_TAURUS;
import static com.valmevia.horoscope.common.ZodiacSign.ZODIAC_SIGN_VIRGO;

public class ZodiacSignListFragment  extends BaseFragment {


    /**
     * Sent as the period under FRAGMENT_NAME_KEY on every sign tap. Because it is a non-final
     * static, a new value applies to all later taps from any instance.
     */
    public static String monthlyPeriod = "Monthly";

    private Button whatsMySignButton;


    /**
     * Opens the detail screen for a sign, or shows a short toast when the sign is
     * ZODIAC_SIGN_UNKNOWN. None of the twelve bound images passes that value.
     */
    private void openHoroscopeForSign(ZodiacSign zodiacSign) {
        if (zodiacSign == ZodiacSign.ZODIAC_SIGN_UNKNOWN) {
            Toast.makeText(getContext(), selectSignFirstMessage[languageIndex], Toast.LENGTH_SHORT).show();
        } else {
            Bundle args = new Bundle();
            // The enum name is sent so the receiver can turn it back into the constant with
            // valueOf.
            args.putString(HomeFragment.CLICK_ON_ZODIAC_KEY, zodiacSign.name());
            args.putString(HomeFragment.FRAGMENT_NAME_KEY, this.monthlyPeriod);
            // The localized title is looked up by enum ordinal, so each zodiacSignNames row must
            // follow the ZodiacSign declaration order.
            args.putString("selected_title_sign", zodiacSignNames[languageIndex][zodiacSign.ordinal()]);
            showFragment(DetailFragment.class.getSimpleName(), true, args);
        }
    }

    /**
     * viewId must exist in rootView, since the result of findViewById is used unchecked.
     * zodiacSign is final so the anonymous listener can capture it, giving each view its own sign.
     */
    private void bindSignClick(final ZodiacSign zodiacSign, View rootView, int viewId) {
        rootView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHoroscopeForSign(zodiacSign);
            }
        });
    }
    @Override
    public boolean isHomeUpEnabled() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Names go on the text views, while clicks are bound to the image views below; no click
        // listener is set on the text views here.
        View rootView = inflater.inflate(R.layout.fragment_monthly, container, false);

        ((TextView) rootView.findViewById(R.id.textview_aries)).setText(zodiacSignNames[languageIndex][ZODIAC_SIGN_ARIES.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_taurus)).setText(zodiacSignNames[languageIndex][ZODIAC_SIGN_TAURUS.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_gemini)).setText(zodiacSignNames[languageIndex][ZODIAC_SIGN_GEMINI.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_cancer)).setText(zodiacSignNames[languageIndex][ZODIAC_SIGN_CANCER.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_leo)).setText(zodiacSignNames[languageIndex][ZODIAC_SIGN_LEO.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_virgo)).setText(zodiacSignNames[languageIndex][ZODIAC_SIGN_VIRGO.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_libra)).setText(zodiacSignNames[languageIndex][ZODIAC_SIGN_LIBRA.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_scorpio)).setText(zodiacSignNames[languageIndex][ZODIAC_SIGN_SCORPIO.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_sagittarius)).setText(zodiacSignNames[languageIndex][ZODIAC_SIGN_SAGITTARIUS.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_capricorn)).setText(zodiacSignNames[languageIndex][ZODIAC_SIGN_CAPRICORN.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_aquarius)).setText(zodiacSignNames[languageIndex][ZODIAC_SIGN_AQUARIUS.ordinal()]);
        ((TextView) rootView.findViewById(R.id.textview_pisces)).setText(zodiacSignNames[languageIndex][ZODIAC_SIGN_PISCES.ordinal()]);

        // Each image is bound to the same sign whose name was set on the matching text view above.
        bindSignClick(ZODIAC_SIGN_ARIES, rootView, R.id.imageview_aries);
        bindSignClick(ZODIAC_SIGN_TAURUS, rootView, R.id.imageview_taurus);
        bindSignClick(ZODIAC_SIGN_GEMINI, rootView, R.id.imageview_gemini);
        bindSignClick(ZODIAC_SIGN_CANCER, rootView, R.id.imageview_cancer);
        bindSignClick(ZODIAC_SIGN_LEO, rootView, R.id.imageview_leo);
        bindSignClick(ZODIAC_SIGN_VIRGO, rootView, R.id.imageview_virgo);
        bindSignClick(ZODIAC_SIGN_LIBRA, rootView, R.id.imageview_libra);
        bindSignClick(ZODIAC_SIGN_SCORPIO, rootView, R.id.imageview_scorpio);
        bindSignClick(ZODIAC_SIGN_SAGITTARIUS, rootView, R.id.imageview_sagittarius);
        bindSignClick(ZODIAC_SIGN_CAPRICORN, rootView, R.id.imageview_capricorn);
        bindSignClick(ZODIAC_SIGN_AQUARIUS, rootView, R.id.imageview_aquarius);
        bindSignClick(ZODIAC_SIGN_PISCES, rootView, R.id.imageview_pisces);

        whatsMySignButton = (Button)rootView.findViewById(R.id.button_whats_my_sign);
        // The button shows the alternate check-sign prompt for the current language.
        whatsMySignButton.setText(checkSignPromptAlt[languageIndex]);
        whatsMySignButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle args=new Bundle();
                // The operation mode travels as its enum name string under
                // "fragment_operation_mode".
                args.putString("fragment_operation_mode", WhatsMySignFragment.WhatsMySignOperationMode.FRAGMENT_OPERATION_MODE_NORMAL.name());
                showFragment(WhatsMySignFragment.class.getSimpleName(), true, args);
            }
        });


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh(null);
    }

}
