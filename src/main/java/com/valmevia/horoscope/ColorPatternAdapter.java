/*
 * Supplies rows to a RecyclerView for one of two pickers, chosen by mode. With mode 0 each row
 * previews one color name over the stored pattern; with any other mode each row previews one
 * pattern over the stored color. onBindViewHolder reads the stored pattern or color from
 * PreferenceStore on every bind, so a saved change shows the next time a row is bound.
 * getItemCount uses the same mode test to size the list from names or from patterns.
 * ColorViewHolder finds the row's views once and fills twelve zodiac sign labels from the current
 * MainActivity.languageIndex.
 */
package com.valmevia.horoscope;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valmevia.horoscope.activities.MainActivity;
import com.valmevia.horoscope.common.ColorPalette;
import com.valmevia.horoscope.common.CommonStrings;
import com.valmevia.horoscope.common.PatternDrawables;
import com.valmevia.horoscope.common.PatternType;
import com.valmevia.horoscope.common.ZodiacSign;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

import java.util.ArrayList;

public class ColorPatternAdapter extends RecyclerView.Adapter<ColorPatternAdapter.ColorViewHolder>{

    /********************************************************************************
     *        MEMBER VARIABLES
     ********************************************************************************/
    //<editor-fold desc="Member Variables">

    private Context context;
    /**
     * Color display names, read only in mode 0, both as the row text and as the key passed to
     * ColorPalette.getColorRes.
     */
    private ArrayList<String> names;
    /**
     * Patterns read in any nonzero mode; its size is the item count there, and each position also
     * indexes labels.
     */
    private ArrayList<PatternType> patterns;
    /**
     * Row captions for patterns, read at the same position as patterns, so it needs at least as
     * many entries or binding throws IndexOutOfBoundsException.
     */
    private ArrayList<String> labels;
    // 0 shows colors, anything else shows patterns
    private int mode;


    //</editor-fold>

    /********************************************************************************
     *        CONSTRUCTORS AND FACTORY
     ********************************************************************************/
    //<editor-fold desc="Constructors and Factory">
    public ColorPatternAdapter(Context context, ArrayList<String> names, ArrayList<String> labels, ArrayList<PatternType> patterns, int mode) {
        // The three lists are kept by reference, not copied, so later changes by the caller are
        // seen on the next bind and count; mode stays fixed for the adapter's life.
        this.context = context;
        this.names = names;
        this.labels = labels;
        this.patterns = patterns;
        this.mode = mode;
    }

    //</editor-fold>

    /********************************************************************************
     *        OVERRIDES
     ********************************************************************************/
    //<editor-fold desc="Overrides">

    // Create new views (invoked by the layout manager)
    @Override
    public ColorPatternAdapter.ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_item, parent, false);

        ColorViewHolder vh = new ColorViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ColorViewHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        if (mode == 0)
        {
            // Color mode: the same name both labels the row and selects its color resource.
            holder.nameView.setText(names.get(position));
            holder.colorView.setBackgroundColor(ContextCompat.getColor(
                    context,
                    ColorPalette.getColorRes(names.get(position))));

            // Falls back to pattern_none's name when nothing is saved; any other stored value goes
            // through PatternType.valueOf, which throws IllegalArgumentException for a string that
            // is not a constant name.
            String selectedPatternString = PreferenceStore.getString(PreferenceKey.PREF_CONSTANTS_SELECTED_PATTERNS.name(), PatternType.pattern_none.name());
            if (!selectedPatternString.equals(PatternType.pattern_none.name())) {
                holder.patternView.setBackgroundDrawable(ContextCompat.getDrawable(
                        context,
                        PatternDrawables.getDrawableRes(PatternType.valueOf(selectedPatternString))));

            } else {

                // Clearing is needed because holders are recycled; without it a row could keep the
                // pattern of a row it showed earlier.
                holder.patternView.setBackground(null);
            }
        }
        else
        {
            // Pattern mode: every row shows the same stored color resource, defaulting to
            // R.color.default_color, under its own pattern.
            int CurrentColorId = PreferenceStore.getInt(PreferenceKey.PREF_CONSTANTS_GET_COLOR_ID.name(), R.color.default_color);
            holder.nameView.setText(labels.get(position));
            // For example, position 0 in the list built by ColorChooserActivity is pattern_none,
            // so that row shows the plain color with the pattern layer cleared.
            if(patterns.get(position) != PatternType.pattern_none)
            {
                holder.patternView.setBackgroundDrawable(ContextCompat.getDrawable(
                        context,
                        PatternDrawables.getDrawableRes(patterns.get(position))));
                holder.colorView.setBackgroundColor(ContextCompat.getColor(context,CurrentColorId));
            }
            else
            {
                holder.colorView.setBackgroundColor(ContextCompat.getColor(context,CurrentColorId));
                holder.patternView.setBackground(null);
            }
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // Uses the same mode test as onBindViewHolder, so every bound position lies inside the
        // list that mode reads.
        int size = 0;
        if(mode == 0)
        {
             size = names.size();
        }
        else
        {
            size = patterns.size();
        }
        return size;
    }

    //</editor-fold>

    /********************************************************************************
     *        CLASSES
     ********************************************************************************/
    //<editor-fold desc="Classes">
    public class ColorViewHolder extends RecyclerView.ViewHolder {


        /**
         * colorView receives a solid color and patternView a pattern drawable or none; how the two
         * overlap is set by the horizontal_item layout.
         */
        public LinearLayout colorView;
        public LinearLayout patternView;
        public TextView nameView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.color_chooser_item_bg_color_name);
            colorView = (LinearLayout) itemView.findViewById(R.id.color_chooser_item_bg_color);
            patternView = (LinearLayout) itemView.findViewById(R.id.common_grid_image_copy_ll_main);

            // The sign labels are filled once per holder here, not in onBindViewHolder, so a
            // recycled holder keeps the names for the languageIndex in effect when it was created.
            // Each lookup indexes zodiacSignNames first by language, then by the sign's ordinal.
            TextView text = null;
            text = (TextView)itemView.findViewById(R.id.textview_aries);
            text.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_ARIES.ordinal()]);
            text = (TextView)itemView.findViewById(R.id.textview_taurus);
            text.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_TAURUS.ordinal()]);
            text = (TextView)itemView.findViewById(R.id.textview_gemini);
            text.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_GEMINI.ordinal()]);
            text = (TextView)itemView.findViewById(R.id.textview_cancer);
            text.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_CANCER.ordinal()]);
            text = (TextView)itemView.findViewById(R.id.textview_leo);
            text.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_LEO.ordinal()]);
            text = (TextView)itemView.findViewById(R.id.textview_virgo);
            text.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_VIRGO.ordinal()]);
            text = (TextView)itemView.findViewById(R.id.textview_libra);
            text.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_LIBRA.ordinal()]);
            text = (TextView)itemView.findViewById(R.id.textview_scorpio);
            text.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_SCORPIO.ordinal()]);
            text = (TextView)itemView.findViewById(R.id.textview_sagittarius);
            text.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_SAGITTARIUS.ordinal()]);
            text = (TextView)itemView.findViewById(R.id.textview_capricorn);
            text.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_CAPRICORN.ordinal()]);
            text = (TextView)itemView.findViewById(R.id.textview_aquarius);
            text.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_AQUARIUS.ordinal()]);
            text = (TextView)itemView.findViewById(R.id.textview_pisces);
            text.setText(CommonStrings.zodiacSignNames[MainActivity.languageIndex][ZodiacSign.ZODIAC_SIGN_PISCES.ordinal()]);
        }

    }

//</editor-fold>
}
