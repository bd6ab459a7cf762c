/*
 * Lets the user pick either a color or a background pattern from a horizontal, center-zoomed list,
 * with an intent extra choosing which. onCreate fills the fixed pattern and color lists, hands
 * them to ColorPatternAdapter with the chosen mode, and scrolls to the position stored for that
 * mode. CenterZoomLayoutManager rescales each visible child on every scroll step so the item
 * nearest the center is drawn largest. Touches on the list and on the close button go to
 * ColorChooserTouchListener and ColorChooserCancelListener.
 */
package com.valmevia.horoscope.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valmevia.horoscope.ColorPatternAdapter;
import com.valmevia.horoscope.R;
import com.valmevia.horoscope.common.ColorName;
import com.valmevia.horoscope.common.PatternType;
import com.valmevia.horoscope.preferences.PreferenceKey;
import com.valmevia.horoscope.preferences.PreferenceStore;

import java.util.ArrayList;
import java.util.EnumSet;

public class ColorChooserActivity extends Activity {

    /********************************************************************************
     *        STATIC FIELDS
     ********************************************************************************/
    //<editor-fold desc="Static Fields">
    private static final String[] patternNames =
           {
                   "None",
                   "Leaves",
                   "Big Bubbles",
                   "Cross" ,
                   "Flower Black",
                   "Flower White",
                   "Square" ,
                   "Rain" ,
                   "Small Bubbles",
           };

    /**
     * Fallback position when none is stored for the current mode; with 0, onCreate first jumps to
     * position 1 before the smooth scroll.
     */
    public static int defaultPosition = 0;
    //</editor-fold>

    /********************************************************************************
     *        MEMBER VARIABLES
     ********************************************************************************/
    //<editor-fold desc="Member Variables">
    RecyclerView recyclerView;
    ColorPatternAdapter adapter;
    View view;
    int pendingPosition;
    /**
     * Filled in onCreate in the same order as patternNames, so patterns.get(i) is captioned by
     * patternLabels.get(i); nine entries each.
     */
    ArrayList<PatternType> patterns = new ArrayList<PatternType>();
    /**
     * Every ColorName constant in declaration order, since EnumSet iterates by ordinal.
     */
    private ArrayList<ColorName> colors = new ArrayList<>(EnumSet.allOf(ColorName.class));
    /**
     * In color mode each entry is also the lookup key for ColorPalette.getColorRes in the adapter,
     * so the spelling here is what that lookup receives.
     */
    ArrayList<String> colorNames = new ArrayList<String>();
    ArrayList<String> patternLabels = new ArrayList<String>();


    // 0 selects a color, 1 selects a pattern
    int selectionMode = 0;


    //</editor-fold>

    /********************************************************************************
     *        OVERRIDES
     ********************************************************************************/
    //<editor-fold desc="Overrides">

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_color_chooser);

        ((TextView)findViewById(R.id.textview_close)).setOnClickListener( new ColorChooserCancelListener(this));

        // The extra SELECTED_TWO_LINE_TEXTVIEW picks the mode; with no intent extras, or a value
        // matching neither string, selectionMode keeps its initial 0 and colors are shown.
        Intent intent = getIntent();
        if(intent != null)
        {
            Bundle bundle = intent.getExtras();
            if(!(bundle == null))
            {
                String index = bundle.getString("SELECTED_TWO_LINE_TEXTVIEW");

                if(index.equals("SELECT_COLOR_TWOLINE_TEXTVIEW"))
                {
                    selectionMode = 0;
                }
                if(index.equals("SELECT_PATTERN_TWOLINE_TEXTVIEW"))
                {
                    selectionMode = 1;
                }
            }
        }

        recyclerView = (RecyclerView)findViewById(R.id.recyclerview1);

        patterns.add(PatternType.pattern_none);
        patterns.add(PatternType.pattern_leaves);
        patterns.add(PatternType.pattern_big_bubbles);
        patterns.add(PatternType.pattern_cross);
        patterns.add(PatternType.pattern_flower_black);
        patterns.add(PatternType.pattern_flower_white);
        patterns.add(PatternType.pattern_sqaure);
        patterns.add(PatternType.pattern_rain);
        patterns.add(PatternType.pattern_small_bubbles);

        // Twenty-seven names; the stored color position is used as an index into this list when
        // scrolling, so reordering them changes which entry it lands on.
        colorNames.add("Default");
        colorNames.add("Violet");
        colorNames.add("Red");
        colorNames.add("Green");
        colorNames.add("Blue");
        colorNames.add("Orange");
        colorNames.add("Purple");
        colorNames.add("Magenta");
        colorNames.add("Teal");
        colorNames.add("Brown");
        colorNames.add("Maroon");
        colorNames.add("Olive");
        colorNames.add("Navy");
        colorNames.add("Grey");
        colorNames.add("Crimson");
        colorNames.add("Coral");
        colorNames.add("Black");
        colorNames.add("Absolute Zero");
        colorNames.add("Dark Crimson");
        colorNames.add("Cadet Blue");
        colorNames.add("Dark Green");
        colorNames.add("Fresh Blue");
        colorNames.add("Love Green");
        colorNames.add("Sea Green");
        colorNames.add("Slate Grey");
        colorNames.add("Steel Blue");
        colorNames.add("Dark Olive");

        // Copies the static patternNames into the caption list, keeping the order of patterns
        // above.
        for(int i = 0; i < patternNames.length; i++) {
            patternLabels.add(patternNames[i]);
        }

         adapter = new ColorPatternAdapter( this , colorNames, patternLabels, patterns, selectionMode);

        CenterZoomLayoutManager linearLayoutManager = new CenterZoomLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Each mode reads its own stored position key, both falling back to defaultPosition.
        int scrollPosition = 0;
        if(selectionMode == 0) {
            scrollPosition = PreferenceStore.getInt(PreferenceKey.PREF_CONSTANTS_SELECTED_COLOR_POSITION.name(), defaultPosition);

            // When the target is 0, jumping to position 1 first gives the smooth scroll below some
            // distance to travel; CenterZoomLayoutManager scales children only from its scroll
            // callbacks.
            if(scrollPosition == 0)
            {
                recyclerView.scrollToPosition(1);
            }
        }
        else
        {
            scrollPosition = PreferenceStore.getInt(PreferenceKey.PREF_CONSTANTS_SELECTED_PATTERN_POSITION.name(), defaultPosition);
            if(scrollPosition == 0)
            {
                recyclerView.scrollToPosition(1);
            }
        }

        // The smooth scroll passes through scrollHorizontallyBy, which sets the scale of each
        // visible child.
        recyclerView.smoothScrollToPosition(scrollPosition);

        recyclerView.addOnItemTouchListener(new ColorChooserTouchListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the portrait lock each time the activity returns to the front.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }



    /**
     * Scales each visible child from 1 at the list's center down to 1 - mShrinkAmount once its
     * center is mShrinkDistance of the half-size away or farther; scaling happens only inside the
     * scroll callbacks, not during the initial layout.
     */
    public class CenterZoomLayoutManager extends LinearLayoutManager {
        private final float mShrinkAmount = 0.25f;
        /**
         * Fraction of the half-size over which the scale falls; for a 1000px-wide list the
         * midpoint is 500 and the falloff distance 450px. mShrinkAmount 0.25 makes 0.75 the
         * smallest scale.
         */
        private final float mShrinkDistance = 0.9f;


        public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        // Horizontal scroll: shrinks children the farther they are from the center
        @Override
        public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Scrolls only in horizontal orientation; otherwise it returns 0, so no movement is
            // consumed.
            if (getOrientation() == HORIZONTAL) {
                int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
                float midpoint = getWidth() / 2.f;
                float d0 = 0.f;
                float d1 = mShrinkDistance * midpoint;
                float s0 = 1.f;
                float s1 = 1.f - mShrinkAmount;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    float childMidpoint =
                            (getDecoratedRight(child) + getDecoratedLeft(child)) / 2.f;
                    // Distance is capped at d1, so scale never drops below s1. With width 1000:
                    // midpoint 500, d1 450; a child centered at 725 has d = 225 and scale 1 +
                    // (0.75 - 1) * 225 / 450 = 0.875, and one centered at 1000 is capped to 450
                    // and gets 0.75.
                    float d = Math.min(d1, Math.abs(midpoint - childMidpoint));
                    float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
                // Returns the distance the superclass actually scrolled, which can be less than dx
                // at the list's ends.
                return scrolled;
            } else {
                return 0;
            }
        }

        // Vertical scroll: shrinks children the farther they are from the center
        @Override
        public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // Same interpolation along the vertical axis, using height and top/bottom edges.
            if (getOrientation() == VERTICAL) {
                int scrolled = super.scrollVerticallyBy(dy, recycler, state);
                float midpoint = getHeight() / 2.f;
                float d0 = 0.f;
                float d1 = mShrinkDistance * midpoint;
                float s0 = 1.f;
                float s1 = 1.f - mShrinkAmount;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    float childMidpoint =
                            (getDecoratedBottom(child) + getDecoratedTop(child)) / 2.f;
                    float d = Math.min(d1, Math.abs(midpoint - childMidpoint));
                    float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                    child.setScaleX(scale);
                    child.setScaleY(scale);
                }
                return scrolled;
            } else {
                return 0;
            }
        }
    }

    //</editor-fold>

}
