/*
 * Turns a PatternType into its drawable resource id through one switch, with 0 meaning the pattern
 * has no drawable.
 */
package com.valmevia.horoscope.common;

import com.valmevia.horoscope.R;

/**
 * Maps each background pattern to its drawable.
 */
public class PatternDrawables {

    /**
     * pattern_none has no drawable and gives 0; callers check for it first.
     */
    public static int getDrawableRes(PatternType pattern) {
        // A null pattern throws NullPointerException here, because a switch on an enum reads the
        // constant's ordinal.
        switch (pattern) {
            case pattern_big_bubbles:
                return R.drawable.pattern_big_bubbles;
            case pattern_cross:
                return R.drawable.pattern_cross;
            case pattern_flower_black:
                return R.drawable.pattern_flower_black;
            case pattern_flower_white:
                return R.drawable.pattern_flower_white;
            case pattern_leaves:
                return R.drawable.pattern_leaves;
            case pattern_rain:
                return R.drawable.pattern_rain;
            case pattern_small_bubbles:
                return R.drawable.pattern_small_bubbles;
            case pattern_sqaure:
                return R.drawable.pattern_sqaure;
            // Every constant without its own case, pattern_none included, ends here. Android never
            // assigns 0 as a resource id.
            default:
                return 0;
        }
    }
}
