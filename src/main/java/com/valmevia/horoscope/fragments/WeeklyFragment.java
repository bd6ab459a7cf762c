/*
 * Builds a screen that lists all twelve zodiac signs: each text label shows the sign's name in the
 * current language, and each sign image opens a detail screen for the weekly period. A button on
 * the screen opens WhatsMySignFragment through WhatsMySignClickListener. Names are looked up by
 * ordinal in CommonStrings.zodiacSignNames using MainActivity.languageIndex and are read only when
 * the view is created, so a language change shows only after the view is built again. Each detail
 * screen gets the sign's enum name, the period and the localized sign name in a Bundle.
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
import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.base.BaseFragment;
import com.valmevia.horoscope.common.CommonStrings;
import com.valmevia.horoscope.common.ZodiacSign;

public class WeeklyFragment extends BaseFragment {

    /**
     * Static, so a single value is shared by every instance of this fragment.
     */
    public static int pageNumber = 1;

    /**
     * Sent as the detail screen's period in openSignDetail; because it is static and public,
     * changing it affects every WeeklyFragment.
     */
    public static String period = "Weekly";
    /**
     * Set in onCreateView, so it holds the button from the most recently created view.
     */
    private Button whatsMySignButton;

    @Override
    public boolean showsHeader() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_weekly, container, false);

        TextView textViewAries = view.findViewById(R.id.textview_aries);
        // Each label reads the sign's column in the current language's row; Aries has ordinal 0,
        // so it reads zodiacSignNames[languageIndex][0].
        textViewAries.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_ARIES.ordinal()]);

        TextView textViewTaurus = view.findViewById(R.id.textview_taurus);
        textViewTaurus.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_TAURUS.ordinal()]);


        TextView textviewGemini = view.findViewById(R.id.textview_gemini);
        textviewGemini.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_GEMINI.ordinal()]);


        TextView textviewCancer = view.findViewById(R.id.textview_cancer);
        textviewCancer.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_CANCER.ordinal()]);


        TextView textviewLeo = view.findViewById(R.id.textview_leo);
        textviewLeo.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_LEO.ordinal()]);


        TextView textviewVirgo = view.findViewById(R.id.textview_virgo);
        textviewVirgo.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_VIRGO.ordinal()]);


        TextView textviewLibra = view.findViewById(R.id.textview_libra);
        textviewLibra.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_LIBRA.ordinal()]);


        TextView textviewScorpio = view.findViewById(R.id.textview_scorpio);
        textviewScorpio.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_SCORPIO.ordinal()]);


        TextView textviewSagittarius = view.findViewById(R.id.textview_sagittarius);
        textviewSagittarius.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_SAGITTARIUS.ordinal()]);


        TextView textviewCapricorn = view.findViewById(R.id.textview_capricorn);
        textviewCapricorn.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_CAPRICORN.ordinal()]);


        TextView textviewAquarius = view.findViewById(R.id.textview_aquarius);
        textviewAquarius.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_AQUARIUS.ordinal()]);


        TextView textviewPisces = view.findViewById(R.id.textview_pisces);
        textviewPisces.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_PISCES.ordinal()]);

        // Clicks are bound to the sign images, not the labels, and each image gets its own
        // SignClickListener holding its sign.
        bindSignClick(ZodiacSign.ZODIAC_SIGN_ARIES, view,  R.id.imageview_aries);
        bindSignClick(ZodiacSign.ZODIAC_SIGN_TAURUS, view,  R.id.imageview_taurus);
        bindSignClick(ZodiacSign.ZODIAC_SIGN_GEMINI, view,  R.id.imageview_gemini);
        bindSignClick(ZodiacSign.ZODIAC_SIGN_CANCER, view,  R.id.imageview_cancer);
        bindSignClick(ZodiacSign.ZODIAC_SIGN_LEO, view,  R.id.imageview_leo);
        bindSignClick(ZodiacSign.ZODIAC_SIGN_VIRGO, view,  R.id.imageview_virgo);
        bindSignClick(ZodiacSign.ZODIAC_SIGN_LIBRA, view,  R.id.imageview_libra);
        bindSignClick(ZodiacSign.ZODIAC_SIGN_SCORPIO, view,  R.id.imageview_scorpio);
        bindSignClick(ZodiacSign.ZODIAC_SIGN_SAGITTARIUS, view,  R.id.imageview_sagittarius);
        bindSignClick(ZodiacSign.ZODIAC_SIGN_CAPRICORN, view,  R.id.imageview_capricorn);
        bindSignClick(ZodiacSign.ZODIAC_SIGN_AQUARIUS, view,  R.id.imageview_aquarius);
        bindSignClick(ZodiacSign.ZODIAC_SIGN_PISCES, view,  R.id.imageview_pisces);

        whatsMySignButton = view.findViewById(R.id.button_whats_my_sign);
        whatsMySignButton.setText(CommonStrings.checkSignPromptAlt[MainActivity.languageIndex]);
        // The listener keeps a reference to this fragment so it can open WhatsMySignFragment from
        // here.
        whatsMySignButton.setOnClickListener(new WhatsMySignClickListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only on creation, so it runs again when the user returns from
        // a detail screen.
        setToolbarTitle(null);
    }

    /**
     * Throws NullPointerException if the id is not in the inflated layout, because findViewById
     * then returns null.
     */
    private void bindSignClick(ZodiacSign sign, View root, int imageViewId) {
        View view = root.findViewById(imageViewId);
        view.setOnClickListener(new SignClickListener(this, sign));
    }

    /**
     * Package-private so that SignClickListener, in the same package, can call it.
     */
    void openSignDetail(ZodiacSign sign) {
        // bindSignClick binds only the twelve real signs, so UNKNOWN can arrive only from another
        // caller; in that case the user sees a short toast and nothing opens.
        if (sign == ZodiacSign.ZODIAC_SIGN_UNKNOWN) {
            Toast.makeText(getContext(), CommonStrings.selectSignFirstMessage[MainActivity.languageIndex], Toast.LENGTH_SHORT).show();
            return;
        }

        // Uses the same keys as SelectSignClickListener, the HomeFragment constants plus the
        // literal selected_title_sign, with the weekly period in place of the daily title.
        Bundle data = new Bundle();
        data.putString(HomeFragment.CLICK_ON_ZODIAC_KEY, sign.name());
        data.putString(HomeFragment.FRAGMENT_NAME_KEY, this.period);
        data.putString("selected_title_sign", CommonStrings.zodiacSignNames[MainActivity.languageIndex][sign.ordinal()]);
        showFragment(DetailFragment.class.getSimpleName(), true, data);
    }
}
